/*
 * Stand-in for the vendor's HTTP backend, which can't be had: a small HTTP server on 127.0.0.1
 * that answers every request http.Model sends (see http/httproom/HttpPostService for the paths
 * and fields), keeping accounts, verification codes, devices, groups, shares, direct devices,
 * feedback, uploaded logs and 4G cards and orders in memory, offering a device the newest
 * firmware of its model in sim/firmware.json when it is newer than its own, and answering the
 * system notices of sim/notices.json and those a test published. start() sets the
 * app's backend setting (system property yunmonitord.backend) to this server; RunApp and the
 * tests call it before the app starts.
 *
 * Replies are {resultCode, msg, ...}: resultCode 0 is success; errors are 1001 unknown account,
 * 1002 wrong password, 1003 wrong verification code, 1004 account already registered, 1005 token
 * no longer valid (sign in again), 1006 missing or bad field, 1016 no such share or device,
 * 1023 device not registered with the service, 1024 service under maintenance (a sign-in while
 * a test's own call to maintenance has it so), 10002 no license for the serial number.
 * A verification code is made for each code request; lastVerificationCode(account) reads it
 * (nothing is sent). Payments stay unpaid: only a test's own call to markOrderPaid pays one.
 * Sign-in issues the auth code through sim.SimAccounts, which the cloud sign-in stand-in accepts.
 */
package sim.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

import sim.SimAccounts;
import sim.SimDevices;

public class VendorBackend {

    public static final String SETTING = "yunmonitord.backend";
    private static final int DEFAULT_PORT = 8080;

    /** users a device may be shared to */
    private static final int SHARE_TOTAL = 10;

    private static HttpServer server;
    private static String base;
    private static final Random random = new Random();

    private static class Account {
        String account, password, userId, token, nickName, avatarUrl;
    }

    private static class Share {
        String ownerId, shareId, mainId, iotId, deviceName, rule;
        int chNum;
    }

    private static class Order {
        String prepayId, simId;
        JsonObject pkg;
        boolean paid;
        long addtime, starttime, endtime;
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    /** iotId -> {ownerId, vendor, deviceName} of devices registered with the service */
    private static final Map<String, String[]> registered = new HashMap<>();
    private static final Map<String, Map<String, JsonObject>> groups = new HashMap<>();
    private static final List<Share> shares = new ArrayList<>();
    /** share QR key -> shares waiting for whoever scans it (shareId unset) */
    private static final Map<String, List<Share>> pendingShares = new HashMap<>();
    private static final Map<String, Map<String, JsonObject>> directDevices = new HashMap<>();
    private static final List<JsonObject> feedback = new ArrayList<>();
    /** uploaded app logs (zip files) by file name */
    private static final Map<String, byte[]> logs = new LinkedHashMap<>();
    private static final Map<String, byte[]> avatars = new HashMap<>();
    /** simId -> {totalFlow, usedFlow, status}, flow in MB; status 1 not activated, 2 active */
    private static final Map<String, int[]> cards = new HashMap<>();
    private static final List<Order> orders = new ArrayList<>();
    private static int groupCount;
    private static JsonObject appVersion;
    private static JsonArray firmware;
    /** the system notices: sim/notices.json's, then those published */
    private static JsonArray notices;
    /** the notice of the maintenance under way, null when there is none */
    private static JsonObject maintenance;

