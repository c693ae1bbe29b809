/*
 * Lists devices as selectable playback channels, colouring each row's name red when its device id
 * is in the shared selection map and blue otherwise. When a channel status list is set, the entry
 * at the same position supplies the shown name and an online or offline badge chosen by status and
 * app language. Tapping an unselected row asks the listener which device id it displaces, swaps
 * that id for the tapped one in the map and redraws all rows; tapping a selected row only shows a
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
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.Map;

public class MediaPlayChannelAdapter extends  BaseAdapter<DeviceInfoBean, MediaPlayChannelAdapter.onClick>{

    /**
     * Keys are device ids of rows currently open, and this adapter stores empty strings as values.
     * The map is shared by reference with the caller through setSelect and must be set before the
     * first bind, because bindItem reads it without a null check.
     */
    Map<String, String> selectMap;
    int textColor =  R.color.base_blue;

    ChannelListInfoBean channelListInfo;

    /**
     * A value of 2 hides the online badge; any other value shows it when a status entry exists for
     * the row.
     */
    int type = 1;

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_play_channel_item;
    }

    @Override
    protected void bindItem(SmipleViewHolder holder, final int position) {
        if (data != null && data.size() > position) {
            final DeviceInfoBean deviceInfoBean = data.get(position);
            LinearLayout layout = holder.getView(R.id.media_play_channel_item_layout);
            ImageView imageView = holder.getView(R.id.media_play_channel_item_img);
            ImageView onlineIv = holder.getView(R.id.media_play_channel_item_online_img);
            final TextView textView = holder.getView(R.id.media_play_channel_item_name);
            textView.setText(Utils.childDeviceInfoBeanName(deviceInfoBean.getDeviceName()));
            layout.setBackgroundResource(R.drawable.shape_item_bg_stroke_10);
            imageView.setImageResource(R.mipmap.device_label_select);
            if (selectMap.get(deviceInfoBean.getDeviceId()) != null) {
                textView.setTextColor(AApplication.getInstance().getResources().getColor(R.color.red_base));
            } else {
                textView.setTextColor(AApplication.getInstance().getResources().getColor(R.color.base_blue));
            }
            try {
                // Status entries match rows by index, so entry i describes data row i; rows past
                // the end of the status list keep the device name and whatever badge visibility
                // the reused view already had.
                if (channelListInfo!=null&&channelListInfo.getChannelStatus()!=null&&channelListInfo.getChannelStatus().size()>position){
                    if (type==2){
                        onlineIv.setVisibility(View.GONE);
                    }else {
                        onlineIv.setVisibility(View.VISIBLE);
                    }
                    ChannelListInfoBean.ChannelStatusBean channelStatusBean = channelListInfo.getChannelStatus().get(position);
                    if (channelStatusBean!=null){
                        textView.setText(channelStatusBean.getChannelName());
                        // Example: status 1 with language "zh" and simplified Chinese gives
                        // icon_online_tag, while status 0 with any other language gives
                        // icon_offline_tag_en; any status other than 1 counts as offline.
                        onlineIv.setBackgroundResource(
                            channelStatusBean.getStatus()==1?
                                    "zh".equals(LanguageUtil.getLanguage())?
                                            LanguageUtil.getSimplifiedChinese()?
                                    R.mipmap.icon_online_tag:R.mipmap.icon_online_tag_tw
                                    :R.mipmap.icon_online_tag_en
                                    :"zh".equals(LanguageUtil.getLanguage())?
                                    LanguageUtil.getSimplifiedChinese()?
                                    R.mipmap.icon_offline_tag:R.mipmap.icon_offline_tag_tw:R.mipmap.icon_offline_tag_en
                        );
                    }
                }
            }catch (Exception e){

            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null) {
                        // Example: selectMap holds {A}; tapping row B calls the listener, and if
                        // it returns A the map becomes {B}, so the rebind turns A blue and B red.
                        if (selectMap.get(data.get(position).getDeviceId())==null) {
                            String iotId = listener.onItemClick(data.get(position), position);
                            selectMap.remove(iotId);
                            selectMap.put(data.get(position).getDeviceId(), "");
                            textView.setTextColor(AApplication.getInstance().getResources().getColor(R.color.white));
                            notifyDataSetChanged();
                        }
                        else {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_is_open));
                        }
                    }
                }
            });


        }

    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public interface onClick{
        String onItemClick(DeviceInfoBean deviceInfoBean, int channelNo);
    }

    public void setSelect(Map<String, String> selectMap){
        this.selectMap = selectMap;
    }

    public void setTextColor(int val){
        this.textColor = val;
    }


    /**
     * Replacing the status list redraws every row so that names and badges follow the new entries.
     */
    public void setChannelListInfoBean(ChannelListInfoBean channelListInfoBean){
        this.channelListInfo = channelListInfoBean;
        notifyDataSetChanged();
    }
}
