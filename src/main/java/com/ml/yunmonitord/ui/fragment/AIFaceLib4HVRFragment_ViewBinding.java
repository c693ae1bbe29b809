/*
 * Binds the HVR face-library menu's back button and three option rows to the fragment's fields.
 * Binding throws if any id is missing or has the wrong type. unbind nulls the fields again.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class AIFaceLib4HVRFragment_ViewBinding implements Unbinder {
  private AIFaceLib4HVRFragment target;

  @UiThread
  public AIFaceLib4HVRFragment_ViewBinding(AIFaceLib4HVRFragment target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.facelib_back, "field 'mBackView'", ImageView.class);
    target.mFaceLibConfigLayout = Utils.findRequiredViewAsType(source, R.id.facelib_ly1, "field 'mFaceLibConfigLayout'", LinearLayout.class);
    target.mFaceLibInfoLayout = Utils.findRequiredViewAsType(source, R.id.facelib_ly2, "field 'mFaceLibInfoLayout'", LinearLayout.class);
    target.mFaceLibUploadLayout = Utils.findRequiredViewAsType(source, R.id.facelib_ly3, "field 'mFaceLibUploadLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIFaceLib4HVRFragment target = this.target;
    // The first unbind nulls target, so this check turns any repeated call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mFaceLibConfigLayout = null;
    target.mFaceLibInfoLayout = null;
    target.mFaceLibUploadLayout = null;
  }
}
