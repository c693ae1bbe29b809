/*
 * Connects MediaPlayColourFragment's fields to its layout and releases them later. The constructor
 * finds four SeekBars, two ConstraintLayout roots and nine TextViews by id under the given root
 * view, casts each one and stores it in the fragment. unbind clears the stored fragment and then
 * sets the same fifteen fields back to null. The constructor must run on the main thread before
 * the fragment reads any field, and unbind works once; a second call throws.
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

public class MediaPlayColourFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while it is bound and null after unbind, which is the flag for a repeated
   * call.
   */
  private MediaPlayColourFragment target;

  @UiThread
  public MediaPlayColourFragment_ViewBinding(MediaPlayColourFragment target, View source) {
    this.target = target;

    // The four SeekBars are bound first. Ids further down give each of the same four names,
    // luminance, contrast, saturability and chroma, a Min and a Now TextView, so every name ends
    // up with three fields.
    target.mediaPlayColourLayoutLuminanceSeekbar = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_luminance_seekbar, "field 'mediaPlayColourLayoutLuminanceSeekbar'", SeekBar.class);
    target.mediaPlayColourLayoutContrastSeekbar = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_contrast_seekbar, "field 'mediaPlayColourLayoutContrastSeekbar'", SeekBar.class);
    target.mediaPlayColourLayoutSaturabilitySeekbar = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_saturability_seekbar, "field 'mediaPlayColourLayoutSaturabilitySeekbar'", SeekBar.class);
    target.mediaPlayColourLayoutChromaSeekbar = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_chroma_seekbar, "field 'mediaPlayColourLayoutChromaSeekbar'", SeekBar.class);
    // Root2 is bound before Root. Each lookup is independent, so order is irrelevant, but a
    // missing id at any step throws IllegalStateException and leaves the fields before it already
    // set.
    target.mediaPlayColourLayoutRoot2 = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_root2, "field 'mediaPlayColourLayoutRoot2'", ConstraintLayout.class);
    target.mediaPlayColourLayoutRoot = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_root, "field 'mediaPlayColourLayoutRoot'", ConstraintLayout.class);
    // From here the TextViews come in Min and Now pairs per name. Each is cast to TextView, so a
    // SeekBar or layout placed at one of these ids would fail the cast.
    target.mediaPlayColourLayoutLuminanceMin = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_luminance_min, "field 'mediaPlayColourLayoutLuminanceMin'", TextView.class);
    target.mediaPlayColourLayoutLuminanceNow = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_luminance_now, "field 'mediaPlayColourLayoutLuminanceNow'", TextView.class);
    target.mediaPlayColourLayoutContrastMin = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_contrast_min, "field 'mediaPlayColourLayoutContrastMin'", TextView.class);
    target.mediaPlayColourLayoutContrastNow = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_contrast_now, "field 'mediaPlayColourLayoutContrastNow'", TextView.class);
    target.mediaPlayColourLayoutSaturabilityMin = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_saturability_min, "field 'mediaPlayColourLayoutSaturabilityMin'", TextView.class);
    target.mediaPlayColourLayoutSaturabilityNow = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_saturability_now, "field 'mediaPlayColourLayoutSaturabilityNow'", TextView.class);
    // This is the only TextView without a matching SeekBar, bound under the id spelled defult,
    // which is also the field's spelling.
    target.mediaPlayColourLayoutDefult = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_defult, "field 'mediaPlayColourLayoutDefult'", TextView.class);
    target.mediaPlayColourLayoutChromaMin = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_chroma_min, "field 'mediaPlayColourLayoutChromaMin'", TextView.class);
    target.mediaPlayColourLayoutChromaNow = Utils.findRequiredViewAsType(source, R.id.media_play_colour_layout_chroma_now, "field 'mediaPlayColourLayoutChromaNow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is taken into a local and the field is cleared before any view field is
    // touched, so calling unbind again reaches the null check and throws instead of running twice.
    MediaPlayColourFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all fifteen fields in constructor order, so the fragment holds no view after unbind; a
    // new binding in the constructor needs its own line here.
    target.mediaPlayColourLayoutLuminanceSeekbar = null;
    target.mediaPlayColourLayoutContrastSeekbar = null;
    target.mediaPlayColourLayoutSaturabilitySeekbar = null;
    target.mediaPlayColourLayoutChromaSeekbar = null;
    target.mediaPlayColourLayoutRoot2 = null;
    target.mediaPlayColourLayoutRoot = null;
    target.mediaPlayColourLayoutLuminanceMin = null;
    target.mediaPlayColourLayoutLuminanceNow = null;
    target.mediaPlayColourLayoutContrastMin = null;
    target.mediaPlayColourLayoutContrastNow = null;
    target.mediaPlayColourLayoutSaturabilityMin = null;
    target.mediaPlayColourLayoutSaturabilityNow = null;
    target.mediaPlayColourLayoutDefult = null;
    target.mediaPlayColourLayoutChromaMin = null;
    target.mediaPlayColourLayoutChromaNow = null;
  }
}
