/*
 * Looks up the views of ChannelPersonsSetFragment by resource id under a given root view and
 * stores them in the fragment's fields, then clears those fields again when unbind is called. The
 * constructor and unbind share one piece of state, the target reference. The constructor sets it
 * and unbind reads it and then nulls it, so each instance binds once and can be unbound once.
 * Create the instance only after the fragment's view exists, and call unbind before the fragment
 * lets go of that view.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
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

/**
 * Fills the fragment_ai_person_direct_layout views that ChannelPersonsSetFragment uses.
 */
public class ChannelPersonsSetFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled; it becomes null in unbind, and that null is how a
   * second unbind is detected.
   */
  private ChannelPersonsSetFragment target;

  /**
   * Must run on the main thread, and every id must exist under source. findRequiredViewAsType
   * throws IllegalStateException when a view is missing or is not of the given class, and the
   * message carries the quoted field text, for example "field 'mBackView'". Fields assigned before
   * that failure stay set on the fragment.
   */
  @UiThread
  public ChannelPersonsSetFragment_ViewBinding(ChannelPersonsSetFragment target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.person_nvr_back, "field 'mBackView'", ImageView.class);
    target.mSaveTextView = Utils.findRequiredViewAsType(source, R.id.person_nvr_save, "field 'mSaveTextView'", TextView.class);
    target.mCHLayout = Utils.findRequiredViewAsType(source, R.id.person_nvr_ch_ly, "field 'mCHLayout'", LinearLayout.class);
    target.mIsenableTextView = Utils.findRequiredViewAsType(source, R.id.person_nvr_enabletv1, "field 'mIsenableTextView'", TextView.class);
    target.mEnableSwitch = Utils.findRequiredViewAsType(source, R.id.person_nvr_sw1, "field 'mEnableSwitch'", Switch.class);
    // Unlike the lines around them, the two cover views are looked up with no class check, so a
    // view of any type at these ids is accepted.
    target.mCoverLayout = Utils.findRequiredView(source, R.id.person_nvr_cover, "field 'mCoverLayout'");
    target.mCover1Layout = Utils.findRequiredView(source, R.id.person_nvr_cover1, "field 'mCover1Layout'");
    target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.person_nvr_time, "field 'mTimeLayout'", LinearLayout.class);
    target.mZoneLayout = Utils.findRequiredViewAsType(source, R.id.person_nvr_zone, "field 'mZoneLayout'", LinearLayout.class);
    target.mLinkLayout = Utils.findRequiredViewAsType(source, R.id.person_nvr_link, "field 'mLinkLayout'", LinearLayout.class);
    target.mSimiLayout = Utils.findRequiredViewAsType(source, R.id.person_nvr_simi_ly, "field 'mSimiLayout'", LinearLayout.class);
    target.mSimiImageView = Utils.findRequiredViewAsType(source, R.id.person_nvr_simi_iv, "field 'mSimiImageView'", ImageView.class);
    target.mSimiLayout1 = Utils.findRequiredViewAsType(source, R.id.person_nvr_simi_bar_ly, "field 'mSimiLayout1'", LinearLayout.class);
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.person_nvr_progress, "field 'mProgressText'", TextView.class);
    // mSeekBar and mProgressText are separate lookups, and nothing here links the bar's value to
    // the text.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.person_nvr_sb, "field 'mSeekBar'", SeekBar.class);
    target.mMinSizeEditText = Utils.findRequiredViewAsType(source, R.id.person_nvr_et1, "field 'mMinSizeEditText'", EditText.class);
    target.mAlarmLayout = Utils.findRequiredViewAsType(source, R.id.person_nvr_alarm_ly, "field 'mAlarmLayout'", LinearLayout.class);
    target.mAlarmImageView = Utils.findRequiredViewAsType(source, R.id.person_nvr_alarm_iv, "field 'mAlarmImageView'", ImageView.class);
    target.mAlarmAllLayout = Utils.findRequiredViewAsType(source, R.id.person_nvr_alarm_all_ly, "field 'mAlarmAllLayout'", LinearLayout.class);
    target.mAlarmLayout1 = Utils.findRequiredViewAsType(source, R.id.person_nvr_alarm_ly1, "field 'mAlarmLayout1'", LinearLayout.class);
    target.mAlarmLayout2 = Utils.findRequiredViewAsType(source, R.id.person_nvr_alarm_ly2, "field 'mAlarmLayout2'", LinearLayout.class);
    target.mAlarmLayout4 = Utils.findRequiredViewAsType(source, R.id.person_nvr_alarm_ly4, "field 'mAlarmLayout4'", LinearLayout.class);
    target.mAlarmSwitch2 = Utils.findRequiredViewAsType(source, R.id.person_nvr_alarm_sw2, "field 'mAlarmSwitch2'", Switch.class);
    target.mAlarmSwitch3 = Utils.findRequiredViewAsType(source, R.id.person_nvr_alarm_sw3, "field 'mAlarmSwitch3'", Switch.class);
    target.mAlarmSwitchLight4 = Utils.findRequiredViewAsType(source, R.id.person_nvr_alarm_sw4, "field 'mAlarmSwitchLight4'", Switch.class);
    target.mAlarmSoundLayout = Utils.findRequiredViewAsType(source, R.id.person_nvr_alarm_sound_ly, "field 'mAlarmSoundLayout'", LinearLayout.class);
    target.mAlarmSoundTextView = Utils.findRequiredViewAsType(source, R.id.person_nvr_alarm_sound_tv, "field 'mAlarmSoundTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelPersonsSetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the detached view hierarchy be collected while the fragment
    // object lives on; any of these fields read after this point is null.
    target.mBackView = null;
    target.mSaveTextView = null;
    target.mCHLayout = null;
    target.mIsenableTextView = null;
    target.mEnableSwitch = null;
    target.mCoverLayout = null;
    target.mCover1Layout = null;
    target.mTimeLayout = null;
    target.mZoneLayout = null;
    target.mLinkLayout = null;
    target.mSimiLayout = null;
    target.mSimiImageView = null;
    target.mSimiLayout1 = null;
    target.mProgressText = null;
    target.mSeekBar = null;
    target.mMinSizeEditText = null;
    target.mAlarmLayout = null;
    target.mAlarmImageView = null;
    target.mAlarmAllLayout = null;
    target.mAlarmLayout1 = null;
    target.mAlarmLayout2 = null;
    target.mAlarmLayout4 = null;
    target.mAlarmSwitch2 = null;
    target.mAlarmSwitch3 = null;
    target.mAlarmSwitchLight4 = null;
    target.mAlarmSoundLayout = null;
    target.mAlarmSoundTextView = null;
  }
}
