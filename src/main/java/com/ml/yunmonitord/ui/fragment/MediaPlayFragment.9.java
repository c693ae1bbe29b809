package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomV2;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.help.MediaPlayHelp;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AnimationUtil;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.IconTextView;
import com.ml.yunmonitord.view.PTZPositionView;
import com.ml.yunmonitord.view.RemoteControlView;
import com.ml.yunmonitord.view.VideoPlayHelper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaPlayFragment extends BasePresenterFragment<MediaPlayFragmentPersenter> implements RemoteControlView.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, VideoPlayHelper.GetScreenListener {
    private ArrayList<DeviceInfoBean> deviceChildList;
    private View functionView;
    private DeviceInfoBean mDeviceInfoBean;
    private LiveIntercomV2 mLiveIntercomV2;
    private MediaLightConfigFragment mediaLightConfigFragment;
    private MediaPlayHelp mediaPlayHelp;
    private PTZPositionView mediaPlayLandscapeFuncationLayoutRemotecontrol;
    IconTextView mediaPlayLayoutAlarm;
    @BindView(R.id.media_play_layout_screen_capture_layout)
    ConstraintLayout mediaPlayLayoutScreenCaptureLayout;
    IconTextView media_play_layout_light_config;
    private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<>();
    private boolean mLiveIntercomStatus = false;
    private boolean ifRemotecontrolHideByUser = false;
    private String screenCapturePath = "";
    private boolean isDrive = false;
    private ChildFragmentOpenState childColorState = ChildFragmentOpenState.CLOSE;
    private int nowSelectIndex = 0;
    private int nowScreenSpil = 4;
    Handler wifiHintHandler;
    Handler screenShotHandler;
    public int deviceGroupType;

    public enum ChildFragmentOpenState {
        CLOSE, OPENING, OPENED
    }

    /**
     * Handles clicks on both the portrait and landscape controls. When the device status is 3,
     * every button except landscape back and exit only shows the offline toast.
     */
    @Override
    public void onSingleClick(View v) {
        if (mDeviceInfoBean.getStatus() != 3||v.getId()== R.id.media_play_landscape_funcation_layout_back
        ||v.getId()== R.id.media_play_landscape_funcation_layout_exit) {
            // This check also covers the back and exit buttons. A type-0 device with a null or
            // empty child list shows the child error and returns before the switch, whichever
            // button was pressed.
            if(mDeviceInfoBean.getDeviceType()==0){
                if(deviceChildList==null||(deviceChildList!=null&&deviceChildList.size()==0)){
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.device_nvr_child_error));
                    return;
                }
            }
            // The share rule is looked up once per click and may be null. Most actions below use
            // the same gate: an owned device (getOwned() == 1) passes; otherwise the rule must be
            // non-null and hasVideoControl must return zero or less. A positive result refuses the
            // action, and so does a null rule on a device that is not owned.
            ShareRuleHasPowerBean shareRuleHasPowerBean=DeviceListController.getInstance().getShareRule(mDeviceInfoBean);
            switch (v.getId()){
                case R.id.media_play_layout_switch_channel:
                    showSwitchChannel();
                    break;
                case R.id.media_play_layout_screen_capture_layout_img:
                    mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                    AnimationUtil.showAnim(mActivity,R.anim.slide_middle_to_top,mediaPlayLayoutScreenCaptureLayout);
                    // The path is copied into a final local. The dialog callbacks then delete or
                    // share the file captured at click time, even if screenCapturePath changes
                    // while the dialog is open.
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
                                    CacheUtil.deleteFile(capturePath);
                                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.delete_success));
                                    // This posts message 1048663 on the "MediaFileFragment" bus
                                    // channel, and only after the file has been deleted.
                                    LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 1048663));
                                }
                            });
                        }
                    }, mActivity.getResources().getString(R.string.share), new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            ShowLoadWindowUtil.dismiss();
                            // An empty capture path is never shared.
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
                    // Group type 2 cannot open the settings page.
                    if(deviceGroupType==2){
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.device_group_string20));
                        return;
                    }else{
                        // The loop reads keys 0 through size - 1. This relies on videoMap keys
                        // being contiguous from 0, because a gap would make get(i) return null.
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
                    // In ladder-control mode this button shows functionView instead of entering
                    // full screen.
                    if(DeviceUtils.ladderControlModel(mDeviceInfoBean,getLadderControlModel())){
                        if(functionView!=null&& functionView.getVisibility()==View.GONE){
                            functionView.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    fullScreenChange(true);
                    // A capture preview that is still visible is dismissed when the screen goes
                    // full screen.
                    if(mediaPlayLayoutScreenCaptureLayout.getVisibility() == View.VISIBLE){
                        AnimationUtil.dismissAnim(mediaPlayLayoutScreenCaptureLayout);
                        mediaPlayLayoutScreenCaptureLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.media_play_layout_monitor:
                case R.id.media_play_landscape_funcation_layout_monitor:
                    // While talkback is open, monitor cannot be changed.
                    if(mLiveIntercomStatus){
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.talkback_open_unable_operate_monitor));
                        return;
                    }
                    // Group type 2 skips the ability check. Other devices need an ability bean
                    // that reports sound.
                    if(deviceGroupType==2||(mPersenter.getLiveViewAbilityBean()!=null&&mPersenter.getLiveViewAbilityBean().isHasSounds())){
                        changMonitorStatus();
                    }else{
                        // With no ability bean yet, the toast tells "still requesting" apart from
                        // "not supported" by the presenter's request status. This same pattern
                        // repeats for PTZ, talkback, colour and light config.
                        if(mPersenter.getLiveViewAbilityBean()==null&&mPersenter.getNowRequestAbilityStatus()==MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING){
                            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.equipment_ability_requesting));
                        }else{
                            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.equipment_not_supported));
                        }
                    }
                    break;
                case R.id.media_play_landscape_funcation_layout_screen_shot:
                case R.id.media_play_layout_screen_shot:
                    // While the previous capture preview is still visible, pending message 0 on
                    // screenShotHandler is dropped before the new shot is taken.
                    if(mediaPlayLayoutScreenCaptureLayout.getVisibility() == View.VISIBLE){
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
                    if(deviceGroupType==2){
                        if (mediaPlayLandscapeFuncationLayoutRemotecontrol.getVisibility() == View.VISIBLE) {
                            mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
                            // This flag records that the user hid the remote-control view, as
                            // opposed to the code hiding it.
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
                            if(mPersenter.getLiveViewAbilityBean()!=null&&mPersenter.getLiveViewAbilityBean().isHasPTZControl()){
                                // MINIONS and MINIONS_4G devices open the second PTZ fragment.
                                // Every other device with PTZ ability opens the first one.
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
                    // When RECORD_AUDIO is not granted, nothing happens here.
                    // checkAppPermission(true, ...) is left to handle the request.
                    if(((HomeAcitivty)mActivity).checkAppPermission(true,Manifest.permission.RECORD_AUDIO)){
                        if(deviceGroupType==2){
                            // The intercom is created lazily for the selected tile's iotId, which
                            // requires a helper at nowSelectIndex. It is then reused until
                            // destoryLiveIntercomV2 clears it.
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
                        // The value sent follows the label currently shown. The string_new_alarmon
                        // text sends 2, and any other text sends 1.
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
                    // The recording flag is checked before the no-video test, so a recording that
                    // is running can still be stopped after the signal drops.
                    VideoPlayHelper recordVideoPlayHelper=videoMap.get(nowSelectIndex);
                    if(recordVideoPlayHelper==null) return;
                    if(recordVideoPlayHelper.isRecordFlag()){
                        stopRecord(recordVideoPlayHelper);
                    }else if(recordVideoPlayHelper.isNoVideo()){
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.no_video_signal));
                    }else{
                        startRecord(recordVideoPlayHelper);
                    }
                    break;
                case R.id.media_play_layout_playback:
                    if (mDeviceInfoBean.getDeviceType() == 1
                            && Utils.isSupportCloud(mDeviceInfoBean)) {
                        // This check is the negated form of the gate. A device that is not owned
                        // is refused when it has no rule, or when both hasRecord and
                        // hasCloudReplay are positive. A zero-or-less result from either check is
                        // enough to continue.
                        if (mDeviceInfoBean.getOwned()!=1 && (shareRuleHasPowerBean==null||(ShareWeekAndContentUtils.hasRecord(shareRuleHasPowerBean.power)>0&&ShareWeekAndContentUtils.hasCloudReplay(shareRuleHasPowerBean.power)>0))){
                            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.no_have_this_right));
                            return;
                        }
                        // The share rule's time window is checked only for devices that are not
                        // owned and have a non-null rule.
                        if(mDeviceInfoBean.getOwned()!=1&&shareRuleHasPowerBean!=null&&!TimeZoneUtil.checkRuleTime(shareRuleHasPowerBean.rule)){
                            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.not_have_permission_view));
                            return;
                        }
                        if(mPersenter.getLiveViewAbilityBean()!=null&&mPersenter.getLiveViewAbilityBean().isHasReplay()) {
                            for (int i = 0; i < videoMap.size(); i++) {
                                videoMap.get(i).hideSmartView();
                            }
                            // A type-0 device passes its child list and the selected child's
                            // iotId. The iotId is an empty string when no helper is selected.
                            if(mDeviceInfoBean.getDeviceType()==0){
                                VideoPlayHelper videoPlayHelper=videoMap.get(nowSelectIndex);
                                String childIotId="";
                                if(videoPlayHelper!=null) childIotId=videoPlayHelper.getIotid();
                                ((HomeAcitivty)mActivity).enterMediaPlayVideo2(mDeviceInfoBean,deviceChildList,childIotId,1,1);
                                // On the type-0 path the hand-off goes through handleMessage with
                                // code 65623. The single-device path below calls stopAllMedia and
                                // closes talkback directly.
                                handleMessage(Message.obtain(null, 65623));
                            }else{
                                // A single device is passed as a one-element child list with an
                                // empty iotId.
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
                                // An ability request starts only from NO_REQUEST. A request
                                // already in flight is never duplicated, and the user still sees
                                // the unsupported toast for this click.
                                if(mPersenter.getLiveViewAbilityBean()==null&&mPersenter.getNowRequestAbilityStatus()==MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST){
                                    mPersenter.getDeviceAbilityList(mDeviceInfoBean.getDeviceId());
                                }
                            }
                        }
                    } else {
                        if(deviceGroupType==2){
                            for (int i = 0; i < videoMap.size(); i++) {
                                videoMap.get(i).hideSmartView();
                            }
                            if(mDeviceInfoBean.getDeviceType()==0){
                                VideoPlayHelper videoPlayHelper=videoMap.get(nowSelectIndex);
                                String childIotId="";
                                if(videoPlayHelper!=null) childIotId=videoPlayHelper.getIotid();
                                // enterMediaPlayVideo returns false when it does not open
                                // playback. Returning here leaves live media and talkback
                                // untouched. Live view is stopped only after playback has opened.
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
                            // Local playback needs ownership or a rule whose hasRecord result is
                            // zero or less.
                            if (mDeviceInfoBean.getOwned()==1||(shareRuleHasPowerBean!=null&&ShareWeekAndContentUtils.hasRecord(shareRuleHasPowerBean.power)<=0)) {
                                if(mDeviceInfoBean.getOwned()!=1&&(shareRuleHasPowerBean!=null&&!TimeZoneUtil.checkRuleTime(shareRuleHasPowerBean.rule))){
                                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.not_have_permission_view));
                                    return;
                                }
                                // Only this branch guards mPersenter against null. The other
                                // branches dereference it directly.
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
                            // The colour state is marked OPENING before the request is sent.
                            // getColorInfo receives the device id for type 1, and the selected
                            // tile's iotId otherwise.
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
                    // Switching definition is refused while the selected tile is in NO_PALY.
                    if(videoPlayHelper2.getPlayStatus()==VideoPlayHelper.playStatus.NO_PALY){
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.change_definition_fail_video_is_play));
                        return;
                    }
                    // Definition can only switch in single-screen mode or on HVR devices. A stream
                    // other than 1 (for example 0) becomes sureDefinition(1) plus
                    // switchStream(false). Stream 1 becomes sureDefinition(0) plus
                    // switchStream(true).
                    if(nowScreenSpil==1||DeviceUtils.getDeviceType(mDeviceInfoBean)== DeviceUtils.DeviceType.HVR){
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
                    // A type-1 device already in single-screen mode, and any HVR device, cannot
                    // open the split-screen chooser.
                    if((mDeviceInfoBean.getDeviceType() == 1&&nowScreenSpil==1)||(DeviceUtils.isHVR(mDeviceInfoBean))){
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
                    // Tile taps change selection only in the 4, 9 and 16 layouts. A tile whose
                    // iotId is empty has no source, so selecting it is refused.
                    if(nowScreenSpil==4||nowScreenSpil==9||nowScreenSpil==16){
                        int index=mediaPlayHelp.getSelectIndex(v.getId());
                        VideoPlayHelper selectVideoPlayHelper = videoMap.get(index);
                        if(selectVideoPlayHelper!=null&&TextUtils.isEmpty(selectVideoPlayHelper.getIotid())){
                            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.confirm_whether_there_video_source_selected_split));
                            return;
                        }
                        // These steps run in this order because the monitor and intercom belong to
                        // the old tile. changMonitorStatus(true) and destoryLiveIntercomV2 act
                        // before nowSelectIndex moves. getMonitorStatus and sureDefinition then
                        // read the new tile. If the new tile has no helper, the definition falls
                        // back to stream 1.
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
                        if (nowScreenSpil==1&&mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            showOrHideLandScapeUsrControl();
                        }
                    }
                    break;
                case R.id.media_play_layout_drive:
                    if(!isDrive){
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
                    // Pending wifi-hint messages are cleared first, so the hint handler receives a
                    // single immediate message 1.
                    wifiHintHandler.removeCallbacksAndMessages(null);
                    wifiHintHandler.sendEmptyMessage(1);
                    break;
                case R.id.media_play_layout_talkback:
                    if(((HomeAcitivty)mActivity).checkAppPermission(true,Manifest.permission.RECORD_AUDIO)){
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
                        if (mPersenter.getLiveViewAbilityBean() != null && mPersenter.getLiveViewAbilityBean().isHasLightConfig()) {
                            // The light-config fragment is created once and reused. It is added
                            // only when it is not already attached, while LightConfig runs on
                            // every click.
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
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(),AApplication.getInstance().getResources().getString(R.string.device_offline));
        }
    }

}
