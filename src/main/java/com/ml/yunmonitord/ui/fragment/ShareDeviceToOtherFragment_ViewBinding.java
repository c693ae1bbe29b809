/*
 * Binds the four view fields of the share-to-other fragment to views found by id and clears them
 * in unbind. Each lookup is required, so a missing id or wrong view type fails at bind time.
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

public class ShareDeviceToOtherFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private ShareDeviceToOtherFragment target;

  @UiThread
  public ShareDeviceToOtherFragment_ViewBinding(ShareDeviceToOtherFragment target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.share_to_other_back, "field 'mBackView'", ImageView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.share_to_other_et, "field 'mEditText'", EditText.class);
    target.mQRImageView = Utils.findRequiredViewAsType(source, R.id.share_to_other_qr, "field 'mQRImageView'", ImageView.class);
    target.mSureTextView = Utils.findRequiredViewAsType(source, R.id.share_to_other_sure, "field 'mSureTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDeviceToOtherFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop the old view tree after its view is destroyed.
    target.mBackView = null;
    target.mEditText = null;
    target.mQRImageView = null;
    target.mSureTextView = null;
  }
}
