/*
 * Edits one device channel's settings, held in a VideohideBean.DataDTO: enable state, a one-based
 * sensitivity level, alarm-output bits, handle-type bits, alarm sound, and audio and RS485 flags.
 * init builds the channel list and asks the parent fragment for the first channel's data.
 * handleMessage receives the replies and stores each channel's DTO in mMap, with a Gson deep copy
 * in mMap4Default; initdata then pushes the DTO into the widgets. Widget edits flow back into the
 * DTO through saveCHView, and the handle-type bits are updated live by their listeners.
 * isDataChange compares the two maps' JSON to decide whether save sends the DTO through
 * setVideohideBean, and editChange offers to save pending edits before switching channel.
 */
package com.ml.yunmonitord.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.ml.yunmonitord.model.ChannelCheck;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.model.VideohideBean;
import com.ml.yunmonitord.model.VoiceConfigBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.GridView4NoScroll;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen hosted by DeviceSetFragment2. Every device request and sub-screen goes through
 * getMyParentFragment, and replies arrive in handleMessage keyed by msg.what.
 */
public class AIVideoHideFragment extends BaseFragment<DeviceSetFragment2> implements View.OnClickListener {
    public static final String TAG = "AIVideoHideFragment";
    @BindView(R.id.videohide_nvr_back)
    ImageView mBackView;

    @BindView(R.id.videohide_nvr_ch_iv)
    ImageView mCHImageView;
    @BindView(R.id.videohide_nvr_ch_ly)
    LinearLayout mCHLayout;
    @BindView(R.id.videohide_nvr_ch)
    TextView mCHTextView;

    /**
     * Blocking overlays. mCoverLayout stays up until a DTO with an enable value is shown, and
     * mCover1Layout follows the enable switch, visible while it is off. Each time one is shown it
     * gets setOnClickListener(null), which in Android still marks the view clickable, so it
     * absorbs taps meant for the widgets beneath.
     */
    @BindView(R.id.videohide_nvr_cover)
    View mCoverLayout;
    @BindView(R.id.videohide_nvr_cover1)
    View mCover1Layout;

    @BindView(R.id.videohide_nvr_sw1)
    Switch mEnableSwitch;
    @BindView(R.id.videohide_nvr_enabletv1)
    TextView mIsenableTextView;

    @BindView(R.id.videohide_nvr_time)
    LinearLayout mTimeLayout;
    @BindView(R.id.videohide_nvr_zone_ly)
    LinearLayout mZoneTypeLayout;
    @BindView(R.id.videohide_nvr_simi_ly)
    LinearLayout mSimiLayout;
    @BindView(R.id.videohide_nvr_simi_iv)
    ImageView mSimiImageView;
    @BindView(R.id.videohide_nvr_zone_iv)
    ImageView mZoneTypeImageViewAll;

    @BindView(R.id.videohide_nvr_progress)
    TextView mProgressText;
    @BindView(R.id.videohide_nvr_sb)
    SeekBar mSeekBar;

    @BindView(R.id.videohide_nvr_alarm_ly)
    LinearLayout mAlarmLayout;

    @BindView(R.id.videohide_nvr_alarm_iv)
    ImageView mAlarmImageView;
    @BindView(R.id.videohide_nvr_alarm_ly1)
    LinearLayout mAlarmLayout1;
    @BindView(R.id.videohide_nvr_alarm_cb1)
    CheckBox m485CheckBox;
    @BindView(R.id.videohide_nvr_alarm_ly3)
    LinearLayout mAlarmLayout3;
    @BindView(R.id.videohide_nvr_alarm_sw3)
    Switch mAlarmSwitch3;
    @BindView(R.id.videohide_nvr_alarm_ly4)
    LinearLayout mAlarmLayout4;
    @BindView(R.id.videohide_nvr_alarm_sw4)
    Switch mAlarmSwitchLight4;
    @BindView(R.id.videohide_nvr_alarm_gv)
    GridView4NoScroll mAlarmGridView;
    @BindView(R.id.videohide_nvr_alarm_ly5)
    LinearLayout mAlarmLayout5;
    @BindView(R.id.videohide_nvr_alarm_cb2)
    CheckBox mVideoCheckBox;
    @BindView(R.id.videohide_nvr_alarm_sw2)
    Switch mAlarmSwitch2;
    @BindView(R.id.videohide_nvr_alarm_sound_ly)
    LinearLayout mAlarmSoundLayout;
    @BindView(R.id.videohide_nvr_alarm_sound_tv)
    TextView mAlarmSoundTextView;
    @BindView(R.id.videohide_nvr_alarm_all_ly)
    LinearLayout mAlarmAllLayout;
    @BindView(R.id.videohide_nvr_save)
    TextView mSaveTextView;
    @BindView(R.id.videohide_nvr_simi_bar_ly)
    LinearLayout mSimiLayout1;

