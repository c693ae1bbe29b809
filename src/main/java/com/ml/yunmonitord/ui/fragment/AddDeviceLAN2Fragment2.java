/*
 * Runs a ten-second LAN search for devices, lists each new result that passes the filters, and
 * binds the ones the user selects through the presenter. initCreat calls SearchAPI.Init and posts
 * searchDevice. searchDevice starts the search, a countdown and a stop task, all on
 * mSearchHandler. SearchCallBack parses each JSON result into mIP4UidMap and posts message 111,
 * and the handler turns it into a list row. The title's right button runs complete, and each bind
 * result comes back to handleMessage as 65856, where it is collected into mResultList and shown in
 * a dialog.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.AddDeviceLAN2Adapter;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.SearchDeviceInfoBean;
import com.ml.yunmonitord.model.SearchDnBean;
import com.ml.yunmonitord.presenter.AddDeviceFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.DeviceQrUtil2;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;
import com.p2p.cloudclientsdk.SearchAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AddDeviceLAN2Fragment2 extends BasePresenterFragment<AddDeviceFragmentPersenter> implements SwipeRefreshLayout.OnRefreshListener, AddDeviceLAN2Adapter.onClick {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.device_lan2_sl)
    SwipeRefreshLayout mSl;
    @BindView(R.id.device_lan2_rv)
    RecyclerView mRl;
    @BindView(R.id.select_all)
    TextView mselectAll;
    @BindView(R.id.search)
    TextView mSearch;
    /**
     * Set through setAllowPK; matchDeviceType accepts a result whose product key equals it and
     * widens the match for one listed key.
     */
    String allowPK = "";
    private AddDeviceLAN2Adapter mAddDeviceLANAdapter;
    SearchDeviceInfoBean mSelectDeviceInfo = null;
    /**
     * Rows the adapter shows; each row's isSelect flag drives complete, selsectChange and the
     * select-all toggle. searchDevice clears it at the start of each search.
     */
    List<SearchDeviceInfoBean> mDevLists = new ArrayList<>();
    /**
     * Lines for the bind result dialog; only rigthClick clears it, so each 65856 result adds to
     * what earlier binds in the same round left.
     */
    List<String> mResultList = new ArrayList<>();
    /**
     * Latest parsed search reply per device name; a repeated reply for the same name replaces the
     * earlier entry. The handler reads it back by the name carried in message 111.
     */
    ConcurrentHashMap<String, SearchDeviceInfoBean> mIP4UidMap = new ConcurrentHashMap<>();
    Gson mGson = new Gson();
    int mLinkModel = 0;
    /**
     * True from StartSearch until the stop task or onPause stops the search, so onPause never
     * calls StopSearch twice.
     */
    boolean mSearchingFlag = false;
    boolean mBackFlag = false;
    /**
     * Mirrors the select-all label: true while it reads no_select_all, meaning every row is
     * selected.
     */
    boolean mSelectAllFlag = false;
    public static final String TAG = "AddDeviceLAN2Fragment";

    // 4G devices are recognised by their product key and the first four characters of the serial
    private boolean is4gSN(String pk, String deviceName) {
        try {
            if (!TextUtils.isEmpty(pk) && pk.equals("a1pyfAoOlaY")) {
                if (!TextUtils.isEmpty(deviceName)) {
                    // A name shorter than four characters makes substring throw; the catch below
                    // turns that into false. Any pk other than the fixed key, or an empty name,
                    // also falls through to false.
                    if ("0373".equals(deviceName.substring(0, 4)) || "0374".equals(deviceName.substring(0, 4))
                            || "0375".equals(deviceName.substring(0, 4)) || "0377".equals(deviceName.substring(0, 4))
                            || "0354".equals(deviceName.substring(0, 4)) || "037f".equals(deviceName.substring(0, 4))) {
                        return true;
                    } else
                        return false;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    private boolean matchDeviceType(String pk, String sn) {
        // Three ways to pass: pk equals allowPK, DeviceUtils.getWifiPKorOtherPk(pk) is true, or
        // allowPK is a1dYnwitxHF and is4gSN accepts the pair. For example, with allowPK
        // a1dYnwitxHF, a reply with pk a1pyfAoOlaY and serial 0375... passes only through the
        // third branch.
        return (allowPK.equals(pk) || DeviceUtils.getWifiPKorOtherPk(pk)) || (allowPK.equals("a1dYnwitxHF") && is4gSN(pk, sn));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_lan2_layout2;
    }

    @Override
    public void initCreat() {
        // Paired with SearchAPI.Uninit in onDestroyView.
        SearchAPI.Init();
        mSearchingFlag = false;
        mBackFlag = false;
        mSelectAllFlag = false;
        title.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.search_add), mActivity.getResources().getString(R.string.add),
                mActivity.getResources().getColor(R.color.white), this);
        mselectAll.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mSl.setOnRefreshListener(this);
        mSl.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSl.setRefreshing(false);
        mAddDeviceLANAdapter = new AddDeviceLAN2Adapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRl.setLayoutManager(linearLayoutManager);
        mRl.setAdapter(mAddDeviceLANAdapter);
        mAddDeviceLANAdapter.setListener(this);
        // The first search is posted on mSearchHandler, which onDestroyView clears, so a view
        // destroyed within the 500 ms never starts it.
        mSearchHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchDevice();
            }
        }, 500);
    }

    @Override
    public void leftClick() {
        mActivity.onBackPressed();
        super.leftClick();
    }

    /**
     * Each press starts a fresh result list. With nothing selected the toast is shown, and
     * complete then binds nothing because it skips unselected rows.
     */
    @Override
    public void rigthClick() {
        super.rigthClick();
        mResultList.clear();
        boolean isSelect = false;
        for (int i = 0; i < mDevLists.size(); i++) {
            if (mDevLists.get(i).isSelect) {
                isSelect = true;
                break;
            }
        }
        if (!isSelect) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.search_lan_string19));
        }
        complete(mDevLists);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending countdown, the stop task and any queued 111 messages, so none of them
        // touch views after destruction.
        mSearchHandler.removeCallbacksAndMessages(null);
        SearchAPI.Uninit();
        // Posts 65861 to the "DeviceListFragment" bus target when this screen goes away.
        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65861));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The dialog opens showing 10. changedialogContext(9) then shows 9 a second later, and the
     * countdown reaches 0 at ten seconds, when the stop task below cancels message 1 and dismisses
     * the dialog.
     */
    private void searchDevice() {
        String resulString = getString(R.string.searching_for_device_seconds);
        resulString = resulString.replace("%d", "" + 10);

        ShowLoadWindowUtil.showLoadDialogPB(0.5f, mActivity, resulString);
        changedialogContext(9);
        // Both collections are cleared before StartSearch, so replies from this search are
        // compared only against one another and against bound devices.
        mDevLists.clear();
        mIP4UidMap.clear();
        SearchAPI.StartSearch(38001, this);
        mSearchingFlag = true;
        // stop the LAN search after ten seconds
        mSearchHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSearchHandler.removeMessages(1);
                SearchAPI.StopSearch();
                mBackFlag = true;
                mSearchingFlag = false;
                ShowLoadWindowUtil.dismiss();
            }
        }, 10000);
    }

    /**
     * Decodes the whole array with the platform default charset. Malformed JSON makes Gson throw
     * out of this method. Replies with businessModel 1 or no device name are dropped before they
     * reach the map or the handler.
     */
    public void SearchCallBack(byte[] data, int len, Object obj) {
        String resultString = new String(data);
        SearchDeviceInfoBean devListsHapt = mGson.fromJson(resultString, SearchDeviceInfoBean.class);
        if (null != devListsHapt && devListsHapt.getBusinessModel() != 1 && devListsHapt.getDeviceName() != null) {
            mIP4UidMap.put(devListsHapt.getDeviceName(), devListsHapt);
            // Only the name is sent. The handler reads the bean back from mIP4UidMap, so a newer
            // reply for the same name wins.
            Message msg = mSearchHandler.obtainMessage();
            msg.obj = devListsHapt.getDeviceName();
            msg.what = 111;
            mSearchHandler.sendMessage(msg);
            Log.e(TAG, "=data==" + resultString);
        }
    }

    /**
     * Schedules the dialog text for time seconds one second from now. Removing any pending message
     * 1 first keeps a single countdown running, so a new search restarts from 9 instead of
     * interleaving two countdowns.
     */
    public void changedialogContext(int time) {
        String resulString = getString(R.string.searching_for_device_seconds);
        resulString = resulString.replace("%d", "" + time);
        Message message = Message.obtain(null, 1, time, 0, resulString);
        mSearchHandler.removeMessages(1);
        mSearchHandler.sendMessageDelayed(message, 1000);
    }

    /**
     * The no-argument Handler runs on the looper of the thread that creates the fragment, so list
     * and dialog updates happen there rather than on the thread that runs SearchCallBack.
     */
    Handler mSearchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // countdown text of the search dialog
                    ShowLoadWindowUtil.changeContext((String) msg.obj);
                    // Trace: arg1 9 shows "9" and schedules 8, and so on. arg1 0 shows "0" and
                    // schedules nothing.
                    int d = msg.arg1;
                    if (d >= 1) {
                        changedialogContext(msg.arg1 = d - 1);
                    }
                }
                break;
                case 111: {
                    // a device was found; list it unless it is already bound or of another type
                    SearchDeviceInfoBean search;
                    boolean isadded = false;
                    String deviceName = (String) msg.obj;
                    // A reply needs a stored entry, a non-empty name and product key, and a serial
                    // accepted by DeviceQrUtil2.checkIsSerialNo before it is considered.
                    if (mIP4UidMap.get(deviceName) != null && !TextUtils.isEmpty(mIP4UidMap.get(deviceName).getDeviceName())
                            && !TextUtils.isEmpty(mIP4UidMap.get(deviceName).getProductKey()) && DeviceQrUtil2.checkIsSerialNo(mIP4UidMap.get(deviceName).getSerialNo())) {
                        search = new SearchDeviceInfoBean();
                        search.setSelect(false);
                        // Skips devices already in the account's device list, matched by device
                        // name.
                        for (DeviceInfoBean deviceInfo : DeviceListController.getInstance().getDeviceList()) {
                            if (deviceInfo.getDeviceName().equals(mIP4UidMap.get(deviceName).getDeviceName())) {
                                isadded = true;
                                break;
                            }
                        }
                        // Skips names already listed, since the same device can answer several
                        // times during one search and each answer posts its own 111.
                        for (SearchDeviceInfoBean listed : mDevLists) {
                            if (deviceName.equals(listed.getDeviceName())) {
                                isadded = true;
                                break;
                            }
                        }
                        // Fields are copied into a new bean, so a later reply that replaces the
                        // map entry does not change the listed row; the row starts unselected.
                        if (!isadded && matchDeviceType(mIP4UidMap.get(deviceName).getProductKey(), mIP4UidMap.get(deviceName).getSerialNo())) {
                            search.setDevType(mIP4UidMap.get(deviceName).getDevType());
                            search.setChanNum(mIP4UidMap.get(deviceName).getChanNum());
                            search.setHttport(mIP4UidMap.get(deviceName).getHttport());
                            search.setRtsport(mIP4UidMap.get(deviceName).getRtsport());
                            search.setSerialNo(mIP4UidMap.get(deviceName).getSerialNo());
                            search.setLocalIP(mIP4UidMap.get(deviceName).getLocalIP());
                            search.setNetmask(mIP4UidMap.get(deviceName).getNetmask());
                            search.setGateway(mIP4UidMap.get(deviceName).getGateway());
                            search.setFirmwareVersion(mIP4UidMap.get(deviceName).getFirmwareVersion());
                            search.setP2PVersion(mIP4UidMap.get(deviceName).getP2PVersion());
                            search.setDeviceName(mIP4UidMap.get(deviceName).getDeviceName());
                            search.setProductKey(mIP4UidMap.get(deviceName).getProductKey());
                            mDevLists.add(search);
                            // The whole list is handed to the adapter again for each added row.
                            mAddDeviceLANAdapter.setData(mDevLists);

                            // Leaves the switch once the row is added.
                            break;
                        }
                    }
                }
                break;
            }
        }
    };

    /**
     * 65593 closes the activity's loading dialog, passing arg1 unless it is -1. 65592 opens it
     * with arg1. 65856 carries one bind result. It returns false in every case.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 65593: {
                if (message.arg1 == -1) {
                    ((HomeAcitivty) mActivity).cancleLoadDialog();
                } else {
                    ((HomeAcitivty) mActivity).cancleLoadDialog(message.arg1);
                }
            }
            break;
            case 65592: {
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), message.arg1);
            }
            break;
            case 65856: {
                SearchDnBean bean = (SearchDnBean) message.obj;
                if (null == bean) {
                    return false;
                }
                // The bound device's name may be gone from mIP4UidMap, since searchDevice clears
                // the map; the name is shown in place of the address then.
                SearchDeviceInfoBean boundInfo = mIP4UidMap.get(bean.getDn());
                // Each result line is the device's local address, or its name, followed by the
                // message text from the bind result.
                String mAddRESUlt = (boundInfo != null ? boundInfo.getLocalIP() : bean.getDn()) + bean.getMsg();
                mResultList.add(mAddRESUlt);
                View.OnClickListener onClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowLoadWindowUtil.dismiss();
                    }
                };
                // The dialog is rebuilt with every line gathered so far each time a result
                // arrives.
                ShowLoadWindowUtil.showMsgListS(mActivity, getString(R.string.search_lan_string1), mResultList, true, mActivity.getResources().getString(R.string.string_privary_read), onClick);
            }
            break;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops a running search when the screen leaves the foreground. The ten-second stop task is
     * not removed here and still dismisses the dialog later.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mSearchingFlag) {
            SearchAPI.StopSearch();
            mSearchingFlag = false;
        }
    }

    public void setAllowPK(String allowPK) {
        this.allowPK = allowPK;
    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * For each selected row with a name and product key, a device already in the list adds a
     * "device is exist" line to mResultList. Any other device is bound through the presenter with
     * net type NET_CELLULAR, and its result returns as 65856.
     */
    public void complete(List<SearchDeviceInfoBean> deviceNames) {
        for (int i = 0; i < deviceNames.size(); i++) {
            SearchDeviceInfoBean deviceName = deviceNames.get(i);
            if (deviceName.isSelect) {
                if (!TextUtils.isEmpty(deviceName.getDeviceName()) && !TextUtils.isEmpty(deviceName.getProductKey())) {
                    if (DeviceListController.getInstance().checkDeviceIsExist(deviceName.getDeviceName(), deviceName.getProductKey())) {
                        mResultList.add(deviceName.getLocalIP() + getString(R.string.device_is_exist));
                    } else {
                        AliyunDeviceBean device = new AliyunDeviceBean();
                        device.dn = deviceName.getDeviceName();
                        device.pk = deviceName.getProductKey();
                        device.netType = "NET_CELLULAR";
                        mPersenter.bindDevice4Search(device, "", 65856);
                    }
                }
            }
        }
    }

    @Override
    public AddDeviceFragmentPersenter creatPersenter() {
        return new AddDeviceFragmentPersenter();
    }

    @Override
    public void onImageClick(SearchDeviceInfoBean data, int pos) {
        mSelectDeviceInfo = data;
    }

    /**
     * Opens a dialog with the row's search details; its button only dismisses it.
     */
    @Override
    public void onItemClick(SearchDeviceInfoBean data, int pos) {
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowLoadWindowUtil.dismiss();
            }
        };
        ShowLoadWindowUtil.showSearchDeviceInfo(mActivity, data, true, mActivity.getResources().getString(R.string.string_privary_read), onClick);
    }

    /**
     * Empties the shown list and resets the select-all label before the new search. The swipe
     * spinner is stopped at once because the loading dialog shows progress.
     */
    @Override
    public void onRefresh() {
        mAddDeviceLANAdapter.setData(new ArrayList<SearchDeviceInfoBean>());
        mSelectAllFlag = false;
        mselectAll.setText(getString(R.string.select_all));
        searchDevice();
        mSl.setRefreshing(false);
    }

    /**
     * Called after a row's selection changes. The label turns to no_select_all only when every row
     * is selected; with an empty list the loop finds no unselected row, so that label is shown
     * too.
     */
    @Override
    public void selsectChange() {
        boolean issleectAll = true;
        for (int i = 0; i < mDevLists.size(); i++) {
            if (!mDevLists.get(i).isSelect) {
                issleectAll = false;
                break;
            }
        }
        if (issleectAll) {
            mSelectAllFlag = true;
            mselectAll.setText(getString(R.string.no_select_all));
        } else {
            mSelectAllFlag = false;
            mselectAll.setText(getString(R.string.select_all));
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.device_lan2_back: {
                // Goes back only when flagLeftClick returns false.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
            }
            break;
            case R.id.search: {
                onRefresh();
                mSelectAllFlag = false;
                mselectAll.setText(getString(R.string.select_all));
                // searchDevice, called through onRefresh, has already cleared mDevLists by the
                // time this loop runs.
                for (int i = 0; i < mDevLists.size(); i++) {
                    mDevLists.get(i).setSelect(false);
                }
            }
            break;
            case R.id.select_all: {
                if (mSelectAllFlag) {
                    mSelectAllFlag = false;
                    mselectAll.setText(getString(R.string.select_all));
                    for (int i = 0; i < mDevLists.size(); i++) {
                        mDevLists.get(i).setSelect(false);
                    }
                } else {
                    mSelectAllFlag = true;
                    mselectAll.setText(getString(R.string.no_select_all));
                    for (int i = 0; i < mDevLists.size(); i++) {
                        mDevLists.get(i).setSelect(true);
                    }
                }
                // Hands the list back so the adapter redraws the changed selection marks.
                mAddDeviceLANAdapter.setData(mDevLists);
            }
            break;
        }
    }
}
