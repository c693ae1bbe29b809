/*
 * Butter Knife binding for TimeChoiceDialogFragment. The constructor fills timePicker and
 * dialogSure from the inflated root, and unbind clears both fields and the target.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class TimeChoiceDialogFragment_ViewBinding implements Unbinder {
  private TimeChoiceDialogFragment target;

  @UiThread
  public TimeChoiceDialogFragment_ViewBinding(TimeChoiceDialogFragment target, View source) {
    this.target = target;

    // Throws if an id is absent or the view has the wrong type, so the layout must hold a
    // TimePicker and a TextView under these ids.
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", TimePicker.class);
    target.dialogSure = Utils.findRequiredViewAsType(source, R.id.dialog_sure, "field 'dialogSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeChoiceDialogFragment target = this.target;
    // target is nulled on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timePicker = null;
    target.dialogSure = null;
  }
}
