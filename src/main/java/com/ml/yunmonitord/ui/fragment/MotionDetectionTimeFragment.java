/*
 * Lets the user edit, for each weekday, up to eight start and end time rows of a motion-detection
 * schedule held by the parent MotionDetectionFragment2. initCreat copies the parent bean's
 * schedule map into map and shows weekday 0. Each row is a Group that formatTimeQuantum shows or
 * hides according to the showTimeQuantum count, and the row's start and end texts hold "HH:mm"
 * strings. Before the weekday changes or the schedule is saved, temporaryStorageTimeQuantum parses
 * the visible texts back into that weekday's RecordPlanTime objects and zeroes the hidden ones.
 * Saving then validates every entry with checkTimeIsError, builds nested integer lists, hands them
 * to the parent bean and returns to the parent.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.RecordPlanTime;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改时间段
 */

public class MotionDetectionTimeFragment extends BaseFragment<MotionDetectionFragment2> {

    public static final String TAG = "MotionDetectionVideoFragment";
    /**
     * Title bar. initCreat passes this fragment to initTitleView, and the leftClick and rigthClick
     * overrides below go back or save.
     */
    @BindView(R.id.title)
    TitleView title;
    /**
     * Weekday row. Tapping it opens the weekday list dialog. Its right-hand text is the only
     * record of which weekday is on screen, and it is read back through TimeUtils.stringToWeek2
     * when times are stored.
     */
    @BindView(R.id.channel_video_set_layout_week_cl)
    ConstraintLayout channelVideoSetLayoutWeekCl;
    @BindView(R.id.channel_video_set_layout_week_tv_right)
    TextView channelVideoSetLayoutWeekTvRight;

