/*
 * Adapts the occlusion arming schedule to direct devices. It listens on LiveDataBusController
 * while its view lives, and it sends the schedule through the DeviceAI4DirectFragment parent for
 * the channel held in AIVideoHide4DirectFragment.mCurChannel.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;

import com.ml.yunmonitord.controller.LiveDataBusController;

import java.util.List;

/**
 * Arming schedule of video occlusion detection on a direct device, for the channel open in
 * AIVideoHide4DirectFragment. The set result (1048850) comes over the bus.
 */
public class AIVideohideTheirTime4DirectFragment extends AIVideohideTheirTimeFragment {
    public static final String TAG = "AIVideohideTheirTime4DirectFragment";

    @Override
    public void initCreat() {
        // Registers before the base set-up runs, and is removed in onDestroyView only after the
        // base tear-down.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        super.initCreat();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    void saveTime(List<List<List<Integer>>> alarmTime) {
        // Without occlusion settings, the base method shows the data error and nothing is sent.
        if (mData == null) {
            super.saveTime(alarmTime);
            return;
        }
        mData.setAlarmTime(alarmTime);
        DeviceAI4DirectFragment parent = (DeviceAI4DirectFragment) getParentFragment();
        parent.setVideohideBean(mData, parent.getI8HDeviceInfo().getChanNum(), AIVideoHide4DirectFragment.mCurChannel);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1048850) {
            // Routed back through handleMessage as 65593 with arg1 set to 1048850. The base then
            // closes the loading dialog keyed by that code before the result toast appears.
            handleMessage(Message.obtain(null, 65593, msg.what, 0));
            showSetResult(msg);
            return false;
        }
        return super.handleMessage(msg);
    }
}
