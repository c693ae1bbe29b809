/*
 * Fills the four view fields of the Wi-Fi init fragment by id from its layout, throwing if one is
 * missing or has another type, and nulls them on unbind.
 */
package com.ml.yunmonitord.ui.fragment.add;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceForLANInitFragment_ViewBinding implements Unbinder {
  private AddDeviceForLANInitFragment target;

  @UiThread
  public AddDeviceForLANInitFragment_ViewBinding(AddDeviceForLANInitFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceForLANInitFragment target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
  }
}
