/*
 * Attaches a SureCancleDialogHasInterfaceFragment to its layout. The constructor finds the
 * content, sure and cancel text views under source and stores them in the fragment's fields.
 * unbind sets those fields back to null.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class SureCancleDialogHasInterfaceFragment_ViewBinding implements Unbinder {
  private SureCancleDialogHasInterfaceFragment target;

  @UiThread
  public SureCancleDialogHasInterfaceFragment_ViewBinding(SureCancleDialogHasInterfaceFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if this id is missing under source or is not a TextView, and
    // names the field in the message.
    target.sureCancleDialogLayoutContent = Utils.findRequiredViewAsType(source, R.id.sure_cancle_dialog_layout_content, "field 'sureCancleDialogLayoutContent'", TextView.class);
    target.sureCancleDialogLayoutSure = Utils.findRequiredViewAsType(source, R.id.sure_cancle_dialog_layout_sure, "field 'sureCancleDialogLayoutSure'", TextView.class);
    target.sureCancleDialogLayoutCancle = Utils.findRequiredViewAsType(source, R.id.sure_cancle_dialog_layout_cancle, "field 'sureCancleDialogLayoutCancle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SureCancleDialogHasInterfaceFragment target = this.target;
    // target is cleared before the fields, so a second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sureCancleDialogLayoutContent = null;
    target.sureCancleDialogLayoutSure = null;
    target.sureCancleDialogLayoutCancle = null;
  }
}
