/*
 * Binds the views of the second device settings layout into fields of DeviceSetFragment2, and
 * clears those fields again. The constructor looks up each view by id in the given root view and
 * writes it straight into the fragment's fields, so the layout must contain every listed id.
 * unbind drops the target first and then nulls the same fields in the same order. Each binding can
 * be cleared only once.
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
 * Holds the target only between construction and unbind; a null target means the bindings were
 * already cleared.
 */
public class DeviceSetFragment2_ViewBinding implements Unbinder {
    private DeviceSetFragment2 target;

    /**
     * Runs on the UI thread because it reads views. Each required lookup throws if the id is
     * absent or the view has another type, and the quoted field name goes into that error message.
     */
    @UiThread
    public DeviceSetFragment2_ViewBinding(DeviceSetFragment2 target, View source) {
        this.target = target;

        target.deviceSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_title, "field 'deviceSetLayoutTitle'", TitleView.class);
        target.deviceSetLayoutDeletDevice = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_delet_device, "field 'deviceSetLayoutDeletDevice'", TextView.class);
        target.mCloudAllLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_cloud_all, "field 'mCloudAllLinearLayout'", LinearLayout.class);
        target.mCloudLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_cloud, "field 'mCloudLinearLayout'", LinearLayout.class);
        target.mBasicAllLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_basic_all, "field 'mBasicAllLinearLayout'", LinearLayout.class);
        target.mInfoLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_info, "field 'mInfoLinearLayout'", LinearLayout.class);
        target.mElsenameLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_elsename, "field 'mElsenameLinearLayout'", LinearLayout.class);
        target.mTimesetLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_timeset, "field 'mTimesetLinearLayout'", LinearLayout.class);
        target.mPushsetLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_pushset, "field 'mPushsetLinearLayout'", LinearLayout.class);
        target.mPushtimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_pushtime, "field 'mPushtimeLinearLayout'", LinearLayout.class);
        target.mSmartAllLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_smart_all, "field 'mSmartAllLinearLayout'", LinearLayout.class);
        // The two divider lines are bound as plain View, so no type check or cast is applied to
        // them.
        target.mSmartLineView = Utils.findRequiredView(source, R.id.device_set_layout2_smart_line, "field 'mSmartLineView'");
        target.mMotionLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_motion_ly, "field 'mMotionLinearLayout'", LinearLayout.class);
        target.mPersonLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_person_ly, "field 'mPersonLinearLayout'", LinearLayout.class);
        target.mEbikeLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_ebike_ly, "field 'mEbikeLinearLayout'", LinearLayout.class);
        target.mHighAllLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_high, "field 'mHighAllLinearLayout'", LinearLayout.class);
        target.mHighBasicLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_high_basic_ly, "field 'mHighBasicLinearLayout'", LinearLayout.class);
        target.mDefaultLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_defalt_ly, "field 'mDefaultLinearLayout'", LinearLayout.class);
        target.mRebootLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_reboot_ly, "field 'mRebootLinearLayout'", LinearLayout.class);
        target.mUpdateLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_update_ly, "field 'mUpdateLinearLayout'", LinearLayout.class);
        target.mHighLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_high_ly, "field 'mHighLinearLayout'", LinearLayout.class);
        target.mSmartAllTextView = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_smart_all_tv, "field 'mSmartAllTextView'", TextView.class);
        target.mFinddevpswLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_find_devpsw, "field 'mFinddevpswLinearLayout'", LinearLayout.class);
        target.mVideohideLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_layout2_videohide_ly, "field 'mVideohideLinearLayout'", LinearLayout.class);
        // The field named for video hiding is bound to the smart_line2 id, not a videohide id, so
        // go by the id when changing the layout.
        target.mVideohideLineView2 = Utils.findRequiredView(source, R.id.device_set_layout2_smart_line2, "field 'mVideohideLineView2'");
    }

    /**
     * Takes the target and sets this.target to null before touching any field, so a second call
     * finds null and throws instead of clearing twice. CallSuper means an override must still call
     * this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        DeviceSetFragment2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor, so the fragment holds no views once they are
        // gone. A field added to the constructor needs a matching line here.
        target.deviceSetLayoutTitle = null;
        target.deviceSetLayoutDeletDevice = null;
        target.mCloudAllLinearLayout = null;
        target.mCloudLinearLayout = null;
        target.mBasicAllLinearLayout = null;
        target.mInfoLinearLayout = null;
        target.mElsenameLinearLayout = null;
        target.mTimesetLinearLayout = null;
        target.mPushsetLinearLayout = null;
        target.mPushtimeLinearLayout = null;
        target.mSmartAllLinearLayout = null;
        target.mSmartLineView = null;
        target.mMotionLinearLayout = null;
        target.mPersonLinearLayout = null;
        target.mEbikeLinearLayout = null;
        target.mHighAllLinearLayout = null;
        target.mHighBasicLinearLayout = null;
        target.mDefaultLinearLayout = null;
        target.mRebootLinearLayout = null;
        target.mUpdateLinearLayout = null;
        target.mHighLinearLayout = null;
        target.mSmartAllTextView = null;
        target.mFinddevpswLinearLayout = null;
        target.mVideohideLinearLayout = null;
        target.mVideohideLineView2 = null;
    }
}
