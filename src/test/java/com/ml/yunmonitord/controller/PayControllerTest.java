/*
 * Gets the payment merchant info for a signed-in account, places a data-package order through the
 * HTTP model, then asks for the order's payment state twice. The first query comes before the
 * backend marks the order paid and the second after. One collector is registered under two screen
 * names, so replies from the pay and details fragments land in one list in arrival order.
 */
package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Message;

import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.PrepayIdBean;
import com.ml.yunmonitord.model.UserInfoBean;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sim.backend.VendorBackend;

/**
 * Buying a data package: the merchant lets the order go on, and a prepaid order counts as paid
 * only once the backend has it paid (the stand-in answers unpaid unless the test pays it).
 */
@RunWith(RobolectricTestRunner.class)
public class PayControllerTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the class so register, sign-in and payment requests have a backend to
        // answer.
        VendorBackend.start();
    }

    @Test
    public void orderStaysUnpaidUntilTheBackendHasItPaid() throws Exception {
        TestSupport.register("13900000401", "secret401");
        UserInfoBean user = TestSupport.signIn("13900000401", "secret401");
        TestSupport.Collector bus = new TestSupport.Collector();
        LiveDataBusController.getInstance().addRegister("Card4GPayFragment", bus, null);
        LiveDataBusController.getInstance().addRegister("Card4GDetailsFragment", bus, null);

        PayController.getInstance().getPayMerchantInfo(user, true);
        // Waits for 65678 first; 65593 then follows with arg1 set to 65678, the code of the
        // request it answers.
        bus.await(65678);
        assertEquals(65678, bus.await(65593).arg1);
        assertNotNull(PayController.getInstance().getPayMerchantInfoBean(PayController.WX_TYPE));

        String simId = "8986000000000000401";
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        // The order body goes into the pool object's bundle under "httpRequest" as a JSON string;
        // simId is the key later used to mark the order paid.
        poolObject.getData().putString("httpRequest", new JSONObject().put("simId", simId).put("pkgId", "1").put("num", 1).put("isnm", "0").toString());
        TestSupport.Collector order = new TestSupport.Collector();
        Model.peekInstance().request(Message.obtain(null, 65677, 1, 0, poolObject), order);
        order.await(65677);
        // The prepay bean comes back in the reply bundle under "success_msg" and is reused for
        // both payment queries.
        PrepayIdBean prepay = order.dataOf(65677).getParcelable("success_msg");

        PayController.getInstance().payWx(prepay);
        // Before the backend has the order paid, payWx reports arg1 2.
        assertEquals(2, bus.await(65679).arg1);
        VendorBackend.markOrderPaid(simId);
        // Cleared so the wait below matches the new 65679 reply and not the earlier one.
        bus.clear();
        PayController.getInstance().payWx(prepay);
        assertEquals(0, bus.await(65679).arg1);
    }
}
