package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomV2;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.help.MediaPlayHelp;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.MirrorFlipbean;
import com.ml.yunmonitord.model.SmartBean;
import com.ml.yunmonitord.model.TransControlV2Bean;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AudioManagerUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.RemoteControlView;
import com.ml.yunmonitord.view.VideoPlayHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays a device or its child channels in 1, 4, 9 or 16 windows. It also relays PTZ, preset, alarm
 * and talk-back commands for the selected window to the presenter.
 */
public class MediaPlayFragment extends BasePresenterFragment<MediaPlayFragmentPersenter> implements RemoteControlView.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, VideoPlayHelper.GetScreenListener {
    private ConstraintLayout mediaplayLayoutNvr;
    @BindView(R.id.media_play_layout_loding)
    ConstraintLayout mediaplayLayoutLoding;
    private TextView landscapeShowTalk;
    private MediaPlayHelp mediaPlayHelp;


    /**
     * Keys are window indexes. The insertion order of the LinkedHashMap decides which windows
     * count as the first N in split-screen loops.
     */
    private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<>();
    private DeviceInfoBean mDeviceInfoBean;
    private DeviceUtils.LadderControlModel mLadderControlModel = DeviceUtils.LadderControlModel.HORIZONTAL;
    private MediaPTZControlFragment mMediaPTZControlFragment;
    private ArrayList<DeviceInfoBean> deviceChildList;//--当前分组
    private LiveIntercomV2 mLiveIntercomV2;

    /**
     * Index of the selected window, which is also its key in videoMap.
     */
    private int nowSelectIndex = 0;//选择的那个窗口
    /**
     * Split count, one of 1, 4, 9 or 16, as handled in screenSpilChange.
     */
    private int nowScreenSpil = 4;
    private int lastScreenSpil = 1;
    boolean initflag;
    boolean isDestroyRelease;
    public int deviceGroupType;

    public void openMonitorFromIntercom() {
        changMonitorStatus(false);
    }

    public void openTalkFromIntercom() {
        openTalkBack();
    }

    public void resetVideoPlayHelperIotid(int nowSelect, boolean isChangOpen) {
        resetVideoPlayHelperIotid(nowSelect, isChangOpen, 4);
    }

    public void resetVideoPlayHelperIotid(int nowSelect, boolean isChangOpen, int nowScreenSpil) {
        resetVideoPlayHelperIotid(nowSelect, isChangOpen, nowScreenSpil, false);
    }


