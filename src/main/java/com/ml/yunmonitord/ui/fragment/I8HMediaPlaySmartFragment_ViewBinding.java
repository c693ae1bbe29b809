/*
 * Connects I8HMediaPlaySmartFragment's four view fields to views found by ID in the given root
 * view, and sets them back to null on unbind. The lookups go through Utils.findRequiredViewAsType,
 * which fails if a view is missing or has another type.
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

public class I8HMediaPlaySmartFragment_ViewBinding implements Unbinder {
  private I8HMediaPlaySmartFragment target;

  @UiThread
  public I8HMediaPlaySmartFragment_ViewBinding(I8HMediaPlaySmartFragment target, View source) {
    this.target = target;

    target.mRuleCheckBox = Utils.findRequiredViewAsType(source, R.id.opensmart_rule, "field 'mRuleCheckBox'", CheckBox.class);
    target.mResultCheckBox = Utils.findRequiredViewAsType(source, R.id.opensmart_result, "field 'mResultCheckBox'", CheckBox.class);
    target.opensmartClose = Utils.findRequiredViewAsType(source, R.id.opensmart_close, "field 'opensmartClose'", ImageView.class);
    target.opensmartLy = Utils.findRequiredViewAsType(source, R.id.opensmart_ly, "field 'opensmartLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    I8HMediaPlaySmartFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views of the destroyed layout.
    target.mRuleCheckBox = null;
    target.mResultCheckBox = null;
    target.opensmartClose = null;
    target.opensmartLy = null;
  }
}
