/*
 * Binds the 28 annotated views of AlarmConfigFragment and clears them again. The views cover the
 * back and save controls, the main alarm switch, sensitivity, message and person settings, and the
 * light, voice and red-blue light groups. Most lookups also check the view's class, but the two
 * time rows and the first red-blue light row are bound as plain views. unbind nulls each field in
 * the same order and throws if it is called a second time.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class AlarmConfigFragment_ViewBinding implements Unbinder {
  private AlarmConfigFragment target;

  @UiThread
  public AlarmConfigFragment_ViewBinding(AlarmConfigFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call fails with an exception naming the field if the id is
    // absent from the layout or the view has another class.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.alarm_config_back, "field 'mBackView'", ImageView.class);
    target.mSaveView = Utils.findRequiredViewAsType(source, R.id.alarm_config_save, "field 'mSaveView'", TextView.class);
    target.mAlarmSwitch = Utils.findRequiredViewAsType(source, R.id.alarm_config_alarm_sw, "field 'mAlarmSwitch'", Switch.class);
    target.mAllLinearLayout = Utils.findRequiredViewAsType(source, R.id.alarm_config_all_ly, "field 'mAllLinearLayout'", LinearLayout.class);
    target.mSenSeekBar = Utils.findRequiredViewAsType(source, R.id.alarm_config_sen_sb, "field 'mSenSeekBar'", SeekBar.class);
    // This id has no alarm_config_ prefix, unlike the others, so it must still resolve to a
    // ConstraintLayout in the same layout.
    target.mRegion = Utils.findRequiredViewAsType(source, R.id.region, "field 'mRegion'", ConstraintLayout.class);
    target.mSenTextView = Utils.findRequiredViewAsType(source, R.id.alarm_config_sen_tv, "field 'mSenTextView'", TextView.class);
    target.mMsgLinearLayout = Utils.findRequiredViewAsType(source, R.id.alarm_config_msg_ly, "field 'mMsgLinearLayout'", LinearLayout.class);
    target.mTypeTextView = Utils.findRequiredViewAsType(source, R.id.alarm_config_type_tv, "field 'mTypeTextView'", TextView.class);
    target.mTypeSwitch = Utils.findRequiredViewAsType(source, R.id.alarm_config_type_sw, "field 'mTypeSwitch'", Switch.class);
    target.mPersonLinearLayout = Utils.findRequiredViewAsType(source, R.id.alarm_config_person_ly, "field 'mPersonLinearLayout'", LinearLayout.class);
    target.mPersonTextView = Utils.findRequiredViewAsType(source, R.id.alarm_config_person_tv, "field 'mPersonTextView'", TextView.class);
    target.mPersonSwitch = Utils.findRequiredViewAsType(source, R.id.alarm_config_person_sw, "field 'mPersonSwitch'", Switch.class);
    target.mLightSwitch = Utils.findRequiredViewAsType(source, R.id.alarm_config_light_sw, "field 'mLightSwitch'", Switch.class);
    target.mLightSeekBar = Utils.findRequiredViewAsType(source, R.id.alarm_config_light_sb, "field 'mLightSeekBar'", SeekBar.class);
    target.mLightTextView = Utils.findRequiredViewAsType(source, R.id.alarm_config_light_tv, "field 'mLightTextView'", TextView.class);
    // Bound without a type check, so any view with this id is accepted whatever its class.
    target.mLightTimeLinearLayout = Utils.findRequiredView(source, R.id.alarm_config_light_time_ly, "field 'mLightTimeLinearLayout'");
    target.mLightTimeTextView = Utils.findRequiredViewAsType(source, R.id.alarm_config_light_time_tv, "field 'mLightTimeTextView'", TextView.class);
    target.mVoiceSwitch = Utils.findRequiredViewAsType(source, R.id.alarm_config_voice_sw, "field 'mVoiceSwitch'", Switch.class);
    target.mVoiceSeekBar = Utils.findRequiredViewAsType(source, R.id.alarm_config_voice_sb, "field 'mVoiceSeekBar'", SeekBar.class);
    target.mVoiceTextView = Utils.findRequiredViewAsType(source, R.id.alarm_config_voice_tv, "field 'mVoiceTextView'", TextView.class);
    // Like the light time row, the voice time row is bound as a plain view with no class check.
    target.mVoiceTimeLinearLayout = Utils.findRequiredView(source, R.id.alarm_config_voice_time_ly, "field 'mVoiceTimeLinearLayout'");
    target.mVoiceTimeTextView = Utils.findRequiredViewAsType(source, R.id.alarm_config_voice_time_tv, "field 'mVoiceTimeTextView'", TextView.class);
    // The two red-blue light fields point to different ids: the first to the time row, the second
    // to the row holding the switch.
    target.mRedBlueLightLy = Utils.findRequiredView(source, R.id.alarm_config_red_blue_light_time_ly, "field 'mRedBlueLightLy'");
    target.mRedBlueLightLy2 = Utils.findRequiredView(source, R.id.alarm_config_red_blue_light_ly, "field 'mRedBlueLightLy2'");
    target.mRedBlueLightTV = Utils.findRequiredViewAsType(source, R.id.alarm_config_red_blue_light_time_tv, "field 'mRedBlueLightTV'", TextView.class);
    target.mRedBlueLightSw = Utils.findRequiredViewAsType(source, R.id.alarm_config_red_blue_light_sw, "field 'mRedBlueLightSw'", Switch.class);
    // Unlike the time rows, this row must really be a LinearLayout.
    target.mVoiceSetLinearLayout = Utils.findRequiredViewAsType(source, R.id.alarm_config_voice_set_ly, "field 'mVoiceSetLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmConfigFragment target = this.target;
    // The first unbind clears target, so calling it again throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments every bound field is null; code in the fragment that runs after its
    // view is destroyed has to allow for that.
    target.mBackView = null;
    target.mSaveView = null;
    target.mAlarmSwitch = null;
    target.mAllLinearLayout = null;
    target.mSenSeekBar = null;
    target.mRegion = null;
    target.mSenTextView = null;
    target.mMsgLinearLayout = null;
    target.mTypeTextView = null;
    target.mTypeSwitch = null;
    target.mPersonLinearLayout = null;
    target.mPersonTextView = null;
    target.mPersonSwitch = null;
    target.mLightSwitch = null;
    target.mLightSeekBar = null;
    target.mLightTextView = null;
    target.mLightTimeLinearLayout = null;
    target.mLightTimeTextView = null;
    target.mVoiceSwitch = null;
    target.mVoiceSeekBar = null;
    target.mVoiceTextView = null;
    target.mVoiceTimeLinearLayout = null;
    target.mVoiceTimeTextView = null;
    target.mRedBlueLightLy = null;
    target.mRedBlueLightLy2 = null;
    target.mRedBlueLightTV = null;
    target.mRedBlueLightSw = null;
    target.mVoiceSetLinearLayout = null;
  }
}
