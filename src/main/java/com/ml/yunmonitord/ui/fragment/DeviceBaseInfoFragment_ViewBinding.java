/*
 * Connects DeviceBaseInfoFragment's four view fields to the views in its layout and clears them
 * again. The constructor fills each field by id and type; unbind sets each field to null and can
 * run only once per binding.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class DeviceBaseInfoFragment_ViewBinding implements Unbinder {
  private DeviceBaseInfoFragment target;

  @UiThread
  public DeviceBaseInfoFragment_ViewBinding(DeviceBaseInfoFragment target, View source) {
    this.target = target;

    // Each lookup needs a view of the stated type under that id; a missing view throws instead of
    // leaving the field null.
    target.deviceSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.device_set_layout_title, "field 'deviceSetLayoutTitle'", TitleView.class);
    target.deviceSetLayoutRl = Utils.findRequiredViewAsType(source, R.id.device_set_layout_rl, "field 'deviceSetLayoutRl'", RecyclerView.class);
    target.deviceSetLayoutDeletDevice = Utils.findRequiredViewAsType(source, R.id.device_set_layout_delet_device, "field 'deviceSetLayoutDeletDevice'", TextView.class);
    target.deviceSetLayoutFl = Utils.findRequiredViewAsType(source, R.id.device_set_layout_fl, "field 'deviceSetLayoutFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceBaseInfoFragment target = this.target;
    // A second unbind throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceSetLayoutTitle = null;
    target.deviceSetLayoutRl = null;
    target.deviceSetLayoutDeletDevice = null;
    target.deviceSetLayoutFl = null;
  }
}
