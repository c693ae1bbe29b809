/*
 * Shows DeviceInfo entries, one per row, and passes a row tap together with its position to the
 * onClick listener.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.TextView;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.ml.yunmonitord.R;

public class AddDeviceLANAdapter extends BaseAdapter<DeviceInfo, AddDeviceLANAdapter.onClick> {
    @Override
    protected void bindItemView(SmipleViewHolder holder, final int position) {
        if (data == null || data.size() <= position) {
            return;
        }
        final DeviceInfo info = data.get(position);
        // A null entry leaves the row's text and click handler untouched.
        if (info != null) {
            TextView device_name = (TextView) holder.getView(R.id.device_lan_item_layout_device_name);
            // Prefers the "apSsid" extra as the row label. When that extra is absent (null), the
            // label falls back to the device's id field.
            Object obj = info.getExtraDeviceInfo("apSsid");
            device_name.setText(obj == null ? info.id : obj.toString());

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(info, position);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.device_lan_item_layout;
    }

    public interface onClick {
        void onItemClick(DeviceInfo info, int position);
    }
}
