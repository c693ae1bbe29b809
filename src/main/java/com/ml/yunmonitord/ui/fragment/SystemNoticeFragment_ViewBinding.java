/*
 * Butter Knife binding for SystemNoticeFragment. The constructor finds the title, confirm and
 * content views in the inflated root and stores them in the fragment. unbind clears those fields
 * again.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class SystemNoticeFragment_ViewBinding implements Unbinder {
    private SystemNoticeFragment target;

    @UiThread
    public SystemNoticeFragment_ViewBinding(SystemNoticeFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextView, so a wrong layout
        // fails at bind time.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mSure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'mSure'", TextView.class);
        target.mContext = Utils.findRequiredViewAsType(source, R.id.context, "field 'mContext'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemNoticeFragment target = this.target;
        // A second unbind fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mSure = null;
        target.mContext = null;
    }
}
