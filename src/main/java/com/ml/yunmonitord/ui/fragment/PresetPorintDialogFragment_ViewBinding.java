/*
 * Assigns the image, name field and both buttons of a preset dialog by id in the constructor and
 * nulls them in unbind, which may run only once. The fields live on PresetPorintDialogFragment, so
 * PresetPorintDialog2Fragment is bound through them too.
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

/**
 * Fills the dialog_preset_porint views into the preset dialogs.
 */
public class PresetPorintDialogFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null means the fields were already released.
   */
  private PresetPorintDialogFragment target;

  @UiThread
  public PresetPorintDialogFragment_ViewBinding(PresetPorintDialogFragment target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.preset_porint_img, "field 'mImageView'", ImageView.class);
    // Bound for every preset dialog; only PresetPorintDialog2Fragment sets its visibility.
    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.preset_porint_name, "field 'mNameEditText'", EditText.class);
    target.mSureTextView = Utils.findRequiredViewAsType(source, R.id.preset_porint_sure, "field 'mSureTextView'", TextView.class);
    target.mCancleTextView = Utils.findRequiredViewAsType(source, R.id.preset_porint_cancle, "field 'mCancleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PresetPorintDialogFragment target = this.target;
    // unbind throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mNameEditText = null;
    target.mSureTextView = null;
    target.mCancleTextView = null;
  }
}
