/*
 * Walks the user through adding a device over LAN Wi‑Fi in two search stages. After the user comes
 * back from the system Wi‑Fi settings on a network whose name contains cctv_0227 or cctv_02dd, a
 * LAN search runs. The first device found is sent the SSID and password held by the parent
 * fragment, and the user is then asked to join that network. A second search on that network
 * starts device adding once a device with the same serial number as the first one reappears.
 * Search results, retries and timeouts all pass through messageHandler, and the status field
 * decides which stage a result belongs to.
 */
package com.ml.yunmonitord.ui.fragment;

import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.SearchDeviceInfoBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.WifiUtil;
import com.ml.yunmonitord.view.TitleView;
import com.p2p.cloudclientsdk.SearchAPI;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceLANDeviceWifiFragment extends BaseFragment<AddDeviceChooseAddTypeFragment> {
    public static final String TAG = "AddLANWifiFragment";
    @BindView(R.id.add_device_wifi_layout_title)
    TitleView addDeviceWifiLayoutTitle;
    @BindView(R.id.add_device_wifi_layout_tv1)
    TextView addDeviceWifiLayoutTv1;
    @BindView(R.id.add_device_wifi_layout_tv2)
    TextView addDeviceWifiLayoutTv2;
    @BindView(R.id.add_device_wifi_layout_tv3)
    TextView addDeviceWifiLayoutTv3;
    @BindView(R.id.add_device_wifi_layout_next)
    TextView addDeviceWifiLayoutNext;
    /**
     * Last Wi‑Fi connection read by setWifiInfo or setWifiInfo2; when it is null, those methods
     * return without a toast or a search.
     */
    private WifiInfo nowWifiInfo;
    /**
     * Set before leaving for the system Wi‑Fi settings; onResume reads it, clears it and runs
     * setWifiInfo once.
     */
    boolean toGoWifiActivity = false;//是否前往wifi连接界面
    /**
     * Set from dialog key 0; onResume reads it, clears it and runs setWifiInfo2 once.
     */
    boolean toGoWifiActivityForChangeOld = false;//是否前往wifi连接界面

    /**
     * Lets onPause and onDestroyView stop the SDK search only after one has been started.
     */
    boolean isStartSearch = false;//是否已经搜索
    /**
     * In SEARCH_AP, results are collected into list; in SEARCH_WIFI, new results are only compared
     * with list's first entry.
     */
    enum searchStage {
        SEARCH_AP, SEARCH_WIFI
    }
    boolean secondSearchEquipment = false; // 是否已经在二次搜索中，防止多次点击后续流程
    /**
     * Counts restarts driven by message 2; capped at 11 and reset to 0 by setWifiInfo2 and
     * updataAdatper.
     */
    int searchCount = 0;                 // 已搜索次数
    private searchStage status = searchStage.SEARCH_AP;  // 当前搜索阶段
    /**
     * Devices found in the SEARCH_AP stage. Only index 0 is configured and matched, and it is kept
     * during SEARCH_WIFI so the serial comparison has something to match.
     */
    List<SearchDeviceInfoBean> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_wifi_layout;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void initCreat() {
        // The SDK is initialised before any StartSearchV2; onDestroyView pairs this with Uninit.
        SearchAPI.Init();

        // Resets every flag so a recreated view starts again in the SEARCH_AP stage with an empty
        // list.
        toGoWifiActivity = false;     //是否前往wifi连接界面
        toGoWifiActivityForChangeOld = false;     //是否前往wifi连接界面

        isStartSearch = false;        //是否已经搜索
        status = searchStage.SEARCH_AP;     //当前搜索阶段
        secondSearchEquipment = false;  //是否已经在二次搜索中，防止多次点击后续流程
        searchCount = 0;                  //已搜索次数

        list.clear();

        addDeviceWifiLayoutTitle.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.connect_device_wifi), this);
        addDeviceWifiLayoutTv1.setText(mActivity.getResources().getString(R.string.connect_device_wifi));
        addDeviceWifiLayoutTv2.setText(mActivity.getResources().getString(R.string.connect_device_wifi_explanation2));

        addDeviceWifiLayoutNext.setOnClickListener(this);
        addDeviceWifiLayoutTv3.setOnClickListener(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void leftClick() {
        // flagLeftClick decides whether the activity's back action is skipped; super.leftClick
        // runs either way.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.add_device_wifi_layout_next:
                if (mActivity != null){
                    // Opens the system Wi‑Fi screen; the flag makes onResume check the network the
                    // user picked.
                    WifiUtil.openSystemWifi(mActivity);
                    toGoWifiActivity = true;
                }
                break;
            case R.id.add_device_wifi_layout_tv3:
                //没找到wifi
                initNofoundWifi();
                break;
        }
    }

    //wifi名称包含cctv_0227或cctv_02dd就可以进入下一步
    private void setWifiInfo(){
        // With Wi‑Fi off, only a toast is shown and no search starts.
        if (WifiUtil.checkWifiIsOpen()){
            nowWifiInfo = WifiUtil.getNowWifiInfo();
            if (nowWifiInfo == null) return;

            String wifiName = nowWifiInfo.getSSID();
            // getSSID returns the name in double quotes when it decodes as UTF-8, so
            // "cctv_0227_ab" becomes cctv_0227_ab; a bare pair of quotes, length 2, is left
            // unchanged.
            if (wifiName.length() > 2 && wifiName.charAt(0)== '\"' && wifiName.charAt(wifiName.length()-1) == '\"'){
                wifiName = wifiName.substring(1,wifiName.length()-1);
            }

            // This is a substring match, so any text around either name is accepted.
            if (wifiName.contains("cctv_0227") || wifiName.contains("cctv_02dd")){
                initSearch();
            }else {
                ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.choose_correct_wifi_connection));
            }
        }else {
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.confirm_whether_wifi_turned_on));
        }
    }

    // 搜索回调，解析设备信息后交给主线程处理
    public void SearchCallBack(byte[] CallBackData, int nSessionID, Object object) {
        // The bytes are decoded with the platform default charset and parsed as JSON. Posting the
        // bean as what 0 moves all list and stage handling onto the main looper.
        String data = new String(CallBackData);
        SearchDeviceInfoBean searchDeviceInfoBean = new Gson ().fromJson (data, SearchDeviceInfoBean.class);
        Log.e("AddLANWifiFragment", "SearchCallBack="+searchDeviceInfoBean.getSerialNo());
        messageHandler.sendMessage(Message.obtain(null, 0, searchDeviceInfoBean));
    }

    private void changeLastWifi(){
        // From here on, search results are matched against list instead of being added to it.
        status = searchStage.SEARCH_WIFI;
        getMyParentFragment().getSSID();
        getMyParentFragment().getPassword();
        // After sending the parent its codes, the user is asked to join the parent's SSID with
        // dialog key 0; either answer leads to setWifiInfo2.
        getMyParentFragment().handleMessage(Message.obtain(null, 65593, 65691, 0));
        sureConnetionWifi();
    }

    /**
     * Bound to the main looper, so what 0 (result), 1 (timeout) and 2 (retry) are handled one at a
     * time on the UI thread.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:                     //搜索到设备，连接wifi
                    // In SEARCH_WIFI, a result only counts if list holds a first-stage device with
                    // the same serial number.
                    if (status != searchStage.SEARCH_AP){       //在搜索wifi阶段，在已经连接了wifi并开始了搜索，所以在此处判断为搜索成功
                        // 再次搜索到的serialNo与第一次相同时才开始添加设备
                        if (list != null && list.size() >0){
                            // secondSearchEquipment makes repeated callbacks for the same device
                            // start adding only once. Clearing the handler drops the pending
                            // timeout, so findDeviceFail cannot follow.
                            if (!secondSearchEquipment && list.get(0).getSerialNo().equals(((SearchDeviceInfoBean) msg.obj).getSerialNo())){
                                secondSearchEquipment = true;
                                messageHandler.removeCallbacksAndMessages(null);
                                Log.e(TAG, "startAddDevice");
                                startAddDevice(list.get(0));
                            }

                        }
                        return;
                    }
                    // A first-stage result is stored, the pending retry and timeout are cancelled,
                    // and control falls through to stop the search and configure Wi‑Fi.
                    list.add( (SearchDeviceInfoBean) msg.obj);       //加入列表，此时是AP搜索列表
                    messageHandler.removeCallbacksAndMessages(null);
                    break;
                case 1:                    //搜索超时
                    // Cancels the pending restart so no new search begins after the timeout.
                    messageHandler.removeMessages(2);
                    if (status != searchStage.SEARCH_AP){
                        SearchAPI.StopSearch();
                        if (!secondSearchEquipment){
                            findDeviceFail(); //未搜到设备，弹出提示框
                        }
                        return;
                    }
                    // In SEARCH_AP the timeout falls through with list still empty, because a
                    // found device would already have removed this message, so updataAdatper
                    // reports failure.
                    break;
                case 2:
                    // Each retry restarts the SDK search and schedules the next one in 10 s. With
                    // the 60 s timeout from initSearch(true), message 1 normally removes the chain
                    // before the limit of 11 is reached.
                    if (searchCount < 11){       //重新尝试搜索
                        searchCount++;                                                                                                 //记录次数
                        int stopResult = SearchAPI.StopSearch();                                                                       //停止搜索
                        Log.e("cloudeye", "i="+stopResult);
                        int startResult = SearchAPI.StartSearchV2("wlan0",38001, AddDeviceLANDeviceWifiFragment.this);  //开始搜索
                        Log.e("cloudeye", "wlan0="+startResult);
                        sendDelaySearchMessage();                                                                                   //发送延迟消息
                    }
                    return;
                default:
                    return;
            }

            // Reached only from case 0 or case 1 while status is SEARCH_AP.
            SearchAPI.StopSearch();    //停止搜索
            updataAdatper();           //向设备发送wifi信息
        }
    };

    private void findDeviceFail(){
        // Key 1: confirming searches again through setWifiInfo2, and cancelling sends the parent
        // its codes.
        String content = mActivity.getResources().getString(R.string.connect_wifi_whether_search_again)+"\n"+mActivity.getResources().getString(R.string.connect_wifi_no_find_device_reason);
        String title = mActivity.getResources().getString(R.string.connect_wifi_no_find_device);
        creatSureBigDialog(title,content,1);
    }

    private void startAddDevice(SearchDeviceInfoBean searchDeviceInfoBean){
        //tips显示：开始添加设备
        getMyParentFragment().handleMessage(Message.obtain(null, 65592, 65691, 0, mActivity.getResources().getString(R.string.add_device)));
        getMyParentFragment().startAddDeviceForWifi(searchDeviceInfoBean);
    }

    //开始局域网搜索
    private void initSearch()  {
        initSearch(true);
    }

    private void initSearch(boolean isFindConfig)  {
        // Handler() binds to the calling thread's looper, so this needs a thread with one, as
        // onResume has.
        new Handler ().postDelayed (new Runnable() {
            @Override
            public void run() {
                // In SEARCH_WIFI, list is kept because its first entry is what the second search
                // matches.
                if (status == searchStage.SEARCH_AP){     //当前为第一次搜索，则必须清除list
                    list.clear();
                }
                int startResult = SearchAPI.StartSearchV2("wlan0",38001, AddDeviceLANDeviceWifiFragment.this);
                Log.e("cloudeye", "wlan0="+startResult);
                isStartSearch = true;
                //tips显示：查找附近设备
                if (startResult == 0){
                    getMyParentFragment().handleMessage(Message.obtain(null, 65592, 65691, 0, mActivity.getResources().getString(R.string.device_searching)));

                    if (isFindConfig) sendDelaySearchMessage();      //发送延时message
                    // The timeout is 60 s when retries run and 30 s otherwise; both callers here
                    // pass true.
                    messageHandler.sendEmptyMessageDelayed(1,isFindConfig?60*1000:30*1000);             //发送搜索超时消息
                }else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.search)+mActivity.getResources().getString(R.string.failed)+startResult);
                }
            }
        }, 500);

    }

    //发送延时检测消息
    private void sendDelaySearchMessage() {
        // messageHandler's case 2 calls this again, forming a chain of restarts 10 s apart.
        messageHandler.sendEmptyMessageDelayed(2, 10*1000);
        Log.e(TAG, "sendDelaySearchMessage");
    }

    //已经知道wifi名称和密码，所以这里只判断wifi是否相同
    private void setWifiInfo2(){
        // With Wi‑Fi off, only a toast is shown.
        if (WifiUtil.checkWifiIsOpen()){
            nowWifiInfo = WifiUtil.getNowWifiInfo();
            if (nowWifiInfo == null) return;

            String wifiName = nowWifiInfo.getSSID();
            if (wifiName.length() > 2 && wifiName.charAt(0)== '\"' && wifiName.charAt(wifiName.length()-1) == '\"'){
                wifiName = wifiName.substring(1,wifiName.length()-1);
            }

            // A match resets the retry count and searches again without clearing list; a mismatch
            // asks the user again to join the SSID.
            if (getMyParentFragment().getSSID().equals(wifiName)){
                searchCount = 0;
                initSearch(true);
            }else {
                sureConnetionWifi();
            }
        }else {
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.confirm_whether_wifi_turned_on));
        }
    }

    private void sureConnetionWifi(){
        // The parent's SSID replaces the %d placeholder in the string resource.
        String connectWifi = mActivity.getResources().getString(R.string.connect_wifi_name).replace("%d",getMyParentFragment().getSSID());
        creatSureDialog(connectWifi,0);
    }

    //没找到wifi
    private void initNofoundWifi() {
        String title = mActivity.getResources().getString(R.string.device_wifi_not_found);
        String content = mActivity.getResources().getString(R.string.connect_wifi_no_find_wifi_reason);
        // Key 2 has no case in selectSure or selectCancle, so closing this dialog changes no
        // state.
        creatSureBigDialog(title, content, 2, true);
    }

    public void creatSureBigDialog(String title, String content, int key) {
        // Key-only variant: an empty cancel text and the retry string as the confirm text.
        creatSureBigDialog(title, content, "", AApplication.getInstance().getResources().getString(R.string.retry), key, false);
    }

    public void creatSureBigDialog(String title, String content, int key, boolean flag) {
        // Passes empty cancel and confirm texts.
        creatSureBigDialog(title, content, "", "", key, true);
    }

    public void creatSureBigDialog(String title, String content, String cancelText, String sureText, int key, boolean flag) {
        // Both dialog kinds are shown under the same tag in the child fragment manager.
        SureCancleBigDialogFragment dialog = SureCancleBigDialogFragment.getInstence();
        dialog.initContent(title, content, cancelText, sureText, key, true);
        dialog.show(getChildManager(), "SureCancleDialogFragment");
    }

    public void creatSureDialog(String content, int key) {
        SureCancleDialogFragment dialog = SureCancleDialogFragment.getInstence();
        dialog.initContent(content, key, true);
        dialog.show(getChildManager(), "SureCancleDialogFragment");
    }

    //有了wifi信息后，向设备发送wifi连接信息
    private void updataAdatper() {
        if (list.size() > 0){ //已搜索到设备，进入之后的流程
            searchCount = 0;
            // Only the first device found is configured.
            SearchDeviceInfoBean deviceInfo = list.get(0);
            String ssid = getMyParentFragment().getSSID();
            String password = getMyParentFragment().getPassword();
            // 配置WiFi，向设备发送WiFi信息
            // The call blocks for up to 15 s, so it runs on its own thread and its result comes
            // back on messageHandler; a result after onDestroyView is dropped.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The device's local IP and serial number select the target, and BusinessModel
                    // is cast to short for the SDK call.
                    int configResult = SearchAPI.ConfigWIFIV2("wlan0", deviceInfo.getLocalIP(), deviceInfo.getSerialNo(), ssid, password, 15*1000, (short) deviceInfo.BusinessModel);
                    Log.e("cloudeye", "ConfigWIFI="+configResult);
                    messageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() == null) return;
                            // 0, 15 and 25 are all treated as success and move on to the second
                            // stage; any other code ends the flow with an error toast.
                            if (configResult == 0 || configResult == 15 || configResult == 25){
                                changeLastWifi();                                                 //切换已保存wifi
                            }else {                                                               //wifi配置错误
                                getMyParentFragment().handleMessage(Message.obtain(null, 65593, 65691, 0));
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.wifi_config_error));
                            }
                        }
                    });
                }
            }).start();
        }else {             //未搜索到设备，提示失败原因
            // Reached from a SEARCH_AP timeout with nothing found.
            getMyParentFragment().handleMessage(Message.obtain(null, 65593, 65691, 0));
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_find_device));
        }
    }

    //提示框确认时
    public void selectSure(int key) {
        // Key 0 is the join-SSID dialog and key 1 is the search-failed dialog.
        switch (key){
            case 0:
                if (mActivity != null){
                    WifiUtil.openSystemWifi(mActivity);
                    // onResume then runs setWifiInfo2 to check the network the user picked.
                    toGoWifiActivityForChangeOld = true;
                }
                break;
            case 1:
                setWifiInfo2();
                break;
        }
    }

    //提示框取消时
    public void selectCancle(int key) {
        switch (key){
            case 0:
                 // Cancelling the join dialog still checks the current network, so a user already
                 // on the right SSID goes on.
                 setWifiInfo2();
                break;
            case 1:
                // Cancelling the retry dialog only notifies the parent; no search restarts.
                getMyParentFragment().handleMessage(Message.obtain(null, 65593, 65691, 0));
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the SDK search while paused. Pending messages in messageHandler are not removed
        // here, so a queued retry can start the search again.
        if (isStartSearch){
            SearchAPI.StopSearch();
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the handler first drops retry, timeout and result messages before the SDK shuts
        // down. A Wi‑Fi config result posted later is dropped by the getView check.
        messageHandler.removeCallbacksAndMessages(null);
        if (isStartSearch){
            SearchAPI.StopSearch();
        }
        SearchAPI.Uninit();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // At most one of the two flags is acted on per resume, and it is cleared so returning
        // again does not repeat the check.
        if (toGoWifiActivity){
            setWifiInfo();
            toGoWifiActivity = false;
        }else if (toGoWifiActivityForChangeOld){
            setWifiInfo2();
            toGoWifiActivityForChangeOld = false;
        }
    }
}
