/*
 * Connects CountryFragment's title view and country RecyclerView to views found by id in the
 * inflated layout, and sets them to null on unbind.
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

public class CountryFragment_ViewBinding implements Unbinder {
  private CountryFragment target;

  @UiThread
  public CountryFragment_ViewBinding(CountryFragment target, View source) {
    this.target = target;

    target.countryTitle = Utils.findRequiredViewAsType(source, R.id.country_title, "field 'countryTitle'", TitleView.class);
    target.countryRv = Utils.findRequiredViewAsType(source, R.id.country_rv, "field 'countryRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryTitle = null;
    target.countryRv = null;
  }
}
