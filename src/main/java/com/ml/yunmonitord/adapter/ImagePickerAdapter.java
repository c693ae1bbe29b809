/*
 * Shows media files as a Glide-loaded grid, with a check icon on each, and keeps the checked paths
 * in mSelectList. A cell tap applies the selection rule, redraws the grid and then calls
 * onMediaCheck; the host reads the result through getSelectList. setMediaFileList swaps the files
 * but keeps the selection, since checks are stored by path and not by position.
 */
package com.ml.yunmonitord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.MediaFile;
import com.ml.yunmonitord.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid of pictures. A tap checks or unchecks a picture; with maxSelect 1 a new
 * check replaces the old one, otherwise no more than maxSelect are checked.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<SmipleViewHolder> {
    private Context mContext;
    private List<MediaFile> mMediaFileList;
    private int mMaxSelect;
    /**
     * A path appears here at most once: a tap removes it when present and adds it only when
     * absent.
     */
    private List<String> mSelectList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public ImagePickerAdapter(Context context, List<MediaFile> mediaFileList, int maxSelect, boolean showCamera) {
        this.mContext = context;
        this.mMediaFileList = mediaFileList;
        this.mMaxSelect = maxSelect;
    }

    public void setMediaFileList(List<MediaFile> mediaFileList) {
        this.mMediaFileList = mediaFileList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The paths of the checked pictures, in the order they were checked.
     */
    public List<String> getSelectList() {
        return new ArrayList<>(mSelectList);
    }

    @NonNull
    @Override
    public SmipleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return SmipleViewHolder.getHolder(mContext, parent, R.layout.item_image_picker, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull SmipleViewHolder holder, final int position) {
        final String path = mMediaFileList.get(position).getPath();
        ImageView image = holder.getView(R.id.item_image_picker_iv);
        ImageView check = holder.getView(R.id.item_image_picker_check);
        GlideUtils.loadImage(mContext, path, GlideUtils.creatRequestOptionsNowCache(), image);
        check.setBackgroundResource(mSelectList.contains(path) ? R.mipmap.check_select_true : R.mipmap.check_select_false);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example with maxSelect 3 and A, B, C checked: tapping D changes nothing, and
                // tapping B leaves A and C.
                if (mSelectList.contains(path)) {
                    mSelectList.remove(path);
                } else if (mMaxSelect == 1) {
                    mSelectList.clear();
                    mSelectList.add(path);
                } else if (mSelectList.size() < mMaxSelect) {
                    mSelectList.add(path);
                }
                // The whole grid is redrawn because, with maxSelect 1, the previously checked cell
                // changes too.
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    // onMediaCheck is called even when the limit refused the tap.
                    mOnItemClickListener.onMediaCheck(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMediaFileList == null ? 0 : mMediaFileList.size();
    }

    public interface OnItemClickListener {
        void onMediaClick(View view, int position);

        void onMediaCheck(View view, int position);
    }
}
