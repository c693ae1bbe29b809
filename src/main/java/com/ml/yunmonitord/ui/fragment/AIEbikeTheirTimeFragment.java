/*
 * Supplies the load and save steps of the inherited schedule screen, using the parent's camera
 * link-bean calls.
 */
package com.ml.yunmonitord.ui.fragment;

import java.util.List;

/**
 * Arming schedule of e-bike detection on a camera: the week of its link settings (detection
 * type 21).
 */
public class AIEbikeTheirTimeFragment extends AIVideohideTheirTimeFragment {
    public static final String TAG = "AIEbikeTheirTimeFragment";

    @Override
    void loadTime() {
        getMyParentFragment().getAIEbikeLinkBean();
    }

    @Override
    void saveTime(List<List<List<Integer>>> alarmTime) {
        // Saves only when fillLink accepts the week.
        if (fillLink(alarmTime, 21)) {
            getMyParentFragment().setAIEbikeLinkBean(mLinkConfigParam);
        }
    }
}
