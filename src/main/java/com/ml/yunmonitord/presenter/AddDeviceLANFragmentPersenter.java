/*
 * Adds devices from the add-device screen in three ways: finding them on the LAN with
 * LocalDeviceMgr and provisioning Wi-Fi over SoftAP with AddDeviceBiz, resolving and binding a
 * device by product key and device name, or binding one from a QR share key. Requests go out
 * through DeviceListController or Model.requestAliyun with this object as callback. Results come
 * back to CallBack keyed by msg.what. Failed steps are retried by posting a delayed message to the
 * main-looper handler, which re-issues the same request with the fail count in arg2. Progress
 * reaches the view through MessageToView, usually a 65592 before a request and a 65593 with the
 * same arg1 when that flow ends. setWifi must be called before addLocalDevice, because
 * provisioning reads ssid and password from the fields.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.aliyun.alink.business.devicecenter.api.discovery.DiscoveryType;
import com.aliyun.alink.business.devicecenter.api.discovery.IDeviceDiscoveryListener;
import com.aliyun.alink.business.devicecenter.api.discovery.IOnDeviceTokenGetListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iot.aep.sdk.framework.region.RegionManager;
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
import com.ml.yunmonitord.model.SearchDeviceInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most requests started here pass this object as their HttpResultCallBack, so their responses and
 * retries meet in CallBack and the handler.
 */
public class AddDeviceLANFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {
    /**
     * NO_START is the initial state and is set again on stopAddDevice and on every provisioning
     * result. FIND_DEVICE is set by getDeviceList and DISTRIBUTION_NETWORK by addLocalDevice.
     */
    enum AddDeviceStatus {
        NO_START,
        FIND_DEVICE,
        /**
         * 配网中
         */
        DISTRIBUTION_NETWORK,
    }

    /**
     * Read through getNowStatus. stopFindDevice only stops discovery while this is FIND_DEVICE.
     */
    private AddDeviceStatus mNowStatus = AddDeviceStatus.NO_START;
    /**
     * Sent to the view as the payload of 69645 when the 15-second discovery timeout fires.
     */
    List<DeviceInfo> deviceList;
    /**
     * ssid and password are read when the SDK asks for Wi-Fi details in onProvisionPrepare. bssid
     * is only stored and returned.
     */
    String ssid;
    String password;
    String bssid;

    /**
     * Checked before each retry of the token-add (65672) and token-check (65704) requests. Once it
     * is true, the next failure ends that loop and reports to the view instead of rescheduling. It
     * keeps its value until setCancleAddDeviceForToken changes it.
     */
    boolean cancelAddDeviceForToken = false;

    @Override
    public void onCreat() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestory() {
        // Dropping every pending message stops the discovery timeout and any queued delayed retry
        // from firing into a destroyed presenter.
        handler.removeCallbacksAndMessages(null);
        super.onDestory();
    }

    /**
     * Runs on the main looper, so delayed retries and the discovery timeout run on the UI thread.
     * For the retry codes, obj holds the request or bean to re-send and arg2 holds the fail count
     * to carry into the next attempt.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted by getDeviceList 15 s after discovery starts, unless a found-device
                // callback cleared it first.
                case 0:
                    stopFindDevice();
                    MessageToView(Message.obtain(null, 69645, AddDeviceLANFragmentPersenter.this.deviceList));
                    break;
                // Retry of the device-info query. A success there leads to bindDevice through the
                // 65543 case in CallBack.
                case 65543:
                    DeviceListController.getInstance().queryDeviceInfo((AliyunIoTRequest) msg.obj, msg.arg2, AddDeviceLANFragmentPersenter.this);
                    break;
                // Retry of binding. This calls the controller directly, so it does not repeat the
                // local already-exists check in bindDevice.
                case 65544:
                    DeviceListController.getInstance().bindDevice((AliyunDeviceBean) msg.obj, msg.arg2, AddDeviceLANFragmentPersenter.this);
                    break;
                // The retry message carries only the uid. No count travels in arg2 here.
                case 65627:
                    query4ElementInfo((String) msg.obj);
                    break;
                case 65672:
                    DeviceListController.getInstance().addDeviceForToken((AliyunIoTRequest) msg.obj, msg.arg2, AddDeviceLANFragmentPersenter.this);
                    break;
                // Retry of the token check. It re-sends the stored request unchanged apart from
                // the new fail count.
                case 65704:
                    getPKDNtoTaken((AliyunIoTRequest) msg.obj, msg.arg2);
                    break;
            }
        }
    };


    public void cleanMessage(int what) {
        handler.removeCallbacksAndMessages(what);
    }

    /**
     * 通过二维码绑定设备
     *
     * @param qrkey
     */
    public void addDeviceForQRShare(String qrkey) {
        // The same QR request is re-issued from the 65555 case when the share has not yet produced
        // a device. The 65592 opens progress under 65555, which that case closes.
        DeviceListController.getInstance().bindDeviceForQR(qrkey, this);
        MessageToView(Message.obtain(null, 65592, 65555, 0));
    }

