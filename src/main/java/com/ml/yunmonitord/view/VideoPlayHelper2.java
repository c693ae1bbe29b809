/*
 * Drives an HlsPlayer that plays a device's recorded footage into a PlayLayout tile and reports
 * state and position through VideoCallBack. Calls are expected in this order: setTextureView, then
 * videoPrepare (which creates or rebinds the player and installs its listeners), then setPath and
 * setRecordReferenceTime, then startVideo or playVideo. Playback begins from the prepared
 * listener. The player's state callbacks move playStatus, which playVideo, seekTo and stop read to
 * choose between loading, resuming and pausing. While playing, a task on the main-thread handler
 * reposts itself to report the position, and every path that leaves playing removes it.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.iotx.linkvisual.media.video.HardwareDecoderable;
import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.beans.PlayerStoppedDrawingMode;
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

import java.io.File;

/**
 * Plays a device's own (SD card) recording by time. Times are seconds counted from the reference
 * time (epoch seconds, e.g. the start of the day or of an alarm clip); the path is the device and
 * the span of those seconds to play, and the current time is reported in the same seconds.
 */
public class VideoPlayHelper2 {

    /**
     * NO_PALY means nothing is loaded, so the next playVideo loads the path. PREPARE is set while
     * loading, before the player has reported any state.
     */
    public enum PlayStatus {
        NO_PALY,
        PREPARE,
        PREPARE_PLAY,//播放
        BUFFING_PLAY,//buff
        PAUSE_PLAY,//暂停
    }

    public interface VideoCallBack {
        void videoStausCallBack(PlayStatus statusCallBack);

        void videoCurrent(long currentTime);

        void playNextTimePart(int startTime, int endTime);
    }

    private static final String TAG = "VideoPlayHelper2";

    /**
     * 播放倍数; index 4 is 1x.
     */
    private final float[] mPlaybackSpeed = {0.0625f, 0.125f, 0.25f, 0.5f, 1, 2, 4, 8, 16};
    /**
     * Index into mPlaybackSpeed, so its range is 0 to 8; stop and stopVideo put it back to 4.
     */
    private int nowSpeedIndex = 4;

    private Context mContext;
    private String iotId;
    /**
     * The path to play next, and the span the player has loaded, in seconds from the reference
     * time.
     */
    private int startTime, endTime;
    /**
     * Copied from startTime and endTime when a load begins, so a later setPath does not shift the
     * position reports or seek offsets of the span already playing.
     */
    private int sourceStart, sourceEnd;
    /**
     * Epoch seconds added to both span bounds before they reach the player; startVideo refuses to
     * load while it is 0.
     */
    private int mRecordReferenceTime;
    private int currentDelayed = 1000;
    private PlayLayout mTextureView;
    private VideoCallBack mListen = null;
    private HlsPlayer mLivePlayer = null;
    private PlayStatus playStatus = PlayStatus.NO_PALY;

    /**
     * The position task runs on the UI thread through this handler, so the callback it calls may
     * touch views.
     */
    private final Handler hand = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks(videoCurrentTask) cancels any pending report before
     * a new chain starts; without that removal two chains would report at twice the rate.
     */
    private final Runnable videoCurrentTask = new Runnable() {
        @Override
        public void run() {
            getVideoCurrent();
        }
    };

    public VideoPlayHelper2(Context context) {
        mContext = context;
    }

    /**
     * Reports the position as seconds from the reference time, e.g. 125000 ms into a span that
     * starts at 3600 gives 3725, then asks again after currentDelayed ms.
     */
    private void getVideoCurrent() {
        if (mLivePlayer == null) {
            return;
        }
        // The player's position is in ms from the start of the loaded span, so it is turned into
        // seconds and shifted by the span start.
        long current = mLivePlayer.getCurrentPosition() / 1000 + sourceStart;
        // Values of a whole day (86400 s) or more are not passed on, but the task still reposts
        // itself below.
        if (mListen != null && current < 3600 * 24) {
            mListen.videoCurrent(current);
        }
        hand.postDelayed(videoCurrentTask, currentDelayed);
    }

