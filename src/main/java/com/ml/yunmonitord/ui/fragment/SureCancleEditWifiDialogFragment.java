/*
 * Asks for a masked text entry with a show/hide toggle and passes the trimmed value to a
 * WifiChangeFragment parent. initData sets only the title. initCreat applies the title, wires
 * clicks on the four controls and attaches a watcher for the clear icon. On confirm, the keyboard
 * is hidden and empty or over-long input is refused with a toast; otherwise the value is handed on
 * and the dialog closes. setOutSide blocks outside touches and key presses.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SureCancleEditWifiDialogFragment<T> extends BaseDialogFragment {
    public static final String TAG = "SureCancleEditWifiDialogFragment";
    @BindView(R.id.dialog_edittext_title)
    TextView mTitleTextView;
    @BindView(R.id.dialog_edittext_edit)
    EditText mNameEditText;
    @BindView(R.id.dialog_edittext_sure)
    TextView mSureTextView;
    @BindView(R.id.dialog_edittext_cancle)
    TextView mCancleTextView;
    @BindView(R.id.dialog_edittext_clear)
    ImageView mClearImageView;
    @BindView(R.id.dialog_edittext_show)
    ImageView mShowImageView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_editwifi;
    }

    @Override
    public int[] getDialogWH() {
        // Same width resource as the plain edit dialog, but the height comes from a different
        // dimension resource.
        return new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.step_dialog_fragment_w),
                mActivity.getResources().getDimensionPixelSize(R.dimen.account_popu_w)};
    }

    private boolean hideCancle;
    private boolean mOutSide;
    private T t;
    String content = "";
    int type = 0;
    String mTitle = "";
    String mName = "";
    String mLeft = "";
    String mRight = "";
    int mMaxNum = 0;
    /**
     * Tracks whether the text is shown in clear. It starts false and flips on each tap of the show
     * icon.
     */
    boolean isShowPassword = false;


    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public void hideCanle() {
        this.hideCancle = true;
    }

    public void setOutSide(boolean mOutSide) {
        this.mOutSide = mOutSide;
    }

    /**
     * Only sets the title, which initCreat reads once.
     */
    public void initData(String mTitle) {
        this.mTitle = mTitle;
    }

    @Override
    public void initCreat() {
        if (mOutSide) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        mSureTextView.setOnClickListener(this);
        mCancleTextView.setOnClickListener(this);
        mClearImageView.setOnClickListener(this);
        mShowImageView.setOnClickListener(this);
        mNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    mClearImageView.setVisibility(View.VISIBLE);
                } else {
                    mClearImageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // initData never sets mName, so unless it is assigned directly it stays empty and the
        // clear icon starts hidden.
        if (!TextUtils.isEmpty(mName)) {
            mClearImageView.setVisibility(View.VISIBLE);
        } else {
            mClearImageView.setVisibility(View.GONE);
        }
        mTitleTextView.setText(mTitle);
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_edittext_cancle:
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_edittext_clear:
                mNameEditText.setText("");
                break;
            case R.id.dialog_edittext_show:

                // Each tap flips the flag and swaps both the icon and the input type between
                // visible and masked.
                isShowPassword = !isShowPassword;
                if (isShowPassword) {
                    mShowImageView.setBackgroundResource(R.mipmap.show_password);

                    mNameEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mShowImageView.setBackgroundResource(R.mipmap.hide_password);
                    mNameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Puts the cursor back at the end of the text after the input type is switched.
                mNameEditText.setSelection(mNameEditText.getText().length());
                break;
            case R.id.dialog_edittext_sure:
                List<View> views = new ArrayList<View>();
                views.add(mNameEditText);
                // The keyboard is hidden before validation, so it closes even when a toast rejects
                // the input.
                Utils.hideSoftKeyboard(mActivity, views);

                String trim = mNameEditText.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtils.getToastUtils().showToast(mActivity, AApplication.getInstance().getString(R.string.can_not_empty));
                    return;
                }


                // Trimmed entries over 40 characters are refused; for example, 41 is refused and
                // exactly 40 passes.
                if (trim.length() > 40) {
                    ToastUtils.getToastUtils().showToast(mActivity, AApplication.getInstance().getString(R.string.face_lib_string34));
                    return;
                }



                // Only a WifiChangeFragment parent receives the value. With any other host, the
                // dialog still closes and the input is dropped.
                Fragment parentFragment2 = getParentFragment();
                if (parentFragment2 instanceof WifiChangeFragment) {
                    ((WifiChangeFragment) parentFragment2).editChange2(trim);
                }
                dismissAllowingStateLoss();

                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the flag set by hideCanle, so it has to be set again for each new view.
        hideCancle = false;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window win = getDialog().getWindow();
        win.setDimAmount(0.5f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is built, for the style to apply to it.
        setStyle(STYLE_NORMAL, R.style.LoadWindowEditDialogStyle);

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Swallow key events while the dialog is modal
        if (mOutSide) {
            // Returning true marks the key as consumed, so the base handling in the line below is
            // skipped.
            return true;
        }

        return super.onKey(dialog, keyCode, event);
    }


}
