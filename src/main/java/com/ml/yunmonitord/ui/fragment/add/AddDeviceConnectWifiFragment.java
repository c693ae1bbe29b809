/*
 * Guides the user to join a device's own hotspot and then starts adding the device over it.
 * gotoWifi sets nowStatus to go_to_connect and opens the system Wi-Fi screen. On return, onResume
 * waits 500 ms and checks for a network whose SSID contains "IPCAM_". Message 65705 runs a similar
 * check to move on to the progress fragment. The fragment registers with LiveDataBusController
 * under TAG and with AddDeviceController in initCreat, and removes itself in onDestroyView.
 * handleMessage turns add results and network-configuration errors into dialogs or screen changes.
 * The onBackPressed field blocks leaving while an add started from the next button is running.
 */
package com.ml.yunmonitord.ui.fragment.add;

import android.media.SoundPool;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.AcceptFromController;
import com.ml.yunmonitord.controller.AddDeviceController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.SoundPoolController;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunDevice_IoTResponseBean;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleBigDialogFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleDialogHasInterfaceFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.WifiUtil;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceConnectWifiFragment extends BaseFragment implements SureCancleDialogHasInterfaceFragment.SelectResult, AcceptFromController{
    public static final String TAG = "ConnectDeviceApFragment";
    @BindView(R.id.device_ap_layout_title)
    TitleView addDeviceLanProcessLayoutTitle;
    @BindView(R.id.device_ap_layout_tv3)
    TextView addDeviceLanProcessLayoutNext;
    @BindView(R.id.device_ap_layout_tv4)
    TextView addDeviceLanProcessLayoutWhy;
    private String ssid = "";
    private String password = "";
    /**
     * True when leaving is allowed. The next-button click sets it false, and results, errors and a
     * failed hotspot check set it back to true.
     */
    private boolean onBackPressed = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_connect_device_ap_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            //添加设备结果
            case 65672:
                // Any add result re-enables back, whether it succeeded or not.
                onBackPressed = true;
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                    //通知设备列表
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65707));
                    ((HomeAcitivty) mActivity).removeListNoBaseAllFragment();
                    ((HomeAcitivty) mActivity).creatFristEditName((AliyunDeviceBean) msg.obj);
                } else {
                    // A response bean with a non-null response returns early and skips the generic
                    // failure toast. Its fail screen is shown for every code except 2064, which
                    // shows nothing.
                    if (msg.obj instanceof AliyunDevice_IoTResponseBean) {
                        AliyunIoTResponse aliyunIoTResponse = ((AliyunDevice_IoTResponseBean) msg.obj).getAliyunIoTResponse();
                        if (aliyunIoTResponse != null) {
                            if (aliyunIoTResponse.getCode()!=2064) {
                                ((HomeAcitivty) mActivity).creatAddDeviceFail(aliyunIoTResponse,"","");
                            }
                            return false;
                        }
                    }
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                }
                break;
            //检查当前连接的wifi
            case 65705:
                WifiInfo nowWifiInfo = WifiUtil.getNowWifiInfo();
                // All three must hold: the current SSID does not contain the stored ssid, the user
                // was sent to Wi-Fi settings, and the phone is on an "IPCAM_" network. An empty
                // ssid is contained in every string, so the check never passes while ssid is "".
                // The step only acts before onResume's delayed message sets nowStatus to
                // connecting.
                if (nowWifiInfo != null && !nowWifiInfo.getSSID().contains(ssid)
                        && nowStatus == Status.go_to_connect && setWifiInfo()) {
                    // Drops the pending delayed message so the loading dialog from the handler
                    // does not appear after moving to the progress fragment.
                    handler.removeCallbacksAndMessages(null);
                    nowStatus = Status.connected;
                    ((HomeAcitivty) mActivity).cancleLoadDialog();
                    ((HomeAcitivty) mActivity).creatAddDeviceForWifiProcessFragment();
                }
                break;
            //添加设备失败
            case 1048658:
                onBackPressed = true;
                if (msg.arg1 == 0){
                    AliyunDevice_IoTResponseBean aliyunDevice_ioTResponseBean = (AliyunDevice_IoTResponseBean) msg.obj;
                    // Account and vendor are read only when a bound-user object exists. Otherwise
                    // empty strings go to the fail screen.
                    boolean hasBindedUser = aliyunDevice_ioTResponseBean != null && aliyunDevice_ioTResponseBean.getDeviceBindedUserInfoBean() != null;
                    String nickName = hasBindedUser ? aliyunDevice_ioTResponseBean.getDeviceBindedUserInfoBean().getAccount() : "";
                    String uid = hasBindedUser ? aliyunDevice_ioTResponseBean.getDeviceBindedUserInfoBean().getVendor() : "";
                    ((HomeAcitivty) mActivity).creatAddDeviceFail(aliyunDevice_ioTResponseBean != null ? aliyunDevice_ioTResponseBean.aliyunIoTResponse : null,nickName,uid);
                }else {
                    AliyunDevice_IoTResponseBean aliyunDevice_ioTResponseBean = (AliyunDevice_IoTResponseBean) msg.obj;
                    ((HomeAcitivty) mActivity).creatAddDeviceFail(aliyunDevice_ioTResponseBean != null ? aliyunDevice_ioTResponseBean.aliyunIoTResponse : null,"","");
                }

                break;
            //去连接wifi
            case 69648:
                gotoWifi();
                break;

            //是否手动恢复wifi配网参数
            case 69649:
                showDialogFragment(mActivity.getResources().getString(R.string.Whetheto_manually_restore_WiFi_before_network_configuration), 69649);
                break;

            case 69650:
                onBackPressed = true;
                stopProgress();
                //展示提示信息
                showDialogFragment(mActivity.getResources().getString(R.string.obtaining_device_binding_parameters_is_abnormal_restart_try_again), 69650);
                break;
            case 69646:
                //网络配置参数异常
                onBackPressed = true;
                showDialogFragment(mActivity.getResources().getString(R.string.network_configuration_parameters_abnormal_restart_try_again), 69646);
                break;

            //配网失败
            case 69653:
                onBackPressed = true;
                String string = mActivity.getResources().getString(R.string.reasons_failure_network_distribution);
                boolean show = false;
                if (msg.obj instanceof DCErrorCode) {
                    // Code and subcode are joined with no separator. For example, code 4 and
                    // subcode 12 give "412".
                    String anInt = (((DCErrorCode) msg.obj).code + "" + ((DCErrorCode) msg.obj).subcode);
                    if (anInt.equals("10160560502")) {
                        string = mActivity.getResources().getString(R.string.turn_on_mobile_location_service);
                        show = true;
                    } else {
                        // Any other joined code replaces "%d" in the failure reasons text.
                        string = string.replace("%d", anInt);
                    }
                }
                // The special code shows the small confirm-only dialog and leaves the progress
                // running. Every other case shows the big dialog and stops the progress.
                if (show){
                    showDialogFragment(string, 69653);
                }else {
                    showDialogBigFragment(mActivity.getResources().getString(R.string.network_configuration_failed), string, 69646);
                    //结束倒计时
                    stopProgress();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void initCreat() {
        //添加观察者
        LiveDataBusController.getInstance().addRegister(TAG,this,null);
        AddDeviceController.getInstance().addAcceptFromController(this);
       // The flow always starts from no_connect each time the view is created.
       setNowStatus(Status.no_connect);
        addDeviceLanProcessLayoutTitle.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.wireless_hotspot_connection), this);
        addDeviceLanProcessLayoutNext.setOnClickListener(this);
        addDeviceLanProcessLayoutWhy.setOnClickListener(this);
        // The flag is set before loading so the load-complete callback is allowed to play.
        soundflag = true;
        initSound();
    }
    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.device_ap_layout_tv3:
                //直接进行连接网络
                AddDeviceController.getInstance().addLocalDevice(ssid,password);
                onBackPressed = false;
                break;
            case R.id.device_ap_layout_tv4:
                //设备未找到
                showDialogBigFragment(mActivity.getResources().getString(R.string.what_to_do_device_not_found), mActivity.getResources().getString(R.string.reasons_device_not_found),0);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, so back is consumed either way. It exits only when allowed;
        // otherwise it shows a wait toast.
        if (onBackPressed) {
            //结束配网流程
            AddDeviceController.getInstance().stopAddDevice();
            ((HomeAcitivty) mActivity).addDeviceForWifiExit();
            return true;
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.adding_devices_distribution_network_wait_patiently));
        }
        return true;
    }

    /**
     * Progress of joining the hotspot: no_connect, then go_to_connect after gotoWifi, connecting
     * after the handler fires, and connected after the 65705 check.
     */
    enum Status {
        no_connect, go_to_connect, connecting, connected
    }

    Status nowStatus = Status.no_connect;

    public void setNowStatus(Status nowStatus1) {
        this.nowStatus = nowStatus1;
    }

    /**
     * Any message on this handler moves to connecting and shows the loading dialog under code
     * 65706, which stopProgress later cancels. The mActivity check skips the dialog if the
     * fragment has lost its activity.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            nowStatus = Status.connecting;
            if (mActivity != null) {
                String tip = mActivity.getResources().getString(R.string.check_distribution_network);
                ((HomeAcitivty) mActivity).creatLoadDialog(tip, 65706, 60);
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Pending handler messages are removed first so no loading dialog is posted for a
        // destroyed view.
        handler.removeCallbacksAndMessages(null);
        // Clearing the flag stops a load that completes later from starting playback.
        soundflag = false;
        SoundPoolController.getInstance().getSoundPool().stop(streamId);
        //移出接受页面的观察者
        AddDeviceController.getInstance().removeAcceptFromController(this);
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
        super.onDestroyView();
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setWifi(String ssid,String password) {
        this.ssid = ssid;
        this.password = password;
    }

    public void gotoWifi() {
        //跳转到Wlan
        nowStatus = Status.go_to_connect;
        WifiUtil.openSystemWifi(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        if (nowStatus == Status.go_to_connect) {
            // Waits 500 ms before reading the current network.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (setWifiInfo()) {
                        // The delayed message is sent only if the progress fragment is not already
                        // shown, so a second onResume does not trigger another loading dialog.
                        boolean nullFragment = checkWifiProcessNoAdd();
                        //连接上wifi
                        if (nullFragment){
                            handler.sendEmptyMessageDelayed(0, 300);
                        }
                    } else {
                        if (mActivity!=null) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.select_WIFI_hotspot),3000);
                        }
                        //判断是否已经进入添加设备过程
                        boolean nullFragment = checkWifiProcessNoAdd();
                        // If the progress fragment already exists, it gets failure code 69650
                        // instead of this screen handling it.
                        if (!nullFragment) {
                            //已经进入添加设别过程,直接通知失败
                            LiveDataBusController.getInstance().sendBusMessage("AddDeviceForWifiProcessFragment", Message.obtain(null, 69650,0));
                        }
                        //重置
                        nowStatus = Status.no_connect;
                        onBackPressed = true;
                        //结束掉流程
                        AddDeviceController.getInstance().stopAddDevice();
                    }
                }
            }, 500);
        }
    }
    private boolean checkWifiProcessNoAdd(){
        // True when the activity holds no fragment under that tag.
        if (((HomeAcitivty) mActivity).getFragment("AddDeviceForWifiProcessFragment") == null){
            return true;
        }
        return false;
    }

    /**
     * Only checks, and sets nothing. It returns true when Wi-Fi is on and the current SSID is
     * non-empty and contains "IPCAM_"; in every other case it returns false.
     */
    private boolean setWifiInfo() {
        boolean haveLocalDevice = WifiUtil.checkWifiIsOpen();
        if (haveLocalDevice) {
            WifiInfo nowWifiInfo = WifiUtil.getNowWifiInfo();
            if (nowWifiInfo != null) {
                String ssid = nowWifiInfo.getSSID();
                if (!TextUtils.isEmpty(ssid) && ssid.contains("IPCAM_")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void leftClick() {
        super.leftClick();
        mActivity.onBackPressed();
    }

    private void showDialogBigFragment(String title,String content,int requestCode){
        SureCancleBigDialogFragment sureCancleDialogFragment = new SureCancleBigDialogFragment();
        SpanUtil.getSpannableStringSize(content, 0, content.length(), R.dimen.font_size_16);
        sureCancleDialogFragment.initContent(title,content,requestCode,true);
        sureCancleDialogFragment.showNow(getChildManager(),"SureCancleDialogFragment");
    }
    boolean soundflag = true;
    /**
     * Id returned by the load call. The listener plays this sample.
     */
    int voiceId = 0;
    /**
     * Stream of the last playback, kept so onDestroyView can stop it. It stays 0 if nothing has
     * played.
     */
    int streamId = 0;
    private void initSound() {
        //激活连接中提示音
        //设置音效库
        voiceId = SoundPoolController.getInstance().getSoundPool().load(MyApplication.getMyApplication(), LanguageUtil.getLanguageToCN_EN2() == "CN" ? R.raw.distribution_network : R.raw.distribution_network_en, 1);
        SoundPoolController.getInstance().getSoundPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                //加载完毕播放
                if (status == 0) {
                    if (soundflag) {
                        // Plays once at full volume on both channels with priority 1, no looping
                        // and normal rate.
                        streamId = soundPool.play(voiceId, 1, 1, 1, 0, 1);
                    }
                }
            }
        });
    }
    private void stopProgress(){
        // Runs only while the fragment is added, so late messages do not touch a detached screen.
        if (isAdded()){
            setNowStatus(Status.no_connect);
                ((HomeAcitivty) mActivity).cancleLoadDialogNoCheckIsShow(65706);
        }
    }
    @Override
    public void selectResult(boolean isSure, int requestCode) {
        // Cancel does nothing. Confirming 69646, 69650 or 69653 stops the add, and confirming
        // 69648 or 69649 reopens the Wi-Fi settings.
        if (isSure) {
            switch (requestCode) {
                //结束配网流程
                case 69646:
                case 69650:
                case 69653:
                    AddDeviceController.getInstance().stopAddDevice();
                    break;
                //去配网
                case 69648:
                case 69649:
                    WifiUtil.openSystemWifi(mActivity);
                    break;
                default:
                    break;
            }
        }
    }

    public void showDialogFragment(String title,int requestCode){
        SureCancleDialogHasInterfaceFragment sureCancleDialogFragment = new SureCancleDialogHasInterfaceFragment();
        // Cancel is hidden, so the dialog offers only confirm. Setting this fragment as the
        // interface routes that answer to selectResult.
        sureCancleDialogFragment.hideCanle();
        sureCancleDialogFragment.initContent(title,requestCode,true);
        sureCancleDialogFragment.setInterface(this);
        sureCancleDialogFragment.showNow(getChildFragmentManager(),"SureCancleDialogFragment");
    }

    /**
     * Set in onPause and cleared in onResume, so other code can ask whether the fragment is
     * currently paused.
     */
    boolean isPause = false;
    public boolean isPause(){
        return isPause;
    }
    @Override
    public void onPause() {
        super.onPause();
        isPause  = true;
    }
}
