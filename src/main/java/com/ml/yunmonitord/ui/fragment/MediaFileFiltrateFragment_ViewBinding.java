/*
 * Writes the filter panel's two labels, date container and root layout into its fields, then
 * clears them in unbind. The panel's initCreat sets click listeners on these fields, so binding
 * has to happen before it runs.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class MediaFileFiltrateFragment_ViewBinding implements Unbinder {
  private MediaFileFiltrateFragment target;

  @UiThread
  public MediaFileFiltrateFragment_ViewBinding(MediaFileFiltrateFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is missing under source or the view is of
    // another class; a renamed or retyped view in the layout fails here.
    target.mediaFileFiltrateLayoutTimeType = Utils.findRequiredViewAsType(source, R.id.media_file_filtrate_layout_time_type, "field 'mediaFileFiltrateLayoutTimeType'", TextView.class);
    target.mediaFileFiltrateLayoutDeviceType = Utils.findRequiredViewAsType(source, R.id.media_file_filtrate_layout_device_type, "field 'mediaFileFiltrateLayoutDeviceType'", TextView.class);
    target.mediaFileFiltrateLayoutDateLy = Utils.findRequiredViewAsType(source, R.id.media_file_filtrate_layout_date_ly, "field 'mediaFileFiltrateLayoutDateLy'", FrameLayout.class);
    target.mediaFileFiltrateLayoutRoot = Utils.findRequiredViewAsType(source, R.id.media_file_filtrate_layout_root, "field 'mediaFileFiltrateLayoutRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaFileFiltrateFragment target = this.target;
    // A second unbind throws. Clearing target before the fields marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view set in the constructor so the panel holds no views of a destroyed
    // layout.
    target.mediaFileFiltrateLayoutTimeType = null;
    target.mediaFileFiltrateLayoutDeviceType = null;
    target.mediaFileFiltrateLayoutDateLy = null;
    target.mediaFileFiltrateLayoutRoot = null;
  }
}
