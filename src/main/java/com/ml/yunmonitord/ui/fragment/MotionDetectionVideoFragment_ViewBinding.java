/*
 * Binds the four view fields of MotionDetectionVideoFragment from its inflated layout and nulls
 * them again in unbind. A missing or wrongly typed view fails at construction, and a second unbind
 * throws.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.BGNet;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.TitleView;

/**
 * Fills the fragment_motion_detection_video_layout views into MotionDetectionVideoFragment.
 */
public class MotionDetectionVideoFragment_ViewBinding implements Unbinder {
  private MotionDetectionVideoFragment target;

  @UiThread
  public MotionDetectionVideoFragment_ViewBinding(MotionDetectionVideoFragment target, View source) {
    this.target = target;

    // BGNet, PlayLayout and TitleView are the app's own view classes. Each cast is checked, so the
    // layout must use those classes or subclasses of them.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.motion_detection_video_title, "field 'mTitleView'", TitleView.class);
    target.mPlayLayout = Utils.findRequiredViewAsType(source, R.id.motion_detection_video_play, "field 'mPlayLayout'", PlayLayout.class);
    target.mBgnet = Utils.findRequiredViewAsType(source, R.id.motion_detection_video_bgnet, "field 'mBgnet'", BGNet.class);
    target.mClearTextView = Utils.findRequiredViewAsType(source, R.id.motion_detection_video_clear, "field 'mClearTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotionDetectionVideoFragment target = this.target;
    // target also serves as the bound flag, so a second unbind throws here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mPlayLayout = null;
    target.mBgnet = null;
    target.mClearTextView = null;
  }
}
