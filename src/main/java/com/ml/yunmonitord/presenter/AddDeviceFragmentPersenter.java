/*
 * Runs the add-device flows behind a fragment. Public entry points and private steps start
 * requests through DeviceListController or Model and pass this class as the callback. Every reply
 * comes back to CallBack, keyed by msg.what, and becomes view messages through MessageToView,
 * toasts, or the next request. The reply cases chain the steps: 65627 and 65628 lead to addDevice
 * or addDeviceFromActivate, 65543 and 65638 lead to bindDevice or bindDeviceActivate, and 65544
 * and 65639 finish the bind. Failed steps are retried after a delay through messageHandler, capped
 * by the shared counter resetConnect; the QR-share path counts its retries in the reply bundle
 * instead.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunDevice_IoTResponseBean;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceBindedUserInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DeviceInfoHasPageResultBean;
import com.ml.yunmonitord.model.FourElementInfo;
import com.ml.yunmonitord.model.SearchDnBean;
import com.ml.yunmonitord.util.AliyunErrorInfoUtils;
import com.ml.yunmonitord.util.CrashReportBuglyUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.stepprogress.bean.StepBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HttpResultCallBack so it can pass itself to every controller and Model request and
 * receive all replies in CallBack.
 */
public class AddDeviceFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {

