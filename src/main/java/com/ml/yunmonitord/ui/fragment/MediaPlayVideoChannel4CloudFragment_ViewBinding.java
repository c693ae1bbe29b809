/*
 * ButterKnife view binding for MediaPlayVideoChannel4CloudFragment. The constructor looks up the
 * three @BindView views in the inflated layout and writes them into the fragment's package-private
 * fields, and unbind clears them again.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class MediaPlayVideoChannel4CloudFragment_ViewBinding implements Unbinder {
    private MediaPlayVideoChannel4CloudFragment target;

    @UiThread
    public MediaPlayVideoChannel4CloudFragment_ViewBinding(MediaPlayVideoChannel4CloudFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name is used in that error message.
        target.mediaPlayVideoChannelLayoutRecyeler = Utils.findRequiredViewAsType(source, R.id.media_play_video_channel_layout_recyeler, "field 'mediaPlayVideoChannelLayoutRecyeler'", RecyclerView.class);
        target.mediaPlayVideoChannelLayoutRoot = Utils.findRequiredViewAsType(source, R.id.media_play_video_channel_layout_root, "field 'mediaPlayVideoChannelLayoutRoot'", ConstraintLayout.class);
        target.mediaPlayChannelLayoutCancle = Utils.findRequiredViewAsType(source, R.id.media_play_channel_layout_cancle, "field 'mediaPlayChannelLayoutCancle'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaPlayVideoChannel4CloudFragment target = this.target;
        // The first unbind clears target, so a second call fails here instead of nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mediaPlayVideoChannelLayoutRecyeler = null;
        target.mediaPlayVideoChannelLayoutRoot = null;
        target.mediaPlayChannelLayoutCancle = null;
    }
}
