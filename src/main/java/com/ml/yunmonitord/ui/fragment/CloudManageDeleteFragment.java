/*
 * Lets the user pick a recording type and a start and stop time, query cloud recordings through
 * the parent fragment, tick rows in a list and ask the parent to delete the ticked files. Requests
 * go out through getMyParentFragment() (getCloudRecordList, getMoreCloudRecordList,
 * deleteCloudRecordList). Results come back as bus messages to handleMessage, which reads the
 * parent's list, merges it into mCurDataList and hands it to the adapter. The adapter's click
 * callback and checkFile both index mCurDataList, so the adapter must show that same list. The
 * date popup is rebuilt on each open, and its year, month and day wheels are linked through
 * updateYearValue and updateDayValue, which choose per-month day lists by leap year.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.itheima.wheelpicker.WheelPicker;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.CloudFileAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.CloudFileBean;
import com.ml.yunmonitord.model.DayBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.XLinearLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The parent fragment of type MediaPlayVideoFragment2 receives every query and delete request;
 * this fragment keeps only the UI state, the selected type and the time range.
 */
public class CloudManageDeleteFragment extends BaseFragment<MediaPlayVideoFragment2> implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Key used both to register with LiveDataBusController in initCreat and to unregister in
     * onDestroyView, so both calls must use this same value.
     */
    public static final String TAG = "CloudManageDeleteFragment";


    @BindView(R.id.cloud_manage_delete_sl)
    SwipeRefreshLayout alarmLayoutSwipeRefresh;
    @BindView(R.id.cloud_manage_delete_rv)
    RecyclerView alarmLayoutRv;
    @BindView(R.id.cloud_manage_delete_back)
    ImageView mBackView;
    @BindView(R.id.cloud_manage_delete_search)
    ImageView mSearchView;

    @BindView(R.id.cloud_manage_delete_type_ly)
    LinearLayout mTypeLayout;

    @BindView(R.id.cloud_manage_delete_start_ly)
    LinearLayout mStartLayout;
    @BindView(R.id.cloud_manage_delete_list_ly)
    RelativeLayout mListLayout;

    @BindView(R.id.cloud_manage_delete_stop_ly)
    LinearLayout mStopLayout;


    @BindView(R.id.cloud_manage_delete_type)
    TextView mTypeTextView;
    @BindView(R.id.cloud_manage_delete_start)
    TextView mStartTextView;

    @BindView(R.id.cloud_manage_delete_stop)
    TextView mStopTextView;
    @BindView(R.id.cloud_manage_delete_empty_ly)
    LinearLayout mEmptyLayout;
    @BindView(R.id.cloud_manage_delete_delete_ly)
    RelativeLayout mDeleteLayout;

    /**
     * Stored by setDeviceInfoBean and returned by getDeviceInfoBean; nothing else in this class
     * reads it.
     */
    DeviceInfoBean mDeviceInfoBean;
    /**
     * Type popup; initTextWindow replaces it with a new window on every tap of the type row.
     */
    PopupWindow mWindow;
    /**
     * Date popup; initDateChooseWindow replaces it on each open of the start or stop row, and the
     * wheel fields below then point into the newest popup.
     */
    PopupWindow mDateChooseWindow;
    //选择时间 小时 分钟
    WheelPicker mStartYear;
    WheelPicker mStartMonth;
    WheelPicker mStartDay;
    WheelPicker mHour;
    WheelPicker mMinute;
    WheelPicker mSecond;
    /**
     * Rows shown in the list; each bean's flag marks it for deletion, and the adapter callback
     * indexes this list by row position.
     */
    private CloudFileAdapter mCloudFileAdapter;
    List<CloudFileBean> mCurDataList = new ArrayList<>();
    /**
     * Either 0 or 1, set by the type popup's checkboxes and passed unchanged to every parent
     * query.
     */
    int type = 0;//类型


    /**
     * Copies of the start and stop text views, taken just before each query; the text views hold
     * the real range.
     */
    String mStartTime = "";
    String mStopTime = "";
    //年份还有月份
    List<Integer> yearList = new ArrayList<>();
    /**
     * Cleared and refilled by initWheelDate each time the date popup is built.
     */
    List<Integer> monthList = new ArrayList<>();

    /**
     * Days per month with index 0 as the first month; runDayArr differs only in the second month,
     * 29 instead of 28.
     */
    int dayArr[] = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    int runDayArr[] = new int[]{31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};//闰年
    /**
     * Per-month day lists appended by updateYearValue and looked up by month index in
     * updateDayValue; only indexes 0 to 11 can match a month index there.
     */
    List<DayBean> dayBeans = new ArrayList<>();
    List<DayBean> runDayBeans = new ArrayList<>();
    /**
     * Year shown at wheel position 0; initWheelDate overwrites it with the current year minus one
     * before any wheel arithmetic uses it.
     */
    int mDefaultYear = 2001;

    @Override
    public int getLayoutId() {

        return R.layout.fragment_cloud_manage_delete_layout;
    }


    public DeviceInfoBean getDeviceInfoBean() {
        return mDeviceInfoBean;
    }

    @Override
    public void initCreat() {
        // Registration lets bus messages reach handleMessage; it is undone in onDestroyView.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        type = 0;
        // Default range runs from midnight today up to now, in the text format produced by
        // TimeUtils.
        mStartTime = TimeUtils.getNowTimeDay() + " 00:00:00";
        mStopTime = TimeUtils.getNowTime();

        // The text views hold the range from here on; search, load-more and the post-delete reload
        // all read it back from them.
        mStartTextView.setText(mStartTime);
        mStopTextView.setText(mStopTime);
        mBackView.setOnClickListener(this);
        mSearchView.setOnClickListener(this);
        mTypeLayout.setOnClickListener(this);
        mStartLayout.setOnClickListener(this);
        mStopLayout.setOnClickListener(this);
        mListLayout.setOnClickListener(this);
        mDeleteLayout.setOnClickListener(this);

        // onRefresh only stops the spinner, so a pull does not reload anything.
        alarmLayoutSwipeRefresh.setOnRefreshListener(this);
        //设置刷新进度条颜色
        alarmLayoutSwipeRefresh.setColorSchemeResources(
                R.color.base_blue, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        mCloudFileAdapter = new CloudFileAdapter();
        // Flag 1 marks the row at pos for deletion and flag 2 unmarks it; pos indexes
        // mCurDataList, which works because handleMessage gives the adapter that exact list.
        mCloudFileAdapter.buttonSetOnclick(new CloudFileAdapter.ButtonInterface() {
            @Override
            public void onclick(int pos, CloudFileBean status, int flag) {

                switch (flag) {
                    case 1: //check
                        mCurDataList.get(pos).setFlag(true);
                        break;
                    case 2:
                        mCurDataList.get(pos).setFlag(false);
                        break;
                }
            }
        });


        LinearLayoutManager layoutManager = new XLinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        alarmLayoutRv.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(alarmLayoutRv.getContext(), layoutManager.getOrientation());
        Drawable verticalDivider = mActivity.getDrawable(R.drawable.rectangle_ui_bg_1);
        decoration.setDrawable(verticalDivider);
        alarmLayoutRv.addItemDecoration(decoration);
        //添加Android自带的分割线

        alarmLayoutRv.setAdapter(mCloudFileAdapter);


        // Load-more listener: fetches the next batch when the user stops scrolling at the end of
        // the list.
        alarmLayoutRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItem = 0;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                }
                if (mCloudFileAdapter == null) return;

                // Fires only when scrolling stops and the last visible position is the final item;
                // with 20 items, a last visible position of 19 gives 19 + 1 == 20 and a request is
                // made, while stopping at 15 does nothing. New rows arrive later through
                // handleMessage and are merged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mCloudFileAdapter.getItemCount()) {
                    if (layoutManager.getItemCount() >= layoutManager.getChildCount()) {
                        mStartTime = mStartTextView.getText().toString();
                        mStopTime = mStopTextView.getText().toString();
                        getMyParentFragment().getMoreCloudRecordList(mStartTime, mStopTime, type);
                    }
                }


            }
        });

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.cloud_manage_delete_type_ly:
                // The old popup is dismissed and a fresh one built so its checkboxes reflect the
                // current type; a newly built window is not yet showing, so the show branch is the
                // one taken.
                if (mWindow != null) {
                    mWindow.dismiss();
                }
                initTextWindow();
                if (!mWindow.isShowing()) {
                    showTextWindow(mTypeTextView);
                } else {
                    mWindow.dismiss();
                }
                break;
            case R.id.cloud_manage_delete_delete_ly:
                // Collects the filenames of flagged rows; with none flagged a toast is shown and
                // the parent is not called.
                List<String> list = checkFile();
                if (list.size() == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.select_file_you_want_delete2));
                    return;
                }

                // The outcome comes back through handleMessage, which reloads the list when arg1
                // is 0.
                getMyParentFragment().deleteCloudRecordList(list);
                break;
            case R.id.cloud_manage_delete_start_ly:
                // The popup opens at the time currently shown in the start view, and its confirm
                // button writes the picked time back into that same view.
                initDateChooseWindow(AApplication.getInstance(), mStartTextView, getString(R.string.start_time),
                        mStartTextView.getText().toString());
                if (!mDateChooseWindow.isShowing()) {
                    showDateChooseWindow(mStartTextView);
                } else {
                    mDateChooseWindow.dismiss();

                }
                break;
            case R.id.cloud_manage_delete_stop_ly:
                initDateChooseWindow(AApplication.getInstance(), mStopTextView, getString(R.string.stop_time),
                        mStopTextView.getText().toString());
                if (!mDateChooseWindow.isShowing()) {
                    showDateChooseWindow(mStopTextView);
                } else {
                    mDateChooseWindow.dismiss();

                }
                break;
            case R.id.cloud_manage_delete_back:
                // When flagLeftClick returns true, the back press is skipped.
                if (flagLeftClick()) return;
                this.mActivity.onBackPressed();
                break;
            case R.id.cloud_manage_delete_search:
                mStartTime = mStartTextView.getText().toString();
                mStopTime = mStopTextView.getText().toString();

                // Both ends are compared in milliseconds; a start later than the stop shows a
                // toast and sends no query, while equal times are allowed.
                if (TimeUtils.dayToMillisecond(mStartTime) > TimeUtils.dayToMillisecond(mStopTime)) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string49));
                    return;
                }
                getMyParentFragment().getCloudRecordList(mStartTime, mStopTime, type);

                break;
        }
    }

    /**
     * Returns the filenames of flagged rows in list order; the result is empty, not null, when
     * nothing is flagged.
     */
    public List<String> checkFile() {

        List<String> list = new ArrayList<>();

        for (int i = 0; i < mCurDataList.size(); i++) {
            CloudFileBean cloudFileBean = mCurDataList.get(i);
            if (cloudFileBean.isFlag()) {
                list.add(cloudFileBean.getFilename());
            }
        }

        return list;
    }

    @Override
    public void onFastClick(View v) {

    }


    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {

        this.mDeviceInfoBean = deviceInfoBean;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // New data from the parent: on first load the parent's list is adopted as is, and
            // later loads are merged into the current rows.
            case 1048694:
                List<CloudFileBean> list = getMyParentFragment().getList();

                if (mCurDataList.size() == 0) {
                    mCurDataList = list;
                    Log.e("wy", "==000==" + mCurDataList.size());
                } else {
                    //就把list装入到mCurList里面去
                    Map<String, CloudFileBean> tMap = new HashMap<>();
                    for (CloudFileBean wifiInfo : mCurDataList) {
                        tMap.put(wifiInfo.getFilename(), wifiInfo);
                    }
                    for (CloudFileBean wifiInfo : list) {
                        if (tMap.get(wifiInfo.getFilename()) == null) {
                            tMap.put(wifiInfo.getFilename(), wifiInfo);
                        }
                    }
                    // HashMap order is arbitrary, so the rows are sorted by CloudFileBean's
                    // natural order; clear plus addAll keeps the same list object the adapter
                    // already holds.
                    mCurDataList.clear();
                    mCurDataList.addAll(tMap.values());
                    Collections.sort(mCurDataList);
                    Log.e("wy", "==4444==" + mCurDataList.size());

                }
                // An empty result shows the empty layout in place of the list.
                if (mCurDataList.size() == 0) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mListLayout.setVisibility(View.GONE);
                } else {
                    mEmptyLayout.setVisibility(View.GONE);
                    mListLayout.setVisibility(View.VISIBLE);
                }
                mCloudFileAdapter.setData(mCurDataList);
                Log.e("wy", "==111==" + mCurDataList.size());

                break;
            // An arg1 of 0 means obj is read as an int count for the success toast, then the list
            // is re-queried with the range from the text views; any other arg1 breaks out here.
            case 1048693:
                if (msg.arg1 == 0) {
                    int successNum = (int) msg.obj;
                    ToastUtils.getToastUtils().showToast(mActivity,
                            (getString(R.string.delete_success) + successNum));
                    Log.e("wy", "==2222==" + mCurDataList.size());
                    // 删除完成之后重新获取数据并更新界面
                    Log.e("wy", "==333==" + mCurDataList.size());
                    mStartTime = mStartTextView.getText().toString();
                    mStopTime = mStopTextView.getText().toString();

                    getMyParentFragment().getCloudRecordList(mStartTime, mStopTime, type);
                } else {
                    break;
                }
                // 继续执行下面的显示加载框
            case 65592:

                ((HomeAcitivty) (mActivity)).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data),
                        msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) (mActivity)).cancleLoadDialog(msg.arg1);
                break;
        }
        return false;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    /**
     * Both popups are centered on the screen; the view passed in serves only as the anchor the
     * window is attached through.
     */
    public void showTextWindow(View parent) {
        mWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void showDateChooseWindow(View parent) {
        mDateChooseWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }


    /**
     * Builds a popup sized to the full screen from ScreenUtil; the close icon and the outer layout
     * both dismiss it.
     */
    public void initTextWindow() {

        View popupView = ((LayoutInflater) AApplication.getInstance().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pup_cloud_type, null);

        int srceenHeightv2 = ScreenUtil.getSrceenHeightv2(mActivity);
        int srceenWidth = ScreenUtil.getSrceenWidth(mActivity);
        mWindow = new PopupWindow(popupView, srceenWidth, srceenHeightv2);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);

        ImageView close = (ImageView) popupView.findViewById(R.id.pup_cloud_type_close);
        CheckBox typeCheckBox1 = (CheckBox) popupView.findViewById(R.id.pup_cloud_type_cb1);
        CheckBox typeCheckBox2 = (CheckBox) popupView.findViewById(R.id.pup_cloud_type_cb2);
        // Presets the boxes so exactly one matches the current type.
        if (type == 0) {
            typeCheckBox1.setChecked(true);
            typeCheckBox2.setChecked(false);
        } else {
            typeCheckBox1.setChecked(false);
            typeCheckBox2.setChecked(true);
        }
        // Each box flips the other, keeping exactly one checked. CompoundButton fires only on a
        // real change, so the chain stops after one hop: unchecking box 1 sets type 1 and checks
        // box 2, whose listener sets type 1 again and unchecks box 1, which is already unchecked,
        // so no further event fires.
        typeCheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = 0;
                    mTypeTextView.setText(getString(R.string.cloud_string2));
                    typeCheckBox2.setChecked(false);
                } else {
                    type = 1;
                    mTypeTextView.setText(getString(R.string.cloud_string1));
                    typeCheckBox2.setChecked(true);
                }
            }
        });
        typeCheckBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = 1;
                    mTypeTextView.setText(getString(R.string.cloud_string1));
                    typeCheckBox1.setChecked(false);
                } else {
                    type = 0;
                    mTypeTextView.setText(getString(R.string.cloud_string2));
                    typeCheckBox1.setChecked(true);

                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mWindow.dismiss();
            }
        });
        LinearLayout ly = (LinearLayout) popupView.findViewById(R.id.pup_cloud_ly);

        ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mWindow.dismiss();
            }
        });
    }

    /**
     * Zero-pads every field except the year; month 3, day 5, hour 9, minute 7 and second 30 give
     * the year followed by "-03-05 09:07:30", the format the range views hold.
     */
    public String getPupTime(int year, int month, int day, int h, int i, int s) {
        String monthStr = month < 10 ? ("-0" + month) : "-" + month;
        String dayStr = day < 10 ? ("-0" + day) : "-" + day;
        String hStr = h < 10 ? ("0" + h) : h + "";

        String iStr = i < 10 ? (":0" + i) : ":" + i;
        String sStr = s < 10 ? (":0" + s) : ":" + s;


        return year + monthStr + dayStr + " " + hStr + iStr + sStr;
    }

    /**
     * Builds a new full-screen date popup titled with title, preset to time, and on confirm writes
     * the chosen time into resTextView.
     */
    public void initDateChooseWindow(Context context, TextView resTextView, String title, String time) {


        View popupView = ((LayoutInflater) AApplication.getInstance().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_date_time_layout, null);

        int srceenHeightv2 = ViewGroup.LayoutParams.MATCH_PARENT;
        int srceenWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        mDateChooseWindow = new PopupWindow(popupView, srceenWidth, srceenHeightv2);
        mDateChooseWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mDateChooseWindow.setFocusable(true);
        mDateChooseWindow.setOutsideTouchable(true);
        mDateChooseWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        TextView titleTv = (TextView) popupView.findViewById(R.id.date_time_title);
        titleTv.setText(title);
        TextView cancle = (TextView) popupView.findViewById(R.id.date_time_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateChooseWindow.dismiss();
            }
        });
        TextView sure = (TextView) popupView.findViewById(R.id.date_time_sure);
        // The listener reads the wheel fields at click time, and they are assigned further down
        // before the popup is shown.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Positions map to values: year is the position plus mDefaultYear, month and day
                // are the position plus 1, and hour, minute and second are the position itself;
                // year position 1 gives the current year.
                int year = mStartYear.getCurrentItemPosition() + mDefaultYear;
                int month = mStartMonth.getCurrentItemPosition() + 1;
                int day = mStartDay.getCurrentItemPosition() + 1;
                int hour = mHour.getCurrentItemPosition();
                int min = mMinute.getCurrentItemPosition();
                int sec = mSecond.getCurrentItemPosition();

                String pupTime = getPupTime(year, month, day, hour, min, sec);
                resTextView.setText(pupTime);
                mDateChooseWindow.dismiss();
            }
        });
        mStartYear = popupView.findViewById(R.id.date_time_y);
        mStartMonth = popupView.findViewById(R.id.date_time_m);
        mStartDay = popupView.findViewById(R.id.date_time_d);
        mHour = popupView.findViewById(R.id.date_time_h);
        mMinute = popupView.findViewById(R.id.date_time_mini);
        mSecond = popupView.findViewById(R.id.date_time_s);

        // Sets mDefaultYear and the year and month data before anything below turns a year into a
        // wheel position.
        initWheelDate(mStartYear, mStartMonth, mStartDay);

        List<Integer> hourList = TimeUtils.creatHourList();
        mHour.setData(hourList);

        List<Integer> miniList = TimeUtils.creaMintueList();

        mMinute.setData(miniList);
        // Seconds reuse the minute list, which covers the same range.
        List<Integer> secondList = TimeUtils.creaMintueList();
        mSecond.setData(secondList);

        //按传入的时间设置默认选中项
        long f = TimeUtils.dayToMillisecond(time);
        Date date = new Date();
        date.setTime(f);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // The month is set before updateYearValue because that method reads the month wheel's
        // position to choose the day list; the day is set afterwards so its position falls inside
        // the new list.
        mStartYear.setSelectedItemPosition(calendar.get(Calendar.YEAR) - mDefaultYear);
        mStartMonth.setSelectedItemPosition((calendar.get(Calendar.MONTH)));
        updateYearValue(calendar.get(Calendar.YEAR), mStartMonth, mStartDay);
        mStartDay.setSelectedItemPosition((calendar.get(Calendar.DATE) - 1));
        mHour.setSelectedItemPosition(calendar.get(Calendar.HOUR_OF_DAY));
        mMinute.setSelectedItemPosition(calendar.get(Calendar.MINUTE));
        mSecond.setSelectedItemPosition(calendar.get(Calendar.SECOND));

        // A new year can change the second month's length, so the day list is recomputed for the
        // selected month.
        mStartYear.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {

                updateYearValue(position + mDefaultYear, mStartMonth, mStartDay);

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        // A new month selects that month's day list for the year currently on the year wheel.
        mStartMonth.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                int currentItemPosition = mStartYear.getCurrentItemPosition();
                updateDayValue(currentItemPosition + mDefaultYear, position, mStartDay);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Offers the previous and current year and twelve months, selects today, and fills the day
     * wheel for the current month.
     */
    public void initWheelDate(WheelPicker yearWp, WheelPicker monthWp, WheelPicker dayWp) {
        //年份为最近的两年
        yearList.clear();
        monthList.clear();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        mDefaultYear = year - 1;
        yearList.add(year - 1);
        yearList.add(year);
        yearWp.setData(yearList);
        for (int i = 0; i < 12; i++) {
            monthList.add(i + 1);
        }
        //更新月值
        monthWp.setData(monthList);

        // The current year minus mDefaultYear is always 1, so the current year is selected.
        yearWp.setSelectedItemPosition(calendar.get(Calendar.YEAR) - mDefaultYear);
        monthWp.setSelectedItemPosition(calendar.get(Calendar.MONTH));
        int yearCurrentItemPosition = yearWp.getCurrentItemPosition();

        updateYearValue(yearCurrentItemPosition + mDefaultYear, monthWp, dayWp);

        dayWp.setSelectedItemPosition(calendar.get(Calendar.DAY_OF_MONTH) - 1);

    }

    /**
     * 更新年的时候 判断 下面月和天的数据
     *
     * @param year
     * @param monthWp
     * @param dayWp
     */
    public void updateYearValue(int year, WheelPicker monthWp, WheelPicker dayWp) {
        // Each call appends twelve DayBeans to the leap or non-leap list and gives the day wheel
        // the list for the month wheel's position; for month position 1 that is 28 days in a
        // normal year and 29 in a leap year.
        int currentItemPosition = monthWp.getCurrentItemPosition();

        boolean isRunYear = isRunYear(year);
        if (isRunYear) {
            for (int i = 0; i < 12; i++) {
                DayBean dayBean = new DayBean();
                dayBean.setMonth(i + 1);
                List<Integer> dayList = new ArrayList<>();
                for (int j = 0; j < runDayArr[i]; j++) {
                    dayList.add(j + 1);
                    dayBean.setDay(dayList);
                }
                runDayBeans.add(dayBean);
                if (currentItemPosition == i) {
                    dayWp.setData(runDayBeans.get(currentItemPosition).getDay());
                }
            }
        } else {
            for (int i = 0; i < 12; i++) {
                DayBean dayBean = new DayBean();
                dayBean.setMonth(i + 1);
                List<Integer> dayList = new ArrayList<>();
                for (int j = 0; j < dayArr[i]; j++) {
                    dayList.add(j + 1);
                    dayBean.setDay(dayList);
                }
                dayBeans.add(dayBean);
                if (currentItemPosition == i) {
                    dayWp.setData(dayBeans.get(currentItemPosition).getDay());
                }
            }

        }

    }

    /**
     * Gregorian rule: a year is leap if divisible by 4 but not by 100, or if divisible by 400; a
     * year divisible by 100 but not 400 is not leap.
     */
    public boolean isRunYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * Depends on updateYearValue having already filled the list for this year's kind; if that list
     * is still empty, the loop does not run and the day wheel keeps its old data.
     */
    public void updateDayValue(int year, int monthIndex, WheelPicker dayWp) {
        boolean isRunYear = isRunYear(year);
        if (isRunYear) {
            for (int i = 0; i < runDayBeans.size(); i++) {
                if (monthIndex == i) {
                    DayBean data = runDayBeans.get(i);
                    List<Integer> day = data.getDay();
                    dayWp.setData(day);
                }
            }
        } else {
            for (int i = 0; i < dayBeans.size(); i++) {
                if (monthIndex == i) {
                    DayBean data = dayBeans.get(i);
                    List<Integer> day = data.getDay();
                    dayWp.setData(day);
                }
            }

        }

    }

    @Override
    public void onRefresh() {
        if (alarmLayoutSwipeRefresh.isRefreshing()) {
            alarmLayoutSwipeRefresh.setRefreshing(false);
        }
    }


}
