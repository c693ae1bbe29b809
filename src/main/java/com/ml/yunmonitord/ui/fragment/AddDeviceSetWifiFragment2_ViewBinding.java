/*
 * Binds the eight annotated views of AddDeviceSetWifiFragment2 from its layout and clears them
 * again. The constructor looks up each view by id and assigns it to the fragment's field.
 * findRequiredViewAsType fails with an exception naming the field if the view is missing or has
 * another type. unbind sets every field to null and can run only once per binding.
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
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceSetWifiFragment2_ViewBinding implements Unbinder {
  private AddDeviceSetWifiFragment2 target;

  @UiThread
  public AddDeviceSetWifiFragment2_ViewBinding(AddDeviceSetWifiFragment2 target, View source) {
    this.target = target;

    // Every id here must exist in fragment_add_device_set_wifi_layout2 with the type named;
    // otherwise binding fails when the view is created.
    target.addDeviceSetWifiLayoutTitle = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_title, "field 'addDeviceSetWifiLayoutTitle'", TitleView.class);
    target.addDeviceSetWifiLayoutTv2 = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_tv2, "field 'addDeviceSetWifiLayoutTv2'", TextView.class);
    target.addDeviceSetWifiLayoutWifiName = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_wifi_name, "field 'addDeviceSetWifiLayoutWifiName'", EditText.class);
    target.addDeviceSetWifiLayoutWifiPassword = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_wifi_password, "field 'addDeviceSetWifiLayoutWifiPassword'", EditText.class);
    target.addDeviceSetWifiLayoutShowWifiPassword = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_show_wifi_password, "field 'addDeviceSetWifiLayoutShowWifiPassword'", ImageView.class);
    target.addDeviceSetWifiLayoutSearchWifi = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_search_wifi, "field 'addDeviceSetWifiLayoutSearchWifi'", ImageView.class);
    target.addDeviceSetWifiLayoutCheckWifi = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_check_wifi, "field 'addDeviceSetWifiLayoutCheckWifi'", TextView.class);
    target.addDeviceSetWifiLayoutNext = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_next, "field 'addDeviceSetWifiLayoutNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceSetWifiFragment2 target = this.target;
    // A second unbind call throws instead of silently doing nothing, because target was cleared on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, which is why checkwifiPassWord tests the
    // password field before writing to it.
    target.addDeviceSetWifiLayoutTitle = null;
    target.addDeviceSetWifiLayoutTv2 = null;
    target.addDeviceSetWifiLayoutWifiName = null;
    target.addDeviceSetWifiLayoutWifiPassword = null;
    target.addDeviceSetWifiLayoutShowWifiPassword = null;
    target.addDeviceSetWifiLayoutSearchWifi = null;
    target.addDeviceSetWifiLayoutCheckWifi = null;
    target.addDeviceSetWifiLayoutNext = null;
  }
}
