/*
 * Shows a searchable, refreshable list of I8H devices kept by IPDirectConnectionController, and
 * passes taps on list items to the hosting HomeAcitivty. initCreat sets up the title bar,
 * RecyclerView, adapter, swipe refresh and search box, registers with LiveDataBusController under
 * TAG, and runs a first onRefresh; onDestroyView removes that registration. Results come back as
 * messages to handleMessage, which either reloads the adapter from the controller's device list or
 * redraws it in place. Typing filters that same list by substring, and empty text restores it.
 * Refresh queries the local database when no user is logged in, and otherwise hands off to the
 * parent fragment.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.I8HDeviceListAdapter;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.I8HPermissionUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Receives item taps from the adapter, pull-to-refresh and focus changes. onSingleClick, leftClick
 * and rigthClick are overrides from the base class and receive clicks from the views this fragment
 * registers itself on.
 */
public class I8HDeviceFragment extends BaseFragment<DeviceListFragment2> implements I8HDeviceListAdapter.DeviceListAdapterOnclick,
        SwipeRefreshLayout.OnRefreshListener, View.OnFocusChangeListener {

    /**
     * The same key is used to register in initCreat and unregister in onDestroyView, so the two
     * calls match.
     */
    public static final String TAG = "I8HDeviceFragment";
    @BindView(R.id.s_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.devicelist_layout_device_show_mode)
    ImageView devicelistLayoutDeviceShowMode;
    @BindView(R.id.devicelist_layout_device_num)
    TextView devicelistLayoutDeviceNum;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.rv)
    RecyclerView devicelistLayoutDeviceList;

    //列表展示样式,0大图, 1小图
    public final static int SHOW_MODEL_BIG = 0;
    /**
     * These values are passed straight to the adapter through setShowModel; BIG is 0 and MIN is 1.
     */
    public final static int SHOW_MODEL_MIN = 1;

    /**
     * Current list style. initCreat resets it to BIG each time, and the show-mode button flips it.
     */
    int nowShowModel = SHOW_MODEL_BIG;
    @BindView(R.id.devicelist_layout_search_content)
    EditText devicelist_layout_search_content;
    @BindView(R.id.devicelist_layout_clear)
    ImageView devicelist_layout_clear;

    private I8HDeviceListAdapter mDeviceListAdapter;
    /**
     * When true, initCreat hides the title bar. Only init() sets it, so init must be called before
     * the view is created to have any effect.
     */
    boolean hideTitle = false;

    public I8HDeviceFragment() {
    }

    public void init() {
        hideTitle = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_i8h_device_layout;
    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        // Passing this as the listener sends the title's left and right buttons to leftClick and
        // rigthClick below.
        title.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.direct_list), R.mipmap.icon_add_device_w, false, this);
        if (hideTitle) {
            title.setVisibility(View.GONE);
        }else{
            title.setVisibility(View.VISIBLE);
        }
        // The adapter is built anew on each initCreat, so a recreated view starts in BIG style
        // with no rows until a list is set.
        nowShowModel = SHOW_MODEL_BIG;
        mDeviceListAdapter = new I8HDeviceListAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);  //设置 recyclerview 布局方式为纵向布局
        devicelistLayoutDeviceList.setLayoutManager(manager);
        // The click listener must be set on the adapter so that item taps reach
        // deviceListAdapterClick.
        devicelistLayoutDeviceList.setAdapter(mDeviceListAdapter);
        mDeviceListAdapter.setClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The show-mode and clear buttons both use this as their listener, so their clicks are
        // routed through onSingleClick by view id.
        devicelistLayoutDeviceShowMode.setOnClickListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.base_blue,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        //清除搜索框内容
        devicelist_layout_clear.setOnClickListener(this);
        //获取焦点事件
        devicelist_layout_search_content.setOnFocusChangeListener(this);

        //搜索设备列表
        devicelist_layout_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit reruns the filter on the controller's current list. Typing "a" and
                // then "ab" filters twice, and the second pass starts again from the full list.
                // Empty text hides the clear button and passes "", which shows every device.
                String content = s.toString();
                if (!TextUtils.isEmpty(content)) {
                    //根据关键词 搜索设备
                    searchDeviceList(content);
                    //显示 清除按钮
                    devicelist_layout_clear.setVisibility(View.VISIBLE);
                } else {
                    //隐藏清除按钮
                    devicelist_layout_clear.setVisibility(View.GONE);
                    //显示全部设备
                    searchDeviceList("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The first load starts only after the adapter exists, because the result handlers in
        // handleMessage write into mDeviceListAdapter.
        onRefresh();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Dispatches on msg.what and returns false in every case.
        switch (msg.what) {
            case 20490:
                //接收设置设备名称
                if (msg.arg1 == 0) {
                    //获取设备列表
                    updataDeviceListForLocal();
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.edit_device_nickname_success));
                } else {

                    ParcelablePoolObject data = (ParcelablePoolObject) msg.obj;
                    Object error_msg = data.getData().get("error_msg");
                    if (error_msg instanceof String) {

                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), (String) error_msg);
                    }

                }

                break;

            case 65545:
                //获取到设备列表信息了
                if (msg.arg1 == 0) {
                    // Replaces the rows only when arg1 is 0; any other value leaves the current
                    // list on screen.
                    ArrayList<I8HDeviceInfo> deviceInfos = IPDirectConnectionController.getInstance().getDeviceList();
                    mDeviceListAdapter.setList(deviceInfos);
                }
                break;
            case 65666:
                //刷新数据
                if (mDeviceListAdapter != null) {
                    // Redraws from the adapter's existing list without fetching it again.
                    mDeviceListAdapter.notifyDataSetChanged();
                }
                break;

            case 65701:
                //查询数据
                devicelist_layout_search_content.setText("");
                mSwipeRefreshLayout.setRefreshing(false);
                ArrayList<I8HDeviceInfo> deviceInfos = IPDirectConnectionController.getInstance().getDeviceList();
                if (mDeviceListAdapter != null) {
                    mDeviceListAdapter.setList(deviceInfos);
                }
                break;

            case 20556:
                ((HomeAcitivty) mActivity).creatI8HMediaPlayFragment((I8HDeviceInfo) msg.obj, msg.arg1 == 2 ? DeviceUtils.LadderControlModel.VERTICAL : DeviceUtils.LadderControlModel.HORIZONTAL);
                break;

            default:
                break;
        }
        return false;
    }


    /**
     * 更新数字搜索后的设备数目
     *
     * @param total   所有设备
     * @param IPCNum  所有IPC数目
     * @param DeviceNum 所有NVR 数目
     */
    void searchUpdataDeviceNum(int total, int IPCNum, int DeviceNum) {
        //不做处理
    }


    /**
     * Has no body, so the call from searchDeviceList after restoring the full list changes nothing
     * on screen.
     */
    void initDeviceNum() {
    }


    /**
     * 打开AI侦测页面
     *
     * @param deviceInfo I8HDeviceInfo
     */
    private void creatShowDeviceAI(I8HDeviceInfo deviceInfo) {
        ((HomeAcitivty) mActivity).enterI8HDeviceAIFragment(deviceInfo);
    }

    /**
     * 打开创建设备设置
     *
     * @param deviceInfo 设备信息
     */
    private void creatShowDeviceSet(final I8HDeviceInfo deviceInfo) {
        ((HomeAcitivty) mActivity).enterI8HDeviceSetFragment(deviceInfo);
    }


    /**
     * 修改设备名称
     *
     * @param deviceInfo I8HDeviceInfo
     * @param position   位置
     */
    private void creatShowEditName(final I8HDeviceInfo deviceInfo, final int position) {
        // A null device opens no dialog.
        if (deviceInfo == null) {
            return;
        }
        DeviceNameEditDialogFragment dialogFragment = new DeviceNameEditDialogFragment();
        // The dialog opens only if no fragment tagged "DeviceNameEditDialogFragment" is already in
        // the child manager. showNow adds it at once, so a quick second tap finds the tag and
        // stops. The device is identified to the dialog by its serial number.
        if (!FragmentCheckUtil.dialogFragmentIsShow(dialogFragment)) {
            if (getChildFragmentManager().findFragmentByTag("DeviceNameEditDialogFragment") == null) {
                dialogFragment.setDeviceId(deviceInfo.getSerialNo());
                dialogFragment.setType(1);
                dialogFragment.showNow(getChildFragmentManager(), "DeviceNameEditDialogFragment");
            }
        }

    }

    /**
     * 根据搜索内容设备  模糊查询
     *
     * @param query_content 关键词
     */
    private void searchDeviceList(String query_content) {
        //设备列表
        ArrayList<I8HDeviceInfo> deviceInfos = IPDirectConnectionController.getInstance().getDeviceList();
        // Empty text shows the controller's list as it is, even if it is null, and returns before
        // the null check below.
        if (TextUtils.isEmpty(query_content)) {
            //展示全部数据
            mDeviceListAdapter.setList(deviceInfos);
            //刷新显示 设备数目
            initDeviceNum();
            return;
        }
        // With a non-empty query and no list, the adapter keeps whatever it showed before.
        if (deviceInfos == null) {
            return;
        }

        ArrayList<I8HDeviceInfo> queryDevice = new ArrayList<>();

        int ipcNum = 0;
        int nvrNum = 0;

        // Matching uses String.contains, so it is a case-sensitive substring test. For example,
        // "Cam" matches "Cam-01" but not "cam-01". Among the matches, NVR and IPC devices are
        // counted separately; other types count only toward the total.
        for (I8HDeviceInfo info : deviceInfos) {
            String deviceId = info.getDeviceName();
            String deviceName = info.getDeviceName();
            //如果匹配 关键词 则展示
            if ((!TextUtils.isEmpty(deviceId) && deviceId.contains(query_content)) || (!TextUtils.isEmpty(deviceName) && deviceName.contains(query_content))) {
                queryDevice.add(info);

                if (info.getDeviceType() == I8HDeviceInfo.I8HDeviceType.NVR) {
                    nvrNum++;
                } else if (info.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC) {
                    ipcNum++;
                }
            }
        }

        //更新适配器
        mDeviceListAdapter.setList(queryDevice);

        //更新 设备数目
        searchUpdataDeviceNum(queryDevice.size(), ipcNum, nvrNum);
    }

    /**
     * 更新设备列表-局域网
     */
    private void updataDeviceListForLocal() {
        // Called after a successful rename so the list reflects the new name.
        IPDirectConnectionController.getInstance().updataDeviceListForLocal();
    }

    @Override
    public void onDestroyView() {
        // Removes the registration made in initCreat, so each view lifetime registers and
        // unregisters exactly once.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void leftClick() {
        // Asks the host activity to go back, then runs the base class handling.
        mActivity.onBackPressed();
        super.leftClick();
    }

    /**
     * The title's right button opens the host's add-device flow for IP or LAN devices.
     */
    @Override
    public void rigthClick() {
        ((HomeAcitivty) mActivity).addDeviceIpAndAddDeviceLan();
        super.rigthClick();
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.devicelist_layout_device_show_mode:
                //切换设备展示样式
                if (nowShowModel == SHOW_MODEL_BIG) {
                    // Each toggle sets the adapter's style, redraws every row and changes the
                    // button image to match. Going from BIG to MIN shows device_show_model_min.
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

            case R.id.devicelist_layout_clear:
                //清除搜索框内容
                devicelist_layout_search_content.setText("");
                break;

            default:
                break;
        }


    }


    //刷新数据
    @Override
    public void onRefresh() {
        //未登录时刷新本地设备列表, 否则刷新远程
        if (UserInfoController.getInstance().getUserInfoBean() == null) {
            //本地刷新
            IPDirectConnectionController.getInstance().querySqlI8HDeviceInfo(UserInfoController.getInstance().getUserInfoBean() == null ? "0" :
                    UserInfoController.getInstance().getUserInfoBean().getUserId());
        } else {
            //刷新远程 直接借用设备列表的刷新
            if (getMyParentFragment() != null) {
                // Logged-in users get a remote refresh through the parent fragment, and nothing
                // happens if there is no parent. When logged out, the outer check has already
                // found no user, so the local query always receives "0" as the user id.
                getMyParentFragment().onRefresh();
            }


        }
    }

    @Override
    public void onFastClick(View v) {

    }


    /**
     * Hides the keyboard for every tap, then acts on the id of the tapped child view. The AI, root
     * and background targets reject offline devices (getIsLogin not 1) with a toast and go no
     * further.
     */
    @Override
    public void deviceListAdapterClick(I8HDeviceInfo deviceInfo, View v, int position) {
        //隐藏键盘
        Utils.HideKeyboard(mActivity);
        switch (v.getId()) {
            case R.id.device_item_edit_name:
                //展示修改名称界面
                creatShowEditName(deviceInfo, position);
                break;
            case R.id.device_item_set:
                //展示设置界面
                creatShowDeviceSet(deviceInfo);
                break;
            case R.id.device_item_ai:
                if (deviceInfo.getIsLogin() != 1) {
                    //未登录 提示
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_offline));
                    return;
                }
                //展示AI侦测界面
                creatShowDeviceAI(deviceInfo);
                break;
            case R.id.device_item_root:
            case R.id.device_device_bg:
                if (deviceInfo.getIsLogin() != 1) {
                    //未登录 提示
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_offline));
                    return;
                }
                // Playback opens only if the permission check passes. Ladder-control devices go
                // first to a model chooser, tagged with this fragment's name; all other devices go
                // straight to media play.
                if (I8HPermissionUtils.checkPermissionIsOk(deviceInfo)) {
                    if (DeviceUtils.isLadderControl(deviceInfo)) {
                        ((HomeAcitivty) mActivity).creatLadderControlChooseModelFragment(deviceInfo, "I8HDeviceFragment");


                    } else {
                        ((HomeAcitivty) mActivity).creatI8HMediaPlayFragment(deviceInfo);
                    }
                }
                break;

            case R.id.device_item_shade:
                // The shade responds only for offline devices. It shows a list of reasons from
                // R.array.device_link_break, and the window's button only dismisses it.
                if (deviceInfo.getIsLogin() != 1) {

                    //显示遮盖层
                    List<String> list = Arrays.asList(mActivity.getResources().getStringArray(R.array.device_link_break));
                    ShowLoadWindowUtil.showMsgListS(mActivity, mActivity.getResources().getString(R.string.http_error_code_10004), list, false,
                            mActivity.getResources().getString(R.string.string_privary_read), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //关闭 提示界面
                                    ShowLoadWindowUtil.dismiss();
                                }
                            });

                }
                break;
            default:
                break;
        }
    }


    /**
     * 修改设备名称
     *
     * @param deviceId   设备SN
     * @param deviceName 设备名称
     */
    public void editDeviceName(String deviceId, String deviceName) {

        // Finds the device by id in the controller; an unknown id makes this do nothing.
        I8HDeviceInfo deviceInfo = IPDirectConnectionController.getInstance().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            IPDirectConnectionController.getInstance().editDeviceName(deviceInfo, deviceName);

        }

    }


    /**
     * Registered on the search box in initCreat, but has no body, so focus changes have no effect.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
