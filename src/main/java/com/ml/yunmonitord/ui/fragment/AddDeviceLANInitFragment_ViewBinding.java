/*
 * Connects the four views of the init screen's layout to the fragment's fields by id, and clears
 * those fields again on unbind.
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

/**
 * 设备局域网初始化页面的视图绑定
 */
public class AddDeviceLANInitFragment_ViewBinding implements Unbinder {
  private AddDeviceLANInitFragment target;

  @UiThread
  public AddDeviceLANInitFragment_ViewBinding(AddDeviceLANInitFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id in source and casts it to the given class; the quoted
    // field name is used in its error when the view is missing or of the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceLANInitFragment target = this.target;
    // unbind can run only once per binding; the target is nulled first, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
  }
}
