package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomException;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomV2;
import com.aliyun.iotx.linkvisual.media.audio.listener.LiveIntercomV2Listener;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.help.MediaPlayHelp;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AnimationUtil;
import com.ml.yunmonitord.util.AudioManagerUtil;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.NetWorkUtils;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ShockUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.IconTextView;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.RemoteControlView;
import com.ml.yunmonitord.view.VideoPlayHelper;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class MediaPlayFragment extends BasePresenterFragment<MediaPlayFragmentPersenter> implements RemoteControlView.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, VideoPlayHelper.GetScreenListener {

    private MediaPlayHelp mediaPlayHelp;
    @BindView(R.id.mediaplay_layout_video_ly)
    ConstraintLayout mediaplayLayoutVideoLy;
    @BindView(R.id.media_play_layout_screen_capture_layout)
    ConstraintLayout mediaPlayLayoutScreenCaptureLayout;
    @BindView(R.id.media_play_layout_screen_capture_img)
    ImageView mediaPlayLayoutScreenCaptureImg;
    IconTextView mediaPlayLayoutTalkback;


    private ConstraintLayout mediaplayLayoutNvr;
    private DeviceInfoBean mDeviceInfoBean;
    private boolean mLiveIntercomStatus = false;//初始化对讲状态
    private LiveIntercomV2 mLiveIntercomV2;//对讲
    /**
     * LinkedHashMap keeps windows in insertion order, so iteration in release and the group
     * capture goes from window 0 upward.
     */
    private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<>();
    private String screenCapturePath = "";
    /**
     * Key into videoMap for the window that controls, volume, talkback and captures act on.
     */
    private int nowSelectIndex = 0;


    private ImageView landscapePressTalkback;
    private TextView landscapeShowTalk;
    private ConstraintLayout landscapeTalkImageCl;
    private ImageView mediaPlayLandscapeFuncationLayoutTalkback;
    private ImageView mediaPlayLandscapeFuncationLayoutMonitor;
    private TextView mediaPlayLandscapeFuncationLayoutResolution;

    Handler screenShotHandler;
    public int deviceGroupType;


    /**
     * 按下对话界面初始化
     */
    private void initLandscapeTalkback() {
        landscapePressTalkback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.landscape_press_talkback) {
                    // Until initflag is set, touches are still consumed but do nothing. A press
                    // and release then leaves mute and microphone state untouched.
                    if (initflag) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                setMute(true);
                                closeMonitorFromIntercom();
                                AudioManagerUtil.enableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
                                ShockUtil.shortShock(mActivity);
                                if (landscapeShowTalk != null) {
                                    // Pending message 2 is dropped and the counter reset, so a new
                                    // press starts its prompt from zero.
                                    talkBackHandler.removeMessages(2);
                                    initTalkCount = 0;
                                    landscapeShowTalk.setText(mActivity.getResources().getString(R.string.during_intercom_let_listen_voice));
                                    landscapeShowTalk.setVisibility(View.VISIBLE);
                                }
                                if (landscapeTalkImageCl != null) {
                                    landscapeTalkImageCl.setVisibility(View.VISIBLE);
                                    // Message 3 is first posted 250 ms after the press.
                                    talkBackHandler.sendEmptyMessageDelayed(3, 250);
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                if (landscapeTalkImageCl != null) {
                                    landscapeTalkImageCl.setVisibility(View.GONE);
                                }
                                // Passing null drops every pending message and callback on
                                // talkBackHandler. This stops the delayed message 3 queued on
                                // press, so the talk animation cannot restart after release.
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
                // Always returning true consumes every event, including ACTION_DOWN. Android only
                // delivers the later ACTION_UP to a listener that took the DOWN, so returning
                // false here would leave the microphone on and the mute in place.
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
            // Only exact volumes 1 and 0 change the monitor icon. Any other value leaves the
            // previous icon showing.
            if (volume == 1) {
                mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white);
            } else if (volume == 0) {
                mediaPlayLandscapeFuncationLayoutMonitor.setBackgroundResource(R.mipmap.preview_monitor_white_no);
            }
            // Stream 1 is labelled SD, and every other stream value is labelled HD.
            if (videoPlayHelper.getStream() == 1) {
                // The resolution label is the last update, so returning early only skips that
                // label.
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
        // Device type 1 and HVR devices use the single-window layout. Every other device uses the
        // multi-window layout.
        if (mDeviceInfoBean.getDeviceType() == 1 || DeviceUtils.isHVR(mDeviceInfoBean)) {
            View mediaplayLayoutIpc = LayoutInflater.from(mActivity).inflate(R.layout.fragment_media_play_ipc_layout, null);
            ConstraintLayout constraintLayout = mediaplayLayoutIpc.findViewById(R.id.mediaplay_layout_ipc);
            PlayLayout video1 = mediaplayLayoutIpc.findViewById(R.id.mediaplay_layout_video1);
            video1.setOnClickListener(this);
            // Size 0 with all four edges constrained to the parent makes the inflated layout fill
            // mediaplayLayoutVideoLy.
            ConstraintLayout.LayoutParams cclp = new ConstraintLayout.LayoutParams(0, 0);
            cclp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            cclp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            cclp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            cclp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            constraintLayout.setOnClickListener(this);
            // Index 0 places the video layout beneath any views already in the container.
            mediaplayLayoutVideoLy.addView(mediaplayLayoutIpc, 0, cclp);

            // prepareVideo throws unless videoMap already holds a helper for the position.
            // Configuration must therefore come before selection and preparation.
            setVideoConfiguration(video1, 0);
            setNowSelectIndex(0);
            changeSelectIndex(-1, nowSelectIndex);
            prepareVideo(0);
            boolean flag4G = true;
            // clarityType -1 means no stored choice for this user and device, so Wi-Fi decides.
            // Examples: stored 0 gives true and stored 1 gives false. Unset on Wi-Fi gives true,
            // and unset on mobile data gives false.
            int clarityType = PreferenceController.getClarityType(PreferenceController.getSharedPreferences("clarity_type"), UserInfoController.getInstance().getUserInfoBean().getUserId(), mDeviceInfoBean.getDeviceId());
            if (clarityType == -1) {
                flag4G = NetWorkUtils.networkIsWifi(mActivity);
            } else {
                flag4G = (clarityType == 0);
            }
            startVideo(0, mDeviceInfoBean.getDeviceId(), flag4G);
            // sureDefinition(0) only runs when the flag came out true.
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
            // Window i gets key i in videoMap, following the order returned by
            // findViewById_setOnClickListener. All windows are prepared before the split layout is
            // applied.
            for (int i = 0; i < playlayouts.size(); i++) {
                setVideoConfiguration(playlayouts.get(i), i);
                prepareVideo(i);
            }
            screenSpilChange(getNowScreenSpil());
            setNowSelectIndex(0);
        }
        // On any non-Wi-Fi network, both layouts post message 0 to wifiHintHandler after 1000 ms.
        if (!NetWorkUtils.networkIsWifi(mActivity)) {
            wifiHintHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * 对讲动画
     */
    int initTalkCount = 0;
    int talkImageCount = 0;
    boolean initflag;
    Handler talkBackHandler;
    Handler wifiHintHandler;


    /************************************************语音对讲处理***********************************************************************************************************************************************************/

    /**
     * 打开对讲
     *
     * @param iotId iotID
     * @return 返回对讲 V2
     */
    private LiveIntercomV2 initVoiceIntercom(String iotId) {
        // Two-way talk with mono 8 kHz G.711A audio.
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
                // While the microphone records, the selected window's playback volume is set to 0.
                VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                if (videoPlayHelper != null) {
                    videoPlayHelper.setVolume(0);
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
                    // The status is forced to true, whatever it was, before closeTalkBack runs.
                    // The close path is then entered even when start never took effect.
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

            // Recorded audio buffers are not used here.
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
        // The intercom is created once, bound to the iotId of the window selected at first use.
        // Selecting another window later reuses the same instance.
        if (mLiveIntercomV2 == null) {
            mLiveIntercomV2 = initVoiceIntercom(videoMap.get(nowSelectIndex).getIotid());
        }
        // Guards against a second start on an already running session. The status only becomes
        // true after start() is called.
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
        // Precondition: a helper must already be stored for this position, otherwise a
        // NullPointerException is thrown.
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
                // An active recording is stopped before stop() and release(), so each helper is
                // torn down with its recording closed. Null entries are skipped, and the map is
                // emptied afterwards.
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
        // Nothing happens, not even a failure toast, when checkAppPermission returns false.
        if (((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The file name uses the nickname, or the device name when the nickname is empty.
            String filePath = FileNameUtils.creatScreenShotFileName(mDeviceInfoBean.getDeviceId(), TextUtils.isEmpty(mDeviceInfoBean.getDeviceNickName()) ? mDeviceInfoBean.getDeviceName() : mDeviceInfoBean.getDeviceNickName());
            if (videoHelper.screenShot(new File(filePath))) {
                Message msg = Message.obtain();
                msg.what = 65567;
                LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", msg);
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_success));
                CacheUtil.updateMediaStore(mActivity, filePath);
                // This tests the requested orientation, not the current one. The preview pops up
                // only when portrait was requested.
                if(mActivity.getRequestedOrientation()== ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){//只有竖屏模式下才弹出截图
                    mediaPlayLayoutScreenCaptureLayout.setVisibility(View.VISIBLE);
                    AnimationUtil.showAnim(mActivity, R.anim.anim_translate_from_y_to_y, mediaPlayLayoutScreenCaptureLayout);
                    // Message 0 is posted to screenShotHandler 3000 ms after the preview appears.
                    screenShotHandler.sendEmptyMessageDelayed(0, 3000);
                    // The path is stored before decoding, so screenCapturePath always names the
                    // capture now shown.
                    screenCapturePath = filePath;
                    Bitmap bitmap = BitmapFactory.decodeFile(screenCapturePath);
                    mediaPlayLayoutScreenCaptureImg.setImageBitmap(bitmap);
                }

            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_fail_video_is_play));
            }
        }
    }

    private void screenShotCover() {
        screenShotCover(true);
    }

    /**
     * Exceptions are swallowed, including a missing helper for nowSelectIndex. The finally block
     * still reschedules when isPost is true, so the periodic cover capture keeps running after a
     * failed shot.
     */
    private void screenShotCover(boolean isPost) {
        try {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            if (videoPlayHelper.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY) {
                String filePath = FileNameUtils.creatScreenShotCoverFileName(mDeviceInfoBean.getDeviceId());
                boolean luo = videoPlayHelper.screenShot(new File(filePath));
                if (luo) {
                    // Removes this device's other cover files and keeps only filePath, so at most
                    // one current cover remains per device id.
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


    private void screenShotCover4Group(boolean isPost) {
        for (Map.Entry<Integer, VideoPlayHelper> entry : videoMap.entrySet()) {
            try {
                VideoPlayHelper value = entry.getValue();
                // Only windows in PREPARE_PLAY are captured, each under its own iotId. A failure
                // in one window is swallowed and the loop moves on to the next.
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
        // Returns an empty string when the window is not in PREPARE_PLAY, when the capture fails
        // or when anything throws. Otherwise it returns the written file path.
        String filePath = "";
        try {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            if (videoPlayHelper.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY) {
                // Device type 1 names the file by device id, and other types name it by the
                // selected window's iotId. count is part of the name.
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

}
