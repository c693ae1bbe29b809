/*
 * Launch screen that decides whether the user goes on to the login view or the main view of
 * HomeAcitivty. When the first-time preference is already set, initCreat fetches the country list,
 * asks the presenter for maintenance server and device batch info, resets two smart flags and
 * calls login; otherwise it shows a privacy agreement, and agreeing stores the flag and runs init,
 * which repeats the same steps. login tries a code-free login with the stored tid and uid, and the
 * presenter's reply reaches handleMessage, which schedules a delayed move or shows a maintenance
 * dialog. Both move methods start HomeAcitivty with a fragment tag, finish and unregister from the
 * event bus.
 */
package com.ml.yunmonitord.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.StartActivityPersenter;
import com.ml.yunmonitord.ui.baseui.BasePresenterActivity;
import com.ml.yunmonitord.ui.fragment.PrivacyDialogFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleDialogFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.NetWorkUtils;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.Utils;

import java.util.List;

public class StratActivity extends BasePresenterActivity<StartActivityPersenter> {
    public static final String TAG = "StratActivity";

    ImageView startLayoutIm;
    TextView jumpOver;

    private PrivacyDialogFragment privacyDialogFragment;

    /**
     * Targets for postDelayedToActivity: 1 opens the login view, and any other value opens the
     * main view.
     */
    final int ACTIVITY_TAG_LOGIN = 1;
    final int ACTIVITY_TAG_MAIN = 2;

