/*
 * Fixed-size dialog showing an explanation with a title and a list, closed by its confirm view.
 * initCreat makes the fragment the confirm view's click listener, and onSingleClick dismisses the
 * dialog when that view's id arrives.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

/**
 * 说明介绍对话框
 */

public class ExplainDailogFragment extends BaseDialogFragment {
    public static final String TAG = "ExplainDailogFragment";
    @BindView(R.id.explain_dialog_layout_title)
    TextView explainDialogLayoutTitle;
    @BindView(R.id.explain_dialog_layout_sure)
    TextView explainDialogLayoutSure;
    @BindView(R.id.explain_dialog_layout_rv)
    RecyclerView explainDialogLayoutRv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_explain_dailog_layout;
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.explain_dialog_layout_sure) {
            // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
            // where a plain dismiss would throw.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void initCreat() {
        explainDialogLayoutSure.setOnClickListener(this);
    }

    @Override
    public int[] getDialogWH() {
        int width=mActivity.getResources().getDimensionPixelSize(R.dimen.dp_360);
        int height=mActivity.getResources().getDimensionPixelSize(R.dimen.dp_400);
        return new int[]{width, height};
    }


}
