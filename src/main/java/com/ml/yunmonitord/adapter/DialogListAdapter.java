/*
 * Lists firmware upgrade log lines for a dialog, reusing inflated rows through a ViewHolder kept
 * in the view's tag. Each row shows its one-based index and the log text, colored by the entry's
 * level, at a size read from a dimension resource.
 */
package com.ml.yunmonitord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.FirmwareUpgradeBean;

import java.util.List;

public class DialogListAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private List<FirmwareUpgradeBean.LogListBean> mList;
    private int mColor;
    private int mSize;

    /**
     * size is a dimension resource id, resolved each time a row is bound. The list reference is
     * kept as passed in, not copied.
     */
    public DialogListAdapter(Context mContext, List<FirmwareUpgradeBean.LogListBean> mList,int color, int size) {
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_line, null);
            viewHolder.item_dialog_line_log = (TextView) convertView.findViewById(R.id.item_dialog_line_log);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if(mList!=null){
            FirmwareUpgradeBean.LogListBean bean = mList.get(position);
            // Rows are numbered from one: the entry at position 0 with log "start" shows
            // "1:start".
            viewHolder.item_dialog_line_log.setText( (position+1)+":"+bean.getLog());
            // Level 3 and above is shown in red, and lower levels use the base font color. The
            // color is set on every bind so a recycled row does not keep a previous row's red.
            if(bean.getLevel()>=3){
                viewHolder.item_dialog_line_log.setTextColor(mContext.getResources().getColor(R.color.red));
            }else{
                viewHolder.item_dialog_line_log.setTextColor(mContext.getResources().getColor(R.color.font_base_color));
            }
            viewHolder.item_dialog_line_log.setTextSize(mContext.getResources().getDimension(mSize));
        }
        return convertView;
    }

    public class ViewHolder {
        private TextView item_dialog_line_log;
    }
}
