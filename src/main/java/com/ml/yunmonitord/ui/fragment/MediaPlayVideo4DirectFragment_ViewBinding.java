/*
 * Butter Knife binding for MediaPlayVideo4DirectFragment, the direct-play counterpart of the cloud
 * binding. The constructor looks up twenty views in the inflated layout and writes them into the
 * fragment's fields, and unbind nulls those fields again. It binds the same ids as the cloud
 * binding except that it has no type-choose layout or check image. Binding must come before any
 * use of the fields, and unbind may run only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.PlayLayout4Direct;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.timebar.TimeRuleView;

public class MediaPlayVideo4DirectFragment_ViewBinding implements Unbinder {
  private MediaPlayVideo4DirectFragment target;

  /**
   * Called on the UI thread with the root of the inflated layout; every lookup searches within
   * source.
   */
  @UiThread
  public MediaPlayVideo4DirectFragment_ViewBinding(MediaPlayVideo4DirectFragment target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws at once, and the quoted text names the
    // field in the error, so each id must exist in this layout.
    target.mediaPlayVideoLayoutTitle = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_title, "field 'mediaPlayVideoLayoutTitle'", TitleView.class);
    target.mediaPlayVideoLayoutVideoTop = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_top, "field 'mediaPlayVideoLayoutVideoTop'", ConstraintLayout.class);
    target.mediaPlayVideoLayoutVideoBack = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_back, "field 'mediaPlayVideoLayoutVideoBack'", ImageView.class);
    target.mediaPlayVideoLayoutVideoTitle = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_title, "field 'mediaPlayVideoLayoutVideoTitle'", TextView.class);
    // The surface is typed PlayLayout4Direct here, so the direct layout must declare that class at
    // this id, or the cast check fails.
    target.mediaPlayVideoLayoutVideoTextureview = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_textureview, "field 'mediaPlayVideoLayoutVideoTextureview'", PlayLayout4Direct.class);
    // Both time bars are bound by their own ids; the second one is a separate view, not a copy of
    // the first.
    target.mediaPlayVideoLayoutVideoTimebarview = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_timebarview, "field 'mediaPlayVideoLayoutVideoTimebarview'", TimeRuleView.class);
    target.mediaPlayVideoLayoutVideoTimebarview2 = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_timebarview2, "field 'mediaPlayVideoLayoutVideoTimebarview2'", TimeRuleView.class);
    target.mediaPlayVideoLayoutVideoBottom = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_bottom, "field 'mediaPlayVideoLayoutVideoBottom'", ConstraintLayout.class);
    target.mediaPlayVideoLayoutVideoPlay = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_play, "field 'mediaPlayVideoLayoutVideoPlay'", ImageView.class);
    target.mediaPlayVideoLayoutVideoMultipleLessen = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_multiple_lessen, "field 'mediaPlayVideoLayoutVideoMultipleLessen'", ImageView.class);
    target.mediaPlayVideoLayoutVideoMultipleText = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_multiple_text, "field 'mediaPlayVideoLayoutVideoMultipleText'", TextView.class);
    target.mediaPlayVideoLayoutVideoMultipleAdd = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_multiple_add, "field 'mediaPlayVideoLayoutVideoMultipleAdd'", ImageView.class);
    target.mediaPlayVideoLayoutVideoFullScreen = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_full_screen, "field 'mediaPlayVideoLayoutVideoFullScreen'", ImageView.class);
    target.mediaPlayVideoLayoutVideoScreenShot = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_screen_shot, "field 'mediaPlayVideoLayoutVideoScreenShot'", ImageView.class);
    target.mediaPlayVideoLayoutVideoVideo = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_video, "field 'mediaPlayVideoLayoutVideoVideo'", ImageView.class);
    target.mediaPlayVideoLayoutVideoMonitor = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_monitor, "field 'mediaPlayVideoLayoutVideoMonitor'", ImageView.class);
    target.mediaPlayVideoLayoutVideoChannelChoose = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_channel_choose, "field 'mediaPlayVideoLayoutVideoChannelChoose'", ImageView.class);
    target.mediaPlayVideoLayoutVideoDayChoose = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_day_choose, "field 'mediaPlayVideoLayoutVideoDayChoose'", ImageView.class);
    target.mediaPlayVideoLayoutVideoCl = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_cl, "field 'mediaPlayVideoLayoutVideoCl'", ConstraintLayout.class);
    // The last binding is the switch-channel text, so this layout needs no video_type_choose
    // views.
    target.mediaPlayVideoLayoutSwitchChannel = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_switch_channel, "field 'mediaPlayVideoLayoutSwitchChannel'", TextView.class);
  }

  /**
   * Releases the view references; the fragment must not use these fields after this call.
   */
  @Override
  @CallSuper
  public void unbind() {
    MediaPlayVideo4DirectFragment target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a repeated call is caught by the check above.
    this.target = null;

    // Each of the twenty fields bound in the constructor is nulled; the two lists must stay in
    // step when views are added or removed.
    target.mediaPlayVideoLayoutTitle = null;
    target.mediaPlayVideoLayoutVideoTop = null;
    target.mediaPlayVideoLayoutVideoBack = null;
    target.mediaPlayVideoLayoutVideoTitle = null;
    target.mediaPlayVideoLayoutVideoTextureview = null;
    target.mediaPlayVideoLayoutVideoTimebarview = null;
    target.mediaPlayVideoLayoutVideoTimebarview2 = null;
    target.mediaPlayVideoLayoutVideoBottom = null;
    target.mediaPlayVideoLayoutVideoPlay = null;
    target.mediaPlayVideoLayoutVideoMultipleLessen = null;
    target.mediaPlayVideoLayoutVideoMultipleText = null;
    target.mediaPlayVideoLayoutVideoMultipleAdd = null;
    target.mediaPlayVideoLayoutVideoFullScreen = null;
    target.mediaPlayVideoLayoutVideoScreenShot = null;
    target.mediaPlayVideoLayoutVideoVideo = null;
    target.mediaPlayVideoLayoutVideoMonitor = null;
    target.mediaPlayVideoLayoutVideoChannelChoose = null;
    target.mediaPlayVideoLayoutVideoDayChoose = null;
    target.mediaPlayVideoLayoutVideoCl = null;
    target.mediaPlayVideoLayoutSwitchChannel = null;
  }
}
