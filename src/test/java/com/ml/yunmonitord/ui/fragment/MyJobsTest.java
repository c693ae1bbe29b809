/*
 * Drives the signed-in home screen through the My tab under Robolectric. Each result is checked
 * where it lands: in shared preferences, on disk, in toasts, in started intents, or in what
 * VendorBackend recorded. Every test signs in with its own account string, and the user singleton
 * is cleared first, so no test inherits another's user. Navigation goes through openRow, which
 * opens the tab and taps a list row by adapter position, so the row numbers in its comment must
 * follow the list's order. The published app version is the one backend value a test sets, and
 * tearDown resets it.
 */
package com.ml.yunmonitord.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ml.yunmonitord.AppTestSupport;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.ui.activity.DefinedActivity;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.activity.WebActivity;
import com.ml.yunmonitord.util.AndroidDes3Util;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.LogCatCollectUtil;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sim.backend.VendorBackend;

/**
 * The jobs of the My tab: local settings, the cache, feedback, help, the about page (update,
 * customer service, recommending the app), the device password lookup, log upload, and the
 * permission prompt the screens share.
 */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startStandIns();
        // Clearing the shared UserInfoController instance means each test's own sign-in sets the
        // user from scratch instead of finding the last test's account.
        UserInfoController.getInstance().clean();
    }

    @After
    public void tearDown() {
        // Withdraws any version the update test published, so later tests do not find a newer
        // version waiting.
        VendorBackend.publishAppVersion(null);
    }

    /** the My tab's rows: 0 messages, 1 notices, 2 local settings, 3 cache, 4 feedback, 5 tools, 6 help, 7 about */
    private static void openRow(HomeAcitivty home, int row) {
        AppTestSupport.click(home, R.id.homepage_layout_my);
        // The tab switch is not immediate, so MyFragment is awaited before its list is read.
        // shown(...) gives null until the fragment is up, and getView() on that would throw.
        AppTestSupport.await(() -> AppTestSupport.shown(home, MyFragment.class) != null);
        tapRow(AppTestSupport.shown(home, MyFragment.class).getView().findViewById(R.id.my_layout_rv), row);
    }

    private static void tapRow(RecyclerView list, int position) {
        // A RecyclerView only binds holders for positions it lays out, and
        // findViewHolderForAdapterPosition answers null for the rest. So the list is scrolled
        // first and the holder awaited before it is clicked.
        list.scrollToPosition(position);
        AppTestSupport.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        AppTestSupport.click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** the right-hand text of a TitleView ("complete") */
    private static View titleRight(View title) {
        // Relies on the TitleView's child order: index 2 is its third child, the right-hand text.
        // If the title layout's children are reordered, this clicks some other view.
        return ((ViewGroup) title).getChildAt(2);
    }

    // local app preferences
    @Test
    public void localSettingsAreKept() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13910000101");
        openRow(home, 2);
        AppTestSupport.await(() -> AppTestSupport.shown(home, LocatSetFragment.class) != null);
        RecyclerView rows = home.findViewById(R.id.locat_set_layout_rl);

        // Row 3 is a toggle. After one tap the stored "soft_decod" flag must read false.
        tapRow(rows, 3);
        assertFalse(SharedPreferencesUtils.getSharedPreferencesDataBoolDefultReturnTrue(StringConstantResource.SHAREDPREFERENCES_NAME, "soft_decod"));
        tapRow(rows, 1);
        // Row 1 opens the encode choice dialog. Position 1 is picked by clicking the text view
        // inside the item, not the item root.
        AppTestSupport.await(() -> AppTestSupport.shown(home, ChannelEncodeSetDialogFragment.class) != null);
        RecyclerView choices = AppTestSupport.shown(home, ChannelEncodeSetDialogFragment.class).getView().findViewById(R.id.channel_encode_layout_rv);
        AppTestSupport.await(() -> choices.findViewHolderForAdapterPosition(1) != null);
        AppTestSupport.click(choices.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.channel_encode_adapter_item_layout_tv));

        // The preference stores the chosen display string itself, not its index, so picking
        // position 1 must save disk_space[1].
        String chosen = home.getResources().getStringArray(R.array.disk_space)[1];
        assertEquals(chosen, SharedPreferencesUtils.getSharedPreferencesDataString(StringConstantResource.SHAREDPREFERENCES_NAME, "disk_space"));
    }

    // clear the cache
    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13910000102");
        // The file sits one folder below the cache dir, so its parent is made first;
        // FileOutputStream throws when the folder is missing. The 4096 zero bytes give the cache a
        // nonzero size to clear.
        File cached = new File(home.getCacheDir(), "pictures/old.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        openRow(home, 3);
        AppTestSupport.await(() -> AppTestSupport.shown(home, ClearCacheFragment.class) != null);

        AppTestSupport.click(home, R.id.clear_cache_layout_clear);

        // The test waits on the clear_cache_done toast rather than on the file, so the existence
        // check runs only after the screen reports it has finished.
        AppTestSupport.await(() -> home.getString(R.string.clear_cache_done).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
    }

    // send feedback
    @Test
    public void feedbackReachesTheService() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13910000103");
        openRow(home, 4);
        AppTestSupport.await(() -> AppTestSupport.shown(home, FeedbackFragment.class) != null);

        ((EditText) home.findViewById(R.id.feedback_layout_contact_et)).setText("me@example.com");
        ((EditText) home.findViewById(R.id.feedback_layout_info_et)).setText("The live view freezes at night.");
        // The submit control is the title's right-hand text, reached through titleRight.
        AppTestSupport.click(titleRight(home.findViewById(R.id.feedback_layout_title)));

        // The feedback screen closing marks a finished send; only after that is the backend's list
        // read.
        AppTestSupport.await(() -> AppTestSupport.shown(home, FeedbackFragment.class) == null);
        // The newest entry is the last in the list, so entries left by other sends do not disturb
        // the check.
        JsonObject sent = VendorBackend.feedback().get(VendorBackend.feedback().size() - 1);
        assertEquals("The live view freezes at night.", sent.get("content").getAsString());
        assertEquals("me@example.com", sent.get("contact").getAsString());
        // The userId sent must be the signed-in user's id, as a string.
        assertEquals(UserInfoController.getInstance().getUserInfoBean().getUserId(), sent.get("userId").getAsString());
    }

    // read the help pages
    @Test
    public void helpOpensTheHelpPage() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13910000104");

        openRow(home, 6);

        // No await is needed: the click starts WebActivity at once, and getNextStartedActivity
        // takes the oldest unread started intent.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(StringConstantResource.HELP_URL, web.getStringExtra("url"));
        // getIntExtra falls back to 0 here, so an intent with no "type" extra fails this check.
        assertEquals(1, web.getIntExtra("type", 0));
    }

    /**
     * Shared entry for the three about tests: signs in, opens row 7, and returns only once
     * AboutFragment is shown.
     */
    private static HomeAcitivty openAbout(String account) {
        HomeAcitivty home = AppTestSupport.startSignedIn(account);
        openRow(home, 7);
        AppTestSupport.await(() -> AppTestSupport.shown(home, AboutFragment.class) != null);
        return home;
    }

    // install an app update
    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        HomeAcitivty home = openAbout("13910000105");
        // Both storage permissions are granted up front, at the application level, before any
        // click.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // These bytes are what the backend serves at the published uri. The md5 below is computed
        // from the same bytes, so a download that differs from them would not match.
        byte[] apk = "<html><body><h1>app.apk</h1></body></html>".getBytes(StandardCharsets.UTF_8);
        JsonObject version = new JsonObject();
        version.addProperty("version", "9.9.9");
        // The address is built from the VendorBackend.SETTING system property plus "web/app.apk",
        // so it resolves only where that property is set.
        version.addProperty("uri", System.getProperty(VendorBackend.SETTING) + "web/app.apk");
        // BigInteger(1, digest) reads the 16 digest bytes as a positive number, and %032x prints
        // it as exactly 32 lowercase hex digits. This keeps the leading zeros that plain
        // toString(16) would drop: a digest starting with byte 0x0a prints as "0a…", not "a…".
        version.addProperty("md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk))));
        version.addProperty("logs", "Faster start");
        VendorBackend.publishAppVersion(version);

        AppTestSupport.click(home, R.id.about_layout_updata_version);
        AppTestSupport.await(() -> AppTestSupport.shown(home, UpdateVersionDialogFragment.class) != null);
        AppTestSupport.click(AppTestSupport.shown(home, UpdateVersionDialogFragment.class).getView().findViewById(R.id.dialog_update_version_update));

        // The install intent is awaited on the application's shadow, not the activity's. It must
        // carry ACTION_VIEW and the package-archive MIME type.
        AppTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    // contact customer service
    @Test
    public void customerServiceOpensAQqChatOnceQqIsInstalled() {
        HomeAcitivty home = openAbout("13910000106");

        AppTestSupport.click(home, R.id.about_layout_contact_customer_service);
        // Before the package is installed, the click only shows a toast: the string resource with
        // its "%s" filled in.
        assertEquals(home.getString(R.string.Please_contact_customer_service_after_installing).replace("%s", "QQ"), ShadowToast.getTextOfLatestToast());

        // Installing a PackageInfo that holds only the package name into the shadow PackageManager
        // is enough for the second click to find the app.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(home.getPackageManager()).installPackage(qq);
        AppTestSupport.click(home, R.id.about_layout_contact_customer_service);
        Intent chat = shadowOf(home).getNextStartedActivity();
        // The chat intent's data must be the fixed scheme prefix followed by the
        // customer_service_qq string resource.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=" + home.getString(R.string.customer_service_qq), chat.getDataString());
    }

    // recommend the app
    @Test
    public void recommendingTheAppSharesItsDownloadLink() {
        HomeAcitivty home = openAbout("13910000107");

        AppTestSupport.click(home, R.id.about_layout_share_friend);

        // Sharing goes through a chooser, so the intent that carries the text is the one wrapped
        // in the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.apk_download_uri), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** what the recorder writes into its password QR code: the app's cipher, in plain Base64 */
    private static String deviceCipher(String text) {
        // After encode2, each '-' becomes '+' and each '_' becomes '/', which turns URL-safe
        // Base64 into the standard alphabet.
        return AndroidDes3Util.encode2(text).replace('-', '+').replace('_', '/');
    }

    // look up a device password
    @Test
    public void theOwnerLooksUpTheRecorderPasswordFromItsQrCode() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13910000108");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The device list arrives after sign-in; the map is awaited so the NVR search below has
        // something to scan.
        AppTestSupport.await(() -> !DeviceListController.getInstance().map.isEmpty());
        DeviceInfoBean nvr = null;
        // The loop keeps the last NVR in the map's iteration order; if none matches, nvr stays
        // null.
        for (DeviceInfoBean d : DeviceListController.getInstance().map.values()) {
            if (DeviceUtils.getDeviceTypeForPk(d) == DeviceUtils.DeviceTypeForPK.NVR) nvr = d;
        }
        home.creatDeviceSetFragment2(nvr, 0);
        AppTestSupport.await(() -> AppTestSupport.shown(home, DeviceSetFragment2.class) != null);

        AppTestSupport.click(home, R.id.device_set_layout2_find_devpsw);
        // The button starts the scanner for a result. Taking the intent from the for-result queue
        // lets receiveResult answer that same request.
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(DefinedActivity.class.getName(), scan.getComponent().getClassName());
        // Only email and temp_password go through deviceCipher; model and test_self stay plain.
        // The toast naming the plain address shows the app decoded the email.
        String qr = "{\"model\":0,\"test_self\":\"1\",\"email\":\"" + deviceCipher("owner@example.com")
                + "\",\"temp_password\":\"" + deviceCipher("135790") + "\"}";
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QRScanResult", qr));

        AppTestSupport.await(() -> "The device password has been sent to owner@example.com.".equals(ShadowToast.getTextOfLatestToast()));
    }

    // upload diagnostic logs
    @Test
    public void collectedLogsAreUploadedAfterARestart() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13910000109");
        // Row 5 is the tools screen, whose select control turns log collection on.
        openRow(home, 5);
        AppTestSupport.await(() -> AppTestSupport.shown(home, ToolFragment.class) != null);
        AppTestSupport.click(home, R.id.select);
        assertTrue(LogCatCollectUtil.getInstance().getLogcatFlag());

        // launch followed by follow gives a fresh HomeAcitivty. It must show the submit button,
        // because the collect flag survived the restart.
        HomeAcitivty next = AppTestSupport.follow(AppTestSupport.launch());
        // what the system's logcat writes while collection is on
        File log = new File(FileUtils.getFileStoragePath(), "logcat/logcat.txt");
        // The logcat folder may not exist yet, so it is made before the file is written.
        log.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write("I/App: started".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(View.VISIBLE, next.findViewById(R.id.submit_logcat).getVisibility());
        AppTestSupport.click(next, R.id.submit_logcat);
        // Confirming in the ShowLoadWindowUtil dialog sends the logs. The test then waits for the
        // backend to hold a log name and for the button to hide, and expects collection to be
        // switched off.
        AppTestSupport.click(ShowLoadWindowUtil.dialog.findViewById(R.id.load_msg_cs_sure));

        AppTestSupport.await(() -> !VendorBackend.logNames().isEmpty());
        AppTestSupport.await(() -> next.findViewById(R.id.submit_logcat).getVisibility() == View.GONE);
        assertFalse(LogCatCollectUtil.getInstance().getLogcatFlag());
    }

    // grant a permission
    @Test
    public void aPermissionIsAskedForBeforeTheScreenThatNeedsIt() {
        HomeAcitivty home = AppTestSupport.startToLogin();

        AppTestSupport.click(home, R.id.login_layout_register);
        // The first register tap is held back: RegisterFragment must not appear until the
        // permission prompt has been handled.
        assertNull(AppTestSupport.shown(home, RegisterFragment.class));
        AppTestSupport.await(() -> AppTestSupport.shown(home, PermissionApplicationFragment.class) != null);
        AppTestSupport.click(home, R.id.to_open);
        // to_open makes the request, and fine location must be the first permission asked for.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is recorded on the shadow application and the result delivered by calling
        // onRequestPermissionsResult directly, with request code 100. Each 0 in the results array
        // is PackageManager.PERMISSION_GRANTED.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        home.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{0, 0});

        // With the permission held, a second register tap goes straight to RegisterFragment.
        AppTestSupport.click(home, R.id.login_layout_register);
        AppTestSupport.await(() -> AppTestSupport.shown(home, RegisterFragment.class) != null);
    }

    // a refused permission
    @Test
    public void aRefusedPermissionLetsRegisteringGoOnAndThenPointsToTheAppSettings() {
        HomeAcitivty home = AppTestSupport.startToLogin();
        AppTestSupport.click(home, R.id.login_layout_register);
        AppTestSupport.click(home, R.id.to_open);
        // -1 is PackageManager.PERMISSION_DENIED, given here for both location permissions.
        home.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{-1, -1});
        // registering goes on without the location
        AppTestSupport.await(() -> AppTestSupport.shown(home, RegisterFragment.class) != null);
        home.onBackPressed();
        AppTestSupport.idle(0);

        AppTestSupport.click(home, R.id.login_layout_register);
        AppTestSupport.await(() -> AppTestSupport.shown(home, PermissionApplicationFragment.class) != null);
        // After a refusal, to_open no longer asks again. It starts the app's details settings page
        // for a result, and that intent must carry data.
        AppTestSupport.click(home, R.id.to_open);

        Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertNotNull(settings.getData());
    }
}
