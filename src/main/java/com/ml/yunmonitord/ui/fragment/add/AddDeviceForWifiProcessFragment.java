/*
 * Shows the progress screen while a device joins Wi-Fi, and turns the add-device controller's
 * result messages into a success page, a failure page or a dialog. initCreat registers the
 * fragment with LiveDataBusController and AddDeviceController. It also starts a main-thread
 * handler that raises the circular progress by one percent each second. handleMessage receives the
 * outcome, stops that ticking through stopProgressFail, and opens a page or dialog on
 * HomeAcitivty. The onBackPressed flag is shared by handleMessage and the back key; it stays false
 * until a result arrives, so back is refused while pairing runs, and onDestroyView undoes each
 * registration and stops the add flow.
 */
package com.ml.yunmonitord.ui.fragment.add;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.AcceptFromController;
import com.ml.yunmonitord.controller.AddDeviceController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.AliyunDeviceBean;
import com.ml.yunmonitord.model.AliyunDevice_IoTResponseBean;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleBigDialogFragment;
import com.ml.yunmonitord.ui.fragment.SureCancleDialogHasInterfaceFragment;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.CircleProgressView;
import com.ml.yunmonitord.view.TitleView;

/**
 * 配网进程界面
 */
public class AddDeviceForWifiProcessFragment extends BaseFragment implements AcceptFromController ,SureCancleDialogHasInterfaceFragment.SelectResult{

    public static final String TAG = "AddDeviceForWifiProcessFragment";

    @BindView(R.id.add_device_process_layout_title)
    TitleView addDeviceSetWifiLayoutTitle;
    @BindView(R.id.add_device_process_layout_circleprogressview)
    CircleProgressView progressView;
    @BindView(R.id.add_device_process_layout_tv2)
    TextView tv2;
    @BindView(R.id.add_device_process_layout_tv3)
    TextView tv3;
    @BindView(R.id.add_device_process_layout_tv4)
    TextView tv4;
    /**
     * False from initCreat until a result message arrives; while it is false the back key only
     * shows a wait toast instead of leaving.
     */
    private boolean onBackPressed;

    /**
     * Ticks once a second until the progress reaches 99: at 98 it moves to 99, shows "99%" and
     * posts one last tick, which finds 99 and stops, so the bar never reaches 100 by itself.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            float value = progressView.getProgress();
            if(value<99){
                value += 1;
                tv2.setText( ((int)value) + "%");
                progressView.setProgress(value,false);
                messageHandler.sendEmptyMessageDelayed(0,1000);
            }
        }
    };

    private void showDialogBigFragment(String title,String des,int duixiangwhat){

        SureCancleBigDialogFragment dialogFragment = new SureCancleBigDialogFragment();
        SpanUtil.getSpannableStringSize(des, 0, des.length(), R.dimen.font_size_16);
        dialogFragment.initContent(title,des,duixiangwhat,true);
        dialogFragment.showNow(getChildManager(),"SureCancleDialogFragment");
    }

    /**
     * Same as the three-argument version, but also hands a pair of pixel dimensions to the dialog
     * through setInts; onSingleClick passes a width and a height.
     */
    private void showDialogBigFragment(String title,String des,int duixiangwhat,int ints[]){

        SureCancleBigDialogFragment dialogFragment = new SureCancleBigDialogFragment();
        SpanUtil.getSpannableStringSize(des, 0, des.length(), R.dimen.font_size_16);
        dialogFragment.initContent(title,des,duixiangwhat,true);
        dialogFragment.setInts(ints);
        dialogFragment.showNow(getChildManager(),"SureCancleDialogFragment");
    }

