/*
 * Binds the four views that MinionsRegionSetFragment reads, finding each one by id in the inflated
 * layout and casting it to the field's type; ButterKnife's findRequiredViewAsType fails if a view
 * is missing or has the wrong type. unbind clears the same four fields.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.PlayLayout2;
import com.ml.yunmonitord.view.TitleView;

public class MinionsRegionSetFragment_ViewBinding implements Unbinder {
  private MinionsRegionSetFragment target;

  @UiThread
  public MinionsRegionSetFragment_ViewBinding(MinionsRegionSetFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", TextView.class);
    target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", TextView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", PlayLayout2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinionsRegionSetFragment target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.clear = null;
    target.complete = null;
    target.play = null;
  }
}
