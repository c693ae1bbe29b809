/*
 * Holds one stream's encode settings and turns each setting into the label a screen shows, and a
 * label back into a setting. Most labels come from maps in a ChannelEcondeAbilityBean. The stream
 * type and picture quality use string resources, and the I-frame interval is shown as its number.
 * A reverse lookup keeps the current value when no label matches, so unknown text leaves a setting
 * unchanged. Custom bit rates are the special case: a Bitrate of 0 or less defers to InBit, and
 * bitRateToInbit supplies a default. The Parcel form is ten ints in field order.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;

import java.util.Map;

/**
 * Encode config of one stream of a channel, with the device's JSON keys. The xxxToString methods
 * give the label of a value and the xxxToInt methods the value of a label, through the maps of
 * the stream's ChannelEcondeAbilityBean where the device names the choices.
 */
public class AliyunChannelEncodeBean implements Parcelable {

    /**
     * Kbps sent for a custom bit rate that has no value of its own.
     */
    static final int DEFAULT_MAIN_KBPS = 2048;
    /**
     * Kbps for a sub stream's custom bit rate that has no value of its own. It is chosen whenever
     * StreamType is not 0.
     */
    static final int DEFAULT_CHILD_KBPS = 512;

    /**
     * Index i holds the label of PicQuality i, so this order must match the device's quality
     * numbers.
     */
    private static final int[] PIC_QUALITY = {R.string.pic_quality_0, R.string.pic_quality_1, R.string.pic_quality_2,
            R.string.pic_quality_3, R.string.pic_quality_4, R.string.pic_quality_5};

    // 0 main stream, 1 sub stream
    private int StreamType;
    private int AVType;
    private int Resolution;
    private int BitType;
    // a bit rate in Kbps; -1 (single-channel) or 0 (multi-channel) means the custom rate in InBit
    private int Bitrate;
    private int InBit;
    private int FrameRate;
    private int PicQuality;
    private int VideoEncType;
    /**
     * Has no label map; iFrameIntervalToString shows it as a plain number.
     */
    private int IFrameInterval;

    public AliyunChannelEncodeBean() {
    }

    protected AliyunChannelEncodeBean(Parcel in) {
        // Reads the ten ints in the same order writeToParcel writes them, so reordering one side
        // means reordering the other.
        StreamType = in.readInt();
        AVType = in.readInt();
        Resolution = in.readInt();
        BitType = in.readInt();
        Bitrate = in.readInt();
        InBit = in.readInt();
        FrameRate = in.readInt();
        PicQuality = in.readInt();
        VideoEncType = in.readInt();
        IFrameInterval = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(StreamType);
        dest.writeInt(AVType);
        dest.writeInt(Resolution);
        dest.writeInt(BitType);
        dest.writeInt(Bitrate);
        dest.writeInt(InBit);
        dest.writeInt(FrameRate);
        dest.writeInt(PicQuality);
        dest.writeInt(VideoEncType);
        dest.writeInt(IFrameInterval);
    }

    public static final Creator<AliyunChannelEncodeBean> CREATOR = new Creator<AliyunChannelEncodeBean>() {
        @Override
        public AliyunChannelEncodeBean createFromParcel(Parcel source) {
            return new AliyunChannelEncodeBean(source);
        }

        @Override
        public AliyunChannelEncodeBean[] newArray(int size) {
            return new AliyunChannelEncodeBean[size];
        }
    };

    private static String getString(int id) {
        // Resolves a string resource through the application instance, so the labels follow the
        // app's current locale.
        return AApplication.getInstance().getString(id);
    }

    // the label of value, or "" when there is no map or no such value
    private static String label(Map<Integer, String> map, int value) {
        // Example: the map {0: "A", 1: "B"} with value 2 gives "", and so does a null map.
        if (map == null || map.get(value) == null) {
            return "";
        }
        return map.get(value);
    }

    // the value whose label is text, or current when no label matches
    private static int value(Map<Integer, String> map, String text, int current) {
        // Returns the key of the first entry whose label equals text. If two keys share a label,
        // the map's iteration order decides which one wins. A null text never matches, because
        // equals is called on the stored label.
        if (map != null) {
            for (Map.Entry<Integer, String> entry : map.entrySet()) {
                if (entry.getValue().equals(text)) {
                    return entry.getKey();
                }
            }
        }
        // Example: text "X" that no entry holds returns current, so the setting keeps its old
        // value.
        return current;
    }

    public String streamTypeToString() {
        // Any StreamType other than 0 is shown as the sub stream.
        return getString(StreamType == 0 ? R.string.stream_type_main : R.string.stream_type_child);
    }

    public int streamTypeToInt(String text) {
        // Only the exact sub stream label gives 1. Any other text, null included, gives 0, the
        // main stream.
        return getString(R.string.stream_type_child).equals(text) ? 1 : 0;
    }

    public String avTypeToString(ChannelEcondeAbilityBean ability) {
        // A null ability gives a null map, so the label comes out as "" rather than raising an
        // error.
        return label(ability == null ? null : ability.getAVTypeMap(), AVType);
    }

