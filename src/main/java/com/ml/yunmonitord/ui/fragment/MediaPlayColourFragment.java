/*
 * A colour-adjustment panel with four seek bars, for luminance, contrast, saturability and chroma.
 * Each bar has a maximum of 255, and each shows its current number in a label. The parent must
 * call setDeviceInfoBean before the view is created, and should set the starting values with
 * initColour or updataColour. When the user lets go of a bar, that value is stored and all four
 * values are sent together through the parent's changeColour. The default button sets all four to
 * 128 and sends them. Restoring the view state copies the stored values back onto the bars, and
 * destroying the view tells the parent that the panel is CLOSE.
 */
package com.ml.yunmonitord.ui.fragment;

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
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;

public class MediaPlayColourFragment extends BaseFragment<MediaPlayFragment> implements SeekBar.OnSeekBarChangeListener {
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
    @BindView(R.id.media_play_colour_layout_luminance_now)
    TextView mediaPlayColourLayoutLuminanceNow;
    @BindView(R.id.media_play_colour_layout_contrast_min)
    TextView mediaPlayColourLayoutContrastMin;
    @BindView(R.id.media_play_colour_layout_contrast_now)
    TextView mediaPlayColourLayoutContrastNow;
    @BindView(R.id.media_play_colour_layout_saturability_min)
    TextView mediaPlayColourLayoutSaturabilityMin;
    @BindView(R.id.media_play_colour_layout_saturability_now)
    TextView mediaPlayColourLayoutSaturabilityNow;
    @BindView(R.id.media_play_colour_layout_defult)
    TextView mediaPlayColourLayoutDefult;
    @BindView(R.id.media_play_colour_layout_chroma_min)
    TextView mediaPlayColourLayoutChromaMin;
    @BindView(R.id.media_play_colour_layout_chroma_now)
    TextView mediaPlayColourLayoutChromaNow;

    private DeviceInfoBean mDeviceInfoBean;
    /**
     * The same upper limit is used for all four bars.
     */
    int MAX_SEEK_BAR = 255;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_colour_layout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * These hold the committed values. They change only when a bar is released, on default, and in
     * initColour or updataColour, not while a bar is being dragged.
     */
    int luminance;
    int contrast;
    int saturability;
    int chroma = 0;

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Only stores the values and touches no view, so it can be called before the view exists.
     * initView applies them later from onViewStateRestored.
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
        mediaPlayColourLayoutLuminanceSeekbar.setMax(MAX_SEEK_BAR);
        mediaPlayColourLayoutContrastSeekbar.setMax(MAX_SEEK_BAR);
        mediaPlayColourLayoutSaturabilitySeekbar.setMax(MAX_SEEK_BAR);
        mediaPlayColourLayoutChromaSeekbar.setMax(MAX_SEEK_BAR);
        String min;
        // Device type 1 allows 0 as the lowest value, other devices start at 1
        if (mDeviceInfoBean.getDeviceType() == 1) {
            // SeekBar.setMin exists only from API 26. On older platforms the catch lets setup go
            // on, and the bar keeps the framework's minimum of 0 while the label still shows the
            // chosen minimum.
            try {
                mediaPlayColourLayoutLuminanceSeekbar.setMin(0);
                mediaPlayColourLayoutContrastSeekbar.setMin(0);
                mediaPlayColourLayoutSaturabilitySeekbar.setMin(0);
                mediaPlayColourLayoutChromaSeekbar.setMin(0);
            } catch (NoSuchMethodError e) {
            }
            min = "0";
            mediaPlayColourLayoutLuminanceMin.setText(min);
            mediaPlayColourLayoutContrastMin.setText(min);
            mediaPlayColourLayoutSaturabilityMin.setText(min);
            mediaPlayColourLayoutChromaMin.setText(min);
        } else {
            try {
                mediaPlayColourLayoutLuminanceSeekbar.setMin(1);
                mediaPlayColourLayoutContrastSeekbar.setMin(1);
                mediaPlayColourLayoutSaturabilitySeekbar.setMin(1);
                mediaPlayColourLayoutChromaSeekbar.setMin(1);
            } catch (NoSuchMethodError e) {
            }
            min = "1";
            mediaPlayColourLayoutLuminanceMin.setText(min);
            mediaPlayColourLayoutContrastMin.setText(min);
            mediaPlayColourLayoutSaturabilityMin.setText(min);
            mediaPlayColourLayoutChromaMin.setText(min);
        }

