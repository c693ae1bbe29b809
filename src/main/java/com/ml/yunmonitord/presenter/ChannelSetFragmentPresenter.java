/*
 * Presenter behind the device channel settings screen: it reads and writes channel ability, main
 * and child stream encode ability, encode config and the recording plan through
 * DeviceListController. Results are cached in DB per user and device. Read methods first load any
 * cached JSON, either into a field or straight to the view. They then send a cloud service request
 * with this object as the HttpResultCallBack. CallBack takes each reply, caches it under the
 * matching key and forwards it to the view. Ability beans stay in fields for the view to read
 * through the getters.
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
import com.ml.yunmonitord.model.RecordPlanBean;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备通道设置
 */
public class ChannelSetFragmentPresenter extends BaseFragmentPersenter implements HttpResultCallBack {

    //主码流/子码流编码能力
    private ChannelEcondeAbilityBean mChannelEcondeAbilityBeanMain;
    /**
     * Child stream ability. It is filled from cache by getDeviceEcodeAbility when stream_type is
     * not 0, or by a 65579 reply, and stays null until one of those runs.
     */
    private ChannelEcondeAbilityBean mChannelEcondeAbilityBeanChild;

    /**
     * Filled from the "service_ChannelAbility" cache row in getDeviceSetAbility or by a 65574
     * reply. The view gets no object with 65574 and must read this field through
     * getChannelAbilityBean.
     */
    private ChannelAbilityBean mChannelAbilityBean;


    /**
     * msg.what picks the kind of reply and arg1 0 means success; any other arg1 takes the error
     * branch. The payload Bundle comes from the ParcelablePoolObject in msg.obj, so msg.obj must
     * be one or the cast throws ClassCastException.
     */
    @Override
    public void CallBack(Message msg) {
        ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject) msg.obj;
        Bundle mBundle = parcelablePoolObject.getData();

