/*
 * Binds the title text, the confirm text and the list of an ExplainDailogFragment from its root
 * view, and clears them again in unbind. Each lookup is required and typed, so the layout must
 * hold all three ids with matching view classes.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class ExplainDailogFragment_ViewBinding implements Unbinder {
  private ExplainDailogFragment target;

  @UiThread
  public ExplainDailogFragment_ViewBinding(
      com.ml.yunmonitord.ui.fragment.ExplainDailogFragment target, View source) {
    this.target = target;

    target.explainDialogLayoutTitle = Utils.findRequiredViewAsType(source, R.id.explain_dialog_layout_title, "field 'explainDialogLayoutTitle'", TextView.class);
    target.explainDialogLayoutSure = Utils.findRequiredViewAsType(source, R.id.explain_dialog_layout_sure, "field 'explainDialogLayoutSure'", TextView.class);
    target.explainDialogLayoutRv = Utils.findRequiredViewAsType(source, R.id.explain_dialog_layout_rv, "field 'explainDialogLayoutRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw. Afterwards the dialog's three
    // view fields stay null until a new binder fills them.
    com.ml.yunmonitord.ui.fragment.ExplainDailogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.explainDialogLayoutTitle = null;
    target.explainDialogLayoutSure = null;
    target.explainDialogLayoutRv = null;
  }
}
