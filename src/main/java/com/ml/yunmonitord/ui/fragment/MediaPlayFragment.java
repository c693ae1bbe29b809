/*
 * Plays live video for one camera, or for the child channels of a recorder, in a grid of 1, 4, 9
 * or 16 panes, each driven by a VideoPlayHelper stored in videoMap under its pane index. Setup
 * runs in stages: onCreateView registers on the bus, initCreat prepares the title and timers, and
 * the first onResume calls lazyLoad. lazyLoad inflates the function bar asynchronously and then
 * runs initFunctionView, which builds the panes in initVideoView and hands out child devices in
 * allocationChildVideo. Taps and PTZ input mostly act on the pane at nowSelectIndex and go to
 * mPersenter, whose replies come back through handleMessage keyed by Message.what. Several
 * main-thread Handlers run timers: share-rule rechecks, talkback animation, the Wi-Fi hint, the
 * drive countdown, cover screenshots and the 4G card check. onDestroyView clears all of them
 * before releasing the players.
 */
package com.ml.yunmonitord.ui.fragment;
import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomException;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomV2;
import com.aliyun.iotx.linkvisual.media.audio.listener.LiveIntercomV2Listener;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.help.MediaPlayHelp;
import com.ml.yunmonitord.model.AlarmGetBean;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.model.Card4GInfoBean2;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DriveSetBean;
import com.ml.yunmonitord.model.HttpResultQueryCloud;
import com.ml.yunmonitord.model.LightConfigResultBean;
import com.ml.yunmonitord.model.MirrorFlipbean;
import com.ml.yunmonitord.model.OSDBean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.model.ShareRuleBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.SmartBean;
import com.ml.yunmonitord.model.TransControlV2Bean;
import com.ml.yunmonitord.model.VideoeffectBean;
import com.ml.yunmonitord.model.struct.GetDriveResultBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AnimationUtil;
import com.ml.yunmonitord.util.AudioManagerUtil;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.MemorySizeUtil;
import com.ml.yunmonitord.util.NetWorkUtils;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ShareFileUtils;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.ShockUtil;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.IconTextView;
import com.ml.yunmonitord.view.PTZPositionView;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.RemoteControlView;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.VideoPlayHelper;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放主页面
 * Live-view screen for one device or device group. Each video pane is a VideoPlayHelper kept in
 * videoMap under its pane position, and most actions apply to the pane at nowSelectIndex.
 * Live view for one device, or for its child channels when it has them. It owns the portrait
 * function bar and the landscape overlay, which are both inflated asynchronously. It also handles
 * the talkback overlay and paging between channels.
 * Plays a device or its child channels in 1, 4, 9 or 16 windows. It also relays PTZ, preset, alarm
 * and talk-back commands for the selected window to the presenter.
 */
public class MediaPlayFragment extends BasePresenterFragment<MediaPlayFragmentPersenter> implements RemoteControlView.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, VideoPlayHelper.GetScreenListener {

    public static final String TAG = "MediaPlayFragment";
    /**
     * Pane counts for the four grid layouts. nowScreenSpil and lastScreenSpil always hold one of
     * these values. moveVideo also uses the value as the number of children one page step moves
     * by.
     */
    public static final int SCREEN_SPIL_ONE = 1;
    public static final int SCREEN_SPIL_FOUR = 4;
    public static final int SCREEN_SPIL_NINE = 9;
    public static final int SCREEN_SPIL_SIXTEEN = 16;

    /**
     * Open state of a child popup; childColorState tracks the colour popup with it.
     */
    //控制子视图打开关闭的状态
    public static enum ChildFragmentOpenState {
        /**
         * The colour button sets OPENING before it asks the presenter for colour values. The reply
         * (what 35) is dropped while the state is CLOSE, and otherwise moves OPENING or OPENED to
         * OPENED and shows the popup.
         */
        CLOSE,
        OPENING,
        OPENED
    }

    /**
     * Fields marked BindView are injected by ButterKnife from the main layout. Function-bar fields
     * without the annotation are looked up in initFunctionView after the asynchronous inflation,
     * so they stay null until lazyLoad's callback has run.
     */
    @BindView(R.id.mediaplay_layout_video_ly)
    ConstraintLayout mediaplayLayoutVideoLy;
    @BindView(R.id.mediaplay_layout_title)
    TitleView mediaplayLayoutTitle;
    @BindView(R.id.mediaplay_layout_root)
    ConstraintLayout mediaplayLayoutRoot;
    @BindView(R.id.media_play_layout_loding)
    ConstraintLayout mediaplayLayoutLoding;
    @BindView(R.id.drive_tv)
    TextView driveTime;
    @BindView(R.id.drive_cl)
    ConstraintLayout driveCl;
    @BindView(R.id.media_play_layout_child_fl)
    FrameLayout mediaPlayLayoutChildFl;
    /**
     * Set in initFunctionView. driveHandler and the drive replies swap its icon between the idle
     * and running images.
     */
    private IconTextView mediaPlayLayoutDrive;
    private IconTextView mediaPlayLayoutPicFlip;
    private IconTextView mediaPlayLayoutShowControl;
    IconTextView mediaPlayLayoutDefinition;
    IconTextView mediaPlayLayoutMonitor;
    IconTextView mediaPlayLayoutPlayback;
    IconTextView mediaPlayLayoutTalkback;
    IconTextView mediaPlayLayoutSet;
    IconTextView mediaPlayLayoutVideo;
    IconTextView mediaPlayLayoutScreenShot;
    IconTextView mediaPlayLayoutAlarm;

    IconTextView mediaPlayLayoutPtz;
    IconTextView mediaPlayLayoutScreenSpilt;
    IconTextView mediaPlayLayoutColour;
    IconTextView mediaPlayLayoutSmartFrame;
    IconTextView media_play_layout_light_config;
    /**
     * Bound from the main layout. In ladder-control mode initFunctionView replaces it with the
     * button from the inflated function bar, so the click listener and visibility act on that
     * copy.
     */
    @BindView(R.id.media_play_layout_switch_channel)
    TextView mediaPlayLayoutSwitchChannel;

    /**
     * Shown by wifiHintHandler one second after initVideoView on a non-Wi-Fi network. It hides
     * itself five seconds later, or at once when tapped.
     */
    @BindView(R.id.media_play_layout_no_wifi_hint)
    TextView mediaPlayLayoutNoWifiHint; //显示无线网络提示

    LinearLayout mediaPlayLayoutIconLy1;
    LinearLayout mediaPlayLayoutIconLy2;
    LinearLayout mediaPlayLayoutIconLy3;
    /**
     * Root of the portrait icon rows. fullScreenChange hides it when entering full screen and
     * shows it again on exit.
     */
    ViewGroup mediaplayLayoutIconRoot;

    //横屏按钮
    private ImageView mediaPlayLandscapeFuncationLayoutVideo;
    private ImageView mediaPlayLandscapeFuncationLayoutMonitor;
    private ImageView landscapeTalkImage;
    private ImageView mediaPlayLandscapeFuncationLayoutTalkback;
    private ImageView mediaPlayLandscapeFuncationLayoutScreenSpilt;
    private ImageView landscapePressTalkback;

    /**
     * PTZ pad in the landscape overlay. It starts hidden, the landscape PTZ button toggles it, and
     * screenSpilChangeAnimationUtil hides it again.
     */
    private PTZPositionView mediaPlayLandscapeFuncationLayoutRemotecontrol;
    private TextView mediaPlayLandscapeFuncationLayoutTitle;
    private TextView mediaPlayLandscapeFuncationLayoutResolution;
    /**
     * Talkback status text. talkBackHandler animates the "preparing" dots in it, and the
     * press-to-talk touch handler swaps its wording.
     */
    private TextView landscapeShowTalk;

    @BindView(R.id.media_play_layout_full_screen)
    ImageView mediaPlayLayoutFullScreen;

    /**
     * Edge bars of the landscape overlay. showOrHideLandScapeUsrControl slides them in and out
     * together, using the top bar's visibility as the current state.
     */
    private ConstraintLayout	mediaPlayLandscapeFuncationLayoutRight;
    private ConstraintLayout 	mediaPlayLandscapeFuncationLayoutTop;
    private ConstraintLayout	mediaPlayLandscapeFuncationLayoutBottom;
    private ConstraintLayout    landscapeTalkImageCl;
    /**
     * Set only by the multi-pane branch of initVideoView. It is the container passed to
     * mediaPlayHelp.resetLayout whenever the grid changes.
     */
    private ConstraintLayout mediaplayLayoutNvr;

    @BindView(R.id.media_play_layout_screen_capture_layout)
    ConstraintLayout mediaPlayLayoutScreenCaptureLayout;
    @BindView(R.id.media_play_layout_screen_capture_img)
    ImageView mediaPlayLayoutScreenCaptureImg;
    @BindView(R.id.media_play_layout_screen_capture_send)
    TextView mediaPlayLayoutScreenCaptureSend;
    @BindView(R.id.media_play_layout_screen_capture_layout_img)
    LinearLayout mediaPlayLayoutScreenCaptureLayoutImg;
    /**
     * The inflated function bar. In ladder-control mode the close button hides it and the
     * full-screen button shows it again instead of going full screen.
     */
    private View functionView;
    //记录现在的监控信息
    private DeviceInfoBean mDeviceInfoBean;
    //--当前分组
    private ArrayList<DeviceInfoBean> deviceChildList;
    /**
     * Root of the landscape overlay. It is added to the video container in full screen and removed
     * again when leaving it.
     */
    private View mLandscapeFuncationView;
    /**
     * The insertion order is kept so iterating this map walks the windows in index order.
     * Keyed by window index, with insertion order kept.
     * LinkedHashMap keeps windows in insertion order, so iteration in release and the group
     * capture goes from window 0 upward.
     * LinkedHashMap keeps panes in the order they were registered, so startAllMedia and
     * stopAllMedia visit them in that order.
     * Keyed by window index starting at 0. Insertion order is kept for iteration over values().
     * Keyed by window index. moveVideo reads keys 0..size-1, so those keys must all be present.
     * Keyed by tile index. LinkedHashMap keeps iteration in insertion order.
     * Keys are window indexes. The insertion order of the LinkedHashMap decides which windows
     * count as the first N in split-screen loops.
     */
    //记录现在视频切片状态的集合
    private Map<Integer,VideoPlayHelper> videoMap = new LinkedHashMap<>();//播放多个视频

    /**
     * Created in initCreat. It maps pane view ids to indexes and rearranges the grid, so it must
     * exist before initVideoView and screenSpilChange run.
     */
    private MediaPlayHelp mediaPlayHelp;

    /**
     * Child popups are created on first use and kept. Each later open reuses the same instance,
     * and only the FragmentCheckUtil.fragmentIsAdd test prevents adding it twice.
     */
    private ChannelSetNVRFragment mChannelSetNVRFragment;

    private DeviceSplitScreenFragment mDeviceSplitScreenFragment;

    private MediaPlayShowControlFragment mMediaPlayShowControlFragment; //显示控件设置显示详情

    MediaPTZControl2Fragment mMediaPTZControl2Fragment; //云台控制

    private MediaLightConfigFragment mediaLightConfigFragment; //防盗灯详情

    private MediaPlayPictureFlipFragment mMediaPlayPictureFlipFragment; //画面翻转

    private MediaPlaySmartFragment mMediaPlaySmartFragment;

    private MediaPlayColourFragment mMediaPlayColourFragment;

    private MediaPlayChannelFragment mMediaPlayChannelFragment; //nvr通道选择

    private ChannelSetFragment mChannelSetFragment;

    private MediaPTZControlFragment mMediaPTZControlFragment; //云台控制

    //对讲
    private LiveIntercomV2 mLiveIntercomV2;

    private IntercomFragment mIntercomFragment;

    /**
     * Set by exit(). onBackPressed then restores the status bar and orientation and returns false,
     * so the activity pops this page.
     */
    private boolean isExit = false; //是否已退出

    /**
     * Key into videoMap for the window that controls, volume, talkback and captures act on.
     * Key into videoMap for the pane that single-pane actions (stream switch, flip, light, card
     * info) act on.
     * Index of the selected window, which is also its key in videoMap.
     */
    //当前选中的视频
    //选择的那个窗口
    private int nowSelectIndex = 0; //选中正在操作的视屏 默认第一个

    /**
     * The layout starts with four windows, and the last layout starts as single, so the first
     * toggle goes back to one.
     * Overwritten in initFunctionView by device type.
     * Number of panes currently shown; 1 means single-pane mode in ShowSmartView.
     * Split count. moveVideo pages for 4, 9 and 16, steps one channel for 1, and does nothing for
     * any other value.
     * Starts in a 4-way split. lastScreenSpil holds the split to return to from single screen.
     * Split count, one of 1, 4, 9 or 16, as handled in screenSpilChange.
     */
    //当前分屏数量
    private int nowScreenSpil = SCREEN_SPIL_FOUR;//默认是四画面

    private int lastScreenSpil = SCREEN_SPIL_ONE;//上一次的分屏数

    //初始化对讲状态
    private boolean mLiveIntercomStatus = false;

    /**
     * Path of the most recent recording. stopRecord passes this path to the media store, so a
     * second pane starting a recording replaces the path the first pane will report.
     */
    private String path = "";

    /**
     * Time of the last accepted moveVideo call. It is compared with moveTimeInterval to throttle
     * paging.
     */
    private long mLastMoveTime; //上次移动时间
    /**
     * Cleared whenever the overlay is rebuilt or the split changes. Only the landscape PTZ button
     * sets it, when the user hides the pad.
     */
    private boolean ifRemotecontrolHideByUser = false; // 记录是否由用户隐藏

    String[] permissionRead_Write = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    String[] permissionAudio = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Replaced with a new dialog on every chooseVoiceFragment call.
     */
    VoiceDialogFragment  mVoiceDialogFragment; //播报

    /**
     * Path of the last portrait screenshot. The capture preview's share and delete actions read
     * it.
     */
    private String screenCapturePath = "";

    /**
     * Drive countdown length in seconds, 30 until a 65713 reply supplies the device's value. A
     * 65715 reply starts a countdown of this length.
     */
    private int driveSetTime = 30;
    /**
     * Chooses between startDrive and stopDrive when the drive button is tapped. The drive replies
     * and driveHandler keep it in step with the countdown view.
     */
    private boolean isDrive = false;

    /**
     * Passed with the device to DeviceUtils.ladderControlModel, which decides between the vertical
     * and the standard layouts for the page, the function bar and the close button.
     */
    private DeviceUtils.LadderControlModel mLadderControlModel = DeviceUtils.LadderControlModel.HORIZONTAL;

    /**
     * 5 * 1000 = 5000 ms.
     * Minimum gap in milliseconds between two channel moves.
     */
    private long moveTimeInterval = 5*1000;

    private ChildFragmentOpenState childColorState = ChildFragmentOpenState.CLOSE;//颜色设置弹窗的状态

    /**
     * For a single camera (type 1) the cruise goes straight to the device. Otherwise the selected
     * pane's device is looked up in deviceChildList and its 1-based position is sent: a match at
     * index 2 sends channel 3. With no match nothing is sent.
     */
    private void addCruise(int cruiseInt, String cruiseName, int cruisePoint) {
        if (mPersenter != null) {
            if (mDeviceInfoBean.getDeviceType() != 1) {
                for (int i = 0; i < deviceChildList.size(); i++) {
                    if (getNowSelectIot().equals(deviceChildList.get(i).getDeviceId())) {
                        mPersenter.addNVRCruise(cruiseInt, cruisePoint, cruiseName, mDeviceInfoBean.getDeviceId(), i + 1);//子设备索引从1开始
                        break;
                    }
                }
            } else {
                mPersenter.addCruise(cruiseInt, cruisePoint, cruiseName, mDeviceInfoBean.getDeviceId());
            }
        }
    }

    /**
     * Set in onCreateView. The first onResume after that runs lazyLoad and clears it, so later
     * resumes only resume the players.
     */
    private boolean isAddFaction;


