/*
 * Fills the title bar, permission list and description text of ShareDeviceContextFragment from the
 * inflated view, and nulls these three fields on unbind.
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

public class ShareDeviceContextFragment_ViewBinding implements Unbinder {
  private ShareDeviceContextFragment target;

  /**
   * Each lookup throws if the id is absent or the view is of another type, and the quoted field
   * name appears in that message.
   */
  @UiThread
  public ShareDeviceContextFragment_ViewBinding(ShareDeviceContextFragment target, View source) {
    this.target = target;

    target.shareDeviceForShareLayoutTitle = Utils.findRequiredViewAsType(source, R.id.share_device_for_share_layout_title, "field 'shareDeviceForShareLayoutTitle'", TitleView.class);
    target.shareDeviceForShareLayoutRl = Utils.findRequiredViewAsType(source, R.id.share_device_for_share_layout_rl, "field 'shareDeviceForShareLayoutRl'", RecyclerView.class);
    target.shareDeviceForShareLayoutTV = Utils.findRequiredViewAsType(source, R.id.share_device_for_share_layout_tv, "field 'shareDeviceForShareLayoutTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDeviceContextFragment target = this.target;
    // Throws on a second unbind, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareDeviceForShareLayoutTitle = null;
    target.shareDeviceForShareLayoutRl = null;
    target.shareDeviceForShareLayoutTV = null;
  }
}
