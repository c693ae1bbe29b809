/*
 * Connects CloudManageFragment's three view fields to views found by id in the inflated layout,
 * and sets them back to null on unbind.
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

public class CloudManageFragment_ViewBinding implements Unbinder {
  private CloudManageFragment target;

  @UiThread
  public CloudManageFragment_ViewBinding(CloudManageFragment target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.cloud_manage_back, "field 'mBackView'", ImageView.class);
    target.mDeleteLy = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_ly, "field 'mDeleteLy'", LinearLayout.class);
    target.mDownLy = Utils.findRequiredViewAsType(source, R.id.cloud_manage_down_ly, "field 'mDownLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mDeleteLy = null;
    target.mDownLy = null;
  }
}
