/*
 * A chooser with cancel, take-picture and photo-album buttons that reports the choice to a
 * PictureModeCallBack supplied through setPictureModeCallBack. initCreat registers this fragment
 * on the three buttons. onSingleClick forwards cancel directly, but forwards the camera and album
 * choices only after the host HomeAcitivty's checkAppPermission returns true. Those two buttons
 * cast the host activity, so it must be a HomeAcitivty.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.PermissionUtils;

public class PictureModeSelectionFragment extends BaseFragment implements View.OnClickListener, PermissionUtils.PermissionGrant  {
    @BindView(R.id.cancle)
    TextView cancle;
    @BindView(R.id.take_picture)
    TextView takePicture;
    @BindView(R.id.photo_album)
    TextView photoAlbum;
    PictureModeCallBack callBack;
    String[] permissionRead_Write_Camera = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Storage read and write permissions, checked before the album is opened.
     */
    String[] permissionRead_Write = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
     public static final String TAG = "PictureModeSelectionFragment";

    public void setPictureModeCallBack(PictureModeCallBack pictureModeCallBack) {
        this.callBack = pictureModeCallBack;
    }

    @Override
    public void initCreat() {
        cancle.setOnClickListener(this);
        takePicture.setOnClickListener(this);
        photoAlbum.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pic_mode_select_layout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onFastClick(View fastView) {

    }

    @Override
    public void onSingleClick(View singleView) {
        switch (singleView.getId()) {
            case R.id.cancle:
                if (callBack != null)
                    callBack.cancle();
                break;
            case R.id.photo_album:
                // The callback runs only when the permission check returns true; otherwise the
                // click ends here.
                if (((HomeAcitivty) mActivity).checkAppPermission(true
                        , permissionRead_Write)) {
                    callBack.photoAlbum();
                }
                break;
            case R.id.take_picture:
                if (((HomeAcitivty) mActivity).checkAppPermission(true
                        , Manifest.permission.CAMERA)) {
                    callBack.takePicture();
                }
                break;
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    public interface PictureModeCallBack {
        void cancle();

        void photoAlbum();

        void takePicture();
    }
}
