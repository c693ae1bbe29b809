/*
 * Binds CalendarFragment's eight view fields to views found by id under the given root, and clears
 * them again on unbind. The constructor needs each id to exist with the stated type;
 * Utils.findRequiredViewAsType fails when a view is missing or has another type, and names the
 * field in its message.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.calendarview.CalendarView;

public class CalendarFragment_ViewBinding implements Unbinder {
  private CalendarFragment target;

  @UiThread
  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    this.target = target;

    target.calendarViewLayoutTime = Utils.findRequiredViewAsType(source, R.id.calendarView_layout_time, "field 'calendarViewLayoutTime'", TextView.class);
    target.calendarViewLayoutYear = Utils.findRequiredViewAsType(source, R.id.calendarView_layout_year, "field 'calendarViewLayoutYear'", TextView.class);
    target.calendarViewLayoutYearSelect = Utils.findRequiredViewAsType(source, R.id.calendarView_layout_year_select, "field 'calendarViewLayoutYearSelect'", ConstraintLayout.class);
    target.calendarViewLayoutRoot = Utils.findRequiredViewAsType(source, R.id.calendarView_layout_root, "field 'calendarViewLayoutRoot'", ConstraintLayout.class);
    target.calendarViewLayoutRoot2 = Utils.findRequiredViewAsType(source, R.id.calendarView_layout_root2, "field 'calendarViewLayoutRoot2'", ConstraintLayout.class);
    target.calendarViewLayoutMonth = Utils.findRequiredViewAsType(source, R.id.calendarView_layout_month, "field 'calendarViewLayoutMonth'", TextView.class);
    target.calendarViewLayoutMonthSelect = Utils.findRequiredViewAsType(source, R.id.calendarView_layout_month_select, "field 'calendarViewLayoutMonthSelect'", ConstraintLayout.class);
    target.calendarViewLayoutCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView_layout_calendarView, "field 'calendarViewLayoutCalendarView'", CalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarFragment target = this.target;
    // Only one unbind is allowed per binding: target is cleared here, so a second call finds null
    // and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled, so the fragment holds no view references
    // afterwards, and its code reading them then gets null.
    target.calendarViewLayoutTime = null;
    target.calendarViewLayoutYear = null;
    target.calendarViewLayoutYearSelect = null;
    target.calendarViewLayoutRoot = null;
    target.calendarViewLayoutRoot2 = null;
    target.calendarViewLayoutMonth = null;
    target.calendarViewLayoutMonthSelect = null;
    target.calendarViewLayoutCalendarView = null;
  }
}
