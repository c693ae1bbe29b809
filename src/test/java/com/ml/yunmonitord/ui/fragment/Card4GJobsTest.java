/*
 * Drives the app's 4G card screens under Robolectric against a simulated cloud and card backend,
 * checking what the user sees after real taps. Each card test first binds the 4G camera through
 * signedInWithTheCamera, which feeds a scan result back to the home screen, waits for the binding
 * and the card data, and then reloads the device list. Tests that need a paid card call
 * cardHasPaidPackage before signing in, so the first card read already sees the paid package. The
 * controllers, SimCloud and VendorBackend are shared singletons, which is why setUp resets them
 * before every test.
 */
package com.ml.yunmonitord.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ml.yunmonitord.AppTestSupport;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import sim.SimCloud;
import sim.SimDevices;
import sim.backend.VendorBackend;

/**
 * The 4G card jobs on the simulated 4G camera, bound first through the app's own scan: the card's
 * data and state, buying a data package (billing answers unpaid until the test pays the order),
 * the orders, the data alert threshold, and the data left shown in live view.
 */
@RunWith(RobolectricTestRunner.class)
public class Card4GJobsTest {

    /**
     * The 4G camera's iotId in the simulated devices. SimCloud's binding state and the card
     * controller's cached card info are both looked up by this id.
     */
    private static final String MINI = "SimMin0001iotId000001";
    /**
     * The text the scanner hands back as the "QRScanResult" extra. It names the camera that the
     * app then binds.
     */
    private static final String MINI_QR = "http://qr.example/d?serialNo=SIMMIN0001&active=1&productKey=a1O9RaKCB4A&deviceName=SIMMIN0001";
    /** the card's id at the card service: the CCID without its check digit */
    private static final String SIM = "8986000000000000000";

