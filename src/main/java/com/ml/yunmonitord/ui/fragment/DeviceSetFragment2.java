/*
 * Runs the device settings screen. It shows or hides groups of setting rows by device type, then
 * on each tap checks ownership, share rules and device ability before opening a child fragment in
 * the device_set_layout2_fl container or a confirm dialog. The request methods wrap each query or
 * change in a JSON envelope with Type, Dev, Ch and Data keys and pass the text and its length to
 * DeviceSetFragmentPersenter. Replies come back through handleMessage keyed by msg.what; each one
 * is handled here (load dialogs, deletion, firmware upgrade) or passed on as a new Message to the
 * child fragments that are added. deviceInfoBean must be set before initCreat runs, because nearly
 * every method reads its device id. The firmware upgrade runs as a chain of requests and replies,
 * with progress polled every three seconds through mUpdataFirmwareHandler.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.AlarmConfigBean;
import com.ml.yunmonitord.model.AlarmMessageBean;
import com.ml.yunmonitord.model.BaseInfoAbilityBean;
import com.ml.yunmonitord.model.DetectLinkBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DevicePropertyBean;
import com.ml.yunmonitord.model.DevicePushSetBean;
import com.ml.yunmonitord.model.Disk4NVRParam;
import com.ml.yunmonitord.model.DiskFormat4NVRBean;
import com.ml.yunmonitord.model.DiskFormatBean;
import com.ml.yunmonitord.model.DiskParam;
import com.ml.yunmonitord.model.DriveSetBean;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.FindDevPwd;
import com.ml.yunmonitord.model.FirmwareUpgradeBean;
import com.ml.yunmonitord.model.FirmwareUpgradeCheckBean;
import com.ml.yunmonitord.model.FirmwareUpgradeProgressBean;
import com.ml.yunmonitord.model.MicrophoneVolumeBean;
import com.ml.yunmonitord.model.NVRChildDeviceInfoBean;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.PersonSoundBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.model.VideoPersonBean;
import com.ml.yunmonitord.model.VideohideBean;
import com.ml.yunmonitord.model.VoiceLinkTimeBean;
import com.ml.yunmonitord.presenter.DeviceSetFragmentPersenter;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.activity.DefinedActivity;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.activity.WebActivity;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AndroidDes3Util;
import com.ml.yunmonitord.util.DeviceQrUtil2;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.NetWorkUtils;
import com.ml.yunmonitord.util.ScreenUtil;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter type parameter ties creatPersenter to DeviceSetFragmentPersenter, and mPersenter
 * is the object that every request below goes through. The class also acts as the DeviceSetAdapter
 * item listener and as an AISetParent.
 */
public class DeviceSetFragment2 extends BasePresenterFragment<DeviceSetFragmentPersenter> implements DeviceSetAdapter.OnItemClick, AISetParent {

    public static final String TAG = "DeviceSetFragment2";
    /**
     * ButterKnife fills these views from the ids given. showView and initCreat dereference them
     * directly, so both must run only after the binding has been done.
     */
    @BindView(R.id.device_set_layout2_delet_device)
    TextView deviceSetLayoutDeletDevice;
    @BindView(R.id.device_set_layout2_title)
    TitleView deviceSetLayoutTitle;
    @BindView(R.id.device_set_layout2_basic_all)
    LinearLayout mBasicAllLinearLayout;
    @BindView(R.id.device_set_layout2_info)
    LinearLayout mInfoLinearLayout;
    @BindView(R.id.device_set_layout2_elsename)
    LinearLayout mElsenameLinearLayout;
    @BindView(R.id.device_set_layout2_timeset)
    LinearLayout mTimesetLinearLayout;
    @BindView(R.id.device_set_layout2_pushset)
    LinearLayout mPushsetLinearLayout;
    @BindView(R.id.device_set_layout2_pushtime)
    LinearLayout mPushtimeLinearLayout;
    @BindView(R.id.device_set_layout2_smart_all)
    LinearLayout mSmartAllLinearLayout;
    /**
     * Holds the heading of the smart group. Only the MINIONS branch of showView retitles it, to
     * alarm_config_string1.
     */
    @BindView(R.id.device_set_layout2_smart_all_tv)
    TextView mSmartAllTextView;
    @BindView(R.id.device_set_layout2_smart_line)
    View mSmartLineView;
    @BindView(R.id.device_set_layout2_motion_ly)
    LinearLayout mMotionLinearLayout;
    @BindView(R.id.device_set_layout2_person_ly)
    LinearLayout mPersonLinearLayout;
    @BindView(R.id.device_set_layout2_ebike_ly)
    LinearLayout mEbikeLinearLayout;
    @BindView(R.id.device_set_layout2_high)
    LinearLayout mHighAllLinearLayout;
    @BindView(R.id.device_set_layout2_high_basic_ly)
    LinearLayout mHighBasicLinearLayout;
    @BindView(R.id.device_set_layout2_defalt_ly)
    LinearLayout mDefaultLinearLayout;
    @BindView(R.id.device_set_layout2_cloud_all)
    LinearLayout mCloudAllLinearLayout;
    @BindView(R.id.device_set_layout2_cloud)
    LinearLayout mCloudLinearLayout;
    @BindView(R.id.device_set_layout2_reboot_ly)
    LinearLayout mRebootLinearLayout;
    @BindView(R.id.device_set_layout2_update_ly)
    LinearLayout mUpdateLinearLayout;
    @BindView(R.id.device_set_layout2_high_ly)
    LinearLayout mHighLinearLayout;
    @BindView(R.id.device_set_layout2_find_devpsw)
    LinearLayout mFinddevpswLinearLayout;
    @BindView(R.id.device_set_layout2_videohide_ly)
    LinearLayout mVideohideLinearLayout;
    @BindView(R.id.device_set_layout2_smart_line2)
    View mVideohideLineView2;
    /**
     * Child screens are created lazily by the creat methods and kept for reuse while this fragment
     * lives. handleMessage checks each one with FragmentCheckUtil.fragmentIsAdd before passing on
     * a reply, so a screen that is not added receives nothing.
     */
    private AIEbikeSetFragment aiEbikeSetFragment;
    public AIEbikeTheirTimeFragment aiEbikeTheirTimeFragment;
    public AIEbikeZonesettingFragment aiEbikeZonesettingFragment;
    private AIEbikeSet4NVRFragment aiEbikeSet4NVRFragment;
    public AIEbikeTheirTime4NVRFragment aiEbikeTheirTime4NVRFragment;
    public AIEbikeZonesetting4NVRFragment aiEbikeZonesetting4NVRFragment;
    public AIVideohideTheirTimeFragment aiVideohideTheirTimeFragment;
    public AIVideohideZonesettingFragment aiVideohideZonesettingFragment;
    private DeviceSetAdapter deviceSetAdapter;
    private DeviceSetPushTimeFragment mDeviceSetPushTimeFragment;
    /**
     * The device that every request, permission check and visibility rule in this class refers to.
     * It is set through setDeviceInfoBean and read without a null check in most methods, so it
     * must be assigned before initCreat.
     */
    private DeviceInfoBean deviceInfoBean;
    private ChannelPersonsSetFragment channelPersonsSetFragment;
    public AIPersonTheirTimeFragment aiPersonTheirTimeFragment;
    public AIPersonZonesettingFragment aiPersonZonesettingFragment;
    private AIPersonSet4NVRFragment aiPersonSet4NVRFragment;
    public AIPersonTheirTime4NVRFragment aiPersonTheirTime4NVRFragment;
    public AIPersonZonesetting4NVRFragment aiPersonZonesetting4NVRFragment;
    private AIVoiceTimeFragment mAIVoiceTimeFragment;
    private AIVoiceRecord4AIFragment mAIVoiceRecordFragment;
    private AIVoiceAlarmOutputFragment mAIVoiceAlarmOutputFragment;
    /**
     * Stores the upgrade offer from reply 65635. It is read again when the user confirms the
     * upgrade and in case 65685, so the version, build date, size, md5 and uri used for the check
     * come from this object.
     */
    private FirmwareUpgradeBean firmwareUpgradeBean;
    private ChannelInfoFragment mChannelInfoFragment;
    private MotionDetectionFragment2 mMotionDetectionFragment2;
    private DevicePushSetFragment2 mDevicePushSetFragment;
    private DeviceSetHighFragment mDeviceSetHighFragment;
    private DeviceNameEditDialogFragment mDeviceNameEditDialogFragment;
    /**
     * The progress dialog of a running upgrade. It is set to null whenever the upgrade ends, fails
     * or times out. creatUpdataFirmwareUpgradeFragment stops rescheduling polls once this is null.
     */
    private FirmwareUpgradeDialogFragment firmwareUpgradeDialogFragment;
    private DiskInfoFragment mDiskInfoFragment;
    private NetWorkInfoFragment mNetWorkInfoFragment;
    private DeviceBaseInfoOptionFragment mDeviceBaseInfoOptionFragment;
    private DeviceBaseInfoFragment mDeviceBaseInfoFragment;
    AlarmConfigFragment mAlarmConfigFragment;
    public AIPersonLinkConfigFragment aiPersonLinkConfigFragment;
    public AIVideoPersonZonesettingFragment aiVideoPersonZonesettingFragment;
    private AIVideoPersonTheirTimeFragment aiVideoPersonTheirTimeFragment;
    private AIVideoPersonFragment aiVideoPersonFragment;
    private AIVideoHideFragment aiVideoHideFragment;
    /**
     * Child devices of this device, taken from DeviceListController in initCreat. A null result is
     * replaced with an empty list, so size checks in getNVRChildDeviceInfo never see null.
     */
    private List<DeviceInfoBean> mDeviceChildList;
    /**
     * Popup that shows a device password read from a QR code. initTextWindow builds a new one each
     * time it is called.
     */
    PopupWindow mTextWindow;
    private Map<String, DeviceInfoBean> mDeviceChildMap;
    public ChannelChildInfoNVRFragment channelChildInfoNVRFragment;
    DeviceTimeAndDstSetFragment mDeviceTimeAndDstSetFragment;

    /**
     * Required by DeviceSetAdapter.OnItemClick. Item clicks are ignored here.
     */
    @Override
    public void OnItemViewClick(TitleItemBean bean, int from) {
    }

    /**
     * 创建编辑设备名
     *
     * @param deviceInfoBean
     */
    private void creatShowEditName(DeviceInfoBean deviceInfoBean) {
        // Returns with nothing shown when there is no device, so the dialog never receives a
        // missing device id.
        if (deviceInfoBean == null) {
            return;
        }
        if (mDeviceNameEditDialogFragment == null) {
            mDeviceNameEditDialogFragment = new DeviceNameEditDialogFragment();
        }
        // Two guards prevent a second copy of the dialog: the kept instance must not be showing,
        // and no fragment may already sit under the same tag in the child manager. A double tap
        // therefore opens only one dialog.
        if (!FragmentCheckUtil.dialogFragmentIsShow(mDeviceNameEditDialogFragment) && getChildFragmentManager().findFragmentByTag("DeviceNameEditDialogFragment") == null) {
            mDeviceNameEditDialogFragment.setDeviceId(deviceInfoBean.deviceId);
            mDeviceNameEditDialogFragment.show(getChildFragmentManager(), "DeviceNameEditDialogFragment");
        }
    }

    /**
     * Opens a WebActivity page for the device with type 3 and an empty title. The device name and
     * the display name are URI-encoded into the query string, so spaces or ampersands in a nick
     * name cannot break the parameters.
     */
    private void creatShowWebFragment2(DeviceInfoBean bean) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        bundle.putString("title", "");
        // The nick name falls back to the device name when it is empty. For example, a device with
        // name X and no nick name sends X for both parameters.
        String nickName = TextUtils.isEmpty(bean.getDeviceNickName()) ? bean.getDeviceName() : bean.getDeviceNickName();
        String url = "http://pay.cloud.example:10006/user/v1/menu?deviceName=" + Uri.encode(bean.getDeviceName())
                + "&nickName=" + Uri.encode(nickName);
        Log.e("wy", "====url====" + url);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        intent.setClass(mActivity, WebActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * Every creat method follows the same lazy create-then-add pattern. The instance is kept
     * across opens, and addFragment into device_set_layout2_fl is skipped while it is still added,
     * so a quick double tap cannot stack two copies of the same screen.
     */
    public void creatNetworkInfoFragment() {
        if (mNetWorkInfoFragment == null) {
            mNetWorkInfoFragment = new NetWorkInfoFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(mNetWorkInfoFragment))) {
            addFragment(mNetWorkInfoFragment, R.id.device_set_layout2_fl, "NetWorkInfoFragment");
        }
    }

