/*
 * Binds the login screen's views to fields of LoginFragment and later releases them. The
 * constructor looks up each view by ID under the given root view and writes it straight into the
 * fragment's fields, so the fragment can use those fields only after the constructor has run.
 * unbind clears the same fields and the stored fragment reference, and it may run only once per
 * binding.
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

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private LoginFragment target;

  /**
   * Must run on the UI thread after the fragment's layout is inflated. source is the root view
   * that every ID below is searched under.
   */
  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is absent from source or the view
    // is not of the requested class. A layout change that drops or retypes one of these views
    // therefore fails here at once instead of leaving a null field.
    target.loginLayoutUsername = Utils.findRequiredViewAsType(source, R.id.login_layout_username, "field 'loginLayoutUsername'", EditText.class);
    target.loginLayoutPassword = Utils.findRequiredViewAsType(source, R.id.login_layout_password, "field 'loginLayoutPassword'", EditText.class);
    target.loginLayoutAutomaticLoginIm = Utils.findRequiredViewAsType(source, R.id.login_layout_automatic_login_im, "field 'loginLayoutAutomaticLoginIm'", ImageView.class);
    target.loginLayoutAutomaticLoginTv = Utils.findRequiredViewAsType(source, R.id.login_layout_automatic_login_tv, "field 'loginLayoutAutomaticLoginTv'", TextView.class);
    target.loginLayoutSavePasswordIm = Utils.findRequiredViewAsType(source, R.id.login_layout_save_password_im, "field 'loginLayoutSavePasswordIm'", ImageView.class);
    target.loginLayoutSavePasswordTv = Utils.findRequiredViewAsType(source, R.id.login_layout_save_password_tv, "field 'loginLayoutSavePasswordTv'", TextView.class);
    target.loginLayoutshowPassword = Utils.findRequiredViewAsType(source, R.id.login_layout_show_password, "field 'loginLayoutshowPassword'", ImageView.class);
    target.loginLayoutLogin = Utils.findRequiredViewAsType(source, R.id.login_layout_login, "field 'loginLayoutLogin'", TextView.class);
    target.loginLayoutRegister = Utils.findRequiredViewAsType(source, R.id.login_layout_register, "field 'loginLayoutRegister'", TextView.class);
    target.loginLayoutForgetPassword = Utils.findRequiredViewAsType(source, R.id.login_layout_forget_password, "field 'loginLayoutForgetPassword'", TextView.class);
    target.loginLayoutMain = Utils.findRequiredViewAsType(source, R.id.login_layout_main, "field 'loginLayoutMain'", LinearLayout.class);
    // line1 is bound as a plain View, so no class check applies to it.
    target.line1 = Utils.findRequiredView(source, R.id.login_layout_line1, "field 'line1'");
    target.loginLayoutIpConnect = Utils.findRequiredViewAsType(source, R.id.login_layout_ip_support, "field 'loginLayoutIpConnect'", TextView.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", TextView.class);
    target.agreeIm = Utils.findRequiredViewAsType(source, R.id.agree_im, "field 'agreeIm'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A repeated call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops holding the fragment.
    this.target = null;

    // Nulls every field set in the constructor so the fragment no longer references views of a
    // destroyed layout. A field added above needs a matching line here.
    target.loginLayoutUsername = null;
    target.loginLayoutPassword = null;
    target.loginLayoutAutomaticLoginIm = null;
    target.loginLayoutAutomaticLoginTv = null;
    target.loginLayoutSavePasswordIm = null;
    target.loginLayoutSavePasswordTv = null;
    target.loginLayoutshowPassword = null;
    target.loginLayoutLogin = null;
    target.loginLayoutRegister = null;
    target.loginLayoutForgetPassword = null;
    target.loginLayoutMain = null;
    target.line1 = null;
    target.loginLayoutIpConnect = null;
    target.agree = null;
    target.agreeIm = null;
  }
}
