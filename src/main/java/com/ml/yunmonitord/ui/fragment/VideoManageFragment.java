/*
 * Shows and edits a device's recording settings and storage card status inside a parent
 * DeviceSetHighFragment. On creation it wires the click and radio listeners and asks the parent
 * for the current settings; a message carrying a VideoManageBean then fills the record mode, the
 * start and end times and the card figures through initData. Save reads both times back from their
 * text views, checks the range and hands the mode and a four-number list to the parent. The time
 * rows open a picker whose result comes back through setChioseTime, and the format button opens a
 * confirm dialog before selectSure asks the parent to format.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.VideoManageBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频管理
 */
public class VideoManageFragment extends BaseFragment<DeviceSetHighFragment> {
    public static final String TAG = "VideoManageFragment";

    @BindView(R.id.video_manage_back)
    ImageView mBackView;
    @BindView(R.id.video_manage_save)
    TextView mSaveView;

    @BindView(R.id.video_manage_rb1)
    RadioButton mRB1;
    @BindView(R.id.video_manage_rb2)
    RadioButton mRB2;

    @BindView(R.id.video_manage_alltime_ly)
    LinearLayout mAllTimeLinearLayout;
    @BindView(R.id.video_manage_stime)
    LinearLayout mStimeLinearLayout;
    @BindView(R.id.video_manage_etime)
    LinearLayout mEtimeLinearLayout;

    @BindView(R.id.video_manage_stime_tv)
    TextView mStimeTextView;
    @BindView(R.id.video_manage_etime_tv)
    TextView mEtimeTextView;

    @BindView(R.id.video_manage_sd_stats)
    TextView mSDstatsTextView;
    @BindView(R.id.video_manage_sd_day)
    TextView mSDdayTextView;
    @BindView(R.id.video_manage_sd_info)
    TextView mSDinfoTextView;
    @BindView(R.id.video_manage_sd_remain)
    TextView mSDremainTextView;
    @BindView(R.id.video_manage_sd_format)
    TextView mSDformatTextView;


