/*
 * Plays live video from one channel of a device through the I8H SDK. Start and stop requests go
 * onto a blocking deque. An RxJava loop runs the blocking SDK call for each on an io thread and
 * handles the result on the main thread, where a successful start registers this helper with
 * StreamData so stream callbacks reach it. Video packets from those callbacks fill a bounded queue
 * that a dedicated playback thread drains: it parses each packet's 36-byte header, feeds recording
 * and a MediaCodec decoder that renders onto the layout's surface, and then sleeps to pace frames.
 * Audio packets reach one player only while sound is on, and talkback data goes to a second
 * player. Call setTextureView before startVideo, since the start path uses the layout without a
 * null check.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.i8hsdk.I8H.I8HAPI;
import com.i8hsdk.I8H.RealPlayPacket;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.I8hClientParam;
import com.ml.yunmonitord.model.PlaybackAudioBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.DataConvertUtil;
import com.ml.yunmonitord.util.SmartUtils;
import com.ml.yunmonitord.util.StreamData;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.yuv.MyGLSurfaceView;
import com.p2p.cloudclientsdk.VideoRecordAPI;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the layout listener so the play layout can request a refresh and report horizontal
 * swipe distances back to this helper.
 */
public class I8HVideoPlayHelper implements I8hPlayLayout.PlayLayoutListener {

    public static final String TAG = "I8HVideoPlayHelper";

    public static final int MSG_REFRASH = 1;
    boolean taskRunFlag;
    /**
     * Runs on the main looper and clears the smart overlay for any message it gets; the playback
     * thread posts MSG_REFRASH 500 ms after each smart frame is drawn, so the overlay shows for
     * about half a second.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            clearSmartView();
        }
    };

    /**
     * The layout's refresh action restarts playback: refreshVideo stops a running stream and
     * queues a new start.
     */
    @Override
    public void PlayLayoutRefreshVideo() {
        refreshVideo();
    }

    public enum StreamType {
        SUB_STREAM,
        MAIN_STREAM
    }
    /**
     * 是否暂停
     */
    private boolean isPause = false;

    /**
     * Values that startVideo passes to I8hClientParam for the sub and main streams;
     * opentCloseAudio instead writes 1 for sub and 0 for main into its JSON.
     */
    final
    int sub = 256;
    final
    int main = 0;
    boolean isShowToast = true;//播放是否弹窗

    I8HDeviceInfo mDeviceInfoBean;
    ChannelVideoChang channelVideoChang;

    public void setChannelVideoChang(ChannelVideoChang channelVideoChang) {
        this.channelVideoChang = channelVideoChang;
    }

    Context context;

    /**
     * 通道视图 布局
     */
    private I8hPlayLayout mTextureView;
    /**
     * Notified when a start fails and when a swipe passes the threshold; the start-failure branch
     * in taskRun calls it without a null check, so it must be set before a start can fail.
     */
    VideoPlayHelper.PlayStatusListener mPlayStatusListener = null;

    /**
     * -1 means no channel is chosen; onResume does not restart while it is -1, and stopVideo(true)
     * puts it back to -1.
     */
    private int channel = -1;

    private StreamType streamType = StreamType.SUB_STREAM;

    /**
     * Moves NO_PALY to PREPARE when startVideo queues a request, PREPARE to PREPARE_PLAY when the
     * SDK start succeeds, and back to NO_PALY on stop or on a failed start.
     */
    private VideoPlayHelper.playStatus playStatus_2 = VideoPlayHelper.playStatus.NO_PALY;

    boolean mPause;
    int mSpeed;

    int mVideoWidth;
    int mVideoHeight;

    /**
     * Codec id and frame size of the decoder that is currently configured; Decode compares each
     * frame against these to decide whether the decoder must be rebuilt.
     */
    int mVideoCodecId;
    MediaCodec mMediaCodecv1;
    MediaFormat mMediaFormatv1;
    MediaCodec.BufferInfo mBufferInfov1;

    int mPreFrameNo;

    /**
     * Set from Decode as alaCurrentTime divided by 1000.
     */
    long mFrameTimeMSec;//当前时间戳：ms
    boolean mFirstIFrameFlag = false;//是否为第一个I帧图像

    boolean mSamsung;//是否为 三星

    boolean mFfmpegDecodeFlag = true;

    /**
     * MediaCodec dequeue timeouts are in microseconds, so each input or output wait lasts at most
     * 10 ms.
     */
    private long BUFFER_TIMEOUT = 10000;

    /**
     * audioPlayUtil plays the live stream's audio, and its thread is started in the constructor;
     * audioPlayUtil2 plays talkback data, and its thread runs only between startVoicecom and
     * stopVoicecom.
     */
    private final AudioPlayUtil audioPlayUtil;
    private final AudioPlayUtil2 audioPlayUtil2;

    /**
     * stopThread clears mVideoThreadFlag and then polls until the thread sets mVideoThreadExitFlag
     * at the end of its loop.
     */
    PlayVideoThread mPlayVideoThread;              //视频线程
    private boolean mVideoThreadFlag;              //视频线程执行标志
    boolean mVideoThreadExitFlag;                 //视频线程退出标志

    /**
     * The count is kept under mLock4VideoDataCache beside the queue, so the 25-packet bound in
     * inputPacket and the backlog check in the playback thread read a single consistent number.
     */
    private int mVideoDataCacheSize = 0;                   //视频数据缓冲区数据条数
    private int mVideoDataCacheMaxNum = 25;                //视频数据缓冲区最大条数
    private ConcurrentLinkedQueue<RealPlayPacket> mVideoDataCache = new ConcurrentLinkedQueue<RealPlayPacket>();    //视频数据缓冲区
    private ReentrantLock mLock4VideoDataCache = new ReentrantLock(true);    //视频数据缓冲区锁

