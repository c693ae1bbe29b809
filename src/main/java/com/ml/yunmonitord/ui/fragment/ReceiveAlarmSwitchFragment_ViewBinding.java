/*
 * Connects the fragment's three annotated view fields to the views with matching ids in the
 * inflated layout, and sets those fields back to null on unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class ReceiveAlarmSwitchFragment_ViewBinding implements Unbinder {
  private ReceiveAlarmSwitchFragment target;

  @UiThread
  public ReceiveAlarmSwitchFragment_ViewBinding(ReceiveAlarmSwitchFragment target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type; otherwise ButterKnife throws an error that
    // names the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.soundAlarmCl = Utils.findRequiredViewAsType(source, R.id.sound_alarm_cl, "field 'soundAlarmCl'", ConstraintLayout.class);
    target.im = Utils.findRequiredViewAsType(source, R.id.im, "field 'im'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveAlarmSwitchFragment target = this.target;
    // unbind can run only once. target is cleared first, so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.soundAlarmCl = null;
    target.im = null;
  }
}
