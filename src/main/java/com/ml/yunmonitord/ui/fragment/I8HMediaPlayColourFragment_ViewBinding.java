/*
 * Connects the colour fragment's view fields to views from its layout and disconnects them again.
 * The constructor looks up fifteen views by id in the given root view and assigns each to the
 * matching field of the target. unbind sets the same fields back to null and forgets the target,
 * so it can succeed only once per binding.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class I8HMediaPlayColourFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind's null check relies on this to detect a
   * repeated call.
   */
  private I8HMediaPlayColourFragment target;

  @UiThread
  public I8HMediaPlayColourFragment_ViewBinding(I8HMediaPlayColourFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the id is missing from the
    // layout or the view is not of the requested class. The quoted string names the field in that
    // error, so a layout change that drops or retypes one of these views fails here at bind time
    // rather than on first use.
    target.mediaPlayColourLayoutLuminanceSeekbar = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_luminance_seekbar, "field 'mediaPlayColourLayoutLuminanceSeekbar'", SeekBar.class);
    target.mediaPlayColourLayoutContrastSeekbar = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_contrast_seekbar, "field 'mediaPlayColourLayoutContrastSeekbar'", SeekBar.class);
    target.mediaPlayColourLayoutSaturabilitySeekbar = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_saturability_seekbar, "field 'mediaPlayColourLayoutSaturabilitySeekbar'", SeekBar.class);
    target.mediaPlayColourLayoutChromaSeekbar = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_chroma_seekbar, "field 'mediaPlayColourLayoutChromaSeekbar'", SeekBar.class);
    target.mediaPlayColourLayoutRoot2 = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_root2, "field 'mediaPlayColourLayoutRoot2'", ConstraintLayout.class);
    target.mediaPlayColourLayoutRoot = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_root, "field 'mediaPlayColourLayoutRoot'", ConstraintLayout.class);
    target.mediaPlayColourLayoutLuminanceMin = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_luminance_min, "field 'mediaPlayColourLayoutLuminanceMin'", TextView.class);
    target.mediaPlayColourLayoutContrastMin = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_contrast_min, "field 'mediaPlayColourLayoutContrastMin'", TextView.class);
    target.mediaPlayColourLayoutSaturabilityMin = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_saturability_min, "field 'mediaPlayColourLayoutSaturabilityMin'", TextView.class);
    target.mediaPlayColourLayoutChromaMin = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_chroma_min, "field 'mediaPlayColourLayoutChromaMin'", TextView.class);
    target.mediaPlayColourLayoutDefult = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_defult, "field 'mediaPlayColourLayoutDefult'", TextView.class);
    target.mediaPlayColourLayoutLuminanceNow = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_luminance_now, "field 'mediaPlayColourLayoutLuminanceNow'", TextView.class);
    target.mediaPlayColourLayoutContrastNow = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_contrast_now, "field 'mediaPlayColourLayoutContrastNow'", TextView.class);
    target.mediaPlayColourLayoutSaturabilityNow = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_saturability_now, "field 'mediaPlayColourLayoutSaturabilityNow'", TextView.class);
    target.mediaPlayColourLayoutChromaNow = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_chroma_now, "field 'mediaPlayColourLayoutChromaNow'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version, so the fields below are always
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first makes a second unbind throw instead of silently running
    // again.
    I8HMediaPlayColourFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment no longer references its old views. Any later use of them,
    // such as updataColour calling setProgress, would throw a NullPointerException until the
    // fragment is bound again.
    target.mediaPlayColourLayoutLuminanceSeekbar = null;
    target.mediaPlayColourLayoutContrastSeekbar = null;
    target.mediaPlayColourLayoutSaturabilitySeekbar = null;
    target.mediaPlayColourLayoutChromaSeekbar = null;
    target.mediaPlayColourLayoutRoot2 = null;
    target.mediaPlayColourLayoutRoot = null;
    target.mediaPlayColourLayoutLuminanceMin = null;
    target.mediaPlayColourLayoutContrastMin = null;
    target.mediaPlayColourLayoutSaturabilityMin = null;
    target.mediaPlayColourLayoutChromaMin = null;
    target.mediaPlayColourLayoutDefult = null;
    target.mediaPlayColourLayoutLuminanceNow = null;
    target.mediaPlayColourLayoutContrastNow = null;
    target.mediaPlayColourLayoutSaturabilityNow = null;
    target.mediaPlayColourLayoutChromaNow = null;
  }
}
