/*
 * Attaches a SureCancleEditDialogFragment to its layout. The constructor finds the title, input,
 * sure, cancel and clear views under source and stores them in the fragment's fields, and unbind
 * sets them back to null. initCreat and the click handling call methods on these fields, so
 * binding has to happen first.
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

public class SureCancleEditDialogFragment_ViewBinding implements Unbinder {
  private SureCancleEditDialogFragment target;

  @UiThread
  public SureCancleEditDialogFragment_ViewBinding(SureCancleEditDialogFragment target,
      View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.dialog_edittext_title, "field 'mTitleTextView'", TextView.class);
    // Throws if this id is missing under source or is not an EditText, and names the field in the
    // message.
    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.dialog_edittext_edit, "field 'mNameEditText'", EditText.class);
    target.mSureTextView = Utils.findRequiredViewAsType(source, R.id.dialog_edittext_sure, "field 'mSureTextView'", TextView.class);
    target.mCancleTextView = Utils.findRequiredViewAsType(source, R.id.dialog_edittext_cancle, "field 'mCancleTextView'", TextView.class);
    target.mClearImageView = Utils.findRequiredViewAsType(source, R.id.dialog_edittext_clear, "field 'mClearImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SureCancleEditDialogFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mNameEditText = null;
    target.mSureTextView = null;
    target.mCancleTextView = null;
    target.mClearImageView = null;
  }
}
