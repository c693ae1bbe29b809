/*
 * Connects the zone-setting fragment's fields to views in its inflated layout, in the Butter Knife
 * style. The constructor looks up each id in the source view, checks its type and assigns it to
 * the matching fragment field. unbind() clears the target reference first and then sets every
 * bound field to null. The non-null target is what marks the binding as active, so a second
 * unbind() fails.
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
import com.ml.yunmonitord.view.MyDrawView2;
import com.ml.yunmonitord.view.PlayLayout4Direct;

/**
 * One instance binds one fragment. It keeps the target only so that unbind() can set the same
 * fields to null.
 */
public class AIPersonZonesetting4DirectFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind(). A null value means the bindings are already
   * released.
   */
  private AIPersonZonesetting4DirectFragment target;

  /**
   * Must run on the UI thread. Each lookup requires the view to exist with the stated class.
   * Butter Knife throws if a view is missing or of the wrong type, and uses the quoted field name
   * in that error.
   */
  @UiThread
  public AIPersonZonesetting4DirectFragment_ViewBinding(AIPersonZonesetting4DirectFragment target,
      View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_back, "field 'mBackView'", ImageView.class);
    target.mSaveTextView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_save, "field 'mSaveTextView'", TextView.class);
    // The player view is bound as PlayLayout4Direct, the type the fragment uses for its
    // decoder-thread and packet calls.
    target.mVideoPlayUtil = Utils.findRequiredViewAsType(source, R.id.zonesetting3_view, "field 'mVideoPlayUtil'", PlayLayout4Direct.class);
    target.mMyDrawView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_drawview, "field 'mMyDrawView'", MyDrawView2.class);
    target.mDetectTextView4Land = Utils.findRequiredViewAsType(source, R.id.zonesetting3_tv1_land, "field 'mDetectTextView4Land'", TextView.class);
    target.mDetectLayout4Land = Utils.findRequiredViewAsType(source, R.id.zonesetting3_ly1_land, "field 'mDetectLayout4Land'", LinearLayout.class);
    target.mDraw4TextView4Land = Utils.findRequiredViewAsType(source, R.id.zonesetting3_ly2_tv, "field 'mDraw4TextView4Land'", TextView.class);
    target.mDrawLayout4Land = Utils.findRequiredViewAsType(source, R.id.zonesetting3_ly2_land, "field 'mDrawLayout4Land'", RelativeLayout.class);
    target.mClearLayout4Land = Utils.findRequiredViewAsType(source, R.id.zonesetting3_ly3_land, "field 'mClearLayout4Land'", RelativeLayout.class);
    target.mLandLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting3_landly, "field 'mLandLayout'", LinearLayout.class);
    target.mViewLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting3_viewly, "field 'mViewLayout'", LinearLayout.class);
    target.mNotice1TextView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_notice1, "field 'mNotice1TextView'", TextView.class);
    target.mNotice2TextView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_notice2, "field 'mNotice2TextView'", TextView.class);
    target.mNotice3TextView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_notice3, "field 'mNotice3TextView'", TextView.class);
    target.mNotice4TextView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_notice4, "field 'mNotice4TextView'", TextView.class);
    target.mViewLayout222 = Utils.findRequiredViewAsType(source, R.id.zonesetting3_ly1, "field 'mViewLayout222'", RelativeLayout.class);
    target.mDetectTextView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_tv2, "field 'mDetectTextView'", TextView.class);
    target.mDetectLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting3_ly2, "field 'mDetectLayout'", LinearLayout.class);
    target.mDraw4TextView = Utils.findRequiredViewAsType(source, R.id.zonesetting3_tv3, "field 'mDraw4TextView'", TextView.class);
    target.mDrawLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting3_ly3, "field 'mDrawLayout'", RelativeLayout.class);
    target.zonesetting3Tv4 = Utils.findRequiredViewAsType(source, R.id.zonesetting3_tv4, "field 'zonesetting3Tv4'", TextView.class);
    target.mClearLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting3_ly4, "field 'mClearLayout'", RelativeLayout.class);
    target.mPorLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting3_porly, "field 'mPorLayout'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call it. The target is captured and this.target is cleared
   * before any field is reset.
   */
  @Override
  @CallSuper
  public void unbind() {
    AIPersonZonesetting4DirectFragment target = this.target;
    // A second call finds target null and throws, so every bind must be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view bound in the constructor is set to null here, in the same order, so the fragment
    // no longer holds references to its views.
    target.mBackView = null;
    target.mSaveTextView = null;
    target.mVideoPlayUtil = null;
    target.mMyDrawView = null;
    target.mDetectTextView4Land = null;
    target.mDetectLayout4Land = null;
    target.mDraw4TextView4Land = null;
    target.mDrawLayout4Land = null;
    target.mClearLayout4Land = null;
    target.mLandLayout = null;
    target.mViewLayout = null;
    target.mNotice1TextView = null;
    target.mNotice2TextView = null;
    target.mNotice3TextView = null;
    target.mNotice4TextView = null;
    target.mViewLayout222 = null;
    target.mDetectTextView = null;
    target.mDetectLayout = null;
    target.mDraw4TextView = null;
    target.mDrawLayout = null;
    target.zonesetting3Tv4 = null;
    target.mClearLayout = null;
    target.mPorLayout = null;
  }
}
