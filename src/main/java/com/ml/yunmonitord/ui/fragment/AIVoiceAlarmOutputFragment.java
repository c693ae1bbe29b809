/*
 * Loads and edits which alarm types sound the camera's voice alarm, reusing the views and fields
 * of the direct-device screen it extends. Loading is a chain driven by handleMessage. The sound
 * list reply starts the alarm-type request, and that reply fills both mAlarmLinkList and a work
 * queue, mAlarmLinkList2. Each link reply stores its setting in mLinkConfigMap and pulls the next
 * type from the queue, until nextAlarmLink finds the queue empty and builds the list. The progress
 * bar shown in initCreat is dismissed only at the end of the chain or when the alarm-type request
 * fails.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.os.Message;
import android.view.View;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.VoiceAlarmAdapter;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.VoiceAlarmLinkBean;
import com.ml.yunmonitord.model.VoiceConfigBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.util.ToastUtils;

/**
 * Voice alarm output of a cloud camera, the same screen as the direct-device one: the sound list
 * (65922), then the alarm types that can sound (65924), then each type's link settings (65926,
 * one at a time); ticking a type sets its link with the chosen sound (65925). The requests go
 * through DeviceSetFragment2.
 */
public class AIVoiceAlarmOutputFragment extends AIVoiceAlarmOutput4DirectFragment {
    public static final String TAG = "AIVoiceAlarmOutputFragment";

    /**
     * All requests go to this parent, so the screen works only when hosted by DeviceSetFragment2;
     * any other parent fails the cast.
     */
    DeviceSetFragment2 parent() {
        return (DeviceSetFragment2) getParentFragment();
    }

    @Override
    public void initCreat() {
        // Link settings left from an earlier load are dropped, so every type is read afresh.
        mLinkConfigMap.clear();
        // The alarm-type list starts collapsed; voice_alarm_ly3 toggles it.
        mAlarm2LinearLayout.setVisibility(View.GONE);
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mVoiceLinearLayout.setOnClickListener(this);
        mTimeLinearLayout.setOnClickListener(this);
        mAlarmLinearLayout.setOnClickListener(this);
        // Shown once for the whole load chain; 20583 is the same key the matching dissProgressBar
        // calls pass.
        parent().showProgressBar(20583);
        parent().getAIVoiceConfig(65922);
    }

    /**
     * Asks for the link settings of the next alarm type in the queue; with none left, fills the list.
     */
    void nextAlarmLink() {
        // Requests go out one at a time. The head is removed before asking, and the 65926 reply
        // calls back here whatever its result, so a failed reply still advances the queue.
        if (mAlarmLinkList2.size() > 0) {
            VoiceAlarmLinkBean.AlarmLinkBean bean = mAlarmLinkList2.removeFirst();
            parent().getAlarmLink(bean.getDetectLinkType(), bean.getAlarmTimeType(), 65926);
            return;
        }
        parent().dissProgressBar(20583);
        // A type is ticked only when its link was read and has audio enabled; e.g. a type whose
        // request failed has no map entry and shows unticked.
        for (VoiceAlarmLinkBean.AlarmLinkBean bean : mAlarmLinkList) {
            PersonLinkBean.DataBean link = mLinkConfigMap.get(bean.getDetectLinkType());
            bean.setCheck(link != null && link.getEnableAudio() == 1);
        }
        mVoiceAlarmAdapter = new VoiceAlarmAdapter(mActivity, mAlarmLinkList);
        mListView.setAdapter(mVoiceAlarmAdapter);
        mVoiceAlarmAdapter.buttonSetOnclick(new VoiceAlarmAdapter.ButtonInterface() {
            @Override
            public void onclick(int index, VoiceAlarmLinkBean.AlarmLinkBean bean, int checkType) {
                // Ticking a type whose link settings were never read does nothing, because there
                // is no bean to send.
                PersonLinkBean.DataBean dataBean = bean == null ? null : mLinkConfigMap.get(bean.getDetectLinkType());
                if (dataBean == null) {
                    return;
                }
                dataBean.setDetectLinkType(bean.getDetectLinkType());
                dataBean.setAlarmTimeType(bean.getAlarmTimeType());
                // The link takes the sound currently chosen, not the one it had before; changing
                // the sound and then ticking a type applies the new sound.
                dataBean.setAudioNo(mCurAudioNo);
                dataBean.setEnableAudio(bean.isCheck() ? 1 : 0);
                parent().setAlarmLink(dataBean, 65925);
            }

            @Override
            public void selsectChange() {

            }
        });
    }

