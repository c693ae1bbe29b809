/*
 * Connects DeviceFirstEditNameFragment's eleven view fields to the views of an inflated layout and
 * clears them again. The fields are the name field, the confirm button, eight preset names and the
 * title. The constructor looks up each view by id and expected type in source and fails if a view
 * is missing or of another type. unbind nulls every field and may run only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class DeviceFirstEditNameFragment_ViewBinding implements Unbinder {
  private DeviceFirstEditNameFragment target;

  @UiThread
  public DeviceFirstEditNameFragment_ViewBinding(DeviceFirstEditNameFragment target,
      View source) {
    this.target = target;

    // Only the view fields are assigned here; the fragment sets its own click listeners in
    // initCreat.
    target.deviceNameEt = Utils.findRequiredViewAsType(source, R.id.device_name_et, "field 'deviceNameEt'", EditText.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
    target.livingRoom = Utils.findRequiredViewAsType(source, R.id.living_room, "field 'livingRoom'", TextView.class);
    target.door = Utils.findRequiredViewAsType(source, R.id.door, "field 'door'", TextView.class);
    target.bedroom = Utils.findRequiredViewAsType(source, R.id.bedroom, "field 'bedroom'", TextView.class);
    target.corridor = Utils.findRequiredViewAsType(source, R.id.corridor, "field 'corridor'", TextView.class);
    target.shop = Utils.findRequiredViewAsType(source, R.id.shop, "field 'shop'", TextView.class);
    target.storehouse = Utils.findRequiredViewAsType(source, R.id.storehouse, "field 'storehouse'", TextView.class);
    target.garage = Utils.findRequiredViewAsType(source, R.id.garage, "field 'garage'", TextView.class);
    target.garden = Utils.findRequiredViewAsType(source, R.id.garden, "field 'garden'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFirstEditNameFragment target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops the fragment first; the field clears below use the local copy.
    this.target = null;

    target.deviceNameEt = null;
    target.sure = null;
    target.livingRoom = null;
    target.door = null;
    target.bedroom = null;
    target.corridor = null;
    target.shop = null;
    target.storehouse = null;
    target.garage = null;
    target.garden = null;
    target.title = null;
  }
}
