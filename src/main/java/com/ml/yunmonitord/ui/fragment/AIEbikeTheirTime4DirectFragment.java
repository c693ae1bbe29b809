/*
 * Edits up to eight start/stop periods for each of the seven weekdays and sends them back inside a
 * detect-link configuration. initCreat wires the click handlers and asks the parent fragment for
 * the current configuration. The 20497 reply in handleMessage fills mWeekMap and mWeekSaveMap and
 * shows Monday through setWeek. getWeek checks the visible slots and stores the current day's rows
 * into mWeekSaveMap; it runs before each weekday switch and before save, so edits to one day
 * survive choosing another. save packs the stored days into the loaded configuration object for
 * the parent to send, and the 20498 reply reports the outcome.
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
 * Slot i on screen is the row theirtimeLy i with one start and one stop text. Tapping theirtimeLy
 * i0 edits that slot's start and theirtimeLy i1 edits its stop. Only the first showTimeQuantum
 * rows are visible.
 */
public class AIEbikeTheirTime4DirectFragment extends BaseFragment<DeviceAI4DirectFragment> implements View.OnClickListener {
    /**
     * Key for both the LiveDataBusController register in initCreat and the unregister in
     * onDestroyView, so the two calls must use the same value.
     */
    public final static String TAG = "AIEbikeTheirTime4DirectFragment";

    /**
     * Back does not save; it leaves only when flagLeftClick() returns false.
     */
    @BindView(R.id.theirtime_back)
    ImageView theirtimeBack;

    /**
     * Opens the weekday chooser, but only after the current day's slots have been checked and
     * stored.
     */
    @BindView(R.id.theirtime_week_ly)
    LinearLayout theirtimeWeekLy;
    /**
     * The weekday name shown here is the only record of the current day. setWeek and getWeek look
     * it up in mWeekLists to get the map key, and they fall back to index 0 when it matches no
     * name.
     */
    @BindView(R.id.theirtime_weekday)
    TextView mWeekTextView;
    /**
     * Removes the last visible slot; it is hidden while the count is zero.
     */
    @BindView(R.id.theirtime_subtract)
    RelativeLayout theirtimeSubtract;
    /**
     * Adds one slot below the visible ones, up to eight in all.
     */
    @BindView(R.id.theirtime_add)
    RelativeLayout theirtimeAdd;
    /**
     * Start and stop fields hold "HH:MM" text. getWeek parses every one of them back, including
     * the fields in hidden rows.
     */
    @BindView(R.id.theirtime_start0)
    TextView theirtimeStart0;
    @BindView(R.id.theirtime_stop0)
    TextView theirtimeStop0;
    @BindView(R.id.theirtime_start1)
    TextView theirtimeStart1;
    @BindView(R.id.theirtime_stop1)
    TextView theirtimeStop1;
    @BindView(R.id.theirtime_start2)
    TextView theirtimeStart2;
    @BindView(R.id.theirtime_stop2)
    TextView theirtimeStop2;
    @BindView(R.id.theirtime_start3)
    TextView theirtimeStart3;
    @BindView(R.id.theirtime_stop3)
    TextView theirtimeStop3;
    @BindView(R.id.theirtime_start4)
    TextView theirtimeStart4;
    @BindView(R.id.theirtime_stop4)
    TextView theirtimeStop4;
    @BindView(R.id.theirtime_start5)
    TextView theirtimeStart5;
    @BindView(R.id.theirtime_stop5)
    TextView theirtimeStop5;
    @BindView(R.id.theirtime_start6)
    TextView theirtimeStart6;
    @BindView(R.id.theirtime_stop6)
    TextView theirtimeStop6;
    @BindView(R.id.theirtime_start7)
    TextView theirtimeStart7;
    @BindView(R.id.theirtime_stop7)
    TextView theirtimeStop7;
    /**
     * Triggers getWeek for the current day and then save, which sends every stored day.
     */
    @BindView(R.id.theirtime_save)
    TextView theirtimeSave;
    /**
     * Slot containers. getWeek reads their visibility, not showTimeQuantum, to decide which slots
     * are in use.
     */
    @BindView(R.id.theirtime_ly0)
    LinearLayout theirtimeLy0;
    @BindView(R.id.theirtime_ly1)
    LinearLayout theirtimeLy1;
    @BindView(R.id.theirtime_ly2)
    LinearLayout theirtimeLy2;
    @BindView(R.id.theirtime_ly3)
    LinearLayout theirtimeLy3;
    @BindView(R.id.theirtime_ly4)
    LinearLayout theirtimeLy4;
    @BindView(R.id.theirtime_ly5)
    LinearLayout theirtimeLy5;
    @BindView(R.id.theirtime_ly6)
    LinearLayout theirtimeLy6;
    @BindView(R.id.theirtime_ly7)
    LinearLayout theirtimeLy7;

