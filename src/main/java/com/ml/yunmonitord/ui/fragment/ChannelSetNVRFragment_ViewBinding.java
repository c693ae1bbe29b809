/*
 * Binds the four views of ChannelSetNVRFragment by id through ButterKnife's Utils and clears them
 * again on unbind. findRequiredViewAsType fails if an id is missing from the source view or has
 * the wrong type.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class ChannelSetNVRFragment_ViewBinding implements Unbinder {
  private ChannelSetNVRFragment target;

  @UiThread
  public ChannelSetNVRFragment_ViewBinding(ChannelSetNVRFragment target, View source) {
    this.target = target;

    target.channelSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_title, "field 'channelSetLayoutTitle'", TitleView.class);
    target.channelSetLayoutEncodeCl = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_encode_cl, "field 'channelSetLayoutEncodeCl'", ConstraintLayout.class);
    target.channelSetLayoutVideoCl = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_video_cl, "field 'channelSetLayoutVideoCl'", ConstraintLayout.class);
    target.channelSetLayoutChildCl = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_child_cl, "field 'channelSetLayoutChildCl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelSetNVRFragment target = this.target;
    // Unbinding works once; target is nulled, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.channelSetLayoutTitle = null;
    target.channelSetLayoutEncodeCl = null;
    target.channelSetLayoutVideoCl = null;
    target.channelSetLayoutChildCl = null;
  }
}
