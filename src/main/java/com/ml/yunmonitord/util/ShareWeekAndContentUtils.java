/*
 * Turns the bit masks and lists of a device-sharing rule into flag checks and display text built
 * from app resources. Weekday bits 0x01 to 0x40 (Monday to Sunday) and permission bits 0x01 to
 * 0x80 are tested by small helpers that return the negated bit when it is set and the positive bit
 * when it is clear, so every caller tests the result with "< 0". differentDates moves the week
 * mask by one day depending on what TimeZoneUtil reports, and intToWeek then renders a mask as
 * text. The other string builders join their items with "、", and hasChannel asks
 * DeviceListController for the rule before searching its share list. All methods are static and
 * share no state.
 */
package com.ml.yunmonitord.util;

import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareChBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.ShareTimeBean;

import java.util.ArrayList;
import java.util.List;

public class ShareWeekAndContentUtils {


    /*
     * @desc 返回当前按位与的星期，负值表示包含这一天
     * @param inputWeek 当前的Week
     */
    public static int hasMonday(int inputWeek) {
        // Sign convention used by every has* helper here: -0x01 means Monday is included and +0x01
        // means it is not, so a result is never zero.
        return (inputWeek & 0x01) > 0 ? -0x01 : 0x01;
    }

    public static int hasTuesday(int inputWeek) {
        return (inputWeek & 0x02) > 0 ? -0x02 : 0x02;
    }

    public static int hasWednesday(int inputWeek) {
        return (inputWeek & 0x04) > 0 ? -0x04 : 0x04;
    }

    public static int hasThursday(int inputWeek) {
        return (inputWeek & 0x08) > 0 ? -0x08 : 0x08;
    }

    public static int hasFriday(int inputWeek) {
        return (inputWeek & 0x10) > 0 ? -0x10 : 0x10;
    }

    public static int hasSaturday(int inputWeek) {
        return (inputWeek & 0x20) > 0 ? -0x20 : 0x20;
    }

    public static int hasSunday(int inputWeek) {
        return (inputWeek & 0x40) > 0 ? -0x40 : 0x40;
    }

    /*
        * @desc 返回时区的不同
        *
        */
    public static int differentDates(ShareRuleHasPowerBean shareRuleHasPowerBean) {
        // Starts from the stored mask; if the comparison returns neither 1 nor -1, the mask is
        // returned unchanged.
        int inputWeek = shareRuleHasPowerBean.rule.week;
        if (TimeZoneUtil.CompareTimeZoneIsSame(shareRuleHasPowerBean.rule.weekTimeZone) == 1) {
            //处理前一天
            inputWeek = inputWeek << 1;
            // Tests the original mask, not the shifted one, because Sunday is the day the left
            // shift pushes out of the 0x01 to 0x40 range.
            if (hasSunday(shareRuleHasPowerBean.rule.week) < 0) {
                inputWeek = (byte) inputWeek + 1;
            }
        } else if (TimeZoneUtil.CompareTimeZoneIsSame(shareRuleHasPowerBean.rule.weekTimeZone) == -1) {
            // Shifting right moves each day to the previous day and drops Monday, for example 0x03
            // becomes 0x01.
            inputWeek = inputWeek >> 1;
            //处理第二天
            if (hasMonday(shareRuleHasPowerBean.rule.week) < 0) {
                inputWeek = inputWeek + 0x40;
            }
        }
        return inputWeek;
    }

