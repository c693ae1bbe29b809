/*
 * Sends configuration reads and writes to devices: each public method builds a request for one
 * device, passes it to DeviceListController or UserInfoController with this object as callback,
 * and usually sends the view message 65592 with the request code in arg1. Answers return through
 * CallBack under the same code in msg.what, with arg1 0 meaning success in most branches and the
 * payload in a bundle. CallBack sends 65593 with that code, caches or stores results, shows toasts
 * and forwards data through MessageToView or LiveDataBusController. Several reads show a DB copy
 * first, then refresh it. Deleting a device runs as a chain of callbacks with delayed retries.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.AlarmController;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunDevicePropertyBean;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.AliyunServiceQueryBean;
import com.ml.yunmonitord.model.BaseInfoAbilityBean;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.DaylightSavingTimeBean;
import com.ml.yunmonitord.model.DeviceAbilityBean;
import com.ml.yunmonitord.model.DeviceBaseInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DeviceInfoHasPageResultBean;
import com.ml.yunmonitord.model.DevicePropertyBean;
import com.ml.yunmonitord.model.DevicePushSetBean;
import com.ml.yunmonitord.model.DriveSetBean;
import com.ml.yunmonitord.model.FindDevPswResultBean;
import com.ml.yunmonitord.model.FirmwareUpgradeBean;
import com.ml.yunmonitord.model.FirmwareUpgradeCheckBean;
import com.ml.yunmonitord.model.FirmwareUpgradeProgressBean;
import com.ml.yunmonitord.model.MicrophoneVolumeBean;
import com.ml.yunmonitord.model.NVRChildDeviceInfoBean;
import com.ml.yunmonitord.model.NetCardCollectionBean;
import com.ml.yunmonitord.model.NetCardInfoBean;
import com.ml.yunmonitord.model.OSDPayloadBean;
import com.ml.yunmonitord.model.PersonResultBean;
import com.ml.yunmonitord.model.PushSetBean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.model.TimeSetBean;
import com.ml.yunmonitord.model.TransControlV2Bean;
import com.ml.yunmonitord.model.TransControlV2DataBean;
import com.ml.yunmonitord.model.TransControlV2NVRBean;
import com.ml.yunmonitord.model.VoiceAlarmLinkBean;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.util.OSDUtil;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备设置Presenter
 */

public class DeviceSetFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {

    public enum RequestAbilityStatus {
        START_REQUEST,//开始请求能力集
        REQUESTING,//正在请求能力集
        NO_REQUEST//不用请求能力集
    }

    public static final String TAG = "DeviceSetFragment";

    /**
     * Filled either from the DB copy in getDiveceAbility or from the 65582 answer in CallBack;
     * getDeviceAbilityBean returns whichever came last, or null before either. The 65582 success
     * message carries no object, so the view has to read the bean back through that getter.
     */
    private DeviceAbilityBean mDeviceAbilityBean;
    /**
     * Set from the "service_BaseinfoAbility" DB row in getDeviceBaseInfoAbility and replaced by
     * the 65583 answer; neither path sends it to the view, so getBaseInfoAbilityBean is the only
     * way out.
     */
    private BaseInfoAbilityBean mBaseInfoAbilityBean;
    /**
     * Set from the cached row in getDeviceBaseInfo and from the 65584 answer; both paths also pass
     * it to the view as msg.obj.
     */
    private DeviceBaseInfoBean mDeviceBaseInfoBean;
    /**
     * Retry counter for the two delete steps, codes 65546 and 65597: each failure with arg2 2
     * increments it and retries while it is below 3. It goes back to 0 on a success in either step
     * and on the final failure of the 65597 step, but not on the final failure of the 65546 step.
     */
    private int resetConnect = 0;
    /**
     * Remembers the flagValue of the last restoreDefault call, because the 65599 answer does not
     * carry it: 0 only reports the outcome, 1 and 2 go on to delete the device. A second
     * restoreDefault before the first answer arrives overwrites it.
     */
    private int mFlagValue;
    /**
     * Set from the "service_Channel_info" row in getChannelInfo and replaced by the 65586 answer
     * after its channels are renamed.
     */
    private ChannelListInfoBean mChannelListInfoBean;
    /**
     * Shared by both getNetCardInfo overloads and the 65588 answer; it holds whichever card data
     * arrived last.
     */
    private NetCardInfoBean mNetCardInfoBean;

    /**
     * Holds MediaPlayFragmentPersenter.RequestAbilityStatus values, the type
     * getNowRequestAbilityStatus returns. getDiveceAbility moves it through START_REQUEST to
     * NO_REQUEST on a cache hit or REQUESTING when a request is sent, and the 65582 answer sets
     * NO_REQUEST whether it succeeded or failed.
     */
    private MediaPlayFragmentPersenter.RequestAbilityStatus nowRequestAbilityStatus = MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST;//当前请求能力集的状态


    public DeviceSetFragmentPersenter() {
    }


    @Override
    public void onCreat() {


    }

