/*
 * A non-cancelable loading dialog that shows a message, optionally followed by a per-second
 * countdown. The text defaults to the loading string, and tag lets callers tell which event the
 * dialog belongs to. The countdown runs through the handler: each tick decrements, shows the value
 * while it is positive, and schedules the next tick one second later. onDestroyView stops the
 * ticks.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

public class LoadingDialogFragment extends BaseDialogFragment {
    public static final String TAG = LoadingDialogFragment.class.getSimpleName();

    /**
     * When true, onKey consumes every key, the back key included.
     */
    boolean flag = false;

    int tag = 0;

    int countdown = 0;

    @BindView(R.id.tv)
    TextView tv;


    Handler h = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            updataCountdown();
        }
    };

    String text = "";


    public LoadingDialogFragment() {

    }

    /**
     * Reads -1 once the view has been destroyed, and 0 if setText was never called.
     */
    public int getEventTag() {
        return tag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.loading_dialog_layout;
    }

    @Override
    public void initCreat() {
        setCancelable(false);
        if (TextUtils.isEmpty(text)) {
            text = mActivity.getResources().getString(R.string.loading_data);
        }
        tv.setText(text);
        // Example: with setCountdown(3), the first call shows "(2)" at once and "(1)" a second
        // later. After that the text stays unchanged while ticks continue until the view is
        // destroyed.
        if (countdown > 0) {
            updataCountdown();
        }
    }

    @Override
    public int[] getDialogWH() {
        int[] result = new int[2];
        result[0] = mActivity.getResources().getDimensionPixelSize(R.dimen.loading_dialog_fragment_w);
        result[1] = mActivity.getResources().getDimensionPixelSize(R.dimen.loading_dialog_fragment_h);
        return result;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onDestroyView() {
        // Removes pending ticks; without this, the handler would keep calling updataCountdown on a
        // view that is gone.
        h.removeCallbacksAndMessages(null);
        countdown = 0;
        super.onDestroyView();
        tag = -1;
    }

    void updataCountdown() {
        countdown--;
        if (countdown > 0) {
            tv.setText(text + "(" + countdown + ")");
        }
        h.sendEmptyMessageDelayed(1, 1000);
    }

    public void updataText() {
        if (tv != null && !TextUtils.isEmpty(text)) {
            tv.setText(text);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (flag) {
            return true;
        } else {
            return super.onKey(dialog, keyCode, event);
        }
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Before creation, this only stores the text for initCreat. Afterwards it updates the view at
     * once, unless the text is empty.
     */
    public void setText(String text, int tag) {
        this.text = text;
        this.tag = tag;
        if (tv != null && !TextUtils.isEmpty(text)) {
            tv.setText(this.text);
        }
    }

    /**
     * Takes effect only if set before initCreat runs, since only initCreat starts the ticks.
     */
    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }
}
