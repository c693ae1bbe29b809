/*
 * Screen where the user types a product key by hand to add a device. initCreat registers the
 * fragment with the bus and the add-device controller, starts a batch device query, styles the
 * title, and 300 ms later drops the LAN search page beneath it. Tapping the add button trims the
 * key and either shows a toast for an empty key or passes it to parseNewQR. Add results come back
 * through handleMessage as codes 65544 and 1048658 and lead to the name-editing screen, a
 * device-list update, the add-fail screen or a toast. onDestroyView undoes the registrations, the
 * status-bar colour and any pending delayed step.
 */
package com.ml.yunmonitord.ui.fragment.add;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.AcceptFromController;
import com.ml.yunmonitord.controller.AddDeviceController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.SystemController;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunDevice_IoTResponseBean;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

/**
 * Results reach this fragment through handleMessage only while it is registered, that is, between
 * initCreat and onDestroyView.
 */
public class AddDeviceForSerialNumberFragment extends BaseFragment implements AcceptFromController {
    public static final String TAG = "AddDeviceForSerialNumberFragment";
    @BindView(R.id.adddevice_layout_title)
    TitleView adddeviceLayoutTitle;
    @BindView(R.id.adddevice_layout_product_key)
    EditText adddeviceLayoutProductKey;
    @BindView(R.id.adddevice_layout_product_scan)
    ImageView adddeviceLayoutProductScan;
    @BindView(R.id.adddevice_layout_no_product_key_found)
    TextView adddeviceLayoutNoProductKeyFound;

    @BindView(R.id.adddevice_layout_device_name)
    EditText adddeviceLayoutDeviceName;
    @BindView(R.id.adddevice_layout_no_device_name_found)
    TextView adddeviceLayoutNoDeviceNameFound;

    @BindView(R.id.adddevice_layout_device_nickname)
    EditText adddeviceLayoutDeviceNickname;
    @BindView(R.id.adddevice_layout_device_nickname_function)
    TextView adddeviceLayoutDeviceNicknameFunction;

