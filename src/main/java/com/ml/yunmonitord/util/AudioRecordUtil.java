/*
 * Records 8 kHz mono 16-bit PCM from the voice-communication source using two threads that share a
 * queue. The record thread reads fixed 640-byte frames and queues them; the send thread takes
 * frames and unpacks them as little-endian 16-bit samples. Call startRecordThread to open the
 * recorder and start both threads. Capture stays paused until setAudioRecordPlay(true), and
 * setAudioRecordPlay(false) pauses it again. stopRecordThread ends both threads and releases the
 * recorder. The volatile flags recording, paused and threadExited coordinate the threads.
 */
package com.ml.yunmonitord.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioRecordUtil {
    public static final String TAG = "AudioRecordUtil";
    Context context = null;
    AudioRecord audioRecord = null;
    AudioRecordThread recordThread = null;
    int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    int sampleRate = 8000;
    int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    int bufferSize = 0;
    boolean playing = false;
    volatile boolean recording = false;
    /**
     * Starts true, and only the record thread sets it back to true when it exits; stopRecordThread
     * polls it.
     */
    volatile boolean threadExited = true;
    /**
     * Unbounded queue: the record thread adds frames and the send thread blocks on take().
     */
    LinkedBlockingQueue<byte[]> dataQueue = new LinkedBlockingQueue<>();
    private Thread mSendThread;
    public AudioRecordUtil(Context context)
    {
        this.context = context;
    }
    public void setAudioRecordPlay(boolean playing)
    {
        this.playing = playing;
        // On resume, the thread is woken and frames queued earlier are discarded.
        if(this.playing)
        {
            awakenThread();
            dataQueue.clear();
        }
        else
            suspendThread();
    }
    private void createAudioRecord()
    {
        if(audioRecord == null) {
            try {
                // If getMinBufferSize reports an error, the constructor throws. The catch block
                // then leaves audioRecord null, which startRecordThread checks.
                bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
                audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
                audioRecord.startRecording();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                if(audioRecord != null) audioRecord.release();
                audioRecord = null;
            }
        }
    }
    private void destroyAudioRecord() {
        if(audioRecord != null) {
            try {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }
    private void awakenThread()
    {
        // notify must be called while holding the monitor of recordThread, the same object the
        // thread waits on in run().
        if(recordThread != null && recordThread.isAlive()) {
            synchronized (recordThread) {
                paused = false;
                recordThread.notify();
            }
        }
    }
    private byte[] packContent(int business)
    {
        byte [] buffer = new byte [20];

        return buffer;
    }
    private void sendThreadStop()
    {
        // Drops unsent frames. The one-byte packet fails the send thread's length check; because
        // stopRecordThread has already cleared recording, that thread then leaves its loop.
        dataQueue.clear();
        //放入一个长度为1的包，唤醒阻塞在 take() 上的发送线程
        dataQueue.add(new byte[1]);
    }
    public class AudioRecordThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (recording) {
                // Waits while paused. The loop re-checks both flags after each wakeup, so a
                // spurious wakeup or a stop request is handled.
                if (paused) {
                    synchronized (this) {
                        try {
                            while (paused && recording) this.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // 640 bytes is 320 samples, which is 40 ms at 8000 Hz. Only full reads are queued;
                // short reads and negative error codes are dropped.
                byte[] data = new byte[640];
                if(audioRecord.read(data,0, data.length) == data.length)
                {
                    dataQueue.add(data);
                }
            }
            // Lets stopRecordThread's polling loop finish.
            threadExited = true;
        }
    }
    void startSendThread()
    {
        mSendThread = new Thread()
        {
            @Override
            public void run() {
                super.run();
                int[] format= new int[1];
                // 320 shorts exactly hold one 640-byte frame.
                short[] decodingBuffer = new short[320];
                while(recording) {
                    try {
                        byte[] src = dataQueue.take();
                        if(src != null && src.length > 1) {
                            ByteBuffer.wrap(src).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(decodingBuffer);
                            format[0]=0;
                        }
                    }catch(InterruptedException e){e.printStackTrace();}
                }
            }
        };
        mSendThread.start();
    }
    /**
     * Starts true, so a new record thread waits until setAudioRecordPlay(true) wakes it.
     */
    volatile boolean paused = true;
    private void suspendThread()
    {
        if(recordThread != null && recordThread.isAlive()) {
            paused = true;
        }
    }
    public void startRecordThread()
    {
        createAudioRecord();
        // Returns silently if the recorder could not be created, and starts no threads.
        if(audioRecord == null) return;
        // A second call while a thread exists starts nothing.
        if(recordThread == null) {
            this.recording = true;
            this.threadExited = false;
            recordThread = new AudioRecordThread();
            recordThread.start();
            dataQueue.clear();
            startSendThread();
        }
    }
    public void stopRecordThread()
    {
        if(recordThread != null)
        {
            // Clears paused first so a waiting thread wakes, sees recording false and exits.
            awakenThread();
            recording = false;
            // Blocks the caller in 40 ms steps until the record thread exits, so the recorder is
            // released only after that thread stops reading.
            while(!threadExited)
            {
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            threadExited = true;
            recordThread = null;
            sendThreadStop();
        }
        // Runs even when no thread was started, releasing a recorder opened by startRecordThread.
        destroyAudioRecord();
    }
}
