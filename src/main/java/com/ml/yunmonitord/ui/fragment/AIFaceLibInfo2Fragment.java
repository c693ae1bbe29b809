/*
 * Shows the faces stored in one face library of the current device as a grid, six per page, with
 * paging arrows, a page-number editor, a library chooser and a text search. Every query goes to
 * the parent DeviceAIFragment through searchAIFaceLibPic with request code 65897 and an offset of
 * (page − 1) × 6. The reply comes back to handleMessage, which records the totals and the pending
 * results, then polls queryMessageStatus with code 65907 once a second until the status is 1. Only
 * then are the results put into the grid. mCurPage, mSearchMode, mSearchPlate and mSearchIdNo
 * carry the active query, so paging repeats it for other pages.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.FaceGridViewAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.FaceLibBean;
import com.ml.yunmonitord.model.FacePicBean;
import com.ml.yunmonitord.model.QueryMessageStatusBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 智能分析
 */

public class AIFaceLibInfo2Fragment extends BaseFragment<DeviceAIFragment> implements View.OnClickListener {
    public static final String TAG = "AIFaceLibInfo2Fragment";
    @BindView(R.id.facelib_info2_back)
    ImageView mBackView;
    Gson gson = new Gson();
    @BindView(R.id.facelib_info2_search)
    ImageView mSearchView;
    @BindView(R.id.facelib_info2_ly1)
    LinearLayout mFaceLibNameLayout;
    @BindView(R.id.facelib_info2_tv1)
    TextView mFaceLibNameTextView;
    @BindView(R.id.facelib_info2_tv2)
    TextView mPageTextView;
    @BindView(R.id.facelib_info2_tv3)
    TextView mTotalPageTextView;
    @BindView(R.id.facelib_info2_first)
    ImageView mFirstImageView;
    @BindView(R.id.facelib_info2_pre)
    ImageView mPreImageView;
    @BindView(R.id.facelib_info2_next)
    ImageView mNextImageView;
    @BindView(R.id.facelib_info2_end)
    ImageView mEndImageView;
    @BindView(R.id.facelib_info2_gv)
    GridView mGridView;
    FaceGridViewAdapter mAdapter;
    /**
     * Names of the device's face libraries offered by the library chooser, filled in init from
     * entries with a non-empty target name.
     */
    List<String> mLibList = new ArrayList<>();
    private SureCancleEditDialogFragment mSureCancleEditDialogFragment;
    ConcurrentHashMap<String, FaceLibBean.EngineItemsBean> mFaceLibMap = new ConcurrentHashMap<>();
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    /**
     * Page shown, starting at 1. A value of 0 means no page has loaded since the last reset, and
     * handleMessage turns it into 1 on the first reply.
     */
    int mCurPage = 0;
    int mCurTotalIdNum = 0; //当前总的条数
    String mCurDeviceId = "";
    /**
     * Sequence number from the latest search reply. The delayed polls read this field when they
     * run, so a newer reply redirects any poll still pending.
     */
    int mSeqNo = 0;
    /**
     * Active search kind passed to the parent: 1 lists the whole library, 3 filters by
     * mSearchPlate and 9 filters by mSearchIdNo. Only the value that matches the mode is
     * non-empty.
     */
    int mSearchMode = 1;
    String mSearchPlate = "";
    String mSearchIdNo = "";
    List<FacePicBean.FaceResultsBean> mFaceList = new ArrayList<>();
    /**
     * Results of the last search reply, held here until a status poll reports 1. They are then
     * moved into mFaceList and the grid.
     */
    private List<FacePicBean.FaceResultsBean> mPendingFaceList = new ArrayList<>();

