/*
 * Shows the details of one NVR channel's child device as a list of rows: a channel picker row,
 * then serial number, hardware and software versions, and alarm input and output counts. initCreat
 * builds channel names from the parent's channel count and asks the parent fragment to fetch
 * details for the current channel. The reply reaches handleMessage, which fills the adapter or, on
 * failure, leaves only the picker row. Tapping the picker opens a ChannelEncodeSetDialogFragment,
 * and editChange, given a channel name, requests details again when the channel has changed.
 * mCurChannel and mChMap are the state every one of these steps reads.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.NVRChildDeviceInfoBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelChildInfoNVR4DirectFragment extends BaseFragment<ChannelSet4DirectFragment> implements DeviceSetAdapter.OnItemClick {
    public final static String TAG = "ChannelChildInfoNVR4DirectFragment";
    @BindView(R.id.channel_channel_encode_set_layout_title)
    TitleView channelChannelEncodeSetLayoutTitle;
    @BindView(R.id.channel_channel_encode_set_layout_rl)
    RecyclerView channelChannelEncodeSetLayoutRl;
    private DeviceSetAdapter deviceSetAdapter;
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    /**
     * Last successfully received details. initItemDataFail passes them on, but the picker row it
     * builds reads no field of them.
     */
    private NVRChildDeviceInfoBean nvrChildDeviceInfo;
    /**
     * One-based channel number and the key into mChMap. It is seeded from the parent in initCreat
     * and changed only by editChange.
     */
    int mCurChannel = 1;
    /**
     * Maps one-based channel numbers to display names, for example 3 to "CH03" and 12 to "CH12".
     * It is filled in initCreat.
     */
    Map<Integer, String> mChMap = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_encode_set_layout;
    }

    /**
     * Reuses a single dialog instance. It is shown only when it is not already showing and no
     * fragment with its tag is attached to the child manager, so rapid taps cannot stack copies.
     * initData runs before show so the dialog opens with this type, title and list.
     */
    private void chooseChannelFragment(int type, String title, List<String> chlists) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            //防止同时创建多个DialogFragment
            if (getChildManager().findFragmentByTag(ChannelEncodeSetDialogFragment.class.getSimpleName()) == null) {
                mChannelEncodeSetDialogFragment.initData(type, title, chlists);
                mChannelEncodeSetDialogFragment.show(getChildManager(), ChannelEncodeSetDialogFragment.class.getSimpleName());
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // msg.arg1 goes to the activity along with the dialog, and the 65593 case passes the
            // same argument to cancel it. mActivity must be a HomeAcitivty or the cast throws
            // ClassCastException.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            // This case matches the code that initCreat and editChange pass with their request,
            // and arg1 0 is taken as success.
            case 20597: {
                // Closes the loading dialog first by re-entering this handler with what 65593 and
                // arg1 20597, so it closes whichever outcome follows.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // msg.obj must be an I8HReplayRequsetBean carrying an NVRChildDeviceInfoBean.
                    // A null result leaves the list as it was.
                    nvrChildDeviceInfo = ((I8HReplayRequsetBean<NVRChildDeviceInfoBean>) msg.obj).getResultData();
                    if (nvrChildDeviceInfo != null) {
                        initItemData(nvrChildDeviceInfo);
                    }
                } else {
                    // On failure only the channel picker row is kept, so the user can still switch
                    // channel, and a toast asks them to check the channel device's connection.
                    initItemDataFail();
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.please_check_whether_channel_device_connected_properly));
                }
                break;
            }
        }
        return false;
    }

    @Override
    public void initCreat() {
        // This registration under TAG is paired with its removal in onDestroyView.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        mCurChannel = getMyParentFragment().getCurChannel();

        channelChannelEncodeSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelChannelEncodeSetLayoutTitle.setLayoutBg(R.color.white);
        channelChannelEncodeSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.child_info), this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        channelChannelEncodeSetLayoutRl.setLayoutManager(linearLayoutManager);
        channelChannelEncodeSetLayoutRl.setAdapter(deviceSetAdapter);

        //封装通道名称
        mChMap.clear();
        int i = 0;
        // i is incremented before use, so the keys run from 1 to the channel count. With 12
        // channels the names are CH01 to CH09, then CH10 to CH12. A count of 0 leaves the map
        // empty.
        while (i < getMyParentFragment().getI8HDeviceInfo().getChanNum()) {
            String bean = "";
            if (++i < 10) {
                bean = "CH0" + i;
            } else {
                bean = "CH" + i;
            }
            mChMap.put(i, bean);
        }
        // Requests details for the current channel. The reply is handled by the 20597 case of
        // handleMessage.
        getMyParentFragment().getNVRChildDeviceInfo(mCurChannel, 20597);
    }

    /**
     * Picks the row by comparing item with each entry of child_device_info_array. Entry 0 is the
     * picker, typed 550 with an arrow and the current channel's name. Entries 1 to 5 show values
     * from infoBean, and any other entry gets the empty init. Entry 0 never reads infoBean, so it
     * can be built from a null bean.
     */
    private TitleItemBean creatTitleBean(String item, int i, NVRChildDeviceInfoBean infoBean) {
        TitleItemBean bean = new TitleItemBean();
        if (mActivity.getResources().getStringArray(R.array.child_device_info_array)[0].equals(item)) {
            bean.init(item, R.mipmap.arrow_right_gray, mChMap.get(mCurChannel), 550);
        } else if (mActivity.getResources().getStringArray(R.array.child_device_info_array)[1].equals(item)) {
            bean.init(item, 0, infoBean.getSerialNumber(), 0);
        } else if (mActivity.getResources().getStringArray(R.array.child_device_info_array)[2].equals(item)) {
            bean.init(item, 0, infoBean.getHardwareVersion(), 0);
        } else if (mActivity.getResources().getStringArray(R.array.child_device_info_array)[3].equals(item)) {
            bean.init(item, 0, infoBean.getSoftwareVersion(), 0);
        } else if (mActivity.getResources().getStringArray(R.array.child_device_info_array)[4].equals(item)) {
            bean.init(item, 0, infoBean.getAlarmInPortNum() + "", 0);
        } else if (mActivity.getResources().getStringArray(R.array.child_device_info_array)[5].equals(item)) {
            bean.init(item, 0, infoBean.getAlarmOutPortNum() + "", 0);
        } else {
            bean.init();
        }
        return bean;
    }

    /**
     * Builds one row per array entry, in array order, then replaces the adapter data and sets this
     * fragment as the click listener.
     */
    private void initItemData(NVRChildDeviceInfoBean infoBean) {
        String[] childDeviceInfos = mActivity.getResources().getStringArray(R.array.child_device_info_array);
        List<TitleItemBean> mItems = new ArrayList<>();
        for (int i = 0; i < childDeviceInfos.length; i++) {
            mItems.add(creatTitleBean(childDeviceInfos[i], i, infoBean));
        }
        deviceSetAdapter.setData(mItems);
        deviceSetAdapter.setListener(this);
    }

    private void initItemDataFail() {
        List<TitleItemBean> mItems = new ArrayList<>();
        mItems.add(creatTitleBean(mActivity.getResources().getStringArray(R.array.child_device_info_array)[0], 0, nvrChildDeviceInfo));
        deviceSetAdapter.setData(mItems);
        deviceSetAdapter.setListener(this);
    }

    @Override
    public void OnItemViewClick(TitleItemBean item, int position) {
        switch (item.getItemType()) {
            case 550:
                List<String> m = new ArrayList<>();
                for (Map.Entry<Integer, String> entry : mChMap.entrySet()) {
                    m.add(entry.getValue());
                }
                chooseChannelFragment(item.getItemType(), mActivity.getResources().getStringArray(R.array.child_device_info_array)[0], m);
                break;
        }
    }

    /**
     * 修改通道信息通知
     */
    public void editChange(String item, int position) {
        //item 是name
        int index = 0;
        // Finds the first channel whose name equals item. If no name matches, index stays 0.
        for (Map.Entry<Integer, String> entry : mChMap.entrySet()) {
            if (entry.getValue().equals(item)) {
                index = entry.getKey();
                break;
            }
        }
        //不相同才去刷新
        if (mCurChannel != index) {
            // A new request is sent only when the channel differs, so choosing the current channel
            // again does nothing.
            mCurChannel = index;
            getMyParentFragment().getNVRChildDeviceInfo(mCurChannel, 20597);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public void rigthClick() {
        super.rigthClick();

    }

    @Override
    public void leftClick() {
        // flagLeftClick decides whether back navigation runs, and super.leftClick is called either
        // way.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    //name to select
    int nameToselect(String name) {
        // Strips "CH", parses the rest and converts it to zero-based: "CH05" parses to 5 and
        // returns 4. A name with no digits after "CH" throws NumberFormatException.
        int select = Integer.parseInt(name.replace("CH", ""));
        return select - 1;
    }

    String selectToName(int select) {
        // Inverse of nameToselect: select 4 gives "CH05", and select 9 gives "CH10".
        int index = select + 1;
        return index < 10 ? "CH" + "0" + index : "CH" + index;
    }

}
