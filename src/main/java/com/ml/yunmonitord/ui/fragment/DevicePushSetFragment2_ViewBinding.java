/*
 * Binds the six views of DevicePushSetFragment2 by resource id when constructed, assigning each to
 * the matching fragment field through findRequiredViewAsType. unbind clears those fields and its
 * own target reference, so a second call throws IllegalStateException.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class DevicePushSetFragment2_ViewBinding implements Unbinder {
  private DevicePushSetFragment2 target;

  @UiThread
  public DevicePushSetFragment2_ViewBinding(DevicePushSetFragment2 target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent from source or the view has another type, so all six
    // ids must exist in the fragment's layout.
    target.devicePushSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.device_push_set_layout_title, "field 'devicePushSetLayoutTitle'", TitleView.class);
    target.devicePushSetItemLayoutTv = Utils.findRequiredViewAsType(source, R.id.device_push_set_item_layout_tv, "field 'devicePushSetItemLayoutTv'", TextView.class);
    target.devicePushSetItemLayoutRigthTv = Utils.findRequiredViewAsType(source, R.id.device_push_set_item_layout_rigth_tv, "field 'devicePushSetItemLayoutRigthTv'", TextView.class);
    target.devicePushSetLayoutChannel = Utils.findRequiredViewAsType(source, R.id.device_push_set_layout_channel, "field 'devicePushSetLayoutChannel'", ConstraintLayout.class);
    target.devicePushSetItemLayoutSelect = Utils.findRequiredViewAsType(source, R.id.device_push_set_item_layout_select, "field 'devicePushSetItemLayoutSelect'", ImageView.class);
    target.devicePushSetLayoutRv = Utils.findRequiredViewAsType(source, R.id.device_push_set_layout_rv, "field 'devicePushSetLayoutRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicePushSetFragment2 target = this.target;
    // Clearing target first makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devicePushSetLayoutTitle = null;
    target.devicePushSetItemLayoutTv = null;
    target.devicePushSetItemLayoutRigthTv = null;
    target.devicePushSetLayoutChannel = null;
    target.devicePushSetItemLayoutSelect = null;
    target.devicePushSetLayoutRv = null;
  }
}
