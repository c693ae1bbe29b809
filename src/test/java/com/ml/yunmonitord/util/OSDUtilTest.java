/*
 * Builds OSDUtil's TransControlV2 requests and reads them back through Gson and org.json, as the
 * presenters do. Each request carries its inner message as a JSON string in Payload, with that
 * string's length in PayloadLen. payload() checks the length and parses the string, and sentOsd()
 * follows the request through Payload and Data to the OSD object. The NVR variants are sent to
 * frmTranIPCCmd and carry the direct request's TransUrl as Command, along with the channel in Ch.
 */
package com.ml.yunmonitord.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ml.yunmonitord.model.TransControlV2Bean;
import com.ml.yunmonitord.model.TransControlV2DataBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The TransControlv2 requests, read back the way the presenters read the request of a reply.
 */
@RunWith(RobolectricTestRunner.class)
public class OSDUtilTest {

    private final Gson gson = new Gson();

    private JSONObject payload(TransControlV2Bean bean) throws Exception {
        JSONObject request = new JSONObject(gson.toJson(bean));
        // PayloadLen must equal the string length of Payload, so a mismatch fails every test that
        // reads a payload.
        assertEquals(request.getString("Payload").length(), request.getInt("PayloadLen"));
        return new JSONObject(request.getString("Payload"));
    }

    // as MediaPlayFragmentPersenter does for 65674: request, Payload, Data, OSD
    private JsonObject sentOsd(TransControlV2Bean bean) {
        // The round trip through JSON reads the bean the way a reply arrives, rather than as the
        // object held in memory.
        TransControlV2Bean request = gson.fromJson(gson.toJson(bean), TransControlV2Bean.class);
        TransControlV2DataBean data = gson.fromJson(request.getPayload(), TransControlV2DataBean.class);
        // Data is turned back into its string form and parsed again before OSD is taken out of it.
        return gson.fromJson(data.getData().toString(), JsonObject.class).get("OSD").getAsJsonObject();
    }

    @Test
    public void osdWritesCarryTheFieldsForTheCameraOrTheNvrChannel() throws Exception {
        JsonObject osd = new JsonObject();
        osd.addProperty("IsShowChanName", 1);
        TransControlV2Bean ipc = OSDUtil.creatTransControlV2Bean(osd);
        assertEquals(1, sentOsd(ipc).get("IsShowChanName").getAsInt());
        // The request built from an OSD object has Type 1, while the overload that takes an int
        // gives Type 0.
        assertEquals(1, payload(ipc).getInt("Type"));

        TransControlV2Bean nvr = OSDUtil.creatTransControlV2BeanNVR(osd, 3);
        assertEquals(1, sentOsd(nvr).get("IsShowChanName").getAsInt());
        assertEquals(3, payload(nvr).getInt("Ch"));
        // The NVR request is addressed to frmTranIPCCmd and forwards the direct request's TransUrl
        // as Command, so the same OSD reaches channel 3.
        assertEquals("frmTranIPCCmd", new JSONObject(gson.toJson(nvr)).getString("TransUrl"));
        assertEquals(new JSONObject(gson.toJson(ipc)).getString("TransUrl"), payload(nvr).getString("Command"));

        assertEquals(0, payload(OSDUtil.creatTransControlV2Bean(1)).getInt("Type"));
        assertEquals(3, payload(OSDUtil.creatTransControlV2BeanNVR(1, 3)).getInt("Ch"));
    }

    @Test
    public void theChannelInfoRequestNamesTheChannelItsReplyIsStoredUnder() throws Exception {
        // ChannelSetNVRFragmentPresenter and DeviceSetFragmentPersenter key the reply by the Ch of
        // the request's Payload
        JSONObject payload = payload(OSDUtil.creatTransControlV2NVRBeanGetChildDeviceInfo(5));
        assertEquals(5, payload.getInt("Ch"));
        assertEquals(0, payload.getInt("Type"));
    }

    @Test
    public void cruiseRequestsReadAddDeleteAndRunTheirPath() throws Exception {
        // These are cruise requests on path 2. The test expects Type 0 for reading, 1 for adding a
        // preset, 3 for deleting and 4 for running, with the path and the preset number carried in
        // Data.
        assertEquals(0, payload(OSDUtil.creatCruise(2)).getInt("Type"));
        JSONObject add = payload(OSDUtil.creatAddCruise(2, 6, "door"));
        assertEquals(1, add.getInt("Type"));
        assertEquals(2, add.getJSONObject("Data").getInt("CruisePath"));
        assertEquals(6, add.getJSONObject("Data").getInt("PresetNo"));
        assertEquals(3, payload(OSDUtil.creatDeletCruise(2)).getInt("Type"));
        JSONObject use = payload(OSDUtil.creatUseCruise(2));
        assertEquals(4, use.getInt("Type"));
        // The direct run request has no run field in Data, while the NVR one carries run, here 0.
        assertFalse(use.getJSONObject("Data").has("run"));

        JSONObject nvrAdd = payload(OSDUtil.creatNVRAddCruise(2, 6, "door", 4));
        // NVR cruise requests name frmPTZCruise as Command and give the channel, here 4, as Ch.
        assertEquals("frmPTZCruise", nvrAdd.getString("Command"));
        assertEquals(4, nvrAdd.getInt("Ch"));
        assertEquals(6, nvrAdd.getJSONObject("Data").getInt("PresetNo"));
        assertEquals(0, payload(OSDUtil.creatNVRCruise(2, 4)).getInt("Type"));
        assertEquals(3, payload(OSDUtil.creatNVRDeletCruise(2, 4)).getInt("Type"));
        JSONObject nvrUse = payload(OSDUtil.creatNVRUseCruise(2, 4, 0));
        assertEquals(4, nvrUse.getInt("Type"));
        assertEquals(0, nvrUse.getJSONObject("Data").getInt("run"));
    }
}
