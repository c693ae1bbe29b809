/*
 * Butter Knife binding for FeedbackFragment. The constructor finds the title bar, both input
 * fields and the counter in the inflated view and assigns them to the fragment's fields, and
 * unbind nulls those fields. Unbinding twice throws.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class FeedbackFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  private FeedbackFragment target;

  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not of the stated type.
    target.feedbackLayoutTitle = Utils.findRequiredViewAsType(source, R.id.feedback_layout_title, "field 'feedbackLayoutTitle'", TitleView.class);
    target.feedbackLayoutContactEt = Utils.findRequiredViewAsType(source, R.id.feedback_layout_contact_et, "field 'feedbackLayoutContactEt'", EditText.class);
    target.feedbackLayoutInfoEt = Utils.findRequiredViewAsType(source, R.id.feedback_layout_info_et, "field 'feedbackLayoutInfoEt'", EditText.class);
    target.feedbackLayoutInfoCount = Utils.findRequiredViewAsType(source, R.id.feedback_layout_info_count, "field 'feedbackLayoutInfoCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call fails the check above instead of nulling the fields
    // again.
    this.target = null;

    target.feedbackLayoutTitle = null;
    target.feedbackLayoutContactEt = null;
    target.feedbackLayoutInfoEt = null;
    target.feedbackLayoutInfoCount = null;
  }
}
