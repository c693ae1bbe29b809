/*
 * Links the channel picker's four view fields to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class ShareChannelFragment_ViewBinding implements Unbinder {
  private ShareChannelFragment target;

  @UiThread
  public ShareChannelFragment_ViewBinding(ShareChannelFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class, and names the field
    // in the error message.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.share_ch_back, "field 'mBackView'", ImageView.class);
    target.mCompleteTextView = Utils.findRequiredViewAsType(source, R.id.share_ch_complete, "field 'mCompleteTextView'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.share_ch_cb, "field 'mCheckBox'", CheckBox.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_ch_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareChannelFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed views be released even if the fragment object lives
    // on.
    target.mBackView = null;
    target.mCompleteTextView = null;
    target.mCheckBox = null;
    target.mRecyclerView = null;
  }
}
