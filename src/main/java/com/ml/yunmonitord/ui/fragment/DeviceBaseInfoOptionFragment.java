/*
 * Shows a device's information sub-menu as a list and sends each tap to the parent settings
 * fragment, which holds the device state and opens the detail screens. initCreat hides the unused
 * frame and delete button, wires the list, fills it from the device_base_info_option string array,
 * then asks the parent for the device's base-info ability. creatTitleBean turns each array index
 * into an item type and drops some rows by device type. OnItemViewClick maps the type back to a
 * parent call, first checking online status and, for most types, the ability the parent fetched.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;

public class DeviceBaseInfoOptionFragment extends BaseFragment<DeviceSetFragment2> implements DeviceSetAdapter.OnItemClick {
    public static final String TAG = "DeviceBaseInfoOptionFragment";

    @BindView(R.id.device_set_layout_title)
    TitleView deviceSetLayoutTitle;
    @BindView(R.id.device_set_layout_rl)
    RecyclerView deviceSetLayoutRl;
    @BindView(R.id.device_set_layout_delet_device)
    TextView deviceSetLayoutDeletDevice;
    @BindView(R.id.device_set_layout_fl)
    FrameLayout deviceSetLayoutFl;

    /**
     * Created in initCreat before initItemData runs, because initItemData hands the list to this
     * adapter.
     */
    private DeviceSetAdapter deviceSetAdapter;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_layout;
    }

    @Override
    public void initCreat() {
        deviceSetLayoutFl.setVisibility(View.GONE);
        deviceSetLayoutDeletDevice.setVisibility(View.GONE);
        deviceSetLayoutTitle.setTitleColor(R.color.font_base_color);
        deviceSetLayoutTitle.setLayoutBg(R.color.white);
        // Passing this as the listener makes the back arrow call leftClick below.
        deviceSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.device_info), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        deviceSetLayoutRl.setLayoutManager(linearLayoutManager);
        deviceSetLayoutRl.setAdapter(deviceSetAdapter);
        deviceSetAdapter.setListener(this);
        initItemData();
        // The result is kept by the parent and read later through getBaseInfoAbility; a null
        // ability fails the checks for types 520, 521 and 597, so tapping those rows before it
        // arrives shows the unsupported toast.
        getMyParentFragment().getDeviceBaseInfoAbility();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * The array index decides the item type, so reordering the string array changes which screen a
     * row opens. A row is kept only when creatTitleBean returns non-null, so list positions can
     * differ from array indexes.
     */
    private void initItemData() {
        String[] devSetArray = mActivity.getResources().getStringArray(R.array.device_base_info_option);
        ArrayList<TitleItemBean> deviceSetList = new ArrayList<>();
        for (int i = 0; i < devSetArray.length; i++) {
            TitleItemBean bean = creatTitleBean(devSetArray[i], i);
            if (bean != null) {
                deviceSetList.add(bean);
            }
        }
        deviceSetAdapter.setData(deviceSetList);
    }

    /**
     * Returns null to leave a row out. Example with five strings: an NVR keeps all five rows; a
     * MINIONS or MINIONS_4G device is not NVR, so index 3 drops and index 4 drops too, leaving
     * three rows of types 519, 520 and 521.
     */
    private TitleItemBean creatTitleBean(String devSet, int iPosition) {
        TitleItemBean titleItemBean = new TitleItemBean();
        switch (iPosition) {
            case 0:
                titleItemBean.init(devSet, R.mipmap.arrow_right_gray, 519);
                break;
            case 1:
                titleItemBean.init(devSet, R.mipmap.arrow_right_gray, 520);
                break;
            case 2:
                titleItemBean.init(devSet, R.mipmap.arrow_right_gray, 521);
                break;
            case 3:
                // Row 3, type 529, appears only for NVR devices.
                if (DeviceUtils.getDeviceTypeForPk(getMyParentFragment().getDeviceInfoBean()) != DeviceUtils.DeviceTypeForPK.NVR) {
                    return null;
                }
                titleItemBean.init(devSet, R.mipmap.arrow_right_gray, 529);
                break;
            case 4:
                // Row 4, type 597, is hidden for both MINIONS product types and shown for every
                // other type.
                if (DeviceUtils.getDeviceTypeForPk(getMyParentFragment().getDeviceInfoBean()) == DeviceUtils.DeviceTypeForPK.MINIONS ||
                        DeviceUtils.getDeviceTypeForPk(getMyParentFragment().getDeviceInfoBean()) == DeviceUtils.DeviceTypeForPK.MINIONS_4G) {
                    return null;
                }
                titleItemBean.init(devSet, R.mipmap.arrow_right_gray, 597);
                break;
            default:
                titleItemBean.init();
                break;
        }
        return titleItemBean;
    }

    @Override
    public void OnItemViewClick(TitleItemBean bean, int pos) {
        // Type 519 opens even while the device is offline; every other type is stopped here with a
        // toast and never reaches the switch.
        if (bean.getItemType() != 519) {
            // status 3: device offline
            if (getMyParentFragment().getDeviceStatus() == 3) {
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_offline));
                return;
            }
        }
        // Cases that open a screen return; cases whose ability check fails break out to the shared
        // unsupported toast at the end; the default returns without a toast.
        switch (bean.getItemType()) {
            //基本信息
            case 519:
                getMyParentFragment().creatDeviceBaseInfoFragment();
                return;
            //网络信息
            case 520:
                // Both 520 and 521 need the ability to be loaded and to report device info.
                if(getMyParentFragment().getBaseInfoAbility()!=null&&getMyParentFragment().getBaseInfoAbility().isHasDevInfo()) {
                    getMyParentFragment().creatNetworkInfoFragment();
                    return;
                }
                break;
            //通道信息
            case 521:
                if(getMyParentFragment().getBaseInfoAbility()!=null&&getMyParentFragment().getBaseInfoAbility().isHasDevInfo()) {
                    getMyParentFragment().creatChannelInfoFragment();
                    return;
                }
                break;
            //录像机磁盘
            case 597:
                // Disk info also needs disk management in the ability and a device type other than
                // HVR, taken from getDeviceType rather than the product-key type used when the
                // list was built.
                if(getMyParentFragment().getBaseInfoAbility()!=null&&getMyParentFragment().getBaseInfoAbility().isHasDiskManage()&&DeviceUtils.DeviceType.HVR!= DeviceUtils.getDeviceType(getMyParentFragment().getDeviceInfoBean())) {
                    getMyParentFragment().creatDiskInfoFragment();
                    return;
                }
                break;
            //通道状态
            case 529:
                getMyParentFragment().creatChildFragment();
                return;
            default:
                return;
        }
        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.equipment_not_supported));
    }


    @Override
    public void leftClick() {
        // Backs out through the activity only when flagLeftClick returns false; the base leftClick
        // runs in both cases, after the back press.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }
}
