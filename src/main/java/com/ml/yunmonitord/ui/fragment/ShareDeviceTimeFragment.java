/*
 * Lets the user choose when a shared device may be used, either all day or in up to four custom
 * start/stop slots, together with a set of weekdays, and turns that choice into a ShareRuleBean
 * for the parent fragment. initCreat wires every control to onSingleClick. When type is 3 and a
 * rule is present, it prefills the screen from that rule; otherwise it starts in all-time mode
 * with every day selected. Mode switches, adding and removing slots, and day toggles all change
 * the shared fields nowSelectTime and selectWeek along with view visibility. creatShareRule later
 * reads those same fields and checks which slot groups are shown. The host must call setType, and
 * for editing also setShareRuleHasPowerBean and setUserInfo, before initCreat runs, because
 * initCreat and rigthClick branch on them.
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

import com.google.android.flexbox.FlexboxLayout;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ShareRuleBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.ShareTimeBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The generic argument ties this screen to ShareDeviceFragment: rigthClick hands the finished rule
 * to it through getMyParentFragment, calling fromTimeToContextFragment, fromTimeEdit or
 * editfromTimeToContextFragment depending on type.
 */
public class ShareDeviceTimeFragment extends BaseFragment<ShareDeviceFragment> {

    public static final String TAG = "ShareDeviceTimeFragment";

    /**
     * The views below are injected when ButterKnife binds this fragment to
     * fragment_share_device_for_time. initCreat and every click handler assume that binding has
     * already happened.
     */
    @BindView(R.id.share_device_for_time_layout_title)
    TitleView shareDeviceForTimeLayoutTitle;
    @BindView(R.id.share_device_for_time_layout_all_time)
    TextView shareDeviceForTimeLayoutAllTime;
    @BindView(R.id.share_device_for_time_layout_custom_time)
    TextView shareDeviceForTimeLayoutCustomTime;
    /**
     * Start and stop text views come in four numbered pairs. The text of each pair is the only
     * place that slot's time is kept, and showTimeChoiceFragment and validityInspectionTime both
     * read it back as "HH:mm".
     */
    @BindView(R.id.share_device_for_time_layout_start_time1)
    TextView shareDeviceForTimeLayoutStartTime1;
    @BindView(R.id.share_device_for_time_layout_stop_time1)
    TextView shareDeviceForTimeLayoutStopTime1;
    @BindView(R.id.share_device_for_time_layout_start_time2)
    TextView shareDeviceForTimeLayoutStartTime2;
    @BindView(R.id.share_device_for_time_layout_stop_time2)
    TextView shareDeviceForTimeLayoutStopTime2;
    @BindView(R.id.share_device_for_time_layout_start_time3)
    TextView shareDeviceForTimeLayoutStartTime3;
    @BindView(R.id.share_device_for_time_layout_stop_time3)
    TextView shareDeviceForTimeLayoutStopTime3;
    @BindView(R.id.share_device_for_time_layout_start_time4)
    TextView shareDeviceForTimeLayoutStartTime4;
    @BindView(R.id.share_device_for_time_layout_stop_time4)
    TextView shareDeviceForTimeLayoutStopTime4;
    @BindView(R.id.share_device_for_time_layout_add_time)
    RelativeLayout shareDeviceForTimeLayoutAddTime;
    @BindView(R.id.share_device_for_time_layout_remove_time)
    RelativeLayout shareDeviceForTimeLayoutRemoveTime;
    @BindView(R.id.share_device_layout_mon)
    TextView shareDeviceLayoutMon;
    @BindView(R.id.share_device_layout_tue)
    TextView shareDeviceLayoutTue;
    @BindView(R.id.share_device_layout_wed)
    TextView shareDeviceLayoutWed;
    @BindView(R.id.share_device_layout_thu)
    TextView shareDeviceLayoutThu;
    @BindView(R.id.share_device_layout_fri)
    TextView shareDeviceLayoutFri;
    @BindView(R.id.share_device_layout_sat)
    TextView shareDeviceLayoutSat;
    @BindView(R.id.share_device_layout_sun)
    TextView shareDeviceLayoutSun;
    /**
     * The *_cl containers are the tap targets for each slot's start and stop. Their view ids also
     * serve as slot keys: they are passed to the time dialog as fromType and matched again in
     * setChioseTime.
     */
    @BindView(R.id.share_device_for_time_layout_starttime1_cl)
    ConstraintLayout shareDeviceForTimeLayoutStarttime1Cl;
    @BindView(R.id.share_device_for_time_layout_starttime2_cl)
    ConstraintLayout shareDeviceForTimeLayoutStarttime2Cl;
    @BindView(R.id.share_device_for_time_layout_starttime3_cl)
    ConstraintLayout shareDeviceForTimeLayoutStarttime3Cl;
    @BindView(R.id.share_device_for_time_layout_starttime4_cl)
    ConstraintLayout shareDeviceForTimeLayoutStarttime4Cl;
    @BindView(R.id.share_device_for_time_layout_stoptime4_cl)
    ConstraintLayout shareDeviceForTimeLayoutStoptime4Cl;
    @BindView(R.id.share_device_for_time_layout_stoptime3_cl)
    ConstraintLayout shareDeviceForTimeLayoutStoptime3Cl;
    @BindView(R.id.share_device_for_time_layout_stoptime2_cl)
    ConstraintLayout shareDeviceForTimeLayoutStoptime2Cl;
    @BindView(R.id.share_device_for_time_layout_stoptime1_cl)
    ConstraintLayout shareDeviceForTimeLayoutStoptime1Cl;
    /**
     * Group n shows or hides slot n as a unit. isShown() on these groups decides which slot is
     * added next, which is removed, and which slots formatCustomTimeQuantum exports.
     */
    @BindView(R.id.share_device_for_time_layout_time1_group)
    Group shareDeviceForTimeLayoutTime1Group;
    @BindView(R.id.share_device_for_time_layout_time2_group)
    Group shareDeviceForTimeLayoutTime2Group;
    @BindView(R.id.share_device_for_time_layout_time3_group)
    Group shareDeviceForTimeLayoutTime3Group;
    @BindView(R.id.share_device_for_time_layout_time4_group)
    Group shareDeviceForTimeLayoutTime4Group;
    /**
     * Hides or shows the whole custom-time block. customTimeLayoutGone and the custom-time click
     * toggle it.
     */
    @BindView(R.id.share_device_layout_custom_time_group)
    Group shareDeviceLayoutCustomTimeGroup;
    @BindView(R.id.share_device_for_time_layout_choose_time)
    ConstraintLayout shareDeviceForTimeLayoutChooseTime;
    @BindView(R.id.share_device_for_time_layout_fb_ly)
    FlexboxLayout shareDeviceForTimeLayoutFbLy;
    /**
     * Shared scratch calendar, created in initCreat. validityInspectionTime reuses it for both
     * times of every slot it checks, so it must not be called before initCreat.
     */
    private Calendar mCalendar;

