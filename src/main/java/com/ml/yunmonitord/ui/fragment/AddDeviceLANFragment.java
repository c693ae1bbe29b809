/*
 * Shows the screen for choosing how to add a device and hosts each step of the chosen flow as a
 * child fragment in the adddevice_lan_fl container. Card clicks in onSingleClick pick a flow, most
 * of them only after a location permission check. The creat… methods reuse cached child fragments
 * and skip any that are already added. Work is handed to the presenter, and results arrive as
 * Message codes in handleMessage, which drives loading dialogs, failure screens and the return to
 * the device list. isExit and aliyunIoTResponse carry state between those messages and back
 * handling.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.os.Message;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunDevice_IoTResponseBean;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceBindedUserInfoBean;
import com.ml.yunmonitord.model.SearchDeviceInfoBean;
import com.ml.yunmonitord.presenter.AddDeviceLANFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.WifiUtil;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceLANFragment extends BasePresenterFragment<AddDeviceLANFragmentPersenter> implements PermissionUtils.PermissionGrant {

    public static final String TAG = "AddDeviceLANFragment";

    @BindView(R.id.adddevice_lan_title)
    TitleView adddeviceLanTitle;

    @BindView(R.id.add_device_method_qr)
    CardView addDeviceMethodQr;

    @BindView(R.id.add_device_method_wifi)
    CardView addDeviceMethodWifi;

    @BindView(R.id.add_device_method_serial)
    CardView addDeviceMethodSerial;

    @BindView(R.id.add_device_method_ip)
    CardView addDeviceMethodIp;

    @BindView(R.id.add_device_method_card_machine)
    CardView addDeviceMethodCardMachine;

    private AddDeviceLANQRFragment addDeviceLANQRFragment;
    private AddDeviceLANInitFragment mAddDeviceLANInitFragment;
    private ConnectDeviceApFragment connectDeviceApFragment;
    private AddDeviceLANDeviceWifiFragment mAddDeviceLANDeviceWifiFragment;
    private AddDeviceLANProcessFragment addDeviceLANProcessFragment;
    private AddDevicceProcessFragment addDevicceProcessFragment;
    private AddDeviceFailFragment mAddDeviceFailFragment;
    /**
     * When true, onBackPressed returns false even while a child step is showing, so back handling
     * passes on. Set by the add-result success path and setExit, and reset in initCreat.
     */
    boolean isExit = false;
    /**
     * When set before initCreat, the Wi-Fi init step opens straight away if location permission is
     * already granted.
     */
    public boolean fromAddDevice = false;
    /**
     * Failure response from the last add-result message (65544). It is kept so the later
     * binding-info message (1048658) can pass it to the failure screen. Cleared in initCreat and
     * on the serial card click.
     */
    private AliyunIoTResponse aliyunIoTResponse;

    //启动setType 启动添加设备 接入类型  wifi接入 二维码接入
    public enum AddDevoceType {
        WIFI_ADD, QR_ADD
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_lan_layout;
    }

    public AddDeviceLANFragment() {
    }


    @Override
    public AddDeviceLANFragmentPersenter creatPersenter() {
        return new AddDeviceLANFragmentPersenter();
    }

    @Override
    public void initCreat() {
        // Reset so a reused instance does not keep passing back presses on from an earlier exit.
        isExit = false;
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        adddeviceLanTitle.setTitleColor(R.color.white);
        adddeviceLanTitle.setLayoutBg(R.color.base_blue);
        adddeviceLanTitle.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.select_device_add_method), this);
        addDeviceMethodQr.setOnClickListener(this);
        addDeviceMethodWifi.setOnClickListener(this);
        addDeviceMethodSerial.setOnClickListener(this);
        addDeviceMethodIp.setOnClickListener(this);
        addDeviceMethodCardMachine.setOnClickListener(this);
        aliyunIoTResponse = null;
        // The card machine option stays visible only when the application package name equals this
        // one value.
        if (!AApplication.getInstance().getPackageName().equals("com.enzhi.fslink")) {
            addDeviceMethodCardMachine.setVisibility(View.GONE);
        }
        // The init step opens here only when checkAppPermission reports the location permissions
        // as available.
        if (fromAddDevice) {
            if (((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
                creatAddDeviceLANInitFragment();
        }
    }

    /**
     * 通过wifi接入 扫描wifi并且选择 配网
     */
    public void creatAddDeviceLANInitFragment() {
        // Each cached step follows the same pattern. It is created once and reused on later calls,
        // and the fragmentIsAdd check keeps the same instance from being added twice.
        if (mAddDeviceLANInitFragment == null)
            mAddDeviceLANInitFragment = new AddDeviceLANInitFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceLANInitFragment))
            replaceFragment(mAddDeviceLANInitFragment, R.id.adddevice_lan_fl, "AddDeviceLANInitFragment");
    }

    /**
     * 扫二维码接入
     */
    public void creatAddDeviceLANQRFragment() {
        if (addDeviceLANQRFragment == null)
            addDeviceLANQRFragment = new AddDeviceLANQRFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(addDeviceLANQRFragment))
            addFragment(addDeviceLANQRFragment, R.id.adddevice_lan_fl, "AddDeviceLANQRFragment");
    }

    /**
     * 设备接入界面
     */
    public void creatAddDeviceLANProcessFragment() {
        if (addDeviceLANProcessFragment == null)
            addDeviceLANProcessFragment = new AddDeviceLANProcessFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(addDeviceLANProcessFragment))
            addFragment(addDeviceLANProcessFragment, R.id.adddevice_lan_fl, "AddDeviceLANProcessFragment");
    }

    /**
     * 扫描出来的wifi列表 选择接入
     */
    public void creatAddDevicceLANDeviceWifiFragment() {
        if (mAddDeviceLANDeviceWifiFragment == null)
            mAddDeviceLANDeviceWifiFragment = new AddDeviceLANDeviceWifiFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceLANDeviceWifiFragment))
            replaceFragment(mAddDeviceLANDeviceWifiFragment, R.id.adddevice_lan_fl, "AddLANWifiFragment");
    }

    /**
     * 配网动画
     */
    public void creatAddDevicceProcessFragment() {
        if (addDevicceProcessFragment == null)
            addDevicceProcessFragment = new AddDevicceProcessFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(addDevicceProcessFragment))
            replaceFragment(addDevicceProcessFragment, R.id.adddevice_lan_fl, "AddDevicceProcessFragment");
    }

    /**
     * 创建添加设备页面
     */
    private void creatAddDeviceFragment() {
        ((HomeAcitivty) mActivity).replaceAddDeviceAndAddDeviceLan();
    }

    /**
     * 创建添加设备页面
     */
    public void creatAddDeviceSetWifiFragment() {
        creatAddDeviceSetWifiFragment(AddDevoceType.WIFI_ADD);
    }

    /**
     * 创建添加设备页面
     */
    private void creatAddDeviceSetWifiFragment(AddDevoceType type) {
        // A new instance is made on every call, unlike the cached steps, so the type is always set
        // on a fresh fragment.
        AddDeviceSetWifiFragment addDeviceSetWifiFragment = new AddDeviceSetWifiFragment();
        addDeviceSetWifiFragment.setType(type);
        replaceFragment(addDeviceSetWifiFragment, R.id.adddevice_lan_fl, "AddDeviceSetWifiFragment");
    }

    private void creatAddDeviceSetWifiFragment2() {
        replaceFragment(new AddDeviceSetWifiFragment2(), R.id.adddevice_lan_fl, "AddDeviceSetWifiFragment2");
    }

    private void creatAddDeviceIpFragment() {
        ((HomeAcitivty) mActivity).replaceAddDeviceIpAndAddDeviceLan();
    }

    /**
     * The error and bound-user details are only written when the cached failure fragment is not
     * already added. If it is showing, new values are dropped. The type is always 12290.
     */
    private void creatAddDeviceFail(AliyunIoTResponse aliyunIoTResponse, String account, String vendor) {
        if (mAddDeviceFailFragment == null)
            mAddDeviceFailFragment = new AddDeviceFailFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceFailFragment)){
            mAddDeviceFailFragment.setErrorMsg(aliyunIoTResponse);
            mAddDeviceFailFragment.setBindUserAccount(account);
            mAddDeviceFailFragment.setBindUsrVendor(vendor);
            mAddDeviceFailFragment.setType(12290);
            replaceFragment(mAddDeviceFailFragment, R.id.adddevice_lan_fl, "AddDeviceFailFragment");
        }
    }

    public void creatConnectDeviceApFragment() {
        if (connectDeviceApFragment == null)
            connectDeviceApFragment = new ConnectDeviceApFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(connectDeviceApFragment)) {
            // The SSID comes from the presenter each time the step is shown.
            connectDeviceApFragment.setSsid(getSSID());
            replaceFragment(connectDeviceApFragment, R.id.adddevice_lan_fl, "ConnectDeviceApFragment");
        }
    }

    /**
     * onBackPressed treats a null result from getFragment as an empty container.
     */
    public Fragment nowAddFragment() {
        return getFragment(R.id.adddevice_lan_fl);
    }


    public void setFromAddDevice(boolean fromAddDevice) {
        this.fromAddDevice = fromAddDevice;
    }

    public boolean isFromAddDevice() {
        return fromAddDevice;
    }

    /**
     * The cancel button is hidden, so only confirm remains. The type values passed in this class
     * (69646, 69649, 69650, 69653) are among those switched on in selectSure.
     */
    public void showDialogFragment(String msg, int type) {
        SureCancleDialogFragment dialogFragment = new SureCancleDialogFragment();
        dialogFragment.hideCanle();
        dialogFragment.initContent(msg, type, true);
        dialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    private void showDialogBigFragment(String tittle, String msg, int type) {
        SureCancleBigDialogFragment sureCancleBigDialogFragment = new SureCancleBigDialogFragment();
        SpanUtil.getSpannableStringSize(msg, 0, msg.length(), R.dimen.font_size_14);
        sureCancleBigDialogFragment.initContent(tittle, msg, type, true);
        sureCancleBigDialogFragment.setLineSpacing(1.2d);
        sureCancleBigDialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Types 69650, 69646 and 69653 stop the add process. Types 69648 and 69649 open the system
     * Wi-Fi settings. Any other type does nothing.
     */
    public void selectSure(int type) {
        switch (type) {
            case 69650:
            case 69646:
            case 69653:
                mPersenter.stopAddDevice();
                break;
            case 69648:
            case 69649:
                WifiUtil.openSystemWifi(mActivity);
                break;
        }
    }

    @Override
    public void leftClick() {
        // The activity's back only runs when flagLeftClick returns false. super.leftClick runs
        // either way.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        // The QR card opens the set-Wi-Fi step with QR_ADD rather than the QR fragment. The serial
        // and IP cards hand off to the activity without a permission check.
        switch (v.getId()) {
            case R.id.add_device_method_wifi:
                if (((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
                    creatAddDeviceLANInitFragment();
                break;
            case R.id.add_device_method_qr:
                if (((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))//wifi相关权限
                    creatAddDeviceSetWifiFragment(AddDevoceType.QR_ADD);
                break;
            case R.id.add_device_method_serial:
                // Clears any stored failure response before switching to the serial flow.
                aliyunIoTResponse = null;
                creatAddDeviceFragment();
                break;
            case R.id.add_device_method_ip:
                creatAddDeviceIpFragment();
                break;
            case R.id.add_device_method_card_machine:
                if (((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    creatAddDeviceSetWifiFragment2();
                }
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back removes the current child step and consumes the event. It returns false when
        // exiting or when the container is empty, so the caller handles back.
        if (isExit || getFragment(R.id.adddevice_lan_fl) == null)
            return false;
        removeFragment(R.id.adddevice_lan_fl);
        return true;
    }

    @Override
    public void onDestroyView() {
        // Stops any running add before the view goes away. mPersenter is checked first because it
        // may be null.
        if (mPersenter != null)
            mPersenter.stopAddDevice();
        super.onDestroyView();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // arg2 > 0 selects the overload that takes arg2. obj is used as the dialog text only
            // when it is a String; otherwise the text is empty. The early return has the same
            // result as break, since both end in false.
            case 65592:
                if (msg.arg2 > 0) {
                    ((HomeAcitivty) mActivity).creatLoadDialog(msg.obj instanceof String ? (String) msg.obj : "", msg.arg1, msg.arg2, true);
                    return false;
                }
                ((HomeAcitivty) mActivity).creatLoadDialog(msg.obj instanceof String ? (String) msg.obj : "", msg.arg1, false);
                break;
            case 65593:
                // arg1 -1 cancels without an id. arg2 -99 cancels the arg1 dialog without checking
                // whether it is shown. Anything else cancels arg1 normally.
                if (msg.arg1 == -1) {
                    ((HomeAcitivty) mActivity).cancleLoadDialog();
                    return false;
                }
                if (msg.arg2 == -99)
                    ((HomeAcitivty) mActivity).cancleLoadDialogNoCheckIsShow(msg.arg1);
                else
                    ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 65672://设备接入 刷新设备管理
                // On success, DeviceListFragment is told to refresh with 65707, this fragment is
                // removed from the activity, and name editing opens for the device in msg.obj.
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment",
                            Message.obtain(null, 65707));
                    ((HomeAcitivty) mActivity).removeFragment(AddDeviceLANFragment.TAG);
                    creatFristEditName((AliyunDeviceBean) msg.obj);

                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                    stopProgress();
                }
                break;
            // Forwarded only while the process fragment is added; otherwise the message is
            // dropped.
            case 69645:
                if (FragmentCheckUtil.fragmentIsAdd(addDeviceLANProcessFragment))
                    addDeviceLANProcessFragment.handleMessage(msg);
                break;
            case 65704:
                // Only arg1 == 1 triggers the QR timeout, and only while the QR fragment is added.
                if (msg.arg1 == 1) {
                    if (FragmentCheckUtil.fragmentIsAdd(addDeviceLANQRFragment))
                        addDeviceLANQRFragment.QRTimeOut();
                }
                break;
            case 1048658://获取绑定信息
                // Pairs the stored failure response with the bound account and vendor. For
                // example, an add fails with code 2064, the binding info is requested, and when
                // 1048658 arrives with arg1 0 the failure screen shows that account. For any other
                // arg1 it shows empty strings.
                if (msg.arg1 == 0) {
                    DeviceBindedUserInfoBean deviceBindedUserInfoBean = (DeviceBindedUserInfoBean) msg.obj;
                    String account = deviceBindedUserInfoBean.getAccount();
                    String vendor = deviceBindedUserInfoBean.getVendor();
                    creatAddDeviceFail(aliyunIoTResponse, account, vendor);
                } else
                    creatAddDeviceFail(aliyunIoTResponse, "", "");
                break;
            case 65544://添加设备结果
                // arg1 0 means success. arg2 10006 additionally refreshes the device list and
                // opens name editing. isExit is set before leftClick so that onBackPressed here no
                // longer consumes back by removing a child step.
                if (msg.arg1 == 0) {
                    if (msg.arg2 == 10006) {
                        AliyunDeviceBean aliyunDeviceBean = (AliyunDeviceBean) msg.obj;
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment",
                                Message.obtain(null, 65707));
                        isExit = true;
                        leftClick();
                        creatFristEditName(aliyunDeviceBean);
                        return false;
                    }
                    isExit = true;
                    leftClick();
                    return false;
                }
                // For arg2 -1, obj carries the failure text, which is shown as a toast.
                if (msg.arg2 == -1) {
                    ToastUtils.getToastUtils().showToast(mActivity, (String) msg.obj);
                    return false;
                }
                // Otherwise obj is a response bean. Its response is stored in the field. A null
                // response gives a generic failure toast. Code 2064 first fetches binding info,
                // and the failure screen opens later under 1048658. Any other code opens the
                // failure screen at once with empty account and vendor.
                AliyunDevice_IoTResponseBean aliyunDevice_ioTResponseBean = (AliyunDevice_IoTResponseBean) msg.obj;
                aliyunIoTResponse = aliyunDevice_ioTResponseBean.getAliyunIoTResponse();
                if (aliyunIoTResponse == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                } else if (aliyunIoTResponse.getCode() == 2064) {
                    getDeviceBindedInfo(aliyunDevice_ioTResponseBean.getAliyunDeviceBean());
                } else {
                    creatAddDeviceFail(aliyunIoTResponse, "", "");
                }
                break;
            case 69649:
                showDialogFragment(mActivity.getResources().getString(R.string.Whetheto_manually_restore_WiFi_before_network_configuration), 69649);
                break;
            case 69646:
                showDialogFragment(mActivity.getResources().getString(R.string.network_configuration_parameters_abnormal_restart_try_again), 69646);
                break;
            case 69648:
                // Only while the AP step is added. It re-enters handleMessage as 65593 with arg1
                // 69649 and arg2 0. Since arg1 is not -1 and arg2 is not -99, that cancels load
                // dialog 69649 normally before gotoWifi runs.
                if (FragmentCheckUtil.fragmentIsAdd(connectDeviceApFragment)) {
                    handleMessage(Message.obtain(null, 65593, 69649, 0));
                    connectDeviceApFragment.gotoWifi();
                }
                break;
            case 69650://获取绑定参数失败
                stopProgress();
                // The dialog appears only when the AP step exists and is not paused. The progress
                // is stopped regardless.
                if (connectDeviceApFragment != null && !connectDeviceApFragment.isPause)
                    showDialogFragment(mActivity.getResources().getString(R.string.obtaining_device_binding_parameters_is_abnormal_restart_try_again), 69650);
                break;
            case 69653://配网失败
                String reason = mActivity.getResources().getString(R.string.reasons_failure_network_distribution);
                if (msg.obj instanceof DCErrorCode) {
                    // code and subcode are joined as text. The result either matches the
                    // location-service value or replaces %d in the generic reason.
                    String code = ((DCErrorCode) msg.obj).code + ((DCErrorCode) msg.obj).subcode;
                    //10160560502 手机定位服务未开启
                    if (code.equals("10160560502")) {
                        reason = mActivity.getResources().getString(R.string.turn_on_mobile_location_service);
                        showDialogFragment(reason, 69653);
                        // The location case returns early, so stopProgress is not called on this
                        // path.
                        return false;
                    } else {
                        reason = reason.replace("%d", code);
                    }
                }
                // This dialog uses type 69646, not 69653, so confirming it goes through the 69646
                // branch of selectSure.
                showDialogBigFragment(mActivity.getResources().getString(R.string.network_configuration_failed), reason, 69646);
                stopProgress();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Each part runs only when its fragment is added. The process animation is marked failed, and
     * the AP step is reset to no_connect with load dialog 65706 cancelled without a shown check.
     */
    private void stopProgress() {
        if (FragmentCheckUtil.fragmentIsAdd(addDevicceProcessFragment))
            addDevicceProcessFragment.stopProgressFail();
        if (FragmentCheckUtil.fragmentIsAdd(connectDeviceApFragment)) {
            connectDeviceApFragment.setNowStatus(ConnectDeviceApFragment.Status.no_connect);
            ((HomeAcitivty) mActivity).cancleLoadDialogNoCheckIsShow(65706);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    /**
     * 获取绑定者信息
     *
     * @param aliyunDeviceBean
     */
    private void getDeviceBindedInfo(AliyunDeviceBean aliyunDeviceBean) {
        // Called only for response code 2064. The failure screen is opened later by the 1048658
        // case.
        mPersenter.getDeviceBindUserInfo(aliyunDeviceBean);
    }

    private void creatFristEditName(AliyunDeviceBean aliyunDeviceBean) {
        ((HomeAcitivty) mActivity).creatFristEditName(aliyunDeviceBean);
    }

    /**
     * Every presenter call below is skipped silently when mPersenter is null.
     */
    public void startAddDevice(DeviceInfo deviceInfo) {
        if (mPersenter != null)
            mPersenter.addLocalDevice(deviceInfo);
    }

    public void setWifi(String SSID, String BSSID, String password) {
        if (mPersenter != null) {
            mPersenter.setWifi(SSID, BSSID, password);
        }
    }

    public void setWifi(String SSID, String password) {
        if (mPersenter != null) {
            mPersenter.setWifi(SSID, password);
        }
    }

    public void cleanMessage(int key) {
        if (mPersenter != null) {
            mPersenter.cleanMessage(key);
        }
    }

    /**
     * Stops device discovery first, then the add itself.
     */
    public void stopAddDevice() {
        if (mPersenter != null) {
            mPersenter.stopFindDevice();
            mPersenter.stopAddDevice();
        }
    }

    /**
     * Same as startAddDevice(DeviceInfo) with a null device info.
     */
    public void startAddDevice() {
        if (mPersenter != null)
            mPersenter.addLocalDevice(null);
    }

    public void startAddDeviceForWifi(SearchDeviceInfoBean searchDeviceInfoBean) {
        if (mPersenter != null)
            mPersenter.startAddDeviceForWifi(searchDeviceInfoBean);
    }

    public void getDeviceList() {
        if (mPersenter != null)
            mPersenter.getDeviceList();
    }

    public void getPKDNtoTaken(String ProductKey) {
        if (mPersenter != null)
            mPersenter.getPKDNtoTaken(ProductKey);
    }

    /**
     * Unlike the methods above, these getters have no null check, so the presenter must already
     * exist.
     */
    public String getSSID() {
        return mPersenter.getSSID();
    }

    public String getBssid() {
        return mPersenter.getBssid();
    }

    public String getPassword() {
        return mPersenter.getPassword();
    }

    /**
     * Lets child steps make onBackPressed stop consuming back presses.
     */
    public void setExit(boolean exit) {
        isExit = exit;
    }
}
