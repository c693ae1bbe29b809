/*
 * Fills the view fields of an AIEbikeSet4NVRFragment from its inflated layout and clears them
 * again on unbind. The constructor looks up each ebike_nvr_ id under the root view, checks it
 * against the field's type and assigns it. unbind releases the fragment and nulls the same fields.
 * Its ids are a subset of those used by the Direct binding, so one layout carrying the full set
 * can serve both screens.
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
 * One instance per bound view tree. The Unbinder interface lets the fragment drop all of these
 * views through one call.
 */
public class AIEbikeSet4NVRFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only while bindings are live. A null value means unbind has already run.
   */
  private AIEbikeSet4NVRFragment target;

  /**
   * Expects the main thread and a fully inflated root. Any failing lookup throws immediately and
   * leaves the earlier fields assigned and the later ones untouched.
   */
  @UiThread
  public AIEbikeSet4NVRFragment_ViewBinding(AIEbikeSet4NVRFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException with the quoted field name if ebike_nvr_back is missing or is
    // not an ImageView, so a layout mismatch fails at bind time.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_back, "field 'mBackView'", ImageView.class);
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_progress, "field 'mProgressText'", TextView.class);
    target.mSaveTextView = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_save, "field 'mSaveTextView'", TextView.class);
    target.mCHTextView = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_ch, "field 'mCHTextView'", TextView.class);
    target.mDetectTextView = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_detect_tv, "field 'mDetectTextView'", TextView.class);
    target.mZoneTypeTextView = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_zone_tv, "field 'mZoneTypeTextView'", TextView.class);
    target.mAlarmTextView = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_alarm_tv, "field 'mAlarmTextView'", TextView.class);
    target.mEnableSwitch = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_sw1, "field 'mEnableSwitch'", Switch.class);
    target.mIsenableTextView = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_enabletv1, "field 'mIsenableTextView'", TextView.class);
    // Both cover views are bound as plain View with no type check, so the layout may change their
    // widget class freely.
    target.mCoverLayout = Utils.findRequiredView(source, R.id.ebike_nvr_cover, "field 'mCoverLayout'");
    target.mCover1Layout = Utils.findRequiredView(source, R.id.ebike_nvr_cover1, "field 'mCover1Layout'");
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_sb, "field 'mSeekBar'", SeekBar.class);
    target.mTargetthanEditText = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_et1, "field 'mTargetthanEditText'", EditText.class);
    // The zone-type checkboxes and mCheckBox1/2 are bound early here. The order only decides which
    // fields are already set when a later lookup fails.
    target.mZoneTypeCheckBox1 = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_targettype_cb1, "field 'mZoneTypeCheckBox1'", CheckBox.class);
    target.mZoneTypeCheckBox2 = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_targettype_cb2, "field 'mZoneTypeCheckBox2'", CheckBox.class);
    target.mCheckBox1 = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_cb1, "field 'mCheckBox1'", CheckBox.class);
    target.mCheckBox2 = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_cb2, "field 'mCheckBox2'", CheckBox.class);
    // Only alarm switches 2 and 1 are bound, in that order. This binding has no third switch, no
    // light switch and no alarm sound row.
    target.mAlarmSwitch2 = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_alarm_sw2, "field 'mAlarmSwitch2'", Switch.class);
    target.mAlarmSwitch1 = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_alarm_sw1, "field 'mAlarmSwitch1'", Switch.class);
    // The CH row layout is bound here. Its icon mCHImageView, bound in the Direct binding, is not
    // bound here.
    target.mCHLayout = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_ch_ly, "field 'mCHLayout'", LinearLayout.class);
    target.mTargetLayout = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_targettype, "field 'mTargetLayout'", LinearLayout.class);
    target.mZoneLayout = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_zone, "field 'mZoneLayout'", LinearLayout.class);
    target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_time, "field 'mTimeLayout'", LinearLayout.class);
    target.mDetectLayout = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_detect, "field 'mDetectLayout'", LinearLayout.class);
    target.mLinkLayout = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_link, "field 'mLinkLayout'", LinearLayout.class);
    target.mSimiLayout = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_simi_ly, "field 'mSimiLayout'", LinearLayout.class);
    target.mSimiImageView = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_simi_iv, "field 'mSimiImageView'", ImageView.class);
    target.mSimiLayout1 = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_simi_bar_ly, "field 'mSimiLayout1'", LinearLayout.class);
    target.mZoneTypeLayout = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_zone_ly, "field 'mZoneTypeLayout'", LinearLayout.class);
    // mZoneTypeImageView comes from targettype_iv and mZoneTypeImageViewAll from zone_iv, the same
    // crossing of names and ids as in the other bindings.
    target.mZoneTypeImageView = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_targettype_iv, "field 'mZoneTypeImageView'", ImageView.class);
    target.mZoneTypeImageViewAll = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_zone_iv, "field 'mZoneTypeImageViewAll'", ImageView.class);
    target.mZoneTypeLayout1 = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_targettype_ly1, "field 'mZoneTypeLayout1'", LinearLayout.class);
    target.mZoneTypeLayout2 = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_targettype_ly2, "field 'mZoneTypeLayout2'", LinearLayout.class);
    target.mZoneTypeLayout3 = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_targettype_ly3, "field 'mZoneTypeLayout3'", LinearLayout.class);
    target.mZoneTypeDownLayout = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_zone_down_ly, "field 'mZoneTypeDownLayout'", LinearLayout.class);
    // mZoneTypeLayoutAll is read from targettype_ly, not from a zone id.
    target.mZoneTypeLayoutAll = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_targettype_ly, "field 'mZoneTypeLayoutAll'", LinearLayout.class);
    // Alarm row layouts 1 to 4 only. Rows 5 and 6 and the row icons bound by the Direct binding
    // are not looked up here.
    target.mAlarmLayout = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_alarm_ly, "field 'mAlarmLayout'", LinearLayout.class);
    target.mAlarmLayout1 = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_alarm_ly1, "field 'mAlarmLayout1'", LinearLayout.class);
    target.mAlarmLayout2 = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_alarm_ly2, "field 'mAlarmLayout2'", LinearLayout.class);
    target.mAlarmLayout3 = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_alarm_ly3, "field 'mAlarmLayout3'", LinearLayout.class);
    target.mAlarmLayout4 = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_alarm_ly4, "field 'mAlarmLayout4'", LinearLayout.class);
    target.mAlarmAllLayout = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_alarm_all_ly, "field 'mAlarmAllLayout'", LinearLayout.class);
    target.mAlarmImageView = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_alarm_iv, "field 'mAlarmImageView'", ImageView.class);
    // The grid must be a GridView4NoScroll in the layout, or the cast check throws.
    target.mAlarmGridView = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_alarm_gv, "field 'mAlarmGridView'", GridView4NoScroll.class);
    target.mAlarmSeekBar = Utils.findRequiredViewAsType(source, R.id.ebike_nvr_alarm_sb, "field 'mAlarmSeekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIEbikeSet4NVRFragment target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is released first, and the fields are then cleared through the local copy.
    this.target = null;

    // Every field assigned in the constructor is nulled here, in the same order. A field added to
    // the constructor needs a matching line below, or the fragment keeps that view after unbind.
    target.mBackView = null;
    target.mProgressText = null;
    target.mSaveTextView = null;
    target.mCHTextView = null;
    target.mDetectTextView = null;
    target.mZoneTypeTextView = null;
    target.mAlarmTextView = null;
    target.mEnableSwitch = null;
    target.mIsenableTextView = null;
    target.mCoverLayout = null;
    target.mCover1Layout = null;
    target.mSeekBar = null;
    target.mTargetthanEditText = null;
    target.mZoneTypeCheckBox1 = null;
    target.mZoneTypeCheckBox2 = null;
    target.mCheckBox1 = null;
    target.mCheckBox2 = null;
    target.mAlarmSwitch2 = null;
    target.mAlarmSwitch1 = null;
    target.mCHLayout = null;
    target.mTargetLayout = null;
    target.mZoneLayout = null;
    target.mTimeLayout = null;
    target.mDetectLayout = null;
    target.mLinkLayout = null;
    target.mSimiLayout = null;
    target.mSimiImageView = null;
    target.mSimiLayout1 = null;
    target.mZoneTypeLayout = null;
    target.mZoneTypeImageView = null;
    target.mZoneTypeImageViewAll = null;
    target.mZoneTypeLayout1 = null;
    target.mZoneTypeLayout2 = null;
    target.mZoneTypeLayout3 = null;
    target.mZoneTypeDownLayout = null;
    target.mZoneTypeLayoutAll = null;
    target.mAlarmLayout = null;
    target.mAlarmLayout1 = null;
    target.mAlarmLayout2 = null;
    target.mAlarmLayout3 = null;
    target.mAlarmLayout4 = null;
    target.mAlarmAllLayout = null;
    target.mAlarmImageView = null;
    target.mAlarmGridView = null;
    target.mAlarmSeekBar = null;
  }
}
