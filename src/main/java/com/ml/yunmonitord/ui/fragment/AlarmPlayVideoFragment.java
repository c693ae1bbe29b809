/*
 * Plays a recorded clip around an alarm moment in a full-screen player, with a seek bar, elapsed
 * and total time labels and a play/pause button. The caller must call setInit with the device id
 * and alarm time before the view is created, because initCreat reads both to configure
 * VideoPlayHelper2. The clip runs from offsetTime before midTime to offsetTime after it, and
 * offsetTime comes from a saved preference. The helper reports position through videoCurrent and
 * state through videoStausCallBack, which drive the seek bar, label and button icon, while
 * releasing the seek bar sends a seek back to the helper.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.VideoPlayHelper2;

public class AlarmPlayVideoFragment extends BaseFragment implements PlayLayout.PlayLayoutListener, VideoPlayHelper2.VideoCallBack {

    public static final String TAG = "AlarmPlayVideo";

    @BindView(R.id.playout)
    PlayLayout playout;


    /**
     * Device id handed to setPath; stays empty unless setInit runs first.
     */
    String iotid = "";
    @BindView(R.id.media_play_video_layout_video_back)
    View mediaPlayVideoLayoutVideoBack;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.now_time)
    TextView nowTime;
    @BindView(R.id.total_time)
    TextView totalTime;
    @BindView(R.id.upgrade_loading_progressBar)
    SeekBar mProgressBar;

    private VideoPlayHelper2 videoPlayHelper;

    /**
     * Half the clip length, kept at 10 when the preference can't be parsed; with 10 the seek bar
     * max is 20 and playback starts at midTime - 10.
     */
    int offsetTime = 10;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Moment the clip is centred on, set only through setInit.
     */
    long midTime = 0l;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm_play_video_layout;
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusBar(true);
        ((HomeAcitivty) mActivity).screenCrientation(true);
        try {
            // Reads the saved "message_advance" string, defaulting to the first entry of
            // message_advance_second; any parse or lookup failure is swallowed so offsetTime keeps
            // its previous value. For example "15" gives a window of 30 and a start of midTime -
            // 15.
            offsetTime = Integer.parseInt(SharedPreferencesUtils.getSharedPreferencesDataString(StringConstantResource.SHAREDPREFERENCES_NAME, "message_advance", mActivity.getResources().getStringArray(R.array.message_advance_second)[0]));
        } catch (Exception e) {

        }
        videoPlayHelper = new VideoPlayHelper2(AApplication.getInstance());
        videoPlayHelper.setTextureView(playout);
        videoPlayHelper.setTextureViewClick(this);
        playout.setClick(this);
        // The helper is wired to the view and listeners, then prepared, then given reference time
        // and path, and only then started, so startVideo sees a complete setup.
        videoPlayHelper.setVideoCurrentDelayed(500);
        videoPlayHelper.videoPrepare();
        videoPlayHelper.setVolume(1);
        videoPlayHelper.setRecordReferenceTime((int) (midTime - offsetTime));
        // The range 0 to offsetTime * 2 is relative to the reference time set just above.
        videoPlayHelper.setPath(iotid, 0, offsetTime * 2);
        videoPlayHelper.setVideoCurrentListen(this);
        videoPlayHelper.startVideo();


        mediaPlayVideoLayoutVideoBack.setOnClickListener(this);
        play.setOnClickListener(this);

        // Label and seek bar max share the scale 2 * offsetTime, so the positions from
        // videoCurrent map straight onto the bar.
        totalTime.setText(TimeUtils.intTo_ms(offsetTime * 2));
        mProgressBar.setMax(offsetTime * 2);
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only when the thumb is released; onProgressChanged is empty, so progress set
            // by videoCurrent never causes a seek.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoPlayHelper != null) {
                    videoPlayHelper.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    /**
     * Must be called before the view is created; initCreat reads both values once.
     */
    public void setInit(String iotid, long midTime) {
        this.iotid = iotid;
        this.midTime = midTime;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.media_play_video_layout_video_back:
                mActivity.onBackPressed();
                break;
            case R.id.play:
                // Toggles playback from the current bar position; a true result shows the stop
                // icon, false the play icon.
                if (videoPlayHelper.playVideo(mProgressBar.getProgress())) {
                    play.setBackgroundResource(R.mipmap.video_stop);
                } else {
                    play.setBackgroundResource(R.mipmap.video_play);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        ((HomeAcitivty) mActivity).changeStatusBar(false);
        ((HomeAcitivty) mActivity).screenCrientation(false);
        // Releases the helper before the views are unbound.
        videoPlayHelper.release();
        super.onDestroyView();

    }


    @Override
    public void videoCurrent(long current) {
        // Null checks guard against position callbacks arriving after unbind has set the views to
        // null.
        if(mProgressBar!=null)
            mProgressBar.setProgress((int) current);

        if (nowTime != null) {
            nowTime.setText(TimeUtils.intTo_ms((int) current));
        }
        Log.e(TAG, "videoCurrent=" + current);
    }

    @Override
    public void playNextTimePart(int nextPartIndex, int count) {

    }

    @Override
    public void videoStausCallBack(VideoPlayHelper2.PlayStatus status) {
        // PREPARE_PLAY shows the stop icon and hides the helper's loading indicator; NO_PALY or
        // PAUSE_PLAY show the play icon; other statuses leave the icon as is.
        if(status== VideoPlayHelper2.PlayStatus.PREPARE_PLAY){
            if (null != AlarmPlayVideoFragment.this.play) {
                AlarmPlayVideoFragment.this.play.setBackgroundResource(R.mipmap.video_stop);
            }
            if(null!=videoPlayHelper)
                videoPlayHelper.hideProgressBar();
        }else if(status== VideoPlayHelper2.PlayStatus.NO_PALY||status== VideoPlayHelper2.PlayStatus.PAUSE_PLAY){
            if (null != AlarmPlayVideoFragment.this.play) {
                AlarmPlayVideoFragment.this.play.setBackgroundResource(R.mipmap.video_play);
            }
        }
    }

    @Override
    public void calculateDistanceTraveled(float x, float y, float distanceX, float distanceY) {

    }

    @Override
    public void PlayLayoutRefreshVideo() {
        // Restarts with the path and reference time already set in initCreat.
        videoPlayHelper.startVideo();
    }

    /**
     * 状态重置
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Puts the bar back to 0 so a restored saved position doesn't show before videoCurrent
        // reports.
        if (null != mProgressBar)
            mProgressBar.setProgress(0);
    }
}
