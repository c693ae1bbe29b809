/*
 * Lists the user's devices in a RecyclerView using either a large or a small card layout, chosen
 * by showModel and returned as the view type. setList drops group entries and swaps in the
 * filtered list. onBindViewHolder then fills each card: the name, the cloud controls, online or
 * offline styling with a language-specific status tag, a 4G icon under several conditions, and a
 * cover snapshot loaded with Glide. Every clickable part of a card shares one listener, which
 * forwards the device, the clicked view and the position to the registered
 * DeviceListAdapterOnclick.
 */
package com.ml.yunmonitord.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DevicePropertyBean;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHodler> {
    /**
     * Replaced by setList with a new filtered list; getDataList returns this reference directly.
     */
    List<DeviceInfoBean>dataList = new ArrayList<>();
    DeviceListAdapterOnclick listener;
    /**
     * 0 selects the big card layout, and any other value the small one.
     */
    int showModel = 0;

    /**
     * 0是大的item
     * 1是小的item
     * @param position
     * @return
     */
    @Override
    public int getItemViewType( int position) {
        // Every item gets the same view type, so all rows use one layout at a time.
        return showModel;
    }

    /**
     * One holder class binds either layout, so both layouts need every id looked up here.
     */
    class ViewHodler extends RecyclerView.ViewHolder{
        View rootView;
        ImageView bgImage;
        ImageView yunButton,shareButton,editNameButton,aiButton,setButton,fourGIcon;
        TextView nameText;
        ImageView typeImage;
        View onlineView1,onlineView2;
        ImageView onlineStatusImage;
        ConstraintLayout shadeLayout;
        ImageView playImage;
        ImageView onlineStatusImage2;
        LinearLayout cloudLayout;
        TextView cloudText;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.device_item_root);
            bgImage = itemView.findViewById(R.id.device_device_bg);
            yunButton = itemView.findViewById(R.id.device_item_yun);
            shareButton = itemView.findViewById(R.id.device_item_share);
            editNameButton = itemView.findViewById(R.id.device_item_edit_name);
            aiButton = itemView.findViewById(R.id.device_item_ai);
            setButton = itemView.findViewById(R.id.device_item_set);
            fourGIcon = itemView.findViewById(R.id.device_item_4g);
            nameText = itemView.findViewById(R.id.device_item_name);
            typeImage = itemView.findViewById(R.id.device_item_type);
            onlineView1 = itemView.findViewById(R.id.device_item_online1);
            onlineView2 = itemView.findViewById(R.id.device_item_online2);
            onlineStatusImage = itemView.findViewById(R.id.device_is_online);
            shadeLayout = itemView.findViewById(R.id.device_item_shade);
            playImage = itemView.findViewById(R.id.device_play);
            onlineStatusImage2 = itemView.findViewById(R.id.device_is_online2);
            cloudLayout = itemView.findViewById(R.id.device_is_usecloud_ly);
            cloudText = itemView.findViewById(R.id.device_is_usecloud);
        }
    }

    @Override
    public int getItemCount() {
        return dataList==null?0:dataList.size();
    }

    @Override
    @NonNull
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than 0 inflates the small card.
        if(viewType==0){
            View view = LayoutInflater.from(AApplication.getInstance()).inflate(R.layout.device_item_big, parent, false);
            return new ViewHodler(view);
        }else{
            View view = LayoutInflater.from(AApplication.getInstance()).inflate(R.layout.device_item_min, parent, false);
            return new ViewHodler(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, int position) {
        if(dataList!=null&&dataList.size()>position){
            DeviceInfoBean deviceInfoBean = dataList.get(position);
            if(deviceInfoBean!=null){

                // The nickname is shown when set; otherwise the device name is used.
                holder.nameText.setText(TextUtils.isEmpty(deviceInfoBean.deviceNickName)?deviceInfoBean.deviceName:deviceInfoBean.deviceNickName);
                DevicePropertyBean bean = deviceInfoBean.getmDevicePropertyBean();
                holder.yunButton.setVisibility(View.GONE);
                // The cloud button, and below it the cloud status row, appear only for device type
                // 1 that Utils reports as supporting cloud; the row's text comes from getCloud.
                if(deviceInfoBean.getDeviceType()==1&&Utils.isSupportCloud(deviceInfoBean)){
                    holder.yunButton.setVisibility(View.VISIBLE);
                }else {
                    holder.yunButton.setVisibility(View.GONE);
                }
                holder.cloudLayout.setVisibility(View.GONE);
                if(deviceInfoBean.getDeviceType()==1&&Utils.isSupportCloud(deviceInfoBean)){
                    holder.cloudLayout.setVisibility(View.VISIBLE);
                    holder.cloudText.setText(deviceInfoBean.getCloud());
                }else{
                    holder.cloudLayout.setVisibility(View.GONE);
                }

                if(((bean==null||bean.getSmartAbilityList()==null)||bean.getSmartAbilityList().size()<=0)
                        &&DeviceUtils.getDeviceTypeForPk(deviceInfoBean)!=DeviceUtils.DeviceTypeForPK.MINIONS){
                    DeviceUtils.getDeviceTypeForPk(deviceInfoBean);
                }
                // The AI button is hidden on every card; the branches below still switch its
                // background with the status.
                holder.aiButton.setVisibility(View.GONE);
                // Status 1 is treated as online, and any other value gets the offline styling.
                if (deviceInfoBean.getStatus() == 1) {
                    holder.onlineView1.setBackgroundColor(AApplication.getInstance().getResources().getColor(R.color.online_green));
                    holder.onlineView2.setBackgroundColor(AApplication.getInstance().getResources().getColor(R.color.online_green));
                    // The tag image is chosen for simplified Chinese, traditional Chinese or, for
                    // any other language, English.
                    if("zh".equals(LanguageUtil.getLanguage())){
                        if(LanguageUtil.getSimplifiedChinese()){
                            holder.onlineStatusImage.setBackgroundResource(R.mipmap.icon_online_tag);
                        }else{
                            holder.onlineStatusImage.setBackgroundResource(R.mipmap.icon_online_tag_tw);
                        }
                    }else{
                        holder.onlineStatusImage.setBackgroundResource(R.mipmap.icon_online_tag_en);
                    }
                    // Online cards hide the shade and show the play icon; the offline branch does
                    // the reverse, so the shade covers the preview.
                    holder.shadeLayout.setVisibility(View.GONE);
                    if (deviceInfoBean.getDeviceType()== 1){
                        // Device type 1 gets the IPC icon, and every other type gets the NVR icon.
                        holder.typeImage.setImageResource(R.mipmap.icon_dev_type_ipc_online);
                    } else {
                        holder.typeImage.setImageResource(R.mipmap.icon_dev_type_nvr_online);
                    }
                    // Online cards use these icon variants; the offline branch sets the matching
                    // plain ones, so each bind overwrites whatever a recycled holder showed
                    // before.
                    holder.fourGIcon.setBackgroundResource(R.mipmap.wallet_bule);
                    holder.yunButton.setBackgroundResource(R.mipmap.device_set_yun_c);
                    holder.shareButton.setBackgroundResource(R.mipmap.device_set_share_c);
                    holder.editNameButton.setBackgroundResource(R.mipmap.device_set_edit_name_c);
                    holder.aiButton.setBackgroundResource(R.mipmap.device_set_ai_c);
                    holder.setButton.setBackgroundResource(R.mipmap.device_set_set_c);
                    holder.playImage.setVisibility(View.VISIBLE);
                }else {
                    holder.onlineView1.setBackgroundColor(AApplication.getInstance().getResources().getColor(R.color.font_base_color_gray));
                    holder.onlineView2.setBackgroundColor(AApplication.getInstance().getResources().getColor(R.color.font_base_color_gray));
                    int offlineTag;
                    if("zh".equals(LanguageUtil.getLanguage())){
                        if(LanguageUtil.getSimplifiedChinese()){
                            offlineTag = R.mipmap.icon_offline_tag;
                        }else{
                            offlineTag = R.mipmap.icon_offline_tag_tw;
                        }
                    }else{
                        offlineTag = R.mipmap.icon_offline_tag_en;
                    }
                    holder.onlineStatusImage.setBackgroundResource(offlineTag);
                    // The offline tag goes on both status images, while the online branch sets
                    // only the first.
                    holder.onlineStatusImage2.setBackgroundResource(offlineTag);
                    holder.shadeLayout.setVisibility(View.VISIBLE);
                    if (deviceInfoBean.getDeviceType()== 1){
                        holder.typeImage.setImageResource(R.mipmap.icon_dev_type_ipc_offline);
                    } else {
                        holder.typeImage.setImageResource(R.mipmap.icon_dev_type_nvr_offline);
                    }
                    holder.fourGIcon.setBackgroundResource(R.mipmap.wallet);
                    holder.yunButton.setBackgroundResource(R.mipmap.device_set_yun);
                    holder.shareButton.setBackgroundResource(R.mipmap.device_set_share);
                    holder.editNameButton.setBackgroundResource(R.mipmap.device_set_edit_name);
                    holder.aiButton.setBackgroundResource(R.mipmap.device_set_ai2);
                    holder.setButton.setBackgroundResource(R.mipmap.device_set_set);
                    holder.playImage.setVisibility(View.GONE);
                }
                // The 4G icon can appear only when the application_id string equals this package
                // name, the device is type 1 and the language maps to CN, and then only if its LTE
                // config has a non-empty CCID. Example: a type-1 camera under an English locale
                // never shows it.
                if(AApplication.getInstance().getResources().getString(R.string.application_id).equals("com.ml.yunmonitord")
                        &&deviceInfoBean.getDeviceType()==1
                        &&LanguageUtil.getLanguageToCN_EN().equals("CN")){
                    if(bean!=null&&bean.getmNetLteConfigBean()!=null&&!TextUtils.isEmpty(bean.getmNetLteConfigBean().getCCID())){
                        holder.fourGIcon.setVisibility(View.VISIBLE);
                    }else {
                        holder.fourGIcon.setVisibility(View.GONE);
                    }
                }else {
                    holder.fourGIcon.setVisibility(View.GONE);
                }
                // Path of this device's saved cover snapshot; an empty value means no snapshot is
                // available.
                String coverImage = getFileImage(deviceInfoBean.getDeviceId());
                if(!TextUtils.isEmpty(coverImage)){
                    // Both caches are skipped so the latest file at that path is shown; the stock
                    // IPC or NVR cover, picked by device type, serves as placeholder and error
                    // image.
                    Glide.with(AApplication.getInstance())
                            .load(coverImage)
                            .apply(RequestOptions.bitmapTransform(new CenterCrop())
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .error(deviceInfoBean.getDeviceType()==1?R.mipmap.ipc_cover:R.mipmap.nvr_cover))
                            .apply(new RequestOptions().placeholder(deviceInfoBean.getDeviceType()==1?R.mipmap.ipc_cover:R.mipmap.nvr_cover))
                            .into(holder.bgImage);
                }else{
                    // Without a snapshot, the stock cover for the device type is shown directly.
                    Glide.with(AApplication.getInstance()).load(deviceInfoBean.getDeviceType()==1?R.mipmap.ipc_cover:R.mipmap.nvr_cover)
                            .apply(RequestOptions.bitmapTransform(new CenterCrop())
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .apply(new RequestOptions().placeholder(deviceInfoBean.getDeviceType()==1?R.mipmap.ipc_cover:R.mipmap.nvr_cover))
                            .into(holder.bgImage);
                }
                // Listeners are set again on every bind, so they capture this row's bean and
                // position.
                initClick(holder,deviceInfoBean,position);
            }
        }
    }
    public String getFileImage(String deviceId){
        return FileNameUtils.containScreenShotCoverFileName(deviceId);
    }
    public List<DeviceInfoBean>getDataList(){
        return dataList;
    }

    /**
     * One listener is shared by nine views, and the receiver tells the actions apart by the View
     * it is given; the position is the one at bind time.
     */
    private void initClick(ViewHodler holder, DeviceInfoBean deviceInfoBean,int posstion){
        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.deviceListAdapterClick(deviceInfoBean,v,posstion);
                }
            }
        };
        holder.rootView.setOnClickListener(listener1);
        holder.yunButton.setOnClickListener(listener1);
        holder.fourGIcon.setOnClickListener(listener1);
        holder.setButton.setOnClickListener(listener1);
        holder.shareButton.setOnClickListener(listener1);
        holder.editNameButton.setOnClickListener(listener1);
        holder.aiButton.setOnClickListener(listener1);
        holder.bgImage.setOnClickListener(listener1);
        holder.shadeLayout.setOnClickListener(listener1);
    }

    /**
     * 设置数据
     * @param list
     */
    public void setList(List<DeviceInfoBean>list){
        // Builds a new list, so the caller's list is not kept. Entries whose deviceId4group is
        // exactly "group" are dropped, while empty or other values are kept. Example: ids null,
        // "group" and "x" keep the first and the third.
        List<DeviceInfoBean> beans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if(TextUtils.isEmpty(list.get(i).getDeviceId4group())||!list.get(i).getDeviceId4group().equals("group")){
                beans.add(list.get(i));
            }
        }
        dataList = beans;
        notifyDataSetChanged();
    }
    /**
     * 设置显示模式
     * @param showModel
     */
    public void setShowModel(int showModel) {
        // Only stores the mode; it takes effect once items are refreshed and getItemViewType
        // returns the new value, so new holders are inflated with the other layout.
        this.showModel = showModel;
    }

    /**
     * 设置点击监听
     */
    public void setClickListener(DeviceListAdapterOnclick listener) {
        this.listener = listener;
    }

    /**
     * Receives the device, the clicked view and the bound position for every card control.
     */
    public interface DeviceListAdapterOnclick {
        void deviceListAdapterClick(DeviceInfoBean deviceInfoBean,View v,int pos);
    }
}
