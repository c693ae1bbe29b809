/*
 * Looks up four views from the inflated fragment layout by resource id and stores each in a field
 * of DeviceGroupModifyFragment, then clears those fields again in unbind. The constructor needs
 * the view tree to exist already, and unbind may be called only once for each binding.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class DeviceGroupModifyFragment_ViewBinding implements Unbinder {
  private DeviceGroupModifyFragment target;

  @UiThread
  public DeviceGroupModifyFragment_ViewBinding(DeviceGroupModifyFragment target, View source) {
    this.target = target;

    // Each lookup throws, with a message naming the quoted field, when the id is missing from the
    // layout or the view is not of the requested class, so a broken layout shows up at bind time.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.group_modify_et, "field 'mEditText'", EditText.class);
    target.mChLinearLayout = Utils.findRequiredViewAsType(source, R.id.group_modify_ly, "field 'mChLinearLayout'", LinearLayout.class);
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.group_modify_back, "field 'mBackView'", ImageView.class);
    target.mCompleteTextView = Utils.findRequiredViewAsType(source, R.id.group_modify_complete, "field 'mCompleteTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceGroupModifyFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mChLinearLayout = null;
    target.mBackView = null;
    target.mCompleteTextView = null;
  }
}
