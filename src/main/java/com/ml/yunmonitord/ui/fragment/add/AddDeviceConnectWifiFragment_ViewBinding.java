/*
 * Links AddDeviceConnectWifiFragment's title view and two text views to the views in its layout.
 * The constructor finds each id in the source view and requires it to exist with the expected
 * type. unbind clears the target reference and sets the three fields to null, and a second unbind
 * throws IllegalStateException.
 */
package com.ml.yunmonitord.ui.fragment.add;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceConnectWifiFragment_ViewBinding implements Unbinder {
  private AddDeviceConnectWifiFragment target;

  @UiThread
  public AddDeviceConnectWifiFragment_ViewBinding(AddDeviceConnectWifiFragment target,
      View source) {
    this.target = target;

    // Each lookup passes a field description that appears in the error if a view is missing or of
    // the wrong type.
    target.addDeviceLanProcessLayoutTitle = Utils.findRequiredViewAsType(source, R.id.device_ap_layout_title, "field 'addDeviceLanProcessLayoutTitle'", TitleView.class);
    target.addDeviceLanProcessLayoutNext = Utils.findRequiredViewAsType(source, R.id.device_ap_layout_tv3, "field 'addDeviceLanProcessLayoutNext'", TextView.class);
    target.addDeviceLanProcessLayoutWhy = Utils.findRequiredViewAsType(source, R.id.device_ap_layout_tv4, "field 'addDeviceLanProcessLayoutWhy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceConnectWifiFragment target = this.target;
    // Clearing target before the fields means any later unbind on this object throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addDeviceLanProcessLayoutTitle = null;
    target.addDeviceLanProcessLayoutNext = null;
    target.addDeviceLanProcessLayoutWhy = null;
  }
}
