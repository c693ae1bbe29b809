/*
 * Lists SearchDeviceInfoBean search results by local IP, with a check image on each row. A row tap
 * reports the bean and its position to the listener. A tap on the check image flips the bean's
 * isSelect flag in place, redraws the image and then calls selsectChange. The selection state
 * therefore lives in the beans themselves, so a listener can collect the current choice by
 * scanning the data list.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.SearchDeviceInfoBean;

public class AddDeviceLAN2Adapter extends BaseAdapter<SearchDeviceInfoBean, AddDeviceLAN2Adapter.onClick> {
    int selectedPosition = -1;

    @Override
    protected void bindItemView(SmipleViewHolder holder, final int position) {
        // Positions at or past the end of the list bind nothing.
        if (data == null || data.size() <= position) {
            return;
        }
        final SearchDeviceInfoBean info = data.get(position);
        TextView device_name = (TextView) holder.getView(R.id.device_lan2_item_layout_device_name);
        device_name.setText(info.getLocalIP());

        final ImageView select = (ImageView) holder.getView(R.id.device_lan2_item_layout_select);
        select.setBackgroundResource(R.mipmap.check_select_false);

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(info, position);
                }
            }
        });

        // The image is set from isSelect on every bind, so it follows the bean's state rather than
        // whatever the view showed for an earlier item.
        if (info.isSelect) {
            select.setBackgroundResource(R.mipmap.check_select_true);
        } else {
            select.setBackgroundResource(R.mipmap.check_select_false);

        }

        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing at all: neither the image nor
                // isSelect changes.
                if (listener != null) {
                    if (info.isSelect) {
                        select.setBackgroundResource(R.mipmap.check_select_false);
                        info.setSelect(false);
                    } else {
                        select.setBackgroundResource(R.mipmap.check_select_true);
                        info.setSelect(true);
                    }
                    listener.selsectChange();
                }
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.device_lan2_item_layout;
    }

    public interface onClick {
        void onItemClick(SearchDeviceInfoBean info, int position);

        void onImageClick(SearchDeviceInfoBean info, int position);

        void selsectChange();
    }
}
