/*
 * Asks a device, through DeviceListController's Aliyun service call, for its recording calendar,
 * its recordings of one day, its channels and its time settings, and turns each reply into a
 * message for the view. Each request method builds a JSON argument, passes this presenter as the
 * callback and tells the view with 65592, whose arg1 is the request code; CallBack answers with
 * 65593 first and then decodes the reply by its code. Month replies fill hasFileDayMap and day
 * replies fill mFileDayMap, which preQueryRecordList checks before asking again, and clearMap
 * empties both. Replies that arrive once the presenter is destroyed are dropped.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.AliyunRecordFileList;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.QueryByMonthBean;
import com.ml.yunmonitord.model.TimeSetBean;
import com.ml.yunmonitord.util.MonthBinaryUtils;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.timebar.TimeRuleView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备卡录像回放信息处理类: the device's SD-card recordings by month (65618) and by day (65698,
 * or 65565 straight from the cache), its channels (65586) and its time settings (65590).
 */
public class MediaPlayVideoFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {
    private static final String TAG = "MediaPlayVideoFragmentPersenter";

    /**
     * Day bits of each queried month, keyed by yearMonthPolymerization.
     */
    private Map<Long, Integer> hasFileDayMap = new HashMap<>();
    /**
     * Record parts of each queried day, keyed by yearMonthDayPolymerization; times in seconds from
     * that day's start.
     */
    private Map<Long, List<TimeRuleView.TimePart>> mFileDayMap = new HashMap<>();

    private ChannelListInfoBean mChannelListInfoBean;//通道列表

    @Override
    public void onCreat() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {
        // Pending requests with this callback are cancelled here, and CallBack also checks the
        // lifecycle for any reply that still arrives.
        super.onDestory();
        Model.peekInstance().cancelHttp(this);
    }

    /**
     * 获取某一天已缓存的录像时间片段
     *
     * @param key 日期字符串，以"-"分隔年月日
     * @return 没有缓存时返回null
     */
    public List<TimeRuleView.TimePart> checkHasTimePart(String key) {
        // The key must hold three '-'-separated integers in year, month, day order, or splitDate
        // throws.
        int[] a = splitDate(key);
        return mFileDayMap.get(MonthBinaryUtils.yearMonthDayPolymerization(a[0], a[1], a[2]));
    }

