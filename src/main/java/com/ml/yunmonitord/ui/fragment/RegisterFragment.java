/*
 * Runs the account sign-up screen. It wires the form's views, loads the IoTSmart country list and
 * picks a default region, and requests a verification code with a 120 second countdown on the
 * button. It then checks the form and passes it to RegisterPersenter. Results come back through
 * handleMessage: message 65539 stops the countdown or records that a code was obtained, and 65540
 * carries the new account and password, which go to the home activity for login. The country
 * picker and the agreement text are shown as children in the register_fl container, which
 * onBackPressed and removeCountry take down again.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.presenter.RegisterPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册fragment
 */
public class RegisterFragment extends BasePresenterFragment<RegisterPersenter> {
    public final static String TAG = "RegisterFragment";
    @BindView(R.id.register_layout_title)
    TitleView registerLayoutTitle;
    @BindView(R.id.register_layout_username)
    EditText registerLayoutUsername;
    @BindView(R.id.register_layout_verification_code)
    EditText registerLayoutVerificationCode;
    @BindView(R.id.register_layout_get_verification_code)
    TextView registerLayoutGetVerificationCode;
    @BindView(R.id.register_layout_password)
    EditText registerLayoutPassword;
    @BindView(R.id.register_layout_register)
    TextView registerLayoutRegister;
    @BindView(R.id.register_layout_now_country)
    TextView registerLayoutNowCountry;
    @BindView(R.id.register_layout_account_prompt)
    TextView registerLayoutAccountPrompt;
    @BindView(R.id.register_layout_agree_protocol_im)
    ImageView registerLayoutAgreeProtocolIm;
    @BindView(R.id.register_layout_show_password)
    ImageView registerLayoutShowPassword;
    /**
     * Whether the password field currently shows plain text; flipped by the eye icon in
     * onSingleClick.
     */
    boolean isShowPassword=false;
    @BindView(R.id.register_layout_agree_protocol)
    TextView registerLayoutAgreeProtocol;
    /**
     * Flipped by the agreement checkbox; register() stops with a toast while it is false.
     */
    private boolean isSelectAgreeProtocol = false;
    @BindView(R.id.register_layout_main)
    LinearLayout registerLayoutMain;
    private CountryFragment countryFragment;

    /**
     * 倒计时
     */
    private int mCountDown = 0;
    private final int GET_VERIFICATION_CODE_COUNT_DOWN = 0x01;
    /**
     * Drives the countdown on the main thread: each tick lowers mCountDown and schedules the next
     * one a second later. Starting from 120, the first tick shows 119s; the tick that sees 1 shows
     * 0s and schedules one more; that last tick finds 0, leaves the counter at -1 and restores the
     * button text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case GET_VERIFICATION_CODE_COUNT_DOWN:
                    if (mCountDown-- > 0) {
                        registerLayoutGetVerificationCode.setText(mCountDown + "s");
                        sendCountDownMSG();
                    } else {
                        registerLayoutGetVerificationCode.setText(mActivity.getResources().getString(R.string.get_verification_code));
                    }
                    break;
            }
        }
    };
    /**
     * Region for the new account; null until setCountryText runs, and checkCountry blocks code
     * requests while it is null.
     */
    private IoTSmart.Country mCountry;
    private RegisterAgreementTextFragment registerAgreementTextFragment;

