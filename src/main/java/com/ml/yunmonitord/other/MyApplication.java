/*
 * Application subclass that starts the app's process-wide services: the Aliyun IoT SDK, the
 * controller singletons, a network-change receiver, Umeng analytics, file migration on Android Q
 * and later, and the native video-record library. onCreate runs the full setup only when the
 * first-time preference check returns true. Otherwise init() runs the same steps later, and the
 * isInit flag keeps the sequence from running twice. onCreate sets instance and appContext before
 * any setup, so the static accessors and getApplicationContext return this object to everything
 * that runs afterwards. mVideoRecordInitFlag records whether the last VideoRecordAPI.Init call
 * returned 0.
 */
package com.ml.yunmonitord.other;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.aliyun.alink.linksdk.tools.ThreadTools;
import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.listener.IoTTokenInvalidListener;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.AlarmController;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.DownLoadController;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.PayController;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.controller.ShareController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.util.CrashReportBuglyUtil;
import com.ml.yunmonitord.util.FileAndroidQUtil;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.LogCatCollectUtil;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.p2p.cloudclientsdk.VideoRecordAPI;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.List;

public class MyApplication extends AApplication {
    /**
     * Cleared before each VideoRecordAPI.Init attempt and set to true only when that call returns
     * 0.
     */
    public static boolean mVideoRecordInitFlag; // 录像是否初始化成功
    public static String TAG = "MyApplication";
    /**
     * Assigned in onCreate; until then getMyApplication and getResourcesContext return null.
     */
    static MyApplication instance;
    Context appContext;
    private Thread thread;
    private boolean creat = false;
    private boolean isInit = false;

    public static MyApplication getMyApplication() {
        return instance;
    }

