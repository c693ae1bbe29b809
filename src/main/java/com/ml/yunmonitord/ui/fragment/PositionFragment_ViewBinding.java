/*
 * Binds PositionFragment's three title icons, progress bar, web view and root layout from the
 * inflated view, and clears them on unbind. The constructor assigns each field by resource id
 * through ButterKnife's Utils, and unbind nulls the same fields, so the two run in that order,
 * once each.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class PositionFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private PositionFragment target;

  @UiThread
  public PositionFragment_ViewBinding(PositionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or holds another view type; the quoted
    // text names the field in that error.
    target.left = Utils.findRequiredViewAsType(source, R.id.title_left_im, "field 'left'", ImageView.class);
    target.left2 = Utils.findRequiredViewAsType(source, R.id.title_left_im2, "field 'left2'", ImageView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.title_right_im, "field 'right'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.showWebLayoutWeb = Utils.findRequiredViewAsType(source, R.id.position_layout_webView, "field 'showWebLayoutWeb'", WebView.class);
    target.positionLayoutRoot = Utils.findRequiredViewAsType(source, R.id.position_layout_root, "field 'positionLayoutRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionFragment target = this.target;
    // A second unbind fails here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left = null;
    target.left2 = null;
    target.right = null;
    target.progress = null;
    target.showWebLayoutWeb = null;
    target.positionLayoutRoot = null;
  }
}
