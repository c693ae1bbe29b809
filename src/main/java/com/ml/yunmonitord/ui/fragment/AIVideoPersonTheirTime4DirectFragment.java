/*
 * Edits the direct device's schedule with the inherited week editor. It stays registered on the
 * bus while its view exists, so the set reply can reach handleMessage.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;

import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.PersonLinkBean;

import java.util.List;

/**
 * Arming schedule of video person detection on a direct device: the week of the link settings
 * that AIVideoPerson4DirectFragment hands over. The set result (20498) comes over the bus.
 */
public class AIVideoPersonTheirTime4DirectFragment extends AIVideohideTheirTimeFragment {
    public static final String TAG = "AIVideoPersonTheirTime4DirectFragment";

    public void setLinkConfigParam(PersonLinkBean.DataBean data) {
        mLinkConfigParam = data;
    }

    @Override
    public void initCreat() {
        // Registered before the inherited setup runs and removed in onDestroyView, so the 20498
        // reply only arrives while the view exists.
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
        if (mLinkConfigParam != null) {
            showAlarmTime(mLinkConfigParam.getAlarmTime());
        }
    }

    @Override
    void saveTime(List<List<List<Integer>>> alarmTime) {
        // Sends only when fillLink accepts the week for type 14; the channel comes from the static
        // mCurChannel of AIVideoPerson4DirectFragment.
        if (fillLink(alarmTime, 14)) {
            DeviceAI4DirectFragment parent = (DeviceAI4DirectFragment) getParentFragment();
            parent.setDetectLinkPara(parent.getI8HDeviceInfo().getOperator(), AIVideoPerson4DirectFragment.mCurChannel, mLinkConfigParam, 20498);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 20498) {
            // Re-enters with 65593 carrying 20498 as arg1; that code falls through to
            // super.handleMessage before the result is shown.
            handleMessage(Message.obtain(null, 65593, msg.what, 0));
            showSetResult(msg);
            return false;
        }
        return super.handleMessage(msg);
    }
}
