/*
 * Displays a waiting screen while the device is being added: a radar animation runs and a
 * percentage counts up from 0 to 98, one step every 600 ms. The percentage is timed only and is
 * not tied to real progress. addError stops the counter and shows the expiry message in red and in
 * a dialog. Leaving the screen tells the parent to cancel the token-based add.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.view.RadarView;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceLoadFragment extends BaseFragment<AddDeviceChooseAddTypeFragment> {
    public static final String TAG = AddDeviceLoadFragment.class.getSimpleName();
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.radar)
    RadarView radar;
    @BindView(R.id.progress)
    TextView progress;
    // Advances the displayed percentage every 600ms until it reaches 99
    Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Log.e(TAG, "msg.what=" + msg.what);
            // msg.what is both the shown percentage and the step counter; message n arrives at
            // about (n+1)*600 ms, so 98% appears near 59.4 s and message 99 ends the chain without
            // changing the text.
            if (progress != null && msg.what < 99) {
                progress.setText(msg.what + "%");
                progressHandler.sendEmptyMessageDelayed(++msg.what, 600);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_load_layout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void initCreat() {
        title.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.add_device), this);
        radar.start();
        // Starts the count at 0 after a 600 ms delay.
        progressHandler.sendEmptyMessageDelayed(0, 600);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onSingleClick(View view) {
    }

    public void selectSure(int type) {
        leftClick();
    }

    @Override
    public void leftClick() {
        mActivity.onBackPressed();
        super.leftClick();
    }


    @Override
    public void onDestroyView() {
        Log.e(TAG, "onDestroyView");
        // Any way of leaving this screen, including back after an error, flags the parent to
        // cancel adding by token.
        if (getMyParentFragment()!=null){
            getMyParentFragment().setCancleAddDeviceForToken(true);
        }
        // Removes pending ticks so the handler does not update a destroyed view.
        progressHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public void showDialogFragment(String message, int type) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.hideCanle();//隐藏cancle
        sureCancleDialogFragment.initContent(message, type, true);
        sureCancleDialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }


    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void addError() {
        Log.e(TAG, "addError");
        // Stops the counter first so a pending tick cannot overwrite the error text.
        progressHandler.removeCallbacksAndMessages(null);
        String text = mActivity.getResources().getString(R.string.device_scan_code_timeout_qr_code_has_expired);
        progress.setText(text);
        progress.setTextColor(mActivity.getResources().getColor(R.color.red));
        showDialogFragment(text,0);
    }
}
