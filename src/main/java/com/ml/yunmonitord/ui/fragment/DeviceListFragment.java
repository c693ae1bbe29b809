/*
 * Shows the signed-in user's devices and device groups in two switchable panes, each with
 * pull-to-refresh. The presenter fetches the data, and the results arrive as Message codes in
 * handleMessage, which runs only while the fragment is registered with LiveDataBusController (from
 * initCreat until onDestroyView). Device data is read from the DeviceListController singleton,
 * filtered by the search box text and ordered by nowSortType, which is loaded from and saved to DB
 * per user id. Taps on list items lead to HomeAcitivty screens, after checks on online status and,
 * for devices the user does not own, on share rules.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceGroupAdapter;
import com.ml.yunmonitord.adapter.DeviceListAdapter;
import com.ml.yunmonitord.adapter.DialogPopListAdapter;
import com.ml.yunmonitord.controller.AlarmController;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.Card4GInfoBean2;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.presenter.DeviceListFragmentPersenter;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.ui.activity.DefinedActivity;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AnimationUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the device pane's pull-to-refresh listener, the click listener for device rows, and the
 * focus listener for the search box. The same instance is also passed to setOnClickListener for
 * header and tab views, and those clicks are handled in onSingleClick.
 */
public class DeviceListFragment extends BasePresenterFragment<DeviceListFragmentPersenter> implements SwipeRefreshLayout.OnRefreshListener, DeviceListAdapter.DeviceListAdapterOnclick, PermissionUtils.PermissionGrant, View.OnFocusChangeListener {
    public static final String TAG = "DeviceListFragment";

    /**
     * Row layout modes passed to DeviceListAdapter.setShowModel. The mode starts as big for each
     * new instance and is changed only by the show-mode button in onSingleClick. It is not saved
     * anywhere.
     */
    public static final int SHOW_MODEL_BIG = 0;
    public static final int SHOW_MODEL_MIN = 1;
    int nowShowModel = SHOW_MODEL_BIG;

    /**
     * Sort codes. Only sortIntToString and sortStringToInt convert them to and from the strings
     * stored per user in DB.
     */
    public static final int DEFULT_SORT = 0;
    public static final int ON_OFF_LINE_SORT = 1;
    public static final int CLICK_FREQUENCY = 2;
    // 0 為默认排序， 1 為 上线 离线 序列排序， 2 為 点击次数排序
    private int nowSortType = DEFULT_SORT;

    /**
     * These views are injected from the layout returned by getLayoutId. initCreat and the handlers
     * use them directly, so they must be bound before initCreat runs.
     */
    @BindView(R.id.devicelist_layout_title)
    TitleView devicelistLayoutTitle;
    @BindView(R.id.devicelist_layout_info)
    ConstraintLayout devicelistLayoutInfo;
    @BindView(R.id.devicelist_layout_device_num)
    TextView devicelistLayoutDeviceNum;
    @BindView(R.id.devicelist_layout_device_sort)
    TextView devicelistLayoutDeviceSort;
    @BindView(R.id.devicelist_layout_device_sort_down)
    ImageView devicelistLayoutDeviceSortDown;
    @BindView(R.id.devicelist_layout_device_sort_ly)
    ConstraintLayout devicelistLayoutDeviceSortLy;
    @BindView(R.id.devicelist_layout_device_show_mode)
    ImageView devicelistLayoutDeviceShowMode;

    @BindView(R.id.devicelist_layout_device_list)
    RecyclerView devicelistLayoutDeviceList;

    @BindView(R.id.devicelist_layout_swipe_refresh)
    SwipeRefreshLayout devicelistLayoutSwipeRefresh;

    /**
     * Search bar controls. While the search field has focus, the scan and add-device icons slide
     * out and the back icon replaces the search icon.
     */
    @BindView(R.id.devicelist_layout_scan)
    ImageView devicelist_layout_scan;
    @BindView(R.id.devicelist_layout_search_tag)
    ImageView devicelist_layout_search_tag;
    @BindView(R.id.devicelist_layout_search_content)
    EditText devicelist_layout_search_content;
    @BindView(R.id.devicelist_layout_back_tag)
    ImageView devicelist_layout_back_tag;
    @BindView(R.id.devicelist_layout_clear)
    ImageView devicelist_layout_clear;
    @BindView(R.id.devicelist_layout_add_device)
    ImageView devicelist_layout_add_device;
    /**
     * Tab headers and panes for the device list and the group list. Exactly one of the two panes
     * is made visible at a time.
     */
    @BindView(R.id.devicelist_layout_device_tag)
    TextView mDeviceTagTextView;
    @BindView(R.id.devicelist_layout_group_tag)
    TextView mGroupTagTextView;
    @BindView(R.id.devicelist_layout_group_add_ly)
    LinearLayout mGroupAddLinearLayout;
    @BindView(R.id.devicelist_layout_device_ly)
    LinearLayout mDeviceLinearLayout;
    @BindView(R.id.devicelist_layout_group_ly)
    LinearLayout mGroupLinearLayout;
    @BindView(R.id.devicelist_layout_group_list)
    RecyclerView mGroupListView;
    @BindView(R.id.devicelist_layout_group_sw)
    SwipeRefreshLayout mGroupSwipeRefreshLayout;
    /**
     * Created in initGroup. It is filled by message 66816 or by refreshDeviceGroupList, and its
     * list size is checked against the 32-group limit.
     */
    DeviceGroupAdapter mDeviceGroupAdapter;

    private DeviceListAdapter mDeviceListAdapter;
    private ChannelPersonsSetFragment channelPersonsSetFragment;

    /**
     * Device that should get the rename dialog after the next refresh result. It is set by message
     * 65566 and matched in the 69632 handling by product key (pk) and device name (dn). Only
     * setAliyunDeviceBeanToNull and initCreat reset it.
     */
    private AliyunDeviceBean mGetAliyunDeviceBean = null;

