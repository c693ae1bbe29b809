/*
 * Presenter for a device-list screen. It fetches the account's bound devices through
 * Model.requestAliyun page by page, loads, edits and deletes device groups through Model.request
 * with a signed JSON body, and passes results to the view through MessageToView. Every request is
 * sent with this object as the HttpResultCallBack, so each answer comes back to CallBack, which
 * dispatches on msg.what. Device data is stored in the shared DeviceListController. totalList and
 * pageNo carry paging state between getDeviceListNext and the responses. Polling works like this:
 * handleMessage turns a 69641 message into a delayed message on pollingHandler, and pollingHandler
 * then calls getDeviceList.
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
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceGroupGridInfo;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DeviceInfoHasPageResultBean;
import com.ml.yunmonitord.model.ParameterVerifyBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.util.EncryptionUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceListFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack, LiveDataBusController.LiveDataBusCallBack {
    public static final String TAG = "DeviceListPersenter";

    /**
     * Total device count from the last successful list response, or -1 until one arrives.
     * getDeviceListNext uses it with pageNo to decide whether more pages remain.
     */
    private int totalList = -1;
    /**
     * Page number of the last response, or -1 before any. getDeviceListNext pre-increments it
     * before sending, and CallBack overwrites it with the value the server returns.
     */
    private int pageNo = -1;

    @Override
    public void onCreat() {
        // Registers this presenter with the bus under TAG. onDestory removes the registration with
        // the same TAG, so the two must stay in step.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    public void getI8HDeviceList() {
        // The local query receives the logged-in user's id, or "0" when no user info is loaded.
        String ownerId = "";
        if (UserInfoController.getInstance().getUserInfoBean() == null) {
            ownerId = "0";
        } else {
            ownerId = UserInfoController.getInstance().getUserInfoBean().getUserId();
        }
        IPDirectConnectionController.getInstance().querySqlI8HDeviceInfo(ownerId);
    }

    public void getDeviceList() {
        // 清除缓存数据
        DeviceListController.getInstance().clearShared();
        // Drops any pending polling message, so a refresh and a queued poll do not both fire. A
        // later poll needs another 69641 through handleMessage.
        pollingHandler.removeCallbacksAndMessages(null);
        // The pooled object carries the request in its Bundle under "AliyunIoTRequest". CallBack
        // reads an echoed request back with the same key for the 65545 case.
        ParcelablePoolObject mParcelablePoolObject = Model.peekInstance().getPoolObject();
        Bundle bundle = mParcelablePoolObject.getData();
        AliyunIoTRequest request = new AliyunIoTRequest();
        request.setPath("/uc/listBindingByAccount");
        request.setAPIVersion("1.0.8");
        request.setScheme(Scheme.HTTPS);
        request.setAuthType("iotAuth");

        request.getParams().put("isSubDevice", false);
        // This first call always asks for page 1 with 128 entries, while getDeviceListNext uses
        // pages of 10. CallBack stores whatever total and pageNo the server sends back.
        request.getParams().put("pageNo", 1);
        request.getParams().put("pageSize", 128);
        bundle.putParcelable("AliyunIoTRequest", request);
        Message message = Message.obtain(null, 65542, 1, 0, mParcelablePoolObject);
        Model.peekInstance().requestAliyun(message, DeviceListFragmentPersenter.this);
        // The fail flag is set to true right after sending. CallBack sets it back to false only
        // when a response holds no devices.
        DeviceListController.getInstance().setDeviceListRequestFail(true);
    }

    // return BOOL YES:have next; NO:have not next
    public boolean getDeviceListNext() {
        // Rounded-up division decides if more pages remain. With total 35 and pageNo 3, the page
        // count is 4 > 3, so it goes on to request page 4.
        if ((totalList + 9) / 10 <= pageNo) {
            // No further pages: the caller gets false and no request goes out.
            return false;
        }
        // Before any response both fields are -1. (-1+9)/10 is 0, which is not <= -1, so the
        // method goes on and sends page 0.
        ParcelablePoolObject mParcelablePoolObject = Model.peekInstance().getPoolObject();
        Bundle bundle = mParcelablePoolObject.getData();
        AliyunIoTRequest request = new AliyunIoTRequest();
        request.setPath("/uc/listBindingByAccount");
        request.setAPIVersion("1.0.8");
        request.setScheme(Scheme.HTTPS);
        request.setAuthType("iotAuth");
        request.getParams().put("isSubDevice", false);
        // Pre-increment advances the field and sends the next pageNo. The next response
        // overwrites the field from the server's pageNo.
        request.getParams().put("pageNo", ++pageNo);
        // Page size 10 matches the divisor of 10 in the page-count check above, so changing one
        // requires changing the other.
        request.getParams().put("pageSize", 10);
        bundle.putParcelable("AliyunIoTRequest", request);
        Message message = Message.obtain(null, 65542, 1, 0, mParcelablePoolObject);
        Model.peekInstance().requestAliyun(message, DeviceListFragmentPersenter.this);
        return true;
    }

    @Override
    public void onDestory() {
        super.onDestory();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public void CallBack(Message msg) {
        // Each message handled here must carry a ParcelablePoolObject in obj. Depending on the
        // case, its Bundle holds success_msg, error_msg, error_code or the echoed request.
        ParcelablePoolObject mParcelablePoolObject = (ParcelablePoolObject) msg.obj;
        Bundle bundle = mParcelablePoolObject.getData();
        switch (msg.what) {
            case 65542: {
                // In every case below, arg1 0 means success and any other value is treated as
                // failure.
                if (msg.arg1 == 0) {
                    AliyunIoTResponse response = bundle.getParcelable("success_msg");
                    // The response data is parsed with fastjson. A null bean skips all device
                    // updates, but the bus message further down is still sent.
                    DeviceInfoHasPageResultBean bean = JSON.parseObject(response.getData(),DeviceInfoHasPageResultBean.class);
                    if (null != bean) {
                        totalList = bean.total;
                        pageNo = bean.pageNo;
                        // Devices are keyed by deviceId, so a repeated id keeps only its last
                        // entry. A null data list produces an empty map.
                        Map<String, DeviceInfoBean> map = new HashMap<>();
                        ArrayList<DeviceInfoBean> lis = bean.data;
                        if (lis != null) {
                            for (DeviceInfoBean dev : lis) {
                                map.put(dev.getDeviceId(), dev);
                            }
                        }
                        DeviceListController.getInstance().setDeviceMap(map);
                        // An empty map clears the fail flag and empties the controller's map, and
                        // the view gets 65542 with arg1 1.
                        if (map.size() == 0) {
                            DeviceListController.getInstance().setDeviceListRequestFail(false);
                            DeviceListController.getInstance().cleanDeviceMap();
                            MessageToView(Message.obtain(null, 65542, 1, 0));
                        } else if (!DeviceListController.getInstance().getOurDeviceMap(map)) {
                            DeviceListController.getInstance().cleanDeviceMap();
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                                    AApplication.getInstance().getString(R.string.network_error));
                            MessageToView(Message.obtain(null, 65542, 1, 0));
                        }
                    }
                } else {
                    // On failure the original message is forwarded unchanged, so the view sees the
                    // failing arg1.
                    MessageToView(msg);
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                            AApplication.getInstance().getResources().getString(R.string.failed_get_device_list));
                }

                // Sent after both success and failure, addressed on the bus to
                // DeviceFirstEditNameFragment with code 69632.
                LiveDataBusController.getInstance().sendBusMessage("DeviceFirstEditNameFragment", Message.obtain(null, 69632));
                break;
            }
            case 65556: {
                if (msg.arg1 == 0) {
                    AliyunIoTResponse response = bundle.getParcelable("success_msg");
                    // The single device parsed from the response is added to the controller's
                    // cache.
                    DeviceInfoBean bean = JSON.parseObject(response.getData(),DeviceInfoBean.class);
                    DeviceListController.getInstance().addDeviceInfoBean(bean);
                } else {
                    // error_msg may be a String or an AliyunIoTResponse. The toast shows the
                    // string or the response's localized message, and any other type produces no
                    // toast.
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) object);
                    } else if (object instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                    }
                    MessageToView(msg);
                }
                break;
            }
            case 65545: {
                // 65593 with arg1 set to the request code answers the 65592 that editDeviceName
                // sent. It goes out before the outcome is checked.
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // The new name comes from the echoed request, not from the response. iotId
                    // selects the cached bean and nickName is written to it, and an iotId missing
                    // from the cache changes nothing.
                    AliyunIoTRequest request = bundle.getParcelable("AliyunIoTRequest");
                    String iotId = (String) request.getParams().get("iotId");
                    DeviceInfoBean bean = DeviceListController.getInstance().getDeviceInfoBean(iotId);
                    if (null != bean) {
                        bean.setDeviceNickName((String) request.getParams().get("nickName"));
                    }
                } else {
                    Object object = bundle.get("error_msg");
                    if (object instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) object);
                    } else if (object instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) object).getLocalizedMsg());
                    }
                }
                // The original message is forwarded after both success and failure.
                MessageToView(msg);
            }
            break;
            case 66816: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // On success the DeviceGroupInfo reaches the view as obj, with arg1 0.
                    DeviceGroupInfo info = (DeviceGroupInfo) bundle.get("success_msg");
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, 0, info));
                } else {
                    Object error_msg = bundle.get("error_msg");
                    int error_code = bundle.getInt("error_code");
                    // On failure error_code goes into arg2 and error_msg into obj. A missing code
                    // reads as 0.
                    MessageToView(Message.obtain(null, msg.what, msg.arg1, error_code, error_msg));
                    if (error_msg instanceof String) {
                    }
                }
                break;
            }
            case 66817: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // Both outcomes send a fresh message with the same code, but only failure
                    // fills arg2 with error_code.
                    msg = Message.obtain(null, msg.what, msg.arg1, 0);
                } else {
                    int error_code = bundle.getInt("error_code");
                    msg = Message.obtain(null, msg.what, msg.arg1, error_code);
                }
                MessageToView(msg);
                break;
            }
            case 66818: {
                MessageToView(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.device_group_string13));
                    // After a successful delete the group list is fetched again, and that answer
                    // arrives here as 66816.
                    getDeviceGroup(true);
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.device_group_string12));
                }
                break;
            }
            case 65552: {
                int state = msg.arg1;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Schedules the next device list request 60 seconds after a polling message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 69641) {
            // Clearing first keeps at most one pending polling message. Repeated 69641 messages
            // therefore restart the 60-second wait instead of stacking up.
            pollingHandler.removeCallbacksAndMessages(null);
            Message message = Message.obtain(null, msg.what);
            pollingHandler.sendMessageDelayed(message, 60*1000);
        }
        return false;
    }

    public void editDeviceName(String deviceId, String deviceModule) {
        DeviceListController.getInstance().editDeviceName(deviceId, deviceModule, DeviceListFragmentPersenter.this);
        // Sent right after the rename is handed to the controller. CallBack sends the matching
        // 65593 when the 65545 result comes back.
        MessageToView(Message.obtain(null, 65592, 65545, 0));
    }

    /**
     * create send group data
     */
    public void getDeviceGroup(boolean showDialog) {
        try {
            ParcelablePoolObject mParcelablePoolObject = Model.peekInstance().getPoolObject();
            Bundle bundle = mParcelablePoolObject.getData();
            // User info is read without a null check, so a missing user throws here. The empty
            // catch below absorbs it and no request is sent.
            String userId = UserInfoController.getInstance().getUserInfoBean().getUserId();
            String token = UserInfoController.getInstance().getUserInfoBean().getToken();
            // Seconds since the epoch. The same value is hashed and sent as queryTime, cast to
            // int.
            long time = System.currentTimeMillis() / 1000;
            JSONObject globalObject = new JSONObject();
            ArrayList<String> encodeList = new ArrayList<>();
            encodeList.add(userId);
            encodeList.add(token);
            encodeList.add(StringConstantResource.APP_VENDOR);
            encodeList.add("" + time);
            // The hash covers userId, token, vendor and time, in that order. state and encode
            // carry the result's random index string and MD5 string.
            ParameterVerifyBean verifyBean = EncryptionUtil.httParameterMd5(encodeList);
            globalObject.put("userId", userId);
            globalObject.put("token", token);
            globalObject.put("vendor", StringConstantResource.APP_VENDOR);
            globalObject.put("queryTime", (int) time);
            globalObject.put("state", verifyBean.randomIndexString);
            globalObject.put("encode", verifyBean.md5VerifyString);
            bundle.putString("httpRequest", globalObject.toString());
            Log.e("wy", "===getDeviceGroup=");
            Message message = Message.obtain(null, 66816, 1, 0, mParcelablePoolObject);
            // Sent through Model.request, not requestAliyun. The answer comes back to CallBack as
            // 66816.
            Model.peekInstance().request(message, DeviceListFragmentPersenter.this);
        } catch (Exception e) {

        }
    }

    /**
     * create and send group data
     *
     * @param listX    channels of the group
     * @param groupTag the name of group
     * @param groupId  id of the group, sent only when not empty
     */
    public void modifyDeviceGroup(List<DeviceGroupGridInfo> listX, String groupTag, String groupId) {
        try {
            ParcelablePoolObject mParcelablePoolObject = Model.peekInstance().getPoolObject();
            Bundle bundle = mParcelablePoolObject.getData();
            String userId = UserInfoController.getInstance().getUserInfoBean().getUserId();
            String token = UserInfoController.getInstance().getUserInfoBean().getToken();
            long time = System.currentTimeMillis() / 1000;
            JSONArray array = new JSONArray();
            // Each channel becomes one JSON object with six fields. A null listX throws, and
            // nothing is sent.
            for (int ii = 0; ii < listX.size(); ii++) {
                JSONObject item = new JSONObject();
                item.put("channel", listX.get(ii).getChannel());
                item.put("mainId", listX.get(ii).getMainId());
                item.put("subId", listX.get(ii).getSubId());
                item.put("owned", listX.get(ii).getOwned());
                item.put("deviceName", listX.get(ii).getDeviceName());
                item.put("deviceChannel", listX.get(ii).getDeviceChannel());
                array.put(item);
            }

            JSONObject globalObject = new JSONObject();
            ArrayList<String> encodeList = new ArrayList<>();
            encodeList.add(userId);
            encodeList.add(token);
            encodeList.add(StringConstantResource.APP_VENDOR);
            encodeList.add("" + time);
            // After the four common values, the hash takes the group name, the channel count, the
            // device array as text, and then groupId. groupId is hashed only when non-empty, which
            // matches when it is put in the body.
            encodeList.add(groupTag);
            encodeList.add("" + listX.size());
            encodeList.add(array.toString());
            if (!TextUtils.isEmpty(groupId)) {
                encodeList.add(groupId);
            }
            ParameterVerifyBean verifyBean = EncryptionUtil.httParameterMd5(encodeList);
            globalObject.put("userId", userId);
            globalObject.put("token", token);
            globalObject.put("vendor", StringConstantResource.APP_VENDOR);
            globalObject.put("queryTime", (int) time);
            globalObject.put("state", verifyBean.randomIndexString);
            globalObject.put("encode", verifyBean.md5VerifyString);
            if (!TextUtils.isEmpty(groupId)) {
                globalObject.put("groupId", groupId);
            }
            globalObject.put("groupName", groupTag);
            // chanNum is listX.size(), the same count hashed above: for two channels both are 2.
            globalObject.put("chanNum", listX.size());
            globalObject.put("deviceList", array);
            bundle.putString("httpRequest", globalObject.toString());
            Log.e("wy", "===modifyDeviceGroup=");
            Message message = Message.obtain(null, 66817, 1, 0, mParcelablePoolObject);
            Model.peekInstance().request(message, DeviceListFragmentPersenter.this);
            // The view gets 65592 with arg1 66817 after the request is sent. CallBack answers with
            // 65593 for the same code.
            MessageToView(Message.obtain(null, 65592, 66817, 0));
        } catch (Exception e) {

        }
    }

    public void deleteDeviceGroup(String groupId) {
        try {
            ParcelablePoolObject mParcelablePoolObject = Model.peekInstance().getPoolObject();
            Bundle bundle = mParcelablePoolObject.getData();
            String userId = UserInfoController.getInstance().getUserInfoBean().getUserId();
            String token = UserInfoController.getInstance().getUserInfoBean().getToken();
            JSONObject globalObject = new JSONObject();
            JSONArray array = new JSONArray();
            // The single group id is wrapped in a one-element array, which is hashed as text and
            // also sent as groupIds.
            array.put(groupId);
            ArrayList<String> encodeList = new ArrayList<>();
            encodeList.add(userId);
            encodeList.add(token);
            encodeList.add(StringConstantResource.APP_VENDOR);
            encodeList.add("" + System.currentTimeMillis() / 1000);
            encodeList.add(array.toString());
            ParameterVerifyBean verifyBean = EncryptionUtil.httParameterMd5(encodeList);
            globalObject.put("userId", userId);
            globalObject.put("token", token);
            globalObject.put("vendor", StringConstantResource.APP_VENDOR);
            globalObject.put("queryTime", (int) (System.currentTimeMillis() / 1000));
            globalObject.put("state", verifyBean.randomIndexString);
            globalObject.put("encode", verifyBean.md5VerifyString);
            globalObject.put("groupIds", array);
            bundle.putString("httpRequest", globalObject.toString());
            Log.e("wy", "===deleteDeviceGroup=");
            Message message = Message.obtain(null, 66818, 1, 0, mParcelablePoolObject);
            Model.peekInstance().request(message, DeviceListFragmentPersenter.this);
            // Same pattern as above: 65592 with the request code, later closed by 65593 in
            // CallBack.
            MessageToView(Message.obtain(null, 65592, 66818, 0));
        } catch (Exception e) {

        }
    }

    public void requestShareRule(String mainId) {
        try {
            // Builds a one-element array holding mainId, so the length check passes. The array
            // goes to the controller together with the user's id and token.
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("mainId", mainId);
            array.put(object);
            if (array.length() > 0) {
                DeviceListController.getInstance().getDeviceShareRule(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                        UserInfoController.getInstance().getUserInfoBean().getToken(), array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Requests the device list again when the polling message fires
    Handler pollingHandler = new Handler() {
        // The no-argument Handler constructor binds to the Looper of the thread that creates the
        // presenter, so refreshes run on that thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only 69641 triggers a refresh. getDeviceList then clears this handler's queue, so
            // polling does not repeat unless handleMessage schedules it again.
            if (msg.what == 69641) {
                DeviceListFragmentPersenter.this.getDeviceList();
            }
        }
    };

}
