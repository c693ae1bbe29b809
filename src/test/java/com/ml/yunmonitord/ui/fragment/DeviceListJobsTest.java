package com.ml.yunmonitord.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ml.yunmonitord.AppTestSupport;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.view.VideoPlayHelper;
import com.ml.yunmonitord.view.timebar.TimeRuleView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sim.SimCloud;
import sim.SimDevices;
import sim.backend.VendorBackend;

/**
 * The device list jobs, from the home screen of a signed-in user: the cloud list with its search,
 * sort and rename, the device groups, and the direct-device list.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListJobsTest {

    /**
     * iotId of the "Front door" camera.
     */
    private static final String IPC = "SimIpc0001iotId000001";
    /**
     * Serial of the simulated direct device.
     */
    private static final String SERIAL = "SIMI8H0001";
    /**
     * iotId of the 4G camera, which is bound by scanning.
     */
    private static final String MINI = "SimMin0001iotId000001";

    @Before
    public void setUp() {
        AppTestSupport.startStandIns();
        // Cleared so the sign-in and the direct-device login of each test start from empty
        // controllers.
        UserInfoController.getInstance().clean();
        IPDirectConnectionController.getInstance().clean();
    }

    // see my cloud devices, their state, the offline help
    @Test
    public void cloudListShowsTheBoundDevicesAndRefreshesTheirState() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13920000001");

        // The account's devices are "Front door" and "Shop recorder". Rows appear asynchronously,
        // so both are awaited.
        AppTestSupport.await(() -> AppTestSupport.deviceRow(home, "Front door") != null && AppTestSupport.deviceRow(home, "Shop recorder") != null);
        // The shade stays hidden while the device is online.
        assertEquals(View.GONE, AppTestSupport.deviceRow(home, "Front door").findViewById(R.id.device_item_shade).getVisibility());

        // The simulated device changes state and name, and the refresh must pull both in.
        SimDevices.byIotId(IPC).online = false;
        SimDevices.byIotId(IPC).nickName = "Porch";
        AppTestSupport.shown(home, AliyunDeviceListFragment.class).onRefresh();

        AppTestSupport.await(() -> AppTestSupport.deviceRow(home, "Porch") != null);
        // The renamed device replaces its old row rather than adding a third one.
        assertEquals(2, list(home).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, AppTestSupport.deviceRow(home, "Porch").findViewById(R.id.device_item_shade).getVisibility());
        // On an offline row the shade takes the tap, showing the help dialog held in
        // ShowLoadWindowUtil.dialog with the first device_link_break text.
        AppTestSupport.click(AppTestSupport.deviceRow(home, "Porch").findViewById(R.id.device_item_shade));
        assertTrue(ShowLoadWindowUtil.dialog.isShowing());
        assertNotNull(withText(ShowLoadWindowUtil.dialog.getWindow().getDecorView(), home.getResources().getStringArray(R.array.device_link_break)[0]));
    }

    // search, sort by use, small rows
    @Test
    public void searchSortByUseAndSmallRows() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13920000002");
        // The user id keys the sort type and click counts kept in the DB.
        String userId = UserInfoController.getInstance().getUserInfoBean().getUserId();
        AppTestSupport.await(() -> list(home).getAdapter().getItemCount() == 2);

        AppTestSupport.click(home, R.id.devicelist_layout_search_tag);
        ((EditText) home.findViewById(R.id.devicelist_layout_search_content)).setText("Shop");
        // Runs the posted work so the search filter has been applied before counting.
        AppTestSupport.idle(0);
        assertEquals(1, list(home).getAdapter().getItemCount());
        assertNotNull(AppTestSupport.deviceRow(home, "Shop recorder"));
        // Leaving search restores the full list of 2.
        AppTestSupport.click(home, R.id.devicelist_layout_back_tag);
        assertEquals(2, list(home).getAdapter().getItemCount());

        AppTestSupport.click(home, R.id.devicelist_layout_device_sort_ly);
        // The tappable option row is the parent of the label text.
        AppTestSupport.click((View) withText(ShowLoadWindowUtil.dialog.getWindow().getDecorView(), home.getString(R.string.user_sort)).getParent());
        // The choice is stored for the user as "sort_type_click_frequency". With no clicks yet,
        // "Shop recorder" is first.
        assertEquals("sort_type_click_frequency", DB.getInstance().queryDeviceSort(userId));
        assertEquals("Shop recorder", firstRowName(home));
        // Opening Front door's live view once raises its click count to 1, and after going back
        // the list is sorted again with it first.
        AppTestSupport.click(AppTestSupport.deviceRow(home, "Front door").findViewById(R.id.device_item_root));
        AppTestSupport.await(() -> AppTestSupport.shown(home, MediaPlayFragment.class) != null);
        home.onBackPressed();
        AppTestSupport.await(() -> AppTestSupport.shown(home, MediaPlayFragment.class) == null);
        assertEquals(Integer.valueOf(1), DB.getInstance().queryDeviceClickCount(userId).get(IPC));
        assertEquals("Front door", firstRowName(home));

        AppTestSupport.click(home, R.id.devicelist_layout_device_show_mode);
        // The show-mode tap switches the row type to SHOW_MODEL_MIN.
        assertEquals(AliyunDeviceListFragment.SHOW_MODEL_MIN, list(home).getAdapter().getItemViewType(0));
    }

    // rename a cloud device from the list
    @Test
    public void renameADeviceFromTheList() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13920000003");
        AppTestSupport.await(() -> AppTestSupport.deviceRow(home, "Front door") != null);

        AppTestSupport.click(AppTestSupport.deviceRow(home, "Front door").findViewById(R.id.device_item_edit_name));
        DeviceNameEditDialogFragment dialog = AppTestSupport.shown(home, DeviceNameEditDialogFragment.class);
        assertNotNull(dialog);
        EditText name = dialog.getDialog().findViewById(R.id.device_name_edit_edit_name);
        name.setText("Shop recorder");
        // The first confirm can use a plain click, since no earlier dialog tap falls within the
        // fast-tap window.
        AppTestSupport.click(dialog.getDialog().findViewById(R.id.device_name_edit_sure));
        // A name already used by another device is refused by the app, and the cloud keeps "Front
        // door".
        assertEquals(home.getString(R.string.device_name_is_exsit), ShadowToast.getTextOfLatestToast());
        assertEquals("Front door", SimDevices.byIotId(IPC).nickName);

        name.setText("Porch");
        // The second tap on the same dialog goes through dialogClick, so it is not dropped as a
        // fast repeat.
        dialogClick(dialog.getDialog().findViewById(R.id.device_name_edit_sure));
        AppTestSupport.await(() -> "Porch".equals(SimDevices.byIotId(IPC).nickName));
        AppTestSupport.await(() -> AppTestSupport.deviceRow(home, "Porch") != null);
        // the channel name goes to the camera in a request of its own; its state is read under the cloud's lock
        AppTestSupport.await(() -> {
            synchronized (SimCloud.getInstance()) {
                return SimDevices.byIotId(IPC).state.toString().contains("\"ChanName\":\"Porch\"");
            }
        });
    }

    // create a device group
    @Test
    public void createAGroupOfChannels() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13920000004");
        openGroups(home);

        createGroup(home, "Downstairs");

        // The backend stores the group for the account. Its deviceList holds the picked channels
        // by subId: the camera itself and the recorder's first channel.
        AppTestSupport.await(() -> VendorBackend.groups("13920000004").size() == 1);
        JsonObject group = VendorBackend.groups("13920000004").get(0);
        assertEquals("Downstairs", group.get("groupName").getAsString());
        Set<String> channels = new HashSet<>();
        for (JsonElement channel : group.getAsJsonArray("deviceList")) channels.add(channel.getAsJsonObject().get("subId").getAsString());
        assertEquals(new HashSet<>(Arrays.asList(IPC, "SimNvr0001iotIdCh0001")), channels);
        // The channel picker closes and the group tab lists the one new group.
        AppTestSupport.await(() -> AppTestSupport.shown(home, DeviceGroupChannelFragment.class) == null
                && groupList(home).getAdapter().getItemCount() == 1);
    }

    // edit a group
    @Test
    public void renameAGroup() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13920000005");
        openGroups(home);
        createGroup(home, "Downstairs");
        // groupRow idles the looper, so the await also lets the row be laid out.
        AppTestSupport.await(() -> groupList(home).getAdapter().getItemCount() == 1 && groupRow(home, 0) != null);

        AppTestSupport.click(groupRow(home, 0).findViewById(R.id.item_device_group_modify));
        assertNotNull(AppTestSupport.shown(home, DeviceGroupModifyFragment.class));
        ((EditText) home.findViewById(R.id.group_modify_et)).setText("Upstairs");
        AppTestSupport.click(home, R.id.group_modify_complete);

        AppTestSupport.await(() -> "Upstairs".equals(VendorBackend.groups("13920000005").get(0).get("groupName").getAsString()));
        // Renaming leaves both channels in the group.
        assertEquals(2, VendorBackend.groups("13920000005").get(0).getAsJsonArray("deviceList").size());
        AppTestSupport.await(() -> AppTestSupport.shown(home, DeviceGroupModifyFragment.class) == null);
    }

    // delete a group
    @Test
    public void deleteAGroup() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13920000006");
        openGroups(home);
        createGroup(home, "Downstairs");
        AppTestSupport.await(() -> groupList(home).getAdapter().getItemCount() == 1 && groupRow(home, 0) != null);

        AppTestSupport.click(groupRow(home, 0).findViewById(R.id.item_device_group_delete));
        SureCancleDialogFragment sure = AppTestSupport.shown(home, SureCancleDialogFragment.class);
        // The delete is confirmed in the sure/cancel dialog, which is subject to the fast-tap
        // guard.
        dialogClick(sure.getDialog().findViewById(R.id.sure_cancle_dialog_layout_sure));

        AppTestSupport.await(() -> VendorBackend.groups("13920000006").isEmpty());
        AppTestSupport.await(() -> groupList(home).getAdapter().getItemCount() == 0);
    }

    // live-view a group
    @Test
    public void liveViewAGroup() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13920000007");
        openGroups(home);
        createGroup(home, "Downstairs");
        AppTestSupport.await(() -> groupList(home).getAdapter().getItemCount() == 1 && groupRow(home, 0) != null);

        AppTestSupport.click(groupRow(home, 0).findViewById(R.id.item_device_group_play));

        MediaPlayFragment live = AppTestSupport.shown(home, MediaPlayFragment.class);
        assertNotNull(live);
        // Each of the group's channels gets a tile, and both reach PREPARE_PLAY.
        AppTestSupport.await(() -> playing(live, 0) && playing(live, 1));
        assertEquals(new HashSet<>(Arrays.asList(IPC, "SimNvr0001iotIdCh0001")),
                new HashSet<>(Arrays.asList(LiveViewJobsTest.tile(live, 0).getIotid(), LiveViewJobsTest.tile(live, 1).getIotid())));
    }

    // play back a group
    @Test
    public void playBackAGroup() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13920000008");
        openGroups(home);
        createGroup(home, "Downstairs");
        AppTestSupport.await(() -> groupList(home).getAdapter().getItemCount() == 1 && groupRow(home, 0) != null);

        AppTestSupport.click(groupRow(home, 0).findViewById(R.id.item_device_group_replay));

        MediaPlayVideoFragment playback = AppTestSupport.shown(home, MediaPlayVideoFragment.class);
        assertNotNull(playback);
        TimeRuleView ruler = playback.getView().findViewById(R.id.media_play_video_layout_video_timebarview2);
        // Playback is loaded once the time bar has a non-empty list of time parts.
        AppTestSupport.await(() -> ruler.getmTimePartList() != null && !ruler.getmTimePartList().isEmpty());
    }

    // (direct list): rename a direct device; the account's backend keeps the name
    @Test
    public void directDeviceRenamedFromTheDirectList() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13920000009");
        String userId = UserInfoController.getInstance().getUserInfoBean().getUserId();
        // loginDevice answers synchronously, but the row is stored for the user afterwards, hence
        // the await.
        assertTrue(IPDirectConnectionController.getInstance().loginDevice("127.0.0.1", "8000", "Gate", "admin", "admin123"));
        AppTestSupport.await(() -> DB.getInstance().queryI8HDeviceInfo(userId).size() == 1);
        AppTestSupport.click(home, R.id.devicelist_layout_group_tag);
        // After the group-tag tap, the direct list is the fragment shown.
        I8HDeviceFragment direct = AppTestSupport.shown(home, I8HDeviceFragment.class);
        AppTestSupport.await(() -> directRow(direct, 0) != null);

        AppTestSupport.click(directRow(direct, 0).findViewById(R.id.device_item_edit_name));
        // The name dialog belongs to the direct list's child fragment manager and is found there
        // by tag.
        DeviceNameEditDialogFragment dialog = (DeviceNameEditDialogFragment) direct.getChildFragmentManager().findFragmentByTag("DeviceNameEditDialogFragment");
        ((EditText) dialog.getDialog().findViewById(R.id.device_name_edit_edit_name)).setText("Side gate");
        dialogClick(dialog.getDialog().findViewById(R.id.device_name_edit_sure));
        AppTestSupport.await(() -> "Side gate".equals(DB.getInstance().queryI8HDeviceInfo(userId).get(0).getDeviceName()));

        // With the local row deleted, the refresh brings the device back from the account's
        // backend, still carrying the new name.
        DB.getInstance().deleteI8HDeviceInfo(userId, SERIAL);
        direct.onRefresh();
        AppTestSupport.await(() -> DB.getInstance().queryI8HDeviceInfo(userId).size() == 1);
        assertEquals("Side gate", DB.getInstance().queryI8HDeviceInfo(userId).get(0).getDeviceName());
    }

    // choose the layout of a ladder-control device
    @Test
    public void ladderControlDeviceAsksForTheLayoutBeforePlaying() {
        // The simulated direct device now reports serial SIMEBIKE01. With it, a tap on the row
        // opens the layout chooser instead of playing.
        SimDevices.bySerial(SERIAL).serialNo = "SIMEBIKE01";
        // Clears the rows stored under "0", the id this test reads while no one is signed in, so
        // the login below leaves exactly one row.
        for (I8HDeviceInfo row : DB.getInstance().queryI8HDeviceInfo("0")) DB.getInstance().deleteI8HDeviceInfo("0", row.getSerialNo());
        assertTrue(IPDirectConnectionController.getInstance().loginDevice("127.0.0.1", "8000", "Lift", "admin", "admin123"));
        AppTestSupport.await(() -> DB.getInstance().queryI8HDeviceInfo("0").size() == 1);
        // With the controller cleared, the login state awaited below comes from the direct list
        // opening on the login screen.
        IPDirectConnectionController.getInstance().clean();
        HomeAcitivty home = AppTestSupport.startToLogin();
        AppTestSupport.click(home, R.id.login_layout_ip_support);
        I8HDeviceFragment direct = AppTestSupport.shown(home, I8HDeviceFragment.class);
        AppTestSupport.await(() -> directRow(direct, 0) != null && IPDirectConnectionController.getInstance().getDeviceInfo("SIMEBIKE01").getIsLogin() == 1);

        AppTestSupport.click(directRow(direct, 0).findViewById(R.id.device_item_root));
        // The chooser is shown and playback has not started yet.
        assertNotNull(AppTestSupport.shown(home, LadderControlChooseModelFragment.class));
        assertNull(AppTestSupport.shown(home, I8HMediaPlayFragment.class));
        // tv3 is the option that yields the VERTICAL model asserted below.
        AppTestSupport.click(home, R.id.tv3);

        AppTestSupport.await(() -> AppTestSupport.shown(home, I8HMediaPlayFragment.class) != null);
        assertNull(AppTestSupport.shown(home, LadderControlChooseModelFragment.class));
        assertEquals(DeviceUtils.LadderControlModel.VERTICAL, AppTestSupport.shown(home, I8HMediaPlayFragment.class).getLadderControlModel());
    }

    // name a freshly added device
    @Test
    public void nameAFreshlyAddedDevice() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13920000010");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppTestSupport.click(home, R.id.devicelist_layout_scan);
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        // Same camera code as in the card tests, but without a URL before the query.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QRScanResult",
                "serialNo=SIMMIN0001&active=1&productKey=a1O9RaKCB4A&deviceName=SIMMIN0001"));
        AppTestSupport.await(() -> AppTestSupport.shown(home, DeviceFirstEditNameFragment.class) != null);
        // The naming page opens before the list holds the new device, so the device is awaited
        // too.
        AppTestSupport.await(() -> DeviceListController.getInstance().getDeviceInfoBean(MINI) != null);

        AppTestSupport.click(home, R.id.living_room);
        AppTestSupport.click(home, R.id.sure);

        // The preset "living room" name reaches the cloud, and the naming page closes.
        AppTestSupport.await(() -> home.getString(R.string.living_room).equals(SimDevices.byIotId(MINI).nickName));
        AppTestSupport.await(() -> AppTestSupport.shown(home, DeviceFirstEditNameFragment.class) == null);
    }

    // ---- helpers ----

    private static boolean playing(MediaPlayFragment live, int index) {
        // A tile counts as playing once it exists and its status is PREPARE_PLAY.
        return LiveViewJobsTest.tile(live, index) != null && LiveViewJobsTest.tile(live, index).getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY;
    }

    private static View directRow(I8HDeviceFragment direct, int position) {
        RecyclerView rows = direct.getView().findViewById(R.id.rv);
        // Idling 50 ms lets the RecyclerView lay out. A null holder returns null, so the callers'
        // awaits retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** the group tab of the cloud list */
    private static void openGroups(HomeAcitivty home) {
        View cloud = AppTestSupport.shown(home, AliyunDeviceListFragment.class).getView();
        AppTestSupport.click(cloud.findViewById(R.id.devicelist_layout_group_tag));
        // The group tab is open once its list is visible.
        AppTestSupport.await(() -> groupList(home).getVisibility() == View.VISIBLE);
    }

    private static RecyclerView groupList(HomeAcitivty home) {
        return AppTestSupport.shown(home, AliyunDeviceListFragment.class).getView().findViewById(R.id.devicelist_layout_group_list);
    }

    private static View groupRow(HomeAcitivty home, int position) {
        // Same idle as directRow, so a row that is not yet bound reads as null instead of failing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView.ViewHolder holder = groupList(home).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** "+" on the group tab, the first channel of the camera and of the recorder picked, and the name given */
    private static void createGroup(HomeAcitivty home, String name) {
        // the picker lists the devices and recorder channels the app holds when it opens
        AppTestSupport.await(() -> DeviceListController.getInstance().getDeviceInfoBean(IPC) != null
                && DeviceListController.getInstance().getChildDeviceInfoBean("SimNvr0001iotId000001") != null);
        // The "+" opens the channel picker.
        AppTestSupport.click(AppTestSupport.shown(home, AliyunDeviceListFragment.class).getView().findViewById(R.id.devicelist_layout_group_add_ly));
        assertNotNull(AppTestSupport.shown(home, DeviceGroupChannelFragment.class));
        pickFirstChannel(home, "Front door");
        pickFirstChannel(home, "Shop recorder");
        // Next asks for the group's name in an edit dialog.
        AppTestSupport.click(home, R.id.group_ch_title_next);
        SureCancleEditDialogFragment dialog = AppTestSupport.shown(home, SureCancleEditDialogFragment.class);
        ((EditText) dialog.getDialog().findViewById(R.id.dialog_edittext_edit)).setText(name);
        dialogClick(dialog.getDialog().findViewById(R.id.dialog_edittext_sure));
    }

    private static void pickFirstChannel(HomeAcitivty home, String device) {
        // Each device row expands to a grid of its channels. The first cell is picked after the
        // grid has been filled.
        ListView rows = home.findViewById(R.id.group_ch_lv);
        AppTestSupport.await(() -> deviceRow(rows, device) != null);
        AppTestSupport.click(deviceRow(rows, device).findViewById(R.id.item_device_group_ch_ly));
        // Lets the expanded row lay out its grid before it is looked up again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ViewGroup grid = deviceRow(rows, device).findViewById(R.id.item_device_group_ch_gv);
        AppTestSupport.await(() -> grid.getChildCount() > 0);
        AppTestSupport.click(grid.getChildAt(0).findViewById(R.id.item_device_group_ch_gv_rel));
    }

    private static View deviceRow(ListView rows, String device) {
        // Only the rows currently laid out in the ListView are searched; null means the device is
        // not on screen yet.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.item_device_group_ch_tv);
            if (title != null && device.equals(title.getText().toString())) return rows.getChildAt(i);
        }
        return null;
    }

    private static RecyclerView list(HomeAcitivty home) {
        return home.findViewById(R.id.devicelist_layout_device_list);
    }

    /** a tap on a dialog: dialogs take taps within 500 ms of the last as fast ones */
    private static void dialogClick(View v) {
        try {
            // A real sleep of 200 ms, not looper time, so that the dialog's timing check sees the
            // gap since the previous tap.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
        AppTestSupport.click(v);
    }

    private static String firstRowName(HomeAcitivty home) {
        // Scrolling to the top and idling ensures position 0 has a holder before it is read.
        list(home).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return ((TextView) list(home).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.device_item_name)).getText().toString();
    }

    /** the text view under root that shows this text, or null */
    private static TextView withText(View root, String text) {
        // Depth-first search for the first TextView whose whole text equals text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