    @BindView(R.id.adddevice_layout_add_sure)
    TextView adddeviceLayoutAddSure;
    @BindView(R.id.adddevice_layout_search_lan)
    TextView adddeviceLayoutSearchLan;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_layout;
    }

    @Override
    public void initCreat() {
        // The register name must match the one passed to removeRegister in onDestroyView, or the
        // bus keeps a reference to a destroyed fragment.
        LiveDataBusController.getInstance().addRegister("AddDeviceForSerialNumberFragment", this, null);
        AddDeviceController.getInstance().addAcceptFromController(this);
        SystemController.getInstance().queryDeviceBatch();

        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_ui_bg_color);

        adddeviceLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.add_device), this);
        adddeviceLayoutTitle.setTitleColor(R.color.font_base_color);
        adddeviceLayoutTitle.setLayoutBg(R.color.base_ui_bg_color);

        // Every listener is this fragment, so all taps are routed through onSingleClick, which
        // reacts only to the add button and the no-product-key link.
        adddeviceLayoutAddSure.setOnClickListener(this);
        adddeviceLayoutSearchLan.setOnClickListener(this);
        adddeviceLayoutNoDeviceNameFound.setOnClickListener(this);
        adddeviceLayoutNoProductKeyFound.setOnClickListener(this);
        adddeviceLayoutDeviceNicknameFunction.setOnClickListener(this);
        adddeviceLayoutProductScan.setOnClickListener(this);


        // The 300 ms delay runs on the handler's thread, and onDestroyView cancels it if the view
        // goes away first; the null check covers a detached fragment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Drop the LAN search page that led here, without animation
                if (mActivity != null) {
                    ((HomeAcitivty) mActivity).removeFragmentNoAnim("AddDeviceLANFragment");
                }
            }
        }, 300);

    }

    private void addDevice() {
        // Trimming makes a key of only spaces count as empty, for example "   " becomes "" and is
        // rejected by checkAddInfo.
        String trim = adddeviceLayoutProductKey.getText().toString().trim();
        String value = checkAddInfo(trim);
        if (TextUtils.isEmpty(value)) {
            // Only a non-empty key reaches the controller; the add outcome is then handled in
            // handleMessage.
            AddDeviceController.getInstance().parseNewQR(trim);

        } else {
            ToastUtils.getToastUtils().showToast(mActivity, value);
        }
    }

    /**
     * Returns an empty string when the key is acceptable, otherwise the toast text, so the caller
     * tests the result with TextUtils.isEmpty.
     */
    private String checkAddInfo(String productkey) {
        String toastText = "";
        if (TextUtils.isEmpty(productkey)) {
            toastText = mActivity.getResources().getString(R.string.product_key_not_empty);
        }
        return toastText;
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment, so the
     * delayed removal runs on that thread.
     */
    Handler handler = new Handler();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister("AddDeviceForSerialNumberFragment", this, null);
        AddDeviceController.getInstance().removeAcceptFromController(this);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        // Drops the pending LAN-page removal so it cannot run against a destroyed view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.adddevice_layout_add_sure:
                addDevice();
                break;
            case R.id.adddevice_layout_no_product_key_found:
                cancleFous();
                ((HomeAcitivty) mActivity).creatAddDeviceExplainFragment();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65544:
                // On success, arg2 10006 means obj is an AliyunDeviceBean: the device list is told
                // to refresh with 65707, the stacked pages are cleared and the first name edit
                // opens for that device.
                if (msg.arg1 == 0) {
                    if (msg.arg2 == 10006) {
                        AliyunDeviceBean aliyunDeviceBean = (AliyunDeviceBean) msg.obj;
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65707));
                        ((HomeAcitivty) mActivity).removeListNoBaseAllFragment();
                        ((HomeAcitivty) mActivity).creatFristEditName(aliyunDeviceBean);
                    } else {
                        // Other successes carry a ParcelablePoolObject whose bundle holds an
                        // AliyunIoTResponse under "success_msg"; its data string is parsed as JSON
                        // into a DeviceInfoBean and sent to the device list as 1048664 with arg1 0
                        // and arg2 1.
                        String content = ((AliyunIoTResponse) ((ParcelablePoolObject) msg.obj).getData().getParcelable("success_msg")).getData();
                        DeviceInfoBean deviceInfoBean = JSON.parseObject(content, DeviceInfoBean.class);
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                        LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 1048664, 0, 1, deviceInfoBean));
                    }
                } else {
                    // The failure carries a ready message text
                    if (msg.arg2 == -1) {
                        ToastUtils.getToastUtils().showToast(mActivity, (String) msg.obj);
                    } else {
                        // Other failures carry an AliyunDevice_IoTResponseBean; response code 2064
                        // shows nothing at all, any other code opens the fail screen, and a
                        // missing response falls back to a generic toast.
                        AliyunDevice_IoTResponseBean aliyunDeviceBean = (AliyunDevice_IoTResponseBean) msg.obj;
                        AliyunIoTResponse aliyunIoTResponse = aliyunDeviceBean.getAliyunIoTResponse();
                        if (aliyunIoTResponse != null) {
                            if (aliyunIoTResponse.getCode() != 2064) {
                                ((HomeAcitivty) mActivity).creatAddDeviceFail(aliyunIoTResponse, "", "");
                            }
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                        }
                    }
                }
                break;
            // Both branches open the fail screen; only when arg1 is 0 and the bean has a
            // bound-user record are its account and vendor passed, otherwise empty strings.
            case 1048658:
                if (msg.arg1 == 0) {
                    AliyunDevice_IoTResponseBean aliyunDeviceBean = (AliyunDevice_IoTResponseBean) msg.obj;
                    boolean hasBindedUser = aliyunDeviceBean != null && aliyunDeviceBean.getDeviceBindedUserInfoBean() != null;
                    String Account = hasBindedUser ? aliyunDeviceBean.getDeviceBindedUserInfoBean().getAccount() : "";
                    String Vendor = hasBindedUser ? aliyunDeviceBean.getDeviceBindedUserInfoBean().getVendor() : "";
                    ((HomeAcitivty) mActivity).creatAddDeviceFail(aliyunDeviceBean != null ? aliyunDeviceBean.getAliyunIoTResponse() : null, Account, Vendor);
                } else {
                    AliyunDevice_IoTResponseBean aliyunDeviceBean = (AliyunDevice_IoTResponseBean) msg.obj;
                    ((HomeAcitivty) mActivity).creatAddDeviceFail(aliyunDeviceBean != null ? aliyunDeviceBean.getAliyunIoTResponse() : null, "", "");
                }
                break;
        }
        // Always returns false, whichever code was handled.
        return false;
    }

    /**
     * Hides the keyboard and clears the key field's focus so the explanation page does not open
     * with the keyboard still up.
     */
    private void cancleFous() {
        Utils.HideKeyboard(mActivity);
        adddeviceLayoutProductKey.clearFocus();
    }

    @Override
    public void leftClick() {
        // The activity's back action runs only when flagLeftClick returns false; super.leftClick
        // runs in both cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }


    @Override
    public boolean onBackPressed() {
        // Returns false, so this fragment never claims the back press itself.
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

}
