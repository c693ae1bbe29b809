/*
 * Carries the password recovery fields that Gson reads from a device's QR code. Gson fills the
 * private fields by name, so the JSON keys must match the field names, underscores included. The
 * class offers getters only.
 */
package com.ml.yunmonitord.model;

/**
 * 设备二维码中的找回密码信息（Gson）
 */
public class FindDevPwd {

    private String email;
    private String phone;
    private String sn;
    private String temp_password;
    private String test_self;
    private Integer model;

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getSn() {
        return sn;
    }

    public String getTemp_password() {
        return temp_password;
    }

    public String getTest_self() {
        return test_self;
    }

    public Integer getModel() {
        return model;
    }
}
