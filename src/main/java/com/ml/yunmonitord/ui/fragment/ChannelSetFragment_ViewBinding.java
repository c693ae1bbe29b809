/*
 * Binds the three views ChannelSetFragment uses, finding each by id in the source view when
 * constructed. unbind clears them again so the fragment no longer holds those views.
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

public class ChannelSetFragment_ViewBinding implements Unbinder {
  private ChannelSetFragment target;

  @UiThread
  public ChannelSetFragment_ViewBinding(ChannelSetFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type, naming the
    // field in the message.
    target.channelSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_title, "field 'channelSetLayoutTitle'", TitleView.class);
    target.channelSetLayoutEncodeCl = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_encode_cl, "field 'channelSetLayoutEncodeCl'", ConstraintLayout.class);
    target.channelSetLayoutVideoCl = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_video_cl, "field 'channelSetLayoutVideoCl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelSetFragment target = this.target;
    // A second unbind hits this throw, because target is set to null just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelSetLayoutTitle = null;
    target.channelSetLayoutEncodeCl = null;
    target.channelSetLayoutVideoCl = null;
  }
}
