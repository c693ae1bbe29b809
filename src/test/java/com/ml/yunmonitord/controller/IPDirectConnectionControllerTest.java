package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DaylightSavingTimeBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.IPConnnectionSearchBean;
import com.ml.yunmonitord.model.StartVoiceCom;
import com.ml.yunmonitord.model.TimeSetBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.presenter.AddDeviceIpFragmentPersenter;
import com.ml.yunmonitord.presenter.I8HDeviceSetFragmentPresenter;
import com.ml.yunmonitord.presenter.I8HMediaPlayVideoFragmentPresenter;
import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.util.I8HPermissionUtils;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.view.timebar.TimeRuleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import sim.SimDevices;
import sim.backend.VendorBackend;

/**
 * The direct-IP device stack against the simulated direct device (127.0.0.1:8000, admin/admin123,
 * four channels): adding it, listing it from the database, removing it, its settings through the
 * task queue, its recordings, talk and LAN search, with the replies the screens wait for on the bus.
 */
@RunWith(RobolectricTestRunner.class)
public class IPDirectConnectionControllerTest {
    /**
     * Serial number the simulated device reports after login; used to look the device up in the
     * controller and in its database rows.
     */
    private static final String SERIAL = "SIMI8H0001";
    /**
     * Same instance in every test, which is why setUp and tearDown both call clean.
     */
    private final IPDirectConnectionController controller = IPDirectConnectionController.getInstance();
    private final TestSupport.Collector addScreen = new TestSupport.Collector();
    private final TestSupport.Collector listScreen = new TestSupport.Collector();
    private final TestSupport.Collector setScreen = new TestSupport.Collector();

    @Before
    public void setUp() {
        SimDevices.reset();
        UserInfoController.getInstance().clean();
        controller.clean();
        // Rows stored without a signed-in account sit under user id "0"; deleting them all gives
        // each test an empty table.
        for (I8HDeviceInfo row : DB.getInstance().queryI8HDeviceInfo("0")) {
            DB.getInstance().deleteI8HDeviceInfo("0", row.getSerialNo());
        }
        // Registered before any login so the first reply of a test already reaches these
        // collectors.
        LiveDataBusController.getInstance().addRegister("IPConnectionIPFragment", addScreen, null);
        LiveDataBusController.getInstance().addRegister("I8HDeviceFragment", listScreen, null);
        LiveDataBusController.getInstance().addRegister("DeviceSet4DirectFragment", setScreen, null);
    }

    @After
    public void tearDown() {
        // Unregistered so the bus does not keep collectors of a finished test and post into them
        // later.
        LiveDataBusController.getInstance().removeRegister("IPConnectionIPFragment", addScreen, null);
        LiveDataBusController.getInstance().removeRegister("I8HDeviceFragment", listScreen, null);
        LiveDataBusController.getInstance().removeRegister("DeviceSet4DirectFragment", setScreen, null);
        controller.clean();
        UserInfoController.getInstance().clean();
    }

    /**
     * loginDevice only returns whether the request was accepted; the outcome arrives as reply
     * 20483, whose arg1 is 0 on a good login here.
     */
    private I8HDeviceInfo addDevice() {
        assertTrue(controller.loginDevice("127.0.0.1", "8000", "Garage", "admin", "admin123"));
        assertEquals(0, addScreen.await(20483).arg1);
        return controller.getDeviceInfo(SERIAL);
    }

    /** the reply of a device command the screen waits for */
    private Message answer(int what) {
        TestSupport.Collector screen = new TestSupport.Collector();
        LiveDataBusController.getInstance().addRegister("DaylignhSavingTime4DirectFragment", screen, null);
        try {
            return screen.await(what);
        } finally {
            LiveDataBusController.getInstance().removeRegister("DaylignhSavingTime4DirectFragment", screen, null);
        }
    }

