/*
 * Stand-in for the closed Aliyun IoT cloud platform (a server that commands other machines): a
 * plain in-process state that com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient sends every request
 * to. It keeps which account has bound which simulated device (sim.SimDevices), the devices'
 * names, properties and thing-service state, alarm messages, cloud records and shares. Replies are
 * {code, message, data}; code 200 is success. A device marked "bound" in the data file is bound to
 * the first account that signs in.
 *
 * Paths (params -> data):
 *   /kit/debug/ping                        input -> input
 *   /account/getuserinfo                   -> [{nickName, createAppKey, identityId, loginName}]
 *   /uc/listBindingByAccount               pageNo, pageSize, isSubDevice -> {total, pageNo, pageSize, data:[device]}
 *   /subdevices/list                       iotId, pageNo, pageSize -> {total, pageNo, pageSize, data:[device]}
 *   /thing/info/get                        iotId -> device
 *   /thing/detailInfo/queryProductInfo     productKey, deviceName -> {productKey, deviceName, productName, netType, nodeType}
 *   /awss/token/check                      token -> {iotId, productKey, deviceName}
 *   /awss/token/user/bind                  productKey, deviceName, token -> {iotId}
 *   /awss/time/window/user/bind            productKey, deviceName -> {iotId}
 *   /uc/unbindAccountAndDev                iotId
 *   /uc/setDeviceNickName                  iotId, nickName
 *   /thing/properties/get                  iotId -> {name:{value, time}}
 *   /thing/properties/set                  iotId, items:{name:value}
 *   /thing/service/invoke                  iotId, identifier, args -> see invoke()
 *   /message/center/record/messagerecord/get  requestDTO {nextToken (offset, 0 first), maxResults}
 *                                          -> {total, nextToken (offset of the next page; total when none), data:[message]}
 *   /message/center/record/modify          requestDTO {ids (keyIds), isRead (1 default / 0)}
 *   /message/center/record/delete          requestDTO {keyIds}
 *   /vision/customer/event/picture/get     iotId, eventId -> {eventId, picUrl}
 *   /living/message/device/notice/user/config/get  -> "MESSAGE_AND_NOTICE" | "MESSAGE" | "NONE"
 *   /living/message/device/notice/user/config/set  noticeMode
 *   /message/center/device/notice/get      iotId -> [{EventName, NoticeEnabled}] (one per kind of event the device raises)
 *   /message/center/device/notice/set      iotId, items:[{EventName, NoticeEnabled}]
 *   /message/center/device/notice/interval/get  iotId -> {eventInterval} (seconds between pushes; 60 at first)
 *   /message/center/device/notice/interval/set  iotId, eventInterval
 *   /vision/customer/monthrecord/query     iotId, month (yyyyMM), timeZone (hours) -> {recordFlags}
 *   /vision/customer/record/query          iotId, beginTime, endTime (s), recordType (99 = all), pageStart, pageSize
 *                                          -> {recordFileList:[{beginTime, endTime, fileName, recordType, snapshotUrl}], nextValid}
 *   /vision/customer/vod/cloudfile/get     iotId, fileName -> {url, progress, status}
 *   /vision/customer/record/batchdelete    iotId, fileNameList -> {deletedCount}
 *   /uc/shareDevicesAndScenes              iotIdList, accountAttr (the account or its identity)
 *   /uc/getShareNoticeList                 pageNo, pageSize -> {total, pageNo, pageSize, data:[notice]}
 *   /uc/confirmShare                       recordIdList, agree (1/0)
 *   /uc/cancelShare                        recordIdList
 *   /uc/generateShareQrCode                iotIdList -> {qrKey}
 *   /uc/scanBindByShareQrCode              qrKey -> {iotIdList}
 *   /uc/listBindingByDev                   iotId, pageNo, pageSize -> {total, pageNo, pageSize, data:[{identityId, identityAlias, owned, bindTime}]}
 *   /uc/unbindByManager                    iotIdList, targetIdentityId
 * device = {iotId, productKey, deviceName, nickName, productName, status (1 online, 3 offline), owned
 *   (1 own, 0 shared), nodeType (GATEWAY for an NVR, else DEVICE), devicecloud (1 when it records
 *   to the cloud), netType, thingType, identityId, identityAlias, bindTime}
 * message = {keyId, iotId, gatewayId (the recorder's iotId for a channel, else ""), nvrDeviceName,
 *   deviceName, title, body, gmtCreate, isRead, extData:{eventId, eventType, iotId, productName}}
 * notice = {recordId, iotId, deviceName, productName, initiatorAlias, receiverAlias, isReceiver,
 *   status (-1 waiting, 0 agreed, 1 refused, 2 cancelled), gmtCreate, gmtModified}
 * A device's SD card holds the recordings its state "SdRecord" plans ({days, everyMinutes, seconds},
 * as cloudRecord; the one being written now is listed up to now) and one of 30 s for each event;
 * its days are this machine's local days.
 * raiseEvent is a device raising an alarm now: a new message, and a push broadcast to this phone's
 * receiver when the signed-in account is bound to the device and its notice settings allow it.
 * Errors: 401 nobody signed in, 404 unknown path, 460 bad or missing parameter, 2064 device bound
 * by another account, 2106 share to oneself, 6221 device offline, 20056 the device holds no such
 * setting, 28612 no such product/device, 29004 device not bound to the account.
 */
package sim;

import android.content.Context;
import android.content.Intent;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

public class SimCloud {

    public static final int CODE_OK = 200;
    public static final int CODE_NO_SESSION = 401;
    public static final int CODE_UNKNOWN_PATH = 404;
    public static final int CODE_BAD_PARAM = 460;
    public static final int CODE_BOUND_BY_OTHER = 2064;
    public static final int CODE_SHARE_TO_SELF = 2106;
    public static final int CODE_DEVICE_OFFLINE = 6221;
    public static final int CODE_NO_SUCH_FIELD = 20056;
    public static final int CODE_NO_SUCH_DEVICE = 28612;
    public static final int CODE_NOT_BOUND = 29004;

    /** the app key accounts are made with on this platform */
    static final String APP_KEY = "sim-app";
    /** addressing fields of a thing-service call: each keeps its own stored state */
    private static final String[] SELECTORS = {"Ch", "Channel", "DetectLinkType", "StreamType"};
    /** thing services that are commands to the device, not settings to read */
    private static final List<String> COMMANDS = Arrays.asList("Reboot", "RestoreDefault", "ModifyWifi");
    /** what the storage card reports in frmIotRecordCfg: a set leaves them as the card has them */
    private static final List<String> CARD_READINGS = Arrays.asList("SDStatus", "SDTotalSpace", "SDFreeSpace", "SDRecordableDays");

    public static class Reply {
        public final int code;
        public final String message;
        public final Object data;

        Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    private static class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static class Share {
        String recordId;
        String initiator;
        String receiver;
        List<String> iotIds;
        int status = -1; // -1 waiting, 0 agreed, 1 refused, 2 cancelled
        long gmtCreate;
        long gmtModified;
    }

    private static SimCloud instance;

    private final long startTime = System.currentTimeMillis();
    /**
     * Every account, binding, read mark, share and notice setting is kept only in this object's
     * fields, so it is all lost when the process ends or reset() runs. On the Aliyun IoT platform,
     * by contrast, bindings, messages and shares are held by the server and outlast the app.
     */
    private final Set<String> accounts = new HashSet<>();
    private final Map<String, String> owners = new HashMap<>();
    private final Map<String, LinkedHashMap<String, Long>> bindings = new HashMap<>();
    private final Map<String, String> noticeModes = new HashMap<>();
    private final Map<String, Map<String, Boolean>> deviceNotices = new HashMap<>();
    private final Map<String, Integer> noticeIntervals = new HashMap<>();
    /** when each device last pushed an alarm (ms) */
    private final Map<String, Long> lastPushes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> readMessages = new HashMap<>();
    private final Map<String, Set<String>> deletedMessages = new HashMap<>();
    private final Map<String, Set<String>> deletedRecords = new HashMap<>();
    private final List<Share> shares = new ArrayList<>();
    private final Map<String, List<String>> qrShares = new HashMap<>();
    private final Map<String, String> qrOwners = new HashMap<>();

