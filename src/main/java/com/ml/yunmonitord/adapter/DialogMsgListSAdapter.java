/*
 * Shows a fixed list of strings, one per row in the dialog line layout, by setting each row's text
 * in bindItem; the constructor's list is the whole data.
 */
package com.ml.yunmonitord.adapter;

import android.widget.TextView;

import com.ml.yunmonitord.R;

import java.util.List;

/**
 * Text rows of the message-list dialog.
 */
public class DialogMsgListSAdapter extends BaseAdapter<String, Object> {

    public DialogMsgListSAdapter(List<String> items) {
        setData(items);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_dialog_line;
    }

    @Override
    protected void bindItem(SmipleViewHolder holder, int position) {
        TextView textView = holder.getView(R.id.item_dialog_line_log);
        textView.setText(data.get(position));
    }
}
