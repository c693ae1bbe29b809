/*
 * Takes the title bar, the list, the delete-device text and the frame of
 * DeviceBaseInfo4DirectFragment from the given source view and assigns them to its fields.
 * initCreat then uses these fields directly. unbind nulls them again and can run only once.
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

public class DeviceBaseInfo4DirectFragment_ViewBinding implements Unbinder {
  private DeviceBaseInfo4DirectFragment target;

  @UiThread
  public DeviceBaseInfo4DirectFragment_ViewBinding(DeviceBaseInfo4DirectFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, so initCreat can use
    // the fields without null checks.
    target.deviceSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.device_set_layout_title, "field 'deviceSetLayoutTitle'", TitleView.class);
    target.deviceSetLayoutRl = Utils.findRequiredViewAsType(source, R.id.device_set_layout_rl, "field 'deviceSetLayoutRl'", RecyclerView.class);
    target.deviceSetLayoutDeletDevice = Utils.findRequiredViewAsType(source, R.id.device_set_layout_delet_device, "field 'deviceSetLayoutDeletDevice'", TextView.class);
    target.deviceSetLayoutFl = Utils.findRequiredViewAsType(source, R.id.device_set_layout_fl, "field 'deviceSetLayoutFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceBaseInfo4DirectFragment target = this.target;
    // Guards against a second unbind, since target is set to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After the fields are cleared, neither this binding nor the fragment still refers to the old
    // views.
    target.deviceSetLayoutTitle = null;
    target.deviceSetLayoutRl = null;
    target.deviceSetLayoutDeletDevice = null;
    target.deviceSetLayoutFl = null;
  }
}
