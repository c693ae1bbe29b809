/*
 * Looks up each view of AliyunDeviceListFragment by id in the inflated layout and stores it in the
 * fragment's matching field; unbind sets every one of those fields back to null. The views cover
 * the sort label, icon and container, the show-mode icon, the device count, the search box with
 * its clear, search and back icons, and two lists, devices and groups, each with its own
 * swipe-refresh container, tag label and tag underline.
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

public class AliyunDeviceListFragment_ViewBinding implements Unbinder {
  private AliyunDeviceListFragment target;

  @UiThread
  public AliyunDeviceListFragment_ViewBinding(AliyunDeviceListFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent from the layout, and
    // checks that the view is of the stated class.
    target.devicelistLayoutDeviceSort = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_sort, "field 'devicelistLayoutDeviceSort'", TextView.class);
    target.devicelistLayoutDeviceSortDown = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_sort_down, "field 'devicelistLayoutDeviceSortDown'", ImageView.class);
    target.devicelistLayoutDeviceSortLy = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_sort_ly, "field 'devicelistLayoutDeviceSortLy'", ConstraintLayout.class);
    target.devicelistLayoutDeviceShowMode = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_show_mode, "field 'devicelistLayoutDeviceShowMode'", ImageView.class);
    target.devicelistLayoutDeviceNum = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_num, "field 'devicelistLayoutDeviceNum'", TextView.class);
    target.devicelistLayoutInfo = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_info, "field 'devicelistLayoutInfo'", ConstraintLayout.class);
    // This refresh container holds the device list; the group list has its own container below.
    target.devicelistLayoutSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_swipe_refresh, "field 'devicelistLayoutSwipeRefresh'", SwipeRefreshLayout.class);
    // Search text box whose field name keeps the layout id's underscore form, unlike most fields
    // here.
    target.devicelist_layout_search_content = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_search_content, "field 'devicelist_layout_search_content'", EditText.class);
    target.devicelist_layout_clear = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_clear, "field 'devicelist_layout_clear'", ImageView.class);
    target.devicelistLayoutDeviceList = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_list, "field 'devicelistLayoutDeviceList'", RecyclerView.class);
    target.mDeviceTagTextView = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_tag, "field 'mDeviceTagTextView'", TextView.class);
    target.mGroupTagTextView = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_tag, "field 'mGroupTagTextView'", TextView.class);
    target.mGroupLinearLayout = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_ly, "field 'mGroupLinearLayout'", LinearLayout.class);
    // Container for adding a group, kept apart from the group list container above.
    target.mGroupAddLinearLayout = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_add_ly, "field 'mGroupAddLinearLayout'", LinearLayout.class);
    target.mGroupSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_sw, "field 'mGroupSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_list, "field 'mGroupListView'", RecyclerView.class);
    target.mDeviceLinearLayout = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_ly, "field 'mDeviceLinearLayout'", LinearLayout.class);
    target.devicelist_layout_search_tag = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_search_tag, "field 'devicelist_layout_search_tag'", ImageView.class);
    target.devicelist_layout_back_tag = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_back_tag, "field 'devicelist_layout_back_tag'", ImageView.class);
    // The two tag lines use the untyped lookup, so any view class is accepted for them.
    target.devicelistLayoutGroupTagLine = Utils.findRequiredView(source, R.id.devicelist_layout_group_tag_line, "field 'devicelistLayoutGroupTagLine'");
    target.devicelistLayoutDeviceTagLine = Utils.findRequiredView(source, R.id.devicelist_layout_device_tag_line, "field 'devicelistLayoutDeviceTagLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AliyunDeviceListFragment target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so later unbind calls hit the check above.
    this.target = null;

    // Fields are nulled in the same order they were bound, and any code in the fragment that
    // touches them after this must null-check.
    target.devicelistLayoutDeviceSort = null;
    target.devicelistLayoutDeviceSortDown = null;
    target.devicelistLayoutDeviceSortLy = null;
    target.devicelistLayoutDeviceShowMode = null;
    target.devicelistLayoutDeviceNum = null;
    target.devicelistLayoutInfo = null;
    target.devicelistLayoutSwipeRefresh = null;
    target.devicelist_layout_search_content = null;
    target.devicelist_layout_clear = null;
    target.devicelistLayoutDeviceList = null;
    target.mDeviceTagTextView = null;
    target.mGroupTagTextView = null;
    target.mGroupLinearLayout = null;
    target.mGroupAddLinearLayout = null;
    target.mGroupSwipeRefreshLayout = null;
    target.mGroupListView = null;
    target.mDeviceLinearLayout = null;
    target.devicelist_layout_search_tag = null;
    target.devicelist_layout_back_tag = null;
    target.devicelistLayoutGroupTagLine = null;
    target.devicelistLayoutDeviceTagLine = null;
  }
}
