/*
 * Binds thirteen fields of I8HMediaPlayFragment to views looked up by id in the given root view,
 * each checked against its declared type such as TitleView, ImageView, FrameLayout or
 * ConstraintLayout. unbind clears the same fields and drops the target. The binding holds its
 * target only from construction until unbind, which can succeed once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class I8HMediaPlayFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, and the check at the start of unbind depends on this.
   */
  private I8HMediaPlayFragment target;

  @UiThread
  public I8HMediaPlayFragment_ViewBinding(I8HMediaPlayFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks the id or the found view does not match
    // the field's class. The quoted string only labels the field in that error message.
    target.mediaplayLayoutTitle = Utils.findRequiredViewAsType(source, R.id.mediaplay_layout_title, "field 'mediaplayLayoutTitle'", TitleView.class);
    target.mediaPlayLayoutFullScreen = Utils.findRequiredViewAsType(source, R.id.media_play_layout_full_screen, "field 'mediaPlayLayoutFullScreen'", ImageView.class);
    target.mediaPlayLayoutScreenCaptureImg = Utils.findRequiredViewAsType(source, R.id.media_play_layout_screen_capture_img, "field 'mediaPlayLayoutScreenCaptureImg'", ImageView.class);
    target.mediaPlayLayoutScreenCaptureLayoutImg = Utils.findRequiredViewAsType(source, R.id.media_play_layout_screen_capture_layout_img, "field 'mediaPlayLayoutScreenCaptureLayoutImg'", LinearLayout.class);
    target.mediaPlayLayoutScreenCaptureSend = Utils.findRequiredViewAsType(source, R.id.media_play_layout_screen_capture_send, "field 'mediaPlayLayoutScreenCaptureSend'", TextView.class);
    target.mediaPlayLayoutScreenCaptureLayout = Utils.findRequiredViewAsType(source, R.id.media_play_layout_screen_capture_layout, "field 'mediaPlayLayoutScreenCaptureLayout'", ConstraintLayout.class);
    target.mediaplayLayoutVideoLy = Utils.findRequiredViewAsType(source, R.id.mediaplay_layout_video_ly, "field 'mediaplayLayoutVideoLy'", ConstraintLayout.class);
    target.mediaPlayLayoutSwitchChannel = Utils.findRequiredViewAsType(source, R.id.media_play_layout_switch_channel, "field 'mediaPlayLayoutSwitchChannel'", TextView.class);
    target.mediaPlayLayoutLoding = Utils.findRequiredViewAsType(source, R.id.media_play_layout_loding, "field 'mediaPlayLayoutLoding'", ConstraintLayout.class);
    target.mediaplayLayoutRoot = Utils.findRequiredViewAsType(source, R.id.mediaplay_layout_root, "field 'mediaplayLayoutRoot'", ConstraintLayout.class);
    target.mediaPlayLayoutChildFl = Utils.findRequiredViewAsType(source, R.id.media_play_layout_child_fl, "field 'mediaPlayLayoutChildFl'", FrameLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    I8HMediaPlayFragment target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no bound view, so any code that touches these
    // fields after unbind sees null.
    target.mediaplayLayoutTitle = null;
    target.mediaPlayLayoutFullScreen = null;
    target.mediaPlayLayoutScreenCaptureImg = null;
    target.mediaPlayLayoutScreenCaptureLayoutImg = null;
    target.mediaPlayLayoutScreenCaptureSend = null;
    target.mediaPlayLayoutScreenCaptureLayout = null;
    target.mediaplayLayoutVideoLy = null;
    target.mediaPlayLayoutSwitchChannel = null;
    target.mediaPlayLayoutLoding = null;
    target.mediaplayLayoutRoot = null;
    target.mediaPlayLayoutChildFl = null;
    target.progress = null;
    target.tv = null;
  }
}
