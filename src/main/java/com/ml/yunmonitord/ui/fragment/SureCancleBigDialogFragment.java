/*
 * Adds a title line to the confirm dialog and reroutes the result. The initContent overloads chain
 * from most to fewest arguments, each setting one label and passing the rest on, and initCreat
 * shows the title only when it is non-empty. selectSure and selectCancle try the SelectResult
 * interface first, then the reflective calls.
 */
package com.ml.yunmonitord.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ml.yunmonitord.R;

/**
 * The confirm dialog with a title above the message. A parent that takes SelectResult gets
 * selectResult(sure?, type); else sure calls its selectSure2(int) if it has one, and otherwise
 * the choice goes back as in SureCancleDialogFragment.
 */
public class SureCancleBigDialogFragment<T> extends SureCancleDialogFragment<T> {
    @BindView(R.id.sure_cancle_dialog_layout_title)
    TextView sureCancleDialogLayoutTitle;

    /**
     * Empty by default, which hides the title view.
     */
    String title = "";

    public static SureCancleBigDialogFragment getInstence() {
        return new SureCancleBigDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sure_cancle_big_layout;
    }

    /**
     * flag is not read here either.
     */
    public void initContent(String title, CharSequence content, int type, boolean flag) {
        this.title = title;
        initContent(content, type);
    }

    public void initContent(String title, CharSequence content, String sure, int type, boolean flag) {
        setSure(sure);
        initContent(title, content, type, flag);
    }

    /**
     * For example, (t, c, "No", "Yes", 2, false) sets cancel to "No" and sure to "Yes", then the
     * title, the content and type 2.
     */
    public void initContent(String title, CharSequence content, String cancle, String sure, int type, boolean flag) {
        setCancle(cancle);
        initContent(title, content, sure, type, flag);
    }

    @Override
    public void initCreat() {
        super.initCreat();
        sureCancleDialogLayoutTitle.setText(title);
        sureCancleDialogLayoutTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void selectSure() {
        Fragment parent = getParentFragment();
        if (parent instanceof SureCancleDialogHasInterfaceFragment.SelectResult) {
            ((SureCancleDialogHasInterfaceFragment.SelectResult) parent).selectResult(true, type);
        } else if (!callParent("selectSure2", new Class[]{int.class}, type)) {
            super.selectSure();
        }
    }

    @Override
    protected void selectCancle() {
        Fragment parent = getParentFragment();
        // No second reflective name is tried on cancel; anything else goes to selectCancle(int) or
        // the activity.
        if (parent instanceof SureCancleDialogHasInterfaceFragment.SelectResult) {
            ((SureCancleDialogHasInterfaceFragment.SelectResult) parent).selectResult(false, type);
        } else {
            super.selectCancle();
        }
    }
}
