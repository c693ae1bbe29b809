/*
 * Shows the signed-in user's profile screen, with rows for the avatar, nickname, password, QR
 * card, account transfer, account cancellation and logout. Row taps arrive in onSingleClick, which
 * either opens a child fragment in the user_info_layout_fl container or shows a confirm dialog
 * whose result comes back through selectSure. Incoming Message codes are handled in handleMessage,
 * which refreshes the header, closes child screens, shows loading dialogs or logs out. A new
 * avatar path, whether from the camera or the album, is stored in cameraSystemPicPath and then
 * passed through setTakePicture and creatThumbnail to the presenter's uploadFile. The fragment
 * registers with LiveDataBusController under TAG in initCreat and unregisters in onDestroyView.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.zxing.WriterException;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.UserInfoFragmentPresenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.BitmapThumbnailUtil;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.GlideUtils;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ShareFileUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;
import com.ml.yunmonitord.zxing.encoding.EncodingHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements ImageLoadSelectCallBack so that it can pass itself to ImageLoadFragment as the album
 * callback; the PermissionGrant hook is left empty.
 */
public class UserInfoFragment extends BasePresenterFragment<UserInfoFragmentPresenter> implements ImageLoadFragment.ImageLoadSelectCallBack, PermissionUtils.PermissionGrant  {

    /**
     * Used as the LiveDataBus registration key, and it is also one of the target names in the
     * nickname broadcast in handleMessage.
     */
    public static final String TAG = "UserInfoFragment";

    /**
     * Child fragments are created on first use and then kept, so a later opening reuses the same
     * instance and only adds it again when it is not already added.
     */
    private EditUserInfoChildFragment editUserInfoChildFragment;      //编辑信息fragment
    private ImageLoadFragment mImageLoadFragment;                     //加载图片fragment
    private PictureModeSelectionFragment pictureModeSelectionFragment;//相机相册选择框Fragment
    private AccountTransferFragment mAccountTransferFragment;         //账号移交界面

    /**
     * Absolute path of the image to upload. CreatPicFile sets it before a camera capture, and case
     * 565 in handleMessage replaces it with the first album pick; setTakePicture reads it.
     */
    private String cameraSystemPicPath;//相机照片保存路径
    //个人信息界面
    @BindView(R.id.user_info_layout_title)
    TitleView userInfoLayoutTitle;
    @BindView(R.id.user_info_layout_user_icon)
    ImageView userInfoLayoutUserIcon;
    @BindView(R.id.user_info_layout_edit_password)
    ConstraintLayout userInfoLayoutEditPassword;
    @BindView(R.id.user_info_layout_edit_nickname_tv_right)
    TextView userInfoLayoutEditNicknameTvRight;
    @BindView(R.id.user_info_layout_edit_nickname)
    ConstraintLayout userInfoLayoutEditNickname;
    @BindView(R.id.user_info_layout_edit_address_tv_right)
    TextView userInfoLayoutEditAddressTvRight;
    @BindView(R.id.user_info_layout_edit_address)
    ConstraintLayout userInfoLayoutEditAddress;
    @BindView(R.id.user_info_layout_exit_login)
    Button userInfoLayoutExitLogin;

    @BindView(R.id.user_info_layout_edit_ewm)
    ConstraintLayout mEwmLayout;
    @BindView(R.id.user_info_layout_edit_account_transfer)
    ConstraintLayout mAccountTransfer;

