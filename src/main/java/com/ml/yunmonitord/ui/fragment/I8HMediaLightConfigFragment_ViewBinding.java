/*
 * Binds eleven views of a light-configuration layout into an I8HMediaLightConfigFragment and
 * clears them again. The constructor looks up each id under source and writes the result into the
 * fragment. unbind() nulls the same fields and drops target, so it may run only once, after
 * construction.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class I8HMediaLightConfigFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind(); null afterwards.
   */
  private I8HMediaLightConfigFragment target;

  /**
   * Runs on the main thread. A missing id or a wrong view type throws from the lookup and stops
   * binding at that field.
   */
  @UiThread
  public I8HMediaLightConfigFragment_ViewBinding(I8HMediaLightConfigFragment target, View source) {
    this.target = target;

    target.mediaPlayLightConfigLayoutRoot = Utils.findRequiredViewAsType(source, R.id.media_play_light_config_layout_root, "field 'mediaPlayLightConfigLayoutRoot'", ConstraintLayout.class);
    target.fragLightConfigCancel = Utils.findRequiredViewAsType(source, R.id.frag_light_config_cancel, "field 'fragLightConfigCancel'", ImageView.class);
    // Unlike the other lines, this uses findRequiredView, which returns a plain View without a
    // cast. The field therefore receives the view with no type check; only the id has to exist.
    target.fragLightConfigCommit = Utils.findRequiredView(source, R.id.frag_light_config_commit, "field 'fragLightConfigCommit'");
    target.fragLightLightType = Utils.findRequiredViewAsType(source, R.id.frag_light_LightType, "field 'fragLightLightType'", TextView.class);
    target.fragLightInfraredWorkCondition = Utils.findRequiredViewAsType(source, R.id.frag_light_Infrared_work_condition, "field 'fragLightInfraredWorkCondition'", TextView.class);
    // Typed as SeekBar, so a layout that puts another widget at this id fails here, and the quoted
    // field name appears in the message.
    target.fragLightConfigBrightnessPb = Utils.findRequiredViewAsType(source, R.id.frag_light_config_brightness_pb, "field 'fragLightConfigBrightnessPb'", SeekBar.class);
    target.fragLightBrightnessValue = Utils.findRequiredViewAsType(source, R.id.frag_light_brightness_value, "field 'fragLightBrightnessValue'", TextView.class);
    target.fragLightDayNightLightType = Utils.findRequiredViewAsType(source, R.id.frag_light_day_night_LightType, "field 'fragLightDayNightLightType'", TextView.class);
    target.ctrlLightWorkModelRela = Utils.findRequiredViewAsType(source, R.id.ctrl_light_work_model_rela, "field 'ctrlLightWorkModelRela'", RelativeLayout.class);
    target.ctrlInfraredWorkConditionRela = Utils.findRequiredViewAsType(source, R.id.ctrl_Infrared_work_condition_rela, "field 'ctrlInfraredWorkConditionRela'", RelativeLayout.class);
    target.ctrlLightDayNightModelRela = Utils.findRequiredViewAsType(source, R.id.ctrl_light_day_night_model_rela, "field 'ctrlLightDayNightModelRela'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    I8HMediaLightConfigFragment target = this.target;
    // Repeated calls fail here because the first pass set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, including the untyped fragLightConfigCommit,
    // so later fragment code sees null for all of them.
    target.mediaPlayLightConfigLayoutRoot = null;
    target.fragLightConfigCancel = null;
    target.fragLightConfigCommit = null;
    target.fragLightLightType = null;
    target.fragLightInfraredWorkCondition = null;
    target.fragLightConfigBrightnessPb = null;
    target.fragLightBrightnessValue = null;
    target.fragLightDayNightLightType = null;
    target.ctrlLightWorkModelRela = null;
    target.ctrlInfraredWorkConditionRela = null;
    target.ctrlLightDayNightModelRela = null;
  }
}
