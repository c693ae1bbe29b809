/*
 * Hosts the app's screens as fragments stacked in the R.id.home container, with permission prompts
 * in the separate R.id.permission_ly container. At start, initCreat picks the login or home screen
 * from the launching intent. After that, the creat*, enter* and add* methods configure a fragment
 * and push it onto the stack. Most of them reuse instances that creatFragment caches by integer
 * tag, and allFragmentNull and FragmentNull drop those references again. Messages reach the
 * activity through handleMessage (the LiveDataBusController name "HomeAcitivty") and through
 * CallBack (HTTP results); these drive logout, dialogs, load windows and log upload.
 * onActivityResult sends picker, crop and scan results either to the top fragment or, by receiver
 * name, through LiveDataBusController.
 */
package com.ml.yunmonitord.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.AddDeviceController;
import com.ml.yunmonitord.controller.AlarmController;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.MediaFileBean;
import com.ml.yunmonitord.model.PushMessageBean;
import com.ml.yunmonitord.model.ServerNotifyBean;
import com.ml.yunmonitord.model.VersionBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.HomeAcitivtyPersenter;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BaseFragmentActivity;
import com.ml.yunmonitord.ui.fragment.AboutFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceChooseFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceExplainFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceFailFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceForSearchFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceIpFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceLANFragment;
import com.ml.yunmonitord.ui.fragment.AlarmParticularsFragment;
import com.ml.yunmonitord.ui.fragment.AlarmPlayVideoFragment;
import com.ml.yunmonitord.ui.fragment.Card4GDetailsFragment;
import com.ml.yunmonitord.ui.fragment.Card4GDetailsFragment2;
import com.ml.yunmonitord.ui.fragment.ClearCacheFragment;
import com.ml.yunmonitord.ui.fragment.DeviceAI4DirectFragment;
import com.ml.yunmonitord.ui.fragment.DeviceAIFragment;
import com.ml.yunmonitord.ui.fragment.DeviceFirstEditNameFragment;
import com.ml.yunmonitord.ui.fragment.DeviceGroupChannelFragment;
import com.ml.yunmonitord.ui.fragment.DeviceGroupModifyFragment;
import com.ml.yunmonitord.ui.fragment.DeviceSet4DirectFragment;
import com.ml.yunmonitord.ui.fragment.DeviceSetFragment2;
import com.ml.yunmonitord.ui.fragment.FeedbackChooseFragment;
import com.ml.yunmonitord.ui.fragment.FeedbackFragment;
import com.ml.yunmonitord.ui.fragment.ForgetPasswordFragment;
import com.ml.yunmonitord.ui.fragment.HomePageFragment;
import com.ml.yunmonitord.ui.fragment.I8HDeviceFragment;
import com.ml.yunmonitord.ui.fragment.I8HMediaPlayFragment;
import com.ml.yunmonitord.ui.fragment.LadderControlChooseModelFragment;
import com.ml.yunmonitord.ui.fragment.LocatSetFragment;
import com.ml.yunmonitord.ui.fragment.LoginFragment;
import com.ml.yunmonitord.ui.fragment.MediaFileShowFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayVideo4CloudFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayVideo4DirectFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayVideoFragment;
import com.ml.yunmonitord.ui.fragment.MediaPlayVideoFragment2;
import com.ml.yunmonitord.ui.fragment.MessageCenterFragment;
import com.ml.yunmonitord.ui.fragment.MotionDetectionFragment2;
import com.ml.yunmonitord.ui.fragment.PermissionApplicationFragment;
import com.ml.yunmonitord.ui.fragment.ReceiveAlarmSwitchFragment;
import com.ml.yunmonitord.ui.fragment.RegisterFragment;
import com.ml.yunmonitord.ui.fragment.ShareDeviceFragment;
import com.ml.yunmonitord.ui.fragment.ShareDeviceShareFragment;
import com.ml.yunmonitord.ui.fragment.ShowWebFragment;
import com.ml.yunmonitord.ui.fragment.StationLetterFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleDialogFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleDialogHasInterfaceFragment;
import com.ml.yunmonitord.ui.fragment.SystemNoticeFragment;
import com.ml.yunmonitord.ui.fragment.ToolFragment;
import com.ml.yunmonitord.ui.fragment.UpdateVersionDialogFragment;
import com.ml.yunmonitord.ui.fragment.UserInfoFragment;
import com.ml.yunmonitord.ui.fragment.add.AddDeviceConnectWifiFragment;
import com.ml.yunmonitord.ui.fragment.add.AddDeviceForDeviceTypeFragment;
import com.ml.yunmonitord.ui.fragment.add.AddDeviceForLANInitFragment;
import com.ml.yunmonitord.ui.fragment.add.AddDeviceForSerialNumberFragment;
import com.ml.yunmonitord.ui.fragment.add.AddDeviceForWifiLoadFragment;
import com.ml.yunmonitord.ui.fragment.add.AddDeviceForWifiProcessFragment;
import com.ml.yunmonitord.ui.fragment.add.AddDeviceLANQRFragment;
import com.ml.yunmonitord.ui.fragment.add.AddDeviceSetWifiInfoFragment;
import com.ml.yunmonitord.ui.fragment.add.AddDeviceTypeFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.LogCatCollectUtil;
import com.ml.yunmonitord.util.NetWorkUtils;
import com.ml.yunmonitord.util.PermissionsNewUtils;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.SubmitLogcatView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The generic argument ties the activity to HomeAcitivtyPersenter, which creatPersenter builds and
 * which is reached as mPersenter for version requests. Implementing HttpResultCallBack is what
 * routes log-upload results into CallBack.
 */
public class HomeAcitivty extends BaseFragmentActivity<HomeAcitivtyPersenter> implements HttpResultCallBack {
    public static final String TAG = "HomeAcitivty";

    /**
     * Filled once in initCreat from ScreenUtil and read back through getSrceenWidth and
     * getSrceenHeight, so they keep the values measured at creation even after a later orientation
     * change.
     */
    private int srceenWidth, srceenHeight;
    /**
     * Fields of this kind cache one instance per screen. A null field makes the next creatFragment
     * or creat* call build a fresh fragment, while a non-null one is configured again and
     * re-added. allFragmentNull and FragmentNull are the only code that resets them in bulk.
     */
    private HomePageFragment mHomePageFragment;
    private LoginFragment mLoginFragment;
    private AddDeviceFailFragment mAddDeviceFailFragment;
    private RegisterFragment mRegisterFragment;
    private ForgetPasswordFragment mForgetPasswordFragment;
    private MediaPlayFragment mMediaPlayFragment;
    private I8HMediaPlayFragment mI8HMediaPlayFragment;
    private MediaPlayVideo4DirectFragment mMediaPlayVideo4DirectFragment;
    private AddDeviceTypeFragment mAddDeviceTypeFragment;
    private UpdateVersionDialogFragment updateVersionDialogFragment;
    private SubmitLogcatView submitLogcat;
    private AboutFragment aboutFragment;
    private FeedbackFragment mFeedbackFragment;
    private UserInfoFragment mUserInfoFragment;
    private ShowWebFragment mShowWebFragment;
    private ClearCacheFragment mClearCacheFragment;
    private MediaFileShowFragment mMediaFileShowFragment;
    private LocatSetFragment mLocatSetFragment;
    private AlarmParticularsFragment mAlarmParticularsFragment;
    private DeviceAIFragment mDeviceAIFragment;
    private ToolFragment mToolFragment;
    private MessageCenterFragment mMessageCenterFragment;
    private AddDeviceLANFragment mAddDeviceLANFragment;
    private Card4GDetailsFragment mCard4GDetailsFragment;
    private AddDeviceForWifiLoadFragment mAddDeviceLoadFragment;
    private AddDeviceSetWifiInfoFragment mAddDeviceSetWifiInfoFragment;
    private AddDeviceConnectWifiFragment mAddDeviceConnectWifiFragment;
    private I8HDeviceFragment i8HDeviceFragment;
    private AddDeviceExplainFragment mAddDeviceExplainFragment;
    private I8HDeviceFragment mI8HDeviceFragment;
    private AddDeviceForSerialNumberFragment mAddDeviceForSerialNumberFragment;
    private AddDeviceChooseFragment addDeviceChooseFragment;
    private StationLetterFragment mStationLetterFragment;
    private Card4GDetailsFragment2 mCard4GDetailsFragment2;
    private AddDeviceFragment mAddDeviceFragment;
    private FeedbackChooseFragment mFeedbackChooseFragment;
    private DeviceAI4DirectFragment mDeviceAI4DirectFragment;
    private ShareDeviceFragment mShareDeviceFragment;
    private ShareDeviceShareFragment mShareDeviceShareFragment;
    private DeviceGroupModifyFragment mDeviceGroupModifyFragment;
    private DeviceSet4DirectFragment mDeviceSet4DirectFragment;
    private DeviceGroupChannelFragment mDeviceGroupChannelFragment;
    private AddDeviceLANQRFragment addDeviceLANQRFragment;
    private MediaPlayVideoFragment mMediaPlayVideoFragment;
    private MediaPlayVideoFragment2 mediaPlayVideoFragment2;
    DeviceSetFragment2 mDeviceSetFragment2;
    private DeviceFirstEditNameFragment mDeviceFirstEditNameFragment;
    private MediaPlayVideo4CloudFragment mediaPlayVideo4CloudFragment;
    private LadderControlChooseModelFragment mLadderControlChooseModelFragment;
    private AddDeviceForDeviceTypeFragment mAddDeviceForDeviceTypeFragment;
    private AlarmPlayVideoFragment alarmPlayVideoFragment;
    private AddDeviceForWifiProcessFragment mAddDeviceForWifiProcessFragment;
    private AddDeviceForSearchFragment mAddDeviceForSearchFragment;
    private AddDeviceIpFragment mAddDeviceIpFragment;
    private ReceiveAlarmSwitchFragment mReceiveAlarmSwitchFragment;

