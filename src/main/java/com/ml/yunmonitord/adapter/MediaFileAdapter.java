/*
 * Lays out MediaFileBean entries as a mixed list of day title rows and file cells, choosing each
 * row's layout through getItemViewType and binding it in bindItem. Selection is a set of file
 * paths shared by setSelectAll, checkIsSelectAll, getSelectList and the cell taps, and every one
 * of these skips title entries. The host gets taps through MediaFileAdapterLongClick:
 * adapeterClick when browsing, selsectChange after a toggle in edit mode, and adapterLongClick on
 * any long press.
 */
package com.ml.yunmonitord.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.MediaFileBean;
import com.ml.yunmonitord.util.GlideUtils;
import com.ml.yunmonitord.util.TimeUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Local pictures and videos in a grid, under a title row for each day. Type 0 browses: a tap opens
 * the file. Type 1 edits: a tap toggles the file's selection, kept by file path. A long press
 * reports adapterLongClick, which switches the type.
 */
public class MediaFileAdapter extends BaseAdapter<MediaFileBean, Object> {
    private static final int VIEW_TYPE_FILE = 0;
    private static final int VIEW_TYPE_TITLE = 1;
    /**
     * Only the value 1 changes behaviour; any other value browses.
     */
    private int type = 0;
    /**
     * setData isn't overridden here, so paths stay selected across a new list until clearSelect or
     * setSelectAllNo empties the set.
     */
    private Set<String> selectSet = new LinkedHashSet<>();
    private MediaFileAdapterLongClick click;

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setClick(MediaFileAdapterLongClick click) {
        this.click = click;
    }

    public List<String> getSelectList() {
        return new ArrayList<>(selectSet);
    }

    public void setSelectAll() {
        if (data != null) {
            for (MediaFileBean bean : data) {
                if (!bean.isTitle()) {
                    selectSet.add(bean.getFilePath());
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectAllNo() {
        clearSelect();
    }

    public void clearSelect() {
        selectSet.clear();
        notifyDataSetChanged();
    }

    public boolean checkIsSelectAll() {
        // hasFile makes a list with only titles, or with no entries, count as not all selected.
        // Example: [title, a, b] with {a, b} gives true, while [title] gives false.
        boolean hasFile = false;
        if (data != null) {
            for (MediaFileBean bean : data) {
                if (!bean.isTitle()) {
                    hasFile = true;
                    if (!selectSet.contains(bean.getFilePath())) {
                        return false;
                    }
                }
            }
        }
        return hasFile;
    }

    @Override
    public int getItemViewType(int position) {
        // Title entries get VIEW_TYPE_TITLE, so onCreateViewHolder, through getLayoutId, inflates
        // the title layout for them.
        return data.get(position).isTitle() ? VIEW_TYPE_TITLE : VIEW_TYPE_FILE;
    }

    @Override
    public int getLayoutId(int viewType) {
        return viewType == VIEW_TYPE_TITLE ? R.layout.item_media_file_title : R.layout.item_media_file;
    }

    @Override
    protected void bindItem(SmipleViewHolder holder, final int position) {
        final MediaFileBean bean = data.get(position);
        if (bean.isTitle()) {
            TextView title = holder.getView(R.id.item_media_file_title_tv);
            title.setText(TimeUtils.msecToYearMonthDayWeek(bean.getFileCreatTime()));
            // Title rows get no select icon and no listeners, so they can't be chosen or opened.
            return;
        }
        ImageView image = holder.getView(R.id.item_media_file_iv);
        ImageView video = holder.getView(R.id.item_media_file_video);
        ImageView select = holder.getView(R.id.item_media_file_select);
        GlideUtils.loadImage(image, bean.getFilePath(), GlideUtils.creatRequestOptionsNowCache(), image);
        // A fileType of 1 shows the video badge; every other value gets none.
        video.setVisibility(bean.getFileType() == 1 ? View.VISIBLE : View.GONE);
        select.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        select.setBackgroundResource(selectSet.contains(bean.getFilePath()) ? R.mipmap.check_select_true : R.mipmap.check_select_false);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    // remove returns false when the path was absent, so this one test both
                    // unchecks a selected file and leads to checking an unselected one.
                    if (!selectSet.remove(bean.getFilePath())) {
                        selectSet.add(bean.getFilePath());
                    }
                    notifyItemChanged(position);
                    if (click != null) {
                        click.selsectChange();
                    }
                } else if (click != null) {
                    click.adapeterClick(bean, position);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (click != null) {
                    // The callback runs before the type test, so a host that calls setType(1)
                    // inside it has the pressed file selected straight away.
                    click.adapterLongClick();
                }
                // A long press that starts editing selects the pressed file.
                if (type == 1) {
                    selectSet.add(bean.getFilePath());
                    notifyItemChanged(position);
                }
                // Returning true consumes the long press, so the click listener doesn't also fire
                // for it.
                return true;
            }
        });
    }

    public interface MediaFileAdapterLongClick {
        void adapterLongClick();

        void selsectChange();

        void adapeterClick(MediaFileBean mediaFileBean, int position);
    }
}