    /**
     * startQRCode reads only index 0.
     */
    String[] permission_Camera = new String[]{Manifest.permission.CAMERA, Manifest.permission.CAMERA};
    /**
     * Alternate rename target, set by message 1048664. It is used only when mGetAliyunDeviceBean
     * is null, and it opens the dialog with position 0.
     */
    DeviceInfoBean tempDeviceInfoBean = null;
    /**
     * Snapshot of the device map taken at each onRefresh. When the refreshed list arrives, a
     * smaller current map means devices were removed, and that triggers a check of the alarm push
     * map.
     */
    Map<String, DeviceInfoBean> tempMap = null;

    /**
     * Group chosen for deletion. It is kept from the delete tap until selectSure receives the
     * confirmation.
     */
    DeviceGroupInfo.BodyBean mCurDeviceGroupInfo = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_list_layout;
    }

    @Override
    public DeviceListFragmentPersenter creatPersenter() {
        return new DeviceListFragmentPersenter();
    }

    /**
     * Setup order matters. The sort label is set before the popup can change it, the watcher is
     * attached before any text change, and the adapter exists before onRefresh clears the search
     * text. After that, initGroup prepares the second pane.
     */
    @Override
    public void initCreat() {
        // Clears pending rename targets and the map snapshot, so a refresh result cannot reopen a
        // dialog for stale data.
        mGetAliyunDeviceBean = null;
        tempDeviceInfoBean = null;
        tempMap = null;

        // Message delivery to handleMessage depends on this registration. The matching
        // removeRegister call is in onDestroyView.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);

        // The stored string for this user id is mapped back to a code. Null or any unrecognised
        // value falls back to DEFULT_SORT.
        nowSortType = sortStringToInt(DB.getInstance().queryDeviceSort(UserInfoController.getInstance().getUserInfoBean().getUserId()));

        // The label must show one of the three exact resource strings, because sortList chooses
        // the sort by comparing the selected label text with them.
        if (nowSortType == ON_OFF_LINE_SORT) {
            devicelistLayoutDeviceSort.setText(mActivity.getResources().getString(R.string.online_offline_sort));
        }else if(nowSortType == CLICK_FREQUENCY){
            devicelistLayoutDeviceSort.setText(mActivity.getResources().getString(R.string.user_sort));
        }else{
            devicelistLayoutDeviceSort.setText(mActivity.getResources().getString(R.string.default_sort));
        }


        devicelistLayoutDeviceSortLy.setOnClickListener(this);
        devicelistLayoutDeviceShowMode.setOnClickListener(this);
        // The icon reflects nowShowModel. The show-mode click branch keeps the two in step.
        devicelistLayoutDeviceShowMode.setBackgroundResource(nowShowModel == SHOW_MODEL_BIG ? R.mipmap.device_show_model_big : R.mipmap.device_show_model_min);
        devicelistLayoutSwipeRefresh.setOnRefreshListener(this);
        devicelistLayoutSwipeRefresh.setColorSchemeResources(R.color.base_blue, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        devicelist_layout_scan.setOnClickListener(this);
        devicelist_layout_search_tag.setOnClickListener(this);
        devicelist_layout_back_tag.setOnClickListener(this);
        devicelist_layout_clear.setOnClickListener(this);
        devicelist_layout_add_device.setOnClickListener(this);
        devicelist_layout_search_content.setOnFocusChangeListener(this);
        // Each edit re-filters the device list from the controller's full list. An empty field
        // restores the full list and hides the clear icon.
        devicelist_layout_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                String str = charSequence.toString();

                // A non-empty string filters by substring, for example typing "cam" keeps a device
                // nicknamed "camFront".
                if (!TextUtils.isEmpty(str)) {
                    searchDeviceList(str);
                    devicelist_layout_clear.setVisibility(View.VISIBLE);
                } else {
                    // 当内容为空时 恢复显示全部设备
                    devicelist_layout_clear.setVisibility(View.GONE);
                    searchDeviceList("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The adapter must exist before onRefresh. onRefresh sets the search text to empty, which
        // fires the watcher above, and the watcher calls mDeviceListAdapter.setList through
        // searchDeviceList.
        mDeviceListAdapter = new DeviceListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        devicelistLayoutDeviceList.setLayoutManager(layoutManager);
        devicelistLayoutDeviceList.setAdapter(mDeviceListAdapter);
        mDeviceListAdapter.setClickListener(this);
        // Starts the first fetch. The spinner and list are updated when the presenter's result
        // message arrives.
        onRefresh();

        initGroup();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The fragment returns false for every code. Each case reacts to one message code, and
        // codes not listed are ignored.
        switch (msg.what) {
            // Acts only when arg1 is 1. It stops the spinner, then shows the controller's full
            // list in the current order and rewrites the counts.
            case 65542:
                if (msg.arg1 == 1) {

                    devicelistLayoutSwipeRefresh.setRefreshing(false);

                    mDeviceListAdapter.setList(sortDeviceList(DeviceListController.getInstance().getDeviceList()));
                    initDeviceNum();
                }
                break;
            case 65543:
                ((HomeAcitivty) mActivity).cancleLoadDialog();
                break;
            // Closes the loading dialog, then reports the add-device result. arg1 0 means success.
            // Otherwise, arg2 -1 means obj is a ready-made message String, and anything else means
            // obj is an AliyunIoTResponse for the failure screen. A null response shows the
            // generic failure toast.
            case 65544:
                ((HomeAcitivty) mActivity).cancleLoadDialog();
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                } else {
                    if (msg.arg2 == -1) {
                        ToastUtils.getToastUtils().showToast(mActivity, (String) msg.obj);
                    } else {
                        AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) msg.obj;
                        if (aliyunIoTResponse != null) {
                            creatAddDeviceFail(aliyunIoTResponse);
                            // Leaves the switch directly. The generic failure toast is shown only
                            // when the response object is null.
                            break;
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                        }
                    }
                }
                break;
            // Both codes re-sort the full list when arg1 is 0. The device counts are not rewritten
            // here.
            case 65545:
            case 65546:
                if (msg.arg1 == 0) {
                    mDeviceListAdapter.setList(sortDeviceList(DeviceListController.getInstance().getDeviceList()));
                }
                break;
            // Stores the newly added device so the 69632 handling can offer the rename dialog for
            // it, then refreshes.
            case 65566:
                mGetAliyunDeviceBean = (AliyunDeviceBean) msg.obj;
                onRefresh();
                break;
            // Click counts only affect CLICK_FREQUENCY order, so other modes skip this. The
            // current adapter list is re-sorted, not the controller's, so an active search filter
            // stays in place.
            case 65569:
                if (nowSortType == CLICK_FREQUENCY) {

                    List<DeviceInfoBean> dataList = mDeviceListAdapter.getDataList();
                    if (dataList != null) {
                        mDeviceListAdapter.setList(sortDeviceList(dataList));
                    }

                }
                break;
            // Handles the refreshed device list. It stops the spinner, redraws the list, offers
            // the pending rename dialog, checks whether devices were removed, and may request the
            // group list.
            case 69632:

                if (devicelistLayoutSwipeRefresh.isRefreshing()) {
                    devicelistLayoutSwipeRefresh.setRefreshing(false);
                }

                // Re-applies the current search text so a filter typed during the refresh
                // survives. Empty text shows the full list with the controller's counts.
                if (devicelist_layout_search_content != null) {
                    String str = devicelist_layout_search_content.getText().toString();
                    searchDeviceList(str);
                } else {
                    mDeviceListAdapter.setList(sortDeviceList(DeviceListController.getInstance().getDeviceList()));
                    initDeviceNum();
                }

                // The first device whose product key and device name both match gets the rename
                // dialog, with its index as the position. The pending bean is not cleared here.
                if (mGetAliyunDeviceBean != null) {
                    for (int i = 0; i < DeviceListController.getInstance().getDeviceList().size(); i++) {
                        DeviceInfoBean deviceInfoBean = DeviceListController.getInstance().getDeviceList().get(i);
                        if (deviceInfoBean.getProductKey().equals(mGetAliyunDeviceBean.pk) && deviceInfoBean.getDeviceName().equals(mGetAliyunDeviceBean.dn)) {
                            creatShowEditName(deviceInfoBean, i);
                            break;
                        }
                    }
                } else {
                    // Used only when there is no Aliyun target. The position is always 0 in this
                    // path.
                    if (tempDeviceInfoBean != null) {
                        creatShowEditName(tempDeviceInfoBean, 0);
                    }
                }

                // Example: the snapshot held 5 devices and the current map holds 4, so
                // checkPushMessageMap runs. The snapshot is then dropped, so the check happens at
                // most once per onRefresh.
                Map<String, DeviceInfoBean> deviceMap = DeviceListController.getInstance().getDeviceMap();

                if (tempMap != null && deviceMap != null) {

                    if (tempMap.size() > deviceMap.size()) {
                        AlarmController.getInstance().checkPushMessageMap();
                        tempMap.clear();
                        tempMap = null;
                    }
                }

                // Any arg1 except 1 requests the group list with false. The group pane's own
                // refresh and the tab switch pass true.
                if (mPersenter != null && msg.arg1 != 1) {
                    mPersenter.getDeviceGroup(false);
                }
                break;
            // Stores the device to rename after the refresh completes.
            case 1048664:
                tempDeviceInfoBean = (DeviceInfoBean) msg.obj;
                onRefresh();
                break;
            case 65861:
                onRefresh();
                break;
            case 65592://显示加载动画
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593://隐藏加载动画
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            // Redraws the existing rows without replacing the list, for example after row data
            // changed in place.
            case 65666:
                if (mDeviceListAdapter != null) {
                    mDeviceListAdapter.notifyDataSetChanged();
                }
                break;
            // Group list result. On arg1 0 with a non-null body, the adapter shows the groups and
            // the controller records them through addGroup2Map. A failure with arg2 1018 shows an
            // empty list, and any other failure leaves the current list unchanged.
            case 66816:
                if (mGroupSwipeRefreshLayout.isRefreshing())
                    mGroupSwipeRefreshLayout.setRefreshing(false);
                if (msg.arg1 == 0) {
                    DeviceGroupInfo mDeviceGroupInfo = (DeviceGroupInfo) msg.obj;
                    if (mDeviceGroupInfo != null && mDeviceGroupInfo.getBody() != null) {
                        mDeviceGroupAdapter.setList(mDeviceGroupInfo.getBody());
                        DeviceListController.getInstance().addGroup2Map(mDeviceGroupInfo.getBody());
                    }
                } else {
                    if (msg.arg2 == 1018) {
                        List<DeviceGroupInfo.BodyBean> mBodyBeans = new ArrayList<>();
                        mDeviceGroupAdapter.setList(mBodyBeans);
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addRegister call in initCreat, so no messages reach this fragment after
        // its views are destroyed.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void changeStatusColor() {
        if (mActivity != null) {
            ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        }
    }

    /**
     * 刷新当前设备列表
     */
    @Override
    public void onRefresh() {
        // Does nothing until the presenter exists. Clearing the text first fires the watcher,
        // which shows the full list until the new data arrives.
        if (mPersenter != null) {
            devicelist_layout_search_content.setText("");
            mPersenter.getDeviceList();
            // The deep copy keeps the pre-refresh device set so it can be compared with the
            // controller's map when message 69632 arrives.
            tempMap = DeviceListController.getInstance().getDeviceMapDeepCopy();

            // Leaves search mode if it is open: it swaps the back icon for the search icon, drops
            // focus and hides the keyboard.
            if (devicelist_layout_back_tag.getVisibility() == View.VISIBLE) {
                devicelist_layout_back_tag.setVisibility(View.GONE);
                devicelist_layout_search_tag.setVisibility(View.VISIBLE);
                devicelist_layout_search_content.clearFocus();
                Utils.KeyBoardCancle(mActivity);
            }
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        // Clears focus on the title view's edit field before handling any click.
        cancleFocusEditText();
        switch (v.getId()) {
            case R.id.devicelist_layout_search_tag:
                // Enters search mode: shows the back icon, focuses the field and opens the
                // keyboard. The visibility check makes repeated taps do nothing.
                if (devicelist_layout_search_tag.getVisibility() == View.VISIBLE) {
                    devicelist_layout_search_tag.setVisibility(View.GONE);
                    devicelist_layout_back_tag.setVisibility(View.VISIBLE);
                    devicelist_layout_search_content.requestFocus();
                    //弹出键盘
                    Utils.ShowKeyboard();
                }
                break;
            case R.id.devicelist_layout_back_tag:
                if (devicelist_layout_back_tag.getVisibility() == View.VISIBLE) {
                    devicelist_layout_back_tag.setVisibility(View.GONE);
                    devicelist_layout_search_tag.setVisibility(View.VISIBLE);
                    devicelist_layout_search_content.clearFocus();
                    Utils.KeyBoardCancle(mActivity);
                }
                break;
            // Setting empty text fires the watcher, which restores the full list and hides this
            // icon.
            case R.id.devicelist_layout_clear:
                devicelist_layout_search_content.setText("");
                break;
            case R.id.devicelist_layout_scan:
                ((HomeAcitivty) mActivity).addI8HDeviceListFragment();
                break;
            case R.id.devicelist_layout_add_device:
                ((HomeAcitivty) mActivity).creatAddDeviceForDeviceTypeFragment();
                break;
            // Groups are capped at 32. For example, with 31 groups the create-group screen opens
            // with mode 1, and with 32 a toast blocks it. A null list counts as zero groups.
            case R.id.devicelist_layout_group_add_ly:
                List<DeviceGroupInfo.BodyBean> mBodyBeans = mDeviceGroupAdapter.getList();
                if (mBodyBeans != null && mBodyBeans.size() >= 32) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string19));
                } else
                    ((HomeAcitivty) mActivity).enterGroupChannelFragment(1, null, "");
                break;
            case R.id.devicelist_layout_device_show_mode:
                if (nowShowModel == SHOW_MODEL_BIG) {
                    nowShowModel = SHOW_MODEL_MIN;
                    mDeviceListAdapter.setShowModel(nowShowModel);
                    mDeviceListAdapter.notifyDataSetChanged();
                    devicelistLayoutDeviceShowMode.setBackgroundResource(R.mipmap.device_show_model_min);
                } else {
                    nowShowModel = SHOW_MODEL_BIG;
                    mDeviceListAdapter.setShowModel(nowShowModel);
                    mDeviceListAdapter.notifyDataSetChanged();
                    devicelistLayoutDeviceShowMode.setBackgroundResource(R.mipmap.device_show_model_big);
                }
                break;
            // Labels are listed in the same order as the sort codes. The chosen text is shown and
            // passed to sortList, which identifies the sort by text, not by position.
            case R.id.devicelist_layout_device_sort_ly:
                List<String> list = new ArrayList<>();
                String[] arr = new String[]{
                        mActivity.getResources().getString(R.string.default_sort),
                        mActivity.getResources().getString(R.string.online_offline_sort),
                        mActivity.getResources().getString(R.string.user_sort)};
                List<String> stringList = Arrays.asList(arr);
                ShowLoadWindowUtil.showPopList(mActivity, stringList, true, new DialogPopListAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(String text, int position) {
                        devicelistLayoutDeviceSort.setText(text);
                        sortList(text);
                        ShowLoadWindowUtil.dismiss();
                    }
                });
                break;
            // Shows the device pane and restyles both tabs to match.
            case R.id.devicelist_layout_device_tag:
                mDeviceLinearLayout.setVisibility(View.VISIBLE);
                mGroupLinearLayout.setVisibility(View.GONE);
                changeDeviceGroup();
                break;
            // Shows the group pane. It fetches groups only if none are loaded yet, so switching
            // tabs again does not refetch.
            case R.id.devicelist_layout_group_tag:
                mDeviceLinearLayout.setVisibility(View.GONE);
                mGroupLinearLayout.setVisibility(View.VISIBLE);
                changeDeviceGroup();
                if (mDeviceGroupAdapter.getList() == null || mDeviceGroupAdapter.getList().size() == 0) {
                    if (mPersenter != null)
                        mPersenter.getDeviceGroup(true);
                }
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Only the search field is handled. The scan and add icons are animated only when their
        // visibility actually changes, so repeated focus events do not replay the slide. Any
        // exception from these view calls is caught and ignored.
        if (v.getId() == R.id.devicelist_layout_search_content) {
            try {
                if (hasFocus) {
                    devicelist_layout_search_tag.setVisibility(View.GONE);
                    devicelist_layout_back_tag.setVisibility(View.VISIBLE);
                    if (devicelist_layout_scan.getVisibility() == View.VISIBLE) {
                        devicelist_layout_scan.setVisibility(View.GONE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_left, devicelist_layout_scan);
                        devicelist_layout_add_device.setVisibility(View.GONE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_right, devicelist_layout_add_device);
                    }
                } else {
                    devicelist_layout_search_tag.setVisibility(View.VISIBLE);
                    devicelist_layout_back_tag.setVisibility(View.GONE);
                    if (devicelist_layout_scan.getVisibility() == View.GONE) {
                        devicelist_layout_scan.setVisibility(View.VISIBLE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_left_to_middle, devicelist_layout_scan);
                        devicelist_layout_add_device.setVisibility(View.VISIBLE);
                        AnimationUtil.showAnim(mActivity, R.anim.slide_right_to_middle, devicelist_layout_add_device);
                    }
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * Sets up the group pane. A group is opened as a pseudo-device: a DeviceInfoBean with the
     * group id, node type GATEWAY and the group name as both names.
     */
    private void initGroup() {
        mDeviceTagTextView.setOnClickListener(this);
        mGroupTagTextView.setOnClickListener(this);
        mGroupAddLinearLayout.setOnClickListener(this);
        mGroupSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPersenter != null)
                    mPersenter.getDeviceGroup(true);
            }
        });
        mGroupSwipeRefreshLayout.setColorSchemeResources(R.color.base_blue, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mDeviceGroupAdapter = new DeviceGroupAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mGroupListView.setLayoutManager(layoutManager);
        mGroupListView.setAdapter(mDeviceGroupAdapter);
        mDeviceGroupAdapter.setClickListener(new DeviceGroupAdapter.DeviceGroupAdapterOnclick() {
            @Override
            public void deviceGroupAdapterClick(DeviceGroupInfo.BodyBean mBodyBeans, View view, int nowPosin) {
                switch (view.getId()) {
                    case R.id.item_device_group_play:
                    // The play icon and the row itself both open live play for the group, with
                    // mode 2. Device rows use mode 1.
                    case R.id.item_device_group_ly:
                        DeviceInfoBean bean = new DeviceInfoBean();
                        bean.setDeviceId(mBodyBeans.getGroupId());
                        bean.setNodeType("GATEWAY");
                        bean.setDeviceNickName(mBodyBeans.getGroupName());
                        bean.setDeviceName(mBodyBeans.getGroupName());
                        ((HomeAcitivty) mActivity).enterMediaPlay(bean, 2);
                        break;
                    case R.id.item_device_group_modify:
                        ((HomeAcitivty) mActivity).enterGroupModifyFragment(mBodyBeans);
                        break;
                    // The group is remembered until the confirmation dialog calls back, because
                    // the dialog receives only the action id and title.
                    case R.id.item_device_group_delete:
                        mCurDeviceGroupInfo = mBodyBeans;
                        CreatDialog(R.id.item_device_group_delete, getString(R.string.device_group_string4));
                        break;
                    // Opens playback for the group's child devices, starting with the first
                    // child's id. A group with no children does nothing.
                    case R.id.item_device_group_replay:
                        DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
                        deviceInfoBean.setDeviceId(mBodyBeans.getGroupId());
                        deviceInfoBean.setNodeType("GATEWAY");
                        ArrayList<DeviceInfoBean> mDeviceInfoBeans = new ArrayList<>();
                        DeviceInfoBean mInfoBean = null;
                        List<DeviceInfoBean> mDeviceInfoBeanList = DeviceListController.getInstance().getChildDeviceInfoBean(mBodyBeans.getGroupId());
                        Log.e("wy","==childDeviceInfoBean="+new Gson().toJson(mDeviceInfoBeanList));
                        if (mDeviceInfoBeanList != null && mDeviceInfoBeanList.size() > 0) {
                            mDeviceInfoBeans = (ArrayList<DeviceInfoBean>) mDeviceInfoBeanList;
                            mInfoBean = mDeviceInfoBeanList.get(0);
                        }
                        if (mInfoBean != null)
                            ((HomeAcitivty) mActivity).enterMediaPlayVideo(deviceInfoBean, mDeviceInfoBeans, mInfoBean.getDeviceId(), 2);
                        break;
                }
            }
        });
    }

    /**
     * The type is the action id that selectSure switches on, for example
     * R.id.item_device_group_delete for group removal.
     */
    private void CreatDialog(int type, String title) {
        SureCancleDialogFragment mDialogFragment = new SureCancleDialogFragment();
        mDialogFragment.initContent(title, type);
        mDialogFragment.show(getChildManager(),"SureCancleDialogFragment");
    }

    //更换设备组和设备列表显示
    private void changeDeviceGroup() {
        // The tab whose pane is visible gets the _wh drawable and blue text. The other tab gets
        // the _bl drawable and white text.
        if (mDeviceLinearLayout.getVisibility() == View.VISIBLE) {
            mDeviceTagTextView.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_left_wh));
            mDeviceTagTextView.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
            mGroupTagTextView.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_right_bl));
            mGroupTagTextView.setTextColor(mActivity.getResources().getColor(R.color.white));
        } else {
            mDeviceTagTextView.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_left_bl));
            mDeviceTagTextView.setTextColor(mActivity.getResources().getColor(R.color.white));
            mGroupTagTextView.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_right_wh));
            mGroupTagTextView.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
        }
    }

    public void cancleFocusEditText() {
        if (devicelistLayoutTitle != null) {
            devicelistLayoutTitle.cancleFocusEditText();
        }
    }

    /**
     * 初始化设备的数量
     */
    void initDeviceNum() {
        // Fills the count template from the controller. For example, 5 devices with 3 IPC and 2
        // NVR replaces *d with 5, *a with 3 and *b with 2.
        String txt = mActivity.getResources().getString(R.string.device_num_explain);
        txt = txt.replace("*d", DeviceListController.getInstance().getDeviceList().size() + "");
        txt = txt.replace("*a", DeviceListController.getInstance().getIpcNumDirectly() + "");
        txt = txt.replace("*b", DeviceListController.getInstance().getNvrNumDirectly() + "");
        devicelistLayoutDeviceNum.setText(txt);
    }

    /**
     * 根据传入的内容进行查询设备
     */
    private void searchDeviceList(String str) {

        // Non-empty text filters the controller list and updates the counts from the matches.
        // Empty text shows the full sorted list with the controller's counts.
        List<DeviceInfoBean> deviceList = DeviceListController.getInstance().getDeviceList();

        if (TextUtils.isEmpty(str)) {
            mDeviceListAdapter.setList(sortDeviceList(deviceList));
            initDeviceNum();
        } else {

            // A null controller list leaves the adapter and counts unchanged. This check is
            // reached only when the text is non-empty.
            if (deviceList == null) return;

            List<DeviceInfoBean> ipcBeanList = new ArrayList<>();
            int nvrNum = 0;
            int ipcNum = 0;

            for (DeviceInfoBean deviceInfoBean : deviceList) {

                String nickname = deviceInfoBean.getDeviceNickName();
                String deviceSN = deviceInfoBean.getDeviceName();

                // Case-sensitive substring match on nickname or device name. && binds tighter than
                // ||, so each side checks its own field for emptiness first.
                if (!TextUtils.isEmpty(nickname) && nickname.contains(str) || !TextUtils.isEmpty(deviceSN) && deviceSN.contains(str)) {
                    ipcBeanList.add(deviceInfoBean);
                    // Type 0 is counted as NVR and type 1 as IPC. Other types count only in the
                    // total, so for example 3 matches may show 1 IPC and 1 NVR.
                    if (deviceInfoBean.getDeviceType() == 0) {
                        nvrNum++;
                    } else if (deviceInfoBean.getDeviceType() == 1) {
                        ipcNum++;
                    }
                }
            }

            // 排序
            mDeviceListAdapter.setList(sortDeviceList(ipcBeanList));
            searchUpdataDeviceNum(ipcBeanList.size(), ipcNum, nvrNum);
        }
    }

    /**
     * Same template as initDeviceNum, but filled with the search result counts instead of the
     * controller's totals.
     */
    void searchUpdataDeviceNum(int deviceNum, int ipc, int nvr) {
        String txt = mActivity.getResources().getString(R.string.device_num_explain);
        txt = txt.replace("*d", deviceNum + "");
        txt = txt.replace("*a", ipc + "");
        txt = txt.replace("*b", nvr + "");
        devicelistLayoutDeviceNum.setText(txt);
    }

    /**
     * 排序 （根据当前的排序方式）
     */
    private List<DeviceInfoBean> sortDeviceList(List<DeviceInfoBean> beanList) {

        // Orders the list according to nowSortType. The two comparator modes sort the list passed
        // in, in place, and return it. Default mode returns a new, filtered list.
        Comparator<DeviceInfoBean> comparator = null;

        // 根据选择的编号进行排序
        switch (nowSortType) {

            case ON_OFF_LINE_SORT:
                // Online devices (status 1) come first. Ties are broken by device id in descending
                // string order, for example "b" before "a", because a positive compareTo returns
                // -1. Equal ids compare as 0.
                comparator = new Comparator<DeviceInfoBean>() {
                    @Override
                    public int compare(DeviceInfoBean oldItem, DeviceInfoBean newItem) {
                        if (oldItem.getDeviceId().equals(newItem.getDeviceId())) {
                            return 0;
                        }
                        int oldState = oldItem.getStatus();
                        int newState = newItem.getStatus();

                        if (oldState == 1 && newState != 1) {
                            return -1;
                        } else if (oldState != 1 && newState == 1) {
                            return 1;
                        }

                        String oldCreat = oldItem.getDeviceId();
                        String newCreat = newItem.getDeviceId();

                        return oldCreat.compareTo(newCreat) > 0 ? -1 : 1;
                    }
                };

                break;

            case CLICK_FREQUENCY:

                // Higher click counts from the controller come first. Equal counts fall back to
                // online first, then device id descending, as in ON_OFF_LINE_SORT.
                comparator = new Comparator<DeviceInfoBean>() {
                    @Override
                    public int compare(DeviceInfoBean oldItem, DeviceInfoBean newItem) {
                        if (oldItem.getDeviceId().equals(newItem.getDeviceId())) {
                            return 0;
                        }

                        //按照设备点击次数排序
                        int oldIndex = DeviceListController.getInstance().getDeviceClickCount(oldItem.getDeviceId());
                        int newIndex = DeviceListController.getInstance().getDeviceClickCount(newItem.getDeviceId());

                        if (oldIndex > newIndex) {
                            return -1;
                        } else if (oldIndex < newIndex) {
                            return 1;
                        } else {
                            int oldState = oldItem.getStatus();
                            int newState = newItem.getStatus();

                            if (oldState == 1 && newState != 1) {
                                return -1;
                            } else if (oldState != 1 && newState == 1) {
                                return 1;
                            }

                            String oldCreat = oldItem.getDeviceId();
                            String newCreat = newItem.getDeviceId();

                            return oldCreat.compareTo(newCreat) > 0 ? -1 : 1;
                        }
                    }
                };

                break;
            default:
                // Works on a copy, so the input list keeps its entries. Devices whose id no longer
                // appears in the controller list are dropped, and the others keep their order. For
                // example, [A, B, C] with B removed on the server gives [A, C].
                List<DeviceInfoBean> deviceList = DeviceListController.getInstance().getDeviceList();
                List<DeviceInfoBean> sortDeviceInfoBeans = new ArrayList<>();
                sortDeviceInfoBeans.addAll(beanList);

                Iterator<DeviceInfoBean> iterator = sortDeviceInfoBeans.iterator();
                while (iterator.hasNext()) {
                    DeviceInfoBean deviceInfoBean = iterator.next();
                    boolean isRemove = true;
                    for (DeviceInfoBean newDevice : deviceList) {
                        if (newDevice.getDeviceId().equals(deviceInfoBean.getDeviceId())) {
                            isRemove = false;
                            break;
                        }
                    }

                    if (isRemove) {
                        iterator.remove();
                    }
                }
                // 默认排序时不排序，只去掉已不在设备列表中的设备
                return sortDeviceInfoBeans;
        }

        // The caller's list itself is reordered and returned, not a copy.
        Collections.sort(beanList, comparator);
        return beanList;
    }

    private void sortList(String str) {

        // Matches the tapped label against the three resource strings. A match saves the code for
        // this user, updates the label and re-sorts the current adapter contents, so an active
        // search filter stays in place. Unknown text changes nothing.
        List<DeviceInfoBean> list = null;
        if (str.equals(mActivity.getResources().getString(R.string.default_sort))) {
            nowSortType = DEFULT_SORT;
            devicelistLayoutDeviceSort.setText(mActivity.getResources().getString(R.string.default_sort));
            DB.getInstance().insterOrUpdataDeviceListSort(UserInfoController.getInstance().getUserInfoBean().getUserId(), sortIntToString(nowSortType));

            list = mDeviceListAdapter.getDataList();
            // If the adapter has no list yet, the choice is still saved, but there is nothing to
            // re-sort.
            if (list == null) return;

        } else if (str.equals(mActivity.getResources().getString(R.string.online_offline_sort))) {
            nowSortType = ON_OFF_LINE_SORT;
            devicelistLayoutDeviceSort.setText(mActivity.getResources().getString(R.string.online_offline_sort));
            DB.getInstance().insterOrUpdataDeviceListSort(UserInfoController.getInstance().getUserInfoBean().getUserId(), sortIntToString(nowSortType));

            list = mDeviceListAdapter.getDataList();
            if (list == null) return;
        }else if (str.equals(mActivity.getResources().getString(R.string.user_sort))) {
            nowSortType = CLICK_FREQUENCY;
            devicelistLayoutDeviceSort.setText(mActivity.getResources().getString(R.string.user_sort));
            DB.getInstance().insterOrUpdataDeviceListSort(UserInfoController.getInstance().getUserInfoBean().getUserId(),sortIntToString(nowSortType));

            list = mDeviceListAdapter.getDataList();
            if (list == null) return;
        } else {
            return;
        }
        mDeviceListAdapter.setList(sortDeviceList(list));
    }

    private void startQRCode() {
        // Checks only the first permission entry. When it is granted, DefinedActivity starts with
        // request code 11004, passed both as an extra and as the result code. The result is
        // delivered to the hosting activity, not to this fragment.
        if (((HomeAcitivty) mActivity).checkAppPermission(true, permission_Camera[0])) {
            Intent it = new Intent(mActivity, DefinedActivity.class);
            it.putExtra("requestCode", 11004);
            mActivity.startActivityForResult(it, 11004);
        }
    }

    //用于判断权限
    @Override
    public void onPermissionGranted(int requestCode) {

    }


    @Override
    public void deviceListAdapterClick(DeviceInfoBean deviceInfoBean, View view, int nowPosin) {
        // Every row action first hides the keyboard and drops search focus.
        Utils.HideKeyboard(mActivity);
        // 无论点击哪个按钮 都需要取消搜索框的焦点
        cancleFocusEditText();
        switch (view.getId()) {
            case R.id.device_device_bg:
            case R.id.device_item_root:
                // Status 3 blocks playback with the offline toast.
                if (deviceInfoBean.getStatus() == 3) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_offline));
                    return;
                }
                // For a device the user does not own, playback needs a share rule for this device
                // and user id. If the rule is not cached yet, it is requested and this tap is
                // dropped. If the rule exists but checkRuleTime rejects it, viewing is refused.
                if (deviceInfoBean.getOwned() != 1) {
                    if (DeviceListController.getInstance().getShareRule(deviceInfoBean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId()) == null) {
                        mPersenter.requestShareRule(deviceInfoBean.getDeviceId());
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.share_rule_geting));
                        return;
                    } else {
                        if (!TimeZoneUtil.checkRuleTime(DeviceListController.getInstance().getShareRule(deviceInfoBean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId()).rule)) {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.not_have_permission_view));
                            return;
                        }
                    }
                }
                // The click count is recorded after playback or the data-traffic dialog starts,
                // and it feeds the CLICK_FREQUENCY order.
                enterMediaPlay(deviceInfoBean);
                DeviceListController.getInstance().addClickCount(deviceInfoBean.getDeviceId());
                break;

            case R.id.device_item_4g:
                // Blocked only when property data exists but has no LTE config or an empty CCID. A
                // device with no property data goes on to the 4G screen.
                if (deviceInfoBean.getmDevicePropertyBean() != null && (deviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean() == null ||
                        TextUtils.isEmpty(deviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID()))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                    return;
                }
                creatCard4GFragment(deviceInfoBean);
                break;
            case R.id.device_item_set:
                creatShowDeviceSet(deviceInfoBean);
                break;
            case R.id.device_item_share:
                creatShareFragment(deviceInfoBean);
                break;

            case R.id.device_item_edit_name:
                // Renaming is blocked for status 3, the same as playback.
                if (deviceInfoBean.getStatus() == 3) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_offline));
                    return;
                }
                creatShowEditName(deviceInfoBean, nowPosin);
                break;
            case R.id.device_item_shade:
                //设备不在线
                if (deviceInfoBean.getStatus() != 1) {
                    List<String> list = new ArrayList<>();
                    String[] arr = mActivity.getResources().getStringArray(R.array.device_link_break);
                    List<String> stringList = Arrays.asList(arr);
                    ShowLoadWindowUtil.showMsgListS(mActivity, mActivity.getResources().getString(R.string.http_error_code_10004), stringList, false, mActivity.getResources().getString(R.string.string_privary_read), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShowLoadWindowUtil.dismiss();
                        }
                    });
                }
                break;
            case R.id.device_item_ai:
                // Owned devices go straight to the AI screen. A shared device is refused when its
                // rule is missing, when hasAIConfiguration on its power value is positive, or when
                // the rule time check fails.
                if (deviceInfoBean.getStatus() == 3) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_offline));
                    return;
                }

                ShareRuleHasPowerBean shareRuleBeanShareRule = DeviceListController.getInstance().getShareRule(deviceInfoBean);

                if (deviceInfoBean.getOwned() != 1 && (shareRuleBeanShareRule == null || (ShareWeekAndContentUtils.hasAIConfiguration(shareRuleBeanShareRule.power) > 0) || (!TimeZoneUtil.checkRuleTime(shareRuleBeanShareRule.rule)))) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                } else {
                    creatShowDeviceAI(deviceInfoBean);
                }
                break;
        }
    }

    private void creatPersonFragment() {
        // Creates the fragment once, and replaces it into channel_set_layout_fl only if it is not
        // already added.
        if (channelPersonsSetFragment == null) channelPersonsSetFragment = new ChannelPersonsSetFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(channelPersonsSetFragment))
            replaceFragment(channelPersonsSetFragment, R.id.channel_set_layout_fl, "ChannelPersonsSet");
    }

    private void creatAddDeviceFail(AliyunIoTResponse aliyunIoTResponse) {
        ((HomeAcitivty) mActivity).creatAddDeviceFail(aliyunIoTResponse);
    }

    private void creatCard4GFragment(DeviceInfoBean deviceInfoBean) {
        ((HomeAcitivty) mActivity).creatCard4GFragment(deviceInfoBean);
    }

    private void creatShowDeviceSet(DeviceInfoBean deviceInfoBean) {
    }

    private void creatShareFragment(DeviceInfoBean deviceInfoBean) {

        // The share screens open only after the controller reports OBTAIN_COMPLETE. Owners get the
        // share fragment. Non-owners get the sharer fragment if a rule is cached for them;
        // otherwise the rule is requested and a toast asks them to wait.
        if (DeviceListController.getInstance().getShareRuleState() == DeviceListController.ShareRuleState.OBTAIN_COMPLETE) {

            if (deviceInfoBean.getOwned() == 1) {
                ((HomeAcitivty) mActivity).creatShareFragment(deviceInfoBean);
            } else {
                if (DeviceListController.getInstance().getShareRule(deviceInfoBean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId()) != null) {
                    ((HomeAcitivty) mActivity).creatSharerFragment(deviceInfoBean);
                } else {
                    mPersenter.requestShareRule(deviceInfoBean.getDeviceId());
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.share_rule_geting));
                }
            }

        } else {
            mPersenter.requestShareRule(deviceInfoBean.getDeviceId());
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.share_rule_geting));
        }
    }

    private void creatShowDeviceAI(DeviceInfoBean deviceInfoBean) {
        ((HomeAcitivty) mActivity).creatDeviceAIFragment(deviceInfoBean);
    }

    private void creatShowEditName(DeviceInfoBean deviceInfoBean, int position) {

        // A null device is ignored. The tag lookup stops a second rename dialog from stacking on
        // an open one.
        if (deviceInfoBean == null) return;

        DeviceNameEditDialogFragment deviceNameEditDialogFragment = new DeviceNameEditDialogFragment();
        if (FragmentCheckUtil.dialogFragmentIsShow(deviceNameEditDialogFragment)) return;

        if (getChildFragmentManager().findFragmentByTag("DeviceNameEditDialogFragment") != null) return;
        deviceNameEditDialogFragment.setDeviceId(deviceInfoBean.deviceId);
        // showNow commits immediately, so the tag lookup above already sees this dialog if another
        // rename request arrives right after.
        deviceNameEditDialogFragment.showNow(getChildFragmentManager(), "DeviceNameEditDialogFragment");
    }

    public <T> void selectSure(int type, T t) {

        // Dispatches on the action type. Group deletion uses the group stored when the delete icon
        // was tapped. Type 0 opens playback in mode 1 when the payload is a DeviceInfoBean,
        // matching the bean enterMediaPlay attaches to its data-traffic dialog with setT.
        switch (type) {
            case R.id.item_device_group_delete:
                if (mPersenter != null) {
                    mPersenter.deleteDeviceGroup(mCurDeviceGroupInfo.getGroupId());
                }
                break;
            case 0:
                if (t instanceof DeviceInfoBean) {
                    ((HomeAcitivty) mActivity).enterMediaPlay((DeviceInfoBean) t, 1);
                }
                break;
        }
    }

    /**
     * Replaces the group list only once initGroup has created the adapter.
     */
    public void refreshDeviceGroupList(DeviceGroupInfo deviceGroupInfo) {
        if (mDeviceGroupAdapter != null) {
            mDeviceGroupAdapter.setList(deviceGroupInfo.getBody());
        }
    }

    //编辑设备名称
    public void editDeviceName(String deviceId, String newName) {
        // Forwards the rename to the presenter. The list shows the new name after a later result
        // message.
        mPersenter.editDeviceName(deviceId, newName);
    }

    //清空待弹出改名窗口的设备数据
    public void setAliyunDeviceBeanToNull() {
        // Clearing both targets stops later refresh results from reopening the rename dialog.
        mGetAliyunDeviceBean = null;
        tempDeviceInfoBean = null;
    }

    private void enterMediaPlay(DeviceInfoBean deviceInfoBean) {
        // Playback goes through a confirmation dialog only when property data, default network
        // config and LTE config are all present and the net type is 3. Otherwise HomeAcitivty
        // opens playback directly with mode 1.
        if (deviceInfoBean.getmDevicePropertyBean() != null && deviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean() != null && deviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean() != null
                && deviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean().getNetType() == 3) { // 代表使用流量
            SureCancleDialogFragment dialogFragment = new SureCancleDialogFragment();
            dialogFragment.setT(deviceInfoBean);

            Card4GInfoBean2 card4GInfoBean2 = Card4GController.getInstance().getCardInfo(deviceInfoBean.getDeviceId());
            String str = "";
            if(card4GInfoBean2 != null) {
                // The remaining flow, (flow_total - used_flow_size) / 1024, is compared with the
                // card's threshold. For example, total 10240 and used 9216 give 1, which is below
                // a threshold of 2, so the warning text is appended.
                if(card4GInfoBean2.getThreshold() != null && ((card4GInfoBean2.getFlow_total() - card4GInfoBean2.getUsed_flow_size()) / 1024) < card4GInfoBean2.getThreshold()) {
                    str = AApplication.getInstance().getString(R.string.note_traffic_set_threshold);
                }
            }

            if (TextUtils.isEmpty(str)) {
                dialogFragment.initContent(AApplication.getInstance().getString(R.string.device_4G_network_mode));
            } else {
                String content = AApplication.getInstance().getString(R.string.device_4G_network_mode) + str;
                // Only the appended warning part, from the end of the base prompt to the end of
                // the text, is coloured red.
                SpannableString spannableString = SpanUtil.getSpannableStringColor(content, AApplication.getInstance().getString(R.string.device_4G_network_mode).length(), content.length(), R.color.red);
                if(!"CN".equals(LanguageUtil.getLanguageToCN_EN())){ // 除了中文,其他走12
                    SpanUtil.getSpannableStringSize(spannableString, 0, content.length(), R.dimen.font_size_12);
                }
                dialogFragment.initContent(spannableString, 0);
            }
            dialogFragment.show(getChildManager(), "SureCancleDialogFragment");
            // Returns so that playback starts only after the user confirms. selectSure handles
            // type 0 for that case.
            return;
        }

        ((HomeAcitivty) mActivity).enterMediaPlay(deviceInfoBean, 1);
    }


    /**
     * Inverse of sortStringToInt. DEFULT_SORT and any unknown code map to the default string, so
     * saving and loading a code always gives back a valid code.
     */
    public String sortIntToString(int type){
        switch (type){
            case CLICK_FREQUENCY:
                return "sort_type_click_frequency";
            case ON_OFF_LINE_SORT:
                return "sort_type_on_off";
            default:
                return "sort_type_defult";
        }
    }

    /**
     * A null or unrecognised string gives DEFULT_SORT. "equals" is called on the constants, so a
     * null argument is handled.
     */
    public int sortStringToInt(String type){
        if ("sort_type_click_frequency".equals(type)) {
            return CLICK_FREQUENCY;
        }
        if ("sort_type_on_off".equals(type)) {
            return ON_OFF_LINE_SORT;
        }
        return DEFULT_SORT;
    }

}
