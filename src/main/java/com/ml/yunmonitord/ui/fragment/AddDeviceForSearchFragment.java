/*
 * Scans the local network for devices and binds the new ones to the account. startSearch begins a
 * SearchAPI scan after 500 ms and stops it 10 s later. SearchCallBack parses each result from JSON
 * and posts it to a main-looper handler, which counts it and keeps it in mDevLists if it is usable
 * and not yet listed. After the scan, addDevice asks the presenter to bind each kept device, and
 * handleMessage counts the replies. A separate progress tick drives the percentage to 100, and
 * nowStatus blocks leaving the screen until the flow returns to NONE.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.SearchDeviceInfoBean;
import com.ml.yunmonitord.model.SearchDnBean;
import com.ml.yunmonitord.presenter.AddDeviceForSearchFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.DeviceQrUtil2;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.RadarView;
import com.ml.yunmonitord.view.TitleView;
import com.p2p.cloudclientsdk.SearchAPI;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceForSearchFragment extends BasePresenterFragment<AddDeviceForSearchFragmentPersenter> {
    public static final String TAG = "AddDeviceForSearch";
    /**
     * Message code for the progress tick. Search results use code 111.
     */
    private final int SCHEDULE_TYPE = 1;
    /**
     * Counts bind replies that carried a non-null result. When progress reaches 100, this count
     * decides between the failure and success dialogs.
     */
    private int addDevice = 0;
    /**
     * Counts every result handed to the handler, including ones later filtered out, so the shown
     * number can exceed the size of mDevLists.
     */
    private int searchDevice = 0;
    private Boolean sureShow = false;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.rating_bar)
    RadarView ratingBar;
    @BindView(R.id.schedule)
    TextView scheduleTV;
    @BindView(R.id.status)
    TextView statusTV;
    @BindView(R.id.sure)
    TextView sure;
    /**
     * Progress percentage from 0 to 100, shown in scheduleTV.
     */
    private Integer schedule = 0;
    private String status = "";
    /**
     * Devices from the current run that passed the checks. The list is cleared in initCreat and on
     * retry.
     */
    List<SearchDeviceInfoBean> mDevLists = new ArrayList<>();
    Gson mGson = new Gson();
    /**
     * Tied to the main looper, so results posted from SearchCallBack update the list and views on
     * the UI thread.
     */
    Handler mSearchHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SCHEDULE_TYPE:
                    // Adds 3 per tick and caps at 100. Starting from 0 it goes 3, 6, …, 99, then
                    // reaches 100 on the 34th tick, about 35 s after startSearch.
                    AddDeviceForSearchFragment.this.setSchedule(AddDeviceForSearchFragment.this.schedule >= 100 ? 100 : ((AddDeviceForSearchFragment.this.schedule + 3) > 100 ? 100 : AddDeviceForSearchFragment.this.schedule + 3));
                    // No further tick is scheduled on this branch, so the ticking ends at 100.
                    if (AddDeviceForSearchFragment.this.schedule == 100) {
                        // A result is reported only while adding. With no successful bind, the
                        // failure dialog is shown and the back lock is released.
                        if (nowStatus == Status.ADDDEVICE && addDevice == 0) {
                            String str = mActivity.getResources().getString(R.string.automatic_addition_failed_please_confirm_whether_device_works_abnormally);
                            creatDialog(0, str);
                            setStatus(str);
                            nowStatus = Status.NONE;
                        } else if (nowStatus == Status.ADDDEVICE && addDevice > 0) {
                            nowStatus = Status.NONE;
                            String str = mActivity.getResources().getString(R.string.devices_have_been_added_successfully).replace("%d", "" + getAddDevice());
                            creatDialog2(1, str);
                            // Sends message 65707 to the bus entry named DeviceListFragment, but
                            // only after at least one bind succeeded.
                            LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65707));
                        }
                    } else {
                        updataPro();
                    }
                    break;
                case 111:
                    String str = mActivity.getResources().getString(R.string.devices_have_been_searched_ready_added_automatically);
                    AddDeviceForSearchFragment.this.setSearchDevice(AddDeviceForSearchFragment.this.searchDevice + 1);
                    str = str.replace("%d", "" + AddDeviceForSearchFragment.this.searchDevice);
                    AddDeviceForSearchFragment.this.setStatus(str);
                    SearchDeviceInfoBean searchDeviceInfoBean = (SearchDeviceInfoBean) msg.obj;
                    // A result is kept only if it has a device name, a product key and a serial
                    // number that DeviceQrUtil2 accepts.
                    if (searchDeviceInfoBean != null && !TextUtils.isEmpty(searchDeviceInfoBean.getDeviceName()) && !TextUtils.isEmpty(searchDeviceInfoBean.getProductKey()) && DeviceQrUtil2.checkIsSerialNo(searchDeviceInfoBean.getSerialNo())) {
                        // skip devices that are already in the device list
                        boolean isHaveDevice = false;
                        List<DeviceInfoBean> deviceInfoBeans = DeviceListController.getInstance().getDeviceList();
                        // Matching uses device names only, so each listed device must have a
                        // non-null name.
                        for (DeviceInfoBean deviceInfoBean : deviceInfoBeans) {
                            if (deviceInfoBean.getDeviceName().equals(searchDeviceInfoBean.getDeviceName())) {
                                isHaveDevice = true;
                                break;
                            }
                        }
                        if (!isHaveDevice) {
                            mDevLists.add(searchDeviceInfoBean);
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    };

    private void addDevice() {
        // Setting ADDDEVICE here lets the progress tick judge failure or success once it reaches
        // 100.
        nowStatus = Status.ADDDEVICE;
        String addStatus = mActivity.getResources().getString(R.string.devices_have_been_added_successfully);
        setStatus(addStatus.replace("%d", "0"));
        for (int i = 0; i < mDevLists.size(); i++) {
            SearchDeviceInfoBean searchDeviceInfoBean = mDevLists.get(i);
            AliyunDeviceBean aliyunDeviceBean = new AliyunDeviceBean();
            aliyunDeviceBean.dn = searchDeviceInfoBean.getDeviceName();
            aliyunDeviceBean.pk = searchDeviceInfoBean.getProductKey();
            // Each kept device is bound as a cellular-network device with an empty second
            // argument. Replies come back to handleMessage as code 65856.
            aliyunDeviceBean.netType = "NET_CELLULAR";
            mPersenter.bindDevice4Search(aliyunDeviceBean, "", 65856);
        }
    }

    /**
     * Shows the message in a SureCancleDialogFragment with the given type. The type is 0 after a
     * failure, and creatDialog2 is called with 1 on success.
     */
    private void creatDialog(int type, String message) {
        SureCancleDialogFragment dialogFragment = new SureCancleDialogFragment<>();
        dialogFragment.initContent(message, type, true);
        dialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    private void creatDialog2(int type, String message) {
        SureCancleDialogFragment dialogFragment = new SureCancleDialogFragment<>();
        dialogFragment.initContent(message, type, true);
        dialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    enum Status {
        SEARCH, ADDDEVICE, NONE
    }

    /**
     * NONE means idle. Any other value makes a back press show a wait toast instead of leaving.
     */
    private Status nowStatus = Status.NONE;

    @Override
    public AddDeviceForSearchFragmentPersenter creatPersenter() {
        return new AddDeviceForSearchFragmentPersenter();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press while searching or adding.
        if (nowStatus != Status.NONE) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.automatically_searching_adding_devices_please_be_patient));
            return true;
        }
        return false;

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65856:
                SearchDnBean searchDnBean = (SearchDnBean) msg.obj;
                if (searchDnBean != null) {
                    // A null result is not counted, so it never raises the success total.
                    setAddDevice(getAddDevice() + 1);
                    String addStatus = mActivity.getResources().getString(R.string.devices_have_been_added_successfully).replace("%d", "" + getAddDevice());
                    setStatus(addStatus);
                }
                break;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_for_search_layout;
    }

    @Override
    public void initCreat() {
        // Initialises the search library before any scan. onDestroyView releases it with Uninit.
        SearchAPI.Init();
        mDevLists.clear();
        nowStatus = Status.NONE;
        // Registered under TAG. onDestroyView removes the same registration.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        setAddDevice(0);
        setSearchDevice(0);
        setSchedule(0);
        ratingBar.start();
        title.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.add_device), this);
        sure.setOnClickListener(this);
        startSearch();
    }

    /**
     * The value is always stored. The text view is updated only when it is bound.
     */
    public void setSchedule(Integer schedule) {
        this.schedule = schedule;
        if (scheduleTV != null) {
            scheduleTV.setText(schedule + "%");
        }
    }

    public void setStatus(String status) {
        this.status = status;
        if (statusTV != null) {
            statusTV.setText(status);
        }

    }

    private void startSearch() {
        // Set before the delayed runnables are posted, so back is blocked from the first moment.
        nowStatus = Status.SEARCH;

        // Starts the progress tick alongside the scan. The tick keeps running after the 10 s scan
        // ends.
        updataPro();
        mSearchHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SearchAPI.StartSearch(38001, AddDeviceForSearchFragment.this);
                // stop searching after 10 seconds
                mSearchHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SearchAPI.StopSearch();
                        // After 10 s, any found devices move on to binding. Otherwise the failure
                        // path runs instead.
                        if (mDevLists.size() > 0) {
                            String addDevice = mActivity.getResources().getString(R.string.devices_have_been_searched_being_added_automatically);
                            addDevice = addDevice.replace("%d", "" + mDevLists.size());
                            setStatus(addDevice);
                            addDevice();
                        } else {
                            String noDeivce = mActivity.getResources().getString(R.string.failed_search_device_please_confirm_device_connected_router_normally);
                            setStatus(noDeivce);
                            creatDialog(0, noDeivce);
                            // Clearing pending ticks before forcing progress to 100 keeps the tick
                            // handler from running again.
                            mSearchHandler.removeMessages(SCHEDULE_TYPE);
                            setSearchDevice(0);
                            setSchedule(100);
                            nowStatus = Status.NONE;
                        }
                    }
                }, 10000);
            }
        }, 500);
        // Runs at once, before the delayed scan starts.
        String searchStatus = mActivity.getResources().getString(R.string.devices_have_been_searched_ready_added_automatically);
        searchStatus = searchStatus.replace("%d", "0");
        setStatus(searchStatus);
    }

    public int getAddDevice() {
        return addDevice;
    }

    public int getSearchDevice() {
        return searchDevice;
    }

    public void setAddDevice(int addDevice) {
        this.addDevice = addDevice;
    }

    public void setSearchDevice(int searchDevice) {
        this.searchDevice = searchDevice;
    }


    @Override
    public void onDestroyView() {
        SearchAPI.Uninit();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        // Drops pending ticks, the delayed start and the delayed stop, so none of them runs after
        // the view is gone.
        mSearchHandler.removeCallbacksAndMessages(null);
        // The scan is stopped here only if the view is destroyed while nowStatus is still SEARCH.
        if (nowStatus == Status.SEARCH) {
            SearchAPI.StopSearch();
        }
        super.onDestroyView();
    }

    @Override
    public void onFastClick(View v) {

    }

    private void updataPro() {
        // Each tick that is not yet at 100 schedules the next one, so progress advances once per
        // second.
        mSearchHandler.sendMessageDelayed(Message.obtain(null, SCHEDULE_TYPE), 1000);
    }

    @Override
    public void leftClick() {
        super.leftClick();
        mActivity.onBackPressed();
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                // Retry clears the list, counters and progress, hides the button and starts a
                // fresh scan.
                mDevLists.clear();
                nowStatus = Status.NONE;
                setAddDevice(0);
                setSearchDevice(0);
                setSchedule(0);
                setSureShow(false);
                startSearch();
                break;
            case R.id.back:
                // Applies the same wait rule as onBackPressed.
                if (nowStatus != Status.NONE) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.automatically_searching_adding_devices_please_be_patient));
                    return;
                }
                ((HomeAcitivty) mActivity).onBackPressed();
                break;
        }
    }


    /**
     * Decodes the payload with the platform default charset and parses it as a
     * SearchDeviceInfoBean. Gson throws here on malformed JSON.
     */
    public void SearchCallBack(byte[] content, int from, Object obj) {
        String s = new String(content);
        Log.e(TAG, s);
        SearchDeviceInfoBean bean = mGson.fromJson(s, SearchDeviceInfoBean.class);
        // devices with business model 1 are skipped
        if (bean != null && bean.getBusinessModel() != 1) {
            // Posting instead of handling directly keeps all access to mDevLists and views on the
            // main thread.
            Message msg = mSearchHandler.obtainMessage();
            msg.obj = bean;
            msg.what = 111;
            mSearchHandler.sendMessage(msg);
        }
    }

    public void setSureShow(Boolean sureShow) {
        this.sureShow = sureShow;
        if (sure != null) {
            sure.setVisibility(sureShow ? View.VISIBLE : View.GONE);
        }
    }

    public void selectFalse(int position) {
        ((HomeAcitivty) mActivity).removeListFragmentToViewPage();
    }

    /**
     * Position 0 reruns the search through the retry-button path. Any other position leaves the
     * screen, as selectFalse does.
     */
    public void selectTrue(int position) {
        if (position == 0) {
            onSingleClick(sure);
        } else {
            ((HomeAcitivty) mActivity).removeListFragmentToViewPage();
        }
    }
}
