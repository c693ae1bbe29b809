package com.ml.yunmonitord.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ml.yunmonitord.model.TransControlV2Bean;
import com.ml.yunmonitord.model.TransControlV2DataBean;
import com.ml.yunmonitord.model.TransControlV2NVRBean;

/**
 * Builds the "TransControlv2" service requests for the OSD (on-screen text), the PTZ cruise paths
 * and an NVR channel's device info. The request to a camera carries the payload
 * {Type, Dev, Ch, Data} for its TransUrl; a request for a camera behind an NVR goes to the NVR as
 * "frmTranIPCCmd" with the camera's TransUrl under Command and the NVR channel as Ch. Type 0 reads,
 * 1 writes, 3 deletes a cruise path and 4 runs one.
 */
public class OSDUtil {

    private static final String OSD_URL = "frmOSDPara";
    private static final String CRUISE_URL = "frmPTZCruise";
    private static final String DEVICE_URL = "frmDevicePara";
    private static final String NVR_URL = "frmTranIPCCmd";

    private static <T extends TransControlV2Bean> T envelope(T bean, String transUrl, String payload) {
        bean.setTransType(1);
        bean.setOpt(1);
        bean.setPayloadType(0);
        bean.setPayloadLen(payload.length());
        bean.setPayload(payload);
        bean.setTransUrl(transUrl);
        return bean;
    }

    private static String payload(int type, int dev, JsonObject data) {
        TransControlV2DataBean bean = new TransControlV2DataBean();
        bean.setType(type);
        bean.setDev(dev);
        bean.setCh(1);
        bean.setData(data);
        return new Gson().toJson(bean);
    }

    private static String nvrPayload(int type, int dev, int ch, String command, JsonObject data) {
        JsonObject json = new JsonObject();
        json.addProperty("Type", type);
        json.addProperty("Dev", dev);
        json.addProperty("Ch", ch);
        json.addProperty("Command", command);
        json.add("Data", data);
        return json.toString();
    }

    private static JsonObject osd(JsonObject osd) {
        JsonObject data = new JsonObject();
        data.add("OSD", osd);
        return data;
    }

    private static JsonObject cruise(int cruisePath) {
        JsonObject data = new JsonObject();
        data.addProperty("CruisePath", cruisePath);
        return data;
    }

    // a preset added to a cruise path: one second at each point, speed 5
    private static JsonObject addCruise(int cruisePath, int presetNo) {
        JsonObject data = cruise(cruisePath);
        data.addProperty("PresetNo", presetNo);
        data.addProperty("Dwell", 1);
        data.addProperty("Speed", 5);
        return data;
    }

    /** writes the given OSD fields of the camera */
    public static TransControlV2Bean creatTransControlV2Bean(JsonObject osd) {
        return envelope(new TransControlV2Bean(), OSD_URL, payload(1, 1, osd(osd)));
    }

    /** reads the OSD of device dev of the camera */
    public static TransControlV2Bean creatTransControlV2Bean(int dev) {
        return envelope(new TransControlV2Bean(), OSD_URL, payload(0, dev, new JsonObject()));
    }

    /** writes the given OSD fields of the camera on NVR channel ch */
    public static TransControlV2Bean creatTransControlV2BeanNVR(JsonObject osd, int ch) {
        return envelope(new TransControlV2Bean(), NVR_URL, nvrPayload(1, 1, ch, OSD_URL, osd(osd)));
    }

    public static TransControlV2Bean creatTransControlV2BeanNVR(int dev, int ch) {
        return envelope(new TransControlV2Bean(), NVR_URL, nvrPayload(0, dev, ch, OSD_URL, new JsonObject()));
    }

    /** reads the serial number, versions and alarm ports of the camera on NVR channel ch */
    public static TransControlV2NVRBean creatTransControlV2NVRBeanGetChildDeviceInfo(int ch) {
        return envelope(new TransControlV2NVRBean(), NVR_URL, nvrPayload(0, 1, ch, DEVICE_URL, new JsonObject()));
    }

    public static TransControlV2Bean creatCruise(int cruisePath) {
        return envelope(new TransControlV2Bean(), CRUISE_URL, payload(0, 1, cruise(cruisePath)));
    }

    public static TransControlV2NVRBean creatNVRCruise(int cruisePath, int ch) {
        return envelope(new TransControlV2NVRBean(), NVR_URL, nvrPayload(0, 1, ch, CRUISE_URL, cruise(cruisePath)));
    }

    /** adds a preset point to the cruise path; the name stays in the app */
    public static TransControlV2Bean creatAddCruise(int cruisePath, int presetNo, String name) {
        return envelope(new TransControlV2Bean(), CRUISE_URL, payload(1, 1, addCruise(cruisePath, presetNo)));
    }

    public static TransControlV2NVRBean creatNVRAddCruise(int cruisePath, int presetNo, String name, int ch) {
        return envelope(new TransControlV2NVRBean(), NVR_URL, nvrPayload(1, 1, ch, CRUISE_URL, addCruise(cruisePath, presetNo)));
    }

    public static TransControlV2Bean creatDeletCruise(int cruisePath) {
        return envelope(new TransControlV2Bean(), CRUISE_URL, payload(3, 1, cruise(cruisePath)));
    }

    public static TransControlV2NVRBean creatNVRDeletCruise(int cruisePath, int ch) {
        return envelope(new TransControlV2NVRBean(), NVR_URL, nvrPayload(3, 1, ch, CRUISE_URL, cruise(cruisePath)));
    }

    /** runs the cruise path */
    public static TransControlV2Bean creatUseCruise(int cruisePath) {
        return envelope(new TransControlV2Bean(), CRUISE_URL, payload(4, 1, cruise(cruisePath)));
    }

    /** runs (run 1) or stops (run 0) the cruise path of the camera on NVR channel ch */
    public static TransControlV2NVRBean creatNVRUseCruise(int cruisePath, int ch, int run) {
        JsonObject data = cruise(cruisePath);
        data.addProperty("run", run);
        return envelope(new TransControlV2NVRBean(), NVR_URL, nvrPayload(4, 1, ch, CRUISE_URL, data));
    }
}
