/*
 * Shows traffic packages as selectable tiles and tracks a single chosen package. A tile tap stores
 * its package in selectedPackage, then rebinds every row through notifyDataSetChanged so that only
 * the matching tile is drawn white on blue, and finally tells the ItemClick listener. Callers read
 * the choice back with getSelectTrafficPackageBean. Replacing the list through setData clears the
 * choice.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.TrafficPackageBean;

import java.util.List;

public class Card4GPayAdapter extends BaseAdapter<TrafficPackageBean, Card4GPayAdapter.ItemClick> {
    /**
     * Null until a tile is tapped. Rows are matched against it with equals, so the highlight
     * depends on how TrafficPackageBean defines equality.
     */
    TrafficPackageBean selectedPackage = null;

    @Override
    protected void bindItemView(SmipleViewHolder holder, int position) {
        TrafficPackageBean pkg = data.get(position);
        if (pkg != null) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPackage = pkg;
                    // Rebinding all rows is what moves the highlight from the previously selected
                    // tile to this one.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.adapeterClick(pkg);
                    }
                }
            });

            TextView t1 = (TextView) holder.getView(R.id.card_4g_pay_item_layout_t1);
            TextView t2 = (TextView) holder.getView(R.id.card_4g_pay_item_layout_t2);

            if (pkg.equals(selectedPackage)) {
                t1.setTextColor(AApplication.getInstance().getResources().getColor(R.color.white));
                t2.setTextColor(AApplication.getInstance().getResources().getColor(R.color.white));
                holder.getConvertView().setBackgroundResource(R.drawable.rounded_rectangle_blue_base);
            } else {
                t1.setTextColor(AApplication.getInstance().getResources().getColor(R.color.base_blue));
                t2.setTextColor(AApplication.getInstance().getResources().getColor(R.color.base_blue));
                holder.getConvertView().setBackgroundResource(R.drawable.rectangle_base_bule_stroke);
            }
            String time = "";
            // Maps the package type to a period label. Type 4, or any value not listed, leaves the
            // label empty, giving text such as "100MB/" with no period after it.
            switch (pkg.getType()) {
                case 1:
                    time = AApplication.getInstance().getResources().getString(R.string.day_0);
                    break;
                case 2:
                    time = AApplication.getInstance().getResources().getString(R.string.day_30);
                    break;
                case 3:
                    time = AApplication.getInstance().getResources().getString(R.string.day_90);
                    break;
                case 5:
                    time = AApplication.getInstance().getResources().getString(R.string.day_360);
                    break;
            }
            t1.setText(pkg.getTraffic() + "MB/" + time);
            // The price text is the sprice value followed directly by the currency string.
            t2.setText(pkg.getSprice() + AApplication.getInstance().getResources().getString(R.string.rmb));
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.card_4g_pay_item_layout;
    }

    public interface ItemClick {
        void adapeterClick(TrafficPackageBean bean);
    }


    public TrafficPackageBean getSelectTrafficPackageBean(){
        return selectedPackage;
    }

    @Override
    public void setData(List<TrafficPackageBean> data) {
        super.setData(data);
        // Runs after super.setData so that a package from the old list cannot stay selected
        // against the new one.
        selectedPackage= null;
    }
}
