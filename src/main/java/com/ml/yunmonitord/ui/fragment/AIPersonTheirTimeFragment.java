/*
 * Saving passes the grid to fillLink and sends mLinkConfigParam to the parent only when fillLink
 * returns true; loading only asks the parent for the link settings and returns nothing itself.
 */
package com.ml.yunmonitord.ui.fragment;

import java.util.List;

/**
 * Arming schedule of person detection on a camera: the week of its link settings (detection
 * type 16), read and set through the parent.
 */
public class AIPersonTheirTimeFragment extends AIVideohideTheirTimeFragment {
    public static final String TAG = "AIPersonTheirTimeFragment";

    @Override
    void loadTime() {
        getMyParentFragment().getPersonLinkBean();
    }

    @Override
    void saveTime(List<List<List<Integer>>> alarmTime) {
        if (fillLink(alarmTime, 16)) {
            getMyParentFragment().setPersonLinkBean(mLinkConfigParam);
        }
    }
}
