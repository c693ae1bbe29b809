/*
 * Shows a device's motion-detection settings over a live video preview and lets the user edit them
 * in place. initCreat binds the preview to one VideoPlayHelper, starts the stream, and asks the
 * presenter for the sound list and the detection settings. Both replies are handled in
 * handleMessage, in either order, and share the sound-id map and the settings bean, so each reply
 * can complete what the other could not. Clicks open list or time dialogs, while editChange and
 * setChioseTime are the public entry points that write a chosen value back into a label.
 * showTimeQuantum counts the visible time-range rows, and setDeviceInfoBean must run before the
 * view is built.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.MotionDetectionBean;
import com.ml.yunmonitord.model.PersonSoundBean;
import com.ml.yunmonitord.model.RecordPlanTime;
import com.ml.yunmonitord.presenter.MotionDetectionFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.BGNet;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.VideoPlayHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the play-status and screen listeners so it can register itself with VideoPlayHelper;
 * changePlayStatus and moveVideo ignore their events, and getScreen always answers 0.
 */
public class MotionDetectionFragment extends BasePresenterFragment<MotionDetectionFragmentPersenter> implements VideoPlayHelper.PlayStatusListener, VideoPlayHelper.GetScreenListener {
    public static final String TAG="MotionDetectionFragment";
    @BindView(R.id.title)
    TitleView title;
    /**
     * Stays null until setDeviceInfoBean is called, yet initCreat dereferences it at once for the
     * stream and for both presenter requests, so it must be set before the view is created.
     */
    DeviceInfoBean mDeviceInfoBean=null;

    //视频播放
    private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<>();

