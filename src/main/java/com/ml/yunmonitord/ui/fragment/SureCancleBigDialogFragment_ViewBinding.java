/*
 * Extends the base confirm-dialog binder with the title view: the super constructor binds content
 * and buttons, then the title is bound, and unbind clears the title before calling super.unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class SureCancleBigDialogFragment_ViewBinding extends SureCancleDialogFragment_ViewBinding {
  /**
   * Kept apart from the super binder's private reference, so each class checks and clears its own.
   */
  private SureCancleBigDialogFragment target;

  @UiThread
  public SureCancleBigDialogFragment_ViewBinding(SureCancleBigDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    target.sureCancleDialogLayoutTitle = Utils.findRequiredViewAsType(source, R.id.sure_cancle_dialog_layout_title, "field 'sureCancleDialogLayoutTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SureCancleBigDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sureCancleDialogLayoutTitle = null;

    super.unbind();
  }
}
