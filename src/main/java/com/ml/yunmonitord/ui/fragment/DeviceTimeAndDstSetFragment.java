/*
 * Shows and edits a device's clock settings in two lists: the upper one holds system time, time
 * zone, the NTP switch, time server and sync interval, and the lower one holds the daylight saving
 * switch, start, stop and offset. initCreat asks the parent fragment for both settings, and the
 * results arrive in handleMessage, which stores the working beans and baselines, rebuilds the rows
 * and starts a one-second tick of the shown device time. Row taps open pickers or dialogs whose
 * results come back through editChange, selectSure, daylightSavingTime and changeOffsetTime, which
 * change the working beans and refresh rows. On the title's right button rigthClick compares each
 * bean with its baseline and sends only what changed, as JSON carrying Method 2.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.GsonBuilder;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.model.DaylightSavingTimeBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.TimeSetBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceTimeAndDstSetFragment extends BaseFragment<DeviceSetFragment2> implements DeviceSetAdapter.OnItemClick {
    public static final String TAG = "DeviceTimeAndDstSetFragment";
    /**
     * The what value hande's messages are posted with; handleMessage in hande ignores what and
     * always runs updateSystem.
     */
    final int UPDATE_SYSTEM_TIME = 0x01;
    private TimeSetBean mTimeSetBean;
    private DaylightSavingTimeBean mDaylightSavingTimeBean;
    private TimeSetBean copyTimeSetBean;//用来判断是否修改了数据
    private DaylightSavingTimeBean copyDaylightSavingTimeBean;//用来判断是否修改了数据
    /**
     * Rows of the upper list, rebuilt from scratch by initItemData; index 1 is the system time row
     * ticked by updateSystem and index 4 is the time server row read by the 545 case and
     * rigthClick.
     */
    private ArrayList<TitleItemBean> mTitleItemBeanlist;
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    private TimeChooseFragment mTimeChooseFragment;//选择夏令时用的时间和星期
    private DeviceInfoBean mDeviceInfoBean;
    private DeviceSetAdapter deviceSetAdapter;
    private DeviceSetAdapter deviceSetAdapter2;
    @BindView(R.id.device_set_layout_title)
    TitleView deviceSetLayoutTitle;
    @BindView(R.id.device_set_layout_rl)
    RecyclerView deviceSetLayoutRl;
    @BindView(R.id.device_set_layout_rl2)
    RecyclerView deviceSetLayoutRl2;
    @BindView(R.id.device_set_layout_fl)
    FrameLayout deviceSetLayoutFl;
    @BindView(R.id.device_set_layout_delet_device)
    TextView deviceSetLayoutDeletDevice;
    /**
     * Rows of the lower list; index 0 is the switch, and indexes 1 to 3 (start, stop, offset)
     * exist only while daylight saving is enabled, because creatTitleBean2 returns null for them
     * otherwise.
     */
    private ArrayList<TitleItemBean> mTitleItemBeanlist2;
    private OffsetTimeChooseFragment offsetTimeChooseFragment;
    /**
     * Phone clock minus device clock in milliseconds, taken when the time settings arrive; for
     * example phone 1,000,000 and device 995,000 give 5,000. It is zeroed in the handleMessage
     * branch that folds it into the bean.
     */
    private long localOffsetTime;

    /**
     * 选择时区
     *
     * @param timeZoneStr
     */
    private void CreatDialog(String timeZoneStr) {
        // Text is prompt + zone name + newline + warning; the part before the warning is gray at
        // 14 and the warning red at 12. With a 10-char prompt, 20-char zone and 15-char warning,
        // allStr has 46 chars, gray covers 0 to 31 and red 31 to 46. selectSure strips the prompt
        // and warning off this same text to get the zone name back.
        String msg = mActivity.getResources().getString(R.string.time_zone_you_choose);
        String warning = mActivity.getResources().getString(R.string.warning_choose_time_zone_restart_device);
        String allStr = msg + timeZoneStr + "\n" + warning;
        SpannableString str = SpanUtil.getSpannableStringSizeColor(allStr, 0, allStr.length() - warning.length(), R.dimen.font_size_14, R.color.font_base_color_gray);
        SpanUtil.getSpannableStringSizeColor(str, allStr.length() - warning.length(), allStr.length(), R.dimen.font_size_12, R.color.red);
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(str, 0);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Blanks the right-hand text of the upper-list rows one, two and four places after position
     * and refreshes only those rows.
     */
    private void cancleDaylightSavingTime(int position) {
        mTitleItemBeanlist.get(position + 1).setItemRightInfo("");
        mTitleItemBeanlist.get(position + 2).setItemRightInfo("");
        mTitleItemBeanlist.get(position + 4).setItemRightInfo("");
        deviceSetAdapter.notifyItemChanged(position + 1);
        deviceSetAdapter.notifyItemChanged(position + 2);
        deviceSetAdapter.notifyItemChanged(position + 4);
    }

    /**
     * @param v          int callerId 543 为时区, 578 为同步时间间隔
     * @param title
     * @param strOptions
     */
    private void chooseChannelFragment(int v, String title, List<String> strOptions) {
        // The dialog is made once and reused; while it is showing a second tap does nothing.
        // editChange handles the same ids, 543 and 578, that are passed in here.
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(v, title, strOptions);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }


    /**
     * Seeds the picker with the start day for 547 or the stop day for 548 and shows it in the
     * frame layout; daylightSavingTime takes the same ids. Any other id shows the picker with no
     * new defaults.
     */
    private void creatChooseTime(int callerId) {
        if (mTimeChooseFragment == null) {
            mTimeChooseFragment = new TimeChooseFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mTimeChooseFragment)) {
            if (callerId == 547) {
                mTimeChooseFragment.setDefaultValue(mDaylightSavingTimeBean.getStartDay().getMonth(), mDaylightSavingTimeBean.getStartDay().getWeek(), mDaylightSavingTimeBean.getStartDay().getDay(), mDaylightSavingTimeBean.getStartDay().getHour(), mDaylightSavingTimeBean.getStartDay().getMinute());
            } else if (callerId == 548) {
                mTimeChooseFragment.setDefaultValue(mDaylightSavingTimeBean.getStopDay().getMonth(), mDaylightSavingTimeBean.getStopDay().getWeek(), mDaylightSavingTimeBean.getStopDay().getDay(), mDaylightSavingTimeBean.getStopDay().getHour(), mDaylightSavingTimeBean.getStopDay().getMinute());
            }
            mTimeChooseFragment.setCallerId(callerId);
            replaceFragment(mTimeChooseFragment, R.id.device_set_layout_fl, "TimeChooseFragment");
        }

    }

    /**
     * The offset picker is shown in the same frame layout; changeOffsetTime takes the chosen
     * minutes.
     */
    private void creatOffSetTime() {
        if (offsetTimeChooseFragment == null) {
            offsetTimeChooseFragment = new OffsetTimeChooseFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(offsetTimeChooseFragment)) {
            replaceFragment(offsetTimeChooseFragment, R.id.device_set_layout_fl, "OffsetTimeChooseFragment");
        }
    }

    /**
     * The sync payload holds only Time: the ticking device time plus localOffsetTime, so 995,000
     * ticked plus 5,000 gives 1,000,000, the phone's clock. The other payload sends the shown time
     * unchanged with zone, server, NTP switch and interval. On any exception the result is null,
     * and the put in setTimeBean or setTimeBean2 then throws and is caught there, so nothing is
     * sent.
     */
    private JSONObject creatSetTimeBean(TimeSetBean mTimeSetBean, long localOffsetTime, boolean isSync) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (isSync) {
                jsonObject.put("Time", mTimeSetBean.assembleTime(mTimeSetBean.getMillisecond() + localOffsetTime));
            } else {
                jsonObject.put("Time", mTimeSetBean.assembleTime(mTimeSetBean.getMillisecond()));
                jsonObject.put("TimeZone", mTimeSetBean.getTimeZone());
                jsonObject.put("NTPServer", mTimeSetBean.getNTPServer());
                jsonObject.put("EnableNTP", mTimeSetBean.getEnableNTP());
                jsonObject.put("TimeInterval", mTimeSetBean.getTimeInterval());
            }
        } catch (Exception ignored) {
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Matches the label against device_time_set entries 0 to 5 to pick icon, right text and item
     * type; a label matching none gets the default init. The zone row text is the name mapped from
     * the bean's zone key in the map for this device type. The NTP icon is unchecked only when
     * EnableNTP is 0.
     */
    private TitleItemBean creatTitleBean(String string, int index) {
        TitleItemBean titleItemBean = new TitleItemBean();
        if (mActivity.getResources().getStringArray(R.array.device_time_set)[0].equals(string)) {//系统时间
            titleItemBean.init(string, R.mipmap.synchronize, 541);
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[1].equals(string)) {
            titleItemBean.init(string, 0, TimeUtils.msecToString(mTimeSetBean.getMillisecond()), 542);
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[2].equals(string)) {
            titleItemBean.init(string, R.mipmap.arrow_right_gray, TimeZoneUtil.getTimeZoneHashMap(getMyParentFragment().getDeviceInfoBean().getDeviceType()).get(mTimeSetBean.getTimeZone()), 543);
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[3].equals(string)) {
            titleItemBean.init(string, mTimeSetBean.getEnableNTP() == 0 ? R.mipmap.check_select_false : R.mipmap.check_select_true, 544);
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[4].equals(string)) {//时间服务器
            titleItemBean.init(string, 0, mTimeSetBean.getNTPServer(), 545);
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[5].equals(string)) {
            titleItemBean.init(string, 0, mTimeSetBean.getTimeInterval() + "", 578);
        } else {
            titleItemBean.init();
        }
        return titleItemBean;
    }


    /**
     * Covers device_time_set entries 6 to 9; the start, stop and offset rows return null while
     * Enable is not 1, which drops them from the lower list.
     */
    private TitleItemBean creatTitleBean2(String string, int index) {
        TitleItemBean titleItemBean = new TitleItemBean();
        if (mActivity.getResources().getStringArray(R.array.device_time_set)[6].equals(string)) {//夏令时
            titleItemBean.init(string, mDaylightSavingTimeBean.getEnable() == 0 ? R.mipmap.check_select_false : R.mipmap.check_select_true, 546);
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[7].equals(string)) {
            if (mDaylightSavingTimeBean.getEnable() == 1) {
                titleItemBean.init(string, R.mipmap.arrow_right_gray,formatDaylightSavingTime(mDaylightSavingTimeBean.getStartDay()), 547);
            } else {
                return null;
            }
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[8].equals(string)) {
            if (mDaylightSavingTimeBean.getEnable() == 1) {
                titleItemBean.init(string, R.mipmap.arrow_right_gray,formatDaylightSavingTime(mDaylightSavingTimeBean.getStopDay()), 548);
            } else {
                return null;
            }
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[9].equals(string)) {
            if (mDaylightSavingTimeBean.getEnable() == 1) {
                titleItemBean.init(string, R.mipmap.arrow_right_gray,(mDaylightSavingTimeBean.getEnable() == 0 ? "0" : mDaylightSavingTimeBean.getOffset()) + mActivity.getResources().getString(R.string.minute), 549);
            } else {
                return null;
            }
        } else {
            titleItemBean.init();
        }
        return titleItemBean;
    }


    /**
     * @param dayBean
     * @return
     */
    private String formatDaylightSavingTime(DaylightSavingTimeBean.DayBean dayBean){
        // When daylight saving is off a zero placeholder is returned. When it is on, a month or
        // week of 0 shows as 1 and %d in how_many_weeks takes the week. For example month 3, week
        // 2, hour 2, minute 0 give "3", month, the weeks text with 2, the weekday, then " 2",
        // hour, "0", minute2.
        if (mDaylightSavingTimeBean.getEnable() == 0) {
            return "0" + mActivity.getResources().getString(R.string.month)+
                    mActivity.getResources().getString(R.string.how_many_weeks)
                            .replace("%d", "0") + " 0"+
                    mActivity.getResources().getString(R.string.hour)+ "0"+
                    mActivity.getResources().getString(R.string.minute2) ;
        }else{
           StringBuilder stringBuilder= new StringBuilder() ;
            if (dayBean.getMonth() == 0) {
                stringBuilder.append(1);
            }else{
                stringBuilder.append(dayBean.getMonth());
            }
            stringBuilder.append(mActivity.getResources().getString(R.string.month));

            int week=dayBean.getWeek() ==0 ? 1: dayBean.getWeek();

            stringBuilder.append(mActivity.getResources().getString(R.string.how_many_weeks)
                    .replace("%d", week + ""));

            stringBuilder.append(TimeUtils.intToWeek(dayBean.getDay()));//星期几
            stringBuilder.append(" ");
            stringBuilder.append(dayBean.getHour());
            stringBuilder.append(mActivity.getResources().getString(R.string.hour));
            stringBuilder.append(dayBean.getMinute());
            stringBuilder.append(mActivity.getResources().getString(R.string.minute2));
            return stringBuilder.toString() ;
        }
    }

    /**
     * 初始化数据
     */
    private void initDaylightSavingTimeItemData() {
        String strings[] = mActivity.getResources().getStringArray(R.array.device_time_set);
        mTitleItemBeanlist2 = new ArrayList<>();
        // Starts at 6 so only the daylight saving labels are built; null items are skipped.
        for (int i = 6; i < strings.length; i++) {
            TitleItemBean item = creatTitleBean2(strings[i], i);
            if (item != null) {
                mTitleItemBeanlist2.add(item);
            }
        }
        deviceSetAdapter2.setData(mTitleItemBeanlist2);
    }

    /**
     * 初始化数据
     */
    private void initItemData() {
        String strings[] = mActivity.getResources().getStringArray(R.array.device_time_set);
        mTitleItemBeanlist = new ArrayList<>();
        // Leaves out the last four entries; with the ten labels indexed 0 to 9 this builds entries
        // 0 to 5.
        for (int i = 0; i < strings.length - 4; i++) {
            TitleItemBean item = creatTitleBean(strings[i], i);
            if (item != null) {
                mTitleItemBeanlist.add(item);
            }
        }
        deviceSetAdapter.setData(mTitleItemBeanlist);
    }

    /**
     * True when any char lies in U+4E00 to U+9FA5, the common CJK ideograph block; the pattern is
     * compiled on each call.
     */
    public static boolean isContainChinese(String str) {
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * Used for the full settings save; adds Method 2 and passes the object to the parent. Any
     * exception is swallowed, so a failed send shows no message.
     */
    private void setTimeBean(JSONObject jsonObject) {
        try {
            jsonObject.put("Method", 2);
            getMyParentFragment().setTimeBean(jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * Same as setTimeBean but hands the object to the parent's setTimeBean2; syncPhoneTime uses
     * it.
     */
    private void setTimeBean2(JSONObject jsonObject) {
        try {
            jsonObject.put("Method", 2);
            getMyParentFragment().setTimeBean2(jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * 同步手机时间
     */
    private void syncPhoneTime() {
        // Does nothing until the time settings have arrived and the rows are built.
        if (mTitleItemBeanlist != null && mTimeSetBean != null) {
            setTimeBean2(creatSetTimeBean(mTimeSetBean, localOffsetTime, true));
        }
    }

    /**
     * Posts one tick per second through updateSystem; onDestroyView and the sync-result branch of
     * handleMessage remove its pending messages.
     */
    Handler hande = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateSystem();
        }
    };
    /**
     * Last text typed in the time server dialog.
     */
    private String timeServieStr = "";
    /**
     * 0 until the time server text is edited, then 1; the Sure button uses it to tell an untouched
     * field from an edited one.
     */
    private int flag = 0;

    /**
     * Adds 1000 ms to the device time, rewrites row 1 and posts itself again after 1000 ms, so one
     * call starts a loop that runs until its messages are removed.
     */
    private void updateSystem() {
        mTimeSetBean.setMillisecond(mTimeSetBean.getMillisecond() + 1000);
        mTitleItemBeanlist.get(1).setItemRightInfo(TimeUtils.msecToString(mTimeSetBean.getMillisecond()));
        deviceSetAdapter.notifyItemChanged(1);
        hande.sendEmptyMessageDelayed(UPDATE_SYSTEM_TIME, 1000);
    }

    @Override
    public void OnItemViewClick(TitleItemBean mTitleItemBean, int position) {
        // Handles taps on the upper list; the row's item type, set in creatTitleBean, picks the
        // action.
        switch (mTitleItemBean.getItemType()) {
            case 541://系统时间
                syncPhoneTime();
                // Rebuilds the rows so the list shows the bean again after the sync request.
                initItemData();
                break;
            case 543://时区
                // The options are the zone display names from the device-type map values, in that
                // map's iteration order.
                chooseChannelFragment(543, mActivity.getResources().getString(R.string.choose_time_zone), new ArrayList<>(TimeZoneUtil.getTimeZoneHashMap(getMyParentFragment().getDeviceInfoBean().getDeviceType()).values()));
                break;
            case 544://是否开启NTP
                // Toggles between 0 and 1; any non-zero value becomes 0.
                mTimeSetBean.setEnableNTP(mTimeSetBean.getEnableNTP() == 0 ? 1 : 0);
                initItemData();
                break;
            case 578:
                // The interval picker opens only while NTP is on; otherwise a toast asks to turn
                // NTP on. Both paths return.
                if (mTimeSetBean.getEnableNTP() != 0) {
                    chooseChannelFragment(578, mActivity.getResources().getString(R.string.choose_time_interval), TimeZoneUtil.dayHour());
                    return;
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_open_ntp));
                    return;
                }
            case 545://时间服务器
                if (mTimeSetBean.getEnableNTP() == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_open_ntp));
                    return;
                }
                // Row 4 is the time server row; its right text seeds the dialog and is updated on
                // Sure.
                TitleItemBean itemBean = mTitleItemBeanlist.get(4);
                // Cleared before each opening so text from an earlier dialog is not applied.
                timeServieStr = "";
                flag = 0;
                ShowLoadWindowUtil.showMsgEditCS(mActivity, mActivity.getResources().getString(R.string.time_server), itemBean.getItemRightInfo().toString().trim(), true, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // flag becomes 1 on any edit. Both fields are reset in initCreat and
                        // each time this dialog opens.
                        timeServieStr = s.toString();
                        flag = 1;
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }, mActivity.getResources().getString(R.string.cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowLoadWindowUtil.dismiss();
                    }
                }, mActivity.getResources().getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If flag is 0 the field was untouched and the dialog just closes. Edited
                        // non-empty text is checked on its trimmed length: 63 or more chars are
                        // rejected, 62 is accepted. Edited text that ends up empty shows a toast
                        // and the dialog stays open.
                        if (flag != 0) {
                            if (flag == 1 && !TextUtils.isEmpty(timeServieStr)) {
                                if (timeServieStr.trim().toCharArray().length >= 63) {
                                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.time_service_length_limit));
                                    return;
                                }
                                // The row, the bean and the list are updated together so
                                // rigthClick sees the new server.
                                itemBean.setItemRightInfo(timeServieStr.trim());
                                mTimeSetBean.setNTPServer(timeServieStr.trim());
                                deviceSetAdapter.notifyDataSetChanged();
                            } else {
                                if (TextUtils.isEmpty(timeServieStr)) {
                                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.time_server_can_not_null));
                                    return;
                                }
                                return;
                            }
                        }
                        ShowLoadWindowUtil.dismiss();
                    }
                });
                break;
        }
    }


    /**
     * Sets the offset and rewrites row 3 of the lower list, for example 60 gives "60" plus the
     * minute text.
     */
    public void changeOffsetTime(Integer offset) {
        mDaylightSavingTimeBean.setOffset(offset);
        mTitleItemBeanlist2.get(3).setItemRightInfo(mDaylightSavingTimeBean.getOffset() + mActivity.getResources().getString(R.string.minute));
        deviceSetAdapter2.notifyItemChanged(3);
    }

    public void daylightSavingTime(int month, int week, int day, int hour, int minute) {
    }

    /**
     * @param month
     * @param week
     * @param day
     * @param hour
     * @param minute
     * @param callerId 547  为夏令时开始时间 ,548  为夏令时停止时间
     */
    public void daylightSavingTime(int month, int week, int day, int hour, int minute, int callerId) {
        // Writes the picked values into the start day for 547 and into the stop day for any other
        // id, then refreshes row 1 or row 2 of the lower list with the new text.
        int position;
        TitleItemBean titleItemBean;
        DaylightSavingTimeBean.DayBean  dayBean;
        if (callerId == 547) {
            mDaylightSavingTimeBean.getStartDay().setMonth(month);
            mDaylightSavingTimeBean.getStartDay().setWeek(week);
            mDaylightSavingTimeBean.getStartDay().setDay(day);
            mDaylightSavingTimeBean.getStartDay().setHour(hour);
            mDaylightSavingTimeBean.getStartDay().setMinute(minute);
            // Called only after all five setters, so both format calls see the new values.
            mDaylightSavingTimeBean.getStartDay().formatTime();
            mDaylightSavingTimeBean.getStartDay().formatMonthWeekDay();
            position = 1;
            titleItemBean = mTitleItemBeanlist2.get(1);
            dayBean = mDaylightSavingTimeBean.getStartDay();
        } else {
            mDaylightSavingTimeBean.getStopDay().setMonth(month);
            mDaylightSavingTimeBean.getStopDay().setWeek(week);
            mDaylightSavingTimeBean.getStopDay().setDay(day);
            mDaylightSavingTimeBean.getStopDay().setHour(hour);
            mDaylightSavingTimeBean.getStopDay().setMinute(minute);
            mDaylightSavingTimeBean.getStopDay().formatTime();
            mDaylightSavingTimeBean.getStopDay().formatMonthWeekDay();
            position = 2;
            titleItemBean = mTitleItemBeanlist2.get(2);
            dayBean = mDaylightSavingTimeBean.getStopDay();
        }
        titleItemBean.setItemRightInfo(formatDaylightSavingTime(dayBean));
        deviceSetAdapter2.notifyItemChanged(position);
    }


    /**
     * For 543 only the confirmation dialog opens; the zone is applied later in selectSure. For 578
     * the text must be a decimal integer, or Integer.parseInt throws NumberFormatException.
     */
    public void editChange(String trim, int title) {
        if (title == 543) {
            CreatDialog(trim);
        } else if (title == 578) {
            mTimeSetBean.setTimeInterval(Integer.parseInt(trim));
            initItemData();
        }
    }

    public void setDeviceInfoBean(DeviceInfoBean mDeviceInfoBean) {
        this.mDeviceInfoBean = mDeviceInfoBean;
    }


    /**
     * Keeps the result of DataPropertyComparUtil.copyData as the baseline that rigthClick compares
     * the working bean against.
     */
    public void setDaylightSavingTimeBean(DaylightSavingTimeBean mDaylightSavingTimeBean) {
        this.mDaylightSavingTimeBean = mDaylightSavingTimeBean;
        copyDaylightSavingTimeBean = DataPropertyComparUtil.copyData(mDaylightSavingTimeBean, DaylightSavingTimeBean.class);
    }

    /**
     * Same baseline scheme as setDaylightSavingTimeBean, for the time settings.
     */
    public void setTimeSetBean(TimeSetBean mTimeSetBean) {
        this.mTimeSetBean = mTimeSetBean;
        copyTimeSetBean = DataPropertyComparUtil.copyData(mTimeSetBean, TimeSetBean.class);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_timeanddst_layout;
    }


    //解析收到的数据并刷新页面
    @Override
    public boolean handleMessage(Message msg) {
        // Handles results sent by the parent; each case returns false.
        switch (msg.what) {
            case 65591:
                // parseTime runs before the offset so getMillisecond holds the device time when it
                // is taken; the tick starts only after the rows exist, since updateSystem writes
                // row 1.
                setTimeSetBean((TimeSetBean) msg.obj);
                mTimeSetBean.parseTime();
                localOffsetTime = System.currentTimeMillis() - mTimeSetBean.getMillisecond();
                initItemData();
                updateSystem();
                return false;
            case 65649:
                Log.e("wy", "====mDaylightSavingTimeBean==");
                mDaylightSavingTimeBean = (DaylightSavingTimeBean) msg.obj;
                // Month and week are raised by one on receipt and lowered by one in selectSure2
                // before sending, so a received month 2 shows as 3 and goes back as 2. The
                // baseline is set after the shift, so rigthClick compares values in the same form.
                mDaylightSavingTimeBean.getStartDay().setMonth(mDaylightSavingTimeBean.getStartDay().getMonth() + 1);
                mDaylightSavingTimeBean.getStartDay().setWeek(mDaylightSavingTimeBean.getStartDay().getWeek() + 1);
                mDaylightSavingTimeBean.getStartDay().formatTime();
                mDaylightSavingTimeBean.getStartDay().formatMonthWeekDay();
                mDaylightSavingTimeBean.getStopDay().setMonth(mDaylightSavingTimeBean.getStopDay().getMonth() + 1);
                mDaylightSavingTimeBean.getStopDay().setWeek(mDaylightSavingTimeBean.getStopDay().getWeek() + 1);
                mDaylightSavingTimeBean.getStopDay().formatTime();
                mDaylightSavingTimeBean.getStopDay().formatMonthWeekDay();
                setDaylightSavingTimeBean(mDaylightSavingTimeBean);
                initDaylightSavingTimeItemData();
                return false;
            case 20557:
                // Stops the tick, moves the bean's time and milliseconds forward by
                // localOffsetTime, then zeroes the offset so it is not added a second time; the
                // rows are rebuilt and the tick restarts from the new time.
                if (hande != null && mTimeSetBean != null) {
                    hande.removeCallbacksAndMessages(null);
                    mTimeSetBean.setTime(mTimeSetBean.getMillisecond() + localOffsetTime + "");
                    mTimeSetBean.setMillisecond(mTimeSetBean.getMillisecond() + localOffsetTime);
                }
                localOffsetTime = 0;
                initItemData();
                updateSystem();
                return false;
        }
        return false;
    }

    @Override
    public void initCreat() {
        // Clears the time server edit state left from an earlier view.
        timeServieStr = "";
        flag = 0;
        deviceSetLayoutDeletDevice.setVisibility(View.GONE);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        deviceSetLayoutTitle.setTitleColor(R.color.font_base_color);
        deviceSetLayoutTitle.setLayoutBg(R.color.white);
        // The right button, labelled complete, triggers rigthClick; this fragment is the title's
        // listener.
        deviceSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.time_set), mActivity.getResources().getString(R.string.complete), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        deviceSetLayoutRl.setLayoutManager(layoutManager);
        deviceSetLayoutRl.setAdapter(deviceSetAdapter);
        deviceSetAdapter.setListener(this);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mActivity);
        deviceSetAdapter2 = new DeviceSetAdapter();
        deviceSetLayoutRl2.setLayoutManager(layoutManager2);
        deviceSetLayoutRl2.setAdapter(deviceSetAdapter2);
        // Taps on the lower list: 546 toggles daylight saving and rebuilds the list, so the start,
        // stop and offset rows appear or vanish. 547 to 549 show a toast instead while it is off.
        deviceSetAdapter2.setListener(new DeviceSetAdapter.OnItemClick() {
            @Override
            public void OnItemViewClick(TitleItemBean mTitleItemBean, int position) {
                switch (mTitleItemBean.getItemType()) {
                    case 546://夏令时
                        mDaylightSavingTimeBean.setEnable(mDaylightSavingTimeBean.getEnable() == 0 ? 1 : 0);
                        initDaylightSavingTimeItemData();
                        break;
                    case 547:
                        if (mDaylightSavingTimeBean.getEnable() == 0) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_select_daylight_saving_time));
                            return;
                        }
                        creatChooseTime(547);
                        break;
                    case 548:
                        if (mDaylightSavingTimeBean.getEnable() == 0) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_select_daylight_saving_time));
                            return;
                        }
                        creatChooseTime(548);
                        break;
                    case 549:
                        if (mDaylightSavingTimeBean.getEnable() == 0) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_select_daylight_saving_time));
                            return;
                        }
                        creatOffSetTime();
                        break;

                }
            }
        });
        // Requests both settings; the replies arrive through handleMessage.
        getMyParentFragment().getTimeSet(1);
        getMyParentFragment().getDaylightSavingTime(1);
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void leftClick() {
        // The activity's back press runs only when flagLeftClick returns false.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean onBackPressed() {
        // A picker open in the frame layout is closed first and the back press is consumed;
        // otherwise false lets the caller handle it.
        if (getFragment(R.id.device_set_layout_fl) != null) {
            removeFragment(R.id.device_set_layout_fl);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Removes pending ticks along with clearing the beans, so updateSystem cannot run on a
        // null bean after the view is gone.
        super.onDestroyView();
        mTimeSetBean = null;
        mTitleItemBeanlist = null;
        mDaylightSavingTimeBean = null;
        mTitleItemBeanlist2 = null;
        hande.removeCallbacksAndMessages(null);
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        // The full payload is built before the change check.
        JSONObject jsonObject = creatSetTimeBean(mTimeSetBean, localOffsetTime, false);
        // Each flag is used below as "this setting changed"; when neither is set only a toast is
        // shown.
        boolean timeSetIsModify = DataPropertyComparUtil.moreConsistentToTimeSetDedicated(mTimeSetBean, copyTimeSetBean);
        boolean daylightSavingTimeIsModify = DataPropertyComparUtil.moreConsistent(mDaylightSavingTimeBean, copyDaylightSavingTimeBean);
        if (!timeSetIsModify && !daylightSavingTimeIsModify) {//没修改
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
            return;
        }
        if (timeSetIsModify) {//有修改
            if (mTitleItemBeanlist != null && mTimeSetBean != null) {
                // The server text may hold CJK ideographs only when the device type is 0;
                // otherwise a toast is shown and the time settings are not sent.
                if (!isContainChinese(mTitleItemBeanlist.get(4).getItemRightInfo()) || mDeviceInfoBean.getDeviceType() == 0) {//不包含
                    setTimeBean(jsonObject);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.ipc_device_can_not_contain_chinese));
                }
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
            }
        }
        // Sent separately from the time settings, so one save can send both requests.
        if (daylightSavingTimeIsModify) {
            selectSure2();
        }
    }

    /**
     * Recovers the zone name by removing the prompt and the newline plus warning that CreatDialog
     * put around it, then looks it up among the map values. On a match it stores the key and chars
     * 4 to 9 of the name as the offset; a name shorter than 10 chars makes substring throw. With
     * no match nothing changes.
     */
    public void selectSure(String str) {
        String msg = mActivity.getResources().getString(R.string.time_zone_you_choose);
        String warning = mActivity.getResources().getString(R.string.warning_choose_time_zone_restart_device);
        String timeZone = str.replace(msg, "").replace("\n" + warning, "");
        Map<Integer,String> hashMap=TimeZoneUtil.getTimeZoneHashMap(getMyParentFragment().getDeviceInfoBean().getDeviceType());
        for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
            if (entry.getValue().equals(timeZone)) {
                mTimeSetBean.setTimeZone(entry.getKey());
                mTimeSetBean.setOffset(entry.getValue().substring(4, 10));
                initItemData();
                break;
            }
        }
    }


    public void selectSure2() {
        if (mDaylightSavingTimeBean == null) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
        } else {
            DaylightSavingTimeBean daylightSavingTimeBean = new DaylightSavingTimeBean();
            daylightSavingTimeBean.setEnable(mDaylightSavingTimeBean.getEnable());
            daylightSavingTimeBean.setOffset(mDaylightSavingTimeBean.getOffset());
            daylightSavingTimeBean.setType(mDaylightSavingTimeBean.getType());
            daylightSavingTimeBean.setStartDay(new DaylightSavingTimeBean.DayBean());
            daylightSavingTimeBean.setStopDay(new DaylightSavingTimeBean.DayBean());
            daylightSavingTimeBean.getStartDay().setMonth(mDaylightSavingTimeBean.getStartDay().getMonth() - 1);
            daylightSavingTimeBean.getStartDay().setWeek(mDaylightSavingTimeBean.getStartDay().getWeek() - 1);
            daylightSavingTimeBean.getStartDay().setDay(mDaylightSavingTimeBean.getStartDay().getDay());
            daylightSavingTimeBean.getStartDay().setHour(mDaylightSavingTimeBean.getStartDay().getHour());
            daylightSavingTimeBean.getStartDay().setMinute(mDaylightSavingTimeBean.getStartDay().getMinute());
            daylightSavingTimeBean.getStartDay().setSecond(mDaylightSavingTimeBean.getStartDay().getSecond());
            daylightSavingTimeBean.getStartDay().formatTime();
            daylightSavingTimeBean.getStartDay().formatMonthWeekDay();
            daylightSavingTimeBean.getStopDay().setMonth(mDaylightSavingTimeBean.getStopDay().getMonth() - 1);
            daylightSavingTimeBean.getStopDay().setWeek(mDaylightSavingTimeBean.getStopDay().getWeek() - 1);
            daylightSavingTimeBean.getStopDay().setDay(mDaylightSavingTimeBean.getStopDay().getDay());
            daylightSavingTimeBean.getStopDay().setHour(mDaylightSavingTimeBean.getStopDay().getHour());
            daylightSavingTimeBean.getStopDay().setMinute(mDaylightSavingTimeBean.getStopDay().getMinute());
            daylightSavingTimeBean.getStopDay().setSecond(mDaylightSavingTimeBean.getStopDay().getSecond());
            daylightSavingTimeBean.getStopDay().formatTime();
            daylightSavingTimeBean.getStopDay().formatMonthWeekDay();
            String json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(daylightSavingTimeBean);
            try {
                JSONObject jsonObject = new JSONObject(json);
                jsonObject.put("Method", 2);
                getMyParentFragment().setDaylightSavingTime(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
