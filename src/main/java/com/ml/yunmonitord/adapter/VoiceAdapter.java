/*
 * Fills a list widget with one row per AlarmVoiceBean, showing its title in the dialog line
 * layout. The list given at construction is the only data, and no method replaces it.
 */
package com.ml.yunmonitord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.AlarmVoiceBean;

import java.util.List;

/**
 * The alarm sounds to choose from, one title a row.
 */
public class VoiceAdapter extends android.widget.BaseAdapter {
    private Context mContext;
    private List<AlarmVoiceBean> mList;

    public VoiceAdapter(Context context, List<AlarmVoiceBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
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
        // A recycled row is reused as it is, since its only content, the text, is reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_line, parent, false);
        }
        TextView text = convertView.findViewById(R.id.item_dialog_line_log);
        text.setText(mList.get(position).getTitle());
        return convertView;
    }
}