    @BindView(R.id.user_info_layout_edit_unaccount)
    ConstraintLayout unAccount;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_info_layout;
    }


    @Override
    public UserInfoFragmentPresenter creatPersenter() {
        return new UserInfoFragmentPresenter();
    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        userInfoLayoutTitle.setLayoutBg(R.color.white);
        userInfoLayoutTitle.setTitleColor(R.color.black);
        userInfoLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.edit_user_info), this);
        UserInfoBean userInfoBean = UserInfoController.getInstance().getUserInfoBean();
        // The account transfer row is shown only when the application_id string resource equals
        // this exact package string.
        if ("com.ml.yunmonitord".equals(AApplication.getInstance().getResources().getString(R.string.application_id))) {
            mAccountTransfer.setVisibility(View.VISIBLE);
        } else {
            mAccountTransfer.setVisibility(View.GONE);
        }
        if (userInfoBean != null) {
            userInfoLayoutEditNicknameTvRight.setText(userInfoBean.getUserNick());
            if (!TextUtils.isEmpty(userInfoBean.getUserAvatarUrl())) {
                // Circle-cropped avatar; default_user_im is given for both image slots of the
                // options, so a failed load still shows the default icon.
                GlideUtils.loadImage(this, userInfoBean.getUserAvatarUrl(), GlideUtils.optionsAddDefultErrorImage(GlideUtils.creatRequestCircleCropOptions(), R.mipmap.default_user_im, R.mipmap.default_user_im), userInfoLayoutUserIcon);
            }
        } else {
            // Without cached user info the nickname and avatar keep their layout defaults, and
            // setNoClickEvent(true) is called instead.
            setNoClickEvent(true);
        }

        // Every row uses this fragment as its listener; the per-row handling is in onSingleClick.
        userInfoLayoutEditAddress.setOnClickListener(this);
        userInfoLayoutEditNickname.setOnClickListener(this);
        userInfoLayoutEditPassword.setOnClickListener(this);
        userInfoLayoutUserIcon.setOnClickListener(this);
        userInfoLayoutExitLogin.setOnClickListener(this);
        mAccountTransfer.setOnClickListener(this);
        mEwmLayout.setOnClickListener(this);
        unAccount.setOnClickListener(this);
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void leftClick() {
        // Backs out through the activity only when flagLeftClick returns false; the base leftClick
        // runs in both cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public String noClickInfo() {
        super.noClickInfo();
        // The base result is discarded; the user_info_error text is returned instead.
        return mActivity.getResources().getString(R.string.user_info_error);
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.user_info_layout_user_icon:
                //更改头像
                creatPicModeFragment();
                break;
            case R.id.user_info_layout_edit_nickname:
                //修改用户昵称
                creatEditFragment(1);
                break;
            case R.id.user_info_layout_edit_password:
                //修改用户密码
                creatEditFragment(2);
                break;
            case R.id.user_info_layout_exit_login:
                CreatDialog(R.id.user_info_layout_exit_login);
                break;
            case R.id.user_info_layout_edit_ewm:
                String userNick = UserInfoController.getInstance().getUserInfoBean().getUserNick();
                String userId = UserInfoController.getInstance().getUserInfoBean().getUserId();
                String userAvatarUrl = UserInfoController.getInstance().getUserInfoBean().getUserAvatarUrl();
                String identity = UserInfoController.getInstance().getUserInfoBean().getIdentity();
                // The QR payload is a query-like string, for example userId "u1" and identity "x"
                // give "v=" + APP_VENDOR + "&u=u1&i=x", encoded at 600 by 600 pixels.
                String content = "v=" + StringConstantResource.APP_VENDOR + "&u=" + userId + "&i=" + identity;
                ShowLoadWindowUtil.showEWM(mActivity, userNick, userId, true, userAvatarUrl, getEwm(content, 600));
                break;
            case R.id.user_info_layout_edit_account_transfer:
                //账号移交
                creatAccountTransferFragment();
                break;
            case R.id.user_info_layout_edit_unaccount:
                //注销账号
                String transferAccount = AApplication.getInstance().getResources().getString(R.string.confirm_whether_cancel_your_account);
                // The whole confirmation text, from 0 to its length, is colored red.
                SpannableString spString = SpanUtil.getSpannableStringColor(transferAccount, 0, transferAccount.length(), R.color.red);
                creatDialog(R.id.user_info_layout_edit_unaccount, spString);
                break;
            default:
                break;
        }
    }

    /**
     * Returns null when the encoder throws WriterException, and that null is passed on unchanged
     * to showEWM.
     */
    public Bitmap getEwm(String conetnt, int widthHeight) {
        Bitmap bitmap = null;
        try {
            bitmap = EncodingHandler.createQRCode(conetnt, widthHeight);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 567 is the code handed to HomeAcitivty.exitLogin for a user-initiated logout; case 65604 in
     * handleMessage passes 65604 instead.
     */
    private void exitLogin() {
        ((HomeAcitivty) mActivity).exitLogin(567);
    }

    /**
     * 显示相机相册选择框
     */
    private void creatPicModeFragment() {
        if (pictureModeSelectionFragment == null) {
            pictureModeSelectionFragment = new PictureModeSelectionFragment();
        }
        // Adding only when the picker is not already added keeps a double tap from stacking two
        // pickers in the container.
        if (!FragmentCheckUtil.fragmentIsAdd(pictureModeSelectionFragment)) {
            pictureModeSelectionFragment.setPictureModeCallBack(new PictureModeSelectionFragment.PictureModeCallBack() {
                @Override
                public void photoAlbum() {
                    // The album path removes the picker by tag and then opens ImageLoadFragment in
                    // mode 1 with this fragment as the callback.
                    removeFragment("PictureModeSelectionFragment");
                    creatImageLoadFragment(UserInfoFragment.this, 1);
                }

                @Override
                public void cancle() {
                    removeFragment(R.id.user_info_layout_fl);
                }

                @Override
                public void takePicture() {
                    UserInfoFragment.this.takePicture();
                    // The camera intent is started before the picker is removed from the
                    // container.
                    removeFragment(R.id.user_info_layout_fl);
                }
            });
            addFragment(pictureModeSelectionFragment, R.id.user_info_layout_fl, "PictureModeSelectionFragment");
        }
    }


    @Override
    public boolean onBackPressed() {
        // Back is consumed, and true returned, only while a child occupies the container, which is
        // removed; false lets the activity handle back.
        if (getFragment(R.id.user_info_layout_fl) != null) {
            removeFragment(R.id.user_info_layout_fl);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the addRegister call in initCreat so the bus no longer delivers to a destroyed
        // view.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    /**
     * 选择头像照片
     *
     * @param callBack
     * @param type
     */
    private void creatImageLoadFragment(ImageLoadFragment.ImageLoadSelectCallBack callBack, int type) {
        if (mImageLoadFragment == null) {
            mImageLoadFragment = new ImageLoadFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mImageLoadFragment)) {
            // The callback and type are set each time the fragment is added, so every opening uses
            // the current values.
            mImageLoadFragment.setInit(callBack, type);
            addFragment(mImageLoadFragment, R.id.user_info_layout_fl, "ImageLoadFragment");
        }
    }

    /**
     * 相机拍摄照片
     */
    private void takePicture() {
        // The camera is launched only when HomeAcitivty reports the CAMERA permission as held;
        // otherwise this call does nothing further.
        if (((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.CAMERA)) {
            Intent takePictureintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = CreatPicFile();
            if (file != null) {
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(mActivity, "com.enz.weilixin.fileprovider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                takePictureintent.putExtra("outputFormat",
                        Bitmap.CompressFormat.JPEG.toString());
                takePictureintent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The request is started on the activity with code 566; case 566 in handleMessage
                // then uploads the path that CreatPicFile stored.
                mActivity.startActivityForResult(takePictureintent, 566);
            }
        }
    }

    /**
     * Builds only the File object, with no disk write, and stores its path in cameraSystemPicPath
     * as a side effect. Because the name has second precision, two captures in the same second get
     * the same path.
     */
    File CreatPicFile() {
        // 按照格式化后的时间创建文件
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = simpleDateFormat.format(new Date());
        // The file name is appended to getFileStoragePathUserImage() with no separator, the same
        // way creatThumbnail builds its target.
        cameraSystemPicPath = FileUtils.getFileStoragePathUserImage() + date + ".jpg";
        return new File(cameraSystemPicPath);
    }

    private void creatEditFragment(int type) {
        if (editUserInfoChildFragment == null) {
            editUserInfoChildFragment = new EditUserInfoChildFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(editUserInfoChildFragment)) {
            editUserInfoChildFragment.setEditType(type);
            addFragment(editUserInfoChildFragment, R.id.user_info_layout_fl, "EditUserInfoChildFragment");
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 566://相机拍摄确定
                setTakePicture(0);
                break;
            case 565:
                // Album result: only the first selected path is used; a null or empty list returns
                // false without uploading.
                List<String> list = (List<String>) msg.obj;
                if (list != null && list.size() > 0) {
                    cameraSystemPicPath = list.get(0);
                } else {
                    return false;
                }
                setTakePicture(0);
                break;
            case 65548:
                // A nickname change with arg1 0 is broadcast as 69633 to both "UserInfoFragment"
                // and "MyFragment", so this fragment refreshes itself through case 69633.
                if (msg.arg1 == 0) {
                    //用户昵称修改成功
                    //发布用户昵称修改成功的信息
                    List<String> liveDatalist = new ArrayList<>();
                    liveDatalist.add("UserInfoFragment");
                    liveDatalist.add("MyFragment");
                    LiveDataBusController.getInstance().sendBusMessage(liveDatalist, Message.obtain(null, 69633));
                }
                break;
            case 65563:
                // arg1 0 means success here, and only then is the child screen in the container
                // closed.
                if (msg.arg1 == 0) {
                    //请求成功，关闭子界面
                    removeFragment(R.id.user_info_layout_fl);
                }
                break;
            case 69633:
                //昵称更改成功
                UserInfoBean userInfoBean = UserInfoController.getInstance().getUserInfoBean();
                if (userInfoBean != null) {
                    userInfoLayoutEditNicknameTvRight.setText(userInfoBean.getUserNick());
                    if (!TextUtils.isEmpty(userInfoBean.getUserAvatarUrl())) {
                        GlideUtils.loadImage(this, userInfoBean.getUserAvatarUrl(), GlideUtils.optionsAddDefultErrorImage(GlideUtils.creatRequestCircleCropOptions(), R.mipmap.default_user_im, R.mipmap.default_user_im), userInfoLayoutUserIcon);
                    }
                } else {
                    setNoClickEvent(true);
                }
                break;
            case 65592:
                //加载框
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                //取消加载框
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 65604:
                //退出登录状态
                if (msg.arg1 == 0) {
                    //退出登录状态
                    ((HomeAcitivty) mActivity).exitLogin(65604);
                }
                break;
        }
        // Every case, handled or not, returns false.
        return false;
    }

    /**
     * 设置相机拍摄或者图片选择的结果
     *
     * @param result
     */
    public void setTakePicture(int result) {
        // Splits the path at its last "/", so "/a/b/c.jpg" gives the folder "/a/b" and the name
        // "c.jpg". The thumbnail path is split the same way and sent with its content URI to
        // uploadFile. An empty path or an empty thumbnail result ends in the file_path_error
        // toast, while a null presenter returns silently.
        if (!TextUtils.isEmpty(cameraSystemPicPath)) {
            if (mPersenter == null) {
                return;
            }
            String file_original_path_type = cameraSystemPicPath;
            int indexOfStr_type = file_original_path_type.lastIndexOf("/");
            String filePath_type = file_original_path_type.substring(0, indexOfStr_type);
            String fileName_type = file_original_path_type.substring(indexOfStr_type + 1, file_original_path_type.length());
            String url = creatThumbnail(filePath_type, fileName_type);
            if (!TextUtils.isEmpty(url)) {
                String file_path = url;
                int indexOfStr = file_path.lastIndexOf("/");
                String filePath = file_path.substring(0, indexOfStr);
                String fileName = file_path.substring(indexOfStr + 1, file_path.length());
                Uri uri = ShareFileUtils.creatUri(ShareFileUtils.FileType.FILE_IMAGE, url);
                mPersenter.uploadFile(filePath, fileName, uri);
                return;
            }
        }
        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.file_path_error));
    }

    public void requestNickName(String toSting) {
        if (mPersenter != null) {
            // 65607 is the request code for the edit; the nickname goes in the first field, and
            // the other five fields are sent as empty strings.
            mPersenter.editUserInfo(65607, toSting, "", "", "", "", "");
        }
    }

    public void requestPassword(String pwd) {
        if (mPersenter != null) {
            mPersenter.editPasssword(pwd);
        }
    }

    /**
     * 生成缩略图
     *
     * @param filePath
     * @param fileName
     * @return
     */
    public String creatThumbnail(String filePath, String fileName) {
        // Returns the thumbnail path only when createLiteImage reports success; an empty folder, a
        // false result or any exception gives "".
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        try {
            Bitmap bitmap;
            // From API 29, files outside the app's own Android/data/<application_id> folder are
            // read through a content URI and the ContentResolver, while files inside it and all
            // files below API 29 are decoded straight from the path.
            if (Build.VERSION.SDK_INT >= 29) {
                //是否在安卓专属目录
                if (filePath.contains("Android/data/" + com.aliyun.iot.aep.sdk.framework.AApplication.getInstance().getResources().getString(R.string.application_id))) {
                    String path = filePath + "/" + fileName;
                    bitmap = BitmapFactory.decodeFile(path);
                } else {
                    Uri uri = ShareFileUtils.creatUri(ShareFileUtils.FileType.FILE_IMAGE, filePath + "/" + fileName);
                    bitmap = BitmapFactory.decodeStream(mActivity.getContentResolver().openInputStream(uri));
                }
            } else {
                String path = filePath + "/" + fileName;
                bitmap = BitmapFactory.decodeFile(path);
            }
            String targetPath = FileUtils.getFileStoragePathUserImage();
            targetPath += "Thumbnail_";
            // The target is the user-image folder plus "Thumbnail_" plus the source name, for
            // example c.jpg becomes Thumbnail_c.jpg.
            targetPath += fileName;
            boolean result = BitmapThumbnailUtil.createLiteImage(bitmap, targetPath);
            if (result) {
                return targetPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 账号移交
     */
    private void creatAccountTransferFragment() {
        if (mAccountTransferFragment == null) {
            mAccountTransferFragment = new AccountTransferFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAccountTransferFragment)) {
            addFragment(mAccountTransferFragment, R.id.user_info_layout_fl, "AccountTransferFragment");
        }
    }

    private void CreatDialog(int id) {
        SureCancleDialogFragment cancleDialogFragment = new SureCancleDialogFragment();
        // The view id given to the dialog is the id that selectSure compares against; this variant
        // shows the plain logout text.
        cancleDialogFragment.initContent(mActivity.getString(R.string.is_exit_login), id);
        cancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    private void creatDialog(int id, SpannableString content) {
        SureCancleDialogFragment cancleDialogFragment = new SureCancleDialogFragment();
        // Same dialog as CreatDialog, but it takes styled text; it is used for the red
        // cancellation warning.
        cancleDialogFragment.initContent(content, id);
        cancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    public void selectSure(int id) {
        if (id == R.id.user_info_layout_exit_login) {
            //退出登录状态
            exitLogin();
        } else if (id == R.id.user_info_layout_edit_unaccount) {
            // Counts the devices in DeviceListController.map, skipping entries whose
            // getDeviceId4group is "group"; for example, two group entries and one camera give a
            // count of 1.
            int number = 0;
            Iterator<Map.Entry<String, DeviceInfoBean>> iterator = DeviceListController.getInstance().map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, DeviceInfoBean> entry = iterator.next();
                if ("group".equals(entry.getValue().getDeviceId4group())) {
                    continue;
                }
                number += 1;
            }
            // Cancellation goes ahead only when the count is 0 and the device-list request has not
            // failed; otherwise a toast asks the user to delete all devices first.
            if (number > 0 || DeviceListController.getInstance().isDeviceListRequestFail()) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.go_to_device_list_delete_all_devices));
            } else {
                mPersenter.cancleAccount();
            }
        }
    }


    @Override
    public void onPermissionGranted(int requestCode) {

    }
}
