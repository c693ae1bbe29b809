/*
 * Presenter for cloud playback that builds cloud IoT requests and decodes their replies for the
 * view. The requests cover the days of a month that have recordings, all files of one day, paged
 * file lists, a download link, batch deletion and channel status. Each request method stores an
 * AliyunIoTRequest in a pooled bundle, sends it through Model or DeviceListController with this
 * object as callback, and usually asks the view to show a dialog. CallBack then switches on the
 * returned message code, recovers the original request parameters from the bundle and forwards
 * results with MessageToView or the LiveDataBus. Shared state is the per-day time-part cache read
 * by checkHasTimePart, the file-name map read by getList, and the paging counters that
 * getCloudRecordList must reset before getMoreCloudRecordList continues.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.CloudFileBean;
import com.ml.yunmonitord.util.MonthBinaryUtils;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.timebar.TimeRuleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云分类回放信息处理类
 */
public class MediaPlayVideo4CloudFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {
    private static final String TAG = "MediaPlayVideo4CloudFragmentPersenter";

    /**
     * Its keys are posted to the calendar bus by clearMap before the map is emptied.
     */
    private Map<Long, Integer> hasFileDayMap = new HashMap<>();
    private Map<Long, List<TimeRuleView.TimePart>> mFileDayMap = new HashMap<>();//保存月下的日文件的map
    private Map<Long, Map<Integer,Integer>> timeSliceMap = new HashMap<>();//保存整个月时间戳的map

    /**
     * Reused buffer that getList refills and returns, so every caller receives this same instance
     * and its contents are replaced on the next call.
     */
    private LinkedList<CloudFileBean> list = new LinkedList<>();
    /**
     * Accumulates file beans from the paged list queries, keyed by file name, so a file returned
     * twice keeps only its latest bean.
     */
    private LinkedHashMap<String, CloudFileBean> mMessageMap = new LinkedHashMap<>();
    private Integer intLock = 1;

    /**
     * Set from each successful channel-list reply, with channel names rewritten in place before it
     * is forwarded.
     */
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

    /**
     * 获取某一天已缓存的录像时间片段
     *
     * @param key 日期字符串，以"-"分隔年月日
     * @return 没有缓存时返回null
     */
    public List<TimeRuleView.TimePart> checkHasTimePart(String key) {
      // The key must have at least three "-"-separated numeric parts; otherwise splitDate throws
      // instead of returning null.
      int[] a= splitDate(key);
        // The same polymerized year-month-day key is used when case 1048690 stores a day, so
        // lookups match only for the same calendar day.
        long dayKey = MonthBinaryUtils.yearMonthDayPolymerization(a[0],a[1],a[2]);
        List<TimeRuleView.TimePart> timeParts = null;

        // Null means the day has not been fetched since the last clearMap; a fetched day with no
        // files yields an empty list, not null.
        if (mFileDayMap.get(dayKey) != null) {
            timeParts=mFileDayMap.get(dayKey );
        }

        return timeParts;
    }