    /**
     * Turns true on the first back press while the login or home screen is on top. The handler
     * below turns it back to false 2000 ms later, so exiting needs a second press inside that
     * window.
     */
    boolean isExitFlag = false;
    /**
     * Ignores the message content: any message it receives simply ends the double-press exit
     * window opened by onBackPressed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExitFlag = false;
        }
    };
    /**
     * Latches after the first call to checkVersionForChangeState, so the silent version check runs
     * at most once for this activity instance.
     */
    private boolean isCheckVersion = false;
    /**
     * Latches in showSysMsg before the notice dialog is shown, so at most one server notice
     * appears per activity instance, however many 69638 results arrive.
     */
    private boolean isShowSystem = false;
    private String[] permissionRead_Write = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Crop output target, assigned only inside startPhotoZoom's manufacturer-specific branch,
     * where the crop result goes to a file instead of being returned inline.
     */
    Uri mUri4Xiaomi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_layout;
    }

    /**
     * Drops the cached references listed here so the next navigation builds new fragments. It is
     * called right after removeListFragment(R.id.home) on every logout path, so screens that held
     * the previous session's data are not re-added. mLoginFragment is not cleared, so
     * showFragmentFormTAG(12289) reuses the existing login instance.
     */
    void allFragmentNull() {
        mRegisterFragment = null;
        mForgetPasswordFragment = null;
        mHomePageFragment = null;
        mMediaPlayFragment = null;
        mAddDeviceFragment = null;
        mAddDeviceFailFragment = null;
        mMediaPlayVideoFragment = null;
        mShareDeviceFragment = null;
        mShareDeviceShareFragment = null;
        mDeviceAIFragment = null;
    }

    /**
     * Clears the cached field that matches the runtime type of a fragment that has just left the
     * container (back press or replaceFragmentForTAG). Leaving LoginFragment also drops the
     * register and forget-password screens. Leaving AddDeviceFragment also drops the add-failure
     * screen. Any type not tested here keeps its instance, and the next creat* call reuses it.
     */
    private void FragmentNull(Fragment fragment) {
        if (fragment instanceof LoginFragment) {
            mLoginFragment = null;
            if (mRegisterFragment != null) {
                mRegisterFragment = null;
            }
            if (mForgetPasswordFragment != null) {
                mForgetPasswordFragment = null;
            }
        } else if (fragment instanceof AddDeviceFragment) {
            mAddDeviceFragment = null;
            if (mAddDeviceFailFragment != null) {
                mAddDeviceFailFragment = null;
            }
        } else if (fragment instanceof MediaPlayFragment) {
            mMediaPlayFragment = null;
        } else if (fragment instanceof I8HMediaPlayFragment) {
            mI8HMediaPlayFragment = null;
        } else if (fragment instanceof MediaPlayVideo4DirectFragment) {
            mMediaPlayVideo4DirectFragment = null;
        } else if (fragment instanceof ClearCacheFragment) {
            mClearCacheFragment = null;
        } else if (fragment instanceof AboutFragment) {
            aboutFragment = null;
        } else if (fragment instanceof FeedbackFragment) {
            mFeedbackFragment = null;
        } else if (fragment instanceof UserInfoFragment) {
            mUserInfoFragment = null;
        } else if (fragment instanceof ShowWebFragment) {
            mShowWebFragment = null;
        }
    }

    @Override
    public void initCreat() {
        exitLogin = false;
        mLoginFragment = new LoginFragment();
        mHomePageFragment = new HomePageFragment();
        // Default start screen; showFragmentFormTAG maps every value except 12293 to the login
        // fragment.
        int showFragmentTag = 12289;
        Bundle bundle = getIntent().getExtras();
        // Example: a launch from an alarm notification with a logged-in user gives 12293 and opens
        // home. The same launch with no user keeps 12289 and opens login. Any other launch reads
        // the int extra and falls back to 12289 when it is absent.
        if ((bundle != null) && "alarm_notification".equals(bundle.getString("NotificationBuilder"))) {
            if (UserInfoController.getInstance().getUserInfoBean() != null) {
                showFragmentTag = 12293;
            }
        } else {
            showFragmentTag = getIntent().getIntExtra("home.activiyt.show.fragment.tag", 12289);
        }
        showFragmentFormTAG(showFragmentTag);
        // Measured here, after the first fragment has been queued, and returned unchanged by the
        // getters for the rest of the activity's life.
        srceenWidth = ScreenUtil.getSrceenWidth(this);
        srceenHeight = ScreenUtil.getSrceenHeight(this);
        submitLogcat = findViewById(R.id.submit_logcat);
        // The upload button is visible only while LogCatCollectUtil's flag is set. A successful
        // upload clears that flag in CallBack, so the button stays hidden on later creations.
        if (LogCatCollectUtil.getInstance().getLogcatFlag()) {
            submitLogcat.setVisibility(View.VISIBLE);
        } else {
            submitLogcat.setVisibility(View.GONE);
        }
        //点击事件
        submitLogcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowLoadWindowUtil.showMsgCS(HomeAcitivty.this, getResources().getString(R.string.reminder), getResources().getString(R.string.whether_submit_log),
                        false, getResources().getString(R.string.cancle), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShowLoadWindowUtil.dismiss();
                            }
                        }, getResources().getString(R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // NONE means no upload is running, so a fresh upload starts. A
                                // nonzero return value is an error code, appended to the failure
                                // toast, and the status stays NONE. A zero return switches to
                                // SUBMITING, and progress and the result then arrive in CallBack
                                // as 65719 and 65718.
                                if (submitLogcat.getStatus() == SubmitLogcatView.SubStatus.NONE) {
                                    int logcatreturn = LogCatCollectUtil.getInstance().uploadLogCat(HomeAcitivty.this);
                                    if (logcatreturn != 0) {
                                        ToastUtils.getToastUtils().showToast(HomeAcitivty.this, getResources().getString(R.string.submit_log_fail) + logcatreturn);
                                        submitLogcat.setStatus(SubmitLogcatView.SubStatus.NONE);
                                    } else {
                                        submitLogcat.setStatus(SubmitLogcatView.SubStatus.SUBMITING);
                                    }
                                } else if (submitLogcat.getStatus() == SubmitLogcatView.SubStatus.RESETSUB) {
                                    String url = submitLogcat.getResetSubmitLogUrl();
                                    int logcatreturn = LogCatCollectUtil.getInstance().uploadLogCat(url, HomeAcitivty.this);
                                    if (logcatreturn != 0) {
                                        ToastUtils.getToastUtils().showToast(HomeAcitivty.this, getResources().getString(R.string.submit_log_fail) + logcatreturn);
                                        submitLogcat.setStatus(SubmitLogcatView.SubStatus.NONE);
                                    } else {
                                        submitLogcat.setStatus(SubmitLogcatView.SubStatus.SUBMITING);
                                    }
                                } else {
                                    ToastUtils.getToastUtils().showToast(HomeAcitivty.this, getResources().getString(R.string.submit_loging));
                                }
                                // Dismisses the confirm dialog on every path of the sure handler,
                                // including failures.
                                ShowLoadWindowUtil.dismiss();
                            }
                        });
            }
        });
    }

    //在OnCreate方法后设置沉浸式系统
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Colors the status bar right after the base creation step. Both branches of
        // changeStatusColor end up with base_blue for this argument.
        super.onCreate(savedInstanceState);
        changeStatusColor(R.color.base_blue);
        hasSystemNotify();
    }

    //添加登录或主页界面
    private void showFragmentFormTAG(int tag) {
        BaseFragment showFragment = null;
        String tagStr = "";
        switch (tag) {
            case 12293:
                if (mHomePageFragment == null) {
                    mHomePageFragment = new HomePageFragment();
                }
                showFragment = mHomePageFragment;
                tagStr = "HomePageFragment";
                break;
            default:
                if (mLoginFragment == null) {
                    mLoginFragment = new LoginFragment();
                }
                showFragment = mLoginFragment;
                tagStr = "LoginFragment";
                break;
        }

        //添加到本界面
        if (!FragmentCheckUtil.fragmentIsAdd(showFragment)) {
            replaceFragment(showFragment, R.id.home, tagStr);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1009: {
                //正在退出登录时不重复退出
                if (!exitLogin && UserInfoController.getInstance().getUserInfoBean() != null && !(getFragment(R.id.home) instanceof LoginFragment)) {
                    cancleLoadDialog();
                    //退出登录的时候要把横竖屏改成竖屏
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        screenCrientation(false);
                    }
                    exitLogin(1009, false);
                }
            }
            break;
            // Local-only sign-out: clears the controllers' cached data, empties the container,
            // resets cached fragments and shows login, all without calling the SDK logout that
            // exitLogin uses.
            case 1010: {
                Card4GController.getInstance().clean();
                DeviceListController.getInstance().clean();
                UserInfoController.getInstance().clean();
                SystemController.getInstance().clean();
                AlarmController.getInstance().clean();
                IPDirectConnectionController.getInstance().clean();
                //清除所有缓存界面
                removeListFragment(R.id.home);
                allFragmentNull();
                showFragmentFormTAG(12289);
                exitLogin = false;
            }
            break;
            case 1024: {
                // Shows a one-button dialog whose whole text is the maintenance string, colored
                // red at font_size_18. creatDialog hides the cancel button.
                creatDialog(0, SpanUtil.getSpannableStringSizeColor(String.valueOf(getResources().getString(R.string.server_maintenance_world)),
                        0, String.valueOf(getResources().getString(R.string.server_maintenance_world)).length(), R.dimen.font_size_18, R.color.red));
            }
            break;
            case 20615: {
                // arg1 is the dialog type and obj must be a SpannableString, or the cast throws.
                // The dialog is sized dp_315 by dp_230 and reports its buttons to
                // AddDeviceController.
                creatQRParseDialog(msg.arg1, (SpannableString) msg.obj, new int[]{MyApplication.getResourcesContext().getResources().getDimensionPixelSize(R.dimen.dp_315), MyApplication.getResourcesContext().getResources().getDimensionPixelSize(R.dimen.dp_230)});
            }
            break;
            case 20621: {
                creatAddDeviceForLANInitFragment(AddDeviceLANFragment.AddDevoceType.QR_ADD);
                break;
            }
            case 65592: {
                // A positive arg2 selects the creatLoadDialog overload that takes both arg1 and
                // arg2. obj is used as text only when it is a String, and an empty string replaces
                // anything else.
                if (msg.arg2 > 0) {
                    creatLoadDialog(msg.obj instanceof String ? (String) msg.obj : "", msg.arg1, msg.arg2, true);
                } else {
                    creatLoadDialog(msg.obj instanceof String ? (String) msg.obj : "", msg.arg1, false);
                }
            }
            break;
            case 65593: {
                int type = msg.arg1;
                // arg1 of -1 closes any load dialog. Otherwise arg2 of -99 closes the dialog of
                // type arg1 through the no-check variant, and any other arg2 closes it through the
                // normal cancel.
                if (type == -1) {
                    cancleLoadDialog();
                } else if (msg.arg2 == -99) {
                    cancleLoadDialogNoCheckIsShow(type);
                } else {
                    cancleLoadDialog(type);
                }
            }
            break;
            case 65631: {
                creatAddDeviceForSerialNumberFragment();
                break;
            }
            case 65632: {
                // Pops the top only when it is AddDeviceFragment, so a late message cannot remove
                // some other screen.
                Fragment fragment = getFragment(R.id.home);
                if (fragment != null && fragment instanceof AddDeviceFragment) {
                    removeFragment(R.id.home);
                }
            }
            break;
            case 65633: {
                hasSystemNotify();
            }
            break;
            case 69638: {
                // arg1 of 0 is the only case acted on. It shows any pending server notice, and
                // when arg2 is 1 it also offers the update dialog, with obj cast to VersionBean.
                if (msg.arg1 == 0) {
                    showSysMsg();
                    if (msg.arg2 == 1) {
                        VersionBean versionBean = (VersionBean) msg.obj;
                        showUpdataVersion(versionBean);
                    }
                }
            }
            break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void CallBack(Message msg) {
        switch (msg.what) {
            //日志提交结果
            case 65718: {
                // obj carries a ParcelablePoolObject whose bundle holds the local log path under
                // logcat_url. Both outcomes need that path: success deletes it, failure keeps it
                // for a retry.
                String logcatUrl = ((ParcelablePoolObject) msg.obj).getData().getString("logcat_url");
                // On success the status returns to NONE, the button is hidden, the collect flag is
                // cleared and the local log folder is deleted. On failure the status becomes
                // RESETSUB and the path is saved, so the next tap resends the same file.
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(this, getResources().getString(R.string.log_submission_successful));
                    submitLogcat.setStatus(SubmitLogcatView.SubStatus.NONE);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitLogcat.setVisibility(View.GONE);
                        }
                    });
                    LogCatCollectUtil.getInstance().setLogcatFlag(false);
                    FileUtils.deleteFolderFile(logcatUrl);
                } else {
                    ToastUtils.getToastUtils().showToast(this, getResources().getString(R.string.log_submission_fail));
                    submitLogcat.setStatus(SubmitLogcatView.SubStatus.RESETSUB);
                    submitLogcat.setResetSubmitLogUrl(logcatUrl);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitLogcat.setText(R.string.submit_log);
                        }
                    });
                }
            }
            break;
            //日志提交进度
            case 65719: {
                // Progress is shown only while SUBMITING, so a late progress message after success
                // or failure does not overwrite the label. Example: arg2 = 42 shows "42%".
                if (submitLogcat.getStatus() == SubmitLogcatView.SubStatus.SUBMITING) {
                    submitLogcat.setText(msg.arg2 + "%");
                }
            }
            break;
            default:
                break;
        }
    }

    //弹出系统消息
    private void showSysMsg() {
        ServerNotifyBean serverNotifyBean = SystemController.getInstance().getServerNotifyBean();
        if (!isShowSystem && serverNotifyBean != null) {
            isShowSystem = true;
            SystemNoticeFragment systemNoticeFragment = new SystemNoticeFragment();
            systemNoticeFragment.setData(serverNotifyBean);
            systemNoticeFragment.setTransparentBg(true);
            systemNoticeFragment.showNow(getSupportFragmentManager(), "SystemNoticeFragment");
        }
    }

    //展示升级版本信息
    private void showUpdataVersion(VersionBean serverNotifyBean) {
        if (updateVersionDialogFragment == null) {
            updateVersionDialogFragment = new UpdateVersionDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(updateVersionDialogFragment)) {
            updateVersionDialogFragment.setUpdataVersionBean(serverNotifyBean);
            updateVersionDialogFragment.setTransparentBg(true);
            updateVersionDialogFragment.showNow(getSupportFragmentManager(), "UpdateVersionDialogFragment");
        }
    }

    private void hasSystemNotify() {
    }

    /**
     * Same request with the loading indicator shown; the presenter performs the version request.
     */
    public void checkUpdataVersion(String packageName, String serverType) {
        checkUpdataVersion(packageName, serverType, true);
    }

    public void checkUpdataVersion(String packageName, String serverType, boolean showLoad) {
        mPersenter.checkUpdataVersion(packageName, serverType, showLoad);
    }

    //只检查一次版本
    public void checkVersionForChangeState() {
        if (!isCheckVersion) {
            checkUpdataVersion(StringConstantResource.PACKAGE_NAME, StringConstantResource.AILYUN_CN, false);
            isCheckVersion = true;
        }
    }

    //进入关于界面
    public void creatAboutFragment() {
        creatFragment(12302);
        if (!FragmentCheckUtil.fragmentIsAdd(aboutFragment)) {
            addFragment(aboutFragment, R.id.home, "AboutFragment");
        }
    }

    //创建清除缓存界面
    public void creatCacheFragment() {
        creatFragment(12305);
        if (!FragmentCheckUtil.fragmentIsAdd(mClearCacheFragment)) {
            addFragment(mClearCacheFragment, R.id.home, "ClearCacheFragment");
        }

    }


    /**
     * The null check matches the creatFragment(12301) branch, which always assigns the field
     * before this test.
     */
    public void creatUserInfoFragment() {
        creatFragment(12301);
        if (mUserInfoFragment != null && !FragmentCheckUtil.fragmentIsAdd(mUserInfoFragment)) {
            addFragment(mUserInfoFragment, R.id.home, "UserInfoFragment");
        }

    }

    public void creatMessageCenterFragment() {
        // onRefresh runs only together with the add. If the message center is already attached,
        // calling this again neither re-adds nor refreshes it.
        creatFragment(12311);
        if (!FragmentCheckUtil.fragmentIsAdd(mMessageCenterFragment)) {
            addFragment(mMessageCenterFragment, R.id.home, "MessageCenterFragment");
            mMessageCenterFragment.onRefresh();
        }
    }

    /**
     * Opens help in WebActivity instead of a fragment. The bundle passes type 1, the localized
     * help title and the caller's URL.
     */
    public void creatHelpFragment(String url) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("title", getResources().getString(R.string.help));
        bundle.putString("url", url);
        intent.setClass(this, WebActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //创建地址设置界面
    public void creatLocatFragment() {
        creatFragment(12307);
        if (!FragmentCheckUtil.fragmentIsAdd(mLocatSetFragment)) {
            addFragment(mLocatSetFragment, R.id.home, LocatSetFragment.TAG);
        }
    }

    /**
     * Builds a new instance on every call and has no attached check, so repeated calls stack more
     * than one init screen.
     */
    public void creatAddDeviceForLANInitFragment(AddDeviceLANFragment.AddDevoceType addDevoceType) {
        AddDeviceForLANInitFragment addDeviceForLANInitFragment = new AddDeviceForLANInitFragment();
        addDeviceForLANInitFragment.setType(addDevoceType);
        addFragment(addDeviceForLANInitFragment, R.id.home, "AddDeviceLANInitFragment");
    }

    //进入实况
    public void enterMediaPlay(DeviceInfoBean deviceInfoBean, int from) {
        // Defaults the ladder control model to HORIZONTAL for callers that do not choose one.
        enterMediaPlay(deviceInfoBean, from, DeviceUtils.LadderControlModel.HORIZONTAL);
    }

    public void enterMediaPlay(DeviceInfoBean deviceInfoBean, int from, DeviceUtils.LadderControlModel ladderControlModel) {
        creatFragment(12294);
        if (mMediaPlayFragment != null && !FragmentCheckUtil.fragmentIsAdd(mMediaPlayFragment)) {
            // A null device is passed on as an empty device id. The setters run only when the
            // fragment is being added, so a call while live view is already shown does not change
            // its device.
            mMediaPlayFragment.setDevice(deviceInfoBean == null ? "" : deviceInfoBean.getDeviceId());
            mMediaPlayFragment.setLadderControlModel(ladderControlModel);
            mMediaPlayFragment.setDeviceGroupType(from);
            addFragment(mMediaPlayFragment, R.id.home, "MediaPlayFragment");
        }
    }

    public void enterI8HReplayFragment(I8HDeviceInfo i8HDeviceInfo, int channel, DeviceUtils.LadderControlModel ladderControlModel) {
        // A new instance on every call, so the attached check below is effectively always false.
        // Nothing is added when the container is empty, and the new instance is then only kept in
        // the field.
        mMediaPlayVideo4DirectFragment = new MediaPlayVideo4DirectFragment();
        if (getFragment(R.id.home) == null) {
            return;
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayVideo4DirectFragment)) {
            mMediaPlayVideo4DirectFragment.setI8HDeviceInfo(i8HDeviceInfo);
            mMediaPlayVideo4DirectFragment.setCurChannel(channel);
            mMediaPlayVideo4DirectFragment.setLadderControlModel(ladderControlModel);
            addFragment(mMediaPlayVideo4DirectFragment, R.id.home, "PlayVideo4Direct");
        }
    }

    public void enterI8HDeviceSetFragment(I8HDeviceInfo i8HDeviceInfo) {
        // Cached instance. Its device info is replaced only when it is added again, after back
        // navigation has detached it.
        if (mDeviceSet4DirectFragment == null) {
            mDeviceSet4DirectFragment = new DeviceSet4DirectFragment();
        }
        if (getFragment(R.id.home) == null) {
            return;
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDeviceSet4DirectFragment)) {
            mDeviceSet4DirectFragment.setI8HDeviceInfo(i8HDeviceInfo);
            addFragment(mDeviceSet4DirectFragment, R.id.home, "DeviceSet4DirectFragment");
        }
    }

    public void enterI8HDeviceAIFragment(I8HDeviceInfo deviceInfo) {
        // Cached instance handled like the device-settings screen above: nothing happens on an
        // empty container or while it is already attached.
        if (mDeviceAI4DirectFragment == null) {
            mDeviceAI4DirectFragment = new DeviceAI4DirectFragment();
        }
        if (getFragment(R.id.home) == null) {
            return;
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDeviceAI4DirectFragment)) {
            mDeviceAI4DirectFragment.setI8HDeviceInfo(deviceInfo);
            addFragment(mDeviceAI4DirectFragment, R.id.home, "DeviceAI4DirectFragment");
        }
    }

    public void creatI8HMediaPlayFragment(I8HDeviceInfo i8HDeviceInfo) {
        // Uses the HORIZONTAL ladder model by default, like enterMediaPlay.
        creatI8HMediaPlayFragment(i8HDeviceInfo, DeviceUtils.LadderControlModel.HORIZONTAL);
    }

    public void creatI8HMediaPlayFragment(I8HDeviceInfo i8HDeviceInfo, DeviceUtils.LadderControlModel ladderControlModel) {
        // creatFragment(12316) fills mI8HMediaPlayFragment before the setters use it; the setters
        // run only on the call that adds the fragment.
        creatFragment(12316);
        if (!FragmentCheckUtil.fragmentIsAdd(mI8HMediaPlayFragment)) {
            mI8HMediaPlayFragment.setDevice(i8HDeviceInfo);
            mI8HMediaPlayFragment.setLadderControlModel(ladderControlModel);
            addFragment(mI8HMediaPlayFragment, R.id.home, "I8HMediaPlayFragment");
        }
    }

    public void enterMediaPlayVideo2(final DeviceInfoBean deviceinfobean, ArrayList<DeviceInfoBean> deviceList, String beginTime, int from, int i) {
        // Always a new instance, so the attached check does not block. The container must be
        // non-empty, and only the device, list and begin time are passed to the fragment.
        mediaPlayVideoFragment2 = new MediaPlayVideoFragment2();
        if (getFragment(R.id.home) == null) {
            return;
        }
        if (FragmentCheckUtil.fragmentIsAdd(mediaPlayVideoFragment2)) {
            return;
        }
        mediaPlayVideoFragment2.initDevice(deviceinfobean, deviceList, beginTime);
        addFragment(mediaPlayVideoFragment2, R.id.home, "MediaPlayVideoFragment2");
    }

    public boolean enterMediaPlayVideo(final DeviceInfoBean deviceinfobean, ArrayList<DeviceInfoBean> deviceList, String beginTime, int from, DeviceUtils.LadderControlModel ladderControlModel) {
        //已经创建过了
        creatFragment(12297);
        if (mMediaPlayVideoFragment == null || FragmentCheckUtil.fragmentIsAdd(mMediaPlayVideoFragment)) {
            return false;
        }
        mMediaPlayVideoFragment.initDevice(deviceinfobean, deviceList, beginTime);
        mMediaPlayVideoFragment.setDeviceGroupType(from);
        mMediaPlayVideoFragment.setLadderControlModel(ladderControlModel);
        addFragment(mMediaPlayVideoFragment, R.id.home, "MediaPlayVideoFragment");

        return true;
    }

    public boolean enterMediaPlayVideo(final DeviceInfoBean deviceinfobean, ArrayList<DeviceInfoBean> deviceList, String beginTime, int from) {
        // Overload that fixes the ladder model to HORIZONTAL.
        return enterMediaPlayVideo(deviceinfobean, deviceList, beginTime, from, DeviceUtils.LadderControlModel.HORIZONTAL);
    }

    public boolean enterMediaPlayVideo(final String alarmId, long timeInMillis) {
        // Alarm playback is keyed by alarm id. The time is converted from milliseconds to seconds
        // by integer division, so 5,999 ms becomes 5 s. It returns false while the screen is
        // already shown.
        if (alarmPlayVideoFragment == null) {
            alarmPlayVideoFragment = new AlarmPlayVideoFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(alarmPlayVideoFragment)) {
            alarmPlayVideoFragment.setInit(alarmId, timeInMillis / 1000);
            addFragment(alarmPlayVideoFragment, R.id.home, "AlarmPlayVideo");
            return true;
        }

        return false;
    }

    public void creatCard4GFragment(DeviceInfoBean deviceInfoBean) {
        // Starts the card-info request even if the details screen is already attached.
        // deviceInfoBean must be non-null, because getDeviceId is called before any check.
        Card4GController.getInstance().getCardInfo(deviceInfoBean.getDeviceId());
        creatFragment(12313);
        if (!FragmentCheckUtil.fragmentIsAdd(mCard4GDetailsFragment)) {
            mCard4GDetailsFragment.setDeviceInfoBean(deviceInfoBean);
            addFragment(mCard4GDetailsFragment, R.id.home, "Card4GDetailsFragment");
        }
    }

    public void creatAlarmParticularsFragment(PushMessageBean pushMessageBean) {
        // The push message is applied only when the alarm details screen is added, not while it is
        // already attached.
        creatFragment(12308);
        if (!FragmentCheckUtil.fragmentIsAdd(mAlarmParticularsFragment)) {
            mAlarmParticularsFragment.setPushMessageBean(pushMessageBean);
            addFragment(mAlarmParticularsFragment, R.id.home, "AlarmParticularsFragment");
        }
    }

    public void creatFristEditName(AliyunDeviceBean aliyunDeviceBean) {
        if (mDeviceFirstEditNameFragment == null) {
            // Assigns the field from creatFragment's return value instead of the side effect; the
            // cast matches case 12319.
            mDeviceFirstEditNameFragment = (DeviceFirstEditNameFragment) creatFragment(12319);
        }
        if (FragmentCheckUtil.fragmentIsAdd(mDeviceFirstEditNameFragment)) {
            return;
        }
        mDeviceFirstEditNameFragment.setAliyunDeviceBean(aliyunDeviceBean);
        addFragment(mDeviceFirstEditNameFragment, R.id.home, "DeviceFirstEditNameFragment");

    }

    public void creatDeviceAIFragment(DeviceInfoBean deviceInfoBean) {
        creatFragment(12309);
        if (mDeviceAIFragment != null && !FragmentCheckUtil.fragmentIsAdd(mDeviceAIFragment)) {
            mDeviceAIFragment.setDeviceInfoBean(deviceInfoBean);
            addFragment(mDeviceAIFragment, R.id.home, "DeviceAIFragment");
        }
    }

    public void creatMotionDetectionFragment(DeviceInfoBean deviceInfoBean) {
        // A new motion-detection screen on every call, with no attached check.
        MotionDetectionFragment2 motionDetectionFragment = new MotionDetectionFragment2();
        motionDetectionFragment.setDeviceInfoBean(deviceInfoBean);
        addFragment(motionDetectionFragment, R.id.home, "MotionDetectionFragment2");
    }

    public void creatNotificationFragment() {
        // Lazily created here instead of through creatFragment, and added only when it is not
        // attached.
        if (mReceiveAlarmSwitchFragment == null) {
            mReceiveAlarmSwitchFragment = new ReceiveAlarmSwitchFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mReceiveAlarmSwitchFragment)) {
            addFragment(mReceiveAlarmSwitchFragment, R.id.home, "ReceiveAlarmSwitchFragment");
        }
    }

    public void creatToolFragment() {
        // Cached tool screen. ToolFragment is also one of the targets of the 11005 image result in
        // onActivityResult.
        creatFragment(12310);
        if (!FragmentCheckUtil.fragmentIsAdd(mToolFragment)) {
            addFragment(mToolFragment, R.id.home, "ToolFragment");
        }
    }

    public void enterAddDeviceLAN(boolean isAddDevice) {
        // A new instance on every call, so the attached check never blocks, and isAddDevice is
        // passed through to the fragment.
        mAddDeviceLANFragment = new AddDeviceLANFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceLANFragment)) {
            mAddDeviceLANFragment.setFromAddDevice(isAddDevice);
            addFragment(mAddDeviceLANFragment, R.id.home, "AddDeviceLANFragment");
        }
    }

    public void addAddDeviceChooseFragment() {

        // -1 is the value passed when the caller names no sub-interface to open.
        addAddDeviceChooseFragment(-1);
    }

    public void addAddDeviceChooseFragment(int type) {
        // A new chooser on every call. setOpenSubInterface receives the caller's type, for example
        // -1 from the no-argument overload.
        addDeviceChooseFragment = new AddDeviceChooseFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(addDeviceChooseFragment)) {
            addDeviceChooseFragment.setOpenSubInterface(type);
            addFragment(addDeviceChooseFragment, R.id.home, "AddDeviceChooseFragment");
        }
    }

    public void addAddDeviceChooseFragmentFromAddDeviceFragment(int type) {
        // Pushes the chooser before removing the fragment tagged AddDeviceFragment, so the
        // container is not left showing whatever was under the removed screen.
        addAddDeviceChooseFragment(type);
        removeFragment("AddDeviceFragment");
    }

    public void addAddDeviceTypeFragment() {
        // Added under the tag AddDeviceChooseAddTypeFragment, which addDeviceForWifiExit looks up
        // to decide where to unwind to.
        if (mAddDeviceTypeFragment == null) {
            mAddDeviceTypeFragment = new AddDeviceTypeFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceTypeFragment)) {
            addFragment(mAddDeviceTypeFragment, R.id.home, "AddDeviceChooseAddTypeFragment");
        }
    }

    /**
     * Unwinds the Wi-Fi add flow. When the tag AddDeviceChooseFragment exists and
     * AddDeviceChooseAddTypeFragment does not, it pops until AddDeviceForDeviceTypeFragment is on
     * top; otherwise it pops until AddDeviceTypeFragment is on top. Each loop is capped at ten
     * pops and stops early on an empty container. Example: a stack with AddDeviceTypeFragment,
     * then set-Wi-Fi, then connect-Wi-Fi on top takes two pops.
     */
    public void addDeviceForWifiExit() {
        Fragment fragment = getFragment("AddDeviceChooseFragment");
        if (fragment != null) {
            fragment = getFragment("AddDeviceChooseAddTypeFragment");
            if (fragment == null) {
                // The early return keeps the second loop from running after this branch has
                // finished unwinding.
                for (int i = 0; i < 10; i++) {
                    fragment = getFragment(R.id.home);
                    if (fragment != null) {
                        if (!(fragment instanceof AddDeviceForDeviceTypeFragment)) {
                            removeFragment(fragment);
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }
                return;
            }
        }
        for (int i = 0; i < 10; i++) {
            fragment = getFragment(R.id.home);
            if (fragment != null) {
                if (!(fragment instanceof AddDeviceTypeFragment)) {
                    removeFragment(fragment);
                } else {
                    break;
                }
            } else {
                break;
            }
        }
    }

    public void creatDeviceSetFragment2(DeviceInfoBean device, int from) {
        creatFragment(12300);
        // Device and origin are applied only on the add. DeviceSetFragment2 also receives the
        // 11005 image result.
        if (mDeviceSetFragment2 != null && !FragmentCheckUtil.fragmentIsAdd(mDeviceSetFragment2)) {
            mDeviceSetFragment2.setDeviceInfoBean(device);
            mDeviceSetFragment2.setFrom(from);
            addFragment(mDeviceSetFragment2, R.id.home, "DeviceSetFragment2");
        }
    }

    public void addI8HDeviceListFragment() {
        // Cached device-list screen, reused across visits until the activity is recreated.
        if (mI8HDeviceFragment == null) {
            mI8HDeviceFragment = new I8HDeviceFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mI8HDeviceFragment)) {
            addFragment(mI8HDeviceFragment, R.id.home, "I8HDeviceFragment");
        }
    }

    //添加wifi输入界面
    public void creatAddDeviceSetWifiFragment(AddDeviceLANFragment.AddDevoceType type) {
        // A new instance each time, added without an attached check. The tag
        // AddDeviceSetWifiFragment is also the bus receiver name used for permission result 12320.
        mAddDeviceSetWifiInfoFragment = new AddDeviceSetWifiInfoFragment();
        mAddDeviceSetWifiInfoFragment.setType(type);
        addFragment(mAddDeviceSetWifiInfoFragment, R.id.home, "AddDeviceSetWifiFragment");
    }

    public void creatAddDeviceForSerialNumberFragment() {
        // Created on demand and also reached from handleMessage case 65631.
        if (mAddDeviceForSerialNumberFragment == null) {
            mAddDeviceForSerialNumberFragment = new AddDeviceForSerialNumberFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceForSerialNumberFragment)) {
            addFragment(mAddDeviceForSerialNumberFragment, R.id.home, "AddDeviceForSerialNumberFragment");
        }
    }

    public void addDeviceIpAndAddDeviceLan() {
        // Shared with replaceAddDeviceIpAndAddDeviceLan, so both paths push the same IP-entry
        // instance.
        if (mAddDeviceIpFragment == null) {
            mAddDeviceIpFragment = new AddDeviceIpFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceIpFragment)) {
            addFragment(mAddDeviceIpFragment, R.id.home, "AddDeviceIpFragment");
        }
    }

    public void replaceAddDeviceAndAddDeviceLan() {
        if (mAddDeviceFragment == null) {
            mAddDeviceFragment = new AddDeviceFragment();
        }
        Fragment cur = getFragment(R.id.home);
        // Pushes the add screen only when the LAN screen is on top, so calls from other screens do
        // nothing.
        if (cur != null && cur instanceof AddDeviceLANFragment && !FragmentCheckUtil.fragmentIsAdd(mAddDeviceFragment)) {
            addFragment(mAddDeviceFragment, R.id.home, "AddDeviceFragment");
        }
    }

    public void replaceAddDeviceIpAndAddDeviceLan() {
        if (mAddDeviceIpFragment == null) {
            mAddDeviceIpFragment = new AddDeviceIpFragment();
        }
        Fragment cur = getFragment(R.id.home);
        // Same guard as above: IP entry is pushed only on top of the LAN screen.
        if (cur != null && cur instanceof AddDeviceLANFragment && !FragmentCheckUtil.fragmentIsAdd(mAddDeviceIpFragment)) {
            addFragment(mAddDeviceIpFragment, R.id.home, "AddDeviceIpFragment");
        }
    }

    public void creatAddDeviceExplainFragment() {
        if (mAddDeviceExplainFragment == null) {
            mAddDeviceExplainFragment = new AddDeviceExplainFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceExplainFragment)) {
            // The explanation text is always the no-product-key help string.
            mAddDeviceExplainFragment.setExplainType(getResources().getString(R.string.no_product_key_found_help));
            addFragment(mAddDeviceExplainFragment, R.id.home, "AddDeviceExplainFragment");
        }
    }

    public void creatAddDeviceFail(AliyunIoTResponse response) {
        // Failure screen without bind-user details; type is set to 12290, as in the overload
        // below.
        creatFragment(12296);
        if (mAddDeviceFailFragment != null && !FragmentCheckUtil.fragmentIsAdd(mAddDeviceFailFragment)) {
            mAddDeviceFailFragment.setErrorMsg(response);
            mAddDeviceFailFragment.setType(12290);
            addFragment(mAddDeviceFailFragment, R.id.home, "AddDeviceFailFragment");
        }
    }

    public void creatAddDeviceFail(AliyunIoTResponse response, String bindUserAccount, String bindUserVendor) {
        // Variant that also passes the account and vendor the device is bound to, set together
        // with the error before adding.
        if (mAddDeviceFailFragment == null) {
            mAddDeviceFailFragment = new AddDeviceFailFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceFailFragment)) {
            mAddDeviceFailFragment.setErrorMsg(response);
            mAddDeviceFailFragment.setBindUserAccount(bindUserAccount);
            mAddDeviceFailFragment.setBindUsrVendor(bindUserVendor);
            mAddDeviceFailFragment.setType(12290);
            addFragment(mAddDeviceFailFragment, R.id.home, "AddDeviceFailFragment");
        }
    }

    public void creatAddDeviceForDeviceTypeFragment() {
        if (mAddDeviceForDeviceTypeFragment == null) {
            mAddDeviceForDeviceTypeFragment = new AddDeviceForDeviceTypeFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceForDeviceTypeFragment)) {
            // Added under the tag AddDeviceChooseFragment, which is the first lookup that
            // addDeviceForWifiExit performs.
            addFragment(mAddDeviceForDeviceTypeFragment, R.id.home, "AddDeviceChooseFragment");
        }
    }

    public void creatAddDeviceForWifiProcessFragment() { //正在添加中
        // Progress screen of the Wi-Fi add flow, created once and added only when not attached.
        if (mAddDeviceForWifiProcessFragment == null) {
            mAddDeviceForWifiProcessFragment = new AddDeviceForWifiProcessFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceForWifiProcessFragment)) {
            addFragment(mAddDeviceForWifiProcessFragment, R.id.home, "AddDeviceForWifiProcessFragment");
        }
    }

    public void creatAddDeviceLoadFragment() {
        // Cached in mAddDeviceLoadFragment and added under AddDeviceForWifiLoadFragment.
        if (mAddDeviceLoadFragment == null) {
            mAddDeviceLoadFragment = new AddDeviceForWifiLoadFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceLoadFragment)) {
            addFragment(mAddDeviceLoadFragment, R.id.home, "AddDeviceForWifiLoadFragment");
        }
    }

    public void creatAddDeviceConnectWifiFragment(String deviceType, String mac) {
        // deviceType and mac go to the fragment only on the call that adds it.
        if (mAddDeviceConnectWifiFragment == null) {
            mAddDeviceConnectWifiFragment = new AddDeviceConnectWifiFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceConnectWifiFragment)) {
            mAddDeviceConnectWifiFragment.setWifi(deviceType, mac);
            addFragment(mAddDeviceConnectWifiFragment, R.id.home, "ConnectDeviceApFragment");
        }
    }

    public void hideLogcat() {
        // Hides the upload button; it does not clear LogCatCollectUtil's flag, so the next
        // initCreat can show the button again.
        submitLogcat.setVisibility(View.GONE);
    }

    public void select() {
        // Finishes this activity outright.
        finish();
    }

    //创建分享设备分享界面
    public void creatShareFragment(DeviceInfoBean currDevice) {

        // Cached share screen; the current device is set only on the call that adds it.
        creatFragment(12298);
        if (mShareDeviceFragment != null && !FragmentCheckUtil.fragmentIsAdd(mShareDeviceFragment)) {
            mShareDeviceFragment.setDeviceInfoBean(currDevice);
            addFragment(mShareDeviceFragment, R.id.home, "ShareDeviceFragment");
        }
    }

    //创建被分享设备分享界面
    public void creatSharerFragment(DeviceInfoBean deviceInfoBean) {

        // Cached screen for a device shared to this user, configured like creatShareFragment.
        creatFragment(12299);
        if (mShareDeviceShareFragment != null && !FragmentCheckUtil.fragmentIsAdd(mShareDeviceShareFragment)) {
            mShareDeviceShareFragment.setDeviceInfoBean(deviceInfoBean);
            addFragment(mShareDeviceShareFragment, R.id.home, "ShareDeviceShareFragment");
        }
    }

    //创建反馈选择
    public void creatFeedbackChooseFragment() {
        // Cached feedback-type chooser, added only when not attached.
        creatFragment(12314);
        if (!FragmentCheckUtil.fragmentIsAdd(mFeedbackChooseFragment)) {
            addFragment(mFeedbackChooseFragment, R.id.home, "FeedbackChooseFragment");
        }
    }

    //创建问题反馈界面
    public void creatFeedbackFragment() {
        // Cached feedback form. FragmentNull clears it when it is left by back press, so the next
        // visit starts with a fresh instance.
        creatFragment(12304);
        if (!FragmentCheckUtil.fragmentIsAdd(mFeedbackFragment)) {
            addFragment(mFeedbackFragment, R.id.home, "FeedbackFragment");
        }
    }

    //添加设备分组管理子分组编辑界面
    public void enterGroupModifyFragment(DeviceGroupInfo.BodyBean bodyBean) {
        // Nothing is pushed when the container is empty. The group info is applied only when the
        // fragment is added.
        if (mDeviceGroupModifyFragment == null) {
            mDeviceGroupModifyFragment = new DeviceGroupModifyFragment();
        }
        if (getFragment(R.id.home) == null) {
            return;
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDeviceGroupModifyFragment)) {
            mDeviceGroupModifyFragment.setDeviceGroupInfo(bodyBean);
            addFragment(mDeviceGroupModifyFragment, R.id.home, "DeviceGroupModifyFragment");
        }
    }

    public void enterGroupChannelFragment(int from, DeviceGroupInfo.BodyBean bodyBean, String groupName) {
        // Same instance that creatFragment(12317) returns, so this path and
        // addFragmentForTAG(12317) share one screen.
        if (mDeviceGroupChannelFragment == null) {
            mDeviceGroupChannelFragment = new DeviceGroupChannelFragment();
        }
        if (getFragment(R.id.home) == null) {
            return;
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDeviceGroupChannelFragment)) {
            mDeviceGroupChannelFragment.setFrom(from);
            mDeviceGroupChannelFragment.setDeviceGroupInfo(bodyBean);
            mDeviceGroupChannelFragment.setGroupName(groupName);
            addFragment(mDeviceGroupChannelFragment, R.id.home, "DeviceGroupChannelFragment");
        }
    }

    public void addFragmentForTAG(int tag) {
        //fragement为null时不会执行add操作
        BaseFragment fragment = null;
        String tagStr = "";
        // Only the five tags below produce a fragment; any other tag leaves it null and adds
        // nothing. Example: 12312 returns the LAN screen with setFromAddDevice(false) already
        // applied by creatFragment.
        switch (tag) {
            case 12291:
                fragment = creatFragment(tag);
                tagStr = "RegisterFragment";
                break;
            case 12292:
                fragment = creatFragment(tag);
                tagStr = "ForgetPasswordFragment";
                break;
            case 12295:
                fragment = creatFragment(tag);
                tagStr = "AddDeviceFragment";
                break;
            case 12312:
                fragment = creatFragment(tag);
                tagStr = "AddDeviceLANFragment";
                break;
            case 12317:
                fragment = creatFragment(tag);
                tagStr = "DeviceGroupChannelFragment";
                break;

        }

        if (fragment != null && !TextUtils.isEmpty(tagStr) && !FragmentCheckUtil.fragmentIsAdd(fragment)) {
            addFragment(fragment, R.id.home, tagStr);
        }
    }

    public void enterMediaPlayVideo4Cloud(DeviceInfoBean deviceinfobean, List<DeviceInfoBean> deviceList, String beginTime, int from, int cloudType) {
        // A fresh cloud playback screen each call, needing a non-empty container. cloudType and
        // from are applied before the add.
        mediaPlayVideo4CloudFragment = new MediaPlayVideo4CloudFragment();
        if (getFragment(R.id.home) == null) {
            return;
        }
        if (FragmentCheckUtil.fragmentIsAdd(mediaPlayVideo4CloudFragment)) {
            return;
        }
        mediaPlayVideo4CloudFragment.initDevice(deviceinfobean, deviceList, beginTime);
        mediaPlayVideo4CloudFragment.setDeviceGroupType(from);
        mediaPlayVideo4CloudFragment.setCloudType(cloudType);
        addFragment(mediaPlayVideo4CloudFragment, R.id.home, "MediaPlayVideo4Cloud");
    }

    public void creatLadderControlChooseModelFragment(Object t, String cmd) {

        // t and cmd are passed to init only when the chooser is added, not while it is already
        // attached.
        if (mLadderControlChooseModelFragment == null) {
            mLadderControlChooseModelFragment = new LadderControlChooseModelFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mLadderControlChooseModelFragment)) {
            mLadderControlChooseModelFragment.init(t, cmd);
            addFragment(mLadderControlChooseModelFragment, R.id.home, "LadderControlChooseModelFragment");
        }
    }

    //添加二维码界面
    public void creatAddDeviceLANQRFragment(String wifi, String wifiPwd) {
        // The Wi-Fi name and password are applied only when the QR screen is being added.
        if (addDeviceLANQRFragment == null) {
            addDeviceLANQRFragment = new AddDeviceLANQRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(addDeviceLANQRFragment)) {
            addDeviceLANQRFragment.setWIFIData(wifi, wifiPwd);
            addFragment(addDeviceLANQRFragment, R.id.home, "AddDeviceLANQRFragment");
        }
    }

    public void creatAddDeviceForSearchFragment() {
        // Cached search screen, added under the tag AddDeviceForSearch.
        if (mAddDeviceForSearchFragment == null) {
            mAddDeviceForSearchFragment = new AddDeviceForSearchFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAddDeviceForSearchFragment)) {
            addFragment(mAddDeviceForSearchFragment, R.id.home, "AddDeviceForSearch");
        }
    }

    public void createMediaFileShowFragment(String path, int mediaType, String name) {
        // creatFragment(12306) builds a new instance every time, so the attached check passes and
        // the path, media type and name are always applied.
        creatFragment(12306);
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaFileShowFragment)) {
            mMediaFileShowFragment.setDataPath(path, mediaType, name);
            addFragment(mMediaFileShowFragment, R.id.home, "ClearCacheFragment");
        }
    }

    public void createMediaFileShowFragmentList(List<MediaFileBean> mediaFileList, int index, String path, int mediaType) {
        // List variant: index selects the starting item of mediaFileList in the fresh viewer.
        creatFragment(12306);
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaFileShowFragment)) {
            mMediaFileShowFragment.setDataPathList(mediaFileList, index, path, mediaType);
            addFragment(mMediaFileShowFragment, R.id.home, "ClearCacheFragment");
        }
    }

    public boolean checkAppPermission(boolean isGoSet, String... permission) {
        // Uses request code 100 and no callback.
        return checkAppPermission(isGoSet, null, 100, permission);
    }

    public boolean checkAppPermission(boolean isGoSet, LiveDataBusController.LiveDataBusCallBack callBack, String... permission) {
        return checkAppPermission(isGoSet, callBack, 100, permission);
    }

    /**
     * Returns true only when every listed permission is already granted. Otherwise it returns
     * false and may show one of two panels in R.id.permission_ly, or a toast. Callers must wait
     * for the panel buttons, the callback or onRequestPermissionsResult, because the boolean does
     * not reflect the user's later choice.
     */
    public boolean checkAppPermission(final boolean isGoSet, LiveDataBusController.LiveDataBusCallBack callBack, int requestCode, final String... permission) {

        if (!PermissionsNewUtils.hasPermissions(this, permission)) {
            //不是永久不请求可以请求
            PermissionApplicationFragment permissionApplicationFragment;
            // First panel: used when lastRequestTime allows it and the permissions are neither
            // marked no-refuse nor flagged by checkRequestRefusePermission. Sure issues the system
            // request and stamps the request time. Cancel sends the deny code from
            // denyPermissionType to the callback and records a refusal.
            if (PermissionsNewUtils.lastRequestTime(permission) && !PermissionsNewUtils.permissionsNoRefuse(permission) && !PermissionsNewUtils.checkRequestRefusePermission(this, permission)) {
                permissionApplicationFragment = PermissionApplicationFragment.newInstancePermissionApplicationFragment(
                        new PermissionApplicationFragment.PermissionApplication() {
                            @Override
                            public void sure() {
                                PermissionsNewUtils.requestPermissions(HomeAcitivty.this, "", requestCode, permission);
                                PermissionsNewUtils.setRequestTime(permission);
                                removePermissionApplicationFragment();
                            }

                            @Override
                            public void cancle() {
                                if (callBack != null) {
                                    callBack.handleMessage(Message.obtain(null, PermissionsNewUtils.denyPermissionType(permission)));
                                }
                                PermissionsNewUtils.setRefusePermission(permission);
                                removePermissionApplicationFragment();
                            }
                        },
                        PermissionsNewUtils.permissionDescription(permission));
            } else if (isGoSet && PermissionsNewUtils.lastRequestTime(permission)) {
                permissionApplicationFragment = PermissionApplicationFragment.newInstancePermissionApplicationFragment(
                        new PermissionApplicationFragment.PermissionApplication() {
                            @Override
                            public void cancle() {
                                if (callBack != null) {
                                    callBack.handleMessage(Message.obtain(null, PermissionsNewUtils.denyPermissionType(permission)));
                                }
                                removePermissionApplicationFragment();
                            }

                            @Override
                            public void sure() {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        .setData(Uri.fromParts("package", getPackageName(), null));
                                startActivityForResult(intent, 7534);
                                removePermissionApplicationFragment();
                                if (callBack != null) {
                                    callBack.handleMessage(Message.obtain(null, PermissionsNewUtils.denyPermissionType(permission), 1, 0));
                                }
                            }
                        },
                        PermissionsNewUtils.lackPermissions(permission));
                PermissionsNewUtils.setRequestTime(permission);
            } else {
                // Neither panel applies: the missing permissions are shown in a 5000 ms toast and
                // the caller gets false.
                ToastUtils.getToastUtils().showToast(this, PermissionsNewUtils.lackPermissions(permission), 5000);
                return false;
            }
            addPermissionApplicationFragment(permissionApplicationFragment);
            return false;
        }

        return true;
    }

    public void showNotificationPolicyAccess(String description, PermissionApplicationFragment.PermissionApplication permissionApplication) {
        // Reuses the permission panel container for a caller-supplied description and button
        // handlers.
        addPermissionApplicationFragment(PermissionApplicationFragment.newInstancePermissionApplicationFragment(permissionApplication, description));
    }

    public Fragment getCurFragmentById() {
        // Reads the current occupant of R.id.home straight from the fragment manager.
        return getSupportFragmentManager().findFragmentById(R.id.home);
    }

    /**
     * Crop output file chosen by gotoCrop and read back when request 11011 or 11012 returns.
     */
    File imageCropFile = null;

    /**
     * Prepares a crop request for the picked image: a 200 by 200 JPEG written to a new file, with
     * Index as the request code that later selects the bus receivers.
     */
    private void gotoCrop(Uri orgUri, int Index) {
        imageCropFile = createImageFile(this, true);
        if (imageCropFile != null) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //当手机中的android为7.0以上时
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra("noFaceDetection", false);
            }
            intent.putExtra("crop", "true");

            // Manufacturer-specific aspect extras; every other device gets a 1 by 1 ratio.
            if (Build.MANUFACTURER.contains("HUAWEI")) {
                intent.putExtra("aspectX", 9998);
                intent.putExtra("aspectY", 9999);
            } else {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale ", true);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.setDataAndType(orgUri, "image/*");
            // On Android Q and above this uses the static uri, which is only correct because
            // createImageFile set it for imageCropFile at the top of this method.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q ? uri : Uri.fromFile(imageCropFile));
            startActivityForResult(intent, Index);
        }
    }

    /**
     * Static, so it always points at the most recent file from createImageFile across all
     * instances; gotoCrop reads it right after setting it.
     */
    public static Uri uri;

    /**
     * Builds a path under FileUtils' storage root in a capture folder, creating the folder if
     * needed, and names the file IMG_ plus a yyyyMMdd_HHmmss timestamp, with _CROP added when
     * isCrop is true. Two calls in the same second get the same name. Any exception returns null.
     */
    public static File createImageFile(Context context, boolean isCrop) {
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = isCrop ? "IMG_" + timeStamp + "_CROP.jpg" : "IMG_" + timeStamp + ".jpg";//照片命名
            //拼接photo路径
            String path = FileUtils.getFileStoragePath() + File.separator + "capture";
            File photoDir = new File(path);
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            File imagePath = new File(path + "/" + imageFileName);
            uri = android.net.Uri.fromFile(imagePath);
            return imagePath;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both scan codes reach AddDeviceController as 11002, so the controller does not
        // distinguish them.
        if ((requestCode == 11002 || requestCode == 11004) && resultCode == Activity.RESULT_OK) {
            //扫码结果
            AddDeviceController.getInstance().addDeviceForQr(11002, data);
        }
        // The add screen receives this result as 11002, while the chooser keeps 11013. Any other
        // screen on top drops it.
        if (requestCode == 11013) {
            if (resultCode == Activity.RESULT_OK) {
                Fragment fragment = getFragment(R.id.home);
                if (fragment instanceof AddDeviceFragment) {
                    AddDeviceFragment addDeviceFragment = (AddDeviceFragment) fragment;
                    addDeviceFragment.handleMessage(Message.obtain(null, 11002, data));
                } else if (fragment instanceof AddDeviceChooseFragment) {
                    AddDeviceChooseFragment addDeviceChooseFragment = (AddDeviceChooseFragment) fragment;
                    addDeviceChooseFragment.handleMessage(Message.obtain(null, 11013, data));
                }
            }
        } else if (requestCode == 566) {
            // Only the profile screen consumes this result, and only when it is on top.
            if (resultCode == Activity.RESULT_OK) {
                Fragment fragment = getFragment(R.id.home);
                if (fragment instanceof UserInfoFragment) {
                    UserInfoFragment userInfoFragment = (UserInfoFragment) fragment;
                    userInfoFragment.handleMessage(Message.obtain(null, 566, data));
                }
            }
        } else if (requestCode == 12) {
            // Sent whatever the result code, to the two receiver names listed, as what 12.
            ArrayList<String> fragmentClass = new ArrayList<>();
            fragmentClass.add("ShareDeviceShowQRFragment");
            fragmentClass.add("AppShareFragment");
            LiveDataBusController.getInstance().sendBusMessage(fragmentClass, Message.obtain(null, 12));
        } else if (requestCode == 11005) {
            // The image-QR result goes to whichever of the tool or device-settings screens is on
            // top.
            if (resultCode == Activity.RESULT_OK) {
                //处理图片二维码
                Fragment curFragment = getFragment(R.id.home);
                if (curFragment instanceof ToolFragment) {
                    ToolFragment toolFragment = (ToolFragment) curFragment;
                    toolFragment.handleMessage(Message.obtain(null, 11005, data));
                } else if (curFragment instanceof DeviceSetFragment2) {
                    DeviceSetFragment2 deviceSetFragment2 = (DeviceSetFragment2) curFragment;
                    deviceSetFragment2.handleMessage(Message.obtain(null, 11005, data));
                }
            }
        } else if (requestCode == 11006) {
            if (resultCode == Activity.RESULT_OK) {
                // Forwarded as 65815 to the receiver named ShareDeviceToOtherFragment.
                LiveDataBusController.getInstance().sendBusMessage("ShareDeviceToOtherFragment", Message.obtain(null, 65815, data));
            }
        } else if (requestCode == 11007) {
            if (resultCode == Activity.RESULT_OK) {
                // The picked-image result goes as 65890 to both face-library upload receivers, so
                // whichever is registered handles it.
                LiveDataBusController.getInstance().sendBusMessage("AIFaceLibUploadFragment", Message.obtain(null, 65890, data));
                LiveDataBusController.getInstance().sendBusMessage("AIFaceLibUpload4HVRFragment", Message.obtain(null, 65890, data));
            }
        } else if (requestCode == 11009) {
            // Gallery result for cropping; the result code is not checked, and only a null intent
            // or null URI stops it. The crop result returns as 11011.
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            if (uri != null) {
                //作为裁剪临时文件的存储地址
                gotoCrop(uri, 11011);
            }
        } else if (requestCode == 11011) {
            // Decodes the crop file written by gotoCrop. A missing file reference or an
            // undecodable bitmap gives the failure toast, and a decoded bitmap is sent as
            // JPEG-converted bytes to both upload receivers.
            if (data == null) {
                return;
            }
            if (imageCropFile == null || imageCropFile.getAbsolutePath() == null) {
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.identification_of_failure));
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(imageCropFile.getAbsolutePath());
            if (bitmap != null) {
                LiveDataBusController.getInstance().sendBusMessage("AIFaceLibUploadFragment", Message.obtain(null, 65891, Utils.Bitmap2Bytes(bitmap)));
                LiveDataBusController.getInstance().sendBusMessage("AIFaceLibUpload4HVRFragment", Message.obtain(null, 65891, Utils.Bitmap2Bytes(bitmap)));
            } else {
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.identification_of_failure));
            }
        } else if (requestCode == 11008) {
            if (resultCode == Activity.RESULT_OK) {
                // Like 11007, but aimed at the two face-library detail receivers.
                LiveDataBusController.getInstance().sendBusMessage("AIFaceLibInfo2DetailFragment", Message.obtain(null, 65890, data));
                LiveDataBusController.getInstance().sendBusMessage("AIFaceLibInfo2Detail4HVRFragment", Message.obtain(null, 65890, data));
            }
        } else if (requestCode == 11010) {
            // Same flow as 11009, returning through 11012 to the detail receivers.
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            if (uri != null) {
                gotoCrop(uri, 11012);
            }
        } else if (requestCode == 11012) {
            // Mirrors 11011, sending the cropped bytes as 65891 to the detail receivers.
            if (data == null) {
                return;
            }
            if (imageCropFile == null || imageCropFile.getAbsolutePath() == null) {
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.identification_of_failure));
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(imageCropFile.getAbsolutePath());
            if (bitmap != null) {
                LiveDataBusController.getInstance().sendBusMessage("AIFaceLibInfo2DetailFragment", Message.obtain(null, 65891, Utils.Bitmap2Bytes(bitmap)));
                LiveDataBusController.getInstance().sendBusMessage("AIFaceLibInfo2Detail4HVRFragment", Message.obtain(null, 65891, Utils.Bitmap2Bytes(bitmap)));
            } else {
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.identification_of_failure));
            }
        }
    }

    /**
     * On Android N and above the file is shared through the FileProvider whose authority is
     * LOCAL_FILE_ADDRESS plus ".fileprovider"; older versions use a plain file URI.
     */
    private void setCropPhoto(File file, int requestCode) {

        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(HomeAcitivty.this, StringConstantResource.LOCAL_FILE_ADDRESS + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        startPhotoZoom(uri, requestCode);
    }

    /**
     * Crop intent for a URI: read and write grants are added on N and above, and the output is 200
     * by 200 JPEG.
     */
    private void startPhotoZoom(Uri uri, int requestCode) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra("noFaceDetection", false);//人脸识别
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        if (Build.MANUFACTURER.contains("HUAWEI")) {//华为特殊处理
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        // In the manufacturer branch the crop is written to a file on external storage; every
        // other device gets the bitmap back inline through return-data.
        if (Build.MANUFACTURER.contains("Xiaomi")) {//小米输出到预存文件
            mUri4Xiaomi = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/tt.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri4Xiaomi);
        } else {
            intent.putExtra("return-data", true);
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, requestCode);
    }

    public void addPermissionApplicationFragment(PermissionApplicationFragment permissionApplicationFragment) {
        // Replaces with a fixed tag in its own container, so at most one permission panel exists,
        // and removePermissionApplicationFragment finds it by the same tag.
        replaceNoAnimFragment(permissionApplicationFragment, R.id.permission_ly, "PermissionApplicationFragment");
    }

    public void removePermissionApplicationFragment() {
        removeNoAnimFragment("PermissionApplicationFragment");
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
        if (grantResults.length == 0) {
            return;
        }
        // On denial the refusal is recorded, and the top fragment is told the deny code only if it
        // implements LiveDataBusCallBack.
        if (grantResults[0] != 0) {
            PermissionsNewUtils.setRefusePermission(permissions);
            Fragment fragment = getFragment(R.id.home);
            if (fragment instanceof LiveDataBusController.LiveDataBusCallBack) {
                ((LiveDataBusController.LiveDataBusCallBack) fragment).handleMessage(Message.obtain(null, PermissionsNewUtils.denyPermissionType(permissions)));
            }
        } else {
            // On a grant for 12320, the set-Wi-Fi screen receives the code from denyPermissionType
            // in arg1.
            if (requestCode == 12320) {
                LiveDataBusController.getInstance().sendBusMessage("AddDeviceSetWifiFragment", Message.obtain(null, 12320, PermissionsNewUtils.denyPermissionType(permissions), 0));
            }
        }
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }


    @Override
    public void onFastClick(View view) {
    }

    @Override
    public void registerLiveData() {
        // Registers under the name HomeAcitivty, which is how sendBusMessage callers reach
        // handleMessage; unregistering uses the same name.
        LiveDataBusController.getInstance().addRegister("HomeAcitivty", this, null);
    }

    @Override
    public void unregisterLiveData() {
        LiveDataBusController.getInstance().removeRegister("HomeAcitivty", this, null);
    }

    private void creatDialog(int type, SpannableString content) {
        // One-button dialog: the content is shown and cancel is hidden, so the only action is to
        // confirm.
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment<>();
        sureCancleDialogFragment.initContent(content, type, true);
        //不显示取消按钮
        sureCancleDialogFragment.hideCanle();
        sureCancleDialogFragment.show(getSupportFragmentManager(), "SureCancleDialogFragment");
    }

    private void creatQRParseDialog(int type, SpannableString content, int[] ints) {
        // Dismissable by touching outside, with a size set from ints and buttons that report to
        // AddDeviceController.
        SureCancleDialogHasInterfaceFragment sureCancleDialogHasInterfaceFragment = new SureCancleDialogHasInterfaceFragment<>();
        sureCancleDialogHasInterfaceFragment.initContent(content, type);
        //不显示取消按钮
        sureCancleDialogHasInterfaceFragment.hideCanle();
        sureCancleDialogHasInterfaceFragment.setOutSide(true);
        sureCancleDialogHasInterfaceFragment.setInts(ints);
        sureCancleDialogHasInterfaceFragment.setInterface(AddDeviceController.getInstance());
        sureCancleDialogHasInterfaceFragment.show(getSupportFragmentManager(), "SureCancleDialogHasInterfaceFragment");
    }

    /**
     * Same as enterMediaPlayVideo, plus a start time applied before the add; it returns false
     * while playback is already attached.
     */
    public boolean enterMediaPlayVideo3(final DeviceInfoBean deviceinfobean, ArrayList<DeviceInfoBean> deviceList, String beginTime, int from, long startTime, DeviceUtils.LadderControlModel ladderControlModel) {
        //已经创建过了
        creatFragment(12297);
        if (mMediaPlayVideoFragment == null || FragmentCheckUtil.fragmentIsAdd(mMediaPlayVideoFragment)) {
            return false;
        }
        mMediaPlayVideoFragment.initDevice(deviceinfobean, deviceList, beginTime);
        mMediaPlayVideoFragment.setDeviceGroupType(from);
        mMediaPlayVideoFragment.setStartTime(startTime);
        mMediaPlayVideoFragment.setLadderControlModel(ladderControlModel);
        addFragment(mMediaPlayVideoFragment, R.id.home, "MediaPlayVideoFragment");
        return true;
    }

    /**
     * True from the start of exitLogin until a logout callback or the offline path resets it; case
     * 1009 reads it to avoid overlapping logouts.
     */
    private boolean exitLogin = false;

    public void exitLogin(int loadid) {
        // Shows the load dialog with id loadid during logout.
        exitLogin(loadid, true);
    }

    /**
     * Clears the session whatever the outcome. Offline it skips the SDK and clears at once; online
     * it clears in both the success and the failure callback. Every path ends by showing login
     * with the exitLogin flag reset.
     */
    public void exitLogin(final int loadid, final boolean showLoad) {
        exitLogin = true;
        //退出登录
        if (showLoad) {
            creatLoadDialog("", loadid);
        }
        if (NetWorkUtils.isNetSystemUsable(this)) {
            ILogoutCallback logoutCallback = new ILogoutCallback() {
                @Override
                public void onLogoutFailed(int i, String s) {
                    exitLogin = false;
                    if (showLoad)
                        cancleLoadDialog(loadid);
                    Card4GController.getInstance().clean();
                    DeviceListController.getInstance().clean();
                    UserInfoController.getInstance().clean();
                    IPDirectConnectionController.getInstance().clean();
                    SystemController.getInstance().clean();
                    //清除缓存界面
                    removeListFragment(R.id.home);
                    // Removes the stored tid and uid, the automatic_login key and the saved
                    // password, so the next start has no stored credentials to reuse.
                    PreferenceController.removeTidUid(PreferenceController.getSharedPreferences("user_login"));
                    SharedPreferencesUtils.removeSharedPreferencesKey(StringConstantResource.SHAREDPREFERENCES_NAME, "automatic_login");
                    SharedPreferencesUtils.removeSharedPreferencesKey("user_password", "password");
                    allFragmentNull();
                    showFragmentFormTAG(12289);
                }

                @Override
                public void onLogoutSuccess() {
                    exitLogin = false;
                    if (showLoad)
                        cancleLoadDialog(loadid);
                    Card4GController.getInstance().clean();
                    DeviceListController.getInstance().clean();
                    UserInfoController.getInstance().clean();
                    SystemController.getInstance().clean();
                    AlarmController.getInstance().clean();
                    IPDirectConnectionController.getInstance().clean();
                    //清除缓存界面
                    removeListFragment(R.id.home);
                    PreferenceController.removeTidUid(PreferenceController.getSharedPreferences("user_login"));
                    SharedPreferencesUtils.removeSharedPreferencesKey(StringConstantResource.SHAREDPREFERENCES_NAME, "automatic_login");
                    SharedPreferencesUtils.removeSharedPreferencesKey("user_password", "password");
                    allFragmentNull();
                    showFragmentFormTAG(12289);
                }
            };
            LoginBusiness.logout(logoutCallback);
        } else {
            exitLogin = false;
            if (showLoad)
                cancleLoadDialog(loadid);
            //清除缓存
            Card4GController.getInstance().clean();
            DeviceListController.getInstance().clean();
            UserInfoController.getInstance().clean();
            IPDirectConnectionController.getInstance().clean();
            SystemController.getInstance().clean();
            removeListFragment(R.id.home);
            //清除tid和uid
            PreferenceController.removeTidUid(PreferenceController.getSharedPreferences("user_login"));
            //清除自动登录标志
            SharedPreferencesUtils.removeSharedPreferencesKey(StringConstantResource.SHAREDPREFERENCES_NAME, "automatic_login");
            SharedPreferencesUtils.removeSharedPreferencesKey("user_password", "password");
            allFragmentNull();
            showFragmentFormTAG(12289);
        }
    }

    public void registerSuccessLogin(String account, String password) {
        // Pops the register screen if it is on top, then logs in with the new account through the
        // cached login fragment. If that reference is null, no login is attempted.
        Fragment fragment = getFragment(R.id.home);
        if (fragment instanceof RegisterFragment) {
            removeFragment((BaseFragment) fragment);
        }
        if (mLoginFragment != null) {
            mLoginFragment.login(account, password);
        }
    }

    @Override
    public void onBackPressed() {
        //如果有权限界面的界面先退出权限界面
        if (getFragment(R.id.permission_ly) != null) {
            removePermissionApplicationFragment();
            return;
        }
        Fragment fragment = getFragment(R.id.home);
        if (fragment != null) {
            ILogoutCallback logoutCallback = new ILogoutCallback() {
                @Override
                public void onLogoutFailed(int i, String s) {
                    cancleLoadDialog(574);
                    System.exit(0);
                }

                @Override
                public void onLogoutSuccess() {
                    cancleLoadDialog(574);
                    System.exit(0);
                }
            };
            // On login, a second press within the window shows load dialog 574, logs out, and
            // calls System.exit(0) from either callback.
            if (fragment instanceof LoginFragment) {
                if (isExitFlag) {
                    creatLoadDialog("", 574);
                    LoginBusiness.logout(logoutCallback);
                    return;
                }
            } else if (fragment instanceof HomePageFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                if (baseFragment.onBackPressed()) {

                    return;
                }
                if (isExitFlag) {
                    LoginBusiness.logout(logoutCallback);
                    return;
                }
            } else {
                if (fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    if (baseFragment.onBackPressed()) {
                        //后退处理完毕
                        return;
                    }
                }
                // Live view may postpone its own exit; if it does, nothing is popped.
                if (fragment instanceof MediaPlayFragment) {
                    MediaPlayFragment mediaPlayFragment = (MediaPlayFragment) fragment;
                    if (mediaPlayFragment.setDelayedExit()) {
                        return;
                    }
                }
                // When a playback or settings screen over live view is closing, the underlying
                // live screen is told to show its smart view again.
                if (fragment instanceof MediaPlayVideoFragment) {
                    if (FragmentCheckUtil.fragmentIsAdd(mMediaPlayFragment)) {
                        mMediaPlayFragment.ShowSmartView();
                    }
                }
                if (fragment instanceof MediaPlayVideo4DirectFragment) {
                    if (FragmentCheckUtil.fragmentIsAdd(mI8HMediaPlayFragment)) {
                        mI8HMediaPlayFragment.ShowSmartView();
                    }
                }
                if (fragment instanceof DeviceSetFragment2) {
                    if (FragmentCheckUtil.fragmentIsAdd(mMediaPlayFragment)) {
                        mMediaPlayFragment.ShowSmartView();
                    }
                }
                // Pops the top fragment, then clears its cached field so its next visit builds a
                // new instance.
                removeFragment(R.id.home);
                FragmentNull(fragment);
                return;
            }
            //两秒内再按一次退出
            isExitFlag = true;
            handler.sendEmptyMessageDelayed(0, 2000L);
            ToastUtils.getToastUtils().showToast(MyApplication.getMyApplication(), getResources().getString(R.string.press_again_exit));
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Fires 60 s after onPause unless onResume cancels it, and then tells the receiver named
     * MediaPlayFragment to close video with 65623.
     */
    Handler mDelayClosehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mDelayCloseVideo = true;
            LiveDataBusController.getInstance().sendBusMessage("MediaPlayFragment", Message.obtain(null, 65623));
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels a pending close so returning within the minute keeps video running.
        mDelayClosehandler.removeCallbacksAndMessages(null);
        if (mDelayCloseVideo) {
            mDelayCloseVideo = false;
        }
    }

    //进入后台一分钟后关闭视频
    @Override
    public void onPause() {
        super.onPause();
        // Restarts the 60 s countdown, replacing any earlier one.
        mDelayClosehandler.removeCallbacksAndMessages(null);
        mDelayClosehandler.sendEmptyMessageDelayed(0, 60 * 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending close message so it cannot fire after the activity is gone.
        mDelayClosehandler.removeCallbacksAndMessages(null);
    }

    private boolean mDelayCloseVideo = false;

    public void refreshDeviceGroupList(DeviceGroupInfo deviceGroupInfo) {
        // Refreshes only while home is attached; otherwise the group update is dropped.
        if (FragmentCheckUtil.fragmentIsAdd(mHomePageFragment)) {
            //刷新下设备分组
            mHomePageFragment.refreshDeviceGroupList(deviceGroupInfo);
        }
    }


    public void removeListFragmentToViewPage() {
        // Pops up to ten fragments until home is on top, leaving home and anything beneath it.
        for (int i = 0; i < 10; i++) {
            Fragment fragment = getFragment(R.id.home);
            if (fragment instanceof HomePageFragment) {
                break;
            } else {
                removeFragment((BaseFragment) fragment);
            }
        }
    }

    /**
     * 移除主页以外的界面
     */
    public void removeListNoBaseAllFragment() {
        // Makes ten passes, each removing the top fragment unless it is home; once home is on top
        // the remaining passes do nothing.
        for (int i = 0; i < 10; i++) {
            Fragment fragment = getFragment(R.id.home);
            if (!(fragment instanceof HomePageFragment)) {
                removeFragment(fragment);
            }
        }
    }

    public int getSrceenWidth() {
        return srceenWidth;
    }

    public int getSrceenHeight() {
        return srceenHeight;
    }

    public void removeListFragment() {
        // Pops exactly two fragments from the top of R.id.home.
        for (int i = 0; i < 2; i++) {
            Fragment fragment = getFragment(R.id.home);
            removeFragment((BaseFragment) fragment);
        }
    }

    public void removeListFragment2(int containerId, int fragmentCount) {
        // A container id of 0 does nothing. Otherwise it pops at most fragmentCount fragments,
        // stopping at an empty container or at home. Example: count 3 on home, A, B pops B and A,
        // then stops at home.
        if (containerId == 0) {
            return;
        }
        for (int i = 0; i < fragmentCount; i++) {
            Fragment fragment = getFragment(containerId);
            if (fragment == null || fragment instanceof HomePageFragment) {
                break;
            } else {
                removeFragment((BaseFragment) fragment);
            }
        }
    }

    public void getAppDownLoadLink() {
        // The presenter fetches version data; its result returns as message 69638.
        mPersenter.getVersion();
    }

    @Override
    public HomeAcitivtyPersenter creatPersenter() {
        return new HomeAcitivtyPersenter();
    }

    /**
     * 开启屏幕保持
     */
    public void keepScreenLight() {
        // Keeps the screen on while the window is visible, until stopScreenLight clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 取消屏幕保持
     */
    public void stopScreenLight() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void replaceFragmentForTAG(int tag) {
        //fragement为null时不会执行replace操作
        BaseFragment fragment = null;
        String tagStr = "";
        // Accepts 12291, 12292 and 12293 only; any other tag leaves the fragment null and does
        // nothing.
        switch (tag) {
            case 12291:
                fragment = creatFragment(tag);
                tagStr = "RegisterFragment";
                break;
            case 12292:
                fragment = creatFragment(tag);
                tagStr = "ForgetPasswordFragment";
                break;
            case 12293:
                fragment = creatFragment(tag);
                tagStr = "HomePageFragment";
                break;
        }

        if (fragment != null && !TextUtils.isEmpty(tagStr) && !FragmentCheckUtil.fragmentIsAdd(fragment)) {
            // The previous top is captured before the replace so its cached field can be cleared
            // afterwards. Example: replacing login with 12291 clears mLoginFragment and also
            // mRegisterFragment, while the new register screen stays in the container.
            Fragment cur = getFragment(R.id.home);
            replaceFragment(fragment, R.id.home, tagStr);
            FragmentNull(cur);
        }
    }

    /**
     * Returns the cached instance for a tag, creating it if the field is null, and returns null
     * for unknown tags. The result may already be attached, so callers check fragmentIsAdd before
     * adding.
     */
    BaseFragment creatFragment(int tag) {
        switch (tag) {
            case 12291:
                if (mRegisterFragment == null) {
                    mRegisterFragment = new RegisterFragment();
                }
                return mRegisterFragment;
            case 12292:
                if (mForgetPasswordFragment == null) {
                    mForgetPasswordFragment = new ForgetPasswordFragment();
                }
                return mForgetPasswordFragment;
            case 12293:
                if (mHomePageFragment == null) {
                    mHomePageFragment = new HomePageFragment();
                }
                return mHomePageFragment;
            case 12294:
                if (mMediaPlayFragment == null) {
                    mMediaPlayFragment = new MediaPlayFragment();
                }
                return mMediaPlayFragment;
            case 12295:
                if (mAddDeviceFragment == null) {
                    mAddDeviceFragment = new AddDeviceFragment();
                }
                return mAddDeviceFragment;
            case 12296:
                if (mAddDeviceFailFragment == null) {
                    mAddDeviceFailFragment = new AddDeviceFailFragment();
                }
                return mAddDeviceFailFragment;
            case 12297:
                if (mMediaPlayVideoFragment == null) {
                    mMediaPlayVideoFragment = new MediaPlayVideoFragment();
                }
                return mMediaPlayVideoFragment;
            case 12298:
                if (mShareDeviceFragment == null) {
                    mShareDeviceFragment = new ShareDeviceFragment();
                }
                return mShareDeviceFragment;

            case 12299:
                if (mShareDeviceShareFragment == null) {
                    mShareDeviceShareFragment = new ShareDeviceShareFragment();
                }
                return mShareDeviceShareFragment;

            case 12300:
                if (mDeviceSetFragment2 == null) {
                    mDeviceSetFragment2 = new DeviceSetFragment2();
                }
                return mDeviceSetFragment2;

            case 12301:
                if (mUserInfoFragment == null) {
                    mUserInfoFragment = new UserInfoFragment();
                }
                return mUserInfoFragment;
            case 12302:
                if (aboutFragment == null) {
                    aboutFragment = new AboutFragment();
                }
                return aboutFragment;
            case 12303:
                if (mShowWebFragment == null) {
                    mShowWebFragment = new ShowWebFragment();
                }
                return mShowWebFragment;
            case 12304:
                if (mFeedbackFragment == null) {
                    mFeedbackFragment = new FeedbackFragment();
                }
                return mFeedbackFragment;
            case 12305:
                if (mClearCacheFragment == null) {
                    mClearCacheFragment = new ClearCacheFragment();
                }
                return mClearCacheFragment;
            case 12306:
                // Always a new instance, so every media-file call gets a fresh viewer with its own
                // data.
                mMediaFileShowFragment = new MediaFileShowFragment();
                return mMediaFileShowFragment;
            case 12307:
                if (mLocatSetFragment == null) {
                    mLocatSetFragment = new LocatSetFragment();
                }
                return mLocatSetFragment;
            case 12308:
                if (mAlarmParticularsFragment == null) {
                    mAlarmParticularsFragment = new AlarmParticularsFragment();
                }
                return mAlarmParticularsFragment;
            case 12309:
                if (mDeviceAIFragment == null) {
                    mDeviceAIFragment = new DeviceAIFragment();
                }
                return mDeviceAIFragment;
            case 12310:
                if (mToolFragment == null) {
                    mToolFragment = new ToolFragment();
                }
                return mToolFragment;
            case 12311:
                if (mMessageCenterFragment == null) {
                    mMessageCenterFragment = new MessageCenterFragment();
                }
                return mMessageCenterFragment;
            case 12312:
                if (mAddDeviceLANFragment == null) {
                    mAddDeviceLANFragment = new AddDeviceLANFragment();
                }
                // Reset on every lookup, so this path always presents the LAN screen as not coming
                // from the add flow.
                mAddDeviceLANFragment.setFromAddDevice(false);
                return mAddDeviceLANFragment;
            case 12313:
                if (mCard4GDetailsFragment == null) {
                    mCard4GDetailsFragment = new Card4GDetailsFragment();
                }
                return mCard4GDetailsFragment;
            case 12314:
                if (mFeedbackChooseFragment == null) {
                    mFeedbackChooseFragment = new FeedbackChooseFragment();
                }
                return mFeedbackChooseFragment;
            case 12315:
                if (mCard4GDetailsFragment2 == null) {
                    mCard4GDetailsFragment2 = new Card4GDetailsFragment2();
                }
                return mCard4GDetailsFragment2;
            case 12316:
                if (mI8HMediaPlayFragment == null) {
                    mI8HMediaPlayFragment = new I8HMediaPlayFragment();
                }
                return mI8HMediaPlayFragment;
            case 12317:
                if (mDeviceGroupChannelFragment == null) {
                    mDeviceGroupChannelFragment = new DeviceGroupChannelFragment();
                }
                return mDeviceGroupChannelFragment;
            //系统消息创建
            case 12318:
                if (mStationLetterFragment == null) {
                    mStationLetterFragment = new StationLetterFragment();
                }
                return mStationLetterFragment;
            case 12319:
                if (mDeviceFirstEditNameFragment == null) {
                    mDeviceFirstEditNameFragment = new DeviceFirstEditNameFragment();
                }
                return mDeviceFirstEditNameFragment;
            default:
                return null;
        }
    }

    public int getMediaPlayFragmentNowScreenSpil() {
        // Screen split used by the layout: the live screen's current split, 1 for cloud playback,
        // the direct-device live screen's split, and 4 for anything else.
        if (getFragment(R.id.home) instanceof MediaPlayFragment && FragmentCheckUtil.fragmentIsAdd(mMediaPlayFragment)) {
            return mMediaPlayFragment.getNowScreenSpil();
        } else if (getFragment(R.id.home) instanceof MediaPlayVideoFragment) {
            return 1;
        } else if (getFragment(R.id.home) instanceof I8HMediaPlayFragment && FragmentCheckUtil.fragmentIsAdd(mI8HMediaPlayFragment)) {
            return mI8HMediaPlayFragment.getNowScreenSpil();
        }
        return 4;
    }

    //切换横竖屏
    public void screenCrientation(boolean isLandscape) {
        int orientation;
        // Locks the orientation to exactly landscape or portrait.
        if (isLandscape) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; //横屏
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;  //竖屏
        }
        setRequestedOrientation(orientation);
    }

    public void creatSystemNotificationFragment() {
        // Cached notice list screen, added only when not attached.
        creatFragment(12318);
        if (!FragmentCheckUtil.fragmentIsAdd(mStationLetterFragment)) {
            addFragment(mStationLetterFragment, R.id.home, "StationLetterFragment");
        }
    }

    public void changeStatusColor(int color) {
        //开启沉浸式通知栏
        if (!AApplication.getInstance().getString(R.string.application_id).equals("com.enz.startupsprov2")) {

            //由窗口绘制系统栏背景并清除半透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置要应用的状态栏的颜色。设置 setStatusBarColor(level)
            getWindow().setStatusBarColor(getResources().getColor(color));

            if (isLightColor(getResources().getColor(color))) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//浅色背景使用深色状态栏图标
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        } else {
            //由窗口绘制系统栏背景并清除半透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置要应用的状态栏的颜色。设置 setStatusBarColor(level)
            getWindow().setStatusBarColor(getResources().getColor(R.color.base_blue));

            if (isLightColor(getResources().getColor(R.color.base_blue))) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//浅色背景使用深色状态栏图标
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * 判断颜色的亮度
     * 注意：
     * 该算法无法判断晶格效果或者类晶格效果的背景颜色的亮度
     *
     * @param color
     * @return true为亮色，false为暗色
     */
    private boolean isLightColor(@ColorInt int color) {
        // Example: white has luminance 1.0, so it is light and gets dark icons; black has 0.0 and
        // keeps light icons.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    public void changeStatusBar(boolean isfull) {
        //切换全屏
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (isfull) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setAttributes(attrs);
    }
}
