/*
 * Fills StationLetterDetailsFragment's title view and three text-view fields from the layout by
 * id, and nulls them in unbind. A binding object serves one bind and one unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class StationLetterDetailsFragment_ViewBinding implements Unbinder {
  private StationLetterDetailsFragment target;

  @UiThread
  public StationLetterDetailsFragment_ViewBinding(StationLetterDetailsFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is of a different class, and the field
    // name is quoted in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleView.class);
    target.mMsgTitle = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'mMsgTitle'", TextView.class);
    target.mMsgTime = Utils.findRequiredViewAsType(source, R.id.msg_time, "field 'mMsgTime'", TextView.class);
    target.mMsgContext = Utils.findRequiredViewAsType(source, R.id.msg_context, "field 'mMsgContext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationLetterDetailsFragment target = this.target;
    // target marks whether the binding is still live. It is null after the first unbind, so
    // calling again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the fragment's references to views it no longer shows.
    target.mTitle = null;
    target.mMsgTitle = null;
    target.mMsgTime = null;
    target.mMsgContext = null;
  }
}
