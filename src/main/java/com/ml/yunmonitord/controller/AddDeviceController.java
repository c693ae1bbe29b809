/*
 * Runs the add-device flows on the main thread: a scanned QR string is sorted by DeviceQrUtil2 and
 * then sent to a product-key/device-name lookup, a serial-number query, a share-code bind or a
 * device-batch refresh, while soft-AP provisioning through AddDeviceBiz ends in a token bind. Each
 * network step goes out through DeviceListController or Model with this singleton as the
 * HttpResultCallBack. CallBack then switches on the request code to start the next step, schedule
 * a delayed retry through messageHandler, or report the outcome. Results leave two ways:
 * LiveDataBusController messages to "HomeAcitivty" and "DeviceListFragment", and dispenseMessage
 * to the last listener in acceptFromList. A failure count rides in each request bundle under
 * "ailyun_request_failcount" and comes back in the reply, so retry limits hold across round trips.
 */
package com.ml.yunmonitord.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.add.IAddDeviceListener;
import com.aliyun.alink.business.devicecenter.api.add.ProvisionStatus;
import com.aliyun.alink.business.devicecenter.api.add.RegionInfo;
import com.aliyun.alink.business.devicecenter.api.config.ProvisionConfigCenter;
import com.aliyun.alink.business.devicecenter.api.config.ProvisionConfigParams;
import com.aliyun.alink.business.devicecenter.api.discovery.IOnDeviceTokenGetListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iot.aep.sdk.framework.region.RegionManager;
import com.ml.yunmonitord.R;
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
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.ui.fragment.SureCancleDialogHasInterfaceFragment;
import com.ml.yunmonitord.util.CrashReportBuglyUtil;
import com.ml.yunmonitord.util.DeviceQrUtil2;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: controller相当于presenter层
 */
public class AddDeviceController extends BaseController implements HttpResultCallBack, SureCancleDialogHasInterfaceFragment.SelectResult {
    private static final String TAG = "AddDeviceController";
    /**
     * Created lazily by getInstance. Every request in this class passes this instance as its
     * callback, so all replies and retries come back to the same object.
     */
    private static AddDeviceController mAddDeviceController;

    /**
     * Read before re-queuing a failed 65672 or 65704 request. While it is true, the next failure
     * skips the retry and goes straight to the final report.
     */
    private boolean cancleAddDeviceForToken = false;

    /**
     * addLocalDevice sets DISTRIBUTION_NETWORK before provisioning starts. onProvisionedResult and
     * stopAddDevice set it back to NO_START. getNowStatus exposes the value to callers.
     */
    private AddDeviceStatus mNowStatus = AddDeviceStatus.NO_START;

    /**
     * Replays delayed retries on the main looper. For every code except 65627, msg.obj is the
     * request payload and msg.arg2 is the failure count, and the request is sent again with this
     * controller as callback, so its reply comes back into CallBack.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 65543:
                    DeviceListController.getInstance().queryDeviceInfo((AliyunIoTRequest) msg.obj, msg.arg2, AddDeviceController.this);
                    break;
                case 65544:
                    // Bind retries go straight to DeviceListController.bindDevice. They skip the
                    // local already-exists check that the private bindDevice method makes on the
                    // first attempt.
                    DeviceListController.getInstance().bindDevice((AliyunDeviceBean) msg.obj, msg.arg2, AddDeviceController.this);
                    break;
                case 65672:
                    DeviceListController.getInstance().addDeviceForToken((AliyunIoTRequest) msg.obj, msg.arg2, AddDeviceController.this);
                    break;
                case 65704:
                    // Token-check retries go back through getPKDNtoTaken, which puts the same
                    // request and the count from arg2 into a fresh pooled bundle.
                    getPKDNtoTaken((AliyunIoTRequest) msg.obj, msg.arg2);
                    break;
                case 65627:
                    // The serial-number query is sent again using only the uid in msg.obj; no
                    // failure count is carried with it.
                    query4ElementInfo((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * @function :获取实例
     * @param
     * @return
     */
    public static AddDeviceController getInstance() {
        // Double-checked creation. The first null test avoids taking the lock once the instance
        // exists. The second test, inside the lock, stops two threads that both saw null from each
        // building an instance.
        if (mAddDeviceController == null) {
            synchronized (AddDeviceController.class) {
                if (mAddDeviceController == null) {
                    mAddDeviceController = new AddDeviceController();
                }
            }
        }
        return mAddDeviceController;
    }

