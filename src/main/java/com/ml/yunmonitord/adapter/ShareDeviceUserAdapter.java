package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.bumptech.glide.request.RequestOptions;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.util.GlideUtils;

/**
 * Lists users a device is shared with: circular avatar, nickname, and a remove icon.
 */
public class ShareDeviceUserAdapter extends BaseAdapter<UserInfoBean, ShareDeviceUserAdapter.itemClick> {

    ItemTagClick itemTagClickListener;

    @Override
    protected void bindItem(final SmipleViewHolder holder, int position) {
 // A null entry binds nothing; there is no bounds check, so position must be within data.
 final UserInfoBean user = data.get(position);
        if(user != null){
            TextView tv = (TextView)holder.getView(R.id.share_device_user_item_layout_tv);
            ImageView im = (ImageView) holder.getView(R.id.share_device_user_item_layout_im);
            ImageView imgRemove = (ImageView) holder.getView(R.id.share_device_remove_user_item_layout_im);
            // Circular crop, with the default user image as both placeholder and error image when
            // the avatar URL fails.
            RequestOptions option = GlideUtils.optionsAddDefultErrorImage(GlideUtils.creatRequestCircleCropOptions(),R.mipmap.defult_user_image,R.mipmap.defult_user_image);
           // Loads with the application context, so the request is not tied to an activity's
           // lifecycle.
           GlideUtils.loadImage(AApplication.getInstance(),user.getUserAvatarUrl(),option,im);
            tv.setText(user.getUserNick());

            //根布局点击
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemClick(user);
                    }
                }
            });

            //移除成员按钮
            imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setItemTagClickListener must be called before the remove icon can be tapped;
                    // this call has no null check.
                    itemTagClickListener.onItemTagClick(user);
                }
            });

        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.share_device_user_item_layout;
    }

    public interface itemClick{
        public void onItemClick(UserInfoBean user);
    }

    public interface ItemTagClick{
        public void onItemTagClick(UserInfoBean user);
    }

    public void setItemTagClickListener(ItemTagClick clickListener){
        this.itemTagClickListener = clickListener;
    }

}
