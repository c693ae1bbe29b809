/*
 * Edits the OSD overlay of a device: where the time stamp and the title text are placed, the time
 * stamp format, and two title lines. initCreat fills the format table, wires the radio buttons to
 * the two position fields and asks the parent fragment for the current settings. Message 1048709
 * delivers them; a copy is kept as the baseline and initData shows the values. Save validates the
 * input, builds a new settings object and sends it through the parent only when the comparison
 * with the baseline allows it. Message 1048710 with arg1 of 0 reloads the settings.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.OsdConfigBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * OSD叠加
 */
public class OSDConfigFragment extends BaseFragment<DeviceSetHighFragment> {
    public static final String TAG = "OSDConfigFragment";
    @BindView(R.id.osd_config_back)
    ImageView mBackView;
    @BindView(R.id.osd_config_save)
    TextView mSaveView;
    @BindView(R.id.osd_config_time_rb1)
    RadioButton mTimeRb1;
    @BindView(R.id.osd_config_time_rb2)
    RadioButton mTimeRb2;
    @BindView(R.id.osd_config_time_rb3)
    RadioButton mTimeRb3;
    @BindView(R.id.osd_config_time_rb4)
    RadioButton mTimeRb4;
    @BindView(R.id.osd_config_title_rb1)
    RadioButton mTitleRb1;
    @BindView(R.id.osd_config_title_rb2)
    RadioButton mTitleRb2;
    @BindView(R.id.osd_config_title_rb3)
    RadioButton mTitleRb3;
    @BindView(R.id.osd_config_title_rb4)
    RadioButton mTitleRb4;
    @BindView(R.id.osd_config_time_tv)
    TextView mTimeTextView;
    @BindView(R.id.osd_config_time_ly)
    LinearLayout mTimeLinearLayout;
    @BindView(R.id.osd_config_title_et1)
    EditText mEditText1;
    @BindView(R.id.osd_config_title_et2)
    EditText mEditText2;

    /**
     * Position of the time stamp, 1 to 4 from the radio buttons; 0 means none has been chosen yet.
     */
    int mTimeLocation = 0;
    /**
     * Position of the title text, in the same range as mTimeLocation; Save refuses equal values.
     */
    int mTitleLocation = 0;

    /**
     * Key of the chosen time format in mFormatMap.
     */
    int mFormat = 0;
    /**
     * Maps each format key to its display text, filled in initCreat with keys 0, 1 and 2.
     */
    Map<Integer, String> mFormatMap = new HashMap<>();

