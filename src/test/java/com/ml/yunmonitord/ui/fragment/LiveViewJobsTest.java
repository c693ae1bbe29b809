/*
 * Drives the live-view screen end to end under Robolectric, one job per test. Each test signs in
 * with its own account, taps a device row on the list the way a user would, and waits until
 * MediaPlayFragment is shown and its presenter holds the live-view ability bean. It then clicks
 * controls by view id and checks the results in the simulated device's state JSON, in the tile
 * players read by reflection from the fragment's videoMap, in the latest toast, or in files under
 * the account's storage folder. The fields home and live are set only by open or openBabyRoom, so
 * every tap, tile and view helper needs one of those to run first.
 */
package com.ml.yunmonitord.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ml.yunmonitord.AppTestSupport;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.VideoPlayHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import sim.SimCloud;
import sim.SimDevices;

/**
 * Live view of the cloud devices, opened as the device list opens it: a tap on the device's row.
 * Each test drives one job of the live-view screen and checks what the simulated device then holds,
 * what the screen plays or what the phone stored.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveViewJobsTest {

    /**
     * iotIds the simulated devices are looked up by: IPC backs the "Front door" rows, NVR the
     * "Shop recorder" rows and MINI the "Baby room" row.
     */
    private static final String IPC = "SimIpc0001iotId000001";
    private static final String NVR = "SimNvr0001iotId000001";
    /**
     * The recorder's channels, in the order its tiles show them; CH4 is the channel the recorder
     * test expects offline.
     */
    private static final String CH1 = "SimNvr0001iotIdCh0001";
    private static final String CH2 = "SimNvr0001iotIdCh0002";
    private static final String CH3 = "SimNvr0001iotIdCh0003";
    private static final String CH4 = "SimNvr0001iotIdCh0004";
    private static final String MINI = "SimMin0001iotId000001";

    /**
     * Both are replaced on each open, so they always refer to the screen of the current test.
     */
    private HomeAcitivty home;
    private MediaPlayFragment live;

    @Before
    public void setUp() {
        AppTestSupport.startStandIns();
        // Microphone and storage permissions are granted before each test, so talkback, snapshots
        // and recordings find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // watch a recorder's channels live
    @Test
    public void recorderPlaysItsChannelsAndShowsTheOfflineOne() {
        // Every test signs in with a different account number.
        open("13930000001", "Shop recorder");

        // Only three tiles are awaited, because the fourth channel is expected not to play.
        AppTestSupport.await(() -> playing(0) && playing(1) && playing(2));
        // Tiles follow the channel order, so tile 0 holds CH1 and tile 2 holds CH3.
        assertEquals(CH1, tile(0).getIotid());
        assertEquals(CH3, tile(2).getIotid());
        assertEquals(CH4, tile(3).getIotid());
        // The offline channel's tile stays in NO_PALY and shows the device_offline text as a
        // visible direct child.
        assertEquals(VideoPlayHelper.playStatus.NO_PALY, tile(3).getPlayStatus());
        assertTrue(shows(tile(3).getPlayLayout(), getString(R.string.device_offline)));
        // The recorder's live-view ability is looked up in the database by user id, recorder iotId
        // and service name.
        assertNotNull(DB.getInstance().queryAliyunService(userId(), NVR, "service_LiveViewAbility"));
    }

    // split screen and switch channel
    @Test
    public void splitToOneScreenThenSwipeAndPickAChannel() {
        open("13930000002", "Shop recorder");
        AppTestSupport.await(() -> playing(0) && playing(1) && playing(2));

        // Opens the split chooser, then picks the one-screen entry; the hidden tile 1 is expected
        // to stop as well.
        tap(R.id.media_play_layout_screen_spilt);
        tap(R.id.device_split_screen_layout_tv1);
        assertEquals(1, live.getNowScreenSpil());
        assertEquals(View.GONE, tile(1).getPlayLayout().getVisibility());
        assertEquals(VideoPlayHelper.playStatus.NO_PALY, tile(1).getPlayStatus());

        // the hidden tiles' channels are not showing, so the picker opens one of them at once
        home.onBackPressed();
        // Back dismisses the panel opened before it; the 500 ms idle lets it close before tile 0
        // is awaited again.
        AppTestSupport.idle(500);
        AppTestSupport.await(() -> playing(0));
        tap(R.id.media_play_layout_switch_channel);
        RecyclerView channels = live.getView().findViewById(R.id.media_play_channel_layout_recyeler);
        // The list is measured and laid out by hand so its rows exist as children, because row()
        // only scans children already laid out.
        layOut(channels);
        // Picking CH2 swaps the channel on tile 0, and the await waits until it is playing again.
        AppTestSupport.click(row(channels, "CH2").findViewById(R.id.media_play_channel_item_layout));
        AppTestSupport.await(() -> CH2.equals(tile(0).getIotid()) && playing(0));

        home.onBackPressed();
        AppTestSupport.idle(500);
        // A leftward swipe on the single tile steps from CH2 to the next channel, CH3.
        swipeLeft(tile(0).getPlayLayout());
        AppTestSupport.await(() -> CH3.equals(tile(0).getIotid()) && playing(0));
    }

    // switch HD/SD stream
    @Test
    public void definitionSwitchesToTheMainStreamAndIsKept() {
        open("13930000003", "Front door");
        AppTestSupport.await(() -> playing(0));
        // The tile opens with stream 1; one tap on definition switches it to 0.
        assertEquals(1, tile(0).getStream());

        tap(R.id.media_play_layout_definition);

        AppTestSupport.await(() -> playing(0));
        assertEquals(0, tile(0).getStream());
        // The choice is stored in the clarity_type preferences under the user id and the camera's
        // iotId, so it holds beyond this screen.
        assertEquals(0, PreferenceController.getClarityType(PreferenceController.getSharedPreferences("clarity_type"), userId(), IPC));
    }

    // full screen
    @Test
    public void fullScreenTurnsLandscapeAndBackReturns() {
        open("13930000004", "Front door");

        // Full screen asks the activity for landscape, hides the portrait title and inflates the
        // landscape top bar, which the await waits for.
        tap(R.id.media_play_layout_full_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.getRequestedOrientation());
        assertEquals(View.GONE, live.getView().findViewById(R.id.mediaplay_layout_title).getVisibility());
        AppTestSupport.await(() -> live.getView().findViewById(R.id.media_play_landscape_funcation_layout_top) != null);

        home.onBackPressed();
        AppTestSupport.idle(300);
        // Back leaves full screen without leaving the live view, so the fragment is still shown
        // afterwards.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
        assertEquals(View.VISIBLE, live.getView().findViewById(R.id.mediaplay_layout_title).getVisibility());
        assertNotNull(AppTestSupport.shown(home, MediaPlayFragment.class));
    }

    // listen to the camera
    @Test
    public void monitorTurnsTheSoundOnAndOff() {
        open("13930000005", "Front door");
        AppTestSupport.await(() -> playing(0));
        // Sound starts muted; each monitor tap toggles the volume between 0 and 1.
        assertEquals(0f, tile(0).getVolume(), 0f);

        tap(R.id.media_play_layout_monitor);
        assertEquals(1f, tile(0).getVolume(), 0f);
        tap(R.id.media_play_layout_monitor);
        assertEquals(0f, tile(0).getVolume(), 0f);
    }

    // talk back
    @Test
    public void talkbackOpensAndClosesAndFailsOnAnOfflineCamera() {
        open("13930000006", "Front door");
        AppTestSupport.await(() -> playing(0));

        // While talkback is open, a monitor tap is refused with a toast and the volume stays at 0.
        tap(R.id.media_play_layout_talkback);
        assertEquals(getString(R.string.please_start_talking), ShadowToast.getTextOfLatestToast());
        tap(R.id.media_play_layout_monitor);
        assertEquals(getString(R.string.talkback_open_unable_operate_monitor), ShadowToast.getTextOfLatestToast());
        assertEquals(0f, tile(0).getVolume(), 0f);

        // A second talkback tap closes it, and monitor works again.
        tap(R.id.media_play_layout_talkback);
        tap(R.id.media_play_layout_monitor);
        assertEquals(1f, tile(0).getVolume(), 0f);

        // The shared simulated camera is taken offline, so opening talkback now fails with
        // talkback_open_error.
        SimDevices.byIotId(IPC).online = false;
        tap(R.id.media_play_layout_talkback);
        assertEquals(getString(R.string.talkback_open_error), ShadowToast.getTextOfLatestToast());
    }

    // snapshot, preview and delete
    @Test
    public void snapshotIsSavedPreviewedAndDeleted() {
        open("13930000007", "Front door");
        AppTestSupport.await(() -> playing(0));
        // the device list's first cover picture, taken 1 s after opening, hides a preview shown before it
        AppTestSupport.await(() -> !FileNameUtils.containScreenShotCoverFileName(IPC).isEmpty());

        // The snapshot is expected to show a success toast, add exactly one non-empty .jpg to the
        // account folder and show the preview strip.
        tap(R.id.media_play_layout_screen_shot);

        assertEquals(getString(R.string.screen_shot_success), ShadowToast.getTextOfLatestToast());
        File[] shots = media(".jpg");
        assertEquals(1, shots.length);
        assertTrue(shots[0].length() > 0);
        assertEquals(View.VISIBLE, live.getView().findViewById(R.id.media_play_layout_screen_capture_layout).getVisibility());

        // The preview opens the dialog held in ShowLoadWindowUtil.dialog; the delete button and
        // then the second button are clicked, after which the saved file must be gone.
        tap(R.id.media_play_layout_screen_capture_layout_img);
        AppTestSupport.click(ShowLoadWindowUtil.dialog.findViewById(R.id.dialog_screen_capture_delete_lay));
        AppTestSupport.click(ShowLoadWindowUtil.dialog.findViewById(R.id.load_msg_cs_tilte_no_sure));
        assertFalse(shots[0].exists());
    }

    // record the live video
    @Test
    public void recordingWritesTheFramesUntilStoppedAndNeedsFreeSpace() {
        open("13930000008", "Front door");
        AppTestSupport.await(() -> playing(0));

        // No free space is registered yet, so the first record tap is refused and no .mp4 appears.
        tap(R.id.media_play_layout_video);
        assertEquals(getString(R.string.insufficient_disk_space), ShadowToast.getTextOfLatestToast());
        assertEquals(0, media(".mp4").length);

        // Registers the storage path with 100000 blocks, of which 90000 are free and 90000
        // available, so the second tap passes the space check.
        ShadowStatFs.registerStats(FileUtils.getFileStoragePath(), 100000, 90000, 90000);
        tap(R.id.media_play_layout_video);
        assertTrue(tile(0).isRecordFlag());
        // 2.5 s of looper time lets frames be written before the stop tap.
        AppTestSupport.idle(2500);
        tap(R.id.media_play_layout_video);

        assertFalse(tile(0).isRecordFlag());
        assertEquals(getString(R.string.stop_video), ShadowToast.getTextOfLatestToast());
        // Stopping leaves exactly one non-empty .mp4 in the account folder.
        File[] records = media(".mp4");
        assertEquals(1, records.length);
        assertTrue(records[0].length() > 0);
    }

    // pan/tilt/zoom
    @Test
    public void ptzPanelMovesTheCameraWhileHeld() throws Exception {
        open("13930000009", "Front door");
        AppTestSupport.await(() -> playing(0));

        // Press and release are sent as separate touch events; the simulated camera keeps only the
        // last PtzControl it received.
        tap(R.id.media_play_layout_ptz);
        View zoomIn = live.getView().findViewById(R.id.media_play_ptz_control_layout_zoom_add);
        touch(zoomIn, MotionEvent.ACTION_DOWN);
        // Pressing zoom-in records Cmd 113 with Speed 2, and releasing records Cmd 100.
        AppTestSupport.await(() -> ptz(IPC).optInt("Cmd") == 113);
        assertEquals(2, ptz(IPC).getInt("Speed"));
        touch(zoomIn, MotionEvent.ACTION_UP);
        AppTestSupport.await(() -> ptz(IPC).optInt("Cmd") == 100);
    }

    // the cruise dialog's delete button deletes the cruise line on the camera
    @Test
    public void cruiseDialogDeleteSendsTheDelete() throws Exception {
        // Seeds an empty Cruise array on the shared simulated camera before the screen is opened.
        SimDevices.byIotId(IPC).state.put("frmPTZCruise", new JSONObject().put("Cruise", new JSONArray()));
        open("13930000019", "Front door");
        AppTestSupport.await(() -> playing(0));

        tap(R.id.media_play_layout_ptz);
        MediaPTZControlFragment ptz = AppTestSupport.shown(home, MediaPTZControlFragment.class);
        // The dialog is created directly with cruise number 1 and shown as a child of the PTZ
        // panel; the 300 ms idle lets it attach before its view is read.
        CruiseDialogFragment dialog = new CruiseDialogFragment();
        dialog.setCruiseInt(1);
        dialog.show(ptz.getChildFragmentManager(), "CruiseDialogFragment");
        AppTestSupport.idle(300);
        AppTestSupport.click(dialog.getView().findViewById(R.id.cruise_dialog_layout_delet_cruise));

        AppTestSupport.await(() -> getString(R.string.success_delete_cruise_line).equals(ShadowToast.getTextOfLatestToast()));
    }

    // PTZ presets
    @Test
    public void presetIsAddedWithItsNameCalledAndDeleted() throws Exception {
        // Uses the 4G camera, the device whose preset list the asserts read.
        openBabyRoom("13930000010");
        AppTestSupport.await(() -> playing(0));

        tap(R.id.media_play_layout_ptz);
        tap(R.id.ptz_yzd);
        GridView grid = live.getView().findViewById(R.id.ptz_yzd_gv);
        // With no presets the grid holds one cell; after one preset is added it holds two, so the
        // grid shows one cell more than there are presets.
        AppTestSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // On an empty list, cell 0 opens the naming dialog; item() asks the adapter for a fresh
        // view on each call, so nothing stale is kept between steps.
        AppTestSupport.click(item(grid, 0).findViewById(R.id.item_ptz2_rel));
        PresetPorintDialog2Fragment dialog = AppTestSupport.shown(home, PresetPorintDialog2Fragment.class);
        ((EditText) dialog.getView().findViewById(R.id.preset_porint_name)).setText("Cot");
        AppTestSupport.click(dialog.getView().findViewById(R.id.preset_porint_sure));

        // The new preset is expected as No 1 titled "Cot".
        AppTestSupport.await(() -> presets(MINI).length() == 1 && grid.getAdapter().getCount() == 2);
        assertEquals(1, presets(MINI).getJSONObject(0).getInt("No"));
        assertEquals("Cot", presets(MINI).getJSONObject(0).getString("Title"));

        // Cell 0 is now the saved preset, so clicking it calls the preset: Cmd 116 with
        // PersetIndex 1.
        AppTestSupport.click(item(grid, 0).findViewById(R.id.item_ptz2_rel));
        AppTestSupport.await(() -> ptz(MINI).optInt("Cmd") == 116 && ptz(MINI).optInt("PersetIndex") == 1);

        // A long click selects the preset; delete and the confirming dialog then empty the list
        // and shrink the grid back to one cell.
        item(grid, 0).findViewById(R.id.item_ptz2_rel).performLongClick();
        tap(R.id.ptz_yzd_delete);
        AppTestSupport.click(AppTestSupport.shown(home, SureCancleDialogFragment.class).getView().findViewById(R.id.sure_cancle_dialog_layout_sure));
        AppTestSupport.await(() -> presets(MINI).length() == 0 && grid.getAdapter().getCount() == 1);
    }

    // picture colour
    @Test
    public void colourSlidersSetTheirOwnValuesOnTheCamera() throws Exception {
        open("13930000012", "Front door");
        AppTestSupport.await(() -> playing(0));

        // Waits for the colour panel to be shown before its seek bar is read.
        tap(R.id.media_play_layout_colour);
        AppTestSupport.await(() -> AppTestSupport.shown(home, MediaPlayColourFragment.class) != null);
        SeekBar contrast = live.getView().findViewById(R.id.media_play_colour_layout_contrast_seekbar);
        // Contrast starts at the camera's 50, and 90 is set.
        assertEquals(50, contrast.getProgress());
        contrast.setProgress(90);
        MediaPlayColourFragment panel = AppTestSupport.shown(home, MediaPlayColourFragment.class);
        // setProgress does not call the listener's onStopTrackingTouch, so the panel's handler is
        // called directly to send the value.
        panel.onStopTrackingTouch(contrast);

        AppTestSupport.await(() -> device(IPC, "VideoEffect").optInt("Contrast") == 90);
        JSONObject effect = device(IPC, "VideoEffect");
        // Only contrast changes; brightness, hue and saturation keep 50.
        assertEquals(50, effect.getInt("Brigthness"));
        assertEquals(50, effect.getInt("Hue"));
        assertEquals(50, effect.getInt("Saturation"));
    }

    // on a recorder: the channel's camera answers with its own colour and OSD, and keeps what is set
    @Test
    public void recorderChannelShowsItsOwnColourAndOsd() throws Exception {
        // On the recorder, device() reads the "#Ch=1" entries, so these values belong to channel
        // 1's camera.
        open("13930000280", "Shop recorder");
        AppTestSupport.await(() -> playing(0));

        tap(R.id.media_play_layout_colour);
        AppTestSupport.await(() -> AppTestSupport.shown(home, MediaPlayColourFragment.class) != null);
        SeekBar contrast = live.getView().findViewById(R.id.media_play_colour_layout_contrast_seekbar);
        // Channel 1's contrast is 45, not the 50 of the lone camera, and its brightness of 60 is
        // kept when contrast is set to 70.
        AppTestSupport.await(() -> contrast.getProgress() == 45);
        contrast.setProgress(70);
        AppTestSupport.shown(home, MediaPlayColourFragment.class).onStopTrackingTouch(contrast);
        AppTestSupport.await(() -> device(CH1, "VideoEffect").optInt("Contrast") == 70);
        assertEquals(60, device(CH1, "VideoEffect").getInt("Brigthness"));
        // Back closes the colour panel before the OSD panel is opened.
        home.onBackPressed();
        AppTestSupport.idle(300);

        tap(R.id.media_play_layout_video_show_control);
        CheckBox name = live.getView().findViewById(R.id.select_is);
        CheckBox week = live.getView().findViewById(R.id.select_is2);
        // Channel 1 shows its name but not the week; ticking week sets IsDisplayWeek to 1 and
        // keeps the channel name "Entrance".
        AppTestSupport.await(name::isChecked);
        assertFalse(week.isChecked());
        AppTestSupport.click(week);
        AppTestSupport.await(() -> device(CH1, "frmOSDPara").optJSONObject("OSD").optInt("IsDisplayWeek") == 1);
        assertEquals("Entrance", device(CH1, "frmOSDPara").getJSONObject("OSD").getString("ChanName"));
    }

    // mirror / flip
    @Test
    public void pictureFlipIsSetOnTheCamera() {
        open("13930000013", "Front door");
        AppTestSupport.await(() -> playing(0));

        // Choosing horizontal sets MinorMode to 1, and the flip panel then closes by itself.
        tap(R.id.media_play_layout_pic_flip);
        tap(R.id.media_play_layout_item_horizontal);

        AppTestSupport.await(() -> device(IPC, "LightConfig").optInt("MinorMode") == 1);
        AppTestSupport.await(() -> AppTestSupport.shown(home, MediaPlayPictureFlipFragment.class) == null);
    }

    // a mode tapped after the mode could not be read is not sent
    @Test
    public void pictureFlipIsNotSentWhenTheModeWasNotRead() {
        // Without LightConfig the mode cannot be read; the test waits for the loading dialog to go
        // before tapping.
        SimDevices.byIotId(IPC).state.remove("LightConfig");
        open("13930000021", "Front door");
        AppTestSupport.await(() -> playing(0));

        tap(R.id.media_play_layout_pic_flip);
        AppTestSupport.await(() -> AppTestSupport.shown(home, LoadingDialogFragment.class) == null);
        tap(R.id.media_play_layout_item_horizontal);

        // The tap is refused with data_error; device() returns an empty object when the key is
        // missing, so has() is false either way.
        assertEquals(getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
        assertFalse(device(IPC, "LightConfig").has("MinorMode"));
    }

    // light control
    @Test
    public void lightModeIsReadAndSetOnTheCamera() throws Exception {
        open("13930000014", "Front door");
        AppTestSupport.await(() -> playing(0));

        // The panel first shows the read light type, InfraredMode.
        tap(R.id.media_play_layout_light_config);
        TextView type = live.getView().findViewById(R.id.frag_light_LightType);
        AppTestSupport.await(() -> getString(R.string.light_cofig_InfraredMode).contentEquals(type.getText()));
        tap(R.id.ctrl_Infrared_work_condition_rela);
        // The working condition is set through updateCtl directly with the automatic label and the
        // values 29006 and 2, instead of through the chooser.
        AppTestSupport.shown(home, MediaLightConfigFragment.class).updateCtl(getString(R.string.light_cofig_automatic), 29006, 2);
        tap(R.id.frag_light_config_commit);

        // Committing stores IcrLightMode 2 while LightType stays "Ir" and IcrLightAue stays 50.
        AppTestSupport.await(() -> device(IPC, "LightConfig").optInt("IcrLightMode") == 2);
        assertEquals("Ir", device(IPC, "LightConfig").getString("LightType"));
        assertEquals(50, device(IPC, "LightConfig").getInt("IcrLightAue"));
    }

    // automatic infrared mode: the brightness bar is shown and can be moved
    @Test
    public void lightBrightnessBarShowsInAutomaticMode() {
        open("13930000020", "Front door");
        AppTestSupport.await(() -> playing(0));

        tap(R.id.media_play_layout_light_config);
        TextView type = live.getView().findViewById(R.id.frag_light_LightType);
        AppTestSupport.await(() -> getString(R.string.light_cofig_InfraredMode).contentEquals(type.getText()));
        // Automatic mode shows the brightness bar, and the bar is enabled.
        AppTestSupport.shown(home, MediaLightConfigFragment.class).updateCtl(getString(R.string.light_cofig_automatic), 29006, 2);

        assertEquals(View.VISIBLE, live.getView().findViewById(R.id.frag_light_config_brightness_pb_ly).getVisibility());
        assertTrue(live.getView().findViewById(R.id.frag_light_config_brightness_pb).isEnabled());
    }

    // the light settings could not be read: save sends nothing and the app keeps running
    @Test
    public void lightSaveAfterAFailedReadSendsNothing() {
        // Without LightConfig the read fails; commit must then show light_config_dev_erro and
        // write no LightType.
        SimDevices.byIotId(IPC).state.remove("LightConfig");
        open("13930000022", "Front door");
        AppTestSupport.await(() -> playing(0));

        tap(R.id.media_play_layout_light_config);
        AppTestSupport.await(() -> AppTestSupport.shown(home, LoadingDialogFragment.class) == null);
        tap(R.id.frag_light_config_commit);

        assertEquals(getString(R.string.light_config_dev_erro), ShadowToast.getTextOfLatestToast());
        assertFalse(device(IPC, "LightConfig").has("LightType"));
    }

    // device alarm
    @Test
    public void alarmIsArmedAndDisarmed() throws Exception {
        open("13930000015", "Front door");
        // The alarm button is awaited until visible before it is tapped, instead of waiting for
        // playback.
        View alarm = live.getView().findViewById(R.id.media_play_layout_alarm);
        AppTestSupport.await(() -> alarm.getVisibility() == View.VISIBLE);

        // Each tap toggles Arming_status on the camera; arming also shows the string_new_alarmon1
        // toast.
        tap(R.id.media_play_layout_alarm);
        AppTestSupport.await(() -> device(IPC, "frmGetAlarmInfo").optInt("Arming_status") == 1);
        AppTestSupport.await(() -> getString(R.string.string_new_alarmon1).equals(ShadowToast.getTextOfLatestToast()));

        tap(R.id.media_play_layout_alarm);
        AppTestSupport.await(() -> device(IPC, "frmGetAlarmInfo").optInt("Arming_status") == 0);
    }

    // one-key drive away
    @Test
    public void driveAwayStartsTheCountdownAndStops() throws Exception {
        openBabyRoom("13930000016");
        // The countdown view is looked up once and read after the drive tap.
        TextView countdown = live.getView().findViewById(R.id.drive_tv);
        AppTestSupport.await(() -> live.getView().findViewById(R.id.media_play_layout_drive) != null);

        // Starting drive-away sets Enable to 1 and shows the countdown at "30"; a second tap sets
        // it to 0 and hides it again.
        tap(R.id.media_play_layout_drive);
        AppTestSupport.await(() -> device(MINI, "frmOneKeyDriveControl").optInt("Enable") == 1);
        AppTestSupport.await(() -> live.getView().findViewById(R.id.drive_cl).getVisibility() == View.VISIBLE);
        assertEquals("30", countdown.getText().toString());

        tap(R.id.media_play_layout_drive);
        AppTestSupport.await(() -> device(MINI, "frmOneKeyDriveControl").optInt("Enable") == 0);
        AppTestSupport.await(() -> live.getView().findViewById(R.id.drive_cl).getVisibility() == View.GONE);
    }

    // OSD show/hide
    @Test
    public void osdChannelNameIsHiddenOnTheCamera() throws Exception {
        open("13930000017", "Front door");
        AppTestSupport.await(() -> playing(0));

        // Both boxes start ticked here, unlike the recorder channel in the other OSD test.
        tap(R.id.media_play_layout_video_show_control);
        CheckBox name = live.getView().findViewById(R.id.select_is);
        CheckBox week = live.getView().findViewById(R.id.select_is2);
        AppTestSupport.await(name::isChecked);
        assertTrue(week.isChecked());

        // Unticking the name box sends IsShowChanName 0 and keeps the other OSD fields: week stays
        // 1 and the name stays "Front door".
        AppTestSupport.click(name);

        AppTestSupport.await(() -> device(IPC, "frmOSDPara").optJSONObject("OSD").optInt("IsShowChanName") == 0);
        JSONObject osd = device(IPC, "frmOSDPara").getJSONObject("OSD");
        assertEquals(1, osd.getInt("IsDisplayWeek"));
        assertEquals("Front door", osd.getString("ChanName"));
        assertFalse(name.isChecked());
    }

    // AI smart frames
    @Test
    public void smartFrameChoiceIsKeptForTheDevice() {
        open("13930000018", "Front door");
        AppTestSupport.await(() -> playing(0));

        // Turning on the rule frame sets only the rule flag in the fragment's map bean; the result
        // flag stays off.
        tap(R.id.media_play_layout_smartframe);
        AppTestSupport.click(live.getView().findViewById(R.id.opensmart_rule));

        assertTrue(live.getMapBean().isRule());
        assertFalse(live.getMapBean().isResult());
    }

    // ---- how the user gets there ----

    private void open(String account, String name) {
        // Signs in, taps the row whose text contains the name, then waits for the live screen and
        // its abilities.
        home = AppTestSupport.startSignedIn(account);
        tapRow(name);
        awaitLive();
    }

    /** the 4G camera bound to the account as well; its row asks about mobile data before playing */
    private void openBabyRoom(String account) {
        // Binds the 4G camera to the account through the simulated cloud's bind path; the CODE_OK
        // assert stops the test here if binding fails.
        Map<String, Object> params = new HashMap<>();
        params.put("productKey", "a1O9RaKCB4A");
        params.put("deviceName", "SIMMIN0001");
        assertEquals(SimCloud.CODE_OK, SimCloud.getInstance().handle("/awss/time/window/user/bind", params, account).code);
        home = AppTestSupport.startSignedIn(account);
        // the row asks only once the camera's properties (its mobile network) have come
        AppTestSupport.await(() -> DeviceListController.getInstance().getDeviceInfoBean(MINI) != null
                && DeviceListController.getInstance().getDeviceInfoBean(MINI).getmDevicePropertyBean() != null);
        tapRow("Baby room");
        // The mobile-data question must appear; confirming it lets the row go on to the live
        // screen.
        SureCancleDialogFragment ask = AppTestSupport.shown(home, SureCancleDialogFragment.class);
        assertNotNull(ask);
        AppTestSupport.click(ask.getView().findViewById(R.id.sure_cancle_dialog_layout_sure));
        awaitLive();
    }

    private void tapRow(String name) {
        // the manifest keeps the home screen in portrait; Robolectric does not apply it
        home.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Waits until the device list has rows, lays them out, then clicks the root view of the
        // first row whose text contains the name.
        AliyunDeviceListFragment list = AppTestSupport.shown(home, AliyunDeviceListFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.devicelist_layout_device_list);
        AppTestSupport.await(() -> rows.getAdapter().getItemCount() > 0);
        layOut(rows);
        AppTestSupport.click(row(rows, name).findViewById(R.id.device_item_root));
    }

    /**
     * live is assigned only once the fragment is shown, so no later read of live.getView() finds
     * it null.
     */
    private void awaitLive() {
        AppTestSupport.await(() -> AppTestSupport.shown(home, MediaPlayFragment.class) != null);
        live = AppTestSupport.shown(home, MediaPlayFragment.class);
        AppTestSupport.await(() -> live.getView().findViewById(R.id.media_play_layout_monitor) != null);
        // the buttons that need the device's abilities refuse until they have come
        AppTestSupport.await(() -> live.mPersenter.getLiveViewAbilityBean() != null);
    }

    /**
     * Asserts the view exists so a missing id fails here, then idles 300 ms so the work the click
     * posts has run before the next step.
     */
    private void tap(int id) {
        View v = live.getView().findViewById(id);
        assertNotNull(v);
        AppTestSupport.click(v);
        AppTestSupport.idle(300);
    }

    /**
     * Lays the view out at an exact 1080 by 4000 px, tall enough for a short list to create its
     * rows.
     */
    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /**
     * Returns the first laid-out child whose visible text contains the given text as a substring,
     * and throws AssertionError when no child matches.
     */
    private static View row(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Builds the view for a position from the adapter with no view to reuse, so it is not the view
     * on screen.
     */
    private static View item(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    /**
     * A 400 px drag to the left: down at x 600, move to 400 after 100 ms, up at 200 after 200 ms,
     * all at y 200; idle(0) then runs what the gesture posted.
     */
    private static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 400, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 200, 200, 0));
        AppTestSupport.idle(0);
    }

    /**
     * Sends one event of the given action at (10, 10) in the view's own coordinates, then runs
     * pending looper work.
     */
    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
        AppTestSupport.idle(0);
    }

    // ---- what the screen, the phone and the devices hold ----

    private VideoPlayHelper tile(int index) {
        return tile(live, index);
    }

    /** the player of the live view's tile at index */
    @SuppressWarnings("unchecked")
    static VideoPlayHelper tile(MediaPlayFragment live, int index) {
        try {
            Field videoMap = MediaPlayFragment.class.getDeclaredField("videoMap");
            videoMap.setAccessible(true);
            return ((Map<Integer, VideoPlayHelper>) videoMap.get(live)).get(index);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A tile in PREPARE_PLAY counts as playing.
     */
    private boolean playing(int index) {
        return tile(index).getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY;
    }

    /**
     * Looks only at the layout's direct children for a visible TextView whose text equals the
     * given text exactly.
     */
    private static boolean shows(PlayLayout tile, String text) {
        for (int i = 0; i < tile.getChildCount(); i++) {
            View v = tile.getChildAt(i);
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) v).getText())) return true;
        }
        return false;
    }

    /** the text of the visible text views under v */
    private static String text(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Valid only after a sign-in, since it reads the signed-in user's info.
     */
    private static String userId() {
        return UserInfoController.getInstance().getUserInfoBean().getUserId();
    }

    /** the account's pictures and records of that kind */
    private static File[] media(String extension) {
        File[] files = new File(FileUtils.getFileStoragePathUid(userId())).listFiles((dir, name) -> name.endsWith(extension));
        return files == null ? new File[0] : files;
    }

    /** what the device holds under the key, for channel 1 where the command names one */
    private static JSONObject device(String iotId, String key) {
        JSONObject state = SimDevices.byIotId(iotId).state;
        JSONObject o = state.has(key + "#Ch=1") ? state.optJSONObject(key + "#Ch=1") : state.optJSONObject(key);
        return o == null ? new JSONObject() : o;
    }

    /**
     * The last PTZ command the simulated device received.
     */
    private static JSONObject ptz(String iotId) {
        return device(iotId, "PtzControl");
    }

    /**
     * An empty array when the device holds no PresetList yet.
     */
    private static JSONArray presets(String iotId) {
        JSONArray list = device(iotId, "frmIotPresetControl").optJSONArray("PresetList");
        return list == null ? new JSONArray() : list;
    }
}
