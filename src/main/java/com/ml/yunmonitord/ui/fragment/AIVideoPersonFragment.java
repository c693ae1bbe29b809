/*
 * Shows and edits the video person settings and alarm links for one device; all device traffic
 * goes through the parent DeviceSetFragment2 and all replies arrive in handleMessage. initCreat
 * locks the screen behind a cover and fires the first request. Each reply stores its bean and
 * fires the next request, and setView unlocks editing once the settings arrive. Saving copies the
 * switch and bar into the settings bean and sends it, then setLink rebuilds and sends the link
 * bean.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.VideoPersonBean;
import com.ml.yunmonitord.model.VoiceConfigBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Video person detection (frmHumanoidPara) of an e-bike camera: on or off, similarity and the
 * alarm links (sound and which sound, alarm output, light, RS485, recording), with the schedule
 * and the counting areas on their own screens. Loads the settings (1048851), then the links
 * (65795), then the sound list (65922) through DeviceSetFragment2; save sends settings (1048852)
 * and links (65796).
 */
public class AIVideoPersonFragment extends BaseFragment<DeviceSetFragment2> {
    public static final String TAG = "AIVideoPersonFragment";
    @BindView(R.id.videohide_nvr_back)
    ImageView mBackView;
    @BindView(R.id.videohide_nvr_save)
    TextView mSaveTextView;
    @BindView(R.id.videohide_nvr_ch_ly)
    LinearLayout mCHLayout;
    @BindView(R.id.videohide_nvr_cover)
    View mCoverLayout;
    @BindView(R.id.videohide_nvr_cover1)
    View mCover1Layout;
    @BindView(R.id.videohide_nvr_sw1)
    Switch mEnableSwitch;
    @BindView(R.id.videohide_nvr_enabletv1)
    TextView mIsenableTextView;
    @BindView(R.id.videohide_nvr_sb)
    SeekBar mSeekBar;
    @BindView(R.id.videohide_nvr_progress)
    TextView mProgressText;
    @BindView(R.id.videohide_nvr_time)
    LinearLayout mTimeLayout;
    @BindView(R.id.videohide_nvr_zone_ly)
    LinearLayout mZoneTypeLayout;
    @BindView(R.id.videohide_nvr_simi_ly)
    LinearLayout mSimiLayout;
    @BindView(R.id.videohide_nvr_simi_iv)
    ImageView mSimiImageView;
    @BindView(R.id.videohide_nvr_simi_bar_ly)
    LinearLayout mSimiLayout1;
    @BindView(R.id.videohide_nvr_alarm_ly)
    LinearLayout mAlarmLayout;
    @BindView(R.id.videohide_nvr_alarm_iv)
    ImageView mAlarmImageView;
    @BindView(R.id.videohide_nvr_alarm_all_ly)
    LinearLayout mAlarmAllLayout;
    @BindView(R.id.videohide_nvr_alarm_ly4)
    LinearLayout mAlarmLayout4;
    @BindView(R.id.videohide_nvr_alarm_sw2)
    Switch mAlarmSwitch2;
    @BindView(R.id.videohide_nvr_alarm_sw3)
    Switch mAlarmSwitch3;
    @BindView(R.id.videohide_nvr_alarm_sw4)
    Switch mAlarmSwitchLight4;
    @BindView(R.id.videohide_nvr_alarm_sound_ly)
    LinearLayout mAlarmSoundLayout;
    @BindView(R.id.videohide_nvr_alarm_sound_tv)
    TextView mAlarmSoundTextView;
    @BindView(R.id.videohide_nvr_alarm_cb1)
    CheckBox m485CheckBox;
    @BindView(R.id.videohide_nvr_alarm_cb2)
    CheckBox mVideoCheckBox;

