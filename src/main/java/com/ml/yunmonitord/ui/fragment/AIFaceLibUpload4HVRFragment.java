/*
 * Collects the fields of a new face for an HVR's face library and sends them as one add request
 * through the parent DeviceAIFragment. initCreat registers the page on LiveDataBusController,
 * fills in default values and builds the list of library names. Each row opens a picker or an edit
 * dialog, and the dialog's result comes back through editChange or editChange2 into that row's
 * TextView. The picture arrives later in handleMessage and is kept as Base64 in mPicture. The
 * upload button runs checkUpload and then upload; a successful add result makes the page ask for
 * the libraries again and close, and onDestroyView removes the bus registration made in initCreat.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.FaceLibBean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adds a face to a library of an HVR (AddFacePicture, 65906): library, ID, name, description,
 * Wiegand ID and an optional validity period, with a picture from the camera (11007, then 65890)
 * or the album and the crop (11009, then 65891) sent by HomeAcitivty over the bus.
 */
public class AIFaceLibUpload4HVRFragment extends BaseFragment<DeviceAIFragment> {
    /**
     * Key of the page's bus registration. It is added in initCreat and removed under the same key
     * in onDestroyView.
     */
    public static final String TAG = "AIFaceLibUpload4HVRFragment";
    ImageView mBackView;
    RelativeLayout mImgLayout;
    ImageView mImgImageView;
    ImageView mImg2ImageView;
    LinearLayout mFaceLibNameLayout;
    LinearLayout mFaceLibIDLayout;
    LinearLayout mNameLayout;
    LinearLayout mDescribeLayout;
    TextView mFaceLibNameTextView;
    TextView mFaceLibIDTextView;
    TextView mNameTextView;
    TextView mDescribeTextView;
    LinearLayout mStartTimeLayout;
    TextView mStartTimeTextView;
    LinearLayout mStopTimeLayout;
    TextView mStopTimeTextView;
    LinearLayout mWeifenLayout;
    TextView mWeifenTextView;
    LinearLayout mWeiLayout;
    TextView mWeiTextView;
    LinearLayout mConTypeLayout;
    TextView mConTypeTextView;
    LinearLayout mTimeLayout;
    Switch mSwitch;
    TextView mUploadTextView;

