/*
 * Butter Knife view binding for Card4GDetailsFragment2. The constructor looks up three required
 * views by id and stores them in the fragment's fields. unbind clears those fields, and calling it
 * a second time throws.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class Card4GDetailsFragment2_ViewBinding implements Unbinder {
  private Card4GDetailsFragment2 target;

  @UiThread
  public Card4GDetailsFragment2_ViewBinding(Card4GDetailsFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type.
    target.showWebLayoutTitle = Utils.findRequiredViewAsType(source, R.id.show_web_layout_title, "field 'showWebLayoutTitle'", TitleView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.showWebLayoutRoot = Utils.findRequiredViewAsType(source, R.id.show_web_layout_root, "field 'showWebLayoutRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Card4GDetailsFragment2 target = this.target;
    // Nulling target makes unbind one-shot, so a repeated call reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showWebLayoutTitle = null;
    target.progress = null;
    target.showWebLayoutRoot = null;
  }
}
