/*
 * Wires I8hDeviceSplitScreenFragment's two root layouts and four option tiles to the views with
 * matching IDs in the given root, and clears those six fields on unbind. Each lookup uses
 * Utils.findRequiredViewAsType, so a missing view or a wrong type fails while binding instead of
 * leaving a null field.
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

public class I8hDeviceSplitScreenFragment_ViewBinding implements Unbinder {
  private I8hDeviceSplitScreenFragment target;

  @UiThread
  public I8hDeviceSplitScreenFragment_ViewBinding(I8hDeviceSplitScreenFragment target, View source) {
    this.target = target;

    // Both root layout IDs are required lookups, so each must exist in whichever of the two
    // layouts getLayoutId returned.
    target.deviceSplitScreenLayoutRoot = Utils.findRequiredViewAsType(source, R.id.device_split_screen_layout_root, "field 'deviceSplitScreenLayoutRoot'", ConstraintLayout.class);
    target.deviceSplitScreenLayoutRoot2 = Utils.findRequiredViewAsType(source, R.id.device_split_screen_layout_root2, "field 'deviceSplitScreenLayoutRoot2'", ConstraintLayout.class);
    // The four tiles must be IconTextView instances in both layouts, or the typed lookup fails.
    target.deviceSplitScreenLayoutTv1 = Utils.findRequiredViewAsType(source, R.id.device_split_screen_layout_tv1, "field 'deviceSplitScreenLayoutTv1'", IconTextView.class);
    target.deviceSplitScreenLayoutTv2 = Utils.findRequiredViewAsType(source, R.id.device_split_screen_layout_tv2, "field 'deviceSplitScreenLayoutTv2'", IconTextView.class);
    target.deviceSplitScreenLayoutTv3 = Utils.findRequiredViewAsType(source, R.id.device_split_screen_layout_tv3, "field 'deviceSplitScreenLayoutTv3'", IconTextView.class);
    target.deviceSplitScreenLayoutTv4 = Utils.findRequiredViewAsType(source, R.id.device_split_screen_layout_tv4, "field 'deviceSplitScreenLayoutTv4'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    I8hDeviceSplitScreenFragment target = this.target;
    // Guards against a second unbind: target is nulled on the first call, so a repeated call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views of the destroyed layout.
    target.deviceSplitScreenLayoutRoot = null;
    target.deviceSplitScreenLayoutRoot2 = null;
    target.deviceSplitScreenLayoutTv1 = null;
    target.deviceSplitScreenLayoutTv2 = null;
    target.deviceSplitScreenLayoutTv3 = null;
    target.deviceSplitScreenLayoutTv4 = null;
  }
}
