/*
 * Checks RecordPlanBean from reply 65580. The RecordSched text, holding seven days of eight
 * start-hour, start-minute, end-hour, end-minute slots, becomes a map from day to RecordPlanTime
 * lists. The numeric fields turn into labels from string-array resources, and labels turn back
 * into positions. The parsed schedule and fields must also survive a Parcel. The schedule helper
 * builds the text and reply wraps it, so every test starts from the same plan.
 */
package com.ml.yunmonitord.model;

import android.content.res.Resources;
import android.os.Parcel;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.util.AliyunServiceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The recording plan as the device sends it (reply 65580) and as the channel screens show and send
 * it back.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordPlanBeanTest {

    /**
     * Seven days of eight slots; day 2 has 08:30-18:45 in its second slot, every other slot is off.
     */
    private static String schedule() {
        // The text has no quotes or spaces, so it can sit unescaped inside the RecordSched string
        // and be compared character for character after the Parcel.
        StringBuilder sb = new StringBuilder("[");
        for (int day = 0; day < 7; day++) {
            sb.append(day == 0 ? "[" : ",[");
            for (int slot = 0; slot < 8; slot++) {
                sb.append(slot == 0 ? "" : ",");
                sb.append(day == 2 && slot == 1 ? "[8,30,18,45]" : "[0,0,0,0]");
            }
            sb.append("]");
        }
        return sb.append("]").toString();
    }

    private static RecordPlanBean reply() {
        // RecordTime 2, PreRecordTime 1 and RecordMode 1 are positions in the label arrays checked
        // below.
        String json = "{\"RecordTime\":2,\"PreRecordTime\":1,\"RecordMode\":1,\"RecordSched\":\""
                + schedule() + "\"}";
        return (RecordPlanBean) AliyunServiceUtil.resultFromat(65580, json);
    }

    @Test
    public void replyScheduleBecomesSevenDaysOfEightSlots() {
        Map<Integer, List<RecordPlanTime>> map = reply().getRecordSchedMap();
        assertEquals(7, map.size());
        for (int day = 0; day < 7; day++) {
            assertEquals(8, map.get(day).size());
        }
        RecordPlanTime slot = map.get(2).get(1);
        assertEquals(8, slot.getStartHour());
        assertEquals(30, slot.getStartMinute());
        assertEquals(18, slot.getEndHour());
        assertEquals(45, slot.getEndMinute());
        // Unused slots still appear in the map as all-zero entries, so every day keeps eight
        // slots.
        assertEquals(0, map.get(2).get(0).getEndHour());
        assertEquals(0, map.get(3).get(1).getStartHour());
    }

    @Test
    public void replyWithoutScheduleIsNotParsed() {
        // Without RecordSched, the map stays null rather than empty.
        RecordPlanBean bean = (RecordPlanBean) AliyunServiceUtil.resultFromat(65580, "{\"RecordMode\":1}");
        assertNull(bean.getRecordSchedMap());
    }

    @Test
    public void labelsComeFromTheSingleChannelOrNvrArrays() {
        // The labels come from the app's resources through AApplication, so the Robolectric runner
        // must have set up the application instance.
        Resources res = AApplication.getInstance().getResources();
        String[] mode = res.getStringArray(R.array.record_mode);
        String[] delay = res.getStringArray(R.array.record_delay_time);
        String[] pre = res.getStringArray(R.array.record_pre_time);
        String[] nvrDelay = res.getStringArray(R.array.nvr_record_delay_time);
        String[] nvrPre = res.getStringArray(R.array.nvr_record_pre_time);

        RecordPlanBean bean = reply();
        // RecordMode 1, RecordTime 2 and PreRecordTime 1 pick mode[1], delay[2] and pre[1]. The
        // NVR methods read the same fields but index their own arrays.
        assertEquals(mode[1], bean.recordModeToString());
        assertEquals(delay[2], bean.recordTimeToString());
        assertEquals(pre[1], bean.preRecordTimeToString());
        bean.setRecordTime(0);
        bean.setPreRecordTime(nvrPre.length - 1);
        // After RecordTime is set to 0 and PreRecordTime to the last index, the NVR labels are the
        // first of nvrDelay and the last of nvrPre.
        assertEquals(nvrDelay[0], bean.recordTimeNvrToString());
        assertEquals(nvrPre[nvrPre.length - 1], bean.preRecordTimeNvrToString());

        // a label picked from the list the screen offers goes back as its position in that list
        assertEquals(mode.length - 1, bean.recordModeToInt(mode[mode.length - 1]));
        assertEquals(delay.length - 1, bean.recordTimeToInt(delay[delay.length - 1]));
        assertEquals(0, bean.preRecordTimeToInt(pre[0]));
        assertEquals(0, bean.recordTimeNvrToInt(nvrDelay[0]));
        assertEquals(nvrPre.length - 1, bean.preRecordTimeNvrToInt(nvrPre[nvrPre.length - 1]));
    }

    @Test
    public void valueOutsideTheListShowsNoLabel() {
        RecordPlanBean bean = reply();
        // -1 and 1000 fall outside the arrays and must give an empty label instead of throwing.
        bean.setRecordMode(-1);
        assertEquals("", bean.recordModeToString());
        bean.setRecordTime(1000);
        assertEquals("", bean.recordTimeToString());
    }

    @Test
    public void parsedScheduleSurvivesAParcel() {
        RecordPlanBean bean = reply();
        bean.setIotid("ch1");
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // The position must go back to 0 so CREATOR reads from the start of what writeToParcel
        // wrote.
        parcel.setDataPosition(0);
        RecordPlanBean back = RecordPlanBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("ch1", back.getIotid());
        assertEquals(2, back.getRecordTime());
        // The schedule text comes back identical, and the map on the copy still gives day 2's
        // 18:45 end and eight slots for day 6.
        assertEquals(schedule(), back.getRecordSched());
        assertEquals(45, back.getRecordSchedMap().get(2).get(1).getEndMinute());
        assertEquals(8, back.getRecordSchedMap().get(6).size());
    }
}
