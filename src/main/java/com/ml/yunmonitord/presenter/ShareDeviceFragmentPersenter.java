/*
 * Presenter for the device-sharing screen. Its request methods pass the current user's id and
 * token, plus device data, to the ShareController and DeviceListController singletons, always with
 * this object as the callback. Results come back through CallBack, keyed by msg.what, and are
 * turned into Messages for the view through MessageToView. Several calls are linked through state:
 * creatRule fills the jsonArray field, and submitSharingRules later sends that array when case
 * 65553 receives a QR key. A successful server-side delete in case 65561 goes on to call
 * deletShareDeviceAliyun. Many requests post 65592 with their request code on the way out, and the
 * matching case posts 65593 with the same code.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.ShareController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DeviceInfoHasPageResultBean;
import com.ml.yunmonitord.model.HttpResultQueryAccount;
import com.ml.yunmonitord.model.HttpResultShareRuleBean;
import com.ml.yunmonitord.model.HttpResultShareRuleListBean;
import com.ml.yunmonitord.model.ShareChBean;
import com.ml.yunmonitord.model.ShareRuleBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HttpResultCallBack so that every controller request started here reports back to
 * CallBack, with msg.what carrying the request code and arg1 equal to 0 on success.
 */
public class ShareDeviceFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {
    /**
     * Rule array built by the latest creatRule call and read by submitSharingRules; it is null
     * until creatRule has run once, and each creatRule call replaces it.
     */
    private JSONArray jsonArray;
    /**
     * Last channel-status result from case 65586, holding channel names already rewritten into the
     * CH display form.
     */
    private ChannelListInfoBean mChannelListInfoBean;

    @Override
    public void onResume() {

    }

    @Override
    public void onCreat() {

    }

    @Override
    public void onPause() {

    }

    /**
     * The other lifecycle hooks are empty; only destruction is passed on to the base presenter.
     */
    @Override
    public void onDestory() {
        super.onDestory();
    }

    /**
     * The sharer list arrives later through CallBack, not as a return value.
     */
    public void getSharer(DeviceInfoBean deviceInfoBean) {
        ShareController.getInstance().getSharer(deviceInfoBean, this);
    }

    /**
     * Also called from CallBack case 65561 once a server-side delete succeeds, with the main
     * device id followed by its cached child ids.
     */
    public void deletShareDeviceAliyun(List<String> mainDeviceIds, List<UserInfoBean> shareIds) {
        ShareController.getInstance().deletShareDeviceAliyun(mainDeviceIds, shareIds, this);
    }

    /**
     * Carrier whose public fields fastjson serializes; the field names become the keys of each
     * rule object sent by submitSharingRules.
     */
    class RuleInfo {
        public String iotId;
        public String deviceName;
        public String mainId;
        public String rule;
        public int chNum;

        public void setInfo(String iotId, String deviceName, String mainId, String rule, int chNum) {
            this.iotId = iotId;
            this.deviceName = deviceName;
            this.mainId = mainId;
            this.rule = rule;
            this.chNum = chNum;
        }
    }

