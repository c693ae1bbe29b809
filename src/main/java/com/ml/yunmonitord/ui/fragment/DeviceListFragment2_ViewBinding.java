/*
 * Binds the scan and add-device image views and the two tag text views of DeviceListFragment2 from
 * its layout, and nulls them in unbind so the fragment stops referring to the old view tree.
 * Because target is cleared first, a second unbind throws.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class DeviceListFragment2_ViewBinding implements Unbinder {
  private DeviceListFragment2 target;

  @UiThread
  public DeviceListFragment2_ViewBinding(DeviceListFragment2 target, View source) {
    this.target = target;

    // These ids are the ones DeviceListFragment2 handles in onSingleClick, and each must exist in
    // the layout with the stated class or this constructor throws.
    target.devicelist_layout_scan = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_scan, "field 'devicelist_layout_scan'", ImageView.class);
    target.devicelist_layout_add_device = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_add_device, "field 'devicelist_layout_add_device'", ImageView.class);
    target.mDeviceTagTextView = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_tag, "field 'mDeviceTagTextView'", TextView.class);
    target.mGroupTagTextView = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_tag, "field 'mGroupTagTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devicelist_layout_scan = null;
    target.devicelist_layout_add_device = null;
    target.mDeviceTagTextView = null;
    target.mGroupTagTextView = null;
  }
}
