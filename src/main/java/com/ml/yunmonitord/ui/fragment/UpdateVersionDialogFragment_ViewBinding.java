/*
 * ButterKnife binding of the update dialog: the constructor finds each of the four views in source
 * by id, casts it to TextView and stores it in the fragment's field, failing at once if a view is
 * missing from the layout. unbind nulls those fields and forgets the fragment.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class UpdateVersionDialogFragment_ViewBinding implements Unbinder {
  private UpdateVersionDialogFragment target;

  @UiThread
  public UpdateVersionDialogFragment_ViewBinding(UpdateVersionDialogFragment target, View source) {
    this.target = target;

    target.dialogUpdateVersionTitle = Utils.findRequiredViewAsType(source, R.id.dialog_update_version_title, "field 'dialogUpdateVersionTitle'", TextView.class);
    target.dialogUpdateVersionLog = Utils.findRequiredViewAsType(source, R.id.dialog_update_version_log, "field 'dialogUpdateVersionLog'", TextView.class);
    target.dialogUpdateVersionUpdateLater = Utils.findRequiredViewAsType(source, R.id.dialog_update_version_update_later, "field 'dialogUpdateVersionUpdateLater'", TextView.class);
    target.dialogUpdateVersionUpdate = Utils.findRequiredViewAsType(source, R.id.dialog_update_version_update, "field 'dialogUpdateVersionUpdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateVersionDialogFragment target = this.target;
    // A second unbind throws, as the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first keeps this binder from holding the fragment after unbinding.
    this.target = null;

    target.dialogUpdateVersionTitle = null;
    target.dialogUpdateVersionLog = null;
    target.dialogUpdateVersionUpdateLater = null;
    target.dialogUpdateVersionUpdate = null;
  }
}
