/*
 * Stand-in data: the simulated cameras and recorders (stubs/sim/devices.json) that the cloud IoT
 * stand-in, the device-center stand-in, LAN search and the direct-IP ("I8H") stand-in answer for.
 * Not part of the app. A device keeps in "state" what it was last told, keyed by thing-service
 * identifier or TransControlv2 TransUrl, with "#Name=value" added for each addressing field of
 * the call (Ch, Channel, StreamType, DetectLinkType), e.g. "EncodeConfig#StreamType=1"; a key
 * without them is the default for every address. "properties" are the cloud thing properties,
 * "events" the alarms the device raised (minutesAgo, eventType, title, body), "cloudRecord" how it
 * records to the cloud (days, everyMinutes, seconds). An NVR's channels are devices of their own
 * with parentIotId and channel set. A device told to restart is offline for BOOT_MILLIS and then
 * online again; restored to factory defaults it takes the data file's "state" again.
 */
package sim;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SimDevices {

    /** how long a device takes to start again (ms) */
    public static final long BOOT_MILLIS = 3000;

    public static class Device {
        public String iotId, productKey, deviceName, serialNo, nickName, type, lanIp, user, password, model;
        public int port, channels;
        public volatile boolean online;
        public boolean bound;
        /** NVR channel: the recorder's iotId and the channel number; else null and 0 */
        public String parentIotId;
        public int channel;
        public JSONObject properties;
        public JSONArray events;
        public JSONObject cloudRecord;
        /** what the device was last told, keyed by thing-service identifier or TransControlv2 TransUrl */
        public JSONObject state;
    }

    private static List<Device> devices;

    public static synchronized List<Device> all() {
        if (devices == null) {
            devices = Collections.unmodifiableList(load());
        }
        return devices;
    }

    public static Device byIotId(String iotId) {
        for (Device d : all()) {
            if (d.iotId != null && d.iotId.equals(iotId)) return d;
        }
        return null;
    }

    public static Device bySerial(String serial) {
        for (Device d : all()) {
            if (d.serialNo != null && d.serialNo.equalsIgnoreCase(serial)) return d;
        }
        return null;
    }

    public static Device byProductKeyAndName(String pk, String dn) {
        for (Device d : all()) {
            if (d.productKey != null && d.productKey.equals(pk) && d.deviceName != null && d.deviceName.equals(dn)) return d;
        }
        return null;
    }

    /** reloads the data file: every device is back as the file describes it */
    public static synchronized void reset() {
        devices = null;
    }

    /** the device restarts delayMs from now: it is offline for BOOT_MILLIS, then online again */
    public static void restart(final Device d, long delayMs) {
        final Timer timer = new Timer("restart " + d.serialNo, true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                d.online = false;
            }
        }, delayMs);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                d.online = true;
                timer.cancel();
            }
        }, delayMs + BOOT_MILLIS);
    }

    /** the settings the data file gives the device, as it left the factory */
    public static JSONObject factoryState(Device d) {
        for (Device f : load()) {
            if (f.serialNo.equals(d.serialNo)) return f.state;
        }
        return new JSONObject();
    }

    private static List<Device> load() {
        List<Device> list = new ArrayList<>();
        try (InputStream in = SimDevices.class.getResourceAsStream("/sim/devices.json")) {
            if (in == null) throw new IllegalStateException("/sim/devices.json is not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            JSONArray array = new JSONObject(out.toString("UTF-8")).getJSONArray("devices");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Device d = new Device();
                d.type = o.getString("type");
                d.iotId = o.optString("iotId", null);
                d.productKey = o.optString("productKey", null);
                d.deviceName = o.optString("deviceName", null);
                d.serialNo = o.optString("serialNo", null);
                d.nickName = o.optString("nickName", null);
                d.lanIp = o.optString("lanIp", null);
                d.user = o.optString("user", null);
                d.password = o.optString("password", null);
                d.model = o.optString("model", null);
                d.port = o.optInt("port", 0);
                d.channels = o.optInt("channels", 1);
                d.online = o.optBoolean("online", true);
                d.bound = o.optBoolean("bound", false);
                d.parentIotId = o.optString("parentIotId", null);
                d.channel = o.optInt("channel", 0);
                JSONObject state = o.optJSONObject("state");
                d.state = state != null ? state : new JSONObject();
                JSONObject properties = o.optJSONObject("properties");
                d.properties = properties != null ? properties : new JSONObject();
                JSONArray events = o.optJSONArray("events");
                d.events = events != null ? events : new JSONArray();
                d.cloudRecord = o.optJSONObject("cloudRecord");
                list.add(d);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("can't read /sim/devices.json", e);
        }
        return list;
    }
}