    /**
     * The day's parts go to the view as 65565 when they are cached, else they are queried (65698).
     * arg1 is the day's start in seconds.
     */
    public void preQueryRecordList(String iotId, String date) {
        // The date becomes epoch seconds once and serves both as the cached answer's arg1 and as
        // the query's BeginTime, so the reply handler can recover the day from the echoed request.
        int dayStart = (int) (TimeUtils.dateToMillisecond(date) / 1000);
        // A cached day is answered at once without a device call, even when its part list is
        // empty.
        if (checkHasTimePart(date) != null) {
            MessageToView(Message.obtain(null, 65565, dayStart, 0));
            return;
        }
        JSONObject args = new JSONObject();
        try {
            args.put("BeginTime", dayStart);
            // EndTime is the day's last second, inclusive: dayStart plus 86399.
            args.put("EndTime", dayStart + 60 * 60 * 24 - 1);
            args.put("QuerySize", 128);
            args.put("Type", 99);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DeviceListController.getInstance().aliyunService(65698, iotId, "QueryRecordTimeList", args, this);
        MessageToView(Message.obtain(null, 65592, 65698, 0));
    }

    /**
     * 根据所选月份查询此月有文件的是哪几天
     */
    public void queryRecordFileDay(String iotId, int year, int month) {
        JSONObject args = new JSONObject();
        try {
            // The year takes four digits and the month two, zero-padded, and case 65618 splits
            // this same string from the echoed request at index 4.
            args.put("Month", String.format("%04d%02d", year, month));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DeviceListController.getInstance().aliyunService(65618, iotId, "QueryMonthRecord", args, this);
        MessageToView(Message.obtain(null, 65592, 65618, 0));
    }

    /**
     * 获取时间设置
     */
    public void getTimeSet(String iotId, int Method) {
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put("Method", Method);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DeviceListController.getInstance().aliyunService(65590, iotId, "TimeConfig", requestJSON, this);
        MessageToView(Message.obtain(null, 65592, 65590, 0));
    }

    /**
     * 得到通道列表信息
     */
    public void getChannelInfo(String iotId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Mode", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DeviceListController.getInstance().aliyunService(65586, iotId, "ChannelStatus", jsonObject, this);
    }

    public void clearMap() {
        // Each cached month is cleared on the calendar screen.
        for (Map.Entry<Long, Integer> entry : hasFileDayMap.entrySet()) {
            LiveDataBusController.getInstance().sendBusMessage("CalendarFragment",
                    Message.obtain(null, 65617, 0, 0, entry.getKey()));
        }
        // The notices go out before the maps are cleared, since the loop needs the month keys.
        hasFileDayMap.clear();
        mFileDayMap.clear();
    }

    @Override
    public void CallBack(Message msg) {
        // Replies for a destroyed presenter are ignored before msg.obj is touched.
        if (this.getLifeCycleStatus() == lifeCycle.onDestory)
            return;
        Bundle data = ((ParcelablePoolObject) msg.obj).getData();
        // Every reply, ok or failed, first sends 65593 with the request code in arg1, the
        // counterpart of the 65592 sent when the request went out.
        MessageToView(Message.obtain(null, 65593, msg.what, 0));
        // A non-zero arg1 marks a failed call: error_msg is toasted whether it is plain text or an
        // Aliyun response, and both maps stay unchanged.
        if (msg.arg1 != 0) {
            Object obj = data.get("error_msg");
            if (obj instanceof String) {
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) obj);
            } else if (obj instanceof AliyunIoTResponse) {
                ToastUtils.getToastUtils().showToastAliyunError(AApplication.getInstance(), (AliyunIoTResponse) obj);
            }
            // The view goes on with its record query after any time-settings reply.
            if (msg.what == 65590) {
                MessageToView(Message.obtain(null, 65590, 1, 0));
            }
            return;
        }
        JSONObject request = null;
        try {
            // The request JSON comes back with the reply; a parse failure leaves request null,
            // which the month and day cases check before reading Month or BeginTime.
            request = new JSONObject(data.getString("ailyunServiceRequest"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (msg.what) {
            case 65586://请求通道列表
                // The bean is stored even when null, but the view hears nothing unless it carries
                // a channel list.
                mChannelListInfoBean = data.getParcelable("success_msg");
                if (mChannelListInfoBean != null && mChannelListInfoBean.getChannelStatus() != null) {
                    for (ChannelListInfoBean.ChannelStatusBean channelStatus : mChannelListInfoBean.getChannelStatus()) {
                        // "CH03(Door)" for channel 3 named "Door", "CH12" for channel 12 with no name.
                        channelStatus.setChannelName("CH" + (channelStatus.getChannel() < 10 ? "0" + channelStatus.getChannel() : channelStatus.getChannel())
                                + (TextUtils.isEmpty(channelStatus.getChannelName()) ? "" : ("(" + channelStatus.getChannelName() + ")")));
                    }
                    MessageToView(Message.obtain(null, 65586, 0, 0, mChannelListInfoBean));
                }
                break;
            case 65590:
                TimeSetBean timeSetBean = data.getParcelable("success_msg");
                MessageToView(Message.obtain(null, 65590, 0, 0, timeSetBean));
                break;
            case 65618: {//此月有文件的日期
                QueryByMonthBean monthBean = data.getParcelable("success_msg");
                // A missing reply, missing flags or unreadable request give the view 65618 with
                // arg1 and arg2 of -1 instead of a year and month, and nothing is cached.
                if (monthBean == null || monthBean.getData() == null || request == null) {
                    MessageToView(Message.obtain(null, 65618, -1, -1));
                    break;
                }
                String month = request.optString("Month");
                int year = Integer.parseInt(month.substring(0, 4));
                int queryMonth = Integer.parseInt(month.substring(4));
                // Character k of the flags is day k + 1, kept as bit k.
                char[] chars = monthBean.getData().toCharArray();
                // Example: flags "1010" mark days 1 and 3 and set bits 0 and 2, so days = 1 + 4 =
                // 5. Thirty-one characters fill bits 0 to 30, so the value stays non-negative.
                int days = 0;
                for (int k = 0; k < chars.length; k++) {
                    if (chars[k] == '1') {
                        days = days + (1 << k);
                    }
                }
                // Querying a month again overwrites its entry; the key is what clearMap later
                // sends to the calendar.
                hasFileDayMap.put(MonthBinaryUtils.yearMonthPolymerization(year, queryMonth), days);
                MessageToView(Message.obtain(null, 65618, year, queryMonth, days));
                break;
            }
            case 65698: {//某一天的录像
                AliyunRecordFileList fileList = data.getParcelable("success_msg");
                // Without the echoed request the day is unknown, so nothing is cached or sent.
                if (request == null) {
                    break;
                }
                int dayStart = request.optInt("BeginTime");
                String iotId = data.getString("iotId");
                List<TimeRuleView.TimePart> timeParts = new ArrayList<>();
                // A null reply or time list still yields an empty list, which is cached and sent,
                // so that day is not queried again until clearMap.
                if (fileList != null && fileList.getTimeList() != null) {
                    for (AliyunRecordFileList.TimeListBean time : fileList.getTimeList()) {
                        TimeRuleView.TimePart timePart = new TimeRuleView.TimePart();
                        // Seconds from the day's start, cut to the day.
                        timePart.startTime = Math.max(0, time.getBeginTime() - dayStart);
                        timePart.endTime = Math.min(60 * 60 * 24 - 1, time.getEndTime() - dayStart);
                        timePart.iotid = iotId;
                        timePart.type = time.getType();
                        // Parts with no length after clipping are dropped: for dayStart 1000, a
                        // record from 400 to 900 becomes 0 to -100 and is skipped, while one from
                        // 500 to 1600 becomes 0 to 600 and is kept.
                        if (timePart.endTime > timePart.startTime) {
                            timeParts.add(timePart);
                        }
                    }
                }
                // Sorting happens before caching, so cached and fresh answers reach the view in
                // the same order.
                Collections.sort(timeParts);
                // The cache key is rebuilt from BeginTime, so it matches the key checkHasTimePart
                // builds only while millisecondToDate yields the same '-'-separated year, month
                // and day the caller passed.
                int[] date = splitDate(TimeUtils.millisecondToDate(dayStart * 1000L));
                mFileDayMap.put(MonthBinaryUtils.yearMonthDayPolymerization(date[0], date[1], date[2]), timeParts);
                MessageToView(Message.obtain(null, 65698, dayStart, 0, timeParts));
                break;
            }
            default:
                break;
        }
    }

    /**
     * 以"-"为分割线，分割字符串
     */
    public int[] splitDate(String str) {
        // Needs at least three '-'-separated integer fields: fewer throw
        // ArrayIndexOutOfBoundsException and non-numbers throw NumberFormatException. Example:
        // "12-3-4" gives {12, 3, 4}.
        String[] split = str.split("-");
        int res[] = {0, 0, 0};
        res[0] = (Integer.parseInt(split[0]));//年
        res[1] = (Integer.parseInt(split[1]));//月
        res[2] = (Integer.parseInt(split[2]));//日
        return res;
    }
}