    /*
    * @desc 返回日的字符串
    *
    */
    public static String intToWeek(int inputWeek) {
        // Days are appended in Monday-to-Sunday order whatever order they were chosen in; a mask
        // with none of the seven bits yields an empty string. Example: 0x05 gives the Monday and
        // Wednesday strings joined by "、".
        String retString = "";
        if (hasMonday(inputWeek) < 0) {
            retString = AApplication.getInstance().getResources().getString(R.string.mon_chinese);
        }

        if (hasTuesday(inputWeek) < 0) {
            // The separator is only added once some earlier day has been written, so the text
            // never starts with "、".
            if (TextUtils.isEmpty(retString)) {
                retString = AApplication.getInstance().getResources().getString(R.string.tue_chinese);
            } else {
                retString = retString + "、" + AApplication.getInstance().getResources().getString(R.string.tue_chinese);
            }
        }

        if (hasWednesday(inputWeek) < 0) {
            if (TextUtils.isEmpty(retString)) {
                retString = AApplication.getInstance().getResources().getString(R.string.wed_chinese);
            } else {
                retString = retString + "、" + AApplication.getInstance().getResources().getString(R.string.wed_chinese);
            }
        }

        if (hasThursday(inputWeek) < 0) {
            if (TextUtils.isEmpty(retString)) {
                retString = AApplication.getInstance().getResources().getString(R.string.thu_chinese);
            } else {
                retString = retString + "、" + AApplication.getInstance().getResources().getString(R.string.thu_chinese);
            }
        }

        if (hasFriday(inputWeek) < 0) {
            if (TextUtils.isEmpty(retString)) {
                retString = AApplication.getInstance().getResources().getString(R.string.fri_chinese);
            } else {
                retString = retString + "、" + AApplication.getInstance().getResources().getString(R.string.fri_chinese);
            }
        }

        if (hasSaturday(inputWeek) < 0) {
            if (TextUtils.isEmpty(retString)) {
                retString = AApplication.getInstance().getResources().getString(R.string.sat_chinese);
            } else {
                retString = retString + "、" + AApplication.getInstance().getResources().getString(R.string.sat_chinese);
            }
        }

        if (hasSunday(inputWeek) < 0) {
            if (TextUtils.isEmpty(retString)) {
                retString = AApplication.getInstance().getResources().getString(R.string.sun_chinese);
            } else {
                retString = retString + "、" + AApplication.getInstance().getResources().getString(R.string.sun_chinese);
            }
        }
        return retString;
    }


    public static boolean hasContext(int inputPermission, int type) {
        // Types 1 to 7 map to permission bits 0x02 to 0x80, the same order as indexes 1 to 7 of
        // the array that intToPower reads; type 0 is granted without checking any bit, and any
        // other type is refused.
        switch (type) {
            case 0:
                return true;
            case 1:
                return hasRecord(inputPermission) < 0 ? true : false;
            case 2:
                return hasVideoControl(inputPermission) < 0 ? true : false;
            case 3:
                return hasTimeSet(inputPermission) < 0 ? true : false;
            case 4:
                return hasPushAlarm(inputPermission) < 0 ? true : false;
            case 5:
                return hasDeviceSet(inputPermission) < 0 ? true : false;
            case 6:
                return hasAIConfiguration(inputPermission) < 0 ? true : false;
            case 7:
                return hasCloudReplay(inputPermission) < 0 ? true : false;
            default:
                break;
        }
        return false;
    }

    //实时视频
    public static int hasVideo(int inputPermission) {
        // Not consulted by hasContext or intToPower, which treat entry 0 as always present.
        return (inputPermission & (0x01)) > 0 ? -0x01 : 0x01;
    }

    //录像设置
    public static int hasRecord(int inputPermission) {
        return (inputPermission & (0x02)) > 0 ? -0x02 : 0x02;
    }

    //云台控制
    public static int hasVideoControl(int inputPermission) {
        return (inputPermission & (0x04)) > 0 ? -0x04 : 0x04;
    }

    //时间设置
    public static int hasTimeSet(int inputPermission) {
        return (inputPermission & (0x08)) > 0 ? -0x08 : 0x08;
    }


    //推送预警
    public static int hasPushAlarm(int inputPermission) {
        return (inputPermission & (0x10)) > 0 ? -0x10 : 0x10;
    }


    //设备设置
    public static int hasDeviceSet(int inputPermission) {
        return (inputPermission & (0x20)) > 0 ? -0x20 : 0x20;
    }

    //Ai配置
    public static int hasAIConfiguration(int inputPermission) {
        return (inputPermission & (0x40)) > 0 ? -0x40 : 0x40;
    }

    //云录回看
    public static int hasCloudReplay(int inputPermission) {
        return (inputPermission & (0x80)) > 0 ? -0x80 : 0x80;
    }


    /*
     * @desc 返回当前的共享通道
     */
    public static String intToCh(List<ShareChBean> chList, DeviceInfoBean deviceInfoBean) {
        // A null or empty channel list is shown as the "all channels" text rather than as an empty
        // string.
        if (chList == null || chList.size() <= 0) {
            //如果是空，默认全部
            return AApplication.getInstance().getString(R.string.all_media)
                    + AApplication.getInstance().getString(R.string.device_group_string3);
        } else {
            int count = 0;
            // Without a property bean the channel count stays 0, so any non-empty list is listed
            // channel by channel; deviceInfoBean itself must be non-null on this branch.
            if (deviceInfoBean.getmDevicePropertyBean() != null) {
                count = deviceInfoBean.getmDevicePropertyBean().getChanNum();
            }
            // A list as long as the device's channel count is treated as every channel; only the
            // size is compared, not the channel numbers.
            if (chList.size() != count) {
                //选为个别通道
                String herChannel = "";
                for (int index = 0; index < chList.size(); index++) {
                    int num = chList.get(index).getCh();
                    // Numbers below 10 are padded to two digits: channel 3 gives "CH03", channel
                    // 12 gives "CH12".
                    if (num < 10) {
                        if (TextUtils.isEmpty(herChannel)) {
                            herChannel = "CH" + "0" + num;
                        } else {
                            herChannel = herChannel + "、" + "CH" + "0" + num;
                        }
                    } else {
                        if (TextUtils.isEmpty(herChannel)) {
                            herChannel = "CH" + num;
                        } else {
                            herChannel = herChannel + "、" + "CH" + num;
                        }
                    }
                }
                return herChannel;
            } else {
                return AApplication.getInstance().getString(R.string.all_media)
                        + AApplication.getInstance().getString(R.string.device_group_string3);
            }
        }

    }


