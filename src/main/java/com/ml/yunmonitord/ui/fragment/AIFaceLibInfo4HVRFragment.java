/*
 * Shows one face library of the parent device screen as a grid of six faces per page. It supports
 * switching libraries, searching by plate number or identification number, and
 * first/previous/next/last paging. Each action resets or updates the page and search fields, then
 * asks the parent fragment for a page with message code 65908. The reply in handleMessage stores
 * the faces and the total count, then polls message status (65907) every second until it reports
 * 1. Only then does it build the grid adapter and hide the progress bar. The search mode, plate
 * and ID fields persist, so paging repeats the active search.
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
import com.ml.yunmonitord.adapter.Face4HVRGridViewAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.FaceLibBean;
import com.ml.yunmonitord.model.FacePic4HVRBean;
import com.ml.yunmonitord.model.QueryMessageStatusBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The parent fragment type is DeviceAIFragment, whose static per-device library map init reads to
 * fill the library picker.
 */
public class AIFaceLibInfo4HVRFragment extends BaseFragment<DeviceAIFragment> implements View.OnClickListener {

    public static final String TAG = "AIFaceLibInfo4HVRFragment";

    @BindView(R.id.facelib_info2_back)
    ImageView mBackView;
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

    Gson gson = new Gson();

    Face4HVRGridViewAdapter mAdapter;
    /**
     * Library names in device order, used for the initial selection and as the choice list of the
     * library picker.
     */
    List<String> mLibList = new ArrayList<>();
    /**
     * Keyed by library name; each value is a fresh copy holding only the name and target type,
     * which the grid item click looks up by the displayed name.
     */
    ConcurrentHashMap<String, FaceLibBean.EngineItemsBean> mFaceLibMap = new ConcurrentHashMap<>();


    /**
     * Current page, 1-based once a reply arrives; 0 means no page has been shown yet, which
     * handleMessage turns into page 1.
     */
    int mCurPage = 0;
    /**
     * Total face count from the last reply; the number of pages is this count divided by six,
     * rounded up, e.g. 13 gives 13 / 6 + 1 = 3.
     */
    int mCurTotalIdNum = 0;
    String mCurDeviceId = "";
    /**
     * Search filter repeated by every paging request: mode 1 lists the library, mode 3 sends
     * mSearchPlate and mode 9 sends mSearchIdNo, with the other value left empty.
     */
    int mSearchMode = 1;
    String mSearchPlate = "";
    String mSearchIdNo = "";

    private SureCancleEditDialogFragment mSureCancleEditDialogFragment;
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;


