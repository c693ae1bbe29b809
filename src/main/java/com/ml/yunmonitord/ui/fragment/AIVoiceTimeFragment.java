/*
 * Provides the same weekly time screen for a cloud camera, with loadTime and saveTime going
 * through settingsParent; only the read reply is handled here, and the set reply is left to the
 * parent class handler.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.VoiceLinkTimeBean;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

/**
 * Weekly times at which the camera's voice alarm output sounds (frmActionAlarmTimePara): read
 * as 65920, set with the result 65921, through DeviceSetFragment2.
 */
public class AIVoiceTimeFragment extends AIVideohideTheirTimeFragment {
    public static final String TAG = "AIVoiceTimeFragment";

    /**
     * The read bean; saving replaces only its alarm time, so nothing can be saved before a read
     * succeeds.
     */
    VoiceLinkTimeBean.DataBean mVoiceLinkTime;

    @Override
    void loadTime() {
        settingsParent().getAIVoiceLinkBean(65920);
    }

    @Override
    void saveTime(List<List<List<Integer>>> alarmTime) {
        if (mVoiceLinkTime == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return;
        }
        mVoiceLinkTime.setAlarmTime(alarmTime);
        settingsParent().setAIVoiceLinkBean(mVoiceLinkTime, 65921);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 65920) {
            // Unlike the direct variant, the reply object is cast directly and arg1 is not
            // checked; a null object clears mVoiceLinkTime and passes null to showAlarmTime.
            VoiceLinkTimeBean bean = (VoiceLinkTimeBean) msg.obj;
            mVoiceLinkTime = bean == null ? null : bean.getData();
            showAlarmTime(mVoiceLinkTime == null ? null : mVoiceLinkTime.getAlarmTime());
            return false;
        }
        return super.handleMessage(msg);
    }
}
