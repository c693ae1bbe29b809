/*
 * Binds the title view and the RecyclerView of an ImageLoadFragment from the layout under source
 * and, in unbind(), nulls both fields. unbind() works only once, because target becomes null after
 * the first call.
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

public class ImageLoadFragment_ViewBinding implements Unbinder {
  private ImageLoadFragment target;

  @UiThread
  public ImageLoadFragment_ViewBinding(ImageLoadFragment target, View source) {
    this.target = target;

    // TitleView is the app's own view class, and the cast requires that class at R.id.title.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageLoadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mRecyclerView = null;
  }
}
