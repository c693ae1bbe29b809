/*
 * Presenter for a device's channel settings screen: it fetches channel ability, encode ability,
 * encode configuration and recording plan from the cloud, and child-device info for an NVR
 * channel, through DeviceListController.aliyunService with itself as callback. Request methods
 * first read a per-user local DB cache, post cached beans to the view, then send the remote
 * request tagged with a request code. CallBack receives each reply under that code, writes the
 * result back to the DB cache and the in-memory maps, and posts beans or status messages to the
 * view. Some replies start the next request, so ability results lead to encode-ability and then
 * encode-config fetches.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunChannelEncodeBean;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.AliyunServiceQueryBean;
import com.ml.yunmonitord.model.ChannelAbilityBean;
import com.ml.yunmonitord.model.ChannelEcondeAbilityBean;
import com.ml.yunmonitord.model.ChannelEncodeBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.NVRChildDeviceInfoBean;
import com.ml.yunmonitord.model.RecordPlanBean;
import com.ml.yunmonitord.model.TransControlV2NVRBean;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.util.OSDUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is kept in the maps below and lasts as long as the presenter; the lifecycle hooks add
 * nothing to it.
 */
public class ChannelSetNVRFragmentPresenter extends BaseFragmentPersenter implements HttpResultCallBack {
    /**
     * Main-stream encode abilities keyed by iotId, filled from the DB cache in
     * getDeviceEcodeAbility and from replies coded 65577 or 65652 in CallBack; read through
     * getChannelEcondeAbilityBeanMain.
     */
    Map<String, ChannelEcondeAbilityBean> encodeAbilityMain = new HashMap<>();
    /**
     * Sub-stream counterpart of encodeAbilityMain, filled by replies coded 65579 or 65654 and read
     * through getChannelEcondeAbilityBeanChild.
     */
    Map<String, ChannelEcondeAbilityBean> encodeAbilityChild = new HashMap<>();
    /**
     * Channel abilities keyed by iotId, filled from cache by getDeviceSetAbility and by ability
     * replies; a later entry for the same iotId replaces the earlier one.
     */
    Map<String, ChannelAbilityBean> channelAbilities = new HashMap<>();

    /**
     * Child-device info keyed by the channel number taken from the sent request's Payload "Ch"
     * field, not from the reply itself.
     */
    Map <Integer,NVRChildDeviceInfoBean> nvrChildDeviceInfos = new HashMap<>();
    @Override
    public void CallBack(Message msg) {
        // Every case reads this bundle, so msg.obj must always be a ParcelablePoolObject,
        // including for the offline case.
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
        switch (msg.what) {
            // Offline reply: posts 65593 with arg1 -1 to the view and shows the offline toast,
            // with no cache update.
            case 6205:
                MessageToView(Message.obtain(null, 65593, -1, 0));
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_offline));
                break;
            case 65577:
            case 65652:
            case 65579:
            case 65654://"EncodeConfigAbility"
                // arg1 0 marks success; any other value takes the error branch, which reads
                // "error_msg" instead of "success_msg".
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();