    public static synchronized SimCloud getInstance() {
        if (instance == null) instance = new SimCloud();
        return instance;
    }

    /** forgets every account, binding and message, and reloads the device data file */
    public static synchronized void reset() {
        instance = null;
        SimDevices.reset();
    }

    /** a new provisioning token for the device, which /awss/token/check resolves to it */
    public synchronized String issueDeviceToken(SimDevices.Device device) {
        String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase(Locale.ROOT);
        tokens.put(token, device.iotId);
        return token;
    }

    /** the token a device reports after joining Wi-Fi, which /awss/token/check then resolves to it */
    public synchronized void reportDeviceToken(SimDevices.Device device, String token) {
        tokens.put(token, device.iotId);
    }

    /** whether some account has bound the device */
    public synchronized boolean isBound(SimDevices.Device device) {
        return owners.containsKey(device.iotId) || (device.bound && accounts.isEmpty());
    }

    /** the account has signed in (LoginBusiness) */
    public synchronized void signedIn(String account) {
        touch(account);
    }

    /** the account's nick name, as the vendor backend keeps it */
    public String nickNameOf(String account) {
        return SimAccounts.nickNameOf(account);
    }

    /** answers one API request of the account (null: nobody signed in) */
    public synchronized Reply handle(String path, Map<String, Object> params, String account) {
        try {
            if ("/kit/debug/ping".equals(path)) {
                return ok(params.get("input"));
            }
            if (account == null) throw new Fail(CODE_NO_SESSION, "identity invalid, please sign in");
            accounts.add(account);
            return ok(route(path == null ? "" : path, params, account));
        } catch (Fail f) {
            return new Reply(f.code, f.getMessage(), null);
        } catch (JSONException e) {
            return new Reply(CODE_BAD_PARAM, "bad parameter: " + e.getMessage(), null);
        }
    }

    private Object route(String path, Map<String, Object> params, String account) throws Fail, JSONException {
        switch (path) {
            case "/account/getuserinfo":
                return new JSONArray().put(new JSONObject()
                        .put("nickName", nickNameOf(account))
                        .put("createAppKey", APP_KEY)
                        .put("identityId", SimAccounts.identityOf(account))
                        .put("loginName", account));
            case "/uc/listBindingByAccount":
                return listBindings(account, params);
            case "/subdevices/list":
                return listChildren(account, params);
            case "/thing/info/get":
                return deviceJson(accessible(account, str(params, "iotId")), account);
            case "/thing/detailInfo/queryProductInfo":
                return productInfo(params);
            case "/awss/token/check":
                return checkToken(params);
            case "/awss/token/user/bind":
                return new JSONObject().put("iotId", bindByToken(account, params));
            case "/awss/time/window/user/bind":
                return new JSONObject().put("iotId", bind(account, device(str(params, "productKey"), str(params, "deviceName"))));
            case "/uc/unbindAccountAndDev":
                unbind(account, str(params, "iotId"));
                return null;
            case "/uc/setDeviceNickName":
                accessible(account, str(params, "iotId")).nickName = required(params, "nickName");
                return null;
            case "/thing/properties/get":
                return getProperties(accessible(account, str(params, "iotId")));
            case "/thing/properties/set":
                setProperties(online(accessible(account, str(params, "iotId"))), obj(params, "items"));
                return null;
            case "/thing/service/invoke":
                return invoke(online(accessible(account, str(params, "iotId"))), required(params, "identifier"), obj(params, "args"));
            case "/message/center/record/messagerecord/get":
                return messagePage(messages(account), dto(params));
            case "/message/center/record/modify":
                if (integer(dto(params), "isRead", 1) == 1) {
                    set(readMessages, account).addAll(list(dto(params), "ids"));
                } else {
                    set(readMessages, account).removeAll(list(dto(params), "ids"));
                }
                return null;
            case "/message/center/record/delete":
                set(deletedMessages, account).addAll(list(dto(params), "keyIds"));
                return null;
            case "/vision/customer/event/picture/get":
                return eventPicture(account, params);
            case "/living/message/device/notice/user/config/get":
                return noticeModes.containsKey(account) ? noticeModes.get(account) : "MESSAGE_AND_NOTICE";
            case "/living/message/device/notice/user/config/set":
                noticeModes.put(account, required(params, "noticeMode"));
                return null;
            case "/message/center/device/notice/get":
                return deviceNotices(accessible(account, str(params, "iotId")));
            case "/message/center/device/notice/set":
                setDeviceNotices(accessible(account, str(params, "iotId")), params);
                return null;
            case "/message/center/device/notice/interval/get": {
                Integer interval = noticeIntervals.get(accessible(account, str(params, "iotId")).iotId);
                return new JSONObject().put("eventInterval", interval != null ? interval : 60);
            }
            case "/message/center/device/notice/interval/set":
                noticeIntervals.put(accessible(account, str(params, "iotId")).iotId, integer(params, "eventInterval", 60));
                return null;
            case "/vision/customer/monthrecord/query":
                return monthRecords(accessible(account, str(params, "iotId")), params);
            case "/vision/customer/record/query":
                return queryRecords(accessible(account, str(params, "iotId")), params);
            case "/vision/customer/vod/cloudfile/get":
                return cloudFile(accessible(account, str(params, "iotId")), required(params, "fileName"));
            case "/vision/customer/record/batchdelete":
                return deleteRecords(accessible(account, str(params, "iotId")), list(params, "fileNameList"));
            case "/uc/shareDevicesAndScenes":
                shareToAccount(account, list(params, "iotIdList"), required(params, "accountAttr"));
                return null;
            case "/uc/getShareNoticeList":
                return page(shareNotices(account), params);
            case "/uc/confirmShare":
                confirmShares(account, list(params, "recordIdList"), integer(params, "agree", 1) == 1);
                return null;
            case "/uc/cancelShare":
                cancelShares(account, list(params, "recordIdList"));
                return null;
            case "/uc/generateShareQrCode":
                return shareQrCode(account, list(params, "iotIdList"));
            case "/uc/scanBindByShareQrCode":
                return scanShareQrCode(account, required(params, "qrKey"));
            case "/uc/listBindingByDev":
                return page(deviceUsers(account, str(params, "iotId")), params);
            case "/uc/unbindByManager":
                unbindByManager(account, list(params, "iotIdList"), required(params, "targetIdentityId"));
                return null;
            default:
                throw new Fail(CODE_UNKNOWN_PATH, "api not found: " + path);
        }
    }

    // ---- accounts and bindings ----

    private void touch(String account) {
        if (!accounts.add(account)) return;
        for (SimDevices.Device d : SimDevices.all()) {
            if (d.bound && d.iotId != null && d.parentIotId == null && !owners.containsKey(d.iotId)) {
                owners.put(d.iotId, account);
                bindingsOf(account).put(d.iotId, System.currentTimeMillis());
            }
        }
    }

    private LinkedHashMap<String, Long> bindingsOf(String account) {
        LinkedHashMap<String, Long> map = bindings.get(account);
        if (map == null) {
            map = new LinkedHashMap<>();
            bindings.put(account, map);
        }
        return map;
    }

