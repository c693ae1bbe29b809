/*
 * Shows device groups as a vertical list in which each row holds the group name with its real
 * device count, five clickable controls and a nested GridView of device snapshots. setList
 * replaces the backing list and redraws. onBindViewHolder then labels the row, wires one shared
 * click listener that forwards the group, the clicked view and the position to the registered
 * DeviceGroupAdapterOnclick, and hands the group's device list to initInfoGridView. That method
 * picks a grid of 1 to 4 columns from the device count, pads the list in place with placeholder
 * entries whose subId is "1", and builds a DeviceGroupGridAdapter for the row. getTrueSize skips
 * those placeholders, so the label counts only real devices.
 */
package com.ml.yunmonitord.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceGroupAdapter extends RecyclerView.Adapter<DeviceGroupAdapter.ViewHodler> {
    /**
     * Backing rows; setList replaces this reference rather than copying, and getList returns it
     * as-is.
     */
    List<DeviceGroupInfo.BodyBean>bodyList = new ArrayList<>();
    DeviceGroupAdapterOnclick listener;
    /**
     * This field and deviceList hold only the grid adapter and device list of the row bound most
     * recently; each bind overwrites them.
     */
    DeviceGroupGridAdapter gridAdapter;
    List<DeviceGroupInfo.BodyBean.DeviceListBean>deviceList = null;
    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position, and each new position inflates its own row.
     */
    @Override
    public int getItemViewType( int position) {
        return position;
    }

    class ViewHodler extends RecyclerView.ViewHolder{
        TextView nameText;
        GridView gridView;
        ImageView deleteButton,modifyButton,replayButton,playButton;
        RelativeLayout layout;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_device_group_name);
            gridView = itemView.findViewById(R.id.item_device_group_gv);
            deleteButton = itemView.findViewById(R.id.item_device_group_delete);
            modifyButton = itemView.findViewById(R.id.item_device_group_modify);
            replayButton = itemView.findViewById(R.id.item_device_group_replay);
            playButton = itemView.findViewById(R.id.item_device_group_play);
            layout = itemView.findViewById(R.id.item_device_group_ly);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return bodyList==null?0:bodyList.size();
    }

    @Override
    @NonNull
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(AApplication.getInstance()).inflate(R.layout.item_device_group, parent, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, int position) {
        // Guards against a list that shrank or holds null entries, so a bind never fails on a
        // stale position.
        if(bodyList!=null&&bodyList.size()>position){
            DeviceGroupInfo.BodyBean bodyBean = bodyList.get(position);
            if(bodyBean!=null){
                // The count is taken before initInfoGridView pads the list, and on later binds
                // getTrueSize skips the padding, so a group of 3 devices reads "Name(3)" both
                // times.
                holder.nameText.setText(bodyBean.getGroupName()+"("+getTrueSize(bodyBean.getDeviceList())+")");
                initClick(holder,bodyBean,position);
                // This is the bean's own list, so the padding added below stays in the group's
                // data.
                deviceList = bodyBean.getDeviceList();
                if(deviceList!=null){
                    initInfoGridView(holder.gridView,deviceList);
                }
            }
        }
    }
    /**
     * Counts entries whose subId is not "1", which excludes the grid placeholders; a null list
     * gives 0. Example: three devices plus one placeholder gives 3.
     */
    public int getTrueSize(List<DeviceGroupInfo.BodyBean.DeviceListBean> deviceListBeans){
        int vaule = 0;
        if(deviceListBeans==null){
            return vaule;
        }
        for (int i = 0; i < deviceListBeans.size(); i++) {
            if(!deviceListBeans.get(i).getSubId().equals("1")){
                vaule++;
            }
        }
        return vaule;
    }
    /**
     * All five controls share one listener, and the receiver tells them apart by the View it is
     * given; bodyBean and posstion are captured at bind time.
     */
    private void initClick(ViewHodler holder, DeviceGroupInfo.BodyBean bodyBean, int posstion){
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.deviceGroupAdapterClick(bodyBean,v,posstion);
                }
            }
        };
        holder.deleteButton.setOnClickListener(clickListener);
        holder.modifyButton.setOnClickListener(clickListener);
        holder.replayButton.setOnClickListener(clickListener);
        holder.playButton.setOnClickListener(clickListener);
        holder.layout.setOnClickListener(clickListener);
    }
    /**
     * Chooses the column count from the original size and pads data in place up to a full square
     * grid, so every cell of the grid has an entry to show.
     */
    public void initInfoGridView(GridView gridView, List<DeviceGroupInfo.BodyBean.DeviceListBean>data){
        if (null != data) {
            int size = data.size();
            int length;
            switch (size) {
                case 1:
                    // A single device fills the whole grid with no padding.
                    gridView.setNumColumns(1);
                    break;

                case 2:
                case 3:
                case 4:
                    gridView.setNumColumns(2);
                    // Example: 3 devices give 2 columns, and the loop adds 4 - 3 = 1 placeholder.
                    length = 2 * 2;
                    for (int i = 0; i < length - size; i++) {
                        DeviceGroupInfo.BodyBean.DeviceListBean item = new DeviceGroupInfo.BodyBean.DeviceListBean();
                        item.setSubId("1");
                        data.add(item);
                    }
                    break;

                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    gridView.setNumColumns(3);
                    // Example: 5 devices give 3 columns, and the loop adds 9 - 5 = 4 placeholders.
                    length = 3 * 3;
                    for (int i = 0; i < length - size; i++) {
                        DeviceGroupInfo.BodyBean.DeviceListBean item = new DeviceGroupInfo.BodyBean.DeviceListBean();
                        item.setSubId("1");
                        data.add(item);
                    }
                    break;

                default:
                    gridView.setNumColumns(4);
                    // Covers 0 and anything above 9: an empty list gets 16 placeholders, while
                    // above 16 the loop bound is negative, nothing is added, and the grid still
                    // uses 4 columns.
                    length = 4 * 4;
                    for (int i = 0; i < length - size; i++) {
                        DeviceGroupInfo.BodyBean.DeviceListBean item = new DeviceGroupInfo.BodyBean.DeviceListBean();
                        item.setSubId("1");
                        data.add(item);
                    }
                    break;
            }
            // The pre-padding size, not the column count, is passed as columnCount, and the grid
            // adapter uses it to size each cell.
            gridAdapter = new DeviceGroupGridAdapter(AApplication.getInstance(),data,gridView,size);
            gridView.setAdapter(gridAdapter);
        }
    }

    /**
     * 刷新
     * @param list
     */
    public void setList(List<DeviceGroupInfo.BodyBean>list){
        // Keeps the caller's list reference and redraws every row.
        bodyList = list;
        notifyDataSetChanged();
    }

    public List<DeviceGroupInfo.BodyBean> getList(){
        return bodyList;
    }
    /**
     * 设置点击监听
     */
    public void setClickListener(DeviceGroupAdapterOnclick listener) {
        this.listener = listener;
    }

    public interface DeviceGroupAdapterOnclick {
        void deviceGroupAdapterClick(DeviceGroupInfo.BodyBean bodyBean,View v,int pos);
    }
}