    /**
     * Scans the running processes for the one whose pid matches; returns null when the list is
     * unavailable or no entry matches.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static Context getResourcesContext() {
        return MyApplication.getMyApplication();
    }

    /**
     * Created with the looper of the thread that builds the Application. Each message runs logFD,
     * which posts another message 5 seconds later, so one message starts a repeating 5-second
     * loop.
     */
    Handler logHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            logFD();
        }
    };

    /**
     * 初始化所有Controller
     */
    private void initController() {
        // The returned instances are discarded; the calls only obtain each singleton during
        // startup.
        DB.getInstance();
        DeviceListController.getInstance();
        UserInfoController.getInstance();
        SystemController.getInstance();
        AlarmController.getInstance();
        DownLoadController.getInstance();
        ShareController.getInstance();
        Card4GController.getInstance();
        PayController.getInstance();
        IPDirectConnectionController.getInstance();

        // Registered on the application itself, so the receiver is tied to the process rather than
        // to any screen.
        registerNetworkConnectChangeReceiver();//注册网络变化监听器

        logcatInit();//日志搜集初始化

        Utils.setIsChina(appContext);
    }

    // 仅在主进程中初始化阿里云 SDK
    private void initAliyunSDK() {
        // Only the main process, whose name equals the package name, initialises the SDK; any
        // other process returns here.
        String mainProcess = getPackageName();

        if (!mainProcess.equals(ThreadTools.getProcessName(this, android.os.Process.myPid()))) {
            return;
        }
        IoTSmart.InitConfig initConfig = new IoTSmart.InitConfig()
                .setProductEnv("production")//设置环境
                .setRegionType(0)
                .setDebug(true);

        IoTSmart.setProductScope("product_scope_all");//联网获取 SDK 支持的云端产品信息的作用域标识

        String language = LanguageUtil.getLanguageToAliyun(LanguageUtil.getLanguage());
        IoTSmart.setLanguage(language);//设置当前运行时语言类型

        // With UPDATA_FOR_GOOGLE false, the push config carries FCM, Xiaomi and OPPO credentials;
        // with it true, only the FCM ids are set.
        if (!StringConstantResource.UPDATA_FOR_GOOGLE) {
            IoTSmart.PushConfig pushConfig = new IoTSmart.PushConfig();
            pushConfig.fcmApplicationId = getResources().getString(R.string.FCM_APPLICATIONID);
            pushConfig.fcmSendId = getResources().getString(R.string.FCM_SENDID);
            pushConfig.xiaomiAppId = getResources().getString(R.string.XIAOMI_APPID);
            pushConfig.xiaomiAppkey = getResources().getString(R.string.XIAOMI_APPKEY);
            pushConfig.oppoAppKey = getResources().getString(R.string.OPPO_APPKEY);
            pushConfig.oppoAppSecret = getResources().getString(R.string.OPPOAPP_SECRET);
            initConfig.setPushConfig(pushConfig);//为推送配置应用信息
        } else {
            IoTSmart.PushConfig pushConfig = new IoTSmart.PushConfig();
            pushConfig.fcmApplicationId = getResources().getString(R.string.FCM_APPLICATIONID);
            pushConfig.fcmSendId = getResources().getString(R.string.FCM_SENDID);
            initConfig.setPushConfig(pushConfig);
        }

        // The cast works because appContext is this; onCreate assigns it before this method runs.
        IoTSmart.init((AApplication) this.appContext, initConfig);// Aliyun SDK 相关的初始化

        // The callback acts only while a user is signed in (getUserInfoBean non-null). It reports
        // to the crash reporter, posts the toast to the main looper so it is shown on the UI
        // thread, and sends message 1009 to HomeAcitivty.
        IoTCredentialManageImpl.getInstance((AApplication) this.appContext).setIotTokenInvalidListener(new IoTTokenInvalidListener() {
            @Override
            public void onIoTTokenInvalid() {
                Log.e(TAG, "onIoTTokenInvalid");
                if (UserInfoController.getInstance().getUserInfoBean() != null){
                    CrashReportBuglyUtil.crashReport("onIoTTokenInvalid");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.aliyun_401_error));
                        }
                    });
                    LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 1009));
                }
            }
        });
    }

    /**
     * Returns the field that onCreate sets to this, so it is null before onCreate runs.
     */
    @Override
    public Context getApplicationContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The creat flag makes any repeated onCreate call a no-op.
        if (creat)
            return;
        creat = true;
        appContext = this;
        instance = this;

        // Setup continues only when getFirstTime returns true; otherwise isInit stays false and
        // init() must be called later to do the work.
        boolean firstTime = PreferenceController.getFirstTime(PreferenceController.getSharedPreferences(" first_time0413"));
        if (!firstTime)
            return;
        isInit = true;

        DB.getInstance();

        ToastUtils.getToastUtils().addContext(this);

        // Called for its side effects; the returned path is not used here.
        FileUtils.getFileStoragePath();

        initAliyunSDK();

        initController();

        initUmeng();

        // On API 29+, files are migrated only if the legacy folder exists on external storage; any
        // exception is swallowed so startup still finishes.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {   // 兼容Android Q
            try {
                if (new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + StringConstantResource.LOCAL_FILE_ADDRESS).exists()) {
                    FileAndroidQUtil.migrationFile();
                }
            } catch (Exception e) {
            }
        }

        mVideoRecordInitFlag = false;
        Log.e("wy","VideoRecordAPI 1111");
        // Both storage paths go to the native library; success is signalled by a return of 0.
        int ret = VideoRecordAPI.Init(FileUtils.getFileStoragePath(), FileUtils.getFileStoragePath4Direct());
        if(0 == ret){
            Log.e("wy","VideoRecordAPI cssssssssssssssssssss");
            mVideoRecordInitFlag = true;
        }
        Log.e("wy","VideoRecordAPI 2222====" + ret);
    }

    private void initUmeng() {
        // deviceType设备类型 UMConfigure.DEVICE_TYPE_PHONE:手机   UMConfigure.DEVICE_TYPE_BOX:盒子

        UMConfigure.init(this, "YOUR_UMENG_APPKEY", AApplication.getInstance().getResources().getString(R.string.app_name), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private NetworkConnectChangedReceiver networkConnectChangedReceiver;

    private void registerNetworkConnectChangeReceiver() {
        /* 实例化过滤器并设置要过滤的广播*/
        IntentFilter intentFilter = new IntentFilter();
        /* 配置网络状态变化 */
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);

        /* 注册广播接收 */
        networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        registerReceiver(networkConnectChangedReceiver, intentFilter);

    }

    /**
     * Repeats onCreate's deferred setup without the logging; the isInit guard makes it a no-op
     * once onCreate or an earlier init call has done the work. DB is still obtained through
     * initController.
     */
    public void init() {
        if (!isInit) {
            isInit = true;

            ToastUtils.getToastUtils().addContext(this);

            FileUtils.getFileStoragePath();

            initAliyunSDK();

            initController();

            initUmeng();

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {   // 兼容Android Q
                try {
                    if (new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + StringConstantResource.LOCAL_FILE_ADDRESS).exists()) {
                        FileAndroidQUtil.migrationFile();
                    }
                } catch (Exception e) {
                }
            }

            mVideoRecordInitFlag = false;
            int ret = VideoRecordAPI.Init(FileUtils.getFileStoragePath(), FileUtils.getFileStoragePath4Direct());

            if (0 == ret) {
                mVideoRecordInitFlag = true;
            }
        }
    }

    /**
     * Releases the native video-record library; Android calls onTerminate only in emulated
     * processes, not on production devices.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();

        VideoRecordAPI.Uninit();

    }

    /**
     * Lists the fds, then reschedules itself 5 seconds later, keeping the logHandler loop running.
     */
    private void logFD() {
        Utils.listFd();
        logHandler.sendEmptyMessageDelayed(0, 5 * 1000);
    }

    boolean threadStarted = false;

    /**
     * Starts the thread at most once. If thread is null on the first call, the flag is still set,
     * so later calls never start it.
     */
    public void startThread() {
        if (!threadStarted) {
            threadStarted = true;
            if (thread != null)
                thread.start();
        }
    }

    /**
     * Log collection starts only when the stored "logcat" flag is true; any exception is ignored
     * so setup continues.
     */
    private void logcatInit() {
        try {
            if (SharedPreferencesUtils.getSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "logcat")) {
                LogCatCollectUtil.getInstance().startLogCatCollect();
            }
        } catch (Exception e) {
        }
    }

    // 根据语言来判断是否交换简体和繁体
    public void changeTW_TR(boolean isChina) {
        // Acts only when the mapped language is zh-TW: isChina true switches the SDK to zh-CN,
        // false keeps zh-TW; other languages are left unchanged.
        String language = LanguageUtil.getLanguageToAliyun(LanguageUtil.getLanguage());
        if ("zh-TW".equals(language)) {
            if (isChina)
                IoTSmart.setLanguage("zh-CN");
            else
                IoTSmart.setLanguage("zh-TW");
        }
    }
}
