/*
 * Collects the Wi-Fi name and password that a device will join, then hands them to the next
 * add-device screen. initCreat sets up the view, schedules a location-permission request with code
 * 12320, warns if GPS is off and starts a voice prompt. handleMessage and onResume fill in the
 * SSID through setWifiInfo, which also prefills any password saved for that name. The next button
 * validates the fields and calls selectSure(0), which checks the band and the SSID before next()
 * saves the password and opens the screen chosen by type. Dialog outcomes come back through
 * selectResult, keyed by the dialog type.
 */
package com.ml.yunmonitord.ui.fragment.add;

import android.Manifest;
import android.content.Intent;
import android.media.SoundPool;
import android.net.wifi.WifiInfo;
import android.os.Handler;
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
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.controller.SoundPoolController;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceLANFragment;
import com.ml.yunmonitord.ui.fragment.SureBigDialogFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleDialogFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleDialogHasInterfaceFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.util.WifiUtil;
import com.ml.yunmonitord.view.TitleView;

/**
 * Every dialog built by creatDialog, creatDialog2 and creatDialog3 gets this fragment as its
 * SelectResult, and all of them use type 2, so their buttons arrive in selectResult with that
 * type.
 */
public class AddDeviceSetWifiInfoFragment extends BaseFragment implements SureCancleDialogHasInterfaceFragment.SelectResult {

    @BindView(R.id.add_device_set_wifi_layout_title)
    TitleView addDeviceSetWifiLayoutTitle;
    @BindView(R.id.add_device_set_wifi_layout_tv2)
    TextView addDeviceSetWifiLayoutTv2;
    @BindView(R.id.add_device_set_wifi_layout_check_wifi)
    TextView addDeviceSetWifiLayoutCheckWifi;
    @BindView(R.id.add_device_set_wifi_layout_wifi_name)
    EditText addDeviceSetWifiLayoutWifiName;
    @BindView(R.id.add_device_set_wifi_layout_wifi_name_im)
    ImageView addDeviceSetWifiLayoutWifiNameIm;
    @BindView(R.id.add_device_set_wifi_layout_wifi_password)
    EditText addDeviceSetWifiLayoutWifiPassword;
    @BindView(R.id.add_device_set_wifi_layout_wifi_password_im)
    ImageView addDeviceSetWifiLayoutWifiPasswordIm;
    @BindView(R.id.add_device_set_wifi_layout_next)
    TextView addDeviceSetWifiLayoutNext;
    @BindView(R.id.add_device_set_wifi_layout_no_find)
    TextView addDeviceSetWifiLayoutFind;
    public static final String TAG = "AddDeviceSetWifiFragment";
    /**
     * Created in initCreat and cleared in onDestroyView, which drops the pending permission
     * request if the view goes away within 300 ms.
     */
    private Handler handler;
    /**
     * next() opens the Wi-Fi connect screen for WIFI_ADD and the LAN QR screen for QR_ADD; for any
     * other value, null included, it only saves the password.
     */
    private AddDeviceLANFragment.AddDevoceType type;
    /**
     * Reset in initCreat so that the first tap on the eye icon switches the field to visible text.
     */
    boolean showHidePassword = false;

