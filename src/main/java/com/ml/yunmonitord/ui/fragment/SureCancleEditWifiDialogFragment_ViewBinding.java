/*
 * Attaches a SureCancleEditWifiDialogFragment to its layout. The constructor finds the title,
 * input, sure, cancel, clear and show views under source and stores them in the fragment's fields,
 * and unbind sets all six back to null. initCreat and the click handling call methods on these
 * fields, so binding has to happen first.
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

public class SureCancleEditWifiDialogFragment_ViewBinding implements Unbinder {
  private SureCancleEditWifiDialogFragment target;

  @UiThread
  public SureCancleEditWifiDialogFragment_ViewBinding(SureCancleEditWifiDialogFragment target,
      View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.dialog_edittext_title, "field 'mTitleTextView'", TextView.class);
    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.dialog_edittext_edit, "field 'mNameEditText'", EditText.class);
    target.mSureTextView = Utils.findRequiredViewAsType(source, R.id.dialog_edittext_sure, "field 'mSureTextView'", TextView.class);
    target.mCancleTextView = Utils.findRequiredViewAsType(source, R.id.dialog_edittext_cancle, "field 'mCancleTextView'", TextView.class);
    target.mClearImageView = Utils.findRequiredViewAsType(source, R.id.dialog_edittext_clear, "field 'mClearImageView'", ImageView.class);
    // Throws if this id is missing under source or is not an ImageView, and names the field in the
    // message.
    target.mShowImageView = Utils.findRequiredViewAsType(source, R.id.dialog_edittext_show, "field 'mShowImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SureCancleEditWifiDialogFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mNameEditText = null;
    target.mSureTextView = null;
    target.mCancleTextView = null;
    target.mClearImageView = null;
    target.mShowImageView = null;
  }
}
