/*
 * Binds and clears the five views of a DriveSetFragment: the title bar, the duration seek bar and
 * its label, and the two alarm switches. The constructor fills the fragment's fields from the
 * given root view; unbind nulls them and may run only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class DriveSetFragment_ViewBinding implements Unbinder {
  private DriveSetFragment target;

  /**
   * Every id is required, so a missing view, or one of another type, makes the lookup fail with
   * the quoted field name before the fragment's own setup can use these fields.
   */
  @UiThread
  public DriveSetFragment_ViewBinding(com.ml.yunmonitord.ui.fragment.DriveSetFragment target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.alarmTimeSb = Utils.findRequiredViewAsType(source, R.id.alarm_time_sb, "field 'alarmTimeSb'", SeekBar.class);
    target.audibleAlarmSw = Utils.findRequiredViewAsType(source, R.id.audible_alarm_sw, "field 'audibleAlarmSw'", Switch.class);
    target.lightAlarmSw = Utils.findRequiredViewAsType(source, R.id.light_alarm_sw, "field 'lightAlarmSw'", Switch.class);
    target.alarmTimeNow = Utils.findRequiredViewAsType(source, R.id.alarm_time_now, "field 'alarmTimeNow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because the target reference is cleared before the fields.
    com.ml.yunmonitord.ui.fragment.DriveSetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.alarmTimeSb = null;
    target.audibleAlarmSw = null;
    target.lightAlarmSw = null;
    target.alarmTimeNow = null;
  }
}
