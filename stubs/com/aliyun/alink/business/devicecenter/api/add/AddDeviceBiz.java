/*
 * Stand-in for the closed Aliyun device-center SDK's provisioning (a device protocol): walks the
 * listener through pre-check, prepare (type 1: Wi-Fi details wanted), provisioning and the result.
 * The Wi-Fi details reach the device over its hotspot: while the phone's Wi-Fi is not on a network
 * named with one of ProvisionConfigCenter's deviceApPrefixList, the listener is told
 * SAP_NEED_USER_TO_CONNECT_DEVICE_AP once and provisioning waits for the phone to join it.
 * The device provisioned is the one set by pk/dn, or else the first online simulated cloud device
 * that no account has bound (the one whose hotspot the phone is on); the result carries a token
 * that the cloud stand-in's /awss/token/check resolves to it. Callbacks run on the main thread.
 */
package com.aliyun.alink.business.devicecenter.api.add;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.alink.business.devicecenter.api.config.ProvisionConfigCenter;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;

import java.util.List;

import sim.SimCloud;
import sim.SimDevices;

/**
 * Runs provisioning as a timed script on the main thread. startAddDevice posts a pre-check and a
 * SoftAP prepare. toggleProvision posts onProvisioning, then polls every 500 ms until the phone's
 * Wi-Fi name starts with a configured hotspot prefix. finish then picks a device from SimDevices
 * and reports it with a token from SimCloud. Unlike the Aliyun SDK, it sends the given ssid,
 * password and timeout nowhere, so no timeout ends the wait.
 */
public class AddDeviceBiz {

    /** SoftAP provisioning: the SDK waits for toggleProvision with the Wi-Fi details */
    static final int PROVISION_TYPE_SOFT_AP = 1;
    /** no device to provision was set */
    static final String CODE_NO_DEVICE_INFO = "101601";
    /** no simulated device answered */
    static final String CODE_NO_DEVICE_FOUND = "101602";
    private static final long PROVISION_MS = 500;

    private static AddDeviceBiz instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DeviceInfo device;
    private Context context;
    private IAddDeviceListener listener;

    public static synchronized AddDeviceBiz getInstance() {
        if (instance == null) instance = new AddDeviceBiz();
        return instance;
    }

    public synchronized void setDevice(DeviceInfo deviceInfo) {
        device = deviceInfo;
    }

    public synchronized void startAddDevice(Context context, final IAddDeviceListener addDeviceListener) {
        handler.removeCallbacksAndMessages(null);
        this.context = context.getApplicationContext();
        listener = addDeviceListener;
        final boolean hasDevice = device != null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!hasDevice) {
                    addDeviceListener.onPreCheck(false, new DCErrorCode(CODE_NO_DEVICE_INFO, "0"));
                    return;
                }
                addDeviceListener.onPreCheck(true, null);
                addDeviceListener.onProvisionPrepare(PROVISION_TYPE_SOFT_AP);
            }
        });
    }

    public synchronized void toggleProvision(String ssid, String password, int timeoutSec) {
        final IAddDeviceListener l = listener;
        if (l == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onProvisioning();
            }
        });
        whenOnDeviceAp(l, false);
    }

    private void whenOnDeviceAp(final IAddDeviceListener l, final boolean asked) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onDeviceAp()) {
                    finish(l);
                } else if (listener == l) {
                    if (!asked) l.onProvisionStatus(ProvisionStatus.SAP_NEED_USER_TO_CONNECT_DEVICE_AP);
                    whenOnDeviceAp(l, true);
                }
            }
        }, PROVISION_MS);
    }

    private boolean onDeviceAp() {
        List<String> prefixes = ProvisionConfigCenter.getInstance().getProvisionConfiguration().deviceApPrefixList;
        if (prefixes == null) return true;
        WifiManager wifi = context == null ? null : (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        for (String prefix : prefixes) {
            if (ssid.startsWith(prefix)) return true;
        }
        return false;
    }

    public synchronized void stopAddDevice() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void finish(IAddDeviceListener l) {
        SimDevices.Device target;
        synchronized (this) {
            if (listener != l) return;
            listener = null;
            target = target();
        }
        if (target == null) {
            l.onProvisionedResult(false, null, new DCErrorCode(CODE_NO_DEVICE_FOUND, "0"));
            return;
        }
        DeviceInfo result = new DeviceInfo();
        result.productKey = target.productKey;
        result.deviceName = target.deviceName;
        result.id = target.serialNo;
        result.token = SimCloud.getInstance().issueDeviceToken(target);
        l.onProvisionedResult(true, result, null);
    }

    private SimDevices.Device target() {
        if (device.productKey != null && device.deviceName != null) {
            return SimDevices.byProductKeyAndName(device.productKey, device.deviceName);
        }
        for (SimDevices.Device d : SimDevices.all()) {
            if (d.iotId != null && d.parentIotId == null && d.online && !SimCloud.getInstance().isBound(d)) return d;
        }
        return null;
    }
}
