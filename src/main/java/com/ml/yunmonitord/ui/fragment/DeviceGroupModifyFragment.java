/*
 * Renames an existing group held in mDeviceGroupInfo. The complete button checks the typed name
 * and sends the group's current members again under the new name and the same group id. The
 * channel row checks the name the same way and hands group and name to the activity, which opens
 * the channel picker in mode 2. handleMessage handles the modify reply, which triggers a group
 * list fetch, and that fetch's reply, which stores the list and closes the screen.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.DeviceGroupGridInfo;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.presenter.DeviceListFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DeviceGroupModifyFragment extends BasePresenterFragment<DeviceListFragmentPersenter> {

    public static final String TAG = "DeviceGroupModifyFragment";

    @BindView(R.id.group_modify_back)
    ImageView mBackView;
    @BindView(R.id.group_modify_complete)
    TextView mCompleteTextView;
    @BindView(R.id.group_modify_et)
    EditText mEditText;
    @BindView(R.id.group_modify_ly)
    LinearLayout mChLinearLayout;
    /**
     * Group being renamed, supplied through setDeviceGroupInfo. Both click actions stop silently
     * while it is null.
     */
    DeviceGroupInfo.BodyBean mDeviceGroupInfo;

    @Override
    public DeviceListFragmentPersenter creatPersenter() {
        return new DeviceListFragmentPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_group_modify_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            // Reply to the modify request. On success the group list is fetched again so its reply
            // below can refresh the stored groups.
            case 66817:
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.device_group_string15));
                    if (mPersenter != null) {
                        mPersenter.getDeviceGroup(true);
                    }
                } else {

                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.device_group_string14));
                }
                break;
            case 66816:

                // Same handling as the channel screen's list reply: on success store the list in
                // the activity and the controller, on failure show obj as text.
                if (msg.arg1 == 0) {

                    DeviceGroupInfo deviceGroupInfo = (DeviceGroupInfo) msg.obj;

                    if (deviceGroupInfo == null || deviceGroupInfo.getBody() == null) {
                        return false;
                    }

                    ((HomeAcitivty) mActivity).refreshDeviceGroupList(deviceGroupInfo);

                    DeviceListController.getInstance().addGroup2Map(deviceGroupInfo.getBody());
                    // Closes this screen through the activity unless flagLeftClick() returns true.
                    if (!flagLeftClick()) {
                        mActivity.onBackPressed();
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, (String) msg.obj);
                }
                break;
        }

        return false;
    }

    @Override
    public void initCreat() {
        mCompleteTextView.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mChLinearLayout.setOnClickListener(this);
        // Pre-fills the field with the current name; with no group the field is left as laid out.
        if (mDeviceGroupInfo != null)
            mEditText.setText(mDeviceGroupInfo.getGroupName());
    }

    @Override
    public void onSingleClick(View v) {
        String name = "";
        switch (v.getId()) {
            case R.id.group_modify_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.group_modify_complete:

                // Name rules in order: non-empty after trim, at most 20 chars, no emoji. For
                // example "   " trims to "" and fails the first check.
                name = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string8) + getString(R.string.can_not_empty));
                    return;
                }
                if (name.length() > 20) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string8) + getString(R.string.face_lib_string33));
                    return;
                }
                if (Utils.isEmoji(name)) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string8) + getString(R.string.aliyun_model_16_error));
                    return;
                }
                if (mDeviceGroupInfo == null) {
                    return;
                }

                // Rebuilds the member list from the group's own device list, so a rename keeps the
                // same channels.
                List<DeviceGroupGridInfo> groupGridInfoList = new ArrayList<>();

                List<DeviceGroupInfo.BodyBean.DeviceListBean> list = mDeviceGroupInfo.getDeviceList();
                for (int i = 0; i < list.size(); i++) {

                    DeviceGroupInfo.BodyBean.DeviceListBean deviceListBean = list.get(i);

                    // Entries with subId "1" are left out here too, matching how the channel
                    // screen counts members.
                    if (deviceListBean.getSubId().equals("1")) {
                        continue;
                    }

                    DeviceGroupGridInfo deviceGroupGridInfo = new DeviceGroupGridInfo();
                    deviceGroupGridInfo.setCheck(false);
                    // The stored channel and deviceChannel numbers are copied as they are rather
                    // than renumbered, unlike getSelectChannel.
                    deviceGroupGridInfo.setChannel(deviceListBean.getChannel());
                    deviceGroupGridInfo.setDeviceChannel(deviceListBean.getDeviceChannel());
                    deviceGroupGridInfo.setDeviceName(deviceListBean.getDeviceName());
                    deviceGroupGridInfo.setSubId(deviceListBean.getSubId());
                    deviceGroupGridInfo.setMainId(deviceListBean.getMainId());
                    deviceGroupGridInfo.setOwned(deviceListBean.getOwned());

                    groupGridInfoList.add(deviceGroupGridInfo);
                }

                if (mPersenter != null) {
                    // The existing group id is passed, so this request changes the existing group.
                    mPersenter.modifyDeviceGroup(groupGridInfoList, name, mDeviceGroupInfo.getGroupId());
                }
                break;
            case R.id.group_modify_ly:

                // Same name checks as the complete button, so an invalid name can't be carried
                // into the channel picker.
                name = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string8) + getString(R.string.can_not_empty));
                    return;
                }
                if (name.length() > 20) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string8) + getString(R.string.face_lib_string33));
                    return;
                }
                if (Utils.isEmoji(name)) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string8) + getString(R.string.aliyun_model_16_error));
                    return;
                }
                // Mode 2 plus the typed name lets the picker submit with this group's id and the
                // new name.
                if (mDeviceGroupInfo == null) {
                    return;
                }

                ((HomeAcitivty) mActivity).enterGroupChannelFragment(2, mDeviceGroupInfo, name);
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean onBackPressed() {

        return false;

    }

    public void setDeviceGroupInfo(DeviceGroupInfo.BodyBean deviceGroupInfo) {
        mDeviceGroupInfo = deviceGroupInfo;
    }

    public DeviceGroupInfo.BodyBean getDeviceGroupInfo() {
        return mDeviceGroupInfo;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // After state restore the field is cleared and set back to the stored group name, so
        // restored text does not stay and the stored name shows instead.
        mEditText.getText().clear();
        if (mDeviceGroupInfo != null)
            mEditText.setText(mDeviceGroupInfo.getGroupName());
    }
}
