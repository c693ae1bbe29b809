/*
 * First-time naming screen for a device: the user types a nickname or taps a preset room name, and
 * a confirmed name is sent to DeviceListFragment over the LiveData bus. initCreat registers the
 * fragment on the bus, wires the clicks and plays a spoken prompt. handleMessage sets bean when
 * message 69632 arrives, by finding the listed device whose product key and device name match the
 * bean given to setAliyunDeviceBean. Confirming needs that bean, so setAliyunDeviceBean has to be
 * called before the message comes. onDestroyView stops the prompt, unregisters from the bus and
 * clears bean.
 */
package com.ml.yunmonitord.ui.fragment;

import android.media.SoundPool;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.SoundPoolController;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.Map;

public class DeviceFirstEditNameFragment extends BaseFragment {
    public static final String TAG="DeviceFirstEditNameFragment";

    @BindView(R.id.device_name_et)
    EditText deviceNameEt;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.living_room)
    TextView livingRoom;
    @BindView(R.id.door)
    TextView door;
    @BindView(R.id.bedroom)
    TextView bedroom;
    @BindView(R.id.corridor)
    TextView corridor;
    @BindView(R.id.shop)
    TextView shop;
    @BindView(R.id.storehouse)
    TextView storehouse;
    @BindView(R.id.garage)
    TextView garage;
    @BindView(R.id.garden)
    TextView garden;
    @BindView(R.id.title)
    TitleView title;
    /**
     * Set from outside through setAliyunDeviceBean; its pk and dn are used to find the matching
     * device in the list.
     */
    private AliyunDeviceBean mGetAliyunDeviceBean=null;
    /**
     * Null until handleMessage finds the device; the confirm button checks it and onDestroyView
     * resets it.
     */
    DeviceInfoBean bean=null;

    /**
     * Cleared in onDestroyView so that a load finishing after the view is gone does not start
     * playback.
     */
    boolean soundflag=true;
    /**
     * Sample id returned by load; the load listener plays it once loading completes.
     */
    int voiceId=0;
    int streamId=0;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_first_edit_name_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // Only message 69632 is handled, and the method returns false for every message.
            case 69632:
                if(mGetAliyunDeviceBean!=null) {
                    for (int i = 0; i < DeviceListController.getInstance().getDeviceList().size(); i++) {
                        DeviceInfoBean deviceInfoBean = DeviceListController.getInstance().getDeviceList().get(i);
                        // Both the product key and the device name must match; the first match is
                        // kept and ends the loop. If mGetAliyunDeviceBean is null, bean is left as
                        // it was.
                        if(deviceInfoBean.getProductKey().equals(mGetAliyunDeviceBean.pk)&&deviceInfoBean.getDeviceName().equals(mGetAliyunDeviceBean.dn)){
                            bean=deviceInfoBean;
                            break;
                        }
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void initCreat() {
        // This registration under TAG lets handleMessage receive bus messages; onDestroyView
        // removes it with the same arguments.
        LiveDataBusController.getInstance().addRegister(TAG,this,null);
        title.initTitleView(R.mipmap.arrow_left_white,mActivity.getResources().getString(R.string.edit_device_nickname),this);
        sure.setOnClickListener(this);
        livingRoom.setOnClickListener(this);
        door.setOnClickListener(this);
        bedroom.setOnClickListener(this);
        corridor.setOnClickListener(this);
        shop.setOnClickListener(this);
        storehouse.setOnClickListener(this);
        garage.setOnClickListener(this);
        garden.setOnClickListener(this);
        //播放语音
        soundflag=true;
        initSound();

    }
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.sure:
                String deviceName=deviceNameEt.getText().toString();
                // Without a bean the name cannot be saved, so message 65707 is sent to
                // DeviceListFragment instead and the user is told to try again later.
                if(bean!=null) {
                    if(!TextUtils.isEmpty((deviceName))) {
                        // An empty result means the name passed every check; any other string is
                        // the error text to show.
                        String errorCode=checkDeviceNewName(deviceName);
                        if(TextUtils.isEmpty(errorCode)){
                            // The nickname is set on the listed bean before that bean is sent as
                            // message 65708, and then leftClick closes the screen.
                            bean.setDeviceNickName(deviceName);
                            LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null,65708,bean));
                            leftClick();
                        }else{
                            ToastUtils.getToastUtils().showToast(mActivity,errorCode);
                        }
                    }else{
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.can_not_empty));
                    }
                }else{
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null,65707));
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.device_info_syncing_try_again_later));
                }
                break;
            // Each preset only fills the text field; nothing is saved until the confirm button is
            // tapped.
            case R.id.living_room:
                deviceNameEt.setText(mActivity.getResources().getString(R.string.living_room));
                break;
            case R.id.door:
                deviceNameEt.setText(mActivity.getResources().getString(R.string.door));
                break;
            case R.id.bedroom:
                deviceNameEt.setText(mActivity.getResources().getString(R.string.bedroom));
                break;
            case R.id.corridor:
                deviceNameEt.setText(mActivity.getResources().getString(R.string.corridor));
                break;
            case R.id.shop:
                deviceNameEt.setText(mActivity.getResources().getString(R.string.shop));
                break;
            case R.id.storehouse:
                deviceNameEt.setText(mActivity.getResources().getString(R.string.storehouse));
                break;
            case R.id.garage:
                deviceNameEt.setText(mActivity.getResources().getString(R.string.garage));
                break;
            case R.id.garden:
                deviceNameEt.setText(mActivity.getResources().getString(R.string.garden));
                break;
        }
    }
    /**
     * 验证新名称是否存在
     * */
    private String checkDeviceNewName(String deviceNewName) {
        // Returns an empty string when the name is allowed, otherwise a localized error. It first
        // scans every non-group device and compares the new name with that device's nickname, or
        // with its device name when the nickname is empty. The checks then run in order: same as
        // this device's current name, empty, found in the scan, longer than 30 characters.
        // Example: renaming a device now called "Door" to "Door" gives the same-name error, not
        // the name-exists error, because that check comes first.
        Boolean isSameOld = false;
        for(Map.Entry<String, DeviceInfoBean> entry : DeviceListController.getInstance().getDeviceMap().entrySet()){
            String deviceName="";
            // Entries whose getDeviceId4group equals "group" are skipped; an empty value counts as
            // not a group.
            if(TextUtils.isEmpty(entry.getValue().getDeviceId4group())|| !(entry.getValue().getDeviceId4group().equals("group"))){
                if(!TextUtils.isEmpty(entry.getValue().getDeviceNickName())){
                    deviceName=entry.getValue().getDeviceNickName();
                }else{
                    deviceName=entry.getValue().getDeviceName();
                }
                if(!TextUtils.isEmpty(deviceName)&&deviceName.equals(deviceNewName)){
                    isSameOld = true;
                    break;
                }
            }
        }
        String showToastName="";
        // This device's current name is its nickname, or its device name when the nickname is
        // empty.
        if(!TextUtils.isEmpty(bean.deviceNickName)){
            showToastName=bean.deviceNickName;
        }else{
            showToastName=bean.deviceName;
        }
        if (showToastName.equals(deviceNewName)) {
            return mActivity.getResources().getString(R.string.device_new_old_name_cannot_same);
        } else if (TextUtils.isEmpty(deviceNewName)) {
            return mActivity.getResources().getString(R.string.device_name_cannot_empty);
        } else if(showToastName.equals(deviceNewName)||isSameOld){
            return mActivity.getResources().getString(R.string.device_name_is_exsit);
        }else if(deviceNewName.length()>30){
            return mActivity.getResources().getString(R.string.device_name_length_error);
        }
        return "";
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
        // Runs the base handling first and then backs out through the activity; a successful
        // confirm also closes the screen this way.
        super.leftClick();
        mActivity.onBackPressed();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Empties the field after the state restore so an earlier entry does not reappear.
        deviceNameEt.setText("");
    }

    @Override
    public void onDestroyView() {
        // Set first so the load listener cannot start a new stream while teardown runs.
        soundflag=false;
        // Stops the stream whose id play stored; if playback never started, streamId is still 0.
        SoundPoolController.getInstance().getSoundPool().stop(streamId);
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
        super.onDestroyView();
        // bean is cleared after super, so a later confirm has to wait until handleMessage finds
        // the device again.
        bean=null;
    }


    public void setAliyunDeviceBean(AliyunDeviceBean bean){
        this.mGetAliyunDeviceBean= bean;
    }

    private void initSound(){

        // streamId, from play(), is kept so onDestroyView can stop the prompt. Playback waits for the
        // load-complete listener.
        voiceId= SoundPoolController.getInstance().getSoundPool().load(MyApplication.getMyApplication(), LanguageUtil.getLanguageToCN_EN2() == "CN" ?R.raw.frist_name:R.raw.frist_name_en,1);
        // The listener is set on the pool held by SoundPoolController's single instance, so it
        // replaces any earlier listener. On status 0 it plays voiceId, whatever sampleId has just
        // loaded.
        SoundPoolController.getInstance().getSoundPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if(status==0&&soundflag){
                    // Plays at full volume on both channels, priority 1, no loop and normal rate,
                    // so the prompt sounds once.
                    streamId = soundPool.play(voiceId, 1, 1, 1, 0, 1);
                }
            }
        });
    }
}
