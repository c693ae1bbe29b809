/*
 * Lets the user edit a week of arming periods one day at a time and hand the whole week back to
 * the device. showAlarmTime turns the device week into mWeekSaveMap. setWeek shows one day's used
 * periods in the eight rows, and getWeek checks the rows and reads them back into the map.
 * getAlarmTime then rebuilds the device list for saveTime. The rows hold the edits and the map is
 * the store, so getWeek must run before the day changes or the week is saved, or row edits are
 * lost. Dialogs report back through editChange for a day and through setChioseTime for a time,
 * matched by the clicked view's id.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.VideohideBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Arming schedule of video occlusion detection: up to 8 periods a weekday. The other schedule
 * screens (person, e-bike, video person, voice) use the same layout and extend this class; each
 * says in loadTime where the week comes from and in saveTime where it goes.
 */
public class AIVideohideTheirTimeFragment extends BaseFragment<AISetParent> {
    public static final String TAG = "AIVideohideTheirTimeFragment";

    ImageView theirtimeBack;
    TextView theirtimeSave;
    TextView mWeekTextView;
    LinearLayout theirtimeWeekLy;
    TextView theirtimeStart0;
    LinearLayout theirtimeLy00;
    TextView theirtimeStop0;
    LinearLayout theirtimeLy01;
    LinearLayout theirtimeLy0;
    TextView theirtimeStart1;
    LinearLayout theirtimeLy10;
    TextView theirtimeStop1;
    LinearLayout theirtimeLy11;
    LinearLayout theirtimeLy1;
    TextView theirtimeStart2;
    LinearLayout theirtimeLy20;
    TextView theirtimeStop2;
    LinearLayout theirtimeLy21;
    LinearLayout theirtimeLy2;
    TextView theirtimeStart3;
    LinearLayout theirtimeLy30;
    TextView theirtimeStop3;
    LinearLayout theirtimeLy31;
    LinearLayout theirtimeLy3;
    TextView theirtimeStart4;
    LinearLayout theirtimeLy40;
    TextView theirtimeStop4;
    LinearLayout theirtimeLy41;
    LinearLayout theirtimeLy4;
    TextView theirtimeStart5;
    LinearLayout theirtimeLy50;
    TextView theirtimeStop5;
    LinearLayout theirtimeLy51;
    LinearLayout theirtimeLy5;
    TextView theirtimeStart6;
    LinearLayout theirtimeLy60;
    TextView theirtimeStop6;
    LinearLayout theirtimeLy61;
    LinearLayout theirtimeLy6;
    TextView theirtimeStart7;
    LinearLayout theirtimeLy70;
    TextView theirtimeStop7;
    LinearLayout theirtimeLy71;
    LinearLayout theirtimeLy7;
    RelativeLayout theirtimeSubtract;
    RelativeLayout theirtimeAdd;

    /**
     * Index i in mStarts, mStops, mStartLys, mStopLys and mRows is the same period row. The arrays
     * are built in initCreat and are null before it runs.
     */
    TextView[] mStarts;
    TextView[] mStops;
    LinearLayout[] mStartLys;
    LinearLayout[] mStopLys;
    LinearLayout[] mRows;

