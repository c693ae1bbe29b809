/*
 * Stand-in for the closed Aliyun device-center SDK's local discovery (a device protocol): reports
 * the online simulated cloud devices that no account has bound, and hands out a device's
 * provisioning token, which the cloud stand-in's /awss/token/check resolves to it. Callbacks run
 * on the main thread.
 */
package com.aliyun.alink.business.devicecenter.api.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import sim.SimCloud;
import sim.SimDevices;

public class LocalDeviceMgr {

    private static final long DISCOVERY_MS = 1000;

    private static LocalDeviceMgr instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable discovery;

    public static synchronized LocalDeviceMgr getInstance() {
        if (instance == null) instance = new LocalDeviceMgr();
        return instance;
    }

    /** polls the device for its token: fails once timeoutMs has passed without one */
    public void getDeviceToken(Context context, String productKey, String deviceName, int timeoutMs, int intervalMs, final IOnDeviceTokenGetListener listener) {
        // intervalMs and context go unused: whether a token comes is decided once, at the call, so
        // a device that comes online later is not picked up before the timeout.
        final SimDevices.Device d = productKey == null || deviceName == null ? null : SimDevices.byProductKeyAndName(productKey, deviceName);
        if (d != null && d.online) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(SimCloud.getInstance().issueDeviceToken(d));
                }
            });
        } else {
            final String msg = "no token from " + productKey + "/" + deviceName + " within " + timeoutMs + " ms";
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onFail(msg);
                }
            }, timeoutMs);
        }
    }

    public synchronized void startDiscovery(Context context, EnumSet<DiscoveryType> types, Map<String, Object> params, final IDeviceDiscoveryListener listener) {
        stopDiscovery();
        if (!types.contains(DiscoveryType.LOCAL_ONLINE_DEVICE)) return;
        discovery = new Runnable() {
            @Override
            public void run() {
                List<DeviceInfo> found = new ArrayList<>();
                for (SimDevices.Device d : SimDevices.all()) {
                    if (d.iotId == null || d.parentIotId != null || !d.online || SimCloud.getInstance().isBound(d)) continue;
                    DeviceInfo info = new DeviceInfo();
                    info.productKey = d.productKey;
                    info.deviceName = d.deviceName;
                    info.id = d.serialNo;
                    found.add(info);
                }
                if (!found.isEmpty()) listener.onDeviceFound(DiscoveryType.LOCAL_ONLINE_DEVICE, found);
            }
        };
        // One pass runs after DISCOVERY_MS and is not repeated; params and context are ignored.
        handler.postDelayed(discovery, DISCOVERY_MS);
    }

    public synchronized void stopDiscovery() {
        if (discovery != null) handler.removeCallbacks(discovery);
        discovery = null;
    }
}
