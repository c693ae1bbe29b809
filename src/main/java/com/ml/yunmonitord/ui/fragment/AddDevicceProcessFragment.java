/*
 * Shows a progress screen while a device is being added. A Handler raises a circular progress view
 * and a percent label by one each second and stops at 99, so it never reaches 100 by itself. Two
 * underlined links open dialogs that explain a wrong Wi-Fi password or a failed connection.
 * Leaving the screen, by back press or by the view being destroyed, tells the parent fragment to
 * stop adding the device. The parent can call stopProgressFail to reset the progress and show a
 * failure text.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.view.CircleProgressView;
import com.ml.yunmonitord.view.TitleView;

public class AddDevicceProcessFragment extends BaseFragment<AddDeviceChooseAddTypeFragment> {
    public final static String TAG="AddDevicceProcessFragment";
    @BindView(R.id.add_device_process_layout_title)
    TitleView addDeviceSetWifiLayoutTitle;
    @BindView(R.id.add_device_process_layout_circleprogressview)
    CircleProgressView progressView;
    @BindView(R.id.add_device_process_layout_tv2)
    TextView tv2;
    @BindView(R.id.add_device_process_layout_tv3)
    TextView tv3;
    @BindView(R.id.add_device_process_layout_tv4)
    TextView tv4;
    /**
     * The progress view itself holds the counter, so there is no separate field to keep in step
     * with it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Each tick reads the current value back from the view, so a reset to 0 elsewhere
            // would restart the count if ticks were still queued.
            float progress = progressView.getProgress();
            // The tick at 98 sets 99 and queues one more message. That last message finds 99, does
            // nothing and queues nothing, which ends the chain.
            if (progress < 99) {
                // The label is built from the same value as the view. For a value of 41.0 it shows
                // "42%", and the cast drops any fraction.
                tv2.setText((int) (progress + 1) + "%");
                progressView.setProgress(progress + 1, false);
                // The handler queues its own next tick, so one initial message keeps it running
                // until the limit.
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_process_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void initCreat() {
        addDeviceSetWifiLayoutTitle.initTitleView(
                R.mipmap.arrow_left_white,
                mActivity.getResources().getString(R.string.add_device),
                this);

        // Starts the chain. The first increment lands one second after the screen is created.
        handler.sendEmptyMessageDelayed(0, 1000);
        // The fragment itself listens for clicks, and onSingleClick switches on these two view
        // ids.
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);

        String hear_WIFI_password_wrong_re_enter = mActivity.getResources().getString(R.string.hear_WIFI_password_wrong_re_enter);
        tv3.setText(SpanUtil.addLine(hear_WIFI_password_wrong_re_enter));
        String hear_connection_failure = mActivity.getResources().getString(R.string.hear_connection_failure);
        tv4.setText(SpanUtil.addLine(hear_connection_failure));
    }

    @Override
    public void leftClick() {
        super.leftClick();
        mActivity.onBackPressed();
    }

    /**
     * Stops the add process in the parent and returns false, so this fragment does not consume the
     * back press.
     */
    @Override
    public boolean onBackPressed() {
        getMyParentFragment().stopAddDevice();
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        // The password link passes an explicit size array (width from
        // encode_set_dialog_fragment_w, height from dp_240). The connection link uses the dialog's
        // default size.
        switch (v.getId()) {
            case R.id.add_device_process_layout_tv3:
                showDialogBigFragment(
                        mActivity.getResources().getString(R.string.wifi_password_error),
                        mActivity.getResources().getString(R.string.reasons_wifi_password_error),
                        0, new int[]{
                                AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w),
                                AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_240)});
                break;
            case R.id.add_device_process_layout_tv4:
                showDialogBigFragment(
                        mActivity.getResources().getString(R.string.connection_failure),
                        mActivity.getResources().getString(R.string.reasons_connection_failure),
                        0);
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * Each call creates a new dialog and shows it at once under the child fragment manager with a
     * fixed tag. Both callers pass editType 0 and true for the last initContent flag.
     */
    private void showDialogBigFragment(String title, String content, int editType) {
        SureCancleBigDialogFragment fragment =
                new SureCancleBigDialogFragment<>();
        SpanUtil.getSpannableStringSize(content, 0,
                content.length(), R.dimen.font_size_16);
        fragment.initContent(title, content, editType, true);
        fragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Same as the three-argument overload, and also passes the width and height array to the
     * dialog through setInts.
     */
    private void showDialogBigFragment(String title, String content, int editType, int[] ints) {
        SureCancleBigDialogFragment fragment =
                new SureCancleBigDialogFragment<>();
        SpanUtil.getSpannableStringSize(content, 0,
                content.length(), R.dimen.font_size_16);
        fragment.initContent(title, content, editType, true);
        fragment.setInts(ints);
        fragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    @Override
    public void onDestroyView() {
        // Pending ticks are removed first, so no tick can touch the views while they are being
        // released.
        handler.removeCallbacksAndMessages(null);
        //退出这个界面时，修改退出标识
        getMyParentFragment().setExit(true);
        getMyParentFragment().stopAddDevice();
        super.onDestroyView();
    }

    /**
     * Lets the parent end the process as a failure. It cancels all queued ticks, sets the ring to
     * 0 and replaces the percent text with the failure string.
     */
    public void stopProgressFail() {
        handler.removeCallbacksAndMessages(null);
        // The bound fields become null once the bindings are cleared, so this can run safely after
        // the view is gone.
        if (progressView != null) {
            progressView.setProgress(0, false);
        }
        if (tv2 != null) {
            tv2.setText(mActivity.getResources().getText(R.string.add_device_fail));
        }
    }
}
