/*
 * Checks the change detection the settings screens rely on. copyData takes a snapshot of a bean,
 * and the moreConsistent methods compare the edited bean with that snapshot, returning true when
 * they differ. The snapshot must be taken before editing, since later edits to the bean must not
 * reach the copy.
 */
package com.ml.yunmonitord.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ml.yunmonitord.model.MicrophoneVolumeBean;
import com.ml.yunmonitord.model.TimeSetBean;

import org.junit.Test;

/**
 * The settings screens save only when moreConsistent reports the edited bean differs from its
 * snapshot.
 */
public class DataPropertyComparUtilTest {

    @Test
    public void anEditedBeanDiffersFromItsSnapshotAndAnUntouchedOneDoesNot() {
        MicrophoneVolumeBean bean = new MicrophoneVolumeBean();
        bean.setAudioInVol(5);
        MicrophoneVolumeBean copy = DataPropertyComparUtil.copyData(bean, MicrophoneVolumeBean.class);
        // Right after copyData both beans hold 5, so no difference is reported.
        assertFalse(DataPropertyComparUtil.moreConsistent(bean, copy));
        bean.setAudioInVol(6);
        assertTrue(DataPropertyComparUtil.moreConsistent(bean, copy));
        assertEquals(5, copy.getAudioInVol());
    }

    @Test
    public void theTimeSettingsDifferOnlyWhenMoreThanTheRunningClockChanged() {
        TimeSetBean bean = new TimeSetBean();
        bean.setMillisecond(1000);
        bean.setTimeZone(480);
        TimeSetBean copy = DataPropertyComparUtil.copyData(bean, TimeSetBean.class);
        // The time-set comparison ignores the millisecond field, so moving it from 1000 to 2000
        // still counts as unchanged. Moving the time zone from 480 to 540 counts as a change.
        bean.setMillisecond(2000);
        assertFalse(DataPropertyComparUtil.moreConsistentToTimeSetDedicated(bean, copy));
        bean.setTimeZone(540);
        assertTrue(DataPropertyComparUtil.moreConsistentToTimeSetDedicated(bean, copy));
    }
}