    public void creatDiskInfoFragment() {
        if (mDiskInfoFragment == null) {
            mDiskInfoFragment = new DiskInfoFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(mDiskInfoFragment))) {
            addFragment(mDiskInfoFragment, R.id.device_set_layout2_fl, "DiskInfoFragment");
        }
    }

    private void creatAIVideoPersonFragment() {
        if (aiVideoPersonFragment == null) {
            aiVideoPersonFragment = new AIVideoPersonFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(aiVideoPersonFragment))) {
            addFragment(aiVideoPersonFragment, R.id.device_set_layout2_fl, "AIVideoPersonFragment");
        }
    }

    /**
     * The link data is handed over only when the fragment is being added. If it is already added,
     * the data argument is ignored and the screen keeps what it had.
     */
    public void creatAIVideoPersonTimeFragment(PersonLinkBean.DataBean data) {
        if (aiVideoPersonTheirTimeFragment == null) {
            aiVideoPersonTheirTimeFragment = new AIVideoPersonTheirTimeFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(aiVideoPersonTheirTimeFragment))) {
            aiVideoPersonTheirTimeFragment.setLinkConfigParam(data);
            addFragment(aiVideoPersonTheirTimeFragment, R.id.device_set_layout2_fl, "AIVideoPersonTheirTimeFragment");
        }
    }

    /**
     * The zone screen takes no data here and relies on its own loading.
     */
    public void creatVideoPersonZonesettingFragment() {
        if (aiVideoPersonZonesettingFragment == null) {
            aiVideoPersonZonesettingFragment = new AIVideoPersonZonesettingFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(aiVideoPersonZonesettingFragment))) {
            addFragment(aiVideoPersonZonesettingFragment, R.id.device_set_layout2_fl, "AIVideoPersonZonesettingFragment");
        }
    }

    /**
     * Reached from the video hide row, which showView makes visible only for EBIKE devices.
     */
    private void creatAIVideoHideFragment() {
        if (aiVideoHideFragment == null) {
            aiVideoHideFragment = new AIVideoHideFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(aiVideoHideFragment))) {
            addFragment(aiVideoHideFragment, R.id.device_set_layout2_fl, "AIVideoHideFragment");
        }
    }

    /**
     * The NVR variant below uses a separate instance and tag, so single-device and NVR time
     * screens never share state.
     */
    public void creatEbikeTheirTimeFragment() {
        if (aiEbikeTheirTimeFragment == null) {
            aiEbikeTheirTimeFragment = new AIEbikeTheirTimeFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(aiEbikeTheirTimeFragment))) {
            addFragment(aiEbikeTheirTimeFragment, R.id.device_set_layout2_fl, "AIEbikeTheirTimeFragment");
        }
    }

    public void creatNVREbikeTheirTimeFragment() {
        if (aiEbikeTheirTime4NVRFragment == null) {
            aiEbikeTheirTime4NVRFragment = new AIEbikeTheirTime4NVRFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(aiEbikeTheirTime4NVRFragment))) {
            addFragment(aiEbikeTheirTime4NVRFragment, R.id.device_set_layout2_fl, "AIEbikeTheirTime4NVRFragment");
        }
    }

    public void creatEbikeZoneSettingFragment() {
        if (aiEbikeZonesettingFragment == null) {
            aiEbikeZonesettingFragment = new AIEbikeZonesettingFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(aiEbikeZonesettingFragment))) {
            addFragment(aiEbikeZonesettingFragment, R.id.device_set_layout2_fl, "AIEbikeZonesettingFragment");
        }
    }

    public void creatNVREbikeZoneSettingFragment() {
        if (aiEbikeZonesetting4NVRFragment == null) {
            aiEbikeZonesetting4NVRFragment = new AIEbikeZonesetting4NVRFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(aiEbikeZonesetting4NVRFragment))) {
            addFragment(aiEbikeZonesetting4NVRFragment, R.id.device_set_layout2_fl, "AIEbikeZonesetting4NVRFragment");
        }
    }

    public void creatPersonTheirTimeFragment() {
        if (aiPersonTheirTimeFragment == null) {
            aiPersonTheirTimeFragment = new AIPersonTheirTimeFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(aiPersonTheirTimeFragment))) {
            addFragment(aiPersonTheirTimeFragment, R.id.device_set_layout2_fl, "AIPersonTheirTimeFragment");
        }
    }

    public void creatNVRPersonTheirTimeFragment() {
        if (aiPersonTheirTime4NVRFragment == null) {
            aiPersonTheirTime4NVRFragment = new AIPersonTheirTime4NVRFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(aiPersonTheirTime4NVRFragment))) {
            addFragment(aiPersonTheirTime4NVRFragment, R.id.device_set_layout2_fl, "AIPersonTheirTime4NVRFragment");
        }
    }

    public void creatPersonZoneSettingFragment() {
        if (aiPersonZonesettingFragment == null) {
            aiPersonZonesettingFragment = new AIPersonZonesettingFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(aiPersonZonesettingFragment))) {
            addFragment(aiPersonZonesettingFragment, R.id.device_set_layout2_fl, "AIPersonZonesettingFragment");
        }
    }

    public void creatNVRPersonZoneSettingFragment() {
        if (aiPersonZonesetting4NVRFragment == null) {
            aiPersonZonesetting4NVRFragment = new AIPersonZonesetting4NVRFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(aiPersonZonesetting4NVRFragment))) {
            addFragment(aiPersonZonesetting4NVRFragment, R.id.device_set_layout2_fl, "AIPersonZonesetting4NVRFragment");
        }
    }

    /**
     * As with the video person time screen, setData runs only when the fragment is being added, so
     * a call while it is shown does not replace its data.
     */
    public void creatVideohideTheirTimeFragment(VideohideBean.DataDTO data) {
        if (aiVideohideTheirTimeFragment == null) {
            aiVideohideTheirTimeFragment = new AIVideohideTheirTimeFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(aiVideohideTheirTimeFragment))) {
            aiVideohideTheirTimeFragment.setData(data);
            addFragment(aiVideohideTheirTimeFragment, R.id.device_set_layout2_fl, "AIVideohideTheirTimeFragment");
        }
    }

    /**
     * Receives the same VideohideBean data as the time screen and applies it only on first add.
     */
    public void creatVideohideZonesettingFragment(VideohideBean.DataDTO data) {
        if (aiVideohideZonesettingFragment == null) {
            aiVideohideZonesettingFragment = new AIVideohideZonesettingFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(aiVideohideZonesettingFragment))) {
            aiVideohideZonesettingFragment.setData(data);
            addFragment(aiVideohideZonesettingFragment, R.id.device_set_layout2_fl, "AIVideohideZonesettingFragment");
        }
    }

    /**
     * Channel data is forwarded to this screen by handleMessage case 65586 as message 65587.
     */
    public void creatChannelInfoFragment() {
        if (mChannelInfoFragment == null) {
            mChannelInfoFragment = new ChannelInfoFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(mChannelInfoFragment))) {
            addFragment(mChannelInfoFragment, R.id.device_set_layout2_fl, "ChannelInfoFragment");
        }

    }

    /**
     * The device is handed over before adding, so the motion screen always sees the current
     * deviceInfoBean.
     */
    private void creatMotionDetectionFragment() {
        if (mMotionDetectionFragment2 == null) {
            mMotionDetectionFragment2 = new MotionDetectionFragment2();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(mMotionDetectionFragment2))) {
            mMotionDetectionFragment2.setDeviceInfoBean(deviceInfoBean);
            addFragment(mMotionDetectionFragment2, R.id.device_set_layout2_fl, "MotionDetectionFragment2");
        }
    }

    /**
     * Takes the device as a parameter rather than reading the field. onSingleClick passes
     * deviceInfoBean, so both are the same in practice.
     */
    private void creatDevicePushSetFragment(DeviceInfoBean bean) {
        if (mDevicePushSetFragment == null) {
            mDevicePushSetFragment = new DevicePushSetFragment2();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(mDevicePushSetFragment))) {
            mDevicePushSetFragment.setDeviceInfoBean(bean);
            addFragment(mDevicePushSetFragment, R.id.device_set_layout2_fl, "DevicePushSetFragment2");
        }
    }

    /**
     * Opened from the high row with no permission check beyond the offline and ability checks in
     * onSingleClick.
     */
    private void creatHighFragment() {
        if (mDeviceSetHighFragment == null) {
            mDeviceSetHighFragment = new DeviceSetHighFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(mDeviceSetHighFragment))) {
            mDeviceSetHighFragment.setDeviceInfoBean(deviceInfoBean);
            addFragment(mDeviceSetHighFragment, R.id.device_set_layout2_fl, "DeviceSetHighFragment");
        }
    }

    /**
     * Opened by the motion row. Its alarm config replies arrive through cases 1048711 and 1048712
     * of handleMessage.
     */
    private void creatAlarmConfigFragment() {
        if (mAlarmConfigFragment == null) {
            mAlarmConfigFragment = new AlarmConfigFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(mAlarmConfigFragment))) {
            mAlarmConfigFragment.setDeviceInfo(deviceInfoBean);
            addFragment(mAlarmConfigFragment, R.id.device_set_layout2_fl, "AlarmConfigFragment");
        }
    }

    /**
     * Voice time replies reach this screen through cases 65920 and 65921.
     */
    public void creatVoiceTimeFragment() {
        if (mAIVoiceTimeFragment == null) {
            mAIVoiceTimeFragment = new AIVoiceTimeFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(mAIVoiceTimeFragment))) {
            addFragment(mAIVoiceTimeFragment, R.id.device_set_layout2_fl, "AIVoiceTimeFragment");
        }
    }

    public void creatVoiceRecordFragment() {
        if (mAIVoiceRecordFragment == null) {
            mAIVoiceRecordFragment = new AIVoiceRecord4AIFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(mAIVoiceRecordFragment))) {
            addFragment(mAIVoiceRecordFragment, R.id.device_set_layout2_fl, "AIVoiceRecord4AIFragment");
        }
    }

    public void creatVoiceAlarmOutputFragment() {
        if (mAIVoiceAlarmOutputFragment == null) {
            mAIVoiceAlarmOutputFragment = new AIVoiceAlarmOutputFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(mAIVoiceAlarmOutputFragment))) {
            addFragment(mAIVoiceAlarmOutputFragment, R.id.device_set_layout2_fl, "AIVoiceAlarmOutputFragment");
        }
    }

    /**
     * Replies for time, daylight saving and time set calls reach this screen through cases 20557,
     * 65590 and 65649.
     */
    private void creatDeviceTimeAndDstSetFragment() {
        if (mDeviceTimeAndDstSetFragment == null) {
            mDeviceTimeAndDstSetFragment = new DeviceTimeAndDstSetFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(mDeviceTimeAndDstSetFragment))) {
            mDeviceTimeAndDstSetFragment.setDeviceInfoBean(deviceInfoBean);
            addFragment(mDeviceTimeAndDstSetFragment, R.id.device_set_layout2_fl, "DeviceTimeAndDstSetFragment");
        }
    }

    /**
     * 显示基础信息
     */
    private void creatShowBaseInfo() {
        // Opened by the info row before any offline or ability check, so it can be shown for an
        // offline device.
        if (mDeviceBaseInfoOptionFragment == null) {
            mDeviceBaseInfoOptionFragment = new DeviceBaseInfoOptionFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(mDeviceBaseInfoOptionFragment))) {
            addFragment(mDeviceBaseInfoOptionFragment, R.id.device_set_layout2_fl, "DeviceBaseInfoOptionFragment");
        }
    }

    /**
     * 创建提示窗
     *
     * @param title
     * @param type
     */
    private void CreatDialog(int type, String title) {
        // The type is the key that selectSure switches on when the user confirms. For example, the
        // delete row id leads to restore-or-unshare, and 65568 leads to the firmware upgrade
        // request.
        SureCancleDialogFragment<DeviceSetFragment2> sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(title, type);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * 创建删除设备弹窗
     *
     * @param title
     * @param type
     */
    private void creatDeletDevice(int type, String title) {
        // Gives the delete dialog a fixed size of dp_260 by dp_200. It uses the same tag as
        // CreatDialog, so both kinds of dialog share one tag name in the child manager.
        DeleteDeivceDialogFragment deleteDeivceDialogFragment = new DeleteDeivceDialogFragment();
        deleteDeivceDialogFragment.setInts(new int[]{AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_260), AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_200)});
        deleteDeivceDialogFragment.initContent(title, type);
        deleteDeivceDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    public void creatDeviceBaseInfoFragment() {
        if (mDeviceBaseInfoFragment == null) {
            mDeviceBaseInfoFragment = new DeviceBaseInfoFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(mDeviceBaseInfoFragment))) {
            addFragment(mDeviceBaseInfoFragment, R.id.device_set_layout2_fl, "DeviceBaseInfoFragment");
        }
    }

    /**
     * A new dialog is built for each upgrade, with a transparent background. It is shown with
     * showNow so that it is attached at once, before the first progress reply tries to update its
     * title.
     */
    void creatFirmwareUpgradeDialogFragment() {
        firmwareUpgradeDialogFragment = new FirmwareUpgradeDialogFragment();
        firmwareUpgradeDialogFragment.setTransparentBg(true);
        firmwareUpgradeDialogFragment.showNow(getChildManager(), "FirmwareUpgradeDialogFragment");
    }

    /**
     * 获取当前设备的状态
     *
     * @return
     */
    public int getDeviceStatus() {
        // onSingleClick treats status 3 as offline and blocks every row except delete, info and
        // find password.
        return deviceInfoBean.getStatus();
    }

    public void getDeviceBaseInfoAbility() {
        if (mPersenter != null) {
            mPersenter.getDeviceBaseInfoAbility(deviceInfoBean.getDeviceId());
        }
    }

    /**
     * Returns null when the presenter is not created, so callers must handle a missing ability.
     */
    public BaseInfoAbilityBean getBaseInfoAbility() {
        if (mPersenter != null) {
            return mPersenter.getBaseInfoAbilityBean();
        }
        return null;
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    /**
     * Returns null when no device is set. Otherwise it returns the property bean, which may itself
     * be null.
     */
    public DevicePropertyBean getDevicePropertyBean() {
        if (deviceInfoBean != null) {
            return deviceInfoBean.getmDevicePropertyBean();
        }
        return null;
    }

    public void editDeviceName(String iotId, String name) {
        mPersenter.editDeviceName(iotId, name);
    }

    /**
     * The Command key and the command name depend on type. With type 1 the command is
     * frmGetSmartAbility and there is no Command key. With type 2 the key
     * Command=frmGetSmartAbility goes inside the envelope and the outer command is frmTranIPCCmd.
     * With type 0 there is no key and the command is frmTranIPCCmd. The config value is passed to
     * the presenter along with the request.
     */
    public void getSmartEable(int type, int channel, int config) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            // Per the inline legend, Type 0 asks the device for values, 1 writes them and 2 clears
            // them. Dev is always 1 in this class.
            map.put("Type", 0);//0查询 1设置 2清除
            map.put("Dev", 1);
            map.put("Ch", channel);
            if (type > 1) {
                map.put("Command", "frmGetSmartAbility");
            }
            final JSONObject jsonObject = new JSONObject();
            map.put("Data", jsonObject);
            String command = "frmTranIPCCmd";
            if (type == 1) {
                command = "frmGetSmartAbility";
            }
            String mes = gson.toJson(map);
            Log.e("wy", "=getSmartEable=" + mes);
            // The length passed with each request is String.length of the JSON text, a count of
            // UTF-16 chars.
            mPersenter.getDeviceSmartEable(config, deviceInfoBean.getDeviceId(), command, mes, mes.length());
        }

    }

    /**
     * Single-device form: Ch is fixed at 1 and frmEBikeCfg is sent as the command itself, with an
     * empty AlarmMessageBean as Data.
     */
    public void getAIEbikeBean() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);//0查询 1设置 2清除
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", new AlarmMessageBean());
            String mes = gson.toJson(map);
            mPersenter.getDeviceEbike(deviceInfoBean.getDeviceId(), "frmEBikeCfg", mes, mes.length());
        }
    }

    /**
     * NVR form of getAIEbikeBean. The real command travels inside the envelope as Command and the
     * outer command is frmTranIPCCmd, with Ch set to the chosen channel.
     */
    public void getNVREbikeBean(int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);//0查询 1设置 2清除
            map.put("Dev", 1);
            map.put("Ch", channel);
            map.put("Command", "frmEBikeCfg");
            AlarmMessageBean bean = new AlarmMessageBean();
            map.put("Data", bean);
            String mes = gson.toJson(map);
            Log.e("wy", "=getNVREbikeBean=" + mes);
            mPersenter.getDeviceEbike(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", mes, mes.length());
        }

    }

    /**
     * Writes an NVR channel's ebike settings, wrapped in frmTranIPCCmd in the same way as the
     * query above.
     */
    public void setNVREbikeBean(EbikeParam.DataBean dataBean, int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);//0查询 1设置 2清除
            map.put("Dev", 1);
            map.put("Ch", channel);
            map.put("Command", "frmEBikeCfg");
            map.put("Data", dataBean);
            String mes = gson.toJson(map);
            Log.e("wy", "setNVREbikeBean=====" + mes);
            mPersenter.setDeviceEbike(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", mes, mes.length());
        }

    }

    /**
     * Writes a single device's ebike settings. Ch is 1 and frmEBikeCfg is sent directly.
     */
    public void setAIEbikeBean(EbikeParam.DataBean dataBean) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);//0查询 1设置 2清除
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", dataBean);
            String mes = gson.toJson(map);
            Log.e("wy", "setAIEbikeBean=====" + mes);
            mPersenter.setDeviceEbike(deviceInfoBean.getDeviceId(), "frmEBikeCfg", mes, mes.length());
        }

    }

    /**
     * Asks for link settings with DetectLinkType 21 and AlarmTimeType 1, the same values as
     * getAIEbikeLinkBean, but wrapped for the given NVR channel.
     */
    public void getNVREbikeLinkBean(int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            DetectLinkBean.DataBean bean = new DetectLinkBean.DataBean();
            bean.setDetectLinkType(21);
            bean.setAlarmTimeType(1);
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);//0查询 1设置
            map.put("Dev", 1);
            map.put("Ch", channel);
            map.put("Command", "frmDetectLinkPara");
            map.put("Data", bean);
            String mes = gson.toJson(map);
            Log.e("wy", "getNVREbikeLinkBean=====" + mes);
            mPersenter.getDeviceEbikeLink(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", mes, mes.length());
        }

    }

    /**
     * Single-device ebike link query using link type 21 and frmDetectLinkPara directly.
     */
    public void getAIEbikeLinkBean() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            DetectLinkBean.DataBean bean = new DetectLinkBean.DataBean();
            bean.setDetectLinkType(21);
            bean.setAlarmTimeType(1);
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);//0查询 1设置
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", bean);
            String mes = gson.toJson(map);
            Log.e("wy", "getAIEbikeLinkBean=====" + mes);
            mPersenter.getDeviceEbikeLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", mes, mes.length());
        }

    }

    /**
     * Writes NVR link settings through frmTranIPCCmd, with frmDetectLinkPara inside as Command.
     */
    public void setNVREbikeLinkBean(PersonLinkBean.DataBean dataBean, int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);//0查询 1设置
            map.put("Dev", 1);
            map.put("Ch", channel);
            map.put("Command", "frmDetectLinkPara");
            map.put("Data", dataBean);
            String mes = gson.toJson(map);
            Log.e("wy", "setNVREbikeLinkBean=====" + mes);
            mPersenter.setDeviceEbikeLink(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", mes, mes.length());
        }

    }

    /**
     * Single-device link write with Ch 1. The data bean is a PersonLinkBean even though it is the
     * ebike link.
     */
    public void setAIEbikeLinkBean(PersonLinkBean.DataBean dataBean) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);//0查询 1设置
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", dataBean);
            String mes = gson.toJson(map);
            Log.e("wy", "setAIEbikeLinkBean=====" + mes);
            mPersenter.setDeviceEbikeLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", mes, mes.length());
        }

    }

    /**
     * Smart ability query for one NVR channel, routed through frmTranIPCCmd to
     * getDevicePersonEable.
     */
    public void getNVRPersonEable(int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);//0查询 1设置 2清除
            map.put("Dev", 1);
            map.put("Ch", channel);
            map.put("Command", "frmGetSmartAbility");
            AlarmMessageBean bean = new AlarmMessageBean();
            map.put("Data", bean);
            String mes = gson.toJson(map);
            Log.e("wy", "=getNVRPersonEable=" + mes);
            mPersenter.getDevicePersonEable(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", mes, mes.length());
        }

    }

    /**
     * The same envelope as getNVRPersonEable, but sent to getDeviceSmartEable together with the
     * caller's config value.
     */
    public void getNVRSmartEable(int channel, int config) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);//0查询 1设置 2清除
            map.put("Dev", 1);
            map.put("Ch", channel);
            map.put("Command", "frmGetSmartAbility");
            AlarmMessageBean bean = new AlarmMessageBean();
            map.put("Data", bean);
            String mes = gson.toJson(map);
            Log.e("wy", "=getNVRSmartEable=" + mes);
            mPersenter.getDeviceSmartEable(config, deviceInfoBean.getDeviceId(), "frmTranIPCCmd", mes, mes.length());
        }

    }

    /**
     * Sends frmGetSmartAbility directly without a Command key. The requestCode is passed through
     * to the presenter so the caller can tell the reply apart.
     */
    public void getSmartAbility(int channel, int requestCode) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);//0查询 1设置 2清除
            map.put("Dev", 1);
            map.put("Ch", channel);
            AlarmMessageBean bean = new AlarmMessageBean();
            map.put("Data", bean);
            String mes = gson.toJson(map);
            Log.e("wy", "=getSmartAbility=" + mes);
            mPersenter.getSmartAbility(deviceInfoBean.getDeviceId(), "frmGetSmartAbility", mes, mes.length(), requestCode);
        }

    }

    /**
     * Built with org.json rather than Gson. Type 1 sends frmHumanoidPara directly. Type 2 or more
     * adds Command=frmHumanoidPara and sends frmTranIPCCmd. Type 0 sends frmTranIPCCmd with no
     * Command key. Request code 1048851 is the code whose successful replies handleMessage
     * forwards to aiVideoPersonFragment.
     */
    public void getVideoPersonBean(int type, int channel) {
        if (mPersenter != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                JSONObject jObject = new JSONObject();
                jObject.put("NewSemantics", 1);
                jObject.put("AlarmTimeType", 1);
                jsonObject.put("Type", 0);
                jsonObject.put("Dev", 1);
                jsonObject.put("Ch", channel);
                // Only types above 1 add the inner Command. Types 0 and 1 differ only in the outer
                // command chosen below.
                if (type > 1) {
                    jsonObject.put("Command", "frmHumanoidPara");
                }
                jsonObject.put("Data", jObject);

            } catch (Exception e) {
                e.printStackTrace();
            }
            String command = "frmHumanoidPara";
            if (type != 1) {
                command = "frmTranIPCCmd";
            }
            String mes = jsonObject.toString();
            Log.e("wy", "=getVideoPersonBean=" + mes);
            mPersenter.transData(deviceInfoBean.getDeviceId(), command, mes, mes.length(), 1048851, 1);
        }

    }

    /**
     * Mirrors getVideoPersonBean with frmVideoHidePara. Request code 1048849 matches the
     * handleMessage case that feeds aiVideoHideFragment.
     */
    public void getVideohideBean(int type, int channel) {
        if (mPersenter != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                JSONObject jObject = new JSONObject();
                jObject.put("NewSemantics", 1);
                jObject.put("AlarmTimeType", 1);
                jsonObject.put("Type", 0);
                jsonObject.put("Dev", 1);
                jsonObject.put("Ch", channel);
                if (type > 1) {
                    jsonObject.put("Command", "frmVideoHidePara");
                }
                jsonObject.put("Data", jObject);

            } catch (Exception e) {
                e.printStackTrace();
            }
            String command = "frmVideoHidePara";
            if (type != 1) {
                command = "frmTranIPCCmd";
            }
            String mes = jsonObject.toString();
            Log.e("wy", "=getVideohideBean=" + mes);
            mPersenter.transData(deviceInfoBean.getDeviceId(), command, mes, mes.length(), 1048849, 1);
        }

    }

    /**
     * Write form of getVideoPersonBean with request code 1048852. The last argument is 0 here,
     * where the two queries above pass 1.
     */
    public void setVideoPersonBean(VideoPersonBean.DataDTO dataBean, int type, int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);//0查询 1设置
            map.put("Dev", 1);
            map.put("Ch", channel);
            if (type > 1) {
                map.put("Command", "frmHumanoidPara");
            }
            map.put("Data", dataBean);
            String command = "frmHumanoidPara";
            if (type != 1) {
                command = "frmTranIPCCmd";
            }
            String mes = gson.toJson(map);
            Log.e("wy", "setVideoPersonBean=====" + mes);
            mPersenter.transData(deviceInfoBean.getDeviceId(), command, mes, mes.length(), 1048852, 0);
        }

    }

    /**
     * The caller's bean is changed in place: AlarmTimeType and NewSemantics are set to 1 before
     * serializing, to match the values the query sends.
     */
    public void setVideohideBean(VideohideBean.DataDTO dataBean, int type, int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);//0查询 1设置
            map.put("Dev", 1);
            map.put("Ch", channel);
            if (type > 1) {
                map.put("Command", "frmVideoHidePara");
            }
            dataBean.setAlarmTimeType(1);
            dataBean.setNewSemantics(1);
            map.put("Data", dataBean);
            String command = "frmVideoHidePara";
            if (type != 1) {
                command = "frmTranIPCCmd";
            }
            String mes = gson.toJson(map);
            Log.e("wy", "setVideohideBean=====" + mes);
            mPersenter.transData(deviceInfoBean.getDeviceId(), command, mes, mes.length(), 1048850, 0);
        }

    }

    /**
     * NVR person settings query, with frmVideoPersonPara wrapped inside frmTranIPCCmd.
     */
    public void getNVRPersonBean(int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);//0查询 1设置
            map.put("Dev", 1);
            map.put("Ch", channel);
            map.put("Command", "frmVideoPersonPara");
            AlarmMessageBean bean = new AlarmMessageBean();
            map.put("Data", bean);
            String mes = gson.toJson(map);
            Log.e("wy", "=getNVRPersonBean=" + mes);
            mPersenter.getDevicePerson(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", mes, mes.length());
        }

    }

    /**
     * Writes NVR person settings in the same wrapped form.
     */
    public void setNVRPersonBean(PersonBean.DataBean dataBean, int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);//0查询 1设置
            map.put("Dev", 1);
            map.put("Ch", channel);
            map.put("Command", "frmVideoPersonPara");
            map.put("Data", dataBean);
            String mes = gson.toJson(map);
            Log.e("wy", "setNVRPersonBean=====" + mes);
            mPersenter.setDevicePerson(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", mes, mes.length());
        }

    }

    /**
     * The envelope always uses Ch 1. The channel argument is passed to setDeviceLink as a separate
     * value and never enters the JSON.
     */
    public void setAIVoiceLinkBean(VoiceLinkTimeBean.DataBean dataBean, int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);//0查询 1设置
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", dataBean);
            String mes = gson.toJson(map);
            Log.e("wy", "setAIVoiceLinkBean=====" + mes);
            mPersenter.setDeviceLink(deviceInfoBean.getDeviceId(), "frmActionAlarmTimePara", mes, mes.length(), channel);
        }

    }

    /**
     * Single-device form of setNVRPersonBean, sending frmVideoPersonPara directly.
     */
    public void setPersonBean(PersonBean.DataBean dataBean) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);//0查询 1设置
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", dataBean);
            String mes = gson.toJson(map);
            Log.e("wy", "setPersonBean=====" + mes);
            mPersenter.setDevicePerson(deviceInfoBean.getDeviceId(), "frmVideoPersonPara", mes, mes.length());
        }

    }

    /**
     * Queries with ActionType 1 set in the data. As in setAIVoiceLinkBean, channel goes to the
     * presenter and not into Ch.
     */
    public void getAIVoiceLinkBean(int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            VoiceLinkTimeBean.DataBean bean = new VoiceLinkTimeBean.DataBean();
            bean.setActionType(1);
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);//0查询 1设置
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", bean);
            String mes = gson.toJson(map);
            Log.e("wy", "getAIVoiceLinkBean=====" + mes);
            mPersenter.getDeviceLink(deviceInfoBean.getDeviceId(), "frmActionAlarmTimePara", mes, mes.length(), channel);
        }

    }

    /**
     * NVR person link write, frmDetectLinkPara wrapped in frmTranIPCCmd.
     */
    public void setNVRPersonLinkBean(PersonLinkBean.DataBean dataBean, int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);//0查询 1设置
            map.put("Dev", 1);
            map.put("Ch", channel);
            map.put("Command", "frmDetectLinkPara");
            map.put("Data", dataBean);
            String mes = gson.toJson(map);
            Log.e("wy", "setNVRPersonLinkBean=====" + mes);
            mPersenter.setDevicePersonLink(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", mes, mes.length());
        }

    }

    /**
     * Single-device link write. The type argument is passed to the presenter outside the JSON.
     */
    public void setAlarmLink(PersonLinkBean.DataBean dataBean, int type) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);//0查询 1设置
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", dataBean);
            String mes = gson.toJson(map);
            Log.e("wy", "setAlarmLink=====" + mes);
            mPersenter.setAlarmLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", mes, mes.length(), type);
        }

    }

    public void setDeviceProperty(String iotId, int dataType) {
        if (mPersenter != null) {
            mPersenter.setDeviceProperty(iotId, dataType);
        }
    }

    /**
     * setPersonLinkBean and setVideoPersonLinkBean build the same payload and call the same
     * presenter method; they differ only in name.
     */
    public void setPersonLinkBean(PersonLinkBean.DataBean dataBean) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);//0查询 1设置
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", dataBean);
            String mes = gson.toJson(map);
            Log.e("wy", "setPersonLinkBean=====" + mes);
            mPersenter.setDevicePersonLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", mes, mes.length());
        }

    }

    public void setVideoPersonLinkBean(PersonLinkBean.DataBean dataBean) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);//0查询 1设置
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", dataBean);
            String mes = gson.toJson(map);
            Log.e("wy", "setPersonLinkBean=====" + mes);
            mPersenter.setDevicePersonLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", mes, mes.length());
        }

    }

    /**
     * Person link query with DetectLinkType 16. getVideoPersonLinkBean differs only in using type
     * 14.
     */
    public void getPersonLinkBean() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            DetectLinkBean.DataBean bean = new DetectLinkBean.DataBean();
            bean.setDetectLinkType(16);
            bean.setAlarmTimeType(1);
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);//0查询 1设置
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", bean);
            String mes = gson.toJson(map);
            Log.e("wy", "getPersonLinkBean=====" + mes);
            mPersenter.getDevicePersonLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", mes, mes.length());
        }

    }

    public void getVideoPersonLinkBean() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            DetectLinkBean.DataBean bean = new DetectLinkBean.DataBean();
            bean.setDetectLinkType(14);
            bean.setAlarmTimeType(1);
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);//0查询 1设置
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", bean);
            String mes = gson.toJson(map);
            Log.e("wy", "getPersonLinkBean=====" + mes);
            mPersenter.getDevicePersonLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", mes, mes.length());
        }

    }

    /**
     * NVR form of getPersonLinkBean, with the same link type 16, wrapped for the given channel.
     */
    public void getNVRPersonLinkBean(int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            DetectLinkBean.DataBean bean = new DetectLinkBean.DataBean();
            bean.setDetectLinkType(16);
            bean.setAlarmTimeType(1);
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);//0查询 1设置
            map.put("Dev", 1);
            map.put("Ch", channel);
            map.put("Command", "frmDetectLinkPara");
            map.put("Data", bean);
            String mes = gson.toJson(map);
            Log.e("wy", "getNVRPersonLinkBean=====" + mes);
            mPersenter.getDevicePersonLink(deviceInfoBean.getDeviceId(), "frmTranIPCCmd", mes, mes.length());
        }

    }

    public void setAlarmSwitchValue(String iotId, int value) {
        if (mPersenter != null) {
            mPersenter.setAlarmSwitchValue(deviceInfoBean.getDeviceId(), value);
        }
    }

    /**
     * Push and voice settings are plain calls to the presenter. They do nothing before the
     * presenter exists.
     */
    public void setPushSet(DevicePushSetBean dataBean) {
        if (mPersenter != null) {
            mPersenter.setPushSet(dataBean);
        }
    }

    public void setPushTime(String iotId, int value) {
        if (mPersenter != null) {
            mPersenter.setPushTime(iotId, value);
        }
    }

    /**
     * The dataType selects which voice setting is read, and the device id comes from
     * deviceInfoBean.
     */
    public void getAIVoiceConfig(int dataType) {
        if (mPersenter != null) {
            mPersenter.getAIVoiceConfig(deviceInfoBean.getDeviceId(), dataType);
        }
    }

    public void setAIVoiceConfig(int dataType, String value) {
        if (mPersenter != null) {
            mPersenter.setAIVoiceConfig(deviceInfoBean.getDeviceId(), dataType, value);
        }
    }

    /**
     * Sent through the presenter's getAlarmConfig method with request code 1048712. handleMessage
     * passes the whole reply on to mAlarmConfigFragment under that code. Only aBean.getData() is
     * placed in the envelope.
     */
    public void setAlarmConfig(AlarmConfigBean aBean) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);//0查询 1设置
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", aBean.getData());
            String jsondata = gson.toJson(map);
            Log.e("wy", "=setAlarmConfig=jsondata==" + jsondata);
            mPersenter.getAlarmConfig(deviceInfoBean.getDeviceId(), "frmIotAlarmCfg", jsondata, jsondata.length(), 1048712);
        }
    }

    /**
     * Uploads custom audio with UploadType 2 and AudioDataType 1. identifier goes into AudioData
     * and value into AudioDataMd5. The request code is 1048713.
     */
    public void setAudio(String identifier, String value) {
        if (mPersenter != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Type", 1);
                jsonObject.put("Dev", 1);
                jsonObject.put("Ch", 1);
                JSONObject jData = new JSONObject();
                jData.put("UploadType", 2);
                jData.put("AudioDataType", 1);
                jData.put("AudioData", identifier);
                jData.put("AudioDataMd5", value);
                jsonObject.put("Data", jData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String jsondata = jsonObject.toString();
            Log.e("wy", "=setAudio=jsondata==" + jsondata);
            mPersenter.setAudio(deviceInfoBean.getDeviceId(), "frmIotSetCustomAudio", jsondata, jsondata.length(), 1048713);
        }
    }

    /**
     * Type 2 with empty Data on the same frmIotSetCustomAudio command resets the custom audio. The
     * request code is 1048720.
     */
    public void setAudioDefault() {
        if (mPersenter != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Type", 2);
                jsonObject.put("Dev", 1);
                jsonObject.put("Ch", 1);
                JSONObject jData = new JSONObject();
                jsonObject.put("Data", jData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String jsondata = jsonObject.toString();
            Log.e("wy", "=setAudioDefault=jsondata==" + jsondata);
            mPersenter.setAudioDefault(deviceInfoBean.getDeviceId(), "frmIotSetCustomAudio", jsondata, jsondata.length(), 1048720);
        }
    }

    /**
     * Formats one disk. For example, index 2 becomes Data FormatList [2], with Type 1 and Ch 1,
     * sent as frmHDFormat.
     */
    public void setDiskFormat(int index) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            DiskFormatBean bean = new DiskFormatBean();
            DiskFormatBean.DataBean dBean = new DiskFormatBean.DataBean();
            List<Integer> list = new ArrayList<>();
            list.add(index);
            dBean.setFormatList(list);
            bean.setType(1);
            bean.setDev(1);
            bean.setCh(1);
            bean.setData(dBean);
            String mes = gson.toJson(bean);
            Log.e("wy", "=setDiskFormat=" + mes);
            mPersenter.setDiskFormat(deviceInfoBean.getDeviceId(), "frmHDFormat", mes, mes.length());
        }
    }

    /**
     * NVR format request for one disk: FormatNum 1 and a one-entry list holding DiskId=index and
     * DiskType=type.
     */
    public void setDiskNVRFormat(int index, int type) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            DiskFormat4NVRBean bean = new DiskFormat4NVRBean();
            DiskFormat4NVRBean.DataBean dBean = new DiskFormat4NVRBean.DataBean();
            List<DiskFormat4NVRBean.DataBean.FormatListBean> list = new ArrayList<>();
            DiskFormat4NVRBean.DataBean.FormatListBean listBean = new DiskFormat4NVRBean.DataBean.FormatListBean();
            listBean.setDiskId(index);
            listBean.setDiskType(type);
            list.add(listBean);
            dBean.setFormatNum(1);
            dBean.setFormatList(list);
            bean.setType(1);
            bean.setCh(1);
            bean.setData(dBean);
            String mes = gson.toJson(bean);
            Log.e("wy", "=setDiskNVRFormat=" + mes);
            mPersenter.setDiskNVRFormat(deviceInfoBean.getDeviceId(), "frmHDFormat", mes, mes.length());
        }
    }

    /**
     * Format progress query. Failed progress replies for codes 66306 and 66310 make
     * DiskInfoFragment ask again through UpdateStatus.
     */
    public void getDiskProgress() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", new AlarmMessageBean());
            String mes = gson.toJson(map);
            Log.e("wy", "=getDiskProgress=" + mes);
            mPersenter.getDiskProgress(deviceInfoBean.getDeviceId(), "frmGetHDFormatProgress", mes, mes.length());
        }
    }

    public void getDiskNVRProgress() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", new AlarmMessageBean());
            String mes = gson.toJson(map);
            Log.e("wy", "=getDiskProgress=" + mes);
            mPersenter.getDiskNVRProgress(deviceInfoBean.getDeviceId(), "frmGetHDFormatProgress", mes, mes.length());
        }
    }

    public void getDriveSetBean(DeviceInfoBean deviceInfoBean) {
        if (mPersenter != null) {
            mPersenter.getDriveSetBean(deviceInfoBean);
        }
    }

    public void setDriveSetBean(DriveSetBean bean, DeviceInfoBean deviceInfoBean) {
        if (mPersenter != null) {
            mPersenter.setDriveSetBean(bean, deviceInfoBean);
        }
    }

    public void getMicrophoneVolume(DeviceInfoBean deviceInfoBean) {
        if (mPersenter != null) {
            mPersenter.getMicrophoneVolume(deviceInfoBean);
        }
    }

    public void setMicrophoneVolume(DeviceInfoBean deviceInfoBean, MicrophoneVolumeBean bean) {
        if (mPersenter != null) {
            mPersenter.setMicrophoneVolume(deviceInfoBean, bean);
        }
    }

    /**
     * NVR disk query. An empty Gson JsonObject is used as Data here, where the others use
     * AlarmMessageBean.
     */
    public void getDiskNVRInfo() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", new JsonObject());
            String mes = gson.toJson(map);
            mPersenter.getDiskNVRInfo(deviceInfoBean.getDeviceId(), "frmGetHDInfo", mes, mes.length());
        }
    }

    public void getDiskInfo() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", new AlarmMessageBean());
            String mes = gson.toJson(map);
            mPersenter.getDiskInfo(deviceInfoBean.getDeviceId(), "frmGetHDInfo", mes, mes.length());
        }
    }

    /**
     * The upgrade confirm button calls this for deviceType 0 instead of starting the check. Case
     * 65685 in handleMessage is where a disk list with capacity leads on to
     * deviceFirmwareUpgradeCheck.
     */
    public void getDiskInfoForUpdata() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", new AlarmMessageBean());
            String mes = gson.toJson(map);
            mPersenter.getDiskInfoForUpdata(deviceInfoBean.getDeviceId(), "frmGetHDInfo", mes, mes.length());
        }
    }

    /**
     * Request code 1048711 matches the handleMessage case that forwards the config to
     * mAlarmConfigFragment. Any exception while building the JSON drops the request silently.
     */
    public void getAlarmConfig() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Type", 0);
                jsonObject.put("Dev", 1);
                jsonObject.put("Ch", 1);
                jsonObject.put("Data", new JSONObject());
                String jsondata = jsonObject.toString();
                mPersenter.getAlarmConfig(deviceInfoBean.getDeviceId(), "frmIotAlarmCfg", jsondata, jsondata.length(), 1048711);
            } catch (Exception e) {
            }
        }
    }

    public void getAlarmSwitchValue(String iotId) {
        if (mPersenter != null) {
            mPersenter.getAlarmSwitchValue(iotId);
        }
    }

    /**
     * Time, daylight saving and push time calls pass the caller's JSON or values straight to the
     * presenter for the current device.
     */
    public void setTimeBean(JSONObject object) {
        if (mPersenter != null) {
            mPersenter.setTimeBean(deviceInfoBean.getDeviceId(), object);
        }
    }

    public void setTimeBean2(JSONObject object) {
        if (mPersenter != null) {
            mPersenter.setTimeBean2(deviceInfoBean.getDeviceId(), object);
        }
    }

    public void getTimeSet(int a) {
        if (mPersenter != null) {
            mPersenter.getTimeSet(deviceInfoBean.getDeviceId(), a);
        }
    }

    public void getDaylightSavingTime(int a) {
        if (mPersenter != null) {
            mPersenter.getDaylightSavingTime(deviceInfoBean.getDeviceId(), a);
        }
    }

    public void getPushSet(String iotId) {
        if (mPersenter != null) {
            mPersenter.getPushSet(iotId);
        }
    }

    public void getChildDevice(DeviceInfoBean bean) {
        if (mPersenter != null) {
            mPersenter.getChildDevice(bean);
        }
    }

    public void setDaylightSavingTime(JSONObject object) {
        if (mPersenter != null) {
            mPersenter.setDaylightSavingTime(deviceInfoBean.getDeviceId(), object);
        }
    }

    public void getPushTime(String iotId) {
        if (mPersenter != null) {
            mPersenter.getPushTime(iotId);
        }
    }

    /**
     * 重置
     */
    private void resetDevice(DeviceInfoBean deviceInfoBean) {
        // Reached only from selectSure after the user confirms the reboot dialog.
        if (mPersenter != null) {
            mPersenter.resetDevice(deviceInfoBean);
        }
    }

    /**
     * Every optional group is hidden first, so each branch below only has to turn on what its
     * device type shows. Rows a branch does not touch keep their layout state.
     */
    public void showView() {
        mCloudAllLinearLayout.setVisibility(View.GONE);
        mSmartAllLinearLayout.setVisibility(View.GONE);
        mHighAllLinearLayout.setVisibility(View.GONE);
        mVideohideLinearLayout.setVisibility(View.GONE);
        mVideohideLineView2.setVisibility(View.GONE);
        // MINIONS and MINIONS_4G show the cloud group only when Utils.isSupportCloud allows it.
        // Their smart group shows motion detection alone, under the alarm_config_string1 heading.
        if (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS || DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS_4G) {
            if (Utils.isSupportCloud(deviceInfoBean)) {
                mCloudAllLinearLayout.setVisibility(View.VISIBLE);
            } else {
                mCloudAllLinearLayout.setVisibility(View.GONE);
            }
            mSmartAllLinearLayout.setVisibility(View.VISIBLE);
            mSmartLineView.setVisibility(View.GONE);
            mMotionLinearLayout.setVisibility(View.VISIBLE);
            mPersonLinearLayout.setVisibility(View.GONE);
            mEbikeLinearLayout.setVisibility(View.GONE);
            mHighAllLinearLayout.setVisibility(View.VISIBLE);
            mHighBasicLinearLayout.setVisibility(View.GONE);
            mSmartAllTextView.setText(getString(R.string.alarm_config_string1));
        } else if (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.NVR) {
            mCloudAllLinearLayout.setVisibility(View.GONE);
            mSmartAllLinearLayout.setVisibility(View.VISIBLE);
            mSmartLineView.setVisibility(View.VISIBLE);
            mMotionLinearLayout.setVisibility(View.GONE);
            mPersonLinearLayout.setVisibility(View.VISIBLE);
            mEbikeLinearLayout.setVisibility(View.VISIBLE);
            mHighAllLinearLayout.setVisibility(View.VISIBLE);
            mHighBasicLinearLayout.setVisibility(View.GONE);
            mFinddevpswLinearLayout.setVisibility(View.VISIBLE);
        } else if (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.EBIKE) {
            mCloudAllLinearLayout.setVisibility(View.GONE);
            mSmartAllLinearLayout.setVisibility(View.VISIBLE);
            mSmartLineView.setVisibility(View.VISIBLE);
            mMotionLinearLayout.setVisibility(View.GONE);
            mPersonLinearLayout.setVisibility(View.VISIBLE);
            mEbikeLinearLayout.setVisibility(View.VISIBLE);
            mHighAllLinearLayout.setVisibility(View.VISIBLE);
            mHighBasicLinearLayout.setVisibility(View.GONE);
            mVideohideLinearLayout.setVisibility(View.VISIBLE);
            mVideohideLineView2.setVisibility(View.VISIBLE);
        } else if (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.TRAFFIC) {
            mCloudAllLinearLayout.setVisibility(View.GONE);
            mSmartAllLinearLayout.setVisibility(View.GONE);
            mHighAllLinearLayout.setVisibility(View.VISIBLE);
            mHighBasicLinearLayout.setVisibility(View.VISIBLE);
            mHighLinearLayout.setVisibility(View.GONE);
        } else {
            // IPC and any other device type
            mCloudAllLinearLayout.setVisibility(View.GONE);
            mSmartAllLinearLayout.setVisibility(View.VISIBLE);
            mSmartLineView.setVisibility(View.VISIBLE);
            mMotionLinearLayout.setVisibility(View.GONE);
            mPersonLinearLayout.setVisibility(View.VISIBLE);
            mEbikeLinearLayout.setVisibility(View.VISIBLE);
            mHighAllLinearLayout.setVisibility(View.VISIBLE);
            mHighBasicLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 重置
     */
    private void restoreDefault(DeviceInfoBean deviceInfoBean, int delet) {
        // The delet flag comes from selectSure: 0 restores defaults, 1 deletes an owned device,
        // and 2 deletes it with the init option chosen in the delete dialog.
        if (mPersenter != null) {
            mPersenter.restoreDefault(deviceInfoBean, delet);
        }
    }

    /**
     * 删除分享的设备
     */
    public void deleteSharedDevice() {
        // Used for devices that are not owned (getOwned not 1), for which delete means removing
        // the share.
        mPersenter.deleteSharedDevice(deviceInfoBean);
    }

    /**
     * 删除设备
     *
     * @param bean
     */
    private void deletDevice(DeviceInfoBean bean) {
        // Owned devices are reset for deletion with flag 0. Any other device is unshared.
        if (deviceInfoBean.getOwned() == 1) {
            mPersenter.resetDeviceForDelet(bean.deviceId, 0);
        } else {
            deleteSharedDevice();
        }
    }

    public void getChannelInfo() {
        if (mPersenter != null) {
            mPersenter.getChannelInfo(deviceInfoBean.getDeviceId());
        }
    }

    /**
     * Single-device form of getNVRPersonBean: Ch 1 and frmVideoPersonPara sent directly.
     */
    public void getChannelPersonBean() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);//0查询 1设置
            map.put("Dev", 1);
            map.put("Ch", 1);
            AlarmMessageBean bean = new AlarmMessageBean();
            map.put("Data", bean);
            String mes = gson.toJson(map);
            mPersenter.getDevicePerson(deviceInfoBean.getDeviceId(), "frmVideoPersonPara", mes, mes.length());
        }

    }

    /**
     * Person link replies (65794 and 65795) reach this screen when it is added.
     */
    public void creatPersonLinkConfigFragment() {
        if (aiPersonLinkConfigFragment == null) {
            aiPersonLinkConfigFragment = new AIPersonLinkConfigFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(aiPersonLinkConfigFragment))) {
            addFragment(aiPersonLinkConfigFragment, R.id.device_set_layout2_fl, "AIPersonLinkConfigFragment");
        }
    }

    /**
     * Registered under the tag ChannelPersonsSet, not its class name.
     */
    private void creatPersonFragment() {
        if (channelPersonsSetFragment == null) {
            channelPersonsSetFragment = new ChannelPersonsSetFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(channelPersonsSetFragment))) {
            addFragment(channelPersonsSetFragment, R.id.device_set_layout2_fl, "ChannelPersonsSet");
        }
    }

    private void creatNVRPersonFragment() {
        if (aiPersonSet4NVRFragment == null) {
            aiPersonSet4NVRFragment = new AIPersonSet4NVRFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(aiPersonSet4NVRFragment))) {
            addFragment(aiPersonSet4NVRFragment, R.id.device_set_layout2_fl, "AIPersonSet4NVRFragment");
        }
    }

    private void creatNVREbikeFragment() {
        if (aiEbikeSet4NVRFragment == null) {
            aiEbikeSet4NVRFragment = new AIEbikeSet4NVRFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(aiEbikeSet4NVRFragment))) {
            addFragment(aiEbikeSet4NVRFragment, R.id.device_set_layout2_fl, "AIEbikeSet4NVRFragment");
        }
    }

    /**
     * Child info replies come in as 65686 and are passed on to this screen as 65687 with the
     * result in arg1.
     */
    public void creatChildFragment() {
        if (channelChildInfoNVRFragment == null) {
            channelChildInfoNVRFragment = new ChannelChildInfoNVRFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(channelChildInfoNVRFragment))) {
            addFragment(channelChildInfoNVRFragment, R.id.device_set_layout2_fl, "ChannelChildInfoNVRFragment");
        }
    }

    public List<DeviceInfoBean> getDeviceChildList() {
        return mDeviceChildList;
    }

    /**
     * Returns the cached info of the child at the given index; requests it when not cached yet.
     */
    public NVRChildDeviceInfoBean getNVRChildDeviceInfo(int index) {
        // Channels are 1-based. For example, index 0 reads channel 1 from the presenter cache. On
        // a miss, a fetch is started only when the index is inside the child list, and null is
        // still returned, so callers must ask again after the reply arrives. With an empty list,
        // index 0 fails the size check (0 <= -1) and nothing is fetched.
        int channel = index + 1;
        NVRChildDeviceInfoBean childDeviceInfo = mPersenter.getNVRChildDeviceInfo(channel);
        if (childDeviceInfo == null && index <= getDeviceChildList().size() - 1) {
            mPersenter.getNVRChildDeviceInfo(getDeviceChildList().get(index), channel);
        }
        return childDeviceInfo;
    }

    /**
     * The device is handed over before adding, as for the other screens that read it.
     */
    public void creatSetPushTimeFragment() {
        if (mDeviceSetPushTimeFragment == null) {
            mDeviceSetPushTimeFragment = new DeviceSetPushTimeFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(mDeviceSetPushTimeFragment))) {
            mDeviceSetPushTimeFragment.setDeviceInfoBean(deviceInfoBean);
            addFragment(mDeviceSetPushTimeFragment, R.id.device_set_layout2_fl, "DeviceSetPushTimeFragment");
        }
    }

    private void creatEbikeFragment() {
        if (aiEbikeSetFragment == null) {
            aiEbikeSetFragment = new AIEbikeSetFragment();
        }
        if (!(FragmentCheckUtil.fragmentIsAdd(aiEbikeSetFragment))) {
            addFragment(aiEbikeSetFragment, R.id.device_set_layout2_fl, "AIEbikeSetFragment");
        }
    }

    /**
     * Called by the base class to build the presenter that every request here uses.
     */
    @Override
    public DeviceSetFragmentPersenter creatPersenter() {
        return new DeviceSetFragmentPersenter();
    }

    public void getNetCardInfo() {
        if (mPersenter != null) {
            mPersenter.getNetCardInfo(deviceInfoBean.getDeviceId());
        }
    }

    /**
     * The overload with a password passes it to the presenter along with the device id.
     */
    public void getNetCardInfo(String password) {
        if (mPersenter != null) {
            mPersenter.getNetCardInfo(password, deviceInfoBean.getDeviceId());
        }
    }

    /**
     * Reboot is sent as frmDeviceReboot with Type 0 and an empty AlarmMessageBean as Data.
     */
    public void deviceReboot() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);//0查询 1设置 2清除
            map.put("Dev", 1);
            map.put("Ch", 1);
            AlarmMessageBean messageBean = new AlarmMessageBean();
            map.put("Data", messageBean);
            String mes = gson.toJson(map);
            mPersenter.deviceReboot(deviceInfoBean.getDeviceId(), "frmDeviceReboot", mes, mes.length());
        }
    }

    /**
     * Handles one progress reply. Each path that returns without calling delayToSend ends the
     * polling.
     */
    private void creatUpdataFirmwareUpgradeFragment(FirmwareUpgradeProgressBean bean) {
        // A non-zero result code ends the upgrade: pending polls are cancelled and the dialog is
        // closed.
        if (bean.getResultCode() != 0) {
            mUpdataFirmwareHandler.removeCallbacksAndMessages(null);
            if (firmwareUpgradeDialogFragment != null) {
                firmwareUpgradeDialogFragment.dismissAllowingStateLoss();
                firmwareUpgradeDialogFragment = null;
            }
            return;
        }
        Log.e("DeviceSetFragment", "firmwareUpgradeProgressBean=" + bean.getStatus() + "*" + bean.getProgress());
        // Statuses 0, 3, 4 and 5 only retitle the dialog with the reported progress. Any status
        // not listed falls to default and stops polling.
        switch (bean.getStatus()) {
            case 0:
                if (firmwareUpgradeDialogFragment != null) {
                    firmwareUpgradeDialogFragment.setTitleProgress(AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_up_prepare), bean.getProgress());
                } else {
                    return;
                }
                break;
            case 3:
                //检查升级包中
                if (firmwareUpgradeDialogFragment != null) {
                    firmwareUpgradeDialogFragment.setTitleProgress(AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_up_check), bean.getProgress());
                } else {
                    return;
                }
                break;
            case 4:
                //下载升级包
                if (firmwareUpgradeDialogFragment != null) {
                    firmwareUpgradeDialogFragment.setTitleProgress(AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_dowloading), bean.getProgress());
                } else {
                    return;
                }
                break;
            case 5:
                //校验md5
                if (firmwareUpgradeDialogFragment != null) {
                    firmwareUpgradeDialogFragment.setTitleProgress(AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_up_check_md5), bean.getProgress());
                } else {
                    return;
                }
                break;
            // Statuses 6 and 7 both count as installing. At progress 100 or more the upgrade is
            // complete: polls are cancelled, the dialog is closed, a done toast is shown and the
            // upgrade flag on the property bean is cleared.
            case 6:
            case 7:
                if (firmwareUpgradeDialogFragment != null) {
                    if (bean.getProgress() >= 100) {
                        mUpdataFirmwareHandler.removeCallbacksAndMessages(null);
                        firmwareUpgradeDialogFragment.dismissAllowingStateLoss();
                        firmwareUpgradeDialogFragment = null;
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.firmware_upgrade_up_over));
                        if (deviceInfoBean.getmDevicePropertyBean() != null) {
                            deviceInfoBean.getmDevicePropertyBean().setUpgradeStatus(false);
                        }
                        return;
                    } else {
                        //升级设备中
                        firmwareUpgradeDialogFragment.setTitleProgress(AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_uping), bean.getProgress());
                    }
                } else {
                    return;
                }

                break;
            default:
                return;
        }
        // Only a reply that updated a live dialog schedules the next poll, three seconds later.
        delayToSend();
    }

    /**
     * Counts failed progress replies in a row. It is reset by any successful reply and by
     * initCreat.
     */
    int deviceFirmwareUpgradeProgressFailCount = 0;

    /**
     * Queues message 0 on mUpdataFirmwareHandler after 3000 ms. The handler answers any message by
     * asking for progress, so each call yields one poll.
     */
    void delayToSend() {
        mUpdataFirmwareHandler.sendEmptyMessageDelayed(0, 3 * 1000);
    }

    /**
     * Starts one progress request. Its reply arrives as 65637.
     */
    private void deviceFirmwareUpgradeProgress(DeviceInfoBean deviceInfoBean) {
        mPersenter.deviceFirmwareUpgradeProgress(deviceInfoBean.deviceId);
    }

    /**
     * 发送请求check
     */
    public void deviceFirmwareUpgradeCheck(DeviceInfoBean deviceInfoBean, String version, String buildDate, int fileSize, String md5, String url) {
        // Asks the device to check the upgrade package. The reply comes back as 65636.
        mPersenter.deviceFirmwareUpgradeCheck(deviceInfoBean.deviceId, version, buildDate, fileSize, md5, url);
    }

    /**
     * 发送请求
     */
    public void deviceFirmwareUpgradeRequest() {
        // Reads the property bean without a null check, so it must be loaded first; the update row
        // does this by calling getDeviceProperty before this runs.
        String vendor = deviceInfoBean.getmDevicePropertyBean().getVendor();
        String serialNo = deviceInfoBean.getmDevicePropertyBean().getSerialNo();
        String devVersion = deviceInfoBean.getmDevicePropertyBean().getDevVersion();
        String buildDate = deviceInfoBean.getmDevicePropertyBean().getBuildDate();
        String language = LanguageUtil.getLanguageToCN_EN();
        // Any empty field means the device cannot be matched to an upgrade, and the user is told
        // the feature is not supported.
        if (TextUtils.isEmpty(vendor)
                || TextUtils.isEmpty(serialNo)
                || TextUtils.isEmpty(devVersion)
                || TextUtils.isEmpty(buildDate)

        ) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.not_support_this_feature));
            return;
        }
        mPersenter.deviceFirmwareUpgradeRequest(vendor, serialNo, devVersion, buildDate, language);
    }

    @Override
    public void onFastClick(View view) {

    }

    /**
     * Called about every three seconds from the poll thread started in case 69888, not on the UI
     * thread.
     */
    private void testUpadata() {
        mPersenter.testGetDeviceBaseInfo(deviceInfoBean.getDeviceId());
    }

    /**
     * Sleep time in milliseconds between base info polls in case 69888.
     */
    int deviceFirmwareUpgradeProgressSleepTime = 3 * 1000;
    /**
     * Set when the poll thread is started so that case 69888 starts only one. onDestroyView clears
     * it.
     */
    boolean thflag = false;
    Thread mPollThread;

    /**
     * Sets up the title and click listeners, then applies showView and loads the child list. It
     * resets the upgrade dialog field and the fail counter so that state from an earlier view is
     * not reused. Finally it asks for the device ability, which onSingleClick needs before most
     * rows open.
     */
    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        deviceSetLayoutTitle.setTitleColor(R.color.font_base_color);
        deviceSetLayoutTitle.setLayoutBg(R.color.white);
        deviceSetLayoutTitle.initTitleView(R.mipmap.arrow_left,
                mActivity.getResources().getString(R.string.device_setting), this);
        firmwareUpgradeDialogFragment = null;
        deviceSetLayoutDeletDevice.setOnClickListener(this);
        mCloudAllLinearLayout.setOnClickListener(this);
        mCloudLinearLayout.setOnClickListener(this);
        mBasicAllLinearLayout.setOnClickListener(this);
        mInfoLinearLayout.setOnClickListener(this);
        mElsenameLinearLayout.setOnClickListener(this);
        mTimesetLinearLayout.setOnClickListener(this);
        mPushsetLinearLayout.setOnClickListener(this);
        mPushtimeLinearLayout.setOnClickListener(this);
        mSmartAllLinearLayout.setOnClickListener(this);
        mSmartLineView.setOnClickListener(this);
        mMotionLinearLayout.setOnClickListener(this);
        mPersonLinearLayout.setOnClickListener(this);
        mEbikeLinearLayout.setOnClickListener(this);
        mHighAllLinearLayout.setOnClickListener(this);
        mHighBasicLinearLayout.setOnClickListener(this);
        mDefaultLinearLayout.setOnClickListener(this);
        mRebootLinearLayout.setOnClickListener(this);
        mUpdateLinearLayout.setOnClickListener(this);
        mHighLinearLayout.setOnClickListener(this);
        deviceFirmwareUpgradeProgressFailCount = 0;
        mFinddevpswLinearLayout.setOnClickListener(this);
        mVideohideLinearLayout.setOnClickListener(this);
        showView();
        mDeviceChildList = DeviceListController.getInstance().getDeviceChild(deviceInfoBean.getDeviceId());
        if (mDeviceChildList == null) {
            mDeviceChildList = new ArrayList<>();
        }
        // onSingleClick refuses most rows until this ability reply has arrived, and asks again if
        // it is still missing.
        if (mPersenter != null) {
            mPersenter.getDiveceAbility(deviceInfoBean.getDeviceId());
        }
    }

    public void getBaseInfoBean() {
        if (mPersenter != null) {
            mPersenter.getDeviceBaseInfo(deviceInfoBean.getDeviceId());
        }
    }

    /**
     * The code rides in arg1, and handleMessage cases 65592 and 65593 pass it to the activity's
     * load dialog calls, which tells apart which loading dialog to open or close.
     */
    public void dissProgressBar(int code) {
        if (mPersenter != null) {
            mPersenter.MessageToView(Message.obtain(null, 65593, code, 0));
        }
    }

    public void showProgressBar(int code) {
        if (mPersenter != null) {
            mPersenter.MessageToView(Message.obtain(null, 65592, code, 0));
        }
    }

    /**
     * Shown only while the anchor is attached to a window, since showAtLocation needs a window
     * token from the anchor view.
     */
    public void showTextWindow(View v) {

        if (v != null && v.isAttachedToWindow()) {
            mTextWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * The popup is sized from the screen. For example, a 1080 by 2400 screen gives width 1080*3/4
     * = 810 and height 2400*7/24 = 700 pixels.
     */
    public void initTextWindow(Context context, String info, String tvInfo) {

        View view = ((LayoutInflater) AApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pup_showinfo, null);
        int h = ScreenUtil.getSrceenHeightv2(context);
        int w = ScreenUtil.getSrceenWidth(context);
        int height = h * 7 / 24;
        int width = w * 3 / 4;

        mTextWindow = new PopupWindow(view, width, height);

        // Focusable and outside-touchable, so a tap outside or the back key closes it. Tapping its
        // root layout also closes it.
        mTextWindow.setFocusable(true);
        mTextWindow.setOutsideTouchable(true);

        TextView tv1 = (TextView) view.findViewById(R.id.pup_showinfo_tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.pup_showinfo_tv2);
        tv1.setText(info);
        tv2.setText(tvInfo);

        RelativeLayout rl1 = (RelativeLayout) view.findViewById(R.id.pup_showinfo_rl);

        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTextWindow.dismiss();
            }
        });

    }

    public boolean isNetworkConnected(Context context) {
        return NetWorkUtils.isNetworkConnected(context);
    }

    public void getNetCardCollection() {
        mPersenter.getNetCardCollection(getDeviceInfoBean().getDeviceId());
    }

    /**
     * nvrtype goes into AlarmTimeType and type into DetectLinkType. Ch stays 1, and channel is
     * passed to the presenter outside the JSON.
     */
    public void getAlarmLink(int type, int nvrtype, int channel) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            DetectLinkBean.DataBean bean = new DetectLinkBean.DataBean();
            bean.setDetectLinkType(type);
            bean.setAlarmTimeType(nvrtype);
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 0);//0查询 1设置
            map.put("Dev", 1);
            map.put("Ch", 1);
            map.put("Data", bean);
            String mes = gson.toJson(map);
            Log.e("wy", "getAlarmLink=====" + mes);
            mPersenter.getAlarmLink(deviceInfoBean.getDeviceId(), "frmDetectLinkPara", mes, mes.length(), channel);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_layout2;
    }

    /**
     * Delete, info and find password are handled first and skip the offline and ability checks.
     * Every other row needs a device whose status is not 3 and an ability bean from the presenter.
     */
    @Override
    public void onSingleClick(View view) {
        int id = view.getId();
        if (id == R.id.device_set_layout2_delet_device) {
            String str = mActivity.getResources().getString(R.string.is_delet_device);
            // Owned MINIONS or MINIONS_4G devices with devicecloud 1 and devicepaytype 3 get
            // device_set2_string9 in place of the plain delete question.
            if ((DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS
                    || DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS_4G) && deviceInfoBean.getOwned() == 1
                    && deviceInfoBean.getDevicecloud() == 1
                    && deviceInfoBean.getDevicepaytype() == 3) {
                str = mActivity.getResources().getString(R.string.device_set2_string9);
            }
            CreatDialog(id, str);
        } else if (id == R.id.device_set_layout2_info) {
            creatShowBaseInfo();
        } else if (id == R.id.device_set_layout2_find_devpsw) {
            if (deviceInfoBean.getOwned() == 1) {
                //查看设备密码
                startQRCode();
            } else {
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.no_have_this_right));
            }
        } else {
            if (deviceInfoBean.getStatus() == 3) {
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_offline));
                return;
            }
            // With no ability yet, the tap is refused and the ability is requested again, so a
            // second tap can succeed once the reply arrives.
            if (mPersenter.getDeviceAbilityBean() == null) {
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_ability_error_reacquire));
                if (mPersenter != null) {
                    mPersenter.getDiveceAbility(deviceInfoBean.getDeviceId());
                }
                return;
            }
            switch (view.getId()) {
                case R.id.device_set_layout2_cloud:
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_forward_to));
                    break;
                case R.id.device_set_layout2_elsename:
                    //编辑设备名
                    creatShowEditName(deviceInfoBean);
                    break;
                case R.id.device_set_layout2_pushset:
                    //创建消息推送
                    creatDevicePushSetFragment(deviceInfoBean);
                    break;
                case R.id.device_set_layout2_pushtime:
                    //推送生效时间段
                    if (!checkIsOwn(4)) {
                        return;
                    }
                    creatSetPushTimeFragment();
                    break;
                case R.id.device_set_layout2_timeset:
                    //日期和时间
                    if (!checkIsOwn(3)) {
                        return;
                    }
                    creatDeviceTimeAndDstSetFragment();

                    break;
                case R.id.device_set_layout2_motion_ly:
                    //移动侦测
                    ShareRuleHasPowerBean shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(deviceInfoBean);
                    // Owners always pass. A shared user passes only with a share rule whose
                    // hasAIConfiguration result is 0 or below and whose rule time is currently
                    // valid.
                    if (deviceInfoBean.getOwned() == 1 || (shareRuleHasPowerBean != null && ShareWeekAndContentUtils.hasAIConfiguration(shareRuleHasPowerBean.power) <= 0 && TimeZoneUtil.checkRuleTime(shareRuleHasPowerBean.rule))) {
                        creatAlarmConfigFragment();
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                    }

                    break;
                case R.id.device_set_layout2_ebike_ly:
                    //电动车配置
                    ShareRuleHasPowerBean ebikePowerBean = DeviceListController.getInstance().getShareRule(deviceInfoBean);
                    // The same rule as the motion row, written as the refusal case: not owned, and
                    // no rule, an AI power value above 0, or a rule time that has expired.
                    if (deviceInfoBean.getOwned() != 1 && (ebikePowerBean == null || ShareWeekAndContentUtils.hasAIConfiguration(ebikePowerBean.power) > 0 || !TimeZoneUtil.checkRuleTime(ebikePowerBean.rule))) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                        break;
                    }
                    List<String> ebikeAbilityList = null;
                    boolean ebikeHas = false;
                    // The device must list EBike among its smart abilities. A missing property
                    // bean or list counts as no support.
                    if (deviceInfoBean.getmDevicePropertyBean() != null) {
                        ebikeAbilityList = deviceInfoBean.getmDevicePropertyBean().getSmartAbilityList();
                    }
                    if (ebikeAbilityList != null) {
                        for (int i = 0; i < ebikeAbilityList.size(); i++) {
                            if (ebikeAbilityList.get(i).equals("EBike")) {
                                ebikeHas = true;
                                break;
                            }
                        }
                    }
                    if (!ebikeHas) {
                        String info = getString(R.string.smart_ipc_not_support) + getString(R.string.voice_string19);
                        ToastUtils.getToastUtils().showToast(mActivity, info);
                        break;
                    }
                    // deviceType 1 opens the single-device ebike screen. Any other type opens the
                    // NVR screen.
                    if (deviceInfoBean.getDeviceType() == 1) {
                        creatEbikeFragment();
                    } else {
                        creatNVREbikeFragment();
                    }
                    break;
                case R.id.device_set_layout2_person_ly:
                    //人员配置
                    ShareRuleHasPowerBean personPowerBean = DeviceListController.getInstance().getShareRule(deviceInfoBean);
                    if (deviceInfoBean.getOwned() == 1 || (personPowerBean != null && ShareWeekAndContentUtils.hasAIConfiguration(personPowerBean.power) <= 0 && TimeZoneUtil.checkRuleTime(personPowerBean.rule))) {
                        List<String> personAbilityList = null;
                        boolean personHas = false;
                        if (deviceInfoBean.getmDevicePropertyBean() != null) {
                            personAbilityList = deviceInfoBean.getmDevicePropertyBean().getSmartAbilityList();
                        }
                        if (personAbilityList != null) {
                            for (int i = 0; i < personAbilityList.size(); i++) {
                                // Either DetectPerson or Humanoid in the ability list enables
                                // person settings.
                                if (personAbilityList.get(i).equals("DetectPerson") || personAbilityList.get(i).equals("Humanoid")) {
                                    personHas = true;
                                    break;
                                }
                            }
                        }
                        if (!personHas) {
                            String info = getString(R.string.smart_ipc_not_support) + getString(R.string.voice_string17);
                            ToastUtils.getToastUtils().showToast(mActivity, info);
                            break;
                        }
                        // Single devices of EBIKE type use the video person screen, other single
                        // devices use the channel person screen, and any other deviceType uses the
                        // NVR person screen.
                        if (deviceInfoBean.getDeviceType() == 1) {
                            if (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.EBIKE) {
                                creatAIVideoPersonFragment();
                            } else {
                                creatPersonFragment();
                            }
                        } else {
                            creatNVRPersonFragment();
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                    }
                    break;

                case R.id.device_set_layout2_videohide_ly:
                    //视频遮挡
                    ShareRuleHasPowerBean videohidePowerBean = DeviceListController.getInstance().getShareRule(deviceInfoBean);
                    // Same share rule test as the ebike row. There is no ability check for video
                    // hide.
                    if (deviceInfoBean.getOwned() != 1 && (videohidePowerBean == null || ShareWeekAndContentUtils.hasAIConfiguration(videohidePowerBean.power) > 0 || !TimeZoneUtil.checkRuleTime(videohidePowerBean.rule))) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                        break;
                    }
                    creatAIVideoHideFragment();
                    break;
                case R.id.device_set_layout2_high_ly:
                    //高级配置
                    creatHighFragment();
                    break;
                // Restore defaults needs the device-set share power, an ability bean, and
                // isHasResetDefault before the confirm dialog opens.
                case R.id.device_set_layout2_defalt_ly:
                    //restoreDefault
                    if (!checkIsOwn(5)) {
                        return;
                    }
                    if (mPersenter.getDeviceAbilityBean() == null) {
                        // Tells apart an ability request still running from one that has ended
                        // without a result.
                        if (mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                        }
                        return;
                    }
                    if (!mPersenter.getDeviceAbilityBean().isHasResetDefault()) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                        return;
                    }
                    CreatDialog(id, mActivity.getResources().getString(R.string.is_restore_default_device));
                    break;
                case R.id.device_set_layout2_reboot_ly:
                    //reset
                    if (!checkIsOwn(5)) {
                        return;
                    }
                    if (mPersenter.getDeviceAbilityBean() == null) {
                        if (mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                        }
                        return;
                    }
                    // The reboot row needs isHasReboot. The dialog's confirm then calls
                    // resetDevice through selectSure.
                    if (!mPersenter.getDeviceAbilityBean().isHasReboot()) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                        return;
                    }
                    CreatDialog(id, mActivity.getResources().getString(R.string.is_reset_device));
                    break;
                case R.id.device_set_layout2_update_ly:
                    //update firmware
                    if (!checkIsOwn(5)) {
                        return;
                    }
                    if (mPersenter.getDeviceAbilityBean() == null) {
                        if (mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                        }
                        return;
                    }
                    if (!mPersenter.getDeviceAbilityBean().isHasUpdateFirmware()) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                        return;
                    }
                    // Starts the upgrade chain. The property reply is handled as 65568, which
                    // checks the LTE signal before asking for an upgrade.
                    mPersenter.getDeviceProperty(deviceInfoBean.getDeviceId());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * When flagLeftClick returns false, the title back arrow acts as the activity back key.
     */
    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    /**
     * A child screen in the container may handle back itself. Otherwise it is removed and true is
     * returned. With no child screen, false lets the host handle back.
     */
    @Override
    public boolean onBackPressed() {
        Fragment fragment = getFragment(R.id.device_set_layout2_fl);
        if (null != fragment) {
            if (((BaseFragment) fragment).onBackPressed()) {
                return true;
            }
            removeFragment(R.id.device_set_layout2_fl);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Set by the opener. onDestroyView uses it to pick the status bar color to restore: 1 gives
     * base_blue, 2 gives white, and any other value leaves it unchanged.
     */
    public int from = 0;

    public void setFrom(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }

    /**
     * Interrupting the poll thread breaks its sleep and ends its loop. thflag is reset so that a
     * later 69888 on a new view can start polling again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPollThread != null) {
            mPollThread.interrupt();
            mPollThread = null;
        }
        thflag = false;
        if (from == 1) {
            ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        } else if (from == 2) {
            ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        }
    }

    /**
     * Called with the type given to CreatDialog once the user confirms.
     */
    public void selectSure(int type) {
        switch (type) {
            case R.id.device_set_layout2_delet_device:
                if (deviceInfoBean.getOwned() == 1) {
                    restoreDefault(deviceInfoBean, 1);
                } else {
                    deleteSharedDevice();
                }
                break;
            case R.id.device_set_layout2_reboot_ly:
                resetDevice(deviceInfoBean);
                break;
            case R.id.device_set_layout2_defalt_ly:
                restoreDefault(deviceInfoBean, 0);
                break;
            // 65568 is the type of the low-signal confirm dialog from handleMessage, so confirming
            // there goes on with the upgrade request.
            case 65568:
                deviceFirmwareUpgradeRequest();
                break;
        }
    }

    /**
     * Variant used by the delete dialog with an extra choice. Only owned devices act here: flag 2
     * when the init option is chosen, else 1.
     */
    public void selectSure(int type, boolean isRestoreDefaultInitDevice) {
        switch (type) {
            case R.id.device_set_layout2_delet_device:
                if (deviceInfoBean.getOwned() == 1) {
                    if (isRestoreDefaultInitDevice) {
                        restoreDefault(deviceInfoBean, 2);
                    } else {
                        restoreDefault(deviceInfoBean, 1);
                    }
                }
                break;
        }
    }

    /**
     * Type 583 carries a traffic threshold typed by the user.
     */
    public void selectSureSetEdit(String edit, int type) {
        switch (type) {
            case 583:
                try {
                    int threshold = Integer.parseInt(edit);
                    // Valid values are 1 to 60000. For example, "0", "60001" or "abc" (which
                    // throws NumberFormatException) all show range_traffic_threshold, while "500"
                    // is sent.
                    if (threshold <= 60 * 1000 && threshold > 0) {
                        mPersenter.setFlowThreshold(deviceInfoBean.getDeviceId(), threshold);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.range_traffic_threshold));
                    }
                } catch (Exception e) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.range_traffic_threshold));
                }
                break;
        }
    }

    /**
     * Created on the thread that builds the fragment. Every message, whatever its what, triggers
     * one progress request, and removeCallbacksAndMessages(null) cancels any poll still queued.
     */
    Handler mUpdataFirmwareHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            deviceFirmwareUpgradeProgress(deviceInfoBean);
        }
    };

    /**
     * Shows a please-wait toast on every key event and consumes the first press of back (repeat
     * count 0). Other keys and repeats are not consumed.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            ToastUtils.getToastUtils().showToast(mActivity, AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_waiting));
            // 拦截返回键
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * If checkAppPermission returns false, no scan starts. DefinedActivity is started for result
     * with request code 11005, the code handleMessage reads the scan from.
     */
    private void startQRCode() {
        //判断权限
        if (((HomeAcitivty) mActivity).checkAppPermission(true, "android.permission.CAMERA")) {
            Intent intent = new Intent(mActivity, DefinedActivity.class);
            intent.putExtra("requestCode", 11005);
            mActivity.startActivityForResult(intent, 11005);
        }
    }

    /**
     * Owners always pass. For shared users, type 3 checks the time power, 4 the push power and 5
     * the device-set power; a power value above 0, a missing rule or an expired rule time refuses
     * with a toast. Any other type passes.
     */
    private boolean checkIsOwn(int type) {
        ShareRuleHasPowerBean bean = DeviceListController.getInstance().getShareRule(deviceInfoBean);
        if (type == 3) {
            if (deviceInfoBean.getOwned() != 1 && (bean == null || ShareWeekAndContentUtils.hasTimeSet(bean.power) > 0 || !TimeZoneUtil.checkRuleTime(bean.rule))) {
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                return false;
            }
        } else if (type == 4) {
            if (deviceInfoBean.getOwned() != 1 && (bean == null || ShareWeekAndContentUtils.hasPushAlarm(bean.power) > 0 || !TimeZoneUtil.checkRuleTime(bean.rule))) {
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                return false;
            }
        } else if (type == 5) {
            if (deviceInfoBean.getOwned() != 1 && (bean == null || ShareWeekAndContentUtils.hasDeviceSet(bean.power) > 0 || !TimeZoneUtil.checkRuleTime(bean.rule))) {
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                return false;
            }
        }
        return true;
    }

    /**
     * Routes presenter replies by msg.what. Most cases treat arg1 == 0 as success and pass a new
     * Message to a child screen only if that screen is added. It returns false on every path.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 6205 shows the offline toast and also drops any upgrade dialog and load dialog, so
            // the screen does not stay waiting.
            case 6205:
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_offline));
                if (firmwareUpgradeDialogFragment != null) {
                    firmwareUpgradeDialogFragment.dismissAllowingStateLoss();
                    firmwareUpgradeDialogFragment = null;
                }
                ((HomeAcitivty) mActivity).cancleLoadDialog();
                break;
            // The scanner returns an Intent in msg.obj, and the text is read from its QRScanResult
            // extra. Only QUERY_DEVICE_PASSWORD codes are acted on; other known kinds just tell
            // the user what was scanned.
            case 11005: {
                Bundle extras = ((Intent) msg.obj).getExtras();
                String resultString = extras.getString("QRScanResult");
                //解析二维码
                DeviceQrUtil2.QRType qrType = DeviceQrUtil2.parseQRtype(resultString);
                switch (qrType) {
                    case USER_INFO_QR:
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_user_qr_code), 5000);
                        break;
                    case SHARE_QR:
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_sharing_device), 5000);
                        break;
                    case DEVICE_SERIAL_NUMBER_QR:
                    case DEVICE_SERIAL_NUMBER_QR_HAS_TAG:
                    case DEVICE_ACTIVATED_QR:
                    case DEVICE_NO_ACTIVATED_QR:
                    case DEVICE_ACTIVATED_QR_IOT:
                    case SERIAL_NUMBER_HAS_PK_DN:
                    case SERIAL_NUMBER_ERROR_HAS_PK_DN:
                    case SERIAL_NUMBER_ERROR:
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_device_qr_code), 5000);
                        break;
                    // The QR text is parsed as FindDevPwd JSON. A parse error, or a non-numeric
                    // test_self value in Integer.valueOf, lands in the catch and shows
                    // parse_qr_error.
                    case QUERY_DEVICE_PASSWORD:
                        String password = "";
                        String phone = "";
                        String email = "";
                        int model = 0;
                        String EncryptionPsw_self = "";
                        String command = "1";
                        String sn = "";
                        //查询设备密码
                        try {
                            if (!TextUtils.isEmpty(resultString)) {
                                Gson gson = new Gson();
                                FindDevPwd findDevPwd = gson.fromJson(resultString, FindDevPwd.class);
                                if (findDevPwd != null) {
                                    if (!TextUtils.isEmpty(findDevPwd.getTemp_password())) {
                                        password = Utils.decodePwd(findDevPwd.getTemp_password());
                                    }
                                    if (findDevPwd.getModel() != null) {
                                        model = findDevPwd.getModel();
                                    }
                                    if (!TextUtils.isEmpty(findDevPwd.getSn())) {
                                        sn = findDevPwd.getSn().trim();
                                    }
                                    // A serial number in the code that differs from this device's
                                    // stops here with device_set2_string13, so a code for another
                                    // device is never used.
                                    if (deviceInfoBean != null && deviceInfoBean.getmDevicePropertyBean() != null
                                            && !TextUtils.isEmpty(sn)
                                            && (!sn.equals(deviceInfoBean.getmDevicePropertyBean().getSerialNo()))) {
                                        ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_set2_string13));
                                        return false;
                                    }
                                    // Model 1 shows the decoded password in the popup at once and
                                    // sends nothing. Because the window was just rebuilt it is not
                                    // showing yet, so the show branch runs.
                                    if (model == 1) {
                                        if (mTextWindow != null) {
                                            mTextWindow.dismiss();
                                        }
                                        initTextWindow(AApplication.getInstance(), "", password);
                                        if (!mTextWindow.isShowing()) {
                                            showTextWindow(deviceSetLayoutTitle);
                                        } else {
                                            mTextWindow.dismiss();
                                        }
                                        return false;
                                    }
                                    if (!TextUtils.isEmpty(findDevPwd.getPhone())) {
                                        phone = findDevPwd.getPhone();
                                    }
                                    if (!TextUtils.isEmpty(findDevPwd.getEmail())) {
                                        email = Utils.decodePwd(findDevPwd.getEmail());
                                    }
                                    // Other models need a phone or an email to send the password
                                    // to. With neither, the user is asked for an email.
                                    if ((TextUtils.isEmpty(phone) && TextUtils.isEmpty(email))) {
                                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.tool_please_input_email));
                                        return false;
                                    }
                                    if (!TextUtils.isEmpty(findDevPwd.getTest_self())) {
                                        command = findDevPwd.getTest_self();
                                    }
                                    // command defaults to "1" unless test_self is given, and is
                                    // parsed into the auth type passed to findDevicePsw with the
                                    // encoded password.
                                    EncryptionPsw_self = AndroidDes3Util.encode2(password);
                                    int authType = Integer.valueOf(command);
                                    if (mPersenter != null) {
                                        mPersenter.findDevicePsw(email, phone, authType, EncryptionPsw_self);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.parse_qr_error));
                        }
                        break;
                    case DO_NOT_KNOW_QR:
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                        break;
                    default:
                        break;
                }
                break;
            }
            // Only a successful reply is passed on to the time screen, and only the result code
            // goes with it.
            case 20557:
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(mDeviceTimeAndDstSetFragment)) {
                    mDeviceTimeAndDstSetFragment.handleMessage(Message.obtain(null, 20557, msg.arg1, 0));
                }
                break;
            case 65545:
                if (msg.arg1 == 0) {
                    DeviceListController.getInstance().notifyUpdataDeviceList();
                }
                break;
            // On success the device screen is removed from the home container, so the user returns
            // to the list.
            case 65546:
                if (msg.arg1 == 0) {
                    ((HomeAcitivty) mActivity).removeListFragment2(R.id.home, 2);
                }
                break;
            // Any 65550 reply makes the push settings screen handle 69640, whatever arg1 holds.
            case 65550:
                if (FragmentCheckUtil.fragmentIsAdd(mDevicePushSetFragment)) {
                    mDevicePushSetFragment.handleMessage(Message.obtain(null, 69640));
                }
                break;
            // A successful property reply is checked for a weak LTE link. Any other reply goes
            // straight to the upgrade request.
            case 65568:
                if (msg.arg1 == 0) {
                    try {
                        DevicePropertyBean propertyBean = (DevicePropertyBean) msg.obj;
                        // The warning applies when there is a CCID, the net type is 3 and the
                        // signal is below 50. For example, a signal of 30 closes the loading
                        // dialog and asks for confirmation with "%s" replaced by 30; a signal of
                        // 50 or more sends the request at once.
                        if (!TextUtils.isEmpty(propertyBean.getNetLteConfigBean().getCCID())
                                && propertyBean.getNetDefaultConfigBean().getNetType() == 3
                                && propertyBean.getNetLteConfigBean().getSignalStrength() < 50) {
                            this.handleMessage(Message.obtain(null, 65593, 65568, 0));
                            CreatDialog(65568,
                                    mActivity.getResources().getString(R.string.whether_continue_upgrade_firmware).replace("%s", propertyBean.getNetLteConfigBean().getSignalStrength() + ""));
                            break;
                        }
                        deviceFirmwareUpgradeRequest();
                        break;
                    } catch (Exception e) {
                    }
                }
                // Reached when arg1 is not 0, or when the property check threw. The upgrade
                // request is made in both cases.
                deviceFirmwareUpgradeRequest();
                break;
            case 65584:
                if (msg.arg1 == 0) {
                    FragmentCheckUtil.fragmentIsAdd(mDeviceBaseInfoFragment);
                }
                break;
            case 65586:
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(mChannelInfoFragment)) {
                    mChannelInfoFragment.handleMessage(Message.obtain(null, 65587, msg.obj));
                }
                break;
            case 65588:
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(mNetWorkInfoFragment)) {
                    mNetWorkInfoFragment.handleMessage(Message.obtain(null, 65589, msg.obj));
                }
                break;
            // Successful time replies reach the time screen unless arg2 is 2.
            case 65590:
                if (msg.arg1 == 0 && msg.arg2 != 2) {
                    if (FragmentCheckUtil.fragmentIsAdd(mDeviceTimeAndDstSetFragment)) {
                        mDeviceTimeAndDstSetFragment.handleMessage(Message.obtain(null, 65591, msg.obj));
                    }
                }
                break;
            // Opens the activity's loading dialog, keyed by the code in arg1.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
            case 65625:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            // Shows the deleting dialog, keyed by arg1, with the extra true argument.
            case 65624:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.device_deleting), msg.arg1, true);
                break;
            // The upgrade offer. arg1 == 1 means an error text in msg.obj. Upgrade 0 means up to
            // date. Otherwise the offer window is shown with the change log and two notices.
            case 65635: {
                ((HomeAcitivty) mActivity).cancleLoadDialog();
                if (msg.arg1 == 1) {
                    ToastUtils.getToastUtils().showToast(mActivity, msg.obj.toString());
                    break;
                }
                firmwareUpgradeBean = (FirmwareUpgradeBean) msg.obj;
                if (firmwareUpgradeBean != null && firmwareUpgradeBean.getUpgrade() == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.YOU_ARE_UP_TO_DATE));
                    break;
                }
                List<FirmwareUpgradeBean.LogListBean> logList = firmwareUpgradeBean.getLogList();
                // An empty change log gets one placeholder line of level 1, so the window never
                // shows an empty list. A null list is passed as is.
                if (logList != null && logList.size() == 0) {
                    FirmwareUpgradeBean.LogListBean logBean = new FirmwareUpgradeBean.LogListBean();
                    logBean.setLog(AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_log_no));
                    logBean.setLevel(1);
                    logList.add(logBean);
                }
                List<String> noticeList = new ArrayList<>();
                noticeList.add(AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_notice1));
                noticeList.add(AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_notice2));
                // The title shows version and build date joined by an underscore, for example
                // "2.0" and "B7" give "2.0_B7".
                String version = firmwareUpgradeBean.getVersion() + "_" + firmwareUpgradeBean.getBuildDate();
                ShowLoadWindowUtil.showMsgCS_firmware_upgrade(mActivity,
                        AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_title_up), version,
                        logList, noticeList, true, AApplication.getInstance().getResources().getString(R.string.cancle),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShowLoadWindowUtil.dismiss();
                            }
                        }, AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_up),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShowLoadWindowUtil.dismiss();
                                // deviceType 0 first checks disk info, through case 65685, before
                                // the upgrade check. Other types start the check at once with a
                                // progress dialog.
                                if (deviceInfoBean.getDeviceType() == 0) {
                                    getDiskInfoForUpdata();
                                } else {
                                    deviceFirmwareUpgradeCheck(deviceInfoBean, firmwareUpgradeBean.getVersion(),
                                            firmwareUpgradeBean.getBuildDate(), firmwareUpgradeBean.getFileSize(),
                                            firmwareUpgradeBean.getMd5(), firmwareUpgradeBean.getUri());
                                    ShowLoadWindowUtil.showLoadDialogPB(0.5F, mActivity,
                                            AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_checking));
                                }
                            }
                        });
                break;
            }
            // Check result: arg1 == 1 only closes the waiting dialog. Result code 0 opens the
            // progress dialog and sends the first poll. Code 23 says an upgrade is already
            // running. Any other code is shown to the user as an error code.
            case 65636: {
                if (msg.arg1 == 1) {
                    Log.e("DeviceSetFragment", "firmwareUpgradeCheckBean=-1");
                    ShowLoadWindowUtil.dismiss();
                    break;
                }
                ShowLoadWindowUtil.dismiss();
                int resultCode = ((FirmwareUpgradeCheckBean) msg.obj).getResultCode();
                Log.e("DeviceSetFragment", "firmwareUpgradeCheckBean=" + resultCode);
                if (resultCode == 0) {
                    creatFirmwareUpgradeDialogFragment();
                    deviceFirmwareUpgradeProgress(deviceInfoBean);
                } else if (resultCode == 23) {
                    ToastUtils.getToastUtils().showToast(mActivity, AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_uping));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, AApplication.getInstance().getResources().getString(R.string.http_error_code_1001)
                            + AApplication.getInstance().getResources().getString(R.string.error_code)
                            + String.valueOf(resultCode));
                }
                break;
            }
            // Failed progress replies are counted. The 6th failure in a row (count above 5)
            // stops polling and closes the dialog. Any earlier failed reply queues another poll
            // here.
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
                    } else {
                        delayToSend();
                    }
                    break;
                }
                // A good reply resets the fail count before the status is handled.
                deviceFirmwareUpgradeProgressFailCount = 0;
                creatUpdataFirmwareUpgradeFragment((FirmwareUpgradeProgressBean) msg.obj);
                break;
            // Ends with the device screen removed from the home container and the loading dialog
            // closed.
            case 65640:
                ((HomeAcitivty) mActivity).cancleLoadDialog();
                ((HomeAcitivty) mActivity).removeListFragment2(R.id.home, 2);
                break;
            // On success, arg2 == 2 leaves the screen through the activity's back handling.
            // Otherwise the reply goes to the time screen.
            case 65649:
                if (msg.arg1 == 0) {
                    if (msg.arg2 == 2) {
                        mActivity.onBackPressed();
                    } else if (FragmentCheckUtil.fragmentIsAdd(mDeviceTimeAndDstSetFragment)) {
                        mDeviceTimeAndDstSetFragment.handleMessage(Message.obtain(null, 65649, msg.obj));
                    }
                }
                break;
            case 65656:
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(mNetWorkInfoFragment)) {
                    mNetWorkInfoFragment.handleMessage(Message.obtain(null, 65656, msg.obj));
                }
                break;
            // The upgrade check starts only if some disk reports a capacity above 0. For example,
            // capacities [0, 0] show please_check_hard_disk_installed, while [0, 500] start the
            // check. A reply with no disk list does nothing.
            case 65685:
                if (msg.arg1 == 0) {
                    Disk4NVRParam diskParam = (Disk4NVRParam) msg.obj;
                    if (diskParam != null && diskParam.getData() != null && diskParam.getData().getHDInfoList() != null) {
                        List<Disk4NVRParam.DataBean.HDInfoListBean> hdInfoList = diskParam.getData().getHDInfoList();
                        boolean hasDisk = false;
                        for (int i = 0; i < hdInfoList.size(); i++) {
                            if (hdInfoList.get(i).getCapacity() > 0) {
                                hasDisk = true;
                                break;
                            }
                        }
                        if (hasDisk) {
                            deviceFirmwareUpgradeCheck(deviceInfoBean, firmwareUpgradeBean.getVersion(),
                                    firmwareUpgradeBean.getBuildDate(), firmwareUpgradeBean.getFileSize(),
                                    firmwareUpgradeBean.getMd5(), firmwareUpgradeBean.getUri());
                            ShowLoadWindowUtil.showLoadDialogPB(0.5F, mActivity,
                                    AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_checking));
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_check_hard_disk_installed));
                        }
                    }
                }
                break;
            case 65686:
                if (FragmentCheckUtil.fragmentIsAdd(channelChildInfoNVRFragment)) {
                    channelChildInfoNVRFragment.handleMessage(Message.obtain(null, 65687, msg.arg1, 0));
                }
                break;
            case 65688:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mDeviceBaseInfoFragment)) {
                        mDeviceBaseInfoFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0));
                    }
                }
                break;
            // Person settings go to every added person screen. Several may be added at once, so
            // each is checked on its own.
            case 65792:
                if (msg.arg1 == 0) {
                    PersonBean personBean = (PersonBean) msg.obj;
                    if (FragmentCheckUtil.fragmentIsAdd(channelPersonsSetFragment)) {
                        channelPersonsSetFragment.handleMessage(Message.obtain(null, 65792, personBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonSet4NVRFragment)) {
                        aiPersonSet4NVRFragment.handleMessage(Message.obtain(null, 65792, personBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiVideoPersonFragment)) {
                        aiVideoPersonFragment.handleMessage(Message.obtain(null, 65792, personBean));
                    }
                }
                break;
            // Passed on only when the channel person screen is the one shown in the container, not
            // merely added.
            case 65793:
                if (getFragment(R.id.device_set_layout2_fl) instanceof ChannelPersonsSetFragment) {
                    channelPersonsSetFragment.handleMessage(msg);
                }
                break;
            case 65794:
                if (msg.arg1 == 0) {
                    PersonSoundBean soundBean = (PersonSoundBean) msg.obj;
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonLinkConfigFragment)) {
                        aiPersonLinkConfigFragment.handleMessage(Message.obtain(null, 65794, soundBean));
                    }
                }
                break;
            case 65795:
                if (msg.arg1 == 0) {
                    PersonLinkBean linkBean = (PersonLinkBean) msg.obj;
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonLinkConfigFragment)) {
                        aiPersonLinkConfigFragment.handleMessage(Message.obtain(null, 65795, linkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonTheirTimeFragment)) {
                        aiPersonTheirTimeFragment.handleMessage(Message.obtain(null, 65795, linkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonTheirTime4NVRFragment)) {
                        aiPersonTheirTime4NVRFragment.handleMessage(Message.obtain(null, 65795, linkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(channelPersonsSetFragment)) {
                        channelPersonsSetFragment.handleMessage(Message.obtain(null, 65795, linkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonSet4NVRFragment)) {
                        aiPersonSet4NVRFragment.handleMessage(Message.obtain(null, 65795, linkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiVideoPersonFragment)) {
                        aiVideoPersonFragment.handleMessage(Message.obtain(null, 65795, linkBean));
                    }
                }
                break;
            // Text results go only to the person screen now shown in the container. The other
            // added screens are not told.
            case 65796: {
                String result = (String) msg.obj;
                Fragment fragment = getFragment(R.id.device_set_layout2_fl);
                if (fragment instanceof AIPersonTheirTimeFragment) {
                    aiPersonTheirTimeFragment.handleMessage(Message.obtain(null, msg.what, result));
                } else if (fragment instanceof ChannelPersonsSetFragment) {
                    channelPersonsSetFragment.handleMessage(Message.obtain(null, msg.what, result));
                } else if (fragment instanceof AIPersonTheirTime4NVRFragment) {
                    aiPersonTheirTime4NVRFragment.handleMessage(Message.obtain(null, msg.what, result));
                } else if (fragment instanceof AIPersonSet4NVRFragment) {
                    aiPersonSet4NVRFragment.handleMessage(Message.obtain(null, msg.what, result));
                } else if (fragment instanceof AIVideoPersonFragment) {
                    aiVideoPersonFragment.handleMessage(Message.obtain(null, msg.what, result));
                } else if (fragment instanceof AIVideoPersonTheirTimeFragment) {
                    aiVideoPersonTheirTimeFragment.handleMessage(Message.obtain(null, msg.what, result));
                }
                break;
            }
            // Ebike settings go to both the single-device and the NVR ebike screens when added.
            case 65799:
                if (msg.arg1 == 0) {
                    EbikeParam ebikeParam = (EbikeParam) msg.obj;
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSetFragment)) {
                        aiEbikeSetFragment.handleMessage(Message.obtain(null, 65799, ebikeParam));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSet4NVRFragment)) {
                        aiEbikeSet4NVRFragment.handleMessage(Message.obtain(null, 65799, ebikeParam));
                    }
                }
                break;
            case 65800:
                if (getFragment(R.id.device_set_layout2_fl) instanceof AIEbikeSetFragment) {
                    aiEbikeSetFragment.handleMessage(msg);
                }
                break;
            case 65801:
                if (msg.arg1 == 0) {
                    // Ebike link replies reach the two time screens and the two ebike settings
                    // screens when added.
                    PersonLinkBean ebikeLinkBean = (PersonLinkBean) msg.obj;
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeTheirTimeFragment)) {
                        aiEbikeTheirTimeFragment.handleMessage(Message.obtain(null, 65801, ebikeLinkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeTheirTime4NVRFragment)) {
                        aiEbikeTheirTime4NVRFragment.handleMessage(Message.obtain(null, 65801, ebikeLinkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSetFragment)) {
                        aiEbikeSetFragment.handleMessage(Message.obtain(null, 65801, ebikeLinkBean));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSet4NVRFragment)) {
                        aiEbikeSet4NVRFragment.handleMessage(Message.obtain(null, 65801, ebikeLinkBean));
                    }
                }
                break;
            // Like 65796 for the ebike screens. Only AIEbikeSetFragment also receives arg1.
            case 65808: {
                String result = (String) msg.obj;
                Fragment fragment = getFragment(R.id.device_set_layout2_fl);
                if (fragment instanceof AIEbikeTheirTimeFragment) {
                    aiEbikeTheirTimeFragment.handleMessage(Message.obtain(null, msg.what, result));
                } else if (fragment instanceof AIEbikeTheirTime4NVRFragment) {
                    aiEbikeTheirTime4NVRFragment.handleMessage(Message.obtain(null, msg.what, result));
                } else if (fragment instanceof AIEbikeSetFragment) {
                    aiEbikeSetFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, result));
                } else if (fragment instanceof AIEbikeSet4NVRFragment) {
                    aiEbikeSet4NVRFragment.handleMessage(Message.obtain(null, msg.what, result));
                }
                break;
            }
            case 65809:
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(aiPersonSet4NVRFragment)) {
                    aiPersonSet4NVRFragment.handleMessage(Message.obtain(null, 65809, msg.obj));
                }
                break;
            case 65810:
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(aiEbikeSet4NVRFragment)) {
                    aiEbikeSet4NVRFragment.handleMessage(Message.obtain(null, 65810, msg.obj));
                }
                break;
            // Replies of 65859 reach both ebike and both person settings screens when added.
            case 65859:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSetFragment)) {
                        aiEbikeSetFragment.handleMessage(Message.obtain(null, 65859, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSet4NVRFragment)) {
                        aiEbikeSet4NVRFragment.handleMessage(Message.obtain(null, 65859, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(channelPersonsSetFragment)) {
                        channelPersonsSetFragment.handleMessage(Message.obtain(null, 65859, msg.obj));
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(aiPersonSet4NVRFragment)) {
                        aiPersonSet4NVRFragment.handleMessage(Message.obtain(null, 65859, msg.obj));
                    }
                }
                break;
            case 65920:
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(mAIVoiceTimeFragment)) {
                    mAIVoiceTimeFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                }
                break;
            case 65921: {
                String result = (String) msg.obj;
                if (getFragment(R.id.device_set_layout2_fl) instanceof AIVoiceTimeFragment) {
                    mAIVoiceTimeFragment.handleMessage(Message.obtain(null, msg.what, result));
                }
                break;
            }
            // Forwarded with arg1 to each of five screens that is added, whatever arg1 holds.
            case 65922:
                if (FragmentCheckUtil.fragmentIsAdd(aiEbikeSetFragment)) {
                    aiEbikeSetFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                }
                if (FragmentCheckUtil.fragmentIsAdd(channelPersonsSetFragment)) {
                    channelPersonsSetFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                }
                if (FragmentCheckUtil.fragmentIsAdd(mAIVoiceAlarmOutputFragment)) {
                    mAIVoiceAlarmOutputFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                }
                if (FragmentCheckUtil.fragmentIsAdd(aiVideoHideFragment)) {
                    aiVideoHideFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                }
                if (FragmentCheckUtil.fragmentIsAdd(aiVideoPersonFragment)) {
                    aiVideoPersonFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                }
                break;
            case 65924:
                if (FragmentCheckUtil.fragmentIsAdd(mAIVoiceAlarmOutputFragment)) {
                    mAIVoiceAlarmOutputFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                }
                break;
            // Both codes are passed on with arg1 and arg2 kept.
            case 65925:
            case 65926:
                if (FragmentCheckUtil.fragmentIsAdd(mAIVoiceAlarmOutputFragment)) {
                    mAIVoiceAlarmOutputFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, msg.arg2, msg.obj));
                }
                break;
            case 66304:
                if (msg.arg1 == 0) {
                    DiskParam diskInfo = (DiskParam) msg.obj;
                    if (FragmentCheckUtil.fragmentIsAdd(mDiskInfoFragment)) {
                        mDiskInfoFragment.handleMessage(Message.obtain(null, 66304, diskInfo));
                    }
                }
                break;
            // Success of any of these disk codes goes to the disk screen with msg.obj.
            case 66305:
            case 66306:
            case 66308:
            case 66309:
            case 66310:
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(mDiskInfoFragment)) {
                    mDiskInfoFragment.handleMessage(Message.obtain(null, msg.what, msg.obj));
                } else if ((msg.what == 66306 || msg.what == 66310) && FragmentCheckUtil.fragmentIsAdd(mDiskInfoFragment)) {
                    // A failed format progress query polls again.
                    mDiskInfoFragment.UpdateStatus();
                }
                break;
            case 69888:
                // polls the device base info every few seconds, started only once
                if (!thflag) {
                    thflag = true;
                    // Sleeps before the first call, so the first base info request goes out about
                    // 3000 ms after 69888. The loop ends only when an interrupt from onDestroyView
                    // breaks the sleep.
                    mPollThread = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                while (true) {
                                    Thread.sleep(deviceFirmwareUpgradeProgressSleepTime);
                                    testUpadata();
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    mPollThread.start();
                }
                break;
            // The switch value arrives as text in msg.obj and is parsed to int before it is given
            // to the push time screen.
            case 1048661:
                if (msg.arg1 == 0) {
                    int value = Integer.parseInt(msg.obj.toString());
                    if (FragmentCheckUtil.fragmentIsAdd(mDeviceSetPushTimeFragment)) {
                        mDeviceSetPushTimeFragment.setAlarmSwitchValue(value);
                    }
                }
                break;
            case 1048711:
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(mAlarmConfigFragment)) {
                    mAlarmConfigFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                }
                break;
            // The original message is passed on as it is, unlike the 1048711 case, which builds a
            // new one.
            case 1048712:
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(mAlarmConfigFragment)) {
                    mAlarmConfigFragment.handleMessage(msg);
                }
                break;
            case 1048849:
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(aiVideoHideFragment)) {
                    aiVideoHideFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                }
                break;
            case 1048851:
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(aiVideoPersonFragment)) {
                    aiVideoPersonFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
                }
                break;
            default:
                break;
        }
        // Returns false for every code, including the ones handled above.
        return false;
    }
}
