/*
 * Edits one device's electric-bike detection settings one channel at a time, and sends them back
 * through request methods on the parent fragment. Loading is a chain of replies in handleMessage:
 * the channel's smart abilities, then the detection config if "EBike" is listed, then the
 * alarm-link config, then the voice list on single-channel devices. Each detection config is
 * stored in mEbikeMap, and a Gson deep copy goes into mEbikeMap4Default as the unchanged baseline.
 * Saving first writes the UI back into mEbikeMap (saveCHView, saveView), then sends the detection
 * config and the link config as two separate requests. Cover views and a disabled enable switch
 * block editing while a channel has no loaded data or is being switched.
 */
package com.ml.yunmonitord.ui.fragment;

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
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.PointParam;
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
 * Every request goes through getMyParentFragment(), which this class types as
 * DeviceAI4DirectFragment. Replies are dispatched by the numeric what codes in handleMessage,
 * after the fragment registers itself on LiveDataBusController under TAG.
 */
public class AIEbikeSet4DirectFragment extends BaseFragment<DeviceAI4DirectFragment> implements View.OnClickListener {
    /**
     * Key used both to register and to unregister this fragment on LiveDataBusController, so both
     * calls must use the same value.
     */
    public static final String TAG = "AIEbikeSet4DirectFragment";

    @BindView(R.id.ebike_nvr_back)
    ImageView mBackView;
    @BindView(R.id.ebike_nvr_save)
    TextView mSaveTextView;
    @BindView(R.id.ebike_nvr_sw1)
    Switch mEnableSwitch;
    @BindView(R.id.ebike_nvr_enabletv1)
    TextView mIsenableTextView;
    @BindView(R.id.ebike_nvr_time)
    LinearLayout mTimeLayout;
    @BindView(R.id.ebike_nvr_zone)
    LinearLayout mZoneLayout;
    @BindView(R.id.ebike_nvr_link)
    LinearLayout mLinkLayout;
    @BindView(R.id.ebike_nvr_detect)
    LinearLayout mDetectLayout;
    @BindView(R.id.ebike_nvr_targettype)
    LinearLayout mTargetLayout;
    @BindView(R.id.ebike_nvr_et1)
    EditText mTargetthanEditText;
    @BindView(R.id.ebike_nvr_progress)
    TextView mProgressText;
    @BindView(R.id.ebike_nvr_sb)
    SeekBar mSeekBar;

    @BindView(R.id.ebike_nvr_ch)
    TextView mCHTextView;
    @BindView(R.id.ebike_nvr_detect_tv)
    TextView mDetectTextView;
    @BindView(R.id.ebike_nvr_ch_ly)
    LinearLayout mCHLayout;
    @BindView(R.id.ebike_nvr_ch_iv)
    ImageView mCHImageView;

    @BindView(R.id.ebike_nvr_alarm_tv)
    TextView mAlarmTextView;
    @BindView(R.id.ebike_nvr_alarm_ly)
    LinearLayout mAlarmLayout;
    @BindView(R.id.ebike_nvr_alarm_all_ly)
    LinearLayout mAlarmAllLayout;
    @BindView(R.id.ebike_nvr_alarm_iv)
    ImageView mAlarmImageView;
    @BindView(R.id.ebike_nvr_alarm_gv)
    GridView4NoScroll mAlarmGridView;
    @BindView(R.id.ebike_nvr_alarm_ly1)
    LinearLayout mAlarmLayout1;
    @BindView(R.id.ebike_nvr_alarm_sw1)
    Switch mAlarmSwitch1;
    @BindView(R.id.ebike_nvr_alarm_ly2)
    LinearLayout mAlarmLayout2;
    @BindView(R.id.ebike_nvr_alarm_sw2)
    Switch mAlarmSwitch2;
    @BindView(R.id.ebike_nvr_alarm_ly3)
    LinearLayout mAlarmLayout3;
    @BindView(R.id.ebike_nvr_alarm_sw3)
    Switch mAlarmSwitch3;
    @BindView(R.id.ebike_nvr_alarm_ly3_iv)
    ImageView mAlarmLayout3ImageView;

    @BindView(R.id.ebike_nvr_alarm_ly4)
    LinearLayout mAlarmLayout4;
    @BindView(R.id.ebike_nvr_alarm_sw4)
    Switch mAlarmSwitchLight4;

    @BindView(R.id.ebike_nvr_alarm_ly5)
    LinearLayout mAlarmLayout5;
    @BindView(R.id.ebike_nvr_alarm_ly6)
    LinearLayout mAlarmLayout6;
    @BindView(R.id.ebike_nvr_alarm_ly6_iv)
    ImageView mAlarmLayout6ImageView;
    @BindView(R.id.ebike_nvr_alarm_sound_ly)
    LinearLayout mAlarmSoundLayout;
    @BindView(R.id.ebike_nvr_alarm_sound_tv)
    TextView mAlarmSoundTextView;
    @BindView(R.id.ebike_nvr_alarm_sb)
    SeekBar mAlarmSeekBar;

    @BindView(R.id.ebike_nvr_simi_ly)
    LinearLayout mSimiLayout;
    @BindView(R.id.ebike_nvr_simi_iv)
    ImageView mSimiImageView;
    @BindView(R.id.ebike_nvr_simi_bar_ly)
    LinearLayout mSimiLayout1;

    @BindView(R.id.ebike_nvr_zone_ly)
    LinearLayout mZoneTypeLayout;
    @BindView(R.id.ebike_nvr_zone_tv)
    TextView mZoneTypeTextView;
    @BindView(R.id.ebike_nvr_zone_down_ly)
    LinearLayout mZoneTypeDownLayout;

    @BindView(R.id.ebike_nvr_targettype_iv)
    ImageView mZoneTypeImageView;
    @BindView(R.id.ebike_nvr_zone_iv)
    ImageView mZoneTypeImageViewAll;
    @BindView(R.id.ebike_nvr_targettype_ly)
    LinearLayout mZoneTypeLayoutAll;

    @BindView(R.id.ebike_nvr_targettype_ly1)
    LinearLayout mZoneTypeLayout1;
    @BindView(R.id.ebike_nvr_targettype_cb1)
    CheckBox mZoneTypeCheckBox1;
    @BindView(R.id.ebike_nvr_targettype_ly2)
    LinearLayout mZoneTypeLayout2;
    @BindView(R.id.ebike_nvr_targettype_cb2)
    CheckBox mZoneTypeCheckBox2;
    @BindView(R.id.ebike_nvr_targettype_ly3)
    LinearLayout mZoneTypeLayout3;

