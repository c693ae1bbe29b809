/*
 * Overrides only the save button of the recorder it extends. On save it reads the recorded file,
 * Base64-encodes it into a one-entry JSON array and hands the array to whichever settings parent
 * hosts it. Every other button keeps the inherited behaviour.
 */
package com.ml.yunmonitord.ui.fragment;

import android.util.Base64;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Custom AI alarm sound of a cloud camera: records like the direct-device recorder and saves the
 * G.711 recording as sound 8 of the camera's AudioAlarmConfig (set result 65923).
 */
public class AIVoiceRecord4AIFragment extends AIVoiceRecord4DirectAIFragment {
    public static final String TAG = "AIVoiceRecord4AIFragment";

    @Override
    public void onSingleClick(View v) {
        if (v.getId() != R.id.voice_record_save) {
            super.onSingleClick(v);
            return;
        }
        // A missing or unreadable recording shows voice_string28 and sends nothing.
        byte[] bytes = g711File == null || !g711File.exists() ? null : FileUtils.getFileV5(g711File);
        if (bytes == null) {
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.voice_string28));
            return;
        }
        JSONArray resList = new JSONArray();
        try {
            JSONObject res = new JSONObject();
            res.put("Id", 8);
            res.put("Name", getString(R.string.voice_string23));
            res.put("Times", 3);
            res.put("AudioDataType", 0);
            // NO_WRAP keeps the Base64 on one line, so it sits in the JSON string without line
            // breaks.
            res.put("AudioData", Base64.encodeToString(bytes, Base64.NO_WRAP));
            resList.put(res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Fragment parent = getParentFragment();
        // Both parents accept the same request with the same result code; under any other parent
        // the save does nothing.
        if (parent instanceof DeviceSetFragment2) {
            ((DeviceSetFragment2) parent).setAIVoiceConfig(65923, resList.toString());
        } else if (parent instanceof DeviceAIFragment) {
            ((DeviceAIFragment) parent).setAIVoiceConfig(65923, resList.toString());
        }
    }
}
