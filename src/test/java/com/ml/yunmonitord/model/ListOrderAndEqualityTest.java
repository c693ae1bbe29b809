/*
 * Checks the natural orders and equality rules of list models. MediaFileBean sorts newest first
 * with a day title ahead of files of the same time, and matches on path alone.
 * ShareMessageBean.DataBean sorts by gmtCreate, newest first. TrafficPackageBean equality depends
 * on pkgId, and lists of TrafficPackageBean and UserInfoBean must survive a Bundle written to a
 * Parcel and read back.
 */
package com.ml.yunmonitord.model;

import android.os.Bundle;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * How the lists of local files, share messages and 4G packages are ordered and matched.
 */
@RunWith(RobolectricTestRunner.class)
public class ListOrderAndEqualityTest {

    /**
     * Builds a plain, non-title media entry with only path and creation time set, the two values
     * the ordering and matching below depend on.
     */
    private static MediaFileBean file(String path, long time) {
        MediaFileBean bean = new MediaFileBean();
        bean.setFilePath(path);
        bean.setFileCreatTime(time);
        return bean;
    }

    @Test
    public void mediaFilesSortNewestFirstWithDayTitleAhead() {
        MediaFileBean old = file("/a.jpg", 1000);
        MediaFileBean newest = file("/b.jpg", 3000);
        // The title has the same time, 3000, as the newest file, so it is the tie rule that must
        // put the title first.
        MediaFileBean title = new MediaFileBean();
        title.setTitle(true);
        title.setFilePath("");
        title.setFileCreatTime(3000);
        List<MediaFileBean> list = new ArrayList<>(Arrays.asList(old, newest, title));
        Collections.sort(list);
        assertSame(title, list.get(0));
        assertSame(newest, list.get(1));
        assertSame(old, list.get(2));
    }

    @Test
    public void mediaFilesMatchByPath() {
        // Entries with the same path but times 1000 and 2000 are equal and hash alike, so equals
        // and hashCode ignore creation time.
        assertEquals(file("/a.jpg", 1000), file("/a.jpg", 2000));
        assertNotEquals(file("/a.jpg", 1000), file("/b.jpg", 1000));
        assertEquals(file("/a.jpg", 1000).hashCode(), file("/a.jpg", 5).hashCode());
    }

    @Test
    public void shareMessagesSortNewestFirst() {
        Gson gson = new Gson();
        List<ShareMessageBean.DataBean> list = new ArrayList<>();
        // Gson fills recordId and gmtCreate straight from these texts; gmtCreate values 300, 200,
        // 100 give the expected order 2, 3, 1.
        list.add(gson.fromJson("{\"recordId\":\"1\",\"gmtCreate\":100}", ShareMessageBean.DataBean.class));
        list.add(gson.fromJson("{\"recordId\":\"2\",\"gmtCreate\":300}", ShareMessageBean.DataBean.class));
        list.add(gson.fromJson("{\"recordId\":\"3\",\"gmtCreate\":200}", ShareMessageBean.DataBean.class));
        Collections.sort(list);
        assertEquals("2", list.get(0).getRecordId());
        assertEquals("3", list.get(1).getRecordId());
        assertEquals("1", list.get(2).getRecordId());
    }

    @Test
    public void reloadedPackageEqualsTheChosenOne() {
        Gson gson = new Gson();
        String json = "{\"pkgId\":\"p1\",\"isnm\":\"0\",\"type\":2,\"traffic\":1024,\"sprice\":\"9.9\"}";
        TrafficPackageBean chosen = gson.fromJson(json, TrafficPackageBean.class);
        TrafficPackageBean reloaded = gson.fromJson(json, TrafficPackageBean.class);
        // This package differs from the chosen one only by pkgId, so the inequality below shows
        // pkgId takes part in equals.
        TrafficPackageBean other = gson.fromJson(json.replace("p1", "p2"), TrafficPackageBean.class);
        assertEquals(chosen, reloaded);
        assertEquals(chosen.hashCode(), reloaded.hashCode());
        assertNotEquals(chosen, other);
        // Comparing with null must return false rather than throw.
        assertFalse(chosen.equals(null));
    }

    @Test
    public void parcelableListsReadBackFromAMarshalledBundle() {
        Gson gson = new Gson();
        ArrayList<TrafficPackageBean> packages = new ArrayList<>();
        packages.add(gson.fromJson("{\"pkgId\":\"p1\",\"isnm\":\"1\",\"type\":5,\"traffic\":500,\"sprice\":\"30\"}", TrafficPackageBean.class));
        // This package lacks isnm, type and sprice, which checks that absent values, type in
        // particular, come back null after the round trip.
        packages.add(gson.fromJson("{\"pkgId\":\"p2\",\"traffic\":100}", TrafficPackageBean.class));
        UserInfoBean user = new UserInfoBean();
        user.setUserId("u1");
        user.setUserNick("nick");
        user.setToken("t");
        user.setAccount("acc");
        ArrayList<UserInfoBean> users = new ArrayList<>(Collections.singletonList(user));

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("success_msg", packages);
        bundle.putParcelableArrayList("UserInfoBean", users);
        // Writing the whole Bundle to a Parcel and building a new one forces the lists through the
        // beans' Parcelable code. Reading from the same Bundle would just return the stored
        // objects.
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // The position must go back to 0 before reading, or CREATOR would start reading at the end
        // of the written data.
        parcel.setDataPosition(0);
        Bundle back = Bundle.CREATOR.createFromParcel(parcel);
        // The class loader has to be set before the first get, so the unparceled Bundle can find
        // the app's bean classes.
        back.setClassLoader(getClass().getClassLoader());
        parcel.recycle();

        ArrayList<TrafficPackageBean> packagesBack = back.getParcelableArrayList("success_msg");
        assertEquals(packages, packagesBack);
        assertNull(packagesBack.get(1).getType());
        UserInfoBean userBack = back.<UserInfoBean>getParcelableArrayList("UserInfoBean").get(0);
        // userId is read as a field, not through a getter.
        assertEquals("u1", userBack.userId);
        assertEquals("nick", userBack.getUserNick());
        assertEquals("t", userBack.getToken());
        assertEquals("acc", userBack.getAccount());
    }
}
