/*
 * Shows a QR code for sharing the app and lets the user save it as an image and share it.
 * initCreat registers with LiveDataBusController under TAG, opens a loading dialog with code 65622
 * and asks the activity for the download link. The reply comes to handleMessage with that same
 * code, which closes the dialog and encodes either the received link or a built-in one. The right
 * title button writes the bitmap to a timestamped PNG and shares it, and message 12 deletes that
 * file again.
 */
package com.ml.yunmonitord.ui.fragment;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.zxing.WriterException;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.presenter.AppShareFragmentPresenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.BitmapThumbnailUtil;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.ShareFileUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.zxing.encoding.EncodingHandler;

public class AppShareFragment extends BasePresenterFragment<AppShareFragmentPresenter> {

    public final static String TAG = "AppShareFragment";

    @BindView(R.id.share_device_show_qr_layout_title)
    TitleView shareDeviceShowQrLayoutTitle;
    @BindView(R.id.share_device_show_qr_layout_qrimage)
    ImageView shareDeviceShowQrLayoutQrimage;
    /**
     * Path of the last saved PNG; null until a share writes one, and used by message 12 to delete
     * it.
     */
    private String path;

    /**
     * Null until the reply is encoded; rigthClick refuses to share without it.
     */
    private Bitmap qrCode;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public AppShareFragmentPresenter creatPersenter() {
        return new AppShareFragmentPresenter();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 12:
                // Deletes only when a share created a file, then passes the same path to
                // CacheUtil.updateMediaStore.
                if (!TextUtils.isEmpty(path)) {
                    CacheUtil.deleteFile(path);
                    CacheUtil.updateMediaStore(mActivity, path);
                }
                break;
            case 65622:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.what);
                try {
                    // arg1 0 encodes the link carried in msg.obj; any other value falls back to
                    // the apk_download_uri string.
                    if (msg.arg1 == 0) {
                        qrCode = EncodingHandler.createQRCode((String) msg.obj, 300);
                        shareDeviceShowQrLayoutQrimage.setImageBitmap(qrCode);
                    } else {
                        qrCode = EncodingHandler.createQRCode(mActivity.getResources().getString(R.string.apk_download_uri), 300);
                        shareDeviceShowQrLayoutQrimage.setImageBitmap(qrCode);
                    }
                } catch (WriterException e) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.creat_qr_fail));
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_device_show_qr_layout;
    }

    @Override
    public void initCreat() {
        // Cleared so message 12 never deletes a file from an earlier share.
        path = null;
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        shareDeviceShowQrLayoutTitle.setTitleColor(R.color.font_base_color);
        shareDeviceShowQrLayoutTitle.setLayoutBg(R.color.white);
        shareDeviceShowQrLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.share_qr), mActivity.getResources().getString(R.string.share), this);
        ((HomeAcitivty) mActivity).creatLoadDialog("", 65622);
        ((HomeAcitivty) mActivity).getAppDownLoadLink();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onDestroyView() {
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        super.onDestroyView();
    }

    @Override
    public void leftClick() {
        // Goes back only when flagLeftClick returns false; the parent handler runs either way.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        if (qrCode != null) {
            creatImage(qrCode);
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
        }
    }

    //保存二维码图片并分享
    private void creatImage(Bitmap bmp) {
        // The file name is the current time in milliseconds, so each share writes a new file.
        path = FileUtils.getFileStoragePathUserImage() + System.currentTimeMillis() + ".png";
        // Sharing starts only if the PNG was written.
        if (BitmapThumbnailUtil.createImageFileForQR(bmp, path)) {
            ShareFileUtils.shareFile(mActivity, path, ShareFileUtils.FileType.FILE_IMAGE);
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
        }
    }
}
