/*
 * Wraps one LivePlayer bound to the texture of one PlayLayout, and keeps currentStatus as its own
 * record of the player. The order is setTextureView, then videoPrepare to create or rebind the
 * player and attach its callbacks, then setIotid or changePlay, then startVideo, which sets the
 * data source and prepares; the prepared callback starts playback. Player state callbacks map to
 * playStatus values, drive the tile's progress, record and error views, and are passed on with the
 * iotId. stop, pause, clearVideo and changePlay reset or stop the player but keep it, while
 * release drops it so the next videoPrepare builds a new one.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iotx.linkvisual.media.video.HardwareDecoderable;
import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.beans.PlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnRenderedFirstFrameListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnVideoSizeChangedListener;
import com.aliyun.iotx.linkvisual.media.video.player.LivePlayer;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.ToastUtils;

import java.io.File;

/**
 * Plays the live stream of one cloud device (iotId) into one PlayLayout tile through a LivePlayer:
 * main (0) or sub (1) stream, sound on or off, snapshot and recording to files, the offline notice
 * and the smart frame overlay. Errors restart the stream up to three times in a row, then the
 * retry button shows. Every state change goes to the PlayStatusListener with the iotId.
 */
public class VideoPlayHelper implements PlayLayout.PlayLayoutListener {

    private static final String TAG = "VideoPlayHelper";

    public enum playStatus {
        NO_PALY,//停止
        PREPARE,
        PREPARE_PLAY,
        BUFFING_PLAY,
        STOP_PLAY
    }

    public interface PlayStatusListener {
        void changePlayStatus(String iotid, playStatus status);

        void moveVideo(boolean move);
    }

    /**
     * The number of tiles on screen; 0 means the screen does not page through channels.
     */
    public interface GetScreenListener {
        int getScreen();
    }

    private final Context mContext;
    /**
     * The iotId of the device in this tile; null or empty means no device, which startVideo and
     * onResume check before playing.
     */
    private String path;
    private PlayLayout mTextureView;
    private LivePlayer mLivePlayer = null;
    private PlayStatusListener mPlayStatusListener = null;
    private GetScreenListener mScreenListener = null;
    /**
     * startVideo sets PREPARE and state callbacks do not overwrite it; only onPrepared, the error
     * give-up or the helper's own stop methods move it on.
     */
    private playStatus currentStatus = playStatus.NO_PALY;
    /**
     * Passed to the data source on each start, so a change takes effect at the next startVideo or
     * refreshVideo.
     */
    private int stream = 1;
    /**
     * Android audio stream type for the sound, e.g. AudioManager.STREAM_VOICE_CALL during talk.
     */
    private int streamVoiceType = -1;
    /**
     * Live video starts muted; 0 or 1.
     */
    private float volume = 0f;
    /**
     * Filled by the size callback and reset to 0 by changePlay; getVideoResolution returns this
     * same array, so holders of it see later updates.
     */
    private int[] videoResolution = new int[]{0, 0};
    /**
     * Errors in a row; cleared by a ready state or after giving up.
     */
    private int resetConnationCount = 0;
    private boolean isShowToast = true;
    private boolean recordFlag = false;
    /**
     * Set by release and cleared by videoPrepare; a prepared callback that arrives in between does
     * not start the player.
     */
    private boolean released = false;
    boolean mSmartRuleFlag = false;
    boolean mSmartReSultFlag = false;

    public VideoPlayHelper(Context context) {
        this.mContext = context;
    }

    private boolean softDecode() {
        // Read on every videoPrepare, so a changed setting applies from the next prepare.
        return SharedPreferencesUtils.getSharedPreferencesDataBoolDefultReturnTrue(StringConstantResource.SHAREDPREFERENCES_NAME, "soft_decod");
    }

    /**
     * Reports the status it is given, not currentStatus, which can differ while a prepare is
     * pending.
     */
    private void changeStatus(playStatus status) {
        if (mPlayStatusListener != null) {
            mPlayStatusListener.changePlayStatus(path, status);
        }
    }

