/*
 * Loads and saves the e-bike arming week for the NVR channel held in
 * AIEbikeSet4NVRFragment.mCurChannel, through the parent's NVR link-bean calls.
 */
package com.ml.yunmonitord.ui.fragment;

import java.util.List;

/**
 * Arming schedule of e-bike detection on the NVR channel open in AIEbikeSet4NVRFragment.
 */
public class AIEbikeTheirTime4NVRFragment extends AIVideohideTheirTimeFragment {
    public static final String TAG = "AIEbikeTheirTime4NVRFragment";

    @Override
    void loadTime() {
        getMyParentFragment().getNVREbikeLinkBean(AIEbikeSet4NVRFragment.mCurChannel);
    }

    @Override
    void saveTime(List<List<List<Integer>>> alarmTime) {
        // Sends nothing when fillLink returns false.
        if (fillLink(alarmTime, 21)) {
            getMyParentFragment().setNVREbikeLinkBean(mLinkConfigParam, AIEbikeSet4NVRFragment.mCurChannel);
        }
    }
}
