/*
 * Binds the title view, two lists, a text view and a frame container of a
 * DeviceTimeAndDstSetFragment to its fields, and nulls them on unbind. Every lookup is required,
 * so any absent id or wrong view type fails when binding.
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

public class DeviceTimeAndDstSetFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the fields were already released.
   */
  private DeviceTimeAndDstSetFragment target;

  @UiThread
  public DeviceTimeAndDstSetFragment_ViewBinding(DeviceTimeAndDstSetFragment target, View source) {
    this.target = target;

    target.deviceSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.device_set_layout_title, "field 'deviceSetLayoutTitle'", TitleView.class);
    // The two RecyclerViews come from separate ids and are bound as separate fields.
    target.deviceSetLayoutRl = Utils.findRequiredViewAsType(source, R.id.device_set_layout_rl, "field 'deviceSetLayoutRl'", RecyclerView.class);
    target.deviceSetLayoutRl2 = Utils.findRequiredViewAsType(source, R.id.device_set_layout_rl2, "field 'deviceSetLayoutRl2'", RecyclerView.class);
    target.deviceSetLayoutDeletDevice = Utils.findRequiredViewAsType(source, R.id.device_set_layout_delet_device, "field 'deviceSetLayoutDeletDevice'", TextView.class);
    target.deviceSetLayoutFl = Utils.findRequiredViewAsType(source, R.id.device_set_layout_fl, "field 'deviceSetLayoutFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceTimeAndDstSetFragment target = this.target;
    // Guards against a repeated unbind by throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound.
    target.deviceSetLayoutTitle = null;
    target.deviceSetLayoutRl = null;
    target.deviceSetLayoutRl2 = null;
    target.deviceSetLayoutDeletDevice = null;
    target.deviceSetLayoutFl = null;
  }
}
