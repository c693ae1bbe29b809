/*
 * Fills the five view fields of ShareDeviceChooseTypeFragment from the inflated layout by id, and
 * nulls them again on unbind. findRequiredViewAsType throws if an id is missing or the view has
 * another type, and it names the quoted field in that error.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class ShareDeviceChooseTypeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ShareDeviceChooseTypeFragment target;

  @UiThread
  public ShareDeviceChooseTypeFragment_ViewBinding(ShareDeviceChooseTypeFragment target,
      View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.share_choose_back, "field 'mBackView'", ImageView.class);
    target.mShareToIDLayout = Utils.findRequiredViewAsType(source, R.id.share_choose1, "field 'mShareToIDLayout'", LinearLayout.class);
    target.mShareToEWMLayout = Utils.findRequiredViewAsType(source, R.id.share_choose2, "field 'mShareToEWMLayout'", LinearLayout.class);
    target.mImageView1 = Utils.findRequiredViewAsType(source, R.id.share_choose_wen1, "field 'mImageView1'", ImageView.class);
    target.mImageView2 = Utils.findRequiredViewAsType(source, R.id.share_choose_wen2, "field 'mImageView2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDeviceChooseTypeFragment target = this.target;
    // A repeated unbind throws instead of passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mShareToIDLayout = null;
    target.mShareToEWMLayout = null;
    target.mImageView1 = null;
    target.mImageView2 = null;
  }
}
