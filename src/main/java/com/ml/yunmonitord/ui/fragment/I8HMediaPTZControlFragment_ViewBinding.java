/*
 * Binds thirty-five views of a PTZ control layout into an I8HMediaPTZControlFragment and releases
 * them again. The constructor takes the fragment and a root view, looks up each id under that root
 * and assigns the typed match to the fragment field of the same line. unbind() drops the fragment
 * reference first and then nulls the same fields. The only state is target: it is non-null while
 * bound, so the constructor must come first and unbind() may run exactly once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.PTZPositionView;

/**
 * The fragment reads these fields directly, so they must be visible to this class rather than
 * private.
 */
public class I8HMediaPTZControlFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null once unbind() has run.
   */
  private I8HMediaPTZControlFragment target;

  /**
   * Must be called on the main thread with a root that contains every id below. Each lookup throws
   * IllegalStateException when its id is absent or its view is of another class. The throw leaves
   * the fields bound so far assigned and the rest untouched.
   */
  @UiThread
  public I8HMediaPTZControlFragment_ViewBinding(I8HMediaPTZControlFragment target, View source) {
    this.target = target;

    // The quoted text is used only in the exception message, so it names the fragment field that
    // could not be bound.
    target.mediaPlayPtzControlLayoutCruiseXShow = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_x_show, "field 'mediaPlayPtzControlLayoutCruiseXShow'", ImageView.class);
    target.mediaPlayPtzControlLayoutDiaphragmAdd = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_diaphragm_add, "field 'mediaPlayPtzControlLayoutDiaphragmAdd'", TextView.class);
    target.mediaPlayPtzControlLayoutDiaphragmRomve = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_diaphragm_romve, "field 'mediaPlayPtzControlLayoutDiaphragmRomve'", TextView.class);
    target.mediaPlayPtzControlLayoutFocusAdd = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_focus_add, "field 'mediaPlayPtzControlLayoutFocusAdd'", TextView.class);
    target.mediaPlayPtzControlLayoutFocusRomve = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_focus_romve, "field 'mediaPlayPtzControlLayoutFocusRomve'", TextView.class);
    target.mediaPlayPtzControlLayoutZoomAdd = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_zoom_add, "field 'mediaPlayPtzControlLayoutZoomAdd'", TextView.class);
    // The zoom row container is bound as a ConstraintLayout next to the TextView buttons around
    // it, so the layout must use that class at this id.
    target.mediaPlayPtzControlLayoutZoomCl = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_zoom_cl, "field 'mediaPlayPtzControlLayoutZoomCl'", ConstraintLayout.class);
    target.mediaPlayPtzControlLayoutZoomRomve = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_zoom_romve, "field 'mediaPlayPtzControlLayoutZoomRomve'", TextView.class);
    // PTZPositionView is the app's own view class; the cast requires that class, or a subclass, at
    // this id.
    target.mediaPlayPtzControlLayoutRemotecontrolview = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_remotecontrolview, "field 'mediaPlayPtzControlLayoutRemotecontrolview'", PTZPositionView.class);
    // Eight numbered pairs follow, each an ImageView and its X-suffixed companion, with one id per
    // field. All sixteen are required, so a layout with fewer slots fails at the first absent id.
    target.mediaPlayPtzControlLayoutCruiseImage1 = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image1, "field 'mediaPlayPtzControlLayoutCruiseImage1'", ImageView.class);
    target.mediaPlayPtzControlLayoutCruiseImage1X = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image1_x, "field 'mediaPlayPtzControlLayoutCruiseImage1X'", ImageView.class);
    target.mediaPlayPtzControlLayoutCruiseImage2 = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image2, "field 'mediaPlayPtzControlLayoutCruiseImage2'", ImageView.class);
    target.mediaPlayPtzControlLayoutCruiseImage2X = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image2_x, "field 'mediaPlayPtzControlLayoutCruiseImage2X'", ImageView.class);
    target.mediaPlayPtzControlLayoutCruiseImage3 = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image3, "field 'mediaPlayPtzControlLayoutCruiseImage3'", ImageView.class);
    target.mediaPlayPtzControlLayoutCruiseImage3X = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image3_x, "field 'mediaPlayPtzControlLayoutCruiseImage3X'", ImageView.class);
    target.mediaPlayPtzControlLayoutCruiseImage4 = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image4, "field 'mediaPlayPtzControlLayoutCruiseImage4'", ImageView.class);
    target.mediaPlayPtzControlLayoutCruiseImage4X = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image4_x, "field 'mediaPlayPtzControlLayoutCruiseImage4X'", ImageView.class);
    target.mediaPlayPtzControlLayoutCruiseImage5 = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image5, "field 'mediaPlayPtzControlLayoutCruiseImage5'", ImageView.class);
    target.mediaPlayPtzControlLayoutCruiseImage5X = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image5_x, "field 'mediaPlayPtzControlLayoutCruiseImage5X'", ImageView.class);
    target.mediaPlayPtzControlLayoutCruiseImage6 = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image6, "field 'mediaPlayPtzControlLayoutCruiseImage6'", ImageView.class);
    target.mediaPlayPtzControlLayoutCruiseImage6X = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image6_x, "field 'mediaPlayPtzControlLayoutCruiseImage6X'", ImageView.class);
    target.mediaPlayPtzControlLayoutCruiseImage7 = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image7, "field 'mediaPlayPtzControlLayoutCruiseImage7'", ImageView.class);
    target.mediaPlayPtzControlLayoutCruiseImage7X = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image7_x, "field 'mediaPlayPtzControlLayoutCruiseImage7X'", ImageView.class);
    target.mediaPlayPtzControlLayoutCruiseImage8 = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image8, "field 'mediaPlayPtzControlLayoutCruiseImage8'", ImageView.class);
    target.mediaPlayPtzControlLayoutCruiseImage8X = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image8_x, "field 'mediaPlayPtzControlLayoutCruiseImage8X'", ImageView.class);
    target.mediaPlayPtzControlLayoutCruiseUser = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_user, "field 'mediaPlayPtzControlLayoutCruiseUser'", ImageView.class);
    target.mediaPlayPtzControlLayoutSpeedMin = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_speed_max, "field 'mediaPlayPtzControlLayoutSpeedMin'", TextView.class);
    // Bound as SeekBar, so the fragment can use the SeekBar API on this field without a cast of
    // its own.
    target.mediaPlayPtzControlLayoutSpeedSeekbar = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_speed_seekbar, "field 'mediaPlayPtzControlLayoutSpeedSeekbar'", SeekBar.class);
    // A ConstraintLayout Group has no children of its own. It refers to other views by id and
    // applies its visibility to them, so this field can show or hide several views at once.
    target.mediaPlayPtzControlLayoutSetGroup = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_set_group, "field 'mediaPlayPtzControlLayoutSetGroup'", Group.class);
    target.mediaPlayPtzControlLayoutCruiseImageGroup = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image_group, "field 'mediaPlayPtzControlLayoutCruiseImageGroup'", Group.class);
    // Root2 is bound before Root. The lookups do not depend on each other, so the order only
    // decides which missing id is reported first.
    target.mediaPlayPtzControlLayoutRoot2 = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_root2, "field 'mediaPlayPtzControlLayoutRoot2'", ConstraintLayout.class);
    target.mediaPlayPtzControlLayoutRoot = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_root, "field 'mediaPlayPtzControlLayoutRoot'", ConstraintLayout.class);
    target.mediaPlayPtzControlLayoutPtzTv = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_ptz_tv, "field 'mediaPlayPtzControlLayoutPtzTv'", TextView.class);
    target.mediaPlayPtzControlLayoutPresetTv = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_preset_tv, "field 'mediaPlayPtzControlLayoutPresetTv'", TextView.class);
    // The last of three Group fields; like the others, it changes the views it references rather
    // than containing them.
    target.mediaPlayPtzControlLayoutCruiseImageXGroup = Utils.findRequiredViewAsType(source, R.id.media_play_ptz_control_layout_cruise_image_x_group, "field 'mediaPlayPtzControlLayoutCruiseImageXGroup'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    I8HMediaPTZControlFragment target = this.target;
    // Fails on a second call, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this instance counts as unbound from this point.
    this.target = null;

    // Each field assigned in the constructor is set back to null. A field bound there but missed
    // here would keep a view reachable from the fragment.
    target.mediaPlayPtzControlLayoutCruiseXShow = null;
    target.mediaPlayPtzControlLayoutDiaphragmAdd = null;
    target.mediaPlayPtzControlLayoutDiaphragmRomve = null;
    target.mediaPlayPtzControlLayoutFocusAdd = null;
    target.mediaPlayPtzControlLayoutFocusRomve = null;
    target.mediaPlayPtzControlLayoutZoomAdd = null;
    target.mediaPlayPtzControlLayoutZoomCl = null;
    target.mediaPlayPtzControlLayoutZoomRomve = null;
    target.mediaPlayPtzControlLayoutRemotecontrolview = null;
    // The sixteen cruise image fields are cleared in the same pair order in which they were bound.
    target.mediaPlayPtzControlLayoutCruiseImage1 = null;
    target.mediaPlayPtzControlLayoutCruiseImage1X = null;
    target.mediaPlayPtzControlLayoutCruiseImage2 = null;
    target.mediaPlayPtzControlLayoutCruiseImage2X = null;
    target.mediaPlayPtzControlLayoutCruiseImage3 = null;
    target.mediaPlayPtzControlLayoutCruiseImage3X = null;
    target.mediaPlayPtzControlLayoutCruiseImage4 = null;
    target.mediaPlayPtzControlLayoutCruiseImage4X = null;
    target.mediaPlayPtzControlLayoutCruiseImage5 = null;
    target.mediaPlayPtzControlLayoutCruiseImage5X = null;
    target.mediaPlayPtzControlLayoutCruiseImage6 = null;
    target.mediaPlayPtzControlLayoutCruiseImage6X = null;
    target.mediaPlayPtzControlLayoutCruiseImage7 = null;
    target.mediaPlayPtzControlLayoutCruiseImage7X = null;
    target.mediaPlayPtzControlLayoutCruiseImage8 = null;
    target.mediaPlayPtzControlLayoutCruiseImage8X = null;
    target.mediaPlayPtzControlLayoutCruiseUser = null;
    target.mediaPlayPtzControlLayoutSpeedMin = null;
    target.mediaPlayPtzControlLayoutSpeedSeekbar = null;
    // The Group fields are cleared too, which drops the fragment's references without changing the
    // visibility of the views they controlled.
    target.mediaPlayPtzControlLayoutSetGroup = null;
    target.mediaPlayPtzControlLayoutCruiseImageGroup = null;
    target.mediaPlayPtzControlLayoutRoot2 = null;
    target.mediaPlayPtzControlLayoutRoot = null;
    target.mediaPlayPtzControlLayoutPtzTv = null;
    target.mediaPlayPtzControlLayoutPresetTv = null;
    // The final field; once it is nulled, the fragment keeps no reference to anything from this
    // layout.
    target.mediaPlayPtzControlLayoutCruiseImageXGroup = null;
  }
}
