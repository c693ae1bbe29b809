/*
 * Collects the Wi-Fi name and password used to provision a device, then hands them to the parent
 * add-device fragment. On resume it reads the phone's current connection, strips quotes from the
 * SSID and prefills the password saved for that SSID. The Next button validates the input in
 * selectSure(0), which may stop at a confirm dialog; next() then saves the password and branches
 * on type. Dialogs built here carry request codes: 1 for the GPS prompt, 2 for the network
 * problems. selectSure and selectCancle dispatch on those codes. A prompt sound is loaded on
 * create and stopped when the view is destroyed.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.Intent;
import android.media.SoundPool;
import android.net.wifi.WifiInfo;
import android.os.Message;
import android.provider.Settings;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.controller.SoundPoolController;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.util.WifiUtil;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceSetWifiFragment extends BaseFragment<AddDeviceChooseAddTypeFragment> {

    public static final String TAG = "AddDeviceSetWifiFragment";
    @BindView(R.id.add_device_set_wifi_layout_title)
    TitleView addDeviceSetWifiLayoutTitle;
    @BindView(R.id.add_device_set_wifi_layout_tv2)
    TextView addDeviceSetWifiLayoutTv2;
    @BindView(R.id.add_device_set_wifi_layout_no_find)
    TextView addDeviceSetWifiLayoutFind;
    @BindView(R.id.add_device_set_wifi_layout_wifi_name)
    EditText addDeviceSetWifiLayoutWifiName;
    @BindView(R.id.add_device_set_wifi_layout_wifi_password)
    EditText addDeviceSetWifiLayoutWifiPassword;
    @BindView(R.id.add_device_set_wifi_layout_next)
    TextView addDeviceSetWifiLayoutNext;
    @BindView(R.id.add_device_set_wifi_layout_wifi_name_im)
    ImageView addDeviceSetWifiLayoutWifiNameIm;
    @BindView(R.id.add_device_set_wifi_layout_wifi_password_im)
    ImageView addDeviceSetWifiLayoutWifiPasswordIm;
    @BindView(R.id.add_device_set_wifi_layout_check_wifi)
    TextView addDeviceSetWifiLayoutCheckWifi;
    /**
     * True while the password is shown in plain text; it is reset to false in initCreat.
     */
    boolean showHidePassword = false;
    /**
     * Lets the load-complete callback start playback; cleared in onDestroyView so a late load does
     * not play.
     */
    boolean soundflag = true;
    /**
     * Sample id returned by SoundPool.load, played once loading finishes.
     */
    int voiceId = 0;
    /**
     * Stream id of the playing prompt, used to stop it on teardown.
     */
    int streamId = 0;
    /**
     * Chooses the branch in next(); while it is null, next() only saves the password.
     */
    private AddDeviceLANFragment.AddDevoceType type;
    /**
     * Refreshed by setWifiInfo; read by the 2.4 GHz check and for the BSSID on the QR path.
     */
    private WifiInfo nowWifiInfo;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_set_wifi_layout;
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        addDeviceSetWifiLayoutTitle.setTitleColor(R.color.white);
        addDeviceSetWifiLayoutTitle.setLayoutBg(R.color.base_blue);
        addDeviceSetWifiLayoutTitle.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.connect_network), this);
        showHidePassword = false;
        String tips_str = mActivity.getResources().getString(R.string.please_not_connect_to_5G_band_wifi);
        // If the string has no comma, indexOf gives -1, so the span starts at 0 and the whole tip
        // is coloured and underlined.
        int index = tips_str.indexOf(",");
        SpannableString tx_span = SpanUtil.getSpannableStringColor(tips_str, index + 1, tips_str.length(), R.color.food_orange);
        SpanUtil.getSpannableStringLine(tx_span, index + 1, tips_str.length());
        addDeviceSetWifiLayoutTv2.setText(tx_span);
        addDeviceSetWifiLayoutTv2.setOnClickListener(this);
        addDeviceSetWifiLayoutCheckWifi.setOnClickListener(this);

        addDeviceSetWifiLayoutNext.setOnClickListener(this);
        soundflag = true;
        addDeviceSetWifiLayoutFind.setText(SpanUtil.addLine(mActivity.getResources().getString(R.string.cannot_find_wifi)));
        addDeviceSetWifiLayoutFind.setOnClickListener(this);
        addDeviceSetWifiLayoutWifiNameIm.setOnClickListener(this);
        addDeviceSetWifiLayoutWifiPasswordIm.setOnClickListener(this);

        // When location is off, a dialog with request code 1 is shown, and its confirm opens the
        // location settings screen.
        if (!Utils.isOPenGPS(mActivity)) {
            openGps();
        }
        initSound();

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.add_device_set_wifi_layout_wifi_name_im:
                //跳转到系统Wifi列表界面
                if (mActivity != null) {
                    WifiUtil.openSystemWifi(mActivity);
                }
                break;
            case R.id.add_device_set_wifi_layout_wifi_password_im:
                //显示隐藏
                if (showHidePassword) {
                    showHidePassword = false;
                    addDeviceSetWifiLayoutWifiPasswordIm.setBackgroundResource(R.mipmap.hide_password);
                    addDeviceSetWifiLayoutWifiPassword.setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    showHidePassword = true;
                    addDeviceSetWifiLayoutWifiPasswordIm.setBackgroundResource(R.mipmap.show_password);
                    addDeviceSetWifiLayoutWifiPassword.setInputType(
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Puts the cursor back at the end of the text after the input type changes.
                addDeviceSetWifiLayoutWifiPassword.setSelection(addDeviceSetWifiLayoutWifiPassword.getText().length());
                break;
            case R.id.add_device_set_wifi_layout_no_find:
                //显示弹框
                int[] ints = new int[]{AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w), AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_200)};
                showDialogBigFragment(mActivity.getResources().getString(R.string.cannot_find_wifi), mActivity.getResources().getString(R.string.cannot_find_wifi_explan),0, ints);
                break;

            case R.id.add_device_set_wifi_layout_next:
                // Wi-Fi must be on before any input is checked.
                if (!WifiUtil.checkWifiIsOpen()) {
                    //无wifi连接
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.check_if_wifi_turned_on));
                    return;
                }
                String wifiName = addDeviceSetWifiLayoutWifiName.getText().toString().trim();
                String wifiPassWord = addDeviceSetWifiLayoutWifiPassword.getText().toString().trim();
                if (TextUtils.isEmpty(wifiName) || TextUtils.isEmpty(wifiPassWord)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.wifi_account_password_cannot_empty));
                    return;
                }
                // The trimmed password needs at least 8 characters; "1234567" (7) is rejected with
                // a toast.
                if (wifiPassWord.length() < 8) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.wifi_password_greater_8));
                    return;
                }
                // Request code 0 runs the full check chain below, including the band and
                // camera-hotspot checks.
                selectSure(0);
                break;
            case R.id.add_device_set_wifi_layout_tv2:
                int[] intss = new int[]{AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w), AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_400)};
                showDialogBigFragment(mActivity.getResources().getString(R.string.what_requirements_device_wifi_routing),
                        mActivity.getResources().getString(R.string.what_requirements_device_wifi_routing_explan),
                        0,
                        intss);
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void leftClick() {
        // Only navigates back when flagLeftClick returns false.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again each time the user returns from the system Wi-Fi or location screens, so the
        // fields follow the current connection.
        if (WifiUtil.checkWifiIsOpen()) {
            //存在
            if (getMyParentFragment().nowAddFragment() instanceof AddDeviceSetWifiFragment) {
                setWifiInfo();
            }
        } else {
            // Shown with no cancel button and code 2, so its only action opens the system Wi-Fi
            // list.
            creatDialog2(2, mActivity.getResources().getString(R.string.turn_on_mobile_wifi));

        }
    }

    @Override
    public void onDestroyView() {
        // The flag is cleared before stopping, so a load that completes afterwards cannot start a
        // new stream.
        soundflag = false;
        SoundPoolController.getInstance().getSoundPool().stop(streamId);
        super.onDestroyView();

    }

    /**
     * Code 2 cancel means "continue distributing the network", so provisioning goes on despite the
     * 5G warning.
     */
    public void selectCancle(int requestCode) {
        if (requestCode == 2) {
            next();
        }
    }

    public void selectSure(int requestCode) {
        if (requestCode == 0) {
            String wifiName = addDeviceSetWifiLayoutWifiName.getText().toString().trim();
            String wifiPassWord = addDeviceSetWifiLayoutWifiPassword.getText().toString().trim();
            // The same checks as the click handler, because this path is also entered by request
            // code.
            if (TextUtils.isEmpty(wifiName) || TextUtils.isEmpty(wifiPassWord)) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.wifi_account_password_cannot_empty));
                return;
            }
            if (wifiPassWord.length() < 8) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.wifi_password_greater_8));
                return;
            }

            // A network that is not 2.4 GHz opens a dialog with a "switch network" choice and a
            // "continue" choice; the second resumes through selectCancle(2).
            if (!WifiUtil.is24gWifi(nowWifiInfo)) {
                creatDialog(2, mActivity.getResources().getString(R.string.current_connection_5G));
                return;
            }
            // An SSID containing "IPCAM_" means the phone is on the camera's own hotspot; this
            // dialog has no cancel, so the user can only switch networks.
            if (!TextUtils.isEmpty(wifiName) && wifiName.contains("IPCAM_")) {
                creatDialog3(2, mActivity.getResources().getString(R.string.phone_connected_camera_wifi));
                return;
            }
            next();
        } else if (requestCode == 1) {
            // Code 1 comes from the GPS prompt, and confirming opens the system location settings.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            mActivity.startActivityForResult(intent, 0);
        } else if (requestCode == 2) {
            if (mActivity != null) {
                WifiUtil.openSystemWifi(mActivity);
            }
        }
    }

    private void next() {
        String wifiName = addDeviceSetWifiLayoutWifiName.getText().toString().trim();
        String wifiPassWord = addDeviceSetWifiLayoutWifiPassword.getText().toString().trim();
        // Saves the password under this SSID before branching, so it is prefilled the next time
        // the same network is seen.
        setWifi(wifiName, wifiPassWord);
        if (type == AddDeviceLANFragment.AddDevoceType.WIFI_ADD) {
            getMyParentFragment().setWifi(wifiName, wifiPassWord);
            getMyParentFragment().creatConnectDeviceApFragment();
        } else if (type == AddDeviceLANFragment.AddDevoceType.QR_ADD) {
            // The QR path also passes the BSSID, or "" when no connection info was read.
            getMyParentFragment().setWifi(wifiName, wifiPassWord, nowWifiInfo == null ? "" : nowWifiInfo.getBSSID());
            getMyParentFragment().creatAddDeviceLANQRFragment();
        }
    }

    public void setType(AddDeviceLANFragment.AddDevoceType type) {
        this.type = type;
    }

    private void setWifiInfo() {
        // Checks again here because this is also reached from onResume after the user may have
        // turned Wi-Fi off.
        if (WifiUtil.checkWifiIsOpen()) {
            nowWifiInfo = WifiUtil.getNowWifiInfo();
            if (nowWifiInfo != null) {
                String wname = nowWifiInfo.getSSID();
                // The SSID is reported in double quotes when it is a UTF-8 name; "\"Home\"" (6
                // chars) becomes "Home". A bare "\"\"" (2 chars) is left unchanged.
                if (wname.length() > 2 && wname.charAt(0) == '"' && wname.charAt(wname.length() - 1) == '"') {
                    wname = wname.substring(1, wname.length() - 1);
                }
                addDeviceSetWifiLayoutWifiName.setText(wname);
                // Looks up the saved password for the unquoted SSID, the same key that setWifi
                // writes under.
                checkwifiPassWord(wname);
            }
        } else {
            addDeviceSetWifiLayoutWifiName.setText("");
        }
    }

    /**
     * Two-button dialog: confirm calls selectSure(requestCode) to switch networks, and cancel
     * calls selectCancle(requestCode) to carry on.
     */
    private void creatDialog(int requestCode, String content) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment<>();
        sureCancleDialogFragment.setSure(mActivity.getResources().getString(R.string.switch_network));
        sureCancleDialogFragment.setCancle(mActivity.getResources().getString(R.string.continue_distribute_network));
        sureCancleDialogFragment.initContent(content, requestCode, true);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Single-button notice, used when Wi-Fi is off.
     */
    private void creatDialog2(int requestCode, String content) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment<>();
        sureCancleDialogFragment.hideCanle();
        sureCancleDialogFragment.initContent(content, requestCode, false);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    private void creatDialog3(int requestCode, String content) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment<>();
        sureCancleDialogFragment.setSure(mActivity.getResources().getString(R.string.switch_network));
        sureCancleDialogFragment.hideCanle();
        sureCancleDialogFragment.initContent(content, requestCode, true);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }


    private void checkwifiPassWord(String ssid) {
        // Reads from the "wifi_password" preferences, keyed by SSID.
        String password = PreferenceController.getPasswordWifi(PreferenceController.getSharedPreferences("wifi_password"), ssid);
        // Guarded because the view may no longer be bound when this runs.
        if (addDeviceSetWifiLayoutWifiPassword != null) {
            addDeviceSetWifiLayoutWifiPassword.setText(password);
        }
    }

    private void setWifi(String ssid, String password) {
        PreferenceController.setPasswordWifi(PreferenceController.getSharedPreferences("wifi_password"), ssid, password);
    }

    private void openGps() {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment<>();
        // Uses request code 1, which selectSure maps to opening the location settings.
        sureCancleDialogFragment.initContent(mActivity.getResources().getString(R.string.opengps), 1);
        // showNow adds the dialog at once, so it is already showing when initCreat continues.
        sureCancleDialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }
    private void showDialogBigFragment(String title, String content_str,int content_type, int[] size) {
        SureBigDialogFragment sureBigDialogFragment = new SureBigDialogFragment();
        SpanUtil.getSpannableStringSize(content_str, 0, content_str.length(), R.dimen.font_size_14);
       sureBigDialogFragment.initContent(title, content_str,content_type, true);
        sureBigDialogFragment.setInts(size);
        sureBigDialogFragment.setLineSpacing(1.2);
        sureBigDialogFragment.showNow(getChildManager(), "SureDialogFragment");
    }
    private void initSound() {
        voiceId = SoundPoolController.getInstance().getSoundPool().load(MyApplication.getMyApplication(),
                 LanguageUtil.getLanguageToCN_EN2() == "CN"?R.raw.wifi: R.raw.wifi_en , 1);
        // The listener is set on the shared pool, so it also fires for other loads on that pool;
        // it always plays voiceId, not the sampleId it receives.
        SoundPoolController.getInstance().getSoundPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Status 0 means the sample loaded successfully; only then is it played once at
                // full volume with no loop.
                if (status == 0) {
                    if (soundflag) {
                        streamId = soundPool.play(voiceId, 1, 1, 1, 0, 1);
                    }
                }
            }
        });
    }
}
