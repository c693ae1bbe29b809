package com.ml.yunmonitord.util;

import com.ml.yunmonitord.download.MD5Util;
import com.ml.yunmonitord.model.ParameterVerifyBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Signs our server's requests. The values are joined with "&" in a random order, the key is
 * appended as Card4GController does ("&apiKey=" + key), and the MD5 of that text is the sign.
 * The order goes with the request as comma-separated indexes, so the server can rebuild the text.
 */
public class EncryptionUtil {

    static final String API_KEY = "YOUR_API_KEY";

    public static ParameterVerifyBean httParameterMd5(ArrayList<String> params) {
        return sign(params, API_KEY);
    }

    static ParameterVerifyBean sign(List<String> params, String key) {
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < params.size(); i++) {
            order.add(i);
        }
        Collections.shuffle(order);
        StringBuilder index = new StringBuilder();
        StringBuilder text = new StringBuilder();
        for (int i : order) {
            if (index.length() > 0) {
                index.append(",");
                text.append("&");
            }
            index.append(i);
            text.append(params.get(i));
        }
        text.append("&apiKey=").append(key);
        ParameterVerifyBean bean = new ParameterVerifyBean();
        bean.randomIndexString = index.toString();
        bean.md5VerifyString = MD5Util.getStringMD5(text.toString());
        return bean;
    }
}
