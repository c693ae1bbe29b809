/*
 * Sends device and sharing requests through the controllers and Model with itself as the callback,
 * then handles every reply in CallBack according to msg.what. Replies update DeviceListController,
 * show toasts, or are passed to the view through MessageToView. Each request method sends 65592
 * with arg1 set to the request code as soon as it is issued, and most reply branches send 65593
 * with the same arg1, which the code's own comments mark as hiding the progress box. The
 * share-notice replies keep paging state in nextToken and mTotal and merge records into
 * mMessageMap, which getList reads. getShareNoticeList has to run before getMoreNoticeList,
 * because that reply is what sets mTotal.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.ShareController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DeviceInfoHasPageResultBean;
import com.ml.yunmonitord.model.FindDevPswResultBean;
import com.ml.yunmonitord.model.HttpResultShareRuleBean;
import com.ml.yunmonitord.model.HttpResultShareRuleListBean;
import com.ml.yunmonitord.model.ParameterVerifyBean;
import com.ml.yunmonitord.model.ShareMessageBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.util.EncryptionUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 共享设备管理逻辑代码
 */
public class MyFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {
    final String logTag = "MyFragmentPersenter";

    /**
     * Page number of the share-notice list. It is reset to 1 by getShareNoticeList, incremented by
     * getMoreNoticeList, and then overwritten by the "pageNo" field of each list reply.
     */
    private int nextToken = 1;
    /**
     * Recomputed by getMoreNoticeList as the number of records covered up to and including the
     * current page, then compared with mTotal.
     */
    private int maxResults = 200;
    /**
     * Total number of records reported by the last list reply. It stays 0 until a reply arrives,
     * so getMoreNoticeList called earlier finds 200 > 0 and stops with the no-more toast.
     */
    private int mTotal = 0;

    /**
     * Buffer that getList rebuilds and returns, so every caller receives this same instance.
     */
    private LinkedList<ShareMessageBean.DataBean> list = new LinkedList<>();
    /**
     * Share notices keyed by record id. A repeated id replaces the stored value but keeps its
     * original insertion position. getShareNoticeList does not clear the map, so a refresh merges
     * into the earlier entries.
     */
    private LinkedHashMap<String, ShareMessageBean.DataBean> mMessageMap = new LinkedHashMap<>();
    /**
     * Monitor held while the 65814 and 65827 replies write into mMessageMap.
     */
    private Integer intLock = 1;

    public MyFragmentPersenter() {
    }

