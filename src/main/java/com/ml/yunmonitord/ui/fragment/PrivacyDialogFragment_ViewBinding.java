/*
 * Binds the privacy dialog's title, content, agreement text, two agreement rows and two buttons by
 * id, then releases them in unbind. The rows bind as LinearLayout and the rest as TextView, so a
 * layout that changes either type makes the constructor throw when the dialog is created. unbind
 * nulls every field after clearing target, so it works once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class PrivacyDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind.
   */
  private PrivacyDialogFragment target;

  @UiThread
  public PrivacyDialogFragment_ViewBinding(PrivacyDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent, the error naming the field
    // from the quoted text.
    target.dialogProtectionGuidelinesTitle = Utils.findRequiredViewAsType(source, R.id.dialog_protection_guidelines_title, "field 'dialogProtectionGuidelinesTitle'", TextView.class);
    target.dialogProtectionGuidelinesContent = Utils.findRequiredViewAsType(source, R.id.dialog_protection_guidelines_content, "field 'dialogProtectionGuidelinesContent'", TextView.class);
    target.dialogProtectionGuidelinesAgreementTxt = Utils.findRequiredViewAsType(source, R.id.dialog_protection_guidelines_agreement_txt, "field 'dialogProtectionGuidelinesAgreementTxt'", TextView.class);
    // The rows are the click targets for the two documents, hence LinearLayout rather than
    // TextView.
    target.dialogProtectionGuidelinesAgreement = Utils.findRequiredViewAsType(source, R.id.dialog_protection_guidelines_agreement, "field 'dialogProtectionGuidelinesAgreement'", LinearLayout.class);
    target.dialogProtectionGuidelinesAgreement2 = Utils.findRequiredViewAsType(source, R.id.dialog_protection_guidelines_agreement2, "field 'dialogProtectionGuidelinesAgreement2'", LinearLayout.class);
    target.dialogProtectionGuidelinesCancel = Utils.findRequiredViewAsType(source, R.id.dialog_protection_guidelines_cancel, "field 'dialogProtectionGuidelinesCancel'", TextView.class);
    target.dialogProtectionGuidelinesSure = Utils.findRequiredViewAsType(source, R.id.dialog_protection_guidelines_sure, "field 'dialogProtectionGuidelinesSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyDialogFragment target = this.target;
    // A repeated unbind throws here before touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogProtectionGuidelinesTitle = null;
    target.dialogProtectionGuidelinesContent = null;
    target.dialogProtectionGuidelinesAgreementTxt = null;
    target.dialogProtectionGuidelinesAgreement = null;
    target.dialogProtectionGuidelinesAgreement2 = null;
    target.dialogProtectionGuidelinesCancel = null;
    target.dialogProtectionGuidelinesSure = null;
  }
}
