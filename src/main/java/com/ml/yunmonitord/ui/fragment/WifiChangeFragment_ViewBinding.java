/*
 * Links WifiChangeFragment's three annotated view fields to the views in its layout. The
 * constructor looks up each id in the source view, requires it to exist and to have the stated
 * type, and assigns it to the target. unbind sets those fields back to null and drops the target.
 * A second unbind throws IllegalStateException.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class WifiChangeFragment_ViewBinding implements Unbinder {
  private WifiChangeFragment target;

  @UiThread
  public WifiChangeFragment_ViewBinding(WifiChangeFragment target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.wifi_change_title, "field 'mTitleView'", TitleView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.wifi_change_lv, "field 'mListView'", ListView.class);
    target.mSl = Utils.findRequiredViewAsType(source, R.id.wifi_change_sw, "field 'mSl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiChangeFragment target = this.target;
    // Clearing target first makes repeated unbind calls fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mListView = null;
    target.mSl = null;
  }
}
