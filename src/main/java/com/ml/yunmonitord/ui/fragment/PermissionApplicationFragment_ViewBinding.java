/*
 * Butter Knife binding for PermissionApplicationFragment. It assigns the root, the message text
 * and the two buttons from the inflated source, and unbind() clears them so the fragment releases
 * its views. unbind() may run only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class PermissionApplicationFragment_ViewBinding implements Unbinder {
  private PermissionApplicationFragment target;

  @UiThread
  public PermissionApplicationFragment_ViewBinding(PermissionApplicationFragment target,
      View source) {
    this.target = target;

    // The field is a plain View, so the untyped lookup is enough and no class check is made; a
    // missing id still throws.
    target.dialogClRoot = Utils.findRequiredView(source, R.id.dialog_cl_root, "field 'dialogClRoot'");
    target.contextTv = Utils.findRequiredViewAsType(source, R.id.context, "field 'contextTv'", TextView.class);
    target.toOpen = Utils.findRequiredViewAsType(source, R.id.to_open, "field 'toOpen'", TextView.class);
    target.cancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionApplicationFragment target = this.target;
    // A null target means a previous unbind() already cleared everything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogClRoot = null;
    target.contextTv = null;
    target.toOpen = null;
    target.cancle = null;
  }
}
