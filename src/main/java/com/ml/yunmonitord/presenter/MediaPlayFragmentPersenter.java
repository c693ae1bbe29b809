/*
 * Presenter for the live-play screen: it turns user actions into device service calls through
 * DeviceListController or into HTTP requests through Model, and gets every reply back through
 * CallBack, which switches on the request code in msg.what. The request methods register this
 * object as the result callback. Many of them also post 65592 with the request code in arg1 (the
 * code's own comments mark it as showing loading), and CallBack posts 65593 with the same code
 * when those replies arrive. Replies go to the view through MessageToView, some also go into the
 * DB cache, and some go into fields kept here. Those fields (ability set, OSD state, channel list,
 * ability request status) carry state between a request and later calls, so the OSD set reply
 * relies on an earlier OSD get having filled mOSDBean.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.AliyunServiceQueryBean;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.Cruise;
import com.ml.yunmonitord.model.CruiseListBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DeviceInfoHasPageResultBean;
import com.ml.yunmonitord.model.DriveSetBean;
import com.ml.yunmonitord.model.LightConfigResultBean;
import com.ml.yunmonitord.model.LiveViewAbilityBean;
import com.ml.yunmonitord.model.MirrorFlipbean;
import com.ml.yunmonitord.model.OSDBean;
import com.ml.yunmonitord.model.OSDPayloadBean;
import com.ml.yunmonitord.model.ParameterVerifyBean;
import com.ml.yunmonitord.model.TransControlV2Bean;
import com.ml.yunmonitord.model.TransControlV2DataBean;
import com.ml.yunmonitord.model.TransControlV2NVRBean;
import com.ml.yunmonitord.model.VideoeffectBean;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.util.EncryptionUtil3;
import com.ml.yunmonitord.util.OSDUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {

    /**
     * Progress of the live-view ability fetch: getDeviceAbilityList moves it from START_REQUEST to
     * NO_REQUEST or REQUESTING, and the 65570 reply in CallBack puts it back to NO_REQUEST.
     */
    public enum RequestAbilityStatus{
        START_REQUEST,
        REQUESTING,
        NO_REQUEST
    }
    /**当前是否正在进行更新，未进行更新、开始更新*/
    private RequestAbilityStatus nowRequestAbilityStatus = RequestAbilityStatus.NO_REQUEST;
    /**
     * Last ability set, filled either from the DB cache or from a 65570 reply; stays null until
     * one of those has happened.
     */
    private LiveViewAbilityBean liveViewAbilityBean;
    /**
     * Last OSD state from a 65673 reply; the 65674 handler edits this same instance in place and
     * re-posts it, so it must be non-null before a set reply arrives.
     */
    private OSDBean mOSDBean;
    /**
     * Channel list from the last successful 65586 reply, with names already rewritten into display
     * form.
     */
    private ChannelListInfoBean mChannelListInfoBean;

    @Override
    public void onCreat() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * No extra cleanup here; teardown is left entirely to the base presenter.
     */
    @Override
    public void onDestory() {
        super.onDestory();
    }

    @Override
    public void CallBack(Message msg) {
        ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject) msg.obj;
        Bundle data = parcelablePoolObject.getData();
        switch (msg.what){
            case 65550://子设备列表
                // Posts 65593 for the child-list code before looking at the result, so it goes out
                // on success and failure alike.
                MessageToView(Message.obtain(null, 65593, 65550, 0));
                if (msg.arg1 == 0) {
                    AliyunIoTResponse response = data.getParcelable("success_msg");
                    AliyunIoTRequest request = data.getParcelable("AliyunIoTRequest");
                    // Parses the raw response text with fastjson; the parent id comes from the
                    // echoed request's "iotId" param rather than from the response.
                    DeviceInfoHasPageResultBean deviceInfoHasPageResultBean = JSON.parseObject(response.getData(), DeviceInfoHasPageResultBean.class);
                    String deviceId = (String) request.getParams().get("iotId");
                    ArrayList<DeviceInfoBean> children = deviceInfoHasPageResultBean.data;
                    // Children are sorted before being stored in the controller and sent on, so
                    // both the cached list and the view see the same order.
                    Utils.childDeviceInfoBeanSort(children);
                    DeviceListController.getInstance().setDeviceChild(deviceId, (ArrayList) children);
                    // Replaces msg so the view gets code 65550 with the result flag in arg1 and
                    // the parsed page bean in obj.
                    msg = Message.obtain(null, 65550, msg.arg1, 0, deviceInfoHasPageResultBean);
                } else {
                    // The error payload may be a plain String or an AliyunIoTResponse; only those
                    // two types produce a toast, and anything else is silently ignored here.
                    Object error_msg = data.get("error_msg");
                    if (error_msg instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error_msg);
                    } else if (error_msg instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) error_msg).getLocalizedMsg());
                    }
                    // On failure the view still gets 65550, with the non-zero flag and no obj.
                    msg = Message.obtain(null, 65550, msg.arg1, 0);
                }
                MessageToView(msg);
                break;
            case 35://获取/设置颜色信息
                MessageToView(Message.obtain(null, 65593, 35, 0));
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();
                    VideoeffectBean videoeffectBean = data.getParcelable("success_msg");
                    String ailyunServiceRequest = data.getString("ailyunServiceRequest");
                    // An arg2 of 2 marks a reply to a colour change: the reply bean's four values
                    // are overwritten with the ones sent in the request before caching. For
                    // example, a request with Brigthness 60 caches 60 even if the reply carried
                    // something else.
                    if (msg.arg2 == 2) {
                        try {
                            JSONObject jsonObject = new JSONObject(ailyunServiceRequest);
                            videoeffectBean.setBrigthness(jsonObject.getInt("Brigthness"));
                            videoeffectBean.setHue(jsonObject.getInt("Hue"));
                            videoeffectBean.setContrast(jsonObject.getInt("Contrast"));
                            videoeffectBean.setSaturation(jsonObject.getInt("Saturation"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    String s = gson.toJson(videoeffectBean);
                    //保存信息
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), data.getString("iotId"), "service_VideoEffect", s);
                    // Only an arg2 of 1 forwards the bean to the view; other replies just refresh
                    // the cache.
                    if (msg.arg2 == 1) {
                        MessageToView(Message.obtain(null, 35, videoeffectBean));
                    }
                } else {
                    Object error_msg = data.get("error_msg");
                    if (error_msg instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error_msg);
                    } else {
                        // Unlike the child-list case, any non-String error is cast to
                        // AliyunIoTResponse here.
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) error_msg).getLocalizedMsg());
                    }
                }
                break;
            case 36://云台控制
            case 37:
                // PTZ replies are quiet on success; on failure only the preset commands 115, 116
                // and 117 show the error, and plain moves fail silently.
                if (msg.arg1 == 1) {
                    int cmd = data.getInt("cmd");
                    if (cmd == 115 || cmd == 116 || cmd == 117) {
                        //预置点命令失败时提示
                        Object error_msg = data.get("error_msg");
                        if (error_msg instanceof String) {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error_msg);
                        } else {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) error_msg).getLocalizedMsg());
                        }
                    }
                }
                break;
            case 6205://设备离线
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_offline));
                break;
            case 65570://获取能力集
                // Reset first so the status leaves REQUESTING whether the ability fetch succeeded
                // or not.
                nowRequestAbilityStatus = RequestAbilityStatus.NO_REQUEST;
                if (msg.arg1 == 0){
                    Gson gson = new Gson();
                    liveViewAbilityBean = data.getParcelable("success_msg");
                    String s = gson.toJson(liveViewAbilityBean);
                    //保存信息
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), data.getString("iotId"), "service_LiveViewAbility", s);
                }
                break;
            case 65586://通道信息
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0){
                    mChannelListInfoBean = data.getParcelable("success_msg");
                    if(mChannelListInfoBean !=null){
                        for(ChannelListInfoBean.ChannelStatusBean channelStatusBean:mChannelListInfoBean.getChannelStatus()){
                            // Builds a display name of "CH", a two-digit channel number and, when
                            // present, the device name in brackets. Channel 3 named "Gate" becomes
                            // "CH03(Gate)"; channel 12 with an empty name becomes "CH12".
                            String channelName = "CH"+(channelStatusBean.getChannel()<10?("0"+channelStatusBean.getChannel()):channelStatusBean.getChannel())+(TextUtils.isEmpty(channelStatusBean.getChannelName())?"":"("+channelStatusBean.getChannelName()+")");
                            channelStatusBean.setChannelName(channelName);
                        }
                    }
                    // Sent only on success, so a failed channel query produces just the 65593
                    // message and no list.
                    MessageToView(Message.obtain(null, 65586, 0, 0, mChannelListInfoBean));
                }
                break;
            case 65641://获取日夜模式配置
                if (msg.arg1 == 0){
                    LightConfigResultBean lightConfigResultBean = data.getParcelable("success_msg");
                    // The day/night reading goes to the view unchanged; this code has no matching
                    // 65593 because LightConfig posts no 65592.
                    MessageToView(Message.obtain(null, 65641, 0, 0, lightConfigResultBean));
                }else{
                    Object error_msg = data.get("error_msg");
                    if (error_msg instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error_msg);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) error_msg).getLocalizedMsg());
                    }
                }
                break;
            case 65648://设置日夜模式
                MessageToView(Message.obtain(null, 65593, 65648, 0));
                if (msg.arg1 == 0){
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.SET_SUCCESS));
                }else{
                    Object error_msg = data.get("error_msg");
                    if (error_msg instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error_msg);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) error_msg).getLocalizedMsg());
                    }
                }
                break;
            // One code serves both the get and the set of mirror/flip; arg2 of 1 marks a query
            // reply, and anything else is treated as a set reply.
            case 65667://获取/设置镜像翻转
                MessageToView(Message.obtain(null, 65593, 65667, 0));
                if (msg.arg1 == 0){
                    if (msg.arg2 == 1){
                        MirrorFlipbean mirrorFlipbean = data.getParcelable("success_msg");
                        msg = Message.obtain(null, 65667, 0, 0, mirrorFlipbean);
                    }else{
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.SET_SUCCESS));
                        // A successful set is reported to the view as 65669, not 65667, so the
                        // view can tell a completed set from fresh query data.
                        msg = Message.obtain(null, 65669, 0);
                    }
                }else{
                    // Here the error is always read as an AliyunIoTResponse parcelable, and the
                    // return skips the view message entirely.
                    AliyunIoTResponse responseData = data.getParcelable("error_msg");
                    ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), responseData);
                    return;
                }
                MessageToView(msg);
                break;
            case 65673://获取OSD信息
                MessageToView(Message.obtain(null, 65593, 65673, 0));
                if (msg.arg1 == 0) {
                    mOSDBean = data.getParcelable("success_msg");
                    MessageToView(Message.obtain(null, 65673, mOSDBean));
                }
                break;
            case 65674://设置OSD信息
                MessageToView(Message.obtain(null, 65593, 65674, 0));
                if (msg.arg1 == 0) {
                    OSDPayloadBean osdPayloadBean = data.getParcelable("success_msg");
                    // A transport success (arg1 of 0) still counts as a failed set unless the
                    // payload result is present and equals 0.
                    boolean setSucceed = osdPayloadBean.getResult() != null && osdPayloadBean.getResult().intValue() == 0;
                    String ailyunServiceRequest = data.getString("ailyunServiceRequest");
                    Gson gson = new Gson();
                    // Recovers what was requested by unwrapping the echoed request: the outer
                    // TransControlv2 envelope, then its Payload string, then the Data object, and
                    // finally the "OSD" member holding the toggled flags.
                    TransControlV2Bean transControlV2Bean = gson.fromJson(ailyunServiceRequest, TransControlV2Bean.class);
                    String payload = transControlV2Bean.getPayload();
                    TransControlV2DataBean transControlV2DataBean = gson.fromJson(payload, TransControlV2DataBean.class);
                    JsonObject jsonObject = gson.fromJson(transControlV2DataBean.getData().toString(), JsonObject.class);
                    JsonObject osdJsonObject = jsonObject.get("OSD").getAsJsonObject();

                    if (setSucceed){
                        // On success each flag present in the request is copied into mOSDBean,
                        // with any non-zero value stored as 1.
                        if (osdJsonObject.has("IsShowChanName")){
                            //修改是否需要显示通道名称
                            int isShowName = osdJsonObject.get("IsShowChanName").getAsInt();
                            mOSDBean.setIsShowChanName(isShowName == 0 ? 0 : 1);
                        }

                        if (osdJsonObject.has("IsShowOSD")){
                            int isShowOSD = osdJsonObject.get("IsShowOSD").getAsInt();
                            // IsShowOSD and IsDisplayWeek each drive both bean fields together, so
                            // turning either on or off moves the two switches as one.
                            mOSDBean.setIsDisplayWeek(isShowOSD == 0 ? 0 : 1);
                            mOSDBean.setIsShowOSD(isShowOSD == 0 ? 0 : 1);
                        }

                        if (osdJsonObject.has("IsDisplayWeek")){
                            int WeekPos = osdJsonObject.get("IsDisplayWeek").getAsInt();
                            mOSDBean.setIsDisplayWeek(WeekPos == 0 ? 0 : 1);
                            mOSDBean.setIsShowOSD(WeekPos == 0 ? 0 : 1);
                        }

                        // Posts the updated bean and returns, which skips the failure toast at the
                        // end of this case.
                        MessageToView(Message.obtain(null, 65673, mOSDBean));
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.osd_set_succeed));
                        return;
                    }
                    //设置失败，把界面上的开关还原
                    if (osdJsonObject.has("IsShowChanName")){
                        int isShowName = osdJsonObject.get("IsShowChanName").getAsInt();
                        mOSDBean.setIsShowChanName(isShowName != 0 ? 0 : 1);
                        MessageToView(Message.obtain(null, 65673, mOSDBean));
                    } else if (osdJsonObject.has("IsShowOSD")){
                        int isShowOSD = osdJsonObject.get("IsShowOSD").getAsInt();
                        mOSDBean.setIsDisplayWeek(isShowOSD == 0 ? 1 : 0);
                        mOSDBean.setIsShowOSD(isShowOSD != 0 ? 0 : 1);
                        MessageToView(Message.obtain(null, 65673, mOSDBean));
                    } else if (osdJsonObject.has("IsDisplayWeek")){
                        int WeekPos = osdJsonObject.get("IsDisplayWeek").getAsInt();
                        mOSDBean.setIsDisplayWeek(WeekPos == 0 ? 1 : 0);
                        mOSDBean.setIsShowOSD(WeekPos != 0 ? 0 : 1);
                        MessageToView(Message.obtain(null, 65673, mOSDBean));
                    }
                } else {
                    String ailyunServiceRequest = data.getString("ailyunServiceRequest");
                    // With no echoed request there is nothing to revert, so only the error is
                    // shown, and the return skips the failure toast.
                    if (TextUtils.isEmpty(ailyunServiceRequest)){
                        Object error_msg = data.get("error_msg");
                        if (error_msg instanceof String) {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error_msg);
                        } else {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) error_msg).getLocalizedMsg());
                        }
                        return;
                    }
                    Gson gson = new Gson();
                    TransControlV2Bean transControlV2Bean = gson.fromJson(ailyunServiceRequest, TransControlV2Bean.class);
                    String payload = transControlV2Bean.getPayload();
                    TransControlV2DataBean transControlV2DataBean = gson.fromJson(payload, TransControlV2DataBean.class);
                    JsonObject jsonObject = gson.fromJson(transControlV2DataBean.getData().toString(), JsonObject.class);
                    JsonObject osdJsonObject = jsonObject.get("OSD").getAsJsonObject();

                    //设置失败，把界面上的开关还原
                    if (osdJsonObject.has("IsShowChanName")){
                        int isShowName = osdJsonObject.get("IsShowChanName").getAsInt();
                        mOSDBean.setIsShowChanName(isShowName != 0 ? 0 : 1);
                        MessageToView(Message.obtain(null, 65673, mOSDBean));
                    } else if (osdJsonObject.has("IsShowOSD")){
                        int isShowOSD = osdJsonObject.get("IsShowOSD").getAsInt();
                        mOSDBean.setIsShowOSD(isShowOSD == 0 ? 1 : 0);
                        mOSDBean.setIsDisplayWeek(isShowOSD != 0 ? 0 : 1);
                        MessageToView(Message.obtain(null, 65673, mOSDBean));
                    } else if (osdJsonObject.has("IsDisplayWeek")){
                        int WeekPos = osdJsonObject.get("IsDisplayWeek").getAsInt();
                        mOSDBean.setIsShowOSD(WeekPos == 0 ? 1 : 0);
                        mOSDBean.setIsDisplayWeek(WeekPos != 0 ? 0 : 1);
                        MessageToView(Message.obtain(null, 65673, mOSDBean));
                    }
                }
                // Reached by both failure paths that had a request to revert; the view has already
                // received the reverted bean.
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.osd_set_fail));
                break;
            case 65689://查询巡航
                MessageToView(Message.obtain(null, 65593, 65689, 0));
                // The view gets 65689 with arg1 0 and the list only when both the bean and its
                // cruise data are present; a missing list or a failed call both become arg1 1 with
                // no obj.
                if (msg.arg1 == 0){
                    CruiseListBean cruiseListBean = data.getParcelable("success_msg");
                    if (cruiseListBean != null && cruiseListBean.getCruise() != null){
                        msg = Message.obtain(null, 65689, 0, 0, cruiseListBean);
                    }else{
                        msg = Message.obtain(null, 65689, 1, 0);
                    }
                }else{
                    msg = Message.obtain(null, 65689, 1, 0);
                }
                MessageToView(msg);
                break;
            case 65690://删除巡航
                if (msg.arg1 == 0){
                    Cruise use = data.getParcelable("success_msg");
                    // A cruise delete counts as done when either the header code or the result is
                    // 0. For example, a header code of 0 with a null result passes, and a missing
                    // header with result 0 also passes.
                    if (use != null && (use.getHeader() != null && use.getHeader().getCode() == 0 || use.getResult() != null && use.getResult().intValue() == 0)) {
                        msg = Message.obtain(null, 65690, 0, 0, use);
                    }else {
                        msg = Message.obtain(null, 65690, 1, 0);
                    }
                }else{
                    msg = Message.obtain(null, 65690, 1, 0);
                }
                MessageToView(msg);
                break;
            case 65692://添加巡航
                if (msg.arg1 == 0){
                    Cruise use = data.getParcelable("success_msg");
                    // The add reply uses the same success test as delete: a header code of 0 or a
                    // result of 0.
                    if (use != null && (use.getHeader() != null && use.getHeader().getCode() == 0 || use.getResult() != null && use.getResult().intValue() == 0)) {
                        msg = Message.obtain(null, 65692, 0, 0, use);
                    }else {
                        msg = Message.obtain(null, 65692, 1, 0);
                    }
                }else{
                    msg = Message.obtain(null, 65692, 1, 0);
                }
                MessageToView(msg);
                break;
            case 65693://使用巡航
                if (msg.arg1 == 0){
                    Cruise use = data.getParcelable("success_msg");
                    if (use != null && (use.getHeader() != null && use.getHeader().getCode() == 0 || use.getResult() != null && use.getResult().intValue() == 0)) {
                        msg = Message.obtain(null, 65693, 0, 0, use);
                    }else {
                        // Unlike delete and add, a rejected cruise start still carries the reply
                        // bean, so the view can read the device's answer.
                        msg = Message.obtain(null, 65693, 1, 0, use);
                    }
                }else{
                    msg = Message.obtain(null, 65693, 1, 0);
                }
                MessageToView(msg);
                break;
            case 65713://一键驱动配置
                // The drive configuration reaches the view only on success with a non-null bean;
                // otherwise the reply is dropped with no message and no toast.
                if (msg.arg1 == 0) {
                    DriveSetBean driveSetBean = data.getParcelable("success_msg");
                    if (driveSetBean != null) {
                        msg = Message.obtain(null, 65713, 0, 0, driveSetBean);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                MessageToView(msg);
                break;
            case 65715://启用一键驱动
                MessageToView(Message.obtain(null, 65593, 65715, 0));
                if (msg.arg1 == 0){
                    OSDPayloadBean osdPayloadBean = data.getParcelable("success_msg");
                    // Success needs a result of 0 in the payload; getResult is unboxed directly,
                    // so the reply must carry a result.
                    if (osdPayloadBean.getResult().intValue() != 0){
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.set_failed));
                        return;
                    }
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.SET_SUCCESS));
                    // Forwards the incoming message itself, so the view gets code 65715 with
                    // msg.obj still being the pool object that holds the Bundle.
                    MessageToView(msg);
                }else{
                    Object error_msg = data.get("error_msg");
                    if (error_msg instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error_msg);
                    } else {
                        // Non-String errors go through the Aliyun-specific toast helper instead of
                        // reading the localized message directly.
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), (AliyunIoTResponse) error_msg);
                    }
                }
                break;
            case 65716://禁用一键驱动
                MessageToView(Message.obtain(null, 65593, 65716, 0));
                if (msg.arg1 == 0){
                    OSDPayloadBean osdPayloadBean = data.getParcelable("success_msg");
                    if (osdPayloadBean.getResult().intValue() != 0){
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.set_failed));
                        return;
                    }
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.SET_SUCCESS));
                    // Same flow as enabling: on success the incoming message is forwarded as is,
                    // carrying the stop-drive code.
                    MessageToView(msg);
                }else{
                    Object error_msg = data.get("error_msg");
                    if (error_msg instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error_msg);
                    } else {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), (AliyunIoTResponse) error_msg);
                    }
                }
                break;
            case 65717://一键驱动信息
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0){
                    // The drive status reply is passed through untyped; a failure sends only the
                    // 65593 message.
                    MessageToView(Message.obtain(null, 65717, 0, 0, data.getParcelable("success_msg")));
                }
                break;
            case 66560:
            case 66561:
                if (msg.arg1 == 0){
                    // For these two codes the reply keeps its own request code and goes to the
                    // view without a 65593 first, matching getAlarmSupport, which posts no loading
                    // message.
                    MessageToView(Message.obtain(null, msg.what, 0, 0, data.getParcelable("success_msg")));
                }else{
                    Object error_msg = data.get("error_msg");
                    if (error_msg instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error_msg);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) error_msg).getLocalizedMsg());
                    }
                }
                break;
            case 66562:
            case 66563:
                // These codes post 65593 first, which fits callers such as setAlarmOnOff or
                // getPreset that post 65592 for the code they pass in.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0){
                    MessageToView(Message.obtain(null, msg.what, 0, 0, data.getParcelable("success_msg")));
                }else{
                    Object error_msg = data.get("error_msg");
                    if (error_msg instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error_msg);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) error_msg).getLocalizedMsg());
                    }
                }
                break;
            case 1048688://判断是否有Cloud
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0){
                    // The cloud check reply is read with an untyped get, so any kind of success
                    // value is passed on, and arg1 (0 here) is kept.
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, 0, data.get("success_msg")));
                }else{
                    // On this HTTP path the error is always cast to String.
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) data.get("error_msg"));
                }
                break;
            // Shared handling for three service codes: the result goes to the view unchanged, and
            // an error toast appears only when an AliyunIoTResponse is present, so other failures
            // are silent.
            case 1048722:
            case 1048724:
            case 1048726:
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0){
                    MessageToView(Message.obtain(null, msg.what, 0, 0, data.getParcelable("success_msg")));
                }else{
                    AliyunIoTResponse responseData = data.getParcelable("error_msg");
                    if (responseData != null){
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), responseData);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**rotatePtzControl*/
    public void onRemoteListener(String iotId, int _Cmd, int Speed/*速度*/, int PresetIndex/*预值点*/) {
        // Sends one PTZ step as a "PtzControl" service call under code 36; the reply is handled in
        // CallBack, where only preset failures are shown.
        Log.e("PTZ", "onRemoteListener");
        try {
            JSONObject Args = new JSONObject();
            // Preset commands 115 to 117 carry the preset index under the key "PersetIndex" as
            // spelled, and all other commands carry Speed instead, so a preset call never sends a
            // speed.
            if (_Cmd == 115 || _Cmd == 116 || _Cmd == 117) {
                //发送预值命令
                Args.put("Cmd", _Cmd);
                Args.put("PersetIndex", PresetIndex);
            } else {
                Args.put("Cmd", _Cmd);
                Args.put("Speed", Speed);
            }
            DeviceListController.getInstance().aliyunService(36, iotId, "PtzControl", Args, this);
        }  catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**获取颜色属性*/
    public void getColorInfo(String iotId) {
        //先用本地缓存的颜色信息
        Gson gson = new Gson();
        // Reads the cached colour settings for this user and device, and shows them at once so the
        // view does not wait for the device.
        AliyunServiceQueryBean select = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotId, "service_VideoEffect");
        if (select != null && !TextUtils.isEmpty(select.getContent())) {
            VideoeffectBean videoeffectBean = gson.fromJson(select.getContent(), VideoeffectBean.class);
            MessageToView(Message.obtain(null, 35, videoeffectBean));
        }
        // Refreshes when there is no cache or when the entry is more than one millisecond old, so
        // in practice a cached entry still leads to a device query, and the cached value only
        // serves as a quick first display.
        if (select == null || System.currentTimeMillis() - Long.parseLong(select.getTime()) > 1) {
            // The query body is a zeroed effect bean plus Method 0x01; the real values come back
            // in the 35 reply, which forwards when arg2 is 1.
            String s = gson.toJson(new VideoeffectBean(0, 0, 0, 0));
            try {
                JSONObject jsonObject = new JSONObject(s);
                //获取VideoEffect
                jsonObject.put("Method", 0x01);
                DeviceListController.getInstance().aliyunService(35, iotId, "VideoEffect", jsonObject, this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**获取通道信息*/
    public void getChannelInfo(String iotId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Mode 0 is the only query parameter sent; the reply fills mChannelListInfoBean and is
            // posted as 65586.
            jsonObject.put("Mode", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DeviceListController.getInstance().aliyunService(65586, iotId, "ChannelStatus", jsonObject, this);
    }

    public void getChildDevice(DeviceInfoBean deviceInfoBean) {
        // The list arrives in CallBack under code 65550, which stores the sorted children in
        // DeviceListController.
        DeviceListController.getInstance().getChildDevice(deviceInfoBean, this);
        //显示正在加载
        MessageToView(Message.obtain(null, 65592, 65550, 0));
    }

    public LiveViewAbilityBean getLiveViewAbilityBean(){
        return liveViewAbilityBean;
    }

    public RequestAbilityStatus getNowRequestAbilityStatus() {
        return nowRequestAbilityStatus;
    }

    /**
     * Sets the status in steps: START_REQUEST, then NO_REQUEST on a cache hit, then REQUESTING
     * when a fetch is sent. A device with a cached row ends as REQUESTING until the 65570 reply
     * sets NO_REQUEST, and so does one with no row.
     */
    public void getDeviceAbilityList(String iotId) {
        nowRequestAbilityStatus = RequestAbilityStatus.START_REQUEST;
        AliyunServiceQueryBean select = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotId, "service_LiveViewAbility");
        if (select != null && !TextUtils.isEmpty(select.getContent())) {
            Gson gson = new Gson();
            liveViewAbilityBean = gson.fromJson(select.getContent(), LiveViewAbilityBean.class);
            nowRequestAbilityStatus = RequestAbilityStatus.NO_REQUEST;
        }
        // Same one-millisecond age test as getColorInfo; when it passes, the request is sent with
        // no parameters and its return value is not checked before REQUESTING is set.
        if (select == null || System.currentTimeMillis() - Long.parseLong(select.getTime()) > 1) {
            DeviceListController.getInstance().aliyunService(65570, iotId, "LiveViewAbility", null, this);
            nowRequestAbilityStatus = RequestAbilityStatus.REQUESTING;
        }
    }

    /**TransControlv2_NVR*/
    public void deletNVRCruise(int cruisePath, String iotId, int nvr) {
        //删除
        TransControlV2NVRBean transControlV2Bean = OSDUtil.creatNVRDeletCruise(cruisePath, nvr);
        String s = new Gson().toJson(transControlV2Bean);
        try {
            JSONObject jsonObject = new JSONObject(s);
            DeviceListController.getInstance().aliyunService(65690, iotId, "TransControlv2", jsonObject, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**TransControlv2*/
    public void deletCruise(int cruisePath, String iotId) {
        //删除
        TransControlV2Bean transControlV2Bean = OSDUtil.creatDeletCruise(cruisePath);
        String s = new Gson().toJson(transControlV2Bean);
        try {
            JSONObject jsonObject = new JSONObject(s);
            DeviceListController.getInstance().aliyunService(65690, iotId, "TransControlv2", jsonObject, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**TransControlv2_NVR*/
    public void addNVRCruise(int shijian, int presetindex, String nvrDeviceId, String iotId, int nvr) {
        //添加
        TransControlV2NVRBean transControlV2Bean = OSDUtil.creatNVRAddCruise(shijian, presetindex, nvrDeviceId, nvr);
        String s = new Gson().toJson(transControlV2Bean);
        try {
            JSONObject jsonObject = new JSONObject(s);
            DeviceListController.getInstance().aliyunService(65692, iotId, "TransControlv2", jsonObject, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**TransControlv2*/
    public void addCruise(int shijian, int presetindex, String nvrDeviceId, String iotId) {
        //添加
        TransControlV2Bean transControlV2Bean = OSDUtil.creatAddCruise(shijian, presetindex, nvrDeviceId);
        String s = new Gson().toJson(transControlV2Bean);
        try {
            JSONObject jsonObject = new JSONObject(s);
            DeviceListController.getInstance().aliyunService(65692, iotId, "TransControlv2", jsonObject, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**TransControlv2*/
    public void getCruise(int cruisePath, String iotId) {
        //查询
        TransControlV2Bean transControlV2Bean = OSDUtil.creatCruise(cruisePath);
        String s = new Gson().toJson(transControlV2Bean);
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Here aliyunService returns a boolean, and the loading message is posted only when it
            // reports true, unlike most other senders in this class.
            if (DeviceListController.getInstance().aliyunService(65689, iotId, "TransControlv2", jsonObject, this)) {
                //显示正在加载
                MessageToView(Message.obtain(null, 65592, 65689, 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**TransControlv2_NVR*/
    public void getNVRCruise(int cruisePath, String iotId, int nvr) {
        //查询
        TransControlV2NVRBean transControlV2Bean = OSDUtil.creatNVRCruise(cruisePath, nvr);
        String s = new Gson().toJson(transControlV2Bean);
        try {
            JSONObject jsonObject = new JSONObject(s);
            // NVR query: same gated loading message and same 65689 reply code as the plain query,
            // so the view cannot tell them apart from the code alone.
            if (DeviceListController.getInstance().aliyunService(65689, iotId, "TransControlv2", jsonObject, this)) {
                //显示正在加载
                MessageToView(Message.obtain(null, 65592, 65689, 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the drive status: an empty Data object with Type 0 is wrapped into a TransControlv2
     * envelope aimed at "frmOneKeyDriveControl", and the reply comes back as 65717.
     */
    public void getDrive(DeviceInfoBean currentDeviceInfo)
    {

        TransControlV2DataBean transControlV2DataBean = new TransControlV2DataBean();
        transControlV2DataBean.setCh(1);
        transControlV2DataBean.setDev(1);
        transControlV2DataBean.setType(0);
        transControlV2DataBean.setData(new JsonObject());
        TransControlV2Bean transControlV2 = new TransControlV2Bean();
        transControlV2.setTransType(1);
        transControlV2.setOpt(1);
        transControlV2.setPayloadType(0);
        Gson gson = new Gson();
        // The payload goes in as a JSON string, and PayloadLen is that string's length in chars;
        // they must be set together so the two stay in step.
        String json = gson.toJson(transControlV2DataBean);
        transControlV2.setPayloadLen(json.length());
        transControlV2.setPayload(json);
        transControlV2.setTransUrl("frmOneKeyDriveControl");
        String s = gson.toJson(transControlV2);
        try {
            JSONObject jsonObject = new JSONObject(s);
            DeviceListController.getInstance().aliyunService(65717, currentDeviceInfo.getDeviceId(), "TransControlv2", jsonObject, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same empty Type 0 envelope as getDrive, but aims it at "frmOneKeyDriveCfg" and
     * uses code 65713, so the reply lands in the drive configuration case.
     */
    public void getDriveSetBean(DeviceInfoBean currentDeviceInfo)
    {

        TransControlV2DataBean transControlV2DataBean = new TransControlV2DataBean();
        transControlV2DataBean.setCh(1);
        transControlV2DataBean.setDev(1);
        transControlV2DataBean.setType(0);
        transControlV2DataBean.setData(new JsonObject());
        TransControlV2Bean transControlV2 = new TransControlV2Bean();
        transControlV2.setTransType(1);
        transControlV2.setOpt(1);
        transControlV2.setPayloadType(0);
        Gson gson = new Gson();
        String json = gson.toJson(transControlV2DataBean);
        transControlV2.setPayloadLen(json.length());
        transControlV2.setPayload(json);
        transControlV2.setTransUrl("frmOneKeyDriveCfg");
        String s = gson.toJson(transControlV2);
        try {
            JSONObject jsonObject = new JSONObject(s);
            DeviceListController.getInstance().aliyunService(65713, currentDeviceInfo.getDeviceId(), "TransControlv2", jsonObject, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**TransControlv2*/
    public void setOSDInfo(String iotId, TransControlV2Bean transControlV2Bean, int cmd) {
        try {
            String s = new Gson().toJson(transControlV2Bean);
            JSONObject jsonObject = new JSONObject(s);
            DeviceListController.getInstance().aliyunService(cmd, iotId, "TransControlv2", jsonObject, this);
            MessageToView(Message.obtain(null, 65592, 65674, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**TransControlv2*/
    public void useCruise(int cruisePath, String iotId) {
        // Starts cruise route cruisePath on a single device; the reply under 65693 carries the
        // bean on both success and rejection.
        TransControlV2Bean transControlV2Bean = OSDUtil.creatUseCruise(cruisePath);
        String s = new Gson().toJson(transControlV2Bean);
        try {
            JSONObject jsonObject = new JSONObject(s);
            DeviceListController.getInstance().aliyunService(65693, iotId, "TransControlv2", jsonObject, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**TransControlv2_NVR*/
    public void useNVRCruise(int cruisePath, String iotId, int _netChannel, int presetIndex) {
        // The NVR start also passes the network channel and preset index to OSDUtil, and shares
        // the 65693 reply code.
        TransControlV2NVRBean transControlV2Bean = OSDUtil.creatNVRUseCruise(cruisePath, _netChannel, presetIndex);
        String s = new Gson().toJson(transControlV2Bean);
        try {
            JSONObject jsonObject = new JSONObject(s);
            DeviceListController.getInstance().aliyunService(65693, iotId, "TransControlv2", jsonObject, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 1 with Data {"Enable":1} asks for the drive to switch on; the reply under 65715 gives a
     * success or set-failed toast.
     */
    public void startDrive(DeviceInfoBean currentDeviceInfo)
    {

        TransControlV2DataBean transControlV2DataBean = new TransControlV2DataBean();
        transControlV2DataBean.setCh(1);
        transControlV2DataBean.setDev(1);
        transControlV2DataBean.setType(1);
        JsonObject jsonObjectEnable = new JsonObject();
        jsonObjectEnable.addProperty("Enable", 1);
        transControlV2DataBean.setData(jsonObjectEnable);
        TransControlV2Bean transControlV2 = new TransControlV2Bean();
        transControlV2.setTransType(1);
        transControlV2.setOpt(1);
        transControlV2.setPayloadType(0);
        Gson gson = new Gson();
        String json = gson.toJson(transControlV2DataBean);
        transControlV2.setPayloadLen(json.length());
        transControlV2.setPayload(json);
        transControlV2.setTransUrl("frmOneKeyDriveControl");
        String s = gson.toJson(transControlV2);
        try {
            JSONObject jsonObject = new JSONObject(s);
            DeviceListController.getInstance().aliyunService(65715, currentDeviceInfo.getDeviceId(), "TransControlv2", jsonObject, this);
            MessageToView(Message.obtain(null, 65592, 65715, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors startDrive with Enable 0 and code 65716; the two differ only in those two values.
     */
    public void stopDrive(DeviceInfoBean currentDeviceInfo)
    {

        TransControlV2DataBean transControlV2DataBean = new TransControlV2DataBean();
        transControlV2DataBean.setCh(1);
        transControlV2DataBean.setDev(1);
        transControlV2DataBean.setType(1);
        JsonObject jsonObjectEnable = new JsonObject();
        jsonObjectEnable.addProperty("Enable", 0);
        transControlV2DataBean.setData(jsonObjectEnable);
        TransControlV2Bean transControlV2 = new TransControlV2Bean();
        transControlV2.setTransType(1);
        transControlV2.setOpt(1);
        transControlV2.setPayloadType(0);
        Gson gson = new Gson();
        String json = gson.toJson(transControlV2DataBean);
        transControlV2.setPayloadLen(json.length());
        transControlV2.setPayload(json);
        transControlV2.setTransUrl("frmOneKeyDriveControl");
        String s = gson.toJson(transControlV2);
        try {
            JSONObject jsonObject = new JSONObject(s);
            DeviceListController.getInstance().aliyunService(65716, currentDeviceInfo.getDeviceId(), "TransControlv2", jsonObject, this);
            MessageToView(Message.obtain(null, 65592, 65716, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the TransControlv2 envelope by hand from the caller's URL and payload, with Opt 0x01.
     * The caller must pass a payLoadLen that matches the payload, because nothing here checks it.
     * No loading message is posted.
     */
    public void getAlarmSupport(String iotId, String cmdUrl, String playLoad, int payLoadLen, int cmd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TransType", 0x01);
            jsonObject.put("Opt", 0x01);
            jsonObject.put("TransUrl", cmdUrl);
            jsonObject.put("PayloadType", 0x00);
            jsonObject.put("PayloadLen", payLoadLen);
            jsonObject.put("Payload", playLoad);
            Log.e("wy", "==getAlarmSupport=" + jsonObject.toString());
            DeviceListController.getInstance().aliyunService(cmd, iotId, "TransControlv2", jsonObject, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same envelope as getAlarmSupport but with Opt 0, and a loading message under the caller's
     * code, so that code should be one CallBack closes with 65593.
     */
    public void setAlarmOnOff(String iotId, String cmdUrl, String playLoad, int payLoadLen, int cmd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TransType", 0x01);
            jsonObject.put("Opt", 0);
            jsonObject.put("TransUrl", cmdUrl);
            jsonObject.put("PayloadType", 0x00);
            jsonObject.put("PayloadLen", payLoadLen);
            jsonObject.put("Payload", playLoad);
            Log.e("wy", "==setAlarmOnOff=" + jsonObject.toString());
            DeviceListController.getInstance().aliyunService(cmd, iotId, "TransControlv2", jsonObject, this);
            MessageToView(Message.obtain(null, 65592, cmd, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**TransControlv2*/
    public void setPreset(String iotId, String cmdUrl, String playLoad, int payLoadLen, int cmd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TransType", 0x01);
            jsonObject.put("Opt", 0x01);
            jsonObject.put("TransUrl", cmdUrl);
            jsonObject.put("PayloadType", 0x00);
            jsonObject.put("PayloadLen", payLoadLen);
            jsonObject.put("Payload", playLoad);
            DeviceListController.getInstance().aliyunService(cmd, iotId, "TransControlv2", jsonObject, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**TransControlv2*/
    public void getPreset(String iotId, String cmdUrl, String playLoad, int payLoadLen, int cmd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TransType", 0x01);
            jsonObject.put("Opt", 0x01);
            jsonObject.put("TransUrl", cmdUrl);
            jsonObject.put("PayloadType", 0x00);
            jsonObject.put("PayloadLen", payLoadLen);
            jsonObject.put("Payload", playLoad);
            DeviceListController.getInstance().aliyunService(cmd, iotId, "TransControlv2", jsonObject, this);
            MessageToView(Message.obtain(null, 65592, cmd, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**LightConfig*/
    public void setMirrorFlip(String iotId, MirrorFlipbean flipBean, int minorMode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Method", minorMode);
            jsonObject.put("MinorMode", flipBean.getMinorMode());
            DeviceListController.getInstance().aliyunService(65667, iotId, "LightConfig", jsonObject, this);
            MessageToView(Message.obtain(null, 65592, 65667, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**LightConfig*/
    public void getMirrorFlip(String iotId, int method) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Method", method);
            DeviceListController.getInstance().aliyunService(65667, iotId, "LightConfig", jsonObject, this);
            MessageToView(Message.obtain(null, 65592, 65667, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置日夜模式，参数：Method、LightType、IcrLightMode、IcrLightAue、DayNightMode
     */
    public void LightConfigSet(String iotId, int type, String lightType, int icrLightMode, int icrLightAue, LightConfigResultBean.DayNightMode dayNightMode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Method", type);
            jsonObject.put("LightType", lightType);
            jsonObject.put("IcrLightMode", icrLightMode);
            jsonObject.put("IcrLightAue", icrLightAue);
            // The day/night object is turned into a string by fastjson and parsed back into an
            // org.json JSONObject, so it is nested as an object rather than as a quoted string.
            jsonObject.put("DayNightMode", new JSONObject(JSON.toJSONString(dayNightMode)));
            DeviceListController.getInstance().aliyunService(65648, iotId, "LightConfig", jsonObject, this);
            MessageToView(Message.obtain(null, 65592, 65648, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**LightConfig*/
    public void LightConfig(String iotId, int type) {
        // Day/night reading with just Method set; no loading message is posted, and CallBack
        // answers with 65641 on success or a toast on failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Method", type);
            DeviceListController.getInstance().aliyunService(65641, iotId, "LightConfig", jsonObject, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询对应设备有没有Cloud
     *
     * @param deviceId
     */
    public void queryHasCloud(String deviceId) {
        try {
            // Takes a pool object from Model so the request JSON can travel in its Bundle under
            // "httpRequest", the same Bundle that comes back to CallBack.
            ParcelablePoolObject parcelablePoolObject = Model.peekInstance().getPoolObject();
            Bundle data = parcelablePoolObject.getData();
            JSONObject jsonObject = new JSONObject();
            ArrayList<String> builderArray = new ArrayList<>();
            builderArray.add("YOUR_APP_KEY");
            builderArray.add(deviceId);
            builderArray.add(UserInfoController.getInstance().getUserInfoBean().getUserId());
            // The sign and random fields come from hashing the app key, device id and user id in
            // that order; the JSON must send the same three values, or the signature will not
            // match them.
            ParameterVerifyBean httParameterMd5 = EncryptionUtil3.httParameterMd5(builderArray);
            jsonObject.put("appKey", "YOUR_APP_KEY");
            jsonObject.put("deviceName", deviceId);
            jsonObject.put("userId", UserInfoController.getInstance().getUserInfoBean().getUserId());
            jsonObject.put("random", httParameterMd5.randomIndexString);
            jsonObject.put("sign", httParameterMd5.md5VerifyString);
            data.putString("httpRequest", jsonObject.toString());
            // Code 1048688 ties the HTTP reply to the cloud-check case in CallBack.
            Message message = Message.obtain(null, 1048688, 1, 0, parcelablePoolObject);
            Model.peekInstance().request(message, this);
            //显示正在加载
            MessageToView(Message.obtain(null, 65592, 1048688, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**TransControlv2*/
    public void getOSDInfo(String iotId, TransControlV2Bean getOSDInfoBean, int cmd) {
        // Shows the last known OSD state before asking the device, so the switches are filled in
        // while the 65673 reply is pending.
        if (mOSDBean != null) {
            MessageToView(Message.obtain(null, 65673, mOSDBean));
        }
        try {
            String s = new Gson().toJson(getOSDInfoBean);
            JSONObject jsonObject = new JSONObject(s);
            DeviceListController.getInstance().aliyunService(cmd, iotId, "TransControlv2", jsonObject, this);
            MessageToView(Message.obtain(null, 65592, 65673, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The four values travel as a VideoeffectBean with Method 2; the reply under 35 is expected
     * with arg2 of 2, which copies these requested values into the cached bean.
     */
    public void changeColour(String iotID, int Brightness/*亮度*/, int Hue/*色调*/, int Contrast/*对比度*/, int Saturation/*饱和度*/) {
        VideoeffectBean videoeffectBean = new VideoeffectBean(Brightness, Hue, Contrast, Saturation);
        Gson gson = new Gson();
        String s = gson.toJson(videoeffectBean);
        try {
            JSONObject jsonObject = new JSONObject(s);
            //设置VideoEffect
            jsonObject.put("Method", 2);
            DeviceListController.getInstance().aliyunService(35, iotID, "VideoEffect", jsonObject, this);
            MessageToView(Message.obtain(null, 65592, 35, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
