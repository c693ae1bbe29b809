/*
 * Writes the device dialog's list and title views into its fields when constructed and clears them
 * in unbind. initCreat can only use these fields after binding, and the dialog stops holding the
 * views once it is unbound.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class MediaFileFiltrateDeviceDialogFragment_ViewBinding implements Unbinder {
  private MediaFileFiltrateDeviceDialogFragment target;

  @UiThread
  public MediaFileFiltrateDeviceDialogFragment_ViewBinding(MediaFileFiltrateDeviceDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is missing under source or the view has
    // another class.
    target.mediaFileFiltrateDeviceLayoutRv = Utils.findRequiredViewAsType(source, R.id.media_file_filtrate_device_layout_rv, "field 'mediaFileFiltrateDeviceLayoutRv'", RecyclerView.class);
    target.mediaFileFiltrateTitle = Utils.findRequiredViewAsType(source, R.id.media_file_filtrate_title, "field 'mediaFileFiltrateTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaFileFiltrateDeviceDialogFragment target = this.target;
    // A second unbind throws. Clearing target first marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaFileFiltrateDeviceLayoutRv = null;
    target.mediaFileFiltrateTitle = null;
  }
}