    private static class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Starts the server once and points the app's backend setting at it; returns its port. With
     * the setting unset it takes the app's default port, 8080, when that is free.
     */
    public static synchronized int start() {
        if (server == null) {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            try {
                try {
                    server = HttpServer.create(new InetSocketAddress(loopback, System.getProperty(SETTING) == null ? DEFAULT_PORT : 0), 0);
                } catch (IOException busy) {
                    server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
                }
            } catch (IOException e) {
                throw new IllegalStateException("can't open the backend stand-in", e);
            }
            server.createContext("/", VendorBackend::exchange);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "VendorBackend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        System.setProperty(SETTING, base);
        return server.getAddress().getPort();
    }

    /** the verification code last made for the account, null if none is waiting */
    public static synchronized String lastVerificationCode(String account) {
        return codes.get(account);
    }

    /** the account as kept here ({account, nickName, avatarUrl}), null if there is none */
    public static synchronized JsonObject account(String account) {
        Account a = accounts.get(account);
        if (a == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("account", a.account);
        o.addProperty("nickName", a.nickName);
        o.addProperty("avatarUrl", a.avatarUrl);
        return o;
    }

    /**
     * Makes the version check offer this newer version ({version, uri, md5, logs}); null offers
     * none. Only a test's own call sets it.
     */
    public static synchronized void publishAppVersion(JsonObject version) {
        appVersion = version;
    }

    /**
     * Publishes the notice ({title, message}) from now on, after those of sim/notices.json; null
     * takes back every notice published. Only a test's own call publishes.
     */
    public static synchronized void publishNotice(JsonObject notice) {
        if (notice == null) {
            notices = null;
            return;
        }
        JsonObject n = notice.deepCopy();
        n.addProperty("beginTime", String.valueOf(System.currentTimeMillis() / 1000));
        if (!n.has("endTime")) n.add("endTime", n.get("beginTime"));
        notices().add(n);
    }

    /**
     * Puts the service into maintenance and publishes its notice: until a call with null ends it,
     * every sign-in answers 1024 with the notice's message. Only a test's own call sets it.
     */
    public static synchronized void maintenance(JsonObject notice) {
        if (notice != null) publishNotice(notice);
        maintenance = notice;
    }

    /** the feedback received, oldest first, as sent (userId, content, contact, ...) */
    public static synchronized List<JsonObject> feedback() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : feedback) list.add(o.deepCopy());
        return list;
    }

    /** the names of the uploaded app logs, oldest first */
    public static synchronized List<String> logNames() {
        return new ArrayList<>(logs.keySet());
    }

    /** the account's device groups as kept: {groupId, groupName, deviceList} each */
    public static synchronized List<JsonObject> groups(String account) {
        Account a = accounts.get(account);
        return a == null ? new ArrayList<>() : new ArrayList<>(groupsOf(a).values());
    }

    /**
     * Forgets which account registered each device, the devices' shares, and the 4G cards and
     * their orders, as sim.SimCloud.reset() forgets the devices' bindings.
     */
    public static synchronized void forgetDevices() {
        registered.clear();
        shares.clear();
        pendingShares.clear();
        cards.clear();
        orders.clear();
    }

    /** the card's device has used this much more data (MB) */
    public static synchronized void useCardData(String simId, int mb) {
        card(simId)[1] += mb;
    }

