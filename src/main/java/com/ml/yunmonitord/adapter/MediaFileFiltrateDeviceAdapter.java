/*
 * Lists plain strings in the calendar_popup_item layout, one TextView per row, and hands a tapped
 * row's string and bound position to the inherited listener.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.TextView;

import com.ml.yunmonitord.R;

public class MediaFileFiltrateDeviceAdapter  extends BaseAdapter<String, MediaFileFiltrateDeviceAdapter.onClick> {



    @Override
    public int getLayoutId(int viewType) {
        return R.layout.calendar_popup_item;
    }



    @Override
    protected void bindItem(SmipleViewHolder holder, final int position) {
        final String item = data.get(position);
        TextView timeTv = (TextView) holder.getView(R.id.calendar_popup_layout_tv);
        timeTv.setText(item);
        // The position is captured when the row is bound, so the row reports that index until it
        // is bound again.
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
