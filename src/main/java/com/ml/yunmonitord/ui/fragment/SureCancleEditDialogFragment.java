/*
 * Shows a titled single-line input dialog whose input mode and checks depend on an integer type,
 * and passes the trimmed result to the parent fragment that hosts it. A caller sets type, title,
 * text and button labels through initData before the dialog is shown. initCreat then applies these
 * values to the bound views and attaches the click listeners and a watcher for the clear icon.
 * onSingleClick does the rest: cancel may notify the host activity or, for type 8, the parent;
 * sure validates by type and dispatches; both end by dismissing. setOutSide blocks outside touches
 * and key presses.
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
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.activity.StratActivity;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

public class SureCancleEditDialogFragment<T> extends BaseDialogFragment {
    public static final String TAG = "SureCancleEditDialogFragment";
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

    @Override
    public int getLayoutId() {
        return R.layout.dialog_edittext;
    }

    @Override
    public int[] getDialogWH() {
        // Width and height in pixels, read from two dimension resources through mActivity.
        return new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.step_dialog_fragment_w),
                mActivity.getResources().getDimensionPixelSize(R.dimen.step_dialog_fragment_h)};
    }

    private boolean hideCancle;
    /**
     * When true, an outside touch does not cancel the dialog, and onKey reports every key as
     * handled.
     */
    private boolean mOutSide;
    /**
     * Value held for the caller; this class only stores and returns it.
     */
    private T t;
    String content = "";
    /**
     * Sets the input mode and validation. Types 1 and 11 use a numeric keyboard and a range check;
     * 8 shows mName as a hint and uses custom button labels; 15 is range-checked on confirm; any
     * other value is plain text.
     */
    int type = 0;
    String mTitle = "";
    String mName = "";
    String mLeft = "";
    String mRight = "";
    /**
     * Upper bound for type 11. With the default 0, every type 11 entry is rejected, because the
     * check also requires a value above 0.
     */
    int mMaxNum = 0;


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
     * Only copies the values. initCreat reads them once, so a call made after initCreat does not
     * change the views.
     */
    public void initData(String mTitle, String mName, int type, String mLeft, String mRight, int mMaxNum) {
        this.mTitle = mTitle;
        this.mName = mName;
        this.type = type;
        this.mLeft = mLeft;
        this.mRight = mRight;
        this.mMaxNum = mMaxNum;
    }

    @Override
    public void initCreat() {
        // Only ever disables outside cancelling. When mOutSide is false, the dialog keeps its
        // existing setting.
        if (mOutSide) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        mSureTextView.setOnClickListener(this);
        mCancleTextView.setOnClickListener(this);
        mClearImageView.setOnClickListener(this);
        // Shows the clear icon whenever the box holds any text, including spaces, and hides it
        // when the box is empty.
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

        // Types 1 and 11 differ from the default only by forcing a numeric keyboard. Type 8 leaves
        // the box empty, uses mName as the hint and replaces both button labels. Types without a
        // case, such as 15, take the default branch.
        switch (type) {
            default:
                mTitleTextView.setText(mTitle);
                mNameEditText.setText(mName);
                break;
            case 1:
                mTitleTextView.setText(mTitle);
                mNameEditText.setText(mName);
                mNameEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 11:
                mTitleTextView.setText(mTitle);
                mNameEditText.setText(mName);
                mNameEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 8:
                mTitleTextView.setText(mTitle);
                mNameEditText.setHint(mName);
                mSureTextView.setText(mRight);
                mCancleTextView.setText(mLeft);
                break;
        }

        // Sets the clear icon's first state from mName rather than waiting for an edit.
        if (!TextUtils.isEmpty(mName)) {
            mClearImageView.setVisibility(View.VISIBLE);
        } else {
            mClearImageView.setVisibility(View.GONE);
        }


    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_edittext_cancle:

                // A null parent means the dialog belongs directly to an activity. Cancel then
                // calls select only on the two activity types checked here; other activities get
                // no callback.
                Fragment parentFragment = getParentFragment();

                if (parentFragment == null) {
                    if (mActivity instanceof StratActivity) {
                        ((StratActivity) mActivity).select();
                    } else if (mActivity instanceof HomeAcitivty) {
                        ((HomeAcitivty) mActivity).select();
                    }
                }
                // For type 8, cancel still hands the trimmed text to an AIFaceLibInfo2Fragment or
                // AIFaceLibInfo4HVRFragment parent through editChange4. Other types get nothing on
                // cancel.
                if (type == 8) {
                    if (parentFragment instanceof AIFaceLibInfo2Fragment) {
                        ((AIFaceLibInfo2Fragment) parentFragment).editChange4(mNameEditText.getText().toString().trim(), type);
                    }


                    if (parentFragment instanceof AIFaceLibInfo4HVRFragment) {
                        ((AIFaceLibInfo4HVRFragment) parentFragment).editChange4(mNameEditText.getText().toString().trim(), type);
                    }

                }


                // dismissAllowingStateLoss lets the dismiss go through even after the host has
                // saved its state, though that change is then not kept in the saved state.
                dismissAllowingStateLoss();

                break;

            case R.id.dialog_edittext_clear:
                // Setting empty text fires the watcher, which hides the clear icon.
                mNameEditText.setText("");
                break;
            case R.id.dialog_edittext_sure:
                String trim = mNameEditText.getText().toString().trim();
                // Because the text is trimmed, empty and spaces-only input are both refused here,
                // before any type-specific check.
                if (TextUtils.isEmpty(trim)) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.can_not_empty));
                    return;
                }

                // Type 1 accepts 0 to 100. The length cap of 4 runs first, and the text is parsed
                // only after Utils.isInteger accepts it. For example, "150" passes the length
                // check and fails the 100 check. A value below 0 returns without a toast.
                if (type == 1) {
                    if (trim.length() > 4) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.face_similar_can_not_up_100));
                        return;

                    }

                    if (!Utils.isInteger(trim)) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.please_input_number));
                        return;
                    }


                    if (Integer.valueOf(trim) > 100) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.face_similar_can_not_up_100));
                        return;

                    }
                    if (Integer.valueOf(trim) < 0) {
                        return;

                    }

                }

                // Type 11 accepts 1 to mMaxNum, and both bounds share one toast. For example, with
                // mMaxNum 5, "0" and "6" are refused and "3" passes. The four-character cap keeps
                // parsed values at 9999 or below.
                if (type == 11) {
                    if (trim.length() > 4) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.face_available_page));
                        return;

                    }

                    if (!Utils.isInteger(trim)) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.please_input_number));
                        return;
                    }

                    if (Integer.valueOf(trim) > mMaxNum || Integer.valueOf(trim) <= 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.face_available_page));
                        return;

                    }

                }
                // Type 15 accepts 0 to 65535. The eight-character cap keeps any parsed digits
                // within int range, and "70000", for example, fails the 65535 check. A value below
                // 0 returns without a toast.
                if (type == 15) {


                    if (trim.length() > 8) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.face_lib_string48));
                        return;

                    }

                    if (!Utils.isInteger(trim)) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.please_input_number));
                        return;
                    }


                    if (Integer.valueOf(trim) > 65535) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.face_lib_string48));
                        return;

                    }
                    if (Integer.valueOf(trim) < 0) {
                        return;

                    }

                }

                // Valid input goes to editChange2 on each listed parent type it matches. A host
                // not listed here receives nothing, but the dialog still closes.
                Fragment parentFragment2 = getParentFragment();
                if (parentFragment2 instanceof AIFaceLibAddFragment) {
                    ((AIFaceLibAddFragment) parentFragment2).editChange2(trim, type);
                }
                if (parentFragment2 instanceof AIFaceLibAlterFragment) {
                    ((AIFaceLibAlterFragment) parentFragment2).editChange2(trim, type);
                }
                if (parentFragment2 instanceof AIFaceLibInfoFragment) {
                    ((AIFaceLibInfoFragment) parentFragment2).editChange2(trim, type);
                }
                if (parentFragment2 instanceof AIFaceLibInfo2Fragment) {
                    ((AIFaceLibInfo2Fragment) parentFragment2).editChange2(trim, type);
                }

                if (parentFragment2 instanceof AIFaceLibAdd4HVRFragment) {
                    ((AIFaceLibAdd4HVRFragment) parentFragment2).editChange2(trim, type);
                }
                if (parentFragment2 instanceof AIFaceLibAlter4HVRFragment) {
                    ((AIFaceLibAlter4HVRFragment) parentFragment2).editChange2(trim, type);
                }
                if (parentFragment2 instanceof AIFaceLibInfo4HVRFragment) {
                    ((AIFaceLibInfo4HVRFragment) parentFragment2).editChange2(trim, type);
                }
                // For type 8, an AIFaceLibInfo2Fragment or AIFaceLibInfo4HVRFragment parent gets
                // editChange3 right after the editChange2 call above.
                if (type == 8) {
                    if (parentFragment2 instanceof AIFaceLibInfo2Fragment) {
                        ((AIFaceLibInfo2Fragment) parentFragment2).editChange3(trim, type);
                    }
                    if (parentFragment2 instanceof AIFaceLibInfo4HVRFragment) {
                        ((AIFaceLibInfo4HVRFragment) parentFragment2).editChange3(trim, type);
                    }
                }
                if (parentFragment2 instanceof AIFaceLibInfo2DetailFragment) {
                    ((AIFaceLibInfo2DetailFragment) parentFragment2).editChange2(trim, type);
                }
                if (parentFragment2 instanceof AIFaceLibInfo2Detail4HVRFragment) {
                    ((AIFaceLibInfo2Detail4HVRFragment) parentFragment2).editChange2(trim, type);
                }
                if (parentFragment2 instanceof AIFaceLibUploadFragment) {
                    ((AIFaceLibUploadFragment) parentFragment2).editChange2(trim, type);
                }
                if (parentFragment2 instanceof AIFaceLibUpload4HVRFragment) {
                    ((AIFaceLibUpload4HVRFragment) parentFragment2).editChange2(trim, type);
                }


                if (parentFragment2 instanceof DeviceGroupChannelFragment) {
                    ((DeviceGroupChannelFragment) parentFragment2).editChange2(trim, type);
                }


                if (parentFragment2 instanceof MediaPTZControl2Fragment) {
                    ((MediaPTZControl2Fragment) parentFragment2).editChange2(trim, type);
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
        // Dims the content behind the dialog to half once the dialog window exists.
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
