/*
 * Hosts a device list screen that places one of two child list fragments in the
 * devicelist_layout_fr container and routes clicks, messages and add-device results around them.
 * initCreat registers with LiveDataBusController and AddDeviceController, and onDestroyView
 * removes both, so the two must stay paired. The nowShowFragment flag records which child was
 * placed last and decides what the tags, the add button and pull-to-refresh do. handleMessage
 * forwards a set of codes to whichever child is in the container, reloads lists through the
 * presenter, and turns add-device results into toasts or HomeAcitivty dialogs.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceListAdapter;
import com.ml.yunmonitord.controller.AcceptFromController;
import com.ml.yunmonitord.controller.AddDeviceController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunDevice_IoTResponseBean;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.presenter.BaseFragmentPersenter;
import com.ml.yunmonitord.presenter.DeviceListFragmentPersenter;
import com.ml.yunmonitord.presenter.PersenterToView;
import com.ml.yunmonitord.ui.activity.DefinedActivity;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ToastUtils;

/**
 * AcceptFromController is the type that AddDeviceController stores in initCreat; the refresh
 * listener is answered by onRefresh.
 */
public class DeviceListFragment2 extends BasePresenterFragment<DeviceListFragmentPersenter> implements SwipeRefreshLayout.OnRefreshListener,
        DeviceListAdapter.DeviceListAdapterOnclick, PermissionUtils.PermissionGrant, AcceptFromController {
    /**
     * Key used both to register and to remove this fragment with LiveDataBusController, so both
     * calls must pass the same value.
     */
    public static final String TAG = "DeviceListFragment";
    @BindView(R.id.devicelist_layout_scan)//扫码添加设备
            ImageView devicelist_layout_scan;
    @BindView(R.id.devicelist_layout_add_device)//手动添加设备
            ImageView devicelist_layout_add_device;

    @BindView(R.id.devicelist_layout_device_tag)
    TextView mDeviceTagTextView;
    @BindView(R.id.devicelist_layout_group_tag)
    TextView mGroupTagTextView;

    String[] permission_Camera={Manifest.permission.CAMERA,Manifest.permission.CAMERA};

    /**
     * The two list children are created once in initCreat and reused on every switch, so switching
     * back places the same instance again rather than a new one.
     */
    private AliyunDeviceListFragment aliyunDeviceListFragment;
    private I8HDeviceFragment i8HDeviceFragment;
    private ChannelPersonsSetFragment channelPersonsSetFragment;

    /**
     * Instance constants compared against nowShowFragment; nowShowFragment is only ever assigned
     * one of these two values.
     */
    public final int SHOW_ALIYUNDEVICELISTFRAGMENT = 0;
    public final int SHOW_I8HDEVICEFRAGMENT = 1;
    int nowShowFragment = SHOW_ALIYUNDEVICELISTFRAGMENT;

    /**
     * Casts the host to HomeAcitivty, so this fragment must live in that activity; the null check
     * skips the call when mActivity is null.
     */
    public void changeStatusColor() {
        if (mActivity != null) {
            ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        }
    }

    @Override
    public DeviceListFragmentPersenter creatPersenter() {
        return new DeviceListFragmentPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_list_layout2;
    }

    @Override
    public void initCreat() {
        // Both registrations are undone in onDestroyView.
        LiveDataBusController.getInstance().addRegister(TAG, DeviceListFragment2.this, null);
        AddDeviceController.getInstance().addAcceptFromController(this);


        // All four views report to this fragment, and their ids are the cases handled in
        // onSingleClick.
        devicelist_layout_scan.setOnClickListener(this);
        devicelist_layout_add_device.setOnClickListener(this);

        mDeviceTagTextView.setOnClickListener(this);
        mGroupTagTextView.setOnClickListener(this);

        aliyunDeviceListFragment = new AliyunDeviceListFragment();
        i8HDeviceFragment = new I8HDeviceFragment();
        // init runs on the I8H child here, before that child is ever placed in the container.
        i8HDeviceFragment.init();

        // The flag and the first child are set together so that they agree; the tag styles stay as
        // the layout defines them until the first switch.
        nowShowFragment = SHOW_ALIYUNDEVICELISTFRAGMENT;
        addChild(aliyunDeviceListFragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AddDeviceController.getInstance().removeAcceptFromController(this);
        LiveDataBusController.getInstance().removeRegister(TAG, DeviceListFragment2.this, null);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.devicelist_layout_device_tag:
                changeDeviceGroup(false);
                break;
            case R.id.devicelist_layout_group_tag:
                changeDeviceGroup(true);
                break;
            case R.id.devicelist_layout_scan:
                startQRCode();
                break;
            case R.id.devicelist_layout_add_device:
                // The add flow that the host opens depends on the list placed last, as tracked by
                // nowShowFragment.
                if (nowShowFragment == SHOW_ALIYUNDEVICELISTFRAGMENT) {
                    ((HomeAcitivty) mActivity).creatAddDeviceForDeviceTypeFragment();
                } else {
                    ((HomeAcitivty) mActivity).addDeviceIpAndAddDeviceLan();
                }
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * Switches between the Aliyun device list and the I8H device list and updates the tag styles.
     *
     * @param isGroup true shows the I8H device list, false the Aliyun device list
     */
    private void changeDeviceGroup(boolean isGroup) {
        if (isGroup) {
            // A tap on the tag of the list already shown returns here, so the container is not
            // replaced again and the styles stay as they are.
            if (nowShowFragment != SHOW_ALIYUNDEVICELISTFRAGMENT) return;
            nowShowFragment = SHOW_I8HDEVICEFRAGMENT;
            addChild(i8HDeviceFragment);
            // In this branch the device tag gets the left blue shape with white text and the group
            // tag gets the right white shape with blue text; the else branch sets the mirror
            // image, so the two branches must be edited together.
            mDeviceTagTextView.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_left_bl));
            mDeviceTagTextView.setTextColor(mActivity.getResources().getColor(R.color.white));
            mGroupTagTextView.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_right_wh));
            mGroupTagTextView.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
        } else {
            if (nowShowFragment != SHOW_I8HDEVICEFRAGMENT) return;
            nowShowFragment = SHOW_ALIYUNDEVICELISTFRAGMENT;
            addChild(aliyunDeviceListFragment);
            mDeviceTagTextView.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_left_wh));
            mDeviceTagTextView.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
            mGroupTagTextView.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_right_bl));
            mGroupTagTextView.setTextColor(mActivity.getResources().getColor(R.color.white));
        }
    }

    /**
     * Places the person-set child in channel_set_layout_fl, reusing the instance from an earlier
     * call and skipping the replace when it is already added.
     */
    private void creatPersonFragment() {
        if (channelPersonsSetFragment == null) {
            channelPersonsSetFragment = new ChannelPersonsSetFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(channelPersonsSetFragment)) {
            replaceFragment(channelPersonsSetFragment, R.id.channel_set_layout_fl, "ChannelPersonsSet");
        }
    }

    /**
     * Skips a fragment that is already added, so the same instance is not placed twice; the tag
     * passed to replaceFragment is "AliyunDeviceListFragment" for that class and empty for any
     * other child.
     */
    void addChild(BaseFragment baseFragment){
        if (!FragmentCheckUtil.fragmentIsAdd(baseFragment)) {
            replaceFragment(baseFragment, R.id.devicelist_layout_fr, baseFragment instanceof AliyunDeviceListFragment ? "AliyunDeviceListFragment" : "");
        }
    }

    private void startQRCode(){
        // Returns without launching the scanner when checkAppPermission(true, CAMERA) reports
        // false.
        if (!((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.CAMERA)) return;

        Intent intent = new Intent(mActivity, DefinedActivity.class);
        // The same 11004 goes into the extra and into the request code; because the activity
        // starts it, the result arrives in the activity's onActivityResult and not in this
        // fragment's.
        intent.putExtra("requestCode", 11004);
        mActivity.startActivityForResult(intent, 11004);
    }

    private void creatAddDeviceFail(AliyunIoTResponse aliyunIoTResponse) {
        ((HomeAcitivty) mActivity).creatAddDeviceFail(aliyunIoTResponse);
    }

    /**
     * Returns false for every code, whether or not it was handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // messages handled by the currently shown child list fragment
            case 65542:
            case 65543:
            case 65545:
            case 65546:
            case 65566:
            case 65569:
            case 65666:
            case 65861:
            case 66816:
            case 69632:
            case 1048664:
                // Forwarded only when the fragment now in the container implements
                // PersenterToView; otherwise the message is dropped.
                if (getFragment(R.id.devicelist_layout_fr) instanceof PersenterToView) {
                    ((PersenterToView) getFragment(R.id.devicelist_layout_fr)).handleMessage(msg);
                }
                break;
            case 65707:
                // Reloads the list that onRefresh uses for the Aliyun child; the add-result branch
                // below also sends this code to itself.
                mPersenter.getDeviceList();
                break;
            // add device result
            case 65544:
            case 65556:
                ((HomeAcitivty) mActivity).cancleLoadDialog();
                if (msg.arg1 == 0) {
                    // arg1 0 marks success here; with arg2 10006 the obj is an AliyunDeviceBean,
                    // and the list is reloaded before the name editor opens for that device.
                    if (msg.arg2 == 10006) {
                        AliyunDeviceBean aliyunDeviceBean = (AliyunDeviceBean) msg.obj;
                        handleMessage(Message.obtain(null, 65707));
                        ((HomeAcitivty) mActivity).creatFristEditName(aliyunDeviceBean);
                    } else {
                        // Other successes carry a ParcelablePoolObject whose Bundle holds the
                        // response under "success_msg"; the response's data string is parsed into
                        // a DeviceInfoBean.
                        AliyunIoTResponse aliyunIoTResponse = ((ParcelablePoolObject<AliyunIoTResponse>) msg.obj).getData().getParcelable("success_msg");
                        DeviceInfoBean deviceInfoBean = JSON.parseObject(aliyunIoTResponse.getData(), DeviceInfoBean.class);
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                        // Re-dispatched as code 1048664 with arg1 0 and arg2 1, which falls into
                        // the forwarding cases above and so reaches the child in the container.
                        handleMessage(Message.obtain(null, 1048664, 0, 1, deviceInfoBean));
                    }
                } else if (msg.arg2 == -1) {
                    ToastUtils.getToastUtils().showToast(mActivity, (String) msg.obj);
                } else {
                    // Other failures open the fail dialog with an empty account and vendor when
                    // obj is an AliyunDevice_IoTResponseBean whose response code is not 2064; a
                    // 2064 code, or any other kind of obj, falls back to the generic failure
                    // toast.
                    if (msg.obj instanceof AliyunDevice_IoTResponseBean && ((AliyunDevice_IoTResponseBean) msg.obj).getAliyunIoTResponse().getCode() != 2064) {
                        AliyunDevice_IoTResponseBean aliyunDevice_iotResponseBean = (AliyunDevice_IoTResponseBean) msg.obj;
                        ((HomeAcitivty) mActivity).creatAddDeviceFail(aliyunDevice_iotResponseBean == null ? null : aliyunDevice_iotResponseBean.getAliyunIoTResponse(), "", "");
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                    }
                }
                break;
            case 1048658:
                // obj is cast without a type check, so senders of this code must pass an
                // AliyunDevice_IoTResponseBean or null.
                AliyunDevice_IoTResponseBean aliyunDevice_iotResponseBean = (AliyunDevice_IoTResponseBean) msg.obj;
                if (msg.arg1 == 0) {
                    // On arg1 0 the bound user's account and vendor are passed when the bean has a
                    // bound-user record; otherwise both are empty strings, as in the else branch.
                    boolean hasBindedUser = aliyunDevice_iotResponseBean != null && aliyunDevice_iotResponseBean.getDeviceBindedUserInfoBean() != null;
                    String account = hasBindedUser ? aliyunDevice_iotResponseBean.getDeviceBindedUserInfoBean().getAccount() : "";
                    String vendor = hasBindedUser ? aliyunDevice_iotResponseBean.getDeviceBindedUserInfoBean().getVendor() : "";
                    ((HomeAcitivty) mActivity).creatAddDeviceFail(aliyunDevice_iotResponseBean == null ? null : aliyunDevice_iotResponseBean.getAliyunIoTResponse(), account, vendor);
                } else {
                    ((HomeAcitivty) mActivity).creatAddDeviceFail(aliyunDevice_iotResponseBean == null ? null : aliyunDevice_iotResponseBean.getAliyunIoTResponse(), "", "");
                }
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65708:
                // Ignored unless obj is a DeviceInfoBean; that bean's id and nickname go to
                // editDeviceName.
                if (msg.obj instanceof DeviceInfoBean)
                    editDeviceName(((DeviceInfoBean) msg.obj).getDeviceId(), ((DeviceInfoBean) msg.obj).getDeviceNickName());
                break;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Does nothing until the presenter exists; after that it reloads the list that matches
        // nowShowFragment.
        if (mPersenter == null) return;
        if (nowShowFragment == SHOW_ALIYUNDEVICELISTFRAGMENT)
            mPersenter.getDeviceList();
        else
            mPersenter.getI8HDeviceList();
    }

    @Override
    public void deviceListAdapterClick(DeviceInfoBean deviceInfoBean, View view, int position) {

    }

    public void editDeviceName(String deviceId, String deviceName) {
        // Calls mPersenter directly, so it must only run once the presenter exists.
        mPersenter.editDeviceName(deviceId, deviceName);
    }

    /**
     * This presenter delegate, and the two like it below, does nothing while mPersenter is null.
     */
    public void getDeviceGroup(boolean isShowDialog) {
        if (mPersenter != null)
            mPersenter.getDeviceGroup(isShowDialog);
    }

    public void requestShareRule(String deviceId) {
        if (mPersenter != null)
            mPersenter.requestShareRule(deviceId);
    }

    /**
     * Acts only when the container holds an AliyunDeviceListFragment, and does nothing while the
     * I8H list is shown; selectSure and setAliyunDeviceBeanToNull follow the same rule.
     */
    public void refreshDeviceGroupList(DeviceGroupInfo groupInfo) {
        Fragment fragment = getFragment(R.id.devicelist_layout_fr);
        if (fragment instanceof AliyunDeviceListFragment) {
            ((AliyunDeviceListFragment) fragment).refreshDeviceGroupList(groupInfo);
        }
    }

    public void deleteDeviceGroup(String id) {
        if (mPersenter != null) {
            mPersenter.deleteDeviceGroup(id);
        }
    }

    public <T> void selectSure(int actionCode, T t) {
        Fragment fragment = getFragment(R.id.devicelist_layout_fr);
        if (fragment instanceof AliyunDeviceListFragment) {
            ((AliyunDeviceListFragment) fragment).selectSure(actionCode,t);
        }
    }

    public void setAliyunDeviceBeanToNull(){
        Fragment fragment = getFragment(R.id.devicelist_layout_fr);
        if (fragment instanceof AliyunDeviceListFragment) {
            ((AliyunDeviceListFragment) fragment).setAliyunDeviceBeanToNull();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }
}
