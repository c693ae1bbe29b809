/*
 * Binds push-setting rows, each a name and a switch, from the base adapter's data list, using one
 * layout for every row. Toggling a switch writes the new state into that row's bean and passes the
 * bean and its position to the registered ItemClick listener.
 */
package com.ml.yunmonitord.adapter;

import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DevicePushSetItemBean;

public class DevicePushSetAdapter extends BaseAdapter<DevicePushSetItemBean, DevicePushSetAdapter.ItemClick> {


    @Override
    protected void bindItem(SmipleViewHolder holder, final int position) {
        final DevicePushSetItemBean item = dataList.get(position);
        if (item == null)
            return;

        TextView textView = (TextView) holder.getView(R.id.device_push_popu_item_layout_tv);
        Switch s = (Switch) holder.getView(R.id.device_push_set_item_switch);
        textView.setText(item.getPushItemName());
        // The old listener is removed before setChecked. Otherwise, restoring the state of a
        // recycled row would fire a callback meant for the item this switch showed before.
        s.setOnCheckedChangeListener(null);
        s.setChecked(item.isPushItemIsOpen());
        s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (itemClickListener != null) {
                    // With no listener set, the switch still moves but the bean keeps its old
                    // value.
                    item.setPushItemIsOpen(isChecked);
                    itemClickListener.onItemClick(item, position);
                }
            }
        });
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.device_push_popu_item_layout2;
    }

    public interface ItemClick {
        void onItemClick(DevicePushSetItemBean item, int position);
    }
}
