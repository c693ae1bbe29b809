/*
 * Binds ToolFragment's back and select icons, a divider view, a layout and a save label by id, and
 * nulls them in unbind, which works only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class ToolFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ToolFragment target;

  @UiThread
  public ToolFragment_ViewBinding(ToolFragment target, View source) {
    this.target = target;

    target.toolBack = Utils.findRequiredViewAsType(source, R.id.tool_back, "field 'toolBack'", ImageView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
    // Bound as a plain View, so any view type at that id is accepted.
    target.mLineView = Utils.findRequiredView(source, R.id.line, "field 'mLineView'");
    // Bound as LinearLayout; any other type at that id makes the constructor throw.
    target.toolFindDevPswLy = Utils.findRequiredViewAsType(source, R.id.tool_find_dev_psw_ly, "field 'toolFindDevPswLy'", LinearLayout.class);
    target.toolSave = Utils.findRequiredViewAsType(source, R.id.tool_save, "field 'toolSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBack = null;
    target.select = null;
    target.mLineView = null;
    target.toolFindDevPswLy = null;
    target.toolSave = null;
  }
}
