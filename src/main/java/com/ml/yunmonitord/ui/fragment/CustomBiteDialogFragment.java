/*
 * Asks for a custom bit rate in Kbps and checks it against an inclusive range derived from the
 * channel's encoding ability. A valid value goes to whichever of three channel encoding fragments
 * is the parent. setChannelEcondeAbilityBean should run before the views are created, since
 * initCreat writes the range into the label; without it the range stays 0-0 and only 0 is
 * accepted. Confirm parses the field and shows a toast when the text is not a number or is out of
 * range; otherwise it calls the parent's customBite and dismisses.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ChannelEcondeAbilityBean;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.ToastUtils;

public class CustomBiteDialogFragment extends BaseDialogFragment {
    public static final String TAG = CustomBiteDialogFragment.class.getSimpleName();
    @BindView(R.id.device_name_text)
    TextView deviceNameText;
    @BindView(R.id.device_name_edit_edit_name)
    EditText deviceNameEditEditName;
    @BindView(R.id.device_name_edit_clear)
    ImageView deviceNameEditClear;
    @BindView(R.id.device_name_edit_cancle)
    TextView deviceNameEditCancle;
    @BindView(R.id.device_name_edit_sure)
    TextView deviceNameEditSure;
    @BindView(R.id.device_name_select_icon)
    ImageView deviceNameSelectIcon;
    @BindView(R.id.device_name_select_tv)
    TextView deviceNameSelectTv;

    ChannelEcondeAbilityBean bean;
    /**
     * Inclusive bounds in Kbps, set by setChannelEcondeAbilityBean.
     */
    int min = 0;
    int max = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_name_edit_layout;
    }

    @Override
    public int[] getDialogWH() {
        int w = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_280);
        int h = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_170);
        return new int[]{w, h};
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.device_name_edit_cancle:
                // dismissAllowingStateLoss lets the dialog close even after the host has saved its
                // state.
                dismissAllowingStateLoss();
                break;
            case R.id.device_name_edit_clear:
                deviceNameEditEditName.setText("");
                break;
            case R.id.device_name_edit_sure:
                try {
                    // Empty, non-numeric or out-of-int-range text throws NumberFormatException and
                    // gets the same range toast as an out-of-range value.
                    int custom = Integer.parseInt(deviceNameEditEditName.getText().toString());
                    // Both ends are inclusive: with min 64 and max 8000, 8000 is accepted and 8001
                    // shows the toast.
                    if (min <= custom && max >= custom) {
                        Fragment fragment = getParentFragment();
                        // If the parent is none of these types, the value goes nowhere but the
                        // dialog still closes.
                        if (fragment instanceof ChannelEncodeSetFragment) {
                            ((ChannelEncodeSetFragment) fragment).customBite(custom);
                        } else if (fragment instanceof ChannelEncodeSetNVRFragment) {
                            ((ChannelEncodeSetNVRFragment) fragment).customBite(custom);
                        } else if (fragment instanceof ChannelEncodeSet4DirectFragment) {
                            ((ChannelEncodeSet4DirectFragment) fragment).customBite(custom);
                        }
                        dismissAllowingStateLoss();
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.check_the_value_range));
                    }
                } catch (NumberFormatException e) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.check_the_value_range));
                }
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Clears any text the system restored, so the field starts empty after recreation.
        deviceNameEditEditName.getText().clear();
    }

    @Override
    public void initCreat() {
        // With min 64 and max 8000 the label ends in ":64-8000(Kbps)" after the custom string.
        deviceNameText.setText(mActivity.getResources().getString(R.string.custom) + ":" + min + "-" + max + "(Kbps)");
        deviceNameEditCancle.setOnClickListener(this);
        deviceNameEditSure.setOnClickListener(this);
        deviceNameEditClear.setOnClickListener(this);
        deviceNameEditEditName.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The selection icon and text in this shared layout are hidden but keep their space.
        deviceNameSelectIcon.setVisibility(View.INVISIBLE);
        deviceNameSelectTv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dims the screen behind the dialog to half.
        getDialog().getWindow().setDimAmount(0.5f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the edit-dialog style; setStyle must be called in onCreate, before the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LoadWindowEditDialogStyle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Reads the bit rate range, converting Mbps values to Kbps.
     */
    public void setChannelEcondeAbilityBean(ChannelEcondeAbilityBean channelEcondeAbilityBean) {
        if (null != channelEcondeAbilityBean) {
            bean = channelEcondeAbilityBean;
            // Spaces are removed and case is ignored, so " 8 Mbps" becomes 8000 and "512Kbps"
            // becomes 512.
            String max = channelEcondeAbilityBean.getMaxBitRate().replace(" ", "");
            String min = channelEcondeAbilityBean.getMinBitRate().replace(" ", "");
            // A value with no unit is read as Kbps; a fractional Mbps value such as "1.5mbps"
            // makes parseInt throw NumberFormatException.
            this.max = max.toLowerCase().contains("mbps") ? Integer.parseInt(max.toLowerCase().replace("mbps", "")) * 1000 : Integer.parseInt(max.toLowerCase().replace("kbps", ""));
            this.min = min.toLowerCase().contains("mbps") ? Integer.parseInt(min.toLowerCase().replace("mbps", "")) * 1000 : Integer.parseInt(min.toLowerCase().replace("kbps", ""));
        }
    }
}
