/*
 * Binds the views of an AIEbikeSetFragment layout to its fields and releases them later. Unlike
 * the two ebike_nvr_ bindings, every lookup here uses ebike_ ids. The constructor finds each id
 * under the root, type-checks it and assigns it. unbind clears target and nulls the same set of
 * fields. A view missing from the layout stops the bind with an exception naming the field.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.GridView4NoScroll;

/**
 * Implements Unbinder, so the whole set of views can be released with a single unbind call.
 */
public class AIEbikeSetFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private AIEbikeSetFragment target;

  /**
   * Must be called on the main thread with the inflated root. If a lookup throws, the fields
   * assigned before it stay set.
   */
  @UiThread
  public AIEbikeSetFragment_ViewBinding(AIEbikeSetFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException with the quoted field name when ebike_back is absent under
    // source or is not an ImageView.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.ebike_back, "field 'mBackView'", ImageView.class);
    target.mSaveTextView = Utils.findRequiredViewAsType(source, R.id.ebike_save, "field 'mSaveTextView'", TextView.class);
    target.mIsenableTextView = Utils.findRequiredViewAsType(source, R.id.ebike_enabletv1, "field 'mIsenableTextView'", TextView.class);
    // Only one cover view is bound here, with no type check. The NVR and Direct bindings also bind
    // a second cover.
    target.mCover1Layout = Utils.findRequiredView(source, R.id.ebike_cover1, "field 'mCover1Layout'");
    target.mEnableSwitch = Utils.findRequiredViewAsType(source, R.id.ebike_sw1, "field 'mEnableSwitch'", Switch.class);
    target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.ebike_time, "field 'mTimeLayout'", LinearLayout.class);
    target.mZoneLayout = Utils.findRequiredViewAsType(source, R.id.ebike_zone, "field 'mZoneLayout'", LinearLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.ebike_sb, "field 'mSeekBar'", SeekBar.class);
    target.mTargetthanEditText = Utils.findRequiredViewAsType(source, R.id.ebike_et1, "field 'mTargetthanEditText'", EditText.class);
    target.mDetectLayout = Utils.findRequiredViewAsType(source, R.id.ebike_detect, "field 'mDetectLayout'", LinearLayout.class);
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.ebike_progress, "field 'mProgressText'", TextView.class);
    // This binding has no CH label, row or icon, unlike the two ebike_nvr_ bindings.
    target.mDetectTextView = Utils.findRequiredViewAsType(source, R.id.ebike_detect_tv, "field 'mDetectTextView'", TextView.class);
    target.mTargetLayout = Utils.findRequiredViewAsType(source, R.id.ebike_targettype, "field 'mTargetLayout'", LinearLayout.class);
    target.mLinkLayout = Utils.findRequiredViewAsType(source, R.id.ebike_link, "field 'mLinkLayout'", LinearLayout.class);
    target.mAlarmImageView = Utils.findRequiredViewAsType(source, R.id.ebike_alarm_iv, "field 'mAlarmImageView'", ImageView.class);
    // The ebike_alarm_gv view must be a GridView4NoScroll or a subclass of it, or the cast check
    // fails.
    target.mAlarmGridView = Utils.findRequiredViewAsType(source, R.id.ebike_alarm_gv, "field 'mAlarmGridView'", GridView4NoScroll.class);
    target.mAlarmTextView = Utils.findRequiredViewAsType(source, R.id.ebike_alarm_tv, "field 'mAlarmTextView'", TextView.class);
    target.mAlarmLayout = Utils.findRequiredViewAsType(source, R.id.ebike_alarm_ly, "field 'mAlarmLayout'", LinearLayout.class);
    target.mAlarmAllLayout = Utils.findRequiredViewAsType(source, R.id.ebike_alarm_all_ly, "field 'mAlarmAllLayout'", LinearLayout.class);
    target.mAlarmLayout1 = Utils.findRequiredViewAsType(source, R.id.ebike_alarm_ly1, "field 'mAlarmLayout1'", LinearLayout.class);
    target.mAlarmLayout2 = Utils.findRequiredViewAsType(source, R.id.ebike_alarm_ly2, "field 'mAlarmLayout2'", LinearLayout.class);
    target.mAlarmLayout3 = Utils.findRequiredViewAsType(source, R.id.ebike_alarm_ly3, "field 'mAlarmLayout3'", LinearLayout.class);
    target.mAlarmLayout4 = Utils.findRequiredViewAsType(source, R.id.ebike_alarm_ly4, "field 'mAlarmLayout4'", LinearLayout.class);
    // Alarm row layouts 5 and 6 are bound here, as in the Direct binding, but without the row
    // icons that binding adds.
    target.mAlarmLayout5 = Utils.findRequiredViewAsType(source, R.id.ebike_alarm_ly5, "field 'mAlarmLayout5'", LinearLayout.class);
    target.mAlarmLayout6 = Utils.findRequiredViewAsType(source, R.id.ebike_alarm_ly6, "field 'mAlarmLayout6'", LinearLayout.class);
    target.mAlarmSeekBar = Utils.findRequiredViewAsType(source, R.id.ebike_alarm_sb, "field 'mAlarmSeekBar'", SeekBar.class);
    target.mSimiImageView = Utils.findRequiredViewAsType(source, R.id.ebike_simi_iv, "field 'mSimiImageView'", ImageView.class);
    // Four general checkboxes are bound here. The ebike_nvr_ bindings have only the first two.
    target.mCheckBox1 = Utils.findRequiredViewAsType(source, R.id.ebike_cb1, "field 'mCheckBox1'", CheckBox.class);
    target.mCheckBox2 = Utils.findRequiredViewAsType(source, R.id.ebike_cb2, "field 'mCheckBox2'", CheckBox.class);
    target.mCheckBox3 = Utils.findRequiredViewAsType(source, R.id.ebike_cb3, "field 'mCheckBox3'", CheckBox.class);
    target.mCheckBox4 = Utils.findRequiredViewAsType(source, R.id.ebike_cb4, "field 'mCheckBox4'", CheckBox.class);
    // The names cross the ids: mZoneTypeImageView comes from targettype_iv, mZoneTypeLayoutAll
    // from targettype_ly, and mZoneTypeImageViewAll, a few lines down, from zone_iv.
    target.mZoneTypeImageView = Utils.findRequiredViewAsType(source, R.id.ebike_targettype_iv, "field 'mZoneTypeImageView'", ImageView.class);
    target.mZoneTypeLayoutAll = Utils.findRequiredViewAsType(source, R.id.ebike_targettype_ly, "field 'mZoneTypeLayoutAll'", LinearLayout.class);
    target.mZoneTypeLayout1 = Utils.findRequiredViewAsType(source, R.id.ebike_targettype_ly1, "field 'mZoneTypeLayout1'", LinearLayout.class);
    target.mZoneTypeLayout2 = Utils.findRequiredViewAsType(source, R.id.ebike_targettype_ly2, "field 'mZoneTypeLayout2'", LinearLayout.class);
    target.mZoneTypeLayout3 = Utils.findRequiredViewAsType(source, R.id.ebike_targettype_ly3, "field 'mZoneTypeLayout3'", LinearLayout.class);
    target.mZoneTypeImageViewAll = Utils.findRequiredViewAsType(source, R.id.ebike_zone_iv, "field 'mZoneTypeImageViewAll'", ImageView.class);
    target.mZoneTypeLayout = Utils.findRequiredViewAsType(source, R.id.ebike_zone_ly, "field 'mZoneTypeLayout'", LinearLayout.class);
    target.mZoneTypeTextView = Utils.findRequiredViewAsType(source, R.id.ebike_zone_tv, "field 'mZoneTypeTextView'", TextView.class);
    target.mZoneTypeCheckBox1 = Utils.findRequiredViewAsType(source, R.id.ebike_targettype_cb1, "field 'mZoneTypeCheckBox1'", CheckBox.class);
    target.mZoneTypeCheckBox2 = Utils.findRequiredViewAsType(source, R.id.ebike_targettype_cb2, "field 'mZoneTypeCheckBox2'", CheckBox.class);
    // The sound row layout and its text are bound together. Both exist in the Direct binding too,
    // but not in the NVR one.
    target.mAlarmSoundLayout = Utils.findRequiredViewAsType(source, R.id.ebike_alarm_sound_ly, "field 'mAlarmSoundLayout'", LinearLayout.class);
    target.mAlarmSoundTextView = Utils.findRequiredViewAsType(source, R.id.ebike_alarm_sound_tv, "field 'mAlarmSoundTextView'", TextView.class);
    // Switches 1 to 3 plus the light switch 4 are all bound here, so this screen carries the full
    // switch set.
    target.mAlarmSwitch1 = Utils.findRequiredViewAsType(source, R.id.ebike_alarm_sw1, "field 'mAlarmSwitch1'", Switch.class);
    target.mAlarmSwitch2 = Utils.findRequiredViewAsType(source, R.id.ebike_alarm_sw2, "field 'mAlarmSwitch2'", Switch.class);
    target.mAlarmSwitch3 = Utils.findRequiredViewAsType(source, R.id.ebike_alarm_sw3, "field 'mAlarmSwitch3'", Switch.class);
    target.mAlarmSwitchLight4 = Utils.findRequiredViewAsType(source, R.id.ebike_alarm_sw4, "field 'mAlarmSwitchLight4'", Switch.class);
    target.mZoneTypeDownLayout = Utils.findRequiredViewAsType(source, R.id.ebike_zone_down_ly, "field 'mZoneTypeDownLayout'", LinearLayout.class);
    // The two similarity layouts are bound last. If either is missing, every field above is
    // already assigned when the exception is thrown.
    target.mSimiLayout1 = Utils.findRequiredViewAsType(source, R.id.ebike_simi_bar_ly, "field 'mSimiLayout1'", LinearLayout.class);
    target.mSimiLayout = Utils.findRequiredViewAsType(source, R.id.ebike_simi_ly, "field 'mSimiLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIEbikeSetFragment target = this.target;
    // A null target means unbind already ran, so the second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first drops this binding's link to the fragment, while the local copy is
    // used to reset the fields.
    this.target = null;

    // Each field set in the constructor is nulled here. Keep the two lists in step when adding a
    // view, or that view stays referenced by the fragment after unbind.
    target.mBackView = null;
    target.mSaveTextView = null;
    target.mIsenableTextView = null;
    target.mCover1Layout = null;
    target.mEnableSwitch = null;
    target.mTimeLayout = null;
    target.mZoneLayout = null;
    target.mSeekBar = null;
    target.mTargetthanEditText = null;
    target.mDetectLayout = null;
    target.mProgressText = null;
    target.mDetectTextView = null;
    target.mTargetLayout = null;
    target.mLinkLayout = null;
    target.mAlarmImageView = null;
    target.mAlarmGridView = null;
    target.mAlarmTextView = null;
    target.mAlarmLayout = null;
    target.mAlarmAllLayout = null;
    target.mAlarmLayout1 = null;
    target.mAlarmLayout2 = null;
    target.mAlarmLayout3 = null;
    target.mAlarmLayout4 = null;
    target.mAlarmLayout5 = null;
    target.mAlarmLayout6 = null;
    target.mAlarmSeekBar = null;
    target.mSimiImageView = null;
    target.mCheckBox1 = null;
    target.mCheckBox2 = null;
    target.mCheckBox3 = null;
    target.mCheckBox4 = null;
    target.mZoneTypeImageView = null;
    target.mZoneTypeLayoutAll = null;
    target.mZoneTypeLayout1 = null;
    target.mZoneTypeLayout2 = null;
    target.mZoneTypeLayout3 = null;
    target.mZoneTypeImageViewAll = null;
    target.mZoneTypeLayout = null;
    target.mZoneTypeTextView = null;
    target.mZoneTypeCheckBox1 = null;
    target.mZoneTypeCheckBox2 = null;
    target.mAlarmSoundLayout = null;
    target.mAlarmSoundTextView = null;
    target.mAlarmSwitch1 = null;
    target.mAlarmSwitch2 = null;
    target.mAlarmSwitch3 = null;
    target.mAlarmSwitchLight4 = null;
    target.mZoneTypeDownLayout = null;
    target.mSimiLayout1 = null;
    target.mSimiLayout = null;
  }
}
