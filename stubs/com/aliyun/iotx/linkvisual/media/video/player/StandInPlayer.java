/*
 * Stand-in for the LinkVisual media SDK's player core (closed vendor SDK, not served): a renderer fed
 * by a device is not rebuilt. This plain player walks the states the app listens to, draws a plain
 * frame (dark background, what is playing and the time) into the TextureView once a second, writes
 * that frame as a JPEG for snapshots and appends it to the file while recording. All callbacks come
 * on the main thread.
 */
package com.aliyun.iotx.linkvisual.media.video.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.aliyun.iotx.linkvisual.media.video.HardwareDecoderable;
import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.beans.PlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnExternalRenderListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnRenderedFirstFrameListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

abstract class StandInPlayer implements HardwareDecoderable {

    static final int STATE_IDLE = 1;
    static final int STATE_BUFFERING = 2;
    static final int STATE_READY = 3;
    static final int STATE_ENDED = 4;

    static final int ERROR_DEVICE_UNKNOWN = 1000;
    static final int ERROR_DEVICE_OFFLINE = 1005;

    /** one plain frame a second */
    static final long FRAME_INTERVAL_MS = 1000;

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final Context context;
    TextureView textureView;
    float volume = 1f;
    int videoWidth = 1280;
    int videoHeight = 720;
    int state = STATE_IDLE;
    boolean prepared;
    boolean playing;
    private boolean firstFrameRendered;
    DecoderStrategy decoderStrategy = DecoderStrategy.HARDWARE_FIRST;
    PlayerStoppedDrawingMode stoppedDrawingMode = PlayerStoppedDrawingMode.ALWAYS_BLACK;
    int videoScalingMode;
    private FileOutputStream recordOut;

    OnPreparedListener onPreparedListener;
    OnErrorListener onErrorListener;
    OnRenderedFirstFrameListener onRenderedFirstFrameListener;
    OnPlayerStateChangedListener onPlayerStateChangedListener;
    OnExternalRenderListener onExternalRenderListener;

