/*
 * Lists the devices that a LAN search finds and adds the selected ones to the account by logging
 * in to them over IP. initCreat builds the list and starts a search at once. The parent fragment
 * runs the search, and results come back through handleMessage: 20481 opens a loading dialog and
 * arms a 15-second timeout, and each 65703 appends one device. addDevice reads the adapter's
 * selection map and either opens a user-name or notice dialog or calls addDevice2 to log in. The
 * login result messages close the loading dialog and either return to the parent or show the
 * error. The flags isSearch, isSearchClick and isSearchAll are shared by the click handler, the
 * message handler, the timeout handler and onDestroyView.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.IPSearchAdapter;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.model.IPConnnectionSearchBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IPConnectionSearchFragment extends BaseFragment<AddDeviceIpFragment> implements IPSearchAdapter.ItemClick {

    /**
     * Key under which this fragment registers with LiveDataBusController in initCreat and
     * unregisters in onDestroyView.
     */
    public static final String TAG = "IPConnectionSearchFragment";

    @BindView(R.id.ip_connection_layout_rv)
    RecyclerView ipConnectionLayoutRv;
    @BindView(R.id.ip_connection_layout_tv)
    TextView ipConnectionLayoutTv;
    @BindView(R.id.ip_connection_layout_tv1)
    TextView ipConnectionLayoutTv1;

    private IPSearchAdapter ipSearchAdapter;
    /**
     * True while a search is running with its loading dialog open. Set on a successful 20481 and
     * cleared by the timeout or by onDestroyView, so the search is stopped at most once.
     */
    boolean isSearch = false;
    /**
     * Mirrors the adapter's select-all state. It is toggled by select(), resynced by updataTV and
     * reset on each new search.
     */
    boolean isSearchAll = false;
    /**
     * Blocks a second search request until message 20481 answers the first.
     */
    boolean isSearchClick = false;
    /**
     * Collects the beans delivered one at a time by message 65703. Cleared at creation and before
     * each new search.
     */
    List<IPConnnectionSearchBean> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ip_connection_search_layout;
    }

    /**
     * Handles only message 1, which is posted 15000 ms after a search starts. onDestroyView
     * removes it.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // search timeout
                case 1:
                    // Skips the stop if the search has already ended, so the dialog is not
                    // cancelled and searchDeviceStop is not called twice.
                    if(isSearch){
                        isSearch = false;
                        ((HomeAcitivty)mActivity).cancleLoadDialog(65702);
                        getMyParentFragment().searchDeviceStop();
                    }
                    break;
            }
        }

    };

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        list.clear();
        isSearch = false;
        isSearchAll = false;
        ipConnectionLayoutTv1.setOnClickListener(this);
        ipConnectionLayoutTv.setOnClickListener(this);
        ipConnectionLayoutTv1.setText(R.string.complete);
        ipSearchAdapter = new IPSearchAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        ipConnectionLayoutRv.setLayoutManager(layoutManager);
        ipConnectionLayoutRv.setAdapter(ipSearchAdapter);
        DividerItemDecoration decoration = new DividerItemDecoration(ipConnectionLayoutRv.getContext(), layoutManager.getOrientation());
        decoration.setDrawable(mActivity.getDrawable(R.drawable.rectangle_ui_bg));
        ipConnectionLayoutRv.addItemDecoration(decoration);
        // Reuses the search-button path, so opening the screen starts a search just as a tap
        // would.
        onSingleClick(ipConnectionLayoutTv);
        ipSearchAdapter.setListener(this);
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.ip_connection_layout_tv:
                // isSearchClick stays true until 20481 arrives, so further taps only show the
                // "searching" toast.
                if(!isSearchClick){
                    list.clear();
                    // Clears the old results and selection and resets the parent's right label to
                    // "select all", so no stale device stays selected.
                    if(ipSearchAdapter!=null){
                        ipSearchAdapter.setData(list);
                        ipSearchAdapter.cleanMap();
                        isSearchAll = false;
                        getMyParentFragment().editRigthTV(mActivity.getResources().getString(R.string.all_select));
                    }
                    getMyParentFragment().searchDevice();
                    isSearchClick = true;
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.searching));
                }
                break;
            case R.id.ip_connection_layout_tv1:
                addDevice();
                break;
        }
    }

    /**
     * Toggles select-all and returns the new state for the caller to use. For example, false
     * becomes true after adapter.selectAll().
     */
    public boolean select(){
        if(!isSearchAll){
            isSearchAll = true;
            ipSearchAdapter.selectAll();
        }else{
            isSearchAll = false;
            ipSearchAdapter.cleanMap();
        }
        return isSearchAll;
    }

    public void addDevice(){
        if(ipSearchAdapter!=null){
            HashMap<String, IPConnnectionSearchBean> map = ipSearchAdapter.getMap();
            // Exactly one selected device: ask for a user name if it has none, otherwise log in
            // directly.
            if(map.size() == 1){
                for (Map.Entry<String, IPConnnectionSearchBean> entry : map.entrySet()) {
                    if(!checkIsSerialNo(entry.getValue().getSerialNo())){
                        String serialNo = entry.getValue().getSerialNo();
                        String str = mActivity.getResources().getString(R.string.no_find_batch);
                        // Position of the placeholder before substitution. The red span runs from
                        // there over the four inserted characters; for example, with "%s" at 6 the
                        // span covers 6 to 10.
                        int start = str.indexOf("%s");
                        // substring(0, 4) needs at least four characters. A shorter or empty
                        // serial shows no dialog, but the method still returns.
                        if(!TextUtils.isEmpty(serialNo)&&serialNo.length()>3) {
                            String s = serialNo.substring(0, 4);
                            str = str.replace("%s",s);
                            // The text after the last '?' gets the smaller red style. With no '?'
                            // the index is -1, so that style covers the whole string.
                            int index = str.lastIndexOf("?");
                            SpannableString spannableStringSize = SpanUtil.getSpannableStringColor(str, start, start + s.length(), R.color.red);
                            SpanUtil.getSpannableStringSize(spannableStringSize,0, str.length(), R.dimen.font_size_14);
                            SpanUtil.getSpannableStringSizeColor(spannableStringSize,index+1, str.length(), R.dimen.font_size_12,R.color.red);
                            creatDialog(1,spannableStringSize,new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315),
                                    mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                           }
                        return;
                    }else{
                        if (TextUtils.isEmpty(entry.getValue().getUsername())) {
                            creatI8HInputUserNameFragment(entry.getValue());
                        } else {
                            addDevice2(entry.getValue());
                        }
                    }
                }
            }else if(map.size() > 1){
                ArrayList<IPConnnectionSearchBean> arrayList = new ArrayList<>();
                // Caps the report at three devices. Any further device without a user name is left
                // out of the dialog text.
                int num = 0;
                for (Map.Entry<String, IPConnnectionSearchBean> entry : map.entrySet()) {
                    if (TextUtils.isEmpty(entry.getValue().getUsername())&&num<3) {
                        arrayList.add(entry.getValue());
                        num++;
                    }
                }
                if(arrayList.size()>0){
                    String result = mActivity.getResources().getString(R.string.account_name_device_not_found_add_device_separately);
                    String ips = "";
                    for(IPConnnectionSearchBean bean : arrayList){
                        // The IP comes from the first network entry, with the second used when the
                        // first is empty. get(0) needs a non-empty netInfos list.
                        String ipAddress = bean.getNetInfos().get(0).getLocalIP();
                        if(TextUtils.isEmpty(ipAddress)&&bean.getNetInfos().size()>1){
                            ipAddress = bean.getNetInfos().get(1).getLocalIP();
                        }
                        // Every IP is followed by a comma, the last one included; for example, two
                        // devices give "A,B,".
                        ips = ips + ipAddress+",";
                    }
                    result = result.replace("%s",ips);
                    // Type 2 comes back through selectSure, which drops the devices that have no
                    // user name.
                    creatDialog(2,new SpannableString(result),new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315),
                            mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                }else{
                    // Every selected device has a user name here, so each one is logged in
                    // separately, and each successful request opens its own loading dialog.
                    for (Map.Entry<String, IPConnnectionSearchBean> entry : map.entrySet()) {
                        if(!checkIsSerialNo(entry.getValue().getSerialNo())){
                            String serialNo = entry.getValue().getSerialNo();
                            String str = mActivity.getResources().getString(R.string.no_find_batch);
                            int start = str.indexOf("%s");
                            if(!TextUtils.isEmpty(serialNo)&&serialNo.length()>3) {
                                String  s = serialNo.substring(0, 4);
                                str = str.replace("%s",s);
                                int index = str.lastIndexOf("?");
                                SpannableString spannableStringSize = SpanUtil.getSpannableStringColor(str, start, start + s.length(), R.color.red);
                                SpanUtil.getSpannableStringSize(spannableStringSize,0, str.length(), R.dimen.font_size_14);
                                SpanUtil.getSpannableStringSizeColor(spannableStringSize,index+1, str.length(), R.dimen.font_size_12,R.color.red);
                                creatDialog(1,spannableStringSize,new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315),
                                        mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                            }
                            return;
                        }else{
                            if (!TextUtils.isEmpty(entry.getValue().getUsername())) {
                                addDevice2(entry.getValue());
                            }
                        }
                    }
                }
            }else{
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.select_device_bound));
            }
        }
    }

    /**
     * type is the first argument given to creatDialog. 1, the batch notice, re-queries the device
     * batch list; 2, the missing user name notice, removes those devices from the adapter.
     */
    public void selectSure(int type) {
        if (type == 1){
            SystemController.getInstance().queryDeviceBatch("AddDeviceFragment");
        } else if (type == 2){
            if(ipSearchAdapter != null){
                ipSearchAdapter.clearNoUserName();
            }
        }
    }

    /**
     * Builds the login parameters from the bean and starts the IP login. On success it waits for
     * the result message under a loading dialog.
     */
    public void addDevice2(IPConnnectionSearchBean bean) {
        String ipAddress = bean.getNetInfos().get(0).getLocalIP();
        if(TextUtils.isEmpty(ipAddress)&&bean.getNetInfos().size()>1){
            ipAddress = bean.getNetInfos().get(1).getLocalIP();
        }
        // The default is "80". It is replaced by the second entry of getPorts() when at least two
        // entries exist and that entry is non-null; for example, [x, 8080] gives "8080".
        String port = "80";
        if(bean.getPorts()!=null&&bean.getPorts().size()>=2){
            Integer portType = bean.getPorts().get(1);
            if(portType!=null){
                port = portType.toString();
            }
        }
        String serialNo = bean.getSerialNo();
        String userName = bean.getUsername();
        String ps = bean.getPassword();
        // Only the IP, port and serial are validated. The user name and password are passed on as
        // they are.
        String errorMesssage = checkAddDeviceIsError(ipAddress, port, serialNo, userName, ps);
        if (!TextUtils.isEmpty(errorMesssage)) {
            ToastUtils.getToastUtils().showToast(mActivity, errorMesssage);
        } else {
            // The boolean only says whether the login request was issued. A false shows the
            // failure toast at once, with no dialog.
            boolean result = IPDirectConnectionController.getInstance().loginDevice(ipAddress, port, serialNo, userName, ps);
            if (result) {
                ((HomeAcitivty)mActivity).creatLoadDialog("",20483);
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
            }
        }
    }

    /**
     * Returns the first message that applies, checked in the order IP, port, serial. An empty
     * string means valid, which the caller tests with isEmpty.
     */
    private String checkAddDeviceIsError(String ipAddress, String port, String serialNo, String userName, String ps) {
        if (TextUtils.isEmpty(ipAddress)) {
            return mActivity.getResources().getString(R.string.ip_address_no_empty);
        }
        if (TextUtils.isEmpty(port)) {
            return mActivity.getResources().getString(R.string.port_no_empty);
        }
        if(TextUtils.isEmpty(serialNo)){
            return mActivity.getResources().getString(R.string.device_name_no_empty);
        }
        return "";
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The three login result codes are handled the same way, and arg1 0 means success. All
        // branches of this method return false.
        switch (msg.what) {
            case 20483:
            case 20488:
            case 20550:
                ((HomeAcitivty) mActivity).cancleLoadDialog(20483);
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                    getMyParentFragment().setRomveIPConnectionSearchFragment(false);
                    getMyParentFragment().leftClick();
                } else {
                    // A String in obj is shown as the specific error. Anything else falls back to
                    // the generic failure text.
                    Object obj = msg.obj;
                    if(obj instanceof String){
                        ToastUtils.getToastUtils().showToast(mActivity, (String)obj);
                    }else{
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                    }
                }
                return false;
            case 20482:
                return false;
            case 20481:
                // Cleared on either outcome so the search button works again.
                isSearchClick = false;
                if(msg.arg1 == 0){
                    ((HomeAcitivty)mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data),65702,15,true);
                    isSearch = true;
                    // Arms the handler's message 1. If it fires while isSearch is still true, the
                    // search is stopped.
                    handler.sendMessageDelayed(Message.obtain(null,1),  15000);
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.lan_search_failed_please_try_again));
                }
                return false;
            case 65703:
                // Each device resets the adapter's data and clears its selection, so anything
                // ticked while results arrive is dropped.
                list.add((IPConnnectionSearchBean)msg.obj);
                if(ipSearchAdapter!=null){
                    ipSearchAdapter.setData(list);
                    ipSearchAdapter.cleanMap();
                }
                return false;
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Syncs isSearchAll and the parent's right label with the adapter's select-all state after an
     * item click.
     */
    @Override
    public void updataTV() {
        if(ipSearchAdapter.getIsSelectAll()){
            isSearchAll = true;
            getMyParentFragment().editRigthTV(mActivity.getResources().getString(R.string.all_select_no));
        }else{
            isSearchAll = false;
            getMyParentFragment().editRigthTV(mActivity.getResources().getString(R.string.all_select));
        }
    }

    /**
     * Shows a notice dialog with only the confirm button. type travels on to selectSure, and ints
     * holds the width and height in pixels.
     */
    private void creatDialog(int type, SpannableString error_information1,  int[] ints) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(error_information1,type);
        sureCancleDialogFragment.hideCanle();
        sureCancleDialogFragment.setOutSide(true);
        sureCancleDialogFragment.setInts(ints);
        sureCancleDialogFragment.show(getChildManager(),"SureCancleDialogFragment");
    }

    /**
     * Opens the user-name input dialog for a device that has no user name.
     */
    private void creatI8HInputUserNameFragment(IPConnnectionSearchBean bean) {
        I8HInputUserNameFragment f= new I8HInputUserNameFragment();
        f.init(bean);
        f.show(getChildManager(),"I8HInputUserNameFragment");
    }

    // The batch lookup result is not used; every serial number is accepted.
    public static boolean checkIsSerialNo(String serialNo) {
        try {
            SystemController.getInstance().getmDeviceBatchBean().getMap().get(serialNo.substring(0, 4));
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        // Drops the pending timeout so it cannot run after the view is gone. A running search is
        // then stopped here instead.
        handler.removeCallbacksAndMessages(null);
        if(isSearch){
            isSearch = false;
            ((HomeAcitivty)mActivity).cancleLoadDialog(65702);
            getMyParentFragment().searchDeviceStop();
        }
        // Called last, after the bus registration and the search have been cleaned up.
        super.onDestroyView();
    }
}
