/*
 * A share-flow screen for choosing channels: it lists the parent fragment's child devices through
 * ChannelSelectAdapter under a title bar, with a select-all toggle. The title bar's right button
 * takes the adapter's selected entries and passes them to the parent's fromChannelToTimeFragment,
 * or shows a toast when none are selected. The toggle keeps no field of its own; its state is the
 * label it currently shows.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.ChannelSelectAdapter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.List;

public class ShareDeviceChannelFragment extends BaseFragment<ShareDeviceFragment> {
    public final static String TAG = "ShareDeviceChannelFragment";

    @BindView(R.id.share_device_for_channel_layout_title)
    TitleView shareDeviceForChannelLayoutTitle;

    @BindView(R.id.share_device_for_channel_layout_rl)
    RecyclerView shareDeviceForChannelLayoutRl;

    @BindView(R.id.share_device_for_channel_layout_select_all)
    TextView shareDeviceForChannelLayoutSelectAll;

    private ChannelSelectAdapter channelSelectAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_device_channel_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        shareDeviceForChannelLayoutTitle.setTitleColor(R.color.font_base_color);
        shareDeviceForChannelLayoutTitle.setLayoutBg(R.color.white);
        // A back arrow on the left and a next icon on the right, with this fragment as the
        // listener, so taps reach leftClick and rigthClick.
        shareDeviceForChannelLayoutTitle.initTitleView(R.mipmap.arrow_left,
                mActivity.getResources().getString(R.string.share_channel),
                R.mipmap.next, false, this);
        channelSelectAdapter = new ChannelSelectAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        shareDeviceForChannelLayoutRl.setLayoutManager(layoutManager);
        shareDeviceForChannelLayoutRl.setAdapter(channelSelectAdapter);
        // The list comes straight from the parent fragment, so the parent's child devices must be
        // ready before this screen is created.
        channelSelectAdapter.setData(getMyParentFragment().getChildDeviceBean());
        shareDeviceForChannelLayoutSelectAll.setOnClickListener(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.share_device_for_channel_layout_select_all) {
            // The label acts as the state. While it reads select_all, a tap selects everything and
            // switches the label to no_select_all; any other label clears the selection and
            // switches it back.
            if (shareDeviceForChannelLayoutSelectAll.getText().toString().
                    equals(mActivity.getResources().getString(R.string.select_all))) {
                shareDeviceForChannelLayoutSelectAll.setText(mActivity.getResources().
                        getString(R.string.no_select_all));
                channelSelectAdapter.selectAll();
            }else {
                shareDeviceForChannelLayoutSelectAll.setText(mActivity.getResources().
                        getString(R.string.select_all));
                channelSelectAdapter.noSelectAll();
            }
        }
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        // A null or empty selection shows a toast and does not move on.
        List<String> mSelectList = channelSelectAdapter.getSelect();
        if(mSelectList != null && mSelectList.size() > 0){
            getMyParentFragment().fromChannelToTimeFragment(mSelectList);
        }else {
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.please_select_channel));
        }
    }

    @Override
    public void leftClick() {
        // Goes back unless flagLeftClick returns true, then always runs the base handling.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }
}
