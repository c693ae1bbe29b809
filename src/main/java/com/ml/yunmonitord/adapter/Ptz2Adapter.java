package com.ml.yunmonitord.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.PTZ2Bean;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.GlideUtils;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.List;

/**
 * Grid of PTZ presets whose last entry is an "add" tile rather than a preset. Tapping a preset
 * calls ListViewAdapterCallClick, tapping the tile calls ListViewAdapterClick, and a long press
 * enters edit mode with that preset selected.
 */
public class Ptz2Adapter extends android.widget.BaseAdapter {
    boolean setFlag = false;
    LayoutInflater inflater;
    DeviceInfoBean deviceInfo;
    List<PTZ2Bean.DataDTO.PresetListDTO> presetList;
    Ptz2AdapterOnclick clickListener;
    Activity activity;


    public Ptz2Adapter(Activity context, List<PTZ2Bean.DataDTO.PresetListDTO> presetList, DeviceInfoBean deviceInfo) {

        this.inflater = LayoutInflater.from(context);
        this.activity = context;
        this.presetList = presetList;
        this.deviceInfo = deviceInfo;
    }


    public void refresh(List<PTZ2Bean.DataDTO.PresetListDTO> list) {

        this.presetList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return presetList == null ? 0 : presetList.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null, but a position outside the list still throws from List.get.
        return presetList == null ? null : presetList.get(position);

    }

    @Override
    public long getItemId(int position) {
        return presetList == null ? 0 : position;
    }

    public void setClickListener(Ptz2AdapterOnclick listener) {
        this.clickListener = listener;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ptz2_, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.item_ptz2_iv);
            holder.selectImage = convertView.findViewById(R.id.item_ptz2_iv_select);
            holder.title = convertView.findViewById(R.id.item_ptz2_tv);
            holder.container = convertView.findViewById(R.id.item_ptz2_rel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //编辑状态
        if (setFlag) {
            holder.selectImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectImage.setVisibility(View.GONE);
        }
        //点击非编辑状态选中提示背景显示
        holder.selectImage.setBackgroundResource(presetList.get(position).isCheck() ? R.mipmap.check_select_true : R.mipmap.check_select_false);

        holder.title.setText(presetList.get(position).getTitle());

        final ViewHolder finalHolder = holder;
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last position is the add tile. With 17 entries (16 presets plus the tile),
                // adding is refused with the ptz_max_16 toast.
                if (position == getCount() - 1) {
                    if (presetList.size() >= 17) {
                        ToastUtils.getToastUtils().showToast(activity, activity.getString(R.string.ptz_max_16));
                        return;
                    } else {
                        if (clickListener != null) {
                            clickListener.ListViewAdapterClick(presetList.get(position), finalHolder.container, position);
                        }
                    }
                } else {
                    if (clickListener != null) {
                        clickListener.ListViewAdapterCallClick(presetList.get(position), finalHolder.container, position);
                    }
                }
                // Redraws after every tap so check marks and edit state changed by the listener
                // show up.
                notifyDataSetChanged();
            }
        });
        // Long press clears every check, selects this preset and turns on edit mode. Returning
        // false leaves the press unconsumed, so the tap listener can also run when the finger
        // lifts.
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (clickListener != null) {
                    clickListener.ListViewAdapterLongClick(presetList.get(position), finalHolder.container, position);
                }
                for (int i = 0; i < presetList.size(); i++) {
                    presetList.get(i).setCheck(false);
                }
                presetList.get(position).setCheck(true);
                setSetFlag(true);
                notifyDataSetChanged();
                return false;
            }
        });


        // Single selection: checking one preset unchecks all others, and tapping the checked one
        // leaves none selected.
        holder.selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean isCheck = presetList.get(position).isCheck();
                if (isCheck) {
                    presetList.get(position).setCheck(false);
                } else {
                    for (int i = 0; i < presetList.size(); i++) {
                        presetList.get(i).setCheck(false);
                    }
                    presetList.get(position).setCheck(true);
                }

                notifyDataSetChanged();

            }
        });

        // An empty path means the capture file name could not be built. Both loads set
        // alarm_defult as the error image.
        String path = getLocalCaptureURL(presetList.get(position).getNo());
        if (!TextUtils.isEmpty(path)) {
            GlideUtils.loadImage(activity, path, GlideUtils.optionsAddErrorImage(GlideUtils.creatRequestOptionsNowCache(), R.mipmap.alarm_defult), holder.image);
        } else {
            GlideUtils.loadImage(activity, "", GlideUtils.optionsAddErrorImage(GlideUtils.creatRequestOptionsNowCache(), R.mipmap.alarm_defult), holder.image);
        }
        // Runs after the normal bind so the add tile overrides the image, selector and title a
        // recycled view may carry. INVISIBLE keeps the selector's space in the layout.
        if (position == presetList.size() - 1) {

            GlideUtils.loadImage(activity, "", GlideUtils.optionsAddErrorImage(GlideUtils.creatRequestOptionsNowCache(), R.mipmap.cruise_defult), holder.image);
            holder.selectImage.setVisibility(View.INVISIBLE);
            holder.title.setText("");
        }

        return convertView;

    }


    /**
     * Builds the local snapshot file name for preset number no. Returns an empty string when
     * building it throws, for example with no logged-in user info or no device.
     */
    public String getLocalCaptureURL(int no) {
        String path = "";
        try {
            path = FileNameUtils.creatScreenShotCruiseFileName(UserInfoController.getInstance().getUserInfoBean().getUserId(), deviceInfo.getDeviceId(), no);
        } catch (Exception e) {

        }

        return path;
    }

    private class ViewHolder {
        TextView title;
        ImageView image, selectImage;
        RelativeLayout container;

    }

    public interface Ptz2AdapterOnclick {
        void ListViewAdapterCallClick(PTZ2Bean.DataDTO.PresetListDTO preset, View view, int position);

        void ListViewAdapterClick(PTZ2Bean.DataDTO.PresetListDTO preset, View view, int position);

        void ListViewAdapterLongClick(PTZ2Bean.DataDTO.PresetListDTO preset, View view, int position);

    }

    public boolean isSetFlag() {
        return setFlag;
    }

    /**
     * Does not redraw; callers follow it with notifyDataSetChanged(), as the long press does.
     */
    public void setSetFlag(boolean setFlag) {
        this.setFlag = setFlag;
    }
}
