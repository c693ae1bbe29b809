/*
 * Finds five views of MediaPlayVideoFragment2's layout by id, casts them to ImageView, TextView or
 * LinearLayout and stores them in the fragment. unbind, which may run once, sets them back to
 * null.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class MediaPlayVideoFragment2_ViewBinding implements Unbinder {
  private MediaPlayVideoFragment2 target;

  @UiThread
  public MediaPlayVideoFragment2_ViewBinding(MediaPlayVideoFragment2 target, View source) {
    this.target = target;

    // All five ids share the mediaplay_video_layout2 prefix. A missing id or a wrong view class
    // throws IllegalStateException before the fragment can use any field.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.mediaplay_video_layout2_back, "field 'mBackView'", ImageView.class);
    target.mCloudManageView = Utils.findRequiredViewAsType(source, R.id.mediaplay_video_layout2_cloud_manage, "field 'mCloudManageView'", ImageView.class);
    target.mLocalReplay = Utils.findRequiredViewAsType(source, R.id.mediaplay_video_layout2_local, "field 'mLocalReplay'", TextView.class);
    target.mCloudReplay = Utils.findRequiredViewAsType(source, R.id.mediaplay_video_layout2_cloud, "field 'mCloudReplay'", TextView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.mediaplay_video_layout2_title, "field 'mTitleLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the stored fragment before nulling, so a repeated unbind throws instead of silently
    // succeeding.
    MediaPlayVideoFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the five views in binding order, so nothing in the fragment points into the old
    // hierarchy.
    target.mBackView = null;
    target.mCloudManageView = null;
    target.mLocalReplay = null;
    target.mCloudReplay = null;
    target.mTitleLayout = null;
  }
}
