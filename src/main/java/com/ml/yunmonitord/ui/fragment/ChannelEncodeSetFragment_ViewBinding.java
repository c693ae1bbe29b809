/*
 * Fills ChannelEncodeSetFragment's title bar and channel list fields from the given layout when
 * constructed, and unbind sets both back to null; unbind can succeed only once per binding.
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

public class ChannelEncodeSetFragment_ViewBinding implements Unbinder {
  private ChannelEncodeSetFragment target;

  @UiThread
  public ChannelEncodeSetFragment_ViewBinding(ChannelEncodeSetFragment target, View source) {
    this.target = target;

    // Each lookup throws an error quoting the field name when the id is missing from source or the
    // view found there has another type, so the layout must hold both views.
    target.channelChannelEncodeSetLayoutRl = Utils.findRequiredViewAsType(source, R.id.channel_channel_encode_set_layout_rl, "field 'channelChannelEncodeSetLayoutRl'", RecyclerView.class);
    target.channelChannelEncodeSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.channel_channel_encode_set_layout_title, "field 'channelChannelEncodeSetLayoutTitle'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelEncodeSetFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelChannelEncodeSetLayoutRl = null;
    target.channelChannelEncodeSetLayoutTitle = null;
  }
}
