/*
 * Drives remote playback of recorded video for one device. It asks the presenter for a month's
 * recording days and a day's recording segments, draws the segments on two time rulers, and
 * starts, seeks, pauses, speeds and stops one replay session whose id is kept in mReplayId.
 * Presenter replies come back through handleMessage keyed by the request code that was passed in;
 * on the stop reply, mFrom decides whether the day is queried again (date change) or playback
 * restarts at the dragged position. StreamDataCB pushes stream data into the player view or the
 * audio player. A daemon TimeThread posts TIME_RUN to ReplayHandler, which moves the rulers to the
 * decoded frame time. onResume starts the decoder and clock threads and onPause stops any open
 * session and both threads, so the two callbacks must stay paired.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.i8hsdk.I8H.RealPlayPacket;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.I8HMediaPlayVideoFragmentPresenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AnimationUtil;
import com.ml.yunmonitord.util.DataConvertUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.I8HPermissionUtils;
import com.ml.yunmonitord.util.MemorySizeUtil;
import com.ml.yunmonitord.util.MonthBinaryUtils;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.AudioPlayUtil;
import com.ml.yunmonitord.view.PlayLayout4Direct;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.calendarview.Calendar;
import com.ml.yunmonitord.view.timebar.TimeRuleView;
import com.p2p.cloudclientsdk.VideoRecordAPI;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 描述：回放模块
 */

public class MediaPlayVideo4DirectFragment extends BasePresenterFragment<I8HMediaPlayVideoFragmentPresenter> implements PermissionUtils.PermissionGrant {
    /**
     * Used as the log tag and as the key this fragment registers and unregisters under with
     * LiveDataBusController.
     */
    public static final String TAG = "PlayVideo4Direct";
    /**
     * Message code sent to ReplayHandler by both ruler listeners; it closes the current session so
     * the stop reply can restart playback at the dragged position.
     */
    public static final int SEEK_BAR = 0x1;
    /**
     * Message code that TimeThread posts about every 40 ms so the rulers follow the decoded frame
     * time on the main thread.
     */
    public static final int TIME_RUN = 0x2;
    @BindView(R.id.media_play_video_layout_video_title)
    TextView mediaPlayVideoLayoutVideoTitle;
    @BindView(R.id.media_play_video_layout_title)
    TitleView mediaPlayVideoLayoutTitle;
    @BindView(R.id.media_play_video_layout_switch_channel)
    TextView mediaPlayVideoLayoutSwitchChannel;
    @BindView(R.id.media_play_video_layout_video_day_choose)
    ImageView mediaPlayVideoLayoutVideoDayChoose;
    @BindView(R.id.media_play_video_layout_video_channel_choose)
    ImageView mediaPlayVideoLayoutVideoChannelChoose;
    @BindView(R.id.media_play_video_layout_video_top)
    ConstraintLayout mediaPlayVideoLayoutVideoTop;
    /**
     * Player view that takes stream packets, decodes them, records, captures JPEGs and reports the
     * current frame time; tapping it shows or hides the control bars.
     */
    @BindView(R.id.media_play_video_layout_video_textureview)
    PlayLayout4Direct mediaPlayVideoLayoutVideoTextureview;
    @BindView(R.id.media_play_video_layout_video_full_screen)
    ImageView mediaPlayVideoLayoutVideoFullScreen;
    @BindView(R.id.media_play_video_layout_video_cl)
    ConstraintLayout mediaPlayVideoLayoutVideoCl;
    @BindView(R.id.media_play_video_layout_video_multiple_text)
    TextView mediaPlayVideoLayoutVideoMultipleText;
    @BindView(R.id.media_play_video_layout_video_multiple_lessen)
    ImageView mediaPlayVideoLayoutVideoMultipleLessen;
    @BindView(R.id.media_play_video_layout_video_multiple_add)
    ImageView mediaPlayVideoLayoutVideoMultipleAdd;
    @BindView(R.id.media_play_video_layout_video_play)
    ImageView mediaPlayVideoLayoutVideoPlay;
    @BindView(R.id.media_play_video_layout_video_monitor)
    ImageView mediaPlayVideoLayoutVideoMonitor;
    @BindView(R.id.media_play_video_layout_video_screen_shot)
    ImageView mediaPlayVideoLayoutVideoScreenShot;
    @BindView(R.id.media_play_video_layout_video_bottom)
    ConstraintLayout mediaPlayVideoLayoutVideoBottom;
    @BindView(R.id.media_play_video_layout_video_back)
    ImageView mediaPlayVideoLayoutVideoBack;
    /**
     * Ruler that fullScreenChange shows in landscape and hides in portrait; every position change
     * is mirrored onto the second ruler so both always show the same time.
     */
    @BindView(R.id.media_play_video_layout_video_timebarview)
    TimeRuleView mediaPlayVideoLayoutVideoTimebarview;
    /**
     * Second ruler; when it reports a segment it also simulates a tap on the play button.
     */
    @BindView(R.id.media_play_video_layout_video_timebarview2)
    TimeRuleView mediaPlayVideoLayoutVideoTimebarview2;
    @BindView(R.id.media_play_video_layout_video_video)
    ImageView mediaPlayVideoLayoutVideoVideo;
    /**
     * Calendar hosted in the day container with type 2; cleanTimebarview and changeOpenDevice use
     * it without a null check, so it must be added first.
     */
    private CalendarFragment mCalendarFragment;
    /**
     * Calendar placed in the full-screen container and hidden right away; the day-choose button
     * shows it and onBackPressed hides it again.
     */
    private CalendarFragment mCalendarFragment2;
    /**
     * Channel picker, created lazily by either showSwitchChannel variant and dropped in
     * onDestroyView.
     */
    private MediaPlayVideoChannel4DirectFragment mMediaPlayChannelFragment;
    /**
     * Must be set through setI8HDeviceInfo before the view is inflated, because getLayoutId and
     * initCreat read it to pick the layout and build the channel list.
     */
    private I8HDeviceInfo mI8HDeviceInfo;
    private DeviceInfoBean nowSelectChannel = null; // 正在回放的录像通道
    /**
     * Set by onRecord; date changes, channel changes and onDestroyView check it and call
     * stopRecord.
     */
    private boolean recordVideo = false; // 录像标志
    /**
     * Time of the last record start; onRecord rejects any record tap within 3 seconds of it.
     */
    private long curClickTime = 0; // 记录当前点击录像时间戳
    private long stopClickTime = 0; // 记录当前停止录像时间戳
    /**
     * Loop condition of TimeThread. It is volatile because the main thread clears it while the
     * worker thread reads it.
     */
    volatile boolean mTimeThreadFlag = false;
    /**
     * Set by TimeThread after its loop ends; stopTimeThread waits for it before dropping the
     * thread.
     */
    volatile boolean mTimeThreadExitFlag = true;
    /**
     * True while a drag, date change or channel change is in progress. It stops TimeThread posting
     * ticks and makes TIME_RUN skip ruler updates, so the dragged position is not overwritten. It
     * is cleared when a day's segments load or a start reply brings a non-zero id.
     */
    volatile boolean mMoveTimebar = false;
    /**
     * Holds seconds. After a drag it is the ruler offset from the day start. After each TIME_RUN
     * tick it is the frame time divided by 1000, with the zone offset removed on multi-channel
     * devices.
     */
    long mCurTimeMSec = 0;
    /**
     * Selected day as yyyy-MM-dd. It is today in initCreat and rebuilt with zero padding by
     * updataDateSelect; getCurStarttime derives the day start from it.
     */
    String mCurDate = "";
    /**
     * One-based channel number; initCreat reads it before building nowSelectChannel, and
     * changeOpenDevice parses it from the chosen bean's id.
     */
    int mCurChannel = 1;
    int mCurStreamType = 0;
    /**
     * Passed unchanged as the record type to every day query and replay start.
     */
    int mFileType = 0xFF;
    /**
     * Channel count copied from the device; a value of 1 makes startReplay use the IPC request
     * variant.
     */
    int mChanNum = 0;
    /**
     * Open replay session id, where 0 means none. Audio, speed, pause, capture and record taps
     * refuse while it is 0, and StreamDataCB drops video while it is 0.
     */
    long mReplayId = 0;
    /**
     * Login handle taken from the device's operator value; 0 makes the queries return early and
     * the controls show the offline toast.
     */
    long mUserId = 0;
    /**
     * Speed step from -4 to 4, mapped to a rate by getSpeed. StreamDataCB only sleeps between
     * packet retries while it is below 3.
     */
    int mSpeedCounter = 0;
    int mLinkMode = 0;
    /**
     * Non-null only while the clock thread runs, so startTimeThread never starts a second one.
     */
    TimeThread mTimeThread = null;
    /**
     * Pause state toggled by the play button. Audio, speed, capture and record taps refuse while
     * it is set.
     */
    boolean mPauseFlag = false;
    boolean mPlayAudioFlag = false; // 播放音频标志
    /**
     * Audio player created by startDecoderThread and set to null by stopDecoderThread.
     * StreamDataCB stops trying to feed audio once it is null.
     */
    AudioPlayUtil mAudioPlayUtil;
    /**
     * Set when the day has no segments, the query failed or the date is in the future. While it is
     * set, onResume and the drag restart do not start a replay.
     */
    boolean mNodataFlag = false;
    /**
     * Only 1 and 2 cause a follow-up action when the stop reply arrives.
     */
    int mFrom = 0; // 0：暂停或切换通道 1：日期选择 2：时间轴拖动
    /**
     * Set to -1 by cleanTimebarview and to a segment's start when a ruler reports that segment.
     */
    private int startCurrent; // 当前录像片段的开始时间
    String[] permissionRead_Write = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Combined with the device info by DeviceUtils.ladderControlModel to choose the vertical
     * layout and the ladder-specific back and channel behaviour.
     */
    private DeviceUtils.LadderControlModel mLadderControlModel = DeviceUtils.LadderControlModel.HORIZONTAL;
    /**
     * The value 0 means not yet known; the day-list reply overwrites it with the request's time.
     */
    int mCurStarttime = 0; // 查询日期的起始时间（秒）
    /**
     * onResume restarts playback only while this is false, which happens after onPause.
     */
    boolean isFirstEnter = false; // 是否首次进入页面
    long mLastTime = 0;
    /**
     * initCreat overwrites this with 3; the channel pickers pass the channel count and type 3 only
     * for that value.
     */
    public int deviceGroupType = 1;

