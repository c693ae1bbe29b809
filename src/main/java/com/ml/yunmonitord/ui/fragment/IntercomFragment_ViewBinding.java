/*
 * Butter Knife binding that fills IntercomFragment's view fields from the inflated layout and
 * clears them again. The constructor looks up each view id and assigns it to the matching field.
 * unbind nulls all those fields, and a second call throws because the target has already been
 * released.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class IntercomFragment_ViewBinding implements Unbinder {
  private IntercomFragment target;

  @UiThread
  public IntercomFragment_ViewBinding(IntercomFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", ImageView.class);
    target.talkImage = Utils.findRequiredViewAsType(source, R.id.talk_image, "field 'talkImage'", ImageView.class);
    target.talkim = Utils.findRequiredViewAsType(source, R.id.talkim, "field 'talkim'", ImageView.class);
    target.intercomLayoutRoot = Utils.findRequiredView(source, R.id.intercom_layout_root, "field 'intercomLayoutRoot'");
    target.talk = Utils.findRequiredViewAsType(source, R.id.talk, "field 'talk'", TextView.class);
    target.show_talk = Utils.findRequiredViewAsType(source, R.id.show_talk, "field 'show_talk'", TextView.class);
    target.iniTtalk = Utils.findRequiredViewAsType(source, R.id.init_talk, "field 'iniTtalk'", TextView.class);
    target.pressTalk = Utils.findRequiredViewAsType(source, R.id.press_talk, "field 'pressTalk'", TextView.class);
    target.reload = Utils.findRequiredViewAsType(source, R.id.reload, "field 'reload'", TextView.class);
    target.talkImageCl = Utils.findRequiredViewAsType(source, R.id.talk_image_cl, "field 'talkImageCl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntercomFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is what IntercomFragment's null checks
    // guard against.
    target.exit = null;
    target.talkImage = null;
    target.talkim = null;
    target.intercomLayoutRoot = null;
    target.talk = null;
    target.show_talk = null;
    target.iniTtalk = null;
    target.pressTalk = null;
    target.reload = null;
    target.talkImageCl = null;
  }
}
