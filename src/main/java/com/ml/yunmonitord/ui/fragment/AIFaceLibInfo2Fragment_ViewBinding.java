/*
 * Binds the face-library grid screen's widgets to the fragment's fields by resource id and nulls
 * them in unbind. The widgets are the back and search icons, the library name row, the page number
 * and total labels, the four paging arrows and the grid. Construction needs the inflated root that
 * contains every id. unbind is allowed once, after which the fragment must not touch these views.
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

public class AIFaceLibInfo2Fragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. It is null after unbind, which makes a second unbind throw
   * IllegalStateException.
   */
  private AIFaceLibInfo2Fragment target;

  @UiThread
  public AIFaceLibInfo2Fragment_ViewBinding(AIFaceLibInfo2Fragment target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the quoted field name,
    // so the layout and these types must stay in step.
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
    // The target is taken and the field cleared first, so the state check and the nulling below
    // work on a single reference.
    AIFaceLibInfo2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
