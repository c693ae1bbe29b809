/*
 * A dialog that shows a title and an edit field prefilled with a device's traffic threshold, and
 * hands the trimmed text back to its parent fragment on confirm. Callers must call init first,
 * because initCreat uses mDeviceId to look the device up through DeviceListController. A
 * TextWatcher shows the clear icon only while the field has text. After the framework restores
 * saved view state, onViewStateRestored writes the threshold into the field again. Cancel and
 * confirm both close the dialog with dismissAllowingStateLoss.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.ToastUtils;

public class SetEditDialogFragment extends BaseDialogFragment {

    public static final String TAG = "SetEditDialogFragment";

    @BindView(R.id.device_name_edit_cancle)
    TextView deviceNameEditCancle;

    @BindView(R.id.device_name_edit_sure)
    TextView deviceNameEditSure;

    @BindView(R.id.device_name_text)
    TextView deviceNameText;

    @BindView(R.id.device_name_edit_edit_name)
    EditText deviceNameEditEditName;

    @BindView(R.id.device_name_edit_clear)
    ImageView device_name_edit_clear;

    /**
     * Starts empty, and init turns a null or empty title into "", so the title view is always
     * given a non-null string.
     */
    private String mTitle = "";
    private String mDeviceId;
    /**
     * Never read by this dialog; it is only passed back unchanged to the parent together with the
     * confirmed text.
     */
    private int type;
    /**
     * Looked up in initCreat and reused by onViewStateRestored; if the device id is unknown it
     * stays null and neither method fills the field.
     */
    private DeviceInfoBean deviceInfoBean;

    @Override
    public int[] getDialogWH() {
        // Width and height in pixels, read from the dp_315 and dp_190 dimension resources.
        return new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315),
                mActivity.getResources().getDimensionPixelSize(R.dimen.dp_190)};
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_edit_layout;
    }

    /**
     * Must run before the views are created, since initCreat and the title view read these values.
     */
    public void init(String deviceId, String title, int type) {
        mDeviceId = deviceId;
        mTitle = TextUtils.isEmpty(title) ? "" : title;
        this.type = type;
    }

    @Override
    public void initCreat() {
        // Making the field focusable in touch mode and requesting focus puts input into it as soon
        // as the dialog opens.
        deviceNameEditEditName.setFocusable(true);
        deviceNameEditEditName.setFocusableInTouchMode(true);
        deviceNameEditEditName.requestFocus();
        deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(mDeviceId);
        if(deviceInfoBean != null){
            // Without a property bean the field shows "0"; otherwise it shows the threshold as
            // text, so a threshold of 500 shows "500".
            deviceNameEditEditName.setText(deviceInfoBean.getmDevicePropertyBean() == null ? "0"  :
                    "" + deviceInfoBean.getmDevicePropertyBean().getTrafficThreshold());
            // The field was just filled, so the clear icon is shown directly; the watcher is only
            // attached below and does not see this first setText.
            device_name_edit_clear.setVisibility(View.VISIBLE);
        }else {
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.deviceInfo_error));
        }
        deviceNameEditEditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon is visible only while there is text; clearing the field hides it again.
                if(!TextUtils.isEmpty(s.toString())){
                    device_name_edit_clear.setVisibility(View.VISIBLE);
                }else {
                    device_name_edit_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        deviceNameText.setText(mTitle);
        deviceNameEditCancle.setOnClickListener(this);
        deviceNameEditSure.setOnClickListener(this);
        device_name_edit_clear.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dims what lies behind the dialog to half strength; getDialog is read here because the
        // dialog window exists by this callback.
        getDialog().getWindow().setDimAmount(0.5f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; the look comes from the given theme.
        setStyle(0, R.style.LoadWindowEditDialogStyle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.device_name_edit_cancle:
                dismissAllowingStateLoss();
                break;
            case R.id.device_name_edit_sure:
                // Only trimmed, not checked, so an empty string is passed on as it is.
                String name = deviceNameEditEditName.getText().toString().trim();
                Fragment deviceBaseInfoFragment = getParentFragment();
                // Only a DeviceBaseInfoFragment parent is told the value; with any other parent
                // the dialog just closes and the text is dropped.
                if (deviceBaseInfoFragment instanceof DeviceBaseInfoFragment) {
                    ((DeviceBaseInfoFragment) deviceBaseInfoFragment).selectSureSetEdit(name,type);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.device_name_edit_clear:
                // Setting empty text fires the watcher, which hides the clear icon.
                deviceNameEditEditName.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restoration would otherwise leave the saved text in the field; this writes the current
        // threshold again and places the cursor after its last character, e.g. at 3 for "500".
        if(deviceInfoBean != null){
            String data =
                    deviceInfoBean.getmDevicePropertyBean() == null ? "0"  : "" + deviceInfoBean.getmDevicePropertyBean().getTrafficThreshold();
            deviceNameEditEditName.setText(data);
            deviceNameEditEditName.setSelection(data.length());
        }
    }
}
