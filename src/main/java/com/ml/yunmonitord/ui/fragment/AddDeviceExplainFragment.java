/*
 * Shows a titled page with one block of explanation text, which the caller supplies through
 * setExplainType before the view is created. It switches the host activity's status bar to base
 * blue while shown and to the base background color when the view is destroyed.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceExplainFragment extends BaseFragment {
    public static final String TAG = "AddDeviceExplainFragment";

    @BindView(R.id.adddeviceexplain_layout_title)
    TitleView adddeviceexplainLayoutTitle;
    @BindView(R.id.adddeviceexplain_layout_explain)
    TextView adddeviceexplainLayoutExplain;
    /**
     * Starts empty and is read only once in initCreat, so a later setExplainType call does not
     * update a page that is already shown.
     */
    String mExplain = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_explain_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void initCreat() {
        adddeviceexplainLayoutTitle.initTitleView(
                R.mipmap.arrow_left_white,
                mActivity.getResources().getString(R.string.explain),
                this
        );
        adddeviceexplainLayoutExplain.setText(mExplain);

        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
    }

    @Override
    public void leftClick() {
        // Forwards to the activity's back handling only when flagLeftClick() returns false.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onDestroyView() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_ui_bg_color);
        super.onDestroyView();
    }

    public void setExplainType(String explainType) {
        mExplain = explainType;
    }

    /**
     * Returns false so the back press is never consumed here and the caller's default handling
     * runs.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
