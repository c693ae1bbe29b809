/*
 * Binds VideoManageFragment's annotated view fields to the views of its inflated layout, then
 * clears them again. The constructor looks up each id in the source view with ButterKnife's
 * findRequiredViewAsType. That call fails with an exception when a view is missing or has the
 * wrong type, and the quoted field name identifies the field in the error. Every field assigned
 * here must stay non-private and in the same package for these direct assignments to compile.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class VideoManageFragment_ViewBinding implements Unbinder {
    private VideoManageFragment target;

    @UiThread
    public VideoManageFragment_ViewBinding(VideoManageFragment target, View source) {
        this.target = target;

        target.mBackView = Utils.findRequiredViewAsType(source, R.id.video_manage_back, "field 'mBackView'", ImageView.class);
        target.mSaveView = Utils.findRequiredViewAsType(source, R.id.video_manage_save, "field 'mSaveView'", TextView.class);

        target.mRB1 = Utils.findRequiredViewAsType(source, R.id.video_manage_rb1, "field 'mRB1'", RadioButton.class);
        target.mRB2 = Utils.findRequiredViewAsType(source, R.id.video_manage_rb2, "field 'mRB2'", RadioButton.class);

        target.mAllTimeLinearLayout = Utils.findRequiredViewAsType(source, R.id
                .video_manage_alltime_ly, "field 'mAllTimeLinearLayout'", LinearLayout.class);
        // The video_manage_stime and video_manage_etime ids are bound to the clickable
        // LinearLayout rows, while the time text inside each row has its own _tv id.
        target.mStimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.video_manage_stime, "field 'mStimeLinearLayout'", LinearLayout.class);
        target.mEtimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.video_manage_etime, "field 'mEtimeLinearLayout'", LinearLayout.class);

        target.mStimeTextView = Utils.findRequiredViewAsType(source, R.id.video_manage_stime_tv, "field 'mStimeTextView'", TextView.class);
        target.mEtimeTextView = Utils.findRequiredViewAsType(source, R.id.video_manage_etime_tv, "field 'mEtimeTextView'", TextView.class);

        target.mSDstatsTextView = Utils.findRequiredViewAsType(source, R.id
                .video_manage_sd_stats, "field 'mSDstatsTextView'", TextView.class);
        target.mSDdayTextView = Utils.findRequiredViewAsType(source, R.id.video_manage_sd_day, "field 'mSDdayTextView'", TextView.class);
        target.mSDinfoTextView = Utils.findRequiredViewAsType(source, R.id
                .video_manage_sd_info, "field 'mSDinfoTextView'", TextView.class);
        target.mSDremainTextView = Utils.findRequiredViewAsType(source, R.id
                .video_manage_sd_remain, "field 'mSDremainTextView'", TextView.class);
        target.mSDformatTextView = Utils.findRequiredViewAsType(source, R.id
                .video_manage_sd_format, "field 'mSDformatTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoManageFragment target = this.target;
        // unbind may run only once. Target is cleared first, so a second call throws
        // IllegalStateException instead of touching the fragment twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound view field is set back to null so the fragment holds no views after its
        // layout is gone. Any field added to the binding needs a matching line here.
        target.mBackView = null;
        target.mSaveView = null;

        target.mRB1 = null;
        target.mRB2 = null;

        target.mAllTimeLinearLayout = null;
        target.mStimeLinearLayout = null;
        target.mEtimeLinearLayout = null;

        target.mStimeTextView = null;
        target.mEtimeTextView = null;

        target.mSDstatsTextView = null;
        target.mSDdayTextView = null;
        target.mSDinfoTextView = null;
        target.mSDremainTextView = null;
        target.mSDformatTextView = null;
    }
}
