/*
 * Binds the views of AddDeviceFragment's layout to the fragment's fields, and clears them again.
 * The constructor finds each required view by id inside the source view, casts it to the expected
 * widget type and stores it in the matching field of the target. unbind reverses this by nulling
 * those same fields and dropping the target. It may run only once per binding, so the constructor
 * must come first and unbind only once after it.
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

public class AddDeviceFragment_ViewBinding implements Unbinder {

    /**
     * Fragment that receives the views; unbind sets it to null, and that null is also how a
     * repeated unbind is detected.
     */
    private AddDeviceFragment target;

    /**
     * Each lookup searches source for the id and casts the view to the given class; the quoted
     * field text is used only in the error raised when the view is absent or of another type, so a
     * layout missing any of these ids fails here instead of leaving a null field.
     */
    @UiThread
    public AddDeviceFragment_ViewBinding(AddDeviceFragment target, View source) {
        this.target = target;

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
        AddDeviceFragment target = this.target;
        // A second call finds target already null and throws, because the first call has cleared
        // it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so the binding no longer holds
        // the fragment once this returns.
        this.target = null;

        // Nulling every bound view keeps the old view hierarchy from staying reachable through the
        // fragment; the fields must not be used after this until they are bound again.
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