    @BindView(R.id.ebike_nvr_cover1)
    View mCover1Layout;
    @BindView(R.id.ebike_nvr_cover)
    View mCoverLayout;
    @BindView(R.id.ebike_nvr_cb1)
    CheckBox mCheckBox1;
    @BindView(R.id.ebike_nvr_cb2)
    CheckBox mCheckBox2;
    /**
     * Channel labels offered by the channel picker. Numbers below 10 are zero-padded ("CH01" to
     * "CH09", then "CH10"), and editChange strips the "CH0" or "CH" prefix to get the channel
     * number back.
     */
    List<String> mCHLists = new ArrayList<>();
    /**
     * Channel count taken from mI8HDeviceInfo in init. A value of 1 hides the channel picker and
     * is the only case where the audio, light and voice link options are shown and saved.
     */
    int mChanNum = 0;

    /**
     * Rebuilt on each link-config reply so the grid shows the freshly decoded mLists entries.
     */
    MyAdapter mMyAdapter;
    Gson gson = new Gson();

    /**
     * Region count from the channel's SupportRegionNum. If the reply has no such value, the
     * previous count is kept and the region list is rebuilt from it.
     */
    int mMaxRegionNum = 0;

    /**
     * Region labels "<ai_config_string6>1" to "<ai_config_string6>N", rebuilt by initdata; the
     * region picker shows them and the selected label's digits give the 1-based region number.
     */
    List<String> mRegionNumList = new ArrayList<>();

    /**
     * Link config from the 20497 reply. setLink edits this object in place and sends it; while it
     * is still null, setLink only shows a data error.
     */
    PersonLinkBean.DataBean mLinkConfigParam = null;
    //当前用户Id
    long mUserId = 0;

    /**
     * Alarm voices parsed from the 20576 reply, in reply order, minus entries with an empty name;
     * the voice picker shows them.
     */
    List<AlarmVoiceBean> mList = new ArrayList<>();
    /**
     * 1-based voice number. It picks the label as mList.get(mCurAudioNo - 1) and is sent as
     * AudioNo by setLink on single-channel devices.
     */
    int mCurAudioNo = 1;

    /**
     * Alarm-output channel checks shared by MyAdapter and setLink. init2 fills four unchecked
     * placeholders; a link reply with AlarmOut >= 0 replaces them with two entries decoded from
     * bits 0 and 1.
     */
    List<ChannelCheck> mLists = new ArrayList<>();
    VoiceDialogFragment mVoiceDialogFragment = null;
    /**
     * Created once and reused for both the channel picker and the region picker; the view id
     * passed to initData tells editChange which one answered.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    /**
     * Must be set through setI8HDeviceInfo before initCreat runs, because init reads its channel
     * count without a null check.
     */
    I8HDeviceInfo mI8HDeviceInfo;

    /**
     * Working detection config per channel, keyed by the 1-based channel number. It is static so
     * the static getPointMap and getScaleMap can read it without an instance, and init clears it
     * on each creation.
     */
    static ConcurrentHashMap<Integer, EbikeParam.DataBean> mEbikeMap = new ConcurrentHashMap<>();
    /**
     * Baseline for isDataChange. It holds separate Gson copies, so edits to the mEbikeMap entries
     * never change it; it is refreshed on load and in save.
     */
    static ConcurrentHashMap<Integer, EbikeParam.DataBean> mEbikeMap4Default = new ConcurrentHashMap<>();
    /**
     * Channel whose data the UI shows and which every request targets. It is static and 1-based,
     * and init resets it to 1.
     */
    static int mCurChannel = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_ebike_direct_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initCreat() {
        // Registration happens before init because init already sends the first request, and its
        // reply has to find this fragment registered.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        init();
    }

