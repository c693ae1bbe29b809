/*
 * Connects an AddDeviceForSearchFragment to its layout. The constructor finds the title, the radar
 * view, the progress text, the status text and the retry button as required views and assigns them
 * to the fragment. unbind sets those five fields back to null. The fragment's setters check these
 * fields for null, so after unbind they only store values. A second unbind throws
 * IllegalStateException.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.RadarView;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceForSearchFragment_ViewBinding implements Unbinder {
  private AddDeviceForSearchFragment target;

  @UiThread
  public AddDeviceForSearchFragment_ViewBinding(AddDeviceForSearchFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RadarView.class);
    target.scheduleTV = Utils.findRequiredViewAsType(source, R.id.schedule, "field 'scheduleTV'", TextView.class);
    target.statusTV = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusTV'", TextView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceForSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the fields is what makes a repeated unbind detectable.
    this.target = null;

    target.title = null;
    target.ratingBar = null;
    target.scheduleTV = null;
    target.statusTV = null;
    target.sure = null;
  }
}
