/*
 * Guides the user through joining a device's Wi-Fi hotspot while adding a device, and tracks
 * progress in a four-value Status. Tapping next asks the parent AddDeviceChooseAddTypeFragment to
 * start adding, and gotoWifi marks go_to_connect and opens the system Wi-Fi settings. On return,
 * onResume waits 500 ms and checks whether the current SSID contains "IPCAM_". If it does,
 * connectHandler shows a waiting dialog 300 ms later; if not, it shows a toast, resets to
 * no_connect and stops the add. Message 65705, received through the LiveDataBusController
 * registration, confirms the hotspot, cancels that dialog and opens the add-process fragment.
 */
package com.ml.yunmonitord.ui.fragment;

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

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.SoundPoolController;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.WifiUtil;
import com.ml.yunmonitord.view.TitleView;

//连接设备ap热点界面
public class ConnectDeviceApFragment extends BaseFragment<AddDeviceChooseAddTypeFragment> {
    public static final String TAG = "ConnectDeviceApFragment";

    @BindView(R.id.device_ap_layout_title)
    TitleView addDeviceLanProcessLayoutTitle;
    @BindView(R.id.device_ap_layout_tv3)
    TextView addDeviceLanProcessLayoutNext;
    @BindView(R.id.device_ap_layout_tv4)
    TextView addDeviceLanProcessLayoutWhy;

    //要连接设备热点的名称
    private String ssid = "";


    //当前状态
    enum Status{
        no_connect,//没有连接
        go_to_connect,//去连接
        connecting,//正在连接
        connected;//已连接
    }

    Status nowStatus = Status.no_connect;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_connect_device_ap_layout;
    }

    public Status getNowStatus() {
        return nowStatus;
    }

    /**
     * Runs on the main looper. Its one delayed message switches the status to connecting and opens
     * a loading dialog with id 65706, which handleMessage later cancels by the same id. Because
     * handleMessage requires go_to_connect, a 65705 message completes the connection only if it
     * arrives before this message is handled.
     */
    Handler connectHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            nowStatus = Status.connecting;
            // The delayed message can arrive after the fragment has lost its activity. A null
            // activity skips the dialog, but the status has already changed.
            if (mActivity == null){
                return;
            }
            //显示提示框
            ((HomeAcitivty)mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.check_distribution_network),65706,60);
        }
    };

    //配网流程语音提示
    private void initSound(){
        // Loads the Chinese or English prompt depending on the language helper; the load listener
        // plays the returned sample id.
        voiceId = SoundPoolController.getInstance().getSoundPool().load(MyApplication.getMyApplication(), LanguageUtil.getLanguageToCN_EN2()=="CN"?R.raw.distribution_network:R.raw.distribution_network_en, 1);
        SoundPoolController.getInstance().getSoundPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Plays only if loading succeeded (status 0) and onDestroyView has not cleared
                // soundflag, so a load that finishes after the view is gone stays silent. The
                // stream id is kept so onDestroyView can stop playback.
                if (status == 0 && soundflag) {
                    streamId = soundPool.play(voiceId, 1, 1, 1, 0, 1);
                }
            }
        });
    }
    boolean soundflag = true;
    int voiceId = 0;
    int streamId = 0;

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG,
                this, null);

        nowStatus = Status.no_connect;

        //设置头部
        addDeviceLanProcessLayoutTitle.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.wireless_hotspot_connection), this);

        //下一步按钮点击
        addDeviceLanProcessLayoutNext.setOnClickListener(this);

        //未查找到设备,点击查看弹窗
        addDeviceLanProcessLayoutWhy.setOnClickListener(this);


        //设置语音
        soundflag = true;
        initSound();
    }

    //判断是否已经连接上了设备热点
    private boolean setWifiInfo() {

        //判断wifi是否开启
        if (WifiUtil.checkWifiIsOpen()) {
            //返回获取wifi够对象的信息
            WifiInfo mWifiInfo = WifiUtil.getNowWifiInfo();
            if (mWifiInfo != null) {
                String ssidId = mWifiInfo.getSSID();
                if (!TextUtils.isEmpty(ssidId)) {
                    if (ssidId.contains("IPCAM_")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //是否可见
    boolean isPause = false;

    public boolean isPause() {
        return isPause;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        isPause = false;

        //判断当前状态
        if (nowStatus == Status.go_to_connect) {

            //判断当前wifi是否已连接到对应热点
            //延时0.5秒
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (setWifiInfo()){
                        //设置发送延时消息
                        connectHandler.sendEmptyMessageDelayed(0, 300);
                    }else{
                        //没有连接上
                        if (mActivity != null){
                            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.select_WIFI_hotspot),3000);
                        }

                        // Resetting to no_connect keeps later resumes from checking again, and the
                        // parent is told to stop adding.
                        nowStatus = Status.no_connect;
                        getMyParentFragment().stopAddDevice();
                    }
                }
            }, 500);
        }
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setNowStatus(Status nowStatus) {
        this.nowStatus = nowStatus;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // Completes the connection only while still in go_to_connect, when the current SSID
            // does not contain ssid but setWifiInfo sees an "IPCAM_" network. The pending
            // connectHandler message is removed first, so it cannot later set connecting or reopen
            // the dialog.
            case 65705:
                //获取当前wifi信息
                WifiInfo wifiInfo = WifiUtil.getNowWifiInfo();
                if (wifiInfo != null) {

                    //连接判断是否已连接
                    if (!wifiInfo.getSSID().contains(ssid) && nowStatus == Status.go_to_connect){
                        if (setWifiInfo()) {

                            connectHandler.removeCallbacksAndMessages(null);

                            nowStatus = Status.connected;
                            //取消弹窗
                            ((HomeAcitivty)mActivity).cancleLoadDialogNoCheckIsShow(65706);


                            //去创建添加设备界面,开始进行添加
                            getMyParentFragment().creatAddDevicceProcessFragment();
                        }
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void leftClick() {
        super.leftClick();
        mActivity.onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        getMyParentFragment().stopAddDevice();
        return false;
    }

    @Override
    public void onDestroyView() {
        connectHandler.removeCallbacksAndMessages(null);
        //关闭语音
        soundflag = false;
        SoundPoolController.getInstance().getSoundPool().stop(streamId);
        LiveDataBusController.getInstance().removeRegister(TAG,
                this, null);
        super.onDestroyView();
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.device_ap_layout_tv4:
                //查看为什么未找到设备
                creatSureDialog(mActivity.getResources().getString(R.string.reasons_device_not_found), 0);
                break;
            case R.id.device_ap_layout_tv3:
                //下一步,开始添加设备
                getMyParentFragment().startAddDevice();
                break;
        }
    }

    //未找到设备原因的弹窗
    private void creatSureDialog(String content, int type) {
        // Shown as a child dialog with a fixed title, the given content and type; the only caller
        // passes type 0.
        SureCancleBigDialogFragment sureCancleDialogFragment = new SureCancleBigDialogFragment();
        //提示内容
        SpanUtil.getSpannableStringSize(content, 0, content.length(), R.dimen.font_size_16);
        sureCancleDialogFragment.initContent(mActivity.getResources().getString(R.string.what_to_do_device_not_found),content, type,true);
        sureCancleDialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }
    /**
     * 去连接设备热点
     */
    public void gotoWifi() {
        // Set before opening settings so that onResume runs the hotspot check when the user comes
        // back.
        nowStatus = Status.go_to_connect;
        WifiUtil.openSystemWifi(mActivity);
    }
}
