/*
 * Converts sample replies into the app's beans through the same entry points the app uses. Ability
 * replies go through AliyunServiceUtil.resultFromat, keyed by a message id. Thing properties go
 * through DevicePropertyBean's conversion from a Gson-parsed AliyunDevicePropertyBean. The paged
 * device list goes through fastjson, and a 4G card reply through JSONModelingUtil.jsonToMpdel.
 * Each test feeds a literal JSON string and checks the resulting fields, including what a missing
 * key turns into.
 */
package com.ml.yunmonitord.model;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ml.yunmonitord.util.AliyunServiceUtil;
import com.ml.yunmonitord.util.JSONModelingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Replies in the cloud's or the device's form turned into the app's beans, the way the
 * presenters and the reply decoders do it.
 */
@RunWith(RobolectricTestRunner.class)
public class AliyunFormConversionTest {

    @Test
    public void abilityRepliesBecomeFlags() {
        // The message id decides which bean comes back; within it, 1 becomes true and 0 becomes
        // false for each ability key.
        ChannelAbilityBean channel = (ChannelAbilityBean) AliyunServiceUtil.resultFromat(65574,
                "{\"EncodeConfig\":1,\"RecordConfig\":0}");
        assertTrue(channel.isHasEncodeConfig());
        assertFalse(channel.isHasRecordConfig());

        DeviceAbilityBean device = (DeviceAbilityBean) AliyunServiceUtil.resultFromat(65582,
                "{\"RestoreDefault\":1,\"Reboot\":0,\"UpgradeFirmware\":1}");
        assertTrue(device.isHasResetDefault());
        assertFalse(device.isHasReboot());
        assertTrue(device.isHasUpdateFirmware());

        BaseInfoAbilityBean baseInfo = (BaseInfoAbilityBean) AliyunServiceUtil.resultFromat(65583, "{\"DiskManage\":1}");
        // A key missing from the reply reads false, as DevInfo shows here.
        assertFalse(baseInfo.isHasDevInfo());
        assertTrue(baseInfo.isHasDiskManage());
    }

    @Test
    public void thingPropertiesBecomeTheDeviceProperties() {
        // Each property arrives as an object with a value and a time; nested values are objects or
        // arrays, such as the net configs and the smart ability list.
        String data = "{\"DevType\":{\"value\":\"IPCAM\",\"time\":1},\"ChanNum\":{\"value\":1,\"time\":1},"
                + "\"AlarmOutCount\":{\"value\":2,\"time\":1},\"TrafficThreshold\":{\"value\":500,\"time\":1},"
                + "\"SmartAbilityList\":{\"value\":[\"EBike\",\"Humanoid\"],\"time\":1},"
                + "\"NetDefaultConfig\":{\"value\":{\"NetType\":3},\"time\":1},"
                + "\"NetLteConfig\":{\"value\":{\"CCID\":\"8986001\",\"IMEI\":\"86001\",\"SignalStrength\":40},\"time\":1}}";
        DevicePropertyBean bean = new DevicePropertyBean();
        bean.AliyunDevicePropertyBeanToDevicePropertyBean(new Gson().fromJson(data, AliyunDevicePropertyBean.class));
        assertEquals("IPCAM", bean.getDevType());
        // AlarmOutCount 2 comes out through getAONum, and TrafficThreshold 500 stays 500.
        assertEquals(2, bean.getAONum());
        assertEquals(500, bean.getTrafficThreshold());
        assertEquals(3, bean.getNetDefaultConfigBean().getNetType());
        assertEquals("8986001", bean.getNetLteConfigBean().getCCID());
        // The LTE config is read through two getters, getNetLteConfigBean and
        // getmNetLteConfigBean, both filled from the same NetLteConfig property.
        assertEquals(40, bean.getmNetLteConfigBean().getSignalStrength());
        // SmartAbilityList entries become flags: EBike and Humanoid are listed, so both are true,
        // while DetectPerson is not listed and stays false.
        assertTrue(bean.isEBike());
        assertTrue(bean.isHumanoid());
        assertFalse(bean.isDetectPerson());
        // properties the device did not report stay empty
        assertNull(bean.getSerialNo());
        assertEquals(0, bean.getAlarmInCount());
    }

    @Test
    public void deviceListNamesTheIotIdAndNodeType() {
        DeviceInfoHasPageResultBean page = JSON.parseObject("{\"total\":2,\"pageNo\":1,\"data\":["
                + "{\"iotId\":\"id1\",\"nickName\":\"Door\",\"deviceName\":\"DN1\",\"productKey\":\"pk\",\"status\":1,\"owned\":1,\"nodeType\":\"DEVICE\"},"
                + "{\"iotId\":\"id2\",\"deviceName\":\"DN2\",\"status\":3,\"owned\":0,\"nodeType\":\"GATEWAY\"}]}",
                DeviceInfoHasPageResultBean.class);
        assertEquals(2, page.total);
        DeviceInfoBean camera = page.data.get(0);
        // iotId becomes the device id and nickName the deviceNickName field.
        assertEquals("id1", camera.getDeviceId());
        assertEquals("Door", camera.deviceNickName);
        // nodeType decides the device type: DEVICE gives 1 and GATEWAY gives 0.
        assertEquals(1, camera.getDeviceType());
        assertEquals(1, camera.getOwned());
        DeviceInfoBean recorder = page.data.get(1);
        assertEquals(0, recorder.getDeviceType());
        // status passes through as a number, 3 here, even though this entry has no nickName or
        // productKey.
        assertEquals(3, recorder.getStatus());
    }

    @Test
    public void eastCardIsGivenInKilobytes() {
        Card4GInfoBean2 card = (Card4GInfoBean2) JSONModelingUtil.jsonToMpdel(65694, JsonParser.parseString(
                "{\"data\":{\"totalFlow\":3072,\"usedFlow\":1024,\"status\":2}}").getAsJsonObject());
        // Both flows are multiplied by 1024: totalFlow 3072 becomes 3145728 and usedFlow 1024
        // becomes 1048576. The numeric status becomes the string "2".
        assertEquals(3072 * 1024, card.getFlow_total());
        assertEquals(1024 * 1024, card.getUsed_flow_size());
        assertEquals("2", card.getCard_status());
        assertEquals(Card4GInfoBean2.CardType.EastCard, card.getCardType());
    }
}
