/*
 * Shows a fixed-size dialog that describes sharing permissions. The body text depends on the
 * device type of the DeviceInfoBean passed in through setDeviceInfoBean. initCreat reads that bean
 * and the two bound TextViews, so the bean should be set before the dialog builds its view.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.DeviceUtils;

public class SharingPermissionDescriptionDialogFragment extends BaseDialogFragment {
    public static final String TAG="SharingPermissionDescriptionDialogFragment";

    @BindView(R.id.sharing_permission_description_title)
    TextView sharingPermissionDescriptionTitle;
    @BindView(R.id.sharing_permission_description_log)
    TextView sharingPermissionDescriptionLog;

    /**
     * Read only by initCreat, through DeviceUtils.getDeviceTypeForPk, to choose which description
     * text to show.
     */
    DeviceInfoBean deviceInfoBean;

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    @Override
    public int[] getDialogWH() {
        // Width and height are pixel sizes resolved from dimension resources through the
        // application instance, so they scale with the screen density.
        int w=AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w);
        int h=AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_315);
        return new int[]{w,h};
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sharing_permission_description_layout;
    }

    @Override
    public void initCreat() {
        sharingPermissionDescriptionTitle.setText(R.string.sharing_permission_description);

        // MINIONS and MINIONS_4G both get the alternate text; any other value returned by
        // getDeviceTypeForPk gets the default text.
        if(DeviceUtils.getDeviceTypeForPk(deviceInfoBean)== DeviceUtils.DeviceTypeForPK.MINIONS||
                DeviceUtils.getDeviceTypeForPk(deviceInfoBean)== DeviceUtils.DeviceTypeForPK.MINIONS_4G){
            sharingPermissionDescriptionLog.setText(R.string.sharing_permission_description_context1);
        } else {
            sharingPermissionDescriptionLog.setText(R.string.sharing_permission_description_context);
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }
}