    public int avTypeToInt(String text, ChannelEcondeAbilityBean ability) {
        // With no ability the map is null, and the current AVType comes back unchanged.
        return value(ability == null ? null : ability.getAVTypeMap(), text, AVType);
    }

    public String resolutionToString(ChannelEcondeAbilityBean ability) {
        return label(ability == null ? null : ability.getResolutionMap(), Resolution);
    }

    public int resolutionToInt(String text, ChannelEcondeAbilityBean ability) {
        return value(ability == null ? null : ability.getResolutionMap(), text, Resolution);
    }

    public String bitTypeToString(ChannelEcondeAbilityBean ability) {
        return label(ability == null ? null : ability.getBitTypeMap(), BitType);
    }

    public int bitTypeToInt(String text, ChannelEcondeAbilityBean ability) {
        return value(ability == null ? null : ability.getBitTypeMap(), text, BitType);
    }

    /**
     * A custom rate (Bitrate 0 or less) shows its Kbps from InBit once it has one.
     */
    public String bitRateToString(ChannelEcondeAbilityBean ability) {
        // Example: Bitrate -1 with InBit 1500 shows bitRateLabel(1500). Bitrate -1 with InBit 0
        // falls through to the map's label for -1, which is the custom entry.
        if (Bitrate <= 0 && InBit > 0) {
            return ChannelEcondeAbilityBean.bitRateLabel(InBit);
        }
        return label(ability == null ? null : ability.getBitRateMap(), Bitrate);
    }

    /**
     * Gives -1 for the custom entry, whichever key marks it, so that the caller asks for a value.
     */
    public int bitRateToInt(String text, ChannelEcondeAbilityBean ability) {
        int bitRate = value(ability == null ? null : ability.getBitRateMap(), text, Bitrate);
        // Example: a map that marks custom with key 0 turns 0 into -1, while a chosen rate of 1024
        // stays 1024. Unmatched text keeps the current Bitrate, and that also becomes -1 if it was
        // 0 or less.
        return bitRate <= 0 ? -1 : bitRate;
    }

    /**
     * Kbps to send with a custom bit rate that has no value: the default rate of the stream.
     */
    public int bitRateToInbit() {
        // Any StreamType other than 0 gets the sub stream default: 0 gives 2048 and 1 gives 512.
        return StreamType == 0 ? DEFAULT_MAIN_KBPS : DEFAULT_CHILD_KBPS;
    }

    public String frameRateToString(ChannelEcondeAbilityBean ability) {
        return label(ability == null ? null : ability.getFrameRateMap(), FrameRate);
    }

    public int frameRateToInt(String text, ChannelEcondeAbilityBean ability) {
        return value(ability == null ? null : ability.getFrameRateMap(), text, FrameRate);
    }

    public String videoEncTypeToString(ChannelEcondeAbilityBean ability) {
        return label(ability == null ? null : ability.getVideoEncTypeMap(), VideoEncType);
    }

    public int videoEncTypeToInt(String text, ChannelEcondeAbilityBean ability) {
        return value(ability == null ? null : ability.getVideoEncTypeMap(), text, VideoEncType);
    }

    /**
     * PicQuality 0 to 5 is the index of the quality labels.
     */
    public String picQualityToString() {
        // Checks the index, so a value outside 0 to 5 shows "" instead of throwing.
        if (PicQuality < 0 || PicQuality >= PIC_QUALITY.length) {
            return "";
        }
        return getString(PIC_QUALITY[PicQuality]);
    }

    public int picQualityToInt(String text) {
        // Compares text against each resolved label in turn; when nothing matches, the current
        // PicQuality is kept.
        for (int i = 0; i < PIC_QUALITY.length; i++) {
            if (getString(PIC_QUALITY[i]).equals(text)) {
                return i;
            }
        }
        return PicQuality;
    }

    public String iFrameIntervalToString() {
        return String.valueOf(IFrameInterval);
    }

    public int getAVType() {
        return AVType;
    }

    public int getBitType() {
        return BitType;
    }

    public int getBitrate() {
        return Bitrate;
    }

    public int getFrameRate() {
        return FrameRate;
    }

    public int getInBit() {
        return InBit;
    }

    public int getPicQuality() {
        return PicQuality;
    }

    public int getResolution() {
        return Resolution;
    }

    public int getStreamType() {
        return StreamType;
    }

    public int getVideoEncType() {
        return VideoEncType;
    }

    public void setAVType(int AVType) {
        this.AVType = AVType;
    }

    public void setBitType(int BitType) {
        this.BitType = BitType;
    }

    public void setBitrate(int Bitrate) {
        this.Bitrate = Bitrate;
    }

    public void setFrameRate(int FrameRate) {
        this.FrameRate = FrameRate;
    }

    public void setIFrameInterval(int IFrameInterval) {
        this.IFrameInterval = IFrameInterval;
    }

    public void setInBit(int InBit) {
        this.InBit = InBit;
    }

    public void setPicQuality(int PicQuality) {
        this.PicQuality = PicQuality;
    }

    public void setResolution(int Resolution) {
        this.Resolution = Resolution;
    }

    public void setVideoEncType(int VideoEncType) {
        this.VideoEncType = VideoEncType;
    }
}
