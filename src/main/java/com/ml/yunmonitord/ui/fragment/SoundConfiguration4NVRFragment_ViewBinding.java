/*
 * Binds the title bar, the two volume seek bars, their percentage labels, and the channel row and
 * its label of SoundConfiguration4NVRFragment from an inflated view. unbind clears those fields
 * again.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class SoundConfiguration4NVRFragment_ViewBinding implements Unbinder {
  private SoundConfiguration4NVRFragment target;

  @UiThread
  public SoundConfiguration4NVRFragment_ViewBinding(SoundConfiguration4NVRFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has a different type, so the
    // layout and these field types must stay in step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.microphoneVolumePro = Utils.findRequiredViewAsType(source, R.id.microphone_volume_pro, "field 'microphoneVolumePro'", SeekBar.class);
    target.speakerVolumePro = Utils.findRequiredViewAsType(source, R.id.speaker_volume_pro, "field 'speakerVolumePro'", SeekBar.class);
    target.microphoneVolumeTv = Utils.findRequiredViewAsType(source, R.id.microphone_volume_tv, "field 'microphoneVolumeTv'", TextView.class);
    target.speakerVolumeTv = Utils.findRequiredViewAsType(source, R.id.speaker_volume_tv, "field 'speakerVolumeTv'", TextView.class);
    target.mCHLayout = Utils.findRequiredViewAsType(source, R.id.ch_ly, "field 'mCHLayout'", LinearLayout.class);
    target.mCHTextView = Utils.findRequiredViewAsType(source, R.id.nvr_ch, "field 'mCHTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundConfiguration4NVRFragment target = this.target;
    // unbind works only once; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must clear every field the constructor binds, so that the fragment keeps no
    // references to the released views.
    target.title = null;
    target.microphoneVolumePro = null;
    target.speakerVolumePro = null;
    target.microphoneVolumeTv = null;
    target.speakerVolumeTv = null;
    target.mCHLayout = null;
    target.mCHTextView = null;
  }
}
