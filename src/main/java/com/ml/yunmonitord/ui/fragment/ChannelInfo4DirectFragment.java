/*
 * Reuses ChannelInfoFragment's title and list but fetches through the direct-device parent and
 * listens on the bus for the reply, closing the loading dialog itself before showing rows or an
 * error toast.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.util.ToastUtils;

/**
 * Channel information of a direct device, read through DeviceSet4DirectFragment; the reply
 * (20513) comes over the bus.
 */
public class ChannelInfo4DirectFragment extends ChannelInfoFragment {
    public static final String TAG = "ChannelInfo4DirectFragment";

    @Override
    public void initCreat() {
        // Registers before super.initCreat, which calls loadChannelInfo and so sends the request,
        // so the listener is in place for the reply.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        super.initCreat();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    /**
     * The parent must be a DeviceSet4DirectFragment, or the cast throws.
     */
    @Override
    void loadChannelInfo() {
        ((DeviceSet4DirectFragment) getParentFragment()).getChannelInfo(20513);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 20513) {
            // Feeds a 65593 with arg1 20513 back through handleMessage, which reaches the base
            // class and closes the loading dialog keyed by 20513.
            handleMessage(Message.obtain(null, 65593, msg.what, 0));
            if (msg.arg1 == 0) {
                showChannelInfo((ChannelListInfoBean) ((I8HReplayRequsetBean) msg.obj).getResultData());
            } else {
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
            }
            return false;
        }
        return super.handleMessage(msg);
    }
}
