/*
 * Connects the display-settings panel's nine views (three layouts, three labels, two CheckBoxes
 * and one ImageView) to the fragment's fields by resource id when its view is created, and clears
 * them in unbind. The fragment's initCreat and click handling rely on these fields already being
 * set.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class MediaPlayShowControlFragment_ViewBinding implements Unbinder {
    private MediaPlayShowControlFragment target;

    @UiThread
    public MediaPlayShowControlFragment_ViewBinding(MediaPlayShowControlFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the id is missing from
        // the layout or the view's type differs. select_is3 must be an ImageView, because the
        // fragment changes its background instead of a checked state.
        target.mediaPlayShowControlLayoutRoot = Utils.findRequiredViewAsType(source, R.id.media_play_show_control_layout_root, "field 'mediaPlayShowControlLayoutRoot'", ConstraintLayout.class);
        target.mediaPlayShowControlLayoutRoot2 = Utils.findRequiredViewAsType(source, R.id.media_play_show_control_layout_root2, "field 'mediaPlayShowControlLayoutRoot2'", ConstraintLayout.class);
        target.shareDeviceLayoutClContext3 = Utils.findRequiredViewAsType(source, R.id.share_device_layout_cl_context3, "field 'shareDeviceLayoutClContext3'", ConstraintLayout.class);
        target.select_name = Utils.findRequiredViewAsType(source, R.id.select_name, "field 'select_name'", TextView.class);
        target.select_is = Utils.findRequiredViewAsType(source, R.id.select_is, "field 'select_is'", CheckBox.class);
        target.select_name2 = Utils.findRequiredViewAsType(source, R.id.select_name2, "field 'select_name2'", TextView.class);
        target.select_is2 = Utils.findRequiredViewAsType(source, R.id.select_is2, "field 'select_is2'", CheckBox.class);
        target.select_name3 = Utils.findRequiredViewAsType(source, R.id.select_name3, "field 'select_name3'", TextView.class);
        target.select_is3 = Utils.findRequiredViewAsType(source, R.id.select_is3, "field 'select_is3'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaPlayShowControlFragment target = this.target;
        // Calling unbind a second time throws here, because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set in the constructor is nulled, so the fragment keeps no views from a
        // destroyed layout; later calls such as setOSD need a fresh binding.
        target.mediaPlayShowControlLayoutRoot = null;
        target.mediaPlayShowControlLayoutRoot2 = null;
        target.shareDeviceLayoutClContext3 = null;
        target.select_name = null;
        target.select_is = null;
        target.select_name2 = null;
        target.select_is2 = null;
        target.select_name3 = null;
        target.select_is3 = null;
    }
}
