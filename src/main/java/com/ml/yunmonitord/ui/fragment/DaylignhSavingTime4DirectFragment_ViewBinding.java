/*
 * Binds the four views the fragment marks with @BindView: the constructor looks each id up under
 * the given root view, casts it to the field's type and assigns it to the target, and unbind later
 * clears the same fields. unbind works once per binding object.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class DaylignhSavingTime4DirectFragment_ViewBinding implements Unbinder {
  private DaylignhSavingTime4DirectFragment target;

  @UiThread
  public DaylignhSavingTime4DirectFragment_ViewBinding(DaylignhSavingTime4DirectFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.deviceSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.device_set_layout_title, "field 'deviceSetLayoutTitle'", TitleView.class);
    target.deviceSetLayoutRl = Utils.findRequiredViewAsType(source, R.id.device_set_layout_rl, "field 'deviceSetLayoutRl'", RecyclerView.class);
    target.deviceSetLayoutDeletDevice = Utils.findRequiredViewAsType(source, R.id.device_set_layout_delet_device, "field 'deviceSetLayoutDeletDevice'", TextView.class);
    target.deviceSetLayoutFl = Utils.findRequiredViewAsType(source, R.id.device_set_layout_fl, "field 'deviceSetLayoutFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaylignhSavingTime4DirectFragment target = this.target;
    // The target reference is cleared first, so a second unbind throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceSetLayoutTitle = null;
    target.deviceSetLayoutRl = null;
    target.deviceSetLayoutDeletDevice = null;
    target.deviceSetLayoutFl = null;
  }
}
