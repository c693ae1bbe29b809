/*
 * Shows a bar with a back icon and two button rows, delete and download, and turns taps on them
 * into calls on the parent MediaPlayVideoFragment2. initCreat makes this fragment the click
 * listener for all three views, and onSingleClick picks the action by view id.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseFragment;

public class CloudManageFragment extends BaseFragment<MediaPlayVideoFragment2> implements View.OnClickListener {

    public static final String TAG = "CloudManageFragment";
    @BindView(R.id.cloud_manage_back)
    ImageView mBackView;
    //删除按钮栏
    @BindView(R.id.cloud_manage_delete_ly)
    LinearLayout mDeleteLy;
    //下载按钮栏
    @BindView(R.id.cloud_manage_down_ly)
    LinearLayout mDownLy;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cloud_manage_layout;
    }

    /**
     * No message id is handled here, so every message returns false.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what){

        }
        return false;
    }

    @Override
    public void initCreat() {
        mBackView.setOnClickListener(this);
        mDeleteLy.setOnClickListener(this);
        mDownLy.setOnClickListener(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()){
            case R.id.cloud_manage_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.cloud_manage_delete_ly:
                getMyParentFragment().showCloudManageDelete();
                break;
            case R.id.cloud_manage_down_ly:
                getMyParentFragment().showCloudManageDownFragment();
                break;
        }
    }
}
