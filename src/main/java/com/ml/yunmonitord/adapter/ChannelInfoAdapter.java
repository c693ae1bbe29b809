/*
 * Shows one row per ChannelStatusBean with the channel name, an online or offline label, and the
 * main and sub stream rates as the bean returns them.
 */
package com.ml.yunmonitord.adapter;

import android.widget.TextView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ChannelInfoBean;
import com.ml.yunmonitord.model.ChannelListInfoBean;

public class ChannelInfoAdapter extends BaseAdapter<ChannelListInfoBean.ChannelStatusBean, ChannelInfoAdapter.ItemClick> {
    @Override
    protected void bindItemView(SmipleViewHolder holder, int position) {
        ChannelListInfoBean.ChannelStatusBean bean = data.get(position);
        // A null entry leaves the row's views as they were.
        if (bean != null) {
            TextView channel_name = (TextView) holder.getView(R.id.channel_info_item_layout_channel_name);
            TextView channel_status = (TextView) holder.getView(R.id.channel_info_item_layout_channel_status);
            TextView main_coderate = (TextView) holder.getView(R.id.channel_info_item_layout_channel_main_coderate);
            TextView child_coderate = (TextView) holder.getView(R.id.channel_info_item_layout_channel_child_coderate);

            channel_name.setText(bean.getChannelName());
            // Only a status of exactly 1 counts as online; 0 or any other value shows the offline
            // string.
            channel_status.setText(bean.getStatus() == 1 ?
                    AApplication.getInstance().getResources().getString(R.string.online) :
                    AApplication.getInstance().getResources().getString(R.string.offline));
            main_coderate.setText(bean.getMainRate());
            child_coderate.setText(bean.getSubRate());
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.channel_info_item_layout;
    }

    /**
     * Listener type for this adapter. Its callback takes a ChannelInfoBean and a position, not the
     * ChannelStatusBean that each row binds.
     */
    public interface ItemClick {
        void onItemClick(ChannelInfoBean bean, int position);
    }
}
