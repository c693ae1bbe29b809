/*
 * Binds the views of AIFaceLibUpload4HVRFragment and releases them again. The constructor finds
 * each required view in the inflated source by id and assigns it to the fragment field of the same
 * name: an image area with two image views, the library name, ID, name and description rows, the
 * start and stop time rows, the mWeifen and mWei rows, the mConType row, a time layout, a switch
 * and the upload button. Every field must exist in the fragment with a compatible type for these
 * assignments to compile. unbind sets every field back to null and can run only once per binding.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class AIFaceLibUpload4HVRFragment_ViewBinding implements Unbinder {
  private AIFaceLibUpload4HVRFragment target;

  @UiThread
  public AIFaceLibUpload4HVRFragment_ViewBinding(AIFaceLibUpload4HVRFragment target,
      View source) {
    // Keeping the target lets unbind later clear the fields of the same fragment instance.
    this.target = target;

    // A missing id or a view of another class makes binding fail with an exception that names the
    // quoted field, instead of leaving a null or mistyped field.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.facelib_upload_back, "field 'mBackView'", ImageView.class);
    target.mImgLayout = Utils.findRequiredViewAsType(source, R.id.facelib_upload_ly5, "field 'mImgLayout'", RelativeLayout.class);
    target.mImgImageView = Utils.findRequiredViewAsType(source, R.id.facelib_upload_img, "field 'mImgImageView'", ImageView.class);
    target.mImg2ImageView = Utils.findRequiredViewAsType(source, R.id.facelib_upload_img2, "field 'mImg2ImageView'", ImageView.class);
    target.mFaceLibNameLayout = Utils.findRequiredViewAsType(source, R.id.facelib_upload_ly1, "field 'mFaceLibNameLayout'", LinearLayout.class);
    target.mFaceLibIDLayout = Utils.findRequiredViewAsType(source, R.id.facelib_upload_ly2, "field 'mFaceLibIDLayout'", LinearLayout.class);
    target.mNameLayout = Utils.findRequiredViewAsType(source, R.id.facelib_upload_ly3, "field 'mNameLayout'", LinearLayout.class);
    target.mDescribeLayout = Utils.findRequiredViewAsType(source, R.id.facelib_upload_ly4, "field 'mDescribeLayout'", LinearLayout.class);
    target.mFaceLibNameTextView = Utils.findRequiredViewAsType(source, R.id.facelib_upload_tv1, "field 'mFaceLibNameTextView'", TextView.class);
    target.mFaceLibIDTextView = Utils.findRequiredViewAsType(source, R.id.facelib_upload_tv2, "field 'mFaceLibIDTextView'", TextView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.facelib_upload_tv3, "field 'mNameTextView'", TextView.class);
    target.mDescribeTextView = Utils.findRequiredViewAsType(source, R.id.facelib_upload_tv4, "field 'mDescribeTextView'", TextView.class);
    target.mStartTimeLayout = Utils.findRequiredViewAsType(source, R.id.facelib_upload_ly6, "field 'mStartTimeLayout'", LinearLayout.class);
    target.mStartTimeTextView = Utils.findRequiredViewAsType(source, R.id.facelib_upload_tv6, "field 'mStartTimeTextView'", TextView.class);
    target.mStopTimeLayout = Utils.findRequiredViewAsType(source, R.id.facelib_upload_ly7, "field 'mStopTimeLayout'", LinearLayout.class);
    target.mStopTimeTextView = Utils.findRequiredViewAsType(source, R.id.facelib_upload_tv7, "field 'mStopTimeTextView'", TextView.class);
    target.mWeifenLayout = Utils.findRequiredViewAsType(source, R.id.facelib_upload_ly8, "field 'mWeifenLayout'", LinearLayout.class);
    target.mWeifenTextView = Utils.findRequiredViewAsType(source, R.id.facelib_upload_tv8, "field 'mWeifenTextView'", TextView.class);
    target.mWeiLayout = Utils.findRequiredViewAsType(source, R.id.facelib_upload_ly9, "field 'mWeiLayout'", LinearLayout.class);
    target.mWeiTextView = Utils.findRequiredViewAsType(source, R.id.facelib_upload_tv9, "field 'mWeiTextView'", TextView.class);
    target.mConTypeLayout = Utils.findRequiredViewAsType(source, R.id.facelib_upload_ly10, "field 'mConTypeLayout'", LinearLayout.class);
    target.mConTypeTextView = Utils.findRequiredViewAsType(source, R.id.facelib_upload_tv10, "field 'mConTypeTextView'", TextView.class);
    target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.facelib_upload_lytime, "field 'mTimeLayout'", LinearLayout.class);
    // The view for this id must be an android.widget.Switch, because it is cast to that class
    // before being assigned.
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.facelib_upload_switch, "field 'mSwitch'", Switch.class);
    target.mUploadTextView = Utils.findRequiredViewAsType(source, R.id.facelib_upload_upload, "field 'mUploadTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIFaceLibUpload4HVRFragment target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, which marks the binding as used even if a
    // later step fails.
    this.target = null;

    // All 25 views set by the constructor are reset here, so the fragment keeps no reference to
    // the old layout; any field added to the constructor must also be cleared in this list.
    target.mBackView = null;
    target.mImgLayout = null;
    target.mImgImageView = null;
    target.mImg2ImageView = null;
    target.mFaceLibNameLayout = null;
    target.mFaceLibIDLayout = null;
    target.mNameLayout = null;
    target.mDescribeLayout = null;
    target.mFaceLibNameTextView = null;
    target.mFaceLibIDTextView = null;
    target.mNameTextView = null;
    target.mDescribeTextView = null;
    target.mStartTimeLayout = null;
    target.mStartTimeTextView = null;
    target.mStopTimeLayout = null;
    target.mStopTimeTextView = null;
    target.mWeifenLayout = null;
    target.mWeifenTextView = null;
    target.mWeiLayout = null;
    target.mWeiTextView = null;
    target.mConTypeLayout = null;
    target.mConTypeTextView = null;
    target.mTimeLayout = null;
    target.mSwitch = null;
    target.mUploadTextView = null;
  }
}
