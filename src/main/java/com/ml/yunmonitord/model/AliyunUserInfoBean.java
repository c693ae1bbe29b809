/*
 * A mutable pair of strings with plain getters and setters; both start null, and nothing here
 * checks or derives either value.
 */
package com.ml.yunmonitord.model;

/**
 * Account of the signed-in user on the IoT platform: nick name and the app key it was made with.
 */
public class AliyunUserInfoBean {

    private String nickName;
    private String createAppKey;

    public String getCreateAppKey() {
        return createAppKey;
    }

    public String getNickName() {
        return nickName;
    }

    public void setCreateAppKey(String createAppKey) {
        this.createAppKey = createAppKey;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
