/*
 * Binds the title bar and the list of DeletShareUserFragment to views found in the inflated
 * layout, and clears them again on unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class DeletShareUserFragment_ViewBinding implements Unbinder {
  private DeletShareUserFragment target;

  @UiThread
  public DeletShareUserFragment_ViewBinding(DeletShareUserFragment target, View source) {
    this.target = target;

    target.deletShareUserLayoutTitle = Utils.findRequiredViewAsType(source, R.id.delet_share_user_layout_title, "field 'deletShareUserLayoutTitle'", TitleView.class);
    target.deletShareUserLayoutRv = Utils.findRequiredViewAsType(source, R.id.delet_share_user_layout_rv, "field 'deletShareUserLayoutRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeletShareUserFragment target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping views of a layout that has been torn
    // down.
    target.deletShareUserLayoutTitle = null;
    target.deletShareUserLayoutRv = null;
  }
}