    /**
     * Number of periods shown for the current day, 0 to 8.
     */
    int showTimeQuantum = 0;
    /**
     * Day names in device order. A name's position is the day index used as mCurWeek and as the
     * key in mWeekSaveMap, and editChange finds the chosen day by its text.
     */
    List<String> mWeekLists = new ArrayList<>();
    /**
     * Day index (0 is Monday, as in the device's AlarmTime list) to 8 periods of
     * [start hour, start minute, stop hour, stop minute]; an all-zero period is unused.
     */
    ConcurrentHashMap<Integer, List<List<Integer>>> mWeekSaveMap = new ConcurrentHashMap<>();
    /**
     * The day shown in the rows: an index into mWeekLists and the key in mWeekSaveMap that getWeek
     * writes.
     */
    int mCurWeek = 0;
    /**
     * The occlusion settings from setData, which loadTime reads and saveTime writes. saveTime
     * refuses to send while this is null.
     */
    VideohideBean.DataDTO mData;
    /**
     * The link settings received in handleMessage, which fillLink fills with the week.
     */
    PersonLinkBean.DataBean mLinkConfigParam;
    /**
     * Created on first use and then reused, so only one day dialog ever exists.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    public void setData(VideohideBean.DataDTO data) {
        this.mData = data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_persons_theirtime_layout;
    }

    @Override
    public void initCreat() {
        // The arrays are built first, because the listener loop below and every later method index
        // into them.
        mStarts = new TextView[]{theirtimeStart0, theirtimeStart1, theirtimeStart2, theirtimeStart3, theirtimeStart4, theirtimeStart5, theirtimeStart6, theirtimeStart7};
        mStops = new TextView[]{theirtimeStop0, theirtimeStop1, theirtimeStop2, theirtimeStop3, theirtimeStop4, theirtimeStop5, theirtimeStop6, theirtimeStop7};
        mStartLys = new LinearLayout[]{theirtimeLy00, theirtimeLy10, theirtimeLy20, theirtimeLy30, theirtimeLy40, theirtimeLy50, theirtimeLy60, theirtimeLy70};
        mStopLys = new LinearLayout[]{theirtimeLy01, theirtimeLy11, theirtimeLy21, theirtimeLy31, theirtimeLy41, theirtimeLy51, theirtimeLy61, theirtimeLy71};
        mRows = new LinearLayout[]{theirtimeLy0, theirtimeLy1, theirtimeLy2, theirtimeLy3, theirtimeLy4, theirtimeLy5, theirtimeLy6, theirtimeLy7};
        theirtimeBack.setOnClickListener(this);
        theirtimeSave.setOnClickListener(this);
        theirtimeWeekLy.setOnClickListener(this);
        theirtimeSubtract.setOnClickListener(this);
        theirtimeAdd.setOnClickListener(this);
        // All 16 start and stop rows share one click listener, and onSingleClick tells them apart
        // by view.
        for (int i = 0; i < 8; i++) {
            mStartLys[i].setOnClickListener(this);
            mStopLys[i].setOnClickListener(this);
        }
        // The store is cleared and Monday is shown with no rows before loadTime runs. The screen
        // therefore stays empty until a week arrives, and getWeek refuses to save until then.
        mWeekLists.clear();
        mWeekLists.add(getString(R.string.monday));
        mWeekLists.add(getString(R.string.tuesday));
        mWeekLists.add(getString(R.string.wednesday));
        mWeekLists.add(getString(R.string.thursday));
        mWeekLists.add(getString(R.string.friday));
        mWeekLists.add(getString(R.string.saturday));
        mWeekLists.add(getString(R.string.sunday));
        mWeekSaveMap.clear();
        mCurWeek = 0;
        mWeekTextView.setText(mWeekLists.get(0));
        // formatTimeadd(0) also resets all eight rows to the default times.
        formatTimeadd(0);
        loadTime();
    }

    /**
     * Shows the schedule of the occlusion settings handed over by setData.
     */
    void loadTime() {
        // With no settings nothing is shown, and the map stays empty.
        if (mData != null) {
            showAlarmTime(mData.getAlarmTime());
        }
    }

    /**
     * Sends the edited week with the occlusion settings of the channel open in AIVideoHideFragment.
     */
    void saveTime(List<List<List<Integer>>> alarmTime) {
        if (mData == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return;
        }
        mData.setAlarmTime(alarmTime);
        // The channel count falls back to 0 when the parent has no device property bean.
        int chanNum = settingsParent().getDevicePropertyBean() != null ? settingsParent().getDevicePropertyBean().getChanNum() : 0;
        settingsParent().setVideohideBean(mData, chanNum, AIVideoHideFragment.mCurChannel);
    }

    /**
     * The parent of the schedules that open only from the device settings (occlusion, video
     * person, voice); the person and e-bike ones open under either AISetParent.
     */
    DeviceSetFragment2 settingsParent() {
        // Throws ClassCastException when the screen sits under any other parent.
        return (DeviceSetFragment2) getParentFragment();
    }

    /**
     * Puts the link settings' week into them, with the detection type the device expects; false
     * when no link settings have been read.
     */
    boolean fillLink(List<List<List<Integer>>> alarmTime, int detectLinkType) {
        // The week and the detection type are written into the link settings object only; fillLink
        // sends nothing itself.
        if (mLinkConfigParam == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return false;
        }
        mLinkConfigParam.setAlarmTime(alarmTime);
        mLinkConfigParam.setDetectLinkType(detectLinkType);
        mLinkConfigParam.setAlarmTimeType(1);
        return true;
    }

