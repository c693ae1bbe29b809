/*
 * Loads the person-detection link settings for the channel held in
 * AIPersonSet4NVRFragment.mCurChannel, lets the user change them and writes them back through the
 * parent. initCreat asks for two replies that may arrive in either order: the settings (65795) and
 * the sound list (65794). Each reply calls showSound, which labels the chosen sound only once both
 * are there. On save the loaded settings object is edited in place, so fields this screen does not
 * show are sent back as they came, and saving is refused until the settings have arrived.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.AlarmMessageBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.PersonSoundBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Alarm links of person detection on the recorder channel open in AIPersonSet4NVRFragment:
 * sound on or off and which of the channel camera's sounds (frmAudioAlarmCfg, 65794), alarm
 * output and white light. Reads the links as 65795 and sets them through the parent.
 */
public class AIPersonLinkConfigFragment extends BaseFragment<AISetParent> {
    public static final String TAG = "AIPersonLinkConfigFragment";
    @BindView(R.id.link_config_back)
    ImageView mBackView;
    @BindView(R.id.link_config_save)
    TextView mSaveTextView;
    @BindView(R.id.link_config_audio_sw)
    Switch mAudioSwitch;
    @BindView(R.id.link_config_sound_ly)
    LinearLayout mSoundLayout;
    @BindView(R.id.link_config_sound_tv)
    TextView mSoundTextView;
    @BindView(R.id.link_config_alarm_sw)
    Switch mAlarmSwitch;
    @BindView(R.id.link_config_light_sw)
    Switch mLightSwitch;

