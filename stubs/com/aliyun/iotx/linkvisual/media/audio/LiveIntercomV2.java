/*
 * Stand-in for the LinkVisual media SDK's two-way talk (closed vendor SDK, not served): the
 * camera's speaker and the phone's microphone are devices, so no audio flows. start() opens the
 * talk with a simulated device (stubs/sim/devices.json): onTalkReady and onRecordStart, or onError
 * for an unknown or offline device; stop() ends it with onRecordEnd. Callbacks come on the main
 * thread.
 */
package com.aliyun.iotx.linkvisual.media.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.iotx.linkvisual.media.audio.listener.LiveIntercomV2Listener;

import sim.SimDevices;

public class LiveIntercomV2 {

    public enum LiveIntercomMode {
        DoubleTalk
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String iotId;
    private final LiveIntercomMode mode;
    private final AudioParams audioParams;
    private LiveIntercomV2Listener listener;
    private int gainLevel;
    private boolean mute;
    private boolean talking;

    public LiveIntercomV2(Context context, String iotId, LiveIntercomMode mode, AudioParams audioParams) {
        this.iotId = iotId;
        this.mode = mode;
        this.audioParams = audioParams;
    }

    public void setGainLevel(int gainLevel) {
        this.gainLevel = gainLevel;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setLiveIntercomV2Listener(LiveIntercomV2Listener listener) {
        this.listener = listener;
    }

    public void start() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (talking || listener == null) {
                    return;
                }
                SimDevices.Device device = SimDevices.byIotId(iotId);
                if (device == null || !device.online) {
                    listener.onError(new LiveIntercomException(device == null ? "unknown device " + iotId : "device offline " + iotId));
                    return;
                }
                talking = true;
                listener.onTalkReady();
                listener.onRecordStart();
            }
        });
    }

    public void stop() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!talking) {
                    return;
                }
                talking = false;
                if (listener != null) {
                    listener.onRecordEnd();
                }
            }
        });
    }

    public void release() {
        stop();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener = null;
            }
        });
    }
}
