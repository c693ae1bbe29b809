/*
 * Lists the child device details of one NVR channel, reading them synchronously through the parent
 * DeviceSetFragment2's getNVRChildDeviceInfo. initCreat builds channel names from the device's
 * channel count and passes them through Utils.filterChList. It then selects the first remaining
 * channel and shows its details if the parent returns any. A 65687 message refreshes the list for
 * the current selection, and editChange switches the selection by name. The zero-based nowSelect
 * is the state these paths share with selectToName and nameToselect.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.model.ChannelEncodeBean;
import com.ml.yunmonitord.model.NVRChildDeviceInfoBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置的孩子
 */
public class ChannelChildInfoNVRFragment extends BaseFragment<DeviceSetFragment2> implements DeviceSetAdapter.OnItemClick {
    public final static String TAG = "ChannelChildInfoNVRFragment";
    @BindView(R.id.channel_channel_encode_set_layout_title)
    TitleView channelChannelEncodeSetLayoutTitle;
    @BindView(R.id.channel_channel_encode_set_layout_rl)
    RecyclerView channelChannelEncodeSetLayoutRl;
    private DeviceSetAdapter deviceSetAdapter;
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    private String iotid;
    private ChannelEncodeBean nowChannelEncodeBean;
    private NVRChildDeviceInfoBean nvrChildDeviceInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_encode_set_layout;
    }

    /**
     * One dialog instance is reused, and it is shown only when neither it nor a fragment with its
     * tag is already showing.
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
            // With arg1 0 the current channel's details are read again from the parent. Any other
            // arg1 leaves only the channel picker row.
            case 65687: {
                if (msg.arg1 == 0) {
                    nvrChildDeviceInfo = getMyParentFragment().getNVRChildDeviceInfo(nowSelect);
                    // A null bean leaves the list unchanged.
                    if (nvrChildDeviceInfo != null) {
                        initItemData(nvrChildDeviceInfo);
                    }
                } else {
                    initItemDataFail();
                }
                break;
            }
        }
        return false;
    }

    /**
     * Zero-based index of the selected channel, so 0 means CH01.
     */
    int nowSelect = 0;
    /**
     * Channel names offered by the picker dialog, rebuilt in initCreat.
     */
    List<String> mCHLists = new ArrayList<>();

    @Override
    public void initCreat() {
        iotid = "";
        //默认选择CH01的孩子信息
        nowSelect = 0;

        channelChannelEncodeSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelChannelEncodeSetLayoutTitle.setLayoutBg(R.color.white);
        channelChannelEncodeSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.child_info), this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        channelChannelEncodeSetLayoutRl.setLayoutManager(linearLayoutManager);
        channelChannelEncodeSetLayoutRl.setAdapter(deviceSetAdapter);

        mCHLists.clear();
        int ch = 0;
        // With no property bean, ch stays 0, the name list starts empty and nowSelect stays 0.
        if (getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean() != null) {
            ch = getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean().getChanNum();
        }
        // The loop is zero-based: i 8 gives "CH09" and i 9 gives "CH10".
        for (int i = 0; i < ch; i++) {
            if (i < 9) {
                mCHLists.add("CH0" + (i + 1));
            } else {
                mCHLists.add("CH" + (i + 1));
            }
        }
        // The filtered list replaces mCHLists, so the picker offers only what filterChList
        // returns.
        mCHLists = Utils.filterChList(mCHLists, getMyParentFragment().getDeviceInfoBean());
        // Selects the first remaining channel. "CH03" has the "CH0" prefix, leaves "3" and gives
        // nowSelect 2. "CH12" does not, leaves "12" and gives 11. An empty list keeps 0.
        if (mCHLists.size() > 0) {
            String mCh0Item = mCHLists.get(0);
            String index = "";
            if (mCh0Item.startsWith("CH0")) {
                index = mCh0Item.replace("CH0", "");
            } else if (mCh0Item.startsWith("CH")) {
                index = mCh0Item.replace("CH", "");
            }
            nowSelect = Integer.parseInt(index) - 1;
        }
        // If the parent returns null here, the list stays empty.
        nvrChildDeviceInfo = getMyParentFragment().getNVRChildDeviceInfo(nowSelect);
        if (nvrChildDeviceInfo != null) {
            initItemData(nvrChildDeviceInfo);
        }
    }

    /**
     * Row 0 shows selectToName(nowSelect) and is typed 550. Rows 1 to 5 read infoBean, so only row
     * 0 can be built from a null bean.
     */
    private TitleItemBean creatTitleBean(String item, int i, NVRChildDeviceInfoBean infoBean) {
        TitleItemBean bean = new TitleItemBean();
        if (mActivity.getResources().getStringArray(R.array.child_device_info_array)[0].equals(item)) {
            bean.init(item, R.mipmap.arrow_right_gray, selectToName(nowSelect), 550);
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

    private void initItemData(NVRChildDeviceInfoBean infoBean) {
        String[] childDeviceInfos = mActivity.getResources().getStringArray(R.array.child_device_info_array);
        List<TitleItemBean> mItems = new ArrayList<>();
        for (int i = 0; i < childDeviceInfos.length; i++) {
            mItems.add(creatTitleBean(childDeviceInfos[i], i, infoBean));
        }
        deviceSetAdapter.setData(mItems);
        deviceSetAdapter.setListener(this);
    }

    /**
     * Builds only the picker row. nvrChildDeviceInfo may be null here, which row 0 tolerates
     * because it reads nowSelect and not the bean.
     */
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
                // Passes mCHLists itself, so the dialog sees the filtered names in list order.
                chooseChannelFragment(item.getItemType(), mActivity.getResources().getStringArray(R.array.child_device_info_array)[0], mCHLists);
                break;
        }
    }

    /**
     * 修改通道信息通知
     */
    public void editChange(String item, int position) {
        //item 是name
        nowSelect = nameToselect(item);
        // nowSelect changes before the read. If the parent returns null, the adapter keeps its
        // previous rows.
        nvrChildDeviceInfo = getMyParentFragment().getNVRChildDeviceInfo(nowSelect);
        if (nvrChildDeviceInfo != null) {
            initItemData(nvrChildDeviceInfo);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the encode bean before the base class tears down the view.
        nowChannelEncodeBean = null;
        super.onDestroyView();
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
        // "CH10" parses to 10 and returns 9. Text after "CH" that is not an integer throws
        // NumberFormatException.
        int select = Integer.parseInt(name.replace("CH", ""));
        return select - 1;
    }

    String selectToName(int select) {
        // nowSelect 0 gives "CH01", and 11 gives "CH12".
        int index = select + 1;
        return index < 10 ? "CH" + "0" + index : "CH" + index;
    }
}
