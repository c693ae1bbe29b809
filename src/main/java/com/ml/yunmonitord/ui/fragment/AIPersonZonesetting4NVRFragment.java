/*
 * Reuses the camera zone page, swapping its three hooks so that the bean, the played stream and
 * the save all use the static AIPersonSet4NVRFragment.mCurChannel.
 */
package com.ml.yunmonitord.ui.fragment;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.util.ToastUtils;

/**
 * Person detection zones of the recorder channel open in AIPersonSet4NVRFragment, over that
 * channel's live picture.
 */
public class AIPersonZonesetting4NVRFragment extends AIPersonZonesettingFragment {
    public static final String TAG = "AIPersonZonesetting4NVRFragment";

    @Override
    PersonBean.DataBean getPersonBean() {
        // Null when mPersonMap has no entry for the current channel; save guards against that.
        return AIPersonSet4NVRFragment.mPersonMap.get(AIPersonSet4NVRFragment.mCurChannel);
    }

    @Override
    String playIotId() {
        return channelIotId(AIPersonSet4NVRFragment.mCurChannel);
    }

    @Override
    void save() {
        // getPersonBean reads the static map afresh on each call, so the check and the bean sent
        // are two lookups of the same channel.
        if (getPersonBean() == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return;
        }
        getMyParentFragment().setNVRPersonBean(getPersonBean(), AIPersonSet4NVRFragment.mCurChannel);
    }
}
