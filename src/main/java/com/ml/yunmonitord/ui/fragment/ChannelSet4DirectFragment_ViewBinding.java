/*
 * Binds the four views ChannelSet4DirectFragment uses, looking each up by id in the source view
 * when constructed. unbind clears those fields again so the fragment stops holding them.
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

public class ChannelSet4DirectFragment_ViewBinding implements Unbinder {
  private ChannelSet4DirectFragment target;

  @UiThread
  public ChannelSet4DirectFragment_ViewBinding(ChannelSet4DirectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the field
    // string names the culprit in that error.
    target.channelSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_title, "field 'channelSetLayoutTitle'", TitleView.class);
    target.channelSetLayoutEncodeCl = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_encode_cl, "field 'channelSetLayoutEncodeCl'", ConstraintLayout.class);
    target.channelSetLayoutVideoCl = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_video_cl, "field 'channelSetLayoutVideoCl'", ConstraintLayout.class);
    target.channelSetLayoutChildCl = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_child_cl, "field 'channelSetLayoutChildCl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelSet4DirectFragment target = this.target;
    // unbind works only once: target is nulled below, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelSetLayoutTitle = null;
    target.channelSetLayoutEncodeCl = null;
    target.channelSetLayoutVideoCl = null;
    target.channelSetLayoutChildCl = null;
  }
}
