/*
 * Butter Knife binding that connects MediaPlayVideo4CloudFragment's fields to the views in its
 * inflated layout. The constructor resolves twenty-two views by id in one pass, and the fragment
 * may touch those fields only after it runs. unbind is the reverse: it forgets the fragment and
 * nulls every field so that the views can be released. Each instance binds once and can be unbound
 * once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class MediaPlayVideo4CloudFragment_ViewBinding implements Unbinder {
  private MediaPlayVideo4CloudFragment target;

  /**
   * Runs on the UI thread; source is the root of the inflated layout, and every view below is
   * looked up inside it.
   */
  @UiThread
  public MediaPlayVideo4CloudFragment_ViewBinding(MediaPlayVideo4CloudFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
    // using the quoted field description in its message; one missing view stops the whole binding.
    target.mediaPlayVideoLayoutTitle = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_title, "field 'mediaPlayVideoLayoutTitle'", TitleView.class);
    target.mediaPlayVideoLayoutVideoTop = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_top, "field 'mediaPlayVideoLayoutVideoTop'", ConstraintLayout.class);
    target.mediaPlayVideoLayoutVideoBack = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_back, "field 'mediaPlayVideoLayoutVideoBack'", ImageView.class);
    target.mediaPlayVideoLayoutVideoTitle = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_title, "field 'mediaPlayVideoLayoutVideoTitle'", TextView.class);
    // The video surface is bound as PlayLayout; the direct-play binding binds the same id as
    // PlayLayout4Direct, so the layout files differ in this view's class.
    target.mediaPlayVideoLayoutVideoTextureview = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_textureview, "field 'mediaPlayVideoLayoutVideoTextureview'", PlayLayout.class);
    // Two separate TimeRuleView instances are bound from two different ids; the fields must not be
    // swapped, since each follows its own id.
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
    target.mediaPlayVideoLayoutSwitchChannel = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_switch_channel, "field 'mediaPlayVideoLayoutSwitchChannel'", TextView.class);
    // The id contains video_type_choose while the field name drops Video; renaming either side
    // must keep this pairing, or the lookup fails at runtime.
    target.mediaPlayVideoLayoutTypeChoose = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_type_choose, "field 'mediaPlayVideoLayoutTypeChoose'", LinearLayout.class);
    // This check image and the type-choose layout above have no counterpart in the direct-play
    // binding.
    target.mediaPlayVideoLayoutTypeChooseCB = Utils.findRequiredViewAsType(source, R.id.media_play_video_layout_video_type_choose_cb, "field 'mediaPlayVideoLayoutTypeChooseCB'", ImageView.class);
  }

  /**
   * Must be called at most once and after binding; later code in the fragment must not read these
   * fields, as they are null afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    MediaPlayVideo4CloudFragment target = this.target;
    // A second call throws instead of silently doing nothing, because target was cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields are nulled, so this binder stops referencing the
    // fragment even while the fields are being cleared.
    this.target = null;

    // Every field set in the constructor is nulled here; a field added above must also be added to
    // this list, or its view stays referenced after unbind.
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
    target.mediaPlayVideoLayoutTypeChoose = null;
    target.mediaPlayVideoLayoutTypeChooseCB = null;
  }
}
