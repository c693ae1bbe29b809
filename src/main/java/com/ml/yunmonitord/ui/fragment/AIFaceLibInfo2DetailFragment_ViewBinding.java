/*
 * Looks up each widget of the face-library detail screen by resource id inside the given root view
 * and assigns it to the matching field of the fragment. unbind clears those fields again. The
 * constructor must run after the layout is inflated, because every lookup is required. unbind is
 * allowed once per binding, and the fragment must not touch these fields afterwards.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class AIFaceLibInfo2DetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private AIFaceLibInfo2DetailFragment target;

  @UiThread
  public AIFaceLibInfo2DetailFragment_ViewBinding(AIFaceLibInfo2DetailFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent or the view
    // is not of the given class. A layout change that drops or retypes one of these views
    // therefore breaks the screen at bind time.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.facelib_detail_back, "field 'mBackView'", ImageView.class);
    target.mImgLayout = Utils.findRequiredViewAsType(source, R.id.facelib_detail_ly1, "field 'mImgLayout'", RelativeLayout.class);
    target.mImgImageView = Utils.findRequiredViewAsType(source, R.id.facelib_detail_img, "field 'mImgImageView'", ImageView.class);
    target.mImg2ImageView = Utils.findRequiredViewAsType(source, R.id.facelib_detail_img2, "field 'mImg2ImageView'", ImageView.class);
    target.mFaceLibIDLayout = Utils.findRequiredViewAsType(source, R.id.facelib_detail_ly2, "field 'mFaceLibIDLayout'", LinearLayout.class);
    target.mNameLayout = Utils.findRequiredViewAsType(source, R.id.facelib_detail_ly3, "field 'mNameLayout'", LinearLayout.class);
    target.mDescribeLayout = Utils.findRequiredViewAsType(source, R.id.facelib_detail_ly4, "field 'mDescribeLayout'", LinearLayout.class);
    target.mFaceLibIDTextView = Utils.findRequiredViewAsType(source, R.id.facelib_detail_tv2, "field 'mFaceLibIDTextView'", TextView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.facelib_detail_tv3, "field 'mNameTextView'", TextView.class);
    target.mDescribeTextView = Utils.findRequiredViewAsType(source, R.id.facelib_detail_tv4, "field 'mDescribeTextView'", TextView.class);
    target.mAlterLayout = Utils.findRequiredViewAsType(source, R.id.facelib_detail_alter, "field 'mAlterLayout'", RelativeLayout.class);
    target.mDeleteLayout = Utils.findRequiredViewAsType(source, R.id.facelib_detail_delete, "field 'mDeleteLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before the views are nulled, so a
    // repeated call reaches the null check and throws IllegalStateException instead of nulling
    // again.
    AIFaceLibInfo2DetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mImgLayout = null;
    target.mImgImageView = null;
    target.mImg2ImageView = null;
    target.mFaceLibIDLayout = null;
    target.mNameLayout = null;
    target.mDescribeLayout = null;
    target.mFaceLibIDTextView = null;
    target.mNameTextView = null;
    target.mDescribeTextView = null;
    target.mAlterLayout = null;
    target.mDeleteLayout = null;
  }
}