    /**
     * Finds a type's label for the result toasts; an unknown type gives an empty prefix.
     */
    String alarmName(int detectLinkType) {
        for (VoiceAlarmLinkBean.AlarmLinkBean bean : mAlarmLinkList) {
            if (bean.getDetectLinkType() == detectLinkType) {
                return bean.getAlarm();
            }
        }
        return "";
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // sound list
            case 65922:
                if (msg.arg1 == 0 && msg.obj instanceof VoiceConfigBean && ((VoiceConfigBean) msg.obj).getResultCode() == 0) {
                    // The first parsed sound becomes the current choice until the user picks
                    // another.
                    mList = ChannelPersonsSetFragment.parseVoiceList(((VoiceConfigBean) msg.obj).getResList(), getString(R.string.voice_string23));
                    if (mList.size() > 0) {
                        mVoiceTextView.setText(mList.get(0).getTitle());
                        mCurAudioNo = mList.get(0).getAudioNo();
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), msg.obj instanceof String ? (String) msg.obj : AApplication.getInstance().getString(R.string.data_error));
                }
                // The next request is sent whether or not the sound list arrived, so a failed
                // sound list still lets the alarm types load.
                parent().getSmartAbility(1, 65924);
                break;
            // the alarm types that can sound
            case 65924:
                if (msg.arg1 == 0 && msg.obj instanceof VoiceAlarmLinkBean && ((VoiceAlarmLinkBean) msg.obj).getAlarmLinkList() != null) {
                    mAlarmLinkList = ((VoiceAlarmLinkBean) msg.obj).getAlarmLinkList();
                    mAlarmLinkList2.clear();
                    mAlarmLinkList2.addAll(mAlarmLinkList);
                    nextAlarmLink();
                } else {
                    parent().dissProgressBar(20583);
                    if (msg.obj instanceof String) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) msg.obj);
                    }
                }
                break;
            // link settings of one alarm type, the type in arg2
            case 65926:
                if (msg.arg1 == 0 && msg.obj instanceof PersonLinkBean && ((PersonLinkBean) msg.obj).getData() != null) {
                    // arg2 carries the detect link type, which keys the map so the list builder
                    // and the tick callback can find the entry.
                    mLinkConfigMap.put(msg.arg2, ((PersonLinkBean) msg.obj).getData());
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), alarmName(msg.arg2) + AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                nextAlarmLink();
                break;
            // set result of one alarm type's link, the type in arg2
            case 65925:
                // msg.obj, when present, is appended after the type's name as the result text.
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), alarmName(msg.arg2) + (msg.obj == null ? "" : msg.obj));
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        return false;
    }

    @Override
    public void editChange2(AlarmVoiceBean title) {
        // Sound 8 needs the microphone; without the RECORD_AUDIO permission the choice is ignored
        // and the previous sound stays.
        if (title.getAudioNo() == 8 && !((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.RECORD_AUDIO)) {
            return;
        }
        mVoiceTextView.setText(title.getTitle());
        mCurAudioNo = title.getAudioNo();
        if (title.getAudioNo() == 8) {
            // Choosing sound 8 also opens the recorder to make the custom sound.
            parent().creatVoiceRecordFragment();
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.voice_alarm_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.voice_alarm_ly1:
                ChannelPersonsSetFragment.chooseVoice(this, mList);
                break;
            case R.id.voice_alarm_ly2:
                parent().creatVoiceTimeFragment();
                break;
            case R.id.voice_alarm_ly3:
                ChannelPersonsSetFragment.toggle(mAlarm2LinearLayout, mImgView);
                break;
        }
    }
}
