/*
 * Lets the user view and edit the recording plan of one channel of the current device: record
 * mode, pre-record time, record delay and up to eight time slots for each week index. initCreat
 * asks the parent fragment for the first child's channel ability with code 65655; handleMessage
 * answers that code by requesting the plan, and the 65581 reply stores the plan with a snapshot
 * copy and fills the screen for week index 0. editChange and setChioseTime are the public entry
 * points that write a picked value into mRecordPlanBean or into a slot text view. Slot rows live
 * only as text until temporaryStorageTimeQuantum writes them into the plan's schedule map, which
 * happens before a week switch and before submit. The complete button then validates every slot in
 * parseData and sends a JSON object with Method 2 through the parent fragment.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ChannelAbilityBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.RecordPlanBean;
import com.ml.yunmonitord.model.RecordPlanTime;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：NVR录像计划
 */
public class ChannelVideoSetNVRFragment extends BaseFragment<DeviceSetHighFragment>{

    @BindView(R.id.channel_video_set_layout_add_time_quantum)
    RelativeLayout channelVideoSetLayoutAddTimeQuantum;
    @BindView(R.id.channel_video_set_layout_choose_channel_cl)
    ConstraintLayout channelVideoSetLayoutChooseChannelCl;
    @BindView(R.id.channel_video_set_layout_prerecord_time_cl)
    ConstraintLayout channelVideoSetLayoutPrerecordTimeCl;
    @BindView(R.id.channel_video_set_layout_prerecord_time_tv_right)
    TextView channelVideoSetLayoutPrerecordTimeTvRight;
    @BindView(R.id.channel_video_set_layout_remove_time_quantum)
    RelativeLayout channelVideoSetLayoutRemoveTimeQuantum;
    /**
     * Each of the eight Group views is one time-slot row, numbered 1 to 8, and their visibility is
     * state the other methods read: checkIsRemoloveCustomTime looks for the highest visible group,
     * and temporaryStorageTimeQuantum stores a visible row's times but writes zeros for a hidden
     * one, so hiding a row disables that slot on the next save.
     */
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_1)
    Group channelVideoSetLayoutTimeQuantumCl1;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_2)
    Group channelVideoSetLayoutTimeQuantumCl2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_3)
    Group channelVideoSetLayoutTimeQuantumCl3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_4)
    Group channelVideoSetLayoutTimeQuantumCl4;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_5)
    Group channelVideoSetLayoutTimeQuantumCl5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_6)
    Group channelVideoSetLayoutTimeQuantumCl6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_7)
    Group channelVideoSetLayoutTimeQuantumCl7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_8)
    Group channelVideoSetLayoutTimeQuantumCl8;
    /**
     * The start and end containers open the time picker; their tvRight text views hold the slot
     * time as hours:minutes, which showTimeChoiceFragment and formatTime(String) split on the
     * colon and parse, so any text placed in them must keep that form.
     */
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end1)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd1;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end1_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd1TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end2)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end2_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd2TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end3)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end3_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd3TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end4)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd4;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end4_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd4TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end5)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end5_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd5TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end6)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end6_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd6TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end7)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end7_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd7TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end8)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClEnd8;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_end8_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClEnd8TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start1)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart1;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start1_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart1TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start2)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart2;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start2_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart2TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start3)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart3;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start3_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart3TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start4)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart4;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start4_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart4TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start5)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart5;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start5_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart5TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start6)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart6;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start6_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart6TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start7)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart7;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start7_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart7TvRight;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start8)
    ConstraintLayout channelVideoSetLayoutTimeQuantumClStart8;
    @BindView(R.id.channel_video_set_layout_time_quantum_cl_start8_tv_right)
    TextView channelVideoSetLayoutTimeQuantumClStart8TvRight;
    @BindView(R.id.channel_video_set_layout_title)
    TitleView channelVideoSetLayoutTitle;
    /**
     * Shows the selected channel name; for device type 1 initData puts the device's nickname or
     * name here instead.
     */
    @BindView(R.id.channel_video_set_layout_tv_right)
    TextView channelVideoSetLayoutTvRight;
    @BindView(R.id.channel_video_set_layout_video_delay_cl)
    ConstraintLayout channelVideoSetLayoutVideoDelayCl;
    @BindView(R.id.channel_video_set_layout_video_delay_tv_right)
    TextView channelVideoSetLayoutVideoDelayTvRight;
    @BindView(R.id.channel_video_set_layout_video_model_cl)
    ConstraintLayout channelVideoSetLayoutVideoModelCl;
    @BindView(R.id.channel_video_set_layout_video_model_tv_right)
    TextView channelVideoSetLayoutVideoModelTvRight;
    @BindView(R.id.channel_video_set_layout_week_cl)
    ConstraintLayout channelVideoSetLayoutWeekCl;
    /**
     * The text of this label, turned back into an index by TimeUtils.stringToWeek2, is the only
     * record of which week's slots are on screen; rigthClick and the week branch of editChange use
     * it to pick the list that receives the visible rows.
     */
    @BindView(R.id.channel_video_set_layout_week_tv_right)
    TextView channelVideoSetLayoutWeekTvRight;

    /**
     * Snapshot of the plan taken in setRecordPlanBean when a plan arrives; rigthClick compares it
     * with mRecordPlanBean through DataPropertyComparUtil.moreConsistent before submitting.
     */
    private RecordPlanBean copyRecordPlanBean;
    /**
     * Id of the channel being edited. It starts empty, and while empty every request falls back to
     * the first entry of childDevicelist; it is set from the received plan in handleMessage and
     * from the chosen channel in editChange, and parseData sends the plan to this id.
     */
    private String iotid;
    /**
     * 显示的自定义时间段个数
     */
    int showTimeQuantum = 0;
    /**
     * Plan being edited; null until a 65581 message delivers one and again after onDestroyView.
     * Every edit path checks it for null and either shows a toast or, on submit, offers the reload
     * dialog.
     */
    private RecordPlanBean mRecordPlanBean;
    /**
     * Single list-selection dialog shared by the channel, mode, week, pre-record and delay
     * pickers; created on first use by chooseChannelFragment.
     */
    ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    /**
     * Children of the current device, taken from the parent fragment and filtered by
     * Utils.filterChildList in initCreat. Entry 0 is the default channel whenever iotid is empty,
     * and editChange matches picked names against this list.
     */
    private ArrayList<DeviceInfoBean> childDevicelist = new ArrayList<>();// 子设备列表


    public static final String TAG = "ChannelVideoSetNVRFragment";
    /**
     * 查询码流
     */
    public static final int TYEP_QUERY_CHANNELENCODEBEAN = 0;
    /**
     * Passed as the query type to the parent fragment's deviceRecordingPlan in every plan request.
     */
    public static final int TYEP_QUERY_CHANNELABILITY = 1;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_video_set_layout;
    }

    /**
     * Shows a confirm/cancel dialog with the fixed reload prompt text; the type value is handed to
     * the dialog, and rigthClick uses type 0 when no plan has been loaded.
     */
    private void CreatDialog(int type) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(mActivity.getString(R.string.record_plan_info_error_is_reopen_view),type);
        sureCancleDialogFragment.show(getChildManager(),"SureCancleDialogFragment");
    }

    /**
     * Same confirm/cancel dialog, but with a prompt supplied by the caller.
     */
    private void CreatDialog(String title,int type) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(title,type);
        sureCancleDialogFragment.show(getChildManager(),"SureCancleDialogFragment");
    }

    /**
     * Resets iotid and the slot count, sets up the title bar and click listeners, hides every slot
     * row, then loads the child list and starts the two-step fetch. Because iotid was just
     * cleared, the first child device is the one queried.
     */
    @Override
    public void initCreat() {
        iotid ="";
        showTimeQuantum = 0;
        showHideRemove(false);
        channelVideoSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelVideoSetLayoutTitle.setLayoutBg(R.color.white);
        channelVideoSetLayoutTitle.initTitleView(R.mipmap.arrow_left,mActivity.getResources().getString(R.string.video_set),
                mActivity.getResources().getString(R.string.complete),this);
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

        // With showTimeQuantum at 0 this hides all eight rows and the remove control, so no slot
        // shows until a plan arrives or the user adds one.
        formatTimeQuantum(showTimeQuantum);
        //-------------------------获取子设备列表--------------------------------
        childDevicelist = (ArrayList<DeviceInfoBean>) getMyParentFragment().getDeviceChildList();   //通过亲缘关系的设备列表获取对应的子设备列表
        //按当前设备过滤子设备列表
        childDevicelist = Utils.filterChildList(childDevicelist,getMyParentFragment().getDeviceInfoBean());
        // getChannelAbility receives the message code 65655, and the matching branch of
        // handleMessage continues the load by requesting the plan; with an empty child list
        // nothing is requested and the screen stays unfilled.
        if(getMyParentFragment()!=null && childDevicelist !=null && childDevicelist.size()>0){
            //默认选取第一个子设备
            getMyParentFragment().getChannelAbility(TextUtils.isEmpty(iotid)?childDevicelist.get(0).getDeviceId():iotid,65655);
        }
    }


    /**
     * Routes each click by view id. List pickers go through chooseChannelFragment with the same
     * view id that editChange switches on; slot rows open the time picker preset to the row's
     * current text; add and remove change the number of visible rows.
     */
    @Override
    public void onSingleClick(View v) {
        String text;

        switch (v.getId()) {
            case R.id.channel_video_set_layout_choose_channel_cl: { //选择通道
                // HVR devices return here, so the channel cannot be changed from this screen for
                // them.
                if(DeviceUtils.isHVR(getMyParentFragment().getDeviceInfoBean())){
                    //HVR设备不弹出通道选择
                    return;
                }

                ArrayList<String> obtainList = new ArrayList<>();
                if (childDevicelist!=null){
                    for (DeviceInfoBean deviceInfoBean : childDevicelist) {
                        obtainList.add(Utils.childDeviceInfoBeanName(deviceInfoBean.getDeviceName()));
                    }
                    // Names are built with Utils.childDeviceInfoBeanName, the same conversion
                    // editChange uses to find the picked device, so the two must stay in step. The
                    // dialog title is the first entry of encode_set_array.
                    chooseChannelFragment(R.id.channel_video_set_layout_choose_channel_cl,mActivity.getResources().getStringArray(R.array.encode_set_array)[0],obtainList);
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.device_nvr_child_error));
                }
            }
            break;
            case R.id.channel_video_set_layout_video_model_cl: {//录像模式
                ArrayList<String> obtainList = new ArrayList<>();
                // The picked mode text is turned back into a number by recordModeToInt in
                // editChange, while initData shows the current mode through recordModeToString.
                obtainList.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.record_mode)));
                chooseChannelFragment(R.id.channel_video_set_layout_video_model_cl,mActivity.getResources().getString(R.string.video_model),obtainList);
            }
            break;
            case R.id.channel_video_set_layout_week_cl: {//周几
                ArrayList<String> obtainList = new ArrayList<>();
                obtainList.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.week_array)));
                chooseChannelFragment(R.id.channel_video_set_layout_week_cl,mActivity.getResources().getString(R.string.week),obtainList);
                }
                break;
            case R.id.channel_video_set_layout_time_quantum_cl_start1:{//第一个时间段
                // Each slot row reads its own text view and passes its own view id to the picker;
                // the same sixteen ids are the keys setChioseTime switches on. The text must be
                // hours:minutes or the parse in showTimeChoiceFragment throws.
                text = channelVideoSetLayoutTimeQuantumClStart1TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(),text);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end1:{
                text = channelVideoSetLayoutTimeQuantumClEnd1TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(),text);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start2:{//第2个时间段
                text = channelVideoSetLayoutTimeQuantumClStart2TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(),text);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end2:{
                text = channelVideoSetLayoutTimeQuantumClEnd2TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(),text);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start3:{//第3个时间段
                text = channelVideoSetLayoutTimeQuantumClStart3TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(),text);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end3:{
                text = channelVideoSetLayoutTimeQuantumClEnd3TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(),text);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start4:{//第4个时间段
                text = channelVideoSetLayoutTimeQuantumClStart4TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(),text);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end4:{
                text = channelVideoSetLayoutTimeQuantumClEnd4TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(),text);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start5:{//第5个时间段
                text = channelVideoSetLayoutTimeQuantumClStart5TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(),text);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end5:{
                text = channelVideoSetLayoutTimeQuantumClEnd5TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(),text);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start6:{//第6个时间段
                text = channelVideoSetLayoutTimeQuantumClStart6TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(),text);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end6:{
                text = channelVideoSetLayoutTimeQuantumClEnd6TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(),text);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start7:{//第7个时间段
                text = channelVideoSetLayoutTimeQuantumClStart7TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(),text);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end7:{
                text = channelVideoSetLayoutTimeQuantumClEnd7TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(),text);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start8:{//第8个时间段
                text = channelVideoSetLayoutTimeQuantumClStart8TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(),text);
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end8:{
                text = channelVideoSetLayoutTimeQuantumClEnd8TvRight.getText().toString().trim();
                showTimeChoiceFragment(v.getId(),text);
            }
            break;
            case R.id.channel_video_set_layout_add_time_quantum:{///添加时间段
                // Adding only reveals the next row; its text keeps whatever clearTimeQuantum or an
                // earlier load left there. At eight rows the max_add_8_time toast is shown and the
                // count stays at 8.
                if(showTimeQuantum<8){
                    showTimeQuantum+=1;
                    formatTimeQuantum(showTimeQuantum);
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.max_add_8_time));
                }
            }
            break;
            case R.id.channel_video_set_layout_remove_time_quantum:{///删除时间段
                // The boolean result is ignored here; when only row 1 is visible nothing changes.
                checkIsRemoloveCustomTime();
            }
            break;
            case R.id.channel_video_set_layout_prerecord_time_cl:{///预录时长
                ArrayList<String> obtainList = new ArrayList<>();
                // Pre-record and delay choices come from NVR-specific arrays, and editChange
                // converts the picked text back with preRecordTimeNvrToInt and recordTimeNvrToInt
                // on the plan.
                obtainList.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.nvr_record_pre_time)));
                chooseChannelFragment(R.id.channel_video_set_layout_prerecord_time_cl,mActivity.getResources().getString(R.string.prerecord_time),obtainList);
            }
            break;
            case R.id.channel_video_set_layout_video_delay_cl:{///录像延时
                ArrayList<String> obtainList = new ArrayList<>();
                obtainList.addAll(Arrays.asList(mActivity.getResources().getStringArray(R.array.nvr_record_delay_time)));
                chooseChannelFragment(R.id.channel_video_set_layout_video_delay_cl,mActivity.getResources().getString(R.string.video_delay),obtainList);
            }
            break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        if(mRecordPlanBean!=null){
            // The rows on screen exist only as text until written back, so the week shown by the
            // label is stored into the schedule map first; without this the current week would be
            // submitted with its old values.
            temporaryStorageTimeQuantum(TimeUtils.stringToWeek2(channelVideoSetLayoutWeekTvRight.getText().toString()));
            // When moreConsistent returns true the plan is validated and sent; otherwise only the
            // modify_data_before_submitting toast appears and nothing is sent.
            if(DataPropertyComparUtil.moreConsistent(mRecordPlanBean,copyRecordPlanBean)){
                parseData(mRecordPlanBean);
            }else{
                ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.modify_data_before_submitting));
            }
        }else{
            // No plan is held, either never loaded or dropped in onDestroyView, so the user is
            // offered the reload prompt with type 0.
            CreatDialog(0);
        }
    }

    /**
     * Leaves the screen through the activity's back handling only when flagLeftClick returns
     * false; the base class handler runs in both cases.
     */
    @Override
    public void leftClick() {
        if(!flagLeftClick()){
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    /**
     * 添加删除时间段
     * @param showTimeQuantum 显示的时间段个数，0时全部隐藏
     */
    private void formatTimeQuantum(int showTimeQuantum){
        // Shows the first n slot rows and hides the rest; n = 3 shows rows 1 to 3 and hides 4 to
        // 8. Any value outside 0 to 7 lands in the default branch and shows all eight. The remove
        // control is shown only for two or more rows, so the user can bring the count down to one
        // but not to zero; callers keep showTimeQuantum equal to the value they pass.
        switch (showTimeQuantum){
            case 1:{
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(false);
            }
            break;
            case 2:{
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(true);
            }
            break;
            case 3:{
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(true);
            }
            break;
            case 4:{
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(true);
            }
            break;
            case 5:{
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(true);
            }
            break;
            case 6:{
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(true);
            }
            break;
            case 7:{
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(true);
            }
            break;
            case 8:
            default:{
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.VISIBLE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.VISIBLE);
                showHideRemove(true);
            }
            break;
            case 0:{
                channelVideoSetLayoutTimeQuantumCl1.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl2.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl3.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl4.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl5.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl6.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl7.setVisibility(View.GONE);
                channelVideoSetLayoutTimeQuantumCl8.setVisibility(View.GONE);
                showHideRemove(false);
            }
            break;
        }
    }
    /**
     * 显示或者隐藏删除
     */
    public void showHideRemove(boolean flag) {
        // Touches the remove control only when its visibility differs from the request; any state
        // other than VISIBLE counts as already hidden, and hiding uses GONE.
        if (flag) {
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
    /**
     * 删除自定义时间段
     */
    private boolean checkIsRemoloveCustomTime(){
        // Removes the highest visible row by checking rows 8 down to 2 and redrawing with one
        // fewer; with rows 1 to 5 visible, row 5 is the first visible one found, so the count
        // becomes 4. Group visibility, not showTimeQuantum, decides which row goes. With only row
        // 1 visible the method returns false and changes nothing.
        if(channelVideoSetLayoutTimeQuantumCl8.getVisibility()==View.VISIBLE){
            formatTimeQuantum(7);
            showTimeQuantum = 7;
            showHideRemove(true);
        }else if(channelVideoSetLayoutTimeQuantumCl7.getVisibility()==View.VISIBLE){
            formatTimeQuantum(6);
            showTimeQuantum = 6;
            showHideRemove(true);
        }else if(channelVideoSetLayoutTimeQuantumCl6.getVisibility()==View.VISIBLE){
            formatTimeQuantum(5);
            showTimeQuantum = 5;
            showHideRemove(true);
        }else if(channelVideoSetLayoutTimeQuantumCl5.getVisibility()==View.VISIBLE){
            formatTimeQuantum(4);
            showTimeQuantum = 4;
            showHideRemove(true);
        }else if(channelVideoSetLayoutTimeQuantumCl4.getVisibility()==View.VISIBLE){
            formatTimeQuantum(3);
            showTimeQuantum = 3;
            showHideRemove(true);
        }else if(channelVideoSetLayoutTimeQuantumCl3.getVisibility()==View.VISIBLE){
            formatTimeQuantum(2);
            showTimeQuantum = 2;
            showHideRemove(true);
        }else if(channelVideoSetLayoutTimeQuantumCl2.getVisibility()==View.VISIBLE){
            // Going down to one row hides the remove control, matching what formatTimeQuantum(1)
            // does.
            formatTimeQuantum(1);
            showTimeQuantum = 1;
            showHideRemove(false);
        }else{
            return false;
        }
        return true;
    }
    /**
     * 显示选择弹窗
     */
    private void chooseChannelFragment(int viewIdNum,String title, List<String> list) {
        // One dialog instance is reused; if it is already showing the call is dropped, so a second
        // tap cannot stack another copy. initData hands it the originating view id, the same id
        // editChange switches on.
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)){
            return;
        }
        mChannelEncodeSetDialogFragment.initData(viewIdNum,title,list);
        mChannelEncodeSetDialogFragment.show(getChildManager(),"ChannelEncodeSetDialogFragment");
    }
    /**
     * 显示时间选择弹窗
     */
    private void showTimeChoiceFragment(int changeViewId) {
        // Opens the time picker without a preset time, recording the row's view id in it through
        // setFromType.
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)){
            return;
        }
        timeChoiceDialogFragment.setFromType(changeViewId);
        timeChoiceDialogFragment.show(getChildFragmentManager(),"TimeChoiceDialogFragment");
    }
    /**
     * 显示时间选择弹窗，并以当前时间（时:分）为初始值
     */
    private void showTimeChoiceFragment(int changeViewId, String time) {
        // A new picker is created on each call and preset to the row's current time before it is
        // shown.
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)){
            return;
        }
        // Expects hours:minutes; "08:30" gives 8 and 30. Text without a colon or with non-digit
        // parts makes the index access or Integer.parseInt throw before the dialog opens.
        String[] strTime = time.split(":");
        timeChoiceDialogFragment.setHourMinute(Integer.parseInt(strTime[0]),Integer.parseInt(strTime[1]));
        timeChoiceDialogFragment.setFromType(changeViewId);
        timeChoiceDialogFragment.show(getChildFragmentManager(),"TimeChoiceDialogFragment");
    }
    /**
     *接收消息
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Handles the two replies of the loading sequence: 65655 after the channel ability request
        // and 65581 carrying the recording plan. Always returns false.
        switch (msg.what){
            case 65655:{///通道能力
                // Second step of the load: with the ability reply in, request the plan for the
                // current id, falling back to the first child when iotid is empty; that fallback
                // needs childDevicelist to be non-empty.
                getMyParentFragment().deviceRecordingPlan(TextUtils.isEmpty(iotid)?childDevicelist.get(0).getDeviceId():iotid,TYEP_QUERY_CHANNELABILITY);
            }
            break;
            case 65581:{///录像计划
                ((HomeAcitivty)mActivity).cancleLoadDialog(65581);
                // Stores the plan together with its snapshot copy; the copy is what rigthClick
                // compares against.
                setRecordPlanBean((RecordPlanBean) msg.obj);
                iotid = mRecordPlanBean.getIotid();
                // initDataTime counts upward from showTimeQuantum, so the count must be zeroed
                // before loading, or the new slots would be numbered after the old rows.
                showTimeQuantum = 0;
                initData(mRecordPlanBean);
            }
            break;

        }
        return false;
    }
    /**
     * 初始化数据
     */
    private void initData(RecordPlanBean recordPlanBean) {
        // Fills the labels from a freshly received plan. For devices whose type is not 1 the
        // channel label shows the child whose id equals the plan's iotid; if none matches, the
        // label keeps its previous text. Type 1 shows the device's nickname, or its name when the
        // nickname is empty.
        if(getMyParentFragment().getDeviceInfoBean().getDeviceType() != 1){
            for (DeviceInfoBean deviceInfoBean : childDevicelist) {
                if(deviceInfoBean.getDeviceId().equals(recordPlanBean.getIotid())){
                    channelVideoSetLayoutTvRight.setText(Utils.childDeviceInfoBeanName(deviceInfoBean.getDeviceName()));
                    break;
                }
            }
        }else{
            channelVideoSetLayoutTvRight.setText(TextUtils.isEmpty(getMyParentFragment().getDeviceInfoBean().getDeviceNickName())?getMyParentFragment().getDeviceInfoBean().getDeviceName():getMyParentFragment().getDeviceInfoBean().getDeviceNickName());
        }

        channelVideoSetLayoutVideoModelTvRight.setText(recordPlanBean.recordModeToString());
        // The week label and the slots loaded below both use index 0, and they must agree, because
        // later saves read the label to know which week's list the rows belong to.
        channelVideoSetLayoutWeekTvRight.setText(TimeUtils.intToWeek2(0));
        channelVideoSetLayoutPrerecordTimeTvRight.setText(recordPlanBean.preRecordTimeNvrToString());
        channelVideoSetLayoutVideoDelayTvRight.setText(recordPlanBean.recordTimeNvrToString());
        initDataTime(recordPlanBean.getRecordSchedMap(),0);
    }
    /**
     * 初始化时间
     */
    private void initDataTime(Map<Integer, List<RecordPlanTime>> recordSchedMap,int week){
        // Clears all row texts, redraws rows for the current showTimeQuantum, then adds one row
        // per non-zero slot of the given week. All-zero slots are skipped, so entries are packed:
        // a list whose entry 0 is 00:00–00:00 and entry 1 is 09:00–12:00 shows 09:00–12:00 in row
        // 1. A null map returns before anything is cleared, and a missing week leaves every row
        // hidden when the count starts at 0.
        if(recordSchedMap == null) {
            return;
        }
        int viewId =0;
        List<RecordPlanTime> list = recordSchedMap.get(week);
        //首先重置所有时间段
        clearTimeQuantum();
        formatTimeQuantum(showTimeQuantum);

        if(list !=null){
            for (RecordPlanTime time:list) {
                // An all-zero slot is the disabled form that checkTimeIsError accepts, and it
                // takes no row.
                if(time.getEndHour()==0 && time.getEndMinute()==0 && time.getStartHour()==0 && time.getStartMinute()==0){
                    continue;
                }
                // The count doubles as the row number: the first non-zero slot goes to row 1, the
                // second to row 2, and so on.
                showTimeQuantum++;
                formatTimeQuantum(showTimeQuantum);
                switch (showTimeQuantum){
                    case 1:{
                        viewId = R.id.channel_video_set_layout_time_quantum_cl_start1;
                        setChioseTime(viewId,time.getStartHour(),time.getStartMinute());
                        viewId = R.id.channel_video_set_layout_time_quantum_cl_end1;
                        setChioseTime(viewId,time.getEndHour(),time.getEndMinute());
                    }
                    break;
                    case 2:{
                        viewId = R.id.channel_video_set_layout_time_quantum_cl_start2;
                        setChioseTime(viewId,time.getStartHour(),time.getStartMinute());
                        viewId = R.id.channel_video_set_layout_time_quantum_cl_end2;
                        setChioseTime(viewId,time.getEndHour(),time.getEndMinute());
                    }
                    break;
                    case 3:{
                        viewId = R.id.channel_video_set_layout_time_quantum_cl_start3;
                        setChioseTime(viewId,time.getStartHour(),time.getStartMinute());
                        viewId = R.id.channel_video_set_layout_time_quantum_cl_end3;
                        setChioseTime(viewId,time.getEndHour(),time.getEndMinute());
                    }
                    break;
                    case 4:{
                        viewId = R.id.channel_video_set_layout_time_quantum_cl_start4;
                        setChioseTime(viewId,time.getStartHour(),time.getStartMinute());
                        viewId = R.id.channel_video_set_layout_time_quantum_cl_end4;
                        setChioseTime(viewId,time.getEndHour(),time.getEndMinute());
                    }
                    break;
                    case 5:{
                        viewId = R.id.channel_video_set_layout_time_quantum_cl_start5;
                        setChioseTime(viewId,time.getStartHour(),time.getStartMinute());
                        viewId = R.id.channel_video_set_layout_time_quantum_cl_end5;
                        setChioseTime(viewId,time.getEndHour(),time.getEndMinute());
                    }
                    break;
                    case 6:{
                        viewId = R.id.channel_video_set_layout_time_quantum_cl_start6;
                        setChioseTime(viewId,time.getStartHour(),time.getStartMinute());
                        viewId = R.id.channel_video_set_layout_time_quantum_cl_end6;
                        setChioseTime(viewId,time.getEndHour(),time.getEndMinute());
                    }
                    break;
                    case 7:{
                        viewId = R.id.channel_video_set_layout_time_quantum_cl_start7;
                        setChioseTime(viewId,time.getStartHour(),time.getStartMinute());
                        viewId = R.id.channel_video_set_layout_time_quantum_cl_end7;
                        setChioseTime(viewId,time.getEndHour(),time.getEndMinute());
                    }
                    break;
                    case 8:{
                        viewId = R.id.channel_video_set_layout_time_quantum_cl_start8;
                        setChioseTime(viewId,time.getStartHour(),time.getStartMinute());
                        viewId = R.id.channel_video_set_layout_time_quantum_cl_end8;
                        setChioseTime(viewId,time.getEndHour(),time.getEndMinute());
                    }
                    break;
                    // Beyond eight non-zero slots the count keeps rising but no row receives the
                    // times; formatTimeQuantum already shows all eight for such values.
                    default:{

                    }
                    break;
                }
            }
        }
    }
    /**
     * 解析所有时间段，并告知是哪个时间段错误
     */
    private void parseData(RecordPlanBean recordPlanBean){
        // Validates every slot of every week and builds the payload. The schedule is copied into a
        // 7 × 8 × 4 int array indexed [week][slot][startHour, startMinute, endHour, endMinute];
        // map keys must be 0 to 6 and each list may hold at most eight entries, or the array index
        // throws. On the first slot checkTimeIsError rejects, in the map's iteration order, the
        // error toast is shown and nothing is sent.
        if(recordPlanBean.getRecordSchedMap() ==null) {
            return;
        }
        Map<Integer, List<RecordPlanTime>> recordSchedMap = recordPlanBean.getRecordSchedMap();
        // Positions with no entry stay 0,0,0,0, the all-zero form that checkTimeIsError accepts as
        // a disabled slot.
        int[][][] intWeekTime = new int[7][8][4];
        for (Map.Entry<Integer,List<RecordPlanTime>> entry:recordSchedMap.entrySet()) {
            List<RecordPlanTime> list = entry.getValue();
            for (int i = 0; i < list.size(); i++) {
                RecordPlanTime recordPlanTime = list.get(i);
                if(checkTimeIsError(recordPlanTime)){
                    showErrorInfo(entry.getKey(),i);
                    return;
                }
                int[] intTime = new int[4];
                intTime[0] = recordPlanTime.getStartHour();
                intTime[1] = recordPlanTime.getStartMinute();
                intTime[2] = recordPlanTime.getEndHour();
                intTime[3] = recordPlanTime.getEndMinute();
                // Example: key 1 with entry 0 of 08:00–17:30 sets intWeekTime[1][0] to {8, 0, 17,
                // 30}.
                intWeekTime[entry.getKey()][i] = intTime;
            }
        }
        //设置录制
        try {
            // org.json turns the nested array into nested JSON arrays, so RecordSched becomes a
            // string such as [[[8,0,17,30],[0,0,0,0],...],...] with seven outer entries; it is
            // stored on the bean before being copied into the request.
            recordPlanBean.setRecordSched(new JSONArray(intWeekTime).toString());
            JSONObject jsonObject = new JSONObject();
            // The request carries Method 2 plus record time, pre-record time, record mode and the
            // schedule string, and goes to iotid through the parent fragment's
            // setDeviceRecordingPlan.
            jsonObject.put("Method", 2);
            jsonObject.put("RecordTime", recordPlanBean.getRecordTime());
            jsonObject.put("PreRecordTime", recordPlanBean.getPreRecordTime());
            jsonObject.put("RecordMode", recordPlanBean.getRecordMode());
            jsonObject.put("RecordSched", recordPlanBean.getRecordSched());
            getMyParentFragment().setDeviceRecordingPlan(iotid, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * 提示录制出错的星期和第几个时间段
     */
    private void showErrorInfo(Integer key, int position) {
        // Builds the message from the week name at index key in week_array, a comma, and
        // wrong_time_setting with %d replaced by the one-based slot number; key 2 with position 0
        // gives week_array[2] followed by the text with 1. The key is an array index, so it must
        // lie within week_array. The toast uses the application instance as its context rather
        // than mActivity.
        String[] weekArray = mActivity.getResources().getStringArray(R.array.week_array);
        String text = mActivity.getResources().getString(R.string.wrong_time_setting);
        String info = weekArray[key]+","+text.replace("%d",(position+1)+"");
        //提示用户时间段哪里出问题了
        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),info);
    }
    /**
     * 解析每个时间段是否是错的
     */
    boolean checkTimeIsError(RecordPlanTime recordPlanTime){
        // Returns true for a slot that must be rejected, and a null slot is rejected. A slot
        // passes when its end is later than its start within the same day, compared by hour and
        // then minute, or when all four values are zero. Examples: 08:00–17:30 passes; 09:30–09:30
        // and 22:00–06:00 are errors; 00:00–00:00 passes as disabled.
        if(recordPlanTime == null) {
            return true;
        }
        int startTimeH = recordPlanTime.getStartHour();//开始时
        int startTimeM = recordPlanTime.getStartMinute();//开始分
        int endTimeH = recordPlanTime.getEndHour();//结束时
        int endTimeM = recordPlanTime.getEndMinute();//结束分
        // An end hour above the start hour passes whatever the minutes are, so 08:50–09:10 is
        // accepted.
        if(endTimeH - startTimeH >0) {
            return false;
        }
        if(endTimeH - startTimeH ==0 && endTimeM - startTimeM >0) {
            return false;
        }
	    // Reached only when the end is not after the start; the all-zero slot is the one such case
	    // let through.
	    if(startTimeM ==0 && endTimeM ==0 && startTimeH ==0 && endTimeH ==0) {
            //全0的时间表示disable
            return false;
        }
        return true;
    }
    /**
     * 选择后更新数据
     * @param changeText 变更的字符
     * @param viewId 控件id
     */
    public void editChange(String changeText,int viewId) {
        // Applies a value picked in a list dialog, keyed by the view id that opened it. Mode,
        // pre-record and delay texts are turned into numbers by the plan's own converters and set
        // on mRecordPlanBean; the label changes only when a plan is held, otherwise the
        // device_nvr_child_error toast appears. These edits stay in memory until rigthClick
        // submits.
        switch (viewId) {
            case R.id.channel_video_set_layout_choose_channel_cl: {//选择通道
                channelVideoSetLayoutTvRight.setText(changeText);
                if (childDevicelist!=null){
                    for (DeviceInfoBean deviceInfoBean : childDevicelist) {
                        // The picked text is matched against names made the same way as in
                        // onSingleClick; the first child with that name becomes the current
                        // channel and loads its ability or plan. The label is set even when no
                        // child matches.
                        if(Utils.childDeviceInfoBeanName(deviceInfoBean.getDeviceName()).equals(changeText)){
                            iotid = deviceInfoBean.getDeviceId();
                            //切换通道
                            changeChannel(deviceInfoBean);
                            break;
                        }
                    }

                }
            }
            break;
            case R.id.channel_video_set_layout_video_model_cl: {//录像模式
                if(mRecordPlanBean !=null){
                    int recordMode = mRecordPlanBean.recordModeToInt(changeText);
                    mRecordPlanBean.setRecordMode(recordMode);
                    channelVideoSetLayoutVideoModelTvRight.setText(changeText);
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.device_nvr_child_error));
                }
            }
            break;
            case R.id.channel_video_set_layout_week_cl: {//周几
                if(mRecordPlanBean !=null){
                    int week = TimeUtils.stringToWeek2(changeText);
                    // Order matters: the label still shows the old week here, so the visible rows
                    // are stored into the old week's list first. Setting the label before this
                    // call would write the old rows into the newly picked week.
                    temporaryStorageTimeQuantum(TimeUtils.stringToWeek2(channelVideoSetLayoutWeekTvRight.getText().toString()));//先缓存原来的时间段
                    clearTimeQuantum();
                    // Zeroing the count lets initDataTime number the new week's rows from 1.
                    showTimeQuantum = 0;
                    initDataTime(mRecordPlanBean.getRecordSchedMap(),week);
                    channelVideoSetLayoutWeekTvRight.setText(changeText);
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.device_nvr_child_error));
                }
            }
            break;
            case R.id.channel_video_set_layout_prerecord_time_cl: {//预录时长
                if(mRecordPlanBean !=null){
                    int preTimeInt = mRecordPlanBean.preRecordTimeNvrToInt(changeText);
                    mRecordPlanBean.setPreRecordTime(preTimeInt);
                    channelVideoSetLayoutPrerecordTimeTvRight.setText(changeText);
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.device_nvr_child_error));
                }
            }
            break;
            case R.id.channel_video_set_layout_video_delay_cl: {//录像延时
                if(mRecordPlanBean !=null){
                    int recordTimeInt = mRecordPlanBean.recordTimeNvrToInt(changeText);
                    mRecordPlanBean.setRecordTime(recordTimeInt);
                    channelVideoSetLayoutVideoDelayTvRight.setText(changeText);
                }else{
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.device_nvr_child_error));
                }
            }
            break;
        }
    }
    /**
     * 重新获取数据
     */
    public void selectSure(int changeViewId) {
        // Reload entry driven by a code. Code 1 repeats the channel ability request for the
        // current id or the first child, which leads on to a plan request through handleMessage.
        // Any other code shows the loading dialog tagged 65581, which the 65581 branch of
        // handleMessage cancels, and requests the plan for the parent device's own id with the
        // extra false argument.
        if(1 ==changeViewId){
            getMyParentFragment().getChannelAbility(TextUtils.isEmpty(iotid)?childDevicelist.get(0).getDeviceId():iotid,65655);
        }else{
            if(getMyParentFragment()!=null){
                ((HomeAcitivty)mActivity).creatLoadDialog("",65581);
                //主动去设备获取数据
                getMyParentFragment().deviceRecordingPlan(getMyParentFragment().getDeviceInfoBean().getDeviceId(),TYEP_QUERY_CHANNELABILITY,false);
            }
        }
    }
    /**
     * 切换通道
     * @param deviceInfoBean
     */
    private void changeChannel(DeviceInfoBean deviceInfoBean){
        // Chooses how to load the newly picked channel from the ability the parent fragment
        // already holds for it: an ability with encode config goes straight to the plan request,
        // an ability without it shows the child_device_not_supported toast and loads nothing, and
        // no ability starts the full two-step fetch. A null device does nothing.
        if(deviceInfoBean !=null) {

            switch (checkHasChannelAbilityBean(deviceInfoBean.getDeviceId())){
                case RESULT_TURE:{
                    getMyParentFragment().deviceRecordingPlan(TextUtils.isEmpty(iotid)?childDevicelist.get(0).getDeviceId():iotid,TYEP_QUERY_CHANNELABILITY);
                }
                break;
                case RESULT_FALSE:{
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.child_device_not_supported));
                }
                break;
                case RESULT_NULL:{
                    // editChange has already set iotid to this id; the fallback to the first child
                    // applies only when the id is empty.
                    iotid = deviceInfoBean.getDeviceId();
                    getMyParentFragment().getChannelAbility(TextUtils.isEmpty(iotid)?childDevicelist.get(0).getDeviceId():iotid,65655);
                }
                break;
            }

        }
    }
    /**
     * 检查通道能力是否获取过
     */
    private CheckResult checkHasChannelAbilityBean(String iotid){
        // Maps the ability the parent fragment holds for an id to three outcomes: none held, held
        // with isHasEncodeConfig true, or held without it.
        ChannelAbilityBean channelAbilityBean = getMyParentFragment().getChannelAbilityBean(iotid);
        if(channelAbilityBean == null){
            return CheckResult.RESULT_NULL;
        }else {
            if(channelAbilityBean.isHasEncodeConfig()){
                return CheckResult.RESULT_TURE;
            }else {
                return CheckResult.RESULT_FALSE;
            }
        }
    }
    /**
     * 缓存时间段，防止每星期切换时数据丢失
     * @param week 星期
     */
    private void temporaryStorageTimeQuantum(int week){
        // Writes the on-screen rows back into the RecordPlanTime objects of one week's list, row
        // i+1 into entry i. A visible row stores its parsed start and end; a hidden row stores
        // 00:00–00:00, the disabled form. Only entries the list already holds are written, so with
        // a five-entry list rows 6 to 8 are not stored. A null map or missing week returns without
        // change, and mRecordPlanBean must be non-null, which both callers check first.
        if(mRecordPlanBean.getRecordSchedMap() ==null) {
            return;
        }
        List<RecordPlanTime> list = mRecordPlanBean.getRecordSchedMap().get(week);
        if(list == null) {
            return;
        }
        // Rows are written by position, not by the slot they were loaded from. Because
        // initDataTime packs non-zero slots, a list of {disabled, 09:00–12:00} shown as row 1 is
        // stored back as {09:00–12:00, disabled}.
        for (int i = 0; i < list.size(); i++) {
            RecordPlanTime recordPlanTime = list.get(i);
            switch (i){
                case 0:{
                    // The row's text is parsed with formatTime(String), so it must be
                    // hours:minutes at this point.
                    if(channelVideoSetLayoutTimeQuantumCl1.getVisibility()==View.VISIBLE){
                        int[] start = formatTime(channelVideoSetLayoutTimeQuantumClStart1TvRight.getText().toString());
                        recordPlanTime.setStartHour(start[0]);
                        recordPlanTime.setStartMinute(start[1]);
                        int[] end = formatTime(channelVideoSetLayoutTimeQuantumClEnd1TvRight.getText().toString());
                        recordPlanTime.setEndHour(end[0]);
                        recordPlanTime.setEndMinute(end[1]);
                    }else{
                        recordPlanTime.setStartHour(0);
                        recordPlanTime.setStartMinute(0);
                        recordPlanTime.setEndHour(0);
                        recordPlanTime.setEndMinute(0);
                    }
                }
                break;
                case 1:{
                    if(channelVideoSetLayoutTimeQuantumCl2.getVisibility()==View.VISIBLE){
                        int[] start = formatTime(channelVideoSetLayoutTimeQuantumClStart2TvRight.getText().toString());
                        recordPlanTime.setStartHour(start[0]);
                        recordPlanTime.setStartMinute(start[1]);
                        int[] end = formatTime(channelVideoSetLayoutTimeQuantumClEnd2TvRight.getText().toString());
                        recordPlanTime.setEndHour(end[0]);
                        recordPlanTime.setEndMinute(end[1]);
                    }else{
                        recordPlanTime.setStartHour(0);
                        recordPlanTime.setStartMinute(0);
                        recordPlanTime.setEndHour(0);
                        recordPlanTime.setEndMinute(0);
                    }
                }
                break;
                case 2:{
                    if(channelVideoSetLayoutTimeQuantumCl3.getVisibility()==View.VISIBLE){
                        int[] start = formatTime(channelVideoSetLayoutTimeQuantumClStart3TvRight.getText().toString());
                        recordPlanTime.setStartHour(start[0]);
                        recordPlanTime.setStartMinute(start[1]);
                        int[] end = formatTime(channelVideoSetLayoutTimeQuantumClEnd3TvRight.getText().toString());
                        recordPlanTime.setEndHour(end[0]);
                        recordPlanTime.setEndMinute(end[1]);
                    }else{
                        recordPlanTime.setStartHour(0);
                        recordPlanTime.setStartMinute(0);
                        recordPlanTime.setEndHour(0);
                        recordPlanTime.setEndMinute(0);
                    }
                }
                break;
                case 3:{
                    if(channelVideoSetLayoutTimeQuantumCl4.getVisibility()==View.VISIBLE){
                        int[] start = formatTime(channelVideoSetLayoutTimeQuantumClStart4TvRight.getText().toString());
                        recordPlanTime.setStartHour(start[0]);
                        recordPlanTime.setStartMinute(start[1]);
                        int[] end = formatTime(channelVideoSetLayoutTimeQuantumClEnd4TvRight.getText().toString());
                        recordPlanTime.setEndHour(end[0]);
                        recordPlanTime.setEndMinute(end[1]);
                    }else{
                        recordPlanTime.setStartHour(0);
                        recordPlanTime.setStartMinute(0);
                        recordPlanTime.setEndHour(0);
                        recordPlanTime.setEndMinute(0);
                    }
                }
                break;
                case 4:{
                    if(channelVideoSetLayoutTimeQuantumCl5.getVisibility()==View.VISIBLE){
                        int[] start = formatTime(channelVideoSetLayoutTimeQuantumClStart5TvRight.getText().toString());
                        recordPlanTime.setStartHour(start[0]);
                        recordPlanTime.setStartMinute(start[1]);
                        int[] end = formatTime(channelVideoSetLayoutTimeQuantumClEnd5TvRight.getText().toString());
                        recordPlanTime.setEndHour(end[0]);
                        recordPlanTime.setEndMinute(end[1]);
                    }else{
                        recordPlanTime.setStartHour(0);
                        recordPlanTime.setStartMinute(0);
                        recordPlanTime.setEndHour(0);
                        recordPlanTime.setEndMinute(0);
                    }
                }
                break;
                case 5:{
                    if(channelVideoSetLayoutTimeQuantumCl6.getVisibility()==View.VISIBLE){
                        int[] start = formatTime(channelVideoSetLayoutTimeQuantumClStart6TvRight.getText().toString());
                        recordPlanTime.setStartHour(start[0]);
                        recordPlanTime.setStartMinute(start[1]);
                        int[] end = formatTime(channelVideoSetLayoutTimeQuantumClEnd6TvRight.getText().toString());
                        recordPlanTime.setEndHour(end[0]);
                        recordPlanTime.setEndMinute(end[1]);
                    }else{
                        recordPlanTime.setStartHour(0);
                        recordPlanTime.setStartMinute(0);
                        recordPlanTime.setEndHour(0);
                        recordPlanTime.setEndMinute(0);
                    }
                }
                break;
                case 6:{
                    if(channelVideoSetLayoutTimeQuantumCl7.getVisibility()==View.VISIBLE){
                        int[] start = formatTime(channelVideoSetLayoutTimeQuantumClStart7TvRight.getText().toString());
                        recordPlanTime.setStartHour(start[0]);
                        recordPlanTime.setStartMinute(start[1]);
                        int[] end = formatTime(channelVideoSetLayoutTimeQuantumClEnd7TvRight.getText().toString());
                        recordPlanTime.setEndHour(end[0]);
                        recordPlanTime.setEndMinute(end[1]);
                    }else{
                        recordPlanTime.setStartHour(0);
                        recordPlanTime.setStartMinute(0);
                        recordPlanTime.setEndHour(0);
                        recordPlanTime.setEndMinute(0);
                    }
                }
                break;
                case 7:{
                    if(channelVideoSetLayoutTimeQuantumCl8.getVisibility()==View.VISIBLE){
                        int[] start = formatTime(channelVideoSetLayoutTimeQuantumClStart8TvRight.getText().toString());
                        recordPlanTime.setStartHour(start[0]);
                        recordPlanTime.setStartMinute(start[1]);
                        int[] end = formatTime(channelVideoSetLayoutTimeQuantumClEnd8TvRight.getText().toString());
                        recordPlanTime.setEndHour(end[0]);
                        recordPlanTime.setEndMinute(end[1]);
                    }else{
                        recordPlanTime.setStartHour(0);
                        recordPlanTime.setStartMinute(0);
                        recordPlanTime.setEndHour(0);
                        recordPlanTime.setEndMinute(0);
                    }
                }
                break;
            }

        }

    }
    /**
     * 格式化时间为数组
     */
    private int[] formatTime(String time){
        // Splits hours:minutes into {hours, minutes}; "17:05" gives {17, 5}. Input without a colon
        // throws ArrayIndexOutOfBoundsException and non-digit parts throw NumberFormatException.
        int[] intTime = new int[2];
        String[] strTime = time.split(":");
        intTime[0] = Integer.parseInt(strTime[0]);
        intTime[1] = Integer.parseInt(strTime[1]);
        return intTime;
    }

    /**
     * Outcome of checkHasChannelAbilityBean: RESULT_NULL when no ability is held, RESULT_TURE when
     * it has encode config, RESULT_FALSE when it does not.
     */
    enum CheckResult{
        RESULT_NULL,RESULT_FALSE,RESULT_TURE
    }
    /**
     * 设置录像计划
     */
    public void setRecordPlanBean(RecordPlanBean recordPlanBean) {
        // Keeps the plan being edited and a copy made through DataPropertyComparUtil.copyData; the
        // pair is what rigthClick compares. handleMessage calls this whenever a plan arrives, so
        // each arrival resets the comparison baseline.
        this.mRecordPlanBean = recordPlanBean;
        this.copyRecordPlanBean = DataPropertyComparUtil.copyData(recordPlanBean,RecordPlanBean.class);
    }
    /**
     * 重置所有时间段
     */
    private void clearTimeQuantum(){
        // Resets only the texts, every start to zero_hour and every end to end_hour; row
        // visibility and showTimeQuantum are left alone, so callers pair it with
        // formatTimeQuantum. These resource strings are later parsed as hours:minutes.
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
     * 设置时间
     */
    public void setChioseTime(int changeViewId, int hour, int minute) {
        // Writes a time as zero-padded text into the row matching the given start or end view id;
        // these are the ids onSingleClick passes to the time picker and initDataTime uses when
        // loading. Only the text changes; the plan picks it up later through
        // temporaryStorageTimeQuantum.
        TextView textView;
        String time = formatTime(hour,minute);

        switch (changeViewId){
            case R.id.channel_video_set_layout_time_quantum_cl_start1: {//第一个时间段
                textView = channelVideoSetLayoutTimeQuantumClStart1TvRight;
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end1:{
                textView = channelVideoSetLayoutTimeQuantumClEnd1TvRight;
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start2:{//第2个时间段
                textView = channelVideoSetLayoutTimeQuantumClStart2TvRight;
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end2:{
                textView = channelVideoSetLayoutTimeQuantumClEnd2TvRight;
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start3:{//第3个时间段
                textView = channelVideoSetLayoutTimeQuantumClStart3TvRight;
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end3:{
                textView = channelVideoSetLayoutTimeQuantumClEnd3TvRight;
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start4:{//第4个时间段
                textView = channelVideoSetLayoutTimeQuantumClStart4TvRight;
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end4:{
                textView = channelVideoSetLayoutTimeQuantumClEnd4TvRight;
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start5:{//第5个时间段
                textView = channelVideoSetLayoutTimeQuantumClStart5TvRight;
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end5:{
                textView = channelVideoSetLayoutTimeQuantumClEnd5TvRight;
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start6:{//第6个时间段
                textView = channelVideoSetLayoutTimeQuantumClStart6TvRight;
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end6:{
                textView = channelVideoSetLayoutTimeQuantumClEnd6TvRight;
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start7:{//第7个时间段
                textView = channelVideoSetLayoutTimeQuantumClStart7TvRight;
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end7:{
                textView = channelVideoSetLayoutTimeQuantumClEnd7TvRight;
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_start8:{//第8个时间段
                textView = channelVideoSetLayoutTimeQuantumClStart8TvRight;
            }
            break;
            case R.id.channel_video_set_layout_time_quantum_cl_end8:{
                textView = channelVideoSetLayoutTimeQuantumClEnd8TvRight;
            }
            break;
            // An id outside the sixteen start and end ids returns without changing any view.
            default:{
                return;
            }
        }
        textView.setText(time);
    }

    /**
     * Pads hour and minute below 10 with a leading zero: (8, 5) gives "08:05" and (14, 30) gives
     * "14:30", the form formatTime(String) reads back.
     */
    private String formatTime(int hour, int minute) {
        String textTemp = hour+"";
        if(hour<10){
            textTemp ="0"+textTemp;
        }
        if(minute<10){
            textTemp+=":0";
        }else{
            textTemp+=":";
        }
        textTemp+=minute;
        return textTemp;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Dropping the plan means a later submit or edit finds none, since rigthClick and
        // editChange check for null; a new 65581 message restores it.
        super.onDestroyView();
        mRecordPlanBean = null;
    }


}
