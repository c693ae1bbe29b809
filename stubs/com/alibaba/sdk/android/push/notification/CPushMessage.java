/*
 * Stand-in for the Alibaba push SDK's in-app message (closed vendor SDK, not served).
 */
package com.alibaba.sdk.android.push.notification;

/**
 * Has no members, unlike the SDK's message class with its title and content.
 */
public class CPushMessage {
}
