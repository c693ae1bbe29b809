/*
 * Collects the Wi-Fi name and password that a device being added will use. Each onResume checks
 * that phone Wi-Fi is on, fills the name from the current connection and fills the password saved
 * earlier for that name. If Wi-Fi is off, it shows a notice with tag 2. Pressing Next checks both
 * fields, then shows a confirmation with tag 0. selectSure acts on those same two tags. Tag 2
 * opens the system Wi-Fi settings. Tag 0 checks the fields again, saves the password under the
 * name, passes both to the fragment from getMyParentFragment() and asks it to create the next
 * page.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.WifiUtil;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceSetWifiFragment2 extends BaseFragment<AddDeviceChooseAddTypeFragment> {
    public static final String TAG = "AddDeviceSetWifiFragment2";
    @BindView(R.id.add_device_set_wifi_layout_title)
    TitleView addDeviceSetWifiLayoutTitle;
    @BindView(R.id.add_device_set_wifi_layout_tv2)
    TextView addDeviceSetWifiLayoutTv2;
    @BindView(R.id.add_device_set_wifi_layout_wifi_name)
    EditText addDeviceSetWifiLayoutWifiName;
    @BindView(R.id.add_device_set_wifi_layout_wifi_password)
    EditText addDeviceSetWifiLayoutWifiPassword;
    @BindView(R.id.add_device_set_wifi_layout_show_wifi_password)
    ImageView addDeviceSetWifiLayoutShowWifiPassword;
    @BindView(R.id.add_device_set_wifi_layout_search_wifi)
    ImageView addDeviceSetWifiLayoutSearchWifi;
    @BindView(R.id.add_device_set_wifi_layout_check_wifi)
    TextView addDeviceSetWifiLayoutCheckWifi;
    @BindView(R.id.add_device_set_wifi_layout_next)
    TextView addDeviceSetWifiLayoutNext;

    private WifiInfo nowWifiInfo;
    /**
     * Reads the password stored under this SSID in the "wifi_password" preferences, the same store
     * setWifi writes, so a network confirmed before is filled in again.
     */
    private void checkwifiPassWord(String ssid) {
        SharedPreferences sharedPreferences_userinfo = PreferenceController.getSharedPreferences("wifi_password");
        String password = PreferenceController.getPasswordWifi(sharedPreferences_userinfo, ssid);
        // The view field is null once the bindings are cleared, so the write is skipped rather
        // than failing.
        if (addDeviceSetWifiLayoutWifiPassword != null) {addDeviceSetWifiLayoutWifiPassword.setText(password);}
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);//状态栏
        addDeviceSetWifiLayoutTitle.setTitleColor(R.color.white);
        addDeviceSetWifiLayoutTitle.setLayoutBg(R.color.base_blue);//标题栏
        addDeviceSetWifiLayoutTitle.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.connect_network), 0, false, this);
        // Only the text before the first comma is shown; for "A,B" the label gets "A", and a
        // string with no comma is shown whole.
        String string = mActivity.getResources().getString(R.string.please_not_connect_to_5G_band_wifi);
        int i = string.indexOf(",");
        String substring = string;
        if (i != -1) {substring = string.substring(0, i);}
        addDeviceSetWifiLayoutTv2.setText(substring);
        addDeviceSetWifiLayoutShowWifiPassword.setOnClickListener(this);
        addDeviceSetWifiLayoutSearchWifi.setOnClickListener(this);
        addDeviceSetWifiLayoutCheckWifi.setOnClickListener(this);
        addDeviceSetWifiLayoutNext.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_set_wifi_layout2;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void leftClick() {
        // The activity back action runs only when flagLeftClick() is false, and super.leftClick()
        // runs in both cases, after it.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    /**
     * Starts false with the field masked, so the first tap on the eye icon reveals the password
     * and each later tap flips it back.
     */
    boolean isShowPassword = false;
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.add_device_set_wifi_layout_show_wifi_password:
                isShowPassword = !isShowPassword;
                if (isShowPassword) {
                    addDeviceSetWifiLayoutWifiPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
                    addDeviceSetWifiLayoutShowWifiPassword.setBackgroundResource(R.mipmap.show_password);
                } else {
                    addDeviceSetWifiLayoutShowWifiPassword.setBackgroundResource(R.mipmap.hide_password);
                    addDeviceSetWifiLayoutWifiPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back after the last
                // character.
                addDeviceSetWifiLayoutWifiPassword.setSelection(addDeviceSetWifiLayoutWifiPassword.getText().length());
                break;
            case R.id.add_device_set_wifi_layout_tv2:
                creatExplainDailogFragment();
                break;
            case R.id.add_device_set_wifi_layout_search_wifi://搜索wifi
                if (mActivity != null) {
                    WifiUtil.openSystemWifi(mActivity);
                }
                break;
            case R.id.add_device_set_wifi_layout_next:
                // Both values are trimmed before checking, so " abc12345 " counts as 8 characters
                // and passes, while a 7-character password gets the length toast.
                String wifiName = addDeviceSetWifiLayoutWifiName.getText().toString().trim();
                String wifiPassword = addDeviceSetWifiLayoutWifiPassword.getText().toString().trim();
                if (TextUtils.isEmpty(wifiName) || TextUtils.isEmpty(wifiPassword)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.wifi_account_password_cannot_empty));
                } else {
                    if (wifiPassword.length() >= 8) {
                        SureCancleDialogFragment sureCancleDialogFragment = SureCancleDialogFragment.getInstence();
                        String string = mActivity.getString(R.string.wifi_set_confirm);
                        // Chinese text is passed as a plain string; any other language gets the
                        // whole string wrapped in a font_size_14 size span.
                        if (LanguageUtil.getLanguageToCN_EN().equals("CN")) {
                            // Tag 0 is the value selectSure handles as "confirmed, save and
                            // continue".
                            sureCancleDialogFragment.initContent(string, 0, true);
                        } else {
                            sureCancleDialogFragment.initContent(SpanUtil.getSpannableStringSize(string, 0, string.length(), R.dimen.font_size_14), 0, true);
                        }
                        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.wifi_password_greater_8));
                    }
                }
                break;
            case R.id.add_device_set_wifi_layout_check_wifi:

                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (WifiUtil.checkWifiIsOpen()) {
            // The fields are filled only while the parent reports this fragment as its current
            // page, so an instance that is not on screen leaves them alone.
            if (getMyParentFragment().nowAddFragment() instanceof AddDeviceSetWifiFragment2) {
                setWifiInfo();
            }
        } else {
            // Tag 2 makes confirming this notice open the system Wi-Fi settings in selectSure.
            creatDialog2(2, mActivity.getResources().getString(R.string.turn_on_mobile_wifi));
        }
    }

    private void creatDialog2(int tag, String string) {
        SureCancleDialogFragment sureCancleDialogFragment2 = new SureCancleDialogFragment();
        // The cancel button is hidden, so confirming is the only action the notice offers.
        sureCancleDialogFragment2.hideCanle();
        sureCancleDialogFragment2.initContent(string, tag, false);
        sureCancleDialogFragment2.show(getChildManager(), "SureCancleDialogFragment");
    }

    private void creatExplainDailogFragment() {
        ExplainDailogFragment exdf = new ExplainDailogFragment();
        exdf.show(getChildManager(), "ExplainDailogFragment");
    }

    private void setWifiInfo() {
        if (WifiUtil.checkWifiIsOpen()) {
            nowWifiInfo = WifiUtil.getNowWifiInfo();
            if (nowWifiInfo != null) {
                String ssid = nowWifiInfo.getSSID();
                // The SSID is returned in double quotes; "\"Home\"" becomes "Home". A value of
                // length 2 or less, such as the bare quotes "\"\"", is left as it is.
                if (ssid.length() > 2 && ssid.charAt(0) == '\"' && ssid.charAt(ssid.length() - 1) == '\"') {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                addDeviceSetWifiLayoutWifiName.setText(ssid);
                checkwifiPassWord(ssid);
                // The name and password are still filled in when the network is not 2.4 GHz; the
                // user only gets a toast asking for another network.
                if (!WifiUtil.is24gWifi(nowWifiInfo)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.current_selection_24G_WIFI_re_select));
                }
            }
        } else {
            addDeviceSetWifiLayoutWifiName.setText("");
        }
    }

    public void selectSure(int SureTag) {
        if (SureTag == 2) {
            if (mActivity != null) {
                WifiUtil.openSystemWifi(mActivity);
            }
        } else if (SureTag == 0) {
            // The fields are read and checked again at confirm time with the same empty and
            // 8-character rules as the Next button, so what gets saved is what is in the fields
            // now.
            String wifiName = addDeviceSetWifiLayoutWifiName.getText().toString().trim();
            String wifiPassword = addDeviceSetWifiLayoutWifiPassword.getText().toString().trim();
            if (TextUtils.isEmpty(wifiName) || TextUtils.isEmpty(wifiPassword)) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.wifi_account_password_cannot_empty));
            } else {
                if (wifiPassword.length() >= 8) {
                    // The password is saved locally first and the values go to the parent next, so
                    // the parent already holds them when it builds the next page.
                    setWifi(wifiName, wifiPassword);
                    getMyParentFragment().setWifi(wifiName, wifiPassword);
                    getMyParentFragment().creatAddDevicceLANDeviceWifiFragment();
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.wifi_password_greater_8));
                }
            }
        }
    }


    /**
     * 设置手机wifi账号密码
     * @param wifiAccount wifi账号
     * @param wifiPassword wifi密码
     */
    private void setWifi(String wifiAccount, String wifiPassword) {
        SharedPreferences sharedPreferences_appinfo = PreferenceController.getSharedPreferences("wifi_password");
        // Stores the password under the SSID in "wifi_password", so checkwifiPassWord finds it the
        // next time this network is current.
        PreferenceController.setPasswordWifi(sharedPreferences_appinfo, wifiAccount, wifiPassword);
    }

}
