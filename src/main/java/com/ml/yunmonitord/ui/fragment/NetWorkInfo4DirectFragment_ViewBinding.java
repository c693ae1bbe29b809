/*
 * Butter Knife view binding for NetWorkInfo4DirectFragment. The constructor finds the title bar,
 * list, delete button and child container by id in the inflated view and assigns them to the
 * fragment. unbind clears those references and rejects a second call.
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

public class NetWorkInfo4DirectFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment, set to null by unbind.
   */
  private NetWorkInfo4DirectFragment target;

  /**
   * Throws when any of the four ids is missing or has another view type.
   */
  @UiThread
  public NetWorkInfo4DirectFragment_ViewBinding(NetWorkInfo4DirectFragment target, View source) {
    this.target = target;

    target.deviceSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.device_set_layout_title, "field 'deviceSetLayoutTitle'", TitleView.class);
    target.deviceSetLayoutRl = Utils.findRequiredViewAsType(source, R.id.device_set_layout_rl, "field 'deviceSetLayoutRl'", RecyclerView.class);
    target.deviceSetLayoutDeletDevice = Utils.findRequiredViewAsType(source, R.id.device_set_layout_delet_device, "field 'deviceSetLayoutDeletDevice'", TextView.class);
    target.deviceSetLayoutFl = Utils.findRequiredViewAsType(source, R.id.device_set_layout_fl, "field 'deviceSetLayoutFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetWorkInfo4DirectFragment target = this.target;
    // Detects repeated unbinding and throws IllegalStateException instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceSetLayoutTitle = null;
    target.deviceSetLayoutRl = null;
    target.deviceSetLayoutDeletDevice = null;
    target.deviceSetLayoutFl = null;
  }
}
