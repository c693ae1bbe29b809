package com.ml.yunmonitord.ui.fragment;
import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomV2;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.help.MediaPlayHelp;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareRuleBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AnimationUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.view.IconTextView;
import com.ml.yunmonitord.view.PTZPositionView;
import com.ml.yunmonitord.view.RemoteControlView;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.VideoPlayHelper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaPlayFragment extends BasePresenterFragment<MediaPlayFragmentPersenter> implements RemoteControlView.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, VideoPlayHelper.GetScreenListener {

    public static final String TAG = "MediaPlayFragment";
    /**
     * Each value equals the number of windows in that split layout.
     */
    public static final int SCREEN_SPIL_ONE = 1;
    public static final int SCREEN_SPIL_FOUR = 4;
    public static final int SCREEN_SPIL_NINE = 9;
    public static final int SCREEN_SPIL_SIXTEEN = 16;

    /**
     * Open state of a child popup; childColorState tracks the colour popup with it.
     */
    public static enum ChildFragmentOpenState {
        CLOSE,
        OPENING,
        OPENED
    }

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
    @BindView(R.id.media_play_layout_switch_channel)
    TextView mediaPlayLayoutSwitchChannel;

    @BindView(R.id.media_play_layout_no_wifi_hint)
    TextView mediaPlayLayoutNoWifiHint; //显示无线网络提示

    LinearLayout mediaPlayLayoutIconLy1;
    LinearLayout mediaPlayLayoutIconLy2;
    LinearLayout mediaPlayLayoutIconLy3;
    ViewGroup mediaplayLayoutIconRoot;

    //横屏按钮
    private ImageView mediaPlayLandscapeFuncationLayoutVideo;
    private ImageView mediaPlayLandscapeFuncationLayoutMonitor;
    private ImageView landscapeTalkImage;
    private ImageView mediaPlayLandscapeFuncationLayoutTalkback;
    private ImageView mediaPlayLandscapeFuncationLayoutScreenSpilt;
    private ImageView landscapePressTalkback;

    private PTZPositionView mediaPlayLandscapeFuncationLayoutRemotecontrol;
    private TextView mediaPlayLandscapeFuncationLayoutTitle;
    private TextView mediaPlayLandscapeFuncationLayoutResolution;
    private TextView landscapeShowTalk;

    @BindView(R.id.media_play_layout_full_screen)
    ImageView mediaPlayLayoutFullScreen;

    private ConstraintLayout	mediaPlayLandscapeFuncationLayoutRight;
    private ConstraintLayout 	mediaPlayLandscapeFuncationLayoutTop;
    private ConstraintLayout	mediaPlayLandscapeFuncationLayoutBottom;
    private ConstraintLayout    landscapeTalkImageCl;
    private ConstraintLayout mediaplayLayoutNvr;

    @BindView(R.id.media_play_layout_screen_capture_layout)
    ConstraintLayout mediaPlayLayoutScreenCaptureLayout;
    @BindView(R.id.media_play_layout_screen_capture_img)
    ImageView mediaPlayLayoutScreenCaptureImg;
    @BindView(R.id.media_play_layout_screen_capture_send)
    TextView mediaPlayLayoutScreenCaptureSend;
    @BindView(R.id.media_play_layout_screen_capture_layout_img)
    LinearLayout mediaPlayLayoutScreenCaptureLayoutImg;
    private View functionView;
    private DeviceInfoBean mDeviceInfoBean;
    private ArrayList<DeviceInfoBean> deviceChildList;
    private View mLandscapeFuncationView;
    /**
     * The insertion order is kept so iterating this map walks the windows in index order.
     */
    private Map<Integer,VideoPlayHelper> videoMap = new LinkedHashMap<>();//播放多个视频

    private MediaPlayHelp mediaPlayHelp;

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

    private LiveIntercomV2 mLiveIntercomV2;

    private IntercomFragment mIntercomFragment;

    private boolean isExit = false; //是否已退出

    private int nowSelectIndex = 0; //选中正在操作的视屏 默认第一个

    /**
     * The layout starts with four windows, and the last layout starts as single, so the first
     * toggle goes back to one.
     */
    private int nowScreenSpil = SCREEN_SPIL_FOUR;//默认是四画面

    private int lastScreenSpil = SCREEN_SPIL_ONE;//上一次的分屏数

    private boolean mLiveIntercomStatus = false;

    private String path = "";

    private long mLastMoveTime; //上次移动时间
    private boolean ifRemotecontrolHideByUser = false; // 记录是否由用户隐藏

    String[] permissionRead_Write = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    String[] permissionAudio = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.RECORD_AUDIO
    };

    VoiceDialogFragment  mVoiceDialogFragment; //播报

    private String screenCapturePath = "";

    private int driveSetTime = 30;
    private boolean isDrive = false;

    private DeviceUtils.LadderControlModel mLadderControlModel = DeviceUtils.LadderControlModel.HORIZONTAL;

    /**
     * 5 * 1000 = 5000 ms.
     */
    private long moveTimeInterval = 5*1000;

    private ChildFragmentOpenState childColorState = ChildFragmentOpenState.CLOSE;//颜色设置弹窗的状态

    private void addCruise(int x, String name, int y) {
        if (mPersenter != null) {
            // Any device type other than 1 is handled as a parent with children, so the cruise
            // goes to the selected child channel instead of the device itself.
            if (mDeviceInfoBean.getDeviceType() != 1) {
                for (int i = 0; i < deviceChildList.size(); i++) {
                    if (getNowSelectIot().equals(deviceChildList.get(i).getDeviceId())) {
                        // The child index sent to the presenter is 1-based (list position + 1). If
                        // no child matches the selected id, no cruise request is sent at all.
                        mPersenter.addNVRCruise(x, y, name, mDeviceInfoBean.getDeviceId(), i + 1);//子设备索引从1开始
                        break;
                    }
                }
            } else {
                mPersenter.addCruise(x, y, name, mDeviceInfoBean.getDeviceId());
            }
        }
    }

    private boolean isAddFaction;


    Handler h = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // These two message ids only drive the periodic share-rule checks; each handler
            // re-posts its own id while the rule stays valid.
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
        // Group type 2 skips the share-rule check entirely and does not reschedule, so the
        // periodic check never starts for it.
        if(deviceGroupType == 2){
            return;
        }
        // A missing rule means access is gone, so the page exits. A valid rule re-arms this same
        // check 60,000 ms later, and it keeps looping until the page exits.
        ShareRuleHasPowerBean shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(mDeviceInfoBean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId());
        if (shareRuleHasPowerBean == null) {
            exit();
            return;
        }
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
        // During playback, a missing bean or missing rule both lead to going back. A valid rule is
        // rechecked every 1000 ms, much more often than in live view.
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


    final int INIT_TALK_SHOW_MSG = 2;
    final int TALK_IMAGE_SHOW_MSG = 3;
    int initTalkCount = 0;
    int talkImageCount = 0;
    boolean initflag = false;

    int currentVoiceCall = 0;
    //对讲准备文字和对讲图片的轮播
    Handler talkBackHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Both animations cycle through 4 frames at 250 ms each, one full cycle per second,
            // and re-post forever until their messages are removed.
            if(msg.what == INIT_TALK_SHOW_MSG) {
                // This null check guards only the if-chain; the counter still advances and the
                // message is re-posted when the view is null.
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



    Handler wifiHintHandler = new Handler(Looper.getMainLooper()) { //显示无线网络提示
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 shows the hint and schedules message 1 to hide it 5000 ms later.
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

    boolean isDestroyRelease = false;

    /**
     * With no Looper given, this handler runs on the looper of the thread that creates the
     * fragment.
     */
    Handler adjustmentSmartViewHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adjustmentSmartView();
        }
    };

    private void adjustmentSmartView(){
        // The smart view is adjusted only in single-window mode, and a 0 width or height means no
        // frame size is known yet, so nothing changes.
        if(nowScreenSpil == 1){
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            int[] videoResolution = videoPlayHelper.getVideoResolution();
            if(videoResolution[0] ==0 || videoResolution[1]  ==0){
                return;
            }
            videoPlayHelper.getPlayLayout().adjustmentSmartView(videoResolution);
        }
    }
    private boolean isDoubleClickSplitScreen = false;
    /**
     * 为可见的播放窗口分配子设备并开始播放
     */
    private void allocationChildVideo(){
        if(deviceChildList!=null &&deviceChildList.size()>0){
            // The current window's border is marked before assigning children, and no earlier
            // selection is cleared.
            changeSelectIndex(-1,nowSelectIndex);
            for(Map.Entry<Integer,VideoPlayHelper> map:videoMap.entrySet()){
                try {
                    View playLayout = map.getValue().getPlayLayout();
                    if(playLayout.getVisibility() == View.VISIBLE){
                        // The videoMap key doubles as the index into deviceChildList, so window N
                        // always shows child N. An index past the end of the list throws, and the
                        // catch ends the loop, leaving the remaining windows unassigned.
                        DeviceInfoBean nowValidObject = deviceChildList.get(map.getKey());
                        // Children with status 3 get their id bound and the offline view shown,
                        // and no stream is started for them.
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

    Handler driveHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Pending ticks are cleared first, so a queued message 1 cannot restart the
                    // countdown after it has been reset.
                    driveHandler.removeCallbacksAndMessages(null);
                    isDrive = false;
                    mediaPlayLayoutDrive.setIcon(R.mipmap.drive);
                    driveCl.setVisibility(View.GONE);
                    break;
                case 1:
                    // The countdown state lives in the driveTime text itself. Each tick parses it,
                    // lowers it by one and re-posts after 1000 ms; at 0 it hands over to message
                    // 0.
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

    Handler screenShotHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the latest screenshot request runs; earlier queued ones are dropped. Message 0
            // covers a single window, message 1 covers the group.
            screenShotHandler.removeCallbacksAndMessages(null);
            switch (msg.what) {
                case 0:
                    screenShotCover();
                    break;
                case 1:
                    screenShotCover4Group(true);
                    break;
            }
            // Any capture preview still on screen is hidden with a slide-out when the cover runs.
            if (mediaPlayLayoutScreenCaptureLayout.getVisibility() == View.VISIBLE) {
                mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, mediaPlayLayoutScreenCaptureLayout);
            }
        }
    };

    private void changMonitorStatus(){
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if(videoPlayHelper != null) {
            float nowStatus = videoPlayHelper.getVolume();
            // This only flips between exactly 1 and 0; any other volume is left as is, but the
            // status display is still refreshed.
            if (nowStatus == 1f) {
                videoPlayHelper.setVolume(0f);
            } else if (nowStatus == 0f) {
                videoPlayHelper.setVolume(1f);
            }
            getMonitorStatus();
        }
    }

    private void changMonitorStatus(boolean isMoniotr){
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if(videoPlayHelper != null) {
            float nowStatus = videoPlayHelper.getVolume();
            // true forces mute (1 goes to 0), false forces sound (0 goes to 1); the opposite
            // starting value is left unchanged.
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

    private void changScreenSpil(){
        // The icon shows the layout that a tap switches to: four windows show the single-window
        // icon and vice versa. The resolution label is shown only when not in four-window mode.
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
        // A negative last index means there is no previous window to clear, which is how
        // allocationChildVideo marks only the current selection.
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
        // This counts as on 4G only for device type 1 with net type 3 and an LTE config present.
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
        // Unlike checkIsCardOnLine, this reads mDeviceInfoBean without a null check, so it must
        // only be called once the device is set.
        return mDeviceInfoBean.getmDevicePropertyBean() != null
                && mDeviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean() != null
                && mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean() != null
                && !TextUtils.isEmpty(mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID());
    }

    final int SHOW_4G_CARD_SOTP_VIEW = 1; // 用来发送显示4g停机
    int query_4g_count = 0;
    Handler cardHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_4G_CARD_SOTP_VIEW) {
                // The 4G stop view is shown only after the count has reached 2 on earlier
                // messages. A device that is not on 4G resets the count, so only consecutive 4G
                // results lead to the stop view.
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
     * A value of 2 turns off both share-rule time checks.
     */
    public int deviceGroupType = 1;
}
