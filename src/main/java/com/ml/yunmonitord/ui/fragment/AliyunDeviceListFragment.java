/*
 * Fills two tabs of one layout, a device list and a device group list, and keeps them in step with
 * DeviceListController through the messages the parent passes to handleMessage. Requests go out
 * through the parent; each reply reloads an adapter from the controller, re-applies the search
 * text and the sort order, and may open a pending rename dialog. onRefresh clears the search, asks
 * the parent to reload and snapshots the device map into tempMap, so the next list reply can tell
 * whether devices were removed. The chosen sort order is saved per user as a string and read back
 * when the view is created.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceGroupAdapter;
import com.ml.yunmonitord.adapter.DeviceListAdapter;
import com.ml.yunmonitord.adapter.DialogPopListAdapter;
import com.ml.yunmonitord.controller.AlarmController;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.Card4GInfoBean2;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.ShareWeekAndContentUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Cloud device list, the first tab of DeviceListFragment2: single devices and device groups, with
 * search, three sort orders and two row sizes. The parent is registered on the bus, passes the list
 * messages on to handleMessage and makes the requests through its presenter.
 */
public class AliyunDeviceListFragment extends BaseFragment<DeviceListFragment2> implements SwipeRefreshLayout.OnRefreshListener, DeviceListAdapter.DeviceListAdapterOnclick, View.OnFocusChangeListener {
    public static final String TAG = "AliyunDeviceListFragment";

    /**
     * Row size passed to the device adapter; it is toggled by the show-mode button and kept only
     * in memory, so each new fragment starts at SHOW_MODEL_BIG.
     */
    public static final int SHOW_MODEL_BIG = 0;
    public static final int SHOW_MODEL_MIN = 1;
    int nowShowModel = SHOW_MODEL_BIG;

    /**
     * Sort orders switched on in sortDeviceList; sortIntToString and sortStringToInt map them to
     * and from the strings kept in the database.
     */
    public static final int DEFULT_SORT = 0;
    public static final int ON_OFF_LINE_SORT = 1;
    public static final int CLICK_FREQUENCY = 2;
    /**
     * Read from the database in initCreat and changed only by sortList.
     */
    private int nowSortType = DEFULT_SORT;

    TextView devicelistLayoutDeviceSort;
    ImageView devicelistLayoutDeviceSortDown;
    ConstraintLayout devicelistLayoutDeviceSortLy;
    ImageView devicelistLayoutDeviceShowMode;
    TextView devicelistLayoutDeviceNum;
    ConstraintLayout devicelistLayoutInfo;
    SwipeRefreshLayout devicelistLayoutSwipeRefresh;
    EditText devicelist_layout_search_content;
    ImageView devicelist_layout_clear;
    RecyclerView devicelistLayoutDeviceList;
    TextView mDeviceTagTextView;
    TextView mGroupTagTextView;
    LinearLayout mGroupLinearLayout;
    LinearLayout mGroupAddLinearLayout;
    SwipeRefreshLayout mGroupSwipeRefreshLayout;
    RecyclerView mGroupListView;
    LinearLayout mDeviceLinearLayout;
    ImageView devicelist_layout_search_tag;
    ImageView devicelist_layout_back_tag;
    View devicelistLayoutGroupTagLine;
    View devicelistLayoutDeviceTagLine;

    DeviceGroupAdapter mDeviceGroupAdapter;
    private DeviceListAdapter mDeviceListAdapter;

