/*
 * Connects a MediaFileShowFragment to thirty-one views of a media file viewer: a SurfaceView,
 * playback and speed controls, a zoomable image, a ViewPager and several title and control
 * containers. The constructor resolves each id under source, checks it against the declared class
 * and stores it in the fragment. unbind() later clears the fragment reference and all of these
 * fields. The instance is single-use: construct it once with the root view, then call unbind()
 * once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.ScalableImageView;

/**
 * The fragment accesses these views as plain fields, so their names and types here must match its
 * declarations.
 */
public class MediaFileShowFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind(); a null value means the bindings have been
   * released.
   */
  private MediaFileShowFragment target;

  /**
   * Runs on the main thread. The lookups go in the order listed, and the first missing or mistyped
   * id throws IllegalStateException, so earlier fields stay assigned.
   */
  @UiThread
  public MediaFileShowFragment_ViewBinding(MediaFileShowFragment target, View source) {
    this.target = target;

    // Bound as SurfaceView, so any other widget at this id fails the cast check here.
    target.mediaFileShowLayoutSur = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_sur, "field 'mediaFileShowLayoutSur'", SurfaceView.class);
    target.mediaFileShowLayoutPlay = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_play, "field 'mediaFileShowLayoutPlay'", ImageView.class);
    // A SeekBar next to the played-time and total-time TextViews bound on the following lines.
    target.mediaFileShowLayoutSeekbar = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_seekbar, "field 'mediaFileShowLayoutSeekbar'", SeekBar.class);
    target.mediaFileShowLayoutPlayedTime = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_played_time, "field 'mediaFileShowLayoutPlayedTime'", TextView.class);
    target.mediaFileShowLayoutTime = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_time, "field 'mediaFileShowLayoutTime'", TextView.class);
    target.mediaFileShowLayoutSlowDown = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_slowDown, "field 'mediaFileShowLayoutSlowDown'", ImageView.class);
    target.mediaFileShowLayoutSlowValue = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_slowValue, "field 'mediaFileShowLayoutSlowValue'", TextView.class);
    target.mediaFileShowLayoutSlowUp = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_slowUp, "field 'mediaFileShowLayoutSlowUp'", ImageView.class);
    // The share and delete actions at these ids are LinearLayout containers rather than single
    // widgets, so the fields are declared with that type.
    target.mediaFileShowLayoutImSdShare = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_im_sd_share, "field 'mediaFileShowLayoutImSdShare'", LinearLayout.class);
    target.mediaFileShowLayoutImSdDelete = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_im_sd_delete, "field 'mediaFileShowLayoutImSdDelete'", LinearLayout.class);
    // The first of several ConstraintLayout containers; each id must hold a ConstraintLayout or
    // one of its subclasses.
    target.mediaFileShowLayoutControllerCl = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_controller_cl, "field 'mediaFileShowLayoutControllerCl'", ConstraintLayout.class);
    target.mediaFileShowLayoutSurCl = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_sur_cl, "field 'mediaFileShowLayoutSurCl'", ConstraintLayout.class);
    target.mediaFileShowLayoutShare = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_share, "field 'mediaFileShowLayoutShare'", ImageView.class);
    target.mediaFileShowLayoutCapture = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_capture, "field 'mediaFileShowLayoutCapture'", ImageView.class);
    target.mediaFileShowLayoutPlayMiddle = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_play_middle, "field 'mediaFileShowLayoutPlayMiddle'", ImageView.class);
    target.mediaFileShowLayoutBack = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_back, "field 'mediaFileShowLayoutBack'", ImageView.class);
    target.mediaFileShowLayoutVedioInfo = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_vedio_info, "field 'mediaFileShowLayoutVedioInfo'", TextView.class);
    target.mediaFileShowLayoutBackInfo = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_back_info, "field 'mediaFileShowLayoutBackInfo'", ConstraintLayout.class);
    target.mediaFileShowLayoutRightControl = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_right_control, "field 'mediaFileShowLayoutRightControl'", ConstraintLayout.class);
    target.mediaFileShowLayoutSlowArea = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_slowArea, "field 'mediaFileShowLayoutSlowArea'", ConstraintLayout.class);
    target.mediaFileShowLayoutTitle = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_title, "field 'mediaFileShowLayoutTitle'", ConstraintLayout.class);
    target.mediaFileShowLayoutTitleBack = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_title_back, "field 'mediaFileShowLayoutTitleBack'", ImageView.class);
    // Two TextViews under the title area; both ids are required even if the fragment hides them
    // for some media.
    target.mediaFileShowLayoutTitlePicCreateTime = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_title_pic_createTime, "field 'mediaFileShowLayoutTitlePicCreateTime'", TextView.class);
    target.mediaFileShowLayoutTitlePicPath = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_title_pic_path, "field 'mediaFileShowLayoutTitlePicPath'", TextView.class);
    target.mediaFileShowLayoutTitleBackArea = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_title_back_area, "field 'mediaFileShowLayoutTitleBackArea'", ConstraintLayout.class);
    // ScalableImageView is the app's own class, so the layout must place that class at this id for
    // the cast to pass.
    target.mediaFileShowLayoutIm = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_im, "field 'mediaFileShowLayoutIm'", ScalableImageView.class);
    target.mediaFileShowLayoutImCons = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_im_cons, "field 'mediaFileShowLayoutImCons'", LinearLayout.class);
    // Bound from androidx.viewpager, so a ViewPager2 or another pager at this id would fail the
    // type check.
    target.mediaFileShowLayoutViewPager = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_viewPager, "field 'mediaFileShowLayoutViewPager'", ViewPager.class);
    // Typed as ImageView, while the similarly named title_back_area above is a ConstraintLayout.
    // Each id must hold the widget kind its field declares.
    target.mediaFileShowLayoutTitleBackArea2 = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_title_back_area2, "field 'mediaFileShowLayoutTitleBackArea2'", ImageView.class);
    target.mediaFileShowLayoutImFrame = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_im_frame, "field 'mediaFileShowLayoutImFrame'", FrameLayout.class);
    // The last lookup; once it succeeds, every field of the list is non-null.
    target.mediaFileShowLayoutImSdSurfaceSdArea = Utils.findRequiredViewAsType(source, R.id.media_file_show_layout_im_sd_surface_sd_area, "field 'mediaFileShowLayoutImSdSurfaceSdArea'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaFileShowFragment target = this.target;
    // A second unbind() throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the instance counts as released from this line on.
    this.target = null;

    // Each field assigned by the constructor is nulled, so the fragment no longer keeps the
    // SurfaceView or the rest of the old view tree reachable.
    target.mediaFileShowLayoutSur = null;
    target.mediaFileShowLayoutPlay = null;
    target.mediaFileShowLayoutSeekbar = null;
    target.mediaFileShowLayoutPlayedTime = null;
    target.mediaFileShowLayoutTime = null;
    target.mediaFileShowLayoutSlowDown = null;
    target.mediaFileShowLayoutSlowValue = null;
    target.mediaFileShowLayoutSlowUp = null;
    target.mediaFileShowLayoutImSdShare = null;
    target.mediaFileShowLayoutImSdDelete = null;
    target.mediaFileShowLayoutControllerCl = null;
    target.mediaFileShowLayoutSurCl = null;
    target.mediaFileShowLayoutShare = null;
    target.mediaFileShowLayoutCapture = null;
    target.mediaFileShowLayoutPlayMiddle = null;
    target.mediaFileShowLayoutBack = null;
    target.mediaFileShowLayoutVedioInfo = null;
    target.mediaFileShowLayoutBackInfo = null;
    target.mediaFileShowLayoutRightControl = null;
    target.mediaFileShowLayoutSlowArea = null;
    target.mediaFileShowLayoutTitle = null;
    target.mediaFileShowLayoutTitleBack = null;
    target.mediaFileShowLayoutTitlePicCreateTime = null;
    target.mediaFileShowLayoutTitlePicPath = null;
    target.mediaFileShowLayoutTitleBackArea = null;
    // The custom image and pager views are released in the same way as the platform widgets.
    target.mediaFileShowLayoutIm = null;
    target.mediaFileShowLayoutImCons = null;
    target.mediaFileShowLayoutViewPager = null;
    target.mediaFileShowLayoutTitleBackArea2 = null;
    target.mediaFileShowLayoutImFrame = null;
    // This list has to stay in step with the constructor; a field missed here keeps its view
    // reachable from the fragment.
    target.mediaFileShowLayoutImSdSurfaceSdArea = null;
  }
}
