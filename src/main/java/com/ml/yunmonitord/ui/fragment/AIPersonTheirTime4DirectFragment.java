/*
 * Edits the weekly arming schedule for person detection on one device channel, with up to eight
 * start/stop time groups for each weekday. initCreat registers on the data bus and requests the
 * current link settings. The 20497 reply fills mWeekMap from the device's alarm times and copies
 * it into mWeekSaveMap, which is the working copy. Before switching day or applying, getWeek
 * checks the visible groups and writes the shown day into mWeekSaveMap. setWeek redraws a day from
 * that copy and packs its non-empty rows into the top slots. save sends every stored day back with
 * code 20498, and handleMessage turns the reply into a toast.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * PersonSet 人员侦测 子页面 4代协议机 子页面，人员侦测布防时间配置
 */
public class AIPersonTheirTime4DirectFragment extends BaseFragment<DeviceAI4DirectFragment> implements View.OnClickListener {

    /**
     * Key used to register with LiveDataBusController in initCreat and to unregister in
     * onDestroyView.
     */
    public static final String TAG = "AIPersonTheirTime4DirectFragment";

    @BindView(R.id.theirtime_back)
    ImageView theirtimeBack;//返回
    @BindView(R.id.theirtime_week_ly)
    LinearLayout theirtimeWeekLy;//星期
    @BindView(R.id.theirtime_weekday)
    TextView mWeekTextView;//星期
    @BindView(R.id.theirtime_subtract)
    RelativeLayout theirtimeSubtract;//- 减少 设置时间
    @BindView(R.id.theirtime_add)
    RelativeLayout theirtimeAdd;//+ 增加 设置时间

    /**
     * Each group i has a row container theirtimeLy{i}, a start cell theirtimeLy{i}0 showing
     * theirtimeStart{i}, and a stop cell theirtimeLy{i}1 showing theirtimeStop{i}. onSingleClick
     * hands the cell ids to the time dialog, and setChioseTime maps them back to a text view.
     */
    @BindView(R.id.theirtime_ly0)
    LinearLayout theirtimeLy0;//0时间
    @BindView(R.id.theirtime_ly00)
    LinearLayout theirtimeLy00;//开始时间
    @BindView(R.id.theirtime_start0)
    TextView theirtimeStart0;
    @BindView(R.id.theirtime_ly01)
    LinearLayout theirtimeLy01;//结束时间
    @BindView(R.id.theirtime_stop0)
    TextView theirtimeStop0;
    @BindView(R.id.theirtime_ly1)
    LinearLayout theirtimeLy1;//1时间
    @BindView(R.id.theirtime_ly10)
    LinearLayout theirtimeLy10;//开始时间
    @BindView(R.id.theirtime_start1)
    TextView theirtimeStart1;
    @BindView(R.id.theirtime_ly11)
    LinearLayout theirtimeLy11;//结束时间
    @BindView(R.id.theirtime_stop1)
    TextView theirtimeStop1;
    @BindView(R.id.theirtime_ly2)
    LinearLayout theirtimeLy2;//2时间
    @BindView(R.id.theirtime_ly20)
    LinearLayout theirtimeLy20;//开始时间
    @BindView(R.id.theirtime_start2)
    TextView theirtimeStart2;
    @BindView(R.id.theirtime_ly21)
    LinearLayout theirtimeLy21;//结束时间
    @BindView(R.id.theirtime_stop2)
    TextView theirtimeStop2;
    @BindView(R.id.theirtime_ly3)
    LinearLayout theirtimeLy3;//3时间
    @BindView(R.id.theirtime_ly30)
    LinearLayout theirtimeLy30;//开始时间
    @BindView(R.id.theirtime_start3)
    TextView theirtimeStart3;
    @BindView(R.id.theirtime_ly31)
    LinearLayout theirtimeLy31;//结束时间
    @BindView(R.id.theirtime_stop3)
    TextView theirtimeStop3;
    @BindView(R.id.theirtime_ly4)
    LinearLayout theirtimeLy4;//4时间
    @BindView(R.id.theirtime_ly40)
    LinearLayout theirtimeLy40;//开始时间
    @BindView(R.id.theirtime_start4)
    TextView theirtimeStart4;
    @BindView(R.id.theirtime_ly41)
    LinearLayout theirtimeLy41;//结束时间
    @BindView(R.id.theirtime_stop4)
    TextView theirtimeStop4;
    @BindView(R.id.theirtime_ly5)
    LinearLayout theirtimeLy5;//5时间
    @BindView(R.id.theirtime_ly50)
    LinearLayout theirtimeLy50;//开始时间
    @BindView(R.id.theirtime_start5)
    TextView theirtimeStart5;
    @BindView(R.id.theirtime_ly51)
    LinearLayout theirtimeLy51;//结束时间
    @BindView(R.id.theirtime_stop5)
    TextView theirtimeStop5;
    @BindView(R.id.theirtime_ly6)
    LinearLayout theirtimeLy6;//6时间
    @BindView(R.id.theirtime_ly60)
    LinearLayout theirtimeLy60;//开始时间
    @BindView(R.id.theirtime_start6)
    TextView theirtimeStart6;
    @BindView(R.id.theirtime_ly61)
    LinearLayout theirtimeLy61;//结束时间
    @BindView(R.id.theirtime_stop6)
    TextView theirtimeStop6;
    @BindView(R.id.theirtime_ly7)
    LinearLayout theirtimeLy7;//7时间
    @BindView(R.id.theirtime_ly70)
    LinearLayout theirtimeLy70;//开始时间
    @BindView(R.id.theirtime_start7)
    TextView theirtimeStart7;
    @BindView(R.id.theirtime_ly71)
    LinearLayout theirtimeLy71;//结束时间
    @BindView(R.id.theirtime_stop7)
    TextView theirtimeStop7;
    @BindView(R.id.theirtime_save)
    TextView theirtimeSave;//应用

