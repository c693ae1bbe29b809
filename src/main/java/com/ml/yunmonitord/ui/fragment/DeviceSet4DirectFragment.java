/*
 * Builds the settings screen for a directly connected device: a list of setting rows, plus child
 * pages opened in the `device_set_layout_fl` container. `initItemData` turns the
 * `device_set_array` strings into rows with item types, and `OnItemViewClick` maps a tapped row's
 * type to a child fragment, a name-edit dialog or a confirm dialog. Requests go through the
 * presenter with the device's operator and a numeric callback type, and the replies come back to
 * `handleMessage` under that same type. `mI8HDeviceInfo` must be set through `setI8HDeviceInfo`
 * before requests are made. The fragment joins the bus in `initCreat` and leaves it in
 * `onDestroyView`.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.DaylightSavingTimeBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DiskParam;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.TimeSetBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.model.VoiceLinkTimeBean;
import com.ml.yunmonitord.model.VoiceListBean;
import com.ml.yunmonitord.presenter.I8HDeviceSetFragmentPresenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.I8HPermissionUtils;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直连设备设置fragment
 */
public class DeviceSet4DirectFragment extends BasePresenterFragment<I8HDeviceSetFragmentPresenter> implements DeviceSetAdapter.OnItemClick {

    /**
     * Registration key for `LiveDataBusController`; the same value is used when registering and
     * unregistering, so the two calls must match.
     */
    public final static String TAG = "DeviceSet4DirectFragment";
    @BindView(R.id.device_set_layout_title)
    TitleView deviceSetLayoutTitle;
    @BindView(R.id.device_set_layout_rl)
    RecyclerView deviceSetLayoutRl;
    @BindView(R.id.device_set_layout_delet_device)
    TextView deviceSetLayoutDeletDevice;
    private DeviceSetAdapter deviceSetAdapter;
    /**
     * Child pages are created lazily and kept in these fields, so reopening a page reuses the same
     * instance rather than building a new one.
     */
    DeviceBaseInfo4DirectFragment mDeviceBaseInfo4DirectFragment;
    DeviceBaseInfoOption4DirectFragment mDeviceBaseInfoOption4DirectFragment;
    /**
     * 时间设置fragment
     */
    DeviceTimeSet4DirectFragment mDeviceTimeSet4DirectFragment;
    /**
     * 网络信息显示
     */
    NetWorkInfo4DirectFragment mNetWorkInfo4DirectFragment;
    /**
     * 硬盘信息显示
     */
    DiskInfo4DirectFragment mDiskInfo4DirectFragment;
    ChannelInfo4DirectFragment mChannelInfo4DirectFragment;
    DaylignhSavingTime4DirectFragment mDaylignhSavingTime4DirectFragment;
    /**
     * 显示提示信息的popupwindow
     */
    PopupWindow mTextWindow;
    /**
     * 一个设备对于的信息
     */
    I8HDeviceInfo mI8HDeviceInfo;
    /**
     * Reset to zero each time `initCreat` runs, so a count from an earlier screen does not carry
     * over.
     */
    int deviceFirmwareUpgradeProgressFailCount = 0;
    AIVoiceTime4DirectFragment aiVoiceTime4DirectFragment;
    AIVoiceAlarmOutput4DirectFragment aiVoiceAlarmOutput4DirectFragment;
    AIVoiceRecord4DirectFragment aiVoiceRecord4DirectFragment;
    private DeviceInfoBean deviceInfoBean;

