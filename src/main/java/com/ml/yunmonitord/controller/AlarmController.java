/*
 * Holds the alarm message list and the event pictures in memory, and talks to the Aliyun IoT cloud
 * through Model.requestAliyun, with itself as callback for page and picture queries. queryMessage
 * sends a page request carrying its offset. CallBack reads that offset back from the echoed
 * request to decide whether to replace or append, then updates total and nextToken. Marking read
 * and deleting take two steps: changeReadMessage or deletMessage sends the request to the caller's
 * callback, and local state changes only through changeReadstate or removeMessage.
 */
package com.ml.yunmonitord.controller;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AlarmEventIdPicBean;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.PushMessageBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the account's alarm messages from the cloud message centre, newest first, a page at a
 * time, and the pictures of their events. "AlarmFragment" gets 69643 when the list changed,
 * 65608 when devices went away and 65595 when a page request ended.
 */
public class AlarmController implements HttpResultCallBack {
    /**
     * The single instance returned by getInstance, created on first use.
     */
    private static AlarmController mAlarmController;
    /**
     * messages per page
     */
    private static final int PAGE_SIZE = 20;
    /**
     * keyed by keyId, in the order the pages came
     */
    private final LinkedHashMap<String, PushMessageBean> mPushMessageMap = new LinkedHashMap<>();
    /**
     * Event pictures keyed by eventId, filled by the 65615 reply and cleared only by clean.
     */
    private final HashMap<String, AlarmEventIdPicBean> mEventPicMap = new HashMap<>();
    /**
     * offset of the next page, and how many messages the cloud holds
     */
    private int nextToken = 0;
    private int total = 0;

    public static AlarmController getInstance() {
        // The outer test skips the lock once the instance exists; the inner test stops two threads
        // that both saw null from each creating an instance.
        if (mAlarmController == null) {
            synchronized (AlarmController.class) {
                if (mAlarmController == null) {
                    mAlarmController = new AlarmController();
                }
            }
        }
        return mAlarmController;
    }

    /**
     * Forgets the messages and pictures (logout).
     */
    public void clean() {
        // With nextToken and total both at 0, getMoreAlarmMessageData reports that there is no
        // more until a first page arrives, because 0 >= 0.
        mPushMessageMap.clear();
        mEventPicMap.clear();
        nextToken = 0;
        total = 0;
    }

    /**
     * A push arrived: the home page refreshes the list when the alarm tab shows.
     */
    public void hasNewMessage() {
        LiveDataBusController.getInstance().sendBusMessage("HomePageFragment", Message.obtain(null, 65608));
    }

    public List<PushMessageBean> getList() {
        // Returns a copy in map order, so callers can't reorder or shrink the stored map. The
        // beans inside are the stored objects, so a change made on one shows here.
        return new ArrayList<>(mPushMessageMap.values());
    }

    /**
     * The messages with that title (event type) raised by that device or one of its channels; an
     * empty value doesn't filter.
     */
    public List<PushMessageBean> getListForDeviceIdAndEvevtType(String eventType, String deviceId) {
        List<PushMessageBean> list = new ArrayList<>();
        for (PushMessageBean bean : mPushMessageMap.values()) {
            // The title must match exactly. Example: eventType "Motion" with an empty deviceId
            // keeps every Motion message from any device, and two empty values return everything.
            if (!TextUtils.isEmpty(eventType) && !eventType.equals(bean.getTitle())) continue;
            if (!TextUtils.isEmpty(deviceId) && !isOfDevice(bean, deviceId)) continue;
            list.add(bean);
        }
        return list;
    }

