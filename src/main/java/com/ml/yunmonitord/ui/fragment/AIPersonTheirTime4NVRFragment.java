/*
 * Loads and saves the person link schedule through the parent's NVR calls, always for the channel
 * held in the static AIPersonSet4NVRFragment.mCurChannel at the moment loadTime or saveTime runs.
 */
package com.ml.yunmonitord.ui.fragment;

import java.util.List;

/**
 * Arming schedule of person detection on the NVR channel open in AIPersonSet4NVRFragment.
 */
public class AIPersonTheirTime4NVRFragment extends AIVideohideTheirTimeFragment {
    public static final String TAG = "AIPersonTheirTime4NVRFragment";

    @Override
    void loadTime() {
        getMyParentFragment().getNVRPersonLinkBean(AIPersonSet4NVRFragment.mCurChannel);
    }

    @Override
    void saveTime(List<List<List<Integer>>> alarmTime) {
        // Sent only when fillLink reports true.
        if (fillLink(alarmTime, 16)) {
            getMyParentFragment().setNVRPersonLinkBean(mLinkConfigParam, AIPersonSet4NVRFragment.mCurChannel);
        }
    }
}
