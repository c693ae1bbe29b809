/*
 * Binds the three views used by the channel picker onto its package-private fields when
 * constructed, and sets them back to null on unbind. Calling unbind a second time throws
 * IllegalStateException.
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

public class MediaPlayChannelFragment_ViewBinding implements Unbinder {
    private MediaPlayChannelFragment target;

    @UiThread
    public MediaPlayChannelFragment_ViewBinding(MediaPlayChannelFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if the layout lacks the ID or the view has another
        // type, instead of leaving a null field.
        target.mediaPlayChannelLayoutCancle = Utils.findRequiredViewAsType(source, R.id.media_play_channel_layout_cancle, "field 'mediaPlayChannelLayoutCancle'", LinearLayout.class);
        target.mediaPlayChannelLayoutRecyeler = Utils.findRequiredViewAsType(source, R.id.media_play_channel_layout_recyeler, "field 'mediaPlayChannelLayoutRecyeler'", RecyclerView.class);
        target.mediaPlayChannelLayoutRoot = Utils.findRequiredView(source, R.id.media_play_channel_layout_root, "field 'mediaPlayChannelLayoutRoot'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaPlayChannelFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first, so any later unbind call runs into the guard above.
            this.target = null;
            target.mediaPlayChannelLayoutCancle = null;
            target.mediaPlayChannelLayoutRecyeler = null;
            target.mediaPlayChannelLayoutRoot = null;
        }
    }
}
