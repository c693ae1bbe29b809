/*
 * Links the dialog's five view fields to views found by id in the inflated layout, and clears them
 * again on unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class SetEditDialogFragment_ViewBinding implements Unbinder {
  private SetEditDialogFragment target;

  @UiThread
  public SetEditDialogFragment_ViewBinding(SetEditDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong class; the
    // quoted field name is used in that error message.
    target.deviceNameEditCancle = Utils.findRequiredViewAsType(source, R.id.device_name_edit_cancle, "field 'deviceNameEditCancle'", TextView.class);
    target.deviceNameEditSure = Utils.findRequiredViewAsType(source, R.id.device_name_edit_sure, "field 'deviceNameEditSure'", TextView.class);
    target.deviceNameText = Utils.findRequiredViewAsType(source, R.id.device_name_text, "field 'deviceNameText'", TextView.class);
    target.deviceNameEditEditName = Utils.findRequiredViewAsType(source, R.id.device_name_edit_edit_name, "field 'deviceNameEditEditName'", EditText.class);
    target.device_name_edit_clear = Utils.findRequiredViewAsType(source, R.id.device_name_edit_clear, "field 'device_name_edit_clear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetEditDialogFragment target = this.target;
    // unbind works only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping the views after its view is destroyed.
    target.deviceNameEditCancle = null;
    target.deviceNameEditSure = null;
    target.deviceNameText = null;
    target.deviceNameEditEditName = null;
    target.device_name_edit_clear = null;
  }
}
