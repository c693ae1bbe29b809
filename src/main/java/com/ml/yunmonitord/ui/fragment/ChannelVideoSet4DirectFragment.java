/*
 * Edits the recording schedule of one device channel: it loads a RecordPlanBean through the parent
 * fragment, shows one weekday at a time as up to eight start/end time slots, and sends the edited
 * plan back. initCreat registers with LiveDataBusController, builds the channel label map and
 * requests the plan; handleMessage receives the load reply, parses it, takes a comparison snapshot
 * and fills the views. Picker dialogs report choices back through editChange and setChioseTime,
 * keyed by the id of the row that opened them. Slot times live only in the TextViews until
 * temporaryStorageTimeQuantum writes them into the plan's per-day lists, which happens on weekday
 * switches and on save. On save, rigthClick compares the plan with the snapshot, validates every
 * slot, packs the schedule into a 7×8×4 JSON array and submits it, and the submit reply resets the
 * snapshot.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 通道录像设置--直连模式
 */
public class ChannelVideoSet4DirectFragment extends BaseFragment<ChannelSet4DirectFragment> {
    /**
     * Key under which this fragment registers with LiveDataBusController in initCreat and
     * unregisters in onDestroyView; both calls must use the same value.
     */
    public static final String TAG = "ChannelVideoSet4DirectFragment";
    /**
     * Title bar; initCreat passes this fragment to initTitleView, and leftClick and rigthClick
     * handle its back arrow and its complete button.
     */
    @BindView(R.id.channel_video_set_layout_title)
    TitleView channelVideoSetLayoutTitle;

    /**
     * Shows the current channel label, such as CH01; editChange maps a label picked from the list
     * back to a channel number through mChMap.
     */
    @BindView(R.id.channel_video_set_layout_tv_right)
    TextView channelVideoSetLayoutTvRight;
    @BindView(R.id.channel_video_set_layout_choose_channel_cl)
    ConstraintLayout channelVideoSetLayoutChooseChannelCl;
    @BindView(R.id.channel_video_set_layout_video_model_tv_right)
    TextView channelVideoSetLayoutVideoModelTvRight;
    @BindView(R.id.channel_video_set_layout_video_model_cl)
    ConstraintLayout channelVideoSetLayoutVideoModelCl;

    @BindView(R.id.channel_video_set_layout_week_tv_right)
    TextView channelVideoSetLayoutWeekTvRight;
    @BindView(R.id.channel_video_set_layout_week_cl)
    ConstraintLayout channelVideoSetLayoutWeekCl;