    /** pays the card's newest unpaid order: its data is added to the card, which is then active; false if there is none */
    public static synchronized boolean markOrderPaid(String simId) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order order = orders.get(i);
            if (order.simId.equals(simId) && !order.paid) {
                order.paid = true;
                order.starttime = System.currentTimeMillis() / 1000;
                order.endtime = order.starttime + 30L * 24 * 3600;
                card(simId)[0] += order.pkg.get("traffic").getAsInt();
                card(simId)[2] = 2;
                return true;
            }
        }
        return false;
    }

    private static void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        int status = 200;
        byte[] reply;
        String type = "application/json; charset=utf-8";
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                synchronized (VendorBackend.class) {
                    reply = path.startsWith("avatar/") ? avatars.get(path.substring(7)) : null;
                }
                if (reply != null) {
                    type = "image/jpeg";
                } else if (path.startsWith("web/")) {
                    type = "text/html; charset=utf-8";
                    reply = ("<html><body><h1>" + path.substring(4) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                } else {
                    status = 404;
                    reply = new byte[0];
                }
            } else {
                JsonObject request = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
                JsonObject answer = answer(path, request);
                if (answer == null) {
                    status = 404;
                    reply = new byte[0];
                } else {
                    reply = answer.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    /** the reply to a request; null for an unknown path */
    private static synchronized JsonObject answer(String path, JsonObject req) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", 0);
        reply.addProperty("msg", "ok");
        try {
            JsonElement body = route(path, req, reply);
            if (body == null) return null;
            if (!body.isJsonNull() && !reply.has("body") && !reply.has("data")) reply.add("body", body);
        } catch (Fail fail) {
            reply = new JsonObject();
            reply.addProperty("resultCode", fail.code);
            reply.addProperty("msg", fail.getMessage());
        }
        return reply;
    }

    /** does the request; returns the reply's body (JsonNull for none), null for an unknown path */
    private static JsonElement route(String path, JsonObject req, JsonObject reply) throws Fail {
        Account user;
        switch (path) {
            case "user/login": {
                if (maintenance != null) throw new Fail(1024, maintenance.get("message").getAsString());
                Account a = accounts.get(str(req, "account"));
                if (a == null) throw new Fail(1001, "account does not exist");
                if (!a.password.equals(str(req, "password"))) throw new Fail(1002, "wrong password");
                return signIn(a, reply);
            }
            case "user/tokenLogin":
                if (maintenance != null) throw new Fail(1024, maintenance.get("message").getAsString());
                return signIn(user(req), reply);
            case "user/registerCode":
            case "user/resetPasswordCode": {
                String account = str(req, "account");
                boolean exists = accounts.containsKey(account);
                if (path.equals("user/registerCode") && exists) throw new Fail(1004, "account already registered");
                if (path.equals("user/resetPasswordCode") && !exists) throw new Fail(1001, "account does not exist");
                newCode(account);
                return none();
            }
            case "user/register": {
                String account = str(req, "account");
                if (accounts.containsKey(account)) throw new Fail(1004, "account already registered");
                checkCode(account, req);
                Account a = new Account();
                a.account = account;
                a.password = str(req, "password");
                a.userId = UUID.randomUUID().toString().replace("-", "");
                a.token = UUID.randomUUID().toString().replace("-", "");
                a.nickName = account;
                accounts.put(account, a);
                return none();
            }
            case "user/resetPassword": {
                Account a = accounts.get(str(req, "account"));
                if (a == null) throw new Fail(1001, "account does not exist");
                checkCode(a.account, req);
                a.password = str(req, "password");
                return none();
            }
            case "user/modifyPassword": {
                user = user(req);
                user.password = str(req, "password");
                user.token = UUID.randomUUID().toString().replace("-", "");
                JsonObject body = new JsonObject();
                body.addProperty("token", user.token);
                return body;
            }
            case "user/cancel": {
                user = user(req);
                accounts.remove(user.account);
                forget(user.userId);
                JsonObject body = new JsonObject();
                body.addProperty("token", "");
                return body;
            }
            case "user/transferCode": {
                user(req);
                String account = str(req, "account");
                if (accounts.containsKey(account)) throw new Fail(1004, "account already registered");
                newCode(account);
                return none();
            }
            case "user/transfer": {
                user = user(req);
                String account = str(req, "account");
                if (accounts.containsKey(account)) throw new Fail(1004, "account already registered");
                checkCode(account, req);
                accounts.remove(user.account);
                user.account = account;
                accounts.put(account, user);
                return none();
            }
            case "user/modify": {
                user = user(req);
                if (req.has("nickName")) user.nickName = str(req, "nickName");
                if (req.has("avatarUrl")) user.avatarUrl = str(req, "avatarUrl");
                SimAccounts.setProfile(user.account, user.nickName, user.avatarUrl);
                return none();
            }
            case "user/uploadAvatar": {
                user = user(req);
                String name = user.userId + "-" + str(req, "fileName");
                try {
                    avatars.put(name, Base64.getDecoder().decode(str(req, "file")));
                } catch (IllegalArgumentException e) {
                    throw new Fail(1006, "file is not base64");
                }
                user.avatarUrl = base + "avatar/" + name;
                JsonObject body = new JsonObject();
                body.addProperty("url", user.avatarUrl);
                return body;
            }
            case "user/feedback":
                user = user(req);
                str(req, "content");
                req.addProperty("time", System.currentTimeMillis() / 1000);
                feedback.add(req);
                return none();
            case "user/uploadLog":
                // the log may come before sign-in, without userId
                if (req.has("userId")) user(req);
                try {
                    logs.put(str(req, "fileName"), Base64.getDecoder().decode(str(req, "file")));
                } catch (IllegalArgumentException e) {
                    throw new Fail(1006, "file is not base64");
                }
                return none();
            case "user/queryAccount": {
                user(req);
                Account a = accounts.get(str(req, "account"));
                if (a == null) throw new Fail(1001, "account does not exist");
                JsonObject body = new JsonObject();
                body.addProperty("userId", a.userId);
                body.addProperty("identityId", SimAccounts.identityOf(a.account));
                return body;
            }
            case "system/notice":
                // the app asks for them all at once (it sends no page)
                return notices().deepCopy();
            case "system/version": {
                // the version a test published, else none newer than the app's own
                if (appVersion != null) return appVersion.deepCopy();
                JsonObject body = new JsonObject();
                body.addProperty("version", req.has("version") ? req.get("version").getAsString() : "");
                body.addProperty("uri", "");
                body.addProperty("md5", "");
                body.addProperty("logs", "");
                return body;
            }
            case "system/appInfo": {
                JsonObject body = new JsonObject();
                body.addProperty("url", base + "web/download.html");
                return body;
            }
            case "device/firmware": {
                // the newest firmware of the device's model (sim/firmware.json) when it is newer
                // than the version sent, else upgrade 0 with the version sent
                SimDevices.Device d = SimDevices.bySerial(str(req, "serialNo"));
                JsonObject body = new JsonObject();
                body.addProperty("Version", str(req, "version"));
                body.addProperty("BuildDate", str(req, "buildDate"));
                for (JsonElement e : firmware()) {
                    JsonObject f = e.getAsJsonObject();
                    if (d != null && f.get("model").getAsString().equals(d.model) && newer(f, body)) body = f.deepCopy();
                }
                boolean upgrade = body.remove("model") != null;
                body.addProperty("upgrade", upgrade ? 1 : 0);
                if (!upgrade) {
                    body.addProperty("FileSize", 0);
                    body.addProperty("Md5", "");
                    body.add("logList", new JsonArray());
                }
                // The uri offered points at this server's firmware/ path, but exchange() answers a
                // GET only under avatar/ and web/, so downloading this firmware gives 404 here
                // rather than the firmware file a real backend would serve.
                body.addProperty("uri", upgrade ? base + "firmware/" + d.model + "_" + body.get("Version").getAsString() + ".bin" : "");
                return body;
            }
            case "device/add": {
                user = user(req);
                String iotId = str(req, "iotId");
                String[] owner = registered.get(iotId);
                if (owner != null && !owner[0].equals(user.userId)) throw new Fail(1016, "device is registered by another account");
                registered.put(iotId, new String[]{user.userId, req.has("vendor") ? req.get("vendor").getAsString() : "",
                        req.has("deviceName") ? req.get("deviceName").getAsString() : ""});
                return none();
            }
            case "device/delete": {
                user = user(req);
                String iotId = str(req, "iotId");
                String[] owner = registered.get(iotId);
                // a device bound before the service knew it (the data file's) has nothing to remove
                if (owner != null && !owner[0].equals(user.userId)) throw new Fail(1023, "device is not registered");
                registered.remove(iotId);
                shares.removeIf(s -> s.mainId.equals(iotId));
                return none();
            }
            case "device/list": {
                user = user(req);
                JsonArray body = new JsonArray();
                for (Map.Entry<String, String[]> e : registered.entrySet()) {
                    if (e.getValue()[0].equals(user.userId)) body.add(deviceJson(e.getKey(), 1));
                }
                for (Share s : shares) {
                    if (user.userId.equals(s.shareId)) body.add(deviceJson(s.mainId, 0));
                }
                return body;
            }
            case "device/bindUser": {
                String iotId = req.has("iotId") ? req.get("iotId").getAsString() : null;
                if (iotId == null) {
                    SimDevices.Device d = SimDevices.byProductKeyAndName(str(req, "productKey"), str(req, "deviceName"));
                    iotId = d == null ? null : d.iotId;
                }
                String[] owner = iotId == null ? null : registered.get(iotId);
                Account a = owner == null ? null : byUserId(owner[0]);
                if (a == null) throw new Fail(1023, "device is not registered");
                JsonObject body = new JsonObject();
                body.addProperty("account", a.account);
                body.addProperty("vendor", owner[1]);
                return body;
            }
            case "group/list": {
                user = user(req);
                JsonArray body = new JsonArray();
                for (JsonObject g : groupsOf(user).values()) body.add(g);
                return body;
            }
            case "group/modify": {
                user = user(req);
                String groupId = req.has("groupId") ? req.get("groupId").getAsString() : null;
                if (groupId != null && !groupsOf(user).containsKey(groupId)) throw new Fail(1016, "no such group");
                if (!req.has("deviceList") || !req.get("deviceList").isJsonArray()) throw new Fail(1006, "deviceList is missing");
                if (groupId == null) groupId = String.valueOf(++groupCount);
                JsonObject group = new JsonObject();
                group.addProperty("groupId", groupId);
                group.addProperty("groupName", str(req, "groupName"));
                group.add("deviceList", req.get("deviceList"));
                groupsOf(user).put(groupId, group);
                return none();
            }
            case "group/delete":
                user = user(req);
                for (JsonElement id : array(req, "groupIds")) groupsOf(user).remove(id.getAsString());
                return none();
            case "share/rule": {
                user = user(req);
                JsonArray list = new JsonArray();
                for (JsonElement item : array(req, "info")) {
                    String mainId = str(item.getAsJsonObject(), "mainId");
                    String[] owner = registered.get(mainId);
                    boolean owned = owner != null && owner[0].equals(user.userId);
                    boolean shared = false;
                    for (Share s : shares) {
                        if (s.mainId.equals(mainId) && (owned || user.userId.equals(s.shareId))) {
                            shared = true;
                            JsonObject rule = new JsonObject();
                            rule.addProperty("mainId", s.mainId);
                            rule.addProperty("shareId", s.shareId);
                            rule.addProperty("iotId", s.iotId);
                            Account sharee = byUserId(s.shareId);
                            rule.addProperty("shareIdentity", sharee == null ? "" : SimAccounts.identityOf(sharee.account));
                            rule.addProperty("rule", s.rule);
                            list.add(rule);
                        }
                    }
                    if (owner != null && !owned && !shared) throw new Fail(1016, "device is not shared to you");
                }
                reply.add("list", list);
                return none();
            }
            case "share/submit": {
                user = user(req);
                String shareId = req.has("shareId") ? req.get("shareId").getAsString() : null;
                if (shareId != null && byUserId(shareId) == null) throw new Fail(1001, "account does not exist");
                String qrKey = shareId == null ? str(req, "qrKey") : null;
                List<Share> list = new ArrayList<>();
                for (JsonElement item : array(req, "info")) {
                    JsonObject o = item.getAsJsonObject();
                    Share s = new Share();
                    s.ownerId = user.userId;
                    s.shareId = shareId;
                    s.mainId = str(o, "mainId");
                    s.iotId = o.has("iotId") ? o.get("iotId").getAsString() : s.mainId;
                    s.deviceName = o.has("deviceName") ? o.get("deviceName").getAsString() : "";
                    s.rule = o.has("rule") ? o.get("rule").getAsString() : "";
                    s.chNum = o.has("chNum") ? o.get("chNum").getAsInt() : 1;
                    list.add(s);
                }
                if (shareId != null) {
                    for (Share s : list) putShare(s);
                } else {
                    pendingShares.put(qrKey, list);
                }
                return none();
            }
            case "share/join": {
                user = user(req);
                List<Share> list = pendingShares.get(str(req, "qrcode"));
                if (list == null) throw new Fail(1016, "no such share");
                for (Share pending : list) {
                    Share s = new Share();
                    s.ownerId = pending.ownerId;
                    s.shareId = user.userId;
                    s.mainId = pending.mainId;
                    s.iotId = pending.iotId;
                    s.deviceName = pending.deviceName;
                    s.rule = pending.rule;
                    s.chNum = pending.chNum;
                    putShare(s);
                }
                return none();
            }
            case "share/edit": {
                user = user(req);
                for (JsonElement item : array(req, "info")) {
                    JsonObject o = item.getAsJsonObject();
                    Share s = share(user.userId, str(o, "mainId"), str(o, "shareId"));
                    if (s == null) throw new Fail(1016, "no such share");
                    s.rule = str(o, "rule");
                }
                return none();
            }
            case "share/delete": {
                user = user(req);
                for (JsonElement item : array(req, "info")) {
                    JsonObject o = item.getAsJsonObject();
                    shares.remove(share(user.userId, str(o, "mainId"), str(o, "shareId")));
                }
                return none();
            }
            case "share/quit": {
                user = user(req);
                for (JsonElement item : array(req, "info")) {
                    String mainId = str(item.getAsJsonObject(), "mainId");
                    String userId = user.userId;
                    shares.removeIf(s -> s.mainId.equals(mainId) && userId.equals(s.shareId));
                }
                return none();
            }
            case "share/count": {
                user = user(req);
                String mainId = str(req, "mainId");
                if (!registered.containsKey(mainId)) throw new Fail(1023, "device is not registered");
                int used = 0;
                for (Share s : shares) {
                    if (s.mainId.equals(mainId)) used++;
                }
                JsonObject body = new JsonObject();
                body.addProperty("count", String.valueOf(SHARE_TOTAL - used));
                body.addProperty("total", String.valueOf(SHARE_TOTAL));
                return body;
            }
            case "share/users": {
                user = user(req);
                String mainId = str(req, "mainId");
                JsonArray list = new JsonArray();
                for (Share s : shares) {
                    Account sharee = byUserId(s.shareId);
                    if (s.mainId.equals(mainId) && s.ownerId.equals(user.userId) && sharee != null) {
                        JsonObject o = new JsonObject();
                        o.addProperty("userId", sharee.userId);
                        o.addProperty("account", sharee.account);
                        o.addProperty("userNick", sharee.nickName != null ? sharee.nickName : sharee.account);
                        o.addProperty("identity", SimAccounts.identityOf(sharee.account));
                        list.add(o);
                    }
                }
                reply.add("list", list);
                return none();
            }
            case "direct/list": {
                user = user(req);
                JsonArray body = new JsonArray();
                for (JsonObject d : directOf(user).values()) body.add(d);
                return body;
            }
            case "direct/add": {
                user = user(req);
                JsonObject device = new JsonObject();
                for (String key : new String[]{"serialNo", "deviceName", "ip", "port", "userName", "password", "deviceType"}) {
                    if (req.has(key)) device.add(key, req.get(key));
                }
                directOf(user).put(str(req, "serialNo"), device);
                return none();
            }
            case "direct/delete":
                user = user(req);
                if (directOf(user).remove(str(req, "serialNo")) == null) throw new Fail(1016, "no such device");
                return none();
            case "direct/rename": {
                user = user(req);
                JsonObject device = directOf(user).get(str(req, "serialNo"));
                if (device == null) throw new Fail(1016, "no such device");
                device.addProperty("deviceName", str(req, "deviceName"));
                return none();
            }
            case "card/tianji": {
                int[] card = card(str(req, "iccid"));
                JsonObject body = new JsonObject();
                body.addProperty("flow_total", card[0] * 1024);
                body.addProperty("used_flow_size", card[1] * 1024);
                body.addProperty("card_status", String.valueOf(card[2]));
                return body;
            }
            case "card/info": {
                int[] card = card(str(req, "simId"));
                JsonObject data = new JsonObject();
                data.addProperty("totalFlow", card[0]);
                data.addProperty("usedFlow", card[1]);
                data.addProperty("status", card[2]);
                reply.add("data", data);
                return none();
            }
            case "card/tianjiPackages":
            case "card/packages":
                reply.add("data", packages());
                return none();
            case "card/prepay": {
                String simId = str(req, "simId");
                Order order = new Order();
                for (JsonElement p : packages()) {
                    if (p.getAsJsonObject().get("pkgId").getAsString().equals(str(req, "pkgId"))) order.pkg = p.getAsJsonObject();
                }
                if (order.pkg == null) throw new Fail(1006, "no such package");
                card(simId);
                order.simId = simId;
                order.prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
                order.addtime = System.currentTimeMillis() / 1000;
                orders.add(order);
                // The app id and partner id are fixed made-up values, and a paid order comes only
                // from markOrderPaid, so a real payment service cannot take this prepay as it
                // would one from a real merchant.
                reply.addProperty("appid", "wxsimulatedapp");
                reply.addProperty("partnerid", "simulated-merchant");
                reply.addProperty("prepayid", order.prepayId);
                reply.addProperty("package", "Sign=WXPay");
                reply.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                return none();
            }
            case "card/payResult": {
                String prepayId = str(req, "prepayid");
                for (Order order : orders) {
                    if (order.prepayId.equals(prepayId)) {
                        reply.addProperty("paid", order.paid ? 1 : 0);
                        return none();
                    }
                }
                throw new Fail(1016, "no such order");
            }
            case "card/orders": {
                String simId = str(req, "simId");
                JsonArray data = new JsonArray();
                for (Order order : orders) {
                    if (order.simId.equals(simId) && order.paid) {
                        JsonObject o = new JsonObject();
                        o.add("name", order.pkg.get("name"));
                        o.add("traffic", order.pkg.get("traffic"));
                        o.addProperty("addtime", order.addtime);
                        o.addProperty("starttime", order.starttime);
                        o.addProperty("endtime", order.endtime);
                        data.add(o);
                    }
                }
                reply.add("data", data);
                return none();
            }
            case "pay/merchant": {
                user(req);
                JsonArray body = new JsonArray();
                JsonObject wx = new JsonObject();
                wx.addProperty("type", 1);
                wx.addProperty("appId", "wxsimulatedapp");
                wx.addProperty("partnerId", "simulated-merchant");
                body.add(wx);
                return body;
            }
            case "burn/fourElement":
            case "burn/license": {
                String uid = str(req, "uid");
                SimDevices.Device d = SimDevices.bySerial(uid);
                if (d == null || d.productKey == null) throw new Fail(10002, "no license for " + uid);
                JsonObject mainInfo = new JsonObject();
                mainInfo.addProperty("productKey", d.productKey);
                mainInfo.addProperty("deviceName", d.deviceName);
                mainInfo.addProperty("sn", d.serialNo);
                JsonObject license = new JsonObject();
                license.add("mainInfo", mainInfo);
                JsonObject body = new JsonObject();
                if (path.equals("burn/license")) {
                    body.addProperty("licenseInfo", license.toString());
                } else {
                    body.add("licenseInfo", license);
                }
                return body;
            }
            case "burn/deviceBatch": {
                JsonArray body = new JsonArray();
                for (SimDevices.Device d : SimDevices.all()) {
                    if (d.serialNo == null || d.serialNo.length() < 4) continue;
                    JsonElement batch = new JsonPrimitive(d.serialNo.substring(0, 4));
                    if (!body.contains(batch)) body.add(batch);
                }
                return body;
            }
            case "burn/findPassword": {
                // the password QR code's email or phone, authType and verify (its encoded password);
                // the password would go to that email or phone: nothing is sent
                String email = req.has("email") ? req.get("email").getAsString() : "";
                String phone = req.has("phone") ? req.get("phone").getAsString() : "";
                if (email.isEmpty() && phone.isEmpty()) throw new Fail(1006, "email or phone is missing");
                str(req, "authType");
                str(req, "verify");
                JsonObject body = new JsonObject();
                body.addProperty("showMessage", "The device password has been sent to " + (email.isEmpty() ? phone : email) + ".");
                return body;
            }
            case "cloud/query": {
                String id = str(req, "deviceName");
                SimDevices.Device d = SimDevices.byIotId(id);
                if (d == null) d = SimDevices.bySerial(id);
                JsonObject body = new JsonObject();
                body.addProperty("used", d != null && d.iotId != null ? 1 : 0);
                body.addProperty("recordType", 0);
                return body;
            }
            default:
                return null;
        }
    }

    /** no body */
    private static JsonElement none() {
        return JsonNull.INSTANCE;
    }

    private static JsonElement signIn(Account a, JsonObject reply) {
        reply.addProperty("authCode", SimAccounts.issueAuthCode(a.account));
        reply.addProperty("account", a.account);
        reply.addProperty("userId", a.userId);
        reply.addProperty("token", a.token);
        reply.addProperty("identityId", SimAccounts.identityOf(a.account));
        reply.addProperty("location", "CN");
        reply.addProperty("serverSite", "CN");
        return none();
    }

    /** the signed-in user the request's userId and token name */
    private static Account user(JsonObject req) throws Fail {
        Account a = byUserId(req.has("userId") ? req.get("userId").getAsString() : null);
        if (a == null || !a.token.equals(req.has("token") ? req.get("token").getAsString() : null)) {
            throw new Fail(1005, "sign-in has expired, please sign in again");
        }
        return a;
    }

    private static Account byUserId(String userId) {
        for (Account a : accounts.values()) {
            if (a.userId.equals(userId)) return a;
        }
        return null;
    }

    private static String str(JsonObject o, String key) throws Fail {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive() || e.getAsString().isEmpty()) {
            throw new Fail(1006, key + " is missing");
        }
        return e.getAsString();
    }

    private static JsonArray array(JsonObject o, String key) throws Fail {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) throw new Fail(1006, key + " is missing");
        return e.getAsJsonArray();
    }

    private static void newCode(String account) {
        codes.put(account, String.format("%06d", random.nextInt(1000000)));
    }

    /** the request's code must be the one last made for the account; it is used up */
    private static void checkCode(String account, JsonObject req) throws Fail {
        String code = codes.get(account);
        if (code == null || !code.equals(req.has("code") ? req.get("code").getAsString() : null)) {
            throw new Fail(1003, "wrong verification code");
        }
        codes.remove(account);
    }

    private static void forget(String userId) {
        registered.values().removeIf(owner -> owner[0].equals(userId));
        shares.removeIf(s -> s.ownerId.equals(userId) || userId.equals(s.shareId));
        groups.remove(userId);
        directDevices.remove(userId);
    }

    private static JsonObject deviceJson(String iotId, int owned) {
        JsonObject o = new JsonObject();
        o.addProperty("iotId", iotId);
        SimDevices.Device d = SimDevices.byIotId(iotId);
        if (d != null) {
            o.addProperty("productKey", d.productKey);
            o.addProperty("deviceName", d.deviceName);
            o.addProperty("serialNo", d.serialNo);
            o.addProperty("nickName", d.nickName);
        }
        o.addProperty("owned", owned);
        return o;
    }

    private static Map<String, JsonObject> groupsOf(Account user) {
        return groups.computeIfAbsent(user.userId, k -> new LinkedHashMap<>());
    }

    private static Map<String, JsonObject> directOf(Account user) {
        return directDevices.computeIfAbsent(user.userId, k -> new LinkedHashMap<>());
    }

    private static Share share(String ownerId, String mainId, String shareId) {
        for (Share s : shares) {
            if (s.ownerId.equals(ownerId) && s.mainId.equals(mainId) && shareId.equals(s.shareId)) return s;
        }
        return null;
    }

    /** adds the share, replacing the same user's earlier share of the device */
    private static void putShare(Share share) {
        Iterator<Share> it = shares.iterator();
        while (it.hasNext()) {
            Share s = it.next();
            if (s.mainId.equals(share.mainId) && s.iotId.equals(share.iotId) && share.shareId.equals(s.shareId)) it.remove();
        }
        shares.add(share);
    }

    /** the firmware on offer (sim/firmware.json): {model, Version, BuildDate, FileSize, Md5, logList} each */
    private static JsonArray firmware() {
        if (firmware == null) firmware = dataFile("firmware");
        return firmware;
    }

    /** the array under name in the data file sim/name.json */
    private static JsonArray dataFile(String name) {
        try (InputStream in = VendorBackend.class.getResourceAsStream("/sim/" + name + ".json")) {
            return JsonParser.parseString(read(in)).getAsJsonObject().getAsJsonArray(name);
        } catch (IOException e) {
            throw new IllegalStateException("can't read /sim/" + name + ".json", e);
        }
    }

    /** whether firmware a is newer than b: its Version, compared number by number, then its BuildDate */
    private static boolean newer(JsonObject a, JsonObject b) {
        String[] x = a.get("Version").getAsString().replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.get("Version").getAsString().replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0, i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c > 0;
        }
        return a.get("BuildDate").getAsString().compareTo(b.get("BuildDate").getAsString()) > 0;
    }

    /** the system notices (sim/notices.json, then those published): {title, message, beginTime, endTime} each */
    private static JsonArray notices() {
        if (notices == null) notices = dataFile("notices");
        return notices;
    }

    /** a 4G card: a card not seen before is not activated and has no data */
    private static int[] card(String simId) {
        return cards.computeIfAbsent(simId, k -> new int[]{0, 0, 1});
    }

    /** the data packages on sale: type 1 monthly, 2 quarterly, 3 yearly, 5 add-on */
    private static JsonArray packages() {
        JsonArray list = new JsonArray();
        int[][] table = {{1, 1, 1024, 10}, {2, 2, 3072, 28}, {3, 3, 12288, 100}, {4, 5, 512, 5}};
        for (int[] row : table) {
            JsonObject p = new JsonObject();
            p.addProperty("pkgId", String.valueOf(row[0]));
            p.addProperty("isnm", "0");
            p.addProperty("type", row[1]);
            p.addProperty("traffic", row[2]);
            p.addProperty("sprice", row[3] + ".00");
            p.addProperty("name", row[2] + " MB");
            list.add(p);
        }
        return list;
    }
}
