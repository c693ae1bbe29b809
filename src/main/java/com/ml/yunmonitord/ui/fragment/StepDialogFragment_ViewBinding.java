/*
 * Binds StepDialogFragment's step field to the HorizontalStepView with id R.id.step, and clears it
 * in unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.stepprogress.HorizontalStepView;

public class StepDialogFragment_ViewBinding implements Unbinder {
  private StepDialogFragment target;

  @UiThread
  public StepDialogFragment_ViewBinding(StepDialogFragment target, View source) {
    this.target = target;

    // Throws if R.id.step is missing from the layout or is not a HorizontalStepView.
    target.step = Utils.findRequiredViewAsType(source, R.id.step, "field 'step'", HorizontalStepView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepDialogFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.step = null;
  }
}
