/*
 * Binds the views of the direct-device occlusion area screen into fields of
 * AIVideohideZonesetting4DirectFragment, and clears them on unbind. The constructor finds each
 * view by its zonesetting3 id in the given root and casts it to the field's class. unbind nulls
 * every field and may run only once. Portrait and landscape controls are bound together, so the
 * root must hold both sets of ids.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.MyDrawView3;
import com.ml.yunmonitord.view.PlayLayout4Direct;

public class AIVideohideZonesetting4DirectFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the bindings as already cleared.
   */
  private AIVideohideZonesetting4DirectFragment target;

  /**
   * A missing id, or a view of the wrong class, throws an exception naming the field from the
   * quoted text, so layout changes that break a binding fail as soon as the screen opens.
   */
  @UiThread
  public AIVideohideZonesetting4DirectFragment_ViewBinding(AIVideohideZonesetting4DirectFragment target,
      View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_back, "field 'mBackView'", ImageView.class);
    target.mSaveTextView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_save, "field 'mSaveTextView'", TextView.class);
    // The 4Land fields take ids ending in _land, except mDraw4TextView4Land, which takes
    // zonesetting3_ly2_tv.
    target.mDrawLayout4Land = Utils.findRequiredViewAsType(source, R.id.zonesetting3_ly2_land, "field 'mDrawLayout4Land'", RelativeLayout.class);
    target.mClearLayout4Land = Utils.findRequiredViewAsType(source, R.id.zonesetting3_ly3_land, "field 'mClearLayout4Land'", RelativeLayout.class);
    target.mDraw4TextView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_tv3, "field 'mDraw4TextView'", TextView.class);
    target.mDraw4TextView4Land = Utils.findRequiredViewAsType(source, R.id.zonesetting3_ly2_tv, "field 'mDraw4TextView4Land'", TextView.class);
    // Field names and id numbers are offset: mDrawLayout takes zonesetting3_ly3, mClearLayout
    // takes zonesetting3_ly4, mDetectLayout takes zonesetting3_ly2 and mViewLayout222 takes
    // zonesetting3_ly1. Match by id when changing the layout.
    target.mDrawLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting3_ly3, "field 'mDrawLayout'", RelativeLayout.class);
    target.mClearLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting3_ly4, "field 'mClearLayout'", RelativeLayout.class);
    target.mDetectLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting3_ly2, "field 'mDetectLayout'", LinearLayout.class);
    target.mDetectTextView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_tv2, "field 'mDetectTextView'", TextView.class);
    target.mDetectLayout4Land = Utils.findRequiredViewAsType(source, R.id.zonesetting3_ly1_land, "field 'mDetectLayout4Land'", LinearLayout.class);
    target.mDetectTextView4Land = Utils.findRequiredViewAsType(source, R.id.zonesetting3_tv1_land, "field 'mDetectTextView4Land'", TextView.class);
    target.mPorLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting3_porly, "field 'mPorLayout'", LinearLayout.class);
    target.mLandLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting3_landly, "field 'mLandLayout'", LinearLayout.class);
    target.mViewLayout222 = Utils.findRequiredViewAsType(source, R.id.zonesetting3_ly1, "field 'mViewLayout222'", RelativeLayout.class);
    target.zonesetting3Tv4 = Utils.findRequiredViewAsType(source, R.id.zonesetting3_tv4, "field 'zonesetting3Tv4'", TextView.class);
    target.mViewLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting3_viewly, "field 'mViewLayout'", LinearLayout.class);
    // The draw view must be a MyDrawView3, not the MyDrawView bound by the person area screen.
    target.mMyDrawView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_drawview, "field 'mMyDrawView'", MyDrawView3.class);
    target.mNotice1TextView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_notice1, "field 'mNotice1TextView'", TextView.class);
    target.mNotice2TextView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_notice2, "field 'mNotice2TextView'", TextView.class);
    target.mNotice3TextView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_notice3, "field 'mNotice3TextView'", TextView.class);
    target.mNotice4TextView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_notice4, "field 'mNotice4TextView'", TextView.class);
    // The play area is bound last, as PlayLayout4Direct.
    target.mVideoPlayUtil = Utils.findRequiredViewAsType(source, R.id.zonesetting3_view, "field 'mVideoPlayUtil'", PlayLayout4Direct.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIVideohideZonesetting4DirectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is taken and cleared first, so a second unbind fails the null check.
    this.target = null;

    // Every field goes back to null, so the fragment holds no view from a destroyed layout, and
    // code reading them after unbind gets null.
    target.mBackView = null;
    target.mSaveTextView = null;
    target.mDrawLayout4Land = null;
    target.mClearLayout4Land = null;
    target.mDraw4TextView = null;
    target.mDraw4TextView4Land = null;
    target.mDrawLayout = null;
    target.mClearLayout = null;
    target.mDetectLayout = null;
    target.mDetectTextView = null;
    target.mDetectLayout4Land = null;
    target.mDetectTextView4Land = null;
    target.mPorLayout = null;
    target.mLandLayout = null;
    target.mViewLayout222 = null;
    target.zonesetting3Tv4 = null;
    target.mViewLayout = null;
    target.mMyDrawView = null;
    target.mNotice1TextView = null;
    target.mNotice2TextView = null;
    target.mNotice3TextView = null;
    target.mNotice4TextView = null;
    target.mVideoPlayUtil = null;
  }
}
