/*
 * Caches the signed-in account's devices, the channels under each recorder, device groups, share
 * rules and click counts, and builds every request about them. Each request is either an
 * AliyunIoTRequest (API path, version, HTTPS, iotAuth) or a JSON body with the user's id and token
 * under "httpRequest". The request goes into a pooled ParcelablePoolObject bundle and is sent
 * through Model with a message code. The reply returns with that same bundle to a
 * HttpResultCallBack: the caller's own, or this controller's CallBack, which fills the caches. A
 * device-list reply starts property and channel requests for every device, and their replies later
 * update map and childMap. All state sits in the singleton's maps, so every screen reads and
 * changes the same cache.
 */
package com.ml.yunmonitord.controller;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunDevicePropertyBean;
import com.ml.yunmonitord.model.AliyunDevice_IoTResponseBean;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DeviceInfoHasPageResultBean;
import com.ml.yunmonitord.model.DevicePropertyBean;
import com.ml.yunmonitord.model.DevicePushSetBean;
import com.ml.yunmonitord.model.HttpResultShareRuleBean;
import com.ml.yunmonitord.model.HttpResultShareRuleListBean;
import com.ml.yunmonitord.model.HttpResultShareUserListBean;
import com.ml.yunmonitord.model.PushSetBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.util.AliyunServiceUtil;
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
 * The account's cloud devices and every device command. It holds the bound devices with their
 * channels, the device groups, the share rules and the click counts, and sends the cloud and
 * vendor-backend requests for them. Results go to the caller's HttpResultCallBack, or to the
 * screens through LiveDataBusController.
 */
public class DeviceListController extends BaseController implements HttpResultCallBack {
    private static final String TAG = "DeviceListController";
    /**
     * The single instance, created lazily by getInstance and never reset here; clean() empties its
     * state instead.
     */
    private static DeviceListController mDeviceListController;

    /**
     * Whether the share rules of the devices have been fetched.
     */
    public enum ShareRuleState {
        /**
         * Starts as NO_OBTAIN and returns there on clearShared. The reply to 65558 in CallBack
         * moves it to OBTAIN_COMPLETE on success or GET_FAIL on failure.
         */
        NO_OBTAIN,//未获取
        OBTAIN_COMPLETE,//获取完成
        GET_FAIL//获取失败
    }

    /**
     * Bound devices by iotId. Device groups are kept here too, as entries whose deviceId4group is
     * "group".
     */
    public Map<String, DeviceInfoBean> map = new HashMap<>();
    /**
     * Channels of each recorder, keyed by the recorder's iotId. Filled only from a sorted
     * sub-device list reply, and dropped together with the device.
     */
    private Map<String, ArrayList<DeviceInfoBean>> childMap = new HashMap<>();
    /**
     * Groups by groupId. addGroup2Map replaces them as a whole and mirrors each one into map as a
     * "group" entry, and getChildDeviceInfoBean resolves their members.
     */
    private Map<String, DeviceGroupInfo.BodyBean> groupMap = new HashMap<>();
    /**
     * Share rules by mainId, then by the id of the user the device is shared to.
     */
    private Map<String, Map<String, ShareRuleHasPowerBean>> shareRuleMap = new HashMap<>();
    /**
     * Identity of each sharee by shareId, written from every row of a share-rule reply and emptied
     * by clearShared.
     */
    private Map<String, String> uidIdentityMap = new HashMap<>();
    /**
     * Users each device is shared to, by mainId. After a successful 65600 reply the value is never
     * null; before that there is no key.
     */
    private Map<String, ArrayList<UserInfoBean>> sharedInfoMap = new HashMap<>();
    /**
     * Click counts of the current user by iotId. Loaded from DB, mirrored back to DB on each
     * click; an absent key reads as 0.
     */
    private HashMap<String, Integer> clickCountMap = new HashMap<>();
    private ShareRuleState mShareRuleState = ShareRuleState.NO_OBTAIN;
    /**
     * Only stored and read here; clean() resets it to false.
     */
    private boolean deviceListRequestFail = false;

