/*
 * Shows a device's voice-alarm output settings: which voice is played, and for each alarm type
 * whether that voice is enabled. initCreat asks the parent fragment for the voice config, and its
 * reply fills the voice list and then calls the parent's getSmartAbility. An alarm-link list reply
 * seeds a queue of alarm types. Each per-type config reply stores its data in mLinkConfigMap and
 * requests the next type, so the configs are fetched one at a time. When the queue is empty, the
 * list is drawn with check states taken from the stored configs, and each toggle sends that type's
 * config back with mCurAudioNo.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.VoiceAlarmAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.VoiceAlarmLinkBean;
import com.ml.yunmonitord.model.VoiceConfigBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every device request in this class goes through the parent DeviceSet4DirectFragment, and every
 * result comes back to handleMessage keyed by msg.what.
 */
public class AIVoiceAlarmOutput4DirectFragment extends BaseFragment<DeviceSet4DirectFragment> implements View.OnClickListener {
    /**
     * Used as the key to register in initCreat and to unregister in onDestroyView, so both calls
     * must pass the same value.
     */
    public static final String TAG = "AIVoiceAlarmOutput4DirectFragment";

    @BindView(R.id.voice_alarm_back)
    ImageView mBackView;

    @BindView(R.id.voice_alarm_save)
    TextView mSaveTextView;

    @BindView(R.id.voice_alarm_ly1)
    LinearLayout mVoiceLinearLayout;

    @BindView(R.id.voice_alarm_ly2)
    LinearLayout mTimeLinearLayout;

    @BindView(R.id.voice_alarm_ly3)
    LinearLayout mAlarmLinearLayout;

    @BindView(R.id.voice_alarm_ly4)
    LinearLayout mAlarm2LinearLayout;

    @BindView(R.id.voice_alarm_tv)
    TextView mVoiceTextView;

    @BindView(R.id.voice_alarm_lv)
    ListView mListView;

    @BindView(R.id.voice_alarm_img)
    ImageView mImgView;