    /**
     * Each of the eight slots has a start row and an end row, each with a TextView holding "hh:mm"
     * text, plus a Group that shows or hides both rows together; slot n is visible exactly when
     * formatTimeQuantum was last called with a count of at least n.
     */
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start1_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart1TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start1)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart1;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end1_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd1TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end1)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd1;
    /**
     * Group visibility records which slots are in use: temporaryStorageTimeQuantum stores only the
     * visible slots into the plan and zeroes the rest, and checkIsRemoloveCustomTime finds the
     * last slot by testing these Groups from 8 down to 2.
     */
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_1)
    Group channelVideoSetLayoutTimeQuantumCl1;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start2_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart2TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start2)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end2_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd2TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end2)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_2)
    Group channelVideoSetLayoutTimeQuantumCl2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start3_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart3TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start3)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end3_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd3TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end3)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_3)
    Group channelVideoSetLayoutTimeQuantumCl3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start4_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart4TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start4)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart4;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end4_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd4TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end4)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd4;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_4)
    Group channelVideoSetLayoutTimeQuantumCl4;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start5_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart5TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start5)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end5_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd5TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end5)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_5)
    Group channelVideoSetLayoutTimeQuantumCl5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start6_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart6TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start6)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end6_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd6TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end6)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_6)
    Group channelVideoSetLayoutTimeQuantumCl6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start7_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart7TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start7)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end7_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd7TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end7)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_7)
    Group channelVideoSetLayoutTimeQuantumCl7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start8_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart8TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start8)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart8;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end8_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd8TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end8)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd8;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_8)
    Group channelVideoSetLayoutTimeQuantumCl8;
    /**
     * Add and remove rows for slots; the remove row is visible only while two or more slots are
     * shown, and showHideRemove is the only place its visibility is set.
     */
    @BindView(R.id.channel_video_set_layout_add_time_quantum)
    RelativeLayout channelVideoSetLayoutAddTimeQuantum;
    @BindView(R.id.channel_video_set_layout_remove_time_quantum)
    RelativeLayout channelVideoSetLayoutRemoveTimeQuantum;
    @BindView(R.id.channel_video_set_layout_prerecord_time_tv_right)
    TextView channelVideoSetLayoutPrerecordTimeTvRight;
    @BindView(R.id.channel_video_set_layout_prerecord_time_cl)
    ConstraintLayout channelVideoSetLayoutPrerecordTimeCl;
    @BindView(R.id.channel_video_set_layout_video_delay_tv_right)
    TextView channelVideoSetLayoutVideoDelayTvRight;
    @BindView(R.id.channel_video_set_layout_video_delay_cl)
    ConstraintLayout channelVideoSetLayoutVideoDelayCl;
    /**
     * Count of slot groups currently visible, kept at 8 or less by the add handler;
     * formatTimeQuantum draws this count and initDataTime counts up from it, so callers reset it
     * to 0 before loading a day.
     */
    int showTimeQuantum = 0;//当前显示的时间段
    /**
     * Arrow on the channel row; initCreat makes it INVISIBLE for single-channel devices, where
     * onSingleClick also ignores clicks on that row.
     */
    @BindView(R.id.channel_video_set_layout_select)
    ImageView channelVideoSetLayoutIVRight;

    /**
     * Created on first use and then reused for every list picker (channel, mode, week, pre-record,
     * delay).
     */
    ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    /**
     * One-based channel number sent with each plan request and submit; it starts from the parent's
     * current channel and changes only through the channel branch of editChange.
     */
    int mCurChannel = 1;
    /**
     * Maps channel numbers 1..chanNum to labels padded to two digits; for example, channels 1 and
     * 12 become "CH01" and "CH12". initCreat clears and rebuilds it.
     */
    Map<Integer, String> mChMap = new HashMap<>();

    //原始数据
    private RecordPlanBean mRecordPlanBean;
    //用于对比的数据
    private RecordPlanBean copyRecordPlanBean;


    /**
     * Layout with the title bar, the channel, mode, week, pre-record and delay rows, and the eight
     * slot rows bound above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_video_set_layout;
    }

    /**
     * Handles the replies to this fragment's plan load and plan submit requests, plus the codes
     * that show and hide the loading dialog; it returns false for every message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Reply to the submit that parseData starts with code 20596.
            case 20596: {
                // Hides the loading dialog first by re-entering this method with code 65593 and
                // this reply's code in arg1, so the dialog keyed by that code is cancelled
                // whatever the outcome.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // The result is read only when arg1 is 0; any other arg1 shows the generic request
                // error toast and changes no state.
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    // The submit result is a Boolean. If it is false, the failure toast is shown
                    // and the old snapshot stays, so the edited plan is still compared against its
                    // state before the submit.
                    boolean result = (Boolean) i8HReplayRequsetBean.getResultData();
                    if (result) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.set_recording_plan_success));
                        // On success the submitted plan becomes the new snapshot, so the next
                        // press of complete compares against what was just sent.
                        setRecordPlanBean(mRecordPlanBean);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    // On a request failure the plan, snapshot and views keep their current state,
                    // so the user can press complete again.
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            }
            // Reply to deviceRecordingPlan requests made with code 20595 from initCreat, from the
            // channel branch of editChange and from selectSure.
            case 20595: {
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    // The reply replaces the whole plan, so any unsaved edits on the previous
                    // channel or day are lost here.
                    mRecordPlanBean = (RecordPlanBean) i8HReplayRequsetBean.getResultData();
                    if (null != mRecordPlanBean) {
                        // Parsing runs before the snapshot and before initData, so both work from
                        // the parsed per-day schedule and not from the raw reply.
                        mRecordPlanBean.parseRecordSched();
                        // Reset so that initDataTime counts the new plan's slots starting from
                        // zero.
                        showTimeQuantum = 0;
                        setRecordPlanBean(mRecordPlanBean);
                        initData(mRecordPlanBean);
                    } else {
                        // A null result is reported as the device not supporting the feature;
                        // mRecordPlanBean is already null at this point, so a later press of
                        // complete shows the reload dialog from rigthClick.
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.equipment_not_supported));
                    }
                } else {
                    // On failure the previous plan and views stay as they were.
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            }
            // Shows the loading dialog keyed by arg1, so that a 65593 message carrying the same
            // arg1 can close it.
            case 65592: {
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            }
            // Closes the loading dialog whose key is in arg1; both reply branches above send this
            // with their own code.
            case 65593: {
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            }
        }
        return false;
    }

    /**
     * Does nothing; all click handling is in onSingleClick.
     */
    @Override
    public void onFastClick(View v) {

    }

    /**
     * Routes clicks from the rows registered in initCreat. List rows open the shared list picker
     * with the row id. Slot rows open the time picker preset to that row's current text. The add
     * and remove rows change how many slots are visible, without touching the plan.
     */
    @Override
    public void onSingleClick(View v) {
        List<String> mList;
        String s;
        switch (v.getId()) {
            case R.id.channel_video_set_layout_choose_channel_cl: {
                // Channel choice is offered only when the device has more than one channel; on a
                // single-channel device the click does nothing.
                if (getMyParentFragment().getI8HDeviceInfo().getChanNum() > 1) {
                    mList = new ArrayList<>();
                    // Labels appear in the picker in the map's iteration order.
                    for (Map.Entry<Integer, String> entry : mChMap.entrySet()) {
                        mList.add(entry.getValue());
                    }
                    // The picker title reuses the first entry of encode_set_array.
                    s = mActivity.getResources().getStringArray(R.array.encode_set_array)[0];
                    chooseChannelFragment(v.getId(), s, mList);
                }
                break;
            }
            case R.id.channel_video_set_layout_video_model_cl: {
                mList = new ArrayList<>();
                mList.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.record_mode)));
                s = mActivity.getResources().getString(R.string.video_model);
                chooseChannelFragment(v.getId(), s, mList);
                break;
            }
            case R.id.channel_video_set_layout_week_cl: {
                mList = new ArrayList<>();
                mList.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.week_array)));
                s = mActivity.getResources().getString(R.string.week);
                chooseChannelFragment(v.getId(), s, mList);
                break;
            }
            // All sixteen slot rows share one path: pick the TextView that belongs to the clicked
            // row, then open the time picker with that text and the row id.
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
            case R.id.channel_video_set_layout_time_quantum_cl_end8: {
                s = null;
                switch (v.getId()) {
                    case R.id.channel_video_set_layout_time_quantum_cl_start1:
                        s = channelVideoSetLayoutTimeQuantumClStart1TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end1:
                        s = channelVideoSetLayoutTimeQuantumClEnd1TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start2:
                        s = channelVideoSetLayoutTimeQuantumClStart2TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end2:
                        s = channelVideoSetLayoutTimeQuantumClEnd2TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start3:
                        s = channelVideoSetLayoutTimeQuantumClStart3TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end3:
                        s = channelVideoSetLayoutTimeQuantumClEnd3TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start4:
                        s = channelVideoSetLayoutTimeQuantumClStart4TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end4:
                        s = channelVideoSetLayoutTimeQuantumClEnd4TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start5:
                        s = channelVideoSetLayoutTimeQuantumClStart5TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end5:
                        s = channelVideoSetLayoutTimeQuantumClEnd5TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start6:
                        s = channelVideoSetLayoutTimeQuantumClStart6TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end6:
                        s = channelVideoSetLayoutTimeQuantumClEnd6TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start7:
                        s = channelVideoSetLayoutTimeQuantumClStart7TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end7:
                        s = channelVideoSetLayoutTimeQuantumClEnd7TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_start8:
                        s = channelVideoSetLayoutTimeQuantumClStart8TvRight.getText().toString().trim();
                        break;
                    case R.id.channel_video_set_layout_time_quantum_cl_end8:
                        s = channelVideoSetLayoutTimeQuantumClEnd8TvRight.getText().toString().trim();
                        break;
                }
                // The row id travels with the dialog as its fromType; setChioseTime switches on
                // the same ids to put a picked time back into the matching TextView.
                showTimeChoiceFragment(v.getId(), s);
                break;
            }
            case R.id.channel_video_set_layout_add_time_quantum: {
                // Limits the visible slots to eight, which is the number of slot rows and the slot
                // dimension of the array built in parseData. For example, at a count of 8 the
                // click only shows the maximum toast.
                if (showTimeQuantum < 8) {
                    // The newly shown slot keeps whatever text its TextView already holds, usually
                    // the defaults from clearTimeQuantum; nothing reaches the plan until
                    // temporaryStorageTimeQuantum runs.
                    showTimeQuantum++;
                    formatTimeQuantum(showTimeQuantum);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.max_add_8_time));
                }
                break;
            }
            case R.id.channel_video_set_layout_remove_time_quantum: {
                // Hides the last visible slot; the boolean result is not used here.
                checkIsRemoloveCustomTime();
                break;
            }
            case R.id.channel_video_set_layout_prerecord_time_cl: {
                mList = new ArrayList<>();
                // Single-channel devices get the record_pre_time choices and all others get
                // nvr_record_pre_time; editChange converts the picked label with the converter for
                // the same case, so the list and the converter must stay paired.
                mList.addAll(getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1
                        ? Arrays.asList(mActivity.getResources().getStringArray(R.array.record_pre_time))
                        : Arrays.asList(mActivity.getResources().getStringArray(R.array.nvr_record_pre_time)));
                s = mActivity.getResources().getString(R.string.prerecord_time);
                chooseChannelFragment(v.getId(), s, mList);
                break;
            }
            case R.id.channel_video_set_layout_video_delay_cl: {
                mList = new ArrayList<>();
                // Same split as pre-record: the delay list offered here and the converter used in
                // editChange both depend on whether the channel count is exactly 1.
                mList.addAll(getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1
                        ? Arrays.asList(mActivity.getResources().getStringArray(R.array.record_delay_time))
                        : Arrays.asList(mActivity.getResources().getStringArray(R.array.nvr_record_delay_time)));
                s = mActivity.getResources().getString(R.string.video_delay);
                chooseChannelFragment(v.getId(), s, mList);
                break;
            }
        }
    }

    /**
     * 删除最后一个显示的时间段
     *
     * @return true:删除了一个时间段
     */
    private boolean checkIsRemoloveCustomTime() {
        // Tests the slot Groups from 8 downward and redraws one fewer slot than the highest
        // visible one. For example, with slots 1–3 visible, Group 3 matches and
        // formatTimeQuantum(2) leaves slots 1–2. There is no branch for Group 1, so with only slot
        // 1 visible the method returns false and changes nothing.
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
            // Dropping to a single slot hides the remove row, in line with formatTimeQuantum(1).
            formatTimeQuantum(1);
            showTimeQuantum = 1;
            showHideRemove(false);
            return true;
        }
        // Reached when slot 2 and all later slots are hidden.
        return false;
    }

    /**
     * Runs after the views are bound. It registers for bus messages, sets up the title and the
     * click listeners, starts with no slots shown, builds the channel labels, and finally requests
     * the plan for the current channel. The rows are filled only when the 20595 reply reaches
     * handleMessage.
     */
    @Override
    public void initCreat() {
        // Registers under TAG; onDestroyView removes the same registration.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);//监听注册


        // The channel count also decides whether channel picking is allowed, and which pre-record
        // and delay lists and converters apply.
        if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1)//只有一个通道
            channelVideoSetLayoutIVRight.setVisibility(View.INVISIBLE);
        else channelVideoSetLayoutIVRight.setVisibility(View.VISIBLE);
        // Start on the parent's current channel; this is the channel deviceRecordingPlan is asked
        // for at the end of this method.
        mCurChannel = getMyParentFragment().getCurChannel();
        showHideRemove(false);
        showTimeQuantum = 0;

        channelVideoSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelVideoSetLayoutTitle.setLayoutBg(R.color.white);
        channelVideoSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.video_set),
                mActivity.getResources().getString(R.string.complete), this);

        // Every clickable row uses this fragment as its listener, and onSingleClick dispatches on
        // the view id.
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
        // With showTimeQuantum at 0, this hides all eight slot groups and the remove row until the
        // plan loads.
        formatTimeQuantum(showTimeQuantum);


        //初始化通道map
        mChMap.clear();
        // Example: chanNum 3 gives {1:"CH01", 2:"CH02", 3:"CH03"}; a chanNum of 0 leaves the map
        // empty.
        for (int i = 0; i < getMyParentFragment().getI8HDeviceInfo().getChanNum(); i++) {
            int j = i + 1;
            String chIndex = j < 10 ? ("CH0" + j) : ("CH" + j);
            mChMap.put(j, chIndex);
        }
        // Request code 20595 selects the handleMessage branch that parses the reply and fills the
        // rows.
        getMyParentFragment().deviceRecordingPlan(mCurChannel, 20595);
    }

    /**
     * 设置录像计划相关参数
     */
    private void initData(RecordPlanBean recordPlanBean) {
        // Fills every row from a freshly loaded plan: the channel label, the pre-record and delay
        // text (single-channel or NVR formatting), the record mode, and the slots of day index 0,
        // which the week row also shows.
        if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
            channelVideoSetLayoutTvRight.setText("CH01");
            channelVideoSetLayoutPrerecordTimeTvRight.setText(recordPlanBean.preRecordTimeToString());
            channelVideoSetLayoutVideoDelayTvRight.setText(recordPlanBean.recordTimeToString());
        } else {
            // Finds the label for mCurChannel; if no key matches, the channel row keeps its
            // previous text.
            for (Map.Entry<Integer, String> entry : mChMap.entrySet()) {
                if (entry.getKey() == mCurChannel) {
                    channelVideoSetLayoutTvRight.setText(entry.getValue());
                    break;
                }
            }
            channelVideoSetLayoutPrerecordTimeTvRight.setText(recordPlanBean.preRecordTimeNvrToString());
            channelVideoSetLayoutVideoDelayTvRight.setText(recordPlanBean.recordTimeNvrToString());
        }
        channelVideoSetLayoutVideoModelTvRight.setText(recordPlanBean.recordModeToString());
        // The week row is reset to day index 0 on each load so it matches the slots loaded below;
        // temporaryStorageTimeQuantum later reads this text back through stringToWeek2 to decide
        // which day's list receives the slot times.
        channelVideoSetLayoutWeekTvRight.setText(TimeUtils.intToWeek2(0));
        initDataTime(recordPlanBean.getRecordSchedMap(), 0);
    }

    /**
     * Shows the slots for one day. Non-zero periods are packed into consecutive slot rows in list
     * order, so a list of 08:00–12:00, 00:00–00:00, 14:00–18:00 fills slots 1 and 2. A null map
     * returns without touching the views.
     */
    private void initDataTime(Map<Integer, List<RecordPlanTime>> mapList, int day) {
        if (mapList == null) return;
        List<RecordPlanTime> list = mapList.get(day);
        // Resets all sixteen TextViews to the defaults first, so rows shown later by the add
        // button do not carry times from another day or channel.
        clearTimeQuantum();
        // Draws the count the caller set, normally 0, before counting up; a day with no list ends
        // here with the slots hidden.
        formatTimeQuantum(showTimeQuantum);
        if (null != list) {
            for (RecordPlanTime recordPlanTime : list) {
                // An all-zero period marks an unused entry and gets no row; it is also the value
                // temporaryStorageTimeQuantum writes for hidden slots.
                if (recordPlanTime.getEndHour() == 0 && recordPlanTime.getEndMinute() == 0 && recordPlanTime.getStartHour() == 0 && recordPlanTime.getStartMinute() == 0)
                    continue;
                // Each counted entry reveals one more slot before its times are written, so
                // visibility and text stay aligned.
                showTimeQuantum++;
                formatTimeQuantum(showTimeQuantum);
                // Maps the running count to its start/end row pair; setChioseTime formats each
                // hour and minute as "hh:mm".
                switch (showTimeQuantum) {
                    case 1: {
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start1, recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end1, recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                        break;
                    }
                    case 2: {
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start2, recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end2, recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                        break;
                    }
                    case 3: {
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start3, recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end3, recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                        break;
                    }
                    case 4: {
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start4, recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end4, recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                        break;
                    }
                    case 5: {
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start5, recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end5, recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                        break;
                    }
                    case 6: {
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start6, recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end6, recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                        break;
                    }
                    case 7: {
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start7, recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end7, recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                        break;
                    }
                    case 8: {
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_start8, recordPlanTime.getStartHour(), recordPlanTime.getStartMinute());
                        setChioseTime(R.id.channel_video_set_layout_time_quantum_cl_end8, recordPlanTime.getEndHour(), recordPlanTime.getEndMinute());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Resets start texts to zero_hour and end texts to end_hour. Both strings must parse as
     * "hh:mm", because temporaryStorageTimeQuantum reads visible rows back with
     * formatTime(String).
     */
    private void clearTimeQuantum() {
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
     * Returns false in every case; the back arrow in the title bar is handled in leftClick.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Back arrow in the title bar: unless flagLeftClick reports true, the activity's back handling
     * runs. super.leftClick runs afterwards in both cases.
     */
    @Override
    public void leftClick() {
        //点击返回
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    /**
     * Complete button in the title bar. It writes the visible slots into the day shown in the week
     * row, then submits only when DataPropertyComparUtil.moreConsistent returns true for the plan
     * and its snapshot; otherwise a toast asks for a change first. With no plan loaded it shows
     * the reload dialog instead.
     */
    @Override
    public void rigthClick() {
        super.rigthClick();
        //点击了保存
        if (mRecordPlanBean != null) {
            // This step must come first, because slot edits exist only in the TextViews while the
            // comparison and parseData both read the plan. For example, if slot 1 of the shown day
            // were edited and this step skipped, the plan would still match the snapshot.
            temporaryStorageTimeQuantum(TimeUtils.stringToWeek2(channelVideoSetLayoutWeekTvRight.getText().toString()));
            //和原始数据对比一下，是否修改了数据
            if (DataPropertyComparUtil.moreConsistent(mRecordPlanBean, copyRecordPlanBean))
                parseData(mRecordPlanBean);
            else
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
        } else {
            // Shows the reload prompt with what code 0.
            CreatDialog(0);
        }
    }

    /**
     * Confirmation dialog with the fixed reload message, shown through the child fragment manager
     * under a fixed tag.
     */
    private void CreatDialog(int what) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(mActivity.getString(R.string.record_plan_info_error_is_reopen_view), what);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Same dialog with a message supplied by the caller.
     */
    private void CreatDialog(String message, int what) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(message, what);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * 显示选择编码参数的fragment
     */
    private void chooseChannelFragment(int id, String title, List<String> mList) {
        // One picker instance is kept, and the show check prevents the same instance from being
        // shown a second time while it is already open.
        if (mChannelEncodeSetDialogFragment == null)
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            // The row id passed here is the type editChange later switches on, and the list holds
            // the choices; both are set again on every show.
            mChannelEncodeSetDialogFragment.initData(id, title, mList);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * 显示时间选择的TimeChoiceDialogFragment
     */
    private void showTimeChoiceFragment(int fromType) {
        // Opens a time picker with no preset time, tagged only with the row id.
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)) {
            timeChoiceDialogFragment.setFromType(fromType);
            timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }

    /**
     * 设置当前时间的TimeChoiceDialogFragment 时间 --选择开始时间和结束时间
     *
     * @param fromType 调用时间选择的地方
     * @param time     hh:mm
     */
    private void showTimeChoiceFragment(int fromType, String time) {
        // Presets the picker to the row's current "hh:mm" text; for example, "07:05" splits into
        // hour 7 and minute 5. Text without a colon, or with non-digit parts, throws from the
        // array index or from Integer.parseInt.
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)) {
            String s[] = time.split(":");
            timeChoiceDialogFragment.setHourMinute(Integer.parseInt(s[0]), Integer.parseInt(s[1]));
            timeChoiceDialogFragment.setFromType(fromType);
            timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }


    /**
     * 编辑页面回调
     *
     * @param time editing
     * @param type data from which view
     */
    public void editChange(String time, int type) {
        // Until a plan has loaded, only a channel change is accepted, because every other branch
        // writes into mRecordPlanBean.
        if (mRecordPlanBean == null && type != R.id.channel_video_set_layout_choose_channel_cl) return;
        switch (type) {
            // The label is shown at once and mapped back to its channel number; a label not found
            // in mChMap leaves ci at 0.
            case R.id.channel_video_set_layout_choose_channel_cl: {
                channelVideoSetLayoutTvRight.setText(time);
                int ci = 0;
                for (Map.Entry<Integer, String> entry : mChMap.entrySet()) {
                    if (entry.getValue().equals(time)) {
                        ci = entry.getKey();
                        break;
                    }
                }
                // Picking the current channel again changes nothing. Otherwise the new channel's
                // plan is requested with 20595 and its reply replaces the current plan, discarding
                // unsaved edits.
                if (mCurChannel == ci) return;
                mCurChannel = ci;
                getMyParentFragment().deviceRecordingPlan(mCurChannel, 20595);
                break;
            }
            // Converts the picked label with the single-channel or NVR converter, matching the
            // list onSingleClick offered, and stores the number in the plan before updating the
            // row text.
            case R.id.channel_video_set_layout_prerecord_time_cl:
                int preRecordTime = getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1 ?
                        mRecordPlanBean.preRecordTimeToInt(time) : mRecordPlanBean.preRecordTimeNvrToInt(time);
                mRecordPlanBean.setPreRecordTime(preRecordTime);
                channelVideoSetLayoutPrerecordTimeTvRight.setText(time);
                break;
            // The record mode is set once for the whole plan, not per weekday.
            case R.id.channel_video_set_layout_video_model_cl: {
                int recordMode = mRecordPlanBean.recordModeToInt(time);
                mRecordPlanBean.setRecordMode(recordMode);
                channelVideoSetLayoutVideoModelTvRight.setText(time);
                break;
            }
            // The delay uses the same single-channel/NVR split as pre-record.
            case R.id.channel_video_set_layout_video_delay_cl:
                int recordTime = getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1 ?
                        mRecordPlanBean.recordTimeToInt(time) : mRecordPlanBean.recordTimeNvrToInt(time);
                mRecordPlanBean.setRecordTime(recordTime);
                channelVideoSetLayoutVideoDelayTvRight.setText(time);
                break;
            // Day switch: the slots on screen still belong to the day named in the week row, so
            // they are stored into that day before the row text changes. For example, going from
            // day A to day B saves A's slots, clears the rows, loads B's slots, and only then
            // shows B in the row.
            case R.id.channel_video_set_layout_week_cl:
                int week = TimeUtils.stringToWeek2(time);
                temporaryStorageTimeQuantum(TimeUtils.stringToWeek2(channelVideoSetLayoutWeekTvRight.getText().toString()));
                // Clearing and resetting the count makes the new day's periods fill from slot 1.
                clearTimeQuantum();
                showTimeQuantum = 0;
                initDataTime(mRecordPlanBean.getRecordSchedMap(), week);
                channelVideoSetLayoutWeekTvRight.setText(time);
                break;
        }
    }

    /**
     * 格式化时间段显示
     *
     * @param quantumIndex 第几个显示时间  0--隐藏所有的时间段
     */
    private void formatTimeQuantum(int quantumIndex) {
        // Makes slots 1..quantumIndex visible and sets the rest to GONE; the remove row is shown
        // only for counts of 2 or more.
        switch (quantumIndex) {
            case 0: {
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
            }
            // One slot leaves the remove row hidden, so slot 1 cannot be removed from the UI.
            case 1: {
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
            }
            // From two slots up, the remove row is shown.
            case 2: {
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
            }
            case 3: {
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
            }
            case 4: {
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
            }
            case 5: {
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
            }
            case 6: {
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
            }
            case 7: {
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
            }
            // Covers 8 and any value outside 0–7, showing all eight slots.
            default: {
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
    }

    /**
     * Writes a picked or loaded time into the TextView for the given row id, formatted by
     * formatTime(int, int); ids not listed are ignored. The plan is updated only later, by
     * temporaryStorageTimeQuantum.
     */
    public void setChioseTime(int id, int hour, int minute) {
        String time = formatTime(hour, minute);
        switch (id) {
            case R.id.channel_video_set_layout_time_quantum_cl_start1: {
                channelVideoSetLayoutTimeQuantumClStart1TvRight.setText(time);
                break;
            }
            case R.id.channel_video_set_layout_time_quantum_cl_end1: {
                channelVideoSetLayoutTimeQuantumClEnd1TvRight.setText(time);
                break;
            }
            case R.id.channel_video_set_layout_time_quantum_cl_start2: {
                channelVideoSetLayoutTimeQuantumClStart2TvRight.setText(time);
                break;
            }
            case R.id.channel_video_set_layout_time_quantum_cl_end2: {
                channelVideoSetLayoutTimeQuantumClEnd2TvRight.setText(time);
                break;
            }
            case R.id.channel_video_set_layout_time_quantum_cl_start3: {
                channelVideoSetLayoutTimeQuantumClStart3TvRight.setText(time);
                break;
            }
            case R.id.channel_video_set_layout_time_quantum_cl_end3: {
                channelVideoSetLayoutTimeQuantumClEnd3TvRight.setText(time);
                break;
            }
            case R.id.channel_video_set_layout_time_quantum_cl_start4: {
                channelVideoSetLayoutTimeQuantumClStart4TvRight.setText(time);
                break;
            }
            case R.id.channel_video_set_layout_time_quantum_cl_end4: {
                channelVideoSetLayoutTimeQuantumClEnd4TvRight.setText(time);
                break;
            }
            case R.id.channel_video_set_layout_time_quantum_cl_start5: {
                channelVideoSetLayoutTimeQuantumClStart5TvRight.setText(time);
                break;
            }
            case R.id.channel_video_set_layout_time_quantum_cl_end5: {
                channelVideoSetLayoutTimeQuantumClEnd5TvRight.setText(time);
                break;
            }
            case R.id.channel_video_set_layout_time_quantum_cl_start6: {
                channelVideoSetLayoutTimeQuantumClStart6TvRight.setText(time);
                break;
            }
            case R.id.channel_video_set_layout_time_quantum_cl_end6: {
                channelVideoSetLayoutTimeQuantumClEnd6TvRight.setText(time);
                break;
            }
            case R.id.channel_video_set_layout_time_quantum_cl_start7: {
                channelVideoSetLayoutTimeQuantumClStart7TvRight.setText(time);
                break;
            }
            case R.id.channel_video_set_layout_time_quantum_cl_end7: {
                channelVideoSetLayoutTimeQuantumClEnd7TvRight.setText(time);
                break;
            }
            case R.id.channel_video_set_layout_time_quantum_cl_start8: {
                channelVideoSetLayoutTimeQuantumClStart8TvRight.setText(time);
                break;
            }
            case R.id.channel_video_set_layout_time_quantum_cl_end8: {
                channelVideoSetLayoutTimeQuantumClEnd8TvRight.setText(time);
                break;
            }
        }
    }

    /**
     * Requests the plan for mCurChannel again with code 20595 and ignores what; the reply reloads
     * every row. Nothing happens once the parent is gone.
     */
    public void selectSure(int what) {
        //重新获取数据
        if (getMyParentFragment() != null) {
            getMyParentFragment().deviceRecordingPlan(mCurChannel, 20595);
        }
    }

    /**
     * @param time hh:mm
     */
    private int[] formatTime(String time) {
        // Splits "hh:mm" into {hour, minute}; for example, "18:30" gives {18, 30}. It throws for
        // text without a colon or with non-numeric parts, so every slot TextView must hold this
        // format.
        int[] timeInt = new int[2];
        String[] s = time.split(":");
        timeInt[0] = Integer.parseInt(s[0]);
        timeInt[1] = Integer.parseInt(s[1]);
        return timeInt;
    }

    /**
     * @param hour   小时
     * @param minute 分钟
     * @return 时间
     */
    private String formatTime(int hour, int minute) {
        // Zero-pads each part below 10 to two digits; for example, hour 7 and minute 5 give
        // "07:05", and hour 12 and minute 30 give "12:30".
        String time;
        time = hour < 10 ? ("0" + hour) : (hour + "");
        time = minute < 10 ? (time + ":0" + minute) : (time + ":" + minute);
        return time;
    }

    /**
     * Drops the plan and unregisters from the bus under the same TAG used in initCreat; later
     * calls to rigthClick or editChange then find no plan.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecordPlanBean = null;
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);//注销监听
    }

    /**
     * 把当前显示的时间段保存到对应星期的数据中，未显示的时间段清零
     */
    private void temporaryStorageTimeQuantum(int weekIndex) {
        // Writes the slot rows into the list for weekIndex, position by position: entry i takes
        // slot i+1's times when that slot's Group is visible and is set to zero otherwise. Nothing
        // is written when the map or that day's list is missing. Only existing entries are
        // touched, so visible slots beyond the list's length are not stored.
        if (null == mRecordPlanBean.getRecordSchedMap()) return;
        List<RecordPlanTime> list = mRecordPlanBean.getRecordSchedMap().get(weekIndex);
        if (null == list) return;
        for (int i = 0; i < list.size(); i++) {
            RecordPlanTime recordPlanTime = list.get(i);
            // Inside each case, continue skips the zeroing below; break only leaves the switch and
            // falls through to that zeroing.
            switch (i) {
                case 0: {
                    if (channelVideoSetLayoutTimeQuantumCl1.getVisibility() == View.VISIBLE) {
                        String s = channelVideoSetLayoutTimeQuantumClStart1TvRight.getText().toString();
                        int[] timeInt = formatTime(s);
                        recordPlanTime.setStartHour(timeInt[0]);
                        recordPlanTime.setStartMinute(timeInt[1]);
                        s = channelVideoSetLayoutTimeQuantumClEnd1TvRight.getText().toString();
                        timeInt = formatTime(s);
                        recordPlanTime.setEndHour(timeInt[0]);
                        recordPlanTime.setEndMinute(timeInt[1]);
                        continue;
                    }
                    break;
                }
                case 1: {
                    if (channelVideoSetLayoutTimeQuantumCl2.getVisibility() == View.VISIBLE) {
                        String s = channelVideoSetLayoutTimeQuantumClStart2TvRight.getText().toString();
                        int[] timeInt = formatTime(s);
                        recordPlanTime.setStartHour(timeInt[0]);
                        recordPlanTime.setStartMinute(timeInt[1]);
                        s = channelVideoSetLayoutTimeQuantumClEnd2TvRight.getText().toString();
                        timeInt = formatTime(s);
                        recordPlanTime.setEndHour(timeInt[0]);
                        recordPlanTime.setEndMinute(timeInt[1]);
                        continue;
                    }
                    break;
                }
                case 2: {
                    if (channelVideoSetLayoutTimeQuantumCl3.getVisibility() == View.VISIBLE) {
                        String s = channelVideoSetLayoutTimeQuantumClStart3TvRight.getText().toString();
                        int[] timeInt = formatTime(s);
                        recordPlanTime.setStartHour(timeInt[0]);
                        recordPlanTime.setStartMinute(timeInt[1]);
                        s = channelVideoSetLayoutTimeQuantumClEnd3TvRight.getText().toString();
                        timeInt = formatTime(s);
                        recordPlanTime.setEndHour(timeInt[0]);
                        recordPlanTime.setEndMinute(timeInt[1]);
                        continue;
                    }
                    break;
                }
                case 3: {
                    if (channelVideoSetLayoutTimeQuantumCl4.getVisibility() == View.VISIBLE) {
                        String s = channelVideoSetLayoutTimeQuantumClStart4TvRight.getText().toString();
                        int[] timeInt = formatTime(s);
                        recordPlanTime.setStartHour(timeInt[0]);
                        recordPlanTime.setStartMinute(timeInt[1]);
                        s = channelVideoSetLayoutTimeQuantumClEnd4TvRight.getText().toString();
                        timeInt = formatTime(s);
                        recordPlanTime.setEndHour(timeInt[0]);
                        recordPlanTime.setEndMinute(timeInt[1]);
                        continue;
                    }
                    break;
                }
                case 4: {
                    if (channelVideoSetLayoutTimeQuantumCl5.getVisibility() == View.VISIBLE) {
                        String s = channelVideoSetLayoutTimeQuantumClStart5TvRight.getText().toString();
                        int[] timeInt = formatTime(s);
                        recordPlanTime.setStartHour(timeInt[0]);
                        recordPlanTime.setStartMinute(timeInt[1]);
                        s = channelVideoSetLayoutTimeQuantumClEnd5TvRight.getText().toString();
                        timeInt = formatTime(s);
                        recordPlanTime.setEndHour(timeInt[0]);
                        recordPlanTime.setEndMinute(timeInt[1]);
                        continue;
                    }
                    break;
                }
                case 5: {
                    if (channelVideoSetLayoutTimeQuantumCl6.getVisibility() == View.VISIBLE) {
                        String s = channelVideoSetLayoutTimeQuantumClStart6TvRight.getText().toString();
                        int[] timeInt = formatTime(s);
                        recordPlanTime.setStartHour(timeInt[0]);
                        recordPlanTime.setStartMinute(timeInt[1]);
                        s = channelVideoSetLayoutTimeQuantumClEnd6TvRight.getText().toString();
                        timeInt = formatTime(s);
                        recordPlanTime.setEndHour(timeInt[0]);
                        recordPlanTime.setEndMinute(timeInt[1]);
                        continue;
                    }
                    break;
                }
                case 6: {
                    if (channelVideoSetLayoutTimeQuantumCl7.getVisibility() == View.VISIBLE) {
                        String s = channelVideoSetLayoutTimeQuantumClStart7TvRight.getText().toString();
                        int[] timeInt = formatTime(s);
                        recordPlanTime.setStartHour(timeInt[0]);
                        recordPlanTime.setStartMinute(timeInt[1]);
                        s = channelVideoSetLayoutTimeQuantumClEnd7TvRight.getText().toString();
                        timeInt = formatTime(s);
                        recordPlanTime.setEndHour(timeInt[0]);
                        recordPlanTime.setEndMinute(timeInt[1]);
                        continue;
                    }
                    break;
                }
                case 7: {
                    if (channelVideoSetLayoutTimeQuantumCl8.getVisibility() == View.VISIBLE) {
                        String s = channelVideoSetLayoutTimeQuantumClStart8TvRight.getText().toString();
                        int[] timeInt = formatTime(s);
                        recordPlanTime.setStartHour(timeInt[0]);
                        recordPlanTime.setStartMinute(timeInt[1]);
                        s = channelVideoSetLayoutTimeQuantumClEnd8TvRight.getText().toString();
                        timeInt = formatTime(s);
                        recordPlanTime.setEndHour(timeInt[0]);
                        recordPlanTime.setEndMinute(timeInt[1]);
                        continue;
                    }
                    break;
                }
                // Entries at index 8 or later have no slot row and keep their current values.
                default:
                    continue;
            }
            // Hidden slot: store 00:00–00:00, which initDataTime skips and checkTimeIsError
            // accepts.
            recordPlanTime.setStartHour(0);
            recordPlanTime.setStartMinute(0);
            recordPlanTime.setEndHour(0);
            recordPlanTime.setEndMinute(0);
        }
    }

    /**
     * 校验时间段，转换为JSON后提交录像计划
     */
    private void parseData(RecordPlanBean recordPlanBean) {
        // Packs each day's list into recordSched[day][slot] = {startHour, startMinute, endHour,
        // endMinute} and stops at the first invalid period with a toast, sending nothing. Day keys
        // index the array directly, so they must be 0–6, and each list may hold at most 8 entries.
        // Positions that are not filled stay {0,0,0,0}.
        if (null == recordPlanBean.getRecordSchedMap()) return;
        Map<Integer, List<RecordPlanTime>> tempMaps = recordPlanBean.getRecordSchedMap();
        int[][][] recordSched = new int[7][8][4];
        for (Map.Entry<Integer, List<RecordPlanTime>> entry : tempMaps.entrySet()) {
            List<RecordPlanTime> list = entry.getValue();
            for (int i = 0; i < list.size(); i++) {
                RecordPlanTime time = list.get(i);
                // Validation covers every day, not only the one on screen; for example, an invalid
                // slot 3 on day index 2 stops the save, and the toast names that day and slot 3.
                if (checkTimeIsError(time)) {
                    showErrorInfo(entry.getKey(), i);
                    return;
                }
                int[] timeInt = {time.getStartHour(), time.getStartMinute(), time.getEndHour(), time.getEndMinute()};
                // Example: 08:00–12:30 in slot 1 of day 0 becomes recordSched[0][0] = {8, 0, 12,
                // 30}.
                recordSched[entry.getKey()][i] = timeInt;
            }
        }
        try {
            // org.json turns the nested int arrays into nested JSON arrays. The resulting string
            // replaces the plan's raw schedule before the plan is sent with code 20596, whose
            // reply handleMessage reports. On a JSONException the trace is only printed and
            // nothing is sent.
            JSONArray root = new JSONArray(recordSched);
            recordPlanBean.setRecordSched(root.toString());
            getMyParentFragment().setDeviceRecordingPlan(mCurChannel, recordPlanBean, 20596);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param time 时间数据是否有误 true.错误  false--- 正确  开始时间大于等于结束时间是错误的    时间段是 00:00~00:00 不认为是错误
     */
    boolean checkTimeIsError(RecordPlanTime time) {
        // A period is valid when it ends later than it starts, comparing hours first and minutes
        // only when the hours are equal, or when all four fields are zero; null is invalid.
        // Examples: 08:50–09:10 valid, 09:30–09:45 valid, 00:00–00:00 valid; 09:30–09:30 and
        // 10:00–09:00 invalid.
        if (null == time) return true;
        return !((time.getEndHour() - time.getStartHour() > 0)
                || (((time.getEndHour() - time.getStartHour() == 0)) && ((time.getEndMinute() - time.getStartMinute()) > 0)
                || ((time.getStartMinute() == 0) && (time.getEndMinute() == 0)) && time.getStartHour() == 0 && time.getEndHour() == 0));
    }

    /**
     * Builds a toast naming the day and slot: the week_array entry at the day index, a comma, then
     * wrong_time_setting with "%d" replaced by the 1-based slot number. For example, day 2, index
     * 0 gives week_array[2] followed by the message with "1" in place of "%d". A plain text
     * replace is used, not String.format.
     */
    private void showErrorInfo(int week, int index) {
        String[] strings = mActivity.getResources().getStringArray(R.array.week_array);
        String s1 = mActivity.getResources().getString(R.string.wrong_time_setting);
        s1 = s1.replace("%d", (index + 1) + "");
        String s = strings[week] + "," + s1;
        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), s);
    }

    /**
     * 设置mRecordPlanBean 与copyRecordPlanBean
     */
    public void setRecordPlanBean(RecordPlanBean recordPlanBean) {
        // The copy made here is the snapshot rigthClick compares against. Callers set it right
        // after loading and after a successful submit, before any edits, so the copy holds the
        // unedited state.
        mRecordPlanBean = recordPlanBean;
        copyRecordPlanBean = DataPropertyComparUtil.copyData(mRecordPlanBean, RecordPlanBean.class);
    }

    /**
     * 显示|隐藏删除时间段
     *
     * @param b true--显示
     */
    public void showHideRemove(boolean b) {
        // Returns early when the row is already in the requested state; hiding uses GONE, so the
        // row takes no space.
        if (b) {
            if (channelVideoSetLayoutRemoveTimeQuantum.getVisibility() == View.VISIBLE) return;
            channelVideoSetLayoutRemoveTimeQuantum.setVisibility(View.VISIBLE);
        } else {
            if (channelVideoSetLayoutRemoveTimeQuantum.getVisibility() != View.VISIBLE) return;
            channelVideoSetLayoutRemoveTimeQuantum.setVisibility(View.GONE);
        }
    }
}
