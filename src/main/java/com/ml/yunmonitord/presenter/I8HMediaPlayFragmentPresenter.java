/*
 * Builds commands for a directly connected video device and hands each one to the
 * IPDirectConnectionController task queue as an android.os.Message, whose what field selects the
 * operation. PTZ moves wrap an I8HPtzControlBean. Every other command is a JSON envelope with
 * Type, Dev, Ch and Data keys, serialized to a string and stored as a request bean's context.
 * Envelopes built with Gson go into an I8HTransRequestBean together with a page string set as its
 * url. Envelopes built with org.json go into an I8HReplayRequsetBean with the channel and, in most
 * methods, a stream id in its time field. The presenter keeps no state between calls, so the
 * methods can be called in any order.
 */
package com.ml.yunmonitord.presenter;

import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.model.I8HPtzControlBean;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.I8HTransRequestBean;
import com.ml.yunmonitord.model.I8HVideoeffectBean;
import com.ml.yunmonitord.model.LightConfigResultBean;
import com.ml.yunmonitord.model.MirrorFlipbean;
import com.ml.yunmonitord.model.TransControlV2DataBean;

import org.json.JSONObject;

public class I8HMediaPlayFragmentPresenter extends BaseFragmentPersenter {

    public static final String TAG = "I8HMediaPlayFragmentPresenter";

