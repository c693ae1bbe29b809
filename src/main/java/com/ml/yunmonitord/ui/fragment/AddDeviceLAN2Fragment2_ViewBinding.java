/*
 * Binds the five views of AddDeviceLAN2Fragment2 by id and releases them, following the Butter
 * Knife Unbinder pattern. The constructor looks each view up in source and stores it in the
 * matching fragment field, and unbind sets the same fields back to null.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceLAN2Fragment2_ViewBinding implements Unbinder {
  private AddDeviceLAN2Fragment2 target;

  @UiThread
  public AddDeviceLAN2Fragment2_ViewBinding(AddDeviceLAN2Fragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or has another view type. The
    // quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", TextView.class);
    target.mselectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'mselectAll'", TextView.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.device_lan2_rv, "field 'mRl'", RecyclerView.class);
    target.mSl = Utils.findRequiredViewAsType(source, R.id.device_lan2_sl, "field 'mSl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceLAN2Fragment2 target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mSearch = null;
    target.mselectAll = null;
    target.mRl = null;
    target.mSl = null;
  }
}
