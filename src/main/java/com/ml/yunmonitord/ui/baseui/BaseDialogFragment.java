/*
 * Base for dialog fragments: onCreateView strips the title bar, inflates the subclass layout,
 * binds views and runs initCreat. onActivityCreated then sizes the window from getDialogWH, and
 * onStart pins it to the bottom or center before the dialog appears. The Back key dismisses the
 * dialog, and clicks are split into single and fast by a 500 ms window. show and showNow do
 * nothing when a fragment already holds the given tag.
 */
package com.ml.yunmonitord.ui.baseui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener,View.OnClickListener {

    private Unbinder mButterKnifeBind;
    public Activity mActivity;
    /**
     * Read in onActivityCreated, so setTransparentBg must be called before the dialog is shown.
     */
    private boolean isTransparentBg=false;
    /**
     * 最近点击时间
     */
    private long mLastClickTime;
    /**
     * 点击事件初始时间间隔
     */
    private long timeInterval = 500;
    /**
     * Read in onStart, so setBottomFlag must be called before showing.
     */
    private boolean isBottomFlag = false;

    public abstract int getLayoutId();

    public abstract int[] getDialogWH();

    public abstract void initCreat();

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is set, which is why it comes
        // first here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setOnKeyListener(this);
        View v=inflater.inflate(getLayoutId(),null);
        // Routes taps on the root view through onClick and its timing check.
        v.setOnClickListener(this);
        mButterKnifeBind = ButterKnife.bind(this,v);
        initCreat();
        return v;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }
    public void onDestroyView() {
        super.onDestroyView();
        if (mButterKnifeBind != null){
            mButterKnifeBind.unbind();
        }
    }
    /**
     * 间隔内的再次点击按快速点击处理
     *
     * @param v
     */
    @Override
    public void onClick(final View v) {
        long curClickTime = System.currentTimeMillis();
        // The window restarts only on a single click: after a single click at 0 ms, a tap at 400
        // ms is fast and one at 800 ms is single.
        if (curClickTime - mLastClickTime > timeInterval) {
            onSingleClick(v);
            mLastClickTime = curClickTime;
        }else{
            onFastClick(v);
        }
    }

    void setTimeInterval(Long mTimeInterval){
        timeInterval=mTimeInterval;
    }
    /**
     * 单次点击事件
     * @param v
     */
    public abstract void onSingleClick(View v);
    /**
     * 快速点击事件
     * @param v
     */
    public abstract void onFastClick(View v);

    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        int[] wh = getDialogWH();
        // getDialogWH must return at least two entries, width at index 0 and height at index 1, in
        // pixels or as a LayoutParams constant.
        window.setLayout(wh[0], wh[1]);
        if(isTransparentBg)
            window.setBackgroundDrawable(new ColorDrawable(0));

    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The listener sees both key down and key up; the first one dismisses, and returning true
        // consumes it so the default cancel does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) ) {
            dismissAllowingStateLoss();
            return true;
        } else {
            return false; // 默认返回 false
        }
    }
    public void onStart() {
        // Gravity is set before super.onStart, which is where the dialog is actually shown.
        if (isBottomFlag) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        } else {
            getDialog().getWindow().setGravity(Gravity.CENTER_VERTICAL);
        }
        super.onStart();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if(manager!=null) {
            Fragment localFragment = manager.findFragmentByTag(tag);
            // A fragment already under this tag means the dialog is added, so nothing happens.
            // Exceptions from the superclass, such as committing after state save, are caught, and
            // the call returns without showing.
            if (localFragment == null) {
                try {
                    super.show(manager, tag);
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        if(manager!=null) {
            Fragment localFragment = manager.findFragmentByTag(tag);
            if (localFragment == null) {
                try {
                    super.showNow(manager, tag);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        }
    }

    public void setTransparentBg(boolean transparentBg) {
        isTransparentBg = transparentBg;
    }

    public void setBottomFlag(boolean bottomFlag) {
        isBottomFlag = bottomFlag;
    }
}
