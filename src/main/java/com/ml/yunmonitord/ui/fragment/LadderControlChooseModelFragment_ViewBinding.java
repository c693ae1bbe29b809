/*
 * Wires the chooser's views to its fields. The constructor looks each id up in the source view and
 * assigns it to the fragment, and a missing view makes the lookup throw. unbind nulls the fields
 * and works only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class LadderControlChooseModelFragment_ViewBinding implements Unbinder {
  private LadderControlChooseModelFragment target;

  @UiThread
  public LadderControlChooseModelFragment_ViewBinding(LadderControlChooseModelFragment target,
      View source) {
    this.target = target;

    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LadderControlChooseModelFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv2 = null;
    target.tv3 = null;
    target.root = null;
  }
}
