/*
 * Lets the user view and change a device's recording plan: record mode, up to eight recording time
 * slots per weekday, record delay and pre-record time. initCreat sets up the rows and asks the
 * parent DeviceSetHighFragment for the plan. A message with what 65581 then carries the plan into
 * handleMessage, which stores it with a baseline copy and fills the screen for day 0. List choices
 * go out through ChannelEncodeSetDialogFragment and come back through editChange; start and end
 * times go out through TimeChoiceDialogFragment and are written by setChioseTime. Changing the
 * day, or pressing the right title button, first writes the visible rows back into that day's
 * list; the button then checks every slot and sends the whole plan as JSON through the parent. The
 * counter showTimeQuantum must always match the number of visible slot rows, because
 * formatTimeQuantum, the add and remove buttons and initDataTime all read or move it.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.RecordPlanBean;
import com.ml.yunmonitord.model.RecordPlanTime;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type parameter makes getMyParentFragment() a DeviceSetHighFragment, which this class uses
 * for device info (id, type, name, nickname) and for the load and save calls of the recording
 * plan.
 */
public class ChannelVideoSetFragment extends BaseFragment<DeviceSetHighFragment> {

    public static final String TAG = "ChannelVideoSetFragment";
    /**
     * Created on first use in chooseChannelFragment and then kept, so the mode, day, delay and
     * pre-record rows all share one dialog instance, refilled before each show.
     */
    ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    /**
     * Number of slot rows shown for the current day, 0 to 8 in normal use. Add raises it, remove
     * lowers it, and initDataTime counts up from it, so callers set it to 0 before a refill.
     */
    int showTimeQuantum = 0;
    /**
     * The plan being edited; editChange and temporaryStorageTimeQuantum write into it. It is null
     * until a plan message arrives and again after onDestroyView, and several paths check for that
     * before touching it.
     */
    private RecordPlanBean mRecordPlanBean;
    /**
     * Baseline set alongside mRecordPlanBean in setRecordPlanBean; rigthClick compares the edited
     * plan against it before it sends anything.
     */
    private RecordPlanBean copyRecordPlanBean;

    /**
     * Title bar with a back arrow and a right-hand complete button; initCreat passes this fragment
     * as its listener, so its taps reach leftClick and rigthClick.
     */
    @BindView(R.id.channel_video_set_layout_title)
    TitleView channelVideoSetLayoutTitle;

    /**
     * Channel row. For device type 1 its text is set from the device nickname or name, and
     * initCreat hides its selector arrow.
     */
    @BindView(R.id.channel_video_set_layout_choose_channel_cl)
    ConstraintLayout channelVideoSetLayoutChooseChannelCl;
    @BindView(R.id.channel_video_set_layout_tv_right)
    TextView channelVideoSetLayoutTvRight;
    @BindView(R.id.channel_video_set_layout_select)
    ImageView channelVideoSetLayoutIVRight;

    /**
     * Record mode row; a value picked for it is turned into an int by recordModeToInt in
     * editChange.
     */
    @BindView(R.id.channel_video_set_layout_video_model_cl)
    ConstraintLayout channelVideoSetLayoutVideoModelCl;
    @BindView(R.id.channel_video_set_layout_video_model_tv_right)
    TextView channelVideoSetLayoutVideoModelTvRight;

    /**
     * Weekday row. Its label is the only record of which day the slot rows belong to, and
     * rigthClick and editChange read it back with TimeUtils.stringToWeek2.
     */
    @BindView(R.id.channel_video_set_layout_week_cl)
    ConstraintLayout channelVideoSetLayoutWeekCl;
    @BindView(R.id.channel_video_set_layout_week_tv_right)
    TextView channelVideoSetLayoutWeekTvRight;

    /**
     * Each of the eight slots has a Group that shows or hides it as one unit, a clickable start
     * row with its time text, and a clickable end row with its time text. Slot 1 starts here and
     * slots 2 to 8 repeat the same layout.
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
     * Add and remove buttons that grow or shrink the visible slot rows by one; the remove button
     * is shown only while two or more slots are visible.
     */
    @BindView(R.id.channel_video_set_layout_add_time_quantum)
    RelativeLayout channelVideoSetLayoutAddTimeQuantum;
    @BindView(R.id.channel_video_set_layout_remove_time_quantum)
    RelativeLayout channelVideoSetLayoutRemoveTimeQuantum;

    /**
     * Delay and pre-record rows, whose picked values are turned into ints by recordTimeToInt and
     * preRecordTimeToInt.
     */
    @BindView(R.id.channel_video_set_layout_video_delay_cl)
    ConstraintLayout channelVideoSetLayoutVideoDelayCl;
    @BindView(R.id.channel_video_set_layout_video_delay_tv_right)
    TextView channelVideoSetLayoutVideoDelayTvRight;

