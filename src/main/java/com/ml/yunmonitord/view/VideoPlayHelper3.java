/*
 * Plays recorded device video with the LinkVisual HlsPlayer on a PlayLayout and tracks the
 * playback position along a list of recorded time parts given as seconds of the day. Callers set
 * the view, the device id and file, the time parts and the min/max range, then call videoPrepare
 * to build the player and attach its listeners before any play call. playVideo works as a
 * play/pause toggle driven by playStatus: it opens the part covering a time, resumes, or pauses.
 * Player callbacks update playStatus and the loading UI, and report each change through
 * VideoCallBack. While playing, a Handler loop reports the current second of the day once per
 * second.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.aliyun.iotx.linkvisual.media.video.HardwareDecoderable;
import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.beans.PlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.video.listener.OnCompletionListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnRenderedFirstFrameListener;
import com.aliyun.iotx.linkvisual.media.video.player.HlsPlayer;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.timebar.TimeRuleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


public class VideoPlayHelper3 {


    /**
     * NO_PALY means the next playVideo call opens a source through startVideo rather than resuming
     * the player.
     */
    public enum PlayStatus {
        NO_PALY,
        PREPARE,
        PREPARE_PLAY,//播放
        BUFFING_PLAY,//buff
        PAUSE_PLAY,//暂停
        COMPLETE_PALY,//播放完成
    }


    private static final String TAG = "VideoPlayHelper3";
    private String iotId, filename;
    private int startTime, endTime;
    /**
     * Only checked for being nonzero in startVideo; playback refuses to start while it is 0.
     */
    int mRecordReferenceTime;
    private PlayLayout mTextureView;
    VideoCallBack mListen = null;
    Context mContext;

    // 当前视频播放时间回调
    final int GET_VIDEO_CURRENT = 1;

    /**
     * 播放倍数
     */
    float[] mPlaybackSpeed = {0.0625f, 0.125f, 0.25f, 0.5f, 1, 2, 4, 8, 16};
    /**
     * Index 4 selects 1x; stop, stopVideo, resetSpeed and seekTo all set it back to 4.
     */
    int nowSpeedIndex = 4;

    /**
     * Each GET_VIDEO_CURRENT message runs getVideoCurrent, which posts the next one, so the loop
     * runs until removeCallbacksAndMessages clears the queue.
     */
    Handler hand = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_VIDEO_CURRENT:
                    getVideoCurrent();
                    break;
            }
        }

    };

    public void checkSpeed() {
    }

    /**
     * The player position in ms becomes seconds and is added to the current part's start to give
     * the second of the day; for example 15000 ms into a part starting at 3600 reports 3615.
     * Values of one day or more, or a zero position, are not reported.
     */
    private void getVideoCurrent() {
        long j = getVideoCurrentPosition();
        if (mListen != null) {
            long v = j / 1000 + startTime;
            if (v < 3600 * 24 && j != 0) {

                mListen.videoCurrent(v);
            }
        }
        // Rescheduled even when nothing was reported, keeping the poll alive until a pause, stop,
        // buffering or release removes it.
        hand.sendEmptyMessageDelayed(GET_VIDEO_CURRENT, 1000);
    }

    private HlsPlayer mLivePlayer = null;

    private PlayStatus playStatus = PlayStatus.NO_PALY;

    public VideoPlayHelper3(Context context) {
        mContext = context;
    }

    private List<TimeRuleView.TimePart> timeParts = new ArrayList<>();

    public void setTimeParts(List<TimeRuleView.TimePart> timeParts) {
        this.timeParts = timeParts;
    }

    public List<TimeRuleView.TimePart> getTimeParts() {
        return timeParts;
    }

    public String getIotid() {
        return iotId;
    }

    /**
     * 开始播放视频
     */
    public boolean startVideo() {
        return startVideo(0);
    }

    /**
     * 开始播放视频
     */
    public boolean startVideo(int time) {
        // The player must exist, so videoPrepare has to run first, and an id, a nonzero start/end
        // pair and a reference time must be set.
        if (mLivePlayer == null || TextUtils.isEmpty(iotId) || (startTime == 0 && endTime == 0) || mRecordReferenceTime == 0) {
            ToastUtils.getToastUtils().showToast(mContext, mContext.getResources().getString(R.string.play_info_error));
            return false;
        }
        // Cleared here and set again by the first-frame or error listener.
        setStartVideo(false);
        boolean b = false;
        // 处理播放时间
        for (int i = 0, timePartsSize = timeParts.size(); i < timePartsSize; i++) {
            TimeRuleView.TimePart timePart = timeParts.get(i);
            // 判断当前时间属于哪个时间段
            if (time >= timePart.startTime && time < timePart.endTime) {
                filename = timePart.path;
                endTime = timePart.endTime;
                startTime = timePart.startTime;

                b = true;
                break;
            }
        }
        if (!b) {
            // 回到最初时间
            for (int i = 0, timePartsSize = timeParts.size(); i < timePartsSize; i++) {
                // Fallback for a time in a gap: when it lies within [minTime, maxTime], the first
                // part ending after it is used. With parts [3600,7200) and [10000,12000), time
                // 8000 plays the second part from offset max(8000-10000,0)=0. If nothing matches,
                // the previous file and range are kept.
                if (time >= minTime && time <= maxTime && time < timeParts.get(i).endTime) {
                    filename = timeParts.get(i).path;
                    startTime = timeParts.get(i).startTime;
                    endTime = timeParts.get(i).endTime;
                    break;
                }
            }
        }
        Log.e("wy", "==currentTime==" + time + "=========" + startTime);
        // Offset is milliseconds into the chosen file, clamped at 0 so a time before the part's
        // start plays from the beginning.
        mLivePlayer.setDataSourceByIPCRecordFileName(iotId, filename, Math.max(time - startTime, 0) * 1000);
        mLivePlayer.prepare();
        playStatus = PlayStatus.PREPARE;

        mTextureView.showProgressbar();
        mTextureView.hideReset();
        Log.e(TAG, "prepare*" + System.currentTimeMillis() + "*");
        return true;

    }

    /**
     * 停止播放
     */
    public void stopVideo() {
        // Unlike stop, the player is not reset and the status becomes PAUSE_PLAY, so a later
        // playVideo calls mLivePlayer.start instead of opening a new source.
        mLivePlayer.stop();
        nowSpeedIndex = 4;
        playStatus = PlayStatus.PAUSE_PLAY;
        mTextureView.hideProgressbar();
        hand.removeCallbacksAndMessages(null);
        if (mListen != null) {
            mListen.videoStausCallBack(playStatus);
        }
    }

    /**
     * 开始播放
     */
    public boolean playVideo() {
        return playVideo(0);
    }

    /**
     * 开始播放
     */
    public boolean playVideo(int time) {
        if (TextUtils.isEmpty(iotId)) {
            return false;
        }

        // Shown before branching; the pause branch hides it again through pauseVideo.
        showProgressBar();
        Log.e("wy", "==showProgressBar===" + playStatus);

        // 如果没开始过播放
        if (playStatus == PlayStatus.NO_PALY) {
            if (mListen != null) {
                mListen.videoStausCallBack(playStatus);
            }
            // The callback above reports NO_PALY before the source is opened; startVideo itself
            // only sets PREPARE.
            return startVideo(time);
        } else if (playStatus == PlayStatus.PAUSE_PLAY) {
            if (mLivePlayer != null) {
                mLivePlayer.start();
                playStatus = PlayStatus.PREPARE_PLAY;
                // Restarts the position poll that pauseVideo removed.
                getVideoCurrent();

                if (mListen != null) {
                    mListen.videoStausCallBack(playStatus);
                }
                return true;
            } else {
                if (mListen != null) {
                    // 播放失败
                    mListen.videoStausCallBack(playStatus);
                }
                return false;
            }
        } else {
            // 暂停
            pauseVideo();
            if (mListen != null) {
                mListen.videoStausCallBack(playStatus);
            }
            return false;
        }

    }

    public boolean isStartVideo() {
        return isStartVideo;
    }


    /**
     * 暂停播放
     */
    public void pauseVideo() {
        mLivePlayer.pause();
        playStatus = PlayStatus.PAUSE_PLAY;
        mTextureView.hideProgressbar();
        hand.removeCallbacksAndMessages(null);
        if (mListen != null) {
            mListen.videoStausCallBack(playStatus);
        }
    }

    /**
     * 显示等待loading
     */
    public void showProgressBar() {
        mTextureView.showProgressbar();
    }

    /**
     * 隐藏加载loading
     */
    public void hideProgressBar() {
        mTextureView.hideProgressbar();
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Does nothing when already NO_PALY or before videoPrepare; otherwise speed goes back to
        // 1x, the player is stopped and reset, and the status returns to NO_PALY so the next
        // playVideo reopens a source.
        if (mLivePlayer != null) {
            if (playStatus != PlayStatus.NO_PALY) {
                nowSpeedIndex = 4;
                mLivePlayer.setPlaybackSpeed(mPlaybackSpeed[nowSpeedIndex]);

                mLivePlayer.stop();
                mLivePlayer.reset();
                playStatus = PlayStatus.NO_PALY;
                hand.removeCallbacksAndMessages(null);
                mTextureView.hideProgressbar();
                if (mListen != null) {
                    mListen.videoStausCallBack(playStatus);
                }
            }
        }
    }

    /**
     * 释放播放器
     */
    public void release() {
        // A null context also makes the prepared listener skip start if that callback arrives
        // after release.
        mContext = null;
        hand.removeCallbacksAndMessages(null);
        if (mLivePlayer != null) {
            mLivePlayer.stop();
            mLivePlayer.setOnPreparedListener(null);
            mLivePlayer.setOnErrorListener(null);
            mLivePlayer.setOnPlayerStateChangedListener(null);
            mLivePlayer.setOnExternalRenderListener(null);
            mLivePlayer.release();
        }
        mLivePlayer = null;
    }

    /**
     * 获取播放状态
     */
    public PlayStatus getPlayStatus() {
        return playStatus;
    }

    /**
     * 获取声音
     */
    public float getVolume() {
        return mLivePlayer.getVolume();
    }

    /**
     * 设置声音
     */
    public void setVolume(float leftVoice) {
        mLivePlayer.setVolume(leftVoice);
    }

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public int getMinTime() {
        return minTime;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    /**
     * 获取播放进度
     */
    public long getVideoCurrentPosition() {
        // Returns -1 while nothing has been opened; the poll turns that into 0 seconds, which
        // keeps the reported value at the part start.
        if (playStatus != PlayStatus.NO_PALY) {
            return mLivePlayer.getCurrentPosition();
        }
        return -1;
    }

    /**
     * 倍数播放
     */
    public String setPlaybackSpeed(boolean isUp) {
        // With no source yet, playback starts from time 0 first; if startVideo refuses, the status
        // name is returned instead of a speed label.
        if (playStatus == PlayStatus.NO_PALY) {
            if (!startVideo()) {
                return PlayStatus.NO_PALY + "";
            }
        }
        if (isUp) {
            // The upper bound is length-2, so stepping up stops at index 7 (8x); stepping down
            // stops at index 0 (0.0625x). At either bound the current label is returned unchanged.
            if (nowSpeedIndex < (mPlaybackSpeed.length - 2)) {
                nowSpeedIndex++;
                nowSpeedIndex = nowSpeedIndex;
                float v = mPlaybackSpeed[nowSpeedIndex];
                mLivePlayer.setPlaybackSpeed(v);
                return Utils.speed(v) + "";
            } else {
                return Utils.speed(mPlaybackSpeed[nowSpeedIndex]) + "";
            }
        } else {
            if (nowSpeedIndex > 0) {
                nowSpeedIndex--;
                nowSpeedIndex = nowSpeedIndex;
                float v = mPlaybackSpeed[nowSpeedIndex];
                mLivePlayer.setPlaybackSpeed(v);

                return Utils.speed(v) + "";
            } else {
                return Utils.speed(mPlaybackSpeed[nowSpeedIndex]) + "";
            }
        }
    }

    public void resetSpeed() {
        nowSpeedIndex = 4;
        mLivePlayer.setPlaybackSpeed(mPlaybackSpeed[nowSpeedIndex]);
    }

    public String getSpeed() {
        return Utils.speed(mPlaybackSpeed[nowSpeedIndex]);
    }

    /**
     * False from the start of startVideo until the first frame renders or an error arrives.
     */
    boolean isStartVideo;

    /**
     * 拖动进度条
     */
    public void seekTo(int time, TextView mTextView) {
        if (mLivePlayer == null) {
            return;
        }
        if (playStatus == PlayStatus.NO_PALY) {
            return;
        }
        // 超出最大范围
        if (time >= maxTime || time <= minTime) {
            mLivePlayer.stop();
            return;
        }
        // 处理播放时间
        if (time >= startTime && time <= endTime) {
            // Inside the current part the seek stays in the same file, in ms relative to the part
            // start; for example time 4000 in a part starting at 3600 seeks to 400000.
            mLivePlayer.seekTo((time - startTime) * 1000);
        } else {
            stopVideo();
            nowSpeedIndex = 4;
            mLivePlayer.setPlaybackSpeed(mPlaybackSpeed[nowSpeedIndex]);
            mTextView.setText("1X");
            // Must come after stopVideo, which leaves PAUSE_PLAY; with NO_PALY, playVideo goes
            // through startVideo and picks the part covering the new time.
            playStatus = PlayStatus.NO_PALY;
            playVideo(time);
        }
    }

    private int minTime = 0, maxTime = 0;

    public void setPath(String iotid, String filename, int startTime, int endTime) {
        iotId = iotid;
        this.filename = filename;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void setRecordReferenceTime(int mRecordReferenceTime) {
        this.mRecordReferenceTime = mRecordReferenceTime;
    }

    public void setIotid(String iotid) {
        iotId = iotid;
    }


    /***
     * 播放器初始化
     */
    public boolean videoPrepare() {
        // setTextureView must be called first; without a view no player is created.
        if (mTextureView == null) {
            return false;
        }
        // A player that has already played is stopped, reset and detached from its view before
        // being reused.
        if (playStatus != PlayStatus.NO_PALY && mLivePlayer != null) {
            mLivePlayer.stop();
            mLivePlayer.reset();
            mLivePlayer.clearTextureView();
        }
        if (mLivePlayer == null) {
            mLivePlayer = new HlsPlayer(mContext);
        }
        mLivePlayer.setTextureView(mTextureView.getTextureView());

        // 设置默认无声音
        mLivePlayer.setVolume(0);

        playerListener();
        return true;
    }


    /**
     * The preference defaults to true, so software decoding is forced unless it is set to false.
     */
    private boolean softDecode() {
        return SharedPreferencesUtils.getSharedPreferencesDataBoolDefultReturnTrue(StringConstantResource.SHAREDPREFERENCES_NAME, "soft_decod");
    }

    private void playerListener() {
        // 设置解码策略
        mLivePlayer.setDecoderStrategy(softDecode()?HardwareDecoderable.DecoderStrategy.FORCE_SOFTWARE:HardwareDecoderable.DecoderStrategy.HARDWARE_FIRST);
        // 设置手动释放资源时画面黑屏
        mLivePlayer.setPlayerStoppedDrawingMode(PlayerStoppedDrawingMode.ALWAYS_BLACK);

        mLivePlayer.setVideoScalingMode(1);

        mLivePlayer.setOnRenderedFirstFrameListener(new OnRenderedFirstFrameListener() {
            @Override
            public void onRenderedFirstFrame() {

                // The first frame ends loading; the reset control and spinner are hidden.
                mTextureView.hideReset();
                mTextureView.hideProgressbar();
                setStartVideo(true);
                Log.e("wy", "onRenderedFirstFrame");

            }
        });

        /** 初始化播放器时设置错误接口监听。
         */
        mLivePlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(PlayerException e) {
                Log.e("wy", "onError" + e);
                setStartVideo(true);
                mTextureView.showReset();
                mTextureView.hideProgressbar();
                // The error puts the status back to NO_PALY so a later playVideo reopens the
                // source.
                playStatus = PlayStatus.NO_PALY;
                if (mListen != null) {
                    // 播放失败
                    mListen.videoStausCallBack(playStatus);
                }
            }
        });

        /** 初始化播放器时设置播放器准备完成接口监听。可调用play开始播放。
         */
        mLivePlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                Log.e("wy", "onPrepared");
                Log.e(TAG, "prepare*" + System.currentTimeMillis() + "**");
                // Playback begins automatically once prepared, unless release has cleared the
                // player or context in the meantime.
                if (mLivePlayer != null&&mContext!=null) {
                    mLivePlayer.start();
                }
            }
        });

        /**
         * 播放器状态发生改变通知接口
         */
        mLivePlayer.setOnPlayerStateChangedListener(new OnPlayerStateChangedListener() {
            @Override
            public void onPlayerStateChange(int state) {
                Log.e("wy", "onPlayerStateChange" + state);
                // Hidden for every state; case 2 shows it again.
                hideProgressBar();
                switch (state) {
                    case 1:
                        playStatus = PlayStatus.NO_PALY;

                        // 播放状态回调
                        hideProgressBar();
                        if (mListen != null) {
                            mListen.videoStausCallBack(playStatus);
                        }
                        break;
                    case 3:
                        mTextureView.hideProgressbar();
                        // A state-3 change while paused keeps PAUSE_PLAY and does not restart the
                        // poll; otherwise the status becomes PREPARE_PLAY and polling starts.
                        if (playStatus != PlayStatus.PAUSE_PLAY) {
                            // 播放状态回调
                            playStatus = PlayStatus.PREPARE_PLAY;
                            if (mListen != null) {
                                mListen.videoStausCallBack(playStatus);
                            }
                            getVideoCurrent();

                        }

                        break;
                    case 2:
                        // 播放状态回调
                        playStatus = PlayStatus.BUFFING_PLAY;
                        if (mListen != null) {
                            mListen.videoStausCallBack(playStatus);
                        }
                        //显示loading UI
                        mTextureView.showProgressbar();
                        // Position reports stop while buffering and start again on the next
                        // state-3 change.
                        hand.removeCallbacksAndMessages(null);
                        break;

                    case 4:
                        mTextureView.hideProgressbar();
                        mTextureView.hideError();
                        playStatus = PlayStatus.NO_PALY;
                        hand.removeCallbacksAndMessages(null);
                        if (mListen != null) {
                            mListen.videoStausCallBack(playStatus);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        /**
         * 播放到结尾的回调
         */
        mLivePlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Finds the first part, in list order, that ends after the current part's start
                // and plays the part after it. With parts [3600,7200) and [10000,12000) and
                // startTime 3600, playVideo(10000) runs; with startTime 10000 only the last part
                // matches, there is no next part, and nothing is played.
                for (int i = 0; i < timeParts.size(); i++) {
                    if (startTime < timeParts.get(i).endTime) {
                        if (i + 1 < timeParts.size()) {
                            int start = timeParts.get(i + 1).startTime;
                            playVideo(start);
                            if (mListen != null) {
                                // COMPLETE_PALY is set only when a listener is registered.
                                playStatus = PlayStatus.COMPLETE_PALY;
                                mListen.videoStausCallBack(playStatus);
                            }
                            break;
                        }
                    }
                }
                // 播放完了，调一个播放或者回调

                Log.e("wy", "onCompletion====" + startTime);

            }
        });
    }

    /**
     * 开始录像
     */
    public boolean startRecord(File file) {
        // Any exception from the player is printed and reported as false.
        try {
            return mLivePlayer.startRecordingContent(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean screenShot(File localImage) {
        return mLivePlayer.snapShotToFile(localImage);
    }


    public boolean stopRecord() {
        return mLivePlayer.stopRecordingContent();
    }

    public void setVideoCurrentListen(VideoCallBack listen) {
        mListen = listen;
    }

    public void setTextureViewClick(PlayLayout.PlayLayoutListener listener) {
        if (mTextureView != null) {
            mTextureView.setClick(listener);
        }
    }

    public void setTextureView(PlayLayout textureView) {
        mTextureView = textureView;
    }

    public void setStartVideo(boolean startVideo) {
        isStartVideo = startVideo;
    }

    /**
     * Receives status changes through videoStausCallBack and the current second of the day through
     * videoCurrent.
     */
    public interface VideoCallBack {
        void videoStausCallBack(PlayStatus statusCallBack);

        void videoCurrent(long currentTime);

        void playNextTimePart(int startTime, int endTime);
    }

}
