/*
 * Edits a device's person-detection settings for each channel, together with the alarm actions
 * linked to them, and exchanges both with the parent fragment through numbered messages. init asks
 * the parent for channel 1's detection data. The reply in handleMessage stores a working copy in
 * mMap and a separate baseline in mMap4Default, fills the form through initdata, and then requests
 * the link parameters. That second reply wires the alarm-output, sound, light, RS485 and video
 * controls to mLinkConfigParam. Saving first pulls the form into mMap with saveCHView, sends it
 * with save only if it differs from the baseline, and then sends the link parameters with setLink.
 * The current channel and both maps are static, so the static point and scale getters read
 * whatever the last running instance left there.
 */
package com.ml.yunmonitord.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.ml.yunmonitord.model.ChannelCheck;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.PointParam;
import com.ml.yunmonitord.model.VideoPersonBean;
import com.ml.yunmonitord.model.VoiceConfigBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.GridView4NoScroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment hosted by a DeviceAI4DirectFragment parent, which performs every device request and
 * routes each reply back here as a Message. Clicks on the bound rows are dispatched through the
 * single onClick switch.
 */
public class AIVideoPerson4DirectFragment extends BaseFragment<DeviceAI4DirectFragment> implements View.OnClickListener {
    public static final String TAG = "AIVideoPerson4DirectFragment";
    @BindView(R.id.videohide_nvr_back)
    ImageView mBackView;
    @BindView(R.id.videohide_nvr_save)
    TextView mSaveTextView;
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
    @BindView(R.id.videohide_nvr_ch)
    TextView mCHTextView;
    @BindView(R.id.videohide_nvr_ch_ly)
    LinearLayout mCHLayout;
    @BindView(R.id.videohide_nvr_ch_iv)
    ImageView mCHImageView;

    @BindView(R.id.videohide_nvr_alarm_ly)
    LinearLayout mAlarmLayout;
    @BindView(R.id.videohide_nvr_alarm_iv)
    ImageView mAlarmImageView;

    @BindView(R.id.videohide_nvr_simi_ly)
    LinearLayout mSimiLayout;
    @BindView(R.id.videohide_nvr_simi_iv)
    ImageView mSimiImageView;
    @BindView(R.id.videohide_nvr_simi_bar_ly)
    LinearLayout mSimiLayout1;
    @BindView(R.id.videohide_nvr_zone_ly)
    LinearLayout mZoneTypeLayout;
    @BindView(R.id.videohide_nvr_zone_iv)
    ImageView mZoneTypeImageViewAll;
    @BindView(R.id.videohide_nvr_alarm_all_ly)
    LinearLayout mAlarmAllLayout;

    @BindView(R.id.videohide_nvr_alarm_ly1)
    LinearLayout mAlarmLayout1;
    @BindView(R.id.videohide_nvr_alarm_sw2)
    Switch mAlarmSwitch2;

    @BindView(R.id.videohide_nvr_alarm_ly3)
    LinearLayout mAlarmLayout3;
    @BindView(R.id.videohide_nvr_alarm_sw3)
    Switch mAlarmSwitch3;

    @BindView(R.id.videohide_nvr_alarm_ly4)
    LinearLayout mAlarmLayout4;
    @BindView(R.id.videohide_nvr_alarm_gv)
    GridView4NoScroll mAlarmGridView;

    @BindView(R.id.videohide_nvr_alarm_sw4)
    Switch mAlarmSwitchLight4;

    @BindView(R.id.videohide_nvr_alarm_sound_ly)
    LinearLayout mAlarmSoundLayout;
    @BindView(R.id.videohide_nvr_alarm_sound_tv)
    TextView mAlarmSoundTextView;

    @BindView(R.id.videohide_nvr_alarm_ly5)
    LinearLayout mAlarmLayout5;
    @BindView(R.id.videohide_nvr_alarm_cb1)
    CheckBox m485CheckBox;
    @BindView(R.id.videohide_nvr_alarm_cb2)
    CheckBox mVideoCheckBox;


