package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.Utils;

/**
 * Lists a device's channels for sharing, each with a check box. The name and online tag come from
 * channelListInfo, matched to data by the same position index.
 */
public class ShareChannelAdapter extends BaseAdapter<DeviceInfoBean, ShareChannelAdapter.onClick> {
    ChannelListInfoBean channelListInfo;
    ShareChannelAdapterOnclick clickListener;

    @Override
    protected void bindItem(SmipleViewHolder holder, final int position) {
        // Skips positions beyond data, so a shorter list binds an empty row instead of throwing.
        if(data != null && data.size() > position) {
            final DeviceInfoBean device = data.get(position);
            LinearLayout lyLayout = (LinearLayout) holder.getView(R.id.item_share_channel_ly);
            ImageView imgBg = (ImageView) holder.getView(R.id.item_share_channel_img);
            ImageView imgStatus = (ImageView) holder.getView(R.id.item_share_channel_online_img);
            final ImageView imgCheck = (ImageView) holder.getView(R.id.item_share_channel_check_img);
            final TextView name = (TextView) holder.getView(R.id.item_share_channel_name);
            // Device name is the fallback, replaced below by the channel name when a status entry
            // exists at this index.
            name.setText(Utils.childDeviceInfoBeanName(device.getDeviceName()));
            lyLayout.setBackgroundResource(R.drawable.shape_item_bg_stroke_10);
            imgBg.setImageResource(R.mipmap.device_label_select);
            try {
                // Any exception while reading channel status is swallowed, leaving the device name
                // in place.
                if(channelListInfo != null && channelListInfo.getChannelStatus() != null && channelListInfo.getChannelStatus().size() > position) {
                    ChannelListInfoBean.ChannelStatusBean channelStatusBean = channelListInfo.getChannelStatus().get(position);
                    if(channelStatusBean != null) {
                        name.setText(channelStatusBean.getChannelName());
                        // Status 1 is online. The tag image follows the language: simplified
                        // Chinese, traditional Chinese, or English for any non-"zh" language.
                        final int statusDrawable = channelStatusBean.getStatus() == 1 ?
                                "zh".equals(LanguageUtil.getLanguage()) ? LanguageUtil.getSimplifiedChinese() ? R.mipmap.icon_online_tag : R.mipmap.icon_online_tag_tw : R.mipmap.icon_online_tag_en
                                : "zh".equals(LanguageUtil.getLanguage()) ? LanguageUtil.getSimplifiedChinese() ? R.mipmap.icon_offline_tag : R.mipmap.icon_offline_tag_tw : R.mipmap.icon_offline_tag_en;
                        imgStatus.setBackgroundResource(statusDrawable);
                    }
                }
            } catch (Exception ignored) {}
            final int checkDrawable = device.isCheck() ? R.mipmap.check_select_true : R.mipmap.check_select_false;
            imgCheck.setBackgroundResource(checkDrawable);
            imgCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State is flipped and redrawn before the listener runs, so the listener sees
                    // the new value.
                    device.setCheck(!device.isCheck());
                    notifyDataSetChanged();
                    if(clickListener != null) {
                        clickListener.ListViewAdapterClick(device, imgCheck, position);
                    }
                }
            });

        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_share_channel;
    }

    /**
     * Replacing the status info redraws every row with the new names and tags.
     */
    public void setChannelListInfoBean(ChannelListInfoBean channelListInfo){
        this.channelListInfo = channelListInfo;
        notifyDataSetChanged();
    }


    public interface onClick {
        String onItemClick(DeviceInfoBean deviceInfoBean, int position);
    }

    public void setClickListener(ShareChannelAdapterOnclick listener) {
        this.clickListener = listener;
    }

    public interface ShareChannelAdapterOnclick {

        void ListViewAdapterClick(DeviceInfoBean deviceInfoBean, View view, int position);

    }

    /**
     * Counts checked rows. data must be non-null here.
     */
    public int checkSize(){
        int size = 0;
        for (int i = 0; i < data.size(); i++) {
            if(data.get(i).isCheck){
                size++;
            }
        }

        return size;
    }

}
