/*
 * Ties the weekly time grid of the base time screen to a direct device. loadTime asks
 * DeviceSet4DirectFragment for the voice link bean, and the reply arrives on the LiveDataBus and
 * is shown. saveTime writes the edited grid into that same bean before sending it back. The screen
 * is registered with the bus under TAG in initCreat and removed in onDestroyView.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.VoiceLinkTimeBean;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

/**
 * Weekly times of the voice alarm output on a direct device: read as 20578 and set as 20579
 * through DeviceSet4DirectFragment; both replies come over the bus.
 */
public class AIVoiceTime4DirectFragment extends AIVideohideTheirTimeFragment {
    public static final String TAG = "AIVoiceTime4DirectFragment";

    /**
     * Last bean read from the device; a save needs it, because only its alarm time is replaced.
     */
    VoiceLinkTimeBean.DataBean mVoiceLinkTime;

    @Override
    public void initCreat() {
        // Registering under TAG is how the bus delivers the 20578 and 20579 replies to
        // handleMessage.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        super.initCreat();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    void loadTime() {
        ((DeviceSet4DirectFragment) getParentFragment()).getAIVoiceLinkBean();
    }

    @Override
    void saveTime(List<List<List<Integer>>> alarmTime) {
        // Without a successful read there is no bean to fill, so the save is refused with
        // data_error.
        if (mVoiceLinkTime == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return;
        }
        mVoiceLinkTime.setAlarmTime(alarmTime);
        ((DeviceSet4DirectFragment) getParentFragment()).setAIVoiceLinkBean(mVoiceLinkTime);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20578:
                // Passes 65593, with the request code in arg1, back through this handler, which
                // hands it to the parent class before the reply is read.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // A failed reply or an unexpected object type leaves mVoiceLinkTime null, and null
                // is then passed to showAlarmTime.
                VoiceLinkTimeBean bean = msg.arg1 == 0 && msg.obj instanceof I8HReplayRequsetBean ? (VoiceLinkTimeBean) ((I8HReplayRequsetBean) msg.obj).getResultData() : null;
                mVoiceLinkTime = bean == null ? null : bean.getData();
                showAlarmTime(mVoiceLinkTime == null ? null : mVoiceLinkTime.getAlarmTime());
                return false;
            case 20579:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // showSetResult from the base screen reports the outcome carried by the message.
                showSetResult(msg);
                return false;
        }
        return super.handleMessage(msg);
    }
}
