/*
 * Binds the confirm dialog's message and its sure and cancel buttons by id, and clears them in
 * unbind. SureCancleBigDialogFragment's binder extends this one, calling this constructor first
 * and this unbind last, which the CallSuper marking requires of overrides.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class SureCancleDialogFragment_ViewBinding implements Unbinder {
  /**
   * Private to this binder; a subclass binder keeps its own reference.
   */
  private SureCancleDialogFragment target;

  @UiThread
  public SureCancleDialogFragment_ViewBinding(SureCancleDialogFragment target, View source) {
    this.target = target;

    target.sureCancleDialogLayoutContent = Utils.findRequiredViewAsType(source, R.id.sure_cancle_dialog_layout_content, "field 'sureCancleDialogLayoutContent'", TextView.class);
    target.sureCancleDialogLayoutSure = Utils.findRequiredViewAsType(source, R.id.sure_cancle_dialog_layout_sure, "field 'sureCancleDialogLayoutSure'", TextView.class);
    target.sureCancleDialogLayoutCancle = Utils.findRequiredViewAsType(source, R.id.sure_cancle_dialog_layout_cancle, "field 'sureCancleDialogLayoutCancle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SureCancleDialogFragment target = this.target;
    // Throws on a second unbind, including one reached through a subclass's super call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sureCancleDialogLayoutContent = null;
    target.sureCancleDialogLayoutSure = null;
    target.sureCancleDialogLayoutCancle = null;
  }
}
