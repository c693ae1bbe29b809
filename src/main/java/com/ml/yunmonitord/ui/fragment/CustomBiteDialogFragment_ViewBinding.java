/*
 * Butter Knife binder that assigns the custom bit rate dialog's seven view fields from its
 * inflated layout and nulls them on unbind. Each lookup throws an exception naming the field if
 * the id is absent or the view has another type. unbind can be used once, because it clears the
 * target before the fields.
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

public class CustomBiteDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private CustomBiteDialogFragment target;

  @UiThread
  public CustomBiteDialogFragment_ViewBinding(CustomBiteDialogFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when this view cannot be found or cast.
    target.deviceNameEditCancle = Utils.findRequiredViewAsType(source, R.id.device_name_edit_cancle, "field 'deviceNameEditCancle'", TextView.class);
    target.deviceNameEditSure = Utils.findRequiredViewAsType(source, R.id.device_name_edit_sure, "field 'deviceNameEditSure'", TextView.class);
    target.deviceNameText = Utils.findRequiredViewAsType(source, R.id.device_name_text, "field 'deviceNameText'", TextView.class);
    target.deviceNameEditEditName = Utils.findRequiredViewAsType(source, R.id.device_name_edit_edit_name, "field 'deviceNameEditEditName'", EditText.class);
    target.deviceNameEditClear = Utils.findRequiredViewAsType(source, R.id.device_name_edit_clear, "field 'deviceNameEditClear'", ImageView.class);
    target.deviceNameSelectIcon = Utils.findRequiredViewAsType(source, R.id.device_name_select_icon, "field 'deviceNameSelectIcon'", ImageView.class);
    target.deviceNameSelectTv = Utils.findRequiredViewAsType(source, R.id.device_name_select_tv, "field 'deviceNameSelectTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomBiteDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means a repeated unbind throws IllegalStateException instead of
    // nulling fields again.
    this.target = null;

    target.deviceNameEditCancle = null;
    target.deviceNameEditSure = null;
    target.deviceNameText = null;
    target.deviceNameEditEditName = null;
    target.deviceNameEditClear = null;
    target.deviceNameSelectIcon = null;
    target.deviceNameSelectTv = null;
  }
}
