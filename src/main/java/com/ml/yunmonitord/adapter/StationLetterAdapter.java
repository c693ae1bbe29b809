package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ServerNotifyBean;
import com.ml.yunmonitord.util.TimeUtils;

/**
 * Lists server notices with title, message and start time; tapping a row passes its notice to the
 * listener.
 */
public class StationLetterAdapter extends BaseAdapter<ServerNotifyBean, StationLetterAdapter.StationLetterAdapterClick> {

    @Override
    protected void bindItem(SmipleViewHolder holder, int position) {
        final ServerNotifyBean serverNotify = data.get(position);
        if(serverNotify != null){
            TextView title = (TextView) holder.getView(R.id.title);
            TextView context = (TextView) holder.getView(R.id.context);
            TextView time = (TextView) holder.getView(R.id.time);
            title.setText(serverNotify.title);
            context.setText(serverNotify.message);
            // beginTime is a string of seconds, multiplied by 1000 for milliseconds ("60" gives
            // 60000). A null or non-numeric value throws NumberFormatException during bind.
            time.setText(TimeUtils.millisecondToTime(Long.parseLong(serverNotify.beginTime) * 1000));

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.adapeterClick(serverNotify);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.station_letter_item_layout;
    }

    public interface StationLetterAdapterClick{
         void adapeterClick(ServerNotifyBean serverNotify);
    }
}
