/*
 * Butter Knife binding for FirmwareUpgradeDialogFragment. The constructor looks up the title, the
 * progress bar, the percentage text and the button in the inflated view and assigns them to the
 * dialog's fields, and unbind nulls those fields. A binding can be unbound only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class FirmwareUpgradeDialogFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null means the bindings are already cleared.
   */
  private FirmwareUpgradeDialogFragment target;

  @UiThread
  public FirmwareUpgradeDialogFragment_ViewBinding(FirmwareUpgradeDialogFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the view id is missing from the layout or has another type.
    target.mProgressDialogTitle = Utils.findRequiredViewAsType(source, R.id.upgrade_loading_title, "field 'mProgressDialogTitle'", TextView.class);
    target.progressDialogProgress = Utils.findRequiredViewAsType(source, R.id.upgrade_loading_progressBar, "field 'progressDialogProgress'", ProgressBar.class);
    target.progressDialogProgressValue = Utils.findRequiredViewAsType(source, R.id.upgrade_loading_progressValue, "field 'progressDialogProgressValue'", TextView.class);
    target.progressDialogSure = Utils.findRequiredViewAsType(source, R.id.upgrade_loading_sure, "field 'progressDialogSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmwareUpgradeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call throws IllegalStateException.
    this.target = null;

    target.mProgressDialogTitle = null;
    target.progressDialogProgress = null;
    target.progressDialogProgressValue = null;
    target.progressDialogSure = null;
  }
}