        mediaPlayColourLayoutLuminanceSeekbar.setOnSeekBarChangeListener(this);
        mediaPlayColourLayoutContrastSeekbar.setOnSeekBarChangeListener(this);
        mediaPlayColourLayoutSaturabilitySeekbar.setOnSeekBarChangeListener(this);
        mediaPlayColourLayoutChromaSeekbar.setOnSeekBarChangeListener(this);
        // Root2 has no case in onSingleClick, so its clicks trigger nothing there. Clicks on the
        // outer root close the panel.
        mediaPlayColourLayoutRoot2.setOnClickListener(this);
        mediaPlayColourLayoutRoot.setOnClickListener(this);
        mediaPlayColourLayoutDefult.setOnClickListener(this);
    }


    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.media_play_colour_layout_root:
                getMyParentFragment().onBackPressed();
                break;
            case R.id.media_play_colour_layout_defult:
                setColorDefult();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.media_play_colour_layout_luminance_seekbar:
                // The field is stored before changeColour because changeColour reads all four
                // fields instead of its arguments.
                luminance = seekBar.getProgress();
                changeColor(8193, seekBar.getProgress());
                // Rewrites the label from the stored field, which now matches the final progress.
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

    // Always sends all four current values; the arguments are not used
    private void changeColor(int colour, int process) {
        getMyParentFragment().changeColour(luminance, contrast, saturability, chroma);
    }

    private void setColorDefult() {
        // Each setProgress also fires onProgressChanged, so the labels already read 128 before
        // initMinTextView rewrites them from the fields.
        mediaPlayColourLayoutLuminanceSeekbar.setProgress(128);
        mediaPlayColourLayoutContrastSeekbar.setProgress(128);
        mediaPlayColourLayoutSaturabilitySeekbar.setProgress(128);
        mediaPlayColourLayoutChromaSeekbar.setProgress(128);

        chroma = 128;
        luminance = 128;
        contrast = 128;
        saturability = 128;
        initMinTextView();
        // Sends 128 for all four values at once, since the arguments are ignored.
        changeColor(0, 0);
    }

    /**
     * Shows the live progress of the bar being dragged, matched by its view ID; unknown IDs are
     * ignored.
     */
    private void setMinTextView(int id, int progress) {
        switch (id) {
            case R.id.media_play_colour_layout_saturability_seekbar:
                mediaPlayColourLayoutSaturabilityNow.setText(progress + "");
                break;
            case R.id.media_play_colour_layout_luminance_seekbar:
                mediaPlayColourLayoutLuminanceNow.setText(progress + "");
                break;
            case R.id.media_play_colour_layout_contrast_seekbar:
                mediaPlayColourLayoutContrastNow.setText(progress + "");
                break;
            case R.id.media_play_colour_layout_chroma_seekbar:
                mediaPlayColourLayoutChromaNow.setText(progress + "");
                break;
        }
    }

    /**
     * Shows the committed field value rather than the bar position. The null checks let it run
     * while the label views are not bound.
     */
    private void setMinTextView(int id) {
        switch (id) {
            case R.id.media_play_colour_layout_saturability_seekbar:
                if (mediaPlayColourLayoutSaturabilityNow != null)
                    mediaPlayColourLayoutSaturabilityNow.setText(saturability + "");
                break;
            case R.id.media_play_colour_layout_luminance_seekbar:
                if (mediaPlayColourLayoutLuminanceNow != null)
                    mediaPlayColourLayoutLuminanceNow.setText(luminance + "");
                break;
            case R.id.media_play_colour_layout_contrast_seekbar:
                if (mediaPlayColourLayoutContrastNow != null)
                    mediaPlayColourLayoutContrastNow.setText(contrast + "");
                break;
            case R.id.media_play_colour_layout_chroma_seekbar:
                if (mediaPlayColourLayoutChromaNow != null)
                    mediaPlayColourLayoutChromaNow.setText(chroma + "");
                break;
        }
    }

    private void initMinTextView() {
        setMinTextView(R.id.media_play_colour_layout_luminance_seekbar);
        setMinTextView(R.id.media_play_colour_layout_chroma_seekbar);
        setMinTextView(R.id.media_play_colour_layout_contrast_seekbar);
        setMinTextView(R.id.media_play_colour_layout_saturability_seekbar);
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        initView();
    }

    private void initView() {
        mediaPlayColourLayoutLuminanceSeekbar.setProgress(luminance);
        mediaPlayColourLayoutContrastSeekbar.setProgress(contrast);
        mediaPlayColourLayoutSaturabilitySeekbar.setProgress(saturability);
        mediaPlayColourLayoutChromaSeekbar.setProgress(chroma);
        initMinTextView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reports the close to the parent each time the view is destroyed, whatever the reason.
        getMyParentFragment().changeColourFragmentState(MediaPlayFragment.ChildFragmentOpenState.CLOSE);
    }

    public void setDeviceInfoBean(DeviceInfoBean mDeviceInfoBean) {
        this.mDeviceInfoBean = mDeviceInfoBean;
    }

    /**
     * Unlike initColour, this sets the bars at once, so the views must be bound. It does not call
     * changeColour, so values coming in are not sent back to the parent.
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
