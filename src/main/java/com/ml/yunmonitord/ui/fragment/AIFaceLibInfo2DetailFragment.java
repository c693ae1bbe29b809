/*
 * Shows one face entry and lets the user change or delete it. initCreat registers the fragment on
 * the bus under getTag4Bus and fills the views from the bean. Clicks open the edit dialogs, the
 * picture chooser or the delete confirmation, and their answers return through editChange2,
 * selectSure and handleMessage. handleMessage keeps a newly picked picture as Base64 in mPicture
 * until alter sends it. After a successful change or delete it refreshes the library and leaves.
 * The static helpers take the fragment as a parameter, so other fragments in the package can use
 * the same dialogs and picture codes.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.bumptech.glide.request.RequestOptions;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.FacePicBean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.GlideUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One face of a camera's face library: its picture, ID, name and description. Name, description
 * and picture can be changed (ModifyFacePicture, 65904) and the face deleted (DeleteFacePicture,
 * 65905) through DeviceAIFragment. A new picture comes from the camera (11008, then 65890) or from
 * the album and the crop (11010, then 65891), sent by HomeAcitivty over the bus.
 */
public class AIFaceLibInfo2DetailFragment extends BaseFragment<DeviceAIFragment> {
    public static final String TAG = "AIFaceLibInfo2DetailFragment";
    ImageView mBackView;
    RelativeLayout mImgLayout;
    ImageView mImgImageView;
    ImageView mImg2ImageView;
    LinearLayout mFaceLibIDLayout;
    LinearLayout mNameLayout;
    LinearLayout mDescribeLayout;
    TextView mFaceLibIDTextView;
    TextView mNameTextView;
    TextView mDescribeTextView;
    RelativeLayout mAlterLayout;
    RelativeLayout mDeleteLayout;

    /**
     * Library the face belongs to, passed unchanged to the change request; empty until setCurLib
     * is called.
     */
    String mCurLib = "";
    /**
     * Source of the ID, name, description and URL; change and delete need it.
     */
    FacePicBean.FaceResultsBean mFaceResult;
    /**
     * Base64 of the new picture; empty while the face keeps its picture.
     */
    String mPicture = "";

    public void setCurLib(String curLib) {
        this.mCurLib = curLib;
    }

    public void setFaceResult(FacePicBean.FaceResultsBean faceResult) {
        this.mFaceResult = faceResult;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_facelib_info2_detail_layout;
    }

    /**
     * Subclasses override this so that bus registration and its removal use their own tag; both
     * calls must get the same value.
     */
    String getTag4Bus() {
        return TAG;
    }

    @Override
    public void initCreat() {
        // Registered at view creation and removed in onDestroyView, so the fragment is on the bus
        // only while its view exists.
        LiveDataBusController.getInstance().addRegister(getTag4Bus(), this, null);
        mBackView.setOnClickListener(this);
        mImgLayout.setOnClickListener(this);
        mNameLayout.setOnClickListener(this);
        mDescribeLayout.setOnClickListener(this);
        mAlterLayout.setOnClickListener(this);
        mDeleteLayout.setOnClickListener(this);
        // Reset on each new view so that a picture picked on an earlier visit is not sent again.
        mPicture = "";
        showFace();
    }

    void showFace() {
        // Without a bean, the views keep their layout text.
        if (mFaceResult != null) {
            showFace(mFaceResult.getFaceId(), mFaceResult.getName(), mFaceResult.getDescribe(), mFaceResult.getFaceDataUrl());
        }
    }

