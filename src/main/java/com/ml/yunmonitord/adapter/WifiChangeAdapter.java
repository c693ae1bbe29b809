/*
 * Shows each scanned Wi-Fi network's SSID in a row and marks the row whose SSID equals the current
 * one. refresh swaps the list and the current SSID together and redraws.
 */
package com.ml.yunmonitord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.WifIChangeBean;

import java.util.List;

/**
 * The Wi-Fi networks a device sees; the one it is on now is marked.
 */
public class WifiChangeAdapter extends android.widget.BaseAdapter {
    private Context mContext;
    private List<WifIChangeBean.WifiScanListDTO> mList;
    /**
     * Each row's SSID is compared against this one; when it is null, no row is marked.
     */
    private String mCurSsid;

    public WifiChangeAdapter(Context context, List<WifIChangeBean.WifiScanListDTO> list, String curSsid) {
        this.mContext = context;
        this.mList = list;
        this.mCurSsid = curSsid;
    }

    public void refresh(List<WifIChangeBean.WifiScanListDTO> list, String curSsid) {
        this.mList = list;
        this.mCurSsid = curSsid;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        // Rows are recycled, and both the text and the mark are set on every call, so nothing from
        // an earlier row remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wifi_change, parent, false);
        }
        TextView ssid = convertView.findViewById(R.id.item_wifi_change_ssid);
        ImageView current = convertView.findViewById(R.id.item_wifi_change_current);
        String name = mList.get(position).getSsid();
        ssid.setText(name);
        // A null row SSID never matches. The comparison is exact and case-sensitive, so "Home" and
        // "home" differ. INVISIBLE keeps the mark's space, so the row layout stays the same.
        current.setVisibility(name != null && name.equals(mCurSsid) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
