/*
 * Binds three views of DeviceSet4DirectFragment by resource id into its fields with
 * findRequiredViewAsType, which fails on a missing id or wrong view type. unbind nulls them and
 * its target, and a second call throws IllegalStateException.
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

public class DeviceSet4DirectFragment_ViewBinding implements Unbinder {
  private DeviceSet4DirectFragment target;

  @UiThread
  public DeviceSet4DirectFragment_ViewBinding(DeviceSet4DirectFragment target, View source) {
    this.target = target;

    target.deviceSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.device_set_layout_title, "field 'deviceSetLayoutTitle'", TitleView.class);
    target.deviceSetLayoutRl = Utils.findRequiredViewAsType(source, R.id.device_set_layout_rl, "field 'deviceSetLayoutRl'", RecyclerView.class);
    target.deviceSetLayoutDeletDevice = Utils.findRequiredViewAsType(source, R.id.device_set_layout_delet_device, "field 'deviceSetLayoutDeletDevice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSet4DirectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields marks the binding as released.
    this.target = null;

    target.deviceSetLayoutTitle = null;
    target.deviceSetLayoutRl = null;
    target.deviceSetLayoutDeletDevice = null;
  }
}
