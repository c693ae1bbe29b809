/*
 * Checks the selection lists that MediaFileAdapter and AlarmMessageAdapter hand to sharing and
 * deleting. Select-all must take only file rows and skip day-title rows, and a selection must
 * shrink when new data no longer lists an item. Both adapters are built bare under Robolectric,
 * with setType(1) called before any data is set.
 */
package com.ml.yunmonitord.adapter;

import com.google.gson.Gson;
import com.ml.yunmonitord.model.MediaFileBean;
import com.ml.yunmonitord.model.PushMessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The selections that sharing and deleting local files and alarm messages act on.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectAdapterRulesTest {

    private static MediaFileBean file(String path, boolean title) {
        MediaFileBean bean = new MediaFileBean();
        bean.setFilePath(path);
        bean.setTitle(title);
        return bean;
    }

    @Test
    public void mediaFileSelectAllTakesFilesNotDayTitles() {
        MediaFileAdapter adapter = new MediaFileAdapter();
        adapter.setType(1);
        // The title row has a path too, so if select-all took it, "day" would show up in
        // getSelectList.
        adapter.setData(Arrays.asList(file("day", true), file("/a.jpg", false), file("/b.jpg", false)));
        // Nothing is selected yet, so select-all is false even though the list holds files.
        assertFalse(adapter.checkIsSelectAll());

        adapter.setSelectAll();
        // Two entries, not three: the title row is skipped, and the paths come back in list order.
        assertEquals(Arrays.asList("/a.jpg", "/b.jpg"), adapter.getSelectList());
        assertTrue(adapter.checkIsSelectAll());

        adapter.clearSelect();
        assertTrue(adapter.getSelectList().isEmpty());
        assertFalse(adapter.checkIsSelectAll());
    }

    @Test
    public void alarmSelectionKeepsOnlyListedMessages() {
        Gson gson = new Gson();
        // Only keyId is set; Gson leaves the other fields at their defaults.
        PushMessageBean a = gson.fromJson("{\"keyId\":\"a\"}", PushMessageBean.class);
        PushMessageBean b = gson.fromJson("{\"keyId\":\"b\"}", PushMessageBean.class);
        AlarmMessageAdapter adapter = new AlarmMessageAdapter();
        adapter.setType(1);
        adapter.setData(Arrays.asList(a, b));
        adapter.setSelectAll();
        assertTrue(adapter.checkIsSelectAll());

        // A filter or a delete lists b alone: a must not be deleted or marked read with it.
        adapter.setData(Collections.singletonList(b));
        // getSelectList returns keyIds, and once the list lacks a, a is no longer selected.
        assertEquals(Collections.singletonList("b"), adapter.getSelectList());
    }
}