    /**
     * Entry point for every reply to a request made with this as the callback. msg.obj must be a
     * ParcelablePoolObject, otherwise the cast throws. arg1 equal to 0 means success.
     */
    @Override
    public void CallBack(Message  msg) {
        ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject)msg.obj;
        Bundle mBundle =parcelablePoolObject .getData();
        int what = msg.what;
        switch (what) {
            // Device deletion. This case is also reached by the deletions started in the 65558 and
            // 65825 branches below.
            case 65546://删除设备
                if (msg.arg1 == 0) {
                    // The reply bundle carries back the request that was sent, so the deleted
                    // iotId is read from its params.
                    AliyunIoTRequest aliyunIoTRequest = mBundle.getParcelable("AliyunIoTRequest");
                    String iotId = (String) aliyunIoTRequest.getParams().get("iotId");
                    if (!TextUtils.isEmpty(iotId)) {
                        DeviceListController.getInstance().removeDeviceInfoBean(iotId);
                    }
                } else {
                    // error_msg may be a String or an AliyunIoTResponse, and each has its own
                    // toast. Every failure, including an unknown error type, still passes the
                    // original message on to the view.
                    Object error = mBundle.get("error_msg");
                    if (error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error);
                    } else if (error instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) error).getLocalizedMsg());
                    } else {
                        MessageToView(msg);
                        return;
                    }
                    MessageToView(msg);
                }
                return;
            case 65556://获取设备信息
                if (msg.arg1 == 0) {//成功
                    // On success the response data is parsed as JSON into a DeviceInfoBean and
                    // stored in the controller. On failure only a toast appears and the view is
                    // not told.
                    AliyunIoTResponse aliyunIoTResponse = mBundle.getParcelable("success_msg");
                    DeviceInfoBean deviceInfoBean = JSON.parseObject(aliyunIoTResponse.getData(), DeviceInfoBean.class);
                    DeviceListController.getInstance().addDeviceInfoBean(deviceInfoBean);
                    MessageToView(msg);
                } else {//失败
                    Object error = mBundle.get("error_msg");
                    if (error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error);
                    } else if (error instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) error).getLocalizedMsg());
                    }
                }
                return;
            case 65826://云端获取绑定过多少设备
                if (msg.arg1 == 0) {
                    AliyunIoTResponse aliyunIoTResponse = mBundle.getParcelable("success_msg");
                    DeviceInfoHasPageResultBean infoBean = JSON.parseObject(aliyunIoTResponse.getData(), DeviceInfoHasPageResultBean.class);
                    // On success no 65593 is sent from here; the parsed page result travels as
                    // msg.obj of a new 65826 message. The failure branch ends the progress started
                    // in getALiYunDeviceList.
                    Message message = Message.obtain(null, 65826, msg.arg1, 0, infoBean);
                    MessageToView(message);
                } else {
                    MessageToView(Message.obtain(null, 65593, 65826, 0));
                    Object error = mBundle.get("error_msg");
                    if (error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error);
                    } else if (error instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) error).getLocalizedMsg());
                    }
                }
                return;
            case 65558://获取分享规则
                ParcelablePoolObject getparcelablePoolObject = (ParcelablePoolObject)msg.obj;
                Bundle getBundle =getparcelablePoolObject .getData();
                if (msg.arg1 == 0) {//成功
                    DeviceListController.getInstance().setShareRuleState(DeviceListController.ShareRuleState.OBTAIN_COMPLETE);
                    HttpResultShareRuleListBean childBeans = (HttpResultShareRuleListBean) getBundle.get("success_msg");
                    // Groups the flat rule records by mainId and then by shareId. For example,
                    // records (A,s1,d1), (A,s1,d2) and (A,s2,d3) give {A:{s1:rule holding d1 and
                    // d2, s2:rule holding d3}}. For each (mainId, shareId) pair, only the first
                    // record's rule bean is kept; later records for that pair add only their iotId
                    // to it.
                    Map<String/*mainId*/, Map<String/*shareId*/, ShareRuleHasPowerBean>> ruleMap = new HashMap<>();
                    for (HttpResultShareRuleBean bean : childBeans.list) {
                        Map<String/*shareId*/, ShareRuleHasPowerBean> ruleHasPowerBeanMap = new HashMap<>();
                        // Both time-zone corrections run on every record's rule before grouping,
                        // whether or not that bean is kept.
                        bean.getShareRuleHasPowerBean().rule.correctTimeZone();
                        bean.getShareRuleHasPowerBean().rule.correctWeekTimeZone();
                        // Every record's share identity is registered by shareId, including
                        // records merged into an existing rule.
                        DeviceListController.getInstance().addUidIdentity(bean.getShareId(), bean.getShareIdentity());
                        if (ruleMap.get(bean.getMainId()) == null) {
                            ruleHasPowerBeanMap.put(bean.getShareId(), bean.getShareRuleHasPowerBean());
                            bean.getShareRuleHasPowerBean().addChildIotid(bean.getIotId());
                            ruleMap.put(bean.getMainId(), ruleHasPowerBeanMap);
                        } else {
                            Map<String/*shareId*/, ShareRuleHasPowerBean> shareRuleHasPowerBeanMap = ruleMap.get(bean.getMainId());
                            ShareRuleHasPowerBean ruleHasPowerBean = shareRuleHasPowerBeanMap.get(bean.getShareId());
                            if (ruleHasPowerBean != null) {
                                ruleHasPowerBean.addChildIotid(bean.getIotId());
                            } else {
                                shareRuleHasPowerBeanMap.put(bean.getShareId(), bean.getShareRuleHasPowerBean());
                                bean.getShareRuleHasPowerBean().addChildIotid(bean.getIotId());
                            }
                        }
                    }
                    DeviceListController.getInstance().addDeviceRule(ruleMap);
                } else {//失败
                    // The failure state is set first and may be switched back to OBTAIN_COMPLETE
                    // below.
                    DeviceListController.getInstance().setShareRuleState(DeviceListController.ShareRuleState.GET_FAIL);
                    int errorCode = getBundle.getInt("error_code");
                    // For error code 1016 the request body sent is parsed again. Its "info" array
                    // lists the mainIds that were asked for.
                    if (errorCode == 1016) {
                        String request = getBundle.getString("httpRequest");
                        try {
                            JSONObject jsonObject = new JSONObject(request);
                            JSONArray jsonArray = jsonObject.getJSONArray("info");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String mainId = object.getString("mainId");
                                DeviceInfoBean deviceInfoBean = DeviceListController.getInstance().map.get(mainId);
                                // A listed device with owned 0 is dropped from the local map
                                // without a notification and then deleted on the server, and that
                                // reply arrives at case 65546. A device with owned 1 puts the rule
                                // state back to OBTAIN_COMPLETE.
                                if (deviceInfoBean != null && deviceInfoBean.getOwned() == 0) {
                                    DeviceListController.getInstance().removeDeviceInfoBeanNoSendMessage(mainId);
                                    DeviceListController.getInstance().deletDevice(mainId, this);
                                }
                                if (deviceInfoBean != null && deviceInfoBean.getOwned() == 1) {
                                    DeviceListController.getInstance().setShareRuleState(DeviceListController.ShareRuleState.OBTAIN_COMPLETE);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed request body only prints the trace, so the devices that
                            // follow the bad entry are not processed.
                            e.printStackTrace();
                        }
                    } else {
                        // Any other error code empties the whole device map before showing the
                        // network error toast.
                        DeviceListController.getInstance().cleanDeviceMap();
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.network_error));
                    }
                }
                break;

            case 65812://取消分享
                // Progress ends before the result is known, and the toast text depends only on
                // arg1.
                MessageToView(Message.obtain(null, 65593, 65812, 0));
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.share_choose13));
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.share_choose14));
                }
                return;
            case 65824:
                // Same pattern as cancelling a share, with its own success and failure strings.
                MessageToView(Message.obtain(null, 65593, 65824, 0));
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.share_choose17));
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.share_choose18));
                }
                return;
            case 65813:
                int arg1 = msg.arg1;
                if (arg1 == 0) {
                    // On success the view receives 65813 with an empty string as obj and no 65593.
                    // On failure the progress ends and a toast is shown.
                    MessageToView(Message.obtain(null, 65813, arg1, 0, ""));
                } else {
                    MessageToView(Message.obtain(null, 65593, 65813, 0));
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.share_choose16));
                }
                return;
            case 65814://共享列表
                //隐藏进度框
                MessageToView(Message.obtain(null, 65593, 65814, 0));
                //通知刷新
                LiveDataBusController.getInstance().sendBusMessage("MessageCenterFragment", Message.obtain(null, 65829));
                // Progress end and the 65829 bus notice above are sent on both success and
                // failure.
                if (msg.arg1 == 0) {
                    AliyunIoTResponse aliyunIoTResponse = mBundle.getParcelable("success_msg");
                    String data = aliyunIoTResponse.getData();
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Missing fields leave the old paging values in place. A JSONException
                        // part way through keeps any values already assigned and skips the merge.
                        if (jsonObject.has("pageNo")) {
                            nextToken = jsonObject.getInt("pageNo");
                        }
                        if (jsonObject.has("total")) {
                            mTotal = jsonObject.getInt("total");
                        }
                        if (jsonObject.has("data")) {
                            // The "data" value is read as text and parsed again with Gson.
                            // Anything other than a JSON array is ignored, and then no 65828
                            // notice is sent.
                            String pairData = jsonObject.getString("data");
                            Gson gson = new Gson();
                            JsonElement jsonElement = gson.fromJson(pairData, JsonElement.class);
                            if (jsonElement.isJsonArray()) {
                                JsonArray jsonArr =
                                        jsonElement.getAsJsonArray();
                                Iterator iterator = jsonArr.iterator();
                                synchronized (intLock) {
                                    while (iterator.hasNext()) {
                                        JsonElement next = (JsonElement) iterator.next();
                                        // Gson returns null for a JSON null element, and such
                                        // elements are skipped.
                                        ShareMessageBean.DataBean dataBean = gson.fromJson(next, ShareMessageBean.DataBean.class);
                                        if (dataBean != null) {
                                            mMessageMap.put(dataBean.getRecordId(), dataBean);
                                        }
                                    }
                                }
                                Log.e("wy", "===SHARER_LIST=2222=" + mMessageMap.size());
                                // Notifies the message centre that mMessageMap has changed, so it
                                // can call getList again.
                                LiveDataBusController.getInstance().sendBusMessage("MessageCenterFragment", Message.obtain(null, 65828));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("wy", msg.arg1 + "===SHARER_LIST=222222=");
                    Object error = mBundle.get("error_msg");
                    if (error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error);
                    } else if (error instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) error).getLocalizedMsg());
                    }
                }
                return;
            case 65827://共享列表（更多）
                //隐藏进度框
                MessageToView(Message.obtain(null, 65593, 65827, 0));
                if (msg.arg1 == 0) {
                    AliyunIoTResponse aliyunIoTResponse = mBundle.getParcelable("success_msg");
                    Log.e("wy", "===SHARER_LIST_MORE=2222=");
                    String data = aliyunIoTResponse.getData();
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.has("pageNo")) {
                            nextToken = jsonObject.getInt("pageNo");
                        }
                        if (jsonObject.has("total")) {
                            mTotal = jsonObject.getInt("total");
                        }
                        if (jsonObject.has("data")) {
                            String pairData = jsonObject.getString("data");
                            Gson gson = new Gson();
                            JsonElement jsonElement = gson.fromJson(pairData, JsonElement.class);
                            if (jsonElement.isJsonArray()) {
                                JsonArray jsonArr =
                                        jsonElement.getAsJsonArray();
                                Iterator iterator = jsonArr.iterator();
                                synchronized (intLock) {
                                    while (iterator.hasNext()) {
                                        JsonElement next = (JsonElement) iterator.next();
                                        ShareMessageBean.DataBean dataBean = gson.fromJson(next, ShareMessageBean.DataBean.class);
                                        if (dataBean != null) {
                                            mMessageMap.put(dataBean.getRecordId(), dataBean);
                                        }
                                    }
                                }
                                LiveDataBusController.getInstance().sendBusMessage("MessageCenterFragment", Message.obtain(null, 65828));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("wy", msg.arg1 + "===SHARER_LIST_more=222222=");
                    Object error = mBundle.get("error_msg");
                    if (error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error);
                    } else if (error instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) error).getLocalizedMsg());
                    }
                }
                return;
            case 65825://添加分享返回
                MessageToView(Message.obtain(null, 65593, 65825, 0));
                // iotId was stored in the bundle by addUserJoinShare2, next to the request body.
                String iotId = mBundle.getString("iotId");
                if (msg.arg1 == 0) {//成功
                    // On success the device details are fetched and the share rules are requested
                    // for this single mainId, as [{"mainId":iotId}]. A JSONException is ignored
                    // silently and also skips the success toast.
                    queryDeviceInfoForIotid(iotId);
                    try {
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("mainId", iotId);
                        jsonArray.put(jsonObject);
                        DeviceListController.getInstance().getDeviceShareRule(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                                UserInfoController.getInstance().getUserInfoBean().getToken(), jsonArray);
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.share_choose15));
                    } catch (JSONException e) {
                    }
                } else {//失败
                    // On failure the device is deleted, and a generic failure string is shown when
                    // error_msg is neither a String nor an AliyunIoTResponse.
                    deletDevice(iotId);
                    Object error = mBundle.get("error_msg");
                    if (error instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error);
                    } else if (error instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) error).getLocalizedMsg());
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().
                                getResources().getString(R.string.add_share_device_fail));
                    }
                }
                return;
            case 66048://查找设备密码
                if (msg.arg1 == 0) {//成功
                    // The view gets 66048 with arg1 0 or 1. The success toast shows the message
                    // text taken from the result body.
                    FindDevPswResultBean resultBean = mBundle.getParcelable("success_msg");
                    Message message = Message.obtain(null, 66048, 0, 0);
                    MessageToView(message);
                    Log.e("wy", "==mBundle==" + new Gson().toJson(resultBean));
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), resultBean.getBody().getShowMessage());
                } else {//失败
                    Message message = Message.obtain(null, 66048, 1, 0);
                    MessageToView(message);
                }
                return;
        }
    }


    //网络获取绑定设备列表
    public void getALiYunDeviceList() {

        // Takes a pooled carrier from Model, and its bundle carries the request to the reply
        // handler.
        ParcelablePoolObject parcelablePoolObject = Model.peekInstance().getPoolObject();
        Bundle mBundle =parcelablePoolObject .getData();
        AliyunIoTRequest mIoTRequest = new AliyunIoTRequest();
        mIoTRequest.setPath("/uc/listBindingByAccount");
        mIoTRequest.setAPIVersion("1.0.8");
        mIoTRequest.setScheme(Scheme.HTTPS);
        mIoTRequest.setAuthType("iotAuth");
        // Asks only for non-sub-devices on page 1, with a page size of 128, so bindings beyond the
        // first 128 are not in this reply.
        mIoTRequest.getParams().put("isSubDevice", false);//是否为子设备
        mIoTRequest.getParams().put("pageNo", 1);//页码
        mIoTRequest.getParams().put("pageSize", 128);//每页大小
        mBundle.putParcelable("AliyunIoTRequest", mIoTRequest);
        // arg1 is 1 on the outgoing message. The reply arrives at case 65826, where arg1 0 means
        // success.
        Message msg = Message.obtain(null, 65826, 1, 0, parcelablePoolObject);
        Model.peekInstance().requestAliyun(msg, this);
        MessageToView(Message.obtain(null, 65592, 65826, 0));
    }


    //查询设备信息
    private void queryDeviceInfoForIotid(String iotId) {
        // The reply is handled by CallBack, because this presenter is passed as the callback.
        DeviceListController.getInstance().queryDeviceInfoForIotid(iotId, this);
    }

    //取消分享
    public void cancelShare(String shareId) {
        // The start message uses 65812, the same code that case 65812 uses when it ends the
        // progress.
        ShareController.getInstance().cancelShare(shareId, this);
        MessageToView(Message.obtain(null, 65592, 65812, 0));
    }

    //通过扫码添加分享
    public void addUserJoinShare(String qrCode, String iotId) {
        // Fills in the signed-in user's id, token and identity. The reply is handled in case
        // 65825, which also ends the progress started here.
        addUserJoinShare2(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                UserInfoController.getInstance().getUserInfoBean().getToken(),
                UserInfoController.getInstance().getUserInfoBean().getIdentity(), iotId, qrCode, this);
        MessageToView(Message.obtain(null, 65592, 65825, 0));
    }

    //通过扫码添加分享
    public void addUserJoinShare2(String userId, String token, String identity, String iotId, String qrCode, HttpResultCallBack callBack) {
        try {
            ParcelablePoolObject parcelablePoolObject = Model.peekInstance().getPoolObject();
            Bundle mBundle =parcelablePoolObject .getData();
            JSONObject jsonObject = new JSONObject();
            // The order userId, token, qrCode, identity is the order passed to httParameterMd5.
            // Its randomIndexString and md5VerifyString are sent as "state" and "encode".
            ArrayList<String> list = new ArrayList<>();
            list.add(userId);
            list.add(token);
            list.add(qrCode);
            list.add(identity);
            ParameterVerifyBean bean = EncryptionUtil.httParameterMd5(list);
            jsonObject.put("userId", userId);
            jsonObject.put("token", token);
            jsonObject.put("qrcode", qrCode);
            jsonObject.put("userIdentity", identity);
            jsonObject.put("state", bean.randomIndexString);
            jsonObject.put("encode", bean.md5VerifyString);
            // The request body is also kept as httpRequest, and iotId is stored on its own key so
            // the 65825 reply can use it.
            mBundle.putString("httpRequest", jsonObject.toString());
            mBundle.putString("iotId", iotId);
            Message msg = Message.obtain(null, 65825,
                    1, 0, parcelablePoolObject);
            Model.peekInstance().request(msg, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 确定分享接口
     *
     * @param actionType
     * @param shareId
     */
    public void confirmShare(int actionType, String shareId,int token) {
        // The same int token is passed to the controller and used as arg1 of the start message.
        ShareController.getInstance().confirmShare(actionType, shareId, token, this);
        MessageToView(Message.obtain(null, 65592, token, 0));
    }


    //删除设备
    public void deletDevice(String iotId) {
        // The reply arrives at case 65546, which removes the device locally on success.
        DeviceListController.getInstance().deletDevice(iotId, this);
    }

    /**
     * 查找设备密码
     *
     * @param email
     * @param iotId
     * @param identificationCode
     * @param encode
     */
    public void findDevicePsw(String email, String iotId, int identificationCode, String encode) {
        // The start message uses 66048, the same code the reply case uses.
        UserInfoController.getInstance().findDevicePassword(email, iotId, identificationCode, encode, this);
        MessageToView(Message.obtain(null, 65592, 66048, 0));
    }


    /**
     * 获取消息列表
     */

    public void getShareNoticeList() {
        // Resets paging to the first page, with the page size fixed at 200. The reply arrives at
        // case 65814.
        nextToken = 1;
        maxResults = 200;
        ShareController.getInstance().getShareNoticeList(nextToken, 200, 65814, this);
        MessageToView(Message.obtain(null, 65592, 65814, 0));
    }

    /**
     * 获取更多消息列表
     */
    public void getMoreNoticeList() {
        // Records covered so far equal 200 × nextToken. With nextToken 1 and mTotal 350, 200 ≤
        // 350, so page 2 is requested; after that reply, 400 > 350 stops further requests. With
        // mTotal exactly 200 the test fails, so page 2 is still requested.
        maxResults = 200 * (nextToken - 1) + 200;
        if (maxResults > mTotal) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.no_more_message));
            return;
        }
        // Incremented before the request is sent, and then replaced by the "pageNo" returned in
        // the 65827 reply.
        nextToken++;
        ShareController.getInstance().getShareNoticeList(nextToken, 200, 65827, this);
        MessageToView(Message.obtain(null, 65592, 65827, 0));
    }

    /**
     * Rebuilds the shared list from the map values in the natural order of DataBean. A reference
     * kept from an earlier call changes on the next call.
     */
    public List<ShareMessageBean.DataBean> getList() {
        list.clear();
        list.addAll(mMessageMap.values());
        Collections.sort(list);
        return list;
    }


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
     * Only defers to the base class. The paging counters and mMessageMap keep their contents.
     */
    @Override
    public void onDestory() {
        super.onDestory();
    }
}