    private UserInfoBean userInfoBean;

    /**
     * Weekday bitmask kept in the low seven bits: 0 means no day and 0b01111111 (127) means all
     * seven. Day taps add the signed value returned by ShareWeekAndContentUtils, and
     * checkShareBean refuses a value of 0.
     */
    private int selectWeek = 0;

    /**
     * Mode codes stored in nowSelectTime. ALL_TIME exports a single whole-day entry; CUSTOM_TIME
     * exports every visible slot.
     */
    private final int ALL_TIME = 1, CUSTOM_TIME = 2;
    private int nowSelectTime = ALL_TIME;


    /**
     * Parses and formats the "HH:mm" slot texts. Because it has no date part, every parsed time
     * lands on the same day, so comparing two parsed times compares only time of day.
     */
    private SimpleDateFormat mSimpleDateFormat;

    // 1新建分享，2修改时间，3编辑分享规则
    private int type;
    /**
     * Reveals the first hidden slot, checking 1 to 4 in order, and returns false only when all
     * four are already shown; onSingleClick then shows the max_add_4_time toast.
     */
    private boolean checkIsAddCustomTime() {
        if (!shareDeviceForTimeLayoutTime1Group.isShown()) {
            shareDeviceForTimeLayoutTime1Group.setVisibility(View.VISIBLE);
            return true;
        } else if (!shareDeviceForTimeLayoutTime2Group.isShown()) {
            shareDeviceForTimeLayoutTime2Group.setVisibility(View.VISIBLE);
            // A second visible slot makes removal possible, so the remove button is shown. Slots 3
            // and 4 call the same method, and its early return makes those repeat calls harmless.
            showHideRemove(true);
            return true;
        } else if (!shareDeviceForTimeLayoutTime3Group.isShown()) {
            shareDeviceForTimeLayoutTime3Group.setVisibility(View.VISIBLE);
            showHideRemove(true);
            return true;
        } else if (!shareDeviceForTimeLayoutTime4Group.isShown()) {
            shareDeviceForTimeLayoutTime4Group.setVisibility(View.VISIBLE);
            showHideRemove(true);
            return true;
        }
        return false;
    }

    /**
     * Hides the highest visible slot, checking 4, then 3, then 2. Slot 1 is never removed here,
     * and when only slot 1 is visible the method returns false, which the caller ignores.
     */
    private boolean checkIsRemoveCustomTime() {
        if (shareDeviceForTimeLayoutTime4Group.isShown()) {
            shareDeviceForTimeLayoutTime4Group.setVisibility(View.GONE);
            showHideRemove(true);
            return true;
        } else if (shareDeviceForTimeLayoutTime3Group.isShown()) {
            shareDeviceForTimeLayoutTime3Group.setVisibility(View.GONE);
            showHideRemove(true);
            return true;
        } else if (shareDeviceForTimeLayoutTime2Group.isShown()) {
            shareDeviceForTimeLayoutTime2Group.setVisibility(View.GONE);
            // After slot 2 is hidden only slot 1 remains, and slot 1 cannot be removed, so the
            // remove button is hidden as well.
            showHideRemove(false);
            return true;
        }

        return false;
    }


