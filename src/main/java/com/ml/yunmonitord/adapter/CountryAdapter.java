/*
 * Lists IoTSmart countries by area name and reports a tap on the name to the ItemClick listener,
 * along with the country and its position.
 */
package com.ml.yunmonitord.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.ml.yunmonitord.R;

public class CountryAdapter extends BaseAdapter<IoTSmart.Country, CountryAdapter.ItemClick> {

    @Override
    protected void bindItem(SmipleViewHolder holder, final int position) {

        final IoTSmart.Country country = data.get(position);
        // Rows whose country has an empty area name get no text and no click listener set here.
        if (!TextUtils.isEmpty(country.areaName)) {
            TextView textView = (TextView) holder.getView(R.id.channel_encode_adapter_item_layout_tv);
            textView.setText(country.areaName);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, taps are ignored. The position passed on is the one
                    // captured at bind time.
                    if (listener != null)
                        listener.onItemClick(country, position);
                }
            });
        }
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.channel_encode_adapter_item_layout;
    }

    public interface ItemClick {
        void onItemClick(IoTSmart.Country country, int position);
    }

}
