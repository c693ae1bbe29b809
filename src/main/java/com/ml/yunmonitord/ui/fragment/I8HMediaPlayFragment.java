/*
 * Runs a live-preview screen for one device. One I8HVideoPlayHelper is built per video tile and
 * stored in videoMap by tile index, and snapshot, recording, talkback, listening, colour and PTZ
 * actions go to the helper at nowSelectIndex. Setup happens in stages: initCreat checks the device
 * and starts the cover-snapshot timer, and the first onResume inflates the button bar
 * asynchronously. initFunctionView then wires the buttons and, 300 ms later, creates the tiles;
 * for NVR devices it also hands out channels. Requests go out through the presenter or
 * IPDirectConnectionController, and handleMessage handles results by msg.what. The pane count,
 * selected index, talkback state and landscape overlay are shared fields, so channel and layout
 * changes first stop recording, listening and talkback on the selected tile.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.android.flexbox.FlexboxLayout;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.help.I8HMediaPlayHelp;
import com.ml.yunmonitord.model.AlarmGetBean;
import com.ml.yunmonitord.model.I8HChannelInfoBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.I8HTransRequestBean;
import com.ml.yunmonitord.model.I8HVideoeffectBean;
import com.ml.yunmonitord.model.LightConfigResultBean;
import com.ml.yunmonitord.model.MirrorFlipbean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.model.SmartBean;
import com.ml.yunmonitord.model.StartVoiceCom;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.I8HMediaPlayFragmentPresenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AnimationUtil;
import com.ml.yunmonitord.util.AudioRecordUtil2;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.I8HPermissionUtils;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ShareFileUtils;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.StreamData;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.I8HVideoPlayHelper;
import com.ml.yunmonitord.view.I8hPlayLayout;
import com.ml.yunmonitord.view.IconTextView;
import com.ml.yunmonitord.view.PTZPositionView;
import com.ml.yunmonitord.view.RemoteControlView;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.VideoPlayHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Each helper created in setVideoConfiguration gets this fragment as its PlayStatusListener and
 * ChannelVideoChang. The landscape PTZPositionView gets it as its RemoteListener, so its joystick
 * events arrive in onRemoteListener and go out on the selected tile's channel.
 */
