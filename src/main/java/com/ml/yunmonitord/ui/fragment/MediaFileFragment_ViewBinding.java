/*
 * Binds the media file screen's views (title bar texts, picture and video tags, list, empty-state
 * image, selection actions and pull-to-refresh container) to fields of MediaFileFragment, and
 * later releases them. The constructor resolves each view by ID under the given root and stores it
 * in the fragment. unbind clears the same fields and the stored fragment reference, and it may run
 * only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class MediaFileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; nulled by unbind so that a repeated call can be detected.
   */
  private MediaFileFragment target;

  /**
   * Must run on the UI thread once the fragment's layout is inflated. source is the root searched
   * for each ID.
   */
  @UiThread
  public MediaFileFragment_ViewBinding(MediaFileFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is absent under source or the
    // view is not of the requested class, so any mismatch between layout and field fails at
    // binding time.
    target.mediaFileLayoutTitleLeft = Utils.findRequiredViewAsType(source, R.id.media_file_layout_title_left, "field 'mediaFileLayoutTitleLeft'", TextView.class);
    target.mediaFileLayoutTitleRight = Utils.findRequiredViewAsType(source, R.id.media_file_layout_title_right, "field 'mediaFileLayoutTitleRight'", TextView.class);
    target.mediaFileLayoutTitle = Utils.findRequiredViewAsType(source, R.id.media_file_layout_title, "field 'mediaFileLayoutTitle'", TextView.class);
    target.mediaFileLayoutFilePicVideo = Utils.findRequiredViewAsType(source, R.id.media_file_layout_file_pic_video, "field 'mediaFileLayoutFilePicVideo'", LinearLayout.class);
    target.mediaFileLayoutFilePicTag = Utils.findRequiredViewAsType(source, R.id.media_file_layout_file_pic_tag, "field 'mediaFileLayoutFilePicTag'", TextView.class);
    target.mediaFileLayoutFileVideoTag = Utils.findRequiredViewAsType(source, R.id.media_file_layout_file_video_tag, "field 'mediaFileLayoutFileVideoTag'", TextView.class);
    target.mediaFileLayoutRv = Utils.findRequiredViewAsType(source, R.id.media_file_layout_rv, "field 'mediaFileLayoutRv'", RecyclerView.class);
    target.mediaFileLayoutNoData = Utils.findRequiredViewAsType(source, R.id.media_file_layout_no_data, "field 'mediaFileLayoutNoData'", ImageView.class);
    target.mediaFileLayoutTitleSd = Utils.findRequiredViewAsType(source, R.id.media_file_layout_title_sd, "field 'mediaFileLayoutTitleSd'", LinearLayout.class);
    target.mediaFileLayoutTitleSdShare = Utils.findRequiredViewAsType(source, R.id.media_file_layout_title_sd_share, "field 'mediaFileLayoutTitleSdShare'", ImageView.class);
    target.mediaFileLayoutTitleSdDelete = Utils.findRequiredViewAsType(source, R.id.media_file_layout_title_sd_delete, "field 'mediaFileLayoutTitleSdDelete'", ImageView.class);
    // The refresh container is bound as SwipeRefreshLayout, so the layout must declare that exact
    // class or a subclass of it.
    target.mediaFileLayoutSr = Utils.findRequiredViewAsType(source, R.id.media_file_layout_sr, "field 'mediaFileLayoutSr'", SwipeRefreshLayout.class);
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    MediaFileFragment target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the fragment.
    this.target = null;

    // Nulls all twelve fields set in the constructor. A field added there needs a matching line
    // here, or the fragment keeps a reference to an old view.
    target.mediaFileLayoutTitleLeft = null;
    target.mediaFileLayoutTitleRight = null;
    target.mediaFileLayoutTitle = null;
    target.mediaFileLayoutFilePicVideo = null;
    target.mediaFileLayoutFilePicTag = null;
    target.mediaFileLayoutFileVideoTag = null;
    target.mediaFileLayoutRv = null;
    target.mediaFileLayoutNoData = null;
    target.mediaFileLayoutTitleSd = null;
    target.mediaFileLayoutTitleSdShare = null;
    target.mediaFileLayoutTitleSdDelete = null;
    target.mediaFileLayoutSr = null;
  }
}
