/*
 * Shows and changes one face of an HVR library with the camera screen's layout and flow,
 * overriding only where the HVR bean and call differ.
 */
package com.ml.yunmonitord.ui.fragment;

import android.text.TextUtils;

import com.ml.yunmonitord.model.FacePic4HVRBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of an HVR library, the same screen as the camera one; type is the library's target
 * type. A change keeps the entry's Wiegand ID, validity and schedule as read.
 */
public class AIFaceLibInfo2Detail4HVRFragment extends AIFaceLibInfo2DetailFragment {
    public static final String TAG = "AIFaceLibInfo2Detail4HVRFragment";

    /**
     * When this is null, the fields stay empty, a change goes through the camera path, and delete
     * does nothing.
     */
    FacePic4HVRBean.FaceResultsBean mFaceResult4HVR;
    int mType = 0;

    public void setFaceResult(FacePic4HVRBean.FaceResultsBean faceResult) {
        this.mFaceResult4HVR = faceResult;
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    String getTag4Bus() {
        return TAG;
    }

    @Override
    void showFace() {
        if (mFaceResult4HVR != null) {
            showFace(mFaceResult4HVR.getFaceId(), mFaceResult4HVR.getName(), mFaceResult4HVR.getDescribe(), mFaceResult4HVR.getFaceDataUrl());
        }
    }

    /**
     * ChannelEncodeSetDialogFragment's callback; this screen opens no list, an entry stays in its
     * library.
     */
    public void editChange(String element, int position) {
    }

    @Override
    void alter() {
        if (mFaceResult4HVR == null) {
            super.alter();
            return;
        }
        // Uses the same change flag as the camera screen, 1 only with a new picture, and copies
        // the HVR-only values from the bean.
        getMyParentFragment().alterAIFaceLibPic4HVR(65904, mCurLib, mFaceResult4HVR.getFaceId(), TextUtils.isEmpty(mPicture) ? 0 : 1, mPicture,
                mNameTextView.getText().toString(), mDescribeTextView.getText().toString(), mFaceResult4HVR.getWiegandId(),
                mFaceResult4HVR.getEnable(), mFaceResult4HVR.getStartTime(), mFaceResult4HVR.getEndTime(), 0);
    }

    @Override
    void delete() {
        if (mFaceResult4HVR == null) {
            return;
        }
        List<String> ids = new ArrayList<>();
        ids.add(mFaceResult4HVR.getFaceId());
        getMyParentFragment().deleteAIFaceLibPic(65905, ids);
    }
}
