/*
 * Builds JSON request envelopes for reading and writing device settings on a directly connected
 * recorder or camera, and queues each one as an Android Message on the
 * IPDirectConnectionController singleton. Every public request method fills a JSONObject, or a Map
 * serialized by Gson, with Type, Dev, Ch and a Data object, then stores the string with the
 * caller's handle in an I8HReplayRequsetBean. That bean becomes the obj of a Message whose what is
 * the caller's msg_type. Type is 1 in every set method except setDiskFormat and 0 everywhere else,
 * Dev is always 1, and Ch is 1 unless a channel argument is passed through. Most methods also hand
 * MessageToView a second Message with what 65592, arg1 set to msg_type and arg2 set to 0; the only
 * state shared between calls is the Gson instance.
 */
package com.ml.yunmonitord.presenter;

import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.model.DaylightSavingTimeBean;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.TimeSetBean;
import com.ml.yunmonitord.model.VoiceLinkTimeBean;
import com.ml.yunmonitord.model.VoiceListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter that only translates setting calls into queued device requests. It never reads replies
 * itself, so each call is independent and can be made in any order.
 */
public class I8HDeviceSetFragmentPresenter extends BaseFragmentPersenter{
    public static final String TAG = "I8HDeviceSetFragmentPresenter";
    /**
     * Shared by setDetectLinkPara and setAIVoiceTime, which serialize model beans directly instead
     * of building JSONObjects by hand. Gson instances can be shared across threads, so one field
     * is enough.
     */
    Gson gson = new Gson();

