/*
 * Checks MonthBinaryUtils' packing. A month's recorded days are kept as an int with day d at bit d
 * - 1. Year, month and day are packed into a single int key that yearMonthSeparation can split
 * again.
 */
package com.ml.yunmonitord.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/**
 * The month keys and day bits that the media list and the playback calendars exchange.
 */
public class MonthBinaryUtilsTest {

    @Test
    public void dayBitsFollowTheCloudMonthFlags() {
        // MediaPlayVideo4CloudFragmentPersenter turns recordFlags "0110" into 6: day d is bit d - 1
        int days = MonthBinaryUtils.addDayPolymerization(2, 0);
        days = MonthBinaryUtils.addDayPolymerization(3, days);
        assertEquals(6, days);
        days = MonthBinaryUtils.addDayPolymerization(31, days);
        // Day 31 sets bit 30, so the value becomes 6 + 1073741824 = 1073741830, which still fits
        // in a positive int.
        assertEquals(6 | 1 << 30, days);
        // Setting a day that is already set leaves the value unchanged.
        assertEquals(days, MonthBinaryUtils.addDayPolymerization(3, days));
    }

    @Test
    public void packedKeysComeApartAndDoNotCollide() {
        assertArrayEquals(new int[]{2024, 12}, MonthBinaryUtils.yearMonthSeparation(MonthBinaryUtils.yearMonthPolymerization(2024, 12)));
        // Adjacent months across a year boundary must get different keys. So must 2024-1-12 and
        // 2024-11-2, which would clash if the parts were joined as plain digits ("2024112").
        assertNotEquals(MonthBinaryUtils.yearMonthPolymerization(2024, 1), MonthBinaryUtils.yearMonthPolymerization(2023, 12));
        assertNotEquals(MonthBinaryUtils.yearMonthDayPolymerization(2024, 1, 12), MonthBinaryUtils.yearMonthDayPolymerization(2024, 11, 2));
    }
}
