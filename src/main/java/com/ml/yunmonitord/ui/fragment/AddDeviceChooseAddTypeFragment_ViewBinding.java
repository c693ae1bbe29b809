/*
 * Binds the add-type fragment's two required views by id and releases them on unbind. The bind
 * fails early if either view is missing or has the wrong type.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

/**
 * Binds the title and the recycler view, which is stored in the field named recyclerView.
 */
public class AddDeviceChooseAddTypeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and a later unbind call uses this to reject the repeat.
   */
  private AddDeviceChooseAddTypeFragment target;

  @UiThread
  public AddDeviceChooseAddTypeFragment_ViewBinding(AddDeviceChooseAddTypeFragment target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Clears the target first so a repeated call throws, then sets both view fields to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddDeviceChooseAddTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
  }
}
