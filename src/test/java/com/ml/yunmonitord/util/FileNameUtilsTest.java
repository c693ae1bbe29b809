/*
 * Exercises FileNameUtils' name builders against the code that reads the names back.
 * separationIotId must recover the device id and name from snapshot and record names.
 * CacheUtil.getFolder must list only the current account's direct recordings. The cover helpers
 * must find a device's newest cover and delete the rest. Names join their parts with
 * FILE_NAME_INTERVAL and carry the account id, so every check depends on userId.
 */
package com.ml.yunmonitord.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.presenter.MediaFileFragmentPersenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Snapshot and record names as the media list reads them back, and the cover snapshots of the
 * device list.
 */
@RunWith(RobolectricTestRunner.class)
public class FileNameUtilsTest {

    private final MediaFileFragmentPersenter persenter = new MediaFileFragmentPersenter();

    // the account whose files the media list shows, as MediaFileFragmentPersenter picks it
    private static String userId() {
        return UserInfoController.getInstance().getUserInfoBean() == null ? "0" : UserInfoController.getInstance().getUserInfoBean().getUserId();
    }

    @Test
    public void snapshotAndRecordNamesSplitBackIntoTheDeviceIdAndName() {
        String shot = FileNameUtils.creatScreenShotFileName("iot1", "Front door");
        // The parent is compared with a trailing separator added, because the folder path from
        // getFileStoragePathUid ends in one.
        assertEquals(FileUtils.getFileStoragePathUid(userId()), new File(shot).getParent() + File.separator);
        assertTrue(shot.endsWith(CacheUtil.imageType()));
        assertArrayEquals(new String[]{"iot1", "Front door"}, persenter.separationIotId(new File(shot).getName()));

        String record = FileNameUtils.creatRecordFileName("iot1", "Front door");
        assertTrue(record.endsWith(".mp4"));
        assertArrayEquals(new String[]{"iot1", "Front door"}, persenter.separationIotId(new File(record).getName()));

        // a name with a separator stays a name in the account folder
        String slash = FileNameUtils.creatScreenShotFileName("iot2", "Hall/Back");
        // The slash in "Hall/Back" becomes "_", so no subfolder is created and the name reads back
        // as Hall_Back.
        assertEquals(new File(shot).getParent(), new File(slash).getParent());
        assertArrayEquals(new String[]{"iot2", "Hall_Back"}, persenter.separationIotId(new File(slash).getName()));
    }

    @Test
    public void directRecordsAreListedForTheirAccountOnly() throws IOException {
        File folder = new File(FileUtils.getFileStoragePath4Direct());
        // creatI8HRecordFileName returns the name without an extension, so ".mp4" is appended
        // before the file is created.
        String mine = FileNameUtils.creatI8HRecordFileName("SN1", "Garage") + ".mp4";
        assertTrue(new File(folder, mine).createNewFile());
        // The last part of this name is the account id followed by "7", which makes it another
        // account's file, so getFolder must leave it out.
        assertTrue(new File(folder, "SN1" + FileNameUtils.FILE_NAME_INTERVAL + "Garage" + FileNameUtils.FILE_NAME_INTERVAL
                + "20240101000000000" + FileNameUtils.FILE_NAME_INTERVAL + userId() + "7.mp4").createNewFile());
        List<String> listed = CacheUtil.getFolder(folder, ".mp4", userId());
        assertEquals(1, listed.size());
        assertEquals(mine, listed.get(0));
        assertArrayEquals(new String[]{"SN1", "Garage"}, persenter.separationIotId(mine));
    }

    @Test
    public void theNewestCoverIsShownAndTheOthersDeleted() throws Exception {
        // With no cover saved yet, the lookup returns an empty string rather than null.
        assertEquals("", FileNameUtils.containScreenShotCoverFileName("iot1"));
        String first = FileNameUtils.creatScreenShotCoverFileName("iot1");
        assertTrue(new File(first).createNewFile());
        // The short sleep gives the second cover a later time than the first, so the two names
        // differ and one is the newest.
        Thread.sleep(5);
        String second = FileNameUtils.creatScreenShotCoverFileName("iot1");
        assertTrue(new File(second).createNewFile());
        // The id iot10 begins with iot1, so this cover checks that lookup and deletion match the
        // whole id and not just a prefix.
        String other = FileNameUtils.creatScreenShotCoverFileName("iot10");
        assertTrue(new File(other).createNewFile());

        assertEquals(second, FileNameUtils.containScreenShotCoverFileName("iot1"));
        // Deletes every cover of iot1 except the one passed in.
        FileNameUtils.deleteContainScreenShotCoverFileName("iot1", second);
        assertFalse(new File(first).exists());
        assertTrue(new File(second).exists());
        assertTrue(new File(other).exists());
    }
}
