/*
 * Butter Knife binding for MediaPlaySmartFragment: the constructor fills the fragment's two check
 * boxes, close image and outer layout from the inflated view, and unbind sets them back to null.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class MediaPlaySmartFragment_ViewBinding implements Unbinder {
  private MediaPlaySmartFragment target;

  @UiThread
  public MediaPlaySmartFragment_ViewBinding(MediaPlaySmartFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the view or the view has another type, so the
    // layout must keep all four ids.
    target.mRuleCheckBox = Utils.findRequiredViewAsType(source, R.id.opensmart_rule, "field 'mRuleCheckBox'", CheckBox.class);
    target.mResultCheckBox = Utils.findRequiredViewAsType(source, R.id.opensmart_result, "field 'mResultCheckBox'", CheckBox.class);
    target.opensmartClose = Utils.findRequiredViewAsType(source, R.id.opensmart_close, "field 'opensmartClose'", ImageView.class);
    target.opensmartLy = Utils.findRequiredViewAsType(source, R.id.opensmart_ly, "field 'opensmartLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPlaySmartFragment target = this.target;
    // A second unbind throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRuleCheckBox = null;
    target.mResultCheckBox = null;
    target.opensmartClose = null;
    target.opensmartLy = null;
  }
}
