/*
 * Butter Knife binding for OSDConfigFragment. The constructor looks up each required view in the
 * inflated source hierarchy by resource id and assigns it to a package-visible field of the
 * fragment. unbind() later nulls those same fields, so the fragment stops holding the views once
 * they are gone. The two calls must come in that order, once each, because a second unbind()
 * throws. The bound widgets are a back image, a save label, a time row with a text view and four
 * radio choices, two text fields, and four title radio choices.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class OSDConfigFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind(); unbind() resets it to null, and that null is how a
   * finished unbind is detected.
   */
  private OSDConfigFragment target;

  @UiThread
  public OSDConfigFragment_ViewBinding(OSDConfigFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from source or the view
    // has another class. A layout change that drops or retypes one of these ids therefore fails at
    // bind time rather than leaving a null field.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.osd_config_back, "field 'mBackView'", ImageView.class);
    target.mSaveView = Utils.findRequiredViewAsType(source, R.id.osd_config_save, "field 'mSaveView'", TextView.class);
    target.mTimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.osd_config_time_ly, "field 'mTimeLinearLayout'", LinearLayout.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.osd_config_time_tv, "field 'mTimeTextView'", TextView.class);
    target.mTimeRb1 = Utils.findRequiredViewAsType(source, R.id.osd_config_time_rb1, "field 'mTimeRb1'", RadioButton.class);
    target.mTimeRb2 = Utils.findRequiredViewAsType(source, R.id.osd_config_time_rb2, "field 'mTimeRb2'", RadioButton.class);
    target.mTimeRb3 = Utils.findRequiredViewAsType(source, R.id.osd_config_time_rb3, "field 'mTimeRb3'", RadioButton.class);
    target.mTimeRb4 = Utils.findRequiredViewAsType(source, R.id.osd_config_time_rb4, "field 'mTimeRb4'", RadioButton.class);
    target.mEditText1 = Utils.findRequiredViewAsType(source, R.id.osd_config_title_et1, "field 'mEditText1'", EditText.class);
    target.mEditText2 = Utils.findRequiredViewAsType(source, R.id.osd_config_title_et2, "field 'mEditText2'", EditText.class);
    target.mTitleRb1 = Utils.findRequiredViewAsType(source, R.id.osd_config_title_rb1, "field 'mTitleRb1'", RadioButton.class);
    target.mTitleRb2 = Utils.findRequiredViewAsType(source, R.id.osd_config_title_rb2, "field 'mTitleRb2'", RadioButton.class);
    target.mTitleRb3 = Utils.findRequiredViewAsType(source, R.id.osd_config_title_rb3, "field 'mTitleRb3'", RadioButton.class);
    target.mTitleRb4 = Utils.findRequiredViewAsType(source, R.id.osd_config_title_rb4, "field 'mTitleRb4'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OSDConfigFragment target = this.target;
    // Copying target to a local and clearing the field first makes a repeated unbind() fail here
    // instead of running the nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each reference lets the detached view hierarchy be collected while the fragment
    // object itself stays alive.
    target.mBackView = null;
    target.mSaveView = null;
    target.mTimeLinearLayout = null;
    target.mTimeTextView = null;
    target.mTimeRb1 = null;
    target.mTimeRb2 = null;
    target.mTimeRb3 = null;
    target.mTimeRb4 = null;
    target.mEditText1 = null;
    target.mEditText2 = null;
    target.mTitleRb1 = null;
    target.mTitleRb2 = null;
    target.mTitleRb3 = null;
    target.mTitleRb4 = null;
  }
}
