/*
 * Binds the single TextView with id tv into a LoadingDialogFragment and nulls it again in
 * unbind(), which throws if called a second time.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class LoadingDialogFragment_ViewBinding implements Unbinder {
  private LoadingDialogFragment target;

  @UiThread
  public LoadingDialogFragment_ViewBinding(LoadingDialogFragment target, View source) {
    this.target = target;

    // A layout without this id makes the constructor throw.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
