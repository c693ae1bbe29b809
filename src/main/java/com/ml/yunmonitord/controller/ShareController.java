/*
 * Turns each sharing call into a request message and hands it to Model. Cloud calls build an
 * AliyunIoTRequest with HTTPS, iotAuth, a path and an API version, parcel it under
 * "AliyunIoTRequest" and send it through requestAliyun. Vendor calls build a JSON body that starts
 * with userId and token, store its text under "httpRequest" and send it through request. Both
 * kinds ride in a pooled ParcelablePoolObject inside a Message whose what is the result code. Some
 * requests carry extra bundle keys so the answer can be matched to the share, device or user it
 * concerns.
 */
package com.ml.yunmonitord.controller;

import android.os.Message;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the sharing requests. Who may use a device is the cloud's (bindings, share invitations,
 * share QR codes); the rules of a share (time window, permissions, channels) are the vendor
 * backend's. Every result goes to the caller's HttpResultCallBack under the request's code.
 */
public class ShareController {
    /**
     * Created on the first getInstance and kept for the process.
     */
    private static ShareController mShareController;

    /**
     * The second check under the class lock means threads that race past the first null check
     * still create only one instance.
     */
    public static ShareController getInstance() {
        if (mShareController == null) {
            synchronized (ShareController.class) {
                if (mShareController == null) {
                    mShareController = new ShareController();
                }
            }
        }
        return mShareController;
    }

    /**
     * A page of the share invitations sent and received, answered under what.
     */
    public void getShareNoticeList(int pageNo, int pageSize, int what, HttpResultCallBack callBack) {
        // Cloud requests name a path and an API version; their parameters go into the request's
        // parameter map.
        AliyunIoTRequest request = aliyunRequest("/uc/getShareNoticeList", "1.0.7");
        request.getParams().put("pageNo", pageNo);
        request.getParams().put("pageSize", pageSize);
        sendAliyun(what, request, callBack);
    }

    /**
     * Withdraws a share invitation the user sent: 65812.
     */
    public void cancelShare(String shareId, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/uc/cancelShare", "1.0.7");
        // The cloud takes a list of record ids, so the one invitation is sent as a list of one.
        request.getParams().put("recordIdList", list(shareId));
        sendAliyun(65812, request, callBack);
    }

    /**
     * Accepts (action 1) or refuses (0) an invitation; the answer comes under the code given as
     * token.
     */
    public void confirmShare(int action, String shareId, int token, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/uc/confirmShare", "1.0.7");
        request.getParams().put("recordIdList", list(shareId));
        // agree carries action unchanged: 1 to accept, 0 to refuse.
        request.getParams().put("agree", action);
        sendAliyun(token, request, callBack);
    }

    /**
     * The users bound to the device: 65552.
     */
    public void getSharer(DeviceInfoBean deviceInfoBean, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/uc/listBindingByDev", "1.0.8");
        request.getParams().put("iotId", deviceInfoBean.getDeviceId());
        // Only the first page is requested, with up to 100 bindings.
        request.getParams().put("pageNo", 1);
        request.getParams().put("pageSize", 100);
        sendAliyun(65552, request, callBack);
    }

    /**
     * Unbinds each user from the devices: one 65560 per user, whose id the bundle keeps as
     * "userId".
     */
    public void deletShareDeviceAliyun(List<String> iotIds, List<UserInfoBean> users, HttpResultCallBack callBack) {
        // Each user gets a request of its own, all under 65560 and told apart by the bundle's
        // userId. An empty list sends nothing.
        for (UserInfoBean user : users) {
            AliyunIoTRequest request = aliyunRequest("/uc/unbindByManager", "1.0.2");
            // A copy of the ids, so later changes to the caller's list don't reach the request.
            request.getParams().put("iotIdList", new ArrayList<>(iotIds));
            request.getParams().put("targetIdentityId", user.getIdentity());
            // Each request takes its own pool object, since the bundle differs for each user.
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            poolObject.getData().putParcelable("AliyunIoTRequest", request);
            poolObject.getData().putString("userId", user.getUserId());
            Model.peekInstance().requestAliyun(Message.obtain(null, 65560, 1, 0, poolObject), callBack);
        }
    }

    /**
     * Invites the account to share the devices: 65811.
     */
    public void shareDevicesAndScenes(String account, List<String> iotIds, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/uc/shareDevicesAndScenes", "1.0.7");
        request.getParams().put("iotIdList", new ArrayList<>(iotIds));
        request.getParams().put("accountAttr", account);
        sendAliyun(65811, request, callBack);
    }

    /**
     * A share QR code for the devices: 65553, data {qrKey}.
     */
    public void getSharerQrCode(DeviceInfoBean deviceInfoBean, List<String> iotIds, HttpResultCallBack callBack) {
        AliyunIoTRequest request = aliyunRequest("/uc/generateShareQrCode", "1.0.7");
        request.getParams().put("iotIdList", new ArrayList<>(iotIds));
        sendAliyun(65553, request, callBack);
    }

