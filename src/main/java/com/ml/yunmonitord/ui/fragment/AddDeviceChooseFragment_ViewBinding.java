/*
 * Assigns the choose fragment's 13 view fields (the title, six text labels and six cards) by id
 * and sets them back to null on unbind. Each lookup is required and type-checked, so a missing or
 * mismatched view fails at bind time and the error names the field.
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

public class AddDeviceChooseFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. A null value means the bindings are already
   * cleared.
   */
  private AddDeviceChooseFragment target;

  /**
   * Must run on the UI thread after the layout is inflated, because each lookup searches the
   * source view by id.
   */
  @UiThread
  public AddDeviceChooseFragment_ViewBinding(AddDeviceChooseFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.card1 = Utils.findRequiredViewAsType(source, R.id.card1, "field 'card1'", ConstraintLayout.class);
    target.card2 = Utils.findRequiredViewAsType(source, R.id.card2, "field 'card2'", ConstraintLayout.class);
    target.card3 = Utils.findRequiredViewAsType(source, R.id.card3, "field 'card3'", ConstraintLayout.class);
    target.card4 = Utils.findRequiredViewAsType(source, R.id.card4, "field 'card4'", ConstraintLayout.class);
    target.card5 = Utils.findRequiredViewAsType(source, R.id.card5, "field 'card5'", ConstraintLayout.class);
    target.card6 = Utils.findRequiredViewAsType(source, R.id.card6, "field 'card6'", ConstraintLayout.class);
  }

  /**
   * Sets target to null before clearing the fields, so calling unbind twice throws instead of
   * silently doing nothing. After this every card and label field on the fragment is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddDeviceChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.card1 = null;
    target.card2 = null;
    target.card3 = null;
    target.card4 = null;
    target.card5 = null;
    target.card6 = null;
  }
}
