/*
 * Robolectric tests drive the home activity through the device sharing screens, then check the
 * result in the simulated cloud (SimCloud) and in the vendor backend, which is reached over HTTP.
 * Each test registers a friend, starts signed in as an owner with its own phone number and moves
 * through the UI with AppTestSupport helpers. It then polls cloud notices, bindings or backend
 * rules with await until the expected state arrives. The helpers build on each other: showShareQr
 * and openShareToOther pass through openShare and the time and permission steps, friendJoins skips
 * the UI to bind and join directly, and switchAccount logs out and back in.
 */
package com.ml.yunmonitord.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ml.yunmonitord.AppTestSupport;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.view.TitleView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import sim.SimCloud;
import sim.backend.VendorBackend;

/**
 * The sharing jobs: an owner shares a device to an account (its time, permissions) or by a QR code
 * another account scans, sees and edits the users' rules, removes users, and withdraws an
 * invitation in the message center; the receiver accepts or declines there and sees the rule it
 * was given.
 */
@RunWith(RobolectricTestRunner.class)
public class SharingJobsTest {

    /**
     * The camera's iotId: friendsPower reads the backend rule for this id, and the tests expect it
     * in the friend's bindings after a share.
     */
    private static final String IPC = "SimIpc0001iotId000001";
    /**
     * A second device, shared straight through the cloud in the accept/decline test so that the
     * friend holds two invitations at once.
     */
    private static final String NVR = "SimNvr0001iotId000001";

    /**
     * Runs before every test so that cloud accounts, bindings and shares from one test do not leak
     * into the next.
     */
    @Before
    public void setUp() {
        AppTestSupport.startStandIns();
        VendorBackend.forgetDevices();
        // Granted up front so the scan button can start the scanner activity, whose for-result
        // intent the QR test intercepts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    // share a device with an account; the owner withdraws the invitation
    @Test
    public void sharesToAnAccountAndWithdrawsTheInvitation() throws Exception {
        // Each test uses its own pair of numbers, so registrations never collide across tests.
        String owner = "13970000101", friend = "13970000102";
        AppTestSupport.register(friend, "secret123");
        HomeAcitivty home = AppTestSupport.startSignedIn(owner);

        // The owner's own number goes in first, and the screen must refuse it with the
        // share_choose11 toast before the friend's number is tried.
        openShareToOther(home, "Front door");
        ((EditText) home.findViewById(R.id.share_to_other_et)).setText(owner);
        AppTestSupport.click(home, R.id.share_to_other_sure);
        AppTestSupport.await(() -> home.getString(R.string.share_choose11).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) home.findViewById(R.id.share_to_other_et)).setText(friend);
        AppTestSupport.click(home, R.id.share_to_other_sure);
        // The invitation reaches the cloud asynchronously, so the test polls until exactly one
        // notice exists.
        AppTestSupport.await(() -> notices(friend).length() == 1);
        JSONObject invitation = notices(friend).getJSONObject(0);
        assertEquals(owner, invitation.getString("initiatorAlias"));
        // Status -1 is the value before any answer; the later steps expect 2 after a withdrawal, 1
        // after a decline and 0 after an acceptance.
        assertEquals(-1, invitation.getInt("status"));

        home.onBackPressed();
        // The owner's message center lists the one outgoing invitation, and its wanc button
        // withdraws it.
        RecyclerView messages = openMessageCenter(home, 1);
        AppTestSupport.click(row(messages, 0).findViewById(R.id.message_center_item_wanc));
        AppTestSupport.await(() -> notices(friend).optJSONObject(0).optInt("status") == 2);
    }

    // share by QR code, accepted by scanning it
    @Test
    public void sharesByQrCodeThatTheFriendScans() throws Exception {
        String owner = "13970000111", friend = "13970000112";
        AppTestSupport.register(friend, "secret123");
        HomeAcitivty home = AppTestSupport.startSignedIn(owner);
        // The QR text comes from the screen's qrKey field, read while the owner is still signed
        // in.
        String code = showShareQr(home, "Front door");

        switchAccount(home, friend);
        AppTestSupport.click(home, R.id.devicelist_layout_scan);
        // The scan tap starts the scanner for a result. The test takes that intent and answers it
        // as the scanner would, with the code under the QRScanResult extra.
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("QRScanResult", code));

