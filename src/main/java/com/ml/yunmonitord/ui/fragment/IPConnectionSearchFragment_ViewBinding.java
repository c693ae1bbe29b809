/*
 * Butter Knife view binding for IPConnectionSearchFragment. The constructor looks up the three
 * views by ID and assigns them to the fragment's fields, and unbind() sets those fields back to
 * null.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class IPConnectionSearchFragment_ViewBinding implements Unbinder {
  private IPConnectionSearchFragment target;

  @UiThread
  public IPConnectionSearchFragment_ViewBinding(IPConnectionSearchFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type. The message names the field.
    target.ipConnectionLayoutRv = Utils.findRequiredViewAsType(source, R.id.ip_connection_layout_rv, "field 'ipConnectionLayoutRv'", RecyclerView.class);
    target.ipConnectionLayoutTv = Utils.findRequiredViewAsType(source, R.id.ip_connection_layout_tv, "field 'ipConnectionLayoutTv'", TextView.class);
    target.ipConnectionLayoutTv1 = Utils.findRequiredViewAsType(source, R.id.ip_connection_layout_tv1, "field 'ipConnectionLayoutTv1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IPConnectionSearchFragment target = this.target;
    // A second unbind fails because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ipConnectionLayoutRv = null;
    target.ipConnectionLayoutTv = null;
    target.ipConnectionLayoutTv1 = null;
  }
}
