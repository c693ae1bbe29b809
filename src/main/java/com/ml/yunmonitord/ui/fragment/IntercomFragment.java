/*
 * Push-to-talk panel shown over the parent MediaPlayFragment. initCreat turns the mic off, asks
 * the parent to close monitoring and open the talk channel, and loops a "preparing" dots animation
 * through delayed handler messages. The public initOk ends setup and enables the talk button after
 * 100 ms, while liveIntercomError shows a reload option whose click restarts setup via reset.
 * While initflag is true, holding the talk view mutes playback and enables the mic, and releasing
 * reverses both; before that a touch only shows a toast. onDestroyView stops all handler work and
 * closes talk and monitoring on the parent.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.AudioManagerUtil;
import com.ml.yunmonitord.util.ShockUtil;
import com.ml.yunmonitord.util.ToastUtils;

public class IntercomFragment extends BaseFragment<MediaPlayFragment> implements View.OnTouchListener {
    public static final String TAG = IntercomFragment.class.getSimpleName();

    @BindView(R.id.exit)
    ImageView exit;

    @BindView(R.id.talk_image)
    ImageView talkImage;

    @BindView(R.id.talkim)
    ImageView talkim;//对讲按钮
    @BindView(R.id.intercom_layout_root)
    View intercomLayoutRoot;
    @BindView(R.id.talk)
    TextView talk;

    @BindView(R.id.show_talk)
    TextView show_talk;

    @BindView(R.id.init_talk)
    TextView iniTtalk;

    @BindView(R.id.press_talk)
    TextView pressTalk;

    @BindView(R.id.reload)
    TextView reload;

    @BindView(R.id.talk_image_cl)
    ConstraintLayout talkImageCl;
    /**
     * Started on the talk view while it is held and cleared on release.
     */
    private ScaleAnimation scaleAnimation;
    private String intercomPreparation;


    /**
     * Message codes for the two self-repeating 250 ms animations driven by handle.
     */
    final int INIT_TALK_SHOW_MSG = 1;
    final int TALK_IMAGE_SHOW_MSG = 2;
    /**
     * Frame counters of which only the value mod 4 is used, selecting one of four dot counts or
     * talk images.
     */
    int initTalkCount = 0;

    int talkImageCount = 0;

    /**
     * Set true only in initOk's delayed runnable; onTouch ignores presses until then.
     */
    boolean initflag = false;
    /**
     * Main-looper handler where each message draws one frame and re-posts itself after 250 ms, so
     * an animation runs until its message is removed. Example: initTalkCount 5 gives 5 % 4 = 1, so
     * the label shows the preparation text plus one dot.
     */
    Handler handle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INIT_TALK_SHOW_MSG:
                    //初始化
                    if (initTalkCount % 4 == 0) {
                        iniTtalk.setText(intercomPreparation);
                    } else if (initTalkCount % 4 == 1) {
                        iniTtalk.setText(intercomPreparation + ".");
                    } else if (initTalkCount % 4 == 2) {
                        iniTtalk.setText(intercomPreparation + "..");
                    } else if (initTalkCount % 4 == 3) {
                        iniTtalk.setText(intercomPreparation + "...");
                    }
                    initTalkCount++;
                    handle.sendEmptyMessageDelayed(INIT_TALK_SHOW_MSG, 250);
                    break;
                case TALK_IMAGE_SHOW_MSG:
                    //动态对讲
                    if (talkImageCount % 4 == 0) {
                        talkImage.setBackgroundResource(R.mipmap.talk1);
                    } else if (talkImageCount % 4 == 1) {
                        talkImage.setBackgroundResource(R.mipmap.talk2);
                    } else if (talkImageCount % 4 == 2) {
                        talkImage.setBackgroundResource(R.mipmap.talk3);
                    } else if (talkImageCount % 4 == 3) {
                        talkImage.setBackgroundResource(R.mipmap.talk4);
                    }
                    talkImageCount++;
                    handle.sendEmptyMessageDelayed(TALK_IMAGE_SHOW_MSG, 250);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_intercom_layout;
    }

    @Override
    public void initCreat() {
        initflag = false;
        //关闭麦克风
        AudioManagerUtil.disableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
        talkImageCl.setVisibility(View.GONE);
        intercomPreparation = mActivity.getResources().getString(R.string.intercom_preparation);
        scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(mActivity, R.anim.talk_scale);
        exit.setOnClickListener(this);
        show_talk.setVisibility(View.GONE);
        iniTtalk.setVisibility(View.VISIBLE);
        // Starts the dots loop, which runs until initOk or liveIntercomError removes it.
        handle.sendEmptyMessageDelayed(INIT_TALK_SHOW_MSG, 250);
        pressTalk.setVisibility(View.GONE);
        reload.setVisibility(View.GONE);
        intercomLayoutRoot.setOnClickListener(this);
        reload.setOnClickListener(this);
        talk.setOnTouchListener(this);
        // Monitoring is closed before the talk channel is opened.
        getMyParentFragment().closeMonitorFromIntercom();
        getMyParentFragment().openTalkFromIntercom();
    }

    int currentVoiceCall = 0;

    public void initOk() {
        currentVoiceCall = AudioManagerUtil.currentVoiceCall(AudioManagerUtil.getAudioManager(mActivity));
        // The view null checks cover fields already cleared by the view binding's unbind by the
        // time this runs.
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                initflag = true;
                if (iniTtalk != null) {
                    iniTtalk.setVisibility(View.GONE);
                    handle.removeMessages(INIT_TALK_SHOW_MSG);
                    initTalkCount = 0;
                }
                if (pressTalk != null)
                    pressTalk.setVisibility(View.VISIBLE);
                // Playback unmuted and mic off is the idle state between presses.
                getMyParentFragment().setMute(false);
                AudioManagerUtil.disableMicrophone(AudioManagerUtil.getAudioManager(mActivity));

            }
        }, 100);

    }

    public void liveIntercomError() {
        initflag = false;
        // A null token removes every pending message and runnable, stopping both animations and
        // any pending initOk runnable.
        handle.removeCallbacksAndMessages(null);
        getMyParentFragment().closeMonitorFromIntercom();
        initTalkCount = 0;
        talkImageCount = 0;
        if (iniTtalk != null)
            iniTtalk.setVisibility(View.GONE);
        if (pressTalk != null)
            pressTalk.setVisibility(View.GONE);
        if (show_talk != null)
            show_talk.setVisibility(View.GONE);
        if (talkImageCl != null)
            talkImageCl.setVisibility(View.GONE);
        if (reload != null)
            reload.setVisibility(View.VISIBLE);
        if (talkim != null)
            talkim.setVisibility(View.GONE);
        if (talk != null)
            talk.setVisibility(View.GONE);
    }

    @Override
    public boolean handleMessage(Message message) {

        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * initflag stays false from liveIntercomError, so touches only toast until initOk runs again;
     * talkim and talk are shown again because the error path hid them.
     */
    private void reset() {
        if (iniTtalk != null) {
            iniTtalk.setVisibility(View.VISIBLE);
            handle.sendEmptyMessageDelayed(INIT_TALK_SHOW_MSG, 250);
        }
        if (reload != null)
            reload.setVisibility(View.GONE);
        if (talkim != null)
            talkim.setVisibility(View.VISIBLE);
        if (talk != null)
            talk.setVisibility(View.VISIBLE);
        getMyParentFragment().openTalkFromIntercom();
    }


    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.reload:
                reset();
                break;
            // Tapping the backdrop closes the panel the same way as the exit button.
            case R.id.intercom_layout_root:
            case R.id.exit:
                mActivity.onBackPressed();
                break;
        }
    }


    @Override
    public boolean onBackPressed() {


        return false;
    }

    @Override
    public void onDestroyView() {
        // The handler is cleared first so no frame runs against views that are being released.
        handle.removeCallbacksAndMessages(null);
        getMyParentFragment().closeTalkFromIntercom();
        getMyParentFragment().closeMonitorFromIntercom();
        super.onDestroyView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch, which keeps this listener receiving ACTION_UP after
        // ACTION_DOWN.
        if (initflag) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    getMyParentFragment().setMute(true);
                    getMyParentFragment().closeMonitorFromIntercom();
                    AudioManagerUtil.enableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
                    talkStart();
                    //开始对讲
                    if (pressTalk != null)
                        pressTalk.setVisibility(View.GONE);
                    talk.startAnimation(scaleAnimation);
                    ShockUtil.shortShock(mActivity);
                    break;
                case MotionEvent.ACTION_UP:
                // Cancel is handled like release, so a gesture taken over by a parent view still
                // turns the mic off and unmutes playback.
                case MotionEvent.ACTION_CANCEL:
                    getMyParentFragment().setMute(false);
                    AudioManagerUtil.disableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
                    talkStop();
                    talk.clearAnimation();
                    // Also stops a dots loop in case one is still running.
                    handle.removeMessages(INIT_TALK_SHOW_MSG);
                    handle.removeMessages(TALK_IMAGE_SHOW_MSG);
                    initTalkCount = 0;
                    break;
            }
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, intercomPreparation);
        }
        return true;
    }

    /**
     * Resetting the counter makes each press start at the first talk image.
     */
    public void talkStart() {
        if (show_talk != null) {
            show_talk.setVisibility(View.VISIBLE);
            talkImageCl.setVisibility(View.VISIBLE);
            talkImageCount = 0;
            handle.sendEmptyMessageDelayed(TALK_IMAGE_SHOW_MSG, 250);
        }
        if (pressTalk != null)
            pressTalk.setVisibility(View.GONE);
    }

    /**
     * Reverses talkStart and shows the press hint again.
     */
    public void talkStop() {
        if (show_talk != null) {
            show_talk.setVisibility(View.GONE);
            talkImageCl.setVisibility(View.GONE);
            talkImageCount = 0;
            handle.removeMessages(TALK_IMAGE_SHOW_MSG);
        }
        if (pressTalk != null)
            pressTalk.setVisibility(View.VISIBLE);
    }
}
