package com.ml.yunmonitord.util;

import com.ml.yunmonitord.model.ParameterVerifyBean;

import java.util.ArrayList;

/**
 * The same signing as EncryptionUtil with the cloud-record service's key.
 */
public class EncryptionUtil3 {

    static final String API_KEY = "YOUR_APP_SECRET";

    public static ParameterVerifyBean httParameterMd5(ArrayList<String> params) {
        return EncryptionUtil.sign(params, API_KEY);
    }
}
