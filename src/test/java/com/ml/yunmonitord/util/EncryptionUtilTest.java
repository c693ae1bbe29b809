/*
 * Verifies the request sign by rebuilding it independently. httParameterMd5 returns an order of
 * parameter indices and the MD5 of the values joined in that order plus the API key. serverSign
 * recomputes that hash from the list, the returned order and a key. EncryptionUtil and
 * EncryptionUtil3 use different keys, so a sign matches only with its own key.
 */
package com.ml.yunmonitord.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ml.yunmonitord.download.MD5Util;
import com.ml.yunmonitord.model.ParameterVerifyBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The request sign as our server checks it: the values rebuilt in the order the request names,
 * with the key, hashed.
 */
public class EncryptionUtilTest {

    /**
     * Each value is followed by "&", and then "apiKey=" and the key are appended. For the order
     * "2,0,1,3" the text starts vendor&user1&token1&1700000000&apiKey=.
     */
    private static String serverSign(List<String> params, ParameterVerifyBean bean, String key) {
        StringBuilder text = new StringBuilder();
        for (String index : bean.randomIndexString.split(",")) {
            text.append(params.get(Integer.parseInt(index))).append("&");
        }
        return MD5Util.getStringMD5(text.append("apiKey=").append(key).toString());
    }

    @Test
    public void theServerRebuildsTheSignFromTheSentOrderAndItsKey() {
        ArrayList<String> params = new ArrayList<>(Arrays.asList("user1", "token1", "vendor", "1700000000"));
        // The order varies between calls, so ten rounds try several orders, and each order must
        // cover every index from 0 to 3.
        for (int i = 0; i < 10; i++) {
            ParameterVerifyBean bean = EncryptionUtil.httParameterMd5(params);
            assertEquals(new HashSet<>(Arrays.asList("0", "1", "2", "3")), new HashSet<>(Arrays.asList(bean.randomIndexString.split(","))));
            assertEquals(serverSign(params, bean, EncryptionUtil.API_KEY), bean.md5VerifyString);
        }
        ParameterVerifyBean cloud = EncryptionUtil3.httParameterMd5(params);
        assertEquals(serverSign(params, cloud, EncryptionUtil3.API_KEY), cloud.md5VerifyString);
        assertNotEquals(serverSign(params, cloud, EncryptionUtil.API_KEY), cloud.md5VerifyString);
    }
}
