/*
 * Creates one SoundPool for speech on the media usage, on the first getInstance and under the
 * class lock. Every caller gets the same pool, so sounds loaded by one screen keep their ids for
 * the others.
 */
package com.ml.yunmonitord.controller;

import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * Holds the one SoundPool the add-device screens load and play their voice prompts (R.raw) with.
 */
public class SoundPoolController {
    private static SoundPoolController mSoundPoolController;
    private final SoundPool mSoundPool;

    private SoundPoolController() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        // One stream, so at most one prompt sounds at a time.
        mSoundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attributes).build();
    }

    public static synchronized SoundPoolController getInstance() {
        if (mSoundPoolController == null) {
            mSoundPoolController = new SoundPoolController();
        }
        return mSoundPoolController;
    }

    public SoundPool getSoundPool() {
        return mSoundPool;
    }
}
