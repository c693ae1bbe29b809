/*
 * Binds the views of a DiskInfoFragment layout into the fragment's fields and clears them again.
 * The constructor looks up each of the six views by id under the given root and casts it to its
 * field's type. unbind drops the target and nulls the same six fields, and it can run only once
 * per binder.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class DiskInfoFragment_ViewBinding implements Unbinder {
  private DiskInfoFragment target;

  /**
   * Each lookup is required, so the layout must contain all six ids with matching view classes.
   * ButterKnife's Utils fails with the quoted field description if an id is missing under source
   * or the view has a different type.
   */
  @UiThread
  public DiskInfoFragment_ViewBinding(com.ml.yunmonitord.ui.fragment.DiskInfoFragment target,
      View source) {
    this.target = target;

    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.hd_back, "field 'mBackImageView'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.hd_lv, "field 'mListView'", ListView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.disk_status, "field 'mStatusView'", TextView.class);
    target.mOKView = Utils.findRequiredViewAsType(source, R.id.disk_ok, "field 'mOKView'", Button.class);
    target.mDiskView = Utils.findRequiredViewAsType(source, R.id.hd_view, "field 'mDiskView'", LinearLayout.class);
    target.diskLoading = Utils.findRequiredViewAsType(source, R.id.disk_loading, "field 'diskLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first means a second call finds null and throws, rather than
    // touching the fragment again.
    com.ml.yunmonitord.ui.fragment.DiskInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImageView = null;
    target.mListView = null;
    target.mStatusView = null;
    target.mOKView = null;
    target.mDiskView = null;
    target.diskLoading = null;
  }
}
