/*
 * Shows and edits a device's clock settings as a list of rows inside a parent
 * DeviceSet4DirectFragment, which sends the device requests and whose results come back through
 * handleMessage. initCreat registers for those messages, sets mDevType from the channel count and
 * asks the parent for the time config. The reply fills mTimeSetBean, a baseline copy and
 * localOffsetTime, builds the rows and starts a one-second tick that advances the shown clock. Row
 * clicks change the bean in place, picker dialogs return through editChange and selectSure, and
 * the title's right button submits the bean through the parent.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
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
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceTimeSet4DirectFragment extends BaseFragment<DeviceSet4DirectFragment> implements DeviceSetAdapter.OnItemClick {
    public static final String TAG = "DeviceTimeSet4DirectFragment";

    @BindView(R.id.device_set_layout_title)
    TitleView deviceSetLayoutTitle;
    @BindView(R.id.device_set_layout_rl)
    RecyclerView deviceSetLayoutRl;
    @BindView(R.id.device_set_layout_delet_device)
    TextView deviceSetLayoutDeletDevice;
    @BindView(R.id.device_set_layout_fl)
    FrameLayout deviceSetLayoutFl;
    private DeviceSetAdapter deviceSetAdapter;
    private ArrayList<TitleItemBean> mTitleItemBeanlist;
    private TimeSetBean mTimeSetBean;
    /**
     * Baseline copy taken in setTimeSetBean; rigthClick compares the live bean against it before
     * submitting.
     */
    private TimeSetBean copyTimeSetBean;
    /**
     * Phone time minus device time in ms, measured when the config arrives; e.g. phone
     * 1,000,060,000 and device 1,000,000,000 give 60,000, so adding it to the ticking device
     * millis yields the phone's current time. It is set to 0 after a successful sync.
     */
    private long localOffsetTime;
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    final int UPDATE_SYSTEM_TIME = 1;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. Every message advances the clock whatever its what, and updateSystem posts the
     * next one, so a single message keeps a tick chain going until the callbacks are removed.
     */
    Handler hande = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateSystem();
        }
    };
    /**
     * Last text typed in the NTP server dialog, with flag 1 once any edit happened and 0 before;
     * only initCreat resets both.
     */
    private String timeServieStr = "";
    private int flag = 0;
    /**
     * 1 when the device has exactly one channel, else 0; it selects the time zone table and
     * whether Chinese in the server name is rejected.
     */
    int mDevType = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);

        mTimeSetBean = null;
        mTitleItemBeanlist = null;
        // Dropping pending ticks stops updateSystem from running on the bean and row list that
        // were just set to null.
        hande.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the text chosen-zone prefix, zone label, newline, restart warning; everything up to
     * and including the newline is styled size 14 gray, the warning size 12 red. selectSure strips
     * the same prefix and newline-plus-warning to get the label back, so both must use these two
     * strings.
     */
    private void CreatDialog(String dstStr) {
        Resources res = mActivity.getResources();
        String timeZoneYouChoose = res.getString(R.string.time_zone_you_choose);
        String warningChooseTime = res.getString(R.string.warning_choose_time_zone_restart_device);
        String all = timeZoneYouChoose + dstStr + "\n" + warningChooseTime;
        SpannableString spanSize = SpanUtil.getSpannableStringSizeColor(all, 0, all.length() - warningChooseTime.length(), R.dimen.font_size_14, R.color.font_base_color_gray);
        SpanUtil.getSpannableStringSizeColor(spanSize, all.length() - warningChooseTime.length(), all.length(), R.dimen.font_size_12, R.color.red);
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment<>();
        sureCancleDialogFragment.initContent(spanSize, 0);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }


    /**
     * @param flag     选择的标记 543时区  578对时间隔
     */
    private void chooseChannelFragment(int flag, String importSt, List<String> showlist) {
        // One dialog instance serves both the time zone and the interval pick; the shown check
        // prevents a second show while it is open, and initData reloads the title and options each
        // time.
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) return;
        mChannelEncodeSetDialogFragment.initData(flag, importSt, showlist);
        mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
    }


    /**
     * Matches the entry against entries 0 to 5 of the same array to pick the row: 541 sync, 542
     * clock, 543 zone, 544 NTP switch, 545 NTP server, 578 interval; any other entry gets an empty
     * init. It reads mTimeSetBean, so the config must already be loaded.
     */
    private TitleItemBean creatTitleBean(String info, int position) {
        TitleItemBean titleItemBean = new TitleItemBean<>();
        if (mActivity.getResources().getStringArray(R.array.device_time_set)[0].equals(info)) {
            titleItemBean.init(info, R.mipmap.synchronize, 541);
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[1].equals(info)) {
            titleItemBean.init(info, 0, TimeUtils.msecToString(mTimeSetBean.getMillisecond()), 542);
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[2].equals(info)) {
            // The label is looked up by zone key; a key missing from the map yields null.
            titleItemBean.init(info, R.mipmap.arrow_right_gray, TimeZoneUtil.getTimeZoneHashMap(mDevType).get(mTimeSetBean.getTimeZone()), 543);
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[3].equals(info)) {
            titleItemBean.init(info, mTimeSetBean.getEnableNTP() == 0 ? R.mipmap.check_select_false : R.mipmap.check_select_true, 544);
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[4].equals(info)) {
            titleItemBean.init(info, 0, mTimeSetBean.getNTPServer(), 545);
        } else if (mActivity.getResources().getStringArray(R.array.device_time_set)[5].equals(info)) {
            titleItemBean.init(info, 0, mTimeSetBean.getTimeInterval() + "", 578);
        } else {
            titleItemBean.init();
        }
        return titleItemBean;
    }


    /**
     * Rebuilds every row from the bean and replaces the adapter data, so it is called after each
     * bean change. Only the first length-minus-four entries become rows; positions 1 and 4 are
     * used directly elsewhere.
     */
    private void initItemData() {
        String[] infos = mActivity.getResources().getStringArray(R.array.device_time_set);
        mTitleItemBeanlist = new ArrayList<>();
        for (int i = 0; i < infos.length - 4; i++) {
            TitleItemBean titleItemBean = creatTitleBean(infos[i], i);
            mTitleItemBeanlist.add(titleItemBean);
        }

        deviceSetAdapter.setData(mTitleItemBeanlist);
    }


    public static boolean isContainChinese(String str) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);// 获取文本匹配器
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * 下发时间设置
     */
    private void setTimeBean(TimeSetBean bean, long timeOffset, boolean isOpen) {
        try {
            if (isOpen) {
                bean.setTime(bean.assembleTime(bean.getMillisecond() + timeOffset));
            } else {
                bean.setTime(bean.assembleTime(bean.getMillisecond()));
            }
            getMyParentFragment().setTimeConfig(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Always adds the offset and sends through setTimeConfig2; any exception is dropped without
     * output.
     */
    private void setTimeBean2(TimeSetBean bean, long timeOffset) {
        try {
            //同步时间
            bean.setTime(bean.assembleTime(bean.getMillisecond() + timeOffset));
            getMyParentFragment().setTimeConfig2(bean);
        } catch (Exception e) {
        }
    }


    private void syncPhoneTime() {
        // Does nothing until the config has been loaded.
        if (mTitleItemBeanlist == null || mTimeSetBean == null) return;
        //同步时间
        setTimeBean2(mTimeSetBean, localOffsetTime);
    }

    /**
     * Adds one second to the bean's own millis, so a later submit uses the ticked value; row 1
     * shows it, and the next tick is posted 1 s later.
     */
    private void updateSystem() {
        mTimeSetBean.setMillisecond(mTimeSetBean.getMillisecond() + 1000);
        mTitleItemBeanlist.get(1).setItemRightInfo(TimeUtils.msecToString(mTimeSetBean.getMillisecond()));
        deviceSetAdapter.notifyItemChanged(1);
        hande.sendEmptyMessageDelayed(UPDATE_SYSTEM_TIME, 1000L);
    }

    @Override
    public boolean onBackPressed() {
        // An open child fragment in the frame layout is closed first and the press consumed; false
        // lets the caller handle it.
        if (getFragment(R.id.device_set_layout_fl) != null) {
            removeFragment(R.id.device_set_layout_fl);
            return true;
        }
        return false;
    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void OnItemViewClick(TitleItemBean titleItemBean, int position) {
        // Type codes come from creatTitleBean; the clock row 542 has no case, so tapping it does
        // nothing.
        switch (titleItemBean.getItemType()) {
            case 541://同步手机时间
                // The sync sends phone time now; the clock row is moved to it only when the reply
                // reports success.
                syncPhoneTime();
                initItemData();
                break;
            case 543://设置时区
                chooseChannelFragment(543, mActivity.getResources().getString(R.string.choose_time_zone), new ArrayList<String>(TimeZoneUtil.getTimeZoneHashMap(mDevType).values()));
                break;
            case 544://开启NTP
                // Toggles between 0 and 1; any nonzero value counts as on, matching the icon
                // choice in creatTitleBean.
                mTimeSetBean.setEnableNTP(mTimeSetBean.getEnableNTP() == 0 ? 1 : 0);
                initItemData();
                break;
            case 545://设置时间服务器
                // Server and interval can only be edited while NTP is on.
                if (mTimeSetBean.getEnableNTP() == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_open_ntp));
                    return;
                }
                TitleItemBean titleItem = mTitleItemBeanlist.get(4);
                // The dialog is prefilled with the current text of row 4.
                ShowLoadWindowUtil.showMsgEditCS(mActivity, mActivity.getResources().getString(R.string.time_server), titleItem.getItemRightInfo().toString().trim(), true, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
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
                        // Pressing sure without any edit just closes the dialog.
                        if (flag == 0) {
                            ShowLoadWindowUtil.dismiss();
                            return;
                        }
                        if (flag == 1 && !TextUtils.isEmpty(timeServieStr)) {
                            // The trimmed text must be under 63 characters, i.e. at most 62;
                            // longer text shows a toast and leaves the dialog open.
                            if (timeServieStr.trim().toCharArray().length < 63) {
                                titleItem.setItemRightInfo(timeServieStr.trim());
                                mTimeSetBean.setNTPServer(timeServieStr.trim());
                                // Only the row and the bean change here; the device gets the value
                                // when the title's right button submits.
                                deviceSetAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.time_service_length_limit));
                                return;
                            }
                        } else if (TextUtils.isEmpty(timeServieStr)) {
                            // Empty text shows a toast and keeps the dialog open.
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.time_server_can_not_null));
                            return;
                        } else {
                            return;
                        }
                        ShowLoadWindowUtil.dismiss();
                    }
                });
                break;
            case 578://设置对时间隔
                if (mTimeSetBean.getEnableNTP() == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_open_ntp));
                    return;
                }
                // The options come from TimeZoneUtil.dayHour(); the picked string returns through
                // editChange.
                chooseChannelFragment(578, mActivity.getResources().getString(R.string.choose_time_interval), TimeZoneUtil.dayHour());
                break;
        }

    }

    /**
     * Receives picks: 543 does not touch the bean yet but opens the confirmation dialog, 578
     * parses the text as an integer and throws NumberFormatException on non-numeric input.
     */
    public void editChange(String str, int type) {
        if (type == 543) {
            //设置时区
            CreatDialog(str);
        } else if (type == 578) {
            mTimeSetBean.setTimeInterval(Integer.parseInt(str));
            initItemData();
        }
    }

    public void setTimeSetBean(TimeSetBean timeSetBean) {
        // The live bean and a separate copy from DataPropertyComparUtil are both kept, the copy
        // being the baseline for rigthClick.
        mTimeSetBean = timeSetBean;
        copyTimeSetBean = DataPropertyComparUtil.copyData(timeSetBean, TimeSetBean.class);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_layout;
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Each result case first sends itself 65593 with arg1 set to the result code, closing the
        // loading dialog opened under that code; arg1 0 means the request completed, anything else
        // shows the network error toast.
        switch (msg.what) {
            case 20558:
            case 20559:

                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    // The result data is cast to boolean, so it must be a Boolean.
                    boolean result = (boolean) ((I8HReplayRequsetBean) msg.obj).getResultData();
                    if (result) {
                        if (hande != null && mTimeSetBean != null) {
                            //停止计时
                            hande.removeCallbacksAndMessages(null);
                            // The device now holds phone time, so the bean is moved to millis plus
                            // offset and parsed again, and the offset is zeroed because device and
                            // phone now agree.
                            mTimeSetBean.setTime(mTimeSetBean.assembleTime(mTimeSetBean.getMillisecond() + localOffsetTime));
                            mTimeSetBean.parseTime();
                            initItemData();
                            updateSystem();
                            localOffsetTime = 0;
                        }
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));

                }
                break;
            case 20518:
            case 20519:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    // The loaded config replaces the bean; parseTime runs before the millis are
                    // read for the offset.
                    mTimeSetBean = (TimeSetBean) i8HReplayRequsetBean.getResultData();
                    if (mTimeSetBean != null) {
                        mTimeSetBean.parseTime();
                        //记录偏移时间
                        localOffsetTime = System.currentTimeMillis() - mTimeSetBean.getMillisecond();
                        // Takes the baseline copy from this freshly loaded bean.
                        setTimeSetBean(mTimeSetBean);

                        initItemData();
                        // Starts the one-second tick chain for the clock row.
                        updateSystem();
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 20520:
            case 20521:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    if ((boolean) ((I8HReplayRequsetBean) msg.obj).getResultData()) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.SET_SUCCESS));
                        // A successful save leaves the screen through the activity's back
                        // handling.
                        mActivity.onBackPressed();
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
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);

                break;
        }
        return false;
    }

    @Override
    public void leftClick() {
        // If flagLeftClick returns false the activity handles back; the base handling runs in both
        // cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        // Submits only when rows and bean are loaded and the comparison returns true.
        // Single-channel devices (mDevType 1) reject server names with characters in the Chinese
        // range; multi-channel devices skip that check. isOpen false sends the ticked device time,
        // not phone time.
        if (mTitleItemBeanlist != null && mTimeSetBean != null) {
            if (DataPropertyComparUtil.moreConsistentToTimeSetDedicated(mTimeSetBean, copyTimeSetBean)) {
                //不包含中文 或者是多通道设备
                if (!isContainChinese(mTitleItemBeanlist.get(4).getItemRightInfo()) || mDevType == 0) {
                    setTimeBean(mTimeSetBean, localOffsetTime, false);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.ipc_device_can_not_contain_chinese));
                }
            } else
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
        } else
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
    }

    public void selectSure(String str) {
        //选中了什么时区
        Resources res = mActivity.getResources();
        String timeZoneYouChoose = res.getString(R.string.time_zone_you_choose);
        String warningChooseTime = res.getString(R.string.warning_choose_time_zone_restart_device);
        // Recovers the zone label by removing the prefix and newline-plus-warning added in
        // CreatDialog.
        str = str.replace(timeZoneYouChoose, "");
        str = str.replace("\n" + warningChooseTime, "");
        Set<Map.Entry<Integer, String>> entries = TimeZoneUtil.getTimeZoneHashMap(mDevType).entrySet();
        // The first entry with an equal label sets the zone key; no match leaves the bean
        // unchanged.
        for (Map.Entry<Integer, String> entry : entries) {
            if (entry.getValue().equals(str)) {
                mTimeSetBean.setTimeZone(entry.getKey());
                // The offset is the characters at indices 4 to 9 of the label, so each label must
                // be at least 10 characters long.
                mTimeSetBean.setOffset(entry.getValue().substring(4, 10));
                initItemData();
                break;
            }
        }
    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        timeServieStr = "";
        flag = 0;
        // The delete-device button of the shared layout is hidden on this screen.
        deviceSetLayoutDeletDevice.setVisibility(View.GONE);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        deviceSetLayoutTitle.setTitleColor(R.color.font_base_color);
        deviceSetLayoutTitle.setLayoutBg(R.color.white);
        deviceSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.time_set), mActivity.getResources().getString(R.string.complete), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        deviceSetLayoutRl.setLayoutManager(linearLayoutManager);
        deviceSetLayoutRl.setAdapter(deviceSetAdapter);
        deviceSetAdapter.setListener(this);
        //获取当前界面的父fragment
        DeviceSet4DirectFragment fragment = getMyParentFragment();
        // Exactly one channel gives 1, any other count gives 0.
        if (fragment.getI8HDeviceInfo().getChanNum() == 1) {
            mDevType = 1;
        } else mDevType = 0;
        // Requests the time config from the parent; the rows are built only when the reply is
        // handled.
        fragment.getTimeConfig();
    }

}