    /**
     * Adapter for the alarm-output grid; a new one is created by every initdata call.
     */
    MyAdapter mMyAdapter;

    /**
     * Editable DTO per channel number. It is static, so every instance shares it, and init empties
     * it. saveCHView copies the widgets into the current entry, and the handle-type listeners edit
     * it directly.
     */
    static ConcurrentHashMap<Integer, VideohideBean.DataDTO> mMap = new ConcurrentHashMap<>();
    /**
     * Baseline per channel: a separate object made by a Gson serialize/deserialize round trip, so
     * edits to the mMap entry never reach it. isDataChange compares against it, and save refreshes
     * it before sending.
     */
    static ConcurrentHashMap<Integer, VideohideBean.DataDTO> mMap4Default = new ConcurrentHashMap<>();
    /**
     * Key into both maps. init takes it from the first filtered channel label, and editChange
     * moves it when another channel is picked.
     */
    static int mCurChannel = 1;//从1开始
    /**
     * Labels "CH01" to "CH09", then "CH10" and up, filtered by Utils.filterChList; this list feeds
     * the channel picker.
     */
    List<String> mCHLists = new ArrayList<>();
    /**
     * Channel count from the device property bean; it stays 0 on a fresh instance without that
     * bean, which leaves the label list empty. It also decides whether the picker row shows and
     * whether handleMessage requests the sound list.
     */
    int mChanNum = 0;

