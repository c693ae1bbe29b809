/*
 * View binding for the serial-number add screen in the Butter Knife pattern: the constructor looks
 * up ten views by id in the inflated layout and assigns them to the fragment's fields, and unbind
 * sets those same fields back to null. unbind works once per binding.
 */
package com.ml.yunmonitord.ui.fragment.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceForSerialNumberFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the binding as already cleared.
   */
  private AddDeviceForSerialNumberFragment target;

  @UiThread
  public AddDeviceForSerialNumberFragment_ViewBinding(AddDeviceForSerialNumberFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted field name appears in that error.
    target.adddeviceLayoutTitle = Utils.findRequiredViewAsType(source, R.id.adddevice_layout_title, "field 'adddeviceLayoutTitle'", TitleView.class);
    target.adddeviceLayoutProductKey = Utils.findRequiredViewAsType(source, R.id.adddevice_layout_product_key, "field 'adddeviceLayoutProductKey'", EditText.class);
    target.adddeviceLayoutProductScan = Utils.findRequiredViewAsType(source, R.id.adddevice_layout_product_scan, "field 'adddeviceLayoutProductScan'", ImageView.class);
    target.adddeviceLayoutNoProductKeyFound = Utils.findRequiredViewAsType(source, R.id.adddevice_layout_no_product_key_found, "field 'adddeviceLayoutNoProductKeyFound'", TextView.class);
    target.adddeviceLayoutDeviceName = Utils.findRequiredViewAsType(source, R.id.adddevice_layout_device_name, "field 'adddeviceLayoutDeviceName'", EditText.class);
    target.adddeviceLayoutNoDeviceNameFound = Utils.findRequiredViewAsType(source, R.id.adddevice_layout_no_device_name_found, "field 'adddeviceLayoutNoDeviceNameFound'", TextView.class);
    target.adddeviceLayoutDeviceNickname = Utils.findRequiredViewAsType(source, R.id.adddevice_layout_device_nickname, "field 'adddeviceLayoutDeviceNickname'", EditText.class);
    target.adddeviceLayoutDeviceNicknameFunction = Utils.findRequiredViewAsType(source, R.id.adddevice_layout_device_nickname_function, "field 'adddeviceLayoutDeviceNicknameFunction'", TextView.class);
    target.adddeviceLayoutAddSure = Utils.findRequiredViewAsType(source, R.id.adddevice_layout_add_sure, "field 'adddeviceLayoutAddSure'", TextView.class);
    target.adddeviceLayoutSearchLan = Utils.findRequiredViewAsType(source, R.id.adddevice_layout_search_lan, "field 'adddeviceLayoutSearchLan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceForSerialNumberFragment target = this.target;
    // A second unbind fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the views be released once the fragment's view is gone; fragment
    // code that touches them afterwards gets null.
    target.adddeviceLayoutTitle = null;
    target.adddeviceLayoutProductKey = null;
    target.adddeviceLayoutProductScan = null;
    target.adddeviceLayoutNoProductKeyFound = null;
    target.adddeviceLayoutDeviceName = null;
    target.adddeviceLayoutNoDeviceNameFound = null;
    target.adddeviceLayoutDeviceNickname = null;
    target.adddeviceLayoutDeviceNicknameFunction = null;
    target.adddeviceLayoutAddSure = null;
    target.adddeviceLayoutSearchLan = null;
  }
}