    @Override
    public void initCreat() {
        // Every state field is reset before the listeners are wired, so each creation starts with
        // no country, no code, no agreement and a hidden password.
        isGetCode = false;
        isShowPassword=false;
        mCountDown = 0;
        mCountry=null;
        isSelectAgreeProtocol=false;
        registerLayoutRegister.setOnClickListener(this);
        registerLayoutAccountPrompt.setOnClickListener(this);
        registerLayoutGetVerificationCode.setOnClickListener(this);
        registerLayoutAgreeProtocol.setOnClickListener(this);
        registerLayoutAgreeProtocolIm.setOnClickListener(this);
        registerLayoutNowCountry.setOnClickListener(this);
        registerLayoutAccountPrompt.setOnClickListener(this);
        registerLayoutTitle.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.register), this);
        String agree_protocol=mActivity.getResources().getString(R.string.agree_protocol);
        // Only the part of the agreement text from character index 7 to its end is coloured.
        SpannableString agree_protocol_color= SpanUtil.getSpannableStringColor(agree_protocol,7,agree_protocol.length(),R.color.food_orange);
        registerLayoutAgreeProtocol.setText(agree_protocol_color);
        registerLayoutShowPassword.setVisibility(View.GONE);
        registerLayoutShowPassword.setBackgroundResource(R.mipmap.hide_password);
        registerLayoutShowPassword.setOnClickListener(this);
        // For one specific application_id the background follows the UI language: Chinese gets the
        // cn image and every other language the en image.
        if (mActivity.getResources().getString(R.string.application_id).equals("com.ml.yunlenovo")) {
            if("zh".equals(LanguageUtil.getLanguage())) {
                registerLayoutMain.setBackgroundResource(R.mipmap.login_bg_cn);
            }else{
                registerLayoutMain.setBackgroundResource(R.mipmap.login_bg_en);
            }
        }
        // The country list is fetched asynchronously; the default region is only set inside its
        // success callback.
        initCountry();

        registerLayoutPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The eye icon is visible only while the password is non-empty, so clearing the
                // field hides it again.
                if(editable.toString().length()>0){
                    registerLayoutShowPassword.setVisibility(View.VISIBLE);
                }else{
                    registerLayoutShowPassword.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void leftClick() {
        if(!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public RegisterPersenter creatPersenter() {
        return new RegisterPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_layout2;
    }

    /**
     * Builds a new CountryFragment on every call and adds it into register_fl unless it is already
     * added.
     */
    private void addCountryFragment() {
        countryFragment =null;
        if (countryFragment == null) {
            countryFragment = new CountryFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(countryFragment)) {
            addFragment(countryFragment, R.id.register_fl, "CountryFragment");
        }
    }

    @Override
    public void onDestroyView() {
        // Pending countdown messages are dropped so that no tick touches the button after the view
        // is gone.
        clearFocus();
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 移除当前获取焦点
     */
    void clearFocus() {
        registerLayoutUsername.clearFocus();
        registerLayoutPassword.clearFocus();
        registerLayoutVerificationCode.clearFocus();
    }


    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            // Both the account prompt and the country label open the country picker; focus is
            // cleared first so the keyboard target is released.
            case R.id.register_layout_account_prompt:
            case R.id.register_layout_now_country:
                clearFocus();
                addCountryFragment();
                break;
            case R.id.register_layout_get_verification_code:
                // A country must be chosen before a code can be requested; checkCountry returns an
                // empty string when one is set.
                String checkCountryresult=checkCountry();
                if(TextUtils.isEmpty(checkCountryresult)){
                    getVerificationCode();
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, checkCountryresult);
                }
                break;
            case R.id.register_layout_register:
                // isGetCode only turns true when message 65539 reports arg1 0, so registration
                // waits for a successful code request.
                if(isGetCode) {
                    register();
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.get_the_captcha_first));
                }
                break;
            case R.id.register_layout_agree_protocol:
                creatRegisterAgreementTextFragment();
                break;
            case R.id.register_layout_agree_protocol_im:
                // The icon is chosen from the value before the flip, so an unticked box shows as
                // ticked and the other way round.
                registerLayoutAgreeProtocolIm.setBackgroundResource(isSelectAgreeProtocol ? R.mipmap.check_select_false : R.mipmap.check_select_true);
                isSelectAgreeProtocol = !isSelectAgreeProtocol;
                break;
            case R.id.register_layout_show_password:
                isShowPassword=!isShowPassword;
                // Changing the input type moves the cursor, which is why the selection is put back
                // at the end of the text below.
                if(isShowPassword){
                    registerLayoutPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    registerLayoutShowPassword.setBackgroundResource(R.mipmap.show_password);

                }else{
                    registerLayoutShowPassword.setBackgroundResource(R.mipmap.hide_password);
                    registerLayoutPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                //移动光标
                registerLayoutPassword.setSelection(registerLayoutPassword.getText().length());
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }
    /**
     * Set by a successful code request and reset in initCreat; gates the register button.
     */
    private boolean isGetCode = false;
    /**
     * 处理服务器结果或反馈
     */
    @Override
    public boolean handleMessage(Message message) {
        // Handles presenter results on the fragment side, separately from the countdown handler
        // above.
        switch (message.what) {
            case 65539:
                // arg1 1 while a countdown runs cancels it: the queued tick is removed and one
                // immediate tick with mCountDown 0 restores the button text and leaves the counter
                // at -1, so the user can ask again at once.
                if (message.arg1 == 1 && mCountDown != 0) {
                    handler.removeCallbacksAndMessages(null);
                    mCountDown = 0;
                    handler.sendEmptyMessage(GET_VERIFICATION_CODE_COUNT_DOWN);
                }
                if (message.arg1 == 0) {
                    isGetCode = true;
                }
                break;
            case 65540:
                if (message.arg1 == 0) {
                    try {
                        // The success payload is a JSON string with account and password keys; a
                        // missing key or bad JSON ends in the catch, which leaves the screen
                        // through back.
                        JSONObject jsonObject = new JSONObject((String) message.obj);
                        String accountMsg = jsonObject.getString("account");
                        String passwordMsg = jsonObject.getString("password");
                        // The chosen region is pushed to IoTSmart; the callback is empty, so login
                        // goes ahead without waiting for the result.
                        IoTSmart.setCountry(mCountry, new IoTSmart.ICountrySetCallBack() {
                            @Override
                            public void onCountrySet(boolean isSuccess) {

                            }
                        });
                        // Login only starts when both values are non-empty; the cast requires the
                        // host activity to be HomeAcitivty.
                        if(!TextUtils.isEmpty(accountMsg) && !TextUtils.isEmpty(passwordMsg))
                            ((HomeAcitivty) mActivity).registerSuccessLogin(accountMsg, passwordMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mActivity.onBackPressed();
                    }
                }
                break;
        }
        // Returns false for every message.
        return false;
    }

    /**
     * 检查账号是否合规可用，返回错误信息
     */
    private String checkLoginInfo(String account, String password, String code) {
        // Checks run in order and the first failure wins: empty account, empty password, a length
        // outside 6 to 16 (5 characters fails, 16 passes), then an empty code.
        String errorMsg = "";
        if (TextUtils.isEmpty(account)) {
            errorMsg = mActivity.getResources().getString(R.string.account_cannot_empty);
        } else if (TextUtils.isEmpty(password)) {
            errorMsg = mActivity.getResources().getString(R.string.password_cannot_empty);
        } else if (password.length() < 6 || password.length() > 16) {
            errorMsg = mActivity.getResources().getString(R.string.password_formal_error);
        } else if (TextUtils.isEmpty(code)) {
            errorMsg = mActivity.getResources().getString(R.string.verification_code_cannot_empty);
        } else if (!Utils.checkAccountCompliance(account)) {
             errorMsg =   checkCountry();
        }else{
            errorMsg =   mActivity.getResources().getString(R.string.account_format_error);
        }
        ToastUtils.getToastUtils().showToast(mActivity, errorMsg);
        return errorMsg;
    }
    /**
     * Returns an empty string when a country is set, otherwise the localized prompt to pick one;
     * callers treat empty as success.
     */
    private String checkCountry(){
        String errorMsg ="";
        if(mCountry == null){
            errorMsg = mActivity.getResources().getString(R.string.please_select_country);
        }
        return errorMsg;
    }

    private void register() {
        // The agreement is checked before any field is read, so an unticked box only shows that
        // one message.
        if (!isSelectAgreeProtocol) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.user_agreement_not_agreed));
            return;
        }
        String username = registerLayoutUsername.getText().toString().trim();
        String password = registerLayoutPassword.getText().toString().trim();
        String code = registerLayoutVerificationCode.getText().toString().trim();
        // An empty result means every check passed; mCountry is dereferenced here, so a country
        // must already be set.
        if (TextUtils.isEmpty(checkLoginInfo(username, password, code))) {
            mPersenter.register(username, password, code,mCountry.domainAbbreviation);
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // Ignored while a countdown is running, so repeated taps send no extra requests.
        if (mCountDown > 0) {
            return;
        }
        if (TextUtils.isEmpty(registerLayoutUsername.getText().toString().trim())) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.account_cannot_empty));

            return;
        }
        String account = registerLayoutUsername.getText().toString().trim();
        if (mPersenter.getVerificationCode(account)) {
            // The presenter returns whether the request was sent; only then does the 120 second
            // countdown start, with its first tick one second later.
            mCountDown = 120;
            sendCountDownMSG();
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.unknow_errror));

        }
    }

    /**
     * Schedules the next countdown tick one second later; the handler calls this again until the
     * counter runs out.
     */
    private void sendCountDownMSG() {
        handler.sendEmptyMessageDelayed(GET_VERIFICATION_CODE_COUNT_DOWN, 1000);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // After the framework restores view state, the three inputs are blanked, so restored text
        // never remains in them.
        super.onViewStateRestored(savedInstanceState);
        registerLayoutUsername.setText("");
        registerLayoutVerificationCode.setText("");
        registerLayoutPassword.setText("");
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes any child shown in register_fl and reports it as handled; only with no
        // child does the host handle back.
        if (getFragment(R.id.register_fl) != null) {
            removeFragment(R.id.register_fl);
            return true;
        }
        return false;
    }


    private List<IoTSmart.Country> dataList = null;
    /**
     * Fetches the country list; on success it is stored and a default is chosen, on failure a
     * retry dialog opens with flag 0.
     */
    private void initCountry() {
        IoTSmart.getCountryList(new IoTSmart.ICountryListGetCallBack() {
            @Override
            public void onSucess(List<IoTSmart.Country> countries) {
                dataList = countries;
                setCountry();
            }

            @Override
            public void onFail(String s, int i, String s1) {
                creatSureCancleDialog(mActivity.getResources().getString(R.string.account_get_country_fail)
                        + mActivity.getResources().getString(R.string.is_retry), 0);
            }
        });
    }

    /**
     * Confirming the retry dialog fetches the country list again; clickFlag is not read.
     */
    public void selectSure(int clickFlag) {
        initCountry();
    }

    public void creatSureCancleDialog(String content, int flag) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(content, flag);
        // showNow adds the dialog to the child manager at once rather than on a later pass.
        sureCancleDialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * 根据用户设置的国家或系统地区来定地区
     */
    private void setCountry() {
        // The user's saved country wins; if it is empty, the system region from LanguageUtil is
        // used.
        String country = Utils.getUserCountry(mActivity);
        if (TextUtils.isEmpty(country)) {
            country = LanguageUtil.getCountry();
        }
        // The first matching entry is applied; if none matches, mCountry stays null and the label
        // keeps its layout text.
        for (IoTSmart.Country item : dataList) {
            // For one specific application_id the entry with abbreviation NP is chosen whatever
            // the user or system region is.
            if(AApplication.getInstance().getResources().getString(R.string.application_id).equals("com.enz.startupsprov2")){
                if("NP".equals(item.domainAbbreviation)){
                    setCountryText(item);
                    break;
                }
            }else {
                if (country.equals(item.domainAbbreviation)) {
                    setCountryText(item);
                    break;
                }
            }
        }
    }

    public void setCountryText(IoTSmart.Country country) {
        // Only the CN region asks for a phone number or email; every other region asks for an
        // email.
        if (country.domainAbbreviation.equals("CN")) {
            if(registerLayoutUsername!=null){
                registerLayoutUsername.setHint(R.string.please_enter_phone_or_email);
            }
        } else {
            if(registerLayoutUsername!=null){
                registerLayoutUsername.setHint(R.string.please_enter_email);
            }
        }
        mCountry = country;
        String yourCountry = mActivity.getResources().getString(R.string.now_country);
        String promptText = mActivity.getResources().getString(R.string.if_positioning_not_correct_click_modify);
        // The prompt is appended after a CRLF and only that tail is styled: with 20 characters
        // before it and a 10-character prompt, the span covers indexes 20 to 30 in a smaller red
        // font.
        String all = yourCountry + mCountry.areaName + "\r\n" + promptText;
        SpannableString spannableString = SpanUtil.getSpannableStringSizeColor(all,
                (all.length() - promptText.length()),
                all.length(),
                R.dimen.font_size_10,
                R.color.red);
        registerLayoutNowCountry.setText(spannableString);
    }

    /**
     * Applies the chosen region and closes the picker child in register_fl.
     */
    public void removeCountry(IoTSmart.Country country) {
        setCountryText(country);
        removeFragment(R.id.register_fl);
    }

    private void creatRegisterAgreementTextFragment() {
        // Reuses one cached agreement fragment and adds it into register_fl only when it is not
        // already added.
        if (registerAgreementTextFragment == null) {
            registerAgreementTextFragment = new RegisterAgreementTextFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(registerAgreementTextFragment)) {
            addFragment(registerAgreementTextFragment, R.id.register_fl, "RegisterAgreementTextFragment");
        }
    }
}
