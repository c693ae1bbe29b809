/*
 * Looks up each view of AlarmPlayVideoFragment by id in the inflated layout and assigns it to the
 * fragment's matching field; unbind sets those fields back to null.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.PlayLayout;

public class AlarmPlayVideoFragment_ViewBinding implements Unbinder {
  private AlarmPlayVideoFragment target;

  @UiThread
  public AlarmPlayVideoFragment_ViewBinding(AlarmPlayVideoFragment target, View source) {
    this.target = target;

    // The lookup fails with an error naming the field if the id is missing; the AsType variant
    // also checks the view's class.
    target.playout = Utils.findRequiredViewAsType(source, R.id.playout, "field 'playout'", PlayLayout.class);
    target.mediaPlayVideoLayoutVideoBack = Utils.findRequiredView(source, R.id.media_play_video_layout_video_back, "field 'mediaPlayVideoLayoutVideoBack'");
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.nowTime = Utils.findRequiredViewAsType(source, R.id.now_time, "field 'nowTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.upgrade_loading_progressBar, "field 'mProgressBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmPlayVideoFragment target = this.target;
    // A second unbind throws instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binder no longer holds the fragment.
    this.target = null;

    target.playout = null;
    target.mediaPlayVideoLayoutVideoBack = null;
    target.play = null;
    target.nowTime = null;
    target.totalTime = null;
    target.mProgressBar = null;
  }
}
