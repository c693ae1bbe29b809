/*
 * Runs a tools screen with a toggle for log collection and an entry that scans a QR code to look
 * up a device password. The toggle reads and writes the flag in LogCatCollectUtil, updates the
 * check icon and, when switched on, shows a confirm-only dialog. The scan entry checks camera
 * permission and starts DefinedActivity for result code 11005. The result arrives back as a
 * Message handled in handleMessage, which classifies the code with DeviceQrUtil2. Most code types
 * only produce a toast; a password-query code is parsed as JSON and either shows a decoded
 * temporary password in a popup or sends the account details to the presenter's findDevicePsw.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.FindDevPwd;
import com.ml.yunmonitord.presenter.MyFragmentPersenter;
import com.ml.yunmonitord.ui.activity.DefinedActivity;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AndroidDes3Util;
import com.ml.yunmonitord.util.DeviceQrUtil2;
import com.ml.yunmonitord.util.LogCatCollectUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

/**
 * 工具，查找密码
 */
public class ToolFragment extends BasePresenterFragment<MyFragmentPersenter> implements View.OnClickListener {

    public static final String TAG = "ToolFragment";

    @BindView(R.id.tool_back)
    ImageView toolBack;
    @BindView(R.id.select)
    ImageView select;
    @BindView(R.id.line)
    View mLineView;

    @BindView(R.id.tool_find_dev_psw_ly)
    LinearLayout toolFindDevPswLy;

    @BindView(R.id.tool_save)
    TextView toolSave;

    /**
     * Popup showing the decoded temporary password; it stays null until the first scan with model
     * 1 and is rebuilt on each such scan.
     */
    PopupWindow mTextWindow;


