/*
 * Binds I8hMediaPlayChannelFragment's cancel layout and channel RecyclerView to the views with
 * those IDs in the given root, and sets both fields back to null on unbind. Lookups go through
 * Utils.findRequiredViewAsType, which fails when a view is missing or has another type.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class I8hMediaPlayChannelFragment_ViewBinding implements Unbinder {
  private I8hMediaPlayChannelFragment target;

  @UiThread
  public I8hMediaPlayChannelFragment_ViewBinding(I8hMediaPlayChannelFragment target, View source) {
    this.target = target;

    target.mediaPlayChannelLayoutCancle = Utils.findRequiredViewAsType(source, R.id.media_play_channel_layout_cancle, "field 'mediaPlayChannelLayoutCancle'", LinearLayout.class);
    target.mediaPlayChannelLayoutRecyeler = Utils.findRequiredViewAsType(source, R.id.media_play_channel_layout_recyeler, "field 'mediaPlayChannelLayoutRecyeler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    I8hMediaPlayChannelFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaPlayChannelLayoutCancle = null;
    target.mediaPlayChannelLayoutRecyeler = null;
  }
}
