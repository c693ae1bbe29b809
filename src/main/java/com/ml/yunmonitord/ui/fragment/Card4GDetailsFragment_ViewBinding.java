/*
 * Binds the views of a Card4GDetailsFragment to its fields and later releases them. The
 * constructor finds twelve views by resource id in the source view, casts each one to its field's
 * type and stores it on the target. unbind clears the same fields and drops the kept target
 * reference. The calls must pair, one construction and then one unbind, because a second unbind
 * throws.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.IconTextView;
import com.ml.yunmonitord.view.TitleView;

public class Card4GDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private Card4GDetailsFragment target;

  /**
   * Must run on the UI thread after the layout is inflated into source.
   * Utils.findRequiredViewAsType throws if an id is missing from source or the view found is not
   * of the requested class, and the quoted field name is used in that error.
   */
  @UiThread
  public Card4GDetailsFragment_ViewBinding(Card4GDetailsFragment target, View source) {
    this.target = target;

    target.mCard4gDetailsLayoutTitle = Utils.findRequiredViewAsType(source, R.id.card_4g_details_layout_title, "field 'mCard4gDetailsLayoutTitle'", TitleView.class);
    target.mCard4gDetailsLayoutUse = Utils.findRequiredViewAsType(source, R.id.card_4g_details_layout_use, "field 'mCard4gDetailsLayoutUse'", TextView.class);
    target.mCard4gDetailsLayoutTotal = Utils.findRequiredViewAsType(source, R.id.card_4g_details_layout_total, "field 'mCard4gDetailsLayoutTotal'", TextView.class);
    target.mCard4gDetailsLayoutCcid = Utils.findRequiredViewAsType(source, R.id.card_4g_details_layout_ccid, "field 'mCard4gDetailsLayoutCcid'", TextView.class);
    target.mCard4gDetailsLayoutBalance = Utils.findRequiredViewAsType(source, R.id.card_4g_details_layout_balance, "field 'mCard4gDetailsLayoutBalance'", TextView.class);
    target.mCard4gDetailsLayoutStatus = Utils.findRequiredViewAsType(source, R.id.card_4g_details_layout_status, "field 'mCard4gDetailsLayoutStatus'", TextView.class);
    target.mCard4gDetailsLayoutRl = Utils.findRequiredViewAsType(source, R.id.card_4g_details_layout_rl, "field 'mCard4gDetailsLayoutRl'", RecyclerView.class);
    target.mCard4gDetailsLayoutMore = Utils.findRequiredViewAsType(source, R.id.card_4g_details_layout_more, "field 'mCard4gDetailsLayoutMore'", TextView.class);
    target.mCard4gDetailsLayoutMoreIm = Utils.findRequiredViewAsType(source, R.id.card_4g_details_layout_more_im, "field 'mCard4gDetailsLayoutMoreIm'", ImageView.class);
    // The three IconTextView fields named MoreItv use ids card_4g_details_layout_itv1 to itv3,
    // which lack the "more" part of the field name.
    target.mCard4gDetailsLayoutMoreItv1 = Utils.findRequiredViewAsType(source, R.id.card_4g_details_layout_itv1, "field 'mCard4gDetailsLayoutMoreItv1'", IconTextView.class);
    target.mCard4gDetailsLayoutMoreItv2 = Utils.findRequiredViewAsType(source, R.id.card_4g_details_layout_itv2, "field 'mCard4gDetailsLayoutMoreItv2'", IconTextView.class);
    target.mCard4gDetailsLayoutMoreItv3 = Utils.findRequiredViewAsType(source, R.id.card_4g_details_layout_itv3, "field 'mCard4gDetailsLayoutMoreItv3'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Card4GDetailsFragment target = this.target;
    // A second call finds target already null and fails rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields means the binding no longer holds the
    // fragment.
    this.target = null;

    // Nulling every bound field lets the views be collected while the fragment instance lives on,
    // and any use of them after unbind fails at once with a NullPointerException.
    target.mCard4gDetailsLayoutTitle = null;
    target.mCard4gDetailsLayoutUse = null;
    target.mCard4gDetailsLayoutTotal = null;
    target.mCard4gDetailsLayoutCcid = null;
    target.mCard4gDetailsLayoutBalance = null;
    target.mCard4gDetailsLayoutStatus = null;
    target.mCard4gDetailsLayoutRl = null;
    target.mCard4gDetailsLayoutMore = null;
    target.mCard4gDetailsLayoutMoreIm = null;
    target.mCard4gDetailsLayoutMoreItv1 = null;
    target.mCard4gDetailsLayoutMoreItv2 = null;
    target.mCard4gDetailsLayoutMoreItv3 = null;
  }
}
