/*
 * Binds ChannelChildInfoNVRFragment's title view and RecyclerView by ID when constructed, and
 * clears both fields on unbind.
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

public class ChannelChildInfoNVRFragment_ViewBinding implements Unbinder {
  private ChannelChildInfoNVRFragment target;

  @UiThread
  public ChannelChildInfoNVRFragment_ViewBinding(ChannelChildInfoNVRFragment target,
      View source) {
    this.target = target;

    // Each lookup throws at once if the layout lacks the ID or holds another view type.
    target.channelChannelEncodeSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.channel_channel_encode_set_layout_title, "field 'channelChannelEncodeSetLayoutTitle'", TitleView.class);
    target.channelChannelEncodeSetLayoutRl = Utils.findRequiredViewAsType(source, R.id.channel_channel_encode_set_layout_rl, "field 'channelChannelEncodeSetLayoutRl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelChildInfoNVRFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so afterwards this object keeps no reference to the
    // fragment.
    this.target = null;

    target.channelChannelEncodeSetLayoutTitle = null;
    target.channelChannelEncodeSetLayoutRl = null;
  }
}