    /**
     * The camera's video person settings, also edited by AIVideoPersonZonesettingFragment.
     */
    static VideoPersonBean.DataDTO mVideoPerson;
    /**
     * Link settings from the 65795 reply; null until then, and the schedule button and setLink
     * refuse to act while it is null.
     */
    PersonLinkBean.DataBean mLinkConfigParam;
    /**
     * Sound list from the 65922 reply, empty until it arrives and indexed by sound number minus
     * one.
     */
    List<AlarmVoiceBean> mList = new ArrayList<>();
    /**
     * 1-based sound number: 1 until the link reply replaces it, then changed by editChange2 and
     * written back by setLink.
     */
    int mCurAudioNo = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_videoperson_layout;
    }

    @Override
    public void initCreat() {
        // Both are cleared on every creation. mVideoPerson is static, so otherwise it would still
        // hold the previous screen's settings, and save or the zone screen could act on stale data
        // before the new reply arrives.
        mVideoPerson = null;
        mLinkConfigParam = null;
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mTimeLayout.setOnClickListener(this);
        mZoneTypeLayout.setOnClickListener(this);
        mAlarmLayout.setOnClickListener(this);
        mSimiLayout.setOnClickListener(this);
        mAlarmSoundLayout.setOnClickListener(this);
        mCHLayout.setVisibility(View.GONE);
        mAlarmLayout4.setVisibility(View.GONE);
        // Only changes the label and the cover; the enable value reaches mVideoPerson on save, not
        // here.
        mEnableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mIsenableTextView.setText(getString(isChecked ? R.string.start_using : R.string.forbidden));
            mCover1Layout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        });
        // Mirrors the bar position into the text while dragging; the value is read back only on
        // save.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgressText.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Until the settings reply arrives, the switch is disabled and the cover is shown.
        // View.setOnClickListener makes the cover clickable even with a null listener, so it
        // consumes taps without acting on them.
        mEnableSwitch.setEnabled(false);
        mCoverLayout.setVisibility(View.VISIBLE);
        mCoverLayout.setOnClickListener(null);
        getMyParentFragment().getVideoPersonBean(1, 1);
    }

    /**
     * Called only after mVideoPerson is set from a reply. The text shows the raw similarity but
     * the bar is capped at 100: a similarity of 120 shows "120" with the bar at 100, and a save
     * then sends 100 because it reads the bar.
     */
    void setView() {
        mEnableSwitch.setEnabled(true);
        mEnableSwitch.setChecked(mVideoPerson.getEnable() == 1);
        mIsenableTextView.setText(getString(mVideoPerson.getEnable() == 1 ? R.string.start_using : R.string.forbidden));
        mCover1Layout.setVisibility(mVideoPerson.getEnable() == 1 ? View.GONE : View.VISIBLE);
        mCoverLayout.setVisibility(View.GONE);
        mProgressText.setText("" + mVideoPerson.getSimilarity());
        mSeekBar.setProgress(Math.min(mVideoPerson.getSimilarity(), 100));
    }

    /**
     * Link switches into the link settings: sound, alarm output, light (bit 9 of HandleType),
     * recording (bit 5), RS485 and the chosen sound.
     */
    void setLink() {
        if (mLinkConfigParam == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return;
        }
        // A negative alarm output is left as loaded and sent back unchanged; otherwise the switch
        // maps to 3 or 0.
        if (mLinkConfigParam.getAlarmOut() >= 0) {
            mLinkConfigParam.setAlarmOut(mAlarmSwitch2.isChecked() ? 3 : 0);
        }
        // 0x220 is 0x200 | 0x20, so only bits 9 and 5 are cleared and the other handling bits
        // survive. Example: 0x2A1 with the light on and recording off becomes 0x081, then 0x281.
        int handleType = mLinkConfigParam.getHandleType() & ~0x220;
        handleType |= (mAlarmSwitchLight4.isChecked() ? 0x200 : 0) | (mVideoCheckBox.isChecked() ? 0x20 : 0);
        mLinkConfigParam.setHandleType(handleType);
        // A null RS485 value stays null, so the check box only takes effect when the loaded
        // settings carried one.
        if (mLinkConfigParam.getRs485() != null) {
            mLinkConfigParam.setRs485(m485CheckBox.isChecked() ? 1 : 0);
        }
        mLinkConfigParam.setEnableAudio(mAlarmSwitch3.isChecked() ? 1 : 0);
        mLinkConfigParam.setAudioNo(mCurAudioNo);
        // These two are always set to 14 and 1, whatever the device reported.
        mLinkConfigParam.setDetectLinkType(14);
        mLinkConfigParam.setAlarmTimeType(1);
        getMyParentFragment().setVideoPersonLinkBean(mLinkConfigParam);
    }

    /**
     * Applies a sound chosen from mList. Sound number 8 needs the RECORD_AUDIO permission: if
     * checkAppPermission returns false nothing changes; otherwise the label and mCurAudioNo are
     * updated and the record screen opens. The choice reaches the device only on the next save.
     */
    public void editChange2(AlarmVoiceBean voice) {
        if (voice.getAudioNo() == 8 && !((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.RECORD_AUDIO)) {
            return;
        }
        mAlarmSoundTextView.setText(voice.getTitle());
        mCurAudioNo = voice.getAudioNo();
        if (voice.getAudioNo() == 8) {
            getMyParentFragment().creatVoiceRecordFragment();
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.videohide_nvr_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.videohide_nvr_save:
                // mVideoPerson is checked here but mLinkConfigParam only inside setLink. If the
                // links never loaded, the settings are still sent and only the link part is
                // refused with a toast.
                if (mVideoPerson == null) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    return;
                }
                mVideoPerson.setEnable(mEnableSwitch.isChecked() ? 1 : 0);
                mVideoPerson.setSimilarity(mSeekBar.getProgress());
                getMyParentFragment().setVideoPersonBean(mVideoPerson, 1, 1);
                setLink();
                break;
            case R.id.videohide_nvr_time:
                if (mLinkConfigParam == null) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    return;
                }
                // The schedule screen receives mLinkConfigParam, so it cannot open before the link
                // reply.
                getMyParentFragment().creatAIVideoPersonTimeFragment(mLinkConfigParam);
                break;
            case R.id.videohide_nvr_zone_ly:
                if (mVideoPerson == null) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    return;
                }
                getMyParentFragment().creatVideoPersonZonesettingFragment();
                break;
            case R.id.videohide_nvr_alarm_ly:
                ChannelPersonsSetFragment.toggle(mAlarmAllLayout, mAlarmImageView);
                break;
            case R.id.videohide_nvr_simi_ly:
                ChannelPersonsSetFragment.toggle(mSimiLayout1, mSimiImageView);
                break;
            case R.id.videohide_nvr_alarm_sound_ly:
                // mList may still be empty if the sound reply has not arrived.
                ChannelPersonsSetFragment.chooseVoice(this, mList);
                break;
        }
    }

    /**
     * Drives the load chain: each successful reply stores its bean and requests the next, so a
     * failed step leaves later data unloaded with only a toast. Always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // video person settings
            case 1048851:
                VideoPersonBean videoPersonBean = (VideoPersonBean) msg.obj;
                if (videoPersonBean != null && videoPersonBean.getData() != null) {
                    mVideoPerson = videoPersonBean.getData();
                    setView();
                    // The link request goes out only after the settings are stored and shown; a
                    // failed settings reply ends the chain at the toast below.
                    getMyParentFragment().getVideoPersonLinkBean();
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                }
                break;
            // link settings
            case 65795:
                PersonLinkBean personLinkBean = (PersonLinkBean) msg.obj;
                if (personLinkBean == null || personLinkBean.getData() == null) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    break;
                }
                mLinkConfigParam = personLinkBean.getData();
                mAlarmSwitch3.setChecked(mLinkConfigParam.getEnableAudio() == 1);
                // Only a positive alarm output counts as on; 0 and the negative values that
                // setLink leaves alone both show as off.
                mAlarmSwitch2.setChecked(mLinkConfigParam.getAlarmOut() > 0);
                // Bit 9 drives the light switch and bit 5 the recording box: 0x281 >> 9 & 1 is 1
                // (on), and 0x281 >> 5 & 1 is 0 (off).
                mAlarmSwitchLight4.setChecked((mLinkConfigParam.getHandleType() >> 9 & 1) == 1);
                mVideoCheckBox.setChecked((mLinkConfigParam.getHandleType() >> 5 & 1) == 1);
                m485CheckBox.setChecked(mLinkConfigParam.getRs485() != null && mLinkConfigParam.getRs485() == 1);
                // The loaded sound number is kept before the list is requested, so the 65922
                // branch can label it.
                mCurAudioNo = mLinkConfigParam.getAudioNo();
                getMyParentFragment().getAIVoiceConfig(65922);
                break;
            // sound list
            case 65922:
                // arg1 of 0 with a VoiceConfigBean counts as success; a String object is shown as
                // the error text, and anything else is ignored.
                if (msg.arg1 == 0 && msg.obj instanceof VoiceConfigBean) {
                    mList = ChannelPersonsSetFragment.parseVoiceList(((VoiceConfigBean) msg.obj).getResList(), getString(R.string.voice_string23));
                    // Sound numbers are 1-based: number 3 shows mList.get(2), and a number of 0 or
                    // one beyond the list leaves the label unchanged.
                    if (mCurAudioNo >= 1 && mCurAudioNo <= mList.size()) {
                        mAlarmSoundTextView.setText(mList.get(mCurAudioNo - 1).getTitle());
                    }
                } else if (msg.obj instanceof String) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) msg.obj);
                }
                break;
            // link set result
            case 65796:
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.ai_config_string1) + msg.obj);
                break;
            // 65592 and 65593 open and close the loading dialog keyed by arg1.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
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
