/*
 * Builds a settings list of section titles and setting rows from TitleItemBean items. The view
 * type comes from each item's type, and the layout comes from the view type. Setting rows show a
 * name, right-hand info text, an upgrade sign and an optional right image, which is either a fixed
 * icon or a check box. Clicks go to the OnItemClick listener, throttled by one time stamp shared
 * by every row, and check-box rows flip their selection and rebind themselves.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.TitleItemBean;

public class DeviceSetAdapter extends BaseAdapter<TitleItemBean, DeviceSetAdapter.OnItemClick> {

    final int titleViewType = 0;
    final int itemViewType = 1;


    @Override
    protected void bindItem(SmipleViewHolder holder, final int position) {
        final TitleItemBean item = dataList.get(position);

        // Title rows are left exactly as their layout inflates them.
        if (holder.getViewType() == titleViewType)
            return;

        if (item == null)
            return;

        TextView textView = (TextView) holder.getView(R.id.device_set_item_layout_tv);

        textView.setText(item.getItemName());

        TextView tvRight = (TextView) holder.getView(R.id.device_set_item_layout_tv_right);
        ImageView ivSelect = (ImageView) holder.getView(R.id.device_set_item_layout_select);
        tvRight.setText(item.getItemRightInfo());
        View signView = holder.getView(R.id.device_set_item_layout_sign);

        if (item.isUpgradeStatus()) {
            signView.setVisibility(View.VISIBLE);
        } else {
            signView.setVisibility(View.GONE);
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvRight.getLayoutParams();
        // A zero resource id means no right image: the image is hidden and the right text is
        // pinned to the parent's end with a dp_20 margin. Otherwise the text sits just left of the
        // image with no margin. Both branches set all three constraint fields because a recycled
        // row may still carry the other branch's anchoring.
        if (item.getRightImageResId() != 0) {
            if (ivSelect.getVisibility() != View.VISIBLE) {
                ivSelect.setVisibility(View.VISIBLE);
            }
            // For check-box rows the icon follows the selection state, and the stored id only
            // decides visibility. For example, a row with selectStatus true shows
            // check_select_true whatever rightImageResId holds.
            int img = item.getRightImIsSelect() ? (item.getSelectStatus() ? R.mipmap.check_select_true : R.mipmap.check_select_false) :  item.getRightImageResId();
            ivSelect.setBackgroundResource(img);
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToLeft = R.id.device_set_item_layout_select;
            layoutParams.rightMargin = 0;
        } else {
            if (ivSelect.getVisibility() == View.VISIBLE) {
                ivSelect.setVisibility(View.GONE);
            }
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            int m = (int) AApplication.getInstance().getResources().getDimension(R.dimen.dp_20);
            layoutParams.rightMargin = m;
        }
        tvRight.setLayoutParams(layoutParams);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // mLastClickTime is a single adapter field. Any click that comes within 300 ms
                    // of the last delivered click, on this row or another, is not passed to the
                    // listener.
                    long nowTime = System.currentTimeMillis();
                    // 如果两次点击间隔超过设定的时间, 就执行点击事件
                    if ((nowTime - mLastClickTime) > timeInterval) {
                        itemClickListener.OnItemViewClick(item, position);
                        mLastClickTime = nowTime;
                    }

					// The selection flip sits outside the throttle, so every click toggles a
					// check-box row even when the listener call was skipped. The icon id is
					// rewritten to a non-zero check icon, which keeps the image visible when the
					// row is rebound.
					if(item.getRightImIsSelect()){
                        item.setSelectStatus(!item.getSelectStatus());
                        item.setRightImageResId(item.getSelectStatus() ? R.mipmap.check_select_true : R.mipmap.check_select_false);
                        notifyItemChanged(position);
                    }
                }
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        TitleItemBean item = dataList.get(position);
        if (item.getItemType() == TitleItemBean.ITEM_TYPE_TITLE)
            return titleViewType;
        return itemViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        // 0 is the same value as titleViewType.
        if (viewType == 0)
            return R.layout.device_set_title_layout;
        return R.layout.device_set_item_layout;
    }


    /**
     * Minimum gap in milliseconds between two delivered item clicks.
     */
    private long timeInterval = 300;
    private long mLastClickTime;

    public interface OnItemClick {
        void OnItemViewClick(TitleItemBean item, int position);
    }
}
