/*
 * Shows the "prepare device" step of LAN device adding: titles and hints get the chosen device
 * type's name, and a spoken prompt matching type and language plays from the shared SoundPool. The
 * device type comes from fatherBean, which must be set through setFatherBean before initCreat
 * runs, or generic "device" wording is used. Next continues to the parent's LAN step only when
 * phone Wi-Fi is on, stopping the prompt first. Each onResume with Wi-Fi off shows a dialog whose
 * confirm (type 2) opens the system Wi-Fi settings through selectSure.
 */
package com.ml.yunmonitord.ui.fragment;

import android.media.SoundPool;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.SoundPoolController;
import com.ml.yunmonitord.model.AddDeviceChooseBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.WifiUtil;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceLan2InitFragment extends BaseFragment<AddDeviceChooseAddTypeFragment> {

    public static final String TAG=AddDeviceLan2InitFragment.class.getSimpleName();

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.next)
    TextView  next;
    /**
     * Null means no device type was chosen; initCreat and initSound then use generic text and
     * sound.
     */
    AddDeviceChooseBean fatherBean;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_lan2_init_layout;
    }

    @Override
    public void initCreat() {
        String preparDevice=mActivity.getResources().getString(R.string.prepare_device);
        String desTitle=mActivity.getResources().getString(R.string.Please_connect_the_device_power_adapter);
        String desHint=mActivity.getResources().getString(R.string.connect_device_same_network_phone);
        if (fatherBean!=null){
            String[] deviceTypeTitle=mActivity.getResources().getStringArray(R.array.device_type_title);
            String deviceName=mActivity.getResources().getString(R.string.device);
            // Types 0 to 5 index the device_type_title array, which must hold at least six
            // entries; any other type keeps the generic device name.
            switch (fatherBean.getType()){
                case 0:
                    deviceName=deviceTypeTitle[0];
                    break;
                case 1:
                    deviceName=deviceTypeTitle[1];
                    break;
                case 2:
                    deviceName=deviceTypeTitle[2];
                    break;
                case 3:
                    deviceName=deviceTypeTitle[3];
                    break;
                case 4:
                    deviceName=deviceTypeTitle[4];
                    break;
                case 5:
                    deviceName=deviceTypeTitle[5];
                    break;
            }
            // A plain text replacement of "%d", not a format call; e.g. with type 1 every "%d" in
            // the three strings becomes deviceTypeTitle[1].
            preparDevice=preparDevice.replace("%d",deviceName);
            desTitle=desTitle.replace("%d",deviceName);
            desHint=desHint.replace("%d",deviceName);
        }else {
            preparDevice=preparDevice.replace("%d",mActivity.getResources().getString(R.string.device));
            desTitle=desTitle.replace("%d",mActivity.getResources().getString(R.string.device));
            desHint=desHint.replace("%d",mActivity.getResources().getString(R.string.device));
        }
        // Must be true before initSound so the load callback is allowed to play.
        soundflag=true;
        title.initTitleView(R.mipmap.arrow_left_white, preparDevice,this);
        tv.setText(desTitle);
        tv1.setText(desHint);
        next.setOnClickListener(this);
        initSound();
    }
    /**
     * True while the prompt may play or is playing; next and onDestroyView clear it so the stream
     * is stopped only once and a late load does not start playback.
     */
    boolean soundflag=true;
    int voiceId=0;
    /**
     * Stream id returned by play, used to stop the prompt; voiceId is the loaded sample id.
     */
    int streamId=0;

    private void initSound() {
        // The generic clip for the current language is the fallback; types 0 to 4 choose a
        // type-specific clip, while type 5 and others keep the generic one.
        int soundResource=R.raw.prepare_device;
        if (LanguageUtil.getLanguageToCN_EN2()=="CN"){
            soundResource=R.raw.prepare_device;
        }else {
            soundResource=R.raw.prepare_device_en;
        }
        if (fatherBean!=null){
            int type=fatherBean.getType();
            switch (type){
                case 0:
                    if (LanguageUtil.getLanguageToCN_EN2()=="CN"){
                        soundResource=R.raw.prepare_device_wifi;
                    }else {
                        soundResource=R.raw.prepare_device_wifi_en;
                    }
                    break;
                case 1:
                    if (LanguageUtil.getLanguageToCN_EN2()=="CN"){
                        soundResource=R.raw.prepare_device_ipc;
                    }else {
                        soundResource=R.raw.prepare_device_ipc_en;
                    }
                    break;
                case 2:
                    if (LanguageUtil.getLanguageToCN_EN2()=="CN"){
                        soundResource=R.raw.prepare_device_4g;
                    }else {
                        soundResource=R.raw.prepare_device_4g_en;
                    }
                    break;
                case 3:
                    if (LanguageUtil.getLanguageToCN_EN2()=="CN"){
                        soundResource=R.raw.prepare_device_tk;
                    }else {
                        soundResource=R.raw.prepare_device_tk_en;
                    }
                    break;
                case 4:
                    if (LanguageUtil.getLanguageToCN_EN2()=="CN"){
                        soundResource=R.raw.prepare_device_nvr;
                    }else {
                        soundResource=R.raw.prepare_device_nvr_en;
                    }
                    break;
            }
        }
        // Loading is asynchronous, so playback happens in the listener; it plays only on status 0
        // (success) and while soundflag is still set, so leaving the screen first suppresses the
        // sound.
        voiceId=SoundPoolController.getInstance().getSoundPool().load(MyApplication.getMyApplication(), soundResource, 1);
        // The listener is registered on the shared pool held by SoundPoolController, so it applies
        // to every later load on that pool.
        SoundPoolController.getInstance().getSoundPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status == 0) {
                    if (soundflag){
                        streamId=soundPool.play(voiceId, 1, 1, 1, 0, 1);
                    }
                    //参数：1、声音ID
                    //2、左耳道音量【0~1】
                    //3、右耳道音量【0~1】
                    //4、播放优先级【0表示最低优先级】
                    //5、循环模式【0表示不循环，-1表示一直循环，其他数字表示循环次数】
                    //6、播放速度【1是正常，范围从0.5~2】
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                // With Wi-Fi off the user only gets a toast and stays on this screen.
                if (!WifiUtil.checkWifiIsOpen()){
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.check_if_wifi_turned_on));
                }else {
                    if (soundflag){
                        soundflag=false;
                        SoundPoolController.getInstance().getSoundPool().stop(streamId);
                    }
                    getMyParentFragment().gotoLan();
                }
                break;

        }
    }

    public void selectSure(int type) {
        // Only type 2, the Wi-Fi dialog created in onResume, has an action.
        switch (type){
            case 2:
                if (mActivity!=null){
                    WifiUtil.openSystemWifi(mActivity);
                }
                break;
        }
    }

    @Override
    public void leftClick() {
        mActivity.onBackPressed();
        super.leftClick();
    }

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv1)
    TextView tv1;
    @Override
    public void onFastClick(View view) {

    }
    /**
     * Shows a confirm-only dialog with show(), which commits asynchronously, unlike showNow in the
     * other fragments.
     */
    private void creatDialog2( int type,String text){
        SureCancleDialogFragment sureCancleDialogFragment=new SureCancleDialogFragment();
        sureCancleDialogFragment.hideCanle();//隐藏cancle
        sureCancleDialogFragment.initContent(text,type,false);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    @Override
    public void onDestroyView() {
        if (soundflag){
            soundflag=false;
            SoundPoolController.getInstance().getSoundPool().stop(streamId);
        }
        super.onDestroyView();
    }

    public void setFatherBean(AddDeviceChooseBean data) {
        fatherBean=data;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from Wi-Fi settings with Wi-Fi still off shows the
        // dialog again.
        if (!WifiUtil.checkWifiIsOpen()){
            creatDialog2(2,mActivity.getResources().getString(R.string.turn_on_mobile_wifi));
        }
    }
}