    private void chooseChannelFragment(int resId, String title, List<String> checkChannelCodes) {
        // One chooser instance is reused, and it is only re-initialised and shown when it is not
        // already on screen, so repeated taps open it once.
        if (mChannelEncodeSetDialogFragment == null)
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(resId, title, checkChannelCodes);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    private void chooseEditFragment(String title, String content, int method, String leftText, String rightText, int leftStatus) {
        // A fresh dialog is made on every call, so the showing check below always sees a new
        // instance. method is the tag onClick passes: 11 for the page number, 8 for the search.
        mSureCancleEditDialogFragment = new SureCancleEditDialogFragment<>();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mSureCancleEditDialogFragment)) {
            mSureCancleEditDialogFragment.initData(title, content, method, leftText, rightText, leftStatus);
            mSureCancleEditDialogFragment.show(getChildManager(), "SureCancleEditDialogFragment");
        }
    }

    public void editChange(String channelCode, int positon) {
        String curChannelCode = mFaceLibNameTextView.getText().toString().trim();
        // Picking the library already shown does nothing. Any other name drops the current page,
        // totals, text search and grid content, then asks for the first page of the new library in
        // list mode 1.
        if (curChannelCode.equals(channelCode)) {
            return;
        } else {
            mCurPage = 0;
            mCurTotalIdNum = 0;
            mPageTextView.setText("0");
            mTotalPageTextView.setText("0");
            mFaceLibNameTextView.setText(channelCode);
            mSearchMode = 1;
            mSearchPlate = "";
            mSearchIdNo = "";
            mFaceList.clear();
            if (mAdapter != null) mAdapter.refresh(mFaceList);
            getMyParentFragment()
                    .searchAIFaceLibPic(65897, channelCode, 1, 0, 0, 6, 1, "", "");
        }
    }

    public void editChange2(String editValue, int editTag) {
        // Only tag 11, the page-number edit opened from onClick, is handled. A different page
        // number is written to the label and requested at offset (page − 1) × 6; for example, page
        // 4 starts at offset 18. Entering the current page sends nothing.
        if (editTag == 11) {
            int pageNum = Integer.valueOf(editValue);
            if (pageNum != mCurPage) {
                mPageTextView.setText(editValue);
                mCurPage = pageNum;
                getMyParentFragment().searchAIFaceLibPic(65897, mFaceLibNameTextView.getText().toString(), 1, 0, (mCurPage - 1) * 6, 6, mSearchMode, mSearchPlate, mSearchIdNo);
            }
        }
    }

    public void editChange3(String editValue, int editTag) {
        // A non-empty value restarts paging and searches the current library in mode 3 with this
        // value from offset 0. It is kept in mSearchPlate so later paging repeats the same filter.
        // An empty value only shows a toast.
        if (!TextUtils.isEmpty(editValue)) {
            mCurPage = 0;
            mCurTotalIdNum = 0;
            mPageTextView.setText("0");
            mTotalPageTextView.setText("0");
            mFaceList.clear();
            if (mAdapter != null) mAdapter.refresh(mFaceList);
            mSearchMode = 3;
            mSearchPlate = editValue;
            mSearchIdNo = "";
            getMyParentFragment().searchAIFaceLibPic(65897, mFaceLibNameTextView.getText().toString(), 1, 0, 0, 6, 3, editValue, "");
        } else
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string16) + getString(R.string.can_not_empty));
    }

    public void editChange4(String editValue, int editTag) {
        // Works like editChange3 but for mode 9: the value is stored in mSearchIdNo and
        // mSearchPlate is cleared.
        if (!TextUtils.isEmpty(editValue)) {
            mCurPage = 0;
            mCurTotalIdNum = 0;
            mPageTextView.setText("0");
            mTotalPageTextView.setText("0");
            mFaceList.clear();
            if (mAdapter != null) mAdapter.refresh(mFaceList);
            mSearchMode = 9;
            mSearchPlate = "";
            mSearchIdNo = editValue;
            getMyParentFragment().searchAIFaceLibPic(65897, mFaceLibNameTextView.getText().toString(), 1, 0, 0, 6, 9, "", editValue);
        } else
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string15) + getString(R.string.can_not_empty));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_facelib_info2_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65897:
                // Page label and total are cleared first. They stay at 0 when the reply has no
                // faces, and a total of 0 makes the paging arrows in onClick return early.
                mCurTotalIdNum = 0;
                mPageTextView.setText("0");
                if (msg.obj != null) {
                    FacePicBean facePicBean = (FacePicBean) msg.obj;
                    if (facePicBean != null) {
                        if (facePicBean.getFaceResults() != null) {
                            // An empty result list ends the request here: the progress bar is
                            // closed and the grid keeps what it showed.
                            if (facePicBean.getFaceResults().size() == 0) {
                                getMyParentFragment().dissProgressBar(65897);
                                return false;
                            }
                            // The results are parked rather than shown, and the first status poll
                            // is posted one second later using the reply's sequence number.
                            mPendingFaceList = facePicBean.getFaceResults();
                            mSeqNo = facePicBean.getMessageSeqNo();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getMyParentFragment().queryMessageStatus(65907, 1, mSeqNo);
                                }
                            }, 1000);
                            mCurTotalIdNum = facePicBean.getTotalCount();
                            // Rounds up to whole pages of six. 13 faces gives 13 / 6 = 2 with
                            // remainder 1, so 3 pages; 12 faces gives exactly 2.
                            int totalPage = mCurTotalIdNum % 6 == 0 ? mCurTotalIdNum / 6 : mCurTotalIdNum / 6 + 1;
                            mTotalPageTextView.setText(totalPage + "");
                            // mCurPage is 0 only after a reset, meaning this reply answers a fresh
                            // search, so the page starts at 1. Otherwise the page set by the
                            // paging action that caused the request is shown.
                            if (mCurPage == 0) {
                                mCurPage = 1;
                                mPageTextView.setText("1");
                            } else {
                                mPageTextView.setText(mCurPage + "");
                            }
                        } else {
                            getMyParentFragment().dissProgressBar(65897);
                            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                        }
                    }
                    Log.e("wy", "=facePicBean=" + gson.toJson(facePicBean));
                }
                break;
            case 65907:
                if (msg.obj == null) return false;
                QueryMessageStatusBean queryMessageStatusBean = (QueryMessageStatusBean) msg.obj;
                if (queryMessageStatusBean == null) return false;
                // Any status other than 1 schedules another poll a second later, so polling goes
                // on until status 1 arrives. The progress bar stays up meanwhile.
                if (queryMessageStatusBean.getStatus() != 1) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getMyParentFragment().queryMessageStatus(65907, 1, mSeqNo);
                        }
                    }, 1000);
                } else {
                    // The grid gets a new adapter on the pending list, and mFaceList becomes that
                    // same list, so item clicks index the faces the grid shows.
                    mFaceList = mPendingFaceList;
                    mAdapter = new FaceGridViewAdapter(mActivity, mFaceList);
                    mGridView.setAdapter(mAdapter);
                    getMyParentFragment().dissProgressBar(65897);
                }
                break;
        }
        return false;
    }

    /**
     * Used only to post the delayed status polls, and its own handleMessage adds nothing. It posts
     * to the looper of the thread that constructs the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public void init() {
        // Needs the parent's device info first, because the library list is looked up by this
        // device id in DeviceAIFragment.mFaceLibListMap.
        mCurDeviceId = getMyParentFragment().getDeviceInfoBean().getDeviceId();
        mBackView.setOnClickListener(this);
        mSearchView.setOnClickListener(this);
        mFaceLibNameLayout.setOnClickListener(this);
        mPageTextView.setOnClickListener(this);
        mFirstImageView.setOnClickListener(this);
        mPreImageView.setOnClickListener(this);
        mNextImageView.setOnClickListener(this);
        mEndImageView.setOnClickListener(this);
        mCurPage = 0;
        mCurTotalIdNum = 0;
        mSearchMode = 1;
        mSearchPlate = "";
        mSearchIdNo = "";
        mLibList.clear();
        // If the device has no entry or no named library, nothing is requested and the name label
        // is left unchanged. Otherwise the first named library is selected and its first page is
        // searched in mode 1.
        FaceLibBean faceLibBean = DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId);
        if (faceLibBean != null) {
            List<FaceLibBean.EngineItemsBean> engineItemsBeans = faceLibBean.getEngineItems();
            if (engineItemsBeans != null && engineItemsBeans.size() > 0) {
                for (int i = 0; i < engineItemsBeans.size(); i++) {
                    if (!TextUtils.isEmpty(engineItemsBeans.get(i).getTargetName())) {
                        mLibList.add(engineItemsBeans.get(i).getTargetName());
                    }
                }
            }
            if (mLibList != null && mLibList.size() > 0) {
                mFaceLibNameTextView.setText(mLibList.get(0));
                getMyParentFragment()
                        .searchAIFaceLibPic(65897, mLibList.get(0), 1, 0, 0, 6, 1, "", "");
            }
        }
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped face with the library name. position
                // indexes mFaceList, which is the list behind the current adapter.
                getMyParentFragment().creatFaceInfo2DetailFragment(mFaceLibNameTextView.getText().toString(), mFaceList.get(position));
            }
        });
    }

    @Override
    public void initCreat() {
        // Registration under TAG is paired with removeRegister in onDestroyView.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        init();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Total pages are recomputed from mCurTotalIdNum, and the current page is re-read from its
        // label on every click, so the arrows move from the shown value. The first, previous, next
        // and last arrows do nothing with 0 or 1 pages, and they show a toast when already at that
        // end.
        int totalPage = mCurTotalIdNum % 6 == 0 ? mCurTotalIdNum / 6 : mCurTotalIdNum / 6 + 1;
        mCurPage = Integer.valueOf(mPageTextView.getText().toString());
        switch (v.getId()) {
            case R.id.facelib_info2_first:
                if (totalPage == 0 || totalPage == 1) {
                    return;
                }
                if (mCurPage == 1) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_first_page));
                } else {
                    mCurPage = 1;
                    getMyParentFragment().searchAIFaceLibPic(65897, mFaceLibNameTextView.getText().toString(), 1, 0, (mCurPage - 1) * 6, 6, mSearchMode, mSearchPlate, mSearchIdNo);
                }
                break;
            case R.id.facelib_info2_tv2:
                // Opens the page-number editor with the current page and tag 11, passing the total
                // page count in the leftStatus slot. editChange2 handles tag 11.
                chooseEditFragment(getString(R.string.face_lib_string31), mPageTextView.getText().toString().trim(), 11, "", "", totalPage);
                break;
            case R.id.facelib_info2_pre:
                if (totalPage == 0 || totalPage == 1) {
                    return;
                }
                if (mCurPage == 1) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_first_page));
                } else {
                    mCurPage = mCurPage - 1;
                    getMyParentFragment().searchAIFaceLibPic(65897, mFaceLibNameTextView.getText().toString(), 1, 0, (mCurPage - 1) * 6, 6, mSearchMode, mSearchPlate, mSearchIdNo);
                }
                break;
            case R.id.facelib_info2_next:
                if (totalPage == 0 || totalPage == 1) {
                    return;
                }
                if (mCurPage == totalPage) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_end_page));
                } else {
                    mCurPage = mCurPage + 1;
                    getMyParentFragment().searchAIFaceLibPic(65897, mFaceLibNameTextView.getText().toString(), 1, 0, (mCurPage - 1) * 6, 6, mSearchMode, mSearchPlate, mSearchIdNo);
                }
                break;
            case R.id.facelib_info2_end:
                if (totalPage == 0 || totalPage == 1) {
                    return;
                }
                if (mCurPage == totalPage) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_end_page));
                } else {
                    mCurPage = totalPage;
                    getMyParentFragment().searchAIFaceLibPic(65897, mFaceLibNameTextView.getText().toString(), 1, 0, (mCurPage - 1) * 6, 6, mSearchMode, mSearchPlate, mSearchIdNo);
                }
                break;
            case R.id.facelib_info2_back:
                // Unless flagLeftClick returns true, the tap is handed to the activity's back
                // handling.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.facelib_info2_search:
                // Opens the search dialog with tag 8. editChange3 and editChange4 start the mode 3
                // and mode 9 searches, and neither checks the tag.
                chooseEditFragment(getString(R.string.search), getString(R.string.face_lib_string30), 8, getString(R.string.face_lib_string25), getString(R.string.face_lib_string26), 0);
                break;
            case R.id.facelib_info2_ly1:
                chooseChannelFragment(v.getId(), getString(R.string.face_lib_string5), mLibList);
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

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
    public void onSingleClick(View v) {

    }

    public void refreshInfo() {
        // Restarts from the first page of the library named in the label, in list mode 1. Any text
        // filter and the shown faces are dropped.
        mCurPage = 0;
        mCurTotalIdNum = 0;
        mPageTextView.setText("0");
        mTotalPageTextView.setText("0");
        mFaceList.clear();
        if (mAdapter != null) mAdapter.refresh(mFaceList);
        mSearchMode = 1;
        mSearchPlate = "";
        mSearchIdNo = "";
        getMyParentFragment()
                .searchAIFaceLibPic(65897, mFaceLibNameTextView.getText().toString().trim(), 1, 0, 0, 6, 1, "", "");
    }
}
