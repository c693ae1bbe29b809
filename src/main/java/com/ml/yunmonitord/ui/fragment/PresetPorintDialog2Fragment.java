/*
 * Asks for a name for the preset before handing it back, reusing the parent dialog's layout and
 * click routing with its own initCreat and sure.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.util.ToastUtils;

/**
 * Preset dialog of the titled presets (frmIotPresetControl): shows the snapshot and asks for the
 * preset's name, at most 10 characters.
 */
public class PresetPorintDialog2Fragment extends PresetPorintDialogFragment {
    public static final String TAG = "PresetPorintDialog2Fragment";

    @Override
    public void initCreat() {
        super.initCreat();
        // Shown and prefilled with the preset number, so point 3 starts as "3".
        mNameEditText.setVisibility(View.VISIBLE);
        mNameEditText.setText(String.valueOf(mPoint));
    }

    @Override
    boolean sure(Fragment parent) {
        String name = mNameEditText.getText().toString().trim();
        // Trimmed first, so blanks alone count as empty; an empty name or one of 11 or more
        // characters keeps the dialog open.
        if (name.isEmpty() || name.length() > 10) {
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.ptz_string3));
            return false;
        }
        // Only the name and number go on, not the snapshot path; any other parent gets nothing,
        // yet the dialog still closes.
        if (parent instanceof MediaPlayFragment) {
            ((MediaPlayFragment) parent).setPresetPorint2(name, mPoint);
        }
        return true;
    }
}
