/*
 * Lists strings in the dialog line layout and routes a row tap to the OnItemClickListener stored
 * through BaseAdapter's setListener. The tap passes the text and position captured when the row
 * was bound.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.TextView;

import com.ml.yunmonitord.R;

import java.util.List;

/**
 * Text rows of the pop-up lists; a tap passes the row's text and position to the listener.
 */
public class DialogPopListAdapter extends BaseAdapter<String, DialogPopListAdapter.OnItemClickListener> {

    public DialogPopListAdapter(List<String> items) {
        setData(items);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        // Stored under both listener and itemClickListener in BaseAdapter; bindItem reads
        // listener.
        setListener(itemClickListener);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_dialog_line;
    }

    @Override
    protected void bindItem(SmipleViewHolder holder, final int position) {
        final String text = data.get(position);
        TextView textView = holder.getView(R.id.item_dialog_line_log);
        textView.setText(text);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (listener != null) {
                    listener.onClick(text, position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onClick(String text, int position);
    }
}
