/*
 * Binds I8HChannelInfoBean items into the channel item layout through the bindView and getLayoutId
 * hooks. The name and its colour come from the bean. When a ChannelListInfoBean has been set, the
 * status entry at the same index replaces the name and picks an online or offline tag. Clicking an
 * unselected channel passes it to the onClick listener; clicking a selected one only shows a
 * toast.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.I8HChannelInfoBean;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.ToastUtils;

public class I8HMediaPlayChannelAdapter extends BaseAdapter<I8HChannelInfoBean, I8HMediaPlayChannelAdapter.onClick> {

    int textColor = R.color.base_blue;
    /**
     * Stays null until setChannelListInfoBean is called; while null, rows show the bean's name and
     * no status tag is set.
     */
    ChannelListInfoBean channelInfo;

    @Override
    protected void bindView(SmipleViewHolder holder, int position) {
        // Skips positions beyond the inherited list, or all of them when the list is null.
        if(list == null || list.size() <= position){return;}
        I8HChannelInfoBean bean = list.get(position);
        LinearLayout layout = (LinearLayout) holder.getView(R.id.media_play_channel_item_layout);
        ImageView img       = (ImageView)        holder.getView(R.id.media_play_channel_item_img);
        ImageView onlineImg = (ImageView)        holder.getView(R.id.media_play_channel_item_online_img);
        TextView  nameText  = (TextView)         holder.getView(R.id.media_play_channel_item_name);
        nameText.setText(bean.getChannelName());
        layout.setBackgroundResource(R.drawable.shape_item_bg_stroke_10);
        img.setImageResource(R.mipmap.device_label_select);
        // Selected channels are drawn in red, all others in blue.
        nameText.setTextColor(bean.isChannelSelect() ? AApplication.getInstance().getResources().getColor(R.color.red_base) : AApplication.getInstance().getResources().getColor(R.color.base_blue) );

        // Any exception during the status lookup is caught and ignored, leaving the bean's own
        // name on the row.
        try {
            // Status entries are matched to channels by index, so entry 2 describes row 2; rows
            // beyond the end of the status list keep the bean's name.
            if (channelInfo != null && channelInfo.getChannelStatus() != null && channelInfo.getChannelStatus().size() > position){
                ChannelListInfoBean.ChannelStatusBean statusBean = channelInfo.getChannelStatus().get(position);
                if(statusBean != null){
                    nameText.setText(statusBean.getChannelName());
                    // A status of 1 selects the online tag and any other value the offline tag,
                    // each picked by language: "zh" simplified, "zh" _tw, or _en.
                    onlineImg.setBackgroundResource(statusBean.getStatus() == 1 ? "zh".equals(LanguageUtil.getLanguage()) ? LanguageUtil.getSimplifiedChinese() ? R.mipmap.icon_online_tag:R.mipmap.icon_online_tag_tw : R.mipmap.icon_online_tag_en : "zh".equals(LanguageUtil.getLanguage()) ? LanguageUtil.getSimplifiedChinese() ?R.mipmap.icon_offline_tag : R.mipmap.icon_offline_tag_tw : R.mipmap.icon_offline_tag_en);
                }
            }
        }catch (Exception ex){

        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // A selected bean is not passed on; the device_is_open string is shown as a
                    // toast instead.
                    if(!bean.isChannelSelect()){
                        listener.onItemClick(list.get(position), position);
                    }else{
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_is_open));
                    }
                }
            }
        });
    }


    @Override
    public int getLayoutId(int position) {
        return R.layout.media_play_channel_item;
    }

    public void setTextColor(int color){
        textColor = color;
    }

    /**
     * Replaces the status source and redraws every row so names and tags are refreshed.
     */
    public void setChannelListInfoBean(ChannelListInfoBean channelInfo){
        this.channelInfo = channelInfo;
        notifyDataSetChanged();
    }

    public interface onClick{
        void onItemClick(I8HChannelInfoBean bean, int position);
    }
}
