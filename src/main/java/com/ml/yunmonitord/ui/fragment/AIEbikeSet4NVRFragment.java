/*
 * Edits the electric-bike detection settings of each NVR channel. The settings are an enable
 * switch, a similarity threshold from 0 to 10, a target-type flag for each region, and alarm
 * linkage made of an audio switch and an alarm-output bitmask. init builds the channel list, locks
 * the views and asks the parent fragment whether the first channel supports the feature.
 * handleMessage then receives replies and, step by step, requests the detection bean and the
 * linkage bean and fills the views. The static mEbikeMap holds the bean being edited for each
 * channel, and mEbikeMap4Default holds a separate copy used to detect unsaved edits. Saving folds
 * the views into the bean (saveCHView, then saveView) before sending it and the linkage to the
 * parent.
 */
package com.ml.yunmonitord.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.ml.yunmonitord.model.AudioBean;
import com.ml.yunmonitord.model.ChannelCheck;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.PointParam;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.GridView4NoScroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Views are bound by id. init, reached through initCreat, must run before any reply is handled,
 * because it clears the static maps and sets mCurChannel. The code 65810 passed to
 * getNVRSmartEable is also a case in handleMessage.
 */
public class AIEbikeSet4NVRFragment extends BaseFragment<AISetParent> implements View.OnClickListener {

    /**
     * Number of the channel being edited, 1-based and parsed from names such as CH05. It is
     * static, so the static getters and every instance read the same value, and both maps are
     * keyed by it.
     */
    static int mCurChannel = 1;
    @BindView(R.id.ebike_nvr_back)
    ImageView mBackView;
    @BindView(R.id.ebike_nvr_progress)
    TextView mProgressText;
    @BindView(R.id.ebike_nvr_save)
    TextView mSaveTextView;
    @BindView(R.id.ebike_nvr_ch)
    TextView mCHTextView;
    @BindView(R.id.ebike_nvr_detect_tv)
    TextView mDetectTextView;
    @BindView(R.id.ebike_nvr_zone_tv)
    TextView mZoneTypeTextView;
    @BindView(R.id.ebike_nvr_alarm_tv)
    TextView mAlarmTextView;

    /**
     * Channel number to the bean the views edit. saveCHView replaces the entry with a rebuilt
     * bean, while saveView changes region entries inside it in place.
     */
    static ConcurrentHashMap<Integer, EbikeParam.DataBean> mEbikeMap = new ConcurrentHashMap<>();
    /**
     * Channel number to a copy made by a Gson round trip when the bean arrives and again in save.
     * isDataChange compares against it, so it must never be the same object as the entry in
     * mEbikeMap.
     */
    static ConcurrentHashMap<Integer, EbikeParam.DataBean> mEbikeMap4Default = new ConcurrentHashMap<>();
    @BindView(R.id.ebike_nvr_sw1)
    Switch mEnableSwitch;
    @BindView(R.id.ebike_nvr_enabletv1)
    TextView mIsenableTextView;
    @BindView(R.id.ebike_nvr_cover)
    View mCoverLayout;
    @BindView(R.id.ebike_nvr_cover1)
    View mCover1Layout;
    @BindView(R.id.ebike_nvr_sb)
    SeekBar mSeekBar;

    @BindView(R.id.ebike_nvr_et1)
    EditText mTargetthanEditText;
    @BindView(R.id.ebike_nvr_targettype_cb1)
    CheckBox mZoneTypeCheckBox1;
    @BindView(R.id.ebike_nvr_targettype_cb2)
    CheckBox mZoneTypeCheckBox2;
    @BindView(R.id.ebike_nvr_cb1)
    CheckBox mCheckBox1;
    @BindView(R.id.ebike_nvr_cb2)
    CheckBox mCheckBox2;
    @BindView(R.id.ebike_nvr_alarm_sw2)
    Switch mAlarmSwitch2;
    @BindView(R.id.ebike_nvr_alarm_sw1)
    Switch mAlarmSwitch1;

