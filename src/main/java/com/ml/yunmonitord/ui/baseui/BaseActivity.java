/*
 * Shared base for activities: onCreate inflates the subclass layout, caches the support fragment
 * manager, registers live data and the toast context, then calls initCreat, and onDestroy undoes
 * the registrations. It also manages one reusable loading dialog whose calls are matched by an
 * event tag. Raw clicks are split into single and fast clicks by a 500 ms window.
 */
package com.ml.yunmonitord.ui.baseui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.aliyun.iot.aep.sdk.framework.AActivity;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.ui.fragment.LoadingDialogFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

public abstract class BaseActivity extends AActivity implements View.OnClickListener, LiveDataBusController.LiveDataBusCallBack {
    protected FragmentManager mFragmentManager;
    /**
     * 最近点击时间
     */
    private long mLastClickTime;
    /**
     * 点击事件初始时间间隔
     */
    private long timeInterval = 500;
    private LoadingDialogFragment loadingDialogFragment;

    public abstract int getLayoutId();

    public abstract void registerLiveData();

    public abstract void unregisterLiveData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is set before initCreat so subclasses can look up views there.
        setContentView(getLayoutId());
        mFragmentManager = getSupportFragmentManager();
        registerLiveData();
        ToastUtils.getToastUtils().addContext(this);
        initCreat();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLiveData();
        ToastUtils.getToastUtils().removeContext(this);
    }

    public abstract void initCreat();

    public void cancleLoadDialog() {
        // Dismisses the showing dialog whatever event tag it carries.
        if (loadingDialogFragment != null && FragmentCheckUtil.dialogFragmentIsShow(loadingDialogFragment)) {
            loadingDialogFragment.dismissAllowingStateLoss();
        }
    }

    public void cancleLoadDialog(int eventTag) {
        if (loadingDialogFragment != null && FragmentCheckUtil.dialogFragmentIsShow(loadingDialogFragment)) {
            // Only a caller passing the tag the dialog was opened with closes it, so one finished
            // request cannot hide another request's spinner.
            if (eventTag == loadingDialogFragment.getEventTag()) {
                loadingDialogFragment.dismissAllowingStateLoss();
            }
        }
    }

    public void cancleLoadDialogNoCheckIsShow(int eventTag) {
        // Dismisses on a tag match without first asking FragmentCheckUtil whether the dialog is
        // showing.
        if (loadingDialogFragment != null && eventTag == loadingDialogFragment.getEventTag()) {
            loadingDialogFragment.dismissAllowingStateLoss();
        }
    }

    public void creatLoadDialog(String title, int eventTag) {
        creatLoadDialog(title, eventTag, 0);
    }

    public void creatLoadDialog(String title, int eventTag, int time) {
        creatLoadDialog(title, eventTag, time, false);
    }

    public void creatLoadDialog(String title, int eventTag, int time, boolean canDismiss) {
        // One dialog instance is kept and reused; later calls only update its text, tag and
        // dismiss flag.
        if (loadingDialogFragment == null) {
            loadingDialogFragment = new LoadingDialogFragment();
        }
        loadingDialogFragment.setText(title, eventTag);
        loadingDialogFragment.setFlag(canDismiss);
        Fragment localFragment = mFragmentManager.findFragmentByTag("LoadingDialogFragment");
        // Showing is skipped when the dialog is already up or any fragment holds its tag, so
        // repeated calls do not stack dialogs. The countdown is only set when the dialog is
        // actually shown.
        if (!FragmentCheckUtil.dialogFragmentIsShow(loadingDialogFragment) && localFragment == null) {
            loadingDialogFragment.setCountdown(time);
            loadingDialogFragment.showNow(mFragmentManager, "LoadingDialogFragment");
        }
    }

    public void creatLoadDialog(String title, int eventTag, boolean flag) {
        creatLoadDialog(title, eventTag, 0, flag);
    }


    /**
     * 间隔内的再次点击按快速点击处理
     *
     * @param v
     */
    @Override
    public void onClick(final View v) {
        long curClickTime = System.currentTimeMillis();
        // mLastClickTime only moves on single clicks: clicks at 1000, 1300 and 1600 ms give
        // single, fast, single, since 1300 − 1000 = 300 ≤ 500 but 1600 − 1000 = 600 > 500.
        if (curClickTime - mLastClickTime > timeInterval) {
            onSingleClick(v);
            mLastClickTime = curClickTime;
        } else {
            onFastClick(v);
        }
    }

    void setTimeInterval(Long mTimeInterval) {
        timeInterval = mTimeInterval;
    }

    /**
     * 单次点击事件
     *
     * @param v
     */
    public abstract void onSingleClick(View v);

    /**
     * 快速点击事件
     *
     * @param v
     */
    public abstract void onFastClick(View v);
}