        AppTestSupport.await(() -> bound(friend).contains(IPC));
        AppTestSupport.await(() -> DeviceListController.getInstance().getDeviceInfoBean(IPC) != null);
        // The bound camera must show as not owned by the friend, which is getOwned 0.
        assertEquals(0, DeviceListController.getInstance().getDeviceInfoBean(IPC).getOwned());
        // Reading as the friend, a power above 0 shows that the backend gave the friend a rule.
        AppTestSupport.await(() -> friendsPower(friend, friend) > 0);
    }

    // see the users and edit their permissions
    @Test
    public void ownerSeesTheUsersAndChangesTheirPermissions() throws Exception {
        String owner = "13970000121", friend = "13970000122";
        AppTestSupport.register(friend, "secret123");
        HomeAcitivty home = AppTestSupport.startSignedIn(owner);
        friendJoins(friend, showShareQr(home, "Front door"));
        // This is the power the owner sees before the edit, and the final await compares against
        // it.
        int before = friendsPower(owner, friend);

        // Two backs leave the QR screen and the share flow, so openShare can tap the device row
        // again.
        home.onBackPressed();
        home.onBackPressed();
        openShare(home, "Front door");
        RecyclerView users = home.findViewById(R.id.share_device_layout_rl);
        AppTestSupport.await(() -> users.getAdapter().getItemCount() == 1);
        assertEquals(friend, ((TextView) row(users, 0).findViewById(R.id.share_device_user_item_layout_tv)).getText().toString());
        AppTestSupport.click(home, R.id.share_device_layout_cl_context);
        RecyclerView permissions = home.findViewById(R.id.share_device_for_share_layout_rl);
        // Tapping permission row 1 changes the set, and the title bar's right text saves it.
        AppTestSupport.click(row(permissions, 1));
        titleRight(AppTestSupport.shown(home, ShareDeviceContextFragment.class));

        AppTestSupport.await(() -> friendsPower(owner, friend) != before);
    }

    // stop sharing with a user
    @Test
    public void ownerRemovesAUser() throws Exception {
        String owner = "13970000131", friend = "13970000132";
        AppTestSupport.register(friend, "secret123");
        HomeAcitivty home = AppTestSupport.startSignedIn(owner);
        friendJoins(friend, showShareQr(home, "Front door"));
        assertTrue(bound(friend).contains(IPC));

        home.onBackPressed();
        home.onBackPressed();
        openShare(home, "Front door");
        RecyclerView users = home.findViewById(R.id.share_device_layout_rl);
        AppTestSupport.await(() -> users.getAdapter().getItemCount() == 1);
        // This opens the chooser for users to remove; row 0 is the only friend, and the title bar
        // confirms.
        AppTestSupport.click(home, R.id.share_device_layout_remove_share);
        RecyclerView choose = home.findViewById(R.id.delet_share_user_layout_rv);
        AppTestSupport.click(row(choose, 0));
        titleRight(AppTestSupport.shown(home, DeletShareUserFragment.class));

        // Removal is checked on both sides: the cloud binding goes away, and the screen's user
        // list empties.
        AppTestSupport.await(() -> !bound(friend).contains(IPC));
        AppTestSupport.await(() -> users.getAdapter().getItemCount() == 0);
        // the screen then asks again how many users it is shared to: awaited, so that the answer comes in this test, not in the next
        AppTestSupport.await(() -> ((TextView) home.findViewById(R.id.share_device_layout_device_name)).getText().toString().endsWith("(0/10)"));
    }

    // accept / decline invitations, see what a share allows
    @Test
    public void friendAcceptsOneInvitationDeclinesAnotherAndSeesItsRule() throws Exception {
        String owner = "13970000141", friend = "13970000142";
        AppTestSupport.register(friend, "secret123");
        HomeAcitivty home = AppTestSupport.startSignedIn(owner);
        openShareToOther(home, "Front door");
        ((EditText) home.findViewById(R.id.share_to_other_et)).setText(friend);
        AppTestSupport.click(home, R.id.share_to_other_sure);
        AppTestSupport.await(() -> notices(friend).length() == 1);
        // The NVR share goes to the cloud directly as the owner, so the friend ends up with two
        // notices.
        Map<String, Object> params = new HashMap<>();
        params.put("iotIdList", Collections.singletonList(NVR));
        params.put("accountAttr", friend);
        SimCloud.getInstance().handle("/uc/shareDevicesAndScenes", params, owner);

        home.onBackPressed();
        switchAccount(home, friend);
        // The notices come newest first, so row 0 is the NVR share and row 1 is the camera share
        // made through the UI.
        RecyclerView messages = openMessageCenter(home, 2);
        AppTestSupport.click(row(messages, 0).findViewById(R.id.message_center_item_refuse));
        AppTestSupport.await(() -> status(friend, NVR) == 1);
        // the decline reloads the list, which binds the rows anew: row 1 is taken once row 0 shows the refusal
        AppTestSupport.await(() -> home.getString(R.string.share_choose21).equals(((TextView) row(messages, 0).findViewById(R.id.message_center_item_do)).getText().toString()));
        // Accepting the camera share must set its status to 0, bind it and give the friend a rule,
        // while the declined NVR stays unbound.
        AppTestSupport.click(row(messages, 1).findViewById(R.id.message_center_item_wanc));
        AppTestSupport.await(() -> status(friend, IPC) == 0);
        AppTestSupport.await(() -> friendsPower(friend, friend) > 0);
        assertTrue(bound(friend).contains(IPC));
        assertTrue(!bound(friend).contains(NVR));

        home.onBackPressed();
        AppTestSupport.click(home, R.id.homepage_layout_device);
        // A manual refresh makes the device list fetch the friend's bindings, so the shared camera
        // shows up as its single row.
        AppTestSupport.shown(home, AliyunDeviceListFragment.class).onRefresh();
        RecyclerView devices = home.findViewById(R.id.devicelist_layout_device_list);
        AppTestSupport.await(() -> devices.getAdapter().getItemCount() == 1);
        // For a device that was shared in, the share icon opens ShareDeviceShareFragment, which
        // shows the rule the friend was given.
        openShare(home, "Front door", ShareDeviceShareFragment.class);
        TextView permissions = home.findViewById(R.id.share_device_layout_share_context);
        // The default share carries the first entry of share_device_context_type.
        assertEquals(home.getResources().getStringArray(R.array.share_device_context_type)[0], permissions.getText().toString());
    }

    // ---- helpers ----

    /** My > exit > sure, then the login screen with the other account */
    private static void switchAccount(HomeAcitivty home, String account) {
        // The exit on the My tab asks for confirmation through SureCancleDialogFragment, and the
        // sure button is pressed once the dialog shows.
        AppTestSupport.click(home, R.id.homepage_layout_my);
        AppTestSupport.click(home, R.id.exit);
        AppTestSupport.await(() -> AppTestSupport.shown(home, SureCancleDialogFragment.class) != null);
        AppTestSupport.click(AppTestSupport.shown(home, SureCancleDialogFragment.class).getView().findViewById(R.id.sure_cancle_dialog_layout_sure));
        AppTestSupport.await(() -> AppTestSupport.shown(home, LoginFragment.class) != null);
        AppTestSupport.forgetEarlierScreens();
        AppTestSupport.logIn(home, account, "secret123", false);
        AppTestSupport.await(() -> AppTestSupport.shown(home, HomePageFragment.class) != null);
        // The extra half second gives the new session's startup requests time before the caller
        // goes on.
        AppTestSupport.idle(500);
    }

    /** the share steps up to "share by QR code": the text of the code the screen shows */
    private static String showShareQr(HomeAcitivty home, String device) {
        openShare(home, device);
        AppTestSupport.click(home, R.id.share_device_layout_add_share);
        // The time step and then the permission step are confirmed with their defaults through the
        // title bar's right text.
        titleRight(AppTestSupport.shown(home, ShareDeviceTimeFragment.class));
        titleRight(AppTestSupport.shown(home, ShareDeviceContextFragment.class));
        // share_choose2 picks the QR route, while openShareToOther picks share_choose1.
        AppTestSupport.click(home, R.id.share_choose2);
        AppTestSupport.await(() -> AppTestSupport.shown(home, ShareDeviceShowQRFragment.class) != null);
        return AppTestSupport.shown(home, ShareDeviceShowQRFragment.class).qrKey;
    }

    /** the friend's phone scans the code: the cloud binds the devices and the backend gives it the rules */
    private static void friendJoins(String friend, String code) throws Exception {
        // The key is everything after the qrKey= marker, so a code ending in qrKey=abc yields abc.
        String qrKey = code.substring(code.indexOf("qrKey=") + "qrKey=".length());
        Map<String, Object> params = new HashMap<>();
        params.put("qrKey", qrKey);
        // The cloud binding has to succeed, because the backend join only records the rule.
        assertEquals(SimCloud.CODE_OK, SimCloud.getInstance().handle("/uc/scanBindByShareQrCode", params, friend).code);
        // The backend wants the friend's own userId and token, so the friend logs in there first.
        JSONObject session = backend("user/login", new JSONObject().put("account", friend).put("password", "secret123"));
        assertEquals(0, backend("share/join", new JSONObject().put("userId", session.getString("userId")).put("token", session.getString("token"))
                .put("qrcode", qrKey)).getInt("resultCode"));
    }

    /** from the device's share icon through the time and permission steps to "share to an account" */
    private static void openShareToOther(HomeAcitivty home, String device) {
        openShare(home, device);
        AppTestSupport.click(home, R.id.share_device_layout_add_share);
        titleRight(AppTestSupport.shown(home, ShareDeviceTimeFragment.class));
        titleRight(AppTestSupport.shown(home, ShareDeviceContextFragment.class));
        AppTestSupport.click(home, R.id.share_choose1);
        assertNotNull(AppTestSupport.shown(home, ShareDeviceToOtherFragment.class));
    }

    private static void openShare(HomeAcitivty home, String device) {
        openShare(home, device, ShareDeviceFragment.class);
    }

    /** taps the device's share icon; the first tap fetches the share rules, so it taps again once they are here */
    private static void openShare(HomeAcitivty home, String device, Class<? extends Fragment> screen) {
        // Tapping the share icon with no rules loaded only starts fetching them, so the state is
        // awaited before deciding on a second tap.
        AppTestSupport.tapInRow(home, device, R.id.device_item_share);
        AppTestSupport.await(() -> DeviceListController.getInstance().getShareRuleState() == DeviceListController.ShareRuleState.OBTAIN_COMPLETE);
        // A second tap happens only when the first one did not already reach the expected screen.
        if (AppTestSupport.shown(home, screen) == null) AppTestSupport.tapInRow(home, device, R.id.device_item_share);
        assertNotNull(AppTestSupport.shown(home, screen));
    }

    /** My > message center, once it lists that many messages */
    private static RecyclerView openMessageCenter(HomeAcitivty home, int count) {
        AppTestSupport.click(home, R.id.homepage_layout_my);
        // Row 0 of the My list is the entry that opens the message center.
        RecyclerView rows = AppTestSupport.shown(home, MyFragment.class).getView().findViewById(R.id.my_layout_rv);
        AppTestSupport.click(row(rows, 0));
        RecyclerView messages = home.findViewById(R.id.message_center_layout_rv);
        // The list loads asynchronously, so the caller gets it only once it holds the expected
        // number of rows.
        AppTestSupport.await(() -> messages.getAdapter().getItemCount() == count);
        return messages;
    }

    /** the friend's share invitations as the cloud holds them, newest first */
    private static JSONArray notices(String account) {
        // The cloud answers with a JSONObject in data whose data field is the notice array.
        return ((JSONObject) SimCloud.getInstance().handle("/uc/getShareNoticeList", new HashMap<>(), account).data).optJSONArray("data");
    }

    /**
     * Finds the first notice for the given device and returns its status.
     */
    private static int status(String account, String iotId) {
        JSONArray list = notices(account);
        for (int i = 0; i < list.length(); i++) {
            if (iotId.equals(list.optJSONObject(i).optString("iotId"))) return list.optJSONObject(i).optInt("status");
        }
        // -2 means there is no notice for that device, and it matches none of the statuses the
        // tests wait for.
        return -2;
    }

    /** the devices the cloud has bound to the account */
    private static String bound(String account) {
        // The binding list is turned into text, so the callers can check for an iotId with
        // contains.
        return String.valueOf(SimCloud.getInstance().handle("/uc/listBindingByAccount", new HashMap<>(), account).data);
    }

    /** the permissions the backend keeps for the friend's share of the camera, as the account reads them (0: none) */
    private static int friendsPower(String reader, String friend) {
        // Each call logs in as the reader, so the rule is read with that account's own session.
        try {
            JSONObject session = backend("user/login", new JSONObject().put("account", reader).put("password", "secret123"));
            JSONObject reply = backend("share/rule", new JSONObject().put("userId", session.getString("userId")).put("token", session.getString("token"))
                    .put("info", new JSONArray().put(new JSONObject().put("mainId", IPC))));
            JSONArray list = reply.getJSONArray("list");
            // An empty list gives 0. Otherwise the first entry's rule field is itself a JSON
            // string, which is parsed for power.
            return list.length() == 0 ? 0 : new JSONObject(list.getJSONObject(0).getString("rule")).getInt("power");
        } catch (Exception e) {
            // The checked exceptions are wrapped, so this method can be called inside await
            // lambdas and still fail the test.
            throw new AssertionError(e);
        }
    }

    private static JSONObject backend(String path, JSONObject request) throws Exception {
        // The backend's base URL comes from the system property named by VendorBackend.SETTING,
        // and the path is added to it.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(VendorBackend.SETTING) + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Closing the output stream finishes the request body before the response is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner text = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole response one token, so next reads all of it.
            return new JSONObject(text.useDelimiter("\\A").next());
        }
    }

    /** taps the right-hand text of the screen's title bar */
    private static void titleRight(Fragment screen) {
        assertNotNull(screen);
        // Child 2 of the TitleView is taken to be the right-hand text.
        AppTestSupport.click(DeviceSettingsJobsTest.find(screen.getView(), TitleView.class).getChildAt(2));
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the adapter bind the row, and the loop waits until layout has
        // created its view holder.
        list.scrollToPosition(position);
        AppTestSupport.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