    /**
     * Recording state, all guarded by mLock4WriteFile; a handle of 0 means no record file is open.
     */
    private long mFileHandle = 0;                       //文件句柄
    private boolean mRecordFlag = false;                       //录像标识
    private ReentrantLock mLock4WriteFile = new ReentrantLock(true);    //文件锁

    private int mVideoCodecId4WriteFile = 0;               //视频编码
    private int mVideoWidth4WriteFile = 0;                //视频宽
    private int mVideoHeight4WriteFile = 0;               //视频高

    /**
     * mMaxRecordTime is set by setRecord from minutes, and mCurRecordTime is stamped when onRecord
     * creates the file.
     */
    private long mMaxRecordTime = 0;                    //录像最大时长（毫秒）
    private long mCurRecordTime = 0;                    //录像开始时间（毫秒）

    private String mString4Record = "";                        //录像保存路径

    /**
     * Each instance starts its request loop and its audio thread at once, so these keep running
     * until release is called.
     */
    public I8HVideoPlayHelper(Context context) {
        this.context = context;
        this.audioPlayUtil = new AudioPlayUtil(context);
        this.audioPlayUtil2 = new AudioPlayUtil2(context);

        channel = -1;
        // The flag must be true before taskRun subscribes, because the loop checks it before
        // taking the first message.
        setTaskRunFlag(true);
        taskRun();
        if (audioPlayUtil!=null){
            audioPlayUtil.startThread();
        }
    }

    //播放器解码
    private boolean Decode(int videoCodec, int videoWidth, int videoHeight, byte[] frameData, int length, int frameNo, int frameType, long alaCurrentTime) {
        if (videoCodec == 0) {
            return false;
        }

        try {
            // Rebuilds the decoder whenever the stream changes. For example, a switch from 640x360
            // to 1920x1080 makes stopDecoder null the codec, so the block below starts a new one
            // with the new size.
            if (mVideoCodecId != videoCodec || mVideoWidth != videoWidth || mVideoHeight != videoHeight) {
                stopDecoder();
            }

            if (mMediaCodecv1 == null) {
                if (!startDecoder(videoCodec, videoWidth, videoHeight, frameData, length)) {
                    return false;
                }
            }

            if (!mFirstIFrameFlag) {
                mPreFrameNo = frameNo;
                mFirstIFrameFlag = true;
            }

            mPreFrameNo = frameNo;

            // alaCurrentTime counts tsSec in millionths, so dividing by 1000 gives the millisecond
            // value kept in mFrameTimeMSec.
            setFrameTime(alaCurrentTime / 1000);

            if (mFirstIFrameFlag) {
                // Views may only be touched on the main thread, so the progress bar is hidden
                // through a post; this post happens for every decoded frame.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mTextureView.hideProgressbar();
                    }
                });
                int index = 0;
                if (mMediaCodecv1 != null) {
                    // Waits up to BUFFER_TIMEOUT for a free input slot; a negative index means
                    // none was free, and this frame is not queued.
                    index = mMediaCodecv1.dequeueInputBuffer(BUFFER_TIMEOUT);

                    if (index >= 0) {

                        ByteBuffer buffer = null;
                        // getInputBuffer exists from API 21; older systems index into the array of
                        // input buffers instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            buffer = mMediaCodecv1.getInputBuffer(index);
                        } else {
                            buffer = mMediaCodecv1.getInputBuffers()[index];
                        }
                        if (buffer != null) {
                            buffer.clear();
                            buffer.put(frameData, 0, length);
                            if (mSamsung) { //三星机型
                                // Reads the NAL header byte that follows a four-byte start code
                                // and flags types 7 and 8 as codec config and type 5 as a key
                                // frame.
                                int naluType = ((int) frameData[4]) & 0x0f;
                                if (naluType == 7 || naluType == 8) {
                                    //sps pps
                                    mMediaCodecv1.queueInputBuffer(index, 0, length, alaCurrentTime, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                                } else if (naluType == 5) {
                                    //i-frame
                                    mMediaCodecv1.queueInputBuffer(index, 0, length, alaCurrentTime, MediaCodec.BUFFER_FLAG_KEY_FRAME);
                                } else {
                                    //p-frame
                                    mMediaCodecv1.queueInputBuffer(index, 0, length, alaCurrentTime, 0);
                                }
                            } else {
                                mMediaCodecv1.queueInputBuffer(index, 0, length, alaCurrentTime, 0);
                            }

                        }
                    }

                    // Drains decoded output after each input so frames reach the surface without
                    // waiting for the next packet.
                    releaseOutputBuffer();
                }

