/*
 * Public calls either queue a Message on mTasks for the worker thread started in the constructor
 * or, for list changes, act directly; the worker makes the blocking SDK calls and posts changes to
 * mDeviceMap, mUserRights and mPending back through mainHandler, and backend replies come in
 * through CallBack. A new device goes login, then fill, then either keep at once (signed out) or
 * mPending plus backend request 20488 and keep in CallBack. Loading goes querySqlI8HDeviceInfo, an
 * optional backend fetch 20487, task 65701, showList, and then one relogin task 65545 for each
 * device that needs it. command and replay turn the other task codes into TransData or playback
 * calls and put the parsed result on the request bean before send.
 */
package com.ml.yunmonitord.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunChannelEncodeBean;
import com.ml.yunmonitord.model.ChannelEncodeBean;
import com.ml.yunmonitord.model.DiskParam;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HPtzControlBean;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.I8HTransRequestBean;
import com.ml.yunmonitord.model.I8HVideoeffectBean;
import com.ml.yunmonitord.model.I8hClientParam;
import com.ml.yunmonitord.model.StartVoiceCom;
import com.ml.yunmonitord.model.TimeSetBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.model.VideoPersonBean;
import com.ml.yunmonitord.model.VideohideBean;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.util.AliyunServiceUtil;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.view.timebar.TimeRuleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The devices reached directly by IP or on the LAN (I8H): logs them in with the i8h SDK, keeps
 * their login handles and I8HDeviceInfo by serial number, keeps them in i8h_device_info under the
 * user id ("0" when no account is signed in) and, for a signed-in account, on the vendor backend.
 * addTask queues device commands that one worker thread runs in order; each reply goes to the
 * direct-device screens on the bus as Message(what = the task's code, arg1 0 done / 1 failed,
 * arg2 the device's result or the SDK error, obj = the task's bean with its result). The device
 * list changes only on the main thread.
 */
public class IPDirectConnectionController implements HttpResultCallBack {
    public static final String TAG = "IPDirectConnectionController";

    /** the screens that take direct-device replies; each picks the codes it handles */
    private static final List<String> REPLY_KEYS = Arrays.asList("I8HDeviceFragment", "IPConnectionIPFragment",
            "IPConnectionSearchFragment", "I8HMediaPlayFragment", "I8HMediaPlayPictureFlipFragment",
            "I8HMediaPlayShowControlFragment", "I8HMediaLightConfigFragment", "PlayVideo4Direct",
            "DeviceSet4DirectFragment", "DeviceBaseInfo4DirectFragment", "DeviceBaseInfoOption4DirectFragment",
            "NetWorkInfo4DirectFragment", "DiskInfo4DirectFragment", "DeviceTimeSet4DirectFragment",
            "DaylignhSavingTime4DirectFragment", "AIVoiceAlarmOutput4DirectFragment", "AIVoiceTime4DirectFragment",
            "AIVoiceRecord4DirectFragment", "AIVoiceRecord4DirectAIFragment", "DeviceAI4DirectFragment",
            "AIPersonSet4DirectFragment", "AIPersonTheirTime4DirectFragment", "AIPersonZonesetting4DirectFragment",
            "AIEbikeSet4DirectFragment", "AIEbikeTheirTime4DirectFragment", "AIEbikeZonesetting4DirectFragment",
            "AIVideoPerson4DirectFragment", "AIVideoPersonTheirTime4DirectFragment",
            "AIVideoPersonZonesetting4DirectFragment", "AIVideoHide4DirectFragment",
            "AIVideohideTheirTime4DirectFragment", "AIVideohideZonesetting4DirectFragment", "ChannelSet4DirectFragment",
            "ChannelVideoSet4DirectFragment", "ChannelEncodeSet4DirectFragment", "ChannelChildInfoNVR4DirectFragment",
            "ChannelInfo4DirectFragment");

    private static IPDirectConnectionController mIPDirectConnectionController;

    /**
     * Only handed out by getI8HApi; every SDK call in this class goes through the static I8HAPI
     * methods.
     */
    private final I8HAPI mI8HAPI = new I8HAPI();
    /**
     * login, relogin and task 65701 post their list changes through this, so the worker thread
     * itself never writes mDeviceMap, mUserRights or mPending.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Unbounded, so addTask never blocks; the worker takes the messages one at a time in arrival
     * order.
     */
    private final LinkedBlockingQueue<Message> mTasks = new LinkedBlockingQueue<>();
    /** the devices by serial number, in the order they were added */
    private final LinkedHashMap<String, I8HDeviceInfo> mDeviceMap = new LinkedHashMap<>();
    /** the rights each login was given, by login handle */
    private final HashMap<Long, JSONObject> mUserRights = new HashMap<>();
    /** devices logged in and waiting for the backend to keep them, by serial number */
    private final HashMap<String, I8HDeviceInfo> mPending = new HashMap<>();

