/*
 * Stand-in for the LinkVisual media SDK's cloud-record (HLS) player (closed vendor SDK, not
 * served): plays a cloud record of a simulated device as plain frames. The record's length comes
 * from its file name: the last two numbers in it are its begin and end in epoch seconds (as in
 * "<iotId>_1700000000_1700000060"); a name without them plays for 60 s. The position advances
 * with time and the playback speed; at the end the state goes to 4 (ended) and onCompletion comes.
 * A device's SD-card record asked for by time plays the same way (setDataSourceByIPCRecordTime).
 */
package com.aliyun.iotx.linkvisual.media.video.player;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.listener.OnCompletionListener;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sim.SimDevices;

public class HlsPlayer extends StandInPlayer {

    static final long DEFAULT_DURATION_MS = 60 * 1000;
    static final int ERROR_NO_RECORD = 1101;

    private String iotId;
    private String fileName;
    private long durationMs = DEFAULT_DURATION_MS;
    private long positionMs;
    private long startedAt;
    private float speed = 1f;
    private OnCompletionListener onCompletionListener;

    public HlsPlayer(Context context) {
        super(context);
    }

    public void setDataSourceByIPCRecordFileName(String iotId, String fileName, int startOffsetMs) {
        this.iotId = iotId;
        this.fileName = fileName;
        durationMs = durationOf(fileName);
        positionMs = Math.max(0, Math.min(startOffsetMs, durationMs));
    }

    /**
     * The device's own (SD card) record from beginTime to endTime (epoch seconds), played from
     * startOffsetMs into it; it plays like a record named after the device and the two times.
     */
    public void setDataSourceByIPCRecordTime(String iotId, int beginTime, int endTime, int startOffsetMs) {
        setDataSourceByIPCRecordFileName(iotId, iotId + "_" + beginTime + "_" + endTime, startOffsetMs);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void pause() {
        haltPlayback();
    }

    public void setPlaybackSpeed(float speed) {
        positionMs = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    /** milliseconds from the start of the record */
    public long getCurrentPosition() {
        if (!playing) {
            return positionMs;
        }
        long played = (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        return Math.min(durationMs, positionMs + played);
    }

    public void seekTo(long ms) {
        positionMs = Math.max(0, Math.min(ms, durationMs));
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    void onPlaybackStarted() {
        if (positionMs >= durationMs) {
            positionMs = 0;
        }
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    void onPlaybackStopped() {
        positionMs = getCurrentPosition();
    }

    @Override
    boolean onFrameTick() {
        if (getCurrentPosition() < durationMs) {
            return true;
        }
        haltPlayback();
        changeState(STATE_ENDED);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        return false;
    }

    @Override
    long nextFrameDelay() {
        long left = (long) ((durationMs - getCurrentPosition()) / speed);
        return Math.max(1, Math.min(FRAME_INTERVAL_MS, left));
    }

    @Override
    PlayerException checkSource() {
        if (SimDevices.byIotId(iotId) == null) {
            return new PlayerException(ERROR_DEVICE_UNKNOWN, "unknown device " + iotId);
        }
        if (TextUtils.isEmpty(fileName)) {
            return new PlayerException(ERROR_NO_RECORD, "no record file");
        }
        return null;
    }

    @Override
    String frameText() {
        long s = getCurrentPosition() / 1000;
        return fileName + "  " + String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    static long durationOf(String fileName) {
        Matcher m = Pattern.compile("\\d{1,18}").matcher(fileName == null ? "" : fileName);
        long begin = -1;
        long end = -1;
        while (m.find()) {
            begin = end;
            end = Long.parseLong(m.group());
        }
        long seconds = end - begin;
        return begin >= 0 && seconds > 0 && seconds <= 24 * 3600 ? seconds * 1000 : DEFAULT_DURATION_MS;
    }
}
