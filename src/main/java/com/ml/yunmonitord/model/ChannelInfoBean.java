package com.ml.yunmonitord.model;

/**
 * Item type of ChannelInfoAdapter's click callback. The adapter reads no member of it.
 */
public class ChannelInfoBean {
}
