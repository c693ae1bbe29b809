/*
 * Binds the four view fields of AccountTransferFragment to views under source and clears them in
 * unbind. findRequiredViewAsType fails on a missing or wrongly typed view, naming the field in its
 * message. A second unbind throws, because the stored target is nulled first.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class AccountTransferFragment_ViewBinding implements Unbinder {
  private AccountTransferFragment target;

  @UiThread
  public AccountTransferFragment_ViewBinding(AccountTransferFragment target, View source) {
    this.target = target;

    target.mAccountTransferLayoutTitle = Utils.findRequiredViewAsType(source, R.id.account_transfer_layout_title, "field 'mAccountTransferLayoutTitle'", TitleView.class);
    target.mAccountTransferLayoutUsernameEt = Utils.findRequiredViewAsType(source, R.id.account_transfer_layout_username_et, "field 'mAccountTransferLayoutUsernameEt'", EditText.class);
    target.mAccountTransferLayoutVerificationCodeEt = Utils.findRequiredViewAsType(source, R.id.account_transfer_layout_verification_code_et, "field 'mAccountTransferLayoutVerificationCodeEt'", EditText.class);
    target.mAccountTransferLayoutGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.account_transfer_layout_get_verification_code, "field 'mAccountTransferLayoutGetVerificationCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountTransferFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields is what makes a repeated unbind detectable.
    this.target = null;

    // After this point the fragment's view fields are null, so any delayed work that touches them
    // must already have stopped, as onDestroyView arranges for the countdown handler.
    target.mAccountTransferLayoutTitle = null;
    target.mAccountTransferLayoutUsernameEt = null;
    target.mAccountTransferLayoutVerificationCodeEt = null;
    target.mAccountTransferLayoutGetVerificationCode = null;
  }
}
