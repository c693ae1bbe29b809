/*
 * Confirmation dialog for deleting a device, with a checkbox made of a label and an icon whose
 * state is kept in flag. Tapping either one toggles flag and swaps the icon picture. On confirm,
 * the type from the base dialog and flag go to the parent's selectSure when the parent is a
 * DeviceSetFragment2. Confirm and cancel both dismiss the dialog.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ml.yunmonitord.R;

public class DeleteDeivceDialogFragment extends SureCancleDialogFragment {
    @BindView(R.id.device_name_select_tv)
    TextView deviceNameSelectTv;
    @BindView(R.id.device_name_select_icon)
    ImageView deviceNameSelectIcon;
    boolean flag=true;//是否删除
    @Override
    public int getLayoutId() {
        return R.layout.fragment_delete_device_dialog_layout;
    }
    @Override
    public void initCreat() {
        super.initCreat();
        // Reset on each initCreat so that every newly built view starts with the option switched
        // on.
        flag=true;
        deviceNameSelectTv.setOnClickListener(this);
        deviceNameSelectIcon.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.device_name_select_icon:
            case R.id.device_name_select_tv:

                if (flag){
                    flag=false;
                    deviceNameSelectIcon.setBackgroundResource(R.mipmap.check_select_false);

                }else{
                    flag=true;
                    deviceNameSelectIcon.setBackgroundResource(R.mipmap.check_select_true);
                }
                break;
            // There is no break after this case, so control falls into the cancel case and
            // confirming also dismisses the dialog, whether or not the parent took the result.
            case R.id.sure_cancle_dialog_layout_sure:
                Fragment fragment=getParentFragment();
                if (fragment instanceof DeviceSetFragment2){
                    ((DeviceSetFragment2)fragment).selectSure(type,flag);

                }
            case R.id.sure_cancle_dialog_layout_cancle:
                dismissAllowingStateLoss();
                break;
        }
    }
}
