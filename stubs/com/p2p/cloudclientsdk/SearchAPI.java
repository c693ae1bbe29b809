/*
 * Stand-in for the p2p CloudClientSDK's LAN search and Wi-Fi configuration (closed vendor SDK, not
 * served): the devices on the LAN are the simulated devices with a LAN address in
 * stubs/sim/devices.json. StartSearch answers once per online LAN device, on its own thread, by
 * calling the callback object's SearchCallBack(byte[] json, int length, Object user) by name, with
 * the device's search reply (SerialNo, DeviceName, ProductKey, LocalIP, Netmask, Gateway, Httport,
 * Rtsport, DevType, ChanNum, BusinessModel, NetInfos, Ports). ConfigWIFIV2 answers 0 for a known
 * online serial. 0 means success, -1 failure.
 */
package com.p2p.cloudclientsdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import sim.SimDevices;

public class SearchAPI {

    private static boolean initialized;
    private static Thread searchThread;

    public static synchronized int Init() {
        initialized = true;
        return 0;
    }

    public static int Uninit() {
        StopSearch();
        synchronized (SearchAPI.class) {
            initialized = false;
        }
        return 0;
    }

    public static int StartSearch(int port, Object callback) {
        return startSearch(callback);
    }

    public static int StartSearchV2(String ifName, int port, Object callback) {
        return startSearch(callback);
    }

    public static int StopSearch() {
        Thread thread;
        synchronized (SearchAPI.class) {
            thread = searchThread;
            searchThread = null;
        }
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return 0;
    }

    public static int ConfigWIFIV2(String ifName, String deviceIp, String serialNo, String ssid, String pwd, int timeoutMs, short businessModel) {
        SimDevices.Device device = SimDevices.bySerial(serialNo);
        return device != null && device.online ? 0 : -1;
    }

    private static int startSearch(final Object callback) {
        final Method method;
        try {
            method = callback.getClass().getMethod("SearchCallBack", byte[].class, int.class, Object.class);
        } catch (NoSuchMethodException e) {
            return -1;
        }
        StopSearch();
        synchronized (SearchAPI.class) {
            if (!initialized) {
                return -1;
            }
            searchThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (SimDevices.Device device : SimDevices.all()) {
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        if (device.online && device.lanIp != null && !device.lanIp.isEmpty()) {
                            byte[] reply = searchReply(device).getBytes(StandardCharsets.UTF_8);
                            try {
                                method.invoke(callback, reply, reply.length, null);
                            } catch (InvocationTargetException e) {
                                // the callback failed on this reply; the others still come
                                e.getCause().printStackTrace();
                            } catch (IllegalAccessException e) {
                                return;
                            }
                        }
                    }
                }
            }, "SearchAPI");
            searchThread.start();
        }
        return 0;
    }

    private static String searchReply(SimDevices.Device device) {
        try {
            JSONObject reply = new JSONObject();
            reply.put("SerialNo", device.serialNo);
            reply.put("DeviceName", device.deviceName);
            reply.put("ProductKey", device.productKey);
            reply.put("LocalIP", device.lanIp);
            reply.put("Netmask", "255.255.255.0");
            reply.put("Gateway", device.lanIp.substring(0, device.lanIp.lastIndexOf('.') + 1) + "1");
            reply.put("Httport", 80);
            reply.put("Rtsport", 554);
            // 2 NVR, 3 IPCAM
            reply.put("DevType", device.channels > 1 ? 2 : 3);
            reply.put("ChanNum", device.channels);
            reply.put("BusinessModel", 0);
            reply.put("NetInfos", new JSONArray().put(new JSONObject().put("LocalIP", device.lanIp)));
            reply.put("Ports", new JSONArray().put(80).put(device.port));
            return reply.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
