/*
 * Assigns the back icon, the save text and the list of DeviceAIFragment from the source view, and
 * clears them when unbind is called.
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

public class DeviceAIFragment_ViewBinding implements Unbinder {
  private DeviceAIFragment target;

  @UiThread
  public DeviceAIFragment_ViewBinding(DeviceAIFragment target, View source) {
    // Kept so that unbind can reach the fragment later and can detect a repeated call.
    this.target = target;

    target.deviceAiLayoutBack = Utils.findRequiredViewAsType(source, R.id.device_ai_layout_back, "field 'deviceAiLayoutBack'", ImageView.class);
    target.deviceAiLayoutSave = Utils.findRequiredViewAsType(source, R.id.device_ai_layout_save, "field 'deviceAiLayoutSave'", TextView.class);
    target.deviceAiLayoutRl = Utils.findRequiredViewAsType(source, R.id.device_ai_layout_rl, "field 'deviceAiLayoutRl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAIFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the destroyed view hierarchy be freed even while the fragment
    // object lives on.
    target.deviceAiLayoutBack = null;
    target.deviceAiLayoutSave = null;
    target.deviceAiLayoutRl = null;
  }
}
