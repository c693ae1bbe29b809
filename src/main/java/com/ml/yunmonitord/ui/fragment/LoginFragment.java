/*
 * Drives the login screen. initCreat wires the views, restores the saved account list and password
 * from shared preferences, and registers the fragment with UserInfoController so that results come
 * back through handleMessage. Taps arrive in onSingleClick, which toggles the persisted auto-login
 * and save-password flags, the password visibility and the agreement tick, or hands a validated
 * username and password to the presenter. When message 65538 carries arg1 0, the typed account
 * moves to the front of the comma-separated account list, the password is stored or cleared, and
 * the activity replaces this fragment. A PopupWindow under line1 lists the saved accounts while
 * the username field has focus, and picking a row fills that field.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.TextAdapter;
import com.ml.yunmonitord.controller.AcceptFromController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.LoginFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.activity.WebActivity;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements AcceptFromController so UserInfoController can deliver Messages to handleMessage, and
 * TextAdapter.onClick so rows of the account popup report back through onItemClick.
 */
public class LoginFragment extends BasePresenterFragment<LoginFragmentPersenter> implements AcceptFromController, TextAdapter.onClick {

    public static final String TAG = "LoginFragment";
    @BindView(R.id.login_layout_main)
    LinearLayout loginLayoutMain;
    @BindView(R.id.login_layout_username)
    EditText loginLayoutUsername;
    @BindView(R.id.login_layout_password)
    EditText loginLayoutPassword;
    @BindView(R.id.login_layout_automatic_login_im)
    ImageView loginLayoutAutomaticLoginIm;
    @BindView(R.id.login_layout_automatic_login_tv)
    TextView loginLayoutAutomaticLoginTv;
    @BindView(R.id.login_layout_forget_password)
    TextView loginLayoutForgetPassword;
    @BindView(R.id.login_layout_save_password_im)
    ImageView loginLayoutSavePasswordIm;
    @BindView(R.id.login_layout_save_password_tv)
    TextView loginLayoutSavePasswordTv;
    @BindView(R.id.login_layout_login)
    TextView loginLayoutLogin;
    @BindView(R.id.login_layout_register)
    TextView loginLayoutRegister;
    @BindView(R.id.login_layout_ip_support)
    TextView loginLayoutIpConnect;
    @BindView(R.id.login_layout_show_password)
    ImageView loginLayoutshowPassword;
    @BindView(R.id.agree_im)
    ImageView agreeIm;
    @BindView(R.id.agree)
    TextView agree;

    @BindView(R.id.login_layout_line1)
    View line1;
    /**
     * Whether the agreement checkbox is ticked; it starts false for every new instance, so login()
     * refuses until the user taps agree_im.
     */
    boolean agreeFlag = false;
    /**
     * Mirrors the save_password preference; read in initCreat and checked after a successful login
     * to decide whether the password is written or cleared.
     */
    private boolean savePasswordBool;

    /**
     * Mirrors the automatic_login preference; here it is only toggled, persisted and painted.
     */
    private boolean automaticLoginBool;
    /**
     * Created once by creatPopup and reused; the username focus listener dereferences it, so
     * creatPopup has to run before that listener can fire.
     */
    private PopupWindow mPopupWindow;

    /**
     * Backs the popup's RecyclerView and is refilled with the saved account list each time the
     * username field gains focus.
     */
    private TextAdapter textAdapter;


    @Override
    public boolean onBackPressed() {
        // Always returns false; the fragment does no back-press handling of its own.
        return false;
    }

    @Override
    public LoginFragmentPersenter creatPersenter() {
        return new LoginFragmentPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_layout2;
    }

    /**
     * Used before navigating away; losing focus makes the username listener dismiss the account
     * popup if it is showing.
     */
    void clearFocus() {
        loginLayoutUsername.clearFocus();
        loginLayoutPassword.clearFocus();
    }

