/*
 * Collects a username and a verification code and submits them to the presenter's accountTransfer
 * after a confirmation dialog. Tapping the code button asks the presenter for a code and starts a
 * 120-second countdown driven by delayed messages on handler. A failure reported through
 * handleMessage cancels that countdown early. The title's right button opens the confirm dialog
 * only after a code request has succeeded, and the dialog's choice returns through selectSure.
 * mCountDown and isGetCode are the state these paths share, and onDestroyView drops pending ticks.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.presenter.AccountTransferFragmentPresenter;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

public class AccountTransferFragment extends BasePresenterFragment<AccountTransferFragmentPresenter> {
    public final static String TAG = "AccountTransferFragment";
    @BindView(R.id.account_transfer_layout_title)
    TitleView mAccountTransferLayoutTitle;
    @BindView(R.id.account_transfer_layout_username_et)
    EditText mAccountTransferLayoutUsernameEt;
    @BindView(R.id.account_transfer_layout_verification_code_et)
    EditText mAccountTransferLayoutVerificationCodeEt;
    @BindView(R.id.account_transfer_layout_get_verification_code)
    TextView mAccountTransferLayoutGetVerificationCode;

    /**
     * Type codes passed to creatDialog and received back in selectSure. Only ACCOUNT_TRANSFER_TYPE
     * leads to an action.
     */
    private final int ACCOUNT_TRANSFER_TYPE = 0;
    private final int CONFIRM_ERROR_MESSAGE_TYPE = 1;
    /**
     * Set true only by a successful code result and reset in initCreat. It gates the confirm
     * dialog in rigthClick.
     */
    private boolean isGetCode = false;
    private final int GET_VERIFICATION_CODE_COUNT_DOWN = 1;
    /**
     * Seconds remaining. A value above 0 means a countdown is running and blocks new code
     * requests, and a normal run leaves it at -1.
     */
    private int mCountDown = 0;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_VERIFICATION_CODE_COUNT_DOWN:
                    // Trace: starting at 120, the first tick shows 119s and reposts. At 1 it shows
                    // 0s and reposts once more. The next tick fails 0 > 0, leaves -1 and restores
                    // the button label.
                    if (mCountDown-- > 0) {
                        mAccountTransferLayoutGetVerificationCode.setText(mCountDown + "s");
                        sendCountDownMSG();
                    } else {
                        mAccountTransferLayoutGetVerificationCode.setText(mActivity.getResources().getString(R.string.get_verification_code));
                    }
                    break;
            }
        }
    };

    @Override
    public AccountTransferFragmentPresenter creatPersenter() {
        return new AccountTransferFragmentPresenter();
    }

    @Override
    public void initCreat() {
        // Resets the shared state each time the view is created, so a recreated view starts with
        // no code and no countdown.
        isGetCode = false;
        mCountDown = 0;
        mAccountTransferLayoutTitle.setLayoutBg(R.color.white);
        mAccountTransferLayoutTitle.setTitleColor(R.color.font_base_color);
        mAccountTransferLayoutTitle.initTitleView(R.mipmap.arrow_left
                , mActivity.getResources().getString(R.string.account_transfer)
                , mActivity.getResources().getString(R.string.complete), this);

        mAccountTransferLayoutGetVerificationCode.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_transfer_layout;
    }

    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        // Without a successful code request the user only gets a toast. With one, a dialog of
        // ACCOUNT_TRANSFER_TYPE asks for confirmation.
        if (isGetCode) {
            creatDialog(AApplication.getInstance().getResources()
                    .getString(R.string.confirm_whether_transfer_account), ACCOUNT_TRANSFER_TYPE);
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.get_the_captcha_first));
        }
        super.rigthClick();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.account_transfer_layout_get_verification_code:
                getVerificationCode();
                break;
        }
    }

    /**
     * 转帐账号
     */
    private void accountTransfer() {
        String usernameStr = mAccountTransferLayoutUsernameEt.getText().toString().trim();
        String verificationCodeStr = mAccountTransferLayoutVerificationCodeEt.getText().toString().trim();
        // checkLoginInfo returns an empty string when the input is valid, and only then is the
        // presenter called.
        String strErro = checkLoginInfo(usernameStr, verificationCodeStr);
        if (TextUtils.isEmpty(strErro)) {
            mPersenter.accountTransfer(usernameStr, verificationCodeStr);
        }
    }

    private String checkLoginInfo(String usernameStr, String verificationCodeStr) {
        String stringByResId = "";
        // Checks run in order: empty username, empty code, then Utils.checkAccountCompliance
        // returning true, which counts as a format error. The first match wins.
        if (TextUtils.isEmpty(usernameStr)) {
            stringByResId = mActivity.getResources().getString(R.string.account_cannot_empty);
        } else if (TextUtils.isEmpty(verificationCodeStr)) {
            stringByResId = mActivity.getResources().getString(R.string.verification_code_cannot_empty);
        } else if (Utils.checkAccountCompliance(usernameStr)) {
            stringByResId = mActivity.getResources().getString(R.string.account_format_error);
        }
        ToastUtils.getToastUtils().showToast(mActivity, stringByResId);
        return stringByResId;
    }

    @Override
    public boolean onBackPressed() {
        // Never consumes the back press.
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 获取验证码结果
            case 65682:
                // arg1 0 marks the code as obtained. arg1 1 during a countdown (mCountDown
                // non-zero) removes pending ticks, zeroes the counter and sends an immediate tick,
                // which sets -1 and restores the label. arg2 1034 additionally shows msg.obj in a
                // dialog whose type selectSure ignores.
                if (msg.arg1 == 0) {
                    isGetCode = true;
                } else if (msg.arg1 == 1 && mCountDown != 0) {
                    handler.removeCallbacksAndMessages(null);
                    mCountDown = 0;
                    handler.sendEmptyMessage(GET_VERIFICATION_CODE_COUNT_DOWN);
                    if (msg.arg2 == 1034) {
                        creatDialog((String) msg.obj, CONFIRM_ERROR_MESSAGE_TYPE);
                    }
                }
                break;
        }
        return false;
    }

    private void getVerificationCode() {
        // Ignores taps while a countdown is running, so only one code request is made per
        // 120-second window.
        if (mCountDown > 0) {
            return;
        }
        String usernameStr = mAccountTransferLayoutUsernameEt.getText().toString().trim();
        if (!TextUtils.isEmpty(usernameStr)) {
            // The countdown starts only when the presenter reports the request as sent. Otherwise
            // the user gets an unknown-error toast.
            if (mPersenter.getVerificationCode(usernameStr)) {
                mCountDown = 120;
                sendCountDownMSG();
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.unknow_errror));
            }
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.account_cannot_empty));
        }
    }

    private void sendCountDownMSG() {
        // Posts one tick after 1000 ms. Each tick that still has time left calls this again, which
        // chains the one-second countdown.
        handler.sendEmptyMessageDelayed(GET_VERIFICATION_CODE_COUNT_DOWN, 1000);
    }

    void creatDialog(String info, int type) {
        // A new dialog is built on every call and shown at once on the child fragment manager.
        SureCancleDialogFragment sureCanceDialogFragment = new SureCancleDialogFragment();
        sureCanceDialogFragment.initContent(info, type);
        sureCanceDialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Receives the type given to creatDialog. A CONFIRM_ERROR_MESSAGE_TYPE dialog closes with no
     * further action.
     */
    public void selectSure(int type) {
        if (type == ACCOUNT_TRANSFER_TYPE) {
            accountTransfer();
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after the framework restores view state, so any restored username or code is wiped
        // and the user always starts with empty fields.
        mAccountTransferLayoutUsernameEt.setText("");
        mAccountTransferLayoutVerificationCodeEt.setText("");
    }

    @Override
    public void onDestroyView() {
        // Removes pending countdown ticks so that none of them touch the verification-code view
        // after it has been unbound.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