    private boolean isBoundTo(String account, SimDevices.Device d) {
        String main = d.parentIotId != null ? d.parentIotId : d.iotId;
        return bindingsOf(account).containsKey(main);
    }

    private boolean isOwner(String account, SimDevices.Device d) {
        String main = d.parentIotId != null ? d.parentIotId : d.iotId;
        return account.equals(owners.get(main));
    }

    private SimDevices.Device accessible(String account, String iotId) throws Fail {
        if (iotId == null) throw new Fail(CODE_BAD_PARAM, "iotId is required");
        SimDevices.Device d = SimDevices.byIotId(iotId);
        if (d == null) throw new Fail(CODE_BAD_PARAM, "device not found: " + iotId);
        if (!isBoundTo(account, d)) throw new Fail(CODE_NOT_BOUND, "the device is not bound to this account");
        return d;
    }

    private static SimDevices.Device online(SimDevices.Device d) throws Fail {
        if (!d.online) throw new Fail(CODE_DEVICE_OFFLINE, "device offline");
        return d;
    }

    private static SimDevices.Device device(String pk, String dn) throws Fail {
        if (pk == null || dn == null) throw new Fail(CODE_BAD_PARAM, "productKey and deviceName are required");
        SimDevices.Device d = SimDevices.byProductKeyAndName(pk, dn);
        if (d == null) throw new Fail(CODE_NO_SUCH_DEVICE, "no such device: " + pk + "/" + dn);
        return d;
    }

    private String bind(String account, SimDevices.Device d) throws Fail {
        String owner = owners.get(d.iotId);
        if (owner != null && !owner.equals(account)) throw new Fail(CODE_BOUND_BY_OTHER, "the device is bound by another account");
        if (owner == null) {
            if (!d.online) throw new Fail(CODE_DEVICE_OFFLINE, "device offline");
            owners.put(d.iotId, account);
            bindingsOf(account).put(d.iotId, System.currentTimeMillis());
        }
        return d.iotId;
    }

    private String bindByToken(String account, Map<String, Object> params) throws Fail {
        SimDevices.Device d = device(str(params, "productKey"), str(params, "deviceName"));
        if (!d.iotId.equals(tokens.get(required(params, "token")))) throw new Fail(CODE_BAD_PARAM, "token does not belong to the device");
        return bind(account, d);
    }

    private JSONObject checkToken(Map<String, Object> params) throws Fail, JSONException {
        String iotId = tokens.get(required(params, "token"));
        if (iotId == null) throw new Fail(CODE_BAD_PARAM, "token not found");
        SimDevices.Device d = SimDevices.byIotId(iotId);
        return new JSONObject().put("iotId", d.iotId).put("productKey", d.productKey).put("deviceName", d.deviceName);
    }

    private void unbind(String account, String iotId) throws Fail {
        SimDevices.Device d = accessible(account, iotId);
        if (d.parentIotId != null) throw new Fail(CODE_BAD_PARAM, "a channel is unbound with its recorder");
        if (isOwner(account, d)) {
            owners.remove(iotId);
            for (LinkedHashMap<String, Long> map : bindings.values()) map.remove(iotId);
        } else {
            bindingsOf(account).remove(iotId);
        }
    }

    // ---- device records ----

    private JSONObject deviceJson(SimDevices.Device d, String account) throws JSONException {
        String main = d.parentIotId != null ? d.parentIotId : d.iotId;
        Long bindTime = bindingsOf(account).get(main);
        return new JSONObject()
                .put("iotId", d.iotId)
                .put("productKey", d.productKey)
                .put("deviceName", d.deviceName)
                .put("nickName", d.nickName)
                .put("productName", d.model)
                .put("status", d.online ? 1 : 3)
                .put("owned", isOwner(account, d) ? 1 : 0)
                .put("nodeType", "NVR".equals(d.type) ? "GATEWAY" : "DEVICE")
                .put("devicecloud", d.cloudRecord != null ? 1 : 0)
                .put("netType", "NET_WIFI")
                .put("thingType", "VIDEO")
                .put("identityId", SimAccounts.identityOf(account))
                .put("identityAlias", account)
                .put("bindTime", bindTime != null ? bindTime : 0L);
    }

    private JSONObject listBindings(String account, Map<String, Object> params) throws JSONException {
        boolean sub = "true".equals(String.valueOf(params.get("isSubDevice")));
        List<JSONObject> list = new ArrayList<>();
        for (String iotId : bindingsOf(account).keySet()) {
            SimDevices.Device d = SimDevices.byIotId(iotId);
            if (d == null) continue;
            list.add(deviceJson(d, account));
            if (sub) {
                for (SimDevices.Device child : children(d)) list.add(deviceJson(child, account));
            }
        }
        return page(list, params);
    }

    private JSONObject listChildren(String account, Map<String, Object> params) throws Fail, JSONException {
        SimDevices.Device d = accessible(account, str(params, "iotId"));
        List<JSONObject> list = new ArrayList<>();
        for (SimDevices.Device child : children(d)) list.add(deviceJson(child, account));
        return page(list, params);
    }

    private static List<SimDevices.Device> children(SimDevices.Device d) {
        List<SimDevices.Device> list = new ArrayList<>();
        for (SimDevices.Device c : SimDevices.all()) {
            if (d.iotId.equals(c.parentIotId)) list.add(c);
        }
        return list;
    }

    private JSONObject productInfo(Map<String, Object> params) throws Fail, JSONException {
        String pk = required(params, "productKey");
        String dn = str(params, "deviceName");
        SimDevices.Device found = null;
        for (SimDevices.Device d : SimDevices.all()) {
            if (pk.equals(d.productKey) && (dn == null || dn.equals(d.deviceName))) {
                found = d;
                break;
            }
        }
        if (found == null) throw new Fail(CODE_NO_SUCH_DEVICE, "no such product: " + pk);
        return new JSONObject()
                .put("productKey", found.productKey)
                .put("deviceName", dn)
                .put("productName", found.model)
                .put("netType", "NET_WIFI")
                .put("nodeType", "NVR".equals(found.type) ? "GATEWAY" : "DEVICE");
    }

    private JSONObject getProperties(SimDevices.Device d) throws JSONException {
        JSONObject result = new JSONObject();
        Iterator<String> keys = d.properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Every property is reported with the same time, startTime, and properties/set doesn't
            // change it. The Aliyun IoT platform instead gives each property the time its value
            // was last reported.
            result.put(key, new JSONObject().put("value", d.properties.get(key)).put("time", startTime));
        }
        return result;
    }

