/*
 * Connects the title bar and QR image fields of ShareDeviceShowQRFragment to views found by id,
 * and nulls them in unbind. A missing or wrongly typed view throws at construction. A second
 * unbind throws IllegalStateException because target is already null.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class ShareDeviceShowQRFragment_ViewBinding implements Unbinder {
  private ShareDeviceShowQRFragment target;

  @UiThread
  public ShareDeviceShowQRFragment_ViewBinding(ShareDeviceShowQRFragment target, View source) {
    this.target = target;

    target.shareDeviceShowQrLayoutTitle = Utils.findRequiredViewAsType(source, R.id.share_device_show_qr_layout_title, "field 'shareDeviceShowQrLayoutTitle'", TitleView.class);
    target.shareDeviceShowQrLayoutQrimage = Utils.findRequiredViewAsType(source, R.id.share_device_show_qr_layout_qrimage, "field 'shareDeviceShowQrLayoutQrimage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDeviceShowQRFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call fail.
    this.target = null;

    target.shareDeviceShowQrLayoutTitle = null;
    target.shareDeviceShowQrLayoutQrimage = null;
  }
}
