/*
 * Works in three stages: initCreat locks the controls and asks the AISetParent parent for the
 * settings, each reply in handleMessage fills its part of the screen and asks for the next, and
 * the save button checks the form before handing the settings and then the links back to the
 * parent. Until the first reply the covers block input and saveView refuses to save. mPersonBean
 * is static and shared with the zone screen, so it is reset on every creation. The folding and
 * sound-picking helpers are static and take the fragment and views as arguments.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.VoiceConfigBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Person detection of a single camera (frmVideoPersonPara): on or off, the smallest person size
 * (30 to 300) and the alarm links (sound and which sound, alarm output, light), with the arming
 * schedule and the zones on their own screens. Loads the settings (65792), then the links (65795),
 * then the sound list (65922) through the parent; save sends both (65793, 65796).
 */
public class ChannelPersonsSetFragment extends BaseFragment<AISetParent> {
    public static final String TAG = "ChannelPersonsSetFragment";
    @BindView(R.id.person_nvr_back)
    ImageView mBackView;
    @BindView(R.id.person_nvr_save)
    TextView mSaveTextView;
    @BindView(R.id.person_nvr_ch_ly)
    LinearLayout mCHLayout;
    @BindView(R.id.person_nvr_enabletv1)
    TextView mIsenableTextView;
    @BindView(R.id.person_nvr_sw1)
    Switch mEnableSwitch;
    @BindView(R.id.person_nvr_cover)
    View mCoverLayout;
    @BindView(R.id.person_nvr_cover1)
    View mCover1Layout;
    @BindView(R.id.person_nvr_time)
    LinearLayout mTimeLayout;
    @BindView(R.id.person_nvr_zone)
    LinearLayout mZoneLayout;
    @BindView(R.id.person_nvr_link)
    LinearLayout mLinkLayout;
    @BindView(R.id.person_nvr_simi_ly)
    LinearLayout mSimiLayout;
    @BindView(R.id.person_nvr_simi_iv)
    ImageView mSimiImageView;
    @BindView(R.id.person_nvr_simi_bar_ly)
    LinearLayout mSimiLayout1;
    @BindView(R.id.person_nvr_progress)
    TextView mProgressText;
    @BindView(R.id.person_nvr_sb)
    SeekBar mSeekBar;
    @BindView(R.id.person_nvr_et1)
    EditText mMinSizeEditText;
    @BindView(R.id.person_nvr_alarm_ly)
    LinearLayout mAlarmLayout;
    @BindView(R.id.person_nvr_alarm_iv)
    ImageView mAlarmImageView;
    @BindView(R.id.person_nvr_alarm_all_ly)
    LinearLayout mAlarmAllLayout;
    @BindView(R.id.person_nvr_alarm_ly1)
    LinearLayout mAlarmLayout1;
    @BindView(R.id.person_nvr_alarm_ly2)
    LinearLayout mAlarmLayout2;
    @BindView(R.id.person_nvr_alarm_ly4)
    LinearLayout mAlarmLayout4;
    @BindView(R.id.person_nvr_alarm_sw2)
    Switch mAlarmSwitch2;
    @BindView(R.id.person_nvr_alarm_sw3)
    Switch mAlarmSwitch3;
    @BindView(R.id.person_nvr_alarm_sw4)
    Switch mAlarmSwitchLight4;
    @BindView(R.id.person_nvr_alarm_sound_ly)
    LinearLayout mAlarmSoundLayout;
    @BindView(R.id.person_nvr_alarm_sound_tv)
    TextView mAlarmSoundTextView;

