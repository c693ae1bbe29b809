/*
 * Binds the nine views of an EditUserInfoChildFragment into its fields and releases them: the
 * title bar, the three password inputs and their container, the nickname input and its container,
 * and the address input and its container. The constructor fills the fields from the given root;
 * unbind nulls the same fields once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class EditUserInfoChildFragment_ViewBinding implements Unbinder {
  private EditUserInfoChildFragment target;

  /**
   * All lookups are required, so the layout must contain every id, including the address views
   * that the fragment usually hides. A missing or mistyped view makes the lookup fail with the
   * quoted field name.
   */
  @UiThread
  public EditUserInfoChildFragment_ViewBinding(
      com.ml.yunmonitord.ui.fragment.EditUserInfoChildFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.editUserOldpassword = Utils.findRequiredViewAsType(source, R.id.edit_user_oldpassword, "field 'editUserOldpassword'", EditText.class);
    target.editUserNewpassword = Utils.findRequiredViewAsType(source, R.id.edit_user_newpassword, "field 'editUserNewpassword'", EditText.class);
    target.editUserSureNewpassword = Utils.findRequiredViewAsType(source, R.id.edit_user_sure_newpassword, "field 'editUserSureNewpassword'", EditText.class);
    target.editUserPasswordCl = Utils.findRequiredViewAsType(source, R.id.edit_user_password_cl, "field 'editUserPasswordCl'", ConstraintLayout.class);
    target.editUserNickname = Utils.findRequiredViewAsType(source, R.id.edit_user_nickname, "field 'editUserNickname'", EditText.class);
    target.editUserNicknameCl = Utils.findRequiredViewAsType(source, R.id.edit_user_nickname_cl, "field 'editUserNicknameCl'", ConstraintLayout.class);
    target.editUserAddre = Utils.findRequiredViewAsType(source, R.id.edit_user_addre, "field 'editUserAddre'", EditText.class);
    target.editUserAddressCl = Utils.findRequiredViewAsType(source, R.id.edit_user_address_cl, "field 'editUserAddressCl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking and clearing target first makes a repeated unbind throw instead of running twice.
    // After this, any fragment code touching these fields, such as onPause clearing focus, meets
    // null.
    com.ml.yunmonitord.ui.fragment.EditUserInfoChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.editUserOldpassword = null;
    target.editUserNewpassword = null;
    target.editUserSureNewpassword = null;
    target.editUserPasswordCl = null;
    target.editUserNickname = null;
    target.editUserNicknameCl = null;
    target.editUserAddre = null;
    target.editUserAddressCl = null;
  }
}
