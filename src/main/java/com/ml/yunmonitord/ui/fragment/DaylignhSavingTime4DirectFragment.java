/*
 * Lets the user view and edit a device's daylight saving time settings as a list of four rows,
 * working through a parent DeviceSet4DirectFragment. initCreat asks the parent for the current
 * config. The reply arrives in handleMessage, which raises month and week by one, stores the bean
 * together with a comparison copy, and builds the rows. Row taps toggle the enable flag or open
 * time and offset pickers in the overlay container, and daylightSavingTime and changeOffsetTime
 * write chosen values back into the bean and refresh a single row. The title's right button runs
 * selectSure, which lowers month and week again in a fresh bean and hands it to the parent's
 * setDstConfig; the save reply then calls the activity's back handling on success.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.GsonBuilder;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.DaylightSavingTimeBean;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row item types tie creatTitleBean, OnItemViewClick and the picker code together: 546 is the
 * enable checkbox, 547 the start time, 548 the stop time and 549 the offset.
 */
public class DaylignhSavingTime4DirectFragment extends BaseFragment<DeviceSet4DirectFragment> implements DeviceSetAdapter.OnItemClick {

    public final static String TAG = "DaylignhSavingTime4DirectFragment";

    @BindView(R.id.device_set_layout_title)
    TitleView deviceSetLayoutTitle;
    @BindView(R.id.device_set_layout_rl)
    RecyclerView deviceSetLayoutRl;
    @BindView(R.id.device_set_layout_delet_device)
    TextView deviceSetLayoutDeletDevice;
    @BindView(R.id.device_set_layout_fl)
    FrameLayout deviceSetLayoutFl;

    /**
     * Rows built from the device_time_set titles starting at index 6; the update methods below
     * assume start sits at list index 1, stop at 2 and offset at 3.
     */
    private ArrayList<TitleItemBean> mTitleItemBeanlist;
    private DeviceSetAdapter deviceSetAdapter;
    /**
     * Both pickers are created on first use and reused on later taps.
     */
    private TimeChooseFragment mTimeChooseFragment;
    private OffsetTimeChoose4DirectFragment offsetTimeChooseFragment;
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;


    private long localOffsetTime;
    /**
     * Working copy edited through the rows, holding month and week one higher than the device
     * reported them; it stays null until the first config reply arrives.
     */
    private DaylightSavingTimeBean mDaylightSavingTimeBean;


