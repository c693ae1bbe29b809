/*
 * Connects the fragment's @BindView fields to the views of its inflated layout, and disconnects
 * them again. The constructor looks up each id with findRequiredViewAsType, which fails when a
 * view is missing or has the wrong type and names the field in its message. unbind clears the
 * stored target first and then nulls each bound field, so a second call finds no target and
 * throws.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were assigned; it becomes null on unbind, and that null is how
   * a repeated unbind is detected.
   */
  private UserInfoFragment target;

  @UiThread
  public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
    this.target = target;

    target.userInfoLayoutTitle = Utils.findRequiredViewAsType(source, R.id.user_info_layout_title, "field 'userInfoLayoutTitle'", TitleView.class);
    target.userInfoLayoutUserIcon = Utils.findRequiredViewAsType(source, R.id.user_info_layout_user_icon, "field 'userInfoLayoutUserIcon'", ImageView.class);
    target.userInfoLayoutEditPassword = Utils.findRequiredViewAsType(source, R.id.user_info_layout_edit_password, "field 'userInfoLayoutEditPassword'", ConstraintLayout.class);
    target.userInfoLayoutEditNicknameTvRight = Utils.findRequiredViewAsType(source, R.id.user_info_layout_edit_nickname_tv_right, "field 'userInfoLayoutEditNicknameTvRight'", TextView.class);
    target.userInfoLayoutEditNickname = Utils.findRequiredViewAsType(source, R.id.user_info_layout_edit_nickname, "field 'userInfoLayoutEditNickname'", ConstraintLayout.class);
    target.userInfoLayoutEditAddressTvRight = Utils.findRequiredViewAsType(source, R.id.user_info_layout_edit_address_tv_right, "field 'userInfoLayoutEditAddressTvRight'", TextView.class);
    target.userInfoLayoutEditAddress = Utils.findRequiredViewAsType(source, R.id.user_info_layout_edit_address, "field 'userInfoLayoutEditAddress'", ConstraintLayout.class);
    target.userInfoLayoutExitLogin = Utils.findRequiredViewAsType(source, R.id.user_info_layout_exit_login, "field 'userInfoLayoutExitLogin'", Button.class);
    target.mEwmLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout_edit_ewm, "field 'mEwmLayout'", ConstraintLayout.class);
    target.mAccountTransfer = Utils.findRequiredViewAsType(source, R.id.user_info_layout_edit_account_transfer, "field 'mAccountTransfer'", ConstraintLayout.class);
    target.unAccount = Utils.findRequiredViewAsType(source, R.id.user_info_layout_edit_unaccount, "field 'unAccount'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call take the
    // IllegalStateException path above.
    this.target = null;

    // Nulling the fields drops the fragment's references to the views, so a destroyed view
    // hierarchy is not held through them.
    target.userInfoLayoutTitle = null;
    target.userInfoLayoutUserIcon = null;
    target.userInfoLayoutEditPassword = null;
    target.userInfoLayoutEditNicknameTvRight = null;
    target.userInfoLayoutEditNickname = null;
    target.userInfoLayoutEditAddressTvRight = null;
    target.userInfoLayoutEditAddress = null;
    target.userInfoLayoutExitLogin = null;
    target.mEwmLayout = null;
    target.mAccountTransfer = null;
    target.unAccount = null;
  }
}