        switch (msg.what) {
            // Only a toast: nothing is cached and no 65593 message is sent for this code.
            case 6205:
                //设备离线
                ToastUtils.getToastUtils().showToast(
                        AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_offline));
                break;
            case 65574:
                // Sent before arg1 is checked, so the view hears that the 65574 request finished
                // whether it succeeded or failed. The request code travels in arg1, matching the
                // 65592 sent when the request went out.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();
                    // Replaces the field with the reply bean, then stores it as Gson JSON under
                    // "service_ChannelAbility" so the next getDeviceSetAbility can restore it
                    // without waiting.
                    mChannelAbilityBean = mBundle.getParcelable("success_msg");
                    String content = gson.toJson(mChannelAbilityBean);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                            mBundle.getString("iotId"), "service_ChannelAbility", content);
                    // The message to the view carries no object; the fresh bean is only reachable
                    // through getChannelAbilityBean.
                    msg = Message.obtain(null, 65574, 0, 0);
                    MessageToView(msg);
                } else {
                    // error_msg is handled as either a String or an AliyunIoTResponse; any other
                    // non-null type fails the cast in the else branch. Each case below repeats
                    // this pattern.
                    Object object = mBundle.get("error_msg");
                    if(object instanceof String) {
                        ToastUtils.getToastUtils().showToast(
                                AApplication.getInstance(), (String) object);
                    } else {
                        ToastUtils.getToastUtils().showToast(
                                AApplication.getInstance(), ((AliyunIoTResponse)object).getLocalizedMsg());
                    }
                }
                break;
            // Handles EncodeConfig replies for code 65575, the code getDeviceEcode and
            // setDeviceEncode use when the stream type is 0.
            case 65575:
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();
                    AliyunChannelEncodeBean aliyunChannelEncodeBean;

                    // When arg2 is 2, the config is rebuilt from the request JSON kept in the
                    // Bundle under "ailyunServiceRequest" instead of from success_msg, and a
                    // set-success toast is shown. Otherwise the reply bean is used as is.
                    if(msg.arg2 == 2) {
                        aliyunChannelEncodeBean = gson.fromJson(mBundle.getString("ailyunServiceRequest"), AliyunChannelEncodeBean.class);
                        ToastUtils.getToastUtils().showToast(
                                AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.set_encode_success));
                    } else {
                        aliyunChannelEncodeBean = mBundle.getParcelable("success_msg");
                    }
                    String iotId = mBundle.getString("iotId");
                    // The config is wrapped together with the iotId, giving the same shape
                    // getDeviceEcode reads back from "service_DeviceEncode_main". Cached and fresh
                    // data therefore look alike to the view.
                    ChannelEncodeBean channelEncodeBean = new ChannelEncodeBean();
                    channelEncodeBean.setIotid(iotId);
                    channelEncodeBean.setmAliyunChannelEncodeBean(aliyunChannelEncodeBean);
                    String content = gson.toJson(channelEncodeBean);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                            mBundle.getString("iotId"), "service_DeviceEncode_main", content);
                    // Uses the same what code as the cached message in getDeviceEcode, so the view
                    // handles a cached and a fresh main config the same way.
                    msg = Message.obtain(null, 65575, 0, 0, channelEncodeBean);

                    MessageToView(msg);
                } else {
                    Object object = mBundle.get("error_msg");
                    if(object instanceof String) {
                        ToastUtils.getToastUtils().showToast(
                                AApplication.getInstance(), (String) object);
                    } else {
                        ToastUtils.getToastUtils().showToast(
                                AApplication.getInstance(), ((AliyunIoTResponse)object).getLocalizedMsg());
                    }
                }
                break;
            // Main stream ability reply, code 65577. Unlike the config cases, it sends no 65593
            // and nothing to the view; it only updates the field and the cache.
            case 65577:
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();
                    mChannelEcondeAbilityBeanMain = mBundle.getParcelable("success_msg");
                    // Called before serializing, so whatever it changes is also in the cached
                    // JSON. The cache path in getDeviceEcodeAbility therefore does not call it
                    // again.
                    mChannelEcondeAbilityBeanMain.addCustomBitRate();
                    String content = gson.toJson(mChannelEcondeAbilityBeanMain);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                            mBundle.getString("iotId"), "service_DeviceEncodeAbility_main", content);
                } else {
                    Object object = mBundle.get("error_msg");
                    if(object instanceof String) {
                        ToastUtils.getToastUtils().showToast(
                                AApplication.getInstance(), (String) object);
                    } else {
                        ToastUtils.getToastUtils().showToast(
                                AApplication.getInstance(), ((AliyunIoTResponse)object).getLocalizedMsg());
                    }
                }
                break;
            // Child stream counterpart of the 65575 case, for code 65578. It caches under
            // "service_DeviceEncode_child" and sends 65578 to the view.
            case 65578:
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();
                    AliyunChannelEncodeBean aliyunChannelEncodeBean;

                    if(msg.arg2 == 2) {
                        aliyunChannelEncodeBean = gson.fromJson(mBundle.getString("ailyunServiceRequest"), AliyunChannelEncodeBean.class);
                        ToastUtils.getToastUtils().showToast(
                                AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.set_encode_success));
                    } else {
                        aliyunChannelEncodeBean = mBundle.getParcelable("success_msg");
                    }
                    String iotId = mBundle.getString("iotId");
                    ChannelEncodeBean channelEncodeBean = new ChannelEncodeBean();
                    channelEncodeBean.setIotid(iotId);
                    channelEncodeBean.setmAliyunChannelEncodeBean(aliyunChannelEncodeBean);
                    String content = gson.toJson(channelEncodeBean);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                            mBundle.getString("iotId"), "service_DeviceEncode_child", content);
                    msg = Message.obtain(null, 65578, 0, 0, channelEncodeBean);

                    MessageToView(msg);
                } else {
                    Object object = mBundle.get("error_msg");
                    if(object instanceof String) {
                        ToastUtils.getToastUtils().showToast(
                                AApplication.getInstance(), (String) object);
                    } else {
                        ToastUtils.getToastUtils().showToast(
                                AApplication.getInstance(), ((AliyunIoTResponse)object).getLocalizedMsg());
                    }
                }
                break;
            // Child stream counterpart of the 65577 case, for code 65579. It fills
            // mChannelEcondeAbilityBeanChild and caches under "service_DeviceEncodeAbility_child".
            case 65579:
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();
                    mChannelEcondeAbilityBeanChild = mBundle.getParcelable("success_msg");
                    mChannelEcondeAbilityBeanChild.addCustomBitRate();
                    String content = gson.toJson(mChannelEcondeAbilityBeanChild);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                            mBundle.getString("iotId"), "service_DeviceEncodeAbility_child", content);
                } else {
                    Object object = mBundle.get("error_msg");
                    if(object instanceof String) {
                        ToastUtils.getToastUtils().showToast(
                                AApplication.getInstance(), (String) object);
                    } else {
                        ToastUtils.getToastUtils().showToast(
                                AApplication.getInstance(), ((AliyunIoTResponse)object).getLocalizedMsg());
                    }
                }
                break;
            // Code 65580 is shared by deviceRecordingPlan and setDeviceRecordingPlan, so both read
            // and write replies for the recording plan land here.
            case 65580:
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    Gson gson = new Gson();
                    RecordPlanBean recordPlanBean;

                    if(msg.arg2 == 2) {
                        recordPlanBean = gson.fromJson(mBundle.getString("ailyunServiceRequest"), RecordPlanBean.class);
                        // parseRecordSched is run only on the bean rebuilt from the request JSON;
                        // the success_msg bean is stored without it.
                        recordPlanBean.parseRecordSched();
                        ToastUtils.getToastUtils().showToast(
                                AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.set_recording_plan_success));
                    } else {
                        recordPlanBean = mBundle.getParcelable("success_msg");
                    }
                    // The iotId is set on the bean itself before caching, so the stored JSON and
                    // the object sent to the view both carry it.
                    recordPlanBean.setIotid(mBundle.getString("iotId"));
                    String content = gson.toJson(recordPlanBean);
                    DB.getInstance().insterOrUpdataAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                            mBundle.getString("iotId"), "service_recording_plan", content);
                    msg = Message.obtain(null, 65580, 0, 0, recordPlanBean);

                    MessageToView(msg);
                } else {
                    Object object = mBundle.get("error_msg");
                    if(object instanceof String) {
                        ToastUtils.getToastUtils().showToast(
                                AApplication.getInstance(), (String) object);
                    } else {
                        ToastUtils.getToastUtils().showToast(
                                AApplication.getInstance(), ((AliyunIoTResponse)object).getLocalizedMsg());
                    }
                }
                break;
            default:
                break;
        }

    }

    //获取设备通道能力(先读本地缓存)
    public void getDeviceSetAbility(String iotId) {
        // Any cached ability is loaded into mChannelAbilityBean right away, so
        // getChannelAbilityBean can return data before the reply arrives. The user id comes from
        // UserInfoController, which must already hold user info.
        AliyunServiceQueryBean ailyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                iotId, "service_ChannelAbility");
        if (ailyunServiceQueryBean != null && !TextUtils.isEmpty(ailyunServiceQueryBean.getContent())) {
            Gson gson = new Gson();
            mChannelAbilityBean = gson.fromJson(ailyunServiceQueryBean.getContent(), ChannelAbilityBean.class);
        }
        // A request goes out when there is no row, or when the stored time is more than 1 ms old.
        // For example, time 1000 and now 1002 gives 2 > 1, so a request is sent. getTime must
        // parse as a long or parseLong throws.
        if (ailyunServiceQueryBean == null ||
                System.currentTimeMillis() - Long.parseLong(ailyunServiceQueryBean.getTime()) > 1) {
            DeviceListController.getInstance().aliyunService(65574, iotId, "ChannelAbility",
                    null, this);
            // Sent only when a request actually goes out, with the request code in arg1; the 65593
            // from CallBack pairs with it.
            MessageToView(Message.obtain(null, 65592, 65574, 0));
        }
    }

    //获取设备编码能力
    public void getDeviceEcodeAbility(String iotId, final int stream_type) {

        AliyunServiceQueryBean ailyunServiceQueryBean;
        // stream_type 0 selects the "_main" cache key and code 65577. Any other value, for example
        // 1, selects "service_DeviceEncodeAbility_child" and code 65579.
        if (stream_type == 0) {
            ailyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                    iotId, "service_DeviceEncodeAbility_main");
        } else {
            ailyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                    iotId, "service_DeviceEncodeAbility_child");
        }

        if (ailyunServiceQueryBean != null && !TextUtils.isEmpty(ailyunServiceQueryBean.getContent())) {
            Gson gson = new Gson();
            if (stream_type == 0) {
                mChannelEcondeAbilityBeanMain = gson.fromJson(ailyunServiceQueryBean.getContent(), ChannelEcondeAbilityBean.class);
            } else {
                mChannelEcondeAbilityBeanChild = gson.fromJson(ailyunServiceQueryBean.getContent(), ChannelEcondeAbilityBean.class);
            }
        }

        JSONObject json = new JSONObject();
        try {
            // StreamType is also sent in the request body. If put fails, the exception is only
            // printed and the request still goes out, carrying whatever the JSON holds.
            json.put("StreamType", stream_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same cache age rule as getDeviceSetAbility. No 65592 is sent here, and the 65577/65579
        // replies send no 65593, so the view gets no signal about this request.
        if (ailyunServiceQueryBean == null ||
                System.currentTimeMillis() - Long.parseLong(ailyunServiceQueryBean.getTime()) > 1) {
            if (stream_type == 0) {
                DeviceListController.getInstance().aliyunService(65577, iotId, "EncodeConfigAbility",
                        json, this);
            } else {
                DeviceListController.getInstance().aliyunService(65579, iotId, "EncodeConfigAbility",
                        json, this);
            }
        }
    }

    //获取设备编码配置
    public void getDeviceEcode(String iotId, final int stream_type) {
        // Defaults to flag true, so any cached config reaches the view before the request is sent.
        getDeviceEcode(iotId, stream_type, true);
    }

    //获取设备编码配置，flag为true时先读本地缓存
    public void getDeviceEcode(String iotId, final int stream_type, boolean flag) {
        Message msg = null;
        // Stays null when flag is false, which makes the condition below always send a request.
        AliyunServiceQueryBean ailyunServiceQueryBean = null;
        if(flag) {
            if (stream_type == 0) {
                ailyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                        iotId, "service_DeviceEncode_main");
                if (ailyunServiceQueryBean != null && !TextUtils.isEmpty(ailyunServiceQueryBean.getContent())) {
                    Gson gson = new Gson();
                    ChannelEncodeBean channelEncodeBean = gson.fromJson(ailyunServiceQueryBean.getContent(), ChannelEncodeBean.class);
                    // The cached config goes to the view at once, under the same code the fresh
                    // reply will use, so the fresh reply overwrites it on arrival.
                    msg = Message.obtain(null, 65575,
                            0, 0, channelEncodeBean);
                    MessageToView(msg);
                }
            } else {
                ailyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                        iotId, "service_DeviceEncode_child");
                if (ailyunServiceQueryBean != null && !TextUtils.isEmpty(ailyunServiceQueryBean.getContent())) {
                    Gson gson = new Gson();
                    ChannelEncodeBean channelEncodeBean = gson.fromJson(ailyunServiceQueryBean.getContent(), ChannelEncodeBean.class);
                    msg = Message.obtain(null, 65578,
                            0, 0, channelEncodeBean);
                    MessageToView(msg);
                }
            }
        }

        JSONObject json = new JSONObject();
        try {
            // Method 1 is used for reads here; setDeviceEncode sends Method 2 with the same
            // EncodeConfig service.
            json.put("Method", 1);
            json.put("StreamType", stream_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With a cached row, the request is skipped only if the row's time is within 1 ms of now.
        if (ailyunServiceQueryBean == null ||
                System.currentTimeMillis() - Long.parseLong(ailyunServiceQueryBean.getTime()) > 1) {
            if (stream_type == 0) {
                DeviceListController.getInstance().aliyunService(65575, iotId, "EncodeConfig",
                        json, this);
                // Reusing msg is safe because any cached message was already passed to
                // MessageToView above.
                msg = Message.obtain(null, 65592, 65575, 0);
            } else {
                DeviceListController.getInstance().aliyunService(65578, iotId, "EncodeConfig",
                        json, this);
                msg = Message.obtain(null, 65592, 65578, 0);
            }
            MessageToView(msg);
        }
    }

    //设置设备编码配置
    public void setDeviceEncode(String iotId, AliyunChannelEncodeBean aliyunChannelEncodeBean) {
        // The bean is serialized with Gson and parsed back into a JSONObject, so that Method can
        // be added next to the bean's own fields in one request body.
        Gson gson = new Gson();
        String s = gson.toJson(aliyunChannelEncodeBean);
        try {
            JSONObject json = new JSONObject(s);
            json.put("Method", 2);
            Message msg;
            // getStreamType 0 routes the reply to the main stream case 65575; any other value
            // routes it to 65578.
            if (aliyunChannelEncodeBean.getStreamType() == 0) {
                DeviceListController.getInstance().aliyunService(65575, iotId, "EncodeConfig",
                        json, this);
                msg = Message.obtain(null, 65592, 65575, 0);
            } else {
                DeviceListController.getInstance().aliyunService(65578, iotId, "EncodeConfig",
                        json, this);
                msg = Message.obtain(null, 65592, 65578, 0);
            }
            MessageToView(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取设备录像计划
    public void deviceRecordingPlan(String iotId, int method) {
        // Defaults to flag true, so any cached plan is shown first.
        deviceRecordingPlan(iotId, method, true);
    }

    //获取设备录像计划，flag为true时先读本地缓存
    public void deviceRecordingPlan(String iotId, int method, boolean flag) {
        // The cache row is read even when flag is false, but it is then used only for display,
        // never to skip the request.
        AliyunServiceQueryBean ailyunServiceQueryBean = DB.getInstance().queryAliyunService(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                iotId, "service_recording_plan");
        if(flag) {
            if (ailyunServiceQueryBean != null && !TextUtils.isEmpty(ailyunServiceQueryBean.getContent())) {
                Gson gson = new Gson();
                RecordPlanBean recordPlanBean = gson.fromJson(ailyunServiceQueryBean.getContent(), RecordPlanBean.class);
                if (recordPlanBean != null) {
                    Message msg = Message.obtain(null, 65580,
                            0, 0, recordPlanBean);
                    MessageToView(msg);
                }
            }
        }

        // Unlike the encode methods, the request is sent on every call regardless of cache age.
        // The method argument goes through unchanged as Method.
        try {
            JSONObject json = new JSONObject();
            json.put("Method", method);
            DeviceListController.getInstance().aliyunService(65580, iotId, "RecordConfig",
                    json, this);

            MessageToView(Message.obtain(null, 65592, 65580, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设置录像计划
    public void setDeviceRecordingPlan(String iotId, JSONObject jsonObject) {
        // The caller builds the whole request body; the reply is handled in the 65580 case, where
        // arg2 2 makes CallBack rebuild the plan from the request.
        DeviceListController.getInstance().aliyunService(65580, iotId, "RecordConfig",
                jsonObject, this);

        MessageToView(Message.obtain(null, 65592, 65580, 0));
    }

    /**
     * Returns null until the cache or a 65574 reply has filled the field. The field is replaced,
     * not updated, on each load.
     */
    public ChannelAbilityBean getChannelAbilityBean() {
        return mChannelAbilityBean;
    }

    /**
     * Null until getDeviceEcodeAbility finds a main stream cache row or a 65577 reply arrives.
     */
    public ChannelEcondeAbilityBean getChannelEcondeAbilityBeanMain() {
        return mChannelEcondeAbilityBeanMain;
    }

    /**
     * Null until getDeviceEcodeAbility finds a child stream cache row or a 65579 reply arrives.
     */
    public ChannelEcondeAbilityBean getChannelEcondeAbilityBeanChild() {
        return mChannelEcondeAbilityBeanChild;
    }

    /**
     * None of the lifecycle hooks does anything here; cached fields survive until this presenter
     * is dropped.
     */
    @Override
    public void onCreat() {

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
}
