/*
 * Binds the three views that MediaPlayVideoChannelFragment declares with @BindView to the inflated
 * layout, and releases them again. The constructor looks up each view by id in source with
 * findRequiredViewAsType, which fails if a view is missing or has another type. unbind nulls the
 * fields and may run only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class MediaPlayVideoChannelFragment_ViewBinding implements Unbinder {
  private MediaPlayVideoChannelFragment target;

  @UiThread
  public MediaPlayVideoChannelFragment_ViewBinding(MediaPlayVideoChannelFragment target,
      View source) {
    this.target = target;

    target.mediaPlayVideoChannelLayoutRecyeler = Utils.findRequiredViewAsType(source, R.id.media_play_video_channel_layout_recyeler, "field 'mediaPlayVideoChannelLayoutRecyeler'", RecyclerView.class);
    target.mediaPlayVideoChannelLayoutRoot = Utils.findRequiredViewAsType(source, R.id.media_play_video_channel_layout_root, "field 'mediaPlayVideoChannelLayoutRoot'", ConstraintLayout.class);
    target.mediaPlayChannelLayoutCancle = Utils.findRequiredViewAsType(source, R.id.media_play_channel_layout_cancle, "field 'mediaPlayChannelLayoutCancle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPlayVideoChannelFragment target = this.target;
    // Clearing target on the first call makes any second unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaPlayVideoChannelLayoutRecyeler = null;
    target.mediaPlayVideoChannelLayoutRoot = null;
    target.mediaPlayChannelLayoutCancle = null;
  }
}