    /**
     * Tap targets for the time picker. setChioseTime switches on these same ids to decide which
     * start or stop text receives the picked time.
     */
    @BindView(R.id.theirtime_ly00)
    LinearLayout theirtimeLy00;
    @BindView(R.id.theirtime_ly01)
    LinearLayout theirtimeLy01;
    @BindView(R.id.theirtime_ly10)
    LinearLayout theirtimeLy10;
    @BindView(R.id.theirtime_ly11)
    LinearLayout theirtimeLy11;
    @BindView(R.id.theirtime_ly20)
    LinearLayout theirtimeLy20;
    @BindView(R.id.theirtime_ly21)
    LinearLayout theirtimeLy21;
    @BindView(R.id.theirtime_ly30)
    LinearLayout theirtimeLy30;
    @BindView(R.id.theirtime_ly31)
    LinearLayout theirtimeLy31;
    @BindView(R.id.theirtime_ly40)
    LinearLayout theirtimeLy40;
    @BindView(R.id.theirtime_ly41)
    LinearLayout theirtimeLy41;
    @BindView(R.id.theirtime_ly50)
    LinearLayout theirtimeLy50;
    @BindView(R.id.theirtime_ly51)
    LinearLayout theirtimeLy51;
    @BindView(R.id.theirtime_ly60)
    LinearLayout theirtimeLy60;
    @BindView(R.id.theirtime_ly61)
    LinearLayout theirtimeLy61;
    @BindView(R.id.theirtime_ly70)
    LinearLayout theirtimeLy70;
    @BindView(R.id.theirtime_ly71)
    LinearLayout theirtimeLy71;

    /**
     * Created on first use and reused for every weekday choice.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    /**
     * Number of visible slots, kept between 0 and 8 by the add and subtract handlers and recounted
     * by setWeek.
     */
    int showTimeQuantum = 0;
    /**
     * Localized weekday names, Monday first. A name's index is the weekday key in both maps.
     */
    List<String> mWeekLists = new ArrayList<String>();
    /**
     * Rows as loaded from the device, keyed by weekday index. setWeek reads rows 0 to 7 of each
     * value, each row being [startHour, startMin, stopHour, stopMin].
     */
    ConcurrentHashMap<Integer, List<List<Integer>>> mWeekMap = new ConcurrentHashMap<Integer, List<List<Integer>>>();
    /**
     * Working copy that getWeek overwrites one weekday at a time and that save sends. It is seeded
     * from mWeekMap when the load reply arrives.
     */
    ConcurrentHashMap<Integer, List<List<Integer>>> mWeekSaveMap = new ConcurrentHashMap<Integer, List<List<Integer>>>();
    /**
     * Configuration object from the load reply. save changes only its alarm-time fields and sends
     * the same object back; it stays null when no reply carried data.
     */
    PersonLinkBean.DataBean mLinkConfigParam;

    /**
     * Passed to both parent requests. initCreat sends the first request with it, so it has to be
     * set before initCreat runs.
     */
    long mUserId = 0;

    public void setUserId(long userId)
    {
        mUserId = userId;
    }
    public long getUserId()
    {
        return mUserId;
    }