    public void parseQRAddDevice(AliyunDeviceBean aliyunDeviceBean) {
        // A null bean is ignored without posting anything to the view.
        if (aliyunDeviceBean == null) {
            return;
        }
        // The query opens progress under 65543. A successful answer reaches bindDevice through
        // CallBack.
        queryDeviceInfo(aliyunDeviceBean);
    }

    public String getSSID() {
        return this.ssid;
    }

    public String getPassword() {
        return this.password;
    }

    public String getBssid() {
        return this.bssid;
    }

    /**
     * Leaves any bssid stored by the three-argument overload unchanged.
     */
    public void setWifi(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    public void setWifi(String ssid, String password, String bssid) {
        this.ssid = ssid;
        this.password = password;
        this.bssid = bssid;
    }

    /**
     * Each result carries a ParcelablePoolObject whose bundle holds the original request or bean,
     * the fail count and either success_msg or error_msg. arg1 0 means success, and any other
     * value is handled as failure.
     */
    @Override
    public void CallBack(Message msg) {
        Bundle data = ((ParcelablePoolObject) msg.obj).getData();
        switch (msg.what) {
            /**
             * 查询已绑定设备列表，设备已在列表中则视为绑定成功，否则重新绑定
             */
            case 65542: {
                // Result of queryDeviceList, which is reached only after a bind failed with
                // certain codes. A device whose name equals the bean's dn in the returned page
                // counts as already bound.
                AliyunDeviceBean deviceBean = (AliyunDeviceBean) data.getParcelable("AliyunDeviceBean");
                int queryFailCount = data.getInt("ailyun_request_failcount");
                boolean found = false;
                if (msg.arg1 == 0) {
                    AliyunIoTResponse pageResponse = data.getParcelable("success_msg");
                    DeviceInfoHasPageResultBean pageResult = JSON.parseObject(pageResponse.getData(), DeviceInfoHasPageResultBean.class);
                    if (pageResult != null && deviceBean != null && pageResult.data != null) {
                        for (DeviceInfoBean deviceInfoBean : pageResult.data) {
                            if (deviceInfoBean.getDeviceName().equals(deviceBean.dn)) {
                                found = true;
                                // On a match, progress for 65543 and 65639 is closed and the bind
                                // success message goes to the view as 65544 with arg2 10006, the
                                // same as a direct bind success.
                                MessageToView(Message.obtain(null, 65593, 65543, 0));
                                MessageToView(Message.obtain(null, 65593, 65639, 0));
                                MessageToView(Message.obtain(null, 65544, msg.arg1, 10006, deviceBean));
                                break;
                            }
                        }
                    }
                }
                // A failed list query and a missing device both fall through to a bind retry in 3
                // s. That retry uses the fail count queryDeviceList stored, which the 65544 case
                // has already incremented.
                if (!found) {
                    handler.sendMessageDelayed(Message.obtain(null, 65544, 0, queryFailCount, deviceBean), 3 * 1000);
                }
                break;
            }
            /**
             * 解析二维码获取设备信息
             */
            case 65543:
                // On success the netType from the response is copied onto the bean before binding,
                // starting the bind with a fail count of 0.
                if (msg.arg1 == 0) {
                    AliyunDeviceBean bean = (AliyunDeviceBean) data.getParcelable("AliyunDeviceBean");
                    AliyunIoTResponse aliyunIoTResponse = data.getParcelable("success_msg");
                    try {
                        JSONObject object = new JSONObject(aliyunIoTResponse.getData());
                        String net_type = object.optString("netType");
                        bean.netType = net_type;
                        // Always true inside this case, so a parsed response always proceeds to
                        // bindDevice.
                        if (msg.what == 65543) {
                            bindDevice(bean, 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    int failCount = data.getInt("ailyun_request_failcount");
                    AliyunIoTRequest aliyunIoTRequest = data.getParcelable("AliyunIoTRequest");
                    // Counts 0 to 7 are retried 5 s later with the count plus one. For example, a
                    // failure reported with count 7 schedules an attempt with count 8, and a
                    // failure at 8 ends the flow.
                    if (failCount < 8) {
                        handler.sendMessageDelayed(Message.obtain(null, 65543, 0, failCount + 1, aliyunIoTRequest), 5 * 1000);
                    } else {
                        // Final failure: progress is closed, a String error or a response's
                        // localized message is shown as a toast, and 65543 with the failing arg1
                        // goes to the view in every branch.
                        MessageToView(Message.obtain(null, 65593, 65543, 0));
                        Object errorMsg = data.get("error_msg");
                        if (errorMsg instanceof String) {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) errorMsg);
                            MessageToView(Message.obtain(null, msg.what, msg.arg1, 0));
                        } else if (errorMsg instanceof AliyunIoTResponse) {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) errorMsg).getLocalizedMsg());
                            MessageToView(Message.obtain(null, msg.what, msg.arg1, 0));
                        } else {
                            MessageToView(Message.obtain(null, msg.what, msg.arg1, 0));
                        }
                    }
                }
                break;
            /**
             *绑定设备
             */
            case 65544:
                // Bind success closes the 65543 progress and hands the bean to the view with arg2
                // 10006.
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65593, 65543, 0));
                    AliyunDeviceBean bean = (AliyunDeviceBean) data.getParcelable("AliyunDeviceBean");
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, 10006, bean));
                } else {
                    int failCount = data.getInt("ailyun_request_failcount");
                    AliyunDeviceBean bean = (AliyunDeviceBean) data.getParcelable("AliyunDeviceBean");
                    // Counts 0 to 2 are retried after being incremented. A bind that keeps failing
                    // with other codes is tried four times, with counts 0, 1, 2 and 3, about 3 s
                    // apart.
                    if (failCount < 3) {
                        failCount++;
                        Object error_msg = data.get("error_msg");
                        // For response codes 20056, 6221 and 9201 the bound-device list is checked
                        // before binding again, so a device that is already bound is reported as a
                        // success instead of retried.
                        if ((error_msg instanceof AliyunIoTResponse && ((AliyunIoTResponse) error_msg).getCode() == 20056) || (error_msg instanceof AliyunIoTResponse && ((AliyunIoTResponse) error_msg).getCode() == 6221) || (error_msg instanceof AliyunIoTResponse && ((AliyunIoTResponse) error_msg).getCode() == 9201)) {
                            queryDeviceList(bean, failCount);
                        } else {
                            handler.sendMessageDelayed(Message.obtain(null, 65544, 0, failCount, bean), 3 * 1000);
                        }
                    } else {
                        // Final failure closes progress. A String error is only toasted. A
                        // response error is wrapped with the bean in AliyunDevice_IoTResponseBean,
                        // so the view gets both the device and the server's answer.
                        MessageToView(Message.obtain(null, 65593, 65543, 0));
                        try {
                            Object errorMsg = data.get("error_msg");
                            if (errorMsg instanceof String) {
                                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) errorMsg);
                            } else if (errorMsg instanceof AliyunIoTResponse) {
                                AliyunDevice_IoTResponseBean aliyunDevice_ioTResponseBean = new AliyunDevice_IoTResponseBean();
                                aliyunDevice_ioTResponseBean.setAliyunDeviceBean(bean);
                                aliyunDevice_ioTResponseBean.setAliyunIoTResponse((AliyunIoTResponse) errorMsg);
                                MessageToView(Message.obtain(null, msg.what, msg.arg1, msg.arg2, aliyunDevice_ioTResponseBean));
                            }
                        } catch (Exception e) {
                            MessageToView(Message.obtain(null, msg.what, msg.arg1, msg.arg2));
                        }

                    }
                }
                break;
            /**
             * 添加设备为扫描设备
             */
            case 65555:
                // The QR key is read back from the request params so it can be used with the iotId
                // returned by the server.
                if (msg.arg1 == 0) {
                    AliyunIoTRequest aliyunIoTRequest = data.getParcelable("AliyunIoTRequest");
                    String key = (String) aliyunIoTRequest.getParams().get("qrKey");
                    AliyunIoTResponse response = data.getParcelable("success_msg");
                    try {
                        JSONObject jsonObject = new JSONObject(response.getData());
                        JSONArray jsonArray = jsonObject.getJSONArray("iotIdList");
                        // An empty iotIdList means the share produced no device yet. It is retried
                        // only when the bundle's type is 20553, the value every re-issued request
                        // passes, and the count is below 3.
                        if (jsonArray.length() == 0) {
                            int failCount = data.getInt("ailyun_request_failcount");
                            int errorCode = data.getInt("type");
                            if (errorCode == 20553 && failCount < 3) {
                                // The two timers run independently. At 5 s the device list screen
                                // is told 65707 over the LiveData bus, and at 10 s the QR bind is
                                // re-sent with count plus one. For example, counts 0, 1 and 2
                                // retry and count 3 ends the flow.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65707));
                                    }
                                }, 5 * 1000);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        int failC = failCount + 1;
                                        DeviceListController.getInstance().bindDeviceForQR(aliyunIoTRequest, failC, 20553, AddDeviceLANFragmentPersenter.this);
                                    }
                                }, 10 * 1000);
                            } else {
                                // A final empty result closes progress for 65555 and toasts a
                                // generic add-device failure.
                                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.add_device_fail));
                            }
                        } else {
                            // Only the first returned iotId is joined to the user. Progress is
                            // closed here, and addUserJoinShare opens its own under 65557.
                            addUserJoinShare(key, (String) jsonArray.get(0));
                            MessageToView(Message.obtain(null, 65593, msg.what, 0));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Object errorMsg = data.get("error_msg");
                    AliyunIoTRequest aliyunIoTRequest = data.getParcelable("AliyunIoTRequest");
                    int failCount = data.getInt("ailyun_request_failcount");
                    // Any failure with a count below 3 uses the same 5 s and 10 s schedule as the
                    // empty-list path, whatever the error was.
                    if (failCount < 3) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65707));
                            }
                        }, 5 * 1000);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int failC = failCount + 1;
                                DeviceListController.getInstance().bindDeviceForQR(aliyunIoTRequest, failC, 20553, AddDeviceLANFragmentPersenter.this);
                            }
                        }, 10 * 1000);
                    } else {
                        // Response errors go through showToastAliyunError here rather than
                        // getLocalizedMsg. The view then gets a 65593 with -1 and the original
                        // failure message.
                        if (errorMsg instanceof String) {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) errorMsg);
                        } else if (errorMsg instanceof AliyunIoTResponse) {
                            ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), (AliyunIoTResponse) errorMsg);
                        }
                        MessageToView(Message.obtain(null, 65593, -1, 0));
                        MessageToView(msg);
                    }
                }
                break;
            case 65556:
                if (msg.arg1 == 0) {
                    AliyunIoTResponse response = data.getParcelable("success_msg");
                    // The parsed device is added to DeviceListController's list before the view
                    // sees the message. A failure is only toasted, and nothing is sent to the
                    // view.
                    DeviceInfoBean deviceInfoBean = JSON.parseObject(response.getData(), DeviceInfoBean.class);
                    DeviceListController.getInstance().addDeviceInfoBean(deviceInfoBean);

                    MessageToView(msg);
                    Log.e("wy", "GET_ACCOUNT_DEV====" + data);
                } else {
                    Object errorMsg = data.get("error_msg");
                    if (errorMsg instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) errorMsg);
                    } else if (errorMsg instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) errorMsg).getLocalizedMsg());
                    }
                }
                break;

            case 65672:
                // Success closes progress and builds the bound device from two sources: iotId from
                // the response, and productKey, deviceName and token from the request params.
                if (msg.arg1 == 0) {
                    MessageToView(Message.obtain(null, 65593, 65672, 0));
                    AliyunIoTResponse response = data.getParcelable("success_msg");
                    AliyunIoTRequest aliyunIoTRequest = data.getParcelable("AliyunIoTRequest");
                    try {
                        JSONObject object = new JSONObject(response.getData());
                        AliyunDeviceBean dbean = new AliyunDeviceBean();
                        dbean.iotId = object.optString("iotId");
                        dbean.pk = (String) aliyunIoTRequest.getParams().get("productKey");
                        dbean.dn = (String) aliyunIoTRequest.getParams().get("deviceName");
                        dbean.token = (String) aliyunIoTRequest.getParams().get(StringConstantResource.AILYUN_REQUEST_TOKEN);
                        Log.e("AddDeviceLANFragmentP", "token=" + dbean.token + "*dn=" + dbean.dn);
                        MessageToView(Message.obtain(null, 65672, 0, 0, dbean));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    int failCount = data.getInt("ailyun_request_failcount");
                    AliyunIoTRequest aliyunIoTRequest = data.getParcelable("AliyunIoTRequest");
                    // Same 8-try, 5-second schedule as the device-info query, but
                    // cancelAddDeviceForToken can end it early.
                    if (failCount < 8 && !cancelAddDeviceForToken) {
                        handler.sendMessageDelayed(Message.obtain(null, 65672, 0, failCount + 1, aliyunIoTRequest), 5 * 1000);
                    } else {
                        MessageToView(Message.obtain(null, 65593, 65672, 0));
                        Object errorMsg = data.get("error_msg");
                        if (errorMsg instanceof String) {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) errorMsg);
                            MessageToView(Message.obtain(null, msg.what, msg.arg1, 0));
                        } else if (errorMsg instanceof AliyunIoTResponse) {
                            AliyunDeviceBean dbean = new AliyunDeviceBean();
                            dbean.pk = (String) aliyunIoTRequest.getParams().get("productKey");
                            dbean.dn = (String) aliyunIoTRequest.getParams().get("deviceName");
                            dbean.token = (String) aliyunIoTRequest.getParams().get(StringConstantResource.AILYUN_REQUEST_TOKEN);

                            AliyunDevice_IoTResponseBean responseBean = new AliyunDevice_IoTResponseBean();
                            responseBean.setAliyunDeviceBean(dbean);
                            responseBean.setAliyunIoTResponse((AliyunIoTResponse) errorMsg);
                            MessageToView(Message.obtain(null, msg.what, msg.arg1, msg.arg2, responseBean));
                            MessageToView(Message.obtain(null, msg.what, msg.arg1, 0));
                        } else {
                            MessageToView(Message.obtain(null, msg.what, msg.arg1, 0));
                        }
                    }
                }
                break;

            /**
             * 返回扫描二维码获取设备的Sn
             */
            case 65627:
                if (msg.arg1 == 0) {
                    FourElementInfo fourElementInfo = (FourElementInfo) data.getParcelable("success_msg");
                    // The serial number is not in the response. It is taken from the uid stored in
                    // the bundle and set on the main info before 65720 goes to the view.
                    if (fourElementInfo.getLicenseInfo() != null && fourElementInfo.getLicenseInfo().getMainInfo() != null) {
                        FourElementInfo.LicenseInfoBean.MainInfoBean mainInfoBean = fourElementInfo.getLicenseInfo().getMainInfo();
                        mainInfoBean.setSn(data.getString("uid"));
                        MessageToView(Message.obtain(null, 65720, mainInfoBean));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.unknow_errror));
                    }

                } else {
                    int failCount = data.getInt("ailyun_request_failcount");
                    Object errorMsg = data.get("error_msg");
                    int request_failcount = data.getInt("error_code");
                    //最多重试3次，其他情况返回错误
                    if ((request_failcount == 10002 || msg.arg2 == 2) && failCount < 3) {
                        String uid = data.getString("uid");
                        handler.sendMessageDelayed(Message.obtain(null, 65627, uid), 3 * 1000);

                    } else {
                        MessageToView(Message.obtain(null, 65593, msg.what, 0));
                        if (errorMsg instanceof String) {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) errorMsg);
                            MessageToView(msg);
                        } else if (errorMsg instanceof AliyunIoTResponse) {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) errorMsg).getLocalizedMsg());
                            MessageToView(msg);
                        } else {
                            MessageToView(msg);
                        }
                    }
                }
                break;

            /**
             * 删除用户设备
             */

            case 65546:
                if (msg.arg1 == 0) {
                    // The iotId comes from the request rather than the response. The local list is
                    // only touched when it is non-empty.
                    AliyunIoTRequest aliyunIoTRequest = data.getParcelable("AliyunIoTRequest");
                    String iotid = (String) aliyunIoTRequest.getParams().get("iotId");
                    if (!TextUtils.isEmpty(iotid)) {
                        DeviceListController.getInstance().removeDeviceInfoBean(iotid);
                    }
                    // Success is announced to the device list screen over the LiveData bus, not to
                    // this presenter's view. Failures go to the view.
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, msg.what, msg.arg1, 0));
                } else {
                    Object errorMsg = data.get("error_msg");
                    if (errorMsg instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) errorMsg);
                        MessageToView(msg);
                    } else if (errorMsg instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) errorMsg).getLocalizedMsg());
                        MessageToView(msg);
                    } else {
                        MessageToView(msg);
                    }
                }
                break;

            /**
             * 添加授权
             */
            case 65557:
                // Progress for 65557 is closed before either branch, so it ends even when the
                // follow-up calls below throw or fail.
                MessageToView(Message.obtain(null, 65593, 65557, 0));
                String iotId = data.getString("iotId");
                if (msg.arg1 == 0) {
                    // On success the new device's details are loaded by iotId, and its share rules
                    // are requested with a one-element array of the form [{"mainId": iotId}] and
                    // the current user's id and token.
                    queryDeviceInfoForIotid(iotId);
                    try {
                        JSONArray jsonArray = new JSONArray();
                        JSONObject object = new JSONObject();
                        object.put("mainId", iotId);
                        jsonArray.put(object);
                        DeviceListController.getInstance().getDeviceShareRule(UserInfoController.getInstance().getUserInfoBean().getUserId(), UserInfoController.getInstance().getUserInfoBean().getToken(), jsonArray);
                    } catch (JSONException e) {

                    }
                } else {
                    // When joining the share fails, the device with this iotId is deleted through
                    // deletDevice. Its result comes back under 65546.
                    deletDevice(iotId);
                    Object errorMsg = data.get("error_msg");
                    if (errorMsg instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) errorMsg);
                    } else if (errorMsg instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) errorMsg).getLocalizedMsg());
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.add_share_device_fail));
                    }
                }
                break;
            case 65704:
                if (msg.arg1 == 0) {
                    AliyunIoTResponse response = data.getParcelable("success_msg");
                    AliyunIoTRequest aliyunIoTRequest = data.getParcelable("AliyunIoTRequest");
                    // getString throws when a key is missing. A response without iotId, productKey
                    // or deviceName therefore ends in this catch, and no message reaches the view.
                    try {
                        JSONObject object = new JSONObject(response.getData());
                        object.getString("iotId");
                        String pk = object.getString("productKey");
                        String dn = object.getString("deviceName");
                        // The token is not echoed by the response, so it is taken from the
                        // original request params.
                        String token = (String) aliyunIoTRequest.getParams().get(StringConstantResource.AILYUN_REQUEST_TOKEN);
                        addDeviceForToken(dn, pk, token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    int failCount = data.getInt("ailyun_request_failcount");
                    AliyunIoTRequest aliyunIoTRequest = data.getParcelable("AliyunIoTRequest");
                    // Counts 0 to 11 are retried 5 s apart, so a token that never resolves is
                    // checked 13 times before giving up, unless cancelled.
                    if (failCount < 12 && !cancelAddDeviceForToken) {
                        // Removing any queued 65704 first keeps at most one pending token-check
                        // retry.
                        handler.removeMessages(65704);
                        handler.sendMessageDelayed(Message.obtain(null, 65704, 0, failCount + 1, aliyunIoTRequest), 5 * 1000);
                    } else {
                        MessageToView(Message.obtain(null, 65593, 65704, 0));
                        MessageToView(Message.obtain(null, msg.what, msg.arg1, 0));
                    }
                }
                break;
            case 1048658:
                // Progress is closed on both outcomes.
                MessageToView(Message.obtain(null, 65593, 1048658, 0));
                if (msg.arg1 == 0) {
                    DeviceBindedUserInfoBean value = data.getParcelable("success_msg");
                    // msg is replaced so the view gets a plain message with the parsed bean,
                    // instead of the pooled bundle holder.
                    msg = Message.obtain(null, 1048658, 0, 0, value);
                } else {
                    int errorCode = data.getInt("error_code");
                    String errorMsg = "";
                    // For error_code 1023 the view gets an empty string instead of the bundle's
                    // error message.
                    if (errorCode != 1023) {
                        errorMsg = data.getString("error_msg");
                    }
                    msg = Message.obtain(null, 1048658, 1, 0, errorMsg);
                }
                MessageToView(msg);
                break;
        }
    }


    private void queryDeviceInfo(AliyunDeviceBean aliyunDeviceBean) {
        // Starts the device-info flow with a fail count of 0. The 65543 case in CallBack then
        // binds on success or retries on failure.
        DeviceListController.getInstance().queryDeviceInfo(aliyunDeviceBean, 0, this);
        MessageToView(Message.obtain(null, 65592, 65543, 0));
    }

    private void bindDevice(AliyunDeviceBean bean, int addFailCount) {
        // A device already in the local list with the same dn and pk is rejected without any
        // request. Progress is closed with arg1 -1, which no other step matches by request code.
        if (DeviceListController.getInstance().checkDeviceIsExist(bean.dn, bean.pk)) {
            MessageToView(Message.obtain(null, 65593, -1, 0));
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_exist));
        } else {
            DeviceListController.getInstance().bindDevice(bean, addFailCount, this);
        }
    }

    private void queryDeviceInfoForIotid(String iotid) {
        DeviceListController.getInstance().queryDeviceInfoForIotid(iotid, this);
    }

    private void setAddDeviceWifiInfo(String ssid, String password) {
        // Empty SSID or password asks the view for Wi-Fi input with 69647, and provisioning is not
        // toggled.
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(password)) {
            // 请输入 WIFI SSID
            MessageToView(Message.obtain(null, 69647));
            return;
        }
        // 开始配网逻辑
        AddDeviceBiz.getInstance().toggleProvision(ssid, password, 60);
    }

    /**
     * 添加用户和设备关系
     */
    private void addUserJoinShare(String qrkey, String iotId) {
        // Uses the current user's id, token and identity. The response is handled in the 65557
        // case, which either loads the device or deletes it.
        DeviceListController.getInstance().addUserJoinShare(UserInfoController.getInstance().getUserInfoBean().getUserId(), UserInfoController.getInstance().getUserInfoBean().getToken(), UserInfoController.getInstance().getUserInfoBean().getIdentity(), iotId, qrkey, this);
        MessageToView(Message.obtain(null, 65592, 65557, 0));
    }

    private void addDeviceForToken(String dn, String pk, final String token) {
        DeviceListController.getInstance().addDeviceForToken(dn, pk, token, AddDeviceLANFragmentPersenter.this);
        // Progress for 65672 carries the add_device text as its payload.
        MessageToView(Message.obtain(null, 65592, 65672, 0, MyApplication.getMyApplication().getResources().getString(R.string.add_device)));
    }

    /**
     * Checks whether a bind that failed actually took effect. Only the first page of up to 128
     * non-sub devices is fetched, so a device beyond it counts as not found.
     */
    private void queryDeviceList(AliyunDeviceBean aliyunDeviceBean, int addFailCount) {
        ParcelablePoolObject parcelablePoolObject = Model.peekInstance().getPoolObject();
        Bundle bundle = parcelablePoolObject.getData();
        AliyunIoTRequest request = new AliyunIoTRequest();
        request.setPath("/uc/listBindingByAccount");
        request.setAPIVersion("1.0.8");
        request.setScheme(Scheme.HTTPS);
        request.setAuthType("iotAuth");
        request.getParams().put("isSubDevice", false);
        request.getParams().put("pageNo", 1);
        request.getParams().put("pageSize", 128);
        // The bean and the already-incremented fail count travel in the bundle so the 65542 case
        // can resume binding with the same count.
        bundle.putParcelable("AliyunIoTRequest", request);
        bundle.putInt("ailyun_request_failcount", addFailCount);
        bundle.putParcelable("AliyunDeviceBean", aliyunDeviceBean);
        Message activateMessage = Message.obtain(null, 65542, 1, 0, parcelablePoolObject);
        Model.peekInstance().requestAliyun(activateMessage, AddDeviceLANFragmentPersenter.this);
    }

    /**
     * Retry entry used by the handler: it re-sends a previously built token-check request with the
     * new fail count.
     */
    public void getPKDNtoTaken(AliyunIoTRequest request, int failCount) {
        ParcelablePoolObject parcelablePoolObject = Model.peekInstance().getPoolObject();
        Bundle bundle = parcelablePoolObject.getData();
        bundle.putInt("ailyun_request_failcount", failCount);
        bundle.putParcelable("AliyunIoTRequest", request);
        Message activateMessage = Message.obtain(null, 65704, 1, 0, parcelablePoolObject);
        Model.peekInstance().requestAliyun(activateMessage, AddDeviceLANFragmentPersenter.this);
    }

    /**
     * Starts resolving a token at fail count 0.
     */
    public void getPKDNtoTaken(String token) {
        getPKDNtoTaken(token, 0);
    }

    public void getPKDNtoTaken(String token, int failCount) {
        ParcelablePoolObject parcelablePoolObject = Model.peekInstance().getPoolObject();
        Bundle bundle = parcelablePoolObject.getData();
        AliyunIoTRequest request = new AliyunIoTRequest();
        // Asks the server which device owns the token. The 65704 case turns the answer into
        // addDeviceForToken with the returned product key and device name.
        request.setPath("/awss/token/check");
        request.setAPIVersion("1.0.9");
        request.setScheme(Scheme.HTTPS);
        request.setAuthType("iotAuth");
        request.getParams().put(StringConstantResource.AILYUN_REQUEST_TOKEN, token);
        bundle.putInt("ailyun_request_failcount", failCount);
        bundle.putParcelable("AliyunIoTRequest", request);
        Message activateMessage = Message.obtain(null, 65704, 1, 0, parcelablePoolObject);
        Model.peekInstance().requestAliyun(activateMessage, AddDeviceLANFragmentPersenter.this);
    }

    public void query4ElementInfo(String uid) {
        // Progress is opened only when the controller reports that it started the query.
        if (DeviceListController.getInstance().query4ElementInfo(uid, AddDeviceLANFragmentPersenter.this)) {
            MessageToView(Message.obtain(null, 65592, 65627, 0));
        }
    }

    /**
     * 停止配网
     */
    public void stopAddDevice() {
        // Stops SDK provisioning and resets the state to NO_START, regardless of the previous
        // state.
        AddDeviceBiz.getInstance().stopAddDevice();
        setNowStatus(AddDeviceStatus.NO_START);
    }

    public void startAddDeviceForWifi(SearchDeviceInfoBean searchDeviceInfoBean) {
        // Only productKey and deviceName are copied from the search result. These are the pk and
        // dn that bindDevice later checks against the local list.
        AliyunDeviceBean aliyunDeviceBean = new AliyunDeviceBean();
        aliyunDeviceBean.pk = searchDeviceInfoBean.getProductKey();
        aliyunDeviceBean.dn = searchDeviceInfoBean.getDeviceName();
        Log.e("AddLANWifiFragment", "startAddDeviceForWifi");
        queryDeviceInfo(aliyunDeviceBean);
        MessageToView(Message.obtain(null, 65592, 65543, 0));
    }

    public void addLocalDevice(DeviceInfo deviceInfo) {
        // Provisioning progress is keyed by 69649 and closed with 65593/69649 on failure paths.
        // The state is set before the SDK starts so getNowStatus reports it during callbacks.
        MessageToView(Message.obtain(null, 65592, 69649, 100));
        setNowStatus(AddDeviceStatus.DISTRIBUTION_NETWORK);
        AddDeviceBiz.getInstance().setDevice(adjustmentDeviceInfo(deviceInfo));
        AddDeviceBiz.getInstance().startAddDevice(AApplication.getInstance(), new IAddDeviceListener() {
            @Override
            public void onPreCheck(boolean success, DCErrorCode errorCode) {
                Log.e("AddDeviceLANFragmentP", "onPreCheck  " + success);
                // A failed pre-check reports the SDK error code with 69646, stops provisioning and
                // closes the 69649 progress.
                if (!success) {
                    MessageToView(Message.obtain(null, 69646, errorCode));
                    stopAddDevice();
                    MessageToView(Message.obtain(null, 65593, 69649, 0));
                }
            }

            @Override
            public void onProvisionPrepare(int provisionType) {
                Log.e("AddDeviceLANFragmentP", "onProvisionPrepare");
                // For provisionType 1 the SDK expects Wi-Fi credentials. They come from the fields
                // set by setWifi, and empty values send 69647 instead.
                if (provisionType == 1) {
                    setAddDeviceWifiInfo(ssid, password);
                }
            }

            @Override
            public void onProvisionStatus(ProvisionStatus provisionStatus) {
                Log.e("AddDeviceLANFragmentP", "onProvisionStatus=" + provisionStatus);
                // Only this SoftAP status reaches the view, as 69648. Other statuses are logged.
                if (provisionStatus == ProvisionStatus.SAP_NEED_USER_TO_CONNECT_DEVICE_AP) {
                    MessageToView(Message.obtain(null, 69648));
                }
            }

            @Override
            public void onProvisionedResult(boolean isSuccess, DeviceInfo deviceInfo, DCErrorCode errorCode) {
                Log.e("AddDeviceLANFragmentP", "onProvisionedResult");
                setNowStatus(AddDeviceStatus.NO_START);
                // A null error code or one that parses to 0 counts as success. Integer.parseInt
                // throws on a non-numeric code.
                if (errorCode == null || Integer.parseInt(errorCode.code) == 0) {
                    String tokenStr = deviceInfo.token;
                    // With a token already in the result the device is bound at once. Otherwise
                    // LocalDeviceMgr is asked for the token, and binding continues in onSuccess.
                    if (tokenStr != null) {
                        addDeviceForToken(deviceInfo.deviceName, deviceInfo.productKey, tokenStr);
                    } else {
                        LocalDeviceMgr.getInstance().getDeviceToken(AApplication.getInstance(), deviceInfo.productKey, deviceInfo.deviceName, 60 * 1000, 5 * 1000, new IOnDeviceTokenGetListener() {
                            @Override
                            public void onSuccess(String s) {
                                addDeviceForToken(deviceInfo.deviceName, deviceInfo.productKey, s);
                            }

                            @Override
                            public void onFail(String s) {
                                // On token failure the view gets the provisioning errorCode with
                                // 69650, not the failure string s, and progress closes with arg2
                                // -99.
                                MessageToView(Message.obtain(null, 65593, 69649, -99));
                                MessageToView(Message.obtain(null, 69650, errorCode));
                                stopAddDevice();
                            }
                        });
                    }
                } else {
                    // Provisioning failure closes progress with arg2 -99, reports the error as
                    // 69653 and stops provisioning.
                    MessageToView(Message.obtain(null, 65593, 69649, -99));
                    MessageToView(Message.obtain(null, 69653, errorCode));
                    stopAddDevice();
                }
            }

            @Override
            public void onProvisioning() {
                Log.e("AddDeviceLANFragmentP", "onProvisioning");
            }
        });
    }

    /**
     * 生成用于 SoftAP 配网的设备信息，并设置热点前缀与区域
     */
    public DeviceInfo adjustmentDeviceInfo(DeviceInfo deviceInfo) {
        // Builds a fresh DeviceInfo with no product key, protocol 2.0 and the SoftAP link type
        // forced. The returned object is what addLocalDevice hands to AddDeviceBiz.setDevice.
        DeviceInfo setDeviceInfo = new DeviceInfo();

        setDeviceInfo.productKey = null;
        setDeviceInfo.protocolVersion = "2.0";
        setDeviceInfo.linkType = "ForceAliLinkTypeSoftAP";

        // 设置DeviceApPrefixList
        ProvisionConfigParams params = new ProvisionConfigParams();
        params.deviceApPrefixList = new ArrayList<>();
        params.deviceApPrefixList.add("IPCAM_");
        params.ignoreSoftAPRecoverWiFi = true;
        ProvisionConfigCenter.getInstance().setProvisionConfiguration(params);

        RegionInfo regInfo = new RegionInfo();
        // The stored short region id must be a numeric string. Integer.parseInt throws otherwise,
        // and the exception propagates out of addLocalDevice.
        regInfo.shortRegionId = Integer.parseInt(RegionManager.getStoredShortRegionId());
        setDeviceInfo.regionInfo = regInfo;

        return setDeviceInfo;
    }

    public AddDeviceStatus getNowStatus() {
        return mNowStatus;
    }

    private void setNowStatus(AddDeviceStatus nowStatus) {
        this.mNowStatus = nowStatus;
    }

    /**
     * 发现局域网内在线设备，15 秒后超时
     */
    public void getDeviceList() {
        EnumSet<DiscoveryType> discoveryTypes = EnumSet.of(DiscoveryType.LOCAL_ONLINE_DEVICE);
        setNowStatus(AddDeviceStatus.FIND_DEVICE);
        // Each found-device callback clears every pending handler message, the 15-second timeout
        // and any queued retries alike, and sends the list as 69645. Discovery keeps running until
        // stopFindDevice is called.
        LocalDeviceMgr.getInstance().startDiscovery(AApplication.getInstance(), discoveryTypes, null, new IDeviceDiscoveryListener() {
            @Override
            public void onDeviceFound(DiscoveryType discoveryType, List<DeviceInfo> list) {
                handler.removeCallbacksAndMessages(null);
                MessageToView(Message.obtain(null, 69645, list));
            }
        });
        // what 0 is the timeout that stops discovery and reports deviceList if no device was found
        // first.
        handler.sendEmptyMessageDelayed(0, 15 * 1000);
    }

    public void stopFindDevice() {
        // Calls made during provisioning or when idle do nothing, so they cannot reset a
        // DISTRIBUTION_NETWORK state.
        if (getNowStatus() == AddDeviceStatus.FIND_DEVICE) {
            LocalDeviceMgr.getInstance().stopDiscovery();
            setNowStatus(AddDeviceStatus.NO_START);
        }
    }

    public void deletDevice(String iotId) {
        // The result comes back in the 65546 case, which updates the local list and notifies the
        // device list screen.
        DeviceListController.getInstance().deletDevice(iotId, this);
    }

    public void getDeviceBindUserInfo(AliyunDeviceBean bean) {
        DeviceListController.getInstance().getDeviceBindUserInfo(bean, this);
        // Progress for 1048658 is always closed in the matching CallBack case, on success and on
        // failure.
        MessageToView(Message.obtain(null, 65592, 1048658, 0));
    }

    public void setCancleAddDeviceForToken(boolean cancle) {
        cancelAddDeviceForToken = cancle;
    }
}
