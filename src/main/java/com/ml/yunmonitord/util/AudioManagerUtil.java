/*
 * Thin wrappers around the system AudioManager: get it from a Context, mute or unmute the
 * microphone, and read the voice-call stream's current, minimum and maximum volume.
 */
package com.ml.yunmonitord.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class AudioManagerUtil {
    public static AudioManager getAudioManager(Context context)
    {
        return (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);//创建AudioManager对象
    }
    public static void enableMicrophone(AudioManager audioManager){
        audioManager.setMicrophoneMute(false); //开启麦克风
    }
    public static void disableMicrophone(AudioManager audioManager){
        audioManager.setMicrophoneMute(true); //关闭麦克风
    }
    public static int currentVoiceCall(AudioManager audioManager){//进入通话后，返回当前音量值
        return audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
    }
    /**
     * getStreamMinVolume exists only from Android P (API 28). Older versions get a fixed minimum
     * of 1 instead of querying the stream.
     */
    public static int minVoiceCall(AudioManager audioManager){//返回通话音量最小值
        int minVolume = 1;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            minVolume = audioManager.getStreamMinVolume(AudioManager.STREAM_VOICE_CALL);
        return minVolume;
    }
    public static int maxVoiceCall(AudioManager audioManager){//返回通话音量最大值
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
    }
}
