/*
 * Checks MotionDetectionBean built from reply 65711. The AlarmTime arrays become a map from day
 * index to RecordPlanTime slots, and the MotionScope row masks become a list of selected cell
 * indexes. Missing fields must give empty results, and parseAlarmTime must rebuild the map after
 * setAlarmTime. The reply helper wraps each data object in the reply shape the parser expects.
 */
package com.ml.yunmonitord.model;

import com.ml.yunmonitord.util.AliyunServiceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The motion detection config (reply 65711): the alarm schedule and the selected grid cells.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionDetectionBeanTest {

    /**
     * The data object sits in a Payload that is itself a JSON string, so Gson's toJson is used to
     * quote and escape it inside the outer reply.
     */
    private static MotionDetectionBean reply(String data) {
        String payload = "{\"Data\":" + data + "}";
        String json = "{\"ResultCode\":0,\"Payload\":" + new com.google.gson.Gson().toJson(payload) + "}";
        return (MotionDetectionBean) AliyunServiceUtil.resultFromat(65711, json);
    }

    @Test
    public void replyGivesScheduleAndSelectedCells() {
        // row 0 selects columns 0 and 1, row 1 column 21, row 17 column 21 (the last cell)
        String data = "{\"Enable\":1,\"Sensitive\":3,\"HandleType\":512,\"EnableAudio\":1,\"AudioNo\":2,"
                + "\"AlarmTime\":[[[0,0,23,59],[0,0,0,0]],[[8,15,9,30]]],"
                + "\"MotionScope\":[3,2097152,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,2097152]}";
        MotionDetectionBean bean = reply(data);

        // AlarmTime lists two days, so the map has keys 0 and 1. Each slot reads as start hour,
        // start minute, end hour, end minute, so day 1's [8,15,9,30] gives 8:15 to 9:30.
        assertEquals(2, bean.getmRecordSchedMap().size());
        RecordPlanTime monday = bean.getmRecordSchedMap().get(1).get(0);
        assertEquals(8, monday.getStartHour());
        assertEquals(15, monday.getStartMinute());
        assertEquals(9, monday.getEndHour());
        assertEquals(30, monday.getEndMinute());
        // Day 0 keeps its all-zero second slot, so zero slots are not dropped.
        assertEquals(2, bean.getmRecordSchedMap().get(0).size());
        assertEquals(23, bean.getmRecordSchedMap().get(0).get(0).getEndHour());

        // The expected indexes fit row times 22 plus column: row 0 gives 0 and 1, row 1 column 21
        // gives 43, and row 17 column 21 gives 17 × 22 + 21 = 395.
        assertEquals(Arrays.asList(0, 1, 43, 395), bean.getmMotionScopeList());
        assertEquals(Integer.valueOf(512), bean.getHandleType());
        assertEquals(Integer.valueOf(2), bean.getAudioNo());
    }

    @Test
    public void replyWithoutScheduleOrScopeGivesEmptyResults() {
        // A reply with neither AlarmTime nor MotionScope must still give empty collections, not
        // null.
        MotionDetectionBean bean = reply("{\"Enable\":0}");
        assertTrue(bean.getmRecordSchedMap().isEmpty());
        assertTrue(bean.getmMotionScopeList().isEmpty());
    }

    @Test
    public void editedScheduleIsParsedAgain() {
        MotionDetectionBean bean = reply("{\"Enable\":1,\"AlarmTime\":[[[1,0,2,0]]]}");
        List<List<List<Integer>>> week = new ArrayList<>();
        for (int day = 0; day < 7; day++) {
            week.add(Collections.singletonList(Arrays.asList(day, 0, day + 1, 0)));
        }
        // The map is checked only after parseAlarmTime, which replaces the one-day map from the
        // reply with seven days. Day 6's slot [6,0,7,0] gives start hour 6 and end hour 7.
        bean.setAlarmTime(week);
        bean.parseAlarmTime();
        assertEquals(7, bean.getmRecordSchedMap().size());
        assertEquals(6, bean.getmRecordSchedMap().get(6).get(0).getStartHour());
        assertEquals(7, bean.getmRecordSchedMap().get(6).get(0).getEndHour());
    }
}
