/*
 * Binds the two area type views after the base binding has bound the shared zone views, and clears
 * them before handing on to the base unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

/**
 * Adds the area type row of fragment_ai_persons_zonesetting_layout to the shared zone bindings.
 */
public class AIPersonZonesettingFragment_ViewBinding extends AIVideohideZonesettingFragment_ViewBinding {
  private AIPersonZonesettingFragment target;

  @UiThread
  public AIPersonZonesettingFragment_ViewBinding(AIPersonZonesettingFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mDetectLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting3_ly2, "field 'mDetectLayout'", LinearLayout.class);
    target.mDetectTextView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_tv2, "field 'mDetectTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AIPersonZonesettingFragment target = this.target;
    // A second unbind throws here before any base field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetectLayout = null;
    target.mDetectTextView = null;

    // The base clears the shared fields, so skipping this call would leave them set.
    super.unbind();
  }
}