    /**
     * Two-button warning: confirm is labelled switch network and cancel continue, so selectResult
     * sees either flag true or flag false with the given type.
     */
    private void creatDialog(int type, String s) {
        SureCancleDialogHasInterfaceFragment sureCancleDialogHasInterfaceFragment = new SureCancleDialogHasInterfaceFragment();
        sureCancleDialogHasInterfaceFragment.setSure(mActivity.getResources().getString(R.string.switch_network));
        sureCancleDialogHasInterfaceFragment.setCancle(mActivity.getResources().getString(R.string.continue_distribute_network));
        sureCancleDialogHasInterfaceFragment.initContent(s, type, true);
        sureCancleDialogHasInterfaceFragment.setInterface(this);
        sureCancleDialogHasInterfaceFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Single-button notice: cancel is hidden and the third initContent argument is false, unlike
     * the other two builders.
     */
    private void creatDialog2(int type, String s) {
        SureCancleDialogHasInterfaceFragment sureCancleDialogHasInterfaceFragment = new SureCancleDialogHasInterfaceFragment();
        sureCancleDialogHasInterfaceFragment.hideCanle();
        sureCancleDialogHasInterfaceFragment.initContent(s, type, false);
        sureCancleDialogHasInterfaceFragment.setInterface(this);
        sureCancleDialogHasInterfaceFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Single-button warning that offers only the switch-network action.
     */
    private void creatDialog3(int type, String s) {
        SureCancleDialogHasInterfaceFragment sureCancleDialogHasInterfaceFragment = new SureCancleDialogHasInterfaceFragment();
        sureCancleDialogHasInterfaceFragment.setSure(mActivity.getResources().getString(R.string.switch_network));
        sureCancleDialogHasInterfaceFragment.hideCanle();
        sureCancleDialogHasInterfaceFragment.initContent(s, type, true);
        sureCancleDialogHasInterfaceFragment.setInterface(this);
        sureCancleDialogHasInterfaceFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Plain confirm dialog with type 1; no SelectResult is attached here.
     */
    private void openGps() {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(mActivity.getResources().getString(R.string.opengps), 1);
        sureCancleDialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Last connection read by setWifiInfo; the 2.4 GHz checks test this object, not the typed
     * name, so it stays null until Wi-Fi has been read and can lag behind a network change until
     * setWifiInfo runs again.
     */
    private WifiInfo nowWifiInfo;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_set_wifi_layout;
    }

    @Override
    public void initCreat() {

        // Registered under TAG here and removed with the same key in onDestroyView.
        LiveDataBusController.getInstance().addRegister(this.TAG, this, null);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        addDeviceSetWifiLayoutTitle.setTitleColor(R.color.white);
        addDeviceSetWifiLayoutTitle.setLayoutBg(R.color.base_blue);
        addDeviceSetWifiLayoutTitle.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.connect_network), this);
        showHidePassword = false;
        String tv = mActivity.getResources().getString(R.string.please_not_connect_to_5G_band_wifi);
        // Text after the first comma is coloured orange and underlined: with a comma at index 10
        // the span runs from 11 to the end, and with no comma indexOf gives -1, so the whole
        // string is styled.
        int index = tv.indexOf(",");
        SpannableString spannableString = SpanUtil.getSpannableStringColor(tv, index + 1, tv.length(), R.color.food_orange);
        SpanUtil.getSpannableStringLine(spannableString, index + 1, tv.length());
        addDeviceSetWifiLayoutTv2.setText(spannableString);
        addDeviceSetWifiLayoutTv2.setOnClickListener(this);
        addDeviceSetWifiLayoutCheckWifi.setOnClickListener(this);
        addDeviceSetWifiLayoutNext.setOnClickListener(this);
        // Re-enables prompt playback, which onDestroyView turns off.
        soundflag =true;
        String content = mActivity.getResources().getString(R.string.cannot_find_wifi);
        addDeviceSetWifiLayoutFind.setText(SpanUtil.addLine(content));
        addDeviceSetWifiLayoutFind.setOnClickListener(this);
        addDeviceSetWifiLayoutWifiNameIm.setOnClickListener(this);
        addDeviceSetWifiLayoutWifiPasswordIm.setOnClickListener(this);
        handler = new Handler();
        // Delays the permission request by 300 ms; request code 12320 is the same value
        // handleMessage answers by filling in the network.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((HomeAcitivty) mActivity).checkAppPermission(true,
                        AddDeviceSetWifiInfoFragment.this, 12320, new String[]{Manifest.permission
                                .ACCESS_FINE_LOCATION,Manifest.permission
                                .ACCESS_COARSE_LOCATION});
            }
        }, 300);
       // The GPS warning is shown at once, without waiting for the permission result.
       if(!Utils.isOPenGPS(mActivity)){
           openGps();
       }
        initSound();

    }
    /**
     * Sample id from the last load and stream id from the last play; onDestroyView and next() stop
     * streamId, which stays 0 if nothing has played.
     */
    int voiceId = 0;
    int streamId = 0;
    /**
     * Loads the spoken hint into the shared SoundPool, choosing one of two raw clips from the
     * LanguageUtil result, and plays it once the load finishes.
     */
    private void initSound() {
        voiceId = SoundPoolController.getInstance().getSoundPool().load(MyApplication.getMyApplication(), LanguageUtil.getLanguageToCN_EN2()=="CN"?R.raw.wifi:R.raw.wifi_en, 1);
        // The listener is set on the pool held by SoundPoolController, so it replaces any load
        // listener set elsewhere on that same pool.
        SoundPoolController.getInstance().getSoundPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Status 0 means the load succeeded; soundflag keeps a late callback from playing
                // after the view is destroyed. The clip plays at full volume on both channels,
                // priority 1, no loop, normal rate.
                if(status==0){
                    if(soundflag) {
                        streamId = soundPool.play(voiceId, 1f, 1f, 1, 0, 1.0f);
                    }
                }
            }
        });
    }


    @Override
    public boolean handleMessage(Message msg) {
        // 12320 matches the code given to checkAppPermission in initCreat.
        if (msg.what == 12320) {
            setWifiInfo();
        }
        return false;
    }

    /**
     * Fills the SSID only when Wi-Fi is on and a connection is reported, then prefills the stored
     * password for that name; with Wi-Fi off it clears the name but leaves the password field as
     * it was.
     */
    private void setWifiInfo() {
        if (WifiUtil.checkWifiIsOpen()) {
            nowWifiInfo = WifiUtil.getNowWifiInfo();
            if (nowWifiInfo != null) {
                String wifiName = nowWifiInfo.getSSID();
                // Strip the quotes that the system puts around the SSID
                if (wifiName.length() > 2 && wifiName.charAt(0) == '"' && wifiName.charAt(wifiName.length() - 1) == '"') {
                    wifiName = wifiName.substring(1, wifiName.length() - 1);
                }
                addDeviceSetWifiLayoutWifiName.setText(wifiName);
                checkwifiPassWord(wifiName);
            }
        } else {
            addDeviceSetWifiLayoutWifiName.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the name refreshes after the user switches
        // network in system settings; with Wi-Fi off, the type-2 notice leads to the Wi-Fi
        // settings branch of selectResult.
        if (WifiUtil.checkWifiIsOpen()) {
            setWifiInfo();
        } else {
                creatDialog2(2, mActivity.getResources().getString(R.string.turn_on_mobile_wifi));
        }
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.add_device_set_wifi_layout_no_find: {
                // Both help dialogs share one width; this one is 200dp tall and the
                // routing-requirements one below is 400dp.
                showDialogBigFragment(mActivity.getResources().getString(R.string.cannot_find_wifi), mActivity.getResources().getString(R.string.cannot_find_wifi_explan), 0,
                        new int[]{AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w),
                                AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_200)});
                break;
            }
            case R.id.add_device_set_wifi_layout_tv2: {
                showDialogBigFragment(mActivity.getResources().getString(R.string.what_requirements_device_wifi_routing), mActivity.getResources().getString(R.string.what_requirements_device_wifi_routing_explan), 0,
                        new int[]{AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w),
                                AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_400)});
                break;
            }
            case R.id.add_device_set_wifi_layout_next: {
                // Wi-Fi must be on before the fields are checked, because the band check that
                // follows relies on nowWifiInfo.
                if (!WifiUtil.checkWifiIsOpen()) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.check_if_wifi_turned_on));
                    return;
                }
                String wifiName = addDeviceSetWifiLayoutWifiName.getText().toString().trim();
                String wifipassWord = addDeviceSetWifiLayoutWifiPassword.getText().toString().trim();
                // Both fields are trimmed, so a password of spaces counts as empty; a trimmed
                // password of 7 characters such as 1234567 fails the length rule, while 8 passes.
                if (TextUtils.isEmpty(wifiName) || TextUtils.isEmpty(wifipassWord)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.wifi_account_password_cannot_empty));
                    return;
                } else if (wifipassWord.length() < 8) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.wifi_password_greater_8));
                    return;
                }
                // Reuses the checks of the dialog path, where the band and SSID tests happen.
                selectSure(0);
                break;
            }
            case R.id.add_device_set_wifi_layout_wifi_name_im: {
                if (mActivity != null) {
                    WifiUtil.openSystemWifi(mActivity);
                }
                break;
            }
            case R.id.add_device_set_wifi_layout_wifi_password_im: {
                // Hidden mode combines the text class with the password variation; visible mode
                // sets only the visible-password variation.
                if (showHidePassword) {
                    showHidePassword = false;
                    addDeviceSetWifiLayoutWifiPasswordIm.setBackgroundResource(R.mipmap.hide_password);
                    addDeviceSetWifiLayoutWifiPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    showHidePassword = true;
                    addDeviceSetWifiLayoutWifiPasswordIm.setBackgroundResource(R.mipmap.show_password);
                    addDeviceSetWifiLayoutWifiPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Moves the cursor back to the end, since changing the input type can reset it.
                addDeviceSetWifiLayoutWifiPassword.setSelection(addDeviceSetWifiLayoutWifiPassword.getText().length());
                break;
            }
        }
    }


    @Override
    public void onFastClick(View view) {

    }


    /**
     * Shows a large info dialog sized by the width and height in size, with 1.2 line spacing.
     */
    private void showDialogBigFragment(String title, String content, int type, int[] size) {
        SureBigDialogFragment sureBigDialogFragment = new SureBigDialogFragment();
        SpanUtil.getSpannableStringSize(content, 0, content.length(), R.dimen.font_size_14);
        sureBigDialogFragment.initContent(title, content, type, true);
        sureBigDialogFragment.setInts(size);
        sureBigDialogFragment.setLineSpacing(1.2);
        sureBigDialogFragment.showNow(getChildManager(), "SureDialogFragment");
    }

    @Override
    public void leftClick() {
        // Lets the activity handle back unless flagLeftClick() reports true, then runs the base
        // handling in either case.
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
    public void onDestroyView() {
        // Removing callbacks first drops a pending permission runnable; clearing soundflag before
        // stopping the stream keeps a load that finishes later from starting a new one.
        handler.removeCallbacksAndMessages(null);
        LiveDataBusController.getInstance().removeRegister(this.TAG, this, null);
        soundflag =false;
        SoundPoolController.getInstance().getSoundPool().stop(streamId);
        super.onDestroyView();
    }

    /**
     * Has to be called before next() runs, or no destination screen opens.
     */
    public void setType(AddDeviceLANFragment.AddDevoceType addDevoceType) {
        this.type = addDevoceType;
    }

    @Override
    public void selectResult(boolean flag, int type) {
        if (flag) {
            switch (type) {
                case 0: {
                    String wifiName = addDeviceSetWifiLayoutWifiName.getText().toString().trim();
                    String wifipassWord = addDeviceSetWifiLayoutWifiPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(wifiName) || TextUtils.isEmpty(wifipassWord)) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.wifi_account_password_cannot_empty));
                        return;
                    } else if (wifipassWord.length() < 8) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.wifi_password_greater_8));
                        return;
                    }
                    if (!WifiUtil.is24gWifi(nowWifiInfo)) {
                        creatDialog(2, mActivity.getResources().getString(R.string.current_connection_5G));
                        return;
                    }
                    // An SSID containing IPCAM_, for example IPCAM_1234, gets the
                    // phone_connected_camera_wifi warning instead of proceeding.
                    if (!TextUtils.isEmpty(wifiName) && wifiName.contains("IPCAM_")) {
                        creatDialog3(2, mActivity.getResources().getString(R.string.phone_connected_camera_wifi));
                        return;
                    }
                    break;
                }
                case 1: {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    mActivity.startActivityForResult(intent, 0);
                    return;
                }
                case 2: {
                    if (mActivity != null) {
                       WifiUtil.openSystemWifi(mActivity);
                    }
                    return;
                }
                default:
                    return;
            }
        } else if (type != 2) {
            return;
        }
        next();
    }

    /**
     * Stops the prompt, saves the password under the SSID and opens the next screen with both
     * values.
     */
    private void next() {
        SoundPoolController.getInstance().getSoundPool().stop(streamId);
        String wifiName = addDeviceSetWifiLayoutWifiName.getText().toString().trim();
        String wifipassWord = addDeviceSetWifiLayoutWifiPassword.getText().toString().trim();
        // Saving here is what lets checkwifiPassWord prefill the field the next time this SSID is
        // detected.
        setWifi(wifiName, wifipassWord);
        if (type == AddDeviceLANFragment.AddDevoceType.WIFI_ADD) {
            ((HomeAcitivty) mActivity).creatAddDeviceConnectWifiFragment(wifiName, wifipassWord);
        } else if (type == AddDeviceLANFragment.AddDevoceType.QR_ADD) {
            ((HomeAcitivty) mActivity).creatAddDeviceLANQRFragment(wifiName, wifipassWord);
        }
    }


    /**
     * Same checks as selectResult type 0, but reaches next() directly when they pass; types 1 and
     * 2 open location and Wi-Fi settings.
     */
    public void selectSure(int type) {
        switch (type) {
            case 0: {
                String wifiName = addDeviceSetWifiLayoutWifiName.getText().toString().trim();
                String wifipassWord = addDeviceSetWifiLayoutWifiPassword.getText().toString().trim();
                if (TextUtils.isEmpty(wifiName) || TextUtils.isEmpty(wifipassWord)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.wifi_account_password_cannot_empty));
                    return;
                } else if (wifipassWord.length() < 8) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.wifi_password_greater_8));
                    return;
                }
                // A failed band check shows the two-button warning, whose cancel path still leads
                // to next().
                if (!WifiUtil.is24gWifi(nowWifiInfo)) {
                    creatDialog(2, mActivity.getResources().getString(R.string.current_connection_5G));
                    return;
                }
                wifiName = addDeviceSetWifiLayoutWifiName.getText().toString().trim();
                if (!(!TextUtils.isEmpty(wifiName) && wifiName.contains("IPCAM_"))) {
                    next();
                } else {
                    creatDialog3(2, mActivity.getResources().getString(R.string.phone_connected_camera_wifi));
                }
                break;
            }
            case 1: {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mActivity.startActivityForResult(intent, 0);
                break;
            }
            case 2: {
                if (mActivity != null) {
                   WifiUtil.openSystemWifi(mActivity);

                }
                break;
            }
        }
    }


    /**
     * Stores the password keyed by SSID in the wifi_password preferences.
     */
    private void setWifi(String wifiName, String password) {
        PreferenceController.setPasswordWifi(PreferenceController.getSharedPreferences("wifi_password"), wifiName, password);
    }

    /**
     * Overwrites the password field with whatever is stored for this SSID; the null check covers
     * calls made while the view is not bound.
     */
    private void checkwifiPassWord(String wifiName) {
        String password = PreferenceController.getPasswordWifi(PreferenceController.getSharedPreferences("wifi_password"), wifiName);
        if (addDeviceSetWifiLayoutWifiPassword != null) {
            addDeviceSetWifiLayoutWifiPassword.setText(password);
        }
    }

    /**
     * Only type 2 reacts, continuing to next() just as a cancelled 5G warning does in
     * selectResult.
     */
    public void selectCancle(int type) {
        switch (type) {
            case 2: {
                next();
            }
        }
    }

    /**
     * Set true in initCreat and false in onDestroyView; read by the SoundPool load callback, which
     * can arrive after the view is gone.
     */
    boolean soundflag = true;
}
