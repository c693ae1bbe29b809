/*
 * Connects the eight views of the AIFaceLibAddFragment layout to the fragment's @BindView fields
 * through ButterKnife, and releases them. The constructor finds each view by id in the source
 * view, requiring it to be present and of the declared class. unbind forgets the target and nulls
 * every field so that the fragment no longer holds the views.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class AIFaceLibAddFragment_ViewBinding implements Unbinder {
  private AIFaceLibAddFragment target;

  @UiThread
  public AIFaceLibAddFragment_ViewBinding(AIFaceLibAddFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // class; the quoted field name only appears in that error.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.facelib_add_back, "field 'mBackView'", ImageView.class);
    target.mFaceLibNameLayout = Utils.findRequiredViewAsType(source, R.id.facelib_add_ly1, "field 'mFaceLibNameLayout'", LinearLayout.class);
    target.mFaceLibTypeLayout = Utils.findRequiredViewAsType(source, R.id.facelib_add_ly2, "field 'mFaceLibTypeLayout'", LinearLayout.class);
    target.mFaceLibNameTextView = Utils.findRequiredViewAsType(source, R.id.facelib_add_tv1, "field 'mFaceLibNameTextView'", TextView.class);
    target.mFaceLibTypeTextView = Utils.findRequiredViewAsType(source, R.id.facelib_add_tv2, "field 'mFaceLibTypeTextView'", TextView.class);
    target.mSelectTextView = Utils.findRequiredViewAsType(source, R.id.facelib_add_selectall, "field 'mSelectTextView'", TextView.class);
    target.mAddTextView = Utils.findRequiredViewAsType(source, R.id.facelib_add_add, "field 'mAddTextView'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.facelib_add_lv, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIFaceLibAddFragment target = this.target;
    // Unbinding twice finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mFaceLibNameLayout = null;
    target.mFaceLibTypeLayout = null;
    target.mFaceLibNameTextView = null;
    target.mFaceLibTypeTextView = null;
    target.mSelectTextView = null;
    target.mAddTextView = null;
    target.mListView = null;
  }
}
