/*
 * Binds the eight views of Card4GPayFragment's layout to its fields and clears them again. The
 * constructor finds each view by id in source and casts it to its field's type. unbind nulls the
 * same eight fields and the target reference, and may be called only once per binding.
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
import com.ml.yunmonitord.view.TitleView;

public class Card4GPayFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and a second unbind sees this and throws.
   */
  private Card4GPayFragment target;

  /**
   * Runs on the UI thread once source is inflated. A missing id, or a view of another class, makes
   * findRequiredViewAsType throw with the quoted field name.
   */
  @UiThread
  public Card4GPayFragment_ViewBinding(Card4GPayFragment target, View source) {
    this.target = target;

    target.mCard4gPayLayoutTitle = Utils.findRequiredViewAsType(source, R.id.card_4g_pay_layout_title, "field 'mCard4gPayLayoutTitle'", TitleView.class);
    target.mCard4gPayLayoutCcid = Utils.findRequiredViewAsType(source, R.id.card_4g_pay_layout_ccid, "field 'mCard4gPayLayoutCcid'", TextView.class);
    // These four pay-type tabs are the ones Card4GPayFragment labels, highlights and listens to in
    // initCreat.
    target.mCard4gPayLayoutPayType1 = Utils.findRequiredViewAsType(source, R.id.card_4g_pay_layout_pay_type1, "field 'mCard4gPayLayoutPayType1'", TextView.class);
    target.mCard4gPayLayoutPayType2 = Utils.findRequiredViewAsType(source, R.id.card_4g_pay_layout_pay_type2, "field 'mCard4gPayLayoutPayType2'", TextView.class);
    target.mCard4gPayLayoutPayType3 = Utils.findRequiredViewAsType(source, R.id.card_4g_pay_layout_pay_type3, "field 'mCard4gPayLayoutPayType3'", TextView.class);
    target.mCard4gPayLayoutPayType4 = Utils.findRequiredViewAsType(source, R.id.card_4g_pay_layout_pay_type4, "field 'mCard4gPayLayoutPayType4'", TextView.class);
    target.mCard4gPayLayoutRl = Utils.findRequiredViewAsType(source, R.id.card_4g_pay_layout_rl, "field 'mCard4gPayLayoutRl'", RecyclerView.class);
    target.mCard4gPayLayoutPay = Utils.findRequiredViewAsType(source, R.id.card_4g_pay_layout_pay, "field 'mCard4gPayLayoutPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Card4GPayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops holding the fragment.
    this.target = null;

    // The fields are nulled so the fragment keeps no references to views after unbinding.
    target.mCard4gPayLayoutTitle = null;
    target.mCard4gPayLayoutCcid = null;
    target.mCard4gPayLayoutPayType1 = null;
    target.mCard4gPayLayoutPayType2 = null;
    target.mCard4gPayLayoutPayType3 = null;
    target.mCard4gPayLayoutPayType4 = null;
    target.mCard4gPayLayoutRl = null;
    target.mCard4gPayLayoutPay = null;
  }
}