    /**
     * Builds a one-element array for the device and stores it in the jsonArray field as well as
     * returning it. The power, rule and channel list are folded into a single JSON string. For
     * device type 0 the chNum passed in is used; for any other type chNum is forced to 1, so a
     * type-2 device with chNum 8 is sent with chNum 1. Both iotId and mainId are set to the device
     * id. If the conversion throws, the empty array is still stored and returned.
     */
    public JSONArray creatRule(DeviceInfoBean deviceInfoBean, List<ShareChBean> shareChBeanList, ShareRuleBean ruleBean, int power, int chNum) {
        jsonArray = new JSONArray();
        ShareRuleHasPowerBean mShareRuleHasPowerBean = new ShareRuleHasPowerBean();
        mShareRuleHasPowerBean.power = power;
        mShareRuleHasPowerBean.rule = ruleBean;
        mShareRuleHasPowerBean.sharelist = shareChBeanList;
        // The combined bean is serialized to text here and goes into the rule field as a string
        // value, not as a nested JSON object.
        String objStr = JSON.toJSONString(mShareRuleHasPowerBean);
        if (deviceInfoBean.getDeviceType() == 0) {
            RuleInfo ruleInfo = new RuleInfo();
            ruleInfo.setInfo(deviceInfoBean.getDeviceId(), deviceInfoBean.getDeviceName(), deviceInfoBean.getDeviceId(), objStr, chNum);
            JSONObject jo =  null;
            try {
                // fastjson produces the map and org.json re-parses its text, because jsonArray is
                // an org.json array.
                jo = new JSONObject(JSON.toJSON(ruleInfo).toString());
                jsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            RuleInfo ruleInfo = new RuleInfo();
            ruleInfo.setInfo(deviceInfoBean.getDeviceId(), deviceInfoBean.getDeviceName(), deviceInfoBean.getDeviceId(), objStr, 1);
            JSONObject jo =  null;
            try {
                jo = new JSONObject(JSON.toJSON(ruleInfo).toString());
                jsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray;
    }

    /**
     * The 65592 message carrying 65811 is posted right after the request is issued; case 65811 in
     * CallBack posts 65593 with 65811 before it looks at the outcome.
     */
    public void shareDevicesAndScenes(String tagId, List<String> selectDevicesList) {
        ShareController.getInstance().shareDevicesAndScenes(tagId, selectDevicesList, this);
        MessageToView(Message.obtain(null, 65592, 65811, 0));
    }

    /**
     * On success, case 65553 takes the returned qrKey and calls submitSharingRules, which sends
     * the jsonArray field. creatRule must therefore have run before this result arrives, or the
     * field is null or stale.
     */
    public void getSharerQrCode(DeviceInfoBean deviceInfoBean, List<String> selectDevicesList) {
        ShareController.getInstance().getSharerQrCode(deviceInfoBean, selectDevicesList, this);
        MessageToView(Message.obtain(null, 65592, 65553, 0));
    }

    /**
     * The user id and token are read from the logged-in user bean at call time rather than being
     * cached in this presenter.
     */
    public void getIdentityFromServer(String deviceId) {
        ShareController.getInstance().getIdentityFromServer(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                UserInfoController.getInstance().getUserInfoBean().getToken(), deviceId, this);
    }

    public void getChildDevice(DeviceInfoBean deviceInfoBean) {
        DeviceListController.getInstance().getChildDevice(deviceInfoBean, this);
    }

    /**
     * Sends a one-element array of the form [{"mainId": id}]. The 65592 message is posted only if
     * building that array did not throw. CallBack case 65558 posts 65593 with 65558 only on its
     * failure branch.
     */
    public void getShareRule(String mainId) {
        try {
            JSONArray arrayInfo = new JSONArray();
            JSONObject infoObg = new JSONObject();
            infoObg.put("mainId", mainId);
            arrayInfo.put(infoObg);
            DeviceListController.getInstance().getDeviceShareRule(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                    UserInfoController.getInstance().getUserInfoBean().getToken(), arrayInfo, this);
            MessageToView(Message.obtain(null, 65592, 65558, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the jsonArray field together with the user's identity and the qrKey. requestTag is
     * supplied by the caller, and case 65553 passes 65554.
     */
    public void submitSharingRules(String qrKey, int requestTag) {
        ShareController.getInstance().submitSharingRules(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                UserInfoController.getInstance().getUserInfoBean().getToken(),
                UserInfoController.getInstance().getUserInfoBean().getIdentity(),
                jsonArray, qrKey, this, requestTag);
    }

    /**
     * Posts 65592 with 65562; CallBack case 65562 posts 65593 with 65562 only when the request
     * fails.
     */
    public void shareCountUser(DeviceInfoBean deviceInfoBean) {
        ShareController.getInstance().shareCountUser(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                UserInfoController.getInstance().getUserInfoBean().getToken(),
                deviceInfoBean.getDeviceId(), ShareDeviceFragmentPersenter.this);
        MessageToView(Message.obtain(null, 65592, 65562, 0));
    }

    /**
     * Builds one object per sharer, with mainId and iotId both set to the selected device id and
     * shareId set to the sharer's userId. For device D and sharers u1 and u2 it sends
     * [{mainId:D,shareId:u1,iotId:D},{mainId:D,shareId:u2,iotId:D}]. An empty list sends an empty
     * array. Any exception, in building the array or in the controller call, shows the
     * delete-error toast instead.
     */
    public void deletShareDevice(DeviceInfoBean currentSelectDeviceBean, ArrayList<UserInfoBean> sharerList) {
        try {
            JSONArray deleteSharers = new JSONArray();
            for (UserInfoBean infoBean : sharerList) {
                JSONObject sharerObj = new JSONObject();
                sharerObj.put("mainId", currentSelectDeviceBean.getDeviceId());
                sharerObj.put("shareId", infoBean.userId);
                sharerObj.put("iotId", currentSelectDeviceBean.getDeviceId());
                deleteSharers.put(sharerObj);
            }
            ShareController.getInstance().deletShareDevice(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                    UserInfoController.getInstance().getUserInfoBean().getToken(),
                    deleteSharers, sharerList, this);
        } catch (Exception e) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.delet_device_share_error));
        }
    }

    /**
     * Every sharer in shareIds gets the same rule string, serialized once with fastjson. For
     * sharers u1 and u2 it sends two entries that differ only in shareId. The local jsonArray
     * shadows the field, so this call does not change what submitSharingRules later sends.
     */
    public void editRuleAll(DeviceInfoBean deviceInfoBean, List<ShareChBean> shareList, List<UserInfoBean> shareIds, ShareRuleHasPowerBean mShareRuleHasPowerBean) {
        JSONArray jsonArray = new JSONArray();
        String objStr = JSON.toJSONString(mShareRuleHasPowerBean);
        for (UserInfoBean entry : shareIds) {
            if (shareList == null) {
                EditRuleInfo info = new EditRuleInfo();
                info.setInfo(deviceInfoBean.getDeviceId(), entry.userId, deviceInfoBean.getDeviceId(), objStr);
                JSONObject jo =  null;
                try {
                    jo = new JSONObject(JSON.toJSON(info).toString());
                    jsonArray.put(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                EditRuleInfo info = new EditRuleInfo();
                info.setInfo(deviceInfoBean.getDeviceId(), entry.userId, deviceInfoBean.getDeviceId(), objStr);
                JSONObject jo =  null;
                try {
                    jo = new JSONObject(JSON.toJSON(info).toString());
                    jsonArray.put(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        ShareController.getInstance().editShareRule(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                UserInfoController.getInstance().getUserInfoBean().getToken(), jsonArray, this);
    }

    /**
     * Here each map key is a shareId and its value is that sharer's own rule, serialized
     * separately with Gson, so sharers can receive different rules. Entries are sent in the map's
     * own iteration order. Case 65559 reads these rule strings back with fastjson.
     */
    public void editRuleAll(DeviceInfoBean deviceInfoBean, List<ShareChBean> shareList, Map<String, ShareRuleHasPowerBean> shareIds) {
        JSONArray jsonArray = new JSONArray();
        Gson objGson = new Gson();
        for (Map.Entry<String, ShareRuleHasPowerBean> entry : shareIds.entrySet()) {
            if (shareList == null) {
                EditRuleInfo info = new EditRuleInfo();
                // iotId and mainId are both the device id, as in the list overload.
                info.setInfo(deviceInfoBean.getDeviceId(), entry.getKey(), deviceInfoBean.getDeviceId(), objGson.toJson(entry.getValue()));
                JSONObject jo =  null;
                try {
                    jo = new JSONObject(JSON.toJSON(info).toString());
                    jsonArray.put(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                EditRuleInfo info = new EditRuleInfo();
                info.setInfo(deviceInfoBean.getDeviceId(), entry.getKey(), deviceInfoBean.getDeviceId(), objGson.toJson(entry.getValue()));
                JSONObject jo =  null;
                try {
                    jo = new JSONObject(JSON.toJSON(info).toString());
                    jsonArray.put(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        ShareController.getInstance().editShareRule(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                UserInfoController.getInstance().getUserInfoBean().getToken(), jsonArray, this);
    }

    /**
     * Queries the device's ChannelStatus service with params {"Mode":0}; the request code 65586
     * routes the result to the matching case in CallBack.
     */
    public void getChannelInfo(String iotId) {
        JSONObject orignObject = new JSONObject();
        try {
            orignObject.put("Mode", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DeviceListController.getInstance().aliyunService(65586, iotId, "ChannelStatus", orignObject, this);
    }

    /**
     * Every case reads its payload from the Bundle inside the ParcelablePoolObject, using keys
     * such as success_msg, error_msg and httpRequest. arg1 equal to 0 selects the success branch.
     * Most cases forward the result to the view with the same what and arg1.
     */
    @Override
    public void CallBack(Message msgInfo) {
        Bundle data = ((ParcelablePoolObject) msgInfo.obj).getData();
        switch (msgInfo.what) {
            case 65550:
                if (msgInfo.arg1 == 0) {
                    // Child list result: the response data string is parsed into a page bean, and
                    // the parent iotId is taken from the original request's params so the sorted
                    // list can be cached under that parent.
                    DeviceInfoHasPageResultBean childResult = JSON.parseObject(((AliyunIoTResponse) data.getParcelable("success_msg")).getData(), DeviceInfoHasPageResultBean.class);
                    String iotId = (String) ((AliyunIoTRequest) data.getParcelable("AliyunIoTRequest")).getParams().get("iotId");
                    ArrayList<DeviceInfoBean> childList = childResult.data;
                    Utils.childDeviceInfoBeanSort(childList);
                    DeviceListController.getInstance().setDeviceChild(iotId, (ArrayList) childList);
                    MessageToView(Message.obtain(null, 65550, msgInfo.arg1, 0, childResult));
                } else {
                    // error_msg may be a String or an AliyunIoTResponse; any other type shows no
                    // toast, but the view is still told about the failure.
                    Object errorMsg = data.get("error_msg");
                    if (errorMsg instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) errorMsg);
                    } else if (errorMsg instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) errorMsg).getLocalizedMsg());
                    }
                    MessageToView(Message.obtain(null, 65550, msgInfo.arg1, 0));
                }
                break;
            case 65552:
                if (msgInfo.arg1 == 0) {
                    // Only the page's data list is forwarded, not the whole page bean.
                    DeviceInfoHasPageResultBean pageResult = JSON.parseObject(((AliyunIoTResponse) data.getParcelable("success_msg")).getData(), DeviceInfoHasPageResultBean.class);
                    MessageToView(Message.obtain(null, 65552, msgInfo.arg1, 0, pageResult.data));
                } else {
                    Object errorMsg = data.get("error_msg");
                    if (errorMsg instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) errorMsg);
                    } else if (errorMsg instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) errorMsg).getLocalizedMsg());
                    }
                    MessageToView(Message.obtain(null, 65552, msgInfo.arg1, 0));
                }
                break;
            case 65586:
                // Posted before the outcome is checked; on failure this is the only message the
                // view receives for the request.
                MessageToView(Message.obtain(null, 65593, 65586, 0));
                if (msgInfo.arg1 == 0) {
                    mChannelListInfoBean = (ChannelListInfoBean) data.getParcelable("success_msg");
                    if (mChannelListInfoBean != null) {
                        for (ChannelListInfoBean.ChannelStatusBean bean : mChannelListInfoBean.getChannelStatus()) {
                            // Zero-pads channels below 10 and adds the name in brackets when one
                            // exists. Channel 3 named Door becomes CH03(Door), and channel 12 with
                            // an empty name becomes CH12. The bean is changed in place.
                            String channelName = "CH" + (bean.getChannel() < 10 ? "0" + bean.getChannel() : bean.getChannel())+(TextUtils.isEmpty(bean.getChannelName())?"":"("+bean.getChannelName()+")");
                            bean.setChannelName(channelName);
                        }
                    }
                    // May forward null if the bundle held no success_msg.
                    MessageToView(Message.obtain(null, 65586, 0, 0, mChannelListInfoBean));
                }
                break;
            case 65554:
                if (msgInfo.arg1 == 0) {
                    // Result of the submitSharingRules call chained from case 65553; the qrKey
                    // string is taken straight from the bundle.
                    String url = (String) data.get("qrKey");
                    MessageToView(Message.obtain(null, 65554, msgInfo.arg1, 0, url));
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.share_failed));
                }
                break;
            case 65553:
                // 65593 is posted first, whatever the outcome.
                MessageToView(Message.obtain(null, 65593, 65553, 0));
                if (msgInfo.arg1 == 0) {
                    AliyunIoTResponse mAliyunIoTResponse = (AliyunIoTResponse) data.getParcelable("success_msg");
                    try {
                        // The response data must be a JSON object with a qrKey string. The rules
                        // are submitted with tag 65554 before the view gets the key. If parsing
                        // fails or qrKey is missing, nothing is submitted and the view gets what 1
                        // instead.
                        JSONObject json = new JSONObject(mAliyunIoTResponse.getData());
                        String qrUrl = json.getString("qrKey");
                        submitSharingRules(qrUrl, 65554);
                        MessageToView(Message.obtain(null, 65553, msgInfo.arg1, 0, qrUrl));
                    } catch (Exception e) {
                        e.printStackTrace();
                        MessageToView(Message.obtain(null, 1, msgInfo.arg1, 0));
                    }
                } else {
                    Object errorMsg = data.get("error_msg");
                    if (errorMsg instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) errorMsg);
                    } else if (errorMsg instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) errorMsg).getLocalizedMsg());
                    }
                    MessageToView(Message.obtain(null, 65553, msgInfo.arg1, 0));
                }
                break;
            case 65561:
                if (msgInfo.arg1 == 0) {
                    // The server result carries no ids, so the original request body is parsed
                    // again to recover them. The mainId of the last item wins; items built by
                    // deletShareDevice all carry the same mainId.
                    String json = data.getString("httpRequest");
                    ArrayList<UserInfoBean> shareIdList = data.getParcelableArrayList("UserInfoBean");
                    String mainId = null;
                    // Maps each shareId to itself, so duplicate sharers collapse into one entry.
                    // If parsing stops partway, the view still receives the entries gathered so
                    // far.
                    Map<String, String> shareIdMapList = new HashMap<>();
                    try {
                        JSONObject object = new JSONObject(json);
                        JSONArray arrayInfo = object.getJSONArray("info");
                        for (int index = 0; index < arrayInfo.length(); index++) {
                            JSONObject itemObject = arrayInfo.getJSONObject(index);
                            String shareId = itemObject.getString("shareId");
                            mainId = itemObject.getString("mainId");
                            shareIdMapList.put(shareId, shareId);
                        }
                        if (mainId != null && shareIdList != null) {
                            // Device-side unbinding covers the main device and every child cached
                            // for it. Main D with cached children C1 and C2 gives [D, C1, C2];
                            // with no cached children only D is sent.
                            List<String> delDeviceIotIds = new ArrayList<>();
                            delDeviceIotIds.add(mainId);
                            List<DeviceInfoBean> deviceInfoBeans = DeviceListController.getInstance().getDeviceChild(mainId);
                            if(deviceInfoBeans != null) {
                                for(DeviceInfoBean deviceInfoBean : deviceInfoBeans) {
                                    delDeviceIotIds.add(deviceInfoBean.getDeviceId());
                                }
                            }
                            deletShareDeviceAliyun(delDeviceIotIds, shareIdList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    MessageToView(Message.obtain(null, 65561, msgInfo.arg1, 0, shareIdMapList));
                } else {
                    // On failure only a toast is shown and the view gets no message.
                    Object deleteShareDeviceAliyunError = data.get("error_msg");
                    if (deleteShareDeviceAliyunError instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) deleteShareDeviceAliyunError);
                    } else if (deleteShareDeviceAliyunError instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), ((AliyunIoTResponse) deleteShareDeviceAliyunError).getLocalizedMsg());
                    }
                }
                break;
            case 65560:
                if (msgInfo.arg1 == 0) {
                    // Success shows a toast only; this case posts nothing to the view.
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.delete_success));
                    AliyunIoTRequest mAliyunIoTRequest = (AliyunIoTRequest) data.getParcelable("AliyunIoTRequest");
                    String res = data.getString("userId");
                    List<String> iotIdList = (List<String>) mAliyunIoTRequest.getParams().get("iotIdList");
                    for (String iotId : iotIdList) {
                    }
                }
                break;
            case 65559:
                if (msgInfo.arg1 == 0) {
                    // Rebuilds the cached rules from the request just sent: the info array is
                    // parsed into EditRuleInfo items, and each rule string is parsed back into a
                    // ShareRuleHasPowerBean. correctTimeZone and correctWeekTimeZone are called on
                    // it before it is stored under its mainId and shareId.
                    String ruleString = data.getString("httpRequest");
                    try {
                        JSONObject json = new JSONObject(ruleString);
                        String infoString = json.getString("info");
                        List<EditRuleInfo> response = JSON.parseArray(infoString, EditRuleInfo.class);
                        for (EditRuleInfo editInfo : response) {
                            ShareRuleHasPowerBean rule = JSON.parseObject(editInfo.rule, ShareRuleHasPowerBean.class);
                            rule.rule.correctTimeZone();
                            rule.rule.correctWeekTimeZone();
                            DeviceListController.getInstance().editShareRule(editInfo.mainId, editInfo.shareId, rule);
                        }
                    } catch (Exception e) {
                        // If any item fails to parse, the full rule list is fetched again with no
                        // callback. The view is notified of success either way.
                        DeviceListController.getInstance().getDeviceShareRule(UserInfoController.getInstance().getUserInfoBean().getUserId(),
                                UserInfoController.getInstance().getUserInfoBean().getToken(), null);
                    }
                    MessageToView(Message.obtain(null, 65559, msgInfo.arg1, 0));
                } else {
                    // A failed edit shows a toast and does not notify the view.
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.edit_share_failed));
                }
                break;
            case 65558:
                if (msgInfo.arg1 == 0) {
                    // Groups the returned rows by mainId and then by shareId, and records each
                    // sharer's identity along the way.
                    HttpResultShareRuleListBean httpResultShareRuleListBean = (HttpResultShareRuleListBean) data.get("success_msg");
                    Map<String, Map<String, ShareRuleHasPowerBean>> shareRuleMap = new HashMap<>();
                    for (HttpResultShareRuleBean mHttpResultShareRuleBean : httpResultShareRuleListBean.list) {
                        Map<String, ShareRuleHasPowerBean> shareRuleList;
                        mHttpResultShareRuleBean.getShareRuleHasPowerBean().rule.correctTimeZone();
                        mHttpResultShareRuleBean.getShareRuleHasPowerBean().rule.correctWeekTimeZone();
                        DeviceListController.getInstance().addUidIdentity(mHttpResultShareRuleBean.getShareId(), mHttpResultShareRuleBean.getShareIdentity());
                        // The first row for a mainId and shareId pair keeps its own rule bean;
                        // later rows only add their iotId to it. For rows (D,u1,iotId D),
                        // (D,u1,iotId C1) and (D,u2,iotId D), the result is {D:{u1: rule with D
                        // and C1, u2: rule with D}}.
                        if (shareRuleMap.get(mHttpResultShareRuleBean.getMainId()) == null) {
                            shareRuleList = new HashMap<>();
                            shareRuleList.put(mHttpResultShareRuleBean.getShareId(), mHttpResultShareRuleBean.getShareRuleHasPowerBean());
                            mHttpResultShareRuleBean.getShareRuleHasPowerBean().addChildIotid(mHttpResultShareRuleBean.getIotId());
                            shareRuleMap.put(mHttpResultShareRuleBean.getMainId(), shareRuleList);
                        } else {
                            shareRuleList = shareRuleMap.get(mHttpResultShareRuleBean.getMainId());
                            ShareRuleHasPowerBean rule = shareRuleList.get(mHttpResultShareRuleBean.getShareId());
                            if (rule != null) {
                                rule.addChildIotid(mHttpResultShareRuleBean.getIotId());
                            } else {
                                shareRuleList.put(mHttpResultShareRuleBean.getShareId(), mHttpResultShareRuleBean.getShareRuleHasPowerBean());
                                mHttpResultShareRuleBean.getShareRuleHasPowerBean().addChildIotid(mHttpResultShareRuleBean.getIotId());
                            }
                        }
                    }
                    // The whole grouped map is handed to the controller in one call after every
                    // row has been processed.
                    DeviceListController.getInstance().addDeviceRule(shareRuleMap);
                    MessageToView(Message.obtain(null, 65558, 0, 0));
                } else {
                    // 65593 is posted only on failure, followed by 65558 with arg1 set to 1.
                    MessageToView(Message.obtain(null, 65593, 65558, 0));
                    MessageToView(Message.obtain(null, 65558, 1, 0));
                }
                break;
            case 65562:
                if (msgInfo.arg1 == 0) {
                    String shareResult = (String) data.get("success_msg");
                    MessageToView(Message.obtain(null, 65562, msgInfo.arg1, 0, shareResult));
                } else {
                    // With error code 1023 the mainId from the bundle is passed to addDevice and
                    // no toast is shown; other errors toast only when error_msg is a String.
                    if (data.getInt("error_code") == 1023) {
                        String mainId = data.getString("mainId");
                        DeviceListController.getInstance().addDevice(mainId);
                    } else {
                        Object errorMsg = data.get("error_msg");
                        if (errorMsg instanceof String) {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) errorMsg);
                        }
                    }
                    MessageToView(Message.obtain(null, 65593, 65562, 0));
                    MessageToView(Message.obtain(null, 65562, 1, 0));
                }
                break;
            case 65811:
                // 65593 is posted first, whatever the outcome; on failure the view gets only a
                // toast and no result message.
                MessageToView(Message.obtain(null, 65593, 65811, 0));
                // 用户修改了所分享
                if (msgInfo.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.share_choose38));
                    // On success the message object is the Integer 0.
                    MessageToView(Message.obtain(null, 65811, msgInfo.arg1, 0, 0));
                } else {
                    Object errorMsg = data.get("error_msg");
                    if (errorMsg instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) errorMsg);
                    } else if (errorMsg instanceof AliyunIoTResponse) {
                        ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), (AliyunIoTResponse) errorMsg);
                    }
                }
                break;
            case 65816:
                if (msgInfo.arg1 == 0) {
                    // The account result is forwarded unchanged; on failure error_msg is cast to
                    // String for the toast.
                    HttpResultQueryAccount httpResultQueryAccount = (HttpResultQueryAccount) data.get("success_msg");
                    MessageToView(Message.obtain(null, 65816, msgInfo.arg1, 0, httpResultQueryAccount));
                } else {
                    Object httpResultQueryAccountError = data.get("error_msg");
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) httpResultQueryAccountError);
                }
                break;
            case 65817:
                if (msgInfo.arg1 == 0) {
                    // Success is forwarded with an empty string as the message object; failure
                    // shows only the share-failed toast.
                    MessageToView(Message.obtain(null, 65817, msgInfo.arg1, 0, ""));
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.share_failed));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Used both as a fastjson target when case 65559 parses the request's info array, and as a
     * Parcelable. Its public fields therefore have to keep the JSON key names iotId, shareId,
     * mainId and rule.
     */
    static class EditRuleInfo implements Parcelable {

        /**
         * 设备标识
         */
        public String iotId;
        /**
         * 分享的userid
         */
        public String shareId;
        /**
         * 主账户userid
         */
        public String mainId;
        /**
         * 具体的分享权限
         */
        public String rule;

        /**
         * No-argument constructor used by editRuleAll and needed by fastjson's parseArray in case
         * 65559.
         */
        public EditRuleInfo() {
        }

        public void setInfo(String iotId, String shareId, String mainId, String rule) {
            this.iotId = iotId;
            this.shareId = shareId;
            this.mainId = mainId;
            this.rule = rule;
        }

        /**
         * Reads the fields in the same order that writeToParcel writes them; the two methods must
         * be changed together.
         */
        protected EditRuleInfo(Parcel in) {
            iotId = in.readString();
            shareId = in.readString();
            mainId = in.readString();
            rule = in.readString();
        }

        /**
         * Standard Parcelable factory that rebuilds instances through the Parcel constructor.
         */
        public static final Creator<EditRuleInfo> CREATOR = new Creator<EditRuleInfo>() {
            @Override
            public EditRuleInfo createFromParcel(Parcel in) {
                return new EditRuleInfo(in);
            }

            @Override
            public EditRuleInfo[] newArray(int size) {
                return new EditRuleInfo[size];
            }
        };

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the four strings in the order the Parcel constructor reads them back: iotId,
            // shareId, mainId, rule.
            dest.writeString(iotId);
            dest.writeString(shareId);
            dest.writeString(mainId);
            dest.writeString(rule);
        }
    }

}