    @Test
    public void deviceAddedWithItsPasswordIsLoggedInAndKept() {
        I8HDeviceInfo device = addDevice();

        // After a good login the device is marked logged in and reports four channels numbered 1
        // to 4, each usable for playback and settings.
        assertEquals(1, device.getIsLogin());
        assertEquals(4, device.getChanNum());
        assertEquals(I8HDeviceInfo.I8HDeviceType.NVR, device.getDeviceType());
        assertEquals(Arrays.asList(1, 2, 3, 4), device.getChannelList());
        assertTrue(I8HPermissionUtils.checkPermissionHasPlayback(device, 4));
        assertTrue(I8HPermissionUtils.checkPermissionHasSet(device));
        // Exactly one row is kept under "0", holding the name, port and password given to
        // loginDevice.
        List<I8HDeviceInfo> rows = DB.getInstance().queryI8HDeviceInfo("0");
        assertEquals(1, rows.size());
        assertEquals("Garage", rows.get(0).getDeviceName());
        assertEquals(8000, rows.get(0).getPort());
        assertEquals("admin123", rows.get(0).getPassWord());
        assertEquals(0, listScreen.await(65545).arg1);
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingKept() {
        // Still returns true with a wrong password; the refusal comes only through the reply.
        assertTrue(controller.loginDevice("127.0.0.1", "8000", "Garage", "admin", "wrong"));

        Message reply = addScreen.await(20483);
        // A refused login answers arg1 1 and arg2 1. The device must appear neither in the
        // controller list nor in the database.
        assertEquals(1, reply.arg1);
        assertEquals(1, reply.arg2);
        assertTrue(controller.getDeviceList().isEmpty());
        assertTrue(DB.getInstance().queryI8HDeviceInfo("0").isEmpty());
    }

    @Test
    public void deviceAddedTwiceIsRefusedTheSecondTime() {
        addDevice();
        // Cleared so the wait below cannot match a reply from the first add.
        addScreen.clear();

        controller.loginDevice("127.0.0.1", "8000", "Garage again", "admin", "admin123");

        // A second add of the same serial answers 20550 with the device_exist string. The first
        // entry keeps its name "Garage".
        Message reply = addScreen.await(20550);
        assertEquals(1, reply.arg1);
        assertEquals(AApplication.getInstance().getString(R.string.device_exist), reply.obj);
        assertEquals(1, controller.getDeviceList().size());
        assertEquals("Garage", controller.getDeviceInfo(SERIAL).getDeviceName());
    }

    @Test
    public void storedDevicesAreListedAndLoggedIn() {
        addDevice();
        // Empties only the controller's memory; the database row written by addDevice stays and is
        // what querySqlI8HDeviceInfo reloads.
        controller.clean();
        listScreen.clear();

        controller.querySqlI8HDeviceInfo("0");

        // The list reply 65701 comes before the login reply 65545. The reload is checked to log
        // the device in again and give it a non-zero operator handle.
        listScreen.await(65701);
        assertEquals(SERIAL, controller.getDeviceList().get(0).getSerialNo());
        assertEquals("Garage", controller.getDeviceList().get(0).getDeviceName());
        assertEquals(0, listScreen.await(65545).arg1);
        assertEquals(1, controller.getDeviceInfo(SERIAL).getIsLogin());
        assertTrue(controller.getDeviceInfo(SERIAL).getOperator() != 0);
    }

    @Test
    public void removedDeviceIsLoggedOutAndForgotten() {
        I8HDeviceInfo device = addDevice();

        // Removing answers 20489 on the settings screen. It drops the device from memory and from
        // the database, and the SDK no longer knows the old operator handle.
        controller.deletI8hDeivce(device);

        assertEquals(0, setScreen.await(20489).arg1);
        assertNull(controller.getDeviceInfo(SERIAL));
        assertTrue(DB.getInstance().queryI8HDeviceInfo("0").isEmpty());
        assertNull(com.i8hsdk.I8H.I8HAPI.GetDeviceInfo(device.getOperator()));
    }

    @Test
    public void accountKeepsItsDevicesOnTheBackend() {
        VendorBackend.start();
        TestSupport.register("13900000901", "secret901");
        UserInfoBean user = TestSupport.signIn("13900000901", "secret901");
        addScreen.clear();
        // With an account signed in, a good add answers 20488 on the add screen instead of 20483.
        assertTrue(controller.loginDevice("127.0.0.1", "8000", "Garage", "admin", "admin123"));
        assertEquals(0, addScreen.await(20488).arg1);
        controller.clean();
        // Both the memory and the local row are gone, so the list rebuilt below can only come from
        // the account's backend copy. The final check shows the row is written back locally.
        DB.getInstance().deleteI8HDeviceInfo(user.getUserId(), SERIAL);
        listScreen.clear();

        controller.querySqlI8HDeviceInfo(user.getUserId());

        listScreen.await(65701);
        assertEquals(SERIAL, controller.getDeviceList().get(0).getSerialNo());
        assertEquals(1, DB.getInstance().queryI8HDeviceInfo(user.getUserId()).size());
    }

    @Test
    public void timeSetThroughTheQueueIsReadBack() {
        I8HDeviceInfo device = addDevice();
        TestSupport.Collector timeScreen = new TestSupport.Collector();
        LiveDataBusController.getInstance().addRegister("DeviceTimeSet4DirectFragment", timeScreen, null);
        I8HDeviceSetFragmentPresenter presenter = new I8HDeviceSetFragmentPresenter();
        TimeSetBean time = new TimeSetBean();
        time.setTimeZone(20);
        time.setEnableNTP(1);
        time.setNTPServer("ntp.example.org");
        time.setTimeInterval(12);

        // The code passed to each presenter call is the what of its reply; 20521 answers the set
        // and 20519 the read.
        presenter.setTimeConfig4NVR(device.getOperator(), time, 20521);
        Message set = timeScreen.await(20521);
        presenter.getTimeConfig4NVR(device.getOperator(), 20519);
        Message got = timeScreen.await(20519);
        LiveDataBusController.getInstance().removeRegister("DeviceTimeSet4DirectFragment", timeScreen, null);

        assertEquals(0, set.arg1);
        // A set replies with Boolean.TRUE as result data. A read replies with a TimeSetBean whose
        // clock must be within 60 seconds of the test's clock.
        assertEquals(Boolean.TRUE, ((I8HReplayRequsetBean) set.obj).getResultData());
        assertEquals(0, got.arg1);
        TimeSetBean read = (TimeSetBean) ((I8HReplayRequsetBean) got.obj).getResultData();
        assertEquals(20, read.getTimeZone());
        assertEquals("ntp.example.org", read.getNTPServer());
        assertEquals(12, read.getTimeInterval());
        assertTrue(Math.abs(read.getMillisecond() - System.currentTimeMillis()) < 60 * 1000);
    }

    @Test
    public void recorderSummerTimeIsReadBackInTheAppsForm() {
        I8HDeviceInfo device = addDevice();
        I8HDeviceSetFragmentPresenter presenter = new I8HDeviceSetFragmentPresenter();
        DaylightSavingTimeBean dst = new DaylightSavingTimeBean();
        dst.setEnable(1);
        dst.setOffset(60);
        dst.setType(1);
        DaylightSavingTimeBean.DayBean start = new DaylightSavingTimeBean.DayBean();
        start.setMonth(2);
        start.setWeek(1);
        start.setDay(0);
        start.setHour(2);
        start.setMinute(30);
        dst.setStartDay(start);
        DaylightSavingTimeBean.DayBean stop = new DaylightSavingTimeBean.DayBean();
        stop.setMonth(9);
        stop.setWeek(4);
        stop.setDay(6);
        stop.setHour(3);
        dst.setStopDay(stop);

        // Each answer call is made after its request; the stop minute is left unset and only some
        // fields are compared on the way back.
        presenter.setDstConfig4NVR(device.getOperator(), dst, 20531);
        assertEquals(0, answer(20531).arg1);
        presenter.getDstConfig4NVR(device.getOperator(), 20529);
        Message got = answer(20529);

        DaylightSavingTimeBean read = (DaylightSavingTimeBean) ((I8HReplayRequsetBean) got.obj).getResultData();
        assertEquals(1, read.getEnable());
        assertEquals(60, (int) read.getOffset());
        assertEquals(2, read.getStartDay().getMonth());
        assertEquals(1, read.getStartDay().getWeek());
        assertEquals(30, read.getStartDay().getMinute());
        assertEquals(6, read.getStopDay().getDay());
        assertEquals(3, read.getStopDay().getHour());
    }

    @Test
    public void recordingsOfADayAreTimePartsOfThatDay() {
        I8HDeviceInfo device = addDevice();
        TestSupport.Collector playbackScreen = new TestSupport.Collector();
        LiveDataBusController.getInstance().addRegister("PlayVideo4Direct", playbackScreen, null);
        // Subtracting 24 h of milliseconds before formatting gives yesterday's date string, which
        // the query takes as its day.
        String yesterday = TimeUtils.millisecondToDate(System.currentTimeMillis() - 24 * 3600 * 1000L);

        new I8HMediaPlayVideoFragmentPresenter().queryRecordList4NVR(device.getOperator(), yesterday, 2, 0, 0, 20492);
        Message got = playbackScreen.await(20492);
        LiveDataBusController.getInstance().removeRegister("PlayVideo4Direct", playbackScreen, null);

        assertEquals(0, got.arg1);
        I8HReplayRequsetBean bean = (I8HReplayRequsetBean) got.obj;
        // The reply time is the day's start in seconds: dateToMillisecond of the date divided by
        // 1000.
        assertEquals(TimeUtils.dateToMillisecond(yesterday) / 1000, bean.getTime());
        List<TimeRuleView.TimePart> parts = (List<TimeRuleView.TimePart>) bean.getResultData();
        // The simulator returns 24 parts for a day. Each starts 3600 s after the previous one and
        // runs for 600 s, e.g. 0–600, then 3600–4200.
        assertEquals(24, parts.size());
        assertEquals(3600, parts.get(1).startTime - parts.get(0).startTime);
        assertEquals(600, parts.get(0).endTime - parts.get(0).startTime);
    }

    @Test
    public void lanSearchFindsTheDeviceWithItsPort() {
        TestSupport.Collector searchScreen = new TestSupport.Collector();
        LiveDataBusController.getInstance().addRegister("IPConnectionSearchFragment", searchScreen, null);
        AddDeviceIpFragmentPersenter presenter = new AddDeviceIpFragmentPersenter();
        // onCreat comes before searchDevice and onDestory only after the result is found, so the
        // search runs for the whole wait.
        presenter.onCreat();

        assertTrue(presenter.searchDevice());
        assertEquals(0, searchScreen.await(20481).arg1);
        // The search start answers 20481. Found devices then arrive later as separate 65703
        // messages, so the test polls until the simulated serial shows up.
        TestSupport.await(() -> found(searchScreen) != null);
        presenter.onDestory();
        LiveDataBusController.getInstance().removeRegister("IPConnectionSearchFragment", searchScreen, null);

        IPConnnectionSearchBean device = found(searchScreen);
        assertEquals("127.0.0.1", device.getNetInfos().get(0).getLocalIP());
        // Index 1 of the ports list is compared with the device port 8000.
        assertEquals(8000, (int) device.getPorts().get(1));
    }

    /**
     * Scans every collected message, casts obj only for 65703, and returns the first one carrying
     * SERIAL, or null.
     */
    private static IPConnnectionSearchBean found(TestSupport.Collector screen) {
        for (Message msg : screen.got) {
            if (msg.what == 65703 && SERIAL.equals(((IPConnnectionSearchBean) msg.obj).getSerialNo())) {
                return (IPConnnectionSearchBean) msg.obj;
            }
        }
        return null;
    }

    /** the side of the talk that hears the device */
    public static class Listener {
        /**
         * Total of all len values passed to VoiceDataCB; volatile so a poll on another thread sees
         * each update.
         */
        volatile int heard;

        public void VoiceDataCB(long handle, byte[] buf, int len, int audioType, Object user) {
            heard += len;
        }
    }

    @Test
    public void talkOpensHearsTheDeviceAndCloses() {
        I8HDeviceInfo device = addDevice();
        TestSupport.Collector playScreen = new TestSupport.Collector();
        LiveDataBusController.getInstance().addRegister("I8HMediaPlayFragment", playScreen, null);
        Listener listener = new Listener();

        // Opening talk goes through the task queue as 20532 with a StartVoiceCom holding the
        // operator handle and this Listener.
        controller.addTask(Message.obtain(null, 20532, new StartVoiceCom(device.getOperator(), 2, 2, listener)));
        Message opened = playScreen.await(20532);
        // Waits until at least 320 bytes of device audio have reached the Listener before closing.
        TestSupport.await(() -> listener.heard >= 320);
        // The reply carries the StartVoiceCom back, and getResult is the talk handle needed to
        // close it.
        long talk = ((StartVoiceCom) opened.obj).getResult();
        // Closing sends 20533 with arg2 3 and the talk handle as obj. The reply echoes arg2 3 and
        // answers arg1 0.
        controller.addTask(Message.obtain(null, 20533, 0, 3, talk));
        Message closed = playScreen.await(20533);
        LiveDataBusController.getInstance().removeRegister("I8HMediaPlayFragment", playScreen, null);

        assertEquals(0, opened.arg1);
        assertTrue(talk != 0);
        assertEquals(0, closed.arg1);
        assertEquals(3, closed.arg2);
    }
}
