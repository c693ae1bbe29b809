/*
 * Binds the fragment's nine view fields to views in its layout by id, and clears them again. The
 * constructor looks each view up in source with a required, typed lookup. unbind takes target,
 * sets it to null, then nulls every field, so a second unbind call throws.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class AIVoiceAlarmOutput4DirectFragment_ViewBinding implements Unbinder {
  private AIVoiceAlarmOutput4DirectFragment target;

  @UiThread
  public AIVoiceAlarmOutput4DirectFragment_ViewBinding(
      AIVoiceAlarmOutput4DirectFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.voice_alarm_back, "field 'mBackView'", ImageView.class);
    target.mSaveTextView = Utils.findRequiredViewAsType(source, R.id.voice_alarm_save, "field 'mSaveTextView'", TextView.class);
    target.mVoiceLinearLayout = Utils.findRequiredViewAsType(source, R.id.voice_alarm_ly1, "field 'mVoiceLinearLayout'", LinearLayout.class);
    target.mTimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.voice_alarm_ly2, "field 'mTimeLinearLayout'", LinearLayout.class);
    target.mAlarmLinearLayout = Utils.findRequiredViewAsType(source, R.id.voice_alarm_ly3, "field 'mAlarmLinearLayout'", LinearLayout.class);
    target.mAlarm2LinearLayout = Utils.findRequiredViewAsType(source, R.id.voice_alarm_ly4, "field 'mAlarm2LinearLayout'", LinearLayout.class);
    target.mVoiceTextView = Utils.findRequiredViewAsType(source, R.id.voice_alarm_tv, "field 'mVoiceTextView'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.voice_alarm_lv, "field 'mListView'", ListView.class);
    target.mImgView = Utils.findRequiredViewAsType(source, R.id.voice_alarm_img, "field 'mImgView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIVoiceAlarmOutput4DirectFragment target = this.target;
    // Guards against a repeated call, since target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mSaveTextView = null;
    target.mVoiceLinearLayout = null;
    target.mTimeLinearLayout = null;
    target.mAlarmLinearLayout = null;
    target.mAlarm2LinearLayout = null;
    target.mVoiceTextView = null;
    target.mListView = null;
    target.mImgView = null;
  }
}
