/*
 * Shows a direct-connected device's network settings as a list of name/value rows. initCreat asks
 * the parent fragment for data by channel count: a single-channel device requests its net info
 * directly, reply 20504. Other devices first request the net card list, reply 20505, which selects
 * the first card and requests that card's info, reply 20512. Each reply arrives through
 * LiveDataBusController in handleMessage, which closes the loading dialog and rebuilds the rows
 * from the stored NetCardInfoBean. Tapping the first row opens a picker of card names, and
 * editChange then re-requests info for the chosen card.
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
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.NetCardCollectionBean;
import com.ml.yunmonitord.model.NetCardInfoBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class NetWorkInfo4DirectFragment extends BaseFragment<DeviceSet4DirectFragment> implements DeviceSetAdapter.OnItemClick {

    public static final String TAG = "NetWorkInfo4DirectFragment";

    @BindView(R.id.device_set_layout_title)
    TitleView deviceSetLayoutTitle;
    @BindView(R.id.device_set_layout_rl)
    RecyclerView deviceSetLayoutRl;
    @BindView(R.id.device_set_layout_delet_device)
    TextView deviceSetLayoutDeletDevice;
    @BindView(R.id.device_set_layout_fl)
    FrameLayout deviceSetLayoutFl;
    private DeviceSetAdapter deviceSetAdapter;

    /**
     * Created on first use and reused for every later picker.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    /**
     * Fills and shows the picker only when it is not already showing, so repeated taps do not
     * stack dialogs.
     */
    private void chooseChannelFragment(int itemType, String itemName, List<String> value) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(itemType, itemName, value);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * Builds one row per net_work_info title, then inserts two separator rows; with eleven titles
     * the list becomes row0, separator, row1, row2, separator, row3 and so on. The insert at index
     * 4 needs at least three titles.
     */
    private void initItemData() {
        String[] infoItems = mActivity.getResources().getStringArray(R.array.net_work_info);
        List<TitleItemBean> listData = new ArrayList<>();
        for (int i = 0; i < infoItems.length; i++) {
            TitleItemBean titleItemBean = creatTitleBean(infoItems[i], i);
            listData.add(titleItemBean);

        }
        listData.add(1, TitleItemBean.creatTypeItemTitle());
        listData.add(4, TitleItemBean.creatTypeItemTitle());
        deviceSetAdapter.setData(listData);
    }


    /**
     * Card list from reply 20505; stays null on single-channel devices, which keeps the card
     * picker disabled.
     */
    private NetCardCollectionBean mNetCardCollectionBean;
    /**
     * Card whose info is shown, set to the first card on load and changed by editChange.
     */
    private NetCardCollectionBean.NetCardsBean netCardsBean;
    /**
     * Latest info from reply 20504 or 20512; handleMessage rebuilds rows only when it is non-null,
     * which creatTitleBean relies on.
     */
    private NetCardInfoBean mNetCardInfoBean;

    /**
     * Finds the row by comparing the title text with each net_work_info entry in turn and gives it
     * a type code from 530 to 540 and no icon. The first row shows the default route on a
     * single-channel device, where no card is selected, and the card name otherwise. DHCP and auto
     * DNS show forbidden for 0 and start_using for any other value, and ports are turned into
     * text.
     */
    private TitleItemBean creatTitleBean(String msg, int type) {
        TitleItemBean data = new TitleItemBean();
        if (mActivity.getResources().getStringArray(R.array.net_work_info)[0].equals(msg)) {
            // single-channel devices show the default route, others the selected net card
            if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
                data.init(msg, 0, mNetCardInfoBean.getDefaultRoute() == null ? "" : mNetCardInfoBean.getDefaultRoute(), 530);
                return data;
            } else {
                data.init(msg, 0, netCardsBean.getIfName(), 530);
            }
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[1].equals(msg)) {
            data.init(msg, 0, mNetCardInfoBean.getIP(), 531);
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[2].equals(msg)) {
            data.init(msg, 0, mNetCardInfoBean.getDHCP() == 0 ? AApplication.getInstance().getResources().getString(R.string.forbidden) : AApplication.getInstance().getResources().getString(R.string.start_using), 532);
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[3].equals(msg)) {
            data.init(msg, 0, mNetCardInfoBean.getNetmask(), 533);
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[4].equals(msg)) {
            data.init(msg, 0, mNetCardInfoBean.getMacAddress(), 534);
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[5].equals(msg)) {
            data.init(msg, 0, mNetCardInfoBean.getHTTPPort() + "", 535);
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[6].equals(msg)) {
            data.init(msg, 0, mNetCardInfoBean.getRTMPPort() + "", 536);
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[7].equals(msg)) {
            data.init(msg, 0, mNetCardInfoBean.getAutoDNS() == 0 ? AApplication.getInstance().getResources().getString(R.string.forbidden) : AApplication.getInstance().getResources().getString(R.string.start_using), 537);
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[8].equals(msg)) {
            data.init(msg, 0, mNetCardInfoBean.getMainDNS(), 538);
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[9].equals(msg)) {
            data.init(msg, 0, mNetCardInfoBean.getSubDNS(), 539);
        } else if (mActivity.getResources().getStringArray(R.array.net_work_info)[10].equals(msg)) {
            data.init(msg, 0, mNetCardInfoBean.getDefaultRoute() == null ? "" : mNetCardInfoBean.getDefaultRoute(), 540);
        } else {
            data.init();
        }
        return data;
    }

    @Override
    public void OnItemViewClick(TitleItemBean mTitleItemBean, int position) {
        // Only the first row reacts, and only after a card list has loaded, so on single-channel
        // devices tapping it does nothing.
        if (mTitleItemBean.getItemType() == 530) {
            if (mNetCardCollectionBean != null) {
                chooseChannelFragment(530, mActivity.getResources().getStringArray(R.array.net_work_info)[0], getIfNameList());
            }
        }
    }

    /**
     * Every card whose name equals the chosen value becomes the selection and triggers a fresh
     * info request answered by 20512; a value that matches no card changes nothing.
     */
    public void editChange(String value, int itemType, int position) {
        for (NetCardCollectionBean.NetCardsBean mNetCardsBean : mNetCardCollectionBean.getNetCards()) {
            if (value.equals(mNetCardsBean.getIfName())) {
                netCardsBean = mNetCardsBean;
                getMyParentFragment().getNetInfo4NVR(mNetCardsBean.getIfName(), 20512);
            }
        }
    }

    /**
     * Names come out in card order; the caller must ensure mNetCardCollectionBean is set, as
     * OnItemViewClick does.
     */
    public List<String> getIfNameList() {
        List<String> netWorks = new ArrayList<>();
        for (NetCardCollectionBean.NetCardsBean mNetCardsBean : mNetCardCollectionBean.getNetCards()) {
            netWorks.add(mNetCardsBean.getIfName());
        }
        return netWorks;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_layout;
    }

    @Override
    public boolean onBackPressed() {
        // A child fragment shown in the container is closed first and the back press consumed;
        // only with none is back left to the host.
        if (getFragment(R.id.device_set_layout_fl) != null) {
            removeFragment(R.id.device_set_layout_fl);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // net info of a single-channel device
            case 20504: {
                // Each reply first sends 65593 to this same method with arg1 set to the reply
                // code, closing the loading dialog keyed on that code before the result is
                // checked.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // arg1 of 0 marks success; any other value only shows a generic error toast and
                // keeps the old rows.
                if (msg.arg1 == 0) {//成功了
                    I8HReplayRequsetBean<NetCardInfoBean> mI8HReplayRequsetBean = (I8HReplayRequsetBean<NetCardInfoBean>) msg.obj;
                    mNetCardInfoBean = mI8HReplayRequsetBean.getResultData();
                    if (mNetCardInfoBean == null) return false;
                    initItemData();
                } else {//失败了。

                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                            AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
            }
            break;
            // net card list of a multi-channel device
            case 20505: {
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {//成功了
                    I8HReplayRequsetBean<NetCardCollectionBean> mI8HReplayRequsetBean = (I8HReplayRequsetBean<NetCardCollectionBean>) msg.obj;
                    mNetCardCollectionBean = mI8HReplayRequsetBean.getResultData();
                    if (mNetCardCollectionBean != null) {
                        // Defaults the selection to the first card and chains straight into the
                        // info request for it.
                        netCardsBean = mNetCardCollectionBean.getNetCards().get(0);
                        getMyParentFragment().getNetInfo4NVR(netCardsBean.getIfName(), 20512);
                    }
                } else {//失败了。
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                            AApplication.getInstance().getString(R.string.http_error_code_1001));
                }

            }
            break;
            // net info of the selected net card
            case 20512: {
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {//成功了
                    I8HReplayRequsetBean<NetCardInfoBean> mI8HReplayRequsetBean = (I8HReplayRequsetBean<NetCardInfoBean>) msg.obj;
                    mNetCardInfoBean = mI8HReplayRequsetBean.getResultData();
                    if (mNetCardInfoBean == null) return false;
                    initItemData();
                } else {//失败了。
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                            AApplication.getInstance().getString(R.string.http_error_code_1001));
                }

            }
            break;
            // show loading dialog
            case 65592: {
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
            }
            break;
            // hide loading dialog
            case 65593: {
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
            }
            break;
        }
        return false;
    }

    @Override
    public void initCreat() {
        // Registered before any request is sent so the replies reach handleMessage; onDestroyView
        // removes it.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        // The shared device settings layout is reused, so its child container and delete button
        // are hidden here.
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
        // A channel count of 1 selects the direct net info request; any other count goes through
        // the card list first.
        if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
            getMyParentFragment().getNetInfo4IPC(20504);
        } else {
            getMyParentFragment().getNetCard4NVR(20505);
        }
    }


    @Override
    public void leftClick() {
        // When flagLeftClick returns false the activity's back handling runs, which can reach
        // onBackPressed here; super.leftClick runs in both cases.
        if (!flagLeftClick())
            mActivity.onBackPressed();
        super.leftClick();
    }
}
