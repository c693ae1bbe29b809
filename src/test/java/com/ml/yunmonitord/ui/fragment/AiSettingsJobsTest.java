/*
 * Runs user journeys through the AI settings pages of HomeAcitivty under Robolectric. The devices
 * are simulated: the cloud devices IPC, NVR, NVR_CH1 and MINIONS, plus one direct device. Each
 * test signs in or opens the direct-device list, then reaches a page through the AI icon or the
 * device settings, using helpers shared from DeviceSettingsJobsTest. It changes a control, saves,
 * and polls the simulated device's state until the new value is held. Cloud devices are read with
 * state, and the direct device with stateOf or directState under its lock. setUp and tearDown both
 * clear direct devices and the signed-in user, so every direct-device test starts from an empty
 * list.
 */
package com.ml.yunmonitord.ui.fragment;

import static com.ml.yunmonitord.ui.fragment.DeviceSettingsJobsTest.IPC;
import static com.ml.yunmonitord.ui.fragment.DeviceSettingsJobsTest.MINIONS;
import static com.ml.yunmonitord.ui.fragment.DeviceSettingsJobsTest.NVR_CH1;
import static com.ml.yunmonitord.ui.fragment.DeviceSettingsJobsTest.await;
import static com.ml.yunmonitord.ui.fragment.DeviceSettingsJobsTest.choose;
import static com.ml.yunmonitord.ui.fragment.DeviceSettingsJobsTest.clickRow;
import static com.ml.yunmonitord.ui.fragment.DeviceSettingsJobsTest.deviceRow;
import static com.ml.yunmonitord.ui.fragment.DeviceSettingsJobsTest.openSettings;
import static com.ml.yunmonitord.ui.fragment.DeviceSettingsJobsTest.propertiesIn;
import static com.ml.yunmonitord.ui.fragment.DeviceSettingsJobsTest.save;
import static com.ml.yunmonitord.ui.fragment.DeviceSettingsJobsTest.startWithMinions;
import static com.ml.yunmonitord.ui.fragment.DeviceSettingsJobsTest.state;
import static com.ml.yunmonitord.ui.fragment.DeviceSettingsJobsTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ml.yunmonitord.AppTestSupport;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.model.FacePicBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import sim.SimDevices;

/**
 * The AI settings of the cloud devices and of the direct device, as a user changes them: from a
 * device list's AI icon or the device settings, a page reads the simulated device, the user
 * changes a value and saves, and the device holds the new value.
 */
@RunWith(RobolectricTestRunner.class)
public class AiSettingsJobsTest {

    /**
     * Serial of the simulated direct device. ebikeCamera gives this same device a new serial, so
     * tests that use it read the device through the returned object.
     */
    private static final String DIRECT = "SIMI8H0001";
    /**
     * IoT ID of the simulated recorder whose channel 1 settings the recorder person tests read.
     */
    private static final String NVR = "SimNvr0001iotId000001";

    @Before
    public void setUp() {
        AppTestSupport.startStandIns();
        // An earlier test may leave a direct-device row or a signed-in user behind. Clearing them
        // keeps the one-row wait in visitorWithDirectDevice valid.
        forgetDirectDevices();
    }

    @After
    public void tearDown() {
        // Cleared again so that no direct device carries over into the next test.
        forgetDirectDevices();
    }

    // motion detection
    @Test
    public void motionDetectionSensitivityIsChanged() throws Exception {
        HomeAcitivty home = startWithMinions("13960000101");
        DeviceAIFragment ai = openAi(home, "Baby room");
        clickRow(ai, string(home, R.string.motion_detection));
        MotionDetectionFragment2 motion = await(home, MotionDetectionFragment2.class);
        TextView sensitivity = home.findViewById(R.id.sensitivity_tv_right);
        // Waiting for 4 makes sure the device's settings have reached the page before anything is
        // changed.
        AppTestSupport.await(() -> "4".contentEquals(sensitivity.getText()));
        AppTestSupport.click(home, R.id.sensitivity_cl);
        // Choosing the entry 6 reaches the device as Sensitive 5, so the shown entry and the
        // stored value differ by one here; Enable must still be 1.
        choose(motion, "6");
        save(motion);
        AppTestSupport.await(() -> state(MINIONS, "frmMotionDetectPara#Ch=1").optInt("Sensitive") == 5);
        assertEquals(1, state(MINIONS, "frmMotionDetectPara#Ch=1").getInt("Enable"));
    }

