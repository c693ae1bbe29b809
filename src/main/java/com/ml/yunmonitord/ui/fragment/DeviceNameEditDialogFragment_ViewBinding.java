/*
 * Binds the dialog's seven view fields from its inflated view by resource id, then releases them
 * on unbind. The constructor must run before initCreat touches any field, and unbind may run only
 * once per binding.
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

public class DeviceNameEditDialogFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null means the bindings are already cleared.
     */
    private DeviceNameEditDialogFragment target;

    @UiThread
    public DeviceNameEditDialogFragment_ViewBinding(DeviceNameEditDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another class. The
        // quoted field name is used in that error message.
        target.deviceNameEditCancle = Utils.findRequiredViewAsType(source, R.id.device_name_edit_cancle, "field 'deviceNameEditCancle'", TextView.class);
        target.deviceNameSelectIcon = Utils.findRequiredViewAsType(source, R.id.device_name_select_icon, "field 'deviceNameSelectIcon'", ImageView.class);
        target.deviceNameSelectTv = Utils.findRequiredViewAsType(source, R.id.device_name_select_tv, "field 'deviceNameSelectTv'", TextView.class);
        target.deviceNameEditSure = Utils.findRequiredViewAsType(source, R.id.device_name_edit_sure, "field 'deviceNameEditSure'", TextView.class);
        target.deviceNameText = Utils.findRequiredViewAsType(source, R.id.device_name_text, "field 'deviceNameText'", TextView.class);
        target.deviceNameEditEditName = Utils.findRequiredViewAsType(source, R.id.device_name_edit_edit_name, "field 'deviceNameEditEditName'", EditText.class);
        target.device_name_edit_clear = Utils.findRequiredViewAsType(source, R.id.device_name_edit_clear, "field 'device_name_edit_clear'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceNameEditDialogFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from keeping references to views that have been
        // torn down.
        target.deviceNameEditCancle = null;
        target.deviceNameSelectIcon = null;
        target.deviceNameSelectTv = null;
        target.deviceNameEditSure = null;
        target.deviceNameText = null;
        target.deviceNameEditEditName = null;
        target.device_name_edit_clear = null;

    }
}
