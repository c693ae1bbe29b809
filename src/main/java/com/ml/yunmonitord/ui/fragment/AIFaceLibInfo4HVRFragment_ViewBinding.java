/*
 * Binds the fragment's eleven view fields by finding each layout id in the given root view as the
 * expected widget type, and sets them back to null on unbind. Construct it only after the layout
 * exists. unbind works once: a second call finds target null and throws.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class AIFaceLibInfo4HVRFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks the bindings as already released.
   */
  private AIFaceLibInfo4HVRFragment target;

  @UiThread
  public AIFaceLibInfo4HVRFragment_ViewBinding(AIFaceLibInfo4HVRFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here with an error
    // naming the field.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.facelib_info2_back, "field 'mBackView'", ImageView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.facelib_info2_search, "field 'mSearchView'", ImageView.class);
    target.mFaceLibNameLayout = Utils.findRequiredViewAsType(source, R.id.facelib_info2_ly1, "field 'mFaceLibNameLayout'", LinearLayout.class);
    target.mFaceLibNameTextView = Utils.findRequiredViewAsType(source, R.id.facelib_info2_tv1, "field 'mFaceLibNameTextView'", TextView.class);
    target.mPageTextView = Utils.findRequiredViewAsType(source, R.id.facelib_info2_tv2, "field 'mPageTextView'", TextView.class);
    target.mTotalPageTextView = Utils.findRequiredViewAsType(source, R.id.facelib_info2_tv3, "field 'mTotalPageTextView'", TextView.class);
    target.mFirstImageView = Utils.findRequiredViewAsType(source, R.id.facelib_info2_first, "field 'mFirstImageView'", ImageView.class);
    target.mPreImageView = Utils.findRequiredViewAsType(source, R.id.facelib_info2_pre, "field 'mPreImageView'", ImageView.class);
    target.mNextImageView = Utils.findRequiredViewAsType(source, R.id.facelib_info2_next, "field 'mNextImageView'", ImageView.class);
    target.mEndImageView = Utils.findRequiredViewAsType(source, R.id.facelib_info2_end, "field 'mEndImageView'", ImageView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.facelib_info2_gv, "field 'mGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIFaceLibInfo4HVRFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call throws instead of running again.
    this.target = null;

    // Nulling every field drops the fragment's references to the views of the released layout.
    target.mBackView = null;
    target.mSearchView = null;
    target.mFaceLibNameLayout = null;
    target.mFaceLibNameTextView = null;
    target.mPageTextView = null;
    target.mTotalPageTextView = null;
    target.mFirstImageView = null;
    target.mPreImageView = null;
    target.mNextImageView = null;
    target.mEndImageView = null;
    target.mGridView = null;
  }
}
