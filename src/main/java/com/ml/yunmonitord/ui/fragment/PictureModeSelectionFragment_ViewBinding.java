/*
 * Butter Knife binding for PictureModeSelectionFragment. The constructor assigns the three button
 * views from the inflated source, and unbind() nulls them again; unbind() may run only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class PictureModeSelectionFragment_ViewBinding implements Unbinder {
  private PictureModeSelectionFragment target;

  @UiThread
  public PictureModeSelectionFragment_ViewBinding(PictureModeSelectionFragment target,
      View source) {
    this.target = target;

    // Throws if an id is absent from source or resolves to something other than a TextView.
    target.cancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", TextView.class);
    target.takePicture = Utils.findRequiredViewAsType(source, R.id.take_picture, "field 'takePicture'", TextView.class);
    target.photoAlbum = Utils.findRequiredViewAsType(source, R.id.photo_album, "field 'photoAlbum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureModeSelectionFragment target = this.target;
    // Clearing target first makes a repeated unbind() fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancle = null;
    target.takePicture = null;
    target.photoAlbum = null;
  }
}
