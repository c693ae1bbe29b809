/*
 * Holds six int ability flags that the class itself never interprets; having no setters, each
 * stays at the default 0 unless it is filled when the instance is built from the reply.
 */
package com.ml.yunmonitord.model;

/**
 * Live view ability reply as the device sends it: 1 for each live view function it offers.
 */
public class AliyunLiveViewAbilityBean {

    private int Replay;
    private int Sounds;
    private int Talk;
    private int PtzControl;
    private int LightConfig;
    private int VideoEffect;

    public int getReplay() {
        return Replay;
    }

    public int getSounds() {
        return Sounds;
    }

    public int getTalk() {
        return Talk;
    }

    public int getPtzControl() {
        return PtzControl;
    }

    public int getLightConfig() {
        return LightConfig;
    }

    public int getVideoEffect() {
        return VideoEffect;
    }
}
