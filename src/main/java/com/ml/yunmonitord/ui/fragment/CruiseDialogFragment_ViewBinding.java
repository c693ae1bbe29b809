/*
 * Butter Knife binder that fills the cruise dialog's six view fields from the inflated layout and
 * clears them again on unbind. The constructor looks up each id in the source view and fails if a
 * view is missing or has the wrong type. unbind nulls the same fields and can run only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class CruiseDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held between construction and unbind; null marks the bindings as already cleared.
   */
  private CruiseDialogFragment target;

  @UiThread
  public CruiseDialogFragment_ViewBinding(CruiseDialogFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the exception raised when the id is absent or the view has
    // another type.
    target.cruiseDialogLayoutAddCruise = Utils.findRequiredViewAsType(source, R.id.cruise_dialog_layout_add_cruise, "field 'cruiseDialogLayoutAddCruise'", TextView.class);
    target.cruiseDialogLayoutDeletCruise = Utils.findRequiredViewAsType(source, R.id.cruise_dialog_layout_delet_cruise, "field 'cruiseDialogLayoutDeletCruise'", TextView.class);
    target.cruiseDialogLayoutInputPreset = Utils.findRequiredViewAsType(source, R.id.cruise_dialog_layout_input_preset, "field 'cruiseDialogLayoutInputPreset'", EditText.class);
    target.cruiseDialogLayoutInputCruiseTime = Utils.findRequiredViewAsType(source, R.id.cruise_dialog_layout_input_cruise_time, "field 'cruiseDialogLayoutInputCruiseTime'", EditText.class);
    target.cruiseDialogLayoutInputCruiseSpeed = Utils.findRequiredViewAsType(source, R.id.cruise_dialog_layout_input_cruise_speed, "field 'cruiseDialogLayoutInputCruiseSpeed'", EditText.class);
    target.cruiseDialogLayoutRl = Utils.findRequiredViewAsType(source, R.id.cruise_dialog_layout_rl, "field 'cruiseDialogLayoutRl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CruiseDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind throws instead of running
    // again.
    this.target = null;

    target.cruiseDialogLayoutAddCruise = null;
    target.cruiseDialogLayoutDeletCruise = null;
    target.cruiseDialogLayoutInputPreset = null;
    target.cruiseDialogLayoutInputCruiseTime = null;
    target.cruiseDialogLayoutInputCruiseSpeed = null;
    target.cruiseDialogLayoutRl = null;
  }
}