    /**
     * Created on the first delayed move; onDestroy clears its queue so a pending move cannot start
     * HomeAcitivty after this screen is gone.
     */
    private Handler delayHandler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_layout;
    }

    @Override
    public void initCreat() {
        startLayoutIm = findViewById(R.id.start_layout_im);

        jumpOver = findViewById(R.id.jump_over);
        jumpOver.setVisibility(View.GONE);
        // The skip click goes straight to login; handleMessage and both move methods remove this
        // listener so it cannot fire once a move has been decided.
        if (jumpOver != null) jumpOver.setOnClickListener(this);
        // A true value in this preference file means the privacy agreement was accepted on an
        // earlier launch.
        if (PreferenceController.getFirstTime(PreferenceController.getSharedPreferences(" first_time0413"))) {
            //第二次启动
            IoTSmart.getCountryList(new IoTSmart.ICountryListGetCallBack() {
                @Override
                public void onSucess(List<IoTSmart.Country> list) {
                    // The country list is handed to the presenter when it arrives; a failure is
                    // ignored.
                    if (mPersenter != null) mPersenter.setCountryList(list);
                }

                @Override
                public void onFail(String s, int i, String s1) {

                }
            });
            if (startLayoutIm != null) {
                // The launch image follows the app language: the zh image for "zh", the other
                // image for any other language.
                if ("zh".equals(LanguageUtil.getLanguage())) {
                    startLayoutIm.setBackgroundResource(R.mipmap.launch_cn);
                } else {
                    startLayoutIm.setBackgroundResource(R.mipmap.launch_en);
                }
            }
            mPersenter.queryMaintenanceServerInfo();
            mPersenter.queryDeviceBatchBean();
            // Both smart flags are reset to false on every launch that reaches this point.
            SharedPreferencesUtils.setSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "opensmartrule", false);
            SharedPreferencesUtils.setSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "opensmartresult", false);
            login();
        } else {
            //第一次启动
            if (!StringConstantResource.UPDATA_FOR_GOOGLE) {
                ShowLoadWindowUtil.showDialogInfoProtectionGuidelines(this, false,
                        getResources().getString(R.string.string_privary_note1),
                        getResources().getString(R.string.string_privary_note2),
                        getResources().getString(R.string.string_privary_note3),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                creatShowWebFragment();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                creatShowWebFragment2();
                            }
                        }, getResources().getString(R.string.refuse), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                privacyCancle();
                            }
                        }, getResources().getString(R.string.agree), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShowLoadWindowUtil.dismiss();
                                // The flag is stored before init so the next launch takes the
                                // first branch of initCreat.
                                PreferenceController.setFirstTime(PreferenceController.getSharedPreferences(" first_time0413"), true);
                                init();
                            }
                        });
            } else {
                creatPrivacyFragment();
            }

        }
    }


    @Override
    public StartActivityPersenter creatPersenter() {
        return new StartActivityPersenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Draw the status bar background
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.base_blue));
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.jump_over:
                // The presenter's onDestory runs before skipping to login.
                if (mPersenter != null) mPersenter.onDestory();
                toLoginActivity();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Message 65548 carries the login outcome: arg1 of 1 clears the automatic_login key
            // and then shows the maintenance dialog when arg2 is 1024, or opens login after 1000
            // ms; any other arg1 opens the main view after 1000 ms.
            case 65548:
                if (jumpOver != null) jumpOver.setOnClickListener(null);
                if (msg.arg1 == 1) {
                    SharedPreferencesUtils.removeSharedPreferencesKey(StringConstantResource.SHAREDPREFERENCES_NAME, "automatic_login");

                    if (msg.arg2 == 1024) {
                        //跳到维护页面
                        creatDialog(0, SpanUtil.getSpannableStringSizeColor(getResources().getString(R.string.server_maintenance_world), 0, getResources().getString(R.string.server_maintenance_world).length(), R.dimen.font_size_18, R.color.red));

                    } else {
                        //跳到登陆页面
                        postDelayedToActivity(1000, ACTIVITY_TAG_LOGIN);
                    }
                } else {
                    //跳到主页面
                    postDelayedToActivity(1000, ACTIVITY_TAG_MAIN);
                }
                break;
            // Message 1009 leads to the login view after 1000 ms.
            case 1009:
                //跳到登陆页面
                postDelayedToActivity(1000, ACTIVITY_TAG_LOGIN);
                break;
            default:
                break;
        }
        return false;
    }

    public void select() {
        finish();
    }

    @Override
    public void registerLiveData() {
        // Registers this activity on the bus under TAG; both move methods remove the registration
        // after finishing.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
    }

    @Override
    public void unregisterLiveData() {
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    private void login() {
        SharedPreferences sharedPreferencesRemember = PreferenceController.getSharedPreferences(StringConstantResource.SHAREDPREFERENCES_NAME);
        // Only a usable network with both tid and uid stored leads to a presenter login whose
        // reply arrives in handleMessage; every other case opens the login view after the default
        // 2000 ms.
        if (NetWorkUtils.isNetSystemUsable(this)) {
            SharedPreferences sharedPreferences = PreferenceController.getSharedPreferences("user_login");
            if (sharedPreferences != null) {
                String tid = PreferenceController.getTid(sharedPreferences);
                String uid = PreferenceController.getUid(sharedPreferences);
                if (!TextUtils.isEmpty(tid) && !TextUtils.isEmpty(uid)) {
                    mPersenter.withoutCodeLogin(tid, uid);
                    return;
                }
            }
        }
        postDelayedToActivity(ACTIVITY_TAG_LOGIN);
    }

    void postDelayedToActivity(int activity) {
        // Default delay of 2000 ms, used when no login request was sent.
        postDelayedToActivity(2000, activity);
    }

    void postDelayedToActivity(int time, int activity) {
        if (delayHandler == null) delayHandler = new Handler();
        // The runnable keeps the target, so postDelayedToActivity(1000, 2) opens the main view one
        // second later.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity == ACTIVITY_TAG_LOGIN) {
                    toLoginActivity();
                } else {
                    toMainActivity();
                }
            }
        }, time);
    }

    private void toLoginActivity() {
        if (jumpOver != null) jumpOver.setOnClickListener(null);
        Intent intent = new Intent();
        intent.setClass(StratActivity.this, HomeAcitivty.class);
        // The two move methods differ only in this extra: 12289 here and 12293 in toMainActivity.
        intent.putExtra("home.activiyt.show.fragment.tag", 12289);
        startActivity(intent);
        finish();
        unregisterLiveData();
    }

    private void toMainActivity() {
        if (jumpOver != null) jumpOver.setOnClickListener(null);
        Intent intent = new Intent();
        intent.setClass(StratActivity.this, HomeAcitivty.class);
        intent.putExtra("home.activiyt.show.fragment.tag", 12293);
        startActivity(intent);
        finish();
        unregisterLiveData();
    }

    private void creatDialog(int iconTag, SpannableString titleContent) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(titleContent, iconTag, true);
        sureCancleDialogFragment.show(getSupportFragmentManager(), "SureCancleDialogFragment");
    }

    private void creatPrivacyFragment() {
        privacyDialogFragment = new PrivacyDialogFragment();
        // showNow adds the fragment at once, so onBackPressed can find it showing right after this
        // call.
        privacyDialogFragment.showNow(getSupportFragmentManager(), "PrivacyDialogFragment");
    }

    public void privacyCancle() {
        // Refusing the privacy terms ends the whole process rather than just this screen.
        System.exit(0);
    }

    @Override
    public void onBackPressed() {
        // While the privacy fragment is showing, back quits the app instead of closing the screen.
        if (!FragmentCheckUtil.dialogFragmentIsShow(privacyDialogFragment)) super.onBackPressed();
        else privacyCancle();
    }

    /**
     * 隐私政策
     */
    public void creatShowWebFragment() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("title", getResources().getString(R.string.privacy_policy));
        // WebActivity receives type 2, a title and the policy URL after it passes through
        // Utils.userAgreementAndPrivacyCN_TW; creatShowWebFragment2 does the same for the user
        // agreement.
        bundle.putString("url", Utils.userAgreementAndPrivacyCN_TW(StringConstantResource.USER_PRIVACY_POLICY_URL));
        intent.putExtras(bundle);
        intent.setClass(StratActivity.this, WebActivity.class);
        startActivity(intent);
    }

    /**
     * 用户协议
     */
    public void creatShowWebFragment2() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("title", getResources().getString(R.string.user_agreement));
        bundle.putString("url", Utils.userAgreementAndPrivacyCN_TW(StringConstantResource.USER_PRIVACY_AGREEMENT_URL));
        intent.putExtras(bundle);
        intent.setClass(StratActivity.this, WebActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Removing all pending runnables stops a scheduled move from running after destroy.
        if (delayHandler != null) delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void init() {
        // Called from the agree button of the privacy dialog, so the application setup waits until
        // the user has accepted.
        MyApplication.getMyApplication().init();

        IoTSmart.getCountryList(new IoTSmart.ICountryListGetCallBack() {
            @Override
            public void onSucess(List<IoTSmart.Country> list) {
                if (mPersenter != null) mPersenter.setCountryList(list);
            }

            @Override
            public void onFail(String s, int i, String s1) {

            }
        });

        //获取到维护信息服务器
        mPersenter.queryMaintenanceServerInfo();
        mPersenter.queryDeviceBatchBean();

        SharedPreferencesUtils.setSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "opensmartrule", false);
        SharedPreferencesUtils.setSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "opensmartresult", false);


        login();
    }

}
