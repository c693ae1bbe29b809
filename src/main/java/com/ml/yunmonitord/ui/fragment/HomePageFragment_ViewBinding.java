/*
 * Binds seventeen views from HomePageFragment's layout into the fragment's fields, and later
 * clears them. The constructor finds each view by resource id under source with Butter Knife's
 * Utils.findRequiredViewAsType, which also checks its type, and then assigns it. unbind nulls
 * those same fields and drops the stored target. The constructor must run first, and unbind may
 * run only once for each binding object.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TipView;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbinding. Null means unbind has already run, which is
   * what the guard in unbind checks for.
   */
  private HomePageFragment target;

  /**
   * Touches views, so it runs on the UI thread. If an id is missing under source, or its view is
   * not of the requested class, the lookup throws. The quoted field name in each call is only used
   * to word that error.
   */
  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    target.homepageLayoutDeviceLabel = Utils.findRequiredViewAsType(source, R.id.homepage_layout_device_label, "field 'homepageLayoutDeviceLabel'", ImageView.class);
    target.homepageLayoutDevice = Utils.findRequiredViewAsType(source, R.id.homepage_layout_device, "field 'homepageLayoutDevice'", ConstraintLayout.class);
    target.homepageLayoutFileLabel = Utils.findRequiredViewAsType(source, R.id.homepage_layout_file_label, "field 'homepageLayoutFileLabel'", ImageView.class);
    target.homepageLayoutFile = Utils.findRequiredViewAsType(source, R.id.homepage_layout_file, "field 'homepageLayoutFile'", ConstraintLayout.class);
    target.homepageLayoutAlarmLabel = Utils.findRequiredViewAsType(source, R.id.homepage_layout_alarm_label, "field 'homepageLayoutAlarmLabel'", ImageView.class);
    target.homepageLayoutAlarm = Utils.findRequiredViewAsType(source, R.id.homepage_layout_alarm, "field 'homepageLayoutAlarm'", ConstraintLayout.class);
    target.homepageLayoutMyLabel = Utils.findRequiredViewAsType(source, R.id.homepage_layout_my_label, "field 'homepageLayoutMyLabel'", ImageView.class);
    target.homepageLayoutMy = Utils.findRequiredViewAsType(source, R.id.homepage_layout_my, "field 'homepageLayoutMy'", ConstraintLayout.class);
    target.homepageLayoutVp = Utils.findRequiredViewAsType(source, R.id.homepage_layout_vp, "field 'homepageLayoutVp'", ViewPager.class);
    // The alarm badge is requested as the custom TipView class, so the layout must hold a TipView
    // under that id or binding fails.
    target.homepageLayoutAlarmLabelNum = Utils.findRequiredViewAsType(source, R.id.homepage_layout_alarm_label_num, "field 'homepageLayoutAlarmLabelNum'", TipView.class);
    target.homepageLayoutDeviceLabelTxt = Utils.findRequiredViewAsType(source, R.id.homepage_layout_device_label_txt, "field 'homepageLayoutDeviceLabelTxt'", TextView.class);
    target.homepageLayoutFileLabelTxt = Utils.findRequiredViewAsType(source, R.id.homepage_layout_file_label_txt, "field 'homepageLayoutFileLabelTxt'", TextView.class);
    target.homepageLayoutAlarmLabelTxt = Utils.findRequiredViewAsType(source, R.id.homepage_layout_alarm_label_txt, "field 'homepageLayoutAlarmLabelTxt'", TextView.class);
    target.homepageLayoutMyLabelTxt = Utils.findRequiredViewAsType(source, R.id.homepage_layout_my_label_txt, "field 'homepageLayoutMyLabelTxt'", TextView.class);
    target.homepageLayoutPosition = Utils.findRequiredViewAsType(source, R.id.homepage_layout_position, "field 'homepageLayoutPosition'", ConstraintLayout.class);
    target.homepageLayoutPositionLabel = Utils.findRequiredViewAsType(source, R.id.homepage_layout_position_label, "field 'homepageLayoutPositionLabel'", ImageView.class);
    target.homepageLayoutPositionLabelTxt = Utils.findRequiredViewAsType(source, R.id.homepage_layout_position_label_txt, "field 'homepageLayoutPositionLabelTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local and nulls the field before any view is cleared. A second call
    // then meets the null check and throws IllegalStateException instead of clearing again.
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the fragment outlive its view hierarchy without keeping those
    // views reachable.
    target.homepageLayoutDeviceLabel = null;
    target.homepageLayoutDevice = null;
    target.homepageLayoutFileLabel = null;
    target.homepageLayoutFile = null;
    target.homepageLayoutAlarmLabel = null;
    target.homepageLayoutAlarm = null;
    target.homepageLayoutMyLabel = null;
    target.homepageLayoutMy = null;
    target.homepageLayoutVp = null;
    target.homepageLayoutAlarmLabelNum = null;
    target.homepageLayoutDeviceLabelTxt = null;
    target.homepageLayoutFileLabelTxt = null;
    target.homepageLayoutAlarmLabelTxt = null;
    target.homepageLayoutMyLabelTxt = null;
    target.homepageLayoutPosition = null;
    target.homepageLayoutPositionLabel = null;
    target.homepageLayoutPositionLabelTxt = null;
  }
}
