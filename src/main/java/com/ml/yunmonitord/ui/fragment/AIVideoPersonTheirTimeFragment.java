/*
 * Edits the schedule held in the link bean given by setLinkConfigParam, then sends the whole bean
 * back through the settings parent.
 */
package com.ml.yunmonitord.ui.fragment;

import com.ml.yunmonitord.model.PersonLinkBean;

import java.util.List;

/**
 * Arming schedule of video person detection: the week of the link settings that
 * AIVideoPersonFragment hands over (detection type 14).
 */
public class AIVideoPersonTheirTimeFragment extends AIVideohideTheirTimeFragment {
    public static final String TAG = "AIVideoPersonTheirTimeFragment";

    public void setLinkConfigParam(PersonLinkBean.DataBean data) {
        mLinkConfigParam = data;
    }

    /**
     * Shows nothing if no link bean was set before loading.
     */
    @Override
    void loadTime() {
        if (mLinkConfigParam != null) {
            showAlarmTime(mLinkConfigParam.getAlarmTime());
        }
    }

    @Override
    void saveTime(List<List<List<Integer>>> alarmTime) {
        // Nothing is sent unless fillLink returns true.
        if (fillLink(alarmTime, 14)) {
            settingsParent().setVideoPersonLinkBean(mLinkConfigParam);
        }
    }
}
