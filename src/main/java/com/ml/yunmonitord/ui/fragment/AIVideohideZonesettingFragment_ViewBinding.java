/*
 * Binds the fragment with ButterKnife: it looks up the seven zone-screen views in the inflated
 * layout and assigns them to AIVideohideZonesettingFragment's package fields, and it nulls them
 * again on unbind. Any id missing from the layout makes the constructor throw. Every layout used
 * with this fragment or its subclass must therefore carry all seven zonesetting3 ids with the
 * stated view types.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.MyDrawView3;
import com.ml.yunmonitord.view.PlayLayout;

/**
 * Fills the zone screen views shared by the occlusion and person zone layouts.
 */
public class AIVideohideZonesettingFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; cleared on unbind so that a second unbind is detected.
   */
  private AIVideohideZonesettingFragment target;

  @UiThread
  public AIVideohideZonesettingFragment_ViewBinding(AIVideohideZonesettingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the view is absent or of
    // another type.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_back, "field 'mBackView'", ImageView.class);
    target.mSaveTextView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_save, "field 'mSaveTextView'", TextView.class);
    target.mVideoPlayUtil = Utils.findRequiredViewAsType(source, R.id.zonesetting3_view, "field 'mVideoPlayUtil'", PlayLayout.class);
    target.mMyDrawView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_drawview, "field 'mMyDrawView'", MyDrawView3.class);
    target.mDrawLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting3_ly3, "field 'mDrawLayout'", RelativeLayout.class);
    target.mDraw4TextView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_tv3, "field 'mDraw4TextView'", TextView.class);
    target.mClearLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting3_ly4, "field 'mClearLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIVideohideZonesettingFragment target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops references to the destroyed views while the fragment object lives
    // on.
    target.mBackView = null;
    target.mSaveTextView = null;
    target.mVideoPlayUtil = null;
    target.mMyDrawView = null;
    target.mDrawLayout = null;
    target.mDraw4TextView = null;
    target.mClearLayout = null;
  }
}
