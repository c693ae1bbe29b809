package com.ml.yunmonitord.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ml.yunmonitord.AppTestSupport;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.ui.activity.DefinedActivity;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.fragment.add.AddDeviceConnectWifiFragment;
import com.ml.yunmonitord.ui.fragment.add.AddDeviceForDeviceTypeFragment;
import com.ml.yunmonitord.ui.fragment.add.AddDeviceForLANInitFragment;
import com.ml.yunmonitord.ui.fragment.add.AddDeviceForSerialNumberFragment;
import com.ml.yunmonitord.ui.fragment.add.AddDeviceForWifiProcessFragment;
import com.ml.yunmonitord.ui.fragment.add.AddDeviceLANQRFragment;
import com.ml.yunmonitord.ui.fragment.add.AddDeviceSetWifiInfoFragment;
import com.ml.yunmonitord.ui.fragment.add.AddDeviceTypeFragment;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sim.SimCloud;
import sim.SimDevices;
import sim.backend.VendorBackend;

/**
 * The add-device jobs from the device list of a signed-in user: scanning a device's QR code (the
 * scanner's result handed back as Android hands it back), typing its serial number, Wi-Fi pairing
 * by a QR code on the phone and through the device's hotspot, LAN search, and what the app says
 * when a scan or a bind fails.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceJobsTest {

    /** the simulated camera no account has bound */
    private static final String MINI = "SimMin0001iotId000001";
    /**
     * The scanned text for MINI: active=1 marks it activated, and its serialNo and deviceName are
     * the serial typed in the serial-number test.
     */
    private static final String MINI_QR = "http://qr.example/d?serialNo=SIMMIN0001&active=1&productKey=a1O9RaKCB4A&deviceName=SIMMIN0001";

    @Before
    public void setUp() {
        // Camera and location permissions are granted up front, so neither the scanner nor the
        // Wi-Fi steps meet a permission request.
        AppTestSupport.startStandIns();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    // add a cloud device by scanning its QR
    @Test
    public void scannedDeviceQrBindsTheDeviceAndAsksForItsName() {
        // Every test signs in an account number no other test signs in with, so what boundTo
        // reports comes from that test alone.
        HomeAcitivty home = AppTestSupport.startSignedIn("13920000101");

        scan(home, MINI_QR);

        // The bind is checked on the cloud first, then on the naming page, and last in the app's
        // own device list.
        AppTestSupport.await(() -> boundTo("13920000101").contains(MINI));
        AppTestSupport.await(() -> AppTestSupport.shown(home, DeviceFirstEditNameFragment.class) != null);
        AppTestSupport.await(() -> DeviceListController.getInstance().getDeviceInfoBean(MINI) != null);
    }

    // add a cloud device by its serial number; an unknown one is asked 3 more times, then refused
    @Test
    public void serialNumberTypedAfterTheScannerBindsTheDevice() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13920000102");
        AppTestSupport.click(home, R.id.devicelist_layout_scan);
        // scanner only peeks at the start intent and builds the real scanner activity from it, so
        // its manual-entry button can be pressed; scan instead answers the start with a result.
        DefinedActivity scanner = scanner(home);

        // The manual serial button must close the scanner and hand over to the serial-number page
        // on the home screen.
        AppTestSupport.click(scanner.findViewById(R.id.btn_manual_sn));
        assertTrue(scanner.isFinishing());
        AppTestSupport.await(() -> AppTestSupport.shown(home, AddDeviceForSerialNumberFragment.class) != null);
        ((EditText) home.findViewById(R.id.adddevice_layout_product_key)).setText("SIMMIN0777");
        // The refusal must come only after at least 9 s on the main looper's clock. fastAwait
        // moves that clock 250 ms per 10 ms of real sleep, so 9000 ms take about 36 rounds, well
        // under a second of real time.
        long asked = SystemClock.uptimeMillis();
        AppTestSupport.click(home, R.id.adddevice_layout_add_sure);
        fastAwait(() -> "no license for SIMMIN0777".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SystemClock.uptimeMillis() - asked >= 9000);
        // After the refusal no loading dialog may stay up, or it would cover the second attempt.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("LoadingDialogFragment"));

        ((EditText) home.findViewById(R.id.adddevice_layout_product_key)).setText("SIMMIN0001");
        AppTestSupport.click(home, R.id.adddevice_layout_add_sure);

        AppTestSupport.await(() -> boundTo("13920000102").contains(MINI));
        AppTestSupport.await(() -> AppTestSupport.shown(home, DeviceFirstEditNameFragment.class) != null);
        // Once the naming page is up, the serial page must no longer be shown.
        assertNull(AppTestSupport.shown(home, AddDeviceForSerialNumberFragment.class));
    }

    // pair a Wi-Fi camera by the QR code on the phone
    @Test
    public void wifiCameraPairedByTheQrCodeOnThePhone() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13920000103");
        // The Wi-Fi step fills in the network name from this connection, and enterWifiPassword
        // waits for HomeNet.
        onWifi("HomeNet");

        AppTestSupport.click(home, R.id.devicelist_layout_add_device);
        // card1 on the device-type page leads to the LAN set-up page. tv2 there leads to the Wi-Fi
        // step, and after the password the QR page's next button starts the pairing.
        AppTestSupport.click(shownView(home, AddDeviceForDeviceTypeFragment.class).findViewById(R.id.card1));
        AppTestSupport.click(shownView(home, AddDeviceForLANInitFragment.class).findViewById(R.id.tv2));
        enterWifiPassword(home, "homepass1");
        AppTestSupport.click(shownView(home, AddDeviceLANQRFragment.class).findViewById(R.id.next));

        AppTestSupport.await(() -> boundTo("13920000103").contains(MINI));
        AppTestSupport.await(() -> AppTestSupport.shown(home, DeviceFirstEditNameFragment.class) != null);
    }

    // pair a Wi-Fi camera through its hotspot
    @Test
    public void wifiCameraPairedThroughItsHotspot() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13920000104");
        onWifi("HomeNet");

        AppTestSupport.click(home, R.id.devicelist_layout_add_device);
        clickTitleRight(shownView(home, AddDeviceForDeviceTypeFragment.class));
        // Row 1 of the type list is the hotspot path, reached through the title bar's right
        // button.
        tapRow(shownView(home, AddDeviceTypeFragment.class).findViewById(R.id.recycler), 1);
        AppTestSupport.click(shownView(home, AddDeviceForLANInitFragment.class).findViewById(R.id.tv2));
        enterWifiPassword(home, "homepass1");
        // This button sends the phone to the system Wi-Fi settings. The progress page must not
        // appear while the phone is still on the home network.
        AppTestSupport.click(shownView(home, AddDeviceConnectWifiFragment.class).findViewById(R.id.device_ap_layout_tv3));

        AppTestSupport.await(() -> shadowOf(home).peekNextStartedActivity() != null
                && Settings.ACTION_WIFI_SETTINGS.equals(shadowOf(home).peekNextStartedActivity().getAction()));
        assertNull(AppTestSupport.shown(home, AddDeviceForWifiProcessFragment.class));
        // Joining the camera's hotspot and broadcasting the network change is what lets the app go
        // on to the progress page.
        onWifi("IPCAM_SIMMIN0001");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));

        AppTestSupport.await(() -> AppTestSupport.shown(home, AddDeviceForWifiProcessFragment.class) != null);
        AppTestSupport.await(() -> boundTo("13920000104").contains(MINI));
        AppTestSupport.await(() -> AppTestSupport.shown(home, DeviceFirstEditNameFragment.class) != null);
    }

    // add a cloud device found on the LAN
    @Test
    public void cameraFoundOnTheLanIsBound() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13920000105");
        onWifi("HomeNet");

        AppTestSupport.click(home, R.id.devicelist_layout_add_device);
        clickTitleRight(shownView(home, AddDeviceForDeviceTypeFragment.class));
        // Row 3 of the type list opens the LAN search.
        tapRow(shownView(home, AddDeviceTypeFragment.class).findViewById(R.id.recycler), 3);
        View search = shownView(home, AddDeviceForSearchFragment.class);

        // the search and the bind answer on other threads: awaited in real time; the search's 10 s
        // then go by at once, the rest of the progress fast
        AppTestSupport.await(() -> AppTestSupport.shown(home, AddDeviceForSearchFragment.class).getSearchDevice() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The success text has a %d for the count. With one camera found, it reads as that string
        // with 1 in its place.
        String added = home.getString(R.string.devices_have_been_added_successfully).replace("%d", "1");
        AppTestSupport.await(() -> added.contentEquals(((TextView) search.findViewById(R.id.status)).getText()));
        assertTrue(boundTo("13920000105").contains(MINI));
        // The progress bar finishes on looper timers, so it is run fast. The status must still
        // show the success text once it reaches 100%.
        fastAwait(() -> "100%".contentEquals(((TextView) search.findViewById(R.id.schedule)).getText()));
        assertEquals(added, ((TextView) search.findViewById(R.id.status)).getText().toString());
        AppTestSupport.await(() -> DeviceListController.getInstance().getDeviceInfoBean(MINI) != null);
    }

    // why adding failed, who owns the device
    @Test
    public void cameraOwnedByAnotherAccountShowsWhyAndWhoseItIs() throws Exception {
        // A second account owns the camera before the test's own account signs in. It is
        // registered, signed in to SimCloud, then logged in and binding over HTTP, as another
        // phone would do.
        AppTestSupport.register("13920000196", "secret123");
        SimCloud.getInstance().signedIn("13920000196");
        // post asserts resultCode 0, so a failed login or bind stops the test here rather than
        // later on the fail page.
        JsonObject owner = post("user/login", "account", "13920000196", "password", "secret123");
        post("device/add", "userId", owner.get("userId").getAsString(), "token", owner.get("token").getAsString(),
                "iotId", "SimIpc0001iotId000001", "deviceName", "SIMIPC0001", "vendor", StringConstantResource.APP_VENDOR);
        HomeAcitivty home = AppTestSupport.startSignedIn("13920000106");

        // The scanned text here is only the query pairs, with nothing before them, and the app
        // must still read it as a device code.
        scan(home, "serialNo=SIMIPC0001&active=1&productKey=a1pyfAoOlaY&deviceName=SIMIPC0001");

        fastAwait(() -> AppTestSupport.shown(home, AddDeviceFailFragment.class) != null);
        View fail = shownView(home, AddDeviceFailFragment.class);
        // The error line joins the generic error label and the message for this bind failure with
        // a colon.
        assertEquals(home.getString(R.string.error_message) + ":" + home.getString(R.string.aliyun_2064_error),
                ((TextView) fail.findViewById(R.id.adddevice_fail_layout_error_msg)).getText().toString());
        // The owner's number is shown masked: 13920000196 keeps its first three and last four
        // digits and becomes 139xxxx0196.
        assertEquals(home.getString(R.string.administrator_account) + "139xxxx0196",
                ((TextView) fail.findViewById(R.id.adddevice_fail_bind_user_account)).getText().toString());
        // The failed scan changes nothing on the cloud: the owner keeps the camera and the
        // scanning account gains nothing.
        assertTrue(boundTo("13920000196").contains("SimIpc0001iotId000001"));
        assertFalse(boundTo("13920000106").contains("SimIpc0001iotId000001"));
    }

    // error paths: not activated, user QR, already added, unknown batch
    @Test
    public void scansThatAreNoAddableDeviceAreExplained() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13920000107");

        // active=0 is answered with the not-activated toast.
        scan(home, "serialNo=SIMMIN0001&active=0&productKey=a1O9RaKCB4A&deviceName=SIMMIN0001");
        assertEquals(home.getString(R.string.device_isnot_authentication), ShadowToast.getTextOfLatestToast());
        // A user's own QR code, rather than a device's, gets its own toast.
        scan(home, "v=1&u=13920000001&i=identity");
        assertEquals(home.getString(R.string.qr_code_user_qr_code), ShadowToast.getTextOfLatestToast());
        // the app knows its devices once the account's list has come
        AppTestSupport.await(() -> DeviceListController.getInstance().getDeviceInfoBean("SimIpc0001iotId000001") != null);
        scan(home, "serialNo=SIMIPC0001&active=1&productKey=a1pyfAoOlaY&deviceName=SIMIPC0001");
        AppTestSupport.await(() -> home.getString(R.string.device_exist).equals(ShadowToast.getTextOfLatestToast()));
        // None of the scans so far bound MINI, the inactive one included.
        assertFalse(SimCloud.getInstance().isBound(SimDevices.byIotId(MINI)));

        // A code that matches no known batch opens a confirm dialog that names the batch by the
        // code's first four characters, ZZZZ here.
        scan(home, "ZZZZ0001");
        AppTestSupport.await(() -> home.getSupportFragmentManager().findFragmentByTag("SureCancleDialogHasInterfaceFragment") != null);
        DialogFragment batch = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("SureCancleDialogHasInterfaceFragment");
        assertTrue(((TextView) batch.getDialog().findViewById(R.id.sure_cancle_dialog_layout_content)).getText().toString()
                .startsWith(home.getString(R.string.no_find_batch).replace("%s", "ZZZZ")));
        // Confirming asks for the batch list again, and the test waits for the refresh toast.
        AppTestSupport.click(batch.getDialog().findViewById(R.id.sure_cancle_dialog_layout_sure));
        AppTestSupport.await(() -> home.getString(R.string.batch_refresh_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers ----

    /** the iotIds of the devices the account has bound, as the cloud keeps them */
    private static List<String> boundTo(String account) {
        // The cloud's list call takes pageNo and pageSize. One page of 100 covers what these tests
        // bind; an account with more bindings would be cut off at 100.
        Map<String, Object> page = new HashMap<>();
        page.put("pageNo", 1);
        page.put("pageSize", 100);
        List<String> iotIds = new ArrayList<>();
        try {
            JSONArray data = ((JSONObject) SimCloud.getInstance().handle("/uc/listBindingByAccount", page, account).data).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) iotIds.add(data.getJSONObject(i).getString("iotId"));
        } catch (JSONException e) {
            // The exception is rethrown unchecked so boundTo can be called inside await lambdas.
            throw new AssertionError(e);
        }
        return iotIds;
    }

    /** a request of another phone to the vendor backend stand-in: its reply */
    private static JsonObject post(String path, String... fields) throws Exception {
        JsonObject body = new JsonObject();
        // fields alternate name and value, so post(path, "a", "1", "b", "2") sends
        // {"a":"1","b":"2"}. An odd count throws on the missing value.
        for (int i = 0; i < fields.length; i += 2) body.addProperty(fields[i], fields[i + 1]);
        // The backend's base URL comes from the VendorBackend.SETTING system property, and the
        // path is appended to it as it stands.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty(VendorBackend.SETTING) + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            JsonObject reply = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // Any non-zero resultCode fails the test here, so callers only ever get a successful
            // reply.
            assertEquals(0, reply.get("resultCode").getAsInt());
            return reply;
        }
    }

    /** waits while the main looper's clock runs 25 times faster than real time (up to 10 s real) */
    private static void fastAwait(BooleanSupplier condition) {
        // There are at most 1000 rounds of 10 ms real sleep and 250 ms of looper time each: 10 s
        // real against 250 s on the looper's clock.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                // The real sleep lets replies from other threads arrive between looper steps.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        // If the rounds run out with the condition still false, the test fails with timed out.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** the phone on that Wi-Fi network (2.4 GHz), with location on */
    private static void onWifi(String ssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is turned on, the connection is set to this SSID at 2437 MHz, and the GPS provider
        // is enabled, for the add pages that read the network.
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setFrequency(2437);
        shadowOf(wifi).setConnectionInfo(info);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** the Wi-Fi step: the network the phone is on, its password typed, then next */
    private static void enterWifiPassword(HomeAcitivty home, String password) {
        View step = shownView(home, AddDeviceSetWifiInfoFragment.class);
        // The name field fills from the connection set by onWifi. The wait is fixed to HomeNet, so
        // callers must be on that network first.
        AppTestSupport.await(() -> "HomeNet".equals(((EditText) step.findViewById(R.id.add_device_set_wifi_layout_wifi_name)).getText().toString()));
        ((EditText) step.findViewById(R.id.add_device_set_wifi_layout_wifi_password)).setText(password);
        AppTestSupport.click(step.findViewById(R.id.add_device_set_wifi_layout_next));
    }

    private static <T extends Fragment> View shownView(HomeAcitivty home, Class<T> type) {
        // The wait covers both the fragment and its view, because a fragment can be found before
        // its view exists.
        AppTestSupport.await(() -> AppTestSupport.shown(home, type) != null && AppTestSupport.shown(home, type).getView() != null);
        return AppTestSupport.shown(home, type).getView();
    }

    /** the title bar's right button (its last child) */
    private static void clickTitleRight(View screen) {
        ViewGroup title = screen.findViewById(R.id.title);
        // The right button is taken to be the title bar's last child.
        AppTestSupport.click(title.getChildAt(title.getChildCount() - 1));
    }

    private static void tapRow(RecyclerView rows, int position) {
        // A row off screen has no view holder. Scrolling to it and waiting for the holder makes
        // its item view clickable.
        rows.scrollToPosition(position);
        AppTestSupport.await(() -> rows.findViewHolderForAdapterPosition(position) != null);
        AppTestSupport.click(rows.findViewHolderForAdapterPosition(position).itemView);
    }

    /** the device list's scan button, and the scanner's result for the code */
    private static void scan(HomeAcitivty home, String code) {
        AppTestSupport.click(home, R.id.devicelist_layout_scan);
        // Each scan answers exactly one scanner start, so two scans in a test need two clicks of
        // the scan button.
        scanned(home, code);
    }

    /** the scanner the screen started for a result, started as Android starts it */
    private static DefinedActivity scanner(HomeAcitivty home) {
        // peek leaves the intent queued for a later result.
        Intent scan = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(DefinedActivity.class.getName(), scan.getComponent().getClassName());
        return Robolectric.buildActivity(DefinedActivity.class, scan).setup().get();
    }

    /** the scanner's result for the code, handed back to the screen as Android hands it back */
    private static void scanned(HomeAcitivty home, String code) {
        // getNext takes the start off the queue. The check fails if the scan button started
        // anything other than the scanner.
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(DefinedActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The code travels in the QRScanResult extra with RESULT_OK.
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("QRScanResult", code));
        // Callers read the toast right after this returns, so the result must be handled within
        // this idle.
        AppTestSupport.idle(0);
    }
}
