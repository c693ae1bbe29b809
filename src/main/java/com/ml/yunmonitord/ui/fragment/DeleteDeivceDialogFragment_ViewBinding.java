/*
 * Binds the checkbox label and icon of DeleteDeivceDialogFragment on top of the bindings made by
 * SureCancleDialogFragment_ViewBinding, whose constructor runs first.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class DeleteDeivceDialogFragment_ViewBinding extends SureCancleDialogFragment_ViewBinding {
  private DeleteDeivceDialogFragment target;

  @UiThread
  public DeleteDeivceDialogFragment_ViewBinding(DeleteDeivceDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    target.deviceNameSelectTv = Utils.findRequiredViewAsType(source, R.id.device_name_select_tv, "field 'deviceNameSelectTv'", TextView.class);
    target.deviceNameSelectIcon = Utils.findRequiredViewAsType(source, R.id.device_name_select_icon, "field 'deviceNameSelectIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeleteDeivceDialogFragment target = this.target;
    // A repeated unbind is rejected, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceNameSelectTv = null;
    target.deviceNameSelectIcon = null;

    // This class clears its own fields first and then lets the parent binding clear the inherited
    // ones.
    super.unbind();
  }
}