public class I8HMediaPlayFragment extends BasePresenterFragment<I8HMediaPlayFragmentPresenter> implements RemoteControlView.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, I8HVideoPlayHelper.ChannelVideoChang {
    public static final String TAG = "I8HMediaPlayFragment";
    @BindView(R.id.mediaplay_layout_title)
    TitleView mediaplayLayoutTitle;
    @BindView(R.id.mediaplay_layout_video_ly)
    ConstraintLayout mediaplayLayoutVideoLy;
    IconTextView mediaPlayLayoutPlayback;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.mediaplay_layout_root)
    ConstraintLayout mediaplayLayoutRoot;
    @BindView(R.id.media_play_layout_child_fl)
    FrameLayout mediaPlayLayoutChildFl;
    @BindView(R.id.media_play_layout_loding)
    ConstraintLayout mediaPlayLayoutLoding;
    IconTextView mediaPlayLayoutScreenShot;
    ViewGroup mediaplayLayoutIconRoot;
    LinearLayout mediaPlayLayoutIconLy1;
    LinearLayout mediaPlayLayoutIconLy2;
    IconTextView mediaPlayLayoutTalkback;
    IconTextView mediaPlayLayoutMonitor;
    IconTextView mediaPlayLayoutVideo;
    IconTextView mediaPlayLayoutScreenSpilt;
    IconTextView mediaPlayLayoutDefinition;
    IconTextView mediaPlayLayoutColour;
    IconTextView mediaPlayLayoutPtz;
    IconTextView mediaPlayLayoutSet;
    @BindView(R.id.media_play_layout_full_screen)
    ImageView mediaPlayLayoutFullScreen;
    IconTextView mediaPlayLayoutAlarm;
    LinearLayout mediaPlayLayoutIconLy3;
    IconTextView mediaPlayLayoutSmartFrame;
    IconTextView media_play_layout_light_config;
    private IconTextView mediaPlayLayoutShowControl;
    private IconTextView mediaPlayLayoutPicFlip;
    String[] permissionAudio = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.RECORD_AUDIO};
    private I8HMediaPTZControlFragment mMediaPTZControlFragment;
    private I8HMediaPlayColourFragment mMediaPlayColourFragment;
    private I8hDeviceSplitScreenFragment mDeviceSplitScreenFragment;
    private I8hMediaPlayChannelFragment mMediaPlayChannelFragment;
    private MediaPlayPictureFlipFragment mMediaPlayPictureFlipFragment;
    I8HMediaPlayPictureFlipFragment i8HMediaPlayPictureFlipFragment;
    private MediaPlayShowControlFragment mMediaPlayShowControlFragment;
    I8HMediaPlayShowControlFragment i8HMediaPlayShowControlFragment;
    private MediaPlaySmartFragment mMediaPlaySmartFragment;
    private MediaLightConfigFragment mediaLightConfigFragment;
    private ChannelSetFragment mChannelSetFragment;
    ChannelSet4DirectFragment channelSet4DirectFragment;
    /**
     * Set to true by openTalkBack as soon as the open request is queued, before any reply. The
     * 20532 failure branch and closeTalkBack set it back to false. The monitor and definition
     * buttons read it to refuse or to close talkback first.
     */
    private boolean mLiveIntercomStatus = false;
    /**
     * Holds the handle returned in StartVoiceCom.getResult() while talkback is open, and -1 when
     * no session exists. closeTalkBack sends it as the message object, and StreamData uses it as
     * the map key for the helper that receives audio.
     */
    private long mLiveIntercomResult;
    private AudioRecordUtil2 audioRecordUtil2;
    /**
     * Time of the last accepted swipe, in milliseconds. moveVideo ignores another swipe until
     * moveTimeInterval has passed since this value.
     */
    private long mLastMoveTime;
    private View mLandscapeFuncationView;
    private PTZPositionView mediaPlayLandscapeFuncationLayoutRemotecontrol;
    private ImageView mediaPlayLandscapeFuncationLayoutScreenSpilt;
    private ImageView mediaPlayLandscapeFuncationLayoutTalkback;
    private ConstraintLayout mediaPlayLandscapeFuncationLayoutRight;
    private ConstraintLayout mediaPlayLandscapeFuncationLayoutBottom;
    private ConstraintLayout mediaPlayLandscapeFuncationLayoutTop;
    private TextView mediaPlayLandscapeFuncationLayoutTitle;
    /**
     * Pane count in use before the last switch. A double-tap on a single pane reads it to go back,
     * so it must not be 1 when the view is zoomed from a multi-pane layout.
     */
    private int lastScreenSpil;
    @BindView(R.id.media_play_layout_switch_channel)
    TextView mediaPlayLayoutSwitchChannel;
    private TextView mediaPlayLandscapeFuncationLayoutResolution;
    private ImageView mediaPlayLandscapeFuncationLayoutMonitor;
    private ImageView mediaPlayLandscapeFuncationLayoutVideo;
    /**
     * Reacts to any message by calling the activity's onBackPressed. onBackPressed uses it to
     * retry the exit one second later while a tile is still preparing, and also posts the delayed
     * ShowSmartView run through it.
     */
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            mActivity.onBackPressed();
        }
    };
    /**
     * Passed together with the device to DeviceUtils.ladderControlModel to choose between the
     * vertical layouts and the standard ones. getLayoutId reads it, so it must be set before the
     * view is created.
     */
    private DeviceUtils.LadderControlModel mLadderControlModel = DeviceUtils.LadderControlModel.HORIZONTAL;
    /**
     * Gate for the colour panel. The colour button sets OPENING before it sends the request. A
     * reply that arrives after the state has gone back to CLOSE is dropped instead of opening the
     * panel.
     */
    private ChildFragmentOpenState childColorState = ChildFragmentOpenState.CLOSE;
    private View functionView;
    /**
     * True until the first onResume after initCreat. That call runs lazyLoad to build the button
     * bar; later resumes only restart the helpers.
     */
    boolean isAddFaction = true;
    I8HDeviceInfo mDeviceInfoBean;
    @BindView(R.id.media_play_layout_screen_capture_layout_img)
    LinearLayout mediaPlayLayoutScreenCaptureLayoutImg;
    @BindView(R.id.media_play_layout_screen_capture_img)
    ImageView mediaPlayLayoutScreenCaptureImg;
    @BindView(R.id.media_play_layout_screen_capture_send)
    TextView mediaPlayLayoutScreenCaptureSend;
    @BindView(R.id.media_play_layout_screen_capture_layout)
    ConstraintLayout mediaPlayLayoutScreenCaptureLayout;
    /**
     * Number of visible panes (1, 4, 9 or 16). initFunctionView resets it to 1 for IPC and 4
     * otherwise, before initVideoView builds the layout from it.
     */
    private int nowScreenSpil = 4;
    /**
     * Path of the last snapshot shown in the portrait preview strip. The preview's delete and
     * share actions work on a copy of it taken when the strip is tapped.
     */
    private String screenCapturePath = "";
    I8HMediaPlaySmartFragment i8HMediaPlaySmartFragment;
    I8HMediaLightConfigFragment i8HMediaLightConfigFragment;
    /**
     * Key in videoMap of the highlighted tile. It stays -1 until initVideoView or screenSpilChange
     * sets it to 0, and until then lookups with it return null.
     */
    int nowSelectIndex = -1;
    /**
     * Keys are tile indexes 0..n-1, put in order by setVideoConfiguration. The LinkedHashMap keeps
     * that order, so loops that count entries by position (show the first N) follow the tile
     * order.
     */
    Map<Integer, I8HVideoPlayHelper> videoMap = new LinkedHashMap<>();
    private I8HMediaPlayHelp mediaPlayHelp;
    /**
     * Set by exit(). While it is true, onBackPressed skips every inner-panel and full-screen check
     * and returns false so the page is popped.
     */
    private boolean isExit = false;
    /**
     * True while a multi-pane layout is zoomed to one pane by double-tap. In that state the other
     * helpers are only paused and hidden, so setRestoreSingleScreen can resume them.
     * screenSpilChange clears the flag and wipes the paused channels.
     */
    private boolean isDoubleClickSplitScreen = false;
    private Handler viewHandler;

    /**
     * Picks the vertical page layout when DeviceUtils.ladderControlModel accepts the device and
     * the current mode, and the standard layout otherwise. The same test is repeated in
     * onCreateView, lazyLoad and initFunctionView, so all of them must agree.
     */
    @Override
    public int getLayoutId() {
        return DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel()) ? R.layout.fragment_media_play_vertical_layout : R.layout.fragment_media_play_layout;
    }

    /**
     * Resets the per-visit flags first, because the fragment object can be shown again after an
     * earlier visit. It then keeps the screen on, checks the device, titles the page and schedules
     * the first cover snapshot.
     */
    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        isExit = false;
        isDestroyRelease = false;
        isAddFaction = true;
        mLiveIntercomStatus = false;
        mLiveIntercomResult = -1;
        mediaPlayLayoutLoding.setVisibility(View.GONE);
        //常亮
        ((HomeAcitivty) mActivity).keepScreenLight();
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        // Without a device the rest of the page cannot work, so it shows a toast, backs out and
        // returns before any field that needs the device is touched.
        if (mDeviceInfoBean == null) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.deviceInfo_error));
            leftClick();
            return;
        }
        mediaplayLayoutTitle.setLayoutBg(R.color.white);
        mediaplayLayoutTitle.setTitleColor(R.color.black);
        mediaplayLayoutTitle.initTitleView(R.mipmap.arrow_left,
                TextUtils.isEmpty(mDeviceInfoBean.getDeviceName()) ? mDeviceInfoBean.getSerialNo() : mDeviceInfoBean.getDeviceName(), this);
        mediaPlayLayoutFullScreen.setOnClickListener(this);
        mediaPlayLayoutScreenCaptureLayoutImg.setOnClickListener(this);
        mediaPlayLayoutScreenCaptureSend.setOnClickListener(this);
        init();
        mediaPlayHelp = new I8HMediaPlayHelp();
        mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
        ///定时检测生成封面截图
        delayedScreenShot();

        if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
            ((HomeAcitivty) mActivity).changeStatusBar(true);
        }
    }

    /**
     * The vertical layout has its own back button and title under the video. Both call exit()
     * through onSingleClick. The title shows the serial number when the device name is empty.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
            view.findViewById(R.id.media_play_layout_video_back).setOnClickListener(this);
            TextView videoTitle = (TextView) view.findViewById(R.id.media_play_layout_video_title);
            videoTitle.setText(TextUtils.isEmpty(mDeviceInfoBean.getDeviceName()) ? mDeviceInfoBean.getSerialNo() : mDeviceInfoBean.getDeviceName());
            videoTitle.setOnClickListener(this);
        }
        return view;
    }

    /**
     * Clears any pending timer message so only one timer runs at a time. If no cover file exists
     * yet for this serial, the first attempt comes after 1000 ms; once a cover exists, it
     * refreshes every 60 000 ms. screenShotCover calls this again from its finally block, which
     * keeps the cycle going.
     */
    private void delayedScreenShot() {
        screenShotHandler.removeCallbacksAndMessages(null);
        if (TextUtils.isEmpty(FileNameUtils.containScreenShotCoverFileName(mDeviceInfoBean.getSerialNo()))) {
            screenShotHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            screenShotHandler.sendEmptyMessageDelayed(0, 60 * 1000);
        }
    }

    /**
     * Only NVR devices get the channel switch button; for any other device type, or when the
     * device is null, it is hidden.
     */
    private void init() {
        if (mDeviceInfoBean != null && mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.NVR) {

            mediaPlayLayoutSwitchChannel.setVisibility(View.VISIBLE);
            mediaPlayLayoutSwitchChannel.setOnClickListener(this);
        } else {
            mediaPlayLayoutSwitchChannel.setVisibility(View.GONE);
        }

    }

    /**
     * Handles request results by message code. arg1 == 1 or a non-zero arg1 means the request
     * failed, and arg2 is appended to the error toast. Every path returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20484:
                //获取颜色值结果
                I8HTransRequestBean requestBeani8HVideo = (I8HTransRequestBean) msg.obj;
                // Handling 65593 with this message's code in arg1 closes the loading dialog that
                // was opened under that code. It runs before the failure check, so the dialog
                // closes on both outcomes.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // Failure: the colour state goes back to CLOSE so a later tap can request again,
                // and the error text is shown with arg2 appended.
                if (msg.arg1 == 1) {
                    childColorState = ChildFragmentOpenState.CLOSE;
                    ToastUtils.getToastUtils().showToast(mActivity, requestBeani8HVideo.getErrorMsg() + msg.arg2);
                    return false;
                }
                I8HVideoeffectBean getChannelVideoStreamBean = (I8HVideoeffectBean) requestBeani8HVideo.getResultData();
                // A value of -1 in any of the four colour fields is treated as "device does not
                // support it", and the panel is not opened.
                if (getChannelVideoStreamBean == null ||
                        getChannelVideoStreamBean.getBrigthness() == -1
                        || getChannelVideoStreamBean.getContrast() == -1
                        || getChannelVideoStreamBean.getHue() == -1
                        || getChannelVideoStreamBean.getSaturation() == -1) {
                    childColorState = ChildFragmentOpenState.CLOSE;
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                    return false;
                }

                // The user may have closed the panel or moved on while the request was pending.
                // Only an OPENING or OPENED state lets the reply open or refresh the panel.
                if (childColorState != ChildFragmentOpenState.OPENING && childColorState != ChildFragmentOpenState.OPENED) {
                    return false;
                }
                childColorState = ChildFragmentOpenState.OPENED;
                showColorFragment(getChannelVideoStreamBean);
                break;
            // Result of a colour change. It only closes the loading dialog and reports failures;
            // success is silent.
            case 20485:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                I8HTransRequestBean colourSetBean = (I8HTransRequestBean) msg.obj;
                if (msg.arg1 == 1) {
                    ToastUtils.getToastUtils().showToast(mActivity, colourSetBean.getErrorMsg() + msg.arg2);
                }
                break;
            // Result of the open-talkback request queued by openTalkBack.
            case 20532:
                //开启对讲结果
                if (msg.arg1 == 1) {
                    // The device refused, so the optimistic state set by openTalkBack is rolled
                    // back: the flag becomes false and both talkback icons return to the off
                    // image.
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_turn_intercom) + msg.arg2);
                    mLiveIntercomStatus = false;
                    mediaPlayLayoutTalkback.setIcon(R.mipmap.preview_talkback_no, R.string.talkback);
                    if (mediaPlayLandscapeFuncationLayoutTalkback != null) {
                        mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white_no);
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.success_turn_intercom));
                    StartVoiceCom startVoiceCom = (StartVoiceCom) msg.obj;
                    // On success the handle must be kept, because both the close request and the
                    // StreamData entry are keyed by it.
                    mLiveIntercomResult = startVoiceCom.getResult();
                    // Any earlier recording thread is stopped before a new one is created, so only
                    // one AudioRecordUtil2 sends microphone audio at a time.
                    if (audioRecordUtil2 != null) {
                        audioRecordUtil2.stopRecordThread();
                    }
                    audioRecordUtil2 = new AudioRecordUtil2(mActivity, mLiveIntercomResult, startVoiceCom.getChannel());// 实例化录音线程
                    audioRecordUtil2.startRecordThread();// 开始录音
                    // The selected tile starts its voice link, and StreamData maps the handle to
                    // that tile's helper. If the user changed tiles during the request, this is
                    // the new tile.
                    videoMap.get(nowSelectIndex).startVoicecom();
                    StreamData.getInstance().addMap(mLiveIntercomResult, videoMap.get(nowSelectIndex));
                    // For devices with more than one channel, audio playback on the selected tile
                    // is switched on as well.
                    if (mDeviceInfoBean.getChanNum() != 1) {
                        I8HVideoPlayHelper i8HVideoPlayHelper = videoMap.get(nowSelectIndex);
                        if (i8HVideoPlayHelper != null) {
                            i8HVideoPlayHelper.opentCloseAudio(true);
                        }
                    }

                }
                break;
            // Result of the close request queued by closeTalkBack.
            case 20533:
                //关闭对讲结果
                if (msg.arg1 == 1) {
                    // The close failed, so the session is treated as still open: the flag goes
                    // back to true and both icons show the on state again.
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_turn_off_intercom) + msg.arg2);
                    mLiveIntercomStatus = true;
                    mediaPlayLayoutTalkback.setIcon(R.mipmap.preview_talkback, R.string.talkback);
                    if (mediaPlayLandscapeFuncationLayoutTalkback != null) {
                        mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white);
                    }
                } else {
                    // Success: the recording thread stops, the tile ends its voice link, the
                    // StreamData entry is removed and the handle goes back to -1. After that no
                    // state points at the old session.
                    if (audioRecordUtil2 != null) {
                        audioRecordUtil2.stopRecordThread();
                        audioRecordUtil2 = null;
                    }
                    videoMap.get(nowSelectIndex).stopVoicecom();
                    StreamData.getInstance().removeMap(mLiveIntercomResult);
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.success_turn_off_intercom));
                    mLiveIntercomResult = -1;
                    if (mDeviceInfoBean.getChanNum() != 1) {
                        // Here the tile is looked up by msg.arg2, not by nowSelectIndex; a missing
                        // helper is skipped.
                        I8HVideoPlayHelper i8HVideoPlayHelper = videoMap.get(msg.arg2);
                        if (i8HVideoPlayHelper != null) {
                            i8HVideoPlayHelper.opentCloseAudio(false);
                        }
                    }
                }
                break;
            // 20609 is the request code setMirrorFlip sends. On success, if the picture-flip panel
            // is showing, it is closed through onBackPressed.
            case 20609:
                if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(i8HMediaPlayPictureFlipFragment)) {
                    mActivity.onBackPressed();
                }
                break;
            // 20610 is the code initFunctionView passes to getAlarmSupport for single-channel
            // devices. When the result bean's code is 1, a second request is sent under 20611 to
            // read the arming state.
            case 20610:
                if (msg.arg1 == 0) {
                    ResultBean resultBean = (ResultBean) ((I8HReplayRequsetBean) msg.obj).getResultData();
                    if (resultBean != null && resultBean.getCode() == 1) {
                        getAlarmSupport(20611);
                    }
                }
                break;
            // 20612 is the code setAlarmOnOff uses to switch arming on. Only a true result changes
            // the icon to the on state. A false result or a failed request leaves the icon as it
            // was and shows a toast.
            case 20612:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    if (((Boolean) ((I8HReplayRequsetBean) msg.obj).getResultData()) == true) {
                        mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm, R.string.string_new_alarmon);
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.string_new_alarmon1));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            // 20613 is the code setAlarmOnOff uses to switch arming off. A true result moves the
            // icon to the off state.
            case 20613:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    if ((boolean) ((I8HReplayRequsetBean) msg.obj).getResultData() == true) {
                        mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm2, R.string.string_new_alarm);
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.string_new_alarmon3));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            // Reply to the 20611 arming-state read. It sets the alarm icon and makes the button
            // visible; the button starts out hidden in initFunctionView.
            case 20611:
                I8HReplayRequsetBean transRequestBeanMsg3 = (I8HReplayRequsetBean) msg.obj;

                if (msg.arg1 == 0) {
                    AlarmGetBean alarmGetBean = (AlarmGetBean) transRequestBeanMsg3.getResultData();
                    if (alarmGetBean != null && alarmGetBean.getData() != null) {
                        // An arming_status of 1 maps to the on icon, and any other value maps to
                        // the off icon.
                        int mStatus = alarmGetBean.getData().getArming_status() == 1 ? 1 : 2;
                        if (mediaPlayLayoutAlarm != null) {
                            if (mStatus == 1) {
                                mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm, R.string.string_new_alarmon);
                            } else {
                                mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm2, R.string.string_new_alarm);
                            }
                            mediaPlayLayoutAlarm.setVisibility(View.VISIBLE);
                        }
                    }
                }

                break;
            // All four PTZ-related codes close the dialog opened under 65689. The message is then
            // passed to the PTZ panel, but only while that panel is attached.
            case 65689:
            case 65690:
            case 65692:
            case 65693:
                handleMessage(Message.obtain(null, 65593, 65689, 0));
                if (FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
                    mMediaPTZControlFragment.handleMessage(msg);
                }
                break;
            // 65592 opens and 65593 closes the activity's loading dialog, using arg1 as its key.
            // Other cases reach 65593 by calling handleMessage on themselves.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 65614:
                //打开所有媒体
                startAllMedia();
                break;
            // Applies the saved smart-rule flag to every helper by key 0..size-1, which matches
            // the keys setVideoConfiguration assigns. Turning the flag off also clears the frames
            // already drawn.
            case 65797:
                boolean smartFrameRule = (boolean) msg.obj;
                for (int i = 0; i < videoMap.size(); i++) {
                    I8HVideoPlayHelper value = videoMap.get(i);
                    if (value != null) {
                        value.setSmartRuleFlag(smartFrameRule);
                        if (!smartFrameRule) {
                            value.clearSmartView();
                        }
                    }
                }
                break;
            // Same loop for the smart-result flag. false removes the drawn frames from each tile.
            case 65798:
                boolean smartFrameResult = (boolean) msg.obj;
                for (int i = 0; i < videoMap.size(); i++) {
                    I8HVideoPlayHelper value = videoMap.get(i);
                    if (value != null) {
                        value.setSmartReSultFlag(smartFrameResult);
                        if (!smartFrameResult) {
                            value.clearSmartView();
                        }
                    }
                }
                break;
            default:
                return false;
        }
        return false;
    }

    /**
     * Fires 3000 ms after startRecord and sets recordFlag. stopRecord uses that flag to tell a
     * clip under three seconds from a longer one.
     */
    Handler recordHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            recordFlag = true;
        }
    };
    boolean recordFlag = false;
    String recordPath = "";

    /**
     * Needs storage permission, and otherwise returns silently after the activity asks for it. The
     * file name comes from the serial number and device name. The same name is kept in recordPath
     * so stopRecord can find the .mp4 later.
     */
    private void startRecord(I8HVideoPlayHelper i8HVideoPlayHelper) {
        if (!((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        recordPath = FileNameUtils.creatI8HRecordFileName(mDeviceInfoBean.getSerialNo(), mDeviceInfoBean.getDeviceName());
        i8HVideoPlayHelper.setRecord(true, recordPath, 50000);
        // Cleared before the 3000 ms message is queued. Example: stopping at 2 s still sees false
        // and deletes the file; stopping at 4 s sees true and keeps it.
        recordFlag = false;
        recordHandler.sendEmptyMessageDelayed(1, 3000);
        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.start_video));
    }

    /**
     * Does nothing unless the helper at the given key exists and is recording. Callers therefore
     * use it freely as a cleanup step before channel, layout or page changes.
     */
    private void stopRecord(int nowSelectIndex) {
        I8HVideoPlayHelper i8HVideoPlayHelper = videoMap.get(nowSelectIndex);
        if (i8HVideoPlayHelper != null && i8HVideoPlayHelper.isRecord()) {
            i8HVideoPlayHelper.setRecord(false, "", 0);
            // Short clips are deleted from the direct-storage folder under recordPath plus ".mp4".
            // Longer clips are kept, and MediaFileFragment gets 65567 on the bus.
            if (!recordFlag) {
                //小于三秒删除本地录像
                CacheUtil.deleteFile(FileUtils.getFileStoragePath4Direct() + recordPath + ".mp4");
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.delete_file_directly));
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.stop_video));
                LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 65567));

            }
        }
    }

    @Override
    public I8HMediaPlayFragmentPresenter creatPersenter() {
        return new I8HMediaPlayFragmentPresenter();
    }


    /**
     * Dispatch for every clickable view. Portrait and landscape buttons that do the same thing
     * share a case. Most actions read the helper at nowSelectIndex and return early when it is
     * null.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.media_play_landscape_funcation_layout_resolution:
                // Landscape definition toggle, identical to the portrait one. It refuses when the
                // tile is not playing. It also refuses in multi-pane mode unless the device is an
                // IPC.
                I8HVideoPlayHelper i8HVideoPlayHelper = videoMap.get(nowSelectIndex);
                if (i8HVideoPlayHelper == null) {
                    return;
                }
                if (i8HVideoPlayHelper.getPlayStatus() == VideoPlayHelper.playStatus.NO_PALY) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.change_definition_fail_video_is_play));
                    return;
                }
                // Example: an NVR showing 4 panes is refused; the same NVR zoomed to 1 pane may
                // switch, and an IPC may switch at any pane count.
                if (nowScreenSpil != 1 && mDeviceInfoBean.getDeviceType() != I8HDeviceInfo.I8HDeviceType.IPC) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.only_supports_switching_hd_picture_quality_in_single_screen_mode));
                    return;
                }
                // Any stream type other than SUB_STREAM counts as high definition, so the toggle
                // drops to SUB_STREAM. The icon is updated first, then the stream restarts, and an
                // open talkback is closed.
                if (i8HVideoPlayHelper.getStreamType() != I8HVideoPlayHelper.StreamType.SUB_STREAM) {
                    //如果当前是主码流
                    sureDefinition(I8HVideoPlayHelper.StreamType.SUB_STREAM);
                    switchStream(false);
                    if (mLiveIntercomStatus) {
                        closeTalkBack();
                    }
                } else {
                    //如果当前是次码流
                    sureDefinition(I8HVideoPlayHelper.StreamType.MAIN_STREAM);
                    switchStream(true);
                    if (mLiveIntercomStatus) {
                        closeTalkBack();
                    }
                }
                // Restarting the stream leaves listening off: audio is turned off on the selected
                // tile, then the icon is synced with the real volume state.
                closeMonitorStatus();
                getMonitorStatus();
                break;
            case R.id.media_play_landscape_funcation_layout_back:
                mActivity.onBackPressed();
                break;
            case R.id.media_play_landscape_funcation_layout_exit:
            case R.id.media_play_layout_video_back:
            case R.id.media_play_layout_video_title:
                exit();
                break;
            // Both snapshot buttons act on the selected tile only; nothing happens when no helper
            // is selected.
            case R.id.media_play_landscape_funcation_layout_screen_shot:
            case R.id.media_play_layout_screen_shot:
                I8HVideoPlayHelper shareI8HHelper = videoMap.get(nowSelectIndex);
                if (shareI8HHelper != null) {
                    screenShot(shareI8HHelper);
                }
                break;
            // One button toggles recording, based on the selected helper's own isRecord state
            // rather than a flag in this fragment.
            case R.id.media_play_landscape_funcation_layout_video:
            case R.id.media_play_layout_video:
                //录像
                I8HVideoPlayHelper i8HVideoPlayHelper2 = videoMap.get(nowSelectIndex);
                if (i8HVideoPlayHelper2 != null) {
                    if (!i8HVideoPlayHelper2.isRecord()) {
                        startRecord(i8HVideoPlayHelper2);
                    } else {
                        stopRecord(nowSelectIndex);
                    }
                }
                break;
            // Talkback first needs the device-side intercom permission, then RECORD_AUDIO. A
            // missing permission returns without touching the talkback state.
            case R.id.media_play_landscape_funcation_layout_talkback:
            case R.id.media_play_layout_talkback:
                //对讲
                if (!I8HPermissionUtils.checkPermissionHasIntercom(mDeviceInfoBean)) {
                    return;
                }
                if (!((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.RECORD_AUDIO)) {
                    return;
                }
                if (mLiveIntercomStatus) {
                    closeTalkBack();
                } else {
                    // Before opening, listening on the selected tile is turned off and its icon
                    // refreshed. The request then goes to the tile's channel.
                    closeMonitorStatus();
                    getMonitorStatus();
                    I8HVideoPlayHelper i8HVideoPlayHelperTalkback = videoMap.get(nowSelectIndex);
                    if (i8HVideoPlayHelperTalkback != null) {
                        openTalkBack(i8HVideoPlayHelperTalkback.getChannel());
                    }
                }

                break;
            // While talkback is open, the listening toggle is refused with a toast instead of
            // changing audio.
            case R.id.media_play_landscape_funcation_layout_monitor:
            case R.id.media_play_layout_monitor:
                //监听
                if (mLiveIntercomStatus) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.talkback_open_unable_operate_monitor));
                } else {
                    changMonitorStatus();
                }
                break;
            // In landscape an IPC cannot open the pane picker at all. Other devices open it in the
            // full-screen container.
            case R.id.media_play_landscape_funcation_layout_screen_spilt:
                if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                    return;
                }
                showDeviceSplitScreenFragment(I8hDeviceSplitScreenFragment.ViewType.LANDSCAPE_SCREEN_VIEW);
                break;
            // In portrait an IPC is refused only while it is on one pane; otherwise the picker
            // opens in the child panel.
            case R.id.media_play_layout_screen_spilt:
                if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC && nowScreenSpil == 1) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                    return;
                }
                showDeviceSplitScreenFragment(I8hDeviceSplitScreenFragment.ViewType.VERTICAL_SCREEN_VIEW);
                break;
            // Portrait definition toggle. The rules are the same as the landscape resolution case
            // above.
            case R.id.media_play_layout_definition:
                I8HVideoPlayHelper i8HVideoPlayHelper1 = videoMap.get(nowSelectIndex);
                if (i8HVideoPlayHelper1 == null) {
                    return;
                }
                if (i8HVideoPlayHelper1.getPlayStatus() == VideoPlayHelper.playStatus.NO_PALY) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.change_definition_fail_video_is_play));
                    return;
                }
                if (nowScreenSpil != 1 && mDeviceInfoBean.getDeviceType() != I8HDeviceInfo.I8HDeviceType.IPC) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.only_supports_switching_hd_picture_quality_in_single_screen_mode));
                    return;
                }
                if (i8HVideoPlayHelper1.getStreamType() != I8HVideoPlayHelper.StreamType.SUB_STREAM) {
                    //如果当前是主码流
                    sureDefinition(I8HVideoPlayHelper.StreamType.SUB_STREAM);
                    switchStream(false);
                    if (mLiveIntercomStatus) {
                        closeTalkBack();
                    }
                } else {
                    //如果当前是次码流
                    sureDefinition(I8HVideoPlayHelper.StreamType.MAIN_STREAM);
                    switchStream(true);
                    if (mLiveIntercomStatus) {
                        closeTalkBack();
                    }
                }
                closeMonitorStatus();
                getMonitorStatus();
                break;
            // Close button of the vertical layout's function panel. It only hides the panel, which
            // the full-screen button shows again in that layout.
            case R.id.media_play_layout_close:
                if (functionView != null && functionView.getVisibility() == View.VISIBLE) {
                    functionView.setVisibility(View.GONE);
                }
                break;
            // For an IPC the colour panel needs the settings permission. Other devices need PTZ
            // permission on the selected channel.
            case R.id.media_play_layout_colour:
                if (videoMap.get(nowSelectIndex) != null) {
                    if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC ? I8HPermissionUtils.checkPermissionHasSet(mDeviceInfoBean) : I8HPermissionUtils.checkPermissionHasPTZ(mDeviceInfoBean, videoMap.get(nowSelectIndex).getChannel())) {
                        // OPENING is set before the request, so the 20484 reply is allowed to open
                        // the panel.
                        childColorState = ChildFragmentOpenState.OPENING;
                        mPersenter.getColorInfo(mDeviceInfoBean.getOperator(), videoMap.get(nowSelectIndex).getChannel());
                    }
                }
                break;
            case R.id.media_play_layout_smartframe:
                showSmartFragment();
                break;
            case R.id.media_play_layout_light_config:
                if (I8HPermissionUtils.checkPermissionHasSet(mDeviceInfoBean)) {
                    creatI8HMediaLightConfigFragment();
                }
                break;
            case R.id.media_play_layout_switch_channel:
                showSwitchChannel();
                break;
            // The next state is read from the button's current text: if it shows the "on" string,
            // 2 is sent to switch off; any other text sends 1 to switch on.
            case R.id.media_play_layout_alarm:
                if (mediaPlayLayoutAlarm.getText().equals(getString(R.string.string_new_alarmon))) {
                    setAlarmOnOff(2);
                } else {
                    setAlarmOnOff(1);
                }
                break;
            // Landscape PTZ button, after the PTZ permission check, toggles the joystick overlay.
            case R.id.media_play_landscape_funcation_layout_ptz:
                if (I8HPermissionUtils.checkPermissionHasPTZ(mDeviceInfoBean, videoMap.get(nowSelectIndex).getChannel())) {
                    if (mediaPlayLandscapeFuncationLayoutRemotecontrol.getVisibility() == View.VISIBLE) {
                        mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
                    } else {
                        mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.media_play_layout_ptz:
                if (videoMap.get(nowSelectIndex) != null) {
                    if (I8HPermissionUtils.checkPermissionHasPTZ(mDeviceInfoBean, videoMap.get(nowSelectIndex).getChannel())) {
                        showPtzFragment();
                    }
                }
                break;
            // Before entering playback, smart frames are hidden and talkback, listening and
            // recording on the selected tile are ended. The tiles are paused afterwards, not
            // released, so onResume or 65614 can restart them.
            case R.id.media_play_layout_playback:
                for (int i = 0; i < videoMap.size(); i++) {
                    videoMap.get(i).hideSmartView();
                }
                if (mLiveIntercomStatus) {
                    closeTalkBack();
                }
                closeMonitorStatus();
                getMonitorStatus();
                stopRecord(nowSelectIndex);
                // The replay page gets the selected tile's channel. It falls back to channel 1
                // when there is no helper or the tile has no channel (-1).
                I8HVideoPlayHelper playbackHelper = videoMap.get(nowSelectIndex);
                ((HomeAcitivty) mActivity).enterI8HReplayFragment(mDeviceInfoBean,
                        playbackHelper != null && playbackHelper.getChannel() != -1 ? playbackHelper.getChannel() : 1,
                        getLadderControlModel());
                stopAllMedia();
                break;
            // In the vertical layout this button only brings back the hidden function panel. In
            // the standard layout it enters landscape full screen and dismisses the snapshot
            // preview strip.
            case R.id.media_play_layout_full_screen:
                if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                    if (functionView != null && functionView.getVisibility() == View.GONE) {
                        functionView.setVisibility(View.VISIBLE);
                    }
                } else {
                    fullScreenChange(true);
                    //隐藏截图预览
                    if (mediaPlayLayoutScreenCaptureLayout.getVisibility() == View.VISIBLE) {
                        AnimationUtil.dismissAnim(mediaPlayLayoutScreenCaptureLayout);
                        mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.media_play_layout_pic_flip:
                if (I8HPermissionUtils.checkPermissionHasSet(mDeviceInfoBean)) {
                    showPicFlipFragment();
                }
                break;
            case R.id.media_play_layout_video_show_control:
                creatI8HMediaPlayShowControlFragment();
                break;
            // Tapping the preview thumbnail hides the strip and opens a dialog with delete, share
            // and cancel. Delete asks for confirmation, removes the file and tells
            // MediaFileFragment with 1048663.
            case R.id.media_play_layout_screen_capture_layout_img:
                mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, mediaPlayLayoutScreenCaptureLayout);
                // The path is copied into a local now, so the dialog's callbacks act on the
                // snapshot being shown even if another snapshot changes screenCapturePath while
                // the dialog is open.
                String deleteCaptureFile = screenCapturePath;
                ShowLoadWindowUtil.showDialogScreenCaptureDSC(mActivity, true, deleteCaptureFile,
                        mActivity.getResources().getString(R.string.str_delete),
                        v1 -> {
                            ShowLoadWindowUtil.dismiss();
                            ShowLoadWindowUtil.showMsgCSTitleNo(mActivity, mActivity.getResources().getString(R.string.str_sure_to_delete), false, mActivity.getResources().getString(R.string.cancle), v12 -> {
                                ShowLoadWindowUtil.dismiss();
                            }, mActivity.getResources().getString(R.string.sure), v13 -> {
                                ShowLoadWindowUtil.dismiss();
                                CacheUtil.deleteFile(deleteCaptureFile);
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.delete_success));
                                LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 1048663));

                            });
                        },
                        mActivity.getResources().getString(R.string.share),
                        v1 -> {
                            ShowLoadWindowUtil.dismiss();
                            if (!TextUtils.isEmpty(deleteCaptureFile)) {
                                shareImgFile(deleteCaptureFile);
                            }
                        }, mActivity.getResources().getString(R.string.cancle), v14 -> {
                            ShowLoadWindowUtil.dismiss();
                        });
                break;
            // Send button on the preview strip: it hides the strip and shares the last snapshot if
            // its path is not empty.
            case R.id.media_play_layout_screen_capture_send:
                mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, mediaPlayLayoutScreenCaptureLayout);
                String shareScreenCapturePath = screenCapturePath;
                if (!TextUtils.isEmpty(shareScreenCapturePath)) {
                    shareImgFile(shareScreenCapturePath);
                }
                break;
            // The channel-settings panel gets the selected channel, or 1 when no tile is selected.
            case R.id.media_play_layout_set:
                if (I8HPermissionUtils.checkPermissionHasSet(mDeviceInfoBean)) {
                    I8HVideoPlayHelper i8HVideoPlayHelper4 = videoMap.get(nowSelectIndex);
                    creatChannelEncodeFragment(mDeviceInfoBean, i8HVideoPlayHelper4 == null ? 1 : i8HVideoPlayHelper4.getChannel());
                }
                break;
            // Tile taps. In 4, 9 or 16 pane mode, a tap on another tile moves the selection; a tap
            // on the already selected tile in landscape toggles the overlay. In single-pane mode a
            // tap only toggles the overlay, and only in landscape.
            case R.id.mediaplay_layout_video10:
            case R.id.mediaplay_layout_video11:
            case R.id.mediaplay_layout_video12:
            case R.id.mediaplay_layout_video13:
            case R.id.mediaplay_layout_video14:
            case R.id.mediaplay_layout_video15:
            case R.id.mediaplay_layout_video16:
            case R.id.mediaplay_layout_video1:
            case R.id.mediaplay_layout_video2:
            case R.id.mediaplay_layout_video3:
            case R.id.mediaplay_layout_video4:
            case R.id.mediaplay_layout_video5:
            case R.id.mediaplay_layout_video6:
            case R.id.mediaplay_layout_video7:
            case R.id.mediaplay_layout_video8:
            case R.id.mediaplay_layout_video9:
                switch (nowScreenSpil) {
                    case 4:
                    case 9:
                    case 16:
                        int nowSplitFastClick = mediaPlayHelp.getSelectIndex(v.getId());
                        I8HVideoPlayHelper i8HVideoPlayHelper3 = videoMap.get(nowSplitFastClick);
                        // A tile whose channel is -1 has no stream assigned, so it cannot be
                        // selected.
                        if (i8HVideoPlayHelper3 != null && i8HVideoPlayHelper3.getChannel() == -1) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_there_video_source_selected_split));
                            return;
                        }
                        // Before the selection moves, talkback is closed, the highlight moves, and
                        // recording and listening stop. stopRecord and closeMonitorStatus read
                        // nowSelectIndex, so they must run before setNowSelectIndex or they would
                        // act on the new tile.
                        if (nowSelectIndex != nowSplitFastClick) {
                            destoryLiveIntercomV2();
                            //改变选择框位置
                            changeSelectIndex(nowSelectIndex, nowSplitFastClick);
                            // Acts on the tile that is losing the selection, because
                            // nowSelectIndex has not changed yet.
                            stopRecord(nowSelectIndex);
                            closeMonitorStatus();
                            setNowSelectIndex(nowSplitFastClick);
                            getMonitorStatus();
                            //同步清晰度显示
                            sureDefinition(videoMap.get(nowSelectIndex) == null ? I8HVideoPlayHelper.StreamType.SUB_STREAM : videoMap.get(nowSelectIndex).getStreamType());
                        } else if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            showOrHideLandScapeUsrControl();
                        }
                        break;
                    case 1:
                        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            showOrHideLandScapeUsrControl();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * A double-tap on a tile switches between one pane and many. It works only for NVR devices,
     * and only when no tile is preparing or has queued tasks.
     */
    @Override
    public void onFastClick(View v) {
        switch (v.getId()) {
            case R.id.mediaplay_layout_video1:
            case R.id.mediaplay_layout_video10:
            case R.id.mediaplay_layout_video11:
            case R.id.mediaplay_layout_video12:
            case R.id.mediaplay_layout_video13:
            case R.id.mediaplay_layout_video14:
            case R.id.mediaplay_layout_video15:
            case R.id.mediaplay_layout_video16:
            case R.id.mediaplay_layout_video2:
            case R.id.mediaplay_layout_video3:
            case R.id.mediaplay_layout_video4:
            case R.id.mediaplay_layout_video5:
            case R.id.mediaplay_layout_video6:
            case R.id.mediaplay_layout_video7:
            case R.id.mediaplay_layout_video8:
            case R.id.mediaplay_layout_video9:
                //双击：多屏放大为单屏，单屏恢复多屏
                if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.NVR) {
                    if (!checkPlayIsPrePare()) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_prepare_wait));
                        break;
                    }
                    // From one pane back to many: if the single pane came from the pane picker,
                    // screenSpilChange rebuilds lastScreenSpil panes with fresh channels. If it
                    // came from a double-tap, setRestoreSingleScreen resumes the paused tiles.
                    // From many panes, any tile zooms to one.
                    if (nowScreenSpil == 1 && lastScreenSpil != 1) {
                        if (!isDoubleClickSplitScreen()) {
                            screenSpilChange(lastScreenSpil);
                        } else {
                            setRestoreSingleScreen();
                        }
                    } else if (nowScreenSpil != 1) {
                        setSingleScreen();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves the highlight padding from the old tile to the new one. An old index below 0 means
     * nothing was highlighted before, which is how the first selection is drawn.
     */
    private void changeSelectIndex(int oldSelectIndex, int nowSelectIndex) {
        if (oldSelectIndex >= 0) {
            I8HVideoPlayHelper nowSelectIndexHelper = videoMap.get(oldSelectIndex);
            if (nowSelectIndexHelper != null) {
                nowSelectIndexHelper.showHidePlayVideoRootPadding(false);
            }
        }
        I8HVideoPlayHelper nowSelectIndexHelper = videoMap.get(nowSelectIndex);
        if (nowSelectIndexHelper != null) {
            nowSelectIndexHelper.showHidePlayVideoRootPadding(true);
        }
    }

    /**
     * Each child panel is created on first use and then reused. replaceFragment runs only when the
     * panel is not already attached, so repeated taps do not stack copies.
     */
    private void creatI8HMediaPlayShowControlFragment() {
        if (i8HMediaPlayShowControlFragment == null) {
            i8HMediaPlayShowControlFragment = new I8HMediaPlayShowControlFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(i8HMediaPlayShowControlFragment)) {
            replaceFragment(i8HMediaPlayShowControlFragment, R.id.media_play_layout_child_fl, "I8HMediaPlayShowControlFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    private void creatI8HMediaLightConfigFragment() {
        if (i8HMediaLightConfigFragment == null) {
            i8HMediaLightConfigFragment = new I8HMediaLightConfigFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(i8HMediaLightConfigFragment)) {
            replaceFragment(i8HMediaLightConfigFragment, R.id.media_play_layout_child_fl, "I8HMediaLightConfigFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }


    //单屏恢复为分屏布局
    public void setRestoreSingleScreen() {
        // Zoom-back path of a double-tap. The paused tiles keep their channels, so they are
        // resumed instead of being restarted on new channels.
        setDoubleClickSplitScreen(false);
        nowScreenSpil = lastScreenSpil;
        I8HVideoPlayHelper nowSelectIndexSuper = videoMap.get(nowSelectIndex);
        if (nowSelectIndexSuper != null) {
            mediaPlayHelp.resetLayout(nowScreenSpil, mediaplayLayoutNvr, nowSelectIndex);
        }
        // i counts the other tiles brought back, so at most lastScreenSpil - 1 of them are shown.
        // Example: restoring 4 panes with tile 2 selected shows and resumes tiles 0, 1 and 3, and
        // tiles 4 and up stay hidden. The selected tile drops to SUB_STREAM if it was on
        // MAIN_STREAM and loses any pinch zoom.
        int i = 0;
        for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
            if (entry.getKey() == nowSelectIndex) {
                if (entry.getValue().getStreamType() == I8HVideoPlayHelper.StreamType.MAIN_STREAM) {
                    sureDefinition(I8HVideoPlayHelper.StreamType.SUB_STREAM);
                    switchStream(false);
                }
                cleanAllScale();
            } else {
                if (entry.getKey() != nowSelectIndex && i < nowScreenSpil - 1) {
                    i++;
                    I8HVideoPlayHelper i8HVideoPlayHelper = entry.getValue();
                    i8HVideoPlayHelper.showHide(true);
                    i8HVideoPlayHelper.onResume();
                }
            }
        }
        screenSpilChangeAnimationUtil();
        showChannelName();
    }

    //放大单屏布局
    public void setSingleScreen() {
        // Double-tap zoom. The current pane count is passed through
        // mediaPlayHelp.setNowLastScreenSpil and the result is kept for the way back, before the
        // count becomes 1.
        setDoubleClickSplitScreen(true);
        lastScreenSpil = mediaPlayHelp.setNowLastScreenSpil(nowScreenSpil);
        nowScreenSpil = 1;
        I8HVideoPlayHelper nowSelectIndexSuper = videoMap.get(nowSelectIndex);
        if (nowSelectIndexSuper != null) {
            mediaPlayHelp.setSingleScreenResetLayout(nowSelectIndexSuper.getPlayLayout().getId(), mediaplayLayoutNvr);
        }

        // Other tiles are hidden and paused, not stopped, so they keep their channels for
        // setRestoreSingleScreen.
        for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
            if (entry.getKey() != nowSelectIndex) {
                I8HVideoPlayHelper i8HVideoPlayHelper = entry.getValue();
                i8HVideoPlayHelper.showHide(false);
                i8HVideoPlayHelper.pause();
            }
        }
        screenSpilChangeAnimationUtil();
    }

    /**
     * 清除暂停中的播放窗口通道
     */
    private void cleanAllpause() {
        // Tiles left paused by a double-tap zoom lose their channel (-1) and pause flag. The next
        // layout therefore treats them as empty instead of resuming old streams.
        for (I8HVideoPlayHelper i8HVideoPlayHelper : videoMap.values()) {
            if (i8HVideoPlayHelper.isPause()) {
                i8HVideoPlayHelper.setChannel(-1);
                i8HVideoPlayHelper.setPause(false);
            }
        }
    }

    /**
     * Closes talkback if it is open. It is used as a cleanup step before the selected tile or its
     * channel changes.
     */
    private void destoryLiveIntercomV2() {
        if (mLiveIntercomStatus) {
            closeTalkBack();
        }
    }

    /**
     * Timer entry point; true makes the method reschedule itself.
     */
    private void screenShotCover() {
        screenShotCover(true);
    }

    /**
     * A cover is taken only when the selected tile reports PREPARE_PLAY. On result 0,
     * deleteContainScreenShotCoverFileName is called with the serial and the new file, and
     * I8HDeviceFragment gets 65666. Every exception is swallowed. Example: before initVideoView
     * the lookup returns null and the NullPointerException is caught.
     */
    private void screenShotCover(boolean continuous) {
        try {
            I8HVideoPlayHelper cursorHelpScreenShotCover = videoMap.get(nowSelectIndex);
            if (cursorHelpScreenShotCover.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY) {
                String creatScreenShotCoverFileName = FileNameUtils.creatScreenShotCoverFileName(mDeviceInfoBean.getSerialNo());
                int resultCode = cursorHelpScreenShotCover.screenShot(new File(creatScreenShotCoverFileName), mDeviceInfoBean.getOperator());
                if (resultCode == 0) {
                    FileNameUtils.deleteContainScreenShotCoverFileName(mDeviceInfoBean.getSerialNo(), creatScreenShotCoverFileName);
                    LiveDataBusController.getInstance().sendBusMessage("I8HDeviceFragment", Message.obtain(null, 65666));
                }
            }
        } catch (Exception e) {
        } finally {
            // Runs even after an exception. The timer keeps going: every 1000 ms until a cover
            // exists, then every 60 000 ms.
            if (continuous) {
                delayedScreenShot();
            }
        }

    }

    /**
     * 预置点截图
     *
     * @param listener
     * @return 截图路径，失败返回空串
     */
    private String screenShotCruise(int listener) {
        // Builds the image path for a preset. With a logged-in user the key is the serial for an
        // IPC and serial*channel otherwise. Example: serial S on channel 3 gives "S*3". Without a
        // user, "0" is passed as the user and the key is the serial for an IPC or just the channel
        // number otherwise.
        String filePath = "";
        I8HVideoPlayHelper i8HVideoPlayHelper;
        int resultCode = -1;
        try {
            i8HVideoPlayHelper = videoMap.get(nowSelectIndex);
            if (i8HVideoPlayHelper.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY) {
                if (UserInfoController.getInstance().getUserInfoBean() != null) {
                    if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC) {
                        filePath = FileNameUtils.creatScreenShotCruiseFileName(UserInfoController.getInstance().getUserInfoBean().getUserId(), mDeviceInfoBean.getSerialNo(), listener);
                    } else {
                        filePath = FileNameUtils.creatScreenShotCruiseFileName(UserInfoController.getInstance().getUserInfoBean().getUserId(), mDeviceInfoBean.getSerialNo() + "*" + i8HVideoPlayHelper.getChannel(), listener);
                    }
                } else {
                    filePath = FileNameUtils.creatScreenShotCruiseFileName("0", mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC ? mDeviceInfoBean.getSerialNo() : "" + i8HVideoPlayHelper.getChannel(), listener);
                }
                resultCode = i8HVideoPlayHelper.screenShot(new File(filePath), mDeviceInfoBean.getOperator());
            }
        } catch (Exception e) {
            filePath = "";
        }
        // Only a result code of 0 returns the path; no capture, a failed capture or an exception
        // all give "".
        return resultCode == 0 ? filePath : "";
    }

    /**
     * 云台停止移动
     *
     * @param direction
     * @param speed
     * @param movementState
     */
    public void onRemoteListenerStop(int direction, int speed, int movementState) {
        // Sends the stop on the selected channel; a speed of 0 is replaced by getSpeed(). The
        // overlay then gets tag 100, the same value onCloseViewImage sends.
        if (mPersenter != null) {
            mPersenter.onRemoteListenerStop(mDeviceInfoBean.getOperator(), videoMap.get(nowSelectIndex).getChannel(), direction, (speed == 0 ? getSpeed() : speed), movementState);
            showImgTag(100, videoMap.get(nowSelectIndex));
        }
    }

    /**
     * 云台控制转动方向
     *
     * @param direction
     * @param speed
     * @param movementState
     */
    @Override
    public void onRemoteListener(int direction, int speed, int movementState) {
        if (movementState == -1) {
            onRemoteListenerStop(direction, 0, 0);
        } else {
            if (mPersenter != null) {
                mPersenter.onRemoteListener(mDeviceInfoBean.getOperator(), videoMap.get(nowSelectIndex).getChannel(), direction, (speed == 0 ? getSpeed() : speed), movementState);
                showImgTag(direction, videoMap.get(nowSelectIndex));
            }
        }
    }

    /**
     * 云台控制转动方向
     *
     * @param direction
     * @param speed
     * @param movementState
     */
    public void onRemoteListenerPresetPoint(int direction, int speed, int movementState) {
        // Same move request as onRemoteListener, but without the -1 stop check. Callers that
        // always want a move use it.
        if (mPersenter != null) {
            mPersenter.onRemoteListener(mDeviceInfoBean.getOperator(), videoMap.get(nowSelectIndex).getChannel(), direction, (speed == 0 ? getSpeed() : speed), movementState);
            showImgTag(direction, videoMap.get(nowSelectIndex));
        }
    }

    /**
     * Speed comes from the PTZ panel once that panel has been created. Before that it is 5.
     */
    public int getSpeed() {
        if (mMediaPTZControlFragment != null) {
            return mMediaPTZControlFragment.getPtzSpeed();
        } else {
            return 5;
        }
    }

    /**
     * The first resume after initCreat builds the UI through lazyLoad. Later resumes restart the
     * helpers only if this fragment is the activity's current one, so streams stay paused while
     * another page covers it.
     */
    @Override
    public void onResume() {
        super.onResume();
        //激活窗口后第一次进入
        if (isAddFaction) {
            lazyLoad();
            Log.e("dev", "==onResume==");
            isAddFaction = false;
        } else {
            if (((HomeAcitivty) mActivity).getCurFragmentById() instanceof I8HMediaPlayFragment) {
                for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
                    I8HVideoPlayHelper i8HVideoPlayHelper = entry.getValue();
                    if (i8HVideoPlayHelper != null) {
                        i8HVideoPlayHelper.onResume();
                    }
                }
            }
        }
    }

    /**
     * When this is the current page, recording, listening and talkback on the selected tile are
     * ended before every helper pauses. A short clip is deleted here just as it would be on a
     * manual stop.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (((HomeAcitivty) mActivity).getCurFragmentById() instanceof I8HMediaPlayFragment) {
            stopRecord(nowSelectIndex);
            closeMonitorStatus();
            getMonitorStatus();
            if (mLiveIntercomStatus) {
                closeTalkBack();
            }
            for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
                I8HVideoPlayHelper i8HVideoPlayHelper = entry.getValue();
                if (i8HVideoPlayHelper != null) {
                    i8HVideoPlayHelper.pause();
                }
            }
        }
    }

    /**
     * Draws the smart frame views first, then applies the saved flags by calling handleMessage
     * with 65797 and 65798. Flags saved as false are not sent, so the helpers keep their defaults.
     */
    public void initSmart() {
        Log.e("dev", "==initSmart==");
        showSmartFrame();
        SmartBean bean = getMapBean();
        boolean rule = bean.isRule();
        boolean result = bean.isResult();
        if (rule) {
            handleMessage(Message.obtain(null, 65797, true));
        }
        if (result) {
            handleMessage(Message.obtain(null, 65798, true));

        }
    }

    /**
     * 读取本地保存的当前设备智能框配置
     */
    public SmartBean getMapBean() {
        // Scans the saved "smart" map for an entry whose key equals this device's serial and
        // copies its id and flags. A missing map, a missing entry or any read error gives a fresh
        // SmartBean.
        SmartBean smartBean = new SmartBean();
        try {
            if (SharedPreferencesUtils.contains(AApplication.getInstance(), "smart", StringConstantResource.SHAREDPREFERENCES_NAME)) {
                HashMap hashMapData = SharedPreferencesUtils.getHashMapData("smart", SmartBean.class, StringConstantResource.SHAREDPREFERENCES_NAME);
                if (hashMapData != null && hashMapData.size() > 0) {
                    for (Object item : hashMapData.entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        if (((String) entry.getKey()).equals(mDeviceInfoBean.getSerialNo())) {
                            smartBean.setDeviceID(((SmartBean) entry.getValue()).getDeviceID());
                            smartBean.setRule(((SmartBean) entry.getValue()).isRule());
                            smartBean.setResult(((SmartBean) entry.getValue()).isResult());
                        }
                    }
                }
            }
            return smartBean;
        } catch (Exception e) {
            e.printStackTrace();
            return smartBean;
        }
    }

    /**
     * Turns audio off only when it is on, so it can run repeatedly as a cleanup step.
     */
    private void closeMonitorStatus() {
        I8HVideoPlayHelper i8HVideoPlayHelper = videoMap.get(nowSelectIndex);
        if (i8HVideoPlayHelper != null && i8HVideoPlayHelper.getVolume()) {
            i8HVideoPlayHelper.opentCloseAudio(false);
        }
    }

    /**
     * Reports whether the selected tile's audio is on, and false when no tile is selected.
     */
    private boolean getMonitorStatus2() {
        I8HVideoPlayHelper i8HVideoPlayHelper = videoMap.get(nowSelectIndex);
        return i8HVideoPlayHelper != null ? i8HVideoPlayHelper.getVolume() : false;
    }

    /**
     * Copies the selected tile's volume state to the portrait icon and, when the landscape overlay
     * exists, to its icon. The early returns skip only the landscape update.
     */
    private void getMonitorStatus() {
        I8HVideoPlayHelper i8HVideoPlayHelper = videoMap.get(nowSelectIndex);
        if (i8HVideoPlayHelper != null) {
            if (i8HVideoPlayHelper.getVolume()) {
                mediaPlayLayoutMonitor.setIcon(R.mipmap.preview_monitor, R.string.monitor);
                if (mediaPlayLandscapeFuncationLayoutMonitor == null) {
                    return;
                }
                mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white);
            } else {
                mediaPlayLayoutMonitor.setIcon(R.mipmap.preview_monitor_no, R.string.monitor);
                if (mediaPlayLandscapeFuncationLayoutMonitor == null) {
                    return;
                }
                mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);
            }
        }


    }

    /**
     * Flips audio on the selected tile, then redraws both icons from the helper's new state
     * instead of assuming the flip worked.
     */
    private void changMonitorStatus() {
        I8HVideoPlayHelper i8HVideoPlayHelper = videoMap.get(nowSelectIndex);
        if (i8HVideoPlayHelper != null) {
            //切换监听状态
            i8HVideoPlayHelper.opentCloseAudio(!i8HVideoPlayHelper.getVolume());
            getMonitorStatus();
        }
    }

    /**
     * The UI is switched off at once and the flag cleared before the reply. The close task carries
     * nowSelectIndex in arg2 and the handle as its object. The 20533 handler rolls the state back
     * if the device refuses.
     */
    private void closeTalkBack() {
        if (mLiveIntercomStatus) {
            mediaPlayLayoutTalkback.setIcon(R.mipmap.preview_talkback_no, R.string.talkback);
            if (mediaPlayLandscapeFuncationLayoutTalkback != null) {
                mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white_no);
            }
            mLiveIntercomStatus = false;
            // mLiveIntercomResult stays set until the success reply, which needs it to remove the
            // StreamData entry.
            IPDirectConnectionController.getInstance().addTask(Message.obtain(null, 20533, 0, nowSelectIndex, mLiveIntercomResult));
        }
    }

    /**
     * Only one request is sent while the flag is false. The icons switch on at once, and the 20532
     * handler undoes that on failure.
     */
    private void openTalkBack(int channel) {
        if (!mLiveIntercomStatus) {
            mediaPlayLayoutTalkback.setIcon(R.mipmap.preview_talkback, R.string.talkback);
            if (mediaPlayLandscapeFuncationLayoutTalkback != null) {
                mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white);
            }
            // Single-channel devices take channel 0 for talkback, whatever channel the tile shows.
            if (mDeviceInfoBean.getChanNum() == 1) {
                channel = 0;
            }
            StartVoiceCom voiceCom = new StartVoiceCom(mDeviceInfoBean.getOperator(), channel,
                    2, StreamData.getInstance());
            IPDirectConnectionController.getInstance().addTask(Message.obtain(null, 20532, voiceCom));
            mLiveIntercomStatus = true;
        }
    }

    /**
     * mediaplay页面播放操作
     * 开始播放
     */
    private void startVideo(int key, I8HDeviceInfo deviceInfo, int channel, I8HVideoPlayHelper.StreamType streamType) {
        // Sets device, channel and stream type, then starts the stream. It throws
        // NullPointerException when no helper has this key; allocationChildVideo catches that.
        I8HVideoPlayHelper videoPlayHelper = videoMap.get(key);
        if (videoPlayHelper != null) {
            videoPlayHelper.setDeviceInfoBean(deviceInfo);
            videoPlayHelper.setChannel(channel);
            videoPlayHelper.setStreamType(streamType);
            videoPlayHelper.startVideo();
        } else {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
    }


    /**
     * 开始所有媒体
     */
    private void startAllMedia() {
        // Resumes every helper; message 65614 reaches this method.
        for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
            I8HVideoPlayHelper i8HVideoPlayHelper = entry.getValue();
            if (i8HVideoPlayHelper != null) {
                i8HVideoPlayHelper.onResume();
            }
        }
    }

    /**
     * 停止所有媒体
     */
    private void stopAllMedia() {
        // Pauses every helper without releasing it. Playback entry uses this so the streams can
        // resume when the page comes back.
        for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
            I8HVideoPlayHelper i8HVideoPlayHelper = entry.getValue();
            if (i8HVideoPlayHelper != null) {
                i8HVideoPlayHelper.pause();
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    /**
     * Flips on each setDelayedExit call: true after the first call schedules the delayed back
     * press, false on the next call.
     */
    boolean isDestroyRelease = false;

    /**
     * 释放资源
     */
    private void release() {
        // A running recording is stopped before its stream stops, so the short-clip rule still
        // applies. The map and StreamData are emptied at the end, and later lookups return null.
        for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
            I8HVideoPlayHelper i8HVideoPlayHelper = entry.getValue();
            if (i8HVideoPlayHelper != null) {
                if (i8HVideoPlayHelper.isRecord()) {
                    stopRecord(entry.getKey());
                }
                i8HVideoPlayHelper.stopVideo(true);
                i8HVideoPlayHelper.release();
            }
        }
        videoMap.clear();
        StreamData.getInstance().removeAll();
    }

    /**
     * 手动释放资源
     */
    private void destroyRelease() {
        release();
    }

    /**
     * 设置延迟退出
     */
    public boolean setDelayedExit() {
        // Shows the loading cover, then on the first call posts onBackPressed 500 ms later and
        // returns true. Example: exit() sets isExit, and half a second later onBackPressed returns
        // false at once and the page closes. A second call before that only resets the flag.
        mediaPlayLayoutLoding.setVisibility(View.VISIBLE);
        if (!isDestroyRelease) {
            isDestroyRelease = true;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null) {
                        mActivity.onBackPressed();
                    }
                }
            }, 500);
        } else {
            isDestroyRelease = false;
        }
        return isDestroyRelease;
    }

    /**
     * Order matters: the bus registration and every handler callback are removed first so no
     * delayed task touches views being torn down. Talkback is closed and the microphone thread
     * stopped before the helpers are released.
     */
    @Override
    public void onDestroyView() {
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        //取消屏幕常亮
        ((HomeAcitivty) mActivity).changeStatusBar(false);
        ((HomeAcitivty) mActivity).stopScreenLight();
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        // viewHandler is created in initFunctionView, so it exists only after the button bar has
        // been inflated.
        viewHandler.removeCallbacksAndMessages(null);
        exitHandler.removeCallbacksAndMessages(null);
        screenShotHandler.removeCallbacksAndMessages(null);
        if (mLiveIntercomStatus) {
            closeTalkBack();
        }
        if (audioRecordUtil2 != null) {
            audioRecordUtil2.stopRecordThread();
            audioRecordUtil2 = null;
        }
        // Runs after closeTalkBack has queued its request, which still carries the handle, and
        // before the superclass tears the view down.
        destroyRelease();
        super.onDestroyView();
    }

    /**
     * Container of the NVR tile grid. It is set only in initVideoView's NVR branch and stays null
     * for an IPC. mediaPlayHelp.resetLayout receives it.
     */
    private ConstraintLayout mediaplayLayoutNvr;

    /**
     * Message 0 takes a cover snapshot, which reschedules the timer. Any message also hides a
     * visible snapshot preview. screenShot sends 0 after 3000 ms, so the strip hides after three
     * seconds and the cover timer restarts from there.
     */
    Handler screenShotHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            screenShotHandler.removeCallbacksAndMessages(null);
            if (msg.what == 0) {
                screenShotCover();
            }
            // The slide-out animation runs after the strip is set GONE, the same order used
            // wherever the strip is dismissed.
            if (mediaPlayLayoutScreenCaptureLayout.getVisibility() == View.VISIBLE) {
                mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, mediaPlayLayoutScreenCaptureLayout);
            }
        }
    };

    /**
     * Needs storage permission. On result 0 it notifies MediaFileFragment with 65567 and registers
     * the file with the media store. In portrait it shows the thumbnail strip for three seconds
     * and saves the path for delete and share.
     */
    private void screenShot(I8HVideoPlayHelper i8HVideoPlayHelperScreenShot) {
        if (!((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        String creatScreenShotFileName = FileNameUtils.creatScreenShotFileName(mDeviceInfoBean.getSerialNo(), mDeviceInfoBean.getDeviceName());
        int resultCode = i8HVideoPlayHelperScreenShot.screenShot(new File(creatScreenShotFileName), mDeviceInfoBean.getOperator());
        if (resultCode == 0) {
            LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 65567));
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_success));
            CacheUtil.updateMediaStore(mActivity, creatScreenShotFileName);
            // 竖屏时显示截图预览
            if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mediaPlayLayoutScreenCaptureLayout.setVisibility(View.VISIBLE);
                AnimationUtil.showAnim(mActivity, R.anim.anim_translate_from_y_to_y, mediaPlayLayoutScreenCaptureLayout);
                screenShotHandler.sendEmptyMessageDelayed(0, 3000);
                screenCapturePath = creatScreenShotFileName;
                Bitmap bitmap = BitmapFactory.decodeFile(creatScreenShotFileName);
                mediaPlayLayoutScreenCaptureImg.setImageBitmap(bitmap);
            }
        } else {
            // A result of -1 shows the plain failure text. Any other non-zero code is appended to
            // it.
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_fail) + (resultCode == -1 ? "" : resultCode));
        }
    }

    /**
     * On Android 10 (Q) and later the share goes through ShareFileUtils.shareFileToCopy; earlier
     * versions share the file path directly.
     */
    private void shareImgFile(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ShareFileUtils.shareFileToCopy(mActivity, path, ShareFileUtils.FileType.FILE_IMAGE);
        } else {
            ShareFileUtils.shareFile(mActivity, path, ShareFileUtils.FileType.FILE_IMAGE);
        }
    }

    /**
     * Minimum gap in milliseconds between two swipes in moveVideo.
     */
    private long moveTimeInterval = 2000;

    /**
     * Swipe paging. It returns early for no device, zero channels, a swipe within 2000 ms of the
     * last one, or while any tile is preparing. Only NVR devices change channels. A rejected swipe
     * still updates mLastMoveTime when it fails the preparing check.
     */
    @Override
    public void moveVideo(boolean isRight) {
        if (mDeviceInfoBean == null) {
            return;
        }
        if (mDeviceInfoBean.getChanNum() == 0) {
            return;
        }
        long nowTimeInterval = System.currentTimeMillis();
        if (nowTimeInterval - mLastMoveTime < moveTimeInterval) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_move_wait));
            return;
        }
        mLastMoveTime = nowTimeInterval;
        if (!checkPlayIsPrePare()) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_prepare_wait));
            return;
        }
        int moveNum = nowScreenSpil;
        // Recording, listening and talkback are ended on the selected tile before any channel
        // changes.
        if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.NVR) {
            cleanAllOpt();
            switch (moveNum) {
                case 4:
                case 9:
                case 16:
                    // Multi-pane paging needs more channels than panes. Each visible tile moves by
                    // the pane count through channelList and wraps at the ends. Example: 10
                    // channels and 4 panes; index 8 moving right gives 8 + 4 = 12 ≥ 10, so index
                    // 2; index 1 moving left gives 1 − 4 = −3, so −3 + 10 = index 7.
                    if (mDeviceInfoBean.getChannelList().size() > moveNum) {
                        for (int i = 0; i < videoMap.size(); i++) {
                            I8HVideoPlayHelper value = videoMap.get(i);
                            if (i < moveNum) {

                                int nowChannelIndex = I8HPermissionUtils.getChannelIndex(mDeviceInfoBean.getChannelList(), value.getChannel());
                                if (nowChannelIndex == -1) {
                                    //通道不在列表中则不切换
                                } else {
                                    int newChannel;
                                    if (isRight) {
                                        // The wrap subtracts the list size once, which is enough
                                        // because the step (the pane count) is smaller than the
                                        // list size here.
                                        if (nowChannelIndex + moveNum >= mDeviceInfoBean.getChannelList().size()) {
                                            newChannel = mDeviceInfoBean.getChannelList().get(nowChannelIndex + moveNum - mDeviceInfoBean.getChannelList().size());
                                        } else {
                                            newChannel = mDeviceInfoBean.getChannelList().get(nowChannelIndex + moveNum);
                                        }
                                    } else {
                                        if (nowChannelIndex - moveNum < 0) {
                                            newChannel = mDeviceInfoBean.getChannelList().get(nowChannelIndex - moveNum + mDeviceInfoBean.getChannelList().size());
                                        } else {
                                            newChannel = mDeviceInfoBean.getChannelList().get(nowChannelIndex - moveNum);
                                        }
                                    }
                                    changeOpenDevice(newChannel, value, false);
                                }
                            } else {

                                // Tiles beyond the visible pane count are stopped so they do not
                                // keep streaming while hidden.
                                value.stopVideo2(true);
                            }
                        }
                        // After a page turn the selection goes back to tile 0.
                        changeSelectIndex(nowSelectIndex, 0);
                        setNowSelectIndex(0);
                    }
                    break;
                case 1:

                    // With one channel or none there is nothing to page to. Otherwise the next or
                    // previous channel is picked with wrap-around, and a tile showing a channel
                    // not in the list starts again at the first one.
                    if (mDeviceInfoBean.getChannelList().size() <= 1) {
                        break;
                    }
                    I8HVideoPlayHelper nowSelectIndexMove = videoMap.get(nowSelectIndex);
                    int nowChannelIndex = I8HPermissionUtils.getChannelIndex(mDeviceInfoBean.getChannelList(), nowSelectIndexMove.getChannel());
                    int newChannel;
                    // Example with channelList [1, 2, 5]: on channel 5 moving right wraps to index
                    // 0, so channel 1; on channel 1 moving left goes to channel 5.
                    if (nowChannelIndex == -1) {
                        newChannel = mDeviceInfoBean.getChannelList().get(0);
                    } else {
                        if (isRight) {
                            if (nowChannelIndex == mDeviceInfoBean.getChannelList().size() - 1) {
                                newChannel = mDeviceInfoBean.getChannelList().get(0);
                            } else {
                                newChannel = mDeviceInfoBean.getChannelList().get(nowChannelIndex + 1);
                            }
                        } else {
                            if (nowChannelIndex == 0) {
                                newChannel = mDeviceInfoBean.getChannelList().get(mDeviceInfoBean.getChannelList().size() - 1);
                            } else {
                                newChannel = mDeviceInfoBean.getChannelList().get(nowChannelIndex - 1);
                            }
                        }
                    }
                    // A single pane shown from a tile other than 0 is moved onto tile 0. The
                    // stream type and new channel carry over, so the stream always runs in the
                    // first slot.
                    if (nowSelectIndex != 0) {
                        nowSelectIndexMove.showHide(false, true);
                        changeSelectIndex(nowSelectIndex, 0);
                        mediaPlayHelp.resetLayout(nowScreenSpil, mediaplayLayoutNvr, nowSelectIndex);
                        setNowSelectIndex(0);
                        videoMap.get(nowSelectIndex).setStreamType(nowSelectIndexMove.getStreamType());
                        videoMap.get(nowSelectIndex).setChannel(newChannel);
                    }

                    // Every other tile loses its channel. cleanVideoPlayHelperIotid(false) then
                    // stops them all but the selected one, and changeOpenDevice restarts the
                    // selected tile on the new channel.
                    for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
                        if (entry.getKey() != nowSelectIndex) {
                            if (entry.getValue().getChannel() != -1) {
                                entry.getValue().setChannel(-1);
                            }
                        }
                    }
                    // After a swipe the single pane no longer counts as a double-tap zoom, so a
                    // double-tap rebuilds the multi-pane layout with fresh channels.
                    setDoubleClickSplitScreen(false);
                    cleanVideoPlayHelperIotid(false);
                    changeOpenDevice(newChannel, true);
                    break;
            }
            showChannelName();
        }
    }

    /**
     * Returns false while any tile is in PREPARE state or has queued tasks. Layout changes,
     * swipes, double-taps and exit wait on it.
     */
    boolean checkPlayIsPrePare() {
        for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
            if (entry.getValue().getPlayStatus() == VideoPlayHelper.playStatus.PREPARE || entry.getValue().taskPerformSize() != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 初始化分屏数据结构
     */
    public void resetVideoPlayHelperIotid(int nowChannel, boolean isCleanNow) {
        // Shortcut for a 4-pane layout that keeps the current stream types.
        resetVideoPlayHelperIotid(nowChannel, isCleanNow, 4);
    }

    public void resetVideoPlayHelperIotid(int nowChannel, boolean isCleanNow, int type) {
        resetVideoPlayHelperIotid(nowChannel, isCleanNow, type, false);
    }

    /**
     * 初始化分屏数据结构
     */
    public void resetVideoPlayHelperIotid(int nowChannel, boolean isCleanNow, int type, boolean isInitStreamType) {
        // Gives tiles 0..type−1 consecutive channels from list index nowChannel, wrapping at the
        // end; isInitStreamType first resets each tile to SUB_STREAM. Example: 6 channels, 4
        // panes, start index 4 gives indices 4, 5, 0, 1.
        if (mDeviceInfoBean.getChannelList().size() >= type) {
            for (int i = 0; i < type; i++) {
                I8HVideoPlayHelper value = videoMap.get(i);
                if (isInitStreamType) {
                    value.setStreamType(I8HVideoPlayHelper.StreamType.SUB_STREAM);
                }
                if (nowChannel + i >= mDeviceInfoBean.getChannelList().size()) {
                    changeOpenDevice(mDeviceInfoBean.getChannelList().get(nowChannel + i - mDeviceInfoBean.getChannelList().size()), value, isCleanNow);
                } else {
                    changeOpenDevice(mDeviceInfoBean.getChannelList().get(nowChannel + i), value, isCleanNow);
                }
            }
        } else {
            // With fewer channels than panes, only that many tiles are filled. Example: 3 channels
            // and 4 panes fill tiles 0 to 2 and leave tile 3 as it was.
            for (int i = 0; i < mDeviceInfoBean.getChannelList().size(); i++) {
                I8HVideoPlayHelper value = videoMap.get(i);
                if (isInitStreamType) {
                    value.setStreamType(I8HVideoPlayHelper.StreamType.SUB_STREAM);
                }
                if (nowChannel + i >= mDeviceInfoBean.getChannelList().size()) {
                    changeOpenDevice(mDeviceInfoBean.getChannelList().get(nowChannel + i - mDeviceInfoBean.getChannelList().size()), value, isCleanNow);
                } else {
                    changeOpenDevice(mDeviceInfoBean.getChannelList().get(nowChannel + i), value, isCleanNow);
                }
            }
        }
    }

    /**
     * Title-bar back arrow, also used by initCreat to leave when there is no device.
     */
    @Override
    public void leftClick() {
        mActivity.onBackPressed();
        super.leftClick();
    }

    /**
     * One entry per channel in the device's list. An entry is marked selected when some tile is on
     * that channel, and the mark is that tile's getIsPaly value. It returns an empty list without
     * a device.
     */
    public List<I8HChannelInfoBean> getChannelData() {
        List<I8HChannelInfoBean> i8HChannelInfoBeanList = new ArrayList<>();
        if (mDeviceInfoBean == null) {
            return i8HChannelInfoBeanList;
        }
        for (int i = 0; i < mDeviceInfoBean.getChannelList().size(); i++) {
            I8HChannelInfoBean i8HChannelInfoBean = new I8HChannelInfoBean();
            i8HChannelInfoBean.setSerialNo(mDeviceInfoBean.getSerialNo());
            i8HChannelInfoBean.setChannelNo(mDeviceInfoBean.getChannelList().get(i));
            i8HChannelInfoBean.setChannelSelect(false);

            for (I8HVideoPlayHelper value : videoMap.values()) {
                if (value.getChannel() == i8HChannelInfoBean.getChannelNo()) {
                    i8HChannelInfoBean.setChannelSelect(value.getIsPaly());
                    break;
                }
            }
            i8HChannelInfoBeanList.add(i8HChannelInfoBean);
        }
        return i8HChannelInfoBeanList;
    }

    /**
     * Numbers channels 1..getChanNum() for this serial; a count of 0 gives an empty list.
     */
    private List<I8HChannelInfoBean> creatChildList(I8HDeviceInfo deviceInfo) {
        List<I8HChannelInfoBean> childList = new ArrayList<>();
        for (int i = 1; i <= deviceInfo.getChanNum(); i++) {
            I8HChannelInfoBean i8HChannelInfoBean = new I8HChannelInfoBean();
            i8HChannelInfoBean.setSerialNo(deviceInfo.getSerialNo());
            i8HChannelInfoBean.setChannelNo(i);
            childList.add(i8HChannelInfoBean);
        }
        return childList;
    }

    /**
     * Highlights the selected tile, then starts SUB_STREAM on each visible tile in map order with
     * the next channel from channelList. An exception ends the loop silently: tiles not reached
     * stay empty, and the channel labels are drawn anyway.
     */
    private void allocationChildVideo() {
        changeSelectIndex(-1, nowSelectIndex);
        int allocationIndex = 0;
        try {
            for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
                // Tiles pass while their key is at most the channel count. Example: with 2
                // channels and 4 visible tiles, keys 0 to 2 pass; key 2 asks for list index 2, the
                // IndexOutOfBoundsException is caught, and tile 3 stays empty.
                if (entry.getValue().getPlayLayout().getVisibility() == View.VISIBLE
                        && entry.getKey() <= mDeviceInfoBean.getChannelList().size()) {
                    startVideo(entry.getKey(), mDeviceInfoBean, mDeviceInfoBean.getChannelList().get(allocationIndex++), I8HVideoPlayHelper.StreamType.SUB_STREAM);
                }
            }
        } catch (Exception e) {

        }
        showChannelName();
    }

    /**
     * Inflates the button bar off the main thread. The callback sets functionView before anything
     * else, because the close and full-screen buttons read it.
     */
    void lazyLoad() {
        new AsyncLayoutInflater(mActivity).inflate(DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel()) ? R.layout.media_play_function_key_vertical_layout2 : R.layout.media_play_function_key_layout2, mediaplayLayoutRoot, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                functionView = view;
                if (parent instanceof ConstraintLayout) {
                    ConstraintLayout.LayoutParams layoutParams;
                    // Each button in a flex bar gets one fifth of the parent's width, so five fit
                    // on a row. Example: a 1080 px parent gives 216 px per button.
                    if (view instanceof FlexboxLayout) {
                        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                            View viewGrop = ((ViewGroup) view).getChildAt(i);
                            ViewGroup.LayoutParams layoutParams1 = viewGrop.getLayoutParams();
                            layoutParams1.width = parent.getWidth() / 5;
                            viewGrop.setLayoutParams(layoutParams1);
                        }

                    } else if (view.findViewById(R.id.media_play_layout_icon_root) != null) {
                        View iconView = view.findViewById(R.id.media_play_layout_icon_root);
                        if (iconView instanceof FlexboxLayout) {
                            for (int i = 0; i < ((ViewGroup) iconView).getChildCount(); i++) {
                                View viewGrop = ((ViewGroup) iconView).getChildAt(i);
                                ViewGroup.LayoutParams layoutParams1 = viewGrop.getLayoutParams();
                                layoutParams1.width = parent.getWidth() / 5;
                                viewGrop.setLayoutParams(layoutParams1);
                            }
                        }
                        functionView.setVisibility(View.GONE);
                    }
                    // The vertical layout pins the panel to the bottom with a fixed height (dp_260
                    // for IPC, dp_315 otherwise). The standard layout sits under the video area
                    // and wraps its content.
                    if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                        if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC) {
                            layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_260));
                        } else {
                            layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_315));
                        }
                    } else {
                        layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    }
                    layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                    if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    } else {
                        layoutParams.topToBottom = R.id.mediaplay_layout_video_ly;
                    }
                    // Inserted two positions from the end, so the last two children of the root
                    // are drawn above the button bar.
                    parent.addView(view, parent.getChildCount() - 2, layoutParams);
                    initFunctionView(view);
                }
            }
        });
    }

    /**
     * Finds and wires every button in the inflated bar and sets its starting icon. It fixes the
     * pane count, then schedules the tile setup. Nothing that reads these fields can run before
     * this, so the click handlers assume they are set.
     */
    private void initFunctionView(View fullView) {
        if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
            mediaPlayLayoutSwitchChannel = (TextView) fullView.findViewById(R.id.media_play_layout_switch_channel);
            mediaPlayLayoutSwitchChannel.setOnClickListener(this);
            if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC) {
                mediaPlayLayoutSwitchChannel.setVisibility(View.GONE);
            }
            TextView mediaPlayLayoutClose = (TextView) fullView.findViewById(R.id.media_play_layout_close);
            mediaPlayLayoutClose.setOnClickListener(this);
        }
        //-----视频截图、回放、对讲、监听、录像、清晰度、分屏、全屏、示教或云台设置、参数设置按钮
        mediaPlayLayoutDefinition = (IconTextView) fullView.findViewById(R.id.media_play_layout_definition);
        mediaPlayLayoutMonitor = (IconTextView) fullView.findViewById(R.id.media_play_layout_monitor);
        mediaPlayLayoutPlayback = (IconTextView) fullView.findViewById(R.id.media_play_layout_playback);
        mediaPlayLayoutScreenShot = (IconTextView) fullView.findViewById(R.id.media_play_layout_screen_shot);
        mediaPlayLayoutVideo = (IconTextView) fullView.findViewById(R.id.media_play_layout_video);
        mediaPlayLayoutScreenSpilt = (IconTextView) fullView.findViewById(R.id.media_play_layout_screen_spilt);
        mediaPlayLayoutPtz = (IconTextView) fullView.findViewById(R.id.media_play_layout_ptz);
        mediaPlayLayoutSet = (IconTextView) fullView.findViewById(R.id.media_play_layout_set);
        mediaPlayLayoutTalkback = (IconTextView) fullView.findViewById(R.id.media_play_layout_talkback);
        mediaPlayLayoutColour = (IconTextView) fullView.findViewById(R.id.media_play_layout_colour);
        View media_play_layout_drive = fullView.findViewById(R.id.media_play_layout_drive);
        if (media_play_layout_drive != null) {
            media_play_layout_drive.setVisibility(View.GONE);
        }
        mediaPlayLayoutShowControl = (IconTextView) fullView.findViewById(R.id.media_play_layout_video_show_control);
        media_play_layout_light_config = (IconTextView) fullView.findViewById(R.id.media_play_layout_light_config);
        mediaPlayLayoutIconLy1 = (LinearLayout) fullView.findViewById(R.id.media_play_layout_icon_ly1);
        mediaPlayLayoutIconLy2 = (LinearLayout) fullView.findViewById(R.id.media_play_layout_icon_ly2);
        mediaplayLayoutIconRoot = fullView.findViewById(R.id.media_play_layout_icon_root);
        mediaPlayLayoutIconLy3 = (LinearLayout) fullView.findViewById(R.id.media_play_layout_icon_ly3);
        mediaPlayLayoutPicFlip = (IconTextView) fullView.findViewById(R.id.media_play_layout_pic_flip);
        mediaPlayLayoutSmartFrame = (IconTextView) fullView.findViewById(R.id.media_play_layout_smartframe);
        mediaPlayLayoutSmartFrame.setIcon(R.mipmap.preview_smart, R.string.smartframe);
        mediaPlayLayoutSmartFrame.setOnClickListener(this);

        mediaPlayLayoutAlarm = (IconTextView) fullView.findViewById(R.id.media_play_layout_alarm);
        mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm, R.string.string_new_alarm);
        mediaPlayLayoutAlarm.setOnClickListener(this);
        mediaPlayLayoutAlarm.setVisibility(View.GONE);
        // Only single-channel devices ask for alarm support. Multi-channel devices keep the alarm
        // button hidden.
        if (mDeviceInfoBean.getChanNum() == 1) {
            getAlarmSupport(20610);
        }

        mediaPlayLayoutScreenShot.setIcon(R.mipmap.preview_screen_shot, R.string.screen_shot);
        mediaPlayLayoutPlayback.setIcon(R.mipmap.preview_playback, R.string.playback);
        mediaPlayLayoutTalkback.setIcon(R.mipmap.preview_talkback_no, R.string.talkback);
        mediaPlayLayoutMonitor.setIcon(R.mipmap.preview_monitor_no, R.string.monitor);
        mediaPlayLayoutVideo.setIcon(R.mipmap.preview_video, R.string.video);
        // The pane count is reset here, before initVideoView reads it through getNowScreenSpil.
        if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC) {
            nowScreenSpil = 1;
        } else {
            nowScreenSpil = 4;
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
        mediaPlayLayoutSet.setOnClickListener(this);
        mediaPlayLayoutShowControl.setOnClickListener(this);
        media_play_layout_light_config.setOnClickListener(this);
        //延迟初始化视频视图
        viewHandler = new Handler();
        // The 300 ms delay lets the new bar attach first. Tiles must exist before initSmart reads
        // videoMap. allocationChildVideo runs after initVideoView's 4-pane setup and starts each
        // visible tile again on the list's channels in order.
        viewHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initVideoView();
                initSmart();
                if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.NVR) {
                    allocationChildVideo();
                }
            }
        }, 300);
    }

    /**
     * 改变清晰度相关UI显示
     */
    private void sureDefinition(I8HVideoPlayHelper.StreamType streamType) {
        // Updates the portrait icon and, when the landscape overlay exists, its label. SUB_STREAM
        // is shown as standard definition and any other type as high definition.
        if (streamType == I8HVideoPlayHelper.StreamType.SUB_STREAM) {
            mediaPlayLayoutDefinition.setIcon(R.mipmap.preview_sd, R.string.definition_sd);
            if (mediaPlayLandscapeFuncationLayoutResolution == null) {
                return;
            }
            mediaPlayLandscapeFuncationLayoutResolution.setText(mActivity.getResources().getString(R.string.definition_sd));
        } else {
            mediaPlayLayoutDefinition.setIcon(R.mipmap.preview_hd, R.string.definition_hd);
            if (mediaPlayLandscapeFuncationLayoutResolution == null) {
                return;
            }
            mediaPlayLandscapeFuncationLayoutResolution.setText(mActivity.getResources().getString(R.string.definition_hd));
        }
    }

    /**
     * 切换主次码流
     */
    private void switchStream(boolean isMainStream) {
        // Only a tile that is playing is restarted. stopVideo(false), then the new stream type,
        // then startVideo, all on the same helper.
        I8HVideoPlayHelper i8HVideoPlayHelper = videoMap.get(nowSelectIndex);
        if (i8HVideoPlayHelper.getPlayStatus() != VideoPlayHelper.playStatus.NO_PALY) {
            i8HVideoPlayHelper.stopVideo(false);
            i8HVideoPlayHelper.setStreamType(isMainStream ? I8HVideoPlayHelper.StreamType.MAIN_STREAM : I8HVideoPlayHelper.StreamType.SUB_STREAM);
            i8HVideoPlayHelper.startVideo();
        }
    }

    /**
     * Builds the tile views inside the video area. An IPC gets one tile (key 0) on channel 1,
     * started only with preview permission. An NVR gets the grid from mediaPlayHelp, which is laid
     * out at the current pane count with tile 0 selected.
     */
    private void initVideoView() {
        //根据设备类型创建不同的视频视图
        if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_i8h_media_play_ipc_layout, null);
            final ConstraintLayout ipcConstraintLayout = view.findViewById(R.id.mediaplay_layout_ipc);
            I8hPlayLayout mediaPlayLayoutVideo1 = view.findViewById(R.id.mediaplay_layout_video1);
            mediaPlayLayoutVideo1.setOnClickListener(this);
            ConstraintLayout.LayoutParams viewParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
            viewParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            viewParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            viewParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            viewParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

            ipcConstraintLayout.setOnClickListener(this);
            mediaplayLayoutVideoLy.addView(view, 0, viewParams);
            setVideoConfiguration(mediaPlayLayoutVideo1, 0);
            setNowSelectIndex(0);
            //ipc初始化视频选择框
            changeSelectIndex(-1, nowSelectIndex);
            // Without preview permission the IPC tile is created but never started.
            if (I8HPermissionUtils.checkPermissionHasPreview(mDeviceInfoBean)) {
                startVideo(0, mDeviceInfoBean, 1, I8HVideoPlayHelper.StreamType.SUB_STREAM);
            }
        } else {
            // screenSpilChange runs while nowSelectIndex is still -1. Its 4-pane branch sets the
            // selection to 0 before reading the selected channel, so the first channels come from
            // list index 0.
            View nvrView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_i8h_media_play_nvr_layout, null);
            mediaplayLayoutNvr = (ConstraintLayout) nvrView.findViewById(R.id.mediaplay_layout_nvr);
            LinkedList<I8hPlayLayout> playLayouts = mediaPlayHelp.findViewById_setOnClickListener(nvrView, this);
            ConstraintLayout.LayoutParams viewParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
            viewParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            viewParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            viewParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            viewParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            mediaplayLayoutNvr.setOnClickListener(this);
            mediaplayLayoutVideoLy.addView(nvrView, 0, viewParams);
            for (int i = 0; i < playLayouts.size(); i++) {
                setVideoConfiguration(playLayouts.get(i), i);
            }
            //第一次进来nvr根据当前分屏数初始化显示
            screenSpilChange(getNowScreenSpil());
            setNowSelectIndex(0);
        }
    }

    /**
     * Marks list entries as selected from index 0 up to index 3. When the list has fewer than
     * three entries, it marks all of them. Example: 2 entries mark indexes 0 and 1; 10 entries
     * mark 0 to 3.
     */
    private void initSelectChild(List<I8HChannelInfoBean> i8HChannelInfoBeanList) {
        for (int i = 0; i <= (i8HChannelInfoBeanList.size() < 3 ? i8HChannelInfoBeanList.size() - 1 : 3); i++) {
            i8HChannelInfoBeanList.get(i).setChannelSelect(true);
        }
    }

    /**
     * Creates a helper tied to the application context and one tile view, and registers this
     * fragment for its callbacks. The helper is stored under the tile's index, the key every other
     * method uses.
     */
    private void setVideoConfiguration(I8hPlayLayout mediaPlayLayoutVideo, int videoPlayHelperKey) {
        //创建i8HVideoPlayHelper，并设置view。
        I8HVideoPlayHelper i8HVideoPlayHelper = new I8HVideoPlayHelper(AApplication.getInstance());
        i8HVideoPlayHelper.setPlayStatusListener(this);
        i8HVideoPlayHelper.setChannelVideoChang(this);
        i8HVideoPlayHelper.setTextureView(mediaPlayLayoutVideo);
        videoMap.put(videoPlayHelperKey, i8HVideoPlayHelper);
    }

    /**
     * Only stores the index; callers move the highlight themselves through changeSelectIndex.
     */
    public void setNowSelectIndex(int nowSelectIndex) {
        this.nowSelectIndex = nowSelectIndex;
    }

    public boolean isDoubleClickSplitScreen() {
        return isDoubleClickSplitScreen;
    }

    public void setDoubleClickSplitScreen(boolean doubleClickSplitScreen) {
        isDoubleClickSplitScreen = doubleClickSplitScreen;
    }

    /**
     * 刷新播放通道
     *
     * @param channelNum 选择刷新位置通道
     */
    public int updataSelectChannel(I8HChannelInfoBean i8HChannelInfoBean, int channelNum) {
        // Returns -1 without changes when there is no device, when channelNum is above the
        // device's channel count, when no tile is selected, or when the tile already shows that
        // channel. Otherwise it returns the channel it replaced. A tile still preparing gets a
        // toast but is switched anyway.
        if (mDeviceInfoBean == null || mDeviceInfoBean.getChanNum() < channelNum) {
            return -1;
        }
        I8HVideoPlayHelper i8HVideoPlayHelper = videoMap.get(nowSelectIndex);
        if (i8HVideoPlayHelper != null) {
            //正在准备播放
            if (i8HVideoPlayHelper.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_prepare_wait));
            }
            // Choosing the channel the tile already shows does nothing, so the stream is not
            // restarted.
            if (i8HVideoPlayHelper.getChannel() == i8HChannelInfoBean.getChannelNo()) {
                //与现在播放通道一致就不操作
                return -1;
            }
            int oldChannel = i8HVideoPlayHelper.getChannel();
            //打开新通道，关闭旧视频通道，刷新
            i8HVideoPlayHelper.setChannel(i8HChannelInfoBean.getChannelNo());
            changeOpenDevice(i8HChannelInfoBean.getChannelNo(), false);
            //显示通道label
            showChannelName();
            return oldChannel;
        }
        return -1;
    }

    /**
     * 显示通道label
     */
    public void showChannelName() {
        // Labels NVR tiles that have a channel with its number. Tiles at -1 keep their old label.
        // Errors are swallowed.
        try {
            if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.NVR) {
                for (I8HVideoPlayHelper value : videoMap.values()) {
                    if (value.getChannel() != -1) {
                        value.getPlayLayout().setChannelName(value.getChannel() + "");
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 改变相同序列对应通道值
     *
     * @param i8HChannelInfoBean
     */
    public int changeOpenDevice(int i8HChannelInfoBean, I8HVideoPlayHelper i8HVideoPlayHelper, boolean showTexture) {
        // Despite its name, the first parameter is a channel number. The given helper's old stream
        // stops and its channel changes. The selected tile then drops recording, talkback and
        // listening before the helper restarts. The definition and listening icons are refreshed
        // only when the given helper is the selected one. Returns the old channel, or -1 without a
        // helper.
        int oldChannel = -1;
        I8HVideoPlayHelper nowI8HVideoPlayHelper = videoMap.get(nowSelectIndex);
        if (i8HVideoPlayHelper != null) {
            if (showTexture) {
                i8HVideoPlayHelper.showTextureView();
            }
            oldChannel = i8HVideoPlayHelper.getChannel();
            if (i8HVideoPlayHelper.getDeviceInfoBean() == null) {
                i8HVideoPlayHelper.setDeviceInfoBean(mDeviceInfoBean);
            }
            //停止视频关闭通道
            i8HVideoPlayHelper.stopVideo2(true);
            // The stream is stopped before the channel is changed, so the stop acts on the old
            // channel.
            i8HVideoPlayHelper.setChannel(i8HChannelInfoBean);
            stopRecord(nowSelectIndex);
            destoryLiveIntercomV2();
            closeMonitorStatus();
            getMonitorStatus();
            i8HVideoPlayHelper.startVideo2();
            // Icons describe the selected tile, so a background tile changing channel must not
            // overwrite them.
            if (nowI8HVideoPlayHelper != null && nowI8HVideoPlayHelper.equals(i8HVideoPlayHelper)) {
                sureDefinition(i8HVideoPlayHelper.getStreamType());
                getMonitorStatus();
            }
        }
        return oldChannel;
    }

    /**
     * Same switch for the selected tile. Talkback closes before its stream stops, and the icons
     * are always refreshed afterwards.
     */
    public int changeOpenDevice(int i8HChannelInfoBean, boolean isShowTexture) {
        int oldChannel = -1;
        I8HVideoPlayHelper i8HVideoPlayHelper = videoMap.get(nowSelectIndex);
        if (i8HVideoPlayHelper != null) {
            if (isShowTexture) {
                i8HVideoPlayHelper.showTextureView();
            }
            oldChannel = i8HVideoPlayHelper.getChannel();
            if (i8HVideoPlayHelper.getDeviceInfoBean() == null) {
                i8HVideoPlayHelper.setDeviceInfoBean(mDeviceInfoBean);
            }
            destoryLiveIntercomV2();
            //停止视频关闭通道
            i8HVideoPlayHelper.stopVideo2(true);
            i8HVideoPlayHelper.setChannel(i8HChannelInfoBean);
            stopRecord(nowSelectIndex);
            i8HVideoPlayHelper.startVideo2();
            closeMonitorStatus();
            sureDefinition(i8HVideoPlayHelper.getStreamType());
            getMonitorStatus();
        }
        return oldChannel;
    }

    @Override
    public void changePlayStatus(String iotId, VideoPlayHelper.playStatus status) {

    }

    /**
     * Clears the direction tag on the selected tile with the same value 100 the stop path uses.
     */
    @Override
    public void onCloseViewImage() {
        showImgTag(100, videoMap.get(nowSelectIndex));
    }

    /**
     * States of the colour panel request: CLOSE (none), OPENING (request sent), OPENED (panel
     * shown).
     */
    public enum ChildFragmentOpenState {
        CLOSE,
        OPENING,
        OPENED
    }


    /**
     * Must be set before the view is created, because getLayoutId and onCreateView read it.
     */
    public void setLadderControlModel(DeviceUtils.LadderControlModel ladderControlModel) {
        mLadderControlModel = ladderControlModel;
    }

    public DeviceUtils.LadderControlModel getLadderControlModel() {
        return mLadderControlModel;
    }

    /**
     * Must be called before the fragment is shown: initCreat backs out and getLayoutId tests the
     * device when it is null.
     */
    public void setDevice(I8HDeviceInfo deviceInfo) {
        this.mDeviceInfoBean = deviceInfo;
    }

    public int getNowScreenSpil() {
        return nowScreenSpil;
    }

    /**
     * Sends the four values for the selected tile's channel; the 20485 case handles the result.
     */
    public void changeColour(int luminance, int contrast, int saturability, int chroma) {
        if (mPersenter != null) {
            mPersenter.changeColour(mDeviceInfoBean.getOperator(), videoMap.get(nowSelectIndex).getChannel(), luminance, contrast, saturability, chroma);
        }
    }

    /**
     * Falls back to channel 1 when no tile is selected.
     */
    public int getCurChannel() {
        I8HVideoPlayHelper i8HVideoPlayHelper = videoMap.get(nowSelectIndex);
        return i8HVideoPlayHelper != null ? i8HVideoPlayHelper.getChannel() : 1;
    }

    public void changeColourFragmentState(ChildFragmentOpenState childColorState) {
        this.childColorState = childColorState;
    }

    /**
     * The first display passes the four values through initColour before attaching the panel.
     * While the panel is attached, a new reply only calls updataColour. The bean's hue is passed
     * in the last slot.
     */
    private void showColorFragment(I8HVideoeffectBean i8HVideoeffectBean) {
        if (mMediaPlayColourFragment == null) {
            mMediaPlayColourFragment = new I8HMediaPlayColourFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayColourFragment)) {
            mMediaPlayColourFragment.initColour(i8HVideoeffectBean.getBrigthness(), i8HVideoeffectBean.getContrast(), i8HVideoeffectBean.getSaturation(), i8HVideoeffectBean.getHue());
            mMediaPlayColourFragment.setDeviceInfoBean(mDeviceInfoBean);
            replaceFragment(mMediaPlayColourFragment, R.id.media_play_layout_child_fl, "MediaPlayColourFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        } else {
            mMediaPlayColourFragment.updataColour(i8HVideoeffectBean.getBrigthness(), i8HVideoeffectBean.getContrast(), i8HVideoeffectBean.getSaturation(), i8HVideoeffectBean.getHue());
        }
    }

    /**
     * Attached only once; getSpeed and the forwarded PTZ messages read it afterwards.
     */
    private void showPtzFragment() {
        if (mMediaPTZControlFragment == null) {
            mMediaPTZControlFragment = new I8HMediaPTZControlFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
            replaceFragment(mMediaPTZControlFragment, R.id.media_play_layout_child_fl, "I8HMediaPTZControlFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    private void showPicFlipFragment() {
        if (i8HMediaPlayPictureFlipFragment == null) {
            i8HMediaPlayPictureFlipFragment = new I8HMediaPlayPictureFlipFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(i8HMediaPlayPictureFlipFragment)) {
            replaceFragment(i8HMediaPlayPictureFlipFragment, R.id.media_play_layout_child_fl, "I8HMediaPlayPictureFlipFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    /**
     * showSmartFrame is called only when the panel is first created, so the frame views are drawn
     * once.
     */
    private void showSmartFragment() {
        if (i8HMediaPlaySmartFragment == null) {
            i8HMediaPlaySmartFragment = new I8HMediaPlaySmartFragment();
            showSmartFrame();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(i8HMediaPlaySmartFragment)) {
            replaceFragment(i8HMediaPlaySmartFragment, R.id.media_play_layout_child_fl, "I8HMediaPlaySmartFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    private void showSwitchChannel() {
        if (mMediaPlayChannelFragment == null) {
            mMediaPlayChannelFragment = new I8hMediaPlayChannelFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayChannelFragment)) {
            replaceFragment(mMediaPlayChannelFragment, R.id.media_play_layout_child_fl, "MediaPlayChannelFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    /**
     * Hides the smart overlays on every tile, because the settings panel covers them.
     * onBackPressed brings them back 100 ms after this panel closes. Device and channel are passed
     * only when the panel is attached.
     */
    private void creatChannelEncodeFragment(I8HDeviceInfo iCLDeviceInfo, int channel) {
        for (int i = 0; i < videoMap.size(); i++) {
            videoMap.get(i).hideSmartView();
        }
        if (channelSet4DirectFragment == null) {
            channelSet4DirectFragment = new ChannelSet4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(channelSet4DirectFragment)) {
            channelSet4DirectFragment.setI8HDeviceInfo(iCLDeviceInfo);
            channelSet4DirectFragment.setCurChannel(channel);
            replaceFragment(channelSet4DirectFragment, R.id.media_play_layout_child_fl, "ChannelSet4DirectFragment");
        }
    }

    /**
     * Portrait pickers go into the child panel. Landscape pickers go into the full-screen
     * container, which onBackPressed empties first while in full screen.
     */
    private void showDeviceSplitScreenFragment(I8hDeviceSplitScreenFragment.ViewType viewType) {
        if (mDeviceSplitScreenFragment == null) {
            mDeviceSplitScreenFragment = new I8hDeviceSplitScreenFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDeviceSplitScreenFragment)) {
            if (viewType == I8hDeviceSplitScreenFragment.ViewType.VERTICAL_SCREEN_VIEW) {
                mDeviceSplitScreenFragment.setViewType(viewType);
                replaceFragment(mDeviceSplitScreenFragment, R.id.media_play_layout_child_fl, "I8hDeviceSplitScreenFragment");
            } else {
                mDeviceSplitScreenFragment.setViewType(viewType);
                replaceFragment(mDeviceSplitScreenFragment, R.id.media_play_layout_full_fl, "I8hDeviceSplitScreenFragment");
            }
        }
    }

    /**
     * Same create-once, attach-once pattern as the other panels.
     */
    private void creatMediaPlayShowControlFragment() {
        if (mMediaPlayShowControlFragment == null) {
            mMediaPlayShowControlFragment = new MediaPlayShowControlFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayShowControlFragment)) {
            replaceFragment(mMediaPlayShowControlFragment, R.id.media_play_layout_child_fl, "MediaPlayShowControlFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    private void showImgTag(int dsc, I8HVideoPlayHelper i8HVideoPlayHelper) {
        mediaPlayHelp.showImgTag(dsc, i8HVideoPlayHelper);
    }


    /**
     * In single-pane mode only the selected tile draws a frame, sized from that tile's video
     * resolution. Otherwise every tile in key order draws one.
     */
    public void showSmartFrame() {
        if (nowScreenSpil == 1) {
            I8HVideoPlayHelper cone = videoMap.get(nowSelectIndex);
            int[] videoResolution = cone.getVideoResolution();
            cone.getPlayLayout().showSmartFrameView(videoResolution);
        } else {
            for (int i = 0; i < videoMap.size(); i++) {
                I8HVideoPlayHelper cone = videoMap.get(i);
                int[] videoResolution = cone.getVideoResolution();
                cone.getPlayLayout().showSmartFrameView(videoResolution);
            }
        }
    }

    /**
     * Marks the page as exiting and shows the loading cover. The back press that follows 500 ms
     * later then returns false.
     */
    public void exit() {
        isExit = true;
        setDelayedExit();
    }

    /**
     * Back handling, checked in order: exit mode; full screen (a GONE full-screen button means
     * landscape); an attached child panel; tiles still preparing. Only when none of these applies
     * does it return false and let the page close.
     */
    @Override
    public boolean onBackPressed() {
        if (isExit) {
            ((HomeAcitivty) mActivity).changeStatusBar(false);
            ((HomeAcitivty) mActivity).screenCrientation(false);
            return false;
        }
        // In full screen, a picker in the full-screen container is closed first. Without a picker,
        // the page leaves full screen instead of closing.
        if (mediaPlayLayoutFullScreen != null && mediaPlayLayoutFullScreen.getVisibility() == View.GONE) {
            Fragment fragment = getFragment(R.id.media_play_layout_full_fl);
            if (fragment != null) {
                removeFragment((BaseFragment) fragment, R.anim.slide_right_in, R.anim.slide_right_out);
                return true;
            }
            fullScreenChange(false);
            return true;
        }
        // A child panel may handle the back press itself. If it returns false, it is removed here
        // with the slide-down animation.
        Fragment fragment = getFragment(R.id.media_play_layout_child_fl);
        if (fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            if (!baseFragment.onBackPressed()) {
                // After the channel settings panel, the smart overlays it hid are shown again
                // after 100 ms.
                if (fragment instanceof ChannelSet4DirectFragment) {
                    exitHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ShowSmartView();
                        }
                    }, 100);
                }
                removeFragment(baseFragment, R.anim.slide_down_in, R.anim.slide_down_out);

            }
            return true;
        }
        // Pending exit retries are cancelled first so only one is queued. While any tile prepares,
        // the loading cover stays and another back press is tried after 1000 ms.
        exitHandler.removeCallbacksAndMessages(null);
        if (!checkPlayIsPrePare()) {
            mediaPlayLayoutLoding.setVisibility(View.VISIBLE);
            exitHandler.sendEmptyMessageDelayed(1, 1000);
            return true;
        } else {
            mediaPlayLayoutLoding.setVisibility(View.GONE);
        }
        return false;
    }


    /**
     * Ends talkback, recording and listening on the selected tile and syncs the listening icon;
     * swipes call it before changing channels.
     */
    private void cleanAllOpt() {
        destoryLiveIntercomV2();
        stopRecord(nowSelectIndex);
        closeMonitorStatus();
        getMonitorStatus();
    }

    /**
     * Stops every tile's stream and clears the pause flag on all but the selected one. isClose
     * decides whether the selected tile is stopped too.
     */
    public void cleanVideoPlayHelperIotid(boolean isClose) {
        for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
            if (entry.getKey() == nowSelectIndex) {
                if (!isClose) {
                    continue;
                }
            } else {
                entry.getValue().setPause(false);
            }
            entry.getValue().stopVideo(true);
        }
    }

    /**
     * 全屏切换
     */
    private void fullScreenChange(boolean isFull) {
        // Switches the activity orientation and status bar, hides or shows the surrounding chrome,
        // and changes the video area's constraints. The landscape overlay is added or removed, and
        // any pinch zoom is reset.
        if (isFull) {
            ((HomeAcitivty) mActivity).changeStatusBar(true);
            ((HomeAcitivty) mActivity).screenCrientation(true);
            if (mediaPlayLayoutFullScreen != null)
                mediaPlayLayoutFullScreen.setVisibility(View.GONE);
            mediaplayLayoutTitle.setVisibility(View.GONE);
            mediaplayLayoutIconRoot.setVisibility(View.GONE);
            mediaPlayLayoutChildFl.setVisibility(View.GONE);
            mediaPlayLayoutSwitchChannel.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaplayLayoutVideoLy.getLayoutParams();
            layoutParams.rightToRight = 0;
            layoutParams.leftToLeft = 0;
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = 0;
            // Pinned to all four sides of the parent with ratio "0:0", so the video area fills the
            // landscape screen.
            layoutParams.dimensionRatio = "0:0";
            mediaplayLayoutVideoLy.setLayoutParams(layoutParams);
        } else {
            ((HomeAcitivty) mActivity).changeStatusBar(false);
            ((HomeAcitivty) mActivity).screenCrientation(false);
            if (mediaPlayLayoutFullScreen != null)
                mediaPlayLayoutFullScreen.setVisibility(View.VISIBLE);
            mediaplayLayoutTitle.setVisibility(View.VISIBLE);
            mediaplayLayoutIconRoot.setVisibility(View.VISIBLE);
            mediaPlayLayoutChildFl.setVisibility(View.VISIBLE);
            if (mDeviceInfoBean != null && mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.NVR)
                mediaPlayLayoutSwitchChannel.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaplayLayoutVideoLy.getLayoutParams();
            layoutParams.rightToRight = 0;
            layoutParams.leftToLeft = 0;
            layoutParams.topToBottom = R.id.mediaplay_layout_title;
            // -1 unsets the parent-bottom and parent-top constraints. The area sits under the
            // title at 1.6:1, so a 1080 px wide screen gives a 675 px tall video.
            layoutParams.bottomToBottom = -1;
            layoutParams.topToTop = -1;
            layoutParams.dimensionRatio = "1.6:1";
            mediaplayLayoutVideoLy.setLayoutParams(layoutParams);
        }

        // The overlay is inflated asynchronously when entering. On exit it is removed at once and
        // its fields keep their last views.
        showLandscapeFuncationFragment(isFull);
        try {
            cleanAllScale();
        } catch (Exception throwables) {
        }
    }

    /**
     * 清空所有的缩放
     */
    private void cleanAllScale() {
        // Every tile loses its pinch zoom. A null helper throws, and fullScreenChange catches
        // that.
        Set<Integer> integers = videoMap.keySet();
        for (Integer integer : integers) {
            I8HVideoPlayHelper i8HVideoPlayHelper = videoMap.get(integer);
            i8HVideoPlayHelper.getPlayLayout().clearScale();
        }
    }

    /**
     * Leaving full screen removes the overlay from the video area and drops the reference, so a
     * later entry inflates a new one.
     */
    private void showLandscapeFuncationFragment(boolean isFull) {
        if (isFull) {
            landscapeFuncation();
        } else {
            if (mLandscapeFuncationView != null) {
                mediaplayLayoutVideoLy.removeView(mLandscapeFuncationView);
                mLandscapeFuncationView = null;
            }
        }
    }

    /**
     * Toggles the three overlay bars together with slide animations. Before the overlay exists the
     * fields are null, and the exception is swallowed.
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
        } catch (Exception exception) {
        }
    }

    /**
     * The overlay is inflated off the main thread and added over the whole video area. Its fields
     * are set only when the callback runs, so they can be null just after entering full screen.
     */
    void landscapeFuncation() {
        new AsyncLayoutInflater(mActivity).inflate(R.layout.fragment_media_play_landscape_funcation_layout,
                mediaplayLayoutVideoLy, new AsyncLayoutInflater.OnInflateFinishedListener() {
                    @Override
                    public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                        if (parent instanceof ConstraintLayout) {
                            mLandscapeFuncationView = view;
                            ConstraintLayout.LayoutParams viewParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
                            viewParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                            viewParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                            viewParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                            viewParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                            parent.addView(mLandscapeFuncationView, viewParams);
                            initLandscapeFunctionView(view);
                        }
                    }
                });
    }

    /**
     * Finds and wires the overlay controls; the joystick starts hidden. The title shows the serial
     * when the name is empty.
     */
    void initLandscapeFunctionView(View view) {
        mediaPlayLandscapeFuncationLayoutRight = view.findViewById(R.id.media_play_landscape_funcation_layout_right);
        ImageView mediaPlayLandscapeFuncationLayoutBack = view.findViewById(R.id.media_play_landscape_funcation_layout_back);
        ImageView mediaPlayLandscapeFuncationLayoutExit = view.findViewById(R.id.media_play_landscape_funcation_layout_exit);
        mediaPlayLandscapeFuncationLayoutScreenSpilt = view.findViewById(R.id.media_play_landscape_funcation_layout_screen_spilt);
        mediaPlayLandscapeFuncationLayoutTalkback = view.findViewById(R.id.media_play_landscape_funcation_layout_talkback);
        mediaPlayLandscapeFuncationLayoutMonitor = view.findViewById(R.id.media_play_landscape_funcation_layout_monitor);
        mediaPlayLandscapeFuncationLayoutVideo = view.findViewById(R.id.media_play_landscape_funcation_layout_video);
        // This local holds the snapshot button, not the playback button.
        ImageView mediaPlayLandscapeFuncationLayoutPlayback = view.findViewById(R.id.media_play_landscape_funcation_layout_screen_shot);
        mediaPlayLandscapeFuncationLayoutResolution = view.findViewById(R.id.media_play_landscape_funcation_layout_resolution);
        ImageView mediaPlayLandscapeFuncationLayoutPtz = view.findViewById(R.id.media_play_landscape_funcation_layout_ptz);
        mediaPlayLandscapeFuncationLayoutRemotecontrol = view.findViewById(R.id.media_play_landscape_funcation_layout_remotecontrol);
        mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
        mediaPlayLandscapeFuncationLayoutTop = view.findViewById(R.id.media_play_landscape_funcation_layout_top);
        mediaPlayLandscapeFuncationLayoutTitle = view.findViewById(R.id.media_play_landscape_funcation_layout_title);
        mediaPlayLandscapeFuncationLayoutBottom = view.findViewById(R.id.media_play_landscape_funcation_layout_bottom);
        mediaPlayLandscapeFuncationLayoutTitle.setText(TextUtils.isEmpty(mDeviceInfoBean.getDeviceName()) ? mDeviceInfoBean.getSerialNo() : mDeviceInfoBean.getDeviceName());
        mediaPlayLandscapeFuncationLayoutPtz.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutBack.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutExit.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutScreenSpilt.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutTalkback.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutMonitor.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutVideo.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutPlayback.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutResolution.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutRemotecontrol.setRemoteListener(this);
        initLandscapeView();

    }

    /**
     * The overlay is created after the state already exists, so its icons are set here from the
     * talkback flag, the tile's volume and its stream type.
     */
    private void initLandscapeView() {
        if (mLiveIntercomStatus) {
            mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white);
        } else {
            mediaPlayLandscapeFuncationLayoutTalkback.setBackgroundResource(R.mipmap.preview_talkback_white_no);
        }
        I8HVideoPlayHelper i8HVideoPlayHelper = videoMap.get(nowSelectIndex);
        if (i8HVideoPlayHelper != null) {
            if (i8HVideoPlayHelper.getVolume()) {
                mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white);
            } else {
                mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);
            }
            // For an NVR with talkback open, the listening icon is forced off whatever the volume
            // reports.
            if (mDeviceInfoBean != null && mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.NVR && mLiveIntercomStatus) {
                mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);
            }
            if (i8HVideoPlayHelper.getStreamType() == I8HVideoPlayHelper.StreamType.SUB_STREAM) {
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
     * In landscape, each layout change shows the top, bottom and right bars with their slide-in
     * animations and hides the joystick. In portrait it does nothing.
     */
    private void screenSpilChangeAnimationUtil() {
        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (mediaPlayLandscapeFuncationLayoutTop != null) {
                mediaPlayLandscapeFuncationLayoutTop.setVisibility(View.VISIBLE);
            }
            if (mediaPlayLandscapeFuncationLayoutBottom != null) {
                mediaPlayLandscapeFuncationLayoutBottom.setVisibility(View.VISIBLE);
            }
            if (mediaPlayLandscapeFuncationLayoutRemotecontrol != null) {
                mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
            }
            if (mediaPlayLandscapeFuncationLayoutRight != null) {
                mediaPlayLandscapeFuncationLayoutRight.setVisibility(View.VISIBLE);
            }
            AnimationUtil.showAnim(mActivity, R.anim.slide_top_to_middle, mediaPlayLandscapeFuncationLayoutTop);
            AnimationUtil.showAnim(mActivity, R.anim.slide_bottom_to_middle, mediaPlayLandscapeFuncationLayoutBottom);
            AnimationUtil.showAnim(mActivity, R.anim.slide_right_to_middle, mediaPlayLandscapeFuncationLayoutRight);
        }
    }

    /**
     * 选择分屏
     *
     * @param spilNum 1.4.9.16
     */
    public void screenSpilChange(int spilNum) {
        // Public entry point; the selection always resets to tile 0.
        screenSpilChange(spilNum, true);

    }

    /**
     * 选择分屏
     *
     * @param spilNum 1.4.9.16
     */
    private void screenSpilChange(int spilNum, boolean isResetNowSelect) {
        // Refused while any tile prepares. The old count is saved through mediaPlayHelp before
        // being replaced. Leaving a double-tap zoom clears paused tiles so they do not keep old
        // channels.
        if (!checkPlayIsPrePare()) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_prepare_wait));
            return;
        }
        lastScreenSpil = mediaPlayHelp.setNowLastScreenSpil(nowScreenSpil);
        nowScreenSpil = spilNum;
        // After a double-tap zoom, the paused tiles are cleared here. The rebuilt layout therefore
        // assigns fresh channels instead of resuming old ones.
        if (isDoubleClickSplitScreen()) {
            setDoubleClickSplitScreen(false);
            cleanAllpause();
        }
        switch (spilNum) {
            //单屏：隐藏其他窗口，选中窗口移到首位播放
            case 1:
                // Single pane: every tile except the selected one is hidden through
                // showHide(false, true). If the selected tile is not tile 0, it is also hidden,
                // and its stream type and channel are moved onto tile 0; -1 means the first listed
                // channel. Other layouts then start from tile 0 again.
                mediaPlayHelp.resetLayout(1, mediaplayLayoutNvr, nowSelectIndex);
                for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
                    if (entry.getKey() == nowSelectIndex) {
                        // Tile 0 is already in the first slot, so it needs no move.
                        if (nowSelectIndex != 0) {

                            I8HVideoPlayHelper i8HVideoPlayHelper1 = entry.getValue();
                            i8HVideoPlayHelper1.showHide(false, true);
                            changeSelectIndex(nowSelectIndex, 0);
                            setNowSelectIndex(0);
                            mediaPlayHelp.resetLayout(1, mediaplayLayoutNvr, nowSelectIndex);
                            videoMap.get(0).setStreamType(i8HVideoPlayHelper1.getStreamType());
                            {
                                int channel;
                                if (i8HVideoPlayHelper1.getChannel() == -1) {
                                    channel = mDeviceInfoBean.getChannelList().get(0);
                                } else {
                                    channel = i8HVideoPlayHelper1.getChannel();
                                }
                                changeOpenDevice(channel, true);
                                showChannelName();
                            }
                        }
                    } else {
                        entry.getValue().showHide(false, true);
                    }
                }
                screenSpilChangeAnimationUtil();
                return;
            case 4:
                if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                    return;
                }
                // The first four entries in map order are shown and the rest hidden. The selection
                // moves to tile 0 before the channel is read, so channels are reassigned from tile
                // 0's channel position: index 5 gives indices 5, 6, 7, 8. A channel not in the
                // list starts at index 0.
                mediaPlayHelp.resetLayout(4, mediaplayLayoutNvr, nowSelectIndex);
                int i = 0;//遍历VideoMap
                for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
                    //判断四分屏显示，不显示剩余的
                    I8HVideoPlayHelper i8HVideoPlayHelper = entry.getValue();
                    if (i < spilNum) {
                        i8HVideoPlayHelper.showHide(true);
                    } else {
                        //关掉音频，释放资源
                        i8HVideoPlayHelper.showHide(false, true);
                    }
                    i++;
                }
                // Resetting happens before the channel lookup, unlike the 9 and 16 cases, which
                // read the previously selected tile first.
                if (isResetNowSelect) {
                    changeSelectIndex(nowSelectIndex, 0);
                    setNowSelectIndex(0);
                }
                //获取当前视频通道序号，遍历视频View并改变所有通道值
                I8HVideoPlayHelper nowI8HVideo0Helper = videoMap.get(nowSelectIndex);
                // Returns -1 for a channel not in the list; the reset then starts at index 0.
                int nowChannel = I8HPermissionUtils.getChannelIndex(mDeviceInfoBean.getChannelList(), nowI8HVideo0Helper.getChannel());
                resetVideoPlayHelperIotid(nowChannel == -1 ? 0 : nowChannel, true, 4, true);
                cleanAllScale();
                screenSpilChangeAnimationUtil();
                break;
            case 9:
                if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                    return;
                }
                // 9 panes: channels are reassigned from the previously selected tile's channel
                // position, and only afterwards does the selection move to tile 0.
                mediaPlayHelp.resetLayout(9, mediaplayLayoutNvr, nowSelectIndex);
                int index9 = 0;//遍历VideoMap
                for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
                    I8HVideoPlayHelper i8HVideoPlayHelper = entry.getValue();
                    if (index9 < spilNum) {
                        i8HVideoPlayHelper.showHide(true);
                    } else {
                        //关掉音频，释放资源
                        i8HVideoPlayHelper.showHide(false, true);
                    }
                    index9++;
                }
                //获取当前视频通道序号，遍历视频View并改变所有通道值
                I8HVideoPlayHelper nowI8HVideo9Help = videoMap.get(nowSelectIndex);
                int nowChannel9 = I8HPermissionUtils.getChannelIndex(mDeviceInfoBean.getChannelList(), nowI8HVideo9Help.getChannel());
                resetVideoPlayHelperIotid(nowChannel9 == -1 ? 0 : nowChannel9, true, 9, true);
                cleanAllScale();
                screenSpilChangeAnimationUtil();
                // Done after the channels are reassigned, so the starting point came from the tile
                // selected before the switch.
                if (isResetNowSelect) {
                    changeSelectIndex(nowSelectIndex, 0);
                    setNowSelectIndex(0);
                }
                break;
            case 16:
                if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.ipc_is_not_change_four_screenspil));
                    return;
                }
                mediaPlayHelp.resetLayout(16, mediaplayLayoutNvr, nowSelectIndex);
                int index16 = 0;//遍历VideoMap
                for (Map.Entry<Integer, I8HVideoPlayHelper> entry : videoMap.entrySet()) {
                    I8HVideoPlayHelper i8HVideoPlayHelper = entry.getValue();
                    if (index16 < spilNum) {
                        i8HVideoPlayHelper.showHide(true);
                    } else {
                        //关掉音频，释放资源
                        i8HVideoPlayHelper.showHide(false, true);
                    }
                    index16++;
                }
                //获取当前视频通道序号，遍历视频View并改变所有通道值
                I8HVideoPlayHelper nowI8HVideo16Helper = videoMap.get(nowSelectIndex);
                int nowChannel16 = I8HPermissionUtils.getChannelIndex(mDeviceInfoBean.getChannelList(), nowI8HVideo16Helper.getChannel());
                resetVideoPlayHelperIotid(nowChannel16 == -1 ? 0 : nowChannel16, true, 16, true);
                cleanAllScale();
                screenSpilChangeAnimationUtil();
                if (isResetNowSelect) {
                    changeSelectIndex(nowSelectIndex, 0);
                    setNowSelectIndex(0);
                }
                break;
            default:
                return;
        }
        // Reached by the 4, 9 and 16 cases; the single-pane case returns earlier and labels only
        // when it moves a tile.
        showChannelName();
    }

    /**
     * 预置点、巡航、扫描、轨迹
     */
    public void getCruise(int type) {
        // Lists the selected channel's presets, cruises, scans or tracks by type. A null presenter
        // does nothing.
        if (mPersenter != null)
            mPersenter.getCruise(mDeviceInfoBean.getOperator(), type, videoMap.get(nowSelectIndex).getChannel());
    }

    private void addCruise(int cruiseInt, String cruiseName, int cruisePoint) {
        if (mPersenter != null) {
            I8HVideoPlayHelper i8HVideoPlayHelper = videoMap.get(nowSelectIndex);
            mPersenter.addCruise(mDeviceInfoBean.getOperator(), cruiseInt, cruisePoint, cruiseName, i8HVideoPlayHelper.getChannel());
        }
    }

    public void deletCruise(int cruiseInt) {
        if (mPersenter != null) {
            I8HVideoPlayHelper i8HVideoPlayHelper = videoMap.get(nowSelectIndex);
            mPersenter.deletCruise(mDeviceInfoBean.getOperator(), cruiseInt, i8HVideoPlayHelper.getChannel());
        }
    }

    public void useCruise(int cruiseInt, int cruiseType) {
        if (mPersenter != null) {
            I8HVideoPlayHelper i8HVideoPlayHelper = videoMap.get(nowSelectIndex);
            // An IPC always sends -1 as the cruise type; other devices send the type given.
            mPersenter.useCruise(mDeviceInfoBean.getOperator(), cruiseInt, i8HVideoPlayHelper.getChannel(), mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC ? -1 : cruiseType);
        }
    }

    /**
     * The preference key is the serial with the channel number appended. Example: serial S on
     * channel 3 gives "S3".
     */
    public boolean getCruiseUse() {
        return SharedPreferencesUtils.getSharedPreferencesDataBool("curise_use", mDeviceInfoBean.getSerialNo() + videoMap.get(nowSelectIndex).getChannel());
    }

    public void setCruiseUse(boolean isUse) {
        SharedPreferencesUtils.setSharedPreferencesDataBool("curise_use", mDeviceInfoBean.getSerialNo() + videoMap.get(nowSelectIndex).getChannel(), isUse);
    }

    /**
     * Only preset is sent; the two call-or-save values are not used in the request.
     */
    public void callPresetPoint(int callOrSave1, int callOrSave2, int preset) {
        if (mPersenter != null) {
            I8HVideoPlayHelper i8HVideoPlayHelper = videoMap.get(nowSelectIndex);
            mPersenter.callPreset(mDeviceInfoBean.getOperator(), preset, i8HVideoPlayHelper.getChannel());
        }
    }

    /**
     * 设置预置点，并添加到当前巡航
     *
     * @param presetPorint
     */
    public void setPresetPorint(String path, int presetPorint) {
        // The preset is saved first. It joins the PTZ panel's current cruise only while that panel
        // is attached.
        addPreset(presetPorint);
        //添加巡航
        if (FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
            addCruise(mMediaPTZControlFragment.getCruiseInt(), path, presetPorint);
        }
    }

    private void addPreset(int presetPorint) {
        if (mPersenter != null) {
            I8HVideoPlayHelper i8HVideoPlayHelper = videoMap.get(nowSelectIndex);
            mPersenter.addPreset(mDeviceInfoBean.getOperator(), presetPorint, i8HVideoPlayHelper.getChannel());
        }
    }

    /**
     * A preset needs a fresh snapshot of the selected tile. Without one, a toast is shown and no
     * dialog opens.
     */
    public void setPreset(int presetPorint) {
        String filePathPreset = screenShotCruise(presetPorint);
        if (!TextUtils.isEmpty(filePathPreset)) {
            creatPresetPorint(filePathPreset, presetPorint);
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_screenshot_preset_points));
        }
    }

    /**
     * The dialog gets the snapshot path and preset number and is shown on this fragment's child
     * manager.
     */
    private void creatPresetPorint(String filePathPreset, int listenerInt) {
        PresetPorintDialogFragment presetPorintDialogFragment = new PresetPorintDialogFragment();
        presetPorintDialogFragment.init(filePathPreset, listenerInt);
        presetPorintDialogFragment.show(getChildManager(), "PresetPorintDialogFragment");
    }

    /**
     * 镜像翻转
     */
    public void getMirrorFlip(int requestCode) {
        // 20608 reads the mirror setting; 20609 is the save code, and handleMessage closes the
        // flip panel on success. Both send the device's channel count, not the selected channel.
        if (mPersenter == null) return;
        mPersenter.getMirrorFlip(mDeviceInfoBean.getOperator(), requestCode, mDeviceInfoBean.getChanNum(), 20608);
    }

    public void setMirrorFlip(int requestCode, MirrorFlipbean viewBean) {
        if (mPersenter == null) return;
        mPersenter.setMirrorFlip(mDeviceInfoBean.getOperator(), requestCode, mDeviceInfoBean.getChanNum(), 20609, viewBean);
    }

    @Override
    public void changeChannelVideo(int i8HChannelInfoBean, long indexID, boolean isStreamType) {
    }

    /**
     * 获取OSD信息
     */
    public void getOSDInfo(int isOpen) {
        // Reads OSD settings under 20598; setOSDInfo saves them under 20599.
        if (mPersenter == null) return;
        mPersenter.getOSDInfo(mDeviceInfoBean.getOperator(), isOpen, mDeviceInfoBean.getChanNum(), 20598);
    }

    /**
     * 设置OSD信息
     */
    public void setOSDInfo(int isOpen, JSONObject osdJsonObject) {
        if (mPersenter == null) return;
        mPersenter.setOSDInfo(mDeviceInfoBean.getOperator(), isOpen, 20599, osdJsonObject);
    }

    /**
     * Builds the same preset image path as screenShotCruise but takes no snapshot, and does not
     * require the tile to be playing. Returns "" only when an exception occurs.
     */
    public String getLocalCaptureURL(int listenerInt) {
        String filePath = "";
        I8HVideoPlayHelper i8HVideoPlayHelper;
        try {
            i8HVideoPlayHelper = videoMap.get(nowSelectIndex);
            if (UserInfoController.getInstance().getUserInfoBean() != null) {
                if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC) {
                    filePath = FileNameUtils.creatScreenShotCruiseFileName(UserInfoController.getInstance().getUserInfoBean().getUserId(), mDeviceInfoBean.getSerialNo(), listenerInt);
                } else {
                    filePath = FileNameUtils.creatScreenShotCruiseFileName(UserInfoController.getInstance().getUserInfoBean().getUserId(), mDeviceInfoBean.getSerialNo() + "*" + i8HVideoPlayHelper.getChannel(), listenerInt);
                }
            } else {
                filePath = FileNameUtils.creatScreenShotCruiseFileName("0", mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC ? mDeviceInfoBean.getSerialNo() : "" + i8HVideoPlayHelper.getChannel(), listenerInt);
            }
        } catch (Exception e) {
        }
        return filePath;
    }

    /**
     * Brings back the smart overlays: only the selected tile in single-pane mode, otherwise every
     * tile by key 0..size-1.
     */
    public void ShowSmartView() {
        if (nowScreenSpil == 1) {
            I8HVideoPlayHelper video = videoMap.get(nowSelectIndex);
            video.showSmartView();
        } else {
            for (int i = 0; i < videoMap.size(); i++) {
                I8HVideoPlayHelper video = videoMap.get(i);
                video.showSmartView();
            }
        }
    }

    /**
     * Reads lighting settings under 20600; setLightConfig saves them under 20601.
     */
    public void getLightConfig(int listenerInt) {
        if (mPersenter == null) return;
        mPersenter.getLightConfig(mDeviceInfoBean.getOperator(), listenerInt, mDeviceInfoBean.getChanNum(), 20600);
    }

    public void setLightConfig(int listenerInt, LightConfigResultBean lightConfigResult) {
        if (mPersenter == null) return;
        mPersenter.setLightConfig(mDeviceInfoBean.getOperator(), listenerInt, mDeviceInfoBean.getChanNum(), 20601, lightConfigResult);
    }

    /**
     * 1 switches arming on with code 20612; any other value switches it off with 20613. Each code
     * has its own result case that updates the alarm icon.
     */
    public void setAlarmOnOff(int onOffInt) {
        if (mPersenter == null) return;
        int requestCode = onOffInt == 1 ? 20612 : 20613;
        mPersenter.setAlarmOnOff(mDeviceInfoBean.getOperator(), 1, requestCode, onOffInt);
    }

    /**
     * The caller picks the result code: 20610 checks support, and 20611 reads the current arming
     * state.
     */
    public void getAlarmSupport(int listenerInt) {
        if (mPersenter == null) return;
        mPersenter.getAlarmSupport(mDeviceInfoBean.getOperator(), 1, listenerInt);
    }
}