    /**
     * Returns false for every back press; this fragment adds no back handling of its own.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_persons_theirtime_layout;
    }

    /**
     * Runs after the views are bound. It starts with zero slots and no subtract button, registers
     * the clicks, fills the weekday names and then requests the configuration.
     */
    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);

        // The count starts at zero, so subtract is hidden to match.
        showTimeQuantum = 0;
        theirtimeSubtract.setVisibility(View.GONE);

        theirtimeBack.setOnClickListener(this);
        theirtimeSave.setOnClickListener(this);
        theirtimeWeekLy.setOnClickListener(this);
        theirtimeSubtract.setOnClickListener(this);
        theirtimeAdd.setOnClickListener(this);

        // All sixteen time fields share onSingleClick, which sends each one to the time picker
        // with its own id.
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

        // The names must be filled before the load reply arrives, because handleMessage sets the
        // label to Monday and setWeek matches the label against this list.
        mWeekLists.clear();
        mWeekLists.add(getString(R.string.monday));
        mWeekLists.add(getString(R.string.tuesday));
        mWeekLists.add(getString(R.string.wednesday));
        mWeekLists.add(getString(R.string.thursday));
        mWeekLists.add(getString(R.string.friday));
        mWeekLists.add(getString(R.string.saturday));
        mWeekLists.add(getString(R.string.sunday));

        // Asks the parent for the link configuration with type 21. The answer arrives in
        // handleMessage as message 20497, which also closes the loading dialog keyed by that code.
        getMyParentFragment().getDetectLinkPara(mUserId, AIEbikeSet4DirectFragment.mCurChannel, 21, 20497);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.theirtime_back:
                if (!flagLeftClick())
                    mActivity.onBackPressed();
                break;
            // If any visible slot has a start that is not before its stop, getWeek shows an error
            // toast and returns false, so nothing is sent.
            case R.id.theirtime_save:
                if (!getWeek())
                    return;
                save();
                break;
            // Storing the current day before the chooser opens keeps its edits when editChange
            // later loads another day. With no loaded data, getWeek returns false and the chooser
            // does not open.
            case R.id.theirtime_week_ly:
                if (!getWeek())
                    return;
                chooseChannelFragment(v.getId(), getString(R.string.week), mWeekLists);
                break;
            // Dropping the count by one lets formatTimeadd hide the last slot and restore its
            // default texts.
            case R.id.theirtime_subtract:
                if (showTimeQuantum > 0) {
                    showTimeQuantum = showTimeQuantum - 1;
                    formatTimeadd(showTimeQuantum);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.min_0_time));
                }
                break;
            // The newly shown slot keeps the default texts that resetTime gave it when it was
            // hidden. formatTimeadd(n) resets only slots n and up, so slot n-1 is not touched.
            case R.id.theirtime_add:
                if (showTimeQuantum < 8) {
                    showTimeQuantum = showTimeQuantum + 1;
                    formatTimeadd(showTimeQuantum);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.max_add_8_time));
                }
                break;
            // Each time field opens the picker tagged with its own layout id.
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
                showTimeChoiceFragment(v.getId());
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * Shows the chosen weekday name and loads that day's slots through setWeek, which finds the
     * day by this text.
     */
    public void editChange(String str, int num) {
        mWeekTextView.setText(str);
        setWeek();
    }

    /**
     * Keeps one dialog instance and shows it only when it is not already on screen, so a double
     * tap does not stack two choosers. The id, title and choices are handed to the dialog each
     * time.
     */
    private void chooseChannelFragment(int id, String title, List<String> list) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(id, title, list);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * Opens a time picker whose from-type is the tapped layout id. setChioseTime later receives
     * that id to pick the field to fill.
     */
    private void showTimeChoiceFragment(int id) {
        TimeChoiceDialogFragment fragment = new TimeChoiceDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(fragment)) {
            fragment.setFromType(id);
            fragment.show(getChildFragmentManager(), "TimeChoiceDialogFragment");
        }

    }

    /**
     * Writes a picked time into the field for the given layout id as zero-padded text, and ignores
     * ids not listed. Nothing reaches the maps until getWeek runs.
     */
    public void setChioseTime(int id, int hour, int min) {
        String time = transTime2String(hour, min);
        switch (id) {
            case R.id.theirtime_ly00:
                theirtimeStart0.setText(time);
                break;
            case R.id.theirtime_ly01:
                theirtimeStop0.setText(time);
                break;
            case R.id.theirtime_ly10:
                theirtimeStart1.setText(time);
                break;
            case R.id.theirtime_ly11:
                theirtimeStop1.setText(time);
                break;
            case R.id.theirtime_ly20:
                theirtimeStart2.setText(time);
                break;
            case R.id.theirtime_ly21:
                theirtimeStop2.setText(time);
                break;
            case R.id.theirtime_ly30:
                theirtimeStart3.setText(time);
                break;
            case R.id.theirtime_ly31:
                theirtimeStop3.setText(time);
                break;
            case R.id.theirtime_ly40:
                theirtimeStart4.setText(time);
                break;
            case R.id.theirtime_ly41:
                theirtimeStop4.setText(time);
                break;
            case R.id.theirtime_ly50:
                theirtimeStart5.setText(time);
                break;
            case R.id.theirtime_ly51:
                theirtimeStop5.setText(time);
                break;
            case R.id.theirtime_ly60:
                theirtimeStart6.setText(time);
                break;
            case R.id.theirtime_ly61:
                theirtimeStop6.setText(time);
                break;
            case R.id.theirtime_ly70:
                theirtimeStart7.setText(time);
                break;
            case R.id.theirtime_ly71:
                theirtimeStop7.setText(time);
                break;
        }
    }

    /**
     * Pads hour and minute to two digits and joins them with a colon. For example, 7 and 5 give
     * "07:05", and 13 and 30 give "13:30".
     */
    public String transTime2String(int hour, int mim) {
        String ret;
        if (hour < 10) ret = "0" + hour;
        else ret = hour + "";
        ret += ":";
        if (mim < 10) ret += "0" + mim;
        else ret += mim + "";
        return ret;
    }

    /**
     * Turns "HH:MM" into hours times 100 plus minutes, so comparing two results compares the
     * times. For example, "07:05" gives 705 and "13:30" gives 1330. Text without a colon, or with
     * non-numeric parts, throws.
     */
    public int transTime2Int(String str) {
        String[] strings = str.split(":");
        return Integer.valueOf(strings[0]) * 100 + Integer.valueOf(strings[1]);
    }

    //增减时间
    private void formatTimeadd(int quantum) {
        // The subtract button shows from one period upward, so the button can remove the last
        // visible period.
        if (quantum < 1) theirtimeSubtract.setVisibility(View.GONE);
        else {
            theirtimeSubtract.setVisibility(View.VISIBLE);
        }
        // Slots from quantum upward get default texts before they are hidden, so a hidden slot
        // reappears with defaults, while visible slots keep their text.
        resetTime(quantum);
        // Shows the first quantum rows and hides the rest. A value outside 0 to 8 matches no case
        // and leaves the rows as they were.
        switch (quantum) {
            case 0:
                theirtimeLy0.setVisibility(View.GONE);
                theirtimeLy1.setVisibility(View.GONE);
                theirtimeLy2.setVisibility(View.GONE);
                theirtimeLy3.setVisibility(View.GONE);
                theirtimeLy4.setVisibility(View.GONE);
                theirtimeLy5.setVisibility(View.GONE);
                theirtimeLy6.setVisibility(View.GONE);
                theirtimeLy7.setVisibility(View.GONE);
                break;
            case 1:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.GONE);
                theirtimeLy2.setVisibility(View.GONE);
                theirtimeLy3.setVisibility(View.GONE);
                theirtimeLy4.setVisibility(View.GONE);
                theirtimeLy5.setVisibility(View.GONE);
                theirtimeLy6.setVisibility(View.GONE);
                theirtimeLy7.setVisibility(View.GONE);
                break;
            case 2:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.VISIBLE);
                theirtimeLy2.setVisibility(View.GONE);
                theirtimeLy3.setVisibility(View.GONE);
                theirtimeLy4.setVisibility(View.GONE);
                theirtimeLy5.setVisibility(View.GONE);
                theirtimeLy6.setVisibility(View.GONE);
                theirtimeLy7.setVisibility(View.GONE);
                break;
            case 3:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.VISIBLE);
                theirtimeLy2.setVisibility(View.VISIBLE);
                theirtimeLy3.setVisibility(View.GONE);
                theirtimeLy4.setVisibility(View.GONE);
                theirtimeLy5.setVisibility(View.GONE);
                theirtimeLy6.setVisibility(View.GONE);
                theirtimeLy7.setVisibility(View.GONE);
                break;
            case 4:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.VISIBLE);
                theirtimeLy2.setVisibility(View.VISIBLE);
                theirtimeLy3.setVisibility(View.VISIBLE);
                theirtimeLy4.setVisibility(View.GONE);
                theirtimeLy5.setVisibility(View.GONE);
                theirtimeLy6.setVisibility(View.GONE);
                theirtimeLy7.setVisibility(View.GONE);
                break;
            case 5:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.VISIBLE);
                theirtimeLy2.setVisibility(View.VISIBLE);
                theirtimeLy3.setVisibility(View.VISIBLE);
                theirtimeLy4.setVisibility(View.VISIBLE);
                theirtimeLy5.setVisibility(View.GONE);
                theirtimeLy6.setVisibility(View.GONE);
                theirtimeLy7.setVisibility(View.GONE);
                break;
            case 6:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.VISIBLE);
                theirtimeLy2.setVisibility(View.VISIBLE);
                theirtimeLy3.setVisibility(View.VISIBLE);
                theirtimeLy4.setVisibility(View.VISIBLE);
                theirtimeLy5.setVisibility(View.VISIBLE);
                theirtimeLy6.setVisibility(View.GONE);
                theirtimeLy7.setVisibility(View.GONE);
                break;
            case 7:
                theirtimeLy0.setVisibility(View.VISIBLE);
                theirtimeLy1.setVisibility(View.VISIBLE);
                theirtimeLy2.setVisibility(View.VISIBLE);
                theirtimeLy3.setVisibility(View.VISIBLE);
                theirtimeLy4.setVisibility(View.VISIBLE);
                theirtimeLy5.setVisibility(View.VISIBLE);
                theirtimeLy6.setVisibility(View.VISIBLE);
                theirtimeLy7.setVisibility(View.GONE);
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
                break;
        }
    }

    /**
     * No case ends with break, so execution falls through. Quantum 3 resets slots 3 to 7, quantum
     * 0 resets all eight, and quantum 8 matches no case and resets nothing.
     */
    private void resetTime(int quantum) {
        switch (quantum) {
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
        }
    }


    /**
     * Writes one stored row of [startHour, startMin, stopHour, stopMin] into the slot at index slot.
     */
    private void setSlotTime(int slot, List<Integer> row) {
        // slot must be 0 to 7 and row must hold at least four values. setWeek passes its running
        // count, which stays below eight while it is used as an index.
        TextView[] starts = {theirtimeStart0, theirtimeStart1, theirtimeStart2, theirtimeStart3, theirtimeStart4, theirtimeStart5, theirtimeStart6, theirtimeStart7};
        TextView[] stops = {theirtimeStop0, theirtimeStop1, theirtimeStop2, theirtimeStop3, theirtimeStop4, theirtimeStop5, theirtimeStop6, theirtimeStop7};
        starts[slot].setText(transTime2String(row.get(0), row.get(1)));
        stops[slot].setText(transTime2String(row.get(2), row.get(3)));
    }

    /**
     * Redraws the slots for the weekday on the label. Used rows are packed into the top slots, and
     * formatTimeadd then shows exactly that many.
     */
    public void setWeek() {
        // Nothing loaded means there is nothing to draw, and the slots stay as they are.
        if (mWeekMap == null || mWeekMap.size() == 0)
            return;
        // A label that matches no name leaves week at 0, the first day.
        String weekStr = mWeekTextView.getText().toString();
        int week = 0;
        for (int i = 0; i < mWeekLists.size(); i++) {
            if (mWeekLists.get(i).equals(weekStr)) {
                week = i;
                break;
            }
        }

        // Edited rows take priority over loaded ones. The whole save map is copied when it holds
        // this day; otherwise the loaded map is copied.
        ConcurrentHashMap<Integer, List<List<Integer>>> map = new ConcurrentHashMap<Integer, List<List<Integer>>>();
        if (mWeekSaveMap.get(week) != null)
            map.putAll(mWeekSaveMap);
        else
            map.putAll(mWeekMap);

        if (map.size() == 0)
            return;
        // A day with no stored rows leaves the slots as they were.
        if (map.get(week) == null)
            return;

        // The count decides how many slots formatTimeadd shows from the top, and it resets every
        // slot at or after that count. Used periods are therefore written into consecutive slots
        // from the top, in their stored order.
        this.showTimeQuantum = 0;//先重置参数
        // A row counts as used when any value is nonzero, so a period stored as 00:00 to 00:00
        // does not come back. For example, rows [8,0,12,0], [0,0,0,0], [13,30,18,0] and five
        // all-zero rows put 08:00-12:00 in slot 0 and 13:30-18:00 in slot 1, giving a count of 2.
        boolean ret = false;
        for (int i = 0; i < map.get(week).get(0).size(); i++) {
            if (map.get(week).get(0).get(i) != 0) {
                ret = true;
                break;
            }
        }
        if (ret) {
            setSlotTime(this.showTimeQuantum, map.get(week).get(0));
            this.showTimeQuantum++;
        }

        ret = false;
        for (int i = 0; i < map.get(week).get(0).size(); i++) {
            if (map.get(week).get(1).get(i) != 0) {
                ret = true;
                break;
            }
        }
        if (ret) {
            setSlotTime(this.showTimeQuantum, map.get(week).get(1));
            this.showTimeQuantum++;
        }

        ret = false;
        for (int i = 0; i < map.get(week).get(0).size(); i++) {
            if (map.get(week).get(2).get(i) != 0) {
                ret = true;
                break;
            }
        }
        if (ret) {
            setSlotTime(this.showTimeQuantum, map.get(week).get(2));
            this.showTimeQuantum++;
        }

        ret = false;
        for (int i = 0; i < map.get(week).get(0).size(); i++) {
            if (map.get(week).get(3).get(i) != 0) {
                ret = true;
                break;
            }
        }
        if (ret) {
            setSlotTime(this.showTimeQuantum, map.get(week).get(3));
            this.showTimeQuantum++;
        }

        ret = false;
        for (int i = 0; i < map.get(week).get(0).size(); i++) {
            if (map.get(week).get(4).get(i) != 0) {
                ret = true;
                break;
            }
        }
        if (ret) {
            setSlotTime(this.showTimeQuantum, map.get(week).get(4));
            this.showTimeQuantum++;
        }

        ret = false;
        for (int i = 0; i < map.get(week).get(0).size(); i++) {
            if (map.get(week).get(5).get(i) != 0) {
                ret = true;
                break;
            }
        }
        if (ret) {
            setSlotTime(this.showTimeQuantum, map.get(week).get(5));
            this.showTimeQuantum++;
        }

        ret = false;
        for (int i = 0; i < map.get(week).get(0).size(); i++) {
            if (map.get(week).get(6).get(i) != 0) {
                ret = true;
                break;
            }
        }
        if (ret) {
            setSlotTime(this.showTimeQuantum, map.get(week).get(6));
            this.showTimeQuantum++;
        }

        ret = false;
        for (int i = 0; i < map.get(week).get(0).size(); i++) {
            if (map.get(week).get(7).get(i) != 0) {
                ret = true;
                break;
            }
        }
        if (ret) {
            setSlotTime(this.showTimeQuantum, map.get(week).get(7));
            this.showTimeQuantum++;
        }

        // Shows the counted slots, resets the rest to defaults and sets the subtract button's
        // visibility to match.
        formatTimeadd(this.showTimeQuantum);
    }

    /**
     * Checks the visible slots of the weekday on the label. If all pass, it stores all eight slots
     * as that day's rows in mWeekSaveMap. It returns false without storing when nothing was loaded
     * or a check fails.
     */
    public boolean getWeek() {

        // No loaded data blocks storing, and with it both save and the weekday chooser.
        if (mWeekMap == null || mWeekMap.size() == 0)
            return false;
        String weekStr = mWeekTextView.getText().toString();
        int week = 0;
        for (int i = 0; i < mWeekLists.size(); i++) {
            if (mWeekLists.get(i).equals(weekStr)) {
                week = i;
                break;
            }
        }

        //获取前需检测当前页面是的数据是否都是正确的，也就是起始时间不能大于结束时间，不能在检测失败
        if (true) {
            // Each slot's text is parsed even when its row is hidden, so every field must hold
            // hours:minutes text. The first value is the start and the second the stop. A visible
            // slot fails when start is at or after stop: 13:30 to 12:00 gives 1330 >= 1200, and
            // 08:00 to 08:00 fails as well.
            int curHour = transTime2Int(theirtimeStart0.getText().toString());
            int startHour = transTime2Int(theirtimeStop0.getText().toString());
            if (theirtimeLy0.getVisibility() == View.VISIBLE && curHour >= startHour) {
                // Slots are checked in order, and only the first failure is reported.
                showErrorInfo(week, 0);
                return false;
            }
        }
        if (true) {
            int curHour = transTime2Int(theirtimeStart1.getText().toString());
            int startHour = transTime2Int(theirtimeStop1.getText().toString());
            if (theirtimeLy1.getVisibility() == View.VISIBLE && curHour >= startHour) {
                showErrorInfo(week, 1);
                return false;
            }
        }
        if (true) {
            int curHour = transTime2Int(theirtimeStart2.getText().toString());
            int startHour = transTime2Int(theirtimeStop2.getText().toString());
            if (theirtimeLy2.getVisibility() == View.VISIBLE && curHour >= startHour) {
                showErrorInfo(week, 2);
                return false;
            }
        }
        if (true) {
            int curHour = transTime2Int(theirtimeStart3.getText().toString());
            int startHour = transTime2Int(theirtimeStop3.getText().toString());
            if (theirtimeLy3.getVisibility() == View.VISIBLE && curHour >= startHour) {
                showErrorInfo(week, 3);
                return false;
            }
        }
        if (true) {
            int curHour = transTime2Int(theirtimeStart4.getText().toString());
            int startHour = transTime2Int(theirtimeStop4.getText().toString());
            if (theirtimeLy4.getVisibility() == View.VISIBLE && curHour >= startHour) {
                showErrorInfo(week, 4);
                return false;
            }
        }
        if (true) {
            int curHour = transTime2Int(theirtimeStart5.getText().toString());
            int startHour = transTime2Int(theirtimeStop5.getText().toString());
            if (theirtimeLy5.getVisibility() == View.VISIBLE && curHour >= startHour) {
                showErrorInfo(week, 5);
                return false;
            }
        }
        if (true) {
            int curHour = transTime2Int(theirtimeStart6.getText().toString());
            int startHour = transTime2Int(theirtimeStop6.getText().toString());
            if (theirtimeLy6.getVisibility() == View.VISIBLE && curHour >= startHour) {
                showErrorInfo(week, 6);
                return false;
            }
        }

        if (true) {
            int curHour = transTime2Int(theirtimeStart7.getText().toString());
            int startHour = transTime2Int(theirtimeStop7.getText().toString());
            if (theirtimeLy7.getVisibility() == View.VISIBLE && curHour >= startHour) {
                showErrorInfo(week, 7);
                return false;
            }
        }


        // Rows follow slot order. A hidden slot is stored as four zeros, which setWeek later
        // treats as empty.
        List<List<Integer>> listList = new ArrayList<List<Integer>>();
        List<Integer> l0 = new ArrayList<Integer>();
        List<Integer> l1 = new ArrayList<Integer>();
        List<Integer> l2 = new ArrayList<Integer>();
        List<Integer> l3 = new ArrayList<Integer>();
        List<Integer> l4 = new ArrayList<Integer>();
        List<Integer> l5 = new ArrayList<Integer>();
        List<Integer> l6 = new ArrayList<Integer>();
        List<Integer> l7 = new ArrayList<Integer>();

        // Row layout is [startHour, startMin, stopHour, stopMin], the same order setSlotTime
        // reads.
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

        listList.add(l0);
        listList.add(l1);
        listList.add(l2);
        listList.add(l3);
        listList.add(l4);
        listList.add(l5);
        listList.add(l6);
        listList.add(l7);

        // Either branch leaves listList as this weekday's value and drops the day's previous rows.
        if (mWeekSaveMap.get(week) == null)
            mWeekSaveMap.put(week, listList);
        else
            mWeekSaveMap.replace(week, listList);
        return true;

    }

    /**
     * Builds the error as the weekday name, a comma, and the error text with %d replaced by the
     * one-based slot number. Slot index 2 therefore shows as 3.
     */
    private void showErrorInfo(Integer week, int i) {
        String error = mActivity.getResources().getString(R.string.wrong_time_setting);
        String weekStr = mWeekLists.get(week) + ",";
        error = weekStr + error.replace("%d", "" + (i + 1));
        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), error);
    }

    /**
     * Needs the configuration from the load reply; without it, only an error toast shows.
     */
    public void save() {
        if (mLinkConfigParam == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return;
        }
        // Collects the rows of every key in mWeekSaveMap. This includes days the user never
        // opened, which still hold the loaded rows.
        List<List<List<Integer>>> tmplistList = new ArrayList<List<List<Integer>>>();
        for (Map.Entry<Integer, List<List<Integer>>> entry : mWeekSaveMap.entrySet()) {
            List<List<Integer>> listList = entry.getValue();
            tmplistList.add(listList);
        }
        // The collected days replace the alarm time. Type 21 matches the load request, the
        // alarm-time type is set to 1, and the parent sends the object with reply code 20498.
        mLinkConfigParam.setAlarmTime(tmplistList);
        mLinkConfigParam.setDetectLinkType(21);
        mLinkConfigParam.setAlarmTimeType(1);
        getMyParentFragment().setDetectLinkPara(mUserId, AIEbikeSet4DirectFragment.mCurChannel, mLinkConfigParam, 20498);
    }

    /**
     * Load and save replies and loading-dialog requests arrive here by message code. For a reply,
     * arg1 of 0 means the request came back. The method returns false for every message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20497:
                // Closes the loading dialog for this request by sending 65593, with the request
                // code as arg1, back into this same method.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean replayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    PersonLinkBean mBean = (PersonLinkBean) replayRequsetBean.getResultData();
                    // A missing bean or missing data only shows a toast. mLinkConfigParam then
                    // keeps its previous value, and the steps below find no rows to show.
                    if (mBean != null && mBean.getData() != null)
                        mLinkConfigParam = mBean.getData();
                    else
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));

                    List<List<List<Integer>>> listList = null;
                    if (mLinkConfigParam != null && mLinkConfigParam.getAlarmTime() != null) {
                        listList = mLinkConfigParam.getAlarmTime();
                    }

                    // List index i becomes weekday key i, matching the mWeekLists order. The save
                    // map is seeded here so that days never edited are still sent on save. An
                    // empty or missing list leaves both maps as they were.
                    if (listList != null && listList.size() > 0) {
                        for (int i = 0; i < listList.size(); i++) {
                            mWeekMap.put(i, listList.get(i));
                        }
                        mWeekSaveMap.putAll(mWeekMap);
                    }
                    // Shows Monday and fills its slots, then runs getWeek so Monday is stored in
                    // the packed slot order now on screen. A failing check there only shows a
                    // toast.
                    mWeekTextView.setText(getString(R.string.monday));
                    setWeek();
                    getWeek();
                } else {
                    // A failed request shows a generic error and leaves the slots unchanged.
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 20498:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // Success needs both arg1 and arg2 to be 0; a nonzero arg2 reports a failed set.
                // The result text is appended to the period label string.
                if (msg.arg1 == 0) {
                    String setResult = AApplication.getInstance().getString(R.string.SET_SUCCESS);
                    if (msg.arg2 != 0)
                        setResult = AApplication.getInstance().getString(R.string.set_failed);
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.smart_string_theirtime) + setResult);
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            // Opens the activity's loading dialog keyed by arg1. The cast requires the host
            // activity to be a HomeAcitivty.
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
     * Pairs with the addRegister call in initCreat and uses the same TAG.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);

    }
}
