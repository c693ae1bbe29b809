/*
 * Binds the two TextViews of SharingPermissionDescriptionDialogFragment from an inflated view and
 * clears them again on unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class SharingPermissionDescriptionDialogFragment_ViewBinding implements Unbinder {
  private SharingPermissionDescriptionDialogFragment target;

  @UiThread
  public SharingPermissionDescriptionDialogFragment_ViewBinding(SharingPermissionDescriptionDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so the
    // layout must contain both ids.
    target.sharingPermissionDescriptionTitle = Utils.findRequiredViewAsType(source, R.id.sharing_permission_description_title, "field 'sharingPermissionDescriptionTitle'", TextView.class);
    target.sharingPermissionDescriptionLog = Utils.findRequiredViewAsType(source, R.id.sharing_permission_description_log, "field 'sharingPermissionDescriptionLog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharingPermissionDescriptionDialogFragment target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sharingPermissionDescriptionTitle = null;
    target.sharingPermissionDescriptionLog = null;
  }
}
