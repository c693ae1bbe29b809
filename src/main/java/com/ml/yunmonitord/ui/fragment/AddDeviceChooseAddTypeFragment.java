/*
 * Runs the device-adding screen: it builds a list of add methods from resource arrays, and a tap
 * on a row routes to a QR scan, a Wi-Fi setup page, LAN setup, a search page or a bus message. All
 * child pages go into the one container R.id.fl, and onBackPressed decides whether back closes the
 * child or is left to the host. Results from the presenter and the bus come in through
 * handleMessage, which shows success, failure pages, load dialogs or confirm dialogs whose ids
 * come back through selectSure. QR scan results come back through handleMessage as well and are
 * checked in parseNewQR or parseNewQRShare before the presenter is asked to add the device. Shared
 * state includes the onBackPressed flag, the failure response kept until the bind-info reply
 * arrives, fatherBean for type matching, and openSubInterface, which must be set before initCreat
 * to skip the list.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.AddDeviceChooseAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AddDeviceChooseBean;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunDevice_IoTResponseBean;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceBindedUserInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.FourElementInfo;
import com.ml.yunmonitord.model.SearchDeviceInfoBean;
import com.ml.yunmonitord.presenter.AddDeviceLANFragmentPersenter;
import com.ml.yunmonitord.ui.activity.DefinedActivity;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.CrashReportBuglyUtil;
import com.ml.yunmonitord.util.DeviceQrUtil2;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.WifiUtil;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新增tab,点击提示用户每个类型添加方式
 */


public class AddDeviceChooseAddTypeFragment extends BasePresenterFragment<AddDeviceLANFragmentPersenter> implements AddDeviceChooseAdapter.onClick, PermissionUtils.PermissionGrant {


    /**
     * Failure page, created once on first need in creatAddDeviceFail and reused for later
     * failures.
     */
    private AddDeviceFailFragment mAddDeviceFailFragment;

    /**
     * Returns true when this fragment dealt with the back press itself by closing or delegating to
     * the current child, and false when the host should handle it.
     */
    @Override
    public boolean onBackPressed() {
        // The flag is set after a finished add or a terminal error dialog, so from then on back
        // goes straight to the host instead of closing children one by one.
        if (onBackPressed) {
            return false;
        }
        Fragment fragment = getFragment(R.id.fl);

        // The search page gets the first chance to handle back; if it declines it is removed, and
        // either way the press counts as consumed.
        if (fragment instanceof AddDeviceForSearchFragment) {
            if (!((AddDeviceForSearchFragment) fragment).onBackPressed()) {
                removeFragment(R.id.fl);
                return true;
            }
            return true;
        }
        if (fragment instanceof AddDeviceLANInitFragment) {
            // When the LAN init page was opened from the list, back closes just that page; when it
            // was opened directly through setOpenSubInterface, false lets the host close the whole
            // screen, since there is no list to return to.
            if (openSubInterface == -1) {
                removeFragment(R.id.fl);
                return true;
            }
            return false;
        } else if (fragment != null) {
            removeFragment(R.id.fl);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns whatever child currently sits in the container, or null when only the list is shown.
     */
    public Fragment nowAddFragment() {
        return getFragment(R.id.fl);
    }

    public static final String TAG = "AddDeviceChooseAddTypeFragment";
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TitleView title;

    private AddDeviceChooseAdapter addDeviceChooseAdapter;

    private AddDeviceLANQRFragment addDeviceLANQRFragment;
    private ConnectDeviceApFragment connectDeviceApFragment;
    private AddDeviceForSearchFragment mAddDeviceForSearchFragment;
    private AddDevicceProcessFragment addDevicceProcessFragment;


    private AddDeviceLoadFragment mAddDeviceLoadFragment;
    private AddDeviceLANInitFragment mAddDeviceLANInitFragment;
    private AddDeviceIpFragment mAddDeviceIpFragment;

    private AddDeviceLAN2Fragment2 mAddDeviceLAN2Fragment2;
    private AddDeviceLANDeviceWifiFragment mAddDeviceLANDeviceWifiFragment;
    private AddDeviceLANProcessFragment addDeviceLANProcessFragment;
    private AddDeviceLan2InitFragment addDeviceLan2InitFragment;
    /**
     * -1 means the list is shown normally; any other value makes initCreat open that sub-page at
     * once, and onDestroyView resets it to -1.
     */
    private int openSubInterface = -1;

    @Override
    public void initCreat() {
        // The bus delivers messages addressed to TAG to handleMessage; onDestroyView removes the
        // same registration.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        // Starts the controller's batch query when the screen is created; selectSure case 1 runs
        // the TAG overload of the same query again.
        SystemController.getInstance().queryDeviceBatch();
        // Both flags are reset here because this instance can be shown again after an earlier add
        // left them set.
        onBackPressed = false;
        aliyunIoTResponse = null;
        title.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.how_add), this);
        addDeviceChooseAdapter = new AddDeviceChooseAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(addDeviceChooseAdapter);
        addDeviceChooseAdapter.setListener(this);
        // Rows come from creatAddDeviceChooseBean, and the adapter reports taps back to
        // onItemClick through the listener set just above.
        addDeviceChooseAdapter.setData(creatAddDeviceChooseBean());

        // Only runs after the list is set up, so a direct sub-page opens on top of a ready list.
        if (openSubInterface != -1) {
            openSubView(openSubInterface);
        }
    }

    /**
     * Makes one row per entry of icons, taking title and explanation from the two string arrays at
     * the same index, so both arrays need at least icons.length entries. The row position does not
     * equal the type: position 0 gets type 1, 1 gets 2, 2 gets 0, 3 gets 3 and 4 gets 7. For
     * example, tapping the third row gives type 0, so onItemClick starts a QR scan with request
     * code 11002.
     */
    private List<AddDeviceChooseBean> creatAddDeviceChooseBean() {
        Resources resources = mActivity.getResources();
        String[] types = resources.getStringArray(R.array.device_type_add);
        String[] explain = resources.getStringArray(R.array.device_type_add_explain);

        ArrayList<AddDeviceChooseBean> list = new ArrayList<>();
        for (int i = 0; i < icons.length; i++) {
            AddDeviceChooseBean addDeviceChooseBean = new AddDeviceChooseBean();
            addDeviceChooseBean.setIcon(icons[i]);
            switch (i) {
                case 0:
                    addDeviceChooseBean.setTitle(types[i]);
                    addDeviceChooseBean.setContext(explain[i]);
                    addDeviceChooseBean.setType(1);
                    break;
                case 1:
                    addDeviceChooseBean.setTitle(types[i]);
                    addDeviceChooseBean.setContext(explain[i]);
                    addDeviceChooseBean.setType(2);
                    break;
                case 2:
                    addDeviceChooseBean.setTitle(types[i]);
                    addDeviceChooseBean.setContext(explain[i]);
                    addDeviceChooseBean.setType(0);
                    break;
                case 3:
                    addDeviceChooseBean.setTitle(types[i]);
                    addDeviceChooseBean.setContext(explain[i]);
                    addDeviceChooseBean.setType(3);
                    break;
                case 4:
                    addDeviceChooseBean.setTitle(types[i]);
                    addDeviceChooseBean.setContext(explain[i]);
                    addDeviceChooseBean.setType(7);
                    break;
                // An index past 4 would get only its icon, with no title, text or type set.
                default:
                    break;
            }
            list.add(addDeviceChooseBean);
        }
        return list;
    }

