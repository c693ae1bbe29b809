/*
 * Finds three views of MessageCenterFragment's layout by id, the app's TitleView, a
 * SwipeRefreshLayout and a RecyclerView, casts them and stores them in the fragment. unbind,
 * allowed once, nulls them again.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class MessageCenterFragment_ViewBinding implements Unbinder {
  private MessageCenterFragment target;

  @UiThread
  public MessageCenterFragment_ViewBinding(MessageCenterFragment target, View source) {
    this.target = target;

    target.messageCenterLayoutTitle = Utils.findRequiredViewAsType(source, R.id.message_center_layout_title, "field 'messageCenterLayoutTitle'", TitleView.class);
    // The SwipeRefreshLayout and the RecyclerView are bound under separate ids. Each cast fails
    // with IllegalStateException if the layout uses another class there.
    target.messageCenterLayoutSr = Utils.findRequiredViewAsType(source, R.id.message_center_layout_sr, "field 'messageCenterLayoutSr'", SwipeRefreshLayout.class);
    target.messageCenterLayoutRv = Utils.findRequiredViewAsType(source, R.id.message_center_layout_rv, "field 'messageCenterLayoutRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the stored fragment first, so a second unbind throws rather than nulling the fields
    // again.
    MessageCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the three views in the order they were bound.
    target.messageCenterLayoutTitle = null;
    target.messageCenterLayoutSr = null;
    target.messageCenterLayoutRv = null;
  }
}
