/*
 * Shows four seek bars for the colour levels luminance, contrast, saturability and chroma, and
 * hands each committed change to the parent I8HMediaPlayFragment. setDeviceInfoBean must be called
 * before initCreat, and initColour supplies the starting values. initCreat sets each bar's range
 * and listeners, and onViewStateRestored copies the stored values onto the bars. While a bar is
 * dragged, only its "now" label follows the thumb. On release the value is saved in its field and
 * all four values go to the parent through changeColour. The default button resets everything to
 * 128, and updataColour lets the parent push new values later.
 */
package com.ml.yunmonitord.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.ui.baseui.BaseFragment;

/**
 * BaseFragment is parameterised with I8HMediaPlayFragment, so getMyParentFragment gives that type
 * directly. This is how changeColour, changeColourFragmentState and onBackPressed reach the player
 * fragment.
 */
public class I8HMediaPlayColourFragment extends BaseFragment<I8HMediaPlayFragment> implements SeekBar.OnSeekBarChangeListener {


    public static final String TAG = "MediaPlayColourFragment";


    @BindView(R.id.media_play_colour_layout_luminance_seekbar)
    SeekBar mediaPlayColourLayoutLuminanceSeekbar;
    @BindView(R.id.media_play_colour_layout_contrast_seekbar)
    SeekBar mediaPlayColourLayoutContrastSeekbar;
    @BindView(R.id.media_play_colour_layout_saturability_seekbar)
    SeekBar mediaPlayColourLayoutSaturabilitySeekbar;
    @BindView(R.id.media_play_colour_layout_chroma_seekbar)
    SeekBar mediaPlayColourLayoutChromaSeekbar;
    @BindView(R.id.media_play_colour_layout_root2)
    ConstraintLayout mediaPlayColourLayoutRoot2;
    @BindView(R.id.media_play_colour_layout_root)
    ConstraintLayout mediaPlayColourLayoutRoot;
    @BindView(R.id.media_play_colour_layout_luminance_min)
    TextView mediaPlayColourLayoutLuminanceMin;
    @BindView(R.id.media_play_colour_layout_contrast_min)
    TextView mediaPlayColourLayoutContrastMin;
    @BindView(R.id.media_play_colour_layout_saturability_min)
    TextView mediaPlayColourLayoutSaturabilityMin;
    @BindView(R.id.media_play_colour_layout_chroma_min)
    TextView mediaPlayColourLayoutChromaMin;
    @BindView(R.id.media_play_colour_layout_defult)
    TextView mediaPlayColourLayoutDefult;
    @BindView(R.id.media_play_colour_layout_luminance_now)
    TextView mediaPlayColourLayoutLuminanceNow;
    @BindView(R.id.media_play_colour_layout_contrast_now)
    TextView mediaPlayColourLayoutContrastNow;
    @BindView(R.id.media_play_colour_layout_saturability_now)
    TextView mediaPlayColourLayoutSaturabilityNow;
    @BindView(R.id.media_play_colour_layout_chroma_now)
    TextView mediaPlayColourLayoutChromaNow;
    /**
     * Upper bound for all four bars. With the lower bound chosen in initCreat, a bar spans 0..255
     * for IPC devices and 1..255 for any other type.
     */
    int MAX_SEEK_BAR = 255;


    /**
     * Last committed values of the bars, and the values changeColor sends to the parent. They are
     * written only in initColour, updataColour, setColorDefult and onStopTrackingTouch, never
     * while a bar is being dragged.
     */
    int luminance, contrast, saturability;
    int chroma = 0;
    /**
     * Read in initCreat to choose the bars' minimum. It must be set through setDeviceInfoBean
     * before initCreat runs, or the device-type check throws a NullPointerException.
     */
    private I8HDeviceInfo mDeviceInfoBean;

    /**
     * 根据选中的view显示当前的颜色渐变条数值
     *
     * @param seekBarId
     */
    @SuppressLint("SetTextI18n")
    private void setMinTextView(int seekBarId) {
        // Shows the stored field rather than the bar's position, so after a commit or reset the
        // label matches what was sent to the parent. An id outside the four bars changes nothing.
        switch (seekBarId) {
            case R.id.media_play_colour_layout_luminance_seekbar:
                mediaPlayColourLayoutLuminanceNow.setText(luminance + "");
                break;
            case R.id.media_play_colour_layout_contrast_seekbar:
                mediaPlayColourLayoutContrastNow.setText(contrast + "");
                break;
            case R.id.media_play_colour_layout_saturability_seekbar:
                mediaPlayColourLayoutSaturabilityNow.setText(saturability + "");
                break;
            case R.id.media_play_colour_layout_chroma_seekbar:
                mediaPlayColourLayoutChromaNow.setText(chroma + "");
                break;
        }
    }

