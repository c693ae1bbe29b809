/*
 * Wraps one live-video player bound to a PlayLayout2 view and tracks a playback state, which it
 * reports to an optional PlayStatusListener along with the device id held in path. Callers set the
 * layout with setTextureView and the id with setIotid. They then call videoPrepare, which creates
 * or resets the player and installs its callbacks, and after that startVideo, which sets the data
 * source and prepares it. Player callbacks update currentStatus, drive the layout's progress bar
 * and reset button, and retry a failed stream before giving up. A main-looper handler toggles the
 * no-video overlay, and release detaches callbacks and drops the player.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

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
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.ToastUtils;

public class SimpleVideoPlayHelper  implements PlayLayout2.PlayLayoutListener {
    /**
     * Message codes for handler. HIDE_NO_VIDEO is sent before every stop or reset and on every
     * player error.
     */
    private static final int HIDE_NO_VIDEO = 1;
    private static final int SHOW_NO_VIDEO = 2;


    private static final String TAG = "VideoPlayHelper";
    /**
     * Device id used both as the live data source and in every status callback. It is set through
     * setIotid, and startVideo refuses to run while it is empty.
     */
    private String path;



    private PlayLayout2 mTextureView;

    boolean isShowToast=true;

    private String recordPath = "";
    private boolean recordFlag = false;

    PlayStatusListener mPlayStatusListener = null;
    /**
     * Player state callbacks leave this unchanged while it is PREPARE. So once startVideo or
     * refreshVideo sets PREPARE, only onPrepared or the final error after retries moves it on, and
     * pause is skipped.
     */
    private playStatus currentStatus = playStatus.NO_PALY;

    /**
     * Stream index passed to setIPCLiveDataSource. It stays 1 here and can only be read through
     * getStream.
     */
    private int stream = 1;

    public boolean isNoVideo() {
        return mTextureView.getNoVideo();
    }

    enum playStatus {
        NO_PALY,//停止
        PREPARE,
        PREPARE_PLAY,
        BUFFING_PLAY,
        STOP_PLAY
    }

    public playStatus getPlayStatus() {
        return currentStatus;
    }

    private LivePlayer mLivePlayer = null;
    /**
     * Last width and height reported by the player, {0, 0} until the first size change.
     * getVideoResolution returns this same array, so holders of it see later updates.
     */
    private int[] videoResolution = new int[]{0, 0};

    /**
     * Error retry counter. It is reset to 0 when the player reaches state 3 and when the error
     * handler gives up.
     */
    private int resetConnationCount = 0;
    Context mContext;
    /**
     * Kept so that videoPrepare can restore mContext after release has set it to null. onPrepared
     * only starts playback while mContext is non-null.
     */
    private final Context initialContext;
    /**
     * Overlay changes go through this handler so they run on the main thread, whichever thread
     * sends the message.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE_NO_VIDEO:
                    mTextureView.showHideNoVideo(false);
                    break;
                case SHOW_NO_VIDEO:
                    mTextureView.showHideNoVideo(true);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Reads the "soft_decod" preference, which returns true when unset. Software decoding is
     * therefore forced unless the preference is stored as false.
     */
    private boolean softDecode() {
        return SharedPreferencesUtils.getSharedPreferencesDataBoolDefultReturnTrue(StringConstantResource.SHAREDPREFERENCES_NAME,
                "soft_decod");
    }



    /**
     * Sets decoder strategy, black frame on stop and scaling mode, then installs every callback.
     * videoPrepare calls this each time, so earlier listeners are replaced rather than added to.
     */
    private void playerListener() {
        mLivePlayer.setDecoderStrategy(softDecode() ? HardwareDecoderable.DecoderStrategy.FORCE_SOFTWARE : HardwareDecoderable.DecoderStrategy.HARDWARE_FIRST);
        mLivePlayer.setPlayerStoppedDrawingMode(PlayerStoppedDrawingMode.ALWAYS_BLACK);

        mLivePlayer.setVideoScalingMode(1);

        mLivePlayer.setOnRenderedFirstFrameListener(new OnRenderedFirstFrameListener() {
            @Override
            public void onRenderedFirstFrame() {
                mTextureView.hideReset();
                mTextureView.hideProgressbar();
            }
        });

        mLivePlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(PlayerException i) {
                handler.sendEmptyMessage(HIDE_NO_VIDEO);
                // Example: the first three consecutive errors raise the counter to 1, 2 and 3, and
                // each restarts the stream. The fourth finds 3, reports NO_PALY, shows the mapped
                // message if toasts are on, shows the reset button and zeroes the counter.
                if (resetConnationCount < 3) {
                    resetConnationCount++;
                    startVideo();
                } else {
                    currentStatus = playStatus.NO_PALY;
                    //回调出去消息
                    if(null!=mPlayStatusListener){
                        mPlayStatusListener.changePlayStatus(path,currentStatus);
                    }

                    if(isShowToast){
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),playerror(i.getSubCode()));
                    }

                    mTextureView.hideProgressbar();
                    resetConnationCount = 0;
                    // Avoids showing the reset button again when the layout already shows it.
                    if (!mTextureView.isShowResetFlag()) {
                        mTextureView.showReset();
                    }
                }
            }
        });

        mLivePlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Playback starts as soon as preparation ends. The mContext check stops a late
                // callback from starting a player whose helper has been released.
                currentStatus = playStatus.BUFFING_PLAY;
                if (mLivePlayer != null) {
                    if (mContext != null) {
                        mLivePlayer.start();
                    }
                }
            }
        });

        mLivePlayer.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                videoResolution[0] = width;
                videoResolution[1] = height;
                Log.e("wy", "===width=" + width + "===" + height);
            }
        });

        mLivePlayer.setOnPlayerStateChangedListener(new OnPlayerStateChangedListener() {
            @Override
            public void onPlayerStateChange(int playerState) {

                // 1 idle, 2 buffering, 3 ready, 4 ended
                switch (playerState) {
                    case 1:
                        Log.e(TAG, "Player.STATE_IDLE");

                        // Each branch below reports its own status to the listener even when
                        // currentStatus was kept at PREPARE. The listener may therefore see a
                        // different state from getPlayStatus.
                        if (currentStatus != playStatus.PREPARE) {
                            currentStatus = playStatus.NO_PALY;
                        }

                        mTextureView.hideProgressbar();
                        if(null!=mPlayStatusListener){
                            mPlayStatusListener.changePlayStatus(path,playStatus.NO_PALY);
                        }
                        break;
                    case 2:

                        if (currentStatus != playStatus.PREPARE) {
                            currentStatus = playStatus.BUFFING_PLAY;
                        }

                        mTextureView.showProgressbar();

                        if(null!=mPlayStatusListener){
                            mPlayStatusListener.changePlayStatus(path,playStatus.BUFFING_PLAY);
                        }

                        break;
                    case 4:
                        Log.e(TAG, "Player.STATE_ENDED");
                        mTextureView.hideProgressbar();
                        mTextureView.hideError();

                        if (currentStatus != playStatus.PREPARE) {
                            currentStatus = playStatus.NO_PALY;
                        }

                        if(null!=mPlayStatusListener){
                            mPlayStatusListener.changePlayStatus(path,playStatus.NO_PALY);
                        }
                        break;
                    case 3:
                        // Reaching state 3 restores the full error retry budget for the next
                        // failure.
                        resetConnationCount = 0;
                        mTextureView.hideProgressbar();
                        if (currentStatus != playStatus.PREPARE) {
                            currentStatus = playStatus.PREPARE_PLAY;
                        }

                        if(null!=mPlayStatusListener){
                            mPlayStatusListener.changePlayStatus(path,playStatus.PREPARE_PLAY);
                        }

                        break;
                    default:
                        break;
                }
            }
        });
    }

    public SimpleVideoPlayHelper(Context context) {
        this.mContext = context;
        this.initialContext = context;
    }



    /**
     * Stops and resets the player but keeps it and its listeners, so startVideo can reuse it.
     * currentStatus is left unchanged.
     */
    public void stop() {
        if (mLivePlayer != null) {
            mLivePlayer.stop();
            handler.sendEmptyMessage(HIDE_NO_VIDEO);
            mLivePlayer.reset();

        }
    }

    public void setPlayStatusListener(PlayStatusListener playStatusListener){
        this.mPlayStatusListener=playStatusListener;
    }

    /**
     * mContext is cleared first so a pending onPrepared cannot start playback. The prepared,
     * error, state, external-render and first-frame listeners are detached before release.
     */
    public void release() {
        mContext = null;
        if (mLivePlayer != null) {
            mLivePlayer.setOnPreparedListener(null);
            mLivePlayer.setOnErrorListener(null);
            mLivePlayer.setOnPlayerStateChangedListener(null);
            mLivePlayer.setOnExternalRenderListener(null);
            mLivePlayer.setOnRenderedFirstFrameListener(null);
            mLivePlayer.release();
        }
        mLivePlayer = null;
    }

    /**
     * Returns false until a layout is set. If any state other than NO_PALY is active, the existing
     * player is stopped, reset and cleared from its texture. A new player is created only when
     * none exists, which also restores mContext. The player is then muted, given the layout's
     * TextureView and wired with callbacks.
     */
    public boolean videoPrepare() {
        if (mTextureView == null) {
            return false;
        }

        if (currentStatus != playStatus.NO_PALY) {
            if (mLivePlayer != null) {
                mLivePlayer.stop();
                handler.sendEmptyMessage(HIDE_NO_VIDEO);
                Log.e("wy", "1stop iotid=" + path);
                mLivePlayer.reset();
                mLivePlayer.clearTextureView();
            }
        }

        if (mLivePlayer == null) {
            mLivePlayer = new LivePlayer(AApplication.getInstance());
            mContext = initialContext;
        }
        mLivePlayer.setVolume(0f);

        mLivePlayer.setTextureView(mTextureView.getTextureView());
        playerListener();
        return true;
    }

    /**
     * Returns false when videoPrepare has not created a player or no id is set. Status becomes
     * PREPARE before prepare() so that state callbacks during connection keep it, and playback
     * begins in onPrepared. The error handler also calls this to retry.
     */
    public boolean startVideo() {


        if (mLivePlayer == null) return false;

        if (TextUtils.isEmpty(path)) {
            return false;
        }
        mLivePlayer.setIPCLiveDataSource(path, stream, true, 0, true, 2000);
        currentStatus = playStatus.PREPARE;
        mLivePlayer.prepare();

        mTextureView.showProgressbar();
        return true;
    }

    /**
     * Runs when the layout asks for a refresh. It restarts the same source on the existing player
     * and listeners and leaves the retry counter as it is.
     */
    public void refreshVideo() {
        mLivePlayer.stop();
        handler.sendEmptyMessage(HIDE_NO_VIDEO);
        mLivePlayer.reset();
        mLivePlayer.setIPCLiveDataSource(path, stream, true, 0, true, 2000);
        currentStatus = playStatus.PREPARE;
        mLivePlayer.prepare();
        mTextureView.showProgressbar();
    }

    public void showReset() {
        if (mTextureView != null) {
            mTextureView.showReset();
        }
    }


    /**
     * Registers this helper as the layout's listener so its refresh action reaches refreshVideo.
     * It must be called before videoPrepare, which returns false without a layout.
     */
    public void setTextureView(PlayLayout2 mTextureView) {
        this.mTextureView = mTextureView;
        this.mTextureView.setClick(this);
    }


    public void setShowToast(boolean showToast) {
        isShowToast = showToast;
    }


    @Override
    public void PlayLayoutRefreshVideo() {
        refreshVideo();
    }

    @Override
    public void calculateDistanceTraveled(float top, float right, float bottom, float left) {
    }


    public String getIotid() {
        return path;
    }

    public void setIotid(String iotid) {
        this.path = iotid;
    }

    public int[] getVideoResolution() {
        return videoResolution;
    }

    /**
     * Does nothing while a connection is being prepared. Otherwise it stops without reset, unlike
     * stop, and marks the status NO_PALY.
     */
    public void pause() {
        if (mLivePlayer != null) {
            if (currentStatus != playStatus.PREPARE) {
                mLivePlayer.stop();
                handler.sendEmptyMessage(HIDE_NO_VIDEO);
                currentStatus = playStatus.NO_PALY;
            }

        }
    }

    public int getStream() {
        return stream;
    }

    public String getRecordPath() {
        return recordPath;
    }


    public interface PlayStatusListener{
        public void changePlayStatus(String iotid,playStatus status);
        public void moveVideo(boolean move);
    }

    /**
     * Maps a player error sub-code to a localized message. Any code not listed gets the generic
     * failure text.
     */
    public String playerror(int code) {
        switch (code) {
            case 1000:
                return AApplication.getInstance().getString(R.string.play_failed_reset2);
            case 1005:
                return AApplication.getInstance().getString(R.string.play_failed_reset3);
            case 1006:
                return AApplication.getInstance().getString(R.string.play_failed_reset4);
            case 1007:
                return AApplication.getInstance().getString(R.string.play_failed_reset5);
            case 1008:
                return AApplication.getInstance().getString(R.string.play_failed_reset6);
            case 1009:
                return AApplication.getInstance().getString(R.string.play_failed_reset7);
            case 1101:
                return AApplication.getInstance().getString(R.string.play_failed_reset8);
            default:
                return AApplication.getInstance().getString(R.string.play_failed_reset);
        }

    }

}
