/*
 * Renders setting rows with a title, right-hand text and an optional right icon, and reports taps
 * to OnItemClick. When the bean's right image id is non-zero, the icon is shown and the text is
 * anchored to its left. Otherwise the icon is hidden and the text sits at the parent's right edge
 * with a dp_20 margin. Rows flagged as selectable act as checkboxes: after the listener runs, a
 * tap flips the bean's select status and redraws the row.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.TitleItemBean;

public class DeviceAIAdapter extends BaseAdapter<TitleItemBean, DeviceAIAdapter.OnItemClick> {


    final int defaultViewType = 0;
    final int alternateViewType = 1;

    @Override
    protected void bindItem(SmipleViewHolder holder, final int position) {

        final TitleItemBean item = this.data.get(position);
        if (item != null) {
            TextView title = (TextView) holder.getView(R.id.device_set_item_layout_tv);
            title.setText(item.getItemName());
            TextView rightTv = (TextView) holder.getView(R.id.device_set_item_layout_tv_right);
            ImageView im = (ImageView) holder.getView(R.id.device_set_item_layout_select);
            rightTv.setText(item.getItemRightInfo());
            holder.getView(R.id.device_set_item_layout_sign).setVisibility(View.GONE);

            // The constraints are rewritten in both branches because a recycled row may still
            // carry the constraints of the other case.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rightTv.getLayoutParams();
            if (item.getRightImageResId() != 0) {
                if (im.getVisibility() != View.VISIBLE) {
                    im.setVisibility(View.VISIBLE);
                }
                // For selectable rows the icon comes from the select status rather than the stored
                // image id. The stored id only has to be non-zero for the icon to appear.
                im.setBackgroundResource(item.getRightImIsSelect() ? (item.getSelectStatus() ? R.mipmap.check_select_true : R.mipmap.check_select_false) : item.getRightImageResId());
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.rightToLeft = R.id.device_set_item_layout_select;
                layoutParams.rightMargin = 0;
            } else {
                if (im.getVisibility() == View.VISIBLE) {
                    im.setVisibility(View.GONE);
                }
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.rightMargin = (int) AApplication.getInstance().getResources().getDimension(R.dimen.dp_20);
            }
            rightTv.setLayoutParams(layoutParams);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle lives inside this check, so selectable rows change state only
                    // when a listener is set.
                    if (listener != null) {
                        listener.OnItemViewClick(item, position);
                        if (item.getRightImIsSelect()) {
                            item.setSelectStatus(!item.getSelectStatus());
                            // Keeps the stored image id in step with the status and non-zero, so
                            // the icon stays visible on the next bind.
                            item.setRightImageResId(item.getSelectStatus() ? R.mipmap.check_select_true : R.mipmap.check_select_false);
                            notifyItemChanged(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Every position returns the same type, so all rows share one layout.
     */
    @Override
    public int getItemViewType(int position) {

        return alternateViewType;
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.device_set_item_layout;
    }

    public interface OnItemClick {
        void OnItemViewClick(TitleItemBean titleItemBean, int position);
    }

}