    /**
     * Record mode sent on save. The radio listeners set it to 1 (schedule rows shown) or 2 (rows
     * hidden), and initData copies the device's value when present, so it stays 0 until one of
     * these happens.
     */
    int mRecordMode = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_manage_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only the one message code below is handled. Its object is cast to VideoManageBean and
        // ignored when it or its data is null, any other code does nothing, and false is returned
        // in every case.
        switch (msg.what) {
            case 1048706:
                VideoManageBean temp = (VideoManageBean) msg.obj;
                if (temp != null && temp.getData() != null)
                    initData(temp);
                break;
        }
        return false;
    }

    @Override
    public void initCreat() {
        mBackView.setOnClickListener(this);
        mSaveView.setOnClickListener(this);
        mStimeLinearLayout.setOnClickListener(this);
        mEtimeLinearLayout.setOnClickListener(this);
        mSDformatTextView.setOnClickListener(this);

        // This listener also fires when initData calls setChecked, which keeps mRecordMode and the
        // schedule row visibility in step with the button shown.
        mRB1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRecordMode = 1;
                    mAllTimeLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        mRB2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRecordMode = 2;
                    mAllTimeLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        // The settings request goes to the parent only when one is attached; without it the screen
        // keeps its layout defaults.
        if (getMyParentFragment() != null) {
            getMyParentFragment().getVideoManage();
        }
    }

    //刷新数据
    public void initData(VideoManageBean temp) {
        // A null record mode keeps the current mRecordMode. Any value other than 1, including 0 or
        // 2, selects the second button and hides the schedule rows.
        if (temp.getData().getRecordMode() != null) {
            mRecordMode = temp.getData().getRecordMode();
        }

        if (mRecordMode == 1) {
            mRB1.setChecked(true);
            mAllTimeLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mRB2.setChecked(true);
            mAllTimeLinearLayout.setVisibility(View.GONE);
        }

        List<Integer> recordSchedlits = new ArrayList<>();
        if (temp.getData().getRecordSched() != null) {
            recordSchedlits = temp.getData().getRecordSched();
        }
        // The schedule is read as start hour, start minute, end hour, end minute, the same order
        // that save sends. For [8, 0, 18, 30] the rows show 08:00 and 18:30, and fewer than four
        // entries leave both texts unchanged.
        if (recordSchedlits != null && recordSchedlits.size() >= 4) {
            mStimeTextView.setText(formatTime(recordSchedlits.get(0), recordSchedlits.get(1)));
            mEtimeTextView.setText(formatTime(recordSchedlits.get(2), recordSchedlits.get(3)));
        }

        int temp_sdstatus = temp.getData().getSDStatus();
        String temp_stats = "";
        // Status -1, 0 and 1 each pick their own text; any other value falls back to the same text
        // as 0.
        switch (temp_sdstatus) {
            case -1:
                temp_stats = getString(R.string.disk_state_ipc1);
                break;
            case 0:
                temp_stats = getString(R.string.disk_state_normal);
                break;
            case 1:
                temp_stats = getString(R.string.disk_record_state_v1);
                break;
            default:
                temp_stats = getString(R.string.disk_state_normal);
                break;
        }
        mSDstatsTextView.setText(temp_stats);

        // The day count and both sizes are shown as the raw numbers with a fixed suffix appended,
        // with no unit conversion.
        mSDdayTextView.setText(temp.getData().getSDRecordableDays() + getString(R.string.video_manage_string11));

        mSDinfoTextView.setText(temp.getData().getSDTotalSpace() + "MB");
        mSDremainTextView.setText(temp.getData().getSDFreeSpace() + "MB");
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.video_manage_back:
                // Back goes to the activity only when flagLeftClick returns false.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.video_manage_save:
                // Both times are parsed back from the on-screen text, so the rows must hold HH:mm
                // text. Text without a colon, or with non-digits, makes formatTime throw.
                int[] Stime = formatTime(mStimeTextView.getText().toString());
                int[] Etime = formatTime(mEtimeTextView.getText().toString());
                // end time must be later than start time, except when both are 00:00
                boolean temp = (Etime[0] - Stime[0] <= 0 && (Etime[0] - Stime[0] != 0 ||
                        Etime[1] - Stime[1] <= 0)) && (Stime[1] != 0 ||
                        Etime[1] != 0 || Stime[0] != 0 || Etime[0] != 0);
                // Worked cases: 08:00 to 18:30 passes; 08:30 to 08:30 and 22:00 to 06:00 are
                // rejected with a toast, so a range crossing midnight cannot be saved; 00:00 to
                // 00:00 passes.
                if (temp) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string49));
                    return;
                }
                List<Integer> intList = new ArrayList<>();
                intList.add(Stime[0]);
                intList.add(Stime[1]);
                intList.add(Etime[0]);
                intList.add(Etime[1]);
                // The list goes to the parent in start hour, start minute, end hour, end minute
                // order, matching what initData reads.
                getMyParentFragment().setVideoManage(mRecordMode, intList);
                break;
            case R.id.video_manage_stime:
                // The clicked row's id travels with the picker as its from-type, so setChioseTime
                // knows which text to update.
                showTimeChoiceFragment(v.getId(), mStimeTextView.getText().toString().trim());
                break;
            case R.id.video_manage_etime:
                showTimeChoiceFragment(v.getId(), mEtimeTextView.getText().toString().trim());
                break;
            case R.id.video_manage_sd_format:
                // Formatting is not requested here; only a confirm dialog of type 1 is shown.
                CreatDialog(1, mActivity.getResources().
                        getString(R.string.video_manage_string10));
                break;
        }
    }

    private void CreatDialog(int type, String msg) {
        SureCancleDialogFragment dialogFragment = new SureCancleDialogFragment();
        dialogFragment.initContent(msg, type);
        dialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Asks the parent to format the card for any type value, without checking the card status
     * shown.
     */
    public void selectSure(int type) {
        getMyParentFragment().setVideoManageSDFormat();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 转换时间 int -> string
     */
    private String formatTime(int mHour, int mMinute) {
        String hour = "";
        String minute = "";
        // Pads single digits with a leading zero: (9, 5) gives 09:05 and (12, 30) gives 12:30.
        // Values of 10 or more are used as they are.
        if (mHour < 10) {
            hour = "0" + mHour;
        } else {
            hour = "" + mHour;
        }

        if (mMinute < 10) {
            minute = hour + ":0" + mMinute;
        } else {
            minute = hour + ":" + mMinute;
        }

        return minute;
    }

    /**
     * 转换时间 string -> int[]
     */
    private int[] formatTime(String time) {
        int[] hm = new int[2];
        // Splits on the colon and parses the first two parts, so 08:30 gives {8, 30}. Any extra
        // parts are ignored, and a missing colon throws ArrayIndexOutOfBoundsException.
        String[] temp = time.split(":");

        hm[0] = Integer.parseInt(temp[0]);
        hm[1] = Integer.parseInt(temp[1]);
        return hm;
    }

    private void showTimeChoiceFragment(int viewType, String time) {

        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment))
            return;
        // The picker is seeded with the hour and minute parsed from the row text, so that text
        // must also be HH:mm.
        String[] ree = time.split(":");
        timeChoiceDialogFragment.setHourMinute(Integer.parseInt(ree[0]), Integer.parseInt(ree[1]));
        timeChoiceDialogFragment.setFromType(viewType);
        timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
    }

    /**
     * Writes the chosen time into the row whose id was set as from-type when the picker opened;
     * any other id changes nothing.
     */
    public void setChioseTime(int viewType, int hour, int minute) {
        String time = formatTime(hour, minute);
        switch (viewType) {
            case R.id.video_manage_stime:
                mStimeTextView.setText(time);
                break;
            case R.id.video_manage_etime:
                mEtimeTextView.setText(time);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void leftClick() {
        // Uses the same back handling as the back button, then runs the base class handling.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }
}
