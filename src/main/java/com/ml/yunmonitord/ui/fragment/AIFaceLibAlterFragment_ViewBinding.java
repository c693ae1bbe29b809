/*
 * Butter Knife binding for AIFaceLibAlterFragment: the constructor looks up each layout view by
 * its id and stores it in the matching fragment field, and unbind clears those fields and the
 * stored target.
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

public class AIFaceLibAlterFragment_ViewBinding implements Unbinder {
  private AIFaceLibAlterFragment target;

  @UiThread
  public AIFaceLibAlterFragment_ViewBinding(AIFaceLibAlterFragment target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.facelib_alter_back, "field 'mBackView'", ImageView.class);
    target.mFaceLibNameLayout = Utils.findRequiredViewAsType(source, R.id.facelib_alter_ly1, "field 'mFaceLibNameLayout'", LinearLayout.class);
    target.mFaceLibTypeLayout = Utils.findRequiredViewAsType(source, R.id.facelib_alter_ly2, "field 'mFaceLibTypeLayout'", LinearLayout.class);
    target.mFaceLibNameTextView = Utils.findRequiredViewAsType(source, R.id.facelib_alter_tv1, "field 'mFaceLibNameTextView'", TextView.class);
    target.mFaceLibTypeTextView = Utils.findRequiredViewAsType(source, R.id.facelib_alter_tv2, "field 'mFaceLibTypeTextView'", TextView.class);
    target.mSelectTextView = Utils.findRequiredViewAsType(source, R.id.facelib_alter_selectall, "field 'mSelectTextView'", TextView.class);
    target.mAlterTextView = Utils.findRequiredViewAsType(source, R.id.facelib_alter_alter, "field 'mAlterTextView'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.facelib_alter_lv, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIFaceLibAlterFragment target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the fragment's views are released and later calls
    // are refused.
    this.target = null;

    target.mBackView = null;
    target.mFaceLibNameLayout = null;
    target.mFaceLibTypeLayout = null;
    target.mFaceLibNameTextView = null;
    target.mFaceLibTypeTextView = null;
    target.mSelectTextView = null;
    target.mAlterTextView = null;
    target.mListView = null;
  }
}
