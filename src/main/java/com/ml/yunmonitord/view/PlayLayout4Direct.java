/*
 * Packets arrive through inputPacket on the caller's thread and wait in the bounded queue. One
 * play thread, started by startThread, reads their headers, records them, decodes them and asks
 * for captures. Pause, speed, frame time and the capture name are volatile fields that other
 * threads write or read while the play thread uses them. Recording state sits behind mRecordLock
 * because both setRecord and the play thread touch the file handle. stopThread joins the thread
 * before releasing the decoder, and the JPEG is written on the main thread from the TextureView.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;

import com.i8hsdk.I8H.I8HAPI;
import com.i8hsdk.I8H.RealPlayPacket;
import com.ml.yunmonitord.util.DataConvertUtil;
import com.ml.yunmonitord.util.FileUtils;
import com.p2p.cloudclientsdk.VideoRecordAPI;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A video tile that decodes a direct device's playback stream itself. Packets (a 36-byte header,
 * then the frame) queue here, at most 25; a thread takes them one every 40 ms at 1x, decodes them
 * with MediaCodec onto the tile's surface, can record them to a file with VideoRecordAPI and
 * save the next decoded picture as a JPEG. The header holds the frame type at 4, the seconds at
 * 12, the microseconds at 16, the width at 24, the height at 26 and the codec at 28.
 */
public class PlayLayout4Direct extends I8hPlayLayout {

    private static final String TAG = "PlayLayout4Direct";
    /**
     * Header bytes before the frame; a packet no longer than this carries no frame and is skipped.
     */
    private static final int HEADER = 36;
    /**
     * Gap between frames at 1x, which is 25 frames per second.
     */
    private static final long FRAME_INTERVAL_MS = 40;
    /**
     * How long to wait for a codec buffer (10 ms); if no input buffer is free in time, that frame
     * is dropped.
     */
    private static final long BUFFER_TIMEOUT_US = 10000;

    /**
     * Capacity 25: a full queue refuses new packets instead of blocking the caller.
     */
    private final LinkedBlockingQueue<RealPlayPacket> mVideoDataCache = new LinkedBlockingQueue<>(25);
    /**
     * Moves the capture onto the main thread, where the TextureView is read.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Thread mPlayVideoThread;
    private volatile boolean mVideoThreadFlag;
    private volatile boolean mPause;
    private volatile int mSpeed;
    /**
     * Written by the play thread and read by getFrameTime from any thread.
     */
    private volatile long mFrameTimeMSec;
    private int mChannel;
    private int mPlayNo;

    private MediaCodec mMediaCodec;
    private MediaCodec.BufferInfo mBufferInfo;
    /**
     * The codec, width and height the running decoder was made for; 0 when there is none.
     */
    private int mVideoCodecId, mVideoWidth, mVideoHeight;

    private final Object mRecordLock = new Object();
    private boolean mRecordFlag;
    private String mRecordFileName;
    /**
     * 0 means no file is open.
     */
    private long mFileHandle;
    /**
     * Non-null while a capture waits; the play thread takes it and clears it.
     */
    private volatile String mCaptureFileName;

    public PlayLayout4Direct(Context context) {
        this(context, null);
    }

