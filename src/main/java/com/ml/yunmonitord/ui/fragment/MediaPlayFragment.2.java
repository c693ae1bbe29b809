package com.ml.yunmonitord.ui.fragment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomV2;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.IconTextView;
import com.ml.yunmonitord.view.RemoteControlView;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.view.VideoPlayHelper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放主页面
 */

public class MediaPlayFragment extends BasePresenterFragment<MediaPlayFragmentPersenter> implements RemoteControlView.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, VideoPlayHelper.GetScreenListener {
    IconTextView mediaPlayLayoutPlayback;
    IconTextView mediaPlayLayoutScreenShot;
    IconTextView mediaPlayLayoutTalkback;
    IconTextView mediaPlayLayoutMonitor;
    IconTextView mediaPlayLayoutVideo;
    IconTextView mediaPlayLayoutScreenSpilt;
    IconTextView mediaPlayLayoutDefinition;
    IconTextView mediaPlayLayoutColour;
    IconTextView mediaPlayLayoutPtz;
    private IconTextView mediaPlayLayoutDrive;
    IconTextView mediaPlayLayoutSet;
    IconTextView mediaPlayLayoutAlarm;
    private IconTextView mediaPlayLayoutShowControl;
    private IconTextView mediaPlayLayoutPicFlip;
    IconTextView media_play_layout_light_config;
    @BindView(R.id.media_play_layout_full_screen)
    ImageView mediaPlayLayoutFullScreen;
    LinearLayout mediaPlayLayoutIconLy1;
    LinearLayout mediaPlayLayoutIconLy2;
    LinearLayout mediaPlayLayoutIconLy3;
    IconTextView mediaPlayLayoutSmartFrame;
    ViewGroup mediaplayLayoutIconRoot;

    @BindView(R.id.mediaplay_layout_title)
    TitleView mediaplayLayoutTitle;
    @BindView(R.id.mediaplay_layout_video_ly)
    ConstraintLayout mediaplayLayoutVideoLy;
    private DeviceInfoBean mDeviceInfoBean;

    @BindView(R.id.media_play_layout_child_fl)
    FrameLayout mediaPlayLayoutChildFl;
    private ImageView mediaPlayLandscapeFuncationLayoutTalkback;
    private ImageView mediaPlayLandscapeFuncationLayoutMonitor;

    @BindView(R.id.media_play_layout_switch_channel)
    TextView mediaPlayLayoutSwitchChannel;
    Handler screenShotHandler;
    public int deviceGroupType;
    private ArrayList<DeviceInfoBean> deviceChildList;

