/*
 * ButterKnife binding that fills the menu fragment's four view fields from the inflated layout and
 * sets them back to null on unbind.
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

/**
 * Holds the fragment until unbind, which clears it.
 */
public class AIFaceLibFragment_ViewBinding implements Unbinder {
  private AIFaceLibFragment target;

  @UiThread
  public AIFaceLibFragment_ViewBinding(AIFaceLibFragment target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.facelib_back, "field 'mBackView'", ImageView.class);
    target.mFaceLibConfigLayout = Utils.findRequiredViewAsType(source, R.id.facelib_ly1, "field 'mFaceLibConfigLayout'", LinearLayout.class);
    target.mFaceLibInfoLayout = Utils.findRequiredViewAsType(source, R.id.facelib_ly2, "field 'mFaceLibInfoLayout'", LinearLayout.class);
    target.mFaceLibUploadLayout = Utils.findRequiredViewAsType(source, R.id.facelib_ly3, "field 'mFaceLibUploadLayout'", LinearLayout.class);
  }

  /**
   * Can run only once; target is cleared first, so a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    AIFaceLibFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mFaceLibConfigLayout = null;
    target.mFaceLibInfoLayout = null;
    target.mFaceLibUploadLayout = null;
  }
}
