/*
 * Filter panel for the media file list. The user picks a date from an embedded calendar and a
 * device from a popup list, and the combined choice is sent up to the parent MediaFileFragment.
 * The choices are held as display strings in mFiltrateTime and mFiltrateDeviceName. mDeviceMap
 * maps each device display name to its ID and is rebuilt from the parent's device data whenever
 * the list is opened. Every date or device change goes through updataDateDeviceData, which turns
 * the two strings into an ID and a start time in milliseconds; parent calls are skipped unless the
 * fragment is nested in a MediaFileFragment.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DialogPopListAdapter;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.view.calendarview.Calendar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 媒体文件 筛选
 */
public class MediaFileFiltrateFragment extends BaseFragment {

    public static final String TAG = "MediaFileFiltrateFragment";

    @BindView(R.id.media_file_filtrate_layout_time_type)
    TextView mediaFileFiltrateLayoutTimeType;

    @BindView(R.id.media_file_filtrate_layout_device_type)
    TextView mediaFileFiltrateLayoutDeviceType;

    @BindView(R.id.media_file_filtrate_layout_date_ly)
    FrameLayout mediaFileFiltrateLayoutDateLy;

    @BindView(R.id.media_file_filtrate_layout_root)
    ConstraintLayout mediaFileFiltrateLayoutRoot;

    /**
     * Shown texts of the current date and device choices. Empty means no choice yet, and initCreat
     * replaces empty with the localized all-time and all-device labels.
     */
    String mFiltrateTime = "";
    String mFiltrateDeviceName = "";

    /**
     * Display name to device ID in insertion order, so the all-device entry that is put first
     * stays at the top of the popup list.
     */
    private LinkedHashMap<String, String> mDeviceMap = new LinkedHashMap<>();
    private CalendarFragment calendarFragment;

    /**
     * Created lazily and reused; showDialog checks whether it is already on screen before opening
     * the popup list.
     */
    private MediaFileFiltrateDeviceDialogFragment mediaFileFiltrateDeviceDialogFragment;

    private void showDeviceDialog() {
        // Refreshes the map from the parent first so the list reflects the parent's current
        // devices.
        updataDeviceMap();
        showDialog(mDeviceMap);
    }

    private void showDialog(Map<String, String> data) {
        if (mediaFileFiltrateDeviceDialogFragment == null) {
            mediaFileFiltrateDeviceDialogFragment = new MediaFileFiltrateDeviceDialogFragment();
        }
        // Opens the popup only while the reused dialog instance is not showing. The popup lists
        // the map's keys in insertion order.
        if (!FragmentCheckUtil.dialogFragmentIsShow(mediaFileFiltrateDeviceDialogFragment)) {
            List<String> dataList = new ArrayList<>(data.keySet());
            ShowLoadWindowUtil.showPopListWithTitle(mActivity, mActivity.getResources().getString(R.string.select_device), dataList, true, new DialogPopListAdapter.OnItemClickListener() {
                @Override
                public void onClick(String name, int position) {
                    // A pick updates the shown device and re-sends the filter, and then the popup
                    // is closed.
                    updataDateDeviceName(name);
                    ShowLoadWindowUtil.dismiss();
                }
            });
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_file_filtrate_layout;
    }

    /**
     * Empties both choices so the next initCreat falls back to the default labels; the texts
     * already on screen are not changed here.
     */
    public void clearFiltrate() {
        mFiltrateTime = "";
        mFiltrateDeviceName = "";
    }

    @Override
    public void initCreat() {
        // Restores the saved choices when the view is created, using the default labels when
        // nothing was chosen.
        if (TextUtils.isEmpty(mFiltrateTime)) {
            mFiltrateTime = mActivity.getResources().getString(R.string.all_the_time);
        }
        mediaFileFiltrateLayoutTimeType.setText(mFiltrateTime);
        if (TextUtils.isEmpty(mFiltrateDeviceName)) {
            mFiltrateDeviceName = mActivity.getResources().getString(R.string.all_device);
        }
        mediaFileFiltrateLayoutDeviceType.setText(mFiltrateDeviceName);
        // Emptied here and refilled by updataDeviceMap at the end of this method; it stays empty
        // when the parent is not a MediaFileFragment.
        mDeviceMap.clear();

        mediaFileFiltrateLayoutTimeType.setOnClickListener(this);
        mediaFileFiltrateLayoutDeviceType.setOnClickListener(this);
        mediaFileFiltrateLayoutRoot.setOnClickListener(this);

        // A new calendar, with mode value 2 and a white background, is embedded in the date
        // container each time the view is created, and it starts hidden.
        calendarFragment = new CalendarFragment();
        calendarFragment.setNowType(2);
        calendarFragment.setRootLayoutBg(R.color.white);
        addFragment(calendarFragment, R.id.media_file_filtrate_layout_date_ly, "CalendarFragment");
        hideFragment(calendarFragment);

        updataDeviceMap();
    }

    /**
     * Consumes the back press only when it closes an open calendar. It relies on initCreat having
     * created the calendar.
     */
    @Override
    public boolean onBackPressed() {
        boolean backPressed = false;
        if (!calendarFragment.isHidden()) {
            hideFragment(calendarFragment);
            backPressed = true;
        }
        return backPressed;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            // The time label toggles the calendar between shown and hidden.
            case R.id.media_file_filtrate_layout_time_type:
                if (!calendarFragment.isHidden()) {
                    hideFragment(calendarFragment);
                } else {
                    showFragment(calendarFragment);
                }
                break;
            case R.id.media_file_filtrate_layout_device_type:
                showDeviceDialog();
                break;
            case R.id.media_file_filtrate_layout_root:
                //代表整个筛选区域，点击在此区域中就代表要隐藏此区域
                Fragment parentFragment = getParentFragment();
                // Only a MediaFileFragment parent can hide the panel; with any other parent the
                // tap does nothing.
                if (parentFragment instanceof MediaFileFragment) {
                    ((MediaFileFragment) parentFragment).showOrHideFiltrateFragment();
                }
                break;
        }
    }

