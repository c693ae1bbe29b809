/*
 * Connects AddDeviceLANQRFragment's four annotated view fields to views found by id in the
 * inflated layout, and clears them again on unbind.
 */
package com.ml.yunmonitord.ui.fragment;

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
  private AddDeviceLANQRFragment target;

  @UiThread
  public AddDeviceLANQRFragment_ViewBinding(AddDeviceLANQRFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so the
    // layout must contain all four views.
    target.addDeviceMethodQr = Utils.findRequiredViewAsType(source, R.id.add_deicce_lan_qr_layout_im, "field 'addDeviceMethodQr'", ImageView.class);
    target.adddeviceLanTitle = Utils.findRequiredViewAsType(source, R.id.add_deicce_lan_qr_layout_title, "field 'adddeviceLanTitle'", TitleView.class);
    target.adddeviceLanTv = Utils.findRequiredViewAsType(source, R.id.add_deicce_lan_qr_layout_tv, "field 'adddeviceLanTv'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceLANQRFragment target = this.target;
    // A second unbind call fails here because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addDeviceMethodQr = null;
    target.adddeviceLanTitle = null;
    target.adddeviceLanTv = null;
    target.next = null;
  }
}
