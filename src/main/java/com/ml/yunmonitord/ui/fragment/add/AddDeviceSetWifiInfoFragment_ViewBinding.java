/*
 * Binds the views of the Wi-Fi info layout to the fields of an AddDeviceSetWifiInfoFragment and
 * later releases them. The constructor looks up each view by resource id inside source and stores
 * it on target. unbind clears those fields and the stored target, so each binding can be unbound
 * once.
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

public class AddDeviceSetWifiInfoFragment_ViewBinding implements Unbinder {
    private AddDeviceSetWifiInfoFragment target;

    @UiThread
    public AddDeviceSetWifiInfoFragment_ViewBinding(AddDeviceSetWifiInfoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when source has no view with the id
        // or the view is not of the given class; the quoted field name is used only in that error
        // message.
        target.addDeviceSetWifiLayoutTitle = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_title, "field 'addDeviceSetWifiLayoutTitle'", TitleView.class);
        target.addDeviceSetWifiLayoutTv2 = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_tv2, "field 'addDeviceSetWifiLayoutTv2'", TextView.class);
        target.addDeviceSetWifiLayoutWifiName = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_wifi_name, "field 'addDeviceSetWifiLayoutWifiName'", EditText.class);
        target.addDeviceSetWifiLayoutWifiPassword = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_wifi_password, "field 'addDeviceSetWifiLayoutWifiPassword'", EditText.class);
        target.addDeviceSetWifiLayoutCheckWifi = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_check_wifi, "field 'addDeviceSetWifiLayoutCheckWifi'", TextView.class);
        target.addDeviceSetWifiLayoutNext = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_next, "field 'addDeviceSetWifiLayoutNext'", TextView.class);
        // The field addDeviceSetWifiLayoutFind takes the view with id
        // add_device_set_wifi_layout_no_find, so the field name and the id differ here.
        target.addDeviceSetWifiLayoutFind = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_no_find, "field 'addDeviceSetWifiLayoutFind'", TextView.class);
        target.addDeviceSetWifiLayoutWifiNameIm = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_wifi_name_im, "field 'addDeviceSetWifiLayoutWifiNameIm'", ImageView.class);
        target.addDeviceSetWifiLayoutWifiPasswordIm = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_wifi_password_im, "field 'addDeviceSetWifiLayoutWifiPasswordIm'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddDeviceSetWifiInfoFragment target = this.target;
        // A second unbind fails at this check, because the first call cleared target before it
        // nulled the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field drops the fragment's references to the destroyed layout; any
        // field bound in the constructor needs a matching line here.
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
