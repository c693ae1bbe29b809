/*
 * Shows a menu of device information sub-pages and forwards taps to the parent
 * DeviceSet4DirectFragment. On creation it registers with LiveDataBusController, builds the rows
 * from the device_base_info_option array by position, and asks the parent for disk info with
 * request code 20514. The disk list from that reply is kept for the disk row. handleMessage also
 * shows and hides the host activity's loading dialog. The registration made in initCreat is
 * removed in onDestroyView.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.DiskParam;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.I8HPermissionUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class DeviceBaseInfoOption4DirectFragment extends BaseFragment<DeviceSet4DirectFragment> implements DeviceSetAdapter.OnItemClick {
    public static final String TAG = "DeviceBaseInfoOption4DirectFragment";

    private DeviceSetAdapter deviceSetAdapter;

    @BindView(R.id.device_set_layout_title)
    TitleView deviceSetLayoutTitle;
    @BindView(R.id.device_set_layout_rl)
    RecyclerView deviceSetLayoutRl;
    @BindView(R.id.device_set_layout_delet_device)
    TextView deviceSetLayoutDeletDevice;
    @BindView(R.id.device_set_layout_fl)
    FrameLayout deviceSetLayoutFl;

    /**
     * Stays null until a 20514 reply with arg1 of 0 arrives; until then, tapping the disk row only
     * shows a toast.
     */
    List<DiskParam.DataBean.HDInfoListBean> mDiskList = null;

    @Override
    public void initCreat() {
        // Registers under TAG and is paired with the removeRegister in onDestroyView, which uses
        // the same TAG.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        deviceSetLayoutFl.setVisibility(View.GONE);
        deviceSetLayoutDeletDevice.setVisibility(View.GONE);
        deviceSetLayoutTitle.setTitleColor(R.color.font_base_color);
        deviceSetLayoutTitle.setLayoutBg(R.color.white);
        deviceSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.device_info), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        deviceSetLayoutRl.setLayoutManager(layoutManager);
        deviceSetLayoutRl.setAdapter(deviceSetAdapter);
        deviceSetAdapter.setListener(this);
        // Rows are built before the disk request is made, so the disk row is already visible while
        // the list is still null.
        initItemData();
        getMyParentFragment().getDiskInfo(20514);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_layout;
    }

    @Override
    public void onFastClick(View view) {

    }

    private void initItemData() {
        String[] items = mActivity.getResources().getStringArray(R.array.device_base_info_option);
        ArrayList<TitleItemBean> list = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            TitleItemBean itemBean = creatTitleBean(items[i], i);
            if (itemBean == null) {
                continue;
            }
            list.add(itemBean);
        }
        deviceSetAdapter.setData(list);
    }

    /**
     * The row is chosen by array index, not by text. Indexes 0, 1, 3 and 4 become arrow rows of
     * types 519, 520, 521 and 597. Index 2 returns null and is dropped by initItemData, and any
     * index above 4 gets an empty row from init().
     */
    private TitleItemBean creatTitleBean(String item, int position) {
        TitleItemBean<Object> titleItemBean = new TitleItemBean<>();
        int customType = 0;
        switch (position) {
            case 0:
                customType = 519;
                titleItemBean.init(item, R.mipmap.arrow_right_gray, customType);
                break;
            case 1:
                customType = 520;
                titleItemBean.init(item, R.mipmap.arrow_right_gray, customType);
                break;
            case 2:
                return null;
            case 3:
                customType = 521;
                titleItemBean.init(item, R.mipmap.arrow_right_gray, customType);
                break;
            case 4:
                customType = 597;
                titleItemBean.init(item, R.mipmap.arrow_right_gray, customType);
                break;
            default:
                titleItemBean.init();
                break;
        }
        return titleItemBean;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20514:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    mDiskList = (List<DiskParam.DataBean.HDInfoListBean>) i8HReplayRequsetBean.getResultData();
                }
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        return false;
    }

    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void OnItemViewClick(TitleItemBean item, int position) {
        // Types 519, 521 and 597 ask the parent to open the matching page. 520 does so only when
        // the permission check on getI8HDeviceInfo() passes. 597 also needs a non-empty disk list;
        // otherwise it shows the not-supported toast and stops.
        switch (item.getItemType()) {
            case 519:
                getMyParentFragment().creatDeviceBaseInfoFragment();
                break;
            case 520:
                if (I8HPermissionUtils.checkPermissionHasSet(getMyParentFragment().getI8HDeviceInfo()))
                    getMyParentFragment().creatNetworkInfoFragment();
                break;
            case 521:
                getMyParentFragment().creatChannelInfoFragment();
                break;
            case 597:
                if (mDiskList == null || mDiskList.size() == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                    return;
                }
                getMyParentFragment().creatDiskInfoFragment(mDiskList);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters once the view is torn down, matching the addRegister in initCreat.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }
}
