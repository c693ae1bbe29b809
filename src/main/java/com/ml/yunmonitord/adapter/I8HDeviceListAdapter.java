/*
 * Shows a RecyclerView of I8HDeviceInfo devices, and every row uses one of two layouts picked by
 * showModel. Each bind sets the name, icons that depend on login state, tag images that depend on
 * the app language, and a cover image loaded with Glide. The cover is a saved screenshot when
 * FileNameUtils finds one, otherwise a fixed IPC or NVR cover. All clickable views in a row share
 * one listener that passes the device, the clicked view and the position to
 * DeviceListAdapterOnclick, so the receiver tells actions apart by the view. setList swaps the
 * list reference and redraws every row.
 */
package com.ml.yunmonitord.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

public class I8HDeviceListAdapter extends RecyclerView.Adapter<I8HDeviceListAdapter.ViewHodler> {

    /**
     * Starts empty, so getItemCount returns 0 before setList is called; setList may also store
     * null, which getItemCount and onBindViewHolder both guard against.
     */
    List<I8HDeviceInfo> deviceList = new ArrayList<>();
    /**
     * Stays null until setClickListener is called; clicks are ignored while it is null.
     */
    DeviceListAdapterOnclick listener;
    /**
     * Returned as the view type for every position, so all rows share one layout: 0 inflates the
     * big item layout and any other value the small one.
     */
    int showModel = 0;//大小按钮模式

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the application context and attachToRoot false, leaving the RecyclerView
        // to attach the view itself.
        View view;
        if(viewType == 0){//大按钮
            view = LayoutInflater.from(AApplication.getInstance()).inflate(R.layout.i8h_device_item_big, parent,
                    false);
        }else{//小按钮
            view = LayoutInflater.from(AApplication.getInstance()).inflate(R.layout.i8h_device_item_min, parent,
                    false);
        }

        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, int position) {
        // Skips binding when the list is null or shorter than the position, for example after
        // setList swapped in a shorter list.
        if(deviceList == null || deviceList.size() <= position){return;}
        I8HDeviceInfo data = deviceList.get(position);
        if(data == null){return;}
        holder.nameText.setText(data.getDeviceName());
        // Only a login value of 1 takes the online branch; any other value shows the shade layout,
        // hides the play button and uses the plain button images.
        if(data.getIsLogin() == 1){
            holder.typeImage.setImageResource(data.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC ? R.mipmap.icon_dev_type_ipc_online : R.mipmap.icon_dev_type_nvr_online);
            holder.editNameButton.setBackgroundResource(R.mipmap.device_set_edit_name_c);
            holder.aiButton.setBackgroundResource(R.mipmap.device_set_ai_c);
            holder.settingButton.setBackgroundResource(R.mipmap.device_set_set_c);
            holder.playButton.setVisibility(View.VISIBLE);
            // Tag image rule: language "zh" with simplified Chinese gives the base image, "zh"
            // otherwise gives the _tw image, and every other language gives the _en image.
            if("zh".equals(LanguageUtil.getLanguage())){
                if(LanguageUtil.getSimplifiedChinese()){
                    holder.onlineTag.setBackgroundResource(R.mipmap.icon_online_tag);
                }else{
                    holder.onlineTag.setBackgroundResource(R.mipmap.icon_online_tag_tw);
                }
            }else{
                holder.onlineTag.setBackgroundResource(R.mipmap.icon_online_tag_en);
            }
            holder.shadeLayout.setVisibility(View.GONE);
        }else{
            // The offline branch applies the same offline tag to both onlineTag and onlineTagTwo,
            // while the online branch sets only onlineTag.
            holder.onlineTagTwo.setBackgroundResource("zh".equals(LanguageUtil.getLanguage()) ? LanguageUtil.getSimplifiedChinese() ?R.mipmap.icon_offline_tag : R.mipmap.icon_offline_tag_tw : R.mipmap.icon_offline_tag_en);
            holder.onlineTag.setBackgroundResource("zh".equals(LanguageUtil.getLanguage()) ? LanguageUtil.getSimplifiedChinese() ? R.mipmap.icon_offline_tag : R.mipmap.icon_offline_tag_tw : R.mipmap.icon_offline_tag_en);
            holder.shadeLayout.setVisibility(View.VISIBLE);
            holder.playButton.setVisibility(View.GONE);
            holder.typeImage.setImageResource(data.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC ? R.mipmap.icon_dev_type_ipc_offline : R.mipmap.icon_dev_type_nvr_offline);
            holder.editNameButton.setBackgroundResource(R.mipmap.device_set_edit_name);
            holder.aiButton.setBackgroundResource(R.mipmap.device_set_ai2);
            holder.settingButton.setBackgroundResource(R.mipmap.device_set_set);
        }

        // An empty or null result means no screenshot exists for this serial number, so the fixed
        // cover for the device type is loaded instead.
        String imageFile = getFileImage(data.getSerialNo());//查看是否有截屏文件
        if(TextUtils.isEmpty(imageFile)){
            // Memory and disk caches are skipped so every bind decodes the source again.
            Glide.with(AApplication.getInstance()).
                    load(data.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC ? R.mipmap.ipc_cover : R.mipmap.nvr_cover).
                    apply(RequestOptions.bitmapTransform(new CenterCrop()).placeholder(data.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC ? R.mipmap.ipc_cover : R.mipmap.nvr_cover)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.deviceBg);
        }else{
            // With caching off, a newer screenshot written to the same path shows on the next
            // bind; if the file fails to load, the error image falls back to the type cover.
            Glide.with(AApplication.getInstance()).
                    load(imageFile).
                    apply(RequestOptions.bitmapTransform(new CenterCrop()).error(data.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC ? R.mipmap.ipc_cover : R.mipmap.nvr_cover)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(data.getDeviceType() == I8HDeviceInfo.I8HDeviceType.IPC ? R.mipmap.ipc_cover : R.mipmap.nvr_cover)).into(holder.deviceBg);
        }
        // Listeners are set again on every bind so that a recycled holder reports this row's
        // device and position, not an earlier one.
        initClick(holder, data, position);
    }

    public String getFileImage(String serialNO){
        return FileNameUtils.containScreenShotCoverFileName(serialNO);
    }

    /**
     * The position captured here is the one from bind time and is passed to the callback as it
     * stands.
     */
    private void initClick(ViewHodler holder, I8HDeviceInfo data, int position){
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!= null){
                    listener.deviceListAdapterClick(data, v,position);
                }
            }
        };

        holder.itemRoot.setOnClickListener(onClickListener);
        holder.settingButton.setOnClickListener(onClickListener);
        holder.editNameButton.setOnClickListener(onClickListener);
        holder.aiButton.setOnClickListener(onClickListener);
        holder.deviceBg.setOnClickListener(onClickListener);
        holder.shadeLayout.setOnClickListener(onClickListener);
    }


    @Override
    public int getItemViewType(int position) {
        // Ignores the position, so switching showModel changes the layout of every row at once.
        return showModel;
    }

    @Override
    public int getItemCount() {
        return deviceList == null ? 0 : deviceList.size();
    }

    /**
     * Keeps the caller's list instance rather than a copy, then redraws all rows.
     */
    public void setList(List<I8HDeviceInfo> deviceList){
        this.deviceList = deviceList;
        notifyDataSetChanged();
    }

    /**
     * Returns the same instance the adapter reads from, so edits to it show after the next notify.
     */
    public List<I8HDeviceInfo> getDataList(){
        return deviceList;
    }

    public void setClickListener(DeviceListAdapterOnclick listener){
        this.listener = listener;
    }

    /**
     * 设置显示模式
     * 大按钮或者小按钮
     */
    public void setShowModel(int model){
        // Does not notify, so the new layout appears only when rows are bound again, for example
        // after setList.
        showModel = model;
    }

    /**
     * Both item layouts need every id looked up here, because onBindViewHolder uses each field
     * without a null check.
     */
    class ViewHodler extends RecyclerView.ViewHolder{
        View itemRoot;
        ImageView deviceBg;
        ImageView editNameButton;
        ImageView aiButton;
        ImageView settingButton;
        TextView  nameText;
        ImageView typeImage;
        ImageView onlineTag;
        ImageView playButton;
        ConstraintLayout shadeLayout;
        ImageView onlineTagTwo;
        public ViewHodler(@NonNull View itemView) {
            super(itemView);

            itemRoot     = itemView.findViewById(R.id.device_item_root);
            deviceBg     = itemView.findViewById(R.id.device_device_bg);
            editNameButton = itemView.findViewById(R.id.device_item_edit_name);
            aiButton        = itemView.findViewById(R.id.device_item_ai);
            settingButton   = itemView.findViewById(R.id.device_item_set);
            nameText        = itemView.findViewById(R.id.device_item_name);
            typeImage        = itemView.findViewById(R.id.device_item_type);
            onlineTag       = itemView.findViewById(R.id.device_is_online);
            shadeLayout     = itemView.findViewById(R.id.device_item_shade);
            playButton      = itemView.findViewById(R.id.device_play);
            onlineTagTwo    = itemView.findViewById(R.id.device_is_online2);
        }
    }

    /**
     * The view argument is whichever of the six row views was clicked, so one callback covers
     * open, rename, AI and settings.
     */
    public interface DeviceListAdapterOnclick{
        void deviceListAdapterClick(I8HDeviceInfo data, View view, int position);
    }
}