    /**
     * One bean per channel whose playback-permission flag is true, with the bean id set to the
     * channel index plus one.
     */
    private List<DeviceInfoBean> deviceChildList;
    /**
     * Empties both rulers, moves them to 0 and refreshes the calendars' zone display. It calls
     * mCalendarFragment without a check, so it needs addClendarFragment to have run.
     */
    private void cleanTimebarview() {
        startCurrent = -1;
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
     * The argument true switches to landscape: the video container is pinned to all four parent
     * edges and the first ruler is shown. The argument false switches back: the container hangs
     * under the title at a 1.6:1 ratio. The channel-switch text returns only for devices with more
     * than one channel.
     */
    private void fullScreenChange(boolean ischange) {
        ((HomeAcitivty) mActivity).changeStatusBar(ischange);
        ((HomeAcitivty) mActivity).screenCrientation(ischange);
        ConstraintLayout.LayoutParams mConstraintLayoutParams = null;
        if (ischange) {
            // 变为横屏 影藏状态栏
            mediaPlayVideoLayoutVideoTimebarview.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutTitle.setVisibility(View.GONE);
            mediaPlayVideoLayoutSwitchChannel.setVisibility(View.GONE);
            mConstraintLayoutParams = (ConstraintLayout.LayoutParams) mediaPlayVideoLayoutVideoCl.getLayoutParams();
            mConstraintLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            mConstraintLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            mConstraintLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            mConstraintLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            mConstraintLayoutParams.dimensionRatio = "0:0";
        } else {
            // 变为竖屏 显示状态栏
            mediaPlayVideoLayoutVideoTimebarview.setVisibility(View.GONE);
            mediaPlayVideoLayoutTitle.setVisibility(View.VISIBLE);
            if (mI8HDeviceInfo != null) {
                if (mI8HDeviceInfo.getChanNum() > 1) {
                    mediaPlayVideoLayoutSwitchChannel.setVisibility(View.VISIBLE);
                }
            }
            mConstraintLayoutParams = (ConstraintLayout.LayoutParams) mediaPlayVideoLayoutVideoCl.getLayoutParams();
            mConstraintLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            mConstraintLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            mConstraintLayoutParams.topToBottom = R.id.media_play_video_layout_title;
            // Setting -1 removes the bottom and top-to-top constraints added for landscape, so
            // only the top-to-bottom link under the title remains.
            mConstraintLayoutParams.bottomToBottom = -1;
            mConstraintLayoutParams.topToTop = -1;
            mConstraintLayoutParams.dimensionRatio = "1.6:1";
        }
        mediaPlayVideoLayoutVideoCl.setLayoutParams(mConstraintLayoutParams);
        // Overlay visibility is read from the activity's requested orientation, which is why this
        // runs after screenCrientation.
        showLandscapeFuncationFragment(ischange);
    }

    /**
     * Ladder-control layouts always use the landscape-style overlay with the day picker and back
     * button. The channel button appears only for NVR devices.
     */
    private void initLadder() {
        mediaPlayVideoLayoutVideoFullScreen.setVisibility(View.GONE);
        mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.VISIBLE);
        mediaPlayVideoLayoutVideoChannelChoose.setVisibility(View.GONE);
        mediaPlayVideoLayoutVideoTop.setVisibility(View.VISIBLE);
        mediaPlayVideoLayoutVideoBack.setVisibility(View.VISIBLE);
        mediaPlayVideoLayoutVideoTitle.setVisibility(View.VISIBLE);
        mediaPlayVideoLayoutSwitchChannel.setVisibility(View.GONE);
        if (mI8HDeviceInfo.getDeviceType() == I8HDeviceInfo.I8HDeviceType.NVR) {
            mediaPlayVideoLayoutVideoChannelChoose.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Both listeners perform the same seek. They update the clock text, mirror the position onto
     * the other ruler, set mMoveTimebar before sending SEEK_BAR so clock ticks cannot move the
     * ruler back, and store the new offset for the stop reply to restart from.
     */
    private void initTimebar() {
        mediaPlayVideoLayoutVideoTimebarview.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onReflashVideoPath(TimeRuleView.TimePart timePart) {
                startCurrent = timePart.startTime;
            }

            @Override
            public void onTimeNotTimePart() {
                mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
            }

            @Override
            public void onTimeChanged(int newTimeValue) {
                setTime(newTimeValue);
                mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime(newTimeValue);
                mMoveTimebar = true;
                mReplayHandler.sendEmptyMessage(SEEK_BAR);
                // Assigned right after the message is queued; the handler runs later on the same
                // main thread, so the stop reply reads this offset.
                mCurTimeMSec = newTimeValue;
            }
        });

        mediaPlayVideoLayoutVideoTimebarview2.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onReflashVideoPath(TimeRuleView.TimePart timePart) {
                startCurrent = timePart.startTime;
                // The simulated tap toggles pause like a real one. It shows a toast and does
                // nothing when there is no login or no open session.
                onSingleClick(mediaPlayVideoLayoutVideoPlay);
            }

            @Override
            public void onTimeNotTimePart() {
                mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
            }

            @Override
            public void onTimeChanged(int newTimeValue) {
                setTime(newTimeValue);
                mediaPlayVideoLayoutVideoTimebarview.setCurrentTime(newTimeValue);
                mMoveTimebar = true;
                mReplayHandler.sendEmptyMessage(SEEK_BAR);
                mCurTimeMSec = newTimeValue;
                Log.e("wy", "newTimeValue===" + newTimeValue);
            }
        });
    }

    /**
     * Checks storage permission, then free space against the stored disk_space threshold (default
     * "50"), then the 3-second guard, and then toggles recording on the player view. A non-numeric
     * stored threshold would make Long.parseLong throw.
     */
    private void onRecord() {
        boolean isPermission = ((HomeAcitivty) mActivity).checkAppPermission(true, permissionRead_Write);
        if (!isPermission) {
            return;
        }
        String space = SharedPreferencesUtils.getSharedPreferencesDataString(StringConstantResource.SHAREDPREFERENCES_NAME, "disk_space", "50");
        boolean isAvailable = MemorySizeUtil.checkFreeSpace(Long.parseLong(space));
        if (!isAvailable) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.insufficient_disk_space));
            return;
        }
        // Only a start updates curClickTime. For example, a start at t followed by a stop tap at
        // t+2000 ms is refused, while a stop tap at t+3500 ms goes through.
        if (System.currentTimeMillis() - curClickTime < 3 * 1000) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.delete_file_directly));
            return;
        }
        if (mediaPlayVideoLayoutVideoTextureview == null) {
            return;
        }
        if (mediaPlayVideoLayoutVideoTextureview.isRecord()) {
            recordVideo = false;
            stopClickTime = System.currentTimeMillis();
            mediaPlayVideoLayoutVideoTextureview.setRecord(false, "", 0);
            mediaPlayVideoLayoutVideoTextureview.setRecordFlag(false);
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.stop_video));
        } else {
            curClickTime = System.currentTimeMillis();
            recordVideo = true;
            String fileName = FileNameUtils.creatI8HRecordFileName(mI8HDeviceInfo.getSerialNo(), mI8HDeviceInfo.getDeviceName());
            mediaPlayVideoLayoutVideoTextureview.setRecord(true, fileName, 50000);
            mediaPlayVideoLayoutVideoTextureview.setRecordFlag(true);
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.start_video));
        }
    }

    /**
     * Returns without a request when there is no login or no presenter. The date may be a full day
     * or the year-month form built by updataHasFileCalendar.
     */
    private void queryRecordFile4Month(long hUserId, String date, int channel) {
        Log.e("wy", "queryRecordFile4Month=date===" + date);
        if (hUserId == 0)
            return;
        if (mPersenter == null)
            return;
        mPersenter.queryRecordFile4Month(hUserId, date, channel);
    }

    /**
     * Runs only if the device grants playback on the channel. Single-channel devices use the IPC
     * query with reply code 20493, others the NVR query with 20492, and handleMessage answers both
     * with the same case.
     */
    private void queryRecordList(long hUserId, String date, int channel, int fileType, int videoType) {
        if(I8HPermissionUtils.checkPermissionHasPlayback(mI8HDeviceInfo, channel)) {
            if (hUserId == 0)
                return;
            if (mPersenter == null)
                return;
            if (mI8HDeviceInfo.getChanNum() == 1) {
                mPersenter.queryRecordList4IPC(hUserId, date, channel, fileType, videoType, 20493);
            } else {
                mPersenter.queryRecordList4NVR(hUserId, date, channel, fileType, videoType, 20492);
            }
        }
    }

    /**
     * Asks the player view to save its next frame as a JPEG under a generated name, then sends
     * message 65567 to the bus target MediaFileFragment.
     */
    private void screenShot(long hUserId, int channel) {
        boolean isPermission = ((HomeAcitivty) mActivity).checkAppPermission(true, permissionRead_Write);
        if (!isPermission) {
            return;
        }
        String fileName = FileNameUtils.creatI8HRecordFileName(mI8HDeviceInfo.getSerialNo(), mI8HDeviceInfo.getDeviceName());
        mediaPlayVideoLayoutVideoTextureview.setCaptureJpeg(true, fileName);
        LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 65567));
    }

    private void setCurStarttime(int time) {
        this.mCurStarttime = time;
    }


    /**
     * Created when the fragment is constructed, so it delivers SEEK_BAR and TIME_RUN on that
     * thread's looper; onPause clears its queue.
     */
    private final ReplayHandler mReplayHandler = new ReplayHandler(this);

    /**
     * Called with stream data for the open session. Each buffer is wrapped in a RealPlayPacket and
     * retried until the audio player or player view accepts it, which blocks the calling thread
     * while their queues are full.
     */
    public void StreamDataCB(long lHandle, int lTagNo, int messageID, byte[] data, int length, Object userObject) {
        RealPlayPacket packet = null;
        int offset = DataConvertUtil.byteArray2Int(data, 4);
        int type = DataConvertUtil.byteArray2Int(data, 8);
        packet = new RealPlayPacket();
        // The packet body is the first length bytes of the buffer, header included.
        packet.setBody(data, length);
        Log.e(TAG, "===============" + type);
        // Audio is fed only while the audio toggle is on; the loop waits 10 ms between tries and
        // ends when the packet is taken or the audio player is gone.
        if (messageID == 3) { // 音频
            if (mPlayAudioFlag) {
                while (true) {
                    if (mAudioPlayUtil != null) {
                        if (mAudioPlayUtil.inputPacket(packet)) {
                            break;
                        } else {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        break;
                    }
                }
            }
        } else { // 视频
            // Video that arrives while no session id is set is dropped.
            if ((mediaPlayVideoLayoutVideoTextureview != null) && (mReplayId != 0)) {
                while (true) {
                    if (mediaPlayVideoLayoutVideoTextureview != null) {
                        if (mediaPlayVideoLayoutVideoTextureview.inputPacket(packet)) {
                            break;
                        } else {
                            // At speed steps 3 and 4 the retry loop runs without sleeping.
                            if (mSpeedCounter < 3) {
                                try {
                                    Thread.sleep(10);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Creates the first calendar once and adds it to the day container with type 2, unless it is
     * already added.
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
     * The second calendar gets type 3 on ladder layouts and type 1 otherwise. It is placed in the
     * full-screen container and hidden immediately, so only the day-choose button reveals it.
     */
    public void addClendarFragment2() {
        if (mCalendarFragment2 == null) {
            mCalendarFragment2 = new CalendarFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2)) {
            mCalendarFragment2.setNowType(DeviceUtils.ladderControlModel(mI8HDeviceInfo, getLadderControlModel()) ? 3
                    : 1);
            replaceFragment(mCalendarFragment2, R.id.media_play_video_layout_full_cl, "CalendarFragment");
            hideFragment(mCalendarFragment2);
        }
    }

    /**
     * Switches playback to another channel. It resets speed, closes the open session with mFrom 0
     * so the stop reply does nothing further, clears the rulers, stops recording, then queries the
     * month and the day list for the first calendar's date. The day-list reply starts the new
     * replay. It returns the previous channel id, or "" when none was selected.
     */
    public String changeOpenDevice(DeviceInfoBean deviceInfoBean) {
        mMoveTimebar = true;
        if (mediaPlayVideoLayoutVideoTextureview != null) {
            mediaPlayVideoLayoutVideoTextureview.cleanBuf();
            mediaPlayVideoLayoutVideoTextureview.setSpeed(0);
            mediaPlayVideoLayoutVideoMultipleText.setText("1X");
            mSpeedCounter = 0;
        }
        if (mReplayId != 0) {
            mFrom = 0;
            stopReplay(mReplayId);
            mReplayId = 0;
        }
        cleanTimebarview();
        if (recordVideo) {
            stopRecord();
        }
        String oldDevcieId = nowSelectChannel != null ? nowSelectChannel.getDeviceId() : "";
        nowSelectChannel = deviceInfoBean;
        // Integer.valueOf throws on a non-numeric id.
        mCurChannel = Integer.valueOf(nowSelectChannel.getDeviceId());
        mCurTimeMSec = 0;
        Log.e("wy","==nowDate="+mCalendarFragment.nowDate());
        // The month query gets the calendar string as it is, while the day query below gets a
        // zero-padded copy.
        queryRecordFile4Month(mUserId, mCalendarFragment.nowDate(), mCurChannel);
        String[] dateArrs = mCalendarFragment.nowDate().split("-");
        String year = dateArrs.length > 0 ? dateArrs[0] : "0";
        String month = "0";
        String day = "0";
        if (dateArrs.length > 1) {
            int mInt = Integer.parseInt(dateArrs[1]);
            // Single-digit parts get a leading zero and missing parts become "0". For example,
            // yyyy-3-5 becomes yyyy-03-05, and yyyy-03-05 passes through unchanged because "03"
            // parses to 3 and is padded again.
            month = mInt < 10 ? "0" + mInt : dateArrs[1];
        }
        if (dateArrs.length > 2) {
            int mInt = Integer.parseInt(dateArrs[2]);
            day = mInt < 10 ? "0" + mInt : dateArrs[2];
        }
        String dateNames = year + "-" + month + "-" + day;
        queryRecordList(mUserId, dateNames, mCurChannel, mFileType, 0);
        return oldDevcieId;
    }

    @Override
    public I8HMediaPlayVideoFragmentPresenter creatPersenter() {
        return new I8HMediaPlayVideoFragmentPresenter();
    }

    public int getCurChannel() {
        return mCurChannel;
    }

    /**
     * Lazily converts midnight of mCurDate into seconds and caches it. Every replay start time is
     * a ruler offset plus this value: an offset of 3600 starts at the day start plus 3600 seconds.
     * The cache is reset only by setCurStarttime.
     */
    public int getCurStarttime() {
        if (mCurStarttime == 0) {
            mCurStarttime = (int) (TimeUtils.dateToMillisecondv3(mCurDate + " 00:00:00") / 1000);
            return mCurStarttime;
        } else {
            return mCurStarttime;
        }
    }

    public int getDeviceGroupType() {
        return deviceGroupType;
    }

    public I8HDeviceInfo getI8HDeviceInfo() {
        return mI8HDeviceInfo;
    }

    public DeviceUtils.LadderControlModel getLadderControlModel() {
        return mLadderControlModel;
    }

    /**
     * Reads mI8HDeviceInfo, so the device must be set before the view is inflated.
     */
    @Override
    public int getLayoutId() {
        return DeviceUtils.ladderControlModel(mI8HDeviceInfo, getLadderControlModel()) ? R.layout.fragment_media_play_video_layout_direct_vertical :
                R.layout.fragment_media_play_video_layout_direct;
    }

    /**
     * Single-entry map keyed by the current channel number with an empty value.
     */
    public Map<String, String> getNowPalyDevice() {
        Map<String, String> listDevice = new HashMap<>();
        listDevice.put("" + mCurChannel, "");
        return listDevice;
    }

    /**
     * Maps a speed step to a rate: steps 1 to 4 give 2, 4, 8 and 16, step 0 gives 1, and steps -1
     * to -4 give -2 to -16. Both labels show the rate, with negatives as a fraction: step -2 gives
     * -4 and "1/4X", step 3 gives "8X". Callers clamp the step to -4..4 first.
     */
    public int getSpeed(int nSpeed, TextView tv_speed, TextView tv_rate) {
        int speed = 0;
        switch (nSpeed) {
            case -4: {
                speed = -16;
                break;
            }
            case -3: {
                speed = -8;
                break;
            }
            case -2: {
                speed = -4;
                break;
            }
            case -1: {
                speed = -2;
                break;
            }
            case 0: {
                speed = 1;
                break;
            }
            case 1: {
                speed = 2;
                break;
            }
            case 2: {
                speed = 4;
                break;
            }
            case 3: {
                speed = 8;
                break;
            }
            case 4: {
                speed = 16;
                break;
            }
        }
        if (speed > 0) {
            tv_speed.setText(speed + "X");
            tv_rate.setText(speed + "X");
        } else {
            tv_speed.setText("1/" + Math.abs(speed) + "X");
            tv_rate.setText("1/" + Math.abs(speed) + "X");
        }
        return speed;
    }

    public boolean getVideoControlViewIsShow() {
        if (mediaPlayVideoLayoutVideoBottom.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Routes presenter replies by request code and returns false on every path.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 20491: { // 查询当月录像文件
                // First closes the loading dialog tied to this request by handling 65593 with the
                // request code in arg1.
                handleMessage(Message.obtain(null, 65593, message.what, 0));
                I8HReplayRequsetBean replayRequsetBean = (I8HReplayRequsetBean) message.obj;
                if (message.arg1 == 1) { // 查询失败
                    return false;
                }
                // A non-zero arg2 is passed unchanged to CalendarFragment with code 65617,
                // together with the year and month taken from the request's date.
                if (message.arg2 != 0) {
					LiveDataBusController.getInstance().sendBusMessage
							("CalendarFragment", Message.obtain(null, 65617, message.arg2, 0,
									MonthBinaryUtils.yearMonthPolymerization(
											TimeUtils.getYearByDate(replayRequsetBean.getContext()),
											TimeUtils.getMonthByDate(replayRequsetBean.getContext()))));
                }
                return false;
            }
            // A failure and an empty list are handled the same way: no-data flag set, rulers
            // cleared, loading hidden and a toast shown.
            case 20492:
            case 20493: { // 查询文件列表
                handleMessage(Message.obtain(null, 65593, message.what, 0));
                I8HReplayRequsetBean replayRequsetBean = (I8HReplayRequsetBean) message.obj;
                if (message.arg1 == 1) { // 查询失败
                    mNodataFlag = true;
                    cleanTimebarview();
                    if (mediaPlayVideoLayoutVideoTextureview != null) {
                        mediaPlayVideoLayoutVideoTextureview.hideLoadAnimation();
                    }
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));
                } else { // 查询成功
                    // The request's time becomes the day start that later ruler offsets are added
                    // to.
                    setCurStarttime(replayRequsetBean.getTime());
                    List<TimeRuleView.TimePart> timeParts = (List<TimeRuleView.TimePart>) replayRequsetBean.getResultData();
                    if (timeParts != null && timeParts.size() > 0) {
                        Log.e("wy", "timeParts=========" + new Gson().toJson(timeParts));
                        mediaPlayVideoLayoutVideoTimebarview.setTimePartList(timeParts);
                        mediaPlayVideoLayoutVideoTimebarview2.setTimePartList(timeParts);
                        // Playback starts at the first segment. If it starts at offset 28800, the
                        // replay starts at the day start plus 28800 seconds, and both rulers and
                        // the clock show 28800.
                        mediaPlayVideoLayoutVideoTimebarview.setCurrentTime(timeParts.get(0).startTime);
                        mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime(timeParts.get(0).startTime);
                        setTime(timeParts.get(0).startTime);
                        if (mediaPlayVideoLayoutVideoTextureview != null) {
                            mediaPlayVideoLayoutVideoTextureview.setSpeed(0);
                            mediaPlayVideoLayoutVideoTextureview.setPause(false);
                            mediaPlayVideoLayoutVideoTextureview.cleanBuf();
                        }
                        mNodataFlag = false;
                        // Clearing this lets clock ticks move the rulers again as soon as frames
                        // arrive.
                        mMoveTimebar = false;
                        int stime = timeParts.get(0).startTime + getCurStarttime();
                        startReplay(mUserId, stime, mCurChannel, mCurStreamType, mFileType, 0,
                                mI8HDeviceInfo.getUserName(), mI8HDeviceInfo.getPassWord(), MediaPlayVideo4DirectFragment.this);
                    } else {
                        mNodataFlag = true;
                        cleanTimebarview();
                        if (mediaPlayVideoLayoutVideoTextureview != null) {
                            mediaPlayVideoLayoutVideoTextureview.hideLoadAnimation();
                        }
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));
                    }
                }
                return false;
            }
            case 20547:
            // The result data is the new session id. A non-zero id unlocks the controls and shows
            // the pause icon; 0 only hides the loading animation.
            case 20548: { // 开始回放
                I8HReplayRequsetBean replayRequsetBean = (I8HReplayRequsetBean) message.obj;
                mReplayId = (Long) replayRequsetBean.getResultData();
                if (mReplayId != 0) {
                    mMoveTimebar = false;
                    mPauseFlag = false;
                    mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);
                } else {
                    if (mediaPlayVideoLayoutVideoTextureview != null) {
                        mediaPlayVideoLayoutVideoTextureview.hideLoadAnimation();
                    }
                }
                break;
            }
            case 20536: { // 停止回放
                // On failure with result code 7 the id is only cleared and the method returns, so
                // no query follows. Any other code shows a toast and sends another stop with the
                // reply's id, whose reply comes back here. On success the day is queried again,
                // and that reply starts playback.
                if (mFrom == 1) { // 日期选择 重新查询
                    if (message.arg1 == 1) { // 停止失败
                        I8HReplayRequsetBean replayRequsetBean = (I8HReplayRequsetBean) message.obj;
                        int resuleCode = message.arg2;
                        long id = (Long) replayRequsetBean.getResultData();
                        if (resuleCode != 7) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.replay_close_fail));
                            stopReplay(id);
                            return false;
                        } else {
                            mReplayId = 0;
                            return false;
                        }
                    } else {
                        mReplayId = 0;
                    }
                    queryRecordList(mUserId, mCurDate, mCurChannel, mFileType, 0);
                } else if (mFrom == 2) { // 时间轴拖动 重新播放
                    if (message.arg1 == 1) {
                        I8HReplayRequsetBean replayRequsetBean = (I8HReplayRequsetBean) message.obj;
                        int resuleCode = message.arg2;
                        long id = (Long) replayRequsetBean.getResultData();
                        if (resuleCode != 7) {
                            stopReplay(id);
                        } else {
                            mReplayId = 0;
                        }
                    } else {
                        mReplayId = 0;
                    }
                    if (mReplayId == 0) {
                        mediaPlayVideoLayoutVideoMultipleText.setText("1X");
                        mSpeedCounter = 0;
                        if (mediaPlayVideoLayoutVideoTextureview != null) {
                            mediaPlayVideoLayoutVideoTextureview.setSpeed(0);
                            mediaPlayVideoLayoutVideoTextureview.setPause(false);
                            mediaPlayVideoLayoutVideoTextureview.cleanBuf();
                        }
                        if (mNodataFlag) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_confirm_whether_there_any_video_file_on_that_day));
                        } else {
                            Log.e("wy", "====hUserId=====" + mUserId + "===========" + mCurTimeMSec);
                            // Offsets below 86399, the last second of a day, restart at day start
                            // plus offset, and both rulers return to that offset; for example,
                            // offset 3600 starts at day start plus 3600.
                            if (mCurTimeMSec < 24 * 60 * 60 - 1) {
                                startReplay(mUserId, mCurTimeMSec + getCurStarttime(), mCurChannel, mCurStreamType, mFileType, 0,
                                        mI8HDeviceInfo.getUserName(), mI8HDeviceInfo.getPassWord(), MediaPlayVideo4DirectFragment.this);
                                setTime(mCurTimeMSec);
                                mediaPlayVideoLayoutVideoTimebarview.setCurrentTime((int) mCurTimeMSec);
                                mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime((int) mCurTimeMSec);
                            }
                        }
                    }
                }
                break;
            }
            case 20546: { // 本地回放图片抓拍
                if (message.arg1 == 1) { // 失败
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_fail_video_is_play));
                } else { // 成功
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_success));
                }
                break;
            }
            // arg1 is passed through so the dialog opened for a request can be closed using that
            // request's code.
            case 65592: // 显示加载框
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), message.arg1);
                return false;
            case 65593: // 关闭加载框
                ((HomeAcitivty) mActivity).cancleLoadDialog(message.arg1);
                return false;
        }
        return false;
    }

    /**
     * Sets up the screen. It registers on the bus, initialises the recording library once per
     * process, resets playback state, wires the click listeners, builds the permitted channel
     * list, picks the current channel, sends the month query, sends the day-list query 500 ms
     * later, adds both calendars, attaches the ruler listeners and applies the ladder layout when
     * needed.
     */
    @Override
    public void initCreat() {
    	LiveDataBusController.getInstance().addRegister(TAG,this,null);
        // 录像初始化
        if (!MyApplication.mVideoRecordInitFlag) {
            // The process-wide flag is set only when Init returns 0, so a failed init is tried
            // again on the next screen.
            int recordInit = VideoRecordAPI.Init(FileUtils.getFileStoragePath(), FileUtils.getFileStoragePath4Direct());
            if (recordInit == 0) {
                MyApplication.mVideoRecordInitFlag = true;
            }
        }
        mCurTimeMSec = 0;
        mCurDate = "";
        mCurStreamType = 0;
        mFileType = 0xFF;
        mChanNum = 0;
        mReplayId = 0;
        mUserId = 0;
        mSpeedCounter = 0;
        deviceGroupType = 3;
        setCurStarttime(0);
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
        mediaPlayVideoLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.remote_playback), this);
        mediaPlayVideoLayoutVideoTextureview.setChannel(mCurChannel);
        mCurDate = TimeUtils.getNowTimeDay();
        if (mI8HDeviceInfo != null) {
            mUserId = mI8HDeviceInfo.getOperator();
            deviceChildList = new ArrayList<>();
            // With flags true, false, true the list gets beans "1" and "3".
            for (int i = 0; i < mI8HDeviceInfo.getPermissionBean().getPlaybackPermission().size(); i++) {
                if (mI8HDeviceInfo.getPermissionBean().getPlaybackPermission().get(i)) {
                    DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
                    deviceInfoBean.setDeviceId("" + (i + 1));
                    deviceInfoBean.setOwned(1);
                    deviceChildList.add(deviceInfoBean);
                }
            }
            try {
                // The index is mCurChannel - 1 into the filtered list, so it matches channel
                // numbers only when every lower channel is permitted. An out-of-range index
                // throws, the exception is caught, and nowSelectChannel keeps its old value.
                if (mI8HDeviceInfo.getChanNum() > 1) {
                    mediaPlayVideoLayoutSwitchChannel.setVisibility(View.VISIBLE);
                    if (mCurChannel == 0) {
                        nowSelectChannel = deviceChildList.get(0);
                    } else {
                        nowSelectChannel = deviceChildList.get(mCurChannel - 1);
                    }
                } else {
                    mediaPlayVideoLayoutSwitchChannel.setVisibility(View.GONE);
                    nowSelectChannel = new DeviceInfoBean();
                    nowSelectChannel.setDeviceId("1");
                    nowSelectChannel.setOwned(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mChanNum = mI8HDeviceInfo.getChanNum();
            if(I8HPermissionUtils.checkPermissionHasPlayback(mI8HDeviceInfo, mCurChannel)) {
                queryRecordFile4Month(mUserId, mCurDate, mCurChannel);
            }
        }
        // The delayed task checks playback permission again when it runs, 500 ms after the month
        // query was sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(I8HPermissionUtils.checkPermissionHasPlayback(mI8HDeviceInfo, mCurChannel)) {
                    queryRecordList(mUserId, mCurDate, mCurChannel, mFileType, 0);
                }
            }
        }, 500);
        // Overlay visibility follows the activity's requested orientation at this point.
        showLandscapeFuncationFragment(true);
        addClendarFragment();
        addClendarFragment2();
        initTimebar();
        // Keeps the first onResume from starting a replay, because the day-list reply starts it.
        isFirstEnter = true;
        mediaPlayVideoLayoutVideoMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);
        if (DeviceUtils.ladderControlModel(mI8HDeviceInfo, getLadderControlModel())) {
            initLadder();
        }
    }

	@Override
	public void leftClick() {
		// The activity's back handling runs only when flagLeftClick() returns false;
		// super.leftClick() runs in both cases.
		if (!flagLeftClick()) {
			mActivity.onBackPressed();
		}
		super.leftClick();
	}

	/**
	 * Returns true when it consumed the back press. It first closes a channel picker in the
	 * channel container. Then, in the full-screen container, it hides a visible calendar and
	 * removes any other fragment. With a hidden calendar or an empty container it leaves landscape
	 * when that is allowed; otherwise, with a hidden calendar, it sends 65657 to MediaPlayFragment
	 * and lets the back press through.
	 */
	@Override
    public boolean onBackPressed() {
        Fragment indexFragment = getFragment(R.id.media_play_video_layout_channel_fl);
        if (indexFragment != null) {
            removeFragment((BaseFragment) indexFragment, R.anim.slide_down_in, R.anim.slide_down_out);
            return true;
        }
        indexFragment = getFragment(R.id.media_play_video_layout_full_cl);
        if (indexFragment != null) {
            if (indexFragment instanceof CalendarFragment) {
                CalendarFragment mCalendarFragment = (CalendarFragment) indexFragment;
                if (mCalendarFragment.isHidden()) {
                    // A hidden full-screen button means the screen is in landscape; ladder layouts
                    // never leave it this way.
                    if (mediaPlayVideoLayoutVideoFullScreen.getVisibility() == View.GONE &&
                            !DeviceUtils.ladderControlModel(mI8HDeviceInfo, getLadderControlModel())) {
                        fullScreenChange(false);
                        return true;
                    } else {
						LiveDataBusController.getInstance().sendBusMessage("MediaPlayFragment",
								Message.obtain(null, 65657));
						return false;
                    }
                } else {
                    hideFragment(mCalendarFragment);
                    return true;
                }
            } else {
                removeFragment((BaseFragment) indexFragment, R.anim.slide_right_in, R.anim.slide_right_out);
                return true;
            }
        } else {
            if (mediaPlayVideoLayoutVideoFullScreen.getVisibility() == View.GONE &&
                    !DeviceUtils.ladderControlModel(mI8HDeviceInfo, getLadderControlModel())) {
                fullScreenChange(false);
                return true;
            }
        }
        return false;
    }

	/**
	 * Unregisters from the bus, drops both calendar references, stops any recording and sends
	 * 65614 to I8HMediaPlayFragment before the view is torn down.
	 */
	@Override
    public void onDestroyView() {
		LiveDataBusController.getInstance().removeRegister(TAG,this,null);
        mCalendarFragment = null;
        mCalendarFragment2 = null;
        if (recordVideo) {
            stopRecord();
        }
        LiveDataBusController.getInstance().sendBusMessage("I8HMediaPlayFragment",
                Message.obtain(null, 65614));
        mMediaPlayChannelFragment = null;
        super.onDestroyView();
    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * Returns the player and audio to normal speed, unpaused and emptied. It closes the open
     * session with mFrom 0 so the stop reply does nothing further, drops queued handler messages
     * and stops both threads. Clearing isFirstEnter makes the next onResume restart playback.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("wy", "onPause=========");
        if (mediaPlayVideoLayoutVideoTextureview != null) {
            mediaPlayVideoLayoutVideoTextureview.setSpeed(0);
            mediaPlayVideoLayoutVideoTextureview.setPause(false);
            mediaPlayVideoLayoutVideoTextureview.cleanBuf();
        }
        if (mAudioPlayUtil != null) {
            mAudioPlayUtil.setSpeed(0);
            mAudioPlayUtil.setPause(false);
        }
        if (mediaPlayVideoLayoutVideoMultipleText != null) {
            mediaPlayVideoLayoutVideoMultipleText.setText("1X");
        }
        if (mReplayId != 0) {
            mFrom = 0;
            stopReplay(mReplayId);
            mReplayId = 0;
        }
        mReplayId = 0;
        mSpeedCounter = 0;
        mPauseFlag = false;
        isFirstEnter = false;
        mReplayHandler.removeCallbacksAndMessages(null);
        stopDecoderThread();
        // Blocks the main thread until the clock thread reports that it has exited.
        stopTimeThread();
    }

    @Override
    public void onPermissionGranted(int requestCode) {
    }

    /**
     * Starts the decoder and clock threads. After a pause it restarts the replay at the first
     * ruler's position plus the day start, unless the day has no data; a ruler at 5400 restarts at
     * day start plus 5400.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("wy", "onResume===" + isFirstEnter);
        startDecoderThread();
        startTimeThread();
        if (!isFirstEnter) {
            if (!mNodataFlag) { // 有数据
                startReplay(mUserId, mediaPlayVideoLayoutVideoTimebarview.getCurrentTime() + getCurStarttime(), mCurChannel, mCurStreamType, mFileType, 0,
                        mI8HDeviceInfo.getUserName(), mI8HDeviceInfo.getPassWord(), MediaPlayVideo4DirectFragment.this);
            }
            isFirstEnter = true;
        }
    }

    /**
     * Dispatches taps. Most controls refuse with a toast when there is no login, when playback is
     * paused, or when no session is open.
     */
    @Override
    public void onSingleClick(View v) {
        int nSpeed = 0;
        switch (v.getId()) {
            case R.id.media_play_video_layout_switch_channel: { // 切换通道
                showSwitchChannel();
                break;
            }
            // Ladder layouts leave the screen; other layouts return to portrait.
            case R.id.media_play_video_layout_video_back: // 退出全屏
                if (DeviceUtils.ladderControlModel(mI8HDeviceInfo, getLadderControlModel())) { // 梯控设备
                    mActivity.onBackPressed();
                } else {
                    fullScreenChange(false);
                }
                break;
            case R.id.media_play_video_layout_video_channel_choose: { // 切换通道
                // Ladder layouts open the picker in the channel container, others in the
                // full-screen container.
                if (DeviceUtils.ladderControlModel(mI8HDeviceInfo, getLadderControlModel())) { // 梯控设备
                    showSwitchChannel();
                } else {
                    showSwitchChannel2();
                }
                break;
            }
            case R.id.media_play_video_layout_video_day_choose: { // 日期选择
                showFragment(mCalendarFragment2);
                break;
            }
            case R.id.media_play_video_layout_video_full_screen: { // 全屏
                fullScreenChange(true);
                break;
            }
            // Opening clears the video and audio buffers and sends audio type 3 with start 1;
            // closing sends type 4 with start 0. The flag and icon follow the return value, and
            // the audio player is then given the final flag.
            case R.id.media_play_video_layout_video_monitor: { // 播放声音
                if (mUserId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_offline));
                    return;
                }
                if (mPauseFlag) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_is_pause));
                    return;
                }
                if (mReplayId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_id_is_invalid));
                    return;
                }
                if (!mPlayAudioFlag) { // 准备打开
                    if (mediaPlayVideoLayoutVideoTextureview != null) {
                        mediaPlayVideoLayoutVideoTextureview.cleanBuf();
                    }
                    if (mAudioPlayUtil != null) {
                        mAudioPlayUtil.cleanBuf();
                    }
                    boolean ret = setVoice(mReplayId, 3, mCurChannel, mCurStreamType, 1);
                    if (!ret) {
                        mPlayAudioFlag = false;
                        mediaPlayVideoLayoutVideoMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);
                    } else {
                        mPlayAudioFlag = true;
                        mediaPlayVideoLayoutVideoMonitor.setBackgroundResource(R.mipmap.preview_monitor_white);
                    }
                } else { // 准备关闭
                    boolean ret = setVoice(mReplayId, 4, mCurChannel, mCurStreamType, 0);
                    if (ret) {
                        mPlayAudioFlag = false;
                        mediaPlayVideoLayoutVideoMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);
                    } else {
                        mPlayAudioFlag = true;
                        mediaPlayVideoLayoutVideoMonitor.setBackgroundResource(R.mipmap.preview_monitor_white);
                    }
                }
                if (mAudioPlayUtil != null) {
                    mAudioPlayUtil.setAudioPlay(mPlayAudioFlag);
                }
                break;
            }
            // The step rises by one and is capped at 4. The player view gets the step and the
            // presenter gets the mapped rate: step 1 to 2 sends rate 4 and shows "4X".
            case R.id.media_play_video_layout_video_multiple_add: { // 加速播放
                if (mUserId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_offline));
                    return;
                }
                if (mPauseFlag) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_is_pause));
                    return;
                }
                if (mReplayId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_id_is_invalid));
                    return;
                }
                mSpeedCounter++;
                mSpeedCounter = mSpeedCounter >= 4 ? 4 : mSpeedCounter;
                nSpeed = getSpeed(mSpeedCounter, mediaPlayVideoLayoutVideoMultipleText, mediaPlayVideoLayoutVideoMultipleText);
                if (mediaPlayVideoLayoutVideoTextureview != null) {
                    mediaPlayVideoLayoutVideoTextureview.setSpeed(mSpeedCounter);
                }
                Log.e("wy", "=nSpeed==" + nSpeed);
                setSpeed(mReplayId, nSpeed);
                break;
            }
            // The step falls by one and is floored at -4: step 0 to -1 sends rate -2 and shows
            // "1/2X".
            case R.id.media_play_video_layout_video_multiple_lessen: { // 减速播放
                if (mUserId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_offline));
                    return;
                }
                if (mPauseFlag) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_is_pause));
                    return;
                }
                if (mReplayId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_id_is_invalid));
                    return;
                }
                mSpeedCounter--;
                mSpeedCounter = mSpeedCounter <= -4 ? -4 : mSpeedCounter;
                nSpeed = getSpeed(mSpeedCounter, mediaPlayVideoLayoutVideoMultipleText, mediaPlayVideoLayoutVideoMultipleText);

                if (mediaPlayVideoLayoutVideoTextureview != null) {
                    mediaPlayVideoLayoutVideoTextureview.setSpeed(mSpeedCounter);
                }
                Log.e("wy", "=nSpeed==" + nSpeed);
                setSpeed(mReplayId, nSpeed);
                break;
            }
            case R.id.video_reset:
            // Pausing sets the flag, sends pause value 1, then pauses the view and audio. Resuming
            // unpauses the view and audio first, then sends value 2. The icon shows play while
            // paused.
            case R.id.media_play_video_layout_video_play: { // 播放暂停
                if (mUserId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_offline));
                    return;
                }
                if (mReplayId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_id_is_invalid));
                    return;
                }
                if (!mPauseFlag) {
                    mPauseFlag = true;
                    setPause(mReplayId, 1);
                    if (mediaPlayVideoLayoutVideoTextureview != null) {
                        mediaPlayVideoLayoutVideoTextureview.setPause(mPauseFlag);
                    }
                    if (mAudioPlayUtil != null) {
                        mAudioPlayUtil.setPause(mPauseFlag);
                    }
                    mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_play);
                } else {
                    mPauseFlag = false;
                    if (mediaPlayVideoLayoutVideoTextureview != null) {
                        mediaPlayVideoLayoutVideoTextureview.setPause(mPauseFlag);
                    }
                    if (mAudioPlayUtil != null) {
                        mAudioPlayUtil.setPause(mPauseFlag);
                    }
                    setPause(mReplayId, 2);
                    mediaPlayVideoLayoutVideoPlay.setBackgroundResource(R.mipmap.video_stop);
                }
                break;
            }
            case R.id.media_play_video_layout_video_screen_shot: { // 截图
                if ((mUserId == 0)) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_offline));
                    return;
                }
                if (mPauseFlag) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_is_pause));
                    return;
                }
                if (mReplayId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_id_is_invalid));
                    return;
                }
                screenShot(mUserId, mCurChannel);
                break;
            }
            // In portrait the tap toggles only the bottom bar. In landscape it hides both bars if
            // the bottom one is visible, otherwise it shows both. Each break skips the final show.
            case R.id.media_play_video_layout_video_textureview: { // 隐藏显示bottom
                if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    if (mediaPlayVideoLayoutVideoBottom.getVisibility() == View.VISIBLE) {
                        mediaPlayVideoLayoutVideoBottom.setVisibility(View.GONE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_bottom, mediaPlayVideoLayoutVideoBottom);
                        break;
                    }
                } else {
                    if (mediaPlayVideoLayoutVideoBottom.getVisibility() == View.VISIBLE) {
                        mediaPlayVideoLayoutVideoTop.setVisibility(View.GONE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, mediaPlayVideoLayoutVideoTop);
                        mediaPlayVideoLayoutVideoBottom.setVisibility(View.GONE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_bottom, mediaPlayVideoLayoutVideoBottom);
                        break;
                    }
                    mediaPlayVideoLayoutVideoTop.setVisibility(View.VISIBLE);
                    AnimationUtil.showAnim(mActivity, R.anim.slide_top_to_middle, mediaPlayVideoLayoutVideoTop);
                }
                mediaPlayVideoLayoutVideoBottom.setVisibility(View.VISIBLE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_bottom_to_middle, mediaPlayVideoLayoutVideoBottom);
                break;
            }
            case R.id.media_play_video_layout_video_video: { // 录像
                if (mUserId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_offline));
                    return;
                }
                if (mPauseFlag) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_is_pause));
                    return;
                }
                if (mReplayId == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.replay_id_is_invalid));
                    return;
                }
                onRecord();
                break;
            }

        }
    }


    public void setCurChannel(int mCurChannel) {
        this.mCurChannel = mCurChannel;
    }


    public void setDeviceGroupType(int deviceGroupType) {
        this.deviceGroupType = deviceGroupType;
    }

    public void setI8HDeviceInfo(I8HDeviceInfo i8HDeviceInfo) {
        this.mI8HDeviceInfo = i8HDeviceInfo;
    }

    public void setLadderControlModel(DeviceUtils.LadderControlModel mLadderControlModel) {
        this.mLadderControlModel = mLadderControlModel;
    }

    /**
     * Forwards to the presenter with reply code 20545 and always returns true.
     */
    public boolean setPause(long lReplay, int nPause) {
        mPersenter.setPause(lReplay, nPause, 20545);
        return true;

    }

    /**
     * Forwards the mapped rate with reply code 20537 and always returns true.
     */
    public boolean setSpeed(long lReplay, int nSpeed) {
        mPersenter.setSpeed(lReplay, nSpeed, 20537);
        return true;
    }

    /**
     * Forwards the audio request with reply code 20544 and always returns true.
     */
    public boolean setVoice(long lReplay, int nAudioType, int nCurChannel, int nCurStreamType, int bStart) {
        mPersenter.setVoice(lReplay, nAudioType, nCurChannel, nCurStreamType, bStart, 20544);
        return true;
    }

    /**
     * Restarts the player view's decoder thread. An audio player is created only when none exists,
     * and it starts with the current audio flag.
     */
    public void startDecoderThread() {
        if (mediaPlayVideoLayoutVideoTextureview != null) {
            mediaPlayVideoLayoutVideoTextureview.setPlayNo(0);
            mediaPlayVideoLayoutVideoTextureview.startThread();
        }
        if (mAudioPlayUtil == null) {
            mAudioPlayUtil = new AudioPlayUtil(mActivity);
            mAudioPlayUtil.setPlayNo(0);
            mAudioPlayUtil.startThread();
            mAudioPlayUtil.setAudioPlay(mPlayAudioFlag);
        }
    }

    /**
     * Shows the loading animation and sends the start request, where stime is in seconds.
     * Single-channel devices use the IPC variant with code 20547, others code 20548. The return
     * value is always 0; the real session id arrives later in handleMessage.
     */
    public long startReplay(long hUserId, long stime, int channel, int stream, int recordType, int playType,
                            String deviceName, String passWord, Fragment fragment) {
        Log.e("wy", "====stime========="+stime);
        if (mediaPlayVideoLayoutVideoTextureview != null) {
            mediaPlayVideoLayoutVideoTextureview.showLoadAnimation();
        }
        if(mChanNum == 1) {
            mPersenter.startReplay4IPC(hUserId, stime, channel, stream, recordType, playType, deviceName, passWord, fragment, 20547);
        }else {
            mPersenter.startReplay(hUserId, stime, channel, stream, recordType, playType, deviceName, passWord, fragment, 20548);
        }
        return 0;
    }

    /**
     * The flags are set before start() so the thread's loop runs from its first check.
     */
    public void startTimeThread() {
        if (mTimeThread == null) {
            mTimeThreadFlag = true;
            mTimeThreadExitFlag = false;
            mTimeThread = new TimeThread();
            mTimeThread.start();
        }
    }

    /**
     * The audio player is set to null so the next start builds a new one.
     */
    public void stopDecoderThread() {
        if (mediaPlayVideoLayoutVideoTextureview != null) {
            mediaPlayVideoLayoutVideoTextureview.stopThread();
        }
        if (mAudioPlayUtil != null) {
            mAudioPlayUtil.stopThread();
            mAudioPlayUtil = null;
        }
    }

    /**
     * The reply arrives tagged 20536, and what follows depends on mFrom at that moment.
     */
    public boolean stopReplay(long lReplay) {
        mPersenter.stopReplay(lReplay, 20536);
        return true;
    }

    /**
     * Clears the loop flag and then polls the exit flag every 40 ms on the calling thread until
     * the worker finishes its current pass.
     */
    public void stopTimeThread() {
        if (mTimeThread != null) {
            mTimeThreadFlag = false;
            while (!mTimeThreadExitFlag) {
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mTimeThreadFlag = false;
            mTimeThreadExitFlag = true;
            mTimeThread = null;
        }
    }

    /**
     * Handles a picked day. It stops recording, resets speed, clears the rulers, syncs the other
     * calendar and builds a zero-padded date, so month 3 and day 7 give yyyy-03-07. It returns
     * false for a future day or while a stop is pending, and true when the day query was sent
     * directly.
     */
    public boolean updataDateSelect(Calendar selectCaendar, CalendarFragment calendarFragment) {
        mMoveTimebar = true;
        if (recordVideo) {
            stopRecord();
        }
        if (mediaPlayVideoLayoutVideoTextureview != null) {
            mediaPlayVideoLayoutVideoTextureview.cleanBuf();
        }
        mSpeedCounter = 0;
        mediaPlayVideoLayoutVideoMultipleText.setText("1X");
        cleanTimebarview();
        if(mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mCalendarFragment.setCalendarSelectDate(selectCaendar);
        }else {
            if(FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2)) {
                mCalendarFragment2.setCalendarSelectDate(selectCaendar);
            }
        }
        String month = selectCaendar.getMonth() + "";
        if (selectCaendar.getMonth() < 10) {
            month = "0" + selectCaendar.getMonth();
        }
        String day = selectCaendar.getDay() + "";
        if (selectCaendar.getDay() < 10) {
            day = "0" + selectCaendar.getDay();
        }
        mCurDate = selectCaendar.getYear() + "-" + month + "-" + day;
        try {
            // A negative result shows the "date greater than current" message and marks no data; a
            // parse failure is only logged and the flow continues.
            int flag = TimeUtils.isYeaterday2(mCurDate);
            if (flag < 0) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.selected_date_greater_than_the_current));
                if (mediaPlayVideoLayoutVideoTextureview != null) {
                    mediaPlayVideoLayoutVideoTextureview.hideLoadAnimation();
                }
                mNodataFlag = true;
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An open session is closed with mFrom 1, and the stop reply queries mCurDate.
        if (mReplayId != 0) {
            mFrom = 1;
            mLastTime = System.currentTimeMillis();
            stopReplay(mReplayId);
            return false;
        }
        mLastTime = System.currentTimeMillis();
        queryRecordList(mUserId, mCurDate, mCurChannel, mFileType, 0);
        return true;
    }

    /**
     * Builds an unpadded year-month string, so year yyyy and month 3 give yyyy-3, and queries that
     * month if the channel allows playback.
     */
    void updataHasFileCalendar(int year, int month) {
        String date = year + "-" + month;
        if(I8HPermissionUtils.checkPermissionHasPlayback(mI8HDeviceInfo, mCurChannel)) {
            queryRecordFile4Month(mUserId, date, mCurChannel);
        }
    }
    /**
     * Runs on the looper it was created with and reads the fragment's fields directly.
     */
    private class ReplayHandler extends Handler {
        private final WeakReference<MediaPlayVideo4DirectFragment> replayActivity;

        public ReplayHandler(MediaPlayVideo4DirectFragment mainActivity) {
            replayActivity = new WeakReference<MediaPlayVideo4DirectFragment>(mainActivity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // Empties the decoder buffer. If a session is open it sets mFrom to 2, sends the
                // stop and clears the id at once, so controls refuse until the restart reply
                // arrives. Without a session only the buffer is cleared.
                case SEEK_BAR: {
                    mMoveTimebar = true;
                    if (mediaPlayVideoLayoutVideoTextureview != null) {
                        mediaPlayVideoLayoutVideoTextureview.cleanBuf();
                    }
                    if ((mUserId != 0) && (mReplayId != 0)) {
                        mFrom = 2;
                        stopReplay(mReplayId);
                        mReplayId = 0;
                    }
                    break;
                }
                case TIME_RUN: {
                    if (mMoveTimebar) {
                        Log.e("wy", "=====mMoveTimebar========");
                        break;
                    }
                    if (mediaPlayVideoLayoutVideoTextureview == null) {
                        Log.e("wy", "=====mediaPlayVideoLayoutVideoTextureview========");
                        break;
                    }

                    TimeZone timeZone = TimeZone.getDefault();
                    // Single-channel devices use the frame time divided by 1000. Others first
                    // subtract the default zone's raw offset, so a raw offset of 28,800,000 lowers
                    // the result by 28800 seconds.
                    long curTimeMSec = (mChanNum == 1) ? mediaPlayVideoLayoutVideoTextureview.getFrameTime() / 1000 :
                            (mediaPlayVideoLayoutVideoTextureview.getFrameTime() - timeZone.getRawOffset()) / 1000;
                    // A jump of more than 6000 seconds from a non-zero stored value resets it to 0
                    // and skips this tick; the next tick then accepts any value.
                    if (mCurTimeMSec != 0 && Math.abs(curTimeMSec - mCurTimeMSec) > 6000) { // 时间不正确
                        mCurTimeMSec = 0;
                        Log.e("wy", "=====mCurTimeMSec========");
                        break;
                    }
                    mCurTimeMSec = curTimeMSec;
                    // The ruler offset is the frame second minus the day start; a frame at day
                    // start plus 3661 puts both rulers and the clock at 3661.
                    int cur = ((int) mCurTimeMSec - getCurStarttime());
                    if (null != mediaPlayVideoLayoutVideoTimebarview) {
                        mediaPlayVideoLayoutVideoTimebarview.setCurrentTime(cur);
                    }
                    if (null != mediaPlayVideoLayoutVideoTimebarview2) {
                        mediaPlayVideoLayoutVideoTimebarview2.setCurrentTime(cur);
                    }
                    setTime(cur);
                    break;
                }
            }
        }
    }

    /**
     * Daemon thread that posts TIME_RUN and sleeps 40 ms, about 25 ticks a second. While
     * mMoveTimebar is set it posts nothing and does not sleep.
     */
    class TimeThread extends Thread {
        TimeThread() {
            setDaemon(true);
        }

        @Override
        public void run() {

            while (mTimeThreadFlag) {
                if (!mMoveTimebar) {
                    mReplayHandler.sendEmptyMessage(TIME_RUN);
                    try {
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Lets stopTimeThread stop waiting.
            mTimeThreadExitFlag = true;
        }
    }

    /**
     * Formats seconds with TimeZoneUtil.secToTime and shows the text in the first calendar and, if
     * added, the second; nothing happens when the first is not added.
     */
    private void setTime(long second) {
        if (FragmentCheckUtil.fragmentIsAdd(mCalendarFragment)) {
            String hms = TimeZoneUtil.secToTime((int)second);
            mCalendarFragment.updataHMS(hms);
            if(FragmentCheckUtil.fragmentIsAdd(mCalendarFragment2)) {
                mCalendarFragment2.updataHMS(hms);
            }
        }
    }

    /**
     * Portrait shows only the full-screen button. Landscape shows the day picker, top bar, back
     * button and title and hides the full-screen button. The channel button is hidden in both, and
     * initLadder shows it again for NVR.
     */
    private void showLandscapeFuncationFragment(boolean isShow) {
        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mediaPlayVideoLayoutVideoFullScreen.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoChannelChoose.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoTop.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoBack.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoTitle.setVisibility(View.GONE);
        } else {
            mediaPlayVideoLayoutVideoFullScreen.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoDayChoose.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutVideoChannelChoose.setVisibility(View.GONE);
            mediaPlayVideoLayoutVideoTop.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutVideoBack.setVisibility(View.VISIBLE);
            mediaPlayVideoLayoutVideoTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the picker in vertical mode in the channel container, adding it only if it is not
     * already added. Group type 3 also passes the channel count and type 3.
     */
    private void showSwitchChannel() {
        if (mI8HDeviceInfo == null){
            return;
        }
        Log.e("wy", "=mI8HDeviceInfo==" + mI8HDeviceInfo.getSerialNo());
        if (mMediaPlayChannelFragment == null) {
            mMediaPlayChannelFragment = new MediaPlayVideoChannel4DirectFragment();
        }

        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayChannelFragment)) {
            if (deviceGroupType == 3) {
                mMediaPlayChannelFragment.setData(deviceChildList);
                mMediaPlayChannelFragment.setChanNum(mI8HDeviceInfo.getChanNum());
				mMediaPlayChannelFragment.setType(3);
            } else {
                mMediaPlayChannelFragment.setData(deviceChildList);
            }
            mMediaPlayChannelFragment.setNowType(MediaPlayVideoChannel4DirectFragment.MEDIA_PLAY_VIDEO_VERTICAL);
            replaceFragment(mMediaPlayChannelFragment, R.id.media_play_video_layout_channel_fl, "MediaPlayVideoChannel4DirectFragment",
                    R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    /**
     * Same setup as showSwitchChannel, but placed in the full-screen container, where
     * onBackPressed removes it with the slide-right animations.
     */
    private void showSwitchChannel2() {
        if (mI8HDeviceInfo == null){
            return;
        }
        if (mMediaPlayChannelFragment == null) {
            mMediaPlayChannelFragment = new MediaPlayVideoChannel4DirectFragment();
        }

        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayChannelFragment)) {
            if (deviceGroupType == 3) {
                mMediaPlayChannelFragment.setData(deviceChildList);
                mMediaPlayChannelFragment.setChanNum(mI8HDeviceInfo.getChanNum());
				mMediaPlayChannelFragment.setType(3);
            } else {
                mMediaPlayChannelFragment.setData(deviceChildList);
            }
            mMediaPlayChannelFragment.setNowType(MediaPlayVideoChannel4DirectFragment.MEDIA_PLAY_VIDEO_VERTICAL);
            replaceFragment(mMediaPlayChannelFragment, R.id.media_play_video_layout_full_cl, "MediaPlayVideoChannel4DirectFragment",
                    R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    /**
     * Acts only while the player view is recording: recording stops and MediaFileFragment gets
     * message 65567, as after a capture.
     */
    private void stopRecord() {
        if (mediaPlayVideoLayoutVideoTextureview != null) {
            if (mediaPlayVideoLayoutVideoTextureview.isRecord()) {
                mediaPlayVideoLayoutVideoTextureview.setRecord(false, "", 0);
                mediaPlayVideoLayoutVideoTextureview.setRecordFlag(false);
                LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 65567));
            }
        }
    }
}
