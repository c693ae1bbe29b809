/*
 * A mutable channel number and checked flag with plain accessors; a new instance is channel 0 and
 * unchecked.
 */
package com.ml.yunmonitord.model;

/**
 * A channel number with a checked flag, for channel choice lists.
 */
public class ChannelCheck {

    private int channel;
    private boolean flag;

    public int getChannel() {
        return channel;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
