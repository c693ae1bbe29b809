/*
 * Connects the eight view fields of ShareDeviceShareFragment to views found by id under the given
 * root, and disconnects them in unbind. Each lookup goes through findRequiredView or
 * findRequiredViewAsType, which throws with the field's name when the id is absent or the view has
 * the wrong type. unbind works once: it nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class ShareDeviceShareFragment_ViewBinding implements Unbinder {
  private ShareDeviceShareFragment target;

  @UiThread
  public ShareDeviceShareFragment_ViewBinding(ShareDeviceShareFragment target, View source) {
    this.target = target;

    target.shareDeviceLayoutTitle = Utils.findRequiredViewAsType(source, R.id.share_device_layout_title, "field 'shareDeviceLayoutTitle'", TitleView.class);
    target.shareDeviceLayoutDeviceName = Utils.findRequiredViewAsType(source, R.id.share_device_layout_device_name, "field 'shareDeviceLayoutDeviceName'", TextView.class);
    target.shareDeviceLayoutShareTimeContext = Utils.findRequiredViewAsType(source, R.id.share_device_layout_share_time_context, "field 'shareDeviceLayoutShareTimeContext'", TextView.class);
    target.shareDeviceLayoutShareTimeQuantum = Utils.findRequiredViewAsType(source, R.id.share_device_layout_share_time_quantum, "field 'shareDeviceLayoutShareTimeQuantum'", TextView.class);
    target.shareDeviceLayoutShareContext = Utils.findRequiredViewAsType(source, R.id.share_device_layout_share_context, "field 'shareDeviceLayoutShareContext'", TextView.class);
    target.shareDeviceLayoutShareChLayout = Utils.findRequiredViewAsType(source, R.id.share_device_layout_cl_ch, "field 'shareDeviceLayoutShareChLayout'", ConstraintLayout.class);
    // The separator is bound as a plain View, so only its presence is checked, not its type.
    target.shareDeviceLayoutShareChView = Utils.findRequiredView(source, R.id.share_device_layout_line4, "field 'shareDeviceLayoutShareChView'");
    target.shareDeviceLayoutShareCh = Utils.findRequiredViewAsType(source, R.id.share_device_layout_share_ch, "field 'shareDeviceLayoutShareCh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDeviceShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail fast instead of
    // silently doing nothing.
    this.target = null;

    // Nulling every field drops the fragment's references to the destroyed view tree.
    target.shareDeviceLayoutTitle = null;
    target.shareDeviceLayoutDeviceName = null;
    target.shareDeviceLayoutShareTimeContext = null;
    target.shareDeviceLayoutShareTimeQuantum = null;
    target.shareDeviceLayoutShareContext = null;
    target.shareDeviceLayoutShareChLayout = null;
    target.shareDeviceLayoutShareChView = null;
    target.shareDeviceLayoutShareCh = null;
  }
}
