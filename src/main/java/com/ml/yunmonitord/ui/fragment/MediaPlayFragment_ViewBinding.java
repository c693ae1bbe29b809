/*
 * Connects MediaPlayFragment's fields to the views of its layout. It finds fourteen views by id
 * under the given root, casts each to its declared class (ConstraintLayout, the app's TitleView,
 * TextView, ImageView, FrameLayout or LinearLayout) and stores it in the fragment. unbind later
 * nulls the same fields. The constructor runs first, on the main thread, and unbind may run once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class MediaPlayFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment and is null after unbind; the null check in unbind relies on this.
   */
  private MediaPlayFragment target;

  @UiThread
  public MediaPlayFragment_ViewBinding(MediaPlayFragment target, View source) {
    this.target = target;

    // Each lookup is limited to the subtree under source. A missing id or a view of the wrong
    // class throws IllegalStateException, so after a normal return every field here is non-null.
    target.mediaplayLayoutVideoLy = Utils.findRequiredViewAsType(source, R.id.mediaplay_layout_video_ly, "field 'mediaplayLayoutVideoLy'", ConstraintLayout.class);
    // The cast is to the app's TitleView, so the layout must declare that class, or a subclass, at
    // this id.
    target.mediaplayLayoutTitle = Utils.findRequiredViewAsType(source, R.id.mediaplay_layout_title, "field 'mediaplayLayoutTitle'", TitleView.class);
    target.mediaplayLayoutRoot = Utils.findRequiredViewAsType(source, R.id.mediaplay_layout_root, "field 'mediaplayLayoutRoot'", ConstraintLayout.class);
    // The field mediaplayLayoutLoding reads its view from the id media_play_layout_loding, whose
    // prefix differs from the field name's. Only the R.id matters; the quoted string just labels
    // the error.
    target.mediaplayLayoutLoding = Utils.findRequiredViewAsType(source, R.id.media_play_layout_loding, "field 'mediaplayLayoutLoding'", ConstraintLayout.class);
    // driveTime is filled from the id drive_tv, and driveCl from drive_cl. Field names and ids do
    // not have to match.
    target.driveTime = Utils.findRequiredViewAsType(source, R.id.drive_tv, "field 'driveTime'", TextView.class);
    target.driveCl = Utils.findRequiredViewAsType(source, R.id.drive_cl, "field 'driveCl'", ConstraintLayout.class);
    // The child container is bound as a FrameLayout, so the layout must use FrameLayout or a
    // subclass here.
    target.mediaPlayLayoutChildFl = Utils.findRequiredViewAsType(source, R.id.media_play_layout_child_fl, "field 'mediaPlayLayoutChildFl'", FrameLayout.class);
    target.mediaPlayLayoutSwitchChannel = Utils.findRequiredViewAsType(source, R.id.media_play_layout_switch_channel, "field 'mediaPlayLayoutSwitchChannel'", TextView.class);
    target.mediaPlayLayoutNoWifiHint = Utils.findRequiredViewAsType(source, R.id.media_play_layout_no_wifi_hint, "field 'mediaPlayLayoutNoWifiHint'", TextView.class);
    target.mediaPlayLayoutFullScreen = Utils.findRequiredViewAsType(source, R.id.media_play_layout_full_screen, "field 'mediaPlayLayoutFullScreen'", ImageView.class);
    // Four views under the screen_capture ids follow: a ConstraintLayout, an ImageView, a TextView
    // and a LinearLayout whose id ends in layout_img. The last one is a LinearLayout, not an
    // image.
    target.mediaPlayLayoutScreenCaptureLayout = Utils.findRequiredViewAsType(source, R.id.media_play_layout_screen_capture_layout, "field 'mediaPlayLayoutScreenCaptureLayout'", ConstraintLayout.class);
    target.mediaPlayLayoutScreenCaptureImg = Utils.findRequiredViewAsType(source, R.id.media_play_layout_screen_capture_img, "field 'mediaPlayLayoutScreenCaptureImg'", ImageView.class);
    target.mediaPlayLayoutScreenCaptureSend = Utils.findRequiredViewAsType(source, R.id.media_play_layout_screen_capture_send, "field 'mediaPlayLayoutScreenCaptureSend'", TextView.class);
    target.mediaPlayLayoutScreenCaptureLayoutImg = Utils.findRequiredViewAsType(source, R.id.media_play_layout_screen_capture_layout_img, "field 'mediaPlayLayoutScreenCaptureLayoutImg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the stored fragment first, so a second unbind throws IllegalStateException instead of
    // nulling the fields again.
    MediaPlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases all fourteen views in the order they were bound. A field added to the constructor
    // needs a matching line here, or it keeps holding its view.
    target.mediaplayLayoutVideoLy = null;
    target.mediaplayLayoutTitle = null;
    target.mediaplayLayoutRoot = null;
    target.mediaplayLayoutLoding = null;
    target.driveTime = null;
    target.driveCl = null;
    target.mediaPlayLayoutChildFl = null;
    target.mediaPlayLayoutSwitchChannel = null;
    target.mediaPlayLayoutNoWifiHint = null;
    target.mediaPlayLayoutFullScreen = null;
    target.mediaPlayLayoutScreenCaptureLayout = null;
    target.mediaPlayLayoutScreenCaptureImg = null;
    target.mediaPlayLayoutScreenCaptureSend = null;
    target.mediaPlayLayoutScreenCaptureLayoutImg = null;
  }
}
