/*
 * Plays a device's cloud recordings for one chosen day on a time ruler, with calendars to pick the
 * date, a channel picker, local recording, screenshots, speed and mute controls. initCreat picks
 * the channel into nowSelectChannel, builds the VideoPlayHelper3 player, both calendars and both
 * rulers, then asks the presenter which days of the month have recordings and, 500 ms later, for
 * the day's record list. Presenter and bus replies come back through handleMessage. There the
 * day's time parts are loaded into the player and into both rulers, and playback starts. Two
 * rulers and two calendars (portrait and landscape) are kept in step by videoCurrent, setTime and
 * the ruler listeners. recordVideo, path and curClickTime carry one local recording from
 * startRecord to stopRecord. initDevice must run before initCreat, because initCreat reads the
 * device it stores.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ml.yunmonitord.model.CloudFileBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.HttpResultQueryCloud;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.MediaPlayVideo4CloudFragmentPersenter;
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
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.VideoPlayHelper3;
import com.ml.yunmonitord.view.calendarview.Calendar;
import com.ml.yunmonitord.view.timebar.TimeRuleView;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives playback position and status from VideoPlayHelper3, and refresh and drag events from
 * PlayLayout. Its own click handler routes every control button through onSingleClick.
 */
public class MediaPlayVideo4CloudFragment extends BasePresenterFragment<MediaPlayVideo4CloudFragmentPersenter> implements VideoPlayHelper3.VideoCallBack, PermissionUtils.PermissionGrant,
        PlayLayout.PlayLayoutListener {
    public static final String TAG = "MediaPlayVideo4Cloud";
    @BindView(R.id.media_play_video_layout_title)
    TitleView mediaPlayVideoLayoutTitle;
    @BindView(R.id.media_play_video_layout_switch_channel)
    TextView mediaPlayVideoLayoutSwitchChannel;
    @BindView(R.id.media_play_video_layout_video_back)
    ImageView mediaPlayVideoLayoutVideoBack;
    @BindView(R.id.media_play_video_layout_video_channel_choose)
    ImageView mediaPlayVideoLayoutVideoChannelChoose;
    @BindView(R.id.media_play_video_layout_video_day_choose)
    ImageView mediaPlayVideoLayoutVideoDayChoose;
    @BindView(R.id.media_play_video_layout_video_top)
    ConstraintLayout mediaPlayVideoLayoutVideoTop;
    @BindView(R.id.media_play_video_layout_video_monitor)
    ImageView mediaPlayVideoLayoutVideoMonitor;
    @BindView(R.id.media_play_video_layout_video_video)
    ImageView mediaPlayVideoLayoutVideoVideo;
    @BindView(R.id.media_play_video_layout_video_screen_shot)
    ImageView mediaPlayVideoLayoutVideoScreenShot;
    @BindView(R.id.media_play_video_layout_video_multiple_text)
    TextView mediaPlayVideoLayoutVideoMultipleText;
    @BindView(R.id.media_play_video_layout_video_full_screen)
    ImageView mediaPlayVideoLayoutVideoFullScreen;

    @BindView(R.id.media_play_video_layout_video_multiple_add)
    ImageView mediaPlayVideoLayoutVideoMultipleAdd;
    @BindView(R.id.media_play_video_layout_video_multiple_lessen)
    ImageView mediaPlayVideoLayoutVideoMultipleLessen;
    @BindView(R.id.media_play_video_layout_video_play)
    ImageView mediaPlayVideoLayoutVideoPlay;
    /**
     * Shown only in full-screen mode, since fullScreenChange toggles it. Every play path reads its
     * current time as the start position, so it must hold the same time as the second ruler.
     */
    @BindView(R.id.media_play_video_layout_video_timebarview)
    TimeRuleView mediaPlayVideoLayoutVideoTimebarview;
    @BindView(R.id.media_play_video_layout_video_textureview)
    PlayLayout mediaPlayVideoLayoutVideoTextureview;

    @BindView(R.id.media_play_video_layout_video_cl)
    ConstraintLayout mediaPlayVideoLayoutVideoCl;
    /**
     * Second ruler, mirrored with the first. Unlike the first ruler, its onReflashVideoPath also
     * starts playback.
     */
    @BindView(R.id.media_play_video_layout_video_timebarview2)
    TimeRuleView mediaPlayVideoLayoutVideoTimebarview2;
    @BindView(R.id.media_play_video_layout_video_title)
    TextView mediaPlayVideoLayoutVideoTitle;
    /**
     * Bottom control bar. A tap on the video toggles it, and getVideoControlViewIsShow reports its
     * visibility.
     */
    @BindView(R.id.media_play_video_layout_video_bottom)
    ConstraintLayout mediaPlayVideoLayoutVideoBottom;
    /**
     * Event-type filter row. The checkbox below it switches fileType between 1 and 99 and
     * re-queries the day.
     */
    @BindView(R.id.media_play_video_layout_video_type_choose)
    LinearLayout mediaPlayVideoLayoutTypeChoose;
    @BindView(R.id.media_play_video_layout_video_type_choose_cb)
    ImageView mediaPlayVideoLayoutTypeChooseCB;
    /**
     * Channel picker, created lazily and reused by both the portrait and the landscape entry
     * points. It is dropped in onDestroyView.
     */
    private MediaPlayVideoChannel4CloudFragment mMediaPlayChannelFragment;
    /**
     * Created with type 2 inside the day container. Its selected date drives the re-queries in
     * changeOpenDevice and in the filter toggle.
     */
    private CalendarFragment mCalendarFragment; //竖着的日历Fragment
    /**
     * Created with type 1 in the full-screen container and hidden at once. The day-choose button
     * shows it, and onBackPressed hides it again.
     */
    private CalendarFragment mCalendarFragment2; //横着的日历Fragment
    /**
     * Child channels of a device whose type is 0. initCreat chooses the starting channel from this
     * list, and the pickers are filled from it.
     */
    private List<DeviceInfoBean> deviceChildList;
    /**
     * Device handed over by initDevice. Its id, not the selected channel's, is used for channel
     * info, record-list paging, deletion, screenshot names and recording names.
     */
    private DeviceInfoBean mDeviceInfoBean;
    /**
     * Channel whose recordings are queried. It stays null until initCreat chooses one, and both
     * query methods do nothing while it is null.
     */
    private DeviceInfoBean nowSelectChannel = null;
    private VideoPlayHelper3 videoPlayHelper;
    /**
     * Start second of the time part a ruler last loaded into the player. cleanTimebarview sets it
     * to -1 to mark that no part is loaded.
     */
    private int startCurrent;
    /**
     * Id of the child channel to open first. An empty value makes initCreat take the first child,
     * and onDestroyView empties it again.
     */
    String selectIotID = "";
    /**
     * True only between a successful startRecord and the next stopRecord, which always clears it.
     */
    private boolean recordVideo = false;//是否是录像
    /**
     * File of the recording in progress. stopRecord deletes it if the recording lasted under 3000
     * ms.
     */
    private String path = "";//录像路径
    /**
     * Time of the last record-button start. stopRecord subtracts it from stopClickTime: a start at
     * 10 000 ms and a stop at 12 500 ms give 2 500, under 3 000, so the file is deleted.
     */
    private long curClickTime = 0;
    private long stopClickTime= 0 ;
    /**
     * Time of the last accepted filter toggle. Toggles less than 5000 ms after it are rejected.
     */
    long mLastTime = 0;
    /**
     * True while the filter checkbox shows checkbox1 and fileType is 1. False means fileType is
     * 99.
     */
    private boolean typeselectflag = false;
    /**
     * 显示录像管理界面
     */
    CloudManageFragment mCloudManageFragment;
    /**
     * 显示删除录像管理界面
     */
    CloudManageDeleteFragment mCloudManageDeleteFragment;

    String[] permissionRead_Write = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Each message 69639 runs one share-time check. Because checkShareTime re-posts 69639 a minute
     * later while the rule still holds, the check repeats until the rule fails or onDestroyView
     * removes the pending messages.
     */
    Handler shareCheckHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 69639://检查分享的时间定时器
                    checkShareTime();
                    break;
            }
        }
    };
    /**
     * Set true at the end of initCreat and in onResume, and false in onPause. This lets onResume
     * resume playback only after a pause, and not on the first display.
     */
    boolean isFirstEnter = false;

    //云录相关
    public int deviceGroupType = 1; //设备组类型
    /**
     * Only read and written through getCloudType and setCloudType. It starts at 99.
     */
    public int cloudType = 99; // list 到云的数据类型
    /**
     * Filter sent with every day-list query. initCreat sets it to 1, and the filter checkbox
     * switches it between 1 and 99.
     */
    public int fileType = 99;

    @Override
    public void calculateDistanceTraveled(float startX, float startY, float moveX, float moveY) {
        //空实现
    }

    /**
     * 改变静音状态,切换设备时使用
     */
    private void changMonitorStatus() {
        // The volume is compared exactly against 1.0f and 0.0f. Any other value leaves the icon as
        // it was. The mute button only ever sets 0 or 1.
        if (videoPlayHelper != null) {
            if (videoPlayHelper.getVolume() == 1.0f) {
                mediaPlayVideoLayoutVideoMonitor.setBackgroundResource(R.mipmap.preview_monitor_white);//静音
            } else if (videoPlayHelper.getVolume() == 0.0f) {
                mediaPlayVideoLayoutVideoMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);//打开声音
            }
        }
    }

    /**
     * 检查分享的时间
     */
    private void checkShareTime() {
        // Looks up the share rule for this device and the logged-in user.
        ShareRuleHasPowerBean shareRule = DeviceListController.getInstance().getShareRule(mDeviceInfoBean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId());
        // Without a rule, MediaPlayFragment is sent 65657 and no further check is scheduled, which
        // ends the loop.
        if (shareRule == null) {
            LiveDataBusController.getInstance().sendBusMessage("MediaPlayFragment", Message.obtain(null, 65657));
            return;
        }
        if (!TimeZoneUtil.checkRuleTime(shareRule.rule)) {
            LiveDataBusController.getInstance().sendBusMessage("MediaPlayFragment", Message.obtain(null, 65657));
        } else {
            // 1000 * 60 = 60 000 ms, so the rule is checked again one minute later.
            shareCheckHandler.sendEmptyMessageDelayed(69639, 1000 * 60);
        }
    }

    /**
     * Resets the player path, both rulers and both calendars before a new query or a channel
     * change, so parts from the previous day or channel do not linger. It needs videoPlayHelper
     * and mCalendarFragment, so it is only valid once initCreat has created them.
     */
    private void cleanTimebarview() {
        Log.e(TAG, "cleanTimebarview");
        startCurrent = -1;
        videoPlayHelper.setRecordReferenceTime(0);
        videoPlayHelper.setPath("", "", 0, 0);
        mediaPlayVideoLayoutVideoTimebarview.setCurrentTime(0);
        mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime(0);
        mediaPlayVideoLayoutVideoTimebarview.setTimePartList(new ArrayList<TimeRuleView.TimePart>());
        mediaPlayVideoLayoutVideoTimebarview2.setTimePartList(new ArrayList<TimeRuleView.TimePart>());
        // The portrait calendar is refreshed unconditionally. The landscape one is refreshed only
        // while it is attached.
        mCalendarFragment.updataTimeZore();
        if (FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2)) {
            mCalendarFragment2.updataTimeZore();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void PlayLayoutRefreshVideo() {
        // Called by PlayLayout to retry playback. Unlike the play-button case in onSingleClick,
        // the empty-day toast does not stop playVideo from being called.
        if (videoPlayHelper != null) {
            if (videoPlayHelper.getPlayStatus() == VideoPlayHelper3.PlayStatus.NO_PALY) {
                if (mediaPlayVideoLayoutVideoTimebarview.getmTimePartList() == null || mediaPlayVideoLayoutVideoTimebarview.getmTimePartList().size() == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));
                }
            }
            // A true result means playback is running, so the stop icon is shown. Otherwise the
            // play icon stays.
            if (videoPlayHelper.playVideo(mediaPlayVideoLayoutVideoTimebarview.getCurrentTime())) {
                mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);//开始播放
            } else {
                mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);//开始播放
            }
            // The speed label is rewritten from the helper after every attempt, so it shows
            // whatever speed the helper now reports.
            String multiple = videoPlayHelper.getSpeed();
            mediaPlayVideoLayoutVideoMultipleText.setText(multiple + "X");
        }
    }

    /**
     * Wires both rulers with the same rules. A time change is ignored until the player reports
     * that video has started. While not playing, dragging only updates the calendar clock and the
     * other ruler. While playing, it seeks.
     */
    private void initTimebar() {
        mediaPlayVideoLayoutVideoTimebarview.setFromCloudFlag(true);
        mediaPlayVideoLayoutVideoTimebarview2.setFromCloudFlag(true);
        mediaPlayVideoLayoutVideoTimebarview.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int currentTime) {
                if (!videoPlayHelper.isStartVideo()) {
                    return;
                }
                // The status is read separately for each test. When the player is idle, the
                // calendars' clock and the other ruler follow the dragged time.
                if (videoPlayHelper.getPlayStatus() == VideoPlayHelper3.PlayStatus.NO_PALY) {
                    setTime(currentTime);
                    mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime(currentTime);
                }
                if (videoPlayHelper.getPlayStatus() != VideoPlayHelper3.PlayStatus.NO_PALY) {
                    // Seeks within the loaded recording. The speed label is passed along so the
                    // helper can update it.
                    videoPlayHelper.seekTo(currentTime, mediaPlayVideoLayoutVideoMultipleText);
                }
            }

            @Override
            public void onReflashVideoPath(TimeRuleView.TimePart part) {
                // The part under the cursor becomes the player's source, with its own start and
                // end seconds.
                videoPlayHelper.setPath(part.iotid, part.path, part.startTime, part.endTime);
                startCurrent = part.startTime;
            }

            @Override
            public void onTimeNotTimePart() {
                // The cursor landed in a gap between parts, so playback stops and the play icon
                // returns.
                videoPlayHelper.stop();
                mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);//开始播放
            }
        });

        mediaPlayVideoLayoutVideoTimebarview2.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int currentTime) {
                if (!videoPlayHelper.isStartVideo()) {
                    return;
                }
                if (videoPlayHelper.getPlayStatus() == VideoPlayHelper3.PlayStatus.NO_PALY) {
                    setTime(currentTime);
                    mediaPlayVideoLayoutVideoTimebarview.setCurrentTime(currentTime);
                }
                if (videoPlayHelper.getPlayStatus() != VideoPlayHelper3.PlayStatus.NO_PALY) {
                    videoPlayHelper.seekTo(currentTime, mediaPlayVideoLayoutVideoMultipleText);
                }
            }

            @Override
            public void onReflashVideoPath(TimeRuleView.TimePart part) {
                videoPlayHelper.setPath(part.iotid, part.path, part.startTime, part.endTime);
                startCurrent = part.startTime;
                // Simulates a tap on the play button after loading the part. That path plays from
                // the first ruler's time, not this ruler's, so the two rulers must already agree.
                onSingleClick(mediaPlayVideoLayoutVideoPlay);
            }

            @Override
            public void onTimeNotTimePart() {
                videoPlayHelper.stop();
                mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
            }
        });
    }

    /**
     * 查询的日期（比如这个月有没有云录）
     *
     * @param year  年
     * @param month 月
     */
    private void queryRecordFileDay(int year, int month) {
        // Builds a yyyyMM key with a zero-padded month: 2019 and 3 give "201903", and 2019 and 11
        // give "201911". It does nothing without a presenter or a selected channel.
        if (mPersenter != null && nowSelectChannel != null) {
            String sonth = month < 10 ? "0" + month : month + "";
            String yearMonth = year + sonth;
            Log.e("wy", "===queryRecordFileDay====" + month + "===" + yearMonth);
            mPersenter.queryRecordFileDay(nowSelectChannel.getDeviceId(), yearMonth);
        }
    }

    /**
     * 查询的日期（比如这个月有没有云录）
     *
     * @param date 2019-1-1
     */
    private void queryRecordFileDay(String date) {
        // Splits on '-' and uses only the first two fields, so "2019-1-1" gives 2019 and 1, which
        // becomes "201901". A string with fewer than two fields, or non-numeric fields, throws
        // before any query is sent.
        if (mPersenter != null) {
            String[] s = date.split("-");
            queryRecordFileDay(Integer.parseInt(s[0]), Integer.parseInt(s[1]));
        }
    }

    /**
     * 查询当天时间列表
     */
    private boolean queryRecordList() {
        // Uses today's date as given by TimeUtils.getNowTimeDay.
        return queryRecordList(TimeUtils.getNowTimeDay());
    }

    /**
     * 查询当天时间列表
     *
     * @param date 2019-09-09
     */
    private boolean queryRecordList(String date) {
        try {
            // A negative result from isYeaterday2 shows the "selected date greater than the
            // current" toast and returns false without querying.
            if (TimeUtils.isYeaterday2(date) < 0) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.selected_date_greater_than_the_current));
                return false;
            }
            if (mPersenter != null && nowSelectChannel != null) {
                // The day's list is filtered by fileType. The method still returns true when no
                // query is sent because the presenter or the channel is missing.
                mPersenter.queryCloudRecordList(nowSelectChannel.getDeviceId(), date, fileType);
            }
        } catch (ParseException e) {
            // If the date cannot be parsed, the date check is skipped and the query is still sent,
            // and the method returns true.
            if (mPersenter != null && nowSelectChannel != null) {
                mPersenter.queryCloudRecordList(nowSelectChannel.getDeviceId(), date, fileType);
            }
            return true;
        }
        return true;
    }

    /**
     * Only proceeds once the activity's storage-permission check passes.
     */
    private void screenShot(VideoPlayHelper3 videoPlayHelper) {
        if (((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The file name comes from the device id and the nickname, falling back to the device
            // name when the nickname is empty.
            String path = FileNameUtils.creatScreenShotFileName(mDeviceInfoBean.getDeviceId(), TextUtils.isEmpty(mDeviceInfoBean.getDeviceNickName()) ? mDeviceInfoBean.getDeviceName() : mDeviceInfoBean.getDeviceNickName());
            // On success, MediaFileFragment is told to refresh and the file is registered with the
            // media store. On failure, the toast says video is not playing.
            if (videoPlayHelper.screenShot(new File(path))) {
                LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 65567));//可以去刷新列表了
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_success));
                CacheUtil.updateMediaStore(mActivity, path);
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_fail_video_is_play));
            }
        }
    }

    /**
     * Converts the seconds-of-day position into a clock string for the calendars. The landscape
     * calendar is updated only when the portrait one is attached as well.
     */
    private void setTime(long currentTime) {
        if (FragmentCheckUtil.fragmentIsAdd(mCalendarFragment)) {
            String timeByLong = TimeZoneUtil.secToTime((int) currentTime);
            mCalendarFragment.updataHMS(timeByLong);
            if (FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2)) {
                mCalendarFragment2.updataHMS(timeByLong);
            }
        }
    }

    //全屏模式下判断
    private void showLandscapeFuncationFragment(boolean isLandscape) {
        // The branch follows the activity's requested orientation at call time. In
        // fullScreenChange it runs after the orientation request has been made.
        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//竖着的
            mediaPlayVideoLayoutVideoFullScreen.setVisibility(View.VISIBLE);
            // In portrait the full-screen button and the type filter are shown, and the landscape
            // top bar, back, title and day choice are hidden.
            mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoChannelChoose.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoTop.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoBack.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoTitle.setVisibility(View.GONE);
            mediaPlayVideoLayoutTypeChoose.setVisibility(View.VISIBLE);
        } else {//横屏
            // In landscape these swap. The channel-choose button stays hidden in both
            // orientations.
            mediaPlayVideoLayoutVideoFullScreen.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutVideoChannelChoose.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoTop.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutVideoBack.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutVideoTitle.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutTypeChoose.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the calendar lazily. A second call while it is attached does nothing, so it is never
     * added twice.
     */
    public void addClendarFragment() {
        if (mCalendarFragment == null) {
            mCalendarFragment = new CalendarFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mCalendarFragment)) {
            mCalendarFragment.setNowType(2);
            addFragment(mCalendarFragment, R.id.media_play_video_layout_day_fl, "CalendarFragment");
        }
    }

    /**
     * Replaced into the full-screen container and hidden at once. onBackPressed relies on finding
     * a CalendarFragment there when deciding between hiding it and leaving full screen.
     */
    public void addClendarFragment2() {
        if (mCalendarFragment2 == null) {
            mCalendarFragment2 = new CalendarFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2)) {
            mCalendarFragment2.setNowType(1);
            replaceFragment(mCalendarFragment2, R.id.media_play_video_layout_full_cl, "CalendarFragment");
            hideFragment(mCalendarFragment2);
        }
    }

    /**
     * Order matters here. Playback stops and the rulers are cleared before the channel is swapped,
     * then the month and the day are re-queried for the date in the portrait calendar. It needs
     * nowSelectChannel already set by initCreat, and it returns the id of the channel that was
     * open.
     */
    public String changeOpenDevice(DeviceInfoBean deviceInfoBean) {
        videoPlayHelper.stop();
        cleanTimebarview();
        if (recordVideo) {
            stopRecord(videoPlayHelper);
        }
        String lastDevice = nowSelectChannel.getDeviceId();
        nowSelectChannel = deviceInfoBean;
        // The presenter's map is emptied before the new channel's queries are issued.
        mPersenter.clearMap();
        queryRecordFileDay(mCalendarFragment.nowDate());
        queryRecordList(mCalendarFragment.nowDate());
        return lastDevice;
    }

    @Override
    public MediaPlayVideo4CloudFragmentPersenter creatPersenter() {
        return new MediaPlayVideo4CloudFragmentPersenter();
    }

    /**
     * @param fileIDs 删除文件
     */
    public void deleteCloudRecordList(List<String> fileIDs) {
        // Deletes under the group device's id. The outcome comes back as 1048693 and is forwarded
        // to the delete fragment.
        if (mPersenter != null) {
            mPersenter.deleteCloudRecordList(mDeviceInfoBean.getDeviceId(), fileIDs);
        }
    }

    /**
     * Switches the status bar, the orientation, the parent's title, the full-screen ruler and the
     * video container's constraints together. The parent fragment must be a
     * MediaPlayVideoFragment2 for the casts to succeed.
     */
    public void fullScreenChange(boolean fullScreen) {
        ((HomeAcitivty) mActivity).changeStatusBar(fullScreen);
        ((HomeAcitivty) mActivity).screenCrientation(fullScreen);
        ConstraintLayout.LayoutParams layoutParams = null;
        if (fullScreen) {
            ((MediaPlayVideoFragment2) getParentFragment()).showTitle(false);
            mediaPlayVideoLayoutVideoTimebarview.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutTitle.setVisibility(View.GONE);
            mediaPlayVideoLayoutSwitchChannel.setVisibility(View.GONE);
            layoutParams = (ConstraintLayout.LayoutParams) mediaPlayVideoLayoutVideoCl.getLayoutParams();
            // Full screen pins the video container to all four parent edges.
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.dimensionRatio = "0:0";
        } else {
            ((MediaPlayVideoFragment2) getParentFragment()).showTitle(true);
            mediaPlayVideoLayoutVideoTimebarview.setVisibility(View.GONE);
            mediaPlayVideoLayoutTitle.setVisibility(View.GONE);
            // The channel switch returns only for devices of type 0 that are not HVR, the same
            // rule initCreat applies.
            if (mDeviceInfoBean != null && mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean)) {
                mediaPlayVideoLayoutSwitchChannel.setVisibility(View.VISIBLE);
            }
            layoutParams = (ConstraintLayout.LayoutParams) mediaPlayVideoLayoutVideoCl.getLayoutParams();
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            // In portrait the container hangs below the title at a ratio of 1.6:1, so a width of
            // 1600 px gives a height of 1000 px.
            layoutParams.topToBottom = R.id.media_play_video_layout_title;
            // The top and bottom parent constraints from full screen are unset. Without this, the
            // container would stay pinned to the parent's top and bottom instead of sitting under
            // the title.
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.dimensionRatio = "1.6:1";
        }
        mediaPlayVideoLayoutVideoCl.setLayoutParams(layoutParams);
        showLandscapeFuncationFragment(fullScreen);
    }

    public void getChannelInfo() {
        if (mPersenter != null) {
            // Channel info that reaches handleMessage under 65586 with arg1 0 is passed on to the
            // channel picker if it is attached.
            mPersenter.getChannelInfo(mDeviceInfoBean.getDeviceId());//获取通道信息
        }
    }

    /**
     * 获取录像列表
     *
     * @param startTime
     * @param endTime
     * @param type
     */
    public void getCloudRecordList(String startTime, String endTime, int type) {
        if (mPersenter != null) {
            // Lists recordings between the two times for the group device id. These listing
            // methods serve the cloud management screens.
            mPersenter.getCloudRecordList(mDeviceInfoBean.getDeviceId(), startTime, endTime, type);
        }
    }

    public int getCloudType() {
        return cloudType;
    }

    public int getDeviceGroupType() {
        return deviceGroupType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_video_cloud_layout;
    }

    /**
     * Returns the presenter's list directly. Unlike its neighbours, it does not check for a null
     * presenter.
     */
    public List<CloudFileBean> getList() {
        return mPersenter.getList();
    }

    public void getMoreCloudRecordList(String startTime, String endTime, int type) {
        if (mPersenter != null) {
            // Takes the same arguments as getCloudRecordList but calls the presenter's
            // getMoreCloudRecordList.
            mPersenter.getMoreCloudRecordList(mDeviceInfoBean.getDeviceId(), startTime, endTime, type);
        }
    }

    /**
     * 获取当前正在播放的
     *
     * @return
     */
    public Map<String, String> getNowPalyDevice() {
        // A one-entry map keyed by the current channel's id with an empty value. It needs
        // nowSelectChannel to be set.
        HashMap<String, String> map = new HashMap<>();
        map.put(nowSelectChannel.getDeviceId(), "");
        return map;
    }

    public boolean getVideoControlViewIsShow() {
        if (mediaPlayVideoLayoutVideoBottom.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 65586:
                // Only a result with arg1 0 reaches the picker, and only while the picker is
                // attached.
                if (message.arg1 == 0) {
                    if (mMediaPlayChannelFragment != null && mMediaPlayChannelFragment.isAdded()) {
                        mMediaPlayChannelFragment.setChannelInfo((ChannelListInfoBean) message.obj);
                    }
                }
                break;
            case 65593: {
                // An arg1 of -1 closes the loading dialog without an argument. Any other value is
                // passed to cancleLoadDialog.
                if (message.arg1 == -1) {
                    ((HomeAcitivty) mActivity).cancleLoadDialog();
                } else {
                    ((HomeAcitivty) mActivity).cancleLoadDialog(message.arg1);
                }
            }
            break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog("", message.arg1);
                break;
            case 1048688:
                if (message.arg1 == 0) {
                    // Reached only when arg1 is 0, the body is present and the result code is 0.
                    HttpResultQueryCloud httpResult = (HttpResultQueryCloud) message.obj;
                    if (httpResult != null && httpResult.getResultCode() == 0 && httpResult.getBody() != null) {
                        int used = httpResult.getBody().getUsed();
                        httpResult.getBody().getRecordType();
                        // used == 1 repeats initCreat's startup sequence: the month query now, the
                        // day list 500 ms later. Any other value shows the 1000616 error string.
                        if (used == 1) {
                            queryRecordFileDay(TimeUtils.millisecondToDate(System.currentTimeMillis()));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    queryRecordList();
                                }
                            }, 500);
                        } else {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.http_error_code_1000616));
                        }

                    }
                }
                break;
            case 1048689://每个月有哪几天有 录像
                //更新有录像的 日期显示
                if (message.arg1 != -1) {
                    // Forwarded to CalendarFragment as 65617: message.obj goes in as arg1, and the
                    // obj field carries yearMonthPolymerization of arg1 and arg2. The reply is
                    // dropped when arg1 is -1.
                    LiveDataBusController.getInstance().sendBusMessage("CalendarFragment", Message.obtain(null, 65617, (int) message.obj, 0, MonthBinaryUtils.yearMonthPolymerization(message.arg1, message.arg2)));
                }
                break;
            case 1048690://拿到当天的 时间片段
                /**设置日历时间*/
                long nowTimePart = TimeUtils.dateToMillisecond((mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? mCalendarFragment2 : mCalendarFragment).nowSelectDate());
                if (message.arg1 * 1000L != nowTimePart) {//不是当天的数据
                    return false;
                }
                // Time parts for the selected date, taken from the presenter.
                List<TimeRuleView.TimePart> timeParts = mPersenter.checkHasTimePart((mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? mCalendarFragment2 : mCalendarFragment).nowSelectDate());
                if (timeParts != null && timeParts.size() > 0) {
                    // The player's range runs from the first part's start to the last part's end,
                    // and arg1 becomes its reference time. The source is the first part, spanning
                    // seconds 0 to 86399, which is 24 × 3600 − 1, the whole day.
                    videoPlayHelper.setTimeParts(timeParts);
                    videoPlayHelper.setMinTime(timeParts.get(0).startTime);
                    videoPlayHelper.setMaxTime(timeParts.get(timeParts.size() - 1).endTime);
                    videoPlayHelper.setRecordReferenceTime(message.arg1);
                    videoPlayHelper.setPath(timeParts.get(0).iotid, timeParts.get(0).path, 0, 86399);
                    mediaPlayVideoLayoutVideoTimebarview.setTimePartList(timeParts);
                    mediaPlayVideoLayoutVideoTimebarview2.setTimePartList(timeParts);
                    // Both rulers and the calendar clock jump to the start of the first part,
                    // which is where playback below begins.
                    mediaPlayVideoLayoutVideoTimebarview.setCurrentTime(timeParts.get(0).startTime);
                    mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime(timeParts.get(0).startTime);
                    setTime(timeParts.get(0).startTime);
                } else {
                    // With no parts, the rulers are cleared and the no-recording toast is shown,
                    // so an empty day never starts playback.
                    cleanTimebarview();
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));
                    return false;
                }
                if (videoPlayHelper != null) {
                    if (videoPlayHelper.getPlayStatus() == VideoPlayHelper3.PlayStatus.NO_PALY && (mediaPlayVideoLayoutVideoTimebarview.getmTimePartList() == null || mediaPlayVideoLayoutVideoTimebarview.getmTimePartList().size() == 0)) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));
                        return false;
                    }
                    if (message.what == 65698 && videoPlayHelper.getPlayStatus() != VideoPlayHelper3.PlayStatus.NO_PALY) {
                        return false;
                    }
                    // Playback starts automatically from the first ruler's time. Success shows the
                    // stop icon and the speed. Failure shows the play icon and a play-failed
                    // toast.
                    if (videoPlayHelper.playVideo(mediaPlayVideoLayoutVideoTimebarview.getCurrentTime())) {
                        mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);//开始播放
                        String multiple = videoPlayHelper.getSpeed();
                        mediaPlayVideoLayoutVideoMultipleText.setText(multiple + "X");
                    } else {
                        mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);//开始播放
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_file_play_fail));
                    }
                }
                break;
            case 1048693://云录像删除结果
                // Forwarded only on arg1 0 and while the delete fragment is attached. The new
                // message keeps what and obj but not the arg values.
                if (message.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(mCloudManageDeleteFragment)) {
                    mCloudManageDeleteFragment.handleMessage(Message.obtain(null, message.what, message.obj));
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void initCreat() {
        // Without a device, a toast is shown and leftClick leaves before anything else is set up.
        if (mDeviceInfoBean == null) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.deviceInfo_error));
            leftClick();
            return;
        }
        if (mDeviceInfoBean.getOwned() == 0) {//共享时间过期判断
            // Devices with getOwned() == 0 start the one-minute share check loop, and
            // MediaPlayFragment is sent 65658.
            shareCheckHandler.sendEmptyMessageDelayed(69639, 1000 * 60);
            LiveDataBusController.getInstance().sendBusMessage("MediaPlayFragment", Message.obtain(null, 65658));
        }
        if (mDeviceInfoBean.getDeviceType() == 0) {
            // A type 0 device with no children returns here, before the listeners, the calendars
            // and the player are set up.
            if (deviceChildList == null || deviceChildList.size() == 0) {
                return;
            }
            if (!TextUtils.isEmpty(selectIotID)) {
                for (DeviceInfoBean infoBean : deviceChildList) {
                    // If no child matches selectIotID, nowSelectChannel stays null and the queries
                    // below send nothing.
                    if (infoBean.getDeviceId().equals(selectIotID)) {
                        nowSelectChannel = infoBean;
                        break;
                    }
                }
            } else {
                nowSelectChannel = deviceChildList.get(0);
            }
        } else {
            nowSelectChannel = mDeviceInfoBean;
        }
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
        mediaPlayVideoLayoutTypeChoose.setOnClickListener(this);
        mediaPlayVideoLayoutVideoBack.setOnClickListener(this);
        mediaPlayVideoLayoutSwitchChannel.setOnClickListener(this);
        mediaPlayVideoLayoutTitle.setLayoutBg(R.color.white);//设置背景
        mediaPlayVideoLayoutTitle.setTitleColor(R.color.black);//设置标题的颜色
        mediaPlayVideoLayoutTitle.initTitleView(R.mipmap.arrow_left, R.mipmap.cloud, mActivity.getResources().getString(R.string.cloud_string6), 0, 0, 0, false, this);//初始化title

        fileType = 1; //默认查询的事件类型
        // The checkbox starts checked, which matches fileType 1 and typeselectflag true.
        typeselectflag = true;
        mediaPlayVideoLayoutTypeChooseCB.setBackgroundResource(R.mipmap.checkbox1);


        // The day list is posted for 500 ms later, so it runs after initCreat has finished and the
        // player, rulers and calendars built below exist when its reply arrives. Devices with
        // devicecloud other than 1 only get the 1000616 toast.
        if (mDeviceInfoBean.devicecloud == 1){
            queryRecordFileDay(TimeUtils.millisecondToDate(System.currentTimeMillis()));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryRecordList();
                }
            }, 500);
        }else{
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.http_error_code_1000616));
        }


        // The channel switch is offered only for type 0 devices that are not HVR.
        if (mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean)) {
            mediaPlayVideoLayoutSwitchChannel.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutSwitchChannel.setOnClickListener(this);
        } else {
            mediaPlayVideoLayoutSwitchChannel.setVisibility(View.GONE);
        }
        // The layout that results depends on the activity's requested orientation.
        showLandscapeFuncationFragment(true);
        addClendarFragment();
        addClendarFragment2();

        // The player is built on the application context and bound to the PlayLayout. This
        // fragment receives its taps, its position and its status.
        videoPlayHelper = new VideoPlayHelper3(AApplication.getInstance());
        videoPlayHelper.setTextureView(mediaPlayVideoLayoutVideoTextureview);
        videoPlayHelper.setTextureViewClick(this);
        videoPlayHelper.videoPrepare();
        videoPlayHelper.setVideoCurrentListen(this);
        changMonitorStatus();
        initTimebar();
        isFirstEnter = true;
        // A toggle within 5000 ms of the last accepted one is rejected: a toggle at 0, then one at
        // 3 000 is rejected, while one at 6 000 goes through. mLastTime starts at 0, so the first
        // toggle always passes.
        mediaPlayVideoLayoutTypeChooseCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - mLastTime < 5000) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.video_move_wait));
                    return;
                }
                if (typeselectflag) {
                    fileType = 99;
                    typeselectflag = false;
                    mediaPlayVideoLayoutTypeChooseCB.setBackgroundResource(R.mipmap.checkbox2);
                } else {
                    fileType = 1;
                    typeselectflag = true;
                    mediaPlayVideoLayoutTypeChooseCB.setBackgroundResource(R.mipmap.checkbox1);
                }
                // Recording and playback stop, the speed resets and the rulers are cleared before
                // the day is re-queried with the new filter. The month query is not repeated.
                if (recordVideo) {
                    stopRecord(videoPlayHelper);
                }
                videoPlayHelper.stop();
                videoPlayHelper.resetSpeed();  //重置倍速
                cleanTimebarview();
                mediaPlayVideoLayoutVideoMultipleText.setText("1X");
                queryRecordList(mCalendarFragment.nowDate());
                mLastTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * Only stores its arguments. It must run before initCreat, which reads all three.
     */
    public void initDevice(DeviceInfoBean infoBean, List<DeviceInfoBean> deviceChildList, String iotID) {
        mDeviceInfoBean = infoBean;
        this.deviceChildList = deviceChildList;
        selectIotID = iotID;
    }

    @Override
    public void leftClick() {
        // The activity handles back only when flagLeftClick returns false. super.leftClick runs
        // either way.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean onBackPressed() {
        // The channel-container fragment (picker or cloud management) is closed first, with the
        // slide-down animation.
        Fragment fragment = getFragment(R.id.media_play_video_layout_channel_fl);//切换分组的
        if (fragment != null) {
            removeFragment((BaseFragment) fragment, R.anim.slide_down_in, R.anim.slide_down_out);
            return true;
        }
        fragment = getFragment(R.id.media_play_video_layout_full_cl);//时间日历
        if (fragment != null) {
            if (fragment instanceof CalendarFragment) {
                // A hidden calendar means back applies to the screen itself. In full screen
                // (full-screen button GONE) it leaves full screen. Otherwise MediaPlayFragment is
                // sent 65657 and false is returned.
                if (fragment.isHidden()) {
                    if (mediaPlayVideoLayoutVideoFullScreen.getVisibility() == View.GONE) {
                        fullScreenChange(false);
                        return true;
                    } else {
                        LiveDataBusController.getInstance().sendBusMessage("MediaPlayFragment", Message.obtain(null, 65657));
                    }
                    return false;
                } else {
                    hideFragment((CalendarFragment) fragment);
                    return true;
                }
            } else {
                // Any other fragment in the full-screen container, such as the landscape channel
                // picker, is removed.
                removeFragment((BaseFragment) fragment, R.anim.slide_right_in, R.anim.slide_right_out);
            }
            return true;
        }
        // With no overlay open, back in full screen returns to portrait.
        if (mediaPlayVideoLayoutVideoFullScreen.getVisibility() == View.GONE) {
            fullScreenChange(false);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Stops the one-minute share check before the view goes away.
        shareCheckHandler.removeCallbacksAndMessages(null);

        mCalendarFragment = null;

        mCalendarFragment2 = null;
        selectIotID = "";
        // A recording in progress is finished before the player is released.
        if (recordVideo) {
            stopRecord(videoPlayHelper);
        }
        if (videoPlayHelper != null) {
            videoPlayHelper.release();
        }
        mMediaPlayChannelFragment = null;
        super.onDestroyView();
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public void onPause() {
        // Stopping video on pause also resets the speed label to 1X. Clearing isFirstEnter lets
        // onResume resume.
        super.onPause();
        isFirstEnter = false;
        if (videoPlayHelper != null) {
            videoPlayHelper.stopVideo();
            if (mediaPlayVideoLayoutVideoMultipleText != null) {
                mediaPlayVideoLayoutVideoMultipleText.setText("1X"); // 停止视频重置倍速
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes from the first ruler's current time, but only after a pause.
        if (!isFirstEnter) {
            if (videoPlayHelper != null) {
                videoPlayHelper.playVideo(mediaPlayVideoLayoutVideoTimebarview.getCurrentTime());
            }
            isFirstEnter = true;
        }
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.media_play_video_layout_switch_channel:
                showSwitchChannel();
                break;
            case R.id.media_play_video_layout_video_day_choose:
                // Shows the landscape calendar that addClendarFragment2 left hidden.
                showFragment(mCalendarFragment2);
                break;
            case R.id.media_play_video_layout_video_full_screen:
                fullScreenChange(true);
                break;
            case R.id.media_play_video_layout_video_channel_choose:
                showSwitchChannel2();
                break;
            case R.id.media_play_video_layout_video_video:
                // The button toggles recording. curClickTime is stamped on every start attempt,
                // and stopRecord measures the recording's length from it.
                if (recordVideo) {
                    stopRecord(videoPlayHelper);
                } else {
                    startRecord(videoPlayHelper);
                    curClickTime = System.currentTimeMillis();
                }
                break;
            case R.id.media_play_video_layout_video_screen_shot://某秒点击截图
                screenShot(videoPlayHelper);
                break;
            case R.id.media_play_video_layout_video_monitor://静音或者打开声音
                // A volume of exactly 0 becomes 1, and any other value becomes 0.
                videoPlayHelper.setVolume(videoPlayHelper.getVolume() == 0 ? 1 : 0);
                changMonitorStatus();
                break;
            case R.id.media_play_video_layout_video_back:
                fullScreenChange(false);
                break;
            case R.id.media_play_video_layout_video_multiple_add://点击添加倍数
                if (videoPlayHelper != null) {
                    // Speed changes are accepted only in BUFFING_PLAY or PREPARE_PLAY. true steps
                    // the speed up and false steps it down, and an empty result leaves the label
                    // unchanged.
                    if (videoPlayHelper.getPlayStatus() == VideoPlayHelper3.PlayStatus.BUFFING_PLAY//播放中才可调节倍速
                            || videoPlayHelper.getPlayStatus() == VideoPlayHelper3.PlayStatus.PREPARE_PLAY) {
                        String multiple = videoPlayHelper.setPlaybackSpeed(true);
                        if (!TextUtils.isEmpty(multiple)) {
                            mediaPlayVideoLayoutVideoMultipleText.setText(multiple + "X");
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.only_adjusted_during_playback));
                    }
                }
                break;
            case R.id.media_play_video_layout_video_multiple_lessen:
                if (videoPlayHelper != null) {
                    if (videoPlayHelper.getPlayStatus() == VideoPlayHelper3.PlayStatus.BUFFING_PLAY//播放中才可调节倍速
                            || videoPlayHelper.getPlayStatus() == VideoPlayHelper3.PlayStatus.PREPARE_PLAY) {
                        String multiple = videoPlayHelper.setPlaybackSpeed(false);
                        if (!TextUtils.isEmpty(multiple)) {
                            mediaPlayVideoLayoutVideoMultipleText.setText(multiple + "X");
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.only_adjusted_during_playback));
                    }
                }
                break;
            // The reset view shares the play-button path.
            case R.id.video_reset:
            case R.id.media_play_video_layout_video_play: {
                if (videoPlayHelper == null) {
                    return;
                }
                // With the player idle and no parts on the ruler, only the no-recording toast is
                // shown.
                if (videoPlayHelper.getPlayStatus() == VideoPlayHelper3.PlayStatus.NO_PALY && (mediaPlayVideoLayoutVideoTimebarview.getmTimePartList() == null || mediaPlayVideoLayoutVideoTimebarview.getmTimePartList().size() == 0)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));
                    return;
                }
                if (videoPlayHelper.playVideo(mediaPlayVideoLayoutVideoTimebarview.getCurrentTime())) {
                    mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);//开始播放
                } else {
                    mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);//开始播放
                }
                String multiple = videoPlayHelper.getSpeed();
                mediaPlayVideoLayoutVideoMultipleText.setText(multiple + "X");
            }
            break;
            case R.id.media_play_video_layout_video_textureview: {
                // In portrait a tap toggles only the bottom bar. In landscape the top bar follows
                // the bottom bar's visibility as well.
                if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//竖屏
                    if (mediaPlayVideoLayoutVideoBottom.getVisibility() == View.VISIBLE) {
                        mediaPlayVideoLayoutVideoBottom.setVisibility(View.GONE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_bottom, mediaPlayVideoLayoutVideoBottom);
                    } else {
                        mediaPlayVideoLayoutVideoBottom.setVisibility(View.VISIBLE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_bottom_to_middle, mediaPlayVideoLayoutVideoBottom);
                    }
                } else {//横屏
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
            }
        }
    }

    @Override
    public void playNextTimePart(int nextIndex, int size) {

    }

    @Override
    public void rigthClick() {
        // The title's right button opens cloud management in the channel container.
        showCloudManage();
        super.rigthClick();
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setDeviceGroupType(int deviceGroupType) {
        this.deviceGroupType = deviceGroupType;
    }

    private void showSwitchChannel() {
        if (mMediaPlayChannelFragment == null) {
            mMediaPlayChannelFragment = new MediaPlayVideoChannel4CloudFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayChannelFragment)) {
            // Group type 2 also passes the group id and type 2 to the picker.
            if (deviceGroupType == 2) {
                mMediaPlayChannelFragment.setData(deviceChildList);
                mMediaPlayChannelFragment.setGroupId(mDeviceInfoBean.getDeviceId());
                mMediaPlayChannelFragment.setType(2);
            } else {
                mMediaPlayChannelFragment.setData(deviceChildList);
            }
            mMediaPlayChannelFragment.setNowType(MediaPlayVideoChannel4CloudFragment.MEDIA_PLAY_VIDEO_VERTICAL);
            replaceFragment(mMediaPlayChannelFragment, R.id.media_play_video_layout_channel_fl, "MediaPlayVideoChannel4CloudFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    private void showSwitchChannel2() {
        if (mMediaPlayChannelFragment == null) {
            mMediaPlayChannelFragment = new MediaPlayVideoChannel4CloudFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayChannelFragment)) {
            mMediaPlayChannelFragment.setData(deviceChildList);
            mMediaPlayChannelFragment.setNowType(MediaPlayVideoChannel4CloudFragment.MEDIA_PLAY_VIDEO_LANDSCAPE);
            // Replaced into the full-screen container that holds the landscape calendar.
            // onBackPressed removes it there because it is not a CalendarFragment.
            replaceFragment(mMediaPlayChannelFragment, R.id.media_play_video_layout_full_cl, "MediaPlayVideoChannel4CloudFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    public void showCloudManage() {
        if (mCloudManageFragment == null) {
            mCloudManageFragment = new CloudManageFragment();
        }
        // Added only when not already attached. onBackPressed closes it first.
        if (!FragmentCheckUtil.fragmentIsAdd(mCloudManageFragment)) {
            addFragment(mCloudManageFragment, R.id.media_play_video_layout_channel_fl, "CloudManageFragment");
        }
    }

    public void showCloudManageDelete() {
        if (mCloudManageDeleteFragment == null) {
            mCloudManageDeleteFragment = new CloudManageDeleteFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mCloudManageDeleteFragment)) {
            // Added to the same channel container as cloud management, and closed by back in the
            // same way.
            addFragment(mCloudManageDeleteFragment, R.id.media_play_video_layout_channel_fl, "CloudManageDeleteFragment");
        }
    }

    private void startRecord(VideoPlayHelper3 videoPlayHelper) {
        if (((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The free-space threshold is read as a string under "disk_space" (default "50") and
            // parsed as a long. A stored value that is not a number would throw here.
            if (!MemorySizeUtil.checkFreeSpace(Long.parseLong(SharedPreferencesUtils.getSharedPreferencesDataString(StringConstantResource.SHAREDPREFERENCES_NAME, "disk_space", "50")))) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.insufficient_disk_space));
                return;
            }
            path = FileNameUtils.creatRecordFileName(mDeviceInfoBean.getDeviceId(), TextUtils.isEmpty(mDeviceInfoBean.getDeviceNickName()) ? mDeviceInfoBean.getDeviceName() : mDeviceInfoBean.getDeviceNickName());
            File file = new File(path);
            // Recording starts only in PREPARE_PLAY and only when the helper accepts the file.
            // Otherwise a toast says video is not playing.
            if (videoPlayHelper.getPlayStatus() == VideoPlayHelper3.PlayStatus.PREPARE_PLAY && videoPlayHelper.startRecord(file)) {
                recordVideo = true;
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.start_video));
                mediaPlayVideoLayoutVideoTextureview.showHideRecord(true);
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.record_fail_video_is_play));
            }
        }
    }

    /**
     * Always clears recordVideo and the on-screen indicator, whether or not the helper reports a
     * successful stop.
     */
    private void stopRecord(VideoPlayHelper3 videoPlayHelper) {
        boolean isStop = false;
        isStop = videoPlayHelper.stopRecord();
        mediaPlayVideoLayoutVideoTextureview.showHideRecord(false);

         stopClickTime = System.currentTimeMillis();

        recordVideo = false;

        // A recording shorter than 3000 ms from curClickTime is deleted. A longer one is announced
        // and registered only if the helper confirmed the stop.
        if((stopClickTime - curClickTime) < 3000 ){
            CacheUtil.deleteFile(path);
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.delete_file_directly));
        }else{
            if (isStop) {
                LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 65567));//可以去刷新列表了
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.stop_video));
                CacheUtil.updateMediaStore(mActivity, path);
            }
        }
    }

    /**
     * Handles a calendar date tap. It is refused while the player is still preparing. Otherwise
     * recording and playback stop, the speed label resets and the rulers clear before the new day
     * is queried.
     */
    public boolean updataDateSelect(Calendar calendar, CalendarFragment calendarFragment) {
        //日历点击回调
        if (videoPlayHelper.getPlayStatus() == VideoPlayHelper3.PlayStatus.PREPARE) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_prepare_wait));
            return false;
        }
        if (recordVideo) {
            stopRecord(videoPlayHelper);
        }
        videoPlayHelper.stop();
        mediaPlayVideoLayoutVideoMultipleText.setText("1X"); // 重置倍速
        cleanTimebarview();

        // The calendar for the other orientation is given the same date so that both show it.
        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mCalendarFragment.setCalendarSelectDate(calendar);
        } else if (FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2)) {
            mCalendarFragment2.setCalendarSelectDate(calendar);
        }
        // The date string is built without zero padding, for example 2019-9-9. The return value is
        // queryRecordList's result: false only when the date is rejected.
        return queryRecordList(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
    }

    /**
     * 刷新显示是否有录像的日期
     * @param year
     * @param month
     */
    void updataHasFileCalendar(int year, int month) {
        // Refreshes which days in the given month are marked as having recordings.
        queryRecordFileDay(year, month);
    }

    @Override
    public void videoCurrent(long currentTime) {
        if (mediaPlayVideoLayoutVideoTimebarview != null) {
            mediaPlayVideoLayoutVideoTimebarview.setCurrentTime((int) currentTime);
        }
        if (mediaPlayVideoLayoutVideoTimebarview2 != null) {
            mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime((int) currentTime);
        }
        setTime(currentTime);
    }

    @Override
    public void videoStausCallBack(VideoPlayHelper3.PlayStatus status) {
        if (videoPlayHelper != null) {
            Log.e("wy", "==hideProgressBar===" + status);
        }
        // The rulers are told whether video has started, because their time-change listeners
        // ignore drags until it has.
        mediaPlayVideoLayoutVideoTimebarview.setStartVideo(videoPlayHelper.isStartVideo());
        mediaPlayVideoLayoutVideoTimebarview2.setStartVideo(videoPlayHelper.isStartVideo());
        // Idle or paused playback shows the play icon and ends any recording.
        if (status == VideoPlayHelper3.PlayStatus.NO_PALY || status == VideoPlayHelper3.PlayStatus.PAUSE_PLAY) {
            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
            if (recordVideo && videoPlayHelper != null) {
                stopRecord(videoPlayHelper);
            }
        } else if (status == VideoPlayHelper3.PlayStatus.BUFFING_PLAY) {
            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);
            if (recordVideo && videoPlayHelper != null) {
                stopRecord(videoPlayHelper);
            }
        } else if (status == VideoPlayHelper3.PlayStatus.PREPARE_PLAY) {
            mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);//开始播放
            if (videoPlayHelper != null) {
                videoPlayHelper.hideProgressBar();
            }
        } else if (status == VideoPlayHelper3.PlayStatus.COMPLETE_PALY) {
            mediaPlayVideoLayoutVideoMultipleText.setText("1X"); //重置倍速
            if (videoPlayHelper != null) {
                videoPlayHelper.resetSpeed();
            }
        }
    }
}
