/*
 * Connects ForgetPasswordFragment's annotated view fields to the views in its layout, and
 * disconnects them. The constructor looks up each id in the source view and assigns it to the
 * matching field, cast to the field's type. Butter Knife's findRequiredViewAsType fails when a
 * required view is missing. unbind reverses this by nulling every field and clearing its own
 * target reference.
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

public class ForgetPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which marks the binding as spent.
   */
  private ForgetPasswordFragment target;

  @UiThread
  public ForgetPasswordFragment_ViewBinding(ForgetPasswordFragment target, View source) {
    this.target = target;

    target.forgetPasswordLayoutTitle = Utils.findRequiredViewAsType(source, R.id.forget_password_layout_title, "field 'forgetPasswordLayoutTitle'", TitleView.class);
    target.forgetPasswordLayoutUsername = Utils.findRequiredViewAsType(source, R.id.forget_password_layout_username, "field 'forgetPasswordLayoutUsername'", EditText.class);
    target.forgetPasswordLayoutVerificationCode = Utils.findRequiredViewAsType(source, R.id.forget_password_layout_verification_code, "field 'forgetPasswordLayoutVerificationCode'", EditText.class);
    target.forgetPasswordLayoutGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.forget_password_layout_get_verification_code, "field 'forgetPasswordLayoutGetVerificationCode'", TextView.class);
    target.forgetPasswordLayoutPassword = Utils.findRequiredViewAsType(source, R.id.forget_password_layout_password, "field 'forgetPasswordLayoutPassword'", EditText.class);
    target.forgetPasswordLayoutRegister = Utils.findRequiredViewAsType(source, R.id.forget_password_layout_register, "field 'forgetPasswordLayoutRegister'", TextView.class);
    target.forgetPasswordLayoutShowPassword = Utils.findRequiredViewAsType(source, R.id.forget_password_layout_show_password, "field 'forgetPasswordLayoutShowPassword'", ImageView.class);
    target.forgetPasswordLayoutMain = Utils.findRequiredViewAsType(source, R.id.forget_password_layout_main, "field 'forgetPasswordLayoutMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordFragment target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy; any use
    // after this point sees null views.
    target.forgetPasswordLayoutTitle = null;
    target.forgetPasswordLayoutUsername = null;
    target.forgetPasswordLayoutVerificationCode = null;
    target.forgetPasswordLayoutGetVerificationCode = null;
    target.forgetPasswordLayoutPassword = null;
    target.forgetPasswordLayoutRegister = null;
    target.forgetPasswordLayoutShowPassword = null;
    target.forgetPasswordLayoutMain = null;
  }
}
