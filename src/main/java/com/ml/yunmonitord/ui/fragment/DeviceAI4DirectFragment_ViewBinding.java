/*
 * Looks up the back icon, the save text and the list of DeviceAI4DirectFragment in the given view
 * and assigns them to its fields; unbind reverses this once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class DeviceAI4DirectFragment_ViewBinding implements Unbinder {
  private DeviceAI4DirectFragment target;

  @UiThread
  public DeviceAI4DirectFragment_ViewBinding(DeviceAI4DirectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at bind time if a view with the id is missing or is not of the
    // given class, so the layout must hold all three views.
    target.deviceAiLayoutBack = Utils.findRequiredViewAsType(source, R.id.device_ai_layout_back, "field 'deviceAiLayoutBack'", ImageView.class);
    target.deviceAiLayoutSave = Utils.findRequiredViewAsType(source, R.id.device_ai_layout_save, "field 'deviceAiLayoutSave'", TextView.class);
    target.deviceAiLayoutRl = Utils.findRequiredViewAsType(source, R.id.device_ai_layout_rl, "field 'deviceAiLayoutRl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAI4DirectFragment target = this.target;
    // Calling unbind twice throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceAiLayoutBack = null;
    target.deviceAiLayoutSave = null;
    target.deviceAiLayoutRl = null;
  }
}
