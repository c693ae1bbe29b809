/*
 * Binds ShowWebFragment's title view, progress bar and root layout on construction and nulls them
 * in unbind; no WebView is bound here, unlike the position screen.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class ShowWebFragment_ViewBinding implements Unbinder {
  private ShowWebFragment target;

  @UiThread
  public ShowWebFragment_ViewBinding(ShowWebFragment target, View source) {
    this.target = target;

    // TitleView is a project view; the lookup fails if the id holds another type.
    target.showWebLayoutTitle = Utils.findRequiredViewAsType(source, R.id.show_web_layout_title, "field 'showWebLayoutTitle'", TitleView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.showWebLayoutRoot = Utils.findRequiredViewAsType(source, R.id.show_web_layout_root, "field 'showWebLayoutRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowWebFragment target = this.target;
    // Only the first unbind clears the fields; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showWebLayoutTitle = null;
    target.progress = null;
    target.showWebLayoutRoot = null;
  }
}
