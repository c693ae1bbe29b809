/*
 * Shows one face-library entry for the device held by the parent DeviceAIFragment and lets the
 * user choose a library or face ID, edit the name, description and page fields, and step through
 * pages. initCreat registers the fragment with LiveDataBusController under TAG and then calls
 * init. init takes the device id from the parent, copies the non-empty library names for that
 * device out of the static DeviceAIFragment.mFaceLibListMap into mLibList, and shows the first
 * one. onClick sends each tapped view either to a list-picker dialog (chooseChannelFragment), to
 * an edit dialog (chooseEditFragment), or to the paging logic that moves mCurPage. editChange and
 * editChange2 write edited text back into the matching TextView, and onDestroyView removes the
 * registration made in initCreat.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.FaceLibBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AIFaceLibInfoFragment extends BaseFragment<DeviceAIFragment> implements View.OnClickListener {
    public static final String TAG = "AIFaceLibInfoFragment";
    @BindView(R.id.facelib_info_back)
    ImageView mBackView;
    @BindView(R.id.facelib_info_ly1)
    LinearLayout mFaceLibNameLayout;
    @BindView(R.id.facelib_info_ly2)
    LinearLayout mFaceLibIDLayout;
    @BindView(R.id.facelib_info_ly3)
    LinearLayout mNameLayout;
    @BindView(R.id.facelib_info_ly4)
    LinearLayout mDescribeLayout;

    @BindView(R.id.facelib_info_tv1)
    TextView mFaceLibNameTextView;
    @BindView(R.id.facelib_info_tv2)
    TextView mFaceLibIDTextView;
    @BindView(R.id.facelib_info_tv3)
    TextView mNameTextView;
    @BindView(R.id.facelib_info_tv4)
    TextView mDescribeTextView;

    @BindView(R.id.facelib_info_ly5)
    RelativeLayout mImageLayout;
    @BindView(R.id.facelib_info_img)
    ImageView mImageImageView;
    @BindView(R.id.facelib_info_tv5)
    TextView mPageTextView;
    @BindView(R.id.facelib_info_tv6)
    TextView mTotalPageTextView;

    @BindView(R.id.facelib_info_first)
    ImageView mFirstImageView;
    @BindView(R.id.facelib_info_pre)
    ImageView mPreImageView;
    @BindView(R.id.facelib_info_next)
    ImageView mNextImageView;
    @BindView(R.id.facelib_info_end)
    ImageView mEndImageView;

    @BindView(R.id.facelib_info_alter)
    TextView mAlterTextView;
    @BindView(R.id.facelib_info_delete)
    TextView mDeleteTextView;


    Gson gson = new Gson();
    int mMaxRegionNum = 0;
    List<String> mRegionNumList = new ArrayList<>();
    List<String> mLibList = new ArrayList<>();
    List<String> mFaceIdList = new ArrayList<>();
    ConcurrentHashMap<String, FaceLibBean.EngineItemsBean> mFaceLibMap = new ConcurrentHashMap<>();
    boolean mSelectAllFlag = false;
    /**
     * Current page as set by the first/previous/next/end buttons; those handlers keep it between 1
     * and the page count derived from mCurTotalIdNum.
     */
    int mCurPos = 0;
    int mCurPage = 0;
    /**
     * Number of face IDs that onClick divides into pages of ten; with 0 there are no pages and
     * every paging button returns at once.
     */
    int mCurTotalIdNum = 0;
    int mCounter = 0;
    /**
     * Set by init from the parent's device info and used as the key into
     * DeviceAIFragment.mFaceLibListMap.
     */
    String mCurDeviceId = "";


    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_facelib_info_layout;
    }

    @Override
    public void initCreat() {
        // Registered under TAG; onDestroyView removes the same TAG, so the two calls must keep
        // using the same key.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        // Runs after registration. It needs the bound views and the parent fragment's device info
        // to be available already.
        init();

    }

    public void init() {
        mCurDeviceId = getMyParentFragment().getDeviceInfoBean().getDeviceId();
        mBackView.setOnClickListener(this);
        mFaceLibNameLayout.setOnClickListener(this);
        mFaceLibIDLayout.setOnClickListener(this);
        mNameLayout.setOnClickListener(this);
        mDescribeLayout.setOnClickListener(this);
        mImageLayout.setOnClickListener(this);
        mPageTextView.setOnClickListener(this);
        mFirstImageView.setOnClickListener(this);
        mPreImageView.setOnClickListener(this);
        mNextImageView.setOnClickListener(this);
        mEndImageView.setOnClickListener(this);
        mAlterTextView.setOnClickListener(this);
        mDeleteTextView.setOnClickListener(this);

        // Cleared first so that calling init again does not add the same library names twice.
        mLibList.clear();
        // Collect the names of the face libraries known for this device
        FaceLibBean libBean = DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId);
        // If the map has no entry for this device, mLibList stays empty and the library-name text
        // is left unchanged.
        if (libBean != null) {
            List<FaceLibBean.EngineItemsBean> libListBeans = libBean.getEngineItems();
            if (libListBeans != null && libListBeans.size() > 0) {
                for (int i = 0; i < libListBeans.size(); i++) {
                    // TextUtils.isEmpty also treats null as empty, so unnamed entries are skipped;
                    // for target names "A", "", "B" the list becomes "A","B" and "A" is displayed.
                    if (!TextUtils.isEmpty(libListBeans.get(i).getTargetName())) {
                        mLibList.add(libListBeans.get(i).getTargetName());
                    }
                }

            }
            if (mLibList != null && mLibList.size() > 0) {
                mFaceLibNameTextView.setText(mLibList.get(0));
            }
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    /**
     * Creates the picker dialog once and reuses it. It is only initialised and shown when it is
     * not already visible, so a second tap while it is open does not reset it. The list parameter
     * hides the field of the same name, so the caller decides which list is offered: library names
     * or face IDs.
     */
    private void chooseChannelFragment(int type, String title, List<String> mLibList) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(type, title, mLibList);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    private SureCancleEditDialogFragment mSureCancleEditDialogFragment;

    /**
     * Builds a new edit dialog on every call. It passes the string code, the current text as the
     * old value and the info type, and always uses fixed values for the last three arguments.
     */
    private void chooseEditFragment(String msgCode, String oldMsg, int infoType) {
        mSureCancleEditDialogFragment = new SureCancleEditDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mSureCancleEditDialogFragment)) {
            mSureCancleEditDialogFragment.initData(msgCode, oldMsg, infoType, "", "", 0);
            mSureCancleEditDialogFragment.show(getChildManager(), "SureCancleEditDialogFragment");
        }
    }

    /**
     * Always writes the text into the face-library ID view; msgCode is not read.
     */
    public void editChange(String editText, int msgCode) {
        mFaceLibIDTextView.setText(editText);
    }

    // msgCode is the info type passed to chooseEditFragment
    public void editChange2(String editText, int msgCode) {
        // Info types 4, 3 and 1 match the types chooseEditFragment is given from onClick. Any
        // other code changes nothing.
        switch (msgCode) {
            case 4:
                mDescribeTextView.setText(editText);
                break;
            case 3:
                mNameTextView.setText(editText);
                break;
            case 1:
                mPageTextView.setText(editText);
                break;
        }

    }

    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;


    /**
     * The switch has no cases, so every message returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // ten ids per page
        int totalPage = mCurTotalIdNum % 10 == 0 ? (mCurTotalIdNum / 10) : (mCurTotalIdNum / 10 + 1);

        // totalPage is the ceiling of mCurTotalIdNum / 10: 25 IDs give 25 / 10 + 1 = 3 pages, 30
        // give 3, and 0 give 0.
        switch (v.getId()) {
            case R.id.facelib_info_back:
                // The activity's back handling runs only when flagLeftClick() returns false.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.facelib_info_ly1:
                // The clicked view id is passed as the dialog type, together with the library
                // names collected by init.
                chooseChannelFragment(v.getId(), getString(R.string.face_lib_string5), mLibList);
                break;
            case R.id.facelib_info_ly2:
                chooseChannelFragment(v.getId(), getString(R.string.face_lib_string15), mFaceIdList);
                break;
            case R.id.facelib_info_ly3:
                // The codes "333", "444" and "555" go with info types 3, 4 and 1, which are the
                // cases that editChange2 handles.
                chooseEditFragment("333", mNameTextView.getText().toString().trim(), 3);
                break;
            case R.id.facelib_info_ly4:
                chooseEditFragment("444", mDescribeTextView.getText().toString().trim(), 4);
                break;
            case R.id.facelib_info_ly5:
                // Each of the three listeners given to the photo dialog only dismisses it.
                ShowLoadWindowUtil.showLoadDialogPhoto(0.3f, mActivity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowLoadWindowUtil.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowLoadWindowUtil.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowLoadWindowUtil.dismiss();
                    }
                });
                break;
            case R.id.facelib_info_tv5:
                chooseEditFragment("555", mPageTextView.getText().toString().trim(), 1);
                break;
            case R.id.facelib_info_first:
                // Paging is only possible with two or more pages; for example, 10 IDs give exactly
                // 1 page and the tap is ignored.
                if (totalPage == 0 || totalPage == 1) return;// nothing to page through
                if (mCurPage == 1) return;
                mCurPage = 1;
                break;
            case R.id.facelib_info_pre:
                if (totalPage == 0 || totalPage == 1) return;// nothing to page through
                // Previous stops at page 1, so mCurPage never drops below 1 from here.
                if (mCurPage == 1) return;
                mCurPage--;
                break;
            case R.id.facelib_info_next:
                if (totalPage == 0 || totalPage == 1) return;// nothing to page through
                // Next stops at the last page; with 3 pages, a tap on page 3 returns without any
                // change.
                if (mCurPage == totalPage) return;
                mCurPage++;
                break;
            case R.id.facelib_info_end:
                if (totalPage == 0 || totalPage == 1) return;// nothing to page through
                if (mCurPage == totalPage) return;
                // Jumps straight to the last page; with 25 IDs mCurPage becomes 3.
                mCurPage = totalPage;
                break;
        }
    }
}
