/*
 * Holds device time settings and converts the device's Time text to and from milliseconds.
 * parseTime fills Millisecond from Time, setMillisecond can then advance it, and assembleTime
 * turns a millisecond value back into Time text. Every field, Millisecond included, is parceled,
 * so the running value survives being passed between components.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 设备时间配置
 */
public class TimeSetBean implements Parcelable {

    /**
     * 设备时间 Time 的文本格式
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 设备当前时间，格式见 TIME_FORMAT
     */
    private String Time;
    /**
     * 时区，相对 GMT 的分钟数（如 480 为 GMT+08:00）
     */
    private int TimeZone;
    /**
     * Kept as text; here it is only set and parceled, with no getter.
     */
    private String Offset;
    private String NTPServer;
    private int EnableNTP;
    private int TimeInterval;
    /**
     * parseTime 从 Time 得到的毫秒数，界面每秒累加它来走时
     */
    private long Millisecond;

    public TimeSetBean() {
    }

    /**
     * Reads the seven fields in the exact order writeToParcel writes them; a new field must go at
     * the same position on both sides.
     */
    protected TimeSetBean(Parcel in) {
        this.Time = in.readString();
        this.TimeZone = in.readInt();
        this.Offset = in.readString();
        this.NTPServer = in.readString();
        this.EnableNTP = in.readInt();
        this.TimeInterval = in.readInt();
        this.Millisecond = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Time);
        dest.writeInt(this.TimeZone);
        dest.writeString(this.Offset);
        dest.writeString(this.NTPServer);
        dest.writeInt(this.EnableNTP);
        dest.writeInt(this.TimeInterval);
        dest.writeLong(this.Millisecond);
    }

    public static final Creator<TimeSetBean> CREATOR = new Creator<TimeSetBean>() {
        @Override
        public TimeSetBean createFromParcel(Parcel source) {
            return new TimeSetBean(source);
        }

        @Override
        public TimeSetBean[] newArray(int size) {
            return new TimeSetBean[size];
        }
    };

    /**
     * 把 Time 解析为 Millisecond；Time 不是 TIME_FORMAT 格式时 Millisecond 不变
     */
    public void parseTime() {
        try {
            // SimpleDateFormat uses the phone's default time zone here and the TimeZone field is
            // not applied, so the same Time text gives different milliseconds on phones in
            // different zones.
            Millisecond = new SimpleDateFormat(TIME_FORMAT, Locale.ENGLISH).parse(Time).getTime();
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把毫秒数组装为设备的 Time 文本
     */
    public String assembleTime(long millisecond) {
        // Formats in the phone's default time zone, the same zone parseTime uses.
        return new SimpleDateFormat(TIME_FORMAT, Locale.ENGLISH).format(new Date(millisecond));
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public int getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(int TimeZone) {
        this.TimeZone = TimeZone;
    }

    public void setOffset(String Offset) {
        this.Offset = Offset;
    }

    public String getNTPServer() {
        return NTPServer;
    }

    public void setNTPServer(String NTPServer) {
        this.NTPServer = NTPServer;
    }

    public int getEnableNTP() {
        return EnableNTP;
    }

    public void setEnableNTP(int EnableNTP) {
        this.EnableNTP = EnableNTP;
    }

    public int getTimeInterval() {
        return TimeInterval;
    }

    public void setTimeInterval(int TimeInterval) {
        this.TimeInterval = TimeInterval;
    }

    public long getMillisecond() {
        return Millisecond;
    }

    public void setMillisecond(long Millisecond) {
        this.Millisecond = Millisecond;
    }
}
