package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.ShareDeviceUserAdapter;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.download.MD5Util;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ShareChBean;
import com.ml.yunmonitord.model.ShareRuleBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.presenter.ShareDeviceFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * setDeviceInfoBean must be called before the fragment is created; initCreat reads deviceInfoBean
 * once and closes the screen if it is still null.
 */
public class ShareDeviceFragment extends BasePresenterFragment<ShareDeviceFragmentPersenter> implements ShareDeviceUserAdapter.itemClick {
    public static final String TAG = "ShareDeviceFragment";
    /**
     * Mode values passed to the child screens: CREAT is used when a new share is added, EDIT_ALL
     * by the header rows that edit every shared user at once, and EDIT_USER by a tap on one user
     * row.
     */
    public static final int CHILD_TYPE_CREAT = 1;
    public static final int CHILD_TYPE_EDIT_ALL = 2;
    public static final int CHILD_TYPE_EDIT_USER = 3;

    @BindView(R.id.share_device_layout_add_share)
    ImageView shareDeviceLayoutAddShare;
    @BindView(R.id.share_device_layout_remove_share)
    ImageView shareDeviceLayoutRemoveShare;
    @BindView(R.id.share_device_layout_delet_share)
    TextView shareDeviceLayoutDeletShare;

    @BindView(R.id.share_device_layout_title)
    TitleView shareDeviceLayoutTitle;
    @BindView(R.id.share_device_layout_device_name)
    TextView shareDeviceLayoutDeviceName;
    @BindView(R.id.share_device_layout_cl_ch)
    ConstraintLayout shareDeviceLayoutClCh;
    @BindView(R.id.share_device_layout_cl_context)
    ConstraintLayout shareDeviceLayoutClContext;
    @BindView(R.id.share_device_layout_cl_time)
    ConstraintLayout shareDeviceLayoutClTime;
    @BindView(R.id.share_device_layout_rl)
    RecyclerView shareDeviceLayoutRl;

    @BindView(R.id.share_device_layout_line3)
    View shareDeviceLayoutClChView;

    /**
     * Sub-devices of a gateway; its size is sent with a new rule, and an empty list after a
     * refresh locks the screen.
     */
    private List<DeviceInfoBean> mChildList = new ArrayList<>();
    /**
     * Channels of the current share, built from the first user's rule when the rule result
     * arrives, or replaced by a channel edit; it is sent with gateway edits.
     */
    private List<ShareChBean> mSelectChannel;
    /**
     * Time rule for a new or edited share, set by the time screen and handed to the presenter by
     * creatShareRule.
     */
    private ShareRuleBean mShareRuleBean;
    private DeletShareUserFragment mDeletShareUserFragment;
    private ShareDeviceChannelFragment mShareDeviceChannelFragment;
    private ShareDeviceShowQRFragment mShareDeviceShowQRFragment;
    private ShareDeviceContextFragment mShareDeviceContextFragment;
    private ShareDeviceTimeFragment shareDeviceTimeFragment;
    private ArrayList<UserInfoBean> shareInfoBeans;//用户分享
    private ShareDeviceUserAdapter shareDeviceUserAdapter;
    /**
     * Permission value taken from the first user's rule and later replaced by the value chosen in
     * the content screen.
     */
    private int power;

    private ShareDeviceToOtherFragment mShareDeviceToOtherFragment;
    private ShareDeviceChooseTypeFragment mShareDeviceChooseTypeFragment;
    ShareChannelFragment mShareChannelFragment;

    /**
     * Text in the "shared/total" form shown in brackets after the device name; it is cleared when
     * rules load and set to "0/8" when the count request fails.
     */
    private String surplusShareCount = "";

    @Override
    public ShareDeviceFragmentPersenter creatPersenter() {
        return new ShareDeviceFragmentPersenter();
    }

