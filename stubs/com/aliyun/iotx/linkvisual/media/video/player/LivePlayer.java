/*
 * Stand-in for the LinkVisual media SDK's live player (closed vendor SDK, not served): plays the
 * live view of a simulated device (stubs/sim/devices.json) as plain frames. An iotId the cloud
 * does not know fails with sub-code 1000, an offline device with 1005.
 */
package com.aliyun.iotx.linkvisual.media.video.player;

import android.content.Context;

import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.listener.OnVideoSizeChangedListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sim.SimDevices;

public class LivePlayer extends StandInPlayer {

    private String iotId;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    public LivePlayer(Context context) {
        super(context);
    }

    /** streamType 0 is the main stream (1280x720), 1 the sub stream (640x360). */
    public void setIPCLiveDataSource(String iotId, int streamType, boolean shouldEncrypt, int encryptType,
                                     boolean forceIFrame, int cacheDurationMs) {
        // Only iotId and streamType are used here; shouldEncrypt, encryptType, forceIFrame and
        // cacheDurationMs are ignored, whereas the LinkVisual player applies them to the live
        // stream it pulls.
        this.iotId = iotId;
        videoWidth = streamType == 1 ? 640 : 1280;
        videoHeight = streamType == 1 ? 360 : 720;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    void onVideoSize(int width, int height) {
        if (onVideoSizeChangedListener != null) {
            onVideoSizeChangedListener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    PlayerException checkSource() {
        SimDevices.Device device = SimDevices.byIotId(iotId);
        if (device == null) {
            return new PlayerException(ERROR_DEVICE_UNKNOWN, "unknown device " + iotId);
        }
        if (!device.online) {
            return new PlayerException(ERROR_DEVICE_OFFLINE, "device offline " + iotId);
        }
        return null;
    }

    @Override
    String frameText() {
        SimDevices.Device device = SimDevices.byIotId(iotId);
        String name = device != null && device.nickName != null ? device.nickName : iotId;
        return name + "  " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
