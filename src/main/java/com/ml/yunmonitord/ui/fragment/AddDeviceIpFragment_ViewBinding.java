/*
 * Binds the title view and the child frame of AddDeviceIpFragment's layout to its fields by id and
 * type, and unbind nulls them again. The constructor must run before unbind, and unbind may run
 * only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceIpFragment_ViewBinding implements Unbinder {

    private AddDeviceIpFragment target;

    @UiThread
    public AddDeviceIpFragment_ViewBinding(AddDeviceIpFragment target, View source) {
        this.target = target;

        target.addDeviceIpLayoutTitle = Utils.findRequiredViewAsType(source, R.id.add_device_ip_layout_title, "field 'addDeviceIpLayoutTitle'", TitleView.class);
        target.addDeviceIpLayoutFl = Utils.findRequiredViewAsType(source, R.id.add_device_ip_layout_fl, "field 'addDeviceIpLayoutFl'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddDeviceIpFragment target = this.target;
        // A second call throws, because the first call already cleared target; the fragment's
        // views must not be used after this.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addDeviceIpLayoutTitle = null;
        target.addDeviceIpLayoutFl = null;
    }
}