    private DeviceInfoBean deviceInfoBean = null;

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    /**
     * Number of shares still allowed; the add button refuses to open the create flow while it is
     * 0, and it is reset to 8 if the count request fails.
     */
    int mShareRemainNumber = 8;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_device_for_possessor_layout;
    }

    /**
     * Registers on the message bus before anything else so the presenter's replies reach
     * handleMessage. The screen counts as a gateway only when the device type is 0 and the
     * property type is not "HVR"; only then is the channel row shown and the sub-device list
     * filled, from the controller cache if it has entries or else by a presenter request. The last
     * two presenter calls start loading the shared users and the share count.
     */
    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        if (deviceInfoBean != null) {
            initData();
            nowErrorType = ErrorType.NONE;
            ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
            shareDeviceLayoutTitle.setTitleColor(R.color.font_base_color);
            shareDeviceLayoutTitle.setLayoutBg(R.color.white);
            shareDeviceLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.device_share), this);
            shareDeviceLayoutDeviceName.setText(mActivity.getResources().getString(R.string.you_sharing_device) + ":" + (TextUtils.isEmpty(deviceInfoBean.getDeviceNickName()) ? deviceInfoBean.getDeviceName() : deviceInfoBean.deviceNickName));
            shareDeviceLayoutRemoveShare.setOnClickListener(this);
            shareDeviceLayoutDeletShare.setOnClickListener(this);
            shareDeviceLayoutAddShare.setOnClickListener(this);
            shareDeviceLayoutClTime.setOnClickListener(this);
            shareDeviceLayoutRemoveShare.setOnClickListener(this);
            shareDeviceLayoutClContext.setOnClickListener(this);
            shareDeviceLayoutClCh.setOnClickListener(this);
            shareDeviceLayoutClChView.setVisibility(View.GONE);
            shareDeviceLayoutClCh.setVisibility(View.GONE);
            if (deviceInfoBean.getDeviceType() == 0 && !"HVR".equals(getDeviceType())) {
                //是网关
                List<DeviceInfoBean> deviceInfoBeans = DeviceListController.getInstance().getDeviceChild(deviceInfoBean.getDeviceId());
                // A null or empty cache falls back to a network request; its reply comes back as
                // the child-device message handled below.
                if (deviceInfoBeans != null && deviceInfoBeans.size() > 0) {
                    mChildList.clear();
                    mChildList.addAll(deviceInfoBeans);
                } else {
                    mPersenter.getChildDevice(deviceInfoBean);
                }
                shareDeviceLayoutClChView.setVisibility(View.VISIBLE);
                shareDeviceLayoutClCh.setVisibility(View.VISIBLE);
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            shareDeviceLayoutRl.setLayoutManager(linearLayoutManager);
            shareDeviceUserAdapter = new ShareDeviceUserAdapter();
            shareDeviceLayoutRl.setAdapter(shareDeviceUserAdapter);
            shareDeviceUserAdapter.setListener(this);
            mPersenter.getSharer(deviceInfoBean);
            mPersenter.shareCountUser(deviceInfoBean);

        } else {
            // Without a device nothing can be loaded, so the user is told and the screen closes.
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.deviceInfo_error));
            leftClick();
        }

        // Guarded because the adapter is only created on the device-present path.
        if (shareDeviceUserAdapter != null) {
            shareDeviceUserAdapter.setItemTagClickListener(itemTagClick);
        }
    }

    /**
     * Tapping a user's tag asks for confirmation, then deletes only that user's share by wrapping
     * them in a one-element list for deletShareDevice.
     */
    private ShareDeviceUserAdapter.ItemTagClick itemTagClick = new ShareDeviceUserAdapter.ItemTagClick() {
        @Override
        public void onItemTagClick(UserInfoBean userInfo) {
            ShowLoadWindowUtil.showMsgCSTitleNo(mActivity, mActivity.getResources().getString(R.string.sure_to_delete_this_share), true,
                    mActivity.getResources().getString(R.string.cancle),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ShowLoadWindowUtil.dismiss();
                        }
                    },
                    mActivity.getResources().getString(R.string.sure),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ShowLoadWindowUtil.dismiss();
                            ArrayList<UserInfoBean> userInfoBeanList = new ArrayList<>();
                            userInfoBeanList.add(userInfo);
                            deletShareDevice(userInfoBeanList);
                        }
                    });
        }
    };

    /**
     * Resets the loaded sharing state before a fresh load; it leaves the adapter and
     * mSelectChannel as they are.
     */
    public void initData() {
        mShareRuleBean = null;
        power = 0;
        mChildList.clear();
        shareInfoBeans = null;
    }

    private void cleanData() {
        shareDeviceUserAdapter.setData(null);
        mShareRuleBean = null;
        if (mSelectChannel != null) {
            mSelectChannel.clear();
        }
        if (mChildList != null) {
            mChildList.clear();
        }
    }

    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public String noClickInfo() {
        super.noClickInfo();
        return mActivity.getResources().getString(R.string.deviceInfo_error);
    }

    @Override
    public void onFastClick(View view) {

    }

    /**
     * Consumes the back press only when a child screen sits in the container, removing it so the
     * user returns to this screen rather than leaving it.
     */
    @Override
    public boolean onBackPressed() {
        if (getFragment(R.id.share_device_layout_fl) != null) {
            removeFragment(R.id.share_device_layout_fl);
            return true;
        }
        return false;
    }

    /**
     * Unregisters from the bus so no replies arrive after the view is gone, and puts back the
     * status bar colour that initCreat replaced.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);


    }

    /**
     * Opens the time screen for one user with that user's stored rule from the controller, so the
     * edit starts from their current settings.
     */
    @Override
    public void onItemClick(UserInfoBean userInfo) {
        //时间编辑
        addShareTimeFragment(CHILD_TYPE_EDIT_USER, DeviceListController.getInstance().getShareRule(deviceInfoBean.getDeviceId(), userInfo.getUserId()), userInfo);
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.share_device_layout_remove_share:
                addDelectShareFrament();
                break;
            case R.id.share_device_layout_delet_share:
                // Deleting all shares needs at least one shared user; otherwise only a toast is
                // shown and no dialog opens.
                if (shareInfoBeans == null || shareInfoBeans.size() <= 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_device_shared));
                    return;
                }
                // Type 1 marks the delete-all dialog; selectSure falls into its final branch for
                // any number other than 0 and 3.
                creatSureCancleDialog(mActivity.getResources().getString(R.string.sure_delet_all_share), 1);

                break;

            case R.id.share_device_layout_add_share:
                if (mShareRemainNumber == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.beyond_number_of_device_shares));
                    return;
                }
                //添加分享
                addShareTimeFragment(CHILD_TYPE_CREAT);
                break;
            case R.id.share_device_layout_cl_time:
                // The three header rows only act once shared users have loaded, since editing all
                // users needs their existing rules.
                if (shareInfoBeans != null && shareInfoBeans.size() > 0) {
                    //编辑时间段
                    addShareTimeFragment(CHILD_TYPE_EDIT_ALL);
                }
                break;
            case R.id.share_device_layout_cl_context:
                if (shareInfoBeans != null && shareInfoBeans.size() > 0) {
                    //编辑可操作内容
                    addShareContextFragment(CHILD_TYPE_EDIT_ALL);
                }
                break;
            case R.id.share_device_layout_cl_ch:
                if (shareInfoBeans != null && shareInfoBeans.size() > 0) {
                    //编辑通道
                    addShareChannelFragment(CHILD_TYPE_EDIT_ALL, 0, null, null);
                }
                break;
        }


    }

    /**
     * Picks the failure text from nowErrorType; GET_SHARE_USER_INFO and any other value use the
     * user-info text. Type 3 makes a confirm retry the failed step in selectSure.
     */
    void creatRefreshDialog() {
        String info;
        switch (nowErrorType) {
            case GET_SHARE_COUNT:
                info = mActivity.getResources().getString(R.string.get_share_count_fail);
                break;
            case GET_SHARE_RULE:
                info = mActivity.getResources().getString(R.string.get_share_rule_fail);
                break;
            default:
                info = mActivity.getResources().getString(R.string.get_share_user_info_fail);
                break;
        }
        creatDialog(3, info);

    }

    /**
     * Uses show, which commits the dialog asynchronously, unlike creatSureCancleDialog, which uses
     * showNow.
     */
    private void creatDialog(int type, String info) {
        SureCancleDialogFragment<ShareDeviceFragment> sureCancleDialogFragment = new SureCancleDialogFragment<>();
        sureCancleDialogFragment.initContent(info, type);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * The numbers match the dialog types this class uses: 0 for the missing sub-device dialog
     * (re-request children), 3 for the refresh dialog (retry the step named by nowErrorType), and
     * any other value for the delete-all dialog.
     */
    public void selectSure(int number) {
        if (number == 0) {
            if (mPersenter != null)
                mPersenter.getChildDevice(deviceInfoBean);
        } else if (number == 3) {
            if (nowErrorType == ErrorType.GET_SHARE_COUNT) {
                mPersenter.shareCountUser(deviceInfoBean);
            } else if (nowErrorType == ErrorType.GET_SHARE_RULE) {
                getShareRule();
            } else {
                // Retries the shared-user request; its reply arrives as the user-info message
                // handled in handleMessage.
                DeviceListController.getInstance().getSharedInfo(deviceInfoBean.getDeviceId());
            }
        } else {
            if (shareInfoBeans != null && shareInfoBeans.size() > 0) {
                deletShareDevice(deviceInfoBean, shareInfoBeans, mSelectChannel);
            }
        }

    }

    /**
     * Each case checks arg1 == 0 for success, and every path returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65586://获取可分享ch
                if (msg.arg1 == 0) {
                    // Channel data is only delivered while the channel screen is attached; if it
                    // has already been closed, the data is dropped.
                    if (mShareChannelFragment != null && mShareChannelFragment.isAdded())
                        mShareChannelFragment.setChannelInfo((ChannelListInfoBean) msg.obj);
                }

                return false;
            case 65559://分享规则修改结果
                // On success all child screens are cleared from the container so the user lands
                // back on the list.
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.modify_success));
                    removeListFragment(R.id.share_device_layout_fl);
                }
                return false;
            case 65561://删除分享结果
                // Removes the deleted users from the controller's list using the returned map,
                // then re-requests the count, which restarts the count, rule and user chain and so
                // refreshes the screen.
                if (msg.arg1 == 0) {
                    HashMap<String, ShareRuleHasPowerBean> map = (HashMap<String, ShareRuleHasPowerBean>) msg.obj;
                    DeviceListController.getInstance().deletSharedInfoList(deviceInfoBean.getDeviceId(), map);
                    mPersenter.shareCountUser(deviceInfoBean);
                }
                return false;
            case 65558://获取分享规则结果
                if (msg.arg1 == 0) {
                    // Only the first user's rule is read; its channels, time rule and permission
                    // become this screen's defaults for the edit-all screens.
                    ShareRuleHasPowerBean shareRuleHasPowerBean = DeviceListController.getInstance().getShareRuleForFristUser(deviceInfoBean.getDeviceId());
                    surplusShareCount = "";

                    if (shareRuleHasPowerBean != null) {
                        // A rule with sub-device ids but no saved channel list gets channels
                        // numbered from the ids, at most 32. For example, ids a and b become CH01
                        // with a and CH02 with b; the tenth id gets "CH10" because the zero is
                        // only added for numbers up to 9.
                        if (shareRuleHasPowerBean.childIotid != null) {
                            if (shareRuleHasPowerBean.sharelist != null) {
                                mSelectChannel = shareRuleHasPowerBean.sharelist;
                            } else {
                                mSelectChannel = new ArrayList<>();
                                List<String> iotIdList = new ArrayList<>(shareRuleHasPowerBean.childIotid.keySet());
                                int size = iotIdList.size();
                                if (size > 32) {
                                    size = 32;
                                }
                                for (int i = 0; i < size; i++) {
                                    ShareChBean shareChBean = new ShareChBean();
                                    shareChBean.setCh(i + 1);
                                    shareChBean.setIotId(iotIdList.get(i));
                                    shareChBean.setDeviceName("CH" + ((i + 1) > 9 ? "" : "0") + (i + 1));
                                    mSelectChannel.add(shareChBean);
                                }
                            }
                        } else {
                            // Without sub-device ids the device itself is treated as one channel,
                            // CH01, keyed by its own device id.
                            mSelectChannel = new ArrayList<>();
                            ShareChBean shareChBean = new ShareChBean();
                            shareChBean.setCh(1);
                            shareChBean.setIotId(deviceInfoBean.getDeviceId());
                            shareChBean.setDeviceName("CH01");
                            mSelectChannel.add(shareChBean);
                        }
                        mShareRuleBean = shareRuleHasPowerBean.rule;
                        power = shareRuleHasPowerBean.power;
                    }
                    // Starts the next step of the chain, the shared-user request, whether or not a
                    // rule was found.
                    DeviceListController.getInstance().getSharedInfo(deviceInfoBean.getDeviceId());

                } else {
                    nowErrorType = ErrorType.GET_SHARE_RULE;
                    creatRefreshDialog();
                }
                return false;
            case 65601://返回了用户分享信息
                // Dispatches to this method's close-loading case with arg1 65558, closing the
                // loading dialog under the same number as the rule message.
                handleMessage(Message.obtain(null, 65593, 65558, 0));
                if (msg.arg1 == 0) {
                    nowErrorType = ErrorType.NONE;
                    // The list comes from the controller cache and is shared with the adapter and
                    // the delete screen, so later edits loop over this same list.
                    shareInfoBeans = DeviceListController.getInstance().getSharedInfoList(deviceInfoBean.getDeviceId());
                    shareDeviceUserAdapter.setData(shareInfoBeans);
                } else {
                    nowErrorType = ErrorType.GET_SHARE_USER_INFO;
                    creatRefreshDialog();
                }
                return false;
            case 65562://分享次数，格式为 已分享数/总数
                if (msg.arg1 == 0) {
                    surplusShareCount = msg.obj.toString();
                    updataShowSurplusShareCount();
                    // Example: "3/8" gives surplusCount 3, totalCount 8, mShareRemainNumber 5.
                    // Zero shared users means no rule to fetch, so the loading dialog opened for
                    // this request is closed and the stale user list and rule are dropped.
                    String array[] = msg.obj.toString().split("/");
                    String surplusText = array.length >= 1 ? array[0] : "";
                    int totalCount = Integer.valueOf(array.length >= 2 ? array[1] : "");
                    int surplusCount = Integer.valueOf(surplusText);
                    mShareRemainNumber = totalCount - surplusCount;
                    if (surplusCount == 0) {
                        // Closes the loading dialog keyed by the count message's number, through
                        // the close-loading case below.
                        handleMessage(Message.obtain(null, 65593, 65562, 0));
                        shareInfoBeans = null;
                        shareDeviceUserAdapter.setData(null);
                        mShareRuleBean = null;
                    } else {
                        // With at least one share, the chain continues to the rule request.
                        getShareRule();
                    }
                } else {
                    surplusShareCount = "0/8";
                    updataShowSurplusShareCount();
                    mShareRemainNumber = 8;
                    nowErrorType = ErrorType.GET_SHARE_COUNT;
                    creatRefreshDialog();

                }
                return false;
            case 65550://获取子设备返回值
                if (msg.arg1 == 0) {
                    // Refreshes the sub-device list after a network fetch. An empty or failed
                    // result locks clicks and shows dialog type 0, whose confirm asks for the
                    // children again.
                    List<DeviceInfoBean> deviceInfoBeans = DeviceListController.getInstance().getDeviceChild(deviceInfoBean.getDeviceId());
                    mChildList.clear();
                    mChildList.addAll(deviceInfoBeans);
                    if (mChildList == null || mChildList.size() == 0) {
                        setNoClickEvent(true);
                        creatDialog(0, mActivity.getResources().getString(R.string.device_child_dismiss));
                    } else {
                        setNoClickEvent(false);
                    }
                } else {
                    setNoClickEvent(true);
                    creatDialog(0, mActivity.getResources().getString(R.string.device_child_dismiss));
                }
                break;
            // Loading dialogs are opened and closed by key arg1, so each request can close only
            // its own dialog.
            case 65592://显示加载框
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593://关闭加载框
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 65554://分享二维码生成结果
                // The QR result replaces all child screens with the QR screen showing the returned
                // key.
                if (msg.arg1 == 0) {
                    removeListFragment(R.id.share_device_layout_fl);
                    String qrKey = (String) msg.obj;
                    addShareQRShowFragment(qrKey);
                }
                break;
            case 65816:
                if (msg.arg1 == 0) {
                    // Both results are forwarded only while the share-to-other screen is attached;
                    // the 65817 case passes an empty string instead of msg.obj. creatShareRule2
                    // submits with 65817.
                    if (FragmentCheckUtil.fragmentIsAdd(mShareDeviceToOtherFragment)) {
                        mShareDeviceToOtherFragment.handleMessage(Message.obtain(null, 65816, msg.obj));
                    }
                }
                break;
            case 65817:
                if (msg.arg1 == 0) {
                    if (FragmentCheckUtil.fragmentIsAdd(mShareDeviceToOtherFragment)) {
                        mShareDeviceToOtherFragment.handleMessage(Message.obtain(null, 65817, ""));
                    }
                }
                break;
            case 65811:
                if (msg.arg1 == 0) {
                    removeListFragment(R.id.share_device_layout_fl);
                }
                break;
        }

        return false;
    }

    private void getShareRule() {
        if (mPersenter != null)
            mPersenter.getShareRule(deviceInfoBean.getDeviceId());
    }

    public void getChannelInfo() {
        if (mPersenter != null)
            mPersenter.getChannelInfo(deviceInfoBean.getDeviceId());
    }

    public List<DeviceInfoBean> getChildDeviceBean() {
        return mChildList;
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    public String getSurplusShareCount() {
        return surplusShareCount;
    }

    /**
     * Rebuilds the title from the text before the first "(" and the current count. For example,
     * "Sharing:Cam(3/8)" with a new count of "2/8" becomes "Sharing:Cam(2/8)". A "(" at index 0 is
     * not treated as a separator, so the whole text is kept.
     */
    private void updataShowSurplusShareCount() {
        String name = shareDeviceLayoutDeviceName.getText().toString();
        int end = name.indexOf("(");
        String showName = "";
        if (end > 0)
            showName = name.substring(0, end);
        else
            showName = name;

        name = showName + "(" + surplusShareCount + ")";
        shareDeviceLayoutDeviceName.setText(name);
    }

    /**
     * showNow commits the dialog synchronously, so it is attached when the call returns.
     */
    public void creatSureCancleDialog(String data, int type) {
        SureCancleDialogFragment<ShareDeviceFragment> sureCancleDialogFragment = new SureCancleDialogFragment<>();
        sureCancleDialogFragment.initContent(data, type);
        sureCancleDialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }

    //分享设备
    public void creatShareRule(int power, List<ShareChBean> sharelist) {
        List<String> deviceList;
        this.power = power;
        if (deviceInfoBean.getDeviceType() == 0) {
            mPersenter.creatRule(deviceInfoBean, sharelist, mShareRuleBean, power, mChildList.size());

            deviceList = new ArrayList<>();
            deviceList.add(deviceInfoBean.getDeviceId());

            List<DeviceInfoBean> deviceInfoBeans = DeviceListController.getInstance().getDeviceChild(deviceInfoBean.getDeviceId());
            if (deviceInfoBeans != null) {
                for (DeviceInfoBean bean : deviceInfoBeans) {
                    deviceList.add(bean.getDeviceId());
                }
            }
        } else {
            mPersenter.creatRule(deviceInfoBean, null, mShareRuleBean, power, 0);

            deviceList = new ArrayList<>();
            deviceList.add(deviceInfoBean.getDeviceId());
        }
        mPersenter.getSharerQrCode(deviceInfoBean, deviceList);

    }

    //创建分享规则并以 MD5 键提交
    public void creatShareRule2(int power, String shareInfo, List<ShareChBean> sharelist) {
        this.power = power;
        if (deviceInfoBean.getDeviceType() == 0) {
            mPersenter.creatRule(deviceInfoBean, sharelist, mShareRuleBean, power, mChildList.size());

            List<String> deviceList = new ArrayList<>();
            deviceList.add(deviceInfoBean.getDeviceId());

            List<DeviceInfoBean> deviceInfoBeans = DeviceListController.getInstance().getDeviceChild(deviceInfoBean.getDeviceId());
            if (deviceInfoBeans != null) {
                for (DeviceInfoBean bean : deviceInfoBeans) {
                    deviceList.add(bean.getDeviceId());
                }
            }
        } else {
            mPersenter.creatRule(deviceInfoBean, null, mShareRuleBean, power, 0);

            List<String> deviceList = new ArrayList<>();
            deviceList.add(deviceInfoBean.getDeviceId());
        }
        String ruleKey = MD5Util.getStringMD5Lower(UserInfoController.getInstance().getUserInfoBean().getUserNick()
                + "_" + deviceInfoBean.getDeviceName() + "_" + shareInfo + "_" + getString(R.string.app_vendor));
        // The number passed here is the reply code the share-to-other screen waits for in
        // handleMessage.
        mPersenter.submitSharingRules(ruleKey, 65817);
    }

    /**
     * The presenter receives only the device and the user list.
     */
    protected void deletShareDevice(DeviceInfoBean deviceInfo, ArrayList<UserInfoBean> userInfoList, List<ShareChBean> channelList) {
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceInfo.getDeviceId());
        mPersenter.deletShareDevice(deviceInfo, userInfoList);
    }

    public void deletShareDevice(ArrayList<UserInfoBean> userInfoList) {
        deletShareDevice(deviceInfoBean, userInfoList, mSelectChannel);
    }

    public void getIdentityFromServer(String qrType) {
        mPersenter.getIdentityFromServer(qrType);
    }

    public void fromChannelToTimeFragment(List<String> sharelist) {
        addShareTimeFragment(CHILD_TYPE_CREAT);
    }

    /**
     * Stores the time rule picked in the create flow so creatShareRule can send it once the
     * content screen finishes.
     */
    public void fromTimeToContextFragment(ShareRuleBean rule) {
        mShareRuleBean = rule;
        addShareContextFragment(CHILD_TYPE_CREAT);

    }

    /**
     * Every shared user keeps their own time rule but gets the new channel list and the
     * screen-wide permission. Each rule is rebuilt as a new bean holding a copy of week, time and
     * weekTimeZone, with both conversions applied. If any user has no stored rule, a toast is
     * shown and nothing is sent.
     */
    public void fromChannelEdit(List<ShareChBean> selectChannels) {
        mSelectChannel = selectChannels;
        //这里查找出所有用户原来的rule以及权限
        HashMap<String, ShareRuleHasPowerBean> ruleMap = new HashMap<>();
        for (UserInfoBean userInfo : shareInfoBeans) {
            ShareRuleHasPowerBean shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(deviceInfoBean.getDeviceId(), userInfo.getUserId());
            ShareRuleHasPowerBean mShareRuleHasPowerBean = new ShareRuleHasPowerBean();
            mShareRuleHasPowerBean.power = power;
            ShareRuleBean ruleBean = new ShareRuleBean();
            if (shareRuleHasPowerBean != null && shareRuleHasPowerBean.rule != null) {
                ruleBean.week = shareRuleHasPowerBean.rule.week;
                ruleBean.time = shareRuleHasPowerBean.rule.time;
                ruleBean.weekTimeZone = shareRuleHasPowerBean.rule.weekTimeZone;
                ruleBean.toGMTTimeZone();
                ruleBean.toGMTWeekTimeZone();
                mShareRuleHasPowerBean.rule = ruleBean;
                mShareRuleHasPowerBean.sharelist = selectChannels;
                ruleMap.put(userInfo.getUserId(), mShareRuleHasPowerBean);
            } else {
                //弹框返回
                ToastUtils.getToastUtils().makeText(mActivity, mActivity.getResources().getString(R.string.share_info_error_please_re_enter));
                return;
            }
        }

        //所有字段编辑，设置权限、通道、时间段
        if (deviceInfoBean.getDeviceType() == 0) { //网关
            mPersenter.editRuleAll(deviceInfoBean, mSelectChannel, ruleMap);
        } else {
            mPersenter.editRuleAll(deviceInfoBean, null, ruleMap);
        }
    }

    public void editfromTimeToContextFragment(ShareRuleHasPowerBean rule, UserInfoBean userInfo) {
        addShareContextFragment(CHILD_TYPE_EDIT_USER, rule, userInfo);
    }

    /**
     * Works like fromChannelEdit, but every user gets the new permission and keeps their own
     * channel list; the gateway call still passes mSelectChannel as the screen-wide channels.
     */
    public void fromContextEdit(int power) {
        //编辑所有用户权限
        this.power = power;

        //这里查找出所有用户原来的rule以及权限
        HashMap<String, ShareRuleHasPowerBean> ruleMap = new HashMap<>();
        for (UserInfoBean userInfo : shareInfoBeans) {
            ShareRuleHasPowerBean shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(deviceInfoBean.getDeviceId(), userInfo.getUserId());
            ShareRuleHasPowerBean mShareRuleHasPowerBean = new ShareRuleHasPowerBean();
            mShareRuleHasPowerBean.power = power;
            ShareRuleBean ruleBean = new ShareRuleBean();
            if (shareRuleHasPowerBean != null && shareRuleHasPowerBean.rule != null) {
                ruleBean.week = shareRuleHasPowerBean.rule.week;
                ruleBean.time = shareRuleHasPowerBean.rule.time;
                ruleBean.weekTimeZone = shareRuleHasPowerBean.rule.weekTimeZone;
                ruleBean.toGMTTimeZone();
                ruleBean.toGMTWeekTimeZone();
                mShareRuleHasPowerBean.rule = ruleBean;
                mShareRuleHasPowerBean.sharelist = shareRuleHasPowerBean.sharelist;
                ruleMap.put(userInfo.getUserId(), mShareRuleHasPowerBean);
            } else {
                //弹框返回
                ToastUtils.getToastUtils().makeText(mActivity, mActivity.getResources().getString(R.string.share_info_error_please_re_enter));
                return;
            }
        }

        //设置权限
        if (deviceInfoBean.getDeviceType() == 0) { //网关
            mPersenter.editRuleAll(deviceInfoBean, mSelectChannel, ruleMap);
        } else {
            mPersenter.editRuleAll(deviceInfoBean, null, ruleMap);
        }
    }

    /**
     * Tells the refresh dialog which loading step failed so a retry re-runs only that step; NONE
     * after a successful user load.
     */
    enum ErrorType {
        NONE,
        GET_SHARE_COUNT,
        GET_SHARE_RULE,
        GET_SHARE_USER_INFO,
    }

    ErrorType nowErrorType = ErrorType.NONE;

    /**
     * Edits one user only, sending the channels stored in the given bean for a gateway.
     */
    public void fromContextEditUser(ShareRuleHasPowerBean shareRuleHasPowerBean, UserInfoBean userInfoBean) {
        //设置权限
        List<UserInfoBean> userInfoBeans = new ArrayList<>();
        userInfoBeans.add(userInfoBean);
        if (deviceInfoBean.getDeviceType() == 0) { //网关
            mPersenter.editRuleAll(deviceInfoBean, shareRuleHasPowerBean.sharelist, userInfoBeans, shareRuleHasPowerBean);
        } else {
            mPersenter.editRuleAll(deviceInfoBean, null, userInfoBeans, shareRuleHasPowerBean);
        }
    }

    /**
     * Puts the new time rule on every shared user. A user with no stored rule gets a new bean with
     * the current permission and mSelectChannel; otherwise rule is set on the bean the controller
     * returned, not on a new one as in fromChannelEdit and fromContextEdit.
     */
    public void fromTimeEdit(ShareRuleBean rule) {
        this.mShareRuleBean = rule;
        ShareRuleHasPowerBean shareRuleHasPowerBean;
        //这里查找出所有用户原来的rule以及权限
        HashMap<String, ShareRuleHasPowerBean> ruleMap = new HashMap<>();
        for (UserInfoBean userInfo : shareInfoBeans) {
            shareRuleHasPowerBean = DeviceListController.getInstance().getShareRule(deviceInfoBean.getDeviceId(), userInfo.getUserId());
            if (shareRuleHasPowerBean == null) {
                shareRuleHasPowerBean = new ShareRuleHasPowerBean();
                shareRuleHasPowerBean.power = power;
                shareRuleHasPowerBean.rule = rule;
                shareRuleHasPowerBean.sharelist = mSelectChannel;
            } else {
                shareRuleHasPowerBean.rule = rule;
            }

            ruleMap.put(userInfo.getUserId(), shareRuleHasPowerBean);

        }

        //所有字段编辑，设置权限、通道、时间段
        if (deviceInfoBean.getDeviceType() == 0) { //网关
            mPersenter.editRuleAll(deviceInfoBean, mSelectChannel, ruleMap);
        } else {
            mPersenter.editRuleAll(deviceInfoBean, null, ruleMap);
        }
    }

    /**
     * Returns "" when the device or its property bean is missing, so the "HVR" check in initCreat
     * fails and a type-0 device is treated as a gateway.
     */
    public String getDeviceType() {
        if (deviceInfoBean != null && deviceInfoBean.getmDevicePropertyBean() != null) {
            return deviceInfoBean.getmDevicePropertyBean().getDevType();
        }
        return "";
    }

    /**
     * The instance is cached; the current user list is passed only when it is not already
     * attached.
     */
    private void addDelectShareFrament() {
        if (mDeletShareUserFragment == null) {
            mDeletShareUserFragment = new DeletShareUserFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDeletShareUserFragment)) {
            mDeletShareUserFragment.setUserInfoList(shareInfoBeans);
            addFragment(mDeletShareUserFragment, R.id.share_device_layout_fl, "DeletShareUserFragment");
        }
    }

    public void addShareChooseFragment(int type, List<ShareChBean> channelList) {
        if (mShareDeviceChooseTypeFragment == null) {
            mShareDeviceChooseTypeFragment = new ShareDeviceChooseTypeFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mShareDeviceChooseTypeFragment)) {
            mShareDeviceChooseTypeFragment.setType(type);
            mShareDeviceChooseTypeFragment.setList(channelList);
            addFragment(mShareDeviceChooseTypeFragment, R.id.share_device_layout_fl, "ShareDeviceChooseTypeFragment");
        }
    }

    /**
     * Clears the container before adding, so the share-to-other screen replaces the choose-type
     * screen instead of stacking on it.
     */
    public void addShareToOtherFragment(int type, List<ShareChBean> channelList) {
        removeListFragment(R.id.share_device_layout_fl);
        if (mShareDeviceToOtherFragment == null) {
            mShareDeviceToOtherFragment = new ShareDeviceToOtherFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mShareDeviceToOtherFragment)) {
            mShareDeviceToOtherFragment.setType(type);
            mShareDeviceToOtherFragment.setList(channelList);
            addFragment(mShareDeviceToOtherFragment, R.id.share_device_layout_fl, "ShareDeviceToOtherFragment");
        }
    }

    private void addShareChannelFragment() {
        if (mShareDeviceChannelFragment == null) {
            mShareDeviceChannelFragment = new ShareDeviceChannelFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mShareDeviceChannelFragment)) {
            addFragment(mShareDeviceChannelFragment, R.id.share_device_layout_fl, "ShareDeviceChannelFragment");
        }
    }

    /**
     * Unlike the other add methods, this one creates a new instance on each call, so
     * mShareChannelFragment always points at the screen opened last, and that is where channel
     * data is delivered.
     */
    public void addShareChannelFragment(int type, int power, ShareRuleHasPowerBean mShareRuleHasPowerBean, UserInfoBean userInfoBean) {
        mShareChannelFragment = new ShareChannelFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(mShareChannelFragment)) {
            mShareChannelFragment.setPower(power);
            mShareChannelFragment.setType(type);
            if (mShareRuleHasPowerBean != null) {
                mShareChannelFragment.setShareRuleHasPowerBean(mShareRuleHasPowerBean);
                mShareChannelFragment.setUserInfo(userInfoBean);
            }
            addFragment(mShareChannelFragment, R.id.share_device_layout_fl, "ShareChannelFragment");
        }
    }

    private void addShareContextFragment(int type, ShareRuleHasPowerBean shareRuleHasPowerBean, UserInfoBean userInfoBean) {
        if (mShareDeviceContextFragment == null) {
            mShareDeviceContextFragment = new ShareDeviceContextFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mShareDeviceContextFragment)) {
            mShareDeviceContextFragment.setType(type);
            if (shareRuleHasPowerBean != null) {
                mShareDeviceContextFragment.setShareRuleHasPowerBean(shareRuleHasPowerBean);
                mShareDeviceContextFragment.setUserInfo(userInfoBean);
            }
            addFragment(mShareDeviceContextFragment, R.id.share_device_layout_fl, "ShareDeviceContextFragment");
        }

    }

    private void addShareContextFragment(int type) {
        addShareContextFragment(type, null, null);
    }

    private void addShareQRShowFragment(String qrKey) {
        if (mShareDeviceShowQRFragment == null) {
            mShareDeviceShowQRFragment = new ShareDeviceShowQRFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mShareDeviceShowQRFragment)) {
            mShareDeviceShowQRFragment.setQrKey(qrKey);
            addFragment(mShareDeviceShowQRFragment, R.id.share_device_layout_fl, "ShareDeviceShowQRFragment");
        }
    }

    private void addShareTimeFragment(int type) {
        addShareTimeFragment(type, null, null);
    }

    /**
     * The cached instance is reused and only receives a rule when both bean and user are given, so
     * create and edit-all openings do not clear a rule set by an earlier single-user edit in this
     * method.
     */
    private void addShareTimeFragment(int type, ShareRuleHasPowerBean shareRuleHasPowerBean, UserInfoBean userInfo) {
        if (shareDeviceTimeFragment == null) {
            shareDeviceTimeFragment = new ShareDeviceTimeFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(shareDeviceTimeFragment)) {
            shareDeviceTimeFragment.setType(type);
            if (shareRuleHasPowerBean != null && userInfo != null) {
                shareDeviceTimeFragment.setShareRuleHasPowerBean(shareRuleHasPowerBean.copyShareRuleHasPowerBean()); //克隆一份
                shareDeviceTimeFragment.setUserInfo(userInfo);
            }
            addFragment(shareDeviceTimeFragment, R.id.share_device_layout_fl, "ShareDeviceTimeFragment");
        }

    }

    /**
     * For a gateway the id list is the gateway followed by every cached sub-device; more than 64
     * ids blocks the share with a toast. For example, a gateway with 64 children gives 65 ids and
     * is refused. Other devices share only their own id.
     */
    public void shareDevicesAndScenes(String shareInfoMessage, List<ShareChBean> mSelectChannel) {
        List<String> deviceIds;
        if (deviceInfoBean.getDeviceType() == 0) { //网关
            deviceIds = new ArrayList<>();
            deviceIds.add(deviceInfoBean.getDeviceId());

            List<DeviceInfoBean> deviceInfoBeans = DeviceListController.getInstance().getDeviceChild(deviceInfoBean.getDeviceId());
            if (deviceInfoBeans != null) {
                for (DeviceInfoBean bean : deviceInfoBeans) {
                    deviceIds.add(bean.getDeviceId());
                }
            }
            if(deviceIds.size()>64){
                ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.share_can_not_over_64));
                return;
            }

        } else {
            deviceIds = new ArrayList<>();
            deviceIds.add(deviceInfoBean.getDeviceId());
        }
        //设备分享
        mPersenter.shareDevicesAndScenes(shareInfoMessage, deviceIds);
    }

}
