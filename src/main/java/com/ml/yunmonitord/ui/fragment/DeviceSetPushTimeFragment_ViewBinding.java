/*
 * Connects the view fields of a DeviceSetPushTimeFragment to the views in its inflated layout,
 * then later releases them. The constructor looks up each id under the source view through
 * ButterKnife's Utils, and unbind drops the fragment reference and nulls every field it set. A
 * missing or wrongly typed required view fails at bind time rather than at first use.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class DeviceSetPushTimeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null marks a binding that has already been cleared.
   */
  private DeviceSetPushTimeFragment target;

  @UiThread
  public DeviceSetPushTimeFragment_ViewBinding(DeviceSetPushTimeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view cannot be cast to
    // the given class, so a layout without any of these ids fails here.
    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.device_set_push_time_item_layout_back, "field 'mBackImageView'", ImageView.class);
    target.mSaveTextView = Utils.findRequiredViewAsType(source, R.id.device_set_push_time_item_layout_save, "field 'mSaveTextView'", TextView.class);
    target.mTimeEditText = Utils.findRequiredViewAsType(source, R.id.device_set_push_time_item_layout_et, "field 'mTimeEditText'", EditText.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.device_set_push_time_item_layout_sb, "field 'mSeekBar'", SeekBar.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.device_set_push_time_item_layout_tv, "field 'mTimeTextView'", TextView.class);
    target.deviceSetPushTimeItemLayoutSwitch = Utils.findRequiredViewAsType(source, R.id.device_set_push_time_item_layout_switch, "field 'deviceSetPushTimeItemLayoutSwitch'", Switch.class);
    // The shade is bound as a plain View, so only the id is checked and no type cast is made.
    target.deviceSetPushTimeItemLayoutShade = Utils.findRequiredView(source, R.id.device_set_push_time_item_layout_shade, "field 'deviceSetPushTimeItemLayoutShade'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSetPushTimeFragment target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the check above already guards any
    // later call.
    this.target = null;

    target.mBackImageView = null;
    target.mSaveTextView = null;
    target.mTimeEditText = null;
    target.mSeekBar = null;
    target.mTimeTextView = null;
    target.deviceSetPushTimeItemLayoutSwitch = null;
    target.deviceSetPushTimeItemLayoutShade = null;
  }
}