    private void initFunctionView(View v) {
        // Any exception ends setup at that step and nothing is reported. Views looked up or wired
        // after the failing line stay unset or get no listener.
        try {

            // The switch-channel and close listeners are wired only in ladder control mode. Type 1
            // devices hide switch channel there.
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
            // Only MINIONS and MINIONS_4G show the drive button, and only they ask the presenter
            // for drive data.
            if (DeviceUtils.getDeviceTypeForPk(mDeviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS || DeviceUtils.getDeviceTypeForPk(mDeviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS_4G) {
                mediaPlayLayoutDrive.setVisibility(View.VISIBLE);
                mPersenter.getDrive(mDeviceInfoBean);
            } else {
                mediaPlayLayoutDrive.setVisibility(View.GONE);

            }
            mediaPlayLayoutAlarm = v.findViewById(R.id.media_play_layout_alarm);
            mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm, R.string.string_new_alarm);
            mediaPlayLayoutAlarm.setOnClickListener(this);
            // The alarm button starts hidden. Only group type 1 asks whether alarm is supported.
            mediaPlayLayoutAlarm.setVisibility(View.GONE);
            if (deviceGroupType == 1) {
                getAlarmSupport(66560, "frmDevicePara");
            }


            mediaPlayLayoutScreenShot.setIcon(R.mipmap.preview_screen_shot, R.string.screen_shot);
            mediaPlayLayoutPlayback.setIcon(R.mipmap.preview_playback, R.string.playback);
            mediaPlayLayoutTalkback.setIcon(R.mipmap.preview_talkback_no, R.string.talkback);
            mediaPlayLayoutMonitor.setIcon(R.mipmap.preview_monitor_no, R.string.monitor);
            mediaPlayLayoutVideo.setIcon(R.mipmap.preview_video, R.string.video);
            // Type 1 and HVR devices start with one window; all others start with four.
            if (mDeviceInfoBean.getDeviceType() == 1 || DeviceUtils.isHVR(mDeviceInfoBean)) {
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
            mediaPlayLayoutDrive.setOnClickListener(this);
            mediaPlayLayoutSet.setOnClickListener(this);
            mediaPlayLayoutShowControl.setOnClickListener(this);
            media_play_layout_light_config.setOnClickListener(this);

            // Group type 2 hides the colour, settings, display control, light, smart frame and
            // flip buttons.
            if (deviceGroupType == 2) {
                mediaPlayLayoutColour.setVisibility(View.GONE);
                mediaPlayLayoutSet.setVisibility(View.GONE);
                mediaPlayLayoutShowControl.setVisibility(View.GONE);
                media_play_layout_light_config.setVisibility(View.GONE);
                mediaPlayLayoutSmartFrame.setVisibility(View.GONE);
                mediaPlayLayoutPicFlip.setVisibility(View.GONE);
            }
            // MINIONS and MINIONS_4G never show display control.
            if (DeviceUtils.getDeviceTypeForPk(mDeviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS || DeviceUtils.getDeviceTypeForPk(mDeviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS_4G) {
                mediaPlayLayoutShowControl.setVisibility(View.GONE);
            }

            initVideoView();
            // Type 0 takes its child list from the controller cache and filters it against this
            // device. If the cache is empty, the presenter is asked for children, and clicks stay
            // blocked until then.
            if (mDeviceInfoBean.getDeviceType() == 0) {
                //创建子设备列表
                List<DeviceInfoBean> list = DeviceListController.getInstance().getChildDeviceInfoBean(mDeviceInfoBean.getDeviceId());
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
            initSmart();
        } catch (Exception e) {

        }
    }


    /**
     * Keyed by window index, with insertion order kept.
     */
    private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<>();


    private ChannelSetFragment mChannelSetFragment;
    private ChannelSetNVRFragment mChannelSetNVRFragment;
    private MediaPlayShowControlFragment mMediaPlayShowControlFragment;
    private IntercomFragment mIntercomFragment;
    private LiveIntercomV2 mLiveIntercomV2;
    private boolean mLiveIntercomStatus = false;
    VoiceDialogFragment mVoiceDialogFragment;


    private int nowSelectIndex = 0;
    /**
     * Overwritten in initFunctionView by device type.
     */
    private int nowScreenSpil = 4;//当前分屏数量

    private void chooseVoiceFragment(List<AlarmVoiceBean> mAlarmVoiceBeans) {
        // Each call builds a new dialog holding the given voice list.
        mVoiceDialogFragment = null;
        mVoiceDialogFragment = new VoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mVoiceDialogFragment)) {
            mVoiceDialogFragment.initData(mAlarmVoiceBeans);
            mVoiceDialogFragment.show(getChildManager(), "VoiceDialogFragment");
        }
    }

    private void creatIntercomFragment() {
        if (mIntercomFragment == null) {
            mIntercomFragment = new IntercomFragment();
        }
        // One instance is reused. It is replaced into the child frame only when not already added,
        // so repeated taps do not stack it.
        if (!FragmentCheckUtil.fragmentIsAdd(mIntercomFragment)) {
            replaceFragment(mIntercomFragment, R.id.media_play_layout_child_fl, "IntercomFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    private void creatMediaPlayShowControlFragment() {
        if (mMediaPlayShowControlFragment == null) {
            mMediaPlayShowControlFragment = new MediaPlayShowControlFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayShowControlFragment)) {
            // The device is passed only when the panel is about to be added.
            mMediaPlayShowControlFragment.setDevice(mDeviceInfoBean);
            replaceFragment(mMediaPlayShowControlFragment, R.id.media_play_layout_child_fl, "MediaPlayShowControlFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    private void creatChannelEncodeFragment() {
        // Assumes videoMap keys run without gaps from 0 to size minus 1. Any missing index makes
        // get return null and throws here.
        for (int i = 0; i < videoMap.size(); i++) {
            videoMap.get(i).hideSmartView();
        }
        // Smart overlays and toasts on all windows are hidden while the channel panel covers the
        // view.
        setVideoMapHelperToastShow(false);
        // Type 0 opens the NVR channel panel; every other type opens the IPC panel.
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


    private void creatDialog(int type, String content) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(content, type);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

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


    private void closeTalkBack() {
        // Does nothing unless an intercom exists and is running. Stop comes before release, and
        // the field is cleared so the next talk creates a new instance. The landscape button is
        // null while the landscape panel is not shown.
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
            // In fullscreen the video is pinned to all four parent edges, so it fills the
            // landscape screen.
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
            // Switch channel comes back only for type 0 devices that are not HVR, the same rule as
            // init.
            if (mDeviceInfoBean != null && mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean)) {
                mediaPlayLayoutSwitchChannel.setVisibility(View.VISIBLE);
            }
            layoutParams = (ConstraintLayout.LayoutParams) mediaplayLayoutVideoLy.getLayoutParams();
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToBottom = R.id.mediaplay_layout_title;
            // These must be unset because fullscreen pinned the view to the top and bottom of the
            // parent. If they stay set, the 1.6:1 ratio cannot apply.
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            // In portrait the video sits below the title at 1.6:1. For example, a width of 1080 px
            // gives a height of 675 px.
            layoutParams.dimensionRatio = "1.6:1";

        }
        mediaplayLayoutVideoLy.setLayoutParams(layoutParams);
        showLandscapeFuncationFragment(isFullScreen);
        try {
            // A failure while resetting zoom must not stop the orientation change.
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
        // deviceChildList must be set before this is called. An empty or null id returns -1
        // without touching the list.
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
        // If a cover shot is already cached, the next capture waits 60 s. Without one it runs
        // after 1 s so a cover appears soon. Message 0 is the single-device capture.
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
        // Groups use message 1 and always wait 60 s.
        screenShotHandler.sendEmptyMessageDelayed(1, 60 * 1000);
    }


    /**
     * 销毁对讲对象
     */
    private void destoryLiveIntercomV2() {

        closeTalkBack();
        // closeTalkBack clears the field only while talking. This drops an idle instance too.
        mLiveIntercomV2 = null;

    }


    private void getMonitorStatus() {
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            float volume = videoPlayHelper.getVolume();
            // Only exact 1f and 0f change the icons; any other volume leaves them as they are. The
            // portrait icon is always updated before the null check on the landscape button.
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


    private void init() {
        // Switch channel is shown and clickable only for type 0 devices that are not HVR; every
        // other device hides it.
        if (mDeviceInfoBean != null && mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean)) {
            mediaPlayLayoutSwitchChannel.setVisibility(View.VISIBLE);
            mediaPlayLayoutSwitchChannel.setOnClickListener(this);
        } else {
            mediaPlayLayoutSwitchChannel.setVisibility(View.GONE);
        }
    }

    private boolean checkShowCardInfo2() {
        // True only when the property bean, its default net config and its LTE config are all
        // present. mDeviceInfoBean must not be null.
        if (mDeviceInfoBean.getmDevicePropertyBean() == null) return false;
        if (mDeviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean() == null) return false;
        if (mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean() == null) return false;
        return true;
    }

}