    void showFace(String faceId, String name, String describe, String faceDataUrl) {
        mFaceLibIDTextView.setText(faceId);
        mNameTextView.setText(name);
        mDescribeTextView.setText(describe);
        // Loads the URL into the image; the loaded picture is not kept as Base64, so mPicture
        // stays empty unless a new one is chosen.
        GlideUtils.loadImage(this, faceDataUrl, new RequestOptions(), mImgImageView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(getTag4Bus(), this, null);
    }

    /**
     * Offers camera or album over the AI screen; the picture comes back to the fragment
     * registered under its class name.
     */
    static void choosePicture(final BaseFragment<DeviceAIFragment> fragment, final int albumCode, final int cameraCode) {
        // The chooser is added over the AI screen, and each option removes it before acting, so it
        // never stays behind the camera or the album.
        final PictureModeSelectionFragment selection = new PictureModeSelectionFragment();
        selection.setPictureModeCallBack(new PictureModeSelectionFragment.PictureModeCallBack() {
            @Override
            public void cancle() {
                fragment.getMyParentFragment().removeFragment(selection);
            }

            @Override
            public void photoAlbum() {
                fragment.getMyParentFragment().removeFragment(selection);
                // The result goes to the host activity's onActivityResult under the caller's
                // request code, not to this fragment.
                fragment.mActivity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), albumCode);
            }

            @Override
            public void takePicture() {
                fragment.getMyParentFragment().removeFragment(selection);
                fragment.mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraCode);
            }
        });
        fragment.getMyParentFragment().addFragment(selection, R.id.device_ai_layout_fl, "PictureModeSelectionFragment");
    }

    /**
     * The picture of 65890 (camera result intent) or 65891 (cropped JPEG bytes); null for others.
     */
    static byte[] pictureBytes(Message msg) {
        // Cropped bytes are used as they are.
        if (msg.what == 65891 && msg.obj instanceof byte[]) {
            return (byte[]) msg.obj;
        }
        // A capture intent without an output URI returns only a small bitmap under the data extra;
        // anything else yields null.
        if (msg.what == 65890 && msg.obj instanceof Intent && ((Intent) msg.obj).getExtras() != null) {
            Object data = ((Intent) msg.obj).getExtras().get("data");
            if (data instanceof Bitmap) {
                return Utils.Bitmap2Bytes((Bitmap) data);
            }
        }
        return null;
    }

    /**
     * Asks for a text; it comes back to the fragment's editChange2 with type.
     */
    static void chooseEdit(BaseFragment fragment, String title, String content, int type) {
        SureCancleEditDialogFragment dialogFragment = new SureCancleEditDialogFragment<>();
        if (!FragmentCheckUtil.dialogFragmentIsShow(dialogFragment)) {
            // type is stored with the dialog so that the answer can be routed back to the row that
            // asked.
            dialogFragment.initData(title, content, type, "", "", 0);
            dialogFragment.show(fragment.getChildManager(), "SureCancleEditDialogFragment");
        }
    }

    /**
     * Shows the picture of 65890 or 65891 and gives it as Base64; null when the message holds none.
     */
    static String showPicture(Message msg, ImageView imageView) {
        byte[] bytes = pictureBytes(msg);
        if (bytes == null) {
            return null;
        }
        // The image is shown before encoding. If decoding fails, the view is cleared but the
        // Base64 is still returned.
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        // NO_WRAP keeps the Base64 on one line, with no line break every 76 characters.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Text from SureCancleEditDialogFragment; type is the row it was opened for.
     */
    public void editChange2(String value, int type) {
        // type is the id of the row that opened the dialog, for example facelib_detail_ly3 for the
        // name; any other id is ignored.
        if (type == R.id.facelib_detail_ly3) {
            mNameTextView.setText(value);
        } else if (type == R.id.facelib_detail_ly4) {
            mDescribeTextView.setText(value);
        }
    }

    /**
     * Sends the shown name, description and, when one was picked, the new picture.
     */
    void alter() {
        if (mFaceResult == null) {
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
            return;
        }
        // The change flag is 1 only when a new picture was picked. With mPicture empty, the call
        // sends 0 and an empty picture, so the face keeps its old one.
        getMyParentFragment().alterAIFaceLibPic(65904, mCurLib, mFaceResult.getFaceId(), TextUtils.isEmpty(mPicture) ? 0 : 1, mPicture,
                mNameTextView.getText().toString(), mDescribeTextView.getText().toString(), 0);
    }

    void delete() {
        // Without a bean, nothing is sent and no message is shown.
        if (mFaceResult == null) {
            return;
        }
        List<String> ids = new ArrayList<>();
        ids.add(mFaceResult.getFaceId());
        getMyParentFragment().deleteAIFaceLibPic(65905, ids);
    }

    /**
     * The confirmed delete dialog.
     */
    public void selectSure(int type) {
        // Only the delete button's id is acted on, since the dialog was opened with that id.
        if (type == R.id.facelib_detail_delete) {
            delete();
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.facelib_detail_back:
                // flagLeftClick can take the back click first.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.facelib_detail_ly1:
                // Album picks come back as 11010 and camera shots as 11008.
                choosePicture(this, 11010, 11008);
                break;
            case R.id.facelib_detail_ly3:
                chooseEdit(this, getString(R.string.lay_name), mNameTextView.getText().toString(), v.getId());
                break;
            case R.id.facelib_detail_ly4:
                chooseEdit(this, getString(R.string.lay_description), mDescribeTextView.getText().toString(), v.getId());
                break;
            case R.id.facelib_detail_alter:
                alter();
                break;
            case R.id.facelib_detail_delete:
                // The button's id travels with the dialog and comes back to selectSure on confirm.
                SureCancleDialogFragment dialogFragment = new SureCancleDialogFragment();
                dialogFragment.initContent(getString(R.string.str_delete) + "?", v.getId());
                dialogFragment.show(getChildManager(), "SureCancleDialogFragment");
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65890:
            case 65891:
                // A message without a usable picture leaves the previous choice in mPicture.
                String picture = showPicture(msg, mImgImageView);
                if (picture != null) {
                    mPicture = picture;
                }
                break;
            // modify (65904) and delete (65905) results
            case 65904:
            case 65905:
                // Only a ResultBean with code 0 counts as success; any other object, including
                // null, shows the failure toast.
                if (msg.obj instanceof ResultBean && ((ResultBean) msg.obj).getCode() == 0) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    // Refreshes the library before leaving, so the list behind shows the change.
                    getMyParentFragment().refreshLibInfo();
                    mActivity.onBackPressed();
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.set_failed));
                }
                break;
            // Shows or hides the loading dialog, matched by msg.arg1; the host activity must be a
            // HomeAcitivty.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        // Returns false whichever message was handled.
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        // Leaves back handling to the activity.
        return false;
    }
}
