/*
 * Binds AlarmFragment with ButterKnife. The constructor finds sixteen views of the alarm list
 * screen by id and assigns them to the fragment's fields, and unbind sets them back to null. The
 * views cover the title bar, the type and device filter rows, the swipe-refresh list, and the read
 * and delete controls of both the read-delete bar and the operation bar. Every lookup is required,
 * so the layout must contain each id with the stated view type, or binding fails with an exception
 * naming the field.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class AlarmFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; nulled on unbind, so unbinding twice throws IllegalStateException.
   */
  private AlarmFragment target;

  @UiThread
  public AlarmFragment_ViewBinding(AlarmFragment target, View source) {
    this.target = target;

    // Title bar: the left, centre and right texts and their container.
    target.alarmLayoutTitleLeft = Utils.findRequiredViewAsType(source, R.id.alarm_layout_title_left, "field 'alarmLayoutTitleLeft'", TextView.class);
    target.alarmLayoutTitle = Utils.findRequiredViewAsType(source, R.id.alarm_layout_title, "field 'alarmLayoutTitle'", TextView.class);
    target.alarmLayoutTitleRight = Utils.findRequiredViewAsType(source, R.id.alarm_layout_title_right, "field 'alarmLayoutTitleRight'", TextView.class);
    target.alarmLayoutTitleCl = Utils.findRequiredViewAsType(source, R.id.alarm_layout_title_cl, "field 'alarmLayoutTitleCl'", ConstraintLayout.class);
    // Filter rows for alarm type and device, each a label inside its own layout.
    target.alarmLayoutTypeFiltrate = Utils.findRequiredViewAsType(source, R.id.alarm_layout_type_filtrate, "field 'alarmLayoutTypeFiltrate'", TextView.class);
    target.alarmLayoutTypeFiltrateLy = Utils.findRequiredViewAsType(source, R.id.alarm_layout_type_filtrate_ly, "field 'alarmLayoutTypeFiltrateLy'", ConstraintLayout.class);
    target.alarmLayoutDeviceFiltrate = Utils.findRequiredViewAsType(source, R.id.alarm_layout_device_filtrate, "field 'alarmLayoutDeviceFiltrate'", TextView.class);
    target.alarmLayoutDeviceFiltrateLy = Utils.findRequiredViewAsType(source, R.id.alarm_layout_device_filtrate_ly, "field 'alarmLayoutDeviceFiltrateLy'", ConstraintLayout.class);
    // The swipe-refresh wrapper and the RecyclerView that holds the alarms.
    target.alarmLayoutSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.alarm_layout_sl, "field 'alarmLayoutSwipeRefresh'", SwipeRefreshLayout.class);
    target.alarmLayoutRv = Utils.findRequiredViewAsType(source, R.id.alarm_layout_rv, "field 'alarmLayoutRv'", RecyclerView.class);
    // Read and delete buttons with their bar, then the operation bar with its own read and delete
    // buttons.
    target.alarmLayoutRead = Utils.findRequiredViewAsType(source, R.id.alarm_layout_read, "field 'alarmLayoutRead'", ImageView.class);
    target.alarmLayoutDelete = Utils.findRequiredViewAsType(source, R.id.alarm_layout_delete, "field 'alarmLayoutDelete'", ImageView.class);
    target.alarmLayoutReadDelete = Utils.findRequiredViewAsType(source, R.id.alarm_layout_read_delete, "field 'alarmLayoutReadDelete'", ConstraintLayout.class);
    target.alarmLayoutOperationCl = Utils.findRequiredViewAsType(source, R.id.alarm_layout_operation_cl, "field 'alarmLayoutOperationCl'", ConstraintLayout.class);
    target.alarmLayoutOperationRead = Utils.findRequiredViewAsType(source, R.id.alarm_layout_operation_read, "field 'alarmLayoutOperationRead'", ImageView.class);
    target.alarmLayoutOperationDelet = Utils.findRequiredViewAsType(source, R.id.alarm_layout_operation_delet, "field 'alarmLayoutOperationDelet'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops references to the destroyed views; the fragment object itself is
    // kept.
    target.alarmLayoutTitleLeft = null;
    target.alarmLayoutTitle = null;
    target.alarmLayoutTitleRight = null;
    target.alarmLayoutTitleCl = null;
    target.alarmLayoutTypeFiltrate = null;
    target.alarmLayoutTypeFiltrateLy = null;
    target.alarmLayoutDeviceFiltrate = null;
    target.alarmLayoutDeviceFiltrateLy = null;
    target.alarmLayoutSwipeRefresh = null;
    target.alarmLayoutRv = null;
    target.alarmLayoutRead = null;
    target.alarmLayoutDelete = null;
    target.alarmLayoutReadDelete = null;
    target.alarmLayoutOperationCl = null;
    target.alarmLayoutOperationRead = null;
    target.alarmLayoutOperationDelet = null;
  }
}
