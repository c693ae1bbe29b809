/*
 * A two-option chooser screen that hands a selection back to whoever opened it, through the bus.
 * The caller must call init with a payload and a bus message type before the user taps. Tapping
 * either option closes the screen and posts the payload under that type, with arg1 telling the two
 * options apart. Tapping the root view only closes the screen. If the payload is null or the type
 * is empty, both options show a data-error toast and the screen stays open.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;

public class LadderControlChooseModelFragment extends BaseFragment {
    public static final String TAG = LadderControlChooseModelFragment.class.getSimpleName();

    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.root)
    View root;

    private Object bean;
    /**
     * Starts empty, so if init is never called, both options fall through to the error toast.
     */
    private String sendMessageType = "";

    public LadderControlChooseModelFragment() {

    }

    /**
     * Stores the values that both options check and send; nothing is validated here.
     */
    public void init(Object bean, String sendMessageType) {
        this.bean = bean;
        this.sendMessageType = sendMessageType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ladder_control_choose_model_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void initCreat() {
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        root.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.tv2:
                if (bean != null && !TextUtils.isEmpty(sendMessageType)) {
                    // The screen is dismissed before the message is posted, so the host is already
                    // going back when the selection arrives.
                    mActivity.onBackPressed();
                    // what 20556, arg1 1: first model selected
                    LiveDataBusController.getInstance().sendBusMessage(sendMessageType, Message.obtain(null, 20556, 1, 0, bean));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
                }
                break;
            case R.id.tv3:
                if (bean != null && !TextUtils.isEmpty(sendMessageType)) {
                    mActivity.onBackPressed();
                    // what 20556, arg1 2: second model selected
                    LiveDataBusController.getInstance().sendBusMessage(sendMessageType, Message.obtain(null, 20556, 2, 0, bean));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
                }
                break;
            // Closes the chooser without sending any message, even when bean and type are set.
            case R.id.root:
                mActivity.onBackPressed();
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * Returning false leaves back handling to the host.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

}
