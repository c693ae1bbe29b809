/*
 * Butter Knife binding that fills the fragment's nine annotated view fields from the inflated
 * layout when it is constructed. Each lookup is by resource id and required type, so a missing
 * view or a view of another class fails at bind time with an error naming the field. unbind drops
 * the target reference and nulls every field, and the check at its start makes a second call throw
 * IllegalStateException.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class AIFaceLibConfig4HVRFragment_ViewBinding implements Unbinder {
  private AIFaceLibConfig4HVRFragment target;

  @UiThread
  public AIFaceLibConfig4HVRFragment_ViewBinding(AIFaceLibConfig4HVRFragment target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.facelib_config_back, "field 'mBackView'", ImageView.class);
    target.mFaceLibNameLayout = Utils.findRequiredViewAsType(source, R.id.facelib_config_ly1, "field 'mFaceLibNameLayout'", LinearLayout.class);
    target.mFaceLibTypeLayout = Utils.findRequiredViewAsType(source, R.id.facelib_config_ly2, "field 'mFaceLibTypeLayout'", LinearLayout.class);
    target.mFaceLibNameTextView = Utils.findRequiredViewAsType(source, R.id.facelib_config_tv1, "field 'mFaceLibNameTextView'", TextView.class);
    target.mFaceLibTypeTextView = Utils.findRequiredViewAsType(source, R.id.facelib_config_tv2, "field 'mFaceLibTypeTextView'", TextView.class);
    target.mAddTextView = Utils.findRequiredViewAsType(source, R.id.facelib_config_add, "field 'mAddTextView'", RelativeLayout.class);
    target.mAlterTextView = Utils.findRequiredViewAsType(source, R.id.facelib_config_alter, "field 'mAlterTextView'", RelativeLayout.class);
    target.mDeleteTextView = Utils.findRequiredViewAsType(source, R.id.facelib_config_delete, "field 'mDeleteTextView'", RelativeLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.facelib_config_lv, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIFaceLibConfig4HVRFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent, so a later unbind fails fast instead of
    // touching a released fragment.
    this.target = null;

    target.mBackView = null;
    target.mFaceLibNameLayout = null;
    target.mFaceLibTypeLayout = null;
    target.mFaceLibNameTextView = null;
    target.mFaceLibTypeTextView = null;
    target.mAddTextView = null;
    target.mAlterTextView = null;
    target.mDeleteTextView = null;
    target.mListView = null;
  }
}
