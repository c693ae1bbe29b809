/*
 * Binds the advanced device settings views into fields of DeviceSetHighFragment, and clears them
 * again on unbind. The constructor pairs each field with one layout id, and unbind nulls the same
 * fields once, so the two lists must stay in step.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

/**
 * A null target marks a binding that unbind has already cleared.
 */
public class DeviceSetHighFragment_ViewBinding implements Unbinder {
    private DeviceSetHighFragment target;

    /**
     * Each lookup throws, naming the quoted field, if the layout lacks the id or holds a different
     * view type there.
     */
    @UiThread
    public DeviceSetHighFragment_ViewBinding(DeviceSetHighFragment target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.device_set_high_title, "field 'title'", TitleView.class);
        target.mEncodeLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_encode_ly, "field 'mEncodeLinearLayout'", LinearLayout.class);
        target.mVideosetLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_videoset_ly, "field 'mVideosetLinearLayout'", LinearLayout.class);
        target.mVideosetTextView = Utils.findRequiredViewAsType(source, R.id.device_set_high_videoset_tv, "field 'mVideosetTextView'", TextView.class);
        // The field named for IPC sound is bound to the sound_ly2 id, while the plain sound field
        // below uses sound_ly.
        target.mSoundIPCLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_sound_ly2, "field 'mSoundIPCLinearLayout'", LinearLayout.class);
        target.mWifiAllLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_wifi_all, "field 'mWifiAllLinearLayout'", LinearLayout.class);
        target.mOSDLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_osd_ly, "field 'mOSDLinearLayout'", LinearLayout.class);
        target.mSoundLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_sound_ly, "field 'mSoundLinearLayout'", LinearLayout.class);
        target.mDriveLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_drive_ly, "field 'mDriveLinearLayout'", LinearLayout.class);
        target.mWifiLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_wifi_ly, "field 'mWifiLinearLayout'", LinearLayout.class);
        target.mWifiTextView = Utils.findRequiredViewAsType(source, R.id.device_set_high_wifi_tv, "field 'mWifiTextView'", TextView.class);
        target.mDefaultLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_default_ly, "field 'mDefaultLinearLayout'", LinearLayout.class);
        target.mRebootLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_reboot_ly, "field 'mRebootLinearLayout'", LinearLayout.class);
        target.mUpdateLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_update_ly, "field 'mUpdateLinearLayout'", LinearLayout.class);
    }

    /**
     * Clears the target reference first, so a repeated call throws rather than running twice.
     */
    @CallSuper
    @Override
    public void unbind() {
        DeviceSetHighFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Mirrors each assignment in the constructor; leaving one out keeps that view referenced
        // after unbind.
        target.title = null;
        target.mEncodeLinearLayout = null;
        target.mVideosetLinearLayout = null;
        target.mVideosetTextView = null;
        target.mSoundIPCLinearLayout = null;
        target.mWifiAllLinearLayout = null;
        target.mOSDLinearLayout = null;
        target.mSoundLinearLayout = null;
        target.mDriveLinearLayout = null;
        target.mWifiLinearLayout = null;
        target.mWifiTextView = null;
        target.mDefaultLinearLayout = null;
        target.mRebootLinearLayout = null;
        target.mUpdateLinearLayout = null;
    }
}
