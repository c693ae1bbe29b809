/*
 * Lists plain strings as tappable text rows and reports the tapped string with its position to the
 * ItemClick listener.
 */
package com.ml.yunmonitord.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ml.yunmonitord.R;

public class ChannelEncodeAdapter extends BaseAdapter<String, ChannelEncodeAdapter.ItemClick> {
    @Override
    protected void bindItemView(SmipleViewHolder holder, final int position) {
        final  String text=data.get(position);
        // A null or empty string sets neither text nor click handler, so that row keeps whatever
        // its view showed before.
        if (!TextUtils.isEmpty(text)){
            TextView tv =(TextView)holder.getView(R.id.channel_encode_adapter_item_layout_tv);
            tv.setText(text);
            // The handler is attached to the text view, not to the whole row, so only taps on the
            // text itself are reported.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onItemClick(text,position);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.channel_encode_adapter_item_layout;
    }

    public interface ItemClick {
        void onItemClick(String text,int position);
    }
}