    private static void setProperties(SimDevices.Device d, JSONObject items) throws Fail, JSONException {
        if (items == null) throw new Fail(CODE_BAD_PARAM, "items is required");
        Iterator<String> keys = items.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            d.properties.put(key, items.get(key));
        }
    }

    // ---- thing services ----

    /**
     * TransControlv2 passes a command to the device: Payload {Type 0 get / 1 set / 2 clear, Dev, Ch,
     * [Command for frmTranIPCCmd], Data}; the reply is {ResultCode, Payload} where Payload repeats the
     * request with Result, Header {Code 0} and the Data the device holds; frmGetAlarmInfo Type 1 arms
     * and 2 disarms (Arming_status), frmIotPresetControl keeps the titled presets (see presets).
     * PtzControl keeps the last command the camera was given. QueryRecordTimeList (BeginTime, EndTime
     * in s, QuerySize, Type 99 = all) answers {TimeList:[{BeginTime, EndTime, Type}]} from the SD
     * card, QueryMonthRecord (Month yyyyMM) {Data} with one character a day, 1 when it has records.
     * Face libraries and their pictures: see faceEngines and facePictures; firmware: see upgrade.
     * frmTranIPCCmd, to a recorder or one of its channels, hands the command to the camera on the
     * recorder's channel Ch, which answers it from its own state. frmDeviceReboot restarts the
     * device (SimDevices.restart). A set keeps the storage card's readings as the card has them.
     * Any other identifier with args Method 2 stores the args, and so does a command the device
     * carries out (COMMANDS), as the last one it was given: Reboot restarts it DelayTime seconds
     * later, RestoreDefault with OtherCfg 1 gives it the data file's settings again and with
     * IoTReboot 1 restarts it, ModifyWifi {AuthCfg {Ssid, Psk}} moves it to that network (the Ssid
     * of GetWifiInfo's WorkInfo). Otherwise (Method 1, or none) it answers what is stored; a read
     * of what the device doesn't hold is answered with error 20056.
     */
    private JSONObject invoke(SimDevices.Device d, String identifier, JSONObject args) throws Fail, JSONException {
        if (args == null) args = new JSONObject();
        if ("QueryRecordTimeList".equals(identifier)) return cardRecordList(d, args);
        if ("QueryMonthRecord".equals(identifier)) return cardMonthRecords(d, args);
        if ("TransControlv2".equals(identifier)) {
            String url = args.optString("TransUrl", "");
            if (url.isEmpty() || !args.has("Payload")) throw new Fail(CODE_BAD_PARAM, "TransUrl and Payload are required");
            JSONObject payload = new JSONObject(args.getString("Payload"));
            if ("frmTranIPCCmd".equals(url) && payload.has("Command")) {
                url = payload.getString("Command");
                d = camera(d, payload.optInt("Ch"));
            }
            JSONObject data = payload.optJSONObject("Data");
            if (data == null) data = new JSONObject();
            String key = key(url, payload, data);
            int type = payload.optInt("Type");
            JSONObject result;
            if ("frmIotPresetControl".equals(url)) {
                result = presets(d, key, type, data);
            } else if ("frmGetAlarmInfo".equals(url) && (type == 1 || type == 2)) {
                result = store(d, key, url, new JSONObject().put("Arming_status", type == 1 ? 1 : 0));
            } else if ("frmDeviceReboot".equals(url)) {
                SimDevices.restart(d, 0);
                result = new JSONObject();
            } else if (type == 1) {
                for (String reading : CARD_READINGS) data.remove(reading);
                result = store(d, key, url, data);
            } else if (type == 2) {
                d.state.remove(key);
                result = new JSONObject();
            } else {
                result = held(d, key, url);
            }
            payload.put("Result", 0);
            payload.put("Header", new JSONObject().put("Code", 0));
            payload.put("Data", result);
            return new JSONObject().put("ResultCode", 0).put("Payload", payload.toString());
        }
        if (identifier.endsWith("FaceEngine")) return faceEngines(d, identifier, args);
        if (identifier.endsWith("FacePicture")) return facePictures(d, identifier, args);
        if ("QueryAsyncMessageStatus".equals(identifier)) return asyncMessageStatus(d, args);
        if ("UpgradeFirmware".equals(identifier) || "GetUpgradeProgress".equals(identifier)) return upgrade(d, identifier, args);
        JSONObject values = new JSONObject(args.toString());
        values.remove("Method");
        if ("PtzControl".equals(identifier)) {
            d.state.put(identifier, values);
            return new JSONObject(values.toString());
        }
        String key = key(identifier, args, null);
        if ("Reboot".equals(identifier) || "RestoreDefault".equals(identifier) && values.optInt("IoTReboot") == 1) {
            SimDevices.restart(d, values.optLong("DelayTime") * 1000L);
        }
        if ("RestoreDefault".equals(identifier) && values.optInt("OtherCfg") == 1) d.state = SimDevices.factoryState(d);
        if ("ModifyWifi".equals(identifier)) {
            store(d, "GetWifiInfo", "GetWifiInfo", new JSONObject().put("WorkInfo", new JSONObject().put("Ssid", values.getJSONObject("AuthCfg").getString("Ssid"))));
        }
        if (args.optInt("Method") == 2 || COMMANDS.contains(identifier)) return store(d, key, identifier, values);
        return held(d, key, identifier);
    }

    /** the camera on channel ch of the recorder d, or of d's recorder: frmTranIPCCmd hands it the command */
    private static SimDevices.Device camera(SimDevices.Device d, int ch) throws Fail {
        for (SimDevices.Device c : children(d.parentIotId != null ? SimDevices.byIotId(d.parentIotId) : d)) {
            if (c.channel == ch) return online(c);
        }
        throw new Fail(CODE_BAD_PARAM, "no camera on channel " + ch);
    }

    /**
     * UpgradeFirmware (Version, BuildDate, FileSize, Md5, FirmwareUrl) starts an upgrade to that
     * firmware and answers {ResultCode}, 23 while another one runs. Each GetUpgradeProgress then
     * answers {ResultCode, Status 6 (upgrading), Progress} 50 further on; at 100 the device runs the
     * new firmware (properties DevVersion, BuildDate). Before any upgrade it answers Status 0.
     */
    private static JSONObject upgrade(SimDevices.Device d, String identifier, JSONObject args) throws JSONException {
        JSONObject progress = d.state.optJSONObject("GetUpgradeProgress");
        if ("UpgradeFirmware".equals(identifier)) {
            if (progress != null && progress.getInt("Progress") < 100) return new JSONObject().put("ResultCode", 23);
            d.state.put(identifier, args);
            d.state.put("GetUpgradeProgress", new JSONObject().put("ResultCode", 0).put("Status", 6).put("Progress", 0));
            return new JSONObject().put("ResultCode", 0);
        }
        if (progress == null) return new JSONObject().put("ResultCode", 0).put("Status", 0).put("Progress", 0);
        if (progress.getInt("Progress") < 100) {
            progress.put("Progress", progress.getInt("Progress") + 50);
            if (progress.getInt("Progress") == 100) {
                JSONObject firmware = d.state.getJSONObject("UpgradeFirmware");
                d.properties.put("DevVersion", firmware.getString("Version"));
                d.properties.put("BuildDate", firmware.getString("BuildDate"));
            }
        }
        return new JSONObject(progress.toString());
    }

    /**
     * frmIotPresetControl: Type 0 answers {PresetList:[{No, Title}]}, 1 adds preset No or renames it
     * (Title), 2 turns the camera to it, 3 deletes it; each answers the list the device then holds.
     */
    private static JSONObject presets(SimDevices.Device d, String key, int type, JSONObject data) throws JSONException {
        JSONArray old = stored(d, key, "frmIotPresetControl", new JSONObject()).optJSONArray("PresetList");
        JSONArray list = new JSONArray();
        int no = data.optInt("No");
        boolean found = false;
        for (int i = 0; old != null && i < old.length(); i++) {
            JSONObject preset = old.getJSONObject(i);
            if (preset.optInt("No") != no || type == 0 || type == 2) {
                list.put(preset);
            } else if (type == 1) {
                list.put(preset.put("Title", data.optString("Title")));
                found = true;
            }
        }
        if (type == 1 && !found) list.put(new JSONObject().put("No", no).put("Title", data.optString("Title")));
        if (type == 2) d.state.put("PtzControl", new JSONObject().put("Cmd", 116).put("PersetIndex", no));
        JSONObject result = new JSONObject().put("PresetList", list);
        d.state.put(key, new JSONObject(result.toString()));
        return result;
    }

    /**
     * The face libraries the device keeps: SearchFaceEngine answers them ({ResultCode,
     * EngineItems:[{TargetName, TargetType, Enable, Count, GroupId, LinkChList (JSON text)}]}),
     * AddFaceEngine adds one, ModifyFaceEngine changes the one named TargetName (NewTargetName),
     * DeleteFaceEngine removes those named in TargetName. Replies {ResultCode}, 1 for an unknown
     * or doubled name.
     */
    private static JSONObject faceEngines(SimDevices.Device d, String identifier, JSONObject args) throws JSONException {
        JSONObject engines = stored(d, "SearchFaceEngine", "SearchFaceEngine", new JSONObject().put("ResultCode", 0).put("EngineItems", new JSONArray()));
        JSONArray items = engines.getJSONArray("EngineItems");
        if ("SearchFaceEngine".equals(identifier)) return engines;
        String name = args.optString("TargetName");
        String deleted = String.valueOf(args.optJSONArray("TargetName"));
        JSONArray kept = new JSONArray();
        boolean found = false;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String n = item.optString("TargetName");
            boolean named = "DeleteFaceEngine".equals(identifier) ? deleted.contains("\"" + n + "\"") : n.equals(name);
            found |= named;
            if (named && "DeleteFaceEngine".equals(identifier)) {
                moveFaces(d, n, null);
                continue;
            }
            if (named && "ModifyFaceEngine".equals(identifier)) {
                moveFaces(d, n, args.optString("NewTargetName", n));
                item.put("TargetName", args.optString("NewTargetName", n)).put("TargetType", args.optInt("TargetType"))
                        .put("Enable", args.optInt("Enable")).put("LinkChList", String.valueOf(args.opt("LinkChList")));
            }
            kept.put(item);
        }
        boolean add = "AddFaceEngine".equals(identifier);
        if (add && !found) {
            kept.put(new JSONObject().put("TargetName", name).put("TargetType", args.optInt("TargetType")).put("Enable", args.optInt("Enable"))
                    .put("Count", 0).put("GroupId", kept.length() + 1).put("LinkChList", String.valueOf(args.opt("LinkChList"))));
        }
        d.state.put("SearchFaceEngine", engines.put("EngineItems", kept));
        return new JSONObject().put("ResultCode", found == add ? 1 : 0);
    }

    /**
     * The face pictures the device keeps, under "SearchFacePicture" {FaceResults:[the args of
     * AddFacePicture: TargetName (the library), FaceId (one a device), Name, Describe, FaceDataUrl
     * (the picture's Base64), ...]}. AddFacePicture adds one to a library, ModifyFacePicture changes
     * SrcFaceId of TargetName (DstFaceName, DstDescribe, the picture when IsModifyFacePic is 1, and
     * the other fields sent), DeleteFacePicture removes those of FaceIds; each replies {ResultCode},
     * 1 for an unknown library or face or a doubled FaceId. SearchFacePicture answers {ResultCode,
     * MessageSeqNo, TotalCount, FaceResults} with Num of the faces from Offset on whose fields named
     * in ParamMask (1 TargetName, 2 Name, 4 Describe, 8 FaceId) equal the args, each picture as a
     * data URL, and sends them as async message 1 MessageSeqNo.
     */
    private static JSONObject facePictures(SimDevices.Device d, String identifier, JSONObject args) throws JSONException {
        JSONObject pictures = stored(d, "SearchFacePicture", "SearchFacePicture", new JSONObject().put("FaceResults", new JSONArray()));
        JSONArray faces = pictures.getJSONArray("FaceResults");
        if ("SearchFacePicture".equals(identifier)) {
            String[] fields = {"TargetName", "Name", "Describe", "FaceId"};
            JSONArray page = new JSONArray();
            int total = 0;
            for (int i = 0; i < faces.length(); i++) {
                JSONObject face = faces.getJSONObject(i);
                boolean match = true;
                for (int b = 0; b < fields.length; b++) {
                    match &= (args.optInt("ParamMask") >> b & 1) == 0 || face.optString(fields[b]).equals(args.optString(fields[b]));
                }
                if (match && total++ >= args.optInt("Offset") && page.length() < args.optInt("Num")) {
                    page.put(new JSONObject(face.toString()).put("FaceDataUrl", "data:image/png;base64," + face.optString("FaceDataUrl")));
                }
            }
            return new JSONObject().put("ResultCode", 0).put("MessageSeqNo", sendAsyncMessage(d, 1)).put("TotalCount", total).put("FaceResults", page);
        }
        String target = args.optString("TargetName");
        boolean add = "AddFacePicture".equals(identifier), delete = "DeleteFacePicture".equals(identifier);
        String deleted = String.valueOf(args.optJSONArray("FaceIds"));
        JSONArray kept = new JSONArray();
        boolean found = false;
        for (int i = 0; i < faces.length(); i++) {
            JSONObject face = faces.getJSONObject(i);
            String id = face.optString("FaceId");
            boolean named = delete ? deleted.contains(JSONObject.quote(id))
                    : id.equals(args.optString(add ? "FaceId" : "SrcFaceId")) && (add || target.equals(face.optString("TargetName")));
            found |= named;
            if (named && delete) continue;
            if (named && !add) {
                face.put("Name", args.optString("DstFaceName")).put("Describe", args.optString("DstDescribe"));
                if (args.optInt("IsModifyFacePic") == 1) face.put("FaceDataUrl", args.optString("FaceDataUrl"));
                for (String k : new String[]{"WiegandId", "Enable", "StartTime", "EndTime", "WiegandAssignType"}) {
                    if (args.has(k)) face.put(k, args.get(k));
                }
            }
            kept.put(face);
        }
        boolean library = false;
        JSONArray engines = stored(d, "SearchFaceEngine", "SearchFaceEngine", new JSONObject()).optJSONArray("EngineItems");
        for (int i = 0; engines != null && i < engines.length(); i++) {
            library |= target.equals(engines.getJSONObject(i).optString("TargetName"));
        }
        if (add && !found && library) kept.put(new JSONObject(args.toString()));
        d.state.put("SearchFacePicture", pictures.put("FaceResults", kept));
        return new JSONObject().put("ResultCode", add ? (found || !library ? 1 : 0) : (found ? 0 : 1));
    }

    /** moves the faces of library from to library to, or drops them when to is null */
    private static void moveFaces(SimDevices.Device d, String from, String to) throws JSONException {
        JSONObject pictures = d.state.optJSONObject("SearchFacePicture");
        JSONArray faces = new JSONArray();
        for (int i = 0; pictures != null && i < pictures.getJSONArray("FaceResults").length(); i++) {
            JSONObject face = pictures.getJSONArray("FaceResults").getJSONObject(i);
            if (!from.equals(face.optString("TargetName"))) faces.put(face);
            else if (to != null) faces.put(face.put("TargetName", to));
        }
        if (pictures != null) pictures.put("FaceResults", faces);
    }

    /**
     * The device sends the next async message of the type: the last MessageSeqNo of each
     * MessageType is kept under "AsyncMessages".
     */
    private static int sendAsyncMessage(SimDevices.Device d, int type) throws JSONException {
        JSONObject sent = d.state.optJSONObject("AsyncMessages");
        if (sent == null) d.state.put("AsyncMessages", sent = new JSONObject());
        sent.put(String.valueOf(type), sent.optInt(String.valueOf(type)) + 1);
        return sent.getInt(String.valueOf(type));
    }

    /** QueryAsyncMessageStatus {MessageType, MessageSeqNo}: {ResultCode, Status 1 when the device sent it, else 0} */
    private static JSONObject asyncMessageStatus(SimDevices.Device d, JSONObject args) throws JSONException {
        JSONObject sent = d.state.optJSONObject("AsyncMessages");
        int seqNo = args.optInt("MessageSeqNo");
        boolean done = sent != null && seqNo > 0 && seqNo <= sent.optInt(args.optString("MessageType"));
        return new JSONObject().put("ResultCode", 0).put("Status", done ? 1 : 0);
    }

    private static String key(String name, JSONObject args, JSONObject data) {
        StringBuilder key = new StringBuilder(name);
        for (String s : SELECTORS) {
            Object v = args.opt(s);
            if (v == null && data != null) v = data.opt(s);
            if (v != null) key.append('#').append(s).append('=').append(v);
        }
        return key.toString();
    }

    private static JSONObject stored(SimDevices.Device d, String key, String name, JSONObject fallback) throws JSONException {
        JSONObject value = d.state.optJSONObject(key);
        if (value == null) value = d.state.optJSONObject(name);
        return new JSONObject((value != null ? value : fallback).toString());
    }

    /** what the device holds under the key or its name; the device has no such setting: error 20056 */
    private static JSONObject held(SimDevices.Device d, String key, String name) throws Fail, JSONException {
        if (!d.state.has(key) && !d.state.has(name)) throw new Fail(CODE_NO_SUCH_FIELD, "the device holds no " + name);
        return stored(d, key, name, null);
    }

    private static JSONObject store(SimDevices.Device d, String key, String name, JSONObject values) throws JSONException {
        JSONObject value = merge(stored(d, key, name, new JSONObject()), values);
        d.state.put(key, value);
        return new JSONObject(value.toString());
    }

    /** puts the values into the object; an object value is merged into the object it replaces */
    private static JSONObject merge(JSONObject value, JSONObject values) throws JSONException {
        Iterator<String> keys = values.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            Object v = values.get(k);
            value.put(k, v instanceof JSONObject && value.opt(k) instanceof JSONObject ? merge(value.getJSONObject(k), (JSONObject) v) : v);
        }
        return value;
    }

    // ---- messages ----

    private List<JSONObject> messages(String account) throws JSONException {
        Set<String> read = set(readMessages, account);
        Set<String> deleted = set(deletedMessages, account);
        List<JSONObject> list = new ArrayList<>();
        for (SimDevices.Device d : SimDevices.all()) {
            if (d.iotId == null || !isBoundTo(account, d)) continue;
            SimDevices.Device parent = d.parentIotId != null ? SimDevices.byIotId(d.parentIotId) : null;
            for (int i = 0; i < d.events.length(); i++) {
                JSONObject e = d.events.getJSONObject(i);
                String keyId = d.iotId + "_" + i;
                if (deleted.contains(keyId)) continue;
                list.add(new JSONObject()
                        .put("keyId", keyId)
                        .put("iotId", d.iotId)
                        .put("gatewayId", parent != null ? parent.iotId : "")
                        .put("nvrDeviceName", parent != null ? parent.nickName : "")
                        .put("deviceName", d.deviceName)
                        .put("title", e.optString("title"))
                        .put("body", e.optString("body"))
                        .put("gmtCreate", eventTime(e))
                        .put("isRead", read.contains(keyId) ? 1 : 0)
                        .put("extData", new JSONObject()
                                .put("eventId", keyId)
                                .put("eventType", e.optInt("eventType"))
                                .put("iotId", d.iotId)
                                .put("productName", d.model)));
            }
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.optLong("gmtCreate"), a.optLong("gmtCreate"));
            }
        });
        return list;
    }

    /**
     * The device raises an alarm now (eventType, title, body as in the data file): a new message for
     * the accounts it is bound to. It is pushed to this phone (the push channel's RECEIVE broadcast
     * with title, summary, alarmType, NotificationBuilder "alarm_notification" and the home
     * screen as the activity its notification opens) when the signed-in account is one of them, takes
     * MESSAGE_AND_NOTICE, has the event's notice on, and the device's interval has passed.
     */
    public void raiseEvent(String iotId, int eventType, String title, String body) throws JSONException {
        String account = LoginBusiness.getAccount();
        boolean push;
        synchronized (this) {
            SimDevices.Device d = SimDevices.byIotId(iotId);
            if (d == null) throw new IllegalArgumentException("no such device: " + iotId);
            long now = System.currentTimeMillis();
            d.events.put(new JSONObject().put("eventType", eventType).put("title", title).put("body", body).put("time", now));
            SimDevices.Device main = d.parentIotId != null ? SimDevices.byIotId(d.parentIotId) : d;
            String mode = account == null ? null : noticeModes.containsKey(account) ? noticeModes.get(account) : "MESSAGE_AND_NOTICE";
            Integer interval = noticeIntervals.get(main.iotId);
            Long last = lastPushes.get(main.iotId);
            push = "MESSAGE_AND_NOTICE".equals(mode) && isBoundTo(account, d)
                    && !Boolean.FALSE.equals(notices(main).get(title))
                    && (last == null || now - last >= (interval != null ? interval : 60) * 1000L);
            if (push) lastPushes.put(main.iotId, now);
        }
        Context context = AApplication.getInstance();
        if (push && context != null) {
            Intent intent = new Intent("com.alibaba.sdk.android.push.RECEIVE");
            intent.setPackage(context.getPackageName());
            intent.putExtra("title", title);
            intent.putExtra("summary", body);
            intent.putExtra("alarmType", String.valueOf(eventType));
            intent.putExtra("NotificationBuilder", "alarm_notification");
            intent.putExtra("openActivity", "com.ml.yunmonitord.ui.activity.HomeAcitivty");
            context.sendBroadcast(intent);
        }
    }

    private static JSONObject messagePage(List<JSONObject> all, Map<String, Object> dto) throws JSONException {
        int from = Math.max(0, integer(dto, "nextToken", 0));
        int to = Math.min(all.size(), from + Math.max(1, integer(dto, "maxResults", 20)));
        JSONArray data = new JSONArray();
        for (int i = from; i < to; i++) data.put(all.get(i));
        return new JSONObject().put("total", all.size()).put("nextToken", Math.max(from, to)).put("data", data);
    }

    /** whether a push is sent for each kind of event the device (or its channels) raises */
    private Map<String, Boolean> notices(SimDevices.Device d) {
        Map<String, Boolean> map = deviceNotices.get(d.iotId);
        if (map == null) {
            map = new LinkedHashMap<>();
            List<SimDevices.Device> devices = children(d);
            devices.add(0, d);
            for (SimDevices.Device device : devices) {
                for (int i = 0; i < device.events.length(); i++) {
                    map.put(device.events.optJSONObject(i).optString("title"), true);
                }
            }
            deviceNotices.put(d.iotId, map);
        }
        return map;
    }

    private JSONArray deviceNotices(SimDevices.Device d) throws JSONException {
        JSONArray array = new JSONArray();
        for (Map.Entry<String, Boolean> e : notices(d).entrySet()) {
            array.put(new JSONObject().put("EventName", e.getKey()).put("NoticeEnabled", e.getValue()));
        }
        return array;
    }

    private void setDeviceNotices(SimDevices.Device d, Map<String, Object> params) throws Fail, JSONException {
        Object v = params.get("items");
        JSONArray items = v instanceof Collection ? new JSONArray((Collection<?>) v) : v == null ? null : new JSONArray(String.valueOf(v));
        if (items == null) throw new Fail(CODE_BAD_PARAM, "items is required");
        Map<String, Boolean> map = notices(d);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (!map.containsKey(item.optString("EventName"))) throw new Fail(CODE_BAD_PARAM, "no such event: " + item.optString("EventName"));
            map.put(item.getString("EventName"), item.getBoolean("NoticeEnabled"));
        }
    }

    /** "time" (ms) of a raised event, else the data file's minutesAgo before the start */
    private long eventTime(JSONObject event) {
        return event.has("time") ? event.optLong("time") : startTime - event.optLong("minutesAgo") * 60000L;
    }

    private JSONObject eventPicture(String account, Map<String, Object> params) throws Fail, JSONException {
        SimDevices.Device d = accessible(account, str(params, "iotId"));
        String eventId = required(params, "eventId");
        if (!eventId.startsWith(d.iotId + "_")) throw new Fail(CODE_BAD_PARAM, "no such event: " + eventId);
        return new JSONObject().put("eventId", eventId).put("picUrl", SimFiles.url("event/" + eventId + ".jpg"));
    }

    // ---- cloud records ----

    /** records of the device between from and to (ms), oldest first, without the deleted ones */
    private List<long[]> records(SimDevices.Device d, long from, long to) {
        return records(d, d.cloudRecord, set(deletedRecords, d.iotId), from, to, false);
    }

    /**
     * {begin, end, type 0 planned / 1 event} of the plan {days, everyMinutes, seconds} and the events;
     * with recording, the planned record being written now is listed too, up to now
     */
    private List<long[]> records(SimDevices.Device d, JSONObject plan, Set<String> deleted, long from, long to, boolean recording) {
        List<long[]> list = new ArrayList<>();
        if (plan == null) return list;
        long every = Math.max(1, plan.optLong("everyMinutes", 60)) * 60000L;
        long length = plan.optLong("seconds", 60) * 1000L;
        long first = Math.max(from, startTime - plan.optLong("days", 7) * 86400000L);
        long last = Math.min(to, System.currentTimeMillis());
        TreeMap<Long, long[]> sorted = new TreeMap<>();
        long now = System.currentTimeMillis();
        for (long t = (first + every - 1) / every * every; recording ? t < last : t + length <= last; t += every) {
            sorted.put(t, new long[]{t, Math.min(t + length, now), 0});
        }
        for (int i = 0; i < d.events.length(); i++) {
            long t = eventTime(d.events.optJSONObject(i)) / 1000 * 1000;
            if (t >= first && t + 30000 <= last) sorted.put(t, new long[]{t, t + 30000, 1});
        }
        for (long[] r : sorted.values()) {
            if (!deleted.contains(fileName(d, r))) list.add(r);
        }
        return list;
    }

    private static String fileName(SimDevices.Device d, long[] record) {
        return d.iotId + "_" + record[0] / 1000 + "_" + record[1] / 1000;
    }

    private JSONObject monthRecords(SimDevices.Device d, Map<String, Object> params) throws Fail, JSONException {
        String month = required(params, "month");
        if (!month.matches("\\d{6}")) throw new Fail(CODE_BAD_PARAM, "month must be yyyyMM");
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        long offset = integer(params, "timeZone", 8) * 3600000L;
        c.clear();
        c.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(4)) - 1, 1);
        long begin = c.getTimeInMillis() - offset;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        char[] flags = new char[days];
        Arrays.fill(flags, '0');
        for (long[] r : records(d, begin, begin + days * 86400000L)) {
            flags[(int) ((r[0] - begin) / 86400000L)] = '1';
        }
        return new JSONObject().put("recordFlags", new String(flags));
    }

    private JSONObject queryRecords(SimDevices.Device d, Map<String, Object> params) throws Fail, JSONException {
        long begin = integer(params, "beginTime", -1) * 1000L;
        long end = integer(params, "endTime", -1) * 1000L;
        if (begin < 0 || end < begin) throw new Fail(CODE_BAD_PARAM, "beginTime and endTime are required");
        int type = integer(params, "recordType", 99);
        int start = integer(params, "pageStart", 0);
        int size = integer(params, "pageSize", 30);
        List<long[]> matching = new ArrayList<>();
        for (long[] r : records(d, begin, end + 1)) {
            if (r[0] <= end && (type == 99 || r[2] == type)) matching.add(r);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        JSONArray files = new JSONArray();
        for (int i = start; i < Math.min(matching.size(), start + size); i++) {
            long[] r = matching.get(i);
            String name = fileName(d, r);
            files.put(new JSONObject()
                    .put("beginTime", format.format(new Date(r[0])))
                    .put("endTime", format.format(new Date(r[1])))
                    .put("fileName", name)
                    .put("recordType", (int) r[2])
                    .put("snapshotUrl", SimFiles.url("record/" + name + ".jpg")));
        }
        return new JSONObject().put("recordFileList", files).put("nextValid", start + size < matching.size());
    }

    private JSONObject cloudFile(SimDevices.Device d, String fileName) throws Fail, JSONException {
        for (long[] r : records(d, 0, Long.MAX_VALUE)) {
            if (fileName(d, r).equals(fileName)) {
                return new JSONObject().put("url", SimFiles.url("record/" + fileName + ".mp4")).put("progress", 100).put("status", 0);
            }
        }
        throw new Fail(CODE_BAD_PARAM, "no such record: " + fileName);
    }

    private JSONObject deleteRecords(SimDevices.Device d, List<String> names) throws JSONException {
        Set<String> existing = new HashSet<>();
        for (long[] r : records(d, 0, Long.MAX_VALUE)) existing.add(fileName(d, r));
        int count = 0;
        for (String name : names) {
            if (existing.remove(name)) {
                set(deletedRecords, d.iotId).add(name);
                count++;
            }
        }
        return new JSONObject().put("deletedCount", count);
    }

    // ---- SD-card records ----

    private List<long[]> cardRecords(SimDevices.Device d, long from, long to) {
        return records(d, d.state.optJSONObject("SdRecord"), Collections.<String>emptySet(), from, to, true);
    }

    private JSONObject cardRecordList(SimDevices.Device d, JSONObject args) throws Fail, JSONException {
        long begin = args.optLong("BeginTime", -1) * 1000L;
        long end = args.optLong("EndTime", -1) * 1000L;
        if (begin < 0 || end < begin) throw new Fail(CODE_BAD_PARAM, "BeginTime and EndTime are required");
        int type = args.optInt("Type", 99);
        int size = args.optInt("QuerySize", 128);
        JSONArray list = new JSONArray();
        for (long[] r : cardRecords(d, begin - 86400000L, end + 1)) {
            if (list.length() >= size) break;
            if (r[1] <= begin || r[0] > end || (type != 99 && r[2] != type)) continue;
            list.put(new JSONObject().put("BeginTime", r[0] / 1000).put("EndTime", r[1] / 1000).put("Type", (int) r[2]));
        }
        return new JSONObject().put("TimeList", list);
    }

    private JSONObject cardMonthRecords(SimDevices.Device d, JSONObject args) throws Fail, JSONException {
        String month = args.optString("Month");
        if (!month.matches("\\d{6}")) throw new Fail(CODE_BAD_PARAM, "Month must be yyyyMM");
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(4)) - 1, 1);
        long begin = c.getTimeInMillis();
        char[] flags = new char[c.getActualMaximum(Calendar.DAY_OF_MONTH)];
        Arrays.fill(flags, '0');
        c.add(Calendar.MONTH, 1);
        for (long[] r : cardRecords(d, begin, c.getTimeInMillis())) {
            c.setTimeInMillis(r[0]);
            flags[c.get(Calendar.DAY_OF_MONTH) - 1] = '1';
        }
        return new JSONObject().put("Data", new String(flags));
    }

    // ---- sharing ----

    private List<SimDevices.Device> ownedDevices(String account, List<String> iotIds) throws Fail {
        if (iotIds.isEmpty()) throw new Fail(CODE_BAD_PARAM, "iotIdList is required");
        List<SimDevices.Device> list = new ArrayList<>();
        for (String iotId : iotIds) {
            SimDevices.Device d = accessible(account, iotId);
            if (!isOwner(account, d)) throw new Fail(CODE_NOT_BOUND, "only the owner may share the device");
            list.add(d);
        }
        return list;
    }

    private void shareToAccount(String account, List<String> iotIds, String receiver) throws Fail {
        ownedDevices(account, iotIds);
        if (SimAccounts.accountOfIdentity(receiver) != null) receiver = SimAccounts.accountOfIdentity(receiver);
        if (receiver.equals(account)) throw new Fail(CODE_SHARE_TO_SELF, "a device can't be shared with oneself");
        Share share = new Share();
        share.recordId = UUID.randomUUID().toString().replace("-", "");
        share.initiator = account;
        share.receiver = receiver;
        share.iotIds = new ArrayList<>(iotIds);
        share.gmtCreate = share.gmtModified = System.currentTimeMillis();
        shares.add(share);
    }

    private List<JSONObject> shareNotices(String account) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (Share s : shares) {
            if (!s.initiator.equals(account) && !s.receiver.equals(account)) continue;
            SimDevices.Device d = SimDevices.byIotId(s.iotIds.get(0));
            list.add(new JSONObject()
                    .put("recordId", s.recordId)
                    .put("iotId", d.iotId)
                    .put("deviceName", d.deviceName)
                    .put("productName", d.model)
                    .put("initiatorAlias", s.initiator)
                    .put("receiverAlias", s.receiver)
                    .put("isReceiver", s.receiver.equals(account) ? 1 : 0)
                    .put("status", s.status)
                    .put("gmtCreate", s.gmtCreate)
                    .put("gmtModified", s.gmtModified));
        }
        Collections.reverse(list);
        return list;
    }

    private Share share(String recordId) throws Fail {
        for (Share s : shares) {
            if (s.recordId.equals(recordId)) return s;
        }
        throw new Fail(CODE_BAD_PARAM, "no such share: " + recordId);
    }

    private void confirmShares(String account, List<String> recordIds, boolean agree) throws Fail {
        for (String id : recordIds) {
            Share s = share(id);
            if (!s.receiver.equals(account) || s.status != -1) throw new Fail(CODE_BAD_PARAM, "the share can't be answered");
            s.status = agree ? 0 : 1;
            s.gmtModified = System.currentTimeMillis();
            if (agree) {
                for (String iotId : s.iotIds) {
                    if (owners.containsKey(iotId)) bindingsOf(account).put(iotId, s.gmtModified);
                }
            }
        }
    }

    private void cancelShares(String account, List<String> recordIds) throws Fail {
        for (String id : recordIds) {
            Share s = share(id);
            if (!s.initiator.equals(account) || s.status != -1) throw new Fail(CODE_BAD_PARAM, "the share can't be cancelled");
            s.status = 2;
            s.gmtModified = System.currentTimeMillis();
        }
    }

    private JSONObject shareQrCode(String account, List<String> iotIds) throws Fail, JSONException {
        ownedDevices(account, iotIds);
        String qrKey = UUID.randomUUID().toString().replace("-", "");
        qrShares.put(qrKey, new ArrayList<>(iotIds));
        qrOwners.put(qrKey, account);
        return new JSONObject().put("qrKey", qrKey);
    }

    private JSONObject scanShareQrCode(String account, String qrKey) throws Fail, JSONException {
        List<String> iotIds = qrShares.get(qrKey);
        if (iotIds == null) throw new Fail(CODE_BAD_PARAM, "no such share code");
        if (account.equals(qrOwners.get(qrKey))) throw new Fail(CODE_SHARE_TO_SELF, "a device can't be shared with oneself");
        JSONArray bound = new JSONArray();
        for (String iotId : iotIds) {
            if (!owners.containsKey(iotId)) continue;
            if (!bindingsOf(account).containsKey(iotId)) bindingsOf(account).put(iotId, System.currentTimeMillis());
            bound.put(iotId);
        }
        return new JSONObject().put("iotIdList", bound);
    }

    private List<JSONObject> deviceUsers(String account, String iotId) throws Fail, JSONException {
        SimDevices.Device d = accessible(account, iotId);
        if (!isOwner(account, d)) throw new Fail(CODE_NOT_BOUND, "only the owner may list the users");
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, LinkedHashMap<String, Long>> e : bindings.entrySet()) {
            Long time = e.getValue().get(d.iotId);
            if (time == null) continue;
            list.add(new JSONObject()
                    .put("identityId", SimAccounts.identityOf(e.getKey()))
                    .put("identityAlias", e.getKey())
                    .put("owned", e.getKey().equals(owners.get(d.iotId)) ? 1 : 0)
                    .put("bindTime", time));
        }
        return list;
    }

    private void unbindByManager(String account, List<String> iotIds, String identityId) throws Fail {
        String target = null;
        for (String a : bindings.keySet()) {
            if (SimAccounts.identityOf(a).equals(identityId)) target = a;
        }
        if (target == null) throw new Fail(CODE_BAD_PARAM, "no such user: " + identityId);
        for (String iotId : iotIds) {
            SimDevices.Device d = accessible(account, iotId);
            if (!isOwner(account, d)) throw new Fail(CODE_NOT_BOUND, "only the owner may remove users");
            if (!target.equals(account)) bindingsOf(target).remove(d.parentIotId != null ? d.parentIotId : iotId);
        }
    }

    // ---- helpers ----

    private static Reply ok(Object data) {
        return new Reply(CODE_OK, "success", data);
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        Set<String> set = map.get(key);
        if (set == null) {
            set = new HashSet<>();
            map.put(key, set);
        }
        return set;
    }

    private static JSONObject page(List<JSONObject> all, Map<String, Object> params) throws JSONException {
        int pageNo = Math.max(1, integer(params, "pageNo", 1));
        int pageSize = Math.max(1, integer(params, "pageSize", 20));
        JSONArray data = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            data.put(all.get(i));
        }
        return new JSONObject().put("total", all.size()).put("pageNo", pageNo).put("pageSize", pageSize).put("data", data);
    }

    private static String str(Map<String, Object> params, String key) {
        Object v = params.get(key);
        return v == null ? null : String.valueOf(v);
    }

    private static String required(Map<String, Object> params, String key) throws Fail {
        String v = str(params, key);
        if (v == null || v.isEmpty()) throw new Fail(CODE_BAD_PARAM, key + " is required");
        return v;
    }

    private static int integer(Map<String, Object> params, String key, int def) {
        Object v = params.get(key);
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return v == null ? def : Integer.parseInt(String.valueOf(v));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static List<String> list(Map<String, Object> params, String key) throws Fail, JSONException {
        Object v = params.get(key);
        List<String> list = new ArrayList<>();
        if (v instanceof Collection) {
            for (Object o : (Collection<?>) v) list.add(String.valueOf(o));
        } else if (v instanceof Object[]) {
            for (Object o : (Object[]) v) list.add(String.valueOf(o));
        } else if (v != null) {
            JSONArray array = v instanceof JSONArray ? (JSONArray) v : new JSONArray(String.valueOf(v));
            for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
        }
        if (list.isEmpty()) throw new Fail(CODE_BAD_PARAM, key + " is required");
        return list;
    }

    /** the "requestDTO" parameter, where the message APIs carry theirs */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> dto(Map<String, Object> params) throws JSONException {
        Object v = params.get("requestDTO");
        if (v instanceof Map) return (Map<String, Object>) v;
        Map<String, Object> map = new HashMap<>();
        if (v == null) return map;
        JSONObject o = v instanceof JSONObject ? (JSONObject) v : new JSONObject(String.valueOf(v));
        Iterator<String> keys = o.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            map.put(k, o.get(k));
        }
        return map;
    }

    private static JSONObject obj(Map<String, Object> params, String key) throws JSONException {
        Object v = params.get(key);
        if (v == null) return null;
        if (v instanceof JSONObject) return (JSONObject) v;
        if (v instanceof Map) return new JSONObject((Map<?, ?>) v);
        return new JSONObject(String.valueOf(v));
    }
}
