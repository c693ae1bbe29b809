/*
 * Lets the user record a short voice clip by holding a button, play it back, and submit it as an
 * AI voice configuration. Pressing the record view starts a background RecordAudio task. It
 * captures 8 kHz mono 16-bit microphone audio, triples the volume, and writes the result both as
 * raw PCM and as G.711 mu-law into two fixed files. Releasing the button, or the 20-second
 * TimeCount running out, cancels that task. Listen streams the PCM file to an AudioTrack through
 * PlayAudio, and save sends the Base64 of the G.711 file to the parent fragment. handleMessage
 * drives the loading dialog and reports the result of a voice-configuration message.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder.AudioSource;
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

public class AIVoiceRecord4DirectAIFragment extends BaseFragment<DeviceAI4DirectFragment> implements View.OnClickListener, PermissionUtils.PermissionGrant {
    public static final String TAG = "AIVoiceRecord4DirectAIFragment";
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
    String permissionAudio[] = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.RECORD_AUDIO,
    };

    /**
     * Counts 20 seconds down in 1-second steps while the record button is held; it is created in
     * initCreat and restarted on each press.
     */
    TimeCount mTimeCount;
    private boolean isPlaying = false;
    /**
     * Set true by RecordAudio when it starts; playRecorder clears it, which also ends a running
     * record loop after its current buffer.
     */
    private boolean isRecording = false;

    /**
     * Sample rate in Hz shared by recording and playback, so the PCM file plays back at the speed
     * it was captured.
     */
    private int frequency = 8000;
    int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;

    int audiosource = AudioSource.MIC;
    int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    File recordingFile = null;// PCM 数据文件
    File g711File = null;
    RecordAudio recordAudio = null;
    PlayAudio playAudio = null;
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 19999 ms left shows 19.
            mTimeTextView.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            mTimeTextView.setText("00");
            // Reaching zero ends the recording as if the button had been released, which caps a
            // clip at about 20 seconds.
            stopRecorder();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_voice_record_layout2;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 显示加载框
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            // 关闭加载框
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            // 语音配置下发结果
            case 20577:
                // Closes the loading dialog before reporting by re-entering this method with the
                // close code, passing this message's what (20577) as the dialog key in arg1.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // An arg1 of 0 means a reply arrived, and its result data is a Boolean for success
                // or failure; any other arg1 shows the http_error_code_1001 text instead.
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    boolean sucess = (boolean) i8HReplayRequsetBean.getResultData();
                    if (sucess) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
        }
        // Returns false in every case, leaving the message unconsumed.
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void initCreat() {
        // Registers for bus messages under TAG; onDestroyView removes the same registration.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        mBackView.setOnClickListener(this);
        mListenLayout.setOnClickListener(this);
        mSaveLayout.setOnClickListener(this);
        mTimeCount = new TimeCount(20 * 1000, 1000);
        ((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.RECORD_AUDIO);
        mRecordView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Recording, the countdown and both wave rings all start on the same
                        // press.
                        recorder_Audio();
                        mTimeCount.start();
                        setAnim1();
                        setAnim2();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopRecorder();
                        if (mTimeCount != null) {
                            // onFinish is called directly to reset the display to 00, and it calls
                            // stopRecorder again; cancel then stops any further ticks.
                            mTimeCount.onFinish();
                            mTimeCount.cancel();
                        }
                        clearWaveAnimation();
                        break;
                }
                // Returning true claims the gesture; if ACTION_DOWN were not consumed, the view
                // would not get the later UP or CANCEL, and recording would not stop on release.
                return true;
            }
        });
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.voice_record_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.voice_record_listen:
                // Playback needs the PCM file from an earlier recording; without one, a hint toast
                // is shown.
                if (recordingFile != null && recordingFile.exists()) {
                    playRecorder();
                    return;
                }
                ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.voice_string28));
                break;
            case R.id.voice_record_save:
                // Save uploads the G.711 file, not the PCM one, so it needs a completed recording.
                if (g711File == null || !g711File.exists()) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.voice_string28));
                    return;
                }
                // A null result ends save without any message to the user.
                byte bytes[] = FileUtils.getFileV5(g711File);
                if(bytes==null){
                    return;
                }
                // NO_WRAP keeps the Base64 text free of line breaks, so the whole clip fits in one
                // string field.
                String face4String = Base64.encodeToString(bytes, Base64.NO_WRAP);//android.util.Base64
                Log.e("wy", "===face4String=====" + face4String.length());
                VoiceListBean voiceListBean = new VoiceListBean();
                // Id, play count, type and display name are fixed, so each save sends the same
                // single entry with new audio.
                voiceListBean.setId(8);
                voiceListBean.setAudioDataUrl(face4String);
                voiceListBean.setTimes(3);
                voiceListBean.setName(getString(R.string.voice_string23));
                voiceListBean.setType(0);
                List<VoiceListBean> listBeans = new ArrayList<>();
                listBeans.add(voiceListBean);
                getMyParentFragment().setAIVoiceConfig(listBeans);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public void onPermissionGranted(int grandResult) {

    }

    /**
     * 开始录音
     */
    public void recorder_Audio() {
        // mkdirs creates the storage directory if it is missing and does nothing when it already
        // exists.
        File dirfile =  new File(FileUtils.getFileStoragePath());
        dirfile.mkdirs();

        // Fixed file names mean every new recording deletes and replaces the previous clip.
        g711File = new File(FileUtils.getFileStoragePath(), "1" + ".g711");
        recordingFile = new File(FileUtils.getFileStoragePath(), "1" + ".pcm");
        if (g711File.exists()) {
            g711File.delete();
        }
        if (recordingFile.exists()) {
            recordingFile.delete();
        }
        // A failure here is only logged; RecordAudio still opens both files for writing.
        try {
            g711File.createNewFile();
            recordingFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        recordAudio = new RecordAudio();
        // THREAD_POOL_EXECUTOR lets recording run in parallel instead of queueing behind tasks
        // started with plain execute, such as PlayAudio.
        recordAudio.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 结束录音
     */
    public void stopRecorder() {
        // cancel(true) sets the task's cancelled flag and interrupts its thread; the record loop
        // checks that flag for each sample and closes its files itself.
        if (recordAudio != null && recordAudio.getStatus() == AsyncTask.Status.RUNNING) {
            recordAudio.cancel(true);
        }
    }

    /**
     * 播放录音
     */
    public void playRecorder() {
        if (playAudio != null && playAudio.getStatus() == AsyncTask.Status.RUNNING) {
            playAudio.cancel(true);
        }
        // Clearing the flag first makes a record loop that is still running leave after its
        // current buffer.
        isRecording = false;
        playAudio = new PlayAudio();
        // execute runs the task on AsyncTask's serial executor.
        playAudio.execute();
    }

    private class RecordAudio extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            isRecording = true;
            DataOutputStream dos = null;
            DataOutputStream dosG711 = null;
            AudioRecord audioRecord = null;
            try {
                dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(recordingFile)));
                dosG711 = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(g711File)));
                // The minimum buffer size also sizes the sample arrays and each read, so every
                // pass handles at most that many samples.
                int bufferSize = AudioRecord.getMinBufferSize(frequency, channelConfig, audioEncoding);
                audioRecord = new AudioRecord(audiosource, frequency, channelConfig, audioEncoding, bufferSize);
                short[] buffer = new short[bufferSize];
                short[] bufferOne = new short[bufferSize];
                byte[] g711Bytes = new byte[bufferSize];
                audioRecord.startRecording();
                // The loop ends only when playRecorder clears isRecording, when the task is
                // cancelled, or when an exception is thrown.
                while (isRecording) {
                    int bufferReadResult = audioRecord.read(buffer, 0, bufferSize);
                    for (int i = 0; i < bufferReadResult; i++) {
                        // Cancellation is checked for every sample, so a release stops mid-buffer;
                        // the rest of that buffer is dropped, and none of it reaches the G.711
                        // file.
                        if (this.isCancelled()) {
                            audioRecord.stop();
                            dos.close();
                            dosG711.close();
                            return null;
                        }
                        try {
                            // 音量放大三倍后写入
                            short da = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, buffer[i] * 3));
                            // writeShort stores each sample big-endian; PlayAudio reads it back
                            // with the matching readShort.
                            dos.writeShort(da);
                            bufferOne[i] = da;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Encodes only the samples read in this pass, using mu-law, from the amplified
                    // copy rather than the raw buffer.
                    G711Code.encode(bufferOne, g711Bytes, bufferReadResult, G711Code.G711_MU_LAW);
                    dosG711.write(g711Bytes);
                }
                dos.close();
                dosG711.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (audioRecord != null) {
                    audioRecord.release();
                }
                closeQuietly(dos);
                closeQuietly(dosG711);
            }
            return null;
        }

        /**
         * Closes one stream, ignoring null and only logging an IOException, so one failed close
         * does not skip the other.
         */
        private void closeQuietly(DataOutputStream out) {
            if (out == null) {
                return;
            }
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

    private class PlayAudio extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            isPlaying = true;
            int bufferSize = AudioTrack.getMinBufferSize(frequency, channelConfig, audioEncoding);
            // The chunk holds a quarter of the minimum buffer in samples; for example, a 640-byte
            // minimum gives 160 samples per write.
            short[] bufferShort = new short[bufferSize / 4];
            DataInputStream dis = null;
            try {
                dis = new DataInputStream(new BufferedInputStream(new FileInputStream(recordingFile)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // If the PCM file could not be opened, playback ends before any AudioTrack is created.
            if (dis == null) {
                return null;
            }
            // Uses the same rate, channel and encoding as recording, in stream mode, so the
            // samples are fed in chunks as they are read.
            AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency, channelConfig, audioEncoding,
                    bufferSize, AudioTrack.MODE_STREAM);
            audioTrack.play();
            try {
                while (isPlaying && dis.available() > 0) {
                    int i = 0;
                    // Fills one chunk, stopping early at end of file, and checks for cancellation
                    // before each sample.
                    while (dis.available() > 0 && i < bufferShort.length) {
                        if (this.isCancelled()) {
                            audioTrack.stop();
                            dis.close();
                            return null;
                        }
                        bufferShort[i] = dis.readShort();
                        i++;
                    }
                    // Writes the full chunk length each time, not the count i just read.
                    audioTrack.write(bufferShort, 0, bufferShort.length);
                }
                dis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Inner wave ring: grows from 1x to 1.4x around its centre while fading from full to half
     * opacity, repeating every 800 ms until cleared.
     */
    private void setAnim1() {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.4f,
                1f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        alphaAnimation.setRepeatCount(Animation.INFINITE);
        set.setDuration(800);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        mRecordView1.startAnimation(set);
    }

    /**
     * Outer ring carries on from where the inner one ends, from 1.4x to 1.8x and from 0.5 to 0.1
     * opacity, so the two read as one expanding wave.
     */
    private void setAnim2() {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.4f, 1.8f,
                1.4f, 1.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.1f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        set.setDuration(800);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        mRecordView2.startAnimation(set);
    }

    /**
     * Stops both wave rings when the record button is released.
     */
    private void clearWaveAnimation() {
        mRecordView1.clearAnimation();
        mRecordView2.clearAnimation();
    }

}