    public static DeviceListController getInstance() {
        // The first check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (mDeviceListController == null) {
            synchronized (DeviceListController.class) {
                if (mDeviceListController == null) {
                    mDeviceListController = new DeviceListController();
                }
            }
        }
        return mDeviceListController;
    }

    @Override
    public void CallBack(Message msg) {
        // msg.obj is the same pool object that was sent, so the bundle holds the request's own
        // values (iotId, mainId) beside the reply under "success_msg".
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
        // In every case here arg1 0 means success; a failure reaches only the branches that handle
        // it.
        switch (msg.what) {
            case 65568://设备属性
                if (msg.arg1 == 0) {
                    AliyunIoTResponse response = bundle.getParcelable("success_msg");
                    // An empty data string stores nothing, so the device keeps its earlier
                    // property bean.
                    if (!TextUtils.isEmpty(response.getData())) {
                        // The reply is read into the cloud-side bean and then converted into the
                        // app's DevicePropertyBean before it is stored.
                        AliyunDevicePropertyBean aliyunDevicePropertyBean = new Gson().fromJson(response.getData(), AliyunDevicePropertyBean.class);
                        DevicePropertyBean devicePropertyBean = new DevicePropertyBean();
                        devicePropertyBean.AliyunDevicePropertyBeanToDevicePropertyBean(aliyunDevicePropertyBean);
                        // The iotId comes from the bundle, where creatPoolObject put it when the
                        // request was sent, because the reply data itself is not read for it.
                        updataDeviceProperty(devicePropertyBean, bundle.getString("iotId"));
                    }
                }
                break;
            case 65550://子设备列表
                if (msg.arg1 == 0) {
                    AliyunIoTResponse response = bundle.getParcelable("success_msg");
                    // A null result or null data leaves the cached channels as they were.
                    DeviceInfoHasPageResultBean result = JSON.parseObject(response.getData(), DeviceInfoHasPageResultBean.class);
                    if (result != null && result.data != null) {
                        // Sorting before storing means getDeviceChild and the group lookup see the
                        // sorted order.
                        Utils.childDeviceInfoBeanSort(result.data);
                        setDeviceChild(bundle.getString("iotId"), result.data);
                    }
                }
                break;
            case 65662://自有服务器设备列表
                if (msg.arg1 == 0) {
                    // Properties (4G card, abilities) and the channels of the recorders follow the list.
                    for (DeviceInfoBean deviceInfoBean : getDeviceList()) {
                        getDeviceProperty(deviceInfoBean.getDeviceId());
                        // Only devices of type 0, the kind getNvrNumDirectly counts, have their
                        // channels fetched. getDeviceList has already left out group entries, so
                        // no group is queried.
                        if (deviceInfoBean.getDeviceType() == 0) {
                            getChildDevice(deviceInfoBean, this);
                        }
                    }
                    // The list screen is told as soon as the requests are sent, not when they
                    // answer. Each property reply later triggers its own redraw through
                    // notifyUpdataDeviceList.
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 69632));
                } else {
                    // On failure the devices and channels are dropped, so the screen cannot show
                    // the previous account's or an outdated list. 65542 carries 1 in arg1 to the
                    // list screen.
                    cleanDeviceMap();
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.network_error));
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65542, 1, 0));
                }
                break;
            case 65558://分享规则
                if (msg.arg1 == 0) {
                    // The state is set before parsing, so it already reads OBTAIN_COMPLETE while
                    // the rows are being grouped.
                    setShareRuleState(ShareRuleState.OBTAIN_COMPLETE);
                    HttpResultShareRuleListBean listBean = (HttpResultShareRuleListBean) bundle.get("success_msg");
                    // A fresh map is built and merged with putAll. A device in the reply gets a
                    // whole new set of sharee rules; devices missing from the reply keep their
                    // older ones.
                    Map<String, Map<String, ShareRuleHasPowerBean>> ruleMap = new HashMap<>();
                    for (HttpResultShareRuleBean bean : listBean.list) {
                        // The time-zone corrections run on every row's bean, including rows whose
                        // rule object is discarded below.
                        bean.getShareRuleHasPowerBean().rule.correctTimeZone();
                        bean.getShareRuleHasPowerBean().rule.correctWeekTimeZone();
                        addUidIdentity(bean.getShareId(), bean.getShareIdentity());
                        Map<String, ShareRuleHasPowerBean> rules = ruleMap.get(bean.getMainId());
                        if (rules == null) {
                            rules = new HashMap<>();
                            ruleMap.put(bean.getMainId(), rules);
                        }
                        // One rule per sharee; the channels it covers are gathered on it.
                        ShareRuleHasPowerBean rule = rules.get(bean.getShareId());
                        if (rule == null) {
                            // The first row for a device and sharee supplies the rule object, and
                            // later rows only add their iotId to it. For example, three rows for
                            // mainId A and sharee U with iotIds c1, c2 and c3 give one rule
                            // holding all three.
                            rule = bean.getShareRuleHasPowerBean();
                            rules.put(bean.getShareId(), rule);
                        }
                        rule.addChildIotid(bean.getIotId());
                    }
                    addDeviceRule(ruleMap);
                } else {
                    setShareRuleState(ShareRuleState.GET_FAIL);
                }
                break;
            case 65600://设备分享的用户
                if (msg.arg1 == 0) {
                    HttpResultShareUserListBean listBean = (HttpResultShareUserListBean) bundle.get("success_msg");
                    // A null user list is stored as an empty list, so a device with no sharees
                    // reads as empty rather than unknown.
                    sharedInfoMap.put(bundle.getString("mainId"), listBean.list == null ? new ArrayList<UserInfoBean>() : listBean.list);
                }
                // The share screen is told on success and on failure alike; arg1 passes the result
                // on.
                LiveDataBusController.getInstance().sendBusMessage("ShareDeviceFragment", Message.obtain(null, 65601, msg.arg1, 0));
                break;
            default:
                break;
        }
    }

    /**
     * Passes a thing-service reply on to the caller, its data decoded by AliyunServiceUtil into
     * "success_msg". A device timeout (6205) reaches the caller as what 6205, with the request code
     * in arg2.
     */
    private static class ServiceCallBack implements HttpResultCallBack {
        private final HttpResultCallBack callBack;

        ServiceCallBack(HttpResultCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void CallBack(Message msg) {
            // The bundle is changed in place and the same pool object goes on to the caller, so
            // "iotId", "cmd" and "ailyunServiceRequest" stay readable there.
            Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
            Object error = bundle.get("error_msg");
            if (msg.arg1 == 0) {
                AliyunIoTResponse response = bundle.getParcelable("success_msg");
                // The raw reply is replaced under the same key by the object AliyunServiceUtil
                // builds for this what, so callers never see the undecoded string.
                bundle.putParcelable("success_msg", AliyunServiceUtil.resultFromat(msg.what, response.getData()));
            } else if (error instanceof AliyunIoTResponse && ((AliyunIoTResponse) error).getCode() == 6205) {
                // The new message keeps the pool object and moves the original what into arg2. The
                // Method value that aliyunService put in arg2 is therefore not passed on for a
                // timeout. Other failures reach the caller unchanged.
                msg = Message.obtain(null, 6205, 1, msg.what, msg.obj);
            }
            callBack.CallBack(msg);
        }
    }

    /********************设备缓存*********************/

    public Map<String, DeviceInfoBean> getDeviceMap() {
        // The live map, group entries included; anything a caller puts or removes changes the
        // cache itself.
        return map;
    }

    /**
     * A copy of the device map, to compare with the map after a refresh.
     */
    public Map<String, DeviceInfoBean> getDeviceMapDeepCopy() {
        // Only the map is new: both maps hold the same beans, so a change to a bean shows in both.
        return new HashMap<>(map);
    }

    /**
     * Replaces the devices with those of a list reply.
     */
    public void setDeviceMap(Map<String, DeviceInfoBean> deviceMap) {
        // Clearing map also drops the group entries while groupMap keeps the groups, so groups
        // show in the list again only after addGroup2Map runs.
        map.clear();
        map.putAll(deviceMap);
    }

    /**
     * The devices, without the group entries.
     */
    public List<DeviceInfoBean> getDeviceList() {
        // A new list on each call, in HashMap order; entries marked "group" are skipped.
        List<DeviceInfoBean> list = new ArrayList<>();
        for (DeviceInfoBean deviceInfoBean : map.values()) {
            if (!"group".equals(deviceInfoBean.getDeviceId4group())) {
                list.add(deviceInfoBean);
            }
        }
        return list;
    }

    public DeviceInfoBean getDeviceInfoBean(String iotId) {
        return map.get(iotId);
    }

    public void addDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        if (deviceInfoBean != null) {
            // Keyed by the bean's device id, so an existing device with the same id is replaced;
            // null is ignored.
            map.put(deviceInfoBean.getDeviceId(), deviceInfoBean);
        }
    }

    /**
     * Drops the device and its channels, then has the device list redraw.
     */
    public void removeDeviceInfoBean(String iotId) {
        removeDeviceInfoBeanNoSendMessage(iotId);
        // The message carries 65546 with arg1 0 to the device list screen.
        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65546, 0, 0));
    }

    public void removeDeviceInfoBeanNoSendMessage(String iotId) {
        map.remove(iotId);
        childMap.remove(iotId);
        // The 4G card data of the device is forgotten as well, so no card is followed for a
        // removed device.
        Card4GController.getInstance().removeDeviceInfoBean(iotId);
    }

    public void cleanDeviceMap() {
        // Group and share data stay; only devices, the group entries in map and channels go.
        map.clear();
        childMap.clear();
    }

    /**
     * Forgets everything of the signed-out account.
     */
    public void clean() {
        cleanDeviceMap();
        groupMap.clear();
        clearShared();
        clickCountMap.clear();
        // The failure flag is reset so the next account does not start with the previous one's
        // error.
        deviceListRequestFail = false;
    }

    /**
     * Forgets the share rules and the users the devices are shared to.
     */
    public void clearShared() {
        shareRuleMap.clear();
        uidIdentityMap.clear();
        sharedInfoMap.clear();
        mShareRuleState = ShareRuleState.NO_OBTAIN;
    }

    public void notifyUpdataDeviceList() {
        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65666));
    }

    /**
     * Whether a device with this device name and product key is in the list.
     */
    public boolean checkDeviceIsExist(String dn, String pk) {
        for (DeviceInfoBean deviceInfoBean : getDeviceList()) {
            // TextUtils.equals treats two nulls as equal, so a device with no name and key matches
            // a lookup by null and null.
            if (TextUtils.equals(dn, deviceInfoBean.getDeviceName()) && TextUtils.equals(pk, deviceInfoBean.getProductKey())) {
                return true;
            }
        }
        return false;
    }

    public int getIpcNumDirectly() {
        int num = 0;
        for (DeviceInfoBean deviceInfoBean : getDeviceList()) {
            // Group entries are not counted because getDeviceList already leaves them out.
            if (deviceInfoBean.getDeviceType() == 1) num++;
        }
        return num;
    }

    public int getNvrNumDirectly() {
        int num = 0;
        for (DeviceInfoBean deviceInfoBean : getDeviceList()) {
            if (deviceInfoBean.getDeviceType() == 0) num++;
        }
        return num;
    }

    public List<DeviceInfoBean> getDeviceChild(String mainIotId) {
        // Null when no channel list has arrived for this recorder yet.
        return childMap.get(mainIotId);
    }

    public void setDeviceChild(String iotId, ArrayList<DeviceInfoBean> list) {
        childMap.put(iotId, list);
    }

    public void deletChildDevice(String mainId) {
        childMap.remove(mainId);
    }

    /**
     * The channels of a recorder, or the channels a group holds; null when none is known.
     */
    public List<DeviceInfoBean> getChildDeviceInfoBean(String deviceOrGroupId) {
        // Group ids are checked first; any other id is treated as a recorder and its cached
        // channels are returned, possibly null.
        DeviceGroupInfo.BodyBean group = groupMap.get(deviceOrGroupId);
        if (group == null) {
            return childMap.get(deviceOrGroupId);
        }
        ArrayList<DeviceInfoBean> list = new ArrayList<>();
        if (group.getDeviceList() != null) {
            for (DeviceGroupInfo.BodyBean.DeviceListBean item : group.getDeviceList()) {
                // A member whose subId equals its mainId stands for the main device itself.
                // Otherwise it is looked up among that device's channels. For example, {N, N}
                // gives map.get(N), and {N, c5} gives the channel of N with id c5.
                DeviceInfoBean deviceInfoBean = TextUtils.equals(item.getMainId(), item.getSubId()) ? map.get(item.getMainId()) : null;
                if (deviceInfoBean == null && childMap.get(item.getMainId()) != null) {
                    for (DeviceInfoBean child : childMap.get(item.getMainId())) {
                        if (TextUtils.equals(child.getDeviceId(), item.getSubId())) deviceInfoBean = child;
                    }
                }
                // Members not found in the caches are skipped, so the list can be shorter than the
                // group's member list. A known group never yields null.
                if (deviceInfoBean != null) list.add(deviceInfoBean);
            }
        }
        return list;
    }

    /**
     * Keeps the groups of a group-list reply, each also as a "group" entry of the device map.
     */
    public void addGroup2Map(List<DeviceGroupInfo.BodyBean> groups) {
        // The old groups' entries are removed from map before groupMap is cleared, because their
        // ids are read from groupMap. Deleted groups therefore do not linger in the device list.
        for (String groupId : groupMap.keySet()) {
            map.remove(groupId);
        }
        groupMap.clear();
        for (DeviceGroupInfo.BodyBean group : groups) {
            groupMap.put(group.getGroupId(), group);
            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
            deviceInfoBean.setDeviceId(group.getGroupId());
            deviceInfoBean.setDeviceNickName(group.getGroupName());
            // The gateway node type and the "group" marker are what getDeviceList and the list
            // screen tell groups apart by.
            deviceInfoBean.setNodeType(DeviceInfoBean.NODE_TYPE_GATEWAY);
            deviceInfoBean.setDeviceId4group("group");
            map.put(group.getGroupId(), deviceInfoBean);
        }
    }

    public List<DeviceGroupInfo.BodyBean.DeviceListBean> getDevice4Group(String groupId) {
        DeviceGroupInfo.BodyBean group = groupMap.get(groupId);
        // Never null: an unknown group or one without members gives an empty list.
        return group == null || group.getDeviceList() == null ? new ArrayList<DeviceGroupInfo.BodyBean.DeviceListBean>() : group.getDeviceList();
    }

    public void setDeviceListRequestFail(boolean fail) {
        deviceListRequestFail = fail;
    }

    public boolean isDeviceListRequestFail() {
        return deviceListRequestFail;
    }

    /********************点击次数*********************/

    public void queryDeviceClickCount() {
        // Replaces the whole cache with the DB rows of the signed-in user; user info must already
        // be set.
        clickCountMap = DB.getInstance().queryDeviceClickCount(UserInfoController.getInstance().getUserInfoBean().getUserId());
    }

    public int getDeviceClickCount(String iotId) {
        Integer count = clickCountMap.get(iotId);
        return count == null ? 0 : count;
    }

    /**
     * Counts a click on the device and has the list sorted again.
     */
    public void addClickCount(String iotId) {
        // Reads the current count from the cache, so a count of 4 becomes 5 in both the cache and
        // DB.
        int count = getDeviceClickCount(iotId) + 1;
        clickCountMap.put(iotId, count);
        DB.getInstance().insterOrUpdataDeviceClickCount(UserInfoController.getInstance().getUserInfoBean().getUserId(), iotId, count);
        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65569));
    }

    /********************设备属性*********************/

    /**
     * Stores the device's properties; its 4G card is followed from then on.
     */
    public void updataDeviceProperty(DevicePropertyBean devicePropertyBean, String iotId) {
        // The bean is updated and the list redrawn only while the device is still cached. The 4G
        // card data is recorded either way.
        DeviceInfoBean deviceInfoBean = map.get(iotId);
        if (deviceInfoBean != null) {
            deviceInfoBean.setmDevicePropertyBean(devicePropertyBean);
            notifyUpdataDeviceList();
        }
        Card4GController.getInstance().addCard4gInfo(iotId, devicePropertyBean);
    }

    public void updataDevicePropertyForCard(String iotId) {
        getDeviceProperty(iotId);
    }

    public void getDeviceProperty(String iotId) {
        getDeviceProperty(iotId, this);
    }

    public void getDeviceProperty(String iotId, HttpResultCallBack callBack) {
        // The same properties query as getAlarmSwitchValue; only the message code tells their
        // replies apart.
        AliyunIoTRequest request = creatAliyunRequest("/thing/properties/get", "1.0.2");
        request.getParams().put("iotId", iotId);
        // The iotId in the bundle is what lets CallBack find the device when the reply arrives.
        requestAliyun(65568, creatPoolObject(request, iotId), callBack);
    }

    /**
     * Sets how often the device raises alarms: 0 low, 1 medium, 2 high.
     */
    public void setDeviceProperty(String iotId, int value, HttpResultCallBack callBack) {
        setProperty(1048659, iotId, "AlarmFrequencyLevel", value, callBack);
    }

    public void setFlowThreshold(String iotId, int value, HttpResultCallBack callBack) {
        setProperty(65688, iotId, "TrafficThreshold", value, callBack);
    }

    public void getAlarmSwitchValue(String iotId, HttpResultCallBack callBack) {
        AliyunIoTRequest request = creatAliyunRequest("/thing/properties/get", "1.0.2");
        request.getParams().put("iotId", iotId);
        // A different what from getDeviceProperty, so the reply goes to this caller's handling
        // instead of updating the cache.
        requestAliyun(1048661, creatPoolObject(request, iotId), callBack);
    }

    public void setAlarmSwitchValue(String iotId, int value, HttpResultCallBack callBack) {
        setProperty(1048662, iotId, "AlarmSwitch", value, callBack);
    }

    /**
     * The body sets one property: items holds the single name with its value.
     */
    private void setProperty(int what, String iotId, String name, int value, HttpResultCallBack callBack) {
        AliyunIoTRequest request = creatAliyunRequest("/thing/properties/set", "1.0.2");
        Map<String, Object> items = new HashMap<>();
        items.put(name, value);
        request.getParams().put("iotId", iotId);
        request.getParams().put("items", items);
        requestAliyun(what, creatPoolObject(request, iotId), callBack);
    }

    /********************推送设置*********************/

    public void getPushSet(String iotId, HttpResultCallBack callBack) {
        AliyunIoTRequest request = creatAliyunRequest("/message/center/device/notice/get", "1.0.0");
        request.getParams().put("iotId", iotId);
        requestAliyun(65611, creatPoolObject(request, iotId), callBack);
    }

    public void setPushSet(DevicePushSetBean bean, HttpResultCallBack callBack) {
        AliyunIoTRequest request = creatAliyunRequest("/message/center/device/notice/set", "1.0.0");
        List<Map<String, Object>> items = new ArrayList<>();
        // One item per entry of getPown, with its event name and on/off flag. The request is
        // addressed to the channel's iotId.
        for (PushSetBean pushSetBean : bean.getPown().values()) {
            Map<String, Object> item = new HashMap<>();
            item.put("EventName", pushSetBean.getEventName());
            item.put("NoticeEnabled", pushSetBean.isNoticeEnabled());
            items.add(item);
        }
        request.getParams().put("iotId", bean.getChannelIotid());
        request.getParams().put("items", items);
        requestAliyun(65613, creatPoolObject(request, bean.getChannelIotid()), callBack);
    }

    public void getPushTime(String iotId, HttpResultCallBack callBack) {
        AliyunIoTRequest request = creatAliyunRequest("/message/center/device/notice/interval/get", "1.0.0");
        request.getParams().put("iotId", iotId);
        requestAliyun(65659, creatPoolObject(request, iotId), callBack);
    }

    public void setPushTime(String iotId, int time, HttpResultCallBack callBack) {
        AliyunIoTRequest request = creatAliyunRequest("/message/center/device/notice/interval/set", "1.0.0");
        request.getParams().put("iotId", iotId);
        request.getParams().put("eventInterval", time);
        requestAliyun(65660, creatPoolObject(request, iotId), callBack);
    }

    /********************设备服务*********************/

    /**
     * Invokes a thing service of the device through the cloud. The caller gets what with the
     * decoded reply as "success_msg", "iotId" and the arguments as "ailyunServiceRequest"; arg2 is
     * the arguments' Method (1 get, 2 set).
     */
    public boolean aliyunService(int what, String iotId, String identifier, JSONObject args, HttpResultCallBack callBack) {
        AliyunIoTRequest request = creatAliyunRequest("/thing/service/invoke", "1.0.2");
        request.getParams().put("iotId", iotId);
        request.getParams().put("identifier", identifier);
        // The org.json arguments are re-parsed by fastjson so the params hold a map the request
        // can serialize. Null arguments go out as an empty map.
        request.getParams().put("args", args == null ? new HashMap<String, Object>() : JSON.parseObject(args.toString()));
        ParcelablePoolObject poolObject = creatPoolObject(request, iotId);
        Bundle bundle = poolObject.getData();
        bundle.putString("ailyunServiceRequest", args == null ? null : args.toString());
        // optInt gives 0 when a key is missing, so "cmd" is only put when Cmd is present; arg2
        // falls back to 0 the same way.
        if (args != null && args.has("Cmd")) {
            bundle.putInt("cmd", args.optInt("Cmd"));
        }
        Message message = Message.obtain(null, what, 1, args == null ? 0 : args.optInt("Method"), poolObject);
        // Wrapped in ServiceCallBack so the caller gets the decoded reply and the timeout case as
        // 6205.
        Model.peekInstance().requestAliyun(message, new ServiceCallBack(callBack));
        // Always true: no step here reports a failure.
        return true;
    }

    /********************设备信息*********************/

    /**
     * Looks up the product of a pk/dn again, for a retry that holds only the request.
     */
    public void queryDeviceInfo(AliyunIoTRequest request, int failCount, HttpResultCallBack callBack) {
        AliyunDeviceBean aliyunDeviceBean = new AliyunDeviceBean();
        // Only product key and device name come back from the old request; the nick name is empty
        // and the rebuilt bean has no iotId.
        aliyunDeviceBean.pk = (String) request.getParams().get("productKey");
        aliyunDeviceBean.dn = (String) request.getParams().get("deviceName");
        queryProductInfo(65543, aliyunDeviceBean, "", failCount, callBack);
    }

    public void queryDeviceInfo(AliyunDeviceBean aliyunDeviceBean, int failCount, HttpResultCallBack callBack) {
        queryProductInfo(65543, aliyunDeviceBean, "", failCount, callBack);
    }

    public void queryDeviceInfo(AliyunDeviceBean aliyunDeviceBean, HttpResultCallBack callBack) {
        queryProductInfo(65543, aliyunDeviceBean, "", 0, callBack);
    }

    public void queryDeviceInfo(AliyunDeviceBean aliyunDeviceBean, String nickName, HttpResultCallBack callBack) {
        queryProductInfo(65543, aliyunDeviceBean, nickName, 0, callBack);
    }

    public void queryDeviceInfoActivate(AliyunDeviceBean aliyunDeviceBean, String nickName, HttpResultCallBack callBack) {
        queryProductInfo(65638, aliyunDeviceBean, nickName, 0, callBack);
    }

    /**
     * Every queryDeviceInfo form ends here with what 65543. The activation path uses 65638 so its
     * replies are handled apart.
     */
    private void queryProductInfo(int what, AliyunDeviceBean aliyunDeviceBean, String nickName, int failCount, HttpResultCallBack callBack) {
        AliyunIoTRequest request = creatAliyunRequest("/thing/detailInfo/queryProductInfo", "1.1.1");
        request.getParams().put("productKey", aliyunDeviceBean.pk);
        request.getParams().put("deviceName", aliyunDeviceBean.dn);
        requestAliyun(what, creatDevicePoolObject(request, aliyunDeviceBean, nickName, failCount), callBack);
    }

    public void queryDeviceInfoForIotid(String iotId, HttpResultCallBack callBack) {
        AliyunIoTRequest request = creatAliyunRequest("/thing/info/get", "1.0.2");
        request.getParams().put("iotId", iotId);
        requestAliyun(65556, creatPoolObject(request, iotId), callBack);
    }

    public void getChildDevice(DeviceInfoBean deviceInfoBean, HttpResultCallBack callBack) {
        AliyunIoTRequest request = creatAliyunRequest("/subdevices/list", "1.0.2");
        request.getParams().put("iotId", deviceInfoBean.getDeviceId());
        request.getParams().put("pageNo", 1);
        // Only the first page of 64 channels is asked for, so a recorder with more has the rest
        // left out of childMap.
        request.getParams().put("pageSize", 64);
        requestAliyun(65550, creatPoolObject(request, deviceInfoBean.getDeviceId()), callBack);
    }

    /********************绑定设备*********************/

    public void bindDevice(AliyunDeviceBean aliyunDeviceBean, int failCount, HttpResultCallBack callBack) {
        bindDeviceForTime(65544, aliyunDeviceBean, "", failCount, callBack);
    }

    public void bindDevice(AliyunDeviceBean aliyunDeviceBean, String nickName, HttpResultCallBack callBack) {
        bindDeviceForTime(65544, aliyunDeviceBean, nickName, 0, callBack);
    }

    public void bindDeviceActivate(AliyunDeviceBean aliyunDeviceBean, String nickName, HttpResultCallBack callBack) {
        bindDeviceForTime(65639, aliyunDeviceBean, nickName, 0, callBack);
    }

    public void bindDevice4Search(AliyunDeviceBean aliyunDeviceBean, String nickName, int what, HttpResultCallBack callBack) {
        bindDeviceForTime(what, aliyunDeviceBean, nickName, 0, callBack);
    }

    public void bindDevice4Search(AliyunDeviceBean aliyunDeviceBean, String nickName, int what, int failCount, HttpResultCallBack callBack) {
        bindDeviceForTime(what, aliyunDeviceBean, nickName, failCount, callBack);
    }

    /**
     * Binds a device by product key and device name, in the time it accepts binding.
     */
    private void bindDeviceForTime(int what, AliyunDeviceBean aliyunDeviceBean, String nickName, int failCount, HttpResultCallBack callBack) {
        // The bean, nick name and failure count ride in the bundle so the caller can send a retry
        // with a higher count.
        AliyunIoTRequest request = creatAliyunRequest("/awss/time/window/user/bind", "1.0.3");
        request.getParams().put("productKey", aliyunDeviceBean.pk);
        request.getParams().put("deviceName", aliyunDeviceBean.dn);
        requestAliyun(what, creatDevicePoolObject(request, aliyunDeviceBean, nickName, failCount), callBack);
    }

    /**
     * Binds a provisioned device by its token; a retry holds only the request.
     */
    public void addDeviceForToken(AliyunIoTRequest request, int failCount, HttpResultCallBack callBack) {
        AliyunDeviceBean aliyunDeviceBean = new AliyunDeviceBean();
        aliyunDeviceBean.pk = (String) request.getParams().get("productKey");
        aliyunDeviceBean.dn = (String) request.getParams().get("deviceName");
        // The token is read back from the request under the same key that addDeviceForToken(dn,
        // pk, token, ...) put it.
        aliyunDeviceBean.token = (String) request.getParams().get(StringConstantResource.AILYUN_REQUEST_TOKEN);
        requestAliyun(65672, creatDevicePoolObject(request, aliyunDeviceBean, "", failCount), callBack);
    }

    public void addDeviceForToken(String dn, String pk, String token, HttpResultCallBack callBack) {
        AliyunIoTRequest request = creatAliyunRequest("/awss/token/user/bind", "1.0.3");
        request.getParams().put("productKey", pk);
        request.getParams().put("deviceName", dn);
        request.getParams().put(StringConstantResource.AILYUN_REQUEST_TOKEN, token);
        // A first attempt starts the failure count at 0.
        addDeviceForToken(request, 0, callBack);
    }

    /**
     * Binds the devices of a share QR code; what is kept as "type" for the retries.
     */
    public void bindDeviceForQR(AliyunIoTRequest request, int failCount, int what, HttpResultCallBack callBack) {
        // No device id exists yet for a QR share, so "iotId" is null.
        ParcelablePoolObject poolObject = creatPoolObject(request, null);
        poolObject.getData().putInt("ailyun_request_failcount", failCount);
        poolObject.getData().putInt("type", what);
        requestAliyun(65555, poolObject, callBack);
    }

    public void bindDeviceForQR(String qrKey, HttpResultCallBack callBack) {
        AliyunIoTRequest request = creatAliyunRequest("/uc/scanBindByShareQrCode", "1.0.7");
        request.getParams().put("qrKey", qrKey);
        // A first attempt goes out with count 0 and type 0.
        bindDeviceForQR(request, 0, 0, callBack);
    }

    /********************解绑与改名*********************/

    public void deletDevice(String iotId, HttpResultCallBack callBack) {
        AliyunIoTRequest request = creatAliyunRequest("/uc/unbindAccountAndDev", "1.0.2");
        request.getParams().put("iotId", iotId);
        // Only the cloud binding is removed here; the cached bean is dropped separately by
        // removeDeviceInfoBean.
        requestAliyun(65546, creatPoolObject(request, iotId), callBack);
    }

    public void editDeviceName(String iotId, String name, HttpResultCallBack callBack) {
        AliyunIoTRequest request = creatAliyunRequest("/uc/setDeviceNickName", "1.0.2");
        request.getParams().put("iotId", iotId);
        request.getParams().put("nickName", name);
        requestAliyun(65545, creatPoolObject(request, iotId), callBack);
    }

    /********************自有服务器*********************/

    /**
     * Asks the service for the account's devices after a list reply; false if the request could
     * not be built.
     */
    public boolean getOurDeviceMap(Map<String, DeviceInfoBean> deviceMap) {
        // The body holds only userId and token. The reply comes to this controller's CallBack as
        // 65662, which then queries every cached device.
        return requestOurServer(65662, new JSONObject(), null, this);
    }

    public void addDevice(String iotId) {
        DeviceInfoBean deviceInfoBean = map.get(iotId);
        // An uncached device is registered with an empty device name.
        addDevice(iotId, deviceInfoBean == null ? "" : deviceInfoBean.getDeviceName());
    }

    /**
     * Registers the device with the service.
     */
    public void addDevice(String iotId, String dn) {
        try {
            JSONObject json = new JSONObject();
            json.put("iotId", iotId);
            json.put("deviceName", dn);
            json.put("vendor", StringConstantResource.APP_VENDOR);
            // The reply comes to this controller, whose CallBack has no case for 65596, so nothing
            // is done with it there.
            requestOurServer(65596, json, iotId, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean deletDeviceToOurService(String iotId, HttpResultCallBack callBack) {
        try {
            // A JSON error while building the body returns false and sends nothing.
            return requestOurServer(65597, new JSONObject().put("iotId", iotId), iotId, callBack);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Gives up a device shared to this account.
     */
    public void deleteSharedDevice(DeviceInfoBean deviceInfoBean, HttpResultCallBack callBack) {
        try {
            // The body is {"info":[{"mainId":id}]}; requestOurServer then adds userId and token.
            JSONArray info = new JSONArray().put(new JSONObject().put("mainId", deviceInfoBean.getDeviceId()));
            requestOurServer(65640, new JSONObject().put("info", info), deviceInfoBean.getDeviceId(), callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void deviceFirmwareUpgradeRequest(String vendor, String serialNo, String version, String buildDate, String language, HttpResultCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("vendor", vendor);
            json.put("serialNo", serialNo);
            json.put("version", version);
            json.put("buildDate", buildDate);
            json.put("language", language);
            // No iotId is tied to this request, so the bundle's "iotId" is null.
            requestOurServer(65635, json, null, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The license of a serial number ("four elements"); false if the request could not be built.
     */
    public boolean query4ElementInfo(String uid, HttpResultCallBack callBack) {
        return queryBurn(65627, uid, callBack);
    }

    public boolean queryLicenseInfo(String uid, HttpResultCallBack callBack) {
        return queryBurn(65628, uid, callBack);
    }

    /** the serial asked last and its retries so far, as the callers read them; after their 3 retries it starts again at 0 */
    private String burnUid;
    private int burnFailCount;

    private boolean queryBurn(int what, String uid, HttpResultCallBack callBack) {
        // The counter goes up only while the same uid is asked again. For uid X it runs 0, 1, 2,
        // 3, and a fifth call sees 3, fails the "< 3" test and starts again at 0. Any other uid
        // starts at 0. Both query kinds share the counter.
        burnFailCount = TextUtils.equals(uid, burnUid) && burnFailCount < 3 ? burnFailCount + 1 : 0;
        burnUid = uid;
        try {
            // Sent without requestOurServer: the body holds only the uid, with no user id or
            // token.
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            poolObject.getData().putInt("ailyun_request_failcount", burnFailCount);
            poolObject.getData().putString("httpRequest", new JSONObject().put("uid", uid).toString());
            poolObject.getData().putString("uid", uid);
            Model.peekInstance().request(Message.obtain(null, what, 1, 0, poolObject), callBack);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    /**
     * Who has bound the device (1048658).
     */
    public void getDeviceBindUserInfo(AliyunDeviceBean aliyunDeviceBean, HttpResultCallBack callBack) {
        getDeviceBindUserInfo(aliyunDeviceBean, null, callBack);
    }

    public void getDeviceBindUserInfo(AliyunDevice_IoTResponseBean responseBean, HttpResultCallBack callBack) {
        getDeviceBindUserInfo(responseBean.getAliyunDeviceBean(), responseBean, callBack);
    }

    private void getDeviceBindUserInfo(AliyunDeviceBean aliyunDeviceBean, AliyunDevice_IoTResponseBean responseBean, HttpResultCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            // iotId is sent when known; otherwise the device is named by product key and device
            // name.
            if (!TextUtils.isEmpty(aliyunDeviceBean.iotId)) {
                json.put("iotId", aliyunDeviceBean.iotId);
            } else {
                json.put("productKey", aliyunDeviceBean.pk);
                json.put("deviceName", aliyunDeviceBean.dn);
            }
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            poolObject.getData().putString("httpRequest", json.toString());
            poolObject.getData().putParcelable("AliyunDeviceBean", aliyunDeviceBean);
            // responseBean is null when called with only the bean, and is passed through so the
            // reply handler can tell the two entry points apart.
            poolObject.getData().putParcelable("AliyunDevice_IoTResponseBean", responseBean);
            Model.peekInstance().request(Message.obtain(null, 1048658, 1, 0, poolObject), callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /********************分享*********************/

    public ShareRuleState getShareRuleState() {
        return mShareRuleState;
    }

    public void setShareRuleState(ShareRuleState shareRuleState) {
        mShareRuleState = shareRuleState;
    }

    /**
     * The current user's rule on the device.
     */
    public ShareRuleHasPowerBean getShareRule(DeviceInfoBean deviceInfoBean) {
        // Needs a signed-in user: the user id is read from UserInfoController.
        return getShareRule(deviceInfoBean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId());
    }

    public ShareRuleHasPowerBean getShareRule(String deviceId, String userId) {
        Map<String, ShareRuleHasPowerBean> rules = shareRuleMap.get(deviceId);
        return rules == null ? null : rules.get(userId);
    }

    public ShareRuleHasPowerBean getShareRuleForFristUser(String deviceId) {
        Map<String, ShareRuleHasPowerBean> rules = shareRuleMap.get(deviceId);
        // The first rule in HashMap iteration order, not the first sharee added.
        return rules == null || rules.isEmpty() ? null : rules.values().iterator().next();
    }

    public void addDeviceRule(Map<String, Map<String, ShareRuleHasPowerBean>> ruleMap) {
        // Each device in ruleMap replaces its whole per-sharee map; other devices stay.
        shareRuleMap.putAll(ruleMap);
    }

    public void addUidIdentity(String shareId, String identity) {
        uidIdentityMap.put(shareId, identity);
    }

    /**
     * Replaces a sharee's rule after an edit; the channels it covers stay.
     */
    public void editShareRule(String mainId, String shareId, ShareRuleHasPowerBean rule) {
        Map<String, ShareRuleHasPowerBean> rules = shareRuleMap.get(mainId);
        if (rules == null) {
            rules = new HashMap<>();
            shareRuleMap.put(mainId, rules);
        }
        // An edited rule without channels inherits the channels of the rule it replaces, so the
        // sharee keeps access to the same channels.
        if (rule.childIotid == null && rules.get(shareId) != null) {
            rule.childIotid = rules.get(shareId).childIotid;
        }
        rules.put(shareId, rule);
    }

    /**
     * Asks for the users the device is shared to; the answer reaches ShareDeviceFragment as 65601.
     */
    public void getSharedInfo(String deviceId) {
        try {
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            poolObject.getData().putString("mainId", deviceId);
            // putOurServerRequest adds the user id and token to the body beside mainId.
            putOurServerRequest(poolObject, new JSONObject().put("mainId", deviceId));
            // The reply goes to this controller's CallBack, which stores the users and then tells
            // the share screen.
            Model.peekInstance().request(Message.obtain(null, 65600, 1, 0, poolObject), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<UserInfoBean> getSharedInfoList(String deviceId) {
        // Null until the reply for this device has arrived.
        return sharedInfoMap.get(deviceId);
    }

    /**
     * Forgets the users (keyed by user id) the device is no longer shared to, with their rules.
     */
    public void deletSharedInfoList(String deviceId, HashMap<String, ShareRuleHasPowerBean> shareIds) {
        ArrayList<UserInfoBean> users = sharedInfoMap.get(deviceId);
        Map<String, ShareRuleHasPowerBean> rules = shareRuleMap.get(deviceId);
        for (String shareId : shareIds.keySet()) {
            if (rules != null) rules.remove(shareId);
            if (users != null) {
                // Walking backwards keeps indexes valid while matching users are removed.
                for (int i = users.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals(shareId, users.get(i).getUserId())) users.remove(i);
                }
            }
        }
    }

    /**
     * The share rules of the devices in devices ([{mainId}]), of every device when null; the
     * controller keeps them.
     */
    public void getDeviceShareRule(String userId, String token, JSONArray devices) {
        // Null means every cached device, groups excluded; with an empty cache an empty info array
        // is sent.
        if (devices == null) {
            devices = new JSONArray();
            for (DeviceInfoBean deviceInfoBean : getDeviceList()) {
                try {
                    devices.put(new JSONObject().put("mainId", deviceInfoBean.getDeviceId()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        getDeviceShareRule(userId, token, devices, this);
    }

    public void getDeviceShareRule(String userId, String token, JSONArray devices, HttpResultCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            json.put("token", token);
            json.put("info", devices);
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            poolObject.getData().putString("httpRequest", json.toString());
            // When callBack is this controller, a successful reply replaces the cached rules of
            // the devices asked for.
            Model.peekInstance().request(Message.obtain(null, 65558, 1, 0, poolObject), callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the share of a scanned QR code for this user (65557).
     */
    public void addUserJoinShare(String userId, String token, String identity, String iotId, String qrKey, HttpResultCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            json.put("token", token);
            json.put("qrcode", qrKey);
            json.put("userIdentity", identity);
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            poolObject.getData().putString("httpRequest", json.toString());
            poolObject.getData().putString("iotId", iotId);
            Model.peekInstance().request(Message.obtain(null, 65557, 1, 0, poolObject), callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /********************请求*********************/

    private AliyunIoTRequest creatAliyunRequest(String path, String apiVersion) {
        // Every cloud request here uses HTTPS and iotAuth; only the path and API version differ.
        AliyunIoTRequest request = new AliyunIoTRequest();
        request.setPath(path);
        request.setAPIVersion(apiVersion);
        request.setScheme(Scheme.HTTPS);
        request.setAuthType("iotAuth");
        return request;
    }

    private ParcelablePoolObject creatPoolObject(AliyunIoTRequest request, String iotId) {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        poolObject.getData().putParcelable("AliyunIoTRequest", request);
        // iotId may be null for requests not tied to one device.
        poolObject.getData().putString("iotId", iotId);
        return poolObject;
    }

    /**
     * A request about a device being added: the retries read the bean, its nick name and the
     * failure count from the bundle.
     */
    private ParcelablePoolObject creatDevicePoolObject(AliyunIoTRequest request, AliyunDeviceBean aliyunDeviceBean, String nickName, int failCount) {
        ParcelablePoolObject poolObject = creatPoolObject(request, aliyunDeviceBean.iotId);
        poolObject.getData().putParcelable("AliyunDeviceBean", aliyunDeviceBean);
        poolObject.getData().putString("nickName", nickName);
        poolObject.getData().putInt("ailyun_request_failcount", failCount);
        return poolObject;
    }

    private void requestAliyun(int what, ParcelablePoolObject poolObject, HttpResultCallBack callBack) {
        // arg1 1 and arg2 0 on every cloud request built here; only aliyunService sends its own
        // message.
        Model.peekInstance().requestAliyun(Message.obtain(null, what, 1, 0, poolObject), callBack);
    }

    /**
     * Puts the signed-in user into json and json into the bundle as "httpRequest".
     */
    private void putOurServerRequest(ParcelablePoolObject poolObject, JSONObject json) throws JSONException {
        // Needs a signed-in user; the user's id and token are added to the caller's json, changing
        // it.
        UserInfoBean userInfoBean = UserInfoController.getInstance().getUserInfoBean();
        json.put("userId", userInfoBean.getUserId());
        json.put("token", userInfoBean.getToken());
        poolObject.getData().putString("httpRequest", json.toString());
    }

    private boolean requestOurServer(int what, JSONObject json, String iotId, HttpResultCallBack callBack) {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        try {
            putOurServerRequest(poolObject, json);
        } catch (JSONException e) {
            // The pool object was never sent, so it is handed back to the pool here; otherwise it
            // would stay taken.
            Model.peekInstance().freePoolObject(poolObject);
            return false;
        }
        // "iotId" is only set once the body is built, so a failed build returns before touching
        // it.
        poolObject.getData().putString("iotId", iotId);
        Model.peekInstance().request(Message.obtain(null, what, 1, 0, poolObject), callBack);
        return true;
    }
}