    public static int hasChannel(String iotId, DeviceInfoBean deviceInfoBean) {
        // Starts as an empty list so that a missing rule falls through to the default branch
        // below.
        List<ShareChBean> tempList = new ArrayList<>();

        ShareRuleHasPowerBean shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(deviceInfoBean);
        if (shareRuleHasPowerBean != null) {
            tempList = shareRuleHasPowerBean.sharelist;
        }

        if (tempList != null && tempList.size() > 0) {
            boolean isIn = false;
            for (int index = 0; index < tempList.size(); index++) {
                // Returns -1 (shared) as soon as a matching iotId is found, and 1 when the list
                // has entries but none match, mirroring the sign convention of the bit helpers.
                if (tempList.get(index).getIotId().equals(iotId)) {
                    isIn = true;
                    break;
                }
            }
            if (isIn) {
                return -1;
            }
            return 1;
        } else {
            //没有，默认使用全部通道的
            return -1;
        }
    }


    /*
     * @desc 返回当前的共享权限
     * @param inputPermission 当前的共享权限
     */
    public static String intToPower(int inputPermission, DeviceInfoBean deviceInfoBean) {
        // The resource array must have at least eight entries, since indexes 0 to 7 are read.
        String[] contextType = AApplication.getInstance().getResources().getStringArray(R.array.share_device_context_type);
        // Entry 0 is always included first, so the result is never empty; the live-video bit is
        // not tested. Example: 0x06 gives entries 0, 1 and 2 joined by "、".
        String contentSt = contextType[0];
        if (hasRecord(inputPermission) < 0) {
            contentSt = contentSt + "、" + contextType[1];
        }
        if (hasVideoControl(inputPermission) < 0) {
            contentSt = contentSt + "、" + contextType[2];
        }

        if (hasTimeSet(inputPermission) < 0) {
            contentSt = contentSt + "、" + contextType[3];
        }

        if (hasPushAlarm(inputPermission) < 0) {
            contentSt = contentSt + "、" + contextType[4];
        }

        if (hasDeviceSet(inputPermission) < 0) {
            contentSt = contentSt + "、" + contextType[5];
        }

        if (hasAIConfiguration(inputPermission) < 0) {
            // For MINIONS and MINIONS_4G device types the AI bit is shown with the
            // alarm-configuration string instead of array entry 6.
            if (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS || DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS_4G) {
                contentSt = contentSt + "、" + AApplication.getInstance().getString(R.string.alarm_config_permisson);
            } else {
                contentSt = contentSt + "、" + contextType[6];
            }
        }
        if (hasCloudReplay(inputPermission) < 0) {
            contentSt = contentSt + "、" + contextType[7];
        }

        return contentSt;
    }

    public static String intToStartStopTime(ArrayList<ShareTimeBean> dataList) {

        String retString = "";
        // An empty list yields an empty string.
        for (ShareTimeBean time : dataList) {
            // A range whose start and end both equal the zero-hour resource string means the whole
            // day; it replaces any ranges already collected and stops the loop, so the result is
            // only the all-period text.
            if (AApplication.getInstance().getResources().getString(R.string.zero_hour).equals(time.start) &&
                    AApplication.getInstance().getResources().getString(R.string.zero_hour).equals(time.end)) {
                //全部为0，全天
                retString = AApplication.getInstance().getResources().getString(R.string.all_period);
                break;
            } else {
                // Other ranges are written as "start-end" in list order, for example two ranges
                // become "start1-end1、start2-end2".
                if (TextUtils.isEmpty(retString)) {
                    retString = retString + time.start + "-" + time.end;
                } else {
                    retString = retString + "、" + time.start + "-" + time.end;
                }
            }
        }
        return retString;
    }


}
