/*
 * Butter Knife binder for I8HMediaPlayPictureFlipFragment. The constructor looks up each required
 * view by id in the inflated source and assigns it, cast to its declared type, to the fragment's
 * field. unbind clears those fields once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class I8HMediaPlayPictureFlipFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is set to null by unbind.
   */
  private I8HMediaPlayPictureFlipFragment target;

  @UiThread
  public I8HMediaPlayPictureFlipFragment_ViewBinding(I8HMediaPlayPictureFlipFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout, so a missing view
    // fails at binding time rather than later.
    target.mediaPlayPicFlipLayoutRoot = Utils.findRequiredViewAsType(source, R.id.media_play_pic_flip_layout_root, "field 'mediaPlayPicFlipLayoutRoot'", ConstraintLayout.class);
    target.mediaPlayPicFlipLayoutRoot2 = Utils.findRequiredViewAsType(source, R.id.media_play_pic_flip_layout_root2, "field 'mediaPlayPicFlipLayoutRoot2'", ConstraintLayout.class);
    target.mediaPlayPicFlipLayoutNone = Utils.findRequiredViewAsType(source, R.id.media_play_layout_item_none, "field 'mediaPlayPicFlipLayoutNone'", TextView.class);
    target.mediaPlayPicFlipLayoutHorizontal = Utils.findRequiredViewAsType(source, R.id.media_play_layout_item_horizontal, "field 'mediaPlayPicFlipLayoutHorizontal'", TextView.class);
    target.mediaPlayPicFlipLayoutVertical = Utils.findRequiredViewAsType(source, R.id.media_play_layout_item_vertical, "field 'mediaPlayPicFlipLayoutVertical'", TextView.class);
    target.mediaPlayPicFlipLayout180 = Utils.findRequiredViewAsType(source, R.id.media_play_layout_item_180, "field 'mediaPlayPicFlipLayout180'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    I8HMediaPlayPictureFlipFragment target = this.target;
    // A second unbind call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaPlayPicFlipLayoutRoot = null;
    target.mediaPlayPicFlipLayoutRoot2 = null;
    target.mediaPlayPicFlipLayoutNone = null;
    target.mediaPlayPicFlipLayoutHorizontal = null;
    target.mediaPlayPicFlipLayoutVertical = null;
    target.mediaPlayPicFlipLayout180 = null;
  }
}
