/*
 * Guides the user through initializing a Wi-Fi device. It builds a highlighted instruction text
 * and plays a spoken prompt once the sound loads. Tapping tv2 asks the activity to open the Wi-Fi
 * setup screen for the chosen add type, and tapping tv3 opens an explanation dialog for when no
 * prompt is heard. soundflag is set in initCreat and cleared in onDestroyView, so a prompt that
 * finishes loading after the view is gone is not played; the started stream is stopped there.
 */
package com.ml.yunmonitord.ui.fragment.add;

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
import com.ml.yunmonitord.ui.fragment.AddDeviceLANFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleBigDialogFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.view.TitleView;

/**
 * WIFI设备初始化引导
 */
public class AddDeviceForLANInitFragment extends BaseFragment {
    public static final String TAG = "AddDeviceLANInitFragment";
    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.tv2)
    TextView tv2;

    @BindView(R.id.tv3)
    TextView tv3;

    @BindView(R.id.title)
    TitleView title;

    /**
     * Defaults to WIFI_ADD; setType must be called before tv2 is tapped to pass another type on.
     */
    AddDeviceLANFragment.AddDevoceType type=AddDeviceLANFragment.AddDevoceType.WIFI_ADD;

    /**
     * voiceId is the sample id from load(); streamId is the stream from play() and stays 0 until
     * play runs.
     */
    int voiceId=0;
    int streamId=0;
    private boolean soundflag;

    public void setType(AddDeviceLANFragment.AddDevoceType type) {
        this.type = type;
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        title.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.initialize_device), this);
        String content = mActivity.getResources().getString(R.string.add_device_wifi_init);
        String content2 = mActivity.getResources().getString(R.string.open_mobile_client_WIFI_configuration);
        // The length is taken after the "%d" swap but before "%s" is replaced, so len - 2 marks
        // where the inserted text starts when "%s" is the last two characters. For example, with
        // 20 characters after the first swap, the second span covers 18 to the end, which is
        // exactly the inserted text.
        content = content.replace("%d", "1");
        int len = content.length();
        content = content.replace("%s", content2);
        int index1 = content.indexOf("1");
        SpannableString ss1 = SpanUtil.getSpannableStringColor(content, index1, index1 + 1, R.color.food_orange);
        SpanUtil.getSpannableStringColor(ss1, len - 2, ss1.length(), R.color.food_orange);
        tv1.setText(ss1);
        String phoneNeedText = mActivity.getResources().getString(R.string.did_not_hear_voice_prompt);
        tv3.setText(SpanUtil.addLine(phoneNeedText));
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        soundflag=true;
        initSound();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_init_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Never consumes back, leaving it to the caller.
     */
    @Override
    public boolean onBackPressed() {

        return false;
    }


    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void leftClick() {
        mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.tv2:
                ((HomeAcitivty) mActivity).creatAddDeviceSetWifiFragment(type);
                break;
            case R.id.tv3:
                String title = mActivity.getResources().getString(R.string.did_not_hear_voice_prompt);
                String content = mActivity.getResources().getString(R.string.did_not_hear_voice_prompt_explan);
                // The dialog size comes from the ints array, with width from
                // encode_set_dialog_fragment_w and height from dp_200, while the separate width
                // argument is 0.
                int w = AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w);
                int h = AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_200);
                int[] ints = {w, h};
                showDialogBigFragment(title, content, 0, ints);
                break;
        }
    }

    private void showDialogBigFragment(String title, String content, int w, int[] ints) {
        SureCancleBigDialogFragment sureCancleDialogFragment = new SureCancleBigDialogFragment<>();
        SpanUtil.getSpannableStringSize(content, 0, content.length(), R.dimen.font_size_14);
        sureCancleDialogFragment.initContent(title, content, w, true);
        sureCancleDialogFragment.setInts(ints);
        sureCancleDialogFragment.setLineSpacing(1.2);
        sureCancleDialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    public void selectSure(int requestCode) {

    }

    @Override
    public void onDestroyView() {
        // Clearing the flag first keeps a pending load callback from starting a new stream; stop
        // then ends the stream play() returned, if any.
        soundflag=false;
        SoundPoolController.getInstance().getSoundPool().stop(streamId);
        super.onDestroyView();
    }

    private void initSound() {
        // Loads the Chinese or English prompt with priority 1 into the shared pool. The returned
        // sample id is what play() later uses; stop() uses the stream id that play() returns.
        voiceId = SoundPoolController.getInstance().getSoundPool().load(MyApplication.getMyApplication(),
                LanguageUtil.getLanguageToCN_EN2()=="CN"?R.raw.add_wifi_device_init:R.raw.add_wifi_device_init_en,1);
        // SoundPool keeps one load-complete listener, so this replaces any other listener on the
        // shared pool. Status i1 of 0 means the load succeeded; play then uses full volume on both
        // channels, priority 1, no loop and normal rate.
        SoundPoolController.getInstance().getSoundPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener(){
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                if (i1 == 0) {
                    if(soundflag) {
                        streamId = soundPool.play(voiceId, 1, 1, 1, 0, 1);
                    }
                }
            }
        });
    }
}