    /**
     * Device waiting for its rename dialog, set by message 65566; the 69632 branch looks for it by
     * product key and device name, and setAliyunDeviceBeanToNull clears it.
     */
    private AliyunDeviceBean mGetAliyunDeviceBean = null;
    /**
     * Second source for the rename dialog, set by message 1048664; used only when
     * mGetAliyunDeviceBean is null.
     */
    DeviceInfoBean tempDeviceInfoBean = null;
    /**
     * Copy of the device map taken in onRefresh and compared with the live map on the next 69632
     * message.
     */
    Map<String, DeviceInfoBean> tempMap = null;
    /**
     * Group chosen for deletion, held while the confirm dialog is open and read back in
     * selectSure.
     */
    DeviceGroupInfo.BodyBean mCurDeviceGroupInfo = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_list_layout;
    }

    @Override
    public void initCreat() {
        // Pending rename and snapshot state from an earlier view is dropped before the first
        // refresh can read it.
        mGetAliyunDeviceBean = null;
        tempDeviceInfoBean = null;
        tempMap = null;

        // The sort order is kept per user in the database.
        nowSortType = sortStringToInt(DB.getInstance().queryDeviceSort(UserInfoController.getInstance().getUserInfoBean().getUserId()));
        // sortStringToInt turns any stored value other than the two known strings, null included,
        // into the default order, so the label falls to the else branch.
        if (nowSortType == ON_OFF_LINE_SORT) {
            devicelistLayoutDeviceSort.setText(mActivity.getResources().getString(R.string.online_offline_sort));
        } else if (nowSortType == CLICK_FREQUENCY) {
            devicelistLayoutDeviceSort.setText(mActivity.getResources().getString(R.string.user_sort));
        } else {
            devicelistLayoutDeviceSort.setText(mActivity.getResources().getString(R.string.default_sort));
        }

        devicelistLayoutDeviceSortLy.setOnClickListener(this);
        devicelistLayoutDeviceShowMode.setOnClickListener(this);
        devicelistLayoutDeviceShowMode.setBackgroundResource(nowShowModel == SHOW_MODEL_BIG ? R.mipmap.device_show_model_big : R.mipmap.device_show_model_min);
        devicelistLayoutSwipeRefresh.setOnRefreshListener(this);
        devicelistLayoutSwipeRefresh.setColorSchemeResources(R.color.base_blue, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // The title, scan and add buttons of this layout serve the stand-alone list; the tab host
        // DeviceListFragment2 has its own.
        View root = (View) devicelistLayoutInfo.getParent();
        root.findViewById(R.id.devicelist_layout_title).setVisibility(View.GONE);
        root.findViewById(R.id.devicelist_layout_scan).setVisibility(View.GONE);
        root.findViewById(R.id.devicelist_layout_add_device).setVisibility(View.GONE);
        devicelist_layout_search_tag.setOnClickListener(this);
        devicelist_layout_back_tag.setOnClickListener(this);
        devicelist_layout_clear.setOnClickListener(this);
        devicelist_layout_search_content.setOnFocusChangeListener(this);
        // Every edit re-runs the search against the whole controller list, so the result never
        // narrows an earlier result; an empty box shows all devices again.
        devicelist_layout_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String str = charSequence.toString();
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

        mDeviceListAdapter = new DeviceListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        devicelistLayoutDeviceList.setLayoutManager(layoutManager);
        devicelistLayoutDeviceList.setAdapter(mDeviceListAdapter);
        mDeviceListAdapter.setClickListener(this);
        // The first refresh is asked for only after the adapter and its click listener exist,
        // since the replies in handleMessage write straight into the adapter.
        onRefresh();

        // changeDeviceGroup colours the tab labels from whichever list layout is visible when the
        // view is created.
        initGroup();
        changeDeviceGroup();
    }

    /**
     * Gets the list messages that DeviceListFragment2 passes on. Always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // With arg1 equal to 1 the spinner stops, the full controller list is shown in the
            // current order and the counts are reset to the full list.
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
            case 65545:
            case 65546:
                // With arg1 equal to 0 the whole controller list is loaded again in the current
                // order; the count line is left as it was.
                if (msg.arg1 == 0) {
                    mDeviceListAdapter.setList(sortDeviceList(DeviceListController.getInstance().getDeviceList()));
                }
                break;
            case 65566:
                // obj is the device to rename once it shows up in the list, so a refresh is asked
                // for right away.
                mGetAliyunDeviceBean = (AliyunDeviceBean) msg.obj;
                onRefresh();
                break;
            case 65569:
                // Only the click-frequency order depends on counts that change between replies, so
                // only that order re-sorts the rows now shown; sorting the adapter's list keeps
                // any search filter.
                if (nowSortType == CLICK_FREQUENCY) {
                    List<DeviceInfoBean> dataList = mDeviceListAdapter.getDataList();
                    if (dataList != null) {
                        mDeviceListAdapter.setList(sortDeviceList(dataList));
                    }
                }
                break;
            case 69632:
                if (devicelistLayoutSwipeRefresh.isRefreshing()) {
                    devicelistLayoutSwipeRefresh.setRefreshing(false);
                }
                // The search text still in the box filters the new list.
                searchDeviceList(devicelist_layout_search_content.getText().toString());

                // A newly added device gets its rename dialog once it is in the list.
                if (mGetAliyunDeviceBean != null) {
                    // The first device matching both product key and device name gets the dialog,
                    // with its index in the controller list as the position.
                    List<DeviceInfoBean> deviceList = DeviceListController.getInstance().getDeviceList();
                    for (int i = 0; i < deviceList.size(); i++) {
                        DeviceInfoBean deviceInfoBean = deviceList.get(i);
                        if (deviceInfoBean.getProductKey().equals(mGetAliyunDeviceBean.pk) && deviceInfoBean.getDeviceName().equals(mGetAliyunDeviceBean.dn)) {
                            creatShowEditName(deviceInfoBean, i);
                            break;
                        }
                    }
                } else if (tempDeviceInfoBean != null) {
                    // tempDeviceInfoBean is used as is, with position 0, without checking that it
                    // is in the new list.
                    creatShowEditName(tempDeviceInfoBean, 0);
                }

                // Devices that left the list take their push messages with them.
                Map<String, DeviceInfoBean> deviceMap = DeviceListController.getInstance().getDeviceMap();
                // Only a smaller map starts the push-message check: 5 devices before the refresh
                // and 4 after runs it, while 5 and 6 does nothing and keeps tempMap. After a check
                // tempMap is dropped, so later replies skip the comparison until onRefresh takes a
                // new copy.
                if (tempMap != null && deviceMap != null && tempMap.size() > deviceMap.size()) {
                    AlarmController.getInstance().checkPushMessageMap();
                    tempMap.clear();
                    tempMap = null;
                }

                // After any device list reply except one with arg1 equal to 1, the groups are
                // fetched again with false.
                if (getMyParentFragment() != null && msg.arg1 != 1) {
                    getMyParentFragment().getDeviceGroup(false);
                }
                break;
            case 1048664:
                // obj is a DeviceInfoBean to open the rename dialog for after the refresh it
                // starts.
                tempDeviceInfoBean = (DeviceInfoBean) msg.obj;
                onRefresh();
                break;
            case 65861:
                onRefresh();
                break;
            case 65666:
                // Redraws the rows from the data already in the adapter; skipped if the adapter
                // does not exist yet.
                if (mDeviceListAdapter != null) {
                    mDeviceListAdapter.notifyDataSetChanged();
                }
                break;
            case 66816:
                // The group spinner stops on every group reply, whatever its outcome.
                if (mGroupSwipeRefreshLayout.isRefreshing())
                    mGroupSwipeRefreshLayout.setRefreshing(false);
                if (msg.arg1 == 0) {
                    DeviceGroupInfo mDeviceGroupInfo = (DeviceGroupInfo) msg.obj;
                    if (mDeviceGroupInfo != null && mDeviceGroupInfo.getBody() != null) {
                        // On success the adapter gets the group list and the controller is given
                        // the same groups; a reply with a null body changes neither.
                        mDeviceGroupAdapter.setList(mDeviceGroupInfo.getBody());
                        DeviceListController.getInstance().addGroup2Map(mDeviceGroupInfo.getBody());
                    }
                } else if (msg.arg2 == 1018) {
                    // 1018: the user has no group left.
                    mDeviceGroupAdapter.setList(new ArrayList<DeviceGroupInfo.BodyBean>());
                }
                break;
        }
        // Every message falls through to false, known code or not.
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 刷新当前设备列表
     */
    @Override
    public void onRefresh() {
        // Without a parent fragment nothing happens, not even clearing the search text.
        if (getMyParentFragment() != null) {
            // Clearing the text fires the watcher, which puts the full list back before the reload
            // is asked for.
            devicelist_layout_search_content.setText("");
            getMyParentFragment().onRefresh();
            // The copy is taken when the reload is asked for, so it holds the list as it was
            // before the reply; handleMessage compares it with the live map later.
            tempMap = DeviceListController.getInstance().getDeviceMapDeepCopy();
            // The back icon is visible only while the search box is open, so this closes the box
            // and hides the keyboard.
            if (devicelist_layout_back_tag.getVisibility() == View.VISIBLE) {
                devicelist_layout_back_tag.setVisibility(View.GONE);
                devicelist_layout_search_tag.setVisibility(View.VISIBLE);
                devicelist_layout_search_content.setVisibility(View.GONE);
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
        // The search box loses focus on any click in this fragment before the click is handled.
        cancleFocusEditText();
        switch (v.getId()) {
            case R.id.devicelist_layout_search_tag:
                devicelist_layout_search_tag.setVisibility(View.GONE);
                devicelist_layout_back_tag.setVisibility(View.VISIBLE);
                devicelist_layout_search_content.setVisibility(View.VISIBLE);
                devicelist_layout_search_content.requestFocus();
                // The box is shown and focused before the keyboard is asked for.
                Utils.ShowKeyboard();
                break;
            case R.id.devicelist_layout_back_tag:
                devicelist_layout_back_tag.setVisibility(View.GONE);
                devicelist_layout_search_tag.setVisibility(View.VISIBLE);
                // Clearing the text before hiding the box makes the watcher bring back the full
                // list.
                devicelist_layout_search_content.setText("");
                devicelist_layout_search_content.setVisibility(View.GONE);
                Utils.KeyBoardCancle(mActivity);
                break;
            case R.id.devicelist_layout_clear:
                devicelist_layout_search_content.setText("");
                break;
            case R.id.devicelist_layout_group_add_ly:
                List<DeviceGroupInfo.BodyBean> mBodyBeans = mDeviceGroupAdapter.getList();
                // No more than 32 groups.
                if (mBodyBeans != null && mBodyBeans.size() >= 32) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string19));
                } else {
                    ((HomeAcitivty) mActivity).enterGroupChannelFragment(1, null, "");
                }
                break;
            case R.id.devicelist_layout_device_show_mode:
                // Flips between the two row sizes; the adapter needs notifyDataSetChanged to
                // redraw rows already bound.
                nowShowModel = nowShowModel == SHOW_MODEL_BIG ? SHOW_MODEL_MIN : SHOW_MODEL_BIG;
                mDeviceListAdapter.setShowModel(nowShowModel);
                mDeviceListAdapter.notifyDataSetChanged();
                devicelistLayoutDeviceShowMode.setBackgroundResource(nowShowModel == SHOW_MODEL_BIG ? R.mipmap.device_show_model_big : R.mipmap.device_show_model_min);
                break;
            case R.id.devicelist_layout_device_sort_ly:
                // The three labels are in the same order as the constants; sortList maps the
                // chosen text back to a constant by comparing strings.
                List<String> stringList = Arrays.asList(
                        mActivity.getResources().getString(R.string.default_sort),
                        mActivity.getResources().getString(R.string.online_offline_sort),
                        mActivity.getResources().getString(R.string.user_sort));
                ShowLoadWindowUtil.showPopList(mActivity, stringList, true, new DialogPopListAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(String text, int position) {
                        devicelistLayoutDeviceSort.setText(text);
                        sortList(text);
                        ShowLoadWindowUtil.dismiss();
                    }
                });
                break;
            case R.id.devicelist_layout_device_tag:
                // Switching tabs only changes visibility; the device list is not reloaded.
                mDeviceLinearLayout.setVisibility(View.VISIBLE);
                mGroupLinearLayout.setVisibility(View.GONE);
                changeDeviceGroup();
                break;
            case R.id.devicelist_layout_group_tag:
                mDeviceLinearLayout.setVisibility(View.GONE);
                mGroupLinearLayout.setVisibility(View.VISIBLE);
                changeDeviceGroup();
                // The groups are fetched the first time their tab opens empty.
                if ((mDeviceGroupAdapter.getList() == null || mDeviceGroupAdapter.getList().size() == 0) && getMyParentFragment() != null) {
                    getMyParentFragment().getDeviceGroup(true);
                }
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.devicelist_layout_search_content && hasFocus) {
            devicelist_layout_search_tag.setVisibility(View.GONE);
            devicelist_layout_back_tag.setVisibility(View.VISIBLE);
        }
    }

    private void initGroup() {
        mDeviceTagTextView.setOnClickListener(this);
        mGroupTagTextView.setOnClickListener(this);
        mGroupAddLinearLayout.setOnClickListener(this);
        // Pulling the group list down asks the parent with true, as opening an empty group tab
        // does; replies to device list reloads pass false.
        mGroupSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (getMyParentFragment() != null)
                    getMyParentFragment().getDeviceGroup(true);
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
                    case R.id.item_device_group_ly:
                        // A group plays as a "GATEWAY" pseudo device whose id is the group id.
                        DeviceInfoBean bean = new DeviceInfoBean();
                        // The group name is set as both nickname and device name of the pseudo
                        // device.
                        bean.setDeviceId(mBodyBeans.getGroupId());
                        bean.setNodeType("GATEWAY");
                        bean.setDeviceNickName(mBodyBeans.getGroupName());
                        bean.setDeviceName(mBodyBeans.getGroupName());
                        ((HomeAcitivty) mActivity).enterMediaPlay(bean, 2);
                        break;
                    case R.id.item_device_group_modify:
                        ((HomeAcitivty) mActivity).enterGroupModifyFragment(mBodyBeans);
                        break;
                    case R.id.item_device_group_delete:
                        // The group is held in the field because the confirm dialog only hands
                        // back its type; selectSure reads it.
                        mCurDeviceGroupInfo = mBodyBeans;
                        CreatDialog(R.id.item_device_group_delete, getString(R.string.device_group_string4));
                        break;
                    case R.id.item_device_group_replay:
                        List<DeviceInfoBean> mDeviceInfoBeanList = DeviceListController.getInstance().getChildDeviceInfoBean(mBodyBeans.getGroupId());
                        // A group with no child devices does nothing on replay.
                        if (mDeviceInfoBeanList == null || mDeviceInfoBeanList.size() == 0) {
                            break;
                        }
                        DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
                        deviceInfoBean.setDeviceId(mBodyBeans.getGroupId());
                        deviceInfoBean.setNodeType("GATEWAY");
                        ((HomeAcitivty) mActivity).enterMediaPlayVideo(deviceInfoBean, new ArrayList<>(mDeviceInfoBeanList), mDeviceInfoBeanList.get(0).getDeviceId(), 2);
                        break;
                }
            }
        });
    }

    /**
     * The type given here is the value that selectSure switches on; the dialog is shown in this
     * fragment's child manager.
     */
    private void CreatDialog(int type, String title) {
        SureCancleDialogFragment mDialogFragment = new SureCancleDialogFragment();
        mDialogFragment.initContent(title, type);
        mDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    //更换设备组和设备列表显示
    private void changeDeviceGroup() {
        // Called after every tab switch: the visible layout's label turns blue and its underline
        // shows, the other goes grey with its underline hidden but still taking space.
        boolean device = mDeviceLinearLayout.getVisibility() == View.VISIBLE;
        mDeviceTagTextView.setTextColor(mActivity.getResources().getColor(device ? R.color.base_blue : R.color.font_base_color_gray));
        mGroupTagTextView.setTextColor(mActivity.getResources().getColor(device ? R.color.font_base_color_gray : R.color.base_blue));
        devicelistLayoutDeviceTagLine.setVisibility(device ? View.VISIBLE : View.INVISIBLE);
        devicelistLayoutGroupTagLine.setVisibility(device ? View.INVISIBLE : View.VISIBLE);
    }

    public void cancleFocusEditText() {
        // The null check lets this be called before the views are bound.
        if (devicelist_layout_search_content != null) {
            devicelist_layout_search_content.clearFocus();
        }
    }

    /**
     * 初始化设备的数量
     */
    void initDeviceNum() {
        // Counts always come from the full controller list, never from a search result.
        searchUpdataDeviceNum(DeviceListController.getInstance().getDeviceList().size(), DeviceListController.getInstance().getIpcNumDirectly(), DeviceListController.getInstance().getNvrNumDirectly());
    }

    /**
     * 根据传入的内容进行查询设备
     */
    private void searchDeviceList(String str) {
        List<DeviceInfoBean> deviceList = DeviceListController.getInstance().getDeviceList();
        // An empty string skips the filter: the full list is shown sorted and the full counts are
        // used.
        if (TextUtils.isEmpty(str)) {
            mDeviceListAdapter.setList(sortDeviceList(deviceList));
            initDeviceNum();
            return;
        }
        // A non-empty search over a null list returns, leaving rows and counts as they were.
        if (deviceList == null) return;
        List<DeviceInfoBean> ipcBeanList = new ArrayList<>();
        int nvrNum = 0;
        int ipcNum = 0;
        for (DeviceInfoBean deviceInfoBean : deviceList) {
            String nickname = deviceInfoBean.getDeviceNickName();
            String deviceSN = deviceInfoBean.getDeviceName();
            // A device matches on its nickname or its device name.
            if (!TextUtils.isEmpty(nickname) && nickname.contains(str) || !TextUtils.isEmpty(deviceSN) && deviceSN.contains(str)) {
                ipcBeanList.add(deviceInfoBean);
                // Device type 0 counts as NVR and 1 as IPC; any other type adds only to the total.
                if (deviceInfoBean.getDeviceType() == 0) {
                    nvrNum++;
                } else if (deviceInfoBean.getDeviceType() == 1) {
                    ipcNum++;
                }
            }
        }
        mDeviceListAdapter.setList(sortDeviceList(ipcBeanList));
        searchUpdataDeviceNum(ipcBeanList.size(), ipcNum, nvrNum);
    }

    void searchUpdataDeviceNum(int deviceNum, int ipc, int nvr) {
        // The placeholders *d, *a and *b get the total, IPC and NVR counts; with 5, 3 and 2 the
        // text shows those three numbers in place of the markers.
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
        // The online and click orders sort the given list in place and return that same list; the
        // default order returns a new list instead.
        Comparator<DeviceInfoBean> comparator;
        switch (nowSortType) {
            case ON_OFF_LINE_SORT:
                comparator = new Comparator<DeviceInfoBean>() {
                    @Override
                    public int compare(DeviceInfoBean oldItem, DeviceInfoBean newItem) {
                        return compareOnline(oldItem, newItem);
                    }
                };
                break;
            case CLICK_FREQUENCY:
                comparator = new Comparator<DeviceInfoBean>() {
                    @Override
                    public int compare(DeviceInfoBean oldItem, DeviceInfoBean newItem) {
                        // Equal ids compare as 0; otherwise the device with more clicks comes
                        // first, and a tie falls back to compareOnline.
                        if (oldItem.getDeviceId().equals(newItem.getDeviceId())) {
                            return 0;
                        }
                        //按照设备点击次数排序
                        int oldIndex = DeviceListController.getInstance().getDeviceClickCount(oldItem.getDeviceId());
                        int newIndex = DeviceListController.getInstance().getDeviceClickCount(newItem.getDeviceId());
                        if (oldIndex != newIndex) {
                            return oldIndex > newIndex ? -1 : 1;
                        }
                        return compareOnline(oldItem, newItem);
                    }
                };
                break;
            default:
                // 默认排序时不排序，只去掉已不在设备列表中的设备
                List<DeviceInfoBean> deviceList = DeviceListController.getInstance().getDeviceList();
                // The default order keeps the given sequence and drops only rows whose id is no
                // longer in the controller list: given A, B and C where B was removed, it returns
                // A and C.
                List<DeviceInfoBean> sortDeviceInfoBeans = new ArrayList<>(beanList);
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
                return sortDeviceInfoBeans;
        }
        Collections.sort(beanList, comparator);
        return beanList;
    }

    /**
     * Online devices (status 1) first, then the larger device id first.
     */
    private int compareOnline(DeviceInfoBean oldItem, DeviceInfoBean newItem) {
        // Only equal ids return 0, so two different devices never compare as equal.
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
        // Ids are compared as strings, so with the same status "9" sorts before "10", because "9"
        // is the larger string.
        return oldItem.getDeviceId().compareTo(newItem.getDeviceId()) > 0 ? -1 : 1;
    }

    private void sortList(String str) {
        // Text that matches none of the three labels returns before anything is saved.
        if (str.equals(mActivity.getResources().getString(R.string.default_sort))) {
            nowSortType = DEFULT_SORT;
        } else if (str.equals(mActivity.getResources().getString(R.string.online_offline_sort))) {
            nowSortType = ON_OFF_LINE_SORT;
        } else if (str.equals(mActivity.getResources().getString(R.string.user_sort))) {
            nowSortType = CLICK_FREQUENCY;
        } else {
            return;
        }
        // The choice is saved for the current user before the rows are sorted, so it holds even
        // when the adapter has no data yet.
        DB.getInstance().insterOrUpdataDeviceListSort(UserInfoController.getInstance().getUserInfoBean().getUserId(), sortIntToString(nowSortType));
        List<DeviceInfoBean> list = mDeviceListAdapter.getDataList();
        if (list == null) return;
        // The shown data is sorted, so a search filter in effect is kept.
        mDeviceListAdapter.setList(sortDeviceList(list));
    }

    @Override
    public void deviceListAdapterClick(DeviceInfoBean deviceInfoBean, View view, int nowPosin) {
        // The keyboard is hidden for any row click, not only for play.
        Utils.HideKeyboard(mActivity);
        // 无论点击哪个按钮 都需要取消搜索框的焦点
        cancleFocusEditText();
        switch (view.getId()) {
            case R.id.device_device_bg:
            case R.id.device_item_root:
                // Status 3 blocks playback, rename and AI with the same toast.
                if (deviceInfoBean.getStatus() == 3) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_offline));
                    return;
                }
                // A shared device plays only inside the time window of its share rule.
                if (deviceInfoBean.getOwned() != 1) {
                    // A missing rule starts a request and the click is dropped; the user has to
                    // tap again once the rule is there.
                    ShareRuleHasPowerBean rule = DeviceListController.getInstance().getShareRule(deviceInfoBean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId());
                    if (rule == null) {
                        getMyParentFragment().requestShareRule(deviceInfoBean.getDeviceId());
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.share_rule_geting));
                        return;
                    } else if (!TimeZoneUtil.checkRuleTime(rule.rule)) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.not_have_permission_view));
                        return;
                    }
                }
                enterMediaPlay(deviceInfoBean);
                // The click is counted only after the play screen or its prompt is opened, so
                // refused clicks do not move the device up in the click-frequency order.
                DeviceListController.getInstance().addClickCount(deviceInfoBean.getDeviceId());
                break;
            case R.id.device_item_4g:
                // A device is refused only when its property bean is present and has no LTE config
                // or an empty CCID; with no property bean the 4G screen opens.
                if (deviceInfoBean.getmDevicePropertyBean() != null && (deviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean() == null ||
                        TextUtils.isEmpty(deviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID()))) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                    return;
                }
                ((HomeAcitivty) mActivity).creatCard4GFragment(deviceInfoBean);
                break;
            case R.id.device_item_set:
                ((HomeAcitivty) mActivity).creatDeviceSetFragment2(deviceInfoBean, 1);
                break;
            case R.id.device_item_share:
                creatShareFragment(deviceInfoBean);
                break;
            case R.id.device_item_edit_name:
                if (deviceInfoBean.getStatus() == 3) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_offline));
                    return;
                }
                creatShowEditName(deviceInfoBean, nowPosin);
                break;
            case R.id.device_item_shade:
                //设备不在线
                if (deviceInfoBean.getStatus() != 1) {
                    List<String> stringList = Arrays.asList(mActivity.getResources().getStringArray(R.array.device_link_break));
                    ShowLoadWindowUtil.showMsgListS(mActivity, mActivity.getResources().getString(R.string.http_error_code_10004), stringList, false, mActivity.getResources().getString(R.string.string_privary_read), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShowLoadWindowUtil.dismiss();
                        }
                    });
                }
                break;
            case R.id.device_item_ai:
                if (deviceInfoBean.getStatus() == 3) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_offline));
                    return;
                }
                ShareRuleHasPowerBean shareRule = DeviceListController.getInstance().getShareRule(deviceInfoBean);
                // Owners always reach the AI screen. A shared device is refused when it has no
                // rule, when hasAIConfiguration on the rule's power is above 0, or when the
                // current time is outside the rule's window.
                if (deviceInfoBean.getOwned() != 1 && (shareRule == null || (ShareWeekAndContentUtils.hasAIConfiguration(shareRule.power) > 0) || (!TimeZoneUtil.checkRuleTime(shareRule.rule)))) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.no_have_this_right));
                } else {
                    ((HomeAcitivty) mActivity).creatDeviceAIFragment(deviceInfoBean);
                }
                break;
        }
    }

    private void creatShareFragment(DeviceInfoBean deviceInfoBean) {
        // Owners manage the share; a sharee sees the rule it was given, once the rules are loaded.
        if (DeviceListController.getInstance().getShareRuleState() == DeviceListController.ShareRuleState.OBTAIN_COMPLETE) {
            if (deviceInfoBean.getOwned() == 1) {
                ((HomeAcitivty) mActivity).creatShareFragment(deviceInfoBean);
                return;
            }
            if (DeviceListController.getInstance().getShareRule(deviceInfoBean.getDeviceId(), UserInfoController.getInstance().getUserInfoBean().getUserId()) != null) {
                ((HomeAcitivty) mActivity).creatSharerFragment(deviceInfoBean);
                return;
            }
        }
        // Reached when the rules are not loaded yet, or when a sharee has no rule; both send a
        // rule request and show the toast.
        getMyParentFragment().requestShareRule(deviceInfoBean.getDeviceId());
        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.share_rule_geting));
    }

    private void creatShowEditName(DeviceInfoBean deviceInfoBean, int position) {
        if (deviceInfoBean == null) return;
        // Only one rename dialog at a time.
        if (getChildFragmentManager().findFragmentByTag("DeviceNameEditDialogFragment") != null) return;
        DeviceNameEditDialogFragment deviceNameEditDialogFragment = new DeviceNameEditDialogFragment();
        // Only the device id goes to the dialog; the new name comes back through editDeviceName.
        deviceNameEditDialogFragment.setDeviceId(deviceInfoBean.deviceId);
        deviceNameEditDialogFragment.showNow(getChildFragmentManager(), "DeviceNameEditDialogFragment");
    }

    /**
     * Type 0 carrying a DeviceInfoBean opens play with mode 1, the same call enterMediaPlay makes
     * when no prompt is needed.
     */
    public <T> void selectSure(int type, T t) {
        switch (type) {
            case R.id.item_device_group_delete:
                if (getMyParentFragment() != null && mCurDeviceGroupInfo != null) {
                    // Without a parent or a held group the confirmed delete does nothing.
                    getMyParentFragment().deleteDeviceGroup(mCurDeviceGroupInfo.getGroupId());
                }
                break;
            case 0:
                if (t instanceof DeviceInfoBean) {
                    ((HomeAcitivty) mActivity).enterMediaPlay((DeviceInfoBean) t, 1);
                }
                break;
        }
    }

    public void refreshDeviceGroupList(DeviceGroupInfo deviceGroupInfo) {
        // Calls before initGroup has made the adapter are ignored.
        if (mDeviceGroupAdapter != null) {
            mDeviceGroupAdapter.setList(deviceGroupInfo.getBody());
        }
    }

    //编辑设备名称
    public void editDeviceName(String deviceId, String newName) {
        // The rename request itself goes through the parent fragment.
        getMyParentFragment().editDeviceName(deviceId, newName);
    }

    //清空待弹出改名窗口的设备数据
    public void setAliyunDeviceBeanToNull() {
        // Clearing both makes later 69632 replies stop reopening the rename dialog.
        mGetAliyunDeviceBean = null;
        tempDeviceInfoBean = null;
    }

    private void enterMediaPlay(DeviceInfoBean deviceInfoBean) {
        // A device on mobile data (net type 3 with an LTE config) asks first; selectSure type 0
        // then opens the play screen.
        if (deviceInfoBean.getmDevicePropertyBean() != null && deviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean() != null && deviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean() != null
                && deviceInfoBean.getmDevicePropertyBean().getNetDefaultConfigBean().getNetType() == 3) {
            SureCancleDialogFragment dialogFragment = new SureCancleDialogFragment();
            dialogFragment.setT(deviceInfoBean);
            // Card data is read from Card4GController's store; with no card entry only the base
            // prompt is shown.
            Card4GInfoBean2 card4GInfoBean2 = Card4GController.getInstance().getCardInfo(deviceInfoBean.getDeviceId());
            String str = "";
            // Below the threshold (in MB) of data left, the warning is added in red.
            if (card4GInfoBean2 != null && card4GInfoBean2.getThreshold() != null && ((card4GInfoBean2.getFlow_total() - card4GInfoBean2.getUsed_flow_size()) / 1024) < card4GInfoBean2.getThreshold()) {
                str = AApplication.getInstance().getString(R.string.note_traffic_set_threshold);
            }
            String base = AApplication.getInstance().getString(R.string.device_4G_network_mode);
            if (TextUtils.isEmpty(str)) {
                dialogFragment.initContent(base);
            } else {
                String content = base + str;
                // Only the added warning is coloured, from the end of the base text to the end of
                // the string.
                SpannableString spannableString = SpanUtil.getSpannableStringColor(content, base.length(), content.length(), R.color.red);
                // For languages other than CN the whole prompt is set to the smaller font size.
                if (!"CN".equals(LanguageUtil.getLanguageToCN_EN())) {
                    SpanUtil.getSpannableStringSize(spannableString, 0, content.length(), R.dimen.font_size_12);
                }
                // The device set with setT is what selectSure gets back with type 0 when this
                // prompt is confirmed.
                dialogFragment.initContent(spannableString, 0);
            }
            dialogFragment.show(getChildManager(), "SureCancleDialogFragment");
            return;
        }
        ((HomeAcitivty) mActivity).enterMediaPlay(deviceInfoBean, 1);
    }

    /**
     * These strings are what the database stores, so renaming one makes saved choices read back as
     * the default order.
     */
    public String sortIntToString(int type) {
        switch (type) {
            case CLICK_FREQUENCY:
                return "sort_type_click_frequency";
            case ON_OFF_LINE_SORT:
                return "sort_type_on_off";
            default:
                return "sort_type_defult";
        }
    }

    public int sortStringToInt(String type) {
        if ("sort_type_click_frequency".equals(type)) {
            return CLICK_FREQUENCY;
        }
        if ("sort_type_on_off".equals(type)) {
            return ON_OFF_LINE_SORT;
        }
        return DEFULT_SORT;
    }
}
