/*
 * ButterKnife view binding for MediaPlayVideoChannel4DirectFragment. The constructor looks up the
 * three @BindView views in the inflated layout and assigns them to the fragment's fields, and
 * unbind sets them back to null.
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

public class MediaPlayVideoChannel4DirectFragment_ViewBinding implements Unbinder {
    private MediaPlayVideoChannel4DirectFragment target;

    @UiThread
    public MediaPlayVideoChannel4DirectFragment_ViewBinding(MediaPlayVideoChannel4DirectFragment target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has another type; the quoted field name appears
        // in that error.
        target.mediaPlayVideoChannelLayoutRecyeler = Utils.findRequiredViewAsType(source, R.id.media_play_video_channel_layout_recyeler, "field 'mediaPlayVideoChannelLayoutRecyeler'", RecyclerView.class);
        target.mediaPlayVideoChannelLayoutRoot = Utils.findRequiredViewAsType(source, R.id.media_play_video_channel_layout_root, "field 'mediaPlayVideoChannelLayoutRoot'", ConstraintLayout.class);
        target.mediaPlayChannelLayoutCancle = Utils.findRequiredViewAsType(source, R.id.media_play_channel_layout_cancle, "field 'mediaPlayChannelLayoutCancle'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaPlayVideoChannel4DirectFragment target = this.target;
        // target is cleared on the first unbind, so calling unbind again throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mediaPlayVideoChannelLayoutRecyeler = null;
        target.mediaPlayVideoChannelLayoutRoot = null;
        target.mediaPlayChannelLayoutCancle = null;
    }
}
