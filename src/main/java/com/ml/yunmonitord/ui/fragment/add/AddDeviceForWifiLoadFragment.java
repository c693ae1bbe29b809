/*
 * Waiting screen shown while a device is added over Wi-Fi. initCreat registers for results, starts
 * the radar animation and a percentage counter, and sets isBack so back presses only show a
 * "please wait" toast. handleMessage reacts to codes 65704, 65672 and 1048658; each clears isBack,
 * so back then exits the Wi-Fi flow, and the results lead to the name-editing screen, the fail
 * screen, a toast, or an error dialog. addError stops the counter, turns the text red and shows a
 * one-button dialog whose confirm exits the flow.
 */
package com.ml.yunmonitord.ui.fragment.add;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.AcceptFromController;
import com.ml.yunmonitord.controller.AddDeviceController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunDevice_IoTResponseBean;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleDialogHasInterfaceFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.RadarView;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceForWifiLoadFragment extends BaseFragment implements AcceptFromController, SureCancleDialogHasInterfaceFragment.SelectResult {
    public static final String TAG = "AddDeviceForWifiLoadFragment";
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.radar)
    RadarView radar;
    @BindView(R.id.progress)
    TextView progress;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_load_layout;
    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister("AddDeviceForWifiLoadFragment", this, null);
        AddDeviceController.getInstance().addAcceptFromController(this);
        // Back is blocked from the start until any result message arrives.
        isBack = true;

        title.initTitleView(R.mipmap.arrow_left_white, mActivity.getResources().getString(R.string.add_device), this);
        radar.start();
        // The first tick carries 0, so "0%" appears after 600 ms.
        handler.sendEmptyMessageDelayed(0, 600);
    }

    // Counts the shown percentage up by one every 600 ms until 99
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The null check skips ticks that arrive after unbind has cleared the view field.
            if (progress != null) {
                // The counter shows 0 through 98: at what 98 it displays "98%" and schedules 99,
                // which displays nothing and stops, about 59.4 s after start.
                if (msg.what < 99) {
                    progress.setText(msg.what + "%");
                    handler.sendEmptyMessageDelayed(++msg.what, 600);
                }
            }
        }
    };

    @Override
    public void leftClick() {
        // Back from the title arrow goes through the activity's own back handling.
        mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public void onDestroyView() {
        // Stops the counter before unregistering so no tick runs after teardown.
        handler.removeCallbacksAndMessages(null);
        LiveDataBusController.getInstance().removeRegister("AddDeviceForWifiLoadFragment", this, null);
        AddDeviceController.getInstance().removeAcceptFromController(this);
        super.onDestroyView();
    }


    /**
     * True while the add is in progress; every handled result sets it to false.
     */
    boolean isBack;

    @Override
    public boolean onBackPressed() {
        if (!isBack) {
            ((HomeAcitivty) mActivity).addDeviceForWifiExit();
            // Returning true marks the back press as consumed after leaving the Wi-Fi flow.
            return true;
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.adding_devices_distribution_network_wait_patiently));
            // Returns true here as well, so the back press is swallowed while waiting.
            return isBack;
        }
    }


    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65704:
                //失败 progress 变为 红色
                if (msg.arg1 == 1) {
                    isBack = false;
                    addError();
                }
                break;
            // The add result: arg1 0 means obj is the new AliyunDeviceBean, anything else a
            // failure.
            case 65672:
                isBack = false;
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_success));
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment", Message.obtain(null, 65707));
                    ((HomeAcitivty) mActivity).removeListNoBaseAllFragment();
                    ((HomeAcitivty) mActivity).creatFristEditName((AliyunDeviceBean) msg.obj);
                } else {
                    Object object = msg.obj;
                    // A failure object may be of another type, so it is checked before the cast;
                    // anything else gets the generic fail toast.
                    if (object instanceof AliyunDevice_IoTResponseBean) {
                        AliyunDevice_IoTResponseBean aliyunDeviceBean = (AliyunDevice_IoTResponseBean) object;
                        AliyunIoTResponse aliyunIoTResponse = aliyunDeviceBean.getAliyunIoTResponse();
                        if (aliyunIoTResponse != null) {
                            // Code 2064 leaves the screen as it is, with no toast and no exit,
                            // although back is now allowed.
                            if (aliyunIoTResponse.getCode() != 2064) {
                                ((HomeAcitivty) mActivity).addDeviceForWifiExit();
                                ((HomeAcitivty) mActivity).creatAddDeviceFail(aliyunIoTResponse, "", "");
                            }
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.add_device_fail));
                    }
                }
                break;
            case 1048658:
                isBack = false;
                // Same as the serial-number screen, but the Wi-Fi flow is exited before the fail
                // screen opens.
                if (msg.arg1 == 0) {
                    AliyunDevice_IoTResponseBean aliyunDeviceBean = (AliyunDevice_IoTResponseBean) msg.obj;
                    boolean hasBindedUser = aliyunDeviceBean != null && aliyunDeviceBean.getDeviceBindedUserInfoBean() != null;
                    String Account = hasBindedUser ? aliyunDeviceBean.getDeviceBindedUserInfoBean().getAccount() : "";
                    String Vendor = hasBindedUser ? aliyunDeviceBean.getDeviceBindedUserInfoBean().getVendor() : "";
                    ((HomeAcitivty) mActivity).addDeviceForWifiExit();
                    ((HomeAcitivty) mActivity).creatAddDeviceFail(aliyunDeviceBean != null ? aliyunDeviceBean.getAliyunIoTResponse() : null, Account, Vendor);
                } else {
                    AliyunDevice_IoTResponseBean aliyunDeviceBean = (AliyunDevice_IoTResponseBean) msg.obj;
                    ((HomeAcitivty) mActivity).addDeviceForWifiExit();
                    ((HomeAcitivty) mActivity).creatAddDeviceFail(aliyunDeviceBean != null ? aliyunDeviceBean.getAliyunIoTResponse() : null, "", "");
                }
                break;
        }
        return false;
    }

    public void addError() {
        // Stops the counter so a later tick cannot overwrite the error text.
        handler.removeCallbacksAndMessages(null);
        String s = mActivity.getResources().getString(R.string.device_scan_code_timeout_qr_code_has_expired);
        progress.setText(s);
        progress.setTextColor(mActivity.getResources().getColor(R.color.red));
        // Position 0 is handed back unchanged in selectResult.
        showDialogFragment(s, 0);
    }


    @Override
    public void selectResult(boolean isSure, int position) {
        // Only a confirm exits; the cancel button is hidden in showDialogFragment.
        if (isSure) {
            ((HomeAcitivty) mActivity).addDeviceForWifiExit();
        }
    }

    /**
     * Treats a confirm like a tap on the title's back arrow.
     */
    public void selectSure(int position) {
        leftClick();
    }

    public void showDialogFragment(String content, int position) {
        SureCancleDialogHasInterfaceFragment dialogFragment = new SureCancleDialogHasInterfaceFragment<>();
        dialogFragment.hideCanle();
        dialogFragment.initContent(content, position, true);
        dialogFragment.setInterface(this);
        // showNow adds the dialog at once instead of queueing the transaction.
        dialogFragment.showNow(getChildFragmentManager(), "SureCancleDialogFragment");
    }
}
