/*
 * Shows a fixed-size server notice dialog. A caller passes a ServerNotifyBean to setData,
 * initCreat copies its title and message into the bound text views, and the confirm view closes
 * the dialog. setData must run before initCreat, because the text is read only once, there.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ServerNotifyBean;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

public class SystemNoticeFragment extends BaseDialogFragment {
    public static final String TAG = "SystemNoticeFragment";

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.sure)
    TextView mSure;
    @BindView(R.id.context)
    TextView mContext;
    /**
     * Stays null until setData is called; if it is still null, initCreat leaves the title and
     * content views untouched.
     */
    ServerNotifyBean serverMaintenanceInfo;

    @Override
    public int[] getDialogWH() {
        return new int[]{
                mActivity.getResources().getDimensionPixelSize(R.dimen.dp_280),
                mActivity.getResources().getDimensionPixelSize(R.dimen.dp_230)
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_notice_layout;
    }

    @Override
    public void initCreat() {
        if (serverMaintenanceInfo != null) {
            mTitle.setText(serverMaintenanceInfo.getTitle());
            mContext.setText(serverMaintenanceInfo.getMessage());
        }
        mSure.setOnClickListener(this);
    }

    public void setData(ServerNotifyBean serverMaintenanceInfo) {
        this.serverMaintenanceInfo = serverMaintenanceInfo;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        // Only the confirm id is handled. dismissAllowingStateLoss closes the dialog even after
        // the host's state has been saved, where a plain dismiss would throw.
        switch (v.getId()) {
            case R.id.sure:
                dismissAllowingStateLoss();
                break;
        }
    }


}
