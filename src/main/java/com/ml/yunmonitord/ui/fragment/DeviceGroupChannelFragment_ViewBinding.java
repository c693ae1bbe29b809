/*
 * Connects the four picker views from the inflated layout to the fragment's fields and clears them
 * again on unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class DeviceGroupChannelFragment_ViewBinding implements Unbinder {
  private DeviceGroupChannelFragment target;

  @UiThread
  public DeviceGroupChannelFragment_ViewBinding(DeviceGroupChannelFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, so a layout
    // change shows up here instead of later as a null field.
    target.mChTextView = Utils.findRequiredViewAsType(source, R.id.group_ch_title_ch, "field 'mChTextView'", TextView.class);
    target.mNextTextView = Utils.findRequiredViewAsType(source, R.id.group_ch_title_next, "field 'mNextTextView'", TextView.class);
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.group_ch_back, "field 'mBackView'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.group_ch_lv, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceGroupChannelFragment target = this.target;
    // A binding can be unbound only once. target is cleared first, so a second call throws instead
    // of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChTextView = null;
    target.mNextTextView = null;
    target.mBackView = null;
    target.mListView = null;
  }
}