    /**
     * The length of this array fixes the row count, and its order must follow the two string
     * arrays used in creatAddDeviceChooseBean.
     */
    int[] icons = new int[]{R.mipmap.add_device_qr,//二维码添加
            R.mipmap.add_device_ap,//ap添加
            R.mipmap.add_device_san,//ip
            R.mipmap.add_device_sn,//特殊添加
            R.mipmap.add_device_sn2,//特殊添加
    };

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_choose_layout;
    }

    @Override
    public AddDeviceLANFragmentPersenter creatPersenter() {
        return new AddDeviceLANFragmentPersenter();
    }

    /**
     * The title bar's back arrow goes through the activity's back handling first, then the base
     * class.
     */
    @Override
    public void leftClick() {
        if (mActivity != null) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    String[] permission_Camera = new String[]{Manifest.permission.CAMERA, Manifest.permission.CAMERA};

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    /**
     * Dispatches on the row type set in creatAddDeviceChooseBean. Request codes passed to
     * startQRCode come back to handleMessage as the message what: 11002 leads to parseNewQR and
     * 11013 to parseNewQRShare. The location branches go on only when checkAppPermission returns
     * true; otherwise the tap does nothing further here.
     */
    @Override
    public void onItemClick(AddDeviceChooseBean addDeviceChooseBean) {
        int requstCode;
        switch (addDeviceChooseBean.getType()) {
            case 0:         //二维码添加
                requstCode = 11002;
                startQRCode(requstCode);
                break;
            case 1:
                boolean b = ((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (b) {
                    // Clears the presenter's cancel flag so the new Wi-Fi flow does not start out
                    // in a cancelled state.
                    setCancleAddDeviceForToken(false);
                    // The QR_ADD type tells the Wi-Fi page which flow it is in;
                    // creatAddDeviceSetWifiFragment() without arguments uses WIFI_ADD instead.
                    creatAddDeviceSetWifiFragment(AddDeviceLANFragment.AddDevoceType.QR_ADD);
                }
                break;
            case 2:
                b = ((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (b) {
                    setCancleAddDeviceForToken(false);
                    creatAddDeviceLANInitFragment();
                }
                break;
            case 3:         //WiFi搜配
                // The search flow needs Wi-Fi switched on; otherwise only a toast is shown and no
                // page opens.
                if (WifiUtil.checkWifiIsOpen()) {
                    creatAddDeviceForSearchFragment();
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_wifi_turned_on));
                }

                break;
            case 4:
                requstCode = 11013;
                startQRCode(requstCode);
                break;
            case 5:         //ip
                creatAddDeviceIpFragment();
                break;
            case 6:
                b = ((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (b) {
                    creatAddDeviceSetWifiFragment2();
                }
                break;

            case 7:
                // This row opens no page here; it posts message 65631 to the HomeAcitivty bus
                // entry.
                LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65631));


                break;

            default:
                break;
        }
    }

    private void creatAddDeviceFragment() {
        ((HomeAcitivty) mActivity).replaceAddDeviceAndAddDeviceLan();
    }

    private void creatFristEditName(AliyunDeviceBean aliyunDeviceBean) {
        ((HomeAcitivty) mActivity).creatFristEditName(aliyunDeviceBean);
    }

    /**
     * The presenter's reply comes back as message 1048658, which builds the failure page with the
     * bound account.
     */
    private void getDeviceBindedInfo(AliyunDeviceBean aliyunDeviceBean) {
        mPersenter.getDeviceBindUserInfo(aliyunDeviceBean);
    }

    /**
     * Created once and only added while not already attached, so repeated taps do not stack
     * copies; the bean is set just before adding, and gotoLan later removes this page by the same
     * tag.
     */
    private void creatAddDeviceLAN2InitFragment(AddDeviceChooseBean bean) {
        if (addDeviceLan2InitFragment == null) {
            addDeviceLan2InitFragment = new AddDeviceLan2InitFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(addDeviceLan2InitFragment)) {
            addDeviceLan2InitFragment.setFatherBean(bean);
            addFragment(addDeviceLan2InitFragment, R.id.fl, "AddDeviceLan2InitFragment");
        }
    }

    /**
     * The allowed pk is taken from fatherBean at the moment of showing, so setData must be called
     * before this page is created.
     */
    private void creatAddDeviceLAN2Fragment2() {
        if (mAddDeviceLAN2Fragment2 == null) {
            mAddDeviceLAN2Fragment2 = new AddDeviceLAN2Fragment2();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceLAN2Fragment2)) {
            mAddDeviceLAN2Fragment2.setAllowPK(getAllowPK());
            replaceFragment(mAddDeviceLAN2Fragment2, R.id.fl, "AddDeviceLAN2Fragment");
        }
    }


    /**
     * A fresh instance is made on every call, so no state carries over from an earlier Wi-Fi
     * setup.
     */
    private void creatAddDeviceSetWifiFragment2() {
        replaceFragment(new AddDeviceSetWifiFragment2(), R.id.fl, "AddDeviceSetWifiFragment2");
    }

    public void creatAddDeviceSetWifiFragment() {
        creatAddDeviceSetWifiFragment(AddDeviceLANFragment.AddDevoceType.WIFI_ADD);
    }

    /**
     * Each call builds a new Wi-Fi page with the chosen flow type and swaps it into the container.
     */
    private void creatAddDeviceSetWifiFragment(AddDeviceLANFragment.AddDevoceType type) {
        AddDeviceSetWifiFragment addDeviceSetWifiFragment = new AddDeviceSetWifiFragment();
        addDeviceSetWifiFragment.setType(type);
        replaceFragment(addDeviceSetWifiFragment, R.id.fl, "AddDeviceSetWifiFragment");
    }

    /**
     * Reused instance, added only while not already attached.
     */
    private void creatAddDeviceIpFragment() {
        if (mAddDeviceIpFragment == null) {
            mAddDeviceIpFragment = new AddDeviceIpFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceIpFragment)) {
            addFragment(mAddDeviceIpFragment, R.id.fl, "AddDeviceIpFragment");
        }
    }

    /**
     * These creat* methods share one pattern: create on first use, then place it only if
     * fragmentIsAdd is false, so calling twice never places a second copy.
     */
    public void creatAddDevicceLANDeviceWifiFragment() {
        if (mAddDeviceLANDeviceWifiFragment == null) {
            mAddDeviceLANDeviceWifiFragment = new AddDeviceLANDeviceWifiFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceLANDeviceWifiFragment)) {
            replaceFragment(mAddDeviceLANDeviceWifiFragment, R.id.fl, "AddLANWifiFragment");
        }
    }

    public void creatAddDevicceProcessFragment() {
        if (addDevicceProcessFragment == null) {
            addDevicceProcessFragment = new AddDevicceProcessFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(addDevicceProcessFragment)) {
            replaceFragment(addDevicceProcessFragment, R.id.fl, "AddDevicceProcessFragment");
        }
    }

    public void creatAddDeviceLoadFragment() {
        if (mAddDeviceLoadFragment == null) {
            mAddDeviceLoadFragment = new AddDeviceLoadFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceLoadFragment)) {
            replaceFragment(mAddDeviceLoadFragment, R.id.fl, "AddDeviceLoadFragment");
        }
    }

    public void creatAddDeviceLANInitFragment() {
        if (mAddDeviceLANInitFragment == null) {
            mAddDeviceLANInitFragment = new AddDeviceLANInitFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceLANInitFragment)) {
            replaceFragment(mAddDeviceLANInitFragment, R.id.fl, "AddDeviceLANInitFragment");
        }
    }

    /**
     * A new search page is built on each call, so the attach check always sees a fresh instance.
     */
    private void creatAddDeviceForSearchFragment() {
        mAddDeviceForSearchFragment = new AddDeviceForSearchFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceForSearchFragment)) {
            addFragment(mAddDeviceForSearchFragment, R.id.fl, "AddDeviceForSearch");
        }
    }

    public void creatConnectDeviceApFragment() {
        if (connectDeviceApFragment == null) {
            connectDeviceApFragment = new ConnectDeviceApFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(connectDeviceApFragment)) {
            // The SSID is read from the presenter each time the page is placed, so it follows the
            // last setWifi call.
            connectDeviceApFragment.setSsid(getSSID());
            replaceFragment(connectDeviceApFragment, R.id.fl, "ConnectDeviceApFragment");
        }
    }


    public void creatAddDeviceLANQRFragment() {
        if (addDeviceLANQRFragment == null) {
            addDeviceLANQRFragment = new AddDeviceLANQRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(addDeviceLANQRFragment)) {
            addFragment(addDeviceLANQRFragment, R.id.fl, "AddDeviceLANQRFragment");
        }
    }

    public void creatAddDeviceLANProcessFragment() {
        if (addDeviceLANProcessFragment == null) {
            addDeviceLANProcessFragment = new AddDeviceLANProcessFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(addDeviceLANProcessFragment)) {
            addFragment(addDeviceLANProcessFragment, R.id.fl, "AddDeviceLANProcessFragment");
        }
    }


    /**
     * These three getters call mPersenter directly, unlike the setters below, so they must only be
     * used while the presenter exists.
     */
    public String getSSID() {
        return mPersenter.getSSID();
    }

    public String getBssid() {
        return mPersenter.getBssid();
    }

    public String getPassword() {
        return mPersenter.getPassword();
    }

    /**
     * 设置wifi
     *
     * @param ssid
     * @param passwork
     */
    public void setWifi(String ssid, String passwork) {
        if (mPersenter != null) {
            mPersenter.setWifi(ssid, passwork);
        }
    }

    /**
     * Also passes the bssid, for callers that have it; the two-argument form leaves that to the
     * presenter.
     */
    public void setWifi(String ssid, String passwork, String bssid) {
        if (mPersenter != null) {
            mPersenter.setWifi(ssid, passwork, bssid);
        }
    }
    /**
     * 开始添加
     */
    public void startAddDevice() {
        if (mPersenter != null) {
            // Passing null leaves the presenter to add without a found DeviceInfo; the overload
            // below passes one from the search.
            mPersenter.addLocalDevice(null);
        }
    }

    public void startAddDevice(DeviceInfo info) {
        if (mPersenter != null) {
            mPersenter.addLocalDevice(info);
        }
    }


    /**
     * 终止搜索和添加设备
     */
    public void stopAddDevice() {
        // Device search is stopped before the add itself, and both run only while the presenter
        // exists.
        if (mPersenter != null) {
            mPersenter.stopFindDevice();
            mPersenter.stopAddDevice();
        }
    }

    public void cleanMessage(int msg) {
        if (mPersenter != null) {
            mPersenter.cleanMessage(msg);
        }
    }

    /**
     * 开始添加
     */
    public void startAddDeviceForWifi(SearchDeviceInfoBean searchDeviceInfoBean) {
        if (mPersenter != null) {
            mPersenter.startAddDeviceForWifi(searchDeviceInfoBean);
        }
    }

    public void getDeviceList() {
        if (mPersenter != null) {
            mPersenter.getDeviceList();
        }
    }

    public void getPKDNtoTaken(String serial) {
        if (mPersenter != null) {
            mPersenter.getPKDNtoTaken(serial);
        }
    }

    /**
     * Handles bus and presenter messages by their what code; every path returns false. Several
     * branches set onBackPressed so that, after a result, back goes straight to the host.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // arg1 == 0 means the add succeeded. With arg2 10006 the obj is the AliyunDeviceBean
            // and the user goes to naming the device; otherwise the obj is a ParcelablePoolObject
            // whose bundle holds the response under "success_msg".
            case 65544:
            case 65556:
                if (message.arg1 == 0) {
                    if (message.arg2 == 10006) {
                        AliyunDeviceBean aliyunDeviceBean = (AliyunDeviceBean) message.obj;
                        // Message 65707 tells the device list to refresh before this screen is
                        // removed.
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65707));
                        isExit = true;
                        onBackPressed = true;
                        ((HomeAcitivty) mActivity).removeListFragmentToViewPage();
                        creatFristEditName(aliyunDeviceBean);
                        break;
                    }
                    // The response's data string is JSON, parsed by fastjson into DeviceInfoBean
                    // and sent to the device list with code 1048664.
                    DeviceInfoBean info = JSON.parseObject(((AliyunIoTResponse) ((ParcelablePoolObject) message.obj).getData().getParcelable("success_msg")).getData(), DeviceInfoBean.class);
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 1048664, info));
                    isExit = true;
                    onBackPressed = true;
                    ((HomeAcitivty) mActivity).removeListFragmentToViewPage();
                } else {
                    // arg2 == -1 means obj is a plain String to show as the error; any other value
                    // means obj is an AliyunDevice_IoTResponseBean whose response is kept in
                    // aliyunIoTResponse for the bind-info reply.
                    if (message.arg2 != -1) {
                        AliyunDevice_IoTResponseBean bean = (AliyunDevice_IoTResponseBean) message.obj;
                        aliyunIoTResponse = bean.getAliyunIoTResponse();
                        if (aliyunIoTResponse != null) {
                            // Code 2064 first asks who the device is bound to; the failure page is
                            // then built when 1048658 arrives, using the response stored just
                            // above.
                            if (aliyunIoTResponse.getCode() == 2064) {
                                getDeviceBindedInfo(bean.getAliyunDeviceBean());
                            } else if (aliyunIoTResponse.getCode() == 6221 ||
                                    aliyunIoTResponse.getCode() == 9201) {
                                if (bean != null && bean.getAliyunDeviceBean() != null) {
                                    // For codes 6221 or 9201 on a device whose pk equals
                                    // getDevicePk(0), the Wi-Fi QR setup is started again instead
                                    // of the failure page; any other pk falls through to the
                                    // failure page.
                                    if (DeviceUtils.getDevicePk(0).equals(
                                            bean.getAliyunDeviceBean().pk)) {
                                        setCancleAddDeviceForToken(false);
                                        creatAddDeviceSetWifiFragment(AddDeviceLANFragment.AddDevoceType.QR_ADD);
                                        break;
                                    }
                                }
                                creatAddDeviceFail(aliyunIoTResponse, "", "");
                            } else {
                                creatAddDeviceFail(aliyunIoTResponse, "", "");
                            }
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, (String) message.obj);
                    }
                }
                break;
            // arg2 > 0 picks the activity overload that also takes arg2 and true; otherwise the
            // shorter one with false. For example, selectSure case 1 sends arg1 65634 with arg2 0,
            // so the shorter overload opens a dialog for 65634.
            case 65592:
                if (message.arg2 > 0)
                    ((HomeAcitivty) mActivity).creatLoadDialog(message.obj instanceof String ? (String) message.obj : "", message.arg1, message.arg2, true);
                else
                    ((HomeAcitivty) mActivity).creatLoadDialog(message.obj instanceof String ? (String) message.obj : "", message.arg1, false);
                break;
            case 65593:
                // arg1 -1 closes whatever load dialog is open; arg2 -99 closes the dialog for arg1
                // without checking it is shown; otherwise the dialog for arg1 is closed. For
                // example, case 69648 sends arg1 69649 with arg2 0, so cancleLoadDialog(69649)
                // runs.
                if (message.arg1 == -1) {
                    ((HomeAcitivty) mActivity).cancleLoadDialog();
                } else if (message.arg2 == -99) {
                    ((HomeAcitivty) mActivity).cancleLoadDialogNoCheckIsShow(message.arg1);
                } else {
                    ((HomeAcitivty) mActivity).cancleLoadDialog(message.arg1);
                }
                break;
            case 65634:
                ((HomeAcitivty) mActivity).cancleLoadDialog(65634);
                if (message.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.batch_refresh_success));
                }
                break;

            case 11002:
                // The obj is the result Intent of the scan activity, and the scanned text is in
                // its extras under "QRScanResult".
                parseNewQR(((Intent) message.obj).getExtras().getString("QRScanResult"));
                break;

            case 11013:
                parseNewQRShare(((Intent) message.obj).getExtras().getString("QRScanResult"));
                break;


            case 69645:
                // Only forwarded while the LAN process page is attached; otherwise the message is
                // dropped.
                if (FragmentCheckUtil.fragmentIsAdd(addDeviceLANProcessFragment)) {
                    addDeviceLANProcessFragment.handleMessage(message);
                }

                break;

            case 65557:
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                // leftClick closes the screen through the activity's back handling after the
                // toast.
                leftClick();
                break;

            case 65704:
                if (message.arg1 == 1) {
                    // Only reports the error when arg1 is 1 and the load page is currently
                    // attached.
                    if (FragmentCheckUtil.fragmentIsAdd(mAddDeviceLoadFragment)) {
                        mAddDeviceLoadFragment.addError();
                    }
                }
                break;
            case 65672:
                // On success the screen is closed through leftClick first and then the naming page
                // for the new device is opened through the activity.
                if (message.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65707));
                    onBackPressed = true;
                    leftClick();
                    AliyunDeviceBean aliyunDeviceBean = (AliyunDeviceBean) message.obj;
                    creatFristEditName(aliyunDeviceBean);
                } else {
                    // Failure sets the back flag first, then shows the bind-info path, the failure
                    // page or a toast, and finally stopProgress resets any progress page.
                    onBackPressed = true;
                    if (message.obj instanceof AliyunDevice_IoTResponseBean) {
                        AliyunDevice_IoTResponseBean bean = (AliyunDevice_IoTResponseBean) message.obj;
                        aliyunIoTResponse = (bean.getAliyunIoTResponse());
                        if (aliyunIoTResponse != null) {
                            if (aliyunIoTResponse.getCode() == 2064) {
                                getDeviceBindedInfo(bean.getAliyunDeviceBean());
                            } else {
                                creatAddDeviceFail(aliyunIoTResponse, "", "");
                            }
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                    }
                    stopProgress();
                }
                break;

            case 1048658:
                // Reply to getDeviceBindUserInfo: on arg1 0 the bound account and vendor are shown
                // on the failure page, otherwise it is shown with both blank; both use the
                // response kept from the earlier failure.
                if (message.arg1 == 0) {

                    String name = ((DeviceBindedUserInfoBean) message.obj).getAccount();
                    String vendor = ((DeviceBindedUserInfoBean) message.obj).getVendor();
                    creatAddDeviceFail(aliyunIoTResponse, name, vendor);
                } else {
                    creatAddDeviceFail(aliyunIoTResponse, "", "");
                }
                break;
            case 1048665:
                // Dialog id 0 matches no branch in selectSure.
                showDialogBigFragment(getString(R.string.device_offline), getString(R.string.bind_failed_6221), 0);
                break;
            case 69646:
                // The id given to the dialog is what selectSure later receives; 69646 stops the
                // add there.
                onBackPressed = true;
                showDialogFragment(mActivity.getResources().getString(R.string.network_configuration_parameters_abnormal_restart_try_again), 69646);
                break;
            case 69650:
                onBackPressed = true;
                stopProgress();
                // stopProgress runs in every case, but the dialog is only shown while the AP page
                // exists and is not paused.
                if (connectDeviceApFragment != null && !connectDeviceApFragment.isPause) {
                    showDialogFragment(mActivity.getResources().getString(R.string.obtaining_device_binding_parameters_is_abnormal_restart_try_again), 69650);
                }
                break;
            case 69653:
                onBackPressed = true;
                String failureReason = mActivity.getResources().getString(R.string.reasons_failure_network_distribution);
                // The error's code and subcode are joined as text. One particular joined value
                // shows the location-service prompt and returns early, which skips stopProgress;
                // any other value replaces "%d" in the failure text, so a joined value "1234"
                // would appear in place of "%d".
                if (message.obj instanceof DCErrorCode) {
                    String content = ((DCErrorCode) message.obj).code + ((DCErrorCode) message.obj).subcode;
                    if (content.equals("10160560502")) {
                        showDialogFragment(mActivity.getResources().getString(R.string.turn_on_mobile_location_service), 69653);
                        return false;
                    }
                    failureReason = failureReason.replace("%d", content);
                }
                // This dialog uses id 69646, so confirming it goes to the stopAddDevice branch in
                // selectSure.
                showDialogBigFragment(mActivity.getResources().getString(R.string.network_configuration_failed), failureReason, 69646);
                stopProgress();
                break;
            case 69648:
                if (FragmentCheckUtil.fragmentIsAdd(connectDeviceApFragment)) {
                    // Closes the load dialog with id 69649 through the 65593 branch above before
                    // sending the user to the Wi-Fi settings.
                    handleMessage(Message.obtain(null, 65593, 69649, 0));
                    connectDeviceApFragment.gotoWifi();
                }
                break;
            case 69649:
                showDialogFragment(mActivity.getResources().getString(R.string.Whetheto_manually_restore_WiFi_before_network_configuration), 69649);
                break;
            case 65720:
                // The obj must be a MainInfoBean; any other obj is ignored. Its pk and serial
                // number are checked with matchDeviceType before the presenter adds the device.
                if (message.obj instanceof FourElementInfo.LicenseInfoBean.MainInfoBean) {
                    FourElementInfo.LicenseInfoBean.MainInfoBean mainInfoBean = (FourElementInfo.LicenseInfoBean.MainInfoBean) message.obj;
                    if (matchDeviceType(mainInfoBean.getProductKey(), mainInfoBean.getSn())) {
                        AliyunDeviceBean aliyunDeviceBean = new AliyunDeviceBean();
                        aliyunDeviceBean.pk = mainInfoBean.getProductKey();
                        aliyunDeviceBean.dn = mainInfoBean.getDeviceName();
                        mPersenter.parseQRAddDevice(aliyunDeviceBean);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_type_not_match_please_exit_select_again), 5000);
                        // On a type mismatch the load dialog for 65627 is closed through the 65593
                        // branch, since the add will not go on.
                        handleMessage(Message.obtain(null, 65593, 65627, 0));
                    }
                }
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Shown with showNow, so the dialog appears at once under the child manager with the shared
     * tag; the int id is what selectSure receives when it is confirmed.
     */
    private void showDialogBigFragment(String title, String message, int id) {
        SureCancleBigDialogFragment fragment = new SureCancleBigDialogFragment<>();
        SpanUtil.getSpannableStringSize(message, 0, message.length(), R.dimen.font_size_14);
        fragment.initContent(title, message, id, true);
        fragment.setLineSpacing(1.2);
        fragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * One-button dialog: hideCanle removes the cancel option, so the user can only confirm and
     * reach selectSure with this id.
     */
    public void showDialogFragment(String message, int id) {
        SureCancleDialogFragment fragment = new SureCancleDialogFragment<>();
        fragment.hideCanle();
        fragment.initContent(message, id, true);
        fragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    private void creatDialog(int id, String message) {
        SureCancleDialogFragment fragment = new SureCancleDialogFragment<>();
        fragment.initContent(message, id);
        fragment.show(getChildManager(), "SureCancleDialogFragment");
    }


    /**
     * Used for the batch-not-found message: one button, closable from outside, with the size taken
     * from the two pixel values in ints.
     */
    private void creatDialog(int id, SpannableString spannableString, int[] ints) {
        SureCancleDialogFragment fragment = new SureCancleDialogFragment<>();
        fragment.initContent(spannableString, id);
        fragment.hideCanle();
        fragment.setOutSide(true);
        fragment.setInts(ints);
        fragment.show(getChildManager(), "SureCancleDialogFragment");
    }


    private void creatDialog(int id, SpannableString message) {
        SureCancleDialogFragment fragment = new SureCancleDialogFragment<>();
        fragment.initContent(message, id);
        fragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Undoes initCreat: unregisters from the bus, clears openSubInterface so the next view starts
     * at the list, and stops any running add before the view goes.
     */
    @Override
    public void onDestroyView() {
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        openSubInterface = -1;
        if (mPersenter != null) {
            mPersenter.stopAddDevice();
        }
        super.onDestroyView();
    }

    public boolean fromAddDevice = false;

    public boolean isFromAddDevice() {
        return fromAddDevice;
    }

    public void setFromAddDevice(boolean fromAddDevice) {
        this.fromAddDevice = fromAddDevice;
    }

    enum AddDevoceType {
        WIFI_ADD,
        QR_ADD

    }

    /**
     * The failure details are only set while the page is not attached, so a second failure that
     * arrives while it is shown keeps the first error on screen. Type 12290 is passed to the page
     * as is.
     */
    private void creatAddDeviceFail(AliyunIoTResponse aliyunIoTResponse, String name, String vendor) {
        if (mAddDeviceFailFragment == null) {
            mAddDeviceFailFragment = new AddDeviceFailFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceFailFragment)) {
            mAddDeviceFailFragment.setErrorMsg(aliyunIoTResponse);
            mAddDeviceFailFragment.setBindUserAccount(name);
            mAddDeviceFailFragment.setBindUsrVendor(vendor);
            mAddDeviceFailFragment.setType(12290);
            replaceFragment(mAddDeviceFailFragment, R.id.fl, "AddDeviceFailFragment");
        }
    }

    /**
     * Acts only on pages that are attached: the process page is set to its failed state, and the
     * AP page goes back to no_connect with its load dialog 65706 closed.
     */
    private void stopProgress() {

        if (FragmentCheckUtil.fragmentIsAdd(addDevicceProcessFragment)) {
            addDevicceProcessFragment.stopProgressFail();
        }
        if (FragmentCheckUtil.fragmentIsAdd(connectDeviceApFragment)) {
            connectDeviceApFragment.setNowStatus(ConnectDeviceApFragment.Status.no_connect);
            ((HomeAcitivty) mActivity).cancleLoadDialogNoCheckIsShow(65706);
        }
    }

    public void setCancleAddDeviceForToken(boolean b) {
        if (mPersenter != null) {
            mPersenter.setCancleAddDeviceForToken(b);
        }

    }

    /**
     * Row bean passed in through setData; its type decides the allowed pk and whether the extra
     * is4gSN check applies in matchDeviceType.
     */
    AddDeviceChooseBean fatherBean;

    public void setData(AddDeviceChooseBean item) {
        fatherBean = item;
    }

    /**
     * Returns the pk tied to fatherBean's type through DeviceUtils, or an empty string when no
     * bean was set.
     */
    private String getAllowPK() {
        if (fatherBean != null) {
            return DeviceUtils.getDevicePk(fatherBean.getType());
        }
        return "";
    }

    /**
     * Kept from a failed add so the later bind-info reply (1048658) can show it; initCreat clears
     * it.
     */
    private AliyunIoTResponse aliyunIoTResponse;
    /**
     * Shares its name with the method above; when true, onBackPressed() returns false at once.
     */
    boolean onBackPressed = false;
    /**
     * Set to true on the success paths of handleMessage; setExit lets other code change it.
     */
    boolean isExit = false;

    public void setExit(boolean b) {
        isExit = b;
    }

    /**
     * True only when pk equals one fixed key and the first four characters of sn are one of the
     * six listed prefixes. For example, sn "0374A1" with that pk gives true; sn "037" makes
     * substring throw, the catch swallows it, and the result is false.
     */
    private boolean is4gSN(String pk, String sn) {
        try {
            if (!TextUtils.isEmpty(pk))
                if (pk.equals("a1pyfAoOlaY")) {
                    if (!TextUtils.isEmpty(sn)) {
                        if ("0373".equals(sn.substring(0, 4)) || "0374".equals(sn.substring(0, 4)) ||
                                "0375".equals(sn.substring(0, 4)) || "0377".equals(sn.substring(0, 4)) ||
                                "0354".equals(sn.substring(0, 4)) || "037f".equals(sn.substring(0, 4))) {
                            return true;
                        }
                    }
                }
        } catch (Exception e) {

        }
        return false;
    }

    private boolean matchDeviceType(String pk, String sn) {
        // A QR passes when its pk equals the pk allowed for fatherBean, or when DeviceUtils
        // accepts it as a Wi-Fi or other pk. With no fatherBean, getAllowPK gives an empty string,
        // so the DeviceUtils check decides alone.
        if (getAllowPK().equals(pk) || DeviceUtils.getWifiPKorOtherPk(pk)) {
            return true;
        } else if (fatherBean != null && fatherBean.getType() == 2) {
            if (is4gSN(pk, sn)) {
                return true;
            }
        }
        return false;
    }


    /**
     * The LAN2 page is placed first, then the init page is removed by the same tag used in
     * creatAddDeviceLAN2InitFragment.
     */
    public void gotoLan() {
        creatAddDeviceLAN2Fragment2();
        removeFragment("AddDeviceLan2InitFragment");
    }

    public void setOpenSubInterface(int openSubInterface) {
        this.openSubInterface = openSubInterface;
    }

    /**
     * Opens a sub-page without waiting for a tap; the values come from AddDeviceChooseFragment,
     * and a value matching no case does nothing. Both scan cases use request code 11004, not the
     * 11002 and 11013 used by the list rows.
     */
    private void openSubView(int interface_type) {
        boolean permission;
        switch (interface_type) {
            case AddDeviceChooseFragment.OPEN_QR_WIFI_DISTRIBUTION_NETWORK:
                // This case starts the Wi-Fi QR flow without the location permission check that
                // OPEN_QR_WIFI runs.
                creatAddDeviceSetWifiFragment(AddDeviceLANFragment.AddDevoceType.QR_ADD);
                break;
            case AddDeviceChooseFragment.OPEN_QR_SCAN:
                startQRCode(11004);
                break;
            case AddDeviceChooseFragment.OPEN_QR_WIFI:
                permission = ((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (permission) {
                    setCancleAddDeviceForToken(false);
                    creatAddDeviceSetWifiFragment(AddDeviceLANFragment.AddDevoceType.QR_ADD);
                }
                break;
            case AddDeviceChooseFragment.OPEN_QR_SCAN_SHARE:
                startQRCode(11004);
                break;
        }
    }

    /**
     * Only share codes lead to an add here; every other recognised type only shows a toast naming
     * the kind of code scanned.
     */
    private void parseNewQRShare(String arg1) {
        DeviceQrUtil2.QRType qRtype = DeviceQrUtil2.parseQRtype(arg1);
        switch (qRtype) {
            case DO_NOT_KNOW_QR:
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                break;
            case DEVICE_SERIAL_NUMBER_QR_HAS_TAG:
            case DEVICE_SERIAL_NUMBER_QR:
            case DEVICE_NO_ACTIVATED_QR:
            case DEVICE_ACTIVATED_QR:
            case DEVICE_ACTIVATED_QR_IOT:
            case SERIAL_NUMBER_ERROR:
            case SERIAL_NUMBER_ERROR_HAS_PK_DN:
            case SERIAL_NUMBER_HAS_PK_DN:
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_device_qr_code), 5000);
                break;
            case QUERY_DEVICE_PASSWORD:
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_qurey_device_qr_code), 5000);
                break;
            case USER_INFO_QR:
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_user_qr_code), 5000);
                break;
            case SHARE_QR://分享二维码
                Map<String, String> shareQr = DeviceQrUtil2.parseQRContent(arg1, qRtype);
                // The vendor is only compared when the code carries one; a share code with no
                // "app-vendor" entry is accepted.
                if (!TextUtils.isEmpty(shareQr.get("app-vendor")) && !shareQr.get("app-vendor")
                        .equals(AApplication.getInstance().getResources().getString(R.string.app_vendor))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_manufacturer_consistent));
                    return;
                }
                // Without a "qrKey" the share cannot be added, and the parse error toast is shown
                // instead.
                if (!TextUtils.isEmpty(shareQr.get("qrKey"))) {
                    mPersenter.addDeviceForQRShare(shareQr.get("qrKey"));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                }
                break;
        }
    }

    /**
     * Sorts the scanned text with DeviceQrUtil2.parseQRtype and handles each type. Codes that pass
     * the checks either start a serial lookup through query4ElementInfo or build a device bean
     * with pk and dn for parseQRAddDevice; codes that fail show a toast or the batch-not-found
     * dialog.
     */
    private void parseNewQR(String arg1) {
        DeviceQrUtil2.QRType qRtype = DeviceQrUtil2.parseQRtype(arg1);
        switch (qRtype) {
            case DO_NOT_KNOW_QR:
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                break;
            case SHARE_QR://分享二维码
                Map<String, String> shareQr = DeviceQrUtil2.parseQRContent(arg1, qRtype);
                if (!TextUtils.isEmpty(shareQr.get("app-vendor")) && !shareQr.get("app-vendor")
                        .equals(AApplication.getInstance().getResources().getString(R.string.app_vendor))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_manufacturer_consistent));
                    return;
                }
                if (!TextUtils.isEmpty(shareQr.get("qrKey"))) {
                    mPersenter.addDeviceForQRShare(shareQr.get("qrKey"));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                }
                break;
            case DEVICE_SERIAL_NUMBER_QR_HAS_TAG:
            case DEVICE_SERIAL_NUMBER_QR:
                Map<String, String> qrcode = DeviceQrUtil2.parseQRContent(arg1, qRtype);
                if (!TextUtils.isEmpty(qrcode.get("serialNo"))) {
                    // The serial must be ASCII letters and digits only; for example "AB12" passes
                    // and "AB-12" gets the format error toast.
                    if (!isLetterDigit(qrcode.get("serialNo"))) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_format_error));
                        return;
                    }
                    mPersenter.query4ElementInfo(qrcode.get("serialNo"));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                }
                break;
            case QUERY_DEVICE_PASSWORD:
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_qurey_device_qr_code), 5000);
                break;
            case USER_INFO_QR:
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_user_qr_code), 5000);
                break;
            case DEVICE_NO_ACTIVATED_QR:
                Map<String, String> deviceNoActivated = DeviceQrUtil2.parseQRContent(arg1, qRtype);
                // Both "serialNo" and "active" must be present; "active" equal to "0" means the
                // device is not certified, and nothing is queried.
                if (!TextUtils.isEmpty(deviceNoActivated.get("serialNo")) && !TextUtils.isEmpty(deviceNoActivated.get("active"))) {
                    if ("0".equals(deviceNoActivated.get("active"))) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_isnot_authentication));

                    } else {
                        // A serial that checkIsSerialNo rejects shows the batch-not-found dialog
                        // instead of a lookup.
                        if (!DeviceQrUtil2.checkIsSerialNo(deviceNoActivated.get("serialNo"))) {

                            String replace = mActivity.getResources().getString(R.string.no_find_batch);
                            // The placeholder position is taken before the replace, so it marks
                            // where the batch text starts in the final string.
                            int batch_index = replace.indexOf("%s");
                            // falls back to the whole scanned content when the serial number is too short
                            String sn = arg1;
                            // With a serial of four or more characters only its first four are
                            // shown.
                            if (!TextUtils.isEmpty(deviceNoActivated.get("serialNo")) && deviceNoActivated.get("serialNo").length() > 3) {
                                sn = deviceNoActivated.get("serialNo").substring(0, 4);
                            }
                            replace = replace.replace("%s", sn);
                            int start2 = replace.lastIndexOf("?");
                            // The batch text is coloured red, the whole text set to size 14, and
                            // the part after the last "?" set to size 12 in red. For example, with
                            // a text "Batch %s? Help" and sn "AB12", batch_index is 6, so
                            // characters 6 to 9 are red.
                            SpannableString spannableString = SpanUtil.getSpannableStringColor(replace, batch_index, batch_index + sn.length(), R.color.red);
                            SpanUtil.getSpannableStringSize(spannableString, 0, replace.length(), R.dimen.font_size_14);
                            SpanUtil.getSpannableStringSizeColor(spannableString, start2 + 1, replace.length(), R.dimen.font_size_12, R.color.red);

                            // Dialog id 1 takes the user to selectSure case 1, which runs the
                            // batch query again.
                            creatDialog(1
                                    , spannableString
                                    , new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                            return;
                        }
                        mPersenter.query4ElementInfo(deviceNoActivated.get("serialNo"));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                }
                break;
            case DEVICE_ACTIVATED_QR://厂家二维码
                Map<String, String> deviceActivated = DeviceQrUtil2.parseQRContent(arg1, qRtype);
                // An "active" of "0" stops here; a missing "active" goes on to the serial check.
                if ("0".equals(deviceActivated.get("active"))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_isnot_authentication));
                } else {
                    // With no serial the batch check is skipped, and the pk and dn checks below
                    // decide alone.
                    if (!TextUtils.isEmpty(deviceActivated.get("serialNo"))) {

                        String serialNo = deviceActivated.get("serialNo");
                        if (!DeviceQrUtil2.checkIsSerialNo(serialNo)) {
                            String replace = mActivity.getResources().getString(R.string.no_find_batch);
                            int batch_index = replace.indexOf("%s");
                            String sn;
                            // A serial shorter than four characters cannot give a batch prefix, so
                            // a toast is shown and nothing is added.
                            if (!TextUtils.isEmpty(serialNo) && serialNo.length() > 3) {
                                sn = serialNo.substring(0, 4);
                            } else {
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                                return;
                            }
                            // The rejected prefix is sent to the crash reporter before the dialog.
                            CrashReportBuglyUtil.crashReport("serial_number_error=" + sn);
                            // A prefix of "http" shows a connectivity toast instead of the batch
                            // dialog.
                            if ("http".equals(sn)) {
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_device_connected_internet));
                                return;
                            }
                            replace = replace.replace("%s", sn);
                            int start2 = replace.lastIndexOf("?");
                            SpannableString spannableString = SpanUtil.getSpannableStringColor(replace, batch_index, batch_index + sn.length(), R.color.red);
                            SpanUtil.getSpannableStringSize(spannableString, 0, replace.length(), R.dimen.font_size_14);
                            SpanUtil.getSpannableStringSizeColor(spannableString, start2 + 1, replace.length(), R.dimen.font_size_12, R.color.red);

                            creatDialog(1
                                    , spannableString
                                    , new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                            return;
                        }
                    }
                    // A bean is only built when both "deviceName" and "productKey" are present.
                    if (TextUtils.isEmpty(deviceActivated.get("deviceName"))
                            || TextUtils.isEmpty(deviceActivated.get("productKey"))) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                        return;
                    }
                    AliyunDeviceBean aliyunDeviceBean = new AliyunDeviceBean();
                    aliyunDeviceBean.pk = deviceActivated.get("productKey");
                    aliyunDeviceBean.dn = deviceActivated.get("deviceName");
                    // The pk has to fit the chosen row through matchDeviceType; otherwise a
                    // five-second toast asks the user to go back and choose again.
                    if (matchDeviceType(aliyunDeviceBean.pk, deviceActivated.get("serialNo"))) {
                        mPersenter.parseQRAddDevice(aliyunDeviceBean);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_type_not_match_please_exit_select_again), 5000);
                    }
                }
                break;
            // Same steps as the activated case, but without an "active" check.
            case SERIAL_NUMBER_HAS_PK_DN:
                Map<String, String> serial_number_has_pk_dn = DeviceQrUtil2.parseQRContent(arg1, qRtype);
                if (!TextUtils.isEmpty(serial_number_has_pk_dn.get("serialNo"))) {

                    String serialNo = serial_number_has_pk_dn.get("serialNo");
                    if (!DeviceQrUtil2.checkIsSerialNo(serialNo)) {
                        String replace = mActivity.getResources().getString(R.string.no_find_batch);
                        int batch_index = replace.indexOf("%s");
                        String sn;
                        if (!TextUtils.isEmpty(serialNo) && serialNo.length() > 3) {
                            sn = serialNo.substring(0, 4);
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                            return;
                        }
                        CrashReportBuglyUtil.crashReport("serial_number_error=" + sn);
                        if ("http".equals(sn)) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_device_connected_internet));
                            return;
                        }
                        replace = replace.replace("%s", sn);
                        int start2 = replace.lastIndexOf("?");
                        SpannableString spannableString = SpanUtil.getSpannableStringColor(replace, batch_index, batch_index + sn.length(), R.color.red);
                        SpanUtil.getSpannableStringSize(spannableString, 0, replace.length(), R.dimen.font_size_14);
                        SpanUtil.getSpannableStringSizeColor(spannableString, start2 + 1, replace.length(), R.dimen.font_size_12, R.color.red);

                        creatDialog(1
                                , spannableString
                                , new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                        return;
                    }
                }
                if (TextUtils.isEmpty(serial_number_has_pk_dn.get("deviceName"))
                        || TextUtils.isEmpty(serial_number_has_pk_dn.get("productKey"))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                    return;
                }

                AliyunDeviceBean aliyunDeviceBean5 = new AliyunDeviceBean();
                aliyunDeviceBean5.pk = serial_number_has_pk_dn.get("productKey");
                aliyunDeviceBean5.dn = serial_number_has_pk_dn.get("deviceName");
                if (matchDeviceType(aliyunDeviceBean5.pk, serial_number_has_pk_dn.get("serialNo"))) {
                    mPersenter.parseQRAddDevice(aliyunDeviceBean5);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_type_not_match_please_exit_select_again), 5000);
                }

                break;
            // Checks run in order: "ioT" equal to "0" means still initialising, then "active"
            // equal to "0", then a serial that checkIsSerialNo rejects, then missing pk or dn;
            // only a code passing all four reaches matchDeviceType.
            case DEVICE_ACTIVATED_QR_IOT:
                Map<String, String> deviceActivatedIot = DeviceQrUtil2.parseQRContent(arg1, qRtype);
                if ("0".equals(deviceActivatedIot.get("ioT"))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_initializing));
                } else if ("0".equals(deviceActivatedIot.get("active"))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_isnot_authentication));
                } else if (!TextUtils.isEmpty(deviceActivatedIot.get("serialNo"))
                        && !DeviceQrUtil2.checkIsSerialNo(deviceActivatedIot.get("serialNo"))) {
                    String serialNo = deviceActivatedIot.get("serialNo");
                    String replace = mActivity.getResources().getString(R.string.no_find_batch);
                    int batch_index = replace.indexOf("%s");
                    String sn;

                    if (!TextUtils.isEmpty(serialNo) && serialNo.length() > 3) {
                        sn = serialNo.substring(0, 4);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                        return;
                    }
                    CrashReportBuglyUtil.crashReport("serial_number_error=" + sn);
                    if ("http".equals(sn)) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_device_connected_internet));
                        return;
                    }
                    replace = replace.replace("%s", sn);
                    int start2 = replace.lastIndexOf("?");
                    SpannableString spannableString = SpanUtil.getSpannableStringColor(replace, batch_index, batch_index + sn.length(), R.color.red);
                    SpanUtil.getSpannableStringSize(spannableString, 0, replace.length(), R.dimen.font_size_14);
                    SpanUtil.getSpannableStringSizeColor(spannableString, start2 + 1, replace.length(), R.dimen.font_size_12, R.color.red);

                    creatDialog(1
                            , spannableString
                            , new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                    return;

                } else if (TextUtils.isEmpty(deviceActivatedIot.get("deviceName"))
                        || TextUtils.isEmpty(deviceActivatedIot.get("productKey"))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                } else {
                    AliyunDeviceBean aliyunDeviceBean3 = new AliyunDeviceBean();
                    aliyunDeviceBean3.pk = deviceActivatedIot.get("productKey");
                    aliyunDeviceBean3.dn = deviceActivatedIot.get("deviceName");
                    if (matchDeviceType(aliyunDeviceBean3.pk, deviceActivatedIot.get("serialNo"))) {
                        mPersenter.parseQRAddDevice(aliyunDeviceBean3);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_type_not_match_please_exit_select_again), 5000);
                    }
                }
                break;
            case SERIAL_NUMBER_ERROR_HAS_PK_DN:
                String replace = mActivity.getResources().getString(R.string.no_find_batch);
                // The content is read with the DEVICE_ACTIVATED_QR layout to get its serial. This
                // type always ends in a toast or the batch dialog, never in an add.
                Map<String, String> serial_number_error_has_pk_dn = DeviceQrUtil2.parseQRContent(arg1, DeviceQrUtil2.QRType.DEVICE_ACTIVATED_QR);
                if (TextUtils.isEmpty(serial_number_error_has_pk_dn.get("serialNo"))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                    return;
                }
                String serialNo1 = serial_number_error_has_pk_dn.get("serialNo");
                int batch_index = replace.indexOf("%s");
                String sn;

                // The serial was already checked as non-empty above, so here only its length
                // decides.
                if (!TextUtils.isEmpty(serialNo1) && serialNo1.length() > 3) {
                    sn = serialNo1.substring(0, 4);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                    return;
                }
                CrashReportBuglyUtil.crashReport("serial_number_error=" + sn);
                if ("http".equals(sn)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_device_connected_internet));
                    return;
                }
                replace = replace.replace("%s", sn);
                int start2 = replace.lastIndexOf("?");
                SpannableString spannableString = SpanUtil.getSpannableStringColor(replace, batch_index, batch_index + sn.length(), R.color.red);
                SpanUtil.getSpannableStringSize(spannableString, 0, replace.length(), R.dimen.font_size_14);
                SpanUtil.getSpannableStringSizeColor(spannableString, start2 + 1, replace.length(), R.dimen.font_size_12, R.color.red);

                creatDialog(1
                        , spannableString
                        , new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                break;
            case SERIAL_NUMBER_ERROR:
                // the batch number is taken from the scanned content itself
                replace = mActivity.getResources().getString(R.string.no_find_batch);
                batch_index = replace.indexOf("%s");

                // Needs more than three characters of scanned text; for example "AB1" shows the
                // qr_error2 toast.
                if (!TextUtils.isEmpty(arg1) && arg1.length() > 3) {
                    sn = arg1.substring(0, 4);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_error2));
                    return;
                }
                CrashReportBuglyUtil.crashReport("serial_number_error=" + sn);
                replace = replace.replace("%s", sn);
                start2 = replace.lastIndexOf("?");
                spannableString = SpanUtil.getSpannableStringColor(replace, batch_index, batch_index + sn.length(), R.color.red);
                SpanUtil.getSpannableStringSize(spannableString, 0, replace.length(), R.dimen.font_size_14);
                SpanUtil.getSpannableStringSizeColor(spannableString, start2 + 1, replace.length(), R.dimen.font_size_12, R.color.red);

                creatDialog(1
                        , spannableString
                        , new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                break;
            default:
                break;
        }
    }

    /**
     * True only for a string of one or more ASCII letters or digits; the empty string gives false.
     */
    public static boolean isLetterDigit(String str) {

        String regex = "^[a-zA-Z0-9]+$";

        return str.matches(regex);
    }


    /**
     * Does nothing without camera permission. The request code is also put in the extras, and
     * handleMessage expects the result back as a message whose what equals this code and whose obj
     * is the result Intent.
     */
    private void startQRCode(int QR_TYPE) {
        if (((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(mActivity, DefinedActivity.class);
            intent.putExtra("requestCode", QR_TYPE);
            intent.putExtra("activityRequestFrom", 100);
            mActivity.startActivityForResult(intent, QR_TYPE);
        }
    }

    /**
     * Receives the id of a confirmed dialog: the Wi-Fi ids open the system Wi-Fi settings, the
     * failure ids stop the running add, and id 1 from the batch dialog runs the batch query again.
     */
    public void selectSure(int type) {
        switch (type) {
            case 69648:
            case 69649:
                WifiUtil.openSystemWifi(mActivity);
                break;
            case 69646:
            case 69650:
                mPersenter.stopAddDevice();
                break;
            case 69653:
                mPersenter.stopAddDevice();
                break;
            case 1:
                // The load dialog is only opened when the query returns true; message 65634 later
                // closes it.
                if (SystemController.getInstance().queryDeviceBatch(TAG)) {
                    handleMessage(Message.obtain(null, 65592, 65634, 0));
                }
                break;

            default:
                break;
        }
    }


}