    /**
     * Fills windows 0..n-1 with child devices starting at list index nowSelect and wrapping past
     * the end. With 6 devices, nowSelect 4 and 4 windows, the windows get devices 4, 5, 0, 1.
     * nowSelect must be in 0..size-1, and videoMap must hold keys 0..n-1.
     */
    public void resetVideoPlayHelperIotid(int nowSelect, boolean isChangOpen, int nowScreenSpil, boolean isChanStream) {
        if (deviceChildList == null) {
            return;
        }
        // With fewer child devices than windows, only the first size windows get a device and the
        // rest keep what they had.
        if (deviceChildList.size() >= nowScreenSpil) {
            for (int i = 0; i < nowScreenSpil; i++) {
                VideoPlayHelper videoPlayHelper = videoMap.get(i);
                if (isChanStream) {
                    videoPlayHelper.setStream(1);
                }
                // Wrap-around: the index nowSelect + i - size is never negative while nowSelect is
                // below size.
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

    public void screenSpilChange(int targetScreenType, boolean isUserSelect) {
        if (!checkPlayIsPrePare()) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.video_prepare_wait));
            return;
        }
        // The previous split count is taken from the helper's return value, so
        // setRestoreSingleScreen can go back to it.
        lastScreenSpil = mediaPlayHelp.setNowLastScreenSpil(nowScreenSpil);
        nowScreenSpil = targetScreenType;
        switch (nowScreenSpil) {
            case 1:
                mediaPlayHelp.resetLayout(1, mediaplayLayoutNvr, nowSelectIndex);
                // Keys are compared with nowSelectIndex while it changes inside this loop. Once
                // the selection moves to 0, every later window is hidden and stopped.
                Iterator iterator1 = videoMap.entrySet().iterator();
                while (iterator1.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator1.next();
                    if ((int) entry.getKey() == nowSelectIndex) {
                        VideoPlayHelper videoPlayHelper = (VideoPlayHelper) entry.getValue();
                        cleanAllScale();
                        if (nowSelectIndex != 0) {
                            // This is the selected window's helper, not window 0's. Its stream and
                            // iotid carry over to window 0, and the first child device is used
                            // when its iotid is empty.
                            VideoPlayHelper firstvideoPlayHelper = (VideoPlayHelper) entry.getValue();
                            firstvideoPlayHelper.showHide(false, true);
                            changeSelectIndex(nowSelectIndex, 0);
                            setNowSelectIndex(0);
                            mediaPlayHelp.resetLayout(1, mediaplayLayoutNvr, nowSelectIndex);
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
            case 4:
                // Device type 1 cannot be split. Only a toast is shown, and the layout is left as
                // it is.
                if (mDeviceInfoBean.getDeviceType() != 1) {
                    mediaPlayHelp.resetLayout(4, mediaplayLayoutNvr, nowSelectIndex);
                    int temp = 0;
                    Iterator iterator2 = videoMap.entrySet().iterator();
                    while (iterator2.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator2.next();
                        VideoPlayHelper videoPlayHelper = (VideoPlayHelper) entry.getValue();
                        // The first four windows in map insertion order are shown. The rest are
                        // hidden and stopped so they stop streaming.
                        if (temp < 4) {
                            videoPlayHelper.showHide(true);
                        } else {
                            videoPlayHelper.showHide(false);
                            videoPlayHelper.stopClean();
                        }
                        temp++;
                    }
                    // Here the selection is reset before the start device is read, so the four
                    // windows start from window 0's device. In the 9 and 16 cases the reset comes
                    // after, so they start from the device of the previously selected window.
                    if (isUserSelect) {
                        changeSelectIndex(nowSelectIndex, 0);
                        setNowSelectIndex(0);
                    }
                    int getNowIndex = getChildDeviceIndex(videoMap.get(nowSelectIndex).getIotid());
                    // -1 means the selected window's device is not in the child list, so playback
                    // restarts from the first child.
                    getNowIndex = getNowIndex == -1 ? 0 : getNowIndex;
                    //通道类子码流播放配置
                    boolean isChangeStream;
                    // Channel-type devices other than HVR play every window on stream 1 in split
                    // view.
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
            case 9:
                if (mDeviceInfoBean.getDeviceType() != 1) {
                    mediaPlayHelp.resetLayout(9, mediaplayLayoutNvr, nowSelectIndex);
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
            case 16:
                if (mDeviceInfoBean.getDeviceType() != 1) {
                    mediaPlayHelp.resetLayout(16, mediaplayLayoutNvr, nowSelectIndex);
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


    public enum ChildFragmentOpenState {
        CLOSE, OPENING, OPENED
    }

    /**
     * id 0 reloads the child device list. id 1 stops every player and resets the selected window's
     * view. Any other id does nothing.
     */
    public void selectSure(int id) {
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

    public void set4GLayoutShowHide(boolean isShow) {
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            videoPlayHelper.getPlayLayout().showHide4g(isShow, videoPlayHelper.getIotid());
        }
    }

    //外部调用切换播放设备
    public void setDevice(String iotId) {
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
            // Sent for the device of the selected window, not for mDeviceInfoBean.
            mPersenter.setOSDInfo(videoPlayHelper.getIotid(), bean, 65674);
        }
    }

    //报警开关
    public void setAlarmOnOff(int i) {
        if (mPersenter != null) {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            map.put("Type", i);
            map.put("Dev", 1);
            map.put("Ch", 1);
            SmartBean smartBean = new SmartBean();
            map.put("Data", smartBean);
            String json = gson.toJson(map);
            Log.e("wy", "setAlarmOnOff=====" + json);
            // Only 1 selects the first type code. Every other value of i selects the second.
            int AlinkTypeV2 = i == 1 ? 66562 : 66563;
            // json.length() counts UTF-16 chars, which matches the UTF-8 byte count only for ASCII
            // text.
            mPersenter.setAlarmOnOff(mDeviceInfoBean.getDeviceId(), "frmGetAlarmInfo", json, json.length(), AlinkTypeV2);
        }
    }

    public void useCruise(int id, int time) {
        if (mPersenter != null) {
            if (mDeviceInfoBean.getDeviceType() == 1) {
                mPersenter.useCruise(id, mDeviceInfoBean.getDeviceId());
            } else {
                // The channel passed is the 1-based position of the selected device in the child
                // list. No call is made when it is not found.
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
        if (mDeviceInfoBean.getDeviceType() == 0) {
            for (int i = 0; i < deviceChildList.size(); i++) {
                if (getNowSelectIot().equals(deviceChildList.get(i).getDeviceId())) {
                    // i becomes the 1-based channel number for the key, for example "<deviceId>_3"
                    // for the third child. The increment also skips comparing the following entry.
                    i++;
                    SharedPreferencesUtils.setSharedPreferencesDataBool("curise_use", mDeviceInfoBean.getDeviceId() + "_" + i, isUse);
                }
            }
        } else {
            // Device types other than 0 share one key with suffix "_-1".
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
        // The loading layout is shown on both the first and the second call.
        mediaplayLayoutLoding.setVisibility(View.VISIBLE);
        if (!isDestroyRelease) {
            isDestroyRelease = true;
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one. A second call does not cancel the exit already posted.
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
    public void setPresetPorint(String s, int i) {
        // The preset command 115 is sent before the PTZ fragment check. The cruise entry is added
        // only when that fragment is attached.
        if (mDeviceInfoBean.getDeviceType() == 1) {
            onRemoteListenerPresetPoint(115, 1, i);
            if (!FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
                return;
            }
            addCruise(mMediaPTZControlFragment.getCruiseInt(), s, i);
        } else {
            onRemoteListenerPresetPoint(115, 1, i);
            if (!FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
                return;
            }
            addCruise(mMediaPTZControlFragment.getCruiseInt(), s, i);
        }
    }

    public void setPresetPorint2(String title, int point) {
        setPreset(point, title, 2);
    }

    public void setPreset(int point) {
        // The title comes from a screenshot of the preset. An empty title means the screenshot
        // failed, and no preset is created.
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
     * opt is passed through unchanged. setPresetPorint2 sends 2.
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
            // The title goes into this JSON, so a non-ASCII title makes json.length() smaller than
            // its UTF-8 byte count.
            mPersenter.setPreset(mDeviceInfoBean.getDeviceId(), "frmIotPresetControl", json, json.length(), 1048724);
        }
    }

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

                // Besides the selected window, up to nowScreenSpil - 1 others are shown in map
                // order. With a last split of 4, that is the selected window plus three more.
                if (temp < nowScreenSpil - 1) {
                    temp++;
                    videoPlayHelper.showHide(true);
                    // Offline devices get the offline view and a cleared picture instead of being
                    // resumed.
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

    private boolean isDoubleClickSplitScreen;

    /**
     * The other windows are paused, not stopped, so setRestoreSingleScreen can resume them without
     * reopening.
     */
    public void setSingleScreen() {
        setDoubleClickSplitScreen(true);
        lastScreenSpil = mediaPlayHelp.setNowLastScreenSpil(nowScreenSpil);
        nowScreenSpil = 1;
        VideoPlayHelper firstvideoPlayHelper = videoMap.get(nowSelectIndex);


        // The layout changes only when the selected window exists. The other windows are hidden
        // either way.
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
        try {
            if (mDeviceInfoBean.getDeviceType() == 0 && !DeviceUtils.isHVR(mDeviceInfoBean)) {
                List<DeviceInfoBean> deviceChild = DeviceListController.getInstance().getDeviceChild(mDeviceInfoBean.getDeviceId());
                for (VideoPlayHelper videoPlayHelper : videoMap.values()) {
                    for (DeviceInfoBean bean : deviceChild) {
                        if (!TextUtils.isEmpty(videoPlayHelper.getIotid()) && videoPlayHelper.getIotid().equals(bean.getDeviceId())) {
                            String[] names = bean.getDeviceName().split("-CH");
                            // A name without "-CH" throws here. The catch below then ends the
                            // whole loop, so later windows keep their old channel names.
                            videoPlayHelper.getPlayLayout().setChannelName(names[1]);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void showSmartFrame() {
        if (nowScreenSpil == 1) {
            VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
            int[] videoResolution = videoPlayHelper.getVideoResolution();
            videoPlayHelper.getPlayLayout().showSmartFrameView(videoResolution);
        } else {
            // Reads keys 0..size-1, so window keys must be contiguous from 0.
            for (int i = 0; i < videoMap.size(); i++) {
                VideoPlayHelper videoPlayHelper = videoMap.get(i);
                int[] videoResolution = videoPlayHelper.getVideoResolution();
                videoPlayHelper.getPlayLayout().showSmartFrameView(videoResolution);
            }
        }
    }

    int query_4g_count;

    void setQuery4gCount(int count) {
        this.query_4g_count = count;
    }


    /**
     * The current voice-call state is recorded right away. The rest runs 100 ms later on
     * talkBackHandler, which must be set before this is called.
     */
    void talkInitOk() {
        currentVoiceCall = AudioManagerUtil.currentVoiceCall(AudioManagerUtil.getAudioManager(mActivity));

        talkBackHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initflag = true;
                // Listening is closed before talking starts.
                closeMonitorFromIntercom();//通话前关闭监听
                if (landscapeShowTalk != null) {
                    // Any pending message 2 is dropped before the talk prompt replaces the text.
                    talkBackHandler.removeMessages(2);
                    landscapeShowTalk.setText(mActivity.getResources().getString(R.string.press_and_hold_talk));
                    landscapeShowTalk.setVisibility(View.VISIBLE);
                }

                setMute(false);
                // After init, the intercom is unmuted while the microphone is left disabled.
                AudioManagerUtil.disableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
            }
        }, 100);
    }

    int currentVoiceCall;

    Handler talkBackHandler;

    /**
     * No-op until mLiveIntercomV2 is set.
     */
    public void setMute(boolean isMute) {
        if (mLiveIntercomV2 != null) {
            mLiveIntercomV2.setMute(isMute);
        }
    }

}