    /**
     * creat dialog
     *
     * @param name
     */
    private void CreatDialog(int name, String content) {
        // The `name` argument is passed to the dialog beside the text. `selectSure` switches on
        // the same values: the delete button's view id, 568 and 569.
        SureCancleDialogFragment dialogFragment = new SureCancleDialogFragment<>();
        dialogFragment.initContent(content, name);
        dialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    @Override
    public I8HDeviceSetFragmentPresenter creatPersenter() {
        return new I8HDeviceSetFragmentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_layout;
    }

    @Override
    public void initCreat() {
        // Paired with `removeRegister` in `onDestroyView`; both use `TAG`, and without the removal
        // the bus would keep a reference to a destroyed view.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        deviceSetLayoutTitle.setTitleColor(R.color.font_base_color);
        deviceSetLayoutTitle.setLayoutBg(R.color.white);
        deviceSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.device_setting), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // The adapter reports row taps to this fragment through `setListener`, which is how
        // `OnItemViewClick` is reached.
        deviceSetAdapter = new DeviceSetAdapter();
        deviceSetLayoutRl.setLayoutManager(linearLayoutManager);
        deviceSetLayoutRl.setAdapter(deviceSetAdapter);
        deviceSetAdapter.setListener(this);
        deviceSetLayoutDeletDevice.setOnClickListener(this);
        deviceFirmwareUpgradeProgressFailCount = 0;
        // Runs last, after the adapter is attached, because `initItemData` hands the rows to
        // `deviceSetAdapter`, which must already exist.
        initItemData();
    }

