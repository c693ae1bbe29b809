package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.google.android.flexbox.FlexboxLayout;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.help.MediaPlayHelp;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.SmartBean;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AudioManagerUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.PTZPositionView;
import com.ml.yunmonitord.view.RemoteControlView;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.VideoPlayHelper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Live view for one device, or for its child channels when it has them. It owns the portrait
 * function bar and the landscape overlay, which are both inflated asynchronously. It also handles
 * the talkback overlay and paging between channels.
 */
public class MediaPlayFragment extends BasePresenterFragment<MediaPlayFragmentPersenter>
        implements RemoteControlView.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, VideoPlayHelper.GetScreenListener {

    @BindView(R.id.drive_cl)
    ConstraintLayout driveCl;

    /**
     * Keyed by window index. moveVideo reads keys 0..size-1, so those keys must all be present.
     */
    private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<>();

    @BindView(R.id.mediaplay_layout_title)
    TitleView mediaplayLayoutTitle;
    @BindView(R.id.media_play_layout_full_screen)
    ImageView mediaPlayLayoutFullScreen;
    @BindView(R.id.media_play_layout_no_wifi_hint)
    TextView mediaPlayLayoutNoWifiHint;
    private boolean ifRemotecontrolHideByUser = false;
    @BindView(R.id.media_play_layout_screen_capture_send)
    TextView mediaPlayLayoutScreenCaptureSend;
    @BindView(R.id.media_play_layout_screen_capture_layout)
    ConstraintLayout mediaPlayLayoutScreenCaptureLayout;
    @BindView(R.id.media_play_layout_screen_capture_layout_img)
    LinearLayout mediaPlayLayoutScreenCaptureLayoutImg;
    @BindView(R.id.media_play_layout_loding)
    ConstraintLayout mediaplayLayoutLoding;

    private ConstraintLayout mediaplayLayoutNvr;

    private MediaPlayHelp mediaPlayHelp;
    private String screenCapturePath = "";
    private boolean isDrive = false;

    private View functionView;
    @BindView(R.id.mediaplay_layout_root)
    ConstraintLayout mediaplayLayoutRoot;
    @BindView(R.id.mediaplay_layout_video_ly)
    ConstraintLayout mediaplayLayoutVideoLy;
    private View mLandscapeFuncationView;
    private ConstraintLayout mediaPlayLandscapeFuncationLayoutTop;
    private TextView mediaPlayLandscapeFuncationLayoutTitle;
    private ConstraintLayout mediaPlayLandscapeFuncationLayoutBottom;
    private ImageView mediaPlayLandscapeFuncationLayoutMonitor;
    private ImageView mediaPlayLandscapeFuncationLayoutVideo;
    private TextView mediaPlayLandscapeFuncationLayoutResolution;
    private PTZPositionView mediaPlayLandscapeFuncationLayoutRemotecontrol;
    private ConstraintLayout mediaPlayLandscapeFuncationLayoutRight;
    private ImageView mediaPlayLandscapeFuncationLayoutScreenSpilt;
    private ImageView mediaPlayLandscapeFuncationLayoutTalkback;
    private TextView landscapeShowTalk;
    private ImageView landscapePressTalkback;
    private ConstraintLayout landscapeTalkImageCl;
    private ImageView landscapeTalkImage;
    private long mLastMoveTime;
    private ArrayList<DeviceInfoBean> deviceChildList;
    /**
     * Minimum gap in milliseconds between two channel moves.
     */
    private long moveTimeInterval = 5000;
    private int nowSelectIndex = 0;

    /**
     * Split count. moveVideo pages for 4, 9 and 16, steps one channel for 1, and does nothing for
     * any other value.
     */
    private int nowScreenSpil = 4;
    private DeviceInfoBean mDeviceInfoBean;

    private boolean isDoubleClickSplitScreen;

    Handler talkBackHandler;
    boolean isDestroyRelease;

    @Override
    public void initCreat() {
        screenCapturePath = "";
        isDestroyRelease = false;
        mediaplayLayoutLoding.setVisibility(View.GONE);
        ((HomeAcitivty) mActivity).keepScreenLight();
        //改变状态栏颜色
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);

        // With no device bean nothing below can run. The page shows a toast and backs out before
        // any view is set up.
        if (mDeviceInfoBean != null) {
            if (mDeviceInfoBean.getOwned() == 0) {
                // Devices whose owned value is 0 get message 69639 one minute after the page
                // opens.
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
        super.noClickInfo();
        return mActivity.getResources().getString(R.string.no_have_channel_info);
    }

    void landscapeFuncation() {

        int layoutId = R.layout.fragment_media_play_landscape_funcation_layout2;

        // The overlay fields stay null until this callback runs, so code that touches them before
        // then must check for null.
        new AsyncLayoutInflater(mActivity).inflate(layoutId, mediaplayLayoutVideoLy, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                if (parent instanceof ConstraintLayout) {
                    mLandscapeFuncationView = view;
                    // A size of 0,0 with all four parent constraints means match-constraints, so
                    // the overlay covers the whole video area.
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

    void lazyLoad() {

        // The ladder-control model uses the vertical key layout, which is later pinned to the
        // bottom at a fixed height.
        int layoutId = DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())
                ? R.layout.media_play_function_key_vertical_layout2 : R.layout.media_play_function_key_layout2;

        new AsyncLayoutInflater(mActivity).inflate(layoutId, mediaplayLayoutRoot, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                // The field is set before the parent check, so it holds the view even if the view
                // is never added.
                functionView = view;
                if (parent instanceof ConstraintLayout) {
                    //每个功能按钮占父布局宽度的五分之一
                    if (view instanceof FlexboxLayout) {
                        ViewGroup iconRoot = (ViewGroup) view;
                        for (int i = 0; i < iconRoot.getChildCount(); i++) {
                            View child = iconRoot.getChildAt(i);
                            ViewGroup.LayoutParams childLp = child.getLayoutParams();
                            // Each key takes a fifth of the parent width, for example 1080 px
                            // gives 216 px. This reads the parent's width at the moment inflation
                            // finishes.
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
                        // Only the layout with a nested icon root starts hidden. A bare flexbox
                        // root stays visible.
                        functionView.setVisibility(View.GONE);
                    }
                    ConstraintLayout.LayoutParams lp1;
                    if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
                        // Device type 1 gets the 260dp bar and every other type gets 315dp.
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
                        // Outside the ladder model the bar hangs below the video area and sizes to
                        // its content.
                        lp1.topToBottom = R.id.mediaplay_layout_video_ly;
                    }
                    // Inserting before the last two children keeps those two drawn above the bar.
                    parent.addView(view, parent.getChildCount() - 2, lp1);
                    initFunctionView(view);
                }
            }
        });
    }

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
        // The press-to-talk button and the PTZ control start hidden on every fresh inflate.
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


    boolean initflag;
    int initTalkCount;
    int talkImageCount;

    void initOpenTalkBack() {
        initflag = false;
        // The microphone is muted while the intercom is being prepared.
        AudioManagerUtil.disableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
        // Before the landscape overlay is inflated there is no label to show, so the message 2
        // step is never scheduled.
        if (landscapeShowTalk != null) {
            landscapeShowTalk.setText(mActivity.getResources().getString(R.string.intercom_preparation));
            landscapeShowTalk.setVisibility(View.VISIBLE);
            talkBackHandler.sendEmptyMessageDelayed(2, 250);
        }
    }

    void liveIntercomError() {
        initflag = false;
        // Dropping every pending talkback message stops an already scheduled step from bringing
        // the overlay back after the error.
        talkBackHandler.removeCallbacksAndMessages(null);
        closeMonitorFromIntercom();
        initTalkCount = 0;
        talkImageCount = 0;
        // These views exist only after the landscape inflate, hence the null checks.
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
     * Replays the saved rule and result flags through handleMessage. A false flag sends nothing,
     * so it does not clear a state that is already shown.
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
        // Status 3 counts as offline and any other status as online.
        return deviceInfoBean.getStatus() != 3;
    }

    public boolean isIotIdOnline(String iotId) {
        // Only device type 0 with a loaded child list is looked up. An unknown id, or any other
        // device, is reported online.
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
        // Back is triggered only when flagLeftClick returns false. super.leftClick runs either
        // way.
        if (!flagLeftClick()) {
            if (mActivity != null) {
                mActivity.onBackPressed();
            }
        }
        super.leftClick();
    }

    @Override
    public void moveVideo(boolean next) {

        // The timestamp is stored before the readiness check, so a move refused because the player
        // is not ready still starts the 5-second wait.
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

        // Paging needs a device of type 0 with child channels, and HVR devices are excluded.
        if (deviceChildList == null || deviceChildList.size() == 0 || mDeviceInfoBean.getDeviceType() != 0 || DeviceUtils.isHVR(mDeviceInfoBean)) {
            return;
        }

        switch (nowScreenSpil) {
            case 16:
            case 9:
            case 4:
                // Paging is needed only when there are more channels than windows. This guard also
                // keeps the wrapped indexes below in range.
                if (deviceChildList.size() <= nowScreenSpil) {
                    break;
                }
                // Each window advances by one page, wrapping around the child list. Windows whose
                // channel is not in the list keep what they show.
                for (int i = 0; i < videoMap.size(); i++) {
                    VideoPlayHelper videoPlayHelper = videoMap.get(i);
                    int nowSelectChildDeviceIndex = getChildDeviceIndex(videoPlayHelper.getIotid());
                    if (nowSelectChildDeviceIndex == -1) {
                        continue;
                    }
                    if (next) {
                        // Next with split 4 and 10 channels: index 8 goes to 12, which wraps to 12
                        // - 10 = 2.
                        if (nowScreenSpil + nowSelectChildDeviceIndex > deviceChildList.size() - 1) {
                            nowSelectChildDeviceIndex = (nowScreenSpil + nowSelectChildDeviceIndex) - deviceChildList.size();
                        } else {
                            nowSelectChildDeviceIndex = nowScreenSpil + nowSelectChildDeviceIndex;
                        }
                    } else {
                        if (nowSelectChildDeviceIndex - nowScreenSpil >= 0) {
                            nowSelectChildDeviceIndex = nowSelectChildDeviceIndex - nowScreenSpil;
                        } else {
                            // Previous with split 4 and 10 channels: index 1 goes to 10 + (1 - 4)
                            // = 7.
                            nowSelectChildDeviceIndex = deviceChildList.size() + (nowSelectChildDeviceIndex - nowScreenSpil);
                        }
                    }
                    DeviceInfoBean nowDevice = deviceChildList.get(nowSelectChildDeviceIndex);
                    changeOpenDevice(nowDevice, videoPlayHelper, false);
                }
                // After a page turn the selection goes back to the first window.
                changeSelectIndex(nowSelectIndex, 0);
                setNowSelectIndex(0);
                break;
            case 1:
                if (deviceChildList.size() <= 1) {
                    break;
                }
                String nowSelectIotId;
                // In single view the currently selected window decides the next channel.
                int currentScreenIotIdMap = nowSelectIndex;

                VideoPlayHelper videoPlayHelper = videoMap.get(currentScreenIotIdMap);
                nowSelectIotId = videoPlayHelper.getIotid();

                int nowSelectChildDeviceIndex = getChildDeviceIndex(nowSelectIotId);
                // If that window's channel is not in the list, playback restarts at the first
                // child.
                if (nowSelectChildDeviceIndex == -1) {
                    nowSelectChildDeviceIndex = 0;
                } else {
                    if (next) {
                        // Stepping wraps in both directions: from the last channel to 0, and from
                        // 0 to the last.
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
                // If the selected window is not window 0, the page returns to a one-window layout
                // on window 0. Window 0 takes over the selected window's stream setting.
                if (currentScreenIotIdMap != 0) {
                    videoPlayHelper.showHide(false, true);
                    changeSelectIndex(currentScreenIotIdMap, 0);
                    mediaPlayHelp.resetLayout(1, mediaplayLayoutNvr, currentScreenIotIdMap);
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
        // Channel names are refreshed even when no move happened, for example on a single page or
        // in an unhandled split.
        showChannelName();
    }

}
