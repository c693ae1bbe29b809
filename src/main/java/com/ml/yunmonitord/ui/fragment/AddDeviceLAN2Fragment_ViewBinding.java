/*
 * Binds five views of AddDeviceLAN2Fragment by id and releases them, following the Butter Knife
 * Unbinder pattern. The views are a back ImageView, a complete TextView, an "all" TextView, the
 * RecyclerView and the SwipeRefreshLayout. The constructor assigns them to the fragment's fields,
 * and unbind sets those fields back to null.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class AddDeviceLAN2Fragment_ViewBinding implements Unbinder {
  private AddDeviceLAN2Fragment target;

  @UiThread
  public AddDeviceLAN2Fragment_ViewBinding(AddDeviceLAN2Fragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, naming the field in the message.
    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.device_lan2_back, "field 'mBackImageView'", ImageView.class);
    target.mCompleteImageView = Utils.findRequiredViewAsType(source, R.id.device_lan2_complete, "field 'mCompleteImageView'", TextView.class);
    target.mAllTextView = Utils.findRequiredViewAsType(source, R.id.device_lan2_all, "field 'mAllTextView'", TextView.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.device_lan2_rv, "field 'mRl'", RecyclerView.class);
    target.mSl = Utils.findRequiredViewAsType(source, R.id.device_lan2_sl, "field 'mSl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceLAN2Fragment target = this.target;
    // target is cleared on the first call, so unbinding twice fails here with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImageView = null;
    target.mCompleteImageView = null;
    target.mAllTextView = null;
    target.mRl = null;
    target.mSl = null;
  }
}
