/*
 * Edits one user-profile item, either the nickname or the password, in a single reusable screen.
 * The parent sets the mode with setEditType before creation, and init then picks the title and
 * shows the matching input section. The right title button validates the input for the current
 * mode and forwards it to the parent UserInfoFragment, which makes the request. Input is wiped
 * when view state is restored, and focus is dropped on pause.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

/**
 * 设置相关修改或者操作页面
 */

public class EditUserInfoChildFragment extends BaseFragment<UserInfoFragment> implements View.OnClickListener {

    /**
     * Edit modes for nowEditType. Address mode has no case in editSure, so submitting in that mode
     * does nothing.
     */
    public static final int TYPE_EDIT_NICKNAME = 1;
    public static final int TYPE_EDIT_PASSWORD = 2;
    public static final int TYPE_EDIT_ADDRESS = 3;
    /**
     * init and editSure both branch on this value. A value set after initCreat changes what submit
     * validates without changing the visible section.
     */
    private int nowEditType = TYPE_EDIT_NICKNAME;
    public static final String TAG = "EditUserInfoChildFragment";

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.edit_user_oldpassword)
    EditText editUserOldpassword;
    @BindView(R.id.edit_user_newpassword)
    EditText editUserNewpassword;
    @BindView(R.id.edit_user_sure_newpassword)
    EditText editUserSureNewpassword;
    @BindView(R.id.edit_user_password_cl)
    ConstraintLayout editUserPasswordCl;
    @BindView(R.id.edit_user_nickname)
    EditText editUserNickname;
    @BindView(R.id.edit_user_nickname_cl)
    ConstraintLayout editUserNicknameCl;
    @BindView(R.id.edit_user_addre)
    EditText editUserAddre;
    @BindView(R.id.edit_user_address_cl)
    ConstraintLayout editUserAddressCl;

    @Override
    public void initCreat() {
        title.setLayoutBg(R.color.white);
        title.setTitleColor(R.color.font_base_color);
        init();
    }

    @Override
    public boolean onBackPressed() {

        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_user_info_child_layout;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        editSure();
    }

    /**
     * Address mode and unknown modes fall through the switch and submit nothing.
     */
    private void editSure() {
        String oldpwd, newpwd, newpwdsure, nickname;
        switch (nowEditType) {
            case TYPE_EDIT_NICKNAME:
                // Only plain space characters are removed, so "a b c" is checked and sent as
                // "abc"; tabs and other whitespace stay.
                nickname = editUserNickname.getText().toString().replace(" ", "");
                if (checkNickname(nickname)) {
                    requestNickName(nickname);
                }
                break;
            case TYPE_EDIT_PASSWORD:
                oldpwd = editUserOldpassword.getText().toString();
                newpwd = editUserNewpassword.getText().toString();
                newpwdsure = editUserSureNewpassword.getText().toString();
                if (checkPassword(oldpwd, newpwd, newpwdsure)) {
                    requestPassword(oldpwd, newpwd);
                }

                break;
        }

    }

    /**
     * Checks run in order: same as the stored nickname, then empty, then longer than the
     * nickname_max_length integer resource. With no stored user bean or nickname, the first check
     * is skipped. Because the match test comes first, an empty input against an empty stored
     * nickname shows the match toast, not the empty one.
     */
    private boolean checkNickname(String nickname) {
        UserInfoBean bean = UserInfoController.getInstance().getUserInfoBean();
        if (bean != null && (bean.getUserNick() != null && bean.getUserNick().equals(nickname))) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.old_and_new_nicknames_match));
            return false;
        }
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_enter_a_new_nickname));
            return false;
        } else if (nickname.length() > mActivity.getResources().getInteger(R.integer.nickname_max_length)) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.nickname_cannot_be_longer_than_20));
            return false;
        }
        return true;
    }

    /**
     * The new password must be 6 to 16 characters inclusive, so 5 or 17 characters fail and 6
     * passes; the confirmation must then match exactly. The old password is not checked here.
     */
    private boolean checkPassword(String oldpwd, String newpwd, String newpwdsure) {
        if (newpwd.length() < 6 || newpwd.length() > 16) {
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.password_in_6_to_16));
            return false;
        }
        if (!newpwd.equals(newpwdsure)) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.new_password_not_match));
            return false;
        }
        return true;
    }


    private void requestNickName(String nickname) {
        getMyParentFragment().requestNickName(nickname);
    }

    private void requestAddress(String address) {
    }

    private void requestPassword(String oldpwd, String newpwd) {
        // The parent receives only newpwd.
        getMyParentFragment().requestPassword(newpwd);
    }


    private void request(String code, int nowEditType) {
    }


    /**
     * Nickname and password modes set the title text and show one section while hiding the other.
     * Any value outside the three constants is reset to nickname mode, so editSure agrees with the
     * screen. Address mode returns before any setup, leaving the title and section visibility as
     * the layout declares them; in every other mode the address section is hidden.
     */
    private void init() {
        switch (nowEditType) {
            case TYPE_EDIT_ADDRESS:
                return;
            case TYPE_EDIT_NICKNAME:
                title.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.edit_nickname), mActivity.getResources().getString(R.string.complete), this);
                editUserNicknameCl.setVisibility(View.VISIBLE);
                editUserPasswordCl.setVisibility(View.GONE);
                break;
            case TYPE_EDIT_PASSWORD:
                title.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.edit_password), mActivity.getResources().getString(R.string.complete), this);
                editUserNicknameCl.setVisibility(View.GONE);
                editUserPasswordCl.setVisibility(View.VISIBLE);
                break;
            default:
                nowEditType = TYPE_EDIT_NICKNAME;
                title.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.edit_nickname), mActivity.getResources().getString(R.string.complete), this);
                editUserNicknameCl.setVisibility(View.VISIBLE);
                editUserPasswordCl.setVisibility(View.GONE);
                break;
        }
        editUserAddressCl.setVisibility(View.GONE);

    }

    public void setEditType(int editType) {
        this.nowEditType = editType;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        editUserOldpassword.getText().clear();
        editUserNewpassword.getText().clear();
        editUserSureNewpassword.getText().clear();
        editUserNickname.getText().clear();
        editUserAddre.getText().clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        editUserOldpassword.clearFocus();
        editUserNewpassword.clearFocus();
        editUserSureNewpassword.clearFocus();
        editUserNickname.clearFocus();
        editUserAddre.clearFocus();
    }
}
