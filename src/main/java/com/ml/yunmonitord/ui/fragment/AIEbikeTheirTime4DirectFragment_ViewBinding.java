/*
 * Binds the views of the weekly arming-time screen into fields of AIEbikeTheirTime4DirectFragment
 * and clears them again. The constructor uses ButterKnife to look up every view by id in the
 * inflated source and writes it into the fragment. unbind nulls the same fields and drops the
 * fragment reference. Binding must come first, and unbind may run only once: a second call throws.
 * The views are a day selector with minus and plus buttons, eight start and stop time pairs with
 * their rows, and a save button.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

/**
 * The constructor writes straight into the fragment's fields, so those fields must not be private
 * or these assignments would not compile.
 */
public class AIEbikeTheirTime4DirectFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and null after unbind; the check at the top of unbind relies on that.
   */
  private AIEbikeTheirTime4DirectFragment target;

  /**
   * Must run on the UI thread after the fragment's layout has been inflated into source, because
   * every lookup searches that view tree.
   */
  @UiThread
  public AIEbikeTheirTime4DirectFragment_ViewBinding(AIEbikeTheirTime4DirectFragment target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from source or the view is not
    // of the given class. A layout change that drops or retypes one of these ids therefore fails
    // at bind time, not later with a null.
    target.theirtimeBack = Utils.findRequiredViewAsType(source, R.id.theirtime_back, "field 'theirtimeBack'", ImageView.class);
    target.theirtimeWeekLy = Utils.findRequiredViewAsType(source, R.id.theirtime_week_ly, "field 'theirtimeWeekLy'", LinearLayout.class);
    // The field name and the id differ here: mWeekTextView is bound to theirtime_weekday, so
    // searching by the field name will not find the id.
    target.mWeekTextView = Utils.findRequiredViewAsType(source, R.id.theirtime_weekday, "field 'mWeekTextView'", TextView.class);
    target.theirtimeSubtract = Utils.findRequiredViewAsType(source, R.id.theirtime_subtract, "field 'theirtimeSubtract'", RelativeLayout.class);
    target.theirtimeAdd = Utils.findRequiredViewAsType(source, R.id.theirtime_add, "field 'theirtimeAdd'", RelativeLayout.class);
    // Start and stop text views come in pairs with indices 0 to 7, eight periods in all; start n
    // goes with stop n.
    target.theirtimeStart0 = Utils.findRequiredViewAsType(source, R.id.theirtime_start0, "field 'theirtimeStart0'", TextView.class);
    target.theirtimeStop0 = Utils.findRequiredViewAsType(source, R.id.theirtime_stop0, "field 'theirtimeStop0'", TextView.class);
    target.theirtimeStart1 = Utils.findRequiredViewAsType(source, R.id.theirtime_start1, "field 'theirtimeStart1'", TextView.class);
    target.theirtimeStop1 = Utils.findRequiredViewAsType(source, R.id.theirtime_stop1, "field 'theirtimeStop1'", TextView.class);
    target.theirtimeStart2 = Utils.findRequiredViewAsType(source, R.id.theirtime_start2, "field 'theirtimeStart2'", TextView.class);
    target.theirtimeStop2 = Utils.findRequiredViewAsType(source, R.id.theirtime_stop2, "field 'theirtimeStop2'", TextView.class);
    target.theirtimeStart3 = Utils.findRequiredViewAsType(source, R.id.theirtime_start3, "field 'theirtimeStart3'", TextView.class);
    target.theirtimeStop3 = Utils.findRequiredViewAsType(source, R.id.theirtime_stop3, "field 'theirtimeStop3'", TextView.class);
    target.theirtimeStart4 = Utils.findRequiredViewAsType(source, R.id.theirtime_start4, "field 'theirtimeStart4'", TextView.class);
    target.theirtimeStop4 = Utils.findRequiredViewAsType(source, R.id.theirtime_stop4, "field 'theirtimeStop4'", TextView.class);
    target.theirtimeStart5 = Utils.findRequiredViewAsType(source, R.id.theirtime_start5, "field 'theirtimeStart5'", TextView.class);
    target.theirtimeStop5 = Utils.findRequiredViewAsType(source, R.id.theirtime_stop5, "field 'theirtimeStop5'", TextView.class);
    target.theirtimeStart6 = Utils.findRequiredViewAsType(source, R.id.theirtime_start6, "field 'theirtimeStart6'", TextView.class);
    target.theirtimeStop6 = Utils.findRequiredViewAsType(source, R.id.theirtime_stop6, "field 'theirtimeStop6'", TextView.class);
    target.theirtimeStart7 = Utils.findRequiredViewAsType(source, R.id.theirtime_start7, "field 'theirtimeStart7'", TextView.class);
    target.theirtimeStop7 = Utils.findRequiredViewAsType(source, R.id.theirtime_stop7, "field 'theirtimeStop7'", TextView.class);
    target.theirtimeSave = Utils.findRequiredViewAsType(source, R.id.theirtime_save, "field 'theirtimeSave'", TextView.class);
    // Rows 0 to 7 carry one index each. The two-digit rows that follow are numbered by index plus
    // a second digit of 0 or 1, sixteen in all; for example, theirtimeLy30 and theirtimeLy31
    // follow index 3.
    target.theirtimeLy0 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly0, "field 'theirtimeLy0'", LinearLayout.class);
    target.theirtimeLy1 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly1, "field 'theirtimeLy1'", LinearLayout.class);
    target.theirtimeLy2 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly2, "field 'theirtimeLy2'", LinearLayout.class);
    target.theirtimeLy3 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly3, "field 'theirtimeLy3'", LinearLayout.class);
    target.theirtimeLy4 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly4, "field 'theirtimeLy4'", LinearLayout.class);
    target.theirtimeLy5 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly5, "field 'theirtimeLy5'", LinearLayout.class);
    target.theirtimeLy6 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly6, "field 'theirtimeLy6'", LinearLayout.class);
    target.theirtimeLy7 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly7, "field 'theirtimeLy7'", LinearLayout.class);
    target.theirtimeLy00 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly00, "field 'theirtimeLy00'", LinearLayout.class);
    target.theirtimeLy01 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly01, "field 'theirtimeLy01'", LinearLayout.class);
    target.theirtimeLy10 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly10, "field 'theirtimeLy10'", LinearLayout.class);
    target.theirtimeLy11 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly11, "field 'theirtimeLy11'", LinearLayout.class);
    target.theirtimeLy20 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly20, "field 'theirtimeLy20'", LinearLayout.class);
    target.theirtimeLy21 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly21, "field 'theirtimeLy21'", LinearLayout.class);
    target.theirtimeLy30 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly30, "field 'theirtimeLy30'", LinearLayout.class);
    target.theirtimeLy31 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly31, "field 'theirtimeLy31'", LinearLayout.class);
    target.theirtimeLy40 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly40, "field 'theirtimeLy40'", LinearLayout.class);
    target.theirtimeLy41 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly41, "field 'theirtimeLy41'", LinearLayout.class);
    target.theirtimeLy50 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly50, "field 'theirtimeLy50'", LinearLayout.class);
    target.theirtimeLy51 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly51, "field 'theirtimeLy51'", LinearLayout.class);
    target.theirtimeLy60 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly60, "field 'theirtimeLy60'", LinearLayout.class);
    target.theirtimeLy61 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly61, "field 'theirtimeLy61'", LinearLayout.class);
    target.theirtimeLy70 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly70, "field 'theirtimeLy70'", LinearLayout.class);
    target.theirtimeLy71 = Utils.findRequiredViewAsType(source, R.id.theirtime_ly71, "field 'theirtimeLy71'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIEbikeTheirTime4DirectFragment target = this.target;
    // A second unbind finds the reference already cleared and throws, so a double unbind shows up
    // as an error rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding keeps no hold on the fragment; the local copy is used for the
    // nulling below.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the fragment keeps no views after
    // its view is gone. A view added to the constructor needs a matching line here.
    target.theirtimeBack = null;
    target.theirtimeWeekLy = null;
    target.mWeekTextView = null;
    target.theirtimeSubtract = null;
    target.theirtimeAdd = null;
    target.theirtimeStart0 = null;
    target.theirtimeStop0 = null;
    target.theirtimeStart1 = null;
    target.theirtimeStop1 = null;
    target.theirtimeStart2 = null;
    target.theirtimeStop2 = null;
    target.theirtimeStart3 = null;
    target.theirtimeStop3 = null;
    target.theirtimeStart4 = null;
    target.theirtimeStop4 = null;
    target.theirtimeStart5 = null;
    target.theirtimeStop5 = null;
    target.theirtimeStart6 = null;
    target.theirtimeStop6 = null;
    target.theirtimeStart7 = null;
    target.theirtimeStop7 = null;
    target.theirtimeSave = null;
    target.theirtimeLy0 = null;
    target.theirtimeLy1 = null;
    target.theirtimeLy2 = null;
    target.theirtimeLy3 = null;
    target.theirtimeLy4 = null;
    target.theirtimeLy5 = null;
    target.theirtimeLy6 = null;
    target.theirtimeLy7 = null;
    target.theirtimeLy00 = null;
    target.theirtimeLy01 = null;
    target.theirtimeLy10 = null;
    target.theirtimeLy11 = null;
    target.theirtimeLy20 = null;
    target.theirtimeLy21 = null;
    target.theirtimeLy30 = null;
    target.theirtimeLy31 = null;
    target.theirtimeLy40 = null;
    target.theirtimeLy41 = null;
    target.theirtimeLy50 = null;
    target.theirtimeLy51 = null;
    target.theirtimeLy60 = null;
    target.theirtimeLy61 = null;
    target.theirtimeLy70 = null;
    target.theirtimeLy71 = null;
  }
}
