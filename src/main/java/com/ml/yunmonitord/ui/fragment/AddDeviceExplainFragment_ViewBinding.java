/*
 * Connects an AddDeviceExplainFragment to its layout. The constructor finds the title view and the
 * explanation text view in the source view and stores them in the fragment's fields. unbind clears
 * those fields so the fragment stops holding the views.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceExplainFragment_ViewBinding implements Unbinder {
  private AddDeviceExplainFragment target;

  @UiThread
  public AddDeviceExplainFragment_ViewBinding(AddDeviceExplainFragment target, View source) {
    this.target = target;

    target.adddeviceexplainLayoutTitle = Utils.findRequiredViewAsType(source, R.id.adddeviceexplain_layout_title, "field 'adddeviceexplainLayoutTitle'", TitleView.class);
    target.adddeviceexplainLayoutExplain = Utils.findRequiredViewAsType(source, R.id.adddeviceexplain_layout_explain, "field 'adddeviceexplainLayoutExplain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceExplainFragment target = this.target;
    // A binding can be cleared only once, because the null check runs before the reference is
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adddeviceexplainLayoutTitle = null;
    target.adddeviceexplainLayoutExplain = null;
  }
}
