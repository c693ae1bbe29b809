/*
 * Connects MediaPlayVideoFragment's fields to its layout. The constructor looks up twenty-one
 * views by id under the given root and casts them to framework widgets or to the app's TitleView,
 * PlayLayout and TimeRuleView. It then writes them into the fragment's fields. unbind clears the
 * stored fragment and nulls every one of those fields. The constructor has to finish on the main
 * thread before the fragment touches its views, and unbind can be called only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.timebar.TimeRuleView;

public class MediaPlayVideoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment and is null after unbind; a second unbind detects that null and
   * throws.
   */
  private MediaPlayVideoFragment target;

  @UiThread
  public MediaPlayVideoFragment_ViewBinding(MediaPlayVideoFragment target, View source) {
    this.target = target;

    // The cast is to the app's TitleView. A missing id or a different class at it throws
    // IllegalStateException and stops the remaining bindings.
    target.mediaPlayVideoLayoutTitle = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_title, "field 'mediaPlayVideoLayoutTitle'", TitleView.class);
    target.mediaPlayVideoLayoutSwitchChannel = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_switch_channel, "field 'mediaPlayVideoLayoutSwitchChannel'", TextView.class);
    // The day container is bound as a FrameLayout, and the next two fields as ConstraintLayouts,
    // under separate ids.
    target.mediaPlayVideoLayoutDayFl = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_day_fl, "field 'mediaPlayVideoLayoutDayFl'", FrameLayout.class);
    target.mediaPlayVideoLayoutVideoCl = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_cl, "field 'mediaPlayVideoLayoutVideoCl'", ConstraintLayout.class);
    target.mediaPlayVideoLayoutVideoTop = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_top, "field 'mediaPlayVideoLayoutVideoTop'", ConstraintLayout.class);
    target.mediaPlayVideoLayoutVideoDayChoose = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_day_choose, "field 'mediaPlayVideoLayoutVideoDayChoose'", ImageView.class);
    target.mediaPlayVideoLayoutVideoChannelChoose = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_channel_choose, "field 'mediaPlayVideoLayoutVideoChannelChoose'", ImageView.class);
    target.mediaPlayVideoLayoutVideoFullScreen = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_full_screen, "field 'mediaPlayVideoLayoutVideoFullScreen'", ImageView.class);
    // The id ends in textureview, but the cast is to the app's PlayLayout, so the layout must
    // declare PlayLayout or a subclass at this id.
    target.mediaPlayVideoLayoutVideoTextureview = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_textureview, "field 'mediaPlayVideoLayoutVideoTextureview'", PlayLayout.class);
    // Two separate TimeRuleView instances are bound from two ids, this one and timebarview2. Each
    // is cast to TimeRuleView and held in its own field.
    target.mediaPlayVideoLayoutVideoTimebarview = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_timebarview, "field 'mediaPlayVideoLayoutVideoTimebarview'", TimeRuleView.class);
    target.mediaPlayVideoLayoutVideoBottom = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_bottom, "field 'mediaPlayVideoLayoutVideoBottom'", ConstraintLayout.class);
    target.mediaPlayVideoLayoutVideoScreenShot = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_screen_shot, "field 'mediaPlayVideoLayoutVideoScreenShot'", ImageView.class);
    // Add, Text and Lessen form a trio of ImageView, TextView and ImageView under the multiple
    // ids. Each is found by its own id.
    target.mediaPlayVideoLayoutVideoMultipleAdd = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_multiple_add, "field 'mediaPlayVideoLayoutVideoMultipleAdd'", ImageView.class);
    target.mediaPlayVideoLayoutVideoMultipleText = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_multiple_text, "field 'mediaPlayVideoLayoutVideoMultipleText'", TextView.class);
    target.mediaPlayVideoLayoutVideoMultipleLessen = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_multiple_lessen, "field 'mediaPlayVideoLayoutVideoMultipleLessen'", ImageView.class);
    // The remaining ImageViews and the title TextView are each found by id. The TextView at
    // video_title is a separate view from the TitleView bound first.
    target.mediaPlayVideoLayoutVideoPlay = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_play, "field 'mediaPlayVideoLayoutVideoPlay'", ImageView.class);
    target.mediaPlayVideoLayoutVideoVideo = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_video, "field 'mediaPlayVideoLayoutVideoVideo'", ImageView.class);
    target.mediaPlayVideoLayoutVideoMonitor = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_monitor, "field 'mediaPlayVideoLayoutVideoMonitor'", ImageView.class);
    target.mediaPlayVideoLayoutVideoBack = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_back, "field 'mediaPlayVideoLayoutVideoBack'", ImageView.class);
    target.mediaPlayVideoLayoutVideoTitle = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_title, "field 'mediaPlayVideoLayoutVideoTitle'", TextView.class);
    target.mediaPlayVideoLayoutVideoTimebarview2 = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_timebarview2, "field 'mediaPlayVideoLayoutVideoTimebarview2'", TimeRuleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the stored fragment before the fields, so a second unbind reaches the null check and
    // throws.
    MediaPlayVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty-one fields in binding order, including both TimeRuleView fields and the
    // PlayLayout field.
    target.mediaPlayVideoLayoutTitle = null;
    target.mediaPlayVideoLayoutSwitchChannel = null;
    target.mediaPlayVideoLayoutDayFl = null;
    target.mediaPlayVideoLayoutVideoCl = null;
    target.mediaPlayVideoLayoutVideoTop = null;
    target.mediaPlayVideoLayoutVideoDayChoose = null;
    target.mediaPlayVideoLayoutVideoChannelChoose = null;
    target.mediaPlayVideoLayoutVideoFullScreen = null;
    target.mediaPlayVideoLayoutVideoTextureview = null;
    target.mediaPlayVideoLayoutVideoTimebarview = null;
    target.mediaPlayVideoLayoutVideoBottom = null;
    target.mediaPlayVideoLayoutVideoScreenShot = null;
    target.mediaPlayVideoLayoutVideoMultipleAdd = null;
    target.mediaPlayVideoLayoutVideoMultipleText = null;
    target.mediaPlayVideoLayoutVideoMultipleLessen = null;
    target.mediaPlayVideoLayoutVideoPlay = null;
    target.mediaPlayVideoLayoutVideoVideo = null;
    target.mediaPlayVideoLayoutVideoMonitor = null;
    target.mediaPlayVideoLayoutVideoBack = null;
    target.mediaPlayVideoLayoutVideoTitle = null;
    target.mediaPlayVideoLayoutVideoTimebarview2 = null;
  }
}
