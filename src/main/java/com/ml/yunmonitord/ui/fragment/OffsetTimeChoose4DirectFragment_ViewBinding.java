/*
 * Butter Knife binding for OffsetTimeChoose4DirectFragment. The constructor assigns the cancel row
 * and the RecyclerView from the inflated source, and unbind() clears both so the fragment drops
 * its views. unbind() may run only once.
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

public class OffsetTimeChoose4DirectFragment_ViewBinding implements Unbinder {
  private OffsetTimeChoose4DirectFragment target;

  @UiThread
  public OffsetTimeChoose4DirectFragment_ViewBinding(OffsetTimeChoose4DirectFragment target,
      View source) {
    this.target = target;

    // Throws if either id is missing from source or has a different view class, so the shared list
    // layout must keep both ids.
    target.mediaPlayChannelLayoutCancle = Utils.findRequiredViewAsType(source, R.id.media_play_channel_layout_cancle, "field 'mediaPlayChannelLayoutCancle'", LinearLayout.class);
    target.mediaPlayChannelLayoutRecyeler = Utils.findRequiredViewAsType(source, R.id.media_play_channel_layout_recyeler, "field 'mediaPlayChannelLayoutRecyeler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffsetTimeChoose4DirectFragment target = this.target;
    // A null target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaPlayChannelLayoutCancle = null;
    target.mediaPlayChannelLayoutRecyeler = null;
  }
}
