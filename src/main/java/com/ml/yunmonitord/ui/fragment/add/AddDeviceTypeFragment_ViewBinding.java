/*
 * Binds the title bar and RecyclerView of AddDeviceTypeFragment by resource id. unbind clears both
 * fields and the stored target, and throws IllegalStateException when called a second time.
 */
package com.ml.yunmonitord.ui.fragment.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceTypeFragment_ViewBinding implements Unbinder {
    private AddDeviceTypeFragment target;

    @UiThread
    public AddDeviceTypeFragment_ViewBinding(AddDeviceTypeFragment target, View source) {
        this.target = target;

        // Each lookup throws if source lacks the id or holds a view of another class; the recycler
        // id fills the field named re.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.re = Utils.findRequiredViewAsType(source, R.id.recycler, "field 're'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddDeviceTypeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.re = null;
    }
}
