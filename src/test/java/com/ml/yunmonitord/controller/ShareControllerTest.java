/*
 * Exercises sharing in two ways. One is through rules kept on the vendor backend: rules are
 * submitted under a key, the receiver takes them with that key, and the owner counts, edits and
 * withdraws them. The other is through device binding on the cloud: an invitation, the receiver's
 * answer, the user list and removal. send posts a raw JSON request through the HTTP model and
 * waits for its reply code; countUsed reads the used-of-limit text. The second test relies on
 * sign-in order, because each signIn switches the account that the following ShareController calls
 * act as.
 */
package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.HttpResultShareRuleListBean;
import com.ml.yunmonitord.model.UserInfoBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import sim.SimAccounts;
import sim.SimCloud;
import sim.backend.VendorBackend;

/**
 * Sharing a device: its rules on the vendor backend (kept under a key, taken by the receiver,
 * counted, changed, withdrawn) and its binding on the cloud (invitation, answer, users, removal).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareControllerTest {
    /**
     * Cloud device id used only by the invitation test; sharers looks for the receiver's identity
     * among this device's users.
     */
    private static final String IPC = "SimIpc0001iotId000001";
    private final ShareController share = ShareController.getInstance();

    @BeforeClass
    public static void startBackend() {
        VendorBackend.start();
    }

    /**
     * Puts the JSON into the pool bundle as "httpRequest", sends it with arg1 1 and returns the
     * collector once the reply with the same what has arrived.
     */
    private static TestSupport.Collector send(int what, JSONObject json) {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        poolObject.getData().putString("httpRequest", json.toString());
        TestSupport.Collector receiver = new TestSupport.Collector();
        Model.peekInstance().request(Message.obtain(null, what, 1, 0, poolObject), receiver);
        receiver.await(what);
        return receiver;
    }

    /**
     * Returns the "success_msg" text of reply 65562, for example "1/10" when one receiver holds
     * the share.
     */
    private String countUsed(UserInfoBean owner, String mainId) {
        TestSupport.Collector count = new TestSupport.Collector();
        share.shareCountUser(owner.getUserId(), owner.getToken(), mainId, count);
        assertEquals(0, count.await(65562).arg1);
        return count.dataOf(65562).getString("success_msg");
    }

    @Test
    public void ruleIsTakenByTheReceiverChangedAndWithdrawn() throws Exception {
        TestSupport.register("13900000301", "secret301");
        TestSupport.register("13900000302", "secret302");
        UserInfoBean owner = TestSupport.signIn("13900000301", "secret301");
        UserInfoBean receiver = TestSupport.signIn("13900000302", "secret302");
        String mainId = "ShareRuleTestIotId01";
        // The rule steps below all run on this main id, so 65596 is sent for it first.
        send(65596, new JSONObject().put("userId", owner.getUserId()).put("token", owner.getToken()).put("iotId", mainId));

        JSONArray rules = new JSONArray().put(new JSONObject().put("iotId", mainId).put("deviceName", "cam")
                .put("mainId", mainId).put("rule", "{\"power\":1}").put("chNum", 1));
        TestSupport.Collector submitted = new TestSupport.Collector();
        // The key "rule-key-301" is what links this submission to the receiver's 65825 request
        // below.
        share.submitSharingRules(owner.getUserId(), owner.getToken(), owner.getIdentity(), rules, "rule-key-301", submitted, 65817);
        assertEquals(0, submitted.await(65817).arg1);
        assertEquals(0, send(65825, new JSONObject().put("userId", receiver.getUserId()).put("token", receiver.getToken())
                .put("qrcode", "rule-key-301").put("userIdentity", receiver.getIdentity())).got.get(0).arg1);
        // One receiver took the rule, so the count reads "1/10".
        assertEquals("1/10", countUsed(owner, mainId));

        TestSupport.Collector edited = new TestSupport.Collector();
        // The edit targets the receiver through shareId and replaces power 1 with 3. The
        // receiver's own rule query 65558 must then report power 3.
        share.editShareRule(owner.getUserId(), owner.getToken(), new JSONArray().put(new JSONObject().put("iotId", mainId)
                .put("shareId", receiver.getUserId()).put("mainId", mainId).put("rule", "{\"power\":3}")), edited);
        assertEquals(0, edited.await(65559).arg1);
        TestSupport.Collector rule = send(65558, new JSONObject().put("userId", receiver.getUserId()).put("token", receiver.getToken())
                .put("info", new JSONArray().put(new JSONObject().put("mainId", mainId))));
        assertEquals(3, ((HttpResultShareRuleListBean) rule.dataOf(65558).get("success_msg")).list.get(0).getShareRuleHasPowerBean().power);

        TestSupport.Collector deleted = new TestSupport.Collector();
        share.deletShareDevice(owner.getUserId(), owner.getToken(), new JSONArray().put(new JSONObject().put("mainId", mainId)
                .put("shareId", receiver.getUserId()).put("iotId", mainId)), new ArrayList<>(Collections.singletonList(receiver)), deleted);
        assertEquals(0, deleted.await(65561).arg1);
        assertEquals(1, deleted.dataOf(65561).getParcelableArrayList("UserInfoBean").size());
        assertEquals("0/10", countUsed(owner, mainId));
    }

    @Test
    public void invitationAnsweredBindsTheReceiverUntilTheOwnerRemovesIt() throws Exception {
        SimCloud.reset();
        TestSupport.register("13900000303", "secret303");
        TestSupport.register("13900000304", "secret304");
        // The owner must be the signed-in account when the invitation is sent to the receiver's
        // phone number.
        TestSupport.signIn("13900000303", "secret303");
        TestSupport.Collector invited = new TestSupport.Collector();
        share.shareDevicesAndScenes("13900000304", Collections.singletonList(IPC), invited);
        assertEquals(0, invited.await(65811).arg1);

        UserInfoBean receiver = TestSupport.signIn("13900000304", "secret304");
        TestSupport.Collector notices = new TestSupport.Collector();
        share.getShareNoticeList(1, 20, 65814, notices);
        notices.await(65814);
        JSONObject notice = new JSONObject(((AliyunIoTResponse) notices.dataOf(65814).getParcelable("success_msg")).getData())
                .getJSONArray("data").getJSONObject(0);
        // An unanswered invitation has status -1 in the notice list; its recordId is what both the
        // answer and the cancel use.
        assertEquals(-1, notice.getInt("status"));
        TestSupport.Collector answered = new TestSupport.Collector();
        share.confirmShare(1, notice.getString("recordId"), 65813, answered);
        assertEquals(0, answered.await(65813).arg1);

        // The owner signs back in before cancelling, so the cancel is made by the inviting
        // account.
        TestSupport.signIn("13900000303", "secret303");
        TestSupport.Collector cancelled = new TestSupport.Collector();
        share.cancelShare(notice.getString("recordId"), cancelled);
        // Cancelling after the receiver accepted answers arg1 1, and the receiver is still among
        // the device's users below.
        assertEquals(1, cancelled.await(65812).arg1);

        DeviceInfoBean device = new DeviceInfoBean();
        device.setDeviceId(IPC);
        assertTrue(sharers(device).contains(SimAccounts.identityOf("13900000304")));
        TestSupport.Collector removed = new TestSupport.Collector();
        share.deletShareDeviceAliyun(Collections.singletonList(IPC), Collections.singletonList(receiver), removed);
        assertEquals(0, removed.await(65560).arg1);
        // Removal answers with the removed user's id in the bundle and takes the receiver's
        // identity out of the user list.
        assertEquals(receiver.getUserId(), removed.dataOf(65560).getString("userId"));
        assertFalse(sharers(device).contains(SimAccounts.identityOf("13900000304")));
    }

    /**
     * Returns the raw data text of reply 65552, which the test searches for an identity as a
     * substring.
     */
    private String sharers(DeviceInfoBean device) {
        TestSupport.Collector users = new TestSupport.Collector();
        share.getSharer(device, users);
        assertEquals(0, users.await(65552).arg1);
        return ((AliyunIoTResponse) users.dataOf(65552).getParcelable("success_msg")).getData();
    }
}