    /**
     * Rebuilt each time the per-type config queue empties.
     */
    VoiceAlarmAdapter mVoiceAlarmAdapter=null;
    /**
     * Full alarm-type list from the latest link reply; it feeds the adapter and the name lookups
     * for toasts, and a new reply replaces it by reference.
     */
    List<VoiceAlarmLinkBean.AlarmLinkBean> mAlarmLinkList=new ArrayList<>();
    /**
     * Queue of alarm types whose config has not been requested yet; its head is requested and
     * removed one step at a time.
     */
    LinkedList<VoiceAlarmLinkBean.AlarmLinkBean> mAlarmLinkList2=new LinkedList<>();
    VoiceDialogFragment mVoiceDialogFragment=null;
    /**
     * Voice choices: id 8 is always kept, with a localized title; other ids are kept only if their
     * Name is non-empty.
     */
    List<AlarmVoiceBean> mList=new ArrayList<>();
    /**
     * Audio number sent with every toggle. It starts at 1, takes the first voice when the voice
     * list loads, and otherwise changes through editChange2.
     */
    int mCurAudioNo=1;
    /**
     * Keyed by detect link type; a type whose config failed has no entry, so it shows unchecked
     * and clicks on it are ignored.
     */
    ConcurrentHashMap<Integer,PersonLinkBean.DataBean> mLinkConfigMap=new ConcurrentHashMap<>();
    boolean isInit=false;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_voice_alarm_output_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        I8HReplayRequsetBean replayRequsetBean=null;
        switch (msg.what){
                //获取语音配置
                case 20576:
                    if(msg.arg1==0){
                        replayRequsetBean= (I8HReplayRequsetBean) msg.obj;
                        VoiceConfigBean voiceConfigBean= (VoiceConfigBean) replayRequsetBean.getResultData();
                        if(voiceConfigBean!=null&&voiceConfigBean.getResultCode()==0){
                            String str=voiceConfigBean.getResList();
                            if(!TextUtils.isEmpty(str)){
                                try {
                                    JSONArray jsonArray=new JSONArray(str);
                                    // Cleared only after the string parses as an array, so a
                                    // malformed string keeps the previous choices.
                                    mList.clear();
                                    // Example: [{"Id":1,"Name":"A"},{"Id":8},{"Id":3,"Name":""}]
                                    // gives two entries, 1 "A" and 8 with the custom title; id 3
                                    // is dropped for its empty name.
                                    for(int i=0;i<jsonArray.length();i++){
                                        JSONObject jsonObject= jsonArray.getJSONObject(i);
                                        int id=jsonObject.getInt("Id");
                                        AlarmVoiceBean bean=new AlarmVoiceBean();
                                        //id8表示为定义语音，名称不固定
                                        if(id==8){
                                            bean.setTitle(getString(R.string.voice_string23));
                                            bean.setAudioNo(8);
                                            mList.add(bean);
                                        }else{
                                            bean.setTitle(jsonObject.getString("Name"));
                                            bean.setAudioNo(id);
                                            if(!TextUtils.isEmpty(bean.getTitle()))
                                                mList.add(bean);
                                        }
                                    }
                                    // The first entry becomes the current voice; with no entries
                                    // the label and mCurAudioNo stay as they were.
                                    if(mList!=null&&mList.size()>0){
                                        mVoiceTextView.setText(mList.get(0).getTitle());
                                        mCurAudioNo=mList.get(0).getAudioNo();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }else {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                        }
                    }else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                    }
                    // Runs after success and after either failure, so loading moves on even when
                    // the voice config could not be read.
                    getMyParentFragment().getSmartAbility();
                    break;

                //获取报警联动
                case 20580:
                    if(msg.arg1==0){
                        replayRequsetBean= (I8HReplayRequsetBean) msg.obj;
                        VoiceAlarmLinkBean voiceAlarmLinkBean= (VoiceAlarmLinkBean) replayRequsetBean.getResultData();
                        if(voiceAlarmLinkBean!=null&&voiceAlarmLinkBean.getAlarmLinkList()!=null){
                            mAlarmLinkList.clear();
                            // From here on the field holds the bean's own list, which the adapter
                            // later displays.
                            mAlarmLinkList=voiceAlarmLinkBean.getAlarmLinkList();
                            mAlarmLinkList2.clear();
                            // The copy lets the queue be used up without emptying the displayed
                            // list.
                            for(int i=0;i<mAlarmLinkList.size();i++){
                                mAlarmLinkList2.add(mAlarmLinkList.get(i));
                            }
                            // Requests the head type and removes it; the matching 20581 reply
                            // carries on the chain. An empty list ends loading at once, and no
                            // adapter is built.
                            if(mAlarmLinkList2.size()>0){
                                //循环从头部开始获取和个别获取不同
                                VoiceAlarmLinkBean.AlarmLinkBean alarmLinkBean=mAlarmLinkList2.getFirst();
                                getMyParentFragment().getAlarmLink(alarmLinkBean.getDetectLinkType());
                                mAlarmLinkList2.remove(alarmLinkBean);
                            }else {
                                getMyParentFragment().dissProgressBar(20583);
                            }
                        }else {
                            getMyParentFragment().dissProgressBar(20583);
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                        }
                    }else {
                        getMyParentFragment().dissProgressBar(20583);
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.voice_string29)+ AApplication.getInstance().getString(R.string.http_error_code_1001));
                    }
                    break;

                //单个报警类型的联动配置
                case 20581:
                    // arg2 names the alarm type this reply belongs to, and it is the key in
                    // mLinkConfigMap.
                    int alarmType=msg.arg2;
                    if(msg.arg1==0){
                        replayRequsetBean= (I8HReplayRequsetBean) msg.obj;
                        PersonLinkBean personLinkBean= (PersonLinkBean) replayRequsetBean.getResultData();
                        if(personLinkBean!=null&&personLinkBean.getData()!=null){
                            mLinkConfigMap.put(alarmType,personLinkBean.getData());
                        }else {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                        }
                    }else {
                        // On failure the toast uses the alarm name of the first entry with the
                        // same type; with no match, no toast is shown.
                        for(int i=0;i<mAlarmLinkList.size();i++){
                            VoiceAlarmLinkBean.AlarmLinkBean alarmLinkBean=mAlarmLinkList.get(i);
                            if(alarmType==alarmLinkBean.getDetectLinkType()){
                                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), alarmLinkBean.getAlarm()+ getString(R.string.http_error_code_1001));
                                break;
                            }
                        }
                    }
                    // Carries on whatever the outcome of this reply, so one failed type does not
                    // stop the remaining requests.
                    if(mAlarmLinkList2.size()>0){
                        //循环从头部开始获取和个别获取不同
                        VoiceAlarmLinkBean.AlarmLinkBean alarmLinkBean=mAlarmLinkList2.getFirst();
                        getMyParentFragment().getAlarmLink(alarmLinkBean.getDetectLinkType());
                        mAlarmLinkList2.remove(alarmLinkBean);
                    }else {
                        getMyParentFragment().dissProgressBar(20583);
                        Log.e("wy","==mLinkConfigMap="+new Gson().toJson(mLinkConfigMap));
                        for(int i=0;i<mAlarmLinkList.size();i++){
                            VoiceAlarmLinkBean.AlarmLinkBean alarmLinkBean=mAlarmLinkList.get(i);
                            // Trace: types 1 and 2, the map holds type 1 with enableAudio 1 and
                            // has no entry for type 2, so type 1 is checked and type 2 is not.
                            int linkConfig=0;
                            if(mLinkConfigMap.get(alarmLinkBean.getDetectLinkType())!=null){
                                linkConfig=mLinkConfigMap.get(alarmLinkBean.getDetectLinkType()).getEnableAudio();
                            }

                            if(linkConfig==1){
                                alarmLinkBean.setCheck(true);
                            }else {
                                alarmLinkBean.setCheck(false);
                            }
                        }
                        // Created only after every queued type has had a reply, so the checks
                        // reflect all the configs that were fetched.
                        mVoiceAlarmAdapter=new VoiceAlarmAdapter(mActivity,mAlarmLinkList);
                        mListView.setAdapter(mVoiceAlarmAdapter);
                        mVoiceAlarmAdapter.buttonSetOnclick(new VoiceAlarmAdapter.ButtonInterface() {
                            @Override
                            public void onclick(int index, VoiceAlarmLinkBean.AlarmLinkBean bean, int checkType) {
                                // Edits the stored config object for that type in place, so later
                                // clicks start from these values. Time type, current voice and
                                // bean.isCheck() at click time are written in before it is sent.
                                if(bean==null)
                                    return;
                                PersonLinkBean.DataBean dataBean=mLinkConfigMap.get(bean.getDetectLinkType());
                                //该报警类型的配置获取失败
                                if(dataBean==null)
                                    return;
                                dataBean.setDetectLinkType(bean.getDetectLinkType());
                                dataBean.setAlarmTimeType(bean.getAlarmTimeType());
                                dataBean.setAudioNo(mCurAudioNo);
                                dataBean.setEnableAudio(bean.isCheck()?1:0);
                                getMyParentFragment().setAlarmLink(dataBean);
                            }

                            @Override
                            public void selsectChange() {

                            }
                        });
                    }

                    break;
                //设置报警联动结果
                case 20582:
                    int alarmType2=msg.arg2;
                    // Closes the load dialog tied to code 20582 by calling this handler again with
                    // 65593, before the result toast.
                    handleMessage(Message.obtain(null,65593,20582,0));
                    String alarmName="";
                    // If no entry matches, alarmName stays empty and the toast has no prefix.
                    for(int i=0;i<mAlarmLinkList.size();i++){
                        VoiceAlarmLinkBean.AlarmLinkBean alarmLinkBean=mAlarmLinkList.get(i);
                        if(alarmType2==alarmLinkBean.getDetectLinkType()){
                            alarmName= alarmLinkBean.getAlarm();
                            break;
                        }
                    }
                    if(msg.arg1==0){
                        replayRequsetBean= (I8HReplayRequsetBean) msg.obj;
                        // The result data must be a Boolean here; the cast unboxes it.
                        boolean success= (boolean) replayRequsetBean.getResultData();//获取数据
                        if(success){
                            //设置成功
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(),alarmName+ AApplication.getInstance().getString(R.string.SET_SUCCESS));
                        }else {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(),alarmName+ AApplication.getInstance().getString(R.string.set_failed));
                        }
                    }else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),alarmName+ AApplication.getInstance().getString(R.string.http_error_code_1001));
                    }
                    break;
                //显示加载框
                case 65592:
                    ((HomeAcitivty)mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data),msg.arg1);
                    break;

                //关闭加载框
                case 65593:
                    ((HomeAcitivty)mActivity).cancleLoadDialog(msg.arg1);
                    break;
        }

        return false;
    }

    /**
     * Builds a new VoiceDialogFragment on each call and shows it over list in the child fragment
     * manager under the tag "VoiceDialogFragment".
     */
    private void chooseVoiceFragment(List<AlarmVoiceBean> list){
        mVoiceDialogFragment =null;
        mVoiceDialogFragment =new VoiceDialogFragment();
        if(!FragmentCheckUtil.dialogFragmentIsShow(mVoiceDialogFragment)){
            mVoiceDialogFragment.initData(list);
            mVoiceDialogFragment.show(getChildManager(),"VoiceDialogFragment");
        }

    }

    /**
     * Audio number 8 needs RECORD_AUDIO to pass first; without it nothing changes. Once it passes,
     * the label and mCurAudioNo update and the parent opens the recording screen. Other numbers
     * only update the label and the number. Nothing is sent here; the new number reaches the
     * device only with later toggles.
     */
    public void editChange2(AlarmVoiceBean title) {
        if(title.getAudioNo()==8){
            //还需要申请录音权限
            if(!((HomeAcitivty)mActivity).checkAppPermission(true,Manifest.permission.RECORD_AUDIO)){

                return;
            }
        }
        mVoiceTextView.setText(title.getTitle());
        mCurAudioNo=title.getAudioNo();

        if(title.getAudioNo()==8){//跳转至创建自定义音频界面
            getMyParentFragment().creatVoiceRecordFragment();
        }

    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG,this,null);
        isInit=false;
        mLinkConfigMap.clear();
        mAlarm2LinearLayout.setVisibility(View.GONE);
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mVoiceLinearLayout.setOnClickListener(this);
        mTimeLinearLayout.setOnClickListener(this);
        mAlarmLinearLayout.setOnClickListener(this);
        getMyParentFragment().showProgressBar(20583);
        getMyParentFragment().getAIVoiceConfig();//获取配置信息
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this fragment never consumes the back press itself.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.voice_alarm_back:
                if(!flagLeftClick()){
                    mActivity.onBackPressed();
                }
                break;

            case R.id.voice_alarm_save:

                break;

            case R.id.voice_alarm_ly1:

                chooseVoiceFragment(mList);
                break;

            case R.id.voice_alarm_ly2:
                    getMyParentFragment().creatVoiceTimeFragment();
                break;

            case R.id.voice_alarm_ly3:

                // The panel starts hidden from initCreat, so the first click expands it and shows
                // the up arrow.
                if(mAlarm2LinearLayout.getVisibility()==View.VISIBLE){
                    mAlarm2LinearLayout.setVisibility(View.GONE);
                    mImgView.setBackgroundResource(R.mipmap.arrow_down_gray);
                }else {
                    mAlarm2LinearLayout.setVisibility(View.VISIBLE);
                    mImgView.setBackgroundResource(R.mipmap.arrow_up_gray);
                }
                break;
        }
    }
}
