/*
 * Modal dialog that shows firmware-upgrade progress. A touch outside does not close it, onKey
 * returns true for every key, and its button only shows a waiting toast. Progress is pushed in
 * from outside through setTitleProgress, which updates the title, the bar and the percentage text
 * together.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.ToastUtils;

/**
 * 固件升级
 */
public class FirmwareUpgradeDialogFragment extends BaseDialogFragment {
    public static final String TAG = "FirmwareUpgradeDialogFragment";


    @BindView(R.id.upgrade_loading_title)
    TextView mProgressDialogTitle;
    @BindView(R.id.upgrade_loading_progressBar)
    ProgressBar progressDialogProgress;
    @BindView(R.id.upgrade_loading_progressValue)
    TextView progressDialogProgressValue;
    @BindView(R.id.upgrade_loading_sure)
    TextView progressDialogSure;

    @Override
    public int[] getDialogWH() {
        // Width and height in pixels, taken from the dp_315 and dp_190 dimensions.
        return new int[]{
                mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_315),
                mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_190)
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_msg_firmware_upgrade_loading3;
    }

    @Override
    public void initCreat() {
        getDialog().setCanceledOnTouchOutside(false);
        // Starts at 0 until the first setTitleProgress call.
        progressDialogProgress.setProgress(0);
        progressDialogSure.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            // The button does not close the dialog; it only shows the firmware_upgrade_waiting
            // text.
            case R.id.upgrade_loading_sure:
                String string = mActivity.getResources().getString(R.string.firmware_upgrade_waiting);
                ToastUtils.getToastUtils().showToast(mActivity, string);
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Returning true consumes each key, back included, so keys cannot dismiss the dialog.
        return true;
    }

    /**
     * 设置tittle
     * 设置进度
     *
     * @param title
     */
    public void setTitleProgress(String title, int progress) {

        // The null checks let this run before binding or after unbind; the missing parts are then
        // skipped. For example, progress 45 sets the bar to 45 and the text to "45%". The
        // ProgressBar clamps values to its range, but the text shows the raw number.
        if (mProgressDialogTitle != null) {
            mProgressDialogTitle.setText(title);
        }
        if (progressDialogProgress != null) {
            progressDialogProgress.setProgress(progress);
        }
        if (progressDialogProgressValue != null) {
            progressDialogProgressValue.setText(progress + "%");
        }
    }
}
