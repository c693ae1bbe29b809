/*
 * Stand-in for the closed Aliyun IoT login SDK's signed-in user.
 */
package com.aliyun.iot.aep.sdk.login.data;

public class UserInfo {
    public String userAvatarUrl;
    public String userNick;
}
