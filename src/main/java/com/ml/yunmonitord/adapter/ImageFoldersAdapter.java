/*
 * Binds MediaFolder entries to rows, each showing the first file's picture through Glide, the
 * folder name with its file count, and a check on the current folder. The current folder is kept
 * as an index. A row tap moves the index, redraws every row so the old check disappears, and then
 * reports the position to OnImageFolderChangeListener.
 */
package com.ml.yunmonitord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.MediaFolder;
import com.ml.yunmonitord.util.GlideUtils;

import java.util.List;

/**
 * The picture folders of the picker, each with its first picture, name and count; a tap selects
 * the folder and tells the listener.
 */
public class ImageFoldersAdapter extends RecyclerView.Adapter<SmipleViewHolder> {
    private Context mContext;
    private List<MediaFolder> mMediaFolderList;
    /**
     * Index into mMediaFolderList of the checked folder, starting at the constructor's position.
     */
    private int mCurrentImageFolderIndex;
    private OnImageFolderChangeListener mImageFolderChangeListener;

    public ImageFoldersAdapter(Context context, List<MediaFolder> mediaFolderList, int position) {
        this.mContext = context;
        this.mMediaFolderList = mediaFolderList;
        this.mCurrentImageFolderIndex = position;
    }

    public void setOnImageFolderChangeListener(OnImageFolderChangeListener onImageFolderChangeListener) {
        this.mImageFolderChangeListener = onImageFolderChangeListener;
    }

    @NonNull
    @Override
    public SmipleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return SmipleViewHolder.getHolder(mContext, parent, R.layout.item_image_folder, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull SmipleViewHolder holder, final int position) {
        MediaFolder mediaFolder = mMediaFolderList.get(position);
        ImageView image = holder.getView(R.id.item_image_folder_iv);
        TextView name = holder.getView(R.id.item_image_folder_name);
        ImageView check = holder.getView(R.id.item_image_folder_check);
        // A folder whose file list is null counts as zero. Example: a folder "Camera" with 12
        // files shows "Camera(12)".
        int size = mediaFolder.getMediaFileList() == null ? 0 : mediaFolder.getMediaFileList().size();
        name.setText(mediaFolder.getFolderName() + "(" + size + ")");
        // Only a non-empty folder has a first file whose picture can be loaded.
        if (size > 0) {
            GlideUtils.loadImage(mContext, mediaFolder.getMediaFileList().get(0).getPath(), GlideUtils.creatRequestOptionsNowCache(), image);
        }
        // INVISIBLE rather than GONE keeps the check's space, so the rows keep the same layout.
        check.setVisibility(position == mCurrentImageFolderIndex ? View.VISIBLE : View.INVISIBLE);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentImageFolderIndex = position;
                // The whole list is redrawn, because both the old folder's check and the new
                // folder's check must change.
                notifyDataSetChanged();
                if (mImageFolderChangeListener != null) {
                    mImageFolderChangeListener.onImageFolderChange(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMediaFolderList == null ? 0 : mMediaFolderList.size();
    }

    public interface OnImageFolderChangeListener {
        void onImageFolderChange(View view, int position);
    }
}