    public static final String TAG = "AIEbikeSet4NVRFragment";
    @BindView(R.id.ebike_nvr_ch_ly)
    LinearLayout mCHLayout;
    @BindView(R.id.ebike_nvr_targettype)
    LinearLayout mTargetLayout;
    @BindView(R.id.ebike_nvr_zone)
    LinearLayout mZoneLayout;
    @BindView(R.id.ebike_nvr_time)
    LinearLayout mTimeLayout;
    @BindView(R.id.ebike_nvr_detect)
    LinearLayout mDetectLayout;
    @BindView(R.id.ebike_nvr_link)
    LinearLayout mLinkLayout;
    @BindView(R.id.ebike_nvr_simi_ly)
    LinearLayout mSimiLayout;
    @BindView(R.id.ebike_nvr_simi_iv)
    ImageView mSimiImageView;
    @BindView(R.id.ebike_nvr_simi_bar_ly)
    LinearLayout mSimiLayout1;
    @BindView(R.id.ebike_nvr_zone_ly)
    LinearLayout mZoneTypeLayout;
    @BindView(R.id.ebike_nvr_targettype_iv)
    ImageView mZoneTypeImageView;
    @BindView(R.id.ebike_nvr_zone_iv)
    ImageView mZoneTypeImageViewAll;
    @BindView(R.id.ebike_nvr_targettype_ly1)
    LinearLayout mZoneTypeLayout1;
    @BindView(R.id.ebike_nvr_targettype_ly2)
    LinearLayout mZoneTypeLayout2;
    @BindView(R.id.ebike_nvr_targettype_ly3)
    LinearLayout mZoneTypeLayout3;
    @BindView(R.id.ebike_nvr_zone_down_ly)
    LinearLayout mZoneTypeDownLayout;
    @BindView(R.id.ebike_nvr_targettype_ly)
    LinearLayout mZoneTypeLayoutAll;
    @BindView(R.id.ebike_nvr_alarm_ly)
    LinearLayout mAlarmLayout;
    @BindView(R.id.ebike_nvr_alarm_ly1)
    LinearLayout mAlarmLayout1;
    @BindView(R.id.ebike_nvr_alarm_ly2)
    LinearLayout mAlarmLayout2;
    @BindView(R.id.ebike_nvr_alarm_ly3)
    LinearLayout mAlarmLayout3;
    @BindView(R.id.ebike_nvr_alarm_ly4)
    LinearLayout mAlarmLayout4;
    @BindView(R.id.ebike_nvr_alarm_all_ly)
    LinearLayout mAlarmAllLayout;
    @BindView(R.id.ebike_nvr_alarm_iv)
    ImageView mAlarmImageView;
    @BindView(R.id.ebike_nvr_alarm_gv)
    GridView4NoScroll mAlarmGridView;
    @BindView(R.id.ebike_nvr_alarm_sb)
    SeekBar mAlarmSeekBar;
    /**
     * Names offered in the channel picker: CH01 to CH09, then CH10 onward, narrowed by
     * Utils.filterChList.
     */
    List<String> mCHLists = new ArrayList<>();
    /**
     * Taken from the device property bean. It stays 0 when that bean is missing, which leaves the
     * channel list empty.
     */
    int mChanNum = 0;
    Gson gson = new Gson();
    /**
     * Taken from supportRegionNum. When that field is null, the value from the previously loaded
     * channel is kept.
     */
    int mMaxRegionNum = 0;
    List<String> mRegionNumList = new ArrayList<>();
    /**
     * Alarm output rows shown in the grid. The flag of the row with channel n stands for bit n-1
     * of alarmOut.
     */
    List<ChannelCheck> mLists = new ArrayList<>();
    MyAdapter mMyAdapter;
    /**
     * Linkage settings of the current channel from the last 65801 reply. It is null until that
     * reply arrives, and setLink sends nothing while it is null.
     */
    PersonLinkBean.DataBean mLinkConfigParam = null;
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    /**
     * Keeps one dialog instance and ignores the call while the dialog is already showing. The id
     * selects which list is shown, and editChange switches on the same view ids.
     */
    private void chooseChannelFragment(int id, String title, List<String> dataLists) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(id, title, dataLists);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * Builds outlines for the current channel's regions, keyed by 1-based position in the region
     * list. Entry 0 of each counterPoint list is skipped. The remaining entries become points with
     * x divided by 704 and y by 576, and the first of them is added again at the end. Example:
     * [[3,0],[0,0],[704,0],[704,576]] gives (0,0), (1,0), (1,1), (0,0). Regions with fewer than
     * two entries are skipped, so keys can have gaps. A missing bean or region list gives an empty
     * map.
     */
    public static Map<Integer, List<PointParam>> getPointMap() {
        Map<Integer, List<PointParam>> pointMap = new HashMap<>();
        if (mEbikeMap.get(mCurChannel) == null) {
            return pointMap;
        }
        if (mEbikeMap.get(mCurChannel).getDetectParam() == null) {
            return pointMap;
        }
        List<EbikeParam.DataBean.DetectParamBean> list = mEbikeMap.get(mCurChannel).getDetectParam();
        if (list == null || list.size() == 0) {
            return pointMap;
        }
        for (int i = 0; i < list.size(); i++) {
            List<List<Integer>> point = list.get(i).getCounterPoint();
            if (point == null || (!(point.size() > 1))) {
                continue;
            }
            List<PointParam> pointParams = new ArrayList<>();
            for (int j = 1; j < point.size(); j++) {
                pointParams.add(new PointParam(point.get(j).get(0) / 704f, point.get(j).get(1) / 576f));
            }
            // Repeating the first real point makes the last edge return to the start.
            pointParams.add(new PointParam(point.get(1).get(0) / 704f, point.get(1).get(1) / 576f));
            pointMap.put(i + 1, pointParams);
        }
        return pointMap;
    }

