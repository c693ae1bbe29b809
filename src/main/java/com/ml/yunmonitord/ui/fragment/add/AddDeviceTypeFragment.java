/*
 * Shows the list of ways to add a device, sends the user's choice to the matching next screen, and
 * reacts to add-device results sent by controllers. initCreat registers the fragment with
 * AddDeviceController and, under TAG, with LiveDataBusController, starts a device batch query and
 * fills the RecyclerView with beans from creatAddDeviceChooseBean; onDestroyView removes both
 * registrations. Taps come back through onItemClick, keyed by the type code each bean carries,
 * while handleMessage shows toasts or asks the host to open follow-up screens. Each screen change
 * casts mActivity to HomeAcitivty, so the fragment must be hosted there.
 */
package com.ml.yunmonitord.ui.fragment.add;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.AddDeviceChooseAdapter;
import com.ml.yunmonitord.controller.AcceptFromController;
import com.ml.yunmonitord.controller.AddDeviceController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AddDeviceChooseBean;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunDevice_IoTResponseBean;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.ui.activity.DefinedActivity;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceForSearchFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceIpFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceLAN2Fragment2;
import com.ml.yunmonitord.ui.fragment.AddDeviceLANFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceLan2InitFragment;
import com.ml.yunmonitord.ui.fragment.AddDeviceLoadFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.WifiUtil;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceTypeFragment extends BaseFragment implements AddDeviceChooseAdapter.onClick, AcceptFromController {
    /**
     * Key for the bus registration; addRegister and removeRegister must receive the same string.
     */
    public static final String TAG = "AddDeviceChooseAddTypeFragment";


    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.recycler)
    RecyclerView re;
    private AddDeviceChooseAdapter addDeviceChooseAdapter;
    boolean onBackPressed = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_choose_layout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void leftClick() {
        // Back navigation goes to the host activity; the null check skips it when the fragment has
        // no activity, but super.leftClick still runs.
        if(mActivity!=null)
        mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public void onDestroyView() {
        // Removes both registrations made in initCreat so controllers stop delivering messages to
        // this fragment after its view is gone.
        LiveDataBusController.getInstance().removeRegister(TAG,
                this, null);
        AddDeviceController.getInstance().
                removeAcceptFromController(this);
        super.onDestroyView();
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void initCreat() {
        // Each registration here needs a matching removal in onDestroyView.
        AddDeviceController.getInstance().
                addAcceptFromController(this);
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        SystemController.getInstance().queryDeviceBatch();
        title.initTitleView(
                R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.how_add), this);
        addDeviceChooseAdapter = new AddDeviceChooseAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        re.setLayoutManager(linearLayoutManager);
        re.setAdapter(addDeviceChooseAdapter);
        // The listener sends list taps to onItemClick; the rows come from
        // creatAddDeviceChooseBean.
        addDeviceChooseAdapter.setListener(this);
        addDeviceChooseAdapter.setData(creatAddDeviceChooseBean());
    }

    private AddDeviceForSearchFragment mAddDeviceForSearchFragment;
    private AddDeviceIpFragment mAddDeviceIpFragment;
    private AddDeviceLAN2Fragment2 mAddDeviceLAN2Fragment2;
    private AddDeviceLoadFragment mAddDeviceLoadFragment;
    private AddDeviceLan2InitFragment addDeviceLan2InitFragment;


    /**
     * Dispatches on msg.what, then on arg1 and arg2. The casts on msg.obj assume a fixed payload
     * type for each code and throw ClassCastException if another type arrives. Returns false for
     * every message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65544:
            case 65556:
                if (msg.arg1 == 0) {
                    // arg2 10006 carries an AliyunDeviceBean: DeviceListFragment is sent message
                    // 65707, the stacked non-base fragments are removed, and the name-editing
                    // screen opens for that device.
                    if (msg.arg2 == 10006) {
                        AliyunDeviceBean aliyunDeviceBean = (AliyunDeviceBean) msg.obj;
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment",
                                Message.obtain(null, 65707));
                        ((HomeAcitivty) mActivity).removeListNoBaseAllFragment();
                        ((HomeAcitivty) mActivity).creatFristEditName(
                                aliyunDeviceBean);
                    } else {
                        // Here obj is a ParcelablePoolObject whose Bundle holds an
                        // AliyunIoTResponse under "success_msg". Its data string is parsed as JSON
                        // into a DeviceInfoBean, which reaches DeviceListFragment in message
                        // 1048664 with arg1 0 and arg2 1 after a success toast.
                        AliyunIoTResponse aliyunIoTResponse = (AliyunIoTResponse) ((ParcelablePoolObject) msg.obj).getData().getParcelable("success_msg");

                        DeviceInfoBean deviceInfoBean = JSON.parseObject(aliyunIoTResponse.getData(), DeviceInfoBean.class);
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment",
                                Message.obtain(null,
                                        1048664, 0, 1, deviceInfoBean));
                        ((HomeAcitivty) mActivity).removeListNoBaseAllFragment();
                    }
                } else {
                    if (msg.arg2 == -1) {
                        // the message object carries the error text
                        ToastUtils.getToastUtils().showToast(mActivity, (String) msg.obj);
                    } else {
                        // Other failures carry an AliyunDevice_IoTResponseBean; a null inner
                        // response falls back to the generic failure toast, otherwise the failure
                        // screen opens with empty account and vendor.
                        AliyunDevice_IoTResponseBean aliyunDevice_IoTResponseBean = (AliyunDevice_IoTResponseBean) msg.obj;
                        AliyunIoTResponse aliyunIoTResponse = aliyunDevice_IoTResponseBean.getAliyunIoTResponse();
                        if (aliyunIoTResponse != null) {
                            // response code 2064 is ignored
                            if (aliyunIoTResponse.getCode() != 2064) {
                                ((HomeAcitivty) mActivity).creatAddDeviceFail(aliyunIoTResponse, "", "");
                            }
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                        }
                    }
                }
                break;
            case 1048658:
                if (msg.arg1 == 0) {
                    AliyunDevice_IoTResponseBean iotResponseBean = (AliyunDevice_IoTResponseBean) msg.obj;
                    // When arg1 is 0, the bound user's account and vendor are passed to the
                    // failure screen. A null bean or missing bound-user info gives empty strings
                    // and a null response instead of a NullPointerException.
                    boolean hasBindedUser = iotResponseBean != null && iotResponseBean.getDeviceBindedUserInfoBean() != null;
                    String account = hasBindedUser ? iotResponseBean.getDeviceBindedUserInfoBean().getAccount() : "";
                    String vendor = hasBindedUser ? iotResponseBean.getDeviceBindedUserInfoBean().getVendor() : "";
                    ((HomeAcitivty) mActivity).creatAddDeviceFail(iotResponseBean != null ? iotResponseBean.getAliyunIoTResponse() : null, account, vendor);
                } else {
                    // Any other arg1 opens the same failure screen without account or vendor.
                    AliyunDevice_IoTResponseBean iotResponseBean = (AliyunDevice_IoTResponseBean) msg.obj;
                    ((HomeAcitivty) mActivity).creatAddDeviceFail(iotResponseBean != null ? iotResponseBean.getAliyunIoTResponse() : null, "", "");
                }
                break;
        }
        return false;
    }

    enum AddDevoceType {
        WIFI_ADD, QR_ADD;
    }

    /**
     * @param type
     */
    private void creatAddDeviceLANInitFragment(AddDeviceLANFragment.AddDevoceType type) {
        ((HomeAcitivty) mActivity).creatAddDeviceForLANInitFragment(type);
    }

    /**
     * @param requestCode
     */
    private void startQRCode(int requestCode) {
        // The scanner opens only when checkAppPermission reports the camera permission; otherwise
        // nothing is launched here. requestCode is sent both as an extra and as the
        // startActivityForResult code, so the result returns to the activity with that value.
        if (((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(mActivity, DefinedActivity.class);
            intent.putExtra("requestCode", requestCode);
            intent.putExtra("activityRequestFrom", 100);
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Icon order fixes row order, and creatAddDeviceChooseBean loops over this array, so its
     * length sets the row count and the minimum size of both string arrays.
     */
    int icons[] =
            {R.mipmap.add_device_qr, R.mipmap.add_device_ap, R.mipmap.add_device_san,
                    R.mipmap.add_device_sn, R.mipmap.add_device_sn2};

    /**
     * Builds one bean per icon, taking title and explanation from the same index of the string
     * arrays. It assigns a type code by position: 0→1, 1→2, 2→0, 3→3, 4→7. For example, index 2
     * (add_device_san icon) gets type 0, which onItemClick sends to the QR scanner with request
     * code 11002. If either array has fewer than five entries, ArrayIndexOutOfBoundsException is
     * thrown.
     */
    private List<AddDeviceChooseBean> creatAddDeviceChooseBean() {
        String[] types = mActivity.getResources().getStringArray(R.array.device_type_add);
        String[] explain = mActivity.getResources().getStringArray(R.array.device_type_add_explain);
        List<AddDeviceChooseBean> addDeviceChooseBeans = new ArrayList<>();
        for (int i = 0; i < icons.length; i++) {
            AddDeviceChooseBean addDeviceChooseBean = new AddDeviceChooseBean();
            addDeviceChooseBean.setIcon(icons[i]);
            // the type values are the ones handled in onItemClick
            switch (i) {
                case 0:
                    addDeviceChooseBean.setTitle(types[i]);
                    addDeviceChooseBean.setContext(explain[i]);
                    addDeviceChooseBean.setType(1);
                    break;
                case 1:
                    addDeviceChooseBean.setTitle(types[i]);
                    addDeviceChooseBean.setContext(explain[i]);
                    addDeviceChooseBean.setType(2);
                    break;
                case 2:
                    addDeviceChooseBean.setTitle(types[i]);
                    addDeviceChooseBean.setContext(explain[i]);
                    addDeviceChooseBean.setType(0);
                    break;
                case 3:
                    addDeviceChooseBean.setTitle(types[i]);
                    addDeviceChooseBean.setContext(explain[i]);
                    addDeviceChooseBean.setType(3);
                    break;
                case 4:
                    addDeviceChooseBean.setTitle(types[i]);
                    addDeviceChooseBean.setContext(explain[i]);
                    addDeviceChooseBean.setType(7);
                    break;
            }
            addDeviceChooseBeans.add(addDeviceChooseBean);
        }
        return addDeviceChooseBeans;
    }

    @Override
    public void onItemClick(AddDeviceChooseBean addDeviceChooseBean) {
        // Routes by the bean's type code; a code not listed does nothing.
        AddDeviceLANFragment.AddDevoceType mType;
        switch (addDeviceChooseBean.getType()) {
            case 0:
                startQRCode(11002);
                break;
            case 7:
                ((HomeAcitivty) mActivity).creatAddDeviceForSerialNumberFragment();
                break;
            case 3:
                // Type 3 opens the search screen only while Wi-Fi is on; otherwise a toast asks
                // the user to check it.
                if (WifiUtil.checkWifiIsOpen()) {
                    ((HomeAcitivty) mActivity).creatAddDeviceForSearchFragment();
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_wifi_turned_on));
                }
                break;
            case 2:
                // Types 2 and 1 both need fine and coarse location; if checkAppPermission returns
                // false, the method returns without opening anything. Both then open the LAN init
                // screen and differ only in WIFI_ADD versus QR_ADD.
                if (!((HomeAcitivty) mActivity).checkAppPermission(true,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    return;
                }
                mType = AddDeviceLANFragment.AddDevoceType.WIFI_ADD;
                creatAddDeviceLANInitFragment(mType);
                break;
            case 1:
                if (!((HomeAcitivty) mActivity).checkAppPermission(true,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    return;
                }
                 mType = AddDeviceLANFragment.AddDevoceType.QR_ADD;
                creatAddDeviceLANInitFragment(mType);
                break;
        }
    }
}
