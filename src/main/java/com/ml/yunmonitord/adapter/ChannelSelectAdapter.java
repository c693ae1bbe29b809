/*
 * Shows a list of devices by nickname, or by device name when the nickname is empty, each with a
 * check icon. Tapping a row adds or removes that device's id in selectMap and redraws only that
 * row. selectAll and noSelectAll replace the whole selection and redraw every row, and getSelect
 * hands out the chosen ids. selectMap is the only state shared by binding, clicks and the bulk
 * methods.
 */
package com.ml.yunmonitord.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelSelectAdapter extends BaseAdapter<DeviceInfoBean, Object> {

    /**
     * Maps device id to a placeholder value. Only the presence of a key marks a row as selected,
     * and the shown code never reads the empty-string value. Rows with the same device id share
     * one entry.
     */
    private Map<String, String> selectMap = new HashMap<>();

    @Override
    protected void bindItem(SmipleViewHolder holder, final int position) {
        if (data != null) {
            final DeviceInfoBean deviceInfo = data.get(position);
            if (deviceInfo != null) {
                ((TextView) holder.getView(R.id.select_name)).setText(
                        TextUtils.isEmpty(deviceInfo.getDeviceNickName()) ? deviceInfo.getDeviceName() : deviceInfo.getDeviceNickName()
                );
                ((ImageView) holder.getView(R.id.select_is)).setBackgroundResource(
                        selectMap.get(deviceInfo.getDeviceId()) == null ? R.mipmap.check_select_false : R.mipmap.check_select_true
                );
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Toggles the selection: an id already present is removed and an absent
                        // one is added. notifyItemChanged then rebinds just this row, at the
                        // position captured when it was bound, so the icon shows the new state.
                        if (selectMap.get(deviceInfo.getDeviceId()) != null) {
                            selectMap.remove(deviceInfo.getDeviceId());
                        } else {
                            selectMap.put(deviceInfo.getDeviceId(), "");
                        }

                        notifyItemChanged(position);

                    }
                });
            }
        }
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.select_item_layout;
    }

    /**
     * Copies the keys into a new list, so callers can change it without touching the selection.
     * The order follows HashMap iteration, not display order.
     */
    public List<String> getSelect() {
        List<String> ids = new ArrayList<>();
        ids.addAll(this.selectMap.keySet());
        return ids;
    }

    public void noSelectAll() {
        selectMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears first so ids of devices no longer in data do not stay selected, then adds every id in
     * data. Unlike bindItem, this needs data to be non-null.
     */
    public void selectAll() {
        selectMap.clear();
        for (DeviceInfoBean deviceInfoBean : data) {
            selectMap.put(deviceInfoBean.getDeviceId(), "");
        }
        notifyDataSetChanged();
    }
}