    /**
     * Maps each region's 1-based position to its scale and leaves out regions whose scale is null.
     * The map is empty when the current channel has no bean or no regions.
     */
    public static Map<Integer, Integer> getScaleMap() {
        Map<Integer, Integer> pointMap = new HashMap<>();
        if (mEbikeMap.get(mCurChannel) == null) {
            return pointMap;
        }
        if (mEbikeMap.get(mCurChannel).getDetectParam() == null) {
            return pointMap;
        }
        List<EbikeParam.DataBean.DetectParamBean> list = mEbikeMap.get(mCurChannel).getDetectParam();
        if (list == null || list.size() == 0) {
            return pointMap;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getScale() != null) {
                pointMap.put(i + 1, list.get(i).getScale());
            }
        }
        return pointMap;
    }

    /**
     * Applies a picker choice. For the channel list it folds the views into the old channel's
     * bean, offers to save if the bean differs from the snapshot, then switches mCurChannel and
     * restarts loading. For the region list it shows the chosen region and loads that region's
     * target-type flag.
     */
    public void editChange(String name, int viewId, int position) {
        switch (viewId) {
            case R.id.ebike_nvr_ch_ly:
                String name1 = "";
                // CH05 starts with CH0, so removing it leaves 5. CH12 does not start with CH0, so
                // removing CH leaves 12.
                if (name.startsWith("CH0")) {
                    name1 = name.replace("CH0", "");
                } else if (name.startsWith("CH")) {
                    name1 = name.replace("CH", "");
                }
                Log.e("wy", "temp=====" + name1);
                String finalName = name;
                String finalName1 = name1;
                // Locks the views while the new channel loads. The handlers unlock them once the
                // new bean arrives.
                mCover1Layout.setVisibility(View.VISIBLE);
                mCover1Layout.setOnClickListener(null);
                mCoverLayout.setVisibility(View.VISIBLE);
                mCoverLayout.setOnClickListener(null);
                mEnableSwitch.setClickable(false);
                mEnableSwitch.setEnabled(false);
                // Writes the shown region flag and the similarity into the old channel's bean
                // before the comparison, so unsaved view edits count as changes. saveCHView(false)
                // shows no toast.
                saveView(Integer.valueOf(Utils.getNumbers(mDetectTextView.getText().toString())));
                saveCHView(false);
                // The dialog appears only when a bean exists and its JSON differs from the
                // snapshot. Otherwise the channel switches at once.
                if (mEbikeMap.get(mCurChannel) != null && isDataChange()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setIcon(R.mipmap.attention);
                    builder.setTitle(AApplication.getInstance().getString(R.string.reminder));
                    builder.setMessage(AApplication.getInstance().getString(R.string.smart_string_save_this));
                    builder.setPositiveButton(AApplication.getInstance().getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // save runs before mCurChannel changes, so it sends the old channel's
                            // bean.
                            save();
                            mCHTextView.setText(finalName);
                            mEnableSwitch.setChecked(false);
                            // From here on, every map lookup uses the new channel. The sections
                            // are collapsed and the switch is unchecked until the new data
                            // arrives.
                            mCurChannel = Integer.parseInt(finalName1);
                            mAlarmAllLayout.setVisibility(View.GONE);
                            mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                            mSimiLayout1.setVisibility(View.GONE);
                            mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                            mZoneTypeLayoutAll.setVisibility(View.GONE);
                            mZoneTypeImageViewAll.setBackgroundResource(R.mipmap.arrow_down_gray);
                            // Makes the same request as init, this time for the new channel.
                            getMyParentFragment().getNVRSmartEable(mCurChannel, 65810);
                        }
                    });
                    builder.setNegativeButton(AApplication.getInstance().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCHTextView.setText(finalName);
                            mEnableSwitch.setChecked(false);
                            mCurChannel = Integer.parseInt(finalName1);
                            mAlarmAllLayout.setVisibility(View.GONE);
                            mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                            mSimiLayout1.setVisibility(View.GONE);
                            mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                            mZoneTypeLayoutAll.setVisibility(View.GONE);
                            mZoneTypeImageViewAll.setBackgroundResource(R.mipmap.arrow_down_gray);
                            getMyParentFragment().getNVRSmartEable(mCurChannel, 65810);
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    mCHTextView.setText(finalName);
                    mEnableSwitch.setChecked(false);
                    mCurChannel = Integer.parseInt(finalName1);
                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                    mZoneTypeLayoutAll.setVisibility(View.GONE);
                    mZoneTypeImageViewAll.setBackgroundResource(R.mipmap.arrow_down_gray);
                    getMyParentFragment().getNVRSmartEable(mCurChannel, 65810);
                }
                break;
            case R.id.ebike_nvr_zone_down_ly:
            // Both pickers use the region list. The choice is shown in both text views, and the
            // number Utils.getNumbers takes from it selects the region whose flag is loaded.
            case R.id.ebike_nvr_detect:
                mDetectTextView.setText(name);
                mZoneTypeTextView.setText(name);
                int temp3 = Integer.parseInt(Utils.getNumbers(name));
                setView(temp3);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_ebike_nvr_layout;
    }

    /**
     * Handles replies by msg.what. A branch whose obj is null returns false at once, and every
     * other path also ends by returning false. The 65810 branch requests the detection bean on
     * success, and the 65799 branch requests the linkage bean after storing the detection bean.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65810:
                ResultBean result;
                if (msg.obj != null) {
                    result = (ResultBean) msg.obj;
                    // Code 0 leads to fetching the bean. Any other code keeps the switch and the
                    // covers locked and shows the not-supported toast.
                    if (result != null && result.getCode() == 0) {
                        getMyParentFragment().getNVREbikeBean(mCurChannel);
                    } else {
                        mEnableSwitch.setClickable(false);
                        mEnableSwitch.setEnabled(false);
                        mEnableSwitch.setChecked(false);
                        mIsenableTextView.setText(getString(R.string.forbidden));
                        mCover1Layout.setVisibility(View.VISIBLE);
                        mCover1Layout.setOnClickListener(null);
                        mCoverLayout.setVisibility(View.VISIBLE);
                        mCoverLayout.setOnClickListener(null);
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_nvr_ch_not_support) + getString(R.string.alarm_ivs_ebike));

                    }
                    Log.e("wy", "GET_EBIKE_ENBLE==" + new Gson().toJson(msg.obj));
                } else {
                    return false;
                }
                break;
            case 65859:
                if (msg.obj != null) {
                    // Shows the volume and sets it on the slider. The listener updates the label
                    // while dragging and writes into the same dataBean only when the drag stops.
                    AudioBean audioBean = (AudioBean) msg.obj;
                    if (audioBean != null && audioBean.getData() != null) {
                        AudioBean.DataBean dataBean = audioBean.getData();
                        int volume = dataBean.getAudioOutVol();
                        mAlarmTextView.setText("(" + volume + ")");
                        mAlarmSeekBar.setProgress(volume);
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
                                dataBean.setAudioOutVol(seekBar.getProgress());
                            }
                        });
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    }
                    Log.e("wy", "audioBean==" + new Gson().toJson(audioBean));
                } else {
                    return false;
                }
                break;
            case 65801:
                Log.e("wy", "GET_EBIKE_LINK_CONFIG=set=" + new Gson().toJson(msg.obj));
                if (msg.obj != null) {
                    PersonLinkBean mPersonLinkBean = (PersonLinkBean) msg.obj;
                    if (mPersonLinkBean != null && mPersonLinkBean.getData() != null) {
                        mLinkConfigParam = mPersonLinkBean.getData();
                        // enableAudio 1 turns the audio switch on, and any other value turns it
                        // off.
                        if (mLinkConfigParam.getEnableAudio() == 1) {
                            mAlarmSwitch1.setChecked(true);
                        } else {
                            mAlarmSwitch1.setChecked(false);
                        }
                        // alarmOut is a bitmask of outputs, and any value above 0 turns the output
                        // switch on. A negative value leaves mLists as it was, and setLink then
                        // leaves alarmOut unchanged as well.
                        int temp = mLinkConfigParam.getAlarmOut();
                        if (temp > 0) {
                            mAlarmSwitch2.setChecked(true);
                        } else {
                            mAlarmSwitch2.setChecked(false);
                        }
                        if (temp >= 0) {
                            mLists.clear();
                            // The row count is the device's AONum, or 2 when the property bean is
                            // missing.
                            int num = 2;
                            if (getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean() != null) {
                                num = getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean().getAONum();
                            }
                            for (int i = 0; i < num; i++) {
                                ChannelCheck mChannelCheckBean = new ChannelCheck();
                                // Bit i sets row i+1. Example: alarmOut 5 (binary 101) with 2 rows
                                // checks row 1 and leaves row 2 unchecked.
                                boolean checked = ((temp >> i & 1) == 1);
                                mChannelCheckBean.setChannel(i + 1);
                                mChannelCheckBean.setFlag(checked);
                                mLists.add(mChannelCheckBean);
                            }
                        }
                        boolean isChecked1 = mAlarmSwitch1.isChecked();
                        boolean isChecked2 = mAlarmSwitch2.isChecked();
                        // A new adapter is set on every reply so the grid shows the rebuilt rows.
                        mMyAdapter = new MyAdapter(AApplication.getInstance());
                        mAlarmGridView.setAdapter(mMyAdapter);
                        mAlarmSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            }
                        });
                        // Turning the output switch on checks all rows in mLists, and turning it
                        // off clears them.
                        mAlarmSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                if (isChecked) {
                                    for (int i = 0; i < mLists.size(); i++) {
                                        mLists.get(i).setFlag(true);
                                    }
                                } else {
                                    for (int i = 0; i < mLists.size(); i++) {
                                        mLists.get(i).setFlag(false);
                                    }
                                }
                            }
                        });
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    }
                } else {
                    return false;
                }
                break;
            case 65799:
                if (msg.obj != null) {
                    EbikeParam mEbikeParam = (EbikeParam) msg.obj;
                    if (mEbikeParam == null || mEbikeParam.getData() == null) {
                        mEnableSwitch.setClickable(false);
                        mEnableSwitch.setEnabled(false);
                        mEnableSwitch.setChecked(false);
                        mIsenableTextView.setText(getString(R.string.forbidden));
                        mCover1Layout.setVisibility(View.VISIBLE);
                        mCover1Layout.setOnClickListener(null);
                        mCoverLayout.setVisibility(View.VISIBLE);
                        mCoverLayout.setOnClickListener(null);
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));

                    } else {
                        // The Gson round trip gives an independent copy for the snapshot, so later
                        // in-place edits to the stored bean do not reach it.
                        String jsonTemp = new Gson().toJson(mEbikeParam.getData());
                        EbikeParam.DataBean mEbikeBean = new Gson().fromJson(jsonTemp, EbikeParam.DataBean.class);
                        // Both branches store under mCurChannel; the check only picks replace for
                        // an existing key and put for a new one.
                        if (mEbikeMap.get(mCurChannel) != null) {
                            mEbikeMap.replace(mCurChannel, mEbikeParam.getData());
                            mEbikeMap4Default.replace(mCurChannel, mEbikeBean);
                        } else {
                            mEbikeMap.put(mCurChannel, mEbikeParam.getData());
                            mEbikeMap4Default.put(mCurChannel, mEbikeBean);
                        }
                        // initdata unlocks the views from the bean, setView(1) loads region 1's
                        // flag, and then the linkage for the same channel is requested.
                        initdata();
                        setView(1);
                        getMyParentFragment().getNVREbikeLinkBean(mCurChannel);
                    }
                    Log.e("wy", "mEbikeParam==" + new Gson().toJson(mEbikeParam));

                } else {
                    return false;
                }
                break;
            case 65808:
                // obj is cast to String and appended to the error prefix in the toast.
                String error = (String) msg.obj;
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.ai_config_string1) + error);
                break;
            default:
                break;

        }
        return false;
    }

    /**
     * Clears the shared static maps first, so no bean from an earlier visit is shown or compared.
     * It then wires the click listeners, builds the channel list and selects its first entry.
     * Finally it locks the views and asks the parent about that channel.
     */
    public void init() {
        mEbikeMap.clear();
        mEbikeMap4Default.clear();
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mTimeLayout.setOnClickListener(this);
        mZoneLayout.setOnClickListener(this);
        mLinkLayout.setOnClickListener(this);
        mDetectLayout.setOnClickListener(this);
        mTargetLayout.setOnClickListener(this);
        mCHLayout.setOnClickListener(this);
        mTargetthanEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-integer text is left as typed, and saveCHView later reads it as 0.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                } else if (!Utils.isInteger(s.toString())) {
                    return;
                }
                // A leading 00 becomes 0, and values above 10 become 10. Each setText runs this
                // watcher again, and the second pass finds the value in range and stops.
                if (s.toString().startsWith("00")) {
                    mTargetthanEditText.setText("0");
                }
                if (Integer.valueOf(s.toString()) > 10) {
                    mTargetthanEditText.setText("10");
                }
            }
        });
        // The switch only changes the label and the mCover1Layout overlay. Its state reaches the
        // bean in saveCHView.
        mEnableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
        // Progress is copied into the edit text, and saveCHView reads the similarity from that
        // text, not from the slider.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTargetthanEditText.setText("" + progress);
                mProgressText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Channel 1 stays the default when the filtered list is empty.
        mCurChannel = 1;
        if (getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean() != null) {
            mChanNum = getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean().getChanNum();
        }
        mCHLists.clear();
        // Indexes 0 to 8 give CH01 to CH09. From index 9 no zero is added, so index 9 gives CH10.
        for (int i = 0; i < mChanNum; i++) {
            if (i < 9) {
                mCHLists.add("CH0" + (i + 1));
            } else {
                mCHLists.add("CH" + (i + 1));
            }
        }
        mCHLists = Utils.filterChList(mCHLists, getMyParentFragment().getDeviceInfoBean());
        if (mCHLists.size() > 0) {
            String temp = mCHLists.get(0);
            String channelNumber = "";
            if (temp.startsWith("CH0")) {
                channelNumber = temp.replace("CH0", "");
            } else if (temp.startsWith("CH")) {
                channelNumber = temp.replace("CH", "");
            }
            // Uses the same CH0/CH prefix parsing as editChange.
            mCurChannel = Integer.parseInt(channelNumber);
            mCHTextView.setText(mCHLists.get(0));
        }
        init2();
        // The views stay locked until this channel's bean arrives.
        mEnableSwitch.setClickable(false);
        mEnableSwitch.setEnabled(false);
        mEnableSwitch.setChecked(false);
        mIsenableTextView.setText(getString(R.string.forbidden));
        mCover1Layout.setVisibility(View.VISIBLE);
        mCover1Layout.setOnClickListener(null);
        mCoverLayout.setVisibility(View.VISIBLE);
        mCoverLayout.setOnClickListener(null);
        getMyParentFragment().getNVRSmartEable(mCurChannel, 65810);
    }

    /**
     * Wires the section and row listeners and shows region 1. It also fills mLists with four
     * unchecked rows, which stay until a linkage reply with a non-negative alarmOut rebuilds them.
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
        mZoneTypeTextView.setText(getString(R.string.ai_config_string6) + 1);
        mLists.clear();
        for (int i = 0; i < 4; i++) {
            ChannelCheck mChannelCheckBean = new ChannelCheck();
            mChannelCheckBean.setChannel(i + 1);
            mChannelCheckBean.setFlag(false);
            mLists.add(mChannelCheckBean);
        }
    }

    @Override
    public void initCreat() {
        init();
    }

    /**
     * Unlocks the views from the current channel's bean. With no bean, the views stay locked and a
     * no-data toast shows. The outer cover is removed only when enable is non-null. enable 1 shows
     * the switch on and removes the inner cover, and any other value shows it off.
     */
    public void initdata() {
        if (mEbikeMap.get(mCurChannel) == null) {
            mCover1Layout.setVisibility(View.VISIBLE);
            mCover1Layout.setOnClickListener(null);
            mCoverLayout.setVisibility(View.VISIBLE);
            mCoverLayout.setOnClickListener(null);
            mEnableSwitch.setClickable(false);
            mEnableSwitch.setEnabled(false);
            mEnableSwitch.setChecked(false);
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_string_save_no_data));
        } else {
            if (mEbikeMap.get(mCurChannel) != null) {
                mEnableSwitch.setClickable(true);
                mEnableSwitch.setEnabled(true);
                if (mEbikeMap.get(mCurChannel).getEnable() != null) {
                    if (mEbikeMap.get(mCurChannel).getEnable() == 1) {
                        mEnableSwitch.setChecked(true);
                        mIsenableTextView.setText(getString(R.string.start_using));
                        mCover1Layout.setVisibility(View.GONE);
                    } else {
                        mEnableSwitch.setChecked(false);
                        mIsenableTextView.setText(getString(R.string.forbidden));
                        mCover1Layout.setVisibility(View.VISIBLE);
                        mCover1Layout.setOnClickListener(null);
                    }
                    mCoverLayout.setVisibility(View.GONE);
                }
                if (mEbikeMap.get(mCurChannel).getSimilarity() != null) {
                    int temp = mEbikeMap.get(mCurChannel).getSimilarity();
                    mTargetthanEditText.setText("" + temp);
                    mProgressText.setText("" + temp);
                    // The slider progress is capped at 10 even when the stored value is larger.
                    if (temp > 10) {
                        mSeekBar.setProgress(10);
                    } else {
                        mSeekBar.setProgress(temp);
                    }
                }
                if (mEbikeMap.get(mCurChannel).getSupportRegionNum() != null) {
                    mMaxRegionNum = mEbikeMap.get(mCurChannel).getSupportRegionNum();
                }
                mRegionNumList.clear();
                // Region labels run from 1 to mMaxRegionNum, and the region picker shows this
                // list.
                for (int i = 0; i < mMaxRegionNum; i++) {
                    mRegionNumList.add(getString(R.string.ai_config_string6) + (i + 1));
                }
            }
        }
    }

    /**
     * Compares the Gson JSON of the live bean and the snapshot. It returns false when either is
     * missing, so a channel that never loaded triggers no save prompt. Both objects are the same
     * class, so equal fields serialise to the same string.
     */
    public boolean isDataChange() {
        EbikeParam.DataBean ebike = mEbikeMap.get(mCurChannel);
        EbikeParam.DataBean ebike4default = mEbikeMap4Default.get(mCurChannel);
        Log.e("wy", "11==" + new Gson().toJson(ebike) + "========" + new Gson().toJson(ebike4default));
        if (ebike != null && ebike4default != null) {
            String ebike1 = new Gson().toJson(ebike);
            String ebike2 = new Gson().toJson(ebike4default);
            if (!ebike1.equals(ebike2)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ebike_nvr_save:
                // saveCHView must succeed first: it refuses a missing bean or a similarity above
                // 10, and it rebuilds the bean. saveView then writes the region flag into the
                // rebuilt bean's region list, and only after that is the bean sent, followed by
                // the linkage.
                if (!saveCHView(true)) {
                    return;
                }
                saveView(Integer.valueOf(Utils.getNumbers(mDetectTextView.getText().toString())));
                save();
                setLink();
                break;
            case R.id.ebike_nvr_back:
                // The activity goes back only when flagLeftClick returns false.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.ebike_nvr_time:
                getMyParentFragment().creatNVREbikeTheirTimeFragment();
                break;
            case R.id.ebike_nvr_zone:
                // The zone settings screen opens only when this channel's bean is loaded.
                if (mEbikeMap.get(mCurChannel) == null) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                } else {
                    getMyParentFragment().creatNVREbikeZoneSettingFragment();
                }
                break;
            case R.id.ebike_nvr_ch_ly:
                chooseChannelFragment(id, getString(R.string.channel_name), mCHLists);
                break;
            case R.id.ebike_nvr_detect:
            case R.id.ebike_nvr_zone_down_ly:
                // Stores the shown region's flag before the picker opens, because choosing a
                // region reloads the checkboxes from the bean.
                saveView(Integer.valueOf(Utils.getNumbers(mDetectTextView.getText().toString())));
                chooseChannelFragment(id, getString(R.string.smart_string_nondetectionzone), mRegionNumList);
                break;
            case R.id.ebike_nvr_simi_ly:
                // The similarity, zone-type and alarm sections work as an accordion: opening one
                // closes the other two and points their arrows down.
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
            case R.id.ebike_nvr_zone_ly:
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
            case R.id.ebike_nvr_targettype_ly3:
                if (mEbikeMap.get(mCurChannel) == null) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                } else {
                    getMyParentFragment().creatNVREbikeZoneSettingFragment();
                }
                break;
            case R.id.ebike_nvr_alarm_ly:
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
            // Toggles only mZoneTypeLayout2 and its arrow; the other sections are not touched.
            case R.id.ebike_nvr_targettype_ly1: {
                if (mZoneTypeLayout2.getVisibility() == View.VISIBLE) {
                    mZoneTypeLayout2.setVisibility(View.GONE);
                    mZoneTypeImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    mZoneTypeLayout2.setVisibility(View.VISIBLE);
                    mZoneTypeImageView.setBackgroundResource(R.mipmap.arrow_up_gray);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    /**
     * With no bean for the channel, it shows the not-supported toast and sends nothing. Otherwise
     * the snapshot copy is taken before the bean is handed to setNVREbikeBean.
     */
    public void save() {
        // This also updates the snapshot so that isDataChange reports no change after saving. The
        // snapshot is a separate copy, so later in-place edits do not reach it.
        if (mEbikeMap.get(mCurChannel) == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_nvr_ch_not_support) + getString(R.string.alarm_ivs_ebike));
            return;
        }
        EbikeParam.DataBean ebikeBean = mEbikeMap.get(mCurChannel);
        mEbikeMap4Default.replace(mCurChannel, new Gson().fromJson(new Gson().toJson(ebikeBean), EbikeParam.DataBean.class));
        getMyParentFragment().setNVREbikeBean(ebikeBean, mCurChannel);
    }

    /**
     * Rebuilds the current channel's bean from the views and returns whether it may be sent. Only
     * enable, detectIntervalMSec, similarity, supportPointNum, supportRegionNum and detectParam
     * are carried over. detectParam is the same list object, so edits made to regions in place
     * stay visible. With no bean, the views are locked, a toast shows only when isShow is true,
     * and false is returned.
     */
    public boolean saveCHView(boolean isShow) {
        if (mEbikeMap.get(mCurChannel) == null) {
            mCover1Layout.setVisibility(View.VISIBLE);
            mCover1Layout.setOnClickListener(null);
            mCoverLayout.setVisibility(View.VISIBLE);
            mCoverLayout.setOnClickListener(null);
            mEnableSwitch.setClickable(false);
            mEnableSwitch.setEnabled(false);
            mEnableSwitch.setChecked(false);
            if (isShow) {
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_nvr_ch_not_support) + getString(R.string.alarm_ivs_ebike));
            }
            return false;
        }
        // Similarity is read from the edit text, which typing, the seek bar and initdata set.
        // Empty or non-integer text counts as 0.
        String temp = mTargetthanEditText.getText().toString().trim();
        int num = 0;
        if (!TextUtils.isEmpty(temp) && Utils.isInteger(temp)) {
            num = Integer.valueOf(temp);
        }
        // A value above 10 is refused with a toast, and the stored bean is left as it was.
        if (num > 10) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.string_ebike4));
            return false;
        }
        EbikeParam.DataBean ebikeBean = new EbikeParam.DataBean();
        ebikeBean.setEnable(mEnableSwitch.isChecked() ? 1 : 0);
        ebikeBean.setDetectIntervalMSec(mEbikeMap.get(mCurChannel).getDetectIntervalMSec());
        ebikeBean.setSimilarity(num);
        ebikeBean.setSupportPointNum(mEbikeMap.get(mCurChannel).getSupportPointNum());
        ebikeBean.setSupportRegionNum(mEbikeMap.get(mCurChannel).getSupportRegionNum());
        ebikeBean.setDetectParam(mEbikeMap.get(mCurChannel).getDetectParam());
        mEbikeMap.replace(mCurChannel, ebikeBean);
        return true;
    }

    /**
     * num is the 1-based region number. The bean is changed in place, and nothing happens when
     * the channel or its region list is missing or num is past the end of the list.
     */
    public void saveView(int num) {
        if (mEbikeMap.get(mCurChannel) == null) {
            return;
        }
        if (mEbikeMap.get(mCurChannel).getDetectParam() == null) {
            return;
        }
        Log.e("wy", "===map==" + mEbikeMap.get(mCurChannel) + "===" + mEbikeMap4Default.get(mCurChannel));
        {
            List<EbikeParam.DataBean.DetectParamBean> list = mEbikeMap.get(mCurChannel).getDetectParam();
            if (num - 1 >= list.size()) {
                return;
            }
            EbikeParam.DataBean.DetectParamBean detectParamBean = list.get(num - 1);
            Log.e("wy", "===tttt==" + detectParamBean.getObjectType() + "===" + mEbikeMap4Default.get(mCurChannel).getDetectParam().get(num - 1).getObjectType());
            // Bits 8 and up are rewritten as 6 or 4 from the checkbox, and bits 0 to 7 keep their
            // value. Example: objectType 1027 (0x403) with the box checked gives 0x600 | 0x03 =
            // 1539 (0x603). Any other bits that were set above the low byte are dropped.
            int temp = (mZoneTypeCheckBox1.isChecked() ? 6 : 4) << 8;
            int temp3 = detectParamBean.getObjectType() & 0x000000ff;
            int temp2 = temp | temp3;
            detectParamBean.setObjectType(temp2);
            mEbikeMap.get(mCurChannel).getDetectParam().set(num - 1, detectParamBean);
            Log.e("wy", "===tt==" + num + "===" + temp2);
        }
    }

    /**
     * Builds the linkage bean from the two switches and the rows and sends it for the current
     * channel. If no linkage reply has arrived yet, it only shows a data-error toast.
     */
    public void setLink() {
        if (mLinkConfigParam == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return;
        }
        int temp2 = 0;
        // The row with channel n sets bit n-1. Example: rows 1 and 3 checked give 1 | 4 = 5.
        for (int i = 0; i < mLists.size(); i++) {
            int posi = mLists.get(i).getChannel();
            if (mLists.get(i).isFlag()) {
                temp2 |= 1 << (posi - 1);
            }
        }
        // A negative alarmOut is never overwritten. Otherwise, with the output switch off,
        // alarmOut becomes 0 whatever the rows say.
        if (mAlarmSwitch2.isChecked()) {
            if (mLinkConfigParam.getAlarmOut() >= 0) {
                mLinkConfigParam.setAlarmOut(temp2);
            }
        } else {
            if (mLinkConfigParam.getAlarmOut() >= 0) {
                mLinkConfigParam.setAlarmOut(0);
            }
        }
        mLinkConfigParam.setEnableAudio(mAlarmSwitch1.isChecked() ? 1 : 0);
        // These two fields are written with fixed values on every send.
        mLinkConfigParam.setDetectLinkType(21);
        mLinkConfigParam.setAlarmTimeType(1);
        Log.e("wy", "data====aiebikeset===" + new Gson().toJson(mLinkConfigParam));
        getMyParentFragment().setNVREbikeLinkBean(mLinkConfigParam, mCurChannel);
    }

    /**
     * Loads region num's target-type flag into both checkboxes. It shifts objectType right by 8
     * and tests bit 1. Example: 0x603 gives 6, which has bit 1 set, so the boxes are checked;
     * 0x403 gives 4, so they are cleared. A missing bean, an empty list or a num past the end
     * leaves the boxes unchanged.
     */
    public void setView(int num) {
        if (mEbikeMap.get(mCurChannel) == null) {
            return;
        }
        if (mEbikeMap.get(mCurChannel).getDetectParam() == null) {
            return;
        }
        List<EbikeParam.DataBean.DetectParamBean> list = mEbikeMap.get(mCurChannel).getDetectParam();
        if (list == null || list.size() == 0) {
            return;
        }
        if (num - 1 >= list.size()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            int temp3 = list.get(num - 1).getObjectType() >> 8;
            int temp4 = temp3 >> 1 & 1;
            if (temp4 == 1) {
                mCheckBox1.setChecked(true);
                mZoneTypeCheckBox1.setChecked(true);
            } else {
                mCheckBox1.setChecked(false);
                mZoneTypeCheckBox1.setChecked(false);
            }
        }
    }

    /**
     * Grid adapter over mLists that shows one checkbox per alarm output. Each checkbox listener
     * writes its flag straight into its ChannelCheck, so setLink reads the latest state.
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
        public Object getItem(int position) {
            return mLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChannelCheck mClassData = mLists.get(position);
            // Inflates a fresh row on every call and does not reuse convertView.
            convertView = mLayoutInflater.inflate(R.layout.item_push_set, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.item_push_set_tv);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.item_push_set_cb);
            convertView.setTag(viewHolder);
            final ChannelCheck check = mClassData;
            // The label is the ai_config_string7 text followed by the output number.
            viewHolder.textView.setText(getString(R.string.ai_config_string7) + check.getChannel());
            viewHolder.checkBox.setChecked(check.isFlag());
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    check.setFlag(isChecked ? true : false);
                    mLists.set(position, check);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView textView;
            CheckBox checkBox;
        }
    }
}