    @Override
    public void CallBack(Message msg) {
        // Every reply arrives as a ParcelablePoolObject. Its bundle holds the reply ("success_msg"
        // or "error_msg") together with the fields the request method put in, such as the failure
        // count, the AliyunIoTRequest and the AliyunDeviceBean. msg.arg1 of 0 means success.
        ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
        Bundle bundle = poolObject.getData();
        // Declared at switch scope and assigned only in case 65634, where it holds the batch text
        // that gets highlighted.
        String device_batch;
        switch (msg.what) {
            // Reply to queryDeviceList, which is sent only after certain bind errors. If the
            // account's binding list has a device whose name equals the bean's dn, the bind counts
            // as done and the view gets the same 65544 message with arg2 10006 that a direct bind
            // success sends.
            case 65542: {//获取设备列表信息
                AliyunDeviceBean aliyunDeviceBean = bundle.getParcelable("AliyunDeviceBean");
                int failcount = bundle.getInt("ailyun_request_failcount");
                if (msg.arg1 == 0) {
                    AliyunIoTResponse aliyunIoTResponse = bundle.getParcelable("success_msg");
                    DeviceInfoHasPageResultBean deviceInfoHasPageResultBean = JSON.parseObject(aliyunIoTResponse.getData(), DeviceInfoHasPageResultBean.class);
                    if (deviceInfoHasPageResultBean != null && aliyunDeviceBean != null && deviceInfoHasPageResultBean.data != null) {
                        for (DeviceInfoBean deviceInfoBean : deviceInfoHasPageResultBean.data) {
                            // The match uses the device name only. The product key in the bean is
                            // not compared here.
                            if (deviceInfoBean.getDeviceName().equals(aliyunDeviceBean.dn)) {
                                LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65593, 65543, 0));
                                LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65593, 65639, 0));
                                MessageToView(Message.obtain(null, 65544, msg.arg1, 10006, aliyunDeviceBean));
                                return;
                            }
                        }
                    }
                }
                // Reached when there is no match, the query failed, or the parsed page or bean is
                // null. failcount is reused unchanged because queryDeviceList already received
                // failcount + 1, so the bind retry 3 seconds later carries the next count.
                messageHandler.sendMessageDelayed(Message.obtain(null, 65544, 0, failcount, aliyunDeviceBean), 3000);
                break;
            }
            // Reply to the product-key/device-name lookup. On success, netType from the reply JSON
            // is written into the bean carried in the bundle, and binding starts with a fresh
            // failure count of 0. A JSON error is only logged, and the view gets no message.
            case 65543://扫描二维码第一步，获取设备信息
                if (msg.arg1 == 0) {
                    AliyunIoTResponse aliyunIoTResponse = bundle.getParcelable("success_msg");
                    JSONObject response = null;
                    try {
                        response = new JSONObject(aliyunIoTResponse.getData());
                        String netType = response.optString("netType");
                        AliyunDeviceBean aliyunDeviceBean = bundle.getParcelable("AliyunDeviceBean");
                        aliyunDeviceBean.netType = netType;
                        if (msg.what == 65543)
                            bindDevice(aliyunDeviceBean, 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    int failcount = bundle.getInt("ailyun_request_failcount");
                    AliyunIoTRequest aliyunIoTRequest = bundle.getParcelable("AliyunIoTRequest");
                    // Retries every 5 seconds. The first attempt has count 0, and failures with
                    // counts 0 to 7 re-queue, so up to 8 retries follow it. A failure with count 8
                    // clears the bus state, shows the error and sends 65543 with arg2 0 to the
                    // view.
                    if (failcount < 8) {
                        messageHandler.sendMessageDelayed(Message.obtain(null, 65543, 0, failcount + 1, aliyunIoTRequest), 5000);
                    } else {
                        LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65593, 65543, 0));
                        // error_msg can be a plain String or an AliyunIoTResponse. Any other type,
                        // or no value at all, shows no toast but still reaches the view message
                        // below.
                        Object object = bundle.get("error_msg");
                        if (object instanceof String) {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) object);
                        } else if (object instanceof AliyunIoTResponse) {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                        }
                        Message message = Message.obtain(null, msg.what, msg.arg1, 0);
                        MessageToView(message);
                    }
                }
                break;
            case 65544://绑定设备
                // On bind success the bus is notified first, then the view gets the bound bean
                // with arg2 10006, the same shape case 65542 uses when it finds the device already
                // in the list.
                if (msg.arg1 == 0) {
                    LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65593, 65543, 0));
                    AliyunDeviceBean aliyunDeviceBean = bundle.getParcelable("AliyunDeviceBean");
                    Message message = Message.obtain(null, msg.what, msg.arg1, 10006, aliyunDeviceBean);
                    MessageToView(message);
                } else {
                    int failcount = bundle.getInt("ailyun_request_failcount");
                    AliyunDeviceBean aliyunDeviceBean = bundle.getParcelable("AliyunDeviceBean");
                    // Counts 0, 1 and 2 retry and count 3 reports, so there are at most three
                    // retries. For codes 20056, 6221 and 9201, the retry first fetches the account
                    // binding list (case 65542), which may show the device is already bound. Any
                    // other error simply binds again after 3 seconds.
                    if (failcount < 3) {
                        Object object = bundle.get("error_msg");
                        if (object instanceof AliyunIoTResponse && ((AliyunIoTResponse) object).getCode() == 20056
                         ||(object instanceof AliyunIoTResponse && ((AliyunIoTResponse) object).getCode() == 6221)
                         ||(object instanceof AliyunIoTResponse && ((AliyunIoTResponse) object).getCode() == 9201))
                            queryDeviceList(aliyunDeviceBean, failcount + 1);
                        else
                            messageHandler.sendMessageDelayed(Message.obtain(null, 65544, 0, failcount + 1, aliyunDeviceBean), 3000);
                    } else {
                        LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65593, 65543, 0));
                        try {
                            Object object = bundle.get("error_msg");
                            // When the final error is a plain String, only a toast is shown and
                            // the view receives nothing.
                            if (object instanceof String) {
                                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) object);
                            }
                            else if (object instanceof AliyunIoTResponse) {
                                AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) object;
                                AliyunDevice_IoTResponseBean aliyunDevice_IoTResponseBean = new AliyunDevice_IoTResponseBean();
                                aliyunDevice_IoTResponseBean.setAliyunDeviceBean(aliyunDeviceBean);
                                aliyunDevice_IoTResponseBean.setAliyunIoTResponse(aliyunIoTResponse);
                                // Final failure handling. Codes 2064 and 28612 start a lookup of
                                // the device's bound user, whose answer arrives as case 1048658.
                                // Codes 6221 or 9201 for a device whose pk equals
                                // DeviceUtils.getDevicePk(0) send bus message 20621 instead. All
                                // other codes go to the view with the bean and response wrapped
                                // together.
                                if (aliyunIoTResponse.getCode() == 2064 || aliyunIoTResponse.getCode() == 28612) {
                                    getDeviceBindUserInfo(aliyunDevice_IoTResponseBean);
                                }else if((aliyunIoTResponse.getCode() == 6221 || aliyunIoTResponse.getCode() == 9201)
                                 && aliyunDevice_IoTResponseBean.getAliyunDeviceBean()!=null&&
                                  DeviceUtils.getDevicePk(0).equals(aliyunDevice_IoTResponseBean.getAliyunDeviceBean().pk)
                                ){
                                    LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 20621));
                                }else
                                    MessageToView(Message.obtain(null, msg.what, msg.arg1, msg.arg2, aliyunDevice_IoTResponseBean));
                            }
                        } catch (Exception e) {
                            // Any exception while building the failure report still sends a bare
                            // 65544 message with the original arg1 and arg2, so the view is told
                            // the bind ended.
                            Message message = Message.obtain(null, msg.what, msg.arg1, msg.arg2);
                            MessageToView(message);
                        }
                    }
                }
                break;
            case 65627://四元素绑定
                // On success, the product key and device name from the license main info continue
                // through queryDeviceInfo, the same path as a QR code that carries them directly.
                // The scanned uid is stored on that main info as its serial number before the
                // lookup.
                if (msg.arg1 == 0) {
                    FourElementInfo fourElementInfo = bundle.getParcelable("success_msg");
                    if (fourElementInfo.getLicenseInfo() != null && fourElementInfo.getLicenseInfo().getMainInfo() != null) {
                        FourElementInfo.LicenseInfoBean.MainInfoBean mainInfoBean = fourElementInfo.getLicenseInfo().getMainInfo();
                        mainInfoBean.setSn(bundle.getString("uid"));
                        AliyunDeviceBean aliyunDeviceBean = new AliyunDeviceBean();
                        aliyunDeviceBean.pk = mainInfoBean.getProductKey();
                        aliyunDeviceBean.dn = mainInfoBean.getDeviceName();
                        queryDeviceInfo(aliyunDeviceBean);
                    } else {
                        LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65593, msg.what, 0));
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), MyApplication.getResourcesContext().getResources().getString(R.string.unknow_errror));
                    }
                } else {
                    int failcount = bundle.getInt("ailyun_request_failcount");
                    Object object = bundle.get("error_msg");
                    // Retries after 3 seconds only when error_code is 10002 or arg2 is 2 and
                    // failcount is below 3. The retry message carries just the uid, which
                    // messageHandler passes back to query4ElementInfo.
                    if ((bundle.getInt("error_code") == 10002 || msg.arg2 == 2) && failcount < 3) {
                        String uid = bundle.getString("uid");
                        messageHandler.sendMessageDelayed(
                                Message.obtain(null, 65627, uid)
                                , 3000);
                    } else {
                        LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65593, msg.what, 0));
                        if (object instanceof String) {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) object);
                        } else if (object instanceof AliyunIoTResponse) {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                        }
                        // The original reply message, with its code, arg1 and pooled payload, is
                        // passed on to the view unchanged.
                        MessageToView(msg);
                    }
                }
                break;
            case 65546://删除设备
                if (msg.arg1 == 0) {
                    // The iotId is read from the request's own parameters because the delete reply
                    // is not parsed. An empty id skips the local removal, but DeviceListFragment
                    // is still notified.
                    AliyunIoTRequest aliyunIoTRequest = bundle.getParcelable("AliyunIoTRequest");
                    String iotId = (String) aliyunIoTRequest.getParams().get("iotId");
                    if (!TextUtils.isEmpty(iotId))
                        DeviceListController.getInstance().removeDeviceInfoBean(iotId);
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, msg.what, msg.arg1, 0));
                } else {
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) object);
                    }
                    else if (object instanceof AliyunIoTResponse)
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                    MessageToView(msg);
                }
                break;
            case 65672://二维码第一步，获取到token后，再发送添加设备接口
                // Token-bind success: the final bean combines the reply's iotId with the
                // productKey, deviceName and token that the request carried, so the view receives
                // everything needed to show the new device. JSON errors are only logged.
                if (msg.arg1 == 0) {
                    LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65593, 65672, 0));
                    AliyunIoTResponse aliyunIoTResponse = bundle.getParcelable("success_msg");
                    AliyunIoTRequest aliyunIoTRequest = bundle.getParcelable("AliyunIoTRequest");
                    try {
                        AliyunDeviceBean aliyunDeviceBean = new AliyunDeviceBean();
                        JSONObject response = new JSONObject(aliyunIoTResponse.getData());
                        aliyunDeviceBean.iotId = response.optString("iotId");
                        aliyunDeviceBean.pk = (String) aliyunIoTRequest.getParams().get("productKey");
                        aliyunDeviceBean.dn = (String) aliyunIoTRequest.getParams().get("deviceName");
                        aliyunDeviceBean.token = (String) aliyunIoTRequest.getParams().get(StringConstantResource.AILYUN_REQUEST_TOKEN);
                        Message message = Message.obtain(null, 65672, 0, 0, aliyunDeviceBean);
                        MessageToView(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    int failcount = bundle.getInt("ailyun_request_failcount");
                    AliyunIoTRequest aliyunIoTRequest = bundle.getParcelable("AliyunIoTRequest");
                    // Retries every 5 seconds until the count reaches 8, or sooner if
                    // cancleAddDeviceForToken is set.
                    if (failcount < 8 && !cancleAddDeviceForToken) {
                        messageHandler.sendMessageDelayed(Message.obtain(null, 65672, 0, failcount + 1, aliyunIoTRequest), 5000);
                    } else {
                        LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65593, 65672, 0));
                        Object object = bundle.get("error_msg");
                        AliyunDeviceBean aliyunDeviceBean = bundle.getParcelable("AliyunDeviceBean");
                        if (object instanceof String)
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) object);
                        else if (object instanceof AliyunIoTResponse) {
                            AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) object;
                            AliyunDevice_IoTResponseBean aliyunDevice_IoTResponseBean = new AliyunDevice_IoTResponseBean();
                            aliyunDevice_IoTResponseBean.setAliyunDeviceBean(aliyunDeviceBean);
                            aliyunDevice_IoTResponseBean.setAliyunIoTResponse(aliyunIoTResponse);
                            // Code 2064 starts the bound-user lookup, and any other response code
                            // goes to the view. In both cases the bus also receives the wrapped
                            // response.
                            if (aliyunIoTResponse.getCode() == 2064)
                                getDeviceBindUserInfo(aliyunDevice_IoTResponseBean);
                            else
                                MessageToView(Message.obtain(null, msg.what, msg.arg1, msg.arg2, aliyunDevice_IoTResponseBean));
                            LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty",Message.obtain(null,msg.what,msg.arg1,msg.arg2,aliyunDevice_IoTResponseBean));
                        }
                        // Runs for every final failure, including String or missing error
                        // messages, and sends a plain 65672 with arg2 0 to the home screen.
                        LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty",Message.obtain(null,msg.what,msg.arg1,0));
                    }
                }
                break;
            case 65557: {//添加分享的设备
                // The bus is notified before the outcome is checked, so it is sent for both
                // success and failure.
                LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65593, 65557, 0));
                String iotId = bundle.getString("iotId");
                if (msg.arg1 == 0) {//获取分享设备信息
                    // On success, the shared device's details are fetched by iotId, and its share
                    // rules are requested with a JSON array holding one {"mainId": iotId} object,
                    // using the current user's id and token.
                    queryDeviceInfoForIotid(iotId);
                    try {
                        JSONArray jsonArray = new JSONArray();
                        JSONObject response = new JSONObject();
                        response.put("mainId", iotId);
                        jsonArray.put(response);
                        DeviceListController.getInstance().getDeviceShareRule(UserInfoController.getInstance().getUserInfoBean().getUserId(), UserInfoController.getInstance().getUserInfoBean().getToken(), jsonArray);
                    } catch (JSONException e) {
                    }
                } else {
                    // On failure, the device is deleted by iotId before the toast. If there is no
                    // usable error text, the add_share_device_fail string is shown.
                    deletDevice(iotId);
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) object);
                    } else if (object instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                    } else
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), MyApplication.getResourcesContext().getResources().getString(R.string.add_share_device_fail));
                }
                break;
            }
            // Reply to the share-code bind. A non-empty iotIdList means the code resolved: its
            // first id is joined to the user's share list using the qrKey taken back from the
            // request.
            case 65555://二维码分享第二步，分享码查信息
                if (msg.arg1 == 0) {
                    AliyunIoTRequest aliyunIoTRequest = (AliyunIoTRequest) bundle.getParcelable("AliyunIoTRequest");
                    String code = (String) aliyunIoTRequest.getParams().get("qrKey");
                    AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) bundle.getParcelable("success_msg");
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(aliyunIoTResponse.getData());
                        JSONArray jsonArray = jsonObject.getJSONArray("iotIdList");
                        // An empty list is retried only when the request type was 20553 and fewer
                        // than three failures have occurred. Otherwise add_device_fail is shown.
                        // The return skips the common tail below.
                        if (jsonArray.length() == 0) {
                            int failcount = bundle.getInt("ailyun_request_failcount");
                            if (bundle.getInt("type") == 20553 && failcount < 3) {
                                // new Handler() binds to the calling thread's Looper, so both
                                // delayed posts need CallBack to run on a thread that has one.
                                // DeviceListFragment gets 65707 after 5 seconds, and the bind is
                                // repeated after 10 seconds.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65707));
                                    }
                                }, 5000);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DeviceListController.getInstance().bindDeviceForQR(aliyunIoTRequest, failcount + 1, 20553, AddDeviceController.this);
                                    }
                                }, 10000);
                            } else {
                                LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65593, msg.what, 0));
                                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), MyApplication.getResourcesContext().getResources().getString(R.string.add_device_fail));
                            }
                            return;
                        } else {
                            String iotId = (String) jsonArray.get(0);
                            addUserJoinShare(code, iotId);
                            LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65593, msg.what, 0));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Object object = bundle.get("error_msg");
                    AliyunIoTRequest aliyunIoTRequest = (AliyunIoTRequest) bundle.getParcelable("AliyunIoTRequest");
                    final int failcount = bundle.getInt("ailyun_request_failcount");
                    if (failcount < 3) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65707));
                            }
                        }, 5000);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DeviceListController.getInstance().bindDeviceForQR(aliyunIoTRequest, failcount + 1, 20553, AddDeviceController.this);
                            }
                        }, 10000);
                        // A retry leaves the switch here, skipping the common tail so the view is
                        // not told the flow has ended.
                        break;
                    } else
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65707));
                    if (object instanceof String)
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) object);
                    else if (object instanceof AliyunIoTResponse)
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), (AliyunIoTResponse) object);
                }
                // Common tail reached by a successful join, a JSON parse error and the final
                // failure. The bus gets 65593 with arg1 -1, and the view gets the original reply.
                LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65593, -1, 0));
                MessageToView(msg);
                break;
            case 65556://获取设备信息
                if (msg.arg1 == 0) {
                    // The reply data is parsed by fastjson into a DeviceInfoBean and added to
                    // DeviceListController's list before the view is told.
                    AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) bundle.get("success_msg");
                    DeviceInfoBean deviceInfoBean = JSON.parseObject(aliyunIoTResponse.getData(), DeviceInfoBean.class);
                    DeviceListController.getInstance().addDeviceInfoBean(deviceInfoBean);
                    MessageToView(msg);
                    Log.e("wy", "GET_ACCOUNT_DEV====" + bundle);

                } else {
                    // Failure only shows a toast. The view receives no message in this case.
                    Object object = bundle.get("error_msg");
                    if (object instanceof String)
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) object);
                    else if (object instanceof AliyunIoTResponse)
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());

                }
                break;
            case 1048658://获取设备分享用户信息
                // The bus is notified before the result is checked, so the lookup ends the same
                // way on both paths.
                LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty",Message.obtain(null, 65593, 1048658, 0));
                if (msg.arg1 == 0) {
                    DeviceBindedUserInfoBean deviceBindedUserInfoBeans = bundle.getParcelable("success_msg");
                    // The wrapper built when the lookup was requested comes back in the bundle.
                    // The bound-user info is attached only when the wrapper is present, but the
                    // message is sent either way.
                    AliyunDevice_IoTResponseBean aliyunDevice_IoTResponseBean = bundle.getParcelable("AliyunDevice_IoTResponseBean");
                    if(aliyunDevice_IoTResponseBean!=null)
                        aliyunDevice_IoTResponseBean.setmDeviceBindedUserInfoBean(deviceBindedUserInfoBeans);
                    Message message = Message.obtain(null, 1048658, 0, 0, aliyunDevice_IoTResponseBean);
                    MessageToView(message);
                } else {
                    int errorCode = bundle.getInt("error_code");
                    AliyunDevice_IoTResponseBean aliyunDevice_IoTResponseBean = bundle.getParcelable("AliyunDevice_IoTResponseBean");
                    if (errorCode != 1023) {
                        String errorMessage = bundle.getString("error_msg");
                    }
                    // Failure sends 1048658 with arg1 1 and the same wrapper, which may be null,
                    // so the view can still show the original bind error.
                    Message message = Message.obtain(null, 1048658, 1, 0, aliyunDevice_IoTResponseBean);
                    MessageToView(message);
                }
                break;
            case 65634:
                // arg2 separates the two refresh callers. 1 comes from the parameterless refresh
                // that the dialog starts, and it only clears the bus state and shows a toast on
                // success. 0 comes from the refresh started while a QR code was being parsed.
                if (msg.arg2 == 1) {
                    LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65593, msg.what, 0));
                    if (msg.arg1 == 0)
                        ToastUtils.getToastUtils().showToast(MyApplication.getResourcesContext(), MyApplication.getResourcesContext().getResources().getString(R.string.batch_refresh_success));
                } else {
                    // SystemController handles the reply first. Only after that is the scanned
                    // batch checked again with checkIsSerialNo.
                    SystemController.getInstance().CallBack(msg);
                    try {
                        // If the batch is recognised after the refresh, the stored QR text is
                        // parsed again through parseNewQR2. That method never starts another
                        // refresh.
                        if (DeviceQrUtil2.checkIsSerialNo(bundle.getString("device_batch"))) {
                            parseNewQR2(bundle.getString("QRScanResult"));
                            return;
                        }
                        String string = MyApplication.getResourcesContext().getResources().getString(R.string.no_find_batch);
                        // indexStart is taken before the replace, which is valid because the batch
                        // text starts where %s was. With a template "A %s B? C" and batch "AB12",
                        // the text becomes "A AB12 B? C": characters 2 to 6 turn red, the whole
                        // text gets font_size_14, and characters 9 to 11 after the last '?' get
                        // font_size_12 in red.
                        int indexStart = string.indexOf("%s");
                        device_batch = bundle.getString("device_batch");
                        string = string.replace("%s", device_batch);
                        int indexEnd = string.lastIndexOf("?");
                        SpannableString sp = SpanUtil.getSpannableStringColor(string, indexStart, indexStart + device_batch.length(), R.color.red);
                        SpanUtil.getSpannableStringSize(sp, 0, string.length(), R.dimen.font_size_14);
                        SpanUtil.getSpannableStringSizeColor(sp, indexEnd + 1, string.length(), R.dimen.font_size_12, R.color.red);
                        // The highlighted text goes to the home screen as bus message 20615 with
                        // arg1 1.
                        LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 20615, 1, 0, sp));
                    } catch (Exception e) {

                    }
                }
                break;
            case 65704:
                // Token-check success: the reply supplies iotId, productKey and deviceName. The
                // token comes from the original request, and together they feed the token bind.
                if (msg.arg1 == 0) {
                    AliyunIoTResponse aliyunIoTResponse = bundle.getParcelable("success_msg");
                    AliyunIoTRequest aliyunIoTRequest = bundle.getParcelable("AliyunIoTRequest");
                    try {
                        JSONObject response = new JSONObject(aliyunIoTResponse.getData());
                        String iotId = response.getString("iotId");
                        String productKey = response.getString("productKey");
                        String deviceName = response.getString("deviceName");
                        String token = (String) aliyunIoTRequest.getParams().get(StringConstantResource.AILYUN_REQUEST_TOKEN);
                        addDeviceForToken(deviceName, productKey, token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    int failcount = bundle.getInt("ailyun_request_failcount");
                    AliyunIoTRequest aliyunIoTRequest = bundle.getParcelable("AliyunIoTRequest");
                    // Retries every 5 seconds while the count is below 12 and the flow is not
                    // cancelled, so up to 12 retries follow the first attempt. removeMessages
                    // drops any token check still waiting, so only one retry is queued at a time.
                    if (failcount < 12 && !cancleAddDeviceForToken) {
                        messageHandler.removeMessages(65704);
                        messageHandler.sendMessageDelayed(Message.obtain(null, 65704, 0, failcount + 1, aliyunIoTRequest), 5000);
                    } else {
                        LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65593, 65704, 0));
                        // The final failure tells the view with code 65704 and arg2 0. No error
                        // text is shown here.
                        Message message = Message.obtain(null, msg.what, msg.arg1, 0);
                        MessageToView(message);
                    }
                }
                break;
        }
    }

    private void setNowStatus(AddDeviceStatus nowStatus) {
        mNowStatus = nowStatus;
    }

    public AddDeviceStatus getNowStatus() {
        return mNowStatus;
    }

    /**
     * Every view update in this class passes through here, so switching threads and choosing the
     * target listener happen in dispenseMessage alone.
     */
    private void MessageToView(Message msg) {
        dispenseMessage(msg);
    }

    /**
     * @function ：通过token添加设备
     * @param ： deviceName 设备名称，productKey 产品key，token 配网token
     * @return
     */
    private void addDeviceForToken(String deviceName, String productKey, String token) {
        // Sends the token bind, whose reply is handled in case 65672. The bus message carries that
        // same code and the add_device text.
        DeviceListController.getInstance().addDeviceForToken(deviceName, productKey, token, this);
        LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65592, 65672, 0, MyApplication.getResourcesContext().getResources().getString(R.string.add_device)));

    }


    /**
     * @function ：用户加入到分享设备列表
     * @param ：
     * @return
     */
    private void addUserJoinShare(String code, String iotId) {
        // Joins the current user, using their id, token and identity, to the device's share list
        // with the scanned share code. The bus message is tagged 65557, the code CallBack handles
        // for this reply.
        DeviceListController.getInstance().addUserJoinShare(UserInfoController.getInstance().getUserInfoBean().getUserId(), UserInfoController.getInstance().getUserInfoBean().getToken(), UserInfoController.getInstance().getUserInfoBean().getIdentity(), iotId, code, this);
        LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65592, 65557, 0));

    }



    private void bindDevice(AliyunDeviceBean aliyunDeviceBean, int failCount) {
        // A device already in the local list, matched by dn and pk, is not sent to the server. The
        // bus is cleared with arg1 -1 and the device_exist toast is shown.
        if (DeviceListController.getInstance().checkDeviceIsExist(aliyunDeviceBean.dn, aliyunDeviceBean.pk)) {
            LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65593, -1, 0));
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), MyApplication.getResourcesContext().getResources().getString(R.string.device_exist));
        } else
            DeviceListController.getInstance().bindDevice(aliyunDeviceBean, failCount, this);

    }

    /**
     * @function ：使用二维码形式添加设备
     * @param
     * @return
     */
    public void addDeviceForQr(int resultCode, Intent data) {
        // Only result code 11002 with non-null data is handled. The scanned text is read from the
        // "QRScanResult" extra and routed by parseNewQR.
        if (resultCode == 11002 && data != null) {
            String result = data.getExtras().getString("QRScanResult");
            parseNewQR(result);
        }
    }

    /**
     * 通过设备热点配网添加设备
     * ssid     路由器名称
     * password 路由器密码
     */
    public void addLocalDevice(String ssid, final String password) {
        // Soft-AP provisioning. The home screen is notified and the status is set before
        // AddDeviceBiz starts. The device info built by adjustmentDeviceInfo is handed to
        // AddDeviceBiz before startAddDevice, which reports through the listener below.
        LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65592, 69649, 100));
        setNowStatus(AddDeviceStatus.DISTRIBUTION_NETWORK);
        DeviceInfo deviceInfo = adjustmentDeviceInfo();
        AddDeviceBiz.getInstance().setDevice(deviceInfo);
        AddDeviceBiz.getInstance().startAddDevice(AApplication.getInstance(), new IAddDeviceListener() {
            @Override
            public void onPreCheck(boolean isOK, DCErrorCode dcErrorCode) {
                Log.e(TAG, "onPreCheck  " + isOK);
                // A failed pre-check sends 69646 with the error code to the view and stops
                // provisioning, which also resets the status.
                if (!isOK) {
                    Message message = Message.obtain(null, 69646, dcErrorCode);
                    MessageToView(message);
                    stopAddDevice();
                    LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65593, 69649, 0));
                }
            }

            @Override
            public void onProvisionPrepare(int i) {
                Log.e(TAG, "onProvisionPrepare");
                // Wi-Fi credentials are handed over only when the prepare callback reports 1. ssid
                // and password are captured from addLocalDevice's arguments.
                if (i == 1)
                    setAddDeviceWifiInfo(ssid, password);
            }

            @Override
            public void onProvisionStatus(ProvisionStatus provisionStatus) {
                Log.e(TAG, "onProvisionStatus=" + provisionStatus);
                // When the provisioning status says the user must connect to the device's access
                // point, the view gets 69648 and the busy indicator is cleared. All other statuses
                // are only logged.
                if (provisionStatus == ProvisionStatus.SAP_NEED_USER_TO_CONNECT_DEVICE_AP) {
                    LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65593, 69649, 0));
                    Message message = Message.obtain(null, 69648);
                    MessageToView(message);
                }
            }

            @Override
            public void onProvisioning() {
                Log.e(TAG, "onProvisioning");
            }

            @Override
            public void onProvisionedResult(boolean isOK, final DeviceInfo deviceInfo, DCErrorCode errorInfo) {
                Log.e(TAG, "onProvisionedResult");
                setNowStatus(AddDeviceStatus.NO_START);
                // errorInfo.code must be numeric text, because Integer.parseInt throws otherwise.
                // A null errorInfo or a code of "0" counts as success.
                if (errorInfo != null && Integer.parseInt(errorInfo.code) != 0) {
                    LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65593, 69649, -99));
                    Message message = Message.obtain(null, 69653, errorInfo);
                    MessageToView(message);
                    stopAddDevice();
                } else {
                    // A token delivered with the provisioning result is used directly. Without
                    // one, the token is fetched from the local device, and that fetch either
                    // continues to the same token bind or ends with 69650.
                    String token = deviceInfo.token;
                    if (token != null) {
                        addDeviceForToken(deviceInfo.deviceName, deviceInfo.productKey, token);
                    } else {
                        // The two timing arguments are 60 * 1000 and 5 * 1000. On failure, the
                        // view receives errorInfo from the provisioning result, not the failure
                        // text s.
                        LocalDeviceMgr.getInstance().getDeviceToken(AApplication.getInstance(), deviceInfo.productKey, deviceInfo.deviceName, 60 * 1000, 5 * 1000, new IOnDeviceTokenGetListener() {
                            @Override
                            public void onSuccess(String token) {
                                addDeviceForToken(deviceInfo.deviceName, deviceInfo.productKey, token);
                            }

                            @Override
                            public void onFail(String s) {
                                LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65593, 69649, -99));
                                Message message = Message.obtain(null, 69650, errorInfo);
                                MessageToView(message);
                                stopAddDevice();
                            }
                        });

                    }
                }
            }

        });
    }

    /**
     * Besides building the DeviceInfo, this writes a provisioning configuration into the shared
     * ProvisionConfigCenter, with the access-point prefix "IPCAM_" and ignoreSoftAPRecoverWiFi
     * set, which affects any later provisioning too. productKey stays null and the soft-AP link
     * type is forced.
     */
    public DeviceInfo adjustmentDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.productKey = null;
        deviceInfo.protocolVersion = "2.0";
        deviceInfo.linkType = "ForceAliLinkTypeSoftAP";
        ProvisionConfigParams provisionConfigParams = new ProvisionConfigParams();
        provisionConfigParams.deviceApPrefixList = new ArrayList<>();
        provisionConfigParams.deviceApPrefixList.add("IPCAM_");
        provisionConfigParams.ignoreSoftAPRecoverWiFi = true;
        ProvisionConfigCenter.getInstance().setProvisionConfiguration(provisionConfigParams);
        RegionInfo regionInfo = new RegionInfo();
        // The stored short region id must parse as an int. Non-numeric or null text throws
        // NumberFormatException and aborts addLocalDevice.
        regionInfo.shortRegionId = Integer.parseInt(RegionManager.getStoredShortRegionId());
        deviceInfo.regionInfo = regionInfo;
        return deviceInfo;
    }

    private void setAddDeviceWifiInfo(final String ssid, final String password) {
        Message message;
        // An empty SSID or password sends 69647 to the view and returns without toggling
        // provisioning, so the flow waits at the prepare step.
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(password)) {
            message = Message.obtain(null, 69647);
            MessageToView(message);
            return;
        }
        AddDeviceBiz.getInstance().toggleProvision(ssid, password, 60);
    }

    /**
     * @function ：通过token查询二维码对应的pk，dn
     * @param
     * @return
     */
    public void getPKDNtoTaken(String tokenStr) {
        // Starts a token check with a failure count of 0.
        getPKDNtoTaken(tokenStr, 0);
    }

    /**
     * @function ：通过token查询二维码对应的pk，dn
     * @param
     * @return
     */
    public void getPKDNtoTaken(String tokenStr, int failCount) {
        // Builds the token-check request (HTTPS, iotAuth, API version 1.0.9) with the token as its
        // only parameter.
        AliyunIoTRequest aliyunIoTRequest = new AliyunIoTRequest();
        aliyunIoTRequest.setPath("/awss/token/check");
        aliyunIoTRequest.setAPIVersion("1.0.9");
        aliyunIoTRequest.setScheme(Scheme.HTTPS);
        aliyunIoTRequest.setAuthType("iotAuth");
        aliyunIoTRequest.getParams().put(StringConstantResource.AILYUN_REQUEST_TOKEN, tokenStr);
        getPKDNtoTaken(aliyunIoTRequest, failCount);
    }

    /**
     * @function ：通过token查询二维码对应的pk，dn
     * @param
     * @return
     */
    public void getPKDNtoTaken(AliyunIoTRequest aliyunIoTRequest, int failCount) {
        // The pooled bundle carries the failure count and the request, so case 65704 can read both
        // back when retrying or continuing.
        ParcelablePoolObject parcelablePoolObject = Model.peekInstance().getPoolObject();
        Bundle bundle = parcelablePoolObject.getData();
        bundle.putInt("ailyun_request_failcount", failCount);
        bundle.putParcelable("AliyunIoTRequest", aliyunIoTRequest);
        Message message = Message.obtain(null, 65704,
                1, 0, parcelablePoolObject);
        Model.peekInstance().requestAliyun(message, AddDeviceController.this);
    }


    /**
     * @function ：删除设备
     * @param ：设备iotId
     * @return
     */
    public void deletDevice(String iotId) {
        // The reply comes back to this controller, where case 65546 removes the local record.
        DeviceListController.getInstance().deletDevice(iotId, this);
    }

    /**
     * @function ：通过pk，dn查询设备信息
     * @param ： aliyunDeviceBean 设备信息
     * @return
     */
    private void queryDeviceInfo(AliyunDeviceBean aliyunDeviceBean) {
        // Starts the product-key/device-name lookup with a failure count of 0, then notifies the
        // home screen with 65543, the code CallBack handles for this lookup.
        DeviceListController.getInstance().queryDeviceInfo(aliyunDeviceBean, 0,this);
        LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65592, 65543, 0));

    }


    /**
     * @function ：查询账号下绑定的设备列表
     * @param ： aliyunDeviceBean 设备信息，failCount 失败次数
     * @return
     */
    private void queryDeviceList(final AliyunDeviceBean aliyunDeviceBean, final int failCount) {
        // Fetches only the first page of up to 128 non-sub-device bindings for the account, so
        // case 65542 can find an existing binding only within that page. The bean and count travel
        // in the bundle for the follow-up retry.
        ParcelablePoolObject parcelablePoolObject = Model.peekInstance().getPoolObject();
        Bundle bundle = parcelablePoolObject.getData();
        AliyunIoTRequest mAliyunIoTRequest = new AliyunIoTRequest();
        //        将api参数添加到请求内
        mAliyunIoTRequest.setPath("/uc/listBindingByAccount");
        //        设置API版本
        mAliyunIoTRequest.setAPIVersion("1.0.8");
        //        设置http访问协议
        mAliyunIoTRequest.setScheme(Scheme.HTTPS);
        mAliyunIoTRequest.setAuthType("iotAuth");
        mAliyunIoTRequest.getParams().put("isSubDevice", false);
        mAliyunIoTRequest.getParams().put("pageNo", 1);
        mAliyunIoTRequest.getParams().put("pageSize", 128);
        bundle.putParcelable("AliyunIoTRequest", mAliyunIoTRequest);
        bundle.putInt("ailyun_request_failcount", failCount);
        bundle.putParcelable("AliyunDeviceBean", aliyunDeviceBean);
        Message message = Message.obtain(null, 65542,
                1, 0, parcelablePoolObject);
        Model.peekInstance().requestAliyun(message, AddDeviceController.this);

    }

    /**
     * @function ：通过iotId查询设备信息
     * @param ： iotId 设备iotId
     * @return
     */
    private void queryDeviceInfoForIotid(String iotId) {
        DeviceListController.getInstance().queryDeviceInfoForIotid(iotId, this);

    }


    /**
     * @function ：查询四元素绑定是否成功
     * @param ：
     * @return
     */
    public void query4ElementInfo(String uid) {
        // The bus is notified only when DeviceListController reports that the query was sent.
        boolean isSuccess = DeviceListController.getInstance().query4ElementInfo(uid, this);
        if (isSuccess)
            LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65592, 65627, 0));
    }

    public void getDeviceBindUserInfo(AliyunDevice_IoTResponseBean aliyunDevice_IoTResponseBean) {
        // The reply arrives as case 1048658, which reads the same wrapper back from the bundle
        // under "AliyunDevice_IoTResponseBean".
        DeviceListController.getInstance().getDeviceBindUserInfo(aliyunDevice_IoTResponseBean, this);
        LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65592, 1048658, 0));
    }

    @Override
    public void dispenseMessage(Message message) {
        // On the main thread the last listener in acceptFromList is called directly. From any
        // other thread the call is posted to mainHandler, and the size is checked again inside the
        // runnable because the list may change before it runs. With no listener, the message is
        // dropped.
        if (Looper.myLooper() == Looper.getMainLooper()) {//当前线程为主线程
            if (acceptFromList.size() > 0)
                acceptFromList.get(acceptFromList.size() - 1).handleMessage(message);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (acceptFromList.size() > 0)
                        acceptFromList.get(acceptFromList.size() - 1).handleMessage(message);
                }
            });

        }
    }

    /**
     * @function ：停止添加设备
     * @param
     * @return
     */
    public void stopAddDevice() {
        // Stops the provisioning SDK and resets the status, so getNowStatus reads NO_START
        // afterwards.
        AddDeviceBiz.getInstance().stopAddDevice();
        setNowStatus(AddDeviceStatus.NO_START);
    }


    /**
     * Provisioning phases read by getNowStatus.
     */
    enum AddDeviceStatus {
        NO_START, // 未开始
        FIND_DEVICE, //发现设备
        DISTRIBUTION_NETWORK// 配网中
    }

    /**
     * @function ：解析二维码为 pk,dn
     * @param
     * @return
     */
    public void parseNewQR(String result) {
       // Each case ends with return, except the cases that break when a required field is missing.
       // Those fall to the parse_qr_error toast at the end.
       DeviceQrUtil2.QRType qrType = DeviceQrUtil2.parseQRtype(result);
       switch (qrType){
           case DO_NOT_KNOW_QR:
               ToastUtils.getToastUtils().showToast(MyApplication.getResourcesContext(),MyApplication.getResourcesContext().getResources().getString(R.string.parse_qr_error));
               return;
           // Only the first four characters of the raw text are highlighted and reported, so
           // "AB12XYZ" becomes "AB12". Text shorter than four characters shows qr_error2 instead.
           case SERIAL_NUMBER_ERROR:
               String string = MyApplication.getResourcesContext().getResources().getString(R.string.no_find_batch);
               int indexStart = string.indexOf("%s");
               if(!TextUtils.isEmpty(result)&&result.length()>3){
                   result = result.substring(0,4);
                   CrashReportBuglyUtil.crashReport("serial_number_error="+result);
               }else{
                   ToastUtils.getToastUtils().showToast(MyApplication.getResourcesContext(),MyApplication.getResourcesContext().getResources().getString(R.string.qr_error2));
                   return;
               }
               string = string.replace("%s", result);
               int indexEnd = string.lastIndexOf("?");
               SpannableString sp = SpanUtil.getSpannableStringColor(string, indexStart, indexStart + result.length(), R.color.red);
               SpanUtil.getSpannableStringSize(sp, 0, string.length(), R.dimen.font_size_14);
               SpanUtil.getSpannableStringSizeColor(sp, indexEnd + 1, string.length(), R.dimen.font_size_12, R.color.red);
               LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty",Message.obtain(null,20615,1,0,sp));
               return;
           case DEVICE_NO_ACTIVATED_QR:{
               Map<String,String> dataMap = DeviceQrUtil2.parseQRContent(result, qrType);
               // Both serialNo and active must be present. active "0" stops with the
               // not-authenticated toast. An unrecognised batch starts a batch refresh that keeps
               // the raw QR text for re-parsing, and a recognised one goes to the serial-number
               // query.
               if(!TextUtils.isEmpty(dataMap.get("serialNo"))&&!TextUtils.isEmpty(dataMap.get("active"))){
                   if("0".equals(dataMap.get("active"))){
                       ToastUtils.getToastUtils().showToast(MyApplication.getResourcesContext(),MyApplication.getResourcesContext().getResources().getString(R.string.device_isnot_authentication));
                       return;
                   }
                   if(!DeviceQrUtil2.checkIsSerialNo(dataMap.get("serialNo"))) {
                       refreshDeviceBatch(result,dataMap.get("serialNo"));
                       return;
                   }
                   query4ElementInfo(dataMap.get("serialNo"));
                   return;
               }
               else
                   break;
           }
           case DEVICE_SERIAL_NUMBER_QR:
           case DEVICE_SERIAL_NUMBER_QR_HAS_TAG:{
               Map<String,String> dataMap = DeviceQrUtil2.parseQRContent(result, qrType);
               if (!TextUtils.isEmpty(dataMap.get("serialNo"))) {
                   // Serial numbers that are not purely letters and digits are rejected before any
                   // request is sent.
                   if(!isLetterDigit(dataMap.get("serialNo"))) {//判断是否是数字字母组合
                       ToastUtils.getToastUtils().showToast(MyApplication.getResourcesContext(),MyApplication.getResourcesContext().getResources().getString(R.string.qr_code_format_error));
                       return;
                   }
                   query4ElementInfo(dataMap.get("serialNo"));
                   return;
               }
               else
                   break;
           }
           case SERIAL_NUMBER_ERROR_HAS_PK_DN:{
               String string1 = MyApplication.getResourcesContext().getResources().getString(R.string.no_find_batch);
               // The serial number is pulled out by parsing the text as DEVICE_ACTIVATED_QR, then
               // cut to its first four characters.
               Map<String,String> dataMap1 = DeviceQrUtil2.parseQRContent(result,DeviceQrUtil2.QRType.DEVICE_ACTIVATED_QR);
               if (!TextUtils.isEmpty(dataMap1.get("serialNo"))) {
                   result = dataMap1.get("serialNo");
               }else{
                   ToastUtils.getToastUtils().showToast(MyApplication.getResourcesContext(),MyApplication.getResourcesContext().getResources().getString(R.string.qr_error2));
                   return;
               }
               int indexStart1 = string1.indexOf("%s");
               if(!TextUtils.isEmpty(result)&&result.length()>3){
                   result = result.substring(0,4);
                   CrashReportBuglyUtil.crashReport("serial_number_error="+result);
               }else{
                   ToastUtils.getToastUtils().showToast(MyApplication.getResourcesContext(),MyApplication.getResourcesContext().getResources().getString(R.string.qr_error2));
                   return;
               }
               // A serial number that begins with "http" means the code held a link rather than a
               // serial number, so a connectivity hint is shown instead of the batch message.
               if("http".equals(result)){
                   ToastUtils.getToastUtils().showToast(MyApplication.getResourcesContext(), MyApplication.getResourcesContext().getResources().getString(R.string.confirm_whether_device_connected_internet));
                   return;
               }
               string1 = string1.replace("%s", result);
               int indexEnd1 = string1.lastIndexOf("?");
               SpannableString sp1 = SpanUtil.getSpannableStringColor(string1, indexStart1, indexStart1 + result.length(), R.color.red);
               SpanUtil.getSpannableStringSize(sp1, 0, string1.length(), R.dimen.font_size_14);
               SpanUtil.getSpannableStringSizeColor(sp1, indexEnd1 + 1, string1.length(), R.dimen.font_size_12, R.color.red);
               LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty",Message.obtain(null,20615,1,0,sp1));
               return;
           }
           case SERIAL_NUMBER_HAS_PK_DN:
           case DEVICE_ACTIVATED_QR:
           case DEVICE_ACTIVATED_QR_IOT:{
               Map<String,String> dataMap = DeviceQrUtil2.parseQRContent(result, qrType);
               AliyunDeviceBean aliyunDeviceBean = null;
               // The checks run in order: ioT "0" (only for DEVICE_ACTIVATED_QR_IOT), then active
               // "0" (skipped for SERIAL_NUMBER_HAS_PK_DN), then the batch check on serialNo when
               // it is present, and finally the product-key and device-name lookup.
               if(qrType == DeviceQrUtil2.QRType.DEVICE_ACTIVATED_QR_IOT && "0".equals(dataMap.get("ioT"))) {//ioT=0，设备初始化中
                   ToastUtils.getToastUtils().showToast(MyApplication.getResourcesContext(), MyApplication.getResourcesContext().getResources().getString(R.string.device_initializing));
                   return;
               }
               if(qrType != DeviceQrUtil2.QRType.SERIAL_NUMBER_HAS_PK_DN && "0".equals(dataMap.get("active"))){//是否激活，active=0，表示没有激活
                   ToastUtils.getToastUtils().showToast(MyApplication.getResourcesContext(),MyApplication.getResourcesContext().getResources().getString(R.string.device_isnot_authentication));
                   return;
               }
               if (!TextUtils.isEmpty(dataMap.get("serialNo"))){
                   if(!DeviceQrUtil2.checkIsSerialNo(dataMap.get("serialNo"))) {
                       refreshDeviceBatch(result,dataMap.get("serialNo"));
                       return;
                   }
               }
               if(!TextUtils.isEmpty(dataMap.get("deviceName"))&&!TextUtils.isEmpty(dataMap.get("productKey"))){
                   aliyunDeviceBean = new AliyunDeviceBean();
                   aliyunDeviceBean.pk = dataMap.get("productKey");
                   aliyunDeviceBean.dn = dataMap.get("deviceName");
                   queryDeviceInfo(aliyunDeviceBean);
                   return;
               }
               else
                   break;
           }
           case SHARE_QR:{
               Map<String,String> dataMap = DeviceQrUtil2.parseQRContent(result,qrType);
               // A vendor that differs from the app's own value is rejected. A code with no vendor
               // field passes this check.
               if(!TextUtils.isEmpty(dataMap.get("app-vendor"))) {
                   if (!dataMap.get("app-vendor").equals(MyApplication.getResourcesContext().getResources().getString(R.string.app_vendor))) {
                       ToastUtils.getToastUtils().showToast(MyApplication.getResourcesContext(), MyApplication.getResourcesContext().getResources().getString(R.string.equipment_manufacturer_consistent));
                       return;
                   }
               }
               // A present qrKey starts the share bind and returns. A missing one breaks to the
               // generic parse error.
               if(!TextUtils.isEmpty(dataMap.get("qrKey")))
                   addDeviceForQRShare(dataMap.get("qrKey"));
               else
                   break;
               return;
           }
           case QUERY_DEVICE_PASSWORD:
               // These code types are recognised but cannot add a device, so only a 5000-duration
               // toast explains what was scanned.
               ToastUtils.getToastUtils().showToast(MyApplication.getResourcesContext(),MyApplication.getResourcesContext().getResources().getString(R.string.qr_code_qurey_device_qr_code),5000);
               return;
           case USER_INFO_QR:
               ToastUtils.getToastUtils().showToast(MyApplication.getResourcesContext(),MyApplication.getResourcesContext().getResources().getString(R.string.qr_code_user_qr_code),5000);
               return;
           default:
               return;
       }
       ToastUtils.getToastUtils().showToast(MyApplication.getResourcesContext(),MyApplication.getResourcesContext().getResources().getString(R.string.parse_qr_error));
    }

    //通过阿里通用二维码形式添加分享设备
    public void addDeviceForQRShare(String code) {
        DeviceListController.getInstance().bindDeviceForQR(code, this);
        LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65592, 65555, 0));
    }

    /*****************二维码解析工具******************/
    //1、判断是否是数字和字母组合
    public  static boolean isLetterDigit(String str)
    {
        // Matches one or more ASCII letters or digits across the whole string. "AB12" passes,
        // while "AB-12" and the empty string fail, and a null string throws.
        String regex = "^[a-zA-Z0-9]+$";
        return str.matches(regex);
    }

    /**
     * 设备批次刷新后重新解析二维码
     * @param msg
     */
    private void parseNewQR2(String msg){
        // Re-parses a QR code after a batch refresh. Unlike parseNewQR, an unrecognised batch here
        // shows the no_find_batch message instead of refreshing again, so the refresh cannot
        // repeat. Types not listed return silently.
        String mResult = msg;
        DeviceQrUtil2.QRType qrType = DeviceQrUtil2.parseQRtype(msg);
        switch (qrType){
            case SERIAL_NUMBER_ERROR: {
                String string = MyApplication.getResourcesContext().getResources().getString(R.string.no_find_batch);
                int indexStart = string.indexOf("%s");
                String resutl2;
                // Same four-character prefix rule as in parseNewQR: "AB12XYZ" becomes "AB12", and
                // shorter text shows qr_error2.
                if(!TextUtils.isEmpty(msg)&&msg.length()>3){
                    resutl2 = msg.substring(0,4);
                    CrashReportBuglyUtil.crashReport("serial_number_error="+ resutl2);
                }else{
                    ToastUtils.getToastUtils().showToast(MyApplication.getResourcesContext(),MyApplication.getResourcesContext().getResources().getString(R.string.qr_error2));
                    return;
                }
                string = string.replace("%s", resutl2);
                int indexEnd = string.lastIndexOf("?");
                SpannableString sp = SpanUtil.getSpannableStringColor(string, indexStart, indexStart + resutl2.length(), R.color.red);
                SpanUtil.getSpannableStringSize(sp, 0, string.length(), R.dimen.font_size_14);
                SpanUtil.getSpannableStringSizeColor(sp, indexEnd + 1, string.length(), R.dimen.font_size_12, R.color.red);
                LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty",Message.obtain(null,20615,1,0,sp));
                return;
            }
            case DEVICE_ACTIVATED_QR_IOT:
            case DEVICE_ACTIVATED_QR:
            case SERIAL_NUMBER_HAS_PK_DN: {
                Map<String,String> dataMap = DeviceQrUtil2.parseQRContent(msg, qrType);
                if(qrType == DeviceQrUtil2.QRType.DEVICE_ACTIVATED_QR_IOT && "0".equals(dataMap.get("ioT"))){
                    ToastUtils.getToastUtils().showToast(MyApplication.getResourcesContext(),MyApplication.getResourcesContext().getResources().getString(R.string.device_initializing));
                    return;
                }
                if(qrType != DeviceQrUtil2.QRType.SERIAL_NUMBER_HAS_PK_DN && "0".equals(dataMap.get("active"))){
                    ToastUtils.getToastUtils().showToast(MyApplication.getResourcesContext(),MyApplication.getResourcesContext().getResources().getString(R.string.device_isnot_authentication));
                    return;
                }
                if(!TextUtils.isEmpty(dataMap.get("serialNo"))){
                    String serialNo = dataMap.get("serialNo");
                    if(!DeviceQrUtil2.checkIsSerialNo(serialNo)){
                        String string = MyApplication.getResourcesContext().getResources().getString(R.string.no_find_batch);
                        int indexStart = string.indexOf("%s");
                        // A serial number of three characters or fewer cannot give the
                        // four-character prefix, so qr_error2 is shown.
                        if(TextUtils.isEmpty(serialNo)||serialNo.length()<=3){
                            ToastUtils.getToastUtils().showToast(MyApplication.getResourcesContext(),MyApplication.getResourcesContext().getResources().getString(R.string.qr_error2));
                            return;
                        }
                        String resutl2 = serialNo.substring(0,4);
                        CrashReportBuglyUtil.crashReport("serial_number_error="+ resutl2);
                        // A prefix of "http" means the serial field held a link, so the
                        // connectivity hint replaces the batch message.
                        if("http".equals(resutl2)){
                            ToastUtils.getToastUtils().showToast(MyApplication.getResourcesContext(), MyApplication.getResourcesContext().getResources().getString(R.string.confirm_whether_device_connected_internet));
                            return;
                        }
                        string = string.replace("%s", resutl2);
                        int indexEnd = string.lastIndexOf("?");
                        SpannableString sp = SpanUtil.getSpannableStringColor(string, indexStart, indexStart + resutl2.length(), R.color.red);
                        SpanUtil.getSpannableStringSize(sp, 0, string.length(), R.dimen.font_size_14);
                        SpanUtil.getSpannableStringSizeColor(sp, indexEnd + 1, string.length(), R.dimen.font_size_12, R.color.red);
                        LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty",Message.obtain(null,20615,1,0,sp));
                        return;
                    }
                }
                if(!TextUtils.isEmpty(dataMap.get("deviceName"))&&!TextUtils.isEmpty(dataMap.get("productKey"))){
                    AliyunDeviceBean aliyunDeviceBean = new AliyunDeviceBean();
                    aliyunDeviceBean.pk = dataMap.get("productKey");
                    aliyunDeviceBean.dn = dataMap.get("deviceName");
                    queryDeviceInfo(aliyunDeviceBean);
                    return;
                }
                break;
            }
            case DEVICE_NO_ACTIVATED_QR: {
                Map<String,String> dataMap = DeviceQrUtil2.parseQRContent(msg, qrType);
                if(!TextUtils.isEmpty(dataMap.get("serialNo"))&&!TextUtils.isEmpty(dataMap.get("active"))){
                    if("0".equals(dataMap.get("active"))){
                        ToastUtils.getToastUtils().showToast(MyApplication.getResourcesContext(),MyApplication.getResourcesContext().getResources().getString(R.string.device_isnot_authentication));
                        return;
                    }
                    if(!DeviceQrUtil2.checkIsSerialNo(dataMap.get("serialNo"))){
                        String string = MyApplication.getResourcesContext().getResources().getString(R.string.no_find_batch);
                        int indexStart = string.indexOf("%s");
                        // The highlight uses the serial number's first four characters when it has
                        // more than three. Otherwise mResult keeps the whole QR text.
                        if(!TextUtils.isEmpty(dataMap.get("serialNo"))&&dataMap.get("serialNo").length()>3){
                            mResult = dataMap.get("serialNo").substring(0,4);
                        }
                        string = string.replace("%s", mResult);
                        int indexEnd = string.lastIndexOf("?");
                        SpannableString sp = SpanUtil.getSpannableStringColor(string, indexStart, indexStart + mResult.length(), R.color.red);
                        SpanUtil.getSpannableStringSize(sp, 0, string.length(), R.dimen.font_size_14);
                        SpanUtil.getSpannableStringSizeColor(sp, indexEnd + 1, string.length(), R.dimen.font_size_12, R.color.red);
                        LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty",Message.obtain(null,20615,1,0,sp));
                        return;
                    }
                    // A recognised batch continues to the serial-number query, the same step
                    // parseNewQR takes.
                    query4ElementInfo(dataMap.get("serialNo"));
                    return;
                }
                break;
            }
            default:
                return;
        }
        ToastUtils.getToastUtils().showToast(MyApplication.getResourcesContext(),MyApplication.getResourcesContext().getResources().getString(R.string.parse_qr_error));
    }

    /**
     * 刷新设备批次
     */
    public boolean refreshDeviceBatch(){
        // Sends the vendor name as the JSON body with code 65634 and arg2 1, which case 65634
        // treats as the dialog-started refresh. It returns false only if building the JSON fails.
        try {
            ParcelablePoolObject parcelablePoolObject = Model.peekInstance().getPoolObject();
            Bundle bundle = parcelablePoolObject.getData();
            JSONObject mapJson = new JSONObject();
            mapJson.put("name", StringConstantResource.APP_VENDOR);
            bundle.putString("httpRequest", mapJson.toString());
            Message message = Message.obtain(null, 65634,
                    1, 1, parcelablePoolObject);
            Model.peekInstance().request(message, AddDeviceController.this);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 刷新设备批次
     */
    public boolean refreshDeviceBatch(String result,String device_batch){
        // arg2 0, together with the stored QR text and batch, lets case 65634 re-parse the scan
        // once the batch list has been refreshed.
        try {
            ParcelablePoolObject parcelablePoolObject = Model.peekInstance().getPoolObject();
            Bundle bundle = parcelablePoolObject.getData();
            JSONObject mapJson = new JSONObject();
            mapJson.put("name", StringConstantResource.APP_VENDOR);
            bundle.putString("httpRequest",mapJson.toString());
            bundle.putString("QRScanResult",result);
            bundle.putString("device_batch",device_batch);
            Message message = Message.obtain(null, 65634,
                    1, 0, parcelablePoolObject);
            Model.peekInstance().request(message, AddDeviceController.this);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void selectResult(boolean confirm, int position) {
        // Only a confirmed choice at position 1 refreshes the batch list. The bus is notified only
        // when the request was actually sent.
        if(position==1&&confirm){//刷新批次
            if(refreshDeviceBatch()){
                LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65592, 65634, 0));
            }
        }
    }
}
