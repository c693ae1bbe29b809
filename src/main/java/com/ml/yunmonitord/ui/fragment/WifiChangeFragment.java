/*
 * Lists the Wi-Fi networks a device reports and lets the user choose one and send it a new
 * password. Loading goes through the parent fragment: initCreat and pull-to-refresh call
 * getWifiInfo, and handleMessage takes the reply, replaces mList, records the current SSID and
 * refreshes the adapter. Tapping a row stores it in mCurBean and opens a password dialog.
 * editChange2 then sends the password for mCurBean through the parent. A successful reply shows a
 * confirmation dialog with request code 0, and selectSure2 maps that code to a device reset.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.WifiChangeAdapter;
import com.ml.yunmonitord.model.FacePicBean;
import com.ml.yunmonitord.model.WifIChangeBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class WifiChangeFragment extends BaseFragment<DeviceSetHighFragment> {
    public static final String TAG = "WifiChangeFragment";
    @BindView(R.id.wifi_change_title)
    TitleView mTitleView;
    @BindView(R.id.wifi_change_lv)
    ListView mListView;
    @BindView(R.id.wifi_change_sw)
    SwipeRefreshLayout mSl;
    /**
     * Backing list for the adapter. setList replaces the reference during a refresh, so afterwards
     * this is the scan list object taken from the reply bean, not the list the adapter was built
     * with.
     */
    List<WifIChangeBean.WifiScanListDTO> mList = new ArrayList<>();
    private WifiChangeAdapter mAdapter;
    /**
     * SSID the device is working on, passed to the adapter beside the list. It stays empty until
     * the first successful refresh.
     */
    String mCurSsid = "";

    /**
     * Row tapped last. editChange2 reads its SSID and auth type, so a tap must come before that
     * call.
     */
    WifIChangeBean.WifiScanListDTO mCurBean;

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_change_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            //刷新列表
            case 1048704:
                // The spinner stops before any checks, so it ends on failed or empty replies too.
                mSl.setRefreshing(false);
                if (msg.arg1 == 0) {
                    WifIChangeBean tag = (WifIChangeBean) msg.obj;
                    // A list needs both work info and a scan list. Otherwise workMode explains why
                    // there is none: 1 shows the not-configured toast, 0 the not-open toast, and
                    // other values show nothing.
                    if (tag != null && tag.getWorkInfo() != null && tag.getWifiScanList() != null) {
                        if (mList == null) {
                            mList = new ArrayList<>();
                        }
                        // The old list is emptied before setList swaps in the reply's list, so
                        // that old object is left empty.
                        mList.clear();
                        setCurSsid(tag.getWorkInfo().getSsid());
                        setList(tag.getWifiScanList());
                        // The list and SSID are passed explicitly because mList now points to a
                        // different object than at construction.
                        mAdapter.refresh(mList, mCurSsid);
                    } else if (tag != null && tag.getWorkMode() != null) {
                        int workMode = tag.getWorkMode();
                        switch (workMode) {
                            case 1:
                                ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.wifi_not_config));
                                break;
                            case 0:
                                ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.wifi_not_open));
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            //修改wifi信息成功
            case 1048705:
                if (msg.arg1 == 0) {
                    FacePicBean facePicBean = (FacePicBean) msg.obj;
                    // Only result code 0 shows the dialog. A non-zero arg1 or any other result
                    // code is dropped without feedback.
                    if (facePicBean != null && facePicBean.getResultCode() == 0) {
                        // Request code 0 links this dialog to the reset branch in selectSure2.
                        showDialogBigFragment(getString(R.string.device_set2_string11), getString(R.string.device_set2_string12), 0);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void initCreat() {
        mTitleView.setTitleColor(R.color.font_base_color);
        mTitleView.setLayoutBg(R.color.white);
        mTitleView.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.device_set2_string7), this);
        // The first load runs at creation without showing the refresh spinner.
        getMyParentFragment().getWifiInfo();
        //刷新颜色
        mSl.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        //默认不下拉刷新
        mSl.setRefreshing(false);
        mSl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMyParentFragment().getWifiInfo();
            }
        });
        //初始化列表
        mAdapter = new WifiChangeAdapter(mActivity,mList,mCurSsid);
        mListView.setAdapter(mAdapter);
        //列表选中事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is kept before the dialog opens so the later editChange2 call knows
                // which network to change.
                mCurBean = mList.get(position);
                if (mCurBean == null) return;
                chooseEditFragment(mCurBean.getSsid());
            }
        });
    }

    SureCancleEditWifiDialogFragment mSureCancleEditWifiDialogFragment;

    private void chooseEditFragment(String ssid) {
        mSureCancleEditWifiDialogFragment = new SureCancleEditWifiDialogFragment();
        if (FragmentCheckUtil.dialogFragmentIsShow(mSureCancleEditWifiDialogFragment))
            return;
        mSureCancleEditWifiDialogFragment.initData(ssid);
        mSureCancleEditWifiDialogFragment.show(getChildFragmentManager(), "SureCancleEditWifiDialogFragment");

    }

    /**
     * Sends the tapped row's SSID and auth type with newPass. 1048705 is the same code
     * handleMessage treats as the edit result.
     */
    public void editChange2(String newPass) {
        //最后一个参数固定写死
        getMyParentFragment().changeWifi(mCurBean.getSsid(), newPass, mCurBean.getAuthType(), 1048705);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so the back press is not consumed here.
        return false;
    }

    @Override
    public void leftClick() {
        // The activity goes back only when flagLeftClick returns false. super.leftClick runs in
        // both cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    private void showDialogBigFragment(String title, String content, int requestCode) {
        SureCancleBigDialogFragment sureCancleDialogFragment = new SureCancleBigDialogFragment();
        sureCancleDialogFragment.initContent(title, content, getString(R.string.sure), requestCode, true);
        sureCancleDialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");

    }

    /**
     * Only request code 0, used by the success dialog, triggers an action. Other codes do nothing.
     */
    public void selectSure2(int requestCode) {
        switch (requestCode) {
            case 0:
                getMyParentFragment().resetDevice();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears whichever list is current, which after a refresh is the list taken from the reply
        // bean.
        if (mList != null) {
            mList.clear();
        }
    }

    public String getCurSsid() {
        return mCurSsid;
    }

    public void setCurSsid(String mCurSsid) {
        this.mCurSsid = mCurSsid;
    }

    public List<WifIChangeBean.WifiScanListDTO> getList() {
        return mList;
    }

    public void setList(List<WifIChangeBean.WifiScanListDTO> mList) {
        this.mList = mList;
    }
}
