/*
 * The device's lists arrive in the list fields, and initMap must run before the map getters return
 * anything. A custom bit-rate entry must be added after initMap, because initMap replaces
 * BitRateMap. Parcelling carries both the lists and the maps, and keeps null apart from empty for
 * each.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Encode abilities of one stream of a channel, as the device reports them: the labels it offers
 * for each encode setting, in its own order, and the bounds of a custom bit rate. initMap turns
 * the lists into maps from the value sent in the encode config to the label shown; the maps are
 * fields too, so a bean kept as JSON comes back without another initMap.
 */
public class ChannelEcondeAbilityBean implements Parcelable {

    /**
     * Key of the custom bit rate on single-channel devices, which mark it with Bitrate -1.
     */
    public static final int CUSTOM_BIT_RATE = -1;
    /**
     * Key of the custom bit rate on multi-channel devices, which mark it with Bitrate 0.
     */
    public static final int CUSTOM_BIT_RATE2 = 0;

    // labels in device order; a setting's value is the label's index
    private List<String> AVType;
    private List<String> Resolution;
    private List<String> BitType;
    private List<String> FrameRate;
    private List<String> VideoEncType;
    // bit rates in Kbps; a bit rate's value is the rate itself
    private List<Integer> BitRate;
    // bounds of a custom bit rate, such as "64 Kbps" or "8 Mbps"
    private String MinBitRate;
    private String MaxBitRate;

    /**
     * Keys are the values sent in the encode config; LinkedHashMap keeps insertion order, which is
     * the device's list order.
     */
    private Map<Integer, String> AVTypeMap;
    private Map<Integer, String> ResolutionMap;
    private Map<Integer, String> BitTypeMap;
    private Map<Integer, String> BitRateMap;
    private Map<Integer, String> FrameRateMap;
    private Map<Integer, String> VideoEncTypeMap;

    public ChannelEcondeAbilityBean() {
    }

    protected ChannelEcondeAbilityBean(Parcel in) {
        // createStringArrayList gives back null for a list written as null, so these lists need no
        // flag.
        AVType = in.createStringArrayList();
        Resolution = in.createStringArrayList();
        BitType = in.createStringArrayList();
        FrameRate = in.createStringArrayList();
        VideoEncType = in.createStringArrayList();
        // readList only fills an existing list, so a flag says whether to create one: 1 restores
        // the list, and 0 leaves BitRate null rather than empty.
        if (in.readInt() == 1) {
            BitRate = new ArrayList<>();
            in.readList(BitRate, Integer.class.getClassLoader());
        }
        MinBitRate = in.readString();
        MaxBitRate = in.readString();
        // The six maps are read in the order writeMap wrote them, with BitRateMap fourth, not
        // last.
        AVTypeMap = readMap(in);
        ResolutionMap = readMap(in);
        BitTypeMap = readMap(in);
        BitRateMap = readMap(in);
        FrameRateMap = readMap(in);
        VideoEncTypeMap = readMap(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(AVType);
        dest.writeStringList(Resolution);
        dest.writeStringList(BitType);
        dest.writeStringList(FrameRate);
        dest.writeStringList(VideoEncType);
        dest.writeInt(BitRate == null ? 0 : 1);
        if (BitRate != null) {
            dest.writeList(BitRate);
        }
        dest.writeString(MinBitRate);
        dest.writeString(MaxBitRate);
        writeMap(dest, AVTypeMap);
        writeMap(dest, ResolutionMap);
        writeMap(dest, BitTypeMap);
        writeMap(dest, BitRateMap);
        writeMap(dest, FrameRateMap);
        writeMap(dest, VideoEncTypeMap);
    }

    public static final Creator<ChannelEcondeAbilityBean> CREATOR = new Creator<ChannelEcondeAbilityBean>() {
        @Override
        public ChannelEcondeAbilityBean createFromParcel(Parcel source) {
            return new ChannelEcondeAbilityBean(source);
        }

        @Override
        public ChannelEcondeAbilityBean[] newArray(int size) {
            return new ChannelEcondeAbilityBean[size];
        }
    };

    // a map travels as its size (-1 for null) and then its entries in order
    private static void writeMap(Parcel dest, Map<Integer, String> map) {
        if (map == null) {
            dest.writeInt(-1);
            return;
        }
        // An empty map writes 0 and comes back empty, distinct from a null map.
        dest.writeInt(map.size());
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            dest.writeInt(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    private static Map<Integer, String> readMap(Parcel in) {
        int size = in.readInt();
        if (size < 0) {
            return null;
        }
        // LinkedHashMap rebuilds the entries in the order they were written, so device order
        // survives parcelling.
        Map<Integer, String> map = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            int key = in.readInt();
            map.put(key, in.readString());
        }
        return map;
    }

    private static Map<Integer, String> indexMap(List<String> labels) {
        Map<Integer, String> map = new LinkedHashMap<>();
        // A null list gives an empty map, never null, so after initMap these getters do not return
        // null.
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                // The labels ["H.264", "H.265"] give {0="H.264", 1="H.265"}; duplicate labels stay
                // separate because the keys are indices.
                map.put(i, labels.get(i));
            }
        }
        return map;
    }

