/*
 * Lets the user pick a month, week, weekday, hour and minute on five wheels and hands the result
 * to the parent fragment. The caller sets defaults with setDefaultValue and an id with setCallerId
 * before the view is built. initCreat fills the wheels, finds each default's position and attaches
 * listeners that record the picked value and raise a per-wheel flag. On "sure", every flagged
 * wheel reports its picked value and every untouched wheel reports its default. The values go to
 * daylightSavingTime on either of two parent fragment types, together with the caller id, and then
 * the screen is closed.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.itheima.wheelpicker.WheelPicker;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class TimeChooseFragment extends BaseFragment {


    public static final String TAG = "TimeChooseFragment";

    @BindView(R.id.time_choose_layout_month)
    WheelPicker timeChooseLayoutMonth;
    @BindView(R.id.time_choose_layout_week)
    WheelPicker timeChooseLayoutWeek;
    @BindView(R.id.time_choose_layout_day)
    WheelPicker timeChooseLayoutDay;
    @BindView(R.id.time_choose_layout_hour)
    WheelPicker timeChooseLayoutHour;
    @BindView(R.id.time_choose_layout_minute)
    WheelPicker timeChooseLayoutMinute;
    @BindView(R.id.time_choose_layout_root)
    ConstraintLayout timeChooseLayoutRoot;
    @BindView(R.id.time_choose_layout_sure)
    TextView timeChooseLayoutSure;
    @BindView(R.id.time_choose_layout_cancel)
    TextView timeChooseLayoutCancel;
    int month, day, hour, minute, week; //用户选择的月，日，时，分 和周几

    int monthFlag = 0, weekFlag = 0, dayFlag = 0, hourFlag = 0, minuteFlag = 0; //标记用户是否选中了

    int monthUserChoose = 0, weekUserChoose = 0, dayUserChoose = 0, hourUserChoose = 0, minuteUserChoose = 0; //标记用户最终选择的

    /**
     * Month labels from the month_array resource; serves both as the month wheel's data and as the
     * lookup table for the default month position.
     */
    private ArrayList<String> list;

    int mMonthItemValue;//要设置为默认的时间
    int mWeekItemValue;
    int mDayItemValue;
    int mHourItemValue;
    int mMinuteItemValue;
    int mMonthPosition = 0;//对应item的position
    int mWeekPosition = 0;
    int mDayPosition = 0;
    int mHourPosition = 0;
    int mMinutePosition = 0;
    private int callerId; //调用者的id


    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_time_choose_layout;
    }

    @Override
    public void onFastClick(View view) {

    }

    /**
     * 设置默认显示的时间
     *
     * @param monthItemValue  月
     * @param weekItemValue   周
     * @param dayItemValue    周一到周日
     * @param hourItemValue   小时
     * @param minuteItemValue 分钟
     */
    public void setDefaultValue(int monthItemValue, int weekItemValue, int dayItemValue, int hourItemValue, int minuteItemValue) {
        // Must be called before initCreat, which reads these values to place the wheels; they are
        // also the values reported for any wheel the user never moves.
        this.mMonthItemValue = monthItemValue;
        this.mWeekItemValue = weekItemValue;
        this.mDayItemValue = dayItemValue;
        this.mHourItemValue = hourItemValue;
        this.mMinuteItemValue = minuteItemValue;
    }

    @Override
    public void initCreat() {
        // Reset every flag so a rebuilt view starts as "nothing picked" and "sure" falls back to
        // the defaults.
        monthFlag = 0;
        weekFlag = 0;
        dayFlag = 0;
        hourFlag = 0;
        minuteFlag = 0;
        // Each value is overwritten in the same listener call that raises its flag, so these
        // starting values are never reported on their own.
        month = 1;
        day = 1;
        hour = 0;
        minute = 0;
        week = 1;


        list = new ArrayList<>(Arrays.asList(mActivity.getResources().getStringArray(R.array.month_array)));

        timeChooseLayoutRoot.setOnClickListener(this);
        timeChooseLayoutSure.setOnClickListener(this);
        timeChooseLayoutCancel.setOnClickListener(this);

        // The day wheel shows the list from creatWeekList, while the week wheel below uses
        // creaWeekList; the day listener maps the label back with stringToWeek2.
        timeChooseLayoutMonth.setData(list);
        timeChooseLayoutDay.setData(TimeUtils.creatWeekList());
        timeChooseLayoutHour.setData(TimeUtils.creatHourList());
        timeChooseLayoutMinute.setData(TimeUtils.creaMintueList());
        timeChooseLayoutWeek.setData(TimeUtils.creaWeekList());

        //初始化先设置为默认
        for (int i = 0; i < list.size(); i++) {
            // Matches by text, so a default of 3 selects the index holding "3"; the break keeps
            // the matched index, and if nothing matches the position ends at 0.
            if (list.get(i).equals(String.valueOf(mMonthItemValue))) {
                mMonthPosition = i;
                break;
            } else {
                mMonthPosition = 0;
            }
        }

        // Same text lookup as the month loop, applied to the week wheel's list.
        for (int i = 0; i < TimeUtils.creaWeekList().size(); i++) {
            if (TimeUtils.creaWeekList().get(i).equals(String.valueOf(mWeekItemValue))) {
                mWeekPosition = i;
                break;
            } else {
                mWeekPosition = 0;
            }
        }

        // Weekday values 0 to 6 map straight to the same wheel position; any other value leaves
        // mDayPosition unchanged, which is 0 on a new instance.
        switch (mDayItemValue) {
            case 1:
                mDayPosition = 1;
                break;
            case 2:
                mDayPosition = 2;
                break;
            case 3:
                mDayPosition = 3;
                break;
            case 4:
                mDayPosition = 4;
                break;
            case 5:
                mDayPosition = 5;
                break;
            case 6:
                mDayPosition = 6;
                break;
            case 0:
                mDayPosition = 0;
                break;
        }

        for (int i = 0; i < TimeUtils.creatHourList().size(); i++) {
            if (TimeUtils.creatHourList().get(i).equals(String.valueOf(mHourItemValue))) {
                mHourPosition = i;
                break;
            } else {
                mHourPosition = 0;
            }
        }

        for (int i = 0; i < TimeUtils.creaMintueList().size(); i++) {
            if (TimeUtils.creaMintueList().get(i).equals(String.valueOf(mMinuteItemValue))) {
                mMinutePosition = i;
                break;
            } else {
                mMinutePosition = 0;
            }
        }

        // Positions are applied before the listeners are attached, so these initial selections
        // cannot raise any flag.
        timeChooseLayoutMonth.setSelectedItemPosition(mMonthPosition);
        timeChooseLayoutWeek.setSelectedItemPosition(mWeekPosition);
        timeChooseLayoutDay.setSelectedItemPosition(mDayPosition);
        timeChooseLayoutHour.setSelectedItemPosition(mHourPosition);
        timeChooseLayoutMinute.setSelectedItemPosition(mMinutePosition);

        // The picked label is parsed as an int and the flag switches "sure" from the default to
        // this value.
        timeChooseLayoutMonth.setOnItemSelectedListener((picker, data, position) -> {
            month = Integer.parseInt((String) data);
            monthFlag = 1;

        });

        timeChooseLayoutWeek.setOnItemSelectedListener((picker, data, position) -> {
            week = Integer.parseInt((String) data);
            weekFlag = 1;

        });

        // Day is the index from stringToWeek2 plus one, so an index of 6 gives 7, which the "sure"
        // handler turns into 0.
        timeChooseLayoutDay.setOnItemSelectedListener((picker, data, position) -> {
            day = TimeUtils.stringToWeek2((String) data) + 1;
            dayFlag = 1;

        });

        timeChooseLayoutHour.setOnItemSelectedListener((picker, data, position) -> {
            hour = Integer.parseInt((String) data);
            hourFlag = 1;

        });

        timeChooseLayoutMinute.setOnItemSelectedListener((picker, data, position) -> {
            minute = Integer.parseInt((String) data);
            minuteFlag = 1;
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSingleClick(View view) {
        // Cancel closes the screen without calling back into the parent, so nothing is reported.
        switch (view.getId()) {
            case R.id.time_choose_layout_cancel:
                mActivity.onBackPressed();
                break;
            case R.id.time_choose_layout_sure:
                // Only these two parent types receive the result; with any other parent "sure"
                // does nothing and the screen stays open.
                Fragment fragment = getParentFragment();
                if (fragment instanceof DaylignhSavingTime4DirectFragment) {
                    // Wraps 7 to 0 so a picked weekday ends in the 0 to 6 range used by the day
                    // switch; for example, index 6 gives day 7, which is sent as 0.
                    if (day == 7)
                        day = 0;
                    // Each field uses the picked value only if its flag was raised, otherwise the
                    // value passed to setDefaultValue.
                    monthUserChoose = monthFlag == 1 ? month : mMonthItemValue;
                    weekUserChoose = weekFlag == 1 ? week : mWeekItemValue;
                    dayUserChoose = dayFlag == 1 ? day : mDayItemValue;
                    hourUserChoose = hourFlag == 1 ? hour : mHourItemValue;
                    minuteUserChoose = minuteFlag == 1 ? minute : mMinuteItemValue;
                    ((DaylignhSavingTime4DirectFragment) fragment).daylightSavingTime(monthUserChoose, weekUserChoose, dayUserChoose, hourUserChoose, minuteUserChoose, callerId);
                    // Closes this screen only after the parent has received the values.
                    mActivity.onBackPressed();
                } else if (fragment instanceof DeviceTimeAndDstSetFragment) {
                    if (day == 7)
                        day = 0;
                    monthUserChoose = monthFlag == 1 ? month : mMonthItemValue;
                    weekUserChoose = weekFlag == 1 ? week : mWeekItemValue;
                    dayUserChoose = dayFlag == 1 ? day : mDayItemValue;
                    hourUserChoose = hourFlag == 1 ? hour : mHourItemValue;
                    minuteUserChoose = minuteFlag == 1 ? minute : mMinuteItemValue;
                    ((DeviceTimeAndDstSetFragment) fragment).daylightSavingTime(monthUserChoose, weekUserChoose, dayUserChoose, hourUserChoose, minuteUserChoose, callerId);
                    mActivity.onBackPressed();
                }

                break;
        }
    }

    /**
     * 设置 id 给父调用者
     *
     * @param callerId
     */
    public void setCallerId(int callerId) {
        // Returned unchanged as the last argument of daylightSavingTime, so the parent can tell
        // which of its fields opened this picker; it is 0 if never set.
        this.callerId = callerId;
    }
}
