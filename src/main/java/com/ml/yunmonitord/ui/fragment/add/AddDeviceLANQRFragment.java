/*
 * Passes Wi-Fi credentials to a device both on screen and by sound, then hands off to the
 * add-device loading step. initCreat builds four QR codes from JSON holding the SSID, password and
 * region code, and cycles them on a main-thread handler. It also plays the same fields through
 * JzwavePlayer and raises the music volume, keeping the old level in lastStreamVolume. The same
 * handler runs the low-volume hint polling, so clearing its queue stops both. Tapping next, or
 * destroying the view, stops the sound, restores the volume and clears the handler; next then
 * sends the token to AddDeviceController and opens the loading fragment.
 */
package com.ml.yunmonitord.ui.fragment.add;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.libra.jzwave.JzwavePlayer;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.AcceptFromController;
import com.ml.yunmonitord.controller.AddDeviceController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.SoundPoolController;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleBigDialogFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleDialogFragment;
import com.ml.yunmonitord.util.SHA256withRSAUtils;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.zxing.encoding.EncodingHandler;

import org.json.JSONObject;

/**
 * 扫码配网准备  界面
 */
public class AddDeviceLANQRFragment extends BaseFragment implements AcceptFromController {

    public static final String TAG = "AddDeviceLANQRFragment";

    @BindView(R.id.add_deicce_lan_qr_layout_im)
    ImageView addDeviceMethodQr;
    @BindView(R.id.add_deicce_lan_qr_layout_title)
    TitleView adddeviceLanTitle;
    @BindView(R.id.add_deicce_lan_qr_layout_tv)
    TextView adddeviceLanTv;
    @BindView(R.id.add_deicce_lan_qr_layout_tv3)
    TextView addDeicceLanQrLayoutTv3;
    @BindView(R.id.next)
    TextView next;
    /**
     * Empty until setWIFIData sets them; initCreat encodes whatever they hold at that moment, so
     * setWIFIData must run first.
     */
    String ssid = "";
    String password = "";
    private AudioManager mAudioManager;
    /**
     * The volume before setTryMaxStreamMusic changed it; -1 means nothing to restore. Both restore
     * paths reset it to -1, so the volume is restored at most once.
     */
    private int lastStreamVolume = -1;//上一次的音量

    /**
     * qrCodeA holds all three fields; the other three hold one field each (s, p or r) and are
     * shown in turn by the handler.
     */
    private Bitmap qrCodeA;
    private Bitmap qrCodeS;
    private Bitmap qrCodeP;
    private Bitmap qrCodeR;

    private String token;

    private JzwavePlayer jzwavePlayer;

