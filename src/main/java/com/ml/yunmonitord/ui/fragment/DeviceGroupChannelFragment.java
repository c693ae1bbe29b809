/*
 * Lets the user pick device channels for a group, either starting from nothing (from == 1) or from
 * an existing group's channels already ticked (from == 2). initCreat builds mList from the device
 * map through getDefultList, marks existing members in mode 2, and wires the adapter's click
 * callback to toggle items under a selection cap. The next/complete button needs at least one
 * checked item. Mode 1 then asks for a name in a dialog whose confirm reaches editChange2; mode 2
 * submits straight away with groupName and the group's id. handleMessage handles the presenter's
 * two replies and refreshes the home activity.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceGroup4ListViewAdapter;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.DeviceGroupGridInfo;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.model.DeviceGroupListInfo;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.presenter.DeviceListFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeviceGroupChannelFragment extends BasePresenterFragment<DeviceListFragmentPersenter> {
    public static final String TAG = "DeviceGroupChannelFragment";
    @BindView(R.id.group_ch_title_ch)
    TextView mChTextView;
    @BindView(R.id.group_ch_title_next)
    TextView mNextTextView;
    @BindView(R.id.group_ch_back)
    ImageView mBackView;
    @BindView(R.id.group_ch_lv)
    ListView mListView;
    private DeviceGroup4ListViewAdapter mDeviceGroupAdapter;
    private SureCancleEditDialogFragment mSureCancleEditDialogFragment;
    /**
     * Rows of the channel picker, one per device; the adapter, getSelectChannel and isHasSubId all
     * read the same instance, so the check flags set on its items are the selection state.
     */
    List<DeviceGroupListInfo> mList = new ArrayList<>();
    /**
     * Mode switch read by initCreat, handleMessage and onSingleClick; 1 and 2 take separate paths,
     * and in initCreat any other value leaves mList empty.
     */
    public int from = 1;
    /**
     * Name sent with the mode 2 submit; only set from outside through setGroupName.
     */
    public String groupName;
    /**
     * Group being edited in mode 2. It must be set before initCreat runs in that mode, because its
     * device list is read there without a null check.
     */
    DeviceGroupInfo.BodyBean mDeviceGroupInfo;


    /**
     * A new dialog is built on every call, so the show check runs on an instance that has never
     * been shown. The type argument goes to the dialog unchanged and the dialog is attached to the
     * child fragment manager.
     */
    private void chooseEditFragment(String s1, String editContent, int type) {
        mSureCancleEditDialogFragment = null;
        mSureCancleEditDialogFragment = new SureCancleEditDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mSureCancleEditDialogFragment)) {
            mSureCancleEditDialogFragment.initData(s1, editContent, type, "", "", 0);
            mSureCancleEditDialogFragment.show(getChildManager(), "SureCancleEditDialogFragment");
        }
    }

    @Override
    public DeviceListFragmentPersenter creatPersenter() {
        return new DeviceListFragmentPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_group_ch_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {

            // Reply to the modify request. Toast wording depends on the mode; on success the group
            // list is fetched again, and that fetch's reply arrives as the other case below.
            case 66817:
                String message = "";

                String title = "";
                if (from == 1) {
                    title = getString(R.string.device_group_string17);
                    message = getString(R.string.device_group_string16);
                } else {
                    title = getString(R.string.device_group_string15);
                    message = getString(R.string.device_group_string14);
                }
                // arg1 0 means success. Otherwise arg2 is checked for one specific error code that
                // gets its own message, and every other failure shows the mode's generic message.
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), title);
                    if (mPersenter != null) {
                        mPersenter.getDeviceGroup(true);
                    }
                } else {
                    if (msg.arg2 == 1039) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.device_group_string19));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), message);
                    }
                }


                break;
            // Reply to the group list fetch. On success obj must be a DeviceGroupInfo; on failure
            // it is treated as the error text to show.
            case 66816:

                if (msg.arg1 == 0) {
                    DeviceGroupInfo deviceGroupInfo = (DeviceGroupInfo) msg.obj;
                    // With no body there is nothing to store, so the screen stays open and neither
                    // the activity nor the controller is updated.
                    if (deviceGroupInfo == null || deviceGroupInfo.getBody() == null) {
                        return false;
                    }
                    ((HomeAcitivty) mActivity).refreshDeviceGroupList(deviceGroupInfo);

                    DeviceListController.getInstance().addGroup2Map(deviceGroupInfo.getBody());
                    // After storing the new list, mode 1 pops back unless flagLeftClick() returns
                    // true, while mode 2 asks the activity to remove the list fragment instead.
                    if (from == 1) {
                        if (!flagLeftClick()) {
                            mActivity.onBackPressed();
                        }
                    } else {
                        ((HomeAcitivty) mActivity).removeListFragment();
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
        mList.clear();
        mNextTextView.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        // Mode 1 hides the count label and shows the next label, and every channel starts
        // unchecked.
        if (from == 1) {
            mChTextView.setVisibility(View.GONE);
            mChTextView.setText("");
            mNextTextView.setText(getString(R.string.next));
            List<DeviceGroupListInfo> list = getDefultList();
            mList = list;
        } else if (from == 2) {
            mChTextView.setVisibility(View.VISIBLE);
            // The label shows the existing member count without subId "1" entries, for example
            // subIds "1","a","b" show "(2)".
            mChTextView.setText("(" + getTrueSize(mDeviceGroupInfo.getDeviceList()) + ")");
            mNextTextView.setText(getString(R.string.complete));
            List<DeviceGroupListInfo> list = getDefultList();

            for (int j = 0; j < list.size(); j++) {
                DeviceGroupListInfo deviceGroupListInfo = list.get(j);
                List<DeviceGroupGridInfo> gridInfoList = list.get(j).getGridInfoList();
                for (int i = 0; i < gridInfoList.size(); i++) {
                    DeviceGroupGridInfo deviceGroupGridInfo = gridInfoList.get(i);
                    // Each existing member is compared against every picker item by subId, so a
                    // device row becomes checked as soon as any one of its channels is already in
                    // the group.
                    for (int k = 0; k < mDeviceGroupInfo.getDeviceList().size(); k++) {

                        if (mDeviceGroupInfo.getDeviceList().get(k).getSubId().equals(deviceGroupGridInfo.getSubId())) {
                            deviceGroupGridInfo.setCheck(true);
                            deviceGroupListInfo.setCheck(true);
                        }
                    }
                    gridInfoList.set(i, deviceGroupGridInfo);
                }

                deviceGroupListInfo.setGridInfoList(gridInfoList);

                list.set(j, deviceGroupListInfo);
            }

            mList = list;
        }
        // The adapter gets the mList instance itself, so check flags changed through the adapter
        // are the ones getSelectChannel later reads.
        mDeviceGroupAdapter = new DeviceGroup4ListViewAdapter(mActivity, mList);
        mListView.setAdapter(mDeviceGroupAdapter);
        mDeviceGroupAdapter.setClickListener(new DeviceGroup4ListViewAdapter.DeviceGroup4ListViewAdapterOnclick() {
            @Override
            public void deviceGroup4ListViewAdapterClick(DeviceGroupGridInfo deviceGroupGridInfo, View view, int position) {
                boolean isChecked = false;
                // Ticking an unchecked item first counts the current selection. With 16 already
                // checked the size 16 exceeds 15 and the tap is refused, so at most 16 channels
                // can be selected. A checked item falls through with isChecked false and is simply
                // unchecked.
                if (!deviceGroupGridInfo.isCheck()) {
                    List<DeviceGroupGridInfo> groupGridInfoList = getSelectChannel();
                    if (groupGridInfoList.size() > 15) {
                        ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string18));
                        return;
                    } else {
                        isChecked = true;
                    }
                }

                deviceGroupGridInfo.setCheck(isChecked);
            }
        });
    }

    /**
     * Builds a fresh, fully unchecked picker list from DeviceListController's device map, in the
     * map's iteration order, with one row per device.
     */
    public List<DeviceGroupListInfo> getDefultList() {
        List<DeviceGroupListInfo> list = new ArrayList<>();
        for (Map.Entry<String, DeviceInfoBean> entry : DeviceListController.getInstance().getDeviceMap().entrySet()) {

            String key = entry.getKey();
            DeviceInfoBean deviceInfoBean = entry.getValue();

            // Map entries whose deviceId4group is "group" are title entries, not devices, and get
            // no row.
            if (!TextUtils.isEmpty(deviceInfoBean.getDeviceId4group())) {
                if (deviceInfoBean.getDeviceId4group().equals("group")) {//排除标题
                    continue;
                }
            }

            List<DeviceGroupGridInfo> gridInfoList = new ArrayList<>();
            // A device of type 1 yields a single item whose mainId and subId are both the map key,
            // with deviceChannel 1.
            if (deviceInfoBean.getDeviceType() == 1) {

                DeviceGroupGridInfo deviceInfo = new DeviceGroupGridInfo();
                deviceInfo.setChannel(0);
                deviceInfo.setCheck(false);
                deviceInfo.setDeviceChannel(1);
                deviceInfo.setMainId(key);
                deviceInfo.setSubId(key);
                deviceInfo.setOwned(deviceInfoBean.getOwned());
                deviceInfo.setDeviceName(TextUtils.isEmpty(deviceInfoBean.getDeviceNickName()) ?
                        deviceInfoBean.getDeviceName() : deviceInfoBean.getDeviceNickName());
                gridInfoList.add(deviceInfo);

            } else {
                // Other devices yield one item per filtered child, numbered deviceChannel 1..n in
                // list order, with subId taken from the child's device id; a null child list
                // leaves the row with no items.
                List<DeviceInfoBean> subList = Utils.filterChildList((ArrayList)
                                DeviceListController.getInstance().getChildDeviceInfoBean(key),
                        deviceInfoBean);

                if (subList != null) {
                    for (int i = 0; i < subList.size(); i++) {
                        DeviceGroupGridInfo deviceInfo = new DeviceGroupGridInfo();
                        deviceInfo.setChannel(0);
                        deviceInfo.setCheck(false);
                        deviceInfo.setDeviceChannel(i + 1);
                        deviceInfo.setMainId(key);
                        deviceInfo.setSubId(subList.get(i).getDeviceId());
                        deviceInfo.setOwned(deviceInfoBean.getOwned());
                        deviceInfo.setDeviceName(TextUtils.isEmpty(deviceInfoBean.getDeviceNickName()) ?
                                deviceInfoBean.getDeviceName() : deviceInfoBean.getDeviceNickName());
                        gridInfoList.add(deviceInfo);
                    }
                }
            }

            DeviceGroupListInfo deviceGroupListInfo = new DeviceGroupListInfo();
            deviceGroupListInfo.setGridInfoList(gridInfoList);
            // The row name, like each item's name, prefers the parent's nickname and falls back to
            // its device name when the nickname is empty.
            deviceGroupListInfo.setName(TextUtils.isEmpty(deviceInfoBean.getDeviceNickName()) ?
                    deviceInfoBean.getDeviceName() : deviceInfoBean.getDeviceNickName());
            deviceGroupListInfo.setCheck(false);
            list.add(deviceGroupListInfo);


        }

        return list;
    }

    /**
     * 获取集合里面的通道数，排除 subId 为 "1" 的项
     */
    public int getTrueSize(List<DeviceGroupInfo.BodyBean.DeviceListBean> deviceList) {

        int defultNum = 0;
        for (int i = 0; i < deviceList.size(); i++) {

            // Only the exact string "1" is excluded; an empty list returns 0.
            if (!deviceList.get(i).getSubId().equals("1")) {
                defultNum++;
            }

        }
        return defultNum;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.group_ch_back:

                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            // Validation scans every item of every row; an empty or null mList also counts as
            // having no channel and shows the prompt.
            case R.id.group_ch_title_next:


                boolean hasChannel = false;
                if (mList != null && mList.size() > 0) {
                    for (DeviceGroupListInfo deviceGroupListInfo : mList) {

                        for (DeviceGroupGridInfo deviceGroupGridInfo : deviceGroupListInfo.getGridInfoList()) {
                            if (deviceGroupGridInfo.isCheck()) {
                                hasChannel = true;
                            }
                        }
                    }
                }
                if (!hasChannel) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string9));
                    return;
                }

                // Mode 1 opens the name dialog with type 3 and does not send anything yet. Mode 2
                // sends the selection at once with the stored name and the group's id.
                if (from == 1) {

                    chooseEditFragment(getString(R.string.device_group_string8), "", 3);
                } else {
                    if (mPersenter != null) {
                        mPersenter.modifyDeviceGroup(getSelectChannel(), groupName, mDeviceGroupInfo.getGroupId());
                    }
                }

                break;
        }

    }

    /**
     * 创建组，弹窗点击确定
     */
    public void editChange2(String s, int type) {
        Log.e("wy", "===groupname===" + s);
        // The length limit is 20 chars, checked before the emoji test. Unlike the modify screen
        // there is no empty-name check here.
        if (s.length() > 20) {
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string8) + getString(R.string.face_lib_string33));
            return;
        }
        if (Utils.isEmoji(s)) {
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string8) + getString(R.string.aliyun_model_16_error));
            return;
        }
        if (mPersenter != null) {
            // Sent with an empty group id, which is what separates this request from the mode 2
            // submit that passes the existing id.
            mPersenter.modifyDeviceGroup(getSelectChannel(), s, "");
        }
        return;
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

    public void setFrom(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }

    public void setGroupName(String s) {
        groupName = s;
    }

    public String getGroupName() {
        return groupName;
    }

    public DeviceGroupInfo.BodyBean getDeviceGroupInfo() {
        return mDeviceGroupInfo;
    }

    /**
     * Returns true only when an item with this subId exists and is currently checked; an unchecked
     * match keeps scanning and can still end in false.
     */
    public boolean isHasSubId(String subId) {
        if (mList != null && mList.size() > 0) {
            for (DeviceGroupListInfo deviceGroupListInfo : mList) {
                List<DeviceGroupGridInfo> list = deviceGroupListInfo.getGridInfoList();
                for (DeviceGroupGridInfo deviceGroupGridInfo : list) {
                    if (deviceGroupGridInfo.getSubId().equals(subId)) {
                        if (deviceGroupGridInfo.isCheck()) {
                            return true;
                        }
                    }


                }
            }
        }
        return false;
    }


    /**
     * Collects the checked items in row order and renumbers their channel field from 1. It writes
     * into the shared items, so calling it also changes mList.
     */
    public List<DeviceGroupGridInfo> getSelectChannel() {

        List<DeviceGroupGridInfo> tempList = new ArrayList<>();
        if (mList != null && mList.size() > 0) {

            int index = 1;


            for (DeviceGroupListInfo deviceGroupListInfo : mList) {
                for (DeviceGroupGridInfo deviceGroupGridInfo : deviceGroupListInfo.getGridInfoList()) {

                    if (deviceGroupGridInfo.isCheck()) {

                        // For example checked items in rows A(2) and B(1) get channels 1, 2 and 3.
                        // The previous channel value, 0 from getDefultList, is overwritten each
                        // time.
                        deviceGroupGridInfo.setChannel(index);
                        tempList.add(deviceGroupGridInfo);
                        index++;
                    }
                }
            }
        }
        Log.e("wy", "===templist===" + new Gson().toJson(tempList));
        return tempList;
    }
}
