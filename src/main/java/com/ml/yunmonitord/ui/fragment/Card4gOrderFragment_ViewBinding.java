/*
 * Binds the title bar and the order RecyclerView of Card4gOrderFragment by id and clears both on
 * unbind. The binding can be released only once.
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

public class Card4gOrderFragment_ViewBinding implements Unbinder {
  private Card4gOrderFragment target;

  /**
   * Must run on the UI thread. findRequiredViewAsType throws if either id is missing from source
   * or is bound to a view of another class.
   */
  @UiThread
  public Card4gOrderFragment_ViewBinding(Card4gOrderFragment target, View source) {
    this.target = target;

    target.mCard4gOrderLayoutTitle = Utils.findRequiredViewAsType(source, R.id.cadr_4g_order_layout_title, "field 'mCard4gOrderLayoutTitle'", TitleView.class);
    target.mCard4gOrderLayoutRL = Utils.findRequiredViewAsType(source, R.id.cadr_4g_order_layout_rl, "field 'mCard4gOrderLayoutRL'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Card4gOrderFragment target = this.target;
    // A second unbind throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCard4gOrderLayoutTitle = null;
    target.mCard4gOrderLayoutRL = null;
  }
}
