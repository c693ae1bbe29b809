/*
 * Links the channel screen's title bar, list and select-all label to views found by id in the
 * inflated layout, and clears them again on unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class ShareDeviceChannelFragment_ViewBinding implements Unbinder {
  private ShareDeviceChannelFragment target;

  @UiThread
  public ShareDeviceChannelFragment_ViewBinding(ShareDeviceChannelFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or of the wrong class, naming the field
    // in the message.
    target.shareDeviceForChannelLayoutTitle = Utils.findRequiredViewAsType(source, R.id.share_device_for_channel_layout_title, "field 'shareDeviceForChannelLayoutTitle'", TitleView.class);
    target.shareDeviceForChannelLayoutRl = Utils.findRequiredViewAsType(source, R.id.share_device_for_channel_layout_rl, "field 'shareDeviceForChannelLayoutRl'", RecyclerView.class);
    target.shareDeviceForChannelLayoutSelectAll = Utils.findRequiredViewAsType(source, R.id.share_device_for_channel_layout_select_all, "field 'shareDeviceForChannelLayoutSelectAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDeviceChannelFragment target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the views after its view is gone.
    target.shareDeviceForChannelLayoutTitle = null;
    target.shareDeviceForChannelLayoutRl = null;
    target.shareDeviceForChannelLayoutSelectAll = null;
  }
}