    /**
     * Settings as last received, copied before initData runs; Save compares the new settings with
     * it.
     */
    OsdConfigBean.DataDTO copyDTO;

    ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    @Override
    public void initCreat() {
        mBackView.setOnClickListener(this);
        mSaveView.setOnClickListener(this);
        mTimeLinearLayout.setOnClickListener(this);
        // Cleared first so the table holds exactly the three entries even if initCreat runs again.
        mFormatMap.clear();
        mFormatMap.put(0, "yyyy-mm-dd hh:mm:ss");
        mFormatMap.put(1, "mm-dd-yyyy hh:mm:ss");
        mFormatMap.put(2, "dd-mm-yyyy hh:mm:ss");

        // Each listener acts only on becoming checked, so unchecking a button never changes the
        // position field; the last button checked sets the value.
        mTimeRb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mTimeLocation = 1;
                }
            }
        });
        mTimeRb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mTimeLocation = 2;
                }
            }
        });
        mTimeRb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mTimeLocation = 3;
                }
            }
        });
        mTimeRb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mTimeLocation = 4;
                }
            }
        });
        mTitleRb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mTitleLocation = 1;
                }
            }
        });
        mTitleRb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mTitleLocation = 2;
                }
            }
        });
        mTitleRb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mTitleLocation = 3;
                }
            }
        });
        mTitleRb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mTitleLocation = 4;
                }
            }
        });

        // The settings are requested only when the parent fragment exists.
        if (getMyParentFragment() != null) {
            getMyParentFragment().getOSDConfig();
        }
    }

    /**
     * Copies the received values into the fields and views. Each part is applied only when
     * present, so missing values leave the current ones in place. It then checks the radio button
     * for each position and unchecks the other three. A position outside 1 to 4 matches no case
     * and leaves the buttons as they are. Checking a button runs its listener, which sets the same
     * position again.
     */
    public void initData(OsdConfigBean osdConfigBean){

        if(osdConfigBean.getData().getTimeOsd()!=null&&osdConfigBean.getData().getTimeOsd().getFormat()!=null){
            mFormat=osdConfigBean.getData().getTimeOsd().getFormat();
            // A format key with no entry in mFormatMap gives null text.
            mTimeTextView.setText(mFormatMap.get(mFormat));
        }
        if(osdConfigBean.getData().getTimeOsd()!=null&&osdConfigBean.getData().getTimeOsd().getLocation()!=null){
            mTimeLocation=osdConfigBean.getData().getTimeOsd().getLocation();
        }
        if(osdConfigBean.getData().getTitleOsd()!=null){
            mEditText1.setText(osdConfigBean.getData().getTitleOsd().getFirstTiTle());
            mEditText2.setText(osdConfigBean.getData().getTitleOsd().getSecondTiTle());
        }

        if(osdConfigBean.getData().getTitleOsd()!=null&&osdConfigBean.getData().getTitleOsd().getLocation()!=null){
            mTitleLocation=osdConfigBean.getData().getTitleOsd().getLocation();
        }

        switch (mTimeLocation){
            case 1:
                mTimeRb1.setChecked(true);
                mTimeRb2.setChecked(false);
                mTimeRb3.setChecked(false);
                mTimeRb4.setChecked(false);
                break;
            case 2:
                mTimeRb1.setChecked(false);
                mTimeRb2.setChecked(true);
                mTimeRb3.setChecked(false);
                mTimeRb4.setChecked(false);
                break;
            case 3:
                mTimeRb1.setChecked(false);
                mTimeRb2.setChecked(false);
                mTimeRb3.setChecked(true);
                mTimeRb4.setChecked(false);
                break;
            case 4:
                mTimeRb1.setChecked(false);
                mTimeRb2.setChecked(false);
                mTimeRb3.setChecked(false);
                mTimeRb4.setChecked(true);
                break;
        }

        switch (mTitleLocation){
            case 1:
                mTitleRb1.setChecked(true);
                mTitleRb2.setChecked(false);
                mTitleRb3.setChecked(false);
                mTitleRb4.setChecked(false);
                break;
            case 2:
                mTitleRb1.setChecked(false);
                mTitleRb2.setChecked(true);
                mTitleRb3.setChecked(false);
                mTitleRb4.setChecked(false);
                break;
            case 3:
                mTitleRb1.setChecked(false);
                mTitleRb2.setChecked(false);
                mTitleRb3.setChecked(true);
                mTitleRb4.setChecked(false);
                break;
            case 4:
                mTitleRb1.setChecked(false);
                mTitleRb2.setChecked(false);
                mTitleRb3.setChecked(false);
                mTitleRb4.setChecked(true);
                break;
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after the base class restores view state, so any restored title text is dropped and
        // the fields show only what initData later puts in them.
        mEditText1.getText().clear();
        mEditText2.getText().clear();
    }

    @Override
    public void leftClick() {
        // Goes back only when flagLeftClick() returns false; the base class handling runs in both
        // cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Settings reply. It is ignored when it or its data is null, and the baseline copy is
            // taken before the views are filled.
            case 1048709:
                OsdConfigBean osdConfigBean = (OsdConfigBean) msg.obj;
                if (osdConfigBean != null&&osdConfigBean.getData()!=null) {
                    copyDTO = DataPropertyComparUtil.copyData(osdConfigBean.getData(), OsdConfigBean.DataDTO.class);
                    initData(osdConfigBean);
                }
                break;
            case 1048710:
                // Save reply: an arg1 of 0 triggers a fresh load, which also replaces the baseline
                // copy; any other value changes nothing here.
                if (msg.arg1 == 0) {
                    if (getMyParentFragment() != null) {
                        getMyParentFragment().getOSDConfig();
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        ArrayList<String> strings;
        switch (v.getId()) {
            case R.id.osd_config_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.osd_config_save:
                String s1 = mEditText1.getText().toString();
                String s2 = mEditText2.getText().toString();
                // Example: a first title of 31 characters shows the osd_string13 toast and nothing
                // is sent. With valid titles, time position 2 and title position 2 show the
                // osd_string14 toast. Equal positions also block saving when both are still 0.
                if ((!TextUtils.isEmpty(s1) && s1.length() > 30) ||
                        (!TextUtils.isEmpty(s2) && s2.length() > 30)) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.osd_string13));
                } else {
                    if (mTimeLocation == mTitleLocation) {
                        ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.osd_string14));
                    } else {
                        // The new settings are built only from the screen's fields, not from the
                        // baseline, so every time and title value is sent.
                        OsdConfigBean.DataDTO dataDTO = new OsdConfigBean.DataDTO();
                        OsdConfigBean.DataDTO.TimeOsdDTO timeOsdDTO = new OsdConfigBean.DataDTO.TimeOsdDTO();
                        OsdConfigBean.DataDTO.TitleOsdDTO titleOsdDTO = new OsdConfigBean.DataDTO.TitleOsdDTO();
                        timeOsdDTO.setFormat(mFormat);
                        timeOsdDTO.setLocation(mTimeLocation);
                        titleOsdDTO.setLocation(mTitleLocation);
                        titleOsdDTO.setFirstTiTle(s1);
                        titleOsdDTO.setSecondTiTle(s2);
                        dataDTO.setTimeOsd(timeOsdDTO);
                        dataDTO.setTitleOsd(titleOsdDTO);

                        // Sends only when moreConsistent returns true for the new settings against
                        // the baseline; otherwise the toast asks the user to change something
                        // first.
                        if (DataPropertyComparUtil.moreConsistent(dataDTO,copyDTO)) {
                            getMyParentFragment().setOSDConfig(dataDTO);
                        }else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
                        }
                    }


                }
                break;
            case R.id.osd_config_time_ly:
                // The options are the map's values in its iteration order.
                strings=new ArrayList<>();
                for (Map.Entry<Integer, String> entry : mFormatMap.entrySet()) {
                    strings.add(entry.getValue());
                }
                // Opens the shared chooser with the format options, titled with osd_string3.
                chooseChannelFragment(v.getId(), getString(R.string.osd_string3),strings);

                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Never consumes the back press; the caller handles it.
        return false;
    }

    /**
     * The dialog is created once, and it is only filled and shown when not already visible.
     */
    private void chooseChannelFragment(int id, String title, List<String> lists) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(id, title, lists);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * Shows the chosen text and finds its format key by matching the text against the map values,
     * so the result does not depend on list order or position. Example: "dd-mm-yyyy hh:mm:ss" sets
     * mFormat to 2. Text matching no entry is still shown but keeps the previous mFormat.
     */
    public void editChange(String content,int position){
        mTimeTextView.setText(content);
        for (Map.Entry<Integer, String> entry : mFormatMap.entrySet()) {
            if (content.equals(entry.getValue())){
                mFormat=entry.getKey();
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 当要显示Fragment显示内容之前,需要重写此方法,设置需要显示的View
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_osd_config_layout;
    }

}
