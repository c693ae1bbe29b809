/*
 * Checks migrationFile, which moves files from the LOCAL_FILE_ADDRESS folder on external storage
 * into the folder given by FileUtils.getFileStoragePath. A file whose name already exists at the
 * destination stays in the old folder, while the other files move.
 */
package com.ml.yunmonitord.util;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.ml.yunmonitord.other.StringConstantResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

/**
 * The move of the old shared-storage folder into the app's storage.
 */
@RunWith(RobolectricTestRunner.class)
public class FileAndroidQUtilTest {

    @Test
    public void aPictureThatCannotMoveStaysInTheOldFolder() throws IOException {
        File old = new File(Environment.getExternalStorageDirectory(), StringConstantResource.LOCAL_FILE_ADDRESS);
        // mkdirs must return true, so the folder is new and holds only the two files made here.
        assertTrue(old.mkdirs());
        assertTrue(new File(old, "a.jpg").createNewFile());
        assertTrue(new File(old, "b.jpg").createNewFile());
        // the app's storage already holds a file named a.jpg
        assertTrue(new File(FileUtils.getFileStoragePath(), "a.jpg").createNewFile());

        FileAndroidQUtil.migrationFile();

        assertTrue(new File(FileUtils.getFileStoragePath(), "b.jpg").exists());
        assertTrue(new File(old, "a.jpg").exists());
    }
}
