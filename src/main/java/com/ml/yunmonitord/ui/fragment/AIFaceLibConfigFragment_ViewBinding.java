/*
 * ButterKnife binding that fills the config fragment's nine view fields from the inflated layout
 * and sets them back to null on unbind.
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

/**
 * Holds the fragment until unbind, which clears it.
 */
public class AIFaceLibConfigFragment_ViewBinding implements Unbinder {
  private AIFaceLibConfigFragment target;

  @UiThread
  public AIFaceLibConfigFragment_ViewBinding(AIFaceLibConfigFragment target, View source) {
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

  /**
   * Can run only once, because target is cleared on the first call and a second call then throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    AIFaceLibConfigFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails at the check above.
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