    private void playerListener() {
        mLivePlayer.setDecoderStrategy(softDecode() ? HardwareDecoderable.DecoderStrategy.FORCE_SOFTWARE : HardwareDecoderable.DecoderStrategy.HARDWARE_FIRST);
        // A stopped player leaves the texture black rather than showing the last frame.
        mLivePlayer.setPlayerStoppedDrawingMode(PlayerStoppedDrawingMode.ALWAYS_BLACK);
        mLivePlayer.setVideoScalingMode(1);
        mLivePlayer.setOnRenderedFirstFrameListener(new OnRenderedFirstFrameListener() {
            @Override
            public void onRenderedFirstFrame() {
                // The first frame shows the stream works, so the retry button and the loading
                // circle go away.
                mTextureView.hideReset();
                mTextureView.hideProgressbar();
            }
        });
        // Three errors in a row restart the stream; the fourth gives up with NO_PALY, a toast and
        // the retry button, and the count starts again.
        mLivePlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(PlayerException e) {
                if (resetConnationCount < 3) {
                    resetConnationCount++;
                    // The retry reuses startVideo on the same player without stop or reset; it
                    // sets PREPARE again and prepares the same source, and a later ready state
                    // clears the count.
                    startVideo();
                    return;
                }
                resetConnationCount = 0;
                currentStatus = playStatus.NO_PALY;
                changeStatus(currentStatus);
                if (isShowToast) {
                    // The messages per sub-code are the ones SimpleVideoPlayHelper gives.
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), new SimpleVideoPlayHelper(mContext).playerror(e.getSubCode()));
                }
                mTextureView.hideProgressbar();
                // The check keeps the retry view from being shown again while it is already up.
                if (!mTextureView.isShowResetFlag()) {
                    mTextureView.showReset();
                }
            }
        });
        mLivePlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Leaving PREPARE here also lets later state callbacks update currentStatus again.
                currentStatus = playStatus.BUFFING_PLAY;
                // The player can be released between prepare and this callback; released stops the
                // start in that case.
                if (mLivePlayer != null && !released) {
                    mLivePlayer.start();
                }
            }
        });
        mLivePlayer.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                videoResolution[0] = width;
                videoResolution[1] = height;
            }
        });
        // 1 idle, 2 buffering, 3 ready, 4 ended; a pending prepare keeps PREPARE.
        mLivePlayer.setOnPlayerStateChangedListener(new OnPlayerStateChangedListener() {
            @Override
            public void onPlayerStateChange(int playerState) {
                playStatus status;
                switch (playerState) {
                    case 1:
                    case 4:
                        mTextureView.hideProgressbar();
                        // Only the ended state hides the error view; the idle state leaves it as
                        // it is.
                        if (playerState == 4) {
                            mTextureView.hideError();
                        }
                        // A recording ends with the stream.
                        recordFlag = false;
                        mTextureView.showHideRecord(false);
                        status = playStatus.NO_PALY;
                        break;
                    case 2:
                        mTextureView.showProgressbar();
                        status = playStatus.BUFFING_PLAY;
                        break;
                    case 3:
                        // A ready state means the stream works, so the error count starts over.
                        resetConnationCount = 0;
                        mTextureView.hideProgressbar();
                        status = playStatus.PREPARE_PLAY;
                        break;
                    default:
                        return;
                }
                // While a prepare is pending, currentStatus stays PREPARE so pause and onResume
                // still treat the start as in progress, but the listener is told the actual state.
                if (currentStatus != playStatus.PREPARE) {
                    currentStatus = status;
                }
                changeStatus(status);
            }
        });
    }

    /**
     * Needs setTextureView first. A player already in use is stopped and cleared before it is
     * bound to the tile again.
     */
    public boolean videoPrepare() {
        // Without a tile there is no texture to draw into, and nothing is created.
        if (mTextureView == null) {
            return false;
        }
        released = false;
        // A player with currentStatus NO_PALY is reused as it is; in any other state it is
        // stopped, reset and unbound from the texture first.
        if (mLivePlayer != null && currentStatus != playStatus.NO_PALY) {
            mLivePlayer.stop();
            mLivePlayer.reset();
            mLivePlayer.clearTextureView();
        }
        if (mLivePlayer == null) {
            mLivePlayer = new LivePlayer(AApplication.getInstance());
        }
        mLivePlayer.setVolume(volume);
        mLivePlayer.setTextureView(mTextureView.getTextureView());
        // Listeners are attached again on every prepare and replace those set before.
        playerListener();
        return true;
    }

    /**
     * Needs videoPrepare and an iotId; the stream is asked for and playback starts once the
     * player is prepared.
     */
    public boolean startVideo() {
        if (mLivePlayer == null || TextUtils.isEmpty(path)) {
            return false;
        }
        mTextureView.hideOffline();
        // The texture is bound again here because clearVideo unbinds it while keeping the player.
        mLivePlayer.setTextureView(mTextureView.getTextureView());
        mLivePlayer.setIPCLiveDataSource(path, stream, true, 0, true, 2000);
        currentStatus = playStatus.PREPARE;
        mLivePlayer.prepare();
        // The circle stays until the first frame, a ready or idle state, or a final error hides
        // it.
        mTextureView.showProgressbar();
        return true;
    }

    /**
     * Restarts the current stream from scratch.
     */
    public void refreshVideo() {
        if (mLivePlayer == null) {
            return;
        }
        // Stopped and reset before startVideo, unlike the error retry, which prepares again
        // without them.
        mLivePlayer.stop();
        mLivePlayer.reset();
        startVideo();
    }

    @Override
    public void PlayLayoutRefreshVideo() {
        refreshVideo();
    }

    /**
     * Only a swipe of 100 px or more to either side moves to the next (leftward) or previous
     * (rightward) channel, and only on a screen that pages.
     */
    @Override
    public void calculateDistanceTraveled(float x, float y, float leftX, float leftY) {
        if (mPlayStatusListener == null || mScreenListener == null || mScreenListener.getScreen() == 0) {
            return;
        }
        // engX is leftX minus x; e.g. leftX 300 and x 150 give 150 and moveVideo(false), leftX 150
        // and x 320 give -170 and moveVideo(true), and anything strictly between -100 and 100 is
        // ignored.
        float engX = leftX - x;
        if (engX >= 100) {
            mPlayStatusListener.moveVideo(false);
        } else if (engX <= -100) {
            mPlayStatusListener.moveVideo(true);
        }
    }

    /**
     * Stops and resets the player but keeps it for the next start.
     */
    public void stop() {
        if (mLivePlayer != null) {
            mLivePlayer.stop();
            mLivePlayer.reset();
            // A helper at NO_PALY is not reported again, so stopping an idle tile sends no status.
            if (currentStatus != playStatus.NO_PALY) {
                currentStatus = playStatus.STOP_PLAY;
                changeStatus(currentStatus);
            }
        }
        // The record flag and the tile's record icon are cleared even when there is no player.
        recordFlag = false;
        mTextureView.showHideRecord(false);
        mTextureView.hideProgressbar();
    }

    /**
     * Stops the stream of a tile that is put away, blanks its picture and lets go of its device.
     */
    public void stopClean() {
        stop();
        clearVideo();
        // Empty, so onResume and startVideo treat the tile as having no device until changePlay or
        // setIotid gives one.
        path = "";
    }

    /**
     * Stops the stream; the source stays, so onResume plays it again. Does nothing while a
     * prepare is pending.
     */
    public void pause() {
        // A pending prepare is left alone so the start in progress is not cut off; the player is
        // stopped but not reset, and no status is reported.
        if (mLivePlayer != null && currentStatus != playStatus.PREPARE) {
            mLivePlayer.stop();
            currentStatus = playStatus.NO_PALY;
            recordFlag = false;
            mTextureView.showHideRecord(false);
        }
    }

    /**
     * Plays again a tile that has a device but is not playing.
     */
    public void onResume() {
        // Starts only from NO_PALY or STOP_PLAY, the states the stop methods leave behind.
        if (!TextUtils.isEmpty(path) && currentStatus != playStatus.PREPARE && currentStatus != playStatus.PREPARE_PLAY
                && currentStatus != playStatus.BUFFING_PLAY) {
            startVideo();
        }
    }

    /**
     * Ends the player; a late prepared callback does not start it. videoPrepare makes a new one.
     */
    public void release() {
        released = true;
        if (mLivePlayer != null) {
            // Listeners are cleared before release so no callback from the ended player reaches
            // this helper or its tile.
            mLivePlayer.setOnPreparedListener(null);
            mLivePlayer.setOnErrorListener(null);
            mLivePlayer.setOnPlayerStateChangedListener(null);
            mLivePlayer.setOnExternalRenderListener(null);
            mLivePlayer.setOnRenderedFirstFrameListener(null);
            mLivePlayer.release();
        }
        mLivePlayer = null;
        // Set without a listener call, so observers are not told of the release.
        currentStatus = playStatus.NO_PALY;
    }

    /**
     * Blanks the picture of the tile; the next start draws into it again.
     */
    public void clearVideo() {
        if (mLivePlayer != null) {
            mLivePlayer.stop();
            mLivePlayer.reset();
            // Unbinding the texture blanks it; startVideo binds it again.
            mLivePlayer.clearTextureView();
        }
        currentStatus = playStatus.NO_PALY;
        mTextureView.hideProgressbar();
    }

    /**
     * Puts another device in this tile: the old stream stops and the caller starts the new one
     * (refreshVideo) or shows it offline.
     */
    public void changePlay(String iotId) {
        if (mLivePlayer != null) {
            mLivePlayer.stop();
            mLivePlayer.reset();
        }
        // Not reported to the listener; the caller decides what the tile shows for the new device.
        currentStatus = playStatus.NO_PALY;
        recordFlag = false;
        mTextureView.showHideRecord(false);
        mTextureView.hideOffline();
        mTextureView.hideReset();
        videoResolution[0] = 0;
        videoResolution[1] = 0;
        path = iotId;
    }

    public void showTextureView() {
        mTextureView.setVisibility(View.VISIBLE);
    }

    public void showHide(boolean isShow) {
        showHide(isShow, false);
    }

    /**
     * Hiding with isDismiss also stops the stream; showing with it shows the loading circle.
     */
    public void showHide(boolean isShow, boolean isDismiss) {
        if (isShow) {
            mTextureView.setVisibility(View.VISIBLE);
            // Showing the tile shows its smart overlay as well, and hiding it below hides the
            // overlay.
            mTextureView.showSmartView();
            if (isDismiss) {
                mTextureView.showProgressbar();
            }
        } else {
            if (isDismiss) {
                stop();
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

    public void showOffline() {
        mTextureView.showOffline();
    }

    public void hideOffline() {
        mTextureView.hideOffline();
    }

    public void showReset() {
        if (mTextureView != null) {
            mTextureView.showReset();
        }
    }

    public boolean isNoVideo() {
        return mTextureView.getNoVideo();
    }

    /**
     * Writes the picture now shown as a JPEG; false when nothing plays.
     */
    public boolean screenShot(File file) {
        // Only while currentStatus is PREPARE_PLAY, the state the ready callback sets.
        if (mLivePlayer == null || currentStatus != playStatus.PREPARE_PLAY) {
            return false;
        }
        return mLivePlayer.snapShotToFile(file);
    }

    /**
     * Records the stream now shown into the file at path until stopRecord.
     */
    public boolean startRecord(String path) {
        // A second start while recording returns false and leaves the first recording running.
        if (mLivePlayer == null || currentStatus != playStatus.PREPARE_PLAY || recordFlag) {
            return false;
        }
        try {
            // The player's result sets the flag, so a false return leaves the tile without the
            // record icon.
            recordFlag = mLivePlayer.startRecordingContent(new File(path));
        } catch (Exception e) {
            Log.e(TAG, "startRecord " + e.getMessage());
            recordFlag = false;
        }
        mTextureView.showHideRecord(recordFlag);
        return recordFlag;
    }

    /**
     * True when a recording was closed.
     */
    public boolean stopRecord() {
        boolean stopped = false;
        if (mLivePlayer != null && recordFlag) {
            // Without an active recording the player is not asked and false comes back, but the
            // flag and the icon are still cleared.
            stopped = mLivePlayer.stopRecordingContent();
        }
        recordFlag = false;
        mTextureView.showHideRecord(false);
        return stopped;
    }

    public boolean isRecordFlag() {
        return recordFlag;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        // Applied at once when a player exists, and kept so that videoPrepare sets it on a new
        // player.
        if (mLivePlayer != null) {
            mLivePlayer.setVolume(volume);
        }
    }

    public void setStreamVoiceType(int type) {
        this.streamVoiceType = type;
    }

    public int getStream() {
        return stream;
    }

    public void setStream(int stream) {
        // 0 for the main stream, 1 for the sub stream; read at the next start.
        this.stream = stream;
    }

    /**
     * true is the main stream (0), false the sub stream (1).
     */
    public void setStream(boolean isMainStream) {
        this.stream = isMainStream ? 0 : 1;
    }

    public playStatus getPlayStatus() {
        return currentStatus;
    }

    public int[] getVideoResolution() {
        return videoResolution;
    }

    public String getIotid() {
        return path;
    }

    public void setIotid(String iotid) {
        this.path = iotid;
    }

    /**
     * Registers this helper as the tile's listener, so the tile's retry button restarts the stream.
     */
    public void setTextureView(PlayLayout textureView) {
        this.mTextureView = textureView;
        // The tile calls back into this helper for its retry button and its swipes, which arrive
        // at calculateDistanceTraveled.
        this.mTextureView.setClick(this);
    }

    public PlayLayout getPlayLayout() {
        return mTextureView;
    }

    public void setPlayStatusListener(PlayStatusListener playStatusListener) {
        this.mPlayStatusListener = playStatusListener;
    }

    public void setScreenListener(GetScreenListener screenListener) {
        this.mScreenListener = screenListener;
    }

    public void setShowToast(boolean showToast) {
        // Turns off only the error toast; the status report and the retry button on a final error
        // still happen.
        isShowToast = showToast;
    }

    public void setSmartRuleFlag(boolean smartRuleFlag) {
        this.mSmartRuleFlag = smartRuleFlag;
    }

    public void setSmartReSultFlag(boolean smartReSultFlag) {
        this.mSmartReSultFlag = smartReSultFlag;
    }

    public void showSmartView() {
        mTextureView.showSmartView();
    }

    public void hideSmartView() {
        mTextureView.hideSmartView();
    }

    public void clearSmartView() {
        mTextureView.clearSmartView();
    }
}