    /**
     * Main-thread timer for share rules. what 69639 rechecks live viewing through checkShareTime,
     * and what 65657 rechecks through checkShareTimeForRePlay.
     */
    Handler h = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 69639:
                    checkShareTime();
                    break;
                case 65657:
                    checkShareTimeForRePlay();
                    break;
            }
        }
    };

    /**
     * 检测分享规则时间是否有效
     */
    private void checkShareTime() {
        // Group pages (type 2) skip share-rule checks, and no further check is scheduled.
        if(deviceGroupType == 2){
            return;
        }
        // Looks up the rule for this device and the signed-in user. A missing rule ends the page
        // through exit.
        ShareRuleHasPowerBean shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(mDeviceInfoBean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId());
        if (shareRuleHasPowerBean == null) {
            exit();
            return;
        }
        // While the rule's time window is valid the check repeats every 60 s. The first failing
        // check exits, and no new check is posted.
        if (!TimeZoneUtil.checkRuleTime(shareRuleHasPowerBean.rule)) {
            exit();
        } else {//启动定时
            h.sendEmptyMessageDelayed(69639, 60 * 1000);
        }
    }

    /**
     * 回放时检测分享规则时间是否有效,无效则返回
     */
    private void checkShareTimeForRePlay() {
        if(deviceGroupType == 2){
            return;
        }
        // Polls every second. The page is popped when there is no rule, the rule object is null,
        // or the time window has passed.
        ShareRuleHasPowerBean shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(mDeviceInfoBean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId());
        if (shareRuleHasPowerBean != null) {
            ShareRuleBean rule = shareRuleHasPowerBean.rule;
            if (rule != null) {
                if (!TimeZoneUtil.checkRuleTime(rule)) {
                    mActivity.onBackPressed();
                } else {
                    h.sendEmptyMessageDelayed(65657, 1000);
                }
                return;
            }
        }
        mActivity.onBackPressed();
    }

    long mLandscapeTalkback = 0;


    /**
     * Message codes for talkBackHandler. initOpenTalkBack and the press handler send the literal
     * values 2 and 3, which match these constants.
     */
    final int INIT_TALK_SHOW_MSG = 2;
    final int TALK_IMAGE_SHOW_MSG = 3;
    /**
     * 对讲动画
     */
    int initTalkCount = 0;
    int talkImageCount = 0;
    /**
     * Set by talkInitOk once the intercom is ready. Press-to-talk touches are ignored while it is
     * false.
     */
    boolean initflag = false;

    /**
     * Holds the call state that talkInitOk reads from the audio manager before enabling
     * press-to-talk.
     */
    int currentVoiceCall = 0;
    //对讲准备文字和对讲图片的轮播
    Handler talkBackHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == INIT_TALK_SHOW_MSG) {
                if(landscapeShowTalk != null)
                if (initTalkCount % 4 == 0) {
                    landscapeShowTalk.setText(mActivity.getResources().getString(R.string.intercom_preparation));
                }else if(initTalkCount % 4 == 1){
                    landscapeShowTalk.setText(mActivity.getResources().getString(R.string.intercom_preparation) + ".");
                }else if(initTalkCount % 4 == 2){
                    landscapeShowTalk.setText(mActivity.getResources().getString(R.string.intercom_preparation) + "..");
                }else if(initTalkCount % 4 == 3){
                    landscapeShowTalk.setText(mActivity.getResources().getString(R.string.intercom_preparation) + "...");
                }
                initTalkCount++;
                talkBackHandler.sendEmptyMessageDelayed(INIT_TALK_SHOW_MSG,250);
            }else if(msg.what == TALK_IMAGE_SHOW_MSG){

                // Cycles through the four talk frames in the same way, one full cycle per second.
                if (talkImageCount % 4 == 0){
                    landscapeTalkImage.setBackgroundResource(R.mipmap.talk1);
                }else if(talkImageCount % 4 == 1){
                    landscapeTalkImage.setBackgroundResource(R.mipmap.talk2);
                }else if(talkImageCount % 4 == 2){
                    landscapeTalkImage.setBackgroundResource(R.mipmap.talk3);
                }else if(talkImageCount % 4 == 3){
                    landscapeTalkImage.setBackgroundResource(R.mipmap.talk4);
                }

                talkImageCount++;
                talkBackHandler.sendEmptyMessageDelayed(TALK_IMAGE_SHOW_MSG,250);
            }
        }
    };



    /**
     * what 0 shows the hint and schedules what 1 five seconds later to hide it. A tap on the hint
     * removes the pending message and hides it at once.
     */
    Handler wifiHintHandler = new Handler(Looper.getMainLooper()) { //显示无线网络提示
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mediaPlayLayoutNoWifiHint.setVisibility(View.VISIBLE);
                    wifiHintHandler.sendEmptyMessageDelayed(1, 5 * 1000);
                    break;
                case 1:
                    mediaPlayLayoutNoWifiHint.setVisibility(View.GONE);
                    break;
            }
        }
    };

    boolean isPause = true;

    /**
     * Set by setDelayedExit when it schedules the exit, and cleared again by initCreat and by a
     * second setDelayedExit call.
     */
    boolean isDestroyRelease = false;

    /**
     * onConfigurationChanged posts here with a one-second delay, so the smart overlay is refitted
     * after the rotated layout has settled.
     */
    Handler adjustmentSmartViewHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adjustmentSmartView();
        }
    };

    /**
     * Only single-pane mode is adjusted. It returns while either dimension of the decoded
     * resolution is still 0, which is the case before the first frame.
     */
    private void adjustmentSmartView(){
        if(nowScreenSpil == SCREEN_SPIL_ONE){
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            int[] videoResolution = videoPlayHelper.getVideoResolution();
            if(videoResolution[0] ==0 || videoResolution[1]  ==0){
                return;
            }
            videoPlayHelper.getPlayLayout().adjustmentSmartView(videoResolution);
        }
    }
    /**
     * True after a fast tap enlarged a pane through setSingleScreen. onFastClick then leaves
     * single view with setRestoreSingleScreen instead of a full screenSpilChange.
     * setRestoreSingleScreen and moveVideo clear it.
     */
    private boolean isDoubleClickSplitScreen = false;
    /**
     * 为可见的播放窗口分配子设备并开始播放
     */
    private void allocationChildVideo(){
        // Gives each visible pane the child at the same index: pane k gets deviceChildList[k].
        // Children with status 3 are shown offline instead of started. Any exception, such as a
        // visible pane index past the list end, stops the loop, so with four visible panes and two
        // children, panes 2 and 3 stay empty.
        if(deviceChildList!=null &&deviceChildList.size()>0){
            // Passing -1 as the previous index only highlights the current pane.
            changeSelectIndex(-1,nowSelectIndex);
            for(Map.Entry<Integer,VideoPlayHelper> map:videoMap.entrySet()){
                try {
                    View playLayout = map.getValue().getPlayLayout();
                    if(playLayout.getVisibility() == View.VISIBLE){
                        DeviceInfoBean nowValidObject = deviceChildList.get(map.getKey());
                        // Status 3 is the value isIotIdOnline treats as offline.
                        if(nowValidObject.getStatus() == 3){
                            VideoPlayHelper videoPlayHelper = videoMap.get(map.getKey());
                            if (videoPlayHelper == null) {
                                throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
                            }
                            videoPlayHelper.setIotid(nowValidObject.deviceId);
                            videoPlayHelper.showOffline();
                        }else{
                            startVideo(map.getKey(),nowValidObject.deviceId);
                        }
                    }
                }catch (Exception e){
                    break;
                }
            }
            showChannelName();
        }
    }

    /**
     * what 1 ticks once a second, decrementing the number shown in driveTime. When it reaches 0,
     * or when the delayed what 0 arrives, all pending drive messages are dropped and the icon and
     * panel are reset. Starting from 30, the text counts 30, 29, … 0 before closing.
     */
    Handler driveHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    driveHandler.removeCallbacksAndMessages(null);
                    isDrive = false;
                    mediaPlayLayoutDrive.setIcon(R.mipmap.drive);
                    driveCl.setVisibility(View.GONE);
                    break;
                case 1:
                    // Relies on driveTime holding a plain integer, which the drive replies set
                    // before posting the first tick.
                    int i = Integer.parseInt(driveTime.getText().toString());
                    if(i == 0){
                        driveHandler.sendEmptyMessage(0);
                    }else {
                        driveTime.setText(""+ --i);
                        driveHandler.sendEmptyMessageDelayed(1,1000);
                    }
                    break;
            }
        }
    };

    /**
     * Every delivery first removes all pending messages, so a tick of one kind also drops a
     * pending tick of the other kind. Only the branch that ran posts again. The 3 s preview
     * timeout in screenShot also posts what 0, so closing the preview also takes a cover shot and
     * restarts the cover timer.
     */
    Handler screenShotHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            screenShotHandler.removeCallbacksAndMessages(null);
            switch (msg.what) {
                case 0:
                    screenShotCover();
                    break;
                case 1:
                    screenShotCover4Group(true);
                    break;
            }
            if (mediaPlayLayoutScreenCaptureLayout.getVisibility() == View.VISIBLE) {
                mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, mediaPlayLayoutScreenCaptureLayout);
            }
        }
    };

    /**
     * Toggles the selected pane between volume 1 and 0. Any other volume is left unchanged, and
     * the icons are refreshed either way.
     */
    private void changMonitorStatus(){
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if(videoPlayHelper != null) {
            float nowStatus = videoPlayHelper.getVolume();
            if (nowStatus == 1f) {
                videoPlayHelper.setVolume(0f);
            } else if (nowStatus == 0f) {
                videoPlayHelper.setVolume(1f);
            }
            getMonitorStatus();
        }
    }

    /**
     * true forces mute (1 to 0) and false forces sound (0 to 1). Both leave any other volume value
     * untouched.
     */
    private void changMonitorStatus(boolean isMoniotr){
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if(videoPlayHelper != null) {
            float nowStatus = videoPlayHelper.getVolume();
            if (isMoniotr) {
                if (nowStatus == 1f) {
                    videoPlayHelper.setVolume(0f);
                }
            } else {
                if (nowStatus == 0f) {
                    videoPlayHelper.setVolume(1f);
                }
            }
            getMonitorStatus();
        }
    }

    /**
     * With four panes the landscape split button gets the single-pane image. Otherwise it gets the
     * four-pane image and the resolution label is made visible.
     */
    private void changScreenSpil(){
        if(nowScreenSpil == SCREEN_SPIL_FOUR){
            mediaPlayLandscapeFuncationLayoutScreenSpilt.setBackgroundResource(R.mipmap.preview_screen1_white);
        }else{
            mediaPlayLandscapeFuncationLayoutScreenSpilt.setBackgroundResource(R.mipmap.preview_screen4_white);
            mediaPlayLandscapeFuncationLayoutResolution.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 改变选中窗口的边框显示
     */
    private void changeSelectIndex(int lastSelectIndex,int newSelectIndex){
        // A negative previous index skips clearing the old border, as on first selection.
        if(lastSelectIndex >=0){
            VideoPlayHelper lsatVideoPlayHelper = videoMap.get(lastSelectIndex);
            if(lsatVideoPlayHelper != null) {
                lsatVideoPlayHelper.showHidePlayVideoRootPadding(false);
            }
        }
        VideoPlayHelper currentVideoPlayHelper = videoMap.get(newSelectIndex);
        if(currentVideoPlayHelper != null) {
            currentVideoPlayHelper.showHidePlayVideoRootPadding(true);
        }
    }

    /**
     * 判断设备当前是否使用4g网络
     */
    private boolean checkIsCardOnLine(){
        // A device counts as running on its SIM only when it is type 1, both network config beans
        // exist, and the default config's net type is 3.
        return mDeviceInfoBean != null && mDeviceInfoBean.getDeviceType() == 1
                && mDeviceInfoBean.getmDevicePropertyBean() != null
                && mDeviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean() != null
                && mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean() != null
                && mDeviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean().getNetType() == 3;
    }

    /**
     * 是否有4g卡信息(CCID)可显示
     */
    private boolean checkShowCardInfo(){
        // Requires a non-empty CCID, because showCardInfo queries the card by that value.
        return mDeviceInfoBean.getmDevicePropertyBean() != null
                && mDeviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean() != null
                && mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean() != null
                && !TextUtils.isEmpty(mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID());
    }

    /**
     * query_4g_count counts consecutive one-minute checks that found the device still on 4G.
     */
    final int SHOW_4G_CARD_SOTP_VIEW = 1; // 用来发送显示4g停机
    int query_4g_count = 0;
    Handler cardHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Trace from PREPARE_PLAY: at 60 s the count goes 0 to 1, at 120 s 1 to 2, and at 180
            // s the count is ≥2, so it is reset, the stop dialog appears and nothing is
            // rescheduled. A check that finds the device off 4G resets the count to 0 and keeps
            // polling.
            if (msg.what == SHOW_4G_CARD_SOTP_VIEW) {
                if (query_4g_count >= 2) { //清零并显示4g停机
                    setQuery4gCount(0);
                    show4gStopPlay();
                } else {//判断是否是4g卡
                    if (checkIsCardOnLine()) {
                        setQuery4gCount(++query_4g_count);
                    }else{
                        setQuery4gCount(0); // 这台设备不是4g设备
                    }
                    card4GCountdown();
                }
            }
        }
    };

    /**
     * 1 by default. The value 2 switches on the group behaviour seen below: share-rule timers
     * return early, alarm support is not queried, several buttons are hidden, and the talk, PTZ
     * and playback paths skip the ability and permission checks.
     */
    public int deviceGroupType = 1;

    /**
     * Runs from lazyLoad's inflate callback, so the function bar exists but may not be laid out
     * yet. The whole body sits in one try, and an exception at any step silently skips the rest,
     * including the panes, the child allocation and initSmart.
     */
    private void initFunctionView(View v) {
        try {

            // In ladder-control mode the switch-channel and close buttons live in the function
            // bar, so they are rebound here. Single cameras never show the switch button.
            if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                mediaPlayLayoutSwitchChannel = v.findViewById(R.id.media_play_layout_switch_channel);
                mediaPlayLayoutSwitchChannel.setOnClickListener(this);
                if (mDeviceInfoBean.getDeviceType() == 1) {
                    mediaPlayLayoutSwitchChannel.setVisibility(View.GONE);
                }

                TextView close = v.findViewById(R.id.media_play_layout_close);
                close.setOnClickListener(this);
            }
            mediaPlayLayoutPlayback = v.findViewById(R.id.media_play_layout_playback);
            mediaPlayLayoutScreenShot = v.findViewById(R.id.media_play_layout_screen_shot);
            mediaPlayLayoutTalkback = v.findViewById(R.id.media_play_layout_talkback);
            mediaPlayLayoutMonitor = v.findViewById(R.id.media_play_layout_monitor);
            mediaPlayLayoutVideo = v.findViewById(R.id.media_play_layout_video);
            mediaPlayLayoutScreenSpilt = v.findViewById(R.id.media_play_layout_screen_spilt);
            mediaPlayLayoutDefinition = v.findViewById(R.id.media_play_layout_definition);
            mediaPlayLayoutColour = v.findViewById(R.id.media_play_layout_colour);
            mediaPlayLayoutPtz = v.findViewById(R.id.media_play_layout_ptz);
            mediaPlayLayoutSet = v.findViewById(R.id.media_play_layout_set);
            mediaPlayLayoutShowControl = v.findViewById(R.id.media_play_layout_video_show_control);
            media_play_layout_light_config = v.findViewById(R.id.media_play_layout_light_config);
            mediaPlayLayoutIconLy1 = v.findViewById(R.id.media_play_layout_icon_ly1);
            mediaPlayLayoutIconLy2 = v.findViewById(R.id.media_play_layout_icon_ly2);
            mediaplayLayoutIconRoot = v.findViewById(R.id.media_play_layout_icon_root);
            mediaPlayLayoutIconLy3 = v.findViewById(R.id.media_play_layout_icon_ly3);
            mediaPlayLayoutPicFlip = v.findViewById(R.id.media_play_layout_pic_flip);
            mediaPlayLayoutSmartFrame = v.findViewById(R.id.media_play_layout_smartframe);
            mediaPlayLayoutSmartFrame.setIcon(R.mipmap.preview_smart, R.string.smartframe);
            mediaPlayLayoutSmartFrame.setOnClickListener(this);

            mediaPlayLayoutDrive = v.findViewById(R.id.media_play_layout_drive);
            mediaPlayLayoutDrive.setIcon(R.mipmap.drive, R.string.drive);
            // Only the MINIONS product types have the drive button. They also ask for the current
            // drive state, which returns as a 65717 reply that may resume a running countdown.
            if (DeviceUtils.getDeviceTypeForPk(mDeviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS || DeviceUtils.getDeviceTypeForPk(mDeviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS_4G) {
                mediaPlayLayoutDrive.setVisibility(View.VISIBLE);
                mPersenter.getDrive(mDeviceInfoBean);
            } else {
                mediaPlayLayoutDrive.setVisibility(View.GONE);

            }
            mediaPlayLayoutAlarm = v.findViewById(R.id.media_play_layout_alarm);
            mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm, R.string.string_new_alarm);
            mediaPlayLayoutAlarm.setOnClickListener(this);
            // Stays hidden until the 66561 reply confirms alarm support. Group pages never query
            // it, so the button never appears there.
            mediaPlayLayoutAlarm.setVisibility(View.GONE);
            if (deviceGroupType == 1) {
                getAlarmSupport(66560, "frmDevicePara");
            }


            mediaPlayLayoutScreenShot.setIcon(R.mipmap.preview_screen_shot, R.string.screen_shot);
            mediaPlayLayoutPlayback.setIcon(R.mipmap.preview_playback, R.string.playback);
            mediaPlayLayoutTalkback.setIcon(R.mipmap.preview_talkback_no, R.string.talkback);
            mediaPlayLayoutMonitor.setIcon(R.mipmap.preview_monitor_no, R.string.monitor);
            mediaPlayLayoutVideo.setIcon(R.mipmap.preview_video, R.string.video);
            // Chosen before initVideoView, which builds either the single-pane layout or the grid
            // and then applies this split.
            if (mDeviceInfoBean.getDeviceType() == 1 || DeviceUtils.isHVR(mDeviceInfoBean)) {
                nowScreenSpil = SCREEN_SPIL_ONE;
            } else {
                nowScreenSpil = SCREEN_SPIL_FOUR;
            }
            mediaPlayLayoutScreenSpilt.setIcon(R.mipmap.preview_screen1, R.string.screen_spilt);
            mediaPlayLayoutDefinition.setIcon(R.mipmap.preview_sd, R.string.definition_sd);
            mediaPlayLayoutColour.setIcon(R.mipmap.preview_color, R.string.colour);
            mediaPlayLayoutPtz.setIcon(R.mipmap.preview_ptz, R.string.ptz);
            mediaPlayLayoutSet.setIcon(R.mipmap.preview_set, R.string.set);
            mediaPlayLayoutShowControl.setIcon(R.mipmap.show_control, R.string.show_control);
            mediaPlayLayoutPicFlip.setIcon(R.mipmap.preview_pic_flip, R.string.pic_flip);
            media_play_layout_light_config.setIcon(R.mipmap.preview_light, R.string.light_config);

            mediaPlayLayoutPlayback.setOnClickListener(this);
            mediaPlayLayoutScreenShot.setOnClickListener(this);
            mediaPlayLayoutPicFlip.setOnClickListener(this);
            mediaPlayLayoutTalkback.setOnClickListener(this);
            mediaPlayLayoutMonitor.setOnClickListener(this);
            mediaPlayLayoutVideo.setOnClickListener(this);
            mediaPlayLayoutScreenSpilt.setOnClickListener(this);
            mediaPlayLayoutDefinition.setOnClickListener(this);
            mediaPlayLayoutColour.setOnClickListener(this);
            mediaPlayLayoutPtz.setOnClickListener(this);
            mediaPlayLayoutDrive.setOnClickListener(this);
            mediaPlayLayoutSet.setOnClickListener(this);
            mediaPlayLayoutShowControl.setOnClickListener(this);
            media_play_layout_light_config.setOnClickListener(this);

            if (deviceGroupType == 2) {
                mediaPlayLayoutColour.setVisibility(View.GONE);
                mediaPlayLayoutSet.setVisibility(View.GONE);
                mediaPlayLayoutShowControl.setVisibility(View.GONE);
                media_play_layout_light_config.setVisibility(View.GONE);
                mediaPlayLayoutSmartFrame.setVisibility(View.GONE);
                mediaPlayLayoutPicFlip.setVisibility(View.GONE);
            }
            if (DeviceUtils.getDeviceTypeForPk(mDeviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS || DeviceUtils.getDeviceTypeForPk(mDeviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS_4G) {
                mediaPlayLayoutShowControl.setVisibility(View.GONE);
            }

            // Must come before the child allocation below, because allocationChildVideo reads
            // videoMap entries that initVideoView creates.
            initVideoView();
            if (mDeviceInfoBean.getDeviceType() == 0) {
                //创建子设备列表
                List<DeviceInfoBean> list = DeviceListController.getInstance().getChildDeviceInfoBean(mDeviceInfoBean.getDeviceId());
                // Uses cached children when available. Otherwise it asks the presenter and blocks
                // button clicks until the 65550 reply delivers the list.
                if (list != null && list.size() > 0) {
                    deviceChildList = (ArrayList<DeviceInfoBean>) list;
                    deviceChildList = Utils.filterChildList(deviceChildList, mDeviceInfoBean);
                    allocationChildVideo();
                } else {
                    if (mPersenter != null) {
                        mPersenter.getChildDevice(mDeviceInfoBean);
                        setNoClickEvent(true);
                    }
                }
            }
            // Reapplies the saved smart-frame flags once the panes exist.
            initSmart();
        } catch (Exception e) {

        }
    }

    /**
     * Builds a new dialog on every call and shows it under the child fragment manager.
     */
    private void chooseVoiceFragment(List<AlarmVoiceBean> mAlarmVoiceBeans) {
        mVoiceDialogFragment = null;
        mVoiceDialogFragment = new VoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mVoiceDialogFragment)) {
            mVoiceDialogFragment.initData(mAlarmVoiceBeans);
            mVoiceDialogFragment.show(getChildManager(), "VoiceDialogFragment");
        }
    }

    /**
     * Reuses the cached intercom popup and adds it only if it is not already attached.
     */
    private void creatIntercomFragment() {
        if (mIntercomFragment == null) {
            mIntercomFragment = new IntercomFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mIntercomFragment)) {
            replaceFragment(mIntercomFragment, R.id.media_play_layout_child_fl, "IntercomFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    /**
     * The device is set only when the popup is added, so an attached popup keeps the device it was
     * opened with.
     */
    private void creatMediaPlayShowControlFragment() {
        if (mMediaPlayShowControlFragment == null) {
            mMediaPlayShowControlFragment = new MediaPlayShowControlFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayShowControlFragment)) {
            mMediaPlayShowControlFragment.setDevice(mDeviceInfoBean);
            replaceFragment(mMediaPlayShowControlFragment, R.id.media_play_layout_child_fl, "MediaPlayShowControlFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    /**
     * Hides smart overlays and pane toasts before settings open. onBackPressed restores both when
     * a ChannelSet fragment is closed.
     */
    private void creatChannelEncodeFragment() {
        // Walks keys 0 to size-1, so every index in that range must be present in videoMap.
        for (int i = 0; i < videoMap.size(); i++) {
            videoMap.get(i).hideSmartView();
        }
        setVideoMapHelperToastShow(false);
        // Type 0 opens the recorder settings and any other type the camera settings. An instance
        // that is already added returns early without updating its device.
        if (mDeviceInfoBean.getDeviceType() == 0) {
            //NVR设备
            if (mChannelSetNVRFragment == null) {
                mChannelSetNVRFragment = new ChannelSetNVRFragment();
            }
            //判断是否已经创建过NVR的功能
            if (FragmentCheckUtil.fragmentIsAdd(mChannelSetNVRFragment)) {
                return;
            }
            mChannelSetNVRFragment.setDeviceBean(mDeviceInfoBean);
            replaceFragment(mChannelSetNVRFragment, R.id.media_play_layout_child_fl, "ChannelSetNVRFragment");
        } else {
            //IPCamera设备
            if (mChannelSetFragment == null) {
                mChannelSetFragment = new ChannelSetFragment();
            }
            //判断是否已经创建过IPC的功能
            if (FragmentCheckUtil.fragmentIsAdd(mChannelSetFragment)) {
                return;
            }
            mChannelSetFragment.setDeviceBean(mDeviceInfoBean);
            replaceFragment(mChannelSetFragment, R.id.media_play_layout_child_fl, "ChannelSetFragment");
        }
    }


    /**
     * Shows a confirm/cancel dialog carrying the given type and text.
     */
    private void creatDialog(int type, String content) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(content, type);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Shows the preset dialog. Its title is the cruise screenshot path produced by
     * screenShotCruise.
     */
    private void creatPresetPorint(String title, int type) {
        PresetPorintDialogFragment presetPorintDialogFragment = new PresetPorintDialogFragment();
        presetPorintDialogFragment.init(title, type);
        presetPorintDialogFragment.show(getChildManager(), "PresetPorintDialogFragment");
    }

    private void creatPresetPorint2(String title, int type) {
        PresetPorintDialog2Fragment presetPorintDialogFragment = new PresetPorintDialog2Fragment();
        presetPorintDialogFragment.init(title, type);
        presetPorintDialogFragment.show(getChildManager(), "PresetPorintDialog2Fragment");
    }


    /**
     * Acts only when an instance exists and talk is marked active. It stops and releases the
     * instance and drops the reference, so the next open builds a fresh one.
     */
    private void closeTalkBack() {
        if (mLiveIntercomV2 != null && mLiveIntercomStatus) {
            mediaPlayLayoutTalkback.setIcon(R.mipmap.preview_talkback_no, R.string.talkback);
            if (mediaPlayLandscapeFuncationLayoutTalkback != null)
                mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white_no);
            mLiveIntercomV2.stop();
            mLiveIntercomV2.release();
            mLiveIntercomStatus = false;
            mLiveIntercomV2 = null;

        }
    }


    /**
     * 根据状态切换横竖屏
     * <p>
     * isFullScreen true 全屏
     * isFullScreen false 非全屏
     */
    private void fullScreenChange(boolean isFullScreen) {
        ((HomeAcitivty) mActivity).changeStatusBar(isFullScreen);
        ((HomeAcitivty) mActivity).screenCrientation(isFullScreen);
        ConstraintLayout.LayoutParams layoutParams;
        if (isFullScreen) {
            //全屏
            if (mediaPlayLayoutFullScreen != null) {
                mediaPlayLayoutFullScreen.setVisibility(View.GONE);
            }
            mediaplayLayoutTitle.setVisibility(View.GONE);
            mediaplayLayoutIconRoot.setVisibility(View.GONE);
            mediaPlayLayoutChildFl.setVisibility(View.GONE);
            mediaPlayLayoutSwitchChannel.setVisibility(View.GONE);
            layoutParams = (ConstraintLayout.LayoutParams) mediaplayLayoutVideoLy.getLayoutParams();
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.dimensionRatio = "0:0";


        } else {
            if (mediaPlayLayoutFullScreen != null) {
                mediaPlayLayoutFullScreen.setVisibility(View.VISIBLE);
            }
            mediaplayLayoutTitle.setVisibility(View.VISIBLE);
            mediaplayLayoutIconRoot.setVisibility(View.VISIBLE);
            mediaPlayLayoutChildFl.setVisibility(View.VISIBLE);
            // Only non-HVR recorders get the switch-channel button back.
            if (mDeviceInfoBean != null && mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean)) {
                mediaPlayLayoutSwitchChannel.setVisibility(View.VISIBLE);
            }
            layoutParams = (ConstraintLayout.LayoutParams) mediaplayLayoutVideoLy.getLayoutParams();
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToBottom = R.id.mediaplay_layout_title;
            // Dropping the bottom constraint lets the ratio set the height. A 1080-pixel-wide
            // container becomes 675 pixels tall.
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.dimensionRatio = "1.6:1";

        }
        mediaplayLayoutVideoLy.setLayoutParams(layoutParams);
        showLandscapeFuncationFragment(isFullScreen);
        // Errors from resetting the zoom are ignored, so the layout change still completes.
        try {
            cleanAllScale();
        } catch (Exception e) {
        }
    }

    /**
     * 获取子设备在列表中的顺序，未找到返回-1
     */
    private int getChildDeviceIndex(String childDeviceID) {
        if (TextUtils.isEmpty(childDeviceID)) {
            return -1;
        }
        for (int i = 0; i < deviceChildList.size(); i++) {
            if (childDeviceID.equals(deviceChildList.get(i).getDeviceId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 开启延时截屏
     */
    private void delayedScreenShot() {
        if (!TextUtils.isEmpty(FileNameUtils.containScreenShotCoverFileName(mDeviceInfoBean.getDeviceId()))) {
            //存在缓存文件
            screenShotHandler.sendEmptyMessageDelayed(0, 60 * 1000);
        } else {
            screenShotHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * 群组的开启延迟截屏
     */
    private void delayedScreenShot4Group() {
        // Group covers are retaken every 60 s through screenShotHandler what 1.
        screenShotHandler.sendEmptyMessageDelayed(1, 60 * 1000);
    }


    /**
     * 销毁对讲对象
     */
    private void destoryLiveIntercomV2() {

        closeTalkBack();
        mLiveIntercomV2 = null;

    }


    /**
     * Volume 1 shows the monitor-on icons and 0 the monitor-off icons. Other values change
     * nothing. The landscape icon is skipped while the overlay is not built.
     */
    private void getMonitorStatus() {
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            float volume = videoPlayHelper.getVolume();
            if (volume == 1f) {
                //非静音状态
                mediaPlayLayoutMonitor.setIcon(R.mipmap.preview_monitor, R.string.monitor);
                if (mediaPlayLandscapeFuncationLayoutMonitor == null) {
                    return;
                }
                mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white);
            } else if (volume == 0f) {
                //静音状态
                mediaPlayLayoutMonitor.setIcon(R.mipmap.preview_monitor_no, R.string.monitor);
                if (mediaPlayLandscapeFuncationLayoutMonitor == null) {
                    return;
                }
                mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);
            }
        }
    }


    /**
     * Only non-HVR recorders show the channel switcher. Cameras and HVRs hide it.
     */
    private void init() {
        if (mDeviceInfoBean != null && mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean)) {
            mediaPlayLayoutSwitchChannel.setVisibility(View.VISIBLE);
            mediaPlayLayoutSwitchChannel.setOnClickListener(this);
        } else {
            mediaPlayLayoutSwitchChannel.setVisibility(View.GONE);
        }
    }

    /**
     * Same bean checks as checkShowCardInfo, without requiring a CCID.
     */
    private boolean checkShowCardInfo2() {
        if (mDeviceInfoBean.getmDevicePropertyBean() == null) return false;
        if (mDeviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean() == null) return false;
        if (mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean() == null) return false;
        return true;
    }

    /**
     * 按下对话界面初始化
     */
    private void initLandscapeTalkback() {
        landscapePressTalkback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.landscape_press_talkback) {
                    if (initflag) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                setMute(true);
                                closeMonitorFromIntercom();
                                AudioManagerUtil.enableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
                                ShockUtil.shortShock(mActivity);
                                if (landscapeShowTalk != null) {
                                    // Stops the "preparing" dots so they do not overwrite the
                                    // listening text.
                                    talkBackHandler.removeMessages(2);
                                    initTalkCount = 0;
                                    landscapeShowTalk.setText(mActivity.getResources().getString(R.string.during_intercom_let_listen_voice));
                                    landscapeShowTalk.setVisibility(View.VISIBLE);
                                }
                                if (landscapeTalkImageCl != null) {
                                    landscapeTalkImageCl.setVisibility(View.VISIBLE);
                                    talkBackHandler.sendEmptyMessageDelayed(3, 250);
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                if (landscapeTalkImageCl != null) {
                                    landscapeTalkImageCl.setVisibility(View.GONE);
                                }
                                talkBackHandler.removeCallbacksAndMessages(null);
                                landscapeShowTalk.setText(mActivity.getResources().getString(R.string.press_and_hold_talk));
                                initTalkCount = 0;
                                talkImageCount = 0;
                                setMute(false);
                                AudioManagerUtil.disableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
                                break;
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * 横屏按钮显示
     */
    private void initLandscapeView() {
        if (mLiveIntercomStatus) {
            mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white);
        } else {
            mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white_no);
        }
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            float volume = videoPlayHelper.getVolume();
            if (volume == 1) {
                mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white);
            } else if (volume == 0) {
                mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);
            }
            if (videoPlayHelper.getStream() == 1) {
                if (mediaPlayLandscapeFuncationLayoutResolution == null) {
                    return;
                }
                mediaPlayLandscapeFuncationLayoutResolution.setText(mActivity.getResources().getString(R.string.definition_sd));
            } else {
                if (mediaPlayLandscapeFuncationLayoutResolution == null) {
                    return;
                }
                mediaPlayLandscapeFuncationLayoutResolution.setText(mActivity.getResources().getString(R.string.definition_hd));
            }
        }
    }

    /**
     * 初始化播放窗口
     */
    private void initVideoView() {
        if (mDeviceInfoBean.getDeviceType() == 1 || DeviceUtils.isHVR(mDeviceInfoBean)) {
            View mediaplayLayoutIpc = LayoutInflater.from(mActivity).inflate(R.layout.fragment_media_play_ipc_layout, null);
            ConstraintLayout constraintLayout = mediaplayLayoutIpc.findViewById(R.id.mediaplay_layout_ipc);
            PlayLayout video1 = mediaplayLayoutIpc.findViewById(R.id.mediaplay_layout_video1);
            video1.setOnClickListener(this);
            // A 0×0 size with all four parent constraints makes the pane fill the container.
            ConstraintLayout.LayoutParams cclp = new ConstraintLayout.LayoutParams(0, 0);
            cclp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            cclp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            cclp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            cclp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            constraintLayout.setOnClickListener(this);
            mediaplayLayoutVideoLy.addView(mediaplayLayoutIpc, 0, cclp);

            setVideoConfiguration(video1, 0);
            setNowSelectIndex(0);
            changeSelectIndex(-1, nowSelectIndex);
            prepareVideo(0);
            boolean flag4G = true;
            // A saved clarity of -1 means no choice yet, and the network decides: Wi-Fi gives
            // true. Saved 0 gives true and 1 gives false, matching switchStream, which stores 0
            // for true. When the flag is false the label keeps the SD icon set in
            // initFunctionView.
            int clarityType = PreferenceController.getClarityType(PreferenceController.getSharedPreferences("clarity_type"), UserInfoController.getInstance().getUserInfoBean().getUserId(), mDeviceInfoBean.getDeviceId());
            if (clarityType == -1) {
                flag4G = NetWorkUtils.networkIsWifi(mActivity);
            } else {
                flag4G = (clarityType == 0);
            }
            startVideo(0, mDeviceInfoBean.getDeviceId(), flag4G);
            if (flag4G) {
                sureDefinition(0);
            }
            if (checkShowCardInfo()) {
                showCardInfo();
            }
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            if (videoPlayHelper != null) {
                videoPlayHelper.getPlayLayout().setDeviceCloud(mDeviceInfoBean);
            }
        } else {
            // Every pane is prepared here, but channels are assigned later by
            // allocationChildVideo. The split from initFunctionView is applied with
            // screenSpilChange.
            View mediaplayLayoutNvr = LayoutInflater.from(mActivity).inflate(R.layout.fragment_media_play_nvr_layout, null);
            this.mediaplayLayoutNvr = mediaplayLayoutNvr.findViewById(R.id.mediaplay_layout_nvr);
            LinkedList<PlayLayout> playlayouts = mediaPlayHelp.findViewById_setOnClickListener(mediaplayLayoutNvr, this);
            ConstraintLayout.LayoutParams cclp = new ConstraintLayout.LayoutParams(0, 0);
            cclp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            cclp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            cclp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            cclp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            this.mediaplayLayoutNvr.setOnClickListener(this);
            mediaplayLayoutVideoLy.addView(mediaplayLayoutNvr, 0, cclp);
            for (int i = 0; i < playlayouts.size(); i++) {
                setVideoConfiguration(playlayouts.get(i), i);
                prepareVideo(i);
            }
            screenSpilChange(getNowScreenSpil());
            setNowSelectIndex(0);
        }
        // On mobile data the hint appears after one second and hides itself five seconds later.
        if (!NetWorkUtils.networkIsWifi(mActivity)) {
            wifiHintHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }


    /************************************************语音对讲处理***********************************************************************************************************************************************************/

    /**
     * 打开对讲
     *
     * @param iotId iotID
     * @return 返回对讲 V2
     */
    private LiveIntercomV2 initVoiceIntercom(String iotId) {
        LiveIntercomV2 liveIntercomV2 = new LiveIntercomV2(mActivity, iotId,
                LiveIntercomV2.LiveIntercomMode.DoubleTalk, AudioParams.AUDIOPARAM_MONO_8K_G711A
        );
        liveIntercomV2.setGainLevel(3);
        liveIntercomV2.setLiveIntercomV2Listener(new LiveIntercomV2Listener() {
            @Override
            public void onTalkReady() {
                Log.e("MediaPlayFragment", "onTalkReady");
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_start_talking));

            }

            @Override
            public void onRecordStart() {
                Log.e("MediaPlayFragment", "onRecordStart");
                VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                if (videoPlayHelper != null) {
                    videoPlayHelper.setVolume(0);
                    // Icons are refreshed for group pages and for devices that report sound
                    // ability.
                    if (deviceGroupType == 2) {
                        getMonitorStatus();
                    }
                    if (mPersenter.getLiveViewAbilityBean() != null) {
                        if (mPersenter.getLiveViewAbilityBean().isHasSounds()) {
                            getMonitorStatus();
                        }
                    }
                }
            }

            @Override
            public void onError(LiveIntercomException e) {
                Log.e("MediaPlayFragment", "onError e=" + e.getLocalizedMessage());
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.talkback_open_error), 3000);
                VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                if (videoPlayHelper != null) {
                    // closeTalkBack only tears down an active session. Forcing the flag true makes
                    // the error path release the instance even when start never completed.
                    if (!mLiveIntercomStatus) {
                        mLiveIntercomStatus = true;
                    }
                    closeTalkBack();
                    if (mPersenter.getLiveViewAbilityBean() != null) {
                        if (mPersenter.getLiveViewAbilityBean().isHasSounds()) {
                            getMonitorStatus();
                        }
                    }
                }
            }

            @Override
            public void onRecordEnd() {
                Log.e("MediaPlayFragment", "onRecordEnd");
                VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                if (videoPlayHelper != null) {
                    if (deviceGroupType == 2) {
                        getMonitorStatus();
                    }
                    if (mPersenter.getLiveViewAbilityBean() != null) {
                        if (mPersenter.getLiveViewAbilityBean().isHasSounds()) {
                            getMonitorStatus();
                        }
                    }
                }
            }

            @Override
            public void onRecordBufferReceived(byte[] bytes, int i, int i1) {
            }

        });
        return liveIntercomV2;
    }

    /**
     * 开启对讲功能
     */
    private void openTalkBack() {
        if (mLiveIntercomV2 == null) {
            mLiveIntercomV2 = initVoiceIntercom(videoMap.get(nowSelectIndex).getIotid());
        }
        if (mLiveIntercomV2 != null && !mLiveIntercomStatus) {
            mediaPlayLayoutTalkback.setIcon(R.mipmap.preview_talkback, R.string.talkback);
            if (mediaPlayLandscapeFuncationLayoutTalkback != null) {
                mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white);
            }
            mLiveIntercomV2.start();
            mLiveIntercomStatus = true;
        }
    }


    /************************************************视频处理***********************************************************************************************************************************************************/
    /**
     * 播放视频
     *
     * @param position
     */
    private void prepareVideo(int position) {
        VideoPlayHelper videoPlayHelper = videoMap.get(position);
        if (videoPlayHelper == null) {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
        videoPlayHelper.videoPrepare();
    }


    /**
     * 释放
     */
    private void release() {
        Set<Map.Entry<Integer, VideoPlayHelper>> entries = videoMap.entrySet();
        Iterator<Map.Entry<Integer, VideoPlayHelper>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, VideoPlayHelper> next = iterator.next();
            VideoPlayHelper value = next.getValue();
            if (value != null) {
                if (value.isRecordFlag()) {
                    stopRecord(value);
                }
                value.stop();
                value.release();
            }
        }
        videoMap.clear();
    }


    /**************************************************截屏处理*********************************************************************************************************************************************************/
    /**
     * 截屏
     *
     * @param videoHelper
     */
    private void screenShot(VideoPlayHelper videoHelper) {
        if (((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String filePath = FileNameUtils.creatScreenShotFileName(mDeviceInfoBean.getDeviceId(), TextUtils.isEmpty(mDeviceInfoBean.getDeviceNickName()) ? mDeviceInfoBean.getDeviceName() : mDeviceInfoBean.getDeviceNickName());
            if (videoHelper.screenShot(new File(filePath))) {
                Message msg = Message.obtain();
                msg.what = 65567;
                // Tells MediaFileFragment to refresh its list, then adds the file to the media
                // store.
                LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", msg);
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_success));
                CacheUtil.updateMediaStore(mActivity, filePath);
                if(mActivity.getRequestedOrientation()== ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){//只有竖屏模式下才弹出截图
                    mediaPlayLayoutScreenCaptureLayout.setVisibility(View.VISIBLE);
                    AnimationUtil.showAnim(mActivity, R.anim.anim_translate_from_y_to_y, mediaPlayLayoutScreenCaptureLayout);
                    screenShotHandler.sendEmptyMessageDelayed(0, 3000);
                    screenCapturePath = filePath;
                    Bitmap bitmap = BitmapFactory.decodeFile(screenCapturePath);
                    mediaPlayLayoutScreenCaptureImg.setImageBitmap(bitmap);
                }

            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_fail_video_is_play));
            }
        }
    }

    /**
     * Scheduled cover shot: posts the next one when done.
     */
    private void screenShotCover() {
        screenShotCover(true);
    }

    /**
     * Shoots only while the selected pane is in PREPARE_PLAY. On success older covers for the
     * device are deleted, keeping the new file, and the device list is told to refresh. finally
     * reposts even after an exception. onDestroyView passes false to take a last shot without
     * rescheduling.
     */
    private void screenShotCover(boolean isPost) {
        try {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            if (videoPlayHelper.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY) {
                String filePath = FileNameUtils.creatScreenShotCoverFileName(mDeviceInfoBean.getDeviceId());
                boolean luo = videoPlayHelper.screenShot(new File(filePath));
                if (luo) {
                    FileNameUtils.deleteContainScreenShotCoverFileName(mDeviceInfoBean.getDeviceId(), filePath);
                    Message message = Message.obtain();
                    message.what = 65666;
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", message);
                }
            }
        } catch (Exception e) {
        } finally {
            if (isPost) {
                delayedScreenShot();
            }
        }
    }


    /**
     * Shoots every pane that is playing, naming each cover by that pane's device id. finally sits
     * inside the loop, so with four panes four delayed messages are queued. The first one
     * delivered clears the others.
     */
    private void screenShotCover4Group(boolean isPost) {
        for (Map.Entry<Integer, VideoPlayHelper> entry : videoMap.entrySet()) {
            try {
                VideoPlayHelper value = entry.getValue();
                if (value.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY) {
                    String filePath = FileNameUtils.creatScreenShotCoverFileName4Group(value.getIotid());
                    boolean luo = value.screenShot(new File(filePath));
                    if (luo) {
                        FileNameUtils.deleteContainScreenShotCoverFileName4Group(value.getIotid(), filePath);
                    }
                }
            } catch (Exception e) {
            } finally {
                if (isPost) {
                    delayedScreenShot4Group();
                }
            }
        }
    }

    /**
     * 巡航截图
     *
     * @param count
     */
    private String screenShotCruise(int count) {
        String filePath = "";
        try {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            if (videoPlayHelper.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY) {
                if (mDeviceInfoBean.getDeviceType() == 1) {
                    filePath = FileNameUtils.creatScreenShotCruiseFileName(UserInfoController.getInstance().getUserInfoBean().getUserId(), mDeviceInfoBean.getDeviceId(), count);
                } else {
                    filePath = FileNameUtils.creatScreenShotCruiseFileName(UserInfoController.getInstance().getUserInfoBean().getUserId(), videoPlayHelper.getIotid(), count);
                }
                boolean luo = videoPlayHelper.screenShot(new File(filePath));
                if (!luo) {
                    filePath = "";
                }
            }
        } catch (Exception e) {
            filePath = "";
        }
        return filePath;
    }

    /**
     * Only in landscape: shows the three overlay bars with slide-in animations, hides the PTZ pad
     * and clears the user-hide flag.
     */
    private void screenSpilChangeAnimationUtil() {
        // 0 = landscape orientation
        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            ifRemotecontrolHideByUser = false;
            if (mediaPlayLandscapeFuncationLayoutTop != null)
                mediaPlayLandscapeFuncationLayoutTop.setVisibility(View.VISIBLE);
            if (mediaPlayLandscapeFuncationLayoutBottom != null)
                mediaPlayLandscapeFuncationLayoutBottom.setVisibility(View.VISIBLE);
            if (mediaPlayLandscapeFuncationLayoutRemotecontrol != null) {
                mDeviceInfoBean.getOwned();
                mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
            }
            if (mediaPlayLandscapeFuncationLayoutRight != null)
                mediaPlayLandscapeFuncationLayoutRight.setVisibility(View.VISIBLE);
            AnimationUtil.showAnim(mActivity, R.anim.slide_top_to_middle, mediaPlayLandscapeFuncationLayoutTop);
            AnimationUtil.showAnim(mActivity, R.anim.slide_bottom_to_middle, mediaPlayLandscapeFuncationLayoutBottom);
            AnimationUtil.showAnim(mActivity, R.anim.slide_right_to_middle, mediaPlayLandscapeFuncationLayoutRight);
        }
    }

    /**
     * Uses the application context and makes this fragment the status and screen listener. put
     * replaces any helper already stored at that position.
     */
    private void setVideoConfiguration(PlayLayout cameraViewTexture, int position) {
        VideoPlayHelper videoPlayHelper = new VideoPlayHelper(AApplication.getInstance());
        videoPlayHelper.setPlayStatusListener(this);
        videoPlayHelper.setScreenListener(this);
        videoPlayHelper.setTextureView(cameraViewTexture);
        videoMap.put(position, videoPlayHelper);
    }

    /**
     * Android 10 and later share through a copied file. Older versions share the path directly.
     */
    private void shareImgFile(String filePath) {
        // 当前系统大于等于Android 10 走新的分享方式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ShareFileUtils.shareFileToCopy(mActivity, filePath, ShareFileUtils.FileType.FILE_IMAGE);
        } else {
            ShareFileUtils.shareFile(mActivity, filePath, ShareFileUtils.FileType.FILE_IMAGE);
        }
    }

    /**
     * Stop-play dialog of type 1, with the whole text sized to the 14 dp font dimension.
     */
    private void show4gStopPlay() {
        //弹窗
        SureCancleDialogFragment deviceDeleteDialog = new SureCancleDialogFragment<>();
        String contentString = MyApplication.getMyApplication().getResources().getString(R.string.card_4g_count_down);
        deviceDeleteDialog.initContent(SpanUtil.getSpannableStringSize(contentString, 0, contentString.length(), R.dimen.font_size_14), 1, true);
        deviceDeleteDialog.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Cached card data is drawn on the selected pane at once. Otherwise the card is queried by
     * CCID, and the 65671 reply draws it. Callers check checkShowCardInfo first, so the CCID path
     * exists.
     */
    private void showCardInfo() {
        Card4GInfoBean2 card4GInfoBean = Card4GController.getInstance().getCardInfo(mDeviceInfoBean.getDeviceId());
        if (card4GInfoBean != null) {
            VideoPlayHelper videoPlayer = videoMap.get(nowSelectIndex);
            if (videoPlayer != null) {
                videoPlayer.getPlayLayout().setCardInfo(card4GInfoBean, videoPlayer.getIotid());
            }
        } else {
            Card4GController.getInstance().queryCardInfo(mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID(), mDeviceInfoBean.getDeviceId());
        }
    }

    /**
     * The first show seeds the popup with the four values and the device. If the popup is already
     * attached, only its values are updated.
     */
    private void showColorFragment(VideoeffectBean videoeffectBean) {
        if (mMediaPlayColourFragment == null)
            mMediaPlayColourFragment = new MediaPlayColourFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayColourFragment)) {
            mMediaPlayColourFragment.initColour(videoeffectBean.getBrigthness(), videoeffectBean.getContrast(), videoeffectBean.getSaturation(), videoeffectBean.getHue());
            mMediaPlayColourFragment.setDeviceInfoBean(mDeviceInfoBean);
            replaceFragment(mMediaPlayColourFragment, R.id.media_play_layout_child_fl, "MediaPlayColourFragment", R.anim.slide_down_in, R.anim.slide_down_out);

        } else {
            mMediaPlayColourFragment.updataColour(videoeffectBean.getBrigthness(), videoeffectBean.getContrast(), videoeffectBean.getSaturation(), videoeffectBean.getHue());
        }
    }

    /**
     * The portrait view opens in the child frame with a slide-down. The landscape view opens in
     * the full-screen frame from the right, which onBackPressed removes first while in full
     * screen.
     */
    private void showDeviceSplitScreenFragment(DeviceSplitScreenFragment.ViewType viewType) {
        if (mDeviceSplitScreenFragment == null)
            mDeviceSplitScreenFragment = new DeviceSplitScreenFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(mDeviceSplitScreenFragment)) {
            if (viewType == DeviceSplitScreenFragment.ViewType.VERTICAL_SCREEN_VIEW) {
                mDeviceSplitScreenFragment.setViewType(viewType);
                replaceFragment(mDeviceSplitScreenFragment, R.id.media_play_layout_child_fl, "DeviceSplitFragment", R.anim.slide_down_in, R.anim.slide_down_out);
            } else {
                mDeviceSplitScreenFragment.setViewType(viewType);
                replaceFragment(mDeviceSplitScreenFragment, R.id.media_play_layout_full_fl, "DeviceSplitFragment", R.anim.slide_right_in, R.anim.slide_right_out);
            }
        }
    }

    private void showImgTag(int position, VideoPlayHelper videoPlay) {
        mediaPlayHelp.showImgTag(position, videoPlay);
    }

    /**
     * true inflates the overlay asynchronously. false removes the overlay view, but the control
     * fields keep their references.
     */
    private void showLandscapeFuncationFragment(boolean showLandscapeFuncationFragmentFlag) {
        if (showLandscapeFuncationFragmentFlag) {
            landscapeFuncation();
        } else if (mLandscapeFuncationView != null) {
            mediaplayLayoutVideoLy.removeView(mLandscapeFuncationView);
            mLandscapeFuncationView = null;
        }
    }

    /**
     * The reply arrives as 65641 and is forwarded to the light popup.
     */
    public void LightConfig(String iotId, int channelId) {
        mPersenter.LightConfig(iotId, channelId);
    }

    /**
     * 隐藏或者显示功能按钮
     */
    private void showOrHideLandScapeUsrControl() {
        try {
            if (mediaPlayLandscapeFuncationLayoutTop.getVisibility() == View.VISIBLE) {
                mediaPlayLandscapeFuncationLayoutTop.setVisibility(View.GONE);
                mediaPlayLandscapeFuncationLayoutBottom.setVisibility(View.GONE);
                mediaPlayLandscapeFuncationLayoutRight.setVisibility(View.GONE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, mediaPlayLandscapeFuncationLayoutTop);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_bottom, mediaPlayLandscapeFuncationLayoutBottom);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_right, mediaPlayLandscapeFuncationLayoutRight);
            } else {
                mediaPlayLandscapeFuncationLayoutTop.setVisibility(View.VISIBLE);
                mediaPlayLandscapeFuncationLayoutBottom.setVisibility(View.VISIBLE);
                mediaPlayLandscapeFuncationLayoutRight.setVisibility(View.VISIBLE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_top_to_middle, mediaPlayLandscapeFuncationLayoutTop);
                AnimationUtil.showAnim(mActivity, R.anim.slide_bottom_to_middle, mediaPlayLandscapeFuncationLayoutBottom);
                AnimationUtil.showAnim(mActivity, R.anim.slide_right_to_middle, mediaPlayLandscapeFuncationLayoutRight);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Binds the popup to the selected pane's device id, so flips apply to that channel.
     */
    private void showPicFlipFragment() {
        if (mMediaPlayPictureFlipFragment == null)
            mMediaPlayPictureFlipFragment = new MediaPlayPictureFlipFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayPictureFlipFragment)) {
            mMediaPlayPictureFlipFragment.setDeviceInfoBean(videoMap.get(nowSelectIndex).getIotid());
            replaceFragment(mMediaPlayPictureFlipFragment, R.id.media_play_layout_child_fl, "MediaPlayPictureFlipFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    private void showPtzFragment() {
        if (mMediaPTZControlFragment == null) {
            mMediaPTZControlFragment = new MediaPTZControlFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
            replaceFragment(mMediaPTZControlFragment, R.id.media_play_layout_child_fl, "MediaPTZControlFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    private void showPtzFragment2() {
        if (mMediaPTZControl2Fragment == null) {
            mMediaPTZControl2Fragment = new MediaPTZControl2Fragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPTZControl2Fragment)) {
            replaceFragment(mMediaPTZControl2Fragment, R.id.media_play_layout_child_fl, "MediaPTZControl2Fragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    /**
     * showSmartFrame runs only when the popup is first created.
     */
    private void showSmartFragment() {
        if (mMediaPlaySmartFragment == null) {
            mMediaPlaySmartFragment = new MediaPlaySmartFragment();
            showSmartFrame();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlaySmartFragment))
            replaceFragment(mMediaPlaySmartFragment, R.id.media_play_layout_child_fl, "MediaPlaySmartFragment", R.anim.slide_down_in, R.anim.slide_down_out);
    }

    /**
     * Single-pane mode touches only the selected pane. Otherwise every key from 0 to size-1 is
     * shown, hidden panes included.
     */
    public void ShowSmartView() {
        if (nowScreenSpil == SCREEN_SPIL_ONE) {
            videoMap.get(nowSelectIndex).showSmartView();
        } else {
            for (int i = 0; i < videoMap.size(); i++) {
                videoMap.get(i).showSmartView();
            }
        }
    }

    /**
     * Group pages also pass the group id and type 2. Channel status for the list arrives later in
     * a 65586 reply.
     */
    private void showSwitchChannel() {
        if (mMediaPlayChannelFragment == null) {
            mMediaPlayChannelFragment = new MediaPlayChannelFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayChannelFragment)) {
            if (deviceGroupType==2){
                mMediaPlayChannelFragment.setData(deviceChildList);
                mMediaPlayChannelFragment.setGroupId(mDeviceInfoBean.getDeviceId());
                mMediaPlayChannelFragment.setType(2);
                Log.e("wy","=====mDeviceInfoBean.getDeviceId()===="+mDeviceInfoBean.getDeviceId());
            }else {
                mMediaPlayChannelFragment.setData(deviceChildList);
            }
           replaceFragment(mMediaPlayChannelFragment, R.id.media_play_layout_child_fl, "MediaPlayChannelFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    /**
     * Online is judged by the child list's status. Offline panes are shown offline and cleared
     * instead of started.
     */
    private void startAllMedia() {
        for (Map.Entry<Integer, VideoPlayHelper> integerVideoPlayHelperEntry : videoMap.entrySet()) {
            if (isIotIdOnline(integerVideoPlayHelperEntry.getValue().getIotid())) {
                integerVideoPlayHelperEntry.getValue().startVideo();
            } else {
                integerVideoPlayHelperEntry.getValue().showOffline();
                integerVideoPlayHelperEntry.getValue().clearVideo();
            }
            Log.e("wy", "===startVideo===333333==");
        }
    }

    /**
     * Needs storage permission and enough free space. The threshold comes from the "disk_space"
     * preference, default "50", parsed as a long. It returns the recorder's result and false when
     * permission is missing. The low-space branch returns true, because reStore is false there.
     */
    private boolean startRecord(VideoPlayHelper videoPlay) {
        if (((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            boolean reStore = MemorySizeUtil.checkFreeSpace((Long.parseLong(SharedPreferencesUtils.getSharedPreferencesDataString(StringConstantResource.SHAREDPREFERENCES_NAME, "disk_space", "50"))));
            if (reStore) {
                path = FileNameUtils.creatRecordFileName(mDeviceInfoBean.getDeviceId(), TextUtils.isEmpty(mDeviceInfoBean.getDeviceNickName()) ? mDeviceInfoBean.getDeviceName() : mDeviceInfoBean.getDeviceNickName());
                boolean isCanRecord = videoPlay.startRecord(path);
                if (isCanRecord) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.start_video));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.record_fail_video_is_play));
                }
                return isCanRecord;
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.insufficient_disk_space));
                return !reStore;
            }
        }
        return false;
    }

    /**
     * Sets the stream flag before starting, so the stream choice applies from the first frame. An
     * unregistered index throws.
     */
    private void startVideo(int parentPosition, String iotId, boolean isStream) {
        VideoPlayHelper videoPlay = videoMap.get(parentPosition);
        if (videoPlay != null) {
            videoPlay.setIotid(iotId);
            videoPlay.setStream(isStream);
            videoPlay.startVideo();
        } else {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
    }

    /**
     * Keeps the pane's current stream setting and only changes the device.
     */
    private void startVideo(int parentPosition, String iotId) {
        VideoPlayHelper videoPlay = videoMap.get(parentPosition);
        if (videoPlay != null) {
            videoPlay.setIotid(iotId);
            videoPlay.startVideo();
        } else {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
    }

    /**
     * Finishes recordings before stopping. The helpers stay in the map, so startAllMedia or a
     * 65614 message can restart them.
     */
    private void stopAllMedia() {
        for (Map.Entry<Integer, VideoPlayHelper> integerVideoPlayHelperEntry : videoMap.entrySet()) {
            if (integerVideoPlayHelperEntry.getValue().isRecordFlag()) {
                stopRecord(integerVideoPlayHelperEntry.getValue());
            }
            integerVideoPlayHelperEntry.getValue().stop();
        }
    }

    /**
     * stopRecord reports success only when the helper was actually recording.
     */
    private void stopAllRecord() {
        for (Map.Entry<Integer, VideoPlayHelper> integerVideoPlayHelperEntry : videoMap.entrySet()) {
            if (integerVideoPlayHelperEntry.getValue() != null) {
                stopRecord(integerVideoPlayHelperEntry.getValue());
            }
        }
    }

    private void stopRecord(int position) {
        VideoPlayHelper videoPlay = videoMap.get(position);
        if (videoPlay != null) {
            if (videoPlay.isRecordFlag()) {
                stopRecord(videoPlay);
            }
        }
    }

    /**
     * On success it notifies MediaFileFragment and updates the media store with the shared path
     * field.
     */
    private void stopRecord(VideoPlayHelper videoPlay) {
        boolean isStopRecord = videoPlay.stopRecord();
        if (isStopRecord) {
            LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 65567));
            CacheUtil.updateMediaStore(mActivity, path);
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.stop_video));
        }
    }

    /**
     * 设置界面为清晰度
     *
     * @param definition 1标清 其他高清
     */
    private void sureDefinition(int definition) {
        if (definition == 1) {
            mediaPlayLayoutDefinition.setIcon(R.mipmap.preview_sd, R.string.definition_sd);
            if (mediaPlayLandscapeFuncationLayoutResolution != null)
                mediaPlayLandscapeFuncationLayoutResolution.setText(mActivity.getResources().getString(R.string.definition_sd));

        } else {
            mediaPlayLayoutDefinition.setIcon(R.mipmap.preview_hd, R.string.definition_hd);
            if (mediaPlayLandscapeFuncationLayoutResolution != null)
                mediaPlayLandscapeFuncationLayoutResolution.setText(mActivity.getResources().getString(R.string.definition_hd));
        }
    }

    /**
     * 切换视频流
     */
    private void switchStream(boolean isStream) {
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper.getPlayStatus() != VideoPlayHelper.playStatus.NO_PALY) {
            if (videoPlayHelper.isRecordFlag()) {
                stopRecord(videoPlayHelper);
            }
            videoPlayHelper.stop();
            videoPlayHelper.setStream(isStream);
            PreferenceController.setClarityType(PreferenceController.getSharedPreferences("clarity_type"), UserInfoController.getInstance().getUserInfoBean().getUserId(), mDeviceInfoBean.getDeviceId(), isStream ? 0 : 1);
            videoPlayHelper.startVideo();
        }
    }

    /**
     * Sets the container ratio from the decoded size: 1920×1080 gives the text "1.7777778:1".
     */
    private void videoAdjust() {
        VideoPlayHelper videoPlay = videoMap.get(nowSelectIndex);
        int[] pixels = videoPlay.getVideoResolution();
        float tempVal = ((float) pixels[0] / (pixels[1]));
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaplayLayoutVideoLy.getLayoutParams();
        layoutParams.dimensionRatio = tempVal + ":1";
        mediaplayLayoutVideoLy.setLayoutParams(layoutParams);
    }

    /**
     * Sends the light settings for the selected pane's device.
     */
    public void LightConfigSet(int lightSwitch, String lightBrightValue, int lightDayValue, int lightNightValue, LightConfigResultBean.DayNightMode lightdayNightMode) {
        mPersenter.LightConfigSet(videoMap.get(nowSelectIndex).getIotid(), lightSwitch, lightBrightValue, lightDayValue, lightNightValue, lightdayNightMode);
    }

    /**
     * The four preset calls send the same envelope and differ only in Type and the reply code.
     * Here Type is 2 and the reply code 1048725, with Data holding ApiVersion 1 and the preset
     * number. The length passed is the string's char count.
     */
    public void callPreset(int index) {
        if (mPersenter != null) {
            JSONObject data = new JSONObject();
            try {
                data.put("Type", 2);
                data.put("Dev", 1);
                data.put("Ch", 1);
                JSONObject first = new JSONObject();
                first.put("ApiVersion", 1);
                first.put("No", index);
                data.put("Data", first);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String content = data.toString();
            mPersenter.setPreset(mDeviceInfoBean.getDeviceId(), "frmIotPresetControl", content, content.length(), 1048725);
        }
    }

    /**
     * The presenter takes the values in a different order (luminance, chroma, contrast,
     * saturation) than this method's parameters.
     */
    public void changeColour(int luminance, int contrast, int saturability, int chroma) {
        if (mPersenter != null) {
            mPersenter.changeColour(videoMap.get(nowSelectIndex).getIotid(), luminance, chroma, contrast, saturability);
        }
    }

    /**
     * Checks the 4G card again in a minute; the third check in a row on a 4G card shows the stop
     * dialog.
     */
    public void card4GCountdown() {
        // Removing the pending check first keeps only one one-minute timer queued.
        cardHandler.removeMessages(SHOW_4G_CARD_SOTP_VIEW);
        cardHandler.sendEmptyMessageDelayed(SHOW_4G_CARD_SOTP_VIEW, 60 * 1000);
    }

    public void changeColourFragmentState(ChildFragmentOpenState open) {
        childColorState = open;
    }

    /**
     * Refused while the selected pane is still preparing, returning "". Otherwise it switches the
     * pane and relabels the channels, returning the previous device id.
     */
    public String changeOpenDevice(DeviceInfoBean infoBean) {
        if(!checkNowSelcetPlayIsPrePare()){
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.video_prepare_wait));
            return "";
        }
        String iotId=changeOpenDevice(infoBean,false);
        showChannelName();
        return iotId;
    }

    /**
     * Switches the selected pane in place. The talk session is dropped because it is bound to the
     * old device id. An online device refreshes and syncs the definition and monitor icons, and an
     * offline one is shown offline. Returns the previous id, or "" when no pane is selected.
     */
    public String changeOpenDevice(DeviceInfoBean infoBean,boolean isPlay) {
        String iotId = "";
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            if (isPlay){
                videoPlayHelper.showTextureView();
            }
            iotId = videoPlayHelper.getIotid();
            videoPlayHelper.changePlay(infoBean.getDeviceId());
            destoryLiveIntercomV2();
            if (isIotIdOnline(infoBean)) {
                videoPlayHelper.refreshVideo();
                sureDefinition(videoPlayHelper.getStream());
                getMonitorStatus();
            } else {
                videoPlayHelper.showOffline();
                videoPlayHelper.clearVideo();
            }
        }
        return iotId;
    }

    /**
     * Switches the given pane. Labels are synced only when that pane is the selected one. A
     * recording on the selected pane is stopped even when a different pane is switched.
     */
    public String changeOpenDevice(DeviceInfoBean infoBean,VideoPlayHelper videoPlayHelperNow,boolean isPlay) {
        String iotId = "";
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelperNow != null) {
            if (isPlay){
                videoPlayHelperNow.showTextureView();
            }
            iotId =videoPlayHelperNow.getIotid();
            videoPlayHelperNow.changePlay(infoBean.getDeviceId());
            stopRecord(nowSelectIndex);
            destoryLiveIntercomV2();
            if (isIotIdOnline(infoBean)) {
                videoPlayHelperNow.refreshVideo();
                if (videoPlayHelper!=null&&videoPlayHelper.equals(videoPlayHelperNow)){
                    sureDefinition(videoPlayHelperNow.getStream());
                    getMonitorStatus();
                }
            } else {
                videoPlayHelperNow.showOffline();
                videoPlayHelperNow.clearVideo();
            }
        }
        return iotId;
    }
    /**
     * Same as the bean version, but online state is looked up by id in the child list.
     */
    public String changeOpenDevice(String deviceId,boolean isPlay) {
        String iotId = "";
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            if (isPlay){
                videoPlayHelper.showTextureView();
            }
            iotId = videoPlayHelper.getIotid();
            videoPlayHelper.changePlay(deviceId);
            stopRecord(nowSelectIndex);
            destoryLiveIntercomV2();
            if (isIotIdOnline(deviceId)) {
                videoPlayHelper.refreshVideo();
                sureDefinition(videoPlayHelper.getStream());
                getMonitorStatus();
            } else {
                videoPlayHelper.showOffline();
                videoPlayHelper.clearVideo();
            }
        }
        return iotId;
    }
    /**
     * Only events for the selected pane count, and only single cameras (type 1) react. NO_PALY
     * cancels the card timer and resets the count. PREPARE_PLAY starts the one-minute countdown.
     * STOP_PLAY resets the count but leaves the timer queued.
     */
    @Override
    public void changePlayStatus(String iotid, VideoPlayHelper.playStatus status) {
        if (videoMap.get(nowSelectIndex)!=null&& !TextUtils.isEmpty(videoMap.get(nowSelectIndex).getIotid())&&videoMap.get(nowSelectIndex).getIotid().equals(iotid)) {
            switch (status) {
                case NO_PALY:
                    if (mDeviceInfoBean.getDeviceType() == 1) {
                        cardHandler.removeCallbacksAndMessages(null);//清除倒计时请求检查4g用户
                        setQuery4gCount(0);
                    }
                    break;
                case PREPARE_PLAY:
                    if (mDeviceInfoBean.getDeviceType() == 1) {
                        card4GCountdown();
                    }
                    break;
                case STOP_PLAY:
                    if (mDeviceInfoBean.getDeviceType() == 1) {
                        setQuery4gCount(0);
                    }
                    break;
            }
        }
    }

    //当前选中窗口未处于准备中时返回true
    boolean checkNowSelcetPlayIsPrePare(){
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper!=null&&videoPlayHelper.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE){
            return false;
        }
        return true;
    }
    /**
     * False when any pane is still preparing. moveVideo and screenSpilChange wait in that case.
     */
    boolean checkPlayIsPrePare(){
        for (Map.Entry<Integer,VideoPlayHelper> p: videoMap.entrySet()) {
            if (p.getValue().getPlayStatus() == VideoPlayHelper.playStatus.PREPARE){
                return false;
            }
        }

        return true;
    }
    /**
     * Resets pinch zoom on every pane.
     */
    void cleanAllScale(){
        for (Map.Entry<Integer, VideoPlayHelper> p : videoMap.entrySet()) {
            p.getValue().getPlayLayout().clearScale();
        }
    }

    /**
     * With isAll false the selected pane is kept. Cleared panes are stopped and given an empty id,
     * so getChildDeviceIndex returns -1 for them and a tap shows the no-source toast.
     */
    public void cleanVideoPlayHelperIotid(boolean isAll) {
        for (Map.Entry<Integer, VideoPlayHelper> p : videoMap.entrySet()) {
            if (p.getKey()==nowSelectIndex&&Boolean.valueOf(isAll).equals(false)){
                continue;
            }
            p.getValue().stop();
            p.getValue().setIotid("");
        }
    }

    /**
     * Forces the selected pane to mute while talking.
     */
    public void closeMonitorFromIntercom() {
        changMonitorStatus(true);
    }

    public void closeTalkFromIntercom() {
        closeTalkBack();
    }

    @Override
    public MediaPlayFragmentPersenter creatPersenter() {
        return new MediaPlayFragmentPersenter();
    }

    /**
     * Recorders send the selected child's 1-based position as frame id. With no match nothing is
     * sent.
     */
    public void deletCruise(int iD) {
        if (mPersenter != null) {
            if (mDeviceInfoBean.getDeviceType() == 1) {//设备类型
                mPersenter.deletCruise(iD, mDeviceInfoBean.getDeviceId());
            } else {//设备类型
                int frameId = 0;
                for (int i = 0; i < deviceChildList.size(); i++) {
                    if (getNowSelectIot().equals(deviceChildList.get(i).getDeviceId())) {
                        frameId = i + 1;//获取子设备所在的下标作为帧号
                        mPersenter.deletNVRCruise(iD, mDeviceInfoBean.getDeviceId(), frameId);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Type 3 with reply 1048726, which handleMessage forwards to the second PTZ panel on success.
     */
    public void deletePreset(int index) {
        if (mPersenter != null) {
            JSONObject data = new JSONObject();
            try {
                data.put("Type", 3);
                data.put("Dev", 1);
                data.put("Ch", 1);
                JSONObject first = new JSONObject();
                first.put("ApiVersion", 1);
                first.put("No", index);
                data.put("Data", first);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String content = data.toString();
            mPersenter.setPreset(mDeviceInfoBean.getDeviceId(), "frmIotPresetControl", content, content.length(), 1048726);
        }
    }


    /**
     * Releases the intercom without stopping it, then stops and releases every pane and clears the
     * map. Returns the current exit flag.
     */
    public boolean destroyRelease() {
        if (mLiveIntercomV2 != null) {
            mLiveIntercomV2.release();
        }
        release();
        return isDestroyRelease;

    }

    /**
     * Option 1 opens recorded playback through the activity and option 2 starts the cloud-service
     * query, whose 1048688 reply opens cloud playback.
     */
    public void editChange2(AlarmVoiceBean alarmVoiceBean) {
        switch (alarmVoiceBean.getAudioNo()) {
            case 1:
                ShareRuleHasPowerBean powerBeanInstant = DeviceListController.getInstance().getShareRule(mDeviceInfoBean);
                 // Group pages skip the permission and ability checks.
                 if (deviceGroupType==2){
                     for (int i = 0; i < videoMap.size(); i++) {
                         videoMap.get(i).hideSmartView();
                     }
                     if (mDeviceInfoBean.getDeviceType() == 0) {
                         VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                         String playIotid = "";
                         if (videoPlayHelper != null) {
                             playIotid = videoPlayHelper.getIotid();
                         }
                         // The activity reports whether playback opened. Only then is live preview
                         // stopped through 65623.
                         boolean isFullScreen = ((HomeAcitivty) mActivity).enterMediaPlayVideo(mDeviceInfoBean, deviceChildList, playIotid, 2);
                         if (!isFullScreen) {
                             return;
                         } else {
                             handleMessage(Message.obtain(null, 65623));
                         }
                     } else {
                         ArrayList<DeviceInfoBean> newList = new ArrayList<>();
                         newList.add(mDeviceInfoBean);
                         boolean isFullScreen = ((HomeAcitivty) mActivity).enterMediaPlayVideo(mDeviceInfoBean, newList, "", 2);
                         if (!isFullScreen) {
                             return;
                         } else {
                             stopAllMedia();
                             if (!mLiveIntercomStatus) {
                                 return;
                             } else {
                                 closeTalkBack();
                             }
                         }
                     }
                 }else {
                     // A non-owner needs a rule, and hasRecord must return 0 or less. Any positive
                     // value is treated as no right.
                     if (mDeviceInfoBean.getOwned() != 1 && (powerBeanInstant == null || ShareWeekAndContentUtils.hasRecord(powerBeanInstant.power) > 0)) {
                         ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                         return;
                     }
                     // The owner always passes. Others must be inside the rule's time window.
                     if (mDeviceInfoBean.getOwned() == 1 || TimeZoneUtil.checkRuleTime(powerBeanInstant.rule)) {
                         if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasReplay()) {
                             for (int i = 0; i < videoMap.size(); i++) {
                                 videoMap.get(i).hideSmartView();
                             }
                             if (mDeviceInfoBean.getDeviceType() == 0) {
                                 VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                                 String playIotid = "";
                                 if (videoPlayHelper != null) {
                                     playIotid = videoPlayHelper.getIotid();
                                 }
                                 boolean isFullScreen = ((HomeAcitivty) mActivity).enterMediaPlayVideo(mDeviceInfoBean, deviceChildList, playIotid, 1, getLadderControlModel());
                                 if (!isFullScreen) {
                                     return;
                                 } else {

                                     handleMessage(Message.obtain(null, 65623));
                                 }
                             } else {
                                 ArrayList<DeviceInfoBean> newList = new ArrayList<>();
                                 newList.add(mDeviceInfoBean);
                                 boolean isFullScreen = ((HomeAcitivty) mActivity).enterMediaPlayVideo(mDeviceInfoBean, newList, "", 1, getLadderControlModel());
                                 if (!isFullScreen) {
                                     return;
                                 } else {
                                     stopAllMedia();
                                     if (!mLiveIntercomStatus) {
                                         return;
                                     } else {
                                         closeTalkBack();
                                     }

                                 }

                             }

                         } else if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                             ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                             return;
                         } else {
                             ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                             if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST) {
                                 mPersenter.getDeviceAbilityList(mDeviceInfoBean.getDeviceId());
                             }
                             return;
                         }
                     } else {
                         ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.not_have_permission_view));
                         return;
                     }
                 }
                break;
            case 2:
                ShareRuleHasPowerBean powerBeanHistory = DeviceListController.getInstance().getShareRule(mDeviceInfoBean);
                // Non-owners need a rule whose hasCloudReplay is 0 or less.
                if (mDeviceInfoBean.getOwned() != 1 && (powerBeanHistory == null || ShareWeekAndContentUtils.hasCloudReplay(powerBeanHistory.power) > 0)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                    return;
                }
                // The query is keyed by the device name. Its result arrives as 1048688.
                mPersenter.queryHasCloud(mDeviceInfoBean.getDeviceName());
                break;
        }
    }

    /**
     * Marks the page as leaving, so onBackPressed lets the activity pop it.
     */
    public void exit() {
        isExit=true;
        setDelayedExit();
    }

    /**
     * Sends Type 0, Dev 1, Ch 1 with an empty SmartBean as Data, serialised by Gson. Callers pass
     * 66560 and 66561 here, the values handleMessage switches on for the alarm replies.
     */
    public void getAlarmSupport(int channalID, String method) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            SmartBean bean = new SmartBean();
            Map mapInfo = new HashMap<String, Object>();
            mapInfo.put("Type", 0);
            mapInfo.put("Dev", 1);
            mapInfo.put("Ch", 1);
            mapInfo.put("Data", bean);
            String tempContentInfo = gson.toJson(mapInfo);
            mPersenter.getAlarmSupport(mDeviceInfoBean.getDeviceId(), method, tempContentInfo, tempContentInfo.length(), channalID);
        }
    }

    public void getChannelInfo(){
        if (mPersenter!=null){
            mPersenter.getChannelInfo(mDeviceInfoBean.getDeviceId());
        }
    }

    /**
     * Recorders send the selected child's 1-based frame id. With no match nothing is sent.
     */
    public void getCruise(int iD) {
        if (mPersenter != null) {
            if (mDeviceInfoBean.getDeviceType() == 1) {//设备类型
                mPersenter.getCruise(iD, mDeviceInfoBean.getDeviceId());
            } else {//设备类型
                int frameId = 0;
                for (int i = 0; i < deviceChildList.size(); i++) {
                    if (getNowSelectIot().equals(deviceChildList.get(i).getDeviceId())) {
                        frameId = i + 1;//获取子设备所在的下标作为帧号
                        mPersenter.getNVRCruise(iD, mDeviceInfoBean.getDeviceId(), frameId);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The preference key is deviceId_-1 for non-recorders and deviceId_N for recorders, where N is
     * the selected child's 1-based position (third child gives "_3"). setCruiseUse writes the same
     * keys. A recorder pane without a matching child returns false.
     */
    public boolean getCruiseUse() {
        //按设备ID和通道号读取巡航开关
        String distanceUseKey = "";
        if (mDeviceInfoBean.getDeviceType() != 0) {//设备类型
            distanceUseKey = mDeviceInfoBean.getDeviceId() + "_" + "-1";
        } else {
            int channelLookID = 0;
            for (int i = 0; i < deviceChildList.size(); i++) {
                if (getNowSelectIot().equals(deviceChildList.get(i).getDeviceId())) {
                    channelLookID = i + 1;
                    distanceUseKey = mDeviceInfoBean.getDeviceId() + "_" + channelLookID;
                    break;
                }
            }
            if (channelLookID == 0) {
                return false;
            }
        }
        return SharedPreferencesUtils.getSharedPreferencesDataBool("curise_use", distanceUseKey);
    }

    public Fragment getCurFragmentById() {
        return getFragment(R.id.media_play_layout_child_fl);

    }

    public int getDeviceGroupType() {
        return deviceGroupType;
    }
    public DeviceInfoBean getDeviceInfoBean(){
        return mDeviceInfoBean;
    }

    public DeviceUtils.LadderControlModel getLadderControlModel() {
        return mLadderControlModel;
    }

    public int getLastScreenSpil() {
        return lastScreenSpil;
    }

    @Override
    public int getLayoutId() {
        // Ladder-control mode uses the vertical page layout.
        return DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel()) ? R.layout.fragment_media_play_vertical_layout : R.layout.fragment_media_play_layout;
    }
    /**
     * Builds the same cruise file name as screenShotCruise without taking a shot. Returns "" on
     * any exception.
     */
    public String getLocalCaptureURL(int cchanneID) {
        String filePath = "";
        try {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            if (mDeviceInfoBean.getDeviceType() == 1) {//设备类型
                filePath = FileNameUtils.creatScreenShotCruiseFileName(UserInfoController.getInstance().getUserInfoBean().getUserId(), mDeviceInfoBean.getDeviceId(), cchanneID);
            } else {//设备类型
                filePath = FileNameUtils.creatScreenShotCruiseFileName(UserInfoController.getInstance().getUserInfoBean().getUserId(), videoPlayHelper.getIotid(), cchanneID);
            }
        } catch (Exception e) {
        }
        return filePath;
    }
    /**
     * Reads the "smart" map from preferences and copies the entry stored under this device id.
     * Without one it returns a new SmartBean.
     */
    public SmartBean getMapBean() {
        SmartBean smartBean = new SmartBean();
        try {
            //sp中有数据时
            if (SharedPreferencesUtils.contains(AApplication.getInstance(), "smart", StringConstantResource.SHAREDPREFERENCES_NAME)) {

                HashMap<String, SmartBean> hashMap = null;
                hashMap = SharedPreferencesUtils.getHashMapData("smart",SmartBean.class,
                        StringConstantResource.SHAREDPREFERENCES_NAME);
                if (null != hashMap && hashMap.size() > 0) {
                    for (Map.Entry<String, SmartBean> entry : hashMap.entrySet()) {
                        String key = entry.getKey();
                        if (key.equals(getDeviceInfoBean().getDeviceId())) {
                            smartBean.setDeviceID(entry.getValue().getDeviceID());
                            smartBean.setRule(entry.getValue().isRule());
                            smartBean.setResult(entry.getValue().isResult());
                        }
                    }
                }
            }
        } catch
        (Exception e) {
            e.printStackTrace();
        }
        return smartBean;
    }

    public void getMirrorFlip(String method) {
        if (mPersenter != null) {
            mPersenter.getMirrorFlip(method, 1);
        }
    }

    /**
     * A map used as a set of the ids playing in any pane. Duplicates collapse, and an empty id
     * appears as a key when a pane has none.
     */
    public Map<String, String> getNowPalyDevice() {
        Map<String, String> nowPlayDeviceMap = new HashMap<>();
        for (Map.Entry<Integer, VideoPlayHelper> p : videoMap.entrySet()) {
            nowPlayDeviceMap.put(p.getValue().getIotid(), "");
        }
        return nowPlayDeviceMap;
    }

    public int getNowScreenSpil() {
        return nowScreenSpil;
    }

    /**
     * A null id becomes "". A selected pane must exist in videoMap.
     */
    public String getNowSelectIot() {
        String iotId = "";
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper.getIotid() == null) {
            iotId = "";
        } else {
            iotId = videoPlayHelper.getIotid();
        }

        return iotId;
    }

    public void getOSDInfo(TransControlV2Bean trans) {
        if (mPersenter != null) {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            // The reply arrives as 65673 and is passed to the show-control popup.
            mPersenter.getOSDInfo(videoPlayHelper.getIotid(), trans, 65673);
        }
    }

    /**
     * Here ApiVersion sits inside Data and Type is 0. The 1048722 reply is forwarded to whichever
     * PTZ panel is open.
     */
    public void getPreset() {
        if (mPersenter != null) {
            Gson gson = new Gson();
            JSONObject data = new JSONObject();
            JSONObject first = new JSONObject();
            try {
                data.put("ApiVersion", 1);
                first.put("Type", 0);
                first.put("Dev", 1);
                first.put("Ch", 1);
                first.put("Data", data);
                String content = first.toString();
                mPersenter.getPreset(mDeviceInfoBean.getDeviceId(), "frmIotPresetControl", content, content.length(), 1048722);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public int getScreen() {
        // Lets each VideoPlayHelper ask how many panes are shown.
        return nowScreenSpil;
    }

    /**
     * Uses the first PTZ panel's speed, or 5 when that panel was never created.
     */
    public int getSpeed() {
        if (mMediaPTZControlFragment != null) {
            return mMediaPTZControlFragment.getPtzSpeed();
        }
        return 5;

    }

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 65657:
				// Non-owners start both share-rule loops one second from now.
				if (mDeviceInfoBean.getOwned() == 0) {
					h.sendEmptyMessageDelayed(65657, 1000);
					h.sendEmptyMessageDelayed(69639, 1000);
				}
				break;
			case 65658:
				// Stops the live-viewing share check.
				h.removeMessages(69639);
				break;
			case 65673:
				if (mMediaPlayShowControlFragment != null && mMediaPlayShowControlFragment.isAdded()) {
					mMediaPlayShowControlFragment.setOSD((OSDBean) msg.obj);
				}
				break;
			case 65669:
				// A successful flip closes the flip popup through the back stack.
				if (msg.arg1 == 0) {
					if (FragmentCheckUtil.fragmentIsAdd(mMediaPlayPictureFlipFragment)) {
						mActivity.onBackPressed();
					}
				}
				break;
			case 65667:
				if (msg.arg1 == 0) {
					if (FragmentCheckUtil.fragmentIsAdd(mMediaPlayPictureFlipFragment)) {
						mMediaPlayPictureFlipFragment.handleMessage(Message.obtain(null, 65667, msg.obj));
					}
				}
				break;
			// Load dialogs are opened and closed by the id carried in arg1.
			case 65593:
				((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
				break;
			case 65592:
				((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
				break;
			case 65614:
				// Restarts every pane, or marks it offline.
				startAllMedia();
				break;
			/*
			 * 停止所有视频
			 * */
			case 65623:
				stopAllMedia();
				if (mLiveIntercomStatus) {
					closeTalkBack();
				}
				break;
			/*
			 * 设置了报警成功后刷新界面
			 * */
			case 66560:
				if (msg.arg1 == 0) {
					ResultBean resultBean = (ResultBean) msg.obj;
					// A successful code 1 chains the arming-status query, whose reply is 66561.
					if (resultBean != null && resultBean.getCode() == 1) {
						// 检查设备的布防信息
						getAlarmSupport(66561, "frmGetAlarmInfo");
					}
				}
				break;
			/*
			 * 获取设备当前报警支持状态
			 * */
			case 66561:
				if (msg.arg1 == 0) {
					AlarmGetBean bean = (AlarmGetBean) msg.obj;
					if (bean != null && bean.getData() != null) {
						// Arming status 1 shows the armed text and icon. The alarm button later
						// compares this text to decide whether to send 2 or 1.
						boolean bl = bean.getData().getArming_status() == 1;
						if (bl) {
							mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm, R.string.string_new_alarmon);
						} else {
							mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm2, R.string.string_new_alarm);
						}
						mediaPlayLayoutAlarm.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 66562:
				if (msg.arg1 == 0) {
					ResultBean resultBean = (ResultBean) msg.obj;
					if (resultBean != null) {
						// Reply code 0 confirms arming. The case below confirms disarming in the
						// same way.
						if (resultBean.getCode() == 0) {
							mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm, R.string.string_new_alarmon);
							ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.string_new_alarmon1));
						}
					}
				}
				break;
			case 66563:
				if (msg.arg1 == 0) {
					ResultBean resultBean = (ResultBean) msg.obj;
					if (resultBean != null) {
						if (resultBean.getCode() == 0) {
							mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm2, R.string.string_new_alarm);
							ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.string_new_alarmon3));
						}
					}
				}
				break;
			/*
			 * 获取子设备信息监听
			 * */
			case 69640: {
				String iotid = (String) msg.obj;
				// Reloads the children only for this page's device. An empty list blocks button
				// clicks before allocation runs.
				if (mDeviceInfoBean != null && mDeviceInfoBean.getDeviceId().equals(iotid)) {
					deviceChildList = (ArrayList<DeviceInfoBean>) DeviceListController.getInstance().getChildDeviceInfoBean(mDeviceInfoBean.getDeviceId());
					deviceChildList = Utils.filterChildList(deviceChildList, mDeviceInfoBean);
					if (deviceChildList == null || deviceChildList.size() == 0) {
						setNoClickEvent(true);
						allocationChildVideo();
					} else {
						allocationChildVideo();
					}
				}
				break;
			}
			/*
			 * 获取子设备信息监听
			 * */
			case 65550: {
				List<DeviceInfoBean> list = DeviceListController.getInstance().getChildDeviceInfoBean(mDeviceInfoBean.getDeviceId());
				// Unblocks clicks and allocates children once the list arrives. An empty list
				// opens the dialog with type 0.
				if (list != null && list.size() > 0) {
					deviceChildList = (ArrayList<DeviceInfoBean>) list;
					deviceChildList = Utils.filterChildList(deviceChildList, mDeviceInfoBean);
					setNoClickEvent(false);
					allocationChildVideo();
				} else {
					creatDialog(0, mActivity.getResources().getString(R.string.device_child_dismiss));
				}
				break;
			}
			case 65586:
				// Keeps the channel statuses whose names start with a shared channel prefix, in
				// share-list order. A share entry "CH1" keeps both "CH1" and "CH10", and a status
				// matching two entries is added twice.
				if (msg.arg1 == 0 && mMediaPlayChannelFragment != null && mMediaPlayChannelFragment.isAdded()) {
					List<String> shareChannelList = Utils.getShareList(mDeviceInfoBean);
					ChannelListInfoBean mChannelInfoBean = (ChannelListInfoBean) msg.obj;
					List<ChannelListInfoBean.ChannelStatusBean> realList = mChannelInfoBean.getChannelStatus();
					ChannelListInfoBean bean = new ChannelListInfoBean();
					List<ChannelListInfoBean.ChannelStatusBean> newList = new ArrayList<>();
					for (int i = 0; i < shareChannelList.size(); i++) {
						for (int j = 0; j < realList.size(); j++) {
							ChannelListInfoBean.ChannelStatusBean status = realList.get(j);
							if (status.getChannelName().startsWith(shareChannelList.get(i))) {
								newList.add(status);
							}
						}
					}
					bean.setChannelStatus(newList);
					mMediaPlayChannelFragment.setChannelInfo(bean);
				}
				break;
			case 65689:
			case 65690:
			case 65692:
			case 65693:
				// PTZ replies go to the first PTZ panel only while it is attached.
				if (FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
					mMediaPTZControlFragment.handleMessage(msg);
				}
				break;
			case 35: {
				// A reply with the popup closed is dropped. Any value of -1 means the device gave
				// no colour data, so the state is closed and "not supported" is shown.
				if (childColorState == ChildFragmentOpenState.CLOSE) {
					break;
				}
				VideoeffectBean param = (VideoeffectBean) msg.obj;
				if (param == null || param.getBrigthness() == -1 || param.getContrast() == -1 || param.getHue() == -1 || param.getSaturation() == -1) {
					childColorState = ChildFragmentOpenState.CLOSE;
					//未获取到参数,美颜参数，刷新失败
					ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
					break;
				}
				if (childColorState == ChildFragmentOpenState.OPENING || childColorState == ChildFragmentOpenState.OPENED) {
					childColorState = ChildFragmentOpenState.OPENED;
					showColorFragment(param);
				}
				break;
			}
			case 65797: {
				// Applies the smart rule flag to panes 0, 1, …, stopping at the first missing key.
				// Turning it off also clears each overlay.
				boolean isFlip = (boolean) msg.obj;
				for (int i = 0; i < videoMap.size(); i++) {
					VideoPlayHelper entry = videoMap.get(i);
					if (entry == null) {
						break;
					}
					entry.setSmartRuleFlag(isFlip);
					if (!isFlip) {
						entry.clearSmartView();
					}
				}
				break;
			}
			case 65798: {
				// Same walk for the smart result flag.
				boolean isResult = (boolean) msg.obj;
				for (int i = 0; i < videoMap.size(); i++) {
					VideoPlayHelper entry = videoMap.get(i);
					if (entry == null) {
						break;
					}
					entry.setSmartReSultFlag(isResult);
					if (!isResult) {
						entry.clearSmartView();
					}
				}
				break;
			}
			/*
			 * 获取光照灯配置成功
			 * */
			case 65641:
				if (msg.arg1 == 0) {
					if (FragmentCheckUtil.fragmentIsAdd(mediaLightConfigFragment)) {
						mediaLightConfigFragment.handleMessage(Message.obtain(null, 65641, msg.obj));
					}
				}
				break;

			case 65671:
				// Draws card data only when the id is this page's device and the selected pane is
				// playing that device itself.
				if (msg.obj instanceof String && ((String) msg.obj).equals(mDeviceInfoBean.deviceId)) {
					VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
					if (videoPlayHelper != null && mDeviceInfoBean.deviceId.equals(videoPlayHelper.getIotid())) {
						Card4GInfoBean2 card4GInfoBean2 = Card4GController.getInstance().getCardInfo((String) msg.obj);
						videoPlayHelper.getPlayLayout().setCardInfo(card4GInfoBean2,mDeviceInfoBean.deviceId);
					}
				}
				break;
			/*
			 *查询云存储服务成功
			 * */
			case 1048688:
				if (msg.arg1 == 0) {
					//查询云存储服务器
					HttpResultQueryCloud cloud = (HttpResultQueryCloud) msg.obj;
					if (cloud != null && cloud.getResultCode() == 0 && cloud.getBody() != null) {
						// used 1 means cloud service is active. The owner or a viewer inside the
						// rule window then opens cloud playback: recorders pass the selected
						// child, single cameras pass only themselves. Live preview is stopped
						// afterwards.
						int used = cloud.getBody().getUsed();
						cloud.getBody().getRecordType();
						if (used == 1) {
							ShareRuleHasPowerBean bean = DeviceListController.getInstance().getShareRule(mDeviceInfoBean);
							if (mDeviceInfoBean.getOwned() == 1 || TimeZoneUtil.checkRuleTime(bean.rule)) {
								//判断当前设备是4G还是有线
								if (mDeviceInfoBean.getDeviceType() == 0) {
									VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
									//有线的将选中的设备传入
									String videoChoose = "";
									if (videoPlayHelper != null) {
										videoChoose = videoPlayHelper.getIotid();
									}
									((HomeAcitivty) mActivity).enterMediaPlayVideo4Cloud(mDeviceInfoBean, deviceChildList, videoChoose, 1, 99);
									//停止预览
									handleMessage(Message.obtain(null, 65623));
								} else {
									ArrayList<DeviceInfoBean> mapList = new ArrayList<DeviceInfoBean>();
									mapList.add(mDeviceInfoBean);
									//4G设备没有子设备，直接发送消息进入
									((HomeAcitivty) mActivity).enterMediaPlayVideo4Cloud(mDeviceInfoBean, mapList, "", 1, 99);
									//停止预览
									stopAllMedia();
									if (mLiveIntercomStatus) {
										closeTalkBack();
									}
								}
							} else {
								//提示没有查看权限
								ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.not_have_permission_view));
							}
						} else {
							//视频云服务未开通
							ToastUtils.getToastUtils().showToast(AApplication.getInstance(),getString(R.string.http_error_code_1000616));
						}
					}
				}

				break;
			case 65713: {
				DriveSetBean obj = (DriveSetBean) msg.obj;
				if (obj != null) {
					// Stores the countdown length used by the next 65715 reply.
					driveSetTime = obj.getDuration();
				}
				break;
			}
			case 65715:
				// Starts the countdown: with 30 the panel shows 30, ticks every second and closes
				// after 30 s.
				isDrive = true;
				mediaPlayLayoutDrive.setIcon(R.mipmap.driveno);
				driveCl.setVisibility(View.VISIBLE);
				driveTime.setText(driveSetTime + "");
				driveHandler.sendEmptyMessageDelayed(0, driveSetTime * 1000);
				driveHandler.sendEmptyMessageDelayed(1, 1000);
				break;
			case 65716:
				// Stops the countdown and drops its pending ticks.
				isDrive = false;
				driveCl.setVisibility(View.GONE);
				mediaPlayLayoutDrive.setIcon(R.mipmap.drive);
				driveHandler.removeCallbacksAndMessages(null);
				break;
			case 65717: {
				GetDriveResultBean bean = (GetDriveResultBean) msg.obj;
				if (bean != null && bean.getData() != null) {
					if (bean.getData().getEnable() == 1) {
						// Resumes a drive that is still running on the device, using the remaining
						// seconds.
						if (bean.getData().getRemainTime() > 0) {
							int remainTime = bean.getData().getRemainTime();
							isDrive = true;
							mediaPlayLayoutDrive.setIcon(R.mipmap.driveno);
							driveCl.setVisibility(View.VISIBLE);
							driveTime.setText(remainTime + "");
							driveHandler.sendEmptyMessageDelayed(0, remainTime * 1000);
							driveHandler.sendEmptyMessageDelayed(1, 1000);
						}
					}
				}
				break;
			}
			case 20560:
				if (mPersenter != null) {
					// Re-reads the drive settings.
					mPersenter.getDriveSetBean(mDeviceInfoBean);
				}
				break;
			case 1048721: {
				DeviceInfoBean deviceInfoBean = (DeviceInfoBean) msg.obj;
				if (deviceInfoBean != null) {
					// Updates only the first pane playing this device, and only while it is in
					// PREPARE_PLAY. Status 1 hides the offline mark, and any other status shows it
					// and clears the picture.
					for (VideoPlayHelper videoPlayHelper : videoMap.values()) {
						if (videoPlayHelper.getIotid().equals(deviceInfoBean.getDeviceId())) {
							if (videoPlayHelper.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY) {
								if (deviceInfoBean.getStatus() == 1) {
									videoPlayHelper.hideOffline();
								} else {
									videoPlayHelper.showOffline();
									videoPlayHelper.clearVideo();
								}
							}
							break;
						}
					}
				}
				break;
			}
			case 69905:
				showSmartFrame();
				break;
			case 1048722:
				if (msg.arg1 == 0) {
					if (FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
						mMediaPTZControlFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
					}
					if (FragmentCheckUtil.fragmentIsAdd(mMediaPTZControl2Fragment)) {
						mMediaPTZControl2Fragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
					}
				}
				break;
			case 1048723:
				if (mDeviceInfoBean != null) {
					// Copies the latest status from the device map. onSingleClick uses status 3 to
					// refuse actions.
					DeviceInfoBean deviceBean = DeviceListController.getInstance().getDeviceMap().get(mDeviceInfoBean.getDeviceId());
					if (deviceBean != null) {
						mDeviceInfoBean.setStatus(deviceBean.getStatus());
					}
				}
				break;
			case 1048724:
			// Successful set or delete preset replies go to the second PTZ panel.
			case 1048726:
				if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(mMediaPTZControl2Fragment)) {
					mMediaPTZControl2Fragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
				}
				break;
		}
		return false;
	}

	/**
	 * Turns the microphone back on and resets the landscape talk views.
	 */
	void initCloseTalkBack() {
		AudioManagerUtil.enableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
		liveIntercomError();
	}

    /**
     * Resets the exit state, keeps the screen on and, for non-owners, starts the one-minute share
     * check. It then sets up the title and listeners, creates mediaPlayHelp, requests abilities
     * and starts both cover timers. A null device ends the page here.
     */
    @Override
    public void initCreat() {
        screenCapturePath = "";
        isDestroyRelease = false;
        mediaplayLayoutLoding.setVisibility(View.GONE);
        ((HomeAcitivty) mActivity).keepScreenLight();
        //改变状态栏颜色
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);

        if (mDeviceInfoBean != null) {
            if (mDeviceInfoBean.getOwned() == 0) {
                h.sendEmptyMessageDelayed(69639, 60 * 1000);
            }
            if (DeviceUtils.getDeviceTypeForPk(mDeviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS || DeviceUtils.getDeviceTypeForPk(mDeviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS_4G) {
                mPersenter.getDriveSetBean(mDeviceInfoBean);
                isDrive = false;
            }
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.deviceInfo_error));
            leftClick();
            return;
        }
        mediaplayLayoutTitle.setLayoutBg(R.color.white);
        mediaplayLayoutTitle.setTitleColor(R.color.black);
        mediaplayLayoutTitle.initTitleView(R.mipmap.arrow_left, TextUtils.isEmpty(mDeviceInfoBean.deviceNickName) ? mDeviceInfoBean.deviceName : mDeviceInfoBean.deviceNickName, this);
        mediaPlayLayoutFullScreen.setOnClickListener(this);
        mediaPlayLayoutNoWifiHint.setOnClickListener(this);
        mediaPlayLayoutScreenCaptureLayoutImg.setOnClickListener(this);
        mediaPlayLayoutScreenCaptureSend.setOnClickListener(this);
        driveCl.setVisibility(View.GONE);
        init();

        mediaPlayHelp = new MediaPlayHelp();
        if (mPersenter != null)
            mPersenter.getDeviceAbilityList(mDeviceInfoBean.getDeviceId());
        // Both cover timers start for every device type.
        delayedScreenShot();
        delayedScreenShot4Group();
        mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);

        //系统栏的批量控制
        if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
            ((HomeAcitivty) mActivity).changeStatusBar(true);
        }
    }

    @Override
    public String noClickInfo() {
        // Text shown when clicks are blocked because the recorder has no channels.
        super.noClickInfo();
        return mActivity.getResources().getString(R.string.no_have_channel_info);
    }

    /**
     * Inflates the overlay off the main thread into the video container and adds it to fill the
     * container, so the control fields are only set once the callback runs.
     */
    void landscapeFuncation() {

        int layoutId = R.layout.fragment_media_play_landscape_funcation_layout2;

        new AsyncLayoutInflater(mActivity).inflate(layoutId, mediaplayLayoutVideoLy, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                if (parent instanceof ConstraintLayout) {
                    mLandscapeFuncationView = view;
                    ConstraintLayout.LayoutParams lp1 = new ConstraintLayout.LayoutParams(0, 0);
                    lp1.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                    lp1.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                    lp1.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    lp1.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    parent.addView(mLandscapeFuncationView, lp1);
                    initLandscapeFunctionView(view);
                }
            }
        });
    }

    /**
     * Inflates the function bar off the main thread, then sizes and inserts it before calling
     * initFunctionView. Flexbox rows get width parent/5 each: a 1080-pixel root gives 216-pixel
     * buttons.
     */
    void lazyLoad() {

        int layoutId = DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())
                ? R.layout.media_play_function_key_vertical_layout2 : R.layout.media_play_function_key_layout2;

        new AsyncLayoutInflater(mActivity).inflate(layoutId, mediaplayLayoutRoot, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                functionView = view;
                if (parent instanceof ConstraintLayout) {
                    //每个功能按钮占父布局宽度的五分之一
                    if (view instanceof FlexboxLayout) {
                        ViewGroup iconRoot = (ViewGroup) view;
                        for (int i = 0; i < iconRoot.getChildCount(); i++) {
                            View child = iconRoot.getChildAt(i);
                            ViewGroup.LayoutParams childLp = child.getLayoutParams();
                            childLp.width = parent.getWidth() / 5;
                            child.setLayoutParams(childLp);
                        }
                    } else if (view.findViewById(R.id.media_play_layout_icon_root) != null) {
                        View iconRootView = view.findViewById(R.id.media_play_layout_icon_root);
                        if (iconRootView instanceof FlexboxLayout) {
                            ViewGroup iconRoot = (ViewGroup) iconRootView;
                            for (int i = 0; i < iconRoot.getChildCount(); i++) {
                                View child = iconRoot.getChildAt(i);
                                ViewGroup.LayoutParams childLp = child.getLayoutParams();
                                childLp.width = parent.getWidth() / 5;
                                child.setLayoutParams(childLp);
                            }
                        }
                        // The nested icon-root layout starts with the whole bar hidden. The
                        // full-screen button reveals it in ladder mode.
                        functionView.setVisibility(View.GONE);
                    }
                    ConstraintLayout.LayoutParams lp1;
                    // Ladder mode uses a fixed height, 260 dp for cameras and 315 dp otherwise,
                    // anchored to the bottom. Otherwise it wraps content below the video.
                    if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                        if (mDeviceInfoBean.getDeviceType() == 1) {
                            lp1 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_260));
                        } else {
                            lp1 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_315));
                        }
                    } else {
                        lp1 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    lp1.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                    lp1.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                    if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                        lp1.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    } else {
                        lp1.topToBottom = R.id.mediaplay_layout_video_ly;
                    }
                    // Inserted before the root's last two children so those stay drawn above the
                    // bar.
                    parent.addView(view, parent.getChildCount() - 2, lp1);
                    initFunctionView(view);
                }
            }
        });
    }

    /**
     * Binds the overlay controls and hides the press-to-talk button, talk text and PTZ pad. It
     * then wires the clicks and syncs the icons with the current state.
     */
    void initLandscapeFunctionView(View view) {
        ifRemotecontrolHideByUser = false;
        ImageView mediaPlayLandscapeFuncationLayoutBack = view.findViewById(R.id.media_play_landscape_funcation_layout_back);
        ImageView mediaPlayLandscapeFuncationLayoutExit = view.findViewById(R.id.media_play_landscape_funcation_layout_exit);
        mediaPlayLandscapeFuncationLayoutScreenSpilt = view.findViewById(R.id.media_play_landscape_funcation_layout_screen_spilt);
        mediaPlayLandscapeFuncationLayoutTalkback = view.findViewById(R.id.media_play_landscape_funcation_layout_talkback);
        landscapeShowTalk = view.findViewById(R.id.landscape_show_talk);
        landscapeTalkImageCl = view.findViewById(R.id.landscape_talk_image_cl);
        landscapeTalkImage = view.findViewById(R.id.landscape_talk_image);
        landscapePressTalkback = view.findViewById(R.id.landscape_press_talkback);
        landscapePressTalkback.setVisibility(View.GONE);
        mediaPlayLandscapeFuncationLayoutMonitor = view.findViewById(R.id.media_play_landscape_funcation_layout_monitor);
        mediaPlayLandscapeFuncationLayoutVideo = view.findViewById(R.id.media_play_landscape_funcation_layout_video);
        ImageView mediaPlayLandscapeFuncationLayoutScreenShot = view.findViewById(R.id.media_play_landscape_funcation_layout_screen_shot);
        mediaPlayLandscapeFuncationLayoutResolution = view.findViewById(R.id.media_play_landscape_funcation_layout_resolution);
        mediaPlayLandscapeFuncationLayoutRemotecontrol = view.findViewById(R.id.media_play_landscape_funcation_layout_remotecontrol);
        mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
        mediaPlayLandscapeFuncationLayoutTop = view.findViewById(R.id.media_play_landscape_funcation_layout_top);
        mediaPlayLandscapeFuncationLayoutTitle = view.findViewById(R.id.media_play_landscape_funcation_layout_title);
        mediaPlayLandscapeFuncationLayoutBottom = view.findViewById(R.id.media_play_landscape_funcation_layout_bottom);
        mediaPlayLandscapeFuncationLayoutRight = view.findViewById(R.id.media_play_landscape_funcation_layout_right);
        mediaPlayLandscapeFuncationLayoutTitle.setText(TextUtils.isEmpty(mDeviceInfoBean.deviceNickName) ? mDeviceInfoBean.deviceName : mDeviceInfoBean.deviceNickName);
        landscapeShowTalk.setVisibility(View.GONE);
        ImageView mediaPlayLandscapeFuncationLayoutPTZ = view.findViewById(R.id.media_play_landscape_funcation_layout_ptz);

        mediaPlayLandscapeFuncationLayoutPTZ.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutBack.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutExit.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutScreenSpilt.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutTalkback.setOnClickListener(this);
        initLandscapeTalkback();
        mediaPlayLandscapeFuncationLayoutMonitor.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutVideo.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutScreenShot.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutResolution.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutRemotecontrol.setRemoteListener(this);

        initLandscapeView();


    }

    /**
     * Blocks press-to-talk, turns off the microphone and starts the "preparing" dot animation
     * until talkInitOk.
     */
    void initOpenTalkBack() {
        initflag = false;
        AudioManagerUtil.disableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
        if (landscapeShowTalk != null) {
            landscapeShowTalk.setText(mActivity.getResources().getString(R.string.intercom_preparation));
            landscapeShowTalk.setVisibility(View.VISIBLE);
            talkBackHandler.sendEmptyMessageDelayed(2, 250);
        }
    }

    /**
     * Resets talk state after a failure: stops both animations, mutes the monitor, hides the talk
     * views and sets the off icon.
     */
    void liveIntercomError() {
        initflag = false;
        talkBackHandler.removeCallbacksAndMessages(null);
        closeMonitorFromIntercom();
        initTalkCount = 0;
        talkImageCount = 0;
        if (landscapeTalkImageCl != null) {
            landscapeTalkImageCl.setVisibility(View.GONE);
        }
        if (landscapePressTalkback != null) {
            landscapePressTalkback.setVisibility(View.GONE);
        }
        if (landscapeShowTalk != null) {
            landscapeShowTalk.setVisibility(View.GONE);
        }
        if (mediaPlayLandscapeFuncationLayoutTalkback != null) {
            mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white_no);
        }
    }

    /**
     * Dispatches 65797 or 65798 with TRUE only for saved true flags. Saved false flags send
     * nothing.
     */
    public void initSmart() {
        showSmartFrame();
        SmartBean smartBean = getMapBean();
        boolean rule = smartBean.isRule();
        boolean result = smartBean.isResult();
        if (rule) {
            handleMessage(Message.obtain(null, 65797, Boolean.TRUE));
        }
        if (result) {
            handleMessage(Message.obtain(null, 65798, Boolean.TRUE));
        }
    }

    public boolean isDoubleClickSplitScreen() {
        return isDoubleClickSplitScreen;
    }

    public boolean isIotIdOnline(DeviceInfoBean deviceInfoBean) {
        // Status 3 means offline. Every other status counts as online.
        return deviceInfoBean.getStatus() != 3;
    }

    /**
     * Only recorders look the id up in the child list. An unknown id, or any other device type,
     * counts as online.
     */
    public boolean isIotIdOnline(String iotId) {
        if (mDeviceInfoBean.getDeviceType() == 0 && deviceChildList != null) {
            for (int i = 0; i < deviceChildList.size(); i++) {
                if (deviceChildList.get(i).getDeviceId().equals(iotId)) {
                    return deviceChildList.get(i).getStatus() != 3;
                }
            }
            return true;
        }
        return true;
    }

    @Override
    public void leftClick() {
        // When the base class does not take the click, the activity handles back.
        if (!flagLeftClick()) {
            if (mActivity != null) {
                mActivity.onBackPressed();
            }
        }
        super.leftClick();
    }

    @Override
    public void moveVideo(boolean next) {

        // The time is recorded before the other checks, so a move refused below still starts the 5
        // s wait.
        if (System.currentTimeMillis() - mLastMoveTime < moveTimeInterval) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_move_wait));
            return;
        } else {
            mLastMoveTime = System.currentTimeMillis();
        }
        if (!checkPlayIsPrePare()) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_prepare_wait));
            return;
        }

        // Paging applies only to non-HVR recorders that have children.
        if (deviceChildList == null || deviceChildList.size() == 0 || mDeviceInfoBean.getDeviceType() != 0 || DeviceUtils.isHVR(mDeviceInfoBean)) {
            return;
        }

        switch (nowScreenSpil) {
            case SCREEN_SPIL_SIXTEEN:
            case SCREEN_SPIL_NINE:
            case SCREEN_SPIL_FOUR:
                // The grid pages only when there are more children than panes. Four panes and four
                // children do nothing.
                if (deviceChildList.size() <= nowScreenSpil) {
                    break;
                }
                // Each pane moves its own child index by the split and wraps. With 6 children and
                // panes on 0–3, next gives 4, 5, 0, 1 and again 2, 3, 4, 5. Previous from 0–3
                // gives 2, 3, 4, 5.
                for (int i = 0; i < videoMap.size(); i++) {
                    VideoPlayHelper videoPlayHelper = videoMap.get(i);
                    int nowSelectChildDeviceIndex = getChildDeviceIndex(videoPlayHelper.getIotid());
                    // Panes without a child id keep what they show.
                    if (nowSelectChildDeviceIndex == -1) {
                        continue;
                    }
                    if (next) {
                        if (nowScreenSpil + nowSelectChildDeviceIndex > deviceChildList.size() - 1) {
                            nowSelectChildDeviceIndex = (nowScreenSpil + nowSelectChildDeviceIndex) - deviceChildList.size();
                        } else {
                            nowSelectChildDeviceIndex = nowScreenSpil + nowSelectChildDeviceIndex;
                        }
                    } else {
                        if (nowSelectChildDeviceIndex - nowScreenSpil >= 0) {
                            nowSelectChildDeviceIndex = nowSelectChildDeviceIndex - nowScreenSpil;
                        } else {
                            nowSelectChildDeviceIndex = deviceChildList.size() + (nowSelectChildDeviceIndex - nowScreenSpil);
                        }
                    }
                    DeviceInfoBean nowDevice = deviceChildList.get(nowSelectChildDeviceIndex);
                    changeOpenDevice(nowDevice, videoPlayHelper, false);
                }
                changeSelectIndex(nowSelectIndex, 0);
                setNowSelectIndex(0);
                break;
            case SCREEN_SPIL_ONE:
                // Single view steps one child and wraps. With 3 children, next from index 2 goes
                // to 0. An unknown current child starts at 0.
                if (deviceChildList.size() <= 1) {
                    break;
                }
                String nowSelectIotId;
                int currentScreenIotIdMap = nowSelectIndex;

                VideoPlayHelper videoPlayHelper = videoMap.get(currentScreenIotIdMap);
                nowSelectIotId = videoPlayHelper.getIotid();

                int nowSelectChildDeviceIndex = getChildDeviceIndex(nowSelectIotId);
                if (nowSelectChildDeviceIndex == -1) {
                    nowSelectChildDeviceIndex = 0;
                } else {
                    if (next) {
                        if (nowSelectChildDeviceIndex == deviceChildList.size() - 1) {
                            nowSelectChildDeviceIndex = 0;
                        } else {
                            nowSelectChildDeviceIndex = nowSelectChildDeviceIndex + 1;
                        }
                    } else {
                        if (nowSelectChildDeviceIndex == 0) {
                            nowSelectChildDeviceIndex = deviceChildList.size() - 1;
                        } else {
                            nowSelectChildDeviceIndex = nowSelectChildDeviceIndex - 1;
                        }
                    }
                }
                // When the enlarged pane is not pane 0, pane 0 takes over its place and stream,
                // and becomes the selection.
                if (currentScreenIotIdMap != 0) {
                    videoPlayHelper.showHide(false, true);
                    changeSelectIndex(currentScreenIotIdMap, 0);
                    mediaPlayHelp.resetLayout(SCREEN_SPIL_ONE, mediaplayLayoutNvr, currentScreenIotIdMap);
                    setNowSelectIndex(0);
                    videoMap.get(nowSelectIndex).setStream(videoPlayHelper.getStream());
                }
                setDoubleClickSplitScreen(false);

                //这里强制清空映射数据
                cleanVideoPlayHelperIotid(false);
                DeviceInfoBean nowDevice = deviceChildList.get(nowSelectChildDeviceIndex);
                changeOpenDevice(nowDevice, true);
                break;
        }
        showChannelName();
    }

    @Override
    public boolean onBackPressed() {
        // After exit, the status bar and orientation are restored and false lets the activity pop
        // the page.
        if (isExit) {
            ((HomeAcitivty) mActivity).changeStatusBar(false);
            ((HomeAcitivty) mActivity).screenCrientation(false);
            return false;
        }
        // The hidden full-screen button marks full screen. The landscape split popup is closed
        // first, then full screen itself.
        if (mediaPlayLayoutFullScreen != null && mediaPlayLayoutFullScreen.getVisibility() == View.GONE) {
            Fragment fragmentById = getFragment(R.id.media_play_layout_full_fl);
            if (fragmentById != null) {
                removeFragment((BaseFragment) fragmentById, R.anim.slide_right_in, R.anim.slide_right_out);
                return true;
            }
            fullScreenChange(false);
            return true;
        }
        Fragment fragmentById = getFragment(R.id.media_play_layout_child_fl);
        if (fragmentById instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragmentById;
            // The child fragment gets first chance at back. When it does not consume it, the
            // fragment is removed. Closing settings also restores toasts and, after 100 ms, the
            // smart overlays.
            if (baseFragment.onBackPressed() == false) {
                if (fragmentById instanceof ChannelSetFragment || fragmentById instanceof ChannelSetNVRFragment) {
                    setVideoMapHelperToastShow(true);
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (nowScreenSpil == SCREEN_SPIL_ONE) {
                                videoMap.get(nowSelectIndex).showSmartView();
                            } else {
                                for (int i = 0; i < videoMap.size(); i++) {
                                    videoMap.get(i).showSmartView();
                                }
                            }
                        }
                    }, 100L);
                }
                removeFragment(baseFragment, R.anim.slide_down_in, R.anim.slide_down_out);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the latest rotation schedules a refit.
        adjustmentSmartViewHandler.removeCallbacksAndMessages(null);
        adjustmentSmartViewHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onDestroyView() {
        ((HomeAcitivty) mActivity).changeStatusBar(false);
        ((HomeAcitivty) mActivity).stopScreenLight();
        // Timers are cleared before the players are released, so no pending callback touches a
        // released pane.
        h.removeCallbacksAndMessages(null);
        driveHandler.removeCallbacksAndMessages(null);
        wifiHintHandler.removeCallbacksAndMessages(null);
        screenShotHandler.removeCallbacksAndMessages(null);
        adjustmentSmartViewHandler.removeCallbacksAndMessages(null);
        LiveDataBusController.getInstance().removeRegister("MediaPlayFragment", this, null);
        if (mLiveIntercomStatus == true) {
            closeTalkBack();
        }
        // Final cover shots without rescheduling. They must run before destroyRelease empties
        // videoMap.
        screenShotCover(false);
        screenShotCover4Group(false);
        destroyRelease();
        cardHandler.removeCallbacksAndMessages(null);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        super.onDestroyView();
    }

    /**
     * Fast taps on a pane toggle the enlarged view. Recordings are stopped first. A single camera
     * starts with both splits at 1, so nothing changes there.
     */
    @Override
    public void onFastClick(View v) {
        switch (v.getId()) {
            case R.id.mediaplay_layout_ipc:
                break;
            case R.id.mediaplay_layout_video1:
            case R.id.mediaplay_layout_video2:
            case R.id.mediaplay_layout_video3:
            case R.id.mediaplay_layout_video4:
            case R.id.mediaplay_layout_video5:
            case R.id.mediaplay_layout_video6:
            case R.id.mediaplay_layout_video7:
            case R.id.mediaplay_layout_video8:
            case R.id.mediaplay_layout_video9:
            case R.id.mediaplay_layout_video10:
            case R.id.mediaplay_layout_video11:
            case R.id.mediaplay_layout_video12:
            case R.id.mediaplay_layout_video13:
            case R.id.mediaplay_layout_video14:
            case R.id.mediaplay_layout_video15:
            case R.id.mediaplay_layout_video16:
                // Leaving single view uses setRestoreSingleScreen when a fast tap entered it,
                // which keeps the channels. Otherwise a full screenSpilChange reloads them.
                if (nowScreenSpil == SCREEN_SPIL_ONE && lastScreenSpil != SCREEN_SPIL_ONE) {
                    if (isDoubleClickSplitScreen() == false) {
                        stopAllRecord();
                        screenSpilChange(lastScreenSpil);//还原到上一次布局
                    } else {
                        stopAllRecord();
                        setRestoreSingleScreen();
                    }
                } else if (nowScreenSpil != SCREEN_SPIL_ONE) {
                    stopAllRecord();
                    setSingleScreen();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Acts only when this page is the activity's current fragment: recordings are finished,
        // then every pane pauses.
        if (((HomeAcitivty) mActivity).getCurFragmentById() instanceof MediaPlayFragment) {
            for (Map.Entry<Integer, VideoPlayHelper> entry : videoMap.entrySet()) {
                VideoPlayHelper helper = entry.getValue();
                if (helper != null) {
                    if (helper.isRecordFlag()) {
                        stopRecord(helper);
                    }
                    helper.pause();
                }
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onRemoteListener(int status, int speed, int touchMode) {
        // Speed 0 falls back to the PTZ panel's speed. This path always sends touch mode 1.
        if (mPersenter != null) {
            mPersenter.onRemoteListener(videoMap.get(nowSelectIndex).getIotid(), status, speed == 0 ? getSpeed() : speed, 1);
            showImgTag(status, videoMap.get(nowSelectIndex));
        }
    }

    @Override
    public void onCloseViewImage() {

    }

    /**
     * Same as onRemoteListener, but passes the caller's touch mode, which setPresetPorint uses to
     * carry the preset number.
     */
    public void onRemoteListenerPresetPoint(int status, int speed, int touchMode) {
        if (mPersenter != null) {
            mPersenter.onRemoteListener(videoMap.get(nowSelectIndex).getIotid(), status, speed == 0 ? getSpeed() : speed, touchMode);
            showImgTag(status, videoMap.get(nowSelectIndex));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after view creation builds the UI. Later resumes restart online panes
        // and mark offline ones.
        if (isAddFaction) {
            if (mDeviceInfoBean != null) {
                lazyLoad();
            }
            isAddFaction = false;
        } else {
            if (((HomeAcitivty) mActivity).getCurFragmentById() instanceof MediaPlayFragment) {
                Log.e("wy", "===onResume==");
                for (Map.Entry<Integer, VideoPlayHelper> entry : videoMap.entrySet()) {
                    VideoPlayHelper helper = entry.getValue();
                    if (isIotIdOnline(helper.getIotid())) {
                        if (helper != null) {
                            helper.onResume();
                        }
                    } else {
                        if (helper != null) {
                            helper.showOffline();//设置离线
                            helper.clearVideo();
                        }

                    }
                }
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Resets the exit and colour-popup state and registers on the bus under
        // "MediaPlayFragment", which onDestroyView unregisters.
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        isExit = false;
        isAddFaction = true;
        LiveDataBusController.getInstance().addRegister("MediaPlayFragment", this, null);
        childColorState = ChildFragmentOpenState.CLOSE;
        // Ladder mode has its own back and title views. Both exit the page.
        if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
            inflate.findViewById(R.id.media_play_layout_video_back).setOnClickListener(this);
            TextView title = ((TextView) inflate.findViewById(R.id.media_play_layout_video_title));
            title.setText(TextUtils.isEmpty(mDeviceInfoBean.deviceNickName) ? mDeviceInfoBean.deviceName : mDeviceInfoBean.deviceNickName);
            title.setOnClickListener(this);
        }
        return inflate;
    }

    @Override
    public void onSingleClick(View v) {
        // An offline device (status 3) blocks every action except the landscape back and exit
        // buttons. A recorder without children blocks all of them.
        if (mDeviceInfoBean.getStatus() != 3||v.getId()== R.id.media_play_landscape_funcation_layout_back
        ||v.getId()== R.id.media_play_landscape_funcation_layout_exit) {
            if(mDeviceInfoBean.getDeviceType()==0){
                if(deviceChildList==null||(deviceChildList!=null&&deviceChildList.size()==0)){
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.device_nvr_child_error));
                    return;
                }
            }
            // The share rule is read once per tap, and the permission checks below use it.
            ShareRuleHasPowerBean shareRuleHasPowerBean=DeviceListController.getInstance().getShareRule(mDeviceInfoBean);
            switch (v.getId()){
                case R.id.media_play_layout_switch_channel:
                    showSwitchChannel();
                    break;
                case R.id.media_play_layout_screen_capture_layout_img:
                    mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                    AnimationUtil.showAnim(mActivity,R.anim.slide_middle_to_top,mediaPlayLayoutScreenCaptureLayout);
                    // Captured in a final local so that a newer screenshot cannot change which
                    // file the dialog deletes or shares.
                    final String capturePath=screenCapturePath;
                    ShowLoadWindowUtil.showDialogScreenCaptureDSC(mActivity, true, capturePath, mActivity.getResources().getString(R.string.str_delete), new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            ShowLoadWindowUtil.dismiss();
                            ShowLoadWindowUtil.showMsgCSTitleNo(mActivity, mActivity.getResources().getString(R.string.str_sure_to_delete), false, mActivity.getResources().getString(R.string.cancle), new View.OnClickListener() {
                                @Override
                                public void onClick(View view2) {
                                    ShowLoadWindowUtil.dismiss();
                                }
                            }, mActivity.getResources().getString(R.string.sure), new View.OnClickListener() {
                                @Override
                                public void onClick(View view2) {
                                    ShowLoadWindowUtil.dismiss();
                                    // After deleting, MediaFileFragment is told to refresh.
                                    CacheUtil.deleteFile(capturePath);
                                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.delete_success));
                                    LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 1048663));
                                }
                            });
                        }
                    }, mActivity.getResources().getString(R.string.share), new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            ShowLoadWindowUtil.dismiss();
                            if(!TextUtils.isEmpty(capturePath)) {
                                shareImgFile(capturePath);
                            }
                        }
                    }, mActivity.getResources().getString(R.string.cancle), new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            ShowLoadWindowUtil.dismiss();
                        }
                    });
                    break;
                case R.id.media_play_layout_screen_capture_send://分享图片
                    mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                    AnimationUtil.showAnim(mActivity,R.anim.slide_middle_to_top,mediaPlayLayoutScreenCaptureLayout);
                    if(!TextUtils.isEmpty(screenCapturePath)) {
                        shareImgFile(screenCapturePath);
                    }
                    break;
                case R.id.media_play_layout_set:
                    // Group pages have no device settings.
                    if(deviceGroupType==2){
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.device_group_string20));
                        return;
                    }else{
                        for (int i = 0; i < videoMap.size(); i++) {
                            videoMap.get(i).hideSmartView();
                        }
                        setVideoMapHelperToastShow(false);
                        ((HomeAcitivty)mActivity).creatDeviceSetFragment2(mDeviceInfoBean,2);
                    }
                    break;
                case R.id.media_play_layout_smartframe:
                    showSmartFragment();
                    break;
                case R.id.media_play_layout_close:
                    if(functionView!=null&& functionView.getVisibility()==View.VISIBLE){
                        functionView.setVisibility(View.GONE);
                    }
                    break;
                case R.id.media_play_layout_full_screen:
                    // Ladder mode has no full screen. The button shows the function bar instead.
                    if(DeviceUtils.ladderControlModel(mDeviceInfoBean,getLadderControlModel())){
                        if(functionView!=null&& functionView.getVisibility()==View.GONE){
                            functionView.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    fullScreenChange(true);
                    // The capture preview is closed when entering full screen.
                    if(mediaPlayLayoutScreenCaptureLayout.getVisibility() == View.VISIBLE){
                        AnimationUtil.dismissAnim(mediaPlayLayoutScreenCaptureLayout);
                        mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.media_play_layout_monitor:
                case R.id.media_play_landscape_funcation_layout_monitor:
                    if(mLiveIntercomStatus){
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.talkback_open_unable_operate_monitor));
                        return;
                    }
                    // Group pages and devices with sound ability may toggle the volume. Otherwise
                    // the user waits for the ability data or is told the feature is not supported.
                    if(deviceGroupType==2||(mPersenter.getLiveViewAbilityBean()!=null&&mPersenter.getLiveViewAbilityBean().isHasSounds())){
                        changMonitorStatus();
                    }else{
                        if(mPersenter.getLiveViewAbilityBean()==null&&mPersenter.getNowRequestAbilityStatus()==MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING){
                            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.equipment_ability_requesting));
                        }else{
                            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.equipment_not_supported));
                        }
                    }
                    break;
                case R.id.media_play_landscape_funcation_layout_screen_shot:
                case R.id.media_play_layout_screen_shot:
                    if(mediaPlayLayoutScreenCaptureLayout.getVisibility() == View.VISIBLE){
                        // Cancels the pending preview hide, which is also the pending cover tick.
                        // screenShot posts a new one in portrait.
                        screenShotHandler.removeMessages(0);
                    }
                    VideoPlayHelper videoPlayHelper1=videoMap.get(nowSelectIndex);
                    if(videoPlayHelper1==null) return;
                    if(videoPlayHelper1.isNoVideo()){
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.no_video_signal));
                    }else{
                        screenShot(videoPlayHelper1);
                    }
                    break;
                case R.id.media_play_landscape_funcation_layout_ptz:
                    // Group pages toggle the PTZ pad without a permission check. Others need
                    // ownership or a rule whose hasVideoControl is 0 or less.
                    if(deviceGroupType==2){
                        if (mediaPlayLandscapeFuncationLayoutRemotecontrol.getVisibility() == View.VISIBLE) {
                            mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
                            ifRemotecontrolHideByUser = true;
                        } else {
                            mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.VISIBLE);
                            ifRemotecontrolHideByUser = false;
                        }
                    }else{
                        if (mDeviceInfoBean.getOwned()==1||(shareRuleHasPowerBean!=null&&ShareWeekAndContentUtils.hasVideoControl(shareRuleHasPowerBean.power)<=0)){
                            if (mediaPlayLandscapeFuncationLayoutRemotecontrol.getVisibility() == View.VISIBLE) {
                                mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
                                ifRemotecontrolHideByUser = true;
                            } else {
                                mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.VISIBLE);
                                ifRemotecontrolHideByUser = false;
                            }
                        }else{
                            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.no_have_this_right));
                        }

                    }
                    break;
                case R.id.media_play_layout_ptz:
                    if(deviceGroupType==2){
                        showPtzFragment();
                    }else{
                        if (mDeviceInfoBean.getOwned()==1||(shareRuleHasPowerBean!=null&&ShareWeekAndContentUtils.hasVideoControl(shareRuleHasPowerBean.power)<=0)){
                            // MINIONS types use the second PTZ panel. Other devices use the first.
                            if(mPersenter.getLiveViewAbilityBean()!=null&&mPersenter.getLiveViewAbilityBean().isHasPTZControl()){
                                if(DeviceUtils.getDeviceTypeForPk(mDeviceInfoBean)==DeviceUtils.DeviceTypeForPK.MINIONS||DeviceUtils.getDeviceTypeForPk(mDeviceInfoBean)==DeviceUtils.DeviceTypeForPK.MINIONS_4G){
                                    showPtzFragment2();
                                }else{
                                    showPtzFragment();
                                }
                            }else{
                                if(mPersenter.getLiveViewAbilityBean()==null&&mPersenter.getNowRequestAbilityStatus()==MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING){
                                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.equipment_ability_requesting));
                                }else{
                                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.equipment_not_supported));
                                }
                            }
                        }else{
                            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.no_have_this_right));
                        }
                    }
                    break;
                case R.id.media_play_landscape_funcation_layout_talkback:
                    if(((HomeAcitivty)mActivity).checkAppPermission(true,Manifest.permission.RECORD_AUDIO)){
                        if(deviceGroupType==2){
                            // The session is built for the selected pane's device before toggling
                            // talk.
                            if(mLiveIntercomV2==null){
                                mLiveIntercomV2=initVoiceIntercom(videoMap.get(nowSelectIndex).getIotid());
                            }
                            if (mLiveIntercomStatus) {
                                closeTalkBack();
                            }else {
                                openTalkBack();
                            }
                        }else{
                            if(mPersenter.getLiveViewAbilityBean()!=null&&mPersenter.getLiveViewAbilityBean().isHasTalk()){
                                if (mLiveIntercomV2==null){
                                    mLiveIntercomV2=initVoiceIntercom(videoMap.get(nowSelectIndex).getIotid());
                                }
                                if (mLiveIntercomStatus) {
                                    closeTalkBack();
                                }else {
                                    openTalkBack();
                                }
                            }else {
                                if(mPersenter.getLiveViewAbilityBean()==null&&mPersenter.getNowRequestAbilityStatus()==MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING){
                                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.equipment_ability_requesting));
                                }else{
                                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.equipment_not_supported));
                                }
                            }
                        }
                    }
                    break;
                case R.id.media_play_layout_alarm:
                    if (mDeviceInfoBean.getOwned()==1 ||(shareRuleHasPowerBean!=null&&ShareWeekAndContentUtils.hasVideoControl(shareRuleHasPowerBean.power)<=0)){
                        // The button's text stores the arming state. Armed text sends 2, anything
                        // else sends 1.
                        if (mediaPlayLayoutAlarm.getText().equals(getString(R.string.string_new_alarmon))) {
                            setAlarmOnOff(2);
                        } else {
                            setAlarmOnOff(1);
                        }
                    }else{
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.no_have_this_right));
                    }
                    break;
                case R.id.media_play_layout_video:
                case R.id.media_play_landscape_funcation_layout_video:
                    VideoPlayHelper recordVideoPlayHelper=videoMap.get(nowSelectIndex);
                    if(recordVideoPlayHelper==null) return;
                    // Toggles recording on the selected pane. A pane without signal cannot start
                    // one.
                    if(recordVideoPlayHelper.isRecordFlag()){
                        stopRecord(recordVideoPlayHelper);
                    }else if(recordVideoPlayHelper.isNoVideo()){
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.no_video_signal));
                    }else{
                        startRecord(recordVideoPlayHelper);
                    }
                    break;
                case R.id.media_play_layout_playback:
                    // Cloud-capable single cameras: a non-owner is refused only when both record
                    // and cloud rights are missing, meaning both functions return positive values.
                    if (mDeviceInfoBean.getDeviceType() == 1
                            && Utils.isSupportCloud(mDeviceInfoBean)) {
                        if (mDeviceInfoBean.getOwned()!=1 && (shareRuleHasPowerBean==null||(ShareWeekAndContentUtils.hasRecord(shareRuleHasPowerBean.power)>0&&ShareWeekAndContentUtils.hasCloudReplay(shareRuleHasPowerBean.power)>0))){
                            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.no_have_this_right));
                            return;
                        }
                        // A non-owner outside the rule's time window is refused.
                        if(mDeviceInfoBean.getOwned()!=1&&shareRuleHasPowerBean!=null&&!TimeZoneUtil.checkRuleTime(shareRuleHasPowerBean.rule)){
                            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.not_have_permission_view));
                            return;
                        }
                        if(mPersenter.getLiveViewAbilityBean()!=null&&mPersenter.getLiveViewAbilityBean().isHasReplay()) {
                            for (int i = 0; i < videoMap.size(); i++) {
                                videoMap.get(i).hideSmartView();
                            }
                            if(mDeviceInfoBean.getDeviceType()==0){
                                VideoPlayHelper videoPlayHelper=videoMap.get(nowSelectIndex);
                                String childIotId="";
                                if(videoPlayHelper!=null) childIotId=videoPlayHelper.getIotid();
                                ((HomeAcitivty)mActivity).enterMediaPlayVideo2(mDeviceInfoBean,deviceChildList,childIotId,1,1);
                                handleMessage(Message.obtain(null, 65623));
                            }else{
                                ArrayList<DeviceInfoBean> childrens=new ArrayList<>();
                                childrens.add(mDeviceInfoBean);
                                ((HomeAcitivty)mActivity).enterMediaPlayVideo2(mDeviceInfoBean,childrens,"",1,1);
                                stopAllMedia();
                                if (mLiveIntercomStatus) {
                                    closeTalkBack();
                                }
                            }
                        }else{
                            if(mPersenter.getLiveViewAbilityBean()==null&&mPersenter.getNowRequestAbilityStatus()== MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING){
                                ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.equipment_ability_requesting));
                            }else{
                                ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.equipment_not_supported));
                                if(mPersenter.getLiveViewAbilityBean()==null&&mPersenter.getNowRequestAbilityStatus()==MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST){
                                    mPersenter.getDeviceAbilityList(mDeviceInfoBean.getDeviceId());
                                }
                            }
                        }
                    } else {
                        // Other devices: group pages open playback directly. Others need local
                        // record rights, the time window and replay ability.
                        if(deviceGroupType==2){
                            for (int i = 0; i < videoMap.size(); i++) {
                                videoMap.get(i).hideSmartView();
                            }
                            if(mDeviceInfoBean.getDeviceType()==0){
                                VideoPlayHelper videoPlayHelper=videoMap.get(nowSelectIndex);
                                String childIotId="";
                                if(videoPlayHelper!=null) childIotId=videoPlayHelper.getIotid();
                                if(!((HomeAcitivty)mActivity).enterMediaPlayVideo(mDeviceInfoBean,deviceChildList,childIotId,2)) return;
                                handleMessage(Message.obtain(null, 65623));
                            }else{
                                ArrayList<DeviceInfoBean> childrens=new ArrayList<>();
                                childrens.add(mDeviceInfoBean);
                                if(!((HomeAcitivty)mActivity).enterMediaPlayVideo(mDeviceInfoBean,childrens,"",2)) return;
                                stopAllMedia();
                                if (mLiveIntercomStatus) {
                                    closeTalkBack();
                                }
                            }
                        }else{
                            if (mDeviceInfoBean.getOwned()==1||(shareRuleHasPowerBean!=null&&ShareWeekAndContentUtils.hasRecord(shareRuleHasPowerBean.power)<=0)) {
                                if(mDeviceInfoBean.getOwned()!=1&&(shareRuleHasPowerBean!=null&&!TimeZoneUtil.checkRuleTime(shareRuleHasPowerBean.rule))){
                                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.not_have_permission_view));
                                    return;
                                }
                                if(mPersenter!=null&&mPersenter.getLiveViewAbilityBean()!=null&&mPersenter.getLiveViewAbilityBean().isHasReplay()){
                                    for (int i = 0; i < videoMap.size(); i++) {
                                        videoMap.get(i).hideSmartView();
                                    }
                                    if(mDeviceInfoBean.getDeviceType()==0){
                                        VideoPlayHelper videoPlayHelper=videoMap.get(nowSelectIndex);
                                        String childIotId="";
                                        if(videoPlayHelper!=null) childIotId=videoPlayHelper.getIotid();
                                        if(!((HomeAcitivty)mActivity).enterMediaPlayVideo(mDeviceInfoBean,deviceChildList, childIotId, 1,getLadderControlModel())) return;
                                        handleMessage(Message.obtain(null, 65623));
                                    }else{
                                        ArrayList<DeviceInfoBean> childrens=new ArrayList<>();
                                        childrens.add(mDeviceInfoBean);
                                        if(!((HomeAcitivty)mActivity).enterMediaPlayVideo(mDeviceInfoBean,childrens,"",1,getLadderControlModel())) return;
                                        stopAllMedia();
                                        if (mLiveIntercomStatus) {
                                            closeTalkBack();
                                        }
                                    }
                                }else{
                                    if(mPersenter!=null&&mPersenter.getLiveViewAbilityBean()==null&&mPersenter.getNowRequestAbilityStatus()== MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING){
                                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.equipment_ability_requesting));
                                    }else{
                                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.equipment_not_supported));
                                        if(mPersenter!=null&&mPersenter.getLiveViewAbilityBean()==null&&mPersenter.getNowRequestAbilityStatus()==MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST){
                                            mPersenter.getDeviceAbilityList(mDeviceInfoBean.getDeviceId());
                                        }
                                    }
                                }
                            }else{
                                ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.no_have_this_right));
                            }
                        }
                    }
                    break;
                case R.id.media_play_layout_colour:
                    if(mDeviceInfoBean.getOwned()==1 ||(shareRuleHasPowerBean!=null&&ShareWeekAndContentUtils.hasVideoControl(shareRuleHasPowerBean.power)<=0)){
                        if(mPersenter.getLiveViewAbilityBean()!=null&&mPersenter.getLiveViewAbilityBean().isHasVideoEffect()){
                            // Marks the colour popup as opening so the 35 reply is accepted.
                            // Cameras ask by their own id and recorders by the selected child's
                            // id.
                            childColorState = ChildFragmentOpenState.OPENING;
                            mPersenter.getColorInfo(mDeviceInfoBean.getDeviceType() == 1 ? mDeviceInfoBean.getDeviceId(): videoMap.get(nowSelectIndex).getIotid());
                        }else{
                            if(mPersenter.getLiveViewAbilityBean()==null&&mPersenter.getNowRequestAbilityStatus()== MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING){
                                ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.equipment_ability_requesting));
                            }else{
                                ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.equipment_not_supported));
                            }
                        }
                    }else{
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.no_have_this_right));
                    }
                    break;
                case R.id.media_play_layout_definition:
                case R.id.media_play_landscape_funcation_layout_resolution:
                    VideoPlayHelper videoPlayHelper2=videoMap.get(nowSelectIndex);
                    if(videoPlayHelper2==null) return;
                    // Definition can only change while the pane is playing.
                    if(videoPlayHelper2.getPlayStatus()==VideoPlayHelper.playStatus.NO_PALY){
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.change_definition_fail_video_is_play));
                        return;
                    }
                    // Allowed only in single view or on an HVR. Stream 1 moves to HD and any other
                    // value to SD.
                    if(nowScreenSpil==SCREEN_SPIL_ONE||DeviceUtils.getDeviceType(mDeviceInfoBean)== DeviceUtils.DeviceType.HVR){
                        if(videoPlayHelper2.getStream()!=1){
                            sureDefinition(1);
                            switchStream(false);
                        }else{
                            sureDefinition(0);
                            switchStream(true);
                        }
                    }else{
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.only_supports_switching_hd_picture_quality_in_single_screen_mode));
                        return;
                    }
                    break;
                case R.id.media_play_layout_screen_spilt:
                case R.id.media_play_landscape_funcation_layout_screen_spilt:
                    // Single cameras already in single view and all HVRs cannot open the split
                    // chooser.
                    if((mDeviceInfoBean.getDeviceType() == 1&&nowScreenSpil==SCREEN_SPIL_ONE)||(DeviceUtils.isHVR(mDeviceInfoBean))){
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                        return;
                    }
                    if (v.getId() == R.id.media_play_layout_screen_spilt) {//竖屏
                        showDeviceSplitScreenFragment(DeviceSplitScreenFragment.ViewType.VERTICAL_SCREEN_VIEW);
                    } else {//横屏
                        showDeviceSplitScreenFragment(DeviceSplitScreenFragment.ViewType.LANDSCAPE_SCREEN_VIEW);
                    }
                    break;
                case R.id.mediaplay_layout_video1:
                case R.id.mediaplay_layout_video2:
                case R.id.mediaplay_layout_video3:
                case R.id.mediaplay_layout_video4:
                case R.id.mediaplay_layout_video5:
                case R.id.mediaplay_layout_video6:
                case R.id.mediaplay_layout_video7:
                case R.id.mediaplay_layout_video8:
                case R.id.mediaplay_layout_video9:
                case R.id.mediaplay_layout_video10:
                case R.id.mediaplay_layout_video11:
                case R.id.mediaplay_layout_video12:
                case R.id.mediaplay_layout_video13:
                case R.id.mediaplay_layout_video14:
                case R.id.mediaplay_layout_video15:
                case R.id.mediaplay_layout_video16:
                    // In a grid, tapping another pane selects it. The old pane is muted before the
                    // index changes, and the talk session is dropped. Tapping the selected pane in
                    // landscape toggles the overlay bars. A pane without a source is refused.
                    if(nowScreenSpil==SCREEN_SPIL_FOUR||nowScreenSpil==SCREEN_SPIL_NINE||nowScreenSpil==SCREEN_SPIL_SIXTEEN){
                        int index=mediaPlayHelp.getSelectIndex(v.getId());
                        VideoPlayHelper selectVideoPlayHelper = videoMap.get(index);
                        if(selectVideoPlayHelper!=null&&TextUtils.isEmpty(selectVideoPlayHelper.getIotid())){
                            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.confirm_whether_there_video_source_selected_split));
                            return;
                        }
                        if(nowSelectIndex!=index) {
                            changeSelectIndex(nowSelectIndex, index);
                            changMonitorStatus(true);
                            destoryLiveIntercomV2();
                            setNowSelectIndex(index);
                            getMonitorStatus();
                            sureDefinition(videoMap.get(nowSelectIndex)!=null? videoMap.get(nowSelectIndex).getStream():1);
                        }else{
                            //横屏直接显示菜单
                            if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                showOrHideLandScapeUsrControl();
                            }
                        }
                    }else{
                        //横屏直接显示菜单
                        if (nowScreenSpil==SCREEN_SPIL_ONE&&mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            showOrHideLandScapeUsrControl();
                        }
                    }
                    break;
                case R.id.media_play_layout_drive:
                    if(!isDrive){
                        // isDrive chooses between starting and stopping.
                        mPersenter.startDrive(mDeviceInfoBean);
                    }else{
                        mPersenter.stopDrive(mDeviceInfoBean);
                    }
                    break;
                case R.id.media_play_layout_video_show_control:
                    creatMediaPlayShowControlFragment();
                    break;
                case R.id.media_play_layout_video_back:
                case R.id.media_play_layout_video_title:
                    exit();
                    break;
                case R.id.media_play_layout_no_wifi_hint:
                    wifiHintHandler.removeCallbacksAndMessages(null);
                    wifiHintHandler.sendEmptyMessage(1);
                    break;
                case R.id.media_play_layout_talkback:
                    if(((HomeAcitivty)mActivity).checkAppPermission(true,Manifest.permission.RECORD_AUDIO)){
                        // Group pages toggle talk without the ability check. openTalkBack builds
                        // the session if needed.
                        if(deviceGroupType==2){
                            if (mLiveIntercomStatus) {
                                closeTalkBack();
                            }else {
                                openTalkBack();
                            }
                        }else{
                            if(mPersenter.getLiveViewAbilityBean()!=null&& mPersenter.getLiveViewAbilityBean().isHasTalk()){
                                if (mLiveIntercomV2==null) {
                                    mLiveIntercomV2 = initVoiceIntercom(videoMap.get(nowSelectIndex).getIotid());
                                }
                                if (mLiveIntercomStatus) {
                                    closeTalkBack();
                                }else {
                                    openTalkBack();
                                }
                            }else {
                                if(mPersenter.getLiveViewAbilityBean()==null&&mPersenter.getNowRequestAbilityStatus()==MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING){
                                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.equipment_ability_requesting));
                                }else{
                                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.equipment_not_supported));
                                }
                            }
                        }
                    }
                    break;
                case R.id.media_play_layout_light_config:
                    if (mDeviceInfoBean.getOwned() == 1||(shareRuleHasPowerBean!=null&&ShareWeekAndContentUtils.hasVideoControl(shareRuleHasPowerBean.power)<=0)) {
                        // Opens the light popup and requests channel 1's config for the selected
                        // pane's device.
                        if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasLightConfig()) {
                            if (mediaLightConfigFragment == null) {
                                mediaLightConfigFragment = new MediaLightConfigFragment();
                            }
                            if (!FragmentCheckUtil.fragmentIsAdd(mediaLightConfigFragment)) {
                                replaceFragment(mediaLightConfigFragment, R.id.media_play_layout_child_fl, "MediaPTZControlFragment", R.anim.slide_down_in, R.anim.slide_down_out);
                            }
                            LightConfig(videoMap.get(nowSelectIndex).getIotid(), 1);
                        } else {
                            if (mPersenter.getLiveViewAbilityBean() == null && mPersenter.getNowRequestAbilityStatus() == MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING) {
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_ability_requesting));
                            } else {
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                            }
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                    }
                    break;
                case R.id.media_play_layout_pic_flip:
                    if (mDeviceInfoBean.getOwned()==1||(shareRuleHasPowerBean!=null&&ShareWeekAndContentUtils.hasVideoControl(shareRuleHasPowerBean.power)<=0)){
                        showPicFlipFragment();
                    }else{
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.no_have_this_right));
                    }
                    break;
                case R.id.media_play_landscape_funcation_layout_back:
                    mActivity.onBackPressed();
                    break;
                case R.id.media_play_landscape_funcation_layout_exit:
                    exit();
                    break;
            }
        }else{
            // Toast for the offline case refused above.
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.device_offline));
        }
    }

    public void openMonitorFromIntercom() {
        changMonitorStatus(false);
    }

    public void openTalkFromIntercom() {
        openTalkBack();
    }

    /**
     * Defaults to filling four panes.
     */
    public void resetVideoPlayHelperIotid(int nowSelect, boolean isChangOpen) {
        resetVideoPlayHelperIotid(nowSelect, isChangOpen, 4);
    }

    public void resetVideoPlayHelperIotid(int nowSelect, boolean isChangOpen, int nowScreenSpil) {
        resetVideoPlayHelperIotid(nowSelect, isChangOpen, nowScreenSpil, false);
    }


    /**
     * Fills panes 0 to n-1 with consecutive children starting at nowSelect and wrapping: 6
     * children from 4 in four panes gives 4, 5, 0, 1. With fewer children than panes only that
     * many are filled: 3 children from 2 gives 2, 0, 1. isChanStream sets stream 1 first.
     */
    public void resetVideoPlayHelperIotid(int nowSelect, boolean isChangOpen, int nowScreenSpil, boolean isChanStream) {
        if (deviceChildList == null) {
            return;
        }
        if (deviceChildList.size() >= nowScreenSpil) {
            for (int i = 0; i < nowScreenSpil; i++) {
                VideoPlayHelper videoPlayHelper = videoMap.get(i);
                if (isChanStream) {
                    videoPlayHelper.setStream(1);
                }
                if (nowSelect + i > deviceChildList.size() - 1) {
                    changeOpenDevice(deviceChildList.get(nowSelect - deviceChildList.size() + i), videoPlayHelper, isChangOpen);
                } else {
                    changeOpenDevice(deviceChildList.get(nowSelect + i), videoPlayHelper, isChangOpen);
                }

            }
        } else {
            for (int i = 0; i < deviceChildList.size(); i++) {
                VideoPlayHelper videoPlayHelper = videoMap.get(i);
                if (isChanStream) {
                    videoPlayHelper.setStream(1);
                }
                if (nowSelect + i > deviceChildList.size() - 1) {
                    changeOpenDevice(deviceChildList.get(nowSelect - deviceChildList.size() + i), videoPlayHelper, isChangOpen);
                } else {
                    changeOpenDevice(deviceChildList.get(nowSelect + i), videoPlayHelper, isChangOpen);
                }
            }
        }
    }

    public void screenSpilChange(int targetScreenType) {
        screenSpilChange(targetScreenType, true);
    }

    /**
     * Waits while any pane is still preparing. The previous split is stored before the new layout
     * is applied.
     */
    public void screenSpilChange(int targetScreenType, boolean isUserSelect) {
        if (!checkPlayIsPrePare()) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_prepare_wait));
            return;
        }
        lastScreenSpil = mediaPlayHelp.setNowLastScreenSpil(nowScreenSpil);
        nowScreenSpil = targetScreenType;
        switch (nowScreenSpil) {
            case SCREEN_SPIL_ONE:
                mediaPlayHelp.resetLayout(SCREEN_SPIL_ONE, mediaplayLayoutNvr, nowSelectIndex);
                // Pane 0 comes first in insertion order, so when another pane is selected it is
                // hidden and stopped before the selected pane's turn. That turn reopens the
                // selected stream on pane 0, or the first child if it had none, and makes pane 0
                // the selection. Later entries compare against index 0 and are hidden.
                Iterator iterator1 = videoMap.entrySet().iterator();
                while (iterator1.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator1.next();
                    if ((int) entry.getKey() == nowSelectIndex) {
                        VideoPlayHelper videoPlayHelper = (VideoPlayHelper) entry.getValue();
                        cleanAllScale();
                        if (nowSelectIndex != 0) {
                            VideoPlayHelper firstvideoPlayHelper = (VideoPlayHelper) entry.getValue();
                            firstvideoPlayHelper.showHide(false, true);
                            changeSelectIndex(nowSelectIndex, 0);
                            setNowSelectIndex(0);
                            mediaPlayHelp.resetLayout(SCREEN_SPIL_ONE, mediaplayLayoutNvr, nowSelectIndex);
                            videoMap.get(nowSelectIndex).setStream(firstvideoPlayHelper.getStream());
                            changeOpenDevice(TextUtils.isEmpty(firstvideoPlayHelper.getIotid()) ? deviceChildList.get(0).getDeviceId() : firstvideoPlayHelper.getIotid(), true);
                            showChannelName();
                        }

                    } else {
                        VideoPlayHelper videoPlayHelper = (VideoPlayHelper) entry.getValue();
                        videoPlayHelper.showHide(false);
                        videoPlayHelper.stopClean();
                    }
                }
                screenSpilChangeAnimationUtil();
                break;
            case SCREEN_SPIL_FOUR:
                if (mDeviceInfoBean.getDeviceType() != 1) {
                    mediaPlayHelp.resetLayout(SCREEN_SPIL_FOUR, mediaplayLayoutNvr, nowSelectIndex);
                    int temp = 0;
                    Iterator iterator2 = videoMap.entrySet().iterator();
                    while (iterator2.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator2.next();
                        VideoPlayHelper videoPlayHelper = (VideoPlayHelper) entry.getValue();
                        // The first four entries in insertion order are shown. The rest are hidden
                        // and stopped.
                        if (temp < 4) {
                            videoPlayHelper.showHide(true);
                        } else {
                            videoPlayHelper.showHide(false);
                            videoPlayHelper.stopClean();
                        }
                        temp++;
                    }
                    // A user choice resets the selection to pane 0 before the start child is read,
                    // so the page starts at pane 0's child. The nine and sixteen cases read the
                    // selection before resetting it.
                    if (isUserSelect) {
                        changeSelectIndex(nowSelectIndex, 0);
                        setNowSelectIndex(0);
                    }
                    int getNowIndex = getChildDeviceIndex(videoMap.get(nowSelectIndex).getIotid());
                    getNowIndex = getNowIndex == -1 ? 0 : getNowIndex;
                    //通道类子码流播放配置
                    boolean isChangeStream;
                    // HVRs keep their stream. Other recorders are set to stream 1 for every pane
                    // in the grid.
                    if (DeviceUtils.getDeviceType(mDeviceInfoBean) != DeviceUtils.DeviceType.HVR) {
                        isChangeStream = true;
                    } else {
                        isChangeStream = false;
                    }
                    resetVideoPlayHelperIotid(getNowIndex, true, 4, isChangeStream);
                    cleanAllScale();
                    screenSpilChangeAnimationUtil();
                    showChannelName();
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                }
                break;
            case SCREEN_SPIL_NINE:
                if (mDeviceInfoBean.getDeviceType() != 1) {
                    mediaPlayHelp.resetLayout(SCREEN_SPIL_NINE, mediaplayLayoutNvr, nowSelectIndex);
                    int temp = 0;
                    Iterator iterator3 = videoMap.entrySet().iterator();
                    while (iterator3.hasNext()) {
                        int title = temp + 1;
                        Map.Entry entry = (Map.Entry) iterator3.next();
                        VideoPlayHelper videoPlayHelper = (VideoPlayHelper) entry.getValue();
                        if (temp < nowScreenSpil) {
                            videoPlayHelper.showHide(true);
                        } else {
                            videoPlayHelper.showHide(false);
                            videoPlayHelper.stopClean();
                        }
                        temp = title;
                    }
                    int getNowIndex = getChildDeviceIndex(videoMap.get(nowSelectIndex).getIotid());
                    getNowIndex = getNowIndex == -1 ? 0 : getNowIndex;
                    //通道类子码流播放配置
                    boolean isChangeStream;
                    if (DeviceUtils.getDeviceType(mDeviceInfoBean) != DeviceUtils.DeviceType.HVR) {
                        isChangeStream = true;
                    } else {
                        isChangeStream = false;
                    }
                    resetVideoPlayHelperIotid(getNowIndex, true, 9, isChangeStream);
                    cleanAllScale();
                    screenSpilChangeAnimationUtil();
                    if (isUserSelect) {
                        changeSelectIndex(nowSelectIndex, 0);
                        setNowSelectIndex(0);
                    }
                    showChannelName();
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                }

                break;
            case SCREEN_SPIL_SIXTEEN:
                if (mDeviceInfoBean.getDeviceType() != 1) {
                    mediaPlayHelp.resetLayout(SCREEN_SPIL_SIXTEEN, mediaplayLayoutNvr, nowSelectIndex);
                    int temp = 0;
                    Iterator iterator3 = videoMap.entrySet().iterator();
                    while (iterator3.hasNext()) {
                        int title = temp + 1;
                        Map.Entry entry = (Map.Entry) iterator3.next();
                        VideoPlayHelper videoPlayHelper = (VideoPlayHelper) entry.getValue();
                        if (temp < nowScreenSpil) {
                            videoPlayHelper.showHide(true);
                        } else {
                            videoPlayHelper.showHide(false);
                            videoPlayHelper.stopClean();
                        }
                        temp = title;
                    }
                    int getNowIndex = getChildDeviceIndex(videoMap.get(nowSelectIndex).getIotid());
                    getNowIndex = getNowIndex == -1 ? 0 : getNowIndex;
                    //通道类子码流播放配置
                    boolean isChangeStream;
                    if (DeviceUtils.getDeviceType(mDeviceInfoBean) != DeviceUtils.DeviceType.HVR) {
                        isChangeStream = true;
                    } else {
                        isChangeStream = false;
                    }
                    resetVideoPlayHelperIotid(getNowIndex, true, 16, isChangeStream);
                    cleanAllScale();
                    screenSpilChangeAnimationUtil();
                    if (isUserSelect) {
                        changeSelectIndex(nowSelectIndex, 0);
                        setNowSelectIndex(0);
                    }
                    showChannelName();

                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                }
                break;
        }
    }

    public void selectSure(int id) {
        // Choice 0 reloads the child list. Choice 1 stops every pane and shows the reset view on
        // the selected one.
        if (id == 0) {
            if (mPersenter != null) {
                mPersenter.getChildDevice(mDeviceInfoBean);
            }
        } else if (id == 1) {
            //停止所有播放器
            stopAllMedia();
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            if (videoPlayHelper != null) {
                videoPlayHelper.showReset();
            }

        }
    }

    /**
     * Shows or hides the 4G info on the selected pane.
     */
    public void set4GLayoutShowHide(boolean isShow) {
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            videoPlayHelper.getPlayLayout().showHide4g(isShow, videoPlayHelper.getIotid());
        }
    }

    //外部调用切换播放设备
    public void setDevice(String iotId) {
        // Must be called before the view is created, since the layout choice and initCreat read
        // this bean.
        mDeviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(iotId);

    }

    public void setDeviceGroupType(int deviceGroupType) {
        this.deviceGroupType = deviceGroupType;
    }

    public void setDoubleClickSplitScreen(boolean isDoubleClickSplitScreen) {
        this.isDoubleClickSplitScreen = isDoubleClickSplitScreen;
    }

    public void setLastScreenSpil(int lastScreenSpil) {
        this.lastScreenSpil = lastScreenSpil;
    }

    public void setNowScreenSpil(int nowScreenSpil) {
        this.nowScreenSpil = nowScreenSpil;
    }

    public void setNowSelectIndex(int nowSelectIndex) {
        this.nowSelectIndex = nowSelectIndex;
    }

    public void setOSDInfo(TransControlV2Bean bean) {
        if (mPersenter != null) {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            // The reply arrives as 65674.
            mPersenter.setOSDInfo(videoPlayHelper.getIotid(), bean, 65674);
        }
    }

    //报警开关
    public void setAlarmOnOff(int onOffInt) {
        // The value is sent as Type. The alarm button sends 2 when armed and 1 otherwise.
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", onOffInt);
            map.put("Dev", 1);
            map.put("Ch", 1);
            SmartBean smartBean = new SmartBean();
            map.put("Data", smartBean);
            String json = gson.toJson(map);
            Log.e("wy", "setAlarmOnOff=====" + json);
            // Only 1 selects the first type code. Every other value of onOffInt selects the second.
            int AlinkTypeV2 = onOffInt == 1 ? 66562 : 66563;
            mPersenter.setAlarmOnOff(mDeviceInfoBean.getDeviceId(), "frmGetAlarmInfo", json, json.length(), AlinkTypeV2);
        }
    }

    public void useCruise(int id, int time) {
        if (mPersenter != null) {
            // Only recorders send a cruise time, along with the selected child's 1-based channel.
            if (mDeviceInfoBean.getDeviceType() == 1) {
                mPersenter.useCruise(id, mDeviceInfoBean.getDeviceId());
            } else {
                for (int i = 0; i < deviceChildList.size(); i++) {
                    if (getNowSelectIot().equals(deviceChildList.get(i).getDeviceId())) {
                        mPersenter.useNVRCruise(id, mDeviceInfoBean.getDeviceId(), i + 1, time);
                        break;
                    }
                }
            }
        }
    }

    public void setCruiseUse(boolean isUse) {
        // Writes the key getCruiseUse reads. The increment turns the index into the 1-based
        // channel, so the third child writes "_3".
        if (mDeviceInfoBean.getDeviceType() == 0) {
            for (int i = 0; i < deviceChildList.size(); i++) {
                if (getNowSelectIot().equals(deviceChildList.get(i).getDeviceId())) {
                    i++;
                    SharedPreferencesUtils.setSharedPreferencesDataBool("curise_use", mDeviceInfoBean.getDeviceId() + "_" + i, isUse);
                }
            }
        } else {
            SharedPreferencesUtils.setSharedPreferencesDataBool("curise_use", mDeviceInfoBean.getDeviceId() + "_" + (-1), isUse);
        }
    }

    //更改转向
    public void setMirrorFlip(String id, MirrorFlipbean mirrorFlipbean) {
        if (mPersenter != null) {
            mPersenter.setMirrorFlip(id, mirrorFlipbean, 2);
        }
    }

    // First call shows the loading layout and leaves the page after 500 ms; a second call only resets the flag
    public boolean setDelayedExit() {
        mediaplayLayoutLoding.setVisibility(View.VISIBLE);
        // Returns true when the exit was scheduled and false when this call only cleared the flag.
        if (!isDestroyRelease) {
            isDestroyRelease = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null) {
                        mActivity.onBackPressed();
                    }
                }
            }, 500);
            return isDestroyRelease;
        } else {
            isDestroyRelease = false;
        }
        return isDestroyRelease;
    }

    //创建预置点
    public void setPresetPorint(String path, int presetPorint) {
        // Both branches run the same steps: send code 115 with speed 1 and the point as touch
        // mode, then add it to the cruise only while the first PTZ panel is attached.
        if (mDeviceInfoBean.getDeviceType() == 1) {
            onRemoteListenerPresetPoint(115, 1, presetPorint);
            if (!FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
                return;
            }
            addCruise(mMediaPTZControlFragment.getCruiseInt(), path, presetPorint);
        } else {
            onRemoteListenerPresetPoint(115, 1, presetPorint);
            if (!FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
                return;
            }
            addCruise(mMediaPTZControlFragment.getCruiseInt(), path, presetPorint);
        }
    }

    public void setPresetPorint2(String title, int point) {
        // Saves the point with Opt 2 and the given title.
        setPreset(point, title, 2);
    }

    public void setPreset(int point) {
        // Takes a cruise screenshot first. Its path becomes the dialog title, and a failed shot
        // shows an error instead.
        String title = screenShotCruise(point);
        if (TextUtils.isEmpty(title)) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_screenshot_preset_points));
        } else {
            creatPresetPorint(title, point);
        }
    }

    public void setPreset2(int point) {
        String title = screenShotCruise(point);
        if (TextUtils.isEmpty(title)) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_screenshot_preset_points));
        } else {
            creatPresetPorint2(title, point);
        }
    }

    /**
     * Type 1 carries the preset number, title and Opt. The reply code is 1048724, which
     * handleMessage forwards to the second PTZ panel.
     */
    public void setPreset(int no, String title, int opt) {
        if (mPersenter != null) {
            JSONObject cmdToJson = new JSONObject();
            try {
                cmdToJson.put("Type", 1);
                cmdToJson.put("Dev", 1);
                cmdToJson.put("Ch", 1);

                JSONObject data = new JSONObject();
                data.put("ApiVersion", 1);
                data.put("No", no);
                data.put("Title", title);
                data.put("Opt", opt);
                cmdToJson.put("Data", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = cmdToJson.toString();
            mPersenter.setPreset(mDeviceInfoBean.getDeviceId(), "frmIotPresetControl", json, json.length(), 1048724);
        }
    }

    /**
     * Restores the previous grid without reloading channels. On non-HVR devices, if the selected
     * pane's stream is 0, it is switched to the other stream and the label set to SD. Then the
     * first lastScreenSpil-1 other panes in insertion order are shown and resumed, or marked
     * offline. With a previous split of 4 and pane 2 selected, panes 0, 1 and 3 return.
     */
    public void setRestoreSingleScreen() {
        setDoubleClickSplitScreen(false);
        nowScreenSpil = lastScreenSpil;
        VideoPlayHelper firstvideoPlayHelper = videoMap.get(nowSelectIndex);
        if (firstvideoPlayHelper != null) {
            mediaPlayHelp.resetLayout(nowScreenSpil, mediaplayLayoutNvr, nowSelectIndex);
        }
        int temp = 0;
        Iterator iter = videoMap.entrySet().iterator();
        while (iter.hasNext()) {

            Map.Entry entry2 = (Map.Entry) iter.next();
            int key = (int) entry2.getKey();
            VideoPlayHelper videoPlayHelper = (VideoPlayHelper) entry2.getValue();
            if (key == nowSelectIndex) {
                if (DeviceUtils.getDeviceType(mDeviceInfoBean) != DeviceUtils.DeviceType.HVR) {
                    //如果是通道类设备，退出单画面切主码流
                    if (videoPlayHelper.getStream() == 0) {
                        sureDefinition(1);
                        switchStream(false);
                    }
                }
                cleanAllScale();
            } else if (key != nowSelectIndex) {

                if (temp < nowScreenSpil - 1) {
                    temp++;
                    videoPlayHelper.showHide(true);
                    if (isIotIdOnline(videoPlayHelper.getIotid())) {
                        if (videoPlayHelper != null) {
                            videoPlayHelper.onResume();
                        }
                    } else {
                        if (videoPlayHelper != null) {
                            videoPlayHelper.showOffline();
                            videoPlayHelper.clearVideo();
                        }
                    }
                }
            }
        }
        screenSpilChangeAnimationUtil();
        showChannelName();
    }

    /**
     * Remembers the split, then enlarges the selected pane in place and hides and pauses the rest.
     * The selection index and streams stay as they are.
     */
    public void setSingleScreen() {
        setDoubleClickSplitScreen(true);
        lastScreenSpil = mediaPlayHelp.setNowLastScreenSpil(nowScreenSpil);
        nowScreenSpil = SCREEN_SPIL_ONE;
        VideoPlayHelper firstvideoPlayHelper = videoMap.get(nowSelectIndex);


        if (firstvideoPlayHelper != null) {
            mediaPlayHelp.setSingleScreenResetLayout(firstvideoPlayHelper.getPlayLayout().getId(), mediaplayLayoutNvr);
        }
        Iterator iter = videoMap.entrySet().iterator();
        while (iter.hasNext()) {

            Map.Entry entry2 = (Map.Entry) iter.next();
            int key = (int) entry2.getKey();
            VideoPlayHelper videoPlayHelper = (VideoPlayHelper) entry2.getValue();
            if (key != nowSelectIndex) {
                videoPlayHelper.showHide(false);
                videoPlayHelper.pause();
            }
        }
        screenSpilChangeAnimationUtil();
    }

    public void setStreamVoiceType(int type) {
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            videoPlayHelper.setStreamVoiceType(type);
        }
    }

    public void setLadderControlModel(DeviceUtils.LadderControlModel ladderControlModel) {
        this.mLadderControlModel = ladderControlModel;
    }


    /**
     * Turns pane toasts on or off.
     */
    void setVideoMapHelperToastShow(boolean isShow) {
        Iterator iter = videoMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry2 = (Map.Entry) iter.next();
            VideoPlayHelper videoPlayHelper = (VideoPlayHelper) entry2.getValue();
            videoPlayHelper.setShowToast(isShow);
        }
    }

    // Channel name is the part of the child device name after "-CH"; errors are ignored
    public void showChannelName() {
        // Recorder example: a child named "NVR-CH03" is labelled "03". A name without "-CH"
        // throws, and the catch skips the remaining panes.
        try {
            if (mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean)) {
                List<DeviceInfoBean> deviceChild = DeviceListController.getInstance().getDeviceChild(mDeviceInfoBean.getDeviceId());
                for (VideoPlayHelper videoPlayHelper : videoMap.values()) {
                    for (DeviceInfoBean bean : deviceChild) {
                        if (!TextUtils.isEmpty(videoPlayHelper.getIotid()) && videoPlayHelper.getIotid().equals(bean.getDeviceId())) {
                            String[] names = bean.getDeviceName().split("-CH");
                            videoPlayHelper.getPlayLayout().setChannelName(names[1]);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hands each pane's decoded size to its layout. In a grid every registered pane is done,
     * including hidden ones.
     */
    public void showSmartFrame() {
        if (nowScreenSpil == SCREEN_SPIL_ONE) {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            int[] videoResolution = videoPlayHelper.getVideoResolution();
            videoPlayHelper.getPlayLayout().showSmartFrameView(videoResolution);
        } else {
            for (int i = 0; i < videoMap.size(); i++) {
                VideoPlayHelper videoPlayHelper = videoMap.get(i);
                int[] videoResolution = videoPlayHelper.getVideoResolution();
                videoPlayHelper.getPlayLayout().showSmartFrameView(videoResolution);
            }
        }
    }

    /**
     * Single writer for the card-check counter.
     */
    void setQuery4gCount(int count) {
        this.query_4g_count = count;
    }


    /**
     * Stores the call state, then after 100 ms enables press-to-talk, mutes the monitor, shows the
     * hold-to-talk text, unmutes the session and leaves the microphone off until a press.
     */
    void talkInitOk() {
        currentVoiceCall = AudioManagerUtil.currentVoiceCall(AudioManagerUtil.getAudioManager(mActivity));

        talkBackHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initflag = true;
                closeMonitorFromIntercom();//通话前关闭监听
                if (landscapeShowTalk != null) {
                    talkBackHandler.removeMessages(2);
                    landscapeShowTalk.setText(mActivity.getResources().getString(R.string.press_and_hold_talk));
                    landscapeShowTalk.setVisibility(View.VISIBLE);
                }

                setMute(false);
                AudioManagerUtil.disableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
            }
        }, 100);
    }

    /**
     * Does nothing when no talk session exists.
     */
    public void setMute(boolean isMute) {
        if (mLiveIntercomV2 != null) {
            mLiveIntercomV2.setMute(isMute);
        }
    }
}