    /**
     * Looks up the user the account belongs to: 65816, answered with a HttpResultQueryAccount.
     */
    public void getIdentityFromServer(String userId, String token, String account, HttpResultCallBack callBack) {
        try {
            JSONObject json = userJson(userId, token);
            json.put("account", account);
            sendOur(65816, json, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the rules of a new share under the key (a share QR key, or the key the receiver
     * joins with), answered under requestTag; the bundle keeps "qrKey".
     */
    public void submitSharingRules(String userId, String token, String identity, JSONArray rules, String qrKey, HttpResultCallBack callBack, int requestTag) {
        try {
            JSONObject json = userJson(userId, token);
            json.put("identity", identity);
            json.put("info", rules);
            json.put("qrKey", qrKey);
            // The key rides in the bundle beside the JSON, so the callback can tell which share
            // the answer belongs to.
            ParcelablePoolObject poolObject = poolObject(json);
            poolObject.getData().putString("qrKey", qrKey);
            // The result code is the caller's requestTag, so one callback can tell this answer
            // apart from others.
            Model.peekInstance().request(Message.obtain(null, requestTag, 1, 0, poolObject), callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * How many users the device is shared to, of how many it may be: 65562, "used/total"; the
     * bundle keeps "mainId".
     */
    public void shareCountUser(String userId, String token, String deviceId, HttpResultCallBack callBack) {
        try {
            JSONObject json = userJson(userId, token);
            json.put("mainId", deviceId);
            ParcelablePoolObject poolObject = poolObject(json);
            // The device id is kept beside the JSON, so the answer can be matched to its device.
            poolObject.getData().putString("mainId", deviceId);
            Model.peekInstance().request(Message.obtain(null, 65562, 1, 0, poolObject), callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops sharing to the users ({mainId, shareId, iotId} each): 65561; the bundle keeps them
     * as "UserInfoBean".
     */
    public void deletShareDevice(String userId, String token, JSONArray shares, ArrayList<UserInfoBean> users, HttpResultCallBack callBack) {
        try {
            JSONObject json = userJson(userId, token);
            json.put("info", shares);
            ParcelablePoolObject poolObject = poolObject(json);
            // The users are parceled as a list and travel in the same bundle as the request.
            poolObject.getData().putParcelableArrayList("UserInfoBean", users);
            Model.peekInstance().request(Message.obtain(null, 65561, 1, 0, poolObject), callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the rules of shares ({iotId, shareId, mainId, rule} each): 65559.
     */
    public void editShareRule(String userId, String token, JSONArray rules, HttpResultCallBack callBack) {
        try {
            JSONObject json = userJson(userId, token);
            json.put("info", rules);
            sendOur(65559, json, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the rule the device is shared to the user under; DeviceListController keeps it.
     */
    public void getShareRule(DeviceInfoBean deviceInfoBean, String locationTimezone, HttpResultCallBack callBack) {
        try {
            JSONArray info = new JSONArray();
            // One entry, naming the device as mainId.
            info.put(new JSONObject().put("mainId", deviceInfoBean.getDeviceId()));
            UserInfoBean user = UserInfoController.getInstance().getUserInfoBean();
            // The id and token come from the signed-in user held by UserInfoController.
            DeviceListController.getInstance().getDeviceShareRule(user.getUserId(), user.getToken(), info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The body that every vendor-backend request here starts from.
     */
    private JSONObject userJson(String userId, String token) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("token", token);
        return json;
    }

    /**
     * The JSON goes as text under "httpRequest" in the bundle of a pooled object taken from Model.
     */
    private ParcelablePoolObject poolObject(JSONObject json) {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        poolObject.getData().putString("httpRequest", json.toString());
        return poolObject;
    }

    /**
     * what is the code the answer comes back under; arg1 is 1, as in every request here.
     */
    private void sendOur(int what, JSONObject json, HttpResultCallBack callBack) {
        Model.peekInstance().request(Message.obtain(null, what, 1, 0, poolObject(json)), callBack);
    }

    /**
     * A new mutable list of one, the form the cloud's id-list parameters take.
     */
    private ArrayList<String> list(String value) {
        ArrayList<String> list = new ArrayList<>();
        list.add(value);
        return list;
    }

    /**
     * Every cloud request here goes over HTTPS with iotAuth; only the path and version differ.
     */
    private AliyunIoTRequest aliyunRequest(String path, String version) {
        AliyunIoTRequest request = new AliyunIoTRequest();
        request.setPath(path);
        request.setAPIVersion(version);
        request.setScheme(Scheme.HTTPS);
        request.setAuthType("iotAuth");
        return request;
    }

    /**
     * The request is parceled under "AliyunIoTRequest" and sent with Model.requestAliyun; the
     * answer comes back under what.
     */
    private void sendAliyun(int what, AliyunIoTRequest request, HttpResultCallBack callBack) {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        poolObject.getData().putParcelable("AliyunIoTRequest", request);
        Model.peekInstance().requestAliyun(Message.obtain(null, what, 1, 0, poolObject), callBack);
    }
}
