/*
 * View binding for the Wi-Fi waiting screen in the Butter Knife pattern: the constructor assigns
 * the title, radar and progress views from the layout to the fragment, and unbind clears them
 * once.
 */
package com.ml.yunmonitord.ui.fragment.add;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.RadarView;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceForWifiLoadFragment_ViewBinding implements Unbinder {
  private AddDeviceForWifiLoadFragment target;

  @UiThread
  public AddDeviceForWifiLoadFragment_ViewBinding(AddDeviceForWifiLoadFragment target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.radar = Utils.findRequiredViewAsType(source, R.id.radar, "field 'radar'", RadarView.class);
    // This field is nulled by unbind, which is why the fragment's counter checks it before writing
    // text.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceForWifiLoadFragment target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.radar = null;
    target.progress = null;
  }
}
