/*
 * Binds the fragment's title and five method cards to their view ids, and clears them again on
 * unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceLANFragment_ViewBinding implements Unbinder {
    private AddDeviceLANFragment target;

    @UiThread
    public AddDeviceLANFragment_ViewBinding(AddDeviceLANFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when a view is missing or has the wrong type, naming the
        // field in the message, so a layout change fails at bind time.
        target.adddeviceLanTitle = Utils.findRequiredViewAsType(source, R.id.adddevice_lan_title, "field 'adddeviceLanTitle'", TitleView.class);
        target.addDeviceMethodQr = Utils.findRequiredViewAsType(source, R.id.add_device_method_qr, "field 'addDeviceMethodQr'", CardView.class);
        target.addDeviceMethodWifi = Utils.findRequiredViewAsType(source, R.id.add_device_method_wifi, "field 'addDeviceMethodWifi'", CardView.class);
        target.addDeviceMethodSerial = Utils.findRequiredViewAsType(source, R.id.add_device_method_serial, "field 'addDeviceMethodSerial'", CardView.class);
        target.addDeviceMethodIp = Utils.findRequiredViewAsType(source, R.id.add_device_method_ip, "field 'addDeviceMethodIp'", CardView.class);
        target.addDeviceMethodCardMachine = Utils.findRequiredViewAsType(source, R.id.add_device_method_card_machine, "field 'addDeviceMethodCardMachine'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddDeviceLANFragment target = this.target;
        // A second unbind throws because target was cleared by the first. After unbind the
        // fragment's view fields are null, so no view code may run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adddeviceLanTitle = null;
        target.addDeviceMethodQr = null;
        target.addDeviceMethodWifi = null;
        target.addDeviceMethodSerial = null;
        target.addDeviceMethodIp = null;
        target.addDeviceMethodCardMachine = null;
    }
}
