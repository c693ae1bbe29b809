/*
 * Connects the fragment's view fields to the views of its inflated layout, and later clears them.
 * The constructor looks up each view by id in the given root, checks its type, and stores it in
 * the matching fragment field. unbind nulls the same seven fields and drops its link to the
 * fragment.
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

public class AIVoiceRecord4DirectAIFragment_ViewBinding implements Unbinder {
  private AIVoiceRecord4DirectAIFragment target;

  @UiThread
  public AIVoiceRecord4DirectAIFragment_ViewBinding(AIVoiceRecord4DirectAIFragment target,
      View source) {
    this.target = target;

    // The quoted field name is used in the error raised when a required view is missing or has the
    // wrong type.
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
    AIVoiceRecord4DirectAIFragment target = this.target;
    // A second unbind on the same binder throws, because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields are nulled, so this binder no longer holds
    // the fragment.
    this.target = null;

    target.mBackView = null;
    target.mRecordView = null;
    target.mRecordView1 = null;
    target.mRecordView2 = null;
    target.mTimeTextView = null;
    target.mListenLayout = null;
    target.mSaveLayout = null;
  }
}
