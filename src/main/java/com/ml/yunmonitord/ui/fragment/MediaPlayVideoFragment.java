/*
 * Runs remote playback of recorded video for one device or one of its channels. It picks the
 * channel to show and asks the presenter for that channel's recording days and its record list for
 * a date. When those replies arrive in handleMessage, it fills two mirrored TimeRuleView timebars
 * and drives a VideoPlayHelper2 to play, seek, change speed, mute, record and take screenshots.
 * Two CalendarFragments and a channel picker are hosted as child fragments, and the layout
 * switches between portrait, fullscreen and a vertical "ladder" variant. initDevice and the
 * setters must run before the view is built, because getLayoutId and initCreat read
 * mDeviceInfoBean, the ladder model, deviceGroupType and fromCloudFlag.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.TimeSetBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.MediaPlayVideoFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AnimationUtil;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.MemorySizeUtil;
import com.ml.yunmonitord.util.MonthBinaryUtils;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.VideoPlayHelper2;
import com.ml.yunmonitord.view.calendarview.Calendar;
import com.ml.yunmonitord.view.timebar.TimeRuleView;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Receives playback status and position callbacks from VideoPlayHelper2 and events from
 * PlayLayout. Several of the interface methods have empty bodies here.
 */
public class MediaPlayVideoFragment extends BasePresenterFragment<MediaPlayVideoFragmentPersenter> implements VideoPlayHelper2.VideoCallBack, PermissionUtils.PermissionGrant, PlayLayout.PlayLayoutListener {

    /**
     * Log tag used by the timebar callbacks and by videoStausCallBack.
     */
    public static final String TAG = "MediaPlayVideoFragment";

    /**
     * Title bar. It is hidden in fullscreen, in ladder mode and when fromCloudFlag is set.
     */
    @BindView(R.id.media_play_video_layout_title)
    TitleView mediaPlayVideoLayoutTitle;
    /**
     * Channel switch text. It is shown only for deviceType 0 devices that are not HVR, outside
     * deviceGroupType 3 and outside ladder mode.
     */
    @BindView(R.id.media_play_video_layout_switch_channel)
    TextView mediaPlayVideoLayoutSwitchChannel;

    /**
     * Frame that holds mCalendarFragment in the normal layout. It is hidden when deviceGroupType
     * is 3.
     */
    @BindView(R.id.media_play_video_layout_day_fl)
    FrameLayout mediaPlayVideoLayoutDayFl;

    /**
     * Video container whose ConstraintLayout params fullScreenChange rewrites to switch between
     * the 1.6:1 inline size and full parent size.
     */
    @BindView(R.id.media_play_video_layout_video_cl)
    ConstraintLayout mediaPlayVideoLayoutVideoCl;
    /**
     * Top overlay bar, shown in landscape and ladder mode and toggled by tapping the video.
     */
    @BindView(R.id.media_play_video_layout_video_top)
    ConstraintLayout mediaPlayVideoLayoutVideoTop;
    @BindView(R.id.media_play_video_layout_video_day_choose)
    ImageView mediaPlayVideoLayoutVideoDayChoose;
    @BindView(R.id.media_play_video_layout_video_channel_choose)
    ImageView mediaPlayVideoLayoutVideoChannelChoose;
    @BindView(R.id.media_play_video_layout_video_full_screen)
    ImageView mediaPlayVideoLayoutVideoFullScreen;

    /**
     * Surface handed to videoPlayHelper for rendering. Tapping it shows or hides the control bars.
     */
    @BindView(R.id.media_play_video_layout_video_textureview)
    PlayLayout mediaPlayVideoLayoutVideoTextureview;

    /**
     * Main timebar. Its current time is the position that the play button, PlayLayoutRefreshVideo
     * and onResume start playback from.
     */
    @BindView(R.id.media_play_video_layout_video_timebarview)
    TimeRuleView mediaPlayVideoLayoutVideoTimebarview;

    /**
     * Bottom control bar. getVideoControlViewIsShow reports its visibility.
     */
    @BindView(R.id.media_play_video_layout_video_bottom)
    ConstraintLayout mediaPlayVideoLayoutVideoBottom;
    @BindView(R.id.media_play_video_layout_video_screen_shot)
    ImageView mediaPlayVideoLayoutVideoScreenShot;
    @BindView(R.id.media_play_video_layout_video_multiple_add)
    ImageView mediaPlayVideoLayoutVideoMultipleAdd;
    @BindView(R.id.media_play_video_layout_video_multiple_text)
    TextView mediaPlayVideoLayoutVideoMultipleText;
    @BindView(R.id.media_play_video_layout_video_multiple_lessen)
    ImageView mediaPlayVideoLayoutVideoMultipleLessen;
    /**
     * Play/pause button. Its background switches between the video_stop and video_play icons to
     * mirror the player state.
     */
    @BindView(R.id.media_play_video_layout_video_play)
    ImageView mediaPlayVideoLayoutVideoPlay;
    /**
     * Record button. It toggles between startRecord and stopRecord based on recordVideo.
     */
    @BindView(R.id.media_play_video_layout_video_video)
    ImageView mediaPlayVideoLayoutVideoVideo;
    @BindView(R.id.media_play_video_layout_video_monitor)
    ImageView mediaPlayVideoLayoutVideoMonitor;

    @BindView(R.id.media_play_video_layout_video_back)
    ImageView mediaPlayVideoLayoutVideoBack;
    @BindView(R.id.media_play_video_layout_video_title)
    TextView mediaPlayVideoLayoutVideoTitle;
    /**
     * Second timebar, kept in step with the main one. Picking a new time part on it also starts
     * playback.
     */
    @BindView(R.id.media_play_video_layout_video_timebarview2)
    TimeRuleView mediaPlayVideoLayoutVideoTimebarview2;

    /**
     * Calendar shown in the day frame (type 2). Its selected date is used when the screen is in
     * portrait and not in ladder mode.
     */
    private CalendarFragment mCalendarFragment;
    /**
     * Calendar placed in the full-screen container and kept hidden until the day-choose button
     * shows it. Its date is used in landscape or ladder mode.
     */
    private CalendarFragment mCalendarFragment2;
    /**
     * Channel picker. It is created lazily, reused, and set to null in onDestroyView.
     */
    private MediaPlayVideoChannelFragment mMediaPlayChannelFragment;

    /**
     * Device whose recordings are browsed. If it is null, initCreat shows an error toast and
     * leaves the screen.
     */
    private DeviceInfoBean mDeviceInfoBean;
    /**
     * Child channels of the device. initCreat filters them through Utils.filterChildList before
     * any lookup.
     */
    private ArrayList<DeviceInfoBean> deviceChildList;
    /**
     * Channel that record queries and playback actually use. It is a child channel for deviceType
     * 0 and the device itself otherwise. If it is null, the presenter queries are skipped.
     */
    private DeviceInfoBean nowSelectChannel = null;
    /**
     * Player, created in initCreat and released in onDestroyView.
     */
    private VideoPlayHelper2 videoPlayHelper;
    /**
     * Preselected child id. When it is empty, initCreat picks the first child channel.
     */
    String selectIotID = "";

