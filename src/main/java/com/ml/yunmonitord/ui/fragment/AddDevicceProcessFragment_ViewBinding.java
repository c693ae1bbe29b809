/*
 * Assigns the process fragment's five view fields from the inflated layout by id and sets them
 * back to null on unbind. Each lookup is required, so a missing view or one of the wrong type
 * fails at bind time, and the error names the field.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.CircleProgressView;
import com.ml.yunmonitord.view.TitleView;

public class AddDevicceProcessFragment_ViewBinding implements Unbinder {
    /**
     * The fragment stays held until unbind. A null value marks the bindings as already cleared.
     */
    private AddDevicceProcessFragment target;

    @UiThread
    public AddDevicceProcessFragment_ViewBinding(AddDevicceProcessFragment target, View source) {
        this.target = target;

        target.addDeviceSetWifiLayoutTitle = Utils.findRequiredViewAsType(source, R.id.add_device_process_layout_title, "field 'addDeviceSetWifiLayoutTitle'", TitleView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.add_device_process_layout_circleprogressview, "field 'progressView'", CircleProgressView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.add_device_process_layout_tv2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.add_device_process_layout_tv3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.add_device_process_layout_tv4, "field 'tv4'", TextView.class);
    }

    /**
     * A second call throws, because target is set to null before the fields are cleared. After
     * this the fragment's view fields are null, which is why stopProgressFail checks them.
     */
    @CallSuper
    @Override
    public void unbind() {
        AddDevicceProcessFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addDeviceSetWifiLayoutTitle = null;
        target.progressView = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
    }
}
