/*
 * Holds a recording plan: three option indices, the weekly schedule as JSON text, and an optional
 * parsed form of that schedule. getRecordSchedMap returns null until parseRecordSched runs. That
 * method rebuilds the map from RecordSched on every call, so later edits to RecordSched show up
 * only after it runs again. The *ToString and *ToInt helpers convert between stored indices and
 * labels from string-array resources, with separate arrays for NVR devices. The parcel carries
 * every field, including the parsed map behind a presence flag.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 录像计划配置
 */
public class RecordPlanBean implements Parcelable {

    /**
     * 录像计划所属的设备或通道，由 APP 填写，设备回复中没有
     */
    private String iotid;
    /**
     * 录像延时、预录时长和录像模式，取值为对应选项数组（record_delay_time / record_pre_time /
     * record_mode，NVR 为 nvr_record_*）中的下标
     */
    private int RecordTime;
    private int PreRecordTime;
    private int RecordMode;
    /**
     * 一周的计划：JSON 文本 [[[开始时,开始分,结束时,结束分] x8] x7]，第一维为星期（0..6）
     */
    private String RecordSched;
    /**
     * parseRecordSched 解析出的计划：星期 -> 该天的时间段，解析前为 null
     */
    private Map<Integer, List<RecordPlanTime>> recordSchedMap;

    public RecordPlanBean() {
    }

    protected RecordPlanBean(Parcel in) {
        this.iotid = in.readString();
        this.RecordTime = in.readInt();
        this.PreRecordTime = in.readInt();
        this.RecordMode = in.readInt();
        this.RecordSched = in.readString();
        // A map written as null comes back as null, so an unparsed bean stays unparsed.
        if (in.readByte() == 0) {
            this.recordSchedMap = null;
        } else {
            this.recordSchedMap = new HashMap<>();
            // readMap fills the map created just above; the class loader lets the RecordPlanTime
            // values inside the lists be recreated.
            in.readMap(this.recordSchedMap, RecordPlanTime.class.getClassLoader());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iotid);
        dest.writeInt(this.RecordTime);
        dest.writeInt(this.PreRecordTime);
        dest.writeInt(this.RecordMode);
        dest.writeString(this.RecordSched);
        // The flag byte lets the reader tell an unparsed bean from a parsed one, so it must be
        // written before the map.
        if (this.recordSchedMap == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeMap(this.recordSchedMap);
        }
    }

    public static final Creator<RecordPlanBean> CREATOR = new Creator<RecordPlanBean>() {
        @Override
        public RecordPlanBean createFromParcel(Parcel source) {
            return new RecordPlanBean(source);
        }

        @Override
        public RecordPlanBean[] newArray(int size) {
            return new RecordPlanBean[size];
        }
    };

    /**
     * 把 RecordSched 解析为 recordSchedMap：每天一个列表，按原顺序保留每个时间段（包括全 0 的未启用时间段）
     */
    public void parseRecordSched() {
        // Starts a fresh map on each call, so entries from an earlier parse are dropped even when
        // this parse fails.
        recordSchedMap = new HashMap<>();
        try {
            JSONArray week = new JSONArray(RecordSched);
            // Days are keyed by their position in the outer array, e.g. the third inner array
            // becomes key 2. A week with fewer than seven arrays yields fewer keys.
            for (int day = 0; day < week.length(); day++) {
                JSONArray slots = week.getJSONArray(day);
                List<RecordPlanTime> list = new ArrayList<>();
                for (int i = 0; i < slots.length(); i++) {
                    JSONArray slot = slots.getJSONArray(i);
                    RecordPlanTime time = new RecordPlanTime();
                    // Each slot is read by position as start hour, start minute, end hour and end
                    // minute, so [8,0,18,30] becomes 08:00 to 18:30. A slot with fewer than four
                    // numbers throws JSONException.
                    time.setStartHour(slot.getInt(0));
                    time.setStartMinute(slot.getInt(1));
                    time.setEndHour(slot.getInt(2));
                    time.setEndMinute(slot.getInt(3));
                    list.add(time);
                }
                // A day is stored only after all its slots parse, so when an exception stops the
                // loop the map holds just the days completed before it.
                recordSchedMap.put(day, list);
            }
        } catch (JSONException e) {
            // The failure is only printed; the method returns normally with a partial or empty
            // map.
            e.printStackTrace();
        }
    }

    public String recordModeToString() {
        return valueToLabel(R.array.record_mode, RecordMode);
    }

    public int recordModeToInt(String label) {
        return labelToValue(R.array.record_mode, label);
    }

    public String recordTimeToString() {
        return valueToLabel(R.array.record_delay_time, RecordTime);
    }

    public int recordTimeToInt(String label) {
        return labelToValue(R.array.record_delay_time, label);
    }

    public String preRecordTimeToString() {
        return valueToLabel(R.array.record_pre_time, PreRecordTime);
    }

    public int preRecordTimeToInt(String label) {
        return labelToValue(R.array.record_pre_time, label);
    }

    public String recordTimeNvrToString() {
        // Reads the same RecordTime index but looks it up in the NVR array, so one stored index
        // can give different labels depending on which method is called.
        return valueToLabel(R.array.nvr_record_delay_time, RecordTime);
    }

    public int recordTimeNvrToInt(String label) {
        return labelToValue(R.array.nvr_record_delay_time, label);
    }

    public String preRecordTimeNvrToString() {
        return valueToLabel(R.array.nvr_record_pre_time, PreRecordTime);
    }

    public int preRecordTimeNvrToInt(String label) {
        return labelToValue(R.array.nvr_record_pre_time, label);
    }

    /**
     * 取值为选项下标；超出数组的取值显示为空
     */
    private static String valueToLabel(int arrayId, int value) {
        String[] labels = AApplication.getInstance().getResources().getStringArray(arrayId);
        // With three labels, value 2 gives the third label, while 3 or -1 give an empty string
        // instead of throwing.
        return value >= 0 && value < labels.length ? labels[value] : "";
    }

    /**
     * 选项文字在数组中的下标，不在数组中时为 -1
     */
    private static int labelToValue(int arrayId, String label) {
        // indexOf compares with equals and returns the first match, so a label listed twice maps
        // to its first index, and an unknown label gives -1.
        return Arrays.asList(AApplication.getInstance().getResources().getStringArray(arrayId)).indexOf(label);
    }

    public String getIotid() {
        return iotid;
    }

    public void setIotid(String iotid) {
        this.iotid = iotid;
    }

    public int getRecordTime() {
        return RecordTime;
    }

    public void setRecordTime(int RecordTime) {
        this.RecordTime = RecordTime;
    }

    public int getPreRecordTime() {
        return PreRecordTime;
    }

    public void setPreRecordTime(int PreRecordTime) {
        this.PreRecordTime = PreRecordTime;
    }

    public int getRecordMode() {
        return RecordMode;
    }

    public void setRecordMode(int RecordMode) {
        this.RecordMode = RecordMode;
    }

    public String getRecordSched() {
        return RecordSched;
    }

    public void setRecordSched(String RecordSched) {
        this.RecordSched = RecordSched;
    }

    /**
     * Returns the map itself, not a copy.
     */
    public Map<Integer, List<RecordPlanTime>> getRecordSchedMap() {
        return recordSchedMap;
    }
}
