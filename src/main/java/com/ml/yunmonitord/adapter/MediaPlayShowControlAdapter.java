/*
 * Shows an on-screen display checklist for one device and toggles a setting when a row is tapped.
 * Row 0 flips the channel-name flag in the OSD bean, row 1 flips the OSD and week flags together,
 * and later rows flip a per-device network_show preference, but only for devices whose type is 1.
 * Each tap then reports the row position and its new state to the listener. setIotID and setOSD
 * supply the device id and the bean that the rows read and write.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.model.OSDBean;
import com.ml.yunmonitord.util.ToastUtils;

public class MediaPlayShowControlAdapter extends BaseAdapter<String, MediaPlayShowControlAdapter.OnItemClick> {

    /**
     * Device id used both for the device lookup and as the preferences name; it stays empty until
     * setIotID is called.
     */
    String iotId = "";

    /**
     * Row taps change this bean in place, so a caller holding the same bean sees the new flags.
     * While it is null, taps on rows 0 and 1 change nothing and report false.
     */
    OSDBean osd;


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.select_item_layout;
    }


    /**
     * Returning the position gives every row its own view type, so a holder bound for one row is
     * not handed to another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    protected void bindItem(SmipleViewHolder holder, final int position) {
        final String item = data.get(position);
        TextView selectName = (TextView) holder.getView(R.id.select_name);
        final View selectIs = holder.getView(R.id.select_is);
        selectName.setText(item);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    boolean isSelect = false;
                    if (position == 0) {
                        if (osd != null){
                            if (osd.getIsShowChanName()!=0){
                                isSelect = false;
                                osd.setIsShowChanName(0);
                                selectIs.setSelected(false);
                            }else {
                                isSelect = true;
                                osd.setIsShowChanName(1);
                                selectIs.setSelected(true);
                            }
                        }
                    }else if (position == 1) {
                        if (osd != null){
                            // Row 1 counts as on if either flag is 1, so a mixed state such as OSD
                            // 1 with week 0 is switched fully off on tap.
                            if (osd.getIsShowOSD()!=null&&osd.getIsShowOSD()==1
                                    || osd.getIsDisplayWeek()!=null&&osd.getIsDisplayWeek()==1){
                                isSelect = false;
                                osd.setIsShowOSD(0);
                                osd.setIsDisplayWeek(0);
                                selectIs.setSelected(false);
                            }else {
                                isSelect = true;
                                osd.setIsShowOSD(1);
                                osd.setIsDisplayWeek(1);
                                selectIs.setSelected(true);
                            }
                        }
                    }else {
                        // Only a device found in DeviceListController with type 1 can toggle this
                        // row; any other device gets a toast, and the listener still receives
                        // false.
                        if (DeviceListController.getInstance().getDeviceInfoBean(iotId)!=null&&DeviceListController.getInstance().getDeviceInfoBean(iotId).getDeviceType()==1){
                            int isNetShow = PreferenceController.getSharedPreferences(iotId).getInt("network_show", 1);
                            if (isNetShow==0){
                                isSelect = true;
                                selectIs.setSelected(true);
                                // commit writes synchronously, so the state check on later rebinds
                                // already reads the new value.
                                PreferenceController.getSharedPreferences(iotId).edit().putInt("network_show", 1).commit();
                            }else {
                                isSelect = false;
                                PreferenceController.getSharedPreferences(iotId).edit().putInt("network_show", 0).commit();
                                selectIs.setSelected(false);
                            }
                        }else {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.equipment_not_supported));
                        }

                    }
                    listener.OnItemViewClick(position, isSelect);
                }
            }
        });
        // Row 2's initial state comes from the per-device preferences and defaults to 1,
        // which is checked. Rows 0 and 1 show unchecked while osd is null.
        if (
                position == 2 ?  PreferenceController.getSharedPreferences(iotId).getInt("network_show", 1)==0
                        :
                        position != 0 ? osd == null || (osd.getIsShowOSD()==null||osd.getIsShowOSD()!=1)
                                && (osd.getIsDisplayWeek()==null||osd.getIsDisplayWeek()!=1)
                                : osd == null || osd.getIsShowChanName()==0
        ) {
            selectIs.setSelected(false);
        } else {
            selectIs.setSelected(true);
        }


    }


    public void setIotID(String val){
        iotId = val;
    }

    public void setOSD(OSDBean osdBean){
        osd = osdBean;
        notifyDataSetChanged();
    }

    public interface OnItemClick{
        void  OnItemViewClick(int position, boolean isSelect);
    }
}
