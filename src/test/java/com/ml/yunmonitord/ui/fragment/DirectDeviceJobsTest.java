/*
 * Robolectric tests that drive the app's screens the way a user taps them, with the simulated
 * direct device at the other end. Each test checks the result in the controller's device list, the
 * database rows for user "0", the files written, or the JSON state the device holds. Before every
 * test, setUp clears both controllers and deletes every stored direct device. Most tests reach
 * their screen through visitorList, visitorWithDevice, openLive or openSettings, and each of these
 * waits until the previous screen is shown. The private helpers below find fragments, settings
 * rows, choice dialogs and confirm dialogs and tap them, while state reads the device's JSON under
 * its lock; because the app answers on other threads, most steps are followed by
 * AppTestSupport.await rather than an immediate assertion.
 */
package com.ml.yunmonitord.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ml.yunmonitord.AppTestSupport;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.BaseAdapter;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.view.I8HVideoPlayHelper;
import com.ml.yunmonitord.view.IconTextView;
import com.ml.yunmonitord.view.VideoPlayHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sim.SimDevices;

/**
 * The direct (I8H) device jobs as a user does them with the simulated direct device
 * (127.0.0.1:8000, admin/admin123, four channels): adding it by IP or LAN search without an
 * account from the login screen, listing and deleting it; its live view and the panels over it;
 * its settings. Each ends in what the device, the database or the files now hold.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectDeviceJobsTest {
    /**
     * Serial number the simulated device reports; the tests use it to find the device's database
     * row, its controller entry and its SimDevices state.
     */
    private static final String SERIAL = "SIMI8H0001";
    /**
     * Shared singleton controller that outlives a single test, so setUp and tearDown both call
     * clean on it to keep one test's devices and logins out of the next.
     */
    private final IPDirectConnectionController controller = IPDirectConnectionController.getInstance();

    @Before
    public void setUp() {
        // Runs AppTestSupport's start-up before anything below touches the controllers or the
        // database.
        AppTestSupport.startStandIns();
        UserInfoController.getInstance().clean();
        controller.clean();
        // Rows under user id "0" are the ones the account-less list shows; deleting each by serial
        // number leaves the list empty, so every add test starts from zero rows.
        for (I8HDeviceInfo row : DB.getInstance().queryI8HDeviceInfo("0")) {
            DB.getInstance().deleteI8HDeviceInfo("0", row.getSerialNo());
        }
    }

    @After
    public void tearDown() {
        // Clearing again after the test keeps the singleton from carrying live logins into
        // whatever test runs next.
        controller.clean();
        UserInfoController.getInstance().clean();
    }

    // ---- the direct list and adding ----

    // add a direct device by IP without an account; wrong address and password refused
    @Test
    public void visitorAddsTheDeviceByIpFromTheLoginScreen() {
        HomeAcitivty home = visitorList();

        // A three-part address fails the form's own check, so the error toast is asserted at once,
        // without waiting for any reply from the device.
        addByIp(home, "127.0.0", "admin123");
        assertEquals(home.getString(R.string.ip_address_error), ShadowToast.getTextOfLatestToast());
        ((EditText) home.findViewById(R.id.ip_connection_ip_layout_domain_et)).setText("127.0.0.1");
        ((EditText) home.findViewById(R.id.ip_connection_ip_layout_password_et)).setText("wrong");
        // With a valid address but the wrong password, the add reaches the device, so the failure
        // toast arrives later and is awaited; afterwards the controller list must still be empty.
        AppTestSupport.click(home, R.id.ip_connection_ip_layout_add);
        AppTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().equals(home.getString(R.string.add_device_fail)));
        assertTrue(controller.getDeviceList().isEmpty());

        ((EditText) home.findViewById(R.id.ip_connection_ip_layout_password_et)).setText("admin123");
        AppTestSupport.click(home, R.id.ip_connection_ip_layout_add);

        // Success closes the add form; only after that is the direct list shown again with its
        // adapter refilled.
        AppTestSupport.await(() -> AppTestSupport.shown(home, AddDeviceIpFragment.class) == null);
        I8HDeviceFragment list = AppTestSupport.shown(home, I8HDeviceFragment.class);
        AppTestSupport.await(() -> rows(list) == 1);
        // The device must be stored exactly once under user "0", with the serial number it
        // reported, and the controller must mark it logged in (getIsLogin 1).
        assertEquals(1, DB.getInstance().queryI8HDeviceInfo("0").size());
        assertEquals(SERIAL, DB.getInstance().queryI8HDeviceInfo("0").get(0).getSerialNo());
        assertEquals(1, controller.getDeviceInfo(SERIAL).getIsLogin());
    }

    // add a direct device found by LAN search; after a wrong password, search again and add it
    @Test
    public void visitorAddsTheDeviceFoundByLanSearch() {
        HomeAcitivty home = visitorList();
        // The list's title right button opens the add choices, and lan_search there starts the
        // search screen.
        clickTitleRight(AppTestSupport.shown(home, I8HDeviceFragment.class));
        AppTestSupport.click(home, R.id.lan_search);
        IPConnectionSearchFragment search = AppTestSupport.shown(home, IPConnectionSearchFragment.class);
        addFound(home, search, "wrong");
        AppTestSupport.await(() -> home.getString(R.string.add_device_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(controller.getDeviceList().isEmpty());

        // ip_connection_layout_tv searches again; the assertion right after shows the tap raised
        // no newer toast than the earlier failure before the second attempt is made.
        AppTestSupport.click(home, R.id.ip_connection_layout_tv);
        assertEquals(home.getString(R.string.add_device_fail), ShadowToast.getTextOfLatestToast());
        addFound(home, search, "admin123");

        // The correct password logs the device in; port 8000 is stored even though no port was
        // typed on this path, so it must come from the search result.
        AppTestSupport.await(() -> controller.getDeviceInfo(SERIAL) != null);
        AppTestSupport.await(() -> rows(AppTestSupport.shown(home, I8HDeviceFragment.class)) == 1);
        assertEquals(8000, DB.getInstance().queryI8HDeviceInfo("0").get(0).getPort());
    }

    // ---- live view ----

    // watch live, split, switch channel and stream
    @Test
    public void liveViewPlaysEveryChannelAndSplitsToOne() {
        HomeAcitivty home = visitorWithDevice();
        I8HMediaPlayFragment live = openLive(home);

        // Window i is expected to carry channel i + 1, so window 0 shows channel 1 and window 3
        // shows channel 4.
        for (int i = 0; i < 4; i++) {
            // Copied into an effectively final local so the lambda can capture it.
            int window = i;
            // each window starts on a thread of its own
            AppTestSupport.await(() -> playing(live, window));
            assertEquals(i + 1, live.videoMap.get(i).getChannel());
        }
        // Opens the split choices; device_split_screen_layout_tv1 picks the single-window layout,
        // after which getNowScreenSpil is 1 and window 0 keeps channel 1.
        AppTestSupport.click(home, R.id.media_play_layout_screen_spilt);
        AppTestSupport.click(home, R.id.device_split_screen_layout_tv1);
        AppTestSupport.await(() -> live.getNowScreenSpil() == 1 && playing(live, 0));
        assertEquals(1, live.videoMap.get(0).getChannel());

        // In the channel panel, adapter position 2 is the third entry, so window 0 must move to
        // channel 3 and be playing again.
        AppTestSupport.click(home, R.id.media_play_layout_switch_channel);
        I8hMediaPlayChannelFragment channels = shownAt(home, I8hMediaPlayChannelFragment.class);
        RecyclerView rv = channels.getView().findViewById(R.id.media_play_channel_layout_recyeler);
        // View holders are read only after layOut has measured the list; before that,
        // findViewHolderForAdapterPosition has nothing bound to return.
        layOut(rv);
        AppTestSupport.click(rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.media_play_channel_item_layout));
        AppTestSupport.await(() -> live.videoMap.get(0).getChannel() == 3 && playing(live, 0));
        // Back leaves the channel panel before the next toolbar button is tapped.
        home.onBackPressed();

        // Definition switches window 0 to the main stream; the await also requires the window to
        // be playing again after the switch.
        AppTestSupport.click(home, R.id.media_play_layout_definition);
        AppTestSupport.await(() -> live.videoMap.get(0).getStreamType() == I8HVideoPlayHelper.StreamType.MAIN_STREAM
                && playing(live, 0));
    }

    // listen and talk back
    @Test
    public void listenAndTalkBack() {
        HomeAcitivty home = visitorWithDevice();
        I8HMediaPlayFragment live = openLive(home);

        // Monitor turns sound on for window 0, and getVolume is checked straight after the tap,
        // with no wait.
        AppTestSupport.click(home, R.id.media_play_layout_monitor);
        assertTrue(live.videoMap.get(0).getVolume());
        // Talkback toggles: the first tap must end in the turn-on toast and the second in the
        // turn-off toast, both awaited because the intercom answers asynchronously.
        AppTestSupport.click(home, R.id.media_play_layout_talkback);
        AppTestSupport.await(() -> home.getString(R.string.success_turn_intercom).equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.click(home, R.id.media_play_layout_talkback);
        AppTestSupport.await(() -> home.getString(R.string.success_turn_off_intercom).equals(ShadowToast.getTextOfLatestToast()));
    }

    // snapshot and local recording
    @Test
    public void snapshotAndRecordingAreSaved() {
        HomeAcitivty home = visitorWithDevice();
        I8HMediaPlayFragment live = openLive(home);

        // The screenshot success toast is checked without waiting, so the shot is taken within the
        // click.
        AppTestSupport.click(home, R.id.media_play_layout_screen_shot);
        assertEquals(home.getString(R.string.screen_shot_success), ShadowToast.getTextOfLatestToast());
        // Snapshots go under the per-user storage path for uid "0"; at least one .jpg must exist
        // and decode to a bitmap, so an empty or unreadable file fails the test.
        File[] shots = new File(FileUtils.getFileStoragePathUid("0")).listFiles((dir, name) -> name.endsWith(".jpg"));
        assertTrue(shots.length >= 1);
        assertNotNull(BitmapFactory.decodeFile(shots[0].getPath()));
        // The first video tap starts recording; recordPath names the clip, which is written with
        // .mp4 under the direct-device storage path.
        AppTestSupport.click(home, R.id.media_play_layout_video);
        assertTrue(live.videoMap.get(0).isRecord());
        File clip = new File(FileUtils.getFileStoragePath4Direct() + live.recordPath + ".mp4");
        // Gives the stream time to run before the clip's size is checked.
        AppTestSupport.idle(3500);
        // the clip is opened at the stream's next key frame, on the stream's thread
        AppTestSupport.await(() -> clip.length() > 0);
        // The second tap stops recording with the stop_video toast, and the clip must still have a
        // non-zero length afterwards.
        AppTestSupport.click(home, R.id.media_play_layout_video);
        assertEquals(home.getString(R.string.stop_video), ShadowToast.getTextOfLatestToast());
        assertTrue(clip.length() > 0);
    }

    // PTZ, presets, cruise
    @Test
    public void ptzMovesAndCruisesThroughItsPresets() throws Exception {
        HomeAcitivty home = visitorWithDevice();
        I8HMediaPlayFragment live = openLive(home);

        AppTestSupport.click(home, R.id.media_play_layout_ptz);
        I8HMediaPTZControlFragment ptz = shownAt(home, I8HMediaPTZControlFragment.class);
        View zoom = ptz.getView().findViewById(R.id.media_play_ptz_control_layout_zoom_add);
        // Zoom acts on press and release rather than on click, so raw ACTION_DOWN and ACTION_UP
        // events are dispatched; the press must reach the device as PTZControl with Command 13 and
        // Stop 0.
        zoom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppTestSupport.await(() -> state("PTZControl") != null);
        assertEquals(13, state("PTZControl").getInt("Command"));
        assertEquals(0, state("PTZControl").getInt("Stop"));
        // Releasing sends the same control again, now with Stop 1.
        zoom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        AppTestSupport.await(() -> state("PTZControl").optInt("Stop") == 1);
        // Lets the stop finish before the long press that follows.
        AppTestSupport.idle(500);
        // A long press on the first cruise image opens the preset dialog, found by its tag in the
        // live fragment's child manager; idle(0) runs the pending main-thread work so the dialog
        // exists when it is looked up.
        ptz.getView().findViewById(R.id.media_play_ptz_control_layout_cruise_image1).performLongClick();
        AppTestSupport.idle(0);
        DialogFragment preset = (DialogFragment) live.getChildFragmentManager().findFragmentByTag("PresetPorintDialogFragment");
        AppTestSupport.click(preset.getDialog().getWindow().getDecorView().findViewById(R.id.preset_porint_sure));

        // Confirming must write cruise path 1 of channel 1 with preset 1 as its first point, plus
        // a preset command with Cmd 8; the extra idle lets both writes land before they are read.
        AppTestSupport.await(() -> state("frmPTZCruise#Ch=1#CruisePath=1") != null);
        AppTestSupport.idle(500);
        assertEquals(1, state("frmPTZCruise#Ch=1#CruisePath=1").getJSONArray("Cruise").getJSONObject(0).getInt("PresetNo"));
        assertEquals(8, state("frmPTZPreset#Ch=1").getInt("Cmd"));
        // cruise_user starts the cruise, which shows on the device as Run 1 on that path.
        AppTestSupport.click(home, R.id.media_play_ptz_control_layout_cruise_user);
        AppTestSupport.await(() -> state("frmPTZCruise#Ch=1#CruisePath=1").optInt("Run") == 1);
    }

    // adjust colour
    @Test
    public void colourIsSetOnTheDevice() throws Exception {
        HomeAcitivty home = visitorWithDevice();
        openLive(home);

        AppTestSupport.click(home, R.id.media_play_layout_colour);
        I8HMediaPlayColourFragment colour = shownAt(home, I8HMediaPlayColourFragment.class);
        SeekBar luminance = colour.getView().findViewById(R.id.media_play_colour_layout_luminance_seekbar);
        // The panel opens showing the device's value 50; setProgress alone sends nothing, so
        // onStopTrackingTouch is called the way the end of a drag would call it.
        assertEquals(50, luminance.getProgress());
        luminance.setProgress(70);
        colour.onStopTrackingTouch(luminance);

        AppTestSupport.await(() -> state("frmVideoEffect#Ch=1") != null);
        // The new value 70 must arrive in the VideoEffect object stored for channel 1.
        assertEquals(70, state("frmVideoEffect#Ch=1").getJSONObject("VideoEffect").getInt("Brigthness"));
    }

    // mirror / flip
    @Test
    public void pictureIsFlipped() throws Exception {
        HomeAcitivty home = visitorWithDevice();
        openLive(home);

        AppTestSupport.click(home, R.id.media_play_layout_pic_flip);
        shownAt(home, I8HMediaPlayPictureFlipFragment.class);
        // Choosing vertical must write MinorMode 2 to LightConfig for channel 1, and the panel
        // must then close.
        AppTestSupport.click(home, R.id.media_play_layout_item_vertical);

        AppTestSupport.await(() -> state("LightConfig#Ch=1") != null);
        assertEquals(2, state("LightConfig#Ch=1").getInt("MinorMode"));
        AppTestSupport.await(() -> AppTestSupport.shown(home, I8HMediaPlayPictureFlipFragment.class) == null);
    }

    // a mode tapped after the mode could not be read is not sent
    @Test
    public void flipModeIsNotSentWhenTheModeWasNotRead() throws Exception {
        // Removing LightConfig makes the mode read fail with the 1001 toast; a tap after that must
        // end in data_error with nothing written.
        SimDevices.bySerial(SERIAL).state.remove("LightConfig");
        HomeAcitivty home = visitorWithDevice();
        openLive(home);

        AppTestSupport.click(home, R.id.media_play_layout_pic_flip);
        shownAt(home, I8HMediaPlayPictureFlipFragment.class);
        AppTestSupport.await(() -> home.getString(R.string.http_error_code_1001).equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.click(home, R.id.media_play_layout_item_vertical);
        AppTestSupport.idle(500);

        assertEquals(home.getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
        // The write key LightConfig#Ch=1 stays absent, so no set request reached the device.
        assertNull(state("LightConfig#Ch=1"));
    }

    // a mode reply without data, then a tap: the app keeps running and sends nothing
    @Test
    public void flipModeReplyWithoutDataThenATap() throws Exception {
        HomeAcitivty home = visitorWithDevice();
        openLive(home);

        AppTestSupport.click(home, R.id.media_play_layout_pic_flip);
        I8HMediaPlayPictureFlipFragment flip = shownAt(home, I8HMediaPlayPictureFlipFragment.class);
        // Waits for the real read to land (MinorMode 0) before the empty reply is fed in, so the
        // empty reply is the last one the panel handles.
        AppTestSupport.await(() -> flip.mMirrorFlipbean.getMinorMode() == 0);
        // handleMessage is called directly with message code 20608 and an I8HReplayRequsetBean
        // holding no data, as the fragment's handler would receive a reply.
        flip.handleMessage(Message.obtain(null, 20608, 0, 0, new I8HReplayRequsetBean<>()));
        AppTestSupport.click(home, R.id.media_play_layout_item_vertical);
        AppTestSupport.idle(500);

        assertEquals(home.getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
        assertNull(state("LightConfig#Ch=1"));
    }

    // light control
    @Test
    public void lightBrightnessIsSet() {
        HomeAcitivty home = visitorWithDevice();
        openLive(home);

        AppTestSupport.click(home, R.id.media_play_layout_light_config);
        I8HMediaLightConfigFragment light = shownAt(home, I8HMediaLightConfigFragment.class);
        SeekBar brightness = light.getView().findViewById(R.id.frag_light_config_brightness_pb);
        // The slider must first show the device's 50; setting 80 and committing must write
        // IcrLightAue 80 with LightType Ir.
        AppTestSupport.await(() -> brightness.getProgress() == 50);
        brightness.setProgress(80);
        AppTestSupport.click(home, R.id.frag_light_config_commit);

        AppTestSupport.await(() -> state("LightConfig#Ch=1") != null && state("LightConfig#Ch=1").optInt("IcrLightAue") == 80);
        assertEquals("Ir", state("LightConfig#Ch=1").optString("LightType"));
    }

    // the light settings could not be read: save sends nothing and the app keeps running
    @Test
    public void lightSaveAfterAFailedReadSendsNothing() throws Exception {
        // Without LightConfig the read fails with its own toast; commit then shows
        // light_config_dev_erro at once and writes nothing.
        SimDevices.bySerial(SERIAL).state.remove("LightConfig");
        HomeAcitivty home = visitorWithDevice();
        openLive(home);

        AppTestSupport.click(home, R.id.media_play_layout_light_config);
        shownAt(home, I8HMediaLightConfigFragment.class);
        AppTestSupport.await(() -> home.getString(R.string.light_config_get_lightWorkModel_fail).equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.click(home, R.id.frag_light_config_commit);

        assertEquals(home.getString(R.string.light_config_dev_erro), ShadowToast.getTextOfLatestToast());
        assertNull(state("LightConfig#Ch=1"));
    }

    // OSD show/hide
    @Test
    public void channelNameOverlayIsHidden() throws Exception {
        HomeAcitivty home = visitorWithDevice();
        openLive(home);

        AppTestSupport.click(home, R.id.media_play_layout_video_show_control);
        I8HMediaPlayShowControlFragment osd = shownAt(home, I8HMediaPlayShowControlFragment.class);
        CheckBox channelName = osd.getView().findViewById(R.id.select_is);
        // The channel-name box starts checked from the device; unchecking it must write
        // IsShowChanName 0 while IsDisplayWeek stays 1, so only the touched field changes.
        AppTestSupport.await(() -> channelName.isChecked());
        AppTestSupport.click(channelName);

        AppTestSupport.await(() -> state("frmOSDPara#Ch=1") != null);
        assertEquals(0, state("frmOSDPara#Ch=1").getJSONObject("OSD").getInt("IsShowChanName"));
        assertEquals(1, state("frmOSDPara#Ch=1").getJSONObject("OSD").getInt("IsDisplayWeek"));
    }

    // arm and disarm a single-channel guard camera; smart frames kept for it
    @Test
    public void alarmIsArmedAndSmartFramesAreKept() throws Exception {
        // The device is switched to one channel of type ipc_guard before the app connects; the
        // test then expects the alarm button to become visible.
        SimDevices.bySerial(SERIAL).channels = 1;
        SimDevices.bySerial(SERIAL).state.getJSONObject("frmDevicePara").put("DeviceTypeString", "ipc_guard");
        HomeAcitivty home = visitorWithDevice();
        I8HMediaPlayFragment live = openLive(home);

        IconTextView alarm = home.findViewById(R.id.media_play_layout_alarm);
        AppTestSupport.await(() -> alarm.getVisibility() == View.VISIBLE);
        // The first tap arms (Arming_status 1) and the button text becomes string_new_alarmon; the
        // second tap disarms back to 0.
        AppTestSupport.click(alarm);
        AppTestSupport.await(() -> state("frmGetAlarmInfo#Ch=1") != null && state("frmGetAlarmInfo#Ch=1").optInt("Arming_status") == 1);
        AppTestSupport.await(() -> home.getString(R.string.string_new_alarmon).equals(alarm.getText()));
        AppTestSupport.click(alarm);
        AppTestSupport.await(() -> state("frmGetAlarmInfo#Ch=1").optInt("Arming_status") == 0);

        // Turning on rules in the smart-frame panel must set both the window's smart-rule flag and
        // the live fragment's map bean, checked right after the tap.
        AppTestSupport.click(home, R.id.media_play_layout_smartframe);
        shownAt(home, I8HMediaPlaySmartFragment.class);
        AppTestSupport.click(home, R.id.opensmart_rule);

        assertTrue(live.videoMap.get(0).isSmartRuleFlag());
        assertTrue(live.getMapBean().isRule());
    }

    // ---- settings ----

    // device, network and channel information
    @Test
    public void baseInfoNetworkAndChannelsAreShown() {
        HomeAcitivty home = visitorWithDevice();
        DeviceSet4DirectFragment set = openSettings(home);

        // Settings rows are found by item type rather than position; 513 opens an options page
        // whose rows 519, 520 and 521 open the base info, network and channel pages.
        tapRow(set, 513);
        DeviceBaseInfoOption4DirectFragment option = shownAt(home, DeviceBaseInfoOption4DirectFragment.class);
        tapRow(option, 519);
        DeviceBaseInfo4DirectFragment info = shownAt(home, DeviceBaseInfo4DirectFragment.class);
        AppTestSupport.await(() -> rows(info).size() > 0);
        // Base info must list the text V3.0.0 and the device's serial among its right-hand values.
        assertTrue(rightInfos(info).contains("V3.0.0"));
        assertTrue(rightInfos(info).contains(SERIAL));
        home.onBackPressed();

        tapRow(option, 520);
        NetWorkInfo4DirectFragment net = shownAt(home, NetWorkInfo4DirectFragment.class);
        AppTestSupport.await(() -> rightInfos(net).contains("eth0"));
        assertTrue(rightInfos(net).contains("127.0.0.1"));
        home.onBackPressed();

        tapRow(option, 521);
        ChannelInfo4DirectFragment channels = shownAt(home, ChannelInfo4DirectFragment.class);
        // The channel page must show four rows, the first named Gate as the device reports it.
        AppTestSupport.await(() -> channels.mChannelInfoAdapter.getItemCount() == 4);
        assertEquals("Gate", channels.mChannelInfoAdapter.getList().get(0).getChannelName());
    }

    // format a disk; the device then reboots (the reboot's only route)
    @Test
    public void diskIsFormatted() {
        HomeAcitivty home = visitorWithDevice();
        DeviceSet4DirectFragment set = openSettings(home);
        tapRow(set, 513);
        DeviceBaseInfoOption4DirectFragment option = shownAt(home, DeviceBaseInfoOption4DirectFragment.class);
        // The options page must have read its disk list before the disk row is used; the same
        // field is compared again after the restart below.
        AppTestSupport.await(() -> option.mDiskList != null);

        tapRow(option, 597);
        DiskInfo4DirectFragment disks = shownAt(home, DiskInfo4DirectFragment.class);
        ListView list = disks.getView().findViewById(R.id.hd_lv);
        // The ListView adapter builds row 0 directly, and item_hd_ly7 on that row starts the
        // format, which sure then confirms.
        View disk = list.getAdapter().getView(0, null, list);
        AppTestSupport.click(disk.findViewById(R.id.item_hd_ly7));
        sure(disks);

        // The format must end with string_dev_diskformat5 in the status view, frmHDFormat in the
        // device state, and then the reset toast.
        AppTestSupport.await(() -> home.getString(R.string.string_dev_diskformat5).contentEquals(disks.mStatusView.getText()));
        assertNotNull(state("frmHDFormat"));
        AppTestSupport.await(() -> home.getString(R.string.device_reset_success).equals(ShadowToast.getTextOfLatestToast()));
        // the device restarts after the format, then its disk page shows the disk empty
        AppTestSupport.await(() -> !SimDevices.bySerial(SERIAL).online);
        AppTestSupport.await(() -> SimDevices.bySerial(SERIAL).online);
        // the page comes back as the same object: its list before the restart stays until the device answers again
        Object before = option.mDiskList;
        // Two backs leave the disk page and the options page and return to the settings list;
        // idle(300) lets the transitions finish before the row is tapped again.
        home.onBackPressed();
        home.onBackPressed();
        AppTestSupport.idle(300);
        tapRow(set, 513);
        DeviceBaseInfoOption4DirectFragment reopened = shownAt(home, DeviceBaseInfoOption4DirectFragment.class);
        AppTestSupport.await(() -> reopened.mDiskList != before);
        // A freshly formatted disk must report free space equal to its capacity.
        assertEquals(reopened.mDiskList.get(0).getCapacity(), reopened.mDiskList.get(0).getFreeSpace());
    }

    // time zone and summer time
    @Test
    public void timeZoneAndSummerTimeAreSet() throws Exception {
        HomeAcitivty home = visitorWithDevice();
        DeviceSet4DirectFragment set = openSettings(home);

        tapRow(set, 515);
        DeviceTimeSet4DirectFragment time = shownAt(home, DeviceTimeSet4DirectFragment.class);
        AppTestSupport.await(() -> rows(time).size() > 0);
        // Row 543 opens the time zone choices; picking (GMT+09:00), confirming and then saving
        // from the title must write TimeZoneType 28 and close the page.
        tapRow(time, 543);
        pick(time, "(GMT+09:00)");
        sure(time);
        clickTitleRight(time.getView().findViewById(R.id.device_set_layout_title));
        AppTestSupport.await(() -> state("TimeConfig#Ch=1") != null);
        assertEquals(28, state("TimeConfig#Ch=1").getInt("TimeZoneType"));
        AppTestSupport.await(() -> AppTestSupport.shown(home, DeviceTimeSet4DirectFragment.class) == null);

        // Row 577 on the settings list opens summer time; tapping row 546 there and saving must
        // write EnableDST 1 with a begin month of 2.
        tapRow(set, 577);
        DaylignhSavingTime4DirectFragment dst = shownAt(home, DaylignhSavingTime4DirectFragment.class);
        AppTestSupport.await(() -> rows(dst).size() > 0);
        tapRow(dst, 546);
        clickTitleRight(dst.getView().findViewById(R.id.device_set_layout_title));
        AppTestSupport.await(() -> state("SummerTimeConfig#Ch=1") != null);
        assertEquals(1, state("SummerTimeConfig#Ch=1").getInt("EnableDST"));
        assertEquals(2, state("SummerTimeConfig#Ch=1").getJSONObject("BeginPoint").getInt("Month"));
    }

    // remove a direct device
    @Test
    public void deviceIsDeletedFromItsSettings() {
        HomeAcitivty home = visitorWithDevice();
        DeviceSet4DirectFragment set = openSettings(home);

        // Delete asks for confirmation; after it, the settings page closes and the device is gone
        // from the controller, the database and the list.
        AppTestSupport.click(set.getView().findViewById(R.id.device_set_layout_delet_device));
        sure(set);

        AppTestSupport.await(() -> AppTestSupport.shown(home, DeviceSet4DirectFragment.class) == null);
        assertTrue(controller.getDeviceList().isEmpty());
        assertTrue(DB.getInstance().queryI8HDeviceInfo("0").isEmpty());
        AppTestSupport.await(() -> rows(AppTestSupport.shown(home, I8HDeviceFragment.class)) == 0);
    }

    // channel encoding, NVR child info, recording plan
    @Test
    public void channelEncodingAndRecordingPlanAreSetFromLiveView() throws Exception {
        HomeAcitivty home = visitorWithDevice();
        openLive(home);

        AppTestSupport.click(home, R.id.media_play_layout_set);
        ChannelSet4DirectFragment channel = shownAt(home, ChannelSet4DirectFragment.class);
        AppTestSupport.click(channel.getView().findViewById(R.id.channel_set_layout_encode_cl));
        ChannelEncodeSet4DirectFragment encode = shownAt(home, ChannelEncodeSet4DirectFragment.class);
        // the rows first show a stand-in for the channel; the device's settings replace them, and any choice made before
        AppTestSupport.await(() -> rightInfos(encode, R.id.channel_channel_encode_set_layout_rl).contains("25"));
        // Row 556 in the encode list opens a choice dialog; picking 15 and saving must write
        // FrameRate 1 for stream type 0 of channel 1.
        tapRow(encode, R.id.channel_channel_encode_set_layout_rl, 556);
        pick(encode, "15");
        clickTitleRight(encode.getView().findViewById(R.id.channel_channel_encode_set_layout_title));

        AppTestSupport.await(() -> state("EncodeConfig#Ch=1#StreamType=0") != null);
        assertEquals(1, state("EncodeConfig#Ch=1#StreamType=0").getInt("FrameRate"));

        AppTestSupport.click(channel.getView().findViewById(R.id.channel_set_layout_child_cl));
        ChannelChildInfoNVR4DirectFragment child = shownAt(home, ChannelChildInfoNVR4DirectFragment.class);
        // The NVR child page fills asynchronously and must show H1.0 and CH01 among its right-hand
        // values.
        AppTestSupport.await(() -> rightInfos(child, R.id.channel_channel_encode_set_layout_rl).contains("H1.0"));
        assertTrue(rightInfos(child, R.id.channel_channel_encode_set_layout_rl).contains("CH01"));

        AppTestSupport.click(channel.getView().findViewById(R.id.channel_set_layout_video_cl));
        ChannelVideoSet4DirectFragment plan = shownAt(home, ChannelVideoSet4DirectFragment.class);
        TextView mode = plan.getView().findViewById(R.id.channel_video_set_layout_video_model_tv_right);
        // The mode text stays empty until the plan has been read, so the choice is opened only
        // after that; picking record_mode[1] and saving must write RecordMode 1.
        AppTestSupport.await(() -> mode.getText().length() > 0);
        AppTestSupport.click(plan.getView().findViewById(R.id.channel_video_set_layout_video_model_cl));
        pick(plan, home.getResources().getStringArray(R.array.record_mode)[1]);
        clickTitleRight(plan.getView().findViewById(R.id.channel_video_set_layout_title));
        AppTestSupport.await(() -> state("RecordConfig#Ch=1") != null);
        assertEquals(1, state("RecordConfig#Ch=1").getInt("RecordMode"));
    }

    // a recording plan of a device that keeps none; choosing a mode leaves the page working
    @Test
    public void recordingModeIsChosenOnADeviceWithoutAPlan() {
        // With RecordConfig removed, the plan read fails with the 1001 toast; picking a mode
        // afterwards must leave the plan page still shown.
        SimDevices.bySerial(SERIAL).state.remove("RecordConfig");
        HomeAcitivty home = visitorWithDevice();
        openLive(home);

        AppTestSupport.click(home, R.id.media_play_layout_set);
        ChannelSet4DirectFragment channel = shownAt(home, ChannelSet4DirectFragment.class);
        AppTestSupport.click(channel.getView().findViewById(R.id.channel_set_layout_video_cl));
        ChannelVideoSet4DirectFragment plan = shownAt(home, ChannelVideoSet4DirectFragment.class);
        AppTestSupport.await(() -> home.getString(R.string.http_error_code_1001).equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.click(plan.getView().findViewById(R.id.channel_video_set_layout_video_model_cl));
        pick(plan, home.getResources().getStringArray(R.array.record_mode)[1]);

        assertNotNull(AppTestSupport.shown(home, ChannelVideoSet4DirectFragment.class));
    }

    // a day the device keeps no slot for shows none, and saving gives it none
    @Test
    public void recordingPlanDayWithoutSlotsShowsNone() throws Exception {
        JSONObject record = SimDevices.bySerial(SERIAL).state.getJSONObject("RecordConfig");
        // Tuesday, the second day, has no slot
        record.put("RecordSched", record.getString("RecordSched").replaceFirst("\\],\\[\\[0,0,23,59\\]", "],[[0,0,0,0]"));
        HomeAcitivty home = visitorWithDevice();
        openLive(home);

        AppTestSupport.click(home, R.id.media_play_layout_set);
        ChannelSet4DirectFragment channel = shownAt(home, ChannelSet4DirectFragment.class);
        AppTestSupport.click(channel.getView().findViewById(R.id.channel_set_layout_video_cl));
        ChannelVideoSet4DirectFragment plan = shownAt(home, ChannelVideoSet4DirectFragment.class);
        View firstSlot = plan.getView().findViewById(R.id.channel_video_set_layout_time_quantum_cl_1);
        // Waits until the first day's plan is shown with a slot before switching to week_array[1];
        // the slot view must then be GONE.
        AppTestSupport.await(() -> firstSlot.getVisibility() == View.VISIBLE);
        AppTestSupport.click(plan.getView().findViewById(R.id.channel_video_set_layout_week_cl));
        pick(plan, home.getResources().getStringArray(R.array.week_array)[1]);

        assertEquals(View.GONE, firstSlot.getVisibility());
        // Saving with nothing changed gives modify_data_before_submitting at once instead of a
        // write.
        clickTitleRight(plan.getView().findViewById(R.id.channel_video_set_layout_title));
        assertEquals(home.getString(R.string.modify_data_before_submitting), ShadowToast.getTextOfLatestToast());
    }

    // the search box's clear button shows the whole list again
    @Test
    public void searchIsClearedByItsButton() {
        HomeAcitivty home = visitorWithDevice();
        I8HDeviceFragment list = AppTestSupport.shown(home, I8HDeviceFragment.class);
        AppTestSupport.await(() -> rows(list) == 1);
        EditText search = list.getView().findViewById(R.id.devicelist_layout_search_content);
        // The filter applies as the text changes, with no wait; the stored name is Garage, so
        // Kitchen matches no row.
        search.setText("Kitchen");
        assertEquals(0, rows(list));

        // The clear button must empty the box and bring back the single row.
        AppTestSupport.click(list.getView().findViewById(R.id.devicelist_layout_clear));

        assertEquals("", search.getText().toString());
        assertEquals(1, rows(list));
    }

    // ---- helpers ----

    /** the direct device's row in the search's results chosen, added, and its account typed */
    private static void addFound(HomeAcitivty home, IPConnectionSearchFragment search, String password) {
        // Rows are matched by the address text they show rather than by position, so the order in
        // which results arrive does not matter.
        RecyclerView found = home.findViewById(R.id.ip_connection_layout_rv);
        // A one-element array lets the lambda keep the found row, since captured locals must be
        // effectively final.
        View[] row = new View[1];
        // the search answers device by device, on a thread of its own
        AppTestSupport.await(() -> {
            // The list is laid out again on every poll so that rows added since the last poll
            // become children.
            layOut(found);
            for (int i = 0; i < found.getChildCount(); i++) {
                View child = found.getChildAt(i);
                CharSequence ip = ((TextView) child.findViewById(R.id.ip_search_adapter_layout_name)).getText();
                if ("127.0.0.1".contentEquals(ip)) row[0] = child;
            }
            return row[0] != null;
        });
        AppTestSupport.click(row[0]);
        // ip_connection_layout_tv1 adds the selected row, which opens the credentials dialog in
        // the search fragment's child manager.
        AppTestSupport.click(home, R.id.ip_connection_layout_tv1);
        DialogFragment credentials = (DialogFragment) search.getChildFragmentManager().findFragmentByTag("I8HInputUserNameFragment");
        assertNotNull(credentials);
        View dialog = credentials.getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.sure_cancle_dialog_layout_uname)).setText("admin");
        ((EditText) dialog.findViewById(R.id.sure_cancle_dialog_layout_password)).setText(password);
        // The username is always admin; only the password differs between callers.
        AppTestSupport.click(dialog.findViewById(R.id.sure_cancle_dialog_layout_sure));
    }

    /** a device added before, then the direct list of the login screen, with the device logged in */
    private HomeAcitivty visitorWithDevice() {
        // Adds the device through the controller instead of the UI, then cleans the controller, so
        // the login screen must log it in again from the stored row; the await on getIsLogin
        // proves that reload happened.
        assertTrue(controller.loginDevice("127.0.0.1", "8000", "Garage", "admin", "admin123"));
        AppTestSupport.await(() -> DB.getInstance().queryI8HDeviceInfo("0").size() == 1);
        controller.clean();
        HomeAcitivty home = visitorList();
        AppTestSupport.await(() -> controller.getDeviceInfo(SERIAL) != null && controller.getDeviceInfo(SERIAL).getIsLogin() == 1);
        // Audio and storage permissions are granted up front for the talkback, snapshot and
        // recording tests.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return home;
    }

    /** a tap on the device's row: its live view, every window playing */
    private I8HMediaPlayFragment openLive(HomeAcitivty home) {
        // Expects exactly one row, the device added by visitorWithDevice, and returns once window
        // 0 is playing.
        RecyclerView rv = AppTestSupport.shown(home, I8HDeviceFragment.class).getView().findViewById(R.id.rv);
        AppTestSupport.await(() -> rv.getChildCount() == 1);
        AppTestSupport.click(rv.getChildAt(0).findViewById(R.id.device_item_root));
        AppTestSupport.await(() -> AppTestSupport.shown(home, I8HMediaPlayFragment.class) != null);
        I8HMediaPlayFragment live = AppTestSupport.shown(home, I8HMediaPlayFragment.class);
        AppTestSupport.await(() -> !live.videoMap.isEmpty() && playing(live, 0));
        return live;
    }

    /**
     * A window counts as playing when it exists, has a non-zero real-play id and its status is
     * PREPARE_PLAY; a missing window gives false instead of throwing.
     */
    private static boolean playing(I8HMediaPlayFragment live, int window) {
        return live.videoMap.get(window) != null && live.videoMap.get(window).getRealPlayId() != 0
                && live.videoMap.get(window).getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY;
    }


    /** the login screen's "IP support": the direct list without an account */
    private HomeAcitivty visitorList() {
        // The login screen's login_layout_ip_support button leads to the direct list, with no
        // sign-in step.
        HomeAcitivty home = AppTestSupport.startToLogin();
        AppTestSupport.click(home, R.id.login_layout_ip_support);
        AppTestSupport.await(() -> AppTestSupport.shown(home, I8HDeviceFragment.class) != null);
        return home;
    }

    /** the list's "+" then the IP form, filled in and sent */
    private void addByIp(HomeAcitivty home, String ip, String password) {
        // The port is always 8000; only the address and the password vary.
        clickTitleRight(AppTestSupport.shown(home, I8HDeviceFragment.class));
        AppTestSupport.await(() -> AppTestSupport.shown(home, IPConnectionIPFragment.class) != null);
        ((EditText) home.findViewById(R.id.ip_connection_ip_layout_domain_et)).setText(ip);
        ((EditText) home.findViewById(R.id.ip_connection_ip_layout_port_et)).setText("8000");
        ((EditText) home.findViewById(R.id.ip_connection_ip_layout_password_et)).setText(password);
        AppTestSupport.click(home, R.id.ip_connection_ip_layout_add);
    }

    /** the device's gear in the list: its settings */
    private DeviceSet4DirectFragment openSettings(HomeAcitivty home) {
        RecyclerView rv = AppTestSupport.shown(home, I8HDeviceFragment.class).getView().findViewById(R.id.rv);
        AppTestSupport.await(() -> rv.getChildCount() == 1);
        // device_item_set in the single row opens the settings page.
        AppTestSupport.click(rv.getChildAt(0).findViewById(R.id.device_item_set));
        return shownAt(home, DeviceSet4DirectFragment.class);
    }

    /**
     * Waits for both the fragment and its view, because callers read views from it straight away.
     */
    private static <T extends Fragment> T shownAt(HomeAcitivty home, Class<T> type) {
        AppTestSupport.await(() -> AppTestSupport.shown(home, type) != null && AppTestSupport.shown(home, type).getView() != null);
        return AppTestSupport.shown(home, type);
    }

    /** what the simulated direct device holds under that key */
    private static JSONObject state(String key) {
        // Returns null when the key is absent, which the tests use to tell that nothing was
        // written.
        SimDevices.Device device = SimDevices.bySerial(SERIAL);
        // read as the stand-in writes it: holding the device
        synchronized (device) {
            return device.state.optJSONObject(key);
        }
    }

    /**
     * Defaults to device_set_layout_rl, the list id the settings pages share.
     */
    private static List<TitleItemBean> rows(Fragment f) {
        return rows(f, R.id.device_set_layout_rl);
    }

    @SuppressWarnings("unchecked")
    private static List<TitleItemBean> rows(Fragment f, int rvId) {
        RecyclerView rv = f.getView().findViewById(rvId);
        // With no adapter yet, or an adapter whose list is null, an empty list is returned, so
        // polling callers see zero rows instead of a NullPointerException.
        List<TitleItemBean> list = rv.getAdapter() == null ? null
                : ((BaseAdapter<TitleItemBean, ?>) rv.getAdapter()).getList();
        return list == null ? new ArrayList<>() : list;
    }

    private static List<String> rightInfos(Fragment f) {
        return rightInfos(f, R.id.device_set_layout_rl);
    }

    /**
     * Collects each row's right-hand text in row order; the result is empty while the list has no
     * adapter.
     */
    private static List<String> rightInfos(Fragment f, int rvId) {
        List<String> infos = new ArrayList<>();
        for (TitleItemBean row : rows(f, rvId)) infos.add(row.getItemRightInfo());
        return infos;
    }

    private static void tapRow(Fragment f, int itemType) {
        tapRow(f, R.id.device_set_layout_rl, itemType);
    }

    /** a tap on the settings row of that type */
    private static void tapRow(Fragment f, int rvId, int itemType) {
        // Waits until a row of that type exists, then lays out, scrolls to it and lays out again
        // so its view holder is bound before the click.
        AppTestSupport.await(() -> indexOf(rows(f, rvId), itemType) >= 0);
        RecyclerView rv = f.getView().findViewById(rvId);
        layOut(rv);
        int position = indexOf(rows(f, rvId), itemType);
        rv.scrollToPosition(position);
        layOut(rv);
        AppTestSupport.click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Position of the first row with that item type, or -1 when there is none.
     */
    private static int indexOf(List<TitleItemBean> rows, int itemType) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getItemType() == itemType) return i;
        }
        return -1;
    }

    /**
     * Measures and lays out at a fixed exact 1080 by 1920, so the bound rows do not depend on the
     * test display's size.
     */
    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** a tap on the entry with that text in the choice dialog the screen opened */
    private static void pick(Fragment f, String text) {
        // Every choice dialog used here sits under the tag ChannelEncodeSetDialogFragment in the
        // calling fragment's child manager.
        AppTestSupport.await(() -> f.getChildFragmentManager().findFragmentByTag("ChannelEncodeSetDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) f.getChildFragmentManager().findFragmentByTag("ChannelEncodeSetDialogFragment");
        RecyclerView rv = dialog.getDialog().getWindow().getDecorView().findViewById(R.id.channel_encode_layout_rv);
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        List<?> entries = ((BaseAdapter<?, ?>) adapter).getList();
        // Entries are compared with equals against the text; when it is not offered, the assertion
        // fails with the text as its message.
        int position = entries.indexOf(text);
        assertTrue(text, position >= 0);
        layOut(rv);
        rv.scrollToPosition(position);
        layOut(rv);
        AppTestSupport.click(rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.channel_encode_adapter_item_layout_tv));
    }

    /** the confirm button of the screen's confirm dialog */
    private static void sure(Fragment f) {
        // Waits for the confirm dialog, tagged SureCancleDialogFragment in the fragment's child
        // manager, before tapping its sure button.
        AppTestSupport.await(() -> f.getChildFragmentManager().findFragmentByTag("SureCancleDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) f.getChildFragmentManager().findFragmentByTag("SureCancleDialogFragment");
        AppTestSupport.click(dialog.getDialog().getWindow().getDecorView().findViewById(R.id.sure_cancle_dialog_layout_sure));
    }

    /**
     * For pages whose title bar has its own id; the right button is taken as the bar's last child.
     */
    private static void clickTitleRight(View titleView) {
        ViewGroup title = (ViewGroup) titleView;
        AppTestSupport.click(title.getChildAt(title.getChildCount() - 1));
    }

    /** the title bar's right button (its last child) */
    private static void clickTitleRight(Fragment fragment) {
        // Looks the bar up by the common id R.id.title in the fragment's view.
        ViewGroup title = fragment.getView().findViewById(R.id.title);
        AppTestSupport.click(title.getChildAt(title.getChildCount() - 1));
    }

    /**
     * Counts the device list's adapter items directly; unlike rows(Fragment), it needs the adapter
     * to be set already.
     */
    private static int rows(I8HDeviceFragment list) {
        RecyclerView rv = list.getView().findViewById(R.id.rv);
        return rv.getAdapter().getItemCount();
    }
}
