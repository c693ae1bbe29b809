/*
 * Connects StationLetterFragment's RecyclerView, title and empty-state image fields to views by
 * id, and clears all three in unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class StationLetterFragment_ViewBinding implements Unbinder {
  private StationLetterFragment target;

  @UiThread
  public StationLetterFragment_ViewBinding(StationLetterFragment target, View source) {
    this.target = target;

    // A missing id or the wrong view class makes the lookup throw, with the quoted field name in
    // the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.media_file_layout_no_data, "field 'mNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationLetterFragment target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitle = null;
    target.mNoData = null;
  }
}