    /**
     * The three lifecycle hooks are left empty. This presenter keeps no state that has to be set
     * up or released, so pausing or resuming the fragment does not affect queued requests.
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

    /**
     * Unlike most methods here, the request bean's channel slot receives nType and its time slot
     * receives the channel argument, while the JSON payload itself stays fixed at Ch 1. No
     * MessageToView notification is sent.
     */
    public void getDiskProgress(long haddle,int channel,int nType,int msg_type){
        JSONObject jsonObject = new JSONObject();
        try {
            // Each JSONObject.put sits inside a catch-all try, so a failure only prints a stack
            // trace and the request is still queued with whatever fields were added before it.
            jsonObject.put("Type",0);
            jsonObject.put("Dev",1);
            jsonObject.put("Ch",1);
            jsonObject.put("Data",new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HRequsetBean = new I8HReplayRequsetBean();
        // The handle identifies the open device session to the controller; it is passed through
        // unchecked, so a stale or zero handle surfaces only later in the controller.
        i8HRequsetBean.setUserHandler(haddle);
        i8HRequsetBean.setChannel(nType);
        i8HRequsetBean.setContext(jsonObject.toString());
        i8HRequsetBean.setTime(channel);
        Message msg = Message.obtain(null,msg_type,i8HRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
    }
    /**
     * Sends an empty Data object with Type 0. The request bean carries channel 1, and nothing is
     * posted to the view afterwards.
     */
    public void deviceReboot(long haddle,int msg_type){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type",0);
            jsonObject.put("Dev",1);
            jsonObject.put("Ch",1);
            jsonObject.put("Data",new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        // Channel is hard-coded to 1 rather than taken from a parameter, matching the Ch field in
        // the payload.
        i8HReplayRequsetBean.setChannel(1);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
    }
    /**
     * Sets Network, Alarm, Account and OtherCfg all to 1 in Data, so the payload never asks for
     * only part of the configuration. The type argument is not placed in the JSON; it travels in
     * the bean's time slot.
     */
    public void deviceRestoreDefault(long haddle,int type,int msg_type){
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            // These four flags are fixed. To restore a subset, a maintainer would need new
            // parameters here, because no caller input reaches this object.
            data.put("Network",1);
            data.put("Alarm",1);
            data.put("Account",1);
            data.put("OtherCfg",1);
            jsonObject.put("Type",0);
            jsonObject.put("Dev",1);
            jsonObject.put("Ch",1);
            jsonObject.put("Data",data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        i8HReplayRequsetBean.setChannel(1);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        // type rides in the time field, so whatever reads the bean later has to look there rather
        // than in the JSON context.
        i8HReplayRequsetBean.setTime(type);
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
    }
    /**
     * Same empty read envelope as getDiskInfo and the config getters. After queuing, it notifies
     * the view with msg_type in arg1, so the view can match the notification to this request.
     */
    public void getNetCard4NVR(long haddle,int msg_type){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type",0);
            jsonObject.put("Dev",1);
            jsonObject.put("Ch",1);
            jsonObject.put("Data",new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        i8HReplayRequsetBean.setChannel(1);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
        // The notification is posted right after addTask returns; it does not wait for the device
        // to answer.
        MessageToView(Message.obtain(null,65592,msg_type,0));
    }

    /**
     * The only read that puts a fixed Data field, AbilityType 0, into the payload. The caller's
     * channel goes only into the request bean, while the JSON Ch stays 1.
     */
    public void getChannelInfo(long haddle,int channel,int msg_type){
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            // AbilityType is always 0; no parameter can change which ability set is requested.
            data.put("AbilityType",0);
            jsonObject.put("Type",0);
            jsonObject.put("Dev",1);
            jsonObject.put("Ch",1);
            jsonObject.put("Data",data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        // Here channel selects the bean's channel slot; the JSON envelope still says Ch 1.
        i8HReplayRequsetBean.setChannel(channel);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null,65592,msg_type,0));
    }
    /**  人员链动  */
    public void getDetectLinkPara(long userHandler,int channel,int detectLinkType,int msg_type){
        // Reads linkage parameters for one detection type on one channel. The channel goes into
        // the JSON Ch field, while the bean's channel slot is set to detectLinkType instead,
        // mirroring setDetectLinkPara. AlarmTimeType is fixed at 1, and no view notification
        // follows.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("DetectLinkType",detectLinkType);
            data.put("AlarmTimeType",1);
            jsonObject.put("Type",0);
            jsonObject.put("Dev",1);
            // One of only three methods that put a caller-supplied channel into Ch rather than the
            // constant 1.
            jsonObject.put("Ch",channel);
            jsonObject.put("Data",data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(userHandler);
        // detectLinkType, not the channel, fills the bean's channel slot. For example, channel 3
        // with type 2 sends Ch 3 in JSON but channel 2 in the bean.
        i8HReplayRequsetBean.setChannel(detectLinkType);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
    }
    /**
     * Body is identical to getDstConfig4IPC and both getTimeConfig methods apart from the name;
     * only msg_type tells the requests apart downstream.
     */
    public void getDstConfig4NVR(long haddle,int msg_type){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type",0);
            jsonObject.put("Dev",1);
            jsonObject.put("Ch",1);
            jsonObject.put("Data",new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        i8HReplayRequsetBean.setChannel(1);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null,65592,msg_type,0));
    }
    /**
     * Same empty Type 0 envelope as the NVR variant. The controller must use msg_type to tell the
     * two requests apart.
     */
    public void getDstConfig4IPC(long haddle,int msg_type){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type",0);
            jsonObject.put("Dev",1);
            jsonObject.put("Ch",1);
            jsonObject.put("Data",new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        i8HReplayRequsetBean.setChannel(1);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null,65592,msg_type,0));
    }
    /**
     * Identical to getTimeConfig4IPC in payload and bean fields; the two are told apart only by
     * msg_type.
     */
    public void getTimeConfig4NVR(long haddle,int msg_type){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type",0);
            jsonObject.put("Dev",1);
            jsonObject.put("Ch",1);
            jsonObject.put("Data",new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        i8HReplayRequsetBean.setChannel(1);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null,65592,msg_type,0));
    }
    /**
     * Identical payload to getTimeConfig4NVR, kept as a separate entry point so the caller can
     * pass a different msg_type.
     */
    public void getTimeConfig4IPC(long haddle,int msg_type){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type",0);
            jsonObject.put("Dev",1);
            jsonObject.put("Ch",1);
            jsonObject.put("Data",new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        i8HReplayRequsetBean.setChannel(1);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null,65592,msg_type,0));
    }
    /**
     * Reads base device information. The caller's channel reaches only the bean, while the JSON
     * stays at Ch 1.
     */
    public void getDeviceBaseInfo(long haddle,int channel,int msg_type){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type",0);
            jsonObject.put("Dev",1);
            jsonObject.put("Ch",1);
            jsonObject.put("Data",new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        // channel may differ from the JSON Ch value, so code handling the reply may see two
        // channel numbers.
        i8HReplayRequsetBean.setChannel(channel);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null,65592,msg_type,0));
    }
    /**
     * Takes the network card identifier as a String and places it unchanged under NetworkCardIdx,
     * so a null nicName leaves that key out of Data.
     */
    public void getNetInfo4NVR(long haddle,String nicName,int msg_type){
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject object = new JSONObject();
            // JSONObject.put with a null value removes the key instead of storing JSON null, so
            // the device receives an empty Data object in that case.
            object.put("NetworkCardIdx",nicName);
            jsonObject.put("Type",0);
            jsonObject.put("Dev",1);
            jsonObject.put("Ch",1);
            jsonObject.put("Data",object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        i8HReplayRequsetBean.setChannel(1);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null,65592,msg_type,0));
    }
    /**
     * The IPC variant sends no card index, because only the NVR form takes nicName.
     */
    public void getNetInfo4IPC(long haddle,int msg_type){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type",0);
            jsonObject.put("Dev",1);
            jsonObject.put("Ch",1);
            jsonObject.put("Data",new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        i8HReplayRequsetBean.setChannel(1);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null,65592,msg_type,0));
    }
    /**
     * Same empty read envelope; notification to the view follows with msg_type in arg1.
     */
    public void getDiskInfo(long haddle,int msg_type){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type",0);
            jsonObject.put("Dev",1);
            jsonObject.put("Ch",1);
            jsonObject.put("Data",new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        i8HReplayRequsetBean.setChannel(1);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null,65592,msg_type,0));
    }
    /**
     * Neither getAIVoiceConfig nor setAIVoiceConfig sets a channel on the bean, so it keeps
     * whatever default the bean class gives it. Unlike the matching setter, this read does not
     * notify the view.
     */
    public void getAIVoiceConfig(long haddle,int msg_type){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type",0);
            jsonObject.put("Dev",1);
            jsonObject.put("Ch",1);
            jsonObject.put("Data",new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        // Only the handle and the context are set here; time and channel are left untouched.
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
    }
    /**
     * Serializes each VoiceListBean into ResList in list order, mapping getType to AudioDataType
     * and getAudioDataUrl to AudioData. An empty list sends ResList as an empty array.
     */
    public void setAIVoiceConfig(long haddle,List<VoiceListBean> resList,int msg_type){
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            JSONArray array = new JSONArray();
            // If resList is null, size() throws NullPointerException inside the try. The catch
            // swallows it, and the request is still queued with an empty JSON object.
            for (int i = 0 ; i < resList.size();i ++){
                JSONObject object = new JSONObject();
                object.put("Id",resList.get(i).getId());
                object.put("Name",resList.get(i).getName());
                object.put("Times",resList.get(i).getTimes());
                // The JSON key AudioDataType comes from getType, and AudioData comes from
                // getAudioDataUrl, so the device receives the URL string as the audio data.
                object.put("AudioDataType",resList.get(i).getType());
                object.put("AudioData",resList.get(i).getAudioDataUrl());
                array.put(object);
            }
            data.put("ResList",array);
            // Type and envelope fields are added after the loop, so an exception in the loop
            // leaves them out as well.
            jsonObject.put("Type",1);
            jsonObject.put("Dev",1);
            jsonObject.put("Ch",1);
            jsonObject.put("Data",data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the full payload, including every name and audio URL, at error level under the tag
        // wy.
        Log.e("wy","==setAIVoiceConfig=="+jsonObject.toString());
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null,65592,msg_type,0));
    }
    public void setDiskFormat(long haddle,int diskId,int diskType,int type,int msg_type){
        //type = 1 分区格式化
        //type = 2 硬盘格式化
        JSONObject jsonObject = new JSONObject();
        // type 1 sends FormatList as an array of bare disk ids without FormatNum; every other type
        // value, not just 2, takes the else branch with DiskType and DiskId objects.
        try {
            JSONObject data;
            // Only diskId is used here; diskType is ignored in this branch.
            if (type == 1){
                data =  new JSONObject();
                JSONArray FormatList = new JSONArray();
                FormatList.put(diskId);
                data.put("FormatList", FormatList);
                jsonObject.put("Type",0);
                jsonObject.put("Dev",1);
                jsonObject.put("Ch",1);
            } else {
                data =  new JSONObject();
                JSONArray FormatList = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("DiskType",diskType);
                object.put("DiskId",diskId);
                FormatList.put(object);
                data.put("FormatList", FormatList);
                // FormatNum is fixed at 1 to match the single entry; adding more ids would require
                // updating this count as well.
                data.put("FormatNum", 1);
                jsonObject.put("Type",0);
                jsonObject.put("Dev",1);
                jsonObject.put("Ch",1);
            }
            jsonObject.put("Data",data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        i8HReplayRequsetBean.setChannel(1);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null,65592,msg_type,0));
    }
    /**
     * The IPC form splits a single time-zone value into hour and minute fields. bean is also
     * attached as the request's data, so later code can read the original values without parsing
     * JSON.
     */
    public void setTimeConfig4IPC(long haddle, TimeSetBean bean, int msg_type){
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("EnableNTP",bean.getEnableNTP());
            data.put("NTPServer",bean.getNTPServer());
            data.put("TimeInterval",bean.getTimeInterval());
            // Integer division and remainder do the split: 480 gives 8 and 0, 330 gives 5 and 30,
            // and -330 gives -5 and -30, because Java truncates toward zero and both parts keep
            // the sign.
            data.put("TimeOffsetHour",bean.getTimeZone()/60);
            data.put("TimeOffsetMinute",bean.getTimeZone()%60);
            jsonObject.put("Type",1);
            jsonObject.put("Dev",1);
            jsonObject.put("Ch",1);
            jsonObject.put("Data",data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        i8HReplayRequsetBean.setChannel(1);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        // Attached after the JSON is built. If bean is null, the JSON is left empty by the caught
        // exception, but a null is still stored here.
        i8HReplayRequsetBean.setRequstData(bean);
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null,65592,msg_type,0));
    }
    /**
     * Unlike the IPC form, the NVR form sends getTimeZone unchanged as TimeZoneType, so the same
     * bean value is read differently by the two device kinds.
     */
    public void setTimeConfig4NVR(long haddle, TimeSetBean bean, int msg_type){
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("EnableNTP",bean.getEnableNTP());
            data.put("NTPServer",bean.getNTPServer());
            data.put("TimeInterval",bean.getTimeInterval());
            // No hour or minute split here; the bean value goes out as is.
            data.put("TimeZoneType",bean.getTimeZone());
            jsonObject.put("Type",1);
            jsonObject.put("Dev",1);
            jsonObject.put("Ch",1);
            jsonObject.put("Data",data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        i8HReplayRequsetBean.setChannel(1);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        i8HReplayRequsetBean.setRequstData(bean);
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null,65592,msg_type,0));
    }
    /**
     * Lets Gson serialize the whole DataBean as Data, so the payload keys follow that class's
     * fields and Gson naming, not keys written here. dataBean must not be null, since
     * getDetectLinkType is called outside any try.
     */
    public void setDetectLinkPara(long haddle, int channel, PersonLinkBean.DataBean dataBean, int msg_type){
        Map<String,Object> map = new HashMap<>();
        map.put("Type",1);
        map.put("Dev",1);
        map.put("Ch",channel);
        map.put("Data",dataBean);
        // Keys come out in HashMap iteration order, not insertion order; the resulting JSON object
        // is the same, but the text may not match a hand-built envelope.
        String json = gson.toJson(map).toString();
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        // As in getDetectLinkPara, the link type fills the bean's channel slot while the channel
        // argument goes only into Ch.
        i8HReplayRequsetBean.setChannel(dataBean.getDetectLinkType());
        i8HReplayRequsetBean.setContext(json);
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null,65592,msg_type,0));
    }
    /**
     * Reads the voice link schedule with ActionType fixed at 1. No channel is set on the bean, and
     * the view is notified afterwards.
     */
    public void getAIVoiceTime(long haddle,int msg_type){
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            // ActionType is not exposed as a parameter, so this method always asks for the same
            // action.
            data.put("ActionType",1);
            jsonObject.put("Type",0);
            jsonObject.put("Dev",1);
            jsonObject.put("Ch",1);
            jsonObject.put("Data",data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null,65592,msg_type,0));
    }
    /**
     * Write counterpart of getAIVoiceTime. It serializes the DataBean with Gson under a fixed Ch 1
     * and leaves the bean's channel unset.
     */
    public void setAIVoiceTime(long haddle,VoiceLinkTimeBean.DataBean Data,int msg_type){
        Map<String,Object> map = new HashMap<>();
        map.put("Type",1);
        map.put("Dev",1);
        map.put("Ch",1);
        map.put("Data",Data);
        // The Data field names come from VoiceLinkTimeBean.DataBean through Gson, so renaming a
        // field there changes the key sent to the device.
        String json = gson.toJson(map).toString();
        Log.e("wy","==setAIVoiceTime=="+json);
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        i8HReplayRequsetBean.setContext(json);
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null,65592,msg_type,0));
    }
    /**
     * Maps the DaylightSavingTimeBean start and stop points to BeginPoint and EndPoint objects
     * field by field: Week becomes WeekNo and Day becomes WeekDate. getOffset is sent unscaled as
     * DSTBias, unlike the IPC form.
     */
    public void setDstConfig4NVR(long haddle, DaylightSavingTimeBean bean, int msg_type){
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            JSONObject StartDay = new JSONObject();
            JSONObject StopDay = new JSONObject();
            // getStartDay and getStopDay must be non-null. A null one throws inside the try, and
            // the device then receives an empty object.
            StartDay.put("Month", bean.getStartDay().getMonth());
            StartDay.put("WeekNo",bean.getStartDay().getWeek());
            StartDay.put("WeekDate",bean.getStartDay().getDay());
            StartDay.put("Hour",bean.getStartDay().getHour());
            StartDay.put("Min",bean.getStartDay().getMinute());
            StopDay.put("Month", bean.getStopDay().getMonth());
            StopDay.put("WeekNo",bean.getStopDay().getWeek());
            StopDay.put("WeekDate",bean.getStopDay().getDay());
            StopDay.put("Hour",bean.getStopDay().getHour());
            StopDay.put("Min",bean.getStopDay().getMinute());
            data.put("EnableDST",bean.getEnable());
            // Sent as stored in the bean; the IPC variant multiplies the same value by 60.
            data.put("DSTBias",bean.getOffset());
            data.put("DSTMode",bean.getType());
            data.put("BeginPoint",StartDay);
            data.put("EndPoint",StopDay);
            jsonObject.put("Type",1);
            jsonObject.put("Dev",1);
            jsonObject.put("Ch",1);
            jsonObject.put("Data",data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the whole DST payload at error level under the tag wy before queuing.
        Log.e("wy","====setDstConfig4NVR===="+jsonObject.toString());
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        i8HReplayRequsetBean.setChannel(1);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null,65592,msg_type,0));
    }
    /**
     * The IPC form uses different keys, sending each point as MonthWeekDay and Time pairs, and
     * names the fields Enable, Offset and Type instead of the DST-prefixed names.
     */
    public void setDstConfig4IPC(long haddle, DaylightSavingTimeBean bean, int msg_type){
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            JSONObject StartDay = new JSONObject();
            JSONObject StopDay = new JSONObject();
            // Reads packed getMonthWeekDay and getTime values from the bean, not the separate
            // month, week and hour fields used by the NVR form.
            StartDay.put("MonthWeekDay", bean.getStartDay().getMonthWeekDay());
            StartDay.put("Time",bean.getStartDay().getTime());
            StopDay.put("MonthWeekDay", bean.getStopDay().getMonthWeekDay());
            StopDay.put("Time",bean.getStopDay().getTime());
            data.put("Enable",bean.getEnable());
            // The bean offset is multiplied by 60 here, so 60 becomes 3600 and -30 becomes -1800;
            // the NVR path sends the raw value.
            data.put("Offset",bean.getOffset()*60);
            data.put("Type",bean.getType());
            data.put("StartDay",StartDay);
            data.put("StopDay",StopDay);
            jsonObject.put("Type",1);
            jsonObject.put("Dev",1);
            jsonObject.put("Ch",1);
            jsonObject.put("Data",data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        i8HReplayRequsetBean.setChannel(1);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
        MessageToView(Message.obtain(null,65592,msg_type,0));
    }
    /**
     * Reads smart-analysis ability for one channel, with no Data fields. The channel fills both
     * the JSON Ch field and the bean's channel slot, and no view notification follows.
     */
    public void getSmartAbility(long haddle,int channel,int msg_type){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type",0);
            jsonObject.put("Dev",1);
            // One of only three methods where Ch follows a caller argument instead of the constant
            // 1.
            jsonObject.put("Ch",channel);
            jsonObject.put("Data",new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        // Here the bean channel and the JSON Ch agree, unlike getChannelInfo and
        // getDeviceBaseInfo.
        i8HReplayRequsetBean.setChannel(channel);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        Message msg = Message.obtain(null,msg_type,i8HReplayRequsetBean);
        IPDirectConnectionController.getInstance().addTask(msg);
    }


}
