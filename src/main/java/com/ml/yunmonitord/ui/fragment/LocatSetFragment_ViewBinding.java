/*
 * Wires the local-settings title bar and list to the fragment's fields. It looks each id up in the
 * source view, and a missing view throws. unbind nulls both fields and is allowed only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class LocatSetFragment_ViewBinding implements Unbinder {
  private LocatSetFragment target;

  @UiThread
  public LocatSetFragment_ViewBinding(LocatSetFragment target, View source) {
    this.target = target;

    target.locatSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.locat_set_layout_title, "field 'locatSetLayoutTitle'", TitleView.class);
    target.locatSetLayoutRl = Utils.findRequiredViewAsType(source, R.id.locat_set_layout_rl, "field 'locatSetLayoutRl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocatSetFragment target = this.target;
    // After the first unbind, target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locatSetLayoutTitle = null;
    target.locatSetLayoutRl = null;
  }
}
