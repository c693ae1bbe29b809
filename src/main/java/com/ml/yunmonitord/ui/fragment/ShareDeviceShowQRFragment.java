/*
 * Builds and shows a device-sharing QR image with a caption giving a deadline 30 minutes ahead and
 * the number of shares left, and lets the user save and share it. setQrKey must run before
 * initCreat, since it builds the payload that initCreat encodes. initCreat reads the share count
 * from a parent ShareDeviceFragment and renders the caption into a 1000x210 bitmap. It then
 * encodes the payload as a 1000-pixel QR bitmap and stacks the QR above the caption. The title's
 * right button writes the combined image to a PNG and passes it to ShareFileUtils; a message whose
 * what is 12 deletes that file. The LiveDataBusController registration under TAG lasts from
 * initCreat to onDestroyView.
 */
package com.ml.yunmonitord.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.zxing.WriterException;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.BitmapThumbnailUtil;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.ShareFileUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.zxing.encoding.EncodingHandler;

import java.util.Calendar;

public class ShareDeviceShowQRFragment extends BaseFragment {

    public final static String TAG = "ShareDeviceShowQRFragment";

    @BindView(R.id.share_device_show_qr_layout_title)
    TitleView shareDeviceShowQrLayoutTitle;
    @BindView(R.id.share_device_show_qr_layout_qrimage)
    ImageView shareDeviceShowQrLayoutQrimage;
    /**
     * Parent's count in "used/total" form, parsed in initCreat.
     */
    private String mSurplusShareCount = "";
    /**
     * Shares-left number placed in the caption. It stays "32" unless the parent supplies a
     * non-empty count.
     */
    private String leftSharedNum;
    private String shareDeadline = "";
    /**
     * Combined QR-and-caption image shown on screen and later saved. It stays null if QR encoding
     * threw.
     */
    private Bitmap qrCode;
    /**
     * Path of the last saved PNG. initCreat resets it, creatImage sets it, and message 12 deletes
     * the file.
     */
    private String path;

