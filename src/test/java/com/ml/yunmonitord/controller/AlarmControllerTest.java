/*
 * Drives AlarmController through AlarmFragmentPersenter against the simulated cloud, with a new
 * account for each test. signIn first adds 23 older motion alarms to the camera's event list. Two
 * Collectors then take the bus posts for the two alarm screens and the presenter's view callbacks,
 * and the tests wait on those by message code. The assertions expect 27 alarms in all: 20 on the
 * first page, 26 on the camera (25 motion, 1 person) and one on the recorder.
 */
package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ml.yunmonitord.model.PushMessageBean;
import com.ml.yunmonitord.presenter.AlarmFragmentPersenter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sim.SimCloud;
import sim.SimDevices;
import sim.backend.VendorBackend;

/**
 * The alarm list of the account that owns the simulated camera (26 alarms) and recorder (one
 * alarm on a channel), through the alarm screen's presenter: paging, filters, read state, delete
 * and the event picture.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmControllerTest {
    private static final String IPC = "SimIpc0001iotId000001";
    private static final String NVR = "SimNvr0001iotId000001";
    /**
     * Static, so it counts up across the class's tests and each test registers an account no other
     * has used.
     */
    private static int accounts = 0;
    /**
     * bus collects what the controller posts for the alarm screens; view receives the presenter's
     * callbacks once attchView is called.
     */
    private final TestSupport.Collector bus = new TestSupport.Collector();
    private final TestSupport.Collector view = new TestSupport.Collector();
    private final AlarmFragmentPersenter presenter = new AlarmFragmentPersenter();
    private final AlarmController alarms = AlarmController.getInstance();

    @BeforeClass
    public static void startBackend() {
        VendorBackend.start();
    }

    @Before
    public void signIn() throws Exception {
        SimCloud.reset();
        JSONArray events = SimDevices.byIotId(IPC).events;
        // Each added alarm is set 2000 + i minutes back, 2000 to 2022, so every one has a distinct
        // time in the newest-first order.
        for (int i = 0; i < 23; i++) {
            events.put(new JSONObject().put("eventType", 1).put("title", "Motion detected").put("body", "old").put("minutesAgo", 2000 + i));
        }
        String account = "1390000020" + (accounts++);
        TestSupport.register(account, "secret200");
        TestSupport.signIn(account, "secret200");
        // Empties the singleton controller's list left by an earlier test before the first
        // refresh.
        alarms.clean();
        presenter.attchView(view);
        // Registered under the screen names the controller posts to. @After removes them because
        // the bus is a singleton shared by every test.
        LiveDataBusController.getInstance().addRegister("AlarmFragment", bus, null);
        LiveDataBusController.getInstance().addRegister("AlarmParticularsFragment", bus, null);
    }

    @After
    public void unregister() {
        LiveDataBusController.getInstance().removeRegister("AlarmFragment", bus, null);
        LiveDataBusController.getInstance().removeRegister("AlarmParticularsFragment", bus, null);
    }

    private void refresh() {
        // Cleared before the request, so that await cannot match a message left over from an
        // earlier call.
        bus.clear();
        presenter.getHistoryMessage();
        bus.await(69643);
    }

    @Test
    public void listComesByPagesNewestFirstAndFilters() {
        refresh();
        List<PushMessageBean> first = alarms.getList();
        // The first page holds 20 of the 27 alarms, newest first.
        assertEquals(20, first.size());
        assertTrue(first.get(0).getGmtCreate() >= first.get(19).getGmtCreate());

        bus.clear();
        presenter.getMoreAlarmMessageData();
        bus.await(69643);
        // The second page appends the remaining 7 after the first 20 and leaves the head of the
        // list unchanged.
        assertEquals(27, alarms.getList().size());
        assertEquals(first.get(0).getKeyId(), alarms.getList().get(0).getKeyId());

        bus.clear();
        presenter.getMoreAlarmMessageData();
        // With nothing left to fetch, the third call ends in 65595 instead. After settling, the
        // test checks that 69643 was never posted for it.
        bus.await(65595);
        TestSupport.settle();
        assertEquals(-1, bus.index(69643));

        // An empty title or device id leaves that field unfiltered: 1 alarm on the recorder, 25
        // motion alarms on the camera, and 1 person alarm across all devices.
        assertEquals(1, alarms.getListForDeviceIdAndEvevtType("", NVR).size());
        assertEquals(25, alarms.getListForDeviceIdAndEvevtType("Motion detected", IPC).size());
        assertEquals(1, alarms.getListForDeviceIdAndEvevtType("Person detected", "").size());

        bus.clear();
        // Removing the recorder drops its alarm from the kept list, so 27 become 26.
        alarms.deviceDelete(NVR);
        bus.await(65608);
        assertEquals(0, alarms.getListForDeviceIdAndEvevtType("", NVR).size());
        assertEquals(26, alarms.getList().size());
    }

    @Test
    public void readAndDeletedMessagesStaySoAfterARefresh() {
        refresh();
        List<String> ids = Arrays.asList(alarms.getList().get(0).getKeyId(), alarms.getList().get(1).getKeyId());
        // readMessage returns true while some listed message is unread, and false once both are
        // already read.
        assertTrue(presenter.readMessage(ids));
        view.await(65593);
        assertEquals(1, alarms.getList().get(0).getIsRead());
        assertEquals(1, alarms.getList().get(1).getIsRead());
        assertFalse(presenter.readMessage(ids));

        view.clear();
        presenter.deletMessage(new ArrayList<>(ids.subList(0, 1)));
        view.await(65593);
        // The delete ends on another thread, so the test waits until the deleted alarm no longer
        // heads the list.
        TestSupport.await(() -> !ids.get(0).equals(alarms.getList().get(0).getKeyId()));

        // A fresh fetch shows the cloud kept both changes: the deleted alarm is gone, so the
        // second one now leads, still read, while the alarm after it is unread.
        refresh();
        assertEquals(ids.get(1), alarms.getList().get(0).getKeyId());
        assertEquals(1, alarms.getList().get(0).getIsRead());
        assertEquals(0, alarms.getList().get(1).getIsRead());
    }

    @Test
    public void eventPictureArrivesForTheDetailsScreen() {
        refresh();
        PushMessageBean alarm = alarms.getList().get(0);
        String eventId = alarm.getExtData().getEventId();
        // No picture is held for the event until querySinglePic asks the cloud.
        assertEquals(null, alarms.getAlarmEventIdPicBean(eventId));
        alarms.querySinglePic(alarm.getIotId(), eventId);
        bus.await(69642);
        assertTrue(alarms.getAlarmEventIdPicBean(eventId).getPicUrl().length() > 0);
    }
}