    /**
     * Baseline taken in setDaylightSavingTimeBean after the shift, so selectSure compares values
     * in the same units.
     */
    private DaylightSavingTimeBean copyDaylightSavingTimeBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_layout;
    }

    @Override
    public void initCreat() {
        // Registers under the class's simple name; onDestroyView removes the registration with the
        // same key.
        LiveDataBusController.getInstance().addRegister(DaylignhSavingTime4DirectFragment.class.getSimpleName(), this, null);

        deviceSetLayoutDeletDevice.setVisibility(View.GONE);

        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);

        deviceSetLayoutTitle.setTitleColor(R.color.font_base_color);
        deviceSetLayoutTitle.setLayoutBg(R.color.white);
        deviceSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.day_lignht_saving_time_set), mActivity.getResources().getString(R.string.complete), this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);

        deviceSetAdapter = new DeviceSetAdapter();

        deviceSetLayoutRl.setLayoutManager(linearLayoutManager);
        deviceSetLayoutRl.setAdapter(deviceSetAdapter);
        deviceSetAdapter.setListener(this);
        // The list stays empty until the parent's reply reaches handleMessage, because every row
        // reads from mDaylightSavingTimeBean.
        getMyParentFragment().getDstConfig();


    }


    /**
     * Rebuilds every row from scratch and replaces the adapter data, which lets the enable toggle
     * refresh all row texts at once. Titles before index 6 are skipped, so with titles at 6 to 9
     * the list positions 0 to 3 hold enable, start, stop and offset.
     */
    private void initDaylightSavingTimeItemData() {
        String[] titles = mActivity.getResources().getStringArray(R.array.device_time_set);
        mTitleItemBeanlist = new ArrayList<>();
        for (int i = 6; i < titles.length; i++) {
            TitleItemBean titleItemBean = creatTitleBean(titles[i], i);
            mTitleItemBeanlist.add(titleItemBean);
        }
        deviceSetAdapter.setData(mTitleItemBeanlist);
    }


    /**
     * Matches the title against array entries 6 to 9 to choose icon, right-hand text and item
     * type; any other title gets a default item from init().
     */
    private TitleItemBean creatTitleBean(String title, int position) {
        TitleItemBean item = new TitleItemBean();
        String leftInfo;
        int res;
        String rightInfo;
        int itemType;
        if (mActivity.getResources().getStringArray(R.array.device_time_set)[6].equals(title)) {
            /*startDaylightSavingTime*/
            leftInfo = title;
            // An enable value of 0 shows the unchecked icon, any other value the checked one.
            res = mDaylightSavingTimeBean.getEnable() == 0 ? R.mipmap.check_select_false : R.mipmap.check_select_true;
            itemType = 546;
            item.init(leftInfo, res, itemType);
        } else {

            if (mActivity.getResources().getStringArray(R.array.device_time_set)[7].equals(title)) {
                leftInfo = title;
                rightInfo = formatDaylightSavingTime(mDaylightSavingTimeBean.getStartDay());
                itemType = 547;
                item.init(leftInfo, R.mipmap.arrow_right_gray, rightInfo, itemType);
            } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[8].equals(title)) {
                leftInfo = title;
                rightInfo = formatDaylightSavingTime(mDaylightSavingTimeBean.getStopDay());
                itemType = 548;
                item.init(leftInfo, R.mipmap.arrow_right_gray, rightInfo, itemType);
            } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[9].equals(title)) {
                leftInfo = title;
                // While disabled the offset row shows 0 minutes whatever offset is stored.
                rightInfo = (mDaylightSavingTimeBean.getEnable() == 0 ? "0" : mDaylightSavingTimeBean.getOffset()) + mActivity.getResources().getString(R.string.minute);
                itemType = 549;
                item.init(leftInfo, R.mipmap.arrow_right_gray, rightInfo, itemType);
            } else {
                item.init();
            }
        }
        return item;
    }

    /**
     * Builds the right-hand text for a start or stop row. While disabled it ignores dayBean and
     * shows an all-zero month, week, hour and minute text. Otherwise, for month 3, week 2, hour 2
     * and minute 30 it emits "3", the month label, the week label with %d replaced by 2, the
     * weekday name from TimeUtils.intToWeek, then " 2", the hour label, "30" and the minute label.
     */
    private String formatDaylightSavingTime(DaylightSavingTimeBean.DayBean dayBean) {
        if (mDaylightSavingTimeBean.getEnable() == 0) {
            return "0" + mActivity.getResources().getString(R.string.month) + mActivity.getResources().getString(R.string.how_many_weeks).replace("%d", "0") + " 0" + mActivity.getResources().getString(R.string.hour) + "0" + mActivity.getResources().getString(R.string.minute2);
        } else {
            StringBuilder stringBuilders = new StringBuilder();
            // A month or week of 0 is shown as 1, while the stored value is left unchanged.
            stringBuilders.append(dayBean.getMonth() == 0 ? 1 : dayBean.getMonth());
            stringBuilders.append(mActivity.getResources().getString(R.string.month));
            int week = dayBean.getWeek() == 0 ? 1 : dayBean.getWeek();
            stringBuilders.append(mActivity.getResources().getString(R.string.how_many_weeks).replace("%d", week + ""));
            stringBuilders.append(TimeUtils.intToWeek(dayBean.getDay()));
            stringBuilders.append(" " + dayBean.getHour() + mActivity.getResources().getString(R.string.hour));
            stringBuilders.append(dayBean.getMinute() + mActivity.getResources().getString(R.string.minute2));
            return stringBuilders.toString();

        }
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void OnItemViewClick(TitleItemBean titleItemBean, int position) {
        // Start, stop and offset pickers open only while enabled; otherwise a toast is shown
        // instead.
        switch (titleItemBean.getItemType()) {
            case 546:
                // Flips enable between 0 and 1 and rebuilds the whole list, since the start, stop
                // and offset texts all depend on enable.
                mDaylightSavingTimeBean.setEnable(mDaylightSavingTimeBean.getEnable() == 0 ? 1 : 0);
                initDaylightSavingTimeItemData();
                break;
            case 547:
                if (mDaylightSavingTimeBean.getEnable() == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_select_daylight_saving_time));
                } else {
                    creatChooseTime(547);
                }
                break;
            case 548:
                if (mDaylightSavingTimeBean.getEnable() == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_select_daylight_saving_time));
                } else {
                    creatChooseTime(548);
                }
                break;
            case 549:
                if (mDaylightSavingTimeBean.getEnable() == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_select_daylight_saving_time));
                } else {
                    creatOffSetTime();
                }
                break;
        }
    }


    private void chooseChannelFragment(final int createTimeTag, String title, List<String> datas) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            return;
        }
        mChannelEncodeSetDialogFragment.initData(createTimeTag, title, datas);
        mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
    }

    /**
     * Shows the offset picker in the overlay FrameLayout and does nothing if it is already added,
     * so repeated taps don't stack it.
     */
    private void creatOffSetTime() {
        if (offsetTimeChooseFragment == null) {
            offsetTimeChooseFragment = new OffsetTimeChoose4DirectFragment();
        }
        if (FragmentCheckUtil.fragmentIsAdd(offsetTimeChooseFragment)) {
            return;
        }
        replaceFragment(offsetTimeChooseFragment, R.id.device_set_layout_fl, "OffsetTimeChoose4DirectFragment");
    }

    /**
     * Prefills the shared picker from the start or stop bean, which hold the raised month and
     * week, and records the item type with setCallerId; daylightSavingTime treats 547 as start and
     * any other value as stop.
     */
    private void creatChooseTime(int eventType) {
        if (mTimeChooseFragment == null) {
            mTimeChooseFragment = new TimeChooseFragment();
        }
        if (FragmentCheckUtil.fragmentIsAdd(mTimeChooseFragment)) {
            return;
        }
        if (eventType == 547) {
            mTimeChooseFragment.setDefaultValue(mDaylightSavingTimeBean.getStartDay().getMonth(), mDaylightSavingTimeBean.getStartDay().getWeek(), mDaylightSavingTimeBean.getStartDay().getDay(), mDaylightSavingTimeBean.getStartDay().getHour(), mDaylightSavingTimeBean.getStartDay().getMinute());

        } else if (eventType == 548) {
            mTimeChooseFragment.setDefaultValue(mDaylightSavingTimeBean.getStopDay().getMonth(), mDaylightSavingTimeBean.getStopDay().getWeek(), mDaylightSavingTimeBean.getStopDay().getDay(), mDaylightSavingTimeBean.getStopDay().getHour(), mDaylightSavingTimeBean.getStopDay().getMinute());
        }
        mTimeChooseFragment.setCallerId(eventType);
        replaceFragment(mTimeChooseFragment, R.id.device_set_layout_fl, "TimeChooseFragment");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 20528:
            case 20529:
                // Closes the loading dialog keyed by the request code by re-entering this method
                // with 65593 and msg.what as arg1.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // An arg1 of 0 marks a successful reply; any other value shows a generic network
                // error toast.
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean ebusGsonBean = (I8HReplayRequsetBean) msg.obj;
                    mDaylightSavingTimeBean = (DaylightSavingTimeBean) ebusGsonBean.getResultData();
                    if (mDaylightSavingTimeBean != null) {
                        // Month and week are raised by one, so a device month of 0 becomes 1;
                        // selectSure lowers them again before sending.
                        mDaylightSavingTimeBean.getStartDay().setMonth(1 + (mDaylightSavingTimeBean.getStartDay().getMonth()));
                        mDaylightSavingTimeBean.getStartDay().setWeek(1 + (mDaylightSavingTimeBean.getStartDay().getWeek()));
                        mDaylightSavingTimeBean.getStartDay().formatTime();
                        mDaylightSavingTimeBean.getStartDay().formatMonthWeekDay();
                        mDaylightSavingTimeBean.getStopDay().setMonth(1 + (mDaylightSavingTimeBean.getStopDay().getMonth()));
                        mDaylightSavingTimeBean.getStopDay().setWeek(1 + (mDaylightSavingTimeBean.getStopDay().getWeek()));
                        mDaylightSavingTimeBean.getStopDay().formatTime();
                        mDaylightSavingTimeBean.getStopDay().formatMonthWeekDay();

                        // Storing the bean also takes the comparison snapshot, after the shift, so
                        // both hold the same units.
                        setDaylightSavingTimeBean(mDaylightSavingTimeBean);
                        initDaylightSavingTimeItemData();
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 20530:
            case 20531:

                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean ebusGsonBean = (I8HReplayRequsetBean) msg.obj;
                    // The save result is a Boolean: true calls the activity's back handling and
                    // toasts success, false toasts failure.
                    boolean flag = (Boolean) ebusGsonBean.getResultData();

                    if (flag) {
                        /*设置成功*/
                        mActivity.onBackPressed();
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }

                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                //关闭加载数据中
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Applies a picked offset and refreshes only row 3, the offset row, so the list must already
     * be built.
     */
    public void changeOffsetTime(Integer offsetMinute) {
        mDaylightSavingTimeBean.setOffset(offsetMinute);
        mTitleItemBeanlist.get(3).setItemRightInfo((mDaylightSavingTimeBean.getOffset()) + mActivity.getResources().getString(R.string.minute));
        deviceSetAdapter.notifyItemChanged(3);
    }

    /**
     * Writes the picked values into the start bean when timeType is 547 and into the stop bean for
     * any other value, then refreshes only row 1 or row 2. Values are stored as given, in the same
     * raised units the rows and selectSure work with.
     */
    public void daylightSavingTime(int chooseMonth, int chooseWeek, int chooseDay, int chooseHour, int chooseMinute, int timeType) {
        TitleItemBean titleItemBean;
        int position;
        if (timeType == 547) {
            mDaylightSavingTimeBean.getStartDay().setMonth(chooseMonth);
            mDaylightSavingTimeBean.getStartDay().setWeek(chooseWeek);
            mDaylightSavingTimeBean.getStartDay().setDay(chooseDay);
            mDaylightSavingTimeBean.getStartDay().setHour(chooseHour);
            mDaylightSavingTimeBean.getStartDay().setMinute(chooseMinute);
            mDaylightSavingTimeBean.getStartDay().formatTime();
            mDaylightSavingTimeBean.getStartDay().formatMonthWeekDay();
            titleItemBean = mTitleItemBeanlist.get(1);
            position = 1;
            titleItemBean.setItemRightInfo(formatDaylightSavingTime(mDaylightSavingTimeBean.getStartDay()));
        } else {
            mDaylightSavingTimeBean.getStopDay().setMonth(chooseMonth);
            mDaylightSavingTimeBean.getStopDay().setWeek(chooseWeek);
            mDaylightSavingTimeBean.getStopDay().setDay(chooseDay);
            mDaylightSavingTimeBean.getStopDay().setHour(chooseHour);
            mDaylightSavingTimeBean.getStopDay().setMinute(chooseMinute);
            mDaylightSavingTimeBean.getStopDay().formatTime();
            mDaylightSavingTimeBean.getStopDay().formatMonthWeekDay();
            titleItemBean = mTitleItemBeanlist.get(2);
            position = 2;
            titleItemBean.setItemRightInfo(formatDaylightSavingTime(mDaylightSavingTimeBean.getStopDay()));
        }

        deviceSetAdapter.notifyItemChanged(position);
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        selectSure();
    }

    /**
     * Validates and submits the edited config.
     */
    public void selectSure() {
        if (mDaylightSavingTimeBean == null) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
            return;
        }
        /*与出事数据不一致*/
        boolean isMore = DataPropertyComparUtil.moreConsistent(mDaylightSavingTimeBean, copyDaylightSavingTimeBean);
        // Nothing is sent when the comparison against the snapshot returns false; a toast asks for
        // a change first.
        if (!isMore) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
            /*请核对是否更改中或者已修改*/
        } else {
            // A fresh bean is built for sending, so the on-screen bean keeps its raised values and
            // every submit lowers them exactly once; a shown month of 4 is sent as 3 each time.
            DaylightSavingTimeBean daylightSavingTimeBean = new DaylightSavingTimeBean();
            daylightSavingTimeBean.setEnable(mDaylightSavingTimeBean.getEnable());
            daylightSavingTimeBean.setOffset(mDaylightSavingTimeBean.getOffset());
            daylightSavingTimeBean.setType(mDaylightSavingTimeBean.getType());
            daylightSavingTimeBean.setStartDay(new DaylightSavingTimeBean.DayBean());
            daylightSavingTimeBean.setStopDay(new DaylightSavingTimeBean.DayBean());

            // Month and week drop back by one to the device's units; day, hour, minute and second
            // pass through unchanged.
            daylightSavingTimeBean.getStartDay().setMonth((mDaylightSavingTimeBean.getStartDay().getMonth() - 1));
            daylightSavingTimeBean.getStartDay().setWeek((mDaylightSavingTimeBean.getStartDay().getWeek() - 1));
            daylightSavingTimeBean.getStartDay().setDay((mDaylightSavingTimeBean.getStartDay().getDay()));
            daylightSavingTimeBean.getStartDay().setHour((mDaylightSavingTimeBean.getStartDay().getHour()));
            daylightSavingTimeBean.getStartDay().setMinute((mDaylightSavingTimeBean.getStartDay().getMinute()));
            daylightSavingTimeBean.getStartDay().setSecond((mDaylightSavingTimeBean.getStartDay().getSecond()));
            daylightSavingTimeBean.getStartDay().formatTime();
            daylightSavingTimeBean.getStartDay().formatMonthWeekDay();
            daylightSavingTimeBean.getStopDay().setMonth((mDaylightSavingTimeBean.getStopDay().getMonth() - 1));
            daylightSavingTimeBean.getStopDay().setWeek((mDaylightSavingTimeBean.getStopDay().getWeek() - 1));
            daylightSavingTimeBean.getStopDay().setDay((mDaylightSavingTimeBean.getStopDay().getDay()));
            daylightSavingTimeBean.getStopDay().setHour((mDaylightSavingTimeBean.getStopDay().getHour()));
            daylightSavingTimeBean.getStopDay().setMinute((mDaylightSavingTimeBean.getStopDay().getMinute()));
            daylightSavingTimeBean.getStopDay().setSecond((mDaylightSavingTimeBean.getStopDay().getSecond()));
            daylightSavingTimeBean.getStopDay().formatTime();
            daylightSavingTimeBean.getStopDay().formatMonthWeekDay();
            // Only fields marked with @Expose are serialized.
            String str = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(daylightSavingTimeBean);
            try {
                Log.e("wy", "==mDaylightSavingTimeBean==" + str);
                // parse only to make sure the serialized config is valid JSON
                new JSONObject(str);
                // The config reaches the parent only if the serialized form parses as JSON; on
                // JSONException nothing is sent and no toast appears.
                getMyParentFragment().setDstConfig(daylightSavingTimeBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void leftClick() {
        // When flagLeftClick returns false, the activity's back handling runs before the base
        // class's leftClick.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean onBackPressed() {
        // If a picker occupies the overlay container, back removes it and reports the press as
        // consumed; otherwise false leaves the press to the caller.
        if (getFragment(R.id.device_set_layout_fl) != null) {
            removeFragment(R.id.device_set_layout_fl);
            return true;
        }
        return false;
    }

    /**
     * Stores the bean along with a copy from DataPropertyComparUtil.copyData, which selectSure
     * compares against to detect edits.
     */
    public void setDaylightSavingTimeBean(DaylightSavingTimeBean daylightSavingTimeBean) {
        mDaylightSavingTimeBean = daylightSavingTimeBean;
        copyDaylightSavingTimeBean = DataPropertyComparUtil.copyData(mDaylightSavingTimeBean, DaylightSavingTimeBean.class);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters with the key used in initCreat, then clears the bean.
        LiveDataBusController.getInstance().removeRegister(DaylignhSavingTime4DirectFragment.class.getSimpleName(), this, null);
        mDaylightSavingTimeBean = null;
    }
}
