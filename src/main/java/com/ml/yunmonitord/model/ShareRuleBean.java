/*
 * The two halves of the conversion are independent. correctTimeZone and toGMTTimeZone shift the
 * time slots by the phone's raw offset. correctWeekTimeZone and toGMTWeekTimeZone split out or
 * rejoin the offset packed into week. Calling a slot-shifting method twice shifts the times twice.
 */
package com.ml.yunmonitord.model;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 分享的时间规则：允许访问的星期和时间段
 * <p>
 * 上传到服务器的是 GMT 形式：time 中的时间为 GMT 时间，week 的低 16 位为星期位组合（0x01 周一 .. 0x40 周日），
 * 高位为制定规则时手机时区相对 GMT 的偏移（单位 0.01 小时）左移 16 位后加上去的值。
 * 从服务器取回后用 correctTimeZone / correctWeekTimeZone 转为本地形式：time 为本地时间，week 只剩星期位，
 * 偏移放入 weekTimeZone。toGMTTimeZone / toGMTWeekTimeZone 是相反的转换。
 */
public class ShareRuleBean {

    public ArrayList<ShareTimeBean> time;
    public int week;
    /**
     * 制定规则时的时区偏移，单位 0.01 小时，如 "800" 为 GMT+8，"-550" 为 GMT-5:30
     */
    public String weekTimeZone;

    /**
     * 时间段由 GMT 转为手机本地时间；全天标记（开始与结束都为 zero_hour）不转换
     */
    public void correctTimeZone() {
        shiftTime(localOffsetMinutes());
    }

    /**
     * 时间段由手机本地时间转为 GMT；全天标记不转换
     */
    public void toGMTTimeZone() {
        shiftTime(-localOffsetMinutes());
    }

    /**
     * 从 week 中取出时区偏移放入 weekTimeZone，week 只留星期位
     */
    public void correctWeekTimeZone() {
        // An arithmetic shift keeps the sign, so a packed value of (-550 << 16) + 127 yields -550
        // here and 127 after the mask.
        weekTimeZone = String.valueOf(week >> 16);
        week = week & 0xFFFF;
    }

    /**
     * 把 weekTimeZone 中的偏移放回 week 的高位；没有 weekTimeZone 时用手机当前的时区
     */
    public void toGMTWeekTimeZone() {
        // The fallback turns minutes into hundredths of an hour with integer division, e.g. 480
        // becomes 800 and -330 becomes -550. A non-numeric weekTimeZone makes parseInt throw.
        int offset = weekTimeZone == null || weekTimeZone.isEmpty() ? localOffsetMinutes() * 100 / 60 : Integer.parseInt(weekTimeZone);
        // Masking first drops any offset already in the high bits, so calling this again replaces
        // the offset rather than adding to it.
        week = (week & 0xFFFF) + (offset << 16);
    }

    private void shiftTime(int minutes) {
        if (time == null) {
            return;
        }
        String allDay = AApplication.getInstance().getResources().getString(R.string.zero_hour);
        for (ShareTimeBean bean : time) {
            if (allDay.equals(bean.start) && allDay.equals(bean.end)) {
                continue;
            }
            bean.start = shift(bean.start, minutes);
            bean.end = shift(bean.end, minutes);
        }
    }

    /**
     * "HH:mm" 加上若干分钟，跨过零点时回绕到同一天内，如 "23:30" 加 60 分钟为 "00:30"
     */
    private static String shift(String hourMinute, int minutes) {
        String[] parts = hourMinute.split(":");
        int total = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]) + minutes;
        // Adding 1440 before the second modulo keeps negatives in range: "00:15" shifted by -480
        // gives -465, then 975, which prints as "16:15".
        total = ((total % 1440) + 1440) % 1440;
        return String.format(Locale.ENGLISH, "%02d:%02d", total / 60, total % 60);
    }

    /**
     * 手机时区相对 GMT 的分钟数（不含夏令时）
     */
    private static int localOffsetMinutes() {
        return TimeZone.getDefault().getRawOffset() / 60000;
    }
}
