/*
 * Connects the fragment's nine view fields to the inflated layout and clears them again. The
 * constructor looks up each view by id in source and casts it to the field's type; ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has another type. unbind nulls every field
 * and the stored target.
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

public class IPConnectionIPFragment_ViewBinding implements Unbinder {
  private IPConnectionIPFragment target;

  @UiThread
  public IPConnectionIPFragment_ViewBinding(IPConnectionIPFragment target, View source) {
    this.target = target;

    target.ipConnectionIpLayoutDomainEt = Utils.findRequiredViewAsType(source, R.id.ip_connection_ip_layout_domain_et, "field 'ipConnectionIpLayoutDomainEt'", EditText.class);
    target.ipConnectionIpLayoutPortEt = Utils.findRequiredViewAsType(source, R.id.ip_connection_ip_layout_port_et, "field 'ipConnectionIpLayoutPortEt'", EditText.class);
    target.ipConnectionIpLayoutDeviceNameEt = Utils.findRequiredViewAsType(source, R.id.ip_connection_ip_layout_device_name_et, "field 'ipConnectionIpLayoutDeviceNameEt'", EditText.class);
    target.ipConnectionIpLayoutUserNameEt = Utils.findRequiredViewAsType(source, R.id.ip_connection_ip_layout_user_name_et, "field 'ipConnectionIpLayoutUserNameEt'", EditText.class);
    target.ipConnectionIpLayoutPasswordEt = Utils.findRequiredViewAsType(source, R.id.ip_connection_ip_layout_password_et, "field 'ipConnectionIpLayoutPasswordEt'", EditText.class);
    target.domainIpIm = Utils.findRequiredViewAsType(source, R.id.domain_ip_im, "field 'domainIpIm'", ImageView.class);
    target.domainNameIm = Utils.findRequiredViewAsType(source, R.id.domain_name_im, "field 'domainNameIm'", ImageView.class);
    target.lanSearch = Utils.findRequiredViewAsType(source, R.id.lan_search, "field 'lanSearch'", TextView.class);
    target.ipConnectionIpLayoutAdd = Utils.findRequiredViewAsType(source, R.id.ip_connection_ip_layout_add, "field 'ipConnectionIpLayoutAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IPConnectionIPFragment target = this.target;
    // A second unbind finds target already null and throws, so unbinding happens once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy; the
    // fields must not be used after this point.
    target.ipConnectionIpLayoutDomainEt = null;
    target.ipConnectionIpLayoutPortEt = null;
    target.ipConnectionIpLayoutDeviceNameEt = null;
    target.ipConnectionIpLayoutUserNameEt = null;
    target.ipConnectionIpLayoutPasswordEt = null;
    target.domainIpIm = null;
    target.domainNameIm = null;
    target.lanSearch = null;
    target.ipConnectionIpLayoutAdd = null;
  }
}
