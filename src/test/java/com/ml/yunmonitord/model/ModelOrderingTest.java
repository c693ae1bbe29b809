/*
 * Checks with plain JUnit the natural order of three list models. CloudFileBean sorts by start
 * time text, Card4gOrderInfoBean by addtime with the newest first, and CruiseListBean.CruiseBean
 * by preset number. Beans are filled either by setters or by Gson from JSON text.
 */
package com.ml.yunmonitord.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The natural orders the lists are sorted by: cloud recordings, 4G card orders and cruise points.
 */
public class ModelOrderingTest {

    private static CloudFileBean file(String name, String start) {
        CloudFileBean bean = new CloudFileBean();
        bean.setFilename(name);
        bean.setStarttime(start);
        return bean;
    }

    @Test
    public void cloudRecordingsSortByStartTime() {
        // "c" comes before "a" in the input but after it in the result, even though both have the
        // same start time and Collections.sort is stable. So equal times must be ordered by file
        // name; the null start time goes last.
        List<CloudFileBean> files = new ArrayList<>(Arrays.asList(
                file("c", "2023-05-02 08:00:00"), file("b", "2023-05-01 23:59:59"),
                file("a", "2023-05-02 08:00:00"), file("d", null)));
        Collections.sort(files);
        List<String> names = new ArrayList<>();
        for (CloudFileBean bean : files) names.add(bean.getFilename());
        assertEquals(Arrays.asList("b", "a", "c", "d"), names);
    }

    @Test
    public void cardOrdersSortNewestPurchaseFirst() {
        // The "none" order has no addtime and is expected after both dated orders, with 1700000000
        // ahead of 1600000000.
        ArrayList<Card4gOrderInfoBean> orders = new Gson().fromJson(
                "[{\"name\":\"old\",\"addtime\":1600000000},{\"name\":\"none\"},{\"name\":\"new\",\"addtime\":1700000000}]",
                new TypeToken<ArrayList<Card4gOrderInfoBean>>() {}.getType());
        Collections.sort(orders);
        assertEquals("new", orders.get(0).getName());
        assertEquals("old", orders.get(1).getName());
        assertEquals("none", orders.get(2).getName());
    }

    @Test
    public void cruisePointsSortByPresetNumber() {
        CruiseListBean list = new Gson().fromJson(
                "{\"Cruise\":[{\"PresetNo\":5},{\"PresetNo\":1},{\"PresetNo\":8},{\"PresetNo\":3}]}", CruiseListBean.class);
        List<CruiseListBean.CruiseBean> points = list.getCruise();
        // Preset numbers 5, 1, 8, 3 must sort ascending to 1, 3, 5, 8; the test checks the first,
        // second and last entries.
        Collections.sort(points);
        assertEquals(8, points.get(points.size() - 1).getPresetNo());
        assertEquals(1, points.get(0).getPresetNo());
        assertEquals(3, points.get(1).getPresetNo());
    }
}