    public void init() {
        // Both maps are static and outlive the fragment, so they are cleared here; otherwise
        // configs left from an earlier visit or device would be treated as loaded.
        mEbikeMap.clear();
        mEbikeMap4Default.clear();
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mTimeLayout.setOnClickListener(this);
        mZoneLayout.setOnClickListener(this);
        mLinkLayout.setOnClickListener(this);
        mDetectLayout.setOnClickListener(this);//检测区域
        mTargetLayout.setOnClickListener(this);
        mCHLayout.setOnClickListener(this);

        mTargetthanEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-numeric text is ignored. Text starting with "00" is reset to "0",
                // and values above 10 are clamped to "10". The setText call fires this watcher
                // again, but the clamped value passes straight through. The saved similarity is
                // read from this field.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }

                if (!Utils.isInteger(s.toString())) {
                    return;
                }

                if (s.toString().startsWith("00")) {
                    mTargetthanEditText.setText("0");
                }

                if (Integer.valueOf(s.toString()) > 10) {
                    mTargetthanEditText.setText("10");
                    return;
                }
            }
        });


        // Turning detection off lays mCover1Layout over the detail settings, and removing its
        // click listener keeps taps on it from doing anything.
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

        // Seek-bar moves are copied into the similarity EditText, which is the field saveCHView
        // reads, so the bar and the typed value end up as the same saved number.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTargetthanEditText.setText(progress + "");
                mProgressText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Each fresh start shows channel 1, matching the first label put into mCHLists below.
        mCurChannel = 1;
        mChanNum = mI8HDeviceInfo.getChanNum();

        mCHLists.clear();
        // Example: with 12 channels, i = 8 gives "CH09" and i = 9 gives "CH10".
        for (int i = 0; i < mChanNum; i++) {
            if (i < 9) {
                mCHLists.add("CH0" + (i + 1));
            } else {
                mCHLists.add("CH" + (i + 1));
            }

        }

        if (mCHLists.size() > 0)
            mCHTextView.setText(mCHLists.get(0));

        // With one channel there is nothing to choose, so the picker row and its arrow are hidden.
        if (mChanNum == 1) {
            mCHLayout.setVisibility(View.GONE);
            mCHImageView.setVisibility(View.GONE);
        } else {
            mCHLayout.setVisibility(View.VISIBLE);
            mCHImageView.setVisibility(View.VISIBLE);
        }

        // init2 must run before the request below so that mLists holds its placeholders before any
        // link reply can replace them.
        init2();

        // Starts the load chain for channel 1. The ability reply is handled in the 20494 case of
        // handleMessage.
        getMyParentFragment().getSmartAbility(mUserId, mCurChannel, 20494);
    }

    public void init2() {
        mAlarmLayout.setOnClickListener(this);
        mAlarmAllLayout.setOnClickListener(this);
        mAlarmLayout1.setOnClickListener(this);
        mAlarmLayout2.setOnClickListener(this);
        mAlarmLayout3.setOnClickListener(this);
        mAlarmLayout4.setOnClickListener(this);
        mSimiLayout.setOnClickListener(this);
        mSimiLayout1.setOnClickListener(this);

        mZoneTypeLayout.setOnClickListener(this);
        mZoneTypeDownLayout.setOnClickListener(this);
        mZoneTypeLayoutAll.setOnClickListener(this);
        mZoneTypeLayout1.setOnClickListener(this);
        mZoneTypeLayout2.setOnClickListener(this);
        mZoneTypeLayout3.setOnClickListener(this);

        mAlarmSoundLayout.setOnClickListener(this);

        // The default region label is region 1, the same region that setView(1) shows after the
        // config arrives.
        mZoneTypeTextView.setText(getString(R.string.ai_config_string6) + "1");

        mLists.clear();
        // Four unchecked placeholder outputs, numbered 1 to 4, so the grid and setLink have
        // entries even if the link reply carries a negative AlarmOut and leaves this list alone.
        for (int i = 0; i < 4; i++) {
            ChannelCheck channelCheck = new ChannelCheck();
            channelCheck.setChannel(i + 1);
            channelCheck.setFlag(false);
            mLists.add(channelCheck);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the addRegister in initCreat, so that after the view is gone no replies reach
        // views that no longer exist.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false and does nothing else; back handling is left to the caller.
        return false;
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Each reply case that has a loading dialog first re-enters this method with 65593 and
        // arg1 set to its own code, which reaches cancleLoadDialog with that code. arg1 == 0 means
        // the request itself went through, and for set requests arg2 == 0 means the device
        // accepted it.
        switch (msg.what) {

            case 20499:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // The AudioBean is read only after arg1 has been checked, because on a failed
                    // request obj is not used at all.
                    AudioBean audioBean = (AudioBean) ((I8HReplayRequsetBean) msg.obj).getResultData();
                    if (audioBean != null && audioBean.getData() != null) {
                        AudioBean.DataBean dataBean = audioBean.getData();
                        int temp = dataBean.getAudioOutVol();
                        mAlarmTextView.setText("(" + temp + ")");
                        mAlarmSeekBar.setProgress(temp);
                        // The listener captures this reply's dataBean. Each finished drag writes
                        // the new volume into that bean and sends it straight away with code
                        // 20500, with no Save step.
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
                                dataBean.setAudioOutVol(seekBar.getProgress());
                                getMyParentFragment().setAudioPara(mUserId, 1, dataBean, 20500);
                            }
                        });
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 20500:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // Outer test is whether the request went through; inner test is the result for the
                // volume set.
                if (msg.arg1 == 0) {
                    if (msg.arg2 == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 20494:

                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    // The ability reply is a list of type names. An empty or null list is treated
                    // the same as one without "EBike".
                    List<String> pageRspBean = (List<String>) i8HReplayRequsetBean.getResultData();
                    if (pageRspBean != null && pageRspBean.size() > 0) {
                        boolean isTrun = false;
                        for (int i = 0; i < pageRspBean.size(); i++) {
                            String type = pageRspBean.get(i);
                            // The match is exact and case-sensitive; only an "EBike" entry lets
                            // the chain go on to fetch the config.
                            if (type.equals("EBike")) {
                                isTrun = true;
                                break;
                            }
                        }
                        if (isTrun) {
                            getMyParentFragment().getEbikeCfg(mUserId, mCurChannel, 20495);
                        } else {
                            // Unsupported channel: the switch is unchecked and disabled, and both
                            // covers block the page. A later initdata with data for a channel
                            // turns the switch back on.
                            mEnableSwitch.setClickable(false);
                            mEnableSwitch.setEnabled(false);
                            mEnableSwitch.setChecked(false);
                            mIsenableTextView.setText(getString(R.string.forbidden));
                            mCover1Layout.setVisibility(View.VISIBLE);
                            mCover1Layout.setOnClickListener(null);
                            mCoverLayout.setVisibility(View.VISIBLE);
                            mCoverLayout.setOnClickListener(null);
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_nvr_ch_not_support) + getString(R.string.alarm_ivs_ebike));
                        }
                    } else {
                        mEnableSwitch.setClickable(false);
                        mEnableSwitch.setEnabled(false);
                        mEnableSwitch.setChecked(false);
                        mIsenableTextView.setText(getString(R.string.forbidden));
                        mCover1Layout.setVisibility(View.VISIBLE);
                        mCover1Layout.setOnClickListener(null);
                        mCoverLayout.setVisibility(View.VISIBLE);
                        mCoverLayout.setOnClickListener(null);
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_nvr_ch_not_support) + getString(R.string.alarm_ivs_ebike));
                    }
                } else {
                    mEnableSwitch.setClickable(false);
                    mEnableSwitch.setEnabled(false);
                    mEnableSwitch.setChecked(false);
                    mIsenableTextView.setText(getString(R.string.forbidden));
                    mCover1Layout.setVisibility(View.VISIBLE);
                    mCover1Layout.setOnClickListener(null);
                    mCoverLayout.setVisibility(View.VISIBLE);
                    mCoverLayout.setOnClickListener(null);
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_nvr_ch_not_support) + getString(R.string.alarm_ivs_ebike));
                }
                break;
            case 20495:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    EbikeParam ebikeParam = (EbikeParam) i8HReplayRequsetBean.getResultData();
                    if (ebikeParam != null && ebikeParam.getData() != null) {
                        // The JSON round trip makes an independent copy for the baseline, so
                        // in-place edits to the working entry (such as the ObjectType changes in
                        // saveView) show up as a difference in isDataChange.
                        String temp = new Gson().toJson(ebikeParam.getData());
                        EbikeParam.DataBean dataBean = new Gson().fromJson(temp, EbikeParam.DataBean.class);
                        // The entry is replaced when the channel already has one, for example on a
                        // second visit after switching channels, and added otherwise.
                        if (mEbikeMap.get(mCurChannel) != null) {
                            mEbikeMap.replace(Integer.valueOf(mCurChannel), ebikeParam.getData());
                            mEbikeMap4Default.replace(Integer.valueOf(mCurChannel), dataBean);
                        } else {
                            mEbikeMap.put(mCurChannel, ebikeParam.getData());
                            mEbikeMap4Default.put(mCurChannel, dataBean);
                        }

                        // initdata fills the switches, similarity and region list from the stored
                        // entry, and setView(1) sets the target-type boxes for region 1. The
                        // link-config request is sent only after that, so its reply arrives with
                        // the main config already shown.
                        initdata();
                        setView(1);
                        getMyParentFragment().getDetectLinkPara(mUserId, mCurChannel, 21, 20497);
                    } else {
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
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 20496:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    if (msg.arg2 == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.electrocar) + AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.electrocar) + AApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;

            case 20497:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    PersonLinkBean fenceDetectionBean = (PersonLinkBean) i8HReplayRequsetBean.getResultData();
                    if (fenceDetectionBean != null && fenceDetectionBean.getData() != null) {

                        // Single-channel devices get the audio, alarm-sound and extra options. On
                        // multi-channel devices the sound row is INVISIBLE, keeping its space,
                        // while the other rows are GONE.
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

                        // Kept so that setLink can change and resend the same object, which keeps
                        // the fields this screen does not touch.
                        mLinkConfigParam = fenceDetectionBean.getData();

                        if (mLinkConfigParam.getEnableAudio() == 1) {
                            mAlarmSwitch3.setChecked(true);
                        } else {
                            mAlarmSwitch3.setChecked(false);
                        }


                        // AlarmOut is a bit mask of alarm outputs. Any positive value turns the
                        // output switch on.
                        int temp2 = mLinkConfigParam.getAlarmOut();
                        if (temp2 > 0) {
                            mAlarmSwitch2.setChecked(true);
                        } else {
                            mAlarmSwitch2.setChecked(false);
                        }

                        // Bit i gives output i + 1. Example: AlarmOut = 2 (binary 10) gives output
                        // 1 unchecked and output 2 checked. A negative AlarmOut leaves mLists as
                        // it was.
                        if (temp2 >= 0) {
                            mLists.clear();
                            for (int i = 0; i < 2; i++) {
                                boolean isTrue = false;
                                if (((temp2 >> i) & 0x01) == 0x01) {
                                    isTrue = true;
                                }
                                ChannelCheck channelCheck = new ChannelCheck();
                                channelCheck.setChannel(i + 1);
                                channelCheck.setFlag(isTrue);
                                mLists.add(channelCheck);
                            }
                        }


                        if (mChanNum == 1) {
                            if (mAlarmSwitch3.isChecked()) {
                                mAlarmLayout2.setVisibility(View.GONE);
                            } else {
                                mAlarmLayout2.setVisibility(View.GONE);
                            }
                        }

                        // On single-channel devices the light option is shown only while alarm
                        // output is on. The listener below keeps it that way when the switch
                        // changes.
                        if (mChanNum == 1) {
                            if (mAlarmSwitch2.isChecked()) {
                                mAlarmLayout4.setVisibility(View.VISIBLE);
                            } else {
                                mAlarmLayout4.setVisibility(View.GONE);
                            }
                        }


                        // The adapter reads mLists directly, so it is created after mLists has
                        // been rebuilt for this reply.
                        mMyAdapter = new MyAdapter(AApplication.getInstance());
                        mAlarmGridView.setAdapter(mMyAdapter);

                        mAlarmSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // On multi-channel devices this switch has no side effects here.
                                if (mChanNum > 1) {
                                    return;
                                }
                                if (isChecked) {
                                    mAlarmLayout2.setVisibility(View.GONE);
                                } else {
                                    mAlarmLayout2.setVisibility(View.GONE);
                                }
                            }
                        });

                        // Turning alarm output on or off checks or unchecks every output in
                        // mLists. setLink then builds the mask from those flags.
                        mAlarmSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

                        // Bit 9 of HandleType drives the light switch. Example: HandleType 0x205
                        // has bit 9 set, so the switch is checked; setLink writes the bit back.
                        int tempLight = mLinkConfigParam.getHandleType();
                        int lightBit = (tempLight >> 9) & 0X01;
                        if (lightBit == 1) {
                            mAlarmSwitchLight4.setChecked(true);
                        } else {
                            mAlarmSwitchLight4.setChecked(false);
                        }


                        // The voice label is not set here. The 20576 reply uses this number to
                        // pick the label once the voice list exists.
                        mCurAudioNo = mLinkConfigParam.getAudioNo();

                        // The voice list only matters for the alarm-sound row, which only
                        // single-channel devices show.
                        if (mChanNum == 1) {
                            getMyParentFragment().getAIVoiceConfig(1);
                        }


                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 20498:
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
                break;
            case 20576:
                // Unlike the other replies, this case does not cancel a loading dialog.
                if (msg.arg1 == 0) {
                    VoiceConfigBean voiceConfigBean = (VoiceConfigBean) ((I8HReplayRequsetBean) msg.obj).getResultData();
                    if (voiceConfigBean != null && voiceConfigBean.getResultCode() == 0) {
                        String temp = voiceConfigBean.getResList();
                        if (!TextUtils.isEmpty(temp)) {
                            try {
                                // resList is a JSON array of objects with "Id" and "Name". A parse
                                // error is caught below and leaves the label unchanged, though
                                // mList may by then hold only part of the entries.
                                JSONArray jsonListData = new JSONArray(temp);
                                mList.clear();
                                for (int j = 0; j < jsonListData.length(); j++) {
                                    JSONObject json = jsonListData.getJSONObject(j);

                                    int id = json.getInt("Id");
                                    AlarmVoiceBean customBean = new AlarmVoiceBean();

                                    // Entry 8 always gets a built-in title and is kept even if its
                                    // name would be empty. editChange2 treats number 8 as the
                                    // recorded-voice option.
                                    if (id != 8) {
                                        String name = json.getString("Name");
                                        customBean.setTitle(name);
                                        customBean.setAudioNo(id);
                                        if (TextUtils.isEmpty(customBean.getTitle())) {
                                            continue;
                                        }
                                        mList.add(customBean);
                                    } else {
                                        customBean.setTitle(getString(R.string.voice_string23));
                                        customBean.setAudioNo(8);
                                        mList.add(customBean);
                                    }
                                }
                                // The label uses mCurAudioNo as a 1-based position in mList, not
                                // as a search by Id. Example: mCurAudioNo = 3 with five entries
                                // shows the third entry's title; with only two entries the label
                                // is left unchanged.
                                if (mList != null && mList.size() > 0) {
                                    if (mCurAudioNo <= mList.size()) {
                                        mAlarmSoundTextView.setText(mList.get(mCurAudioNo - 1).getTitle());
                                    }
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
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Dispatch on the clicked view's id. Several ids lead to the same actions.
        switch (v.getId()) {
            case R.id.ebike_nvr_back:
                // flagLeftClick decides whether the activity's back handling runs.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.ebike_nvr_save:
                // Save runs in a fixed order. saveCHView rebuilds the working config from the UI
                // and stops everything if the channel has no data or the similarity is above 10.
                // Then saveView writes the current region's target type, save() sends the
                // detection config, and setLink sends the link config.
                if (!saveCHView(true)) {
                    return;
                }
                // The region number comes from the digits of the region label, so the target-type
                // box is stored against the region shown on screen.
                saveView(Integer.valueOf(Utils.getNumbers(mDetectTextView.getText().toString())));
                save();
                setLink();
                break;
            case R.id.ebike_nvr_ch_ly:
                chooseChannelFragment(v.getId(), getString(R.string.channel_name), mCHLists);
                break;
            case R.id.ebike_nvr_time:
                getMyParentFragment().creatEbikeTheirTimeFragment();
                break;
            case R.id.ebike_nvr_zone:
                // The zone editor works on this channel's stored config, so it is not opened when
                // nothing has been loaded.
                if (mEbikeMap.get(mCurChannel) == null) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    return;
                }
                getMyParentFragment().creatEbikeZoneSettingFragment();
                break;
            case R.id.ebike_nvr_detect://检测区域
            case R.id.ebike_nvr_zone_down_ly:
                // The current region's checkbox is stored before the picker opens, because picking
                // another region changes the label and setView then overwrites the boxes.
                saveView(Integer.valueOf(Utils.getNumbers(mDetectTextView.getText().toString())));
                chooseChannelFragment(v.getId(), getString(R.string.smart_string_nondetectionzone), mRegionNumList);
                break;
            case R.id.ebike_nvr_alarm_ly:
                // The alarm, similarity and target-type sections act as an accordion. Opening one
                // collapses the other two and sets their arrows pointing down.
                if (mAlarmAllLayout.getVisibility() == View.VISIBLE) {
                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    mAlarmAllLayout.setVisibility(View.VISIBLE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_up_gray);

                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);

                    mZoneTypeLayoutAll.setVisibility(View.GONE);
                    mZoneTypeImageViewAll.setBackgroundResource(R.mipmap.arrow_down_gray);

                }
                break;
            case R.id.ebike_nvr_alarm_sound_ly:
                chooseVoiceFragment(mList);
                break;
            case R.id.ebike_nvr_simi_ly:
                if (mSimiLayout1.getVisibility() == View.VISIBLE) {
                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    mSimiLayout1.setVisibility(View.VISIBLE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_up_gray);

                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);

                    mZoneTypeLayoutAll.setVisibility(View.GONE);
                    mZoneTypeImageViewAll.setBackgroundResource(R.mipmap.arrow_down_gray);
                }
                break;
            case R.id.ebike_nvr_zone_ly:
                if (mZoneTypeLayoutAll.getVisibility() == View.VISIBLE) {
                    mZoneTypeLayoutAll.setVisibility(View.GONE);
                    mZoneTypeImageViewAll.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    mZoneTypeLayoutAll.setVisibility(View.VISIBLE);
                    mZoneTypeImageViewAll.setBackgroundResource(R.mipmap.arrow_up_gray);

                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);

                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                }
                break;
            case R.id.ebike_nvr_targettype_ly1:
                // Toggles the inner list under the first target-type row, separate from the
                // accordion above.
                if (mZoneTypeLayout2.getVisibility() == View.VISIBLE) {
                    mZoneTypeLayout2.setVisibility(View.GONE);
                    mZoneTypeImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    mZoneTypeLayout2.setVisibility(View.VISIBLE);
                    mZoneTypeImageView.setBackgroundResource(R.mipmap.arrow_up_gray);
                }
                break;
            case R.id.ebike_nvr_targettype_ly3:
                if (mEbikeMap.get(mCurChannel) == null) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    return;
                }
                getMyParentFragment().creatEbikeZoneSettingFragment();
                break;
            default:
                break;
        }
    }

    /**
     * Called back by the channel or region picker with the chosen label, the view id that opened
     * the picker, and the chosen position.
     */
    public void editChange(String name, int id, int position) {
        switch (id) {
            case R.id.ebike_nvr_ch_ly:
                String temp = "";
                // Example: "CH03" gives "3" and "CH12" gives "12"; Integer.parseInt later turns
                // this into the new channel.
                if (name.startsWith("CH0")) {
                    temp = name.replace("CH0", "");
                } else if (name.startsWith("CH")) {
                    temp = name.replace("CH", "");
                }
                Log.e("wy", "temp=====" + temp);
                // Editing is blocked until the new channel's data arrives. initdata then enables
                // the switch and hides mCoverLayout again.
                mCover1Layout.setVisibility(View.VISIBLE);
                mCover1Layout.setOnClickListener(null);
                mCoverLayout.setVisibility(View.VISIBLE);
                mCoverLayout.setOnClickListener(null);
                mEnableSwitch.setClickable(false);
                mEnableSwitch.setEnabled(false);

                // The UI is written into the old channel's entry before isDataChange compares it
                // with the baseline. Without this, unsaved edits on screen would not count as
                // changes.
                saveView(Integer.valueOf(Utils.getNumbers(mDetectTextView.getText().toString())));
                saveCHView(false);

                String finalTemp = temp;


                // The save prompt only appears when the old channel has data and its working copy
                // differs from the baseline in JSON form.
                if (mEbikeMap.get(mCurChannel) != null && isDataChange()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setIcon(R.mipmap.attention);
                    builder.setTitle(AApplication.getInstance().getString(R.string.reminder));
                    builder.setMessage(AApplication.getInstance().getString(R.string.smart_string_save_this));
                    builder.setPositiveButton(AApplication.getInstance().getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // save() must run before mCurChannel changes, so that it sends the old
                            // channel's edits to the old channel.
                            save();
                            mCHTextView.setText(name);
                            mEnableSwitch.setChecked(false);
                            // The rest matches the cancel branch and the no-change branch: switch
                            // channel, collapse all three sections, then restart the load chain
                            // for the new channel.
                            mCurChannel = Integer.parseInt(finalTemp);
                            mAlarmAllLayout.setVisibility(View.GONE);
                            mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                            mSimiLayout1.setVisibility(View.GONE);
                            mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                            mZoneTypeLayoutAll.setVisibility(View.GONE);
                            mZoneTypeImageViewAll.setBackgroundResource(R.mipmap.arrow_down_gray);
                            //获取智能能力集
                            getMyParentFragment().getSmartAbility(mUserId, mCurChannel, 20494);
                        }
                    });
                    builder.setNegativeButton(AApplication.getInstance().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCHTextView.setText(name);
                            mEnableSwitch.setChecked(false);
                            mCurChannel = Integer.parseInt(finalTemp);
                            mAlarmAllLayout.setVisibility(View.GONE);
                            mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                            mSimiLayout1.setVisibility(View.GONE);
                            mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                            mZoneTypeLayoutAll.setVisibility(View.GONE);
                            mZoneTypeImageViewAll.setBackgroundResource(R.mipmap.arrow_down_gray);
                            //获取智能能力集
                            getMyParentFragment().getSmartAbility(mUserId, mCurChannel, 20494);
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    mCHTextView.setText(name);
                    mEnableSwitch.setChecked(false);
                    mCurChannel = Integer.parseInt(finalTemp);
                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                    mZoneTypeLayoutAll.setVisibility(View.GONE);
                    mZoneTypeImageViewAll.setBackgroundResource(R.mipmap.arrow_down_gray);
                    //获取智能能力集
                    getMyParentFragment().getSmartAbility(mUserId, mCurChannel, 20494);
                }
                break;

            case R.id.ebike_nvr_detect:
            case R.id.ebike_nvr_zone_down_ly:
                // Choosing a region updates both labels and loads that region's target-type boxes.
                // The previous region was already stored when the picker was opened.
                mDetectTextView.setText(name);
                mZoneTypeTextView.setText(name);
                setView(Integer.parseInt(Utils.getNumbers(name)));
                break;
        }

    }

    /**
     * Called with the voice chosen in the voice dialog.
     */
    public void editChange2(AlarmVoiceBean voicebean) {

        if (voicebean.getAudioNo() == 8) {
            // Voice 8 needs microphone permission. If checkAppPermission returns false, nothing is
            // changed, so the label and mCurAudioNo keep the previous voice.
            if (!((HomeAcitivty) mActivity).checkAppPermission(true, "android.permission.RECORD_AUDIO")) {
                return;
            }
        }

        mAlarmSoundTextView.setText(voicebean.getTitle());

        mCurAudioNo = voicebean.getAudioNo();

        // After voice 8 is selected, the recording screen opens; the choice itself is already
        // stored in mCurAudioNo.
        if (voicebean.getAudioNo() == 8) {
            getMyParentFragment().creatVoiceRecordFragment();
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    /**
     * One dialog instance serves both pickers. If it is already showing, the call does nothing, so
     * two quick taps cannot stack two dialogs.
     */
    private void chooseChannelFragment(int id, String title, List<String> sub) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }

        if (FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            return;
        }

        mChannelEncodeSetDialogFragment.initData(id, title, sub);

        mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
    }

    private void chooseVoiceFragment(List<AlarmVoiceBean> mList) {

        // A new voice dialog is created on every call and filled with the current mList.
        mVoiceDialogFragment = null;
        mVoiceDialogFragment = new VoiceDialogFragment();

        if (FragmentCheckUtil.dialogFragmentIsShow(mVoiceDialogFragment)) {
            return;
        }

        mVoiceDialogFragment.initData(mList);

        mVoiceDialogFragment.show(getChildManager(), "VoiceDialogFragment");
    }


    /**
     * Sends the current channel's working config as built by saveCHView and saveView.
     */
    public void save() {

        // Without a loaded config there is nothing to send, so this shows a data error and stops.
        if (mEbikeMap.get(mCurChannel) == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return;
        }
        EbikeParam.DataBean ebikeParam = mEbikeMap.get(mCurChannel);
        // Makes the values being sent the new baseline for isDataChange. The baseline is a
        // separate copy, so later in-place edits do not reach it.
        mEbikeMap4Default.replace(mCurChannel, gson.fromJson(gson.toJson(ebikeParam), EbikeParam.DataBean.class));

        // The reply comes back under code 20496, which shows the set result.
        getMyParentFragment().setEbikeCfg(mUserId, mCurChannel, ebikeParam, 20496);
    }


    /**
     * Returns false, sending nothing and changing no data, when the channel has no config (the
     * page is also blocked) or the similarity is above 10. isTips decides whether the unsupported
     * toast is shown, so channel switching can call this without a message.
     */
    public boolean saveCHView(boolean isTips) {
        if (mEbikeMap.get(mCurChannel) == null) {
            mCover1Layout.setVisibility(View.VISIBLE);
            mCover1Layout.setOnClickListener(null);
            mCoverLayout.setVisibility(View.VISIBLE);
            mCoverLayout.setOnClickListener(null);
            mEnableSwitch.setClickable(false);
            mEnableSwitch.setEnabled(false);
            mEnableSwitch.setChecked(false);

            if (isTips) {
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_nvr_ch_not_support) + getString(R.string.alarm_ivs_ebike));
            }
            return false;
        }

        // Empty or non-numeric text counts as similarity 0 instead of failing the save.
        String temp = mTargetthanEditText.getText().toString().trim();
        int mSimilarity = 0;
        if (!TextUtils.isEmpty(temp) && Utils.isInteger(temp)) {
            mSimilarity = Integer.valueOf(temp);
        } else {
            mSimilarity = 0;
        }

        if (mSimilarity > 10) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.string_ebike4));
            return false;
        }


        // A new DataBean replaces the entry. It takes enable and similarity from the UI, and
        // interval, point and region counts and the detectParam list from the previous entry,
        // passing that list on as the same object rather than a copy.
        EbikeParam.DataBean mEbikeParam = new EbikeParam.DataBean();
        mEbikeParam.setEnable(mEnableSwitch.isChecked() ? 1 : 0);
        mEbikeParam.setDetectIntervalMSec(mEbikeMap.get(mCurChannel).getDetectIntervalMSec());
        mEbikeParam.setSimilarity(mSimilarity);
        mEbikeParam.setSupportPointNum(mEbikeMap.get(mCurChannel).getSupportPointNum());
        mEbikeParam.setSupportRegionNum(mEbikeMap.get(mCurChannel).getSupportRegionNum());

        mEbikeParam.setDetectParam(mEbikeMap.get(mCurChannel).getDetectParam());
        mEbikeMap.replace(mCurChannel, mEbikeParam);
        return true;
    }


    /**
     * Writes the target-type checkbox into the given 1-based region's ObjectType, in place in the
     * stored list. Missing data or a region past the list end changes nothing.
     */
    public void saveView(int mNumber) {
        if (mEbikeMap.get(mCurChannel) == null) {
            return;
        }
        if (mEbikeMap.get(mCurChannel).getDetectParam() == null) {
            return;
        }

        List<EbikeParam.DataBean.DetectParamBean> detectParam = mEbikeMap.get(mCurChannel).getDetectParam();
        // mNumber is the 1-based region number. A region number past the list is ignored, as in
        // setView.
        if (mNumber - 1 >= detectParam.size()) {
            return;
        }
        EbikeParam.DataBean.DetectParamBean detectParamBean = detectParam.get(mNumber - 1);
        int objectType = detectParamBean.getObjectType();
        // The low 8 bits are kept and bits 8 and up are replaced by 6 (checked) or 4 (unchecked).
        // Example: ObjectType 0x203 with the box checked gives 0x03 | 0x600 = 0x603; unchecked
        // gives 0x403. Only bit 9 differs between the two, and that is the bit setView reads.
        int temp = objectType & 0XFF;
        temp = temp | ((mZoneTypeCheckBox1.isChecked() ? 6 : 4) << 8);
        detectParamBean.setObjectType(temp);

        mEbikeMap.get(mCurChannel).getDetectParam().set(mNumber - 1, detectParamBean);
    }

    /**
     * Sets both target-type checkboxes from bit 9 of the given 1-based region's ObjectType.
     * Missing data, an empty list or a region past the end leaves them unchanged.
     */
    public void setView(int mNumber) {

        if (mEbikeMap.get(mCurChannel) == null) {
            return;
        }
        if (mEbikeMap.get(mCurChannel).getDetectParam() == null) {
            return;
        }

        List<EbikeParam.DataBean.DetectParamBean> detectParamBeans = mEbikeMap.get(mCurChannel).getDetectParam();
        if (detectParamBeans == null || detectParamBeans.size() == 0) {
            return;
        }

        if (mNumber - 1 >= detectParamBeans.size()) {
            return;
        }

        for (int i = 0; i < detectParamBeans.size(); i++) {
            // Example: ObjectType 0x603 shifted right by 8 gives 6, then by 1 gives 3, and 3 & 1 =
            // 1, so both boxes are checked; 0x403 gives 2 & 1 = 0. The loop body always reads the
            // same region, so every pass sets the same state.
            if (((detectParamBeans.get(mNumber - 1).getObjectType() >> 8) >> 1 & 0X01) == 0X01) {
                mCheckBox1.setChecked(true);
                mZoneTypeCheckBox1.setChecked(true);
            } else {
                mCheckBox1.setChecked(false);
                mZoneTypeCheckBox1.setChecked(false);
            }
        }

    }

    /**
     * Grid adapter over the fragment's mLists. It reads and writes that shared list directly
     * instead of keeping its own copy.
     */
    public class MyAdapter extends BaseAdapter {
        Context mContext = null;
        LayoutInflater mLayoutInflater = null;

        public MyAdapter(Context Context) {
            this.mContext = Context;
            mLayoutInflater = LayoutInflater.from(mContext);
        }


        @Override
        public int getCount() {
            return mLists.size();
        }

        @Override
        public Object getItem(int i) {
            return mLists.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * A new item view is inflated on every call. The label is ai_config_string7 plus the
         * output number, and the checkbox shows the entry's flag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //获取到当前列表项对应的通道对象

            final ChannelCheck item = mLists.get(position);
            //加载Item的布局文件
            View view = mLayoutInflater.inflate(R.layout.item_push_set, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) view.findViewById(R.id.item_push_set_tv);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.item_push_set_cb);
            //把控件对象存在view的tag里面
            view.setTag(viewHolder);


            viewHolder.textView.setText(getString(R.string.ai_config_string7) + item.getChannel());
            viewHolder.checkBox.setChecked(item.isFlag());

            // Ticking a box writes the flag straight into the shared ChannelCheck, which is what
            // setLink reads when building the AlarmOut mask.
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    item.setFlag(isChecked ? true : false);
                    mLists.set(position, item);
                }
            });
            //返回已经加载并且填充了文本内容的布局
            return view;
        }


        private class ViewHolder {
            TextView textView;
            CheckBox checkBox;
        }
    }


    /**
     * Must be called before initCreat; every request sends this user id, and it starts at 0.
     */
    public void setUserId(long mUserId) {
        this.mUserId = mUserId;
    }

    public long getUserId() {
        return mUserId;
    }

    /**
     * Precondition for init, which reads getChanNum from this object.
     */
    public void setI8HDeviceInfo(I8HDeviceInfo mI8HDeviceInfo) {
        this.mI8HDeviceInfo = mI8HDeviceInfo;
    }

    public I8HDeviceInfo getI8HDeviceInfo() {
        return mI8HDeviceInfo;
    }


    /**
     * Writes the link switches into mLinkConfigParam and sends it with code 20498. The object is
     * changed in place before sending.
     */
    public void setLink() {
        if (mLinkConfigParam == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));

            return;
        }

        // Each checked entry adds 1 << (channel - 1). Example: outputs 1 and 2 checked give 1 + 2
        // = 3; only output 2 gives 2.
        int temp = 0;
        for (int i = 0; i < mLists.size(); i++) {
            int j = mLists.get(i).getChannel();
            if (mLists.get(i).isFlag()) {
                temp += 1 << (j - 1);
            }
        }

        // A negative AlarmOut is never overwritten, whether the switch is on or off.
        if (mAlarmSwitch2.isChecked()) {
            if (mLinkConfigParam.getAlarmOut() >= 0) {
                mLinkConfigParam.setAlarmOut(temp);
            }
        } else {
            if (mLinkConfigParam.getAlarmOut() >= 0) {
                mLinkConfigParam.setAlarmOut(0);
            }
        }


        // Light and voice are written only on single-channel devices, since only those devices
        // show these options.
        if (mChanNum == 1) {
            int tempLight = mLinkConfigParam.getHandleType();
            int lightBit = (tempLight >> 9) & 0X01;
            // The light bit is cleared first, then set only if the switch is on. Example: 0x205
            // becomes 0x005, and with the switch on becomes 0x205 again. The other bits are kept.
            if (lightBit == 0X01) {
                tempLight = tempLight - (1 << 9);
            }

            if (mAlarmSwitchLight4.isChecked()) {
                tempLight = tempLight | (1 << 9);
            }

            mLinkConfigParam.setHandleType(tempLight);

            mLinkConfigParam.setAudioNo(mCurAudioNo);
        }

        // Applies to every device, unlike the light and voice fields.
        mLinkConfigParam.setEnableAudio(mAlarmSwitch3.isChecked() ? 1 : 0);

        // The same link type value passed when the link config is fetched in the 20495 case.
        mLinkConfigParam.setDetectLinkType(21);

        mLinkConfigParam.setAlarmTimeType(1);

        getMyParentFragment().setDetectLinkPara(mUserId, mCurChannel, mLinkConfigParam, 20498);
    }

    /**
     * Copies the current channel's stored config into the switch, similarity controls and region
     * list. Without data it blocks the page and shows the no-data toast.
     */
    public void initdata() {
        if (mEbikeMap.get(mCurChannel) == null) {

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


        if (mEbikeMap.get(mCurChannel) != null) {
            mEnableSwitch.setClickable(true);
            mEnableSwitch.setEnabled(true);

            // A null Enable leaves the switch state and mCoverLayout as they are; only a present
            // value hides the outer cover.
            if (mEbikeMap.get(mCurChannel).getEnable() != null) {
                if (mEbikeMap.get(mCurChannel).getEnable() == 1) {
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
            }


            // The text shows the stored value unchanged, but the bar stops at 10. Example: 15 puts
            // "15" in the text, and setProgress(10) then fires the bar's listener, which rewrites
            // both texts to "10" if the progress actually changed.
            if (mEbikeMap.get(mCurChannel).getSimilarity() != null) {
                int temp = mEbikeMap.get(mCurChannel).getSimilarity();
                mTargetthanEditText.setText(temp + "");
                mProgressText.setText(temp + "");

                if (temp > 10) {
                    mSeekBar.setProgress(10);
                } else {
                    mSeekBar.setProgress(temp);
                }
            }


            if (mEbikeMap.get(mCurChannel).getSupportRegionNum() != null) {
                mMaxRegionNum = mEbikeMap.get(mCurChannel).getSupportRegionNum();
            }
            mRegionNumList.clear();
            for (int i = 0; i < mMaxRegionNum; i++) {
                mRegionNumList.add(getString(R.string.ai_config_string6) + (i + 1));
            }


        }
    }

    /**
     * Returns true only when both the working entry and the baseline exist for the current channel
     * and their Gson JSON strings differ. If either is missing, the result is false, so no save
     * prompt appears.
     */
    public boolean isDataChange() {
        boolean isChange = false;
        EbikeParam.DataBean ebikeParam = mEbikeMap.get(mCurChannel);
        EbikeParam.DataBean ebikeParam4Default = mEbikeMap4Default.get(mCurChannel);

        Log.e("wy", "11==" + new Gson().toJson(ebikeParam) + "========" + new Gson().toJson(ebikeParam4Default));
        if (ebikeParam == null || ebikeParam4Default == null) {
            return false;
        }

        // Comparing JSON strings compares field values, not object identity, so an unchanged
        // rebuilt DataBean from saveCHView does not count as a change.
        if (!new Gson().toJson(ebikeParam).equals(new Gson().toJson(ebikeParam4Default))) {
            isChange = true;
        } else {
            isChange = false;
        }
        return isChange;
    }

    /**
     * Turns each region's counter points into PointParam values keyed by 1-based region number. An
     * empty map is returned if the current channel has no regions.
     */
    public static Map<Integer, List<PointParam>> getPointMap() {
        Map<Integer, List<PointParam>> pointMap = new HashMap<>();
        if (mEbikeMap.get(mCurChannel) == null) {
            return pointMap;
        }
        if (mEbikeMap.get(mCurChannel).getDetectParam() == null) {
            return pointMap;
        }

        List<EbikeParam.DataBean.DetectParamBean> detectParamBeans = mEbikeMap.get(mCurChannel).getDetectParam();

        if (detectParamBeans == null || detectParamBeans.size() == 0) {
            return pointMap;
        }

        for (int i = 0; i < detectParamBeans.size(); i++) {
            List<List<Integer>> temp = detectParamBeans.get(i).getCounterPoint();
            // Regions with fewer than two counter points are left out of the map. Element 0 of
            // each region's list is never read.
            if (temp != null && temp.size() > 1) {
                List<PointParam> list = new ArrayList<>();
                for (int j = 1; j < temp.size(); j++) {
                    // Example: counter points [p0, p1, p2, p3] give p1, p2, p3 and then p1 again,
                    // each with x divided by 704 and y by 576. The list ends on the point it
                    // started with.
                    list.add(new PointParam(temp.get(j).get(0) / 704f, temp.get(j).get(1) / 576f));
                }
                list.add(new PointParam(temp.get(1).get(0) / 704f, temp.get(1).get(1) / 576f));
                pointMap.put(i + 1, list);
            }
        }

        return pointMap;
    }

    /**
     * Maps each region's Scale to its 1-based region number, from the current channel's config.
     * Regions with a null Scale are skipped, so keys can have gaps.
     */
    public static Map<Integer, Integer> getScaleMap() {
        Map<Integer, Integer> scaleMap = new HashMap<>();
        if (mEbikeMap.get(mCurChannel) == null) {
            return scaleMap;
        }
        if (mEbikeMap.get(mCurChannel).getDetectParam() == null) {
            return scaleMap;
        }

        List<EbikeParam.DataBean.DetectParamBean> detectParamBeans = mEbikeMap.get(mCurChannel).getDetectParam();

        if (detectParamBeans == null || detectParamBeans.size() == 0) {
            return scaleMap;
        }

        for (int i = 0; i < detectParamBeans.size(); i++) {
            if (detectParamBeans.get(i).getScale() != null) {
                scaleMap.put(i + 1, detectParamBeans.get(i).getScale());
            }
        }

        return scaleMap;
    }

}
