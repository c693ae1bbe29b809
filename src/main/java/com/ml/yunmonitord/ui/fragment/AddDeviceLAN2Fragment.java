/*
 * Finds devices on the local network through SearchAPI, lists the new ones and binds the ones the
 * user selects. initCreat sets up the list and starts a search after 500 ms, then stops it 10 s
 * later. SearchCallBack parses each JSON reply into mIP4UidMap and posts the device name to
 * mSearchHandler, which checks the entry and appends a copy to mDevLists for the adapter. The
 * complete button sends each selected device to the presenter with code 65856. Bind results come
 * back through handleMessage and build up a result dialog. onPause and onDestroyView stop the
 * search and release it.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.p2p.cloudclientsdk.SearchAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

//Sdk局域网扫描模块
public class AddDeviceLAN2Fragment extends BasePresenterFragment<AddDeviceFragmentPersenter> implements SwipeRefreshLayout.OnRefreshListener, AddDeviceLAN2Adapter.onClick {
    public static final String TAG = "AddDeviceLAN2Fragment";

    @BindView(R.id.device_lan2_rv)
    RecyclerView mRl;
    @BindView(R.id.device_lan2_sl)
    SwipeRefreshLayout mSl;
    @BindView(R.id.device_lan2_back)
    ImageView mBackImageView;
    @BindView(R.id.device_lan2_complete)
    TextView mCompleteImageView;
    @BindView(R.id.device_lan2_all)
    TextView mAllTextView;

    /**
     * Shows mDevLists; setData is given the whole list after every change, so rows always mirror
     * that list.
     */
    private AddDeviceLAN2Adapter mAddDeviceLANAdapter;
    /**
     * Last row whose image was tapped, set only by onImageClick.
     */
    SearchDeviceInfoBean mSelectDeviceInfo=null;
    /**
     * Rows on screen, appended only by mSearchHandler; the select flags that the complete and
     * select-all code read live on these beans.
     */
    List<SearchDeviceInfoBean> mDevLists=new ArrayList<>();
    /**
     * Lines shown in the result dialog; cleared on each complete tap, then grows by one line per
     * existing device or bind result.
     */
    List<String> mResultList=new ArrayList<>();
    /**
     * Latest search reply per device name, written by SearchCallBack and read by mSearchHandler
     * and handleMessage; a concurrent map lets these touch it without extra locking.
     */
    ConcurrentHashMap<String,SearchDeviceInfoBean> mIP4UidMap=new ConcurrentHashMap<>();
    Gson mGson=new Gson();
    int mLinkModel=0;
    /**
     * mSearchingFlag is true only between StartSearch and its stop, so onPause stops a live search
     * only; mSelectAllFlag tracks which label the select-all button shows.
     */
    boolean mSearchingFlag=false,mBackFlag=false,mSelectAllFlag=false;

    public AddDeviceLAN2Fragment() {
        // Required empty public constructor
    }


    /**
     * Called by SearchAPI once per device reply after StartSearch registers this fragment. Replies
     * with business model 1 or without a device name are dropped. The rest are keyed by device
     * name, so a repeated reply from the same device replaces the earlier entry in the map.
     */
    public void SearchCallBack(byte[] pData, int len, Object user){
        SearchDeviceInfoBean mDeviceInfo=null;
        // Decodes all of pData with the platform default charset.
        String mText=new String(pData);
        // The null check below also covers a reply that Gson turns into null.
        mDeviceInfo=mGson.fromJson(mText,SearchDeviceInfoBean.class);
        if(mDeviceInfo!=null && mDeviceInfo.getBusinessModel()!=1 && mDeviceInfo.getDeviceName()!=null) {
            // Only the name travels in the message; the handler reads the current bean from
            // mIP4UidMap by that name.
            Message mMessage = mSearchHandler.obtainMessage();
            mMessage.obj = mDeviceInfo.getDeviceName();
            mMessage.what=111;
            mSearchHandler.sendMessage(mMessage);
            mIP4UidMap.put(mDeviceInfo.getDeviceName(), mDeviceInfo);
            Log.e("wy","=data=="+mText);
        }
    }

    Handler mSearchHandler=new  Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 111:
                    String mDeviceName=(String)msg.obj;
                    // A reply is listed only if it has a device name, a product key and a serial
                    // number that DeviceQrUtil2.checkIsSerialNo accepts; others stay in the map
                    // but never appear as rows.
                    if(mIP4UidMap.get(mDeviceName)!=null &&  !TextUtils.isEmpty(mIP4UidMap.get(mDeviceName).getDeviceName())
                            && !TextUtils.isEmpty(mIP4UidMap.get(mDeviceName).getProductKey())
                            && DeviceQrUtil2.checkIsSerialNo(mIP4UidMap.get(mDeviceName).getSerialNo())) {
                        // A fresh bean is built so that a row is separate from the map entry,
                        // which later replies replace; every new row starts unselected.
                        SearchDeviceInfoBean mNewInfo=new SearchDeviceInfoBean();
                        // Any break tag skips the copy and append, so each device name reaches
                        // mDevLists at most once per search.
                        tag:{
                            mNewInfo.setSelect(false);
                            // skip devices that are already in the device list
                            for (DeviceInfoBean mDeviceDn : DeviceListController.getInstance().getDeviceList()) {
                                if (mDeviceDn.getDeviceName().equals(mIP4UidMap.get(mDeviceName).getDeviceName())) {
                                    break tag;
                                }
                            }
                            // skip devices that are already listed from an earlier reply
                            for (SearchDeviceInfoBean mListed : mDevLists) {
                                if (mDeviceName.equals(mListed.getDeviceName())) {
                                    break tag;
                                }
                            }
                            mNewInfo.setDevType(mIP4UidMap.get(mDeviceName).getDevType());
                            mNewInfo.setChanNum(mIP4UidMap.get(mDeviceName).getChanNum());
                            mNewInfo.setHttport(mIP4UidMap.get(mDeviceName).getHttport());
                            mNewInfo.setRtsport(mIP4UidMap.get(mDeviceName).getRtsport());
                            mNewInfo.setSerialNo(mIP4UidMap.get(mDeviceName).getSerialNo());
                            mNewInfo.setLocalIP(mIP4UidMap.get(mDeviceName).getLocalIP());
                            mNewInfo.setNetmask(mIP4UidMap.get(mDeviceName).getNetmask());
                            mNewInfo.setGateway(mIP4UidMap.get(mDeviceName).getGateway());
                            mNewInfo.setFirmwareVersion(mIP4UidMap.get(mDeviceName).getFirmwareVersion());
                            mNewInfo.setP2PVersion(mIP4UidMap.get(mDeviceName).getP2PVersion());
                            mNewInfo.setDeviceName(mIP4UidMap.get(mDeviceName).getDeviceName());
                            mNewInfo.setProductKey(mIP4UidMap.get(mDeviceName).getProductKey());
                            mDevLists.add(mNewInfo);
                            mAddDeviceLANAdapter.setData(mDevLists);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public AddDeviceFragmentPersenter creatPersenter() {
        return new AddDeviceFragmentPersenter();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){

            // Result of a bind started in complete: the device's local IP plus the message is
            // added to mResultList, and the dialog reopens with the whole list. With two devices
            // bound, the second result shows both lines.
            case 65856:
                SearchDnBean MQttMessage= (SearchDnBean) msg.obj;
                if(MQttMessage ==null){
                    return false;
                }
                String mIP=mIP4UidMap.get(MQttMessage.getDn()).getLocalIP()+MQttMessage.getMsg();
                mResultList.add(mIP);
                ShowLoadWindowUtil.showMsgListS(mActivity, getString(R.string.search_lan_string1), mResultList, true, mActivity.getResources().getString(R.string.string_privary_read), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShowLoadWindowUtil.dismiss();
                }
            });
                break;
            // 65592 opens the host's loading dialog with arg1; 65593 closes it, all of them when
            // arg1 is -1, else the one given by arg1.
            case 65592:
                ((HomeAcitivty)mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data),msg.arg1);
                break;
            case 65593:
                if(msg.arg1==-1){
                    ((HomeAcitivty)mActivity).cancleLoadDialog();
                }else{
                    ((HomeAcitivty)mActivity).cancleLoadDialog(msg.arg1);
                }
                break;
        }
        // Returns false in every case.
        return false;
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_lan2_layout;
    }
    @Override
    public void initCreat() {
        // Paired with SearchAPI.Uninit in onDestroyView.
        SearchAPI.Init();
        // The fields outlive the view, so a recreated view starts with cleared flags.
        mSearchingFlag=false;
        mBackFlag=false;
        mSelectAllFlag=false;
        mBackImageView.setOnClickListener(this);
        mAllTextView.setOnClickListener(this);
        mCompleteImageView.setOnClickListener(this);
        mSl.setOnRefreshListener(this);
        mSl.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // onRefresh clears the spinner at once, so pulling never restarts a search.
        mSl.setRefreshing(false);
        mAddDeviceLANAdapter=new AddDeviceLAN2Adapter();
        LinearLayoutManager layoutManager=new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRl.setLayoutManager(layoutManager);
        mRl.setAdapter(mAddDeviceLANAdapter);
        mAddDeviceLANAdapter.setListener(this);

        // Timeline: the dialog opens and the search starts 0.5 s after initCreat, and stops 10 s
        // later, at 10.5 s.
        mSearchHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ShowLoadWindowUtil.showLoadDialogPB(0.5f,mActivity,getString(R.string.search_lan_string6));
                // Clears the list and map so that only this run's replies are shown.
                mDevLists.clear();
                mIP4UidMap.clear();
                // Registers this fragment, so replies arrive in SearchCallBack; 38001 is passed
                // unchanged.
                SearchAPI.StartSearch(38001,AddDeviceLAN2Fragment.this);
                mSearchingFlag=true;
                // stop the search after 10 seconds
                mSearchHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the search window and closes the progress dialog opened at start.
                        SearchAPI.StopSearch();
                        mBackFlag=true;
                        mSearchingFlag=false;
                        ShowLoadWindowUtil.dismiss();
                    }
                }, 10000);
            }
        }, 500);
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()){
            case R.id.device_lan2_back:
                // Goes back only when flagLeftClick returns false.
                if(!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.device_lan2_all:
                // Flips every row and the label together. With three rows and the flag false, one
                // tap selects all three and sets the label to no_select_all.
                if(mSelectAllFlag){
                    mSelectAllFlag=false;
                    mAllTextView.setText(getString(R.string.select_all));
                    for(int i=0;i<mDevLists.size();i++){
                        mDevLists.get(i).setSelect(false);
                    }
                }else{
                    mSelectAllFlag=true;
                    mAllTextView.setText(getString(R.string.no_select_all));
                    for(int i=0;i<mDevLists.size();i++){
                        mDevLists.get(i).setSelect(true);
                    }
                }
                mAddDeviceLANAdapter.setData(mDevLists);
                break;
            case R.id.device_lan2_complete:
                // Clearing mResultList before binding makes the dialog show only this round's
                // outcomes.
                boolean mFlag=false;
                mResultList.clear();
                for(int i=0;i<mDevLists.size();i++){
                    if(mDevLists.get(i).isSelect){
                        mFlag=true;
                        break;
                    }
                }
                // Shows a toast and binds nothing when no row is selected.
                if(!mFlag){
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.search_lan_string19));
                    return;
                }
                complete(mDevLists);
                break;
        }
    }

    /**
     * Goes through every row; only selected rows with both a device name and a product key are
     * handled, and each is checked against the device list first.
     */
    public void complete(List<SearchDeviceInfoBean> mLists){
        for(int i=0;i<mLists.size();i++){
            SearchDeviceInfoBean mSelectInfo=mLists.get(i);
            if(mSelectInfo.isSelect && !TextUtils.isEmpty(mSelectInfo.getDeviceName()) && !TextUtils.isEmpty(mSelectInfo.getProductKey())){
                if (DeviceListController.getInstance().checkDeviceIsExist(mSelectInfo.getDeviceName(), mSelectInfo.getProductKey())) {
                    // A device that is already bound gets a line in mResultList and no bind
                    // request.
                    mResultList.add( mSelectInfo.getLocalIP()+getString(R.string.device_is_exist));
                    continue;
                }
                AliyunDeviceBean bean = new AliyunDeviceBean();
                bean.dn = mSelectInfo.getDeviceName();
                bean.pk = mSelectInfo.getProductKey();
                bean.netType = "NET_CELLULAR";
                // Code 65856 makes the result return to handleMessage under that case.
                mPersenter.bindDevice4Search(bean, "", 65856);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending start and stop runnables so they never run after the view is gone,
        // then closes any dialog and releases SearchAPI.
        mSearchHandler.removeCallbacksAndMessages(null);
        ShowLoadWindowUtil.dismiss();
        SearchAPI.Uninit();
        // Sends 65861 to the bus channel "DeviceListFragment" as this view goes away.
        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65861));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pending stop runnable is not removed here, so it still runs later and closes the
        // dialog.
        if(mSearchingFlag) {
            SearchAPI.StopSearch();
            mSearchingFlag = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
    }

    @Override
    public void onRefresh() {
        // Only clears the spinner; the list stays as it is.
        mSl.setRefreshing(false);
    }

    @Override
    public void onFastClick(View view) {}

    @Override
    public void onItemClick(SearchDeviceInfoBean searchDeviceInfoBean, int position) {
        // Shows the tapped device's search details in a dialog that its button closes.
        ShowLoadWindowUtil.showSearchDeviceInfo(mActivity, searchDeviceInfoBean, true, mActivity.getResources().getString(R.string.string_privary_read), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowLoadWindowUtil.dismiss();
            }
        });
    }

    @Override
    public void onImageClick(SearchDeviceInfoBean searchDeviceInfoBean, int position) {
        mSelectDeviceInfo=searchDeviceInfoBean;
    }

    @Override
    public void selsectChange(){
        // Sets the label from the rows: all selected gives no_select_all, else select_all. An
        // empty list counts as all selected.
        boolean mFlag=true;
        for(int i=0;i<mDevLists.size();i++){
            if(!mDevLists.get(i).isSelect){
                mFlag=false;
                break;
            }
        }
        if(mFlag){
            mSelectAllFlag=true;
            mAllTextView.setText(getString(R.string.no_select_all));
        }else{
            mSelectAllFlag=false;
            mAllTextView.setText(getString(R.string.select_all));
        }
    }
}