    /**
     * One retry counter shared by every retrying step, not one per step. Success or final failure
     * sets it back to 0, and onDestory sets it to the cap.
     */
    private int resetConnect = 0;
    /**
     * Retry branches test resetConnect < MAX_RESET_CONNECT before incrementing. Starting from 0,
     * failures at counts 0, 1 and 2 each schedule a retry, and the failure at count 3 is reported
     * to the user.
     */
    private final int MAX_RESET_CONNECT = 3;
    /**
     * These four codes are private to messageHandler and are separate from the reply codes handled
     * in CallBack.
     */
    private final int RESET_HTTP_QUERY_4_ELEMENT_INFO = 1;
    private final int RESET_HTTP_QUERY_LICENSE_INFO = 2;
    private final int RESET_HTTP_ADD_DEVICE_ACTIVATE = 3;
    private final int RESET_HTTP_QUERY_PRODUCTINFO_PRODUCTKEY = 4;


    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * presenter. Delayed retries run there, and onDestory removes the ones still queued.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RESET_HTTP_QUERY_4_ELEMENT_INFO:
                    // msg.obj is the uid saved from the failed four-element reply, so the retry
                    // repeats the same query.
                    String uid = ((String) msg.obj);
                    query4ElementInfo(uid);
                    break;
                case RESET_HTTP_QUERY_LICENSE_INFO:
                    String uid2 = ((String) msg.obj);
                    queryLicenseInfo(uid2);
                    break;
                case RESET_HTTP_ADD_DEVICE_ACTIVATE:
                    AliyunDeviceBean bean = ((AliyunDeviceBean) msg.obj);
                    // A bind retry always passes an empty nickname. It also goes back through the
                    // existence check in bindDevice before sending another request.
                    bindDevice(bean, "");
                    break;
                case RESET_HTTP_QUERY_PRODUCTINFO_PRODUCTKEY:
                    // Reruns the device-info query for the same bean, which restarts the
                    // info-then-bind chain.
                    addDevice(((AliyunDeviceBean) msg.obj));
                    break;
            }
        }
    };

    /**
     * Used by the product-info retry. It passes bean.dn as the nickname argument, then sends 65592
     * with arg1 65638 to the view.
     */
    private void addDevice(AliyunDeviceBean bean) {
        queryDeviceInfo(bean, bean.dn);
        MessageToView(Message.obtain(null, 65592, 65638, 0));
    }

    /**
     * Builds a bean from the license's pk and dn and uses the Activate variant of the info query.
     * The CallBack case 65638 then continues with bindDeviceActivate. The view gets 65592 with
     * arg1 65638.
     */
    private void addDeviceFromActivate(String pk, String dn, String nickName) {
        AliyunDeviceBean bean = new AliyunDeviceBean();
        bean.pk = pk;
        bean.dn = dn;
        queryDeviceInfoActivate(bean, dn);
        MessageToView(Message.obtain(null, 65592, 65638, 0));
    }

    /**
     * Joins the current user to a shared device, using user id, token and identity read from
     * UserInfoController. The outcome is handled in the 65557 case of CallBack, which deletes the
     * iotId on failure.
     */
    private void addUserJoinShare(String qrKey, String iotId) {
        DeviceListController.getInstance().addUserJoinShare(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                UserInfoController.getInstance().getUserInfoBean().getToken(),
                UserInfoController.getInstance().getUserInfoBean().getIdentity(),
                iotId, qrKey, this);
        MessageToView(Message.obtain(null, 65592, 65557, 0));

    }

    /**
     * 阿里云绑定设备
     * @param bean
     * @param nickName
     */
    private void bindDevice(AliyunDeviceBean bean, String nickName) {
        // When the controller reports that this dn/pk pair already exists, no request is sent. The
        // view gets 65593 with arg1 -1 and the user sees a toast. Otherwise the bind starts, and
        // the view gets 65592 with arg1 65544, the code whose reply case completes the bind.
        if(DeviceListController.getInstance().checkDeviceIsExist(bean.dn, bean.pk)) {
            MessageToView(Message.obtain(null, 65593, -1, 0));
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_exist));
        }else {
            DeviceListController.getInstance().bindDevice(bean, nickName, this);
            MessageToView(Message.obtain(null, 65592, 65544, 0));
        }
    }


    /**
     * 阿里云绑定设备，设备已激活过，直接绑定
     * @param bean
     * @param nickName
     */
    private void bindDeviceActivate(AliyunDeviceBean bean, String nickName) {
        // Same existence guard as bindDevice, but it calls the controller's activate bind and tags
        // the view message with 65639.
        if(DeviceListController.getInstance().checkDeviceIsExist(bean.dn, bean.pk)) {
            MessageToView(Message.obtain(null, 65593, -1, 0));
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_exist));
        }else {
            DeviceListController.getInstance().bindDeviceActivate(bean, nickName, this);
            MessageToView(Message.obtain(null, 65592, 65639, 0));
        }
    }

    /**
     * 根据pk dn 查询产品信息
     * @param bean
     */
    private void queryDeviceInfo(AliyunDeviceBean bean) {
        DeviceListController.getInstance().queryDeviceInfo(bean, this);
    }

    /**
     * 根据pk dn 查询产品信息
     * @param bean
     * @param nickName
     */
    private void queryDeviceInfo(AliyunDeviceBean bean, String nickName) {
        // The nickname given here is read back from the reply bundle under "nickName" in the 65543
        // case and handed on to bindDevice.
        DeviceListController.getInstance().queryDeviceInfo(bean, nickName, this);
    }

    /**
     * 根据pk dn 查询产品信息
     * @param bean
     * @param nickName
     */
    private void queryDeviceInfoActivate(AliyunDeviceBean bean, String nickName) {
        DeviceListController.getInstance().queryDeviceInfoActivate(bean, nickName, this);
    }

    /**
     * 根据iotId 查询设备信息
     * @param iotId 设备iotId
     */
    private void queryDeviceInfoForIotid(String iotId) {
        // Called from the success branch of case 65557, after the user has joined a share.
        DeviceListController.getInstance().queryDeviceInfoForIotid(iotId, this);
    }

    /**
     * 返回值处理
     * @param msg
     */
    @Override
    public void CallBack(Message msg) {
        ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
        Bundle data = poolObject.getData();
        switch (msg.what) {
            // Reply to queryDeviceList. If the account's binding list contains a device named like
            // the bean's dn, the bind counts as done. Both 65544 and 65639 get their 65593
            // message, the counter is reset, and 65544 is reported with arg2 10006 and the bean.
            // For example, with dn "A" and listed names ["B", "A"], the second entry matches and
            // the method returns.
            case 65542: {
                AliyunDeviceBean deviceBean = data.getParcelable("AliyunDeviceBean");
                if(msg.arg1 == 0) {
                    AliyunIoTResponse aliyunIoTResponse = data.getParcelable("success_msg");
                    // fastjson maps the reply's data string onto the paged result. The null checks
                    // below let a missing list or bean fall through to the retry.
                    DeviceInfoHasPageResultBean deviceInfoHasPageResultBean = JSON.parseObject(aliyunIoTResponse.getData(), DeviceInfoHasPageResultBean.class);
                    if(deviceInfoHasPageResultBean != null && deviceBean != null && deviceInfoHasPageResultBean.data != null) {
                        for(DeviceInfoBean deviceInfoBean : deviceInfoHasPageResultBean.data) {
                            if(deviceInfoBean.getDeviceName().equals(deviceBean.dn)) {
                                MessageToView(Message.obtain(null, 65593, 65544, 0));
                                MessageToView(Message.obtain(null, 65593, 65639, 0));
                                resetConnect = 0;
                                MessageToView(Message.obtain(null, 65544, msg.arg1, 10006, deviceBean));
                                return;
                            }
                        }
                    }
                }
                // Reached on a failed list request, a missing list, or no matching name. The bind
                // is retried after 3000 ms with the same bean.
                messageHandler.sendMessageDelayed(Message.obtain(null, RESET_HTTP_ADD_DEVICE_ACTIVATE, deviceBean), 3000);
                break;
            }
            // Device-info reply. Both codes share the retry and failure handling; only the success
            // path differs, between normal and activate binding.
            case 65543:
            case 65638: {
                if(msg.arg1 == 0) { //成功
                    AliyunIoTResponse aliyunIoTResponse = data.getParcelable("success_msg");
                    resetConnect = 0;
                    try {
                        // optString returns "" when "netType" is absent. Data that is not a JSON
                        // object throws JSONException, which is printed, and then nothing is sent
                        // to the view.
                        String netType = new JSONObject(aliyunIoTResponse.getData()).optString("netType");
                        AliyunDeviceBean deviceBean = data.getParcelable("AliyunDeviceBean");
                        String nickName = data.getString("nickName");
                        deviceBean.netType = netType;
                        if(msg.what == 65543) {
                            bindDevice(deviceBean, nickName);
                        }else {
                            bindDeviceActivate(deviceBean, nickName);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Failure under the cap: the counter is bumped and addDevice(bean) runs again
                // after 5000 ms. With resetConnect at 2, it becomes 3 and this is the last retry.
                if(resetConnect < MAX_RESET_CONNECT) {
                    resetConnect ++;
                    AliyunDeviceBean deviceBean = data.getParcelable("AliyunDeviceBean");
                    messageHandler.sendMessageDelayed(Message.obtain(null, RESET_HTTP_QUERY_PRODUCTINFO_PRODUCTKEY, deviceBean), 5000);
                    return;
                }
                // Cap reached. The view gets 65593 with arg1 -1, then the user sees a toast taken
                // from error_msg, which may be a plain String or an AliyunIoTResponse. Any other
                // type shows no toast. Finally the raw reply is forwarded.
                MessageToView(Message.obtain(null, 65593, -1, 0));
                Object object = data.get("error_msg");
                if(object instanceof String) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) object);
                }else if (object instanceof AliyunIoTResponse) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                }
                MessageToView(msg);
                break;
            }
            // Device-info-by-iotId reply. On success the parsed DeviceInfoBean is stored in the
            // controller before the view is told. On failure the user only gets a toast and the
            // view gets no message.
            case 65556:
                if(msg.arg1 == 0) {
                    AliyunIoTResponse aliyunIoTResponse = data.getParcelable("success_msg");
                    DeviceInfoBean deviceInfo = JSON.parseObject(aliyunIoTResponse.getData(), DeviceInfoBean.class);
                    DeviceListController.getInstance().addDeviceInfoBean(deviceInfo);
                    MessageToView(msg);
                    Log.e("wy", "GET_ACCOUNT_DEV====" + data);
                }else {
                    Object object = data.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) object);
                    }else if (object instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                    }
                }
                break;
            // License-info reply. Here success_msg is the LicenseInfoBean itself, not an
            // AliyunIoTResponse.
            case 65628:
                if(msg.arg1 == 0) { //成功
                        FourElementInfo.LicenseInfoBean licenseInfwmoBean = (FourElementInfo.LicenseInfoBean) data.getParcelable("success_msg");
                        resetConnect = 0;
                        if(licenseInfwmoBean != null && licenseInfwmoBean.getMainInfo() != null) {
                            FourElementInfo.LicenseInfoBean.MainInfoBean mainInfoBean = licenseInfwmoBean.getMainInfo();
                            // The view gets 65630 messages carrying arg1 2 and then 3, each with
                            // STEP_COMPLETED. Then the activate chain starts with the license's pk
                            // and dn.
                            MessageToView(Message.obtain(null, 65630, 2, 0, StepBean.StepEnum.STEP_COMPLETED));
                            MessageToView(Message.obtain(null, 65630, 3, 0, StepBean.StepEnum.STEP_COMPLETED));
                            addDeviceFromActivate(mainInfoBean.getProductKey(), mainInfoBean.getDeviceName(), "");
                        }else {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.unknow_errror));
                            // No usable main info: the user sees a generic error toast and the
                            // view gets 65630 with arg1 4 and no step value.
                            MessageToView(Message.obtain(null, 65630, 4, 0));
                        }
                    }else { //失败
                        Object object = data.get("error_msg");
                        int code = data.getInt("error_code");
                        // Bundle.getInt returns 0 for a missing error_code, so only code 10002 or
                        // arg2 == 2 can trigger a retry. For example, code 10002 with resetConnect
                        // 1 raises it to 2 and requeries the same uid after 5000 ms. The view gets
                        // arg1 1 as COMPLETED and arg1 2 as CURRENT.
                        if((code == 10002 || msg.arg2 == 2) && resetConnect < MAX_RESET_CONNECT) {
                            resetConnect ++;
                            String uid = data.getString("uid");
                            messageHandler.sendMessageDelayed(Message.obtain(null, RESET_HTTP_QUERY_LICENSE_INFO, uid), 5000);
                            MessageToView(Message.obtain(null, 65630, 1, 0, StepBean.StepEnum.STEP_COMPLETED));
                            MessageToView(Message.obtain(null, 65630, 2, 0, StepBean.StepEnum.STEP_CURRENT));
                        }else {
                            // Final failure: the counter resets, the view gets 65630 with arg1 4,
                            // and the code is sent to the crash reporter. A String error is shown
                            // after the burn_fail text.
                            resetConnect = 0;
                            MessageToView(Message.obtain(null, 65630, 4, 0));
                            CrashReportBuglyUtil.crashReport("query_license_info_errorCode=" + code);
                            if(object instanceof String) {
                                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.burn_fail) + ((String) object));
                            }else if (object instanceof AliyunIoTResponse) {
                                ToastUtils.getToastUtils().showToast(AApplication.getInstance(),((AliyunIoTResponse) object).getLocalizedMsg());
                            }
                        }
                    }
                break;
            // Four-element reply. On success it starts the public addDevice with the reported pk
            // and dn and an empty nickname. Its retry uses the same condition as the license case
            // but waits 3000 ms.
            case 65627:
                if(msg.arg1 == 0) {
                    FourElementInfo fourElementInfo = data.getParcelable("success_msg");
                    if(fourElementInfo.getLicenseInfo() != null && fourElementInfo.getLicenseInfo().getMainInfo() != null) {
                        FourElementInfo.LicenseInfoBean.MainInfoBean mainInfoBean = fourElementInfo.getLicenseInfo().getMainInfo();
                        addDevice(mainInfoBean.getProductKey(), mainInfoBean.getDeviceName(), "");
                    }else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.unknow_errror));
                    }
                }else {
                    Object object = data.get("error_msg");
                    int code = data.getInt("error_code");
                    if((code == 10002 || msg.arg2 == 2) && resetConnect < MAX_RESET_CONNECT) {
                        resetConnect ++;
                        String uid = data.getString("uid");
                        messageHandler.sendMessageDelayed(Message.obtain(null, RESET_HTTP_QUERY_4_ELEMENT_INFO, uid), 3000);
                    }else {
                        resetConnect = 0;
                        // Final failure sends 65593 tagged with 65627, shows the error toast, and
                        // forwards the reply.
                        MessageToView(Message.obtain(null, 65593, msg.what, 0));
                        if(object instanceof String) {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((String) object));
                        }else if (object instanceof AliyunIoTResponse) {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                        }
                        MessageToView(msg);
                    }
                }
                break;
            // Bind reply for both the normal and the activate path. Both tags get their 65593
            // message whichever code arrived.
            case 65544:
            case 65639:
                if(msg.arg1 == 0) { //成功
                    MessageToView(Message.obtain(null, 65593, 65544, 0));
                    MessageToView(Message.obtain(null, 65593, 65639, 0));
                    AliyunDeviceBean deviceBean = data.getParcelable("AliyunDeviceBean");
                    try {
                        AliyunIoTResponse aliyunIoTResponse = data.getParcelable("success_msg");
                        String jsonString = aliyunIoTResponse.getData();
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // Registers the returned iotId with the device's dn only when both are
                        // present. Any parse error is swallowed, so the view still gets the result
                        // below.
                        if(jsonObject.has("iotId")) {
                            String iotId = jsonObject.getString("iotId");
                            if(!TextUtils.isEmpty(iotId) && deviceBean != null) {
                                DeviceListController.getInstance().addDevice(iotId, deviceBean.dn);
                            }
                        }
                    }catch (Exception e) {

                    }
                    resetConnect = 0;
                    // The view receives the same what, arg2 10006 and the bean, matching the
                    // message sent when 65542 finds the device.
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, 10006, deviceBean));
                }else { //失败
                    if(resetConnect < MAX_RESET_CONNECT) {
                        resetConnect ++;
                        Object object = data.get("error_msg");
                        // For error codes 20056, 6221 and 9201, the retry lists the account's
                        // bindings, so 65542 can treat an already-listed device as bound. Other
                        // errors retry the bind after 3000 ms.
                        if(object instanceof AliyunIoTResponse && ((AliyunIoTResponse) object).getCode() == 20056 ||
                                object instanceof AliyunIoTResponse && ((AliyunIoTResponse) object).getCode() == 6221 ||
                                object instanceof AliyunIoTResponse && ((AliyunIoTResponse) object).getCode() == 9201) {
                            AliyunDeviceBean deviceBean = data.getParcelable("AliyunDeviceBean");
                            queryDeviceList(deviceBean);
                        }else {
                            AliyunDeviceBean deviceBean = data.getParcelable("AliyunDeviceBean");
                            messageHandler.sendMessageDelayed(Message.obtain(null, RESET_HTTP_ADD_DEVICE_ACTIVATE, deviceBean), 3000);
                        }
                        return;
                    }
                    // Cap reached. The view is told both bind tags are done and the counter
                    // resets. An AliyunIoTResponse error is wrapped with its bean so the view gets
                    // both.
                    MessageToView(Message.obtain(null, 65593, 65544, 0));
                    MessageToView(Message.obtain(null, 65593, 65639, 0));
                    resetConnect = 0;
                    try {
                        Object object = data.get("error_msg");
                        if(object instanceof String) ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) object);
                        if(object instanceof AliyunIoTResponse) {
                            AliyunDeviceBean deviceBean = data.getParcelable("AliyunDeviceBean");
                            AliyunDevice_IoTResponseBean aliyunDevice_ioTResponseBean = new AliyunDevice_IoTResponseBean();
                            aliyunDevice_ioTResponseBean.setAliyunDeviceBean(deviceBean);
                            aliyunDevice_ioTResponseBean.setAliyunIoTResponse((AliyunIoTResponse) object);
                            aliyunDevice_ioTResponseBean.getAliyunIoTResponse().getCode();
                            MessageToView(Message.obtain(null, msg.what, msg.arg1, msg.arg2, aliyunDevice_ioTResponseBean));
                        }
                    }catch (Exception e) {
                        // Any exception while building the error result still sends the view a
                        // bare message with the original what and args.
                        MessageToView(Message.obtain(null, msg.what, msg.arg1, msg.arg2));
                    }
                }
                break;
            // Rename reply. On success, the nickName sent in the request becomes the device name
            // of the cached DeviceInfoBean for that iotId, if one is cached. The reply is
            // forwarded either way.
            case 65545:
                if(msg.arg1 == 0) {
                    AliyunIoTRequest aliyunIoTRequest = data.getParcelable("AliyunIoTRequest");
                    String iotId = (String) aliyunIoTRequest.getParams().get("iotId");
                    DeviceInfoBean deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(iotId);
                    if(deviceInfoBean != null) {
                        deviceInfoBean.setDeviceName((String) aliyunIoTRequest.getParams().get("nickName"));
                    }
                }
                MessageToView(msg);
                break;
            // Delete reply. On success the device is dropped from the controller and
            // DeviceListFragment is notified over the bus, not this view. On failure the user sees
            // a toast and this view gets the reply.
            case 65546:
                if(msg.arg1 == 0) {
                    AliyunIoTRequest aliyunIoTRequest = data.getParcelable("AliyunIoTRequest");
                    String iotId = (String) aliyunIoTRequest.getParams().get("iotId");
                    if(!TextUtils.isEmpty(iotId)) {
                        DeviceListController.getInstance().removeDeviceInfoBean(iotId);
                    }
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, msg.what, msg.arg1, 0));
                }else {
                    Object object = data.get("error_msg");
                    if(object instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String)object);
                    }else if (object instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                    }
                    MessageToView(msg);
                }
                break;
            // QR-share bind reply. A non-empty iotIdList joins the user to the first iotId listed.
            case 65555:
                if(msg.arg1 == 0) {
                    AliyunIoTRequest aliyunIoTRequest = data.getParcelable("AliyunIoTRequest");
                    String qrKey = (String) aliyunIoTRequest.getParams().get("qrKey");
                    AliyunIoTResponse aliyunIoTResponse = data.getParcelable("success_msg");
                    try {
                        JSONObject jsonObject = new JSONObject(aliyunIoTResponse.getData());
                        JSONArray jsonArray = jsonObject.getJSONArray("iotIdList");
                        // An empty list is retried only when the request type is 20553 and the
                        // fail count in the bundle is below 3. Starting from 0, counts 1, 2 and 3
                        // are tried, and an empty list at count 3 shows add_device_fail.
                        if(jsonArray.length() == 0) {
                            int count = data.getInt("ailyun_request_failcount");
                            int type = data.getInt("type");

                            if(type == 20553 && count < 3) {
                                // These runnables go to new Handlers on the current thread, not to
                                // messageHandler, so they are outside what onDestory removes. At
                                // 5000 ms DeviceListFragment gets 65707. At 10000 ms the bind is
                                // resent with the count plus one.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65707));
                                    }
                                }, 5000);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        int faileCount = count + 1;
                                        DeviceListController.getInstance().bindDeviceForQR(aliyunIoTRequest, faileCount, 20553, AddDeviceFragmentPersenter.this);
                                    }
                                }, 10000);
                                return;
                            }
                            MessageToView(Message.obtain(null, 65593, msg.what, 0));
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.add_device_fail));
                            return;
                        }
                        String iotId = (String) jsonArray.get(0);
                        addUserJoinShare(qrKey, iotId);
                        MessageToView(Message.obtain(null, 65593, msg.what, 0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    // Failed QR bind: it retries under count 3 whatever the type, with the same 5
                    // s and 10 s steps. Past that, the user sees a toast and the view gets 65593
                    // with arg1 -1 plus the reply.
                    Object object = data.get("error_msg");
                    AliyunIoTRequest aliyunIoTRequest = data.getParcelable("AliyunIoTRequest");
                    int faileCount = data.getInt("ailyun_request_failcount");
                    if(faileCount < 3) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65707));
                            }
                        }, 5000);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int nextCount = faileCount + 1;
                                DeviceListController.getInstance().bindDeviceForQR(aliyunIoTRequest, nextCount, 20553, AddDeviceFragmentPersenter.this);
                            }
                        }, 10000);
                        return;
                    }
                    if(object instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) object);
                    }else if (object instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), (AliyunIoTResponse) object);
                    }
                    MessageToView(Message.obtain(null, 65593, -1, 0));
                    MessageToView(msg);
                }
                break;

            // Share-join reply. 65593 is sent before the result is checked.
            case 65557: {
                MessageToView(Message.obtain(null, 65593, 65557, 0));
                String iotId = data.getString("iotId");
                if(msg.arg1 == 0) {
                    queryDeviceInfoForIotid(iotId);
                    try {
                        // The share-rule request takes a JSON array holding one object whose
                        // mainId is the joined iotId.
                        JSONArray channel = new JSONArray();
                        JSONObject channelJson = new JSONObject();
                        channelJson.put("mainId", iotId);
                        channel.put(channelJson);
                        DeviceListController.getInstance().getDeviceShareRule(
                                UserInfoController.getInstance().getUserInfoBean().getUserId(),
                                UserInfoController.getInstance().getUserInfoBean().getToken(),
                                        channel);
                    }catch (JSONException e) {

                    }
                }else {
                    // On failure the device is deleted by iotId. The toast falls back to
                    // add_share_device_fail when error_msg is neither a String nor a response.
                    deletDevice(iotId);
                    Object object = data.get("error_msg");
                    if(object instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) object);
                    }else if (object instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                    }else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.add_share_device_fail));
                    }
                }
                break;
            }
            // The reply is turned into a SearchDnBean for the view, holding the bean's dn and a
            // status text: search_lan_string17 on success, search_lan_string18 on failure.
            case 65856: {
                AliyunDeviceBean deviceBean = data.getParcelable("AliyunDeviceBean");
                if(msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65593, 65856, 0));
                    SearchDnBean searchDnBean = new SearchDnBean();
                    searchDnBean.setDn(deviceBean.dn);
                    searchDnBean.setMsg(AApplication.getInstance().getString(R.string.search_lan_string17));
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, 0, searchDnBean));
                }else {
                    MessageToView(Message.obtain(null, 65593, 65856, 0));
                    try {
                        Object object = data.get("error_msg");
                        SearchDnBean searchDnBean = new SearchDnBean();
                        if(object instanceof String) {
                            searchDnBean.setDn(deviceBean.dn);
                            searchDnBean.setMsg(AApplication.getInstance().getString(R.string.search_lan_string18) + "(" + (String) object + ")");
                        }else if (object instanceof AliyunIoTResponse) {
                            int code = ((AliyunIoTResponse) object).getCode();
                            searchDnBean.setDn(deviceBean.dn);
                            // The app's text for the error code is preferred, with the localized
                            // message as fallback. For example, an unmapped code whose localized
                            // message is "X" yields search_lan_string18 + "(X)".
                            String errorInfo = AliyunErrorInfoUtils.getAilyunErrorInfo(code);
                            String errorMsg = TextUtils.isEmpty(errorInfo)
                                    ? AApplication.getInstance().getString(R.string.search_lan_string18) + "(" + ((AliyunIoTResponse) object).getLocalizedMsg() + ")"
                                    : AApplication.getInstance().getString(R.string.search_lan_string18) + "(" + errorInfo + ")";
                            searchDnBean.setMsg(errorMsg);
                        }
                        MessageToView(Message.obtain(null, msg.what, msg.arg1, 0, searchDnBean));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            // Bound-user-info reply. 65593 is sent first. Failure gives arg1 1 with error_msg as
            // text, except error_code 1023, which gives an empty string.
            case 1048658:
                MessageToView(Message.obtain(null, 65593, 1048658, 0));
                if(msg.arg1 == 0) {
                    DeviceBindedUserInfoBean deviceBindedUserInfoBean = data.getParcelable("success_msg");
                    MessageToView(Message.obtain(null, 1048658, 0, 0, deviceBindedUserInfoBean));
                }else {
                    String error_msg = "";
                    int error_code = data.getInt("error_code");
                    if (error_code != 1023) error_msg = data.getString("error_msg");
                    MessageToView(Message.obtain(null, 1048658, 1, 0, error_msg));
                }
                break;
        }
    }

    /**
     * A null bean is ignored. Otherwise the info query starts with an empty nickname, and no 65592
     * message is sent from here.
     */
    public void parseQRAddDevice(AliyunDeviceBean deviceBean) {
        if(deviceBean == null) return;
        queryDeviceInfo(deviceBean, "");
    }


    /**
     * Starts the normal add chain (info, then bind) and tells the view 65592 with arg1 65543.
     */
    public void addDevice(String pk , String dn , String nickName) {
        AliyunDeviceBean bean = new AliyunDeviceBean();
        bean.pk = pk;
        bean.dn = dn;
        queryDeviceInfo(bean, nickName);
        MessageToView(Message.obtain(null, 65592, 65543, 0));
    }

    /**
     * Binds by QR key. The 65555 case of CallBack handles the reply and its retries.
     */
    public void addDeviceForQRShare(String qrKey) {
        DeviceListController.getInstance().bindDeviceForQR(qrKey, this);
        MessageToView(Message.obtain(null, 65592, 65555, 0));
    }

    public void deletDevice(String iotId) {
        DeviceListController.getInstance().deletDevice(iotId, this);
    }

    /**
     * Builds the account binding-list request by hand on a pooled object from Model. Only page 1
     * with pageSize 128 is asked for, non-sub devices only. The bean rides along in the bundle so
     * the 65542 case can compare dn.
     */
    private void queryDeviceList(AliyunDeviceBean deviceBean) {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle data = poolObject.getData();
        AliyunIoTRequest aliyunIoTRequest = new AliyunIoTRequest();
        aliyunIoTRequest.setPath("/uc/listBindingByAccount");
        aliyunIoTRequest.setAPIVersion("1.0.8");
        aliyunIoTRequest.setScheme(Scheme.HTTPS);
        aliyunIoTRequest.setAuthType("iotAuth");
        aliyunIoTRequest.getParams().put("isSubDevice", false);
        aliyunIoTRequest.getParams().put("pageNo", 1);
        aliyunIoTRequest.getParams().put("pageSize", 128);
        data.putParcelable("AliyunIoTRequest",aliyunIoTRequest);
        data.putParcelable("AliyunDeviceBean",deviceBean);
        Message msg = Message.obtain(null, 65542, 1, 0, poolObject);
        Model.peekInstance().requestAliyun(msg, this);
    }


    /**
     * 查询设备四元素信息
     * @param uid
     */
    public void query4ElementInfo(String uid) {
        if(DeviceListController.getInstance().query4ElementInfo(uid, this)) MessageToView(Message.obtain(null, 65592, 65627, 0));

    }

    /**
     * Hands the controller's boolean back to the caller and sends no view message, unlike
     * query4ElementInfo.
     */
    public boolean queryLicenseInfo(String uid) {
        return DeviceListController.getInstance().queryLicenseInfo(uid, this);
    }



    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onCreat() {
        // Starts each lifecycle with a fresh retry budget.
        resetConnect = 0;
    }

    @Override
    public void onDestory() {
        // Setting the counter to the cap makes later replies take the final-failure branches that
        // check it. Then any retries still queued on messageHandler are removed before base
        // teardown.
        resetConnect = MAX_RESET_CONNECT;
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestory();
    }


    /**
     * Same existence guard as bindDevice. Here 65592 carries the caller's errorCode as arg1 and is
     * sent before the request, and errorCode is passed on to the controller.
     */
    public void bindDevice4Search(AliyunDeviceBean deviceBean, String nickName, int errorCode) {
        if(DeviceListController.getInstance().checkDeviceIsExist(deviceBean.dn, deviceBean.pk)) {
            MessageToView(Message.obtain(null, 65593, -1, 0));
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_exist));
        }else {
            MessageToView(Message.obtain(null, 65592, errorCode, 0));
            DeviceListController.getInstance().bindDevice4Search(deviceBean, nickName, errorCode, this);
        }
    }

    /**
     * The reply is handled by the 1048658 case, which sends the matching 65593 and the result.
     */
    public void getDeviceBindUserInfo(AliyunDeviceBean deviceBean) {
        DeviceListController.getInstance().getDeviceBindUserInfo(deviceBean, this);
        MessageToView(Message.obtain(null, 65592, 1048658, 0));
    }
}
