/*
 * Connects SoundConfigurationFragment's title, two seek-bar fields and two label fields to views
 * found by id in the inflated layout, then clears them in unbind. The constructor fills the
 * fields, and each binding object supports one unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class SoundConfigurationFragment_ViewBinding implements Unbinder {
  private SoundConfigurationFragment target;

  @UiThread
  public SoundConfigurationFragment_ViewBinding(SoundConfigurationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, and the
    // quoted field name appears in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.microphoneVolumePro = Utils.findRequiredViewAsType(source, R.id.microphone_volume_pro, "field 'microphoneVolumePro'", SeekBar.class);
    target.speakerVolumePro = Utils.findRequiredViewAsType(source, R.id.speaker_volume_pro, "field 'speakerVolumePro'", SeekBar.class);
    target.microphoneVolumeTv = Utils.findRequiredViewAsType(source, R.id.microphone_volume_tv, "field 'microphoneVolumeTv'", TextView.class);
    target.speakerVolumeTv = Utils.findRequiredViewAsType(source, R.id.speaker_volume_tv, "field 'speakerVolumeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundConfigurationFragment target = this.target;
    // target serves as the bound flag. The first unbind nulls it, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views while the fragment object
    // itself may live on.
    target.title = null;
    target.microphoneVolumePro = null;
    target.speakerVolumePro = null;
    target.microphoneVolumeTv = null;
    target.speakerVolumeTv = null;
  }
}
