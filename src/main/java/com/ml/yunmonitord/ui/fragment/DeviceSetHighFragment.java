/*
 * Runs a device's advanced settings screen. A click is checked against the device's offline
 * status, share permissions and abilities, and then either opens a child settings fragment in the
 * device_set_high_fl container or asks for confirmation. Child fragments call the public get/set
 * methods here, which build Gson JSON envelopes or call the presenter directly. Replies come back
 * through handleMessage, which caches encode and record-plan results and forwards them to
 * whichever child fragment is added. Firmware upgrade is a chain (property read, upgrade request,
 * NVR disk check, upgrade check, then progress polls every 3 s), and deviceInfoBean must be set
 * before initCreat runs.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.AlarmMessageBean;
import com.ml.yunmonitord.model.ChannelAbilityBean;
import com.ml.yunmonitord.model.ChannelEcondeAbilityBean;
import com.ml.yunmonitord.model.ChannelEncodeBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DevicePropertyBean;
import com.ml.yunmonitord.model.Disk4NVRParam;
import com.ml.yunmonitord.model.DriveSetBean;
import com.ml.yunmonitord.model.FirmwareUpgradeBean;
import com.ml.yunmonitord.model.FirmwareUpgradeCheckBean;
import com.ml.yunmonitord.model.FirmwareUpgradeProgressBean;
import com.ml.yunmonitord.model.MicrophoneVolumeBean;
import com.ml.yunmonitord.model.OsdConfigBean;
import com.ml.yunmonitord.model.RecordPlanBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.VideoManageBean;
import com.ml.yunmonitord.model.WifIChangeBean;
import com.ml.yunmonitord.presenter.DeviceSetHighFragmentPersenter;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The presenter type comes from creatPersenter. Its instance is used through mPersenter, which
 * this class does not declare, and many methods guard it for null before use.
 */
public class DeviceSetHighFragment extends BasePresenterFragment<DeviceSetHighFragmentPersenter> {
    public static final String TAG = "DeviceSetHighFragment";

    /**
     * Made visible only when the product type is MINIONS, and hidden otherwise.
     * mSoundIPCLinearLayout is always set the opposite way in initCreat.
     */
    @BindView(R.id.device_set_high_wifi_all)
    LinearLayout mWifiAllLinearLayout;
    @BindView(R.id.device_set_high_encode_ly)
    LinearLayout mEncodeLinearLayout;
    @BindView(R.id.device_set_high_videoset_ly)
    LinearLayout mVideosetLinearLayout;
    @BindView(R.id.device_set_high_wifi_ly)
    LinearLayout mWifiLinearLayout;
    @BindView(R.id.device_set_high_drive_ly)
    LinearLayout mDriveLinearLayout;
    @BindView(R.id.device_set_high_default_ly)
    LinearLayout mDefaultLinearLayout;
    @BindView(R.id.device_set_high_reboot_ly)
    LinearLayout mRebootLinearLayout;
    @BindView(R.id.device_set_high_update_ly)
    LinearLayout mUpdateLinearLayout;
    @BindView(R.id.device_set_high_sound_ly)
    LinearLayout mSoundLinearLayout;
    @BindView(R.id.device_set_high_osd_ly)
    LinearLayout mOSDLinearLayout;
    /**
     * Shares a click path with the plain sound row. An NVR (device type 0) opens the NVR sound
     * fragment, and any other type falls through to the regular sound configuration.
     */
    @BindView(R.id.device_set_high_sound_ly2)
    LinearLayout mSoundIPCLinearLayout;

    @BindView(R.id.device_set_high_title)
    TitleView title;
    @BindView(R.id.device_set_high_wifi_tv)
    TextView mWifiTextView;
    /**
     * Relabelled with the video-manage string in initCreat when the product type is MINIONS.
     */
    @BindView(R.id.device_set_high_videoset_tv)
    TextView mVideosetTextView;

    /**
     * Child screens are created on first use and kept, so opening a row a second time reuses the
     * same instance. handleMessage forwards replies to a child only while FragmentCheckUtil
     * reports it as added.
     */
    ChannelVideoSetNVRFragment channelVideoSetNVRFragment;
    public ChannelEncodeSetNVRFragment channelEncodeSetNVRFragment;
    public ChannelEncodeSetFragment channelEncodeSetFragment;
    public ChannelVideoSetFragment channelVideoSetFragment;
    public DriveSetFragment mDriveSetFragment;
    public WifiChangeFragment mWifiChangeFragment;
    public SoundConfigurationFragment mSoundConfigurationFragment;
    public SoundConfiguration4NVRFragment mSoundConfiguration4NVRFragment;
    OSDConfigFragment mOSDConfigFragment;
    VideoManageFragment mVideoManageFragment;

    /**
     * Filled by setDeviceBean, which initCreat calls only for NVRs (type 0). Keyed by child device
     * ID; the encode reply case looks a channel's child device up here to name the channel.
     */
    private Map<String, DeviceInfoBean> mDeviceChildMap;
    /**
     * Raw child list from DeviceListController for the current NVR. It may be null, in which case
     * mDeviceChildMap stays empty.
     */
    private List<DeviceInfoBean> mDeviceChildList;

    /**
     * Must be called before initCreat, which reads deviceInfoBean at once. Unlike setDeviceBean,
     * this does not build the NVR child map.
     */
    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    /**
     * 升级信息
     */
    private FirmwareUpgradeBean firmwareUpgradeBean;
    /**
     * Non-null only while the upgrade progress dialog is showing. Progress updates and new polls
     * are dropped while it is null, and every terminal upgrade path dismisses it and sets it back
     * to null.
     */
    private FirmwareUpgradeDialogFragment firmwareUpgradeDialogFragment;

