/*
 * Binds the zone-setting views into fields of AIEbikeZonesetting4DirectFragment and nulls them
 * again on unbind. The constructor looks up each view by id in the inflated source and casts it to
 * the declared class, including the app's own PlayLayout4Direct and MyDrawView. unbind clears the
 * same fields and may run only once. Portrait controls and their landscape copies (the _land ids)
 * are bound together, so both sets must exist in the layout at the same time.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.MyDrawView;
import com.ml.yunmonitord.view.PlayLayout4Direct;

public class AIEbikeZonesetting4DirectFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private AIEbikeZonesetting4DirectFragment target;

  /**
   * Needs the fragment's inflated view as source and must run on the UI thread.
   */
  @UiThread
  public AIEbikeZonesetting4DirectFragment_ViewBinding(AIEbikeZonesetting4DirectFragment target,
      View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.zonesetting_back, "field 'mBackView'", ImageView.class);
    // The video view is looked up as PlayLayout4Direct, while the NVR screen binds the same id as
    // PlayLayout. The layout used here must therefore declare the Direct class, or binding fails.
    target.mVideoPlayUtil = Utils.findRequiredViewAsType(source, R.id.zonesetting_view, "field 'mVideoPlayUtil'", PlayLayout4Direct.class);
    // The four control rows use ids ly1 to ly4. Only rows 1, 2 and 4 have a text view bound (tv1,
    // tv2, tv4); the clear row has none.
    target.mDetectLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting_ly1, "field 'mDetectLayout'", LinearLayout.class);
    target.mDrawLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting_ly2, "field 'mDrawLayout'", RelativeLayout.class);
    target.mClearLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting_ly3, "field 'mClearLayout'", RelativeLayout.class);
    target.mCloseLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting_ly4, "field 'mCloseLayout'", RelativeLayout.class);
    target.mDetectTextView = Utils.findRequiredViewAsType(source, R.id.zonesetting_tv1, "field 'mDetectTextView'", TextView.class);
    target.mDrawTextView = Utils.findRequiredViewAsType(source, R.id.zonesetting_tv2, "field 'mDrawTextView'", TextView.class);
    target.mCloseTextView = Utils.findRequiredViewAsType(source, R.id.zonesetting_tv4, "field 'mCloseTextView'", TextView.class);
    // The seek bar and the scale edit text are bound here; the landscape scale edit text below is
    // a separate view.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.zonesetting_sb, "field 'mSeekBar'", SeekBar.class);
    target.mTargetTextView = Utils.findRequiredViewAsType(source, R.id.zonesetting_target_tv, "field 'mTargetTextView'", TextView.class);
    // The drawing surface, typed as MyDrawView; any other view class under this id fails the cast
    // at bind time.
    target.mMyDrawView = Utils.findRequiredViewAsType(source, R.id.zonesetting_drawview, "field 'mMyDrawView'", MyDrawView.class);
    target.mScaleEditText = Utils.findRequiredViewAsType(source, R.id.zonesetting_et1, "field 'mScaleEditText'", EditText.class);
    // Four notice text views, notice1 to notice4.
    target.mNotice1TextView = Utils.findRequiredViewAsType(source, R.id.zonesetting_notice1, "field 'mNotice1TextView'", TextView.class);
    target.mNotice2TextView = Utils.findRequiredViewAsType(source, R.id.zonesetting_notice2, "field 'mNotice2TextView'", TextView.class);
    target.mNotice3TextView = Utils.findRequiredViewAsType(source, R.id.zonesetting_notice3, "field 'mNotice3TextView'", TextView.class);
    target.mNotice4TextView = Utils.findRequiredViewAsType(source, R.id.zonesetting_notice4, "field 'mNotice4TextView'", TextView.class);
    // Separate portrait and landscape containers, both required.
    target.mPorLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting_porly, "field 'mPorLayout'", LinearLayout.class);
    target.mLandLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting_landly, "field 'mLandLayout'", LinearLayout.class);
    target.mSaveTextView = Utils.findRequiredViewAsType(source, R.id.zonesetting_save, "field 'mSaveTextView'", TextView.class);
    // Landscape copies of the detect, draw, clear and close rows, plus the detect text and the
    // scale edit text. There is no landscape draw or close text view.
    target.mDetectLayout4Land = Utils.findRequiredViewAsType(source, R.id.zonesetting_ly1_land, "field 'mDetectLayout4Land'", LinearLayout.class);
    target.mDrawLayout4Land = Utils.findRequiredViewAsType(source, R.id.zonesetting_ly2_land, "field 'mDrawLayout4Land'", RelativeLayout.class);
    target.mClearLayout4Land = Utils.findRequiredViewAsType(source, R.id.zonesetting_ly3_land, "field 'mClearLayout4Land'", RelativeLayout.class);
    target.mCloseLayout4Land = Utils.findRequiredViewAsType(source, R.id.zonesetting_ly4_land, "field 'mCloseLayout4Land'", RelativeLayout.class);
    target.mDetectTextView4Land = Utils.findRequiredViewAsType(source, R.id.zonesetting_tv1_land, "field 'mDetectTextView4Land'", TextView.class);
    target.mScaleEditText4Land = Utils.findRequiredViewAsType(source, R.id.zonesetting_et1_land, "field 'mScaleEditText4Land'", EditText.class);
    target.mViewLayout = Utils.findRequiredViewAsType(source, R.id.zonesetting_viewly, "field 'mViewLayout'", LinearLayout.class);
  }

  /**
   * Called once when the view is destroyed; overriding classes must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    AIEbikeZonesetting4DirectFragment target = this.target;
    // Throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set; keep the two lists matched when adding a view.
    target.mBackView = null;
    target.mVideoPlayUtil = null;
    target.mDetectLayout = null;
    target.mDrawLayout = null;
    target.mClearLayout = null;
    target.mCloseLayout = null;
    target.mDetectTextView = null;
    target.mDrawTextView = null;
    target.mCloseTextView = null;
    target.mSeekBar = null;
    target.mTargetTextView = null;
    target.mMyDrawView = null;
    target.mScaleEditText = null;
    target.mNotice1TextView = null;
    target.mNotice2TextView = null;
    target.mNotice3TextView = null;
    target.mNotice4TextView = null;
    target.mPorLayout = null;
    target.mLandLayout = null;
    target.mSaveTextView = null;
    target.mDetectLayout4Land = null;
    target.mDrawLayout4Land = null;
    target.mClearLayout4Land = null;
    target.mCloseLayout4Land = null;
    target.mDetectTextView4Land = null;
    target.mScaleEditText4Land = null;
    target.mViewLayout = null;
  }
}
