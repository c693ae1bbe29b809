/*
 * Connects the views of the LAN QR step to their fields in AddDeviceLANQRFragment and later
 * releases them. The constructor looks up each view in source by id through ButterKnife and casts
 * it to the field's type. unbind clears the same fields so the fragment stops holding the views,
 * and it may run only once.
 */
package com.ml.yunmonitord.ui.fragment.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceLANQRFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the binding as already cleared.
   */
  private AddDeviceLANQRFragment target;

  @UiThread
  public AddDeviceLANQRFragment_ViewBinding(AddDeviceLANQRFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids fails here instead of leaving
    // a null field.
    target.addDeviceMethodQr = Utils.findRequiredViewAsType(source, R.id.add_deicce_lan_qr_layout_im, "field 'addDeviceMethodQr'", ImageView.class);
    target.adddeviceLanTitle = Utils.findRequiredViewAsType(source, R.id.add_deicce_lan_qr_layout_title, "field 'adddeviceLanTitle'", TitleView.class);
    target.adddeviceLanTv = Utils.findRequiredViewAsType(source, R.id.add_deicce_lan_qr_layout_tv, "field 'adddeviceLanTv'", TextView.class);
    target.addDeicceLanQrLayoutTv3 = Utils.findRequiredViewAsType(source, R.id.add_deicce_lan_qr_layout_tv3, "field 'addDeicceLanQrLayoutTv3'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceLANQRFragment target = this.target;
    // A second call to unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addDeviceMethodQr = null;
    target.adddeviceLanTitle = null;
    target.adddeviceLanTv = null;
    target.addDeicceLanQrLayoutTv3 = null;
    target.next = null;
  }
}