    /**
     * Only delegates to the base class; nvrChildDeviceInfoMap and the cached beans are left as
     * they are.
     */
    @Override
    public void onDestory() {
        super.onDestory();

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Sends the same 65593 completion message as the other answers, with the request code in arg1,
     * and also closes the ShowLoadWindowUtil window directly. Only the device-offline case 6205
     * uses it, passing the code that case finds in arg2.
     */
    private void dismissLoading(int what) {
        MessageToView(Message.obtain(null, 65593, what, 0));
        ShowLoadWindowUtil.dismiss();
    }

    /**
     * 编辑设备昵称
     *
     * @param iotId 设备ID
     * @param name  要设置的设备名称
     */
    public void editDeviceName(String iotId, String name) {
        // The start message goes out after the controller call. The answer arrives as 65545, where
        // the new nickname is copied into the cached DeviceInfoBean only on success.
        DeviceListController.getInstance().editDeviceName(iotId, name, this);
        MessageToView(Message.obtain(null, 65592, 65545, 0));
    }

    /**
     * 重启设备
     *
     * @param deviceInfoBean
     */
    public void resetDevice(DeviceInfoBean deviceInfoBean) {
        // Delegates with the bean's device id; a null bean throws NullPointerException here.
        resetDevice(deviceInfoBean.getDeviceId());
    }

    /**
     * 重启设备
     *
     * @param iotId
     */
    public void resetDevice(String iotId) {
        JSONObject requestJSON = new JSONObject();
        try {
            // Asks the device's Reboot service with a fixed DelayTime of 8; resetDeviceForDelet is
            // the variant that takes the delay as an argument and answers under 65621 instead.
            requestJSON.put("DelayTime", 8);
            // aliyunService reports whether the request was issued; the 65592 start message is
            // sent only when it returns true, so a request that never went out opens nothing in
            // the view. The 65598 answer refreshes the device list through the bus on success.
            if (DeviceListController.getInstance().aliyunService(65598, iotId,
                    "Reboot",
                    requestJSON, this)) {
                MessageToView(Message.obtain(null, 65592, 65598, 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设备基本信息，有缓存时先返回缓存
     *
     * @param iotId
     */
    public void getDeviceBaseInfo(String iotId) {
        // Cache rows are keyed by the logged-in user id, the device id and a service name, so
        // getUserInfoBean must return a user here. The same "service_Baseinfo" key is written by
        // the 65584 branch of CallBack.
        AliyunServiceQueryBean beans = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotId, "service_Baseinfo");
        // A cached entry with text is parsed and sent at once, so the view can receive 65584
        // twice: first with the cached bean, then with the fresh one from CallBack.
        if (beans != null && !TextUtils.isEmpty(beans.getContent())) {
            mDeviceBaseInfoBean = new Gson().fromJson(beans.getContent(), DeviceBaseInfoBean.class);
            if (mDeviceBaseInfoBean != null) {
                MessageToView(Message.obtain(null, 65584, 0, 0, mDeviceBaseInfoBean));
            }
        }

        // Refresh test: the stored time string is parsed as a long and a request is sent when
        // System.currentTimeMillis() exceeds it by more than 1. With a stored time of 1000 and a
        // clock of 5000 the difference is 4000, so the request goes out; a missing row always
        // requests. A time that is not a decimal long makes Long.parseLong throw
        // NumberFormatException out of this method.
        if (beans == null || System.currentTimeMillis() - (Long.parseLong(beans.getTime())) > 1) {
            DeviceListController.getInstance().aliyunService(65584, iotId,
                    "DevInfo",
                    null, this);
            MessageToView(Message.obtain(null, 65592, 65584, 0));
        }
    }

    /**
     * Same DevInfo call with no cache, start message or DB write; its answer uses code 69888,
     * which CallBack forwards to the view without looking at arg1.
     */
    public void testGetDeviceBaseInfo(String iotId) {
        DeviceListController.getInstance().aliyunService(69888, iotId,
                "DevInfo",
                null, this);
    }

    /**
     * 获取设备子设备
     *
     * @param deviceInfoBean
     */
    public void getChildDevice(DeviceInfoBean deviceInfoBean) {
        // The 65550 answer sorts the child list and stores it in DeviceListController under the
        // parent iotId before passing the paged result to the view.
        DeviceListController.getInstance().getChildDevice(deviceInfoBean, this);
        MessageToView(Message.obtain(null, 65592, 65550, 0));
    }

    /**
     * 获取设备能力集
     *
     * @param iotId
     */
    public void getDiveceAbility(String iotId) {
        // START_REQUEST marks the call as begun. It is replaced by NO_REQUEST when a cached copy
        // parses and by REQUESTING when a request is sent, so it survives only when a row exists
        // with empty content, an earlier bean is still held and the time test fails.
        nowRequestAbilityStatus = MediaPlayFragmentPersenter.RequestAbilityStatus.START_REQUEST;
        AliyunServiceQueryBean beans = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotId, "service_DeviceAbility");
        if (beans != null && !TextUtils.isEmpty(beans.getContent())) {
            // When the row has no content, mDeviceAbilityBean keeps whatever an earlier call or
            // answer left in it.
            mDeviceAbilityBean = new Gson().fromJson(beans.getContent(), DeviceAbilityBean.class);
            nowRequestAbilityStatus = MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST;
        }

        // Unlike the other cached reads, a null bean also forces a request. No 65592 start message
        // is sent here; progress shows through getNowRequestAbilityStatus and the 65582 answer
        // instead.
        if (beans == null || mDeviceAbilityBean == null || System.currentTimeMillis() - (Long.parseLong(beans.getTime())) > 1) {
            DeviceListController.getInstance().aliyunService(65582, iotId,
                    "DevConfigAbility",
                    null, this);
            nowRequestAbilityStatus = MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING;
        }
    }

    /**
     * Returns REQUESTING while a DevConfigAbility request sent by getDiveceAbility is unanswered;
     * the 65582 branch of CallBack sets NO_REQUEST for both outcomes.
     */
    public MediaPlayFragmentPersenter.RequestAbilityStatus getNowRequestAbilityStatus() {
        return nowRequestAbilityStatus;
    }

    /**
     * 获取基本能力集
     *
     * @param iotId
     */
    public void getDeviceBaseInfoAbility(String iotId) {
        // The cached bean is stored but, unlike in getDeviceBaseInfo, not sent to the view;
        // callers read it through getBaseInfoAbilityBean. The 65583 answer replaces it and
        // rewrites the "service_BaseinfoAbility" row.
        AliyunServiceQueryBean beans = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotId, "service_BaseinfoAbility");
        if (beans != null && !TextUtils.isEmpty(beans.getContent())) {
            mBaseInfoAbilityBean = new Gson().fromJson(beans.getContent(), BaseInfoAbilityBean.class);
        }

        if (beans == null || System.currentTimeMillis() - (Long.parseLong(beans.getTime())) > 1) {
            DeviceListController.getInstance().aliyunService(65583, iotId,
                    "BaseInfoAbility",
                    null, this);
            MessageToView(Message.obtain(null, 65592, 65583, 0));
        }
    }

    /**
     * 获取设备属性
     *
     * @param iotId
     */
    public void getDeviceProperty(String iotId) {
        // The 65568 answer converts AliyunDevicePropertyBean into DevicePropertyBean and updates
        // DeviceListController. It sends no 65593, and reports arg1 1 both on failure and on an
        // empty data string.
        DeviceListController.getInstance().getDeviceProperty(iotId, this);
        MessageToView(Message.obtain(null, 65592, 65568, 0));
    }

    /**
     * 设置设备属性
     *
     * @param iotId
     * @param value
     */
    public void setDeviceProperty(String iotId, int value) {
        // Unlike most setters here, no 65592 start message is sent.
        DeviceListController.getInstance().setDeviceProperty(iotId, value, this);
    }

    /**
     * 获取基本信息能力集
     */
    public BaseInfoAbilityBean getBaseInfoAbilityBean() {
        return mBaseInfoAbilityBean;
    }

    /**
     * 获取设备能力集
     */
    public DeviceAbilityBean getDeviceAbilityBean() {
        return mDeviceAbilityBean;
    }

    /**
     * 设置设备流量告警阈值
     *
     * @param iotId
     * @param value
     */
    public void setFlowThreshold(String iotId, int value) {
        // On the 65688 answer, CallBack reads the value back from the request's items map under
        // TrafficThreshold and copies it into the device's property bean and Card4GController, so
        // the cached device changes only after a successful answer.
        DeviceListController.getInstance().setFlowThreshold(iotId, value, this);
        MessageToView(Message.obtain(null, 65592, 65688, 0));
    }

    /**
     * 查询报警开关
     *
     * @param iotId
     */
    public void getAlarmSwitchValue(String iotId) {
        // The 1048661 answer carries the AlarmSwitch value as an Integer in obj; an empty data
        // string ends with only the 65593 message.
        DeviceListController.getInstance().getAlarmSwitchValue(iotId, this);
        MessageToView(Message.obtain(null, 65592, 1048661, 0));
    }

    /**
     * 设置报警开关
     *
     * @param iotId
     * @param value
     */
    public void setAlarmSwitchValue(String iotId, int value) {
        // The 1048662 answer only toasts; nothing beyond 65593 is forwarded to the view.
        DeviceListController.getInstance().setAlarmSwitchValue(iotId, value, this);
        MessageToView(Message.obtain(null, 65592, 1048662, 0));
    }

    /**
     * 透传数据
     *
     * @param iotId
     */
    public void transData(String iotId, String transUrl, String payload, int payloadLen, int messageWhat, int Opt) {
        // Builds the TransControlv2 envelope that most methods below repeat: TransType 1 and
        // PayloadType 0 are fixed, Opt comes from the caller, and Payload is the caller's JSON
        // text. messageWhat is both the request code and the code in the start message, so the
        // answer reaches CallBack under it.
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", Opt);
            requestJSON.put("TransUrl", transUrl);
            requestJSON.put("PayloadType", 0);
            // payloadLen is taken as given and not checked against payload. The Gson-built
            // requests further down compute it with String.length(), which counts UTF-16 units, so
            // a 20-character ASCII payload gives 20.
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);
            DeviceListController.getInstance().aliyunService(messageWhat, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, messageWhat, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取时间设置
     *
     * @param iotId
     * @param Method
     */
    public void getTimeSet(String iotId, int Method) {
        // The cached row only decides whether to ask; its content is never sent to the view, and
        // this class never writes "service_time_set", so the request depends only on the row's
        // presence and age.
        AliyunServiceQueryBean beans = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotId, "service_time_set");
        if (beans == null || System.currentTimeMillis() - (Long.parseLong(beans.getTime())) > 1) {
            JSONObject requestJSON = new JSONObject();
            try {
                // The caller's Method is sent unchanged. setTimeBean reuses the same service and
                // code 65590, and CallBack tells the two outcomes apart by arg2, where 2 takes the
                // set-success path.
                requestJSON.put("Method", Method);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DeviceListController.getInstance().aliyunService(65590, iotId, "TimeConfig", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, 65590, 0));
        }
    }


    /**
     * 设置时间设置
     *
     * @param iotId
     * @param value
     */
    public void setTimeBean(String iotId, JSONObject value) {
        // value is the full TimeConfig body from the caller; the answer shares the 65590 branch
        // with getTimeSet.
        DeviceListController.getInstance().aliyunService(65590, iotId, "TimeConfig", value, this);
        MessageToView(Message.obtain(null, 65592, 65590, 0));
    }

    /**
     * 设置时间设置
     *
     * @param iotId
     * @param value
     */
    public void setTimeBean2(String iotId, JSONObject value) {
        // Same request as setTimeBean but under code 20557, whose CallBack branch treats every
        // success as a completed time change: it refreshes the device list through the bus, toasts
        // and forwards 20557 without checking arg2.
        DeviceListController.getInstance().aliyunService(20557, iotId, "TimeConfig", value, this);
        MessageToView(Message.obtain(null, 65592, 20557, 0));
    }

    /**
     * 获取夏令时
     *
     * @param iotId
     * @param Method
     */
    public void getDaylightSavingTime(String iotId, int Method) {
        // Same cache-age test as getTimeSet, with the "daylight_saving_time" row, which is also
        // only read in this class.
        AliyunServiceQueryBean beans = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotId, "daylight_saving_time");
        if (beans == null || System.currentTimeMillis() - (Long.parseLong(beans.getTime())) > 1) {
            JSONObject requestJSON = new JSONObject();
            try {
                requestJSON.put("Method", Method);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DeviceListController.getInstance().aliyunService(65649, iotId, "SummerTimeConfig", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, 65649, 0));
        }
    }


    /**
     * 设置夏令时
     *
     * @param iotId
     * @param value
     */
    public void setDaylightSavingTime(String iotId, JSONObject value) {
        // Shares code 65649 with the read; the CallBack branch shows the set-success toast and
        // refreshes the device list only when arg2 is 2.
        DeviceListController.getInstance().aliyunService(65649, iotId, "SummerTimeConfig", value, this);
        MessageToView(Message.obtain(null, 65592, 65649, 0));
    }

    /**
     * 获取网卡信息
     *
     * @param iotId
     */
    public void getNetCardInfo(String iotId) {
        // Shows the cached copy at once as 65588 and then refreshes; the 65588 answer rewrites the
        // same row.
        AliyunServiceQueryBean beans = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotId, "service_netcard_info");
        if (beans != null && !TextUtils.isEmpty(beans.getContent())) {
            mNetCardInfoBean = new Gson().fromJson(beans.getContent(), NetCardInfoBean.class);
            if (mNetCardInfoBean != null) {
                MessageToView(Message.obtain(null, 65588, 0, 0, mNetCardInfoBean));
            }
        }
        if (beans == null || System.currentTimeMillis() - (Long.parseLong(beans.getTime())) > 1) {
            DeviceListController.getInstance().aliyunService(65588, iotId, "NetInfo", null, this);
            MessageToView(Message.obtain(null, 65592, 65588, 0));
        }
    }

    /**
     * 获取指定网卡信息
     *
     * @param IfNo
     * @param iotId
     */
    public void getNetCardInfo(String IfNo, String iotId) {
        // The cache row is the same "service_netcard_info" row used without IfNo, so the copy
        // shown first may describe whichever card was fetched last; only the refresh request
        // carries IfNo.
        AliyunServiceQueryBean beans = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotId, "service_netcard_info");
        if (beans != null && !TextUtils.isEmpty(beans.getContent())) {
            mNetCardInfoBean = new Gson().fromJson(beans.getContent(), NetCardInfoBean.class);
            if (mNetCardInfoBean != null) {
                MessageToView(Message.obtain(null, 65588, 0, 0, mNetCardInfoBean));
            }
        }
        if (beans == null || System.currentTimeMillis() - (Long.parseLong(beans.getTime())) > 1) {
            JSONObject requestJSON = new JSONObject();
            try {
                requestJSON.put("IfNo", IfNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DeviceListController.getInstance().aliyunService(65588, iotId, "NetInfo", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, 65588, 0));
        }
    }

    /**
     * 获取通道信息
     *
     * @param iotId
     */
    public void getChannelInfo(String iotId) {
        // Cached copies already carry the CH names set by CallBack before saving, so they are sent
        // to the view without renaming.
        AliyunServiceQueryBean beans = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotId, "service_Channel_info");
        if (beans != null && !TextUtils.isEmpty(beans.getContent())) {
            mChannelListInfoBean = new Gson().fromJson(beans.getContent(), ChannelListInfoBean.class);
            if (mChannelListInfoBean != null) {
                MessageToView(Message.obtain(null, 65586, 0, 0, mChannelListInfoBean));
            }
        }
        if (beans == null || System.currentTimeMillis() - Long.parseLong(beans.getTime()) > 1) {
            JSONObject JSON = new JSONObject();
            try {
                // Mode 0 is the only ChannelStatus mode this class requests.
                JSON.put("Mode", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DeviceListController.getInstance().aliyunService(65586, iotId, "ChannelStatus", JSON, this);
            MessageToView(Message.obtain(null, 65592, 65586, 0));
        }
    }


    /**
     * 获取报警设置
     *
     * @param iotId
     */
    public void getAlarmConfig(String iotId, String transUrl, String payload, int payloadLen, int messageBoxWhat) {
        // Same envelope as transData with Opt fixed at 1, as in the other TransControlv2 reads
        // here; setAlarmLink, setDeviceLink and the other set methods below use 0, except
        // setAudio, setAudioDefault and the Gson-built setters, which keep 1.
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 1);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);

            DeviceListController.getInstance().aliyunService(messageBoxWhat, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, messageBoxWhat, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取报警联动
     *
     * @param iotId
     */
    public void getAlarmLink(String iotId, String transUrl, String payload, int payloadLen, int messageBoxWhat) {
        // Sends no start message, so the view only hears about this read through the answer under
        // messageBoxWhat.
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 1);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);
            Log.e("wy", "==getAlarmLink=" + requestJSON.toString());
            DeviceListController.getInstance().aliyunService(messageBoxWhat, iotId, "TransControlv2", requestJSON, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置报警联动
     *
     * @param iotId
     */
    public void setAlarmLink(String iotId, String transUrl, String payload, int payloadLen, int messageBoxWhat) {
        // Opt 0 marks the write; both the start message and the answer use messageBoxWhat.
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 0);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);
            Log.e("wy", "==setAlarmLink=" + requestJSON.toString());
            DeviceListController.getInstance().aliyunService(messageBoxWhat, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, messageBoxWhat, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取设备联动
     *
     * @param iotId
     */
    public void getDeviceLink(String iotId, String transUrl, String payload, int payloadLen, int messageBoxWhat) {
        // Unlike getAlarmLink, this read also sends the start message under messageBoxWhat.
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 1);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);
            Log.e("wy", "==getDeviceLink=" + requestJSON.toString());
            DeviceListController.getInstance().aliyunService(messageBoxWhat, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, messageBoxWhat, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取智能功能启用状态
     *
     * @param iotId
     */
    public void getDeviceSmartEable(int messageBoxWhat, String iotId, String transUrl, String payload, int payloadLen) {
        // Takes messageBoxWhat as its first argument, while the neighbouring helpers take it last;
        // the answer arrives under that code.
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 1);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);

            DeviceListController.getInstance().aliyunService(messageBoxWhat, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, messageBoxWhat, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取智能能力
     *
     * @param iotId
     */
    public void getSmartAbility(String iotId, String transUrl, String payload, int payloadLen, int messageBoxWhat) {
        // No start message is sent; only the answer under messageBoxWhat reaches CallBack.
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 1);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);
            DeviceListController.getInstance().aliyunService(messageBoxWhat, iotId, "TransControlv2", requestJSON, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置设备联动
     *
     * @param iotId
     */
    public void setDeviceLink(String iotId, String transUrl, String payload, int payloadLen, int messageBoxWhat) {
        // Opt 0 marks the write; the start message and the answer both use messageBoxWhat.
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 0);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);

            DeviceListController.getInstance().aliyunService(messageBoxWhat, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, messageBoxWhat, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取电动车联动
     *
     * @param iotId
     */
    public void getDeviceEbikeLink(String iotId, String transUrl, String payload, int payloadLen) {
        // Fixed code 65801; the shared read branch of CallBack forwards success_msg unchanged as
        // obj.
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 1);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);
            Log.e("wy", "==getDeviceEbikeLink=" + requestJSON.toString());
            DeviceListController.getInstance().aliyunService(65801, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, 65801, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置电动车联动
     *
     * @param iotId
     */
    public void setDeviceEbikeLink(String iotId, String transUrl, String payload, int payloadLen) {
        // Fixed code 65808, handled together with 65796 and 65921: success with result code 0
        // forwards the SET_SUCCESS text as obj, failure forwards set_failed joined to the error
        // text, and neither shows a toast.
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 0);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);

            DeviceListController.getInstance().aliyunService(65808, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, 65808, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取人员检测联动
     *
     * @param iotId
     */
    public void getDevicePersonLink(String iotId, String transUrl, String payload, int payloadLen) {
        // Fixed code 65795, answered through the shared read branch with the other person and
        // ebike reads.
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 1);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);
            Log.e("wy", "==getDevicePersonLink=" + requestJSON.toString());
            DeviceListController.getInstance().aliyunService(65795, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, 65795, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置人员检测联动
     *
     * @param iotId
     */
    public void setDevicePersonLink(String iotId, String transUrl, String payload, int payloadLen) {
        // Fixed code 65796, answered in the same branch as 65808 and 65921, which passes result
        // text to the view instead of toasting.
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 0);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);

            DeviceListController.getInstance().aliyunService(65796, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, 65796, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取AI语音配置
     *
     * @param iotId
     */
    public void getAIVoiceConfig(String iotId, int messageBoxWhat) {
        // Uses the AudioAlarmConfig service rather than TransControlv2; Method is 1 here and 2 in
        // setAIVoiceConfig, with Dev and Channel both fixed at 1. No start message is sent.
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("Method", 1);
            requestJSON.put("Dev", 1);
            requestJSON.put("Channel", 1);

            Log.e("wy", "==getAIVoiceConfig=" + requestJSON.toString());
            DeviceListController.getInstance().aliyunService(messageBoxWhat, iotId, "AudioAlarmConfig", requestJSON, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置AI语音配置
     *
     * @param iotId
     */
    public void setAIVoiceConfig(String iotId, int messageBoxWhat, String resList) {
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("Method", 2);
            requestJSON.put("Dev", 1);
            requestJSON.put("Channel", 1);
            // resList is put as a string, so JSONObject sends it as a quoted JSON string even when
            // it holds array text.
            requestJSON.put("ResList", resList);

            Log.e("wy", "==setAIVoiceConfig=" + requestJSON.toString());
            DeviceListController.getInstance().aliyunService(messageBoxWhat, iotId, "AudioAlarmConfig", requestJSON, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * 获取设备电动车
     *
     * @param iotId
     */
    public void getDeviceEbike(String iotId, String transUrl, String payload, int payloadLen) {
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 1);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);

            // Fixed code 65799, answered through the shared read branch that forwards success_msg
            // as obj.
            DeviceListController.getInstance().aliyunService(65799, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, 65799, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置设备电动车
     *
     * @param iotId
     */
    public void setDeviceEbike(String iotId, String transUrl, String payload, int payloadLen) {
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 0);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);

            // On the 65800 answer only a result code of 0 reaches the view, together with a toast
            // naming the electrocar setting.
            DeviceListController.getInstance().aliyunService(65800, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, 65800, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取人员检测设置
     *
     * @param iotId
     */
    public void getDevicePerson(String iotId, String transUrl, String payload, int payloadLen) {
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 1);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);

            // Fixed code 65792, answered through the shared read branch.
            DeviceListController.getInstance().aliyunService(65792, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, 65792, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置人员检测设置
     *
     * @param iotId
     */
    public void setDevicePerson(String iotId, String transUrl, String payload, int payloadLen) {
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 0);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);

            // On the 65793 answer only a result code of 0 produces a toast and a result message.
            DeviceListController.getInstance().aliyunService(65793, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, 65793, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取人员检测是否启用
     *
     * @param iotId
     */
    public void getDevicePersonEable(String iotId, String transUrl, String payload, int payloadLen) {
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 1);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);

            // Fixed code 65809, answered through the shared read branch.
            DeviceListController.getInstance().aliyunService(65809, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, 65809, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设备语音
     *
     * @param iotId
     */
    public void getDevicePersonSound(String iotId, String transUrl, String payload, int payloadLen) {
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 1);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);

            // Fixed code 65794, answered through the shared read branch that forwards success_msg
            // as obj.
            DeviceListController.getInstance().aliyunService(65794, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, 65794, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取磁盘信息
     *
     * @param iotId
     */
    public void getDiskInfo(String iotId, String transUrl, String payload, int payloadLen) {
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 1);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);
            // Fixed code 66304, answered through the pass-through branch that toasts
            // AliyunIoTResponse errors.
            DeviceListController.getInstance().aliyunService(66304, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, 66304, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取磁盘进度
     *
     * @param iotId
     */
    public void getDiskProgress(String iotId, String transUrl, String payload, int payloadLen) {
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 1);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);
            // Fixed code 66306, answered through the same pass-through branch as the other disk
            // codes.
            DeviceListController.getInstance().aliyunService(66306, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, 66306, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 磁盘格式化
     *
     * @param iotId
     */
    public void setDiskFormat(String iotId, String transUrl, String payload, int payloadLen) {
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 0);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);
            // Fixed code 66305; the pass-through branch forwards the device's answer object on
            // success.
            DeviceListController.getInstance().aliyunService(66305, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, 66305, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 透传方式重启设备
     *
     * @param iotId
     */
    public void deviceReboot(String iotId, String transUrl, String payload, int payloadLen) {
        // Uses Opt 1 and code 66307 and sends no start message. CallBack has no branch for 66307,
        // so its answer falls to default and produces no message.
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 1);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);
            DeviceListController.getInstance().aliyunService(66307, iotId, "TransControlv2", requestJSON, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取磁盘信息
     *
     * @param iotId
     */
    public void getDiskInfoForUpdata(String iotId, String transUrl, String payload, int payloadLen) {
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 1);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);
            // Same disk read as getDiskInfo but under code 65685, so its answer can be told apart
            // in the view.
            DeviceListController.getInstance().aliyunService(65685, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, 65685, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取NVR磁盘信息
     *
     * @param iotId
     */
    public void getDiskNVRInfo(String iotId, String transUrl, String payload, int payloadLen) {
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 1);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);
            // Fixed code 66308, answered through the pass-through branch.
            DeviceListController.getInstance().aliyunService(66308, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, 66308, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取NVR磁盘进度
     *
     * @param iotId
     */
    public void getDiskNVRProgress(String iotId, String transUrl, String payload, int payloadLen) {
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 1);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);
            // No start message; the 66310 answer sends no 65593 either, and a failure is forwarded
            // with arg1 1 after an optional toast.
            DeviceListController.getInstance().aliyunService(66310, iotId, "TransControlv2", requestJSON, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置NVR磁盘格式化
     *
     * @param iotId
     */
    public void setDiskNVRFormat(String iotId, String transUrl, String payload, int payloadLen) {
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 0);
            requestJSON.put("TransUrl", transUrl); //接口协议地址
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);
            // Fixed code 66309, answered through the pass-through branch.
            DeviceListController.getInstance().aliyunService(66309, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, 66309, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除设备时重启设备
     *
     * @param iotId
     */
    public void resetDeviceForDelet(String iotId, int delayTime) {
        JSONObject requestJSON = new JSONObject();
        try {
            // First step of the reboot-then-delete chain: the 65621 answer calls
            // deletDeviceToOurService whatever its outcome, and that step's success calls
            // deletDevice. 65624 with arg1 65626 opens the chain in the view; 65625 with 65626 is
            // sent when it ends, by success or by final failure.
            requestJSON.put("DelayTime", delayTime);
            DeviceListController.getInstance().aliyunService(65621, iotId, "Reboot", requestJSON, this);
            MessageToView(Message.obtain(null, 65624, 65626, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 恢复出厂设置
     */
    public void restoreDefault(DeviceInfoBean deviceInfoBean, int flagValue) {
        // flagValue 1 sends every section as 0 with IoTReboot 1; 0 and 2 send every section as 1
        // with IoTReboot 1; any other value sends an empty object. The value is kept in mFlagValue
        // for the 65599 answer.
        mFlagValue = flagValue;
        JSONObject requestJSON = new JSONObject();
        try {
            if (flagValue == 1) {
                requestJSON.put("Network", 0);
                requestJSON.put("Alarm", 0);
                requestJSON.put("Account", 0);
                requestJSON.put("OtherCfg", 0);
                requestJSON.put("IoTReboot", 1);

            } else if (flagValue == 0 || flagValue == 2) {
                requestJSON.put("Network", 1);
                requestJSON.put("Alarm", 1);
                requestJSON.put("Account", 1);
                requestJSON.put("OtherCfg", 1);
                requestJSON.put("IoTReboot", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only a request that went out shows the start message; mFlagValue is set either way.
        if (DeviceListController.getInstance().aliyunService(65599, deviceInfoBean.getDeviceId(), "RestoreDefault",
                requestJSON, this)) {
            MessageToView(Message.obtain(null, 65592, 65599, 0));
        }
    }

    /**
     * 删除设备
     *
     * @param iotId
     */
    public void deletDevice(String iotId) {
        // Last step of the delete chain, answered as 65546: on success CallBack removes the
        // device's alarms and its DeviceInfoBean, on failure with arg2 2 it calls this again after
        // 3 seconds, at most three times.
        DeviceListController.getInstance().deletDevice(iotId, this);
    }


    /**
     * 从自有服务删除设备，请求未发出时通知界面
     *
     * @param iotId
     */
    public void deletDeviceToOurService(String iotId) {
        // A false return means nothing was sent, so the end-of-delete message 65625/65626 goes out
        // at once to close the chain in the view.
        if (!DeviceListController.getInstance().deletDeviceToOurService(iotId, this)) {
            MessageToView(Message.obtain(null, 65625, 65626, 0));
        }
    }

    /**
     * 删除共享设备
     *
     * @param deviceInfoBean
     */
    public void deleteSharedDevice(DeviceInfoBean deviceInfoBean) {
        // The 65640 answer reads the mainId of the first info entry from the original HTTP
        // request, then clears that id's children and deletes it through the controller.
        DeviceListController.getInstance().deleteSharedDevice(deviceInfoBean, this);
        MessageToView(Message.obtain(null, 65592, 65640, 0));
    }

    /**
     * 设备固件升级请求
     *
     * @param iotId
     */
    public void deviceFirmwareUpgradeRequest(String iotId, String version, String buildDate, String md5, String firmwareUrl) {
        // The 65635 answer treats arg1 1 as failure and passes a FirmwareUpgradeBean to the view
        // otherwise.
        DeviceListController.getInstance().deviceFirmwareUpgradeRequest(iotId, version, buildDate, md5, firmwareUrl, this);
        MessageToView(Message.obtain(null, 65592, 65635, 0));
    }

    /**
     * 设备固件升级校验
     *
     * @param iotId
     */
    public void deviceFirmwareUpgradeCheck(String iotId, String Version, String BuildDate, int fileSize, String Md5, String firmwareUrl) {
        // Answered as 65636, where arg1 1 is the failure value. No start message is sent, and the
        // catch of Exception also swallows any runtime exception from the controller call.
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("Version", Version);
            requestJSON.put("BuildDate", BuildDate);
            requestJSON.put("FileSize", fileSize);
            requestJSON.put("Md5", Md5);
            requestJSON.put("FirmwareUrl", firmwareUrl);
            DeviceListController.getInstance().aliyunService(65636, iotId, "UpgradeFirmware", requestJSON, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备固件升级进度查询
     *
     * @param iotId
     */
    public void deviceFirmwareUpgradeProgress(String iotId) {
        try {
            // Sends GetUpgradeProgress with no body; each answer arrives as 65637 with a
            // FirmwareUpgradeProgressBean, or with arg1 1 and a null obj on failure.
            DeviceListController.getInstance().aliyunService(65637, iotId, "GetUpgradeProgress", null, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找设备密码
     *
     * @param iotId      设备id
     * @param account    用户账号
     * @param authType   验证码类型
     * @param verifyCode 验证码
     */
    public void findDevicePsw(String iotId, String account, int authType, String verifyCode) {
        // Goes through UserInfoController rather than DeviceListController; the 66048 answer
        // toasts the show message from the result body on success.
        UserInfoController.getInstance().findDevicePassword(iotId, account, authType, verifyCode, this);
        MessageToView(Message.obtain(null, 65592, 66048, 0));
    }


    /**
     * 获取设备推送设置
     */
    public void getPushSet(String iotId) {
        // The 65611 answer builds a DevicePushSetBean keyed by event name and sends it as 65612 on
        // the DevicePushSetFragment2 bus channel, not through MessageToView.
        DeviceListController.getInstance().getPushSet(iotId, this);
        MessageToView(Message.obtain(null, 65592, 65611, 0));
    }

    /**
     * 设置设备推送设置
     */
    public void setPushSet(DevicePushSetBean bean) {
        // The 65613 answer toasts and relays the outcome to the DevicePushSetFragment2 bus
        // channel.
        DeviceListController.getInstance().setPushSet(bean, this);
        MessageToView(Message.obtain(null, 65592, 65613, 0));
    }


    /**
     * 获取设备推送时长
     */
    public void getPushTime(String iotId) {
        // The 65659 answer sends eventInterval as a String to the DeviceSetPushTimeFragment bus
        // channel.
        DeviceListController.getInstance().getPushTime(iotId, this);
        MessageToView(Message.obtain(null, 65592, 65659, 0));
    }

    /**
     * 设置设备推送时长
     */
    public void setPushTime(String iotId, int time) {
        // The 65660 answer only toasts; the view gets just the 65593 message.
        DeviceListController.getInstance().setPushTime(iotId, time, this);
        MessageToView(Message.obtain(null, 65592, 65660, 0));
    }

    /**
     * 获取网卡集
     */
    public void getNetCardCollection(String iotId) {
        // Answer 65656: a non-empty card list goes to the view without a 65593 message; an empty
        // or absent list, or a failure, sends 65593 only.
        DeviceListController.getInstance().aliyunService(65656, iotId
                , "NetCardCollection", null, this);
        MessageToView(Message.obtain(null, 65592, 65656, 0));
    }


    /**
     * 音频设置
     */
    public void setAudio(String iotId, String transUrl, String payload, int payloadLen, int messageBoxWhat) {
        // Identical request to setAudioDefault; the only difference is that no start message is
        // sent here.
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 1);
            requestJSON.put("TransUrl", transUrl);
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);
            DeviceListController.getInstance().aliyunService(messageBoxWhat, iotId, "TransControlv2", requestJSON, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 音频设置（显示加载框）
     */
    public void setAudioDefault(String iotId, String transUrl, String payload, int payloadLen, int messageBoxWhat) {
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("TransType", 1);
            requestJSON.put("Opt", 1);
            requestJSON.put("TransUrl", transUrl);
            requestJSON.put("PayloadType", 0);
            requestJSON.put("PayloadLen", payloadLen);
            requestJSON.put("Payload", payload);
            DeviceListController.getInstance().aliyunService(messageBoxWhat, iotId, "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, messageBoxWhat, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the envelope with Gson: the inner TransControlV2DataBean for channel 1 and device 1
     * is serialized first, its length becomes PayloadLen and the text becomes Payload, so Payload
     * travels as JSON text inside the outer JSON. The outer bean is serialized again and reparsed
     * into an org.json JSONObject because aliyunService takes that type.
     */
    public void getDriveSetBean(DeviceInfoBean deviceInfoBean) {
        TransControlV2DataBean transControlV2DataBean = new TransControlV2DataBean();
        transControlV2DataBean.setCh(1);
        transControlV2DataBean.setDev(1);
        // Type 0 with empty Data is the read; setDriveSetBean sends Type 1 with the settings,
        // while Opt stays 1 for both.
        transControlV2DataBean.setType(0);
        transControlV2DataBean.setData(new JsonObject());
        TransControlV2Bean transControlV2Bean = new TransControlV2Bean();
        transControlV2Bean.setTransType(1);
        transControlV2Bean.setOpt(1);
        transControlV2Bean.setPayloadType(0);

        String transControlV2DataBeanJson = new Gson().toJson(transControlV2DataBean);

        // String.length counts UTF-16 units, so PayloadLen equals the byte length only for ASCII
        // text; an inner JSON text of 45 ASCII characters gives 45.
        transControlV2Bean.setPayloadLen(transControlV2DataBeanJson.length());
        transControlV2Bean.setPayload(transControlV2DataBeanJson);
        transControlV2Bean.setTransUrl("frmOneKeyDriveCfg");

        String transControlV2BeanJson = new Gson().toJson(transControlV2Bean);

        try {
            // A JSONException here is only logged, and then neither the request nor the start
            // message is sent.
            JSONObject requestJSON = new JSONObject(transControlV2BeanJson);
            DeviceListController.getInstance().aliyunService(65713, deviceInfoBean.getDeviceId(), "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, 65713, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same construction as getDriveSetBean with Type 1 and the settings as Data; the 65714 answer
     * toasts according to the device's OSDPayloadBean result.
     */
    public void setDriveSetBean(DriveSetBean driveSetBean, DeviceInfoBean deviceInfoBean) {
        TransControlV2DataBean transControlV2DataBean = new TransControlV2DataBean();
        transControlV2DataBean.setCh(1);
        transControlV2DataBean.setDev(1);
        transControlV2DataBean.setType(1);
        // toJsonTree of a null driveSetBean yields JsonNull, and getAsJsonObject then throws
        // IllegalStateException; a bean that serializes to a JSON object is embedded as Data.
        JsonElement jsonElement = new Gson().toJsonTree(driveSetBean);
        transControlV2DataBean.setData(jsonElement.getAsJsonObject());
        TransControlV2Bean transControlV2Bean = new TransControlV2Bean();
        transControlV2Bean.setTransType(1);
        transControlV2Bean.setOpt(1);
        transControlV2Bean.setPayloadType(0);

        String transControlV2DataBeanJson = new Gson().toJson(transControlV2DataBean);

        transControlV2Bean.setPayloadLen(transControlV2DataBeanJson.length());
        transControlV2Bean.setPayload(transControlV2DataBeanJson);
        transControlV2Bean.setTransUrl("frmOneKeyDriveCfg");

        String transControlV2BeanJson = new Gson().toJson(transControlV2Bean);
        try {
            JSONObject requestJSON = new JSONObject(transControlV2BeanJson);
            DeviceListController.getInstance().aliyunService(65714, deviceInfoBean.getDeviceId(), "TransControlv2", requestJSON, this);
            MessageToView(Message.obtain(null, 65592, 65714, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only devices whose getDeviceType is 1 are asked; for any other type the method returns
     * without a request or a message.
     */
    public void getMicrophoneVolume(DeviceInfoBean deviceInfoBean) {
        if (deviceInfoBean.getDeviceType() == 1) {
            TransControlV2DataBean transControlV2DataBean = new TransControlV2DataBean();
            transControlV2DataBean.setCh(1);
            transControlV2DataBean.setDev(1);
            transControlV2DataBean.setType(0);
            transControlV2DataBean.setData(new JsonObject());
            TransControlV2Bean transControlV2Bean = new TransControlV2Bean();
            transControlV2Bean.setTransType(1);
            transControlV2Bean.setOpt(1);
            transControlV2Bean.setPayloadType(0);

            String transControlV2DataBeanJson = new Gson().toJson(transControlV2DataBean);

            transControlV2Bean.setPayloadLen(transControlV2DataBeanJson.length());
            transControlV2Bean.setPayload(transControlV2DataBeanJson);
            transControlV2Bean.setTransUrl("frmAudioPara");

            String transControlV2BeanJson = new Gson().toJson(transControlV2Bean);

            try {
                JSONObject requestJSON = new JSONObject(transControlV2BeanJson);
                DeviceListController.getInstance().aliyunService(65709, deviceInfoBean.getDeviceId(), "TransControlv2", requestJSON, this);
                MessageToView(Message.obtain(null, 65592, 65709, 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same device-type guard as getMicrophoneVolume; the 65710 answer toasts success only when the
     * returned OSDPayloadBean result is 0.
     */
    public void setMicrophoneVolume(DeviceInfoBean deviceInfoBean, MicrophoneVolumeBean microphoneVolumeBean) {
        if (deviceInfoBean.getDeviceType() == 1) {
            TransControlV2DataBean transControlV2DataBean = new TransControlV2DataBean();
            transControlV2DataBean.setCh(1);
            transControlV2DataBean.setDev(1);
            transControlV2DataBean.setType(1);
            JsonElement jsonElement = new Gson().toJsonTree(microphoneVolumeBean);
            transControlV2DataBean.setData(jsonElement.getAsJsonObject());
            TransControlV2Bean transControlV2Bean = new TransControlV2Bean();
            transControlV2Bean.setTransType(1);
            transControlV2Bean.setOpt(1);
            transControlV2Bean.setPayloadType(0);

            String transControlV2DataBeanJson = new Gson().toJson(transControlV2DataBean);

            transControlV2Bean.setPayloadLen(transControlV2DataBeanJson.length());
            transControlV2Bean.setPayload(transControlV2DataBeanJson);
            transControlV2Bean.setTransUrl("frmAudioPara");

            String transControlV2BeanJson = new Gson().toJson(transControlV2Bean);
            try {
                JSONObject requestJSON = new JSONObject(transControlV2BeanJson);
                DeviceListController.getInstance().aliyunService(65710, deviceInfoBean.getDeviceId(), "TransControlv2", requestJSON, this);
                MessageToView(Message.obtain(null, 65592, 65710, 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Per-channel answers of the NVR channel request, keyed by the Ch value read back from the
     * request payload in CallBack; a later answer for the same channel replaces the earlier one,
     * and this class never removes entries.
     */
    Map<Integer, NVRChildDeviceInfoBean> nvrChildDeviceInfoMap = new HashMap<>();//请求通道的设备数据存储（仅NVR的子设备使用）

    /**
     * 获取通道设备信息
     */
    public void getNVRChildDeviceInfo(DeviceInfoBean deviceInfoBean, int channel) {
        // CallBack recovers the channel from the Ch field of this request's Payload, so the map
        // key depends on what OSDUtil puts there.
        TransControlV2NVRBean transControlV2NVRBean = OSDUtil.creatTransControlV2NVRBeanGetChildDeviceInfo(channel);

        try {
            String transControlV2BeanJson = new Gson().toJson(transControlV2NVRBean);
            JSONObject requestJSON = new JSONObject(transControlV2BeanJson);
            DeviceListController.getInstance().aliyunService(65686, deviceInfoBean.getDeviceId(), "TransControlv2", requestJSON, this);
            // This Message.obtain overload places 65686 in obj and leaves arg1 0, while the other
            // start messages carry the code in arg1; the 65593 message in the 65686 branch of
            // CallBack is built the same way.
            MessageToView(Message.obtain(null, 65592, Integer.valueOf(65686)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取已缓存的通道设备信息
     *
     * @param Channel
     * @return
     */
    public NVRChildDeviceInfoBean getNVRChildDeviceInfo(int Channel) {
        // Returns null for a channel with no stored answer; a 65686 message with arg1 0 tells the
        // view a bean has just been stored.
        if (nvrChildDeviceInfoMap != null) {
            return nvrChildDeviceInfoMap.get(Channel);
        } else {
            return null;
        }
    }

    /**
     * Receives every answer to requests made with this object. msg.what is the request code and
     * msg.obj must be a ParcelablePoolObject whose bundle holds success_msg or error_msg plus
     * request details under keys such as AliyunIoTRequest, iotId or ailyunServiceRequest. arg1 0
     * means success in most branches, while the firmware branches test arg1 == 1 for failure.
     * Unhandled codes reach default and are ignored.
     */
    @Override
    public void CallBack(Message msg) {
        ParcelablePoolObject obj = (ParcelablePoolObject) msg.obj;
        Bundle bundle = obj.getData();
        AliyunIoTRequest request;
        AliyunIoTResponse response;
        switch (msg.what) {
            // 设备离线
            case 6205:
                // Device offline: here arg2, not arg1, holds the code of the request that failed,
                // which dismissLoading uses for its 65593 message.
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_offline));
                dismissLoading(msg.arg2);
                MessageToView(Message.obtain(null, 6205));
                // Only the NVR channel request also gets its own result message, 65686 with arg1
                // 1, the same failure form its normal branch sends.
                if (msg.arg2 == 65686) {
                    MessageToView(Message.obtain(null, 65686, 1, 0));
                }
                break;
            // 设置时间，成功后刷新设备列表
            case 20557:
                // The completion message is sent before the outcome is checked, so the view's
                // pending state for 20557 ends on success and failure alike.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // Message 69641 on the DeviceListPersenter bus channel is the same refresh
                    // sent after reboot, restore and the 65590 and 65649 set paths.
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListPersenter", Message.obtain(null, 69641));
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.time_set_success));
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, msg.arg2));
                } else {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                }
                break;
            // 编辑设备昵称
            case 65545: {
                // On success the nickname is taken from the request parameters, not the response,
                // and written into the cached DeviceInfoBean if the device is known; the original
                // message, still holding the ParcelablePoolObject, is forwarded to the view.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    request = bundle.getParcelable("AliyunIoTRequest");
                    String iotId = (String) request.getParams().get("iotId");
                    DeviceInfoBean beans = DeviceListController.getInstance().getDeviceInfoBean(iotId);
                    if (beans != null) {
                        beans.setDeviceNickName((String) request.getParams().get("nickName"));
                    }
                    MessageToView(msg);
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.edit_device_nickname_success));
                    return;
                }
                // error_msg may be a plain String or an AliyunIoTResponse; each form gets its own
                // toast, and the original message is forwarded in both cases.
                Object o = bundle.get("error_msg");
                if (o instanceof String) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) o);
                } else if (o instanceof AliyunIoTResponse) {
                    ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), (AliyunIoTResponse) o);
                }
                MessageToView(msg);
                break;
            }
            // 删除设备
            case 65546: {
                // Success: the end-of-delete message goes first, the retry counter is cleared, and
                // alarms and the cached device are removed only when the request carried a
                // non-empty iotId.
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65625, 65626, 0));
                    resetConnect = 0;
                    String iotId = (String) ((AliyunIoTRequest) bundle.getParcelable("AliyunIoTRequest")).getParams().get("iotId");
                    if (!TextUtils.isEmpty(iotId)) {
                        AlarmController.getInstance().deviceDelete(iotId);
                        DeviceListController.getInstance().removeDeviceInfoBean(iotId);
                    }
                    MessageToView(msg);
                    return;
                }
                // Retries only when arg2 is 2. The first three such failures raise resetConnect to
                // 1, 2 and 3 and each schedules deletDevice again; the fourth finds 3, which is
                // not below 3, and falls through to the final error, so a device gets four
                // attempts in all.
                if (msg.arg2 == 2 && resetConnect < 3) {
                    // 失败后延时3秒重试，最多3次
                    resetConnect++;
                    final String iotId = bundle.getString("iotId");
                    // new Handler() binds to the calling thread's Looper, so this branch needs
                    // CallBack to run on a Looper thread; the iotId comes from the bundle's iotId
                    // entry rather than from the request parameters.
                    Handler handler = new Handler();
                    Runnable task = new Runnable() {

                        @Override
                        public void run() {
                            deletDevice(iotId);
                        }
                    };
                    handler.postDelayed(task, 3000);
                    return;
                }
                // Final failure: closes the delete chain in the view and toasts the String or the
                // localized text of an AliyunIoTResponse; resetConnect keeps its count in this
                // path.
                MessageToView(Message.obtain(null, 65625, 65626, 0));
                Object o = bundle.get("error_msg");
                if (o instanceof String) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) o);
                } else if (o instanceof AliyunIoTResponse) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) o).getLocalizedMsg());
                }
                MessageToView(msg);
                break;
            }
            // 获取子设备列表
            case 65550: {
                // The data is parsed with fastjson; result.data goes through
                // Utils.childDeviceInfoBeanSort before being stored in DeviceListController under
                // the parent iotId, and the result object is then sent to the view.
                MessageToView(Message.obtain(null, 65593, 65550, 0));
                if (msg.arg1 == 0) {
                    response = bundle.getParcelable("success_msg");
                    DeviceInfoHasPageResultBean result = JSON.parseObject(response.getData(), DeviceInfoHasPageResultBean.class);
                    String iotId = (String) ((AliyunIoTRequest) bundle.getParcelable("AliyunIoTRequest")).getParams().get("iotId");
                    ArrayList<DeviceInfoBean> list = result.data;
                    Utils.childDeviceInfoBeanSort(list);
                    DeviceListController.getInstance().setDeviceChild(iotId, (ArrayList) list);
                    MessageToView(Message.obtain(null, 65550, msg.arg1, 0, result));
                } else {
                    Object o = bundle.get("error_msg");
                    if (o instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) o);
                    } else if (o instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) o).getLocalizedMsg());
                    }
                    MessageToView(Message.obtain(null, 65550, msg.arg1, 0));
                }
                break;
            }
            // 获取设备属性
            case 65568: {
                // Only a success with non-empty data breaks out early with the converted bean;
                // every other outcome falls through to the arg1 1 message. No 65593 is sent for
                // this code.
                if (msg.arg1 == 0) {
                    response = bundle.getParcelable("success_msg");
                    String responseData = response.getData();
                    if (!TextUtils.isEmpty(responseData)) {
                        Gson gson = new Gson();
                        AliyunDevicePropertyBean alinyunDevicePropertyBean = gson.fromJson(responseData, AliyunDevicePropertyBean.class);
                        DevicePropertyBean mDevicePropertyBean = new DevicePropertyBean();
                        mDevicePropertyBean.AliyunDevicePropertyBeanToDevicePropertyBean(alinyunDevicePropertyBean);

                        String iotId = (String) ((AliyunIoTRequest) bundle.getParcelable("AliyunIoTRequest")).getParams().get("iotId");
                        DeviceListController.getInstance().updataDeviceProperty(mDevicePropertyBean, iotId);
                        MessageToView(Message.obtain(null, 65568, 0, 0, mDevicePropertyBean));
                        break;
                    }
                }
                MessageToView(Message.obtain(null, 65568, 1, 0));
                break;
            }
            // 获取设备能力集
            case 65582: {
                // The status is cleared before the outcome is known, so a failed request also
                // leaves NO_REQUEST.
                nowRequestAbilityStatus = MediaPlayFragmentPersenter.RequestAbilityStatus.NO_REQUEST;
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();
                    // success_msg already holds a DeviceAbilityBean; it is serialized back to JSON
                    // and saved under "service_DeviceAbility", the row getDiveceAbility reads. The
                    // view gets 65582 with no object and reads the bean through
                    // getDeviceAbilityBean.
                    mDeviceAbilityBean = bundle.getParcelable("success_msg");
                    String result = gson.toJson(mDeviceAbilityBean);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), bundle.getString("iotId"), "service_DeviceAbility", result);
                    MessageToView(Message.obtain(null, 65582, 0, 0));
                } else {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                }
                break;
            }
            // 获取基本信息能力集
            case 65583: {
                // Same save-then-notify pattern as 65582 for the "service_BaseinfoAbility" row;
                // the bean is read back through getBaseInfoAbilityBean.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();
                    mBaseInfoAbilityBean = bundle.getParcelable("success_msg");
                    String result = gson.toJson(mBaseInfoAbilityBean);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), bundle.getString("iotId"), "service_BaseinfoAbility", result);
                    MessageToView(Message.obtain(null, 65583, 0, 0));
                } else {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                }
                break;
            }
            // 获取设备基本信息
            case 65584: {
                // Unlike the ability codes, this one sends the fresh bean as obj, the same form
                // getDeviceBaseInfo uses for the cached copy; failures are toasted with the plain
                // localized message.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();
                    mDeviceBaseInfoBean = bundle.getParcelable("success_msg");
                    String result = gson.toJson(mDeviceBaseInfoBean);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), bundle.getString("iotId"), "service_Baseinfo", result);
                    MessageToView(Message.obtain(null, 65584, 0, 0, mDeviceBaseInfoBean));
                } else {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), response.getLocalizedMsg());
                    }
                }
                break;
            }
            // 获取通道信息
            case 65586: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();
                    mChannelListInfoBean = bundle.getParcelable("success_msg");
                    String iotId = bundle.getString("iotId");
                    // The device must be known to DeviceListController, since getDeviceType is
                    // called on the result without a null test; type 1 gets the single name CH01
                    // on its first channel, which must exist.
                    DeviceInfoBean deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(iotId);
                    if (deviceInfoBean.getDeviceType() == 1) {
                        mChannelListInfoBean.getChannelStatus().get(0).setChannelName("CH01");
                    } else if (mChannelListInfoBean != null) {
                        // 按通道号生成两位的通道名
                        int chan;
                        // Other device types name each channel from its number: channel 3 becomes
                        // CH03, channel 12 becomes CH12 and channel 0 becomes CH00.
                        for (ChannelListInfoBean.ChannelStatusBean channelStatusBean : mChannelListInfoBean.getChannelStatus()) {
                            chan = channelStatusBean.getChannel();
                            channelStatusBean.setChannelName("CH" + (chan < 10 ? "0" + chan : chan));
                        }
                    }
                    // Names are set before saving, so the cached copy later shown by
                    // getChannelInfo already carries them.
                    String result = gson.toJson(mChannelListInfoBean);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotId, "service_Channel_info", result);
                    MessageToView(Message.obtain(null, 65586, 0, 0, mChannelListInfoBean));
                } else {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                }
                break;
            }
            // 获取网卡信息
            case 65588: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();
                    // The answer replaces both the field and the "service_netcard_info" row,
                    // whichever card the request asked for.
                    mNetCardInfoBean = bundle.getParcelable("success_msg");
                    String iotId = bundle.getString("iotId");
                    String result = gson.toJson(mNetCardInfoBean);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotId, "service_netcard_info", result);
                    MessageToView(Message.obtain(null, 65588, 0, 0, mNetCardInfoBean));
                } else {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                }
                break;
            }
            // 获取/设置时间
            case 65590: {
                // arg2 2 takes the set path: device list refresh through the bus, time_set_success
                // toast and a bare 65590 with arg1 and arg2 copied. Any other arg2 passes the
                // TimeSetBean from success_msg as obj.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    TimeSetBean timeSetBean = bundle.getParcelable("success_msg");
                    if (msg.arg2 == 2) {
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListPersenter", Message.obtain(null, 69641));
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.time_set_success));
                        MessageToView(Message.obtain(null, msg.what, msg.arg1, msg.arg2));
                    } else {
                        MessageToView(Message.obtain(null, 65590, 0, 0, timeSetBean));
                    }
                } else {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                }
                break;
            }
            // 从自有服务删除设备
            case 65597: {
                // Success moves on to deletDevice, the last step of the chain, with the iotId
                // stored in the bundle.
                if (msg.arg1 == 0) {
                    resetConnect = 0;
                    deletDevice(bundle.getString("iotId"));
                    return;
                }
                // Same arg2 2 and three-retry rule as 65546, sharing resetConnect; the delayed
                // task repeats deletDeviceToOurService, which sends the closing message itself if
                // the retry cannot be issued.
                if (msg.arg2 == 2 && resetConnect < 3) {
                    // 失败后延时3秒重试，最多3次
                    resetConnect++;
                    final String iotId = bundle.getString("iotId");
                    Handler handler = new Handler();
                    Runnable task = new Runnable() {

                        @Override
                        public void run() {
                            deletDeviceToOurService(iotId);
                        }
                    };
                    handler.postDelayed(task, 3000);
                    return;
                }
                // Final failure: closes the chain in the view, clears the counter and toasts the
                // error.
                MessageToView(Message.obtain(null, 65625, 65626, 0));
                resetConnect = 0;
                Object error = bundle.get("error_msg");
                if (error instanceof String) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error);
                } else if (error instanceof AliyunIoTResponse) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) error).getLocalizedMsg());
                }
                break;
            }
            // 重启设备
            case 65598:
                // Success refreshes the device list through the bus and toasts; failure toasts the
                // AliyunIoTResponse if one is present.
                MessageToView(Message.obtain(null, 65593, 65598, 0));
                if (msg.arg1 == 0) {
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListPersenter", Message.obtain(null, 69641));
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_reset_success));
                } else {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                }
                break;
            // 恢复出厂设置
            case 65599:
                // The branch depends on mFlagValue from the last restoreDefault call: 0 reports
                // success or failure, while 1 and 2 continue to deletDeviceToOurService even when
                // arg1 signals failure. Any other flag value ends after the 65593 message.
                MessageToView(Message.obtain(null, 65593, 65599, 0));
                if (mFlagValue == 0) {
                    if (msg.arg1 == 0) {
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListPersenter", Message.obtain(null, 69641));
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_restore_default_success));
                    } else {
                        response = bundle.getParcelable("error_msg");
                        if (response != null) {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), response.getLocalizedMsg());
                        }
                    }
                } else if (mFlagValue == 1 || mFlagValue == 2) {
                    deletDeviceToOurService(bundle.getString("iotId"));
                }
                break;
            // 获取推送设置
            case 65611: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // iotId comes from the request parameters; the channel name falls back from
                    // nickname to device name, and to an empty string when the device is not
                    // cached. The result goes to the DevicePushSetFragment2 bus channel as 65612,
                    // not to this presenter's view.
                    response = bundle.getParcelable("success_msg");
                    String iotId = (String) ((AliyunIoTRequest) bundle.getParcelable("AliyunIoTRequest")).getParams().get("iotId");
                    String responseData = response.getData();
                    Gson gson = new Gson();
                    // responseData must be valid JSON. A value that is not an array gives an empty map,
                    // and for duplicate event names the last entry wins.
                    JsonElement jsonElement = new JsonParser().parse(responseData);
                    Map<String, PushSetBean> pushSetMap = new HashMap<>();
                    if (jsonElement.isJsonArray()) {
                        for (JsonElement item : jsonElement.getAsJsonArray()) {
                            PushSetBean pushSetBean = gson.fromJson(item, PushSetBean.class);
                            pushSetMap.put(pushSetBean.getEventName(), pushSetBean);
                        }
                    }
                    DevicePushSetBean devicePushSetBean = new DevicePushSetBean();
                    devicePushSetBean.setChannelIotid(iotId);
                    DeviceInfoBean deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(iotId);
                    devicePushSetBean.setChannelName(deviceInfoBean == null ? ""
                            : TextUtils.isEmpty(deviceInfoBean.getDeviceNickName()) ? deviceInfoBean.getDeviceName() : deviceInfoBean.getDeviceNickName());
                    devicePushSetBean.setPown(pushSetMap);
                    LiveDataBusController.getInstance().sendBusMessage("DevicePushSetFragment2", Message.obtain(null, 65612, devicePushSetBean));
                } else {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                }
                break;
            }
            // 设置推送设置
            case 65613:
                // Success is reported as a toast and as the original code, arg1 and arg2 on the
                // DevicePushSetFragment2 bus channel.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.SET_SUCCESS));
                    LiveDataBusController.getInstance().sendBusMessage("DevicePushSetFragment2", Message.obtain(null, msg.what, msg.arg1, msg.arg2));
                } else {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                }
                break;
            // 删除前重启设备
            case 65621:
                // No 65593 and no outcome check: the reboot answer always leads to
                // deletDeviceToOurService, so deletion goes ahead after a failed reboot too.
                deletDeviceToOurService(bundle.getString("iotId"));
                break;
            // 固件升级请求
            case 65635: {
                // Here arg1 1 means failure and error_msg is read as a String; any other arg1
                // counts as success and passes the FirmwareUpgradeBean on.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 1) {
                    MessageToView(Message.obtain(null, 65635, 1, 0, bundle.getString("error_msg")));
                } else {
                    FirmwareUpgradeBean firmwareUpgradeBean = bundle.getParcelable("success_msg");
                    MessageToView(Message.obtain(null, 65635, 0, 0, firmwareUpgradeBean));
                }
                break;
            }
            // 固件升级校验
            case 65636: {
                // No 65593 for this code; failure toasts an AliyunIoTResponse if present and sends
                // arg1 1 with no object.
                if (msg.arg1 == 1) {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), response.getLocalizedMsg());
                    }
                    MessageToView(Message.obtain(null, 65636, 1, 0));
                } else {
                    FirmwareUpgradeCheckBean firmwareUpgradeCheckBean = bundle.getParcelable("success_msg");
                    MessageToView(Message.obtain(null, 65636, 0, 0, firmwareUpgradeCheckBean));
                }
                break;
            }
            // 固件升级进度
            case 65637: {
                // Same shape as 65636: no 65593, and failure sends arg1 1 with a null obj.
                if (msg.arg1 == 1) {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), response.getLocalizedMsg());
                    }
                    MessageToView(Message.obtain(null, 65637, 1, 0, null));
                } else {
                    FirmwareUpgradeProgressBean firmwareUpgradeProgressBean = bundle.getParcelable("success_msg");
                    MessageToView(Message.obtain(null, 65637, 0, 0, firmwareUpgradeProgressBean));
                }
                break;
            }
            // 删除共享设备
            case 65640: {
                // Failure toasts the String error and returns without a result message. On success
                // the mainId comes from the original HTTP request JSON: for
                // {"info":[{"mainId":"abc"}]} it is abc. A non-empty mainId drops that device's
                // children from the controller and starts its deletion with this object as
                // callback.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 1) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), bundle.getString("error_msg"));
                    return;
                }
                String httpRequest = bundle.getString("httpRequest");
                try {
                    String mainId = new JSONObject(httpRequest).getJSONArray("info").getJSONObject(0).getString("mainId");
                    if (!TextUtils.isEmpty(mainId)) {
                        DeviceListController.getInstance().deletChildDevice(mainId);
                        DeviceListController.getInstance().deletDevice(mainId, this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent after the parse even when a JSONException was caught, so the view sees
                // success whether or not the follow-up deletion started.
                MessageToView(Message.obtain(null, 65640, 0, 0));
                break;
            }
            // 获取/设置夏令时
            case 65649: {
                // Mirrors 65590: arg2 2 is the set path with refresh and SET_SUCCESS toast,
                // otherwise the DaylightSavingTimeBean goes to the view.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    DaylightSavingTimeBean daylightSavingTimeBean = bundle.getParcelable("success_msg");
                    if (msg.arg2 == 2) {
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListPersenter", Message.obtain(null, 69641));
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.SET_SUCCESS));
                        MessageToView(Message.obtain(null, msg.what, msg.arg1, msg.arg2));
                    } else {
                        MessageToView(Message.obtain(null, 65649, 0, 0, daylightSavingTimeBean));
                    }
                } else {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                }
                break;
            }
            // 获取网卡集
            case 65656: {
                // The 65593 completion message is sent only when no card list is forwarded; a
                // success with at least one card sends 65656 with the collection instead.
                if (msg.arg1 == 0) {
                    NetCardCollectionBean netCardCollectionBean = bundle.getParcelable("success_msg");
                    if (netCardCollectionBean != null && netCardCollectionBean.getNetCards() != null && netCardCollectionBean.getNetCards().size() > 0) {
                        MessageToView(Message.obtain(null, 65656, 0, 0, netCardCollectionBean));
                    } else {
                        MessageToView(Message.obtain(null, 65593, msg.what, 0));
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.etcard_list_error));
                    }
                } else {
                    MessageToView(Message.obtain(null, 65593, msg.what, 0));
                }
                break;
            }
            // 获取推送时长
            case 65659: {
                // The eventInterval integer is read from the response data and sent as a decimal
                // String to the DeviceSetPushTimeFragment bus channel: data {"eventInterval":30}
                // gives "30". Absent or unparsable data is only logged, so nothing is sent.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    response = bundle.getParcelable("success_msg");
                    String iotId = (String) ((AliyunIoTRequest) bundle.getParcelable("AliyunIoTRequest")).getParams().get("iotId");
                    String responseData = response.getData();
                    try {
                        int eventInterval = new JSONObject(responseData).getInt("eventInterval");
                        LiveDataBusController.getInstance().sendBusMessage("DeviceSetPushTimeFragment", Message.obtain(null, 65659, "" + eventInterval));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                }
                break;
            }
            // 设置推送时长
            case 65660:
                // Only toasts; nothing beyond 65593 reaches the view.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.SET_SUCCESS));
                } else {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                }
                break;
            // 透传结果直接转给界面，失败时提示阿里云错误
            case 65685:
            case 66304:
            case 66305:
            case 66306:
            case 66308:
            case 66309:
            case 1048711:
            case 1048849:
            case 1048851:
                // Pass-through for the disk and other TransControlv2 codes listed: success
                // forwards success_msg unchanged as obj with arg1 0; failure toasts an
                // AliyunIoTResponse and, apart from 66306, sends nothing more.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, msg.what, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                    // A failed format progress query is passed on, so the view polls again.
                    if (msg.what == 66306) MessageToView(Message.obtain(null, msg.what, 1, 0));
                }
                break;
            // 获取NVR通道设备信息
            case 65686: {
                // As in the request, 65686 travels in obj here and arg1 stays 0.
                MessageToView(Message.obtain(null, 65593, Integer.valueOf(65686)));
                if (msg.arg1 == 0) {
                    NVRChildDeviceInfoBean nvrChildDeviceInfoBean = bundle.getParcelable("success_msg");
                    if (nvrChildDeviceInfoBean != null) {
                        // The channel is not in the answer, so it is read back from the request
                        // text: its Payload string is parsed again as JSON and its Ch value
                        // becomes the map key. For Payload {"Ch":2} the bean is stored under 2 and
                        // 65686 with arg1 0 is sent.
                        String ailyunServiceRequest = bundle.getString("ailyunServiceRequest");
                        try {
                            JSONObject jsonObject = new JSONObject(ailyunServiceRequest);
                            if (jsonObject.has("Payload")) {
                                String jsonPayloadString = jsonObject.getString("Payload");
                                JSONObject jsonPayload = new JSONObject(jsonPayloadString);
                                if (jsonPayload.has("Ch")) {
                                    int Ch = jsonPayload.getInt("Ch");
                                    nvrChildDeviceInfoMap.put(Ch, nvrChildDeviceInfoBean);
                                    MessageToView(Message.obtain(null, 65686, 0, 0));
                                    return;
                                }
                            }
                            // A request without Payload or Ch counts as a failure and gets the
                            // same arg1 1 message and toast as a failed answer; a JSONException
                            // falls through to the shared failure below.
                            MessageToView(Message.obtain(null, 65686, 1, 0));
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.please_check_whether_channel_device_connected_properly));
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                MessageToView(Message.obtain(null, 65686, 1, 0));
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.please_check_whether_channel_device_connected_properly));
                break;
            }
            // 设置流量阈值
            case 65688: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // The threshold is taken from the request's items map, not the response, and
                    // must be an Integer under TrafficThreshold. It is copied into the device's
                    // property bean and Card4GController only when both device and property bean
                    // are cached; 65688 with arg1 0 is sent either way.
                    request = bundle.getParcelable("AliyunIoTRequest");
                    String iotId = (String) request.getParams().get("iotId");
                    Map mapObject = (Map) request.getParams().get("items");
                    int value = (Integer) mapObject.get("TrafficThreshold");
                    DeviceInfoBean deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(iotId);
                    if (deviceInfoBean != null && deviceInfoBean.getmDevicePropertyBean() != null) {
                        deviceInfoBean.getmDevicePropertyBean().setTrafficThreshold(value);
                        Card4GController.getInstance().updataThreshold(iotId, value);
                    }
                    MessageToView(Message.obtain(null, 65688, 0, 0));
                } else {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                }
                break;
            }
            // 获取麦克风音量
            case 65709: {
                // A success without a MicrophoneVolumeBean is handled as a failure: arg1 1 plus a
                // data_error toast, the same arg1 1 a failed request gets.
                MessageToView(Message.obtain(null, 65593, 65709, 0));
                if (msg.arg1 == 0) {
                    MicrophoneVolumeBean microphoneVolumeBean = bundle.getParcelable("success_msg");
                    if (microphoneVolumeBean != null) {
                        MessageToView(Message.obtain(null, 65709, 0, 0, microphoneVolumeBean));
                    } else {
                        MessageToView(Message.obtain(null, 65709, 1, 0));
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.data_error));
                    }
                } else {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                    MessageToView(Message.obtain(null, 65709, 1, 0));
                }
                break;
            }
            // 设置麦克风音量
            case 65710: {
                // The device's own result decides the toast: OSDPayloadBean result 0 is success,
                // any other value shows set_failed. error_msg is expected to be a String or an
                // AliyunIoTResponse, and nothing beyond 65593 is forwarded.
                MessageToView(Message.obtain(null, 65593, 65710, 0));
                if (msg.arg1 == 0) {
                    OSDPayloadBean osdPayloadBean = bundle.getParcelable("success_msg");
                    if (osdPayloadBean.getResult() == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.set_failed));
                    }
                } else {
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) object);
                    } else {
                        response = (AliyunIoTResponse) object;
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                }
                break;
            }
            // 获取一键驾驶配置
            case 65713: {
                // Same rule as 65709, applied to the DriveSetBean.
                MessageToView(Message.obtain(null, 65593, 65713, 0));
                if (msg.arg1 == 0) {
                    DriveSetBean driveSetBean = bundle.getParcelable("success_msg");
                    if (driveSetBean != null) {
                        MessageToView(Message.obtain(null, 65713, 0, 0, driveSetBean));
                    } else {
                        MessageToView(Message.obtain(null, 65713, 1, 0));
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.data_error));
                    }
                } else {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                    MessageToView(Message.obtain(null, 65713, 1, 0));
                }
                break;
            }
            // 设置一键驾驶配置
            case 65714: {
                // Same handling as 65710: the OSDPayloadBean result picks the toast, and nothing
                // beyond 65593 reaches the view.
                MessageToView(Message.obtain(null, 65593, 65714, 0));
                if (msg.arg1 == 0) {
                    OSDPayloadBean osdPayloadBean = bundle.getParcelable("success_msg");
                    if (osdPayloadBean.getResult() == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.set_failed));
                    }
                } else {
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) object);
                    } else {
                        response = (AliyunIoTResponse) object;
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                }
                break;
            }
            // 透传获取结果直接转给界面，失败时提示错误信息
            case 65792:
            case 65794:
            case 65795:
            case 65799:
            case 65801:
            case 65809:
            case 65810:
            case 65920: {
                // Pass-through for the person, ebike and related reads: success forwards
                // success_msg as obj; failure only toasts, with error_msg expected to be a String
                // or an AliyunIoTResponse, and no result message follows.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, msg.what, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    Object error = bundle.get("error_msg");
                    if (error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error);
                    } else {
                        response = (AliyunIoTResponse) error;
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), response.getLocalizedMsg());
                    }
                }
                break;
            }
            // 设置人员检测
            case 65793: {
                // A success whose PersonResultBean result code is not 0 ends with the 65593
                // message only: no toast and no 65793 result.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    PersonResultBean result = bundle.getParcelable("success_msg");
                    Log.e("wy", "======getStatusCode===" + result.getResultCode());
                    if (result != null && result.getResultCode() == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.smart_string_person) + AApplication.getInstance().getString(R.string.SET_SUCCESS));
                        MessageToView(Message.obtain(null, msg.what, msg.arg1, 0));
                    }
                } else {
                    Object error = bundle.get("error_msg");
                    if (error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.smart_string_person) + AApplication.getInstance().getString(R.string.set_failed) + "(" + ((String) error) + ")");
                    } else {
                        response = (AliyunIoTResponse) error;
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.smart_string_person) + AApplication.getInstance().getString(R.string.set_failed) + "(" + response.getLocalizedMsg() + ")");
                    }
                }
                break;
            }
            // 设置电动车
            case 65800: {
                // Same as 65793, with the electrocar label in both toasts.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    PersonResultBean result = bundle.getParcelable("success_msg");
                    Log.e("wy", "======SET_EBIKE_CONFIG===" + result.getResultCode());
                    if (result != null && result.getResultCode() == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.electrocar) + AApplication.getInstance().getString(R.string.SET_SUCCESS));

                        MessageToView(Message.obtain(null, msg.what, msg.arg1, 0));
                    }
                } else {
                    Object error = bundle.get("error_msg");
                    if (error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.electrocar) + AApplication.getInstance().getString(R.string.set_failed) + "(" + ((String) error) + ")");
                    } else {
                        response = (AliyunIoTResponse) error;
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.electrocar) + AApplication.getInstance().getString(R.string.set_failed) + "(" + response.getLocalizedMsg() + ")");
                    }
                }
                break;
            }
            // 设置联动，结果文字交给界面显示
            case 65796:
            case 65808:
            case 65921: {
                // These codes leave the wording to the view: success with code 0 sends the
                // SET_SUCCESS text as obj, failure sends set_failed followed directly by the error
                // text with the original nonzero arg1, and no toast is shown here.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    PersonResultBean result = bundle.getParcelable("success_msg");
                    Log.e("wy", "======getStatusCode===" + result.getResultCode());
                    if (result != null && result.getResultCode() == 0) {
                        MessageToView(Message.obtain(null, msg.what, msg.arg1, 0, AApplication.getInstance().getString(R.string.SET_SUCCESS)));
                    }
                } else {
                    Object error = bundle.get("error_msg");
                    String failedMsg;
                    if (error instanceof String) {
                        failedMsg = AApplication.getInstance().getString(R.string.set_failed) + ((String) error);
                    } else {
                        response = (AliyunIoTResponse) error;
                        failedMsg = AApplication.getInstance().getString(R.string.set_failed) + response.getLocalizedMsg();
                    }
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, 0, failedMsg));
                }
                break;
            }
            // 获取设备语音
            case 65859: {
                // Success forwards success_msg as obj; failure only toasts, after logging the
                // error serialized with Gson.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65859, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    Object error = bundle.get("error_msg");
                    Log.e("wy", "GET_DEVICE_VOICE====" + new Gson().toJson(error));
                    if (error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error);
                    } else {
                        response = (AliyunIoTResponse) error;
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), response.getLocalizedMsg());
                    }
                }
                break;
            }
            case 65860: {
                // ResultBean code 0 is success; an absent bean or any other code toasts
                // http_error_code_1001. Nothing beyond 65593 reaches the view.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    ResultBean result = bundle.getParcelable("success_msg");
                    if (result != null && result.getCode() == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                    }
                } else {
                    Object error = bundle.get("error_msg");
                    if (error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error);
                    } else {
                        response = (AliyunIoTResponse) error;
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), response.getLocalizedMsg());
                    }
                }
                break;
            }
            case 65922: {
                // No 65593 for this code; failure text goes to the view as obj with arg1 1 instead
                // of a toast.
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, msg.what, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    Object error = bundle.get("error_msg");
                    String errorMsg;
                    if (error instanceof String) {
                        errorMsg = (String) error;
                    } else {
                        errorMsg = ((AliyunIoTResponse) error).getLocalizedMsg();
                    }
                    MessageToView(Message.obtain(null, msg.what, 1, 0, errorMsg));
                }
                break;
            }
            case 65923: {
                // A success whose code is not 0 shows nothing beyond 65593.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    ResultBean result = bundle.getParcelable("success_msg");
                    if (result != null && result.getCode() == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    }
                } else {
                    Object error = bundle.get("error_msg");
                    if (error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error);
                    } else {
                        response = (AliyunIoTResponse) error;
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                }
                break;
            }
            // 获取声音报警联动
            case 65924: {
                // A bad result code or absent bean sends 65593 with 65927 in arg1, not 65924, plus
                // a failure toast; the normal outcomes send no 65593 at all.
                if (msg.arg1 == 0) {
                    VoiceAlarmLinkBean voiceAlarmLinkBean = bundle.getParcelable("success_msg");
                    if (voiceAlarmLinkBean != null && voiceAlarmLinkBean.getResultcode() == 0) {
                        MessageToView(Message.obtain(null, msg.what, 0, 0, voiceAlarmLinkBean));
                    } else {
                        MessageToView(Message.obtain(null, 65593, 65927, 0));
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.voice_string29) + AApplication.getInstance().getString(R.string.failed));
                    }
                } else {
                    Object error = bundle.get("error_msg");
                    String errorMsg;
                    if (error instanceof String) {
                        errorMsg = (String) error;
                    } else {
                        errorMsg = ((AliyunIoTResponse) error).getLocalizedMsg();
                    }
                    MessageToView(Message.obtain(null, msg.what, 1, 0, errorMsg));
                }
                break;
            }
            // 设置检测联动，arg2带回请求里的联动类型
            case 65925: {
                // DetectLinkType is read back from the request: ailyunServiceRequest
                // {"Payload":"{\"Data\":{\"DetectLinkType\":2}}"} gives 2, sent in arg2. An empty
                // request, bad JSON or no Data object leaves 0, and optInt also gives 0 when the
                // key is absent.
                String ailyunServiceRequest = bundle.getString("ailyunServiceRequest");
                int detectLinkType = 0;
                if (!TextUtils.isEmpty(ailyunServiceRequest)) {
                    try {
                        JSONObject jsonObject = new JSONObject(ailyunServiceRequest);
                        detectLinkType = new JSONObject(jsonObject.getString("Payload")).getJSONObject("Data").optInt("DetectLinkType");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        detectLinkType = 0;
                    }
                }
                Log.e("wy", "=detectLinkType==" + detectLinkType);
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    PersonResultBean result = bundle.getParcelable("success_msg");
                    Log.e("wy", "======getStatusCode===" + result.getResultCode());
                    // A success with a nonzero result code still reaches the view, with an empty
                    // string as obj and arg1 0.
                    String resultMsg = result != null && result.getResultCode() == 0 ? AApplication.getInstance().getString(R.string.SET_SUCCESS) : "";
                    MessageToView(Message.obtain(null, msg.what, 0, detectLinkType, resultMsg));
                } else {
                    Object error = bundle.get("error_msg");
                    String errorDetail;
                    if (error instanceof String) {
                        errorDetail = (String) error;
                    } else {
                        errorDetail = ((AliyunIoTResponse) error).getLocalizedMsg();
                    }
                    // Failure text here wraps the error in parentheses after set_failed, while the
                    // 65796 group joins them directly.
                    String failedMsg = AApplication.getInstance().getString(R.string.set_failed) + "(" + errorDetail + ")";
                    MessageToView(Message.obtain(null, msg.what, 1, detectLinkType, failedMsg));
                }
                break;
            }
            // 获取检测联动，arg2带回请求里的联动类型
            case 65926: {
                // Same DetectLinkType recovery as 65925; no 65593 is sent, and success forwards
                // success_msg with the type in arg2.
                String ailyunServiceRequest = bundle.getString("ailyunServiceRequest");
                int detectLinkType = 0;
                if (!TextUtils.isEmpty(ailyunServiceRequest)) {
                    try {
                        JSONObject jsonObject = new JSONObject(ailyunServiceRequest);
                        detectLinkType = new JSONObject(jsonObject.getString("Payload")).getJSONObject("Data").optInt("DetectLinkType");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        detectLinkType = 0;
                    }
                }
                Log.e("wy", "=detectLinkType==" + detectLinkType);
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, msg.what, 0, detectLinkType, bundle.getParcelable("success_msg")));
                } else {
                    Object error = bundle.get("error_msg");
                    String errorMsg = error instanceof String ? (String) error : ((AliyunIoTResponse) error).getLocalizedMsg();
                    MessageToView(Message.obtain(null, msg.what, 1, detectLinkType, errorMsg));
                }
                break;
            }
            // 查找设备密码
            case 66048: {
                // Success toasts the show message from the result body; failure sends arg1 1
                // without a toast.
                MessageToView(Message.obtain(null, 65593, 66048, 0));
                if (msg.arg1 == 0) {
                    FindDevPswResultBean findDevPswResultBean = bundle.getParcelable("success_msg");
                    MessageToView(Message.obtain(null, 66048, 0, 0));
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), findDevPswResultBean.getBody().getShowMessage());
                } else {
                    MessageToView(Message.obtain(null, 66048, 1, 0));
                }
                break;
            }
            // 获取NVR磁盘进度
            case 66310:
                // No 65593 for this code; success forwards success_msg, failure toasts if possible
                // and forwards arg1 1.
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 66310, 0, 0, bundle.getParcelable("success_msg")));
                } else {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), response.getLocalizedMsg());
                    }
                    MessageToView(Message.obtain(null, 66310, 1, 0));
                }
                break;
            // Answer to testGetDeviceBaseInfo: arg1 is not checked and nothing is cached, so a
            // failed answer reaches the view as arg1 0 with whatever success_msg holds, null when
            // absent.
            case 69888: {
                DeviceBaseInfoBean deviceBaseInfoBean = bundle.getParcelable("success_msg");
                MessageToView(Message.obtain(null, 69888, 0, 0, deviceBaseInfoBean));
                break;
            }
            // Only failures are handled, with a toast; a success produces no message.
            case 1048659:
                if (msg.arg1 != 0) {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                }
                break;
            // 查询报警开关
            case 1048661: {
                // The AlarmSwitch value is sent boxed as an Integer in obj; an empty data string
                // ends after 65593 with no result message.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    response = bundle.getParcelable("success_msg");
                    String responseData = response.getData();
                    if (!TextUtils.isEmpty(responseData)) {
                        Gson gson = new Gson();
                        AliyunDevicePropertyBean alinyunDevicePropertyBean = gson.fromJson(responseData, AliyunDevicePropertyBean.class);
                        int value = alinyunDevicePropertyBean.getAlarmSwitch().getValue();
                        MessageToView(Message.obtain(null, 1048661, 0, 0, value));
                    }
                } else {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                }
                break;
            }
            // 设置报警开关
            case 1048662: {
                // Success toasts SET_SUCCESS; error_msg may be a String or an AliyunIoTResponse,
                // each with its own toast.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.SET_SUCCESS));
                } else {
                    Object error = bundle.get("error_msg");
                    if (error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error);
                    } else {
                        response = (AliyunIoTResponse) error;
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                }
                break;
            }
            // Only a ResultBean with code 0 gives the success toast and the result message with
            // the original arg1 and arg2; any other code toasts set_failed.
            case 1048712: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    ResultBean result = bundle.getParcelable("success_msg");
                    if (result != null && result.getCode() == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.SET_SUCCESS));
                        MessageToView(Message.obtain(null, msg.what, msg.arg1, msg.arg2));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                }
                break;
            }
            case 1048713:
            case 1048720:
            case 1048850:
            // Toast-only setters: code 0 shows SET_SUCCESS, an absent bean or other code shows
            // set_failed, and the view gets only 65593.
            case 1048852: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    ResultBean result = bundle.getParcelable("success_msg");
                    if (result != null && result.getCode() == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    response = bundle.getParcelable("error_msg");
                    if (response != null) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), response);
                    }
                }
                break;
            }
            // Codes without a branch, such as 66307 from deviceReboot, end here with no message.
            default:
                break;
        }
    }
}