    /**
     * Host for the inflated preview layout; initCreat inserts the preview at child index 0, so it
     * is drawn beneath any children this container already holds.
     */
    @BindView(R.id.mediaplay_layout_video_ly)
    ConstraintLayout mediaplayLayoutVideoLy;
    /**
     * Receives the bean's motion scope list through pareRect each time initView runs.
     */
    @BindView(R.id.bgnet)
    BGNet mBgnet;
    /**
     * Enable switch; its listener keeps startUsing equal to its state, both on user taps and when
     * initView calls setChecked with a changed value.
     */
    @BindView(R.id.start_using_sw)
    Switch mStartUsingSw;
    @BindView(R.id.channel_video_set_layout_week_cl)
    ConstraintLayout channelVideoSetLayoutWeekCl;
    @BindView(R.id.channel_video_set_layout_week_tv_right)
    TextView channelVideoSetLayoutWeekTvRight;
    @BindView(R.id.sensitivity_cl)
    ConstraintLayout mSensitivityCl;
    @BindView(R.id.sensitivity_tv_right)
    TextView mSensitivityTvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start1_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart1TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start1)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart1;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end1_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd1TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end1)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd1;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start2_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart2TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start2)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end2_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd2TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end2)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start3)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start3_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart3TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end3)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end3_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd3TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start4)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart4;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start4_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart4TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end4)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd4;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end4_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd4TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start5)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start5_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart5TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end5)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end5_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd5TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start6)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start6_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart6TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end6)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end6_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd6TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start7)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start7_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart7TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end7)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end7_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd7TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start8)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart8;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start8_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart8TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end8)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd8;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end8_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd8TvRight;
    @BindView(R.id.light_sw)
    Switch lightAlarmSw;
    @BindView(R.id.light_cl)
    ConstraintLayout lightAlarmCl;
    @BindView(R.id.video_sw)
    Switch VideoSw;
    @BindView(R.id.video_cl)
    ConstraintLayout VideoCl;
    @BindView(R.id.voice_alarm_right)
    TextView voiceAlarmRight;
    @BindView(R.id.voice_alarm_cl)
    ConstraintLayout voiceAlarmCl;
    /**
     * Each Group shows or hides one whole time-range row, start and end cells together;
     * formatTimeQuantum always shows rows 1..n in order, and checkIsRemoloveCustomTime relies on
     * that prefix order when it looks for the last visible row.
     */
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_1)
    Group channelVideoSetLayoutTimeQuantumCl1;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_2)
    Group channelVideoSetLayoutTimeQuantumCl2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_3)
    Group channelVideoSetLayoutTimeQuantumCl3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_4)
    Group channelVideoSetLayoutTimeQuantumCl4;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_5)
    Group channelVideoSetLayoutTimeQuantumCl5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_6)
    Group channelVideoSetLayoutTimeQuantumCl6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_7)
    Group channelVideoSetLayoutTimeQuantumCl7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_8)
    Group channelVideoSetLayoutTimeQuantumCl8;
    @BindView(R.id.channel_video_set_layout_add_time_quantum)
    RelativeLayout channelVideoSetLayoutAddTimeQuantum;
    /**
     * Remove button; formatTimeQuantum shows it only while two or more rows are visible, so the
     * first row cannot be taken away through it.
     */
    @BindView(R.id.channel_video_set_layout_remove_time_quantum)
    RelativeLayout channelVideoSetLayoutRemoveTimeQuantum;
    /**
     * Mirrors the enable switch; while it is false, onSingleClick answers every click with a
     * toast, which also blocks the add, remove, day, sensitivity and voice controls.
     */
    boolean startUsing=false;//开启
    /**
     * One list dialog reused by chooseChannelFragment for the day, sensitivity, record-mode and
     * voice-alarm pickers; created on first use.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    /**
     * Null until the query reply is handled; the sound-list handler checks for null, while the day
     * case of editChange reads it directly and so needs the reply to have come first.
     */
    private MotionDetectionBean mMotionDetectionBean;
    /**
     * Number of time-range rows shown, from 0 to 8; initDataTime adds to it without resetting, so
     * callers that load a fresh day set it to 0 first, as initCreat and editChange do.
     */
    int showTimeQuantum=0;//显示时间段的个数
    /**
     * 语音联动
     */
    private HashMap<Integer, PersonSoundBean.DataBean.ResListBean> map;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_motion_detection_layout;
    }

    /**
     * Order matters: setVideoConfiguration must store the helper under index 0 before prepareVideo
     * and startVideo look it up, or both throw. The stream uses the device id, so mDeviceInfoBean
     * must already be set. The two presenter requests come last, and their results are handled in
     * handleMessage.
     */
    @Override
    public void initCreat() {
        title.initTitleView(R.mipmap.arrow_left_white,mActivity.getResources().getString(R.string.alarm_move),mActivity.getResources().getString(R.string.complete),this);
        View ipcLayout = LayoutInflater.from(mActivity).inflate(R.layout.fragment_media_play_ipc_layout, null);
        ConstraintLayout layout = ipcLayout.findViewById(R.id.mediaplay_layout_ipc);

        PlayLayout mPlayLayout = ipcLayout.findViewById(R.id.mediaplay_layout_video1);
        // Clicks on the preview reach onSingleClick, which has no case for this view, so they only
        // produce the not-enabled toast while detection is off.
        mPlayLayout.setOnClickListener(this);

        // A width and height of 0, with all four edges tied to the parent, uses ConstraintLayout's
        // match-constraint rule, so the preview stretches to fill the container.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

        //动态加入子视图 params为视图的定位参数
        mediaplayLayoutVideoLy.addView(ipcLayout,0 , params);
        setVideoConfiguration(mPlayLayout,0);
        prepareVideo(0);
        startVideo(0,mDeviceInfoBean.getDeviceId());
        // No row has been filled yet, so the remove button starts hidden and the counter starts at
        // zero; initView later fills the rows for day key 0.
        showHideRemove(false);
        showTimeQuantum=0;

        // All sixteen start and end cells share this fragment as their listener; onSingleClick
        // tells them apart by view id.
        channelVideoSetLayoutWeekCl.setOnClickListener(this);
        mSensitivityCl.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart1.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd1.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart2.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd2.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart3.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd3.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart4.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd4.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart5.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd5.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart6.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd6.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart7.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd7.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart8.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd8.setOnClickListener(this);
        channelVideoSetLayoutAddTimeQuantum.setOnClickListener(this);
        channelVideoSetLayoutRemoveTimeQuantum.setOnClickListener(this);
        voiceAlarmCl.setOnClickListener(this);
        // The listener only records the state in startUsing; that flag is what gates the other
        // controls.
        mStartUsingSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                startUsing=isChecked;
            }
        });
        // The sound list and the settings are requested separately; whichever reply is handled
        // second fills in the voice-alarm label, as handleMessage shows.
        mPersenter.getSoundBean(mDeviceInfoBean);
        mPersenter.getMotionDetectionInfo(mDeviceInfoBean);

    }

    /**
     * Each helper is stopped and then released, and this happens before the base class's
     * onDestroyView runs.
     */
    @Override
    public void onDestroyView() {
        // The stream started in initCreat ends with the view.
        for (VideoPlayHelper videoPlayHelper : videoMap.values()) {
            videoPlayHelper.stop();
            videoPlayHelper.release();
        }
        super.onDestroyView();
    }
    /**
     * Resets all sixteen start and end labels to the zero_hour and end_hour strings, hidden rows
     * included, so a day with fewer ranges shows nothing left over from the previous day.
     * Visibility is not touched here; formatTimeQuantum handles that. These defaults are later
     * parsed by formatTime(String) when a row is tapped, so they must be in hour:minute form.
     */
    private void clearTimeQuantum(){
        channelVideoSetLayoutTimeQuantumClStart1TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart2TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart3TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart4TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart5TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart6TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart7TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart8TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));

        channelVideoSetLayoutTimeQuantumClEnd1TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd2TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd3TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd4TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd5TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd6TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd7TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd8TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
    }
    /**
     * Copies the settings bean into the controls. An enable value of 0 means off, and any other
     * value means on. The day label and the loaded ranges both use key 0, which keeps the shown
     * day and its rows in step. Sensitivity is shown one higher than stored, so a stored 0 reads
     * "1" and a stored 5 reads "6", matching the 1 to 6 choices offered in onSingleClick.
     */
    private void initView(MotionDetectionBean mMotionDetectionBean){
        if(mMotionDetectionBean.getEnable()==0){
            mStartUsingSw.setChecked(false);
            startUsing=false;
        }else {
            mStartUsingSw.setChecked(true);
            startUsing=true;

        }
        channelVideoSetLayoutWeekTvRight.setText(TimeUtils.intToWeek2(0));
        mSensitivityTvRight.setText((mMotionDetectionBean.getSensitive()+1)+"");
        initDataTime(mMotionDetectionBean.getmRecordSchedMap(),0);
        mBgnet.pareRect(mMotionDetectionBean.getmMotionScopeList());
        // Both alarm switches are read from separate bits of one handleType value, so a single
        // value can turn on either, both or neither.
        if(hasVideoAlarm(mMotionDetectionBean.getHandleType())){
            VideoSw.setChecked(true);
        }else {
            VideoSw.setChecked(false);
        }
        if(hasLightAlarm(mMotionDetectionBean.getHandleType())){
            lightAlarmSw.setChecked(true);
        }else {
            lightAlarmSw.setChecked(false);
        }
        // With audio linkage off, the label is blanked. Otherwise the name can be shown only if
        // the sound map has already arrived; if it has not, the sound-list handler fills the label
        // later.
        if(mMotionDetectionBean.getEnableAudio()==0){
            voiceAlarmRight.setText("");
        }else {
            if(map!=null&&map.get(mMotionDetectionBean.getAudioNo())!=null){
                voiceAlarmRight.setText(map.get(mMotionDetectionBean.getAudioNo()).getName());
            }
        }
    }
    /**
     * 设置@bean数据
     */
    private void initDataTime(Map<Integer, List<RecordPlanTime>> list,int week){
        // Loads the ranges stored for one day key into the rows. A null map returns before
        // anything is cleared, and a missing day clears the labels and adds no row. Entries with
        // all four fields at 0 are skipped and take no row. For example, with entries 08:00-12:00,
        // 00:00-00:00 and 13:30-18:00 and a counter starting at 0, rows 1 and 2 receive the first
        // and third entries, and the counter ends at 2.
        if(list==null){
            return;
        }
        // Day keys must use one numbering throughout: initView passes 0, and editChange passes
        // TimeUtils.stringToWeek2 of the picked label.
        List<RecordPlanTime> lists = list.get(week);
        RecordPlanTime itemBean;
        clearTimeQuantum();
        if(lists!=null){
            for (int i = 0; i < lists.size(); i++) {
                itemBean=lists.get(i);
                if(itemBean.getEndHour()==0
                        &&itemBean.getEndMinute()==0
                        &&itemBean.getStartHour()==0
                        &&itemBean.getStartMinute()==0){
                    continue;
                }
                showTimeQuantum++;
                // Row visibility grows by one step per kept entry, before that entry's labels are
                // written. A ninth kept entry makes the counter 9: the default branch of
                // formatTimeQuantum still shows eight rows, and no case below matches, so that
                // entry is not displayed.
                formatTimeQuantum(showTimeQuantum);
                switch (showTimeQuantum) {
                    case 1:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start1,itemBean.getStartHour(),itemBean.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end1,itemBean.getEndHour(),itemBean.getEndMinute());
                        break;
                    case 2:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start2,itemBean.getStartHour(),itemBean.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end2,itemBean.getEndHour(),itemBean.getEndMinute());
                        break;
                    case 3:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start3,itemBean.getStartHour(),itemBean.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end3,itemBean.getEndHour(),itemBean.getEndMinute());
                        break;
                    case 4:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start4,itemBean.getStartHour(),itemBean.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end4,itemBean.getEndHour(),itemBean.getEndMinute());
                        break;
                    case 5:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start5,itemBean.getStartHour(),itemBean.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end5,itemBean.getEndHour(),itemBean.getEndMinute());
                        break;
                    case 6:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start6,itemBean.getStartHour(),itemBean.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end6,itemBean.getEndHour(),itemBean.getEndMinute());
                        break;
                    case 7:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start7,itemBean.getStartHour(),itemBean.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end7,itemBean.getEndHour(),itemBean.getEndMinute());
                        break;
                    case 8:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start8,itemBean.getStartHour(),itemBean.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end8,itemBean.getEndHour(),itemBean.getEndMinute());
                        break;
                }
            }
        }
    }
    /**
     * Parses the first two colon-separated fields of a label into hour and minute; "08:30" gives
     * [8, 30], and "00:00:00" gives [0, 0]. Text without a colon throws
     * ArrayIndexOutOfBoundsException, and non-digit fields make parseInt throw
     * NumberFormatException.
     */
    private int[] formatTime(String mStr){
        int[] number=new int[2];
        String[] mStrs = mStr.split(":");
        number[0]=Integer.parseInt(mStrs[0]);
        number[1]=Integer.parseInt(mStrs[1]);
        return number;
    }
    /**
     * Shows rows 1..n and hides the rest for n from 0 to 8; any other value, negatives included,
     * falls to the default branch and shows all eight rows. The remove button appears only from
     * two rows up, so with one row it is hidden. The counter is not changed here; callers set
     * showTimeQuantum themselves.
     */
    private void formatTimeQuantum(int mShowTimeQuantum){
        switch (mShowTimeQuantum) {
            case 0://0个
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(false);
                break;
            case 1://1个
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(false);
                break;
            case 2://2个
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(true);
                break;
            case 3://3个
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(true);
                break;
            case 4://4个
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(true);
                break;
            case 5://5个
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(true);
                break;
            case 6://6个
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(true);
                break;
            case 7://7个
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(true);
                break;
            case 8://8个
            default:
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.VISIBLE);
                showHideRemove(true);
                break;
        }
    }

    /**
     * Dispatches presenter replies by message code. For the two data replies, an arg1 of 0 marks
     * success, and any other arg1 leaves the view as it was. The method always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65711:

                if (msg.arg1 == 0) {//Query success
                    mMotionDetectionBean= (MotionDetectionBean) msg.obj;
                    initView(mMotionDetectionBean);
                }
                break;

            // Rebuilds the id-to-sound map from the reply, and a repeated id keeps its last entry.
            // If the settings are already loaded with audio enabled, the label is filled here,
            // which covers the case where initView ran before the map existed.
            case 65794:
                if (msg.arg1 == 0) {
                    List<PersonSoundBean.DataBean.ResListBean> list = ((PersonSoundBean)msg.obj).getData().getResList();
                    map = new HashMap<>();
                    for (PersonSoundBean.DataBean.ResListBean statues : list) {
                        map.put(statues.getId(),statues);
                    }
                    if(mMotionDetectionBean!=null){
                        if(mMotionDetectionBean.getEnableAudio()==0){
                            // This break leaves the whole switch, so a disabled audio setting
                            // keeps the empty label that initView set.
                            break;
                        }
                        if(map.get(mMotionDetectionBean.getAudioNo())!=null){
                            voiceAlarmRight.setText(map.get(mMotionDetectionBean.getAudioNo()).getName());
                        }
                    }
                }
                break;
            // The loading-dialog show and hide codes pass arg1 straight to the host activity,
            // which must be a HomeAcitivty or the cast throws ClassCastException.
            case 65592:
                ((HomeAcitivty)mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data),msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty)mActivity).cancleLoadDialog(msg.arg1);
                break;

        }
        return false;
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void rigthClick() {
        super.rigthClick();
    }

    /**
     * Runs the base handling first, then asks the activity to go back.
     */
    @Override
    public void leftClick() {
        super.leftClick();
        mActivity.onBackPressed();
    }

    /**
     * Returns false, so this fragment does not consume the back press.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void moveVideo(boolean isLandscape) {

    }

    @Override
    public void onFastClick(View v) {

    }
    private void temporaryStorageTimeQuantum(int week){

    }

    /**
     * Single click handler for every control registered in initCreat. The enable check comes
     * first, so while detection is off, every control, the preview included, only shows a toast.
     */
    @Override
    public void onSingleClick(View v) {
        if(!startUsing){
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.motion_detection_has_not_been_activated));
            return;
        }
        List<String> list;
        switch (v.getId()) {
            case R.id.channel_video_set_layout_time_quantum_cl_start1:
            case R.id.channel_video_set_layout_time_quantum_cl_start2:
            case R.id.channel_video_set_layout_time_quantum_cl_start3:
            case R.id.channel_video_set_layout_time_quantum_cl_start4:
            case R.id.channel_video_set_layout_time_quantum_cl_start5:
            case R.id.channel_video_set_layout_time_quantum_cl_start6:
            case R.id.channel_video_set_layout_time_quantum_cl_start7:
            case R.id.channel_video_set_layout_time_quantum_cl_start8:
            case R.id.channel_video_set_layout_time_quantum_cl_end1:
            case R.id.channel_video_set_layout_time_quantum_cl_end2:
            case R.id.channel_video_set_layout_time_quantum_cl_end3:
            case R.id.channel_video_set_layout_time_quantum_cl_end4:
            case R.id.channel_video_set_layout_time_quantum_cl_end5:
            case R.id.channel_video_set_layout_time_quantum_cl_end6:
            case R.id.channel_video_set_layout_time_quantum_cl_end7:
            case R.id.channel_video_set_layout_time_quantum_cl_end8:
                // The tapped row's current label becomes the time picker's preset, so the dialog
                // opens on the time already shown; the default branch cannot be reached from the
                // ids listed in the outer cases.
                String time;
                switch (v.getId()) {
                    case R.id.channel_video_set_layout_time_quantum_cl_start1:
                        time=channelVideoSetLayoutTimeQuantumClStart1TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start2:
                        time=channelVideoSetLayoutTimeQuantumClStart2TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start3:
                        time=channelVideoSetLayoutTimeQuantumClStart3TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start4:
                        time=channelVideoSetLayoutTimeQuantumClStart4TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start5:
                        time=channelVideoSetLayoutTimeQuantumClStart5TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start6:
                        time=channelVideoSetLayoutTimeQuantumClStart6TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start7:
                        time=channelVideoSetLayoutTimeQuantumClStart7TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start8:
                        time=channelVideoSetLayoutTimeQuantumClStart8TvRight.getText().toString().trim();
                        break;

                    case R.id.channel_video_set_layout_time_quantum_cl_end1:
                        time=channelVideoSetLayoutTimeQuantumClEnd1TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end2:
                        time=channelVideoSetLayoutTimeQuantumClEnd2TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end3:
                        time=channelVideoSetLayoutTimeQuantumClEnd3TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end4:
                        time=channelVideoSetLayoutTimeQuantumClEnd4TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end5:
                        time=channelVideoSetLayoutTimeQuantumClEnd5TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end6:
                        time=channelVideoSetLayoutTimeQuantumClEnd6TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end7:
                        time=channelVideoSetLayoutTimeQuantumClEnd7TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end8:
                        time=channelVideoSetLayoutTimeQuantumClEnd8TvRight.getText().toString().trim();
                        break;
                    default:
                        time="00:00:00";
                        break;
                }
                showTimeChoiceFragment(v.getId(),time);
                break;
            case R.id.channel_video_set_layout_week_cl:
                list=new ArrayList<>();
                // The day choices come from the week_array resource, and editChange converts the
                // picked text back to a day key with TimeUtils.stringToWeek2.
                list.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.week_array)));
                chooseChannelFragment(R.id.channel_video_set_layout_week_cl,mActivity.getResources().getString(R.string.week),list);
                break;
            case R.id.sensitivity_cl:
                list=new ArrayList<>();
                // Offers "1" to "6", which are the shown forms of stored sensitivities 0 to 5.
                for (int i = 1; i <7; i++) {
                    list.add(i+"");
                }
                chooseChannelFragment(R.id.sensitivity_cl,mActivity.getResources().getString(R.string.sensitivity),list);
                break;
            case R.id.channel_video_set_layout_video_model_cl:
                list=new ArrayList<>();
                list.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.record_mode)));
                chooseChannelFragment(R.id.channel_video_set_layout_video_model_cl,mActivity.getResources().getString(R.string.video_model),list);
                break;
            case R.id.channel_video_set_layout_add_time_quantum:
                // Adds one row, up to a limit of eight; with eight rows shown, the tap only shows
                // the max_add_8_time toast. The new row shows whatever its labels already hold,
                // either the defaults from clearTimeQuantum or a value left from before the row
                // was removed.
                if(showTimeQuantum<8){
                    showTimeQuantum++;
                    formatTimeQuantum(showTimeQuantum);
                }else {
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.max_add_8_time));
                }
                break;
            case R.id.channel_video_set_layout_remove_time_quantum:
                checkIsRemoloveCustomTime();
                break;
            case R.id.voice_alarm_cl:
                // The picker lists the names in the HashMap's iteration order, which follows no id
                // order; if the map has not been loaded, the tap does nothing.
                if(map!=null){
                    list=new ArrayList<>();
                    Set<Map.Entry<Integer, PersonSoundBean.DataBean.ResListBean>> set = map.entrySet();
                    for(Map.Entry<Integer, PersonSoundBean.DataBean.ResListBean> entry : set){
                        list.add(entry.getValue().getName());
                    }
                    chooseChannelFragment(R.id.voice_alarm_cl,mActivity.getResources().getString(R.string.voice_alarm),list);
                }
                break;

        }
    }
    /**
     * Shows or hides the remove button, returning early when it is already in the requested state.
     * Hiding uses GONE, and a button that is INVISIBLE counts as not visible and is left as it is.
     */
    public void showHideRemove(boolean isShowRemove){
        if(isShowRemove){
            if(channelVideoSetLayoutRemoveTimeQuantum.getVisibility()==View.VISIBLE){
                return;
            }
            channelVideoSetLayoutRemoveTimeQuantum.setVisibility(View.VISIBLE);
        }else {
            if(channelVideoSetLayoutRemoveTimeQuantum.getVisibility()!=View.VISIBLE){
                return;
            }
            channelVideoSetLayoutRemoveTimeQuantum.setVisibility(View.GONE);
        }
    }

    @Override
    public void changePlayStatus(String iotId, VideoPlayHelper.playStatus status) {

    }
    /**
     * Writes a chosen list value into the label for the given control id; unknown ids change
     * nothing. Picking a day rebuilds the rows: the labels are cleared, the counter and visibility
     * are reset to zero, and initDataTime loads the new day's ranges. That path reads
     * mMotionDetectionBean, so the settings reply must have been handled before a day is picked.
     */
    public void editChange(String value,int id){
        TextView text;
        switch (id) {
            case R.id.channel_video_set_layout_week_cl:
                // The new day's key comes from the picked text, and the old day's key comes from
                // the label, which still shows the previous day until the last line of this
                // method.
                int weekNumber=TimeUtils.stringToWeek2(value);
                temporaryStorageTimeQuantum(TimeUtils.stringToWeek2(channelVideoSetLayoutWeekTvRight.getText().toString()));
                clearTimeQuantum();
                showTimeQuantum=0;
                formatTimeQuantum(0);
                initDataTime(mMotionDetectionBean.getmRecordSchedMap(),weekNumber);
                text=channelVideoSetLayoutWeekTvRight;
                break;
            case R.id.sensitivity_cl:
                text=mSensitivityTvRight;
                break;
            case R.id.voice_alarm_cl:
                text=voiceAlarmRight;
                break;
            default:
                return;
        }
        // Reached only for the three known ids; in the day case, the label changes after the rows
        // have already been rebuilt.
        text.setText(value);
    }
    /**
     * 判断@bean 是否正确
     */
    boolean checkTimeIsError(RecordPlanTime itemBean){
        // Returns true when a range is unusable: null, or an end that is not after its start. An
        // all-zero range counts as valid and stands for an empty slot. For example, 08:00-09:00
        // gives false, 09:30-09:10 gives true, 10:00-10:00 gives true, 00:00-00:00 gives false,
        // and 22:00-02:00 gives true, because a range may not cross midnight.
        if(itemBean==null){
            return true;
        }
        if((itemBean.getEndHour()-itemBean.getStartHour()>0)){
            return false;
        }else {
            if((itemBean.getEndHour()-itemBean.getStartHour()==0)&&(itemBean.getEndMinute()-itemBean.getStartMinute()>0)){
                return false;
            }else {
                if(itemBean.getStartMinute()==0&&itemBean.getEndMinute()==0&&itemBean.getStartHour()==0&&itemBean.getEndHour()==0){
                    return false;
                }
                return true;
            }
        }
    }

    @Override
    public int getScreen() {
        return 0;
    }

    @Override
    public MotionDetectionFragmentPersenter creatPersenter() {
        return new MotionDetectionFragmentPersenter();
    }
    /**
     * Must be called before the fragment's view is created, because initCreat uses this bean
     * immediately.
     */
    public void setDeviceInfoBean(DeviceInfoBean mDeviceInfoBean){
        this.mDeviceInfoBean=mDeviceInfoBean;
    }
    /**
     * @Description: 判断是是否有声光报警
     **/
    private boolean hasLightAlarm(Integer handleType) {
        // Tests bit 0x200 of handleType; a null handleType throws NullPointerException when it is
        // unboxed.
        return (handleType & 0x200) > 0;
    }

    /**
     * @Description: 判断是否有视频报警联动
     **/
    private boolean hasVideoAlarm(Integer handleType) {
        // Tests bit 0x20; with a handleType of 0x220, both this and hasLightAlarm return true, and
        // with 0x200 only hasLightAlarm does.
        return (handleType & 0x20) > 0;
    }

    /**
     * 移除自定义时间段
     */

    private boolean checkIsRemoloveCustomTime(){
        // Hides the highest visible row, found by checking rows 8 down to 2, and sets the counter
        // to match. It reads the Groups' visibility rather than showTimeQuantum, so the two must
        // agree. Row 1 is never removed: with only row 1 or no row visible, the method returns
        // false and changes nothing. A hidden row's labels keep their text.
        if(channelVideoSetLayoutTimeQuantumCl8.getVisibility()==View.VISIBLE){
            formatTimeQuantum(7);
            showTimeQuantum=7;
            showHideRemove(true);
            return true;
        }else if(channelVideoSetLayoutTimeQuantumCl7.getVisibility()==View.VISIBLE){
            formatTimeQuantum(6);
            showTimeQuantum=6;
            showHideRemove(true);
            return true;
        }else if(channelVideoSetLayoutTimeQuantumCl6.getVisibility()==View.VISIBLE){
            formatTimeQuantum(5);
            showTimeQuantum=5;
            showHideRemove(true);
            return true;
        }else if(channelVideoSetLayoutTimeQuantumCl5.getVisibility()==View.VISIBLE){
            formatTimeQuantum(4);
            showTimeQuantum=4;
            showHideRemove(true);
            return true;
        }else if(channelVideoSetLayoutTimeQuantumCl4.getVisibility()==View.VISIBLE){
            formatTimeQuantum(3);
            showTimeQuantum=3;
            showHideRemove(true);
            return true;
        }else if(channelVideoSetLayoutTimeQuantumCl3.getVisibility()==View.VISIBLE){
            formatTimeQuantum(2);
            showTimeQuantum=2;
            showHideRemove(true);
            return true;
        }else if(channelVideoSetLayoutTimeQuantumCl2.getVisibility()==View.VISIBLE){
            formatTimeQuantum(1);
            showTimeQuantum=1;
            // Going from two rows to one is the only step that hides the remove button, which
            // matches what formatTimeQuantum(1) already set.
            showHideRemove(false);
            return true;
        }


        return false;
    }

    /**
     * @Description: 准备播放器
     * @Param: [index]
     * @Return : void
     */
    private void prepareVideo(int index) {
        // Looks up the helper that setVideoConfiguration stored for this slot and prepares it; an
        // index with no helper throws at once, with a message naming the problem.
        VideoPlayHelper videoPlayHelper = videoMap.get(index);
        if (videoPlayHelper == null)
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        videoPlayHelper.videoPrepare();
    }
    /**
     * @Description: 设置视频代理
     * @Param: [index]
     * @Return : void
     */
    private void setVideoConfiguration(PlayLayout mPlayLayout, int index) {
        // Creates a helper on the application context, registers this fragment for status and
        // screen callbacks, binds the helper to the given PlayLayout, and stores it in videoMap
        // under the index, replacing any helper already stored there.
        VideoPlayHelper videoPlayHelper = new VideoPlayHelper(AApplication.getInstance());
        videoPlayHelper.setPlayStatusListener(this);
        videoPlayHelper.setScreenListener(this);
        videoPlayHelper.setTextureView(mPlayLayout);
        videoMap.put(index, videoPlayHelper);
    }
    /**
     * Binds the device id to the slot's helper and starts the stream; like prepareVideo, it throws
     * for an index that has no helper.
     */
    private void startVideo(int index,String iotId){
        VideoPlayHelper videoPlayHelper = videoMap.get(index);
        if (videoPlayHelper == null)
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        videoPlayHelper.setIotid(iotId);
        videoPlayHelper.startVideo();


    }
    /**
     * 选择频道
     */
    private void chooseChannelFragment(int id, String title, List<String> list) {
        // One dialog instance serves every list picker. If it is already showing, the call is
        // ignored, so a second tap cannot replace a list that is open. Otherwise the dialog is
        // loaded with the control id, title and choices, and that id matches the ids that
        // editChange handles.
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
        } else {
            //显示即可
            mChannelEncodeSetDialogFragment.initData(id, title, list);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }
    /**
     * 显示时间选择框
     */
    private void showTimeChoiceFragment(int id,String mStr) {
        // Builds a new dialog on each call and opens it preset to the label's hour and minute;
        // setFromType receives the same row id that setChioseTime switches on.
        TimeChoiceDialogFragment mTimeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mTimeChoiceDialogFragment)) {
            int[] number=formatTime(mStr);
            mTimeChoiceDialogFragment.setHourMinute(number[0],number[1]);
            mTimeChoiceDialogFragment.setFromType(id);
            mTimeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }
    /**
     * 显示时间选择框
     */
    private void showTimeChoiceFragment(int typeForm) {
        // Same as the overload above, but it sets no hour or minute before showing the dialog.
        TimeChoiceDialogFragment mTimeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mTimeChoiceDialogFragment)) {
            mTimeChoiceDialogFragment.setFromType(typeForm);
            mTimeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }
    /**
     * Formats the hour and minute as HH:MM and writes the result into the start or end label of
     * the matching row; an unknown id returns without writing anything.
     */
    public void setChioseTime(int mId, int mStartHour, int mStartMinutes){
        String mStr=formatTime(mStartHour,mStartMinutes);
        TextView text;
        switch (mId) {
            case R.id.channel_video_set_layout_time_quantum_cl_start1:
                text=channelVideoSetLayoutTimeQuantumClStart1TvRight;
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start2:
                text=channelVideoSetLayoutTimeQuantumClStart2TvRight;
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start3:
                text=channelVideoSetLayoutTimeQuantumClStart3TvRight;
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start4:
                text=channelVideoSetLayoutTimeQuantumClStart4TvRight;
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start5:
                text=channelVideoSetLayoutTimeQuantumClStart5TvRight;
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start6:
                text=channelVideoSetLayoutTimeQuantumClStart6TvRight;
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start7:
                text=channelVideoSetLayoutTimeQuantumClStart7TvRight;
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start8:
                text=channelVideoSetLayoutTimeQuantumClStart8TvRight;
                break;

            case R.id.channel_video_set_layout_time_quantum_cl_end1:
                text=channelVideoSetLayoutTimeQuantumClEnd1TvRight;
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end2:
                text=channelVideoSetLayoutTimeQuantumClEnd2TvRight;
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end3:
                text=channelVideoSetLayoutTimeQuantumClEnd3TvRight;
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end4:
                text=channelVideoSetLayoutTimeQuantumClEnd4TvRight;
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end5:
                text=channelVideoSetLayoutTimeQuantumClEnd5TvRight;
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end6:
                text=channelVideoSetLayoutTimeQuantumClEnd6TvRight;
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end7:
                text=channelVideoSetLayoutTimeQuantumClEnd7TvRight;
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end8:
                text=channelVideoSetLayoutTimeQuantumClEnd8TvRight;
                break;
                default:
                    return;
        }
        text.setText(mStr);
    }
    /**
     * Pads each part below 10 with a leading zero: (8, 5) gives "08:05", and (14, 30) gives
     * "14:30". The result has the form that formatTime(String) parses back when the row is tapped
     * again.
     */
    private String formatTime(int mStartHour,int mStartMinutes){
        String mStr="";
        if(mStartHour<10){
            mStr+="0"+mStartHour;
        }else {
            mStr+=mStartHour;
        }
        if(mStartMinutes<10){
            mStr+=":0"+mStartMinutes;
        }else {
            mStr+=":"+mStartMinutes;
        }
        return mStr;
    }
}
