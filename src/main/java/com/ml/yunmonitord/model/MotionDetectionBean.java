/*
 * Holds a camera's motion-alarm settings as exchanged with the device and turns two packed fields
 * into forms the screens use. parseAlarmTime and parseMotionScope must be called after AlarmTime
 * and MotionScope are set. Otherwise the two getters return whatever the last parse or parcel
 * left, or null. The parsed results are transient, so Gson skips them, yet they are written to the
 * parcel so a copy handed to another component keeps them.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 移动侦测配置（Payload.Data）
 */
public class MotionDetectionBean implements Parcelable {

    /**
     * 侦测区域网格的列数和行数，与 view.BGNet 一致：格子下标为 行 * 22 + 列
     */
    public static final int MOTION_SCOPE_COLUMNS = 22;
    /**
     * parseMotionScope ignores rows past 18, so the largest index it produces is 17 * 22 + 21 =
     * 395.
     */
    public static final int MOTION_SCOPE_ROWS = 18;

    private int Enable;
    /**
     * 灵敏度 0..5，界面显示为 1..6
     */
    private int Sensitive;
    /**
     * 报警联动方式的位组合
     */
    private Integer HandleType;
    private int EnableAudio;
    private Integer AudioNo;
    /**
     * 布防时间：[[[开始时,开始分,结束时,结束分] x8] x7]，第一维为星期（0..6）
     */
    private List<List<List<Integer>>> AlarmTime;
    /**
     * 侦测区域：每行一个整数，第 c 位为 1 表示该行第 c 列的格子被选中
     */
    private List<Integer> MotionScope;
    /**
     * parseAlarmTime 与 parseMotionScope 的结果，只在 APP 内使用，不随 Gson 发给设备
     */
    private transient Map<Integer, List<RecordPlanTime>> mRecordSchedMap;
    private transient ArrayList<Integer> mMotionScopeList;

    public MotionDetectionBean() {
    }

    protected MotionDetectionBean(Parcel in) {
        this.Enable = in.readInt();
        this.Sensitive = in.readInt();
        // A marker byte tells whether the boxed value was null: 0 means null and no int follows, 1
        // means an int follows. writeToParcel writes the same markers, so the two must stay in
        // step.
        if (in.readByte() == 0) {
            this.HandleType = null;
        } else {
            this.HandleType = in.readInt();
        }
        this.EnableAudio = in.readInt();
        if (in.readByte() == 0) {
            this.AudioNo = null;
        } else {
            this.AudioNo = in.readInt();
        }
        // The collections are created empty first because readList and readMap fill an existing
        // collection. A list written as null therefore comes back empty, not null.
        this.AlarmTime = new ArrayList<>();
        in.readList(this.AlarmTime, MotionDetectionBean.class.getClassLoader());
        this.MotionScope = new ArrayList<>();
        in.readList(this.MotionScope, MotionDetectionBean.class.getClassLoader());
        this.mRecordSchedMap = new HashMap<>();
        in.readMap(this.mRecordSchedMap, RecordPlanTime.class.getClassLoader());
        this.mMotionScopeList = new ArrayList<>();
        in.readList(this.mMotionScopeList, MotionDetectionBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Enable);
        dest.writeInt(this.Sensitive);
        if (this.HandleType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.HandleType);
        }
        dest.writeInt(this.EnableAudio);
        if (this.AudioNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.AudioNo);
        }
        dest.writeList(this.AlarmTime);
        dest.writeList(this.MotionScope);
        dest.writeMap(this.mRecordSchedMap);
        dest.writeList(this.mMotionScopeList);
    }

    public static final Creator<MotionDetectionBean> CREATOR = new Creator<MotionDetectionBean>() {
        @Override
        public MotionDetectionBean createFromParcel(Parcel source) {
            return new MotionDetectionBean(source);
        }

        @Override
        public MotionDetectionBean[] newArray(int size) {
            return new MotionDetectionBean[size];
        }
    };

    /**
     * 把 AlarmTime 转为 星期 -> 时间段列表，时间段按原顺序保留（全 0 为未启用）
     */
    public void parseAlarmTime() {
        // The map is replaced even when AlarmTime is null, so each call clears the result of an
        // earlier parse.
        mRecordSchedMap = new HashMap<>();
        if (AlarmTime == null) {
            return;
        }
        // Keys are list positions, so a reply with fewer than seven days gives fewer keys.
        // Example: day 0 holding [8,0,12,30] then [0,0,0,0] maps key 0 to 8:00–12:30 followed by
        // an all-zero slot. A slot with fewer than four numbers makes slot.get throw
        // IndexOutOfBoundsException.
        for (int day = 0; day < AlarmTime.size(); day++) {
            List<RecordPlanTime> list = new ArrayList<>();
            for (List<Integer> slot : AlarmTime.get(day)) {
                RecordPlanTime time = new RecordPlanTime();
                time.setStartHour(slot.get(0));
                time.setStartMinute(slot.get(1));
                time.setEndHour(slot.get(2));
                time.setEndMinute(slot.get(3));
                list.add(time);
            }
            mRecordSchedMap.put(day, list);
        }
    }

    public void setMotionScope(List<Integer> MotionScope) {
        this.MotionScope = MotionScope;
    }

    /**
     * 把每行的位图展开为被选中格子的下标（行 * 22 + 列），交给 BGNet.pareRect 显示
     */
    public void parseMotionScope() {
        // Cleared before the null check, so a null MotionScope leaves an empty list rather than
        // the previous result.
        mMotionScopeList = new ArrayList<>();
        if (MotionScope == null) {
            return;
        }
        // Both limits apply: a short MotionScope yields only the rows it has, and rows past 18 are
        // skipped.
        for (int row = 0; row < MotionScope.size() && row < MOTION_SCOPE_ROWS; row++) {
            int bits = MotionScope.get(row);
            for (int column = 0; column < MOTION_SCOPE_COLUMNS; column++) {
                // Shift, then mask the lowest bit. Example: row 2 with bits 5 (binary 101) selects
                // columns 0 and 2, giving indices 44 and 46. Bits at column 22 and above are never
                // examined.
                if ((bits >> column & 1) == 1) {
                    mMotionScopeList.add(row * MOTION_SCOPE_COLUMNS + column);
                }
            }
        }
    }

    public int getEnable() {
        return Enable;
    }

    public void setEnable(int Enable) {
        this.Enable = Enable;
    }

    public int getSensitive() {
        return Sensitive;
    }

    public void setSensitive(int Sensitive) {
        this.Sensitive = Sensitive;
    }

    public Integer getHandleType() {
        return HandleType;
    }

    public void setHandleType(Integer HandleType) {
        this.HandleType = HandleType;
    }

    public int getEnableAudio() {
        return EnableAudio;
    }

    public void setEnableAudio(int EnableAudio) {
        this.EnableAudio = EnableAudio;
    }

    public Integer getAudioNo() {
        return AudioNo;
    }

    public void setAudioNo(Integer AudioNo) {
        this.AudioNo = AudioNo;
    }

    public void setAlarmTime(List<List<List<Integer>>> AlarmTime) {
        this.AlarmTime = AlarmTime;
    }

    /**
     * Null on a fresh instance until parseAlarmTime runs or a parcel is read.
     */
    public Map<Integer, List<RecordPlanTime>> getmRecordSchedMap() {
        return mRecordSchedMap;
    }

    /**
     * Null on a fresh instance until parseMotionScope runs or a parcel is read. The stored list
     * itself is returned.
     */
    public ArrayList<Integer> getmMotionScopeList() {
        return mMotionScopeList;
    }
}
