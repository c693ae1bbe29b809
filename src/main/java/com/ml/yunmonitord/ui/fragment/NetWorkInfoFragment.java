/*
 * Shows a read-only list of a device's network settings and, on devices with several network
 * cards, lets the user switch which card is shown. initCreat sets up the list and asks the parent
 * fragment for data: a device of type 1 gets one card's info directly, and any other type first
 * gets the card collection. handleMessage receives the replies. Message 65656 selects the first
 * card and requests its info by interface name, and message 65589 carries the card info that
 * initItemData turns into rows. Tapping the card row opens a chooser dialog, and editChange takes
 * a chosen interface name and requests that card's info.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.model.NetCardCollectionBean;
import com.ml.yunmonitord.model.NetCardInfoBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络信息
 */
public class NetWorkInfoFragment extends BaseFragment<DeviceSetFragment2> implements DeviceSetAdapter.OnItemClick {
    public static final String TAG = "NetWorkInfoFragment";
    @BindView(R.id.device_set_layout_title)
    TitleView deviceSetLayoutTitle;
    @BindView(R.id.device_set_layout_rl)
    RecyclerView deviceSetLayoutRl;
    @BindView(R.id.device_set_layout_delet_device)
    TextView deviceSetLayoutDeletDevice;
    @BindView(R.id.device_set_layout_fl)
    FrameLayout deviceSetLayoutFl;
    private DeviceSetAdapter deviceSetAdapter;//设置信息
    /**
     * Details of the card being shown, set by message 65589. creatTitleBean reads nearly every
     * value from it, so initItemData must run only after it is set.
     */
    private NetCardInfoBean mNetCardInfoBean;
    /**
     * Card list for multi-card devices, set by message 65656. It stays null on type-1 devices, and
     * that null is what keeps OnItemViewClick from opening the card chooser there.
     */
    private NetCardCollectionBean mNetCardCollectionBean;
    /**
     * Card currently selected; its interface name labels the card row on devices other than type
     * 1.
     */
    private NetCardCollectionBean.NetCardsBean netCardsBean;
    /**
     * Chooser dialog, created on first use and reused after that.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    /**
     * Opens the shared chooser with the given id, title and options. When the dialog is already
     * showing, the call does nothing, so repeated taps cannot show it twice or overwrite its data.
     */
    private void chooseChannelFragment(int id, String title, List<String> lists) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(id, title, lists);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * Builds one row by finding which entry of the net_work_info array the title equals, then
     * picking an item id from 530 to 540 and the value text. A title matching no entry gives an
     * empty bean from init(). Example: the third entry maps to id 532 and shows the forbidden text
     * when getDHCP() is 0, otherwise the start_using text.
     */
    private TitleItemBean creatTitleBean(String title, int pos) {
        TitleItemBean bean = new TitleItemBean();
        String str = "";
        int id = 0;
        if (mActivity.getResources().getStringArray(R.array.net_work_info)[0].equals(title)) {//网卡
            // Type-1 devices have no card collection, so netCardsBean is null here; this branch
            // returns early with the default route text instead of reading an interface name.
            if (getMyParentFragment().getDeviceInfoBean().getDeviceType() == 1) {
                id = 530;
                // A null default route is shown as an empty string.
                str = mNetCardInfoBean.getDefaultRoute() != null ? mNetCardInfoBean.getDefaultRoute() : "";
                bean.init(title, 0, str, id);
                return bean;
            } else {
                id = 530;
                str = netCardsBean.getIfName();
            }

        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[1].equals(title)) {//ip地址
            id = 531;
            str = mNetCardInfoBean.getIP();
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[2].equals(title)) {//dhcp
            id = 532;
            str = mNetCardInfoBean.getDHCP() == 0 ? AApplication.getInstance().getResources().getString(R.string.forbidden) : AApplication.getInstance().getResources().getString(R.string.start_using);
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[3].equals(title)) {//子网掩码
            id = 533;
            str = mNetCardInfoBean.getNetmask();
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[4].equals(title)) {//mac地址
            id = 534;
            str = mNetCardInfoBean.getMacAddress();
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[5].equals(title)) {//http端口
            id = 535;
            // Port numbers are turned into text by string concatenation.
            str = mNetCardInfoBean.getHTTPPort() + "";
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[6].equals(title)) {//rtmp端口
            id = 536;
            str = mNetCardInfoBean.getRTMPPort() + "";
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[7].equals(title)) {//自动获取dns
            id = 537;
            str = mNetCardInfoBean.getAutoDNS() == 0 ? AApplication.getInstance().getResources().getString(R.string.forbidden) : AApplication.getInstance().getResources().getString(R.string.start_using);
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[8].equals(title)) {//主DNS地址
            id = 538;
            str = mNetCardInfoBean.getMainDNS();
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[9].equals(title)) {//备用dns地址
            id = 539;
            str = mNetCardInfoBean.getSubDNS();
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[10].equals(title)) {//默认路由
            id = 540;
            str = mNetCardInfoBean.getDefaultRoute() != null ? mNetCardInfoBean.getDefaultRoute() : "";
            bean.init(title, 0, str, id);
            return bean;
        } else {
            bean.init();
            return bean;
        }
        bean.init(title, 0, str, id);
        return bean;
    }

