/*
 * Binds AddDeviceChooseBean items from the inherited data list into rows of one layout, each
 * showing a title, a description text and an icon. A tap anywhere on a row sends that row's bean
 * to the onClick listener, if one is set.
 */
package com.ml.yunmonitord.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.AddDeviceChooseBean;

public class AddDeviceChooseAdapter extends BaseAdapter<AddDeviceChooseBean, AddDeviceChooseAdapter.onClick> {
    @Override
    protected void bindItemView(SmipleViewHolder holder, int position) {
        // A null list or null entry returns before anything is bound, so the row's views and click
        // handler stay as they were.
        if (data == null || data.get(position) == null) {
            return;
        }
        AddDeviceChooseBean info = data.get(position);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(info);
                }

            }
        });
        TextView title = (TextView) holder.getView(R.id.title);
        TextView context = (TextView) holder.getView(R.id.context);
        ImageView icon = (ImageView) holder.getView(R.id.icon);
        // Empty text or a zero icon id skips that field, leaving whatever the view already shows
        // rather than clearing it.
        if (!TextUtils.isEmpty(info.getTitle())) {
            title.setText(info.getTitle());
        }
        if (!TextUtils.isEmpty(info.getContext())) {
            context.setText(info.getContext());
        }
        if (info.getIcon() != 0) {
            icon.setBackgroundResource(info.getIcon());
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.add_device_choose_item_layout;
    }

    public interface onClick {
        void onItemClick(AddDeviceChooseBean info);
    }
}
