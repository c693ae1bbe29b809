/*
 * Lists plain strings, one per row in the light_config_popup_item layout, and passes a tapped
 * row's string and position to the listener inherited from BaseAdapter.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.TextView;

import com.ml.yunmonitord.R;

public class LightConfigControlAdapter extends BaseAdapter<String, LightConfigControlAdapter.onClick> {


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.light_config_popup_item;
    }



    @Override
    protected void bindItem(SmipleViewHolder holder, final int position) {
        final String item = data.get(position);
        TextView timeTv = (TextView) holder.getView(R.id.light_config_popup_layout_tv);
        timeTv.setText(item);
        // The listener is read when the tap happens, not at bind time, so one set after binding
        // still gets taps; while it is null, taps do nothing.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onItemClick(item, position);
                }
            }
        });
    }

    public interface onClick{
        void  onItemClick(String item, int position);
    }
}
