/*
 * Shows the device-type chooser of the add-device flow as six cards. The first card checks
 * location permission and opens the LAN init screen in QR mode; the other five check camera
 * permission and open the scanner activity for a result. Registration with LiveDataBusController
 * and AddDeviceController happens in initCreat and is undone in onDestroyView; in between, add
 * results arrive in handleMessage. Success refreshes the device list over the bus and clears the
 * activity's fragments, while failure shows a toast or the activity's add-failure screen.
 */
package com.ml.yunmonitord.ui.fragment.add;

import android.Manifest;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.AcceptFromController;
import com.ml.yunmonitord.controller.AddDeviceController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunDevice_IoTResponseBean;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.ui.activity.DefinedActivity;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceLANFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceForDeviceTypeFragment extends BaseFragment implements AcceptFromController {
    /**
     * Key under which initCreat registers with LiveDataBusController and onDestroyView
     * unregisters.
     */
    public static final String TAG = "AddDeviceChooseFragment";

    @BindView(R.id.title)
    TitleView title;

    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.tv2)
    TextView tv2;

    @BindView(R.id.tv3)
    TextView tv3;

    @BindView(R.id.tv4)
    TextView tv4;

    @BindView(R.id.tv5)
    TextView tv5;

    @BindView(R.id.tv)
    TextView tv;

    @BindView(R.id.card1)
    ConstraintLayout card1;


    @BindView(R.id.card2)
    ConstraintLayout card2;


    @BindView(R.id.card3)
    ConstraintLayout card3;


    @BindView(R.id.card4)
    ConstraintLayout card4;


    @BindView(R.id.card5)
    ConstraintLayout card5;


    @BindView(R.id.card6)
    ConstraintLayout card6;

    public AddDeviceForDeviceTypeFragment() {
        super();
    }

    /**
     * Consumes back whenever a child sits in R.id.fl, removing that child only if its own
     * onBackPressed returns false; with no child it returns false so the caller handles back.
     */
    @Override
    public boolean onBackPressed() {
        Fragment fragment = getFragment(R.id.fl);
        if (fragment != null) {
            if (!((BaseFragment) fragment).onBackPressed()) {
                removeFragment(R.id.fl);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void initCreat() {
        title.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.device_add), mActivity.getResources().getString(R.string.how_add), this);
        title.setTitleRightTVColor(mActivity.getResources().getColor(R.color.white));
        // Both registrations feed handleMessage and must be undone as a pair in onDestroyView.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        AddDeviceController.getInstance().addAcceptFromController(this);
        // Indices 0, 2, 3 and 4 are read and 1 is skipped, so the array needs at least five
        // entries or this throws ArrayIndexOutOfBoundsException.
        String[] stringArray = mActivity.getResources().getStringArray(R.array.device_type_title1);
        tv.setText(stringArray[0]);
        tv1.setText(stringArray[2]);
        tv2.setText(mActivity.getResources().getString(R.string.ordinary_camera));
        tv3.setText(stringArray[3]);
        tv4.setText(stringArray[4]);
        tv5.setText(mActivity.getResources().getString(R.string.add_sharing_device));
        card1.setOnClickListener(this);
        card2.setOnClickListener(this);
        card3.setOnClickListener(this);
        card4.setOnClickListener(this);
        card5.setOnClickListener(this);
        card6.setOnClickListener(this);
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // The two codes share handling: arg1 0 is success, and arg2 selects what msg.obj
            // holds.
            case 65544:
            case 65556:
                if (msg.arg1 == 0) {
                    // With arg2 10006, obj is an AliyunDeviceBean: the list is told to refresh,
                    // then the fragments are cleared and the name-editing screen opens for the new
                    // device.
                    if (msg.arg2 == 10006) {
                        AliyunDeviceBean deivceBean = (AliyunDeviceBean) msg.obj;
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65707));
                        ((HomeAcitivty) mActivity).removeListNoBaseAllFragment();
                        ((HomeAcitivty) mActivity).creatFristEditName(deivceBean);
                    } else {
                        // Otherwise obj is a ParcelablePoolObject whose bundle holds the response
                        // under "success_msg"; its data string is parsed as JSON into a
                        // DeviceInfoBean, which goes to the list with arg1 0 and arg2 1.
                        ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject) msg.obj;
                        AliyunIoTResponse response = parcelablePoolObject.getData().getParcelable("success_msg");
                        DeviceInfoBean infoBean = JSON.parseObject(response.getData(), DeviceInfoBean.class);
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 1048664, 0, 1, infoBean));
                        ((HomeAcitivty) mActivity).removeListNoBaseAllFragment();
                    }
                } else {
                    // On failure, arg2 -1 means obj is already the text to toast; any other arg2
                    // means obj is an AliyunDevice_IoTResponseBean.
                    if (msg.arg2 == -1) {
                        ToastUtils.getToastUtils().showToast(mActivity, (String) msg.obj);
                    } else {
                        AliyunDevice_IoTResponseBean iotResponseBean = (AliyunDevice_IoTResponseBean) msg.obj;
                        AliyunIoTResponse response = iotResponseBean.getAliyunIoTResponse();
                        if (response != null) {
                            // Code 2064 gives no feedback at all; other codes open the failure
                            // screen with empty account and vendor, and a null response gives the
                            // generic failure toast.
                            if (response.getCode() != 2064) {
                                ((HomeAcitivty) mActivity).creatAddDeviceFail(response, "", "");
                            }
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                        }
                    }
                }
                break;
            case 1048658:
                // The bound user's account and vendor go to the failure screen; each falls back to
                // an empty string, and the response to null, when the bean or its binding info is
                // null.
                if (msg.arg1 == 0) {
                    AliyunDevice_IoTResponseBean aliyunDevice_ioTResponseBean = (AliyunDevice_IoTResponseBean) msg.obj;
                    boolean hasBindedUser = aliyunDevice_ioTResponseBean != null && aliyunDevice_ioTResponseBean.getDeviceBindedUserInfoBean() != null;
                    String from = hasBindedUser ? aliyunDevice_ioTResponseBean.getDeviceBindedUserInfoBean().getAccount() : "";
                    String cpType = hasBindedUser ? aliyunDevice_ioTResponseBean.getDeviceBindedUserInfoBean().getVendor() : "";
                    ((HomeAcitivty) mActivity).creatAddDeviceFail(aliyunDevice_ioTResponseBean != null ? aliyunDevice_ioTResponseBean.aliyunIoTResponse : null, from, cpType);
                } else {
                    AliyunDevice_IoTResponseBean aliyunDevice_ioTResponseBean = (AliyunDevice_IoTResponseBean) msg.obj;
                    ((HomeAcitivty) mActivity).creatAddDeviceFail(aliyunDevice_ioTResponseBean != null ? aliyunDevice_ioTResponseBean.aliyunIoTResponse : null, "", "");
                }
                break;
        }
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_for_device_type_layout;
    }


    @Override
    public void leftClick() {
        if (mActivity != null) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        // The right title action asks the activity to add its device-type fragment.
        super.rigthClick();
        ((HomeAcitivty) mActivity).addAddDeviceTypeFragment();
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.card1:
                // The LAN init screen opens in QR_ADD mode only when checkAppPermission returns
                // true for both location permissions; otherwise this tap does nothing more.
                if (((HomeAcitivty) mActivity).checkAppPermission(true,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ((HomeAcitivty) mActivity).creatAddDeviceForLANInitFragment(AddDeviceLANFragment.AddDevoceType.QR_ADD);
                }
                break;
            // All five cards start the same scan with request code 11004, so the result cannot
            // tell which card was tapped.
            case R.id.card6:
            case R.id.card5:
            case R.id.card4:
            case R.id.card3:
            case R.id.card2:
                startQRCode(11004);
                break;
        }
    }

    /**
     * The code goes both into the "requestCode" extra and into the request itself; because the
     * activity starts DefinedActivity, the result reaches the activity's onActivityResult, not
     * this fragment.
     */
    private void startQRCode(final int requestCode) {
        if (((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(mActivity, DefinedActivity.class);
            intent.putExtra("requestCode", requestCode);
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onDestroyView() {
        // Removing both registrations stops messages reaching a destroyed view; the status bar is
        // reset to blue before the base teardown.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        AddDeviceController.getInstance().removeAcceptFromController(this);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        super.onDestroyView();
    }

}