    /**
     * The camera's person settings, also edited by AIPersonZonesettingFragment.
     */
    static PersonBean.DataBean mPersonBean;
    /**
     * Null until the 65795 reply succeeds; while null, setLink refuses to save the links.
     */
    PersonLinkBean.DataBean mLinkConfigParam;
    /**
     * Empty until the 65922 reply, so the sound dialog opened earlier offers no entries.
     */
    List<AlarmVoiceBean> mList = new ArrayList<>();
    /**
     * The chosen sound, a 1-based position in mList as the device keeps AudioNo.
     */
    int mCurAudioNo = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_person_direct_layout;
    }

    @Override
    public void initCreat() {
        // The static settings would otherwise still hold the previous camera's values, which save
        // and the zone screen would use before the new reply arrives.
        mPersonBean = null;
        mLinkConfigParam = null;
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mTimeLayout.setOnClickListener(this);
        mZoneLayout.setOnClickListener(this);
        mAlarmLayout.setOnClickListener(this);
        mSimiLayout.setOnClickListener(this);
        mAlarmSoundLayout.setOnClickListener(this);
        // These rows are hidden every time and nothing in this class shows them again.
        mCHLayout.setVisibility(View.GONE);
        mLinkLayout.setVisibility(View.GONE);
        mAlarmLayout1.setVisibility(View.GONE);
        mAlarmLayout2.setVisibility(View.GONE);
        mAlarmLayout4.setVisibility(View.GONE);
        // Also fires when setView calls setChecked, so label and cover follow loaded values as
        // well as user taps.
        mEnableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mIsenableTextView.setText(getString(isChecked ? R.string.start_using : R.string.forbidden));
            mCover1Layout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The field follows the bar, but typing in the field never moves the bar; saveView
                // reads the field, so a typed value is what gets saved.
                mMinSizeEditText.setText("" + progress);
                mProgressText.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Locked until the camera's settings arrive.
        lock();
        // The reply comes back as 65792 in handleMessage.
        getMyParentFragment().getChannelPersonBean();
    }

    /**
     * Used before data exists; setView is what lifts the main cover and enables the switch again.
     */
    void lock() {
        mEnableSwitch.setEnabled(false);
        mCoverLayout.setVisibility(View.VISIBLE);
        mCoverLayout.setOnClickListener(null);
        mCover1Layout.setVisibility(View.VISIBLE);
        mCover1Layout.setOnClickListener(null);
    }

    /**
     * Needs mPersonBean set. With MinSize 450 the field and label show 450 while the bar stops at
     * 300, and saving rejects 450 until the user changes it.
     */
    void setView() {
        mEnableSwitch.setEnabled(true);
        mEnableSwitch.setChecked(mPersonBean.getEnable() == 1);
        mIsenableTextView.setText(getString(mPersonBean.getEnable() == 1 ? R.string.start_using : R.string.forbidden));
        mCover1Layout.setVisibility(mPersonBean.getEnable() == 1 ? View.GONE : View.VISIBLE);
        mCoverLayout.setVisibility(View.GONE);
        int minSize = mPersonBean.getMinSize();
        mMinSizeEditText.setText("" + minSize);
        mProgressText.setText("" + minSize);
        mSeekBar.setProgress(Math.min(minSize, 300));
    }

    /**
     * Copies the screen into the settings; false with a toast when there are none or the size is
     * not 30 to 300.
     */
    boolean saveView() {
        // Null before the 65792 reply or after a failed one, which the screen reports as not
        // supported.
        if (mPersonBean == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_ipc_not_support) + getString(R.string.smart_string_person));
            return false;
        }
        String minSize = mMinSizeEditText.getText().toString().trim();
        // isDigitsOnly rejects signs and decimals, so -40 or 40.5 get the number toast rather than
        // the range toast.
        if (TextUtils.isEmpty(minSize) || !TextUtils.isDigitsOnly(minSize)) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.please_input_number));
            return false;
        }
        int size = Integer.valueOf(minSize);
        // Bounds are inclusive: 29 and 301 fail, 30 and 300 pass.
        if (size < 30 || size > 300) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.please_input_number_from_30_to_300));
            return false;
        }
        // The bean changes only after every check passes, so a rejected save leaves it as loaded.
        mPersonBean.setEnable(mEnableSwitch.isChecked() ? 1 : 0);
        mPersonBean.setMinSize(size);
        return true;
    }

    /**
     * Writes the link switches into the link settings: sound, alarm output (both outputs),
     * light (bit 9 of HandleType) and the chosen sound.
     */
    void setLink() {
        if (mLinkConfigParam == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return;
        }
        // A negative AlarmOut is left as the device sent it; otherwise the switch writes 3 or 0.
        if (mLinkConfigParam.getAlarmOut() >= 0) {
            mLinkConfigParam.setAlarmOut(mAlarmSwitch2.isChecked() ? 3 : 0);
        }
        // Clears bit 9 and sets it again only when the light switch is on, keeping the other bits:
        // 0x205 becomes 0x005 with light off and stays 0x205 with it on.
        int handleType = mLinkConfigParam.getHandleType() & ~0x200;
        mLinkConfigParam.setHandleType(mAlarmSwitchLight4.isChecked() ? handleType | 0x200 : handleType);
        mLinkConfigParam.setEnableAudio(mAlarmSwitch3.isChecked() ? 1 : 0);
        mLinkConfigParam.setAudioNo(mCurAudioNo);
        // These two values are written as fixed constants, whatever the device sent.
        mLinkConfigParam.setDetectLinkType(16);
        mLinkConfigParam.setAlarmTimeType(1);
        // The parent sends the links; the result arrives as 65796.
        getMyParentFragment().setPersonLinkBean(mLinkConfigParam);
    }

    /**
     * The sound picked in VoiceDialogFragment; sound 8 is recorded by the user.
     */
    public void editChange2(AlarmVoiceBean voice) {
        // Sound 8 needs record permission; without it neither the label nor mCurAudioNo change.
        if (voice.getAudioNo() == 8 && !((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.RECORD_AUDIO)) {
            return;
        }
        mAlarmSoundTextView.setText(voice.getTitle());
        mCurAudioNo = voice.getAudioNo();
        if (voice.getAudioNo() == 8) {
            // The recording screen opens only after sound 8 is stored as the choice.
            getMyParentFragment().creatVoiceRecordFragment();
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.person_nvr_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.person_nvr_save:
                // Settings go out before links, so when setLink finds no links and stops with a
                // toast, the settings have already been sent.
                if (saveView()) {
                    getMyParentFragment().setPersonBean(mPersonBean);
                    setLink();
                }
                break;
            case R.id.person_nvr_time:
                getMyParentFragment().creatPersonTheirTimeFragment();
                break;
            case R.id.person_nvr_zone:
                // The zone screen edits the static mPersonBean, so it opens only once the settings
                // have loaded.
                if (mPersonBean == null) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    return;
                }
                getMyParentFragment().creatPersonZoneSettingFragment();
                break;
            case R.id.person_nvr_alarm_ly:
                toggle(mAlarmAllLayout, mAlarmImageView);
                break;
            case R.id.person_nvr_simi_ly:
                toggle(mSimiLayout1, mSimiImageView);
                break;
            case R.id.person_nvr_alarm_sound_ly:
                chooseVoice(this, mList);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // person settings
            case 65792:
                PersonBean personBean = (PersonBean) msg.obj;
                if (personBean != null && personBean.getData() != null) {
                    // Stored in the static field the zone screen reads. The links are requested
                    // only on success, so a failed reply also stops the sound list from loading.
                    mPersonBean = personBean.getData();
                    setView();
                    getMyParentFragment().getPersonLinkBean();
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                }
                break;
            // link settings
            case 65795:
                PersonLinkBean personLinkBean = (PersonLinkBean) msg.obj;
                if (personLinkBean == null || personLinkBean.getData() == null) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    // Leaves mLinkConfigParam as it was and requests no sound list.
                    break;
                }
                mLinkConfigParam = personLinkBean.getData();
                mAlarmSwitch3.setChecked(mLinkConfigParam.getEnableAudio() == 1);
                // Any positive AlarmOut counts as on; zero or negative show off.
                mAlarmSwitch2.setChecked(mLinkConfigParam.getAlarmOut() > 0);
                // Reads bit 9: HandleType 0x205 shifts to 1 and turns the light switch on, while
                // 0x005 shifts to 0 and leaves it off.
                mAlarmSwitchLight4.setChecked((mLinkConfigParam.getHandleType() >> 9 & 1) == 1);
                // Replaces the default of 1 with the device's choice, used by setLink and to pick
                // the label once the list arrives.
                mCurAudioNo = mLinkConfigParam.getAudioNo();
                // 65922 is the code the reply will carry.
                getMyParentFragment().getAIVoiceConfig(65922);
                break;
            // sound list
            case 65922:
                // On failure only a String reason is shown; other failures pass silently and keep
                // the previous list.
                if (msg.arg1 != 0 || !(msg.obj instanceof VoiceConfigBean)) {
                    if (msg.obj instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) msg.obj);
                    }
                    break;
                }
                mList = parseVoiceList(((VoiceConfigBean) msg.obj).getResList(), getString(R.string.voice_string23));
                // mCurAudioNo 3 with five entries shows the third title; 0 or 6 leave the label as
                // it was.
                if (mCurAudioNo >= 1 && mCurAudioNo <= mList.size()) {
                    mAlarmSoundTextView.setText(mList.get(mCurAudioNo - 1).getTitle());
                }
                break;
            // link set result
            case 65796:
                // msg.obj is appended to the prefix as text, whatever its type.
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.ai_config_string1) + msg.obj);
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        // Always false, for handled and unknown codes alike.
        return false;
    }

    /**
     * Opens or closes a folding section and turns its arrow.
     */
    static void toggle(View section, ImageView arrow) {
        // Anything not VISIBLE, whether GONE or INVISIBLE, counts as closed and opens; the arrow
        // points up while open.
        boolean show = section.getVisibility() != View.VISIBLE;
        section.setVisibility(show ? View.VISIBLE : View.GONE);
        arrow.setBackgroundResource(show ? R.mipmap.arrow_up_gray : R.mipmap.arrow_down_gray);
    }

    /**
     * Offers the sounds; the pick comes back to the fragment's editChange2.
     */
    static void chooseVoice(BaseFragment fragment, List<AlarmVoiceBean> list) {
        VoiceDialogFragment<AlarmVoiceBean> voiceDialogFragment = new VoiceDialogFragment<>();
        if (!FragmentCheckUtil.dialogFragmentIsShow(voiceDialogFragment)) {
            // Shown under the tag VoiceDialogFragment in the given fragment's child manager.
            voiceDialogFragment.initData(list);
            voiceDialogFragment.show(fragment.getChildManager(), "VoiceDialogFragment");
        }
    }

    /**
     * The sounds of an AudioAlarmConfig ResList (JSON list of Id and Name). Sound 8 is the user's
     * recording and takes customTitle; other sounds without a name are left out.
     */
    static List<AlarmVoiceBean> parseVoiceList(String resList, String customTitle) {
        List<AlarmVoiceBean> list = new ArrayList<>();
        try {
            // A null or empty ResList parses as an empty array, giving an empty list.
            JSONArray array = new JSONArray(TextUtils.isEmpty(resList) ? "[]" : resList);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AlarmVoiceBean bean = new AlarmVoiceBean();
                // getInt throws when Id is missing or not a number; the catch then keeps the
                // entries before it and drops the rest.
                bean.setAudioNo(object.getInt("Id"));
                // optString gives an empty string when Name is absent, so that entry is skipped by
                // the check below.
                bean.setTitle(bean.getAudioNo() == 8 ? customTitle : object.optString("Name"));
                if (!TextUtils.isEmpty(bean.getTitle())) {
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            // Any parse failure, such as ResList not being a JSON array, returns whatever was
            // collected so far, possibly nothing.
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * Never consumes the back press, leaving it to the activity.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
