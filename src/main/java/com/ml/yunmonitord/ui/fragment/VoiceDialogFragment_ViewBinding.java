/*
 * Binds VoiceDialogFragment's list view by id, failing with an exception when it is missing, and
 * unbind clears it. A second unbind throws IllegalStateException because target is cleared first.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class VoiceDialogFragment_ViewBinding implements Unbinder {
    private VoiceDialogFragment target;

    @UiThread
    public VoiceDialogFragment_ViewBinding(VoiceDialogFragment target, View source) {
        this.target = target;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.dialog_voice_alarm_lv, "field 'mListView'", ListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VoiceDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