    private final Runnable frameTick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (onFrameTick()) {
                renderFrame();
                mainHandler.postDelayed(this, nextFrameDelay());
            }
        }
    };

    StandInPlayer(Context context) {
        this.context = context;
    }

    /** null when the data source can be played, else the error the device or cloud answers */
    abstract PlayerException checkSource();

    /** text drawn on the plain frame */
    abstract String frameText();

    /** called on every frame while playing; false ends playback */
    boolean onFrameTick() {
        return true;
    }

    long nextFrameDelay() {
        return FRAME_INTERVAL_MS;
    }

    void onPlaybackStarted() {
    }

    void onPlaybackStopped() {
    }

    public void setTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    public void clearTextureView() {
        drawBlack();
        textureView = null;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public void setDecoderStrategy(DecoderStrategy strategy) {
        this.decoderStrategy = strategy;
    }

    public void setPlayerStoppedDrawingMode(PlayerStoppedDrawingMode mode) {
        this.stoppedDrawingMode = mode;
    }

    public void setVideoScalingMode(int mode) {
        // The mode is only stored; frames are always painted over the whole canvas, whereas the
        // LinkVisual player scales the video to the view by this mode.
        this.videoScalingMode = mode;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnRenderedFirstFrameListener(OnRenderedFirstFrameListener listener) {
        onRenderedFirstFrameListener = listener;
    }

    public void setOnPlayerStateChangedListener(OnPlayerStateChangedListener listener) {
        onPlayerStateChangedListener = listener;
    }

    public void setOnExternalRenderListener(OnExternalRenderListener listener) {
        onExternalRenderListener = listener;
    }

    /** Checks the source and answers onPrepared or onError on the main thread. */
    public void prepare() {
        haltPlayback();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PlayerException error = checkSource();
                if (error != null) {
                    prepared = false;
                    changeState(STATE_IDLE);
                    if (onErrorListener != null) {
                        onErrorListener.onError(error);
                    }
                    return;
                }
                prepared = true;
                firstFrameRendered = false;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
    }

    /**
     * Buffering, then playing: size, first frame and a frame every second. Needs prepare. After a
     * pause it plays on from where it was.
     */
    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        if (state == STATE_READY && firstFrameRendered) {
            onPlaybackStarted();
            scheduleFrames();
            return;
        }
        changeState(STATE_BUFFERING);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!playing || state != STATE_BUFFERING) {
                    return;
                }
                onVideoSize(videoWidth, videoHeight);
                onPlaybackStarted();
                changeState(STATE_READY);
                renderFrame();
                if (!firstFrameRendered) {
                    firstFrameRendered = true;
                    if (onRenderedFirstFrameListener != null) {
                        onRenderedFirstFrameListener.onRenderedFirstFrame();
                    }
                }
                scheduleFrames();
            }
        });
    }

    private void scheduleFrames() {
        mainHandler.removeCallbacks(frameTick);
        mainHandler.postDelayed(frameTick, nextFrameDelay());
    }

    /** Stops the frames but keeps the state and the last frame. */
    void haltPlayback() {
        mainHandler.removeCallbacks(frameTick);
        if (playing) {
            onPlaybackStopped();
            playing = false;
        }
    }

    void onVideoSize(int width, int height) {
    }

    /** Stops drawing and recording; the source stays, so start() plays on. */
    public void stop() {
        haltPlayback();
        stopRecordingContent();
        drawBlack();
        changeState(STATE_IDLE);
    }

    /** Back to idle with no source. */
    public void reset() {
        stop();
        prepared = false;
    }

    public void release() {
        reset();
        mainHandler.removeCallbacksAndMessages(null);
        textureView = null;
        onPreparedListener = null;
        onErrorListener = null;
        onRenderedFirstFrameListener = null;
        onPlayerStateChangedListener = null;
        onExternalRenderListener = null;
    }

    /** Writes the current frame as a JPEG; false when nothing is playing or the file can't be written. */
    public boolean snapShotToFile(File file) {
        if (state != STATE_READY) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(frameJpeg());
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Starts appending the played frames (JPEGs, one a second) to the file. */
    public boolean startRecordingContent(File file) {
        if (state != STATE_READY || recordOut != null) {
            return false;
        }
        try {
            recordOut = new FileOutputStream(file);
            recordOut.write(frameJpeg());
            return true;
        } catch (IOException e) {
            closeRecord();
            return false;
        }
    }

    public boolean stopRecordingContent() {
        if (recordOut == null) {
            return false;
        }
        closeRecord();
        return true;
    }

    private void closeRecord() {
        try {
            if (recordOut != null) {
                recordOut.close();
            }
        } catch (IOException ignored) {
        }
        recordOut = null;
    }

    void changeState(final int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onPlayerStateChangedListener != null) {
                    onPlayerStateChangedListener.onPlayerStateChange(newState);
                }
            }
        });
    }

    private void renderFrame() {
        if (textureView != null) {
            Canvas canvas = textureView.lockCanvas();
            if (canvas != null) {
                paintFrame(canvas, canvas.getWidth(), canvas.getHeight());
                textureView.unlockCanvasAndPost(canvas);
            }
        }
        if (recordOut != null) {
            try {
                recordOut.write(frameJpeg());
            } catch (IOException e) {
                closeRecord();
            }
        }
    }

    private void drawBlack() {
        if (textureView != null && stoppedDrawingMode == PlayerStoppedDrawingMode.ALWAYS_BLACK) {
            Canvas canvas = textureView.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.BLACK);
                textureView.unlockCanvasAndPost(canvas);
            }
        }
    }

    private void paintFrame(Canvas canvas, int width, int height) {
        canvas.drawColor(Color.rgb(32, 38, 46));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(12, height / 14f));
        canvas.drawText(frameText(), width / 20f, height / 2f, paint);
    }

    private byte[] frameJpeg() {
        Bitmap bitmap = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
        paintFrame(new Canvas(bitmap), videoWidth, videoHeight);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
