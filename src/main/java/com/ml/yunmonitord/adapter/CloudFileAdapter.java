/*
 * Binds cloud recording entries to rows that show a two-digit index, the start and stop time, a
 * thumbnail and a checkbox. Each checkbox change goes to ButtonInterface with type 1 for checked
 * and 2 for unchecked. The adapter never writes the bean's flag itself, so the receiver must
 * update it for the checked state to survive a rebind, which restores the box from isFlag.
 */
package com.ml.yunmonitord.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.CloudFileBean;
import com.ml.yunmonitord.util.GlideUtils;

import java.util.List;

public class CloudFileAdapter extends BaseAdapter<CloudFileBean, CloudFileAdapter.ButtonInterface> {
    /**
     * Receives checkbox changes. While it is null, changes are silently ignored.
     */
    private ButtonInterface buttonInterface;

    public CloudFileAdapter() {
    }

    /**
     * 接口回调
     */
    public interface ButtonInterface {
        void onclick(int position, CloudFileBean fileBean, int type);
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @Override
    protected void bindItem(SmipleViewHolder holder, int position) {

        CloudFileBean fileBean = data.get(position);
        if (fileBean != null) {
            TextView id_tv = (TextView) holder.getView(R.id.item_cloud_file_id);
            TextView start_tv = (TextView) holder.getView(R.id.item_cloud_file_start);
            TextView stop_tv = (TextView) holder.getView(R.id.item_cloud_file_stop);
            ImageView iv = (ImageView) holder.getView(R.id.item_cloud_file_iv);
            CheckBox cb_tv = (CheckBox) holder.getView(R.id.item_cloud_file_cb);

            // The index is 1-based and padded below 10. Position 0 shows "01.", position 9 shows
            // "10." and position 99 shows "100.".
            id_tv.setText((position + 1 < 10 ? "0" + (position + 1) : (position + 1)) + ".");
            start_tv.setText(fileBean.getStarttime());
            stop_tv.setText(fileBean.getStoptime());
            GlideUtils.loadImage(AApplication.getInstance(), fileBean.getUrl(), GlideUtils.creatRequestOptionsDisallowHardwareConfig(), iv);
            // The listener is removed before setChecked, so restoring a recycled row's state does
            // not fire the callback left over from its previous item.
            cb_tv.setOnCheckedChangeListener(null);
            cb_tv.setChecked(fileBean.isFlag());

            cb_tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonInterface != null) {
                        if (isChecked) {
                            // Reads data again at the captured position when the change happens,
                            // instead of using the bean bound above, and reports whatever item is
                            // there at that moment.
                            buttonInterface.onclick(position, data.get(position), 1);
                        } else {
                            buttonInterface.onclick(position, data.get(position), 2);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.item_cloud_file_layout;
    }

    @Override
    public void setData(List<CloudFileBean> data) {
        super.setData(data);
    }
}