    Handler messageHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            //轮流显示二维码，完整二维码停留2秒，其余1秒
            int i=msg.what % 4;
            switch (i){
                case 0:
                    if(qrCodeA != null && addDeviceMethodQr!=null){
                        addDeviceMethodQr.setImageBitmap(qrCodeA);
                    }
                    break;
                case 1:
                    if(qrCodeS != null && addDeviceMethodQr!=null){
                        addDeviceMethodQr.setImageBitmap(qrCodeS);
                    }
                    break;
                case 2:
                    if(qrCodeP != null && addDeviceMethodQr!=null){
                        addDeviceMethodQr.setImageBitmap(qrCodeP);
                    }
                    break;
                case 3:
                    if(qrCodeR != null && addDeviceMethodQr!=null){
                        addDeviceMethodQr.setImageBitmap(qrCodeR);
                    }
                    break;
            }
            msg.what += 1;
            messageHandler.sendEmptyMessageDelayed(msg.what,i==0?2000:1000);
        }
    };

    /**
     * Polls once a second while the music volume is below a tenth of its maximum, and hides the
     * hint once it is not. With a maximum of 15 the threshold is 1.5, so a volume of 1 keeps
     * polling and 2 hides the hint.
     */
    private void checkVolem(){
        AudioManager mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        int streamMaxVolumeTemp = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int streamVolumeTemp=mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if(streamVolumeTemp<streamMaxVolumeTemp*0.1){
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkVolem();
                }
            },1000);
        }else {
            addDeicceLanQrLayoutTv3.setVisibility(View.GONE);
        }
    }

    /**
     * 生成配网token，ssid不参与计算
     * @return 大写的token字符串
     */
    private String creatToken(String serviceSn,String ssid,String randomSn,String password){
        String token = SHA256withRSAUtils.token(serviceSn, randomSn, password);
        // The token is returned upper-cased.
        return token.toUpperCase();
    }

    public void QRTimeOut() {
        // Shows a one-button dialog with tag 0.
        showDialogFragment(mActivity.getResources().getString(R.string.device_scan_code_timeout_qr_code_has_expired),0);
    }

    private void initSound() {
    }

    /**
     * 自动调整音量，试图最大化输出音频
     * @return 是否调整成功
     */
    private boolean setTryMaxStreamMusic(){
        mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        // Saves the level before any change, so onDestroyView or next can put it back even when
        // nothing is changed.
        lastStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Only a volume under 70% of the maximum is raised. With a maximum of 15 the threshold is
        // 10.5, so 10 is raised to 15, while 11 is left as it is and counts as success. Returns
        // false when the read-back after the change is not the maximum.
        if(lastStreamVolume<streamMaxVolume*0.7){
            //强制提高音量到最大
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,streamMaxVolume,0);
            //检查是否修改成功
            if(streamMaxVolume == mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)){
                return true;
            }else {
                return false;
            }
        }else {
            return true;
        }

    }

    private void showDialogBigFragment(String title,String des,int duixiangwhat){

        SureCancleBigDialogFragment dialogFragment = new SureCancleBigDialogFragment();
        SpanUtil.getSpannableStringSize(des, 0, des.length(), R.dimen.font_size_18);
        dialogFragment.initContent(title,des,duixiangwhat,true);
        dialogFragment.showNow(getChildManager(),"SureCancleDialogFragment");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_lan_qr_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void initCreat() {
        // keepScreenLight is paired with stopScreenLight in onDestroyView.
        if(mActivity!=null)
            ((HomeAcitivty)mActivity).keepScreenLight();
        adddeviceLanTitle.initTitleView(R.mipmap.arrow_left_white,this.mActivity.getResources().getString(R.string.scan_qr_code) ,this);
        adddeviceLanTv.setText(this.mActivity.getResources().getString(R.string.when_you_hear_received_wifi_password_click_next));
        adddeviceLanTv.setOnClickListener(this);
        JSONObject jsonObjectS = new JSONObject();
        JSONObject jsonObjectP = new JSONObject();
        JSONObject jsonObjectR = new JSONObject();
        JSONObject jsonObjectA = new JSONObject();
        try {
            jsonObjectS.put("s", ssid);
            jsonObjectP.put("p", password);
            int code=0;
            try {
                // If the region id does not parse as an integer, code stays 0, and 0 is encoded in
                // both the QR codes and the sound.
                code = Integer.parseInt(IoTSmart.getShortRegionId());
            }catch (Exception e){}
            jsonObjectR.put("r", code);
            jsonObjectA.put("s", ssid);
            jsonObjectA.put("p", password);
            jsonObjectA.put("r", code);
            // Each code is rendered at size 1000. The full code is shown at once, and the rotation
            // starts 2 s later at index 1.
            qrCodeA = EncodingHandler.createQRCode(jsonObjectA.toString(), 1000);
            qrCodeS = EncodingHandler.createQRCode(jsonObjectS.toString(), 1000);
            qrCodeP = EncodingHandler.createQRCode(jsonObjectP.toString(), 1000);
            qrCodeR = EncodingHandler.createQRCode(jsonObjectR.toString(), 1000);
            if(qrCodeA!=null){
                addDeviceMethodQr.setImageBitmap(qrCodeA);
            }
            messageHandler.sendEmptyMessageDelayed(1, 2000);
            token = creatToken("123456789abc", ssid, "ccbbaa", password);
            //声波配网
            jzwavePlayer = new JzwavePlayer();
            //音量无法调到最大时提示用户
            if(!setTryMaxStreamMusic()){
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addDeicceLanQrLayoutTv3.setVisibility(View.VISIBLE);
                        checkVolem();
                    }
                },1000);
            }else {
                addDeicceLanQrLayoutTv3.setVisibility(View.GONE);
            }
            // The sound payload carries the same three fields as the full QR code, separated by
            // "<|>".
            jzwavePlayer.play("s:" + ssid + "<|>p:" + password + "<|>r:" + code);
        } catch (Exception e) {
            e.printStackTrace();
        }

        soundflag=true;
        initSound();
        next.setOnClickListener(this);
    }

    /*左侧图标点击*/
    @Override
    public void leftClick() {
        // The back arrow goes through the activity's back handling, which reaches onBackPressed
        // here and exits the Wi-Fi add flow.
        mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public boolean onBackPressed() {
        ((HomeAcitivty)mActivity).addDeviceForWifiExit();
        return true;
    }

    @Override
    public void onDestroyView() {
        // Repeats the next-button cleanup, so leaving without pressing next still stops the sound,
        // restores the volume and ends the QR rotation and polling.
        if(jzwavePlayer!=null)
            jzwavePlayer.stop();
        if(mAudioManager!=null&&lastStreamVolume!=-1){
            //恢复手机音量
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,lastStreamVolume,0);
            lastStreamVolume = -1;
        }
        messageHandler.removeCallbacksAndMessages(null);
        if(mActivity!=null)
            ((HomeAcitivty)mActivity).stopScreenLight();
        soundflag=false;
        SoundPoolController.getInstance().getSoundPool().stop(voiceId);
        AddDeviceController.getInstance().removeAcceptFromController(this);
        LiveDataBusController.getInstance().removeRegister("AddDeviceLANQRFragment",this,null);
        super.onDestroyView();
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.next:{
                //停止播放声波
                if(jzwavePlayer!=null)
                    jzwavePlayer.stop();
                if(mAudioManager!=null&&lastStreamVolume!=-1){
                    //恢复手机音量
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,lastStreamVolume,0);
                    lastStreamVolume = -1;
                }
                messageHandler.removeCallbacksAndMessages(null);

                // The token is sent before the screen switches to the loading fragment. The sound
                // and rotation are already stopped, so nothing keeps running behind it.
                AddDeviceController.getInstance().getPKDNtoTaken(token);
                //切换到添加界面
                ((HomeAcitivty)mActivity).creatAddDeviceLoadFragment();
            }
            break;
        }
    }

    int voiceId=0;
    boolean soundflag=true;

    public void selectSure(int duixiangwhat) {
        // Confirming a dialog leaves the screen by the same route as the back arrow.
        leftClick();
    }

    public void setWIFIData(String ssid,String password){
        this.ssid = ssid;
        this.password = password;
    }


    public void showDialogFragment(String title, final int duixiangwhat) {
        // Uses SureCancleDialogFragment with its cancel button hidden; unlike the progress
        // screen's version, no result listener is set.
        SureCancleDialogFragment dialog = new SureCancleDialogFragment();
        dialog.hideCanle();
        dialog.initContent(title, duixiangwhat,true);
        dialog.showNow(getChildManager(), "SureCancleDialogFragment");
    }
}
