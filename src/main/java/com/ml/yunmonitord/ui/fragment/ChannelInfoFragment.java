/*
 * Sets up the title bar and a vertical list in initCreat, then asks for the channel data; the
 * reply arrives in handleMessage and replaces the adapter's rows. Subclasses change only where the
 * data comes from by overriding loadChannelInfo, and can call showChannelInfo with their own
 * reply. Loading dialog open and close messages are passed on to HomeAcitivty, keyed by arg1, so
 * the host activity must be a HomeAcitivty.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.ChannelInfoAdapter;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.view.TitleView;

/**
 * Channel information of a cloud device: name, online state and main and sub stream rates of
 * each channel (ChannelStatus), read through DeviceSetFragment2 and handed back as 65587.
 */
public class ChannelInfoFragment extends BaseFragment<DeviceSetFragment2> {
    public static final String TAG = "ChannelInfoFragment";
    @BindView(R.id.channel_channel_encode_set_layout_title)
    TitleView channelChannelEncodeSetLayoutTitle;
    @BindView(R.id.channel_channel_encode_set_layout_rl)
    RecyclerView channelChannelEncodeSetLayoutRl;
    /**
     * Created in initCreat; showChannelInfo uses it, so it must exist before any reply is handled.
     */
    ChannelInfoAdapter mChannelInfoAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_encode_set_layout;
    }

    @Override
    public void initCreat() {
        channelChannelEncodeSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelChannelEncodeSetLayoutTitle.setLayoutBg(R.color.white);
        channelChannelEncodeSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.channel_info), this);
        mChannelInfoAdapter = new ChannelInfoAdapter();
        channelChannelEncodeSetLayoutRl.setLayoutManager(new LinearLayoutManager(mActivity));
        channelChannelEncodeSetLayoutRl.setAdapter(mChannelInfoAdapter);
        // Last step, so the list and adapter are ready when the data returns.
        loadChannelInfo();
    }

    void loadChannelInfo() {
        getMyParentFragment().getChannelInfo();
    }

    void showChannelInfo(ChannelListInfoBean bean) {
        // A null bean or a null ChannelStatus leaves the rows shown before unchanged.
        if (bean != null && bean.getChannelStatus() != null) {
            mChannelInfoAdapter.setData(bean.getChannelStatus());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65587:
                showChannelInfo((ChannelListInfoBean) msg.obj);
                break;
            // The activity shows the loading dialog under arg1; a 65593 with the same arg1 closes
            // it.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        // Always false, for every code; unknown codes are simply ignored.
        return false;
    }

    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }
}
