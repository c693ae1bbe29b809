/*
 * Edits one device's per-channel video-hide detection settings: an enable switch, sensitivity,
 * alarm outputs, alarm sound, two handle-type bits and an RS485 flag. init builds the channel
 * labels and asks the parent fragment for channel 1's config. handleMessage stores each reply in
 * two static maps keyed by the current channel: mMap is the working copy that the widgets edit,
 * and mMap4Default is a Gson deep copy kept as the baseline. initdata pushes a map entry into the
 * widgets, and saveCHView copies the widgets back into it. isDataChange compares the working copy
 * with the baseline, and save sends a changed entry to the parent and refreshes the baseline.
 * Switching channel through editChange offers to save unsaved changes first.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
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
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.model.VideohideBean;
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

/**
 * Every device request goes through getMyParentFragment(): fetching and saving the config, the
 * voice config, and opening the time, zone and voice-record screens. Replies and status messages
 * arrive through handleMessage.
 */
public class AIVideoHide4DirectFragment extends BaseFragment<DeviceAI4DirectFragment>
        implements View.OnClickListener {
    public final static String TAG = "AIVideoHide4DirectFragment";
    @BindView(R.id.videohide_nvr_back)
    ImageView mBackView;
    @BindView(R.id.videohide_nvr_sw1)
    Switch mEnableSwitch;
    @BindView(R.id.videohide_nvr_enabletv1)
    TextView mIsenableTextView;
    @BindView(R.id.videohide_nvr_progress)
    TextView mProgressText;
    @BindView(R.id.videohide_nvr_sb)
    SeekBar mSeekBar;
    @BindView(R.id.videohide_nvr_alarm_ly)
    LinearLayout mAlarmLayout;
    @BindView(R.id.videohide_nvr_alarm_ly1)
    LinearLayout mAlarmLayout1;
    @BindView(R.id.videohide_nvr_alarm_iv)
    ImageView mAlarmImageView;
    @BindView(R.id.videohide_nvr_alarm_gv)
    GridView4NoScroll mAlarmGridView;
    @BindView(R.id.videohide_nvr_alarm_sw3)
    Switch mAlarmSwitch3;
    @BindView(R.id.videohide_nvr_alarm_sw2)
    Switch mAlarmSwitch2;
    @BindView(R.id.videohide_nvr_alarm_sw4)
    Switch mAlarmSwitchLight4;
    @BindView(R.id.videohide_nvr_alarm_all_ly)
    LinearLayout mAlarmAllLayout;
    @BindView(R.id.videohide_nvr_ch)
    TextView mCHTextView;
    @BindView(R.id.videohide_nvr_ch_iv)
    ImageView mCHImageView;
    @BindView(R.id.videohide_nvr_ch_ly)
    LinearLayout mCHLayout;
    @BindView(R.id.videohide_nvr_alarm_ly3)
    LinearLayout mAlarmLayout3;
    @BindView(R.id.videohide_nvr_alarm_ly4)
    LinearLayout mAlarmLayout4;
    @BindView(R.id.videohide_nvr_alarm_cb2)
    CheckBox mVideoCheckBox;
    @BindView(R.id.videohide_nvr_alarm_cb1)
    CheckBox m485CheckBox;
    @BindView(R.id.videohide_nvr_save)
    TextView mSaveTextView;
    MyAdapter mMyAdapter;
    @BindView(R.id.videohide_nvr_time)
    LinearLayout mTimeLayout;
    @BindView(R.id.videohide_nvr_cover)
    View mCoverLayout;
    @BindView(R.id.videohide_nvr_cover1)
    View mCover1Layout;
    @BindView(R.id.videohide_nvr_zone_ly)
    LinearLayout mZoneTypeLayout;
    @BindView(R.id.videohide_nvr_zone_iv)
    ImageView mZoneTypeImageViewAll;
    @BindView(R.id.videohide_nvr_simi_iv)
    ImageView mSimiImageView;
    @BindView(R.id.videohide_nvr_simi_ly)
    LinearLayout mSimiLayout;
    @BindView(R.id.videohide_nvr_simi_bar_ly)
    LinearLayout mSimiLayout1;
    /**
     * Display labels for the channel picker, one per device channel; index i holds the label for
     * channel i+1, e.g. "CH01" at index 0.
     */
    List<String> mCHLists=new ArrayList<>();
    /**
     * Taken from the device info in init; a value of 1 hides the channel picker and makes
     * handleMessage fetch the voice config.
     */
    int mChanNum=0;
    /**
     * Alarm sound entries parsed from the voice config reply; they fill the voice dialog, and
     * position mCurAudioNo-1 gives the title shown.
     */
    List<AlarmVoiceBean> mList=new ArrayList<>();
    /**
     * Selected alarm sound number; saveCHView writes it into the DTO, and initdata overwrites it
     * with the device value.
     */
    int mCurAudioNo=1;
    @BindView(R.id.videohide_nvr_alarm_sound_tv)
    TextView mAlarmSoundTextView;
    @BindView(R.id.videohide_nvr_alarm_sound_ly)
    LinearLayout mAlarmSoundLayout;
    /**
     * Alarm output entries, each mapping to bit (channel-1) of alarmOut; init2 fills four
     * unchecked entries, and initdata rebuilds the list with one entry.
     */
    List<ChannelCheck> mLists=new ArrayList<>();
    /**
     * One-based channel currently edited and the key into both maps; it is static, so every
     * instance shares it, and init resets it to 1.
     */
    static int mCurChannel=1;
    /**
     * Working DTO per channel, edited in place by saveCHView and the checkbox listeners; being
     * static, it outlives a fragment instance until init clears it.
     */
    static ConcurrentHashMap<Integer, VideohideBean.DataDTO> mMap=new ConcurrentHashMap<>();
    /**
     * Baseline DTO per channel, an independent copy of the last received or saved data, which
     * isDataChange compares against mMap.
     */
    static ConcurrentHashMap<Integer, VideohideBean.DataDTO> mMap4Default=new ConcurrentHashMap<>();
    /**
     * Created on first use and reused for every later channel pick.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    VoiceDialogFragment mVoiceDialogFragment=null;
    /**
     * Must be set before initCreat runs, because init reads its channel count.
     */
    I8HDeviceInfo mI8HDeviceInfo;
    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_videohide_layout;
    }

    /**
     * The registration made here under TAG is undone in onDestroyView.
     */
    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        init();
    }
    public I8HDeviceInfo getI8HDeviceInfo() {
        return mI8HDeviceInfo;
    }

    public void setI8HDeviceInfo(I8HDeviceInfo i8HDeviceInfo) {
        mI8HDeviceInfo = i8HDeviceInfo;
    }
    /**
     * Clearing both static maps first stops entries from an earlier instance or device from
     * showing up as this device's data.
     */
    public void init() {
        mMap.clear();
        mMap4Default.clear();
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mTimeLayout.setOnClickListener(this);
        mCHLayout.setOnClickListener(this);
        // This listener only updates the label and the overlay; the DTO's enable value is written
        // later by saveCHView. Giving an overlay a null click listener still marks it clickable in
        // Android, so a visible overlay swallows taps meant for the controls under it.
        mEnableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    mIsenableTextView.setText(getString(R.string.start_using));
                    mCover1Layout.setVisibility(View.GONE);
                }else{
                    mIsenableTextView.setText(getString(R.string.forbidden));
                    mCover1Layout.setVisibility(View.VISIBLE);
                    mCover1Layout.setOnClickListener(null);
                }
            }
        });
        // The bar's raw progress is mirrored as text, and saveCHView reads sensitivity back from
        // that text rather than from the bar.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgressText.setText(progress+"");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mCurChannel=1;
        mChanNum=mI8HDeviceInfo.getChanNum();
        mCHLists.clear();
        // Labels are zero-padded below ten: i=8 gives "CH09" and i=9 gives "CH10". editChange
        // strips these prefixes to get the channel number back.
        for (int i =0; i < mChanNum; i++) {
            if (i< 9) {
                mCHLists.add("CH0" + (i + 1));
            } else {
                mCHLists.add("CH" + (i + 1));
            }
        }
        if(mCHLists.size()>0)
        {
            mCHTextView.setText(mCHLists.get(0));
        }
        // 8 and 0 are the values of View.GONE and View.VISIBLE, so a single-channel device hides
        // the picker and its arrow.
        int mType=0;
        if(mChanNum==1)
        {
            mType=8;
        }else{
            mType=0;
        }
        mCHLayout.setVisibility(mType);
        mCHImageView.setVisibility(mType);
        init2();
        // handleMessage files whatever VideohideBean arrives under mCurChannel, so mCurChannel has
        // to point at the requested channel, here 1, when the reply comes.
        getMyParentFragment().getVideohideBean(mChanNum,mCurChannel);
    }
    /**
     * Wires the section headers and seeds four unchecked alarm output entries for channels 1 to 4;
     * initdata replaces them once data arrives.
     */
    public void init2()
    {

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
        for(int i=0;i<4;i++)
        {
            ChannelCheck mChannelCheck=new ChannelCheck();
            mChannelCheck.setChannel(i+1);
            mChannelCheck.setFlag(false);
            mLists.add(mChannelCheck);
        }

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.videohide_nvr_back:
                if (!flagLeftClick())
                    mActivity.onBackPressed();
                break;

            case R.id.videohide_nvr_save:
                // saveCHView copies the widgets into the DTO and returns false when the channel
                // has no data or sensitivity is above 3; either case stops the save.
                if(!saveCHView(true)){
                    return;
                }
                save();
                break;
            case R.id.videohide_nvr_ch_ly:
                chooseChannelFragment(v.getId(),
                        getString(R.string.channel_name), mCHLists);
                break;
            case R.id.videohide_nvr_alarm_ly:
                // The alarm section and the sensitivity section behave as an accordion: opening
                // one collapses the other and resets its arrow.
                if(mAlarmAllLayout.getVisibility()==View.VISIBLE)
                {
                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                }else{
                    mAlarmAllLayout.setVisibility(View.VISIBLE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_up_gray);
                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                }
                break;
            case R.id.videohide_nvr_time:
                if(mMap.get(mCurChannel)==null)
                {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                            AApplication.getInstance().getString(R.string.data_error));
                    return;
                }
                // The widgets are flushed into the DTO first, and the sub-screen is handed the
                // same mMap object, so any edits it makes land in the working copy.
                saveCHView(false);
                getMyParentFragment().creatVideoHideTheirTimeFragment(mMap.get(mCurChannel));
                break;
            case R.id.videohide_nvr_zone_ly:
                if(mMap.get(mCurChannel)==null)
                {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                            AApplication.getInstance().getString(R.string.data_error));
                    return;
                }
                saveCHView(false);
                getMyParentFragment().creatVideoHideZonesettingFragment(mMap.get(mCurChannel));
                break;
            case R.id.videohide_nvr_alarm_sound_ly:
                // mList stays empty unless a voice config reply has been parsed, and handleMessage
                // only requests one for single-channel devices.
                chooseVoiceFragment(mList);
                break;
            case R.id.videohide_nvr_simi_ly:
                if(mSimiLayout1.getVisibility()==View.VISIBLE)
                {
                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                }else{
                    mSimiLayout1.setVisibility(View.VISIBLE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_up_gray);
                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                }
                break;
        }
    }
    /**
     * 通道选择
     */
    private void chooseChannelFragment(int clickId, String title, List<String> TypeContent) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            return;
        }
        mChannelEncodeSetDialogFragment.initData(clickId, title, TypeContent);
        mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
    }
    /**
     * Handles a channel pick: it strips the label to a number, locks the screen, flushes the
     * current widgets, and then switches mCurChannel either at once or after a save-or-discard
     * prompt. The overlays and the disabled switch stay in place until initdata unlocks them for
     * data of the new channel.
     */
    public void editChange( String msg,int outId, int value) {
        switch (outId) {
            //通道选择
            case R.id.videohide_nvr_ch_ly:
                String temp="";
                // "CH0" is tested first so "CH05" gives "5", while "CH12" falls through to give
                // "12". A message without the "CH" prefix leaves temp empty, and parseInt then
                // throws NumberFormatException.
                if(msg.startsWith("CH0"))
                {
                    temp=msg.replace("CH0","");
                }else if(msg.startsWith("CH")){
                    temp=msg.replace("CH","");
                }
                Log.e("wy","temp====="+temp);
                final String finalChannelNo = temp;
                mCover1Layout.setVisibility(View.VISIBLE);
                mCover1Layout.setOnClickListener(null);
                mCoverLayout.setVisibility(View.VISIBLE);
                mCoverLayout.setOnClickListener(null);
                mEnableSwitch.setClickable(false);
                mEnableSwitch.setEnabled(false);
                saveCHView(false);
                // A prompt appears only when the current channel has data and its JSON differs
                // from the baseline; otherwise the switch happens at once.
                if(mMap.get(mCurChannel)!=null&&isDataChange())
                {
                    AlertDialog.Builder mBuilder=new AlertDialog.Builder(mActivity);
                    mBuilder.setIcon(R.mipmap.attention);
                    mBuilder.setTitle(AApplication.getInstance().getString(R.string.reminder));
                    mBuilder.setMessage(AApplication.getInstance().getString(R.string.smart_string_save_this));
                    mBuilder.setPositiveButton(AApplication.getInstance().getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // save runs before mCurChannel changes, so it writes the channel being
                            // left, not the one just picked.
                            save();
                            mCHTextView.setText(msg);
                              mEnableSwitch.setChecked(false);
                                mCurChannel = Integer.parseInt(finalChannelNo);
                                mAlarmAllLayout.setVisibility(View.GONE);
                                mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                                mSimiLayout1.setVisibility(View.GONE);
                                mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                        }
                    });
                    // Cancelling drops nothing from mMap: the edited DTO for the old channel stays
                    // in the static map, still different from its baseline.
                    mBuilder.setNegativeButton(AApplication.getInstance().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCHTextView.setText(msg);
                            mEnableSwitch.setChecked(false);
                            mCurChannel = Integer.parseInt(finalChannelNo);
                            mAlarmAllLayout.setVisibility(View.GONE);
                            mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                            mSimiLayout1.setVisibility(View.GONE);
                            mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                            dialog.dismiss();
                        }
                    });
                    mBuilder.show();
                }else{
                    mCHTextView.setText(msg);
                    mEnableSwitch.setChecked(false);
                    mCurChannel = Integer.parseInt(finalChannelNo);
                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                }

                break;
        }
    }
    /**
     * Sound number 8 needs the RECORD_AUDIO permission. If checkAppPermission returns false, the
     * pick is dropped completely, leaving the text and mCurAudioNo as they were; if it is
     * accepted, the voice-record screen is opened.
     */
    public void editChange2(AlarmVoiceBean mAlarmVoiceBean) {
        if(mAlarmVoiceBean.getAudioNo()==8){
            if(!((HomeAcitivty) mActivity).checkAppPermission(true,Manifest.permission.RECORD_AUDIO))
            {
                return;
            }
        }
        mAlarmSoundTextView.setText(mAlarmVoiceBean.getTitle());
        mCurAudioNo=mAlarmVoiceBean.getAudioNo();
        if(mAlarmVoiceBean.getAudioNo()==8)
        {
            getMyParentFragment().creatVoiceRecordFragment();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Returns false for every message, whether the case is handled or not.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // show loading dialog
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data),
                        msg.arg1);
                break;
            // hide loading dialog
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            // video hide config received
            case 1048849:
                // The loading dialog is dismissed through the hide case, with this message's what
                // passed as the arg1 that cancleLoadDialog receives.
                handleMessage(Message.obtain(null, 65593,msg.what,0));
                if(msg.arg1==0) {
                    I8HReplayRequsetBean mResultBean = (I8HReplayRequsetBean) msg.obj;
                    VideohideBean videohideBean=(VideohideBean)mResultBean.getResultData();
                    if(videohideBean!=null&&videohideBean.getData()!=null)
                    {
                        // Serialising to JSON and parsing back gives a separate DTO, so widget
                        // edits to the mMap entry never reach the mMap4Default baseline.
                        String strJson=new Gson().toJson(videohideBean.getData());
                        VideohideBean.DataDTO mDataDTO=new Gson().fromJson(strJson,VideohideBean.DataDTO.class);

                        if(mMap.get(mCurChannel)!=null) {
                            mMap.replace(mCurChannel, videohideBean.getData());
                            mMap4Default.replace(mCurChannel,mDataDTO);
                        }else{
                            mMap.put(mCurChannel, videohideBean.getData());
                            mMap4Default.put(mCurChannel,mDataDTO);
                        }

                        initdata();
                        // Only single-channel devices fetch the voice config, and always for
                        // channel 1.
                        if(mChanNum==1)
                        {
                            getMyParentFragment().getAIVoiceConfig(1);
                        }

                    }else {
                        // With no data in the reply, the screen is locked: the switch is disabled
                        // and unchecked, and both overlays are shown.
                        mEnableSwitch.setClickable(false);
                        mEnableSwitch.setEnabled(false);
                        mEnableSwitch.setChecked(false);
                        mIsenableTextView.setText(getString(R.string.forbidden));
                        mCover1Layout.setVisibility(View.VISIBLE);
                        mCover1Layout.setOnClickListener(null);
                        mCoverLayout.setVisibility(View.VISIBLE);
                        mCoverLayout.setOnClickListener(null);
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                                AApplication.getInstance().getString(R.string.data_error));
                    }
                    Log.e("wy", "videohideBean==" + new Gson().toJson(videohideBean));
                }else{
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                            AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            // video hide enable state received
            case 1048848:
                if(msg.obj!=null) {
                    ResultBean mResultBean2=(ResultBean) msg.obj;
                    // A result code of 0 leads straight into a config fetch for the current
                    // channel; any other code locks the screen the same way an empty config reply
                    // does.
                    if(mResultBean2.getCode()==0)
                    {
                        getMyParentFragment().getVideohideBean(mChanNum,mCurChannel);
                    }else{
                        mEnableSwitch.setClickable(false);
                        mEnableSwitch.setEnabled(false);
                        mEnableSwitch.setChecked(false);
                        mIsenableTextView.setText(getString(R.string.forbidden));
                        mCover1Layout.setVisibility(View.VISIBLE);
                        mCover1Layout.setOnClickListener(null);
                        mCoverLayout.setVisibility(View.VISIBLE);
                        mCoverLayout.setOnClickListener(null);
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                                getString(R.string.smart_nvr_ch_not_support)+getString(R.string.alarm_ivs_ebike));
                    }
                    Log.e("wy", "GET_VIDEOHIDE_ENABLE==" + new Gson().toJson(mResultBean2));
                }
                break;
            // video hide config saved
            case 1048850:
                handleMessage(Message.obtain(null, 65593,msg.what,0));
                // arg1 other than 0 shows the generic error toast; otherwise arg2 picks the
                // success toast (0) or the failure toast.
                if(msg.arg1==0) {
                    if(msg.arg2==0)
                    {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                                AApplication.getInstance().getString(R.string.videohide_string1)+AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    }else{
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                                AApplication.getInstance().getString(R.string.videohide_string1)+AApplication.getInstance().getString(R.string.set_failed));
                    }
                }else{
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                            AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            // voice config received
            case 20576:
                if(msg.arg1==0) {
                    I8HReplayRequsetBean mI8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    VoiceConfigBean mVoiceConfigBean = (VoiceConfigBean) mI8HReplayRequsetBean.getResultData();
                    if(mVoiceConfigBean!=null&&mVoiceConfigBean.getResultCode()==0)
                    {
                        // resList is a JSON array of objects with "Id" and "Name". Id 8 always
                        // gets a localised title, and other ids are dropped when their name is
                        // empty; for example [{"Id":1,"Name":"A"},{"Id":2,"Name":""}] leaves only
                        // id 1 in mList.
                        String mStr=mVoiceConfigBean.getResList();
                        if(!TextUtils.isEmpty(mStr)) {
                            try {
                                JSONArray jsonArray = new JSONArray(mStr);
                                // The list is cleared only after the string parses as an array, so
                                // a malformed string leaves the old entries in place.
                                mList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    AlarmVoiceBean mAlarmVoiceBean = new AlarmVoiceBean();
                                    int id = jsonObject1.getInt("Id");
                                    if(id!=8){
                                        mAlarmVoiceBean.setTitle(jsonObject1.getString("Name"));
                                        mAlarmVoiceBean.setAudioNo(id);
                                        if(TextUtils.isEmpty(mAlarmVoiceBean.getTitle()))
                                        {
                                            continue;
                                        }else{
                                            mList.add(mAlarmVoiceBean);
                                        }
                                    }else{
                                        mAlarmVoiceBean.setTitle(getString(R.string.voice_string23));
                                        mAlarmVoiceBean.setAudioNo(8);
                                        mList.add(mAlarmVoiceBean);
                                    }

                                }
                                // The title shown is the entry at position mCurAudioNo-1, e.g.
                                // sound 3 shows mList.get(2). A value above the list size leaves
                                // the text unchanged, and a value of 0 makes get(-1) throw, which
                                // the catch below swallows.
                                if(mList!=null&&mList.size()>0&&mCurAudioNo<=mList.size())
                                {

                                    mAlarmSoundTextView.setText(mList.get(mCurAudioNo-1).getTitle());
                                }
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }else{
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                                AApplication.getInstance().getString(R.string.data_error));
                    }
                }else{
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                            AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
        }
        return false;
    }
    /**
     * Pushes the current channel's DTO into the widgets, or locks the screen when the channel has
     * none. The enable switch becomes usable again only when data is present. The listeners for
     * the light switch and the video checkbox are detached while their state is set and attached
     * again afterwards, so loading never changes handleType.
     */
    public void initdata()
    {
        if(mMap.get(mCurChannel)==null)
        {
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
        if(mMap.get(mCurChannel)==null)
        {
            return;
        }
        mEnableSwitch.setClickable(true);
        mEnableSwitch.setEnabled(true);
        VideohideBean.DataDTO mDataDTO=mMap.get(mCurChannel);
        // A null enable value leaves the switch, the label and both overlays as they were.
        if(mDataDTO.getEnable()!=null) {
            if(mDataDTO.getEnable()==1)
            {
                mEnableSwitch.setChecked(true);
                mIsenableTextView.setText(getString(R.string.start_using));
                mCover1Layout.setVisibility(View.GONE);

            }else{
                mEnableSwitch.setChecked(false);
                mIsenableTextView.setText(getString(R.string.forbidden));
                mCover1Layout.setVisibility(View.VISIBLE);
                mCover1Layout.setOnClickListener(null);
            }
            mCoverLayout.setVisibility(View.GONE);
        }
        if(mDataDTO.getSensitivity()!=null)
        {
            // A device value v is shown as v+1, and the bar is set to v+1 capped at 3: v=1 shows
            // 2, while v=5 shows 6 with the bar at 3. setProgress fires the seek listener whenever
            // the value changes, which rewrites the text with the bar value, and saveCHView later
            // reads that text and subtracts one.
            int mProValue=mDataDTO.getSensitivity();
        mProgressText.setText((mProValue+1)+"");
            if(mProValue>3){
                mSeekBar.setProgress(3);
            }else{
                mSeekBar.setProgress(mProValue+1);
            }
        }
        int mEnableAudio=mDataDTO.getEnableAudio();
        mAlarmSwitch3.setChecked(mEnableAudio==1?true:false);
        int mAlarmOut=mDataDTO.getAlarmOut();
        // Any positive alarmOut turns the output switch on. A negative alarmOut leaves mLists
        // untouched, and saveCHView then never writes alarmOut.
        if(mAlarmOut>0)
        {
            mAlarmSwitch2.setChecked(true);
        }else{
            mAlarmSwitch2.setChecked(false);
        }
        if(mAlarmOut>=0) {
            mLists.clear();
            // Only bit 0 is turned into an entry: alarmOut 5 (binary 101) gives channel 1 checked,
            // and the higher bits are not shown.
            for (int i = 0; i < 1; i++) {
                ChannelCheck mChannelCheck = new ChannelCheck();
                mChannelCheck.setChannel(i + 1);
                mChannelCheck.setFlag((mAlarmOut >> i & 1) == 1 ? true : false);
                mLists.add(mChannelCheck);
            }
        }
        if(mAlarmSwitch2.isChecked())
        {
            mAlarmLayout4.setVisibility(View.VISIBLE);
        }else{
            mAlarmLayout4.setVisibility(View.GONE);
        }
            // A new adapter is built on every load so the grid shows the rebuilt mLists.
            mMyAdapter = new MyAdapter(AApplication.getInstance());
            mAlarmGridView.setAdapter(mMyAdapter);

        // Nothing reacts to this switch when it changes; saveCHView reads its state at save time.
        mAlarmSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // Turning outputs on checks every entry and turning them off clears them all; saveCHView
        // turns the checked entries into the alarmOut bit mask.
        mAlarmSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    mAlarmLayout4.setVisibility(View.VISIBLE);
                    for(int i=0;i<mLists.size();i++)
                    {
                        mLists.get(i).setFlag(true);
                    }
                }else{
                    mAlarmLayout4.setVisibility(View.GONE);
                    for(int i=0;i<mLists.size();i++)
                    {
                        mLists.get(i).setFlag(false);
                    }
                }
            }
        });
        // Bit 9 (512) of handleType drives the light switch and bit 5 (32) drives the video
        // checkbox. Their listeners add or subtract that value directly on the mMap entry, so
        // handleType 0 becomes 512 when the light switch is checked.
        int mHandleType=mDataDTO.getHandleType();
        mAlarmSwitchLight4.setOnCheckedChangeListener(null);
        mAlarmSwitchLight4.setChecked(((mHandleType>>9)&1)==1?true:false);
        mAlarmSwitchLight4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    mMap.get(mCurChannel).setHandleType(mMap.get(mCurChannel).getHandleType()+512);
                }else{
                    mMap.get(mCurChannel).setHandleType(mMap.get(mCurChannel).getHandleType()-512);
                }
            }
        });
        // The device's sound number replaces any earlier pick, and the voice config reply uses it
        // to choose the title shown.
        mCurAudioNo=mDataDTO.getAudioNo();
        mVideoCheckBox.setOnCheckedChangeListener(null);
        mVideoCheckBox.setChecked(((mHandleType>>5)&1)==1?true:false);
        // A null rs485 value leaves the checkbox in whatever state it had before.
        if(mDataDTO.getRs485()!=null)
        {
            m485CheckBox.setChecked(mDataDTO.getRs485()==1?true:false);
        }
        mVideoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    mMap.get(mCurChannel).setHandleType(mMap.get(mCurChannel).getHandleType()+32);
                }else{
                    mMap.get(mCurChannel).setHandleType(mMap.get(mCurChannel).getHandleType()-32);
                }
            }
        });
    }
    /**
     * Compares the Gson JSON of the working DTO and the baseline DTO for the current channel. It
     * returns false when either one is missing, e.g. before any data arrives, so callers treat
     * that case as nothing changed.
     */
    public boolean isDataChange()
    {
        boolean isChanged=false;
        VideohideBean.DataDTO dto0=mMap.get(mCurChannel);
        VideohideBean.DataDTO dto1=mMap4Default.get(mCurChannel);
        Log.e("wy","11=="+new Gson().toJson(dto0)+"========"+new Gson().toJson(dto1));
         if(dto0!=null&&dto1!=null&&!new Gson().toJson(dto0).equals(new Gson().toJson(dto1)))
         {
             isChanged=true;
         }
        return isChanged;
    }
    /**
     * When there is no DTO, shows the not-supported toast; when nothing changed, does nothing. The
     * baseline is refreshed before the request goes to the parent, so isDataChange reports false
     * after this call even if the device later answers with the failure toast.
     */
    public void save()
    {
        if(mMap.get(mCurChannel)==null)
        {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                    getString(R.string.smart_nvr_ch_not_support)+getString(R.string.alarm_ivs_ebike));
            return;
        }
        if(!isDataChange())
        {
            return;
        }
        VideohideBean.DataDTO dto0=mMap.get(mCurChannel);
        String strJson=new Gson().toJson(dto0);
        // The same JSON round trip as in handleMessage keeps the new baseline separate from the
        // working DTO that is sent.
        VideohideBean.DataDTO mDataDTO=new Gson().fromJson(strJson,VideohideBean.DataDTO.class);

        mMap4Default.replace(mCurChannel,mDataDTO);
        getMyParentFragment().setVideohideBean(dto0,mChanNum,mCurChannel);
    }
    /**
     * A new dialog is built on every call with the current mList; editChange2 accepts an
     * AlarmVoiceBean, the element type of that list.
     */
    private void chooseVoiceFragment(List<AlarmVoiceBean> mListData) {

        mVoiceDialogFragment=null;
            mVoiceDialogFragment = new VoiceDialogFragment<>();
        if (FragmentCheckUtil.dialogFragmentIsShow(mVoiceDialogFragment)) {
            return;
        }
        mVoiceDialogFragment.initData(mListData);
        mVoiceDialogFragment.show(getChildManager(), "VoiceDialogFragment");

    }
    /**
     * Copies the widgets into the current channel's DTO and returns true; it returns false when
     * the channel has no data or the sensitivity text is above 3, and nothing is written in either
     * case. The flag is only about whether the no-data toast is shown.
     */
    public boolean saveCHView(boolean is)
    {

                if(mMap.get(mCurChannel)==null)
                {
                    mCover1Layout.setVisibility(View.VISIBLE);
                    mCover1Layout.setOnClickListener(null);
                    mCoverLayout.setVisibility(View.VISIBLE);
                    mCoverLayout.setOnClickListener(null);
                    mEnableSwitch.setClickable(false);
                    mEnableSwitch.setEnabled(false);
                    mEnableSwitch.setChecked(false);
                    if(is) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                                getString(R.string.smart_nvr_ch_not_support) + getString(R.string.alarm_ivs_ebike));
                    }
                    return false;
                }

                String msg=mProgressText.getText().toString().trim();
        int progressValue=0;
        // An empty or non-integer text leaves progressValue at 0, which is stored below as
        // sensitivity -1; a text of "3" is stored as 2.
        if (!TextUtils.isEmpty(msg) && Utils.isInteger(msg)) {
            progressValue=Integer.valueOf(msg);

        }
                if(progressValue>3){
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                            getString(R.string.videohide_string5));
                    return false;
                }
                VideohideBean.DataDTO mDataDTO=mMap.get(mCurChannel);
                mDataDTO.setEnable(mEnableSwitch.isChecked()?1:0);
                mDataDTO.setSensitivity(progressValue-1);
                int mValue=0;
                // Each checked entry sets bit channel-1, so channels 1 and 2 checked give 1+2=3.
                // alarmOut is only overwritten when the stored value is zero or more.
                for(int i=0;i<mLists.size();i++)
                {
                    int mChannelNo=mLists.get(i).getChannel();
                    if(mLists.get(i).isFlag())
                    {
                        mValue +=(1 << (mChannelNo-1));
                    }
                }
                if(mAlarmSwitch2.isChecked())
                {
                    if(mMap.get(mCurChannel).getAlarmOut()>=0) {
                        mMap.get(mCurChannel).setAlarmOut(mValue);
                    }
                }else{
                    if(mMap.get(mCurChannel).getAlarmOut()>=0) {
                        mMap.get(mCurChannel).setAlarmOut(0);
                    }
                }
                mDataDTO.setAudioNo(mCurAudioNo);
                mDataDTO.setEnableAudio(mAlarmSwitch3.isChecked()?1:0);
                mDataDTO.setRs485(m485CheckBox.isChecked()?1:0);

                // mDataDTO is the object already in the map, so the edits above are already in
                // place, and replace stores the same reference back.
                mMap.replace(mCurChannel,mDataDTO);
        return true;
    }
    /**
     * Shows one row per mLists entry, and each row's checkbox writes its flag straight into that
     * ChannelCheck.
     */
    public class MyAdapter extends BaseAdapter {
        Context mContext = null;
        LayoutInflater mLayoutInflater = null;
        public MyAdapter(Context context) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);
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
        public View getView(final int position,  View convertView, ViewGroup parent) {
            final ChannelCheck user = mLists.get(position);
            // A fresh row is inflated on every call, and the checkbox state is set before its
            // listener is attached, so binding a row does not fire the listener.
            convertView = mLayoutInflater.inflate(R.layout.item_push_set, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.item_push_set_tv);
            holder.checkBox = convertView.findViewById(R.id.item_push_set_cb);
            convertView.setTag(holder);
            holder.textView.setText(getString(R.string.ai_config_string7)+user.getChannel());
            holder.checkBox.setChecked(user.isFlag());
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    user.setFlag(isChecked?true:false);
                    // The list already holds user at this position, so this stores the same object
                    // again; the flag change was made on the line above.
                    mLists.set(position,user);
                }
            });
            return convertView;
        }
        private class ViewHolder {
            TextView textView;
            CheckBox checkBox;
        }
    }
}