    @Before
    public void setUp() {
        AppTestSupport.startStandIns();
        VendorBackend.forgetDevices();
        Card4GController.getInstance().clean();
        // Granted up front so the scan tap can start the scanner activity whose result the helper
        // then feeds back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    // the card's data and state: active once a package is paid
    @Test
    public void cardDetailsShowTheSimData() throws Exception {
        // Package "1" is prepaid and paid before sign-in, so the card reads as active with that
        // package's 1024MB total.
        cardHasPaidPackage("1");
        // 300MB of use is recorded at the backend. The details page shows it as "Used
        // data\n300MB".
        VendorBackend.useCardData(SIM, 300);
        HomeAcitivty home = signedInWithTheCamera("13970000201");

        AppTestSupport.tapInRow(home, "Baby room", R.id.device_item_4g);
        assertNotNull(AppTestSupport.shown(home, Card4GDetailsFragment.class));
        TextView total = home.findViewById(R.id.card_4g_details_layout_total);
        // The card details arrive asynchronously, so the total is awaited. The fields after it are
        // filled by the same load and are asserted directly.
        AppTestSupport.await(() -> "1024MB".contentEquals(total.getText()));
        assertEquals("Used data\n300MB", ((TextView) home.findViewById(R.id.card_4g_details_layout_use)).getText().toString());
        assertEquals("CCID:89860000000000000001", ((TextView) home.findViewById(R.id.card_4g_details_layout_ccid)).getText().toString());
        // status2 is what an active card shows. Compare status1 in the next test, where nothing
        // has been paid.
        assertEquals(home.getString(R.string.status) + ":" + home.getString(R.string.card_4d_status2),
                ((TextView) home.findViewById(R.id.card_4g_details_layout_status)).getText().toString());
    }

    // buy a package, see the orders
    @Test
    public void boughtPackageIsUnpaidUntilPaidThenInTheOrdersAndTheData() {
        HomeAcitivty home = signedInWithTheCamera("13970000202");
        AppTestSupport.tapInRow(home, "Baby room", R.id.device_item_4g);
        TextView total = home.findViewById(R.id.card_4g_details_layout_total);
        // Nothing has been bought on this account's card, so the total is 0MB.
        AppTestSupport.await(() -> "0MB".contentEquals(total.getText()));
        assertEquals(home.getString(R.string.status) + ":" + home.getString(R.string.card_4d_status1),
                ((TextView) home.findViewById(R.id.card_4g_details_layout_status)).getText().toString());
        AppTestSupport.click(home, R.id.card_4g_details_layout_itv1);
        RecyclerView packages = home.findViewById(R.id.card_4g_pay_layout_rl);
        // The backend offers exactly one package, and the first row selects it.
        AppTestSupport.await(() -> packages.getAdapter().getItemCount() == 1);
        AppTestSupport.click(row(packages, 0));

        AppTestSupport.click(home, R.id.card_4g_pay_layout_pay);
        // With no WeChat package installed, the pay tap stops at this toast.
        assertEquals(home.getString(R.string.please_check_wechat_installed), ShadowToast.getTextOfLatestToast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package named "com.tencent.mm" in the shadow package manager lets the
        // second pay tap go on to the order request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        AppTestSupport.click(home, R.id.card_4g_pay_layout_pay);
        String unpaid = home.getString(R.string.purchase_fails_contact_customer_service_if_you_have_any_questions);
        // Billing answers unpaid, so the purchase-fails toast appears and no order is listed yet.
        AppTestSupport.await(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, orders(home).getAdapter().getItemCount());

        // Returns true only when the backend had an order for this card to mark as paid.
        assertTrue(VendorBackend.markOrderPaid(SIM));
        RecyclerView orders = orders(home);
        AppTestSupport.await(() -> orders.getAdapter().getItemCount() == 1);
        // The paid order's row names its package, ending in "3072 MB".
        assertTrue(((TextView) row(orders, 0).findViewById(R.id.cadr_4g_order_item_layout_name)).getText().toString().endsWith("3072 MB"));
        // Back from the orders to the card page. The total view found earlier is awaited again
        // after the itv3 tap until it shows the bought 3072MB.
        home.onBackPressed();
        AppTestSupport.click(home, R.id.card_4g_details_layout_itv3);
        AppTestSupport.await(() -> "3072MB".contentEquals(total.getText()));
    }

    // data left in live view
    @Test
    public void liveViewShowsTheDataLeft() throws Exception {
        cardHasPaidPackage("1");
        HomeAcitivty home = signedInWithTheCamera("13970000204");

        // A tap on the row itself brings up a confirmation dialog first. Its sure button leads on
        // to live view.
        AppTestSupport.tapInRow(home, "Baby room", R.id.device_item_root);
        AppTestSupport.await(() -> AppTestSupport.shown(home, SureCancleDialogFragment.class) != null);
        AppTestSupport.click(AppTestSupport.shown(home, SureCancleDialogFragment.class).getView().findViewById(R.id.sure_cancle_dialog_layout_sure));
        AppTestSupport.await(() -> AppTestSupport.shown(home, MediaPlayFragment.class) != null);
        String used = home.getString(R.string.used_flow);
        AppTestSupport.await(() -> withTextStarting(AppTestSupport.shown(home, MediaPlayFragment.class).getView(), used) != null);
        // 0MB has been used of the 1024MB in the paid package.
        assertEquals(used + "0MB/1024MB", withTextStarting(AppTestSupport.shown(home, MediaPlayFragment.class).getView(), used).getText().toString());
        // live view left, so that its requests stop before the next test's cloud
        home.onBackPressed();
        // Gives live view's stop requests time to run before the next test starts.
        AppTestSupport.idle(500);
    }

    // data alert threshold
    @Test
    public void dataAlertThresholdIsSetOnTheDevice() throws Exception {
        String account = "13970000203";
        // No 4G camera is bound here; the threshold is set on the account's "Front door" camera.
        HomeAcitivty home = AppTestSupport.startSignedIn(account);
        AppTestSupport.tapInRow(home, "Front door", R.id.device_item_set);
        AppTestSupport.await(() -> AppTestSupport.shown(home, DeviceSetFragment2.class) != null);
        AppTestSupport.click(home, R.id.device_set_layout2_info);
        AppTestSupport.await(() -> AppTestSupport.shown(home, DeviceBaseInfoOptionFragment.class) != null);
        AppTestSupport.click(DeviceSettingsJobsTest.row(AppTestSupport.shown(home, DeviceBaseInfoOptionFragment.class).getView(), home.getString(R.string.base_info)));
        AppTestSupport.await(() -> AppTestSupport.shown(home, DeviceBaseInfoFragment.class) != null);
        // The threshold row is labelled by element 11 of the device_base_info array, and rows are
        // found by their label text.
        String threshold = home.getResources().getStringArray(R.array.device_base_info)[11];
        AppTestSupport.click(DeviceSettingsJobsTest.row(AppTestSupport.shown(home, DeviceBaseInfoFragment.class).getView(), threshold));

        SetEditDialogFragment dialog = AppTestSupport.shown(home, SetEditDialogFragment.class);
        ((EditText) dialog.getView().findViewById(R.id.device_name_edit_edit_name)).setText("60001");
        AppTestSupport.click(dialog.getView().findViewById(R.id.device_name_edit_sure));
        // 60001 is refused with the range toast and nothing reaches the device, so the row is
        // tapped again to reopen the dialog.
        assertEquals(home.getString(R.string.range_traffic_threshold), ShadowToast.getTextOfLatestToast());
        AppTestSupport.click(DeviceSettingsJobsTest.row(AppTestSupport.shown(home, DeviceBaseInfoFragment.class).getView(), threshold));
        dialog = AppTestSupport.shown(home, SetEditDialogFragment.class);
        ((EditText) dialog.getView().findViewById(R.id.device_name_edit_edit_name)).setText("500");
        AppTestSupport.click(dialog.getView().findViewById(R.id.device_name_edit_sure));

        // Polls the cloud until it holds 500 for the camera's TrafficThreshold property.
        AppTestSupport.await(() -> property(account, "SimIpc0001iotId000001", "TrafficThreshold") == 500);
    }

    // ---- helpers ----

    /** back to the card page, then its orders, once they have been asked for */
    private static RecyclerView orders(HomeAcitivty home) {
        // Leaves the page on screen for the card page, then opens its orders through itv2.
        home.onBackPressed();
        AppTestSupport.click(home, R.id.card_4g_details_layout_itv2);
        AppTestSupport.await(() -> AppTestSupport.shown(home, Card4gOrderFragment.class) != null);
        // A fixed idle instead of an await, because the caller at the unpaid step expects 0 rows.
        // Awaiting a count could not tell "not loaded yet" from "empty".
        AppTestSupport.idle(1000);
        return home.findViewById(R.id.cadr_4g_order_layout_rl);
    }

    /** the card service has sold and been paid a package for the card */
    private static void cardHasPaidPackage(String pkgId) throws Exception {
        // POSTs {"simId","pkgId"} to card/prepay at the backend base URL held in the
        // VendorBackend.SETTING system property.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(VendorBackend.SETTING) + "card/prepay").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject().put("simId", SIM).put("pkgId", pkgId).toString().getBytes(StandardCharsets.UTF_8));
        }
        // Both the prepay and the payment must succeed, or the test fails here before any UI step.
        assertEquals(200, connection.getResponseCode());
        assertEquals(true, VendorBackend.markOrderPaid(SIM));
    }

    /** the device's property as the cloud holds it */
    private static int property(String account, String iotId, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        // Calls SimCloud directly as the account. data is a JSONObject of per-property objects
        // carrying "value", and optInt yields 0 until the property exists, so an await keeps
        // polling.
        return ((JSONObject) SimCloud.getInstance().handle("/thing/properties/get", params, account).data).optJSONObject(name).optInt("value");
    }

    /**
     * Depth-first search for the first TextView whose text starts with start and which is itself
     * VISIBLE. Ancestors' visibility is not checked. It returns null when nothing matches, so
     * await can poll until live view shows the text.
     */
    private static TextView withTextStarting(View root, String start) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(start) && root.getVisibility() == View.VISIBLE) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withTextStarting(((ViewGroup) root).getChildAt(i), start);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** a new account with the devices of the data file, and the 4G camera bound by scanning its code */
    private static HomeAcitivty signedInWithTheCamera(String account) {
        HomeAcitivty home = AppTestSupport.startSignedIn(account);
        AppTestSupport.click(home, R.id.devicelist_layout_scan);
        // The scan tap starts the scanner for a result, and that same request is answered with
        // RESULT_OK and the camera's code.
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("QRScanResult", MINI_QR));
        // Binding happens at the cloud first; only then does the first-naming page open.
        AppTestSupport.await(() -> SimCloud.getInstance().isBound(SimDevices.byIotId(MINI)));
        AppTestSupport.await(() -> AppTestSupport.shown(home, DeviceFirstEditNameFragment.class) != null);
        // the list the binding reloads brings the camera's properties and then its card's data, kept only while
        // the camera in the list has its properties: awaited before the list is reloaded again
        AppTestSupport.await(() -> Card4GController.getInstance().getCardInfo(MINI) != null && Card4GController.getInstance().getCardInfo(MINI).getCard_status() != null);
        // Keeps this list entry so that the await below can tell a reloaded entry from it by
        // identity.
        DeviceInfoBean bound = DeviceListController.getInstance().getDeviceInfoBean(MINI);
        home.onBackPressed();
        // Leaves the naming page and reloads the list.
        AppTestSupport.shown(home, AliyunDeviceListFragment.class).onRefresh();
        // Done only when a new entry for the camera exists and carries its properties, meaning the
        // reload has finished rather than still showing the old entry.
        AppTestSupport.await(() -> DeviceListController.getInstance().getDeviceInfoBean(MINI) != null && DeviceListController.getInstance().getDeviceInfoBean(MINI) != bound
                && DeviceListController.getInstance().getDeviceInfoBean(MINI).getmDevicePropertyBean() != null);
        return home;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling makes the RecyclerView bind a holder at that position; the await then waits
        // for it to be laid out.
        list.scrollToPosition(position);
        AppTestSupport.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
