/*
 * Lists a device's cloud recordings between a chosen start and stop time and record type, and
 * downloads one selected recording to local storage. Searches and scroll-to-bottom paging ask the
 * parent fragment for records; the results come back through handleMessage, which merges them into
 * mCurDataList and feeds the adapter, whose row callbacks set the selection flags that checkFile
 * reads. A download first asks the parent for the record with the chosen filename; when the reply
 * carries 100 in arg1, its String object is fetched over HTTP by downFile, whose progress reaches
 * the progress bar through the handler field. Two popups choose the record type and the times, the
 * latter built from six wheel pickers limited to last year and this year.
 */
package com.ml.yunmonitord.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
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
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.CloudFileBean;
import com.ml.yunmonitord.model.DayBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.XLinearLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The parent, reached through getMyParentFragment, runs the record queries and owns the progress
 * dialog. The fragment registers with LiveDataBusController in initCreat, unregisters in
 * onDestroyView, and also serves as the swipe layout's refresh listener.
 */
public class CloudManageDownFragment extends BaseFragment<MediaPlayVideoFragment2> implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.cloud_manage_down_sl)
    SwipeRefreshLayout alarmLayoutSwipeRefresh;
    @BindView(R.id.cloud_manage_down_back)
    ImageView mBackView;
    @BindView(R.id.cloud_manage_down_search)
    ImageView mSearchView;
    @BindView(R.id.cloud_manage_down_type_ly)
    LinearLayout mTypeLayout;
    @BindView(R.id.cloud_manage_down_type)
    TextView mTypeTextView;
    @BindView(R.id.cloud_manage_down_start_ly)
    LinearLayout mStartLayout;
    @BindView(R.id.cloud_manage_down_stop_ly)
    LinearLayout mStopLayout;
    @BindView(R.id.cloud_manage_down_start)
    TextView mStartTextView;
    @BindView(R.id.cloud_manage_down_stop)
    TextView mStopTextView;
    @BindView(R.id.cloud_manage_down_rv)
    RecyclerView alarmLayoutRv;
    @BindView(R.id.cloud_manage_down_list_ly)
    RelativeLayout mListLayout;
    @BindView(R.id.cloud_manage_down_empty_ly)
    LinearLayout mEmptyLayout;
    @BindView(R.id.cloud_manage_down_down_ly)
    RelativeLayout mDeleteLayout;
    @BindView(R.id.cloud_manage_down_progress_ly)
    LinearLayout mProgressLayout;
    /*录像列表*/
    private CloudFileAdapter mCloudFileAdapter;
    /**
     * Rows currently shown, in adapter order. Positions from the adapter callback index into it,
     * so it must be the list last passed to setData. Each search replaces it with a new empty
     * list, which tells handleMessage to take the next result as a fresh copy.
     */
    List<CloudFileBean> mCurDataList = new ArrayList<>();
    PopupWindow mWindow;
    PopupWindow mDateChooseWindow;
    /**
     * Set only through setDeviceInfoBean; downFile takes the device id from the parent's bean
     * instead.
     */
    DeviceInfoBean mDeviceInfoBean;
    /**
     * Record type filter sent with every query: 0 when the first checkbox of the type popup is
     * checked, 1 for the second.
     */
    int type = 0;
    /**
     * Query bounds, read from the two time views just before each query and parsed with
     * TimeUtils.dayToMillisecond, so the views must keep the text form that initCreat and
     * getPupTime write.
     */
    String mStartTime = "";
    String mStopTime = "";
    /**
     * Filename of the single record picked for download; kept so the delayed retry in
     * handleMessage can repeat the same request.
     */
    String mDownFile = "";
    @BindView(R.id.cloud_manage_down_progress_pb)
    ProgressBar mProgressBar;
    @BindView(R.id.cloud_manage_down_progress_tv)
    TextView mProgressBarTextView;
    public static final String TAG = "CloudManageDownFragment";
    /**
     * Receives download progress as an Integer percentage in msg.obj, posted by downFile's
     * callback, and updates the bar and its label. At 100 it also closes the parent's progress
     * dialog and shows a completion toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast needs obj to be an Integer; the only sender shown, downFile's callback,
            // passes a boxed int.
            int progress = (Integer) msg.obj;
            if (progress == 100) {
                getMyParentFragment().dissProgressBar(1048695);
                ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.file_download_completed));
            }
            mProgressBar.setProgress(progress);
            mProgressBarTextView.setText("" + progress);
        }
    };

    /**
     * Returns the local storage folder for the logged-in user's id, which downFile uses as the
     * target directory. Any exception while looking up the user or the path yields an empty string
     * instead.
     */
    public static String creatRecordFileName() {
        String fileName = "";
        try {
            fileName = FileUtils.getFileStoragePathUid(UserInfoController.getInstance().getUserInfoBean().getUserId());
        } catch (Exception e) {

        }
        return fileName;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cloud_manage_down_layout;
    }

    @Override
    public void initCreat() {
        // Registration under TAG is paired with removeRegister under the same TAG in
        // onDestroyView.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        type = 0;
        // The default range runs from midnight today to the current time, shown in the two time
        // views that later searches read back.
        mStartTime = TimeUtils.getNowTimeDay() + " 00:00:00";
        mStopTime = TimeUtils.getNowTime();
        mStartTextView.setText(mStartTime);
        mStopTextView.setText(mStopTime);
        // This fragment is the click listener for these views; onSingleClick dispatches on their
        // ids.
        mBackView.setOnClickListener(this);
        mSearchView.setOnClickListener(this);
        mTypeLayout.setOnClickListener(this);
        mStartLayout.setOnClickListener(this);
        mStopLayout.setOnClickListener(this);
        mListLayout.setOnClickListener(this);
        mDeleteLayout.setOnClickListener(this);
        alarmLayoutSwipeRefresh.setOnRefreshListener(this);
        alarmLayoutSwipeRefresh.setColorSchemeResources(R.color.base_blue, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        mCloudFileAdapter = new CloudFileAdapter();
        // The adapter reports the row position as id and an action code: 1 marks that row in
        // mCurDataList as selected, 2 clears the mark, and other codes are ignored. checkFile
        // later collects the marked rows.
        mCloudFileAdapter.buttonSetOnclick(new CloudFileAdapter.ButtonInterface() {
            @Override
            public void onclick(int id, CloudFileBean cloudFileBean, int type) {
                switch (type) {
                    case 1:
                        mCurDataList.get(id).setFlag(true);
                        break;
                    case 2:
                        mCurDataList.get(id).setFlag(false);
                        break;
                }

            }
        });
        XLinearLayoutManager layoutManager = new XLinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        alarmLayoutRv.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                alarmLayoutRv.getContext(), layoutManager.getOrientation());
        Drawable drawable = mActivity.getDrawable(R.drawable.rectangle_ui_bg_1);
        itemDecoration.setDrawable(drawable);
        alarmLayoutRv.addItemDecoration(itemDecoration);
        alarmLayoutRv.setAdapter(mCloudFileAdapter);
        //滑动监听
        alarmLayoutRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int lastVisibleItemPosition = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
                if (mCloudFileAdapter == null) {
                    return;
                }
                // Paging trigger: once scrolling stops with the last adapter row visible, e.g. 20
                // rows and last visible position 19, the parent is asked for more records using
                // the current time texts and type. The results arrive in handleMessage and are
                // merged with the rows already shown.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == mCloudFileAdapter.getItemCount()) {
                    if (((LinearLayoutManager) layoutManager).getItemCount() >= ((LinearLayoutManager) layoutManager).getChildCount()) {
                        mStartTime = mStartTextView.getText().toString();
                        mStopTime = mStopTextView.getText().toString();
                        getMyParentFragment().getMoreCloudRecordList(mStartTime, mStopTime, type);
                    }
                }
            }
        });
    }

    /**
     * Collects the filenames of flagged rows in list order; an empty result means nothing is
     * selected. The download click accepts only a result of size one.
     */
    public List<String> checkFile() {
        List<String> files = new ArrayList<>();
        for (int i = 0; i < mCurDataList.size(); i++) {
            CloudFileBean alarmPushBean = mCurDataList.get(i);
            if (alarmPushBean.isFlag()) {
                files.add(alarmPushBean.getFilename());
            }
        }
        return files;
    }

    /**
     * Fetches url with OkHttpUtils into the folder from creatRecordFileName. The file is named
     * deviceId@_@cloud@_@<current millis>.mp4, so downloads started at different moments get
     * different names. Timeouts are 60 s to connect and 15 min for reads and writes.
     */
    public void downFile(String url) {
        String name = "cloud";
        String fileType = ".mp4";
        String filesname = getMyParentFragment().getDeviceInfoBean().getDeviceId() + "@_@" + name + "@_@" + System.currentTimeMillis() + fileType;
        OkHttpUtils.get().url(url).build()
                .connTimeOut(60 * 1000)
                .readTimeOut(15 * 60 * 1000)
                .writeTimeOut(15 * 60 * 1000)
                .execute(new FileCallBack(creatRecordFileName(), filesname) {

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // progress arrives as a fraction, so 0.457 becomes 45 after truncation.
                        // Each callback posts that percentage to handler with what 111, so the UI
                        // is updated on the handler's thread.
                        int value = (int) (progress * 100);
                        if ((value % 1) == 0) {
                            if (handler != null) {
                                Message message = handler.obtainMessage(111, value);
                                handler.sendMessage(message);
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure closes the parent's progress dialog and reports the failure;
                        // no retry is made from here.
                        getMyParentFragment().dissProgressBar(1048695);
                        ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.file_download_failed));
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        // Success only closes the dialog; the completion toast comes from handler
                        // when progress reaches 100.
                        getMyParentFragment().dissProgressBar(1048695);
                    }
                });

    }

    /**
     * Builds a fresh type popup on every call and presets its checkboxes from type, so reopening
     * it shows the current choice. The two listeners keep exactly one box checked. Checking one
     * box unchecks the other, and unchecking one checks the other. Each change writes type and the
     * label in mTypeTextView. The nested setChecked fires the partner's listener once, which finds
     * this box already in the wanted state, so the chain stops there.
     */
    public void initTextWindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) AApplication.getInstance().getSystemService(AApplication.getInstance().LAYOUT_INFLATER_SERVICE);
        View textView = mLayoutInflater.inflate(R.layout.pup_cloud_type, null);
        int height = ScreenUtil.getSrceenHeightv2(mActivity);
        int width = ScreenUtil.getSrceenWidth(mActivity);
        // The popup is sized to the screen width and ScreenUtil's height, so it covers the screen.
        // Being focusable and outside-touchable lets outside touches dismiss it.
        mWindow = new PopupWindow(textView, width, height);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        /*初始化控件*/
        ImageView closeImageView = textView.findViewById(R.id.pup_cloud_type_close);
        CheckBox cb1 = textView.findViewById(R.id.pup_cloud_type_cb1);
        CheckBox cb2 = textView.findViewById(R.id.pup_cloud_type_cb2);
        if (type == 0) {
            cb1.setChecked(true);
            cb2.setChecked(false);
        } else {
            cb1.setChecked(false);
            cb2.setChecked(true);
        }
        cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    type=0;
                    mTypeTextView.setText(getString(R.string.cloud_string2));
                    cb2.setChecked(false);
                }else {
                    type=1;
                    mTypeTextView.setText(getString(R.string.cloud_string1));
                    cb2.setChecked(true);
                }
            }
        });
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    type=1;
                    mTypeTextView.setText(getString(R.string.cloud_string1));
                    cb1.setChecked(false);
                }else {
                    type=0;
                    mTypeTextView.setText(getString(R.string.cloud_string2));
                    cb1.setChecked(true);
                }
            }
        });
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWindow.dismiss();
            }
        });
        // Tapping the popup's root layout or the close icon dismisses it. The listeners have
        // already applied the chosen type, so there is no confirm step.
        LinearLayout layout = textView.findViewById(R.id.pup_cloud_ly);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWindow.dismiss();
            }
        });
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return mDeviceInfoBean;
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        mDeviceInfoBean = deviceInfoBean;
    }

    @Override
    public void onSingleClick(View view) {
        Activity activity;
        String tips = "";
        switch (view.getId()) {
            case R.id.cloud_manage_down_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.cloud_manage_down_search:
                mStartTime = mStartTextView.getText().toString();
                mStopTime = mStopTextView.getText().toString();
                // Both texts are parsed to milliseconds. A start later than the stop is rejected
                // with a toast and no request is made; equal values are accepted.
                long startTemp = TimeUtils.dayToMillisecond(mStartTime);
                long stopTemp = TimeUtils.dayToMillisecond(mStopTime);
                if (startTemp > stopTemp) {
                    activity = mActivity;
                    tips = getString(R.string.face_lib_string49);
                    ToastUtils.getToastUtils().showToast(activity, tips);
                } else {
                    // Emptying the list before the request matters: handleMessage then sees an
                    // empty list and takes the new result as a copy instead of merging it into the
                    // old rows.
                    mCurDataList = new ArrayList<>();
                    mCloudFileAdapter.setData(mCurDataList);
                    getMyParentFragment().getCloudRecordList(mStartTime, mStopTime, type);
                }
                break;
            case R.id.cloud_manage_down_type_ly:
                // Any earlier type popup is dismissed and a new one is built so its checkboxes
                // reflect type. The new window has not been shown yet, so the first branch always
                // runs.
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
            case R.id.cloud_manage_down_start_ly:
                // The picker opens on the time currently in the tapped view and writes the
                // confirmed time back to that same view; the stop case below works the same way.
                initDateChooseWindow(AApplication.getInstance(), mStartTextView, getString(R.string.start_time), mStartTextView.getText().toString());
                if (!mDateChooseWindow.isShowing()) {
                    showDateChooseWindow(mStartTextView);
                } else {
                    mDateChooseWindow.dismiss();
                }
                break;
            case R.id.cloud_manage_down_stop_ly:
                initDateChooseWindow(AApplication.getInstance(), mStopTextView, getString(R.string.stop_time), mStopTextView.getText().toString());
                if (!mDateChooseWindow.isShowing()) {
                    showDateChooseWindow(mStopTextView);
                } else {
                    mDateChooseWindow.dismiss();
                }
                break;
            case R.id.cloud_manage_down_down_ly:
                // Exactly one selected file is required; zero or several selections show the same
                // toast. Otherwise the bar is preset to 1 and the parent's dialog is opened. Only
                // then is the parent asked for the record; its answer comes back to handleMessage.
                List<String> list = checkFile();
                if (list.size() == 0 || list.size() > 1) {
                    activity = mActivity;
                    tips = getString(R.string.cloud_string16);
                    ToastUtils.getToastUtils().showToast(activity, tips);
                } else {
                    mDownFile = list.get(0);
                    mProgressBar.setProgress(1);
                    mProgressBarTextView.setText("1");
                    getMyParentFragment().showProgressBar(1048695);
                    getMyParentFragment().downCloudRecord(mDownFile);
                }
                break;
        }
    }

    @Override
    public void onFastClick(View view) {

    }

    /**
     * Centres the popup in the window holding view. initTextWindow must have run first, or mWindow
     * is null.
     */
    public void showTextWindow(View view) {
        mWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops the spinner. It does not reload anything; records are fetched
        // by search and paging.
        if (alarmLayoutSwipeRefresh.isRefreshing()) {
            alarmLayoutSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Builds a new full-screen date-time popup titled tips, positions its six wheels on nowTime,
     * and on confirm writes the picked value into textView. The order matters. initWheelDate must
     * run first because it sets mDefaultYear, which converts between year values and wheel
     * positions. The day list must also be loaded for the selected month before the day position
     * is set.
     */
    public void initDateChooseWindow(Context context, TextView textView, String tips, String nowTime) {
        LayoutInflater mLayoutInflater = (LayoutInflater) AApplication.getInstance().getSystemService(AApplication.getInstance().LAYOUT_INFLATER_SERVICE);
        View mView = mLayoutInflater.inflate(R.layout.fragment_date_time_layout, null);
        mDateChooseWindow = new PopupWindow(mView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mDateChooseWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mDateChooseWindow.setFocusable(true);
        mDateChooseWindow.setOutsideTouchable(true);
        mDateChooseWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        /*初始化设置控件*/
        TextView titleView = (TextView) mView.findViewById(R.id.date_time_title);
        titleView.setText(tips);

        TextView closeText = (TextView) mView.findViewById(R.id.date_time_cancle);
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateChooseWindow.dismiss();
            }
        });

        TextView sureText = (TextView) mView.findViewById(R.id.date_time_sure);
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel positions become values: the year position plus mDefaultYear, month and
                // day positions plus one, and hour, minute and second positions used as the values
                // themselves. E.g. positions 1, 2, 6, 9, 5, 30 with mDefaultYear Y give year Y+1
                // followed by -03-07 09:05:30.
                String time = getPupTime(mStartYear.getCurrentItemPosition() + mDefaultYear, mStartMonth.getCurrentItemPosition() + 1
                        , mStartDay.getCurrentItemPosition() + 1, mHour.getCurrentItemPosition(), mMinute.getCurrentItemPosition()
                        , mSecond.getCurrentItemPosition());
                textView.setText(time);
                mDateChooseWindow.dismiss();
            }
        });

        mStartYear = mView.findViewById(R.id.date_time_y);
        mStartMonth = mView.findViewById(R.id.date_time_m);
        mStartDay = mView.findViewById(R.id.date_time_d);
        mHour = mView.findViewById(R.id.date_time_h);
        mMinute = mView.findViewById(R.id.date_time_mini);
        mSecond = mView.findViewById(R.id.date_time_s);
        initWheelDate(mStartYear, mStartMonth, mStartDay);
        // The seconds wheel reuses the minute list from TimeUtils.
        mHour.setData(TimeUtils.creatHourList());
        mMinute.setData(TimeUtils.creaMintueList());
        mSecond.setData(TimeUtils.creaMintueList());
        // nowTime is parsed to milliseconds and split into fields by Calendar. Calendar's
        // zero-based month is used directly as the position, and the day of month minus one gives
        // the day position.
        long data = TimeUtils.dayToMillisecond(nowTime);
        Date TimeStart = new Date();
        TimeStart.setTime(data);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeStart);
        mStartYear.setSelectedItemPosition(calendar.get(Calendar.YEAR) - mDefaultYear);
        mStartMonth.setSelectedItemPosition(calendar.get(Calendar.MONTH));
        // Reloads the day wheel for the selected month in the parsed year before its position is
        // set, so day 29 of February exists in a leap year.
        updateYearValue(calendar.get(Calendar.YEAR), mStartMonth, mStartDay);
        mStartDay.setSelectedItemPosition(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        mHour.setSelectedItemPosition(calendar.get(Calendar.HOUR_OF_DAY));
        mMinute.setSelectedItemPosition(calendar.get(Calendar.MINUTE));
        mSecond.setSelectedItemPosition(calendar.get(Calendar.SECOND));
        /*设置日期改变*/
        mStartYear.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // A new year reloads the day list for the current month, which switches February
                // between 28 and 29 days.
                int curYear = position + mDefaultYear;
                updateYearValue(curYear, mStartMonth, mStartDay);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        /*设置月份改变*/
        mStartMonth.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // A new month reloads the day list using the year currently shown on the year
                // wheel.
                int curYear = mStartYear.getCurrentItemPosition() + mDefaultYear;
                updateDayValue(curYear, position, mStartDay);

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Zero-pads each field below 10 to two digits and joins the fields as year-MM-dd HH:mm:ss;
     * e.g. (Y, 3, 7, 9, 5, 30) gives Y-03-07 09:05:30. Values of 10 or more are used as they are,
     * and the year is never padded.
     */
    public String getPupTime(int curYear, int month, int day, int hour, int min, int sec) {
        String monthStr;
        if (month < 10) {
            monthStr = "-0" + month;
        } else {
            monthStr = "-" + month;
        }
        String dayStr;
        if (day < 10) {
            dayStr = "-0" + day;
        } else {
            dayStr = "-" + day;
        }

        String hours;
        if (hour < 10) {
            hours = "0" + hour + "";
        } else {
            hours = "" + hour;
        }

        String mintue;
        if (min < 10) {
            mintue = ":0" + min;
        } else {
            mintue = ":" + min;
        }

        String seconds;
        if (sec < 10) {
            seconds = ":0" + sec;
        } else {
            seconds = ":" + sec;
        }
        return curYear + monthStr + dayStr + " " + hours + mintue + seconds;
    }

    /**
     * Gregorian leap-year rule: divisible by 4 and not by 100, or divisible by 400. So 2000 gives
     * true and 1900 gives false.
     */
    public boolean isRunYear(int year) {
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            return true;
        } else {
            return false;
        }
    }

    public void showDateChooseWindow(View view) {
        mDateChooseWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Wheels of the date popup, reassigned each time initDateChooseWindow builds one; the
     * listeners read these fields, so they act on the most recently built popup.
     */
    WheelPicker mStartYear;
    WheelPicker mStartMonth;
    WheelPicker mStartDay;
    WheelPicker mHour;
    WheelPicker mMinute;
    WheelPicker mSecond;
    /**
     * Year and month values fed to the wheels; initWheelDate clears and refills both.
     */
    List<Integer> yearList = new ArrayList<>();
    List<Integer> monthList = new ArrayList<>();
    /**
     * Days per month starting with January; runDayArr differs only in February's 29, for leap
     * years.
     */
    int[] dayArr = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    int[] runDayArr = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    /**
     * Per-month day lists built by updateYearValue and read by updateDayValue at the zero-based
     * month index: dayBeans for common years, runDayBeans for leap years.
     */
    List<DayBean> dayBeans = new ArrayList<>();
    List<DayBean> runDayBeans = new ArrayList<>();
    /**
     * The year at wheel position 0. initWheelDate overwrites it with last year, so position = year
     * - mDefaultYear.
     */
    int mDefaultYear = 2001;

    /**
     * Limits the year wheel to two entries, last year and this year, fills months 1 to 12, then
     * selects today's year, month and day. With mDefaultYear set to last year, this year sits at
     * position 1.
     */
    public void initWheelDate(WheelPicker mYear, WheelPicker mMonth, WheelPicker mDay) {
        yearList.clear();
        monthList.clear();
        Calendar calendar = Calendar.getInstance();
        int cyear = calendar.get(Calendar.YEAR);
        int startYear = cyear - 1;
        mDefaultYear = startYear;
        yearList.add(startYear);
        yearList.add(cyear);
        mYear.setData(yearList);
        for (int i = 0; i < 12; i++) {
            monthList.add(i + 1);
        }
        mMonth.setData(monthList);
        mYear.setSelectedItemPosition(calendar.get(Calendar.YEAR) - mDefaultYear);
        mMonth.setSelectedItemPosition(calendar.get(Calendar.MONTH));
        int curYear = mYear.getCurrentItemPosition() + mDefaultYear;
        updateYearValue(curYear, mMonth, mDay);
        mDay.setSelectedItemPosition(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /**
     * Builds twelve DayBeans from runDayArr or dayArr, according to the leap-year test, and
     * appends them to runDayBeans or dayBeans. It then loads the day wheel with the days of the
     * month shown on the month wheel. E.g. month position 1 gives 1..29 in a leap year and 1..28
     * otherwise.
     */
    public void updateYearValue(int year, WheelPicker mMonth, WheelPicker mDay) {
        int curMonth = mMonth.getCurrentItemPosition();
        boolean isRun = isRunYear(year);
        if (isRun) {
            for (int i = 0; i < 12; i++) {
                DayBean bean = new DayBean();
                bean.setMonth(i + 1);
                List<Integer> curList = new ArrayList<>();
                for (int j = 1; j <= runDayArr[i]; j++) {
                    curList.add(j);
                    bean.setDay(curList);
                }
                runDayBeans.add(bean);
                if (curMonth == i) {
                    mDay.setData(runDayBeans.get(curMonth).getDay());
                }
            }
        } else {
            for (int i = 0; i < 12; i++) {
                DayBean bean = new DayBean();
                bean.setMonth(i + 1);
                List<Integer> curList = new ArrayList<>();
                for (int j = 1; j <= dayArr[i]; j++) {
                    curList.add(j);
                    bean.setDay(curList);
                }
                dayBeans.add(bean);
                if (curMonth == i) {
                    mDay.setData(dayBeans.get(curMonth).getDay());
                }
            }
        }
    }

    /**
     * Loads the day wheel from the stored list whose index equals the zero-based month, choosing
     * the leap or common lists by year. If no list of that kind has been built yet, the loop does
     * not run and the wheel keeps its data.
     */
    public void updateDayValue(int year, int month, WheelPicker mDay) {
        boolean isRun = isRunYear(year);
        if (isRun) {
            for (int i = 0; i < runDayBeans.size(); i++) {
                if (month == i) {
                    mDay.setData(runDayBeans.get(i).getDay());
                }
            }
        } else {
            for (int i = 0; i < dayBeans.size(); i++) {
                if (month == i) {
                    mDay.setData(dayBeans.get(i).getDay());
                }
            }
        }
    }

    /**
     * Handles two message codes. 1048694 merges the parent's record list into the view; 1048695
     * carries the reply to a download request. Returns false for every message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        int progress;
        String file;
        switch (msg.what) {
            case 1048694:
                List<CloudFileBean> temList = getMyParentFragment().getList();
                // On the first load after a search a copy of the parent's list is taken. Later loads are merged by
                // filename and existing entries win, so selection flags set on rows already shown
                // survive paging. The result is then sorted by CloudFileBean's own ordering.
                if (mCurDataList.size() == 0) {
                    mCurDataList = new ArrayList<>(temList);
                    Log.e("wy", "==000==" + mCurDataList.size());
                } else {
                    Map<String, CloudFileBean> map = new HashMap<>();
                    for (CloudFileBean cloudFileBean : mCurDataList) {
                        map.put(cloudFileBean.getFilename(), cloudFileBean);
                    }
                    for (CloudFileBean cloudFileBean : temList) {
                        CloudFileBean temp = map.get(cloudFileBean.getFilename());
                        if (temp == null) {
                            map.put(cloudFileBean.getFilename(), cloudFileBean);
                        }
                    }
                    mCurDataList.clear();
                    // HashMap values come out in no set order, which is why the sort follows.
                    Collection<CloudFileBean> collection = map.values();
                    mCurDataList.addAll(collection);
                    Collections.sort(mCurDataList);
                    Log.e("wy", "==4444==" + mCurDataList.size());
                }
                // The empty view replaces the list when no records remain after merging.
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
            case 1048695:
                // arg1 holds the reply's progress value and obj the String passed to downFile.
                // Only 100 starts the download. Any other value sends the request for mDownFile
                // again one second later, and this repeats as long as replies other than 100
                // arrive.
                progress = msg.arg1;
                file = (String) msg.obj;
                if (progress == 100) {
                    downFile(file);
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.file_download_start));
                } else {
                    // retry the record request after a short delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getMyParentFragment().downCloudRecord(mDownFile);
                        }
                    }, 1000);
                }
                break;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the bus under the same TAG used in initCreat.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }
}