    /**
     * Takes a device week (one list of periods a day) and shows Monday.
     */
    void showAlarmTime(List<List<List<Integer>>> weeks) {
        // Each day becomes exactly 8 periods of 4 values, with missing or null values filled with
        // 0. For example, the day [[8, 0, 12, 30]] becomes that period followed by seven [0, 0, 0,
        // 0]. Days are keyed from 0 up to the number sent, so a 7-day week gives keys 0 to 6.
        mWeekSaveMap.clear();
        if (weeks != null) {
            for (int i = 0; i < weeks.size(); i++) {
                List<List<Integer>> day = new ArrayList<>();
                for (int j = 0; j < 8; j++) {
                    List<Integer> period = new ArrayList<>();
                    for (int k = 0; k < 4; k++) {
                        List<List<Integer>> src = weeks.get(i);
                        period.add(src != null && j < src.size() && src.get(j) != null && k < src.get(j).size() ? src.get(j).get(k) : 0);
                    }
                    day.add(period);
                }
                mWeekSaveMap.put(i, day);
            }
        }
        // A null or empty week leaves the map empty. getWeek then refuses, which blocks both
        // saving and changing the day.
        if (mWeekSaveMap.isEmpty()) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
        }
        mCurWeek = 0;
        mWeekTextView.setText(mWeekLists.get(0));
        setWeek();
    }

    /**
     * The week as the device takes it, every day the device sent, edits included.
     */
    List<List<List<Integer>>> getAlarmTime() {
        List<List<List<Integer>>> alarmTime = new ArrayList<>();
        // Relies on keys that run from 0 without gaps, as showAlarmTime puts them; the days come
        // out in key order.
        for (int i = 0; i < mWeekSaveMap.size(); i++) {
            alarmTime.add(mWeekSaveMap.get(i));
        }
        return alarmTime;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.theirtime_back:
                // Goes back only when flagLeftClick returns false.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.theirtime_save:
                // getWeek stores the shown day first, and then the whole week is sent.
                if (getWeek()) {
                    saveTime(getAlarmTime());
                }
                break;
            case R.id.theirtime_week_ly:
                // The shown day is kept before another is chosen.
                if (getWeek()) {
                    chooseWeek(v.getId(), getString(R.string.week), mWeekLists);
                }
                break;
            case R.id.theirtime_subtract:
                // Hiding a row also resets its times in formatTimeadd, so the removed period is
                // lost rather than just hidden.
                if (showTimeQuantum > 0) {
                    formatTimeadd(--showTimeQuantum);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.min_0_time));
                }
                break;
            case R.id.theirtime_add:
                // At most 8 rows, the number of periods a day holds.
                if (showTimeQuantum < 8) {
                    formatTimeadd(++showTimeQuantum);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.max_add_8_time));
                }
                break;
            default:
                // A start or stop row opens the time picker with its own view id, which
                // setChioseTime later matches to find the row.
                for (int i = 0; i < 8; i++) {
                    if (v == mStartLys[i] || v == mStopLys[i]) {
                        showTimeChoiceFragment(v.getId());
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void showTimeChoiceFragment(int fromType) {
        // Each tap creates a new picker, and fromType travels with it so that the answer finds its
        // row.
        TimeChoiceDialogFragment timeChoiceDialogFragment = new TimeChoiceDialogFragment();
        timeChoiceDialogFragment.setFromType(fromType);
        timeChoiceDialogFragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
    }

    private void chooseWeek(int fromType, String title, List<String> weekLists) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        // The dialog is not shown again while it is already on screen, so a double tap opens only
        // one.
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(fromType, title, weekLists);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * The day picked in ChannelEncodeSetDialogFragment.
     */
    public void editChange(String choice, int fromType) {
        // A text that is not in mWeekLists is ignored. The day is switched without calling
        // getWeek, because the week click already stored the old day before opening the dialog.
        int index = mWeekLists.indexOf(choice);
        if (index < 0) {
            return;
        }
        mCurWeek = index;
        mWeekTextView.setText(choice);
        setWeek();
    }

    /**
     * The time picked in TimeChoiceDialogFragment for the start or stop row fromType.
     */
    public void setChioseTime(int fromType, int choice1, int choice2) {
        // Every row has two distinct ids, so at most one text changes, and an unknown id changes
        // none.
        for (int i = 0; i < 8; i++) {
            if (mStartLys[i].getId() == fromType) {
                mStarts[i].setText(transTime2String(choice1, choice2));
            } else if (mStopLys[i].getId() == fromType) {
                mStops[i].setText(transTime2String(choice1, choice2));
            }
        }
    }

    /**
     * Shows the first count rows; the hidden ones go back to 00:00-23:59.
     */
    void formatTimeadd(int count) {
        // The subtract button hides at 0 rows. The add button always stays visible, and
        // onSingleClick enforces its limit.
        theirtimeSubtract.setVisibility(count < 1 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < 8; i++) {
            if (i >= count) {
                mStarts[i].setText(getString(R.string.zero_hour));
                mStops[i].setText(getString(R.string.end_hour));
            }
            mRows[i].setVisibility(i < count ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the used periods of the current day, in their order.
     */
    void setWeek() {
        // Used periods are packed into the top rows in order: periods in slots 2 and 5 show as the
        // first and second rows. A period of 00:00-00:00 counts as unused and is dropped, and a
        // day missing from the map shows no rows.
        List<List<Integer>> day = mWeekSaveMap.get(mCurWeek);
        showTimeQuantum = 0;
        if (day != null) {
            for (List<Integer> period : day) {
                if (period.get(0) != 0 || period.get(1) != 0 || period.get(2) != 0 || period.get(3) != 0) {
                    mStarts[showTimeQuantum].setText(transTime2String(period.get(0), period.get(1)));
                    mStops[showTimeQuantum].setText(transTime2String(period.get(2), period.get(3)));
                    showTimeQuantum++;
                }
            }
        }
        formatTimeadd(showTimeQuantum);
    }

    /**
     * Checks that each shown period ends after it starts and keeps the current day's periods;
     * false when nothing was read from the device or a period is wrong.
     */
    public boolean getWeek() {
        // An empty map means no week was read, so nothing is stored.
        if (mWeekSaveMap.isEmpty()) {
            return false;
        }
        List<List<Integer>> day = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            List<Integer> period = new ArrayList<>();
            if (mRows[i].getVisibility() == View.VISIBLE) {
                String start = mStarts[i].getText().toString();
                String stop = mStops[i].getText().toString();
                // Times are compared as hhmm numbers. For example, 08:30 to 08:15 gives 830 >= 815
                // and is refused, and equal start and stop times are refused too. The toast names
                // the day and the row, counted from 1.
                if (transTime2Int(start) >= transTime2Int(stop)) {
                    String info = mWeekLists.get(mCurWeek) + "," + getString(R.string.wrong_time_setting).replace("%d", "" + (i + 1));
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), info);
                    return false;
                }
                // The texts are expected in the form hours:minutes, and split(":") supplies the
                // two parts.
                period.add(Integer.valueOf(start.split(":")[0]));
                period.add(Integer.valueOf(start.split(":")[1]));
                period.add(Integer.valueOf(stop.split(":")[0]));
                period.add(Integer.valueOf(stop.split(":")[1]));
            } else {
                // Hidden rows are stored as all-zero periods, which setWeek treats as unused.
                for (int k = 0; k < 4; k++) {
                    period.add(0);
                }
            }
            day.add(period);
        }
        // Only the shown day is replaced; every other day keeps what the map held.
        mWeekSaveMap.put(mCurWeek, day);
        return true;
    }

    /**
     * The set result as the device answers it: a text for cloud devices (arg1 0 on success), or
     * arg1 0 and arg2 0 for direct ones.
     */
    void showSetResult(Message msg) {
        String title = AApplication.getInstance().getString(R.string.smart_string_theirtime);
        // arg2 matters only when obj is not a String and arg1 is 0.
        if (msg.obj instanceof String) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), title + msg.obj);
        } else if (msg.arg1 != 0) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
        } else {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), title + AApplication.getInstance().getString(msg.arg2 == 0 ? R.string.SET_SUCCESS : R.string.set_failed));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // link settings of person (65795) and e-bike (65801) detection
            case 65795:
            case 65801:
                // The object is cast without a check, so these codes must carry a PersonLinkBean
                // or null.
                PersonLinkBean personLinkBean = (PersonLinkBean) msg.obj;
                if (personLinkBean == null || personLinkBean.getData() == null) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                } else {
                    mLinkConfigParam = personLinkBean.getData();
                    showAlarmTime(mLinkConfigParam.getAlarmTime());
                }
                break;
            // set results of the person, e-bike and voice schedules
            case 65796:
            case 65808:
            case 65921:
                showSetResult(msg);
                break;
            // Both loading-dialog codes need the activity to be HomeAcitivty, and the dialog is
            // keyed by arg1.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        // Returns false whatever the code.
        return false;
    }

    /**
     * 08:07 转为 807
     */
    public int transTime2Int(String initTime) {
        // Throws NumberFormatException when either side of the colon is not a number, and
        // ArrayIndexOutOfBoundsException when there is no colon.
        String[] data = initTime.split(":");
        return Integer.valueOf(data[0]) * 100 + Integer.valueOf(data[1]);
    }

    /**
     * 8 8 转为 08:08
     */
    public String transTime2String(int h, int min) {
        // Only values below 10 are padded: 23 and 5 give 23:05.
        return (h < 10 ? "0" + h : h + "") + ":" + (min < 10 ? "0" + min : min + "");
    }
}
