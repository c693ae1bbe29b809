/*
 * Reuses the HVR add-face screen for a camera, hiding the extra rows and sending the shorter add
 * request.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;

/**
 * Adds a face to a library of a camera (AddFacePicture, 65906): the HVR screen without the
 * Wiegand ID and the validity period.
 */
public class AIFaceLibUploadFragment extends AIFaceLibUpload4HVRFragment {
    public static final String TAG = "AIFaceLibUploadFragment";

    /**
     * Own tag, so the inherited initCreat and onDestroyView register and remove this screen under
     * AIFaceLibUploadFragment.
     */
    @Override
    String getTag4Bus() {
        return TAG;
    }

    @Override
    public void initCreat() {
        super.initCreat();
        // Hides the Wiegand row and the row that holds the switch; the time rows stay hidden
        // because the parent leaves the switch off.
        mWeifenLayout.setVisibility(View.GONE);
        ((View) mSwitch.getParent()).setVisibility(View.GONE);
    }

    /**
     * The library picked in ChannelEncodeSetDialogFragment.
     */
    public void editChange(String element, int position) {
        mFaceLibNameTextView.setText(element);
    }

    @Override
    void upload() {
        // Leaves out the Wiegand ID, the switch and the times, so the hidden rows have no effect
        // on what is sent.
        getMyParentFragment().addAIFaceLibPic(65906, mFaceLibNameTextView.getText().toString(), mNameTextView.getText().toString(),
                mDescribeTextView.getText().toString(), mFaceLibIDTextView.getText().toString(), mPicture, 0);
    }
}
