/*
 * Shows why adding a device failed. Callers pass the failure response, the account the device is
 * already bound to, that account's vendor and an origin type through the setters. They must do so
 * before initCreat, which reads these values once to fill the title, the error message and, when
 * an account is given, a masked account line. The origin type is read only when the view is
 * destroyed, where it picks the status bar colour.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.AliyunErrorInfoUtils;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceFailFragment extends BaseFragment {
    public static final String TAG = "AddDeviceFailFragment";
    /**
     * The empty defaults keep the account row hidden when setBindUserAccount is never called.
     */
    String bindUserAccount = "";
    String vendor = "";
    @BindView(R.id.adddevice_fail_layout_title)
    TitleView adddeviceFailLayoutTitle;

    @BindView(R.id.adddevice_fail_layout_error_msg)
    TextView adddeviceFailLayoutErrorMsg;
    @BindView(R.id.adddevice_fail_layout_error_code)
    TextView adddeviceFailLayoutErrorCode;
    @BindView(R.id.adddevice_fail_layout_bind_user_account)
    LinearLayout addDeviceFailLayoutBindUserAccount;
    @BindView(R.id.adddevice_fail_bind_user_account)
    TextView addDeviceFailBindUserAccount;

    /**
     * If this is left null, initCreat skips the whole error block and the layout's default texts
     * stay in place.
     */
    AliyunIoTResponse error;
    private int fromType;

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press to the activity's normal handling.
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_fail_layout;
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        adddeviceFailLayoutTitle.setLayoutBg(R.color.white);
        adddeviceFailLayoutTitle.setTitleColor(R.color.font_base_color);
        adddeviceFailLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.explain), this);
        if (error != null) {
            String errorMsg = AliyunErrorInfoUtils.getAilyunErrorInfo(error.getCode());
            // Text mapped from the response code takes priority. When the mapping gives an empty
            // string, the response's own localized message is shown after the label instead.
            adddeviceFailLayoutErrorMsg.setText(mActivity.getResources().getString(R.string.error_message) + ":" + (TextUtils.isEmpty(errorMsg) ? error.getLocalizedMsg() : errorMsg));
            // A null or empty account hides the whole account row.
            if (!TextUtils.isEmpty(bindUserAccount)) {
                addDeviceFailLayoutBindUserAccount.setVisibility(View.VISIBLE);
                StringBuffer stringBuffer = new StringBuffer(bindUserAccount);
                // Masks characters 3 to 6, so 13812345678 becomes 138xxxx5678.
                // StringBuffer.replace clamps the end to the length but throws if the account is
                // shorter than 3 characters.
                String replaceStr = stringBuffer.replace(3, 7, "xxxx").toString();
                // The wording depends on the vendor. The app's own vendor gets an
                // administrator-account label followed by the masked account. Any other vendor
                // gets a sentence with the masked account placed between two strings.
                if (StringConstantResource.APP_VENDOR.equals(vendor)) {
                    addDeviceFailBindUserAccount.setText(mActivity.getResources().getString(R.string.administrator_account) + replaceStr);
                } else {
                    addDeviceFailBindUserAccount.setText(mActivity.getResources().getString(R.string.explain_device_is_being_bound) + replaceStr + mActivity.getResources().getString(R.string.explain_account_bound));
                }
            } else {
                addDeviceFailLayoutBindUserAccount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void leftClick() {
        // Navigation back happens only when flagLeftClick returns false. The base leftClick runs
        // in both cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (fromType == 12290) {
            ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        } else if (fromType == 12290) {
            ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_ui_bg_color);
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    /**
     * These setters only store values. They take effect only if called before initCreat, or before
     * onDestroyView in the case of setType.
     */
    public void setErrorMsg(AliyunIoTResponse error) {
        this.error = error;
    }


    public void setType(int fromType) {
        this.fromType = fromType;
    }

    public void setBindUserAccount(String bindUserAccount) {
        this.bindUserAccount = bindUserAccount;
    }

    public void setBindUsrVendor(String vendor) {
        this.vendor = vendor;
    }
}
