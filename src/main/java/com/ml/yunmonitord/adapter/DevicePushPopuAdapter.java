/*
 * Binds push-setting entries into a popup list: each row shows the entry's channel name, and
 * clicking the row reports the entry and its index to the ItemClick listener that the BaseAdapter
 * superclass holds.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DevicePushSetBean;

public class DevicePushPopuAdapter extends BaseAdapter<DevicePushSetBean,DevicePushPopuAdapter.ItemClick> {
    @Override
    protected void bindItem(SmipleViewHolder holder, final int i) {
        // Null entries are left unbound and get no click handler.
        final DevicePushSetBean devicePushSetBean = dataList.get(i);
        if (devicePushSetBean != null) {
            TextView tvPushChannel = (TextView) holder.getView(R.id.device_push_popu_item_layout_tv);
            tvPushChannel.setText(devicePushSetBean.getChannelName());
            // The whole row is clickable, and the handler reports the index the row was bound
            // with.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(devicePushSetBean,i);
                    }
                }
            });
        }
    }
    @Override
    public int getLayoutId(int i) {
        // Every row uses the same layout, whatever the index.
        return R.layout.device_push_popu_item_layout;
    }

    public interface ItemClick {
        void onItemClick(DevicePushSetBean devicePushSetBean,int i);
    }
}
