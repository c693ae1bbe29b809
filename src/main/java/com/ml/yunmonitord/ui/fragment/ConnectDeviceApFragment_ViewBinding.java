/*
 * Connects ConnectDeviceApFragment's title view and its two text views to views found by id in the
 * inflated layout, and sets them to null on unbind. The fragment's initCreat uses all three, so
 * they must be set first.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class ConnectDeviceApFragment_ViewBinding implements Unbinder {
  private ConnectDeviceApFragment target;

  @UiThread
  public ConnectDeviceApFragment_ViewBinding(ConnectDeviceApFragment target, View source) {
    this.target = target;

    target.addDeviceLanProcessLayoutTitle = Utils.findRequiredViewAsType(source, R.id.device_ap_layout_title, "field 'addDeviceLanProcessLayoutTitle'", TitleView.class);
    target.addDeviceLanProcessLayoutNext = Utils.findRequiredViewAsType(source, R.id.device_ap_layout_tv3, "field 'addDeviceLanProcessLayoutNext'", TextView.class);
    target.addDeviceLanProcessLayoutWhy = Utils.findRequiredViewAsType(source, R.id.device_ap_layout_tv4, "field 'addDeviceLanProcessLayoutWhy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectDeviceApFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addDeviceLanProcessLayoutTitle = null;
    target.addDeviceLanProcessLayoutNext = null;
    target.addDeviceLanProcessLayoutWhy = null;
  }
}
