/*
 * Builds JSON request bodies for AI-related device settings and hands each one to the
 * IPDirectConnectionController singleton as a queued Android Message. Each method wraps its body
 * in an I8HReplayRequsetBean with the user handle, and most also add the channel and the command
 * value. Query methods send Type 0, and set methods send Type 1 with caller data. Every built body
 * sets Dev to 1. Every method except getAIVoiceConfig then notifies the view with what 65592 and
 * arg1 set to msgID. The only state shared between calls is one Gson instance.
 */
package com.ml.yunmonitord.presenter;

import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.model.AudioBean;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.VoiceListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class I8HDeviceAIFragmentPresenter extends BaseFragmentPersenter {

    public static final String TAG = "I8HDeviceAIFragmentPresenter";
    /**
     * Used by the set methods that send a bean: it turns the map into the body, and the bean's
     * fields become the nested Data object.
     */
    Gson gson = new Gson();





    @Override
    public void onCreat() {

    }

    /**
     * Queries the AI voice configuration for one channel with an empty Data object; the request
     * carries only the handle and body, with no channel or command, and no view message is posted.
     */
    public void getAIVoiceConfig(long hContext, int channel, int msgID) {
        JSONObject json = new JSONObject();
        // If a put throws, the exception is only printed and whatever was already added to json is
        // still sent below.
        try {
            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", channel);
            JSONObject jsondata = new JSONObject();
            json.put("Data", jsondata);
        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean request = new I8HReplayRequsetBean();
        request.setUserHandler(hContext);
        request.setContext(json.toString());
        // msgID travels as Message.what with the request as obj, so it is what tells the queued
        // task apart.
        Message msg = Message.obtain(null, msgID, request);
        IPDirectConnectionController.getInstance().addTask(msg);
    }

    /**
     * Sends the whole voice list at once: each element becomes one ResList entry in list order, so
     * two voices give a two-entry array. A null list throws inside the try before anything is put
     * on json, so the body sent is "{}".
     */
    public void setAIVoiceConfig(long hContext, List<VoiceListBean> list, int msgID) {

        JSONObject json = new JSONObject();
        try {
            JSONObject jsondata = new JSONObject();
            JSONArray resList = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject res = new JSONObject();
                res.put("Id", list.get(i).getId());
                res.put("Name", list.get(i).getName());
                res.put("Times", list.get(i).getTimes());
                // The bean's type feeds AudioDataType and its URL feeds AudioData.
                res.put("AudioDataType", list.get(i).getType());
                res.put("AudioData", list.get(i).getAudioDataUrl());
                resList.put(res);
            }
            jsondata.put("ResList", resList);
            json.put("Type", 1);
            json.put("Dev", 1);
            // Channel is fixed at 1 here rather than taken from a parameter.
            json.put("Ch", 1);
            json.put("Data", jsondata);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("wy", "==setAIVoiceConfig==" + json.toString());

        I8HReplayRequsetBean request = new I8HReplayRequsetBean();
        request.setUserHandler(hContext);
        request.setContext(json.toString());
        Message msg = Message.obtain(null, msgID, request);
        IPDirectConnectionController.getInstance().addTask(msg);
        // Posted after the task is queued, with arg1 set to msgID so the view can tell which
        // request was sent.
        MessageToView(Message.obtain(null, 65592, msgID, 0));
    }

    /**
     * 获取告警语音
     *
     * @param hContext
     * @param channel
     * @param msgID
     */
    public void getAudioPara(long hContext, int channel, int msgID) {
        JSONObject json = new JSONObject();
        try {
            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", channel);
            JSONObject jsondata = new JSONObject();
            json.put("Data", jsondata);
        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(hContext);
        // Unlike getAIVoiceConfig, the channel is also stored on the request itself, not only in
        // the JSON.
        requset.setChannel(channel);
        requset.setContext(json.toString());
        Message msg = Message.obtain(null, msgID, requset);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null, 65592, msgID, 0));
    }

    /**
     * 告警语音设置
     *
     * @param hContext
     * @param channel
     */
    public void setAudioPara(long hContext, int channel, AudioBean.DataBean bean, int msgID) {

        // Map keys end up in the JSON in HashMap order, not insertion order.
        Map<String, Object> map = new HashMap<>();
        map.put("Type", 1);
        map.put("Dev", 1);
        map.put("Ch", channel);
        // The bean is nested whole, so its field names decide the keys inside Data.
        map.put("Data", bean);
        String json = gson.toJson(map);

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(hContext);
        requset.setChannel(channel);
        requset.setContext(json);
        Message msg = Message.obtain(null, msgID, requset);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null, 65592, msgID, 0));
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }


    /**
     * 人车联动配置查询
     *
     * @param hContext
     * @param channel
     * @param msgID
     */
    public void getDetectLinkPara(long hContext, int channel, int DetectLinkType, int msgID, int command) {
        // Queries linkage settings for one detection type; Data carries the caller's
        // DetectLinkType and a fixed AlarmTimeType of 1.
        JSONObject json = new JSONObject();
        try {
            JSONObject jsondata = new JSONObject();
            jsondata.put("DetectLinkType", DetectLinkType);
            jsondata.put("AlarmTimeType", 1);
            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", channel);
            // The Command key is added only for command values above 1: with command 2 the body
            // gains "Command":"frmDetectLinkPara", while 0 or 1 leave it out.
            if (command > 1) {
                json.put("Command", "frmDetectLinkPara");
            }
            json.put("Data", jsondata);
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(hContext);
        requset.setChannel(channel);
        requset.setContext(json.toString());
        // The same command value is also stored in the request's time field, so the controller
        // receives it even when no Command key was added.
        requset.setTime(command);
        Message msg = Message.obtain(null, msgID, requset);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null, 65592, msgID, 0));
    }

    /**
     * 人车联动
     *
     * @param hContext
     * @param channel
     * @param bean
     * @param msgID
     */
    public void setDetectLinkPara(long hContext, int channel, PersonLinkBean.DataBean bean, int msgID, int command) {
        // Uses the same Command name and the same command > 1 rule as getDetectLinkPara; only Type
        // 1 and the caller's bean distinguish the write from the query.
        Map<String, Object> map = new HashMap<>();
        map.put("Type", 1);
        map.put("Dev", 1);
        map.put("Ch", channel);
        if (command > 1) {
            map.put("Command", "frmDetectLinkPara");
        }
        map.put("Data", bean);
        String json = gson.toJson(map);
        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(hContext);
        requset.setChannel(channel);
        requset.setContext(json);
        requset.setTime(command);
        Message msg = Message.obtain(null, msgID, requset);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null, 65592, msgID, 0));
    }

    /**
     * 智能是否支持
     *
     * @param hContext
     * @param channel
     * @param msgID
     */
    public void getSmartAbility(long hContext, int channel, int msgID, int command) {
        // The command name here, frmGetSmartAbility, is added under the same command > 1 rule as
        // the other queries.
        JSONObject json = new JSONObject();
        try {
            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", channel);
            if (command > 1) {
                json.put("Command", "frmGetSmartAbility");
            }
            JSONObject jsondata = new JSONObject();
            json.put("Data", jsondata);
        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(hContext);
        requset.setChannel(channel);
        requset.setContext(json.toString());
        requset.setTime(command);
        Message msg = Message.obtain(null, msgID, requset);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null, 65592, msgID, 0));
    }


    /**
     * 人车联动电动车配置查询
     *
     * @param hContext
     * @param channel
     * @param msgID
     */
    public void getEbikeCfg(long hContext, int channel, int msgID, int command) {
        // Query counterpart of setEbikeCfg; both use frmEBikeCfg as the command name.
        JSONObject json = new JSONObject();
        try {
            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", channel);
            if (command > 1) {
                json.put("Command", "frmEBikeCfg");
            }
            JSONObject jsondata = new JSONObject();
            json.put("Data", jsondata);
        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(hContext);
        requset.setChannel(channel);
        requset.setContext(json.toString());
        requset.setTime(command);
        Message msg = Message.obtain(null, msgID, requset);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null, 65592, msgID, 0));
    }

    /**
     * 人车联动电动车设置
     *
     * @param hContext
     * @param channel
     */
    public void setEbikeCfg(long hContext, int channel, EbikeParam.DataBean bean, int msgID, int command) {
        // Writes the e-bike settings from the bean; the Command key follows the same command > 1
        // rule.
        Map<String, Object> map = new HashMap<>();
        map.put("Type", 1);
        map.put("Dev", 1);
        map.put("Ch", channel);
        if (command > 1) {
            map.put("Command", "frmEBikeCfg");
        }
        map.put("Data", bean);
        String json = gson.toJson(map);
        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(hContext);
        requset.setChannel(channel);
        requset.setContext(json);
        requset.setTime(command);
        Message msg = Message.obtain(null, msgID, requset);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null, 65592, msgID, 0));
    }

    /**
     * 设备人员报警配置查询
     *
     * @param hContext
     * @param channel
     * @param msgID
     */
    public void getPersonCfg(long hContext, int channel, int msgID, int command) {
        // Query counterpart of setPersonCfg; both use frmVideoPersonPara as the command name.
        JSONObject json = new JSONObject();
        try {
            json.put("Type", 0);
            json.put("Dev", 1);
            json.put("Ch", channel);
            if (command > 1) {
                json.put("Command", "frmVideoPersonPara");
            }
            JSONObject jsondata = new JSONObject();
            json.put("Data", jsondata);
        } catch (Exception e) {
            e.printStackTrace();
        }

        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(hContext);
        requset.setChannel(channel);
        requset.setContext(json.toString());
        requset.setTime(command);
        Message msg = Message.obtain(null, msgID, requset);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null, 65592, msgID, 0));
    }

    /**
     * 设备人员报警设置
     *
     * @param hContext
     * @param channel
     */
    public void setPersonCfg(long hContext, int channel, PersonBean.DataBean bean, int msgID, int command) {
        // Writes the person alarm settings from the bean under the same Command rule.
        Map<String, Object> map = new HashMap<>();
        map.put("Type", 1);
        map.put("Dev", 1);
        map.put("Ch", channel);
        if (command > 1) {
            map.put("Command", "frmVideoPersonPara");
        }
        map.put("Data", bean);
        String json = gson.toJson(map);
        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(hContext);
        requset.setChannel(channel);
        requset.setContext(json);
        requset.setTime(command);
        Message msg = Message.obtain(null, msgID, requset);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null, 65592, msgID, 0));
    }


    /**
     * Sends the caller's param string as the body without building or checking any JSON, but with
     * the same channel, command and view notification as the other calls.
     */
    public void transData(long hContext, int channel, int msgID, int command, String param) {
        I8HReplayRequsetBean requset = new I8HReplayRequsetBean();
        requset.setUserHandler(hContext);
        requset.setChannel(channel);
        requset.setContext(param);
        requset.setTime(command);
        Message msg = Message.obtain(null, msgID, requset);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null, 65592, msgID, 0));
    }
}
