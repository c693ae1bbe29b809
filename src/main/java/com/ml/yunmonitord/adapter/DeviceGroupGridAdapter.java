/*
 * Fills one group's nested GridView with device snapshot images, one cell per entry in the device
 * list, including the padding placeholders. getView inflates a cell once, sizes its image from the
 * grid's layout height and the screen width according to the count passed as columnCount, and
 * caches the ImageView in a tag holder for reuse. Each bind looks up a cover file for the entry's
 * subId and loads it with Glide, falling back to a default image when none is found.
 */
package com.ml.yunmonitord.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.ScreenUtil;

import java.util.List;

public class DeviceGroupGridAdapter extends android.widget.BaseAdapter {
    /**
     * Holds the device count before padding, not a column number; only values 1 to 16 change the
     * cell size.
     */
    int columnCount;
    LayoutInflater inflater;
    Context context;
    List<DeviceGroupInfo.BodyBean.DeviceListBean> deviceList = null;
    /**
     * Used only to read its layout height when cells are sized.
     */
    GridView gridView;
    public DeviceGroupGridAdapter(Context context, List<DeviceGroupInfo.BodyBean.DeviceListBean> deviceList, GridView gridView, int columnCount){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.deviceList = deviceList;
        this.gridView = gridView;
        this.columnCount = columnCount;
    }
    @Override
    public int getCount() {
        return deviceList==null?0:deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList==null?null:deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return deviceList==null?0:position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Sizing happens only when a cell is inflated, so a recycled view keeps the size it was
        // given at first.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_device_group_gv, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_device_group_gv_iv);
            ViewGroup.LayoutParams layoutParams = viewHolder.imageView.getLayoutParams();
            // Height comes from the grid's layout params rather than a measured size, and width
            // from the full screen width rather than the grid's own.
            int gvHeight = gridView.getLayoutParams().height;
            int gvWidht = ScreenUtil.getSrceenWidth(context);
            switch (columnCount) {
                case 1:
                    layoutParams.height = gvHeight;
                    layoutParams.width = gvWidht;
                    break;

                case 2:
                case 3:
                case 4:
                    // Example: a layout height of 600 gives (600 - 9) / 2 = 295 px per cell, each
                    // half the screen wide, for a 2 by 2 grid.
                    layoutParams.height = (gvHeight-9) / 2;
                    layoutParams.width = gvWidht / 2;
                    break;

                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    // Example: a layout height of 600 gives (600 - 18) / 3 = 194 px per cell, each
                    // a third of the screen wide.
                    layoutParams.height = (gvHeight-18) / 3;
                    layoutParams.width = gvWidht / 3;
                    break;

                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                    layoutParams.height = (gvHeight-27) / 4;
                    layoutParams.width = gvWidht / 4;
                    break;

                // A count of 0 or above 16 leaves the inflated size as it is.
                default:
                    break;
            }
            viewHolder.imageView.setLayoutParams(layoutParams);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Placeholder entries carry subId "1" and go through the same lookup; an empty result
        // shows the default image.
        String uri = getFileImage(deviceList.get(position).getSubId());
        if (!TextUtils.isEmpty(uri)) {
            // Both memory and disk caches are skipped, so a snapshot rewritten at the same path is
            // shown fresh; CenterCrop fills the cell, and the default image serves as placeholder
            // and error image.
            Glide.with(AApplication.getInstance()).load(uri).apply(RequestOptions.bitmapTransform(new CenterCrop()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.alarm_defult)).apply(new RequestOptions().placeholder(R.mipmap.alarm_defult)).into(viewHolder.imageView);
        } else {
            // With no file, the default image is loaded with CenterInside so it fits the cell
            // without cropping.
            Glide.with(AApplication.getInstance()).load(R.mipmap.alarm_defult).apply(RequestOptions.bitmapTransform(new CenterInside()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).apply(new RequestOptions().placeholder(R.mipmap.alarm_defult)).into(viewHolder.imageView);
        }
        return convertView;
    }
    public String getFileImage(String deviceId){
        return FileNameUtils.containScreenShotCoverFileName4Group(deviceId);
    }

    private class ViewHolder{
        ImageView imageView;
    }

    /**
     * Swaps the list and redraws; cell sizes are not recomputed because columnCount stays the
     * same.
     */
    public void refresh(List<DeviceGroupInfo.BodyBean.DeviceListBean> deviceList){
        this.deviceList = deviceList;
        notifyDataSetChanged();
    }
}
