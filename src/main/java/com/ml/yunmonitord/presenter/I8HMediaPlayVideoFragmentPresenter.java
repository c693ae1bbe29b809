/*
 * Queries and controls go through one queue helper that fills the request bean's handle, channel,
 * context and time and adds it to the controller. A playback start builds its own bean because it
 * also carries the fragment and sets no time. Only the two record queries show the loading dialog
 * 65592, each with its reply code in arg1; playback start and the controls show nothing. The
 * bean's fields change meaning by call: a login handle and a real channel for queries, a replay
 * handle with a command code in channel for controls.
 */
package com.ml.yunmonitord.presenter;

import android.os.Message;

import androidx.fragment.app.Fragment;

import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.util.TimeUtils;

import org.json.JSONObject;

/**
 * Playback of a direct device's recordings: queues the record queries and the playback and its
 * controls on IPDirectConnectionController. Queries carry the JSON envelope {Type, Dev, Ch, Data};
 * a playback start carries {Channel, StreamType, BeginTime, ...} with the login and, in
 * requstData, the fragment whose StreamDataCB gets the stream. Controls go to the replay handle
 * with the command in the bean's channel and its value in its time.
 */
public class I8HMediaPlayVideoFragmentPresenter extends BaseFragmentPersenter {
    public static final String TAG = "I8HMediaPlayVideoFragmentPresenter";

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
     * Days of the date's month that hold recordings; the reply 20491 carries them in arg2 and the
     * date in the request's context.
     */
    public void queryRecordFile4Month(long userHandler, String date, int channel) {
        JSONObject data = new JSONObject();
        try {
            data.put("Date", date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Time is 0 here; the month comes from the date inside Data.
        queue(userHandler, channel, 0, envelope(channel, data), 20491);
        MessageToView(Message.obtain(null, 65592, 20491, 0));
    }

    public void queryRecordList4IPC(long userHandler, String date, int channel, int fileType, int videoType, int msg_type) {
        // IPC and NVR both go through queryRecordList, so a change there affects both kinds of
        // device.
        queryRecordList(userHandler, date, channel, fileType, videoType, msg_type);
    }

    public void queryRecordList4NVR(long userHandler, String date, int channel, int fileType, int videoType, int msg_type) {
        queryRecordList(userHandler, date, channel, fileType, videoType, msg_type);
    }

    /**
     * The recordings of the day as time parts; the request's time is the day's start in seconds.
     */
    private void queryRecordList(long userHandler, String date, int channel, int fileType, int videoType, int msg_type) {
        // dateToMillisecond's result is turned into whole seconds and then cut to int.
        int dayStart = (int) (TimeUtils.dateToMillisecond(date) / 1000);
        JSONObject data = new JSONObject();
        try {
            data.put("BeginTime", dayStart);
            // The window covers the whole day with both ends included: a dayStart of 1000000 gives
            // an EndTime of 1086399, one less than 86400 seconds later.
            data.put("EndTime", dayStart + 24 * 60 * 60 - 1);
            data.put("FileType", fileType);
            data.put("VideoType", videoType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // dayStart also goes in the bean's time, so the request carries the day outside its JSON
        // as well.
        queue(userHandler, channel, dayStart, envelope(channel, data), msg_type);
        MessageToView(Message.obtain(null, 65592, msg_type, 0));
    }

    public void startReplay4IPC(long userHandler, long startTime, int channel, int streamType, int recordType, int playType,
                                String userName, String passWord, Fragment fragment, int msg_type) {
        startReplay(userHandler, startTime, channel, streamType, recordType, playType, userName, passWord, fragment, msg_type);
    }

    /**
     * Plays from startTime (seconds); the reply carries the replay handle as its result, 0 when
     * the device refused.
     */
    public void startReplay(long userHandler, long startTime, int channel, int streamType, int recordType, int playType,
                            String userName, String passWord, Fragment fragment, int msg_type) {
        JSONObject context = new JSONObject();
        try {
            context.put("Channel", channel);
            context.put("StreamType", streamType);
            context.put("BeginTime", startTime);
            context.put("RecordType", recordType);
            context.put("PlayType", playType);
            context.put("UserName", userName);
            context.put("PassWord", passWord);
        } catch (Exception e) {
            e.printStackTrace();
        }
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(userHandler);
        i8HReplayRequsetBean.setChannel(channel);
        i8HReplayRequsetBean.setContext(context.toString());
        // The fragment rides in requstData so the controller can hand the stream to its
        // StreamDataCB; time is left unset and no loading dialog is shown.
        i8HReplayRequsetBean.setRequstData(fragment);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, msg_type, i8HReplayRequsetBean));
    }

    public void stopReplay(long replayId, int msg_type) {
        // Command 0 in the channel slot stops playback; time is 0 and the context is empty.
        queue(replayId, 0, 0, new JSONObject(), msg_type);
    }

    /** pause 1 pauses, 2 goes on */
    public void setPause(long replayId, int pause, int msg_type) {
        // Command 1 in the channel slot, with the pause value in time: setPause(id, 2, t) queues
        // channel 1 and time 2 to resume.
        queue(replayId, 1, pause, new JSONObject(), msg_type);
    }

    /** speed n > 0 plays n times as fast, -n at 1/n */
    public void setSpeed(long replayId, int speed, int msg_type) {
        // Command 2 in the channel slot; a speed of -4 plays at a quarter of normal speed, and 4
        // plays at four times.
        queue(replayId, 2, speed, new JSONObject(), msg_type);
    }

    /** audioType 3 turns the sound on, 4 off */
    public void setVoice(long replayId, int audioType, int channel, int streamType, int start, int msg_type) {
        JSONObject context = new JSONObject();
        try {
            context.put("Channel", channel);
            context.put("StreamType", streamType);
            // The same start value goes into both AudioFlag and the bean's time. audioType (3 or
            // 4) takes the channel slot, while the real channel travels in the context.
            context.put("AudioFlag", start);
        } catch (Exception e) {
            e.printStackTrace();
        }
        queue(replayId, audioType, start, context, msg_type);
    }

    private static JSONObject envelope(int channel, JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Type is always 0 because every envelope here is a read, and unlike the
            // channel-settings envelope it never has a Command key.
            jsonObject.put("Type", 0);
            jsonObject.put("Dev", 1);
            jsonObject.put("Ch", channel);
            jsonObject.put("Data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void queue(long handle, int channel, int time, JSONObject context, int msg_type) {
        I8HReplayRequsetBean i8HReplayRequsetBean = new I8HReplayRequsetBean();
        i8HReplayRequsetBean.setUserHandler(handle);
        i8HReplayRequsetBean.setChannel(channel);
        i8HReplayRequsetBean.setContext(context.toString());
        i8HReplayRequsetBean.setTime(time);
        IPDirectConnectionController.getInstance().addTask(Message.obtain(null, msg_type, i8HReplayRequsetBean));
    }
}