    /**
     * 拖动时实时显示当前的颜色渐变条数值
     *
     * @param seekBarId
     * @param progress
     */
    @SuppressLint("SetTextI18n")
    private void setMinTextView(int seekBarId, int progress) {
        // Shows the live progress value, which is not yet stored in any field, so the label can
        // run ahead of what the parent has received.
        switch (seekBarId) {
            case R.id.media_play_colour_layout_luminance_seekbar:
                mediaPlayColourLayoutLuminanceNow.setText(progress + "");
                break;
            case R.id.media_play_colour_layout_contrast_seekbar:
                mediaPlayColourLayoutContrastNow.setText(progress + "");
                break;
            case R.id.media_play_colour_layout_saturability_seekbar:
                mediaPlayColourLayoutSaturabilityNow.setText(progress + "");
                break;
            case R.id.media_play_colour_layout_chroma_seekbar:
                mediaPlayColourLayoutChromaNow.setText(progress + "");
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_colour_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Only stores the values and touches no view, so it works before the views are bound. initView
     * later copies these values onto the bars in onViewStateRestored.
     */
    public void initColour(int luminance, int contrast, int saturability, int chroma) {
        this.chroma = chroma;
        this.luminance = luminance;
        this.saturability = saturability;
        this.contrast = contrast;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void initCreat() {
        // Ranges are set before any listener is attached below, so range changes made here never
        // reach onProgressChanged.
        mediaPlayColourLayoutLuminanceSeekbar.setMax(MAX_SEEK_BAR);
        mediaPlayColourLayoutContrastSeekbar.setMax(MAX_SEEK_BAR);
        mediaPlayColourLayoutSaturabilitySeekbar.setMax(MAX_SEEK_BAR);
        mediaPlayColourLayoutChromaSeekbar.setMax(MAX_SEEK_BAR);
        // IPC devices get a floor of 0 and every other device type a floor of 1. The min labels
        // are set to the same number in each branch.
        if (mDeviceInfoBean.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC) {
            // SeekBar.setMin exists only from API 26. If it is absent at runtime, the
            // NoSuchMethodError is caught and the bars keep the default minimum of 0, while the
            // labels below still show the chosen floor.
            try {
                mediaPlayColourLayoutLuminanceSeekbar.setMin(0);
                mediaPlayColourLayoutContrastSeekbar.setMin(0);
                mediaPlayColourLayoutSaturabilitySeekbar.setMin(0);
                mediaPlayColourLayoutChromaSeekbar.setMin(0);
            } catch (NoSuchMethodError noSuchMethodError) {

            }
            mediaPlayColourLayoutLuminanceMin.setText("0");
            mediaPlayColourLayoutContrastMin.setText("0");
            mediaPlayColourLayoutSaturabilityMin.setText("0");
            mediaPlayColourLayoutChromaMin.setText("0");
        } else {
            try {
                mediaPlayColourLayoutLuminanceSeekbar.setMin(1);
                mediaPlayColourLayoutContrastSeekbar.setMin(1);
                mediaPlayColourLayoutSaturabilitySeekbar.setMin(1);
                mediaPlayColourLayoutChromaSeekbar.setMin(1);
            } catch (NoSuchMethodError noSuchMethodError) {

            }
            mediaPlayColourLayoutLuminanceMin.setText("1");
            mediaPlayColourLayoutContrastMin.setText("1");
            mediaPlayColourLayoutSaturabilityMin.setText("1");
            mediaPlayColourLayoutChromaMin.setText("1");
        }
        // One listener serves all four bars, and each callback tells them apart by view id.
        mediaPlayColourLayoutLuminanceSeekbar.setOnSeekBarChangeListener(this);
        mediaPlayColourLayoutContrastSeekbar.setOnSeekBarChangeListener(this);
        mediaPlayColourLayoutSaturabilitySeekbar.setOnSeekBarChangeListener(this);
        mediaPlayColourLayoutChromaSeekbar.setOnSeekBarChangeListener(this);
        // root2 gets a click listener but has no case in onSingleClick, so a tap on it is consumed
        // and does nothing.
        mediaPlayColourLayoutRoot2.setOnClickListener(this);
        mediaPlayColourLayoutRoot.setOnClickListener(this);
        mediaPlayColourLayoutDefult.setOnClickListener(this);//页面逻辑初始化完

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells the parent the colour panel is closed whenever this view is torn down, whichever
        // path closed it.
        getMyParentFragment().changeColourFragmentState(I8HMediaPlayFragment.ChildFragmentOpenState.CLOSE);
    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * 进度改变时调用
     * @param seekBar
     * @param progress
     * @param fromUser
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for drags and for programmatic setProgress calls alike, and fromUser is not
        // checked. Only the label changes here; nothing is stored or sent until
        // onStopTrackingTouch.
        switch (seekBar.getId()) {
            case R.id.media_play_colour_layout_luminance_seekbar:
                setMinTextView(R.id.media_play_colour_layout_luminance_seekbar, progress);
                break;
            case R.id.media_play_colour_layout_contrast_seekbar:
                setMinTextView(R.id.media_play_colour_layout_contrast_seekbar, progress);
                break;
            case R.id.media_play_colour_layout_saturability_seekbar:
                setMinTextView(R.id.media_play_colour_layout_saturability_seekbar, progress);
                break;
            case R.id.media_play_colour_layout_chroma_seekbar:
                setMinTextView(R.id.media_play_colour_layout_chroma_seekbar, progress);
                break;
        }

    }

    /**
     * 恢复默认颜色参数
     */
    private void setColorDefult() {
        // Example: a bar at 40 moves to 128 and onProgressChanged shows 128. The fields then
        // become 128, the labels are refreshed from the fields, and changeColor sends (128, 128,
        // 128, 128) to the parent.
        mediaPlayColourLayoutLuminanceSeekbar.setProgress(128);
        mediaPlayColourLayoutContrastSeekbar.setProgress(128);
        mediaPlayColourLayoutSaturabilitySeekbar.setProgress(128);
        mediaPlayColourLayoutChromaSeekbar.setProgress(128);
        // The fields are set before initMinTextView and changeColor, because both read the fields,
        // not the bars.
        chroma = 128;
        luminance = 128;
        contrast = 128;
        saturability = 128;
        initMinTextView();
        changeColor(0, 0);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.media_play_colour_layout_defult:
                setColorDefult();
                break;
            case R.id.media_play_colour_layout_root:
                // Tapping the root area hands a back press to the parent fragment.
                getMyParentFragment().onBackPressed();
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release, the bar's final position is stored in its field, all four values go to the
        // parent, and the label is refreshed from that field. Example: dragging contrast to 200
        // sets contrast to 200 and sends (luminance, 200, saturability, chroma).
        switch (seekBar.getId()) {
            case R.id.media_play_colour_layout_luminance_seekbar:
                luminance = seekBar.getProgress();
                changeColor(8193, seekBar.getProgress());
                setMinTextView(R.id.media_play_colour_layout_luminance_seekbar);
                break;
            case R.id.media_play_colour_layout_contrast_seekbar:
                contrast = seekBar.getProgress();
                changeColor(8194, seekBar.getProgress());
                setMinTextView(R.id.media_play_colour_layout_contrast_seekbar);
                break;
            case R.id.media_play_colour_layout_saturability_seekbar:
                saturability = seekBar.getProgress();
                changeColor(8195, seekBar.getProgress());
                setMinTextView(R.id.media_play_colour_layout_saturability_seekbar);
                break;
            case R.id.media_play_colour_layout_chroma_seekbar:
                chroma = seekBar.getProgress();
                changeColor(8196, seekBar.getProgress());
                setMinTextView(R.id.media_play_colour_layout_chroma_seekbar);
                break;
        }
    }

    /**
     * 参数未使用，始终把四个颜色值一起传给父页面
     *
     * @param changeType
     * @param value
     */
    private void changeColor(int changeType, int value) {
        // Sends the current field values, so every caller updates its field before calling this.
        getMyParentFragment().changeColour(luminance, contrast, saturability, chroma);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after super restores view state, so the stored fields overwrite any bar positions
        // the system restored.
        initView();
    }

    private void initView() {
        mediaPlayColourLayoutLuminanceSeekbar.setProgress(luminance);
        mediaPlayColourLayoutContrastSeekbar.setProgress(contrast);
        mediaPlayColourLayoutSaturabilitySeekbar.setProgress(saturability);
        mediaPlayColourLayoutChromaSeekbar.setProgress(chroma);
        initMinTextView();
    }

    /**
     * 显示四个颜色等级条Text
     */
    private void initMinTextView() {
        setMinTextView(R.id.media_play_colour_layout_luminance_seekbar);
        setMinTextView(R.id.media_play_colour_layout_chroma_seekbar);
        setMinTextView(R.id.media_play_colour_layout_contrast_seekbar);
        setMinTextView(R.id.media_play_colour_layout_saturability_seekbar);
    }

    public void setDeviceInfoBean(I8HDeviceInfo deviceInfoBean) {
        this.mDeviceInfoBean = deviceInfoBean;
    }

    /**
     * Unlike initColour, this also moves the bars and refreshes the labels, so the views must
     * already be bound. The setProgress calls can fire onProgressChanged, but that path never
     * calls changeColor, so nothing is sent back to the parent.
     */
    public void updataColour(int luminance, int contrast, int saturability, int chroma) {
        this.chroma = chroma;
        this.luminance = luminance;
        this.saturability = saturability;
        this.contrast = contrast;
        mediaPlayColourLayoutLuminanceSeekbar.setProgress(this.luminance);
        mediaPlayColourLayoutContrastSeekbar.setProgress(contrast);
        mediaPlayColourLayoutSaturabilitySeekbar.setProgress(this.saturability);
        mediaPlayColourLayoutChromaSeekbar.setProgress(this.chroma);
        initMinTextView();
    }
}
