/*
 * Fills a grid with the channels of one device group. Each cell shows a channel label, a check
 * mark from the item's check flag, and a thumbnail from the screenshot cover file found for the
 * item's sub id, or a default image when none is found. Tapping a cell passes the item, the cell
 * layout and its position to a DeviceGroup4ListViewAdapter click listener, then redraws the whole
 * grid so any check-flag change the listener made is shown. The list adapter builds one of these
 * for each group row it binds and passes its listener on. refresh swaps in a new list.
 */
package com.ml.yunmonitord.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceGroupGridInfo;
import com.ml.yunmonitord.util.FileNameUtils;

import java.util.List;

public class DeviceGroup4GridViewAdapter extends android.widget.BaseAdapter {

    LayoutInflater inflater;
    Activity activity;
    int checkedCount = 0;

    List<DeviceGroupGridInfo> gridInfos;

    public DeviceGroup4GridViewAdapter(Activity act, List<DeviceGroupGridInfo> gridInfoList) {
        this.inflater = LayoutInflater.from(act);
        this.activity = act;
        this.gridInfos = gridInfoList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells before data arrives.
        return gridInfos == null ? 0 : gridInfos.size();
    }

    /**
     * Looks up the cover image path for a sub id. getView treats an empty or null result as having
     * no image.
     */
    public String getFileImage(String file) {
        return FileNameUtils.containScreenShotCoverFileName4Group(file);
    }

    @Override
    public Object getItem(int position) {
        return gridInfos == null ? null : gridInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, and it is 0 only when there is no list.
        return gridInfos == null ? 0 : position;
    }

    /**
     * Counts items whose check flag is set by walking the whole list. Unlike getCount, this needs
     * a non-null list.
     */
    public int getNum() {
        int num = 0;
        for (int i = 0; i < gridInfos.size(); i++) {
            if (gridInfos.get(i).isCheck()) {
                num += 1;
            }
        }
        Log.e("wy", "======num===" + num);

        return num;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // Views are looked up once when the cell is inflated and kept in the tag. They are reused
        // when the cell is recycled.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_device_group_ch_gv, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_device_group_ch_gv_iv);
            holder.select = (ImageView) convertView
                    .findViewById(R.id.item_device_group_ch_gv_select);
            holder.text = (TextView) convertView
                    .findViewById(R.id.item_device_group_ch_gv_tv);
            holder.layout = (RelativeLayout) convertView
                    .findViewById(R.id.item_device_group_ch_gv_rel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the icon, so a recycled cell never keeps the previous item's check
        // mark.
        if (gridInfos.get(position).isCheck()) {
            holder.select
                    .setBackgroundResource(R.mipmap.check_select_true);
        } else {
            holder.select
                    .setBackgroundResource(R.mipmap.check_select_false);
        }

        holder.text.setText(activity.getString(R.string.device_group_string3)
                + this.gridInfos.get(position).getDeviceChannel());
        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.deviceGroup4ListViewAdapterClick(
                            gridInfos.get(position), holder.layout,
                            position);
                }
                // Redraws after the listener so changes it made to items appear. This runs even
                // when no listener is set.
                DeviceGroup4GridViewAdapter.this.notifyDataSetChanged();
            }
        });

        String imgFile = getFileImage(gridInfos.get(position)
                .getSubId());

        // A cover file is center-cropped, with the default image as placeholder and error
        // fallback. Memory and disk caches are skipped, so each bind reads the file as it is at
        // that moment.
        if (!TextUtils.isEmpty(imgFile)) {
            Glide.with(AApplication.getInstance())
                    .load(imgFile)
                    .apply(RequestOptions.bitmapTransform(new CenterCrop())
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.mipmap.alarm_defult)
                            .placeholder(R.mipmap.alarm_defult))
                    .into(holder.image);

        } else {

            // With no cover file, the default image is shown center-inside instead of cropped,
            // also without caching.
            Glide.with(AApplication.getInstance())
                    .load(R.mipmap.alarm_defult)
                    .apply(RequestOptions
                            .bitmapTransform(new CenterInside())
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.alarm_defult))
                    .into(holder.image);

        }

        return convertView;
    }

    private class ViewHolder {
        ImageView image;
        ImageView select;
        TextView text;
        RelativeLayout layout;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * on the next redraw.
     */
    public void refresh(List<DeviceGroupGridInfo> gridinfo) {
        this.gridInfos = gridinfo;
        notifyDataSetChanged();
    }

    /**
     * This uses the list adapter's callback type, so taps in every group's grid reach the same
     * receiver.
     */
    DeviceGroup4ListViewAdapter.DeviceGroup4ListViewAdapterOnclick clickListener;

    public void setClickListener(DeviceGroup4ListViewAdapter.DeviceGroup4ListViewAdapterOnclick listener) {
        this.clickListener = listener;
    }
}
