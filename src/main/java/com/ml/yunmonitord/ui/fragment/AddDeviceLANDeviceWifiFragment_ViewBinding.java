/*
 * Connects the fragment's five view fields to views in its inflated layout and releases them
 * again. The constructor looks up each view by ID, requires it to exist with the stated type, and
 * writes it into the fragment. unbind nulls the same fields and drops the fragment reference.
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

public class AddDeviceLANDeviceWifiFragment_ViewBinding implements Unbinder {
  private AddDeviceLANDeviceWifiFragment target;

  @UiThread
  public AddDeviceLANDeviceWifiFragment_ViewBinding(AddDeviceLANDeviceWifiFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type, and the
    // quoted field name goes into the error message.
    target.addDeviceWifiLayoutTitle = Utils.findRequiredViewAsType(source, R.id.add_device_wifi_layout_title, "field 'addDeviceWifiLayoutTitle'", TitleView.class);
    target.addDeviceWifiLayoutTv1 = Utils.findRequiredViewAsType(source, R.id.add_device_wifi_layout_tv1, "field 'addDeviceWifiLayoutTv1'", TextView.class);
    target.addDeviceWifiLayoutTv2 = Utils.findRequiredViewAsType(source, R.id.add_device_wifi_layout_tv2, "field 'addDeviceWifiLayoutTv2'", TextView.class);
    target.addDeviceWifiLayoutTv3 = Utils.findRequiredViewAsType(source, R.id.add_device_wifi_layout_tv3, "field 'addDeviceWifiLayoutTv3'", TextView.class);
    target.addDeviceWifiLayoutNext = Utils.findRequiredViewAsType(source, R.id.add_device_wifi_layout_next, "field 'addDeviceWifiLayoutNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceLANDeviceWifiFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addDeviceWifiLayoutTitle = null;
    target.addDeviceWifiLayoutTv1 = null;
    target.addDeviceWifiLayoutTv2 = null;
    target.addDeviceWifiLayoutTv3 = null;
    target.addDeviceWifiLayoutNext = null;
  }
}
