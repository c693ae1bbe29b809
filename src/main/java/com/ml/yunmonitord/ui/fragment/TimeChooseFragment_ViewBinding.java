/*
 * Binds the layout's views into the picker fragment's fields and clears them again. The
 * constructor looks up each view by id in the inflated source and casts it to the field's type;
 * ButterKnife's findRequiredViewAsType throws if a view is missing or has a different type. unbind
 * nulls every field so the fragment holds no views after its layout is gone.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.itheima.wheelpicker.WheelPicker;
import com.ml.yunmonitord.R;

public class TimeChooseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, which marks the binding as cleared.
   */
  private TimeChooseFragment target;

  @UiThread
  public TimeChooseFragment_ViewBinding(TimeChooseFragment target, View source) {
    this.target = target;

    target.timeChooseLayoutMonth = Utils.findRequiredViewAsType(source, R.id.time_choose_layout_month, "field 'timeChooseLayoutMonth'", WheelPicker.class);
    target.timeChooseLayoutWeek = Utils.findRequiredViewAsType(source, R.id.time_choose_layout_week, "field 'timeChooseLayoutWeek'", WheelPicker.class);
    target.timeChooseLayoutDay = Utils.findRequiredViewAsType(source, R.id.time_choose_layout_day, "field 'timeChooseLayoutDay'", WheelPicker.class);
    target.timeChooseLayoutHour = Utils.findRequiredViewAsType(source, R.id.time_choose_layout_hour, "field 'timeChooseLayoutHour'", WheelPicker.class);
    target.timeChooseLayoutMinute = Utils.findRequiredViewAsType(source, R.id.time_choose_layout_minute, "field 'timeChooseLayoutMinute'", WheelPicker.class);
    target.timeChooseLayoutRoot = Utils.findRequiredViewAsType(source, R.id.time_choose_layout_root, "field 'timeChooseLayoutRoot'", ConstraintLayout.class);
    target.timeChooseLayoutSure = Utils.findRequiredViewAsType(source, R.id.time_choose_layout_sure, "field 'timeChooseLayoutSure'", TextView.class);
    target.timeChooseLayoutCancel = Utils.findRequiredViewAsType(source, R.id.time_choose_layout_cancel, "field 'timeChooseLayoutCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeChooseFragment target = this.target;
    // A second unbind call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any repeated call hits the check above.
    this.target = null;

    target.timeChooseLayoutMonth = null;
    target.timeChooseLayoutWeek = null;
    target.timeChooseLayoutDay = null;
    target.timeChooseLayoutHour = null;
    target.timeChooseLayoutMinute = null;
    target.timeChooseLayoutRoot = null;
    target.timeChooseLayoutSure = null;
    target.timeChooseLayoutCancel = null;
  }
}
