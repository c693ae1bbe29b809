/*
 * Packs one pan-tilt-zoom request for a directly connected device: the login handle, the channel,
 * the screen's command, start or stop, the speed, and the SDK command derived from the screen's
 * command. The constructor only stores its inputs, and cmd stays 0 until cmdTransform is called. A
 * caller must therefore run cmdTransform before reading getCmd, or the request carries no valid
 * command.
 */
package com.ml.yunmonitord.model;

/**
 * 直连设备的云台控制任务（IPDirectConnectionController 任务 36）
 */
public class I8HPtzControlBean {

    /**
     * 发给 SDK 的云台命令
     */
    public static final int PTZ_UP = 1;
    public static final int PTZ_DOWN = 2;
    public static final int PTZ_LEFT = 3;
    public static final int PTZ_RIGHT = 4;
    public static final int PTZ_LEFT_UP = 5;
    public static final int PTZ_LEFT_DOWN = 6;
    public static final int PTZ_RIGHT_UP = 7;
    public static final int PTZ_RIGHT_DOWN = 8;
    public static final int PTZ_IRIS_OPEN = 9;
    public static final int PTZ_IRIS_CLOSE = 10;
    public static final int PTZ_FOCUS_FAR = 11;
    public static final int PTZ_FOCUS_NEAR = 12;
    public static final int PTZ_ZOOM_IN = 13;
    public static final int PTZ_ZOOM_OUT = 14;

    private long userHandler;
    private int channel;
    /**
     * 界面的方向命令：101 上，102 下，103 左，104 右，105 左上，106 左下，107 右上，108 右下，
     * 109/110 光圈 +/-，111/112 聚焦 +/-，113/114 变倍 +/-
     */
    private int localCmd;
    /**
     * 0 开始转动，1 停止
     */
    private int stop;
    /**
     * Passed through unchanged; no range is checked here.
     */
    private int speed;
    /**
     * cmdTransform 得到的 SDK 命令，未知的界面命令为 0
     */
    private int cmd;

    public I8HPtzControlBean(long userHandler, int channel, int localCmd, int stop, int speed) {
        this.userHandler = userHandler;
        this.channel = channel;
        this.localCmd = localCmd;
        this.stop = stop;
        this.speed = speed;
    }

    /**
     * 把界面的方向命令转为 SDK 的云台命令
     */
    public void cmdTransform(int localCmd) {
        // Converts its argument, not the stored localCmd. Passing the constructor's value again
        // keeps the two fields consistent.
        switch (localCmd) {
            // Each screen command is exactly 100 above its SDK command. For example, 105 gives
            // PTZ_LEFT_UP, which is 5, and 113 gives PTZ_ZOOM_IN, which is 13.
            case 101:
                cmd = PTZ_UP;
                break;
            case 102:
                cmd = PTZ_DOWN;
                break;
            case 103:
                cmd = PTZ_LEFT;
                break;
            case 104:
                cmd = PTZ_RIGHT;
                break;
            case 105:
                cmd = PTZ_LEFT_UP;
                break;
            case 106:
                cmd = PTZ_LEFT_DOWN;
                break;
            case 107:
                cmd = PTZ_RIGHT_UP;
                break;
            case 108:
                cmd = PTZ_RIGHT_DOWN;
                break;
            case 109:
                cmd = PTZ_IRIS_OPEN;
                break;
            case 110:
                cmd = PTZ_IRIS_CLOSE;
                break;
            case 111:
                cmd = PTZ_FOCUS_FAR;
                break;
            case 112:
                cmd = PTZ_FOCUS_NEAR;
                break;
            case 113:
                cmd = PTZ_ZOOM_IN;
                break;
            case 114:
                cmd = PTZ_ZOOM_OUT;
                break;
            default:
                // Values such as 100 or 115 land here. The result 0 matches none of the PTZ
                // constants.
                cmd = 0;
                break;
        }
    }

    public long getUserHandler() {
        return userHandler;
    }

    public int getChannel() {
        return channel;
    }

    public int getStop() {
        return stop;
    }

    public int getSpeed() {
        return speed;
    }

    public int getCmd() {
        return cmd;
    }
}
