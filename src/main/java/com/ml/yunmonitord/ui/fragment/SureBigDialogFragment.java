/*
 * Single-button variant: the cancel button is hidden and sure only dismisses.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;

import com.ml.yunmonitord.R;

/**
 * A titled message with only the sure button, which closes it.
 */
public class SureBigDialogFragment extends SureCancleBigDialogFragment {

    @Override
    public void initCreat() {
        // Must run before super.initCreat, which reads the flag to hide the cancel button.
        hideCanle();
        super.initCreat();
    }

    @Override
    public void onSingleClick(View v) {
        // No select callback runs, so the parent learns nothing from the click.
        if (v.getId() == R.id.sure_cancle_dialog_layout_sure) {
            dismissAllowingStateLoss();
        }
    }
}
