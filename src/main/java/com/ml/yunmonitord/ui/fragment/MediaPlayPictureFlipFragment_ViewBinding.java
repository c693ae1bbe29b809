/*
 * Connects the flip panel's six views to the fragment's fields by resource id when the fragment
 * view is created, and clears those fields again in unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class MediaPlayPictureFlipFragment_ViewBinding implements Unbinder {
    private MediaPlayPictureFlipFragment target;

    @UiThread
    public MediaPlayPictureFlipFragment_ViewBinding(MediaPlayPictureFlipFragment target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType fails with an exception naming the quoted field if
        // the id is missing from the layout or the view has another type.
        target.mediaPlayPicFlipLayoutRoot = Utils.findRequiredViewAsType(source, R.id.media_play_pic_flip_layout_root, "field 'mediaPlayPicFlipLayoutRoot'", ConstraintLayout.class);
        target.mediaPlayPicFlipLayoutRoot2 = Utils.findRequiredViewAsType(source, R.id.media_play_pic_flip_layout_root2, "field 'mediaPlayPicFlipLayoutRoot2'", ConstraintLayout.class);
        target.mediaPlayPicFlipLayoutNone = Utils.findRequiredViewAsType(source, R.id.media_play_layout_item_none, "field 'mediaPlayPicFlipLayoutNone'", TextView.class);
        target.mediaPlayPicFlipLayoutHorizontal = Utils.findRequiredViewAsType(source, R.id.media_play_layout_item_horizontal, "field 'mediaPlayPicFlipLayoutHorizontal'", TextView.class);
        target.mediaPlayPicFlipLayoutVertical = Utils.findRequiredViewAsType(source, R.id.media_play_layout_item_vertical, "field 'mediaPlayPicFlipLayoutVertical'", TextView.class);
        target.mediaPlayPicFlipLayout180 = Utils.findRequiredViewAsType(source, R.id.media_play_layout_item_180, "field 'mediaPlayPicFlipLayout180'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaPlayPictureFlipFragment target = this.target;
        // A second unbind throws here, because the first call already nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that the check above catches any repeat call.
        this.target = null;

        // Nulling the fields drops the fragment's references to views that belong to a destroyed
        // layout.
        target.mediaPlayPicFlipLayoutRoot = null;
        target.mediaPlayPicFlipLayoutRoot2 = null;
        target.mediaPlayPicFlipLayoutNone = null;
        target.mediaPlayPicFlipLayoutHorizontal = null;
        target.mediaPlayPicFlipLayoutVertical = null;
        target.mediaPlayPicFlipLayout180 = null;
    }
}
