/*
 * Displays cruise entries as read-only rows showing the preset number, speed and dwell time. The
 * onClick interface declares no methods, and binding attaches no click handling.
 */
package com.ml.yunmonitord.adapter;

import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.CruiseListBean;

public class CruiseDialogAdapter extends BaseAdapter<CruiseListBean.CruiseBean, CruiseDialogAdapter.onClick> {

    public CruiseDialogAdapter() {
        super();

    }

    public interface onClick {

    }

    @Override
    protected void bindItem(SmipleViewHolder holder, int position) {

        // Guards against null data or a position past the end of the list, leaving the row
        // unbound.
        if (data == null || data.size() <= position) {
            return;
        }

        CruiseListBean.CruiseBean cruiseBean = data.get(position);
        TextView presetNum = (TextView) holder.getView(R.id.cruise_adapter_layout_preset);
        TextView cruiseSpeed = (TextView) holder.getView(R.id.cruise_adapter_layout_cruise_speed);
        TextView cruiseTime = (TextView) holder.getView(R.id.cruise_adapter_layout_cruise_time);
        // Appending "" turns each value into a String before it is displayed.
        presetNum.setText(cruiseBean.getPresetNo() + "");
        cruiseSpeed.setText(cruiseBean.getSpeed() + "");
        cruiseTime.setText(cruiseBean.getDwell()+"");

    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.cruise_adapter_layout;
    }

}
