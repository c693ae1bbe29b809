/*
 * Renders data-package purchase orders as read-only rows: package name, purchase time, validity
 * range and traffic. Each value is prefixed by a localized label and a colon.
 */
package com.ml.yunmonitord.adapter;

import android.widget.TextView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.Card4gOrderInfoBean;
import com.ml.yunmonitord.util.TimeUtils;

public class Card4gOrderAdapter extends BaseAdapter<Card4gOrderInfoBean, Card4gOrderAdapter.ItemClick> {
    @Override
    protected void bindItemView(SmipleViewHolder holder, int position) {
        Card4gOrderInfoBean bean = data.get(position);
        // A null order leaves the row's views unchanged.
        if (bean!=null){
            TextView name=(TextView)holder.getView(R.id.cadr_4g_order_item_layout_name);
            TextView time=(TextView)holder.getView(R.id.cadr_4g_order_item_layout_time);
            TextView validity=(TextView)holder.getView(R.id.cadr_4g_order_item_layout_validity);
            TextView flow=(TextView)holder.getView(R.id.cadr_4g_order_item_layout_flow);
            name.setText(AApplication.getInstance().getString(R.string.package_name)+":"+bean.getName());
            // addtime holds seconds. intValue() narrows it, then multiplying by 1000L turns it
            // into milliseconds using long arithmetic; for example, 1600000000 becomes
            // 1600000000000 before it is formatted.
            time.setText(AApplication.getInstance().getString(R.string.time_purchase)+":"+ TimeUtils.millisecondToTime(bean.getAddtime().intValue()*1000L));
            // Start and end are passed to secondToDate as seconds and joined with "---" to show
            // the validity range.
            validity.setText(AApplication.getInstance().getString(R.string.valid_period)+":"+TimeUtils.secondToDate(bean.getStarttime().intValue())+"---"+TimeUtils.secondToDate(bean.getEndtime().intValue()));
            flow.setText(AApplication.getInstance().getString(R.string.flow)+":"+bean.getTraffic()+"MB");
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.card_4g_order_item_layout;
    }

    public interface ItemClick {
        void adapeterClick(Card4gOrderInfoBean bean);
    }
}
