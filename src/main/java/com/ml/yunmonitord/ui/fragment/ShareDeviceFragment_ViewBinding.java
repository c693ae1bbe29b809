/*
 * Fills ten view fields of ShareDeviceFragment, the parent screen that the share-type and
 * permission fragments call into, from its inflated layout, and nulls all ten on unbind. Each
 * lookup fails at once if an id is missing, so the layout must define every id used here.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class ShareDeviceFragment_ViewBinding implements Unbinder {
  private ShareDeviceFragment target;

  /**
   * Runs on the UI thread against the inflated view; every field below is non-null once this
   * returns.
   */
  @UiThread
  public ShareDeviceFragment_ViewBinding(ShareDeviceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class, so changing a widget's type in the
    // layout without changing the field makes this throw.
    target.shareDeviceLayoutTitle = Utils.findRequiredViewAsType(source, R.id.share_device_layout_title, "field 'shareDeviceLayoutTitle'", TitleView.class);
    target.shareDeviceLayoutDeviceName = Utils.findRequiredViewAsType(source, R.id.share_device_layout_device_name, "field 'shareDeviceLayoutDeviceName'", TextView.class);
    target.shareDeviceLayoutRl = Utils.findRequiredViewAsType(source, R.id.share_device_layout_rl, "field 'shareDeviceLayoutRl'", RecyclerView.class);
    target.shareDeviceLayoutAddShare = Utils.findRequiredViewAsType(source, R.id.share_device_layout_add_share, "field 'shareDeviceLayoutAddShare'", ImageView.class);
    target.shareDeviceLayoutRemoveShare = Utils.findRequiredViewAsType(source, R.id.share_device_layout_remove_share, "field 'shareDeviceLayoutRemoveShare'", ImageView.class);
    target.shareDeviceLayoutClTime = Utils.findRequiredViewAsType(source, R.id.share_device_layout_cl_time, "field 'shareDeviceLayoutClTime'", ConstraintLayout.class);
    target.shareDeviceLayoutClContext = Utils.findRequiredViewAsType(source, R.id.share_device_layout_cl_context, "field 'shareDeviceLayoutClContext'", ConstraintLayout.class);
    target.shareDeviceLayoutDeletShare = Utils.findRequiredViewAsType(source, R.id.share_device_layout_delet_share, "field 'shareDeviceLayoutDeletShare'", TextView.class);
    target.shareDeviceLayoutClCh = Utils.findRequiredViewAsType(source, R.id.share_device_layout_cl_ch, "field 'shareDeviceLayoutClCh'", ConstraintLayout.class);
    // Uses the untyped findRequiredView, so the field only has to be a View; it is filled from the
    // line3 id.
    target.shareDeviceLayoutClChView = Utils.findRequiredView(source, R.id.share_device_layout_line3, "field 'shareDeviceLayoutClChView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDeviceFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, any use of these fields before a new binding will see null.
    target.shareDeviceLayoutTitle = null;
    target.shareDeviceLayoutDeviceName = null;
    target.shareDeviceLayoutRl = null;
    target.shareDeviceLayoutAddShare = null;
    target.shareDeviceLayoutRemoveShare = null;
    target.shareDeviceLayoutClTime = null;
    target.shareDeviceLayoutClContext = null;
    target.shareDeviceLayoutDeletShare = null;
    target.shareDeviceLayoutClCh = null;
    target.shareDeviceLayoutClChView = null;
  }
}