    /**
     * Pattern shared by every `creat…Fragment` method: create the instance on first use, and add
     * it to `device_set_layout_fl` only if it is not already added. A second tap therefore never
     * stacks a duplicate page.
     */
    private void creatShowBaseInfo() {
        if (mDeviceBaseInfoOption4DirectFragment == null) {
            mDeviceBaseInfoOption4DirectFragment = new DeviceBaseInfoOption4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDeviceBaseInfoOption4DirectFragment)) {
            addFragment(mDeviceBaseInfoOption4DirectFragment, R.id.device_set_layout_fl, "DeviceBaseInfoOption4DirectFragment");
        }
    }

    /**
     * Opens the rename dialog for the device's serial number with type 1; it does nothing when no
     * device is set.
     */
    private void creatShowEditName(I8HDeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        DeviceNameEditDialogFragment dialogFragment = new DeviceNameEditDialogFragment();
        if (FragmentCheckUtil.dialogFragmentIsShow(dialogFragment)) {
            return;
        }
        // The tag lookup on the child manager is the guard that stops a second rename dialog from
        // being shown while one is still attached.
        Fragment f = getChildFragmentManager().findFragmentByTag("DeviceNameEditDialogFragment");
        if (f == null) {
            dialogFragment.setDeviceId(deviceInfo.getSerialNo());
            dialogFragment.setType(1);
            dialogFragment.showNow(getChildFragmentManager(), "DeviceNameEditDialogFragment");
        }
    }

    private void creatDeviceTimeSetFragment() {
        if (mDeviceTimeSet4DirectFragment == null) {
            mDeviceTimeSet4DirectFragment = new DeviceTimeSet4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDeviceTimeSet4DirectFragment)) {
            addFragment(mDeviceTimeSet4DirectFragment, R.id.device_set_layout_fl, "DeviceTimeSet4DirectFragment");
        }
    }

    private void creatDaylignhSavingTimeFragment() {
        if (mDaylignhSavingTime4DirectFragment == null) {
            mDaylignhSavingTime4DirectFragment = new DaylignhSavingTime4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDaylignhSavingTime4DirectFragment)) {
            addFragment(mDaylignhSavingTime4DirectFragment, R.id.device_set_layout_fl, "DaylignhSavingTime4DirectFragment");
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.device_set_layout_delet_device) {
            CreatDialog(v.getId(), mActivity.getResources().getString(R.string.is_delet_device));
        }
    }

    /**
     * Runs the action for a confirmed dialog. `flag` is the value that was given to `CreatDialog`
     * as its `name`, so the delete button's view id leads to deleting the device.
     */
    public void selectSure(int flag) {
        switch (flag) {
            case R.id.device_set_layout_delet_device:
                IPDirectConnectionController.getInstance().deletI8hDeivce(mI8HDeviceInfo);
                break;
            case 568:  //重启设备
                // 20517 is also the callback type that `handleMessage` matches to report the
                // reboot result.
                deviceReboot(20517);
                break;
            case 569: //恢复出厂设置
                restoreDefault();
                break;
            default:
                break;
        }
    }

    /**
     * 恢复出厂设置
     */
    private void restoreDefault() {
        // Sends the operator, the channel count and 20614; replies with that type are handled by
        // the factory-reset case in `handleMessage`.
        if (mPersenter != null) {
            mPersenter.deviceRestoreDefault(mI8HDeviceInfo.getOperator(), mI8HDeviceInfo.getChanNum(), 20614);
        }
    }

    /**
     * 重启设备
     *
     * @param messageType
     */
    public void deviceReboot(int messageType) {
        if (mPersenter == null) {
            return;
        }
        mPersenter.deviceReboot(mI8HDeviceInfo.getOperator(), messageType);
    }

    /**
     * I8H设备编辑名称
     *
     * @param deviceId
     * @param name
     */
    public void editDeviceName(String deviceId, String name) {
        // Looks the device up by id in the controller's list, and skips the rename silently if no
        // device with that id is known.
        I8HDeviceInfo deviceBean = IPDirectConnectionController.getInstance().getDeviceInfo(deviceId);
        if (deviceBean != null) {
            IPDirectConnectionController.getInstance().editDeviceName(deviceBean, name);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before `super.onDestroyView()`, then puts back the status-bar colour that
        // `initCreat` had switched to white.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        super.onDestroyView();
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Dispatches on the message type. Replies arrive under the callback type given to the
        // request, and `arg1 == 0` means success. The method always returns `false`.
        switch (msg.what) {
            case 20490: // 设备重命名
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.edit_device_nickname_success));
                } else {
                    // On failure, `obj` is read as a `ParcelablePoolObject`; a toast appears only
                    // when its `error_msg` entry is a String, so other values are ignored without
                    // a message.
                    Object errorMessage = ((ParcelablePoolObject) msg.obj).getData().get("error_msg");
                    if (errorMessage instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) errorMessage);
                    }
                }
                break;
            case 20489: // 设备删除
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.delete_success));
                    // After a successful delete the screen closes itself through `leftClick`,
                    // because the device it shows no longer exists.
                    leftClick();
                } else {
                    Object errorMessage = ((ParcelablePoolObject) msg.obj).getData().get("error_msg");
                    if (errorMessage instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) errorMessage);
                    }
                }
                break;
            case 20517: // 重启设备
                // Closes the loading dialog first by re-entering this method with 65593 and `arg1`
                // set to this reply's type. The dialog then goes away on success and on failure
                // alike. For example, a dialog opened by `showProgressBar(20517)` is closed here
                // by `cancleLoadDialog(20517)`.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    // `obj` is read as an `I8HReplayRequsetBean` whose result is cast to boolean;
                    // a result of `false` shows no toast at all.
                    if ((boolean) i8HReplayRequsetBean.getResultData()) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_reset_success));
                    }
                } else {
                    // Every non-zero `arg1` gets the same generic error string, whatever the
                    // actual cause.
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 20614: // 恢复出厂设置
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    if ((boolean) i8HReplayRequsetBean.getResultData()) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_restore_default_success));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            // The loading dialog is keyed by `arg1`, which lets 65593 with the same key close
            // exactly that dialog.
            case 65592: // 显示加载框
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593: // 关闭加载框
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void leftClick() {
        // Calls the activity's back press only when `flagLeftClick()` returns `false`; the base
        // class's `leftClick` runs in both cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    public void creatNetworkInfoFragment() {
        if (mNetWorkInfo4DirectFragment == null) {
            mNetWorkInfo4DirectFragment = new NetWorkInfo4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mNetWorkInfo4DirectFragment)) {
            addFragment(mNetWorkInfo4DirectFragment, R.id.device_set_layout_fl, "NetWorkInfo4DirectFragment");
        }
    }

    /**
     * The disk list and the device are handed over only when the page is first added. A call made
     * while the page is already showing leaves its old list in place.
     */
    public void creatDiskInfoFragment(List<DiskParam.DataBean.HDInfoListBean> infoList) {
        if (mDiskInfo4DirectFragment == null) {
            mDiskInfo4DirectFragment = new DiskInfo4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDiskInfo4DirectFragment)) {
            mDiskInfo4DirectFragment.setDiskParamList(infoList);
            mDiskInfo4DirectFragment.setDeviceBean(mI8HDeviceInfo);
            addFragment(mDiskInfo4DirectFragment, R.id.device_set_layout_fl, "DiskInfo4DirectFragment");
        }
    }

    /**
     * 获取时间配置
     */
    public void getTimeConfig() {
        if (mI8HDeviceInfo == null) {
            return;
        }
        if (mPersenter == null) {
            return;
        }
        // A channel count of 1 selects the IPC request, and any other count selects the NVR one.
        // Each branch uses its own callback type, so the two replies can be told apart.
        if (mI8HDeviceInfo.getChanNum() == 1) {
            mPersenter.getTimeConfig4IPC(mI8HDeviceInfo.getOperator(), 20518);
        } else {
            mPersenter.getTimeConfig4NVR(mI8HDeviceInfo.getOperator(), 20519);
        }
    }

    /**
     * 获取夏令时配置
     */
    public void getDstConfig() {
        if (mI8HDeviceInfo == null) {
            return;
        }
        if (mPersenter == null) {
            return;
        }
        // Same IPC/NVR split as `getTimeConfig`, using daylight-saving callback types 20528 and
        // 20529.
        if (mI8HDeviceInfo.getChanNum() == 1) {
            mPersenter.getDstConfig4IPC(mI8HDeviceInfo.getOperator(), 20528);
        } else {
            mPersenter.getDstConfig4NVR(mI8HDeviceInfo.getOperator(), 20529);
        }
    }

    /**
     * 设置夏令时配置
     */
    public void setDstConfig(DaylightSavingTimeBean daylightSavingTimeBean) {
        if (mI8HDeviceInfo == null) {
            return;
        }
        if (mPersenter == null) {
            return;
        }
        // Same single-channel test; the bean is passed through unchanged with type 20530 or 20531.
        if (mI8HDeviceInfo.getChanNum() == 1) {
            mPersenter.setDstConfig4IPC(mI8HDeviceInfo.getOperator(), daylightSavingTimeBean, 20530);
        } else {
            mPersenter.setDstConfig4NVR(mI8HDeviceInfo.getOperator(), daylightSavingTimeBean, 20531);
        }
    }

    /**
     * 设置时间配置
     */
    public void setTimeConfig(TimeSetBean timeSetBean) {
        if (mI8HDeviceInfo == null) {
            return;
        }
        if (mPersenter == null) {
            return;
        }
        // Sends the same request as `setTimeConfig2` but with callback types 20520 and 20521, so a
        // listener can tell which caller's save has finished.
        if (mI8HDeviceInfo.getChanNum() == 1) {
            mPersenter.setTimeConfig4IPC(mI8HDeviceInfo.getOperator(), timeSetBean, 20520);
        } else {
            mPersenter.setTimeConfig4NVR(mI8HDeviceInfo.getOperator(), timeSetBean, 20521);
        }
    }

    /**
     * 设置时间配置
     */
    public void setTimeConfig2(TimeSetBean timeSetBean) {
        if (mI8HDeviceInfo == null) {
            return;
        }
        if (mPersenter == null) {
            return;
        }
        // Identical to `setTimeConfig` except for the callback types 20558 and 20559.
        if (mI8HDeviceInfo.getChanNum() == 1) {
            mPersenter.setTimeConfig4IPC(mI8HDeviceInfo.getOperator(), timeSetBean, 20558);
        } else {
            mPersenter.setTimeConfig4NVR(mI8HDeviceInfo.getOperator(), timeSetBean, 20559);
        }
    }

    /**
     * 获取通道信息
     *
     * @param backType
     */
    public void getChannelInfo(int backType) {
        if (mPersenter == null) {
            return;
        }
        // Unlike the time and daylight-saving methods, this one reads `mI8HDeviceInfo` without a
        // null check, so the device must be set before it is called. The same holds for the other
        // getters that only check the presenter.
        mPersenter.getChannelInfo(mI8HDeviceInfo.getOperator(), mI8HDeviceInfo.getChanNum(), backType);
    }

    /**
     * 获取设备基础信息
     */
    public void getDeviceBaseInfo(int backType) {
        if (mPersenter == null) {
            return;
        }
        mPersenter.getDeviceBaseInfo(mI8HDeviceInfo.getOperator(), mI8HDeviceInfo.getChanNum(), backType);
    }

    /**
     * 获取硬盘状态信息
     *
     * @param backType
     */
    public void getDiskInfo(int backType) {
        if (mPersenter == null) {
            return;
        }
        mPersenter.getDiskInfo(mI8HDeviceInfo.getOperator(), backType);
    }

    /**
     * 获取硬盘读取进度
     *
     * @param selctType
     * @param backType  回调时候的action
     */
    public void getDiskProgress(int selctType, int backType) {
        if (mPersenter == null) {
            return;
        }
        // `selctType` and `backType` are passed on unchanged; the channel count is taken from the
        // device.
        mPersenter.getDiskProgress(mI8HDeviceInfo.getOperator(), selctType, mI8HDeviceInfo.getChanNum(), backType);
    }

    /**
     * Rows are built in the order of the string array, and every null from `creatTitleBean` is
     * dropped, so hidden entries leave no gap in the list.
     */
    private void initItemData() {
        String DeviceSetTitleNames[] = mActivity.getResources().getStringArray(R.array.device_set_array);
        ArrayList<TitleItemBean> itemBeans = new ArrayList<>();
        for (int i = 0; i < DeviceSetTitleNames.length; i++) {
            TitleItemBean titleItemBean = creatTitleBean(DeviceSetTitleNames[i], i);
            if (titleItemBean != null) {
                itemBeans.add(titleItemBean);
            }
        }
        deviceSetAdapter.setData(itemBeans);
    }

    /**
     * Matches the row name against the `device_set_array` entries by string equality. Index 0
     * gives type 513, 1 gives 514, 3 gives 515 and 4 gives 577. Indexes 2 and 5 to 13 return null
     * and are hidden, and any other name gets a blank placeholder row. The array needs at least 14
     * entries for these comparisons.
     */
    private TitleItemBean creatTitleBean(String name, int Postion) {
        TitleItemBean titleItemBean = new TitleItemBean();
        if (mActivity.getResources().getStringArray(R.array.device_set_array)[0].equals(name)) { //基础设置栏目
            titleItemBean.init(name, R.mipmap.arrow_right_gray, 513);
        } else if (mActivity.getResources().getStringArray(R.array.device_set_array)[1].equals(name)) {
            titleItemBean.init(name, R.mipmap.arrow_right_gray, 514);
        } else if (mActivity.getResources().getStringArray(R.array.device_set_array)[2].equals(name)) {
            // Index 2 is always hidden, whatever its text.
            return null;
        } else if (mActivity.getResources().getStringArray(R.array.device_set_array)[3].equals(name)) {   //设备时间
            titleItemBean.init(name, R.mipmap.arrow_right_gray, 515);
        } else if (mActivity.getResources().getStringArray(R.array.device_set_array)[4].equals(name)) {   //夏令时
            titleItemBean.init(name, R.mipmap.arrow_right_gray, 577);
        } else if (mActivity.getResources().getStringArray(R.array.device_set_array)[5].equals(name) ||
                mActivity.getResources().getStringArray(R.array.device_set_array)[6].equals(name) ||
                mActivity.getResources().getStringArray(R.array.device_set_array)[7].equals(name) ||
                mActivity.getResources().getStringArray(R.array.device_set_array)[8].equals(name) ||
                mActivity.getResources().getStringArray(R.array.device_set_array)[9].equals(name) ||
                mActivity.getResources().getStringArray(R.array.device_set_array)[10].equals(name) ||
                mActivity.getResources().getStringArray(R.array.device_set_array)[11].equals(name) ||
                mActivity.getResources().getStringArray(R.array.device_set_array)[12].equals(name) ||
                mActivity.getResources().getStringArray(R.array.device_set_array)[13].equals(name)) {
            // Entries 5 to 13 are hidden as a group, so none of them appears in the list.
            return null;
        } else {  //默认空白占位
            // Reached only when the name equals none of entries 0 to 13; the empty `init()` gives
            // an item with no arrow or type set here.
            titleItemBean.init();
        }
        return titleItemBean;
    }

    /**
     * 栏目点击监听
     *
     * @param titleItemBean
     * @param Postion
     */
    @Override
    public void OnItemViewClick(TitleItemBean titleItemBean, int Postion) {
        // Switches on the item type that `creatTitleBean` stored. Types that no case matches, such
        // as the blank placeholder rows, do nothing.
        switch (titleItemBean.getItemType()) {
            case 513:  //基础信息
                creatShowBaseInfo();
                break;
            case 514:  //设备名称
                creatShowEditName(mI8HDeviceInfo);
                break;
            case 569: //恢复出厂设置
                // Reboot and factory reset need the reset permission; without it the tap returns
                // silently and no confirm dialog appears.
                if (!I8HPermissionUtils.checkPermissionHasReset(mI8HDeviceInfo)) {
                    return;
                }
                CreatDialog(titleItemBean.getItemType(), mActivity.getResources().getString(R.string.is_restore_default_device));
                break;
            case 568: //重启
                if (!I8HPermissionUtils.checkPermissionHasReset(mI8HDeviceInfo)) {
                    return;
                }
                CreatDialog(titleItemBean.getItemType(), mActivity.getResources().getString(R.string.is_reset_device));
                break;
            case 515:
                // Time, daylight-saving and voice-alarm pages need the set permission, and are
                // skipped silently when it is missing.
                if (I8HPermissionUtils.checkPermissionHasSet(mI8HDeviceInfo)) {
                    creatDeviceTimeSetFragment();
                }
                break;
            case 577:
                if (I8HPermissionUtils.checkPermissionHasSet(mI8HDeviceInfo)) {
                    creatDaylignhSavingTimeFragment();
                }
                break;
            case 528:
                if (I8HPermissionUtils.checkPermissionHasSet(mI8HDeviceInfo)) {
                    // The voice alarm-output page is offered only for a single-channel device; a
                    // multi-channel device gets a "not supported" toast instead.
                    if (mI8HDeviceInfo.getChanNum() == 1) {
                        creatVoiceAlarmOutputFragment();
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * creat ChannelInfoFragment
     */
    public void creatChannelInfoFragment() {
        if (mChannelInfo4DirectFragment == null) {
            mChannelInfo4DirectFragment = new ChannelInfo4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mChannelInfo4DirectFragment)) {
            addFragment(mChannelInfo4DirectFragment, R.id.device_set_layout_fl, "ChannelInfo4DirectFragment");
        }
    }

    /**
     * creat DeviceBaseInfo4DirectFragment
     */
    public void creatDeviceBaseInfoFragment() {
        if (mDeviceBaseInfo4DirectFragment == null) {
            mDeviceBaseInfo4DirectFragment = new DeviceBaseInfo4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDeviceBaseInfo4DirectFragment)) {
            addFragment(mDeviceBaseInfo4DirectFragment, R.id.device_set_layout_fl, "DeviceBaseInfo4DirectFragment");
        }
    }

    /**
     * 创建显示信息的popupwindow
     *
     * @param context
     * @param ipcQrcode
     * @param ipcNumber
     */
    public void initTextWindow(Context context, String ipcQrcode, String ipcNumber) {
        View pupView = ((LayoutInflater) AApplication.getInstance().getSystemService(AApplication.getInstance().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pup_showinfo, null);
        // Multiplies before dividing so that integer division loses little. A 1920-pixel-tall,
        // 1080-pixel-wide screen gives a height of 1920*7/24 = 560 and a width of 1080*3/4 = 810.
        int hight = ScreenUtil.getSrceenHeightv2(context) * 7 / 24;
        int width = ScreenUtil.getSrceenWidth(context) * 3 / 4;
        mTextWindow = new PopupWindow(pupView, width, hight);
        // With focus set and outside touches allowed, a tap outside the window dismisses it; a tap
        // on its root layout also closes it, through the listener below.
        mTextWindow.setFocusable(true);
        mTextWindow.setOutsideTouchable(true);
        TextView tv1 = (TextView) pupView.findViewById(R.id.pup_showinfo_tv1);
        TextView tv2 = (TextView) pupView.findViewById(R.id.pup_showinfo_tv2);
        tv1.setText(ipcQrcode);
        tv2.setText(ipcNumber);
        RelativeLayout mRl = (RelativeLayout) pupView.findViewById(R.id.pup_showinfo_rl);
        mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTextWindow.dismiss();
            }
        });
    }

    /**
     * 居中显示信息弹窗
     *
     * @param view
     */
    public void showTextWindow(View view) {
        // Requires `initTextWindow` to have run first, since `mTextWindow` is created only there;
        // a null anchor view shows nothing.
        if (view != null) {
            mTextWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onBackPressed() {
        // Handles the back press in three cases. With no child page it returns `false`, so the
        // host handles back. If the child handles back itself, it returns `true`. Otherwise it
        // removes the child and returns `true`, which shows the settings list again.
        Fragment mFragment = getFragment(R.id.device_set_layout_fl);
        if (mFragment == null) {
            return false;
        }
        // The child page is cast to `BaseFragment`, so only `BaseFragment` subclasses may be added
        // to this container.
        if (((BaseFragment) mFragment).onBackPressed()) {
            return true;
        }
        removeFragment(R.id.device_set_layout_fl);
        return true;
    }

    /**
     * 获取网络信息IPC
     *
     * @param selectType
     */
    public void getNetInfo4IPC(int selectType) {
        if (mPersenter == null) {
            return;
        }
        mPersenter.getNetInfo4IPC(mI8HDeviceInfo.getOperator(), selectType);
    }

    /**
     * 获取网络信息NVR
     *
     * @param ipAddress
     * @param selectType
     */
    public void getNetInfo4NVR(String ipAddress, int selectType) {
        if (mPersenter == null) {
            return;
        }
        mPersenter.getNetInfo4NVR(mI8HDeviceInfo.getOperator(), ipAddress, selectType);
    }

    /**
     * 获取网卡信息 NVR
     *
     * @param selectType
     */
    public void getNetCard4NVR(int selectType) {
        if (mPersenter == null) {
            return;
        }
        mPersenter.getNetCard4NVR(mI8HDeviceInfo.getOperator(), selectType);
    }

    /********************************** AI语音播放 **************************************/

    public void creatVoiceTimeFragment() {
        if (aiVoiceTime4DirectFragment == null) {
            aiVoiceTime4DirectFragment = new AIVoiceTime4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiVoiceTime4DirectFragment)) {
            addFragment(aiVoiceTime4DirectFragment, R.id.device_set_layout_fl, "AIVoiceTime4DirectFragment");
        }
    }

    public void creatVoiceAlarmOutputFragment() {
        if (aiVoiceAlarmOutput4DirectFragment == null) {
            aiVoiceAlarmOutput4DirectFragment = new AIVoiceAlarmOutput4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiVoiceAlarmOutput4DirectFragment)) {
            addFragment(aiVoiceAlarmOutput4DirectFragment, R.id.device_set_layout_fl, "AIVoiceAlarmOutput4DirectFragment");
        }
    }

    public void creatVoiceRecordFragment() {
        if (aiVoiceRecord4DirectFragment == null) {
            aiVoiceRecord4DirectFragment = new AIVoiceRecord4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiVoiceRecord4DirectFragment)) {
            addFragment(aiVoiceRecord4DirectFragment, R.id.device_set_layout_fl, "AIVoiceRecord4DirectFragment");
        }
    }

    /**
     * 获取时间链表
     */
    public void getAIVoiceLinkBean() {
        if (mI8HDeviceInfo == null) {
            return;
        }
        if (mPersenter == null) {
            return;
        }
        // 20578 is the callback type for the voice-time list; `setAIVoiceLinkBean` uses 20579, so
        // reads and writes come back separately.
        mPersenter.getAIVoiceTime(mI8HDeviceInfo.getOperator(), 20578);
    }

    /**
     * 设置时间
     */
    public void setAIVoiceLinkBean(VoiceLinkTimeBean.DataBean linkTimeBean) {
        if (mI8HDeviceInfo == null) {
            return;
        }
        if (mPersenter == null) {
            return;
        }
        mPersenter.setAIVoiceTime(mI8HDeviceInfo.getOperator(), linkTimeBean, 20579);
    }

    /**
     * 获取视频报警联动
     *
     * @param channelNum
     */
    public void getAlarmLink(int channelNum) {
        if (mI8HDeviceInfo == null) {
            return;
        }
        if (mPersenter == null) {
            return;
        }
        // The constant 1 is passed through as the presenter's second argument, as in
        // `setAlarmLink`; only the channel number varies between calls.
        mPersenter.getDetectLinkPara(mI8HDeviceInfo.getOperator(), 1, channelNum, 20581);
    }

    /**
     * 设置视频报警联动
     *
     * @param bean
     */
    public void setAlarmLink(PersonLinkBean.DataBean bean) {
        if (mI8HDeviceInfo == null) {
            return;
        }
        if (mPersenter == null) {
            return;
        }
        mPersenter.setDetectLinkPara(mI8HDeviceInfo.getOperator(), 1, bean, 20582);
    }

    /**
     * 获取AI配置
     */
    public void getAIVoiceConfig() {
        if (mI8HDeviceInfo == null) {
            return;
        }
        if (mPersenter == null) {
            return;
        }
        mPersenter.getAIVoiceConfig(mI8HDeviceInfo.getOperator(), 20576);
    }

    /**
     * 设置AI配置
     */
    public void setAIVoiceConfig(List<VoiceListBean> voiceListBeans) {
        if (mI8HDeviceInfo == null) {
            return;
        }
        if (mPersenter == null) {
            return;
        }
        mPersenter.setAIVoiceConfig(mI8HDeviceInfo.getOperator(), voiceListBeans, 20577);
    }

    /**
     * 设置硬盘格式化或者恢复等
     *
     * @param selectType
     * @param backType
     */
    public void setDiskFormat(int selectType, int typeSelect, int backType) {
        if (mPersenter == null) {
            return;
        }
        // Passes two selection values and the device's channel count, so the same method covers
        // each disk operation the caller picks.
        mPersenter.setDiskFormat(mI8HDeviceInfo.getOperator(), selectType, typeSelect, mI8HDeviceInfo.getChanNum(), backType);
    }

    /**
     * 获取AI技能
     */
    public void getSmartAbility() {
        if (mI8HDeviceInfo == null) {
            return;
        }
        if (mPersenter == null) {
            return;
        }
        mPersenter.getSmartAbility(mI8HDeviceInfo.getOperator(), 1, 20580);
    }

    /**
     * 显示加载框
     *
     * @param type
     */
    public void showProgressBar(int type) {
        // Sends message 65592 with `arg1 = type` through the presenter, which `handleMessage`
        // turns into the activity's loading dialog. `dissProgressBar` sends 65593 with the same
        // type to close it.
        if (mPersenter != null) {
            mPersenter.MessageToView(Message.obtain(null, 65592, type, 0));
        }
    }

    /**
     * 关闭加载框
     *
     * @param type
     */
    public void dissProgressBar(int type) {
        if (mPersenter != null) {
            mPersenter.MessageToView(Message.obtain(null, 65593, type, 0));
        }
    }

    /**
     * Shows a "firmware upgrade in progress" toast for every key event. It consumes only the first
     * back press (repeat count 0) and returns `false` for other keys and for repeats.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            ToastUtils.getToastUtils().showToast(mActivity, AApplication.getInstance().getResources().getString(R.string.firmware_upgrade_waiting));
            // 拦截返回键的首次按下
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    public I8HDeviceInfo getI8HDeviceInfo() {
        return mI8HDeviceInfo;
    }

    /**
     * Must be called before any request method, because those methods take the operator and the
     * channel count from this object.
     */
    public void setI8HDeviceInfo(I8HDeviceInfo mI8HDeviceInfo) {
        this.mI8HDeviceInfo = mI8HDeviceInfo;
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }
}
