/*
 * Drives a password-reset screen: the user enters an account, asks for a verification code, then
 * submits a new password with that code. Taps go through onSingleClick, which calls the presenter.
 * The presenter's replies come back through handleMessage and update two pieces of shared state.
 * isGetCode gates the submit button, and mCountDown drives a one-second Handler loop that relabels
 * the code button and blocks repeat requests. Views are bound by the generated binding class
 * before initCreat runs, and pending ticks are cancelled in onDestroyView.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.presenter.ForgetPasswordPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

public class ForgetPasswordFragment extends BasePresenterFragment<ForgetPasswordPersenter> {

    public static final String TAG = "ForgetPasswordFragment";

    @BindView(R.id.forget_password_layout_title)
    TitleView forgetPasswordLayoutTitle;
    @BindView(R.id.forget_password_layout_username)
    EditText forgetPasswordLayoutUsername;
    @BindView(R.id.forget_password_layout_verification_code)
    EditText forgetPasswordLayoutVerificationCode;
    @BindView(R.id.forget_password_layout_get_verification_code)
    TextView forgetPasswordLayoutGetVerificationCode;
    @BindView(R.id.forget_password_layout_password)
    EditText forgetPasswordLayoutPassword;
    @BindView(R.id.forget_password_layout_register)
    TextView forgetPasswordLayoutRegister;
    @BindView(R.id.forget_password_layout_show_password)
    ImageView forgetPasswordLayoutShowPassword;
    /**
     * Tracks whether the password field shows plain text; toggled only by the eye icon.
     */
    boolean isShowPassword = false;
    @BindView(R.id.forget_password_layout_main)
    LinearLayout forgetPasswordLayoutMain;
    /**
     * Seconds left before another code can be requested. It is 120 right after a request and
     * counts down to 0, then ends at -1 after the final tick. A positive value blocks
     * getVerificationCode.
     */
    private int mCountDown;
    /**
     * Set only when the presenter reports a successful code request; until then the submit button
     * shows a toast instead of resetting.
     */
    private boolean isGetCode = false;
    private final int GET_VERIFICATION_CODE_COUNT_DOWN = 1;


    /**
     * Runs the countdown one tick per message; each tick schedules the next one through
     * sendCountDownMSG. Starting from 120, the first tick one second later shows "119s". The tick
     * after "0s" sees 0, restores the original label and leaves mCountDown at -1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GET_VERIFICATION_CODE_COUNT_DOWN) {
                if (mCountDown-- > 0) {
                    forgetPasswordLayoutGetVerificationCode.setText(mCountDown + "s");
                    sendCountDownMSG();
                } else {
                    forgetPasswordLayoutGetVerificationCode.setText(mActivity.getResources().getString(R.string.get_verification_code));
                }
            }
        }
    };

    @Override
    public ForgetPasswordPersenter creatPersenter() {
        return new ForgetPasswordPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forget_password_layout2;
    }

    /**
     * Resets the state flags so a reused fragment starts with no code requested and a hidden,
     * masked password.
     */
    @Override
    public void initCreat() {
        isGetCode = false;
        isShowPassword = false;
        mCountDown = 0;
        forgetPasswordLayoutShowPassword.setVisibility(View.GONE);
        forgetPasswordLayoutShowPassword.setBackgroundResource(R.mipmap.hide_password);
        forgetPasswordLayoutShowPassword.setOnClickListener(this);
        forgetPasswordLayoutRegister.setOnClickListener(this);
        forgetPasswordLayoutGetVerificationCode.setOnClickListener(this);
        forgetPasswordLayoutTitle.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.reset_password), this);

        // The background image is swapped only when the application_id string matches this value;
        // it is then chosen by whether the current language is "zh".
        if (mActivity.getResources().getString(R.string.application_id).equals("com.ml.yunlenovo")) {
            if ("zh".equals(LanguageUtil.getLanguage())) {
                forgetPasswordLayoutMain.setBackgroundResource(R.mipmap.login_bg_cn);
            } else {
                forgetPasswordLayoutMain.setBackgroundResource(R.mipmap.login_bg_en);
            }
        }
        forgetPasswordLayoutPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The show/hide icon appears only while the password field has text, so clearing the
            // field hides it again.
            @Override
            public void afterTextChanged(Editable s) {
                int visibility = s.toString().length() > 0 ? View.VISIBLE : View.GONE;
                forgetPasswordLayoutShowPassword.setVisibility(visibility);
            }
        });

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // password reset result
            case 65541:
                // An arg1 of 0 closes this screen through the host activity; any other value
                // leaves the user on the form.
                if (msg.arg1 == 0) {
                    ((HomeAcitivty) mActivity).removeFragment(ForgetPasswordFragment.TAG);
                }
                break;
            // verification code request result
            case 65549:
                // Cancels any pending ticks and sends one immediate tick with the count at 0. That
                // tick restores the button label and sets the count to -1, so a new request is
                // allowed at once.
                if (msg.arg1 == 1 && mCountDown != 0) {
                    handler.removeCallbacksAndMessages(null);
                    mCountDown = 0;
                    handler.sendEmptyMessage(GET_VERIFICATION_CODE_COUNT_DOWN);
                } else if (msg.arg1 == 0) {
                    isGetCode = true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void leftClick() {
        // Falls back to the activity's back handling only when flagLeftClick() returns false.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.forget_password_layout_register:
                // Submitting is refused until a code request has succeeded, not just been sent.
                if (isGetCode) {
                    resetPassword();
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.get_the_captcha_first));
                }
                break;
            case R.id.forget_password_layout_get_verification_code:
                getVerificationCode();
                break;
            case R.id.forget_password_layout_show_password:
                isShowPassword = !isShowPassword;
                if (isShowPassword) {
                    forgetPasswordLayoutPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    forgetPasswordLayoutShowPassword.setBackgroundResource(R.mipmap.show_password);
                } else {
                    forgetPasswordLayoutShowPassword.setBackgroundResource(R.mipmap.hide_password);
                    forgetPasswordLayoutPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Puts the cursor after the last character once the input type has changed.
                forgetPasswordLayoutPassword.setSelection(forgetPasswordLayoutPassword.getText().length());
                break;
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after super restores state, so any restored account, code or password text is
        // wiped.
        forgetPasswordLayoutUsername.setText("");
        forgetPasswordLayoutVerificationCode.setText("");
        forgetPasswordLayoutPassword.setText("");
    }

    // 检查账号，密码，验证码的格式
    private String checkLoginInfo(String account, String password, String verificationCode) {
        String result = "";
        if (TextUtils.isEmpty(account)) {
            result = mActivity.getResources().getString(R.string.account_cannot_empty);
        } else if (TextUtils.isEmpty(password)) {
            result = mActivity.getResources().getString(R.string.password_cannot_empty);
        } else if (password.length() < 6 || password.length() > 16) {
            result = mActivity.getResources().getString(R.string.password_formal_error);
        } else if (TextUtils.isEmpty(verificationCode)) {
            result = mActivity.getResources().getString(R.string.verification_code_cannot_empty);
        } else {
            if (Utils.checkAccountCompliance(account)) {
                result = mActivity.getResources().getString(R.string.account_format_error);
            }
        }
        ToastUtils.getToastUtils().showToast(mActivity, result);
        return result;
    }


    private void sendCountDownMSG() {
        handler.sendEmptyMessageDelayed(GET_VERIFICATION_CODE_COUNT_DOWN, 1000);
    }


    /**
     * Inputs are trimmed before checking and sending, so surrounding spaces never reach the
     * presenter.
     */
    private void resetPassword() {
        String account = forgetPasswordLayoutUsername.getText().toString().trim();
        String password = forgetPasswordLayoutPassword.getText().toString().trim();
        String verificationCode = forgetPasswordLayoutVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(checkLoginInfo(account, password, verificationCode))) {
            mPersenter.resetPassword(account, password, verificationCode);
        }

    }


    private void getVerificationCode() {
        // Ignores taps while a countdown is running.
        if (mCountDown > 0) {
            return;
        }
        String account = forgetPasswordLayoutUsername.getText().toString().trim();
        if (!TextUtils.isEmpty(account)) {
            // The countdown starts only when the presenter's call returns true; a false result
            // shows a generic error and leaves mCountDown unchanged.
            if (mPersenter.getVerificationCode(account)) {
                mCountDown = 120;
                sendCountDownMSG();
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.unknow_errror));
            }
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.account_cannot_empty));
        }
    }

    void clearFocus() {
        forgetPasswordLayoutUsername.clearFocus();
        forgetPasswordLayoutPassword.clearFocus();
        forgetPasswordLayoutVerificationCode.clearFocus();
    }

    @Override
    public void onDestroyView() {
        // Removing pending callbacks stops scheduled ticks from relabelling the button after the
        // view is torn down.
        clearFocus();
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }
}
