/*
 * Shows a list of plain strings in a dialog, one per row, reusing inflated rows through a
 * ViewHolder kept in the view's tag. Text color and size come from the resource ids passed to the
 * constructor and are applied on every bind.
 */
package com.ml.yunmonitord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ml.yunmonitord.R;

import java.util.List;

public class DialogListAdapterLower extends android.widget.BaseAdapter {

    private Context mContext;
    private List<String> mList;
    private int mColor;
    private int mSize;

    /**
     * color is a color resource id and size is a dimension resource id. Both are resolved through
     * the context's resources when rows are bound, not here.
     */
    public DialogListAdapterLower(Context mContext, List<String> mList, int color, int size) {
        this.mContext = mContext;
        this.mList = mList;
        this.mColor = color;
        this.mSize = size;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Only a fresh row is inflated and searched for its text view; a recycled convertView
        // already carries its holder as the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_line_lower, null);
            viewHolder.item_dialog_line_log = (TextView) convertView.findViewById(R.id.item_dialog_line_log);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Text, color and size are all rewritten on each bind, so a recycled row shows only the
        // current position's values.
        viewHolder.item_dialog_line_log.setText(mList.get(position));
        viewHolder.item_dialog_line_log.setTextColor(mContext.getResources().getColor(mColor));
        viewHolder.item_dialog_line_log.setTextSize(mContext.getResources().getDimension(mSize));
        return convertView;
    }

    public class ViewHolder {
        private TextView item_dialog_line_log;
    }
}