    /**
     * Channel labels built in init, one per device channel; their text is parsed back into a
     * channel number in editChange.
     */
    List<String> mCHLists = new ArrayList<>();
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    /**
     * Taken from the parent in init; its operator and channel count are read later for link
     * requests and for sizing the channel list.
     */
    I8HDeviceInfo mI8HDeviceInfo;
    /**
     * Channel count reported by the device. A value of 1 hides the channel selector and is the
     * only case that triggers the voice-config request.
     */
    int mChanNum = 0;
    /**
     * Null until a valid link-parameter reply arrives. The time row, setLink and the light and
     * video listeners all read or modify this shared object.
     */
    PersonLinkBean.DataBean mLinkConfigParam = null;

    /**
     * Reuses a single dialog instance and returns without doing anything if that dialog is already
     * showing, which stops a double tap from opening two pickers. The selection made in the dialog
     * comes back through editChange with the same tag.
     */
    private void chooseChannelFragment(int tag, String title, List<String> data) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            return;
        }
        mChannelEncodeSetDialogFragment.initData(tag, title, data);
        mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_videoperson_layout;
    }

    /**
     * Each reply case first calls this method again with 65593 and its own message code as arg1.
     * That closes the loading dialog opened under that code, and it happens before the reply is
     * checked. In every reply, arg1 == 0 means the request went through and arg2 carries the
     * device's result.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Person-detection data reply. When it is valid, it becomes the working and baseline
            // data for the current channel, and the link-parameter request is chained from here.
            case 1048851:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    //成功
                    I8HReplayRequsetBean<VideoPersonBean> bean = (I8HReplayRequsetBean<VideoPersonBean>) msg.obj;
                    VideoPersonBean personBean = bean.getResultData();
                    if (personBean != null && personBean.getData() != null) {
                        // The Gson round trip builds an object separate from the working copy, so
                        // later edits to mMap leave the baseline untouched and isDataChange can
                        // detect them.
                        String json = new Gson().toJson(personBean.getData());
                        VideoPersonBean.DataDTO data4Default = new Gson().fromJson(json, VideoPersonBean.DataDTO.class);
                        // mMap and mMap4Default are always updated together, so each channel
                        // either has both entries or has neither.
                        if (mMap.get(mCurChannel) != null) {
                            mMap.replace(mCurChannel, personBean.getData());
                            mMap4Default.replace(mCurChannel, data4Default);
                        } else {
                            mMap.put(mCurChannel, personBean.getData());
                            mMap4Default.put(mCurChannel, data4Default);
                        }
                        initdata();
                        // Link parameters are requested only after detection data arrives, and
                        // only for the current channel. The value 20497 passed here is the same
                        // code the case further down handles.
                        getMyParentFragment().getDetectLinkPara(mI8HDeviceInfo.getOperator(), mCurChannel, 14, 20497);
                    } else {
                        // The reply carried no data, so the switch and both cover layers lock the
                        // form, and removing their click listeners leaves the covers as plain
                        // blockers.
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
                    Log.e("wy", "personBean==" + new Gson().toJson(personBean));
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            // Result of sending the detection settings. arg2 == 0 is reported as success and any
            // other value as failure.
            case 1048852:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    if (msg.arg2 == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.smart_string_person) + AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.smart_string_person) + AApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            // Opens the loading dialog, keyed by arg1 so that the matching 65593 message can close
            // it later.
            case 65592:
                //显示加载对话框
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                //取消加载对话框
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            // Link-parameter reply. It fills the alarm controls from mLinkConfigParam and attaches
            // the listeners that write user changes back into it.
            case 20497: {
                Log.e("wy", "I8H_AI_GET_LINK_PARA==" + new Gson().toJson(msg.obj));
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean<PersonLinkBean> bean = (I8HReplayRequsetBean<PersonLinkBean>) msg.obj;
                    PersonLinkBean personLinkBean = bean.getResultData();
                    // An empty success branch, so only the else branch acts here. It stops
                    // processing when the reply has no data, and that leaves mLinkConfigParam at
                    // its previous value.
                    if (personLinkBean != null && personLinkBean.getData() != null) {

                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                        return false;
                    }
                    mLinkConfigParam = personLinkBean.getData();
                    mAlarmSwitch3.setChecked(mLinkConfigParam.getEnableAudio() == 1 ? true : false);
                    int alarmout = mLinkConfigParam.getAlarmOut();
                    // Any positive alarm-output mask turns the output switch on. For example,
                    // alarmout 1 checks it and alarmout 0 leaves it off.
                    if (alarmout > 0) {
                        mAlarmSwitch2.setChecked(true);
                    } else {
                        mAlarmSwitch2.setChecked(false);
                    }
                    int j = 0;
                    // The list is rebuilt with exactly one entry, taken from bit 0. For example,
                    // alarmout 1 gives channel 1 checked and alarmout 2 gives channel 1 unchecked.
                    // A negative mask keeps the four placeholder entries created in init2.
                    if (alarmout >= 0) {
                        mLists.clear();
                        for (int i = 0; i < 1; i++) {
                            ChannelCheck channelCheck = new ChannelCheck();
                            boolean checked = ((alarmout >> i) & 0x1) == 0x1;
                            channelCheck.setChannel(j + 1);
                            channelCheck.setFlag(checked);
                            mLists.add(channelCheck);
                            j++;
                        }
                    }
                    if (mAlarmSwitch2.isChecked()) {
                        mAlarmLayout4.setVisibility(View.VISIBLE);
                    } else {
                        mAlarmLayout4.setVisibility(View.GONE);
                    }
                    // A new adapter is created for each reply so the grid shows the entries that
                    // were just rebuilt.
                    mMyAdapter = new MyAdapter(AApplication.getInstance());
                    mAlarmGridView.setAdapter(mMyAdapter);

                    mAlarmSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        }
                    });

                    // Turning the output switch on or off checks or unchecks every listed output
                    // at once. setLink later folds those flags into the mask.
                    mAlarmSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                mAlarmLayout4.setVisibility(View.VISIBLE);
                                for (int j = 0; j < mLists.size(); j++) {
                                    mLists.get(j).setFlag(true);
                                }
                            } else {
                                mAlarmLayout4.setVisibility(View.GONE);
                                for (int j = 0; j < mLists.size(); j++) {
                                    mLists.get(j).setFlag(false);
                                }
                            }
                        }
                    });

                    int handleType = mLinkConfigParam.getHandleType();

                    // Bit 9 of handleType, worth 512, drives the light switch. For example,
                    // handleType 544 sets both bit 9 and bit 5, the latter worth 32.
                    int k = (handleType >> 9) & 0x1;
                    // Listeners are cleared before the programmatic setChecked calls. Otherwise a
                    // listener left from an earlier reply would fire and add or subtract 512 or 32
                    // a second time.
                    mAlarmSwitchLight4.setOnCheckedChangeListener(null);
                    mVideoCheckBox.setOnCheckedChangeListener(null);
                    if (k == 1) {
                        mAlarmSwitchLight4.setChecked(true);
                    } else {
                        mAlarmSwitchLight4.setChecked(false);
                    }

                    // The device's selected sound number is kept so the voice reply can show its
                    // title and setLink can send it back.
                    mCurAudioNo = mLinkConfigParam.getAudioNo();

                    // RS485 is optional in the reply, and the checkbox keeps its current state
                    // when the field is null.
                    if (mLinkConfigParam.getRs485() != null) {
                        m485CheckBox.setChecked(mLinkConfigParam.getRs485().intValue() == 1);
                    }

                    int n = (handleType >> 5) & 0x1;
                    if (n == 1) {
                        mVideoCheckBox.setChecked(true);
                    } else {
                        mVideoCheckBox.setChecked(false);
                    }

                    // These listeners keep handleType in step with the controls by adding or
                    // removing that bit's value. For example, checking the light when handleType
                    // is 32 gives 544, and unchecking it gives 32 again.
                    mAlarmSwitchLight4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                mLinkConfigParam.setHandleType(mLinkConfigParam.getHandleType() + 512);
                            } else {
                                mLinkConfigParam.setHandleType(mLinkConfigParam.getHandleType() - 512);
                            }
                        }
                    });

                    mVideoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                mLinkConfigParam.setHandleType(mLinkConfigParam.getHandleType() + 32);
                            } else {
                                mLinkConfigParam.setHandleType(mLinkConfigParam.getHandleType() - 32);
                            }
                        }
                    });

                    // The voice configuration is requested only when the device reports a single
                    // channel.
                    if (mChanNum == 1) {
                        getMyParentFragment().getAIVoiceConfig(1);
                    }

                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
            }
            break;
            // Result of sending the link parameters. arg2 selects between the success toast and
            // the failure toast.
            case 20498: {
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    if (msg.arg2 == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
            }
            break;
            // Voice-list reply. It rebuilds mList from the JSON array in resList, using each
            // entry's Id and Name fields.
            case 20576: {
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean<VoiceConfigBean> bean = (I8HReplayRequsetBean<VoiceConfigBean>) msg.obj;
                    if (bean == null) {
                        return false;
                    }
                    VoiceConfigBean voiceConfigBean = bean.getResultData();
                    // An empty success branch. A missing bean or a non-zero result code shows a
                    // data error and stops processing.
                    if (voiceConfigBean != null && voiceConfigBean.getResultCode() == 0) {

                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                        return false;
                    }
                    String str = voiceConfigBean.getResList();
                    if (!TextUtils.isEmpty(str)) {
                        try {
                            JSONArray array = new JSONArray(str);
                            mList.clear();
                            for (int k = 0; k < array.length(); k++) {
                                JSONObject object = array.getJSONObject(k);
                                int audioNo = object.getInt("Id");
                                AlarmVoiceBean alarmVoiceBean = new AlarmVoiceBean();
                                // Sound number 8 always gets a localized title in place of the
                                // device's name. Any other entry with an empty name is skipped.
                                if (audioNo == 8) {
                                    alarmVoiceBean.setTitle(getString(R.string.voice_string23));
                                    alarmVoiceBean.setAudioNo(8);
                                    mList.add(alarmVoiceBean);
                                } else {
                                    alarmVoiceBean.setTitle(object.getString("Name"));
                                    alarmVoiceBean.setAudioNo(audioNo);
                                    if (TextUtils.isEmpty(alarmVoiceBean.getTitle())) {
                                        continue;
                                    }
                                    mList.add(alarmVoiceBean);
                                }
                            }
                            // mCurAudioNo is used as a 1-based position in mList rather than
                            // matched against an Id. For example, mCurAudioNo 2 shows the title of
                            // the second kept entry.
                            if (mList != null && mList.size() > 0 && mCurAudioNo <= mList.size()) {
                                mAlarmSoundTextView.setText(mList.get(mCurAudioNo - 1).getTitle());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
            }
            break;
        }
        return false;
    }

    /**
     * Shared by every instance and read by the static getters. init resets it to 1, and editChange
     * moves it when another channel is picked.
     */
    static int mCurChannel = 1;
    /**
     * Working copies of each channel's detection data, keyed by channel number and edited through
     * saveCHView.
     */
    static ConcurrentHashMap<Integer, VideoPersonBean.DataDTO> mMap = new ConcurrentHashMap<>();
    /**
     * Baselines received from the device or last sent to it. isDataChange compares against these.
     */
    static ConcurrentHashMap<Integer, VideoPersonBean.DataDTO> mMap4Default = new ConcurrentHashMap<>();

    /**
     * The static maps are cleared first because they outlive any one fragment instance and could
     * otherwise hold another device's data.
     */
    public void init() {
        mMap.clear();
        mMap4Default.clear();
        mI8HDeviceInfo = getMyParentFragment().getI8HDeviceInfo();
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mTimeLayout.setOnClickListener(this);
        mCHLayout.setOnClickListener(this);
        // Toggling enable only shows or hides the inner cover and changes the label. The value
        // reaches mMap when saveCHView runs.
        mEnableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

        mCurChannel = 1;

        mChanNum = mI8HDeviceInfo.getChanNum();
        mCHLists.clear();
        // Channel numbers are zero-padded below 10. For example, index 8 gives "CH09" and index 9
        // gives "CH10".
        for (int i = 0; i < mChanNum; i++) {
            if (i < 9) {
                mCHLists.add("CH0" + (i + 1));
            } else {
                mCHLists.add("CH" + (i + 1));
            }
        }
        if (mCHLists.size() > 0) {
            mCHTextView.setText(mCHLists.get(0));
        }

        // With one channel there is nothing to choose, so the selector row and its arrow are
        // hidden.
        if (mChanNum == 1) {
            mCHLayout.setVisibility(View.GONE);
            mCHImageView.setVisibility(View.GONE);
        } else {
            mCHLayout.setVisibility(View.VISIBLE);
            mCHImageView.setVisibility(View.VISIBLE);
        }

        // Listeners and placeholder outputs are set up before the data request, so a quick reply
        // finds them ready.
        init2();
        getMyParentFragment().getVideoPersonBean(1, 1);
    }

    /**
     * Attaches the alarm and similarity row clicks and seeds mLists with four unchecked outputs,
     * numbered 1 to 4. These stay until a link reply replaces them.
     */
    public void init2() {
        mAlarmLayout.setOnClickListener(this);
        mAlarmAllLayout.setOnClickListener(this);
        mAlarmLayout1.setOnClickListener(this);
        mAlarmLayout3.setOnClickListener(this);
        mAlarmLayout4.setOnClickListener(this);

        mSimiLayout.setOnClickListener(this);
        mSimiLayout1.setOnClickListener(this);

        mZoneTypeLayout.setOnClickListener(this);
        mAlarmSoundLayout.setOnClickListener(this);
        mLists.clear();
        for (int i = 0; i < 4; i++) {
            ChannelCheck channelCheck = new ChannelCheck();
            channelCheck.setChannel(i + 1);
            channelCheck.setFlag(false);
            mLists.add(channelCheck);
        }
    }

    @Override
    public void initCreat() {
        // Registration is undone in onDestroyView under the same TAG.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        init();
    }

    /**
     * Copies the current channel's working data into the form. When the channel has no data, both
     * covers block the form and the switch is disabled.
     */
    public void initdata() {
        if (mMap.get(mCurChannel) == null) {
            mCover1Layout.setVisibility(View.VISIBLE);
            mCover1Layout.setOnClickListener(null);
            mCoverLayout.setVisibility(View.VISIBLE);
            mCoverLayout.setOnClickListener(null);
            mEnableSwitch.setClickable(false);
            mEnableSwitch.setEnabled(false);
            mEnableSwitch.setChecked(false);
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_string_save_no_data));
        } else if (mMap.get(mCurChannel) != null) {
            mEnableSwitch.setClickable(true);
            mEnableSwitch.setEnabled(true);
            VideoPersonBean.DataDTO data = mMap.get(mCurChannel);
            if (data.getEnable() == 1) {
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
            // The slider is capped at 100 but the text shows the raw value. For example, a
            // similarity of 120 shows "120", and saveCHView then rejects it with the
            // videohide_string3 toast.
            if (data.getSimilarity() != null) {
                int progress = data.getSimilarity();
                mProgressText.setText("" + progress);
                if (progress > 100) {
                    mSeekBar.setProgress(100);
                } else {
                    mSeekBar.setProgress(progress);
                }
            }
        }

    }

    /**
     * Compares the working copy and the baseline through their Gson JSON. It returns false when
     * either one is missing, so a channel without data never counts as changed.
     */
    public boolean isDataChange() {
        VideoPersonBean.DataDTO data = mMap.get(mCurChannel);
        VideoPersonBean.DataDTO data4Default = mMap4Default.get(mCurChannel);
        Log.e("wy", "11==" + new Gson().toJson(data) + "========" + new Gson().toJson(data4Default));
        if ((data != null) && (data4Default != null) && (!new Gson().toJson(data).equals(new Gson().toJson(data4Default)))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.videohide_nvr_back:
                // flagLeftClick can consume the back tap, and in that case the activity is not
                // asked to go back.
                if (flagLeftClick()) {
                    return;
                }
                mActivity.onBackPressed();
                break;
            case R.id.videohide_nvr_save:
                // The form has to be written into mMap before save compares it with the baseline.
                // A missing channel or a similarity above 100 stops the save before anything is
                // sent.
                if (!saveCHView(true)) {
                    return;
                }
                // Detection settings are sent first and then the link parameters, each as its own
                // request with its own result toast.
                save();
                setLink();
                break;
            case R.id.videohide_nvr_time:
                if (mLinkConfigParam == null) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    return;
                }
                // The time screen receives the shared mLinkConfigParam object, so its edits go out
                // with the next setLink.
                getMyParentFragment().creatAIVideoPersonTimeFragment(mLinkConfigParam);
                break;
            case R.id.videohide_nvr_ch_ly:
                chooseChannelFragment(v.getId(), getString(R.string.channel_name), mCHLists);
                break;
            case R.id.videohide_nvr_zone_ly:
                if (mMap.get(mCurChannel) == null) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    return;
                }
                // The form is stored without a toast so the zone screen, which can use the static
                // getters, sees the current values.
                saveCHView(false);
                getMyParentFragment().creatVideoPersonZonesettingFragment();
                break;
            // The alarm and similarity sections act as an accordion. Opening one collapses the
            // other and flips both arrows.
            case R.id.videohide_nvr_alarm_ly:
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
            case R.id.videohide_nvr_alarm_sound_ly:
                chooseVoiceFragment(mList);
                break;
            case R.id.videohide_nvr_simi_ly:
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    /**
     * Handles a pick from the channel dialog. The form is locked and stored first. If the current
     * channel has unsaved changes, the user can save them before the switch or discard them, and
     * either choice moves to the new channel.
     */
    public void editChange(String title, int tag, int index) {
        String temp = "";
        switch (tag) {
            case R.id.videohide_nvr_ch_ly: {
                // Strips the prefix to get the channel number. For example, "CH05" gives "5" and
                // "CH12" gives "12". parseInt then turns that text into mCurChannel.
                if (title.startsWith("CH0")) {
                    temp = title.replace("CH0", "");
                } else if (title.startsWith("CH")) {
                    temp = title.replace("CH", "");
                }
                Log.e("wy", "temp=====" + temp);
                mCover1Layout.setVisibility(View.VISIBLE);
                mCover1Layout.setOnClickListener(null);
                mCoverLayout.setVisibility(View.VISIBLE);
                mCoverLayout.setOnClickListener(null);
                mEnableSwitch.setClickable(false);
                mEnableSwitch.setEnabled(false);
                saveCHView(false);
                if ((mMap.get(mCurChannel) != null) && (isDataChange())) {
                    // Copied into a final local so the dialog callbacks can read it after this
                    // method has returned.
                    final String data = temp;
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setIcon(R.mipmap.attention);
                    builder.setTitle(AApplication.getInstance().getString(R.string.reminder));
                    builder.setMessage(AApplication.getInstance().getString(R.string.smart_string_save_this));
                    builder.setPositiveButton(AApplication.getInstance().getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // save runs while mCurChannel still points at the old channel, so the
                            // old channel's changes are the ones sent.
                            save();
                            mCHTextView.setText(title);
                            mEnableSwitch.setChecked(false);
                            mCurChannel = Integer.parseInt(data);

                            mAlarmAllLayout.setVisibility(View.GONE);
                            mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);

                            mSimiLayout1.setVisibility(View.GONE);
                            mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);


                        }
                    });
                    builder.setNegativeButton(AApplication.getInstance().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCHTextView.setText(title);
                            mEnableSwitch.setChecked(false);
                            mCurChannel = Integer.parseInt(data);

                            mAlarmAllLayout.setVisibility(View.GONE);
                            mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);

                            mSimiLayout1.setVisibility(View.GONE);
                            mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);

                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    mCHTextView.setText(title);
                    mEnableSwitch.setChecked(false);
                    mCurChannel = Integer.parseInt(temp);

                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);

                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                }
            }
            break;
        }
    }

    /**
     * Sends the current channel's detection data only if it differs from the baseline. The
     * baseline is replaced first with a fresh copy, so a second tap without edits sends nothing.
     */
    public void save() {
        if (mMap.get(mCurChannel) == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_nvr_ch_not_support) + getString(R.string.alarm_ivs_ebike));
            return;
        }
        if (!isDataChange()) {
            return;
        }
        VideoPersonBean.DataDTO data = mMap.get(mCurChannel);
        String json = new Gson().toJson(data);
        VideoPersonBean.DataDTO data4Default = new Gson().fromJson(json, VideoPersonBean.DataDTO.class);
        mMap4Default.replace(mCurChannel, data4Default);

        getMyParentFragment().setVideoPersonBean(data, 1, 1);
    }

    /**
     * Writes the enable switch and the similarity text into the current channel's working copy. It
     * returns false when there is no data or the value is over 100. isSave only decides whether
     * the missing-data toast is shown.
     */
    public boolean saveCHView(boolean isSave) {

        if (mMap.get(mCurChannel) == null) {
            mCover1Layout.setVisibility(View.VISIBLE);
            mCover1Layout.setOnClickListener(null);
            mCoverLayout.setVisibility(View.VISIBLE);
            mCoverLayout.setOnClickListener(null);
            mEnableSwitch.setClickable(false);
            mEnableSwitch.setEnabled(false);
            mEnableSwitch.setChecked(false);

            if (isSave) {
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_nvr_ch_not_support) + getString(R.string.alarm_ivs_ebike));
            }
            return false;
        }

        int similarity = 0;
        String progressText = mProgressText.getText().toString().trim();
        // Empty or non-numeric text falls back to a similarity of 0 rather than failing.
        if (!TextUtils.isEmpty(progressText) && Utils.isInteger(progressText)) {
            similarity = Integer.valueOf(progressText);
        }
        if (similarity > 100) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.videohide_string3));
            return false;
        }
        VideoPersonBean.DataDTO data = mMap.get(mCurChannel);
        data.setEnable(mEnableSwitch.isChecked() ? 1 : 0);
        data.setSimilarity(similarity);
        mMap.replace(mCurChannel, data);
        return true;
    }

    /**
     * Lists the alarm outputs in mLists as labelled checkboxes. Every change writes straight into
     * the shared ChannelCheck objects that setLink reads.
     */
    public class MyAdapter extends BaseAdapter {
        Context mContext = null;
        LayoutInflater mLayoutInflater = null;

        public MyAdapter(Context context) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            final ChannelCheck channel = mLists.get(position);
            // A new row is inflated on every call and convertView is not reused, so each row's
            // listener belongs to its own checkbox and position.
            convertView = mLayoutInflater.inflate(R.layout.item_push_set, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.channelText = (TextView) convertView.findViewById(R.id.item_push_set_tv);
            holder.channelCheckBox = (CheckBox) convertView.findViewById(R.id.item_push_set_cb);
            convertView.setTag(holder);
            holder.channelText.setText(getString(R.string.ai_config_string7) + channel.getChannel());
            holder.channelCheckBox.setChecked(channel.isFlag());
            holder.channelCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    channel.setFlag(isChecked ? true : false);
                    mLists.set(position, channel);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView channelText;
            CheckBox channelCheckBox;
        }
    }

    /**
     * Alarm-output entries shared by the adapter, the output switch listener and setLink.
     */
    List<ChannelCheck> mLists = new ArrayList<>();
    MyAdapter mMyAdapter;
    /**
     * Selected sound number, starting at 1. It is replaced by the link reply or by a pick in
     * editChange2.
     */
    int mCurAudioNo = 1;

    /**
     * Gathers the alarm controls into mLinkConfigParam and sends it for the current channel. It
     * does nothing useful before a link reply has set that object.
     */
    public void setLink() {
        if (mLinkConfigParam == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return;
        }
        // Bit mask of the selected alarm outputs (channel n -> bit n-1)
        int alarmout = 0;
        for (int j = 0; j < mLists.size(); j++) {
            int i = mLists.get(j).getChannel();
            if (mLists.get(j).isFlag()) {
                // For example, if outputs 1 and 3 are flagged, the mask is 1 + 4 = 5.
                alarmout += 1 << (i - 1);
            }
        }
        if (mAlarmSwitch2.isChecked()) {
            // A negative alarm-output value from the device is left unchanged whichever way the
            // switch is set.
            if (mLinkConfigParam.getAlarmOut() >= 0) {
                mLinkConfigParam.setAlarmOut(alarmout);
            }
        } else {
            if (mLinkConfigParam.getAlarmOut() >= 0) {
                mLinkConfigParam.setAlarmOut(0);
            }

        }

        mLinkConfigParam.setAudioNo(mCurAudioNo);
        mLinkConfigParam.setRs485(m485CheckBox.isChecked() ? 1 : 0);
        mLinkConfigParam.setEnableAudio(mAlarmSwitch3.isChecked() ? 1 : 0);
        // The link type 14 matches the one used in the request in handleMessage.
        mLinkConfigParam.setDetectLinkType(14);
        mLinkConfigParam.setAlarmTimeType(1);

        Log.e("wy", "data=======" + new Gson().toJson(mLinkConfigParam));
        getMyParentFragment().setDetectLinkPara(mI8HDeviceInfo.getOperator(), mCurChannel, mLinkConfigParam, 20498);
    }

    List<AlarmVoiceBean> mList = new ArrayList<>();
    VoiceDialogFragment mVoiceDialogFragment = null;

    /**
     * A new dialog is created on every call, and the sound list passed in is the one built from
     * the voice reply.
     */
    private void chooseVoiceFragment(List<AlarmVoiceBean> data) {
        mVoiceDialogFragment = null;
        mVoiceDialogFragment = new VoiceDialogFragment<AlarmVoiceBean>();
        if (FragmentCheckUtil.dialogFragmentIsShow(mVoiceDialogFragment)) {
            return;
        }
        mVoiceDialogFragment.initData(data);
        mVoiceDialogFragment.show(getChildManager(), "VoiceDialogFragment");
    }

    /**
     * Sound number 8 needs microphone permission. If checkAppPermission returns false, the pick is
     * dropped and the label and mCurAudioNo keep their old values.
     */
    public void editChange2(AlarmVoiceBean bean) {
        if (bean.getAudioNo() == 8) {
            if (!((HomeAcitivty) mActivity).checkAppPermission(true, "android.permission.RECORD_AUDIO")) {
                return;
            }
        }
        mAlarmSoundTextView.setText(bean.getTitle());
        mCurAudioNo = bean.getAudioNo();
        // Picking sound 8 also opens the recording screen once the selection has been stored.
        if (bean.getAudioNo() == 8) {
            getMyParentFragment().creatVoiceRecordFragment();
        }
    }

    /**
     * Converts each humanoid region of the current channel into a closed list of normalized
     * points, keyed by region number starting at 1. It returns an empty map when there is no data.
     */
    public static Map<Integer, List<PointParam>> getPointMap() {
        Map<Integer, List<PointParam>> map = new HashMap<>();
        if (mMap.get(mCurChannel) == null) {
            return map;
        }
        if (mMap.get(mCurChannel).getHumanoidParam() == null) {
            return map;
        }
        List<VideoPersonBean.DataDTO.HumanoidParamDTO> list = mMap.get(mCurChannel).getHumanoidParam();
        if (list == null || list.size() == 0) {
            return map;
        }
        for (int i = 0; i < list.size(); i++) {
            List<List<Integer>> listA = list.get(i).getCounterPoint();
            // Regions need at least two entries because entry 0 is never used as a point. For
            // example, entry (352, 288) becomes (0.5, 0.5), and entry 1 is added again at the end.
            if (listA != null && listA.size() > 1) {
                List<PointParam> mList = new ArrayList<>();
                // Points are normalized against a 704x576 frame; the first point is repeated to close the polygon
                for (int j = 1; j < listA.size(); j++) {
                    mList.add(new PointParam(listA.get(j).get(0) / 704f, listA.get(j).get(1) / 576f));
                }
                mList.add(new PointParam(listA.get(1).get(0) / 704f, listA.get(1).get(1) / 576f));
                map.put(i + 1, mList);
            }
        }
        return map;
    }


    /**
     * Maps each region number, starting at 1, to its scale. Regions with a null scale are left
     * out, so the keys can have gaps.
     */
    public static Map<Integer, Integer> getScaleMap() {
        Map<Integer, Integer> map = new HashMap<>();
        if (mMap.get(mCurChannel) == null) {
            return map;
        }
        if (mMap.get(mCurChannel).getHumanoidParam() == null) {
            return map;
        }
        List<VideoPersonBean.DataDTO.HumanoidParamDTO> list = mMap.get(mCurChannel).getHumanoidParam();
        if (list == null || list.size() == 0) {
            return map;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getScale() != null) {
                map.put(i + 1, list.get(i).getScale());
            }
        }
        return map;
    }
}
