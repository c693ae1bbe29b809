/*
 * Binds the five view fields of AddDeviceForWifiProcessFragment from the inflated layout and
 * clears them again. The constructor looks each view up by id and casts it to the field's type.
 * unbind sets the same fields to null, which is why the fragment null-checks progressView and tv2.
 */
package com.ml.yunmonitord.ui.fragment.add;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.CircleProgressView;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceForWifiProcessFragment_ViewBinding implements Unbinder {
  private AddDeviceForWifiProcessFragment target;

  @UiThread
  public AddDeviceForWifiProcessFragment_ViewBinding(AddDeviceForWifiProcessFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has a
    // different type.
    target.addDeviceSetWifiLayoutTitle = Utils.findRequiredViewAsType(source, R.id.add_device_process_layout_title, "field 'addDeviceSetWifiLayoutTitle'", TitleView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.add_device_process_layout_circleprogressview, "field 'progressView'", CircleProgressView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.add_device_process_layout_tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.add_device_process_layout_tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.add_device_process_layout_tv4, "field 'tv4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceForWifiProcessFragment target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addDeviceSetWifiLayoutTitle = null;
    target.progressView = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
  }
}
