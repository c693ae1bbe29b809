/*
 * Shows the devices found on the local network and lets the user choose one to add. initCreat asks
 * the parent fragment for the device list and opens a load dialog keyed 69645. handleMessage
 * receives the list under that same key, fills the adapter and closes the dialog. Picking a row
 * asks the parent to start adding that device, and destroying the view asks it to stop. The "next"
 * button runs the same list request again.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.AddDeviceLANAdapter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.view.TitleView;

import java.util.List;

/**
 * 设备结果加载页面
 */
public class AddDeviceLANProcessFragment extends BaseFragment<AddDeviceChooseAddTypeFragment> implements AddDeviceLANAdapter.onClick {
    public static final String TAG = "AddDeviceLANProcessFragment";
    @BindView(R.id.add_device_lan_process_layout_title)
    TitleView addDeviceLanProcessLayoutTitle;
    @BindView(R.id.add_device_lan_process_layout_next)
    TextView addDeviceLanProcessLayoutNext;
    @BindView(R.id.add_device_lan_process_layout_why)
    TextView addDeviceLanProcessLayoutWhy;
    @BindView(R.id.add_device_lan_process_layout_rv)
    RecyclerView addDeviceLanProcessLayoutRv;
    private AddDeviceLANAdapter mAddDeviceLANAdapter;
    /**
     * Created on first use and then kept, so later calls reuse the same instance.
     */
    private ConnectDeviceApFragment connectDeviceApFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_lan_process_layout;
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        addDeviceLanProcessLayoutTitle.setTitleColor(R.color.white);
        addDeviceLanProcessLayoutTitle.setLayoutBg(R.color.base_blue);
        addDeviceLanProcessLayoutTitle.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.connect_network), 0, false, this);
        // The list is requested before the adapter exists; the reply comes later through
        // handleMessage, which checks for the adapter before using it.
        getMyParentFragment().getDeviceList();
        ((HomeAcitivty) mActivity).creatLoadDialog("", 69645, 15);
        mAddDeviceLANAdapter = new AddDeviceLANAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addDeviceLanProcessLayoutRv.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        addDeviceLanProcessLayoutRv.setLayoutManager(linearLayoutManager);
        addDeviceLanProcessLayoutRv.setAdapter(mAddDeviceLANAdapter);
        mAddDeviceLANAdapter.setListener(this);
        addDeviceLanProcessLayoutWhy.setOnClickListener(this);
        addDeviceLanProcessLayoutNext.setOnClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 69645 matches the key given to creatLoadDialog, so this message both brings the
            // device list and closes that dialog.
            case 69645:
                List<DeviceInfo> deviceInfoList = (List<DeviceInfo>) msg.obj;
                // Skips the update when the adapter is not yet created or the fragment is no
                // longer attached, but the dialog is still cancelled below.
                if (mAddDeviceLANAdapter != null && isAdded()) {
                    mAddDeviceLANAdapter.setData(deviceInfoList);
                }
                ((HomeAcitivty) mActivity).cancleLoadDialog(69645);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.add_device_lan_process_layout_why:
                showDialogBigFragment(mActivity.getResources().getString(R.string.what_to_do_device_not_found),
                        mActivity.getResources().getString(R.string.reasons_device_not_found), 0);
                break;
            case R.id.add_device_lan_process_layout_next:
                // Requests the list again and shows the same keyed load dialog, so handleMessage
                // will replace the adapter's data.
                getMyParentFragment().getDeviceList();
                ((HomeAcitivty) mActivity).creatLoadDialog("", 69645, 15);
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void leftClick() {
        mActivity.onBackPressed();
        super.leftClick();
    }

    private void showDialogBigFragment(String title, String context, int flag) {
        SureCancleBigDialogFragment dialogFragment = new SureCancleBigDialogFragment();
        SpanUtil.getSpannableStringSize(context, 0, context.length(), R.dimen.font_size_16);
        dialogFragment.initContent(title, context, flag, true);
        dialogFragment.showNow(getChildManager(), "SureCancleDialogFragment");
    }


    @Override
    public void onItemClick(DeviceInfo deviceInfo, int position) {
        // A null row item is ignored, so the parent is asked to add only a real device.
        if (deviceInfo != null) {
            getMyParentFragment().startAddDevice(deviceInfo);
        }
    }

    @Override
    public void onDestroyView() {
        // Tells the parent to stop adding a device whenever this screen's view is torn down,
        // whether or not adding was started.
        getMyParentFragment().stopAddDevice();
        super.onDestroyView();
    }

    public void creatConnectDeviceAp(String ssid) {
        if (connectDeviceApFragment == null) {
            connectDeviceApFragment = new ConnectDeviceApFragment();
        }
        // Adds the fragment only when it is not already added, so repeated calls do not stack
        // copies; the ssid is set only in that case.
        if (!FragmentCheckUtil.fragmentIsAdd(connectDeviceApFragment)) {
            connectDeviceApFragment.setSsid(ssid);
            addFragment(connectDeviceApFragment, R.id.fl, "ConnectDeviceApFragment");
        }
    }
}
