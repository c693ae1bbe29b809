/*
 * Holds a device's daylight saving settings and converts each start and stop day between the
 * device's text form and separate numbers. The outer bean carries on/off, offset and type plus two
 * nested DayBean values, and each DayBean keeps both the two texts and the six numbers. Neither
 * side updates the other by itself. After texts arrive, parseMonthWeekDay and parseTime must run
 * before the numbers are read. After numbers are set, formatMonthWeekDay and formatTime must run
 * before the texts are sent.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.Locale;

/**
 * Daylight saving time config of a device: on/off, offset in minutes, type, and the start and
 * stop days. The fields marked @Expose are the ones sent to the device.
 */
public class DaylightSavingTimeBean implements Parcelable {

    @Expose
    private int Enable;
    /**
     * Integer rather than int so an offset the device did not send stays null rather than becoming
     * 0.
     */
    @Expose
    private Integer Offset;
    @Expose
    private int Type;
    /**
     * DayBean here resolves to the nested class below, not to the top-level DayBean in this
     * package.
     */
    @Expose
    private DayBean StartDay;
    @Expose
    private DayBean StopDay;

    public DaylightSavingTimeBean() {
    }

    protected DaylightSavingTimeBean(Parcel in) {
        Enable = in.readInt();
        // readValue returns null for a null Offset because writeValue tagged it; the read order
        // must match writeToParcel.
        Offset = (Integer) in.readValue(Integer.class.getClassLoader());
        Type = in.readInt();
        // The nested DayBean's class loader lets readParcelable find its CREATOR; a null day
        // written by writeParcelable reads back as null.
        StartDay = in.readParcelable(DayBean.class.getClassLoader());
        StopDay = in.readParcelable(DayBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Enable);
        dest.writeValue(Offset);
        dest.writeInt(Type);
        dest.writeParcelable(StartDay, flags);
        dest.writeParcelable(StopDay, flags);
    }

    public static final Creator<DaylightSavingTimeBean> CREATOR = new Creator<DaylightSavingTimeBean>() {
        @Override
        public DaylightSavingTimeBean createFromParcel(Parcel source) {
            return new DaylightSavingTimeBean(source);
        }

        @Override
        public DaylightSavingTimeBean[] newArray(int size) {
            return new DaylightSavingTimeBean[size];
        }
    };

    public int getEnable() {
        return Enable;
    }

    public Integer getOffset() {
        return Offset;
    }

    public DayBean getStartDay() {
        return StartDay;
    }

    public DayBean getStopDay() {
        return StopDay;
    }

    public int getType() {
        return Type;
    }

    public void setEnable(int Enable) {
        this.Enable = Enable;
    }

    public void setOffset(Integer Offset) {
        this.Offset = Offset;
    }

    public void setStartDay(DayBean StartDay) {
        this.StartDay = StartDay;
    }

    public void setStopDay(DayBean StopDay) {
        this.StopDay = StopDay;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    /**
     * A start or stop day. The device writes it as MonthWeekDay "month.week.day" (day of the week
     * 0 to 6) and Time "HH:mm:ss"; the parse methods fill the numbers from the text and the format
     * methods write the text from the numbers.
     */
    public static class DayBean implements Parcelable {

        @Expose
        private String MonthWeekDay;
        @Expose
        private String Time;
        /**
         * Not exposed, so a change to these numbers reaches the device only after
         * formatMonthWeekDay or formatTime copies it into the texts.
         */
        private int Month;
        private int Week;
        private int Day;
        private int Hour;
        private int Minute;
        private int Second;

        public DayBean() {
        }

        /**
         * Reads both texts and then the six numbers, exactly as writeToParcel writes them, so a
         * parceled DayBean keeps both forms even if they disagree.
         */
        protected DayBean(Parcel in) {
            MonthWeekDay = in.readString();
            Time = in.readString();
            Month = in.readInt();
            Week = in.readInt();
            Day = in.readInt();
            Hour = in.readInt();
            Minute = in.readInt();
            Second = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(MonthWeekDay);
            dest.writeString(Time);
            dest.writeInt(Month);
            dest.writeInt(Week);
            dest.writeInt(Day);
            dest.writeInt(Hour);
            dest.writeInt(Minute);
            dest.writeInt(Second);
        }

        public static final Creator<DayBean> CREATOR = new Creator<DayBean>() {
            @Override
            public DayBean createFromParcel(Parcel source) {
                return new DayBean(source);
            }

            @Override
            public DayBean[] newArray(int size) {
                return new DayBean[size];
            }
        };

        // the numbers of text split at separator; a missing part stays 0
        private static int[] parse(String text, String separator) {
            // Always three slots starting at 0. separator is a regular expression, and text must
            // not be null. For example "3.2.0" gives [3, 2, 0] and "10:30" gives [10, 30, 0];
            // parts past the third are ignored.
            int[] parts = new int[3];
            String[] items = text.trim().split(separator);
            for (int i = 0; i < parts.length && i < items.length; i++) {
                // Spaces around each part are trimmed, so " 3 . 2 . 0 " also parses; a part like
                // "x" throws NumberFormatException.
                parts[i] = Integer.parseInt(items[i].trim());
            }
            return parts;
        }

        /**
         * Reads Month, Week and Day from MonthWeekDay; text that is not numbers throws.
         */
        public void parseMonthWeekDay() {
            // The dot is escaped because an unescaped "." would match every character as a
            // separator.
            int[] parts = parse(MonthWeekDay, "\\.");
            Month = parts[0];
            Week = parts[1];
            Day = parts[2];
        }

        /**
         * Reads Hour, Minute and Second from Time; text that is not numbers throws.
         */
        public void parseTime() {
            int[] parts = parse(Time, ":");
            Hour = parts[0];
            Minute = parts[1];
            Second = parts[2];
        }

        public void formatMonthWeekDay() {
            // No padding: Month 3, Week 2, Day 0 gives "3.2.0", which parseMonthWeekDay reads back
            // to the same numbers.
            MonthWeekDay = Month + "." + Week + "." + Day;
        }

        public void formatTime() {
            // Locale.US keeps ASCII digits whatever the phone's locale. Hour 2, Minute 5, Second 0
            // gives "02:05:00", and values above 99 print wider than two digits.
            Time = String.format(Locale.US, "%02d:%02d:%02d", Hour, Minute, Second);
        }

        public int getDay() {
            return Day;
        }

        public int getHour() {
            return Hour;
        }

        public int getMinute() {
            return Minute;
        }

        public int getMonth() {
            return Month;
        }

        public String getMonthWeekDay() {
            return MonthWeekDay;
        }

        public int getSecond() {
            return Second;
        }

        public String getTime() {
            return Time;
        }

        public int getWeek() {
            return Week;
        }

        public void setDay(int Day) {
            this.Day = Day;
        }

        public void setHour(int Hour) {
            this.Hour = Hour;
        }

        public void setMinute(int Minute) {
            this.Minute = Minute;
        }

        public void setMonth(int Month) {
            this.Month = Month;
        }

        public void setSecond(int Second) {
            this.Second = Second;
        }

        public void setWeek(int Week) {
            this.Week = Week;
        }
    }
}
