package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ShareDeviceContextBean;

/**
 * Lists shareable permission items with a select box and an explain icon; the first item can never
 * be deselected.
 */
public class ShareDeviceContextAdapter extends BaseAdapter<ShareDeviceContextBean,ShareDeviceContextAdapter.ItemClick> {
    @Override
    protected void bindItem(SmipleViewHolder holder, final int position) {
        if(data != null && data.size() > position){
            final ShareDeviceContextBean bean = data.get(position);
            TextView tvNmae = (TextView) holder.getView(R.id.share_device_context_adapter_layout_name);
            final ImageView img = (ImageView) holder.getView(R.id.share_device_context_adapter_layout_select);
            final ImageView imgExplain = (ImageView) holder.getView(R.id.share_device_context_adapter_layout_explain);
            tvNmae.setText(bean.getItemName());

            final int drawable = bean.isSelect() ? R.mipmap.check_select_true : R.mipmap.check_select_false;
            img.setBackgroundResource(drawable);

            // One listener serves the root, the select box and the explain icon, dispatched by
            // view id. Root and select fall through to the same toggle.
            final View.OnClickListener itemClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()){
                        //根布局
                        case R.id.share_device_context_adapter_layout_root:
                        //点击选择按钮
                        case R.id.share_device_context_adapter_layout_select:
                            boolean select = bean.isSelect();
                            int drawable = R.mipmap.check_select_true; //选择
                            // Position 0 is forced back to selected on every tap, yet the listener
                            // is still called with it.
                            if(position == 0){ //第一项永远为true
                                bean.setSelect(true);
                                img.setBackgroundResource(R.mipmap.check_select_true);
                            }else {
                                if(select){
                                    drawable = R.mipmap.check_select_false;//没有选择
                                }
                                // Updates this row's image directly instead of redrawing the whole
                                // list.
                                img.setBackgroundResource(drawable);
                                bean.setSelect(!select);//取反
                            }
                            // The listener gets the bean after its selection has changed.
                            if(listener != null){
                                listener.onItemClick(bean,position);
                            }
                            break;
                        //点击说明按钮
                        case R.id.share_device_context_adapter_layout_explain:
                            if(listener != null){
                                listener.onItemExplainClick(position);
                            }
                            break;
                    }
                }
            };

            //设置点击事件
            holder.getConvertView().setOnClickListener(itemClick); //根布局
            img.setOnClickListener(itemClick); //选择按钮
            imgExplain.setOnClickListener(itemClick); //说明按钮

        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.share_device_context_adapter_layout;
    }

    public interface ItemClick{
        //onItemClick选择
         void onItemClick(ShareDeviceContextBean bean, int position);

         //点击说明
        void onItemExplainClick(int position);

    }


}