    /**
     * The account's devices for the device filter: shown name to device id.
     */
    public LinkedHashMap<String, String> getDeviceName() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        List<DeviceInfoBean> devices = DeviceListController.getInstance().getDeviceList();
        if (devices != null) {
            for (DeviceInfoBean bean : devices) {
                // The nickname wins when it is set. Two devices with the same shown name share one
                // key, and the later device's id replaces the earlier one.
                map.put(TextUtils.isEmpty(bean.getDeviceNickName()) ? bean.getDeviceName() : bean.getDeviceNickName(), bean.getDeviceId());
            }
        }
        return map;
    }

    /**
     * Loads the first page again; the list is replaced when it arrives.
     */
    public void getHistoryMessage() {
        // Offset 0 is what makes CallBack clear the map before it adds the page.
        queryMessage(0);
    }

    /**
     * Loads the page after the ones already here, or says there is none.
     */
    public void getMoreAlarmMessageData() {
        // Example: with total 45, nextToken 40 still fetches a page; once nextToken reaches 45,
        // the toast shows instead.
        if (nextToken >= total) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.no_more_message));
            // 65595 is posted here as well, so AlarmFragment gets the same end signal whether or
            // not a request was sent.
            LiveDataBusController.getInstance().sendBusMessage("AlarmFragment", Message.obtain(null, 65595));
            return;
        }
        queryMessage(nextToken);
    }

    private void queryMessage(int offset) {
        HashMap<String, Object> requestDTO = new HashMap<>();
        // Stored as an Integer; CallBack casts it back from the echoed request to tell a first
        // page from a later one.
        requestDTO.put("nextToken", offset);
        requestDTO.put("maxResults", PAGE_SIZE);
        AliyunIoTRequest request = aliyunRequest("/message/center/record/messagerecord/get", "1.0.1");
        request.getParams().put(StringConstantResource.AILYUN_REQUEST_REQUESTDTO, requestDTO);
        // This controller is the callback, so the reply lands in CallBack under 65609.
        send(65609, request, this);
    }

    /**
     * Marks the messages read here, after the cloud has.
     */
    public void changeReadstate(List<String> ids) {
        if (ids == null) return;
        for (String id : ids) {
            PushMessageBean bean = mPushMessageMap.get(id);
            // Unknown ids are skipped, and the fragment is told to refresh even when none of them
            // matched.
            if (bean != null) bean.setIsRead(1);
        }
        LiveDataBusController.getInstance().sendBusMessage("AlarmFragment", Message.obtain(null, 69643));
    }

    /**
     * Asks the cloud to mark the unread ones of the messages read: 65616, requestDTO {ids,
     * isRead}. false when none of them is unread, so nothing is sent.
     */
    public boolean changeReadMessage(List<String> ids, HttpResultCallBack callBack) {
        ArrayList<String> unread = new ArrayList<>();
        for (String id : ids) {
            PushMessageBean bean = mPushMessageMap.get(id);
            // An id that isn't held is sent too, because its read state here is unknown. Example:
            // ids a (read), b (unread) and z (not held) send [b, z].
            if (bean == null || bean.getIsRead() == 0) unread.add(id);
        }
        // false means no request went out, so callBack will not be called.
        if (unread.isEmpty()) return false;
        HashMap<String, Object> requestDTO = new HashMap<>();
        requestDTO.put("ids", unread);
        requestDTO.put("isRead", 1);
        AliyunIoTRequest request = aliyunRequest("/message/center/record/modify", "1.0.1");
        request.getParams().put(StringConstantResource.AILYUN_REQUEST_REQUESTDTO, requestDTO);
        // The reply goes to callBack and not to this controller, so the local read state changes
        // only when something calls changeReadstate.
        send(65616, request, callBack);
        return true;
    }

    /**
     * Drops the messages here, after the cloud has deleted them.
     */
    public void removeMessage(List<String> ids) {
        if (ids == null) return;
        for (String id : ids) {
            mPushMessageMap.remove(id);
        }
        LiveDataBusController.getInstance().sendBusMessage("AlarmFragment", Message.obtain(null, 69643));
    }

    /**
     * Asks the cloud to delete the messages: 65610, requestDTO {keyIds}.
     */
    public void deletMessage(List<String> ids, HttpResultCallBack callBack) {
        HashMap<String, Object> requestDTO = new HashMap<>();
        // The ids are copied into a new list, so the request holds its own list even if the caller
        // later changes theirs.
        requestDTO.put("keyIds", new ArrayList<>(ids));
        AliyunIoTRequest request = aliyunRequest("/message/center/record/delete", "1.0.1");
        request.getParams().put(StringConstantResource.AILYUN_REQUEST_REQUESTDTO, requestDTO);
        // As with the read request, the reply goes to callBack, and the local map changes only
        // through removeMessage.
        send(65610, request, callBack);
    }

    /**
     * The device was deleted: its messages go.
     */
    public void deviceDelete(String iotId) {
        // Entries are removed through the values iterator because removing through the map while a
        // for-each walks it would throw ConcurrentModificationException.
        Iterator<PushMessageBean> iterator = mPushMessageMap.values().iterator();
        while (iterator.hasNext()) {
            // The id is matched against both iotId and gatewayId, so deleting a device also drops
            // the messages that name it as gateway.
            if (isOfDevice(iterator.next(), iotId)) iterator.remove();
        }
        // Posts 65608 rather than 69643, the same code that checkPushMessageMap posts.
        LiveDataBusController.getInstance().sendBusMessage("AlarmFragment", Message.obtain(null, 65608));
    }

    /**
     * Drops the messages of devices no longer in the device list.
     */
    public void checkPushMessageMap() {
        Map<String, DeviceInfoBean> deviceMap = DeviceListController.getInstance().getDeviceMap();
        // Without a device map nothing is pruned and no message is posted.
        if (deviceMap == null) return;
        Iterator<PushMessageBean> iterator = mPushMessageMap.values().iterator();
        while (iterator.hasNext()) {
            PushMessageBean bean = iterator.next();
            // A message stays while either its own iotId or its gatewayId is still a key in the
            // device map.
            if (!deviceMap.containsKey(bean.getIotId()) && !deviceMap.containsKey(bean.getGatewayId())) {
                iterator.remove();
            }
        }
        LiveDataBusController.getInstance().sendBusMessage("AlarmFragment", Message.obtain(null, 65608));
    }

    /**
     * the picture of the event, null until querySinglePic has brought it
     */
    public AlarmEventIdPicBean getAlarmEventIdPicBean(String eventId) {
        // Also null when the picture request failed, since only successful replies are stored.
        return mEventPicMap.get(eventId);
    }

    /**
     * Asks the cloud for the event's picture: 65615; "AlarmParticularsFragment" gets 69642 when it
     * is here.
     */
    public void querySinglePic(String iotId, String eventId) {
        AliyunIoTRequest request = aliyunRequest("/vision/customer/event/picture/get", "2.1.0");
        request.getParams().put("iotId", iotId);
        request.getParams().put("eventId", eventId);
        // The reply comes to CallBack under 65615, which reads the eventId back from the echoed
        // request.
        send(65615, request, this);
    }

    @Override
    public void CallBack(Message msg) {
        // Every reply carries the pool object that send filled, so the bundle holds the echoed
        // request along with the success or error payload.
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
        switch (msg.what) {
            case 65609: {
                // Posted before the error test, so AlarmFragment hears that the request ended
                // whether or not it failed.
                LiveDataBusController.getInstance().sendBusMessage("AlarmFragment", Message.obtain(null, 65595));
                // A nonzero arg1 means failure. The list, total and nextToken are then left as
                // they were.
                if (msg.arg1 != 0) {
                    showError(bundle.get("error_msg"));
                    return;
                }
                AliyunIoTRequest request = bundle.getParcelable("AliyunIoTRequest");
                // The request that queryMessage sent comes back here and gives this page's offset.
                Map<String, Object> requestDTO = (Map<String, Object>) request.getParams().get(StringConstantResource.AILYUN_REQUEST_REQUESTDTO);
                AliyunIoTResponse response = bundle.getParcelable("success_msg");
                JsonObject page = JsonParser.parseString(response.getData()).getAsJsonObject();
                // The first page replaces the list, later ones add to it.
                if (((Integer) requestDTO.get("nextToken")) == 0) {
                    mPushMessageMap.clear();
                }
                Gson gson = new Gson();
                // A page without data adds nothing but still updates total and nextToken.
                JsonArray data = page.has("data") ? page.getAsJsonArray("data") : new JsonArray();
                for (JsonElement element : data) {
                    PushMessageBean bean = gson.fromJson(element, PushMessageBean.class);
                    // Keyed by keyId, so a message that comes again on a later page replaces its
                    // entry and keeps its first position instead of being duplicated.
                    mPushMessageMap.put(bean.getKeyId(), bean);
                }
                // Missing fields fall back: total to the number held, and nextToken to total,
                // which makes getMoreAlarmMessageData stop. Example: with 20 messages held and
                // neither field present, both become 20.
                total = page.has("total") ? page.get("total").getAsInt() : mPushMessageMap.size();
                nextToken = page.has("nextToken") ? page.get("nextToken").getAsInt() : total;
                LiveDataBusController.getInstance().sendBusMessage("AlarmFragment", Message.obtain(null, 69643));
                break;
            }
            case 65615:
                // A failed picture request stores nothing and posts nothing.
                if (msg.arg1 == 0) {
                    AliyunIoTResponse response = bundle.getParcelable("success_msg");
                    AliyunIoTRequest request = bundle.getParcelable("AliyunIoTRequest");
                    String eventId = (String) request.getParams().get("eventId");
                    JsonObject data = JsonParser.parseString(response.getData()).getAsJsonObject();
                    // A reply without picUrl is still stored, so getAlarmEventIdPicBean stops
                    // returning null for that event.
                    String picUrl = data.has("picUrl") ? data.get("picUrl").getAsString() : "";
                    mEventPicMap.put(eventId, new AlarmEventIdPicBean(eventId, picUrl));
                    LiveDataBusController.getInstance().sendBusMessage("AlarmParticularsFragment", Message.obtain(null, 69642));
                }
                break;
            default:
                break;
        }
    }

    /**
     * whether the message was raised by the device or by one of its channels
     */
    private boolean isOfDevice(PushMessageBean bean, String deviceId) {
        // deviceId is the receiver of equals, so it must not be null; the bean's ids may be null.
        return deviceId.equals(bean.getIotId()) || deviceId.equals(bean.getGatewayId());
    }

    private void showError(Object error) {
        // An error that is neither a String nor an AliyunIoTResponse shows no toast.
        if (error instanceof String) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error);
        } else if (error instanceof AliyunIoTResponse) {
            ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), (AliyunIoTResponse) error);
        }
    }

    private AliyunIoTRequest aliyunRequest(String path, String version) {
        AliyunIoTRequest request = new AliyunIoTRequest();
        request.setPath(path);
        request.setAPIVersion(version);
        // Every request here uses HTTPS and iotAuth; only the path and the API version differ.
        request.setScheme(Scheme.HTTPS);
        request.setAuthType("iotAuth");
        return request;
    }

    private void send(int what, AliyunIoTRequest request, HttpResultCallBack callBack) {
        // The pool object carries the request to Model and comes back in msg.obj, which is how
        // CallBack reads the request again.
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        poolObject.getData().putParcelable("AliyunIoTRequest", request);
        // what is the code CallBack later switches on.
        Model.peekInstance().requestAliyun(Message.obtain(null, what, 1, 0, poolObject), callBack);
    }
}
