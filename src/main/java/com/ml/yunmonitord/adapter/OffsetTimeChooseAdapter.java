/*
 * Lists offset durations as rows showing the number followed by the localized minute string, so 15
 * shows as "15" plus that string, and reports a tapped value and its position to the listener.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;

public class OffsetTimeChooseAdapter extends BaseAdapter<Integer, OffsetTimeChooseAdapter.onClick> {

    /**
     * A colour resource id resolved on each bind; with no setter here, every row uses base_blue.
     */
    int textColor =  R.color.base_blue;

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.offset_time_choose_layout;
    }

    @Override
    protected void bindItem(SmipleViewHolder holder, final int position) {
        if (data != null && data.size() > position) {
            final Integer item = data.get(position);
            TextView textView = holder.getView(R.id.media_play_channel_item_name);
            textView.setText(item+ AApplication.getInstance().getResources().getString(R.string.minute));
            textView.setTextColor(AApplication.getInstance().getResources().getColor(textColor));
            // Only the text view takes clicks, not the whole row.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null)  listener.onItemClick(item, position);
                }
            });

        }

    }


    public interface onClick{
        void onItemClick(Integer item, int position);
    }

}
