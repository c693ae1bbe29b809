/*
 * Connects the fragment's seven annotated view fields to views in the inflated layout by id, and
 * clears them again on unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class AIVoiceRecord4DirectFragment_ViewBinding implements Unbinder {
  private AIVoiceRecord4DirectFragment target;

  @UiThread
  public AIVoiceRecord4DirectFragment_ViewBinding(AIVoiceRecord4DirectFragment target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.voice_record_back, "field 'mBackView'", ImageView.class);
    target.mRecordView = Utils.findRequiredViewAsType(source, R.id.voice_record_record, "field 'mRecordView'", ImageView.class);
    target.mRecordView1 = Utils.findRequiredViewAsType(source, R.id.voice_record_record1, "field 'mRecordView1'", ImageView.class);
    target.mRecordView2 = Utils.findRequiredViewAsType(source, R.id.voice_record_record2, "field 'mRecordView2'", ImageView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.voice_record_time, "field 'mTimeTextView'", TextView.class);
    target.mListenLayout = Utils.findRequiredViewAsType(source, R.id.voice_record_listen, "field 'mListenLayout'", RelativeLayout.class);
    target.mSaveLayout = Utils.findRequiredViewAsType(source, R.id.voice_record_save, "field 'mSaveLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIVoiceRecord4DirectFragment target = this.target;
    // Unbinding twice is treated as an error. Clearing target first makes any second call fail
    // before the fields are touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.mBackView = null;
    target.mRecordView = null;
    target.mRecordView1 = null;
    target.mRecordView2 = null;
    target.mTimeTextView = null;
    target.mListenLayout = null;
    target.mSaveLayout = null;
  }
}
