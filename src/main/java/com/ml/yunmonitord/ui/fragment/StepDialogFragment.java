/*
 * A dialog that draws a horizontal step-progress view from an ordered map of StepBean entries. The
 * caller fills the map with setMap before the dialog is created, and the map's insertion order
 * becomes the on-screen order of the steps. changeStepStatus updates one step's state by key and
 * redraws the view. onKey returns true for every key, and when a map is present an outside touch
 * does not cancel the dialog.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.view.stepprogress.HorizontalStepView;
import com.ml.yunmonitord.view.stepprogress.bean.StepBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class StepDialogFragment extends BaseDialogFragment {
    public static final String TAG = "StepDialogFragment";
    @BindView(R.id.step)
    HorizontalStepView step;
    /**
     * LinkedHashMap keeps insertion order, which sets the step order. It starts empty, but setMap
     * can replace it with any map, including null.
     */
    LinkedHashMap<String, StepBean> map = new LinkedHashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.step_dialog_layout;
    }

    @Override
    public void initCreat() {
        // With a null map nothing is configured, and the outside-touch setting stays at its
        // default.
        if (map != null) {
            getDialog().setCanceledOnTouchOutside(false);
            // The view receives a new list of the map's values. The chained calls then set the
            // text size, line colours, text colours and the completed, default and attention
            // icons.
            step.setStepViewTexts(new ArrayList<>(map.values()))
                    .setTextSize(12)
                    .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(mActivity, R.color.base_blue))
                    .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(mActivity, R.color.font_base_color_gray))
                    .setStepViewComplectedTextColor(ContextCompat.getColor(mActivity, R.color.base_blue))
                    .setStepViewUnComplectedTextColor(ContextCompat.getColor(mActivity, R.color.font_base_color_gray))
                    .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(mActivity, R.mipmap.complted))
                    .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(mActivity, R.mipmap.default_icon))
                    .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(mActivity, R.mipmap.attention));
        }
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Reports every key event as handled.
        return true;
    }

    @Override
    public int[] getDialogWH() {
        // Width and height in pixels, read from dimension resources.
        return new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.step_dialog_fragment_w), mActivity.getResources().getDimensionPixelSize(R.dimen.step_dialog_fragment_h)};
    }

    interface ResultStep {
    }

    public void setMap(LinkedHashMap<String, StepBean> map) {
        this.map = map;
    }

    public LinkedHashMap<String, StepBean> getMap() {
        return map;
    }

    public void changeStepStatus(String key, StepBean.StepEnum completed) {
        // Unknown keys and a null map are ignored. The state is set on the StepBean stored in the
        // map. If the view is not bound yet, only the bean changes, and a later initCreat shows
        // the new state.
        if (map != null && map.get(key) != null) {
            map.get(key).setState(completed);
            if (step != null) {
                step.setStepViewTexts(new ArrayList<>(map.values()));
                step.invalidate();
            }
        }
    }
}