    /**
     * Collapses the custom-time UI: the outer group, the remove button and all four slot groups.
     * Slot texts are left as they are; initCustomTimeLayout resets them the next time custom mode
     * is entered.
     */
    private void customTimeLayoutGone() {
        shareDeviceLayoutCustomTimeGroup.setVisibility(View.GONE);
        showHideRemove(false);
        shareDeviceForTimeLayoutTime1Group.setVisibility(View.GONE);
        shareDeviceForTimeLayoutTime2Group.setVisibility(View.GONE);
        shareDeviceForTimeLayoutTime3Group.setVisibility(View.GONE);
        shareDeviceForTimeLayoutTime4Group.setVisibility(View.GONE);
    }


    /**
     * The rule being edited when type is 3. initCreat reads its rule to prefill the screen, and
     * rigthClick overwrites that rule before passing the same object to the parent.
     */
    private ShareRuleHasPowerBean shareRuleHasPowerBean;
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_device_for_time;
    }

    @Override
    public void initCreat() {
        // The screen starts in all-time mode, where adding slots is not allowed. The custom-time
        // click makes the add button visible.
        shareDeviceForTimeLayoutAddTime.setVisibility(View.GONE);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        shareDeviceForTimeLayoutTitle.setTitleColor(R.color.font_base_color);
        shareDeviceForTimeLayoutTitle.setLayoutBg(R.color.white);
        // Forced to ALL_TIME before setSelectTitle so the tab highlight and the flexbox position
        // match all-time mode. A later switch by praseTime goes through the normal click path,
        // which depends on this starting value.
        nowSelectTime = ALL_TIME;
        // Type 2 finishes on this screen, so the right title button reads complete. Every other
        // type moves on to a further step, so it reads next.
        if (type == 2) {
            shareDeviceForTimeLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.share_time), mActivity.getResources().getString(R.string.complete), this);
        } else {
            shareDeviceForTimeLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.share_time), mActivity.getResources().getString(R.string.next), this);
        }
        showHideRemove(false);
        mCalendar = Calendar.getInstance();
        mSimpleDateFormat = new SimpleDateFormat("HH:mm");
        customTimeLayoutGone();
        selectWeek = 0;
        shareDeviceForTimeLayoutAllTime.setOnClickListener(this);
        shareDeviceForTimeLayoutCustomTime.setOnClickListener(this);
        shareDeviceForTimeLayoutAddTime.setOnClickListener(this);
        shareDeviceForTimeLayoutRemoveTime.setOnClickListener(this);
        shareDeviceLayoutMon.setOnClickListener(this);
        shareDeviceLayoutTue.setOnClickListener(this);
        shareDeviceLayoutWed.setOnClickListener(this);
        shareDeviceLayoutThu.setOnClickListener(this);
        shareDeviceLayoutFri.setOnClickListener(this);
        shareDeviceLayoutSat.setOnClickListener(this);
        shareDeviceLayoutSun.setOnClickListener(this);
        shareDeviceForTimeLayoutStarttime1Cl.setOnClickListener(this);
        shareDeviceForTimeLayoutStarttime2Cl.setOnClickListener(this);
        shareDeviceForTimeLayoutStarttime3Cl.setOnClickListener(this);
        shareDeviceForTimeLayoutStarttime4Cl.setOnClickListener(this);
        shareDeviceForTimeLayoutStoptime4Cl.setOnClickListener(this);
        shareDeviceForTimeLayoutStoptime3Cl.setOnClickListener(this);
        shareDeviceForTimeLayoutStoptime2Cl.setOnClickListener(this);
        shareDeviceForTimeLayoutStoptime1Cl.setOnClickListener(this);
        setSelectTitle();
        // The order matters here. praseTime switches modes through onSingleClick, which resets
        // selectWeek to 0 (custom) or 127 (all time). The stored week is therefore assigned only
        // afterwards, and parseWeek repaints the day buttons from it. Type 3 with no bean falls
        // back to selecting all days.
        if (type == 3 && shareRuleHasPowerBean != null) {
            ShareRuleBean shareRuleBean = shareRuleHasPowerBean.rule;
            praseTime(shareRuleBean.time);
            // selectWeek takes only the seven day bits of the stored week value, without the packed offset.
            selectWeek = shareRuleBean.week & 0b01111111;
            parseWeek(selectWeek);
        } else {
            selectAllWeek();
        }
    }


    @Override
    public void onDestroyView() {
       super.onDestroyView();
    }


    /**
     * Rebuilds the slot UI from stored times. It first enters custom mode, which shows slot 1 and
     * resets slots 2 to 4 to 00:00–23:59. It then fills one slot per entry, showing the remove
     * button from the second entry on. Stored texts are put into the views as they are.
     */
    private void praseTime(ArrayList<ShareTimeBean> times) {
        onSingleClick(shareDeviceForTimeLayoutCustomTime);
        for (int i = 0; i < times.size(); i++) {
            ShareTimeBean shareTimeBean = times.get(i);
            // An entry whose start and end both equal the zero_hour string is the marker that
            // formatAllTimeQuantum writes. Seeing it switches back to all-time mode and ignores
            // any remaining entries.
            if (mActivity.getResources().getString(R.string.zero_hour).equals(shareTimeBean.start) && mActivity.getResources().getString(R.string.zero_hour).equals(shareTimeBean.end)) {// 当全部为24小时时
                onSingleClick(shareDeviceForTimeLayoutAllTime);
                return;
            }
            if (i == 0) {
                shareDeviceForTimeLayoutTime1Group.setVisibility(View.VISIBLE);
                shareDeviceForTimeLayoutStartTime1.setText(shareTimeBean.start);
                shareDeviceForTimeLayoutStopTime1.setText(shareTimeBean.end);
            } else if (i == 1) {
                showHideRemove(true);
                shareDeviceForTimeLayoutTime2Group.setVisibility(View.VISIBLE);
                shareDeviceForTimeLayoutStartTime2.setText(shareTimeBean.start);
                shareDeviceForTimeLayoutStopTime2.setText(shareTimeBean.end);
            } else if (i == 2) {
                showHideRemove(true);
                shareDeviceForTimeLayoutTime3Group.setVisibility(View.VISIBLE);
                shareDeviceForTimeLayoutStartTime3.setText(shareTimeBean.start);
                shareDeviceForTimeLayoutStopTime3.setText(shareTimeBean.end);
            } else {
                showHideRemove(true);
                shareDeviceForTimeLayoutTime4Group.setVisibility(View.VISIBLE);
                shareDeviceForTimeLayoutStartTime4.setText(shareTimeBean.start);
                shareDeviceForTimeLayoutStopTime4.setText(shareTimeBean.end);
            }
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.share_device_for_time_layout_all_time:
                // The guard makes a repeat tap on the active tab do nothing. Switching to all time
                // re-selects all seven days and hides the custom slots.
                if (nowSelectTime != ALL_TIME) {
                    nowSelectTime = ALL_TIME;
                    setSelectTitle();
                    selectAllWeek();
                    shareDeviceLayoutCustomTimeGroup.setVisibility(View.GONE);
                    customTimeLayoutGone();
                    shareDeviceForTimeLayoutAddTime.setVisibility(View.GONE);
                }
                break;
            case R.id.share_device_for_time_layout_custom_time:
                // Entering custom mode clears every day (selectWeek 0). The user must pick at
                // least one day, or checkShareBean returns the please_set_week message.
                if (nowSelectTime != CUSTOM_TIME) {
                    nowSelectTime = CUSTOM_TIME;
                    setSelectTitle();
                    selectNoWeek();
                    shareDeviceLayoutCustomTimeGroup.setVisibility(View.VISIBLE);
                    initCustomTimeLayout();
                    shareDeviceForTimeLayoutAddTime.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.share_device_for_time_layout_add_time:
                // Adding is refused only when all four slots are already visible.
                if (!checkIsAddCustomTime()) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.max_add_4_time));
                }
                break;
            case R.id.share_device_for_time_layout_remove_time:
                checkIsRemoveCustomTime();
                break;
            case R.id.share_device_layout_mon: {
                // The helper's result is added to selectWeek either way, so it works as a signed
                // change. A positive value pairs with the selected background and any other value
                // with the unselected one. Each of the seven day cases below follows the same
                // pattern.
                int hasMonday = ShareWeekAndContentUtils.hasMonday(selectWeek);
                if (hasMonday > 0) {

                    selectWeek += hasMonday;
                    shareDeviceLayoutMon.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                } else {
                    selectWeek += hasMonday;
                    shareDeviceLayoutMon.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
                }
                break;
            }
            case R.id.share_device_layout_tue: {
                int hasTuesday = ShareWeekAndContentUtils.hasTuesday(selectWeek);
                if (hasTuesday > 0) {
                    selectWeek += hasTuesday;
                    shareDeviceLayoutTue.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                } else {
                    selectWeek += hasTuesday;
                    shareDeviceLayoutTue.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
                }
                break;
            }
            case R.id.share_device_layout_wed: {
                int hasWednesday = ShareWeekAndContentUtils.hasWednesday(selectWeek);
                if (hasWednesday > 0) {
                    selectWeek += hasWednesday;
                    shareDeviceLayoutWed.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                } else {
                    selectWeek += hasWednesday;
                    shareDeviceLayoutWed.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
                }
                break;
            }
            case R.id.share_device_layout_thu: {
                int hasThursday = ShareWeekAndContentUtils.hasThursday(selectWeek);
                if (hasThursday > 0) {
                    selectWeek += hasThursday;
                    shareDeviceLayoutThu.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                } else {
                    selectWeek += hasThursday;
                    shareDeviceLayoutThu.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
                }
                break;
            }
            case R.id.share_device_layout_fri: {
                int hasFriday = ShareWeekAndContentUtils.hasFriday(selectWeek);
                if (hasFriday > 0) {
                    selectWeek += hasFriday;
                    shareDeviceLayoutFri.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                } else {
                    selectWeek += hasFriday;
                    shareDeviceLayoutFri.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
                }
                break;
            }
            case R.id.share_device_layout_sat: {
                int hasSaturday = ShareWeekAndContentUtils.hasSaturday(selectWeek);
                if (hasSaturday > 0) {
                    selectWeek += hasSaturday;
                    shareDeviceLayoutSat.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                } else {
                    selectWeek += hasSaturday;
                    shareDeviceLayoutSat.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
                }
                break;
            }
            case R.id.share_device_layout_sun: {
                int hasSunday = ShareWeekAndContentUtils.hasSunday(selectWeek);
                if (hasSunday > 0) {
                    selectWeek += hasSunday;
                    shareDeviceLayoutSun.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
                } else {
                    selectWeek += hasSunday;
                    shareDeviceLayoutSun.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
                }
                break;
            }
            case R.id.share_device_for_time_layout_starttime1_cl:
                // Opens the time dialog seeded with this slot's current text. The container id
                // travels along so that setChioseTime can later tell which text view to update.
                showTimeChoiceFragment(R.id.share_device_for_time_layout_starttime1_cl, shareDeviceForTimeLayoutStartTime1.getText().toString().trim());
                break;
            case R.id.share_device_for_time_layout_starttime2_cl:
                showTimeChoiceFragment(R.id.share_device_for_time_layout_starttime2_cl, shareDeviceForTimeLayoutStartTime2.getText().toString().trim());
                break;
            case R.id.share_device_for_time_layout_starttime3_cl:
                showTimeChoiceFragment(R.id.share_device_for_time_layout_starttime3_cl, shareDeviceForTimeLayoutStartTime3.getText().toString().trim());
                break;
            case R.id.share_device_for_time_layout_starttime4_cl:
                showTimeChoiceFragment(R.id.share_device_for_time_layout_starttime4_cl, shareDeviceForTimeLayoutStartTime4.getText().toString().trim());
                break;
            case R.id.share_device_for_time_layout_stoptime1_cl:
                showTimeChoiceFragment(R.id.share_device_for_time_layout_stoptime1_cl, shareDeviceForTimeLayoutStopTime1.getText().toString().trim());
                break;
            case R.id.share_device_for_time_layout_stoptime2_cl:
                showTimeChoiceFragment(R.id.share_device_for_time_layout_stoptime2_cl, shareDeviceForTimeLayoutStopTime2.getText().toString().trim());
                break;
            case R.id.share_device_for_time_layout_stoptime3_cl:
                showTimeChoiceFragment(R.id.share_device_for_time_layout_stoptime3_cl, shareDeviceForTimeLayoutStopTime3.getText().toString().trim());
                break;
            case R.id.share_device_for_time_layout_stoptime4_cl:
                showTimeChoiceFragment(R.id.share_device_for_time_layout_stoptime4_cl, shareDeviceForTimeLayoutStopTime4.getText().toString().trim());
                break;
        }
    }

    /**
     * 设置选择的时间
     * @param id 时间控件id
     * @param hour 小时
     * @param minute 分钟
     */
    public void setChioseTime(int id, int hour, int minute) {
        // Writes the padded time into whichever slot text matches id. For example, hour 7 and
        // minute 5 give "07:05". An id that matches no case changes nothing.
        String time = formatTime(hour, minute);
        switch (id) {
            case R.id.share_device_for_time_layout_starttime1_cl:
                shareDeviceForTimeLayoutStartTime1.setText(time);
                break;
            case R.id.share_device_for_time_layout_stoptime1_cl:
                shareDeviceForTimeLayoutStopTime1.setText(time);
                break;
            case R.id.share_device_for_time_layout_starttime2_cl:
                shareDeviceForTimeLayoutStartTime2.setText(time);
                break;
            case R.id.share_device_for_time_layout_stoptime2_cl:
                shareDeviceForTimeLayoutStopTime2.setText(time);
                break;
            case R.id.share_device_for_time_layout_starttime3_cl:
                shareDeviceForTimeLayoutStartTime3.setText(time);
                break;
            case R.id.share_device_for_time_layout_stoptime3_cl:
                shareDeviceForTimeLayoutStopTime3.setText(time);
                break;
            case R.id.share_device_for_time_layout_starttime4_cl:
                shareDeviceForTimeLayoutStartTime4.setText(time);
                break;
            case R.id.share_device_for_time_layout_stoptime4_cl:
                shareDeviceForTimeLayoutStopTime4.setText(time);
                break;

        }
    }

    /**
     * Seeds a new dialog with the hour and minute parsed from the slot text and tags it with the
     * slot id, then shows it in the child fragment manager.
     */
    private void showTimeChoiceFragment(int which, String time) {
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)) {
            // The text must have the "HH:mm" shape. "08:30" splits into "08" and "30", which are
            // parsed to 8 and 30. Text without a colon or digits would make the split or the
            // parseInt calls throw.
            String[] split = time.split(":");
            timeChoiceDialogFragment.setHourMinute(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
            timeChoiceDialogFragment.setFromType(which);
            timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }
    /**
     * A variant that shows the dialog without an initial hour and minute, passing only the slot
     * id.
     */
    private void showTimeChoiceFragment(int which) {
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(timeChoiceDialogFragment)) {
            timeChoiceDialogFragment.setFromType(which);
            timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }
    }

    @Override
    public void leftClick() {
        // Goes back through the activity only when flagLeftClick returns false. The base leftClick
        // runs in both cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        // The rule is built before it is validated. Any slot error toast from
        // validityInspectionTime has therefore already appeared, and a null rule here means a slot
        // was rejected.
        ShareRuleBean shareRuleBean = creatShareRule();
        String string = checkShareBean(shareRuleBean);
        if (TextUtils.isEmpty(string)) {
            // Type 1 goes on to the content step, and type 2 saves the edited time and confirms
            // with a toast. Any other type value, such as 3, writes the new rule into the held
            // shareRuleHasPowerBean and forwards it together with userInfoBean.
            if (type == 1) {
                getMyParentFragment().fromTimeToContextFragment(shareRuleBean);
            } else if (type == 2) {
                getMyParentFragment().fromTimeEdit(shareRuleBean);
                ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.modify_success));
            } else {
                this.shareRuleHasPowerBean.rule = shareRuleBean;
                getMyParentFragment().editfromTimeToContextFragment(shareRuleHasPowerBean, userInfoBean);
            }
        } else if (!string.equals(mActivity.getResources().getString(R.string.share_time_info_error))) {
            ToastUtils.getToastUtils().showToast(mActivity, string);
        }

    }

    @Override
    public String noClickInfo() {
        super.noClickInfo();
        // The message this screen supplies for the base class's noClickInfo.
        return mActivity.getResources().getString(R.string.deviceInfo_error);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the default path.
        return false;
    }

    /**
     * Returns an empty string when the rule can be used, otherwise the message to show. The week
     * check comes first, so with no day selected please_set_week is returned even if the rule is
     * also null.
     */
    private String checkShareBean(ShareRuleBean shareRuleBean) {
        if (selectWeek == 0) {
            return mActivity.getResources().getString(R.string.please_set_week);
        }
        if (shareRuleBean == null) {
            return mActivity.getResources().getString(R.string.share_time_info_error);
        }
        return "";
    }

    /**
     * Highlights the active mode tab, clears the other tab's background, and then moves the day
     * flexbox to match the mode. It must run after nowSelectTime changes.
     */
    void setSelectTitle() {
        TextView hint;
        if (nowSelectTime == ALL_TIME) {
            shareDeviceForTimeLayoutAllTime.setBackgroundResource(R.drawable.circle_rectangle_blue_ligth);
            hint = shareDeviceForTimeLayoutCustomTime;

        } else {
            shareDeviceForTimeLayoutCustomTime.setBackgroundResource(R.drawable.circle_rectangle_blue_ligth);
            hint = shareDeviceForTimeLayoutAllTime;
        }
        hint.setBackground(null);
        changeFlexboxLayout();
    }

    /**
     * The early returns skip setVisibility when the remove button is already in the requested
     * state, so callers can call this freely after every slot change.
     */
    public void showHideRemove(boolean isShow) {
        if (isShow) {
            if (shareDeviceForTimeLayoutRemoveTime.getVisibility() == View.VISIBLE) {
                return;
            }
            shareDeviceForTimeLayoutRemoveTime.setVisibility(View.VISIBLE);
        } else {
            if (shareDeviceForTimeLayoutRemoveTime.getVisibility() != View.VISIBLE) {
                return;
            }
            shareDeviceForTimeLayoutRemoveTime.setVisibility(View.GONE);
        }

    }

    /**
     * Packs the day bits and the local time-zone offset into week and attaches the time list. It
     * returns null when any custom slot fails validation.
     */
    private ShareRuleBean creatShareRule() {
        ShareRuleBean shareRuleBean = new ShareRuleBean();
        shareRuleBean.week = selectWeek;
        // The offset from localTimeToGMTHour is scaled by 100 and shifted 16 bits up, clear of the
        // day bits. For example, 5.5 gives 550, and 550 << 16 = 36044800; with all days (127) the
        // stored week becomes 36044927.
        int i = (int) (TimeZoneUtil.localTimeToGMTHour() * 100);
        i = i << 16;
        shareRuleBean.week += i;
        if (nowSelectTime == CUSTOM_TIME) {
            shareRuleBean.time = formatCustomTimeQuantum();
            // A null list means a visible slot was rejected. Returning null makes checkShareBean
            // report share_time_info_error.
            if (shareRuleBean.time == null) {
                return null;
            }
        } else {
            shareRuleBean.time = formatAllTimeQuantum();
        }
        return shareRuleBean;
    }

    /**
     * Shows only slot 1 and resets slots 2 to 4 to 00:00–23:59. A slot added later therefore
     * starts with a range that passes validityInspectionTime.
     */
    private void initCustomTimeLayout() {
        shareDeviceForTimeLayoutTime1Group.setVisibility(View.VISIBLE);
        shareDeviceForTimeLayoutTime2Group.setVisibility(View.GONE);
        shareDeviceForTimeLayoutTime3Group.setVisibility(View.GONE);
        shareDeviceForTimeLayoutTime4Group.setVisibility(View.GONE);
        shareDeviceForTimeLayoutStartTime2.setText("00:00");
        shareDeviceForTimeLayoutStopTime2.setText("23:59");
        shareDeviceForTimeLayoutStartTime3.setText("00:00");
        shareDeviceForTimeLayoutStopTime3.setText("23:59");
        shareDeviceForTimeLayoutStartTime4.setText("00:00");
        shareDeviceForTimeLayoutStopTime4.setText("23:59");

    }

    /**
     * Walks the slots in order 1 to 4 and converts each visible one from local time to GMT. It
     * stops at the first slot that fails validation and returns null, discarding any slots already
     * collected; hidden slots are skipped.
     */
    private ArrayList<ShareTimeBean> formatCustomTimeQuantum() {
        ArrayList<ShareTimeBean> shareTimeBeans = new ArrayList<>();
        if (shareDeviceForTimeLayoutTime1Group.isShown()) {
            String startTime = shareDeviceForTimeLayoutStartTime1.getText().toString();
            String stopTime = shareDeviceForTimeLayoutStopTime1.getText().toString();
            if (validityInspectionTime(startTime, stopTime, 1) > 0) {
                ShareTimeBean shareTimeBean = new ShareTimeBean();
                shareTimeBean.start = TimeZoneUtil.localTimeToGMT(startTime);
                shareTimeBean.end = TimeZoneUtil.localTimeToGMT(stopTime);
                shareTimeBeans.add(shareTimeBean);
            } else {
                return null;
            }
        }
        if (shareDeviceForTimeLayoutTime2Group.isShown()) {
            String startTime = shareDeviceForTimeLayoutStartTime2.getText().toString();
            String stopTime = shareDeviceForTimeLayoutStopTime2.getText().toString();
            if (validityInspectionTime(startTime, stopTime, 2) > 0) {
                ShareTimeBean shareTimeBean = new ShareTimeBean();
                shareTimeBean.start = TimeZoneUtil.localTimeToGMT(startTime);
                shareTimeBean.end = TimeZoneUtil.localTimeToGMT(stopTime);
                shareTimeBeans.add(shareTimeBean);
            } else {
                return null;
            }
        }
        if (shareDeviceForTimeLayoutTime3Group.isShown()) {
            String startTime = shareDeviceForTimeLayoutStartTime3.getText().toString();
            String stopTime = shareDeviceForTimeLayoutStopTime3.getText().toString();
            if (validityInspectionTime(startTime, stopTime, 3) > 0) {
                ShareTimeBean shareTimeBean = new ShareTimeBean();
                shareTimeBean.start = TimeZoneUtil.localTimeToGMT(startTime);
                shareTimeBean.end = TimeZoneUtil.localTimeToGMT(stopTime);
                shareTimeBeans.add(shareTimeBean);
            } else {
                return null;
            }
        }
        if (shareDeviceForTimeLayoutTime4Group.isShown()) {
            String startTime = shareDeviceForTimeLayoutStartTime4.getText().toString();
            String stopTime = shareDeviceForTimeLayoutStopTime4.getText().toString();
            if (validityInspectionTime(startTime, stopTime, 4) > 0) {
                ShareTimeBean shareTimeBean = new ShareTimeBean();
                shareTimeBean.start = TimeZoneUtil.localTimeToGMT(startTime);
                shareTimeBean.end = TimeZoneUtil.localTimeToGMT(stopTime);
                shareTimeBeans.add(shareTimeBean);
            } else {
                return null;
            }
        }
        return shareTimeBeans;
    }

    /**
     * Builds the single all-day entry, with start and end both set to the zero_hour string.
     * praseTime recognises that same pair when it loads a rule.
     */
    private ArrayList<ShareTimeBean> formatAllTimeQuantum() {
        ArrayList<ShareTimeBean> shareTimeBeans = new ArrayList<>();
        ShareTimeBean shareTimeBean = new ShareTimeBean();
        shareTimeBean.start = mActivity.getResources().getString(R.string.zero_hour);
        shareTimeBean.end = mActivity.getResources().getString(R.string.zero_hour);
        shareTimeBeans.add(shareTimeBean);
        return shareTimeBeans;
    }

    /**
     * Selects all seven days (127) and paints every day button as selected. This is the default
     * both in initCreat and when switching to all-time mode.
     */
    public void selectAllWeek() {
        selectWeek = 0b01111111;
        shareDeviceLayoutSun.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        shareDeviceLayoutMon.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        shareDeviceLayoutSat.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        shareDeviceLayoutWed.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        shareDeviceLayoutThu.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        shareDeviceLayoutFri.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        shareDeviceLayoutTue.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
    }

    /**
     * Clears every day and paints every day button as unselected. This is used on entering custom
     * mode.
     */
    public void selectNoWeek() {
        selectWeek = 0b0000000;
        shareDeviceLayoutSun.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        shareDeviceLayoutMon.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        shareDeviceLayoutSat.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        shareDeviceLayoutWed.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        shareDeviceLayoutThu.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        shareDeviceLayoutFri.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        shareDeviceLayoutTue.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
    }

    /**
     * 验证时间
     *
     * @param startTime
     * @param stopTime
     */
    public int validityInspectionTime(String startTime, String stopTime, int i) {
        // Accepts a slot only when stop is strictly later than start on the same day.
        // "08:00"–"17:30" returns 1. "08:00"–"08:00" and "22:00"–"02:00" both toast
        // wrong_time_setting for slot i and return -1, so ranges that cross midnight are refused.
        try {
            mCalendar.setTime(mSimpleDateFormat.parse(startTime));
            long startlong = mCalendar.getTimeInMillis();
            mCalendar.setTime(mSimpleDateFormat.parse(stopTime));
            long stoplong = mCalendar.getTimeInMillis();
            long expectTime = stoplong - startlong;
            if (expectTime > 0) {
                return 1;
            } else {
                String string = mActivity.getResources().getString(R.string.wrong_time_setting);
                // The "%d" placeholder is replaced by plain text substitution with the slot number
                // i (1 to 4), not by String.format.
                String replace = string.replace("%d", "" + i);
                ToastUtils.getToastUtils().showToast(mActivity, replace);
                return -1;
            }

        } catch (ParseException e) {
            // After a ParseException is logged, control falls through to the final return 1.
            e.printStackTrace();

        }
        return 1;
    }

    private String formatTime(int hour, int minute) {
        // Zero-pads hour and minute to two digits each. For example, 9 and 0 give "09:00", and 13
        // and 45 give "13:45".
        String string = hour < 10 ? "0" + hour : "" + hour;
        string = minute < 10 ? string + ":0" + minute : string + ":" + minute;
        return string;
    }

    /**
     * 设置工作日
     */
    private void parseWeek(int week) {
        // Paints each day button from a bitmask. Here a negative helper result means the day is
        // present and gets the selected background, which is the opposite sign from the toggle
        // cases in onSingleClick.
        if (ShareWeekAndContentUtils.hasMonday(week) < 0) {
            shareDeviceLayoutMon.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        } else {
            shareDeviceLayoutMon.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        }
        if (ShareWeekAndContentUtils.hasTuesday(week) < 0) {
            shareDeviceLayoutTue.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        } else {
            shareDeviceLayoutTue.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        }
        if (ShareWeekAndContentUtils.hasWednesday(week) < 0) {
            shareDeviceLayoutWed.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        } else {
            shareDeviceLayoutWed.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        }
        if (ShareWeekAndContentUtils.hasThursday(week) < 0) {
            shareDeviceLayoutThu.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        } else {
            shareDeviceLayoutThu.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        }
        if (ShareWeekAndContentUtils.hasFriday(week) < 0) {
            shareDeviceLayoutFri.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        } else {
            shareDeviceLayoutFri.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        }
        if (ShareWeekAndContentUtils.hasSaturday(week) < 0) {
            shareDeviceLayoutSat.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        } else {
            shareDeviceLayoutSat.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        }
        if (ShareWeekAndContentUtils.hasSunday(week) < 0) {
            shareDeviceLayoutSun.setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
        } else {
            shareDeviceLayoutSun.setBackgroundResource(R.drawable.rounded_rectangle_light_bule);
        }
    }

    /**
     * Must be set before initCreat, which reads the rule when type is 3; rigthClick also writes
     * back into it.
     */
    public void setShareRuleHasPowerBean(ShareRuleHasPowerBean shareRuleHasPowerBean) {
        this.shareRuleHasPowerBean = shareRuleHasPowerBean;
    }

    /**
     * Selects the flow: initCreat picks the title button from it, and rigthClick picks which
     * parent method receives the rule.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Passed only to editfromTimeToContextFragment on the type-3 path of rigthClick.
     */
    public void setUserInfo(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    /**
     * Re-anchors the day flexbox vertically. In all-time mode it sits under the mode chooser; in
     * custom mode it sits under share_device_layout_line9, below the slot block. Both branches
     * keep it centred between the parent's edges.
     */
    void changeFlexboxLayout() {
        ConstraintLayout.LayoutParams layoutParams;
        if (nowSelectTime == ALL_TIME) {
            layoutParams = (ConstraintLayout.LayoutParams) shareDeviceForTimeLayoutFbLy.getLayoutParams();
            layoutParams.topToBottom = R.id.share_device_for_time_layout_choose_time;
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            layoutParams = (ConstraintLayout.LayoutParams) shareDeviceForTimeLayoutFbLy.getLayoutParams();
            layoutParams.topToBottom = R.id.share_device_layout_line9;
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        // The params object is edited in place, so setLayoutParams is needed to apply the new
        // constraints and request a fresh layout.
        shareDeviceForTimeLayoutFbLy.setLayoutParams(layoutParams);
    }
}
