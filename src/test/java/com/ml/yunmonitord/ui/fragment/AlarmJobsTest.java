/*
 * Drives the alarm features of a signed-in home screen end to end under Robolectric, with SimCloud
 * and VendorBackend answering the app's requests. Each test signs in its own account, raises
 * events or publishes notices on the backend, taps views through AppTestSupport, and then waits
 * until the list adapter or the cloud's own records reach the expected state. The helpers open the
 * alarm tab and wait for an exact row count, and force a layout so that rows exist as view
 * holders. They also find and tap pop-up items by their text, and read an account's messages
 * straight from SimCloud rather than from the screen.
 */
package com.ml.yunmonitord.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ml.yunmonitord.AppTestSupport;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.AlarmController;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.view.TipView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sim.SimCloud;
import sim.backend.VendorBackend;

/**
 * The alarm jobs from the home screen's alarm tab: the paged list, its filters, marking read and
 * deleting, an alarm's details with its picture saved and shared, live view from an alarm,
 * the push a device's new alarm brings, and the system notices under My.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {

    /**
     * Device whose events most tests raise; opening live view from the first alarm row is expected
     * to show this device id.
     */
    private static final String IPC = "SimIpc0001iotId000001";
    /**
     * Second device; filtering by "Shop recorder" is expected to leave only the event raised for
     * it.
     */
    private static final String CH1 = "SimNvr0001iotIdCh0001";

    @Before
    public void setUp() {
        // Runs before every test, so each test starts against a freshly started backend.
        AppTestSupport.startStandIns();
        // AlarmController is a singleton, so its list from the previous test is emptied here;
        // otherwise getList() and the row counts would carry over.
        AlarmController.getInstance().clean();
    }

    // the paged alarm list
    @Test
    public void alarmTabShowsAPageAndTheNextOneAtTheEnd() throws Exception {
        // A distinct account number per test keeps cloud-side read flags and deletions from one
        // test out of another.
        HomeAcitivty home = AppTestSupport.startSignedIn("13970000001");
        // raised after the sign-in's load of 4, so the 20 awaited are the tab's own reload (which would replace a later page)
        for (int i = 0; i < 18; i++) SimCloud.getInstance().raiseEvent(IPC, 1, "Motion detected", "motion " + i);
        // The 4 messages already present plus the 18 raised make 22, and the first page shows 20
        // of them.
        RecyclerView list = openAlarmTab(home, 20);

        // Scrolling to the last loaded row, index 19, fetches the next page, which brings the
        // remaining 2 for 22 rows.
        list.smoothScrollToPosition(19);
        AppTestSupport.await(() -> list.getAdapter().getItemCount() == 22);
    }

    // filter by event type and device
    @Test
    public void filtersByEventTypeAndByDevice() throws Exception {
        // Raised before sign-in, so the alarm tab opens with 5 messages: the usual 4 plus this
        // one.
        SimCloud.getInstance().raiseEvent(CH1, 3, "Person detected", "entrance");
        HomeAcitivty home = AppTestSupport.startSignedIn("13970000002");
        RecyclerView list = openAlarmTab(home, 5);

        AppTestSupport.click(home, R.id.alarm_layout_type_filtrate_ly);
        pick("Person detected");
        // The type filter leaves the two Person detected messages, this test's event among them.
        assertEquals(2, list.getAdapter().getItemCount());
        AppTestSupport.click(home, R.id.alarm_layout_device_filtrate_ly);
        pick("Shop recorder");
        // The device filter then narrows those two to the one from CH1, whose body is "entrance".
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("entrance", ((TextView) row(list, 0).findViewById(R.id.item_alarm_message_body)).getText().toString());
    }

    // mark read, delete
    @Test
    public void marksReadAndDeletesTheSelectedMessages() throws Exception {
        String account = "13970000003";
        HomeAcitivty home = AppTestSupport.startSignedIn(account);
        RecyclerView list = openAlarmTab(home, 4);
        // Rows 0 and 1 show the controller's first two entries, so these keys identify exactly the
        // rows tapped below.
        String first = AlarmController.getInstance().getList().get(0).getKeyId();
        String second = AlarmController.getInstance().getList().get(1).getKeyId();

        // After the title's right button, tapping a row selects it for the read and delete
        // operations instead of opening its details.
        AppTestSupport.click(home, R.id.alarm_layout_title_right);
        AppTestSupport.click(row(list, 0));
        AppTestSupport.click(home, R.id.alarm_layout_operation_read);
        // The read flag is checked on the cloud's record, not on the screen, so this proves the
        // request reached the backend.
        AppTestSupport.await(() -> cloudMessage(account, first).optInt("isRead") == 1);
        // Row 0 is still selected, so adding row 1 makes the delete remove both; that is why both
        // keys vanish from the cloud below.
        AppTestSupport.click(row(list, 1));
        AppTestSupport.click(home, R.id.alarm_layout_operation_delet);
        // The delete only goes ahead once the confirmation dialog's sure button is tapped.
        AppTestSupport.click(AppTestSupport.shown(home, SureCancleDialogFragment.class).getView().findViewById(R.id.sure_cancle_dialog_layout_sure));

        AppTestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        // 4 messages minus the 2 deleted leave 2, on the cloud as well as in the list.
        assertEquals(2, cloudMessages(account).length());
        assertEquals(null, cloudMessage(account, first));
        assertEquals(null, cloudMessage(account, second));
    }

    // details and picture, saved and shared
    @Test
    public void detailsShowThePictureMarkReadAndSaveIt() throws Exception {
        String account = "13970000004";
        HomeAcitivty home = AppTestSupport.startSignedIn(account);
        RecyclerView list = openAlarmTab(home, 4);
        String keyId = AlarmController.getInstance().getList().get(0).getKeyId();

        // Outside selection mode, tapping a row opens the alarm's details.
        AppTestSupport.click(row(list, 0));
        AppTestSupport.await(() -> AppTestSupport.shown(home, AlarmParticularsFragment.class) != null);
        // Opening details both fetches the alarm's picture record and marks the message read on
        // the cloud; each is awaited separately.
        AppTestSupport.await(() -> AlarmController.getInstance().getAlarmEventIdPicBean(keyId) != null);
        AppTestSupport.await(() -> cloudMessage(account, keyId).optInt("isRead") == 1);
        View picture = home.findViewById(R.id.alarm_particulars_move_alarm_pic1);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // Tapping the picture opens its enlarged view, which holds the download and share buttons.
        AppTestSupport.click(picture);
        // Storage permissions are granted just before the download tap that needs them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppTestSupport.click(home, R.id.alarm_particulars_big_image_layout_down);

        TextView path = home.findViewById(R.id.alarm_particulars_big_pic_path);
        // The path text is filled once the save has finished, so waiting on it orders the
        // MediaStore checks after the insert.
        AppTestSupport.await(() -> path.getText().length() > 0);
        // The first MediaStore insert names the file after the alarm's keyId and places it in a
        // folder ending in /Alarm/.
        ContentValues saved = shadowOf(home.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(keyId + ".jpg", saved.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertTrue(saved.getAsString(MediaStore.Images.Media.RELATIVE_PATH).endsWith("/Alarm/"));

        AppTestSupport.click(home, R.id.alarm_particulars_big_image_layout_share);
        // The started activity carries the share intent as its EXTRA_INTENT, as a chooser does;
        // its stream URI is queried back to show the shared file is the saved picture.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        try (Cursor shared = home.getContentResolver().query(share.getParcelableExtra(Intent.EXTRA_STREAM), new String[]{MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals(keyId + ".jpg", shared.getString(0));
        }
    }

    // live view from an alarm (its clip is in PlaybackJobsTest)
    @Test
    public void anAlarmOpensLiveView() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13970000005");
        RecyclerView list = openAlarmTab(home, 4);

        // The row's own live button is tapped, not the row, which would open details instead.
        AppTestSupport.click(row(list, 0).findViewById(R.id.item_alarm_message_live));
        AppTestSupport.await(() -> AppTestSupport.shown(home, MediaPlayFragment.class) != null);
        assertEquals(IPC, AppTestSupport.shown(home, MediaPlayFragment.class).getDeviceInfoBean().getDeviceId());
        // live view left, so that its requests stop before the next test's cloud
        home.onBackPressed();
        // The half-second idle lets the back navigation finish and live view stop its requests.
        AppTestSupport.idle(500);
    }

    // alarm push, and the app opened from its notification
    @Test
    public void aNewAlarmIsPushedCountedAndListed() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13970000006");
        TipView badge = home.findViewById(R.id.homepage_layout_alarm_label_num);

        SimCloud.getInstance().raiseEvent(IPC, 1, "Motion detected", "pushed");
        // Running pending main-looper work lets the pushed event update the badge and post its
        // notification.
        AppTestSupport.idle(0);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The notification's text is the raised event's message.
        Notification notification = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("pushed", notification.extras.getString(Notification.EXTRA_TEXT));
        // The 4 earlier messages plus the pushed one make 5, and opening the tab hides the badge.
        RecyclerView list = openAlarmTab(home, 5);
        assertEquals(View.GONE, badge.getVisibility());

        SimCloud.getInstance().raiseEvent(CH1, 1, "Motion detected", "pushed while shown");
        // With the tab shown, a push is added to the list at once; it lands at row 0, newest
        // first, for 6 rows.
        AppTestSupport.await(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("pushed while shown", ((TextView) row(list, 0).findViewById(R.id.item_alarm_message_body)).getText().toString());

        notification.contentIntent.send();
        // Sending the notification's intent starts a new home activity; the extra it carries marks
        // it as opened from an alarm notification.
        HomeAcitivty opened = AppTestSupport.follow(home);
        assertEquals("alarm_notification", opened.getIntent().getStringExtra("NotificationBuilder"));
        assertNotNull(AppTestSupport.shown(opened, HomePageFragment.class));
    }

    // system notices, a newly published one first
    @Test
    public void systemNoticesAreListedAndRead() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13970000007");
        JsonObject published = new JsonObject();
        published.addProperty("title", "New firmware");
        published.addProperty("message", "Cameras can be upgraded from their settings.");
        // Published after sign-in, so the notice list must fetch it when opened.
        VendorBackend.publishNotice(published);
        AppTestSupport.click(home, R.id.homepage_layout_my);
        // Row 1 of the My screen's list opens the system notices.
        AppTestSupport.click(row(AppTestSupport.shown(home, MyFragment.class).getView().findViewById(R.id.my_layout_rv), 1));
        StationLetterFragment notices = AppTestSupport.shown(home, StationLetterFragment.class);
        RecyclerView list = notices.getView().findViewById(R.id.rl);
        // The notice list holds 4 entries, the new one first.
        AppTestSupport.await(() -> list.getAdapter().getItemCount() == 4);

        AppTestSupport.click(row(list, 0));
        AppTestSupport.await(() -> AppTestSupport.shown(home, StationLetterDetailsFragment.class) != null);
        View details = AppTestSupport.shown(home, StationLetterDetailsFragment.class).getView();
        assertEquals("New firmware", ((TextView) details.findViewById(R.id.msg_title)).getText().toString());
        assertEquals("Cameras can be upgraded from their settings.", ((TextView) details.findViewById(R.id.msg_context)).getText().toString());
        home.onBackPressed();
        // After going back, row 1 is an older notice titled "Service notice".
        AppTestSupport.click(row(list, 1));
        AppTestSupport.await(() -> AppTestSupport.shown(home, StationLetterDetailsFragment.class) != null);
        assertEquals("Service notice", ((TextView) AppTestSupport.shown(home, StationLetterDetailsFragment.class).getView().findViewById(R.id.msg_title)).getText().toString());
    }

    // ---- helpers ----

    private static RecyclerView openAlarmTab(HomeAcitivty home, int count) {
        AppTestSupport.click(home, R.id.homepage_layout_alarm);
        RecyclerView list = home.findViewById(R.id.alarm_layout_rv);
        // The wait is for an exact count, so a page loaded too early or an extra push keeps it
        // from matching.
        AppTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 480 by 2000 makes the RecyclerView bind holders for
        // its visible positions; without it findViewHolderForAdapterPosition can return null. Only
        // rows that fit in those 2000 pixels can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** taps the item of the pop-up list that shows the text */
    private static void pick(String text) {
        // The pop-up is read from the static dialog field, so it must already be showing from the
        // filter tap before pick is called.
        View item = find(ShowLoadWindowUtil.dialog.getWindow().getDecorView(), text);
        assertNotNull("no item " + text, item);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        AppTestSupport.click(item);
    }

    private static View find(View view, String text) {
        // Depth-first search: the first view whose whole text equals the given text wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof RecyclerView) {
            // A RecyclerView is laid out first so that its rows exist as children for the search
            // to reach.
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 2000);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** the account's alarm messages as the cloud holds them */
    private static JSONArray cloudMessages(String account) {
        Map<String, Object> dto = new HashMap<>();
        dto.put("nextToken", 0);
        dto.put("maxResults", 100);
        Map<String, Object> params = new HashMap<>();
        params.put("requestDTO", dto);
        // Asks SimCloud directly on the app's message-record route, from token 0 and up to 100
        // results, so checks see the cloud's state rather than the UI's.
        return ((JSONObject) SimCloud.getInstance().handle("/message/center/record/messagerecord/get", params, account).data).optJSONArray("data");
    }

    private static JSONObject cloudMessage(String account, String keyId) {
        JSONArray messages = cloudMessages(account);
        for (int i = 0; i < messages.length(); i++) {
            if (keyId.equals(messages.optJSONObject(i).optString("keyId"))) return messages.optJSONObject(i);
        }
        // A null result means the keyId is gone from the cloud, which is how the delete test
        // proves deletion.
        return null;
    }
}
