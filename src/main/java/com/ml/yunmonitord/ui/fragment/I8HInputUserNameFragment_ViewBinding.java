/*
 * Looks up the four dialog views of I8HInputUserNameFragment by id in a root view and stores them
 * in its fields, then clears them again in unbind. Each lookup fails if the id is missing or the
 * view has the wrong type, and the quoted field name appears in the error message. unbind works
 * only once: a second call throws IllegalStateException because the target has already been set to
 * null.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class I8HInputUserNameFragment_ViewBinding implements Unbinder {
    private I8HInputUserNameFragment target;

    @UiThread
    public I8HInputUserNameFragment_ViewBinding(I8HInputUserNameFragment target, View source) {
        this.target = target;

        target.uName = Utils.findRequiredViewAsType(source, R.id.sure_cancle_dialog_layout_uname, "field 'uName'", EditText.class);
        target.sureCancleDialogLayoutCancle = Utils.findRequiredViewAsType(source, R.id.sure_cancle_dialog_layout_cancle, "field 'sureCancleDialogLayoutCancle'", TextView.class);
        target.sureCancleDialogLayoutSure = Utils.findRequiredViewAsType(source, R.id.sure_cancle_dialog_layout_sure, "field 'sureCancleDialogLayoutSure'", TextView.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.sure_cancle_dialog_layout_password, "field 'password'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        I8HInputUserNameFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind is caught by the null
        // check above.
        this.target = null;

        target.uName = null;
        target.sureCancleDialogLayoutCancle = null;
        target.sureCancleDialogLayoutSure = null;
        target.password = null;
    }
}