    /**
     * Row 1 of eight identical slot rows. The Group hides or shows the whole row, the start and
     * end layouts open the time picker, and the tv_right texts hold the times as "HH:mm" strings
     * that temporaryStorageTimeQuantum parses back into numbers.
     */
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_1)
    Group channelVideoSetLayoutTimeQuantumCl1;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start1)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart1;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start1_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart1TvRight;

    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end1)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd1;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end1_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd1TvRight;

    @BindView(R.id.channel_video_set_layout_time_quantum_cl_2)
    Group channelVideoSetLayoutTimeQuantumCl2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start2)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start2_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart2TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end2)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end2_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd2TvRight;

    @BindView(R.id.channel_video_set_layout_time_quantum_cl_3)
    Group channelVideoSetLayoutTimeQuantumCl3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start3)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start3_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart3TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end3)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end3_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd3TvRight;

    @BindView(R.id.channel_video_set_layout_time_quantum_cl_4)
    Group channelVideoSetLayoutTimeQuantumCl4;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start4)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart4;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start4_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart4TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end4)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd4;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end4_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd4TvRight;

    @BindView(R.id.channel_video_set_layout_time_quantum_cl_5)
    Group channelVideoSetLayoutTimeQuantumCl5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start5)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start5_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart5TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end5)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end5_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd5TvRight;

    @BindView(R.id.channel_video_set_layout_time_quantum_cl_6)
    Group channelVideoSetLayoutTimeQuantumCl6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start6)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start6_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart6TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end6)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end6_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd6TvRight;

    @BindView(R.id.channel_video_set_layout_time_quantum_cl_7)
    Group channelVideoSetLayoutTimeQuantumCl7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start7)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start7_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart7TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end7)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end7_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd7TvRight;

    @BindView(R.id.channel_video_set_layout_time_quantum_cl_8)
    Group channelVideoSetLayoutTimeQuantumCl8;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start8)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart8;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start8_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart8TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end8)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd8;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end8_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd8TvRight;

    /**
     * Appends one more visible row, up to eight.
     */
    @BindView(R.id.channel_video_set_layout_add_time_quantum)
    RelativeLayout channelVideoSetLayoutAddTimeQuantum;

    /**
     * Hides the highest visible row. formatTimeQuantum makes it visible only while two or more
     * rows are shown.
     */
    @BindView(R.id.channel_video_set_layout_remove_time_quantum)
    RelativeLayout channelVideoSetLayoutRemoveTimeQuantum;

    /**
     * Maps a weekday index to that day's slot list. The map is filled with putAll, so its lists
     * and RecordPlanTime objects are the same instances held by the getter's map, and
     * temporaryStorageTimeQuantum edits them in place. Keys index week_array and the first
     * dimension of parseData's array, so they are expected to be 0 to 6.
     */
    private Map<Integer, List<RecordPlanTime>> map;

    /**
     * 新增时间段，从1开始
     */
    int showTimeQuantum = 0;
    /**
     * 底部选项弹窗
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    /**
     * 判断是否删除了最后一个自定义时间，返回值为是否有删除
     *
     * @return
     */
    private boolean checkIsRemoloveCustomTime() {
        // Rows are checked from the eighth down, and only the highest visible one is removed: the
        // count drops by one and formatTimeQuantum hides that row. The row's texts are not reset,
        // so adding the row again shows its earlier times until the next weekday switch clears
        // them.
        if (channelVideoSetLayoutTimeQuantumCl8.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(7);
            showTimeQuantum = 7;
            showHideRemove(true);
            return true;
        }
        if (channelVideoSetLayoutTimeQuantumCl7.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(6);
            showTimeQuantum = 6;
            showHideRemove(true);
            return true;
        }
        if (channelVideoSetLayoutTimeQuantumCl6.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(5);
            showTimeQuantum = 5;
            showHideRemove(true);
            return true;
        }
        if (channelVideoSetLayoutTimeQuantumCl5.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(4);
            showTimeQuantum = 4;
            showHideRemove(true);
            return true;
        }
        if (channelVideoSetLayoutTimeQuantumCl4.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(3);
            showTimeQuantum = 3;
            showHideRemove(true);
            return true;
        }
        if (channelVideoSetLayoutTimeQuantumCl3.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(2);
            showTimeQuantum = 2;
            showHideRemove(true);
            return true;
        }
        // Going from two rows to one hides the remove button, because row 1 is never checked and
        // so can never be removed.
        if (channelVideoSetLayoutTimeQuantumCl2.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(1);
            showTimeQuantum = 1;
            showHideRemove(false);
            return true;
        }
        // Reached when only row 1 is visible or no row is visible; nothing changes.
        return false;
    }


    /**
     * 弹出底部选项弹窗
     *
     * @param fromType 弹窗显示内容
     * @param title    弹窗标题
     * @param srt      弹窗list内容
     */
    private void chooseChannelFragment(int fromType, String title, List<String> srt) {
        // One dialog instance is created lazily and reused for every option list.
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }

        // A second tap while the dialog is up is ignored, so initData does not replace the list
        // that is being shown.
        if (FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            return;
        }

        // fromType is the id of the view that opened the dialog. editChange compares its second
        // argument against that same id.
        mChannelEncodeSetDialogFragment.initData(fromType, title, srt);

        mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");

    }

    /**
     * 重置自定义时间段的显示时间，只重置 tv_right 数据，不隐藏Group
     */
    private void clearTimeQuantum() {

        // The reset texts come from R.string.zero_hour and R.string.end_hour. formatTime(String)
        // and showTimeChoiceFragment later parse them, so both resources must stay in
        // hour-colon-minute form.
        channelVideoSetLayoutTimeQuantumClStart1TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart2TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart3TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart4TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart5TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart6TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart7TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));
        channelVideoSetLayoutTimeQuantumClStart8TvRight.setText(mActivity.getResources().getString(R.string.zero_hour));

        channelVideoSetLayoutTimeQuantumClEnd1TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd2TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd3TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd4TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd5TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd6TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd7TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
        channelVideoSetLayoutTimeQuantumClEnd8TvRight.setText(mActivity.getResources().getString(R.string.end_hour));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_motiondetection_time_layout;
    }

    /**
     * 格式化时间
     *
     * @param hour
     * @param minute
     */
    private String formatTime(int hour, int minute) {
        // Zero-pads the hour and the minute to two digits: (7, 5) gives "07:05" and (20, 30) gives
        // "20:30". No range check is done, so an hour of 100 stays three digits.
        String result;
        result = hour < 10 ? ("0" + hour) : "" + hour;
        result += (minute < 10 ? (":0" + minute) : (":" + minute));
        return result;
    }

    /**
     * 格式化时间字符 20:30 需要转换为 20 30 的组合，用来解析重新刷新界面的数据
     *
     * @param time
     * @return
     */
    private int[] formatTime(String time) {
        // Inverse of formatTime(int, int): "20:30" gives {20, 30} and "07:05" gives {7, 5}. Text
        // without a colon or with non-digit parts throws an exception, and nothing here catches
        // it.
        int[] result = new int[2];
        String[] s = time.split(":");
        result[0] = Integer.parseInt(s[0]);
        result[1] = Integer.parseInt(s[1]);
        return result;
    }

    /**
     * 格式化自定义时间段显示
     */
    private void formatTimeQuantum(int time) {
        // time is the number of rows to show. Rows 1 to time become visible and the rest become
        // GONE, so 3 shows rows 1 to 3. The remove button is shown from two rows up. Any value of
        // 8 or more, and any negative value, takes the default branch and shows all eight rows.
        switch (time) {
            case 0:
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(false);
                break;
            case 1:
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(false);
                break;
            case 2:
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(true);
                break;
            case 3:
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(true);
                break;
            case 4:
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(true);
                break;
            case 5:
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(true);
                break;
            case 6:
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(true);
                break;
            case 7:
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(true);
                break;
            default:
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.VISIBLE);
                showHideRemove(true);
                break;
        }
    }

    /**
     * 初始化标题、点击事件，并载入父Fragment的时间段数据
     */
    @Override
    public void initCreat() {

        // The title bar receives this fragment, whose leftClick and rigthClick overrides below go
        // back and save.
        title.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.smart_string_theirtime), mActivity.getResources().getString(R.string.complete), this);
        title.setLayoutBg(R.color.white);
        title.setTitleColor(R.color.font_base_color);

        channelVideoSetLayoutWeekCl.setOnClickListener(this);
        // Starts on weekday index 0. The label is later converted back with stringToWeek2, so
        // intToWeek2 and stringToWeek2 must round-trip for the right day to be stored.
        channelVideoSetLayoutWeekTvRight.setText(TimeUtils.intToWeek2(0));

        // Every row's start and end cells get a listener even while the row is hidden.
        // onSingleClick routes all of them to the time picker.
        channelVideoSetLayoutTimeQuantumClStart1.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd1.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart2.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd2.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart3.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd3.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart4.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd4.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart5.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd5.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart6.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd6.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart7.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd7.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClStart8.setOnClickListener(this);
        channelVideoSetLayoutTimeQuantumClEnd8.setOnClickListener(this);

        channelVideoSetLayoutAddTimeQuantum.setOnClickListener(this);
        channelVideoSetLayoutRemoveTimeQuantum.setOnClickListener(this);

        // A fresh map is built each time. When the parent has no bean, the map stays empty and the
        // screen shows no rows.
        map = new HashMap<>();
        if (getMyParentFragment().getMotionDetectionBean() != null) {
            map.putAll(getMyParentFragment().getMotionDetectionBean().getmRecordSchedMap());
        }
        // initDataTime adds to the current showTimeQuantum, which starts at 0 for a new instance.
        initDataTime(map, 0);

    }

    /**
     * 切换周 方法，用于刷新view ，map参数需要预先指定
     */
    private void initDataTime(Map<Integer, List<RecordPlanTime>> map, int week) {
        // Only a null map returns early. A weekday with no list still has its texts cleared and
        // shows the current count of rows.
        if (map == null) {
            return;
        }

        //刷新周View数据
        List<RecordPlanTime> recordPlanTimes;
        recordPlanTimes = map.get(week);
        //清理自定义时间显示数据
        clearTimeQuantum();
        // Shows showTimeQuantum rows before loading. Callers set the count to 0 first (editChange
        // does so explicitly), so this hides every row and the loop below adds them back one at a
        // time.
        formatTimeQuantum(showTimeQuantum);

        if (recordPlanTimes != null) {
            // Each non-zero entry takes the next row, so rows are packed. For example, entries at
            // list positions 0 and 2 with an all-zero entry at position 1 fill rows 1 and 2.
            for (RecordPlanTime s : recordPlanTimes) {
                //全为0的时间段不显示
                if (s.getEndHour() == 0 && s.getEndMinute() == 0 && s.getStartHour() == 0 && s.getStartMinute() == 0) {
                    continue;
                }
                //如果数据存在，刷新显示个数
                showTimeQuantum++;
                // The row is made visible before its texts are set. With more than eight entries,
                // the default branch keeps all rows visible and the switch below has no matching
                // case, so the extra entries get no row.
                formatTimeQuantum(showTimeQuantum);
                //刷新时间显示
                switch (showTimeQuantum) {
                    // The row number picks the start and end cell ids, and setChioseTime turns the
                    // hours and minutes into "HH:mm" texts on those cells.
                    case 1:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start1, s.getStartHour(), s.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end1, s.getEndHour(), s.getEndMinute());
                        break;
                    case 2:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start2, s.getStartHour(), s.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end2, s.getEndHour(), s.getEndMinute());
                        break;
                    case 3:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start3, s.getStartHour(), s.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end3, s.getEndHour(), s.getEndMinute());
                        break;
                    case 4:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start4, s.getStartHour(), s.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end4, s.getEndHour(), s.getEndMinute());
                        break;
                    case 5:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start5, s.getStartHour(), s.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end5, s.getEndHour(), s.getEndMinute());
                        break;
                    case 6:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start6, s.getStartHour(), s.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end6, s.getEndHour(), s.getEndMinute());
                        break;
                    case 7:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start7, s.getStartHour(), s.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end7, s.getEndHour(), s.getEndMinute());
                        break;
                    case 8:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start8, s.getStartHour(), s.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end8, s.getEndHour(), s.getEndMinute());
                        break;
                }
            }
        }
    }

    /**
     * 解析时间段，解析map数据，防止错误数据传给设备
     * 保存String数据之前，必须解析数据
     *
     * @return 如果保存的时候数据错误了，会返回空值，需要处理空值，否则会空指针
     */
    private int[][][] parseData() {
        // Returns null when there is no map, or at the first invalid entry after showErrorInfo has
        // shown a toast naming the weekday and the 1-based slot.
        if (map == null) {
            return null;
        }
        //七天，每天最多8个时间段，每个时间段最多4个数据，开始小时，开始分钟，结束小时，结束分钟
        int[][][] result = new int[7][8][4];
        for (Map.Entry<Integer, List<RecordPlanTime>> mapString : map.entrySet()) {
            List<RecordPlanTime> list = mapString.getValue();
            for (int i = 0; i < list.size(); i++) {
                RecordPlanTime recordPlanTime = list.get(i);
                //判断数据是否正确
                if (checkTimeIsError(recordPlanTime)) {
                    showErrorInfo(mapString.getKey(), i);
                    return null;
                }
                int[] time = new int[]{recordPlanTime.getStartHour(), recordPlanTime.getStartMinute(), recordPlanTime.getEndHour(), recordPlanTime.getEndMinute()};
                // Replaces the default zero row with a new array. List position i is kept as slot
                // i, including all-zero entries.
                result[mapString.getKey()][i] = time;
            }
        }
        return result;
    }

    /**
     * 解析数据
     *
     * @return
     */
    private List<List<List<Integer>>> parseData2() {
        // Same validation as parseData, but it builds nested lists of any length instead of a
        // fixed 7x8x4 array.
        if (map == null) {
            return null;
        }
        // One inner list per map entry, in the map's iteration order. The weekday key itself is
        // not stored, so the receiver goes only by position.
        List<List<List<Integer>>> result = new ArrayList<>();
        for (Map.Entry<Integer, List<RecordPlanTime>> mapString : map.entrySet()) {
            List<RecordPlanTime> list = mapString.getValue();
            List<List<Integer>> result2 = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                RecordPlanTime recordPlanTime = list.get(i);
                //判断数据是否正确
                if (checkTimeIsError(recordPlanTime)) {
                    showErrorInfo(mapString.getKey(), i);
                    return null;
                }
                // Each slot becomes [startHour, startMinute, endHour, endMinute]. For example,
                // 08:30-17:00 gives [8, 30, 17, 0], and all-zero entries are kept as [0, 0, 0, 0].
                List<Integer> result3 = new ArrayList<>();
                result3.add(recordPlanTime.getStartHour());
                result3.add(recordPlanTime.getStartMinute());
                result3.add(recordPlanTime.getEndHour());
                result3.add(recordPlanTime.getEndMinute());
                result2.add(result3);
            }
            result.add(result2);
        }
        return result;
    }

    /**
     * 判断时间是否正确
     *
     * @param recordPlanTime
     * @return
     */
    boolean checkTimeIsError(RecordPlanTime recordPlanTime) {
        // Returns true for an invalid slot, and a null slot counts as invalid.
        if (recordPlanTime == null) {
            return true;
        }
        // Valid when the end hour is later than the start hour, so 08:30-09:00 passes on this test
        // alone.
        if (recordPlanTime.getEndHour() - recordPlanTime.getStartHour() > 0) {
            return false;
        }
        // With the same hour, the end minute must be later: 08:10-08:40 passes, while 08:40-08:40
        // and 08:40-08:10 fail.
        if (recordPlanTime.getEndHour() - recordPlanTime.getStartHour() == 0 && recordPlanTime.getEndMinute() - recordPlanTime.getStartMinute() > 0) {
            return false;
        }
        // 00:00-00:00 marks an empty slot and is accepted. It is also what
        // temporaryStorageTimeQuantum writes for hidden rows.
        if (recordPlanTime.getStartMinute() == 0 && recordPlanTime.getEndMinute() == 0 && recordPlanTime.getStartHour() == 0 && recordPlanTime.getEndHour() == 0) {
            return false;
        }
        // Anything else is an error, including a range that wraps past midnight such as
        // 22:00-02:00.
        return true;
    }

    /**
     * 弹窗显示错误信息
     *
     * @param key
     * @param s
     */
    private void showErrorInfo(Integer key, int s) {
        // The message is the week_array name at index key, then a comma, then the
        // wrong_time_setting text. A key outside week_array's range throws.
        StringBuilder result = new StringBuilder();
        result.append(mActivity.getResources().getStringArray(R.array.week_array)[key]);
        result.append(",");
        String result2 = mActivity.getResources().getString(R.string.wrong_time_setting);
        // A plain text replace, not String.format: only the literal "%d" is substituted. s + 1 +
        // "" adds the integers first, so s = 0 yields "1".
        result2 = result2.replace("%d", s + 1 + "");
        result.append(result2);
        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), result.toString());
    }

    /**
     * 显示或隐藏删除时间段按钮
     *
     * @param isShow
     */
    public void showHideRemove(boolean isShow) {
        // Visibility changes only when it differs from the wanted state, so the repeated calls
        // from formatTimeQuantum and checkIsRemoloveCustomTime do nothing extra. Hiding uses GONE.
        if (isShow) {
            if (channelVideoSetLayoutRemoveTimeQuantum.getVisibility() == View.VISIBLE) {
                return;
            }
            channelVideoSetLayoutRemoveTimeQuantum.setVisibility(View.VISIBLE);
        } else {
            if (channelVideoSetLayoutRemoveTimeQuantum.getVisibility() != View.VISIBLE) {
                return;
            }
            channelVideoSetLayoutRemoveTimeQuantum.setVisibility(View.GONE);

        }
    }

    //选项弹窗选中后的回调
    public void editChange(String str, int db) {
        // Only the weekday dialog is handled here. Other ids, such as the video-mode row id sent
        // from onSingleClick, change nothing.
        if (db == R.id.channel_video_set_layout_week_cl) {
            //修改星期：先保存当前星期的时间段，再显示新星期的数据
            int time = TimeUtils.stringToWeek2(str);
            // This must run before the label is overwritten below, because the label still names
            // the weekday being left and its times are written back into map. time is the newly
            // chosen weekday.
            temporaryStorageTimeQuantum(TimeUtils.stringToWeek2(channelVideoSetLayoutWeekTvRight.getText().toString()));
            //下面语句一定要刷新，不然显示时间会残存
            clearTimeQuantum();
            // initDataTime adds to showTimeQuantum, so the count has to start from 0 for the new
            // weekday.
            showTimeQuantum = 0;
            initDataTime(map, time);
            channelVideoSetLayoutWeekTvRight.setText(str);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onSingleClick(View view) {

        ArrayList<String> stringList;
        TextView textView;
        // Dispatches by view id to one of five actions: the weekday row, any of the 16 time cells,
        // the video-mode row, add, or remove.
        switch (view.getId()) {
            case R.id.channel_video_set_layout_week_cl:
                stringList = new ArrayList<>();
                stringList.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.week_array)));
                chooseChannelFragment(R.id.channel_video_set_layout_week_cl, mActivity.getResources().getString(R.string.week), stringList);
                break;

            case R.id.channel_video_set_layout_time_quantum_cl_start1:
            case R.id.channel_video_set_layout_time_quantum_cl_end1:
            case R.id.channel_video_set_layout_time_quantum_cl_start2:
            case R.id.channel_video_set_layout_time_quantum_cl_end2:
            case R.id.channel_video_set_layout_time_quantum_cl_start3:
            case R.id.channel_video_set_layout_time_quantum_cl_end3:
            case R.id.channel_video_set_layout_time_quantum_cl_start4:
            case R.id.channel_video_set_layout_time_quantum_cl_end4:
            case R.id.channel_video_set_layout_time_quantum_cl_start5:
            case R.id.channel_video_set_layout_time_quantum_cl_end5:
            case R.id.channel_video_set_layout_time_quantum_cl_start6:
            case R.id.channel_video_set_layout_time_quantum_cl_end6:
            case R.id.channel_video_set_layout_time_quantum_cl_start7:
            case R.id.channel_video_set_layout_time_quantum_cl_end7:
            case R.id.channel_video_set_layout_time_quantum_cl_start8:
            case R.id.channel_video_set_layout_time_quantum_cl_end8:
                // Maps the tapped cell to its text so the picker opens at the time currently
                // shown. The default branch is not reached, because the outer cases list only
                // these 16 ids.
                switch (view.getId()) {
                    case R.id.channel_video_set_layout_time_quantum_cl_start1:
                        textView = channelVideoSetLayoutTimeQuantumClStart1TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start2:
                        textView = channelVideoSetLayoutTimeQuantumClStart2TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start3:
                        textView = channelVideoSetLayoutTimeQuantumClStart3TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start4:
                        textView = channelVideoSetLayoutTimeQuantumClStart4TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start5:
                        textView = channelVideoSetLayoutTimeQuantumClStart5TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start6:
                        textView = channelVideoSetLayoutTimeQuantumClStart6TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start7:
                        textView = channelVideoSetLayoutTimeQuantumClStart7TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start8:
                        textView = channelVideoSetLayoutTimeQuantumClStart8TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end1:
                        textView = channelVideoSetLayoutTimeQuantumClEnd1TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end2:
                        textView = channelVideoSetLayoutTimeQuantumClEnd2TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end3:
                        textView = channelVideoSetLayoutTimeQuantumClEnd3TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end4:
                        textView = channelVideoSetLayoutTimeQuantumClEnd4TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end5:
                        textView = channelVideoSetLayoutTimeQuantumClEnd5TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end6:
                        textView = channelVideoSetLayoutTimeQuantumClEnd6TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end7:
                        textView = channelVideoSetLayoutTimeQuantumClEnd7TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end8:
                        textView = channelVideoSetLayoutTimeQuantumClEnd8TvRight;
                        break;
                    default:
                        textView = channelVideoSetLayoutTimeQuantumClStart1TvRight;
                }
                // The text must be in hour-colon-minute form (see clearTimeQuantum), because
                // showTimeChoiceFragment splits it on ":" and parses both parts.
                String s = textView.getText().toString().trim();
                showTimeChoiceFragment(view.getId(), s);

                break;
            // Opens the record-mode list tagged with the video-mode row's id. editChange does not
            // act on that id.
            case R.id.channel_video_set_layout_video_model_cl:
                stringList = new ArrayList<>();
                stringList.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.record_mode)));
                chooseChannelFragment(R.id.channel_video_set_layout_video_model_cl, mActivity.getResources().getString(R.string.video_model), stringList);
                break;
            case R.id.channel_video_set_layout_add_time_quantum:
                // Adding only grows the visible count; nothing is written into map until
                // temporaryStorageTimeQuantum runs. At that point, a row beyond the weekday list's
                // size is not stored.
                if (showTimeQuantum < 8) {
                    showTimeQuantum++;
                    formatTimeQuantum(showTimeQuantum);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.max_add_8_time));
                }
                break;
            case R.id.channel_video_set_layout_remove_time_quantum:
                // The boolean result is ignored. With only row 1 showing, the tap does nothing.
                checkIsRemoloveCustomTime();
                break;
        }
    }

    /**
     * 弹出时间选择Fragment
     *
     * @param fromType 发起人
     */
    private void showTimeChoiceFragment(int fromType) {
        // Overload without a starting time. It sets only fromType on a newly built dialog.
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)) {
            return;
        }
        timeChoiceDialogFragment.setFromType(fromType);
        timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
    }

    /**
     * 弹出时间选择Fragment
     *
     * @param fromType 发起人
     * @param time     从tv_right 中获取的字符 07:20
     */
    private void showTimeChoiceFragment(int fromType, String time) {
        // Each call builds a new dialog, sets its starting hour and minute from the tapped text,
        // and tags it with fromType, the tapped cell's id.
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)) {
            return;
        }
        // For "07:20" this passes 7 and 20. Text without a colon makes s[1] throw.
        String[] s = time.split(":");

        timeChoiceDialogFragment.setHourMinute(Integer.parseInt(s[0]), Integer.parseInt(s[1]));

        timeChoiceDialogFragment.setFromType(fromType);
        timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
    }

    /**
     * 设置选中时间
     */
    public void setChioseTime(int id, int hour, int minute) {

        // Formats once, then the id picks which of the 16 texts receives the result. An id outside
        // that set leaves every text unchanged. initDataTime calls this with the start and end ids
        // of each loaded row.
        String showTime = formatTime(hour, minute);

        switch (id) {
            case R.id.channel_video_set_layout_time_quantum_cl_start1:
                channelVideoSetLayoutTimeQuantumClStart1TvRight.setText(showTime);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end1:
                channelVideoSetLayoutTimeQuantumClEnd1TvRight.setText(showTime);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start2:
                channelVideoSetLayoutTimeQuantumClStart2TvRight.setText(showTime);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end2:
                channelVideoSetLayoutTimeQuantumClEnd2TvRight.setText(showTime);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start3:
                channelVideoSetLayoutTimeQuantumClStart3TvRight.setText(showTime);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end3:
                channelVideoSetLayoutTimeQuantumClEnd3TvRight.setText(showTime);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start4:
                channelVideoSetLayoutTimeQuantumClStart4TvRight.setText(showTime);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end4:
                channelVideoSetLayoutTimeQuantumClEnd4TvRight.setText(showTime);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start5:
                channelVideoSetLayoutTimeQuantumClStart5TvRight.setText(showTime);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end5:
                channelVideoSetLayoutTimeQuantumClEnd5TvRight.setText(showTime);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start6:
                channelVideoSetLayoutTimeQuantumClStart6TvRight.setText(showTime);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end6:
                channelVideoSetLayoutTimeQuantumClEnd6TvRight.setText(showTime);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start7:
                channelVideoSetLayoutTimeQuantumClStart7TvRight.setText(showTime);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end7:
                channelVideoSetLayoutTimeQuantumClEnd7TvRight.setText(showTime);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start8:
                channelVideoSetLayoutTimeQuantumClStart8TvRight.setText(showTime);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end8:
                channelVideoSetLayoutTimeQuantumClEnd8TvRight.setText(showTime);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void leftClick() {
        super.leftClick();

        // Back returns through the parent's onBackPressed without calling setAlarmTime on the
        // bean.
        getMyParentFragment().onBackPressed();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();

        // Stores the weekday on screen first. Its edits have not reached map yet, because map is
        // written only when a weekday is switched away from.
        temporaryStorageTimeQuantum(TimeUtils.stringToWeek2(channelVideoSetLayoutWeekTvRight.getText().toString()));
        // Validates every weekday in map, not just the one on screen.
        List<List<List<Integer>>> parseData = parseData2();
        // On an invalid slot, showErrorInfo has already shown a toast. The screen stays open so
        // the slot can be corrected.
        if (parseData == null) {
            return;
        }

        // Hands the lists to the parent bean and then calls parseAlarmTime on it. The bean must be
        // non-null here.
        getMyParentFragment().getMotionDetectionBean().setAlarmTime(parseData);
        getMyParentFragment().getMotionDetectionBean().parseAlarmTime();

        // Leaves the screen the same way as the back arrow.
        leftClick();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 暂时存储时间段数据，切换周或者保存时，把界面显示的时间写回map，未显示的时间段置0
     *
     * @param week TimeUtils.stringToWeek2 获取
     */
    private void temporaryStorageTimeQuantum(int week) {
        // week should be the index the label maps to. A weekday with no list in map stores
        // nothing, so rows added on such a day are dropped.
        List<RecordPlanTime> recordPlanTimes;
        recordPlanTimes = map.get(week);
        if (recordPlanTimes == null) {
            return;
        }
        // List position i corresponds to row i+1. Only existing entries are written: visible rows
        // beyond the list's size are not stored, and entries past index 7 are left unchanged.
        for (int i = 0; i < recordPlanTimes.size(); i++) {
            RecordPlanTime s = recordPlanTimes.get(i);
            boolean typeZero = false;
            switch (i) {
                case 0:
                    // A visible row overwrites the entry with its parsed start and end; for
                    // example, texts "08:30" and "17:00" give start 8:30 and end 17:00. A hidden
                    // row is zeroed below, which checkTimeIsError accepts and initDataTime skips.
                    if (channelVideoSetLayoutTimeQuantumCl1.getVisibility() == View.VISIBLE) {
                        int[] timeStart = formatTime(channelVideoSetLayoutTimeQuantumClStart1TvRight.getText().toString());
                        s.setStartHour(timeStart[0]);
                        s.setStartMinute(timeStart[1]);

                        int[] timeEnd = formatTime(channelVideoSetLayoutTimeQuantumClEnd1TvRight.getText().toString());
                        s.setEndHour(timeEnd[0]);
                        s.setEndMinute(timeEnd[1]);
                    } else {
                        typeZero = true;
                    }
                    break;
                case 1:
                    if (channelVideoSetLayoutTimeQuantumCl2.getVisibility() == View.VISIBLE) {
                        int[] timeStart = formatTime(channelVideoSetLayoutTimeQuantumClStart2TvRight.getText().toString());
                        s.setStartHour(timeStart[0]);
                        s.setStartMinute(timeStart[1]);

                        int[] timeEnd = formatTime(channelVideoSetLayoutTimeQuantumClEnd2TvRight.getText().toString());
                        s.setEndHour(timeEnd[0]);
                        s.setEndMinute(timeEnd[1]);
                    } else {
                        typeZero = true;
                    }
                    break;
                case 2:
                    if (channelVideoSetLayoutTimeQuantumCl3.getVisibility() == View.VISIBLE) {
                        int[] timeStart = formatTime(channelVideoSetLayoutTimeQuantumClStart3TvRight.getText().toString());
                        s.setStartHour(timeStart[0]);
                        s.setStartMinute(timeStart[1]);

                        int[] timeEnd = formatTime(channelVideoSetLayoutTimeQuantumClEnd3TvRight.getText().toString());
                        s.setEndHour(timeEnd[0]);
                        s.setEndMinute(timeEnd[1]);
                    } else {
                        typeZero = true;
                    }
                    break;
                case 3:
                    if (channelVideoSetLayoutTimeQuantumCl4.getVisibility() == View.VISIBLE) {
                        int[] timeStart = formatTime(channelVideoSetLayoutTimeQuantumClStart4TvRight.getText().toString());
                        s.setStartHour(timeStart[0]);
                        s.setStartMinute(timeStart[1]);

                        int[] timeEnd = formatTime(channelVideoSetLayoutTimeQuantumClEnd4TvRight.getText().toString());
                        s.setEndHour(timeEnd[0]);
                        s.setEndMinute(timeEnd[1]);
                    } else {
                        typeZero = true;
                    }
                    break;
                case 4:
                    if (channelVideoSetLayoutTimeQuantumCl5.getVisibility() == View.VISIBLE) {
                        int[] timeStart = formatTime(channelVideoSetLayoutTimeQuantumClStart5TvRight.getText().toString());
                        s.setStartHour(timeStart[0]);
                        s.setStartMinute(timeStart[1]);

                        int[] timeEnd = formatTime(channelVideoSetLayoutTimeQuantumClEnd5TvRight.getText().toString());
                        s.setEndHour(timeEnd[0]);
                        s.setEndMinute(timeEnd[1]);
                    } else {
                        typeZero = true;
                    }
                    break;
                case 5:
                    if (channelVideoSetLayoutTimeQuantumCl6.getVisibility() == View.VISIBLE) {
                        int[] timeStart = formatTime(channelVideoSetLayoutTimeQuantumClStart6TvRight.getText().toString());
                        s.setStartHour(timeStart[0]);
                        s.setStartMinute(timeStart[1]);

                        int[] timeEnd = formatTime(channelVideoSetLayoutTimeQuantumClEnd6TvRight.getText().toString());
                        s.setEndHour(timeEnd[0]);
                        s.setEndMinute(timeEnd[1]);
                    } else {
                        typeZero = true;
                    }
                    break;
                case 6:
                    if (channelVideoSetLayoutTimeQuantumCl7.getVisibility() == View.VISIBLE) {
                        int[] timeStart = formatTime(channelVideoSetLayoutTimeQuantumClStart7TvRight.getText().toString());
                        s.setStartHour(timeStart[0]);
                        s.setStartMinute(timeStart[1]);

                        int[] timeEnd = formatTime(channelVideoSetLayoutTimeQuantumClEnd7TvRight.getText().toString());
                        s.setEndHour(timeEnd[0]);
                        s.setEndMinute(timeEnd[1]);
                    } else {
                        typeZero = true;
                    }
                    break;
                case 7:
                    if (channelVideoSetLayoutTimeQuantumCl8.getVisibility() == View.VISIBLE) {
                        int[] timeStart = formatTime(channelVideoSetLayoutTimeQuantumClStart8TvRight.getText().toString());
                        s.setStartHour(timeStart[0]);
                        s.setStartMinute(timeStart[1]);

                        int[] timeEnd = formatTime(channelVideoSetLayoutTimeQuantumClEnd8TvRight.getText().toString());
                        s.setEndHour(timeEnd[0]);
                        s.setEndMinute(timeEnd[1]);
                    } else {
                        typeZero = true;
                    }
                    break;
                default:
                    break;
            }
            // Hidden rows become 00:00-00:00, the empty-slot form, and stay in the list rather
            // than being removed.
            if (typeZero) {
                s.setStartHour(0);
                s.setStartMinute(0);
                s.setEndHour(0);
                s.setEndMinute(0);
            }
        }
    }

}
