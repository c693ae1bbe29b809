/*
 * Wires the light-config dialog's title and list views to its fields. It looks each id up in the
 * source view, and a missing view throws. unbind nulls both fields and can run only once.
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

public class LightConfigControlDialogFragment_ViewBinding implements Unbinder {
  private LightConfigControlDialogFragment target;

  @UiThread
  public LightConfigControlDialogFragment_ViewBinding(LightConfigControlDialogFragment target,
      View source) {
    this.target = target;

    target.lightConfigControlTitle = Utils.findRequiredViewAsType(source, R.id.light_config_control_title, "field 'lightConfigControlTitle'", TextView.class);
    target.lightConfigControlLayoutRv = Utils.findRequiredViewAsType(source, R.id.light_config_control_layout_rv, "field 'lightConfigControlLayoutRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightConfigControlDialogFragment target = this.target;
    // A repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lightConfigControlTitle = null;
    target.lightConfigControlLayoutRv = null;
  }
}