    @Override
    public void CallBack(Message msg) {
        // Replies that arrive after the fragment is destroyed are dropped without touching the
        // view or caches.
        if (this.getLifeCycleStatus() == lifeCycle.onDestory)
            return;
        Message msgcp;//临时变量
        String stringData;
        String error;
        Bundle data;
        // Each case matches the code a request method used, because Model and DeviceListController
        // hand back the message under that same code with arg1 0 for success.
        switch (msg.what) {
            case 65586://请求通道列表
                // The bundle is the pooled one the request was placed in, now also holding
                // "success_msg" or "error_msg" and, for IoT requests, the original
                // "AliyunIoTRequest".
                data = ((ParcelablePoolObject) msg.obj).getData();
                // Dialog dismissal is sent before checking arg1, so the dialog closes on failure
                // too; arg1 names which request's dialog to close.
                MessageToView(Message.obtain(null, 65593,
                        msg.what, 0));
                // A failed channel query only dismisses the dialog and shows no toast.
                if (msg.arg1 == 0) {//msg.arg1 == 0成功
                    mChannelListInfoBean = (ChannelListInfoBean) data.getParcelable("success_msg");
                    if (mChannelListInfoBean != null) {
                        for (ChannelListInfoBean.ChannelStatusBean channelStatus : mChannelListInfoBean.getChannelStatus()) {
                            // Channel 3 named "Door" becomes "CH03(Door)"; channel 12 with an
                            // empty name becomes "CH12", because only numbers below 10 get a
                            // leading zero.
                            channelStatus.setChannelName("CH" + (channelStatus.getChannel() < 10 ? "0" + channelStatus.getChannel() : channelStatus.getChannel())
                                    + (TextUtils.isEmpty(channelStatus.getChannelName()) ? "" : ("(" + channelStatus.getChannelName() + ")")));
                        }
                    }
                    // Forwarded even when the bean is null, so the view must handle a null object.
                    msgcp = Message.obtain(null, 65586, 0, 0, mChannelListInfoBean);
                    MessageToView(msgcp);
                }
                break;
            case 1048688://把请求结果直接转发给界面
                data = ((ParcelablePoolObject) msg.obj).getData();
                MessageToView(Message.obtain(null, 65593,
                        msg.what, 0));
                if (msg.arg1 == 0) {//msg.arg1 == 0成功
                    // The success payload is forwarded as an untyped object, with arg1 kept at 0.
                    msgcp = Message.obtain(null, msg.what, msg.arg1, 0, data.get("success_msg"));
                    MessageToView(msgcp);
                } else {//请求时出现了错误
                    error = (String) data.get("error_msg");
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), error);
                }
                break;
            case 1048689://根据所选月份查询此月有文件的是哪几天
                data = ((ParcelablePoolObject) msg.obj).getData();
                MessageToView(Message.obtain(null, 65593,
                        msg.what, 0));
                if (msg.arg1 == 0) {//msg.arg1 == 0成功
                    AliyunIoTResponse executesuccessfulResponse = (AliyunIoTResponse) data.getParcelable("success_msg");
                    // The request is read back from the bundle because the reply alone does not
                    // say which month was queried.
                    AliyunIoTRequest AliyunIoTRequest = (AliyunIoTRequest) data.getParcelable("AliyunIoTRequest");

                    stringData = executesuccessfulResponse.getData();
                    Log.e("wy", "==CLOUD_QUERY_MONTH_DAY=stringData=" + stringData);
                    try {
                        JSONObject object = new JSONObject(stringData);
                        String recordFlags = object.getString("recordFlags");
                        char[] chars = recordFlags.toCharArray();

                        int tdate = 0;//有文件的日期
                        // Character k of recordFlags sets bit k, so "0110" gives 2 + 4 = 6; each
                        // character must be a digit for parseInt.
                        for (int k = 0; k < chars.length; k++) {
                            if (Integer.parseInt(String.valueOf(chars[k])) == 1) {//判断这几天有文件
                                tdate = tdate + (1 << k);//(1<<k)等于2的k次方
                            }
                        }
                        Log.e("wy", "==CLOUD_QUERY_MONTH_DAY=tdate=" + tdate + "=========" + recordFlags);
                        String month = (String) AliyunIoTRequest.getParams().get("month");
                        // The month parameter is expected as six digits, four for the year then
                        // two for the month, so "05" after the year parses to 5.
                        String year = month.substring(0, 4);
                        String _month = month.substring(4);
                        int queryYear = Integer.valueOf(year);
                        int queryMonth = Integer.valueOf(_month);
                        Log.e("wy", "==CLOUD_QUERY_MONTH_DAY=queryYear=" + queryYear + "=========" + _month);
                        // arg1 carries the year, arg2 the month and obj the day bitmask as a boxed
                        // Integer.
                        msgcp = Message.obtain(null, msg.what, queryYear, queryMonth, tdate);
                        MessageToView(msgcp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On unparsable JSON the view gets -1 for both year and month instead of a
                        // mask.
                        msgcp = Message.obtain(null, msg.what, -1, -1);
                        MessageToView(msgcp);
                    }
                } else {//请求时出现了错误
                    Object obj = data.get("error_msg");
                    // The break inside this branch leaves the whole switch, so a String error
                    // never reaches the AliyunIoTResponse check; any other error type shows no
                    // toast.
                    if (obj instanceof String) {//toast提示是一串字符串提示
                        error = (String) obj;
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), error);
                        break;
                    }
                    if (obj instanceof AliyunIoTResponse) {//返回的是AliyunIoTResponse类，提示其本地化错误信息
                        error = ((AliyunIoTResponse) obj). getLocalizedMsg();
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), error);
                    }
                }

                break;
            case 1048690://查询某一天的所有文件
                data = ((ParcelablePoolObject) msg.obj).getData();
                Log.e("wy", "===CLOUD_QUERY_FILE=" + msg.toString());

                MessageToView(Message.obtain(null, 65593,
                        msg.what, 0));
                if (msg.arg1 == 0) {//msg.arg1 == 0成功
                    AliyunIoTResponse executesuccessfulResponse = (AliyunIoTResponse) data.getParcelable("success_msg");
                    AliyunIoTRequest AliyunIoTRequest = (AliyunIoTRequest) data.getParcelable("AliyunIoTRequest");
                    stringData = executesuccessfulResponse.getData();
                    // beginTime is the day start in seconds as sent by queryCloudRecordList,
                    // stored there as a boxed Integer so this unboxing cast holds.
                    int beginTime = (Integer) AliyunIoTRequest.getParams().get("beginTime");//这天的开始时间
                    String iotId = (String) AliyunIoTRequest.getParams().get("iotId");
                    int recordType = (Integer) AliyunIoTRequest.getParams().get("recordType");

                    Log.e("wy", "==CLOUD_QUERY_FILE=stringData=" + stringData);
                    List<TimeRuleView.TimePart> timeParts = new ArrayList<>();
                    try {
                        JSONObject object = new JSONObject(stringData);
                        JSONArray recordFileList = object.getJSONArray("recordFileList");//得到里面整个序列recordFileList
                        for (int i = 0; i < recordFileList.length(); i++) {
                            JSONObject jsonObject = recordFileList.getJSONObject(i);//得到序列里的单个对象
                            // File times arrive as strings and are converted to whole seconds to
                            // match beginTime.
                            int starttime = (int) (TimeUtils.dayToMillisecond(jsonObject.getString("beginTime")) / 1000);
                            int stoptime = (int) (TimeUtils.dayToMillisecond(jsonObject.getString("endTime")) / 1000);

                            TimeRuleView.TimePart cloulRecordDate = new TimeRuleView.TimePart();
                            // Times are stored as offsets from the day start: a file starting 3600
                            // seconds after beginTime gets startTime 3600.
                            cloulRecordDate.startTime = (starttime - beginTime);
                            cloulRecordDate.endTime = (stoptime - beginTime);
                            cloulRecordDate.iotid = iotId;
                            cloulRecordDate.path = jsonObject.getString("fileName");//文件名
                            cloulRecordDate.type = jsonObject.getInt("recordType");
                            // With recordType 99 only files of type 0 are kept; any other
                            // requested type keeps every returned file.
                            if (recordType == 99 && cloulRecordDate.type == 0) {//查询类型为99时只保留类型为0的文件
                                timeParts.add(cloulRecordDate);
                            } else if (recordType != 99) {
                                timeParts.add(cloulRecordDate);
                            }
                        }
                        // Sorted in TimePart's own natural order before being cached and shown.
                        Collections.sort(timeParts);
                        Log.e("wy", "==CLOUD_QUERY_FILE=timeParts=" + new Gson().toJson(timeParts));

                        //得到所在的日期
                        int messageTemp[] = splitDate(TimeUtils.millisecondToDate(beginTime*1000L));
                        long dayKey = MonthBinaryUtils.yearMonthDayPolymerization(messageTemp[0],messageTemp[1],messageTemp[2]);
                        // Any earlier list for that day is replaced; an empty list is cached too,
                        // marking the day as fetched.
                        mFileDayMap.put(dayKey, timeParts);
                        // arg1 carries the day start so the view can turn the relative offsets
                        // back into absolute times.
                        msgcp = Message.obtain(null, msg.what, beginTime, 0, timeParts);
                        MessageToView(msgcp);//beginTime是当天的开始时间
                    } catch (JSONException e) {
                        // On a parse error nothing is cached and no result message is sent; the
                        // dialog was already dismissed above.
                        e.printStackTrace();
                    }
                } else {//请求时出现了错误
                    Object obj = data.get("error_msg");
                    if (obj instanceof String) {//toast提示是一串字符串提示
                        error = (String) obj;
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), error);
                        break;
                    }
                    if (obj instanceof AliyunIoTResponse) {//返回的是AliyunIoTResponse类，提示其本地化错误信息
                        error = ((AliyunIoTResponse) obj).getLocalizedMsg();
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), error);
                    }
                }
                break;
            case 1048691://查询时间段内的文件列表
            case 1048692://加载更多文件列表
                // Both the first page and load-more replies merge into the same mMessageMap; only
                // getCloudRecordList clears it.
                data = ((ParcelablePoolObject) msg.obj).getData();
                Log.e("wy", "===CLOUD_QUERY_FILE_DEFAULT=" + msg.toString());

                MessageToView(Message.obtain(null, 65593,
                        msg.what, 0));
                if (msg.arg1 == 0) {//msg.arg1 == 0成功
                    AliyunIoTResponse executesuccessfulResponse = (AliyunIoTResponse) data.getParcelable("success_msg");
                    AliyunIoTRequest AliyunIoTRequest = (AliyunIoTRequest) data.getParcelable("AliyunIoTRequest");
                    stringData = executesuccessfulResponse.getData();
                    int beginTime = (Integer) AliyunIoTRequest.getParams().get("beginTime");//这天的开始时间
                    String iotId = (String) AliyunIoTRequest.getParams().get("iotId");

                    Log.e("wy", "==CLOUD_QUERY_FILE=stringData=" + stringData);
                    try {
                        JSONObject object = new JSONObject(stringData);
                        JSONArray recordFileList = object.getJSONArray("recordFileList");//得到里面整个序列recordFileList
                        for (int i = 0; i < recordFileList.length(); i++) {
                            JSONObject jsonObject = recordFileList.getJSONObject(i);//得到序列里的单个对象
                            CloudFileBean temp = new CloudFileBean();
                            // New beans start with flag false on every page, including files
                            // already present that are overwritten.
                            temp.setFlag(false);
                            temp.setStarttime(jsonObject.getString("beginTime"));
                            temp.setStoptime(jsonObject.getString("endTime"));
                            temp.setFilename(jsonObject.getString("fileName"));
                            temp.setType(jsonObject.getInt("recordType"));
                            temp.setUrl(jsonObject.getString("snapshotUrl"));
                            // Keying by file name makes a repeated file replace its earlier bean
                            // while keeping its original insertion position.
                            mMessageMap.put(temp.getFilename(), temp);
                        }
                        // Message 1048694 goes to both bus keys only after a reply parses, after
                        // the map has been updated.
                        LiveDataBusController.getInstance().sendBusMessage("CloudManageDeleteFragment",
                                Message.obtain(null, 1048694));

                        LiveDataBusController.getInstance().sendBusMessage("CloudManageDownFragment",
                                Message.obtain(null, 1048694));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {//请求时出现了错误
                    Object obj = data.get("error_msg");
                    if (obj instanceof String) {//toast提示是一串字符串提示
                        error = (String) obj;
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), error);
                        break;
                    }
                    if (obj instanceof AliyunIoTResponse) {//返回的是AliyunIoTResponse类，提示其本地化错误信息
                        error = ((AliyunIoTResponse) obj).getLocalizedMsg();
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), error);
                    }
                }
                break;
            case 1048695://云回放下载
                data = ((ParcelablePoolObject) msg.obj).getData();
                // Unlike the other cases, the dialog dismissal is sent only on failure.
                if (msg.arg1 == 0) {//msg.arg1 == 0成功
                    AliyunIoTResponse executesuccessfulResponse = (AliyunIoTResponse) data.getParcelable("success_msg");
                    AliyunIoTRequest AliyunIoTRequest = (AliyunIoTRequest) data.getParcelable("AliyunIoTRequest");
                    stringData = executesuccessfulResponse.getData();
                    Log.e("wy", "==CLOUD_DOWN_FILE=stringData=" + stringData);
                    try {
                        JSONObject object = new JSONObject(stringData);
                        int total = object.getInt("progress");
                        int status = object.getInt("status");
                        String DownUrl = object.getString("url");

                        // arg1 carries "progress", arg2 "status" and obj the download URL string.
                        msgcp = Message.obtain(null, msg.what, total, status, DownUrl);
                        MessageToView(msgcp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {//请求时出现了错误
                    MessageToView(Message.obtain(null, 65593,
                            msg.what, 0));//发送取消对话框消息
                    Object obj = data.get("error_msg");
                    if (obj instanceof String) {//toast提示是一串字符串提示
                        error = (String) obj;
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), error);
                        break;
                    }
                    if (obj instanceof AliyunIoTResponse) {//返回的是AliyunIoTResponse类，提示其本地化错误信息
                        error = ((AliyunIoTResponse) obj).getLocalizedMsg();
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), error);
                    }
                }
                break;
            case 1048693://云回放删除
                data = ((ParcelablePoolObject) msg.obj).getData();
                MessageToView(Message.obtain(null, 65593,
                        msg.what, 0));
                if (msg.arg1 == 0) {//msg.arg1 == 0成功
                    AliyunIoTResponse executesuccessfulResponse = (AliyunIoTResponse) data.getParcelable("success_msg");
                    AliyunIoTRequest AliyunIoTRequest = (AliyunIoTRequest) data.getParcelable("AliyunIoTRequest");
                    stringData = executesuccessfulResponse.getData();
                    String iotId = (String) AliyunIoTRequest.getParams().get("iotId");

                    Log.e("wy", "==CLOUD_DELETE_FILE=stringData=" + stringData);
                    try {
                        JSONObject object = new JSONObject(stringData);
                        // Only the count of deleted files is read from the reply.
                        int deletedCount = object.getInt("deletedCount");//删除的个数

                        // The count is boxed into obj; arg1 and arg2 stay 0.
                        msgcp = Message.obtain(null, msg.what, 0, 0, deletedCount);
                        MessageToView(msgcp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {//请求时出现了错误
                    Object obj = data.get("error_msg");
                    if (obj instanceof String) {//toast提示是一串字符串提示
                        error = (String) obj;
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), error);
                        break;
                    }
                    if (obj instanceof AliyunIoTResponse) {//返回的是AliyunIoTResponse类，提示其本地化错误信息
                        error = ((AliyunIoTResponse) obj).getLocalizedMsg();
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), error);
                    }
                }
                break;
            case 6205://超时处理

                // A timeout dismisses the dialog with arg1 -1 instead of a request code.
                msgcp = Message.obtain(null, 65593, -1, 0);
                MessageToView(msgcp);
                break;

        }
    }

    /**
     * 根据所选月份查询此月的文件
     */
    public void queryRecordFileDay(String iotId, String month) {
        // The pooled object is the carrier that Model hands back in CallBack with the result added
        // to the same bundle.
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle b = poolObject.getData();
        AliyunIoTRequest AliyunIoTRequest = new AliyunIoTRequest();
        AliyunIoTRequest.setPath("/vision/customer/monthrecord/query");
        AliyunIoTRequest.setAPIVersion("2.0.1");
        AliyunIoTRequest.setScheme(Scheme.HTTPS);
        AliyunIoTRequest.setAuthType("iotAuth");
        AliyunIoTRequest.getParams().put("iotId", iotId);
        AliyunIoTRequest.getParams().put("month", month);
        AliyunIoTRequest.getParams().put("timeZone", 8);//时区，北京时间是东八区，传8
        b.putParcelable("AliyunIoTRequest", AliyunIoTRequest);
        // The message code 1048689 routes the reply to the matching case in CallBack.
        Message msg = Message.obtain(null, 1048689, 1, 0, poolObject);
        Model.peekInstance().requestAliyun(msg, this);
        // Sent after the request is dispatched; case 1048689 dismisses it with the same request
        // code in arg1.
        MessageToView(Message.obtain(null, 65592,
                1048689, 0));//发送显示对话框消息
    }

    /*****得到本地储存的所有文件列表*****/
    public List<CloudFileBean> getList() {

        // Rebuilt from the map on each call, so callers always see the merged pages collected so
        // far.
        list.clear();
        list.addAll(mMessageMap.values());
        // Order comes from CloudFileBean's natural ordering, not from map insertion order.
        Collections.sort(list);
        return list;
    }

    public void clearMap(){
        try {
            // Any exception while posting is swallowed so the maps below are always cleared.
            for ( Map.Entry<Long, Integer> entry : hasFileDayMap.entrySet()) {
                LiveDataBusController.getInstance().sendBusMessage("CalendarFragment",
                        Message.obtain(null, 65617, 0, 0, entry.getKey()));
            }
        }catch (Exception e){

        }



        // Clearing mFileDayMap makes checkHasTimePart return null for every day until each is
        // fetched again.
        hasFileDayMap.clear();
        mFileDayMap.clear();
    }

    /**
     * Paging state shared by getCloudRecordList and getMoreCloudRecordList; nextToken is the page
     * index sent as pageStart.
     */
    private int nextToken = 0;
    private int maxResults = 30;
    private int mTotal =0;

    /**
     * 得到日历文件列表信息
     *
     * @param startday 开始查询时间
     * @param stopday  结束查询时间
     */
    public void getCloudRecordList(String iotId, String startday, String stopday, int videoType) {
        // Resets paging so the first query asks for page 0 with 30 entries.
        nextToken = 0;
        maxResults = 30;
        // Cleared before the first page is requested, so older results never mix with a new time
        // range.
        mMessageMap.clear();
        queryCloudRecordList(iotId, startday, stopday, videoType, nextToken, maxResults, 1048691);
        MessageToView(Message.obtain(null, 65592,
                1048691, 0));//发送显示对话框消息
    }

    /**
     * 得到更多的日历文件列表信息
     *
     * @param startday 开始查询时间
     * @param stopday  结束查询时间
     */
    public void getMoreCloudRecordList(String iotId, String startday, String stopday, int videoType) {
        // With nextToken 0 this gives 30*0+30 = 30 and nextToken becomes 1; the next call gives
        // 30*1+30 = 60 and nextToken 2.
        maxResults = maxResults * nextToken+30;
        nextToken += 1;
        // The incremented nextToken is the page start, so successive calls request pages 1, 2, 3
        // of 30 entries each.
        queryCloudRecordList(iotId, startday, stopday, videoType, nextToken, 30, 1048692);
    }


    /**
     * 查询时间段内的文件
     */
    public void queryCloudRecordList(String iotId, String startday, String stopday, int videoType, int page_start, int page_size, int httpCode) {
        // Both bounds are sent as seconds, truncated to int.
        int starttime = (int) (TimeUtils.dayToMillisecond(startday) / 1000);
        int stoptime = (int) (TimeUtils.dayToMillisecond(stopday) / 1000);

        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle b = poolObject.getData();
        AliyunIoTRequest AliyunIoTRequest = new AliyunIoTRequest();
        AliyunIoTRequest.setPath("/vision/customer/record/query");
        AliyunIoTRequest.setAPIVersion("2.1.3");
        AliyunIoTRequest.setScheme(Scheme.HTTPS);
        AliyunIoTRequest.setAuthType("iotAuth");
        AliyunIoTRequest.getParams().put("iotId", iotId);
        AliyunIoTRequest.getParams().put("streamType", 0);
        AliyunIoTRequest.getParams().put("beginTime", starttime);
        AliyunIoTRequest.getParams().put("endTime", stoptime);
        AliyunIoTRequest.getParams().put("recordType", videoType);
        // pageStart and pageSize come from the caller, letting one method serve the first page and
        // load-more.
        AliyunIoTRequest.getParams().put("pageStart", page_start);
        AliyunIoTRequest.getParams().put("pageSize", page_size);
        AliyunIoTRequest.getParams().put("needSnapshot", true);

        Log.e("wy", "==queryCloudRecordList==" + startday + "=====" + starttime + "====" + stoptime + "====" + videoType);
        b.putParcelable("AliyunIoTRequest", AliyunIoTRequest);
        // httpCode selects which CallBack case handles the reply, 1048691 for a first page or
        // 1048692 for more.
        Message msg = Message.obtain(null, httpCode, 1, 0, poolObject);
        Model.peekInstance().requestAliyun(msg, this);
    }


    /**
     * 查询当天所有文件
     */
    public void queryCloudRecordList(String iotId, String s, int videoType) {
        // The day start is parsed with dateToMillisecond, and the end is 86400 seconds, one full
        // day, later.
        int starttime = (int) (TimeUtils.dateToMillisecond(s) / 1000);
        int stoptime = 86400 + starttime;

        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle b = poolObject.getData();
        AliyunIoTRequest AliyunIoTRequest = new AliyunIoTRequest();
        AliyunIoTRequest.setPath("/vision/customer/record/query");
        AliyunIoTRequest.setAPIVersion("2.1.3");
        AliyunIoTRequest.setScheme(Scheme.HTTPS);
        AliyunIoTRequest.setAuthType("iotAuth");
        AliyunIoTRequest.getParams().put("iotId", iotId);
        AliyunIoTRequest.getParams().put("streamType", 0);
        AliyunIoTRequest.getParams().put("beginTime", starttime);
        AliyunIoTRequest.getParams().put("endTime", stoptime);
        AliyunIoTRequest.getParams().put("recordType", videoType);
        AliyunIoTRequest.getParams().put("pageStart", 0);
        // One request of up to 500 entries covers the whole day; no further page is requested.
        AliyunIoTRequest.getParams().put("pageSize", 500);
        AliyunIoTRequest.getParams().put("needSnapshot", true);
        Log.e("wy", "==queryCloudRecordList==" + s + "=====" + starttime + "====" + stoptime + "====" + videoType);
        b.putParcelable("AliyunIoTRequest", AliyunIoTRequest);
        // Code 1048690 routes the reply to the case that builds and caches the day's time parts.
        Message msg = Message.obtain(null, 1048690, 1, 0, poolObject);
        Model.peekInstance().requestAliyun(msg, this);
        MessageToView(Message.obtain(null, 65592,
                1048690, 0));//发送显示对话框消息
    }

    /**
     * 下载文件
     */
    public void downCloudRecord(String iotId, String s) {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle b = poolObject.getData();
        AliyunIoTRequest AliyunIoTRequest = new AliyunIoTRequest();
        // No dialog is shown for downloads, matching CallBack, which dismisses one only when a
        // download fails.
        AliyunIoTRequest.setPath("/vision/customer/vod/cloudfile/get");
        AliyunIoTRequest.setAPIVersion("2.1.0");
        AliyunIoTRequest.setScheme(Scheme.HTTPS);
        AliyunIoTRequest.setAuthType("iotAuth");
        AliyunIoTRequest.getParams().put("iotId", iotId);
        AliyunIoTRequest.getParams().put("fileName", s);
        b.putParcelable("AliyunIoTRequest", AliyunIoTRequest);
        Message msg = Message.obtain(null, 1048695, 1, 0, poolObject);
        Model.peekInstance().requestAliyun(msg, this);
    }


    /**
     * Deletes the listed file names in one batch request; the reply's deletedCount reaches the
     * view through case 1048693.
     */
    public void deleteCloudRecordList(String iotId, List<String> fileList) {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle b = poolObject.getData();
        AliyunIoTRequest AliyunIoTRequest = new AliyunIoTRequest();
        AliyunIoTRequest.setPath("/vision/customer/record/batchdelete");
        AliyunIoTRequest.setAPIVersion("2.0.0");
        AliyunIoTRequest.setScheme(Scheme.HTTPS);
        AliyunIoTRequest.setAuthType("iotAuth");
        AliyunIoTRequest.getParams().put("iotId", iotId);
        // The list itself is stored as the fileNameList parameter.
        AliyunIoTRequest.getParams().put("fileNameList", fileList);
        b.putParcelable("AliyunIoTRequest", AliyunIoTRequest);
        Message msg = Message.obtain(null, 1048693, 1, 0, poolObject);
        Model.peekInstance().requestAliyun(msg, this);
        MessageToView(Message.obtain(null, 65592,
                1048693, 0));//发送显示对话框消息
    }

    /**
     * 以"-"为分割线，分割字符串
     *
     * @param str
     */
    public int[] splitDate(String str) {
        // Parts are split on "-" in year, month, day order; leading zeros are dropped by parseInt,
        // so "07" becomes 7.
        String[] split = str.split("-");
        int res[] = {0, 0, 0};
        res[0] = (Integer.parseInt(split[0]));//年
        res[1] = (Integer.parseInt(split[1]));//月
        res[2] = (Integer.parseInt(split[2]));//日
        return res;
    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    /**
     * 得到通道列表信息
     */
    public void getChannelInfo(String iotId) {
        // Mode 0 is the only field sent in the channel-status request.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("Mode", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Code 65586 with this as callback routes the reply to the channel-list case in CallBack.
        DeviceListController.getInstance().aliyunService(65586, iotId, "ChannelStatus", jsonObject, this);
    }
}
