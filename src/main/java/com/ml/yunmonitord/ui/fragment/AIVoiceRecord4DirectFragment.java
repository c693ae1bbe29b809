/*
 * Records microphone audio while the record button is held, saving each recording as big-endian
 * 16-bit PCM and as G.711 mu-law. It plays the PCM back on request and sends the mu-law data,
 * Base64-encoded, to the parent fragment as a voice setting. A touch-down recreates both files,
 * starts RecordAudio, a 20-second countdown and two pulse animations; touch-up, touch-cancel or
 * the countdown end cancel the recording task. The file fields and the isRecording/isPlaying flags
 * are shared between the UI thread and the two background tasks, so listening needs a PCM file and
 * saving needs a G.711 file left by an earlier recording.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.VoiceListBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.G711Code;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ToastUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AIVoiceRecord4DirectFragment extends BaseFragment<DeviceSet4DirectFragment> implements View.OnClickListener, PermissionUtils.PermissionGrant {

    public static final String TAG = "AIVoiceRecord4DirectFragment";
    @BindView(R.id.voice_record_back)
    ImageView mBackView;

    @BindView(R.id.voice_record_record)
    ImageView mRecordView;

    @BindView(R.id.voice_record_record1)
    ImageView mRecordView1;

    @BindView(R.id.voice_record_record2)
    ImageView mRecordView2;

    @BindView(R.id.voice_record_time)
    TextView mTimeTextView;

    @BindView(R.id.voice_record_listen)
    RelativeLayout mListenLayout;

    @BindView(R.id.voice_record_save)
    RelativeLayout mSaveLayout;


    TimeCount mTimeCount; //定时器
    String[] permissionAudio = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.RECORD_AUDIO,
    };

    /**
     * Read by the background loops: RecordAudio sets isRecording to true and keeps reading while
     * it stays true, and playRecorder sets it back to false; PlayAudio sets isPlaying to true and
     * loops while it holds.
     */
    private boolean isPlaying = false, isRecording = false;
    /**
     * Used for both capture and playback, so the PCM file plays back at the speed it was recorded.
     */
    private int frequency = 8000;//录音频率，可以为8000hz或者11025hz等，不同的频率会导致音质不同
    int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    int audioSource = MediaRecorder.AudioSource.MIC;
    int channelInConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;

    File recordingFile = null; //录音文件
    File g711File = null;//录音g711格式文件
    RecordAudio recordTask = null;//录音 Task
    PlayAudio playTask = null;//播放 Task


    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_voice_record_layout2;
    }

    /**
     * Case 65592 shows the loading dialog and case 65593 dismisses it, each keyed by arg1. Case
     * 20577 is a settings reply: it first dismisses the dialog by re-dispatching 65593 with its
     * own code as arg1. Then arg1 of 0 means a reply came back, and its boolean result picks the
     * success or failure toast; any other arg1 shows the HTTP error toast. It always returns
     * false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        int RequestCode = msg.what;
        switch (RequestCode) {
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 20577://设置
                handleMessage(Message.obtain(null, 65593, RequestCode, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean resultInfraredConfigBean = (I8HReplayRequsetBean) msg.obj;
                    if ((boolean) resultInfraredConfigBean.getResultData()) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
        }
        return false;
    }


    @Override
    public void initCreat() {
        // Registered under TAG; onDestroyView removes the same registration.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        mBackView.setOnClickListener(this);
        mListenLayout.setOnClickListener(this);
        mSaveLayout.setOnClickListener(this);
        // 20000 ms total with 1000 ms ticks caps a recording at 20 s and drives the seconds shown
        // in mTimeTextView.
        mTimeCount = new TimeCount(20000, 1000);
        mRecordView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //按下语音录制按钮时
                    case MotionEvent.ACTION_DOWN:

                        // The files are recreated and the task started before the timer, so the
                        // countdown matches the capture.
                        recorder_Audio();
                        mTimeCount.start();//开启计时器
                        setAnim1();
                        setAnim2();
                        break;
                    //松开结束语音录制按钮时
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:

                        stopRecorder();
                        if (mTimeCount != null) {
                            // Calling onFinish directly shows "00" and stops the recorder at once;
                            // cancel then stops further ticks and the timer's own finish.
                            mTimeCount.onFinish();
                            mTimeCount.cancel();
                        }
                        clearWaveAnimation();
                        break;
                }
                // Consuming the event keeps this view receiving the UP or CANCEL of the same
                // gesture, which is what stops recording.
                return true;
            }
        });
    }

    /**
     * 开始动画
     */

    private void setAnim1() {
        // Inner ring: it grows from 1.0x to 1.4x around its centre while fading from full to half
        // opacity. It repeats every 800 ms until clearWaveAnimation; the set's 800 ms duration
        // also applies to the alpha part, which has none of its own.
        AnimationSet animationSet1 = new AnimationSet(true);

        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(1.0f, 0.5f);

        scaleAnimation1.setDuration(800);
        scaleAnimation1.setRepeatCount(Animation.INFINITE);

        alphaAnimation1.setRepeatCount(Animation.INFINITE);

        animationSet1.setDuration(800);

        animationSet1.addAnimation(scaleAnimation1);
        animationSet1.addAnimation(alphaAnimation1);

        mRecordView1.startAnimation(animationSet1);
    }

    /**
     * Outer ring: it starts where the inner one ends (1.4x, 0.5 alpha) and goes to 1.8x and 0.1
     * alpha, so the two views read as one outward wave.
     */
    private void setAnim2() {
        AnimationSet animationSet2 = new AnimationSet(true);

        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.4f, 1.8f, 1.4f, 1.8f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.5f, 0.1f);

        scaleAnimation2.setDuration(800);
        scaleAnimation2.setRepeatCount(Animation.INFINITE);

        alphaAnimation2.setRepeatCount(Animation.INFINITE);

        animationSet2.setDuration(800);


        animationSet2.addAnimation(scaleAnimation2);
        animationSet2.addAnimation(alphaAnimation2);

        mRecordView2.startAnimation(animationSet2);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        switch ((v.getId())) {
            case R.id.voice_record_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.voice_record_listen://进行试听
                // Listening needs the PCM file written by a previous recording in this fragment.
                if (recordingFile == null || !recordingFile.exists()) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.voice_string28));//提示文件不存在
                    return;
                }
                //播放录音
                playRecorder();
                break;
            case R.id.voice_record_save:

                if (g711File != null && g711File.exists()) {
                    // The whole mu-law file is read, Base64-encoded without line breaks and
                    // wrapped in a single VoiceListBean with id 8, play count 3 and type 0. A null
                    // read returns silently with no toast.
                    byte[] fileAer = FileUtils.getFileV5(g711File);
                    if (fileAer == null) return;
                    String face4String = Base64.encodeToString(fileAer, Base64.NO_WRAP);
                    Log.e("wy", "===face4String=====" + face4String.length());
                    VoiceListBean aiVoiceObject = new VoiceListBean();
                    aiVoiceObject.setId(8);
                    aiVoiceObject.setAudioDataUrl(face4String);
                    aiVoiceObject.setTimes(3);// 播放次数
                    aiVoiceObject.setName(getString(R.string.voice_string23));
                    aiVoiceObject.setType(0);
                    List<VoiceListBean> voiceListBeans = new ArrayList<>();
                    voiceListBeans.add(aiVoiceObject);
                    getMyParentFragment().setAIVoiceConfig(voiceListBeans);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.voice_string28));//提示文件不存在
                    return;
                }
                break;
            default:
                break;

        }

    }

    @Override
    public void onFastClick(View v) {

    }


    @Override
    public void onPermissionGranted(int requestCode) {

    }


    //计时监控
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            // With (20000, 1000), as in initCreat, the first tick arrives just under 20 s and
            // shows 19.
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Also called directly on button release, so it must tolerate a recorder that is
            // already cancelled.
            mTimeTextView.setText("00");
            stopRecorder();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 7400 ms left shows "7".
            mTimeTextView.setText(millisUntilFinished / 1000 + "");  //设置倒计时时间
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    /**
     * A running playback is cancelled first so two tasks never play at once. Clearing isRecording
     * also ends a RecordAudio loop at its next pass.
     */
    public void playRecorder() {
        // 停止
        if (playTask != null && playTask.getStatus() == AsyncTask.Status.RUNNING) {
            playTask.cancel(true);
        }
        isRecording = false;
        playTask = new PlayAudio();
        playTask.execute();
    }

    public void recorder_Audio() {
        // Each recording replaces the previous one, because both fixed-name files are deleted and
        // recreated. A creation failure is only logged.
        File path = new File(FileUtils.getFileStoragePath());
        path.mkdirs();

        g711File = new File(FileUtils.getFileStoragePath(), "1.g711");
        recordingFile = new File(FileUtils.getFileStoragePath(), "1.pcm");
        if (g711File.exists()) {
            g711File.delete();
        }
        if (recordingFile.exists()) {
            recordingFile.delete();
        }
        try {
            g711File.createNewFile();
            recordingFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        recordTask = new RecordAudio();
        // The thread-pool executor lets the recording start even while a PlayAudio, started with
        // execute() on the serial executor, is still running.
        recordTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void stopRecorder() {
        // 停止
        if (recordTask != null && recordTask.getStatus() == AsyncTask.Status.RUNNING) {
            recordTask.cancel(true);
        }
    }

    /**
     * Reads mono 16-bit samples at the shared frequency, boosts them, and appends each sample to
     * the PCM stream and, after encoding each batch, to the mu-law stream.
     */
    private class RecordAudio extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            isRecording = true;
            AudioRecord audioRecord = null;
            try {
                DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(recordingFile)));
                DataOutputStream dosG711 = new DataOutputStream(new BufferedOutputStream(
                        new FileOutputStream(g711File)));

                int bufferSize = AudioRecord.getMinBufferSize(frequency, channelInConfig, audioEncoding);

                audioRecord = new AudioRecord(audioSource, frequency, channelInConfig, audioEncoding, bufferSize);

                // Three arrays sized alike: raw samples, a copy for encoding, and one mu-law byte
                // per sample.
                short[] buffer = new short[bufferSize];
                short[] g711 = new short[bufferSize];
                byte[] g711Bytes = new byte[bufferSize];

                audioRecord.startRecording();
                while (isRecording) {
                    int bufferReadResult = audioRecord.read(buffer, 0, bufferSize);
                    // Cancellation is checked per sample, so a cancel takes effect within one
                    // read's worth of data.
                    for (int i = 0; i < bufferReadResult; i++) {
                        if (isCancelled()) {
                            audioRecord.stop();
                            audioRecord.release();
                            dos.close();
                            dosG711.close();
                            return null;
                        }

                        try {

                            // 放大音量后写入 PCM 文件
                            buffer[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, buffer[i] * 3));
                            // DataOutputStream writes the high byte first, which is the order
                            // PlayAudio's readShort expects.
                            dos.writeShort(buffer[i]);
                            g711[i] = buffer[i];

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                    // Encodes the bufferReadResult samples read in this pass into mu-law, eight
                    // bits per sample.
                    G711Code.encode(g711, g711Bytes, bufferReadResult, G711Code.G711_MU_LAW);
                    dosG711.write(g711Bytes);
                }
                // Reached only when isRecording turns false without a cancel.
                audioRecord.stop();
                audioRecord.release();
                dos.close();// 关闭写入流
                dosG711.close();// 关闭写入流


            } catch (Exception e) {
                // Any failure, such as a file or recorder error, is logged and the recorder is
                // released.
                e.printStackTrace();
                if (audioRecord != null) {
                    audioRecord.release();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Streams the PCM file to an AudioTrack in chunks of a quarter of the minimum buffer size,
     * counted in shorts. For example, a 1280-byte minimum gives 320-sample chunks.
     */
    private class PlayAudio extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            isPlaying = true;

            int bufferSize = AudioTrack.getMinBufferSize(frequency, channelInConfig, audioEncoding);
            short[] buffer = new short[bufferSize / 4];

            DataInputStream dis = null;
            try {

                dis = new DataInputStream(new BufferedInputStream(new FileInputStream(recordingFile)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // With no PCM file the task ends without creating an AudioTrack.
            if (dis == null) {
                return null;
            }

            /*
             * in MODE_STREAM mode, we must push new data into the track
             * in MODE_STATIC mode, we only have to do a single write
             * for exactly the buffers size we specified
             */
            AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency, channelInConfig, audioEncoding, bufferSize, AudioTrack.MODE_STREAM);
            audioTrack.play();

            try {
                while (isPlaying && dis.available() > 0) {
                    int i = 0;
                    // Fills one chunk until it is full or the file runs out, checking for
                    // cancellation on each sample.
                    while (dis.available() > 0 && i < buffer.length) {
                        if (isCancelled()) {
                            audioTrack.stop();
                            dis.close();
                            return null;
                        }

                        buffer[i] = dis.readShort();
                        i++;
                    }

                    // In stream mode the write blocks until the track can take the data, which
                    // paces the loop to real time.
                    audioTrack.write(buffer, 0, buffer.length);
                }
                dis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }


    }


    private void clearWaveAnimation() {
        // Stops the endless pulse animations started by setAnim1 and setAnim2.
        mRecordView1.clearAnimation();
        mRecordView2.clearAnimation();
    }
}
