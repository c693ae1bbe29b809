/*
 * Builds a full-width popup, half the screen tall, whose content is a vertical RecyclerView of the
 * given folders driven by an ImageFoldersAdapter. Callers reach the adapter through getAdapter to
 * handle a pick.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.ImageFoldersAdapter;
import com.ml.yunmonitord.model.MediaFolder;

import java.util.List;

/**
 * Popup listing the picture folders, the first one chosen; a tap outside closes it.
 */
public class ImageFolderPopupWindow extends PopupWindow {
    private ImageFoldersAdapter mImageFoldersAdapter;

    public ImageFolderPopupWindow(Context context, List<MediaFolder> mediaFolderList) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The 0 marks the first folder in the list as the chosen one.
        mImageFoldersAdapter = new ImageFoldersAdapter(context, mediaFolderList, 0);
        recyclerView.setAdapter(mImageFoldersAdapter);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half the screen height, so the picture grid stays in sight above the list.
        setHeight(context.getResources().getDisplayMetrics().heightPixels / 2);
        // A PopupWindow needs a background drawable for outside touches to dismiss it on older
        // Android releases.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        setOutsideTouchable(true);
        // Being focusable lets the popup take the back key and close on it.
        setFocusable(true);
    }

    public ImageFoldersAdapter getAdapter() {
        return mImageFoldersAdapter;
    }
}
