/*
 * Fills the six view fields of DiskInfo4DirectFragment from an inflated layout, and unbind clears
 * them again.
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

public class DiskInfo4DirectFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are bound. unbind sets this to null to mark the bindings as cleared.
   */
  private DiskInfo4DirectFragment target;

  @UiThread
  public DiskInfo4DirectFragment_ViewBinding(DiskInfo4DirectFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, throws straight away
    // instead of leaving the field null.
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
    DiskInfo4DirectFragment target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the fragment keeps no references to views once they are
    // released.
    target.mBackImageView = null;
    target.mListView = null;
    target.mStatusView = null;
    target.mOKView = null;
    target.mDiskView = null;
    target.diskLoading = null;
  }
}