    public static IPDirectConnectionController getInstance() {
        if (mIPDirectConnectionController == null) {
            synchronized (IPDirectConnectionController.class) {
                if (mIPDirectConnectionController == null) {
                    mIPDirectConnectionController = new IPDirectConnectionController();
                }
            }
        }
        return mIPDirectConnectionController;
    }

    private IPDirectConnectionController() {
        // The constructor starts the only consumer of mTasks, and getInstance makes one instance,
        // so every task runs on this one thread in order.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        runTask(mTasks.take());
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        Log.e(TAG, "task failed", e);
                    }
                }
            }
        }, TAG);
        // Daemon, so the thread blocked in take does not keep the process alive.
        worker.setDaemon(true);
        worker.start();
    }

    public I8HAPI getI8HApi() {
        return mI8HAPI;
    }

    public void addTask(Message msg) {
        // An unknown code that still carries a request bean is answered by command, as a failure
        // with arg2 0 when url gives no command for it.
        mTasks.add(msg);
    }

    public ArrayList<I8HDeviceInfo> getDeviceList() {
        // A copy in insertion order, so callers can hold it while the map changes.
        return new ArrayList<>(mDeviceMap.values());
    }

    public Map<String, I8HDeviceInfo> getDeviceMap() {
        // The live map, not a copy; changes made through it skip the database and the bus.
        return mDeviceMap;
    }

    public I8HDeviceInfo getDeviceInfo(String serialNo) {
        return mDeviceMap.get(serialNo);
    }

    /** the rights of the device's login, null when it is not logged in */
    public JSONObject getUserRight(I8HDeviceInfo info) {
        // getOperator is the handle fill stored; 0 or a handle with no entry gives null.
        return info == null ? null : mUserRights.get(info.getOperator());
    }

    /**
     * Queues the login of a new device; the reply is 20483 (20488 when a signed-in account keeps
     * it on the backend, 20550 when the device is already in the list). false if the port is not a
     * number.
     */
    public boolean loginDevice(String ipOrDomain, String port, String deviceName, String user, String pwd) {
        I8HDeviceInfo info = new I8HDeviceInfo();
        try {
            // Only the port is checked here; the address and credentials go to the SDK as given,
            // and a failed login comes back as 20483 with arg1 1.
            info.setPort(Integer.parseInt(port));
        } catch (NumberFormatException e) {
            return false;
        }
        info.setIp(ipOrDomain);
        info.setDeviceName(deviceName);
        info.setUserName(user);
        info.setPassWord(pwd);
        // The serial number is not known yet: fill sets it from the device after login, and only
        // then can a duplicate be found.
        addTask(Message.obtain(null, 20483, info));
        return true;
    }

    public void editDeviceName(I8HDeviceInfo info, String name) {
        UserInfoBean user = UserInfoController.getInstance().getUserInfoBean();
        // Signed out, the list and database change at once and 20490 goes out with arg1 0 right
        // away; signed in, the change waits for the backend reply in CallBack, which renames only
        // on success.
        if (user == null) {
            rename(info.getSerialNo(), name);
            send(Message.obtain(null, 20490, 0, 0));
            return;
        }
        JSONObject request = userJson(user);
        put(request, "serialNo", info.getSerialNo());
        put(request, "deviceName", name);
        // key carries the serial number and name the new name; CallBack reads both back from the
        // pool object's bundle.
        requestBackend(20490, request, info.getSerialNo(), name);
    }

    public void deletI8hDeivce(I8HDeviceInfo info) {
        UserInfoBean user = UserInfoController.getInstance().getUserInfoBean();
        // Same split as editDeviceName: local removal and 20489 now, or removal only after the
        // backend agrees.
        if (user == null) {
            remove(info.getSerialNo());
            send(Message.obtain(null, 20489, 0, 0));
            return;
        }
        JSONObject request = userJson(user);
        put(request, "serialNo", info.getSerialNo());
        requestBackend(20489, request, info.getSerialNo(), null);
    }

    /**
     * Loads the user's devices from i8h_device_info (a signed-in account first fetches its list
     * from the backend), answers 65701, then logs in each device that is not logged in and
     * answers 65545 for each.
     */
    public void querySqlI8HDeviceInfo(String ownerUserId) {
        // "0" is the signed-out owner, so it always loads locally even while a user is signed in.
        // A signed-in account fetches first; CallBack 20487 stores the fetched devices under this
        // id and then calls loadLocal, so the list is shown whether or not the fetch succeeded.
        if (!"0".equals(ownerUserId) && UserInfoController.getInstance().getUserInfoBean() != null) {
            requestBackend(20487, userJson(UserInfoController.getInstance().getUserInfoBean()), ownerUserId, null);
            return;
        }
        loadLocal(ownerUserId);
    }

    public void updataDeviceListForLocal() {
        querySqlI8HDeviceInfo(userId());
    }

    /** logs every device out and forgets them (sign-out) */
    public void clean() {
        // Queued tasks are dropped so they never run; devices are logged out before the maps are
        // cleared because their handles are read from mDeviceMap.
        mTasks.clear();
        for (I8HDeviceInfo info : mDeviceMap.values()) {
            if (info.getOperator() != 0) {
                I8HAPI.Logout(info.getOperator());
            }
        }
        mDeviceMap.clear();
        mUserRights.clear();
        mPending.clear();
    }

    /** live video of a channel (sub stream) to the callback object's StreamDataCB; 0 = failed */
    public long startRealPlay(long userHandle, String user, String pwd, int channel, Object callBack) {
        // Runs on the caller's thread, not the worker, so the caller waits until RealPlay returns.
        return I8HAPI.RealPlay(userHandle, user, pwd, new I8hClientParam(channel, 256).toJson(), callBack);
    }

    public void stopRealPlay(long realPlayId) {
        // 0 is the failed-play id that startRealPlay can return, so it is skipped.
        if (realPlayId != 0) {
            I8HAPI.StopRealPlay(realPlayId);
        }
    }

    private String userId() {
        UserInfoBean user = UserInfoController.getInstance().getUserInfoBean();
        // "0" is the owner id of devices kept while signed out, the same id querySqlI8HDeviceInfo
        // treats as local.
        return user == null ? "0" : user.getUserId();
    }

    private void loadLocal(final String ownerUserId) {
        // Queued so that the read runs on the worker, after any tasks already waiting.
        addTask(Message.obtain(null, 65701, ownerUserId));
    }

    // ---- the worker ----

    private void runTask(Message msg) throws JSONException {
        // The codes handled here call the SDK directly; playback codes go to replay and all others
        // to command, which needs a request bean in obj.
        switch (msg.what) {
            case 20483:
                login((I8HDeviceInfo) msg.obj);
                break;
            case 65701:
                final String ownerUserId = (String) msg.obj;
                // The read runs on the worker; only showList, which changes the list, is posted to
                // the main thread.
                final ArrayList<I8HDeviceInfo> rows = DB.getInstance().queryI8HDeviceInfo(ownerUserId);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showList(rows);
                    }
                });
                break;
            case 65545:
                relogin((I8HDeviceInfo) msg.obj);
                break;
            case 36:
                I8HPtzControlBean ptz = (I8HPtzControlBean) msg.obj;
                // PTZ sends no bus reply; a 0 result is only logged with the SDK error.
                if (I8HAPI.PTZControl(ptz.getUserHandler(), ptz.getChannel(), ptz.getCmd(), ptz.getStop(), ptz.getSpeed()) == 0) {
                    Log.e(TAG, "PTZControl " + I8HAPI.GetLastError());
                }
                break;
            case 20532:
                StartVoiceCom voiceCom = (StartVoiceCom) msg.obj;
                voiceCom.setResult(I8HAPI.StartVoiceCom(voiceCom.getUserHandle(), voiceCom.getChannel(), voiceCom.getType(), voiceCom.getCallBack()));
                // A result of 0 is a failure and is sent with arg1 1 and the SDK error; otherwise
                // arg1 0, and the bean keeps the returned value through setResult.
                send(voiceCom.getResult() == 0 ? Message.obtain(null, 20532, 1, I8HAPI.GetLastError(), voiceCom)
                        : Message.obtain(null, 20532, 0, 0, voiceCom));
                break;
            case 20533:
                boolean stopped = I8HAPI.StopVoiceCom((Long) msg.obj) == 1;
                // obj is the voice handle as a Long and goes back as obj; on success arg2 echoes
                // the request's own arg2.
                send(Message.obtain(null, 20533, stopped ? 0 : 1, stopped ? msg.arg2 : I8HAPI.GetLastError(), msg.obj));
                break;
            case 20552:
                I8HReplayRequsetBean control = (I8HReplayRequsetBean) msg.obj;
                // No reply is sent, and the control value passed is 0 whatever the bean's time
                // holds.
                I8HAPI.PlayControl(control.getUserHandler(), control.getChannel(), 0);
                break;
            case 20491:
            case 20492:
            case 20493:
            case 20536:
            case 20537:
            case 20544:
            case 20545:
            case 20547:
            case 20548:
                replay(msg.what, (I8HReplayRequsetBean) msg.obj);
                break;
            default:
                command(msg.what, msg.obj);
                break;
        }
    }

    private void login(final I8HDeviceInfo info) throws JSONException {
        // Blocks the worker until the device answers or the SDK gives up; 0 means failure, with
        // the reason in GetLastError.
        final long handle = I8HAPI.Login(info.getIp(), info.getPort(), info.getUserName(), info.getPassWord());
        if (handle == 0) {
            send(Message.obtain(null, 20483, 1, I8HAPI.GetLastError()));
            return;
        }
        // fill runs here, before the post, because the duplicate check below needs the serial
        // number it sets.
        final JSONObject right = fill(info, handle, I8HAPI.GetDeviceInfo(handle));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A device still waiting for the backend counts as present, so two quick adds of
                // the same device keep only the first; the extra login is logged out.
                if (mDeviceMap.containsKey(info.getSerialNo()) || mPending.containsKey(info.getSerialNo())) {
                    I8HAPI.Logout(handle);
                    // For 20550 the obj is a message string for the screen, not a bean.
                    send(Message.obtain(null, 20550, 1, 0, AApplication.getInstance().getString(R.string.device_exist)));
                    return;
                }
                // Rights are stored before the backend decides; a refusal in CallBack removes them
                // again together with the login.
                mUserRights.put(handle, right);
                UserInfoBean user = UserInfoController.getInstance().getUserInfoBean();
                if (user == null) {
                    // Signed out, the device is kept at once under "0"; keep sends 65545, then
                    // 20483 reports the add.
                    keep(info, "0");
                    send(Message.obtain(null, 20483, 0, 0));
                    return;
                }
                // The device waits in mPending under its serial number until CallBack 20488 takes
                // it out, keeps it and sends 20488; 20483 is not sent on this path.
                mPending.put(info.getSerialNo(), info);
                JSONObject request = userJson(user);
                put(request, "serialNo", info.getSerialNo());
                put(request, "deviceName", info.getDeviceName());
                put(request, "ip", info.getIp());
                put(request, "port", info.getPort());
                put(request, "userName", info.getUserName());
                put(request, "password", info.getPassWord());
                put(request, "deviceType", info.getDeviceType());
                requestBackend(20488, request, info.getSerialNo(), null);
            }
        });
    }

    private void relogin(final I8HDeviceInfo info) throws JSONException {
        // The SDK calls run on the worker; the result is applied on the main thread only if this
        // exact object is still in the list.
        final long handle = I8HAPI.Login(info.getIp(), info.getPort(), info.getUserName(), info.getPassWord());
        final String deviceInfo = handle == 0 ? null : I8HAPI.GetDeviceInfo(handle);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Identity, not equality: if showList or remove replaced or dropped this entry
                // while the login ran, the new handle is logged out and nothing is sent.
                if (mDeviceMap.get(info.getSerialNo()) != info) {
                    if (handle != 0) {
                        I8HAPI.Logout(handle);
                    }
                    return;
                }
                if (handle != 0) {
                    try {
                        // If the reply fails to parse, the error is only logged, and 65545 below
                        // still reports arg1 0 because only the handle decides that.
                        mUserRights.put(handle, fill(info, handle, deviceInfo));
                    } catch (JSONException e) {
                        Log.e(TAG, "device info", e);
                    }
                }
                send(Message.obtain(null, 65545, handle == 0 ? 1 : 0, 0));
            }
        });
    }

    /** fills what the device tells of itself, its channels and rights after a login; returns the rights */
    private static JSONObject fill(I8HDeviceInfo info, long handle, String deviceInfo) throws JSONException {
        // new JSONObject throws on a null or malformed string, and getString throws when SerialNo
        // is absent; every other field has a default.
        JSONObject device = new JSONObject(deviceInfo);
        info.setSerialNo(device.getString("SerialNo"));
        info.setDVRType(device.optInt("DVRType"));
        info.typeToDVRType();
        // A reply without ChanNum counts as one channel.
        info.setChanNum(device.optInt("ChanNum", 1));
        info.setAlarmInNum(device.optInt("AlarmInNum"));
        info.setAlarmOutNum(device.optInt("AlarmOutNum"));
        JSONObject right = device.optJSONObject("UserRight");
        if (right == null) {
            right = new JSONObject();
        }
        List<Integer> preview = new ArrayList<>();
        // Preview keeps the device's channel numbers as it sends them.
        JSONArray channels = right.optJSONArray("Preview");
        for (int i = 0; channels != null && i < channels.length(); i++) {
            preview.add(channels.getInt(i));
        }
        List<Boolean> playback = new ArrayList<>();
        JSONArray played = right.optJSONArray("Playback");
        // Playback becomes one boolean per channel 1..ChanNum: ChanNum 4 and Playback [1,3] give
        // [true, false, true, false]; numbers outside 1..ChanNum are ignored.
        for (int ch = 1; ch <= info.getChanNum(); ch++) {
            boolean allowed = false;
            for (int i = 0; played != null && i < played.length(); i++) {
                allowed |= played.getInt(i) == ch;
            }
            playback.add(allowed);
        }
        I8HDeviceInfo.PermissionBean permission = new I8HDeviceInfo.PermissionBean();
        permission.setPlaybackPermission(playback);
        info.setChannelList(preview);
        info.setPermissionBean(permission);
        // The handle is stored on the device, and getOperator later finds its rights and its
        // logout through it.
        info.setOperator(handle);
        info.setIsLogin(1);
        return right;
    }

    // ---- the list (main thread) ----

    private void keep(I8HDeviceInfo info, String ownerUserId) {
        info.setUserId(ownerUserId);
        // Replaces any entry with the same serial number; a LinkedHashMap keeps the first
        // insertion position on a repeated put, so the order does not change.
        mDeviceMap.put(info.getSerialNo(), info);
        DB.getInstance().insterOrUpdataI8HDeviceInfo(info);
        // 65545 tells the screens the list changed; the same code is also the relogin task, which
        // the worker reads from its own queue, not from the bus.
        send(Message.obtain(null, 65545, 0, 0));
    }

    private void rename(String serialNo, String name) {
        I8HDeviceInfo info = mDeviceMap.get(serialNo);
        // An unknown serial number changes nothing and sends nothing.
        if (info != null) {
            info.setDeviceName(name);
            DB.getInstance().insterOrUpdataI8HDeviceInfo(info);
        }
    }

    private void remove(String serialNo) {
        // The row is deleted under the device's own user id, the one keep or showList gave it.
        I8HDeviceInfo info = mDeviceMap.remove(serialNo);
        if (info != null) {
            if (info.getOperator() != 0) {
                I8HAPI.Logout(info.getOperator());
                mUserRights.remove(info.getOperator());
            }
            DB.getInstance().deleteI8HDeviceInfo(info.getUserId(), serialNo);
            send(Message.obtain(null, 65545, 0, 0));
        }
    }

    /** the stored devices replace the list; a device already logged in with the same login stays */
    private void showList(ArrayList<I8HDeviceInfo> rows) {
        // Works on a copy so each old device can be taken out as its row is matched; whatever is
        // left in old afterwards is no longer in storage.
        LinkedHashMap<String, I8HDeviceInfo> old = new LinkedHashMap<>(mDeviceMap);
        mDeviceMap.clear();
        List<I8HDeviceInfo> toLogin = new ArrayList<>();
        for (I8HDeviceInfo row : rows) {
            I8HDeviceInfo known = old.remove(row.getSerialNo());
            // A device keeps its handle and rights only if it is logged in and its address, port
            // and credentials are unchanged; any difference means a fresh login with the stored
            // values.
            if (known != null && known.getIsLogin() == 1 && TextUtils.equals(known.getIp(), row.getIp())
                    && known.getPort() == row.getPort() && TextUtils.equals(known.getUserName(), row.getUserName())
                    && TextUtils.equals(known.getPassWord(), row.getPassWord())) {
                known.setDeviceName(row.getDeviceName());
                known.setUserId(row.getUserId());
                mDeviceMap.put(row.getSerialNo(), known);
            } else {
                // The stored row replaces the old object, so a relogin still pending for the old
                // object is dropped by relogin's identity check.
                if (known != null && known.getOperator() != 0) {
                    I8HAPI.Logout(known.getOperator());
                }
                mDeviceMap.put(row.getSerialNo(), row);
                toLogin.add(row);
            }
        }
        // Devices that are no longer stored are logged out and lose their rights.
        for (I8HDeviceInfo gone : old.values()) {
            if (gone.getOperator() != 0) {
                I8HAPI.Logout(gone.getOperator());
                mUserRights.remove(gone.getOperator());
            }
        }
        // The list reply goes first; each relogin then answers 65545 on its own as the worker
        // reaches it.
        send(Message.obtain(null, 65701, 0, 0));
        // Rows are queued in list order, so their logins run one after another on the worker.
        for (I8HDeviceInfo info : toLogin) {
            addTask(Message.obtain(null, 65545, info));
        }
    }

    // ---- the backend (signed-in accounts) ----

    private JSONObject userJson(UserInfoBean user) {
        JSONObject json = new JSONObject();
        put(json, "userId", user.getUserId());
        put(json, "token", user.getToken());
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestBackend(int what, JSONObject request, String key, String name) {
        // CallBack reads key and name back from this bundle, so it relies on the reply carrying
        // this same pool object as obj.
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        poolObject.getData().putString("httpRequest", request.toString());
        poolObject.getData().putString("key", key);
        poolObject.getData().putString("name", name);
        Model.peekInstance().request(Message.obtain(null, what, 1, 0, poolObject), this);
    }

    /** replies of the backend: 20487 the account's list, 20488 add, 20489 delete, 20490 rename */
    @Override
    public void CallBack(Message msg) {
        // Every reply is expected to carry the ParcelablePoolObject that requestBackend sent.
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
        String key = bundle.getString("key");
        switch (msg.what) {
            case 20487:
                if (msg.arg1 == 0) {
                    // Each fetched device is stored under the key, which is the user id
                    // querySqlI8HDeviceInfo passed, so that loadLocal below finds it.
                    List<I8HDeviceInfo> list = (List<I8HDeviceInfo>) bundle.get("success_msg");
                    for (int i = 0; list != null && i < list.size(); i++) {
                        list.get(i).setUserId(key);
                        DB.getInstance().insterOrUpdataI8HDeviceInfo(list.get(i));
                    }
                }
                // Runs on failure too, so a failed fetch still shows the devices already stored.
                loadLocal(key);
                break;
            case 20488:
                // A reply for a device no longer pending, for example after clean, is dropped
                // without any reply to the screens.
                I8HDeviceInfo info = mPending.remove(key);
                if (info == null) {
                    return;
                }
                if (msg.arg1 == 0) {
                    // Kept under the id of the user signed in now, not the one at the time of the
                    // request.
                    keep(info, userId());
                    send(Message.obtain(null, 20488, 0, 0));
                } else {
                    // Refused: the login made in login is closed and its rights dropped, and the
                    // backend's arg2 and error_msg go to the screens.
                    I8HAPI.Logout(info.getOperator());
                    mUserRights.remove(info.getOperator());
                    send(Message.obtain(null, 20488, 1, msg.arg2, bundle.getString("error_msg")));
                }
                break;
            case 20489:
            case 20490:
                if (msg.arg1 == 0) {
                    if (msg.what == 20489) {
                        remove(key);
                    } else {
                        rename(key, bundle.getString("name"));
                    }
                }
                // delivered at once, while the pool object still holds the reply
                LiveDataBusController.getInstance().sendBusMessage(REPLY_KEYS, msg);
                break;
        }
    }

    private void send(Message msg) {
        LiveDataBusController.getInstance().sendBusMessage(REPLY_KEYS, msg);
    }

    // ---- device commands ----

    /** the device command each task code reads or writes when the request names none */
    private static String url(int what) {
        // A code missing from this switch gives null, and command then answers failure with arg2 0
        // unless the context carries a Command.
        switch (what) {
            case 20494:
            case 20580:
                return "frmGetSmartAbility";
            case 20495:
            case 20496:
                return "frmEBikeCfg";
            case 20497:
            case 20498:
            case 20581:
            case 20582:
                return "frmDetectLinkPara";
            case 20499:
            case 20500:
                return "frmAudioPara";
            case 20501:
            case 20502:
                return "frmVideoPersonPara";
            case 1048849:
            case 1048850:
                return "frmVideoHidePara";
            case 1048851:
            case 1048852:
                return "frmHumanoidPara";
            case 20503:
            case 20597:
            case 20610:
                return "frmDevicePara";
            case 20504:
            case 20512:
                return "NetInfo";
            case 20513:
                return "ChannelStatus";
            case 20505:
                return "NetCards";
            case 20514:
                return "frmGetHDInfo";
            case 20515:
                return "frmHDFormat";
            case 20516:
                return "frmGetHDFormatProgress";
            case 20517:
                return "frmDeviceReboot";
            case 20614:
                return "RestoreDefault";
            case 20518:
            case 20519:
            case 20520:
            case 20521:
            case 20558:
            case 20559:
                return "TimeConfig";
            case 20528:
            case 20529:
            case 20530:
            case 20531:
                return "SummerTimeConfig";
            case 20576:
            case 20577:
                return "AudioAlarmConfig";
            case 20578:
            case 20579:
                return "frmActionAlarmTimePara";
            case 20584:
            case 20585:
                return "EncodeConfigAbility";
            case 20592:
            case 20593:
            case 20594:
                return "EncodeConfig";
            case 20595:
            case 20596:
                return "RecordConfig";
            case 20598:
            case 20599:
                return "frmOSDPara";
            case 20600:
            case 20601:
            case 20608:
            case 20609:
                return "LightConfig";
            case 20611:
            case 20612:
            case 20613:
                return "frmGetAlarmInfo";
            default:
                return null;
        }
    }

    private void command(int what, Object obj) throws JSONException {
        long handle;
        String url;
        String context;
        if (obj instanceof I8HTransRequestBean) {
            I8HTransRequestBean bean = (I8HTransRequestBean) obj;
            handle = bean.getUserHandler();
            url = bean.getUrl();
            context = bean.getContext();
        } else if (obj instanceof I8HReplayRequsetBean) {
            I8HReplayRequsetBean bean = (I8HReplayRequsetBean) obj;
            handle = bean.getUserHandler();
            url = url(what);
            context = bean.getContext();
        } else {
            Log.e(TAG, "no task " + what);
            return;
        }
        // The cheap contains check runs first so only contexts that mention "Command" are parsed;
        // a real Command key sends the request through frmTranIPCCmd instead of the code's own
        // command.
        if (context != null && context.contains("\"Command\"") && new JSONObject(context).has("Command")) {
            url = "frmTranIPCCmd";
        }
        // TransData is called only when there is both a command and a context; otherwise reply
        // stays null and the failure path runs without the SDK.
        String reply = url == null || context == null ? null : I8HAPI.TransData(handle, url, context);
        Message msg = Message.obtain(null, what, obj);
        if (reply == null) {
            msg.arg1 = 1;
            // arg2 0 here marks a missing command rather than an SDK error.
            msg.arg2 = url == null ? 0 : I8HAPI.GetLastError();
            if (obj instanceof I8HTransRequestBean) {
                ((I8HTransRequestBean) obj).setErrorMsg(AApplication.getInstance().getString(R.string.operation_failed));
            }
        } else {
            JSONObject payload = new JSONObject(reply);
            // Any reply that arrives leaves arg1 at 0 and puts the device's Result into arg2; for
            // settings, result turns a non-zero Result into false.
            msg.arg2 = payload.optInt("Result");
            Object result = result(what, payload, reply);
            if (obj instanceof I8HTransRequestBean) {
                ((I8HTransRequestBean) obj).setResultData(result);
            } else {
                ((I8HReplayRequsetBean) obj).setResultData(result);
            }
        }
        if (what == 20581 || what == 20582) {
            // these answer with the link type they were asked about
            msg.arg2 = ((I8HReplayRequsetBean) obj).getChannel();
        }
        send(msg);
    }

    /** the reply as the screen of the task code reads it */
    private Object result(int what, JSONObject payload, String reply) throws JSONException {
        // A reply without Data is read from an empty object, so the optX reads below return their
        // defaults.
        JSONObject data = payload.optJSONObject("Data");
        if (data == null) {
            data = new JSONObject();
        }
        // Some parsers take the whole reply wrapped as a successful ResultCode 0 with the raw text
        // as Payload, others only Data; the same reply feeds both forms.
        String wrapped = new JSONObject().put("ResultCode", 0).put("Payload", reply).toString();
        switch (what) {
            case 20484:
                JSONObject effect = data.optJSONObject("VideoEffect");
                return effect == null ? null : new Gson().fromJson(effect.toString(), I8HVideoeffectBean.class);
            case 65689:
                return AliyunServiceUtil.resultFromat(65689, wrapped);
            case 20494:
                List<String> abilities = new ArrayList<>();
                JSONArray list = data.optJSONArray("List");
                for (int i = 0; list != null && i < list.length(); i++) {
                    // The key names of each list entry are the abilities: [{"A":1},{"B":1,"C":0}]
                    // gives A, B and C, whatever the values are.
                    JSONArray names = list.getJSONObject(i).names();
                    for (int j = 0; names != null && j < names.length(); j++) {
                        abilities.add(names.getString(j));
                    }
                }
                return abilities;
            case 20495:
                return AliyunServiceUtil.resultFromat(65799, wrapped);
            case 20497:
            case 20581:
                return AliyunServiceUtil.resultFromat(65795, wrapped);
            case 20499:
                return AliyunServiceUtil.resultFromat(65859, wrapped);
            case 20501:
                return AliyunServiceUtil.resultFromat(65792, wrapped);
            case 1048849:
                return new Gson().fromJson(reply, VideohideBean.class);
            case 1048851:
                return new Gson().fromJson(reply, VideoPersonBean.class);
            case 20503:
                // A two-element array, software version then device name, with empty strings for
                // fields that are absent.
                return new String[]{data.optString("SoftwareVersion"), data.optString("DeviceName")};
            case 20504:
            case 20512:
                return AliyunServiceUtil.resultFromat(65588, data.toString());
            case 20505:
                return AliyunServiceUtil.resultFromat(65656, data.toString());
            case 20513:
                return AliyunServiceUtil.resultFromat(65586, data.toString());
            case 20514:
                DiskParam disks = (DiskParam) AliyunServiceUtil.resultFromat(66304, wrapped);
                // Only the disk list is returned; a parse failure or absent data gives null.
                return disks == null || disks.getData() == null ? null : disks.getData().getHDInfoList();
            case 20516:
                return data.optInt("Progress");
            case 20518:
            case 20519:
                // the IPC keeps the zone as hours and minutes, the NVR as its zone number
                if (data.has("TimeOffsetHour")) {
                    // TimeOffsetHour 8 and TimeOffsetMinute 30 give TimeZone 8 * 60 + 30 = 510.
                    data.put("TimeZone", data.optInt("TimeOffsetHour") * 60 + data.optInt("TimeOffsetMinute"));
                } else if (data.has("TimeZoneType")) {
                    data.put("TimeZone", data.optInt("TimeZoneType"));
                }
                TimeSetBean time = (TimeSetBean) AliyunServiceUtil.resultFromat(65590, data.toString());
                if (time != null) {
                    // parseTime runs on the parsed bean before any screen sees it.
                    time.parseTime();
                }
                return time;
            case 20528:
            case 20529:
                return AliyunServiceUtil.resultFromat(65649, dst(data).toString());
            case 20576:
                Object resList = data.opt("ResList");
                // ResList goes on as a JSON string, or as null when absent.
                return AliyunServiceUtil.resultFromat(65922, new JSONObject().put("ResultCode", 0)
                        .put("ResList", resList == null ? null : resList.toString()).toString());
            case 20578:
                return AliyunServiceUtil.resultFromat(65920, wrapped);
            case 20580:
                return AliyunServiceUtil.resultFromat(65924, wrapped);
            case 20584:
            case 20585:
                return AliyunServiceUtil.resultFromat(65577, data.toString());
            case 20592:
            case 20593:
                ChannelEncodeBean encode = new ChannelEncodeBean();
                // The parsed encode settings are wrapped in a ChannelEncodeBean, the type the
                // encode screens read.
                encode.setmAliyunChannelEncodeBean((AliyunChannelEncodeBean) AliyunServiceUtil.resultFromat(65575, data.toString()));
                return encode;
            case 20595:
                return AliyunServiceUtil.resultFromat(65580, data.toString());
            case 20597:
                return AliyunServiceUtil.resultFromat(65686, wrapped);
            case 20598:
                return AliyunServiceUtil.resultFromat(65673, wrapped);
            case 20600:
                return AliyunServiceUtil.resultFromat(65641, data.toString());
            case 20608:
                return AliyunServiceUtil.resultFromat(65667, data.toString());
            case 20610:
                return AliyunServiceUtil.resultFromat(66560, wrapped);
            case 20611:
                return AliyunServiceUtil.resultFromat(66561, wrapped);
            default:
                // a setting or an action: whether the device took it
                return payload.optInt("Result") == 0;
        }
    }

    /**
     * Summer time as DaylightSavingTimeBean reads it: the IPC keeps the offset in seconds, the NVR
     * keeps its own names with the days as numbers.
     */
    private static JSONObject dst(JSONObject data) throws JSONException {
        if (!data.has("EnableDST")) {
            if (data.has("Offset")) {
                // Offset 3600 seconds becomes 60; integer division drops leftover seconds.
                data.put("Offset", data.getInt("Offset") / 60);
            }
            return data;
        }
        // The NVR fields are renamed, and a point that is absent puts null, which JSONObject.put
        // treats as removing the key.
        return new JSONObject().put("Enable", data.optInt("EnableDST")).put("Offset", data.optInt("DSTBias"))
                .put("Type", data.optInt("DSTMode")).put("StartDay", day(data.optJSONObject("BeginPoint")))
                .put("StopDay", day(data.optJSONObject("EndPoint")));
    }

    private static JSONObject day(JSONObject point) throws JSONException {
        if (point == null) {
            return null;
        }
        // Month 3, WeekNo 2, WeekDate 0, Hour 2 and Min 0 give MonthWeekDay "3.2.0" and Time
        // "02:00:00"; Locale.US keeps the digits ASCII.
        return new JSONObject().put("MonthWeekDay", point.optInt("Month") + "." + point.optInt("WeekNo") + "." + point.optInt("WeekDate"))
                .put("Time", String.format(Locale.US, "%02d:%02d:00", point.optInt("Hour"), point.optInt("Min")));
    }

    // ---- playback ----

    private void replay(int what, I8HReplayRequsetBean bean) throws JSONException {
        Message msg = Message.obtain(null, what, bean);
        // Data is read only by the month and file queries below; the other codes use the bean's
        // own fields.
        JSONObject context = new JSONObject(bean.getContext());
        JSONObject data = context.optJSONObject("Data");
        boolean done;
        switch (what) {
            case 20491:
                String date = data.getString("Date");
                int[] days = new int[1];
                // days is a one-slot array the SDK fills; on success its value is sent as arg2.
                done = I8HAPI.QueryRecordMonth(bean.getUserHandler(), bean.getChannel(), TimeUtils.getYearByDate(date),
                        TimeUtils.getMonthByDate(date), days) == 1;
                msg.arg2 = done ? days[0] : I8HAPI.GetLastError();
                break;
            case 20492:
            case 20493:
                String files = I8HAPI.FindRecordFile(bean.getUserHandler(), bean.getChannel(), data.getLong("BeginTime"), data.getLong("EndTime"));
                done = files != null;
                if (done) {
                    List<TimeRuleView.TimePart> parts = new ArrayList<>();
                    JSONArray array = new JSONArray(files);
                    for (int i = 0; i < array.length(); i++) {
                        TimeRuleView.TimePart part = new TimeRuleView.TimePart();
                        // seconds from the start of the day
                        part.startTime = (int) (array.getJSONObject(i).getLong("BeginTime") - bean.getTime());
                        part.endTime = (int) (array.getJSONObject(i).getLong("EndTime") - bean.getTime());
                        parts.add(part);
                    }
                    bean.setResultData(parts);
                } else {
                    msg.arg2 = I8HAPI.GetLastError();
                }
                break;
            case 20547:
            case 20548:
                // The credentials come from the context JSON, and the full context string and the
                // bean's request data go to the SDK; the play id, 0 on failure, becomes the
                // result.
                long playId = I8HAPI.PlayBackByTime(bean.getUserHandler(), context.optString("UserName"),
                        context.optString("PassWord"), bean.getContext(), bean.getRequstData());
                done = playId != 0;
                msg.arg2 = done ? 0 : I8HAPI.GetLastError();
                bean.setResultData(playId);
                break;
            case 20536:
                // Stops by the bean's user handle and returns that same handle as the result.
                done = I8HAPI.StopPlayBack(bean.getUserHandler()) == 1;
                msg.arg2 = done ? 0 : I8HAPI.GetLastError();
                bean.setResultData(bean.getUserHandler());
                break;
            default:
                // 20537 speed, 20544 sound, 20545 pause: the command in channel, its value in time
                done = I8HAPI.PlayControl(bean.getUserHandler(), bean.getChannel(), bean.getTime()) == 1;
                msg.arg2 = done ? 0 : I8HAPI.GetLastError();
                break;
        }
        // Every case sets the one success flag that arg1 follows: 0 done, 1 failed.
        msg.arg1 = done ? 0 : 1;
        send(msg);
    }
}
