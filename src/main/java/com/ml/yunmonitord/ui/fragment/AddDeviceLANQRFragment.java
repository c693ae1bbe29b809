/*
 * Broadcasts the phone's Wi-Fi name, password and region to a device being added, both as QR codes
 * the device camera can scan and as a sound played through JzwavePlayer. initCreat reads SSID and
 * password from the parent fragment, builds four JSON payloads (all three keys together, then "s",
 * "p" and "r" alone), encodes each as a 1000-pixel bitmap and starts qrRefreshHandler rotating
 * them. Sound plays only when do-not-disturb policy access is granted; otherwise a prompt sends
 * the user to settings and onResume plays the sound on return. Pressing next stops the rotation,
 * hands the computed token to the parent and asks it to open the loading screen, while
 * onDestroyView stops the player, restores the music volume and clears the screen-on flag.
 */
package com.ml.yunmonitord.ui.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.libra.jzwave.JzwavePlayer;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.SoundPoolController;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.SHA256withRSAUtils;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.zxing.encoding.EncodingHandler;

import org.json.JSONObject;

public class AddDeviceLANQRFragment extends BaseFragment<AddDeviceChooseAddTypeFragment> {
    public static final String TAG=AddDeviceLANQRFragment.class.getSimpleName();
    @BindView(R.id.add_deicce_lan_qr_layout_im)
    ImageView addDeviceMethodQr;
    /**
     * Set only when the user accepts the permission prompt and is sent to settings; onResume
     * consumes it once access is granted, and leaves it set while access is still denied so the
     * next resume checks again.
     */
    private boolean applyPermission = false;
    @BindView(R.id.add_deicce_lan_qr_layout_title)
    TitleView adddeviceLanTitle;
    @BindView(R.id.add_deicce_lan_qr_layout_tv)
    TextView  adddeviceLanTv;
    @BindView(R.id.next)
    TextView  next;
    /**
     * qrCodeA carries ssid, password and region together; qrCodeS, qrCodeP and qrCodeR each carry
     * one of them. Any of them stays null if encoding fails, which the handler tolerates.
     */
    private Bitmap qrCodeA;
    private Bitmap qrCodeS;
    private Bitmap qrCodeP;
    private Bitmap qrCodeR;
    private JzwavePlayer jzwavePlayer;
    /**
     * Filled near the end of initCreat and passed to the parent when next is clicked; it stays
     * null if an exception aborts initCreat earlier.
     */
    private String token;
    private AudioManager mAudioManager;

    /**
     * Upper-cases the result of SHA256withRSAUtils.token, which receives the key, salt and
     * password.
     */
    private String creatToken(String haomaokey,String ssid,String salt,String pwd){
        return SHA256withRSAUtils.token(haomaokey, salt, pwd).toUpperCase();
    }

