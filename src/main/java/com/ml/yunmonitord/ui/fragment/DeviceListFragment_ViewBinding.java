/*
 * Binds twenty-two views of DeviceListFragment's layout into its fields when it is built with the
 * fragment and its root view, and sets every one of those fields back to null in unbind. The views
 * form a title, sort and show-mode header, a device count and info area, a swipe-refresh device
 * list, a search bar, the scan and add buttons, the device and group tags, and a group section
 * with its own refresh layout and list. unbind clears target before the fields, so a second call
 * throws instead of running twice.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class DeviceListFragment_ViewBinding implements Unbinder {
  private DeviceListFragment target;

  /**
   * Runs after the layout is inflated; an id missing from the layout, or bound to a view of
   * another class, makes this constructor throw, and no field after it is assigned.
   */
  @UiThread
  public DeviceListFragment_ViewBinding(DeviceListFragment target, View source) {
    this.target = target;

    target.devicelistLayoutTitle = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_title, "field 'devicelistLayoutTitle'", TitleView.class);
    target.devicelistLayoutDeviceSort = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_sort, "field 'devicelistLayoutDeviceSort'", TextView.class);
    target.devicelistLayoutDeviceSortDown = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_sort_down, "field 'devicelistLayoutDeviceSortDown'", ImageView.class);
    // devicelistLayoutDeviceSortLy and devicelistLayoutInfo are bound as ConstraintLayout, so the
    // layout must declare those ids on that class or a subclass of it.
    target.devicelistLayoutDeviceSortLy = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_sort_ly, "field 'devicelistLayoutDeviceSortLy'", ConstraintLayout.class);
    target.devicelistLayoutDeviceShowMode = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_show_mode, "field 'devicelistLayoutDeviceShowMode'", ImageView.class);
    target.devicelistLayoutDeviceNum = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_num, "field 'devicelistLayoutDeviceNum'", TextView.class);
    target.devicelistLayoutInfo = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_info, "field 'devicelistLayoutInfo'", ConstraintLayout.class);
    // The device list and the group list each have their own SwipeRefreshLayout and RecyclerView
    // pair: devicelist_layout_swipe_refresh with devicelist_layout_device_list here, and
    // devicelist_layout_group_sw with devicelist_layout_group_list below.
    target.devicelistLayoutSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_swipe_refresh, "field 'devicelistLayoutSwipeRefresh'", SwipeRefreshLayout.class);
    target.devicelistLayoutDeviceList = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_list, "field 'devicelistLayoutDeviceList'", RecyclerView.class);
    // devicelist_layout_scan, devicelist_layout_add_device and the two tag ids are the same ids
    // that DeviceListFragment2_ViewBinding looks up, so both fragments expect layouts that declare
    // them.
    target.devicelist_layout_scan = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_scan, "field 'devicelist_layout_scan'", ImageView.class);
    // The search controls are two image tags, the EditText entry and a clear button.
    target.devicelist_layout_search_tag = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_search_tag, "field 'devicelist_layout_search_tag'", ImageView.class);
    target.devicelist_layout_back_tag = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_back_tag, "field 'devicelist_layout_back_tag'", ImageView.class);
    target.devicelist_layout_search_content = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_search_content, "field 'devicelist_layout_search_content'", EditText.class);
    target.devicelist_layout_clear = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_clear, "field 'devicelist_layout_clear'", ImageView.class);
    target.devicelist_layout_add_device = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_add_device, "field 'devicelist_layout_add_device'", ImageView.class);
    target.mDeviceTagTextView = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_tag, "field 'mDeviceTagTextView'", TextView.class);
    target.mGroupTagTextView = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_tag, "field 'mGroupTagTextView'", TextView.class);
    // The group section and the device section are each held in a LinearLayout bound here, with
    // the group add row between them.
    target.mGroupLinearLayout = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_ly, "field 'mGroupLinearLayout'", LinearLayout.class);
    target.mGroupAddLinearLayout = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_add_ly, "field 'mGroupAddLinearLayout'", LinearLayout.class);
    target.mGroupSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_sw, "field 'mGroupSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_list, "field 'mGroupListView'", RecyclerView.class);
    target.mDeviceLinearLayout = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_ly, "field 'mDeviceLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so each new binding needs a matching
    // line in both places.
    target.devicelistLayoutTitle = null;
    target.devicelistLayoutDeviceSort = null;
    target.devicelistLayoutDeviceSortDown = null;
    target.devicelistLayoutDeviceSortLy = null;
    target.devicelistLayoutDeviceShowMode = null;
    target.devicelistLayoutDeviceNum = null;
    target.devicelistLayoutInfo = null;
    target.devicelistLayoutSwipeRefresh = null;
    target.devicelistLayoutDeviceList = null;
    target.devicelist_layout_scan = null;
    target.devicelist_layout_search_tag = null;
    target.devicelist_layout_back_tag = null;
    target.devicelist_layout_search_content = null;
    target.devicelist_layout_clear = null;
    target.devicelist_layout_add_device = null;
    target.mDeviceTagTextView = null;
    target.mGroupTagTextView = null;
    target.mGroupLinearLayout = null;
    target.mGroupAddLinearLayout = null;
    target.mGroupSwipeRefreshLayout = null;
    target.mGroupListView = null;
    target.mDeviceLinearLayout = null;
  }
}