    /**
     * Builds a read envelope with Type 0, Dev 1, Ch 1 and an empty Data object. It passes the JSON
     * with its character count, which matches a byte count only for ASCII text. A reply under
     * 1048709 is forwarded by handleMessage to the OSD fragment. Nothing is sent when there is no
     * presenter.
     */
    public void getOSDConfig() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);//回复1 ，请求0
            map.put("Dev", 1);
            map.put("Ch", 1);
            JSONObject jsonObject = new JSONObject();
            map.put("Data", jsonObject);
            String jsondata = gson.toJson(map);
            mPersenter.getOSDConfig(deviceInfoBean.getDeviceId(), "frmIotOsdCfg", jsondata, jsondata.length(), 1048709);
        }
    }

    /**
     * Same envelope, but with Type 1 and the caller's DataDTO as Data. handleMessage forwards a
     * successful 1048710 message unchanged to the OSD fragment; a failure is not passed on.
     */
    public void setOSDConfig(OsdConfigBean.DataDTO dataDTO) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);//回复1 ，请求0
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", dataDTO);
            String jsondata = gson.toJson(map);
            Log.e("wy", "=setOSDConfig=jsondata==" + jsondata);
            mPersenter.setOSDConfig(deviceInfoBean.getDeviceId(), "frmIotOsdCfg", jsondata, jsondata.length(), 1048710);
        }
    }

    /**
     * Reads the recording configuration through the frmIotRecordCfg command. A successful 1048706
     * reply is forwarded to mVideoManageFragment with its obj.
     */
    public void getVideoManage() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);//回复1 ，请求0
            map.put("Dev", 1);
            map.put("Ch", 1);
            JSONObject jsonObject = new JSONObject();
            map.put("Data", jsonObject);
            String jsondata = gson.toJson(map);
            mPersenter.getVideoManage(deviceInfoBean.getDeviceId(), "frmIotRecordCfg", jsondata, jsondata.length(), 1048706);
        }
    }

    /**
     * Wraps the record mode and schedule list in a new DataDTO and writes them with Type 1.
     * handleMessage has no case for 1048707, so a message with that code is not acted on here.
     */
    public void setVideoManage(int recordMode, List<Integer> recordSched) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);//回复1 ，请求0
            map.put("Dev", 1);
            map.put("Ch", 1);
            VideoManageBean.DataDTO dataDTO = new VideoManageBean.DataDTO();

            dataDTO.setRecordMode(recordMode);
            dataDTO.setRecordSched(recordSched);
            map.put("Data", dataDTO);
            String jsondata = gson.toJson(map);
            Log.e("wy", "=setVideoManage=jsondata==" + jsondata);
            mPersenter.setVideoManage(deviceInfoBean.getDeviceId(), "frmIotRecordCfg", jsondata, jsondata.length(), 1048707);
        }
    }

    /**
     * Sends frmIotSDFormat as a Type 1 envelope with an empty Data object. No case in
     * handleMessage reacts to 1048708.
     */
    public void setVideoManageSDFormat() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);//回复1 ，请求0
            map.put("Dev", 1);
            map.put("Ch", 1);
            JSONObject jsonObject = new JSONObject();
            map.put("Data", jsonObject);
            String jsondata = gson.toJson(map);
            mPersenter.setVideoManageSDFormat(deviceInfoBean.getDeviceId(), "frmIotSDFormat", jsondata, jsondata.length(), 1048708);
        }
    }

    /**
     * Supplies the presenter instance for the base class. This screen always gets its own new
     * presenter.
     */
    @Override
    public DeviceSetHighFragmentPersenter creatPersenter() {
        return new DeviceSetHighFragmentPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_high_layout;
    }

    /**
     * Dispatches presenter messages by msg.what. In most cases arg1 == 0 means success and obj
     * carries the result bean. The method always returns false, whatever the case.
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            // Sends a fresh message with the same code and no payload, so msg.arg1 and msg.obj are
            // not passed on to the NVR video fragment.
            case 65655:
                if (FragmentCheckUtil.fragmentIsAdd(channelVideoSetNVRFragment)) {
                    channelVideoSetNVRFragment.handleMessage(Message.obtain(null, 65655));
                }
                break;
            // Device property reply at the start of an upgrade. When the reply succeeds, carries a
            // non-empty CCID, uses net type 3 and reports a signal below 50, the loader is closed
            // and the user is asked first; selectSure(65568) then sends the request. For example,
            // a signal of 30 shows the prompt with "%s" replaced by "30". Every other path sends
            // the request straight away.
            case 65568:
                //固件升级
                if (msg.arg1 == 0) {
                    try {
                        DevicePropertyBean devicePropertyBean = (DevicePropertyBean) msg.obj;
                        if (!TextUtils.isEmpty(devicePropertyBean.getNetLteConfigBean().getCCID()) && devicePropertyBean.getNetDefaultConfigBean().getNetType() == 3) {
                            if (devicePropertyBean.getNetLteConfigBean().getSignalStrength() < 50) {

                                // Re-enters this method through the 65593 case, which closes the
                                // loading dialog with arg1 65568 before the confirmation appears.
                                handleMessage(Message.obtain(null, 65593, 65568, 0));
                                CreatDialog(65568, mActivity.getResources().getString(R.string.whether_continue_upgrade_firmware).replace("%s", devicePropertyBean.getNetLteConfigBean().getSignalStrength() + ""));
                                break;
                            }
                        }
                        deviceFirmwareUpgradeRequest();
                    } catch (Exception e) {
                        deviceFirmwareUpgradeRequest();
                    }
                } else {
                    deviceFirmwareUpgradeRequest();
                }
                break;
            // Channel ability reply. Encode abilities are fetched only when the channel reports
            // encode support: first the child one (type 1), then the main one (type 0), matching
            // how getEcodeAbility maps type 0 to main.
            case 65574:
                if (msg.arg1 == 0) {
                    ChannelAbilityBean channelAbilityBean = mPersenter.getChannelAbilityBean();
                    if (channelAbilityBean != null && channelAbilityBean.isHasEncodeConfig()) {
                        mPersenter.getDeviceEcodeAbility(deviceInfoBean.getDeviceId(), 1);
                        mPersenter.getDeviceEcodeAbility(deviceInfoBean.getDeviceId(), 0);
                    }
                }
                break;
            // Encode configuration reply. The bean gets a display name, is cached by iotid (stream
            // type 0 in map, anything else in childMap), and is then offered as 65576 to each
            // added encode fragment. A null bean is still forwarded, but is not cached or named.
            case 65575:
            case 65578:
                if (msg.arg1 == 0) {
                    ChannelEncodeBean channelEncodeBean = (ChannelEncodeBean) msg.obj;
                    String deviceChannelName = "";
                    if (deviceInfoBean.getDeviceType() == 0) {
                        if (channelEncodeBean != null) {
                            // This local variable is the child device and hides the deviceInfoBean
                            // field only inside this block.
                            DeviceInfoBean deviceInfoBean = mDeviceChildMap.get(channelEncodeBean.getIotid());
                            deviceChannelName = Utils.childDeviceInfoBeanName(deviceInfoBean.getDeviceName());
                            channelEncodeBean.setChannelName(deviceChannelName);
                        }
                    } else {
                        // For a non-NVR device, the name is set only when the reply's iotid equals
                        // this device's ID. The nickname is preferred, and the device name is used
                        // when the nickname is empty.
                        if (channelEncodeBean != null && deviceInfoBean.getDeviceId().equals(channelEncodeBean.getIotid())) {
                            deviceChannelName = !TextUtils.isEmpty(deviceInfoBean.getDeviceNickName()) ? deviceInfoBean.getDeviceNickName() : deviceInfoBean.getDeviceName();
                            channelEncodeBean.setChannelName(deviceChannelName);
                        }
                    }
                    if (channelEncodeBean != null) {
                        if (channelEncodeBean.getAliyunChannelEncodeBean().getStreamType() == 0) {
                            map.put(channelEncodeBean.getIotid(), channelEncodeBean);
                        } else {
                            childMap.put(channelEncodeBean.getIotid(), channelEncodeBean);
                        }
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(channelEncodeSetFragment)) {
                        channelEncodeSetFragment.handleMessage(Message.obtain(null, 65576, channelEncodeBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(channelEncodeSetNVRFragment)) {
                        channelEncodeSetNVRFragment.handleMessage(Message.obtain(null, 65576, channelEncodeBean));
                    }
                }
                break;
            // Record plan reply. A non-null bean is cached by iotid in recordPlanBeanMap so
            // deviceRecordingPlan can replay it without a request. It is then sent as 65581 to
            // either video fragment that is added, even when it is null.
            case 65580:
                if (msg.arg1 == 0) {
                    RecordPlanBean recordPlanBean = (RecordPlanBean) msg.obj;
                    if (recordPlanBean != null) {
                        recordPlanBeanMap.put(recordPlanBean.getIotid(), recordPlanBean);
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(channelVideoSetFragment)) {
                        channelVideoSetFragment.handleMessage(Message.obtain(null, 65581, recordPlanBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(channelVideoSetNVRFragment)) {
                        channelVideoSetNVRFragment.handleMessage(Message.obtain(null, 65581, recordPlanBean));
                    }

                }
                break;
            // Offline notice. Shows a toast, closes any upgrade progress dialog and clears its
            // field, then closes every loading dialog through the argument-less cancel.
            case 6205:
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_offline));
                if (firmwareUpgradeDialogFragment != null) {
                    firmwareUpgradeDialogFragment.dismissAllowingStateLoss();
                    firmwareUpgradeDialogFragment = null;
                }
                ((HomeAcitivty) mActivity).cancleLoadDialog();
                break;
            // Shows the activity's loading dialog with the "loading data" text. arg1 is passed
            // through to the activity, and case 65593 passes its arg1 to the matching cancel call.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            // Upgrade request reply. With arg1 == 1, obj's string is shown as an error toast.
            // Otherwise an upgrade value of 0 means up to date. Any other value opens the upgrade
            // window, titled version plus "_" plus build date: version V1.0 and build B3 give
            // "V1.0_B3".
            case 65635:
                ((HomeAcitivty) mActivity).cancleLoadDialog();
                if (msg.arg1 == 1) {
                    String strResult = msg.obj.toString();
                    ToastUtils.getToastUtils().showToast(mActivity, strResult);
                } else {
                    firmwareUpgradeBean = (FirmwareUpgradeBean) msg.obj;
                    if (firmwareUpgradeBean != null && firmwareUpgradeBean.getUpgrade() == 0) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.YOU_ARE_UP_TO_DATE));
                        break;
                    }
                    List<FirmwareUpgradeBean.LogListBean> logListBeans = firmwareUpgradeBean.getLogList();
                    // Only an existing but empty log list gets a placeholder "no log" entry at
                    // level 1. A null list is passed to the window as it is.
                    if (logListBeans != null && logListBeans.size() == 0) {
                        FirmwareUpgradeBean.LogListBean logListBean = new FirmwareUpgradeBean.LogListBean();
                        logListBean.setLog(AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_log_no));
                        logListBean.setLevel(1);
                        logListBeans.add(logListBean);
                    }
                    List<String> instructionsStrings = new ArrayList<>();
                    instructionsStrings.add(AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_notice1));
                    instructionsStrings.add(AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_notice2));
                    String title = firmwareUpgradeBean.getVersion() + "_" + firmwareUpgradeBean.getBuildDate();
                    // Cancel only closes the window. Upgrade closes it too, then for an NVR first
                    // reads disk info (continued in case 65685); for any other device it sends the
                    // upgrade check at once and shows a checking loader at 0.5 dim.
                    ShowLoadWindowUtil.showMsgCS_firmware_upgrade(mActivity, AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_title_up), title, logListBeans, instructionsStrings, true, AApplication.getInstance().getResources().getString(R.string.cancle), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShowLoadWindowUtil.dismiss();
                        }
                    }, AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_up), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShowLoadWindowUtil.dismiss();
                            if (deviceInfoBean.getDeviceType() == 0) {
                                getDiskInfoForUpdata();
                            } else {
                                deviceFirmwareUpgradeCheck(deviceInfoBean, firmwareUpgradeBean.getVersion(), firmwareUpgradeBean.getBuildDate(), firmwareUpgradeBean.getFileSize(), firmwareUpgradeBean.getMd5(), firmwareUpgradeBean.getUri());
                                ShowLoadWindowUtil.showLoadDialogPB(0.5f, mActivity, AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_checking));
                            }

                        }
                    });
                }

                break;
            // Upgrade check reply. The checking loader is dismissed in both branches. resultCode 0
            // starts the progress dialog and polling; 23 shows the same "upgrading" string used
            // for statuses 6 and 7; any other code is appended to the error text, so 7 ends with
            // "7".
            case 65636:
                if (msg.arg1 == 1) {
                    Log.e("DeviceSetFragment", "firmwareUpgradeCheckBean=-1");
                    ShowLoadWindowUtil.dismiss();
                } else {
                    ShowLoadWindowUtil.dismiss();
                    FirmwareUpgradeCheckBean firmwareUpgradeCheckBean = (FirmwareUpgradeCheckBean) msg.obj;
                    int resultCode = firmwareUpgradeCheckBean.getResultCode();
                    Log.e("DeviceSetFragment", "firmwareUpgradeCheckBean=" + resultCode);
                    if (resultCode == 0) {
                        // The dialog must exist before the first poll, because progress results
                        // and rescheduling are dropped while firmwareUpgradeDialogFragment is
                        // null.
                        creatFirmwareUpgradeDialogFragment();
                        deviceFirmwareUpgradeProgress(deviceInfoBean);
                    } else if (resultCode == 23) {
                        ToastUtils.getToastUtils().showToast(mActivity, AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_uping));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, AApplication.getInstance().getResources().getString(R.string.http_error_code_1001) + AApplication.getInstance().getResources().getString(R.string.error_code) + String.valueOf(resultCode));
                    }
                }
                break;
            // Progress poll reply. Each failure raises the counter. The sixth failure in a row
            // (count above 5) cancels pending polls, closes the dialog and shows a timeout toast;
            // earlier failures retry after the delay, but only while the dialog is up. Any success
            // resets the counter to 0.
            case 65637:
                if (msg.arg1 == 1) {
                    deviceFirmwareUpgradeProgressFailCount++;
                    if (deviceFirmwareUpgradeProgressFailCount > 5) {
                        mUpdataFirmwareHandler.removeCallbacksAndMessages(null);
                        if (firmwareUpgradeDialogFragment != null) {
                            firmwareUpgradeDialogFragment.dismissAllowingStateLoss();
                            firmwareUpgradeDialogFragment = null;
                        }
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.network_connection_timeout));
                    } else if (firmwareUpgradeDialogFragment != null) {
                        delayToSend();
                    }
                } else {
                    deviceFirmwareUpgradeProgressFailCount = 0;
                    FirmwareUpgradeProgressBean firmwareUpgradeProgressBean = (FirmwareUpgradeProgressBean) msg.obj;
                    creatUpdataFirmwareUpgradeFragment(firmwareUpgradeProgressBean);
                }


                break;
            // Disk info reply for an NVR upgrade. The upgrade check runs only if some disk reports
            // a capacity above 0: capacities [0, 0, 500] pass on the third entry, while an empty
            // list or all zeros show the "check hard disk" toast. A reply missing any nested level
            // is ignored.
            case 65685:
                if (msg.arg1 == 0) {
                    Disk4NVRParam disk4NVRParam = (Disk4NVRParam) msg.obj;
                    if (disk4NVRParam == null || disk4NVRParam.getData() == null || disk4NVRParam.getData() == null || disk4NVRParam.getData().getHDInfoList() == null) {
                        break;
                    }
                    boolean hindDiskExit = false;
                    List<Disk4NVRParam.DataBean.HDInfoListBean> hdInfoListBeans = disk4NVRParam.getData().getHDInfoList();
                    for (int i = 0; i < hdInfoListBeans.size(); i++) {
                        if (hdInfoListBeans.get(i).getCapacity() > 0) {
                            hindDiskExit = true;
                            break;
                        }
                    }
                    if (hindDiskExit) {
                        deviceFirmwareUpgradeCheck(deviceInfoBean, firmwareUpgradeBean.getVersion(), firmwareUpgradeBean.getBuildDate(), firmwareUpgradeBean.getFileSize(), firmwareUpgradeBean.getMd5(), firmwareUpgradeBean.getUri());
                        ShowLoadWindowUtil.showLoadDialogPB(0.5f, mActivity, AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_checking));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_check_hard_disk_installed));
                    }
                }
                break;
            // NVR sound read reply (the code getNVRSoundConfig passes). It goes to every sound
            // fragment that is added, both of them when both are.
            case 65709:
                if (FragmentCheckUtil.fragmentIsAdd(mSoundConfigurationFragment)) {
                    mSoundConfigurationFragment.handleMessage(msg);
                }
                if (FragmentCheckUtil.fragmentIsAdd(mSoundConfiguration4NVRFragment)) {
                    mSoundConfiguration4NVRFragment.handleMessage(msg);
                }
                break;
            // NVR sound write reply. Unlike the read reply, it reaches at most one fragment, and
            // the regular sound fragment is checked first.
            case 65710:
                if (FragmentCheckUtil.fragmentIsAdd(mSoundConfigurationFragment)) {
                    mSoundConfigurationFragment.handleMessage(msg);
                } else if (FragmentCheckUtil.fragmentIsAdd(mSoundConfiguration4NVRFragment)) {

                    mSoundConfiguration4NVRFragment.handleMessage(msg);
                }
                break;
            // Both drive-setting codes go unchanged to the drive fragment, and only while it is
            // added.
            case 65713:
            case 65714:
                if (FragmentCheckUtil.fragmentIsAdd(mDriveSetFragment)) {
                    mDriveSetFragment.handleMessage(msg);
                }
                break;
            // Wi-Fi info reply (the code getWifiInfo uses). On success the bean is kept in
            // mWifIChangeBean and forwarded. On failure the fragment gets only what and arg1, with
            // no obj.
            case 1048704:
                if (msg.arg1 == 0) {
                    mWifIChangeBean = (WifIChangeBean) msg.obj;
                    if (FragmentCheckUtil.fragmentIsAdd(mWifiChangeFragment)) {
                        mWifiChangeFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, mWifIChangeBean));
                    }
                } else {
                    if (FragmentCheckUtil.fragmentIsAdd(mWifiChangeFragment)) {
                        mWifiChangeFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0));
                    }
                }
                break;
            // Only successful messages with this code reach the Wi-Fi fragment; failures are
            // dropped here.
            case 1048705:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mWifiChangeFragment)) {
                        mWifiChangeFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                    }
                }
                break;
            case 1048706:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mVideoManageFragment)) {
                        mVideoManageFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                    }
                }
                break;
            case 1048709:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mOSDConfigFragment)) {
                        mOSDConfigFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                    }
                }
                break;
            case 1048710:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mOSDConfigFragment)) {
                        mOSDConfigFragment.handleMessage(msg);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * 0：准备升级;3：查询升级;4：下载升级包;5：升级包校验;6、7：升级中，进度达到100为升级完成
     *
     * @param firmwareUpgradeProgressBean
     */
    private void creatUpdataFirmwareUpgradeFragment(FirmwareUpgradeProgressBean firmwareUpgradeProgressBean) {
        if (firmwareUpgradeProgressBean.getResultCode() != 0) {
            mUpdataFirmwareHandler.removeCallbacksAndMessages(null);
            if (firmwareUpgradeDialogFragment != null) {
                firmwareUpgradeDialogFragment.dismissAllowingStateLoss();
                firmwareUpgradeDialogFragment = null;
            }
            return;
        } else {
            Log.e("DeviceSetFragment", "firmwareUpgradeProgressBean=" + firmwareUpgradeProgressBean.getStatus() + "*" + firmwareUpgradeProgressBean.getProgress());
            switch (firmwareUpgradeProgressBean.getStatus()) {
                case 0:
                    if (firmwareUpgradeDialogFragment == null) {
                        return;
                    } else {
                        firmwareUpgradeDialogFragment.setTitleProgress(AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_up_prepare), firmwareUpgradeProgressBean.getProgress());
                    }
                    break;
                case 3:
                    if (firmwareUpgradeDialogFragment == null) {
                        return;
                    } else {
                        firmwareUpgradeDialogFragment.setTitleProgress(AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_up_check), firmwareUpgradeProgressBean.getProgress());
                    }
                    break;
                case 4:
                    if (firmwareUpgradeDialogFragment == null) {
                        return;
                    } else {
                        firmwareUpgradeDialogFragment.setTitleProgress(AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_dowloading), firmwareUpgradeProgressBean.getProgress());
                    }
                    break;
                case 5:
                    if (firmwareUpgradeDialogFragment == null) {
                        return;
                    } else {
                        firmwareUpgradeDialogFragment.setTitleProgress(AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_up_check_md5), firmwareUpgradeProgressBean.getProgress());
                    }
                    break;
                case 6:
                case 7:
                    if (firmwareUpgradeDialogFragment == null) {
                        return;
                    } else {
                        // Progress 100 or more under status 6 or 7 means finished. Pending polls
                        // are removed first so no queued poll fires after the dialog is gone, and
                        // the property bean's upgrade flag is cleared.
                        if(firmwareUpgradeProgressBean.getProgress()>=100)
                        {
                            mUpdataFirmwareHandler.removeCallbacksAndMessages(null);
                            firmwareUpgradeDialogFragment.dismissAllowingStateLoss();
                            firmwareUpgradeDialogFragment = null;
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.firmware_upgrade_up_over));
                            if (deviceInfoBean.getmDevicePropertyBean() != null) {
                                deviceInfoBean.getmDevicePropertyBean().setUpgradeStatus(false);
                            }
                            return;
                        }
                        else {
                            firmwareUpgradeDialogFragment.setTitleProgress(AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_uping), firmwareUpgradeProgressBean.getProgress());
                        }
                    }
                    break;
                default:
                    return;
            }
        }
        // Reached only through a break from a handled status. Every stopping path returns before
        // this line.
        delayToSend();
    }

    /**
     * Lazily creates the fragment and, when it is not yet added, hands it the device and adds it
     * to device_set_high_fl under its tag. Once added, it keeps the device it was given first;
     * later calls do not update it.
     */
    private void creatSoundConfiguration(DeviceInfoBean deviceInfoBean) {
        if (mSoundConfigurationFragment == null) {
            mSoundConfigurationFragment = new SoundConfigurationFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mSoundConfigurationFragment)) {
            mSoundConfigurationFragment.setDeviceInfoBean(deviceInfoBean);
            addFragment(mSoundConfigurationFragment, R.id.device_set_high_fl, "SoundConfigurationFragment");
        }
    }

    /**
     * Same pattern as the regular sound screen, for an NVR under its own tag.
     */
    private void creatSoundConfiguration4NVR(DeviceInfoBean deviceInfoBean) {
        if (mSoundConfiguration4NVRFragment == null) {
            mSoundConfiguration4NVRFragment = new SoundConfiguration4NVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mSoundConfiguration4NVRFragment)) {
            mSoundConfiguration4NVRFragment.setDeviceInfoBean(deviceInfoBean);
            addFragment(mSoundConfiguration4NVRFragment, R.id.device_set_high_fl, "SoundConfiguration4NVRFragment");
        }
    }

    /**
     * Creates the drive settings screen on demand and passes the device before adding it.
     */
    private void creatDriveSet(DeviceInfoBean deviceInfoBean) {
        if (mDriveSetFragment == null) {
            mDriveSetFragment = new DriveSetFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDriveSetFragment)) {
            mDriveSetFragment.setDeviceInfoBean(deviceInfoBean);
            addFragment(mDriveSetFragment, R.id.device_set_high_fl, "DriveSetFragment");
        }
    }

    /**
     * Unlike the sound and drive screens, no device is handed to this fragment here.
     */
    private void creatOSDConfigFragment() {
        if (mOSDConfigFragment == null) {
            mOSDConfigFragment = new OSDConfigFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mOSDConfigFragment)) {
            addFragment(mOSDConfigFragment, R.id.device_set_high_fl, "OSDConfigFragment");
        }
    }

    private void creatVideoManageFragment() {
        if (mVideoManageFragment == null) {
            mVideoManageFragment = new VideoManageFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mVideoManageFragment)) {
            addFragment(mVideoManageFragment, R.id.device_set_high_fl, "VideoManageFragment");
        }
    }

    private void creatWifiChangeFragment() {
        if (mWifiChangeFragment == null) {
            mWifiChangeFragment = new WifiChangeFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mWifiChangeFragment)) {
            addFragment(mWifiChangeFragment, R.id.device_set_high_fl, "WifiChangeFragment");
        }
    }

    /**
     * Opened for a non-NVR device whose channel ability reports record configuration.
     */
    private void creatVideoFragment() {
        if (channelVideoSetFragment == null) {
            channelVideoSetFragment = new ChannelVideoSetFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(channelVideoSetFragment)) {
            addFragment(channelVideoSetFragment, R.id.device_set_high_fl, "ChannelVideoSetFragment");
        }
    }

    /**
     * Uses replaceFragment, where the non-NVR video screen uses addFragment.
     */
    private void creatNVRVideoFragment() {
        if (channelVideoSetNVRFragment == null) {
            channelVideoSetNVRFragment = new ChannelVideoSetNVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(channelVideoSetNVRFragment)) {
            replaceFragment(channelVideoSetNVRFragment, R.id.device_set_high_fl, "ChannelVideoSetNVRFragment");
        }
    }

    /**
     * The regular and NVR encode screens both use the tag "ChannelEncodeSet".
     */
    private void creatEncodeFragment() {
        if (channelEncodeSetFragment == null) {
            channelEncodeSetFragment = new ChannelEncodeSetFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(channelEncodeSetFragment)) {
            addFragment(channelEncodeSetFragment, R.id.device_set_high_fl, "ChannelEncodeSet");
        }
    }

    private void creatNVREncodeFragment() {
        if (channelEncodeSetNVRFragment == null) {
            channelEncodeSetNVRFragment = new ChannelEncodeSetNVRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(channelEncodeSetNVRFragment)) {
            replaceFragment(channelEncodeSetNVRFragment, R.id.device_set_high_fl, "ChannelEncodeSet");
        }
    }

    /**
     * Guarded by a presenter check. selectSure always passes spaceId 0.
     */
    private void restoreDefault(DeviceInfoBean deviceInfoBean, int spaceId) {
        if (mPersenter != null) {
            mPersenter.restoreDefault(deviceInfoBean, spaceId);
        }
    }

    /**
     * Called from selectSure when the reboot row's confirmation is accepted.
     */
    public void resetDevice() {
        if (mPersenter != null) {
            mPersenter.resetDevice(deviceInfoBean);
        }

    }

    /**
     * Thin pass-throughs for the drive settings fragment. Each does nothing without a presenter.
     */
    public void getDriveSetBean(DeviceInfoBean deviceInfoBean) {
        if (mPersenter != null) {
            mPersenter.getDriveSetBean(deviceInfoBean);
        }
    }

    public void setDriveSetBean(DriveSetBean driveSetBean, DeviceInfoBean deviceInfoBean) {
        if (mPersenter != null) {
            mPersenter.setDriveSetBean(driveSetBean, deviceInfoBean);
        }
    }

    /**
     * Uses the default request code 65650; the overload below lets the caller choose the code.
     */
    public void getChannelAbility(String deviceID) {
        mPersenter.getDeviceSetAbility(deviceID, 65650);

    }

    public void getChannelAbility(String deviceID, int reqId) {
        mPersenter.getDeviceSetAbility(deviceID, reqId);
    }

    /**
     * Returns null when there is no presenter, and otherwise the presenter's cached ability for
     * that iotId.
     */
    public ChannelAbilityBean getChannelAbilityBean(String iotId) {
        if (mPersenter != null) {
            return mPersenter.getChannelAbilityBean(iotId);
        }
        return null;
    }

    public void getDeviceEcodeAbility(String iotId, int type) {
        mPersenter.getDeviceEcodeAbility(iotId, type);
    }

    /**
     * Type 0 selects the main-stream ability, and any other value, for example 2, selects the
     * child one.
     */
    public ChannelEcondeAbilityBean getEcodeAbility(String iotId, int type) {
        if (type == 0) {
            return mPersenter.getChannelEcondeAbilityBeanMain(iotId);
        } else {
            return mPersenter.getChannelEcondeAbilityBeanChild(iotId);
        }
    }

    /**
     * Same main/child selection as the overload above, for the presenter's current device.
     */
    public ChannelEcondeAbilityBean getEcodeAbility(int type) {
        if (type == 0) {
            return mPersenter.getChannelEcondeAbilityBeanMain();
        } else {
            return mPersenter.getChannelEcondeAbilityBeanChild();
        }
    }

    /**
     * Defaults to showing the loading indicator.
     */
    public void getChannelEncodeBean() {
        getChannelEncodeBean(true);
    }

    /**
     * Requests the main-stream (type 0) encode configuration of this device. The result is cached
     * and forwarded by the encode reply case.
     */
    public void getChannelEncodeBean(boolean showLoad) {
        if (mPersenter != null) {
            mPersenter.getDeviceEcode(deviceInfoBean.getDeviceId(), 0, showLoad);
        }
    }

    /**
     * Cache first. Type 0 reads map and any other type reads childMap. A cached bean is replayed
     * as 65576 without a request, but only when the regular encode fragment is added; otherwise a
     * fresh request goes out. An added NVR encode fragment therefore always triggers a request.
     */
    public void getChannelEncodeBean(String iotId, int type) {

        if (type == 0) {
            ChannelEncodeBean channelEncodeBean = map.get(iotId);
            if (channelEncodeBean != null && FragmentCheckUtil.fragmentIsAdd(channelEncodeSetFragment)) {
                channelEncodeSetFragment.handleMessage(Message.obtain(null, 65576, channelEncodeBean));
            } else {
                if (mPersenter == null) {
                    return;
                }
                mPersenter.getDeviceEcode(iotId, type);
            }
        } else {
            ChannelEncodeBean channelEncodeBean = childMap.get(iotId);
            if (channelEncodeBean != null && FragmentCheckUtil.fragmentIsAdd(channelEncodeSetFragment)) {
                channelEncodeSetFragment.handleMessage(Message.obtain(null, 65576, channelEncodeBean));
            } else {
                if (mPersenter == null) {
                    return;
                }
                mPersenter.getDeviceEcode(iotId, type);
            }
        }
    }

    public void deviceRecordingPlan(String iotId, int type) {
        deviceRecordingPlan(iotId, type, true);
    }

    /**
     * Only type 1 with wait set looks at recordPlanBeanMap. A hit replays 65581 to the added video
     * fragment and returns. Everything else, for example type 0, always asks the presenter again.
     */
    public void deviceRecordingPlan(String iotId, int type, boolean wait) {
        if (type == 1 && wait) {
            RecordPlanBean recordPlanBean = recordPlanBeanMap.get(iotId);
            if (recordPlanBean != null && FragmentCheckUtil.fragmentIsAdd(channelVideoSetFragment)) {
                channelVideoSetFragment.handleMessage(Message.obtain(null, 65581, recordPlanBean));
                return;
            }
        }
        if (mPersenter != null) {
            mPersenter.deviceRecordingPlan(iotId, type, wait);
        }
    }

    public void setDeviceRecordingPlan(String iotId, JSONObject jsonObject) {
        mPersenter.setDeviceRecordingPlan(iotId, jsonObject);
    }

    /**
     * Returns the live cache rather than a copy, so the caller sees later encode replies as they
     * are stored.
     */
    public Map<String, ChannelEncodeBean> getMap() {
        return map;
    }

    public Map<String, ChannelEncodeBean> getChildMap() {
        return childMap;
    }

    /**
     * Starts null and is set through setDeviceInfoBean or setDeviceBean. initCreat, the click
     * handler and the request methods read it without a null check.
     */
    DeviceInfoBean deviceInfoBean = null;
    /**
     * Encode beans for stream type 0, keyed by iotid. childMap holds every other stream type.
     * Neither map is cleared in initCreat.
     */
    private Map<String, ChannelEncodeBean> map = new HashMap<>();
    private Map<String, ChannelEncodeBean> childMap = new HashMap<>();
    /**
     * Record plans keyed by iotid, cleared at each initCreat so a new screen does not replay old
     * plans.
     */
    private Map<String, RecordPlanBean> recordPlanBeanMap = new HashMap<>();

    /**
     * Sets up the title and click listeners, and picks the Wi-Fi or IPC sound row by product type.
     * It resets the record cache, the poll fail counter and the dialog field, and gives the
     * presenter the device. Then it starts fetching abilities: channel set ability for type 1, the
     * child map for type 0, and device ability for all devices.
     */
    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        title.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.device_set2_string4), this);
        title.setLayoutBg(R.color.white);
        title.setTitleColor(R.color.font_base_color);
        firmwareUpgradeDialogFragment = null;
        mEncodeLinearLayout.setOnClickListener(this);
        mVideosetLinearLayout.setOnClickListener(this);
        mWifiAllLinearLayout.setOnClickListener(this);
        mOSDLinearLayout.setOnClickListener(this);
        mSoundLinearLayout.setOnClickListener(this);
        mDriveLinearLayout.setOnClickListener(this);
        mWifiLinearLayout.setOnClickListener(this);
        mDefaultLinearLayout.setOnClickListener(this);
        mRebootLinearLayout.setOnClickListener(this);
        mUpdateLinearLayout.setOnClickListener(this);
        mSoundIPCLinearLayout.setOnClickListener(this);
        if (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS || DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS) {
            mVideosetTextView.setText(getString(R.string.video_manage_string1));
        }
        if (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) != DeviceUtils.DeviceTypeForPK.MINIONS && DeviceUtils.getDeviceTypeForPk(deviceInfoBean) != DeviceUtils.DeviceTypeForPK.MINIONS) {
            mWifiAllLinearLayout.setVisibility(View.GONE);
            mSoundIPCLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mWifiAllLinearLayout.setVisibility(View.VISIBLE);
            mSoundIPCLinearLayout.setVisibility(View.GONE);
        }
        recordPlanBeanMap.clear();
        deviceFirmwareUpgradeProgressFailCount = 0;
        if (mPersenter != null) {
            // The presenter receives the device before the ability requests that follow.
            mPersenter.setDeviceInfoBean(deviceInfoBean);
        }
        if (deviceInfoBean.getDeviceType() == 1) {
            if (mPersenter != null) {
                mPersenter.getDeviceSetAbility(deviceInfoBean.getDeviceId());
            }
        } else if (deviceInfoBean.getDeviceType() == 0) {
            setDeviceBean(deviceInfoBean);
        }

        if (mPersenter != null) {
            mPersenter.getDiveceAbility(deviceInfoBean.getDeviceId());
        }

    }

    /**
     * Every row is blocked with an offline toast while the device status is 3. Encode and video
     * rows need ownership or an allowing share rule. Upgrade, reset and reboot go through
     * checkIsOwn(5) and then the device ability flags.
     */
    @Override
    public void onSingleClick(View v) {
        if (deviceInfoBean.getStatus() == 3) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_offline));
            return;
        }
        switch (v.getId()) {
            case R.id.device_set_high_encode_ly:
                ShareRuleHasPowerBean shareRuleBean = DeviceListController.getInstance().getShareRule(deviceInfoBean);
                // Owners (getOwned() == 1) always pass. A non-owner is refused when there is no
                // share rule or hasVideoControl returns a positive value: owned 0 with
                // hasVideoControl 1 gets the "no right" toast.
                if ((deviceInfoBean.getOwned() != 1) && (shareRuleBean == null || ShareWeekAndContentUtils.hasVideoControl(shareRuleBean.power) > 0)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                } else {
                    if (deviceInfoBean.getDeviceType() == 0) {
                        creatNVREncodeFragment();
                    } else {
                        // A non-NVR device needs encode support in its channel ability and an
                        // already loaded main encode ability, fetched by the 65574 chain. Until
                        // that ability is loaded, a "preparing" toast appears instead.
                        if (mPersenter.getChannelAbilityBean() != null && mPersenter.getChannelAbilityBean().isHasEncodeConfig()) {
                            if (mPersenter.getChannelEcondeAbilityBeanMain() != null) {
                                creatEncodeFragment();
                            } else {
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_encode_info_prepare));
                            }
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                        }
                    }
                }
                break;
            case R.id.device_set_high_update_ly:
                if (!checkIsOwn(5)) {
                    return;
                }
                if (mPersenter.getDeviceAbilityBean() != null && mPersenter.getDeviceAbilityBean().isHasUpdateFirmware()) {
                    // First step of the upgrade chain. The property reply is handled by case
                    // 65568.
                    mPersenter.getDeviceProperty(deviceInfoBean.getDeviceId());
                } else {
                    // A "still requesting" toast is shown only while the ability bean is missing
                    // and the request is in flight. Any other miss counts as not supported.
                    if (mPersenter.getDeviceAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                    }
                }
                break;
            case R.id.device_set_high_wifi_ly:
                creatWifiChangeFragment();
                break;
            case R.id.device_set_high_default_ly:
                if (!checkIsOwn(5)) {
                    return;
                }
                if (mPersenter.getDeviceAbilityBean() != null && mPersenter.getDeviceAbilityBean().isHasResetDefault()) {
                    // The row's view ID is used as the dialog type, and selectSure switches on it
                    // after confirmation.
                    CreatDialog(v.getId(), mActivity.getResources().getString(R.string.is_restore_default_device));
                } else {
                    if (mPersenter.getDeviceAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                    }
                }
                break;
            case R.id.device_set_high_drive_ly:
                creatDriveSet(deviceInfoBean);
                break;
            case R.id.device_set_high_videoset_ly:
                ShareRuleHasPowerBean shareRuleBean1 = DeviceListController.getInstance().getShareRule(deviceInfoBean);
                if ((deviceInfoBean.getOwned() != 1) && (shareRuleBean1 == null || ShareWeekAndContentUtils.hasVideoControl(shareRuleBean1.power) > 0)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                } else {
                    // MINIONS and MINIONS_4G use the video manage screen. An NVR uses its own
                    // video screen. Other devices need record support in their channel ability.
                    if (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS || DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS_4G) {
                        creatVideoManageFragment();
                    } else {
                        if (deviceInfoBean.getDeviceType() == 0) {
                            creatNVRVideoFragment();
                        } else {
                            if (mPersenter.getChannelAbilityBean() != null && mPersenter.getChannelAbilityBean().isHasRecordConfig()) {
                                creatVideoFragment();
                            } else {
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                            }
                        }
                    }
                }
                break;
            case R.id.device_set_high_reboot_ly:
                if (!checkIsOwn(5)) {
                    return;
                }
                if (mPersenter.getDeviceAbilityBean() != null && mPersenter.getDeviceAbilityBean().isHasReboot()) {
                    CreatDialog(v.getId(), mActivity.getResources().getString(R.string.is_reset_device));
                } else {
                    if (mPersenter.getDeviceAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                    }
                }
                break;
            case R.id.device_set_high_osd_ly:
                creatOSDConfigFragment();
                break;
            case R.id.device_set_high_sound_ly2:
                if (deviceInfoBean.getDeviceType() == 0) {
                    creatSoundConfiguration4NVR(deviceInfoBean);
                    break;
                }
                // 非NVR设备继续走普通声音配置
            case R.id.device_set_high_sound_ly:
                creatSoundConfiguration(deviceInfoBean);

                break;
        }
    }

    /**
     * Owners always pass. A non-owner needs a share rule, a zero result from the power check
     * picked by setid (3 time setting, 4 alarm push, 5 device settings), and a rule time accepted
     * by TimeZoneUtil. Any other setid passes, and only 5 is used here. For example, setid 5 with
     * hasDeviceSet 0 and a valid rule time returns true.
     */
    private boolean checkIsOwn(int setid) {
        ShareRuleHasPowerBean shareRuleBean = DeviceListController.getInstance().getShareRule(deviceInfoBean);
        if (setid == 3) {
            if (deviceInfoBean.getOwned() != 1) {
                if (shareRuleBean == null || ShareWeekAndContentUtils.hasTimeSet(shareRuleBean.power) > 0 || !TimeZoneUtil.checkRuleTime(shareRuleBean.rule)) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                    return false;
                }
            }
        } else if (setid == 4) {
            if (deviceInfoBean.getOwned() != 1) {
                if (shareRuleBean == null || ShareWeekAndContentUtils.hasPushAlarm(shareRuleBean.power) > 0 || !TimeZoneUtil.checkRuleTime(shareRuleBean.rule)) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                    return false;
                }
            }
        } else if (setid == 5) {
            if (deviceInfoBean.getOwned() != 1) {
                if (shareRuleBean == null || ShareWeekAndContentUtils.hasDeviceSet(shareRuleBean.power) > 0 || !TimeZoneUtil.checkRuleTime(shareRuleBean.rule)) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void leftClick() {
        // Back is pressed on the activity before the base class handles the title click.
        mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
    }

    /**
     * When a child screen is in device_set_high_fl, it is removed and the back press is consumed.
     * Otherwise false is returned so the press is not consumed here.
     */
    @Override
    public boolean onBackPressed() {
        if (getFragment(R.id.device_set_high_fl) != null) {
            removeFragment(R.id.device_set_high_fl);
            return true;
        }

        return false;
    }


    /**
     * showNow commits the transaction synchronously, so the dialog exists when the first progress
     * request follows in case 65636.
     */
    void creatFirmwareUpgradeDialogFragment() {
        firmwareUpgradeDialogFragment = new FirmwareUpgradeDialogFragment();
        firmwareUpgradeDialogFragment.setTransparentBg(true);
        firmwareUpgradeDialogFragment.showNow(getChildManager(), "FirmwareUpgradeDialogFragment");

    }

    /**
     * Uses the deviceId of the device passed in, not the field, so a caller could target another
     * device.
     */
    public void deviceFirmwareUpgradeCheck(DeviceInfoBean deviceInfoBean, String version, String buildDate, int fileSize, String md5, String uri) {
        mPersenter.deviceFirmwareUpgradeCheck(deviceInfoBean.deviceId, version, buildDate, fileSize, md5, uri);
    }

    /**
     * Reads vendor, serial, version and build date from the device's property bean, and the
     * language from LanguageUtil. If any of the four is empty, a "not supported" toast is shown
     * and nothing is sent.
     */
    public void deviceFirmwareUpgradeRequest() {
        String vendor = deviceInfoBean.getmDevicePropertyBean().getVendor();
        String serialNo = deviceInfoBean.getmDevicePropertyBean().getSerialNo();
        String devVersion = deviceInfoBean.getmDevicePropertyBean().getDevVersion();
        String buildDate = deviceInfoBean.getmDevicePropertyBean().getBuildDate();
        String language = LanguageUtil.getLanguageToCN_EN();
        if (TextUtils.isEmpty(vendor) || TextUtils.isEmpty(serialNo) || TextUtils.isEmpty(devVersion) || TextUtils.isEmpty(buildDate)) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.not_support_this_feature));
            return;
        }
        mPersenter.deviceFirmwareUpgradeRequest(vendor, serialNo, devVersion, buildDate, language);
    }

    /**
     * Sends one progress request. Polling continues only because the result handler calls
     * delayToSend again.
     */
    private void deviceFirmwareUpgradeProgress(DeviceInfoBean deviceInfoBean) {
        mPersenter.deviceFirmwareUpgradeProgress(deviceInfoBean.deviceId);
    }

    /**
     * Any delayed message, whatever its what value, triggers one progress request for the current
     * deviceInfoBean. removeCallbacksAndMessages(null) is how every stopping path cancels it. The
     * no-argument constructor binds it to the looper of the thread that builds this fragment.
     */
    Handler mUpdataFirmwareHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            deviceFirmwareUpgradeProgress(deviceInfoBean);
        }
    };

    /**
     * Schedules the next poll 3000 ms from now. It is called once per handled progress result or
     * per retry after a failed poll.
     */
    void delayToSend() {
        mUpdataFirmwareHandler.sendEmptyMessageDelayed(0, deviceFirmwareUpgradeProgressSleepTime);
    }

    /**
     * Delay in milliseconds between progress polls.
     */
    int deviceFirmwareUpgradeProgressSleepTime = 3000;
    /**
     * Consecutive failed polls. It is reset to 0 by a successful poll and in initCreat.
     */
    int deviceFirmwareUpgradeProgressFailCount = 0;

    /**
     * dialogType is the value selectSure switches on: a row's view ID or 65568 for the weak-signal
     * upgrade prompt.
     */
    private void CreatDialog(int dialogType, String string) {
        SureCancleDialogFragment<DeviceSetHighFragment> sureCancleDialogFragment = new SureCancleDialogFragment<>();
        sureCancleDialogFragment.initContent(string, dialogType);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Runs the confirmed action: reboot, restore defaults with spaceId 0, or the upgrade request
     * after the weak-signal warning. An unknown type does nothing.
     */
    public void selectSure(int dialogType) {
        switch (dialogType) {
            case R.id.device_set_high_reboot_ly:
                resetDevice();
                break;
            case R.id.device_set_high_default_ly:
                restoreDefault(deviceInfoBean, 0);
                break;
            case 65568:
                deviceFirmwareUpgradeRequest();
                break;


        }
    }

    /**
     * Uses 1048704, the code whose success case keeps mWifIChangeBean and forwards it to the Wi-Fi
     * fragment.
     */
    public void getWifiInfo() {
        if (mPersenter != null) {
            mPersenter.getWifiInfo(deviceInfoBean.getDeviceId(), 1048704);
        }

    }

    /**
     * Passes the new SSID, password, encryption type and channel straight to the presenter, and
     * does nothing without one.
     */
    public void changeWifi(String ssid, String pwd, int encryption, int wifiChannel) {
        if (mPersenter != null) {
            mPersenter.changeWifi(deviceInfoBean.getDeviceId(), ssid, pwd, encryption, wifiChannel);
        }
    }

    /**
     * Last successful Wi-Fi info reply, written in case 1048704.
     */
    WifIChangeBean mWifIChangeBean = null;

    /**
     * Reads hard disk info with frmGetHDInfo before an NVR upgrade, using an empty
     * AlarmMessageBean as Data. The disk list is examined in case 65685.
     */
    public void getDiskInfoForUpdata() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);//回复1 ，请求0
            map.put("Dev", 1);
            map.put("Ch", 1);
            AlarmMessageBean alarmMessageBean = new AlarmMessageBean();
            map.put("Data", alarmMessageBean);
            String jsondata = gson.toJson(map);
            mPersenter.getDiskInfoForUpdata(deviceInfoBean.getDeviceId(), "frmGetHDInfo", jsondata, jsondata.length());
        }
    }

    public void setMicrophoneVolume(DeviceInfoBean deviceInfoBean, MicrophoneVolumeBean microphoneVolumeBean) {
        if (mPersenter != null) {
            mPersenter.setMicrophoneVolume(deviceInfoBean, microphoneVolumeBean);
        }

    }

    /**
     * Sets the device and rebuilds the child lookup from DeviceListController. The map is reused
     * and cleared, so children from an earlier device do not linger. A null child list leaves the
     * map empty.
     */
    public void setDeviceBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
        this.mDeviceChildList = DeviceListController.getInstance().getDeviceChild(this.deviceInfoBean.getDeviceId());
        if (mDeviceChildMap == null) {
            mDeviceChildMap = new HashMap<>();
        } else {
            mDeviceChildMap.clear();
        }
        if (mDeviceChildList != null) {
            for (DeviceInfoBean childDeviceInfoBean : mDeviceChildList) {
                mDeviceChildMap.put(childDeviceInfoBean.getDeviceId(), childDeviceInfoBean);
            }
        }
    }

    public List<DeviceInfoBean> getDeviceChildList() {
        return mDeviceChildList;
    }

    /**
     * Pass-through to the presenter for a non-NVR device's microphone volume, skipped without a
     * presenter.
     */
    public void getMicrophoneVolume(DeviceInfoBean deviceInfoBean) {
        if (mPersenter != null) {
            mPersenter.getMicrophoneVolume(deviceInfoBean);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Wraps the frmAudioPara command in an frmTranIPCCmd envelope for the given NVR channel;
     * Chanale 3 yields "Ch":3. It reuses the presenter's OSD read call with code 65709, which
     * handleMessage sends to the sound fragments.
     */
    public void getNVRSoundConfig(int Chanale) {

        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);//回复1 ，请求0
            map.put("Dev", 1);
            map.put("Ch", Chanale);
            map.put("Command", "frmAudioPara");
            JSONObject jsonObject = new JSONObject();
            map.put("Data", jsonObject);
            String jsondata = gson.toJson(map);
            Log.e("wy", "getNVRSoundConfig=====" + jsondata);
            mPersenter.getOSDConfig(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", jsondata, jsondata.length(), 65709);
        }
    }

    /**
     * Write counterpart: Type 1 with the microphone bean as Data, sent through the presenter's OSD
     * write call with code 65710. Only the first added sound fragment receives the reply.
     */
    public void setNVRSoundConfig(MicrophoneVolumeBean microphoneVolumeBean, int Chanale) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);//回复1 ，请求0
            map.put("Dev", 1);
            map.put("Ch", Chanale);
            map.put("Command", "frmAudioPara");
            map.put("Data", microphoneVolumeBean);
            String jsondata = gson.toJson(map);
            Log.e("wy", "setNVRSoundConfig=====" + jsondata);
            mPersenter.setOSDConfig(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", jsondata, jsondata.length(), 65710);
        }
    }
}
