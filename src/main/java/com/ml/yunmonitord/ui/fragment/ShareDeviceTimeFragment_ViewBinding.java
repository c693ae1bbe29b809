/*
 * Binds the share-time fragment's view fields to views found by id under a given root view, and
 * clears them again. The constructor fills each field with a required lookup, so a layout that
 * lacks one of these ids, or holds a different view type under it, fails at bind time instead of
 * leaving a null field. unbind can succeed only once: it drops its own target reference first, so
 * a second call throws. The bound views are a title, two choice texts, four numbered start/stop
 * rows, each with a Group and two container layouts, add and remove controls, a custom-time Group,
 * seven day-named texts and a flexbox container.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class ShareDeviceTimeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled; it stays set until unbind, and null afterwards
   * marks the bindings as cleared.
   */
  private ShareDeviceTimeFragment target;

  /**
   * Must run on the UI thread, with source being the root of a layout that contains every id
   * below; it assigns directly to the fragment's fields, so those fields cannot be private.
   */
  @UiThread
  public ShareDeviceTimeFragment_ViewBinding(ShareDeviceTimeFragment target, View source) {
    this.target = target;

    // Each required lookup finds the view by id under source and casts it to the given class; when
    // the view is missing or of another type, ButterKnife raises an error whose message uses the
    // quoted field description.
    target.shareDeviceForTimeLayoutTitle = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_title, "field 'shareDeviceForTimeLayoutTitle'", TitleView.class);
    target.shareDeviceForTimeLayoutAllTime = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_all_time, "field 'shareDeviceForTimeLayoutAllTime'", TextView.class);
    target.shareDeviceForTimeLayoutCustomTime = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_custom_time, "field 'shareDeviceForTimeLayoutCustomTime'", TextView.class);
    target.shareDeviceForTimeLayoutChooseTime = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_choose_time, "field 'shareDeviceForTimeLayoutChooseTime'", ConstraintLayout.class);
    target.shareDeviceForTimeLayoutStartTime1 = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_start_time1, "field 'shareDeviceForTimeLayoutStartTime1'", TextView.class);
    target.shareDeviceForTimeLayoutStopTime1 = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_stop_time1, "field 'shareDeviceForTimeLayoutStopTime1'", TextView.class);
    // A ConstraintLayout Group changes visibility for all of its referenced views together, so the
    // fragment can show or hide a whole numbered time row through this one field.
    target.shareDeviceForTimeLayoutTime1Group = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_time1_group, "field 'shareDeviceForTimeLayoutTime1Group'", Group.class);
    target.shareDeviceForTimeLayoutStartTime2 = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_start_time2, "field 'shareDeviceForTimeLayoutStartTime2'", TextView.class);
    target.shareDeviceForTimeLayoutStopTime2 = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_stop_time2, "field 'shareDeviceForTimeLayoutStopTime2'", TextView.class);
    target.shareDeviceForTimeLayoutTime2Group = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_time2_group, "field 'shareDeviceForTimeLayoutTime2Group'", Group.class);
    target.shareDeviceForTimeLayoutStartTime3 = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_start_time3, "field 'shareDeviceForTimeLayoutStartTime3'", TextView.class);
    target.shareDeviceForTimeLayoutStopTime3 = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_stop_time3, "field 'shareDeviceForTimeLayoutStopTime3'", TextView.class);
    target.shareDeviceForTimeLayoutTime3Group = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_time3_group, "field 'shareDeviceForTimeLayoutTime3Group'", Group.class);
    target.shareDeviceForTimeLayoutStartTime4 = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_start_time4, "field 'shareDeviceForTimeLayoutStartTime4'", TextView.class);
    target.shareDeviceForTimeLayoutStopTime4 = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_stop_time4, "field 'shareDeviceForTimeLayoutStopTime4'", TextView.class);
    target.shareDeviceForTimeLayoutTime4Group = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_time4_group, "field 'shareDeviceForTimeLayoutTime4Group'", Group.class);
    // The add and remove controls are bound as RelativeLayouts, so the whole container, not a
    // single child view, is what the fragment holds.
    target.shareDeviceForTimeLayoutAddTime = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_add_time, "field 'shareDeviceForTimeLayoutAddTime'", RelativeLayout.class);
    target.shareDeviceForTimeLayoutRemoveTime = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_remove_time, "field 'shareDeviceForTimeLayoutRemoveTime'", RelativeLayout.class);
    // A separate Group spans the custom-time section, letting that section be toggled as one unit
    // apart from the per-row Groups above.
    target.shareDeviceLayoutCustomTimeGroup = Utils.findRequiredViewAsType(source, R.id.share_device_layout_custom_time_group, "field 'shareDeviceLayoutCustomTimeGroup'", Group.class);
    // The seven day-named text views are bound one per field, in Monday-to-Sunday order of their
    // names.
    target.shareDeviceLayoutMon = Utils.findRequiredViewAsType(source, R.id.share_device_layout_mon, "field 'shareDeviceLayoutMon'", TextView.class);
    target.shareDeviceLayoutTue = Utils.findRequiredViewAsType(source, R.id.share_device_layout_tue, "field 'shareDeviceLayoutTue'", TextView.class);
    target.shareDeviceLayoutWed = Utils.findRequiredViewAsType(source, R.id.share_device_layout_wed, "field 'shareDeviceLayoutWed'", TextView.class);
    target.shareDeviceLayoutThu = Utils.findRequiredViewAsType(source, R.id.share_device_layout_thu, "field 'shareDeviceLayoutThu'", TextView.class);
    target.shareDeviceLayoutFri = Utils.findRequiredViewAsType(source, R.id.share_device_layout_fri, "field 'shareDeviceLayoutFri'", TextView.class);
    target.shareDeviceLayoutSat = Utils.findRequiredViewAsType(source, R.id.share_device_layout_sat, "field 'shareDeviceLayoutSat'", TextView.class);
    target.shareDeviceLayoutSun = Utils.findRequiredViewAsType(source, R.id.share_device_layout_sun, "field 'shareDeviceLayoutSun'", TextView.class);
    // These eight containers pair with the start and stop text views above, one container per
    // start or stop value in each of the four rows; they are distinct from the TextViews that show
    // the values.
    target.shareDeviceForTimeLayoutStarttime1Cl = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_starttime1_cl, "field 'shareDeviceForTimeLayoutStarttime1Cl'", ConstraintLayout.class);
    target.shareDeviceForTimeLayoutStoptime1Cl = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_stoptime1_cl, "field 'shareDeviceForTimeLayoutStoptime1Cl'", ConstraintLayout.class);
    target.shareDeviceForTimeLayoutStarttime2Cl = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_starttime2_cl, "field 'shareDeviceForTimeLayoutStarttime2Cl'", ConstraintLayout.class);
    target.shareDeviceForTimeLayoutStoptime2Cl = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_stoptime2_cl, "field 'shareDeviceForTimeLayoutStoptime2Cl'", ConstraintLayout.class);
    target.shareDeviceForTimeLayoutStarttime3Cl = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_starttime3_cl, "field 'shareDeviceForTimeLayoutStarttime3Cl'", ConstraintLayout.class);
    target.shareDeviceForTimeLayoutStoptime3Cl = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_stoptime3_cl, "field 'shareDeviceForTimeLayoutStoptime3Cl'", ConstraintLayout.class);
    target.shareDeviceForTimeLayoutStarttime4Cl = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_starttime4_cl, "field 'shareDeviceForTimeLayoutStarttime4Cl'", ConstraintLayout.class);
    target.shareDeviceForTimeLayoutStoptime4Cl = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_stoptime4_cl, "field 'shareDeviceForTimeLayoutStoptime4Cl'", ConstraintLayout.class);
    // The flexbox container is the last binding, and unbind clears it last as well.
    target.shareDeviceForTimeLayoutFbLy = Utils.findRequiredViewAsType(source, R.id.share_device_for_time_layout_fb_ly, "field 'shareDeviceForTimeLayoutFbLy'", FlexboxLayout.class);
  }

  /**
   * Marked CallSuper, so an override has to call this method for the fields to be cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShareDeviceTimeFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binder no longer holds the
    // fragment even though the clearing runs on the local copy.
    this.target = null;

    // Every bound field is set back to null, in the same order as in the constructor, so the
    // fragment stops referring to the old view tree; any later use of these fields without a new
    // binding sees null.
    target.shareDeviceForTimeLayoutTitle = null;
    target.shareDeviceForTimeLayoutAllTime = null;
    target.shareDeviceForTimeLayoutCustomTime = null;
    target.shareDeviceForTimeLayoutChooseTime = null;
    target.shareDeviceForTimeLayoutStartTime1 = null;
    target.shareDeviceForTimeLayoutStopTime1 = null;
    target.shareDeviceForTimeLayoutTime1Group = null;
    target.shareDeviceForTimeLayoutStartTime2 = null;
    target.shareDeviceForTimeLayoutStopTime2 = null;
    target.shareDeviceForTimeLayoutTime2Group = null;
    target.shareDeviceForTimeLayoutStartTime3 = null;
    target.shareDeviceForTimeLayoutStopTime3 = null;
    target.shareDeviceForTimeLayoutTime3Group = null;
    target.shareDeviceForTimeLayoutStartTime4 = null;
    target.shareDeviceForTimeLayoutStopTime4 = null;
    target.shareDeviceForTimeLayoutTime4Group = null;
    target.shareDeviceForTimeLayoutAddTime = null;
    target.shareDeviceForTimeLayoutRemoveTime = null;
    target.shareDeviceLayoutCustomTimeGroup = null;
    target.shareDeviceLayoutMon = null;
    target.shareDeviceLayoutTue = null;
    target.shareDeviceLayoutWed = null;
    target.shareDeviceLayoutThu = null;
    target.shareDeviceLayoutFri = null;
    target.shareDeviceLayoutSat = null;
    target.shareDeviceLayoutSun = null;
    target.shareDeviceForTimeLayoutStarttime1Cl = null;
    target.shareDeviceForTimeLayoutStoptime1Cl = null;
    target.shareDeviceForTimeLayoutStarttime2Cl = null;
    target.shareDeviceForTimeLayoutStoptime2Cl = null;
    target.shareDeviceForTimeLayoutStarttime3Cl = null;
    target.shareDeviceForTimeLayoutStoptime3Cl = null;
    target.shareDeviceForTimeLayoutStarttime4Cl = null;
    target.shareDeviceForTimeLayoutStoptime4Cl = null;
    target.shareDeviceForTimeLayoutFbLy = null;
  }
}