    /**
     * Library names offered by the library picker. They are rebuilt in initCreat from
     * DeviceAIFragment.mFaceLibListMap and handed to the dialog each time it opens.
     */
    List<String> mLibList = new ArrayList<>();
    /**
     * Base64 of the picked picture; empty until one is picked.
     */
    String mPicture = "";
    /**
     * Created on the first tap on the library row and reused after that.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_facelib_upload4hvr_layout;
    }

    /**
     * Both the register call and the unregister call read the bus key from here, so they cannot
     * drift apart.
     */
    String getTag4Bus() {
        return TAG;
    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(getTag4Bus(), this, null);
        mBackView.setOnClickListener(this);
        mUploadTextView.setOnClickListener(this);
        mImgLayout.setOnClickListener(this);
        mFaceLibNameLayout.setOnClickListener(this);
        mFaceLibIDLayout.setOnClickListener(this);
        mNameLayout.setOnClickListener(this);
        mDescribeLayout.setOnClickListener(this);
        mWeifenLayout.setOnClickListener(this);
        mStartTimeLayout.setOnClickListener(this);
        mStopTimeLayout.setOnClickListener(this);
        // These two rows are hidden on this page, and upload reads neither of their TextViews.
        mWeiLayout.setVisibility(View.GONE);
        mConTypeLayout.setVisibility(View.GONE);
        // The switch alone decides whether the start and stop rows are shown; upload sends its
        // state as the flag 1 or 0.
        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> mTimeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE));
        mSwitch.setChecked(false);
        // setChecked(false) on a switch that is already off fires no listener, so the time rows
        // are hidden here directly.
        mTimeLayout.setVisibility(View.GONE);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        mStartTimeTextView.setText(format.format(new Date()));
        // The stop time defaults to a year after now. 365L keeps the product a long: 365 × 24 ×
        // 3600 × 1000 = 31,536,000,000, which is past the int limit of 2,147,483,647.
        mStopTimeTextView.setText(format.format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)));
        mWeifenTextView.setText("0");
        // Both are reset so that a page rebuilt through initCreat keeps no picture or library
        // names from an earlier pass.
        mPicture = "";
        mLibList.clear();
        // Names come from the list DeviceAIFragment keeps under the parent's device ID. When that
        // entry or its items are null, mLibList stays empty and the picker offers nothing.
        FaceLibBean faceLibBean = DeviceAIFragment.mFaceLibListMap.get(getMyParentFragment().getDeviceInfoBean().getDeviceId());
        if (faceLibBean != null && faceLibBean.getEngineItems() != null) {
            for (FaceLibBean.EngineItemsBean item : faceLibBean.getEngineItems()) {
                // Entries without a name are skipped, so positions in the picker need not match
                // positions in getEngineItems.
                if (!TextUtils.isEmpty(item.getTargetName())) {
                    mLibList.add(item.getTargetName());
                }
            }
        }
        if (mLibList.size() > 0) {
            // The first named library is preselected; the picker can replace it through
            // editChange.
            mFaceLibNameTextView.setText(mLibList.get(0));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(getTag4Bus(), this, null);
    }

    /**
     * The library picked in ChannelEncodeSetDialogFragment.
     */
    public void editChange(String element, int type, int position) {
        // Only the picked name is kept and type and position are ignored, so upload names the
        // library by this text alone.
        mFaceLibNameTextView.setText(element);
    }

    /**
     * Text from SureCancleEditDialogFragment; type is the row, or 15 for the Wiegand ID.
     */
    public void editChange2(String value, int type) {
        // 15 is what the Wiegand row passes to chooseEdit in onSingleClick in place of its view
        // ID. The other rows pass their view IDs, so this chain and onSingleClick must list the
        // same rows.
        if (type == 15) {
            mWeifenTextView.setText(value);
        } else if (type == R.id.facelib_upload_ly2) {
            mFaceLibIDTextView.setText(value);
        } else if (type == R.id.facelib_upload_ly3) {
            mNameTextView.setText(value);
        } else if (type == R.id.facelib_upload_ly4) {
            mDescribeTextView.setText(value);
        } else if (type == R.id.facelib_upload_ly6) {
            // Times are kept as the text entered, and upload sends that text unchanged.
            mStartTimeTextView.setText(value);
        } else if (type == R.id.facelib_upload_ly7) {
            mStopTimeTextView.setText(value);
        }
    }

    /**
     * Checks that a library, an ID, a name and a picture are there; false with a toast if not.
     */
    boolean checkUpload() {
        // The library is checked first and has its own message. For example, an empty library
        // together with an empty name shows only face_lib_string35.
        if (TextUtils.isEmpty(mFaceLibNameTextView.getText())) {
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string35));
            return false;
        }
        // ID, name and picture share one message. Description, Wiegand ID and the times are not
        // checked, so an empty description still uploads.
        if (TextUtils.isEmpty(mFaceLibIDTextView.getText()) || TextUtils.isEmpty(mNameTextView.getText()) || TextUtils.isEmpty(mPicture)) {
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.can_not_empty));
            return false;
        }
        return true;
    }

    void upload() {
        // Every field goes as its shown text. The two times are sent whether or not the switch is
        // on, and mSwitch only sets the 1 or 0 flag. 65906 is also the code handleMessage acts on
        // for the add result.
        getMyParentFragment().addAIFaceLibPic4HVR(65906, mFaceLibNameTextView.getText().toString(), mNameTextView.getText().toString(),
                mDescribeTextView.getText().toString(), mFaceLibIDTextView.getText().toString(), mPicture, mWeifenTextView.getText().toString(),
                mSwitch.isChecked() ? 1 : 0, mStartTimeTextView.getText().toString(), mStopTimeTextView.getText().toString(), 0, 1);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.facelib_upload_back:
                // The page closes only when flagLeftClick returns false.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.facelib_upload_upload:
                if (checkUpload()) {
                    upload();
                }
                break;
            case R.id.facelib_upload_ly5:
                // The request codes go to the helper; the chosen picture comes back through
                // handleMessage, not through this click.
                AIFaceLibInfo2DetailFragment.choosePicture(this, 11009, 11007);
                break;
            case R.id.facelib_upload_ly1:
                if (mChannelEncodeSetDialogFragment == null) {
                    mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
                }
                // The dialog is not opened again while it is already showing. initData runs on
                // each open, so the dialog shows the current mLibList.
                if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
                    mChannelEncodeSetDialogFragment.initData(v.getId(), getString(R.string.face_lib_string5), mLibList);
                    mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
                }
                break;
            case R.id.facelib_upload_ly2:
                AIFaceLibInfo2DetailFragment.chooseEdit(this, getString(R.string.face_lib_string15), mFaceLibIDTextView.getText().toString(), v.getId());
                break;
            case R.id.facelib_upload_ly3:
                AIFaceLibInfo2DetailFragment.chooseEdit(this, getString(R.string.lay_name), mNameTextView.getText().toString(), v.getId());
                break;
            case R.id.facelib_upload_ly4:
                AIFaceLibInfo2DetailFragment.chooseEdit(this, getString(R.string.lay_description), mDescribeTextView.getText().toString(), v.getId());
                break;
            case R.id.facelib_upload_ly8:
                // This passes 15 rather than the row's view ID, and editChange2 maps 15 back to
                // the Wiegand field.
                AIFaceLibInfo2DetailFragment.chooseEdit(this, getString(R.string.lay_wiegand_id), mWeifenTextView.getText().toString(), 15);
                break;
            case R.id.facelib_upload_ly6:
                AIFaceLibInfo2DetailFragment.chooseEdit(this, getString(R.string.start_time), mStartTimeTextView.getText().toString(), v.getId());
                break;
            case R.id.facelib_upload_ly7:
                AIFaceLibInfo2DetailFragment.chooseEdit(this, getString(R.string.stop_time), mStopTimeTextView.getText().toString(), v.getId());
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65890:
            case 65891:
                // showPicture puts the image into mImgImageView and returns its Base64. A null
                // return leaves any earlier picture in mPicture.
                String picture = AIFaceLibInfo2DetailFragment.showPicture(msg, mImgImageView);
                if (picture != null) {
                    mPicture = picture;
                }
                break;
            // add result: the presenter has shown the notice; on success the libraries are
            // fetched again and the page closes
            case 65906:
                // Any other result code, or an object that is not a ResultBean, leaves the page
                // open with its fields as they were.
                if (msg.obj instanceof ResultBean && ((ResultBean) msg.obj).getCode() == 0) {
                    getMyParentFragment().getAIFaceLib(65892, 0, 100);
                    mActivity.onBackPressed();
                }
                break;
            // The loading dialog is shown here and cancelled under the next code, each time with
            // that message's arg1. The cast requires that the page sits in HomeAcitivty.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        // Returns false for every code, including the ones handled above.
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        // Returns false in every case; the back row closes the page through
        // mActivity.onBackPressed instead.
        return false;
    }
}
