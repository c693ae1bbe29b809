/*
 * Assigns seven views from I8HDeviceFragment's layout to its @BindView fields, and later clears
 * them. The constructor finds each one by id under source with Utils.findRequiredViewAsType, which
 * throws if a view is missing or of another type. unbind nulls the same seven fields and the
 * stored target, and a second call throws IllegalStateException.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class I8HDeviceFragment_ViewBinding implements Unbinder {
  private I8HDeviceFragment target;

  @UiThread
  public I8HDeviceFragment_ViewBinding(I8HDeviceFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    // The list is looked up under R.id.rv, which is the id declared on devicelistLayoutDeviceList
    // in the fragment.
    target.devicelistLayoutDeviceList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'devicelistLayoutDeviceList'", RecyclerView.class);
    target.devicelistLayoutDeviceShowMode = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_show_mode, "field 'devicelistLayoutDeviceShowMode'", ImageView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.s_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.devicelist_layout_search_content = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_search_content, "field 'devicelist_layout_search_content'", EditText.class);
    target.devicelist_layout_clear = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_clear, "field 'devicelist_layout_clear'", ImageView.class);
    target.devicelistLayoutDeviceNum = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_num, "field 'devicelistLayoutDeviceNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    I8HDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views makes the guard above reject any repeated unbind.
    this.target = null;

    target.title = null;
    target.devicelistLayoutDeviceList = null;
    target.devicelistLayoutDeviceShowMode = null;
    target.mSwipeRefreshLayout = null;
    target.devicelist_layout_search_content = null;
    target.devicelist_layout_clear = null;
    target.devicelistLayoutDeviceNum = null;
  }
}