                // Clears the flag when no input slot was available; the check at the top of Decode
                // sets it again on the next call.
                if (index < 0) {
                    mFirstIFrameFlag = false;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Keeps releasing output buffers to the surface until dequeue returns a negative code, which
     * covers both try-again and format or buffer changes. Each call may wait up to 10 ms.
     */
    private void releaseOutputBuffer() {
        try {
            if (mMediaCodecv1 != null && mBufferInfov1 != null) {
                int index = mMediaCodecv1.dequeueOutputBuffer(mBufferInfov1, BUFFER_TIMEOUT);
                while (index >= 0) {
                    // 渲染输出
                    mMediaCodecv1.releaseOutputBuffer(index, true);
                    index = mMediaCodecv1.dequeueOutputBuffer(mBufferInfov1, BUFFER_TIMEOUT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void resetDecoder() {
        try {
            if (mMediaCodecv1 != null) {
                mMediaCodecv1.reset();
                mMediaCodecv1 = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 任务线程运行标志
     *
     * @param taskRunFlag
     */
    private void setTaskRunFlag(boolean taskRunFlag) {
        this.taskRunFlag = taskRunFlag;
    }

    //启动解码器
    private boolean startDecoder(int videoCodec, int videoWidth, int videoHeight, byte[] frameData, int length) {

        int[] retSpsLen = new int[1];
        int[] retPpsLen = new int[1];

        retSpsLen[0] = 512;
        retPpsLen[0] = 512;
        byte[] spsData = new byte[512];
        byte[] ppsData = new byte[512];

        String fileType = "";
        if (frameData == null) {
            return false;
        }
        Log.e("i8h-demo", "codecId=====" + videoCodec);
        switch (videoCodec) {
            case 2:
                fileType = "video/mjpeg";
                break;
            case 3:
                fileType = "video/avc";
                I8HAPI.ParseSPS(frameData, length, spsData, retSpsLen);
                I8HAPI.ParsePPS(frameData, length, ppsData, retPpsLen);
                break;
            case 1:
            case 4://h 264
                fileType = "video/avc";
                I8HAPI.ParseSPS(frameData, length, spsData, retSpsLen);
                I8HAPI.ParsePPS(frameData, length, ppsData, retPpsLen);
                break;
            case 8:
                fileType = "video/avc";
                I8HAPI.ParseSPS(frameData, length, spsData, retSpsLen);
                I8HAPI.ParsePPS(frameData, length, ppsData, retPpsLen);
                break;
            case 9:
                fileType = "video/avc";
                I8HAPI.ParseSPS(frameData, length, spsData, retSpsLen);
                I8HAPI.ParsePPS(frameData, length, ppsData, retPpsLen);
                break;
            case 16: //h 265
                fileType = "video/hevc";
                I8HAPI.ParseSPS4HEVC(frameData, length, spsData, retSpsLen);
                I8HAPI.ParsePPS4HEVC(frameData, length, ppsData, retPpsLen);
                break;

            default:
                fileType = "video/mp4v-es";

                break;
        }

        // A parser that finds no SPS or PPS leaves a non-positive length, so no decoder is created
        // and the next frame tries again.
        if (retSpsLen[0] <= 0 || retPpsLen[0] <= 0) {
            return false;
        }

        // 将byte数组里面的有效数据复制到新的数组中
        int length1 = retSpsLen[0];
        byte[] bytes1 = Arrays.copyOfRange(spsData, 0, length1);

        int length2 = retPpsLen[0];
        byte[] bytes2 = Arrays.copyOfRange(ppsData, 0, length2);

        // A decoder needs the layout's surface; returning false before any codec exists lets the
        // next packet retry once the surface is ready.
        if (mTextureView == null || mTextureView.getSurfaceDraw() == null) {
            return false;
        }

        try {
            mBufferInfov1 = new MediaCodec.BufferInfo();

            mMediaCodecv1 = MediaCodec.createDecoderByType(fileType);

            mMediaFormatv1 = MediaFormat.createVideoFormat(fileType, videoWidth, videoHeight);

            // csd-0 and csd-1 are the MediaFormat keys for SPS and PPS. On Samsung devices they
            // are set only for AVC; on other devices they are set for every type.
            if (Utils.isSamsung()) {  //是否为 三星
                if (fileType.equalsIgnoreCase("video/avc")) {
                    mSamsung = false;
                    mMediaFormatv1.setByteBuffer("csd-0", ByteBuffer.wrap(bytes1));
                    mMediaFormatv1.setByteBuffer("csd-1", ByteBuffer.wrap(bytes2));
                }
            } else {
                mSamsung = false;
                mMediaFormatv1.setByteBuffer("csd-0", ByteBuffer.wrap(bytes1));
                mMediaFormatv1.setByteBuffer("csd-1", ByteBuffer.wrap(bytes2));
            }
            // Width and height limits, a frame rate of 25 and a one-second key-frame interval are
            // added to the format before it is configured against the surface.
            mMediaFormatv1.setInteger(MediaFormat.KEY_MAX_HEIGHT, videoHeight);
            mMediaFormatv1.setInteger(MediaFormat.KEY_MAX_WIDTH, videoWidth);
            mMediaFormatv1.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
            mMediaFormatv1.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            mMediaFormatv1.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            mMediaCodecv1.configure(mMediaFormatv1, mTextureView.getSurfaceDraw(), null, 0);
            mMediaCodecv1.start();

            // Records the configured stream so Decode can detect the next codec or size change,
            // and resets the frame counters.
            mPreFrameNo = 0;
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            mVideoCodecId = videoCodec;
            mFirstIFrameFlag = false;
        } catch (Exception e) {
            mFfmpegDecodeFlag = true;
            e.printStackTrace();
            return false;
        }


        return true;
    }


    //停止解码器
    private boolean stopDecoder() {
        if (mMediaCodecv1 != null) {
            try {
                mMediaCodecv1.stop();
                mMediaCodecv1.release();
                mMediaCodecv1 = null;
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }

        mPreFrameNo = 0;
        mSpeed = 0;
        mVideoWidth = 0;
        mVideoHeight = 0;
        mVideoCodecId = 0;
        mPause = false;
        mFirstIFrameFlag = false;

        return true;
    }



    // 20534 开始实时播放，20535 停止实时播放
    private Message takeRunMessage(Message msg) {
        Message msg1 = msg;
        try {
            switch (msg.what) {

                case 20534:

                    if (getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY) {
                        return null;
                    }
                    IPDirectConnectionController.getInstance().getI8HApi();

                    // msg.obj holds the JSON built by startVideo, and the StreamData singleton is
                    // handed to the SDK as the stream receiver; a handle of 0 marks failure.
                    long userHandler = I8HAPI.RealPlay(mDeviceInfoBean.getOperator(), mDeviceInfoBean.getUserName(), mDeviceInfoBean.getPassWord(), (String) msg.obj, StreamData.getInstance());
                    if (userHandler == 0) {
                        msg.arg1 = 1;
                        IPDirectConnectionController.getInstance().getI8HApi();
                        msg.arg2 = I8HAPI.GetLastError();
                    } else {
                        msg.arg1 = 0;
                        msg.obj = userHandler;
                    }
                    Log.e(TAG, "I8H_START_VIDEO=" + userHandler + "*" + channel + "*" + playStatus_2 + "*" + this);
                    break;

                case 20535:
                    // obj is the realPlayId captured when the stop was requested; 0 means nothing
                    // was playing, so the request counts as success without calling the SDK.
                    if (((long) msg.obj) != 0) {
                        IPDirectConnectionController.getInstance().getI8HApi();
                        int ret = I8HAPI.StopRealPlay((long) msg.obj);
                        // A return of 0 from StopRealPlay is treated as failure, and the error
                        // code is fetched for the toast.
                        if (ret == 0) {
                            msg.arg1 = 1;
                            IPDirectConnectionController.getInstance().getI8HApi();
                            msg.arg2 = I8HAPI.GetLastError();
                        } else {
                            msg.arg1 = 0;
                        }
                    } else {
                        msg.arg1 = 0;
                    }

                    String mean = "I8H_STOP_VIDEO=" + ((long) msg.obj) + "*" + channel + "*" + playStatus_2 + this;
                    Log.e(TAG, mean);
                    break;
            }
        } catch (Exception ex) {
            Log.e(TAG, "Exception=" + ex.getMessage());
        }

        return msg1;
    }

    /**
     * Consumes taskPerformed one message at a time, so requests are executed in the order they
     * were queued. take blocks, and taskRunFlag is only checked between messages; this is why
     * release clears the flag and then queues one last stop, so that take returns and the loop can
     * end.
     */
    private void taskRun() {

        CompositeDisposable disposables = new CompositeDisposable();
        Observable.create(new ObservableOnSubscribe<Message>() {
            @Override
            public void subscribe(ObservableEmitter<Message> emitter) throws Exception {
                while (taskRunFlag) {
                    Message msg = null;
                    msg = taskPerformed.take();

                    msg = takeRunMessage(msg);

                    if (msg != null) {
                        emitter.onNext(msg);
                    }
                }

            }


        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Message>() {
            Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                this.disposable = d;
            }

            @Override
            public void onNext(Message msg) {

                switch (msg.what) {
                    case 20534:
                        Log.e(TAG, "I8H_START_VIDEO=" + msg.arg1 + "*" + channel + "*" + playStatus_2 + "*" + I8HVideoPlayHelper.this);

                        // On success the handle is stored and registered in the StreamData map so
                        // SDK callbacks reach this instance. The status becomes PREPARE_PLAY, the
                        // playback thread starts, and the fragment is told through message 20551.
                        if (msg.arg1 == 0) {

                            if (channelVideoChang != null) {
                                channelVideoChang.changeChannelVideo(getChannel(), (long) msg.obj, true);
                            }
                            setRealPlayId((long) msg.obj);
                            StreamData.getInstance().addMap(getRealPlayId(), I8HVideoPlayHelper.this);
                            setPlayStatus(VideoPlayHelper.playStatus.PREPARE_PLAY);

                            startThread();

                            LiveDataBusController.getInstance().sendBusMessage("MediaPlayChannelFragment", Message.obtain(null, 20551));

                        } else {

                            // On failure the status returns to NO_PALY, so a later startVideo can
                            // try again; a reset button is shown and the SDK error code is
                            // appended to the toast.
                            setPlayStatus(VideoPlayHelper.playStatus.NO_PALY);
                            mPlayStatusListener.changePlayStatus(mDeviceInfoBean.getSerialNo(), VideoPlayHelper.playStatus.NO_PALY);
                            mTextureView.hideProgressbar();
                            if (!mTextureView.isShowResetFlag()) {
                                mTextureView.showReset();

                            }
                            ToastUtils.getToastUtils().showToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getResources().getString(R.string.operation_failed) + msg.arg2, Toast.LENGTH_SHORT);

                        }
                        break;
                    case 20535:
                        Log.e(TAG, "I8H_STOP_VIDEO=" + msg.arg1 + "*" + channel + "*" + playStatus_2 + "**" + msg.obj + "*" + I8HVideoPlayHelper.this);
                        if (msg.arg1 == 0) {

                            // arg2 carries the channel captured by stopVideo; a stop caused by
                            // pause does not notify the channel listener.
                            if (channelVideoChang != null && !isPause()) {
                                channelVideoChang.changeChannelVideo(msg.arg2, (long) msg.obj, false);
                            }

                            //  map 中删除 realPlayId 对应的播放器
                            StreamData.getInstance().removeMap((long) msg.obj);

                            setRealPlayId(0);

                            LiveDataBusController.getInstance().sendBusMessage("MediaPlayChannelFragment", Message.obtain(null, 20551));

                            setPlayStatus(VideoPlayHelper.playStatus.NO_PALY);
                            // stopThread runs here on the main thread and blocks it, polling every
                            // 40 ms, until the playback thread leaves its loop.
                            stopThread();
                        } else {
                            ToastUtils.getToastUtils().showToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getResources().getString(R.string.operation_failed) + msg.arg2, Toast.LENGTH_SHORT);

                        }
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error or completion the loop's subscription is disposed and removed from the
                // local CompositeDisposable.
                disposable.dispose();
                disposables.remove(disposable);
            }

            @Override
            public void onComplete() {
                disposable.dispose();
                disposables.remove(disposable);
            }
        });
    }

    public int taskPerformSize() {
        return taskPerformed.size();
    }

    /**
     * 实时视频控制
     * <p>
     * "[{"Channel":13,"StreamType":0}]"
     * <p>
     * Channel - 监控通道号。
     * StreamType - 数字类型。0为主码流，1为子码流。
     *
     * @param i       控制类型
     * @param context 控制内容
     * @return
     */

    int I8HControlRealPlay(int i, String context) {
        try {
            I8HReplayRequsetBean<String> bean = new I8HReplayRequsetBean<>();
            bean.setUserHandler(getRealPlayId());
            bean.setContext(context);
            bean.setChannel(i);
            IPDirectConnectionController.getInstance().addTask(Message.obtain(null, 20552, bean));
            return 1;
        } catch (Exception ex) {
        }
        return 1;

    }



    /**
     * Field initializers run before the constructor body, so this deque already exists when the
     * constructor calls taskRun.
     */
    LinkedBlockingDeque<Message> taskPerformed = new LinkedBlockingDeque<>();


    /**
     * Acts only from NO_PALY and moves to PREPARE at once, so repeated calls before the SDK
     * answers do not queue duplicate starts. The request JSON is built from the channel and the
     * stream value chosen by streamType.
     */
    public void startVideo() {
        Log.e(TAG, "startVideo " + channel + "*" + playStatus_2 + "*" + I8HVideoPlayHelper.this);
        if (playStatus_2 == VideoPlayHelper.playStatus.NO_PALY) {
            setPause(false);

            I8hClientParam param = new I8hClientParam(this.channel, this.streamType == StreamType.SUB_STREAM ? sub : main);
            String context = param.toJson();

            taskPerformed.add(Message.obtain(null, 20534, context));
            setPlayStatus(VideoPlayHelper.playStatus.PREPARE);
            mTextureView.showProgressbar();

        }

    }


    public void startVoicecom() {
        if (audioPlayUtil2 != null) {
            audioPlayUtil2.startThread();
        }
    }

    public void stopVoicecom() {
        if (audioPlayUtil2 != null) {
            audioPlayUtil2.stopThread();
        }
    }

    public void startVideo2() {
        if (mDeviceInfoBean != null) {
            startVideo();
        }
    }

    /**
     * Restarts only if a channel and device are set and nothing is playing or pending.
     */
    public void onResume() {
        Log.e("wy", "==onResume=====");
        if (channel != -1 && mDeviceInfoBean != null && playStatus_2 == VideoPlayHelper.playStatus.NO_PALY) {
            startVideo();
        }
    }

    /**
     * stopVideo sets NO_PALY synchronously, so startVideo runs straight after it. Because the
     * deque keeps order, the queued stop is executed before the new start.
     */
    public void refreshVideo() {
        if (mVideoThreadFlag && !mVideoThreadExitFlag) {
            stopVideo(false);
        }
        if (mDeviceInfoBean != null) {
            startVideo();
        }
    }

    private boolean audioOpenFlag = false;

    /**
     * 关闭/打开声音
     *
     * @param flag
     */
    public void opentCloseAudio(boolean flag) {
        JSONArray array = new JSONArray();

        try {
            JSONObject object = new JSONObject();
            object.put("Channel", getChannel());
            object.put("StreamType", this.streamType == StreamType.SUB_STREAM ? 1 : 0);
            if (flag) {
                object.put("AudioFlag", 1);
                array.put(object);
                int ret = I8HControlRealPlay(3, array.toString());
                if (ret == 0) {
                    return;
                }
                audioOpenFlag = true;
                audioPlayUtil.setAudioPlay(audioOpenFlag);

            } else {
                object.put("AudioFlag", 0);
                array.put(object);
                int ret = I8HControlRealPlay(4, array.toString());
                if (ret == 0) {
                    return;
                }
                audioOpenFlag = false;
                audioPlayUtil.setAudioPlay(audioOpenFlag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Acts only while PREPARE_PLAY. It queues a stop whose arg1 is 0, whose arg2 is the current
     * channel and whose obj is the handle, and it sets NO_PALY before the SDK call runs; a start
     * that is still PREPARE is not cancelled. With needClearChannel the channel becomes -1, so
     * onResume will not restart it.
     */
    public void stopVideo(boolean needClearChannel) {
        Log.e(TAG, "stopVideo " + channel + "*" + "*" + getRealPlayId() + "**playStatus=" + playStatus_2 + "**" + this);

        if (playStatus_2 == VideoPlayHelper.playStatus.PREPARE_PLAY) {
            taskPerformed.add(Message.obtain(null, 20535, 0, getChannel(), getRealPlayId()));
            if (needClearChannel) {
                setChannel(-1);
            }

            setPlayStatus(VideoPlayHelper.playStatus.NO_PALY);
        }
    }

    public void stopVideo2(boolean needClearChannel) {
        stopVideo(needClearChannel);
    }

    /**
     * The pause mark makes the stop result skip the channel listener and is cleared again by the
     * next startVideo.
     */
    public void pause() {
        setPause(true);
        stopVideo(false);
    }

    /**
     * Drops pending requests and ends the request loop: the flag is cleared first, then a final
     * stop carrying the current handle (arg2 left at 0) unblocks take and is processed as the last
     * message.
     */
    public void release() {

        context = null;

        taskPerformed.clear();
        setTaskRunFlag(false);
        taskPerformed.add(Message.obtain(null, 20535, getRealPlayId()));

        if (mTextureView != null) {
            mTextureView.clearSmartView();
        }

        if (audioPlayUtil != null) {
            audioPlayUtil.stopThread();
        }
    }
    public void setPlayStatus(VideoPlayHelper.playStatus playStatus) {
        this.playStatus_2 = playStatus;

    }


    public VideoPlayHelper.playStatus getPlayStatus() {
        return playStatus_2;
    }


    public void setDeviceInfoBean(I8HDeviceInfo devBean) {
        mDeviceInfoBean = devBean;
    }

    public I8HDeviceInfo getDeviceInfoBean() {
        return mDeviceInfoBean;
    }


    //设置播放布局
    public void setTextureView(I8hPlayLayout textureView) {

        mTextureView = textureView;
        mTextureView.setClick(this);
    }



    /**
     * Captures a JPEG of the current channel through the SDK into a 1 MB buffer and writes the
     * first cbPictureSize[0] bytes to the file dir. Returns 0 on success, the SDK error code when
     * capture does not return 1, and -1 on any exception.
     */
    public int screenShot(File dir, long handle) {
        try {
            byte[] pictureData = new byte[1024 * 1024];
            int[] cbPictureSize = new int[2];
            long mUserHandler = handle;
            IPDirectConnectionController.getInstance().getI8HApi();
            int ret = I8HAPI.CaptureJPEGPicture(mUserHandler, channel, pictureData, cbPictureSize);
            if (ret != 1) {

                IPDirectConnectionController.getInstance().getI8HApi();
                return I8HAPI.GetLastError();
            }


            byte[] newbs = Arrays.copyOfRange(pictureData, 0, cbPictureSize[0]);

            try (FileOutputStream fos = new FileOutputStream(dir)) {
                fos.write(newbs, 0, newbs.length);
                fos.flush();
            }
            return 0;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG,"screenShot="+ex.getLocalizedMessage());
            return -1;
        }
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * Both the getter and the setter synchronize on the same boxed Integer, so reads and writes of
     * the handle from different threads see whole values.
     */
    private long mRealPlayId = 0;
    Integer mRealPlayIdLock = 0;

    public void setRealPlayId(long realPlayId) {
        synchronized (mRealPlayIdLock) {
            this.mRealPlayId = realPlayId;
        }
    }

    public long getRealPlayId() {
        synchronized (mRealPlayIdLock) {
            return mRealPlayId;
        }
    }


    public void setPause(boolean pause) {
        isPause = pause;
    }

    /**
     * Clears stale packets first, and does nothing more if a playback thread already exists.
     */
    public void startThread() {
        cleanBuf();

        if (mPlayVideoThread == null) {
            mVideoThreadFlag = true;
            mVideoThreadExitFlag = false;
            mPlayVideoThread = new PlayVideoThread();
            mPlayVideoThread.start();
        }
    }

    /**
     * Blocks its caller until the playback thread has exited, then releases the decoder and
     * empties the packet cache, so the next startThread starts with a fresh decoder and an empty
     * queue.
     */
    public void stopThread() {

        if (mPlayVideoThread != null) {
            mVideoThreadFlag = false;
            while (!mVideoThreadExitFlag) {
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mVideoThreadFlag = false;
            mVideoThreadExitFlag = true;
            mPlayVideoThread = null;
        }
        stopDecoder();

        cleanBuf();
    }

    //录像相关的处理
    public void onRecord(int videoCodec, int videoWidth, int videoHeight, int frameType, byte[] frameData, int length, int frameNo) {
        long curTime = 0;
        mLock4WriteFile.lock();
        if (mRecordFlag) {
            if (mFileHandle == 0) {
                if (frameType != 1 && frameType != 0x12) {
                    mLock4WriteFile.unlock();
                    return;
                }

                int pulParam = 0;

                // The channel number is the only bit pattern placed in pulParam before CreateFile.
                pulParam |= channel;

                long[] phFile = new long[1];

                curTime = System.currentTimeMillis();
                int ret = VideoRecordAPI.CreateFile(phFile, mString4Record, 3, pulParam, null, 0);
                if (ret != 0) {
                    mLock4WriteFile.unlock();
                    return;
                }

                mFileHandle = phFile[0];
                mVideoCodecId4WriteFile = videoCodec;
                mVideoWidth4WriteFile = videoWidth;
                mVideoHeight4WriteFile = videoHeight;
                mCurRecordTime = curTime;

                Log.e("wy", "Create File " + mString4Record + "succ" + mMaxRecordTime);
            }

            if (mFileHandle != 0) {
                curTime = System.currentTimeMillis();
                long offset = curTime - mCurRecordTime;

            }
            if (mFileHandle != 0) {
                if (frameType == 1 || frameType == 9 || frameType == 0x12 || frameType == 0x13) {
                    // The playback thread passes 0 as frameNo, so 25 is the value sent here.
                    int ret4 = VideoRecordAPI.InputDataFile(mFileHandle, frameData, length, frameNo == 0 ? 25 : frameNo);
                    if (ret4 != 0) {
                        VideoRecordAPI.DestroyFile(mFileHandle);
                        mFileHandle = 0;

                        mVideoCodecId4WriteFile = 0;
                        mVideoWidth4WriteFile = 0;
                        mVideoHeight4WriteFile = 0;
                        mCurRecordTime = 0;

                        Log.e("wy", "=InputDataFile failed=" + ret4);
                    }
                }
            }
        }
        mLock4WriteFile.unlock();
    }

    /**
     * Closes any open file, then stores the flag and path; the file itself is created later by
     * onRecord. Passing false stops recording. The layout must already be set, because it is used
     * without a check.
     */
    public void setRecord(boolean isRecord, String mFileName, int recordTimeLen) {
        mLock4WriteFile.lock();

        if (mFileHandle != 0) {
            VideoRecordAPI.DestroyFile(mFileHandle);
            mFileHandle = 0;
        }

        mVideoCodecId4WriteFile = 0;
        mVideoWidth4WriteFile = 0;
        mVideoHeight4WriteFile = 0;

        mRecordFlag = isRecord;
        mTextureView.showHideRecord(mRecordFlag);
        mString4Record = mFileName;
        // Minutes become milliseconds, for example 5 gives 300000. The product is computed in int
        // before being stored as long, so it stays exact up to 35791 minutes.
        mMaxRecordTime = recordTimeLen * 60 * 1000;
        mCurRecordTime = 0;
        mLock4WriteFile.unlock();
    }

    public boolean isRecord() {
        return mRecordFlag;
    }


    /**
     * 实时图像分辨率
     */
    private int[] videoResolution = new int[]{0, 0};

    public int[] getVideoResolution() {
        return videoResolution;
    }

    public boolean getVolume() {
        return audioOpenFlag;
    }

    /**
     * Receives each packet through StreamData: type 2 is video and goes to the bounded cache, type
     * 3 is audio and plays only while sound is on, and every other type is ignored.
     */
    public void StreamDataCB(long loginHandle, int channel, int streamType, byte[] recvBuf, int recvLen, Object object) {
        RealPlayPacket packet = new RealPlayPacket();
        packet.setBody(recvBuf, recvLen);
        if (streamType == 2) {
            // 视频数据
            inputPacket(packet);
        } else if (streamType == 3) {
            // 音频数据
            if (audioOpenFlag) {
                audioPlayUtil.inputPacket(packet);
            }

        }
    }

    public void VoiceDataCB(long loginHandle, byte[] recvBuf, int recvLen, int arg3, Object object) {
        PlaybackAudioBean voiceComBean = new PlaybackAudioBean(arg3, recvBuf, recvLen);
        audioPlayUtil2.inputPacket(voiceComBean);
    }

    /**
     * When 25 packets are already waiting, the new packet is dropped and false is returned; the
     * SDK callback thread is never blocked waiting for space.
     */
    public boolean inputPacket(RealPlayPacket pkt) {
        mLock4VideoDataCache.lock();
        if (mVideoDataCacheSize >= mVideoDataCacheMaxNum) {
            mLock4VideoDataCache.unlock();
            return false;
        }

        mVideoDataCache.add(pkt);
        mVideoDataCacheSize++;

        mLock4VideoDataCache.unlock();
        return true;
    }

    public void cleanBuf() {
        mLock4VideoDataCache.lock();
        mVideoDataCache.clear();
        mVideoDataCacheSize = 0;
        mLock4VideoDataCache.unlock();
    }

    public boolean isSmartRuleFlag() {
        return mSmartRuleFlag;
    }

    public void setSmartRuleFlag(boolean mSmartRuleFlag) {
        this.mSmartRuleFlag = mSmartRuleFlag;
    }

    public boolean isSmartReSultFlag() {
        return mSmartReSultFlag;
    }

    public void setSmartReSultFlag(boolean mSmartReSultFlag) {
        this.mSmartReSultFlag = mSmartReSultFlag;
    }

    boolean mSmartRuleFlag = false;
    boolean mSmartReSultFlag = false;
    public void showHide(boolean isShow) {
        showHide(isShow, false);
    }

    /**
     * isDismiss shows the progress bar when the view is shown; when the view is hidden it stops
     * playback and clears the channel.
     */
    public void showHide(boolean isShow, boolean isDismiss) {
        if (isShow) {
            mTextureView.setVisibility(View.VISIBLE);
            mTextureView.showSmartView();
            if (isDismiss) {
                mTextureView.showProgressbar();
            }
        } else {
            if (isDismiss) {
                stopVideo(true);
            }

            mTextureView.setVisibility(View.GONE);
            mTextureView.hideSmartView();

        }
    }

    public void showHidePlayVideoRootPadding(boolean isShow) {
        if (mTextureView != null) {
            mTextureView.showHidePlayVideoRootPadding(isShow);
        }
    }

    public void showTextureView() {
        mTextureView.setVisibility(View.VISIBLE);
    }

    public void showSmartView() {
        mTextureView.showSmartView();
    }

    public void hideSmartView() {
        mTextureView.hideSmartView();
    }



    public I8hPlayLayout getPlayLayout() {
        return mTextureView;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;

    }

    public void setPlayStatusListener(VideoPlayHelper.PlayStatusListener playStatusListener) {
        mPlayStatusListener = playStatusListener;
    }

    public void setStreamType(StreamType streamType) {
        this.streamType = streamType;
    }

    public StreamType getStreamType() {
        return streamType;
    }



    // 去除 00 00 03 中的防竞争字节 03
    public ByteBuffer deletSpecialByte(ByteBuffer src, int length) {
        ArrayList<Byte> byteList = new ArrayList<>();
        byte[] data = new byte[length];   //创造byte类型数组，长度为length
        src.get(data, 0, data.length);   //将Buffer中的数据写到byte数组中
        byteList.add(data[0]);
        byteList.add(data[1]);
        for (int i = 2; i < data.length; i++) {
            if (data[i - 2] == 0 && data[i - 1] == 0 && data[i] == 3) {
                continue;
            }
            byteList.add(data[i]);
        }
        byte[] newByte = new byte[byteList.size()];
        for (int i = 0; i < byteList.size(); i++) {
            newByte[i] = byteList.get(i);
        }
        return ByteBuffer.wrap(newByte);
    }


    @Override
    public void calculateDistanceTraveled(float x, float y, float leftX, float leftY) {

        if (!(x == -1 && y == -1)) {
            float engX = leftX - x;
            if (mPlayStatusListener != null) {

                if(engX<100 && engX>-100 ){
                    return;
                }

                if (engX >= 100) {
                    mPlayStatusListener.moveVideo(false);
                } else if (engX <= -100) {
                    mPlayStatusListener.moveVideo(true);
                }
            }
        }
    }

    public void clearSmartView() {
        mTextureView.clearSmartView();
    }

    public void setFrameTime(long frameTimeMSec) {
        mFrameTimeMSec = frameTimeMSec;
    }


    /**
     * True while paused or while a stream is playing.
     */
    public boolean getIsPaly() {
        return isPause || getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY;
    }

    /**
     * Drains the packet cache in a loop: each packet is parsed, recorded, decoded and then held
     * back by a computed frame interval, until stopThread clears mVideoThreadFlag.
     */
    public class PlayVideoThread extends Thread {
        @Override
        public void run() {
            super.run();

            long prePts = 0;
            int franeNo = 0;


            while (mVideoThreadFlag) {
                long sleeptime = 0;
                sleeptime = System.currentTimeMillis();

                RealPlayPacket pkt = null;

                // Polls under the same lock as inputPacket so the counter stays in step with the
                // queue; the clamp keeps it from going below 0.
                mLock4VideoDataCache.lock();
                pkt = mVideoDataCache.poll();
                if (pkt != null) {
                    mVideoDataCacheSize--;
                    mVideoDataCacheSize = mVideoDataCacheSize < 0 ? 0 : mVideoDataCacheSize;
                }
                mLock4VideoDataCache.unlock();

                // Sleeps 10 ms when the cache is empty, so the loop does not spin.
                if (pkt == null) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                int length = pkt.getBodySize();
                byte[] body = pkt.getBody();
                // The 36-byte header is read by offset: the frame type at 4, the frame number at
                // 8, seconds at 12 and the sub-second part at 16, width and height at 24 and 26,
                // and the codec id at 28. The payload starts at byte 36.
                short frameType = DataConvertUtil.byteArray2Short(body, 4);
                ByteBuffer buffer = ByteBuffer.wrap(body);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                // Types 27 and 28 carry smart rule or result data that is decoded into the
                // overlay. No continue follows, so these packets still pass through onRecord and
                // Decode below.
                if (frameType == 27) {
                    //智能规则
                    if (isSmartRuleFlag()) {
                        ByteBuffer bb = buffer;
                        bb.position(0);

                        SmartUtils.decodeIFrame(bb, bb.capacity());

                        mTextureView.setSmartframe();
                        //0.5秒后清除智能图层
                        handler.sendEmptyMessageDelayed(MSG_REFRASH, 500);
                    }
                } else if (frameType == 28) {
                    //智能结果
                    if (isSmartReSultFlag()) {
                        // Old rule points and result rectangles are cleared under the same static
                        // maps' monitors before new results are decoded into them.
                        synchronized (MyGLSurfaceView.rulePointsDic) {
                            MyGLSurfaceView.rulePointsDic.clear();
                        }
                        synchronized (MyGLSurfaceView.resultRectsDic) {
                            MyGLSurfaceView.resultRectsDic.clear();
                        }

                        ByteBuffer bb = buffer;
                        bb.position(0);

                        SmartUtils.decodePFrame(bb, bb.capacity());
                        // Each decoder reads from the start of the buffer, so the position is
                        // rewound between the two calls.
                        bb.position(0);
                        SmartUtils.decodeFacePFrame(bb, bb.capacity());
                        mTextureView.setSmartframe();
                        handler.sendEmptyMessageDelayed(MSG_REFRASH, 500);
                    }
                }


                frameType = DataConvertUtil.byteArray2Short(body, 4);
                int tsSec = 0;
                int tsMsec = 0;
                tsSec = DataConvertUtil.byteArray2Int(body, 12);
                tsMsec = DataConvertUtil.byteArray2Int(body, 16);
                int videoId = DataConvertUtil.byteArray2Int(body, 8);
                int videoSubId = 0;
                videoSubId = DataConvertUtil.byteArray2Byte(body, 28);
                // Copies only the payload after the header, and Decode gets length - 36 to match.
                byte[] frameData = Arrays.copyOfRange(body, 36, length);
                long alaCurrentTime;
                // For example, tsSec = 5 and tsMsec = 200 give 5,000,200.
                alaCurrentTime = (long) tsSec * 1000 * 1000 + (long) tsMsec;

                int videoWidth = DataConvertUtil.byteArray2Short(body, 24);
                int videoHeight = DataConvertUtil.byteArray2Short(body, 26);

                // Recording receives the whole body including the header, while the decoder only
                // gets the payload.
                onRecord(videoSubId, videoWidth, videoHeight, frameType, body, length, 0);

                // When Decode returns false, pacing is skipped and franeNo and prePts keep their
                // old values.
                if (!Decode(videoSubId, videoWidth, videoHeight, frameData, length - 36, videoId, frameType, alaCurrentTime)) {
                    continue;
                }
                long pts = 0;
                // For codec ids 8, 9 and 16, alaCurrentTime is zeroed here and then stored in
                // prePts, so time is 0 on the next frame, giving pts 0, which the clamp below
                // turns into 40 ms. Other ids use the raw timestamp difference, so a difference of
                // 33 stays 33.
                if (videoSubId == 8 || videoSubId == 9 || videoSubId == 16) {
                    long time = 0 - prePts;
                    if (time < 0) {
                        time = -time;
                    }
                    pts = time / 90;
                    alaCurrentTime = 0;
                } else {
                    pts = alaCurrentTime - prePts;
                }


                // 帧间隔异常时按 40ms 处理
                if (pts > 40 || pts <= 0 || videoId < franeNo) {
                    pts = 40;
                }

                mLock4VideoDataCache.lock();

                // 缓冲积压时加快播放
                if (mVideoDataCacheSize >= 20) {
                    pts = pts / 3;
                }
                mLock4VideoDataCache.unlock();
                // Subtracts the time already spent on this packet. For example, a pts of 40 with
                // 15 ms of work gives a 25 ms sleep, and work longer than pts gives no sleep.
                sleeptime = System.currentTimeMillis() - sleeptime;
                sleeptime = pts - sleeptime;
                if (sleeptime < 0) {
                    sleeptime = 0;
                }

                if (sleeptime > 0) {
                    try {
                        Thread.sleep(sleeptime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                franeNo = videoId;
                prePts = alaCurrentTime;

            }
            // Set after the loop ends; this is the signal that stopThread polls for.
            mVideoThreadExitFlag = true;

        }
    }

    /**
     * Called with isPlay true and the new handle after a successful start, and with false and the
     * stopped handle after a stop that was not caused by pause.
     */
    public interface ChannelVideoChang {
        void changeChannelVideo(int channel, long playId, boolean isPlay);
    }

}
