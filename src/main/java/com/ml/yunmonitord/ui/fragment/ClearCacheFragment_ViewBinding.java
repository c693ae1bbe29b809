/*
 * Binds the three views of the cache-clearing screen (title, size text and clear button) into a
 * ClearCacheFragment, failing with IllegalStateException if any id is missing or has the wrong
 * type. unbind() nulls those fields and can run only once, after which the fragment must not touch
 * them.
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

public class ClearCacheFragment_ViewBinding implements Unbinder {
  private ClearCacheFragment target;

  @UiThread
  public ClearCacheFragment_ViewBinding(ClearCacheFragment target, View source) {
    this.target = target;

    target.clearCacheLayoutTitle = Utils.findRequiredViewAsType(source, R.id.clear_cache_layout_title, "field 'clearCacheLayoutTitle'", TitleView.class);
    target.clearCacheLayoutSize = Utils.findRequiredViewAsType(source, R.id.clear_cache_layout_size, "field 'clearCacheLayoutSize'", TextView.class);
    target.clearCacheLayoutClear = Utils.findRequiredViewAsType(source, R.id.clear_cache_layout_clear, "field 'clearCacheLayoutClear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClearCacheFragment target = this.target;
    // A second unbind() call is rejected here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearCacheLayoutTitle = null;
    target.clearCacheLayoutSize = null;
    target.clearCacheLayoutClear = null;
  }
}