    /**
     * Reuses one picker dialog and only fills and shows it when it is not already on screen, so
     * repeated taps don't stack dialogs.
     */
    private void chooseChannelFragment(int type, String title, List<String> list) {
        if (null == mChannelEncodeSetDialogFragment)
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(type, title, list);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * Builds a new edit dialog on every call; type 11 is the page-number prompt whose result
     * editChange2 accepts.
     */
    private void chooseEditFragment(String title, String hint, int type, String max_tip, String min_tip, int max_length) {
        mSureCancleEditDialogFragment = new SureCancleEditDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mSureCancleEditDialogFragment)) {
            mSureCancleEditDialogFragment.initData(title, hint, type, max_tip, min_tip, max_length);
            mSureCancleEditDialogFragment.show(getChildManager(), "SureCancleEditDialogFragment");
        }
    }

    /**
     * Switches to another library. It does nothing if that name is already shown; otherwise it
     * clears paging, the search filter and the grid, then requests the first six faces of the new
     * library in mode 1.
     */
    public void editChange(String targetName, int type) {
        if (mFaceLibNameTextView.getText().toString().trim().equals(targetName))
            return;
        mCurPage = 0;
        mCurTotalIdNum = 0;
        mPageTextView.setText("0");
        mTotalPageTextView.setText("0");
        mFaceLibNameTextView.setText(targetName);
        mSearchMode = 1;
        mSearchPlate = "";
        mSearchIdNo = "";
        mFaceList.clear();
        if (mAdapter != null)
            mAdapter.refresh(mFaceList);
        getMyParentFragment().searchAIFaceLibPic4HVR(65908, targetName, 1, 0, 0, 6, 1, "", "");
    }

    /**
     * Applies a page number typed into the type-11 prompt. A request goes out only when the page
     * differs from mCurPage, using offset (page - 1) * 6 (e.g. page 3 starts at 12) and keeping
     * the active search filter.
     */
    public void editChange2(String page, int type) {
        if (type == 11) {
            int pageNo = Integer.valueOf(page);
            if (pageNo != mCurPage) {
                mPageTextView.setText(page);
                mCurPage = pageNo;
                getMyParentFragment().searchAIFaceLibPic4HVR(65908, mFaceLibNameTextView.getText().toString(), 1, 0, (mCurPage - 1) * 6, 6, mSearchMode, mSearchPlate, mSearchIdNo);
            }
        }
    }

    /**
     * Starts a plate-number search (mode 3) from page one after rejecting empty input with a
     * toast; the ID filter is cleared so only the plate is sent.
     */
    public void editChange3(String plateNumber, int type) {
        if (TextUtils.isEmpty(plateNumber)) {
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string16) + getString(R.string.can_not_empty));
            return;
        }
        mCurPage = 0;
        mCurTotalIdNum = 0;
        mPageTextView.setText("0");
        mTotalPageTextView.setText("0");
        mFaceList.clear();
        if (mAdapter != null)
            mAdapter.refresh(mFaceList);
        mSearchMode = 3;
        mSearchPlate = plateNumber;
        mSearchIdNo = "";
        getMyParentFragment().searchAIFaceLibPic4HVR(65908, mFaceLibNameTextView.getText().toString(), 1, 0, 0, 6, 3, plateNumber, "");
    }

    /**
     * Same flow as the plate search, but for an identification number in mode 9; the plate filter
     * is cleared.
     */
    public void editChange4(String identificationNo, int type) {
        if (TextUtils.isEmpty(identificationNo)) {
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string15) + getString(R.string.can_not_empty));
            return;
        }
        mCurPage = 0;
        mCurTotalIdNum = 0;
        mPageTextView.setText("0");
        mTotalPageTextView.setText("0");
        mFaceList.clear();
        if (mAdapter != null)
            mAdapter.refresh(mFaceList);
        mSearchMode = 9;
        mSearchPlate = "";
        mSearchIdNo = identificationNo;
        getMyParentFragment().searchAIFaceLibPic4HVR(65908, mFaceLibNameTextView.getText().toString(), 1, 0, 0, 6, 9, "", identificationNo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_facelib_info2_layout;
    }

    /**
     * Sequence number of the last face reply, polled through message status before the grid is
     * filled.
     */
    int mSeqNo = 0;
    /**
     * Faces of the current page, replaced by each reply and indexed by the grid item click.
     */
    List<FacePic4HVRBean.FaceResultsBean> mFaceList = new ArrayList<>();

    /**
     * Handles the face-page reply and the status poll; every path returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65908:
                // 获取设备的人脸库详细信息
                mCurTotalIdNum = 0;
                mPageTextView.setText("0");

                if (msg.obj == null)
                    return false;
                final FacePic4HVRBean facePicBean = (FacePic4HVRBean) msg.obj;

                if (facePicBean == null)
                    return false;
                // A missing result list is reported as a data error; the progress bar is hidden
                // here because the status poll that normally hides it is never started.
                if (facePicBean.getFaceResults() == null) {
                    getMyParentFragment().dissProgressBar(65908);
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    Log.e("wy", "=facePicBean=" + gson.toJson(facePicBean));
                    return false;
                }
                // An empty result also stops here without polling, leaving the grid as the caller
                // left it.
                if (facePicBean.getFaceResults().size() == 0) {//如果设备人脸库为空
                    getMyParentFragment().dissProgressBar(65908);
                    return false;
                }

                mFaceList.clear();
                mFaceList = facePicBean.getFaceResults();
                mSeqNo = facePicBean.getMessageSeqNo();
                // The grid is not built yet: the status of mSeqNo is queried after one second, and
                // the 65907 branch builds the grid once that status is 1.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMyParentFragment().queryMessageStatus(65907, 1, mSeqNo);

                    }
                }, 1000);
                mCurTotalIdNum = facePicBean.getTotalCount();
                // Divides by six and rounds up, e.g. 12 gives 2 pages and 13 gives 3.
                int totalPage = 0;
                if (mCurTotalIdNum % 6 == 0) {
                    totalPage = mCurTotalIdNum / 6;
                } else
                    totalPage = mCurTotalIdNum / 6 + 1;
                mTotalPageTextView.setText(totalPage + "");
                // A fresh load arrives with mCurPage at 0, so page 1 is shown; paging requests set
                // mCurPage before asking, so their page number is kept.
                if (mCurPage == 0) {
                    mCurPage = 1;//默认显示第一页
                    mPageTextView.setText("1");
                } else
                    mPageTextView.setText(mCurPage + "");

                Log.e("wy", "=facePicBean=" + gson.toJson(facePicBean));
                return false;
            case 65907:
                if (msg.obj == null)
                    return false;

                QueryMessageStatusBean querryMessageStatusBean = (QueryMessageStatusBean) msg.obj;
                if (querryMessageStatusBean == null)
                    return false;

                // Any status other than 1 polls the same sequence number again a second later,
                // repeating until 1 arrives, with the progress bar still up.
                if (querryMessageStatusBean.getStatus() != 1) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getMyParentFragment().queryMessageStatus(65907, 1, mSeqNo);

                        }
                    }, 1000);
                    return false;
                }

                // A new adapter is bound on each completed load, so the grid shows the list stored
                // by the 65908 branch.
                mAdapter = new Face4HVRGridViewAdapter(mActivity, mFaceList);
                mGridView.setAdapter(mAdapter);
                break;
            default:
                return false;
        }
        // Reached only from the completed status branch, so the progress started by the search
        // request ends when the grid is filled.
        getMyParentFragment().dissProgressBar(65908);
        return false;
    }

    /**
     * Used only to post the delayed status polls onto the thread that created the fragment; it
     * handles no messages of its own.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Runs from initCreat. It wires the click listeners, resets the search state, builds the
     * library list and map from the parent's static map entry for this device, shows the first
     * library and requests its first page.
     */
    public void init() {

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
        // 获取设备的人脸库详细信息
        FaceLibBean facelibBean = DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId);
        // With no entry for this device, nothing is listed or requested and the page stays empty.
        if(facelibBean!=null){
            mFaceLibMap.clear();

            List<FaceLibBean.EngineItemsBean> items = facelibBean.getEngineItems();
            if(items != null && items.size() > 0){
                for (int i = 0; i < items.size(); i++) {
                    FaceLibBean.EngineItemsBean bean = new FaceLibBean.EngineItemsBean();
                    // Blank names are left out of the picker list, but the item is still put into
                    // the map under its original name.
                    if(!TextUtils.isEmpty(items.get(i).getTargetName())){
                        mLibList.add(items.get(i).getTargetName());
                        bean.setTargetName(items.get(i).getTargetName());
                    }
                    if(items.get(i).getTargetType() != null)
                        bean.setTargetType(items.get(i).getTargetType());

                    mFaceLibMap.put(items.get(i).getTargetName(),bean);

                }
            }

            // Only the first library loads at start; the others load through the picker and
            // editChange.
            if(mLibList != null && mLibList.size() > 0){
                mFaceLibNameTextView.setText(mLibList.get(0));
                getMyParentFragment().searchAIFaceLibPic4HVR(65908, mLibList.get(0), 1, 0, 0, 6, 1, "", "");

            }
        }


        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The target type is read from mFaceLibMap under the currently displayed library
                // name, so that name must be a key there.
                getMyParentFragment().creatFaceInfo2Detail4HVRFragment(mFaceLibNameTextView.getText().toString(), mFaceList.get(position),mFaceLibMap.get(mFaceLibNameTextView.getText().toString()).getTargetType());
            }
        });


    }

    @Override
    public void initCreat() {
        // This registration is undone in onDestroyView.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        this.init();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Recomputes the page count from the last reply and rereads the current page from the page
        // label, so each button works from what is on screen.
        int totalPage = 0;
        if (mCurTotalIdNum % 6 == 0) {
            totalPage = mCurTotalIdNum / 6;
        } else
            totalPage = mCurTotalIdNum / 6 + 1;

        mCurPage = Integer.valueOf(mPageTextView.getText().toString());
        switch (v.getId()) {
            case R.id.facelib_info2_back: //返回
                // When flagLeftClick() returns true, the back tap is ignored.
                if (flagLeftClick()) return;

                mActivity.onBackPressed();
                break;
            case R.id.facelib_info2_search://查询
                chooseEditFragment(getString(R.string.search), getString(R.string.face_lib_string30), 8, getString(R.string.face_lib_string25), getString(R.string.face_lib_string26), 0);
                break;
            case R.id.facelib_info2_ly1: //人脸库选择
                chooseChannelFragment(v.getId(), getString(R.string.face_lib_string5), mLibList);
                break;
            case R.id.facelib_info2_tv2: //页码
                // Opens the page-number prompt as type 11 with the current page as hint and the
                // total page count as the length argument; editChange2 handles the result.
                chooseEditFragment(getString(R.string.face_lib_string31), mPageTextView.getText().toString().trim(), 11, "", "", totalPage);
                break;
            case R.id.facelib_info2_first: //页码
                // All four paging buttons do nothing with zero or one page and show a toast at the
                // edge they move towards. Otherwise they set mCurPage first and request offset
                // (page - 1) * 6 with the active filter.
                if (totalPage == 0 || totalPage == 1)
                    return;
                if (mCurPage == 1) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_first_page));
                    return;
                } else
                    mCurPage = 1;

                getMyParentFragment().searchAIFaceLibPic4HVR(65908, mFaceLibNameTextView.getText().toString(), 1, 0, (mCurPage - 1) * 6, 6, mSearchMode, mSearchPlate, mSearchIdNo);
                break;
            case R.id.facelib_info2_pre: //页码
                if (totalPage == 0 || totalPage == 1)
                    return;
                if (mCurPage == 1) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_first_page));
                    return;
                }else
                    mCurPage = mCurPage - 1;

                getMyParentFragment().searchAIFaceLibPic4HVR(65908, mFaceLibNameTextView.getText().toString(), 1, 0, (mCurPage - 1) * 6, 6, mSearchMode, mSearchPlate, mSearchIdNo);
                break;
            case R.id.facelib_info2_next: //页码
                if (totalPage == 0 || totalPage == 1)
                    return;
                if (mCurPage == totalPage){
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_end_page));
                    return;
                }else
                    mCurPage = mCurPage + 1;

                getMyParentFragment().searchAIFaceLibPic4HVR(65908, mFaceLibNameTextView.getText().toString(), 1, 0, (mCurPage - 1) * 6, 6, mSearchMode, mSearchPlate, mSearchIdNo);
                break;
            case R.id.facelib_info2_end: //页码
                if (totalPage == 0 || totalPage == 1)
                    return;
                if (mCurPage == totalPage) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_end_page));
                    return;
                } else
                    mCurPage = totalPage;

                getMyParentFragment().searchAIFaceLibPic4HVR(65908, mFaceLibNameTextView.getText().toString(), 1, 0, (mCurPage - 1) * 6, 6, mSearchMode, mSearchPlate, mSearchIdNo);
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    /**
     * Reloads the displayed library from page one in mode 1. Unlike editChange it runs even when
     * the name is unchanged, and it drops any plate or ID search.
     */
    public void refreshInfo() {
        mCurPage = 0;
        mCurTotalIdNum = 0;
        mPageTextView.setText("0");
        mTotalPageTextView.setText("0");
        mFaceList.clear();
        if (mAdapter != null)
            mAdapter.refresh(mFaceList);
        mSearchMode = 1;
        mSearchPlate = "";
        mSearchIdNo = "";
        getMyParentFragment().searchAIFaceLibPic4HVR(65908, mFaceLibNameTextView.getText().toString().trim(), 1, 0, 0, 6, 1, "", "");
    }
}
