/*
 * Dialog for one device's firmware upgrade. When created, it looks up its device through
 * DeviceListController by the id given to setDeviceId and shows an error toast if no device is
 * found. Its click handlers are empty.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.ToastUtils;

/**
 * 设备固件升级(单个设备)
 */

public class DeviceFirmwareUpgradeDialogFragment extends BaseDialogFragment {

    private DeviceInfoBean deviceInfoBean=null;
    private String mDeviceId=null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_firmware_upgrade_layout;
    }

    @Override
    public int[] getDialogWH() {
        // Width and height use the same dimension, so the dialog is square.
        return new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w),
                mActivity.getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w)};
    }

    @Override
    public void initCreat() {
        // setDeviceId has to be called before this runs, since the lookup uses whatever mDeviceId
        // holds at that moment.
        deviceInfoBean= DeviceListController.getInstance().getDeviceInfoBean(mDeviceId);
        if(deviceInfoBean==null){
            // After the toast the method returns and deviceInfoBean stays null.
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.deviceInfo_error));
            return;
        }
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    public void setDeviceId(String mDeviceId){
        this.mDeviceId=mDeviceId;
    }

}
