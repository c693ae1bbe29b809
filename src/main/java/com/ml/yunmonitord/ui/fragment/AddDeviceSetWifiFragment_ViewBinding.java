/*
 * Binds the nine annotated views of AddDeviceSetWifiFragment to its layout and clears them again.
 * This fragment has the title, label, name, password, check and next views that the second Wi-Fi
 * fragment also has. Instead of the show-password and search icons, it has a "no find" text view
 * and icons for the name and password rows. unbind nulls every field and can run only once per
 * binding.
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

public class AddDeviceSetWifiFragment_ViewBinding implements Unbinder {
  private AddDeviceSetWifiFragment target;

  @UiThread
  public AddDeviceSetWifiFragment_ViewBinding(AddDeviceSetWifiFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in the inflated layout with the stated type, and
    // otherwise fails with an exception naming the field.
    target.addDeviceSetWifiLayoutTitle = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_title, "field 'addDeviceSetWifiLayoutTitle'", TitleView.class);
    target.addDeviceSetWifiLayoutTv2 = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_tv2, "field 'addDeviceSetWifiLayoutTv2'", TextView.class);
    target.addDeviceSetWifiLayoutWifiName = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_wifi_name, "field 'addDeviceSetWifiLayoutWifiName'", EditText.class);
    target.addDeviceSetWifiLayoutWifiPassword = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_wifi_password, "field 'addDeviceSetWifiLayoutWifiPassword'", EditText.class);
    target.addDeviceSetWifiLayoutCheckWifi = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_check_wifi, "field 'addDeviceSetWifiLayoutCheckWifi'", TextView.class);
    target.addDeviceSetWifiLayoutNext = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_next, "field 'addDeviceSetWifiLayoutNext'", TextView.class);
    // The field name addDeviceSetWifiLayoutFind is bound to the id
    // add_device_set_wifi_layout_no_find, so the two names differ.
    target.addDeviceSetWifiLayoutFind = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_no_find, "field 'addDeviceSetWifiLayoutFind'", TextView.class);
    target.addDeviceSetWifiLayoutWifiNameIm = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_wifi_name_im, "field 'addDeviceSetWifiLayoutWifiNameIm'", ImageView.class);
    target.addDeviceSetWifiLayoutWifiPasswordIm = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_wifi_password_im, "field 'addDeviceSetWifiLayoutWifiPasswordIm'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceSetWifiFragment target = this.target;
    // target is nulled on the first unbind, so a repeated call is reported as an error rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references lets the fragment's views be collected once its view is gone; the
    // fragment must not touch them after this point.
    target.addDeviceSetWifiLayoutTitle = null;
    target.addDeviceSetWifiLayoutTv2 = null;
    target.addDeviceSetWifiLayoutWifiName = null;
    target.addDeviceSetWifiLayoutWifiPassword = null;
    target.addDeviceSetWifiLayoutCheckWifi = null;
    target.addDeviceSetWifiLayoutNext = null;
    target.addDeviceSetWifiLayoutFind = null;
    target.addDeviceSetWifiLayoutWifiNameIm = null;
    target.addDeviceSetWifiLayoutWifiPasswordIm = null;
  }
}
