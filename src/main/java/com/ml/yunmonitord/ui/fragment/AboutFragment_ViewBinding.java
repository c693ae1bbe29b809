/*
 * Binds the nine view fields of AboutFragment to views in the inflated layout and later clears
 * them. The constructor looks up each id under source, and findRequiredViewAsType fails when a
 * view is absent or of another type, naming the field in its message. unbind is allowed only once,
 * because it nulls the stored target before clearing the fields.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    // The target is kept only so that unbind can reach the same fragment later.
    this.target = target;

    target.aboutLayoutTitle = Utils.findRequiredViewAsType(source, R.id.about_layout_title, "field 'aboutLayoutTitle'", TitleView.class);
    target.aboutLayoutVersion = Utils.findRequiredViewAsType(source, R.id.about_layout_version, "field 'aboutLayoutVersion'", TextView.class);
    target.aboutLayoutLogo = Utils.findRequiredViewAsType(source, R.id.about_layout_logo, "field 'aboutLayoutLogo'", ImageView.class);
    target.aboutLayoutContactCustomerService = Utils.findRequiredViewAsType(source, R.id.about_layout_contact_customer_service, "field 'aboutLayoutContactCustomerService'", ConstraintLayout.class);
    target.aboutLayoutUpdataVersion = Utils.findRequiredViewAsType(source, R.id.about_layout_updata_version, "field 'aboutLayoutUpdataVersion'", ConstraintLayout.class);
    target.aboutLayoutShareFriend = Utils.findRequiredViewAsType(source, R.id.about_layout_share_friend, "field 'aboutLayoutShareFriend'", ConstraintLayout.class);
    target.aboutLayoutUserAgreement = Utils.findRequiredViewAsType(source, R.id.about_layout_user_agreement, "field 'aboutLayoutUserAgreement'", ConstraintLayout.class);
    target.aboutLayoutPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.about_layout_privacy_policy, "field 'aboutLayoutPrivacyPolicy'", ConstraintLayout.class);
    target.aboutLayoutFl = Utils.findRequiredViewAsType(source, R.id.about_layout_fl, "field 'aboutLayoutFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind finds the reference already null and throws, which catches double teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the view tree, so after this point
    // any use of them in AboutFragment hits null.
    target.aboutLayoutTitle = null;
    target.aboutLayoutVersion = null;
    target.aboutLayoutLogo = null;
    target.aboutLayoutContactCustomerService = null;
    target.aboutLayoutUpdataVersion = null;
    target.aboutLayoutShareFriend = null;
    target.aboutLayoutUserAgreement = null;
    target.aboutLayoutPrivacyPolicy = null;
    target.aboutLayoutFl = null;
  }
}
