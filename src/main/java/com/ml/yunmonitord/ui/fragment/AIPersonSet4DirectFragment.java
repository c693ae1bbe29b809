/*
 * Edits a device's person-detection settings one channel at a time: an enable switch, a minimum
 * target size from 30 to 300, alarm-output, audio and light linkage, the alarm sound and the
 * output volume. Loading starts in init, which asks the parent fragment for the channel's smart
 * abilities. Each reply reaches handleMessage under its request code and starts the next request:
 * ability, then person config, then linkage, then, on single-channel devices, the voice
 * configuration. Person configs sit in two static maps keyed by channel: a working copy that the
 * form writes into, and a deep-copied baseline that isDataChange compares by JSON. Saving checks
 * the form in saveView, then sends the person config and the linkage config, and a channel switch
 * in editChange offers to save pending edits before reloading.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.model.AudioBean;
import com.ml.yunmonitord.model.ChannelCheck;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.VoiceConfigBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.GridView4NoScroll;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIPersonSet4DirectFragment extends BaseFragment<DeviceAI4DirectFragment> implements View.OnClickListener {

    /**
     * Also the key under which initCreat registers this fragment with LiveDataBusController and
     * onDestroyView removes it.
     */
    public static final String TAG = "AIPersonSet4DirectFragment";

    /**
     * Must be set through setI8HDeviceInfo before initCreat runs, because init reads the channel
     * count from it and every device request passes its operator.
     */
    I8HDeviceInfo mI8HDeviceInfo;
    /**
     * Labels for the channel picker, built in init as "CH01", "CH02" and so on up to the channel
     * count.
     */
    List<String> mCHLists = new ArrayList<>();
    /**
     * Channel count from the device info; the value 1 selects the single-channel layout, which
     * alone shows the sound, light and audio-output rows and sends the audio number and light bit
     * in setLink.
     */
    int mChanNum = 0;

    /**
     * One-based channel whose settings are on screen. Being static, it is shared by all instances;
     * init resets it to 1 and editChange sets it from the picked label.
     */
    static int mCurChannel = 1;
    /**
     * Working config per channel. saveView copies the form into the entry in place, and save sends
     * that same entry to the device.
     */
    static ConcurrentHashMap<Integer, PersonBean.DataBean> mPersonMap = new ConcurrentHashMap<>();
    /**
     * Baseline per channel, as last loaded or saved. It is always a separate object made by a Gson
     * round trip, so edits to the working entry never reach it.
     */
    static ConcurrentHashMap<Integer, PersonBean.DataBean> mPersonMap4Default = new ConcurrentHashMap<>();

    @BindView(R.id.person_nvr_enabletv1)
    TextView mIsenableTextView;

    @BindView(R.id.person_nvr_back)
    ImageView mBackView;
    @BindView(R.id.person_nvr_save)
    TextView mSaveTextView;
    @BindView(R.id.person_nvr_time)
    LinearLayout mTimeLayout;
    @BindView(R.id.person_nvr_zone)
    LinearLayout mZoneLayout;
    @BindView(R.id.person_nvr_link)
    LinearLayout mLinkLayout;
    @BindView(R.id.person_nvr_cover)
    View mCoverLayout;
    @BindView(R.id.person_nvr_cover1)
    View mCover1Layout;
    @BindView(R.id.person_nvr_ch)
    TextView mCHTextView;
    @BindView(R.id.person_nvr_ch_iv)
    ImageView mCHImageView;
    @BindView(R.id.person_nvr_ch_ly)
    LinearLayout mCHLayout;

    @BindView(R.id.person_nvr_sw1)
    Switch mEnableSwitch;
    @BindView(R.id.person_nvr_et1)
    EditText mMinSizeEditText;
    @BindView(R.id.person_nvr_sb)
    SeekBar mSeekBar;
    @BindView(R.id.person_nvr_progress)
    TextView mProgressText;
    // 联动
    @BindView(R.id.person_nvr_alarm_ly)
    LinearLayout mAlarmLayout;
    @BindView(R.id.person_nvr_alarm_all_ly)
    LinearLayout mAlarmAllLayout;
    @BindView(R.id.person_nvr_alarm_iv)
    ImageView mAlarmImageView;
    @BindView(R.id.person_nvr_alarm_gv)
    GridView4NoScroll mAlarmGridView;

    @BindView(R.id.person_nvr_alarm_ly1)
    LinearLayout mAlarmLayout1;
    @BindView(R.id.person_nvr_alarm_ly2)
    LinearLayout mAlarmLayout2;
    @BindView(R.id.person_nvr_alarm_ly3)
    LinearLayout mAlarmLayout3;
    @BindView(R.id.person_nvr_alarm_ly3_iv)
    ImageView mAlarmLayout3ImageView;
    @BindView(R.id.person_nvr_alarm_ly4)
    LinearLayout mAlarmLayout4;
    @BindView(R.id.person_nvr_alarm_ly5)
    LinearLayout mAlarmLayout5;
    @BindView(R.id.person_nvr_alarm_ly6)
    LinearLayout mAlarmLayout6;
    @BindView(R.id.person_nvr_alarm_ly6_iv)
    ImageView mAlarmLayout6ImageView;

    @BindView(R.id.person_nvr_alarm_sw1)
    Switch mAlarmSwitch1;
    @BindView(R.id.person_nvr_alarm_sw2)
    Switch mAlarmSwitch2;
    @BindView(R.id.person_nvr_alarm_sw3)
    Switch mAlarmSwitch3;
    @BindView(R.id.person_nvr_alarm_sw4)
    Switch mAlarmSwitchLight4;

    @BindView(R.id.person_nvr_alarm_tv)
    TextView mAlarmTextView;
    @BindView(R.id.person_nvr_alarm_sb)
    SeekBar mAlarmSeekBar;
    /**
     * Created on first use and reused for later channel picks.
     */
    ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment = null;
    /**
     * Replaced with a new instance each time chooseVoiceFragment runs.
     */
    VoiceDialogFragment<AlarmVoiceBean> mVoiceDialogFragment = null;

    @BindView(R.id.person_nvr_simi_ly)
    LinearLayout mSimiLayout;
    @BindView(R.id.person_nvr_simi_iv)
    ImageView mSimiImageView;
    @BindView(R.id.person_nvr_simi_bar_ly)
    LinearLayout mSimiLayout1;

    @BindView(R.id.person_nvr_alarm_sound_ly)
    LinearLayout mAlarmSoundLayout;
    @BindView(R.id.person_nvr_alarm_sound_tv)
    TextView mAlarmSoundTextView;
    /**
     * Alarm sound choices, rebuilt from the 20576 reply and handed to the voice dialog.
     */
    List<AlarmVoiceBean> mList = new ArrayList<>();
    /**
     * One-based audio number of the chosen sound. It is loaded from the linkage reply, changed by
     * editChange2, and written back by setLink only on single-channel devices.
     */
    int mCurAudioNo = 1;

    public AIPersonSet4DirectFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_person_direct_layout;
    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void initCreat() {
        // Registration comes before init so that replies to the requests init starts can reach
        // handleMessage; onDestroyView removes it.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the addRegister in initCreat, so replies that arrive after the view is gone are
        // not delivered here.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    /**
     * Receives every device reply by request code. In the cases shown, arg1 == 0 means the reply
     * arrived (20576 otherwise shows an HTTP error toast), and for the set requests arg2 == 0
     * means the device accepted the value. Always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20576: // 报警音频列表
                if (msg.arg1 == 0) {
                    VoiceConfigBean dt2 = ((I8HReplayRequsetBean<VoiceConfigBean>) msg.obj).getResultData();
                    if (dt2 != null && dt2.getResultCode() == 0) {
                        String soundsString = dt2.getResList();
                        if (!TextUtils.isEmpty(soundsString)) {
                            try {
                                // If the string is not a JSON array, the exception is caught
                                // before mList is cleared, so the previous list and label stay as
                                // they were.
                                JSONArray volistJsonArray = new JSONArray(soundsString);
                                mList.clear();
                                for (int i = 0; i < volistJsonArray.length(); i++) {
                                    JSONObject jsonObject2 = volistJsonArray.getJSONObject(i);
                                    int senceId = jsonObject2.getInt("Id");
                                    AlarmVoiceBean alarmVoiceBean = new AlarmVoiceBean();
                                    // Audio number 8 gets a local title instead of the device's
                                    // name and is always kept; other entries are kept only when
                                    // their Name is non-empty.
                                    if (senceId == 8) {
                                        alarmVoiceBean.setTitle(getString(R.string.voice_string23));
                                        alarmVoiceBean.setAudioNo(8);
                                        mList.add(alarmVoiceBean);
                                    } else {
                                        alarmVoiceBean.setTitle(jsonObject2.getString("Name"));
                                        alarmVoiceBean.setAudioNo(senceId);
                                        if (!TextUtils.isEmpty(alarmVoiceBean.getTitle())) {
                                            mList.add(alarmVoiceBean);
                                        }
                                    }
                                }
                                // The label is found by position, not by searching for the audio
                                // number: mCurAudioNo 3 shows mList.get(2). Out-of-range numbers
                                // leave the label unchanged.
                                if (mList != null && mList.size() > 0 && mCurAudioNo <= mList.size()) {
                                    mAlarmSoundTextView.setText(mList.get(mCurAudioNo - 1).getTitle());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 20494: // 获取智能能力
                // Re-enters handleMessage with 65593 and this request code in arg1 to close the
                // loading dialog that belongs to this request; the other reply cases below do the
                // same.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                boolean isSupport = false; // 是否支持智能侦测
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean<List<String>> dt = (I8HReplayRequsetBean<List<String>>) msg.obj;
                    List<String> dataBeans = dt.getResultData();
                    // Support means the ability list contains exactly the string "DetectPerson"; a
                    // failed or empty reply counts as unsupported.
                    if (dataBeans != null && dataBeans.size() > 0) {
                        for (int i = 0; i < dataBeans.size(); i++) {
                            if (dataBeans.get(i).equals("DetectPerson")) {
                                isSupport = true;
                                break;
                            }
                        }
                    }
                }
                if (isSupport) { // 支持智能侦测
                    // Next step of the load chain; its reply arrives as 20501.
                    getMyParentFragment().getPersonCfg(mI8HDeviceInfo.getOperator(), mCurChannel, 20501);
                } else { // 不支持智能侦测
                    // Locks the form for an unsupported channel: the switch is disabled and
                    // unchecked, and both covers are shown.
                    mEnableSwitch.setClickable(false);
                    mEnableSwitch.setEnabled(false);
                    mEnableSwitch.setChecked(false);
                    mIsenableTextView.setText(getString(R.string.forbidden));
                    mCover1Layout.setVisibility(View.VISIBLE);
                    // Passing null still makes an Android view clickable, so the visible cover
                    // takes taps meant for the controls beneath it.
                    mCover1Layout.setOnClickListener(null);

                    mCoverLayout.setVisibility(View.VISIBLE);
                    mCoverLayout.setOnClickListener(null);

                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                            getString(R.string.smart_nvr_ch_not_support) + getString(R.string.smart_string_person));
                }
                break;
            case 20501: { // 获取人形检测配置
                // The cast comes before the arg1 check, but the reply data is read only when arg1
                // is 0.
                I8HReplayRequsetBean<PersonBean> dt = (I8HReplayRequsetBean<PersonBean>) msg.obj;
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    PersonBean dataBean = dt.getResultData();
                    if (dataBean != null && dataBean.getData() != null) {
                        // Serialising and parsing back gives the baseline its own object, so later
                        // edits to the working entry show up as a difference in isDataChange.
                        String temp = new Gson().toJson(dataBean.getData());
                        PersonBean.DataBean temp4Default = new Gson().fromJson(temp, PersonBean.DataBean.class);
                        // ConcurrentHashMap.replace does nothing for an absent key, so a channel
                        // loaded for the first time must go through put instead.
                        if (mPersonMap.get(mCurChannel) != null) {
                            mPersonMap.replace(mCurChannel, dataBean.getData());
                            mPersonMap4Default.replace(mCurChannel, temp4Default);
                        } else {
                            mPersonMap.put(mCurChannel, dataBean.getData());
                            mPersonMap4Default.put(mCurChannel, temp4Default);
                        }
                        // setView fills the form before the linkage request starts, so the
                        // detection settings show even if the linkage reply fails.
                        setView();


                        // The value 16 is the same detect-link type that setLink writes back; the
                        // reply arrives as 20497.
                        getMyParentFragment().getDetectLinkPara(mI8HDeviceInfo.getOperator(), mCurChannel, 16, 20497);

                    } else {
                        // A reply without data locks the form the same way as an unsupported
                        // channel.
                        mEnableSwitch.setClickable(false);
                        mEnableSwitch.setEnabled(false);
                        mEnableSwitch.setChecked(false);
                        mIsenableTextView.setText(getString(R.string.forbidden));
                        mCover1Layout.setVisibility(View.VISIBLE);
                        mCover1Layout.setOnClickListener(null);

                        mCoverLayout.setVisibility(View.VISIBLE);
                        mCoverLayout.setOnClickListener(null);

                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    }
                }
            }
            break;
            case 20502: // 设置人形检测配置
            {
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // arg2 carries the device's result for the set request: 0 shows success,
                    // anything else shows failure.
                    if (msg.arg2 == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.smart_string_person) + AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.smart_string_person) + AApplication.getInstance().getString(R.string.set_failed));
                    }
                }
            }
            break;
            case 20497: // 获取检测联动配置
            {
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean<PersonLinkBean> dt = (I8HReplayRequsetBean<PersonLinkBean>) msg.obj;
                    PersonLinkBean dataBean = dt.getResultData();
                    if (dataBean != null && dataBean.getData() != null) {
                        // Sound, audio and light rows appear only on single-channel devices. The
                        // sound row is made INVISIBLE rather than GONE, so it keeps its space.
                        if (mChanNum == 1) {
                            mAlarmLayout3.setVisibility(View.VISIBLE);
                            mAlarmLayout3ImageView.setVisibility(View.VISIBLE);
                            mAlarmSoundLayout.setVisibility(View.VISIBLE);

                            mAlarmLayout6.setVisibility(View.VISIBLE);
                            mAlarmLayout6ImageView.setVisibility(View.VISIBLE);
                        } else {
                            mAlarmLayout3.setVisibility(View.GONE);
                            mAlarmLayout3ImageView.setVisibility(View.GONE);
                            mAlarmSoundLayout.setVisibility(View.INVISIBLE);

                            mAlarmLayout6.setVisibility(View.GONE);
                            mAlarmLayout6ImageView.setVisibility(View.GONE);
                        }
                        // Kept as the object setLink edits and sends back; until a reply sets it,
                        // setLink only shows a data-error toast.
                        mLinkConfigParam = dataBean.getData();
                        if (mLinkConfigParam.getEnableAudio() == 1) {
                            mAlarmSwitch3.setChecked(true);
                        } else {
                            mAlarmSwitch3.setChecked(false);
                        }
                        // alarmOut is a bit mask of alarm outputs, so any non-zero value turns the
                        // alarm-output switch on.
                        int alarmout = mLinkConfigParam.getAlarmOut();
                        if (alarmout > 0) {
                            mAlarmSwitch2.setChecked(true);
                        } else {
                            mAlarmSwitch2.setChecked(false);
                        }
                        // Rebuilds the output list from the lowest two bits: alarmOut 2 (binary
                        // 10) gives output 1 unchecked and output 2 checked. A negative alarmOut
                        // keeps the current list.
                        if (alarmout >= 0) {
                            mLists.clear();
                            for (int i = 0; i < 2; i++) {
                                ChannelCheck channelCheck = new ChannelCheck();
                                boolean isChecked = ((alarmout >> i) & 1) == 1 ? true : false;
                                channelCheck.setChannel(i + 1);
                                channelCheck.setFlag(isChecked);
                                mLists.add(channelCheck);
                            }
                        }

                        if (mChanNum == 1) {// 单路
                            mAlarmLayout2.setVisibility(View.GONE);
                        }
                        // On single-channel devices the output grid row follows the alarm-output
                        // switch.
                        if (mChanNum == 1) {// 单路
                            if (mAlarmSwitch2.isChecked()) {
                                mAlarmLayout4.setVisibility(View.VISIBLE);
                            } else {
                                mAlarmLayout4.setVisibility(View.GONE);
                            }
                        }
                        // A fresh adapter over mLists is set on every linkage reply, so the grid
                        // shows the rebuilt list.
                        mMyAdapter = new MyAdapter(AApplication.getInstance());
                        mAlarmGridView.setAdapter(mMyAdapter);
                        /**
                         * 音频复合
                         */
                        mAlarmSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                // Multi-channel devices ignore this switch's changes; on
                                // single-channel devices it only keeps mAlarmLayout2 hidden.
                                if (mChanNum > 1) {// 多路
                                    return;
                                }
                                mAlarmLayout2.setVisibility(View.GONE);
                            }
                        });
                        mAlarmSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                // Turning the switch on checks every output and turning it off
                                // clears them all; the grid checkboxes then change single outputs.
                                if (isChecked) {
                                    mAlarmLayout4.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < mLists.size(); i++) {
                                        mLists.get(i).setFlag(true);
                                    }
                                } else {
                                    mAlarmLayout4.setVisibility(View.GONE);
                                    for (int i = 0; i < mLists.size(); i++) {
                                        mLists.get(i).setFlag(false);
                                    }
                                }
                            }
                        });

                        // Bit 9 of handleType marks light linkage: handleType 0x201 gives (0x201
                        // >> 9) & 1 = 1, so the light switch turns on.
                        if (((mLinkConfigParam.getHandleType() >> 9) & 1) == 1) {// 是否联动照明设备
                            mAlarmSwitchLight4.setChecked(true);
                        } else {
                            mAlarmSwitchLight4.setChecked(false);
                        }
                        // The sound label is set later, when the 20576 list arrives and is indexed
                        // with this number.
                        mCurAudioNo = mLinkConfigParam.getAudioNo();
                        if (mChanNum == 1) {// 单路
                            // Only single-channel devices request the voice configuration that the
                            // sound row needs.
                            getMyParentFragment().getAIVoiceConfig(1);
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    }
                }
            }
            break;
            case 20498: // 设置检测联动
            {
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    if (msg.arg2 == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.set_failed));
                    }
                }
            }
            break;
            case 20499: { // 获取音频参数
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean<AudioBean> dt = (I8HReplayRequsetBean<AudioBean>) msg.obj;
                    AudioBean dataBean = dt.getResultData();
                    if (dataBean != null && dataBean.getData() != null) {
                        AudioBean.DataBean dataBean1 = dataBean.getData();
                        // The label and the bar both start at the device's output volume.
                        int vol = dataBean1.getAudioOutVol();
                        mAlarmTextView.setText("(" + vol + ")");
                        mAlarmSeekBar.setProgress(vol);

                        // Dragging only updates the label. Releasing the bar writes the value into
                        // the captured reply object and sends it for channel 1 as request 20500.
                        mAlarmSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                mAlarmTextView.setText("(" + progress + ")");
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                dataBean1.setAudioOutVol(seekBar.getProgress());
                                getMyParentFragment().setAudioPara(mI8HDeviceInfo.getOperator(), 1, dataBean1,
                                        20500);
                            }
                        });
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    }
                }
            }
            break;
            case 20500: { // 设置音频参数
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    if (msg.arg2 == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.set_failed));
                    }
                }
            }
            break;
            // arg1 holds the request code that keys the dialog; a later 65593 with the same code
            // closes it.
            case 65592: // 显示加载框
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593: // 关闭加载框
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        return false;
    }

    /**
     * One dialog instance is reused, and it is shown only when it is not already showing, so a
     * second tap does not show it twice.
     */
    private void chooseChannelFragment(int resourceId, String title, List<String> datas) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(resourceId, title, datas);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * A new dialog is built on each call and filled with the given list before it is shown.
     */
    private void chooseVoiceFragment(List<AlarmVoiceBean> datas) {
        mVoiceDialogFragment = null;
        mVoiceDialogFragment = new VoiceDialogFragment<AlarmVoiceBean>();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mVoiceDialogFragment)) {
            mVoiceDialogFragment.initData(datas);
            mVoiceDialogFragment.show(getChildManager(), "VoiceDialogFragment");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.person_nvr_back:
                // The back press is skipped whenever flagLeftClick returns true.
                if (flagLeftClick()) {
                    return;
                }
                mActivity.onBackPressed();
                break;
            case R.id.person_nvr_ch_ly:
                chooseChannelFragment(view.getId(), getString(R.string.channel_name), mCHLists);
                break;
            case R.id.person_nvr_save:// 保存
                // saveView must succeed first because it copies the form into the working entry
                // that save sends. setLink follows even if the person config reply has not arrived
                // yet.
                if (!saveView(true)) {
                    return;
                }
                save();
                setLink();
                break;
            case R.id.person_nvr_zone:// 进入不检测区
                // The zone editor needs a loaded config for this channel; otherwise only a
                // data-error toast appears.
                if (mPersonMap.get(mCurChannel) == null) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    return;
                }
                getMyParentFragment().creatNVRPersonZoneSettingFragment();
                break;
            case R.id.person_nvr_time:// 进入布防时间
                getMyParentFragment().creatNVRPersonTheirTimeFragment();
                break;
            case R.id.person_nvr_alarm_ly:
                // The linkage and similarity panels act as an accordion: opening one collapses the
                // other and resets its arrow.
                if (mAlarmAllLayout.getVisibility() == View.VISIBLE) {
                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    mAlarmAllLayout.setVisibility(View.VISIBLE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_up_gray);
                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                }
                break;
            case R.id.person_nvr_alarm_sound_ly:
                chooseVoiceFragment(mList);
                break;
            case R.id.person_nvr_simi_ly:
                if (mSimiLayout1.getVisibility() == View.VISIBLE) {
                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    mSimiLayout1.setVisibility(View.VISIBLE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_up_gray);
                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                }
                break;
        }
    }

    MyAdapter mMyAdapter;
    List<ChannelCheck> mLists = new ArrayList<>();

    /**
     * 初始化
     */
    public void init() {
        // The maps and channel are static and outlive earlier instances, so they are reset here
        // before anything loads.
        mPersonMap.clear();
        mPersonMap4Default.clear();
        mCurChannel = 1;
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mTimeLayout.setOnClickListener(this);
        mZoneLayout.setOnClickListener(this);
        mLinkLayout.setOnClickListener(this);
        mCHLayout.setOnClickListener(this);
        // The enable switch shows or hides cover1, which locks the detection settings while
        // detection is off.
        mEnableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mIsenableTextView.setText(getString(R.string.start_using));
                    mCover1Layout.setVisibility(View.GONE);
                } else {
                    mIsenableTextView.setText(getString(R.string.forbidden));
                    mCover1Layout.setVisibility(View.VISIBLE);
                    mCover1Layout.setOnClickListener(null);
                }
            }
        });
        mMinSizeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    return;
                }
                if (!Utils.isInteger(editable.toString())) {
                    return;
                }
                // Values above 300 are cut to 300. The setText call runs this watcher again, which
                // then sees 300 and stops. The lower limit of 30 is checked only in saveView.
                if (Integer.valueOf(editable.toString()) > 300) {
                    mMinSizeEditText.setText("300");
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The edit box and the label both follow the bar. The edit box is what saveView
                // reads.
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
        // Needs mI8HDeviceInfo to be set already. With 12 channels the labels run CH01 to CH12.
        mChanNum = mI8HDeviceInfo.getChanNum();
        mCHLists.clear();
        for (int i = 0; i < mChanNum; i++) {
            // Index 8 gives "CH09" and index 9 gives "CH10"; editChange parses these labels back
            // into channel numbers.
            if (i < 9) {
                mCHLists.add("CH0" + (i + 1));
            } else {
                mCHLists.add("CH" + (i + 1));
            }

        }
        if (mCHLists.size() > 0) {
            mCHTextView.setText(mCHLists.get(0));
        }
        // A single-channel device has nothing to pick, so the picker row and its arrow are hidden.
        mCHLayout.setVisibility(mChanNum == 1 ? View.GONE : View.VISIBLE);
        mCHImageView.setVisibility(mChanNum == 1 ? View.GONE : View.VISIBLE);
        init2();
        // Starts the load chain for channel 1; the reply comes back to handleMessage as 20494.
        getMyParentFragment().getSmartAbility(mI8HDeviceInfo.getOperator(), mCurChannel, 20494);
    }

    /**
     * Attaches the linkage and similarity click listeners and fills mLists with four unchecked
     * outputs. The 20497 reply replaces these with two entries taken from the device's mask.
     */
    public void init2() {
        mAlarmLayout.setOnClickListener(this);
        mAlarmAllLayout.setOnClickListener(this);
        mAlarmLayout1.setOnClickListener(this);
        mAlarmLayout2.setOnClickListener(this);
        mAlarmLayout3.setOnClickListener(this);
        mAlarmLayout4.setOnClickListener(this);

        mSimiLayout.setOnClickListener(this);
        mSimiLayout1.setOnClickListener(this);

        mAlarmSwitchLight4.setOnClickListener(this);

        mAlarmSoundLayout.setOnClickListener(this);
        mLists.clear();
        for (int i = 0; i < 4; i++) {
            ChannelCheck channelCheck = new ChannelCheck();
            channelCheck.setChannel(i + 1);
            channelCheck.setFlag(false);
            mLists.add(channelCheck);
        }
    }

    /**
     * 联动配置
     */
    PersonLinkBean.DataBean mLinkConfigParam = null;

    /**
     * Turns the form into the linkage config and sends it for mCurChannel as request 20498. It
     * needs a linkage reply to have arrived first.
     */
    public void setLink() {
        if (mLinkConfigParam == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return;
        }
        int alarmout = 0;
        for (int i = 0; i < mLists.size(); i++) {
            int channel = mLists.get(i).getChannel();
            if (mLists.get(i).isFlag()) {
                // Each checked output sets bit channel - 1: outputs 1 and 2 checked give 1 + 2 =
                // 3.
                alarmout = alarmout + (1 << (channel - 1));
            }
        }
        if (mAlarmSwitch2.isChecked()) {
            // A negative alarmOut from the device is never overwritten; otherwise the mask is sent
            // when the switch is on and 0 when it is off.
            if (mLinkConfigParam.getAlarmOut() >= 0) {
                mLinkConfigParam.setAlarmOut(alarmout);
            }
        } else {
            if (mLinkConfigParam.getAlarmOut() >= 0) {
                mLinkConfigParam.setAlarmOut(0);
            }
        }
        if (mChanNum == 1) {// 单路
            // Bit 9 is cleared and then set again from the light switch, so all other bits are
            // kept: 0x205 with the light switch off becomes 0x005.
            int handleType = mLinkConfigParam.getHandleType();
            if (((handleType >> 9) & 1) == 1) {// 之前联动了照明设备
                handleType = handleType - (1 << 9);
            }
            if (mAlarmSwitchLight4.isChecked()) {
                handleType = handleType + (1 << 9);
            }
            mLinkConfigParam.setHandleType(handleType);
            // The audio number is sent only on single-channel devices, where the sound row is
            // visible.
            mLinkConfigParam.setAudioNo(mCurAudioNo);
        }
        mLinkConfigParam.setEnableAudio(mAlarmSwitch3.isChecked() ? 1 : 0);

        // Both values are fixed on every send: 16 matches the type used when the linkage was
        // requested, and the alarm time type is always 1.
        mLinkConfigParam.setDetectLinkType(16);
        mLinkConfigParam.setAlarmTimeType(1);
        getMyParentFragment().setDetectLinkPara(mI8HDeviceInfo.getOperator(), mCurChannel, mLinkConfigParam,
                20498);
    }

    /**
     * 保存
     *
     * @return
     */
    public boolean saveView(boolean isShow) {
        // Checks the form and copies it into the working entry for mCurChannel. With no loaded
        // config it locks the form and returns false, and shows the toast only when isShow is
        // true.
        if (mPersonMap.get(mCurChannel) == null) {
            mCover1Layout.setVisibility(View.VISIBLE);
            mCover1Layout.setOnClickListener(null);

            mCoverLayout.setVisibility(View.VISIBLE);
            mCoverLayout.setOnClickListener(null);

            mEnableSwitch.setClickable(false);
            mEnableSwitch.setEnabled(false);
            mEnableSwitch.setChecked(false);

            if (isShow) {
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                        getString(R.string.smart_nvr_ch_not_support) + getString(R.string.smart_string_person));
            }
            return false;
        }
        // The value comes from mMinSizeEditText, which the seek bar, setView and typing update.
        String minSize = mMinSizeEditText.getText().toString().trim();
        // Empty, non-numeric and out-of-range sizes are rejected with their own toasts: 29 fails,
        // while 30 and 300 pass.
        if (TextUtils.isEmpty(minSize)) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_string_person_min) + getString(R.string.can_not_empty));
            return false;
        }
        if (!Utils.isInteger(minSize)) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.please_input_number));
            return false;
        }
        int size = Integer.valueOf(minSize);
        if (size < 30 || size > 300) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.please_input_number_from_30_to_300));
            return false;
        }
        PersonBean.DataBean dataBean = mPersonMap.get(mCurChannel);
        // Enable and size are written into the map's own object, so the working entry changes in
        // place and isDataChange can see it.
        dataBean.setEnable(mEnableSwitch.isChecked() ? 1 : 0);
        dataBean.setMinSize(size);
        dataBean.setDetectRegion(mPersonMap.get(mCurChannel).getDetectRegion());
        dataBean.setMaskRegion0(mPersonMap.get(mCurChannel).getMaskRegion0());
        dataBean.setMaskRegion1(mPersonMap.get(mCurChannel).getMaskRegion1());
        dataBean.setMaskRegion2(mPersonMap.get(mCurChannel).getMaskRegion2());
        dataBean.setMaskRegion3(mPersonMap.get(mCurChannel).getMaskRegion3());
        mPersonMap.replace(mCurChannel, dataBean);
        return true;
    }

    public void save() {
        // Without a loaded config nothing is sent, and neither is the baseline changed.
        if (mPersonMap.get(mCurChannel) == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                    getString(R.string.smart_nvr_ch_not_support) + getString(R.string.smart_string_person));
            return;
        }
        PersonBean.DataBean dataBean = mPersonMap.get(mCurChannel);
        // After this call the baseline holds a separate copy of the saved entry, so later edits
        // to the mPersonMap entry are still detected by isDataChange.
        mPersonMap4Default.replace(mCurChannel,
                new Gson().fromJson(new Gson().toJson(dataBean), PersonBean.DataBean.class));
        // The baseline was already updated above, so isDataChange reports no change from now on,
        // whatever the 20502 reply says.
        getMyParentFragment().setPersonCfg(mI8HDeviceInfo.getOperator(), mCurChannel, dataBean, 20502);
    }

    /**
     * Compares the working entry with its baseline by their Gson JSON strings. It returns false
     * when either is missing, because there is nothing to compare.
     */
    public boolean isDataChange() {
        PersonBean.DataBean dataBean = mPersonMap.get(mCurChannel);
        PersonBean.DataBean dataBean1 = mPersonMap4Default.get(mCurChannel);
        if (dataBean != null && dataBean1 != null) {
            String temp = new Gson().toJson(dataBean);
            String temp1 = new Gson().toJson(dataBean1);
            if (!temp.equals(temp1)) {
                return true;
            }
        }
        return false;
    }

    public void setView() {
        // A missing config locks the form and warns that there is no data to save.
        if (mPersonMap.get(mCurChannel) == null) {
            mCover1Layout.setVisibility(View.VISIBLE);
            mCover1Layout.setOnClickListener(null);

            mCoverLayout.setVisibility(View.VISIBLE);
            mCoverLayout.setOnClickListener(null);

            mEnableSwitch.setClickable(false);
            mEnableSwitch.setEnabled(false);
            mEnableSwitch.setChecked(false);

            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_string_save_no_data));
            return;
        }
        PersonBean.DataBean dataBean = mPersonMap.get(mCurChannel);
        if (dataBean != null) {
            // A loaded config unlocks the switch and removes the outer cover; cover1 then follows
            // the enable flag.
            mEnableSwitch.setClickable(true);
            mEnableSwitch.setEnabled(true);
            if (dataBean.getEnable() == 1) {
                mEnableSwitch.setChecked(true);
                mIsenableTextView.setText(getString(R.string.start_using));
                mCover1Layout.setVisibility(View.GONE);
            } else {
                mEnableSwitch.setChecked(false);
                mIsenableTextView.setText(getString(R.string.forbidden));
                mCover1Layout.setVisibility(View.VISIBLE);
                mCover1Layout.setOnClickListener(null);
            }
            mCoverLayout.setVisibility(View.GONE);

            // The edit box and the label show the device value unchanged, but the bar is clamped:
            // a size of 350 shows as 350 with the bar at 300.
            int minSize = dataBean.getMinSize();
            mMinSizeEditText.setText("" + minSize);
            mProgressText.setText("" + minSize);
            if (minSize > 300) {
                mSeekBar.setProgress(300);
            } else {
                mSeekBar.setProgress(minSize);
            }
        }
    }

    public void editChange(String name, int channel) {
        // Turns a picker label into a channel number: "CH05" gives "5" and "CH12" gives "12".
        String temp = "";
        if (name.startsWith("CH0")) {
            temp = name.replace("CH0", "");
        } else if (name.startsWith("CH")) {
            temp = name.replace("CH", "");
        }
        Log.e("wy", "temp=====" + temp);
        // Locks the form until the new channel's config arrives, when setView unlocks it.
        mCover1Layout.setVisibility(View.VISIBLE);
        mCover1Layout.setOnClickListener(null);

        mCoverLayout.setVisibility(View.VISIBLE);
        mCoverLayout.setOnClickListener(null);

        mEnableSwitch.setClickable(false);
        mEnableSwitch.setEnabled(false);
        // Copies the current form into the working entry so isDataChange can see unsent edits. If
        // the form is invalid it fails silently and those edits are not copied.
        saveView(false);
        if (mPersonMap.get(mCurChannel) != null) {
            if (isDataChange()) {
                // Either button switches channel. "Sure" first sends the old channel's config;
                // "cancel" switches without sending.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setIcon(R.mipmap.attention);
                builder.setTitle(AApplication.getInstance().getString(R.string.reminder));
                builder.setMessage(AApplication.getInstance().getString(R.string.smart_string_save_this));
                // An effectively final copy of the number, so the click listeners below can
                // capture it.
                String finalTemp = temp;
                builder.setPositiveButton(AApplication.getInstance().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // save runs while mCurChannel still names the old channel, so the old
                        // channel's config is sent, not the new one's.
                        save();
                        mCHTextView.setText(name);
                        mEnableSwitch.setChecked(false);
                        // The new channel number takes effect before its ability request starts
                        // the load chain again.
                        mCurChannel = Integer.parseInt(finalTemp);
                        mAlarmAllLayout.setVisibility(View.GONE);
                        mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                        mSimiLayout1.setVisibility(View.GONE);
                        mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                        getMyParentFragment().getSmartAbility(mI8HDeviceInfo.getOperator(), mCurChannel,
                                20494);
                    }
                });
                builder.setNegativeButton(AApplication.getInstance().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        mCHTextView.setText(name);
                        mEnableSwitch.setChecked(false);
                        mCurChannel = Integer.parseInt(finalTemp);
                        mAlarmAllLayout.setVisibility(View.GONE);
                        mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                        mSimiLayout1.setVisibility(View.GONE);
                        mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                        getMyParentFragment().getSmartAbility(mI8HDeviceInfo.getOperator(), mCurChannel,
                                20494);
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            } else {
                // Nothing changed, so the switch happens at once with no prompt.
                mCHTextView.setText(name);
                mEnableSwitch.setChecked(false);
                mCurChannel = Integer.parseInt(temp);
                mAlarmAllLayout.setVisibility(View.GONE);
                mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                mSimiLayout1.setVisibility(View.GONE);
                mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                getMyParentFragment().getSmartAbility(mI8HDeviceInfo.getOperator(), mCurChannel,
                        20494);
            }
        } else {
            // No config was loaded for the old channel, so there is nothing to save before
            // switching.
            mCHTextView.setText(name);
            mEnableSwitch.setChecked(false);
            mCurChannel = Integer.parseInt(temp);
            mAlarmAllLayout.setVisibility(View.GONE);
            mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
            mSimiLayout1.setVisibility(View.GONE);
            mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
            getMyParentFragment().getSmartAbility(mI8HDeviceInfo.getOperator(), mCurChannel,
                    20494);
        }
    }

    public I8HDeviceInfo getI8HDeviceInfo() {
        return mI8HDeviceInfo;
    }

    public void setI8HDeviceInfo(I8HDeviceInfo I8HDeviceInfo) {
        mI8HDeviceInfo = I8HDeviceInfo;
    }

    //------一级页面编辑变化------//
    public void editChange2(AlarmVoiceBean datas) {
        // Audio number 8 (recording) needs the audio-record permission. If checkAppPermission
        // returns false, the choice is dropped and the label stays as it was.
        if (datas.getAudioNo() == 8) {// 录音
            if (!((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.RECORD_AUDIO)) {
                return;
            }
        }
        mAlarmSoundTextView.setText(datas.getTitle());
        mCurAudioNo = datas.getAudioNo();
        if (datas.getAudioNo() == 8) {// 录音
            // After a recording choice, the parent fragment opens its voice record screen.
            getMyParentFragment().creatVoiceRecordFragment();
        }
    }

    /**
     * Grid adapter over the shared alarm-output list. Each row shows one output and its checkbox,
     * and the flags it changes are the ones setLink turns into the alarmOut mask.
     */
    public class MyAdapter extends BaseAdapter {
        Context mContext = null;
        LayoutInflater mLayoutInflater = null;

        public MyAdapter(Context context) {
            super();
            mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // The row count follows mLists as it is when asked: four placeholders after init2, two
            // after a linkage reply.
            return mLists.size();
        }


        @Override
        public Object getItem(int position) {
            return mLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ChannelCheck channelCheck = mLists.get(position);
            // Each call inflates a new row and binds it from the current ChannelCheck, so every
            // row shows that entry's current flag.
            View view = mLayoutInflater.inflate(R.layout.item_push_set, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.item_push_set_tv);
            holder.checkBox = (CheckBox) view.findViewById(R.id.item_push_set_cb);
            view.setTag(holder);

            // The row label is a fixed string followed by the one-based output number.
            holder.textView.setText(getString(R.string.ai_config_string7) + channelCheck.getChannel());
            holder.checkBox.setChecked(channelCheck.isFlag());
            // Toggling the checkbox sets the flag on the shared ChannelCheck object, so setLink
            // sees the change without any refresh.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        channelCheck.setFlag(true);
                    } else {
                        channelCheck.setFlag(false);
                    }
                    mLists.set(position, channelCheck);
                }
            });
            return view;
        }

        private class ViewHolder {
            TextView textView;
            CheckBox checkBox;
        }
    }

}
