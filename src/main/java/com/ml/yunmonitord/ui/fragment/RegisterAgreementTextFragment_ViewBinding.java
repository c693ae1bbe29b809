/*
 * Assigns the agreement fragment's title, text and confirm-button fields from the inflated layout
 * by id. On unbind it sets them to null, so the fragment stops holding those views.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class RegisterAgreementTextFragment_ViewBinding implements Unbinder {
  private RegisterAgreementTextFragment target;

  @UiThread
  public RegisterAgreementTextFragment_ViewBinding(RegisterAgreementTextFragment target,
      View source) {
    this.target = target;

    // Each lookup must find a view of the stated type, or ButterKnife throws an error naming the
    // field. Layout ids and field types must therefore stay in step.
    target.registerAgreementTitle = Utils.findRequiredViewAsType(source, R.id.register_agreement_title, "field 'registerAgreementTitle'", TitleView.class);
    target.registerAgreementContext = Utils.findRequiredViewAsType(source, R.id.register_agreement_context, "field 'registerAgreementContext'", TextView.class);
    target.registerAgreementSure = Utils.findRequiredViewAsType(source, R.id.register_agreement_sure, "field 'registerAgreementSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterAgreementTextFragment target = this.target;
    // Binding can be undone only once. target is cleared before the fields, so a repeated unbind
    // throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerAgreementTitle = null;
    target.registerAgreementContext = null;
    target.registerAgreementSure = null;
  }
}