    /**
     * True while a recording is in progress. stopRecord always clears it.
     */
    private boolean recordVideo = false;
    /**
     * File of the current recording, kept so that a recording that is too short can be deleted in
     * stopRecord.
     */
    private String path = "";

    /**
     * Time the record button last started a recording. stopRecord compares it with stopClickTime
     * to find recordings shorter than 3000 ms.
     */
    private long curClickTime = 0;
    private long stopClickTime = 0;
    /**
     * True only when the device time zone string matches the phone's. Record-day queries are
     * skipped while it is false.
     */
    boolean mSameTimeZoneFlag = false;

    /**
     * Start second of the time part whose path was last loaded into the player. cleanTimebarview
     * resets it to -1.
     */
    private int startCurrent;
    /**
     * Storage permissions that are checked before recording or taking a screenshot.
     */
    String[] permissionRead_Write = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Handles message 0x11007 to re-run checkShareTime, and also carries the 30-second stop
     * runnable for deviceGroupType 3. onDestroyView removes everything queued on it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x11007) {
                checkShareTime();
            }
        }
    };

    /**
     * Together with mDeviceInfoBean, DeviceUtils.ladderControlModel turns this into the
     * ladder-mode decision used throughout the fragment, including the layout choice.
     */
    private DeviceUtils.LadderControlModel mLadderControlModel = DeviceUtils.LadderControlModel.HORIZONTAL;

    /**
     * Defaults to 1. Value 2 makes the channel picker receive the group id and type 2. Value 3
     * starts playback at startTime, stops it after 30 seconds and hides the date controls.
     */
    public int deviceGroupType = 1;

    @Override
    public void calculateDistanceTraveled(float startX, float startY, float endX, float endY) {

    }

    /**
     * Looks up the share rule for this device and the current user. If there is no rule, or
     * TimeZoneUtil.checkRuleTime rejects it, message 65657 goes to the MediaPlayFragment bus and
     * polling stops. Otherwise the check is queued again 60 seconds later, so it repeats once a
     * minute while the rule holds.
     */
    private void checkShareTime() {
        ShareRuleHasPowerBean shareRule = DeviceListController.getInstance().getShareRule(mDeviceInfoBean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId());
        if (shareRule == null) {
            (LiveDataBusController.getInstance()).sendBusMessage("MediaPlayFragment", (Message.obtain(null, 65657)));
            return;
        }
        boolean b = TimeZoneUtil.checkRuleTime(shareRule.rule);
        if (!b) {
            (LiveDataBusController.getInstance()).sendBusMessage("MediaPlayFragment", (Message.obtain(null, 65657)));
        } else {
            handler.sendEmptyMessageDelayed(0x11007, 60 * 1000);
        }
    }

    @Override
    public void playNextTimePart(int type, int switchTime) {

    }

    /**
     * Stores the device, its children and the preselected child id as given. This must happen
     * before initCreat, which filters the children and selects the channel.
     */
    public void initDevice(DeviceInfoBean mDeviceInfoBean, ArrayList<DeviceInfoBean> deviceChildList, String selectIotID) {
        this.mDeviceInfoBean = mDeviceInfoBean;
        this.deviceChildList = deviceChildList;
        this.selectIotID = selectIotID;


    }

    /**
     * Creates the inline calendar on first use and adds it to the day frame with type 2, but only
     * if it is not already added. This keeps repeated calls from adding a second instance.
     */
    public void addClendarFragment() {
        if (null == mCalendarFragment) {
            mCalendarFragment = new CalendarFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mCalendarFragment)) {
            mCalendarFragment.setNowType(2);
            addFragment(mCalendarFragment, R.id.media_play_video_layout_day_fl, "CalendarFragment");
        }
    }


    /**
     * Puts the second calendar into the full-screen container with type 3 in ladder mode or type 1
     * otherwise, then hides it at once. It appears only when the day-choose button shows it.
     */
    public void addClendarFragment2() {
        if (null == mCalendarFragment2) {
            mCalendarFragment2 = new CalendarFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2)) {
            mCalendarFragment2.setNowType(DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel()) ? 3 : 1);
            replaceFragment(mCalendarFragment2, R.id.media_play_video_layout_full_cl, "CalendarFragment");
            hideFragment(mCalendarFragment2);
        }
    }

    /**
     * Asks the presenter for the device's channel list. The reply comes back in handleMessage as
     * 65586.
     */
    public void getChannelInfo() {
        if (mPersenter != null) {
            mPersenter.getChannelInfo(mDeviceInfoBean.getDeviceId());
        }
    }

    /**
     * Dispatches presenter and bus replies by message code. It returns false in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Shows the loading dialog and passes arg1 to it.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog("", msg.arg1);
                break;
            // Closes the loading dialog. An arg1 of -1 uses the overload without an argument.
            case 65593:
                if (msg.arg1 == -1) {
                    ((HomeAcitivty) mActivity).cancleLoadDialog();
                } else {
                    ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                }
                break;
            // Forwards the record-day result to the calendars as 65617, combining arg1 and arg2
            // with MonthBinaryUtils.yearMonthPolymerization. An arg1 of -1 is dropped.
            case 65618:
                if (msg.arg1 == -1) {
                    break;
                }
                (LiveDataBusController.getInstance()).sendBusMessage("CalendarFragment", (Message.obtain(null, 65617, (int) msg.obj, 0, MonthBinaryUtils.yearMonthPolymerization(msg.arg1, msg.arg2))));
                break;
            // Record-list reply. 65565 always starts playback, while 65698 leaves an already
            // active player alone. Both first check that the reply belongs to the date currently
            // selected.
            case 65565:
            case 65698: {
                long timeSlot = 0;
                // Chooses the calendar by layout: mCalendarFragment2 in ladder mode or landscape,
                // mCalendarFragment otherwise.
                if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel()) || mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    timeSlot = TimeUtils.dateToMillisecond(mCalendarFragment2.nowSelectDate());
                } else {
                    timeSlot = TimeUtils.dateToMillisecond(mCalendarFragment.nowSelectDate());
                }

                // arg1 is in seconds, and the multiply is done in long so large values do not
                // overflow int. For example, arg1 86400 gives 86,400,000 ms. Replies for any other
                // day are ignored.
                if (msg.arg1 * 1000L != timeSlot) {
                    break;
                }
                // The presenter builds the time parts for the selected date from the record list
                // it has cached.
                List<TimeRuleView.TimePart> timePartList = mPersenter.checkHasTimePart(DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel()) || mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? mCalendarFragment2.nowSelectDate() : mCalendarFragment.nowSelectDate());
                // When no time parts are found, the player and timebars are cleared and the user
                // is told there is no video that day.
                if (timePartList == null || timePartList.size() <= 0) {
                    cleanTimebarview();
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));
                    break;
                } else {
                    // Loads the first part's iotid and spans the whole day, 0 to 86399 seconds
                    // (60*60*24-1), so seeking anywhere in the day uses the same source.
                    videoPlayHelper.setRecordReferenceTime(msg.arg1);
                    videoPlayHelper.setPath(timePartList.get(0).iotid, 0, 60 * 60 * 24 - 1);
                    mediaPlayVideoLayoutVideoTimebarview.setTimePartList(timePartList);
                    mediaPlayVideoLayoutVideoTimebarview2.setTimePartList(timePartList);
                    mediaPlayVideoLayoutVideoTimebarview.setCurrentTime(timePartList.get(0).startTime);
                    mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime(timePartList.get(0).startTime);

                    // For deviceGroupType 3 the calendar clock shows startTime less 10 seconds;
                    // otherwise it shows the first part's start.
                    setTime(deviceGroupType == 3 ? getTimeFromStart() : timePartList.get(0).startTime);
                }

                if (videoPlayHelper != null && videoPlayHelper.getPlayStatus() == VideoPlayHelper2.PlayStatus.NO_PALY && ((mediaPlayVideoLayoutVideoTimebarview.getmTimePartList() == null || (mediaPlayVideoLayoutVideoTimebarview.getmTimePartList() != null && mediaPlayVideoLayoutVideoTimebarview.getmTimePartList().size() == 0)))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));
                } else if (videoPlayHelper != null && 65698 == msg.what && videoPlayHelper.getPlayStatus() != VideoPlayHelper2.PlayStatus.NO_PALY) {
                    // already playing: keep the current playback
                } else {
                    if (videoPlayHelper != null) {
                        // Starts at getTimeFromStart for deviceGroupType 3, otherwise at the
                        // timebar's current time. On success the button shows the stop icon and
                        // the speed label is refreshed.
                        boolean playFlag = videoPlayHelper.playVideo(deviceGroupType == 3 ? getTimeFromStart() : mediaPlayVideoLayoutVideoTimebarview.getCurrentTime());
                        if (playFlag) {
                            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);
                            String s = videoPlayHelper.getSpeed();
                            mediaPlayVideoLayoutVideoMultipleText.setText(s + "X");
                            // In deviceGroupType 3, playback is stopped 30 seconds after it
                            // starts. The runnable is queued on handler, so onDestroyView cancels
                            // it.
                            if (deviceGroupType == 3) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoPlayHelper.stopVideo();
                                    }
                                }, 30 * 1000);
                            }
                        } else {
                            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_file_play_fail));
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_file_play_fail));
                    }
                }
                break;
            }
            // Channel list reply, used only when arg1 is 0 and the picker is showing. Channels are
            // kept when their name starts with a shared prefix. The outer loop runs over the
            // prefixes, so the result follows share-list order, and a channel matching two
            // prefixes is added once per match.
            case 65586:
                if (msg.arg1 == 0) {
                    if (mMediaPlayChannelFragment != null && mMediaPlayChannelFragment.isAdded()) {
                        List<String> shareList = Utils.getShareList(mDeviceInfoBean);
                        List<ChannelListInfoBean.ChannelStatusBean> channelStatus = ((ChannelListInfoBean) msg.obj).getChannelStatus();
                        ChannelListInfoBean channelListInfoBean = new ChannelListInfoBean();
                        List<ChannelListInfoBean.ChannelStatusBean> channelStatusList = new ArrayList<>();
                        for (int i = 0; i < shareList.size(); i++) {
                            for (int j = 0; j < channelStatus.size(); j++) {

                                ChannelListInfoBean.ChannelStatusBean channelStatusBean = channelStatus.get(j);
                                if (channelStatusBean.getChannelName().startsWith(shareList.get(i))) {
                                    channelStatusList.add(channelStatusBean);
                                }
                            }
                        }
                        channelListInfoBean.setChannelStatus(channelStatusList);
                        mMediaPlayChannelFragment.setChannelInfo(channelListInfoBean);
                    }
                }
                break;

            // Time-settings reply. The device's time zone string is compared with the phone's,
            // looked up from its raw offset in minutes (UTC+8 gives 28,800,000 / 60000 = 480).
            // Record days are queried for the current month either way, but queryRecordFileDay
            // only acts once the flag is true.
            case 65590:
                if (msg.arg1 == 0) {
                    TimeSetBean timeSetBean = (TimeSetBean) msg.obj;
                    if (timeSetBean != null) {
                        timeSetBean.parseTime();
                        String timeZoneStr = TimeZoneUtil.getTimeZoneHashMap(mDeviceInfoBean.getDeviceType()).get(timeSetBean.getTimeZone());
                        int t = TimeZone.getDefault().getRawOffset() / 60000;
                        String mPhoneTimeZone = TimeZoneUtil.getTimeZoneHashMap(1).get(t);
                        if (timeZoneStr.equals(mPhoneTimeZone)) {
                            mSameTimeZoneFlag = true;
                        }
                    }
                }
                queryRecordFileDay(TimeUtils.millisecondToDate(System.currentTimeMillis()));
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * Sets up the screen after the views are bound. It selects the channel and wires the controls,
     * asks for time settings, queues the record-list query, adds the calendars, builds the player
     * and then applies the group-3 and ladder variants.
     */
    @Override
    public void initCreat() {
        if (mDeviceInfoBean == null) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.deviceInfo_error));
            leftClick();
            return;
        }

        // Shared (not owned) devices start the once-a-minute share check and notify
        // MediaPlayFragment with 65658.
        if (mDeviceInfoBean.getOwned() == 0) {
            handler.sendEmptyMessageDelayed(0x11007, 60 * 1000);
            (LiveDataBusController.getInstance()).sendBusMessage("MediaPlayFragment", (Message.obtain(null, 65658)));
        }
        deviceChildList = Utils.filterChildList(deviceChildList, mDeviceInfoBean);
        mediaPlayVideoLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.remote_playback), this);
        // A deviceType 0 device needs child channels. Without them, setup stops here with no
        // listeners and no player. If selectIotID matches no child, nowSelectChannel stays null
        // and later queries are skipped.
        if (mDeviceInfoBean.getDeviceType() == 0) {
            if (deviceChildList == null || deviceChildList.size() == 0) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.sub_device_information_abnormal_refresh_device_list_again));
                return;
            } else {
                if (!TextUtils.isEmpty(selectIotID)) {
                    for (DeviceInfoBean deviceInfoBean : deviceChildList) {
                        if (deviceInfoBean.getDeviceId().equals(selectIotID)) {
                            nowSelectChannel = deviceInfoBean;
                            break;
                        }
                    }
                } else {
                    nowSelectChannel = deviceChildList.get(0);
                }
            }
        } else {
            nowSelectChannel = mDeviceInfoBean;
        }

        // The ids of these views are the cases that onSingleClick dispatches on.
        mediaPlayVideoLayoutVideoDayChoose.setOnClickListener(this);
        mediaPlayVideoLayoutVideoChannelChoose.setOnClickListener(this);
        mediaPlayVideoLayoutVideoMonitor.setOnClickListener(this);

        mediaPlayVideoLayoutVideoVideo.setOnClickListener(this);
        mediaPlayVideoLayoutVideoScreenShot.setOnClickListener(this);
        mediaPlayVideoLayoutVideoFullScreen.setOnClickListener(this);

        mediaPlayVideoLayoutVideoMultipleAdd.setOnClickListener(this);
        mediaPlayVideoLayoutVideoMultipleLessen.setOnClickListener(this);
        mediaPlayVideoLayoutVideoPlay.setOnClickListener(this);

        mediaPlayVideoLayoutVideoTextureview.setOnClickListener(this);
        mediaPlayVideoLayoutVideoBack.setOnClickListener(this);
        mediaPlayVideoLayoutSwitchChannel.setOnClickListener(this);

        mediaPlayVideoLayoutTitle.setLayoutBg(R.color.white);
        mediaPlayVideoLayoutTitle.setTitleColor(R.color.black);

        // The flag is cleared before asking for time settings. Only the 65590 reply can set it
        // again.
        mSameTimeZoneFlag = false;
        if (mPersenter != null) {
            mPersenter.getTimeSet(mDeviceInfoBean.getDeviceId(), 1);
        }

        // Both results are discarded here; the calls only write their log lines.
        getDateFromStart();
        getTimeFromStart();

        // The first record-list query is delayed 500 ms. Its reply, 65565 or 65698, fills the
        // timebars and starts playback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                queryRecordList();
            }
        }, 500);

        if (mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean)) {
            mediaPlayVideoLayoutSwitchChannel.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutSwitchChannel.setOnClickListener(this);
        } else {
            mediaPlayVideoLayoutSwitchChannel.setVisibility(View.GONE);
        }

        // Applies overlay visibility for the current requested orientation; the argument does not
        // change the outcome.
        showLandscapeFuncationFragment(true);
        addClendarFragment();

        addClendarFragment2();

        // Built on the application context. The texture view, click callback and status listener
        // are attached around videoPrepare before any path is loaded.
        videoPlayHelper = new VideoPlayHelper2(AApplication.getInstance());

        videoPlayHelper.setTextureView(mediaPlayVideoLayoutVideoTextureview);
        videoPlayHelper.setTextureViewClick(this);
        videoPlayHelper.videoPrepare();
        videoPlayHelper.setVideoCurrentListen(this);
        // Sets the mute icon from the player's initial volume.
        changMonitorStatus();
        initTimebar();
        // Set so that onResume does not start playback by itself. onPause clears it, so later
        // resumes replay from the timebar.
        isFirstEnter = true;
        // When embedded from the cloud screen, this title is hidden and fullScreenChange toggles
        // the parent's title instead.
        if (fromCloudFlag) {
            mediaPlayVideoLayoutTitle.setVisibility(View.GONE);
        }

        // Alarm playback (deviceGroupType 3) is tied to startTime, so the date and channel
        // controls are hidden and the title changes.
        if (deviceGroupType == 3) {
            mediaPlayVideoLayoutSwitchChannel.setVisibility(View.GONE);
            mediaPlayVideoLayoutDayFl.setVisibility(View.GONE);
            mediaPlayVideoLayoutTitle.initTitleView(R.mipmap.arrow_left, getString(R.string.alarm_info) + getString(R.string.playback), this);
            mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.GONE);
        }

        if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
            mediaPlayVideoLayoutSwitchChannel.setVisibility(View.GONE);
            ladderInitView();
        }

    }

    /**
     * Sets up the vertical ladder layout: status bar change, timebar shown, title and fullscreen
     * button hidden. Day choose is shown only for deviceGroupType 1 and channel choose only for
     * deviceType 0 (the literal 00 is octal zero).
     */
    private void ladderInitView() {
        ((HomeAcitivty) mActivity).changeStatusBar(true);
        mediaPlayVideoLayoutVideoTimebarview.setVisibility(View.VISIBLE);
        mediaPlayVideoLayoutTitle.setVisibility(View.GONE);
        mediaPlayVideoLayoutVideoFullScreen.setVisibility(View.GONE);
        if (deviceGroupType == 1) {
            mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.VISIBLE);
        }
        if (mDeviceInfoBean.getDeviceType() == 00) {
            mediaPlayVideoLayoutVideoChannelChoose.setVisibility(View.VISIBLE);
        } else {
            mediaPlayVideoLayoutVideoChannelChoose.setVisibility(View.GONE);
        }
        mediaPlayVideoLayoutVideoTop.setVisibility(View.VISIBLE);
        mediaPlayVideoLayoutVideoBack.setVisibility(View.VISIBLE);
        mediaPlayVideoLayoutVideoTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Wires both timebars the same way. While idle, dragging updates the calendar clock and the
     * other bar; while playing, it seeks the player. Leaving recorded ranges stops playback, and
     * entering a new part reloads the player path.
     */
    private void initTimebar() {
        mediaPlayVideoLayoutVideoTimebarview.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int time) {
                if (videoPlayHelper.getPlayStatus() == VideoPlayHelper2.PlayStatus.NO_PALY) {
                    setTime(time);
                    mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime(time);
                }
                if (VideoPlayHelper2.PlayStatus.NO_PALY != videoPlayHelper.getPlayStatus()) {
                    videoPlayHelper.seekTo(time);
                }
            }

            @Override
            public void onTimeNotTimePart() {
                videoPlayHelper.stop();
                mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
                Log.e(TAG, "onTimeNotTimePart");
            }

            @Override
            public void onReflashVideoPath(TimeRuleView.TimePart time) {
                videoPlayHelper.setPath(time.iotid, time.startTime, time.endTime);
                startCurrent = time.startTime;
            }
        });
        mediaPlayVideoLayoutVideoTimebarview2.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int time) {
                if (videoPlayHelper.getPlayStatus() == VideoPlayHelper2.PlayStatus.NO_PALY) {
                    setTime(time);
                    mediaPlayVideoLayoutVideoTimebarview.setCurrentTime(time);
                }
                if (VideoPlayHelper2.PlayStatus.NO_PALY != videoPlayHelper.getPlayStatus()) {
                    videoPlayHelper.seekTo(time);
                }
            }

            @Override
            public void onTimeNotTimePart() {
                videoPlayHelper.stop();
                mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
                Log.e(TAG, "onTimeNotTimePart");
            }

            @Override
            public void onReflashVideoPath(TimeRuleView.TimePart time) {
                videoPlayHelper.setPath(time.iotid, time.startTime, time.endTime);
                startCurrent = time.startTime;
                // The second bar also starts playback through the play-button path, which reads
                // the main bar's current time.
                onSingleClick(mediaPlayVideoLayoutVideoPlay);
            }
        });
    }


    /**
     * Reports whether the bottom control bar is visible.
     */
    public boolean getVideoControlViewIsShow() {
        return mediaPlayVideoLayoutVideoBottom.getVisibility() == View.VISIBLE;
    }

    /**
     * Empties the player path, both timebars and the reference time, and refreshes the calendars'
     * time zone. mCalendarFragment is used without a null check, so this must run after initCreat
     * and before onDestroyView sets it to null.
     */
    private void cleanTimebarview() {

        startCurrent = -1;

        videoPlayHelper.setRecordReferenceTime(0);
        videoPlayHelper.setPath("", 0, 0);

        mediaPlayVideoLayoutVideoTimebarview.setCurrentTime(0);
        mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime(0);

        mediaPlayVideoLayoutVideoTimebarview.setTimePartList(new ArrayList<>());
        mediaPlayVideoLayoutVideoTimebarview2.setTimePartList(new ArrayList<>());

        mCalendarFragment.updataTimeZore();
        if (FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2)) {
            mCalendarFragment2.updataTimeZore();
        }
    }


    /**
     * Switches the status bar and orientation through HomeAcitivty. Fullscreen pins the video
     * container to all four parent edges with ratio "0:0". Leaving fullscreen restores ratio 1.6:1
     * below the title and unsets top/bottom with -1, so a 1000 px wide container becomes 625 px
     * tall.
     */
    public void fullScreenChange(boolean fullScreen) {
        ((HomeAcitivty) mActivity).changeStatusBar(fullScreen);
        ((HomeAcitivty) mActivity).screenCrientation(fullScreen);
        if (fullScreen) {
            // With fromCloudFlag the parent fragment is cast to MediaPlayVideoFragment2 to hide
            // its title.
            if (fromCloudFlag) {
                ((MediaPlayVideoFragment2) getParentFragment()).showTitle(false);
            }
            mediaPlayVideoLayoutVideoTimebarview.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutTitle.setVisibility(View.GONE);
            mediaPlayVideoLayoutSwitchChannel.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaPlayVideoLayoutVideoCl.getLayoutParams();
            layoutParams.dimensionRatio = "0:0";
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            mediaPlayVideoLayoutVideoCl.setLayoutParams(layoutParams);
        } else {
            mediaPlayVideoLayoutVideoTimebarview.setVisibility(View.GONE);
            if (fromCloudFlag) {
                ((MediaPlayVideoFragment2) getParentFragment()).showTitle(true);
                mediaPlayVideoLayoutTitle.setVisibility(View.GONE);
            } else {
                mediaPlayVideoLayoutTitle.setVisibility(View.VISIBLE);
            }
            // The channel switch comes back only under the same conditions initCreat used to show
            // it.
            if (mDeviceInfoBean != null && mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean) && deviceGroupType != 3) {
                mediaPlayVideoLayoutSwitchChannel.setVisibility(View.VISIBLE);
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaPlayVideoLayoutVideoCl.getLayoutParams();
            layoutParams.dimensionRatio = "1.6:1";
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = -1;
            layoutParams.topToBottom = R.id.media_play_video_layout_title;
            layoutParams.bottomToBottom = -1;
            mediaPlayVideoLayoutVideoCl.setLayoutParams(layoutParams);
        }
        showLandscapeFuncationFragment(fullScreen);
    }

    /**
     * Chooses overlays from the activity's requested orientation only. Portrait shows just the
     * fullscreen button; otherwise the top bar, back button and title are shown, with day choose
     * unless deviceGroupType is 3. Channel choose is hidden in both cases.
     */
    private void showLandscapeFuncationFragment(boolean isPortrait) {
        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mediaPlayVideoLayoutVideoFullScreen.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoChannelChoose.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoTop.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoBack.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoTitle.setVisibility(View.GONE);
        } else {
            mediaPlayVideoLayoutVideoFullScreen.setVisibility(View.GONE);
            if (deviceGroupType != 3) {
                mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.VISIBLE);
            } else {
                mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.GONE);
            }
            mediaPlayVideoLayoutVideoChannelChoose.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoTop.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutVideoBack.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutVideoTitle.setVisibility(View.VISIBLE);
            if (deviceGroupType == 3) {
                mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the vertical channel picker in the channel frame with a slide-down animation, only if
     * it is not already added. deviceGroupType 2 also passes the group id and type 2.
     */
    private void showSwitchChannel() {
        if (mMediaPlayChannelFragment == null) {
            mMediaPlayChannelFragment = new MediaPlayVideoChannelFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayChannelFragment)) {

            if (deviceGroupType == 2) {
                mMediaPlayChannelFragment.setData(deviceChildList);
                mMediaPlayChannelFragment.setGroupId(mDeviceInfoBean.getDeviceId());
                mMediaPlayChannelFragment.setType(2);
            } else {
                mMediaPlayChannelFragment.setData(deviceChildList);
            }
            mMediaPlayChannelFragment.setNowType(MediaPlayVideoChannelFragment.MEDIA_PLAY_VIDEO_VERTICAL);
            replaceFragment(mMediaPlayChannelFragment, R.id.media_play_video_layout_channel_fl, "MediaPlayVideoChannelFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    /**
     * Opens the landscape channel picker over the full-screen container. Unlike showSwitchChannel,
     * it passes no group id or type.
     */
    private void showSwitchChannel2() {
        if (mMediaPlayChannelFragment == null) {
            mMediaPlayChannelFragment = new MediaPlayVideoChannelFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayChannelFragment)) {
            mMediaPlayChannelFragment.setData(deviceChildList);
            mMediaPlayChannelFragment.setNowType(MediaPlayVideoChannelFragment.MEDIA_PLAY_VIDEO_LANDSCAPE);
            replaceFragment(mMediaPlayChannelFragment, R.id.media_play_video_layout_full_cl, "MediaPlayVideoChannelFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    /**
     * deviceGroupType is read by initCreat and the click and record-list handlers, so changing it
     * after setup does not re-run the layout changes.
     */
    public int getDeviceGroupType() {
        return deviceGroupType;
    }

    public void setDeviceGroupType(int deviceGroupType) {
        this.deviceGroupType = deviceGroupType;
    }

    //外部刷新view
    @Override
    public void PlayLayoutRefreshVideo() {
        // Called from PlayLayout to restart playback from the main timebar's position. The
        // no-video toast is shown but playVideo is still attempted, and the icon and speed label
        // then follow its result.
        if (videoPlayHelper != null) {
            if (VideoPlayHelper2.PlayStatus.NO_PALY == videoPlayHelper.getPlayStatus() && ((mediaPlayVideoLayoutVideoTimebarview.getmTimePartList() == null || (mediaPlayVideoLayoutVideoTimebarview.getmTimePartList() != null && mediaPlayVideoLayoutVideoTimebarview.getmTimePartList().size() == 0)))) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));
            }
            boolean playFlag = videoPlayHelper.playVideo(mediaPlayVideoLayoutVideoTimebarview.getCurrentTime());
            if (playFlag) {
                mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);
            } else {
                mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
            }
            String s = videoPlayHelper.getSpeed();
            mediaPlayVideoLayoutVideoMultipleText.setText(s + "X");
        }
    }

    /**
     * Dispatches clicks by view id.
     */
    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.media_play_video_layout_switch_channel:
                showSwitchChannel();
                break;
            // The reset control shares the play/pause handling.
            case R.id.video_reset:
            case R.id.media_play_video_layout_video_play:
                if (videoPlayHelper == null) {
                    break;
                }
                // Playback is requested when the player is already active or the timebar holds
                // time parts; otherwise the no-video toast is shown.
                if (VideoPlayHelper2.PlayStatus.NO_PALY != videoPlayHelper.getPlayStatus() || ((mediaPlayVideoLayoutVideoTimebarview.getmTimePartList() != null && mediaPlayVideoLayoutVideoTimebarview.getmTimePartList().size() != 0))) {
                    boolean playFlag = videoPlayHelper.playVideo(mediaPlayVideoLayoutVideoTimebarview.getCurrentTime());
                    if (playFlag) {
                        mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);
                    } else {
                        mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
                    }
                    String s = videoPlayHelper.getSpeed();
                    mediaPlayVideoLayoutVideoMultipleText.setText(s + "X");
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));
                }
                break;
            // Toggles recording. curClickTime is taken after startRecord returns, and stopRecord
            // measures recording length from it.
            case R.id.media_play_video_layout_video_video:
                if (recordVideo) {
                    stopRecord(videoPlayHelper);
                } else {
                    startRecord(videoPlayHelper);
                    curClickTime = System.currentTimeMillis();
                }
                break;
            // Ladder mode uses the vertical picker; otherwise the landscape picker is used.
            case R.id.media_play_video_layout_video_channel_choose:
                if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                    showSwitchChannel();
                } else {
                    showSwitchChannel2();
                }
                break;
            case R.id.media_play_video_layout_video_day_choose:
                showFragment(mCalendarFragment2);
                break;
            case R.id.media_play_video_layout_video_full_screen:
                fullScreenChange(true);
                break;
            // In ladder mode back leaves the screen; otherwise it only exits fullscreen.
            case R.id.media_play_video_layout_video_back:
                if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                    mActivity.onBackPressed();
                } else {
                    fullScreenChange(false);
                }
                break;
            case R.id.media_play_video_layout_video_screen_shot:
                screenShot(videoPlayHelper);
                break;
            // Speed changes only while the player is BUFFING_PLAY or PREPARE_PLAY. An empty result
            // from setPlaybackSpeed leaves the label unchanged.
            case R.id.media_play_video_layout_video_multiple_add:
                if (videoPlayHelper != null) {
                    if (videoPlayHelper.getPlayStatus() == VideoPlayHelper2.PlayStatus.BUFFING_PLAY || videoPlayHelper.getPlayStatus() == VideoPlayHelper2.PlayStatus.PREPARE_PLAY) {
                        String str = videoPlayHelper.setPlaybackSpeed(true);
                        if (!TextUtils.isEmpty(str)) {
                            mediaPlayVideoLayoutVideoMultipleText.setText(str + "X");
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.only_adjusted_during_playback));
                    }
                }
                break;
            case R.id.media_play_video_layout_video_multiple_lessen:
                if (videoPlayHelper != null) {
                    if (videoPlayHelper.getPlayStatus() == VideoPlayHelper2.PlayStatus.BUFFING_PLAY || videoPlayHelper.getPlayStatus() == VideoPlayHelper2.PlayStatus.PREPARE_PLAY) {
                        String str = videoPlayHelper.setPlaybackSpeed(false);
                        if (!TextUtils.isEmpty(str)) {
                            mediaPlayVideoLayoutVideoMultipleText.setText(str + "X");

                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.only_adjusted_during_playback));
                    }
                }

                break;
            // Any non-zero volume becomes 0 and 0 becomes 1, so 0.5 mutes. The icon is refreshed
            // afterwards.
            case R.id.media_play_video_layout_video_monitor:
                videoPlayHelper.setVolume(videoPlayHelper.getVolume() == 0 ? 1 : 0);
                changMonitorStatus();
                break;
            // In portrait a tap toggles only the bottom bar. In landscape the top and bottom bars
            // toggle together, based on the bottom bar's visibility.
            case R.id.media_play_video_layout_video_textureview:
                if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    if (mediaPlayVideoLayoutVideoBottom == null) return;
                    if (mediaPlayVideoLayoutVideoBottom.getVisibility() == View.VISIBLE) {
                        mediaPlayVideoLayoutVideoBottom.setVisibility(View.GONE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_bottom, mediaPlayVideoLayoutVideoBottom);
                    } else {
                        mediaPlayVideoLayoutVideoBottom.setVisibility(View.VISIBLE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_bottom_to_middle, mediaPlayVideoLayoutVideoBottom);
                    }
                } else {
                    if (mediaPlayVideoLayoutVideoBottom == null) return;
                    if (mediaPlayVideoLayoutVideoBottom.getVisibility() == View.VISIBLE) {
                        mediaPlayVideoLayoutVideoTop.setVisibility(View.GONE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, mediaPlayVideoLayoutVideoTop);
                        mediaPlayVideoLayoutVideoBottom.setVisibility(View.GONE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_bottom, mediaPlayVideoLayoutVideoBottom);
                    } else {
                        mediaPlayVideoLayoutVideoTop.setVisibility(View.VISIBLE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_top_to_middle, mediaPlayVideoLayoutVideoTop);
                        mediaPlayVideoLayoutVideoBottom.setVisibility(View.VISIBLE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_bottom_to_middle, mediaPlayVideoLayoutVideoBottom);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public MediaPlayVideoFragmentPersenter creatPersenter() {
        return new MediaPlayVideoFragmentPersenter();
    }

    /**
     * The layout depends on the ladder decision, so the device and ladder model must be set before
     * the view is inflated.
     */
    @Override
    public int getLayoutId() {
        return DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel()) ? R.layout.fragment_media_play_video_vertical_layout : R.layout.fragment_media_play_video_layout;
    }

    //关于录像
    private void startRecord(VideoPlayHelper2 player2) {
        // Needs storage permission and free space above the "disk_space" preference (default
        // "50"), passed to MemorySizeUtil.checkFreeSpace. The file name comes from the device id
        // and the nickname, or the device name when the nickname is empty. Recording starts only
        // while the player is in PREPARE_PLAY.
        if (((HomeAcitivty) mActivity).checkAppPermission(true, permissionRead_Write)) {
            String s = SharedPreferencesUtils.getSharedPreferencesDataString(StringConstantResource.SHAREDPREFERENCES_NAME, "disk_space", "50");
            boolean hasFreeSpace = MemorySizeUtil.checkFreeSpace(Long.parseLong(s));
            if (!hasFreeSpace) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.insufficient_disk_space));
                return;
            }
            path = FileNameUtils.creatRecordFileName(mDeviceInfoBean.getDeviceId(), TextUtils.isEmpty(mDeviceInfoBean.getDeviceNickName()) ? mDeviceInfoBean.getDeviceName() : mDeviceInfoBean.getDeviceNickName());
            File file = new File(path);
            boolean videoRecord = false;
            if (player2.getPlayStatus() == VideoPlayHelper2.PlayStatus.PREPARE_PLAY) {
                videoRecord = player2.startRecord(file);
            } else {
                videoRecord = false;
            }
            if (videoRecord) {
                recordVideo = true;
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.start_video));
                mediaPlayVideoLayoutVideoTextureview.showHideRecord(true);
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.record_fail_video_is_play));
            }
        }
    }

    /**
     * Always hides the record indicator and clears recordVideo, even if stopping fails. A
     * recording under 3000 ms is deleted whatever stopRecord returned; for example, stopping 2500
     * ms after starting deletes the file. Otherwise, a successful stop notifies MediaFileFragment
     * (65567) and registers the file with the media store.
     */
    private void stopRecord(VideoPlayHelper2 player2) {
        boolean videoRecord = false;

        videoRecord = player2.stopRecord();

        mediaPlayVideoLayoutVideoTextureview.showHideRecord(false);
        stopClickTime = System.currentTimeMillis();
        recordVideo = false;
        if (stopClickTime - curClickTime < 3000) {
            CacheUtil.deleteFile(path);
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.delete_file_directly));
            return;
        }
        if (videoRecord) {
            (LiveDataBusController.getInstance()).sendBusMessage("MediaFileFragment", (Message.obtain(null, 65567)));
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.stop_video));
            CacheUtil.updateMediaStore(mActivity, path);
        }
    }

    /**
     * Takes a screenshot into a new file. The local path shadows the field, so an in-progress
     * recording's path is untouched. Success notifies MediaFileFragment and updates the media
     * store.
     */
    private void screenShot(VideoPlayHelper2 player2) {
        if (((HomeAcitivty) mActivity).checkAppPermission(true, permissionRead_Write)) {
            String path = FileNameUtils.creatScreenShotFileName(mDeviceInfoBean.getDeviceId(), TextUtils.isEmpty(mDeviceInfoBean.getDeviceNickName()) ? mDeviceInfoBean.getDeviceName() : mDeviceInfoBean.getDeviceNickName());
            boolean videoRecord = player2.screenShot(new File(path));
            if (videoRecord) {
                (LiveDataBusController.getInstance()).sendBusMessage("MediaFileFragment", (Message.obtain(null, 65567)));
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_success));
                CacheUtil.updateMediaStore(mActivity, path);
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_fail_video_is_play));
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    /**
     * Switches channels. Playback stops and the timebars are cleared before any recording is
     * stopped and the channel replaced. The presenter's cache is cleared before the day and record
     * queries for the inline calendar's date. Returns the previous channel's id.
     */
    public String changeOpenDevice(DeviceInfoBean deviceInfoBean) {
        videoPlayHelper.stop();
        cleanTimebarview();
        if (recordVideo) {
            stopRecord(videoPlayHelper);
        }
        String lastDeviceId = nowSelectChannel.getDeviceId();
        nowSelectChannel = deviceInfoBean;
        mPersenter.clearMap();

        // Uses mCalendarFragment's date even in landscape, where the record-list reply is checked
        // against mCalendarFragment2.
        queryRecordFileDay(mCalendarFragment.nowDate());
        queryRecordList(mCalendarFragment.nowDate());
        return lastDeviceId;
    }

    /**
     * Splits a "year-month-..." string on "-" and parses the first two fields as year and month. A
     * missing presenter makes this a no-op.
     */
    private void queryRecordFileDay(String date) {
        if (mPersenter == null) {
            return;
        }
        String[] split = date.split("-");
        queryRecordFileDay(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
    }

    /**
     * Skipped until the device and phone time zones are known to match; the channel must also be
     * set.
     */
    private void queryRecordFileDay(int year, int month) {
        if (!mSameTimeZoneFlag) {
            return;
        }
        if (mPersenter != null && nowSelectChannel != null) {
            mPersenter.queryRecordFileDay(nowSelectChannel.getDeviceId(), year, month);
        }

    }

    /**
     * Queries today's records, or the date of startTime for deviceGroupType 3.
     */
    private boolean queryRecordList() {
        String nowDate = TimeUtils.getNowTimeDay();
        if (deviceGroupType == 3) {
            nowDate = getDateFromStart();
        }
        return queryRecordList(nowDate);
    }

    /**
     * Rejects dates after today with a toast and false. If the date cannot be parsed, the query is
     * still sent. It returns true even when no presenter or channel is available.
     */
    private boolean queryRecordList(String nowDate) {
        try {
            if (TimeUtils.isYeaterday2(nowDate) < 0) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.selected_date_greater_than_the_current));
                return false;
            }
            if (mPersenter != null && nowSelectChannel != null) {
                mPersenter.preQueryRecordList(nowSelectChannel.getDeviceId(), nowDate);
            }
        } catch (ParseException e) {
            if (mPersenter != null && nowSelectChannel != null) {
                mPersenter.preQueryRecordList(nowSelectChannel.getDeviceId(), nowDate);
            }
        }
        return true;
    }

    /**
     * Returns a one-entry map keyed by the current channel id with an empty value.
     * nowSelectChannel must be set.
     */
    public Map<String, String> getNowPalyDevice() {
        Map<String, String> list = new HashMap<>();
        list.put(nowSelectChannel.getDeviceId(), "");
        return list;
    }

    /**
     * Goes back through the activity unless flagLeftClick consumes the click, then runs the base
     * handling.
     */
    @Override
    public void leftClick() {
        if (!(flagLeftClick())) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    /**
     * Handles back in layers and returns true when consumed. First an open channel picker is
     * removed. Then the full-screen container is handled: a visible calendar is hidden, while a
     * hidden one exits fullscreen or, outside fullscreen, sends 65657 and returns false. Any other
     * fragment there is removed. Finally, fullscreen is exited outside ladder mode.
     */
    @Override
    public boolean onBackPressed() {
        Fragment channelFragment = getFragment(R.id.media_play_video_layout_channel_fl);

        if (channelFragment != null) {
            removeFragment((BaseFragment) channelFragment, R.anim.slide_down_in, R.anim.slide_down_out);
            return true;
        }

        Fragment fullFragment = getFragment(R.id.media_play_video_layout_full_cl);
        if (null != fullFragment) {
            if (fullFragment instanceof CalendarFragment) {
                if (fullFragment.isHidden()) {
                    // A gone fullscreen button means showLandscapeFuncationFragment put the screen
                    // in the non-portrait layout.
                    if (mediaPlayVideoLayoutVideoFullScreen.getVisibility() == View.GONE && !DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                        fullScreenChange(false);
                        return true;
                    } else {
                        (LiveDataBusController.getInstance()).sendBusMessage("MediaPlayFragment", (Message.obtain(null, 65657)));
                        return false;
                    }

                } else {
                    hideFragment((CalendarFragment) fullFragment);
                    return true;
                }
            }
            removeFragment((BaseFragment) fullFragment, R.anim.slide_right_in, R.anim.slide_right_out);
            return true;
        }

        if (mediaPlayVideoLayoutVideoFullScreen.getVisibility() == View.GONE && !DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
            fullScreenChange(false);
            return true;
        }
        return false;
    }

    /**
     * Lets onResume tell a first display, when initCreat set it, from a return after onPause
     * cleared it.
     */
    private boolean isFirstEnter = false;

    /**
     * Stops playback when paused and resets the speed label to 1X.
     */
    @Override
    public void onPause() {
        super.onPause();
        isFirstEnter = false;
        if (videoPlayHelper != null) {
            videoPlayHelper.stopVideo();
            if (mediaPlayVideoLayoutVideoMultipleText != null) {
                mediaPlayVideoLayoutVideoMultipleText.setText("1X");
            }
        }
    }

    /**
     * After a pause, playback resumes from the main timebar's current position.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstEnter) {
            if (videoPlayHelper != null) {
                videoPlayHelper.playVideo(mediaPlayVideoLayoutVideoTimebarview.getCurrentTime());
            }
            isFirstEnter = true;
        }
    }

    /**
     * Mirrors player status on the play button. BUFFING_PLAY and PREPARE_PLAY show the stop icon,
     * and PREPARE_PLAY also hides the progress bar. NO_PALY and PAUSE_PLAY show the play icon. Any
     * active recording is stopped on BUFFING_PLAY, NO_PALY or PAUSE_PLAY. Other statuses change
     * nothing.
     */
    @Override
    public void videoStausCallBack(VideoPlayHelper2.PlayStatus playStatus) {
        if (videoPlayHelper != null) {
            Log.e("wy", "==hideProgressBar===" + playStatus);
        }
        if (playStatus != VideoPlayHelper2.PlayStatus.NO_PALY && playStatus != VideoPlayHelper2.PlayStatus.PAUSE_PLAY) {
            if (playStatus == VideoPlayHelper2.PlayStatus.BUFFING_PLAY) {
                mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);
                if (recordVideo) {
                    if (videoPlayHelper == null) return;

                    stopRecord(videoPlayHelper);
                    return;
                } else {
                    return;
                }

            }

            if (playStatus == VideoPlayHelper2.PlayStatus.PREPARE_PLAY) {
                mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);
                if (videoPlayHelper != null) {
                    videoPlayHelper.hideProgressBar();
                }
                return;
            }

        } else {
            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
            Log.e(TAG, "videoStausCallBack status=" + playStatus);
            if (recordVideo) {
                if (videoPlayHelper == null) return;
                stopRecord(videoPlayHelper);
                return;
            } else {
                return;
            }
        }
    }

    /**
     * Only volumes of exactly 1 or 0 change the icon; other values leave the current icon.
     */
    private void changMonitorStatus() {
        if (videoPlayHelper == null) return;
        float v = videoPlayHelper.getVolume();
        if (v == 1f) {
            mediaPlayVideoLayoutVideoMonitor.setBackgroundResource(R.mipmap.preview_monitor_white);
        } else if (v == 0f) {
            mediaPlayVideoLayoutVideoMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);
        }
    }

    /**
     * Tears down in order. For deviceGroupType 3 the status bar is restored; the share polling and
     * 30-second stop are cancelled; the calendars are dropped. Recording is stopped before the
     * player is released, MediaPlayFragment is told with 65614 unless fromCloudFlag is set, and
     * the picker is dropped.
     */
    @Override
    public void onDestroyView() {
        if (deviceGroupType == 3) {
            if (mActivity != null) {
                ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
                ((HomeAcitivty) mActivity).changeStatusBar(false);
            }
        }
        handler.removeCallbacksAndMessages(null);
        mCalendarFragment = null;
        mCalendarFragment2 = null;
        selectIotID = "";

        if (recordVideo) {
            stopRecord(videoPlayHelper);
        }
        if (!fromCloudFlag) {
            (LiveDataBusController.getInstance()).sendBusMessage("MediaPlayFragment", (Message.obtain(null, 65614)));
        }

        if (videoPlayHelper != null) {
            videoPlayHelper.release();
        }
        mMediaPlayChannelFragment = null;

        super.onDestroyView();
    }

    /**
     * True when hosted by MediaPlayVideoFragment2. The parent's title then replaces this one, and
     * 65614 is not sent on destroy.
     */
    boolean fromCloudFlag = false;

    public boolean isFromCloudFlag() {
        return fromCloudFlag;

    }


    public void setFromCloudFlag(boolean fromCloudFlag) {
        this.fromCloudFlag = fromCloudFlag;
    }

    /**
     * Called when a calendar date is picked. It refuses while the player is in PREPARE. Otherwise
     * it stops recording and playback, resets the speed label, clears the timebars and copies the
     * date to the other calendar. It then queries the date as "year-month-day" without zero
     * padding (year 1, month 2, day 3 gives "1-2-3") and returns that query's result.
     */
    public boolean updataDateSelect(Calendar calendar, CalendarFragment calendarFragment) {
        if (videoPlayHelper.getPlayStatus() == VideoPlayHelper2.PlayStatus.PREPARE) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_prepare_wait));
            return false;
        }
        if (recordVideo) {
            stopRecord(videoPlayHelper);
        }
        videoPlayHelper.stop();
        mediaPlayVideoLayoutVideoMultipleText.setText("1X");
        cleanTimebarview();
        if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel()) || mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mCalendarFragment.setCalendarSelectDate(calendar);
        } else {
            if (FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2)) {
                mCalendarFragment2.setCalendarSelectDate(calendar);
            }
        }
        String date = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        return queryRecordList(date);
    }

    /**
     * Passes its two arguments as year and month to queryRecordFileDay, so nothing happens until
     * mSameTimeZoneFlag is set.
     */
    void updataHasFileCalendar(int count, int monthNow) {
        queryRecordFileDay(count, monthNow);
    }

    /**
     * Millisecond timestamp that deviceGroupType 3 uses for the playback date and start position.
     */
    public void setStartTime(long nowYearMonthDay) {
        this.startTime = nowYearMonthDay;
    }

    public long startTime;

    /**
     * Formats startTime with TimeUtils.msecToString_ymd for the record-list query.
     */
    public String getDateFromStart() {
        String month = TimeUtils.msecToString_ymd(startTime);
        Log.e("wy", "===getDateFromStart===" + startTime + "======" + month);
        return month;
    }

    /**
     * Converts startTime's clock time to seconds of the day and starts 10 seconds earlier, unless
     * that would go below zero. For example, 10:00:00 gives 36000, which becomes 35990; 00:00:05
     * gives 5, and since 5 - 10 < 0, 5 is kept.
     */
    public int getTimeFromStart() {
        int seconds = TimeUtils.hourToSecond2(TimeUtils.msecToString_hms(startTime));
        int mSec = seconds - 10;
        mSec = mSec < 0 ? seconds : mSec;
        Log.e("wy", "===getTimeFromStart===" + seconds + "========" + mSec);
        return mSec;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Player position callback in seconds. It moves both timebars and updates the calendars' clock
     * text.
     */
    @Override
    public void videoCurrent(long cuttentTime) {
        if (mediaPlayVideoLayoutVideoTimebarview != null) {
            mediaPlayVideoLayoutVideoTimebarview.setCurrentTime((int) cuttentTime);
        }
        if (mediaPlayVideoLayoutVideoTimebarview2 != null) {
            mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime((int) cuttentTime);
        }
        setTime(cuttentTime);
    }

    /**
     * Formats the seconds with TimeZoneUtil.secToTime and writes them to the calendars. The second
     * calendar is updated only when the first is added too.
     */
    private void setTime(long cuttentTime) {
        if (FragmentCheckUtil.fragmentIsAdd(mCalendarFragment)) {
            String s = TimeZoneUtil.secToTime((int) cuttentTime);
            mCalendarFragment.updataHMS(s);
            if (FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2)) {
                mCalendarFragment2.updataHMS(s);
            }
        }
    }

    /**
     * Read by every ladder-mode check. The layout is chosen once, so set it before the view is
     * created.
     */
    public DeviceUtils.LadderControlModel getLadderControlModel() {
        return mLadderControlModel;
    }

    public void setLadderControlModel(DeviceUtils.LadderControlModel zooomMOde) {
        this.mLadderControlModel = zooomMOde;
    }
}
