/*
 * Uses the confirm dialog layout with the same label, size and modal options as
 * SureCancleDialogFragment, but reports to one callback object instead of making reflective calls
 * on a parent. Callers store the content, labels and callback before showing; initCreat applies
 * them, and onSingleClick reports the button and then dismisses. Without a callback both buttons
 * only close the dialog.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

/**
 * Confirm dialog that reports the choice to the SelectResult given by setInterface:
 * selectResult(true, code) for sure, selectResult(false, code) for cancel.
 */
public class SureCancleDialogHasInterfaceFragment<T> extends BaseDialogFragment {
    @BindView(R.id.sure_cancle_dialog_layout_content)
    TextView sureCancleDialogLayoutContent;
    @BindView(R.id.sure_cancle_dialog_layout_sure)
    TextView sureCancleDialogLayoutSure;
    @BindView(R.id.sure_cancle_dialog_layout_cancle)
    TextView sureCancleDialogLayoutCancle;

    private CharSequence content = "";
    /**
     * Returned as requestCode, letting one SelectResult serve several dialogs; 0 if initContent is
     * never called.
     */
    private int type = 0;
    private String sure;
    private String cancle;
    private boolean hideCancle;
    /**
     * true makes the dialog modal: a touch outside does not close it and keys are consumed.
     */
    private boolean mOutSide;
    /**
     * Width then height; with fewer than two entries the 315dp default applies.
     */
    private int[] ints;
    /**
     * Held directly rather than found through the parent, so any object implementing SelectResult
     * can receive the choice.
     */
    private SelectResult mSelectResult;

    /**
     * SureCancleBigDialogFragment also checks its parent fragment for this interface, so one
     * implementation serves both dialogs.
     */
    public interface SelectResult {
        void selectResult(boolean isSure, int requestCode);
    }

    public void setInterface(SelectResult selectResult) {
        this.mSelectResult = selectResult;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sure_cancle_layout;
    }

    @Override
    public int[] getDialogWH() {
        if (ints != null && ints.length >= 2) {
            return ints;
        }
        return new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.dp_315), ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    public void initContent(CharSequence content, int type) {
        this.content = content;
        this.type = type;
    }

    /**
     * The flag is taken for the callers' form; the dialog shows the same either way.
     */
    public void initContent(CharSequence content, int type, boolean flag) {
        initContent(content, type);
    }

    public void hideCanle() {
        this.hideCancle = true;
    }

    public void setOutSide(boolean mOutSide) {
        this.mOutSide = mOutSide;
    }

    public void setInts(int[] ints) {
        this.ints = ints;
    }

    public void setSure(String sure) {
        this.sure = sure;
    }

    public void setCancle(String cancle) {
        this.cancle = cancle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.LoadWindowDialogStyle);
    }

    @Override
    public void initCreat() {
        if (mOutSide) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        sureCancleDialogLayoutContent.setText(content);
        // A null or empty label leaves the layout's text.
        if (!TextUtils.isEmpty(sure)) {
            sureCancleDialogLayoutSure.setText(sure);
        }
        if (!TextUtils.isEmpty(cancle)) {
            sureCancleDialogLayoutCancle.setText(cancle);
        }
        // hideCanle has no counterpart, so the button stays hidden once set.
        sureCancleDialogLayoutCancle.setVisibility(hideCancle ? View.GONE : View.VISIBLE);
        sureCancleDialogLayoutSure.setOnClickListener(this);
        sureCancleDialogLayoutCancle.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.sure_cancle_dialog_layout_sure:
                // A missing callback is skipped rather than failing; the dialog still closes.
                if (mSelectResult != null) {
                    mSelectResult.selectResult(true, type);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.sure_cancle_dialog_layout_cancle:
                if (mSelectResult != null) {
                    mSelectResult.selectResult(false, type);
                }
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consuming every key, back included, leaves the buttons as the only way out.
        if (mOutSide) {
            return true;
        }
        return super.onKey(dialog, keyCode, event);
    }
}
