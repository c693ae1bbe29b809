/*
 * Assigns ChannelInfoFragment's title and list fields from the given view on construction and sets
 * them back to null in unbind, releasing the fragment's hold on those views.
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

/**
 * Fills the title and list of fragment_channel_encode_set_layout into the channel information
 * screens.
 */
public class ChannelInfoFragment_ViewBinding implements Unbinder {
  private ChannelInfoFragment target;

  @UiThread
  public ChannelInfoFragment_ViewBinding(ChannelInfoFragment target, View source) {
    this.target = target;

    // Both ids must exist in source with matching types, or construction fails with an error
    // naming the field.
    target.channelChannelEncodeSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.channel_channel_encode_set_layout_title, "field 'channelChannelEncodeSetLayoutTitle'", TitleView.class);
    target.channelChannelEncodeSetLayoutRl = Utils.findRequiredViewAsType(source, R.id.channel_channel_encode_set_layout_rl, "field 'channelChannelEncodeSetLayoutRl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelInfoFragment target = this.target;
    // unbind works once; calling it again throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelChannelEncodeSetLayoutTitle = null;
    target.channelChannelEncodeSetLayoutRl = null;
  }
}
