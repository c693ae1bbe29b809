/*
 * Exercises DeviceListController, ShareController and Model against the simulated cloud and vendor
 * backend, with a new account for each test. loadList replays the device list screen's presenter
 * step by step. It sends a paged /uc/listBindingByAccount request through Model.requestAliyun,
 * parses the reply with fastjson, then calls setDeviceMap and getOurDeviceMap, after which the
 * controller posts 69632 to the DeviceListFragment collector. The other tests call controller
 * methods with a Collector as the callback and wait on the message code it answers with, reading
 * arg1 (0 on success) and the Bundle.
 */
package com.ml.yunmonitord.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DeviceInfoHasPageResultBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.model.VideoeffectBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sim.SimCloud;
import sim.SimDevices;
import sim.backend.VendorBackend;

/**
 * The account's cloud devices against the cloud and vendor-backend stand-ins: the list from a
 * paged reply with its channels, renaming, thing services, groups and share rules.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListControllerTest {
    private static final String IPC = "SimIpc0001iotId000001";
    private static final String NVR = "SimNvr0001iotId000001";
    /**
     * Static, so each newUser call across the whole class gets a number no earlier call has used.
     */
    private static int accounts;

    private final DeviceListController controller = DeviceListController.getInstance();
    private final TestSupport.Collector listScreen = new TestSupport.Collector();

    @BeforeClass
    public static void startBackend() {
        VendorBackend.start();
    }

    @Before
    public void setUp() {
        SimCloud.reset();
        // The controller is a singleton, so devices, channels and groups of an earlier test are
        // cleared here.
        controller.clean();
        LiveDataBusController.getInstance().addRegister("DeviceListFragment", listScreen, null);
    }

    @After
    public void tearDown() {
        LiveDataBusController.getInstance().removeRegister("DeviceListFragment", listScreen, null);
    }

    /** a new account, signed in on both sides; the first to sign in gets the bound devices */
    private static UserInfoBean newUser() {
        // The suffix starts at 1201 and rises by one with every call.
        String account = "1390000" + (1200 + ++accounts);
        TestSupport.register(account, "secret");
        return TestSupport.signIn(account, "secret");
    }

    /** loads the list as the device list screen's presenter does, and waits until it is ready */
    private void loadList() {
        // Same path, version, scheme and auth type as the screen's request; pageSize 128 fetches
        // the whole list as one page.
        AliyunIoTRequest request = new AliyunIoTRequest();
        request.setPath("/uc/listBindingByAccount");
        request.setAPIVersion("1.0.8");
        request.setScheme(Scheme.HTTPS);
        request.setAuthType("iotAuth");
        request.getParams().put("isSubDevice", false);
        request.getParams().put("pageNo", 1);
        request.getParams().put("pageSize", 128);
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        poolObject.getData().putParcelable("AliyunIoTRequest", request);
        TestSupport.Collector reply = new TestSupport.Collector();
        // Message.obtain sets what to 65542, arg1 to 1 and arg2 to 0. The reply comes back to the
        // Collector under the same what.
        Model.peekInstance().requestAliyun(Message.obtain(null, 65542, 1, 0, poolObject), reply);
        assertEquals(0, reply.await(65542).arg1);
        // The Bundle carries the AliyunIoTResponse under success_msg, whose data is the page JSON
        // that is parsed next.
        AliyunIoTResponse response = reply.dataOf(65542).getParcelable("success_msg");
        DeviceInfoHasPageResultBean page = JSON.parseObject(response.getData(), DeviceInfoHasPageResultBean.class);
        Map<String, DeviceInfoBean> map = new HashMap<>();
        // Keyed by device id; if an id appeared twice, the later bean would replace the earlier.
        for (DeviceInfoBean dev : page.data) map.put(dev.getDeviceId(), dev);
        // Cleared just before setDeviceMap, so the await below sees only the post this load
        // causes.
        listScreen.clear();
        controller.setDeviceMap(map);
        assertTrue(controller.getOurDeviceMap(map));
        listScreen.await(69632);
    }

    @Test
    public void deviceListIsFilledFromThePagedReplyWithChannelsAndProperties() {
        newUser();
        loadList();

        // Two devices on the account, one camera and one recorder. checkDeviceIsExist matches on
        // device name and product key.
        assertEquals(2, controller.getDeviceList().size());
        assertEquals(1, controller.getIpcNumDirectly());
        assertEquals(1, controller.getNvrNumDirectly());
        assertEquals("Front door", controller.getDeviceInfoBean(IPC).getDeviceNickName());
        assertTrue(controller.checkDeviceIsExist("SIMIPC0001", "a1pyfAoOlaY"));
        // the recorder's channels and each device's properties follow the list
        TestSupport.await(() -> controller.getDeviceChild(NVR) != null && controller.getDeviceInfoBean(IPC).getmDevicePropertyBean() != null);
        assertEquals(4, controller.getDeviceChild(NVR).size());
        assertEquals("SIMNVR0001-CH1", controller.getDeviceChild(NVR).get(0).getDeviceName());
        assertEquals("SIMIPC0001", controller.getDeviceInfoBean(IPC).getmDevicePropertyBean().getSerialNo());
    }

    @Test
    public void renameReachesTheCloudAndTheReloadedList() {
        newUser();
        loadList();
        TestSupport.Collector renamed = new TestSupport.Collector();
        controller.editDeviceName(IPC, "Garden", renamed);

        // The reply under 65545 echoes the request that was sent, so the nick name sent can be
        // checked beside the one the simulated device stores.
        assertEquals(0, renamed.await(65545).arg1);
        AliyunIoTRequest request = renamed.dataOf(65545).getParcelable("AliyunIoTRequest");
        assertEquals("Garden", request.getParams().get("nickName"));
        assertEquals("Garden", SimDevices.byIotId(IPC).nickName);
        // A fresh load shows the new name now comes from the cloud, not just from the bean held
        // locally.
        loadList();
        assertEquals("Garden", controller.getDeviceInfoBean(IPC).getDeviceNickName());
    }

    @Test
    public void thingServiceSetThenGetIsDecodedForTheCaller() throws Exception {
        newUser();
        TestSupport.Collector set = new TestSupport.Collector();
        JSONObject args = new JSONObject().put("Method", 2).put("Brigthness", 70).put("Hue", 40).put("Contrast", 55).put("Saturation", 60);
        assertTrue(controller.aliyunService(35, IPC, "VideoEffect", args, set));
        Message setReply = set.await(35);
        assertEquals(0, setReply.arg1);
        // The reply's arg2 follows the Method value sent: 2 for this set, and 1 for the get below.
        assertEquals(2, setReply.arg2);
        // The request JSON comes back as a string under ailyunServiceRequest, equal to
        // args.toString().
        assertEquals(args.toString(), set.dataOf(35).getString("ailyunServiceRequest"));

        TestSupport.Collector get = new TestSupport.Collector();
        controller.aliyunService(35, IPC, "VideoEffect", new JSONObject().put("Method", 1), get);
        Message getReply = get.await(35);
        assertEquals(1, getReply.arg2);
        Bundle bundle = get.dataOf(35);
        assertEquals(IPC, bundle.getString("iotId"));
        // The get is decoded into a VideoeffectBean holding what the set stored, such as
        // Brigthness 70 and Saturation 60.
        VideoeffectBean effect = bundle.getParcelable("success_msg");
        assertEquals(70, effect.getBrigthness());
        assertEquals(60, effect.getSaturation());
    }

    @Test
    public void serviceRefusedByTheCloudReachesTheCallerUnderItsOwnCode() throws Exception {
        newUser();
        TestSupport.Collector reply = new TestSupport.Collector();
        // channel 4 of the recorder is offline
        controller.aliyunService(65590, "SimNvr0001iotIdCh0004", "TimeConfig", new JSONObject().put("Method", 1), reply);

        // The failure still arrives under the caller's own 65590, with arg1 1 and the cloud's code
        // inside the AliyunIoTResponse under error_msg.
        Message msg = reply.await(65590);
        assertEquals(1, msg.arg1);
        assertEquals(SimCloud.CODE_DEVICE_OFFLINE, ((AliyunIoTResponse) reply.dataOf(65590).getParcelable("error_msg")).getCode());
    }

    @Test
    public void groupsStayOutOfTheDeviceListAndResolveTheirChannels() {
        newUser();
        loadList();
        // The group lists a recorder channel, so the recorder's channels are awaited before the
        // group is added.
        TestSupport.await(() -> controller.getDeviceChild(NVR) != null);
        DeviceGroupInfo.BodyBean group = new DeviceGroupInfo.BodyBean();
        group.setGroupId("7");
        group.setGroupName("Shop");
        List<DeviceGroupInfo.BodyBean.DeviceListBean> devices = new ArrayList<>();
        // The group's members are channel 2 of the recorder, then the camera itself.
        devices.add(groupDevice(NVR, "SimNvr0001iotIdCh0002", 1));
        devices.add(groupDevice(IPC, IPC, 2));
        group.setDeviceList(devices);
        controller.addGroup2Map(Collections.singletonList(group));

        // The group joins the device map (2 devices + 1 group = 3) but not the device list, which
        // stays at 2.
        assertEquals(3, controller.getDeviceMap().size());
        assertEquals(2, controller.getDeviceList().size());
        // Looked up by group id 7; the channels come back in the group's own order.
        List<DeviceInfoBean> channels = controller.getChildDeviceInfoBean("7");
        assertEquals("SimNvr0001iotIdCh0002", channels.get(0).getDeviceId());
        assertEquals(IPC, channels.get(1).getDeviceId());
        assertEquals(2, controller.getDevice4Group("7").size());
        // a new group list replaces the old groups
        controller.addGroup2Map(new ArrayList<DeviceGroupInfo.BodyBean>());
        // An empty group list removes group 7 from the map.
        assertNull(controller.getDeviceInfoBean("7"));
    }

    private static DeviceGroupInfo.BodyBean.DeviceListBean groupDevice(String mainId, String subId, int channel) {
        DeviceGroupInfo.BodyBean.DeviceListBean bean = new DeviceGroupInfo.BodyBean.DeviceListBean();
        bean.setMainId(mainId);
        bean.setSubId(subId);
        bean.setChannel(channel);
        return bean;
    }

    @Test
    public void shareRuleTakenFromAQrCodeIsKeptForTheReceiver() throws Exception {
        UserInfoBean owner = newUser();
        // The owner binds the camera first, and settle lets the bind finish before the rules are
        // submitted.
        controller.addDevice(IPC, "SIMIPC0001");
        TestSupport.settle();
        // The rule field is itself a JSON string: power 5, week 127, no time ranges, on one
        // channel.
        JSONArray rules = new JSONArray().put(new JSONObject().put("iotId", IPC).put("mainId", IPC).put("deviceName", "SIMIPC0001")
                .put("rule", "{\"power\":5,\"rule\":{\"week\":127,\"time\":[]}}").put("chNum", 1));
        TestSupport.Collector submitted = new TestSupport.Collector();
        // The same key, dlc-key, is passed to addUserJoinShare below. The reply arrives under the
        // code the caller passes, 65817.
        ShareController.getInstance().submitSharingRules(owner.getUserId(), owner.getToken(), owner.getIdentity(), rules, "dlc-key", submitted, 65817);
        assertEquals(0, submitted.await(65817).arg1);

        UserInfoBean receiver = newUser();
        TestSupport.Collector joined = new TestSupport.Collector();
        controller.addUserJoinShare(receiver.getUserId(), receiver.getToken(), receiver.getIdentity(), IPC, "dlc-key", joined);
        assertEquals(0, joined.await(65557).arg1);
        assertEquals(IPC, joined.dataOf(65557).getString("iotId"));
        // Joining alone does not fetch the rules, so the state is not OBTAIN_COMPLETE until
        // getDeviceShareRule runs.
        assertFalse(controller.getShareRuleState() == DeviceListController.ShareRuleState.OBTAIN_COMPLETE);

        controller.getDeviceShareRule(receiver.getUserId(), receiver.getToken(), new JSONArray().put(new JSONObject().put("mainId", IPC)));
        TestSupport.await(() -> controller.getShareRuleState() == DeviceListController.ShareRuleState.OBTAIN_COMPLETE);
        ShareRuleHasPowerBean rule = controller.getShareRule(IPC, receiver.getUserId());
        assertNotNull(rule);
        assertEquals(5, rule.power);
        assertEquals(127, rule.rule.week);
        // Rules are kept per device and user: the receiver has the rule for the camera, the owner
        // has none.
        assertNull(controller.getShareRule(IPC, owner.getUserId()));
    }
}