    private void changeStatus(PlayStatus status) {
        // playStatus is set before the callback, so a listener that reads getPlayStatus sees the
        // new value.
        playStatus = status;
        if (mListen != null) {
            mListen.videoStausCallBack(status);
        }
    }

    public void setPath(String iotId, int startTime, int endTime) {
        this.iotId = iotId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void setRecordReferenceTime(int recordReferenceTime) {
        this.mRecordReferenceTime = recordReferenceTime;
    }

    /**
     * How often, in ms, the current time is reported while playing.
     */
    public void setVideoCurrentDelayed(int delayed) {
        this.currentDelayed = delayed;
    }

    /**
     * Starts at the beginning of the path given to setPath.
     */
    public boolean startVideo() {
        return startVideo(startTime);
    }

    /**
     * Loads the path and plays it from time. Needs videoPrepare, a device, a span and a reference
     * time; otherwise it shows a toast and returns false.
     */
    public boolean startVideo(int time) {
        // The player must exist (videoPrepare), the device must be set, the span must not be 0 to
        // 0, and the reference time must be known.
        if (mLivePlayer == null || TextUtils.isEmpty(iotId) || (startTime == 0 && endTime == 0) || mRecordReferenceTime == 0) {
            ToastUtils.getToastUtils().showToast(mContext, mContext.getResources().getString(R.string.play_info_error));
            return false;
        }
        // Example: span 3600 to 7200 and time 4000 load reference+3600 to reference+7200 and start
        // 400000 ms in; a time before 3600 starts at 0.
        sourceStart = startTime;
        sourceEnd = endTime;
        mLivePlayer.setDataSourceByIPCRecordTime(iotId, mRecordReferenceTime + startTime, mRecordReferenceTime + endTime,
                Math.max(0, time - startTime) * 1000);
        mLivePlayer.prepare();
        // Set without a callback; the first status report comes from the state listener once the
        // player moves.
        playStatus = PlayStatus.PREPARE;
        mTextureView.showProgressbar();
        mTextureView.hideReset();
        return true;
    }

    /**
     * From NO_PALY it loads and plays from time, from PAUSE_PLAY it plays on, and while playing it
     * pauses. True when playback starts or goes on.
     */
    public boolean playVideo(int time) {
        if (TextUtils.isEmpty(iotId)) {
            return false;
        }
        if (playStatus == PlayStatus.NO_PALY) {
            // Re-reports the current NO_PALY status before loading.
            changeStatus(playStatus);
            return startVideo(time);
        } else if (playStatus == PlayStatus.PAUSE_PLAY && mLivePlayer != null) {
            mLivePlayer.start();
            changeStatus(PlayStatus.PREPARE_PLAY);
            // Cancels any pending report so only one position chain runs after resuming.
            hand.removeCallbacks(videoCurrentTask);
            getVideoCurrent();
            return true;
        }
        // Every other state (loading, buffering, playing, or paused with no player) ends in a
        // pause and returns false.
        pauseVideo();
        return false;
    }

    private void pauseVideo() {
        if (mLivePlayer != null) {
            mLivePlayer.pause();
        }
        mTextureView.hideProgressbar();
        hand.removeCallbacks(videoCurrentTask);
        changeStatus(PlayStatus.PAUSE_PLAY);
    }

    /**
     * Stops the picture at normal speed; the next playVideo goes on from the same source.
     */
    public void stopVideo() {
        if (mLivePlayer != null) {
            mLivePlayer.stop();
        }
        nowSpeedIndex = 4;
        mTextureView.hideProgressbar();
        hand.removeCallbacks(videoCurrentTask);
        changeStatus(PlayStatus.PAUSE_PLAY);
    }

    /**
     * Stops and unloads the player; does nothing before playback has begun.
     */
    public void stop() {
        if (mLivePlayer != null && playStatus != PlayStatus.NO_PALY) {
            nowSpeedIndex = 4;
            mLivePlayer.setPlaybackSpeed(mPlaybackSpeed[nowSpeedIndex]);
            mLivePlayer.stop();
            mLivePlayer.reset();
            mTextureView.hideProgressbar();
            hand.removeCallbacks(videoCurrentTask);
            changeStatus(PlayStatus.NO_PALY);
        }
    }

    public void release() {
        // Removes every pending post on this handler, not just the position task.
        hand.removeCallbacksAndMessages(null);
        if (mLivePlayer != null) {
            mLivePlayer.stop();
            // Listeners are detached before release so they no longer point at this helper's tile.
            mLivePlayer.setOnPreparedListener(null);
            mLivePlayer.setOnErrorListener(null);
            mLivePlayer.setOnPlayerStateChangedListener(null);
            mLivePlayer.setOnExternalRenderListener(null);
            mLivePlayer.release();
        }
        // After this, videoPrepare must run again; until then startVideo fails its null check.
        mLivePlayer = null;
        playStatus = PlayStatus.NO_PALY;
    }

    /**
     * Moves to time: inside the loaded span the player seeks, outside it the path is loaded again
     * from time.
     */
    public void seekTo(int time) {
        if (mLivePlayer == null || playStatus == PlayStatus.NO_PALY) {
            return;
        }
        // Example with span 3600 to 7200: seeking to 5000 seeks the player to 1400000 ms, and
        // seeking to 8000 reloads.
        if (time >= sourceStart && time <= sourceEnd) {
            mLivePlayer.seekTo((time - sourceStart) * 1000L);
        } else {
            // stop() leaves NO_PALY, so playVideo takes its load branch with the new time.
            stop();
            playVideo(time);
        }
    }

    /**
     * One step faster (isUp) or slower, from 1/16x to 8x; returns the speed now set as text.
     */
    public String setPlaybackSpeed(boolean isUp) {
        // If nothing is loaded it loads first; if loading fails it returns the text "NO_PALY" and
        // leaves the speed alone.
        if (playStatus == PlayStatus.NO_PALY && !startVideo()) {
            return PlayStatus.NO_PALY + "";
        }
        if (isUp && nowSpeedIndex < mPlaybackSpeed.length - 2) {
            nowSpeedIndex++;
            mLivePlayer.setPlaybackSpeed(mPlaybackSpeed[nowSpeedIndex]);
        } else if (!isUp && nowSpeedIndex > 0) {
            nowSpeedIndex--;
            mLivePlayer.setPlaybackSpeed(mPlaybackSpeed[nowSpeedIndex]);
        }
        return getSpeed();
    }

    public String getSpeed() {
        return Utils.speed(mPlaybackSpeed[nowSpeedIndex]);
    }

    public PlayStatus getPlayStatus() {
        return playStatus;
    }

    public float getVolume() {
        return mLivePlayer == null ? 0 : mLivePlayer.getVolume();
    }

    public void setVolume(float volume) {
        if (mLivePlayer != null) {
            mLivePlayer.setVolume(volume);
        }
    }

    public void hideProgressBar() {
        mTextureView.hideProgressbar();
    }

    public boolean startRecord(File file) {
        try {
            // With no player the call throws, the exception is logged here, and the method returns
            // false.
            return mLivePlayer.startRecordingContent(file);
        } catch (Exception e) {
            Log.e(TAG, "startRecord " + e.getMessage());
        }
        return false;
    }

    public boolean stopRecord() {
        return mLivePlayer != null && mLivePlayer.stopRecordingContent();
    }

    public boolean screenShot(File file) {
        return mLivePlayer != null && mLivePlayer.snapShotToFile(file);
    }

    public void setVideoCurrentListen(VideoCallBack listen) {
        mListen = listen;
    }

    public void setTextureView(PlayLayout textureView) {
        mTextureView = textureView;
    }

    public void setTextureViewClick(PlayLayout.PlayLayoutListener listener) {
        if (mTextureView != null) {
            mTextureView.setClick(listener);
        }
    }

    /**
     * 播放器初始化: needs setTextureView; a player in use is stopped and bound to the tile again.
     */
    public boolean videoPrepare() {
        if (mTextureView == null) {
            return false;
        }
        // A player already in use is stopped, reset and detached from its old view before it is
        // bound again.
        if (playStatus != PlayStatus.NO_PALY && mLivePlayer != null) {
            mLivePlayer.stop();
            mLivePlayer.reset();
            mLivePlayer.clearTextureView();
        }
        if (mLivePlayer == null) {
            // The player is created once and reused across videoPrepare calls until release.
            mLivePlayer = new HlsPlayer(mContext);
        }
        mLivePlayer.setTextureView(mTextureView.getTextureView());
        // 设置默认无声音
        mLivePlayer.setVolume(0);
        // Listeners are installed on every prepare and replace the earlier ones.
        playerListener();
        return true;
    }

    private boolean softDecode() {
        // Reads the "soft_decod" preference on each videoPrepare; true forces software decoding,
        // false tries hardware first.
        return SharedPreferencesUtils.getSharedPreferencesDataBoolDefultReturnTrue(StringConstantResource.SHAREDPREFERENCES_NAME, "soft_decod");
    }

    private void playerListener() {
        mLivePlayer.setDecoderStrategy(softDecode() ? HardwareDecoderable.DecoderStrategy.FORCE_SOFTWARE : HardwareDecoderable.DecoderStrategy.HARDWARE_FIRST);
        mLivePlayer.setPlayerStoppedDrawingMode(PlayerStoppedDrawingMode.ALWAYS_BLACK);
        mLivePlayer.setVideoScalingMode(1);
        mLivePlayer.setOnRenderedFirstFrameListener(new OnRenderedFirstFrameListener() {
            @Override
            public void onRenderedFirstFrame() {
                // The first frame hides the reset and loading overlays so the picture shows.
                mTextureView.hideReset();
                mTextureView.hideProgressbar();
            }
        });
        mLivePlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(PlayerException e) {
                Log.e(TAG, "onError " + e.getSubCode());
                mTextureView.showReset();
                mTextureView.hideProgressbar();
                hand.removeCallbacks(videoCurrentTask);
                // NO_PALY after an error makes the next playVideo reload rather than resume.
                changeStatus(PlayStatus.NO_PALY);
            }
        });
        mLivePlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (mLivePlayer != null) {
                    // prepare() leads straight into playback because of this; startVideo never
                    // calls start itself.
                    mLivePlayer.start();
                }
            }
        });
        // 1 idle and 4 ended stop, 2 buffers, 3 plays; a pause made before 3 is kept.
        mLivePlayer.setOnPlayerStateChangedListener(new OnPlayerStateChangedListener() {
            @Override
            public void onPlayerStateChange(int state) {
                // The progress bar is hidden on every state change and shown again only for
                // buffering.
                mTextureView.hideProgressbar();
                switch (state) {
                    case 1:
                    case 4:
                        if (state == 4) {
                            mTextureView.hideError();
                        }
                        hand.removeCallbacks(videoCurrentTask);
                        changeStatus(PlayStatus.NO_PALY);
                        break;
                    case 2:
                        mTextureView.showProgressbar();
                        hand.removeCallbacks(videoCurrentTask);
                        changeStatus(PlayStatus.BUFFING_PLAY);
                        break;
                    case 3:
                        // When paused, no position reports start and the status stays PAUSE_PLAY.
                        if (playStatus != PlayStatus.PAUSE_PLAY) {
                            changeStatus(PlayStatus.PREPARE_PLAY);
                            hand.removeCallbacks(videoCurrentTask);
                            getVideoCurrent();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
