/*
 * Binds three views of an AddDeviceLoadFragment by id and clears them again on unbind. The
 * constructor fills the fragment's title, radar and progress fields. unbind nulls them, and it can
 * run only once per binding.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.RadarView;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceLoadFragment_ViewBinding implements Unbinder {
    private AddDeviceLoadFragment target;

    @UiThread
    public AddDeviceLoadFragment_ViewBinding(AddDeviceLoadFragment target, View source) {
        this.target = target;

        // A required lookup, so a layout without any of these ids fails here rather than leaving a
        // null field.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.radar = Utils.findRequiredViewAsType(source, R.id.radar, "field 'radar'", RadarView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddDeviceLoadFragment target = this.target;
        // A second unbind throws, because the target reference was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.radar = null;
        target.progress = null;
    }
}