    public PlayLayout4Direct(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayLayout4Direct(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * False when 25 packets already wait; the packet is then dropped.
     */
    public boolean inputPacket(RealPlayPacket packet) {
        return mVideoDataCache.offer(packet);
    }

    public void cleanBuf() {
        mVideoDataCache.clear();
    }

    /**
     * Speed step from -4 (1/16x) to 4 (16x): one frame every 40 ms at 0, twice as often per step
     * up and half as often per step down.
     */
    public void setSpeed(int speed) {
        // For example, 2 gives 40 >> 2 = 10 ms per frame and -2 gives 40 << 2 = 160 ms.
        mSpeed = speed;
    }

    public void setPause(boolean pause) {
        // While paused the thread takes no packets, so new ones pile up to 25 and are then
        // refused.
        mPause = pause;
    }

    public void setChannel(int channel) {
        // Passed to VideoRecordAPI.CreateFile when a recording file opens.
        mChannel = channel;
    }

    public void setPlayNo(int playNo) {
        mPlayNo = playNo;
    }

    /**
     * The time of the last decoded frame in ms.
     */
    public long getFrameTime() {
        return mFrameTimeMSec;
    }

    public void showLoadAnimation() {
        showProgressbar();
    }

    public void hideLoadAnimation() {
        hideProgressbar();
    }

    /**
     * The record mark on the tile.
     */
    public void setRecordFlag(boolean recordFlag) {
        // Sets only the mark; recording itself is controlled by setRecord.
        showHideRecord(recordFlag);
    }

    /**
     * Closes any open file; when isRecord, the next I-frame opens fileName in the direct devices'
     * folder and the frames go into it.
     */
    public void setRecord(boolean isRecord, String fileName, int recordTimeLen) {
        // Holding the lock keeps the play thread from writing while the file closes and the name
        // changes.
        synchronized (mRecordLock) {
            closeRecordFile();
            mRecordFlag = isRecord;
            mRecordFileName = fileName;
        }
    }

    public boolean isRecord() {
        synchronized (mRecordLock) {
            return mRecordFlag;
        }
    }

    /**
     * The next decoded picture is saved as fileName.jpg in the direct devices' folder.
     */
    public void setCaptureJpeg(boolean capture, String fileName) {
        // false cancels a capture that is still waiting.
        mCaptureFileName = capture ? fileName : null;
    }

    /**
     * Drops waiting packets; at most one thread runs.
     */
    public void startThread() {
        cleanBuf();
        // A second call while the thread runs only clears the queue.
        if (mPlayVideoThread == null) {
            mVideoThreadFlag = true;
            mPlayVideoThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    playLoop();
                }
            }, TAG);
            mPlayVideoThread.start();
        }
    }

    /**
     * Waits for the thread to end, then stops the decoder, so no decode runs on a stopped one.
     */
    public void stopThread() {
        Thread thread = mPlayVideoThread;
        // Clearing the flag ends the loop after its current packet or sleep, and join waits for
        // that.
        mVideoThreadFlag = false;
        mPlayVideoThread = null;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Runs on the caller's thread after the join, so the decoder never has two users at once.
        stopDecoder();
        cleanBuf();
        // Pause and speed go back to their defaults, so the next play starts at 1x.
        mPause = false;
        mSpeed = 0;
    }

    /**
     * Packets of other frame types are skipped by playLoop with no recording, decoding or time
     * update.
     */
    private static boolean isVideoFrame(int frameType) {
        return frameType == 1 || frameType == 9 || frameType == 0x12 || frameType == 0x13;
    }

    private void playLoop() {
        while (mVideoThreadFlag) {
            long begin = System.currentTimeMillis();
            // While paused no packet is taken; a paused or empty queue is checked again after 10
            // ms.
            RealPlayPacket packet = mPause ? null : mVideoDataCache.poll();
            if (packet == null) {
                sleep(10);
                continue;
            }
            byte[] body = packet.getBody();
            int length = packet.getBodySize();
            int frameType = DataConvertUtil.byteArray2Short(body, 4);
            // Skipped packets do not wait out a frame interval, so the next packet is read at
            // once.
            if (length <= HEADER || !isVideoFrame(frameType)) {
                continue;
            }
            long seconds = DataConvertUtil.byteArray2Int(body, 12);
            long micros = DataConvertUtil.byteArray2Int(body, 16);
            // For example, 100 s and 250000 us give 100250 ms; the same two fields give the
            // decoder's time in microseconds below.
            mFrameTimeMSec = seconds * 1000 + micros / 1000;
            // Recording sees every video frame before decoding, so a decode failure does not drop
            // the frame from the file.
            onRecord(frameType, body, length);
            int codec = DataConvertUtil.byteArray2Byte(body, 28);
            int width = DataConvertUtil.byteArray2Short(body, 24);
            int height = DataConvertUtil.byteArray2Short(body, 26);
            // The copy strips the header, so only the frame reaches the decoder.
            if (decode(codec, width, height, Arrays.copyOfRange(body, HEADER, length), seconds * 1000000 + micros)) {
                capture();
            }
            // Time spent on the packet is taken off the wait: at 1x a 15 ms decode leaves 25 ms,
            // and a decode longer than the interval leaves no wait at all.
            long interval = mSpeed >= 0 ? FRAME_INTERVAL_MS >> mSpeed : FRAME_INTERVAL_MS << -mSpeed;
            sleep(interval - (System.currentTimeMillis() - begin));
        }
    }

    private static void sleep(long ms) {
        if (ms <= 0) {
            return;
        }
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt status; the loop keeps running until its flag is cleared.
            Thread.currentThread().interrupt();
        }
    }

    private void onRecord(int frameType, byte[] body, int length) {
        synchronized (mRecordLock) {
            if (!mRecordFlag) {
                return;
            }
            if (mFileHandle == 0) {
                // a file starts on an I-frame
                if (frameType != 1 && frameType != 0x12) {
                    return;
                }
                // CreateFile fills handle[0]; on a nonzero return no file is held, so the next
                // I-frame calls CreateFile again.
                long[] handle = new long[1];
                if (VideoRecordAPI.CreateFile(handle, mRecordFileName, 3, mChannel, null, 0) != 0) {
                    return;
                }
                mFileHandle = handle[0];
            }
            // A failed write closes the file; with the flag still set, the next I-frame calls
            // CreateFile again.
            if (VideoRecordAPI.InputDataFile(mFileHandle, body, length, 25) != 0) {
                closeRecordFile();
            }
        }
    }

    private void closeRecordFile() {
        // Only ever called with mRecordLock held, from setRecord or onRecord.
        if (mFileHandle != 0) {
            VideoRecordAPI.DestroyFile(mFileHandle);
            mFileHandle = 0;
        }
    }

    /**
     * True when a picture came out of the decoder. A change of codec or size starts a new decoder
     * from this frame's parameter sets.
     */
    private boolean decode(int codec, int width, int height, byte[] frame, long ptsUs) {
        try {
            // Compared with the running decoder's settings; a jump from 1280x720 to 1920x1080, for
            // example, restarts it.
            if (mMediaCodec != null && (codec != mVideoCodecId || width != mVideoWidth || height != mVideoHeight)) {
                stopDecoder();
            }
            // A new decoder needs parameter sets from this very frame; until they parse, frames
            // are dropped.
            if (mMediaCodec == null && !startDecoder(codec, width, height, frame)) {
                return false;
            }
            int index = mMediaCodec.dequeueInputBuffer(BUFFER_TIMEOUT_US);
            if (index >= 0) {
                ByteBuffer buffer = mMediaCodec.getInputBuffer(index);
                buffer.clear();
                buffer.put(frame);
                mMediaCodec.queueInputBuffer(index, 0, frame.length, ptsUs, 0);
            }
            boolean rendered = false;
            // Waits up to 10 ms for the first picture, then drains any others without waiting,
            // rendering each onto the surface; a negative result, such as a format-change notice,
            // ends the loop for this frame.
            int out = mMediaCodec.dequeueOutputBuffer(mBufferInfo, BUFFER_TIMEOUT_US);
            while (out >= 0) {
                mMediaCodec.releaseOutputBuffer(out, true);
                rendered = true;
                out = mMediaCodec.dequeueOutputBuffer(mBufferInfo, 0);
            }
            return rendered;
        } catch (Exception e) {
            Log.e(TAG, "decode " + e.getMessage());
            stopDecoder();
            return false;
        }
    }

    private boolean startDecoder(int codec, int width, int height, byte[] frame) {
        Surface surface = getSurfaceDraw();
        // A codec id of 0 or a missing surface returns false, and the next frame tries again.
        if (codec == 0 || surface == null) {
            return false;
        }
        // 16 selects HEVC, 2 selects MJPEG, and every other nonzero id selects AVC.
        String mime = codec == 16 ? "video/hevc" : codec == 2 ? "video/mjpeg" : "video/avc";
        byte[] sps = new byte[512];
        byte[] pps = new byte[512];
        // The arrays pass the buffer size in; the lengths read after parsing decide below whether
        // both sets were found.
        int[] spsLen = {sps.length};
        int[] ppsLen = {pps.length};
        if (codec == 16) {
            I8HAPI.ParseSPS4HEVC(frame, frame.length, sps, spsLen);
            I8HAPI.ParsePPS4HEVC(frame, frame.length, pps, ppsLen);
        } else {
            I8HAPI.ParseSPS(frame, frame.length, sps, spsLen);
            I8HAPI.ParsePPS(frame, frame.length, pps, ppsLen);
        }
        // without both parameter sets the next frame tries again
        if (spsLen[0] <= 0 || ppsLen[0] <= 0) {
            return false;
        }
        MediaCodec codecNew = null;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
            // csd-0 and csd-1 give the decoder its setup data, trimmed to the parsed lengths.
            format.setByteBuffer("csd-0", ByteBuffer.wrap(Arrays.copyOf(sps, spsLen[0])));
            format.setByteBuffer("csd-1", ByteBuffer.wrap(Arrays.copyOf(pps, ppsLen[0])));
            codecNew = MediaCodec.createDecoderByType(mime);
            // Configured with the tile's surface, so output buffers released with render set to
            // true draw straight onto it.
            codecNew.configure(format, surface, null, 0);
            codecNew.start();
        } catch (Exception e) {
            Log.e(TAG, "startDecoder " + e.getMessage());
            if (codecNew != null) {
                codecNew.release();
            }
            return false;
        }
        // The fields are set only after start succeeds, so a failed start leaves mMediaCodec null.
        mMediaCodec = codecNew;
        mBufferInfo = new MediaCodec.BufferInfo();
        mVideoCodecId = codec;
        mVideoWidth = width;
        mVideoHeight = height;
        return true;
    }

    private void stopDecoder() {
        if (mMediaCodec != null) {
            try {
                mMediaCodec.stop();
                mMediaCodec.release();
            } catch (Exception e) {
                Log.e(TAG, "stopDecoder " + e.getMessage());
            }
            mMediaCodec = null;
        }
        mVideoCodecId = 0;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    /**
     * Saves the picture now on the tile when a capture was asked for.
     */
    private void capture() {
        // Reads the volatile name once and clears it, so one request saves one picture.
        final String fileName = mCaptureFileName;
        if (fileName == null) {
            return;
        }
        mCaptureFileName = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the main thread, so the bitmap is whatever the TextureView shows
                // at that moment.
                Bitmap bitmap = getTextureView().getBitmap();
                if (bitmap == null) {
                    return;
                }
                // JPEG at quality 90; try-with-resources closes the stream after writing or on an
                // error.
                try (FileOutputStream out = new FileOutputStream(FileUtils.getFileStoragePath4Direct() + fileName + ".jpg")) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (Exception e) {
                    Log.e(TAG, "capture " + e.getMessage());
                }
            }
        });
    }
}
