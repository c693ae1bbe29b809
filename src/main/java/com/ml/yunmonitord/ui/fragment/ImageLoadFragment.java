/*
 * Lets the user pick images from device media in a three-column grid and hands the chosen paths
 * back through a callback. initCreat sets up the title bar and an empty adapter, then loadImage
 * scans media on an IO thread and, on the main thread, groups the result into folders, shows the
 * first folder and builds the folder popup. Tapping the title centre opens that popup, and picking
 * a folder swaps the adapter's list. The right title button sends the adapter's selection to
 * updatePic, which wraps it in a Message for the callback given to setInit and then leaves the
 * screen.
 */
package com.ml.yunmonitord.ui.fragment;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.ImageFoldersAdapter;
import com.ml.yunmonitord.adapter.ImagePickerAdapter;
import com.ml.yunmonitord.model.MediaFile;
import com.ml.yunmonitord.model.MediaFolder;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.loader.ImageScanner;
import com.ml.yunmonitord.util.loader.PICUtils;
import com.ml.yunmonitord.view.ImageFolderPopupWindow;
import com.ml.yunmonitord.view.TitleView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageLoadFragment extends BaseFragment implements ImagePickerAdapter.OnItemClickListener, ImageFoldersAdapter.OnImageFolderChangeListener {
    public static final String TAG = ImageLoadFragment.class.getSimpleName();
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    private ImageFolderPopupWindow mImageFolderPopupWindow;

    private GridLayoutManager mGridLayoutManager;

    private List<MediaFolder> mMediaFolderList;
    private List<MediaFile> mMediaFileList;


    private ImagePickerAdapter mImagePickerAdapter;

    /**
     * Tracks the media-scan subscription; loadImage adds it on subscribe and removes it after the
     * first result or an error.
     */
    private CompositeDisposable mCom = new CompositeDisposable();

    ImageScanner mImageScanner;

    /**
     * Receiver for the picked paths; updatePic delivers them as a Message with what set to 565 and
     * the path list as obj.
     */
    public interface ImageLoadSelectCallBack {
        public boolean handleMessage(Message message);
    }

    /**
     * Checked by updatePicForCutter; reset to empty in initCreat and again after it has been
     * delivered.
     */
    private String photo_path;

    private Uri photoURI;

    ImageLoadSelectCallBack back = null;

    /**
     * Selection limit passed to the adapter only when it is built in initCreat, so setInit must
     * run before initCreat for a new value to take effect; defaults to one.
     */
    int maxSelect = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_image_load_layout;
    }

    @Override
    public void initCreat() {
        title.setLayoutBg(R.color.white);
        title.setTitleColor(R.color.font_base_color);
        // Left arrow, empty centre text and the "complete" string on the right, with this fragment
        // passed as the listener.
        title.initTitleView(R.mipmap.arrow_left, "", mActivity.getResources().getString(R.string.complete), this);
        title.setTitleViewGravity(Gravity.CENTER_VERTICAL);
        mImageScanner = new ImageScanner(mActivity);

        // Three columns; an item view cache of 60 keeps 60 / 3 = 20 rows of views ready before
        // they must be rebound.
        mGridLayoutManager = new GridLayoutManager(mActivity, 3);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setItemViewCacheSize(60);
        mMediaFileList = new ArrayList<>();
        // The adapter owns the selection; it starts on an empty list that onNext later replaces
        // with the first folder's files.
        mImagePickerAdapter = new ImagePickerAdapter(mActivity, mMediaFileList, maxSelect, false);
        mImagePickerAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mImagePickerAdapter);
        photo_path = "";
        photoURI = null;
        loadImage();
    }

    /**
     * Built from the folder list just assigned in onNext, so the popup shows the folders of the
     * latest scan.
     */
    private void creatPoPu() {
        //创建图片夹胆口
        mImageFolderPopupWindow = new ImageFolderPopupWindow(mActivity, mMediaFolderList);
        //设置进出动画
        mImageFolderPopupWindow.setAnimationStyle(R.style.imageFolderAnimator);
        mImageFolderPopupWindow.getAdapter().setOnImageFolderChangeListener(this);
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public void leftClick() {
        // Goes back only when the base check returns false; super.leftClick runs in both cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void rigthClick() {

        if (mImagePickerAdapter != null) {
            List<String> list = mImagePickerAdapter.getSelectList();
            // An empty selection only shows a toast and keeps the picker open.
            if (list.size() > 0) {
                updatePic(list);
            } else {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.select_picture), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void centerTvClick() {
        super.centerTvClick();
        // Stays null until the first scan result arrives, so tapping the title before then does
        // nothing.
        if (mImageFolderPopupWindow != null) {
            mImageFolderPopupWindow.showAtLocation(title, Gravity.BOTTOM, 0, 0);

        }
    }

    @Override
    public boolean onBackPressed() {

        return false;
    }

    @Override
    public void onMediaClick(View view, int pos) {

    }

    @Override
    public void onMediaCheck(View view, int position) {

    }

    @Override
    public void onImageFolderChange(View view, int position) {

        // A position past the end, for example 3 in a three-folder list, falls back to an empty
        // grid titled with the all-media string, like the empty case in onNext.
        if (mMediaFolderList != null && mMediaFolderList.size() > position) {
            mImagePickerAdapter.setMediaFileList(mMediaFolderList.get(position).getMediaFileList());
            title.olnyModificationTitleName(mMediaFolderList.get(position).getFolderName());

        } else {
            mMediaFolderList = new ArrayList<>();
            mImagePickerAdapter.setMediaFileList(new ArrayList<>());
            title.olnyModificationTitleName(mActivity.getResources().getString(R.string.all_media));
        }
        mImagePickerAdapter.notifyDataSetChanged();
        mImageFolderPopupWindow.dismiss();
    }

    /**
     * Without a callback, confirming a selection neither delivers it nor closes the screen,
     * because updatePic does nothing when back is null.
     */
    public void setInit(ImageLoadSelectCallBack back, int maxSelect) {
        this.back = back;
        this.maxSelect = maxSelect;
    }

    // 加载图片
    private void loadImage() {
        // Only one emission is produced: the scan runs once, no onComplete is sent, and onNext
        // disposes the subscription itself.
        Observable.create(new ObservableOnSubscribe<ArrayList<MediaFile>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<MediaFile>> emitter) throws Exception {
                emitter.onNext(mImageScanner.queryMedia());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<MediaFile>>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCom.add(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(ArrayList<MediaFile> list) {
                        // The first folder of the grouped list is what the grid and title show
                        // initially.
                        mMediaFolderList = PICUtils.getMediaFolder(mActivity, list, null);
                        creatPoPu();
                        if (mMediaFolderList != null && mMediaFolderList.size() > 0) {
                            mImagePickerAdapter.setMediaFileList(mMediaFolderList.get(0).getMediaFileList());
                            title.olnyModificationTitleName(mMediaFolderList.get(0).getFolderName());
                        } else {
                            mMediaFolderList = new ArrayList<>();
                            mImagePickerAdapter.setMediaFileList(new ArrayList<>());
                            title.olnyModificationTitleName(mActivity.getResources().getString(R.string.all_media));
                        }
                        mImagePickerAdapter.notifyDataSetChanged();
                        // Disposed right after the single result and dropped from mCom so the
                        // composite does not keep a finished subscription.
                        disposable.dispose();
                        mCom.remove(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are swallowed: the grid stays empty and no folder popup is
                        // created.
                        disposable.dispose();
                        mCom.remove(disposable);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * @param mediaId 支持单张图片
     */
    private void updatePic(String mediaId) {
        ArrayList<String> resultList = new ArrayList<String>();
        resultList.add(mediaId);
        this.updatePic(resultList);
    }

    /**
     * @param mediaIdValues 支持多张图片
     */
    private void updatePic(List<String> mediaIdValues) {
        if (back!=null){
            // The callback's return value is ignored; leftClick then closes the picker.
            Message message = Message.obtain(null, 565, mediaIdValues);
            back.handleMessage(message);
            leftClick();
        }
    }

    public void updatePicForCutter() {
        // Delivers only when photo_path names an existing file, and clears it afterwards so a
        // second call sends nothing.
        if (!TextUtils.isEmpty(photo_path) && new File(photo_path).exists()) {
            updatePic(photo_path);
            photo_path = "";
        }
    }
}