    // Cycles the displayed QR code: full (2s), then ssid, password and region (1s each)
    Handler qrRefreshHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // msg.what grows by one per message, so the remainder picks the bitmap in a fixed
            // cycle: initCreat posts what=1, giving ssid (1), password (2), region (3), combined
            // (4 % 4 = 0), ssid (5) and so on.
            int onlyL=msg.what%4;
            switch (onlyL){
                case 0:
                    if (qrCodeA!=null&&addDeviceMethodQr!=null){
                        addDeviceMethodQr.setImageBitmap(qrCodeA);
                    }
                    break;
                case 1:
                    if (qrCodeS!=null&&addDeviceMethodQr!=null){
                        addDeviceMethodQr.setImageBitmap(qrCodeS);
                    }
                    break;
                case 2:
                    if (qrCodeP!=null&&addDeviceMethodQr!=null){
                        addDeviceMethodQr.setImageBitmap(qrCodeP);
                    }
                    break;
                case 3:
                    if (qrCodeR!=null&&addDeviceMethodQr!=null){
                        addDeviceMethodQr.setImageBitmap(qrCodeR);
                    }
                    break;
            }
            // The combined code is shown for 2000 ms and each single-field code for 1000 ms, so
            // one full cycle takes 5 seconds.
            int time=1000;
            if (onlyL==0){
                time=2000;
            }
            // The handler reposts itself forever; only removeCallbacksAndMessages in onSingleClick
            // or onDestroyView ends the cycle.
            qrRefreshHandler.sendEmptyMessageDelayed(++msg.what,time);
        }
    };

    /**
     * Policy access can only be queried from API 23, so older systems are treated as granted.
     */
    private boolean getNotificationPolicyAccess(){
        NotificationManager notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        return Build.VERSION.SDK_INT < 23 || notificationManager.isNotificationPolicyAccessGranted();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_lan_qr_layout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void initCreat() {
        // Keeps the screen on while codes are displayed; onDestroyView undoes it with
        // stopScreenLight.
        if (mActivity!=null){
            ((HomeAcitivty)mActivity).keepScreenLight();
        }
        adddeviceLanTitle.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.scan_qr_code),this);
        String ssid=getMyParentFragment().getSSID();
        String password=getMyParentFragment().getPassword();
        getMyParentFragment().getBssid();
        adddeviceLanTv.setText(mActivity.getResources().getString(R.string.when_you_hear_received_wifi_password_click_next));
        adddeviceLanTv.setOnClickListener(this);
        JSONObject jSONObject_S = new JSONObject();
        JSONObject jSONObject_P = new JSONObject();
        JSONObject jSONObject_R = new JSONObject();
        JSONObject jSONObject_A = new JSONObject();
        try {
            jSONObject_S.put("s",ssid);
            jSONObject_P.put("p",password);
            // Region falls back to 0 when the short region id is null or not an integer, since
            // parseInt throws in both cases and the exception is swallowed.
            int region=0;
            try{
                region=Integer.parseInt(IoTSmart.getShortRegionId());
            }catch (Exception e){}
            jSONObject_R.put("r",region);
            jSONObject_A.put("s",ssid);
            jSONObject_A.put("p",password);
            jSONObject_A.put("r",region);
            qrCodeA=EncodingHandler.createQRCode(jSONObject_A.toString(),1000);
            qrCodeS=EncodingHandler.createQRCode(jSONObject_S.toString(),1000);
            qrCodeP=EncodingHandler.createQRCode(jSONObject_P.toString(),1000);
            qrCodeR=EncodingHandler.createQRCode(jSONObject_R.toString(),1000);
             // The combined code is shown at once; the first rotation message below replaces it
             // only after 2000 ms.
             if (qrCodeA!=null){
                 addDeviceMethodQr.setImageBitmap(qrCodeA);
             }
            qrRefreshHandler.sendEmptyMessageDelayed(1,2000);
            // The ssid argument goes to creatToken, but only key, salt and password reach
            // SHA256withRSAUtils.token.
            token=creatToken("123456789abc",ssid,"ccbbaa",password);
            jzwavePlayer = new JzwavePlayer();
            // setMaxStreamMusic runs first so the previous music volume is saved before being
            // raised; the sound payload has the form "s:<ssid><|>p:<password><|>r:<region>".
            if (getNotificationPolicyAccess()){
                setMaxStreamMusic();
                jzwavePlayer.play("s:"+ssid+"<|>p:"+password+"<|>r:"+region);
                }else {
                ((HomeAcitivty)mActivity).showNotificationPolicyAccess(mActivity.getResources().getString(R.string.sonic_distribution_network_needs_enable_do_not_disturb_permission), new PermissionApplicationFragment.PermissionApplication() {
                    @Override
                    public void cancle() {
                        ((HomeAcitivty)mActivity).removePermissionApplicationFragment();
                    }

                    @Override
                    public void sure() {
                        // The flag is set after launching the settings screen so that onResume, on
                        // returning, retries playback.
                        mActivity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
                        applyPermission=true;
                        ((HomeAcitivty)mActivity).removePermissionApplicationFragment();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        soundflag=true;
        initSound();
        next.setOnClickListener(this);
    }

    boolean soundflag=true;
    int voiceId=0;
    private void initSound() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()){
            case R.id.next:
                // Stops the QR rotation before moving on, so the handler does not touch this view
                // after the parent replaces the screen.
                qrRefreshHandler.removeCallbacksAndMessages(null);
                getMyParentFragment().getPKDNtoTaken(token);
                getMyParentFragment().creatAddDeviceLoadFragment();
                break;
        }
    }

    public void selectSure(int type) {
        // Ignores the dialog type and always goes back.
        leftClick();
    }

    @Override
    public void leftClick() {
        mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public void onDestroyView() {
        applyPermission=false;
        if (jzwavePlayer!=null){
            jzwavePlayer.stop();
        }
        // Restores the volume only when setMaxStreamMusic saved one; resetting to -1 prevents
        // restoring twice.
        if (mAudioManager!=null&&lastStreamVolume!=-1){
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,lastStreamVolume,0);
            lastStreamVolume=-1;
        }

        qrRefreshHandler.removeCallbacksAndMessages(null);
        if (mActivity!=null){
            ((HomeAcitivty)mActivity).stopScreenLight();
        }
        soundflag=false;
        SoundPoolController.getInstance().getSoundPool().stop(voiceId);
        getMyParentFragment().cleanMessage(65704);
        super.onDestroyView();
    }

    public void showDialogFragment(String message,int type){
        SureCancleDialogFragment sureCancleDialogFragment=new SureCancleDialogFragment();
        sureCancleDialogFragment.hideCanle();//隐藏cancle
        sureCancleDialogFragment.initContent(message,type,true);
        sureCancleDialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * -1 means no volume has been saved yet.
     */
    private int lastStreamVolume=-1;
    /**
     * Saves the current music-stream volume in lastStreamVolume, then sets the stream to its
     * maximum with no flags, so no volume UI is shown.
     */
    private void setMaxStreamMusic() {
        mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        lastStreamVolume=mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxLevel = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxLevel,
                0);
    }

    private void showDialogBigFragment(String message, String des, int type) {
        SureCancleBigDialogFragment sureCancleBigDialogFragment=new SureCancleBigDialogFragment();
        SpanUtil.getSpannableStringSize(des,0,des.length(), R.dimen.font_size_18);
        sureCancleBigDialogFragment.initContent(message,des,type,true);
        sureCancleBigDialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Shows the expiry message in a dialog with type 0 and no cancel button.
     */
    public void QRTimeOut(){
        showDialogFragment(mActivity.getResources().getString(R.string.device_scan_code_timeout_qr_code_has_expired),0);
    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the path started from the permission prompt replays the sound; SSID, password and
        // region are read again from the parent just as initCreat does.
        if (applyPermission){
            if (getNotificationPolicyAccess()){
                // jzwavePlayer is null when initCreat failed before creating it, in which case
                // nothing plays.
                if (jzwavePlayer!=null){
                    String ssid=getMyParentFragment().getSSID();
                    String password=getMyParentFragment().getPassword();
                    int region=0;
                    try{
                        region=Integer.parseInt(IoTSmart.getShortRegionId());
                    }catch (Exception e){}
                    setMaxStreamMusic();
                    jzwavePlayer.play("s:"+ssid+"<|>p:"+password+"<|>r:"+region);
                }
                applyPermission=false;
            }
        }
    }
}
