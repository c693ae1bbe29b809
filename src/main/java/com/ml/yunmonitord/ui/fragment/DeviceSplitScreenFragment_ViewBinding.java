/*
 * Binds the two root layouts and four choice buttons of a DeviceSplitScreenFragment to its fields
 * and clears them on unbind. Both root ids are required. Whichever layout the fragment inflates
 * must therefore contain both ConstraintLayouts and all four IconTextViews, or binding throws.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.IconTextView;

public class DeviceSplitScreenFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the constructor sets it, and unbind reads and clears it.
   */
  private DeviceSplitScreenFragment target;

  @UiThread
  public DeviceSplitScreenFragment_ViewBinding(DeviceSplitScreenFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a ConstraintLayout.
    target.deviceSplitScreenLayoutRoot = Utils.findRequiredViewAsType(source, R.id.device_split_screen_layout_root, "field 'deviceSplitScreenLayoutRoot'", ConstraintLayout.class);
    target.deviceSplitScreenLayoutRoot2 = Utils.findRequiredViewAsType(source, R.id.device_split_screen_layout_root2, "field 'deviceSplitScreenLayoutRoot2'", ConstraintLayout.class);
    // The button fields must be bound before the fragment sets their icons and listeners.
    target.deviceSplitScreenLayoutTv1 = Utils.findRequiredViewAsType(source, R.id.device_split_screen_layout_tv1, "field 'deviceSplitScreenLayoutTv1'", IconTextView.class);
    target.deviceSplitScreenLayoutTv2 = Utils.findRequiredViewAsType(source, R.id.device_split_screen_layout_tv2, "field 'deviceSplitScreenLayoutTv2'", IconTextView.class);
    target.deviceSplitScreenLayoutTv3 = Utils.findRequiredViewAsType(source, R.id.device_split_screen_layout_tv3, "field 'deviceSplitScreenLayoutTv3'", IconTextView.class);
    target.deviceSplitScreenLayoutTv4 = Utils.findRequiredViewAsType(source, R.id.device_split_screen_layout_tv4, "field 'deviceSplitScreenLayoutTv4'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSplitScreenFragment target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment outlive its views without keeping them reachable.
    target.deviceSplitScreenLayoutRoot = null;
    target.deviceSplitScreenLayoutRoot2 = null;
    target.deviceSplitScreenLayoutTv1 = null;
    target.deviceSplitScreenLayoutTv2 = null;
    target.deviceSplitScreenLayoutTv3 = null;
    target.deviceSplitScreenLayoutTv4 = null;
  }
}