                    ChannelEcondeAbilityBean encodeAbilityBean = bundle.getParcelable("success_msg");
                    // addCustomBitRate2 is applied both here and when the bean is loaded from
                    // cache in getDeviceEcodeAbility.
                    encodeAbilityBean.addCustomBitRate2();
                    // Codes 65577 and 65652 are the main stream and go to encodeAbilityMain and
                    // the main DB key; 65579 and 65654 take the child branch.
                    if (msg.what == 65577 || msg.what == 65652) {
                        encodeAbilityMain.put(bundle.getString("iotId"), encodeAbilityBean);

                        String str = gson.toJson(encodeAbilityBean);
                        DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), bundle.getString("iotId"), "service_DeviceEncodeAbility_main", str);

                        // Only the chained code 65652 goes on to fetch the main encode config,
                        // using the int overload with requestStatus 65575 and streamType 0, so its
                        // reply comes back as case 65575.
                        if (msg.what == 65652) {
                            getDeviceEcode(bundle.getString("iotId"), 65575, 0);
                        }
                    } else {
                        encodeAbilityChild.put(bundle.getString("iotId"), encodeAbilityBean);

                        String str = gson.toJson(encodeAbilityBean);
                        DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), bundle.getString("iotId"), "service_DeviceEncodeAbility_child", str);

                        // Likewise 65654 fetches the sub-stream config with requestStatus 65653
                        // and streamType 1, whose reply lands in case 65653.
                        if (msg.what == 65654) {
                            getDeviceEcode(bundle.getString("iotId"), 65653, 1);
                        }
                    }
                } else {
                    // error_msg is expected to be either a String or an AliyunIoTResponse; any
                    // other type fails the cast below.
                    Object erro = bundle.get("error_msg");
                    if (erro instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) erro);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) erro).getLocalizedMsg());
                    }
                    // Only the chained codes report failure to the view, with 65593 and arg1
                    // 65576; 65577 and 65579 failures show only the toast.
                    if (msg.what == 65652) {
                        MessageToView(Message.obtain(null, 65593, 65576, 0));
                    } else if (msg.what == 65654) {
                        MessageToView(Message.obtain(null, 65593, 65576, 0));
                    }
                }
                break;
            case 65574:
            case 65650:
            case 65655://"ChannelAbility"
                // One handler serves three callers: 65655 checks record support, 65650 starts the
                // main encode-ability chain, and 65574 starts both streams through the cached
                // path.
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();
                    ChannelAbilityBean abilityBean = bundle.getParcelable("success_msg");
                    // The ability is cached in memory and in the DB before any branching, so even
                    // an unsupported result is stored.
                    channelAbilities.put(bundle.getString("iotId"), abilityBean);
                    String str = gson.toJson(abilityBean);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), bundle.getString("iotId"), "service_ChannelAbility", str);
                    // For 65655 the view gets 65655 with arg1 0 only when recording config is
                    // supported; otherwise the unsupported toast is shown.
                    if (msg.what == 65655) {
                        if (abilityBean != null && abilityBean.isHasRecordConfig()) {
                            Message message = Message.obtain(null, msg.what, 0, 0);
                            MessageToView(message);
                        } else {
                            if (msg.what == 65655) {
                                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.equipment_not_supported));
                            }
                            // Leaves the switch, skipping the encode branches below.
                            break;
                        }
                    } else if (abilityBean != null && abilityBean.isHasEncodeConfig()) {
                        if (msg.what == 65650) {
                            getDeviceEcodeAbility(bundle.getString("iotId"), 65652, 0);

                        } else {
                            // 65574 asks the sub stream first, then the main stream; each call
                            // posts any cached ability and may send a request coded 65654 or
                            // 65652.
                            getDeviceEcodeAbility(bundle.getString("iotId"), 1);
                            getDeviceEcodeAbility(bundle.getString("iotId"), 0);
                        }
                    } else {
                        // Only 65650 reports missing encode support to the view; 65574 stays
                        // silent.
                        if (msg.what == 65650) {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.equipment_not_supported));
                            Message message = Message.obtain(null, 65593, 65576, 0);
                            MessageToView(message);
                        }
                    }
                } else {
                    Object erro = bundle.get("error_msg");
                    if (erro instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) erro);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) erro).getLocalizedMsg());
                    }

                    // On a failed ability request only 65650 tells the view, again with 65593 and
                    // arg1 65576.
                    if (msg.what == 65650)
                        MessageToView(Message.obtain(null, 65593, 65576, 0));
                }
                break;
            case 65575:
            case 65651://"EncodeConfig"
                // Both end signals are posted whichever of 65575 or 65651 arrived, and before the
                // result is checked, so the view is told the request ended even on failure.
                MessageToView(Message.obtain(null, 65593, 65651, 0));
                MessageToView(Message.obtain(null, 65593, 65575, 0));
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();
                    AliyunChannelEncodeBean object;
                    // arg2 of 2 goes with the set-success toast: the bean is rebuilt from the
                    // request JSON that was sent, not from a parcelable reply.
                    if (msg.arg2 == 2) {
                        object = gson.fromJson(bundle.getString("ailyunServiceRequest"), AliyunChannelEncodeBean.class);
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.set_encode_success));
                    } else {
                        object = (AliyunChannelEncodeBean) bundle.getParcelable("success_msg");
                    }
                    String iotID = bundle.getString("iotId");
                    // The config is wrapped with its iotId, cached under the main-stream key, and
                    // posted to the view as 65575 with the bean in obj.
                    ChannelEncodeBean encodeBean = new ChannelEncodeBean();
                    encodeBean.setIotid(iotID);
                    encodeBean.setmAliyunChannelEncodeBean(object);
                    String str = gson.toJson(encodeBean);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), bundle.getString("iotId"), "service_DeviceEncode_main", str);
                    Message message = Message.obtain(null, 65575, 0, 0, encodeBean);
                    MessageToView(message);
                } else {
                    Object erro = bundle.get("error_msg");
                    if (erro instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) erro);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) erro).getLocalizedMsg());
                    }
                }
                break;
            case 65578:
            case 65653://"EncodeConfig"
                // Sub-stream copy of the block above: the same end signals for 65653 and 65578,
                // the child DB key, and the view message 65578.
                MessageToView(Message.obtain(null, 65593, 65653, 0));
                MessageToView(Message.obtain(null, 65593, 65578, 0));
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();
                    AliyunChannelEncodeBean object;
                    if (msg.arg2 == 2) {
                        object = gson.fromJson(bundle.getString("ailyunServiceRequest"), AliyunChannelEncodeBean.class);
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.set_encode_success));
                    } else {
                        object = (AliyunChannelEncodeBean) bundle.getParcelable("success_msg");
                    }
                    String iotID = bundle.getString("iotId");
                    ChannelEncodeBean encodeBean = new ChannelEncodeBean();
                    encodeBean.setIotid(iotID);
                    encodeBean.setmAliyunChannelEncodeBean(object);
                    String str = gson.toJson(encodeBean);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), bundle.getString("iotId"), "service_DeviceEncode_child", str);
                    Message message = Message.obtain(null, 65578, 0, 0, encodeBean);
                    MessageToView(message);
                } else {
                    Object erro = bundle.get("error_msg");
                    if (erro instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) erro);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) erro).getLocalizedMsg());
                    }
                }
                break;
            case 65580://"RecordConfig"
                // The end signal for 65580 is posted before the success check, as in the encode
                // cases.
                MessageToView(Message.obtain(null, 65593, 65580, 0));
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();
                    RecordPlanBean object;
                    if (msg.arg2 == 2) {
                        object = gson.fromJson(bundle.getString("ailyunServiceRequest"), RecordPlanBean.class);
                        // Only the bean rebuilt from request JSON gets parseRecordSched; the
                        // parcelable reply is used as delivered.
                        object.parseRecordSched();
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.set_recording_plan_success));
                    } else {
                        object = bundle.getParcelable("success_msg");
                    }
                    // iotid is set on both paths before caching, so the stored JSON and the posted
                    // bean both carry the device id.
                    object.setIotid(bundle.getString("iotId"));
                    String str = gson.toJson(object);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), bundle.getString("iotId"), "service_recording_plan", str);
                    Message message = Message.obtain(null, 65580, 0, 0, object);
                    MessageToView(message);
                } else {
                    Object erro = bundle.get("error_msg");
                    if (erro instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) erro);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) erro).getLocalizedMsg());
                    }
                    break;
                }
                break;
            case 65686:// "TransControlv2"
                // This Message.obtain overload takes (handler, what, obj), so 65686 is placed in
                // obj rather than arg1, unlike the other 65593 messages.
                MessageToView(Message.obtain(null, 65593, 65686));
                if (msg.arg1 == 0) {
                    // The view gets 65686 with arg1 0 only when the bean is present and the
                    // request's Payload holds "Ch"; every other path posts arg1 1 and the
                    // connection-check toast.
                    NVRChildDeviceInfoBean infoBean = bundle.getParcelable("success_msg");
                    if (infoBean != null) {
                        String res = bundle.getString("ailyunServiceRequest");
                        try {

                            // The sent request is parsed, not the reply: Payload is itself a JSON
                            // string that is parsed again to read the channel number.
                            JSONObject jsonObject = new JSONObject( res );
                            if( jsonObject.has("Payload")){
                                JSONObject payload = new JSONObject(jsonObject.getString("Payload") );
                                if( payload.has("Ch")){
                                    int channel = payload.getInt("Ch");
                                    // Example: a request whose Payload is {"Ch":3} stores the bean
                                    // under key 3, which getNVRChildDeviceInfo(3) then returns.
                                    nvrChildDeviceInfos.put(channel,infoBean);
                                    MessageToView(Message.obtain(null, 65686, 0, 0));
                                }else{
                                    MessageToView(Message.obtain(null, 65686, 1, 0));
                                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                                            AApplication.getInstance().getResources().getString(R.string.please_check_whether_channel_device_connected_properly));

                                }

                            }else{
                                MessageToView(Message.obtain(null, 65686,  1, 0));
                                ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                                        AApplication.getInstance().getResources().getString(R.string.please_check_whether_channel_device_connected_properly));
                            }

                        } catch (JSONException e) {
                            // A malformed request or Payload string is handled the same way as a
                            // missing "Ch": arg1 1 and the toast.
                            e.printStackTrace();
                            MessageToView(Message.obtain(null, 65686, 1, 0));
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                                    AApplication.getInstance().getResources().getString(R.string.please_check_whether_channel_device_connected_properly));
                        }
                        break;
                    }else{
                        MessageToView(Message.obtain(null,65686,1,0));
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                                AApplication.getInstance().getResources().getString(R.string.please_check_whether_channel_device_connected_properly));
                    }
                }else{
                    MessageToView(Message.obtain(null,65686,1,0));
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                            AApplication.getInstance().getResources().getString(R.string.please_check_whether_channel_device_connected_properly));
                }
                break;
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {

    }


    @Override
    public void onCreat() {

    }


    /**
     * 获取通道能力集
     *
     * @param iotID
     */
    public void getDeviceSetAbility(String iotID) {
        // Any cached ability is loaded into channelAbilities first, so getChannelAbilityBean can
        // answer before the remote reply arrives.
        AliyunServiceQueryBean channelAbility = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotID, "service_ChannelAbility");
        if (channelAbility != null && !TextUtils.isEmpty(channelAbility.getContent())) {
            Gson gson = new Gson();
            ChannelAbilityBean abilityBean = gson.fromJson(channelAbility.getContent(), ChannelAbilityBean.class);
            channelAbilities.put(iotID, abilityBean);
        }
        // getTime must hold a decimal millisecond value or parseLong throws; a row stored at 1000
        // and checked at 1005 gives 5 > 1, so a request coded 65574 is sent. The null check comes
        // first, so a missing row always sends the request without parsing.
        if (channelAbility == null || System.currentTimeMillis() - Long.parseLong(channelAbility.getTime()) > 1) {
            DeviceListController.getInstance().aliyunService(65574, iotID, "ChannelAbility", null, this);
        }
    }

    /**
     * Skips the cache and uses the caller's code, such as 65650 or 65655, which decides which
     * CallBack branch handles the reply.
     */
    public void getDeviceSetAbility(String iotID, int request) {
        DeviceListController.getInstance().aliyunService(request, iotID, "ChannelAbility", null, this);
    }

    /**
     * 获取录像计划
     *
     * @param iotID
     * @param method
     */
    public void deviceRecordingPlan(String iotID, int method) {
        // Defaults to using the cache.
        deviceRecordingPlan(iotID, method, true);
    }

    /**
     * With the cache on, the view can receive 65580 twice: first the cached plan, then the remote
     * result from CallBack.
     */
    public void deviceRecordingPlan(String iotID, int method, boolean useCache) {
        AliyunServiceQueryBean recordConfig = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotID, "service_recording_plan");
        if (useCache && recordConfig != null && !TextUtils.isEmpty(recordConfig.getContent())) {
            Gson gson = new Gson();
            RecordPlanBean planBean = gson.fromJson(recordConfig.getContent(), RecordPlanBean.class);
            Message message = Message.obtain(null, 65580, 0, 0, planBean);

            MessageToView(message);
        }
        try {
            JSONObject json = new JSONObject();
            // The caller picks Method; the remote request is sent whether or not a cached plan was
            // posted.
            json.put("Method", method);
            DeviceListController.getInstance().aliyunService(65580, iotID, "RecordConfig", json, this);
            // 65592 with arg1 65580 signals the request's start; CallBack posts the matching 65593
            // when the reply comes.
            MessageToView(Message.obtain(null, 65592, 65580, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改通道编码信息
     *
     * @param iotID
     * @param channelEncodeBean
     */
    public void setDeviceEncode(String iotID, AliyunChannelEncodeBean channelEncodeBean) {
        // The bean is serialized with Gson and turned into a JSONObject so Method 2 can be added
        // beside its fields.
        Gson gson = new Gson();
        try {

            String s = gson.toJson(channelEncodeBean);
            JSONObject jsonObject = new JSONObject(s);
            jsonObject.put("Method", 2);

            Message message;
            // StreamType 0 uses code 65575, and any other value uses 65578, so the reply lands in
            // the main or sub-stream case of CallBack.
            if (channelEncodeBean.getStreamType() == 0) {
                DeviceListController.getInstance().aliyunService(65575, iotID, "EncodeConfig", jsonObject, this);

                message = Message.obtain(null, 65592, 65575, 0);
            } else {
                DeviceListController.getInstance().aliyunService(65578, iotID, "EncodeConfig", jsonObject, this);

                message = Message.obtain(null, 65592, 65578, 0);
            }
            MessageToView(message);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 修改录像计划
     *
     * @param iotID
     * @param jsonObject
     */
    public void setDeviceRecordingPlan(String iotID, JSONObject jsonObject) {
        // The caller's JSON is sent unchanged, so it must already carry Method and the plan
        // fields; the reply is handled in case 65580.
        DeviceListController.getInstance().aliyunService(65580, iotID, "RecordConfig", jsonObject, this);
        MessageToView(Message.obtain(null, 65592, 65580, 0));

    }


    /**
     * 获取通道编码参数
     *
     * @param iotID
     */
    public void getDeviceEcode(String iotID, int streamType) {
        // The int here is the stream type, and the call resolves to the boolean overload with the
        // cache on.
        getDeviceEcode(iotID, streamType, true);
    }


    /**
     * 获取通道编码参数
     *
     * @param iotID
     */
    public void getDeviceEcode(String iotID, int requestStatus, int streamType) {
        //Method含义 1：从设备获取高清主码流配置 2：向设备设置高清主码流配置
        //StreamType含义 0:主码流 1:子码流
        JSONObject json = new JSONObject();
        try {
            // Per the comments above, Method 1 reads the configuration from the device.
            json.put("Method", 1);
            json.put("StreamType", streamType);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error the chained codes 65651 and 65653 post the failure signal, but the
            // request below is still sent.
            if (requestStatus == 65651 || requestStatus == 65653) {
                Message message = Message.obtain(null, 65593, 65576, 0);
                MessageToView(message);
            }
        }

        // requestWhat only picks the start code shown to the view; both branches send with
        // requestStatus, so the reply arrives under requestStatus. Example: a call with 65653 and
        // stream 1 posts 65592 with 65578, and the reply comes back as 65653.
        int requestWhat = 0;
        if (streamType == 0) {
            DeviceListController.getInstance().aliyunService(requestStatus, iotID, "EncodeConfig", json, this);
            requestWhat = 65575;
        } else {
            DeviceListController.getInstance().aliyunService(requestStatus, iotID, "EncodeConfig", json, this);
            requestWhat = 65578;
        }
        Message message = Message.obtain(null, 65592, requestWhat, 0);
        MessageToView(message);

    }




    /**
     * 获取通道编码参数
     *
     * @param iotID
     */
    public void getDeviceEcode(String iotID, int streamType, boolean useCache) {
        //Method含义 1：从设备获取高清主码流配置 2：向设备设置高清主码流配置
        //StreamType含义 0:主码流 1:子码流
        AliyunServiceQueryBean encodeConfig = null;
        // When useCache is false, encodeConfig stays null, so the freshness check below always
        // sends a request.
        if (useCache) {
            if (streamType == 0) {
                encodeConfig = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotID, "service_DeviceEncode_main");
                if (encodeConfig != null && !TextUtils.isEmpty(encodeConfig.getContent())) {
                    Gson gson = new Gson();
                    ChannelEncodeBean channelEncodeBean = gson.fromJson(encodeConfig.getContent(), ChannelEncodeBean.class);
                    // The cached config goes to the view under the same code a fresh reply would
                    // use, so the view handles both the same way.
                    MessageToView(Message.obtain(null, 65575, 0, 0, channelEncodeBean));
                }

            } else {
                encodeConfig = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotID, "service_DeviceEncode_child");
                if (encodeConfig != null && !TextUtils.isEmpty(encodeConfig.getContent())) {
                    Gson gson = new Gson();
                    ChannelEncodeBean channelEncodeBean = gson.fromJson(encodeConfig.getContent(), ChannelEncodeBean.class);
                    MessageToView(Message.obtain(null, 65578, 0, 0, channelEncodeBean));
                }
            }
        }

        JSONObject json = new JSONObject();
        try {
            json.put("Method", 1);
            json.put("StreamType", streamType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same freshness rule as getDeviceSetAbility: no cached row, or a stored time more than 1
        // ms old, sends a request coded 65575 or 65578 and shows its start signal.
        if (encodeConfig == null || System.currentTimeMillis() - Long.parseLong(encodeConfig.getTime()) > 1) {
            Message message = null;
            if (streamType == 0) {
                DeviceListController.getInstance().aliyunService(65575, iotID, "EncodeConfig", json, this);
                message = Message.obtain(null, 65592, 65575, 0);
            } else {
                DeviceListController.getInstance().aliyunService(65578, iotID, "EncodeConfig", json, this);
                message = Message.obtain(null, 65592, 65578, 0);
            }
            MessageToView(message);
        }
    }

    /**
     * 获取编码参数能力集
     *
     * @param iotID
     */
    public void getDeviceEcodeAbility(String iotID, int streamType) {
        //StreamType含义 0:主码流 1:子码流
        AliyunServiceQueryBean encodeAbilityNVR;
        // The main and sub-stream abilities are cached under separate DB keys, and the stream type
        // picks which one is read and which map is filled.
        if (streamType == 0) {
            encodeAbilityNVR = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotID, "service_DeviceEncodeAbility_main");
        } else {
            encodeAbilityNVR = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotID, "service_DeviceEncodeAbility_child");
        }
        if (encodeAbilityNVR != null && !TextUtils.isEmpty(encodeAbilityNVR.getContent())) {
            Gson gson = new Gson();
            ChannelEcondeAbilityBean encodeAbilityBean = null;
            if (streamType == 0) {
                encodeAbilityBean = gson.fromJson(encodeAbilityNVR.getContent(), ChannelEcondeAbilityBean.class);
                encodeAbilityBean.addCustomBitRate2();
                encodeAbilityMain.put(iotID, encodeAbilityBean);
            } else {
                encodeAbilityBean = gson.fromJson(encodeAbilityNVR.getContent(), ChannelEcondeAbilityBean.class);
                encodeAbilityBean.addCustomBitRate2();
                encodeAbilityChild.put(iotID, encodeAbilityBean);
            }

        }
        // Only StreamType is sent here; the ability request carries no Method field.
        JSONObject json = new JSONObject();
        try {
            json.put("StreamType", streamType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Codes 65652 and 65654 are used, so a reply also starts the matching encode-config fetch
        // in CallBack.
        if (encodeAbilityNVR == null || System.currentTimeMillis() - Long.parseLong(encodeAbilityNVR.getTime()) > 1) {
            if (streamType == 0) {
                DeviceListController.getInstance().aliyunService(65652, iotID, "EncodeConfigAbility", json, this);
            } else {
                DeviceListController.getInstance().aliyunService(65654, iotID, "EncodeConfigAbility", json, this);
            }
        }
    }


    /**
     * 获取编码参数能力集
     *
     * @param iotID
     */
    public void getDeviceEcodeAbility(String iotID, int requestWhat, int streamType) {
        // No cache is read here; the caller's requestWhat decides where the reply goes in
        // CallBack.
        JSONObject json = new JSONObject();
        try {
            json.put("StreamType", streamType);
        } catch (JSONException e) {
            e.printStackTrace();
            // As in getDeviceEcode, a JSON error reports failure for the chained codes, yet the
            // request is still sent.
            if (requestWhat == 65654 || requestWhat == 65652) {
                Message message = Message.obtain(null, 65593, 65576, 0);
                MessageToView(message);
            }
        }
        DeviceListController.getInstance().aliyunService(requestWhat, iotID, "EncodeConfigAbility", json, this);
    }

    /**
     * These getters return null for an iotId that has not yet been filled from cache or a reply.
     */
    public ChannelAbilityBean getChannelAbilityBean(String iotID) {
        return channelAbilities.get(iotID);
    }

    public ChannelEcondeAbilityBean getChannelEcondeAbilityBeanMain(String iotID) {
        return encodeAbilityMain.get(iotID);
    }

    public ChannelEcondeAbilityBean getChannelEcondeAbilityBeanChild(String iotID) {
        return encodeAbilityChild.get(iotID);
    }

    public void getNVRChildDeviceInfo(DeviceInfoBean parentIotID, int channelId) {
        // OSDUtil builds the TransControlv2 request for the channel; it is sent to the parent
        // device's id with code 65686, and its Payload later supplies the channel key in CallBack.
        TransControlV2NVRBean transControlV2NVRBean = OSDUtil.creatTransControlV2NVRBeanGetChildDeviceInfo(channelId);
        try {
            Gson gson = new Gson();
            String jsonstr = gson.toJson(transControlV2NVRBean);
            JSONObject jsonObject = new JSONObject(jsonstr);
            DeviceListController.getInstance().aliyunService(65686, parentIotID.getDeviceId(), "TransControlv2", jsonObject, this);
            // As in CallBack, this overload puts 65686 in obj, not arg1.
            MessageToView(Message.obtain(null, 65592, 65686));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public NVRChildDeviceInfoBean getNVRChildDeviceInfo(int channelId) {

        // Returns null until a 65686 reply has stored info for this channel.
        if( nvrChildDeviceInfos != null ) {
            return  nvrChildDeviceInfos.get(channelId);
        }
        return null;

    }
}