    /**
     * Cancels the activity's loading dialog with the given code, and only while the fragment is
     * still added, so that mActivity is usable.
     */
    private void stopProgress(){
        if(isAdded()) {
            ((HomeAcitivty) mActivity).cancleLoadDialogNoCheckIsShow(65706);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_process_layout;
    }

    /**
     * Dispatches on msg.what for results posted by the controllers, and every path returns false.
     * Each handled case first sets onBackPressed so the user may leave afterwards.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Object obj = msg.obj;
        switch (msg.what){
            case 65672:
                onBackPressed = true;
                // An arg1 of 0 means success: a message is sent to the DeviceListFragment bus key,
                // the add-flow fragments are removed and the name-editing page opens with msg.obj
                // as the new device.
                if(msg.arg1 == 0){
                    //配网成功
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.add_device_success));
                    LiveDataBusController.getInstance().sendBusMessage("DeviceListFragment",Message.obtain(null,65707));
                    ((HomeAcitivty)mActivity).removeListNoBaseAllFragment();
                    ((HomeAcitivty)mActivity).creatFristEditName((AliyunDeviceBean) msg.obj);
                }else {
                    //接受异常object为反馈实体类，进行处理
                    if(obj instanceof AliyunDevice_IoTResponseBean){
                        AliyunIoTResponse aliyunIoTResponse = ((AliyunDevice_IoTResponseBean)obj).getAliyunIoTResponse();
                        if(aliyunIoTResponse!=null){
                            // A response with code 2064 opens nothing; any other code opens the
                            // failure page. Either way the method returns early, so the generic
                            // failure toast below is skipped.
                            if(aliyunIoTResponse.getCode() != 2064){//2064不做跳转处理
                                ((HomeAcitivty)mActivity).creatAddDeviceFail(aliyunIoTResponse,"","");
                            }
                            return false;
                        }
                    }
                    // Reached when the failure carries no response bean, or a bean whose response
                    // is null.
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.add_device_fail));
                }
                break;
            case 1048658:
                onBackPressed = true;
                stopProgressFail();
                // When arg1 is 0, the bound account and vendor are taken from the bean if it has
                // bound-user info; otherwise empty strings are passed, and a null bean gives a
                // null response.
                if(msg.arg1 == 0 ){//带上已绑定账号信息
                    AliyunDevice_IoTResponseBean iotResponseBean = (AliyunDevice_IoTResponseBean) msg.obj;
                    boolean hasBindedUser = iotResponseBean != null && iotResponseBean.getDeviceBindedUserInfoBean() != null;
                    String account = hasBindedUser ? iotResponseBean.getDeviceBindedUserInfoBean().getAccount() : "";
                    String vendor = hasBindedUser ? iotResponseBean.getDeviceBindedUserInfoBean().getVendor() : "";
                    ((HomeAcitivty)mActivity).creatAddDeviceFail(iotResponseBean!=null?iotResponseBean.getAliyunIoTResponse():null,account,vendor);
                }else {
                    AliyunDevice_IoTResponseBean iotResponseBean = (AliyunDevice_IoTResponseBean) msg.obj;
                    ((HomeAcitivty)mActivity).creatAddDeviceFail(iotResponseBean!=null?iotResponseBean.getAliyunIoTResponse():null,"","");
                }
                break;
            case 69650:
                //异常
            {
                onBackPressed = true;
                // Both the loading dialog and the progress ticking are stopped before the
                // single-button dialog tagged 69650 is shown.
                stopProgress();
                stopProgressFail();
                String title = mActivity.getResources().getString(R.string.obtaining_device_binding_parameters_is_abnormal_restart_try_again);
                showDialogFragment(title,69650);
            }
                break;
            case 69653:
            {
                //配网失败
                onBackPressed = true;
                stopProgressFail();

                //解析reason
                String description = mActivity.getResources().getString(R.string.reasons_failure_network_distribution);
                if(msg.obj instanceof DCErrorCode){
                    // The code and subcode are joined as strings, not added. The joined text is
                    // matched in the switch and later put in place of "%d" in the description.
                    final String message = ((DCErrorCode) msg.obj).code + ((DCErrorCode) msg.obj).subcode;
                    switch (message){
                        case "10160560502"://没有打开位置服务
                        {
                            description = mActivity.getResources().getString(R.string.turn_on_mobile_location_service);
                            // This case returns before stopProgress, so the loading dialog is not
                            // cancelled on this path.
                            showDialogFragment(description,69653);
                        }
                        return false;
                        default:
                            // For any other joined code, the code replaces "%d" in the template
                            // before the big dialog opens.
                            description = description.replace("%d",message);
                            showDialogBigFragment(mActivity.getResources().getString(R.string.network_configuration_failed), description  ,69646);
                            break;
                    }
                }else {
                    // Without a DCErrorCode, the template is shown unchanged.
                    showDialogBigFragment(mActivity.getResources().getString(R.string.network_configuration_failed), description  ,69646);
                }
                stopProgress();
            }
                break;

        }
        return false;
    }

    @Override
    public void initCreat() {
        // Registration with both controllers happens here and is undone in onDestroyView. The
        // first tick is posted one second out, matching the handler's own spacing.
        onBackPressed = false;
        LiveDataBusController.getInstance().addRegister("AddDeviceForWifiProcessFragment",this,null);
        AddDeviceController.getInstance().addAcceptFromController(this);
        addDeviceSetWifiLayoutTitle.initTitleView(R.mipmap.arrow_left_white,mActivity.getResources().getString(R.string.add_device) ,this);
        messageHandler.sendEmptyMessageDelayed(0,1000);
        // Both hint texts are wrapped by SpanUtil.addLine and made clickable; onSingleClick opens
        // an explanation dialog for each.
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        //获取文本
        String temp = mActivity.getResources().getString(R.string.hear_WIFI_password_wrong_re_enter);
        tv3.setText(SpanUtil.addLine(temp));

        temp = mActivity.getResources().getString(R.string.hear_connection_failure);
        tv4.setText(SpanUtil.addLine(temp));
    }

    /*左侧图标点击*/
    @Override
    public void leftClick() {
        super.leftClick();
        mActivity.onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back event. After a result, it stops the add flow and leaves the
        // Wi-Fi add screens; before one, it only asks the user to wait.
        if(onBackPressed){
            AddDeviceController.getInstance().stopAddDevice();
            ((HomeAcitivty)mActivity).addDeviceForWifiExit();
        }else{
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.adding_devices_distribution_network_wait_patiently));
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        AddDeviceController.getInstance().removeAcceptFromController(this);
        LiveDataBusController.getInstance().removeRegister("AddDeviceForWifiProcessFragment",this,null);
        // Clearing the queue keeps a pending tick from touching progressView and tv2 after the
        // views are unbound.
        messageHandler.removeCallbacksAndMessages(null);
        AddDeviceController.getInstance().stopAddDevice();
        super.onDestroyView();
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.add_device_process_layout_tv3://wifi文本点击
            {
                // The Wi-Fi password dialog gets an explicit pixel width and height from dimension
                // resources; the connection-failure dialog below keeps its default size.
                showDialogBigFragment(mActivity.getResources().getString(R.string.wifi_password_error),mActivity.getResources().getString(R.string.reasons_wifi_password_error),0,new int[]{AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w),
                        AApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_240)  });
            }
                break;
            case R.id.add_device_process_layout_tv4:
            {
                showDialogBigFragment(mActivity.getResources().getString(R.string.connection_failure),mActivity.getResources().getString(R.string.reasons_connection_failure),0);
            }
                break;
        }
    }

    @Override
    public void selectResult(boolean isSure, int duixiangWhat) {
    }

    public void showDialogFragment(String title, final int duixiangwhat) {
        // Shows a dialog with the cancel button hidden and this fragment as the result listener;
        // the tag comes back as duixiangwhat.
        SureCancleDialogHasInterfaceFragment dialog = new SureCancleDialogHasInterfaceFragment();
        dialog.hideCanle();
        dialog.initContent(title, duixiangwhat,true);
        dialog.setInterface(this);
        dialog.showNow(getChildFragmentManager(), "SureCancleDialogFragment");
    }

    /**
     * 停止进度条并显示添加失败
     */
    public void stopProgressFail(){
        // Removes pending ticks first, so the handler cannot overwrite the reset progress. The
        // null checks cover calls made after the view binding has cleared these fields.
        messageHandler.removeCallbacksAndMessages(null);
        if(progressView!=null)
            progressView.setProgress(0,false);
        if(tv2!=null)
        tv2.setText(mActivity.getResources().getText(R.string.add_device_fail));
    }


}