    /**
     * Label of a bit rate: whole megabits as "N Mbps", anything else as "N Kbps".
     */
    static String bitRateLabel(int kbps) {
        // 2000 gives "2 Mbps"; 1500 gives "1500 Kbps" because the remainder is 500; 0 and -1 fail
        // the first test and give "0 Kbps" and "-1 Kbps".
        if (kbps >= 1000 && kbps % 1000 == 0) {
            return kbps / 1000 + " Mbps";
        }
        return kbps + " Kbps";
    }

    /**
     * Builds the six value-to-label maps from the lists the device sent.
     */
    public void initMap() {
        // Each map is replaced with a new one, so a custom entry added before this call is lost;
        // call addCustomBitRate or addCustomBitRate2 afterwards.
        AVTypeMap = indexMap(AVType);
        ResolutionMap = indexMap(Resolution);
        BitTypeMap = indexMap(BitType);
        FrameRateMap = indexMap(FrameRate);
        VideoEncTypeMap = indexMap(VideoEncType);
        // Keyed by the rate itself, so a rate listed twice keeps one entry, at its first position.
        BitRateMap = new LinkedHashMap<>();
        if (BitRate != null) {
            for (Integer kbps : BitRate) {
                BitRateMap.put(kbps, bitRateLabel(kbps));
            }
        }
    }

    /**
     * Adds the custom entry of a single-channel device (value -1) at the end of the bit rates.
     * Adding it again changes nothing.
     */
    public void addCustomBitRate() {
        addCustom(CUSTOM_BIT_RATE);
    }

    /**
     * Adds the custom entry of a multi-channel device (value 0) at the end of the bit rates.
     * Adding it again changes nothing.
     */
    public void addCustomBitRate2() {
        addCustom(CUSTOM_BIT_RATE2);
    }

    private void addCustom(int key) {
        if (BitRateMap == null) {
            BitRateMap = new LinkedHashMap<>();
        }
        // A put on a key already present replaces its label in place. A device rate of 0 would
        // therefore take the custom label at its own position instead of moving to the end. The
        // label comes from string resources through the application instance.
        BitRateMap.put(key, AApplication.getInstance().getString(R.string.custom));
    }

    /**
     * The map getters return the fields themselves, so a caller's change shows in this bean and in
     * later parcels.
     */
    public Map<Integer, String> getAVTypeMap() {
        return AVTypeMap;
    }

    public Map<Integer, String> getBitRateMap() {
        return BitRateMap;
    }

    public Map<Integer, String> getBitTypeMap() {
        return BitTypeMap;
    }

    public Map<Integer, String> getFrameRateMap() {
        return FrameRateMap;
    }

    /**
     * Min and max come back as the device sent them; nothing here parses the number or the unit.
     */
    public String getMaxBitRate() {
        return MaxBitRate;
    }

    public String getMinBitRate() {
        return MinBitRate;
    }

    public Map<Integer, String> getResolutionMap() {
        return ResolutionMap;
    }

    public Map<Integer, String> getVideoEncTypeMap() {
        return VideoEncTypeMap;
    }
}
