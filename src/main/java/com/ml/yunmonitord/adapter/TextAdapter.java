package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.TextView;

import com.ml.yunmonitord.R;

public class TextAdapter extends BaseAdapter<String, TextAdapter.onClick> {
    /**
     * Tags what the list holds (years or months) and is reported back on click. The default is
     * MONTH_TYPE.
     */
    public static int YEAR_TYPE = 0;
    public static int MONTH_TYPE = 1;
    int textType = MONTH_TYPE;
    @Override
    protected void bindItem(SmipleViewHolder holder, final int position) {
        final String text = data.get(position);
        TextView tv = (TextView) holder.getView(R.id.calendar_popup_layout_tv);
        tv.setText(text);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(text,textType,position);
                }
            }
        });

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.calendar_popup_item;
    }

    /**
     * No redraw needed: clicks read textType when they happen, so rows already bound report the
     * new type.
     */
    public void setTextType(int newType) {
        this.textType = newType;
    }

    public interface onClick{
        void onItemClick(String text,int textType,int position);
    }
}
