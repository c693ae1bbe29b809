/*
 * Binds twenty-one views of a PTZ control layout into a MediaPTZControl2Fragment and later clears
 * them. The constructor looks up each ptz_ id under the given root, casts it to its field's
 * declared class and stores it in the fragment. unbind() nulls the reference to the fragment and
 * then every bound field. It must follow the constructor and may run only once, since a null
 * target marks the binding as finished.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.PTZPositionView;

/**
 * Fields are written directly, so every name below must exist in the fragment with a compatible
 * type.
 */
public class MediaPTZControl2Fragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; becomes null in unbind(), which is how a repeated call is detected.
   */
  private MediaPTZControl2Fragment target;

  /**
   * Call on the main thread with a root containing all the ptz_ ids. A missing id or a type
   * mismatch throws from the failing line, and fields bound before it stay set.
   */
  @UiThread
  public MediaPTZControl2Fragment_ViewBinding(MediaPTZControl2Fragment target, View source) {
    this.target = target;

    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.ptz_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mLayoutRoot2 = Utils.findRequiredViewAsType(source, R.id.ptz_root2, "field 'mLayoutRoot2'", LinearLayout.class);
    target.mPtzTextView = Utils.findRequiredViewAsType(source, R.id.ptz_yuntai, "field 'mPtzTextView'", TextView.class);
    target.mSpeedTextView = Utils.findRequiredViewAsType(source, R.id.ptz_yuntai_speed, "field 'mSpeedTextView'", TextView.class);
    target.mSpeedSeekbar = Utils.findRequiredViewAsType(source, R.id.ptz_yuntai_sb, "field 'mSpeedSeekbar'", SeekBar.class);
    // PTZPositionView is the app's own class, so the cast succeeds only if the layout declares
    // that class or a subclass here.
    target.mRemotecontrolview = Utils.findRequiredViewAsType(source, R.id.ptz_yuntai_rv, "field 'mRemotecontrolview'", PTZPositionView.class);
    target.mDiaphragmAdd = Utils.findRequiredViewAsType(source, R.id.ptz_diaphragm_add, "field 'mDiaphragmAdd'", TextView.class);
    target.mDiaphragmRomve = Utils.findRequiredViewAsType(source, R.id.ptz_diaphragm_romve, "field 'mDiaphragmRomve'", TextView.class);
    target.mFocusAdd = Utils.findRequiredViewAsType(source, R.id.ptz_focus_add, "field 'mFocusAdd'", TextView.class);
    target.mFocusRomve = Utils.findRequiredViewAsType(source, R.id.ptz_focus_romve, "field 'mFocusRomve'", TextView.class);
    target.mZoomAdd = Utils.findRequiredViewAsType(source, R.id.ptz_zoom_add, "field 'mZoomAdd'", TextView.class);
    target.mZoomRomve = Utils.findRequiredViewAsType(source, R.id.ptz_zoom_romve, "field 'mZoomRomve'", TextView.class);
    target.mYZDTextView = Utils.findRequiredViewAsType(source, R.id.ptz_yzd, "field 'mYZDTextView'", TextView.class);
    // Bound as GridView, which the fragment can fill through an adapter; any other widget at this
    // id fails the cast.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.ptz_yzd_gv, "field 'mGridView'", GridView.class);
    target.mYuntaiLayout = Utils.findRequiredViewAsType(source, R.id.ptz_yuntai_ly, "field 'mYuntaiLayout'", LinearLayout.class);
    target.mYZDLayout = Utils.findRequiredViewAsType(source, R.id.ptz_yzd_rl, "field 'mYZDLayout'", RelativeLayout.class);
    target.mBottomLinearLayout = Utils.findRequiredViewAsType(source, R.id.ptz_yzd_bottom, "field 'mBottomLinearLayout'", LinearLayout.class);
    target.mSetLinearLayout = Utils.findRequiredViewAsType(source, R.id.ptz_yzd_set_ly, "field 'mSetLinearLayout'", LinearLayout.class);
    // The delete, rename and complete actions are plain TextViews bound to separate ids.
    target.mDeleteTextView = Utils.findRequiredViewAsType(source, R.id.ptz_yzd_delete, "field 'mDeleteTextView'", TextView.class);
    target.mRenameTextView = Utils.findRequiredViewAsType(source, R.id.ptz_yzd_rename, "field 'mRenameTextView'", TextView.class);
    target.mCompleteTextView = Utils.findRequiredViewAsType(source, R.id.ptz_yzd_complete, "field 'mCompleteTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPTZControl2Fragment target = this.target;
    // Fails on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field assigned in the constructor, in the same order, so the fragment holds none
    // of the released views.
    target.mLayoutRoot = null;
    target.mLayoutRoot2 = null;
    target.mPtzTextView = null;
    target.mSpeedTextView = null;
    target.mSpeedSeekbar = null;
    target.mRemotecontrolview = null;
    target.mDiaphragmAdd = null;
    target.mDiaphragmRomve = null;
    target.mFocusAdd = null;
    target.mFocusRomve = null;
    target.mZoomAdd = null;
    target.mZoomRomve = null;
    target.mYZDTextView = null;
    target.mGridView = null;
    target.mYuntaiLayout = null;
    target.mYZDLayout = null;
    target.mBottomLinearLayout = null;
    target.mSetLinearLayout = null;
    target.mDeleteTextView = null;
    target.mRenameTextView = null;
    target.mCompleteTextView = null;
  }
}
