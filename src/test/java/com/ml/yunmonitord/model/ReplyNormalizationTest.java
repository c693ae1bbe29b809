/*
 * Checks that device replies come out in the form the screens test. Set replies with ids 65715 and
 * 65716 become OSDPayloadBean with a single result. The 1/0 ability fields of reply 65570 become
 * boolean flags on LiveViewAbilityBean that also survive a Gson round trip. TitleItemBean rows
 * take their item type as given, except separators, which use the title type.
 */
package com.ml.yunmonitord.model;

import com.google.gson.Gson;
import com.ml.yunmonitord.util.AliyunServiceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Device replies turned into the form the screens test: set results, live view abilities and the
 * rows of the settings lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyNormalizationTest {

    /**
     * Wraps the payload as an escaped string inside a ResultCode 0 reply and casts the result, so
     * both set-reply ids must map to OSDPayloadBean.
     */
    private static OSDPayloadBean setReply(int id, String payload) {
        return (OSDPayloadBean) AliyunServiceUtil.resultFromat(id, "{\"ResultCode\":0,\"Payload\":" + new Gson().toJson(payload) + "}");
    }

    @Test
    public void setResultComesFromHeaderOrResult() {
        // With no Result, the value comes from Header.Code (3 here); in the second reply, the
        // top-level Result 0 is used.
        assertEquals(Integer.valueOf(3), setReply(65715, "{\"Header\":{\"Code\":3}}").getResult());
        assertEquals(Integer.valueOf(0), setReply(65716, "{\"Result\":0}").getResult());
    }

    @Test
    public void liveViewAbilityFlagsFollowTheReply() {
        // Each 1 or 0 becomes true or false; note that PtzControl is read back through
        // isHasPTZControl.
        LiveViewAbilityBean bean = (LiveViewAbilityBean) AliyunServiceUtil.resultFromat(65570,
                "{\"Replay\":1,\"Sounds\":0,\"Talk\":1,\"PtzControl\":1,\"LightConfig\":0,\"VideoEffect\":1}");
        assertTrue(bean.isHasReplay());
        assertFalse(bean.isHasSounds());
        assertTrue(bean.isHasTalk());
        assertTrue(bean.isHasPTZControl());
        assertFalse(bean.isHasLightConfig());
        assertTrue(bean.isHasVideoEffect());

        // the cached copy (Gson text in the DB) reads back the same
        LiveViewAbilityBean cached = new Gson().fromJson(new Gson().toJson(bean), LiveViewAbilityBean.class);
        assertTrue(cached.isHasPTZControl());
        assertFalse(cached.isHasSounds());
    }

    @Test
    public void separatorRowsUseTheTitleType() {
        TitleItemBean separator = TitleItemBean.creatTypeItemTitle();
        assertEquals(TitleItemBean.ITEM_TYPE_TITLE, separator.getItemType());

        TitleItemBean row = new TitleItemBean();
        // The third argument becomes the item type, and the right-hand info defaults to an empty
        // string, not null.
        row.init("name", 0, 541);
        assertEquals("", row.getItemRightInfo());
        assertEquals(541, row.getItemType());
    }
}