    @BindView(R.id.channel_video_set_layout_prerecord_time_cl)
    ConstraintLayout channelVideoSetLayoutPrerecordTimeCl;
    @BindView(R.id.channel_video_set_layout_prerecord_time_tv_right)
    TextView channelVideoSetLayoutPrerecordTimeTvRight;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_video_set_layout;
    }

    /**
     * Only message 65581 is handled. It closes the loading dialog that selectSure opened under the
     * same id, installs the plan from msg.obj with a new baseline, and redraws the screen for day
     * 0.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 65581) {
            ((HomeAcitivty) mActivity).cancleLoadDialog(65581);
            setRecordPlanBean((RecordPlanBean) msg.obj);
            // initDataTime counts rows up from showTimeQuantum, so it must be zero here; otherwise
            // the previous day's count would push every row down.
            showTimeQuantum = 0;
            initData(mRecordPlanBean);
        }
        return false;
    }

    /**
     * Dispatches taps from every view registered in initCreat. List rows open the shared choice
     * dialog with their options, time rows open the time picker, and the add and remove buttons
     * change the visible row count.
     */
    @Override
    public void onSingleClick(View view) {
        ArrayList<String> array;
        switch (view.getId()) {
            case R.id.channel_video_set_layout_choose_channel_cl:
                getMyParentFragment().getDeviceInfoBean().getDeviceType();
                break;
            case R.id.channel_video_set_layout_video_model_cl:
                array = new ArrayList<>();
                // Options come from a string array resource. The clicked row's id goes to the
                // dialog with them, and editChange switches on that same id to decide which row
                // and plan field to update.
                array.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.record_mode)));
                chooseChannelFragment(R.id.channel_video_set_layout_video_model_cl, mActivity.getResources().getString(R.string.video_model), array);
                break;
            case R.id.channel_video_set_layout_week_cl:
                array = new ArrayList<>();
                // Week labels come from week_array, the same array showErrorInfo indexes by day
                // key, so their order must match the day keys of the schedule map.
                array.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.week_array)));
                chooseChannelFragment(R.id.channel_video_set_layout_week_cl, mActivity.getResources().getString(R.string.week), array);
                break;
            // All sixteen start and end rows share one path: find the row's current text and open
            // the picker preset to it.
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
                // Maps the tapped row to the text view that holds its current time. setChioseTime
                // later switches on the same row ids to write the picked value back.
                TextView time;
                switch (view.getId()) {
                    case R.id.channel_video_set_layout_time_quantum_cl_start1:
                        time = channelVideoSetLayoutTimeQuantumClStart1TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end1:
                        time = channelVideoSetLayoutTimeQuantumClEnd1TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start2:
                        time = channelVideoSetLayoutTimeQuantumClStart2TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end2:
                        time = channelVideoSetLayoutTimeQuantumClEnd2TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start3:
                        time = channelVideoSetLayoutTimeQuantumClStart3TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end3:
                        time = channelVideoSetLayoutTimeQuantumClEnd3TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start4:
                        time = channelVideoSetLayoutTimeQuantumClStart4TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end4:
                        time = channelVideoSetLayoutTimeQuantumClEnd4TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start5:
                        time = channelVideoSetLayoutTimeQuantumClStart5TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end5:
                        time = channelVideoSetLayoutTimeQuantumClEnd5TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start6:
                        time = channelVideoSetLayoutTimeQuantumClStart6TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end6:
                        time = channelVideoSetLayoutTimeQuantumClEnd6TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start7:
                        time = channelVideoSetLayoutTimeQuantumClStart7TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end7:
                        time = channelVideoSetLayoutTimeQuantumClEnd7TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start8:
                        time = channelVideoSetLayoutTimeQuantumClStart8TvRight;
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end8:
                        time = channelVideoSetLayoutTimeQuantumClEnd8TvRight;
                        break;
                    default:
                        return;
                }
                // The text must have the hour:minute form, because showTimeChoiceFragment splits
                // it on the colon and parses both halves as integers.
                String s = time.getText().toString().trim();
                showTimeChoiceFragment(view.getId(), s);
                break;
            case R.id.channel_video_set_layout_remove_time_quantum:
                // Hides the highest visible slot; when only slot 1 is visible, nothing changes.
                checkIsRemoloveCustomTime();
                break;
            case R.id.channel_video_set_layout_add_time_quantum:
                // Caps the count at eight slots. From 3 the count goes to 4 and slot 4 appears; at
                // 8 a toast is shown and the count stays at 8.
                if (showTimeQuantum < 8) {
                    showTimeQuantum++;
                    formatTimeQuantum(showTimeQuantum);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.max_add_8_time));
                }
                break;
            // Delay and pre-record options follow the same path as the record mode, each with its
            // own array and title.
            case R.id.channel_video_set_layout_video_delay_cl:
                array = new ArrayList<>();
                array.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.record_delay_time)));
                chooseChannelFragment(R.id.channel_video_set_layout_video_delay_cl, mActivity.getResources().getString(R.string.video_delay), array);
                break;
            case R.id.channel_video_set_layout_prerecord_time_cl:
                array = new ArrayList<>();
                array.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.record_pre_time)));
                chooseChannelFragment(R.id.channel_video_set_layout_prerecord_time_cl, mActivity.getResources().getString(R.string.prerecord_time), array);
                break;
            default:

                break;
        }
    }

    @Override
    public void onFastClick(View view) {

    }


    /**
     * 一天最多添加8个时间段  1-8
     *
     * @param i
     */
    private void formatTimeQuantum(int i) {
        // Shows the first i slot groups and hides the rest; for example, i = 3 shows slots 1 to 3
        // and hides 4 to 8. The remove button appears only from two slots up, so the last
        // remaining slot cannot be removed. Any value outside 0 to 8 falls to the default branch,
        // which shows all eight.
        switch (i) {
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
            case 8:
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

    @Override
    public void initCreat() {
        // Sets up the screen once. The channel arrow is hidden, the screen starts with no slot
        // rows and no remove button, the title is styled with a back arrow and a complete button,
        // and this fragment becomes the click listener for every row.
        channelVideoSetLayoutIVRight.setVisibility(View.INVISIBLE);
        showHideRemove(false);
        showTimeQuantum = 0;
        channelVideoSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelVideoSetLayoutTitle.setLayoutBg(R.color.white);
        channelVideoSetLayoutTitle.initTitleView(R.mipmap.arrow_left
                , mActivity.getResources().getString(R.string.video_set)
                , mActivity.getResources().getString(R.string.complete), this);
        channelVideoSetLayoutChooseChannelCl.setOnClickListener(this);
        channelVideoSetLayoutVideoModelCl.setOnClickListener(this);
        channelVideoSetLayoutWeekCl.setOnClickListener(this);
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
        channelVideoSetLayoutPrerecordTimeCl.setOnClickListener(this);
        channelVideoSetLayoutVideoDelayCl.setOnClickListener(this);
        // With the count at 0, this hides all eight slot groups until a plan arrives.
        formatTimeQuantum(showTimeQuantum);

        // The plan request is sent with the device id and 1, and only when a parent is attached.
        // Otherwise mRecordPlanBean stays null and rigthClick shows the reopen dialog.
        if (getMyParentFragment() != null) {
            getMyParentFragment().deviceRecordingPlan(getMyParentFragment().getDeviceInfoBean().getDeviceId(), 1);
        }
    }

    /**
     * 选择频道
     *
     * @param id    点击的布局的id
     * @param title 标题
     * @param array 数据
     */
    private void chooseChannelFragment(int id, String title, List<String> array) {
        // Created once and kept, so repeated taps reuse one dialog instance.
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        // Only when FragmentCheckUtil.dialogFragmentIsShow returns false is the dialog refilled
        // with this row's id, title and options and shown through the child manager; otherwise the
        // tap does nothing.
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(id, title, array);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }

    }

    /**
     * Switches the remove button between VISIBLE and GONE, and returns early when it is already in
     * the wanted state. An INVISIBLE button counts as not visible, so a hide request leaves it
     * INVISIBLE.
     */
    public void showHideRemove(boolean isShow) {
        if (isShow) {
            if (channelVideoSetLayoutRemoveTimeQuantum.getVisibility() == View.VISIBLE)
                return;
            channelVideoSetLayoutRemoveTimeQuantum.setVisibility(View.VISIBLE);
        } else {
            if (channelVideoSetLayoutRemoveTimeQuantum.getVisibility() != View.VISIBLE)
                return;
            channelVideoSetLayoutRemoveTimeQuantum.setVisibility(View.GONE);
        }
    }

    @Override
    public void rigthClick() {
        // Runs the base handling first. Without a plan it offers the reopen dialog. With a plan it
        // saves the rows on screen, then submits only when DataPropertyComparUtil.moreConsistent
        // returns true for the plan against its baseline; otherwise a toast asks the user to
        // change the data before submitting.
        super.rigthClick();
        if (mRecordPlanBean != null) {

            // The weekday label selects which day's list receives the visible rows. Without this
            // step, edits to the day on screen would never reach the plan that parseData encodes.
            temporaryStorageTimeQuantum(TimeUtils.stringToWeek2(channelVideoSetLayoutWeekTvRight.getText().toString()));

            if (DataPropertyComparUtil.moreConsistent(mRecordPlanBean, copyRecordPlanBean)) {
                parseData(mRecordPlanBean);
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
            }
        } else {
            // The argument 0 goes to the dialog's initContent as its is_Restart value.
            CreatDialog(0);
        }
    }

    @Override
    public void leftClick() {
        // Goes back through the activity only when flagLeftClick() returns false, and in both
        // cases runs the base leftClick afterwards.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    boolean checkTimeIsError(RecordPlanTime time) {
        // Returns true for a null slot, or one whose end is not after its start: hours are
        // compared first, and minutes only when the hours are equal. An all-zero slot counts as
        // valid, because zeros mark a slot that is not in use. Examples: 08:30 to 09:00 is valid,
        // 08:30 to 08:15 is an error, 10:00 to 09:59 is an error, 06:00 to 06:00 is an error, and
        // 00:00 to 00:00 is valid.
        boolean isError = false;
        if (time == null) return true;
        if (time.getEndHour() - time.getStartHour() > 0 ||
                (time.getEndHour() - time.getStartHour() == 0 && time.getEndMinute() - time.getStartMinute() > 0)
                || (time.getStartMinute() == 0 && time.getEndMinute() == 0 && time.getStartHour() == 0 && time.getEndHour() == 0)) {

        } else {
            isError = true;
        }
        return isError;
    }

    public void setChioseTime(int id, int hour, int minute) {
        // Writes the time in HH:MM form into the text of the start or end row whose id matches;
        // any other id is ignored. Only the screen changes here; the plan is updated later, when
        // temporaryStorageTimeQuantum reads the text back.
        String time = formatTime(hour, minute);
        switch (id) {
            case R.id.channel_video_set_layout_time_quantum_cl_start1:
                channelVideoSetLayoutTimeQuantumClStart1TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end1:
                channelVideoSetLayoutTimeQuantumClEnd1TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start2:
                channelVideoSetLayoutTimeQuantumClStart2TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end2:
                channelVideoSetLayoutTimeQuantumClEnd2TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start3:
                channelVideoSetLayoutTimeQuantumClStart3TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end3:
                channelVideoSetLayoutTimeQuantumClEnd3TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start4:
                channelVideoSetLayoutTimeQuantumClStart4TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end4:
                channelVideoSetLayoutTimeQuantumClEnd4TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start5:
                channelVideoSetLayoutTimeQuantumClStart5TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end5:
                channelVideoSetLayoutTimeQuantumClEnd5TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start6:
                channelVideoSetLayoutTimeQuantumClStart6TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end6:
                channelVideoSetLayoutTimeQuantumClEnd6TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start7:
                channelVideoSetLayoutTimeQuantumClStart7TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end7:
                channelVideoSetLayoutTimeQuantumClEnd7TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start8:
                channelVideoSetLayoutTimeQuantumClStart8TvRight.setText(time);
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_end8:
                channelVideoSetLayoutTimeQuantumClEnd8TvRight.setText(time);
                break;
            default:
                break;
        }
    }

    private void initData(RecordPlanBean record) {
        // For device type 1 the channel row shows the nickname, or the device name when the
        // nickname is empty; for other types the row keeps its current text.
        if (getMyParentFragment().getDeviceInfoBean().getDeviceType() == 1)
            channelVideoSetLayoutTvRight.setText(TextUtils.isEmpty(getMyParentFragment().getDeviceInfoBean().getDeviceNickName()) ? getMyParentFragment().getDeviceInfoBean().getDeviceName() : getMyParentFragment().getDeviceInfoBean().getDeviceNickName());
        // Mode, pre-record and delay texts are built by the plan's own toString helpers, the
        // counterparts of the ToInt helpers that editChange uses.
        channelVideoSetLayoutVideoModelTvRight.setText(record.recordModeToString());
        // A new plan is always shown from day 0, so the label is reset to intToWeek2(0) to match
        // the initDataTime call with 0 below. The label and the rows must name the same day, or
        // later saves would go to the wrong day.
        channelVideoSetLayoutWeekTvRight.setText(TimeUtils.intToWeek2(0));
        channelVideoSetLayoutPrerecordTimeTvRight.setText(record.preRecordTimeToString());
        channelVideoSetLayoutVideoDelayTvRight.setText(record.recordTimeToString());
        initDataTime(record.getRecordSchedMap(), 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the plan makes rigthClick fall back to the reopen dialog until a new plan
        // message arrives.
        mRecordPlanBean = null;
    }

    public void selectSure(int msg_what) {
        // Reloads the plan when a parent is attached. It opens a loading dialog under id 65581,
        // which handleMessage closes when the plan arrives, and requests the plan from the parent
        // again with an extra false argument.
        if (getMyParentFragment() != null) {
            ((HomeAcitivty) mActivity).creatLoadDialog("", 65581);
            getMyParentFragment().deviceRecordingPlan(getMyParentFragment().getDeviceInfoBean().getDeviceId(), 1, false);
        }
    }

    private void CreatDialog(int is_Restart) {
        // A new confirm-or-cancel dialog is built on each call, showing the
        // record_plan_info_error_is_reopen_view text together with the given is_Restart value.
        SureCancleDialogFragment<DeviceSetHighFragment> dialogFragment = new SureCancleDialogFragment<>();
        dialogFragment.initContent(mActivity.getString(R.string.record_plan_info_error_is_reopen_view), is_Restart);
        dialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    private void parseData(RecordPlanBean record) {
        // Checks every slot of every day and, if all pass, encodes the schedule as a 7 by 8 by 4
        // integer grid and sends it to the parent with the plan's other values. The first bad slot
        // stops the whole process with a toast, so nothing is sent and the stored schedule string
        // stays as it was.
        if (record.getRecordSchedMap() == null) return;
        Map<Integer, List<RecordPlanTime>> recordSchedMap = record.getRecordSchedMap();
        // Day keys index the first dimension and list positions the second. Keys must therefore be
        // 0 to 6 and each list at most 8 long, or the assignment below throws
        // ArrayIndexOutOfBoundsException. Positions with no entry stay [0,0,0,0].
        int[][][] data = new int[7][8][4];
        for (Map.Entry<Integer, List<RecordPlanTime>> entry : recordSchedMap.entrySet()) {
            List<RecordPlanTime> entryValue = entry.getValue();
            for (int i = 0; i < entryValue.size(); i++) {
                RecordPlanTime time = entryValue.get(i);
                //判断时间设置是否正确
                if (checkTimeIsError(time)) {
                    showErrorInfo(entry.getKey(), i);
                    return;
                }
                // Each slot becomes [startHour, startMinute, endHour, endMinute]; for example,
                // 08:30 to 17:45 gives [8,30,17,45].
                int[] times = new int[4];
                times[0] = time.getStartHour();
                times[1] = time.getStartMinute();
                times[2] = time.getEndHour();
                times[3] = time.getEndMinute();
                data[entry.getKey()][i] = times;
            }
        }
        try {
            // JSONArray turns the nested int arrays into nested JSON arrays, so the string holds 7
            // day arrays of 8 slot arrays each. The string is stored on the plan and then read
            // back for the request.
            record.setRecordSched(new JSONArray(data).toString());
            JSONObject recordJson = new JSONObject();
            // The request carries Method 2 together with the delay, pre-record time, mode and
            // schedule string, all taken from the edited plan.
            recordJson.put("Method", 2);
            recordJson.put("RecordTime", record.getRecordTime());
            recordJson.put("PreRecordTime", record.getPreRecordTime());
            recordJson.put("RecordMode", record.getRecordMode());
            recordJson.put("RecordSched", record.getRecordSched());
            getMyParentFragment().setDeviceRecordingPlan(getMyParentFragment().getDeviceInfoBean().getDeviceId(), recordJson);
        } catch (JSONException e) {
            // A JSONException is only printed: the user sees no message and no request is sent.
            e.printStackTrace();
        }
    }

    private void showErrorInfo(Integer key, int index) {
        // Builds the toast from the day's label in week_array, a comma, and the wrong_time_setting
        // text with %d replaced by the slot number counted from 1. For example, key 2 and index 0
        // give the third label followed by the text with 1 in place of %d.
        String[] week_array = mActivity.getResources().getStringArray(R.array.week_array);
        String wrong_time_setting = mActivity.getResources().getString(R.string.wrong_time_setting);
        wrong_time_setting = week_array[key] + "," + wrong_time_setting.replace("%d", "" + (index + 1));
        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), wrong_time_setting);
    }

    /**
     * 选择开始 结束时间
     *
     * @param fromType
     */
    private void showTimeChoiceFragment(int fromType) {
        // Opens the time picker for a row without a preset time. A new picker is built on each
        // call, tagged with the row id through setFromType and shown in the child fragment
        // manager.
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)) {
            timeChoiceDialogFragment.setFromType(fromType);
            timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }

    private void showTimeChoiceFragment(int fromType, String time) {
        // Same as the one-argument form, but presets the picker from the row's current text;
        // "09:05", for example, presets it to 9 and 5. Text without a colon, or with parts that
        // are not numbers, throws before anything is shown.
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)) {
            String[] split = time.split(":");
            timeChoiceDialogFragment.setHourMinute(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
            timeChoiceDialogFragment.setFromType(fromType);
            timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }

    private String formatTime(int hour, int minute) {
        // Pads hour and minute to two digits each: 9 and 5 give "09:05", and 14 and 30 give
        // "14:30".
        return (hour < 10 ? "0" + hour : "" + hour) + (minute < 10 ? ":0" + minute : ":" + minute);
    }

    private int[] formatTime(String time) {
        // The reverse of the other formatTime: "17:45" gives {17, 45}. The text must contain a
        // colon with an integer on each side, or the split index or parseInt throws.
        int[] intTime = new int[2];
        String[] split = time.split(":");
        intTime[0] = Integer.parseInt(split[0]);
        intTime[1] = Integer.parseInt(split[1]);
        return intTime;
    }

    public void editChange(String name, int id) {
        // Applies a value picked in the list dialog to the row with the given id. Mode, delay and
        // pre-record values are turned into ints by the plan and stored; the channel row only
        // changes its text; a day change swaps which day's slots are shown. Without a plan, every
        // row except the channel row returns unchanged, and unknown ids are ignored.
        TextView textView = null;
        switch (id) {
            case R.id.channel_video_set_layout_choose_channel_cl:
                textView = channelVideoSetLayoutTvRight;
                break;
            case R.id.channel_video_set_layout_video_model_cl:
                if (mRecordPlanBean != null) {
                    // The plan turns the picked label back into its numeric mode, so the labels in
                    // the record_mode array must be ones recordModeToInt understands.
                    int modle = mRecordPlanBean.recordModeToInt(name);
                    mRecordPlanBean.setRecordMode(modle);
                    textView = channelVideoSetLayoutVideoModelTvRight;
                } else
                    return;
                break;
            case R.id.channel_video_set_layout_week_cl:
                if (mRecordPlanBean != null) {
                    // The target day comes from the new name, but the rows on screen still belong
                    // to the day in the old label, so they are saved under that day first. The
                    // label is set to the new name only by the setText at the end, after the
                    // switch.
                    int week = TimeUtils.stringToWeek2(name);
                    temporaryStorageTimeQuantum(TimeUtils.stringToWeek2(channelVideoSetLayoutWeekTvRight.getText().toString()));
                    // Clearing the texts and resetting the counter gives initDataTime an empty
                    // screen to count up from. For example, a day with 08:00 to 12:00 and 14:00 to
                    // 18:00 ends with showTimeQuantum at 2 and rows 1 and 2 filled.
                    clearTimeQuantum();
                    showTimeQuantum = 0;
                    initDataTime(mRecordPlanBean.getRecordSchedMap(), week);
                    textView = channelVideoSetLayoutWeekTvRight;
                } else
                    return;
                break;
            case R.id.channel_video_set_layout_video_delay_cl:
                if (mRecordPlanBean != null) {
                    // The plan turns the picked delay label into its int value, in the same way as
                    // the mode above.
                    int recordTime = mRecordPlanBean.recordTimeToInt(name);
                    mRecordPlanBean.setRecordTime(recordTime);
                    textView = channelVideoSetLayoutVideoDelayTvRight;
                } else
                    return;
                break;
            case R.id.channel_video_set_layout_prerecord_time_cl:
                if (mRecordPlanBean != null) {
                    int recordTime = mRecordPlanBean.preRecordTimeToInt(name);
                    mRecordPlanBean.setPreRecordTime(recordTime);
                    textView = channelVideoSetLayoutPrerecordTimeTvRight;
                } else
                    return;
                break;
            default:
                return;
        }
        textView.setText(name);
    }

    /**
     * 暂存 时间段 数据 防止切换时间段时数据丢失
     *
     * @param week
     */
    private void temporaryStorageTimeQuantum(int week) {
        // Copies the slot rows on screen back into the given day's list in the plan. Entry i takes
        // the times of row i+1 when that row's group is visible, and is set to zero when it is
        // hidden; this is how removed rows become empty slots. A missing map or day list leaves
        // the plan untouched.
        if (mRecordPlanBean.getRecordSchedMap() == null) return;
        List<RecordPlanTime> recordPlanTimes = mRecordPlanBean.getRecordSchedMap().get(week);
        if (recordPlanTimes == null) return;
        RecordPlanTime time;
        int[] intTime;
        // The loop runs over the list's own size, so only entries already in the day's list are
        // written, each matched to its row by position.
        for (int i = 0; i < recordPlanTimes.size(); i++) {
            time = recordPlanTimes.get(i);
            switch (i) {
                case 0:
                    // A visible row is parsed from its HH:MM texts; for example, start "08:30" and
                    // end "12:00" set 8, 30, 12 and 0.
                    if (channelVideoSetLayoutTimeQuantumCl1.getVisibility() == View.VISIBLE) {
                        intTime = formatTime(channelVideoSetLayoutTimeQuantumClStart1TvRight.getText().toString());
                        time.setStartHour(intTime[0]);
                        time.setStartMinute(intTime[1]);
                        intTime = formatTime(channelVideoSetLayoutTimeQuantumClEnd1TvRight.getText().toString());
                        time.setEndHour(intTime[0]);
                        time.setEndMinute(intTime[1]);
                        break;
                    } else {
                        // A hidden row sets the slot to all zeros, which initDataTime skips on
                        // display and checkTimeIsError accepts.
                        time.setStartHour(0);
                        time.setStartMinute(0);
                        time.setEndHour(0);
                        time.setEndMinute(0);
                        break;
                    }
                case 1:
                    if (channelVideoSetLayoutTimeQuantumCl2.getVisibility() == View.VISIBLE) {
                        intTime = formatTime(channelVideoSetLayoutTimeQuantumClStart2TvRight.getText().toString());
                        time.setStartHour(intTime[0]);
                        time.setStartMinute(intTime[1]);
                        intTime = formatTime(channelVideoSetLayoutTimeQuantumClEnd2TvRight.getText().toString());
                        time.setEndHour(intTime[0]);
                        time.setEndMinute(intTime[1]);
                        break;
                    } else {
                        time.setStartHour(0);
                        time.setStartMinute(0);
                        time.setEndHour(0);
                        time.setEndMinute(0);
                        break;
                    }
                case 2:
                    if (channelVideoSetLayoutTimeQuantumCl3.getVisibility() == View.VISIBLE) {
                        intTime = formatTime(channelVideoSetLayoutTimeQuantumClStart3TvRight.getText().toString());
                        time.setStartHour(intTime[0]);
                        time.setStartMinute(intTime[1]);
                        intTime = formatTime(channelVideoSetLayoutTimeQuantumClEnd3TvRight.getText().toString());
                        time.setEndHour(intTime[0]);
                        time.setEndMinute(intTime[1]);
                        break;
                    } else {
                        time.setStartHour(0);
                        time.setStartMinute(0);
                        time.setEndHour(0);
                        time.setEndMinute(0);
                        break;
                    }
                case 3:
                    if (channelVideoSetLayoutTimeQuantumCl4.getVisibility() == View.VISIBLE) {
                        intTime = formatTime(channelVideoSetLayoutTimeQuantumClStart4TvRight.getText().toString());
                        time.setStartHour(intTime[0]);
                        time.setStartMinute(intTime[1]);
                        intTime = formatTime(channelVideoSetLayoutTimeQuantumClEnd4TvRight.getText().toString());
                        time.setEndHour(intTime[0]);
                        time.setEndMinute(intTime[1]);
                        break;
                    } else {
                        time.setStartHour(0);
                        time.setStartMinute(0);
                        time.setEndHour(0);
                        time.setEndMinute(0);
                        break;
                    }
                case 4:
                    if (channelVideoSetLayoutTimeQuantumCl5.getVisibility() == View.VISIBLE) {
                        intTime = formatTime(channelVideoSetLayoutTimeQuantumClStart5TvRight.getText().toString());
                        time.setStartHour(intTime[0]);
                        time.setStartMinute(intTime[1]);
                        intTime = formatTime(channelVideoSetLayoutTimeQuantumClEnd5TvRight.getText().toString());
                        time.setEndHour(intTime[0]);
                        time.setEndMinute(intTime[1]);
                        break;
                    } else {
                        time.setStartHour(0);
                        time.setStartMinute(0);
                        time.setEndHour(0);
                        time.setEndMinute(0);
                        break;
                    }
                case 5:
                    if (channelVideoSetLayoutTimeQuantumCl6.getVisibility() == View.VISIBLE) {
                        intTime = formatTime(channelVideoSetLayoutTimeQuantumClStart6TvRight.getText().toString());
                        time.setStartHour(intTime[0]);
                        time.setStartMinute(intTime[1]);
                        intTime = formatTime(channelVideoSetLayoutTimeQuantumClEnd6TvRight.getText().toString());
                        time.setEndHour(intTime[0]);
                        time.setEndMinute(intTime[1]);
                        break;
                    } else {
                        time.setStartHour(0);
                        time.setStartMinute(0);
                        time.setEndHour(0);
                        time.setEndMinute(0);
                        break;
                    }
                case 6:
                    if (channelVideoSetLayoutTimeQuantumCl7.getVisibility() == View.VISIBLE) {
                        intTime = formatTime(channelVideoSetLayoutTimeQuantumClStart7TvRight.getText().toString());
                        time.setStartHour(intTime[0]);
                        time.setStartMinute(intTime[1]);
                        intTime = formatTime(channelVideoSetLayoutTimeQuantumClEnd7TvRight.getText().toString());
                        time.setEndHour(intTime[0]);
                        time.setEndMinute(intTime[1]);
                        break;
                    } else {
                        time.setStartHour(0);
                        time.setStartMinute(0);
                        time.setEndHour(0);
                        time.setEndMinute(0);
                        break;
                    }
                case 7:
                    if (channelVideoSetLayoutTimeQuantumCl8.getVisibility() == View.VISIBLE) {
                        intTime = formatTime(channelVideoSetLayoutTimeQuantumClStart8TvRight.getText().toString());
                        time.setStartHour(intTime[0]);
                        time.setStartMinute(intTime[1]);
                        intTime = formatTime(channelVideoSetLayoutTimeQuantumClEnd8TvRight.getText().toString());
                        time.setEndHour(intTime[0]);
                        time.setEndMinute(intTime[1]);
                        break;
                    } else {
                        time.setStartHour(0);
                        time.setStartMinute(0);
                        time.setEndHour(0);
                        time.setEndMinute(0);
                        break;
                    }
                default:
                    break;
            }
        }

    }

    /**
     * 根据时间数据展示时间段
     *
     * @param recordSchedMap
     * @param week
     */
    private void initDataTime(Map<Integer, List<RecordPlanTime>> recordSchedMap, int week) {
        // Shows one day's non-empty slots in order, in rows counted up from showTimeQuantum.
        // All-zero entries are skipped, so a list such as [08:00-12:00, 00:00-00:00, 13:00-17:00]
        // fills rows 1 and 2 and ends with a count of 2. A null map returns before anything is
        // cleared, leaving the previous rows on screen.
        if (recordSchedMap == null) return;
        List<RecordPlanTime> recordPlanTimes = recordSchedMap.get(week);
        RecordPlanTime time;
        // Row texts are reset to their defaults, and the groups are set to the current count
        // before filling, so no row that is not refilled keeps a time from the previous day.
        clearTimeQuantum();
        formatTimeQuantum(showTimeQuantum);
        if (recordPlanTimes != null) {
            for (int i = 0; i < recordPlanTimes.size(); i++) {
                time = recordPlanTimes.get(i);
                // A slot with all four values zero is treated as empty and takes no row.
                if ((time.getEndHour() == 0 && time.getEndMinute() == 0 && time.getStartHour() == 0 && time.getStartMinute() == 0)) {
                    continue;
                }
                // Each kept entry raises the count by one, shows one more group and then fills
                // that row. Past eight the switch has no case, so such entries are not shown.
                showTimeQuantum++;
                formatTimeQuantum(showTimeQuantum);
                switch (showTimeQuantum) {
                    case 1:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start1, time.getStartHour(), time.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end1, time.getEndHour(), time.getEndMinute());
                        break;
                    case 2:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start2, time.getStartHour(), time.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end2, time.getEndHour(), time.getEndMinute());
                        break;
                    case 3:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start3, time.getStartHour(), time.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end3, time.getEndHour(), time.getEndMinute());
                        break;
                    case 4:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start4, time.getStartHour(), time.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end4, time.getEndHour(), time.getEndMinute());
                        break;
                    case 5:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start5, time.getStartHour(), time.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end5, time.getEndHour(), time.getEndMinute());
                        break;
                    case 6:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start6, time.getStartHour(), time.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end6, time.getEndHour(), time.getEndMinute());
                        break;
                    case 7:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start7, time.getStartHour(), time.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end7, time.getEndHour(), time.getEndMinute());
                        break;
                    case 8:
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start8, time.getStartHour(), time.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end8, time.getEndHour(), time.getEndMinute());
                        break;
                }
            }
        }
    }

    /**
     * 清空时间段view
     */
    private void clearTimeQuantum() {
        // Resets every start text to zero_hour and every end text to end_hour. These texts are
        // later parsed as hour:minute by formatTime and showTimeChoiceFragment, so both strings
        // must keep that form. Visibility is not changed here; callers pair this with
        // formatTimeQuantum.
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

    /**
     * 移除时间段
     */
    private boolean checkIsRemoloveCustomTime() {
        // Removes the highest visible slot: it checks groups from 8 down to 2, redraws with one
        // fewer and sets showTimeQuantum to the new count. Returns true when a slot was removed,
        // and false when at most slot 1 is visible. The removed row keeps its text on screen, and
        // its slot in the plan is set to zero only when temporaryStorageTimeQuantum next runs.
        if (channelVideoSetLayoutTimeQuantumCl8.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(7);
            showTimeQuantum = 7;
            showHideRemove(true);
            return true;
        } else if (channelVideoSetLayoutTimeQuantumCl7.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(6);
            showTimeQuantum = 6;
            showHideRemove(true);
            return true;
        } else if (channelVideoSetLayoutTimeQuantumCl6.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(5);
            showTimeQuantum = 5;
            showHideRemove(true);
            return true;
        } else if (channelVideoSetLayoutTimeQuantumCl5.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(4);
            showTimeQuantum = 4;
            showHideRemove(true);
            return true;
        } else if (channelVideoSetLayoutTimeQuantumCl4.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(3);
            showTimeQuantum = 3;
            showHideRemove(true);
            return true;
        } else if (channelVideoSetLayoutTimeQuantumCl3.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(2);
            showTimeQuantum = 2;
            showHideRemove(true);
            return true;
        } else if (channelVideoSetLayoutTimeQuantumCl2.getVisibility() == View.VISIBLE) {
            formatTimeQuantum(1);
            showTimeQuantum = 1;
            // Going down to one slot hides the remove button, matching formatTimeQuantum(1).
            showHideRemove(false);
            return true;
        } else {
            return false;
        }
    }

    public void setRecordPlanBean(RecordPlanBean recordPlanBean) {
        // Keeps the plan as the one being edited, and stores the result of
        // DataPropertyComparUtil.copyData as the baseline for rigthClick. Both fields are replaced
        // together on each call, so the comparison is always against the most recently loaded
        // plan.
        mRecordPlanBean = recordPlanBean;
        copyRecordPlanBean = DataPropertyComparUtil.copyData(recordPlanBean, RecordPlanBean.class);
    }
}
