/*
 * Checks AliyunChannelEncodeBean's label conversions against a ChannelEcondeAbilityBean. Indexes
 * in the encode settings pick labels from the ability's lists, and labels picked on screen map
 * back to indexes or rates. setUp parses a fixed ability and encode reply with Gson and calls
 * initMap on the ability before any lookup. Later tests add the custom bit-rate entry in both its
 * forms, round-trip the ability through Gson and through a Parcel, and check the stream type and
 * picture quality labels taken from app string resources.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The label and value conversions of the encode settings screens against a device's encode
 * ability, as the presenters decode, cache and pass it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelEncodeConversionTest {

    /**
     * BitRate holds plain Kbps numbers, while MinBitRate and MaxBitRate are already display
     * strings.
     */
    private static final String ABILITY = "{\"AVType\":[\"Main Stream\",\"Aux Stream\"],"
            + "\"Resolution\":[\"1920*1080\",\"1280*720\"],\"BitType\":[\"VBR\",\"CBR\"],"
            + "\"BitRate\":[512,1000,2048],\"FrameRate\":[\"FULL\",\"15\"],\"VideoEncType\":[\"H.264\",\"H.265\"],"
            + "\"MinBitRate\":\"64 Kbps\",\"MaxBitRate\":\"8 Mbps\"}";
    /**
     * AVType, Resolution, BitType, FrameRate and VideoEncType are indexes into ABILITY's lists,
     * while Bitrate is a rate in Kbps and InBit holds a custom rate, 0 here.
     */
    private static final String ENCODE = "{\"StreamType\":0,\"AVType\":1,\"Resolution\":1,\"BitType\":0,"
            + "\"Bitrate\":1000,\"InBit\":0,\"FrameRate\":0,\"PicQuality\":3,\"VideoEncType\":1,\"IFrameInterval\":50}";

    private ChannelEcondeAbilityBean ability;
    private AliyunChannelEncodeBean encode;
    /**
     * The localised label of the custom entry, read from resources so the checks follow the app's
     * language.
     */
    private String custom;

    @Before
    public void setUp() {
        ability = new Gson().fromJson(ABILITY, ChannelEcondeAbilityBean.class);
        ability.initMap();
        encode = new Gson().fromJson(ENCODE, AliyunChannelEncodeBean.class);
        custom = AApplication.getInstance().getString(R.string.custom);
    }

    @Test
    public void valuesShowAndPickThroughTheAbilityLabels() {
        // AVType 1 selects Aux Stream and FrameRate 0 selects FULL.
        assertEquals("Aux Stream", encode.avTypeToString(ability));
        assertEquals("1280*720", encode.resolutionToString(ability));
        assertEquals("FULL", encode.frameRateToString(ability));
        assertEquals("H.265", encode.videoEncTypeToString(ability));
        // Bitrate 1000 shows as 1 Mbps, while 512 and 2048 stay in Kbps, as the map's values show.
        assertEquals("1 Mbps", encode.bitRateToString(ability));
        assertEquals(Arrays.asList("512 Kbps", "1 Mbps", "2048 Kbps"), new ArrayList<>(ability.getBitRateMap().values()));

        // Labels map back by list position, so 1920*1080 is 0 and CBR is 1; bit-rate labels map
        // back to the rate itself, 2048.
        assertEquals(0, encode.resolutionToInt("1920*1080", ability));
        assertEquals(1, encode.bitTypeToInt("CBR", ability));
        assertEquals(2048, encode.bitRateToInt("2048 Kbps", ability));
        // a label the device does not offer leaves the value as it is
        assertEquals(1, encode.resolutionToInt("640*480", ability));
        // a placeholder bean without ability shows nothing
        assertEquals("", new AliyunChannelEncodeBean().resolutionToString(null));
    }

    @Test
    public void customBitRateAsksForAValueAndShowsIt() {
        // Called twice on purpose: the map still ends with a single custom entry, after the rates.
        ability.addCustomBitRate();
        ability.addCustomBitRate();
        assertEquals(Arrays.asList("512 Kbps", "1 Mbps", "2048 Kbps", custom), new ArrayList<>(ability.getBitRateMap().values()));
        // The custom label maps to -1 instead of a rate.
        assertEquals(-1, encode.bitRateToInt(custom, ability));

        ChannelEcondeAbilityBean nvr = new Gson().fromJson(ABILITY, ChannelEcondeAbilityBean.class);
        nvr.initMap();
        // This form of the custom entry sits under key 0, ahead of the rates.
        nvr.addCustomBitRate2();
        assertEquals(custom, nvr.getBitRateMap().get(0));
        assertEquals(-1, encode.bitRateToInt(custom, nvr));

        // the value entered in the custom dialog, marked -1 on a camera and 0 on a recorder
        encode.setBitrate(-1);
        encode.setInBit(700);
        // Either marker, -1 or 0, makes bitRateToString show InBit rather than look Bitrate up.
        assertEquals("700 Kbps", encode.bitRateToString(ability));
        encode.setBitrate(0);
        assertEquals("700 Kbps", encode.bitRateToString(nvr));
        // a custom marker without a value gets the stream's default rate before it is sent
        encode.setInBit(0);
        // bitRateToInbit falls back to DEFAULT_MAIN_KBPS when InBit is 0.
        assertEquals(AliyunChannelEncodeBean.DEFAULT_MAIN_KBPS, encode.bitRateToInbit());
    }

    @Test
    public void cachedAbilityKeepsItsLabelsWithoutInitMap() {
        ability.addCustomBitRate2();
        Gson gson = new Gson();
        // Round-trips through Gson's JSON, as a cached ability would be stored. Calling
        // addCustomBitRate2 again on the copy adds no second custom entry, since the value lists
        // compare equal.
        ChannelEcondeAbilityBean cached = gson.fromJson(gson.toJson(ability), ChannelEcondeAbilityBean.class);
        cached.addCustomBitRate2();
        assertEquals(new ArrayList<>(ability.getBitRateMap().values()), new ArrayList<>(cached.getBitRateMap().values()));
        assertEquals(2048, encode.bitRateToInt("2048 Kbps", cached));
        assertEquals(-1, encode.bitRateToInt(custom, cached));
        assertEquals("1280*720", encode.resolutionToString(cached));
    }

    @Test
    public void abilityThroughABundleKeepsItsMapsInOrder() {
        ability.addCustomBitRate();
        Parcel parcel = Parcel.obtain();
        // A Parcel round trip has to keep the bit-rate map's key order, the frame-rate map's value
        // order, and plain fields such as MaxBitRate.
        parcel.writeParcelable(ability, 0);
        // Rewinds before reading; without it the read would start at the end of the written data.
        parcel.setDataPosition(0);
        ChannelEcondeAbilityBean read = parcel.readParcelable(ChannelEcondeAbilityBean.class.getClassLoader());
        parcel.recycle();
        assertEquals(new ArrayList<>(ability.getBitRateMap().keySet()), new ArrayList<>(read.getBitRateMap().keySet()));
        assertEquals(new ArrayList<>(ability.getFrameRateMap().values()), new ArrayList<>(read.getFrameRateMap().values()));
        assertEquals("8 Mbps", read.getMaxBitRate());
    }

    @Test
    public void streamTypeAndPictureQualityUseTheScreenLabels() {
        AApplication app = AApplication.getInstance();
        // StreamType 0 shows the main stream label, and the child label maps back to 1.
        assertEquals(app.getString(R.string.stream_type_main), encode.streamTypeToString());
        assertEquals(1, encode.streamTypeToInt(app.getString(R.string.stream_type_child)));
        assertEquals(0, encode.streamTypeToInt(app.getString(R.string.stream_type_main)));
        // PicQuality 3 shows pic_quality_3, and pic_quality_5 maps back to 5, so the level equals
        // the resource's number.
        assertEquals(app.getString(R.string.pic_quality_3), encode.picQualityToString());
        assertEquals(5, encode.picQualityToInt(app.getString(R.string.pic_quality_5)));
    }
}
