/*
 * Shows how many bytes the app's cache directory holds and, when the clear button is tapped,
 * empties it on a worker thread before refreshing the figure on the main thread. initCreat sets up
 * the title bar and the button and computes the first size. onSingleClick clears Glide's memory
 * cache at once. A background thread then clears Glide's disk cache and deletes every other entry
 * in the cache directory. A Runnable posted through mainHandler then redraws the size and shows a
 * toast.
 */
package com.ml.yunmonitord.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.io.File;

/**
 * Shows how much the app's cache folder holds and empties it, Glide's picture cache included.
 */
public class ClearCacheFragment extends BaseFragment {
    public static final String TAG = "ClearCacheFragment";
    @BindView(R.id.clear_cache_layout_title)
    TitleView clearCacheLayoutTitle;
    @BindView(R.id.clear_cache_layout_size)
    TextView clearCacheLayoutSize;
    @BindView(R.id.clear_cache_layout_clear)
    TextView clearCacheLayoutClear;

    /**
     * Bound to the main looper so that the worker thread can hand the view update back to the
     * thread that owns the views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clear_cache_layout;
    }

    @Override
    public void initCreat() {
        clearCacheLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.clear_cache), this);
        clearCacheLayoutTitle.setLayoutBg(R.color.white);
        clearCacheLayoutTitle.setTitleColor(R.color.font_base_color);
        clearCacheLayoutClear.setOnClickListener(this);
        showSize();
    }

    private void showSize() {
        // Walks the whole cache directory on the calling thread, here the main thread, before
        // formatFileSize turns the byte count into short text.
        clearCacheLayoutSize.setText(Formatter.formatFileSize(mActivity, folderSize(mActivity.getCacheDir())));
    }

    /**
     * Walks the tree depth first. listFiles() returns null for a plain file, whose length is then
     * returned. It also returns null for a missing or unreadable directory, which then counts as
     * 0. A cache holding a 100-byte file and a folder with a 50-byte file yields 100 + 50 = 150.
     */
    static long folderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += folderSize(child);
        }
        return size;
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() != R.id.clear_cache_layout_clear) {
            return;
        }
        final Context context = mActivity.getApplicationContext();
        // clearMemory runs here on the main thread because Glide requires that, while
        // clearDiskCache must run off it.
        Glide.get(context).clearMemory();
        // Glide clears its disk cache off the main thread; the other files go with it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
                File[] children = context.getCacheDir().listFiles();
                if (children != null) {
                    for (File child : children) {
                        // Glide's own disk cache folder is skipped because clearDiskCache has just
                        // emptied it through Glide, which keeps managing that folder.
                        if (!DiskCache.Factory.DEFAULT_DISK_CACHE_DIR.equals(child.getName())) {
                            FileUtils.deleteFolderFile(child.getAbsolutePath());
                        }
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = mActivity;
                        // By the time this runs the fragment may be detached or its views unbound,
                        // so both are checked before touching views or resources.
                        if (activity != null && clearCacheLayoutSize != null) {
                            showSize();
                            ToastUtils.getToastUtils().showToast(activity, activity.getResources().getString(R.string.clear_cache_done));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the caller.
        return false;
    }

    @Override
    public void leftClick() {
        super.leftClick();
        // Tapping the title's left arrow closes the screen through the activity's own back
        // handling.
        mActivity.onBackPressed();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
