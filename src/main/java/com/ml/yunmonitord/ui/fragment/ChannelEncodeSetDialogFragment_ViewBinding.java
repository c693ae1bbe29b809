/*
 * Binds the dialog's two views for Butter Knife. The constructor finds the title TextView and the
 * RecyclerView in the source view by ID and writes them into the fragment's fields, and it fails
 * if either view is missing or of the wrong type. unbind clears the fragment's fields.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class ChannelEncodeSetDialogFragment_ViewBinding implements Unbinder {
  private ChannelEncodeSetDialogFragment target;

  @UiThread
  public ChannelEncodeSetDialogFragment_ViewBinding(ChannelEncodeSetDialogFragment target,
      View source) {
    this.target = target;

    target.channelEncodeLayoutTitle = Utils.findRequiredViewAsType(source, R.id.channel_encode_layout_title, "field 'channelEncodeLayoutTitle'", TextView.class);
    target.channelEncodeLayoutRv = Utils.findRequiredViewAsType(source, R.id.channel_encode_layout_rv, "field 'channelEncodeLayoutRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelEncodeSetDialogFragment target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelEncodeLayoutTitle = null;
    target.channelEncodeLayoutRv = null;
  }
}