    @Override
    public boolean handleMessage(Message msg) {

        // 11005 matches the request code used in startQRCode; obj must be an Intent whose extras
        // hold the scanned text under "QRScanResult".
        if (msg.what == 11005) {
            //返回二维码数据

            Intent data = (Intent) msg.obj;
            Bundle resultData = data.getExtras();
            String result = resultData.getString("QRScanResult");

            DeviceQrUtil2.QRType qrType = DeviceQrUtil2.parseQRtype(result);

            // Device, user and share codes only tell the user what kind of code was scanned; only
            // QUERY_DEVICE_PASSWORD goes on to a lookup.
            switch (qrType) {
                case DEVICE_ACTIVATED_QR:
                case DEVICE_NO_ACTIVATED_QR:
                case DEVICE_SERIAL_NUMBER_QR:
                case DEVICE_ACTIVATED_QR_IOT:
                case DEVICE_SERIAL_NUMBER_QR_HAS_TAG:
                case SERIAL_NUMBER_HAS_PK_DN:
                case SERIAL_NUMBER_ERROR_HAS_PK_DN:
                case SERIAL_NUMBER_ERROR:
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_device_qr_code), 5000);
                    break;
                case USER_INFO_QR:
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_user_qr_code), 5000);
                    break;
                case DO_NOT_KNOW_QR:
                    //不认识
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.parse_qr_error));
                    break;
                case QUERY_DEVICE_PASSWORD:
                    // Covers JSON parsing, decoding and the number parsing below; any exception
                    // becomes a parse-error toast.
                    try {
                        if (!TextUtils.isEmpty(result)) {

                            Gson gson = new Gson();
                            FindDevPwd pwd = gson.fromJson(result, FindDevPwd.class);

                            if (pwd != null) {
                                String email = "";
                                String phone = "";

                                String temp_password = "";
                                // The temporary password stays empty unless the code carries one,
                                // in which case it is decoded first.
                                if (!TextUtils.isEmpty(pwd.getTemp_password())) {
                                    temp_password = Utils.decodePwd(pwd.getTemp_password());
                                }

                                // A missing model counts as 0, so every value except 1 takes the
                                // account-lookup branch.
                                int model = 0;
                                if (pwd.getModel() != null) {
                                    model = pwd.getModel();
                                }

                                if (model == 1) {
                                    //设备端二维码

                                    if (mTextWindow != null) {
                                        mTextWindow.dismiss();
                                    }
                                    initTextWindow(AApplication.getInstance(), "", temp_password);

                                    // A freshly built window is not yet showing, so this normally
                                    // shows it, provided toolBack is attached.
                                    if (!mTextWindow.isShowing()) {
                                        showTextWindow(toolBack);
                                    } else {
                                        mTextWindow.dismiss();
                                    }


                                } else {

                                    // The phone number is used as given, while the email is
                                    // decoded the same way as the password.
                                    if (!TextUtils.isEmpty(pwd.getPhone())) {
                                        phone = pwd.getPhone();
                                    }

                                    if (!TextUtils.isEmpty(pwd.getEmail())) {
                                        email = Utils.decodePwd(pwd.getEmail());
                                    }

                                    // At least one contact is needed; the break leaves the switch
                                    // without sending a request.
                                    if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
                                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.tool_please_input_email));
                                        break;
                                    }

                                    // The test flag defaults to "1"; a value that is not numeric
                                    // makes Integer.valueOf throw, which the catch turns into the
                                    // parse-error toast.
                                    String test_self = "1";

                                    if (!TextUtils.isEmpty(pwd.getTest_self())) {
                                        test_self = pwd.getTest_self();
                                    }

                                    // The decoded password is re-encoded with encode2 before it is
                                    // handed to the presenter.
                                    temp_password = AndroidDes3Util.encode2(temp_password);
                                    int self = Integer.valueOf(test_self);

                                    // The request is skipped when there is no presenter.
                                    if(mPersenter != null){
                                        mPersenter.findDevicePsw(email, phone, self, temp_password);
                                    }

                                }

                            }

                        }


                    } catch (Exception e) {
                        e.printStackTrace();

                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.parse_qr_error));
                    }
                    break;

                case SHARE_QR:
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.qr_code_sharing_device), 5000);
                    break;
            }
        }
        // Returns false for every message, including the handled scan result.
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_tool_layout;
    }

    @Override
    public void initCreat() {
        toolBack.setOnClickListener(this);
        toolFindDevPswLy.setOnClickListener(this);

        // The check icon reflects the flag stored in LogCatCollectUtil when the view is created.
        if (getLogcatFlag()) {
            select.setImageResource(R.mipmap.check_select_true);
        } else {
            select.setImageResource(R.mipmap.check_select_false);
        }

        select.setOnClickListener(this);

        // The password-search row and its divider start hidden, along with the row's click target.
        toolFindDevPswLy.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
    }


    private boolean getLogcatFlag() {

        return LogCatCollectUtil.getInstance().getLogcatFlag();
    }


    private void setLogcatFlag(Boolean logcatFlag) {

        LogCatCollectUtil.getInstance().setLogcatFlag(logcatFlag);
    }


    @Override
    public boolean onBackPressed() {

        return false;
    }


    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.tool_back:
                // Goes back only when flagLeftClick returns false.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.select:

                // Turning off clears the flag and calls hideLogcat on the host, which must be a
                // HomeAcitivty for the cast to succeed; turning on stores the flag and shows a
                // notice.
                if (getLogcatFlag()) {
                    //关闭开关
                    setLogcatFlag(false);
                    ((HomeAcitivty) mActivity).hideLogcat();
                    select.setImageResource(R.mipmap.check_select_false);
                } else {

                    setLogcatFlag(true);
                    select.setImageResource(R.mipmap.check_select_true);
                    //提示需要重启
                    creatDialog(view.getId(), AApplication.getInstance().getString(R.string.logcat_start_when_reset));
                }
                break;
            case R.id.tool_find_dev_psw_ly:

                //跳转扫一扫界面
                startQRCode();

                break;

        }

    }


    /**
     * The view id is passed through to the dialog; hideCanle leaves only the confirm button, and
     * the dialog is shown through the child fragment manager.
     */
    private void creatDialog(int viewId, String content) {

        final SureCancleDialogFragment editFragment = new SureCancleDialogFragment();

        editFragment.initContent(content, viewId, true);
        editFragment.hideCanle();
        editFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    @Override
    public MyFragmentPersenter creatPersenter() {
        return new MyFragmentPersenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Shows the popup centred on screen, but only while the anchor view is attached; otherwise the
     * window is built but never shown.
     */
    public void showTextWindow(View parent) {
        if (parent != null && parent.isAttachedToWindow()) {
            mTextWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * The popup is sized from the screen; for a 1080 by 2400 screen it is 810 wide (1080 * 3 / 4)
     * and 700 high (2400 * 7 / 24).
     */
    public void initTextWindow(Context context, String title, String content) {

        LayoutInflater mLayoutInflater = (LayoutInflater) AApplication.getInstance().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View customView = mLayoutInflater.inflate(R.layout.pup_showinfo, null);//获取自定义布局
        final int pointMenuHeight = ScreenUtil.getSrceenHeightv2(context) * 7 / 24;
        final int pointMenuWidth = ScreenUtil.getSrceenWidth(context) * 3 / 4;


        mTextWindow = new PopupWindow(customView, pointMenuWidth, pointMenuHeight);
        // Focusable and outside-touchable let touches outside close the popup; tapping its root
        // layout closes it as well.
        mTextWindow.setFocusable(true);
        mTextWindow.setOutsideTouchable(true);
        TextView mTextViewTitle = customView.findViewById(R.id.pup_showinfo_tv1);
        TextView mTextViewContent = customView.findViewById(R.id.pup_showinfo_tv2);
        mTextViewTitle.setText(title);
        mTextViewContent.setText(content);


        RelativeLayout ll = customView.findViewById(R.id.pup_showinfo_rl);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTextWindow.dismiss();

            }
        });
    }


    private void startQRCode() {

        // Without camera permission, either a toast points to system settings (when
        // lastRequestTime returns false) or permission is requested with code 11003; in both cases
        // no scan is started here.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!PermissionUtils.lastRequestTime()) {
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.turn_on_permissions_phone_system_settings));
                return;
            } else {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 11003);
            }
        } else {
            //跳转二维码扫描界面
            Intent intent = new Intent(mActivity, DefinedActivity.class);
            // The scan is started through the host activity, so its result goes to the activity
            // and must be forwarded as message 11005 to reach handleMessage.
            intent.putExtra("requestCode", 11005);
            mActivity.startActivityForResult(intent, 11005);//启动扫描界面并接收返回值
        }
    }
}
