/*
 * Connects an AddDeviceFailFragment to its layout. The constructor finds five required views in
 * the source view (title, error message, error code, account row and account text) and assigns
 * them to the fragment's fields. A missing view or one of the wrong type makes the lookup fail
 * during construction. unbind sets the same five fields back to null.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceFailFragment_ViewBinding implements Unbinder {
  private AddDeviceFailFragment target;

  @UiThread
  public AddDeviceFailFragment_ViewBinding(AddDeviceFailFragment target, View source) {
    this.target = target;

    target.adddeviceFailLayoutTitle = Utils.findRequiredViewAsType(source, R.id.adddevice_fail_layout_title, "field 'adddeviceFailLayoutTitle'", TitleView.class);
    target.adddeviceFailLayoutErrorMsg = Utils.findRequiredViewAsType(source, R.id.adddevice_fail_layout_error_msg, "field 'adddeviceFailLayoutErrorMsg'", TextView.class);
    target.adddeviceFailLayoutErrorCode = Utils.findRequiredViewAsType(source, R.id.adddevice_fail_layout_error_code, "field 'adddeviceFailLayoutErrorCode'", TextView.class);
    target.addDeviceFailLayoutBindUserAccount = Utils.findRequiredViewAsType(source, R.id.adddevice_fail_layout_bind_user_account, "field 'addDeviceFailLayoutBindUserAccount'", LinearLayout.class);
    target.addDeviceFailBindUserAccount = Utils.findRequiredViewAsType(source, R.id.adddevice_fail_bind_user_account, "field 'addDeviceFailBindUserAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceFailFragment target = this.target;
    // A second call throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind sees null and throws.
    this.target = null;

    target.adddeviceFailLayoutTitle = null;
    target.adddeviceFailLayoutErrorMsg = null;
    target.adddeviceFailLayoutErrorCode = null;
    target.addDeviceFailLayoutBindUserAccount = null;
    target.addDeviceFailBindUserAccount = null;
  }
}