    /**
     * Creates one row per array entry in array order, then inserts two type-title rows. The insert
     * at index 1 happens first, so index 4 already counts it: entries [card, ip, dhcp, mask, ...]
     * become [card, title, ip, dhcp, title, mask, ...]. The array needs at least three entries for
     * the second insert to be in range.
     */
    private void initItemData() {
        String[] str = mActivity.getResources().getStringArray(R.array.net_work_info);
        ArrayList<TitleItemBean> titleItemBeans = new ArrayList<>();
        for (int i = 0; i < str.length; i++) {
            TitleItemBean bean = creatTitleBean(str[i], i);
            titleItemBeans.add(bean);
        }
        titleItemBeans.add(1, TitleItemBean.creatTypeItemTitle());
        titleItemBeans.add(4, TitleItemBean.creatTypeItemTitle());
        deviceSetAdapter.setData(titleItemBeans);
    }

    @Override
    public void initCreat() {
        // Hides the child-fragment frame and the delete button on this screen.
        deviceSetLayoutFl.setVisibility(View.GONE);
        deviceSetLayoutDeletDevice.setVisibility(View.GONE);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        deviceSetLayoutTitle.setTitleColor(R.color.font_base_color);
        deviceSetLayoutTitle.setLayoutBg(R.color.white);
        deviceSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.network_info), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        deviceSetLayoutRl.setLayoutManager(linearLayoutManager);
        deviceSetLayoutRl.setAdapter(deviceSetAdapter);

        // Type 1 requests a single card's info with no name. Other types request the card
        // collection first, and the per-card request follows in handleMessage.
        if (getMyParentFragment().getDeviceInfoBean().getDeviceType() == 1) {
            getMyParentFragment().getNetCardInfo();
        } else {
            getMyParentFragment().getNetCardCollection();

        }


    }

    @Override
    public void leftClick() {
        // Goes back only when flagLeftClick() returns false; the base class handling runs in both
        // cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65589:
                mNetCardInfoBean = (NetCardInfoBean) msg.obj;
                initItemData();
                break;
            case 65656://多网卡
                mNetCardCollectionBean = (NetCardCollectionBean) msg.obj;
                // The first card in the collection becomes the initial selection, and its info is
                // requested by interface name.
                netCardsBean = mNetCardCollectionBean.getNetCards().get(0);
                getMyParentFragment().getNetCardInfo(netCardsBean.getIfName());

                break;
        }
        // Returns false for every message, handled or not.
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    /**
     * 当要显示Fragment显示内容之前,需要重写此方法,设置需要显示的View
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_layout;
    }

    @Override
    public void OnItemViewClick(TitleItemBean data, int id) {
        // Only the card row (item type 530) reacts, and only once a card collection has been
        // received, so type-1 devices never show the chooser.
        if (data.getItemType() == 530 && mNetCardCollectionBean != null) {
            chooseChannelFragment(530, mActivity.getResources().getStringArray(R.array.net_work_info)[0], getIfNameList());
        }

    }

    /**
     * Takes a chosen interface name and needs mNetCardCollectionBean to be set already. Every card
     * whose name equals it becomes the selection and has its info requested, so duplicate names
     * would cause one request each.
     */
    public void editChange(String content, int id, int type) {//网卡
        for (NetCardCollectionBean.NetCardsBean netCardsBean1 : mNetCardCollectionBean.getNetCards()) {
            if (content.equals(netCardsBean1.getIfName())) {
                this.netCardsBean = netCardsBean1;
                getMyParentFragment().getNetCardInfo(netCardsBean1.getIfName());
            }
        }
    }

    /**
     * Interface names in collection order, used as the chooser's options.
     */
    public List<String> getIfNameList() {
        ArrayList<String> nameList = new ArrayList<>();
        for (NetCardCollectionBean.NetCardsBean netCardsBean : mNetCardCollectionBean.getNetCards()) {
            nameList.add(netCardsBean.getIfName());
        }
        return nameList;
    }


    @Override
    public boolean onBackPressed() {
        // When a child fragment sits in the frame, back removes it and reports the press as
        // handled; otherwise the press is left to the caller.
        if (getFragment(R.id.device_set_layout_fl) != null) {
            removeFragment(R.id.device_set_layout_fl);
            return true;
        }
        return false;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
