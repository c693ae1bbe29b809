/*
 * Robolectric tests that drive the device settings pages through their views and then check what
 * reached the simulated cloud and devices. Each test signs in with an account no other test in the
 * file uses. It reaches a page through the helpers `openSettings`, `openHigh` or `openInfo`,
 * changes a control and taps save through `save`, `confirm` or `choose`. It then reads the result
 * back from `SimDevices` state through `state`, or from a `SimCloud` reply through `cloud`,
 * `notices` or `bound`. The helpers find rows and texts by walking the view tree, and they lay
 * lists out first so that those lists have child views to search.
 */
package com.ml.yunmonitord.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ml.yunmonitord.AppTestSupport;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.view.TitleView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import sim.SimCloud;
import sim.SimDevices;

/**
 * The settings of a cloud device, as a user changes them: the device list's gear opens the
 * settings, a row opens its page, the page reads the simulated device, the user changes a value and
 * saves, and the device holds the new value.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsJobsTest {

    /**
     * iotId of the "Front door" camera. `state`, `cloud` and `notices` key their reads and
     * requests on this id; device-list lookups go by nickname instead.
     */
    static final String IPC = "SimIpc0001iotId000001";
    /**
     * iotId of the "Baby room" camera, which an account only has after `startWithMinions` binds
     * it.
     */
    static final String MINIONS = "SimMin0001iotId000001";
    /**
     * iotId of the recorder's first channel; that channel's encode config is stored under this id,
     * not under the recorder's own id.
     */
    static final String NVR_CH1 = "SimNvr0001iotIdCh0001";

    /**
     * Runs before every test, so each test starts from whatever state `startStandIns` sets up
     * rather than from changes made by an earlier test.
     */
    @Before
    public void setUp() {
        AppTestSupport.startStandIns();
    }

    // device information
    @Test
    public void deviceInfoShowsTheFirmwareOfTheDevice() {
        // Every test here signs in with a different account, so `cloud`, `notices` and `bound`
        // read replies for that test's account only.
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000001");
        DeviceBaseInfoOptionFragment option = openInfo(home, "Front door");
        clickRow(option, string(home, R.string.base_info));
        DeviceBaseInfoFragment info = await(home, DeviceBaseInfoFragment.class);
        // Rows are found by their label, which is taken from the string array at a fixed index, so
        // reordering `device_base_info` changes which row is read.
        assertEquals("V1.0.0 20240101", rightText(info, home.getResources().getStringArray(R.array.device_base_info)[6]));
        assertEquals("SIMIPC0001", rightText(info, home.getResources().getStringArray(R.array.device_base_info)[2]));
    }

    // time zone
    @Test
    public void timeZoneIsChanged() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000002");
        openSettings(home, "Front door");
        AppTestSupport.click(home, R.id.device_set_layout2_timeset);
        DeviceTimeAndDstSetFragment time = await(home, DeviceTimeAndDstSetFragment.class);
        // The time-zone row's label is index 2 of `device_time_set`; the await that follows waits
        // until the page has filled the row from the device.
        String zone = home.getResources().getStringArray(R.array.device_time_set)[2];
        AppTestSupport.await(() -> "(GMT+08:00)".equals(rightText(time, zone)));
        clickRow(time, zone);
        choose(time, "(GMT+09:00)");
        confirm(time);
        save(time);
        // The offset is stored in minutes: "(GMT+09:00)" is 9 × 60 = 540, just as "(GMT+08:00)"
        // reads back as 480 in `factoryDefaultsAreRestored`.
        AppTestSupport.await(() -> state(IPC, "TimeConfig").optInt("TimeZone") == 540);
        // Changing the zone leaves NTP as the device had it, so the saved config still carries
        // `EnableNTP` 1.
        assertEquals(1, state(IPC, "TimeConfig").getInt("EnableNTP"));
    }

    // daylight-saving time
    @Test
    public void daylightSavingIsTurnedOn() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000003");
        openSettings(home, "Front door");
        AppTestSupport.click(home, R.id.device_set_layout2_timeset);
        DeviceTimeAndDstSetFragment time = await(home, DeviceTimeAndDstSetFragment.class);
        String dst = home.getResources().getStringArray(R.array.device_time_set)[6];
        // The row may not exist until the page has loaded the device's daylight-saving config, so
        // the test waits for it before clicking.
        AppTestSupport.await(() -> row(time, dst) != null);
        clickRow(time, dst);
        // the device counts months and weeks from 0: "2.1.0" is March, week 2, Sunday
        assertEquals("3 month week 2 Sunday 2 h 0 min", rightText(time, string(home, R.string.start_time)));
        assertEquals("11 month week 1 Sunday 2 h 0 min", rightText(time, string(home, R.string.stop_time)));
        save(time);
        AppTestSupport.await(() -> state(IPC, "SummerTimeConfig").optInt("Enable") == 1);
        // The start day is saved back in the device's own zero-based form, the same "2.1.0" shown
        // above as March, week 2, Sunday.
        assertEquals("2.1.0", state(IPC, "SummerTimeConfig").getJSONObject("StartDay").getString("MonthWeekDay"));
    }

    // alarm master switch and push interval
    @Test
    public void pushIntervalAndAlarmSwitchAreSaved() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000004");
        openSettings(home, "Front door");
        AppTestSupport.click(home, R.id.device_set_layout2_pushtime);
        await(home, DeviceSetPushTimeFragment.class);
        // The interval field is read by view id from the activity, since
        // `DeviceSetPushTimeFragment` is only awaited and not kept.
        EditText interval = home.findViewById(R.id.device_set_push_time_item_layout_et);
        // The field first shows the cloud's current interval of 60; typing before it loads would
        // be overwritten.
        AppTestSupport.await(() -> "60".contentEquals(interval.getText()));
        interval.setText("45");
        AppTestSupport.click(home, R.id.device_set_push_time_item_layout_save);
        // The interval is checked through the cloud's own read endpoint for this account, not
        // through the device's properties.
        AppTestSupport.await(() -> cloud("/message/center/device/notice/interval/get", "13960000004").optInt("eventInterval") == 45);
        android.widget.Switch alarm = home.findViewById(R.id.device_set_push_time_item_layout_switch);
        // The alarm switch must first show the device's current on state, so the click below turns
        // it off and `AlarmSwitch` becomes 0.
        AppTestSupport.await(alarm::isChecked);
        // The switch is marked pressed, as a touch would leave it, before the click.
        alarm.setPressed(true);
        AppTestSupport.click(alarm);
        AppTestSupport.await(() -> SimDevices.byIotId(IPC).properties.optInt("AlarmSwitch") == 0);
        // the save sent the frequency level beside the interval, on a request of its own
        AppTestSupport.await(() -> SimDevices.byIotId(IPC).properties.optInt("AlarmFrequencyLevel") == 1);
    }

    // an interval between one and one and a half minutes sends the low frequency level too
    @Test
    public void pushIntervalOf75SecondsSendsTheLowFrequencyLevel() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000290");
        openSettings(home, "Front door");
        AppTestSupport.click(home, R.id.device_set_layout2_pushtime);
        await(home, DeviceSetPushTimeFragment.class);
        EditText interval = home.findViewById(R.id.device_set_push_time_item_layout_et);
        AppTestSupport.await(() -> "60".contentEquals(interval.getText()));
        interval.setText("75");
        AppTestSupport.click(home, R.id.device_set_push_time_item_layout_save);
        AppTestSupport.await(() -> cloud("/message/center/device/notice/interval/get", "13960000290").optInt("eventInterval") == 75);
        // Waiting on `has` rather than on the value lets the assert below tell level 0 apart from
        // a property that was never written, since `optInt` would also give 0 for that.
        AppTestSupport.await(() -> SimDevices.byIotId(IPC).properties.has("AlarmFrequencyLevel"));
        assertEquals(0, SimDevices.byIotId(IPC).properties.getInt("AlarmFrequencyLevel"));
    }

    // network information
    @Test
    public void networkInfoShowsTheAddressOfTheDevice() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000005");
        DeviceBaseInfoOptionFragment option = openInfo(home, "Front door");
        clickRow(option, string(home, R.string.network_info));
        NetWorkInfoFragment net = await(home, NetWorkInfoFragment.class);
        // Index 1 of `net_work_info` is the label of the row that shows the device's IP address.
        assertEquals("192.168.1.64", rightText(net, home.getResources().getStringArray(R.array.net_work_info)[1]));
    }

    // channel status of a recorder
    @Test
    public void channelInfoListsTheRecorderChannels() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000006");
        DeviceBaseInfoOptionFragment option = openInfo(home, "Shop recorder");
        clickRow(option, string(home, R.string.child_info));
        ChannelInfoFragment channels = await(home, ChannelInfoFragment.class);
        // Channel rows arrive after the page opens; `text` lays the list out on each poll so that
        // new rows become child views it can search.
        AppTestSupport.await(() -> text(channels.getView(), "CH04") != null);
        // "2048" must appear as the exact full text of some view under the page, because `text`
        // matches whole strings only.
        assertNotNull(text(channels.getView(), "2048"));
    }

    // the camera on a recorder channel, as the recorder asks it
    @Test
    public void recorderChannelInfoShowsTheCameraOfTheChannel() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000280");
        DeviceBaseInfoOptionFragment option = openInfo(home, "Shop recorder");
        // The row is picked by index 3 of `device_base_info_option`, so it depends on that array's
        // order.
        clickRow(option, home.getResources().getStringArray(R.array.device_base_info_option)[3]);
        ChannelChildInfoNVRFragment child = await(home, ChannelChildInfoNVRFragment.class);
        String[] rows = home.getResources().getStringArray(R.array.child_device_info_array);
        // The serial is the recorder's with "-1" for the first channel, as the recorder reports
        // its camera.
        AppTestSupport.await(() -> "SIMNVR0001-1".equals(rightText(child, rows[1])));
        assertEquals("V1.0.1", rightText(child, rows[3]));
    }

    // storage and SD card format
    @Test
    public void sdCardIsFormatted() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000007");
        DeviceBaseInfoOptionFragment option = openInfo(home, "Front door");
        // Index 4 of `device_base_info_option` is the row that opens `DiskInfoFragment`.
        clickRow(option, home.getResources().getStringArray(R.array.device_base_info_option)[4]);
        DiskInfoFragment disk = await(home, DiskInfoFragment.class);
        AppTestSupport.await(() -> text(disk.getView(), "30000") != null);
        // The disk list is laid out again so that its first row exists as child 0 before its
        // format button is clicked.
        layOut(disk.getView());
        AppTestSupport.click(find(disk.getView(), android.widget.ListView.class).getChildAt(0).findViewById(R.id.item_hd_ly7));
        confirm(disk);
        AppTestSupport.await(() -> state(IPC, "frmHDFormat#Ch=1").has("FormatList"));
        // `FormatList` holds the disk numbers that were formatted; here it is the single disk 1.
        assertEquals(1, state(IPC, "frmHDFormat#Ch=1").getJSONArray("FormatList").getInt(0));
        // The status text is compared with the resource string, so it passes in any locale the
        // resources provide.
        AppTestSupport.await(() -> string(home, R.string.string_dev_diskformat5).contentEquals(((TextView) home.findViewById(R.id.disk_status)).getText()));
    }

    // which events push to the phone
    @Test
    public void personPushIsTurnedOff() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000008");
        openSettings(home, "Front door");
        AppTestSupport.click(home, R.id.device_set_layout2_pushset);
        DevicePushSetFragment2 push = await(home, DevicePushSetFragment2.class);
        AppTestSupport.await(() -> text(push.getView(), "Person detected") != null);
        // The switch sits in the row that holds the event's name, so the search goes up to the
        // name's parent and back down to the switch.
        View row = (View) text(push.getView(), "Person detected").getParent();
        AppTestSupport.click(row.findViewById(R.id.device_push_set_item_switch));
        save(push);
        AppTestSupport.await(() -> !notices("13960000008").get("Person detected"));
        // Only the tapped event changes; "Motion detected" keeps its notice turned on.
        assertEquals(true, notices("13960000008").get("Motion detected"));
    }

    // reboot: the device restarts after the delay it was given, and the device list shows it offline meanwhile
    @Test
    public void rebootRestartsTheDevice() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000009");
        // `confirm` needs the settings fragment itself, since the confirmation dialog lives in
        // that fragment's child fragment manager.
        DeviceSetFragment2 set = openSettings(home, "Front door");
        AppTestSupport.click(home, R.id.device_set_layout2_reboot_ly);
        confirm(set);
        AppTestSupport.await(() -> string(home, R.string.device_reset_success).equals(ShadowToast.getTextOfLatestToast()));
        // Right after the success toast the device is still online, which shows that the restart
        // waits for its delay.
        assertEquals(true, SimDevices.byIotId(IPC).online);
        AppTestSupport.await(() -> !SimDevices.byIotId(IPC).online);
        // `idle(0)` runs the tasks that are already due before the main looper's clock is moved
        // forward below.
        AppTestSupport.idle(0);
        // the device list asks the cloud again a minute after a reboot
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The controller has to report status 3 for the device before the device comes back
        // online.
        AppTestSupport.await(() -> DeviceListController.getInstance().getDeviceInfoBean(IPC).getStatus() == 3);
        AppTestSupport.await(() -> SimDevices.byIotId(IPC).online);
    }

    // factory defaults: the reopened page shows the data file's settings again
    @Test
    public void factoryDefaultsAreRestored() throws Exception {
        // The time zone is set to 330 before sign-in, so the restore has a non-default value to
        // undo; the device's settings return to 480 after the confirm.
        state(IPC, "TimeConfig").put("TimeZone", 330);
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000010");
        DeviceSetFragment2 set = openSettings(home, "Front door");
        AppTestSupport.click(home, R.id.device_set_layout2_defalt_ly);
        confirm(set);
        AppTestSupport.await(() -> string(home, R.string.device_restore_default_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(480, state(IPC, "TimeConfig").getInt("TimeZone"));
        // A restore takes the device offline and then back online; the page is reopened only after
        // both, so it reads the restored config.
        AppTestSupport.await(() -> !SimDevices.byIotId(IPC).online);
        AppTestSupport.await(() -> SimDevices.byIotId(IPC).online);
        AppTestSupport.click(home, R.id.device_set_layout2_timeset);
        DeviceTimeAndDstSetFragment time = await(home, DeviceTimeAndDstSetFragment.class);
        AppTestSupport.await(() -> "(GMT+08:00)".equals(rightText(time, home.getResources().getStringArray(R.array.device_time_set)[2])));
        // Restoring defaults keeps the binding: the account's list still names the camera.
        assertEquals(true, bound("13960000010").contains(IPC));
    }

    // upgrade the firmware
    @Test
    public void firmwareIsUpgraded() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000011");
        openSettings(home, "Front door");
        AppTestSupport.click(home, R.id.device_set_layout2_update_ly);
        // The update offer is the latest dialog that has the upgrade button, which tells it apart
        // from any earlier dialog still recorded.
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg_firmware_upgrade_sure) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("V1.1.0_20240601", ((TextView) offer.findViewById(R.id.dialog_msg_firmware_upgrade_version)).getText().toString());
        AppTestSupport.click(offer.findViewById(R.id.dialog_msg_firmware_upgrade_sure));
        AppTestSupport.await(() -> string(home, R.string.firmware_upgrade_up_over).equals(ShadowToast.getTextOfLatestToast()));
        // The offer's version "V1.1.0_20240601" becomes the device's `DevVersion` "V1.1.0",
        // without the suffix.
        assertEquals("V1.1.0", SimDevices.byIotId(IPC).properties.getString("DevVersion"));
        // A second tap after the upgrade checks again and finds nothing newer, which the "up to
        // date" toast shows.
        AppTestSupport.click(home, R.id.device_set_layout2_update_ly);
        AppTestSupport.await(() -> string(home, R.string.YOU_ARE_UP_TO_DATE).equals(ShadowToast.getTextOfLatestToast()));
    }

    // delete my device
    @Test
    public void deletingTheDeviceUnbindsIt() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000012");
        DeviceSetFragment2 set = openSettings(home, "Front door");
        AppTestSupport.click(home, R.id.device_set_layout2_delet_device);
        confirm(set);
        // `bound` returns the binding list as one string, so `contains` is a substring check on
        // the iotId.
        AppTestSupport.await(() -> !bound("13960000012").contains(IPC));
        // Deleting the device also sends the device a restore request with `Network` 0.
        assertEquals(0, state(IPC, "RestoreDefault").getInt("Network"));
        // After the unbind the settings page closes, so no `DeviceSetFragment2` is shown.
        AppTestSupport.await(() -> AppTestSupport.shown(home, DeviceSetFragment2.class) == null);
    }

    // video encoding
    @Test
    public void mainStreamResolutionAndFrameRateAreChanged() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000013");
        DeviceSetHighFragment high = openHigh(home, "Front door");
        // The encode row is clicked only once the main-stream ability is in, since the encode
        // page's choices come from that ability.
        AppTestSupport.await(() -> high.mPersenter.getChannelEcondeAbilityBeanMain() != null);
        AppTestSupport.click(home, R.id.device_set_high_encode_ly);
        ChannelEncodeSetFragment encode = await(home, ChannelEncodeSetFragment.class);
        String[] rows = home.getResources().getStringArray(R.array.encode_set_array);
        AppTestSupport.await(() -> "1920*1080".equals(rightText(encode, rows[3])));
        // Index 2 of `encode_set_array` is the stream-type row; it must show the media stream
        // before anything is changed.
        assertEquals(string(home, R.string.av_type_media), rightText(encode, rows[2]));
        assertEquals("25", rightText(encode, rows[6]));
        clickRow(encode, rows[3]);
        choose(encode, "1280*720");
        clickRow(encode, rows[6]);
        choose(encode, "15");
        save(encode);
        // the encode config holds each choice as its place in the device's ability list
        AppTestSupport.await(() -> state(IPC, "EncodeConfig#StreamType=0").optInt("Resolution") == 1);
        // "15" saves as `FrameRate` 1, its place in the ability list, not the number 15.
        assertEquals(1, state(IPC, "EncodeConfig#StreamType=0").getInt("FrameRate"));
        // The bitrate was not touched, so the saved config keeps the device's 2048.
        assertEquals(2048, state(IPC, "EncodeConfig#StreamType=0").getInt("Bitrate"));
    }

    // on a recorder: the encoding of its first channel
    @Test
    public void recorderChannelFrameRateIsChanged() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000022");
        // The fragment `openHigh` returns is not kept here, because the recorder's encode page is
        // its own fragment type.
        openHigh(home, "Shop recorder");
        AppTestSupport.click(home, R.id.device_set_high_encode_ly);
        ChannelEncodeSetNVRFragment encode = await(home, ChannelEncodeSetNVRFragment.class);
        String frameRate = home.getResources().getStringArray(R.array.encode_set_array)[6];
        AppTestSupport.await(() -> "25".equals(rightText(encode, frameRate)));
        clickRow(encode, frameRate);
        choose(encode, "15");
        save(encode);
        // The change is read from the first channel's iotId, not from the recorder's.
        AppTestSupport.await(() -> state(NVR_CH1, "EncodeConfig#StreamType=0").optInt("FrameRate") == 1);
        assertEquals(2048, state(NVR_CH1, "EncodeConfig#StreamType=0").getInt("Bitrate"));
    }

    // on a MINIONS camera: recording management
    @Test
    public void minionsRecordingModeIsChanged() throws Exception {
        HomeAcitivty home = startWithMinions("13960000023");
        openHigh(home, "Baby room");
        AppTestSupport.click(home, R.id.device_set_high_videoset_ly);
        // The MINIONS camera opens `VideoManageFragment` from the same row that opens
        // `ChannelVideoSetFragment` for "Front door" in `recordingModeIsChanged`.
        await(home, VideoManageFragment.class);
        android.widget.RadioButton first = home.findViewById(R.id.video_manage_rb1);
        // The first mode button must be checked, which shows the page has read the device's
        // current mode, before the second is chosen.
        AppTestSupport.await(first::isChecked);
        // The SD-card figure is "14" followed by the unit string from resources.
        assertEquals("14" + string(home, R.string.video_manage_string11), ((TextView) home.findViewById(R.id.video_manage_sd_day)).getText().toString());
        AppTestSupport.click(home.findViewById(R.id.video_manage_rb2));
        AppTestSupport.click(home, R.id.video_manage_save);
        // Choosing the second radio button saves `RecordMode` 2.
        AppTestSupport.await(() -> state(MINIONS, "frmIotRecordCfg#Ch=1").optInt("RecordMode") == 2);
        // Fields the page did not change, such as the schedule entry at index 2 and the SD total
        // space, come back with the device's values.
        assertEquals(23, state(MINIONS, "frmIotRecordCfg#Ch=1").getJSONArray("RecordSched").getInt(2));
        assertEquals(30000, state(MINIONS, "frmIotRecordCfg#Ch=1").getInt("SDTotalSpace"));
    }

    // recording schedule
    @Test
    public void recordingModeIsChanged() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000014");
        DeviceSetHighFragment high = openHigh(home, "Front door");
        // The video row is clicked only once the channel ability is in, since the mode choices
        // depend on it.
        AppTestSupport.await(() -> high.mPersenter.getChannelAbilityBean() != null);
        AppTestSupport.click(home, R.id.device_set_high_videoset_ly);
        ChannelVideoSetFragment video = await(home, ChannelVideoSetFragment.class);
        String[] modes = home.getResources().getStringArray(R.array.record_mode);
        AppTestSupport.await(() -> modes[0].contentEquals(((TextView) home.findViewById(R.id.channel_video_set_layout_video_model_tv_right)).getText()));
        AppTestSupport.click(home, R.id.channel_video_set_layout_video_model_cl);
        // `choose` finds the option in the dialog the page opens; picking `modes[1]` saves as
        // `RecordMode` 1, its index in the array.
        choose(video, modes[1]);
        save(video);
        AppTestSupport.await(() -> state(IPC, "RecordConfig").optInt("RecordMode") == 1);
        // The pre-record time was not touched, so it keeps the device's 0.
        assertEquals(0, state(IPC, "RecordConfig").getInt("PreRecordTime"));
    }

    // OSD text
    @Test
    public void osdTitleIsChanged() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000015");
        openHigh(home, "Front door");
        AppTestSupport.click(home, R.id.device_set_high_osd_ly);
        await(home, OSDConfigFragment.class);
        EditText first = home.findViewById(R.id.osd_config_title_et1);
        // The first title field fills with the device's current OSD text, which matches the
        // device's nickname here.
        AppTestSupport.await(() -> "Front door".contentEquals(first.getText()));
        first.setText("Porch");
        AppTestSupport.click(home, R.id.osd_config_save);
        // `optJSONObject` may be null until the save arrives; the key spelling "FirstTiTle" is as
        // the device state holds it.
        AppTestSupport.await(() -> "Porch".equals(state(IPC, "frmIotOsdCfg#Ch=1").optJSONObject("TitleOsd").optString("FirstTiTle")));
        // The position of the title is kept as the device had it.
        assertEquals(3, state(IPC, "frmIotOsdCfg#Ch=1").getJSONObject("TitleOsd").getInt("Location"));
    }

    // speaker volume
    @Test
    public void speakerVolumeIsChanged() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000016");
        openHigh(home, "Front door");
        AppTestSupport.click(home, R.id.device_set_high_sound_ly);
        SoundConfigurationFragment sound = await(home, SoundConfigurationFragment.class);
        SeekBar speaker = home.findViewById(R.id.speaker_volume_pro);
        // The slider shows the device's speaker volume of 60 before it is moved.
        AppTestSupport.await(() -> speaker.getProgress() == 60);
        // The progress is set in code, so the save below has to pick up the new value from the
        // slider itself.
        speaker.setProgress(80);
        save(sound);
        AppTestSupport.await(() -> state(IPC, "frmAudioPara#Ch=1").optInt("AudioOutVol") == 80);
        // Only the output volume changes; the input volume keeps 50.
        assertEquals(50, state(IPC, "frmAudioPara#Ch=1").getInt("AudioInVol"));
    }

    // drive-away deterrence
    @Test
    public void driveAwayLightIsTurnedOn() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000017");
        openHigh(home, "Front door");
        AppTestSupport.click(home, R.id.device_set_high_drive_ly);
        DriveSetFragment drive = await(home, DriveSetFragment.class);
        android.widget.Switch audio = home.findViewById(R.id.audible_alarm_sw);
        // The audible-alarm switch being on shows that the page has loaded, so the light switch is
        // then turned on from off.
        AppTestSupport.await(audio::isChecked);
        AppTestSupport.click(home.findViewById(R.id.light_alarm_sw));
        save(drive);
        AppTestSupport.await(() -> state(IPC, "frmOneKeyDriveCfg#Ch=1").optInt("EnableLight") == 1);
        // The drive duration is not touched and keeps 10.
        assertEquals(10, state(IPC, "frmOneKeyDriveCfg#Ch=1").getInt("Duration"));
    }

    // alarm behaviour of a MINIONS camera
    @Test
    public void minionsAlarmLightIsTurnedOn() throws Exception {
        HomeAcitivty home = startWithMinions("13960000018");
        // Alarm settings for the MINIONS camera open from the settings page's motion row, not from
        // the advanced page.
        openSettings(home, "Baby room");
        AppTestSupport.click(home, R.id.device_set_layout2_motion_ly);
        await(home, AlarmConfigFragment.class);
        android.widget.Switch alarm = home.findViewById(R.id.alarm_config_alarm_sw);
        AppTestSupport.await(alarm::isChecked);
        AppTestSupport.click(home.findViewById(R.id.alarm_config_light_sw));
        AppTestSupport.click(home, R.id.alarm_config_save);
        // `LightCfg` may be absent until the save arrives, so it is checked for null before its
        // `Enable` is read.
        AppTestSupport.await(() -> state(MINIONS, "frmIotAlarmCfg#Ch=1").optJSONObject("LightCfg") != null
                && state(MINIONS, "frmIotAlarmCfg#Ch=1").optJSONObject("LightCfg").optInt("Enable") == 1);
        // The sensitivity is kept at the device's 50.
        assertEquals(50, state(MINIONS, "frmIotAlarmCfg#Ch=1").getInt("Sensitive"));
    }

    // move the camera to another Wi-Fi
    @Test
    public void minionsMovesToAnotherWifi() throws Exception {
        HomeAcitivty home = startWithMinions("13960000019");
        openHigh(home, "Baby room");
        AppTestSupport.click(home, R.id.device_set_high_wifi_ly);
        WifiChangeFragment wifi = await(home, WifiChangeFragment.class);
        AppTestSupport.await(() -> text(wifi.getView(), "Neighbour") != null);
        android.widget.ListView list = home.findViewById(R.id.wifi_change_lv);
        // Position 1 is the second network in the list; the click opens the password dialog for
        // it.
        list.performItemClick(list.getChildAt(1), 1, 1);
        AppTestSupport.await(() -> wifi.getChildFragmentManager().findFragmentByTag("SureCancleEditWifiDialogFragment") != null);
        View dialog = wifi.getChildFragmentManager().findFragmentByTag("SureCancleEditWifiDialogFragment").getView();
        AppTestSupport.click(dialog.findViewById(R.id.dialog_edittext_sure));
        // An empty password is refused with a toast, and nothing is sent to the device.
        assertEquals(string(home, R.string.can_not_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.dialog_edittext_edit)).setText("neighbour-pass");
        // typing takes longer than the 500 ms in which the dialog takes a second tap as a double tap
        Thread.sleep(300);
        AppTestSupport.click(dialog.findViewById(R.id.dialog_edittext_sure));
        // `has` is checked first, since the state holds no `AuthCfg` until the change request
        // arrives.
        AppTestSupport.await(() -> state(MINIONS, "ModifyWifi").has("AuthCfg"));
        assertEquals("neighbour-pass", state(MINIONS, "ModifyWifi").getJSONObject("AuthCfg").getString("Psk"));
        // Going back and opening the page again makes it read the camera's current network afresh.
        home.onBackPressed();
        // 300 ms of idling lets the back navigation finish before the row is clicked again.
        AppTestSupport.idle(300);
        AppTestSupport.click(home, R.id.device_set_high_wifi_ly);
        WifiChangeFragment reopened = await(home, WifiChangeFragment.class);
        // The reopened page reports the network that was just joined as the current one.
        AppTestSupport.await(() -> "Neighbour".equals(reopened.getCurSsid()));
    }

    // error path: nothing changed, nothing sent
    @Test
    public void savingUnchangedSettingsSendsNothing() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000020");
        openSettings(home, "Front door");
        AppTestSupport.click(home, R.id.device_set_layout2_timeset);
        DeviceTimeAndDstSetFragment time = await(home, DeviceTimeAndDstSetFragment.class);
        AppTestSupport.await(() -> row(time, home.getResources().getStringArray(R.array.device_time_set)[6]) != null);
        // Saving with no field changed is refused with a toast before any request is sent.
        save(time);
        assertEquals(string(home, R.string.modify_data_before_submitting), ShadowToast.getTextOfLatestToast());
        // The device time stays at its starting value, which shows nothing was written.
        assertEquals("2024-01-01 00:00:00", state(IPC, "TimeConfig").optString("Time"));
    }

    // DS error path: an offline device opens no settings page
    @Test
    public void anOfflineDeviceOpensNoSettingsPage() {
        // The device is marked offline before sign-in, so the device list loads it as offline.
        SimDevices.byIotId(IPC).online = false;
        HomeAcitivty home = AppTestSupport.startSignedIn("13960000021");
        RecyclerView list = home.findViewById(R.id.devicelist_layout_device_list);
        AppTestSupport.await(() -> deviceRow(list, "Front door") != null);
        // The gear is clicked directly rather than through `openSettings`, which would wait for an
        // ability bean that never arrives while the device is offline.
        AppTestSupport.click(deviceRow(list, "Front door").findViewById(R.id.device_item_set));
        DeviceSetFragment2 set = await(home, DeviceSetFragment2.class);
        // the page's ability request fails with a toast of its own, before the tap
        AppTestSupport.await(() -> set.mPersenter.getNowRequestAbilityStatus() != MediaPlayFragmentPersenter.RequestAbilityStatus.REQUESTING);
        AppTestSupport.click(home, R.id.device_set_layout2_timeset);
        // The tap on the time row is answered with the offline toast, and no time page opens.
        assertEquals(string(home, R.string.device_offline), ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppTestSupport.shown(home, DeviceTimeAndDstSetFragment.class));
    }

    // ---- helpers, shared with AiSettingsJobsTest ----

    /** a signed-in account that has also bound the small MINIONS camera, as adding it would */
    static HomeAcitivty startWithMinions(String account) {
        // The bind request names the device by product key and device name, not by iotId.
        Map<String, Object> params = new HashMap<>();
        params.put("productKey", "a1O9RaKCB4A");
        params.put("deviceName", "SIMMIN0001");
        // The bind has to succeed before sign-in, so that the device list loads with the camera
        // already in it.
        assertEquals(SimCloud.CODE_OK, SimCloud.getInstance().handle("/awss/time/window/user/bind", params, account).code);
        return AppTestSupport.startSignedIn(account);
    }

    /**
     * Resolves a string resource through the activity, so that expected texts follow the app's
     * resources.
     */
    static String string(HomeAcitivty home, int id) {
        return home.getResources().getString(id);
    }

    /**
     * Returns the device's stored config under `key`, for example "TimeConfig" or
     * "EncodeConfig#StreamType=0". When the key is absent it gives a new empty object instead of
     * null, so `optInt` reads 0 and awaits keep polling. That empty object is not stored, so a
     * `put` on it, as in `factoryDefaultsAreRestored`, only reaches the device when the key
     * already exists.
     */
    static JSONObject state(String iotId, String key) {
        // read as the cloud stand-in writes it: holding the stand-in
        synchronized (SimCloud.getInstance()) {
            // With org.json, `optJSONObject` hands back the stored object itself, so later reads
            // of it see later writes.
            JSONObject o = SimDevices.byIotId(iotId).state.optJSONObject(key);
            return o == null ? new JSONObject() : o;
        }
    }

    /**
     * Sends `path` to the cloud as `account`, always with the "Front door" iotId, and casts the
     * reply data to a JSON object; a reply whose data is not an object fails here with a cast
     * error.
     */
    static JSONObject cloud(String path, String account) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", IPC);
        SimCloud.Reply reply = SimCloud.getInstance().handle(path, params, account);
        return (JSONObject) reply.data;
    }

    /** whether the cloud pushes each kind of event of the camera to the account */
    static Map<String, Boolean> notices(String account) {
        // The request names only the "Front door" camera, so the map describes that camera's
        // events.
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", IPC);
        JSONArray items = (JSONArray) SimCloud.getInstance().handle("/message/center/device/notice/get", params, account).data;
        Map<String, Boolean> map = new HashMap<>();
        for (int i = 0; i < items.length(); i++) {
            // Event names are the keys; if a name came twice the later item would win, and a
            // missing flag reads as false.
            map.put(items.optJSONObject(i).optString("EventName"), items.optJSONObject(i).optBoolean("NoticeEnabled"));
        }
        return map;
    }

    /** the iotIds the account has bound */
    static String bound(String account) {
        // Only the first page of up to 50 bindings is asked for.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 50);
        // `String.valueOf` turns the reply data into one string, so callers test membership with
        // `contains`; a null reply becomes "null".
        return String.valueOf(SimCloud.getInstance().handle("/uc/listBindingByAccount", params, account).data);
    }

    /**
     * Waits until a fragment of `type` is shown, idles 100 ms so that it can finish loading, then
     * looks it up again; it returns that fresh lookup, not the instance seen during the wait.
     */
    static <T extends Fragment> T await(HomeAcitivty home, Class<T> type) {
        AppTestSupport.await(() -> AppTestSupport.shown(home, type) != null);
        AppTestSupport.idle(100);
        return AppTestSupport.shown(home, type);
    }

    /**
     * Opens the settings of the device listed under `name`. It waits until the row exists and the
     * controller holds the device's properties, clicks the row's gear, and returns only once the
     * page's presenter has the device ability bean; the other openers start from this helper.
     */
    static DeviceSetFragment2 openSettings(HomeAcitivty home, String name) {
        RecyclerView list = home.findViewById(R.id.devicelist_layout_device_list);
        AppTestSupport.await(() -> deviceRow(list, name) != null && propertiesIn(name));
        AppTestSupport.click(deviceRow(list, name).findViewById(R.id.device_item_set));
        DeviceSetFragment2 set = await(home, DeviceSetFragment2.class);
        AppTestSupport.await(() -> set.mPersenter.getDeviceAbilityBean() != null);
        return set;
    }

    /** settings > device information, once its loading dialog has closed: its rows open their pages once the device's abilities are in */
    private static DeviceBaseInfoOptionFragment openInfo(HomeAcitivty home, String name) {
        openSettings(home, name);
        AppTestSupport.click(home, R.id.device_set_layout2_info);
        DeviceBaseInfoOptionFragment option = await(home, DeviceBaseInfoOptionFragment.class);
        // The option rows only open their pages once the loading dialog has closed, so the helper
        // waits for it to go.
        AppTestSupport.await(() -> AppTestSupport.shown(home, LoadingDialogFragment.class) == null);
        return option;
    }

    /** whether the list's device of that name has its properties, which its pages read as they open */
    static boolean propertiesIn(String name) {
        // Scans the controller's whole list; a device with a matching nickname but no property
        // bean yet counts as not ready.
        for (DeviceInfoBean d : DeviceListController.getInstance().getDeviceList()) {
            if (name.equals(d.getDeviceNickName()) && d.getmDevicePropertyBean() != null) return true;
        }
        return false;
    }

    static DeviceSetHighFragment openHigh(HomeAcitivty home, String name) {
        openSettings(home, name);
        // Fails the test at once if the advanced row is hidden for this device, rather than
        // clicking a view that is not shown.
        assertTrue(home.findViewById(R.id.device_set_layout2_high_ly).isShown());
        AppTestSupport.click(home, R.id.device_set_layout2_high_ly);
        return await(home, DeviceSetHighFragment.class);
    }

    /** picks the option in the list dialog the page shows */
    static void choose(Fragment page, String option) {
        // The list dialog is awaited until it exists, has a view and shows the option, because it
        // is added after the row's click. The same tag serves the encode, time-zone and
        // record-mode choices.
        AppTestSupport.await(() -> {
            Fragment dialog = page.getChildFragmentManager().findFragmentByTag("ChannelEncodeSetDialogFragment");
            return dialog != null && dialog.getView() != null && text(dialog.getView(), option) != null;
        });
        // The option's text view is clicked, which depends on that view taking the click.
        AppTestSupport.click(text(page.getChildFragmentManager().findFragmentByTag("ChannelEncodeSetDialogFragment").getView(), option));
    }

    /** the list row that shows the device's name, the list laid out as a phone screen holds it */
    static View deviceRow(RecyclerView list, String name) {
        // The list is laid out first so that the recycler view creates row views; only rows that
        // fit in the 5000-pixel-high layout are searched, and rows below it are reported as null.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is expected to hold a `device_item_name` view; a child without one would
            // throw here.
            TextView text = list.getChildAt(i).findViewById(R.id.device_item_name);
            if (name.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    static void layOut(View v) {
        // Forces an exact 1080 × 5000 pixel measure, so lists create as many child views as that
        // height holds whether or not the view is attached to a screen.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 5000);
    }

    /** the settings row with that label in any list of the page */
    static View row(Fragment page, String label) {
        // Searches the page's whole view tree, so a label that appears in two lists returns the
        // first row found in depth-first order.
        return row(page.getView(), label);
    }

    static View row(View v, String label) {
        // Each recycler view is laid out before it is searched, so that its rows exist as
        // children.
        if (v instanceof RecyclerView) {
            layOut(v);
        }
        TextView name = v.findViewById(R.id.device_set_item_layout_tv);
        // A view counts as a row only when its parent is a recycler view and the row's label view
        // matches `label` exactly. Because `findViewById` also searches descendants, the row's
        // root is returned, not the label.
        if (v.getParent() instanceof RecyclerView && name != null && label.contentEquals(name.getText())) return v;
        if (v instanceof ViewGroup) {
            // Depth-first search over children; the first match wins, and without one it returns
            // null.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void clickRow(Fragment page, String label) {
        // Waits for the row first, since rows appear only after the page has loaded its data.
        AppTestSupport.await(() -> row(page, label) != null);
        AppTestSupport.click(row(page, label));
    }

    static String rightText(Fragment page, String label) {
        AppTestSupport.await(() -> row(page, label) != null);
        // Reads the row's right-hand value; a row without a `device_set_item_layout_tv_right` view
        // would fail here with a null pointer.
        return ((TextView) row(page, label).findViewById(R.id.device_set_item_layout_tv_right)).getText().toString();
    }

    /** the text view showing that text under v, or null */
    static TextView text(View v, String text) {
        // Recycler and list views are laid out before they are searched; other containers are
        // searched as they stand.
        if (v instanceof RecyclerView || v instanceof android.widget.ListView) layOut(v);
        // The match is on the whole text, not a part of it, and the first matching view in
        // depth-first order is returned.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = text(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** "sure" in the confirmation dialog the page shows */
    static void confirm(Fragment page) {
        // The dialog is looked up in the page's child fragment manager, so `page` must be the
        // fragment that opened it.
        AppTestSupport.await(() -> page.getChildFragmentManager().findFragmentByTag("SureCancleDialogFragment") != null);
        Fragment dialog = page.getChildFragmentManager().findFragmentByTag("SureCancleDialogFragment");
        // The dialog's view must already exist when it is found; the click goes to its "sure"
        // button.
        AppTestSupport.click(dialog.getView().findViewById(R.id.sure_cancle_dialog_layout_sure));
    }

    /** the title bar's right-hand text or icon: save */
    static void save(Fragment page) {
        // Uses the first `TitleView` in the page's tree.
        TitleView title = find(page.getView(), TitleView.class);
        // The title bar is read by child position: child 2 when it is visible, otherwise child 3.
        // Changes to the order of the title bar's children would change what is clicked.
        View right = title.getChildAt(2).getVisibility() == View.VISIBLE ? title.getChildAt(2) : title.getChildAt(3);
        AppTestSupport.click(right);
    }

    static <T extends View> T find(View v, Class<T> type) {
        // The view itself is returned when it matches, before its children are searched; otherwise
        // the first match in depth-first order, or null.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
