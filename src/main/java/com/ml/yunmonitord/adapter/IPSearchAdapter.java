/*
 * Lists devices found by an IP search and tracks which ones are checked in selectedMap, keyed by
 * serial number. Row clicks toggle one entry, and selectAll, cleanMap and clearNoUserName change
 * many at once; each of these redraws the list. Row clicks and clearNoUserName also call
 * listener.updataTV so the screen can refresh its own display. getMap hands out the live map, and
 * setMap replaces it.
 */
package com.ml.yunmonitord.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.IPConnnectionSearchBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IPSearchAdapter extends BaseAdapter<IPConnnectionSearchBean, IPSearchAdapter.ItemClick> {

    /**
     * Keyed by serial number, so beans sharing a serial share one checkbox, and the stored value
     * is the last bean put.
     */
    HashMap<String, IPConnnectionSearchBean> selectedMap = new HashMap<>();

    @Override
    protected void bindView(SmipleViewHolder holder, int position) {
        IPConnnectionSearchBean ipBean = list.get(position);
        if(ipBean != null){
            TextView  name   = (TextView)         holder.getView(R.id.ip_search_adapter_layout_name);
            ImageView select = (ImageView)        holder.getView(R.id.ip_search_adapter_layout_select);
            ImageView typeImage = (ImageView)     holder.getView(R.id.ip_search_adapter_layout_type);
            String ipAddress = null;
            // The label is the first net entry's local IP, or the second entry's when the first is
            // empty and a second exists; with no net entries the serial number is shown.
            if (ipBean.getNetInfos() != null && ipBean.getNetInfos().size() > 0) {
                ipAddress = ipBean.getNetInfos().get(0).getLocalIP();
                if(TextUtils.isEmpty(ipAddress) && ipBean.getNetInfos().size() > 1){
                    ipAddress = ipBean.getNetInfos().get(1).getLocalIP();
                }

            }else{
                ipAddress = ipBean.getSerialNo();
            }
            name.setText(ipAddress);
            // A device type containing "ipc" in any letter case gets the IPC icon; any other type
            // gets the NVR icon.
            typeImage.setBackgroundResource(ipBean.getDevType().toLowerCase().contains("ipc") ? R.mipmap.icon_dev_type_ipc_online: R.mipmap.icon_dev_type_nvr_online);
            select.setBackgroundResource(selectedMap.get(ipBean.getSerialNo()) != null ? R.mipmap.check_select_true : R.mipmap.check_select_false);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the entry: present means checked, so it is removed; absent means
                    // unchecked, so it is added.
                    if(selectedMap.get(ipBean.getSerialNo()) != null){
                        selectedMap.remove(ipBean.getSerialNo());
                    }else{
                        selectedMap.put(ipBean.getSerialNo(), ipBean);
                    }

                    if(listener != null){
                        listener.updataTV();
                    }
                    // Redraws all rows so every checkbox matches the map after the toggle.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.ip_search_adapter_layout;
    }

    public void selectAll(){
        // Adds every listed bean by serial, overwriting entries already present; it does not call
        // updataTV.
        for(IPConnnectionSearchBean bean : list){
            selectedMap.put(bean.getSerialNo(), bean);
        }
        notifyDataSetChanged();
    }

    public void cleanMap(){
        selectedMap.clear();
        notifyDataSetChanged();
    }

    public void clearNoUserName(){
        // With an empty map nothing happens: no removal, no callback and no redraw.
        if(selectedMap != null && selectedMap.size() > 0){
            // Removes through the iterator, since removing from the map while looping over it
            // would throw ConcurrentModificationException.
            Iterator<Map.Entry<String, IPConnnectionSearchBean>> it = selectedMap.entrySet().iterator();
            while (it.hasNext()){
                Map.Entry<String, IPConnnectionSearchBean> entry = it.next();
                IPConnnectionSearchBean bean = entry.getValue();
                if(TextUtils.isEmpty(bean.getUsername())){
                    it.remove();
                }
            }

            if(listener != null){
                listener.updataTV();
            }
            notifyDataSetChanged();
        }
    }

    public boolean getIsSelectAll(){
        // Compares counts only, for example 5 checked entries against 5 rows gives true.
        return selectedMap.size() == list.size() ? true : false;
    }

    /**
     * Returns the live map, so the caller's changes to it alter what the adapter shows as checked.
     */
    public HashMap<String, IPConnnectionSearchBean> getMap(){
        return selectedMap;
    }

    public void setMap(HashMap<String, IPConnnectionSearchBean> map){
        // Stores the given map without redrawing; rows keep their old checkboxes until the next
        // notify.
        this.selectedMap = map;
    }

    public interface ItemClick{
        void updataTV();
    }

}
