/*
 * Shows the first step of adding a device over the local network: an instruction line with
 * highlighted parts, a link to a help dialog, and a button to the next step, while a voice prompt
 * plays. initCreat sets up the title, the text and the click listeners, then starts loading the
 * prompt. The prompt plays only once the shared SoundPool reports the load finished and the view
 * still exists. onDestroyView clears soundflag and stops the stream, so a late load does not play
 * after the view is gone.
 */
package com.ml.yunmonitord.ui.fragment;

import android.media.SoundPool;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.SoundPoolController;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceLANInitFragment extends BaseFragment<AddDeviceChooseAddTypeFragment> {
    public static final String TAG = "AddDeviceLANInitFragment";
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    /**
     * Cleared in onDestroyView so that a prompt finishing its load after the view is gone does not
     * start playing.
     */
    boolean soundflag = true;
    /**
     * Sample id returned by SoundPool.load; the load listener plays this sample once it is ready.
     */
    int voiceId = 0;
    // Stream id returned by SoundPool.play, needed to stop the playing prompt
    int streamId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_init_layout;
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        title.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.initialize_device), this);
        String initText = mActivity.getResources().getString(R.string.add_device_wifi_init);
        String configText = mActivity.getResources().getString(R.string.open_mobile_client_WIFI_configuration);
        // Fill %d first and record the length while %s is still in the text. lengthBeforeInsert -
        // 2 is then the start of the inserted configText only if %s ends the template. For example,
        // "Step %d: open %s" becomes "Step 1: open %s" with length 15, so configText starts at 13.
        initText = initText.replace("%d", "1");
        int lengthBeforeInsert = initText.length();
        initText = initText.replace("%s", configText);
        // Takes the first "1" in the filled text, which is the substituted step number only if no
        // other "1" comes before it in the template.
        int numberIndex = initText.indexOf("1");
        SpannableString spannable = SpanUtil.getSpannableStringColor(initText, numberIndex, numberIndex + 1, R.color.food_orange);
        SpanUtil.getSpannableStringColor(spannable, lengthBeforeInsert - 2, spannable.length(), R.color.food_orange);
        tv1.setText(spannable);
        tv3.setText(SpanUtil.addLine(mActivity.getResources().getString(R.string.did_not_hear_voice_prompt)));
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        // Reset on each creation, because onDestroyView cleared it the last time the view was torn
        // down.
        soundflag = true;
        initSound();
    }

    private void initSound() {
        // Loads the Chinese prompt when the language helper returns "CN" and the English prompt
        // otherwise, into the SoundPool shared through SoundPoolController.
        voiceId = SoundPoolController.getInstance().getSoundPool().load(MyApplication.getMyApplication(), LanguageUtil.getLanguageToCN_EN2()=="CN"? R.raw.add_wifi_device_init:R.raw.add_wifi_device_init_en, 1);
        // The listener is set on the shared pool, so it replaces any listener that an earlier
        // screen set there.
        SoundPoolController.getInstance().getSoundPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // SoundPool reports status 0 for a successful load; on any other status nothing
                // plays.
                if (status == 0) {
                    if (soundflag) {
                        // Plays at full volume on both channels with priority 1, loop 0 (one play,
                        // no repeat) and normal rate 1.
                        streamId = soundPool.play(voiceId, (float) 1, (float) 1, 1, 0, (float) 1);
                    }
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.tv2:
                // The parent fragment opens the Wi-Fi setup step; this fragment does not navigate
                // by itself.
                getMyParentFragment().creatAddDeviceSetWifiFragment();
                break;
            case R.id.tv3:
                // The help dialog gets its width from encode_set_dialog_fragment_w and its height
                // from dp_200, passed as a two-element array.
                showDialogBigFragment(mActivity.getResources().getString(R.string.did_not_hear_voice_prompt),
                        mActivity.getResources().getString(R.string.did_not_hear_voice_prompt_explan), 0, new int[]{AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w), AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_200)});
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void leftClick() {
        mActivity.onBackPressed();
        super.leftClick();
    }

    private void showDialogBigFragment(String title, String context, int flag, int[] ints) {
        SureCancleBigDialogFragment dialogFragment = new SureCancleBigDialogFragment();
        SpanUtil.getSpannableStringSize(context, 0, context.length(), R.dimen.font_size_14);
        dialogFragment.initContent(title, context, flag, true);
        dialogFragment.setInts(ints);
        dialogFragment.setLineSpacing(1.2);
        dialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    @Override
    public void onDestroyView() {
        // The flag is cleared before stopping the stream, so a load that completes afterwards also
        // finds it false and does not play.
        soundflag = false;
        SoundPoolController.getInstance().getSoundPool().stop(streamId);
        super.onDestroyView();
    }

    public void selectSure(int position) {

    }
}
