/*
 * Connects the title, the two text buttons and the device list of the process screen's layout to
 * the fragment's fields by id, and sets those fields back to null on unbind. The constructor does
 * all the lookups at once, so the fields are filled before the fragment uses them. A binding
 * unbinds only once: the target is cleared when unbind runs, and a second call fails.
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

/**
 * 设备加载页面的视图绑定
 */
public class AddDeviceLANProcessFragment_ViewBinding implements Unbinder {
  private AddDeviceLANProcessFragment target;

  @UiThread
  public AddDeviceLANProcessFragment_ViewBinding(AddDeviceLANProcessFragment target,
      View source) {
    this.target = target;

    // Each lookup fails at once when the id is missing from source or its view is not of the given
    // class; the quoted field name appears in that error.
    target.addDeviceLanProcessLayoutTitle = Utils.findRequiredViewAsType(source, R.id.add_device_lan_process_layout_title, "field 'addDeviceLanProcessLayoutTitle'", TitleView.class);
    target.addDeviceLanProcessLayoutNext = Utils.findRequiredViewAsType(source, R.id.add_device_lan_process_layout_next, "field 'addDeviceLanProcessLayoutNext'", TextView.class);
    target.addDeviceLanProcessLayoutWhy = Utils.findRequiredViewAsType(source, R.id.add_device_lan_process_layout_why, "field 'addDeviceLanProcessLayoutWhy'", TextView.class);
    target.addDeviceLanProcessLayoutRv = Utils.findRequiredViewAsType(source, R.id.add_device_lan_process_layout_rv, "field 'addDeviceLanProcessLayoutRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceLANProcessFragment target = this.target;
    // Throws when unbind has already run, since the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views, so they can be collected
    // along with the layout.
    target.addDeviceLanProcessLayoutTitle = null;
    target.addDeviceLanProcessLayoutNext = null;
    target.addDeviceLanProcessLayoutWhy = null;
    target.addDeviceLanProcessLayoutRv = null;
  }
}