    public static final String qrkey = "qrKey=";
    /**
     * Payload encoded into the QR. It is empty until setQrKey runs.
     */
    String qrKey = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_device_show_qr_layout;
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void initCreat() {
        Fragment pFragment = getParentFragment();
        if(pFragment instanceof ShareDeviceFragment){
            mSurplusShareCount = ((ShareDeviceFragment)pFragment).getSurplusShareCount();
            leftSharedNum = "32";
            if (!TextUtils.isEmpty(mSurplusShareCount)) {
                String[] split = mSurplusShareCount.split("/");
                // For example, "3/10" gives 10 - 3 = 7. A value without "/" or with non-numeric
                // parts throws here instead of reaching the default.
                int sum = Integer.parseInt(split[1]) - Integer.parseInt(split[0]);
                leftSharedNum=String.valueOf(sum);
            }
        }
        path = null;
        LiveDataBusController.getInstance().addRegister(TAG,this,null);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        shareDeviceShowQrLayoutTitle.setTitleColor(R.color.font_base_color);
        shareDeviceShowQrLayoutTitle.setLayoutBg(R.color.white);
        shareDeviceShowQrLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.share_qr), mActivity.getResources().getString(R.string.share), this);
        Bitmap value;
        // The image is built only when the payload differs from the bare prefix; otherwise a
        // failure toast is shown and no QR is set.
        if (!qrKey.equals(qrkey)) {
            try {
                Calendar cal = Calendar.getInstance();
                // 获得当前年份
                int year = cal.get(Calendar.YEAR);
                // 获得当前月份
                int month = cal.get(Calendar.MONTH) + 1;
                // 获得当前日份
                int day = cal.get(Calendar.DAY_OF_MONTH);
                // 获得当前小时
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                // 获得当前分钟
                int minute = cal.get(Calendar.MINUTE);
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month - 1);
                // 返回本月有几天
                int day_of_month = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                // Deadline is now plus 30 minutes. At 23:40 on the last day of the month, minute
                // 70 becomes 10, hour 24 becomes 0, and the day wraps to 1. The caption shows only
                // day, hour and minute.
                minute = minute + 30;
                if(minute < 60){
                    shareDeadline = day + mActivity.getResources().getString(R.string.day) + hour + mActivity.getResources().getString(R.string.hour) + minute + mActivity.getResources().getString(R.string.minute2);
                }else {
                    minute = minute-60;
                    hour = hour + 1;
                    if(hour>=24){
                        day += 1;
                        hour = 0;
                        if(day > day_of_month){
                            month += 1;
                            day = 1;
                        }
                    }
                    shareDeadline = day + mActivity.getResources().getString(R.string.day) + hour + mActivity.getResources().getString(R.string.hour) + minute + mActivity.getResources().getString(R.string.minute2);
                }
                // The "*a" and "*b" placeholders in the caption string are replaced with the
                // deadline and the shares-left count.
                Bitmap bitmap = getNewBitMap(mActivity.getResources().getString(R.string.share_qrCode_str).replace("*a", "" + shareDeadline).replace("*b", "" + leftSharedNum));
                value = EncodingHandler.createQRCode(qrKey, 1000);
                qrCode = addBitmap(value,bitmap);
                shareDeviceShowQrLayoutQrimage.setImageBitmap(qrCode);
            } catch (WriterException e) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.creat_qr_fail));
            }
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.creat_qr_fail));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Deletes the saved PNG and updates the media store, but only when a file has been saved.
        if(msg.what == 12){
            if(!TextUtils.isEmpty(path)){
                CacheUtil.deleteFile(path);
                CacheUtil.updateMediaStore(mActivity,path);
            }
        }
        return false;
    }


    @Override
    public void leftClick() {
        if(!flagLeftClick()){
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        // Saving is possible only after initCreat has produced an image; otherwise a data-error
        // toast appears.
        if(qrCode != null){
            creatImage(qrCode);
        }else {
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.data_error));
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
        super.onDestroyView();
    }

    public void setQrKey(String qrKey) {
        // The result has the form vendor_string "=" vendor "&qrKey=" key, so key "abc" ends in
        // "&qrKey=abc". The parameter shadows the field and is used only as that last part.
        this.qrKey = AApplication.getInstance().getString(R.string.app_vendor_string);
        this.qrKey += "=";
        this.qrKey += AApplication.getInstance().getString(R.string.app_vendor);
        this.qrKey += "&";
        this.qrKey += ShareDeviceShowQRFragment.qrkey;
        this.qrKey += qrKey;
    }


    /**
     * Text is centred by a StaticLayout 992 px wide (1000 - 8) and drawn offset by 6,20. Lines
     * falling below the 210-px height are not visible.
     */
    public Bitmap getNewBitMap(String context) {
        int wight = 1000;
        int height = 210;
        Bitmap newBitmap = Bitmap.createBitmap(wight, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(newBitmap, 0, 0, null);

        float x = 0;
        float y = 0;

        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        float mDimension = mActivity.getResources().getDimension(R.dimen.dp_16);
        textPaint.setTextSize(mDimension);
        StaticLayout layout = new StaticLayout(context, textPaint,
                newBitmap.getWidth() - 8, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F,
                false);
        canvas.translate(x + 6, y + 20);
        layout.draw(canvas);
        return newBitmap;
    }

    /**
     * The canvas is the wider width + 60 and the summed heights + 30, with both images centred
     * horizontally. A 1000x1000 QR and a 1000x210 caption give 1060x1240, both drawn at x=30, with
     * the caption at y=1010.
     */
    private Bitmap addBitmap(Bitmap first, Bitmap second) {
        int width = first.getWidth() + 60;
        int height = first.getHeight() + second.getHeight() + 30;
        if (first.getWidth() < second.getWidth()) {
            width = second.getWidth() + 60;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int fwidth = width / 2 - first.getWidth() / 2;
        int swidth = width / 2 - second.getWidth() / 2;
        canvas.drawBitmap(first, fwidth, 0f, null);
        canvas.drawBitmap(second, swidth, first.getHeight() + 10, null);
        return result;
    }

    private void creatImage(Bitmap bitMap){
        // A millisecond timestamp gives each save its own file, and the stored path allows later
        // deletion.
        path = FileUtils.getFileStoragePathUserImage() + System.currentTimeMillis() + ".png";
        boolean saveFlage = BitmapThumbnailUtil.createImageFileForQR(bitMap,path);
        if(saveFlage){
            // API 29 and above use shareFileToCopy; older versions use shareFile.
            if(Build.VERSION.SDK_INT >= 29){
                ShareFileUtils.shareFileToCopy(mActivity,path, ShareFileUtils.FileType.FILE_IMAGE);
            }else {
                ShareFileUtils.shareFile(mActivity,path, ShareFileUtils.FileType.FILE_IMAGE);
            }
        }else {
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.data_error));
        }
    }

}
