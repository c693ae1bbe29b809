/*
 * Every public method builds its Data object and passes it to envelope, adding the command name
 * when chanNum is above 1. The result goes to queue, which wraps it in the request bean, adds it
 * to the controller's task queue and then shows the loading dialog 65592 with msg_type in arg1.
 * The caller's msg_type is both the task's what and the dialog's arg1, so one value ties the
 * request to its loading state.
 */
package com.ml.yunmonitord.presenter;

import android.os.Message;

import com.google.gson.Gson;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.model.AliyunChannelEncodeBean;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.RecordPlanBean;

import org.json.JSONObject;

/**
 * Channel settings of a direct device: encoding, encode abilities, recording plan and the NVR's
 * child camera. Each request is the JSON envelope {Type, Dev, Ch, Data} (Type 0 reads, 1 writes)
 * in an I8HReplayRequsetBean whose channel is the channel asked about, queued on
 * IPDirectConnectionController with the caller's msg_type. On a device with more than one channel
 * the envelope names the command in Command, so the recorder hands it to that channel's camera.
 */
public class I8HChannelSetFragmentPresenter extends BaseFragmentPersenter {
    public static final String TAG = "I8HChannelSetFragmentPresenter";

    @Override
    public void onCreat() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    public void getRecordPlan(long haddle, int channel, int chanNum, int msg_type) {
        // Reads send an empty Data object rather than none. With chanNum 4 and channel 2 this
        // carries Type 0, Dev 1, Ch 2, Command RecordConfig and an empty Data; with chanNum 1 the
        // Command key is left out.
        queue(haddle, channel, envelope(0, channel, chanNum > 1 ? "RecordConfig" : null, new JSONObject()), msg_type);
    }

    public void setRecordPlan(long haddle, int channel, int chanNum, RecordPlanBean bean, int msg_type) {
        JSONObject data = new JSONObject();
        // All four puts share one try, so if one throws, the later fields are missing and the
        // partial Data is still sent.
        try {
            data.put("RecordTime", bean.getRecordTime());
            data.put("PreRecordTime", bean.getPreRecordTime());
            data.put("RecordMode", bean.getRecordMode());
            data.put("RecordSched", bean.getRecordSched());
        } catch (Exception e) {
            e.printStackTrace();
        }
        queue(haddle, channel, envelope(1, channel, chanNum > 1 ? "RecordConfig" : null, data), msg_type);
    }

    /** type 0 main stream, 1 sub stream */
    public void getChannelEcondeConfig(long haddle, int type, int channel, int chanNum, int msg_type) {
        queue(haddle, channel, envelope(0, channel, chanNum > 1 ? "EncodeConfig" : null, streamType(type)), msg_type);
    }

    public void getChannelEcondeAbility(long haddle, int type, int channel, int chanNum, int msg_type) {
        queue(haddle, channel, envelope(0, channel, chanNum > 1 ? "EncodeConfigAbility" : null, streamType(type)), msg_type);
    }

    /** the bean's StreamType names the stream it sets */
    public void setChannelEcondeConfig(long haddle, int channel, int chanNum, AliyunChannelEncodeBean bean, int msg_type) {
        JSONObject data = new JSONObject();
        try {
            // The bean's fields, under their Gson names, become Data. If serialising or parsing
            // fails, the empty object created above is sent instead.
            data = new JSONObject(new Gson().toJson(bean));
        } catch (Exception e) {
            e.printStackTrace();
        }
        queue(haddle, channel, envelope(1, channel, chanNum > 1 ? "EncodeConfig" : null, data), msg_type);
    }

    public void getNVRChildDeviceInfo(long haddle, int channel, int msg_type) {
        // Always carries the command frmDevicePara, because this method takes no channel count.
        queue(haddle, channel, envelope(0, channel, "frmDevicePara", new JSONObject()), msg_type);
    }

    private static JSONObject streamType(int type) {
        JSONObject data = new JSONObject();
        try {
            // Type 1 gives a Data of StreamType 1.
            data.put("StreamType", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private static JSONObject envelope(int type, int channel, String command, JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type", type);
            jsonObject.put("Dev", 1);
            jsonObject.put("Ch", channel);
            // Command is added only when it is non-null, so single-channel requests carry just
            // Type, Dev, Ch and Data. If a put throws, whatever was built up to then is returned
            // and sent.
            if (command != null) {
                jsonObject.put("Command", command);
            }
            jsonObject.put("Data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void queue(long haddle, int channel, JSONObject jsonObject, int msg_type) {
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(haddle);
        i8HReplayRequsetBean.setChannel(channel);
        i8HReplayRequsetBean.setContext(jsonObject.toString());
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, msg_type, i8HReplayRequsetBean));
        // The dialog is shown after addTask, so it follows the queued request; nothing in this
        // class hides it.
        MessageToView(Message.obtain(null, 65592, msg_type, 0));
    }
}
