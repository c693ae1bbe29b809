/*
 * Butter Knife binding for FeedbackChooseFragment. The constructor looks up each annotated view in
 * the inflated source view and stores it in the matching fragment field, and unbind sets those
 * fields back to null. Each binding can be unbound once; a second call throws because target is
 * already null.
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

public class FeedbackChooseFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the binding as cleared.
   */
  private FeedbackChooseFragment target;

  @UiThread
  public FeedbackChooseFragment_ViewBinding(FeedbackChooseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has a different type, so the layout and the fields must match.
    target.fragmentFeedbackChooseLayoutFeed = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_choose_layout_feed, "field 'fragmentFeedbackChooseLayoutFeed'", TextView.class);
    target.fragmentFeedbackChooseLayoutQq = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_choose_layout_qq, "field 'fragmentFeedbackChooseLayoutQq'", TextView.class);
    target.fragmentFeedbackChooseLayoutCl = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_choose_layout_cl, "field 'fragmentFeedbackChooseLayoutCl'", ConstraintLayout.class);
    target.fragmentFeedbackChooseLayoutRoot = Utils.findRequiredViewAsType(source, R.id.fragment_feedback_choose_layout_root, "field 'fragmentFeedbackChooseLayoutRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call fails the check above.
    this.target = null;

    target.fragmentFeedbackChooseLayoutFeed = null;
    target.fragmentFeedbackChooseLayoutQq = null;
    target.fragmentFeedbackChooseLayoutCl = null;
    target.fragmentFeedbackChooseLayoutRoot = null;
  }
}
