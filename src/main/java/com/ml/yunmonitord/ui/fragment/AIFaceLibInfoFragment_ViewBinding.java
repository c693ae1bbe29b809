/*
 * Binds the views of AIFaceLibInfoFragment and releases them again. The constructor looks up each
 * required view in the inflated source by id and stores it in the fragment field of the same name;
 * these ids and types match the fragment's @BindView annotations. unbind clears every field so the
 * fragment no longer holds views from a destroyed layout, and it may only be called once per
 * binding.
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

public class AIFaceLibInfoFragment_ViewBinding implements Unbinder {
  private AIFaceLibInfoFragment target;

  @UiThread
  public AIFaceLibInfoFragment_ViewBinding(AIFaceLibInfoFragment target, View source) {
    // The target is kept so that unbind can clear the same fragment's fields later.
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is missing
    // from the layout or the view is not of the given class, so a layout change shows up when
    // binding rather than later.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.facelib_info_back, "field 'mBackView'", ImageView.class);
    target.mFaceLibNameLayout = Utils.findRequiredViewAsType(source, R.id.facelib_info_ly1, "field 'mFaceLibNameLayout'", LinearLayout.class);
    target.mFaceLibIDLayout = Utils.findRequiredViewAsType(source, R.id.facelib_info_ly2, "field 'mFaceLibIDLayout'", LinearLayout.class);
    target.mNameLayout = Utils.findRequiredViewAsType(source, R.id.facelib_info_ly3, "field 'mNameLayout'", LinearLayout.class);
    target.mDescribeLayout = Utils.findRequiredViewAsType(source, R.id.facelib_info_ly4, "field 'mDescribeLayout'", LinearLayout.class);
    target.mFaceLibNameTextView = Utils.findRequiredViewAsType(source, R.id.facelib_info_tv1, "field 'mFaceLibNameTextView'", TextView.class);
    target.mFaceLibIDTextView = Utils.findRequiredViewAsType(source, R.id.facelib_info_tv2, "field 'mFaceLibIDTextView'", TextView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.facelib_info_tv3, "field 'mNameTextView'", TextView.class);
    target.mDescribeTextView = Utils.findRequiredViewAsType(source, R.id.facelib_info_tv4, "field 'mDescribeTextView'", TextView.class);
    target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.facelib_info_ly5, "field 'mImageLayout'", RelativeLayout.class);
    target.mImageImageView = Utils.findRequiredViewAsType(source, R.id.facelib_info_img, "field 'mImageImageView'", ImageView.class);
    target.mPageTextView = Utils.findRequiredViewAsType(source, R.id.facelib_info_tv5, "field 'mPageTextView'", TextView.class);
    target.mTotalPageTextView = Utils.findRequiredViewAsType(source, R.id.facelib_info_tv6, "field 'mTotalPageTextView'", TextView.class);
    target.mFirstImageView = Utils.findRequiredViewAsType(source, R.id.facelib_info_first, "field 'mFirstImageView'", ImageView.class);
    target.mPreImageView = Utils.findRequiredViewAsType(source, R.id.facelib_info_pre, "field 'mPreImageView'", ImageView.class);
    target.mNextImageView = Utils.findRequiredViewAsType(source, R.id.facelib_info_next, "field 'mNextImageView'", ImageView.class);
    target.mEndImageView = Utils.findRequiredViewAsType(source, R.id.facelib_info_end, "field 'mEndImageView'", ImageView.class);
    target.mAlterTextView = Utils.findRequiredViewAsType(source, R.id.facelib_info_alter, "field 'mAlterTextView'", TextView.class);
    target.mDeleteTextView = Utils.findRequiredViewAsType(source, R.id.facelib_info_delete, "field 'mDeleteTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIFaceLibInfoFragment target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding cannot be used again even if later
    // steps fail.
    this.target = null;

    // Each field set in the constructor is reset here; if a new bound view is added, it needs a
    // line in both places.
    target.mBackView = null;
    target.mFaceLibNameLayout = null;
    target.mFaceLibIDLayout = null;
    target.mNameLayout = null;
    target.mDescribeLayout = null;
    target.mFaceLibNameTextView = null;
    target.mFaceLibIDTextView = null;
    target.mNameTextView = null;
    target.mDescribeTextView = null;
    target.mImageLayout = null;
    target.mImageImageView = null;
    target.mPageTextView = null;
    target.mTotalPageTextView = null;
    target.mFirstImageView = null;
    target.mPreImageView = null;
    target.mNextImageView = null;
    target.mEndImageView = null;
    target.mAlterTextView = null;
    target.mDeleteTextView = null;
  }
}
