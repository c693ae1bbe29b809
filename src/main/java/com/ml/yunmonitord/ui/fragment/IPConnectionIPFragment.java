/*
 * Collects an address, port, device name, user name and password for adding a device by direct
 * connection, validates them, and passes them to IPDirectConnectionController.loginDevice. Two
 * image toggles set selectIP, which decides whether the address must be a four-part dotted IP or
 * only non-empty. When a login starts, a loading dialog stays open until handleMessage receives a
 * result. That result leads to one of three outcomes: a success toast followed by the parent's
 * leftClick, a styled dialog for one arg2 code, or an error toast. Registration with
 * LiveDataBusController in initCreat is paired with removal in onDestroyView under the same TAG.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.regex.Pattern;

public class IPConnectionIPFragment extends BaseFragment<AddDeviceIpFragment> {
    public static final String TAG = "IPConnectionIPFragment";

    @BindView(R.id.ip_connection_ip_layout_domain_et)
    EditText ipConnectionIpLayoutDomainEt;
    @BindView(R.id.ip_connection_ip_layout_port_et)
    EditText ipConnectionIpLayoutPortEt;
    @BindView(R.id.ip_connection_ip_layout_device_name_et)
    EditText ipConnectionIpLayoutDeviceNameEt;
    @BindView(R.id.ip_connection_ip_layout_user_name_et)
    EditText ipConnectionIpLayoutUserNameEt;
    @BindView(R.id.ip_connection_ip_layout_password_et)
    EditText ipConnectionIpLayoutPasswordEt;
    @BindView(R.id.domain_ip_im)
    ImageView domainIpIm;
    @BindView(R.id.domain_name_im)
    ImageView domainNameIm;
    @BindView(R.id.lan_search)
    TextView lanSearch;
    @BindView(R.id.ip_connection_ip_layout_add)
    TextView ipConnectionIpLayoutAdd;

    /**
     * True means the address is validated by checkIsCorrectIP. False means any non-empty text is
     * accepted as a domain. initCreat resets it to true.
     */
    boolean selectIP = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ip_connection_ip_layout;
    }

    @Override
    public void initCreat() {
        // onDestroyView removes this registration using the same TAG, so the two keys must stay
        // identical.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);

        selectIP = true;
        // Numbers the default name after the controller's current list: with 2 devices listed, the
        // field shows "DeviceName3".
        ipConnectionIpLayoutDeviceNameEt.setText("DeviceName"+(IPDirectConnectionController.getInstance().getDeviceList().size()+1));
        domainIpIm.setOnClickListener(this);
        domainNameIm.setOnClickListener(this);
        lanSearch.setOnClickListener(this);
        ipConnectionIpLayoutAdd.setOnClickListener(this);
        ipConnectionIpLayoutDomainEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves the address non-empty rewrites the user name to "admin",
                // replacing whatever was typed there.
                if(s.toString().length() > 0){
                    ipConnectionIpLayoutUserNameEt.setText("admin");
                }
            }
        });
        ipConnectionIpLayoutDeviceNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns; the over-long text is kept, and checkAddDeviceIsError rejects names
                // over 16 characters again when adding.
                if(s.toString().length() > 16){
                    ToastUtils.getToastUtils().showToast(mActivity,  mActivity.getResources().getString(R.string.device_name_max_16));
                }
            }
        });
    }

    void clearFocus() {
        ipConnectionIpLayoutDomainEt.clearFocus();
        ipConnectionIpLayoutPasswordEt.clearFocus();
        ipConnectionIpLayoutDeviceNameEt.clearFocus();
        ipConnectionIpLayoutPortEt.clearFocus();
        ipConnectionIpLayoutUserNameEt.clearFocus();
    }

    @Override
    public void onDestroyView() {
        // Focus is cleared before unregistering and before the base class tears the view down.
        clearFocus();
        LiveDataBusController.getInstance().removeRegister(TAG, this , null);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void selectSure(int sure) {
        // Only the value 1 triggers the batch query; any other value does nothing.
        if (sure == 1) {
            SystemController.getInstance().queryDeviceBatch("AddDeviceFragment");
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after restoration, so any restored field text is replaced by the defaults set in
        // editTextClean.
        editTextClean();
    }

    public void editTextClean() {
        try {
            // For one fixed package name, the address and user name are prefilled; otherwise the
            // address is emptied. The name and password are always reset, and the port field is
            // left as it is.
            if(AApplication.getInstance().getPackageName().equals("com.enz.menkegd")){
                ipConnectionIpLayoutDomainEt.setText("192.168.10.1");
                ipConnectionIpLayoutUserNameEt.setText("admin");
            }else{
                ipConnectionIpLayoutDomainEt.setText("");
            }
            ipConnectionIpLayoutDeviceNameEt.setText("DeviceName"+(IPDirectConnectionController.getInstance().getDeviceList().size()+1));
            ipConnectionIpLayoutPasswordEt.setText("");
        }catch (Exception e){

        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.domain_ip_im:
                // Acts only when switching; tapping the toggle that is already selected changes
                // nothing.
                if(!selectIP){
                    domainIpIm.setBackgroundResource(R.mipmap.check_select_true);
                    domainNameIm.setBackgroundResource(R.mipmap.check_select_false);
                    selectIP = true;
                }
                break;
            case R.id.domain_name_im:
                if(selectIP){
                    domainNameIm.setBackgroundResource(R.mipmap.check_select_true);
                    domainIpIm.setBackgroundResource(R.mipmap.check_select_false);
                    selectIP = false;
                }
                break;
            case R.id.lan_search:
                getMyParentFragment().addSearchFragment();
                break;
            case R.id.ip_connection_ip_layout_add:
                addDevice();
                break;
        }
    }

    public void addDevice(){
        String domain = ipConnectionIpLayoutDomainEt.getText().toString().trim();
        String port = ipConnectionIpLayoutPortEt.getText().toString().trim();
        String deviceName = ipConnectionIpLayoutDeviceNameEt.getText().toString().trim();
        String userName = ipConnectionIpLayoutUserNameEt.getText().toString().trim();
        String password = ipConnectionIpLayoutPasswordEt.getText().toString().trim();
        // An empty result means every check passed; otherwise the result is the message to show.
        String errorNum = checkAddDeviceIsError(domain, port, deviceName, userName, password);
        if(TextUtils.isEmpty(errorNum)){
            boolean state = IPDirectConnectionController.getInstance().loginDevice(domain, port, deviceName, userName, password);
            // True means a login request was started. The loading dialog is keyed 20483, the same
            // key handleMessage cancels; when false, nothing is shown.
            if(state){
                ((HomeAcitivty)mActivity).creatLoadDialog("", 20483);
            }
        }else{
            ToastUtils.getToastUtils().showToast(mActivity,errorNum);
        }
    }

    private String checkAddDeviceIsError(String domain, String port, String deviceName, String userName, String password) {
        // Computed even for empty input: "".split gives one element, so the result is false
        // without an exception.
        boolean correctIP = checkIsCorrectIP(domain);
        int num;
        // Checks run in a fixed order and the first failure wins. For example, a valid IP with
        // port "80a" passes every emptiness check and fails only at the parse. The password is
        // never checked.
        if(TextUtils.isEmpty(domain)){
            if(selectIP) {
                num = R.string.ip_address_no_empty;
            }else{
                num = R.string.domain_address_no_empty;
            }
        }else if(selectIP && !correctIP) {
            num = R.string.ip_address_error;
        }else if(TextUtils.isEmpty(port)) {
            num = R.string.port_no_empty;
        }else if(TextUtils.isEmpty(deviceName)) {
            num = R.string.device_name_no_empty;
        }else if(deviceName.length() > 16){
            num = R.string.device_name_max_16;
        }else if(!checkAccountMark(deviceName)){
            num = R.string.device_name_rule;
        }else if(TextUtils.isEmpty(userName)) {
            num = R.string.user_name_no_empty;
        }else {
            try {
                // Only whether the text parses as an int is tested, so the numeric range of the
                // port is not checked here.
                Integer.parseInt(port);
                return "";
            }catch (Exception e){
                num = R.string.port_data_error;
            }
        }
        return mActivity.getResources().getString(num);
    }

    public static boolean checkAccountMark(String account) {
        // Accepts one or more ASCII letters, digits or CJK unified ideographs. Spaces, underscores
        // and other punctuation fail, so "Cam1" passes and "Cam_1" does not.
        String regex = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";
        Pattern p = Pattern.compile(regex);
        return Pattern.matches(regex, account);
    }


    private boolean checkIsCorrectIP(String ipAddress) {
        String[] ips = ipAddress.split("\\.");
        try {
            if(ips.length != 4
                    || Integer.parseInt(ips[0]) < 0 || Integer.parseInt(ips[0]) > 255
                    || Integer.parseInt(ips[1]) < 0 || Integer.parseInt(ips[1]) > 255
                    || Integer.parseInt(ips[2]) < 0 || Integer.parseInt(ips[2]) > 255
                    || Integer.parseInt(ips[3]) < 0 || Integer.parseInt(ips[3]) > 255){
                return false;
            }
            return true;
        }catch (Exception e){
            // a non-numeric part means the address is not valid
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // All three codes are handled alike. The loading dialog opened under 20483 is closed
            // first, whichever code arrives.
            case 20483:
            case 20488:
            case 20550:
                ((HomeAcitivty) mActivity).cancleLoadDialog(20483);
                // arg1 of 0 means success: toast, then the parent's leftClick.
                if(msg.arg1 == 0){
                    ToastUtils.getToastUtils().showToast(mActivity,  mActivity.getResources().getString(R.string.add_device_success));
                    getMyParentFragment().leftClick();
                }else if(msg.arg2 == 2456){
                    // The dialog appears only when the id has at least 4 characters; shorter or
                    // empty ids show nothing. Only the first four characters are inserted:
                    // "ABCDEF1" becomes "ABCD".
                    String devId = (String) msg.obj;
                    String noFind = mActivity.getResources().getString(R.string.no_find_batch);
                    // Position is taken before replacement, so the red span covers exactly the
                    // inserted four characters.
                    int start = noFind.indexOf("%s");
                    if(!TextUtils.isEmpty(devId) && devId.length()>3){
                        devId = devId.substring(0,4);
                        noFind = noFind.replace("%s",devId);
                        // If the text has no "?", this is -1, so the 12-size red span starts at 0
                        // and covers the whole text.
                        int lastQuestionMark = noFind.lastIndexOf("?");
                        SpannableString spannableString = SpanUtil.getSpannableStringColor(noFind,start, start+devId.length(),R.color.red);
                        SpanUtil.getSpannableStringSize(spannableString, 0, noFind.length(),R.dimen.font_size_14);
                        SpanUtil.getSpannableStringSizeColor(spannableString, lastQuestionMark+1, noFind.length(),R.dimen.font_size_12, R.color.red);
                        creatDialog(1, spannableString, new int[] {mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)});
                    }
                }else{
                    // A String in obj is shown as the error; any other obj falls back to the
                    // generic failure text.
                    ToastUtils.getToastUtils().showToast(mActivity, msg.obj instanceof String ? (String)msg.obj :  mActivity.getResources().getString(R.string.add_device_fail));
                }
                break;
        }
        // Returns false for every message, including the handled codes.
        return false;
    }

    /**
     * Shows a confirm-only dialog that closes on an outside touch. Its size comes from two
     * dimension resources converted to pixels and is shown through the child fragment manager.
     */
    private void creatDialog(int sureType, SpannableString content, int[] ints) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment<>();
        sureCancleDialogFragment.initContent(content, sureType);
        sureCancleDialogFragment.hideCanle();
        sureCancleDialogFragment.setOutSide(true);
        sureCancleDialogFragment.setInts(ints);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    @Override
    public void onFastClick(View v) {

    }
}
