/*
 * Shows device groups in a list, each row holding a title, an arrow and an embedded non-scrolling
 * grid of the group's channels. The title turns blue when the group's check flag is set. Expansion
 * state lives in openMap, keyed by group name: getView reads it to show or hide the grid and set
 * the arrow, and a header tap flips the view and the map together, so recycled rows restore the
 * right state. Each bind builds a fresh DeviceGroup4GridViewAdapter for the group's channels and
 * hands it clickListener. setClickListener must therefore be called before rows are bound for
 * their grids to report taps.
 */
package com.ml.yunmonitord.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceGroupGridInfo;
import com.ml.yunmonitord.model.DeviceGroupListInfo;
import com.ml.yunmonitord.view.GridView4NoScroll;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceGroup4ListViewAdapter extends android.widget.BaseAdapter {

    LayoutInflater inflater;
    Activity activity;

    List<DeviceGroupListInfo> groupList;
    /**
     * Holds the channels of the row bound most recently. Each getView overwrites it before
     * building that row's grid.
     */
    List<DeviceGroupGridInfo> gridInfoList = null;
    // group name -> group, for the groups whose channel grid is expanded
    private Map<String, DeviceGroupListInfo> openMap = new HashMap<>();

    public DeviceGroup4ListViewAdapter(Activity act, List<DeviceGroupListInfo> list) {
        this.inflater = LayoutInflater.from(act);
        this.activity = act;
        this.groupList = list;
    }

    @Override
    public int getCount() {
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupList == null ? null : groupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return groupList == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An empty group list returns no view.
        if (groupList.size() == 0) {
            return null;
        }
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_device_group_ch, parent, false);
            holder = new ViewHolder();
            holder.layout = (LinearLayout) convertView.findViewById(R.id.item_device_group_ch_ly);
            holder.title = (TextView) convertView.findViewById(R.id.item_device_group_ch_tv);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_device_group_ch_iv);
            holder.gridView = (GridView4NoScroll) convertView.findViewById(R.id.item_device_group_ch_gv);
            holder.gridLayout = (LinearLayout) convertView.findViewById(R.id.item_device_group_ch_gv_ly);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DeviceGroupListInfo listInfo = groupList.get(position);
        String groupName = null;
        if (listInfo != null) {
            groupName = listInfo.getName();
            gridInfoList = groupList.get(position).getGridInfoList();
        }
        if (!TextUtils.isEmpty(groupName)) {
            holder.title.setText(groupName);
        }

        // A checked group gets a blue title. Otherwise the colour depends on the application id
        // string: white when it equals one specific id, black for any other.
        if (groupList.get(position).isCheck()) {
            holder.title.setTextColor(activity.getResources().getColor(R.color.base_blue));
        } else {
            if ("com.enz.startupsprov2".equals(AApplication.getInstance().getString(R.string.application_id))) {
                holder.title.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                holder.title.setTextColor(activity.getResources().getColor(R.color.black));
            }
        }

        // The grid adapter is rebuilt on every bind, so channel state such as check flags must
        // live in the item objects, not in the grid adapter.
        if (gridInfoList != null) {
            initInfoGridView(holder.gridView, gridInfoList);
        }
        // Expansion comes from openMap rather than from the recycled view, so a reused row does
        // not inherit another group's open state. Groups with the same name share one entry and so
        // open and close together.
        if (openMap.get(listInfo.getName()) == null) {
            holder.gridLayout.setVisibility(View.GONE);
            holder.icon.setBackgroundResource(R.mipmap.arrow_down_gray);
        } else {
            holder.gridLayout.setVisibility(View.VISIBLE);
            holder.icon.setBackgroundResource(R.mipmap.arrow_up_gray);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the current visibility and updates openMap in step, so the next getView
                // reproduces the state. No redraw is requested because only this row's views
                // change.
                if (holder.gridLayout.getVisibility() == View.VISIBLE) {
                    openMap.remove(listInfo.getName());
                    holder.gridLayout.setVisibility(View.GONE);
                    holder.icon.setBackgroundResource(R.mipmap.arrow_down_gray);
                } else {
                    openMap.put(listInfo.getName(), listInfo);
                    holder.gridLayout.setVisibility(View.VISIBLE);
                    holder.icon.setBackgroundResource(R.mipmap.arrow_up_gray);
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        LinearLayout layout;
        TextView title;
        ImageView icon;
        GridView4NoScroll gridView;
        LinearLayout gridLayout;
    }

    /**
     * A new grid adapter is created per call, and the gridAdapter field keeps only the latest one.
     */
    public void initInfoGridView(GridView4NoScroll lv, List<DeviceGroupGridInfo> list) {
        if (list != null) {
            gridAdapter = new DeviceGroup4GridViewAdapter(activity, list);
            gridAdapter.setClickListener(clickListener);
            lv.setAdapter(gridAdapter);
        }
    }

    /**
     * Loading a new list collapses every group by clearing openMap before redrawing.
     */
    public void refresh(List<DeviceGroupListInfo> groupList) {
        this.groupList = groupList;
        openMap.clear();
        notifyDataSetChanged();
    }

    DeviceGroup4ListViewAdapterOnclick clickListener;
    DeviceGroup4GridViewAdapter gridAdapter;

    public void setClickListener(DeviceGroup4ListViewAdapterOnclick listener) {
        this.clickListener = listener;
    }

    /**
     * Called from a channel grid with the tapped channel, its cell layout and its position within
     * that group's grid.
     */
    public interface DeviceGroup4ListViewAdapterOnclick {
        void deviceGroup4ListViewAdapterClick(DeviceGroupGridInfo gridInfo, View view, int position);
    }
}