    /**
     * The lifecycle hooks do nothing because no field holds connection or view state; each request
     * is built only from the arguments of its own call.
     */
    @Override
    public void onCreat() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }


    //开始云台方向控制
    public void onRemoteListener(long userHandler, int channelid, int localCmd, int wPlayerID, int nCmd) {
        // The fourth constructor argument, 0 here and 1 in onRemoteListenerStop, is the only
        // difference between the start and stop requests; both use code 36.
        I8HPtzControlBean i8HPtzControlBean = new I8HPtzControlBean(userHandler, channelid, localCmd, 0, wPlayerID);
        // cmdTransform runs on localCmd before the bean is queued, so any change it makes to the
        // bean is already in place when the controller takes the task.
        i8HPtzControlBean.cmdTransform(localCmd);
        // PTZ moves are queued without any MessageToView call, unlike the read and set methods
        // further down.
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, 36,
                i8HPtzControlBean));
    }

    //结束云台方向控制
    public void onRemoteListenerStop(long userHandler, int channelid, int localCmd, int wPlayerID, int nCmd) {
        I8HPtzControlBean i8HPtzControlBean = new I8HPtzControlBean(userHandler, channelid, localCmd, 1, wPlayerID);
        i8HPtzControlBean.cmdTransform(localCmd);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, 36,
                i8HPtzControlBean));
    }

    /**
     * 获取颜色信息 亮度 对比度 饱和度 色度
     *
     * @param userHandler
     * @param channelid
     */
    public void getColorInfo(long userHandler, int channelid) {
        TransControlV2DataBean bean = new TransControlV2DataBean();
        // Methods that read settings send Type 0 and methods that set, add or call send Type 1;
        // Dev is 1 in every envelope this class builds.
        bean.setType(0);
        bean.setDev(1);
        bean.setCh(channelid);
        // An empty object is still set, so the read carries a Data value with no fields.
        JsonObject data = new JsonObject();
        bean.setData(data);
        I8HTransRequestBean i8HTransRequestBean = new I8HTransRequestBean<>();
        i8HTransRequestBean.setUserHandler(userHandler);
        i8HTransRequestBean.setContext(new Gson().toJson(bean));
        // frmVideoEffect is shared with changeColour, which differs only in Type 1, a filled Data
        // and code 20485.
        i8HTransRequestBean.setUrl("frmVideoEffect");

        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, 20484,
                i8HTransRequestBean));
        // After queuing, a message with what 65592, arg1 set to the task code 20484 and arg2 set
        // to 0 goes to MessageToView.
        MessageToView(Message.obtain(null, 65592, 20484, 0));
    }


    /**
     * 设置颜色信息 亮度 对比度 饱和度 色度
     */
    public void changeColour(long userHandler, int channelid, int nBritness, int nContrast, int nSaturation, int nHue) {
        TransControlV2DataBean bean = new TransControlV2DataBean();
        bean.setType(1);
        bean.setDev(1);
        bean.setCh(channelid);
        I8HVideoeffectBean i8HVideoeffectBean = new I8HVideoeffectBean(nBritness, nContrast, nSaturation, nHue);
        Gson gson = new Gson();
        // toJsonTree turns the four values into a JsonObject, which is then nested so that Data
        // becomes {"VideoEffect": {...}}.
        JsonElement el = gson.toJsonTree(i8HVideoeffectBean);
        JsonObject o = el.getAsJsonObject();
        JsonObject da = new JsonObject();
        da.add("VideoEffect", o);

        bean.setData(da);
        I8HTransRequestBean i8HTransRequestBean = new I8HTransRequestBean<>();
        i8HTransRequestBean.setUserHandler(userHandler);
        // A new Gson instance serializes the whole bean, including the nested VideoEffect tree,
        // into the context string.
        i8HTransRequestBean.setContext(new Gson().toJson(bean));
        i8HTransRequestBean.setUrl("frmVideoEffect");

        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, 20485,
                i8HTransRequestBean));
        MessageToView(Message.obtain(null, 65592, 20485, 0));
    }

    /**
     * 获取镜像翻转
     *
     * @param userHandler
     * @param channelid
     */
    public void getMirrorFlip(long userHandler, int channelid, int streamId, int cmd) {

        JSONObject commandObject = new JSONObject();
        // A failure inside this try is only printed, and whatever keys were added before it are
        // still sent.
        try {
            commandObject.put("Type", 0);
            commandObject.put("Dev", 1);
            commandObject.put("Ch", channelid);
            commandObject.put("Data", new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean bean = new I8HReplayRequsetBean<>();
        bean.setUserHandler(userHandler);
        bean.setChannel(channelid);
        bean.setContext(commandObject.toString());
        // setTime carries the stream id rather than a time; getLightConfig, setMirrorFlip,
        // setLightConfig and getOSDInfo do the same.
        bean.setTime(streamId);
        // cmd comes from the caller and is used both as the task code and as arg1 of the view
        // message.
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd,
                bean));
        MessageToView(Message.obtain(null, 65592, cmd, 0));
    }


    /**
     * 镜像翻转的设置
     *
     * @param handler
     * @param channel
     * @param streamID
     * @param code
     * @param bean
     */
    public void setMirrorFlip(long handler, int channel, int streamID, int code, MirrorFlipbean bean) {
        JSONObject commandObject = new JSONObject();
        try {
            JSONObject dataobj = new JSONObject();
            // MinorMode is read from the bean before any outer key is set. If the bean is null,
            // the NullPointerException is caught here and the context sent is just {}.
            dataobj.put("MinorMode", bean.getMinorMode());
            commandObject.put("Type", 1);
            commandObject.put("Dev", 1);
            commandObject.put("Ch", channel);
            commandObject.put("Data", dataobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The log line prints the exact context string that is about to be queued.
        Log.e("wy", "==setMirrorFlip==" + commandObject.toString());
        I8HReplayRequsetBean requset = new I8HReplayRequsetBean<>();
        requset.setUserHandler(handler);
        requset.setChannel(channel);
        requset.setContext(commandObject.toString());
        requset.setTime(streamID);

        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, code, requset));
        MessageToView(Message.obtain(null, 65592, code, 0));
    }


    /**
     * 获取灯光配置
     */
    public void getLightConfig(long userHandler, int channelid, int streamId, int cmd) {

        // This read has the same shape as getMirrorFlip; only the cmd passed by the caller tells
        // the two apart.
        JSONObject commandObject = new JSONObject();
        try {
            commandObject.put("Type", 0);
            commandObject.put("Dev", 1);
            commandObject.put("Ch", channelid);
            commandObject.put("Data", new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean bean = new I8HReplayRequsetBean<>();
        bean.setUserHandler(userHandler);
        bean.setChannel(channelid);
        bean.setContext(commandObject.toString());
        bean.setTime(streamId);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd,
                bean));
        MessageToView(Message.obtain(null, 65592, cmd, 0));
    }


    /**
     * 设置灯光配置，streamID 为 1 时阈值字段名使用大写 To，否则使用小写 to
     */
    public void setLightConfig(long handler, int channel, int streamID, int code, LightConfigResultBean bean) {
        JSONObject commandObject = new JSONObject();
        try {

            JSONObject dataobj = new JSONObject();
            JSONObject dayandnight = new JSONObject();
            // Both DayNightMode and Delay come from the bean's nested day/night object, which is
            // read several times below.
            dayandnight.put("DayNightMode", bean.getDayNightMode().getDayNightMode());
            dayandnight.put("Delay", bean.getDayNightMode().getDelay());
            // For example, streamID 1 sends NightToDayThreshold and DayToNightThreshold, while
            // streamID 0 or 2 sends NighttoDayThreshold and DaytoNightThreshold with the same
            // values.
            if (streamID == 1) {
                dayandnight.put("NightToDayThreshold", bean.getDayNightMode().getNightToDayThreshold());
                dayandnight.put("DayToNightThreshold", bean.getDayNightMode().getDayToNightThreshold());
            } else {
                dayandnight.put("NighttoDayThreshold", bean.getDayNightMode().getNightToDayThreshold());
                dayandnight.put("DaytoNightThreshold", bean.getDayNightMode().getDayToNightThreshold());
            }


            // Data ends up as {LightType, IcrLightMode, IcrLightAue, DayNightMode: {DayNightMode,
            // Delay, two thresholds}}; the nested key repeats the outer key name.
            dataobj.put("LightType", bean.getLightType());
            dataobj.put("IcrLightMode", bean.getIcrLightMode());
            dataobj.put("IcrLightAue", bean.getIcrLightAue());
            dataobj.put("DayNightMode", dayandnight);
            // The outer keys are added only after Data is complete, so an exception while reading
            // the bean leaves the context as {}.
            commandObject.put("Type", 1);
            commandObject.put("Dev", 1);
            commandObject.put("Ch", channel);
            commandObject.put("Data", dataobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("wy", "==setLightConfig==" + commandObject.toString());
        I8HReplayRequsetBean requset = new I8HReplayRequsetBean<>();
        requset.setUserHandler(handler);
        requset.setChannel(channel);
        requset.setContext(commandObject.toString());
        // streamID is used twice: it chooses the threshold key spelling above and is also sent as
        // the request time.
        requset.setTime(streamID);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, code, requset));
        MessageToView(Message.obtain(null, 65592, code, 0));
    }


    /**
     * 设置osd
     *
     * @param handler
     * @param channel
     * @param code
     * @param data
     */
    public void setOSDInfo(long handler, int channel, int code, JSONObject data) {

        JSONObject commandObject = new JSONObject();
        JSONObject dataObject = null;
        try {
            dataObject = new JSONObject();
            // The caller's object is nested under OSD with no change here, so it alone decides the
            // OSD fields sent.
            dataObject.put("OSD", data);
            commandObject.put("Type", 1);
            commandObject.put("Dev", 1);
            commandObject.put("Ch", channel);
            commandObject.put("Data", dataObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("wy", "==setOSDInfo===" + commandObject.toString());
        // Unlike the other methods that use I8HReplayRequsetBean, this one takes no stream id and
        // calls no setTime.
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean<>();
        i8HReplayRequsetBean.setUserHandler(handler);
        i8HReplayRequsetBean.setChannel(channel);
        i8HReplayRequsetBean.setContext(commandObject.toString());
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, code,
                i8HReplayRequsetBean));
        MessageToView(Message.obtain(null, 65592, code, 0));

    }

    /**
     * osd获取
     *
     * @param handler
     * @param channel
     * @param streamID
     * @param code
     */
    public void getOSDInfo(long handler, int channel, int streamID, int code) {
        // The read envelope is the same as in getMirrorFlip and getLightConfig; only the caller's
        // code and stream id differ.
        JSONObject commandObject = new JSONObject();
        try {
            commandObject.put("Type", 0);
            commandObject.put("Dev", 1);
            commandObject.put("Ch", channel);
            commandObject.put("Data", new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean requset = new I8HReplayRequsetBean<>();
        requset.setUserHandler(handler);
        requset.setChannel(channel);
        requset.setContext(commandObject.toString());
        requset.setTime(streamID);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, code, requset));
        MessageToView(Message.obtain(null, 65592, code, 0));
    }


    /**
     * 设置预置点
     * 0x08 add     0x27  call
     */
    public void addPreset(long handler, int Index, int channel) {

        // Each call sends a single preset command, with no view message, under code 20486 to
        // frmPTZPreset.
        TransControlV2DataBean bean = new TransControlV2DataBean();
        bean.setType(1);
        bean.setDev(1);
        bean.setCh(channel);
        JsonObject data = new JsonObject();
        data.addProperty("Index", Index);
        // Cmd 8 matches the 0x08 add value in the method comment.
        data.addProperty("Cmd", 8);
        bean.setData(data);
        I8HTransRequestBean i8HTransRequestBean = new I8HTransRequestBean<>();
        i8HTransRequestBean.setUserHandler(handler);
        i8HTransRequestBean.setContext(new Gson().toJson(bean));
        i8HTransRequestBean.setUrl("frmPTZPreset");

        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, 20486,
                i8HTransRequestBean));
    }


    /**
     * 调用预置点
     * 0x08 add     0x27  call
     */
    public void callPreset(long handler, int Index, int channel) {

        TransControlV2DataBean bean = new TransControlV2DataBean();
        bean.setType(1);
        bean.setDev(1);
        bean.setCh(channel);
        JsonObject data = new JsonObject();
        data.addProperty("Index", Index);
        // Cmd 39 is the 0x27 call value; apart from this number the request is the same as in
        // addPreset.
        data.addProperty("Cmd", 39);
        bean.setData(data);
        I8HTransRequestBean i8HTransRequestBean = new I8HTransRequestBean<>();
        i8HTransRequestBean.setUserHandler(handler);
        i8HTransRequestBean.setContext(new Gson().toJson(bean));
        i8HTransRequestBean.setUrl("frmPTZPreset");

        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, 20486,
                i8HTransRequestBean));
    }

    /**
     * 获取巡航路径
     *
     * @param channel
     */
    public void getCruise(long handler, int cruisepath, int channel) {

        TransControlV2DataBean bean = new TransControlV2DataBean();
        bean.setType(0);
        bean.setDev(1);
        bean.setCh(channel);
        JsonObject data = new JsonObject();
        // Data holds only the number of the cruise path to read, and Type 0 marks the request as a
        // read.
        data.addProperty("CruisePath", cruisepath);
        bean.setData(data);
        I8HTransRequestBean i8HTransRequestBean = new I8HTransRequestBean<>();
        i8HTransRequestBean.setUserHandler(handler);
        i8HTransRequestBean.setContext(new Gson().toJson(bean));
        i8HTransRequestBean.setUrl("frmPTZCruise");

        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, 65689,
                i8HTransRequestBean));
        // This is the only cruise method that reports to MessageToView besides addCruise; here
        // arg1 is 65689.
        MessageToView(Message.obtain(null, 65592, 65689, 0));
    }

    /**
     * 添加巡航路径
     *
     * @param handler
     * @param cruisepath
     * @param presetNo
     * @param dwell
     * @param channel
     */
    public void addCruise(long handler, int cruisepath, int presetNo, String dwell, int channel) {
        TransControlV2DataBean bean = new TransControlV2DataBean();
        bean.setType(1);
        bean.setDev(1);
        bean.setCh(channel);
        JsonObject data = new JsonObject();
        data.addProperty("CruisePath", cruisepath);
        data.addProperty("PresetNo", presetNo);
        // Dwell and Speed are fixed at 1 and 5 for every point. For example, path 2 with preset 7
        // sends Data {CruisePath:2, PresetNo:7, Dwell:1, Speed:5}.
        data.addProperty("Dwell", 1);
        data.addProperty("Speed", 5);
        bean.setData(data);
        I8HTransRequestBean i8HTransRequestBean = new I8HTransRequestBean<>();
        i8HTransRequestBean.setUserHandler(handler);
        i8HTransRequestBean.setContext(new Gson().toJson(bean));
        i8HTransRequestBean.setUrl("frmPTZCruise");

        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, 65692,
                i8HTransRequestBean));
        // The view message carries 65692, the same code that was queued just above.
        MessageToView(Message.obtain(null, 65592, 65692, 0));
    }

    /**
     * 删除巡航路径
     *
     * @param handler
     * @param cruisepath
     * @param channel
     */
    public void deletCruise(long handler, int cruisepath, int channel) {
        TransControlV2DataBean bean = new TransControlV2DataBean();
        // Type 3 marks a delete; only the path number is sent, and no view message follows the
        // task with code 65690.
        bean.setType(3);
        bean.setDev(1);
        bean.setCh(channel);
        JsonObject data = new JsonObject();
        data.addProperty("CruisePath", cruisepath);
        bean.setData(data);
        I8HTransRequestBean i8HTransRequestBean = new I8HTransRequestBean<>();
        i8HTransRequestBean.setUserHandler(handler);
        i8HTransRequestBean.setContext(new Gson().toJson(bean));
        i8HTransRequestBean.setUrl("frmPTZCruise");

        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, 65690,
                i8HTransRequestBean));
    }

    /**
     * 使用巡航路径
     *
     * @param handler
     * @param cruisepath
     * @param channel
     * @param run        为 -1 时不下发该字段
     */
    public void useCruise(long handler, int cruisepath, int channel, int run) {
        TransControlV2DataBean bean = new TransControlV2DataBean();
        // Type 4 marks using a path, and the request is queued under code 65693.
        bean.setType(4);
        bean.setDev(1);
        bean.setCh(channel);
        JsonObject data = new JsonObject();
        data.addProperty("CruisePath", cruisepath);
        // For example, run 1 gives Data {CruisePath:p, run:1}, while run -1 gives Data
        // {CruisePath:p} only; the key is lower-case, unlike the other keys in this class.
        if (run != -1) {
            data.addProperty("run", run);
        }
        bean.setData(data);
        I8HTransRequestBean i8HTransRequestBean = new I8HTransRequestBean<>();
        i8HTransRequestBean.setUserHandler(handler);
        i8HTransRequestBean.setContext(new Gson().toJson(bean));
        i8HTransRequestBean.setUrl("frmPTZCruise");

        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, 65693,
                i8HTransRequestBean));
    }

    /**
     * 获取报警信息
     *
     * @param handler
     * @param channel
     */
    public void getAlarmSupport(long handler, int channel, int cmd) {
        JSONObject commandObject = new JSONObject();
        try {
            commandObject.put("Type", 0);
            commandObject.put("Dev", 1);
            commandObject.put("Ch", channel);
            commandObject.put("Data", new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This request sets no time and is not followed by a MessageToView call; only the caller's
        // cmd identifies it.
        I8HReplayRequsetBean bean = new I8HReplayRequsetBean<>();

        bean.setUserHandler(handler);
        bean.setChannel(channel);
        bean.setContext(commandObject.toString());
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, cmd,
                bean));
    }

    /**
     * 设置报警开关
     *
     * @param handler
     * @param channel
     * @param code
     * @param type
     */
    public void setAlarmOnOff(long handler, int channel, int code, int type) {
        JSONObject commandObject = new JSONObject();
        try {
            // Here Type comes from the caller rather than being fixed, so the same empty-Data
            // request can carry different operations depending on type.
            commandObject.put("Type", type);
            commandObject.put("Dev", 1);
            commandObject.put("Ch", channel);
            commandObject.put("Data", new JSONObject());

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("wy", "==setAlarmOnOff==" + commandObject.toString());
        I8HReplayRequsetBean bean = new I8HReplayRequsetBean<>();
        bean.setUserHandler(handler);
        bean.setChannel(channel);
        bean.setContext(commandObject.toString());
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, code,
                bean));
        // As in the other setters, the view message repeats the caller's code as arg1 with arg2
        // set to 0.
        MessageToView(Message.obtain(null, 65592, code, 0));

    }


}
