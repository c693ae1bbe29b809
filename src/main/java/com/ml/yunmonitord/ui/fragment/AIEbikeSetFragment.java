/*
 * Shows and edits one device's ebike detection settings (enable flag, a 0–10 value, the object
 * type of each region) and the alarm actions linked to them (alarm outputs, audio, volume and one
 * handle-type bit). init wires the views and asks the parent fragment to load data, and each reply
 * arrives in handleMessage, which requests the next step: detection parameters, then link config,
 * then the voice list. On save, both edited beans are compared against snapshots taken when they
 * were loaded, and only the changed ones are sent through the parent. The detection bean sits in a
 * static field so that the static getters can hand region polygons and scales to other screens
 * without an instance.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.AlarmVoiceBean;
import com.ml.yunmonitord.model.AudioBean;
import com.ml.yunmonitord.model.ChannelCheck;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.PointParam;
import com.ml.yunmonitord.model.VoiceConfigBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.GridView4NoScroll;
import com.ml.yunmonitord.view.MyDrawView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIEbikeSetFragment extends BaseFragment<AISetParent> implements View.OnClickListener {
    public static final String TAG = "AIEbikeSetFragment";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_ebike_layout;
    }

    @BindView(R.id.ebike_back)
    ImageView mBackView;
    @BindView(R.id.ebike_save)
    TextView mSaveTextView;
    @BindView(R.id.ebike_enabletv1)
    TextView mIsenableTextView;
    @BindView(R.id.ebike_cover1)
    View mCover1Layout;
    @BindView(R.id.ebike_sw1)
    Switch mEnableSwitch;//使能sw
    @BindView(R.id.ebike_time)
    LinearLayout mTimeLayout;//布撤防布防时间en
    @BindView(R.id.ebike_zone)
    LinearLayout mZoneLayout;//防区设置en
    @BindView(R.id.ebike_sb)
    SeekBar mSeekBar;
    @BindView(R.id.ebike_et1)
    EditText mTargetthanEditText;
    @BindView(R.id.ebike_detect)
    LinearLayout mDetectLayout;
    @BindView(R.id.ebike_progress)
    TextView mProgressText;
    @BindView(R.id.ebike_detect_tv)
    TextView mDetectTextView;
    @BindView(R.id.ebike_targettype)
    LinearLayout mTargetLayout;
    @BindView(R.id.ebike_link)
    LinearLayout mLinkLayout;



    /**
     * Static so that getPointMap and getScaleMap can read it. It is replaced through
     * setEbikeParam, and the region object types are edited in place by saveView.
     */
    static public EbikeParam.DataBean mEbikeParam;
    /**
     * Snapshot taken by setEbikeParam, and the baseline that save compares its freshly built bean
     * against to decide whether anything needs sending.
     */
    EbikeParam.DataBean copyEbikeParam = null;
    Gson gson = new Gson();
    /**
     * Region count from SupportRegionNum. It stays 0 until data arrives, which leaves the region
     * chooser list empty.
     */
    int mMaxRegionNum = 0;
    /**
     * Labels offered by the region chooser, one per supported region, built by initdata as the
     * region prefix string plus 1..mMaxRegionNum.
     */
    List<String> mRegionNumList = new ArrayList<>();

    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    /**
     * Keeps one dialog instance and shows it only when it is not already showing, so a fast double
     * tap cannot add the same dialog twice.
     */
    private void chooseChannelFragment(int itemId, String str, List<String> channels) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(itemId, str, channels);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * Receives the region label picked in the chooser and puts it on both region labels. It then
     * loads that region's checkbox state through setView, using the number Utils.getNumbers pulls
     * out of the label; e.g. prefix + "2" loads region 2. The text must yield digits, or parseInt
     * throws.
     */
    public void editChange(String s, int itemId) {
        mDetectTextView.setText(s);
        mZoneTypeTextView.setText(s);
        setView(Integer.parseInt(Utils.getNumbers(s)));
    }

    /**
     * Turns every region's counterPoint list into points scaled by MyDrawView.DEVICE_W and
     * DEVICE_H, keyed by 1-based region number. Entry 0 of counterPoint is skipped, and the entry
     * at index 1 is appended again at the end to close the outline. For example,
     * [[x],[100,200],[300,400]] gives (100/W,200/H), (300/W,400/H), (100/W,200/H). Regions with
     * fewer than two entries get no key, and a null bean yields an empty map.
     */
    public static Map<Integer, List<PointParam>> getPointMap() {
        Map<Integer, List<PointParam>> pointMap = new HashMap<>();
        if (mEbikeParam == null) {
            return pointMap;
        }
        if (mEbikeParam.getDetectParam() == null) {
            return pointMap;
        }
        List<EbikeParam.DataBean.DetectParamBean> detectParamList = mEbikeParam.getDetectParam();
        if (detectParamList == null || detectParamList.size() == 0) {
            return pointMap;
        }
        for (int j = 0; j < detectParamList.size(); j++) {
            List<List<Integer>> counterPoint = detectParamList.get(j).getCounterPoint();
            List<PointParam> pointParams = null;
            if (counterPoint != null && counterPoint.size() > 1) {
                pointParams = new ArrayList<>();
                for (int m = 1; m < counterPoint.size(); m++) {
                    // The cast to float comes before the division so the result is a fraction of
                    // the device frame, not an integer quotient.
                    PointParam pointParam = new PointParam((float) counterPoint.get(m).get(0) / MyDrawView.DEVICE_W, (float) counterPoint.get(m).get(1) / MyDrawView.DEVICE_H);
                    pointParams.add(pointParam);
                }
                PointParam pointParam = new PointParam((float) counterPoint.get(1).get(0) / MyDrawView.DEVICE_W, (float) counterPoint.get(1).get(1) / MyDrawView.DEVICE_H);
                pointParams.add(pointParam);
                pointMap.put(j + 1, pointParams);
            }
        }
        return pointMap;
    }

    /**
     * Maps 1-based region number to that region's scale, leaving out regions whose scale is null.
     * Empty when no parameters are loaded.
     */
    public static Map<Integer, Integer> getScaleMap() {
        Map<Integer, Integer> scaleMap = new HashMap<>();
        if (mEbikeParam == null) {
            return scaleMap;
        }
        if (mEbikeParam.getDetectParam() == null) {
            return scaleMap;
        }
        List<EbikeParam.DataBean.DetectParamBean> detectParamList = mEbikeParam.getDetectParam();
        if (detectParamList == null || detectParamList.size() == 0) {
            return scaleMap;
        }
        for (int j = 0; j < detectParamList.size(); j++) {
            if (detectParamList.get(j).getScale() != null) {
                scaleMap.put(j + 1, detectParamList.get(j).getScale());
            }
        }
        return scaleMap;
    }

    /**
     * Must run after the views are bound. It ends by asking the parent for the ebike parameters,
     * and their reply (message 65799) drives the rest of the loading chain.
     */
    public void init() {
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mTimeLayout.setOnClickListener(this);
        mZoneLayout.setOnClickListener(this);
        mLinkLayout.setOnClickListener(this);
        mDetectLayout.setOnClickListener(this);
        mTargetLayout.setOnClickListener(this);
        mTargetthanEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {//如果为空则直接返回不处理
                // Empty or non-numeric text is left alone here; save later treats it as 0.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                } else if (!Utils.isInteger(s.toString())) {//如果为非数字则直接返回不处理
                    return;
                }
                // Calling setText inside afterTextChanged runs this watcher again on the new text.
                // That second pass finds "0" or "10" and stops, so the clamp does not loop; e.g.
                // typing "15" becomes "10".
                if (s.toString().startsWith("00")) {// 如果为00
                    mTargetthanEditText.setText("0");
                }
                // 如果编辑框的内容大于某个值
                if (Integer.valueOf(s.toString()) > 10) {
                    mTargetthanEditText.setText("10");
                }
            }
        });
        mEnableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The cover view is shown over the settings while detection is disabled and hidden
                // when it is enabled. initdata also relies on this listener firing when it sets
                // the switch.
                if (isChecked) {
                    mIsenableTextView.setText(getString(R.string.start_using));
                    mCover1Layout.setVisibility(View.GONE);
                } else {
                    mIsenableTextView.setText(getString(R.string.forbidden));
                    mCover1Layout.setVisibility(View.VISIBLE);
                    mCover1Layout.setOnClickListener(null);

                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // save() reads the edit box, which follows the bar as well as typing.
                mTargetthanEditText.setText("" + progress);
                // The text beside the bar mirrors the raw progress.
                mProgressText.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        init2();
        // The fetch is requested last, so every view and listener is ready before any reply can
        // update them.
        getMyParentFragment().getAIEbikeBean();
    }

    @Override
    public void initCreat() {
        init();

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Detection parameters arrived. They become the shared bean and the new baseline, the
            // views are filled and region 1 is shown, and only then is the link config requested,
            // so the two replies come back in order.
            case 65799:
                if (msg.obj != null) {
                    EbikeParam ebikeParam = (EbikeParam) msg.obj;
                    if (ebikeParam != null && ebikeParam.getData() != null) {
                        setEbikeParam(ebikeParam.getData());
                        initdata();
                        setView(1);
                        //获取联动
                        getMyParentFragment().getAIEbikeLinkBean();
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    }
                    Log.e("wy", "mEbikeParam==" + new Gson().toJson(mEbikeParam));
                }
                break;
            // On success the bean that was just sent becomes the new baseline, so pressing save
            // again without edits reports no change.
            case 65800:
                if (msg.arg1 == 0) {
                    //请求成功
                    setEbikeParam(mEbikeParam);
                    //设置没移动时的值
                }
                break;
            //获取联动
            case 65801:
                // Link config reply. The switches and output list are filled from it before the
                // switch listeners are attached below, so these setChecked calls do not trigger
                // the code that rewrites every output flag.
                Log.e("wy", "GET_EBIKE_LINK_CONFIG=set=" + new Gson().toJson(msg.obj));
                if (msg.obj != null) {
                    PersonLinkBean personLinkBean = (PersonLinkBean) msg.obj;
                    if (personLinkBean != null && personLinkBean.getData() != null) {
                        setLinkConfigParam(personLinkBean.getData());
                        if (mLinkConfigParam.getEnableAudio() == 1) {
                            mCheckBox3.setChecked(true);
                            mAlarmSwitch3.setChecked(true);
                        } else {
                            mCheckBox3.setChecked(false);
                            mAlarmSwitch3.setChecked(false);
                        }
                        // AlarmOut is a bitmask with bit j for output j+1; a negative value leaves
                        // the output list untouched.
                        int mChannelFlag = mLinkConfigParam.getAlarmOut();
                        if (mChannelFlag > 0) {
                            mAlarmSwitch2.setChecked(true);
                        } else {
                            mAlarmSwitch2.setChecked(false);
                        }
                        if (mChannelFlag >= 0) {
                            mLists.clear();
                            // Defaults to 2 outputs when the device property bean is missing;
                            // otherwise the device's AONum sets the number of rows.
                            int mAONum = 2;
                            if (getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean() != null)
                                mAONum = getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean().getAONum();
                            for (int j = 0; j < mAONum; j++) {
                                // Example: AlarmOut 5 (binary 101) with 4 outputs checks outputs 1
                                // and 3 and leaves 2 and 4 unchecked.
                                boolean flag = (mChannelFlag >> j & 1) == 1;
                                ChannelCheck channelSet = new ChannelCheck();
                                channelSet.setChannel(j + 1);
                                channelSet.setFlag(flag);
                                mLists.add(channelSet);
                            }

                        }
                        if (mAlarmSwitch3.isChecked()) {
                            mAlarmLayout2.setVisibility(View.GONE);
                        } else {
                            mAlarmLayout2.setVisibility(View.GONE);
                        }
                        if (mAlarmSwitch2.isChecked()) {
                            mAlarmLayout4.setVisibility(View.VISIBLE);
                        } else {
                            mAlarmLayout4.setVisibility(View.GONE);
                        }
                        // A new adapter is built over the rebuilt mLists so the grid shows the
                        // decoded outputs.
                        mMyAdapter = new MyAdapter(AApplication.getInstance());
                        mAlarmGridView.setAdapter(mMyAdapter);


                        mAlarmSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    mAlarmLayout2.setVisibility(View.GONE);
                                } else {
                                    mAlarmLayout2.setVisibility(View.GONE);
                                }
                            }
                        });
                        // Turning the alarm-output switch on selects every output, and turning it
                        // off clears them all. setLink then turns the flags back into a mask.
                        mAlarmSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    mAlarmLayout4.setVisibility(View.VISIBLE);

                                    for (int k = 0; k < mLists.size(); k++) {
                                        mLists.get(k).setFlag(true);
                                    }
                                } else {
                                    mAlarmLayout4.setVisibility(View.GONE);
                                    for (int k = 0; k < mLists.size(); k++) {
                                        mLists.get(k).setFlag(false);
                                    }
                                }
                            }
                        });
                        // Bit 9 (0x200) of HandleType drives the light switch; setLink writes the
                        // same bit back.
                        if (((mLinkConfigParam.getHandleType() >> 9) & 1) == 1) {
                            mAlarmSwitchLight4.setChecked(true);
                        } else {
                            mAlarmSwitchLight4.setChecked(false);
                        }
                        // Stored before the voice list is requested, because the 65922 handler
                        // uses it to choose which title to display.
                        mCurAudioNo = mLinkConfigParam.getAudioNo();

                        //声音配置获取
                        getMyParentFragment().getAIVoiceConfig(65922);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    }
                }
                break;
            case 65808: {
                String result = (String) msg.obj;
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.ai_config_string1) + result);
                // After a successful save, the current link config becomes the new comparison
                // baseline.
                if (msg.arg1 == 0) {
                    // After a successful save, the current link config becomes the new comparison
                    // baseline.
                    setLinkConfigParam(mLinkConfigParam);
                }
                break;
            }

            //获取声音列表
            case 65922:
                //请求成功
                if (msg.arg1 == 0) {
                    // On success the reply is a VoiceConfigBean whose ResList is a JSON array of
                    // objects with "Id" and "Name". On failure obj is a description string that is
                    // shown as a toast.
                    if (msg.obj != null) {
                        VoiceConfigBean config = (VoiceConfigBean) msg.obj;
                        if (config != null && config.getResultCode() == 0) {
                            String resList = config.getResList();
                            if (!TextUtils.isEmpty(resList)) {
                                try {

                                    JSONArray array = new JSONArray(resList);
                                    mList.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        int id = object.getInt("Id");
                                        AlarmVoiceBean alarmVoiceBean = new AlarmVoiceBean();
                                        // Id 8 always gets a localized title and is always listed.
                                        // Other entries are listed only when their Name is
                                        // non-empty, so a blank name shortens the list.
                                        if (id != 8) {
                                            alarmVoiceBean.setTitle(object.getString("Name"));
                                            alarmVoiceBean.setAudioNo(id);
                                            if (!TextUtils.isEmpty(alarmVoiceBean.getTitle())) {
                                                mList.add(alarmVoiceBean);
                                            }
                                        } else {
                                            alarmVoiceBean.setTitle(getString(R.string.voice_string23));
                                            alarmVoiceBean.setAudioNo(8);
                                            mList.add(alarmVoiceBean);
                                        }

                                    }
                                    if (mList != null && mList.size() > 0) {
                                        // mCurAudioNo is used as a 1-based position in mList; e.g.
                                        // audio number 3 shows the third entry's title. A number
                                        // past the list end leaves the label unchanged.
                                        if (mCurAudioNo <= mList.size()) {

                                            mAlarmSoundTextView.setText(mList.get(mCurAudioNo - 1).getTitle());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                } else {
                    String desc = (String) msg.obj;
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), desc);
                }
                break;
            case 65859:
                //请求成功
                if (msg.obj != null) {
                    // Volume reply. The bar starts at the device value, and the new value is
                    // written into this reply's bean only when the user lifts their finger. The
                    // label follows the bar while it is being dragged.
                    AudioBean audioBean = (AudioBean) msg.obj;
                    if (audioBean != null && audioBean.getData() != null) {
                        AudioBean.DataBean bean = audioBean.getData();
                        int number = bean.getAudioOutVol();
                        mAlarmTextView.setText("(" + number + ")");

                        mAlarmSeekBar.setProgress(number);
                        mAlarmSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                mAlarmTextView.setText("(" + progress + ")");
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                bean.setAudioOutVol(seekBar.getProgress());
                            }
                        });

                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    }
                    Log.e("wy", "audioBean==" + new Gson().toJson(audioBean));
                }
                break;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ebike_back:
                // flagLeftClick gets the first chance to consume the back tap; only when it
                // returns false does the activity go back.
                if (!flagLeftClick())
                    mActivity.onBackPressed();
                break;
            case R.id.ebike_save:
                // The visible region's checkbox is written into the shared bean first, so that
                // save sends the current object type. Both saves run; the "nothing changed" toast
                // appears only when each returns -1.
                saveView(Integer.valueOf(Utils.getNumbers(mDetectTextView.getText().toString())));
                int saveResult = save();
                int linkResult = setLink();
                if (linkResult == -1 && saveResult == -1) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
                }
                break;
            case R.id.ebike_time:
                getMyParentFragment().creatEbikeTheirTimeFragment();
                break;
            case R.id.ebike_zone_down_ly:
            case R.id.ebike_detect:
                // The current region's checkbox is saved before the chooser opens, because picking
                // another region runs setView, which overwrites the checkbox from the new region.
                saveView(Integer.valueOf(Utils.getNumbers(mDetectTextView.getText().toString())));
                chooseChannelFragment(view.getId(), getString(R.string.smart_string_nondetectionzone), mRegionNumList);
                break;
            case R.id.ebike_targettype_ly3:
                if (mEbikeParam == null) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    return;
                }
                getMyParentFragment().creatEbikeZoneSettingFragment();
                break;
            case R.id.ebike_zone:
                // The zone editor reads the shared bean, so it is not opened before the parameters
                // have loaded.
                if (mEbikeParam == null) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    return;
                }
                getMyParentFragment().creatEbikeZoneSettingFragment();
                break;
            case R.id.ebike_alarm_ly:
                // The alarm, similarity and zone panels behave as an accordion: opening one closes
                // the other two and flips their arrows to "down".
                if (mAlarmAllLayout.getVisibility() == View.VISIBLE) {
                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    mAlarmAllLayout.setVisibility(View.VISIBLE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_up_gray);

                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);

                    mZoneTypeLayoutAll.setVisibility(View.GONE);
                    mZoneTypeImageViewAll.setBackgroundResource(R.mipmap.arrow_down_gray);
                }
                break;
            case R.id.ebike_simi_ly:
                if (mSimiLayout1.getVisibility() == View.VISIBLE) {
                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    mSimiLayout1.setVisibility(View.VISIBLE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_up_gray);

                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);

                    mZoneTypeLayoutAll.setVisibility(View.GONE);
                    mZoneTypeImageViewAll.setBackgroundResource(R.mipmap.arrow_down_gray);
                }
                break;
            case R.id.ebike_zone_ly:
                if (mZoneTypeLayoutAll.getVisibility() == View.VISIBLE) {
                    mZoneTypeLayoutAll.setVisibility(View.GONE);
                    mZoneTypeImageViewAll.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    mZoneTypeLayoutAll.setVisibility(View.VISIBLE);
                    mZoneTypeImageViewAll.setBackgroundResource(R.mipmap.arrow_up_gray);
                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                }
                break;
            case R.id.ebike_targettype_ly1:
                if (mZoneTypeLayout2.getVisibility() == View.VISIBLE) {
                    mZoneTypeLayout2.setVisibility(View.GONE);
                    mZoneTypeImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    mZoneTypeLayout2.setVisibility(View.VISIBLE);
                    mZoneTypeImageView.setBackgroundResource(R.mipmap.arrow_up_gray);
                }
                break;
            case R.id.ebike_alarm_sound_ly:
                chooseVoiceFragment(mList);
                break;
        }
    }

    VoiceDialogFragment mVoiceDialogFragment = null;

    /**
     * A fresh dialog is created on every call. It receives the current voice list, and the pick
     * comes back through editChange2.
     */
    private void chooseVoiceFragment(List<AlarmVoiceBean> voiceList) {
        mVoiceDialogFragment = null;
        mVoiceDialogFragment = new VoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mVoiceDialogFragment)) {
            mVoiceDialogFragment.initData(voiceList);
            mVoiceDialogFragment.show(getChildManager(), "VoiceDialogFragment");
        }
    }

    /**
     * 保存数据
     */
    public int save() {
        // Returns 0 when the bean is missing or the value is over 10, after showing a toast, and
        // also when the changed bean was sent. It returns -1 only when nothing differs from the
        // baseline, and onClick relies on that value.
        if (mEbikeParam == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return 0;
        }
        String mTypeText = mTargetthanEditText.getText().toString().trim();
        int targetType = 0;
        // Empty or non-numeric text saves as 0.
        if (!TextUtils.isEmpty(mTypeText) && Utils.isInteger(mTypeText)) {
            targetType = Integer.valueOf(mTypeText);
        }
        if (targetType > 10) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.string_ebike4));
            return 0;
        }
        // A new bean takes the enable flag and the typed value from the views and every other
        // field from the loaded parameters. That includes the detect list, which saveView has just
        // updated.
        EbikeParam.DataBean ebike = new EbikeParam.DataBean();
        ebike.setEnable(mEnableSwitch.isChecked() ? 1 : 0);
        ebike.setDetectIntervalMSec(mEbikeParam.getDetectIntervalMSec());
        ebike.setSimilarity(targetType);
        ebike.setSupportPointNum(mEbikeParam.getSupportPointNum());
        ebike.setSupportRegionNum(mEbikeParam.getSupportRegionNum());
        ebike.setDetectParam(mEbikeParam.getDetectParam());
        // A true result is treated as "differs from the baseline" and sends the bean; false
        // returns -1 without a request.
        boolean change = DataPropertyComparUtil.moreConsistent(ebike, copyEbikeParam);

        if (change) {
            String string = gson.toJson(ebike);
            getMyParentFragment().setAIEbikeBean(ebike);
            // The shared parameters keep the sent values, which the zone page sends with its area.
            mEbikeParam.setEnable(ebike.getEnable());
            mEbikeParam.setSimilarity(targetType);
        } else {
            return -1;
        }
        return 0;

    }

    /**
     * Lists one row per entry of mLists, labelled with the output prefix string plus the channel
     * number. Each checkbox writes its state straight back into that entry, which setLink later
     * reads.
     */
    public class MyAdapter extends BaseAdapter {
        Context mContext = null;
        LayoutInflater mLayoutInflater = null;

        public MyAdapter(Context context) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mLists.size();
        }

        @Override
        public Object getItem(int i) {
            return mLists.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ChannelCheck channelCheck = mLists.get(position);
            view = mLayoutInflater.inflate(R.layout.item_push_set, viewGroup, false);
            ViewHolder holder = new ViewHolder();
            holder.channelText = view.findViewById(R.id.item_push_set_tv);
            holder.flagCheckBox = view.findViewById(R.id.item_push_set_cb);
            view.setTag(holder);

            holder.channelText.setText(getString(R.string.ai_config_string7) + channelCheck.getChannel());
            holder.flagCheckBox.setChecked(channelCheck.isFlag());
            holder.flagCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // The entry object is already held in mLists, so setFlag updates it; the set
                    // call stores the same object at the same position.
                    channelCheck.setFlag(isChecked ? true : false);
                    mLists.set(position, channelCheck);
                }
            });
            return view;
        }

        private class ViewHolder {
            TextView channelText;
            CheckBox flagCheckBox;
        }
    }


    /*************************************************************声音报警联登*********************************************************************************************/
    @BindView(R.id.ebike_alarm_iv)
    ImageView mAlarmImageView;
    @BindView(R.id.ebike_alarm_gv)
    GridView4NoScroll mAlarmGridView;
    @BindView(R.id.ebike_alarm_tv)
    TextView mAlarmTextView;
    @BindView(R.id.ebike_alarm_ly)
    LinearLayout mAlarmLayout;
    @BindView(R.id.ebike_alarm_all_ly)
    LinearLayout mAlarmAllLayout;
    @BindView(R.id.ebike_alarm_ly1)
    LinearLayout mAlarmLayout1;
    @BindView(R.id.ebike_alarm_ly2)
    LinearLayout mAlarmLayout2;
    @BindView(R.id.ebike_alarm_ly3)
    LinearLayout mAlarmLayout3;
    @BindView(R.id.ebike_alarm_ly4)
    LinearLayout mAlarmLayout4;
    @BindView(R.id.ebike_alarm_ly5)
    LinearLayout mAlarmLayout5;
    @BindView(R.id.ebike_alarm_ly6)
    LinearLayout mAlarmLayout6;
    @BindView(R.id.ebike_alarm_sb)
    SeekBar mAlarmSeekBar;
    @BindView(R.id.ebike_simi_iv)
    ImageView mSimiImageView;
    @BindView(R.id.ebike_cb1)
    CheckBox mCheckBox1;
    @BindView(R.id.ebike_cb2)
    CheckBox mCheckBox2;
    @BindView(R.id.ebike_cb3)
    CheckBox mCheckBox3;
    @BindView(R.id.ebike_cb4)
    CheckBox mCheckBox4;
    @BindView(R.id.ebike_targettype_iv)
    ImageView mZoneTypeImageView;
    @BindView(R.id.ebike_targettype_ly)
    LinearLayout mZoneTypeLayoutAll;
    @BindView(R.id.ebike_targettype_ly1)
    LinearLayout mZoneTypeLayout1;
    @BindView(R.id.ebike_targettype_ly2)
    LinearLayout mZoneTypeLayout2;
    @BindView(R.id.ebike_targettype_ly3)
    LinearLayout mZoneTypeLayout3;
    @BindView(R.id.ebike_zone_iv)
    ImageView mZoneTypeImageViewAll;
    @BindView(R.id.ebike_zone_ly)
    LinearLayout mZoneTypeLayout;
    @BindView(R.id.ebike_zone_tv)
    TextView mZoneTypeTextView;
    @BindView(R.id.ebike_targettype_cb1)
    CheckBox mZoneTypeCheckBox1;
    @BindView(R.id.ebike_targettype_cb2)
    CheckBox mZoneTypeCheckBox2;

    @BindView(R.id.ebike_alarm_sound_ly)
    LinearLayout mAlarmSoundLayout;//防区警告声音
    @BindView(R.id.ebike_alarm_sound_tv)
    TextView mAlarmSoundTextView;

    @BindView(R.id.ebike_alarm_sw1)
    Switch mAlarmSwitch1;
    @BindView(R.id.ebike_alarm_sw2)
    Switch mAlarmSwitch2;
    @BindView(R.id.ebike_alarm_sw3)
    Switch mAlarmSwitch3;
    @BindView(R.id.ebike_alarm_sw4)
    Switch mAlarmSwitchLight4;
    @BindView(R.id.ebike_zone_down_ly)
    LinearLayout mZoneTypeDownLayout;
    @BindView(R.id.ebike_simi_bar_ly)
    LinearLayout mSimiLayout1;
    @BindView(R.id.ebike_simi_ly)
    LinearLayout mSimiLayout;

    /**
     * Rebuilt each time a link config reply arrives.
     */
    MyAdapter mMyAdapter;
    /**
     * The link config as loaded, edited in place by setLink, and sent when it differs from the
     * snapshot.
     */
    PersonLinkBean.DataBean mLinkConfigParam = null;
    /**
     * Snapshot taken by setLinkConfigParam and used by setLink to detect changes.
     */
    PersonLinkBean.DataBean copyLinkConfigParam = null;
    /**
     * Voice choices from the last successful voice-list reply, in the order of the JSON array.
     */
    List<AlarmVoiceBean> mList = new ArrayList<>();
    /**
     * Selected audio number, 1-based. It is taken from the link config or a dialog pick and
     * written back as AudioNo.
     */
    int mCurAudioNo = 1;
    /**
     * One entry per alarm output with its 1-based channel and checked flag. setLink packs it into
     * the AlarmOut mask.
     */
    List<ChannelCheck> mLists = new ArrayList<>();

    /**
     * Called from init before any data is requested. The four unchecked outputs it seeds give
     * setLink a list to work from if no link config arrives or its AlarmOut is negative.
     */
    public void init2() {

        mAlarmLayout.setOnClickListener(this);
        mAlarmAllLayout.setOnClickListener(this);
        mAlarmLayout1.setOnClickListener(this);
        mAlarmLayout2.setOnClickListener(this);
        mAlarmLayout3.setOnClickListener(this);
        mAlarmLayout4.setOnClickListener(this);
        mSimiLayout.setOnClickListener(this);
        mSimiLayout1.setOnClickListener(this);
        mZoneTypeLayout.setOnClickListener(this);
        mZoneTypeDownLayout.setOnClickListener(this);
        mZoneTypeLayoutAll.setOnClickListener(this);
        mZoneTypeLayout1.setOnClickListener(this);
        mZoneTypeLayout2.setOnClickListener(this);
        mZoneTypeLayout3.setOnClickListener(this);
        mAlarmSoundLayout.setOnClickListener(this);
        mZoneTypeTextView.setText(getString(R.string.ai_config_string6) + "1");

        //创建通道标记全部为false
        mLists.clear();
        for (int i = 0; i < 4; i++) {
            ChannelCheck channelSet = new ChannelCheck();
            channelSet.setChannel(i + 1);
            channelSet.setFlag(false);
            mLists.add(channelSet);
        }


    }


    /**
     * Applies the voice picked in the dialog. Audio number 8 also opens the voice recording
     * screen.
     */
    public void editChange2(AlarmVoiceBean temp) {
        mAlarmSoundTextView.setText(temp.getTitle());
        mCurAudioNo = temp.getAudioNo();
        if (temp.getAudioNo() == 8) {
            getMyParentFragment().creatVoiceRecordFragment();
        }
    }

    /**
     * Returns 0 when the config is missing (after a toast) or when the changed config was sent,
     * and -1 when nothing differs from the baseline.
     */
    public int setLink() {
        if (mLinkConfigParam == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return 0;
        }
        int total = 0;
        // Each checked channel c adds bit c-1; e.g. channels 1 and 3 checked give 1 + 4 = 5.
        for (int i = 0; i < mLists.size(); i++) {
            int chanel = mLists.get(i).getChannel();
            if (mLists.get(i).isFlag()) {
                total = total + (1 << (chanel - 1));
            }
        }
        if (mAlarmSwitch2.isChecked()) {
            // A negative AlarmOut is kept as it is, whatever the switch says; otherwise the mask
            // is written, or 0 when the switch is off.
            if (mLinkConfigParam.getAlarmOut() >= 0) {
                mLinkConfigParam.setAlarmOut(total);
            }
        } else {
            if (mLinkConfigParam.getAlarmOut() >= 0) {
                mLinkConfigParam.setAlarmOut(0);
            }
        }
        int mHandleType = mLinkConfigParam.getHandleType();

        // Clears bit 9 and then sets it only when the light switch is on, so the other bits of
        // HandleType are kept; e.g. 0x201 with the switch off becomes 0x001, and with it on stays
        // 0x201.
        if (((mHandleType >> 9) & 1) == 1) {
            mHandleType = mHandleType - 0x200;
        }
        if (mAlarmSwitchLight4.isChecked()) {
            mHandleType = mHandleType | 0x200;
        }
        mLinkConfigParam.setHandleType(mHandleType);
        mLinkConfigParam.setAudioNo(mCurAudioNo);
        mLinkConfigParam.setEnableAudio(mAlarmSwitch3.isChecked() ? 1 : 0);
        // Always written as bits 4, 2 and 0, which is 21. This value and AlarmTimeType 1 are set
        // before the comparison, so they count as a change whenever the loaded values differ.
        mLinkConfigParam.setDetectLinkType(1 << 4 | 1 << 2 | 1 << 0);
        mLinkConfigParam.setAlarmTimeType(1);
        Log.e("wy", "data====aiebikeset===" + new Gson().toJson(mLinkConfigParam));
        boolean change = DataPropertyComparUtil.moreConsistent(mLinkConfigParam, copyLinkConfigParam);
        if (change) {
            getMyParentFragment().setAIEbikeLinkBean(mLinkConfigParam);
        } else {
            return -1;
        }
        return 0;

    }


    /************************************************************防区范围*****************************************************************************************/
    public void setView(int number) {

        // Loads bit 9 of the given region's ObjectType into both object-type checkboxes. Example:
        // 0x600 checks them and 0x400 clears them. A region number past the list, or a missing
        // bean or list, leaves the checkboxes as they are.
        if (mEbikeParam == null) {
            return;
        }
        if (mEbikeParam.getDetectParam() == null) {
            return;
        }

        List<EbikeParam.DataBean.DetectParamBean> detectParamList = mEbikeParam.getDetectParam();
        if (detectParamList == null || detectParamList.size() == 0) {
            return;
        }
        if (number - 1 < detectParamList.size()) {
            for (int i = 0; i < detectParamList.size(); i++) {
                int objectType1 = detectParamList.get(number - 1).getObjectType();
                if (((objectType1 >> 8) >> 1 & 1) == 1) {
                    mCheckBox1.setChecked(true);
                    mZoneTypeCheckBox1.setChecked(true);
                } else {
                    mCheckBox1.setChecked(false);
                    mZoneTypeCheckBox1.setChecked(false);
                }
            }
        }

    }

    /**
     * Writes the zone-type checkbox into region number (1-based). A number beyond the region list
     * is ignored.
     */
    public void saveView(int number) {


        // Nothing is written until parameters are loaded or when the number is past the region
        // list.
        if (mEbikeParam == null) {
            return;
        }
        if (mEbikeParam.getDetectParam() == null) {
            return;
        }
        if (number - 1 >= mEbikeParam.getDetectParam().size()) {
            return;
        }

        EbikeParam.DataBean.DetectParamBean detectParamBean = mEbikeParam.getDetectParam().get(number - 1);

        int objectType;
        if (mZoneTypeCheckBox1.isChecked()) {
            objectType = 6;
        } else {
            objectType = 4;
        }
        // Keeps the low byte and replaces everything above it with 6 or 4 shifted left by 8, so
        // bit 9 follows the checkbox and setView can read it back. Example: 0x41F with the box
        // checked becomes 0x61F, and unchecked becomes 0x41F.
        int objectTypeAll = (detectParamBean.getObjectType() & 0xFF) | objectType << 8;
        detectParamBean.setObjectType(objectTypeAll);

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    /**
     * Copies the loaded parameters into the views. Null fields leave their views unchanged; a null
     * SupportRegionNum keeps the previous region count, and the label list is rebuilt from it in
     * any case.
     */
    public void initdata() {
        if (mEbikeParam != null) {

            if (mEbikeParam.getEnable() != null) {
                if (mEbikeParam.getEnable() == 1) {
                    mEnableSwitch.setChecked(true);
                    mIsenableTextView.setText(getString(R.string.start_using));
                    mCover1Layout.setVisibility(View.GONE);
                } else {
                    mEnableSwitch.setChecked(false);
                    mIsenableTextView.setText(getString(R.string.forbidden));
                    mCover1Layout.setVisibility(View.VISIBLE);
                    mCover1Layout.setOnClickListener(null);

                }
            }

            if (mEbikeParam.getSimilarity() != null) {
                // The edit box shows the stored value even when it is over 10, while the bar is
                // capped at 10. Moving the bar also triggers its listener, which rewrites both
                // texts with the bar's value.
                mTargetthanEditText.setText("" + mEbikeParam.getSimilarity());
                mProgressText.setText("" + mEbikeParam.getSimilarity());
                int type = mEbikeParam.getSimilarity();
                if (type > 10) {
                    mSeekBar.setProgress(10);
                } else {
                    mSeekBar.setProgress(type);
                }

            }
            if (mEbikeParam.getSupportRegionNum() != null) {
                mMaxRegionNum = mEbikeParam.getSupportRegionNum();
            }
            mRegionNumList.clear();
            for (int i = 0; i < mMaxRegionNum; i++) {
                mRegionNumList.add(getString(R.string.ai_config_string6) + (i + 1));
            }

        }
    }


    /**
     * Every load and every successful save goes through here, so the baseline always matches the
     * bean the next save compares against.
     */
    public void setEbikeParam(EbikeParam.DataBean mEbikeParam) {
        AIEbikeSetFragment.mEbikeParam = mEbikeParam;
        copyEbikeParam = DataPropertyComparUtil.copyData(AIEbikeSetFragment.mEbikeParam, EbikeParam.DataBean.class);
    }

    /**
     * Same pairing as setEbikeParam, for the link config that setLink edits and compares.
     */
    public void setLinkConfigParam(PersonLinkBean.DataBean mFaceLinkParam) {
        this.mLinkConfigParam = mFaceLinkParam;
        copyLinkConfigParam = DataPropertyComparUtil.copyData(mFaceLinkParam, PersonLinkBean.DataBean.class);
    }
}
