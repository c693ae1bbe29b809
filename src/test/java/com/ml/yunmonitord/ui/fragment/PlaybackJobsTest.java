/*
 * Drives the signed-in app through playback and local-file screens, then compares what the UI
 * shows with what SimCloud or I8HAPI report when queried directly. The expected lists come from
 * helpers that send the record queries themselves (cardRecords, cloudRecords), so a test fails if
 * the ruler or a list drops, reorders or shifts a record. Times are epoch seconds throughout:
 * dayStart gives a day's midnight, the ruler holds seconds into that day, and seconds() reads the
 * calendar label back into the same unit. Local files are made through FileNameUtils so they carry
 * a camera's iotId and name, and media() lists the signed-in user's folder to check writes and
 * deletes. Each test uses its own account string.
 */
package com.ml.yunmonitord.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ml.yunmonitord.AppTestSupport;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.MediaFileAdapter;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.view.timebar.TimeRuleView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sim.SimCloud;

/**
 * Playback and files, as a user does them: SD-card playback by day with the calendar and the time
 * ruler, cloud playback, download and delete of cloud records, the direct device's playback, an
 * alarm's clip, and the files screen with view, share and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {

    /**
     * The iotId of the camera shown as "Front door". It is sent in every record query here and
     * begins that camera's file names.
     */
    private static final String IPC = "SimIpc0001iotId000001";

    @Before
    public void setUp() {
        AppTestSupport.startStandIns();
        // Granted on the application before every test, so screens can read and write the media
        // folder without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // SD-card playback
    @Test
    public void sdCardPlaybackOfAPickedDayPlaysItsRecordsAndTakesASnapshot() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13950000001");
        MediaPlayVideoFragment playback = openPlayback(home, "Front door");
        TimeRuleView ruler = playback.getView().findViewById(R.id.media_play_video_layout_video_timebarview2);
        TextView time = playback.getView().findViewById(R.id.calendarView_layout_time);

        // pickYesterday also waits for the label to show that date, so the ruler checks that
        // follow refer to yesterday.
        pickYesterday(playback, time);
        AppTestSupport.await(() -> ruler.getmTimePartList() != null && !ruler.getmTimePartList().isEmpty());
        // Ruler parts hold seconds into the day. cardRecords turns the camera's answer into the
        // same form, so the two lists must match in count, order and value.
        assertEquals(cardRecords("13950000001", dayStart(-1)), starts(ruler.getmTimePartList()));
        TimeRuleView.TimePart first = ruler.getmTimePartList().get(0);
        // Playback counts as started once the label time falls inside the first record: strictly
        // after its start and at most its end.
        AppTestSupport.await(() -> seconds(time) > first.startTime && seconds(time) <= first.endTime);

        AppTestSupport.click(playback.getView().findViewById(R.id.media_play_video_layout_video_screen_shot));
        // One tap must write exactly one jpg, whose name starts with IPC, FILE_NAME_INTERVAL and
        // the device name.
        assertEquals(1, media(".jpg").size());
        assertTrue(media(".jpg").get(0).getName().startsWith(IPC + FileNameUtils.FILE_NAME_INTERVAL + "Front door"));
    }

    // cloud playback
    @Test
    public void cloudPlaybackOfAPickedDayPlaysItsEventRecords() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13950000002");
        openPlayback(home, "Front door");
        // Switches the player to cloud playback. The cloud fragment is then read straight away,
        // without an await.
        AppTestSupport.click(home, R.id.mediaplay_video_layout2_cloud);
        MediaPlayVideo4CloudFragment cloud = AppTestSupport.shown(home, MediaPlayVideo4CloudFragment.class);
        TimeRuleView ruler = cloud.getView().findViewById(R.id.media_play_video_layout_video_timebarview2);
        TextView time = cloud.getView().findViewById(R.id.calendarView_layout_time);

        pickYesterday(cloud, time);
        AppTestSupport.await(() -> ruler.getmTimePartList() != null && !ruler.getmTimePartList().isEmpty());
        // Type 1 records across all 86400 seconds of yesterday, compared by file path in the
        // ruler's order.
        assertEquals(cloudRecords("13950000002", dayStart(-1), dayStart(-1) + 86400, 1), paths(ruler.getmTimePartList()));
        TimeRuleView.TimePart first = ruler.getmTimePartList().get(0);
        AppTestSupport.await(() -> seconds(time) > first.startTime && seconds(time) <= first.endTime);
    }

    // download cloud records
    @Test
    public void cloudRecordDownloadsToThePhoneAndIsFiledUnderItsCamera() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13950000003");
        openCloudManage(home, R.id.cloud_manage_down_ly);
        CloudManageDownFragment down = AppTestSupport.shown(home, CloudManageDownFragment.class);
        AppTestSupport.click(down.getView().findViewById(R.id.cloud_manage_down_search));
        RecyclerView list = down.getView().findViewById(R.id.cloud_manage_down_rv);
        AppTestSupport.await(() -> list.getAdapter().getItemCount() > 0);

        // nothing picked: nothing is downloaded
        AppTestSupport.click(down.getView().findViewById(R.id.cloud_manage_down_down_ly));
        assertEquals(home.getString(R.string.cloud_string16), ShadowToast.getTextOfLatestToast());

        // performClick on the first row's checkbox picks that record; the same download bar is
        // then clicked again.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_cloud_file_cb).performClick();
        AppTestSupport.click(down.getView().findViewById(R.id.cloud_manage_down_down_ly));
        // The length check is awaited as well as the count, so the test does not pass on an empty
        // file.
        AppTestSupport.await(() -> media(".mp4").size() == 1 && media(".mp4").get(0).length() > 0);

        // the files screen lists it among the videos, under the camera it came from
        for (int i = 0; i < 8 && AppTestSupport.shown(home, MediaPlayFragment.class) != null; i++) {
            // Back is pressed until MediaPlayFragment is gone, at most 8 times, idling 500 ms
            // after each press.
            home.onBackPressed();
            AppTestSupport.idle(500);
        }
        AppTestSupport.click(home, R.id.homepage_layout_file);
        AppTestSupport.click(home, R.id.media_file_layout_file_video_tag);
        RecyclerView files = home.findViewById(R.id.media_file_layout_rv);
        // With one downloaded video, the videos tab holds 2 items, so the file sits at position 1.
        AppTestSupport.await(() -> files.getAdapter().getItemCount() == 2);
        RecyclerView devices = deviceFilter(home);
        // The device filter has two entries, and position 1 is the one clicked to show the
        // camera's videos.
        assertEquals(2, devices.getAdapter().getItemCount());
        AppTestSupport.click(devices.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(media(".mp4").get(0).getPath(), ((MediaFileAdapter) files.getAdapter()).getList().get(1).getFilePath());
    }

    // delete cloud records
    @Test
    public void cloudRecordDeleteRemovesItFromTheCloud() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13950000004");
        openCloudManage(home, R.id.cloud_manage_delete_ly);
        CloudManageDeleteFragment delete = AppTestSupport.shown(home, CloudManageDeleteFragment.class);
        AppTestSupport.click(delete.getView().findViewById(R.id.cloud_manage_delete_search));
        RecyclerView list = delete.getView().findViewById(R.id.cloud_manage_delete_rv);
        AppTestSupport.await(() -> list.getAdapter().getItemCount() > 0);
        // The search end comes from the stop label: dayToMillisecond parses its text to
        // milliseconds, and dividing by 1000 gives the seconds that cloudRecords sends.
        long until = com.ml.yunmonitord.util.TimeUtils.dayToMillisecond(
                ((TextView) delete.getView().findViewById(R.id.cloud_manage_delete_stop)).getText().toString()) / 1000;
        // Type 0 records from today's midnight to that end are what the list should show, one row
        // each.
        List<String> planned = cloudRecords("13950000004", dayStart(0), until, 0);
        assertEquals(planned.size(), list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_cloud_file_cb).performClick();
        AppTestSupport.click(delete.getView().findViewById(R.id.cloud_manage_delete_delete_ly));
        AppTestSupport.await(() -> list.getAdapter().getItemCount() == planned.size() - 1);
        List<String> left = cloudRecords("13950000004", dayStart(0), until, 0);
        // After row 0 is deleted, the cloud must still hold the planned list without its first
        // entry, in the same order. This shows row 0 was that first record.
        assertEquals(planned.subList(1, planned.size()), left);
    }

    // direct device playback
    @Test
    public void directDevicePlaybackPlaysTheChannelsRecords() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13950000005");
        assertTrue(IPDirectConnectionController.getInstance().loginDevice("127.0.0.1", "8000", "Garage", "admin", "admin123"));
        AppTestSupport.click(home, R.id.devicelist_layout_group_tag);
        // withText searches from the decor view for a visible TextView with exactly "Garage". The
        // loop below climbs its parents to device_item_root, so the click lands on the whole item.
        AppTestSupport.await(() -> withText(home.getWindow().getDecorView(), "Garage") != null);
        View item = withText(home.getWindow().getDecorView(), "Garage");
        while (item.getId() != R.id.device_item_root) item = (View) item.getParent();
        AppTestSupport.click(item);
        AppTestSupport.await(() -> AppTestSupport.shown(home, I8HMediaPlayFragment.class) != null
                && AppTestSupport.shown(home, I8HMediaPlayFragment.class).getView().findViewById(R.id.media_play_layout_playback) != null);
        AppTestSupport.click(AppTestSupport.shown(home, I8HMediaPlayFragment.class).getView().findViewById(R.id.media_play_layout_playback));
        AppTestSupport.await(() -> AppTestSupport.shown(home, MediaPlayVideo4DirectFragment.class) != null);
        MediaPlayVideo4DirectFragment playback = AppTestSupport.shown(home, MediaPlayVideo4DirectFragment.class);
        TimeRuleView ruler = playback.getView().findViewById(R.id.media_play_video_layout_video_timebarview2);
        TextView time = playback.getView().findViewById(R.id.calendarView_layout_time);

        AppTestSupport.await(() -> ruler.getmTimePartList() != null && !ruler.getmTimePartList().isEmpty());
        // A separate login handle for the direct query. Channel 1 over today's 0 to 86399 seconds
        // gives the records the ruler should show.
        long login = I8HAPI.Login("127.0.0.1", 8000, "admin", "admin123");
        JSONArray records = new JSONArray(I8HAPI.FindRecordFile(login, 1, dayStart(0), dayStart(0) + 86399));
        assertEquals(records.length(), ruler.getmTimePartList().size());
        // BeginTime is in epoch seconds; subtracting dayStart(0) gives the ruler's
        // seconds-into-day start.
        assertEquals(records.getJSONObject(0).getLong("BeginTime") - dayStart(0), ruler.getmTimePartList().get(0).startTime);
        TimeRuleView.TimePart first = ruler.getmTimePartList().get(0);
        AppTestSupport.await(() -> seconds(time) > first.startTime && seconds(time) <= first.endTime);
    }

    // an alarm's video clip
    @Test
    public void alarmClipPlaysTheSecondsAroundTheAlarm() {
        HomeAcitivty home = AppTestSupport.startSignedIn("13950000006");
        AppTestSupport.click(home, R.id.homepage_layout_alarm);
        RecyclerView alarms = home.findViewById(R.id.alarm_layout_rv);
        AppTestSupport.await(() -> alarms.getAdapter() != null && alarms.getAdapter().getItemCount() > 0);
        // Clicks the replay button inside the first alarm item, not the item itself.
        AppTestSupport.click(alarms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_alarm_message_replay));
        AlarmPlayVideoFragment clip = AppTestSupport.shown(home, AlarmPlayVideoFragment.class);
        assertNotNull(clip);
        android.widget.SeekBar progress = clip.getView().findViewById(R.id.upgrade_loading_progressBar);
        // A progress of 2 or more shows the clip is running.
        AppTestSupport.await(() -> progress.getProgress() >= 2);
        // Half the bar's maximum must equal the first message_advance_second entry. For example,
        // an entry of "5" needs a max of 10.
        assertEquals(home.getResources().getStringArray(R.array.message_advance_second)[0],
                String.valueOf(progress.getMax() / 2));
    }

    // browse my files
    @Test
    public void filesScreenListsPhotosAndVideosAndFiltersThemByDevice() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13950000007");
        // One photo and two video files for two different devices. createNewFile leaves the videos
        // empty; only their names and paths matter.
        snapshot();
        new File(FileNameUtils.creatRecordFileName(IPC, "Front door")).createNewFile();
        new File(FileNameUtils.creatRecordFileName("SimNvr0001iotIdCh0001", "Entrance")).createNewFile();

        AppTestSupport.click(home, R.id.homepage_layout_file);
        RecyclerView files = home.findViewById(R.id.media_file_layout_rv);
        // Photos is the tab shown first, and one photo gives 2 items.
        AppTestSupport.await(() -> files.getAdapter().getItemCount() == 2);
        AppTestSupport.click(home, R.id.media_file_layout_file_video_tag);
        // Two video files give 3 items.
        assertEquals(3, files.getAdapter().getItemCount());

        // The matching text is climbed up to the RecyclerView's direct child, so the click hits
        // the whole filter row.
        View entrance = withText(deviceFilter(home), "Entrance");
        while (!(entrance.getParent() instanceof RecyclerView)) entrance = (View) entrance.getParent();
        AppTestSupport.click(entrance);
        assertEquals(2, files.getAdapter().getItemCount());
        // Filtered to Entrance, the list keeps one video, and its path holds the NVR channel's
        // iotId.
        assertTrue(((MediaFileAdapter) files.getAdapter()).getList().get(1).getFilePath().contains("SimNvr0001iotIdCh0001"));
    }

    // a delete reloads the files under the device last chosen in the filter
    @Test
    public void filesStayFilteredByTheDeviceLastChosenAfterADelete() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13950000011");
        new File(FileNameUtils.creatRecordFileName(IPC, "Front door")).createNewFile();
        new File(FileNameUtils.creatRecordFileName("SimNvr0001iotIdCh0001", "Entrance")).createNewFile();
        AppTestSupport.click(home, R.id.homepage_layout_file);
        AppTestSupport.click(home, R.id.media_file_layout_file_video_tag);
        RecyclerView files = home.findViewById(R.id.media_file_layout_rv);
        AppTestSupport.await(() -> files.getAdapter().getItemCount() == 3);

        View device = withText(deviceFilter(home), "Entrance");
        while (!(device.getParent() instanceof RecyclerView)) device = (View) device.getParent();
        AppTestSupport.click(device);
        // device_type reopens the filter list, and this time Front door is picked from the same
        // dialog list.
        AppTestSupport.click(home, R.id.media_file_filtrate_layout_device_type);
        device = withText(ShowLoadWindowUtil.dialog.findViewById(R.id.dialog_pop_list_title_list), "Front door");
        while (!(device.getParent() instanceof RecyclerView)) device = (View) device.getParent();
        AppTestSupport.click(device);
        assertTrue(((MediaFileAdapter) files.getAdapter()).getList().get(1).getFilePath().contains(IPC));

        // title_right, then item 1, then delete and confirm: the Front door video is removed.
        AppTestSupport.click(home, R.id.media_file_layout_title_right);
        AppTestSupport.click(files.findViewHolderForAdapterPosition(1).itemView);
        AppTestSupport.click(home, R.id.media_file_layout_title_sd_delete);
        AppTestSupport.click(AppTestSupport.shown(home, SureCancleDialogFragment.class).getView().findViewById(R.id.sure_cancle_dialog_layout_sure));
        // Zero items means the reload kept the Front door filter instead of falling back to list
        // Entrance's video.
        assertEquals(0, files.getAdapter().getItemCount());
    }

    // open a local photo; share it from the photo view
    @Test
    public void photoOpensFullScreenAndIsShared() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13950000008");
        File photo = snapshot();
        // Position 1 is the only photo, so the pager must hold exactly one page.
        MediaFileShowFragment show = openPhoto(home, 1);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) show.getView().findViewById(R.id.media_file_show_layout_viewPager)).getAdapter().getCount());

        AppTestSupport.click(show.getView().findViewById(R.id.media_file_show_layout_im_sd_share));
        // Sharing starts a chooser, and the ACTION_SEND intent is the one inside its EXTRA_INTENT.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream uri is read through the ContentResolver, and its length must equal the
        // photo's. This shows the uri resolves to that file's bytes.
        assertEquals(photo.length(), read(stream).length);
    }

    // share from the files screen
    @Test
    public void photosPickedOnTheFilesScreenAreSharedTogether() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13950000009");
        snapshot();
        snapshot();
        AppTestSupport.click(home, R.id.homepage_layout_file);
        RecyclerView files = home.findViewById(R.id.media_file_layout_rv);
        AppTestSupport.await(() -> files.getAdapter().getItemCount() == 3);

        // title_right alone leaves nothing picked, so share only shows a toast. title_left then
        // picks both photos, and share sends them together as ACTION_SEND_MULTIPLE.
        AppTestSupport.click(home, R.id.media_file_layout_title_right);
        AppTestSupport.click(home, R.id.media_file_layout_title_sd_share);
        assertEquals(home.getString(R.string.select_file_you_want_share), ShadowToast.getTextOfLatestToast());
        AppTestSupport.click(home, R.id.media_file_layout_title_left);
        AppTestSupport.click(home, R.id.media_file_layout_title_sd_share);
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    // delete local files
    @Test
    public void photosAreDeletedFromThePhotoViewAndFromTheFilesScreen() throws Exception {
        HomeAcitivty home = AppTestSupport.startSignedIn("13950000010");
        snapshot();
        snapshot();
        MediaFileShowFragment show = openPhoto(home, 1);
        AppTestSupport.click(show.getView().findViewById(R.id.media_file_show_layout_im_sd_delete));
        // The confirm button of the ShowLoadWindowUtil dialog is pressed with performClick.
        ShowLoadWindowUtil.dialog.findViewById(R.id.load_msg_cs_tilte_no_sure).performClick();
        AppTestSupport.idle(0);
        // One of the two jpgs is gone, and the list drops to 2 items.
        assertEquals(1, media(".jpg").size());
        RecyclerView files = home.findViewById(R.id.media_file_layout_rv);
        AppTestSupport.await(() -> files.getAdapter().getItemCount() == 2);

        AppTestSupport.click(home, R.id.media_file_layout_title_right);
        AppTestSupport.click(files.findViewHolderForAdapterPosition(1).itemView);
        AppTestSupport.click(home, R.id.media_file_layout_title_sd_delete);
        SureCancleDialogFragment sure = AppTestSupport.shown(home, SureCancleDialogFragment.class);
        AppTestSupport.click(sure.getView().findViewById(R.id.sure_cancle_dialog_layout_sure));
        // Deleting from the list removes the last photo from disk and empties the list.
        assertTrue(media(".jpg").isEmpty());
        assertEquals(0, files.getAdapter().getItemCount());
    }

    // ---- helpers ----

    /** the live view of the device of that name, then its playback: the SD-card player */
    private static MediaPlayVideoFragment openPlayback(HomeAcitivty home, String name) {
        RecyclerView list = home.findViewById(R.id.devicelist_layout_device_list);
        AppTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View item = null;
        // Scrolls one position at a time and looks for the name among the bound rows, stopping at
        // the first hit or after the last position.
        for (int i = 0; item == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppTestSupport.idle(0);
            item = withText(list, name);
        }
        // Fails with the device name as the message when no row showed it.
        assertNotNull(name, item);
        while (item.getId() != R.id.device_item_root) item = (View) item.getParent();
        AppTestSupport.click(item);
        // playback refuses until the device's abilities have come
        AppTestSupport.await(() -> AppTestSupport.shown(home, MediaPlayFragment.class) != null
                && AppTestSupport.shown(home, MediaPlayFragment.class).getView().findViewById(R.id.media_play_layout_playback) != null
                && AppTestSupport.shown(home, MediaPlayFragment.class).mPersenter.getLiveViewAbilityBean() != null);
        AppTestSupport.click(AppTestSupport.shown(home, MediaPlayFragment.class).getView().findViewById(R.id.media_play_layout_playback));
        AppTestSupport.await(() -> AppTestSupport.shown(home, MediaPlayVideoFragment.class) != null);
        return AppTestSupport.shown(home, MediaPlayVideoFragment.class);
    }

    /** cloud playback of the camera, then its record management and the delete or download bar */
    private static void openCloudManage(HomeAcitivty home, int bar) {
        // Opens Front door's SD-card player, then clicks cloud, manage and the given bar in turn,
        // with no waits between them.
        openPlayback(home, "Front door");
        AppTestSupport.click(home, R.id.mediaplay_video_layout2_cloud);
        AppTestSupport.click(home, R.id.mediaplay_video_layout2_cloud_manage);
        AppTestSupport.click(home, bar);
    }

    /** yesterday, tapped in the player's calendar; waits until the calendar shows it */
    private static void pickYesterday(Fragment player, TextView time) {
        Calendar yesterday = Calendar.getInstance();
        // Subtracting a day on the 1st rolls the month back as well, which tapDay checks for.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        tapDay(player.getView().findViewById(R.id.calendarView_layout_calendarView), yesterday);
        // Calendar.MONTH is zero-based, hence the +1. Numbers are not zero-padded, and the
        // trailing space keeps day 1 from matching days 10 to 19: "…-1 " is not a prefix of "…-12
        // …".
        String date = yesterday.get(Calendar.YEAR) + "-" + (yesterday.get(Calendar.MONTH) + 1) + "-" + yesterday.get(Calendar.DAY_OF_MONTH) + " ";
        AppTestSupport.await(() -> time.getText().toString().startsWith(date));
    }

    /** the files screen's device filter list */
    private static RecyclerView deviceFilter(HomeAcitivty home) {
        AppTestSupport.click(home, R.id.media_file_layout_title_left);
        AppTestSupport.click(home, R.id.media_file_filtrate_layout_device_type);
        // The filter list lives in the ShowLoadWindowUtil dialog, which the two clicks open.
        return ShowLoadWindowUtil.dialog.findViewById(R.id.dialog_pop_list_title_list);
    }

    /** the files screen, and the photo at that position in its list opened */
    private static MediaFileShowFragment openPhoto(HomeAcitivty home, int position) {
        AppTestSupport.click(home, R.id.homepage_layout_file);
        RecyclerView files = home.findViewById(R.id.media_file_layout_rv);
        // The list must hold more than position items before that position's holder is clicked.
        AppTestSupport.await(() -> files.getAdapter().getItemCount() > position);
        AppTestSupport.click(files.findViewHolderForAdapterPosition(position).itemView);
        MediaFileShowFragment show = AppTestSupport.shown(home, MediaFileShowFragment.class);
        assertNotNull(show);
        return show;
    }

    /** a snapshot of the camera as the app names and stores it */
    private static File snapshot() throws Exception {
        // A 2 ms pause puts back-to-back calls in different milliseconds; tests that take two
        // snapshots expect two separate files.
        Thread.sleep(2);
        File file = new File(FileNameUtils.creatScreenShotFileName(IPC, "Front door"));
        // A 64x36 ARGB_8888 bitmap compressed to JPEG at quality 80. Its pixels do not matter,
        // only that a readable jpg exists at the app's snapshot path.
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    private static byte[] read(Uri uri) throws Exception {
        // Reads the whole stream through the application's ContentResolver in 4096-byte chunks;
        // try-with-resources closes it.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /** the account's files of that extension in its media folder */
    private static List<File> media(String extension) {
        // The folder is per user id, so a user must be signed in. listFiles answers null when the
        // folder does not exist, and that becomes an empty list.
        File[] files = new File(FileUtils.getFileStoragePathUid(UserInfoController.getInstance().getUserInfoBean().getUserId()))
                .listFiles((dir, n) -> n.endsWith(extension));
        List<File> list = new ArrayList<>();
        if (files != null) for (File f : files) list.add(f);
        return list;
    }

    /** the start of the day, days from today, in epoch seconds */
    private static long dayStart(int days) {
        // The time of day is zeroed before days are added, so the result stays a local midnight:
        // dayStart(-1) is yesterday at 00:00:00, in seconds.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis() / 1000;
    }

    /** seconds into the day the SD card's records of that day start, as the camera answers them */
    private static List<Integer> cardRecords(String account, long dayStart) {
        // Invokes QueryRecordTimeList on the camera through SimCloud as the given account,
        // covering one whole day from 0 to 86399 seconds after midnight, with Type 99.
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", IPC);
        params.put("identifier", "QueryRecordTimeList");
        Map<String, Object> args = new HashMap<>();
        args.put("BeginTime", dayStart);
        args.put("EndTime", dayStart + 86399);
        args.put("Type", 99);
        params.put("args", args);
        JSONArray list = ((JSONObject) SimCloud.getInstance().handle("/thing/service/invoke", params, account).data).optJSONArray("TimeList");
        List<Integer> starts = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            // A record that began before midnight is clamped to 0. One beginning 120 s before
            // dayStart gives 0; one at dayStart + 3600 gives 3600.
            starts.add((int) Math.max(0, list.optJSONObject(i).optLong("BeginTime") - dayStart));
        }
        return starts;
    }

    /** names of the camera's cloud records of that type between the two times (s), as the cloud holds them */
    private static List<String> cloudRecords(String account, long from, long to, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", IPC);
        // Times are sent as int seconds, and pageSize 500 asks for up to 500 records in one page.
        params.put("beginTime", (int) from);
        params.put("endTime", (int) to);
        params.put("recordType", type);
        params.put("pageSize", 500);
        JSONArray list = ((JSONObject) SimCloud.getInstance().handle("/vision/customer/record/query", params, account).data).optJSONArray("recordFileList");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            names.add(list.optJSONObject(i).optString("fileName"));
        }
        return names;
    }

    private static List<Integer> starts(List<TimeRuleView.TimePart> parts) {
        List<Integer> starts = new ArrayList<>();
        // Keeps the ruler's order, so comparing with cardRecords also checks the order.
        for (TimeRuleView.TimePart part : parts) starts.add(part.startTime);
        return starts;
    }

    private static List<String> paths(List<TimeRuleView.TimePart> parts) {
        List<String> paths = new ArrayList<>();
        for (TimeRuleView.TimePart part : parts) paths.add(part.path);
        return paths;
    }

    /** the time of day the calendar label shows ("y-m-d hh:mm:ss"), in seconds */
    private static int seconds(TextView label) {
        // The text after the first space is "hh:mm:ss": "01:02:03" gives 3600 + 120 + 3 = 3723.
        String[] hms = label.getText().toString().split(" ")[1].split(":");
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }

    /** a tap on the day where the month view draws it, after a swipe back when it is in the month before */
    private static void tapDay(View calendar, Calendar day) {
        // When the day is in another month, the test first swipes at mid-height from the left edge
        // to 90% of the width, expecting that to show the previous month.
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            touch(calendar, 0, calendar.getHeight() / 2f, calendar.getWidth() * 0.9f, calendar.getHeight() / 2f);
        }
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The cell index is the first day's weekday column (Sunday is 0) plus the day minus one.
        // If the 1st is a Wednesday (4), day 10 gives 4 - 1 + 9 = 12, which is row 1, column 5.
        int index = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        // The grid is a 32dp weekday header followed by six equal rows, and the tap goes to the
        // centre of the cell.
        float week = 32 * calendar.getResources().getDisplayMetrics().density;
        float cellH = (calendar.getHeight() - week) / 6;
        float x = calendar.getWidth() / 7f * (index % 7 + 0.5f);
        float y = week + cellH * (index / 7 + 0.5f);
        touch(calendar, x, y, x, y);
    }

    private static void touch(View view, float x, float y, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        // Both events share downTime t, and the up comes 50 ms later. Equal points make a tap;
        // different points make a swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, toY, 0));
        AppTestSupport.idle(0);
    }

    private static View withText(View v, String text) {
        // Depth-first search that skips any view that is not VISIBLE, together with its subtree.
        // The first match wins, and contentEquals compares the text as a CharSequence.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

}