    /**
     * Sound choices parsed from the voice config reply, in reply order, and handed to
     * VoiceDialogFragment.
     */
    List<AlarmVoiceBean> mList = new ArrayList<>();
    /**
     * Audio number taken from the DTO or from the voice dialog, and written back into the DTO by
     * saveCHView.
     */
    int mCurAudioNo = 1;
    /**
     * One ChannelCheck per alarm output. The grid adapter shares this list, and saveCHView reads
     * it to build the AlarmOut bit mask.
     */
    List<ChannelCheck> mLists = new ArrayList<>();
    /**
     * Replaced by a new instance each time chooseVoiceFragment runs.
     */
    VoiceDialogFragment mVoiceDialogFragment = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_videohide_layout;
    }

    @Override
    public void initCreat() {
        init();
    }

    /**
     * Acts on three message codes, ignores any other, and always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Reply carrying a ResultBean. Code 0 fetches the settings for mCurChannel. Any other
            // code, or a null bean, locks the screen (switch disabled and off, both overlays up)
            // and toasts that the channel lacks support; a null msg.obj does nothing.
            case 1048848:
                if (msg.obj != null) {
                    ResultBean bean = (ResultBean) msg.obj;
                    if (bean != null && bean.getCode() == 0) {
                        getMyParentFragment().getVideohideBean(mChanNum, mCurChannel);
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
                    Log.e("wy", "GET_VIDEOHIDE_ENABLE==" + new Gson().toJson(bean));
                }
                break;
            // Settings reply. The data is stored twice: the object from the reply goes into mMap
            // for editing, and an independent copy from a JSON round trip goes into mMap4Default
            // as the unchanged baseline. Missing data locks the screen the same way as a refused
            // channel.
            case 1048849:
                if (msg.obj != null) {
                    VideohideBean videohideBean = (VideohideBean) msg.obj;
                    if (videohideBean != null && videohideBean.getData() != null) {

                        String json = new Gson().toJson(videohideBean.getData());
                        VideohideBean.DataDTO data = new Gson().fromJson(json, VideohideBean.DataDTO.class);
                        // replace and put differ only in whether the key already exists; either
                        // way, both maps end with an entry for mCurChannel.
                        if (mMap.get(mCurChannel) != null) {
                            mMap.replace(mCurChannel, videohideBean.getData());
                            mMap4Default.replace(mCurChannel, data);
                        } else {
                            mMap.put(mCurChannel, videohideBean.getData());
                            mMap4Default.put(mCurChannel, data);
                        }

                        initdata();
                        // Only a single-channel device asks for the sound list here, passing
                        // 65922, the same value the case below handles.
                        if (mChanNum == 1)
                            getMyParentFragment().getAIVoiceConfig(65922);

                    } else {
                        mEnableSwitch.setClickable(false);
                        mEnableSwitch.setEnabled(false);
                        mEnableSwitch.setChecked(false);
                        mIsenableTextView.setText(getString(R.string.forbidden));

                        mCover1Layout.setVisibility(View.VISIBLE);
                        mCover1Layout.setOnClickListener(null);
                        mCoverLayout.setVisibility(View.VISIBLE);
                        mCoverLayout.setOnClickListener(null);

                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    }
                    Log.e("wy", "videohideBean==" + new Gson().toJson(videohideBean));
                }
                break;
            // Voice config reply. arg1 0 means success with a VoiceConfigBean in obj; any other
            // arg1 means obj is taken as a message string and toasted.
            case 65922:
                if (msg.arg1 == 0) {
                    if (msg.obj != null) {
                        VoiceConfigBean voiceConfigBean = (VoiceConfigBean) msg.obj;
                        if (voiceConfigBean != null) {
                            if (voiceConfigBean.getResultCode() == 0) {
                                // resList is a JSON array of objects with Id and Name. An entry
                                // with Id 8 always gets a localized title and is kept; any other
                                // entry is kept only when its Name is non-empty. A parse error is
                                // printed and leaves whatever was parsed so far in mList.
                                String resList = voiceConfigBean.getResList();
                                if (!TextUtils.isEmpty(resList)) {
                                    try {
                                        JSONArray respobj = new JSONArray(resList);
                                        mList.clear();
                                        for (int j = 0; j < respobj.length(); j++) {
                                            JSONObject jsonObject1 = respobj.getJSONObject(j);
                                            int Id = jsonObject1.getInt("Id");
                                            AlarmVoiceBean gsonBean1 = new AlarmVoiceBean();
                                            if (Id != 8) {
                                                gsonBean1.setTitle(jsonObject1.getString("Name"));
                                                gsonBean1.setAudioNo(Id);
                                                if (!TextUtils.isEmpty(gsonBean1.getTitle())) {
                                                    mList.add(gsonBean1);
                                                }
                                            } else {
                                                gsonBean1.setTitle(getString(R.string.voice_string23));
                                                gsonBean1.setAudioNo(8);
                                                mList.add(gsonBean1);
                                            }
                                        }
                                        // The label is picked by list position, not by Id: with
                                        // mCurAudioNo 3, the third kept entry's title is shown.
                                        // When mCurAudioNo exceeds the list size, the label is
                                        // left unchanged.
                                        if (mList != null && mList.size() > 0) {
                                            if (mCurAudioNo <= mList.size())
                                                mAlarmSoundTextView.setText(mList.get(mCurAudioNo - 1).getTitle());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) msg.obj);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Steps run in order: the static maps are emptied so no data from an earlier instance
     * survives, the label list and mCurChannel are set, init2 wires the rows, and only then is the
     * first channel requested.
     */
    public void init() {
        mMap.clear();

        mMap4Default.clear();

        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mTimeLayout.setOnClickListener(this);
        mCHLayout.setOnClickListener(this);

        // Only toggles the label and mCover1Layout; the DTO's enable field is written later by
        // saveCHView.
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
        // Mirrors the bar position into mProgressText. saveCHView reads that text back, not the
        // bar itself.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgressText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mCurChannel = 1;
        // Without a property bean, mChanNum keeps its previous value.
        if (getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean() != null) {
            mChanNum = getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean().getChanNum();
        }
        mCHLists.clear();
        // Index i gives label i+1, zero-padded below 10: i 0 gives "CH01", and i 9 gives "CH10".
        for (int i = 0; i < mChanNum; i++) {
            if (i < 9) {
                mCHLists.add("CH0" + (i + 1));
            } else {
                mCHLists.add("CH" + (i + 1));
            }
        }
        mCHLists = Utils.filterChList(mCHLists, getMyParentFragment().getDeviceInfoBean());
        // The first label left after filtering becomes the current channel: "CH03" drops "CH0" and
        // gives 3, and "CH12" drops "CH" and gives 12. With an empty list, mCurChannel stays 1 and
        // the channel text is not set.
        if (mCHLists.size() > 0) {
            String otherNode = mCHLists.get(0);
            String result = "";
            if (otherNode.startsWith("CH0")) {
                result = otherNode.replace("CH0", "");
            } else if (otherNode.startsWith("CH")) {
                result = otherNode.replace("CH", "");
            }
            mCurChannel = Integer.parseInt(result);
            mCHTextView.setText(mCHLists.get(0));
        }
        // A single-channel device hides the picker row and its arrow.
        if (mChanNum == 1) {
            mCHLayout.setVisibility(View.GONE);
            mCHImageView.setVisibility(View.GONE);
        } else {
            mCHLayout.setVisibility(View.VISIBLE);
            mCHImageView.setVisibility(View.VISIBLE);
        }
        init2();

        getMyParentFragment().getVideohideBean(mChanNum, mCurChannel);
    }

    /**
     * Wires the row click listeners and seeds mLists with four unchecked outputs, channels 1 to 4.
     * initdata rebuilds this list from the device's output count when the DTO's AlarmOut is not
     * negative.
     */
    public void init2() {
        mAlarmLayout.setOnClickListener(this);
        mAlarmAllLayout.setOnClickListener(this);
        mAlarmLayout1.setOnClickListener(this);
        mAlarmLayout3.setOnClickListener(this);
        mAlarmLayout4.setOnClickListener(this);
        mSimiLayout.setOnClickListener(this);
        mSimiLayout1.setOnClickListener(this);
        mZoneTypeLayout.setOnClickListener(this);
        mAlarmSoundLayout.setOnClickListener(this);

        mLists.clear();
        for (int i = 0; i < 4; i++) {
            ChannelCheck channelCheck = new ChannelCheck();
            channelCheck.setChannel(i + 1);
            channelCheck.setFlag(false);
            mLists.add(channelCheck);
        }
    }

    /**
     * Copies the current channel's DTO into the widgets. Without a DTO, it locks the screen,
     * toasts and returns, leaving the earlier widget values in place.
     */
    public void initdata() {
        if (mMap.get(mCurChannel) == null) {
            mCover1Layout.setVisibility(View.VISIBLE);
            mCover1Layout.setOnClickListener(null);
            mCoverLayout.setVisibility(View.VISIBLE);
            mCoverLayout.setOnClickListener(null);

            mEnableSwitch.setClickable(false);
            mEnableSwitch.setEnabled(false);
            mEnableSwitch.setChecked(false);

            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_string_save_no_data));
            return;
        }
        if (mMap.get(mCurChannel) != null) {
            mEnableSwitch.setClickable(true);
            mEnableSwitch.setEnabled(true);

            VideohideBean.DataDTO dto = mMap.get(mCurChannel);
            // mCoverLayout comes down only when the DTO has an enable value; a null enable leaves
            // it as it was.
            if (dto.getEnable() != null) {
                if (dto.getEnable() == 1) {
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
            // The text shows the stored value plus one. Sensitivity 0 shows "1" with the bar at 1,
            // and sensitivity 2 shows "3" with the bar at 3. A stored value above 3 puts the bar
            // at 3 while the text still shows the value plus one.
            if (dto.getSensitivity() != null) {
                int grayScale = dto.getSensitivity();
                mProgressText.setText((grayScale + 1) + "");
                if (grayScale > 3) {
                    mSeekBar.setProgress(3);
                } else {
                    mSeekBar.setProgress(grayScale + 1);
                }
            }


            mAlarmSwitch3.setChecked(dto.getEnableAudio() == 1 ? true : false);
            // AlarmOut above 0 turns the output switch on; 0 or below turns it off.
            int config = dto.getAlarmOut();
            if (config > 0) {
                mAlarmSwitch2.setChecked(true);
            } else {
                mAlarmSwitch2.setChecked(false);
            }

            // A negative AlarmOut leaves mLists untouched. Otherwise bit i becomes output i+1:
            // AlarmOut 5 (binary 101) with two outputs gives output 1 on and output 2 off. AONum
            // falls back to 2 without a property bean. The rebuild comes after the switch is set,
            // so the DTO's flags replace anything a listener from an earlier initdata changed.
            if (config >= 0) {
                mLists.clear();
                int AONum = 2;
                if (getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean() != null) {
                    AONum = getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean().getAONum();
                }
                for (int i = 0; i < AONum; i++) {
                    ChannelCheck channelCheck = new ChannelCheck();
                    boolean flag = ((config >> i) & 0x01) == 0x01;
                    channelCheck.setChannel(i + 1);
                    channelCheck.setFlag(flag);
                    mLists.add(channelCheck);
                }
            }

            if (mAlarmSwitch2.isChecked()) {
                mAlarmLayout4.setVisibility(View.VISIBLE);
            } else {
                mAlarmLayout4.setVisibility(View.GONE);
            }

            // A fresh adapter, so the grid shows the rebuilt mLists.
            mMyAdapter = new MyAdapter(AApplication.getInstance());
            mAlarmGridView.setAdapter(mMyAdapter);

            // Replaces any earlier listener with one that does nothing; the audio flag is read
            // back by saveCHView.
            mAlarmSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                }
            });
            // Checking the switch flags every output and unchecking clears them all. saveCHView
            // then turns the flags into the AlarmOut mask.
            mAlarmSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mAlarmLayout4.setVisibility(View.VISIBLE);
                        for (int i = 0; i < mLists.size(); i++) {
                            mLists.get(i).setFlag(true);
                        }
                    } else {
                        mAlarmLayout4.setVisibility(View.GONE);
                        for (int i = 0; i < mLists.size(); i++) {
                            mLists.get(i).setFlag(false);
                        }
                    }
                }
            });
            int handleException = dto.getHandleType();
            // Listeners are removed before the setChecked calls so that loading a DTO does not add
            // or subtract bits in its own HandleType; new listeners are attached afterwards.
            mAlarmSwitchLight4.setOnCheckedChangeListener(null);
            mVideoCheckBox.setOnCheckedChangeListener(null);
            // Bit 9 (value 512) drives mAlarmSwitchLight4, and bit 5 (value 32) drives
            // mVideoCheckBox: HandleType 544 sets both, and 32 sets only the checkbox.
            boolean isLight = ((handleException >> 9) & 0x01) == 0x01;
            if (isLight) {
                mAlarmSwitchLight4.setChecked(true);
            } else {
                mAlarmSwitchLight4.setChecked(false);
            }

            mCurAudioNo = dto.getAudioNo();

            boolean isBuzzer = ((handleException >> 5) & 0x01) == 0x01;
            mVideoCheckBox.setChecked(isBuzzer);

            if (dto.getRs485() != null) {
                m485CheckBox.setChecked(dto.getRs485() == 1 ? true : false);
            }

            // HandleType is edited live rather than in saveCHView. Checking adds the bit's value
            // of 512 and unchecking subtracts it, so 32 becomes 544 and goes back to 32.
            mAlarmSwitchLight4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mMap.get(mCurChannel).setHandleType(mMap.get(mCurChannel).getHandleType() + 512);
                    } else {
                        mMap.get(mCurChannel).setHandleType(mMap.get(mCurChannel).getHandleType() - 512);
                    }
                }
            });
            // Same scheme for bit 5, value 32: HandleType 512 becomes 544 when checked.
            mVideoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mMap.get(mCurChannel).setHandleType(mMap.get(mCurChannel).getHandleType() + 32);
                    } else {
                        mMap.get(mCurChannel).setHandleType(mMap.get(mCurChannel).getHandleType() - 32);
                    }
                }
            });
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
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * Click routing for the rows wired in init and init2.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.videohide_nvr_back:
                // flagLeftClick is checked first; only when it returns false does the activity
                // handle back.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.videohide_nvr_ch_ly:
                chooseChannelFragment(v.getId(), getString(R.string.channel_name), mCHLists);
                break;
            // The time screen, like the zone screen below, gets the live mMap entry after
            // saveCHView(false) has copied the current widget values into it, so it starts from
            // what the user sees. Without a DTO, both rows only toast.
            case R.id.videohide_nvr_time:
                if (mMap.get(mCurChannel) == null) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    return;
                }
                saveCHView(false);
                getMyParentFragment().creatVideohideTheirTimeFragment(mMap.get(mCurChannel));
                break;
            case R.id.videohide_nvr_zone_ly:
                if (mMap.get(mCurChannel) == null) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    return;
                }
                saveCHView(false);
                getMyParentFragment().creatVideohideZonesettingFragment(mMap.get(mCurChannel));
                break;
            // The sensitivity and alarm panels act as an accordion: opening one collapses the
            // other and flips both arrows.
            case R.id.videohide_nvr_simi_ly:
                if (mSimiLayout1.getVisibility() == View.VISIBLE) {
                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    mSimiLayout1.setVisibility(View.VISIBLE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_up_gray);

                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                }
                break;
            // saveCHView(true) validates the widgets and writes them into the DTO; a false result
            // (no data, or a level above 3) stops before save.
            case R.id.videohide_nvr_save:
                if (!saveCHView(true)) {
                    return;
                }

                save();
                break;
            case R.id.videohide_nvr_alarm_ly:
                if (mAlarmAllLayout.getVisibility() == View.VISIBLE) {
                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    mAlarmAllLayout.setVisibility(View.VISIBLE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_up_gray);

                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                }
                break;
            case R.id.videohide_nvr_alarm_sound_ly:
                chooseVoiceFragment(mList);
                break;
            default:
                break;
        }
    }

    /**
     * Created once and reused; it is shown again only when it is not already on screen.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    /**
     * mViewFlag is handed to the dialog with the labels. editChange acts only when its mResId
     * equals the channel row id, the value passed here.
     */
    private void chooseChannelFragment(int mViewFlag, String tile, List<String> mList) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(mViewFlag, tile, mList);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }


    /**
     * Handles a picked channel label. The screen is locked first, and saveCHView(false) folds the
     * widget values into the old channel's DTO so that isDataChange sees unsaved edits. If there
     * are any, a dialog asks whether to save them first. Every path then shows the label, sets
     * mCurChannel, collapses both panels and calls getNVRSmartEable for the new channel.
     */
    public void editChange(String result, int mResId, int setResId) {
        switch (mResId) {
            case R.id.videohide_nvr_ch_ly:
                // Same label parsing as init: "CH07" gives 7, and "CH15" gives 15.
                String temp = "";
                if (result.startsWith("CH0")) {
                    temp = result.replace("CH0", "");
                } else if (result.startsWith("CH")) {
                    temp = result.replace("CH", "");
                }

                Log.e("wy", "temp=====" + temp);

                mCover1Layout.setVisibility(View.VISIBLE);
                mCover1Layout.setOnClickListener(null);
                mCoverLayout.setVisibility(View.VISIBLE);
                mCoverLayout.setOnClickListener(null);

                mEnableSwitch.setClickable(false);
                mEnableSwitch.setEnabled(false);

                saveCHView(false);
                if (mMap.get(mCurChannel) != null) {
                    if (isDataChange()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setIcon(R.mipmap.attention);
                        builder.setTitle(AApplication.getInstance().getString(R.string.reminder));
                        builder.setMessage(AApplication.getInstance().getString(R.string.smart_string_save_this));
                        // temp is assigned in branches, so it is not effectively final; this copy
                        // lets the anonymous listeners capture it.
                        String temp1 = temp;
                        builder.setPositiveButton(AApplication.getInstance().getString(R.string.sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // save runs while mCurChannel still names the old channel, so the
                                // old channel's DTO is the one sent; mCurChannel changes only
                                // afterwards.
                                save();

                                mCHTextView.setText(result);

                                // Unchecking the switch fires its listener, which raises
                                // mCover1Layout.
                                mEnableSwitch.setChecked(false);

                                mCurChannel = Integer.parseInt(temp1);

                                mAlarmAllLayout.setVisibility(View.GONE);
                                mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                                mSimiLayout1.setVisibility(View.GONE);
                                mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);

                                getMyParentFragment().getNVRSmartEable(mCurChannel, 65810);
                            }
                        });
                        // Cancel switches without saving; the old channel's mMap entry keeps the
                        // edits, and mMap4Default keeps the baseline.
                        builder.setNegativeButton(AApplication.getInstance().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCHTextView.setText(result);

                                mEnableSwitch.setChecked(false);

                                mCurChannel = Integer.parseInt(temp1);

                                mAlarmAllLayout.setVisibility(View.GONE);
                                mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                                mSimiLayout1.setVisibility(View.GONE);
                                mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);

                                getMyParentFragment().getNVRSmartEable(mCurChannel, 65810);

                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    } else {
                        mCHTextView.setText(result);

                        mEnableSwitch.setChecked(false);

                        mCurChannel = Integer.parseInt(temp);

                        mAlarmAllLayout.setVisibility(View.GONE);
                        mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                        mSimiLayout1.setVisibility(View.GONE);
                        mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);

                        getMyParentFragment().getNVRSmartEable(mCurChannel, 65810);
                    }
                } else {
                    mCHTextView.setText(result);

                    mEnableSwitch.setChecked(false);

                    mCurChannel = Integer.parseInt(temp);

                    mAlarmAllLayout.setVisibility(View.GONE);
                    mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
                    mSimiLayout1.setVisibility(View.GONE);
                    mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);

                    getMyParentFragment().getNVRSmartEable(mCurChannel, 65810);
                }
                break;
        }
    }

    /**
     * True only when both entries exist and their Gson JSON texts differ; a missing entry counts
     * as unchanged. Both objects are serialized the same way, so any field whose value differs
     * changes the text.
     */
    public boolean isDataChange() {
        VideohideBean.DataDTO dto1 = mMap.get(mCurChannel);
        VideohideBean.DataDTO dto2 = mMap4Default.get(mCurChannel);
        Log.e("wy", "11==" + new Gson().toJson(dto1) + "========" + new Gson().toJson(dto2));
        if (dto1 != null && dto2 != null) {
            if (!new Gson().toJson(dto1).equals(new Gson().toJson(dto2))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the current channel's DTO only when it differs from the baseline. The baseline is
     * replaced by a fresh copy before the send, so the next isDataChange reports no change
     * whatever the device replies.
     */
    public void save() {
        if (mMap.get(mCurChannel) == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_nvr_ch_not_support) + getString(R.string.alarm_ivs_ebike));
            return;
        }

        if (!isDataChange()) {
            return;
        }

        VideohideBean.DataDTO dto = mMap.get(mCurChannel);
        String json = new Gson().toJson(dto);
        VideohideBean.DataDTO data = new Gson().fromJson(json, VideohideBean.DataDTO.class);
        mMap4Default.replace(mCurChannel, data);

        getMyParentFragment().setVideohideBean(dto, mChanNum, mCurChannel);
    }

    /**
     * Copies widget values into the current channel's DTO and returns whether it did. flag
     * controls only the missing-data toast; the sensitivity check toasts either way.
     */
    public boolean saveCHView(boolean flag) {
        if (mMap.get(mCurChannel) == null) {
            mCover1Layout.setVisibility(View.VISIBLE);
            mCover1Layout.setOnClickListener(null);
            mCoverLayout.setVisibility(View.VISIBLE);
            mCoverLayout.setOnClickListener(null);

            mEnableSwitch.setClickable(false);
            mEnableSwitch.setEnabled(false);
            mEnableSwitch.setChecked(false);
            if (flag) {
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_nvr_ch_not_support) + getString(R.string.alarm_ivs_ebike));
            }
            return false;
        }
        // The level comes from the text, not the bar. Empty or non-integer text gives 0, and
        // anything above 3 is refused. The stored sensitivity is one less, so text "3" stores 2,
        // and "0" stores -1.
        String progressText = mProgressText.getText().toString().trim();
        int grayScale = 0;
        if (!TextUtils.isEmpty(progressText) && Utils.isInteger(progressText)) {
            grayScale = Integer.valueOf(progressText);
        }
        if (grayScale > 3) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.videohide_string5));
            return false;
        }

        VideohideBean.DataDTO dto = mMap.get(mCurChannel);
        dto.setEnable(mEnableSwitch.isChecked() ? 1 : 0);
        dto.setSensitivity(grayScale - 1);
        // Output n adds 1 << (n-1), since subtraction binds tighter than shift; outputs 1 and 2
        // checked give 1 + 2 = 3.
        int config = 0;
        for (int i = 0; i < mLists.size(); i++) {
            int channelo = mLists.get(i).getChannel();
            if (mLists.get(i).isFlag()) {
                config += (1 << channelo - 1);
            }
        }
        // A negative AlarmOut is never overwritten. Otherwise, the switch off stores 0 and the
        // switch on stores the mask.
        if (mAlarmSwitch2.isChecked()) {
            if (mMap.get(mCurChannel).getAlarmOut() >= 0) {
                mMap.get(mCurChannel).setAlarmOut(config);
            }
        } else {
            if (mMap.get(mCurChannel).getAlarmOut() >= 0) {
                mMap.get(mCurChannel).setAlarmOut(0);
            }
        }

        // HandleType is not written here; the checkbox and light-switch listeners already keep its
        // bits current.
        dto.setAudioNo(mCurAudioNo);

        dto.setEnableAudio(mAlarmSwitch3.isChecked() ? 1 : 0);

        dto.setRs485(m485CheckBox.isChecked() ? 1 : 0);

        // dto is the same object already in the map, so this stores it back under the same key.
        mMap.replace(mCurChannel, dto);
        return true;
    }

    /**
     * A new dialog is built on every call, so the shown-check runs against an instance that has
     * never been shown.
     */
    private void chooseVoiceFragment(List<AlarmVoiceBean> list) {
        mVoiceDialogFragment = null;
        mVoiceDialogFragment = new VoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mVoiceDialogFragment)) {
            mVoiceDialogFragment.initData(list);
            mVoiceDialogFragment.show(getChildManager(), "VoiceDialogFragment");
        }
    }

    /**
     * Takes the chosen sound; audio number 8 also opens the recording screen through the parent.
     * The DTO picks up mCurAudioNo on the next saveCHView.
     */
    public void editChange2(AlarmVoiceBean alarmVoiceBean) {
        mAlarmSoundTextView.setText(alarmVoiceBean.getTitle());

        mCurAudioNo = alarmVoiceBean.getAudioNo();
        if (alarmVoiceBean.getAudioNo() == 8) {
            getMyParentFragment().creatVoiceRecordFragment();
        }
    }

    /**
     * Grid adapter over the shared mLists. Each row names an output (ai_config_string7 plus its
     * number) and has a checkbox bound to that output's flag.
     */
    public class MyAdapter extends BaseAdapter {
        Context mContext = null;
        LayoutInflater mLayoutInflater = null;

        public MyAdapter(Context context) {
            this.mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);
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
            final ChannelCheck channelCheck = mLists.get(position);
            // Every call inflates a new row. The checkbox state is set before its listener is
            // attached, so filling the row does not write back into the ChannelCheck.
            View view = mLayoutInflater.inflate(R.layout.item_push_set, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.nameText = view.findViewById(R.id.item_push_set_tv);
            viewHolder.flagBox = view.findViewById(R.id.item_push_set_cb);
            view.setTag(viewHolder);

            viewHolder.nameText.setText(getString(R.string.ai_config_string7) + channelCheck.getChannel());
            viewHolder.flagBox.setChecked(channelCheck.isFlag());
            // Writes the flag into the shared ChannelCheck that saveCHView reads; set() stores the
            // same object back at its position.
            viewHolder.flagBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        channelCheck.setFlag(true);
                    } else {
                        channelCheck.setFlag(false);
                    }
                    mLists.set(position, channelCheck);
                }
            });
            return view;
        }

        private class ViewHolder {
            TextView nameText;
            CheckBox flagBox;
        }
    }

}
