/*
 * Binds the sixteen views that MotionDetectionFragment2 declares, finding each one by id in the
 * inflated layout and casting it to the field's type. ButterKnife's findRequiredViewAsType fails
 * at once if a view is missing or has another type, so a layout change that drops or retypes any
 * of these ids breaks the whole screen when it opens. unbind sets the same sixteen fields back to
 * null and clears its link to the fragment, so a view that has been torn down is not kept alive
 * through these fields. The constructor and unbind must list the same fields, and any field added
 * to the fragment with a binding annotation needs a matching line in both.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class MotionDetectionFragment2_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind, and set to null again by unbind.
   */
  private MotionDetectionFragment2 target;

  /**
   * Must run on the UI thread, after the layout has been inflated into source.
   */
  @UiThread
  public MotionDetectionFragment2_ViewBinding(MotionDetectionFragment2 target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.regionalConfigurationCl = Utils.findRequiredViewAsType(source, R.id.regional_configuration_cl, "field 'regionalConfigurationCl'", ConstraintLayout.class);
    target.sensitivityCl = Utils.findRequiredViewAsType(source, R.id.sensitivity_cl, "field 'sensitivityCl'", ConstraintLayout.class);
    target.armingTimeCl = Utils.findRequiredViewAsType(source, R.id.arming_time_cl, "field 'armingTimeCl'", ConstraintLayout.class);
    target.linkageSettingsCl = Utils.findRequiredViewAsType(source, R.id.linkage_settings_cl, "field 'linkageSettingsCl'", ConstraintLayout.class);
    // lightCl and videoCl are bound like the other rows, although the fragment adds no click
    // listeners to them.
    target.lightCl = Utils.findRequiredViewAsType(source, R.id.light_cl, "field 'lightCl'", ConstraintLayout.class);
    target.videoCl = Utils.findRequiredViewAsType(source, R.id.video_cl, "field 'videoCl'", ConstraintLayout.class);
    target.voiceAlarmCl = Utils.findRequiredViewAsType(source, R.id.voice_alarm_cl, "field 'voiceAlarmCl'", ConstraintLayout.class);
    target.sensitivityTvRight = Utils.findRequiredViewAsType(source, R.id.sensitivity_tv_right, "field 'sensitivityTvRight'", TextView.class);
    target.enbleSettings = Utils.findRequiredViewAsType(source, R.id.enble_settings, "field 'enbleSettings'", Group.class);
    target.linkageSettings = Utils.findRequiredViewAsType(source, R.id.linkage_settings, "field 'linkageSettings'", Group.class);
    target.mStartUsingSw = Utils.findRequiredViewAsType(source, R.id.start_using_sw, "field 'mStartUsingSw'", Switch.class);
    target.voiceAlarmRight = Utils.findRequiredViewAsType(source, R.id.voice_alarm_right, "field 'voiceAlarmRight'", TextView.class);
    target.linkageSettingsLayoutSelect = Utils.findRequiredViewAsType(source, R.id.linkage_settings_layout_select, "field 'linkageSettingsLayoutSelect'", ImageView.class);
    target.VideoSw = Utils.findRequiredViewAsType(source, R.id.video_sw, "field 'VideoSw'", Switch.class);
    target.lightAlarmSw = Utils.findRequiredViewAsType(source, R.id.light_sw, "field 'lightAlarmSw'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotionDetectionFragment2 target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the fragment outlive its view without holding on to it.
    target.title = null;
    target.regionalConfigurationCl = null;
    target.sensitivityCl = null;
    target.armingTimeCl = null;
    target.linkageSettingsCl = null;
    target.lightCl = null;
    target.videoCl = null;
    target.voiceAlarmCl = null;
    target.sensitivityTvRight = null;
    target.enbleSettings = null;
    target.linkageSettings = null;
    target.mStartUsingSw = null;
    target.voiceAlarmRight = null;
    target.linkageSettingsLayoutSelect = null;
    target.VideoSw = null;
    target.lightAlarmSw = null;
  }
}
