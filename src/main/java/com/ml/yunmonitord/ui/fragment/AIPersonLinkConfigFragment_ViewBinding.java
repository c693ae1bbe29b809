/*
 * Looks up the seven views that AIPersonLinkConfigFragment uses by ID, writes them into its
 * fields, and clears them again on unbind. Each lookup is required: a missing view, or one of
 * another type, makes construction fail with the quoted field name in the message. The binding
 * holds the fragment only between construction and unbind, and a second unbind throws.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

/**
 * Fills the fragment_ai_person_link_config_layout views that AIPersonLinkConfigFragment uses.
 */
public class AIPersonLinkConfigFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the fields are already cleared.
   */
  private AIPersonLinkConfigFragment target;

  @UiThread
  public AIPersonLinkConfigFragment_ViewBinding(AIPersonLinkConfigFragment target, View source) {
    this.target = target;

    // The quoted text only names the field in a failure message; it does not choose which field is
    // set.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.link_config_back, "field 'mBackView'", ImageView.class);
    target.mSaveTextView = Utils.findRequiredViewAsType(source, R.id.link_config_save, "field 'mSaveTextView'", TextView.class);
    target.mAudioSwitch = Utils.findRequiredViewAsType(source, R.id.link_config_audio_sw, "field 'mAudioSwitch'", Switch.class);
    target.mSoundLayout = Utils.findRequiredViewAsType(source, R.id.link_config_sound_ly, "field 'mSoundLayout'", LinearLayout.class);
    target.mSoundTextView = Utils.findRequiredViewAsType(source, R.id.link_config_sound_tv, "field 'mSoundTextView'", TextView.class);
    target.mAlarmSwitch = Utils.findRequiredViewAsType(source, R.id.link_config_alarm_sw, "field 'mAlarmSwitch'", Switch.class);
    target.mLightSwitch = Utils.findRequiredViewAsType(source, R.id.link_config_light_sw, "field 'mLightSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIPersonLinkConfigFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    // Clears every field set in the constructor, so the fragment keeps no references to these
    // views after unbind.
    target.mBackView = null;
    target.mSaveTextView = null;
    target.mAudioSwitch = null;
    target.mSoundLayout = null;
    target.mSoundTextView = null;
    target.mAlarmSwitch = null;
    target.mLightSwitch = null;
  }
}
