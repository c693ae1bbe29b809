/*
 * Replaces the recorder's save with a two-choice dialog whose answer comes back through
 * editChange. The first choice reads the recording and sends it with its MD5 digest. The second
 * asks AlarmConfigFragment to restore the default sound. The dialog is created once and reused on
 * later presses.
 */
package com.ml.yunmonitord.ui.fragment;

import android.util.Base64;
import android.view.View;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Custom alarm sound of a MINIONS camera: records like the AI voice recorder, then on save asks
 * whether to send the recording (G.711, Base64 with its MD5) or to go back to the default sound,
 * through AlarmConfigFragment (frmIotSetCustomAudio).
 */
public class AlarmConfigRecordFragment extends AIVoiceRecord4DirectAIFragment {
    public static final String TAG = "AlarmConfigRecordFragment";
    /**
     * Reused across presses and shown only when not already visible, so a double tap does not
     * stack dialogs.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    @Override
    public void onSingleClick(View v) {
        if (v.getId() != R.id.voice_record_save) {
            super.onSingleClick(v);
            return;
        }
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            // The save button id is passed as the dialog's key, and the option order fixes the
            // positions that editChange checks.
            mChannelEncodeSetDialogFragment.initData(v.getId(), getString(R.string.voice_string29),
                    Arrays.asList(getString(R.string.voice_string23), getString(R.string.alarm_config_default_sound)));
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * The choice of the save dialog: 0 sends the recording, 1 the default sound.
     */
    public void editChange(String element, int position) {
        // The cast requires AlarmConfigFragment as the parent.
        AlarmConfigFragment parent = (AlarmConfigFragment) getParentFragment();
        // Position 1 sends no recording at all; any other position uploads the file.
        if (position == 1) {
            parent.setAudioDefault();
            return;
        }
        byte[] bytes = g711File == null || !g711File.exists() ? null : FileUtils.getFileV5(g711File);
        if (bytes == null) {
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.voice_string28));
            return;
        }
        // The digest is taken over the raw recorded bytes, not over the Base64 text.
        parent.setAudio(Base64.encodeToString(bytes, Base64.NO_WRAP), md5(bytes));
    }

    static String md5(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // Each byte is masked to 0..255 and printed as two lowercase hex digits, so the
                // 16-byte digest gives 32 characters; e.g. byte -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
