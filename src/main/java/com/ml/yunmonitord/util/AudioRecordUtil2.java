/*
 * The parent's recorder fills dataQueue with PCM frames; the send thread here takes each frame
 * while recording is true, reads it as little-endian 16-bit samples, encodes them to mu-law and
 * passes the bytes to I8HAPI on the talk handle.
 */
package com.ml.yunmonitord.util;

import android.content.Context;

import com.i8hsdk.I8H.I8HAPI;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Talk to a direct device: records 8 kHz PCM like AudioRecordUtil, from the start, and sends it as
 * G.711 mu-law through the SDK's talk handle.
 */
public class AudioRecordUtil2 extends AudioRecordUtil {
    private final long voiceComHandle;
    private final int channel;

    public AudioRecordUtil2(Context context, long voiceComHandle, int channel) {
        super(context);
        this.voiceComHandle = voiceComHandle;
        this.channel = channel;
        // Cleared so frames are sent without a resume call.
        paused = false;
    }

    @Override
    void startSendThread() {
        new Thread("AudioRecordUtil2-" + channel) {
            @Override
            public void run() {
                // 320 samples is 640 bytes of input; every queued frame must hold at least that
                // many.
                short[] pcm = new short[320];
                byte[] g711 = new byte[320];
                while (recording) {
                    try {
                        byte[] src = dataQueue.take();
                        // Entries of one byte or none are not sent; they only let the loop check
                        // recording again.
                        if (src.length > 1) {
                            ByteBuffer.wrap(src).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcm);
                            // Mu-law gives one byte per sample, so len is at most 320.
                            int len = G711Code.encode(pcm, g711, pcm.length, G711Code.G711_MU_LAW);
                            I8HAPI.SendVoiceComData(voiceComHandle, g711, len);
                        }
                    } catch (InterruptedException e) {
                        // An interrupt while waiting on the queue ends the thread.
                        return;
                    }
                }
            }
        }.start();
    }
}
