/*
 * Looks up the title view and QR image of AppShareFragment by id and stores them in its fields;
 * unbind sets both to null.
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

public class AppShareFragment_ViewBinding implements Unbinder {
  private AppShareFragment target;

  @UiThread
  public AppShareFragment_ViewBinding(AppShareFragment target, View source) {
    this.target = target;

    target.shareDeviceShowQrLayoutTitle = Utils.findRequiredViewAsType(source, R.id.share_device_show_qr_layout_title, "field 'shareDeviceShowQrLayoutTitle'", TitleView.class);
    target.shareDeviceShowQrLayoutQrimage = Utils.findRequiredViewAsType(source, R.id.share_device_show_qr_layout_qrimage, "field 'shareDeviceShowQrLayoutQrimage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppShareFragment target = this.target;
    // A second unbind throws, and the target is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareDeviceShowQrLayoutTitle = null;
    target.shareDeviceShowQrLayoutQrimage = null;
  }
}
