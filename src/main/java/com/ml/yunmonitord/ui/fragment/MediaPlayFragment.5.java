package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import androidx.fragment.app.Fragment;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomV2;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.SmartBean;
import com.ml.yunmonitord.model.TransControlV2Bean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.RemoteControlView;
import com.ml.yunmonitord.view.VideoPlayHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayFragment extends BasePresenterFragment<MediaPlayFragmentPersenter> implements RemoteControlView.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, VideoPlayHelper.GetScreenListener {

    private ArrayList<DeviceInfoBean> deviceChildList;
    //记录现在视频切片状态的集合
    private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<>();
    //记录现在的监控信息
    private DeviceInfoBean mDeviceInfoBean;
    private MediaPTZControlFragment mMediaPTZControlFragment;
    private ChildFragmentOpenState childColorState = ChildFragmentOpenState.CLOSE;
    private boolean isExit = false;
    //控制子视图打开关闭的状态
    public enum ChildFragmentOpenState {
        CLOSE, OPENING, OPENED
    }

    /**
     * Sends {"Type":2,"Dev":1,"Ch":1,"Data":{"ApiVersion":1,"No":index}}; deletePreset differs
     * only in Type 3 and the final code.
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
            // The length passed is the character count of the string; the JSON built here holds
            // only ASCII, so it also equals the byte count.
            mPersenter.setPreset(mDeviceInfoBean.getDeviceId(), "frmIotPresetControl", content, content.length(), 1048725);
        }
    }

    private int nowSelectIndex = 0;
    private int nowScreenSpil = 4;
    private int lastScreenSpil = 1;
    private LiveIntercomV2 mLiveIntercomV2;
    boolean isDestroyRelease;
    private boolean mLiveIntercomStatus = false;
    private DeviceUtils.LadderControlModel mLadderControlModel = DeviceUtils.LadderControlModel.HORIZONTAL;

    public int deviceGroupType;

    public void changeColour(int nowSelectedTime, int i, int i2, int mColorType) {
        if (mPersenter != null) {
            // Requires a helper at the selected index; colour changes always target the selected
            // window's device.
            mPersenter.changeColour(videoMap.get(nowSelectIndex).getIotid(), nowSelectedTime, i, i2, mColorType);
        }
    }

    Handler cardHandler;

    public void card4GCountdown() {
    }

    public void changeColourFragmentState(ChildFragmentOpenState open) {
        childColorState = open;
    }

    /**
     * Refuses to switch while the selected window is still preparing and returns "" in that case;
     * otherwise it returns the previously played id.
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

    public String changeOpenDevice(DeviceInfoBean infoBean,boolean isPlay) {
        String iotId = "";
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        if (videoPlayHelper != null) {
            if (isPlay){
                videoPlayHelper.showTextureView();
            }
            // The id is read before changePlay so the return value is the device that was playing
            // in the window, not the new one.
            iotId = videoPlayHelper.getIotid();
            videoPlayHelper.changePlay(infoBean.getDeviceId());
            // Talkback is torn down on every switch, whether or not the new device turns out to be
            // online.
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
                // Stream definition and monitor status are refreshed only when the given helper is
                // the one in the selected window; other windows just restart their video.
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
    @Override
    public void changePlayStatus(String iotid, VideoPlayHelper.playStatus status) {
        // Only events for the selected window count, matched by iotid; a window with an empty
        // iotid never matches.
        if (videoMap.get(nowSelectIndex)!=null&& !TextUtils.isEmpty(videoMap.get(nowSelectIndex).getIotid())&&videoMap.get(nowSelectIndex).getIotid().equals(iotid)) {
            switch (status) {
                case NO_PALY:
                    // The countdown handling below applies only to device type 1; other types
                    // ignore play status changes here.
                    if (mDeviceInfoBean.getDeviceType() == 1) {
                        // removeCallbacksAndMessages(null) drops every pending message and
                        // callback on cardHandler, not only the countdown.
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
        // A missing helper counts as not preparing, so switching is allowed.
        if (videoPlayHelper!=null&&videoPlayHelper.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE){
            return false;
        }
        return true;
    }
    /**
     * Returns true only when no window is in PREPARE; an empty map also returns true.
     */
    boolean checkPlayIsPrePare(){
        for (Map.Entry<Integer,VideoPlayHelper> p: videoMap.entrySet()) {
            if (p.getValue().getPlayStatus() == VideoPlayHelper.playStatus.PREPARE){
                return false;
            }
        }

        return true;
    }
    void cleanAllScale(){
        for (Map.Entry<Integer, VideoPlayHelper> p : videoMap.entrySet()) {
            p.getValue().getPlayLayout().clearScale();
        }
    }

    /**
     * With isAll false the selected window keeps playing; every other window is stopped and its
     * iotid reset to "".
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

    public void deletCruise(int iD) {
        if (mPersenter != null) {
            if (mDeviceInfoBean.getDeviceType() == 1) {//设备类型
                mPersenter.deletCruise(iD, mDeviceInfoBean.getDeviceId());
            } else {//设备类型
                int frameId = 0;
                for (int i = 0; i < deviceChildList.size(); i++) {
                    if (getNowSelectIot().equals(deviceChildList.get(i).getDeviceId())) {
                        // The frame number is 1-based, so the first child is frame 1; if the
                        // selected id is not in deviceChildList, no request is sent.
                        frameId = i + 1;//获取子设备所在的下标作为帧号
                        mPersenter.deletNVRCruise(iD, mDeviceInfoBean.getDeviceId(), frameId);
                        break;
                    }
                }
            }
        }
    }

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
     * Releases talkback first, then the rest; the returned flag is not changed by this method.
     */
    public boolean destroyRelease() {
        if (mLiveIntercomV2 != null) {
            mLiveIntercomV2.release();
        }
        release();
        return isDestroyRelease;

    }

    public void editChange2(AlarmVoiceBean alarmVoiceBean) {
        switch (alarmVoiceBean.getAudioNo()) {
            case 1:
                ShareRuleHasPowerBean powerBeanInstant = DeviceListController.getInstance().getShareRule(mDeviceInfoBean);
                 // Group type 2 skips the share-rule and replay-ability checks altogether and
                 // enters playback with mode 2 instead of 1.
                 if (deviceGroupType==2){
                     // Keys are read as 0 to size-1, so videoMap is expected to hold contiguous
                     // window indexes starting at 0.
                     for (int i = 0; i < videoMap.size(); i++) {
                         videoMap.get(i).hideSmartView();
                     }
                     if (mDeviceInfoBean.getDeviceType() == 0) {
                         VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
                         String playIotid = "";
                         if (videoPlayHelper != null) {
                             playIotid = videoPlayHelper.getIotid();
                         }
                         // Device type 0 passes the whole child list plus the id playing in the
                         // selected window; other types pass a one-item list and an empty id.
                         boolean isFullScreen = ((HomeAcitivty) mActivity).enterMediaPlayVideo(mDeviceInfoBean, deviceChildList, playIotid, 2);
                         if (!isFullScreen) {
                             return;
                         } else {
                             // Message 65623 is handled directly on this fragment, with no target
                             // handler.
                             handleMessage(Message.obtain(null, 65623));
                         }
                     } else {
                         ArrayList<DeviceInfoBean> newList = new ArrayList<>();
                         newList.add(mDeviceInfoBean);
                         boolean isFullScreen = ((HomeAcitivty) mActivity).enterMediaPlayVideo(mDeviceInfoBean, newList, "", 2);
                         if (!isFullScreen) {
                             return;
                         } else {
                             // Media stops only after the playback screen was entered; talkback is
                             // closed afterwards only if it is active.
                             stopAllMedia();
                             if (!mLiveIntercomStatus) {
                                 return;
                             } else {
                                 closeTalkBack();
                             }
                         }
                     }
                 }else {
                     // Non-owners are refused when they have no share rule or when hasRecord
                     // reports a positive value; owners (getOwned() == 1) always pass.
                     if (mDeviceInfoBean.getOwned() != 1 && (powerBeanInstant == null || ShareWeekAndContentUtils.hasRecord(powerBeanInstant.power) > 0)) {
                         ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                         return;
                     }
                     // Non-owners only reach this point with a non-null powerBeanInstant, because
                     // the check above already returned when it was null, so rule is read safely;
                     // owners skip the time check entirely.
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
                             // The ability list is fetched only when it was never requested; while
                             // a request is pending, the branch above shows a wait toast instead,
                             // so repeated taps do not issue duplicate requests.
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
                // Same ownership rule as case 1, using hasCloudReplay; the cloud query is made by
                // device name, not device id.
                if (mDeviceInfoBean.getOwned() != 1 && (powerBeanHistory == null || ShareWeekAndContentUtils.hasCloudReplay(powerBeanHistory.power) > 0)) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                    return;
                }
                mPersenter.queryHasCloud(mDeviceInfoBean.getDeviceName());
                break;
        }
    }

    /**
     * isExit is set before setDelayedExit runs so the delayed step sees the exit request.
     */
    public void exit() {
        isExit=true;
        setDelayedExit();
    }

    /**
     * The payload carries an empty SmartBean under "Data"; HashMap does not fix key order, but the
     * length is taken from the final string so it always matches.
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
     * Builds the preference key as deviceId_-1 for device types other than 0, or deviceId_N with N
     * the 1-based child position, for example "ABC_3" for the third child. Returns false when the
     * selected id is not among the children.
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
        // The vertical layout is used only when DeviceUtils.ladderControlModel accepts this device
        // and model; the model starts as HORIZONTAL.
        return DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel()) ? R.layout.fragment_media_play_vertical_layout : R.layout.fragment_media_play_layout;
    }
    /**
     * Device type 1 names the file after the device id, other types after the selected window's
     * id; any failure yields "".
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
     * Returns a SmartBean with default fields when nothing is stored, no entry matches the current
     * device id, or reading fails.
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
     * Keys are iotids and values are empty; windows playing the same id, or with no id, collapse
     * into one entry.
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
     * A null iotid is mapped to "" so callers can call equals on the result; a helper must exist
     * at the selected index.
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
            mPersenter.getOSDInfo(videoPlayHelper.getIotid(), trans, 65673);
        }
    }

    /**
     * Here data is the inner object and first the outer one, giving the same shape as callPreset
     * without "No"; if building fails nothing is sent.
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
        return nowScreenSpil;
    }

    /**
     * Falls back to speed 5 when the PTZ control fragment has not been created.
     */
    public int getSpeed() {
        if (mMediaPTZControlFragment != null) {
            return mMediaPTZControlFragment.getPtzSpeed();
        }
        return 5;

    }

}