    /**
     * Converts the display choices into the parent's filter arguments. The all-device label is
     * both key and value, so choosing it sends that label as the ID. A name absent from the map
     * yields null, which is replaced by the same label.
     */
    public void updataDateDeviceData(String name, String time) {
        String iotId;
        if (mDeviceMap == null) {
            iotId = "";
        } else {
            iotId = mDeviceMap.get(name);
        }
        if (TextUtils.isEmpty(iotId)) {
            iotId = mActivity.getResources().getString(R.string.all_device);
        }
        //全部时间时为 -1
        long startTime = -1L;
        // Any other text is parsed as a date by TimeUtils.dateToMillisecond. It is expected in the
        // year-month-day form built by updataDateSelect.
        if (!mActivity.getResources().getString(R.string.all_the_time).equals(time)) {
            startTime = TimeUtils.dateToMillisecond(time);
        }
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MediaFileFragment) {
            ((MediaFileFragment) parentFragment).filtrateIotidTime(iotId, startTime);
        }
    }

    /**
     * Called both by the popup pick and by MediaFileFiltrateDeviceDialogFragment. It records and
     * shows the name, then re-sends the filter with the current date text.
     */
    public void updataDateDeviceName(String name) {
        mFiltrateDeviceName = name;
        mediaFileFiltrateLayoutDeviceType.setText(name);
        updataDateDeviceData(name, mFiltrateTime);
    }

    public void updataDateSelect(Calendar calendar) {
        // Joins the fields with dashes and no zero padding, so a single-digit month stays one
        // digit. This text is both shown and later parsed in updataDateDeviceData.
        String date = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        mediaFileFiltrateLayoutTimeType.setText(date);
        mFiltrateTime = date;
        updataDateDeviceData(mFiltrateDeviceName, mFiltrateTime);
    }

    /**
     * Rebuilds the map only under a MediaFileFragment parent; otherwise the previous contents
     * stay. The all-device label is put first and mapped to itself, then the parent's entries are
     * added. A parent entry with the same key would replace that value but keep the first
     * position.
     */
    void updataDeviceMap() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MediaFileFragment) {
            mDeviceMap.clear();
            Map<String, String> deviceMap = ((MediaFileFragment) parentFragment).getDeviceData();
            mDeviceMap.put(mActivity.getResources().getString(R.string.all_device), mActivity.getResources().getString(R.string.all_device));
            mDeviceMap.putAll(deviceMap);
        }
    }

    /**
     * Passes the year and month straight to the parent; nothing happens without a
     * MediaFileFragment parent.
     */
    public void updataHasFileCalendar(int year, int month) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MediaFileFragment) {
            ((MediaFileFragment) parentFragment).updataHasFileCalendar(year, month);
        }
    }
}
