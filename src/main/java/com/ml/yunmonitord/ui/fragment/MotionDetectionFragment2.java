/*
 * Edits a device's motion detection alarm settings. initCreat wires the listeners and asks the
 * presenter for the sound list and the current settings; the replies come back as Messages to
 * handleMessage, which keeps the settings bean, fills the views through initView and builds a map
 * from sound id to sound. The user changes values with switches, a shared choice dialog whose
 * result returns through editChange, and child fragments placed in R.id.fl. The title's right
 * button (rigthClick) copies the switch flags and text views back into the same bean and sends it
 * through the presenter.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.MotionDetectionBean;
import com.ml.yunmonitord.model.PersonSoundBean;
import com.ml.yunmonitord.presenter.MotionDetectionFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MotionDetectionFragment2 extends BasePresenterFragment<MotionDetectionFragmentPersenter> {
    public static final String TAG = "MotionDetectionFragment2";
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.regional_configuration_cl)
    ConstraintLayout regionalConfigurationCl;
    @BindView(R.id.sensitivity_cl)
    ConstraintLayout sensitivityCl;
    @BindView(R.id.arming_time_cl)
    ConstraintLayout armingTimeCl;
    @BindView(R.id.linkage_settings_cl)
    ConstraintLayout linkageSettingsCl;
    @BindView(R.id.light_cl)
    ConstraintLayout lightCl;
    @BindView(R.id.video_cl)
    ConstraintLayout videoCl;
    @BindView(R.id.voice_alarm_cl)
    ConstraintLayout voiceAlarmCl;
    @BindView(R.id.sensitivity_tv_right)
    TextView sensitivityTvRight;
    @BindView(R.id.enble_settings)
    Group enbleSettings;
    @BindView(R.id.linkage_settings)
    Group linkageSettings;
    @BindView(R.id.start_using_sw)
    Switch mStartUsingSw;
    /**
     * Mirrors the enable switch and becomes the bean's enable value (1 or 0) in rigthClick.
     */
    boolean startUsing = false;


    /**
     * Flipped on every linkage row click; true means the last click expanded the linkage group.
     */
    boolean linkageSettingsclickFlag = false;
    @BindView(R.id.voice_alarm_right)
    TextView voiceAlarmRight;
    @BindView(R.id.linkage_settings_layout_select)
    ImageView linkageSettingsLayoutSelect;
    @BindView(R.id.video_sw)
    Switch VideoSw;
    @BindView(R.id.light_sw)
    Switch lightAlarmSw;

    /**
     * These two flags mirror the video and light switches and become bits 0x20 and 0x200 of
     * handleType in rigthClick.
     */
    boolean VideoSwFlag =false;
    boolean lightAlarmSwFlag =false;


    DeviceInfoBean mDeviceInfoBean = null;


    public DeviceInfoBean getDeviceInfoBean() {
        return mDeviceInfoBean;
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        mDeviceInfoBean = deviceInfoBean;
    }

    private MotionDetectionVideoFragment mMotionDetectionVideoFragment;
    private MotionDetectionTimeFragment mMotionDetectionTimeFragment;
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    /**
     * Maps sound id to sound entry, rebuilt from each sound list reply; it stays null until the
     * first reply, so the voice row does nothing before then.
     */
    private HashMap<Integer, PersonSoundBean.DataBean.ResListBean> map;
    /**
     * Set from the settings reply, then changed in place by editChange and rigthClick and sent
     * back; null until that reply arrives.
     */
    private MotionDetectionBean mMotionDetectionBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_motion_detection_layout2;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The first two cases show and hide the activity's loading dialog, passing msg.arg1
        // through; the data cases act only when arg1 is 0.
        switch (msg.what) {
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 65711:
                if (msg.arg1 == 0) {
                    mMotionDetectionBean = (MotionDetectionBean) msg.obj;
                    initView(mMotionDetectionBean);
                }
                break;
            case 65794:
                if (msg.arg1 == 0) {
                    PersonSoundBean personSoundBean = (PersonSoundBean) msg.obj;
                    if (personSoundBean!=null&&personSoundBean.getData()!=null){
                        List<PersonSoundBean.DataBean.ResListBean> list = personSoundBean.getData().getResList();
                        // Built again from scratch on each reply; if two entries share an id, the
                        // later one wins.
                        map = new HashMap<>();
                        for (PersonSoundBean.DataBean.ResListBean bean : list) {
                            map.put(bean.getId(), bean);
                        }
                        // The two replies may arrive in either order: if the settings came first
                        // the sound name is filled in here, and if the sound list came first
                        // initView finds the name in map.
                        if (mMotionDetectionBean !=null){
                            PersonSoundBean.DataBean.ResListBean sound = map.get(mMotionDetectionBean.getAudioNo());
                            if (mMotionDetectionBean.getEnableAudio()!=0 && sound != null){
                                voiceAlarmRight.setText(sound.getName());
                            }
                        }

                    }
                }
            default:
        }

        return false;
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        title.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.alarm_move), mActivity.getResources().getString(R.string.complete), this);
        title.setLayoutBg(R.color.white);
        title.setTitleColor(R.color.font_base_color);
        sensitivityCl.setOnClickListener(this);
        voiceAlarmCl.setOnClickListener(this);
        linkageSettingsCl.setOnClickListener(this);
        regionalConfigurationCl.setOnClickListener(this);
        armingTimeCl.setOnClickListener(this);
        // Resets the flags, so a recreated view starts collapsed with both alarms off until the
        // settings reply arrives.
        linkageSettingsclickFlag = false;
        VideoSwFlag =false;
        lightAlarmSwFlag =false;

        // Turning the switch off hides both groups and resets the arrow; turning it on shows only
        // the enable group and leaves linkage hidden until its row is clicked.
        mStartUsingSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                startUsing = isChecked;
                if (startUsing) {
                    enbleSettings.setVisibility(View.VISIBLE);
                } else {
                    enbleSettings.setVisibility(View.GONE);
                    linkageSettings.setVisibility(View.GONE);
                    linkageSettingsLayoutSelect.setBackgroundResource(R.mipmap.arrow_right_gray);
                }
            }
        });

        VideoSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VideoSwFlag = isChecked;
            }
        });
        lightAlarmSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                lightAlarmSwFlag = isChecked;
            }
        });

        // Both requests go out together, and the handler copes with their replies in either order.
        mPersenter.getSoundBean(mDeviceInfoBean);
        mPersenter.getMotionDetectionInfo(mDeviceInfoBean);
    }

    @Override
    public void leftClick() {
        mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        // Nothing is sent until the settings have loaded, because the bean sent back is the one
        // the device returned.
        if (mMotionDetectionBean == null) {
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
            return;
        }
        mMotionDetectionBean.setEnable(startUsing ? 1 : 0);


        // Example: video on and light off gives 0x20 + 0 = 32, and both on gives 0x220 = 544;
        // setHandleType replaces the whole value, so any other bits the device reported are not
        // kept.
        int Video = VideoSwFlag ? 0x20 : 0;
        int lightAlarm = lightAlarmSwFlag ? 0x200 : 0;

        mMotionDetectionBean.setHandleType(Video+ lightAlarm);

        // Audio counts as on whenever the voice text is not empty; audioNo is not set here but in
        // editChange.
        String voice = voiceAlarmRight.getText().toString();
        mMotionDetectionBean.setEnableAudio(TextUtils.isEmpty(voice) ? 0 : 1);
        String sensitivitys = sensitivityTvRight.getText().toString();
        // The screen shows 1 to 6 while the bean stores 0 to 5, so "4" is saved as 3, the reverse
        // of initView.
        mMotionDetectionBean.setSensitive(Integer.parseInt(sensitivitys)-1);
        mPersenter.setMotionDetectionInfo(mMotionDetectionBean,getDeviceInfoBean());

    }

    @Override
    public boolean onBackPressed() {

        // Back first closes a child fragment in R.id.fl and returns true to consume the press;
        // otherwise it returns false and lets the activity handle it.
        if (getFragment(R.id.fl) != null) {
            removeFragment(R.id.fl);
            return true;
        }
        return false;
    }

    @Override
    public MotionDetectionFragmentPersenter creatPersenter() {
        return new MotionDetectionFragmentPersenter();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.regional_configuration_cl:
                if (mMotionDetectionBean == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    return;
                }
                creatMotionDetectionVideoFragment();
                break;

            case R.id.sensitivity_cl:
                // Offers the sensitivity choices "1" to "6", which match the 1-based values shown
                // by initView.
                List<String> sensitivityList = new ArrayList<>();

                for (int i = 1; i < 7; i++) {
                    sensitivityList.add(i + "");
                }
                chooseChannelFragment(R.id.sensitivity_cl, mActivity.getResources().getString(R.string.sensitivity), sensitivityList);
                break;

            case R.id.arming_time_cl:
                if (mMotionDetectionBean == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    return;
                }
                creatMotionDetectionTimeFragment();
                break;
            case R.id.linkage_settings_cl:
                linkageSettingsclickFlag = !linkageSettingsclickFlag;
                if (linkageSettingsclickFlag) {
                    linkageSettings.setVisibility(View.VISIBLE);
                    linkageSettingsLayoutSelect.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    linkageSettings.setVisibility(View.GONE);
                    linkageSettingsLayoutSelect.setBackgroundResource(R.mipmap.arrow_right_gray);
                }
                break;

            case R.id.voice_alarm_cl:
                // Names are listed in HashMap iteration order, which need not follow sound id.
                if (map != null) {
                    List<String> list = new ArrayList<>();
                    for (Map.Entry<Integer, PersonSoundBean.DataBean.ResListBean> entry : map.entrySet()) {
                        list.add(entry.getValue().getName());
                    }
                    chooseChannelFragment(R.id.voice_alarm_cl, mActivity.getResources().getString(R.string.voice_alarm), list);
                }
                break;
        }
    }

    /**
     * One dialog is reused and is shown only when it is not already showing; the row id passed as
     * flag is the value editChange switches on.
     */
    private void chooseChannelFragment(int flag, String title, List<String> list) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(flag, title, list);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * A new time fragment is created on every call, while the video fragment below is created once
     * and reused.
     */
    private void creatMotionDetectionTimeFragment() {
        mMotionDetectionTimeFragment = new MotionDetectionTimeFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(mMotionDetectionTimeFragment)) {
            addFragment(mMotionDetectionTimeFragment, R.id.fl, MotionDetectionVideoFragment.class.getSimpleName());
        }
    }

    private void creatMotionDetectionVideoFragment() {
        if (mMotionDetectionVideoFragment == null) {
            mMotionDetectionVideoFragment = new MotionDetectionVideoFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMotionDetectionVideoFragment)) {
            addFragment(mMotionDetectionVideoFragment, R.id.fl, MotionDetectionVideoFragment.class.getSimpleName());
        }
    }

    /**
     * Tests bit 0x20: 544 & 32 = 32, which is greater than 0, so the result is true; hasLightAlarm
     * does the same with 512 (0x200).
     */
    private boolean hasVideoAlarm(Integer handleType) {

        if ((handleType & 32) > 0) {
            return true;
        }
        return false;
    }
    private boolean hasLightAlarm(Integer handleType) {

        if ((handleType & 512) > 0) {
            return true;
        }
        return false;
    }

        /**
         * setChecked also runs the switch listeners when the state changes, so the enable listener
         * updates the groups as well; sensitivity is shown 1-based, so a stored 2 appears as "3".
         */
        private void initView(MotionDetectionBean mMotionDetectionBean) {
        if (mMotionDetectionBean.getEnable() == 0) {
            mStartUsingSw.setChecked(false);
            startUsing = false;
            enbleSettings.setVisibility(View.GONE);
            linkageSettings.setVisibility(View.GONE);
            linkageSettingsclickFlag = false;
        } else {
            mStartUsingSw.setChecked(true);
            startUsing = true;
            enbleSettings.setVisibility(View.VISIBLE);
        }
        sensitivityTvRight.setText("" +(mMotionDetectionBean.getSensitive()+1));
        if (hasVideoAlarm(mMotionDetectionBean.getHandleType())) {
            VideoSw.setChecked(true);
            VideoSwFlag =true;
        }else {
            VideoSwFlag =false;
            VideoSw.setChecked(false);
        }
        if (hasLightAlarm(mMotionDetectionBean.getHandleType())) {
            lightAlarmSw.setChecked(true);
            lightAlarmSwFlag =true;
        }else {
            lightAlarmSwFlag =false;
            lightAlarmSw.setChecked(false);
        }
        // An empty voice text is what rigthClick later reads as audio off, so it is cleared
        // whenever audio is disabled.
        if (mMotionDetectionBean.getEnableAudio() == 0) {
            voiceAlarmRight.setText("");
        } else {
            // If the sound list has not arrived yet, the text is left alone and the sound reply
            // fills it in later.
            if (map != null && map.get(mMotionDetectionBean.getAudioNo()) != null) {
                voiceAlarmRight.setText(map.get(mMotionDetectionBean.getAudioNo()).getName());
            }
        }
    }

    public MotionDetectionBean getMotionDetectionBean() {
        return mMotionDetectionBean;
    }

    /**
     * Takes the text picked in the choice dialog and the id of the row that opened it; the
     * sensitivity text is set as picked, while a voice choice is matched by name, and the first
     * matching entry in map order sets audioNo.
     */
    public void editChange(String mChangeData, int mType) {
        TextView mTextView = null;
        switch (mType) {
            case R.id.sensitivity_cl:
                mTextView = sensitivityTvRight;
                break;
            case R.id.voice_alarm_cl:
                // the text is only updated when a matching sound is found
                Iterator<Map.Entry<Integer, PersonSoundBean.DataBean.ResListBean>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, PersonSoundBean.DataBean.ResListBean> next = iterator.next();
                    if (mMotionDetectionBean != null && mChangeData.equals(next.getValue().getName())) {
                        mMotionDetectionBean.setAudioNo(next.getValue().getId());
                        mTextView = voiceAlarmRight;
                        break;
                    }
                }
                break;
        }
        if (mTextView != null) {
            mTextView.setText(mChangeData);
        }
    }
}
