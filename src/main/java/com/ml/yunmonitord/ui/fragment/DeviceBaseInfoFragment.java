/*
 * Builds a read-only list of device properties for one device and keeps it up to date. On creation
 * it takes the device info and property beans from the parent fragment. It turns each entry of the
 * device_base_info string array into a TitleItemBean through creatTitleBean and hands the list to
 * a DeviceSetAdapter. handleMessage repeats that rebuild when a matching update arrives. Tapping
 * the row of type 530 opens a SetEditDialogFragment, and selectSureSetEdit checks the entered
 * number before passing it to the parent's presenter.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.model.DeviceBaseInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DevicePropertyBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;

public class DeviceBaseInfoFragment extends BaseFragment<DeviceSetFragment2> implements DeviceSetAdapter.OnItemClick {
    public static final String TAG = "DeviceBaseInfoFragment";


    private DeviceSetAdapter deviceSetAdapter;

    @BindView(R.id.device_set_layout_title)
    TitleView deviceSetLayoutTitle;
    @BindView(R.id.device_set_layout_rl)
    RecyclerView deviceSetLayoutRl;
    @BindView(R.id.device_set_layout_delet_device)
    TextView deviceSetLayoutDeletDevice;
    @BindView(R.id.device_set_layout_fl)
    FrameLayout deviceSetLayoutFl;

    /**
     * Holds the parent's property bean, which can be null. Every property row below falls back to
     * the no_information string in that case. It is read again from the parent on each qualifying
     * message, just before the list is rebuilt.
     */
    private DevicePropertyBean devicePropertyBean;
    private DeviceBaseInfoBean mDeviceBaseInfo = null;

    @Override
    public void initCreat() {
        // The shared layout's frame and delete text are not used on this screen, so both are
        // hidden.
        deviceSetLayoutFl.setVisibility(View.GONE);
        deviceSetLayoutDeletDevice.setVisibility(View.GONE);
        deviceSetLayoutTitle.setTitleColor(R.color.font_base_color);
        deviceSetLayoutTitle.setLayoutBg(R.color.white);
        deviceSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.base_info), this);
        // The adapter has to exist and be attached before initItemData runs, because initItemData
        // pushes its list straight into it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        deviceSetLayoutRl.setLayoutManager(layoutManager);
        deviceSetLayoutRl.setAdapter(deviceSetAdapter);

        // The property bean is read before the rows are built, so the first list already shows
        // real values when the parent has them.
        devicePropertyBean = getMyParentFragment().getDevicePropertyBean();
        initItemData();
        deviceSetAdapter.setListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_layout;
    }


    @Override
    public void onFastClick(View view) {

    }

    /**
     * Rebuilds the whole list on each call, one row per array entry. Null results from
     * creatTitleBean are skipped, so rows for other device types simply disappear. setData
     * replaces whatever the adapter showed before.
     */
    private void initItemData() {
        String[] items = mActivity.getResources().getStringArray(R.array.device_base_info);
        ArrayList<TitleItemBean> list = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            TitleItemBean itemBean = creatTitleBean(items[i], i);
            if (itemBean == null) {
                continue;
            }
            list.add(itemBean);
        }

        deviceSetAdapter.setData(list);
    }
    /**
     * Picks a branch by comparing the entry text with each element of the same array in turn. If
     * two entries share a label, the first matching element wins, and position plays no part in
     * the choice. Branches that return early and those that reach the shared init at the bottom
     * build the same kind of row: label, no icon, value text and a custom type.
     */
    private TitleItemBean creatTitleBean(String item, int position) {
        TitleItemBean<Object> titleItemBean = new TitleItemBean<>();
        String Info = "";
        int customType = 0;
        if (item.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[0])) {//昵称
            // A non-empty nickname wins; an empty or null nickname falls back to the device name.
            Info = TextUtils.isEmpty(getMyParentFragment().getDeviceInfoBean().getDeviceNickName()) ? getMyParentFragment().getDeviceInfoBean().getDeviceName() : getMyParentFragment().getDeviceInfoBean().getDeviceNickName();
            customType = 522;
        } else if (item.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[1])) {//设备型号
            // Each property row starts from the no_information string and overwrites it only when
            // a property bean is present.
            Info = mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null) {
                Info = devicePropertyBean.getDevType();
            }
            customType = 523;
        } else if (item.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[2])) {//设备序列号
            Info = mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null) {
                Info = devicePropertyBean.getSerialNo() + "";
            }
            customType = 524;
            titleItemBean.init(item, 0, Info, customType);
            return titleItemBean;
        } else if (item.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[3])) {//设备通道数
            Info = mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null) {
                Info = devicePropertyBean.getChanNum() + "";
            }
            customType = 525;
        } else if (item.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[4])) {//设备报警输入个数
            Info = mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null) {
                Info = devicePropertyBean.getAlarmInCount() + "";
            }
            customType = 526;
        } else if (item.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[5])) {//设备报警输出个数
            Info = mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null) {
                Info = devicePropertyBean.getAlarmOutCount() + "";
            }
            customType = 527;
        } else if (item.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[6])) {//设备软件版本
            Info = mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null) {
                // Version and build date are joined with a single space; for example, version V1
                // and date D give "V1 D".
                Info = devicePropertyBean.getDevVersion() + " " + devicePropertyBean.getBuildDate();
            }
            customType = 528;
        } else if (item.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[7])) {//设备P2P版本
            Info = mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null) {
                Info = devicePropertyBean.getP2PVersion();
            }
            customType = 529;
        } else if (item.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[8])) {//设备网络类型
            Info = mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null && devicePropertyBean.getNetDefaultConfigBean() != null) {
                // Network type codes map 0 to the unknown string, 1 to wired, 2 to "WIFI" and 3 to
                // "4G". Any other code keeps the no_information text.
                int type = devicePropertyBean.getNetDefaultConfigBean().getNetType();
                switch (type) {
                    case 0:
                        Info = mActivity.getResources().getString(R.string.disk_state_unknown);
                        break;
                    case 1:
                        Info = mActivity.getResources().getString(R.string.wired);
                        break;
                    case 2:
                        Info = "WIFI";
                        break;
                    case 3:
                        Info = "4G";
                        break;

                }
            }
            // This row, the two after it and the traffic-threshold row exist only when the device
            // type is 1. For any other type, creatTitleBean returns null and initItemData drops
            // the row.
            if (getMyParentFragment().getDeviceInfoBean().getDeviceType() != 1) {
                return null;
            }
            customType = 524;
            titleItemBean.init(item, 0, Info, customType);
            return titleItemBean;
        } else if (item.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[9])) {//ccid
            Info = mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null) {
                if (devicePropertyBean.getNetLteConfigBean() != null) {
                    Info = devicePropertyBean.getNetLteConfigBean().getCCID();
                }
            }
            if (getMyParentFragment().getDeviceInfoBean().getDeviceType() != 1) {
                return null;
            }
            customType = 524;
            titleItemBean.init(item, 0, Info, customType);
            return titleItemBean;
        } else if (item.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[10])) {//IMEI
            Info = mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null) {
                if (devicePropertyBean.getNetLteConfigBean() != null) {
                    Info = devicePropertyBean.getNetLteConfigBean().getIMEI();
                }
            }
            if (getMyParentFragment().getDeviceInfoBean().getDeviceType() != 1) {
                return null;
            }
            customType = 524;
            titleItemBean.init(item, 0, Info, customType);
            return titleItemBean;
        } else if (item.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[11])) {//流量阈值
            Info = mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null) {
                if (devicePropertyBean.getNetDefaultConfigBean() != null) {
                    // The threshold is shown with an MB suffix; for example, 1024 becomes
                    // "1024MB".
                    Info = devicePropertyBean.getTrafficThreshold() + "MB";
                }
            }
            if (getMyParentFragment().getDeviceInfoBean().getDeviceType() != 1) {
                return null;
            }
            // OnItemViewClick reacts only to type 530, so this is the one editable row.
            customType = 530;
        } else if (item.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[12])) {//最后时间上线时间
            Info = mActivity.getResources().getString(R.string.no_information);
            if (devicePropertyBean != null) {
                // A null last-online time keeps the no_information text instead of showing null.
                if (devicePropertyBean.getLastOnlineTime() != null) {
                    Info = devicePropertyBean.getLastOnlineTime();
                }
            }
            customType = 524;
            titleItemBean.init(item, 0, Info, customType);
            return titleItemBean;
        } else {
            // An entry that matches no index still yields a row, built by the no-argument init; it
            // is not dropped.
            titleItemBean.init();
            return titleItemBean;
        }
        titleItemBean.init(item, 0, Info, customType);
        return titleItemBean;
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65585:
                if (((String) msg.obj).equals(getMyParentFragment().getDeviceInfoBean().getDeviceId())) {
                    devicePropertyBean = getMyParentFragment().getDevicePropertyBean();
                    initItemData();
                }
                break;
            case 65688://获取设备属性
                if (msg.arg1 == 0) {
                    devicePropertyBean = getMyParentFragment().getDevicePropertyBean();
                    initItemData();
                }
                break;
        }
        return false;
    }

    @Override
    public void leftClick() {
        // When flagLeftClick() reports false, the host activity performs its back navigation.
        // super.leftClick() runs afterwards in every case.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void OnItemViewClick(TitleItemBean item, int position) {
        if (item.getItemType() == 530) {
            if (DeviceUtils.getDeviceTypeForPk(getMyParentFragment().getDeviceInfoBean()) != DeviceUtils.DeviceTypeForPK.MINIONS
                    && DeviceUtils.getDeviceTypeForPk(getMyParentFragment().getDeviceInfoBean()) != DeviceUtils.DeviceTypeForPK.MINIONS_4G
                    && getMyParentFragment().getDeviceInfoBean().getOwned() == 1) {
                creatShowSetEdit(getMyParentFragment().getDeviceInfoBean(), 530);
            }
        }
    }

    /**
     * @param bean
     * 消息弹窗
     */
    private void creatShowSetEdit(DeviceInfoBean bean, int type) {
        // A null bean stops here, before any dialog is created.
        if (bean == null) {
            return;
        }
        SetEditDialogFragment messageFragment = new SetEditDialogFragment();
        // Returns early when a fragment tagged SetEditDialogFragment is already in the child
        // manager, so repeated taps do not stack a second dialog.
        if (FragmentCheckUtil.dialogFragmentIsShow(messageFragment)||getChildFragmentManager().findFragmentByTag("SetEditDialogFragment")!=null){
            return;
        }
        // The dialog receives the device id, the title string and the type passed in, which is 530
        // when called from OnItemViewClick.
        messageFragment.init(bean.getDeviceId(),mActivity.getResources().getString(R.string.set_flow_threshold),type);
        messageFragment.show(getChildFragmentManager(), "SetEditDialogFragment");
    }

    /**
     * @param s
     * 流量阈值设置
     */
    public void selectSureSetEdit(String s, int type) {
        // Accepts only whole numbers from 1 to 60000. "500" is sent to the presenter for this
        // device. "0", "60001" or non-numeric text such as "abc" show the range toast and send
        // nothing. Any exception inside the try, including a parse failure or one thrown by the
        // presenter call, shows the same toast.
        if (type == 530) {
            try {
                int num = Integer.parseInt(s);
                if (num > 60000 || num <= 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.range_traffic_threshold));
                    return;
                }
                getMyParentFragment().mPersenter.setFlowThreshold(getMyParentFragment().getDeviceInfoBean().getDeviceId(), num);
            } catch (Exception e) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.range_traffic_threshold));
            }

        }
    }
}