    // person detection, from the device settings
    @Test
    public void personDetectionIsTurnedOn() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000102");
        openSettings(home, "Front door");
        AppTestSupport.click(home, R.id.device_set_layout2_person_ly);
        turnOnPersonDetection(home);
    }

    // e-bike detection, from the device settings
    @Test
    public void ebikeDetectionIsTurnedOn() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000103");
        openSettings(home, "Front door");
        AppTestSupport.click(home, R.id.device_set_layout2_ebike_ly);
        turnOnEbikeDetection(home);
        AppTestSupport.click(home, R.id.ebike_zone);
        // The zone page opens from the e-bike page that turnOnEbikeDetection left on screen.
        drawZone(await(home, AIEbikeZonesettingFragment.class));
        AppTestSupport.await(() -> ZONE.equals(zone(state(IPC, "frmEBikeCfg#Ch=1"), "DetectParam")));
        assertEquals(1, state(IPC, "frmEBikeCfg#Ch=1").getInt("Enable"));
        // The recorder part starts from this zone page and first goes back three pages.
        turnOnRecorderEbikeDetection(home);
    }

    // person detection of a camera, from the device list's AI icon, shown again when reopened
    @Test
    public void personDetectionIsTurnedOnFromTheAiIcon() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000108");
        DeviceAIFragment ai = openAi(home, "Front door");
        // As these tests use device_ai_array, entry 0 is the person row, 1 the face library row
        // and 2 the e-bike row.
        String person = home.getResources().getStringArray(R.array.device_ai_array)[0];
        clickRow(ai, person);
        turnOnPersonDetection(home);
        // After going back and opening the row again, the switch and the size 80 must show once
        // more.
        reopen(home, ai, person, R.id.person_nvr_back);
        AppTestSupport.await(() -> ((Switch) home.findViewById(R.id.person_nvr_sw1)).isChecked());
        assertEquals("80", ((EditText) home.findViewById(R.id.person_nvr_et1)).getText().toString());
    }

    // person detection of a recorder's channel, from the device list's AI icon, shown again
    @Test
    public void recorderPersonDetectionIsTurnedOnFromTheAiIcon() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000109");
        DeviceAIFragment ai = openAi(home, "Shop recorder");
        String person = home.getResources().getStringArray(R.array.device_ai_array)[0];
        clickRow(ai, person);
        await(home, AIPersonSet4NVRFragment.class);
        Switch enable = home.findViewById(R.id.person_nvr_sw1);
        // The test waits until the switch is enabled and only then clicks it.
        AppTestSupport.await(enable::isEnabled);
        AppTestSupport.click(enable);
        ((SeekBar) home.findViewById(R.id.person_nvr_sb)).setProgress(80);
        // The seek bar set to 80 is saved and must reach channel 1 of the recorder as MinSize 80.
        AppTestSupport.click(home, R.id.person_nvr_save);
        AppTestSupport.await(() -> state(NVR, "frmVideoPersonPara#Ch=1").optInt("Enable") == 1);
        assertEquals(80, state(NVR, "frmVideoPersonPara#Ch=1").getInt("MinSize"));
        reopen(home, ai, person, R.id.person_nvr_back);
        AppTestSupport.await(() -> ((Switch) home.findViewById(R.id.person_nvr_sw1)).isChecked());
        // On reopening, the recorder page shows the size in person_nvr_progress, where the camera
        // page uses person_nvr_et1.
        assertEquals("80", ((TextView) home.findViewById(R.id.person_nvr_progress)).getText().toString());
    }

    // a recorder channel's person detection keeps the typed smallest size and the alarm outputs
    @Test
    public void recorderPersonDetectionKeepsTypedSizeAndAlarmOutputs() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000111");
        DeviceAIFragment ai = openAi(home, "Shop recorder");
        clickRow(ai, home.getResources().getStringArray(R.array.device_ai_array)[0]);
        AIPersonSet4NVRFragment person = await(home, AIPersonSet4NVRFragment.class);
        // Editing waits until mLinkConfigParam is in, because the save sends the link settings
        // too. The typed 120, not the seek bar, must then reach the device as MinSize.
        AppTestSupport.await(() -> person.mLinkConfigParam != null);
        ((EditText) home.findViewById(R.id.person_nvr_et1)).setText("120");
        AppTestSupport.click(home, R.id.person_nvr_alarm_sw2);
        AppTestSupport.click(home, R.id.person_nvr_save);
        AppTestSupport.await(() -> state(NVR, "frmVideoPersonPara#Ch=1").optInt("MinSize") == 120);
        // After the alarm_sw2 click, the link settings must hold AlarmOut 3.
        AppTestSupport.await(() -> state(NVR, "frmDetectLinkPara#Ch=1#DetectLinkType=16").optInt("AlarmOut") == 3);
    }

    // the only period of a day in the person detection schedule removed and saved
    @Test
    public void personScheduleDayIsCleared() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000113");
        openSettings(home, "Front door");
        AppTestSupport.click(home, R.id.device_set_layout2_person_ly);
        await(home, ChannelPersonsSetFragment.class);
        AppTestSupport.click(home, R.id.person_nvr_time);
        await(home, AIPersonTheirTimeFragment.class);
        // The first period row shows once the schedule has been read, and its subtract button must
        // then be visible.
        AppTestSupport.await(() -> home.findViewById(R.id.theirtime_ly0).getVisibility() == View.VISIBLE);
        View subtract = home.findViewById(R.id.theirtime_subtract);
        assertEquals(View.VISIBLE, subtract.getVisibility());
        AppTestSupport.click(subtract);
        AppTestSupport.click(home, R.id.theirtime_save);
        // The saved AlarmTime must begin with an all-zero entry for the first day, which is what
        // removing its only period leaves.
        AppTestSupport.await(() -> String.valueOf(state(IPC, "frmDetectLinkPara#Ch=1#DetectLinkType=16").optJSONArray("AlarmTime")).startsWith("[[[0,0,0,0],"));
    }

    // e-bike detection of a camera, from the device list's AI icon, shown again when reopened
    @Test
    public void ebikeDetectionIsTurnedOnFromTheAiIcon() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000110");
        DeviceAIFragment ai = openAi(home, "Front door");
        String ebike = home.getResources().getStringArray(R.array.device_ai_array)[2];
        clickRow(ai, ebike);
        turnOnEbikeDetection(home);
        reopen(home, ai, ebike, R.id.ebike_back);
        AppTestSupport.await(() -> ((Switch) home.findViewById(R.id.ebike_sw1)).isChecked());
    }

    // video-occlusion detection of an e-bike camera
    @Test
    public void videoOcclusionDetectionIsTurnedOn() throws Exception {
        // The simulated camera gets this product key and stored occlusion settings before the app
        // signs in. Sensitivity 1 must survive the save.
        SimDevices.byIotId(IPC).productKey = "a1gAC5kLjnf";
        SimDevices.byIotId(IPC).state.put("frmVideoHidePara", new JSONObject().put("Enable", 0).put("Sensitivity", 1).put("AudioNo", 1));
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000106");
        openSettings(home, "Front door");
        AppTestSupport.click(home, R.id.device_set_layout2_videohide_ly);
        await(home, AIVideoHideFragment.class);
        Switch enable = home.findViewById(R.id.videohide_nvr_sw1);
        AppTestSupport.await(enable::isEnabled);
        AppTestSupport.click(enable);
        AppTestSupport.click(home, R.id.videohide_nvr_save);
        AppTestSupport.await(() -> state(IPC, "frmVideoHidePara#Ch=1").optInt("Enable") == 1);
        assertEquals(1, state(IPC, "frmVideoHidePara#Ch=1").getInt("Sensitivity"));
    }

    // person detection on a direct device
    @Test
    public void directPersonDetectionIsTurnedOn() throws Exception {
        HomeAcitivty home = visitorWithDirectDevice();
        DeviceAI4DirectFragment ai = openDirectAi(home);
        clickRow(ai, home.getResources().getStringArray(R.array.device_ai_array)[0]);
        AIPersonSet4DirectFragment person = await(home, AIPersonSet4DirectFragment.class);
        Switch enable = home.findViewById(R.id.person_nvr_sw1);
        TextView size = home.findViewById(R.id.person_nvr_progress);
        // Size 10 is the value the page shows once the direct device's person settings have been
        // read.
        AppTestSupport.await(() -> "10".contentEquals(size.getText()));
        // the link settings are asked for once the person settings are in; the save sends both
        AppTestSupport.await(() -> person.mLinkConfigParam != null);
        AppTestSupport.click(enable);
        ((SeekBar) home.findViewById(R.id.person_nvr_sb)).setProgress(80);
        AppTestSupport.click(home, R.id.person_nvr_save);
        AppTestSupport.await(() -> directState("frmVideoPersonPara#Ch=1").optInt("Enable") == 1);
        assertEquals(80, directState("frmVideoPersonPara#Ch=1").getInt("MinSize"));
        // The link settings saved together with them must now carry HandleType.
        AppTestSupport.await(() -> directState("frmDetectLinkPara#Ch=1#DetectLinkType=16").has("HandleType"));
    }

    // e-bike detection on a direct device
    @Test
    public void directEbikeDetectionIsTurnedOn() throws Exception {
        HomeAcitivty home = visitorWithDirectDevice();
        DeviceAI4DirectFragment ai = openDirectAi(home);
        clickRow(ai, home.getResources().getStringArray(R.array.device_ai_array)[2]);
        await(home, AIEbikeSet4DirectFragment.class);
        TextView similarity = home.findViewById(R.id.ebike_nvr_progress);
        // Similarity 10 is shown once the direct device's e-bike settings are in.
        AppTestSupport.await(() -> "10".contentEquals(similarity.getText()));
        AppTestSupport.click(home.findViewById(R.id.ebike_nvr_sw1));
        ((SeekBar) home.findViewById(R.id.ebike_nvr_sb)).setProgress(7);
        // The seek bar progress of 7 must reach the device as Similarity 7.
        AppTestSupport.click(home, R.id.ebike_nvr_save);
        AppTestSupport.await(() -> directState("frmEBikeCfg#Ch=1").optInt("Enable") == 1);
        assertEquals(7, directState("frmEBikeCfg#Ch=1").getInt("Similarity"));
        AppTestSupport.click(home, R.id.ebike_nvr_zone);
        drawZone(await(home, AIEbikeZonesetting4DirectFragment.class));
        AppTestSupport.await(() -> ZONE.equals(zone(directState("frmEBikeCfg#Ch=1"), "DetectParam")));
    }

    // a direct device that offers more regions than it sends settings for: a picked region saves
    @Test
    public void directEbikeDetectionSavesOnARegionWithoutSettings() throws Exception {
        // The device now offers two regions. The second one is picked by the label
        // ai_config_string6 followed by 2, and saving on it must still turn detection on.
        SimDevices.bySerial(DIRECT).state.getJSONObject("frmEBikeCfg").put("SupportRegionNum", 2);
        HomeAcitivty home = visitorWithDirectDevice();
        DeviceAI4DirectFragment ai = openDirectAi(home);
        clickRow(ai, home.getResources().getStringArray(R.array.device_ai_array)[2]);
        AIEbikeSet4DirectFragment ebike = await(home, AIEbikeSet4DirectFragment.class);
        AppTestSupport.await(() -> "10".contentEquals(((TextView) home.findViewById(R.id.ebike_nvr_progress)).getText()));
        AppTestSupport.click(home, R.id.ebike_nvr_detect);
        choose(ebike, string(home, R.string.ai_config_string6) + 2);
        AppTestSupport.click(home.findViewById(R.id.ebike_nvr_sw1));
        AppTestSupport.click(home, R.id.ebike_nvr_save);
        AppTestSupport.await(() -> directState("frmEBikeCfg#Ch=1").optInt("Enable") == 1);
    }

    // video-person detection of a single-channel direct e-bike camera
    @Test
    public void directVideoPersonDetectionIsTurnedOn() throws Exception {
        // The starting HumanoidParam holds only [0,20], the first point of ZONE. The save must
        // keep Similarity 50.
        SimDevices.Device camera = ebikeCamera("frmHumanoidPara", new JSONObject().put("Enable", 0).put("Similarity", 50)
                .put("HumanoidParam", new JSONArray("[{\"Scale\":0,\"CounterPoint\":[[0,20]]}]")));
        // The login uses the camera's new serial, because ebikeCamera renamed the direct device.
        HomeAcitivty home = visitorWithDirectDevice(camera.serialNo);
        DeviceAI4DirectFragment ai = openDirectAi(home);
        clickRow(ai, home.getResources().getStringArray(R.array.device_ai_array)[0]);
        await(home, AIVideoPerson4DirectFragment.class);
        Switch enable = home.findViewById(R.id.videohide_nvr_sw1);
        AppTestSupport.await(enable::isEnabled);
        AppTestSupport.click(enable);
        AppTestSupport.click(home, R.id.videohide_nvr_save);
        AppTestSupport.await(() -> stateOf(camera, "frmHumanoidPara#Ch=1").optInt("Enable") == 1);
        assertEquals(50, stateOf(camera, "frmHumanoidPara#Ch=1").getInt("Similarity"));
        AppTestSupport.click(home, R.id.videohide_nvr_zone_ly);
        drawZone(await(home, AIVideoPersonZonesetting4DirectFragment.class));
        AppTestSupport.await(() -> ZONE.equals(zone(stateOf(camera, "frmHumanoidPara#Ch=1"), "HumanoidParam")));
    }

    // video-occlusion detection of a single-channel direct e-bike camera
    @Test
    public void directVideoOcclusionDetectionIsTurnedOn() throws Exception {
        SimDevices.Device camera = ebikeCamera("frmVideoHidePara", new JSONObject().put("Enable", 0).put("Sensitivity", 1).put("AudioNo", 1));
        HomeAcitivty home = visitorWithDirectDevice(camera.serialNo);
        DeviceAI4DirectFragment ai = openDirectAi(home);
        // The occlusion row is found by its title string rather than by an index into
        // device_ai_array.
        clickRow(ai, string(home, R.string.videohide_string1));
        await(home, AIVideoHide4DirectFragment.class);
        Switch enable = home.findViewById(R.id.videohide_nvr_sw1);
        AppTestSupport.await(enable::isEnabled);
        AppTestSupport.click(enable);
        AppTestSupport.click(home, R.id.videohide_nvr_save);
        AppTestSupport.await(() -> stateOf(camera, "frmVideoHidePara#Ch=1").optInt("Enable") == 1);
        assertEquals(1, stateOf(camera, "frmVideoHidePara#Ch=1").getInt("Sensitivity"));
    }

    // a custom alarm voice recorded for a single-channel direct camera
    @Test
    public void directCustomAlarmSoundIsRecorded() throws Exception {
        // Occlusion starts switched on here, and the alarm sound row shows Alarm before anything
        // changes.
        SimDevices.Device camera = ebikeCamera("frmVideoHidePara", new JSONObject().put("Enable", 1).put("Sensitivity", 1).put("AudioNo", 1));
        // The microphone is paced before the page exists, so the recording in this test reads at
        // real speed.
        pacedMicrophone();
        HomeAcitivty home = visitorWithDirectDevice(camera.serialNo);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        DeviceAI4DirectFragment ai = openDirectAi(home);
        clickRow(ai, string(home, R.string.videohide_string1));
        AIVideoHide4DirectFragment hide = await(home, AIVideoHide4DirectFragment.class);
        TextView sound = home.findViewById(R.id.videohide_nvr_alarm_sound_tv);
        AppTestSupport.await(() -> "Alarm".contentEquals(sound.getText()));
        AppTestSupport.click(home, R.id.videohide_nvr_alarm_sound_ly);
        // voice_string23 is the list entry that leads to the recorder page.
        pickVoice(hide, string(home, R.string.voice_string23));
        record(await(home, AIVoiceRecord4DirectAIFragment.class));
        AppTestSupport.click(home, R.id.voice_record_save);
        // The recorded sound must appear as the first ResList entry, with ID 8 and non-empty audio
        // data.
        AppTestSupport.await(() -> stateOf(camera, "AudioAlarmConfig#Ch=1").has("ResList"));
        JSONObject custom = stateOf(camera, "AudioAlarmConfig#Ch=1").getJSONArray("ResList").getJSONObject(0);
        assertEquals(8, custom.getInt("Id"));
        assertTrue(custom.getString("AudioData").length() > 0);
    }

    // a custom AI alarm sound recorded for a cloud camera
    @Test
    public void customAlarmSoundIsRecorded() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000104");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        pacedMicrophone();
        openSettings(home, "Front door");
        AppTestSupport.click(home, R.id.device_set_layout2_person_ly);
        ChannelPersonsSetFragment person = await(home, ChannelPersonsSetFragment.class);
        TextView sound = home.findViewById(R.id.person_nvr_alarm_sound_tv);
        // Warning tone showing first proves the page holds the camera's sound settings before the
        // pick.
        AppTestSupport.await(() -> "Warning tone".contentEquals(sound.getText()));
        AppTestSupport.click(home, R.id.person_nvr_alarm_sound_ly);
        pickVoice(person, string(home, R.string.voice_string23));
        record(await(home, AIVoiceRecord4AIFragment.class));
        AppTestSupport.click(home, R.id.voice_record_save);
        AppTestSupport.await(() -> state(IPC, "AudioAlarmConfig#Channel=1").has("ResList"));
        // On the cloud camera ResList is held as JSON text and parsed here, where the direct
        // device holds an array. The key also uses Channel=1 rather than Ch=1.
        JSONObject custom = new JSONArray(state(IPC, "AudioAlarmConfig#Channel=1").getString("ResList")).getJSONObject(0);
        assertEquals(8, custom.getInt("Id"));
        assertTrue(custom.getString("AudioData").length() > 0);
    }

    // create a face library
    @Test
    public void faceLibraryIsCreated() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000105");
        DeviceAIFragment ai = openAi(home, "Front door");
        clickRow(ai, home.getResources().getStringArray(R.array.device_ai_array)[1]);
        await(home, AIFaceLibFragment.class);
        AppTestSupport.click(home, R.id.facelib_ly1);
        await(home, AIFaceLibConfigFragment.class);
        // The library is named in the add page's edit dialog and sent with facelib_add_add.
        AppTestSupport.click(home, R.id.facelib_config_add);
        AIFaceLibAddFragment add = await(home, AIFaceLibAddFragment.class);
        AppTestSupport.click(home, R.id.facelib_add_ly1);
        AppTestSupport.await(() -> add.getChildFragmentManager().findFragmentByTag("SureCancleEditDialogFragment") != null);
        View dialog = add.getChildFragmentManager().findFragmentByTag("SureCancleEditDialogFragment").getView();
        ((EditText) dialog.findViewById(R.id.dialog_edittext_edit)).setText("Family");
        AppTestSupport.click(dialog.findViewById(R.id.dialog_edittext_sure));
        AppTestSupport.click(home, R.id.facelib_add_add);
        AppTestSupport.await(() -> state(IPC, "SearchFaceEngine").has("EngineItems"));
        JSONObject library = state(IPC, "SearchFaceEngine").getJSONArray("EngineItems").getJSONObject(0);
        assertEquals("Family", library.getString("TargetName"));
        // The add page must close by itself once the camera holds the library.
        AppTestSupport.await(() -> AppTestSupport.shown(home, AIFaceLibAddFragment.class) == null);
    }

    // a face library with no linked channels is shown and opened for a change
    @Test
    public void faceLibraryWithoutLinkedChannelsOpensForAChange() throws Exception {
        SimDevices.byIotId(IPC).state.put("SearchFaceEngine", new JSONObject().put("ResultCode", 0)
                .put("EngineItems", new JSONArray().put(new JSONObject().put("TargetName", "Family").put("GroupId", 1))));
        // The static map outlives a single test, so it is cleared; the wait below then passes only
        // once this test's page has filled it.
        DeviceAIFragment.mFaceLibListMap.clear();
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000112");
        DeviceAIFragment ai = openAi(home, "Front door");
        clickRow(ai, home.getResources().getStringArray(R.array.device_ai_array)[1]);
        await(home, AIFaceLibFragment.class);
        AppTestSupport.await(() -> DeviceAIFragment.mFaceLibListMap.get(IPC) != null);
        AppTestSupport.click(home, R.id.facelib_ly1);
        await(home, AIFaceLibConfigFragment.class);
        // A library given only TargetName and GroupId must still show its name on both the config
        // page and the alter page.
        assertEquals("Family", ((TextView) home.findViewById(R.id.facelib_config_tv1)).getText().toString());
        AppTestSupport.click(home, R.id.facelib_config_alter);
        await(home, AIFaceLibAlterFragment.class);
        assertEquals("Family", ((TextView) home.findViewById(R.id.facelib_alter_tv1)).getText().toString());
    }

    // manage the faces in a face library
    @Test
    public void faceIsAddedToALibraryAndDeleted() throws Exception {
        SimDevices.byIotId(IPC).state.put("SearchFaceEngine", new JSONObject().put("ResultCode", 0)
                .put("EngineItems", new JSONArray().put(new JSONObject().put("TargetName", "Family").put("GroupId", 1))));
        DeviceAIFragment.mFaceLibListMap.clear();
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000107");
        // Storage permissions are granted before the album route is used.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceAIFragment ai = openAi(home, "Front door");
        clickRow(ai, home.getResources().getStringArray(R.array.device_ai_array)[1]);
        await(home, AIFaceLibFragment.class);
        AppTestSupport.await(() -> DeviceAIFragment.mFaceLibListMap.get(IPC) != null);
        AppTestSupport.click(home, R.id.facelib_ly3);
        AIFaceLibUploadFragment upload = await(home, AIFaceLibUploadFragment.class);
        AppTestSupport.click(home, R.id.facelib_upload_ly5);
        // The album route leads to a pick and then a crop, and pickAndCrop answers both.
        AppTestSupport.click(await(home, PictureModeSelectionFragment.class).getView().findViewById(R.id.photo_album));
        pickAndCrop(home);
        // ID 7 and name Ann are typed into the edit dialog that the page opens for each row.
        typeInto(upload, R.id.facelib_upload_ly2, "7");
        typeInto(upload, R.id.facelib_upload_ly3, "Ann");
        AppTestSupport.click(home, R.id.facelib_upload_upload);
        AppTestSupport.await(() -> faces().length() == 1);
        JSONObject face = faces().getJSONObject(0);
        assertEquals("Family", face.getString("TargetName"));
        assertEquals("7", face.getString("FaceId"));
        assertEquals("Ann", face.getString("Name"));
        // FaceDataUrl holds the Base64 of the cropped JPEG, so it decodes to the 200-pixel-wide
        // picture that pickAndCrop wrote.
        byte[] picture = Base64.decode(face.getString("FaceDataUrl"), Base64.DEFAULT);
        assertEquals(200, BitmapFactory.decodeByteArray(picture, 0, picture.length).getWidth());

        // the page closes by itself once the camera has added the face
        AppTestSupport.await(() -> AppTestSupport.shown(home, AIFaceLibUploadFragment.class) == null);
        AppTestSupport.click(await(home, AIFaceLibFragment.class).getView().findViewById(R.id.facelib_ly2));
        AIFaceLibInfo2Fragment info = await(home, AIFaceLibInfo2Fragment.class);
        GridView grid = info.getView().findViewById(R.id.facelib_info2_gv);
        // The test waits until the grid's adapter lists exactly one face.
        AppTestSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        assertEquals("Ann", ((FacePicBean.FaceResultsBean) grid.getAdapter().getItem(0)).getName());

        // Tapping the one face opens its detail page, where deleting needs a yes in
        // SureCancleDialogFragment.
        grid.performItemClick(null, 0, 0);
        AIFaceLibInfo2DetailFragment detail = await(home, AIFaceLibInfo2DetailFragment.class);
        AppTestSupport.click(home, R.id.facelib_detail_delete);
        AppTestSupport.await(() -> detail.getChildFragmentManager().findFragmentByTag("SureCancleDialogFragment") != null);
        AppTestSupport.click(detail.getChildFragmentManager().findFragmentByTag("SureCancleDialogFragment").getView().findViewById(R.id.sure_cancle_dialog_layout_sure));
        AppTestSupport.await(() -> faces().length() == 0);
        // After the delete, the detail page must close and the grid must be empty.
        AppTestSupport.await(() -> AppTestSupport.shown(home, AIFaceLibInfo2DetailFragment.class) == null && grid.getAdapter().getCount() == 0);
    }

    // ---- helpers ----

    /** the face pictures the simulated camera keeps */
    private static JSONArray faces() {
        // A missing FaceResults counts as an empty list, so length checks can poll even before the
        // first add.
        JSONArray faces = state(IPC, "SearchFacePicture").optJSONArray("FaceResults");
        return faces == null ? new JSONArray() : faces;
    }

    /** answers the album with a picture and the crop that follows with a 200 x 200 one */
    private static void pickAndCrop(HomeAcitivty home) throws Exception {
        Intent album = shadowOf(home).getNextStartedActivityForResult().intent;
        // The first started activity must be the album pick; it is answered with a media URI.
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(home).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop's EXTRA_OUTPUT file is where the crop result is read from, so a 200 × 200 JPEG
        // at quality 90 is written there before the result is delivered.
        try (OutputStream out = new FileOutputStream(new File(output.getPath()))) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Runs the queued work that follows the crop result.
        AppTestSupport.idle(0);
    }

    /** taps the row of the page and types the text into the dialog it opens */
    private static void typeInto(Fragment page, int row, String text) {
        AppTestSupport.click(page.getView().findViewById(row));
        AppTestSupport.await(() -> page.getChildFragmentManager().findFragmentByTag("SureCancleEditDialogFragment") != null);
        View dialog = page.getChildFragmentManager().findFragmentByTag("SureCancleEditDialogFragment").getView();
        ((EditText) dialog.findViewById(R.id.dialog_edittext_edit)).setText(text);
        AppTestSupport.click(dialog.findViewById(R.id.dialog_edittext_sure));
    }

    /** no signed-in user and no direct device, on this phone or in the controller */
    private static void forgetDirectDevices() {
        IPDirectConnectionController.getInstance().clean();
        UserInfoController.getInstance().clean();
        // Every stored row that the query with "0" returns is deleted by its serial.
        for (I8HDeviceInfo row : DB.getInstance().queryI8HDeviceInfo("0")) {
            DB.getInstance().deleteI8HDeviceInfo("0", row.getSerialNo());
        }
    }

    /**
     * A microphone hands over 8000 samples a second. Robolectric's own never waits, so the recorder
     * would write tens of megabytes a second and the save would stall the suite.
     */
    private static void pacedMicrophone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                try {
                    // 8000 samples a second is 8 samples a millisecond, so size/8 ms matches real
                    // time: a read of 1600 samples waits 200 ms.
                    Thread.sleep(size / 8);
                } catch (InterruptedException e) {
                    // the recorder is stopped: the samples so far are handed over
                }
                // The full requested size is reported as read, whether or not the sleep was cut
                // short.
                return size;
            }
        });
    }

    /** holds the record button for a second of real time, until the recording is written */
    private static void record(AIVoiceRecord4DirectAIFragment recorder) throws InterruptedException {
        View record = recorder.getView().findViewById(R.id.voice_record_record);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // At the paced rate, one second of real time records about 8000 samples.
        Thread.sleep(1000);
        // The up event is stamped at 1000 ms, one second after the down event at 0.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 0, 0, 0));
        // The save is clicked only after recordAudio reports FINISHED.
        AppTestSupport.await(() -> ((AsyncTask<?, ?, ?>) recorder.recordAudio).getStatus() == AsyncTask.Status.FINISHED);
    }

    /** the direct device as a single-channel e-bike camera that keeps the given settings */
    private static SimDevices.Device ebikeCamera(String key, JSONObject value) throws Exception {
        // The device found by DIRECT gets a new serial and a single channel. The returned object
        // is the one that tests then read through stateOf.
        SimDevices.Device camera = SimDevices.bySerial(DIRECT);
        camera.serialNo = "SIMEBIKE01";
        camera.channels = 1;
        camera.state.put(key, value);
        return camera;
    }

    private static JSONObject stateOf(SimDevices.Device device, String key) {
        // read as the direct-device stand-in writes it: holding the device
        synchronized (device) {
            // A key the device lacks gives an empty object, so while polling optInt reads 0 and
            // has reads false.
            JSONObject o = device.state.optJSONObject(key);
            return o == null ? new JSONObject() : o;
        }
    }

    private static HomeAcitivty visitorWithDirectDevice() {
        return visitorWithDirectDevice(DIRECT);
    }

    /** the direct device list of the login screen's "IP support", the simulated direct device on it */
    private static HomeAcitivty visitorWithDirectDevice(String serial) {
        IPDirectConnectionController controller = IPDirectConnectionController.getInstance();
        // Logging in through the controller stores the device's row; the wait then checks that it
        // is the only stored row.
        assertTrue(controller.loginDevice("127.0.0.1", "8000", "Garage", "admin", "admin123"));
        AppTestSupport.await(() -> DB.getInstance().queryI8HDeviceInfo("0").size() == 1);
        // The controller is cleared, so the device shown on the login screen's list comes only
        // from the stored row.
        controller.clean();
        HomeAcitivty home = AppTestSupport.startToLogin();
        AppTestSupport.click(home, R.id.login_layout_ip_support);
        // Returns once the controller has a device with this serial whose getIsLogin is 1.
        AppTestSupport.await(() -> controller.getDeviceInfo(serial) != null && controller.getDeviceInfo(serial).getIsLogin() == 1);
        return home;
    }

    /** the direct device's AI page, from the AI icon of its row */
    private static DeviceAI4DirectFragment openDirectAi(HomeAcitivty home) {
        RecyclerView rv = await(home, I8HDeviceFragment.class).getView().findViewById(R.id.rv);
        // Exactly one row is expected: the direct device stored by visitorWithDirectDevice.
        AppTestSupport.await(() -> rv.getChildCount() == 1);
        AppTestSupport.click(rv.getChildAt(0).findViewById(R.id.device_item_ai));
        return await(home, DeviceAI4DirectFragment.class);
    }

    /** the area drawZone draws, on the device's 704 x 576 frame after the header point */
    private static final String ZONE = "[[0,20],[176,144],[528,144],[352,432]]";

    /** on a zone page: start draw, a tap at each corner of ZONE, close area, save */
    private static void drawZone(Fragment page) {
        AppTestSupport.click(page.getView().findViewById(R.id.zonesetting_ly2));
        View draw = page.getView().findViewById(R.id.zonesetting_drawview);
        // The corners are fractions of the draw view. On a 704 × 576 frame, (0.25, 0.25) gives
        // (176, 144), (0.75, 0.25) gives (528, 144) and (0.5, 0.75) gives (352, 432), the three
        // points after ZONE's first one.
        float[] corners = {0.25f, 0.25f, 0.75f, 0.25f, 0.5f, 0.75f};
        for (int i = 0; i < corners.length; i += 2) {
            // Each corner is a tap: a down and an up at the same spot.
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                draw.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, corners[i] * draw.getWidth(), corners[i + 1] * draw.getHeight(), 0));
            }
        }
        // The area is closed first and then saved.
        AppTestSupport.click(page.getView().findViewById(R.id.zonesetting_ly4));
        AppTestSupport.click(page.getView().findViewById(R.id.zonesetting_save));
    }

    /** the first area's points in a device's detection settings, as text */
    private static String zone(JSONObject settings, String list) {
        // The comparison is on text, so ZONE must match the JSON form exactly, with no spaces.
        return String.valueOf(settings.optJSONArray(list).optJSONObject(0).opt("CounterPoint"));
    }

    /** what the simulated direct device holds under that key */
    private static JSONObject directState(String key) {
        return stateOf(SimDevices.bySerial(DIRECT), key);
    }

    /** picks the sound in the sound list the page shows */
    private static void pickVoice(Fragment page, String title) {
        AppTestSupport.await(() -> page.getChildFragmentManager().findFragmentByTag("VoiceDialogFragment") != null);
        // A short idle lets the list receive its items before it is searched.
        AppTestSupport.idle(100);
        ListView list = page.getChildFragmentManager().findFragmentByTag("VoiceDialogFragment").getView().findViewById(R.id.dialog_voice_alarm_lv);
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(((AlarmVoiceBean) list.getItemAtPosition(i)).getTitle())) {
                list.performItemClick(null, i, i);
                AppTestSupport.idle(0);
                return;
            }
        }
        // A title that is not in the list fails the test instead of leaving the page unchanged.
        throw new AssertionError("no sound " + title);
    }

    /** on the camera's person detection page: on, smallest size 80, saved; the camera holds them */
    private static void turnOnPersonDetection(HomeAcitivty home) throws Exception {
        ChannelPersonsSetFragment person = await(home, ChannelPersonsSetFragment.class);
        Switch enable = home.findViewById(R.id.person_nvr_sw1);
        AppTestSupport.await(enable::isEnabled);
        // the link settings are asked for once the person settings are in; the save sends both
        AppTestSupport.await(() -> person.mLinkConfigParam != null);
        AppTestSupport.click(enable);
        ((EditText) home.findViewById(R.id.person_nvr_et1)).setText("80");
        AppTestSupport.click(home, R.id.person_nvr_save);
        // The camera must end with Enable 1 and MinSize 80, and its link settings must carry
        // HandleType.
        AppTestSupport.await(() -> state(IPC, "frmVideoPersonPara#Ch=1").optInt("Enable") == 1);
        assertEquals(80, state(IPC, "frmVideoPersonPara#Ch=1").getInt("MinSize"));
        AppTestSupport.await(() -> state(IPC, "frmDetectLinkPara#Ch=1#DetectLinkType=16").has("HandleType"));
    }

    /** on the camera's e-bike detection page: on, saved; the camera holds it */
    private static void turnOnEbikeDetection(HomeAcitivty home) throws Exception {
        await(home, AIEbikeSetFragment.class);
        TextView similarity = home.findViewById(R.id.ebike_progress);
        // Similarity 5 is read from the camera and saved unchanged.
        AppTestSupport.await(() -> "5".contentEquals(similarity.getText()));
        AppTestSupport.click(home.findViewById(R.id.ebike_sw1));
        AppTestSupport.click(home, R.id.ebike_save);
        AppTestSupport.await(() -> state(IPC, "frmEBikeCfg#Ch=1").optInt("Enable") == 1);
        assertEquals(5, state(IPC, "frmEBikeCfg#Ch=1").getInt("Similarity"));
    }

    /**
     * from the camera's zone page back to the device list, the recorder's e-bike page from its
     * settings: on, saved; on its zone page an area drawn and saved; the camera on channel 1 holds them
     */
    private static void turnOnRecorderEbikeDetection(HomeAcitivty home) throws Exception {
        for (int i = 0; i < 3; i++) {
            home.onBackPressed();
        }
        openSettings(home, "Shop recorder");
        AppTestSupport.click(home, R.id.device_set_layout2_ebike_ly);
        await(home, AIEbikeSet4NVRFragment.class);
        Switch enable = home.findViewById(R.id.ebike_nvr_sw1);
        AppTestSupport.await(enable::isEnabled);
        AppTestSupport.click(enable);
        AppTestSupport.click(home, R.id.ebike_nvr_save);
        // NVR_CH1 is the simulated camera on the recorder's channel 1, and the checks read its
        // state.
        AppTestSupport.await(() -> state(NVR_CH1, "frmEBikeCfg#Ch=1").optInt("Enable") == 1);
        AppTestSupport.click(home, R.id.ebike_nvr_zone);
        drawZone(await(home, AIEbikeZonesetting4NVRFragment.class));
        AppTestSupport.await(() -> ZONE.equals(zone(state(NVR_CH1, "frmEBikeCfg#Ch=1"), "DetectParam")));
    }

    /** back from the AI page's open page to its list, and that row again */
    private static void reopen(HomeAcitivty home, DeviceAIFragment ai, String row, int back) {
        AppTestSupport.click(home, back);
        // Waits until the AI page's container is empty, so the next row click opens a fresh page.
        AppTestSupport.await(() -> ai.getChildFragmentManager().findFragmentById(R.id.device_ai_layout_fl) == null);
        clickRow(ai, row);
        // A short idle lets the reopened page start loading.
        AppTestSupport.idle(100);
    }

    /** the AI page of the device, from the AI icon of its list row */
    private static DeviceAIFragment openAi(HomeAcitivty home, String name) {
        RecyclerView list = home.findViewById(R.id.devicelist_layout_device_list);
        // The click happens only once the row is listed and propertiesIn holds for that device.
        AppTestSupport.await(() -> deviceRow(list, name) != null && propertiesIn(name));
        AppTestSupport.click(deviceRow(list, name).findViewById(R.id.device_item_ai));
        return await(home, DeviceAIFragment.class);
    }
}
