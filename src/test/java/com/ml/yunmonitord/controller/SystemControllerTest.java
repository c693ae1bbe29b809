/*
 * Checks two SystemController queries against the vendor backend with the Robolectric runner. The
 * device batch query's reply must reach its bus key before DeviceQrUtil can tell serial numbers
 * apart. The maintenance info query leaves a notice bean in the controller until clean drops it.
 * Each test registers a Collector on a LiveDataBusController key, starts the query and waits for
 * the reply. It then unregisters, so the other test never sees a leftover receiver.
 */
package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ml.yunmonitord.util.DeviceQrUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sim.backend.VendorBackend;

/**
 * What the vendor backend says about the service: the device batches the QR parsing checks
 * serial numbers against, and the system notices.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemControllerTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once for the whole class, so both tests share the started backend and the notice
        // setting made here.
        VendorBackend.start();
        VendorBackend.publishNotice(null);
    }

    @Test
    public void batchesLetTheQrParsingKnowTheSerialNumbers() {
        TestSupport.Collector bus = new TestSupport.Collector();
        LiveDataBusController.getInstance().addRegister("AddDeviceFragment", bus, null);
        assertTrue(SystemController.getInstance().queryDeviceBatch("AddDeviceFragment"));
        // The reply arrives on the bus key, not as a return value; arg1 0 is success, as the other
        // receivers in these tests read it.
        assertEquals(0, bus.await(65634).arg1);
        LiveDataBusController.getInstance().removeRegister("AddDeviceFragment", bus, null);

        // These checks come after the reply is awaited because the serial-number check uses the
        // batches that reply delivered.
        assertTrue(DeviceQrUtil.checkIsSerialNo("SIMIPC0001"));
        assertFalse(DeviceQrUtil.checkIsSerialNo("ZZZZ0001"));
    }

    @Test
    public void noticesReachTheLetterScreenUntilLogout() {
        TestSupport.Collector bus = new TestSupport.Collector();
        LiveDataBusController.getInstance().addRegister("StationLetterFragment", bus, null);
        SystemController.getInstance().queryMaintenanceServerInfo();
        bus.await(65633);
        LiveDataBusController.getInstance().removeRegister("StationLetterFragment", bus, null);

        assertEquals("Service notice", SystemController.getInstance().getServerNotifyBean().getTitle());
        // clean acts as the logout step: afterwards the controller holds no notice bean.
        SystemController.getInstance().clean();
        assertEquals(null, SystemController.getInstance().getServerNotifyBean());
    }
}