    /**
     * The add and subtract handlers keep this between 0 and 8. Rows 0 to showTimeQuantum-1 are
     * visible, and every row from this index up is hidden with its times reset.
     */
    int showTimeQuantum = 0;//几组时间
    /**
     * initCreat fills this from Monday to Sunday. A day's position here is its key in mWeekMap and
     * mWeekSaveMap, and the shown day name is looked up here to find that key.
     */
    List<String> mWeekLists = new ArrayList<>();//星期
    /*
    星期 -> 8组时间，每组 开始时 开始分 结束时 结束分
     */
    ConcurrentHashMap<Integer, List<List<Integer>>> mWeekMap = new ConcurrentHashMap<>();//星期
    /**
     * Working copy of the schedule. It is seeded with every day of mWeekMap when the device reply
     * arrives, and getWeek then overwrites it one day at a time; save sends its contents. mWeekMap
     * keeps the loaded values, and getWeek and setWeek test whether it is empty to know that data
     * has arrived.
     */
    ConcurrentHashMap<Integer, List<List<Integer>>> mWeekSaveMap = new ConcurrentHashMap<>();//星期

    /**
     * Must be set through setI8HDeviceInfo before initCreat runs, because initCreat and save both
     * read its operator.
     */
    I8HDeviceInfo mI8HDeviceInfo;
    /**
     * Stays null until a 20497 reply carries data, and save refuses to send while it is null.
     */
    PersonLinkBean.DataBean mLinkConfigParam;  //人员侦测 联动设置项
    /**
     * chooseChannelFragment creates this on first use and reuses it afterwards.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    public I8HDeviceInfo getI8HDeviceInfo() {
        return mI8HDeviceInfo;
    }

    public void setI8HDeviceInfo(I8HDeviceInfo mI8HDeviceInfo) {
        this.mI8HDeviceInfo = mI8HDeviceInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_persons_theirtime_layout;
    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * Apply and day selection both run getWeek first. This checks the groups of the day on screen
     * and stores them in mWeekSaveMap before the day is sent or replaced, and an invalid group
     * cancels either action.
     */
    @Override
    public void onSingleClick(View v) {
        ToastUtils toastUtils;
        switch (v.getId()) {
            case R.id.theirtime_back:
                // Back navigation runs only when flagLeftClick returns false.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.theirtime_save://应用

                if (!getWeek()) {
                    break;
                }
                // Runs only after getWeek has stored the visible day, so the day on screen is
                // included in what save sends.
                save();//设置人员侦测联动配置项
                break;

            case R.id.theirtime_week_ly://选择星期

                if (!getWeek()) {
                    break;
                }
                // mWeekLists is passed as the choices, so any picked name matches an entry that
                // getWeek and setWeek can turn back into a day key.
                chooseChannelFragment(v.getId(), getString(R.string.week), mWeekLists);
                break;

            case R.id.theirtime_subtract: // - 减少 设置时间
                // Example: with 3 groups shown, a tap lowers the count to 2. formatTimeadd(2) then
                // hides group index 2 and resets its times to the defaults, so a later add shows
                // it again with default times.
                if (showTimeQuantum > 0) {
                    showTimeQuantum--;
                    formatTimeadd(showTimeQuantum);
                } else {
                    toastUtils = ToastUtils.getToastUtils();
                    toastUtils.showToast(mActivity, mActivity.getResources().getString(R.string.min_0_time));
                }

                break;
            case R.id.theirtime_add: // + 增加 设置时间
                // The limit of 8 matches the eight slots in the layout and the eight rows stored
                // per day in the maps.
                if (showTimeQuantum < 8) {
                    showTimeQuantum++;
                    formatTimeadd(showTimeQuantum);
                } else {
                    toastUtils = ToastUtils.getToastUtils();
                    toastUtils.showToast(mActivity, mActivity.getResources().getString(R.string.max_add_8_time));
                }
                break;

            case R.id.theirtime_ly00:
            case R.id.theirtime_ly01:
            case R.id.theirtime_ly10:
            case R.id.theirtime_ly11:
            case R.id.theirtime_ly20:
            case R.id.theirtime_ly21:
            case R.id.theirtime_ly30:
            case R.id.theirtime_ly31:
            case R.id.theirtime_ly40:
            case R.id.theirtime_ly41:
            case R.id.theirtime_ly50:
            case R.id.theirtime_ly51:
            case R.id.theirtime_ly60:
            case R.id.theirtime_ly61:
            case R.id.theirtime_ly70:
            case R.id.theirtime_ly71:
                // The clicked cell id goes to the dialog as fromType, so that setChioseTime can
                // write the picked time into the matching start or stop text.
                showTimeChoiceFragment(v.getId());//显示时间选择框
                break;
        }
    }

