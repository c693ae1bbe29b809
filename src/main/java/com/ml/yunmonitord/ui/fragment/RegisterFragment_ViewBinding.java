/*
 * Binds RegisterFragment's annotated view fields to views from the inflated layout and releases
 * them again. The constructor looks up each field's view by its id, requires it to exist and casts
 * it to the field's type, then stores it on the fragment. unbind sets the same fields back to null
 * and drops the reference to the fragment, so a second call fails.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; cleared by unbind, which also marks the binding as used
   * up.
   */
  private RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source with the given type; the quoted field name is
    // used in the error message when it does not.
    target.registerLayoutTitle = Utils.findRequiredViewAsType(source, R.id.register_layout_title, "field 'registerLayoutTitle'", TitleView.class);
    target.registerLayoutUsername = Utils.findRequiredViewAsType(source, R.id.register_layout_username, "field 'registerLayoutUsername'", EditText.class);
    target.registerLayoutVerificationCode = Utils.findRequiredViewAsType(source, R.id.register_layout_verification_code, "field 'registerLayoutVerificationCode'", EditText.class);
    target.registerLayoutGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.register_layout_get_verification_code, "field 'registerLayoutGetVerificationCode'", TextView.class);
    target.registerLayoutPassword = Utils.findRequiredViewAsType(source, R.id.register_layout_password, "field 'registerLayoutPassword'", EditText.class);
    target.registerLayoutRegister = Utils.findRequiredViewAsType(source, R.id.register_layout_register, "field 'registerLayoutRegister'", TextView.class);
    target.registerLayoutNowCountry = Utils.findRequiredViewAsType(source, R.id.register_layout_now_country, "field 'registerLayoutNowCountry'", TextView.class);
    target.registerLayoutAccountPrompt = Utils.findRequiredViewAsType(source, R.id.register_layout_account_prompt, "field 'registerLayoutAccountPrompt'", TextView.class);
    target.registerLayoutAgreeProtocolIm = Utils.findRequiredViewAsType(source, R.id.register_layout_agree_protocol_im, "field 'registerLayoutAgreeProtocolIm'", ImageView.class);
    target.registerLayoutShowPassword = Utils.findRequiredViewAsType(source, R.id.register_layout_show_password, "field 'registerLayoutShowPassword'", ImageView.class);
    target.registerLayoutAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.register_layout_agree_protocol, "field 'registerLayoutAgreeProtocol'", TextView.class);
    target.registerLayoutMain = Utils.findRequiredViewAsType(source, R.id.register_layout_main, "field 'registerLayoutMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment holds no views once
    // unbinding is done.
    target.registerLayoutTitle = null;
    target.registerLayoutUsername = null;
    target.registerLayoutVerificationCode = null;
    target.registerLayoutGetVerificationCode = null;
    target.registerLayoutPassword = null;
    target.registerLayoutRegister = null;
    target.registerLayoutNowCountry = null;
    target.registerLayoutAccountPrompt = null;
    target.registerLayoutAgreeProtocolIm = null;
    target.registerLayoutShowPassword = null;
    target.registerLayoutAgreeProtocol = null;
    target.registerLayoutMain = null;
  }
}