    /**
     * One-time setup. The order matters in places: the preference flags are read before
     * setAutomaticLoginBg and setSavePasswordBg paint the checkboxes, and creatPopup runs before
     * the focus listener is installed.
     */
    @Override
    public void initCreat() {
        MyApplication.getMyApplication().changeTW_TR(true);
        // The country list is fetched asynchronously and passed to the presenter only if it still
        // exists; failures are ignored.
        IoTSmart.getCountryList(new IoTSmart.ICountryListGetCallBack() {
            @Override
            public void onFail(String message, int code, String exMessage) {

            }

            @Override
            public void onSucess(List<IoTSmart.Country> countries) {
                if (mPersenter != null) {
                    mPersenter.setCountryList(countries);
                }
            }
        });
        // Reset so the flag matches the hide_password icon set a few lines below.
        isShowPassword = false;

        String s1 = mActivity.getResources().getString(R.string.agree_privacy_policy);
        String s2 = mActivity.getResources().getString(R.string.privacy_policy);
        String s3 = mActivity.getResources().getString(R.string.user_agreement);
        // The agreement sentence holds two placeholders: %d is replaced by the user-agreement
        // title and %s by the privacy-policy title. The span offsets assume %d comes first and %s
        // ends the sentence. start is taken from s1, which is still correct in formatString
        // because nothing before %d changes. Example: s1 "Agree %d and %s", s3 "Terms", s2
        // "Policy" gives "Agree Terms and Policy", with start 6, Terms at 6..11 and Policy at
        // 16..22.
        int start = s1.indexOf("%d");
        String formatString = s1.replace("%d", s3).replace("%s", s2);
        //用户协议
        ClickableSpan cs1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                creatShowWebFragment2();
            }
        };
        //隐私政策
        ClickableSpan cs2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                creatShowWebFragment();
            }
        };
        SpannableString spannable = new SpannableString(formatString);
        // Tapping the agreement title opens the user-agreement page, and tapping the policy title
        // at the end opens the privacy page; both are coloured base_blue.
        spannable.setSpan(cs1, start, start + s3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpanUtil.getSpannableStringColor(spannable, start, start + s3.length(), R.color.base_blue);
        spannable.setSpan(cs2, formatString.length() - s2.length(), formatString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpanUtil.getSpannableStringColor(spannable, formatString.length() - s2.length(), formatString.length(), R.color.base_blue);
        agree.setText(spannable);
        agreeIm.setOnClickListener(this);
        // LinkMovementMethod lets the ClickableSpans receive taps; without it the spans would be
        // drawn but not clickable.
        agree.setMovementMethod(LinkMovementMethod.getInstance());
        // The show-password eye stays hidden until the password watcher sees non-empty text.
        loginLayoutshowPassword.setVisibility(View.GONE);
        loginLayoutshowPassword.setBackgroundResource(R.mipmap.hide_password);
        automaticLoginBool = SharedPreferencesUtils.getSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "automatic_login");
        savePasswordBool = SharedPreferencesUtils.getSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "save_password");
        // Registers for controller messages; onDestroyView removes this registration, so the two
        // calls must stay paired.
        UserInfoController.getInstance().addAcceptFromController(this);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        //点击注册按钮
        loginLayoutRegister.setOnClickListener(this);
        //点击忘记密码按钮
        loginLayoutForgetPassword.setOnClickListener(this);
        //点击登陆按钮
        loginLayoutLogin.setOnClickListener(this);
        //点击自动登陆按钮
        loginLayoutAutomaticLoginIm.setOnClickListener(this);
        //点击自动登陆按钮
        loginLayoutAutomaticLoginTv.setOnClickListener(this);
        //点击保存密码按钮
        loginLayoutSavePasswordIm.setOnClickListener(this);
        //点击保存密码按钮
        loginLayoutSavePasswordTv.setOnClickListener(this);
        //点击显示密码按钮
        loginLayoutshowPassword.setOnClickListener(this);
        //点击i8h连接按钮
        loginLayoutIpConnect.setOnClickListener(this);
        loginLayoutIpConnect.setText(SpanUtil.addLine(mActivity.getResources().getString(R.string.visitor_visit)));
        setAutomaticLoginBg(automaticLoginBool);
        setSavePasswordBg(savePasswordBool);

        //区分客户端设置背景
        if (!mActivity.getResources().getString(R.string.application_id).equals("com.wst" +
                ".VAA9") && !mActivity.getResources().getString(R.string.application_id).equals
                ("com.enz.ssvmsv2")) {
            if ("zh".equals(LanguageUtil.getLanguage())) {
                loginLayoutMain.setBackgroundResource(R.mipmap.login_bg_cn);
            } else {
                loginLayoutMain.setBackgroundResource(R.mipmap.login_bg_en);
            }
        }
        // Has to come before the focus listener below, which calls mPopupWindow without a null
        // check.
        creatPopup();
        loginLayoutUsername.clearFocus();
        loginLayoutUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                try {
                    // On focus gain the saved accounts are listed, but only if the popup is not
                    // already up and the fragment in R.id.home is a LoginFragment.
                    if (b) {
                        if (!mPopupWindow.isShowing()) {
                            if (((HomeAcitivty) mActivity).getFragment(R.id.home) instanceof LoginFragment) {
                                String s =
                                        SharedPreferencesUtils.getSharedPreferencesDataString("user_account",
                                                "account");
                                List<String> accountList;
                                if (TextUtils.isEmpty(s)) {
                                    accountList = new ArrayList<>();
                                } else {
                                    // The account preference is one comma-separated string with
                                    // the latest successful login first; an empty string gives an
                                    // empty list, so no popup appears.
                                    accountList = Arrays.asList(s.split(","));
                                }
                                if (accountList.size() > 0) {
                                    textAdapter.setData(accountList);
                                    if (line1 != null) {
                                        // The popup is anchored just below line1 and shown only
                                        // while line1 is attached to a window.
                                        if (line1.isAttachedToWindow()) {
                                            mPopupWindow.showAsDropDown(line1, 0, 0);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Losing focus hides the list.
                        if (mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        String sharedPreferencesDataString =
                SharedPreferencesUtils.getSharedPreferencesDataString("user_password",
                        "password", "");
        // The stored password is prefilled only when it is non-empty and
        // UserInfoController.isShowPsd is set.
        if (!sharedPreferencesDataString.equals("") && UserInfoController.getInstance().isShowPsd) {
            loginLayoutPassword.setText(sharedPreferencesDataString);
        }
        loginLayoutPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The eye icon follows whether the field holds any text, so an empty field never
                // offers show or hide.
                if (editable.toString().length() > 0) {
                    loginLayoutshowPassword.setVisibility(View.VISIBLE);
                } else {
                    loginLayoutshowPassword.setVisibility(View.GONE);
                }
            }
        });
        String sharedPreferencesDataString1 =
                SharedPreferencesUtils.getSharedPreferencesDataString("user_account", "account");
        // The username field is prefilled with the first entry, which storeAccount keeps as the
        // most recent successful login.
        if (!TextUtils.isEmpty(sharedPreferencesDataString1)) {
            final String[] split = sharedPreferencesDataString1.split(",");
            if (split != null && split.length > 0) {
                loginLayoutUsername.setText(split[0]);
            }
        }
        ((HomeAcitivty) mActivity).checkVersionForChangeState();
    }

    /**
     * Opens WebActivity with type 2, the privacy-policy title and the URL from
     * Utils.userAgreementAndPrivacyCN_TW; called from the privacy span.
     */
    public void creatShowWebFragment() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("title", getResources().getString(R.string.privacy_policy));
        bundle.putString("url", Utils.userAgreementAndPrivacyCN_TW(StringConstantResource.USER_PRIVACY_POLICY_URL));
        intent.putExtras(bundle);
        intent.setClass(mActivity, WebActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * Same as creatShowWebFragment but for the user agreement; called from the agreement span.
     */
    public void creatShowWebFragment2() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("title", getResources().getString(R.string.user_agreement));
        bundle.putString("url", Utils.userAgreementAndPrivacyCN_TW(StringConstantResource.USER_PRIVACY_AGREEMENT_URL));
        intent.putExtras(bundle);
        intent.setClass(mActivity, WebActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * Handles taps from every view registered in initCreat. onFastClick is empty, so all click
     * handling happens here.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.login_layout_register:
                //跳转进入注册页面
                clearFocus();
                // Registration (tag 12291) opens only when checkAppPermission for both location
                // permissions returns true; handleMessage also opens 12291 on message 20620.
                if (((HomeAcitivty) mActivity).checkAppPermission(true, this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}))
                    ((HomeAcitivty) mActivity).addFragmentForTAG(12291);
                break;
            case R.id.login_layout_forget_password:
                //跳转进入密码修改页面
                clearFocus();
                ((HomeAcitivty) mActivity).addFragmentForTAG(12292);
                break;
            case R.id.login_layout_automatic_login_tv:
            case R.id.login_layout_automatic_login_im:
                // Each toggle flips the field, persists it at once and repaints, so the preference
                // and the checkbox stay in step.
                automaticLoginBool = !automaticLoginBool;
                //保存自动登录数据
                SharedPreferencesUtils.setSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME,
                        "automatic_login", automaticLoginBool);
                //设置背景颜色
                setAutomaticLoginBg(automaticLoginBool);
                break;
            case R.id.login_layout_save_password_tv:
            case R.id.login_layout_save_password_im:
                //保存密码状态
                savePasswordBool = !savePasswordBool;
                SharedPreferencesUtils.setSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME,
                        "save_password", savePasswordBool);
                //设置背景颜色
                setSavePasswordBg(savePasswordBool);
                break;
            case R.id.login_layout_show_password:
                //显示密码
                isShowPassword = !isShowPassword;
                // Visible mode switches the field to visible-password text and shows the open-eye
                // icon; hidden mode goes back to a password text field with the closed-eye icon.
                if (isShowPassword) {
                    loginLayoutPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    loginLayoutshowPassword.setBackgroundResource(R.mipmap.show_password);
                } else {
                    //隐藏密码
                    loginLayoutshowPassword.setBackgroundResource(R.mipmap.hide_password);
                    loginLayoutPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Moves the cursor back to the end of the text after the input type changes.
                loginLayoutPassword.setSelection(loginLayoutPassword.getText().length());
                break;
            case R.id.login_layout_login:
                login();
                break;
            case R.id.login_layout_ip_support:
                clearFocus();
                ((HomeAcitivty) mActivity).addI8HDeviceListFragment();
                break;
            case R.id.agree_im:
                // The image is chosen from the old flag before it is flipped: ticked when
                // agreeFlag was false, unticked when it was true.
                boolean agreed = !agreeFlag;
                if (agreeFlag) {
                    agreeIm.setImageResource(R.mipmap.check_false_black);
                } else {
                    agreeIm.setImageResource(R.mipmap.check_true);
                }
                agreeFlag = agreed;
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * Tracks the password visibility toggle in onSingleClick.
     */
    boolean isShowPassword = false;

    /**
     * 设置自动登录背景
     */
    private void setAutomaticLoginBg(boolean state) {
        if (state) {
            loginLayoutAutomaticLoginIm.setBackgroundResource(R.mipmap.check_select_true);
        } else {
            loginLayoutAutomaticLoginIm.setBackgroundResource(R.mipmap.check_select_false);
        }
    }

    /**
     * 设置保存密码的背景
     */
    private void setSavePasswordBg(boolean state) {
        if (state) {
            loginLayoutSavePasswordIm.setBackgroundResource(R.mipmap.check_select_true);
        } else {
            loginLayoutSavePasswordIm.setBackgroundResource(R.mipmap.check_select_false);
        }
    }

    /**
     * Receives UserInfoController messages. 65538 closes the loading dialog and, when arg1 is 0,
     * commits the login. 65592 and 65593 open and close a loading dialog, passing arg1 along. It
     * always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65538:
                ((HomeAcitivty) mActivity).cancleLoadDialog();
                if (msg.arg1 == 0) {
                    //检查用户输入的账号是否和本地缓存的第一个账号一致,如不一致,则将通知数置为0
                    String sharedPreferencesDataString =
                            SharedPreferencesUtils.getSharedPreferencesDataString("user_account", "account");
                    // If the typed account differs from the first saved one, notice_num is reset
                    // to 0 before storeAccount moves the new account to the front.
                    if (sharedPreferencesDataString != "") {
                        String[] split = sharedPreferencesDataString.split(",");
                        if (!loginLayoutUsername.getText().toString().trim().equals(split[0])) {
                            SharedPreferencesUtils.setSharedPreferencesDataInt(StringConstantResource.SHAREDPREFERENCES_NAME,
                                    "notice_num", 0);
                        }
                    }
                    // Order matters: the comparison above has to read the list before storeAccount
                    // rewrites it.
                    storeAccount(loginLayoutUsername.getText().toString().trim());
                    // With save_password off, the stored password is overwritten with an empty
                    // string, so initCreat will not prefill it next time.
                    if (savePasswordBool) {
                        storePassword(loginLayoutPassword.getText().toString().trim());
                    } else {
                        storePassword("");
                    }
                    ((HomeAcitivty) mActivity).replaceFragmentForTAG(12293);
                }
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 20620:
                ((HomeAcitivty) mActivity).addFragmentForTAG(12291);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Button path: shows a toast and stops until the agreement box is ticked, then validates and
     * asks the presenter to log in; the result arrives through handleMessage.
     */
    private void login() {
        if (!agreeFlag) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.user_agreement_not_agreed));
            return;
        }
        String username = loginLayoutUsername.getText().toString().trim();
        String password = loginLayoutPassword.getText().toString().trim();
        String s = checkLoginInfo(username, password);
        if (TextUtils.isEmpty(s)) {
            //请求登录
            mPersenter.login(username, password);
        }
    }

    /**
     * Logs in with given credentials. Both must be non-empty and pass checkLoginInfo; there is no
     * agreement check. The values are written into the fields when the views are bound, which
     * matters because handleMessage reads the fields when storing the account and password.
     */
    public void login(String username, String password) {
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            String s = checkLoginInfo(username, password);
            if (TextUtils.isEmpty(s)) {
                if (loginLayoutUsername != null && loginLayoutPassword != null) {
                    loginLayoutUsername.setText(username);
                    loginLayoutPassword.setText(password);
                }
                //请求登录
                mPersenter.login(username, password);
            }
        }
    }

    /**
     * Same as login() but without the agreement check.
     */
    private void login2() {
        String username = loginLayoutUsername.getText().toString().trim();
        String password = loginLayoutPassword.getText().toString().trim();
        String s = checkLoginInfo(username, password);
        if (TextUtils.isEmpty(s)) {
            //请求登录
            mPersenter.login(username, password);
        }
    }

    /**
     * 检查登录信息
     */
    private String checkLoginInfo(String username, String password) {
        // Returns the message for the first rule that fails, or an empty string when all pass:
        // account non-empty, password non-empty, and password length 6 to 16 inclusive. Example: a
        // 5-character password yields password_formal_error, while a 16-character one passes.
        String tip = "";
        if (TextUtils.isEmpty(username)) {
            tip = mActivity.getResources().getString(R.string.account_cannot_empty);
        } else if (TextUtils.isEmpty(password)) {
            tip = mActivity.getResources().getString(R.string.password_cannot_empty);
        } else if (password.length() < 6 || password.length() > 16) {
            tip = mActivity.getResources().getString(R.string.password_formal_error);
        }
        ToastUtils.getToastUtils().showToast(mActivity, tip);
        return tip;
    }

    /**
     * Closes any loading dialog and unregisters from UserInfoController, matching the registration
     * in initCreat.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((HomeAcitivty) mActivity).cancleLoadDialog();
        UserInfoController.getInstance().removeAcceptFromController(this);
    }

    /**
     * Builds the account popup only once, guarded by the null check. It has a fixed size taken
     * from dimens, closes on an outside touch, and shows a vertical list with dividers that
     * reports row taps to this fragment.
     */
    public void creatPopup() {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.calendar_popup_layout, null);
            mPopupWindow.setContentView(inflate);
            mPopupWindow.setHeight((int) mActivity.getResources().getDimension(R.dimen.account_popu_h));
            mPopupWindow.setWidth((int) mActivity.getResources().getDimension(R.dimen.account_popu_w));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setElevation(100f);// 阴影
            RecyclerView calendarPopupLayoutRl = inflate.findViewById(R.id.calendar_popup_layout_rl);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            calendarPopupLayoutRl.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
            calendarPopupLayoutRl.setLayoutManager(linearLayoutManager);
            textAdapter = new TextAdapter();
            textAdapter.setListener(LoginFragment.this);
            calendarPopupLayoutRl.setAdapter(textAdapter);
        }
    }

    /**
     * Puts the chosen account in the username field and closes the popup; any exception from
     * dismiss is ignored.
     */
    @Override
    public void onItemClick(String data, int position, int index) {
        loginLayoutUsername.setText(data);
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * Writes to the user_password store, which initCreat reads for the prefill.
     */
    private void storePassword(String password) {
        SharedPreferencesUtils.setSharedPreferencesDataString("user_password",
                "password", password);
    }

    /**
     * Keeps user_account as a comma-separated list with the latest login first. An empty store
     * becomes just the account. An account not found as a substring is prepended. One found at
     * index 0 leaves the list unchanged. Otherwise its ",account" occurrence is removed and the
     * account is prepended. Example: "bob,amy" with amy removes ",amy" to give "bob", then stores
     * "amy,bob".
     */
    private void storeAccount(String account) {
        String sharedPreferencesDataString =
                SharedPreferencesUtils.getSharedPreferencesDataString("user_account",
                        "account");
        if (!TextUtils.isEmpty(sharedPreferencesDataString)) {
            if (!sharedPreferencesDataString.contains(account)) {
                sharedPreferencesDataString = account + "," + sharedPreferencesDataString;
            } else {
                if (sharedPreferencesDataString.indexOf(account) == 0) {
                    return;
                }
                String s = "," + account;
                sharedPreferencesDataString = sharedPreferencesDataString.replace(s, "");
                sharedPreferencesDataString = account + "," + sharedPreferencesDataString;
            }
        } else {
            sharedPreferencesDataString = account;
        }
        SharedPreferencesUtils.setSharedPreferencesDataString("user_account",
                "account", sharedPreferencesDataString);

    }
}