    /**
     * Null until a 65795 reply arrives; the save and the sound pick both do nothing useful while
     * it is null.
     */
    PersonLinkBean.DataBean mLinkConfigParam;
    /**
     * Kept in the same order as the names given to the sound picker, so a picked position maps
     * straight back to an entry.
     */
    List<PersonSoundBean.DataBean.ResListBean> mSoundList = new ArrayList<>();
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_person_link_config_layout;
    }

    @Override
    public void initCreat() {
        // Reset so that settings loaded in an earlier showing are never saved for the channel now
        // open.
        mLinkConfigParam = null;
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mSoundLayout.setOnClickListener(this);
        // Both requests go out together; their replies are handled in handleMessage.
        getMyParentFragment().getNVRPersonLinkBean(AIPersonSet4NVRFragment.mCurChannel);
        getSoundList();
    }

    /**
     * Asks the channel's camera for its alarm sounds, passed through the recorder.
     */
    void getSoundList() {
        // The request is a JSON map with the channel and command, sent wrapped in frmTranIPCCmd
        // together with its length in characters.
        Map<String, Object> map = new HashMap<>();
        map.put("Type", 0);
        map.put("Dev", 1);
        map.put("Ch", AIPersonSet4NVRFragment.mCurChannel);
        map.put("Command", "frmAudioAlarmCfg");
        map.put("Data", new AlarmMessageBean());
        String mes = new Gson().toJson(map);
        String deviceId = getMyParentFragment().getDeviceInfoBean().getDeviceId();
        Fragment parent = getParentFragment();
        // The presenter is taken from whichever known parent holds this screen; with any other
        // parent, or a null presenter, nothing is sent and the sound list stays empty.
        if (parent instanceof DeviceSetFragment2 && ((DeviceSetFragment2) parent).mPersenter != null) {
            ((DeviceSetFragment2) parent).mPersenter.getDevicePersonSound(deviceId, "frmTranIPCCmd", mes, mes.length());
        } else if (parent instanceof DeviceAIFragment && ((DeviceAIFragment) parent).mPersenter != null) {
            ((DeviceAIFragment) parent).mPersenter.getDevicePersonSound(deviceId, "frmTranIPCCmd", mes, mes.length());
        }
    }

    void showSound() {
        // Waits for the settings; the sound reply calls this again once they exist.
        if (mLinkConfigParam == null) {
            return;
        }
        for (PersonSoundBean.DataBean.ResListBean bean : mSoundList) {
            // Entries with a null ID are skipped; if several match, the last one sets the label,
            // and if none match the label is left unchanged.
            if (bean.getId() != null && bean.getId() == mLinkConfigParam.getAudioNo()) {
                mSoundTextView.setText(bean.getName());
            }
        }
    }

    /**
     * The sound picked in ChannelEncodeSetDialogFragment, position in the sound list.
     */
    public void editChange(String element, int type, int position) {
        // Ignores the pick until settings are loaded, or if the position or ID is out of range or
        // null.
        if (mLinkConfigParam != null && position >= 0 && position < mSoundList.size() && mSoundList.get(position).getId() != null) {
            mLinkConfigParam.setAudioNo(mSoundList.get(position).getId());
            mSoundTextView.setText(element);
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.link_config_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.link_config_sound_ly:
                // Names are rebuilt from mSoundList on each click, so the picker always shows the
                // latest reply.
                List<String> names = new ArrayList<>();
                for (PersonSoundBean.DataBean.ResListBean bean : mSoundList) {
                    names.add(bean.getName());
                }
                if (mChannelEncodeSetDialogFragment == null) {
                    mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
                }
                if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
                    mChannelEncodeSetDialogFragment.initData(v.getId(), getString(R.string.voice_alarm), names);
                    mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
                }
                break;
            case R.id.link_config_save:
                if (mLinkConfigParam == null) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    return;
                }
                mLinkConfigParam.setEnableAudio(mAudioSwitch.isChecked() ? 1 : 0);
                // A negative value is left as loaded; otherwise a checked switch writes 3 and an
                // unchecked one writes 0.
                if (mLinkConfigParam.getAlarmOut() >= 0) {
                    mLinkConfigParam.setAlarmOut(mAlarmSwitch.isChecked() ? 3 : 0);
                }
                // Clears bit 9 (0x200) and sets it again only if the light switch is on; for
                // example 0x205 becomes 0x005 with the light off and stays 0x205 with it on, while
                // the other bits keep their values.
                int handleType = mLinkConfigParam.getHandleType() & ~0x200;
                mLinkConfigParam.setHandleType(mLightSwitch.isChecked() ? handleType | 0x200 : handleType);
                // These two are written as 16 and 1 on every save, whatever was loaded.
                mLinkConfigParam.setDetectLinkType(16);
                mLinkConfigParam.setAlarmTimeType(1);
                // Sent for the same channel the settings were read from.
                getMyParentFragment().setNVRPersonLinkBean(mLinkConfigParam, AIPersonSet4NVRFragment.mCurChannel);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // the channel camera's sounds
            case 65794:
                PersonSoundBean soundBean = (PersonSoundBean) msg.obj;
                // Cleared even on an empty or null reply, so the picker then offers no sounds.
                mSoundList.clear();
                if (soundBean != null && soundBean.getData() != null && soundBean.getData().getResList() != null) {
                    mSoundList.addAll(soundBean.getData().getResList());
                }
                showSound();
                break;
            // link settings
            case 65795:
                PersonLinkBean linkBean = (PersonLinkBean) msg.obj;
                // On a bad reply the toast is shown and any earlier settings stay in place.
                if (linkBean == null || linkBean.getData() == null) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    break;
                }
                mLinkConfigParam = linkBean.getData();
                mAudioSwitch.setChecked(mLinkConfigParam.getEnableAudio() == 1);
                // Only a value above zero shows the alarm switch as on.
                mAlarmSwitch.setChecked(mLinkConfigParam.getAlarmOut() > 0);
                // Reads the same bit 9 that the save writes: 0x205 >> 9 is 1, so the light switch
                // shows on.
                mLightSwitch.setChecked((mLinkConfigParam.getHandleType() >> 9 & 1) == 1);
                showSound();
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        // Returns false for every code.
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
