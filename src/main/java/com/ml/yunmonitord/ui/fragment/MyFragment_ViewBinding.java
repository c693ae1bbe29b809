/*
 * Butter Knife view binding for MyFragment. The constructor looks up each annotated view by id
 * inside the inflated source view, checks its type and stores it in the fragment's package-private
 * field. unbind nulls those fields so the fragment stops holding views after teardown.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled, and null once unbind has run.
   */
  private MyFragment target;

  /**
   * Each lookup fails with an exception when the id is absent from source or has another view
   * type, so the layout must contain all eight views.
   */
  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", ImageView.class);
    target.exit_fl = Utils.findRequiredViewAsType(source, R.id.exit_fl, "field 'exit_fl'", ConstraintLayout.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
    target.myLayoutRv = Utils.findRequiredViewAsType(source, R.id.my_layout_rv, "field 'myLayoutRv'", RecyclerView.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", ConstraintLayout.class);
    target.userNickName = Utils.findRequiredViewAsType(source, R.id.user_nickName, "field 'userNickName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind call throws rather than silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exit = null;
    target.exit_fl = null;
    target.userIcon = null;
    target.userName = null;
    target.edit = null;
    target.myLayoutRv = null;
    target.userInfo = null;
    target.userNickName = null;
  }
}