    /**
     * Builds the message from the day name at week_id, a comma, and the template with %d replaced
     * by the 1-based group number. For example, week_id 0 and i 2 give the Monday name followed by
     * the template with 3 in place of %d.
     */
    private void showErrorInfo(Integer week_id, int i) {
        String template = mActivity.getResources().getString(R.string.wrong_time_setting);
        String info = mWeekLists.get(week_id) + "," + template.replace("%d", "" + (i + 1));
        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), info);
    }

    /**
     * 显示时间选择框 时或 分
     */
    private void showTimeChoiceFragment(int fromType) {

        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();

        // A new dialog is built on each call and attached to this fragment's child fragment
        // manager, tagged TimeChoiceDialogFragment.
        if (!FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)) {
            timeChoiceDialogFragment.setFromType(fromType);
            timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }

    /**
     * 选择框 选中返回
     */
    public void editChange(String choice, int fromType) {


        // Shows the picked day, then setWeek redraws that day's groups from mWeekSaveMap or
        // mWeekMap.
        mWeekTextView.setText(choice);
        setWeek();
    }

    /**
     * TimeChoiceDialogFragment 选时间回调
     */
    public void setChioseTime(int fromType, int choice1, int choice2) {
        // Example: choice1 8 and choice2 5 give the text 08:05, which getWeek later splits back
        // into 8 and 5.
        String slect = transTime2String(choice1, choice2);
        TextView tv_select;
        switch (fromType) {
            case R.id.theirtime_ly00:
                tv_select = theirtimeStart0;
                break;
            case R.id.theirtime_ly01:
                tv_select = theirtimeStop0;
                break;
            case R.id.theirtime_ly10:
                tv_select = theirtimeStart1;
                break;
            case R.id.theirtime_ly11:
                tv_select = theirtimeStop1;
                break;
            case R.id.theirtime_ly20:
                tv_select = theirtimeStart2;
                break;
            case R.id.theirtime_ly21:
                tv_select = theirtimeStop2;
                break;
            case R.id.theirtime_ly30:
                tv_select = theirtimeStart3;
                break;
            case R.id.theirtime_ly31:
                tv_select = theirtimeStop3;
                break;
            case R.id.theirtime_ly40:
                tv_select = theirtimeStart4;
                break;
            case R.id.theirtime_ly41:
                tv_select = theirtimeStop4;
                break;
            case R.id.theirtime_ly50:
                tv_select = theirtimeStart5;
                break;
            case R.id.theirtime_ly51:
                tv_select = theirtimeStop5;
                break;
            case R.id.theirtime_ly60:
                tv_select = theirtimeStart6;
                break;
            case R.id.theirtime_ly61:
                tv_select = theirtimeStop6;
                break;
            case R.id.theirtime_ly70:
                tv_select = theirtimeStart7;
                break;
            case R.id.theirtime_ly71:
                tv_select = theirtimeStop7;
                break;
            // Any other id returns early and leaves every text unchanged.
            default:
                return;
        }

        tv_select.setText(slect);
    }

    /**
     * 显示 时间条目  几组时间
     */
    private void formatTimeadd(int showTimeQuantum) {
        // The subtract button is hidden when no group is shown, so the button can take the count
        // from 1 down to 0.
        if (showTimeQuantum < 1) {
            theirtimeSubtract.setVisibility(View.GONE);
        } else {
            theirtimeSubtract.setVisibility(View.VISIBLE);
        }

        // The reset runs before visibility changes, so every slot at or above showTimeQuantum
        // holds the default times. A group hidden now therefore reappears later with defaults, and
        // slots below that index, such as those setWeek has just filled, are kept.
        resetTime(showTimeQuantum);

        // Cases 0 to 7 set rows 0 to 6 and then reach the shared line below, which hides row 7;
        // case 8 shows row 7 itself and returns. Example: 3 makes rows 0, 1 and 2 visible and
        // hides rows 3 to 7. A value outside 0 to 8 leaves row visibility unchanged.
        switch (showTimeQuantum) {
            case 0:
                theirtimeLy0.setVisibility(View.GONE);
                theirtimeLy1.setVisibility(View.GONE);
                theirtimeLy2.setVisibility(View.GONE);
                theirtimeLy3.setVisibility(View.GONE);
                theirtimeLy4.setVisibility(View.GONE);
                theirtimeLy5.setVisibility(View.GONE);
                theirtimeLy6.setVisibility(View.GONE);
                break;
            case 1:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.GONE);
                theirtimeLy2.setVisibility(View.GONE);
                theirtimeLy3.setVisibility(View.GONE);
                theirtimeLy4.setVisibility(View.GONE);
                theirtimeLy5.setVisibility(View.GONE);
                theirtimeLy6.setVisibility(View.GONE);
                break;
            case 2:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.VISIBLE);
                theirtimeLy2.setVisibility(View.GONE);
                theirtimeLy3.setVisibility(View.GONE);
                theirtimeLy4.setVisibility(View.GONE);
                theirtimeLy5.setVisibility(View.GONE);
                theirtimeLy6.setVisibility(View.GONE);
                break;
            case 3:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.VISIBLE);
                theirtimeLy2.setVisibility(View.VISIBLE);
                theirtimeLy3.setVisibility(View.GONE);
                theirtimeLy4.setVisibility(View.GONE);
                theirtimeLy5.setVisibility(View.GONE);
                theirtimeLy6.setVisibility(View.GONE);
                break;
            case 4:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.VISIBLE);
                theirtimeLy2.setVisibility(View.VISIBLE);
                theirtimeLy3.setVisibility(View.VISIBLE);
                theirtimeLy4.setVisibility(View.GONE);
                theirtimeLy5.setVisibility(View.GONE);
                theirtimeLy6.setVisibility(View.GONE);
                break;
            case 5:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.VISIBLE);
                theirtimeLy2.setVisibility(View.VISIBLE);
                theirtimeLy3.setVisibility(View.VISIBLE);
                theirtimeLy4.setVisibility(View.VISIBLE);
                theirtimeLy5.setVisibility(View.GONE);
                theirtimeLy6.setVisibility(View.GONE);
                break;
            case 6:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.VISIBLE);
                theirtimeLy2.setVisibility(View.VISIBLE);
                theirtimeLy3.setVisibility(View.VISIBLE);
                theirtimeLy4.setVisibility(View.VISIBLE);
                theirtimeLy5.setVisibility(View.VISIBLE);
                theirtimeLy6.setVisibility(View.GONE);
                break;
            case 7:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.VISIBLE);
                theirtimeLy2.setVisibility(View.VISIBLE);
                theirtimeLy3.setVisibility(View.VISIBLE);
                theirtimeLy4.setVisibility(View.VISIBLE);
                theirtimeLy5.setVisibility(View.VISIBLE);
                theirtimeLy6.setVisibility(View.VISIBLE);
                break;
            case 8:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.VISIBLE);
                theirtimeLy2.setVisibility(View.VISIBLE);
                theirtimeLy3.setVisibility(View.VISIBLE);
                theirtimeLy4.setVisibility(View.VISIBLE);
                theirtimeLy5.setVisibility(View.VISIBLE);
                theirtimeLy6.setVisibility(View.VISIBLE);
                theirtimeLy7.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
        theirtimeLy7.setVisibility(View.GONE);
    }

    /**
     * 未显示的时间组 从 showTimeQuantum 起 恢复默认时间
     */
    private void resetTime(int showTimeQuantum) {
        // No case breaks before case 7, so execution starts at the first hidden group and falls
        // through to the last. For example, 5 resets groups 5, 6 and 7, while 8 or more resets
        // nothing. transTime2Int and getWeek later split the default strings on a colon, so they
        // must keep the hour:minute form.
        switch (showTimeQuantum) {
            case 0:
                theirtimeStart0.setText(getString(R.string.zero_hour));
                theirtimeStop0.setText(getString(R.string.end_hour));
            case 1:
                theirtimeStart1.setText(getString(R.string.zero_hour));
                theirtimeStop1.setText(getString(R.string.end_hour));
            case 2:
                theirtimeStart2.setText(getString(R.string.zero_hour));
                theirtimeStop2.setText(getString(R.string.end_hour));
            case 3:
                theirtimeStart3.setText(getString(R.string.zero_hour));
                theirtimeStop3.setText(getString(R.string.end_hour));
            case 4:
                theirtimeStart4.setText(getString(R.string.zero_hour));
                theirtimeStop4.setText(getString(R.string.end_hour));
            case 5:
                theirtimeStart5.setText(getString(R.string.zero_hour));
                theirtimeStop5.setText(getString(R.string.end_hour));
            case 6:
                theirtimeStart6.setText(getString(R.string.zero_hour));
                theirtimeStop6.setText(getString(R.string.end_hour));
            case 7:
                theirtimeStart7.setText(getString(R.string.zero_hour));
                theirtimeStop7.setText(getString(R.string.end_hour));
                break;
            default:
                break;
        }
    }

    /**
     * Returns false without storing anything when no device data has loaded or a visible group
     * fails its check. Otherwise it stores the shown day as eight rows in mWeekSaveMap and returns
     * true.
     */
    public boolean getWeek() {

        if (mWeekMap == null || mWeekMap.size() == 0) {
            return false;
        }
        String weekday = mWeekTextView.getText().toString();
        int week_id = 0;

        // If the shown text matches no day name, week_id stays 0 and the groups are checked and
        // stored as Monday.
        for (int i = 0; i < mWeekLists.size(); i++) {
            if (mWeekLists.get(i).equals(weekday)) {
                week_id = i;
                break;
            }
        }

        // Hidden groups are converted too, so their texts must still parse, but only visible ones
        // are checked. A group fails when its start is not earlier than its stop: 08:00 to 07:30
        // gives 800 >= 730, and equal times such as 09:00 to 09:00 also fail. The first failing
        // group is reported and the method stops.
        int start0 = transTime2Int(theirtimeStart0.getText().toString());
        int stop0 = transTime2Int(theirtimeStop0.getText().toString());
        if (theirtimeLy0.getVisibility() == View.VISIBLE && start0 >= stop0) {
            showErrorInfo(week_id, 0);
            return false;
        }
        int start1 = transTime2Int(theirtimeStart1.getText().toString());
        int stop1 = transTime2Int(theirtimeStop1.getText().toString());
        if (theirtimeLy1.getVisibility() == View.VISIBLE && start1 >= stop1) {
            showErrorInfo(week_id, 1);
            return false;
        }

        int start2 = transTime2Int(theirtimeStart2.getText().toString());
        int stop2 = transTime2Int(theirtimeStop2.getText().toString());
        if (theirtimeLy2.getVisibility() == View.VISIBLE && start2 >= stop2) {
            showErrorInfo(week_id, 2);
            return false;
        }

        int start3 = transTime2Int(theirtimeStart3.getText().toString());
        int stop3 = transTime2Int(theirtimeStop3.getText().toString());
        if (theirtimeLy3.getVisibility() == View.VISIBLE && start3 >= stop3) {
            showErrorInfo(week_id, 3);
            return false;
        }

        int start4 = transTime2Int(theirtimeStart4.getText().toString());
        int stop4 = transTime2Int(theirtimeStop4.getText().toString());
        if (theirtimeLy4.getVisibility() == View.VISIBLE && start4 >= stop4) {
            showErrorInfo(week_id, 4);
            return false;
        }

        int start5 = transTime2Int(theirtimeStart5.getText().toString());
        int stop5 = transTime2Int(theirtimeStop5.getText().toString());
        if (theirtimeLy5.getVisibility() == View.VISIBLE && start5 >= stop5) {
            showErrorInfo(week_id, 5);
            return false;
        }

        int start6 = transTime2Int(theirtimeStart6.getText().toString());
        int stop6 = transTime2Int(theirtimeStop6.getText().toString());
        if (theirtimeLy6.getVisibility() == View.VISIBLE && start6 >= stop6) {
            showErrorInfo(week_id, 6);
            return false;
        }

        int start7 = transTime2Int(theirtimeStart7.getText().toString());
        int stop7 = transTime2Int(theirtimeStop7.getText().toString());
        if (theirtimeLy7.getVisibility() == View.VISIBLE && start7 >= stop7) {
            showErrorInfo(week_id, 7);
            return false;
        }

        // Each row is [startHour, startMinute, stopHour, stopMinute], and a hidden group becomes
        // four zeros, which setWeek reads as an empty slot. A visible group can never be all
        // zeros, because its stop must be greater than its start, so it survives being stored and
        // redrawn.
        List<List<Integer>> weekList = new ArrayList<>();
        List<Integer> l0 = new ArrayList<>(), l1 = new ArrayList<>(), l2 = new ArrayList<>(), l3 = new ArrayList<>(),
                l4 = new ArrayList<>(), l5 = new ArrayList<>(), l6 = new ArrayList<>(), l7 = new ArrayList<>();

        if (theirtimeLy0.getVisibility() == View.VISIBLE) {

            l0.add(Integer.valueOf(theirtimeStart0.getText().toString().split(":")[0]));
            l0.add(Integer.valueOf(theirtimeStart0.getText().toString().split(":")[1]));
            l0.add(Integer.valueOf(theirtimeStop0.getText().toString().split(":")[0]));
            l0.add(Integer.valueOf(theirtimeStop0.getText().toString().split(":")[1]));
        } else {
            l0.add(0);
            l0.add(0);
            l0.add(0);
            l0.add(0);
        }

        if (theirtimeLy1.getVisibility() == View.VISIBLE) {
            l1.add(Integer.valueOf(theirtimeStart1.getText().toString().split(":")[0]));
            l1.add(Integer.valueOf(theirtimeStart1.getText().toString().split(":")[1]));
            l1.add(Integer.valueOf(theirtimeStop1.getText().toString().split(":")[0]));
            l1.add(Integer.valueOf(theirtimeStop1.getText().toString().split(":")[1]));
        } else {
            l1.add(0);
            l1.add(0);
            l1.add(0);
            l1.add(0);
        }
        if (theirtimeLy2.getVisibility() == View.VISIBLE) {
            l2.add(Integer.valueOf(theirtimeStart2.getText().toString().split(":")[0]));
            l2.add(Integer.valueOf(theirtimeStart2.getText().toString().split(":")[1]));
            l2.add(Integer.valueOf(theirtimeStop2.getText().toString().split(":")[0]));
            l2.add(Integer.valueOf(theirtimeStop2.getText().toString().split(":")[1]));
        } else {
            l2.add(0);
            l2.add(0);
            l2.add(0);
            l2.add(0);
        }
        if (theirtimeLy3.getVisibility() == View.VISIBLE) {
            l3.add(Integer.valueOf(theirtimeStart3.getText().toString().split(":")[0]));
            l3.add(Integer.valueOf(theirtimeStart3.getText().toString().split(":")[1]));
            l3.add(Integer.valueOf(theirtimeStop3.getText().toString().split(":")[0]));
            l3.add(Integer.valueOf(theirtimeStop3.getText().toString().split(":")[1]));
        } else {
            l3.add(0);
            l3.add(0);
            l3.add(0);
            l3.add(0);
        }
        if (theirtimeLy4.getVisibility() == View.VISIBLE) {
            l4.add(Integer.valueOf(theirtimeStart4.getText().toString().split(":")[0]));
            l4.add(Integer.valueOf(theirtimeStart4.getText().toString().split(":")[1]));
            l4.add(Integer.valueOf(theirtimeStop4.getText().toString().split(":")[0]));
            l4.add(Integer.valueOf(theirtimeStop4.getText().toString().split(":")[1]));
        } else {
            l4.add(0);
            l4.add(0);
            l4.add(0);
            l4.add(0);
        }
        if (theirtimeLy5.getVisibility() == View.VISIBLE) {
            l5.add(Integer.valueOf(theirtimeStart5.getText().toString().split(":")[0]));
            l5.add(Integer.valueOf(theirtimeStart5.getText().toString().split(":")[1]));
            l5.add(Integer.valueOf(theirtimeStop5.getText().toString().split(":")[0]));
            l5.add(Integer.valueOf(theirtimeStop5.getText().toString().split(":")[1]));
        } else {
            l5.add(0);
            l5.add(0);
            l5.add(0);
            l5.add(0);
        }
        if (theirtimeLy6.getVisibility() == View.VISIBLE) {
            l6.add(Integer.valueOf(theirtimeStart6.getText().toString().split(":")[0]));
            l6.add(Integer.valueOf(theirtimeStart6.getText().toString().split(":")[1]));
            l6.add(Integer.valueOf(theirtimeStop6.getText().toString().split(":")[0]));
            l6.add(Integer.valueOf(theirtimeStop6.getText().toString().split(":")[1]));
        } else {
            l6.add(0);
            l6.add(0);
            l6.add(0);
            l6.add(0);
        }
        if (theirtimeLy7.getVisibility() == View.VISIBLE) {
            l7.add(Integer.valueOf(theirtimeStart7.getText().toString().split(":")[0]));
            l7.add(Integer.valueOf(theirtimeStart7.getText().toString().split(":")[1]));
            l7.add(Integer.valueOf(theirtimeStop7.getText().toString().split(":")[0]));
            l7.add(Integer.valueOf(theirtimeStop7.getText().toString().split(":")[1]));
        } else {
            l7.add(0);
            l7.add(0);
            l7.add(0);
            l7.add(0);
        }
        weekList.add(l0);
        weekList.add(l1);
        weekList.add(l2);
        weekList.add(l3);
        weekList.add(l4);
        weekList.add(l5);
        weekList.add(l6);
        weekList.add(l7);

        /*
         * 保存 每个星期 对应的时间项目
         * week_id, weekList  注意 按照mWeekLists 顺序  week_id-- 星期
         */
        if (mWeekSaveMap.get(week_id) == null) {
            // Either branch leaves weekList stored under week_id and replaces any earlier edit for
            // that day.
            mWeekSaveMap.put(week_id, weekList);
        } else {
            mWeekSaveMap.replace(week_id, weekList);
        }
        return true;
    }

    /**
     * Writes one stored row of [startHour, startMin, stopHour, stopMin] into the slot at index slot.
     */
    private void setSlotTime(int slot, List<Integer> row) {
        // The arrays are rebuilt from the bound views on each call. slot must be 0 to 7, and row
        // must hold at least four values.
        TextView[] starts = {theirtimeStart0, theirtimeStart1, theirtimeStart2, theirtimeStart3, theirtimeStart4, theirtimeStart5, theirtimeStart6, theirtimeStart7};
        TextView[] stops = {theirtimeStop0, theirtimeStop1, theirtimeStop2, theirtimeStop3, theirtimeStop4, theirtimeStop5, theirtimeStop6, theirtimeStop7};
        starts[slot].setText(transTime2String(row.get(0), row.get(1)));
        stops[slot].setText(transTime2String(row.get(2), row.get(3)));
    }

    /**
     * Redraws the shown day: its non-zero rows are packed into the top slots, showTimeQuantum is
     * set to their count, and formatTimeadd then shows exactly those rows.
     */
    public void setWeek() {
        if (mWeekMap == null || mWeekMap.size() == 0) {
            return;
        }
        int week_id = 0;
        String weekday = mWeekTextView.getText().toString();

        for (int i = 0; i < mWeekLists.size(); i++) {
            if (mWeekLists.get(i).equals(weekday)) {
                week_id = i;
                break;
            }
        }

        // A day that getWeek has stored is read from mWeekSaveMap, and any other day comes from
        // the loaded values in mWeekMap.
        ConcurrentHashMap<Integer, List<List<Integer>>> tmpSaveMap = new ConcurrentHashMap<>();//星期时间组
        if (mWeekSaveMap.get(week_id) == null) {
            tmpSaveMap.putAll(mWeekMap);
        } else {
            tmpSaveMap.putAll(mWeekSaveMap);
        }

        if (tmpSaveMap.size() == 0) {
            return;
        }
        if (tmpSaveMap.get(week_id) == null) {
            return;
        }

        showTimeQuantum = 0;
        boolean flag = false;
        // Each of the eight rows is tested the same way, and any non-zero entry makes the row a
        // group written to the next free slot. The loops use row 0's size as the bound for every
        // row, so each day must hold at least eight rows of at least that length. Example: rows 1
        // [8,0,12,0] and 3 [13,0,18,0], with the rest zero, put 08:00–12:00 in slot 0 and
        // 13:00–18:00 in slot 1, leaving showTimeQuantum at 2.
        for (int i = 0; i < tmpSaveMap.get(week_id).get(0).size(); i++) {
            if (tmpSaveMap.get(week_id).get(0).get(i) != 0) {
                flag = true;
            }
        }

        if (flag) {
            setSlotTime(showTimeQuantum, tmpSaveMap.get(week_id).get(0));
            showTimeQuantum++;
        }

        flag = false;
        for (int i = 0; i < tmpSaveMap.get(week_id).get(0).size(); i++) {
            if (tmpSaveMap.get(week_id).get(1).get(i) != 0) {
                flag = true;
            }
        }
        if (flag) {
            setSlotTime(showTimeQuantum, tmpSaveMap.get(week_id).get(1));
            showTimeQuantum++;
        }

        flag = false;
        for (int i = 0; i < tmpSaveMap.get(week_id).get(0).size(); i++) {
            if (tmpSaveMap.get(week_id).get(2).get(i) != 0) {
                flag = true;
            }
        }
        if (flag) {
            setSlotTime(showTimeQuantum, tmpSaveMap.get(week_id).get(2));
            showTimeQuantum++;
        }

        flag = false;
        for (int i = 0; i < tmpSaveMap.get(week_id).get(0).size(); i++) {
            if (tmpSaveMap.get(week_id).get(3).get(i) != 0) {
                flag = true;
            }
        }
        if (flag) {
            setSlotTime(showTimeQuantum, tmpSaveMap.get(week_id).get(3));
            showTimeQuantum++;
        }

        flag = false;
        for (int i = 0; i < tmpSaveMap.get(week_id).get(0).size(); i++) {
            if (tmpSaveMap.get(week_id).get(4).get(i) != 0) {
                flag = true;
            }
        }
        if (flag) {
            setSlotTime(showTimeQuantum, tmpSaveMap.get(week_id).get(4));
            showTimeQuantum++;
        }

        flag = false;
        for (int i = 0; i < tmpSaveMap.get(week_id).get(0).size(); i++) {
            if (tmpSaveMap.get(week_id).get(5).get(i) != 0) {
                flag = true;
            }
        }
        if (flag) {
            setSlotTime(showTimeQuantum, tmpSaveMap.get(week_id).get(5));
            showTimeQuantum++;
        }

        flag = false;
        for (int i = 0; i < tmpSaveMap.get(week_id).get(0).size(); i++) {
            if (tmpSaveMap.get(week_id).get(6).get(i) != 0) {
                flag = true;
            }
        }
        if (flag) {
            setSlotTime(showTimeQuantum, tmpSaveMap.get(week_id).get(6));
            showTimeQuantum++;
        }

        flag = false;
        for (int i = 0; i < tmpSaveMap.get(week_id).get(0).size(); i++) {
            if (tmpSaveMap.get(week_id).get(7).get(i) != 0) {
                flag = true;
            }
        }
        if (flag) {
            setSlotTime(showTimeQuantum, tmpSaveMap.get(week_id).get(7));
            showTimeQuantum++;
        }

        // The slots are filled before this call, and its resetTime only touches indices at or
        // above the count, so the times just written are kept.
        formatTimeadd(showTimeQuantum);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Reverses the addRegister made in initCreat under the same TAG.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public void initCreat() {

        //各种请求消息 主动回调的通知 监听
        LiveDataBusController.getInstance().addRegister(TAG, this, null);

        // The screen starts with no groups and the subtract button hidden until the reply arrives
        // and setWeek sets the real count.
        showTimeQuantum = 0;
        theirtimeSubtract.setVisibility(View.GONE);


        theirtimeBack.setOnClickListener(this);
        theirtimeSave.setOnClickListener(this);
        theirtimeWeekLy.setOnClickListener(this);
        theirtimeSubtract.setOnClickListener(this);
        theirtimeAdd.setOnClickListener(this);

        theirtimeLy00.setOnClickListener(this);
        theirtimeLy01.setOnClickListener(this);
        theirtimeLy10.setOnClickListener(this);
        theirtimeLy11.setOnClickListener(this);
        theirtimeLy20.setOnClickListener(this);
        theirtimeLy21.setOnClickListener(this);
        theirtimeLy30.setOnClickListener(this);
        theirtimeLy31.setOnClickListener(this);
        theirtimeLy40.setOnClickListener(this);
        theirtimeLy41.setOnClickListener(this);
        theirtimeLy50.setOnClickListener(this);
        theirtimeLy51.setOnClickListener(this);
        theirtimeLy60.setOnClickListener(this);
        theirtimeLy61.setOnClickListener(this);
        theirtimeLy70.setOnClickListener(this);
        theirtimeLy71.setOnClickListener(this);







        // Clearing first keeps the list at seven entries if initCreat runs again. The
        // Monday-to-Sunday order gives the keys 0 to 6 used for days in both maps and matches the
        // order in which handleMessage stores the device's alarm time lists.
        mWeekLists.clear();


        mWeekLists.add(getString(R.string.monday));
        mWeekLists.add(getString(R.string.tuesday));
        mWeekLists.add(getString(R.string.wednesday));
        mWeekLists.add(getString(R.string.thursday));
        mWeekLists.add(getString(R.string.friday));
        mWeekLists.add(getString(R.string.saturday));
        mWeekLists.add(getString(R.string.sunday));


        // Asks the parent fragment for the link settings of
        // AIPersonSet4DirectFragment.mCurChannel. The last argument, 20497, is the code of the
        // handleMessage case that reads the reply, and mI8HDeviceInfo must already be set here.
        getMyParentFragment().getDetectLinkPara(
                mI8HDeviceInfo.getOperator(),
                AIPersonSet4DirectFragment.mCurChannel,
                16, 20497);
    }

    /**
     * 设置星期
     */
    private void chooseChannelFragment(int fromType, String title, List<String> weekLists) {
        // The dialog is built once, and it is shown only when FragmentCheckUtil reports it is not
        // already on screen.
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }

        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(fromType, title, weekLists);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Dispatches on message code: 20497 loads the schedule, 20498 reports the result of a save,
     * and 65592 and 65593 open and close the loading dialog. Those last two cast mActivity to
     * HomeAcitivty, so this screen must run inside that activity.
     */
    @Override
    public boolean handleMessage(Message msg) {


        /*
         * 人员侦测 不同处理 HttpCode 对应处理
         */
        switch (msg.what) {

            // Closes the loading dialog for this request by calling this method again with 65593
            // and arg1 set to 20497. This happens before the result is checked, so the dialog
            // closes on failure as well.
            case 20497:
                //通用 不是轮询可以关闭加载弹框
                handleMessage(Message.obtain(null, 65593, msg.what, 0));

                if (msg.arg1 == 0) {//httpcode正常

                    // This case relies on the reply object being an I8HReplayRequsetBean whose
                    // result data is a PersonLinkBean.
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    PersonLinkBean personLinkBean = (PersonLinkBean) i8HReplayRequsetBean.getResultData();

                    // When the reply has no data, an error toast is shown and mLinkConfigParam
                    // keeps its earlier value.
                    if (personLinkBean == null || personLinkBean.getData() == null) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                    } else {
                        mLinkConfigParam = personLinkBean.getData();//保存联动信息
                    }

                    /*
                     * 初始化 选中星期的时间显示
                     */
                    List<List<List<Integer>>> mCurWeeks = null;
                    if (mLinkConfigParam != null && mLinkConfigParam.getAlarmTime() != null) {
                        mCurWeeks = mLinkConfigParam.getAlarmTime();
                    }
                    // Day i of the device list is stored under key i, which lines up with
                    // mWeekLists. Copying into mWeekSaveMap lets save send back days the user
                    // never opened.
                    if (mCurWeeks != null && mCurWeeks.size() > 0) {  //根本没有mLinkConfigParam 的时候，不进处理

                        for (int i = 0; i < mCurWeeks.size(); i++) {
                            mWeekMap.put(i, mCurWeeks.get(i));
                        }
                        mWeekSaveMap.putAll(mWeekMap);
                    }

                    // Monday is shown first: setWeek draws its groups and getWeek then stores them
                    // in mWeekSaveMap. With no alarm data both return early, because mWeekMap
                    // stays empty.
                    mWeekTextView.setText(getString(R.string.monday));//默认 星期一
                    setWeek();
                    getWeek();//设置保存map

                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            // Reply to the request sent by save. A non-zero arg1 is an HTTP error; otherwise arg2
            // of zero means the setting was applied and any other value means it failed.
            case 20498:
                //通用 不是轮询可以关闭加载弹框
                handleMessage(Message.obtain(null, 65593, msg.what, 0));


                if (msg.arg1 == 0) {//httpcode正常
                    if (msg.arg2 == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.smart_string_theirtime) + AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.smart_string_theirtime) + AApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));

                }
                break;

            // arg1 is the request code that keys the loading dialog, the same value passed when
            // case 65593 cancels it.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        return false;
    }

    /**
     * 设置人员侦测 联动配置项
     */
    public void save() {

        // mLinkConfigParam is null until a 20497 reply carried data, so nothing can be sent before
        // the settings are loaded.
        if (mLinkConfigParam == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
        } else {

            //全部时间段保存到 mLinkConfigParam
            List<List<List<Integer>>> alarmTime = new ArrayList<>();//星期时间IntegerList

            // Every day stored in mWeekSaveMap goes into alarmTime as its eight rows. Apart from
            // the three fields set here, mLinkConfigParam keeps the values loaded from the device.
            for (Map.Entry<Integer, List<List<Integer>>> entry : mWeekSaveMap.entrySet()) {
                List<List<Integer>> value = entry.getValue();
                alarmTime.add(value);
            }
            mLinkConfigParam.setAlarmTime(alarmTime);       //时间列表
            // Same value as the third argument passed to getDetectLinkPara in initCreat.
            mLinkConfigParam.setDetectLinkType(16);

            mLinkConfigParam.setAlarmTimeType(1); // 联动时间的方式 星期

            // Sent with code 20498, which is the handleMessage case that reports success or
            // failure.
            getMyParentFragment().setDetectLinkPara(
                    mI8HDeviceInfo.getOperator(),
                    AIPersonSet4DirectFragment.mCurChannel,
                    mLinkConfigParam,
                    20498);
        }
    }


    /**
     * 08:07 转为 807
     */
    public int transTime2Int(String initTime) {

        // Hours are weighted by 100, so times compare in order while minutes stay below 100: 09:59
        // gives 959 and 10:00 gives 1000. Text with no colon or with non-digit parts throws.
        String data[] = initTime.split(":");
        int h = Integer.valueOf(data[0]);
        int min = Integer.valueOf(data[1]);
        return h * 100 + min;
    }

    /**
     * 8 8 转为 08:08
     */
    public String transTime2String(int h, int min) {
        // Pads each part below 10 with a leading zero and leaves larger values as they are, so 13
        // and 5 give 13:05.
        return (h < 10 ? "0" + h : h + "") + ":" + (min < 10 ? "0" + min : min + "");
    }
}
